/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.cell.editors;

/** The root of the cell editors; nothing of it is used. */
public class BaseCellEditor {
}
