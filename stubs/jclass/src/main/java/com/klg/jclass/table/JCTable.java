/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.editors.JCCheckBoxCellEditor;
import com.klg.jclass.cell.editors.JCStringCellEditor;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;
import com.klg.jclass.table.data.JCEditableVectorDataSource;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * A grid that paints its own labels and cells and scrolls with its own bars.
 * Indices are view indices unless named otherwise; the view reorders rows (sorting)
 * and columns (dragging) over the unchanged source. -997 addresses every row or column.
 */
public class JCTable extends JComponent {
    static final int ALL = -997, NONE = -999;
    private static final int OFF = Integer.MIN_VALUE;

    private TableDataModel source;
    private View view;
    private final List<Integer> rowOrder = new ArrayList<>(), colOrder = new ArrayList<>();
    private final List<Boolean> hiddenRows = new ArrayList<>(), hiddenCols = new ArrayList<>(); // by data index
    private JCCellStyle allStyle = new JCCellStyle();
    private final Map<Integer, JCCellStyle> colStyles = new HashMap<>(), rowStyles = new HashMap<>(); // by data index
    private Map<Long, JCCellStyle> cellStyles = new HashMap<>(); // by data row and column
    private final JCCellStyle labelStyle = new JCCellStyle();
    private final Map<Integer, Integer> widths = new HashMap<>(); // by data column
    private int defaultWidth = 80, minWidth = 5, rowHeight = 20, rowLabelWidth = 40;
    private int borderWidth = 1, marginWidth = 2, frozenRows, frozenColumns;
    private boolean rowLabelDisplay = true;
    private final JScrollBar horizSB = new JScrollBar(JScrollBar.HORIZONTAL), vertSB = new JScrollBar(JScrollBar.VERTICAL);
    private final List<JCSelectListener> selectListeners = new ArrayList<>();
    private int selStartRow = NONE, selStartColumn, selEndRow, selEndColumn, anchorRow, anchorColumn;
    private int currentRow = NONE, currentColumn = NONE;
    private Component editor;
    private int editRow, editColumn;
    private Object editValue;
    private final Handler handler = new Handler();

    public JCTable() {
        setLayout(null);
        setFocusable(true);
        setOpaque(true);
        labelStyle.setBackground(Color.lightGray);
        labelStyle.setHorizontalAlignment(SwingConstants.CENTER);
        labelStyle.setEditable(false);
        add(horizSB);
        add(vertSB);
        horizSB.addAdjustmentListener(handler);
        vertSB.addAdjustmentListener(handler);
        addMouseListener(handler);
        addMouseMotionListener(handler);
        addMouseWheelListener(handler);
    }

    /** Repaints without going through repaint(), which subclasses may override. */
    private void refresh() {
        repaint(0, 0, 0, getWidth(), getHeight());
    }

    // ---- data and view

    public void setDataSource(TableDataModel ds) {
        if (ds != source) {
            stopEditing();
            if (source != null) source.removeTableDataListener(handler);
            source = ds;
            view = ds == null ? null : new View();
            rowOrder.clear();
            colOrder.clear();
            hiddenRows.clear();
            hiddenCols.clear();
        }
        if (ds != null) ds.addTableDataListener(handler);
        syncStructure();
    }

    public TableDataModel getDataSource() { return source; }

    public DataViewModel getDataView() { return view; }

    public int getNumRows() { return source == null ? 0 : source.getNumRows(); }

    public int getNumColumns() { return source == null ? 0 : source.getNumColumns(); }

    /** Stops listening to the source. */
    protected void releaseSource() {
        stopEditing();
        if (source != null) source.removeTableDataListener(handler);
    }

    private void syncStructure() {
        resize(hiddenRows, getNumRows());
        resize(hiddenCols, getNumColumns());
        if (rowOrder.size() != getNumRows()) identity(rowOrder, getNumRows());
        if (colOrder.size() != getNumColumns()) identity(colOrder, getNumColumns());
        refresh();
    }

