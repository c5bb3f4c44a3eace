/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table.data;

import com.klg.jclass.table.JCTableDataEvent;
import java.util.Arrays;
import java.util.Vector;

/** A JCVectorDataSource that its owner changes. */
public class JCEditableVectorDataSource extends JCVectorDataSource {

    public void setNumColumns(int n) {
        numColumns = Math.max(0, n);
        for (Vector<Object> row : cells) row.setSize(numColumns);
        if (columnLabels.size() < numColumns) columnLabels.setSize(numColumns);
        fire(-1, -1, JCTableDataEvent.RESET, 0);
    }

    public void setColumnLabels(String[] labels) {
        columnLabels = new Vector<>(Arrays.asList((Object[]) labels));
        fire(-1, -1, JCTableDataEvent.RESET, 0);
    }

    public void setNumRows(int n) {
        while (cells.size() < n) cells.add(newRow(null));
        cells.setSize(Math.max(0, n));
        rowLabels.setSize(cells.size());
        fire(-1, -1, JCTableDataEvent.RESET, 0);
    }

    public void setCells(Vector rows) {
        cells = new Vector<>();
        if (rows != null) for (Object row : rows) cells.add(newRow((Vector<?>) row));
        rowLabels.setSize(cells.size());
        fire(-1, -1, JCTableDataEvent.RESET, 0);
    }

    public void clearCells() {
        for (Vector<Object> row : cells) for (int c = 0; c < row.size(); c++) row.set(c, null);
        fire(-1, -1, JCTableDataEvent.RESET, 0);
    }

    public void setTableDataItem(Object value, int row, int column) {
        if (row < 0 || row >= cells.size() || column < 0 || column >= numColumns) return;
        cells.get(row).set(column, value);
        fire(row, column, JCTableDataEvent.CHANGE_VALUE, 1);
    }

    public void setRowLabels(String[] labels) {
        rowLabels = new Vector<>(Arrays.asList((Object[]) labels));
        if (rowLabels.size() < cells.size()) rowLabels.setSize(cells.size());
        fire(-1, -1, JCTableDataEvent.CHANGE_VALUE, 0);
    }

    public void setRowLabel(int row, String label) {
        if (row < 0 || row >= rowLabels.size()) return;
        rowLabels.set(row, label);
        fire(row, -1, JCTableDataEvent.CHANGE_VALUE, 0);
    }

    public boolean addColumn(int position, String label, Vector values) {
        int pos = Math.min(Math.max(0, position), numColumns);
        for (int r = 0; r < cells.size(); r++) cells.get(r).add(pos, values != null && r < values.size() ? values.get(r) : null);
        columnLabels.setSize(numColumns);
        columnLabels.add(pos, label);
        numColumns++;
        fire(-1, -1, JCTableDataEvent.RESET, 0);
        return true;
    }

    public boolean deleteColumns(int start, int count) {
        if (start < 0 || count < 0 || start + count > numColumns) return false;
        for (Vector<Object> row : cells) row.subList(start, start + count).clear();
        columnLabels.setSize(numColumns);
        columnLabels.subList(start, start + count).clear();
        numColumns -= count;
        fire(-1, -1, JCTableDataEvent.RESET, 0);
        return true;
    }

    public boolean addRow(int position, String label, Vector values) {
        int pos = Math.min(Math.max(0, position), cells.size());
        cells.add(pos, newRow(values));
        rowLabels.add(pos, label);
        fire(pos, -1, JCTableDataEvent.ADD_ROW, 1);
        return true;
    }

    public boolean deleteRows(int start, int count) {
        if (start < 0 || count < 0 || start + count > cells.size()) return false;
        cells.subList(start, start + count).clear();
        rowLabels.subList(start, start + count).clear();
        fire(start, -1, JCTableDataEvent.REMOVE_ROW, count);
        return true;
    }

    public void fireColumnChanged(int column) {
        fire(-1, column, JCTableDataEvent.CHANGE_VALUE, 0);
    }
}
