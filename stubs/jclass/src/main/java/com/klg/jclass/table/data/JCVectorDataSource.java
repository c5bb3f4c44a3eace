/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table.data;

import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;
import com.klg.jclass.table.TableDataModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Rows of cells with column and row labels; tells its listeners of each change at once. */
public class JCVectorDataSource implements TableDataModel {
    protected Vector<Vector<Object>> cells = new Vector<>();
    protected Vector<Object> columnLabels = new Vector<>();
    protected Vector<Object> rowLabels = new Vector<>();
    protected int numColumns;
    private final List<JCTableDataListener> listeners = new ArrayList<>();

    public int getNumRows() { return cells.size(); }
    public int getNumColumns() { return numColumns; }

    public Object getTableDataItem(int row, int column) {
        if (row < 0 || row >= cells.size() || column < 0 || column >= numColumns) return null;
        return cells.get(row).get(column);
    }

    public Object getTableColumnLabel(int column) {
        return column >= 0 && column < columnLabels.size() ? columnLabels.get(column) : null;
    }

    public Object getTableRowLabel(int row) {
        return row >= 0 && row < rowLabels.size() ? rowLabels.get(row) : null;
    }

    public synchronized void addTableDataListener(JCTableDataListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public synchronized void removeTableDataListener(JCTableDataListener l) {
        listeners.remove(l);
    }

    protected void fire(int row, int column, int command, int count) {
        List<JCTableDataListener> copy;
        synchronized (this) { copy = new ArrayList<>(listeners); }
        JCTableDataEvent e = new JCTableDataEvent(this, row, column, command, count);
        for (JCTableDataListener l : copy) l.dataChanged(e);
    }

    protected Vector<Object> newRow(List<?> values) {
        Vector<Object> row = new Vector<>();
        for (int c = 0; c < numColumns; c++) row.add(values != null && c < values.size() ? values.get(c) : null);
        return row;
    }
}