    private static void resize(List<Boolean> flags, int n) {
        while (flags.size() < n) flags.add(Boolean.FALSE);
        while (flags.size() > n) flags.remove(flags.size() - 1);
    }

    private static void identity(List<Integer> order, int n) {
        order.clear();
        for (int i = 0; i < n; i++) order.add(i);
    }

    int dataRow(int viewRow) { return viewRow >= 0 && viewRow < rowOrder.size() ? rowOrder.get(viewRow) : viewRow; }

    int dataColumn(int viewCol) { return viewCol >= 0 && viewCol < colOrder.size() ? colOrder.get(viewCol) : viewCol; }

    /** Moves the per-row state (hidden flags, row styles) when the source inserts or removes rows. */
    private void shiftRows(int start, int delta) {
        stopEditing();
        if (delta > 0) for (int i = 0; i < delta; i++) hiddenRows.add(Math.min(start, hiddenRows.size()), Boolean.FALSE);
        else for (int i = 0; i < -delta && start < hiddenRows.size(); i++) hiddenRows.remove(start);
        Map<Long, JCCellStyle> moved = new HashMap<>();
        for (Map.Entry<Long, JCCellStyle> e : cellStyles.entrySet()) {
            int r = (int) (e.getKey() >> 32), c = (int) (long) e.getKey();
            if (r < start) moved.put(e.getKey(), e.getValue());
            else if (delta > 0 || r >= start - delta) moved.put(key(r + delta, c), e.getValue());
        }
        cellStyles = moved;
        Map<Integer, JCCellStyle> rows = new HashMap<>(rowStyles);
        rowStyles.clear();
        for (Map.Entry<Integer, JCCellStyle> e : rows.entrySet()) {
            int r = e.getKey();
            if (r < start) rowStyles.put(r, e.getValue());
            else if (delta > 0 || r >= start - delta) rowStyles.put(r + delta, e.getValue());
        }
        identity(rowOrder, getNumRows());
    }

    // ---- styles

    private static long key(int row, int col) { return ((long) row << 32) | (col & 0xffffffffL); }

    JCCellStyle style(int row, int col) {
        int dr = dataRow(row), dc = dataColumn(col);
        JCCellStyle s = cellStyles.get(key(dr, dc));
        if (s == null) s = rowStyles.get(dr);
        if (s == null) s = colStyles.get(dc);
        return s == null ? allStyle : s;
    }

    public CellStyleModel getCellStyle(int row, int col) { return (CellStyleModel) style(row, col).clone(); }

    public CellStyleModel getUniqueCellStyle(int row, int col) { return getCellStyle(row, col); }

    public void setCellStyle(int row, int col, CellStyleModel style) {
        JCCellStyle s = (JCCellStyle) style.clone();
        int dr = dataRow(row), dc = dataColumn(col);
        if (row == ALL && col == ALL) {
            allStyle = s;
            colStyles.clear();
            rowStyles.clear();
            cellStyles.clear();
        } else if (row == ALL) {
            colStyles.put(dc, s);
            cellStyles.keySet().removeIf(k -> (int) (long) k == dc);
        } else if (col == ALL) {
            rowStyles.put(dr, s);
            cellStyles.keySet().removeIf(k -> (int) (k >> 32) == dr);
        } else {
            cellStyles.put(key(dr, dc), s);
        }
        refresh();
    }

    public CellStyleModel getDefaultLabelStyle() { return labelStyle; }

    public boolean isEditable(int row, int col) { return style(row, col).editable; }

    // ---- geometry and look

    public void setPixelWidth(int col, int px) {
        if (col == -1) rowLabelWidth = px;
        else if (col == ALL) { defaultWidth = px; widths.clear(); }
        else widths.put(dataColumn(col), px);
        revalidate();
        refresh();
    }

    public void setPixelHeight(int row, int px) {
        rowHeight = px;
        refresh();
    }

    public int getColumnPixelWidth(int col) {
        if (col == -1) return rowLabelWidth;
        return Math.max(minWidth, widths.getOrDefault(dataColumn(col), defaultWidth));
    }

