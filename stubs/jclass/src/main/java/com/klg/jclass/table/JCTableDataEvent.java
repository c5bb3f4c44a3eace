/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

import java.util.EventObject;

/** A change of a data source, in data coordinates; -1 for a whole row or column or the structure. */
public class JCTableDataEvent extends EventObject {
    public static final int CHANGE_VALUE = 0, ADD_ROW = 1, REMOVE_ROW = 2, RESET = 3;

    private final int row, column, command, count;

    public JCTableDataEvent(Object source, int row, int column, int command, int count) {
        super(source);
        this.row = row;
        this.column = column;
        this.command = command;
        this.count = count;
    }

    public int getRow() { return row; }
    public int getColumn() { return column; }
    public int getCommand() { return command; }
    public int getNumAffected() { return count; }
}
