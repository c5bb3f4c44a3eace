/*
 * Callbacks for clicks, double clicks, presses and data changes on a table cell, each given the
 * table name, row and column.
 */
package com.qualemex.stkloan.common.GUITable;

public interface GenericTableListener {
    public void tableMouseClicked(String tName, int rowIndex, int colIndex);

    public void tableMouseDoubleClicked(String tName, int rowIndex, int colIndex);

    public void tableDataChanged(String tName, int rowIndex, int colIndex);

    public void tableMouseDoublePressed(String tName, int rowIndex, int colIndex);

}