    public void setMinWidth(int col, int px) { minWidth = px; }
    public void setCellBorderWidth(int px) { borderWidth = px; }
    public void setMarginHeight(int px) { }
    public void setMarginWidth(int px) { marginWidth = px; }
    public JScrollBar getHorizSB() { return horizSB; }
    public JScrollBar getVertSB() { return vertSB; }
    public void setRowLabelDisplay(boolean show) { rowLabelDisplay = show; refresh(); }
    public void setRowLabelPlacement(int placement) { }
    public void setPopupMenuEnabled(boolean enabled) { }
    public void setAutoScroll(int code) { }
    public void setJumpScroll(int code) { }
    public void setAllowCellResize(int code) { }
    public void setSelectionPolicy(int code) { }
    public void addAction(MouseActionInitiator initiator, int action) { }

    int labelHeight() { return rowHeight; }

    /** x of each shown view column with nothing scrolled, for printing. */
    int[] unscrolledColumnXs() {
        int[] xs = new int[getNumColumns()];
        for (int c = 0, x = rowLabelW(); c < xs.length; c++) {
            xs[c] = isColumnHidden(c) ? OFF : x;
            if (!isColumnHidden(c)) x += getColumnPixelWidth(c);
        }
        return xs;
    }
    private int rowLabelW() { return rowLabelDisplay ? rowLabelWidth : 0; }
    private int frozenX() { int x = rowLabelW(); for (int c = 0; c < Math.min(frozenColumns, getNumColumns()); c++) if (!isColumnHidden(c)) x += getColumnPixelWidth(c); return x; }
    private int frozenY() { int y = labelHeight(); for (int r = 0; r < Math.min(frozenRows, getNumRows()); r++) if (!isRowHidden(r)) y += rowHeight; return y; }

    /** x of each view column on screen, or OFF when hidden or scrolled out. */
    private int[] columnXs() {
        int n = getNumColumns(), x = rowLabelW(), fx = frozenX();
        int[] xs = new int[n];
        for (int c = 0; c < n; c++) {
            xs[c] = OFF;
            if (isColumnHidden(c)) continue;
            if (c < frozenColumns) { xs[c] = x; x += getColumnPixelWidth(c); }
        }
        int sx = fx - horizSB.getValue();
        for (int c = frozenColumns; c < n; c++) {
            if (isColumnHidden(c)) continue;
            if (sx + getColumnPixelWidth(c) > fx) xs[c] = sx;
            sx += getColumnPixelWidth(c);
        }
        return xs;
    }

    /** y of each view row on screen, or OFF when hidden or scrolled out. */
    private int[] rowYs() {
        int n = getNumRows(), y = labelHeight(), skip = vertSB.getValue();
        int[] ys = new int[n];
        for (int r = 0; r < n; r++) {
            ys[r] = OFF;
            if (isRowHidden(r)) continue;
            if (r < frozenRows) { ys[r] = y; y += rowHeight; }
        }
        for (int r = frozenRows; r < n; r++) {
            if (isRowHidden(r)) continue;
            if (skip > 0) { skip--; continue; }
            ys[r] = y;
            y += rowHeight;
        }
        return ys;
    }

    private Rectangle cellRect(int row, int col) {
        int[] xs = columnXs(), ys = rowYs();
        if (row < 0 || col < 0 || row >= ys.length || col >= xs.length || xs[col] == OFF || ys[row] == OFF) return null;
        return new Rectangle(xs[col], ys[row], getColumnPixelWidth(col), rowHeight);
    }

