/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.cell.editors;

/** Marks a Boolean cell: a click on it toggles the value. */
public class JCCheckBoxCellEditor {
}
