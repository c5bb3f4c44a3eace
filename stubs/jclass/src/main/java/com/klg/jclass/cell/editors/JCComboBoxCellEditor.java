/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.cell.editors;

import javax.swing.JComboBox;

/** A combo box put over the cell; its caller hears its action events. */
public class JCComboBoxCellEditor extends JComboBox {
    public JCComboBoxCellEditor(Object[] items) {
        super(items);
    }
}