    public JCCellPosition XYToCell(int x, int y) {
        int[] xs = columnXs(), ys = rowYs();
        int row = NONE, col = NONE, fx = frozenX();
        if (x >= 0 && x < rowLabelW()) col = -1;
        for (int c = 0; c < xs.length && col == NONE; c++)
            if (xs[c] != OFF && x >= Math.max(xs[c], c < frozenColumns ? 0 : fx) && x < xs[c] + getColumnPixelWidth(c)) col = c;
        if (y >= 0 && y < labelHeight()) row = -1;
        for (int r = 0; r < ys.length && row == NONE; r++)
            if (ys[r] != OFF && y >= ys[r] && y < ys[r] + rowHeight) row = r;
        return new JCCellPosition(row, col);
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) return super.getPreferredSize();
        int w = rowLabelW() + vertSB.getPreferredSize().width, h = labelHeight() + horizSB.getPreferredSize().height;
        for (int c = 0; c < getNumColumns(); c++) if (!isColumnHidden(c)) w += getColumnPixelWidth(c);
        for (int r = 0; r < getNumRows(); r++) if (!isRowHidden(r)) h += rowHeight;
        return new Dimension(Math.min(w, 900), Math.min(Math.max(h, labelHeight() * 4), 500));
    }

    public void doLayout() {
        int v = vertSB.getPreferredSize().width, hh = horizSB.getPreferredSize().height;
        vertSB.setBounds(getWidth() - v, 0, v, getHeight() - hh);
        horizSB.setBounds(0, getHeight() - hh, getWidth() - v, hh);
    }

    private void updateScrollBars() {
        int total = 0, rows = 0;
        for (int c = frozenColumns; c < getNumColumns(); c++) if (!isColumnHidden(c)) total += getColumnPixelWidth(c);
        for (int r = frozenRows; r < getNumRows(); r++) if (!isRowHidden(r)) rows++;
        int width = Math.max(0, getWidth() - vertSB.getWidth() - frozenX());
        int fit = Math.max(1, (getHeight() - horizSB.getHeight() - frozenY()) / Math.max(1, rowHeight));
        setBar(horizSB, Math.max(0, Math.min(horizSB.getValue(), total - width)), width, total);
        setBar(vertSB, Math.max(0, Math.min(vertSB.getValue(), rows - fit)), fit, rows);
    }

    private static void setBar(JScrollBar bar, int value, int extent, int max) {
        if (bar.getValue() != value || bar.getVisibleAmount() != extent || bar.getMaximum() != Math.max(max, extent))
            bar.setValues(value, extent, 0, Math.max(max, extent));
    }

    // ---- painting

    protected void paintComponent(Graphics g) {
        updateScrollBars();
        g.setColor(getBackground() != null ? getBackground() : Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        Graphics area = g.create(0, 0, getWidth() - vertSB.getWidth(), getHeight() - horizSB.getHeight());
        paintGrid(area, columnXs(), rowYs(), frozenX(), frozenY(), true);
        area.dispose();
    }

    /** Paints the labels and the cells at the given positions; scrolled cells stay right of fx and below fy. */
    void paintGrid(Graphics g, int[] xs, int[] ys, int fx, int fy, boolean showSelection) {
        int shown = 0;
        for (int r = 0; r < ys.length; r++) {
            if (isRowHidden(r)) continue;
            int zebra = shown++;
            if (ys[r] == OFF) continue;
            for (int c = 0; c < xs.length; c++) {
                if (xs[c] == OFF) continue;
                Rectangle clip = new Rectangle(xs[c], ys[r], getColumnPixelWidth(c), rowHeight)
                    .intersection(new Rectangle(c < frozenColumns ? 0 : fx, r < frozenRows ? 0 : fy, 100000, 100000));
                if (clip.isEmpty()) continue;
                JCCellStyle s = style(r, c);
                Color bg = s.repeatBackground == 1 ? s.repeatColors[zebra % s.repeatColors.length] : s.background;
                paintCell(g, clip, xs[c], ys[r], getColumnPixelWidth(c), s, bg, view.getTableDataItem(r, c), showSelection && isSelected(r, c));
            }
        }
        for (int c = 0; c < xs.length; c++) {
            if (xs[c] == OFF) continue;
            Rectangle clip = new Rectangle(xs[c], 0, getColumnPixelWidth(c), labelHeight())
                .intersection(new Rectangle(c < frozenColumns ? 0 : fx, 0, 100000, 100000));
            if (!clip.isEmpty()) paintCell(g, clip, xs[c], 0, getColumnPixelWidth(c), labelStyle, labelStyle.background, view.getTableColumnLabel(c), false);
        }
        if (rowLabelDisplay) {
            paintCell(g, new Rectangle(0, 0, rowLabelWidth, labelHeight()), 0, 0, rowLabelWidth, labelStyle, labelStyle.background, "", false);
            for (int r = 0; r < ys.length; r++)
                if (ys[r] != OFF) {
                    Rectangle clip = new Rectangle(0, ys[r], rowLabelWidth, rowHeight).intersection(new Rectangle(0, r < frozenRows ? 0 : fy, 100000, 100000));
                    if (!clip.isEmpty()) paintCell(g, clip, 0, ys[r], rowLabelWidth, labelStyle, labelStyle.background, view.getTableRowLabel(r), false);
                }
        }
    }

    private void paintCell(Graphics g, Rectangle clip, int x, int y, int w, JCCellStyle s, Color bg, Object value, boolean selected) {
        Graphics cg = g.create(clip.x, clip.y, clip.width, clip.height);
        cg.translate(x - clip.x, y - clip.y);
        cg.setColor(bg);
        cg.fillRect(0, 0, w, rowHeight);
        if (s.renderer instanceof JCStringCellRenderer)
            ((JCStringCellRenderer) s.renderer).draw(cg, new JCCellInfo(w, rowHeight, marginWidth, s.font, s.foreground, s.alignment), value, selected);
        if (selected) {
            cg.setColor(new Color(0, 0, 128, 60));
            cg.fillRect(0, 0, w, rowHeight);
        }
        if (borderWidth > 0) {
            cg.setColor(Color.gray);
            cg.drawRect(0, 0, w - 1, rowHeight - 1);
        }
        cg.dispose();
    }

    // ---- hiding, freezing, column order

    public boolean isColumnHidden(int col) { return col >= 0 && col < hiddenCols.size() && hiddenCols.get(dataColumn(col)); }
    public boolean isRowHidden(int row) { return row >= 0 && row < hiddenRows.size() && hiddenRows.get(dataRow(row)); }
    public boolean isColumnVisible(int col) { return !isColumnHidden(col); }
    public boolean isRowVisible(int row) { return !isRowHidden(row); }

    public void setColumnHidden(int col, boolean hidden) {
        if (col >= 0 && col < hiddenCols.size()) hiddenCols.set(dataColumn(col), hidden);
        refresh();
    }

    public void setRowHidden(int row, boolean hidden) {
        if (row >= 0 && row < hiddenRows.size()) hiddenRows.set(dataRow(row), hidden);
        refresh();
    }

    public void setFrozenColumns(int n) { frozenColumns = Math.max(0, n); refresh(); }
    public int getFrozenColumns() { return frozenColumns; }
    public void setFrozenRows(int n) { frozenRows = Math.max(0, n); refresh(); }
    public int getFrozenRows() { return frozenRows; }

    public void dragColumn(int from, int to) {
        if (from < 0 || from >= colOrder.size() || to < 0 || to >= colOrder.size()) return;
        colOrder.add(to, colOrder.remove(from));
        refresh();
    }

    // ---- sorting (columns are data columns, rows are view rows)

    public void sortByColumn(int[] cols, int[] dirs, int startRow, int endRow) {
        stopEditing();
        int start = Math.max(0, startRow), end = Math.min(endRow, rowOrder.size() - 1);
        if (source == null || start >= end) return;
        rowOrder.subList(start, end + 1).sort((a, b) -> {
            for (int k = 0; k < cols.length; k++) {
                int cmp = compareValues(source.getTableDataItem(a, cols[k]), source.getTableDataItem(b, cols[k]));
                if (cmp != 0) return dirs.length > k && dirs[k] == 1 ? -cmp : cmp;
            }
            return 0;
        });
        refresh();
    }

    public void sortByColumn(int col, int dir, int startRow, int endRow) {
        sortByColumn(new int[] { col }, new int[] { dir }, startRow, endRow);
    }

    public void sortByColumn(int col, int dir) {
        sortByColumn(col, dir, 0, getNumRows() - 1);
    }

    public void resetSortedRows() {
        identity(rowOrder, getNumRows());
        refresh();
    }

    /** Nulls first, then numbers by value, then other values of one class by their order, else by text. */
    static int compareValues(Object a, Object b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Number) return -1;
        if (b instanceof Number) return 1;
        if (a.getClass() == b.getClass() && a instanceof Comparable) return ((Comparable) a).compareTo(b);
        return a.toString().compareTo(b.toString());
    }

    // ---- selection and current cell

    public void addSelectListener(JCSelectListener l) { if (!selectListeners.contains(l)) selectListeners.add(l); }
    public void removeSelectListener(JCSelectListener l) { selectListeners.remove(l); }
    public int getCurrentRow() { return currentRow; }
    public int getCurrentColumn() { return currentColumn; }

    private boolean isSelected(int row, int col) {
        return selStartRow != NONE && (selStartRow == -1 || (row >= selStartRow && row <= selEndRow))
            && (selStartColumn == -1 || (col >= selStartColumn && col <= selEndColumn));
    }

    private void select(int r1, int c1, int r2, int c2) {
        selStartRow = Math.min(r1, r2);
        selEndRow = Math.max(r1, r2);
        selStartColumn = Math.min(c1, c2);
        selEndColumn = Math.max(c1, c2);
        JCSelectEvent e = new JCSelectEvent(this, selStartRow, selStartColumn, selEndRow, selEndColumn);
        List<JCSelectListener> copy = new ArrayList<>(selectListeners);
        for (JCSelectListener l : copy) l.beforeSelect(e);
        for (JCSelectListener l : copy) l.select(e);
        for (JCSelectListener l : copy) l.afterSelect(e);
        refresh();
    }

    /** Selects from the anchor to p: whole columns from a column label, whole rows from a row label. */
    private void selectTo(JCCellPosition p) {
        if (anchorRow == -1) select(-1, anchorColumn, -1, p.column < 0 ? anchorColumn : p.column);
        else if (anchorColumn == -1) select(anchorRow, -1, p.row < 0 ? anchorRow : p.row, -1);
        else select(anchorRow, anchorColumn, p.row < 0 ? anchorRow : p.row, p.column < 0 ? anchorColumn : p.column);
    }

    // ---- editing

    private void startEditing(int row, int col, MouseEvent cause) {
        JCCellStyle s = style(row, col);
        Object value = view.getTableDataItem(row, col);
        currentRow = row;
        currentColumn = col;
        if (s.editor instanceof JCCheckBoxCellEditor) {
            view.setTableDataItem(Boolean.valueOf(!Boolean.TRUE.equals(value)), row, col);
            return;
        }
        Rectangle rect = cellRect(row, col);
        if (!(s.editor instanceof Component) || rect == null) return;
        editor = (Component) s.editor;
        editRow = row;
        editColumn = col;
        editValue = value;
        if (editor instanceof JCStringCellEditor) {
            JCStringCellEditor text = (JCStringCellEditor) editor;
            text.initialize(cause, new JCCellInfo(rect.width, rect.height, marginWidth, s.font, s.foreground, s.alignment), value == null ? "" : value);
            text.addCellEditorListener(handler);
        }
        editor.setBounds(rect);
        add(editor, 0);
        editor.validate();
        editor.requestFocusInWindow();
        if (editor instanceof JComboBox) SwingUtilities.invokeLater(() -> { if (editor instanceof JComboBox && editor.isShowing()) ((JComboBox) editor).showPopup(); });
        refresh();
    }

    /** Commits the editor's value through the view into the source and takes the editor away. */
    private void stopEditing() {
        if (editor == null) return;
        Component ed = editor;
        editor = null;
        Object value = editValue;
        if (ed instanceof JCStringCellEditor) {
            JCStringCellEditor text = (JCStringCellEditor) ed;
            text.removeCellEditorListener(handler);
            if (text.stopCellEditing()) value = text.getCellEditorValue();
        } else if (ed instanceof JComboBox) {
            value = ((JComboBox) ed).getSelectedItem();
        }
        boolean unchanged = Objects.equals(value, editValue) || (editValue == null && "".equals(value));
        if (!unchanged && editRow < getNumRows() && editColumn < getNumColumns()) view.setTableDataItem(value, editRow, editColumn);
        remove(ed);
        refresh();
    }

    private class Handler extends MouseAdapter implements AdjustmentListener, JCTableDataListener, JCCellEditorListener {
        public void mousePressed(MouseEvent e) {
            if (!isEnabled()) return;
            requestFocusInWindow();
            stopEditing();
            JCCellPosition p = XYToCell(e.getX(), e.getY());
            if (p.row == NONE || p.column == NONE) return;
            if (p.row >= 0 && p.column >= 0) { currentRow = p.row; currentColumn = p.column; }
            boolean right = SwingUtilities.isRightMouseButton(e);
            if (right && isSelected(p.row, p.column)) return;
            if (!e.isShiftDown() || right || selStartRow == NONE) { anchorRow = p.row; anchorColumn = p.column; }
            selectTo(p);
        }

        public void mouseDragged(MouseEvent e) {
            if (!SwingUtilities.isLeftMouseButton(e) || selStartRow == NONE) return;
            JCCellPosition p = XYToCell(e.getX(), e.getY());
            if (p.row != NONE && p.column != NONE) selectTo(p);
        }

        public void mouseClicked(MouseEvent e) {
            if (!SwingUtilities.isLeftMouseButton(e) || view == null) return;
            JCCellPosition p = XYToCell(e.getX(), e.getY());
            if (p.row >= 0 && p.column >= 0 && editor == null && isEditable(p.row, p.column)) startEditing(p.row, p.column, e);
        }

        public void mouseWheelMoved(MouseWheelEvent e) {
            vertSB.setValue(vertSB.getValue() + e.getWheelRotation() * 3);
        }

        public void adjustmentValueChanged(AdjustmentEvent e) {
            Rectangle rect = editor == null ? null : cellRect(editRow, editColumn);
            if (rect == null) stopEditing();
            else editor.setBounds(rect);
            refresh();
        }

        public void dataChanged(JCTableDataEvent e) {
            if (e.getCommand() == JCTableDataEvent.ADD_ROW) shiftRows(e.getRow(), e.getNumAffected());
            else if (e.getCommand() == JCTableDataEvent.REMOVE_ROW) shiftRows(e.getRow(), -e.getNumAffected());
            else if (e.getCommand() == JCTableDataEvent.RESET) stopEditing();
            syncStructure();
        }

        public void editingStopped(JCCellEditorEvent e) {
            boolean hadFocus = editor != null && editor.isFocusOwner();
            stopEditing();
            if (hadFocus) requestFocusInWindow();
        }
    }

    /** The one live view of the source: sorted rows and dragged columns. */
    private class View implements SortableDataViewModel {
        public int getNumRows() { return JCTable.this.getNumRows(); }
        public int getNumColumns() { return JCTable.this.getNumColumns(); }
        public Object getTableDataItem(int row, int col) { return source.getTableDataItem(dataRow(row), dataColumn(col)); }
        public Object getTableColumnLabel(int col) { return source.getTableColumnLabel(dataColumn(col)); }
        public Object getTableRowLabel(int row) { return source.getTableRowLabel(dataRow(row)); }
        public Object getCellRenderer(int row, int col) { return style(row, col).renderer; }
        public Object getCellEditor(int row, int col) { return style(row, col).editor; }

        public boolean setTableDataItem(Object value, int row, int col) {
            if (!(source instanceof JCEditableVectorDataSource)) return false;
            ((JCEditableVectorDataSource) source).setTableDataItem(value, dataRow(row), dataColumn(col));
            return true;
        }

        public int getDataRow(int viewRow) { return dataRow(viewRow); }
        public int getDataColumn(int viewCol) { return dataColumn(viewCol); }
        public int getViewRow(int row) { int i = rowOrder.indexOf(row); return i < 0 ? row : i; }
        public int getViewColumn(int col) { int i = colOrder.indexOf(col); return i < 0 ? col : i; }
    }
}
