/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

import java.util.EventObject;

/** A selected range in view coordinates; -1 rows mean whole columns, -1 columns whole rows. */
public class JCSelectEvent extends EventObject {
    private final int startRow, startColumn, endRow, endColumn;

    public JCSelectEvent(Object source, int startRow, int startColumn, int endRow, int endColumn) {
        super(source);
        this.startRow = startRow;
        this.startColumn = startColumn;
        this.endRow = endRow;
        this.endColumn = endColumn;
    }

    public int getStartRow() { return startRow; }
    public int getEndRow() { return endRow; }
    public int getStartColumn() { return startColumn; }
    public int getEndColumn() { return endColumn; }
}
