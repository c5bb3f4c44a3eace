/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.util;

/** Rows and columns of values with labels: served by a data source and by its view. */
public interface JCTableDataModel {
    int getNumRows();
    int getNumColumns();
    Object getTableDataItem(int row, int column);
    Object getTableColumnLabel(int column);
    Object getTableRowLabel(int row);
}
