/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

import com.klg.jclass.util.JCTableDataModel;

/** The table's view of its source, in view coordinates. */
public interface DataViewModel extends JCTableDataModel {
    Object getCellRenderer(int row, int column);
    Object getCellEditor(int row, int column);
    boolean setTableDataItem(Object value, int row, int column);
}
