/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

/** A cell under a point; row -1 is the column-label row, column -1 the row-label column. */
public class JCCellPosition {
    public int row;
    public int column;

    public JCCellPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
