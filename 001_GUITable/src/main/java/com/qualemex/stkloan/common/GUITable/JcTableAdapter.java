/*
 * Wraps an existing JCTable with a right-click popup menu, clipboard copy, cut and paste, row and
 * column hiding, freezing, single- and multi-column sorting, an auto-filter row and CSV export.
 * The adapter registers itself as listener for mouse events, key strokes, menu items and filter
 * combo boxes, and actionPerformed dispatches every one of them by its action command. popMenu
 * rebuilds the menu from the selection bounds c_start..c_end and r_start..r_end, which
 * labelSelection widens when a whole row or column is selected. labelMap (label to data-source
 * index) and viewLabelMap (label to view position) are rebuilt by setMap after any change to
 * columns. Sorting uses data-source indices, an optional external sort vector is reordered to
 * follow each sort, and an optional delegate is told about clicks, moves, selections and named
 * user commands.
 */
package com.qualemex.stkloan.common.GUITable;

import com.klg.jclass.cell.editors.JCComboBoxCellEditor;
import com.klg.jclass.table.CellStyleModel;
import com.klg.jclass.table.DataViewModel;
import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.MouseActionInitiator;
import com.klg.jclass.table.TableDataModel;
import com.klg.jclass.table.data.JCEditableVectorDataSource;
import com.klg.jclass.table.data.JCVectorDataSource;
import com.klg.jclass.util.JCTableDataModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * The adapter is the listener for its own menu items, key bindings, table mouse events and filter
 * combo boxes, and also the Runnable body of the CSV export thread.
 */
public class JcTableAdapter implements ActionListener, MouseListener, MouseMotionListener, Runnable {
    private String path;
    /**
     * Scratch fields for basicPaste: the last clipboard line and the last tab-separated value it
     * read.
     */
    private String rowstring;
    private String title;
    private String value;
    /**
     * Clipboard read by basicPaste; clipping and every copy command set it.
     */
    private Clipboard system;
    private StringSelection stsel;

    /**
     * The wrapped table. The model-only constructor leaves it null; run() checks for that, while
     * most other methods assume it is set.
     */
    JCTable jTable;
    JCTable tTable;
    /**
     * The data source, whose column indices are what labelMap returns and what the sort calls are
     * given.
     */
    private TableDataModel jTableModel;
    /**
     * The view, which reflects sorting and column moves; view positions differ from data-source
     * indices once columns are dragged.
     */
    DataViewModel jTableView;
    /**
     * Editable data source; needed by the auto filter (it inserts and deletes row 0), by
     * addColumnTo_ds and removeColumnFrom_ds, and by basicClear for column-changed events.
     */
    private JCEditableVectorDataSource ds;
    /**
     * Direction of the next header double-click sort; each double click flips it, so successive
     * double clicks alternate ascending and descending.
     */
    private boolean isAscendingSort = true;
    private java.io.File fname;
    /**
     * Inclusive selection bounds. A c_start of -1 means whole rows are selected and an r_start of
     * -1 means whole columns; labelSelection replaces -1 with the full range.
     */
    int c_start, c_end, r_start, r_end;
    /**
     * Bounds saved by "cut" so that the following "paste" can clear the source cells.
     */
    int orig_r_start, orig_r_end, orig_c_start, orig_c_end;
    /**
     * Number of filled entries at the front of autoList.
     */
    int countFilter;
    private JPopupMenu popup;
    /**
     * While true, view row 0 is the filter row holding the combo boxes, so data rows start at
     * index 1 in filtering, sorting and hiding.
     */
    boolean autoFilterOn;
    /**
     * columnOpe and rowOpe are set by labelSelection: whole-column and whole-row selection
     * respectively.
     */
    boolean columnOpe;
    boolean cut;
    /**
     * Set by popMenu: editable when every selected cell is editable, hasEditableCell when at least
     * one is.
     */
    boolean editable;
    boolean hasEditableCell;
    /**
     * Whether run() writes the title as a first line of the CSV file.
     */
    boolean header;
    /**
     * True once sort criteria exist in selectedList and selectedOrder; SortDialog uses it to
     * decide whether to reuse them.
     */
    boolean multiSortCriteria;
    boolean rowOpe;
    private boolean allowAutoFilter;
    private boolean allowLock;
    private boolean allowClickSort;
    private boolean allowMultiSort;
    private boolean allowHideColumn;
    private boolean allowHideRow;
    /**
     * Column label to data-source column index, rebuilt by setMap.
     */
    private HashMap labelMap;
    /**
     * Column label to current view position; rebuilt by setMap and again on each filter choice.
     */
    private HashMap viewLabelMap;
    /**
     * Labels of columns and rows hidden through the menu; the UnHide submenu lists them and the
     * unhide commands remove them.
     */
    ArrayList hiddenColumn;
    ArrayList hiddenRow;
    /**
     * Parallel lists of caller-added menu texts and their commands; index i of one belongs with
     * index i of the other.
     */
    ArrayList menuItemAdded;
    ArrayList menuCmdAdded;
    /**
     * Parallel lists of sort column labels and their directions ("Ascending" or "Descending"),
     * shared with SortDialog and written out by getCustomOrder.
     */
    ArrayList selectedList;
    ArrayList selectedOrder;
    /**
     * One entry per column, each {column label, chosen combo item}; only the first countFilter
     * entries are in use.
     */
    private Object autoList[][];
    /**
     * Read by the multiSort command after the dialog closes: row 0 holds column labels in priority
     * order, row 1 their directions.
     */
    Object multiSortOrder[][];
    SortDialog sortDialog;
    /**
     * Optional external vector kept in the same order as the table rows; when set, sorts use its
     * size for the last row and SyncSortVector reorders it afterwards.
     */
    private Vector mSortVector = null;
    private JcTableAdapterDelegate delegate;
    /**
     * Group sort links: entry i is the column sorted when "Group Ascending" or "Group Descending"
     * is chosen on column i; null means no group sort.
     */
    private int [] ascendingLink = null;
    private int [] descendingLink = null;

    /**
     * Captures the table's data source and view and builds both label maps; menus, key bindings
     * and listeners come later from standardpkg and clipping.
     */
    public JcTableAdapter(JCTable jcTable) {
        jTable = jcTable;
        jTableModel = jcTable.getDataSource();
        jTableView = jcTable.getDataView();
        hiddenColumn = new ArrayList();
        hiddenRow = new ArrayList();
        //create necessary mappings
        setMap();
    }

    /**
     * Keeps only the data model; jTable, the view, the hidden lists and the label maps stay null,
     * and run() has a separate branch that exports from the model in this case.
     */
    public JcTableAdapter(TableDataModel tableModelX) {
        jTableModel = tableModelX;
    }

    /**
     * Configures scrolling, cell resizing, mouse actions, row labels and the selection policy,
     * turns on every menu feature, then registers this adapter for selection and mouse events.
     */
    public void standardpkg() {
        // set up your table here
        jTable.setAutoScroll(3);
        jTable.setJumpScroll(3);
        jTable.setAllowCellResize(2);
        jTable.setMinWidth(-998, 15);
        jTable.setRowLabelDisplay(true);
        jTable.setRowLabelPlacement(2);
        jTable.addAction(new MouseActionInitiator(MouseEvent.BUTTON1_MASK, 1), 3);
        jTable.addAction(new MouseActionInitiator(MouseEvent.BUTTON1_MASK, 1), 5);
        jTable.addAction(new MouseActionInitiator(MouseEvent.BUTTON1_MASK, 2), 2);
        jTable.setSelectionPolicy(2);
        allowHideRow = true;
        allowHideColumn = true;
        allowMultiSort = true;
        allowClickSort = true;
        allowLock = true;
        allowAutoFilter = true;

        // The auto filter inserts and deletes row 0 in ds, so it is allowed only when ds was
        // supplied, overriding the line above.
        if (ds == null) {
            allowAutoFilter = false;
        } else{
            allowAutoFilter = true;
        }

        /* Add selection listener */
        jTable.addSelectListener(new PopupMenuSelectListener(this));
 		((java.awt.Component) jTable).addMouseListener(this);
 		((java.awt.Component) jTable).addMouseMotionListener(this);
    }

    /**
     * ds is stored before standardpkg runs so that its auto-filter check sees it.
     */
    public void standardpkg(JCEditableVectorDataSource dsX) {
        ds = dsX;
        standardpkg();
    }

    /**
     * Adds cell selection tracking, Ctrl+C, Ctrl+D, Ctrl+R and Ctrl+T copy bindings and the
     * clipboard; it does nothing when there is no table.
     */
    public void clipping() {
        if (jTable == null)
            return;
        jTable.setSelectionPolicy(2);
        jTable.addSelectListener(new CellSelectListener(this));

        // Sets the row and column operation flags from the current bounds before any key command
        // is used.
        labelSelection();

        /* Add key bindings for the copy commands */
        KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C,
            KeyEvent.CTRL_MASK, false);
        // Ctrl+D copies the selection with a header line, Ctrl+R the whole visible table and
        // Ctrl+T the whole table with header; each key reaches actionPerformed as the command
        // string registered below.
        KeyStroke copyH = KeyStroke.getKeyStroke(KeyEvent.VK_D,
            KeyEvent.CTRL_MASK, false);
        KeyStroke copyW = KeyStroke.getKeyStroke(KeyEvent.VK_R,
            KeyEvent.CTRL_MASK, false);
        KeyStroke copyWH = KeyStroke.getKeyStroke(KeyEvent.VK_T,
            KeyEvent.CTRL_MASK, false);

        ((JComponent) jTable).registerKeyboardAction(this, "Copy", copy,
            JComponent.WHEN_FOCUSED);
        ((JComponent) jTable).registerKeyboardAction(this, "CopyH", copyH,
            JComponent.WHEN_FOCUSED);
        ((JComponent) jTable).registerKeyboardAction(this, "CopyW", copyW,
            JComponent.WHEN_FOCUSED);
        ((JComponent) jTable).registerKeyboardAction(this, "CopyWH", copyWH,
            JComponent.WHEN_FOCUSED);
        system = Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    /**
     * Exports to title + ".csv", placed in pathX when given or else in the working directory; for
     * example pathX "out" and t "loans" give out/loans.csv.
     */
    public void createCsv(String pathX, String t, boolean h) {
        path = pathX;
        title = t;
        header = h;
        if (path == null)
            fname = new File(t + ".csv");
        else
            fname = new File(pathX, t + ".csv");
        // The file is written by run() on a new thread, so this call returns at once; run() reads
        // title, header and fname from the fields set above.
        Thread th = new Thread(this);
        th.start();
    }

    /**
     * Offers title + ".csv" in a save dialog; cancelling returns without writing, otherwise the
     * chosen file is written on a new thread.
     */
    public void createCsv(String t, boolean h) {
        title = t;
        header = h;
        fname = new File(t + ".csv");
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(fname);
        if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
            return;
        fname = chooser.getSelectedFile();
        Thread th = new Thread(this);
        th.start();
    }

    /**
     * Applies a layout saved by getCustomOrder: unhides all, clears the hidden list and frozen
     * columns, resets the sort lists, drags columns to their saved positions, rebuilds the maps,
     * applies hide, width and freeze per column, then sorts by the saved ranks.
     */
    public void setCustomOrder(String arrayX[][]) {
//    arrayX[][]: column label, hidden, sort, sort order, freeze, width
        if ((arrayX == null) || (arrayX.length < 1))
            return;

        // Every column is shown first so that the drags and hide flags below work from a fully
        // visible layout.
        for (int r = 0; r <= ((JCTableDataModel) jTableView).getNumColumns(); r++) {
            if (jTable.isColumnHidden(r))
                jTable.setColumnHidden(r, false);
        }

        hiddenColumn.clear();
        jTable.setFrozenColumns(0); //reset Frozen Column

        // The sort lists are created on first use and emptied otherwise, since saved ranks fully
        // replace earlier criteria.
        if (selectedList == null) {
            selectedList = new ArrayList();
            selectedOrder = new ArrayList();
        } else {
            selectedList.clear();
            selectedOrder.clear();
        }

        multiSortCriteria = false;

        // temp maps sort rank to the row of arrayX holding that rank, with -1 for no such rank;
        // rows 3 and 1 with ranks "0" and "1" give temp {3, 1, -1, ...}.
        int[] temp = new int[arrayX.length];
        for (int i = 0; i < arrayX.length; i++)
            temp[i] = -1;

        // For each saved row i, the view column with the same trimmed label is dragged to position
        // i; each drag shifts other columns, so later searches see the order already changed.
        for (int i = 0; i < arrayX.length; i++) {
            //move each column to its saved view position
            for (int j = 0; j < jTable.getNumColumns(); j++) {
                if ((arrayX[i][0].trim().equals(((String) ((JCTableDataModel) jTableView)
                    .getTableColumnLabel(j)).trim())) && (i != j)) {
                    jTable.dragColumn(j, i);
                }
            }
        }

        // Maps are rebuilt after the drags so that viewLabelMap returns the new view positions.
        setMap();
        for (int i = 0; i < arrayX.length; i++) {
            // Every saved label must exist in the view; a missing one makes get return null and
            // intValue throw a NullPointerException.
            int tempIndex = ((Integer) viewLabelMap.get(arrayX[i][0])).intValue();
            // A label ending in "$hid" is always hidden and recorded as "H", whatever flag was
            // saved.
            if (arrayX[i][0].trim().endsWith("$hid")) {
                arrayX[i][1] = "H";
                jTable.setColumnHidden(tempIndex, true);
            } else if (arrayX[i][1].trim().equals("S")) {
                jTable.setColumnHidden(tempIndex, false);
                jTable.setPixelWidth(tempIndex, Integer.valueOf(arrayX[i][5].trim())
                    .intValue());
                int indexTemp = hiddenColumn.indexOf(arrayX[i][0]);
                if (indexTemp >= 0)
                    hiddenColumn.remove(indexTemp);
            } else if (arrayX[i][1].trim().equals("H")) {
                jTable.setColumnHidden(tempIndex, true);
                hiddenColumn.add(arrayX[i][0]);
            } else if (arrayX[i][1].trim().equals("F")) {
                jTable.setColumnHidden(
                    ((Integer) viewLabelMap.get(arrayX[i][0])).intValue(), true);
            }

            // A saved rank must be below arrayX.length, since it indexes temp.
            if ((arrayX[i][2] != null) && (!arrayX[i][2].equals(""))) {
                temp[new Integer(arrayX[i][2]).intValue()] = i;
            }

            // setFrozenColumns takes the view index of the marked column, matching how
            // getCustomOrder marks the column at the frozen count.
            if ((arrayX[i][4] != null) && arrayX[i][4].equals("F")) {
                jTable.setFrozenColumns(((Integer) viewLabelMap.get(arrayX[i][0])).intValue());
            }
        }

        // Ranks are read in increasing order; they must run from 0 without gaps, because add(i,
        // ...) needs i no greater than the list size.
        for (int i = 0; i < temp.length; i++) {
            if (temp[i] != -1) {
                selectedList.add(i, arrayX[temp[i]][0]);
                selectedOrder.add(i, arrayX[temp[i]][3]);
            }
        }

        //multicolumnSort
        int numSelect = selectedList.size();

        //sort array size of numSelect
        int[] tempIndexForSort = new int[numSelect];
        int[] tempOrderForSort = new int[numSelect];

        //loop through selected order
        for (int j = 0; j < numSelect; j++) {
            // Labels become data-source indices through labelMap, the form every sortByColumn call
            // here is given.
            tempIndexForSort[j] = ((Integer) labelMap.get(selectedList.get(j))).intValue();

            //set selected order values
            if (selectedOrder.get(j).equals("Descending")) {
                tempOrderForSort[j] = 1;
            } else {
                tempOrderForSort[j] = 0;
            }
        }

        if (numSelect > 0) {
            multiSortCriteria = true;
            // With the auto filter on, row 0 is the filter row and is left out of the sort.
            r_start = (autoFilterOn) ? 1 : 0;

            // Without a sort vector the sort runs to the last view row; with one it ends at the
            // vector's last index and the vector is then reordered to match.
            if (mSortVector == null) {
                jTable.sortByColumn(tempIndexForSort, tempOrderForSort, r_start,
                      ((JCTableDataModel) jTableView).getNumRows() - 1);
            } else {
                jTable.sortByColumn(tempIndexForSort, tempOrderForSort, r_start,
                                      mSortVector.size() -1);
                SyncSortVector();
            }
        }

        // Group sort links are dropped after a layout is applied, so the Group Sort menu stays
        // hidden until they are set again.
        ascendingLink = null;
        descendingLink = null;
    }

    /**
     * Sets, per column, the column to sort by with "Group Ascending". The array is ignored unless
     * its length equals the column count, and out-of-range entries point back at their own column,
     * which popMenu treats as no link; with 3 columns, {2, -1, 5} becomes {2, 1, 2}.
     */
    public void setGroupSortAscendingLink(int [] link)
    {
        int nc = jTable.getNumColumns();

        if (link == null || link.length != nc)
            return;

        // A copy is kept, so later changes to the caller's array have no effect.
        ascendingLink = (int []) link.clone();

        for (int i = 0; i < nc; ++i)
        {
            if (link[i] < 0 || link[i] >= nc)
                ascendingLink[i] = i;
        }
    }

    /**
     * Same as setGroupSortAscendingLink, for the "Group Descending" command.
     */
    public void setGroupSortDescendingLink(int [] link)
    {
        int nc = jTable.getNumColumns();

        if (link == null || link.length != nc)
            return;

        descendingLink = (int []) link.clone();

        for (int i = 0; i < nc; ++i)
        {
            if (link[i] < 0 || link[i] >= nc)
                descendingLink[i] = i;
        }
    }

    /**
     * Describes the current view layout in the row format setCustomOrder reads: label, "H" or "S",
     * sort rank, direction, freeze mark and pixel width. Each row has 9 slots but only 0 to 5 are
     * filled; rank and direction stay null for unsorted columns.
     */
    public String[][] getCustomOrder() {
        int freezeCol = jTable.getFrozenColumns();
        String[][] customOrder = new String[((JCTableDataModel) jTableView).getNumColumns()][9];

        for (int i = 0; i < ((JCTableDataModel) jTableView).getNumColumns(); i++) {
            customOrder[i][0] = ((JCTableDataModel) jTableView).getTableColumnLabel(i)
                                .toString();

            if (jTable.isColumnHidden(i)) {
                customOrder[i][1] = "H";
            } else {
                customOrder[i][1] = "S";
            }

            if ((selectedList != null) && !selectedList.isEmpty()) {
                int tempIndex = selectedList.indexOf(((JCTableDataModel) jTableView)
                                                         .getTableColumnLabel(i));

                if (tempIndex != -1) {
                    customOrder[i][2] = String.valueOf(tempIndex);
                    customOrder[i][3] = (String) selectedOrder.get(tempIndex);
                }
            }

            // The column whose index equals the frozen count is marked; with 2 frozen columns,
            // view column 2 gets "F", and setCustomOrder later freezes 2 columns again. With none
            // frozen, column 0 is marked and restoring freezes 0.
            if (freezeCol == i) {
                customOrder[i][4] = "F";
            }

            customOrder[i][5] = String.valueOf(jTable.getColumnPixelWidth(
                    i));
        }

        return customOrder;
    }

    /**
     * Shows every hidden column except those whose label ends in "$hid", then empties the hidden
     * column list.
     */
    public void unHideAllColumns() {
        for (int r = 0; r <= ((JCTableDataModel) jTableView).getNumColumns(); r++) {
            if (jTable.isColumnHidden(r) && !((JCTableDataModel) jTableView).getTableColumnLabel(r)
                                                                            .toString()
                                                                            .endsWith("$hid")) {
                jTable.setColumnHidden(r, false);
            }
        }
        hiddenColumn.clear();
    }

    /**
     * Appends an empty column named columnNameX at the end of ds unless that label is already
     * mapped, then refreshes the model, view and maps. Errors are printed rather than thrown.
     */
    public void addColumnTo_ds(String columnNameX) {
        try {
            if (labelMap.containsKey(columnNameX)) {
                return;
            }

            // The table is pointed at ds first, so the model and view read back below are those of
            // ds.
            jTable.setDataSource(ds);
            if (!ds.addColumn(Integer.MAX_VALUE, columnNameX, new Vector())) {
                System.err.println("JcTableAdapter.addColumnTo_ds(): Error adding "
                                   + columnNameX + " column to ds.");
                return;
            }

            jTableModel = jTable.getDataSource();
            jTableView = jTable.getDataView();
            setMap();
        } catch (Exception e) {
            System.err.println("Error in addColumnTo_ds(): ");
            e.printStackTrace();
        }
    }

    /**
     * Deletes the column with that label from ds by its data-source index, if mapped, then
     * refreshes the model, view and maps; errors are printed rather than thrown.
     */
    public void removeColumnFrom_ds(String columnNameX) {
        try {
            if (!labelMap.containsKey(columnNameX)) {
                return;
            }

            jTable.setDataSource(ds);
            if (!ds.deleteColumns(((Integer) labelMap.get(columnNameX)).intValue(),
                                      1)) {
                System.err.println(
                    "JcTableAdapter.removeColumnFrom_ds(): Error deleting "
                    + columnNameX + " column from ds.");
                return;
            }

            jTableModel = jTable.getDataSource();
            jTableView = jTable.getDataView();
            setMap();
        } catch (Exception e) {
            System.err.println("Error in removeColumnFrom_ds(): ");
            e.printStackTrace();
        }
    }

    public boolean getIsAscendingSort() {
        return isAscendingSort;
    }

    public JCEditableVectorDataSource getJCEditableVectorDataSource() {
        return ds;
    }

    public JCTable getJCTable() {
        return jTable;
    }

    /**
     * Switches to another table and rebuilds the maps; hidden lists, filter and sort state are
     * kept as they are.
     */
    public void setJcTable(JCTable jTableX) {
        jTable = jTableX;
        jTableModel = jTableX.getDataSource();
        jTableView = jTableX.getDataView();
        setMap();
    }

    /**
     * When set, every sort uses this vector's size to find the last row and reorders the vector to
     * follow the rows.
     */
    public void setSortVector(Vector v)
    {
      mSortVector = v;
    }

    /**
     * After a sort, each view row's label is still its 1-based position before the sort, so
     * element i becomes the old element at label - 1. Rows labelled 1, 2, 3 sorted into the order
     * 3, 1, 2 turn vector [a, b, c] into [c, a, b]. Row labels must be numeric strings starting at
     * 1.
     */
    public void SyncSortVector()
    {
      if (mSortVector != null)
      {
        Vector newSortVector = new Vector();
        for (int i=0; i<mSortVector.size(); i++)
        {
          newSortVector.addElement(mSortVector.elementAt(
                    new Integer(((JCTableDataModel) jTableView).getTableRowLabel(
                                    i) + "").intValue() - 1));
        }
        // The vector is rewritten in place, so a caller holding it sees the new order.
        mSortVector.removeAllElements();
        for (int i=0; i<newSortVector.size(); i++)
        {
          mSortVector.addElement(newSortVector.elementAt(i));
        }
        //renumber the row labels to follow the new row order
        if (jTableModel instanceof JCEditableVectorDataSource)
        {
          String [] temprow = new String[((JCTableDataModel) jTableView).getNumRows()];
          for (int i=0; i< temprow.length; i++)
            temprow[i] = Integer.toString(i+1);
          ((JCEditableVectorDataSource )jTableModel).setRowLabels(temprow);
        }
      }
    }

    /**
     * The popup is checked on press, release and click, because the popup trigger arrives on
     * different mouse events on different platforms.
     */
    public void mousePressed(MouseEvent event) {
        checkPopup(event);
    }

    /**
     * A double click on the column label area sorts by that column, alternating direction; the
     * delegate then receives every click, sorting or not.
     */
    public void mouseClicked(MouseEvent event) {
        checkPopup(event);

        JCCellPosition pos;
        pos = jTable.XYToCell(event.getX(), event.getY());

        try {
            int firstRow=0;

            // A row of -1 from XYToCell is taken as the column label area; sorting must also be
            // allowed.
            if ((event.getClickCount() == 2) && (pos.row == -1) && allowClickSort) {
                firstRow=0;
                if (autoFilterOn){
                    firstRow=1;
                }

                // The clicked view column's label is turned into its data-source index for the
                // sort.
                int tempColumn = ((Integer) labelMap.get(((JCTableDataModel) jTableView).getTableColumnLabel(
                    pos.column))).intValue();

                // The first double click sorts ascending and sets the flag false, so the next one
                // sorts descending.
                if (isAscendingSort) {  //ascending select column header being double clicked

                  if (mSortVector == null)
                  {
                    jTable.resetSortedRows();
                    jTable.sortByColumn(tempColumn, 0, firstRow,
                                      ((JCTableDataModel) jTableView).getNumRows() -
                                      1);

                    // The filter combo for the column is rebuilt, since its item list follows the
                    // row order, which the sort just changed.
                    if (autoFilterOn){
                        createComboBox(pos.column);
                    }
                  }
                  else
                  {
                    jTable.resetSortedRows();
                    jTable.sortByColumn(tempColumn, 0, firstRow,
                                      mSortVector.size() -1);
                    SyncSortVector();
                    if (autoFilterOn){
                        createComboBox(pos.column);
                    }
                  }

                    isAscendingSort = false;
                } else {    //decending
                  if (mSortVector == null)
                  {
                    jTable.resetSortedRows();
                    jTable.sortByColumn(tempColumn, 1, firstRow,
                                      ((JCTableDataModel) jTableView).getNumRows() -
                                      1);

                    if (autoFilterOn){
                        createComboBox(pos.column);
                    }
                  }
                  else
                  {
                    jTable.resetSortedRows();
                    jTable.sortByColumn(tempColumn, 1, firstRow,
                                      mSortVector.size() -1);
                    SyncSortVector();
                    if (autoFilterOn){
                        createComboBox(pos.column);
                    }
                  }

                    isAscendingSort = true;
                }
            }

            if (delegate != null)
            {
                delegate.processMouseClicked(this, event);
            }
        } catch (Exception e) {
              System.err.println("Error in JcTableAdapter.mouseClicked(): " + e.toString());
        }
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mouseReleased(MouseEvent event) {
        checkPopup(event);
    }

    public void mouseDragged(MouseEvent event) {
    }

    public void mouseMoved(MouseEvent event) {
        if (delegate != null)
        {
            delegate.processMouseMoved(this, event);
        }
    }


    /**
     * Adds a caller menu item shown at the end of the popup; duplicate texts are ignored except
     * "separator", which may repeat. Commands starting with "row_" or "col_" are filtered by
     * selection type in popMenu.
     */
    public void addPopMenuItem(String menuItemX, String menuCmdX)
    {
        if (menuItemAdded == null)
        {
            menuItemAdded = new ArrayList(5);
            menuCmdAdded = new ArrayList(5);
        }
        if (!menuItemAdded.contains(menuItemX) || menuItemX.equals("separator"))
        {
            menuItemAdded.add(menuItemX);
            menuCmdAdded.add(menuCmdX);
        }
    }



    /**
     * Removes one caller item and its command at the same index: "firstSeparator" and
     * "lastSeparator" remove the first or last separator, any other text its first match. Unknown
     * texts are ignored.
     */
    public void removePopMenuItem(String menuItemX)
    {
        if (menuItemAdded == null)
            return;
        int i = menuItemAdded.size();
        if (i == 0)
            return;
        if (menuItemX.equals("firstSeparator"))
        {
            i = menuItemAdded.indexOf("separator");
        }
        else if (menuItemX.equals("lastSeparator"))
        {
            i = menuItemAdded.lastIndexOf("separator");
        }
        else
        {
            i = menuItemAdded.indexOf(menuItemX);
        }
        if (i >=0)
        {
            menuItemAdded.remove(i);
            menuCmdAdded.remove(i);
        }
    }


    public boolean isAutoFilterOn() {
        return autoFilterOn;
    }

    public void setAllowAutoFilter(boolean allowAutoFilterX) {
        this.allowAutoFilter = allowAutoFilterX;
    }

    /**
     * Switches header double-click sorting and the Sort menu together.
     */
    public void setAllowSort(boolean allowX) {
        this.allowClickSort = allowX;
        this.allowMultiSort = allowX;
    }

    public void setAllowClickSort(boolean allowClickSortX) {
        this.allowClickSort = allowClickSortX;
    }

    public void setAllowMultiSort(boolean allowMultiSortX) {
        this.allowMultiSort = allowMultiSortX;
    }

    public void setAllowLock(boolean allowLockX) {
        this.allowLock = allowLockX;
    }

    public void setAllowHideColumn(boolean allowHideColumnX) {
        this.allowHideColumn = allowHideColumnX;
    }

    public void setAllowHideRow(boolean allowHideRowX) {
        this.allowHideRow = allowHideRowX;
    }

    /**
     * Handles every command from key bindings, menu items and filter combo boxes, comparing the
     * action command string against each known name in turn.
     */
    public void actionPerformed(ActionEvent e) {
        // A bound of -1 stands for a whole row or column selection and is widened to the full
        // range before any command uses it.
        if (c_start == -1 || r_start == -1) labelSelection();
        int i, j;

        if (e.getActionCommand().compareTo("Copy") == 0) {
            StringBuffer b = new StringBuffer();
            basicCopy(b);
        } else if (e.getActionCommand().compareTo("CopyH") == 0) {
            StringBuffer b = new StringBuffer();

            // The header line holds the visible selected column labels, tab-separated with a
            // trailing tab; basicCopy appends the rows to the same buffer.
            for (int m = c_start; m <= c_end; m++) {
                if (!jTable.isColumnHidden(m)) {
                    b.append(((JCTableDataModel) jTableView).getTableColumnLabel(m));
                    b.append("\t");
                }
            }

            b.append("\n");
            basicCopy(b);
        } else if (e.getActionCommand().compareTo("CopyW") == 0) { //copy whole thing without header
            StringBuffer b = new StringBuffer();

            // Each visible row's visible cells are joined with tabs; the last tab is deleted and a
            // newline ends the row.
            for (i = 0; i < ((JCTableDataModel) jTableView).getNumRows(); i++) {
                if (!jTable.isRowHidden(i)) {
                    for (j = 0; j < ((JCTableDataModel) jTableView).getNumColumns();
                             j++) {
                        if (!jTable.isColumnHidden(j)) {
                            b.append(((JCTableDataModel) jTableView).getTableDataItem(i, j));
                            b.append("\t");
                        }
                    }

                    b.deleteCharAt(b.length() - 1);
                    b.append("\n");
                }
            }

            String finalstring = b.toString();
            stsel = new StringSelection(finalstring);
            system = Toolkit.getDefaultToolkit().getSystemClipboard();
            system.setContents(stsel, stsel);
        } else if (e.getActionCommand().compareTo("CopyWH") == 0) { //copy whole thing with header
            StringBuffer b = new StringBuffer();

            for (i = 0; i < ((JCTableDataModel) jTableView).getNumColumns(); i++) {
                if (!jTable.isColumnHidden(i)) {
                    b.append(((JCTableDataModel) jTableView).getTableColumnLabel(i));
                    b.append("\t");
                }
            }

            b.append("\n");

            for (i = 0; i < ((JCTableDataModel) jTableView).getNumRows(); i++) {
                if (!jTable.isRowHidden(i)) {
                    for (j = 0; j < ((JCTableDataModel) jTableView).getNumColumns();
                             j++) {
                        if (!jTable.isColumnHidden(j)) {
                            b.append(((JCTableDataModel) jTableView).getTableDataItem(i, j));
                            b.append("\t");
                        }
                    }

                    b.deleteCharAt(b.length() - 1);
                    b.append("\n");
                }
            }

            String finalstring = b.toString();
            stsel = new StringSelection(finalstring);
            system = Toolkit.getDefaultToolkit().getSystemClipboard();
            system.setContents(stsel, stsel);
        } else if (e.getActionCommand().compareTo("cut") == 0) {
            // Cut only copies and remembers the source; the source cells are cleared when a paste
            // follows.
            cut = true;
            orig_r_start = r_start;
            orig_r_end = r_end;
            orig_c_start = c_start;
            orig_c_end = c_end;

            StringBuffer b = new StringBuffer();
            basicCopy(b);
        } else if (e.getActionCommand().compareTo("paste") == 0) {
            // The target bounds are stashed, the source bounds restored, the source cleared and
            // the target restored before pasting. Clearing first keeps pasted values if the areas
            // overlap. Cutting rows 0 to 1 of column 0 and pasting at row 5, column 2 clears those
            // two cells, then writes from (5, 2).
            if (cut) {
                int res_r, res_c, res_c_end, res_r_end; //result r and c etc

                res_r = r_start;
                res_r_end = r_end;
                res_c = c_start;
                res_c_end = c_end;
                r_start = orig_r_start;
                r_end = orig_r_end;
                c_start = orig_c_start;
                c_end = orig_c_end;
                cut = false;
                basicClear();
                r_start = res_r;
                r_end = res_r_end;
                c_start = res_c;
                c_end = res_c_end;
            }

            basicPaste();
        } else if (e.getActionCommand().compareTo("clear") == 0) {
            basicClear();

            if (delegate != null)
            {
                delegate.processUserActionCommand(this, "clear");
            }
        } else if (e.getActionCommand().compareTo("lock") == 0) {
            // Freezes every row or column before the selection start; a row selection starting at
            // row 3 freezes 3 rows. Cell selections fall into the column case.
            if (rowOpe) {
                jTable.setFrozenRows(r_start);
            } else {
                jTable.setFrozenColumns(c_start);
            }
        } else if (e.getActionCommand().compareTo("unlock") == 0) {
            if (rowOpe) {
                jTable.setFrozenRows(0);
            } else {
                jTable.setFrozenColumns(0);
            }
        } else if (e.getActionCommand().compareTo("hide") == 0) {
            // Columns are hidden for any non-row selection; labels are recorded for the UnHide
            // submenu, and only visible columns are added, so none is listed twice.
            if (!rowOpe) {
                for (i = c_start; i <= c_end; i++) {
                    if (jTable.isColumnVisible(i)) {
                        jTable.setColumnHidden(i, true);
                        hiddenColumn.add(((JCTableDataModel) jTableView).getTableColumnLabel(i));
                    }
                }
            } else {
                // Hidden row labels are recorded once each and the delegate is told "hideRow".
                for (i = r_start; i <= r_end; i++) {
                    if (jTable.isRowVisible(i)) {
                        jTable.setRowHidden(i, true);
                        if (!hiddenRow.contains(((JCTableDataModel) jTableView).getTableRowLabel(
                                        i)))                                                          {
                            hiddenRow.add(((JCTableDataModel) jTableView).getTableRowLabel(i));
                        }
                    }
                }

                if (delegate != null)
                {
                    delegate.processUserActionCommand(this, "hideRow");
                }
            }
        } else if (e.getActionCommand().compareTo("unHide") == 0) {
            // The menu item's text is the label of the column or row to reveal; its entry is then
            // dropped from the hidden list.
            if (columnOpe) {
                for (i = 0; i <= ((JCTableDataModel) jTableView).getNumColumns(); i++) {
                    if (jTable.isColumnHidden(i) &&
                            ((JCTableDataModel) jTableView).getTableColumnLabel(i).toString()
                                                            .equals(((JMenuItem) e.getSource()).getText())) {
                        jTable.setColumnHidden(i, false);
                        hiddenColumn.remove(hiddenColumn.indexOf(
                                ((JMenuItem) e.getSource()).getText()));
                    }
                }

                return;
            }

            if (rowOpe) {
                for (i = 0; i <= ((JCTableDataModel) jTableView).getNumRows(); i++) {
                    if (jTable.isRowHidden(i) &&
                            ((JCTableDataModel) jTableView).getTableRowLabel(i).toString()
                                                           .equals(((JMenuItem) e.getSource()).getText())) {
                        jTable.setRowHidden(i, false);

                        int iTemp = hiddenRow.indexOf(((JMenuItem) e.getSource()).getText());
                        if (iTemp >= 0) {
                            hiddenRow.remove(iTemp);
                        }
                    }
                }
                if (delegate != null)
                {
                    delegate.processUserActionCommand(this, "unHideRow");
                }
                return;
            }
        } else if (e.getActionCommand().compareTo("unHideAll") == 0) {
            // UnHideAll applies only to row selections.
            if (rowOpe) {
                unHideAllRows();
                if (delegate != null)
                {
                    delegate.processUserActionCommand(this, "unHideRow");
                }
            }
        } else if (e.getActionCommand().compareTo("Ascending") == 0) {
            // Sorts ascending by every selected column, taken left to right from c_start and
            // translated to data-source indices.
            int numSelect = c_end - c_start + 1;
            int[] tempIndexForSort = new int[numSelect];
            int[] tempOrderForSort = new int[numSelect];

            for (i = 0; i < numSelect; i++) {
                tempIndexForSort[i] = ((Integer) labelMap.get(
                        ((JCTableDataModel) jTableView).getTableColumnLabel(c_start + i)))
                    .intValue();
                tempOrderForSort[i] = 0;
            }

            r_start = (autoFilterOn) ? 1 : 0;

            if (mSortVector == null)
            {
              jTable.resetSortedRows();
              jTable.sortByColumn(tempIndexForSort, tempOrderForSort, r_start,
                                  ((JCTableDataModel) jTableView).getNumRows() - 1);

              // The combo boxes of the sorted columns are rebuilt, since their item order follows
              // the row order.
              if (autoFilterOn) {
                for (j = 0; j < tempIndexForSort.length; j++) {
                    createComboBox(tempIndexForSort[j]);
                }
              }
            }
            else
            {
              jTable.resetSortedRows();
              jTable.sortByColumn(tempIndexForSort, tempOrderForSort, r_start,
                                    mSortVector.size() -1);
              SyncSortVector();
              if (autoFilterOn) {
                for (j = 0; j < tempIndexForSort.length; j++) {
                    createComboBox(tempIndexForSort[j]);
                }
              }
            }

        } else if (e.getActionCommand().compareTo("Descending") == 0) {
            // Same as "Ascending", with every direction set to descending (1).
            int numSelect = c_end - c_start + 1;
            int[] tempIndexForSort = new int[numSelect];
            int[] tempOrderForSort = new int[numSelect];

            for (i = 0; i < numSelect; i++) {
                tempIndexForSort[i] = ((Integer) labelMap.get(
                        ((JCTableDataModel) jTableView).getTableColumnLabel(c_start + i)))
                    .intValue();
                tempOrderForSort[i] = 1;
            }

            r_start = (autoFilterOn) ? 1 : 0;

            if (mSortVector == null)
            {
              jTable.resetSortedRows();
              jTable.sortByColumn(tempIndexForSort, tempOrderForSort, r_start,
                                  ((JCTableDataModel) jTableView).getNumRows() - 1);

              if (autoFilterOn) {
                for (j = 0; j < tempIndexForSort.length; j++) {
                    createComboBox(tempIndexForSort[j]);
                }
              }
            }
            else
            {
              jTable.resetSortedRows();
              jTable.sortByColumn(tempIndexForSort, tempOrderForSort, r_start,
                                    mSortVector.size() -1);
              SyncSortVector();
              if (autoFilterOn) {
                for (j = 0; j < tempIndexForSort.length; j++) {
                    createComboBox(tempIndexForSort[j]);
                }
              }
            }

        } else if (e.getActionCommand().compareTo("multiSort") == 0) {
            // The dialog is modal, so show blocks until it closes; only an opt of 0 applies the
            // criteria in multiSortOrder.
            sortDialog = new SortDialog(this, null);
            sortDialog.show();

            if (sortDialog.opt == 0) {
                //multicolumnSort
                int numSelect = multiSortOrder[0].length;

                int[] tempIndexForSort = new int[numSelect];

                int[] tempOrderForSort = new int[numSelect];

                for (i = 0; i < numSelect; i++) {
                    tempIndexForSort[i] = ((Integer) labelMap.get(
                            multiSortOrder[0][i])).intValue();

                    if (multiSortOrder[1][i].equals("Descending")) {
                        tempOrderForSort[i] = 1;
                    } else {
                        tempOrderForSort[i] = 0;
                    }
                }

                r_start = (autoFilterOn) ? 1 : 0;

                if (mSortVector == null)
                  jTable.sortByColumn(tempIndexForSort, tempOrderForSort, r_start,
                                    ((JCTableDataModel) jTableView).getNumRows() - 1);
                else
                {
                  jTable.sortByColumn(tempIndexForSort, tempOrderForSort, r_start,
                                    mSortVector.size() -1);
                  SyncSortVector();
                }
            }

            // The dialog is disposed and released each time; the next request builds a new one.
            sortDialog.dispose();
            sortDialog = null;
        } else if (e.getActionCommand().compareTo("resetRows") == 0) {
            // Sorted rows are reset only without a sort vector, since the vector's order is not
            // restored with them.
            if (mSortVector == null)
            {
              jTable.resetSortedRows();
            }
        } else if (e.getActionCommand().compareTo("GroupAscending") == 0) {
            // Sorts by the column linked to the selected one; popMenu offers this only when a link
            // exists for a single selected column.
            if (mSortVector == null)
            {
              jTable.sortByColumn(ascendingLink[c_start], 0);
            }
        } else if (e.getActionCommand().compareTo("GroupDescending") == 0) {
            if (mSortVector == null)
            {
              jTable.sortByColumn(descendingLink[c_start], 1);
            }
        } else if (e.getActionCommand().compareTo("print") == 0) {
            // Print, preview, pdf and ps only give title its default "temp" here; no output is
            // produced.
            if (title == null)
                title = "temp";
        } else if (e.getActionCommand().compareTo("preview") == 0) {
            if (title == null)
                title = "temp";
        } else if (e.getActionCommand().compareTo("csv") == 0) {
            // Exports with the title as file name proposal, defaulting to "temp", with the title
            // as first line.
            if (title == null)
                title = "temp";

            createCsv(title, true);
        } else if (e.getActionCommand().compareTo("pdf") == 0) {
            if (title == null)
                title = "temp";
        } else if (e.getActionCommand().compareTo("ps") == 0) {
            if (title == null)
                title = "temp";
        } else if (e.getActionCommand().compareTo("autofilter") == 0) {
            // Turning the filter on inserts an empty "SELECTION" row at index 0 of ds, puts a
            // combo box in each column of it and freezes it so it stays in view.
            if (!autoFilterOn) {
                countFilter = 0;
                // One entry per column, so each column holds at most one filter choice.
                autoList = new Object[((JCTableDataModel) jTableView).getNumColumns()][2];
                autoFilterOn = true;
                ds.addRow(0, "SELECTION", new Vector());

                for (int a = 0; a < ((JCTableDataModel) jTableView).getNumColumns();
                         a++) {
                    createComboBox(a);
                }

                jTable.setFrozenRows(1);

                if (delegate != null)
                {
                    delegate.processUserActionCommand(this, "autoFilterOn");
                }

                return;
            }
            // Turning it off shows every data row from index 1, deletes the filter row and
            // unfreezes rows.
            for (int a = 1; a < jTable.getNumRows(); a++) {
                jTable.setRowHidden(a, false);
            }
            autoFilterOn = false;
            autoList = null;
            ds.deleteRows(0, 1);
            jTable.setFrozenRows(0);

            if (delegate != null)
            {
                delegate.processUserActionCommand(this, "autoFilterOff");
            }
            return;
        } else if (e.getActionCommand().compareTo("comboBox") == 0) {
            // The blank first item means no choice and is ignored.
            if ((((JComboBox) e.getSource()).getSelectedItem() == null) ||
                    ((JComboBox) e.getSource()).getSelectedItem().equals("")) {
                return;
            }

            // An existing entry for the current column is updated, otherwise a new entry is
            // appended; choosing "5" then "7" in one column leaves a single entry with "7" and
            // countFilter at 1.
            if (countFilter != 0) {
                boolean exists = false;

                for (int a = 0; a < countFilter; a++) {
                    if (autoList[a][0].equals(((JCTableDataModel) jTableView).getTableColumnLabel(
                                    jTable.getCurrentColumn())) &&
                            !autoList[a][1].equals(((JComboBox) e.getSource()).getSelectedItem())) {
                        autoList[a][1] = ((JComboBox) e.getSource()).getSelectedItem();
                        exists = true;

                        break;
                    } else if (autoList[a][0].equals(
                                ((JCTableDataModel) jTableView).getTableColumnLabel(
                                    jTable.getCurrentColumn())) &&
                            autoList[a][1].equals(
                                ((JComboBox) e.getSource()).getSelectedItem())) {
                        exists = true;

                        break;
                    }
                }

                if (!exists) {
                    autoList[countFilter][0] = ((JCTableDataModel) jTableView).getTableColumnLabel(
                            jTable.getCurrentColumn());
                    autoList[countFilter++][1] = ((JComboBox) e.getSource()).getSelectedItem();
                }
            } else {
                autoList[countFilter][0] = ((JCTableDataModel) jTableView).getTableColumnLabel(
                        jTable.getCurrentColumn());
                autoList[countFilter++][1] = ((JComboBox) e.getSource()).getSelectedItem();
            }

            //make view Label Map
            viewLabelMap = new HashMap();

            for (int t = 0; t < ((JCTableDataModel) jTableView).getNumColumns();
                     t++)
                viewLabelMap.put(((JCTableDataModel) jTableView).getTableColumnLabel(
                        t), new Integer(t));

            // All data rows are shown again, then each filter is reapplied in entry order; filters
            // only look at visible rows, so they combine: "5" in one column then "12" in another
            // leaves rows matching both.
            for (i = 1; i < ((JCTableDataModel) jTableView).getNumRows(); i++) {
                jTable.setRowHidden(i, false);
            }

            boolean[] tempBool = new boolean[((JCTableDataModel) jTableView).getNumColumns()];

            // Each combo is rebuilt just before its filter runs, so it lists the values left by
            // the earlier filters.
            for (int p = 0; p < countFilter; p++) {
                createComboBox(((Integer) viewLabelMap.get(autoList[p][0])).intValue());

                // "(All)" filters nothing and keeps the filter cell black; any other choice turns
                // it blue.
                if (autoList[p][1].equals("(All)")) {
                    setCellColor(0,
                        ((Integer) viewLabelMap.get(autoList[p][0])).intValue(),
                        Color.black);
                } else if (autoList[p][1].equals("(Top 10...)")) {
                    filter10(p);

                    setCellColor(0,
                        ((Integer) viewLabelMap.get(autoList[p][0])).intValue(),
                        Color.blue);
                } else {
                    filter(p);
                    setCellColor(0,
                        ((Integer) viewLabelMap.get(autoList[p][0])).intValue(),
                        Color.blue);
                }

                tempBool[((Integer) viewLabelMap.get(autoList[p][0])).intValue()] = true;
            }

            // Columns without a filter get combos listing the values of the rows left visible.
            for (int q = 0; q < ((JCTableDataModel) jTableView).getNumColumns();
                     q++) {
                if (!tempBool[q]) {
                    createComboBox(q);
                }
            }

            if (delegate != null)
            {
                delegate.processUserActionCommand(this, "autoFilter");
            }

            return;
        } else if (menuItemAdded != null)
        {
          if (delegate != null)
          {
              delegate.processUserActionCommand(this, e.getActionCommand());
          }
        }
    }

    public Object[][] getAutoList() {
        return autoList;
    }

    /**
     * Same as switching the auto filter off, without telling the delegate.
     */
    public void clearAutoFilter() {
        if (!autoFilterOn) {
            return;
        }
        for (int a = 1; a < jTable.getNumRows(); a++) {
            jTable.setRowHidden(a, false);
        }
        autoFilterOn = false;
        autoList = null;
        ds.deleteRows(0, 1);
        jTable.setFrozenRows(0);
    }

    /**
     * Reapplies the saved filter choices, for example after the data changed. The entry array is
     * resized to the current column count, copying as many entries as both sizes allow; entries
     * with no label or item are skipped.
     */
    public void resetAutoFilter() {
        if (!autoFilterOn) {
            return;
        }
        countFilter = 0;
        Object[][] newList = new Object[((JCTableDataModel) jTableView).getNumColumns()][2];
        int tempSize = newList.length <= autoList.length ? newList.length : autoList.length;

        for (int a = 0; a < 2; a++) {
            for (int b = 0; b < tempSize; b++) {
                newList[b][a] = autoList[b][a];
            }
        }

        autoList = newList;

        boolean[] tempBool = new boolean[((JCTableDataModel) jTableView).getNumColumns()];

        for (int j = 0; j < autoList.length; j++) {
            if ((autoList[j][0] == null) || autoList[j][0].equals("") ||
                    (autoList[j][1] == null) || autoList[j][1].equals("")) {
                tempBool[j] = false;

                continue;
            }

            createComboBox(((Integer) viewLabelMap.get(autoList[j][0])).intValue());

            // The chosen item is written into the filter row cell so the combo shows it.
            jTableView.setTableDataItem(autoList[j][1], 0, ((Integer) viewLabelMap.get(
                    autoList[j][0])).intValue());

            if (autoList[j][1].equals("(All)")) {
                setCellColor(0,
                    ((Integer) viewLabelMap.get(autoList[j][0])).intValue(),
                    Color.black);
            } else if (autoList[j][1].equals("(Top 10...)")) {
                // Unlike the combo handler, rows are not unhidden first, so each filter works on
                // the rows already visible.
                filter10(j);
                setCellColor(0,
                    ((Integer) viewLabelMap.get(autoList[j][0])).intValue(),
                    Color.blue);
            } else {
                filter(j);
                setCellColor(0,
                    ((Integer) viewLabelMap.get(autoList[j][0])).intValue(),
                    Color.blue);
            }

            tempBool[((Integer) viewLabelMap.get(autoList[j][0])).intValue()] = true;
        }
        if (delegate != null)
        {
            delegate.processUserActionCommand(this, "autoFilter");
        }
    }

    /**
     * Shows every hidden row and drops its label from the hidden row list.
     */
    public void unHideAllRows() {
        for (int i = 0; i <= ((JCTableDataModel) jTableView).getNumRows(); i++) {
            if (jTable.isRowHidden(i)) {
                jTable.setRowHidden(i, false);

                int iTemp = hiddenRow.indexOf(((JCTableDataModel) jTableView).getTableRowLabel(
                            i).toString());
                if (iTemp >= 0) {
                    hiddenRow.remove(iTemp);
                }
            }
        }
    }

    /**
     * With a row selection, hides every visible data row above r_start (after the filter row when
     * it is on) and below r_end, recording each label once.
     */
    public void hideUnselectedRows() {
        if (!rowOpe) {
            return;
        }

        int firstRow=0;
        if (autoFilterOn) {
            firstRow=1;
        }

        for (int i = firstRow; i < r_start; i++) {
            if (jTable.isRowVisible(i)) {
                jTable.setRowHidden(i, true);
                if (!hiddenRow.contains(((JCTableDataModel) jTableView).getTableRowLabel(
                                    i)))                                                          {
                    hiddenRow.add(((JCTableDataModel) jTableView).getTableRowLabel(i));
                }
            }
        }

        for (int i = r_end + 1; i < ((JCTableDataModel) jTableView).getNumRows(); i++) {
            if (jTable.isRowVisible(i)) {
                jTable.setRowHidden(i, true);
                if (!hiddenRow.contains(((JCTableDataModel) jTableView).getTableRowLabel(
                                    i)))                                                          {
                    hiddenRow.add(((JCTableDataModel) jTableView).getTableRowLabel(i));
                }
            }
        }
    }

    /**
     * Hides one view row for row selections; the filter row 0 is never hidden.
     */
    public void hideRow(int rowX) {
        if (!rowOpe) {
            return;
        }

        if (autoFilterOn && rowX==0) {
            return;
        }

        if (jTable.isRowVisible(rowX)) {
            jTable.setRowHidden(rowX, true);

            if (!hiddenRow.contains(((JCTableDataModel) jTableView).getTableRowLabel(
                                rowX)))                                                          {
                hiddenRow.add(((JCTableDataModel) jTableView).getTableRowLabel(rowX));
            }
        }
    }

    /**
     * Shows one hidden view row for row selections and drops its label from the hidden list.
     */
    public void showRow(int rowX) {
        if (!rowOpe) {
            return;
        }

        if (jTable.isRowHidden(rowX)) {
            jTable.setRowHidden(rowX, false);

            int iTemp = hiddenRow.indexOf(((JCTableDataModel) jTableView).getTableRowLabel(
                        rowX).toString());
            if (iTemp >= 0) {
                hiddenRow.remove(iTemp);
            }
        }
    }

    /**
     * Writes the CSV: the optional title line, a line of visible column labels, each followed by a
     * comma, then one line per visible row. Values pass through csvValue, and a comma follows each
     * value except the one in the table's final column.
     */
    public void run() {
        StringBuffer b = new StringBuffer();

        if (header) {
            b.append(title);
            b.append("\n");
        }

        // Without a view, from the model-only constructor, the model is read directly.
        if (jTableView == null) {
            // no view: the model's rows as they are, and no table to hide any when built from a model
            for (int i = 0; i < ((JCTableDataModel) jTableModel).getNumColumns();
                     i++) {
                if (jTable == null || !jTable.isColumnHidden(i)) {
                    b.append(csvValue(((JCTableDataModel) jTableModel).getTableColumnLabel(i)));
                    b.append(",");
                }
            }

            b.append("\n");

            for (int i = 0; i < ((JCTableDataModel) jTableModel).getNumRows();
                     i++) {
                if (jTable == null || !jTable.isRowHidden(i)) {
                    for (int j = 0;
                             j < ((JCTableDataModel) jTableModel).getNumColumns();
                             j++) {
                        if (jTable == null || !jTable.isColumnHidden(j)) {
                            b.append(csvValue(((JCTableDataModel) jTableModel).getTableDataItem(i,
                                    j)));

                            if (j < (((JCTableDataModel) jTableModel).getNumColumns() - 1)) {
                                b.append(",");
                            }
                        }
                    }

                    b.append("\n");
                }
            }
        } else {
            for (int i = 0; i < ((JCTableDataModel) jTableView).getNumColumns();
                     i++) {
                if (!jTable.isColumnHidden(i)) {
                    b.append(csvValue(((JCTableDataModel) jTableView).getTableColumnLabel(i)));
                    b.append(",");
                }
            }

            b.append("\n");

            for (int i = 0; i < ((JCTableDataModel) jTableView).getNumRows();
                     i++) {
                if (!jTable.isRowHidden(i)) {
                    for (int j = 0;
                             j < ((JCTableDataModel) jTableView).getNumColumns();
                             j++) {
                        if (!jTable.isColumnHidden(j)) {
                            b.append(csvValue(((JCTableDataModel) jTableView).getTableDataItem(i, j)));

                            if (j < (((JCTableDataModel) jTableView).getNumColumns() - 1)) {
                                b.append(",");
                            }
                        }
                    }

                    b.append("\n");
                }
            }
        }

        String finality = b.toString();

        // The writer is closed by try-with-resources; FileWriter uses the platform's default
        // encoding, and any failure is printed.
        try (OutputStreamWriter fileW = new java.io.FileWriter(fname)) {
            fileW.write(finality, 0, finality.length());
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    /** A CSV field: quoted, with its quotes doubled, when it holds a comma, a quote or a line break. */
    static String csvValue(Object value) {
        // A null value becomes the text "null".
        String s = String.valueOf(value);
        if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0)
            return s;
        // Example: a,b becomes "a,b" in quotes, and say "x" becomes "say ""x""" with each inner
        // quote doubled.
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    /**
     * The popup shown is the one popMenu last built.
     */
    private void checkPopup(MouseEvent event) {
        if (event.isPopupTrigger()) {
            popup.show(jTable, event.getX(), event.getY());
        }
    }

    /**
     * Appends the visible cells of the selection, tab-separated, one line per visible row with the
     * last tab removed, and puts the buffer's whole text on the system clipboard.
     */
    private void basicCopy(StringBuffer b) {
        for (int i = r_start; i <= r_end; i++) {
            if (!jTable.isRowHidden(i)) {
                for (int j = c_start; j <= c_end; j++) {
                    if (!jTable.isColumnHidden(j)) {
                        b.append(((JCTableDataModel) jTableView).getTableDataItem(i, j));
                        b.append("\t");
                    }
                }
                b.deleteCharAt(b.length() - 1);
                b.append("\n");
            }
        }

        String finalstring = b.toString();
        stsel = new StringSelection(finalstring);
        system = Toolkit.getDefaultToolkit().getSystemClipboard();
        system.setContents(stsel, stsel);
    }

    /**
     * Resets editable selected cells by editor type: "" for string editors, false for check boxes,
     * null otherwise.
     */
    private void basicClear() {
        for (int i = r_start; i <= r_end; i++) {
            for (int j = c_start; j <= c_end; j++) {
                if (jTable.isEditable(i, j)) {
                    if (jTableView.getCellEditor(i, j) instanceof com.klg.jclass.cell.editors.JCStringCellEditor) {
                        jTableView.setTableDataItem("", i, j);
                    } else if (jTableView.getCellEditor(i, j) instanceof com.klg.jclass.cell.editors.JCCheckBoxCellEditor) {
                        jTableView.setTableDataItem(new Boolean(false), i, j);
                    } else {
                        jTableView.setTableDataItem(null, i, j);
                    }
                }
            }
        }

        // Each selected column is reported changed on ds by its data-source index, so listeners on
        // the data source see the cleared values.
        if (ds != null) {
            for (int k = c_start; k <= c_end; k++) {
                int tempIndex = ((Integer) labelMap.get(
                        ((JCTableDataModel) jTableView).getTableColumnLabel(k))).intValue();
                ds.fireColumnChanged(tempIndex);
            }
        }
    }

    /**
     * Writes clipboard text from the selection's top-left cell, splitting lines on newlines and
     * cells on tabs. StringTokenizer skips empty tokens, so "1\t\t3" fills two adjacent cells with
     * 1 and 3.
     */
    private void basicPaste() {
        try {
            Transferable oDataObject = system.getContents(this);
            String sData = (String) oDataObject.getTransferData(DataFlavor.stringFlavor);
            StringTokenizer m = new StringTokenizer(sData, "\n");
            int row = 0;

            while (m.hasMoreTokens()) {
                rowstring = m.nextToken();

                StringTokenizer T = new StringTokenizer(rowstring, "\t");
                int col = 0;

                while (T.hasMoreTokens()) {
                    value = T.nextToken();

                    // Each value falling past the last row or column is reported to the delegate
                    // as "OverfillPaste".
                    if (delegate != null && ((row + r_start) >= ((JCTableDataModel) jTableView).getNumRows() || (col + c_start) >= ((JCTableDataModel) jTableView).getNumColumns() )) {
                        delegate.processUserActionCommand(this,
                            "OverfillPaste");
                    }

                    //values falling outside the table are skipped
                    if ((row + r_start) < ((JCTableDataModel) jTableView).getNumRows()
                            && (col + c_start) < ((JCTableDataModel) jTableView).getNumColumns()) {
                        jTableView.setTableDataItem(value, row + r_start, col +
                            c_start);
                    }

                    col++;
                }
                row++;
            }

            if (delegate != null)
            {
                delegate.processUserActionCommand(this, "CommitPaste");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* SELECTION LISTENER METHODS */
    void selectCell(com.klg.jclass.table.JCSelectEvent e) {
        // Selection hooks, presumably called by the selection listeners added in standardpkg and
        // clipping; each only forwards to the delegate.
        if (delegate != null)
        {
            delegate.processSelectCell(this, e);
        }
    }

    void beforeSelectCell(com.klg.jclass.table.JCSelectEvent e) {
        if (delegate != null)
        {
            delegate.processBeforeSelectCell(this, e);
        }
    }

    void afterSelectCell(com.klg.jclass.table.JCSelectEvent e) {
        if (delegate != null)
        {
            delegate.processAfterSelectCell(this, e);
        }
    }

    /**
     * Widens -1 bounds: a c_start of -1 selects columns 0 to n-1 and marks a row operation, an
     * r_start of -1 selects rows 0 to m-1 and marks a column operation. A single cell leaves both
     * flags false.
     */
    private void labelSelection() {
        columnOpe = false;
        rowOpe = false;
        if (c_start == -1) {
            rowOpe = true;
            c_start = 0;
            c_end = ((JCTableDataModel) jTableView).getNumColumns() - 1;
        }
        if (r_start == -1) {
            columnOpe = true;
            r_start = 0;
            r_end = ((JCTableDataModel) jTableView).getNumRows() - 1;
        }
    }

    /**
     * Builds both label maps; with duplicate labels the later column wins.
     */
    private void setMap() {
        labelMap = new HashMap();

        for (int t = 0; t < ((JCTableDataModel) jTableModel).getNumColumns();
                 t++) {
            labelMap.put(((JCTableDataModel) jTableModel).getTableColumnLabel(t),
                new Integer(t));
        }

        viewLabelMap = new HashMap();

        for (int t = 0; t < ((JCTableDataModel) jTableView).getNumColumns();
                 t++) {
            viewLabelMap.put(((JCTableDataModel) jTableView).getTableColumnLabel(t),
                new Integer(t));
        }
    }

    /**
     * A unique cell style is fetched so the colour changes only this cell.
     */
    private void setCellColor(int row, int col, Color color) {
        CellStyleModel csm = jTable.getUniqueCellStyle(row, col);
        csm.setForeground(color);
        jTable.setCellStyle(row, col, csm);
    }

    private void filterCustom(int index) {
    }

    /**
     * Keeps the visible data rows whose value in the filter column is among the 10 most frequent
     * values, hiding the rest. With values A five times, B three times and C once, all rows stay;
     * with 12 distinct values, rows holding the 2 least frequent are hidden.
     */
    private void filter10(int index) {
        ArrayList storeList = new ArrayList();

        //twod array which stores index used in storeList, # of count
        int[][] storeAmount = new int[((JCTableDataModel) jTableView).getNumRows()][2];

        //fill up storeList and counting
        for (int i = 1; i < ((JCTableDataModel) jTableView).getNumRows(); i++) {
            if (jTable.isRowHidden(i))
                continue;

            if (storeList.contains(((JCTableDataModel) jTableView).getTableDataItem(i,
                                ((Integer) viewLabelMap.get(autoList[index][0])).intValue()))) {
                storeAmount[storeList.indexOf(((JCTableDataModel) jTableView)
                         .getTableDataItem(i,
                              ((Integer) viewLabelMap.get(autoList[index][0]))
                              .intValue()))][1]++;
            } else {
                storeList.add(((JCTableDataModel) jTableView).getTableDataItem(i,
                        ((Integer) viewLabelMap.get(autoList[index][0])).intValue()));

                // Each storeAmount entry is {index in storeList, count}, filled in first-seen
                // order.
                storeAmount[storeList.size() - 1][0] = storeList.size() - 1;
                storeAmount[storeList.size() - 1][1] = 1;
            }
        }

        //nway selection sort, sort results based on storeAmount
        //copy the counts before sorting
        int[][] tempInt = new int[storeList.size()][2];

        for (int i = 0; i < storeList.size(); i++) {
            tempInt[i][0] = storeAmount[i][0];
            tempInt[i][1] = storeAmount[i][1];
        }

        // sort the array by count, smallest first

        for (int i = 0; i < storeList.size(); ++i) {
            int min = i;

            for (int j = i; j < storeList.size(); ++j) {
                if (tempInt[j][1] < tempInt[min][1]) {
                    min = j; // remember the index instead of value
                }
            }

            // swap values at i and min
            int[] value;
            value = tempInt[i];
            tempInt[i] = tempInt[min];
            tempInt[min] = value;
        }

        storeAmount = tempInt;
        tempInt = null;

        //update those rows
        int numLoops = storeList.size();

        if (storeList.size() <= 10)
        {
            numLoops = storeList.size();
        }else
        {
            numLoops = 10;
        }

        //if greater than 10 only show 10
        for (int i = 1; i < jTable.getNumRows(); i++) {
            if (jTable.isRowHidden(i))
                continue;

            // Each visible row is compared with the top values, read from the end; a match shows
            // it, and rows matching none end up hidden.
            for (int j = 1; j < numLoops + 1; j++) {
                if (storeList.get(storeAmount[storeList.size() - j][0])
                                 .equals(((JCTableDataModel) jTableView).getTableDataItem(i,
                                      ((Integer) viewLabelMap.get(
                                          autoList[index][0]))
                                      .intValue()))) {
                    jTable.setRowHidden(i, false);

                    break;
                }
                jTable.setRowHidden(i, true);
            }
        }
    }

    /**
     * Hides visible data rows whose value differs from the chosen item. If no visible row holds
     * the item, nothing is hidden; null cells never match and are hidden.
     */
    private void filter(int index) {
        boolean itemExists = false;

        for (int i = 1; i < jTable.getNumRows(); i++) {
            if (jTable.isRowHidden(i))
                continue;

            if (autoList[index][1].equals(((JCTableDataModel) jTableView).getTableDataItem(i,
                            ((Integer) viewLabelMap.get(autoList[index][0])).intValue()))) {
                itemExists = true;
                break;
            }
        }

        if (!itemExists)
            return;

        for (int i = 1; i < jTable.getNumRows(); i++) {
            if (jTable.isRowHidden(i))
                continue;

            if (autoList[index][1].equals(((JCTableDataModel) jTableView).getTableDataItem(i,
                            ((Integer) viewLabelMap.get(autoList[index][0])).intValue()))) {
                jTable.setRowHidden(i, false);
            } else {
                jTable.setRowHidden(i, true);
            }
        }
    }

    /**
     * Installs a combo editor in filter row cell a with items "", "(All)", "(Top 10...)" and then
     * each distinct non-null value from visible data rows in row order; choices return to
     * actionPerformed as "comboBox". Errors are printed.
     */
    private void createComboBox(int a) {
        try {
            ArrayList al = new ArrayList();
            al.add("");
            al.add("(All)");
            al.add("(Top 10...)");

            for (int i = 1; i < ((JCTableDataModel) jTableView).getNumRows(); i++) {
                if (jTable.isRowHidden(i)) {
                    continue;
                }
                if (((JCTableDataModel) jTableView).getTableDataItem(i, a) == null) {
                    continue;
                }
                if (al.contains(((JCTableDataModel) jTableView).getTableDataItem(i, a))) {
                    continue;
                }
                al.add(((JCTableDataModel) jTableView).getTableDataItem(i, a));
            }

            Object[] tempList = new Object[al.size()];
            tempList = al.toArray();

            JCComboBoxCellEditor jList = new JCComboBoxCellEditor(tempList);
            ((JComboBox) jList).setActionCommand("comboBox");
            ((JComboBox) jList).addActionListener(this);

            CellStyleModel csm = jTable.getUniqueCellStyle(0, a);
            csm.setEditable(true);
            csm.setCellEditor(jList);
            jTable.setCellStyle(0, a, csm);
        } catch (Exception e) {
            System.err.println("Error in createComboBox: " + e.toString());
            return;
        }
    }

    /**
     * Builds a new popup for the current selection; earlier menus are discarded.
     */
    void popMenu() {
        labelSelection();

        //true when every selected cell is editable
        editable = true;

        // The break only leaves the inner loop; the flag's value is the same either way.
        for (int i = r_start; i <= r_end; i++) {
            for (int j = c_start; j <= c_end; j++) {
                if (!jTable.isEditable(i, j)) {
                    editable = false;

                    break;
                }
            }
        }

        //true when at least one selected cell is editable
        hasEditableCell = false;

        for (int i = r_start; i <= r_end; i++) {
            for (int j = c_start; j <= c_end; j++) {
                if (jTable.isEditable(i, j)) {
                    hasEditableCell = true;

                    break;
                }
            }
        }

        popup = new JPopupMenu();

        JMenuItem mi;

        if (editable) {
            mi = new JMenuItem("Cut Contents");
            popup.add(mi);
            mi.addActionListener(this);
            mi.setActionCommand("cut");

            mi = new JMenuItem("Paste");
            popup.add(mi);
            mi.addActionListener(this);
            mi.setActionCommand("paste");

            popup.addSeparator();
        }

        if (hasEditableCell) {
            mi = new JMenuItem("Clear Contents");
            popup.add(mi);
            mi.addActionListener(this);
            mi.setActionCommand("clear");

            popup.addSeparator();
        }

        // Hide, Lock, UnHide and UnLock are offered only when whole rows or columns are selected,
        // each subject to its allow flag.
        if (columnOpe || rowOpe) {
            if ((allowHideColumn && columnOpe) || (allowHideRow && rowOpe)) {
                mi = new JMenuItem("Hide");
                popup.add(mi);
                mi.addActionListener(this);
                mi.setActionCommand("hide");
            }

            if (allowLock) {
                mi = new JMenuItem("Lock");
                popup.add(mi);
                mi.addActionListener(this);
                mi.setActionCommand("lock");
            }

            if ((allowHideColumn && columnOpe) || (allowHideRow && rowOpe)) {
                JMenu unHideMenu = new JMenu("UnHide...");

                if (columnOpe && !hiddenColumn.isEmpty()) {
                    for (int i = 0; i < hiddenColumn.size(); i++) {
                        mi = new JMenuItem(hiddenColumn.get(i).toString());
                        unHideMenu.add(mi);
                        mi.addActionListener(this);
                        mi.setActionCommand("unHide");
                    }

                    popup.add(unHideMenu);
                }

                if (rowOpe && !hiddenRow.isEmpty()) {
                    for (int i = 0; i < hiddenRow.size(); i++) {
                        mi = new JMenuItem(hiddenRow.get(i).toString());
                        unHideMenu.add(mi);
                        mi.addActionListener(this);
                        mi.setActionCommand("unHide");
                    }

                    popup.add(unHideMenu);

                    mi = new JMenuItem("UnHideAll");
                    popup.add(mi);
                    mi.addActionListener(this);
                    mi.setActionCommand("unHideAll");
                }
            }

            // UnLock is offered only when something is frozen along the selected axis.
            if (allowLock) {
                mi = new JMenuItem("UnLock");
                mi.addActionListener(this);
                mi.setActionCommand("unlock");

                if (columnOpe && (jTable.getFrozenColumns() != 0)) {
                    popup.add(mi);
                }

                if (rowOpe && (jTable.getFrozenRows() != 0)) {
                    popup.add(mi);
                }
            }
        }

        // Sorting is offered for any selection that is not whole rows.
        if (!rowOpe && allowMultiSort) {
            JMenu sortMenu = new JMenu("Sort...");

            mi = new JMenuItem("Ascending");
            sortMenu.add(mi);
            mi.addActionListener(this);
            mi.setActionCommand("Ascending");

            mi = new JMenuItem("Descending");
            sortMenu.add(mi);
            mi.addActionListener(this);
            mi.setActionCommand("Descending");

            mi = new JMenuItem("Multiple");
            sortMenu.add(mi);
            mi.addActionListener(this);
            mi.setActionCommand("multiSort");

            mi = new JMenuItem("Reset Sorted Rows");
            sortMenu.add(mi);
            mi.addActionListener(this);
            mi.setActionCommand("resetRows");

            popup.add(sortMenu);

            //group sort only for a single column that is linked to another one
            if ((c_start == c_end) &&
                    ((ascendingLink != null && ascendingLink[c_start] != c_start) ||
                     (descendingLink != null && descendingLink[c_start] != c_start))) {
                popup.addSeparator();

                JMenu groupMenu = new JMenu("Group Sort...");

                if (ascendingLink != null && ascendingLink[c_start] != c_start) {
                    mi = new JMenuItem("Group Ascending");
                    groupMenu.add(mi);
                    mi.addActionListener(this);
                    mi.setActionCommand("GroupAscending");
                }

                if (descendingLink != null && descendingLink[c_start] != c_start) {
                    mi = new JMenuItem("Group Descending");
                    groupMenu.add(mi);
                    mi.addActionListener(this);
                    mi.setActionCommand("GroupDescending");
                }

                popup.add(groupMenu);
            }

            popup.addSeparator();
        }

        JMenu copyMenu = new JMenu("Copy ...");

        mi = new JMenuItem("Copy Contents");
        copyMenu.add(mi);
        mi.addActionListener(this);
        mi.setActionCommand("Copy");

        mi = new JMenuItem("Copy Contents with Header");
        copyMenu.add(mi);
        mi.addActionListener(this);
        mi.setActionCommand("CopyH");

        mi = new JMenuItem("Copy Whole Table");
        copyMenu.add(mi);
        mi.addActionListener(this);
        mi.setActionCommand("CopyW");

        mi = new JMenuItem("Copy Whole with Header");
        copyMenu.add(mi);
        mi.addActionListener(this);
        mi.setActionCommand("CopyWH");

        popup.add(copyMenu);

        JMenu exportMenu = new JMenu("Print/Export");

        mi = new JMenuItem("Create 'csv' file");
        exportMenu.add(mi);
        mi.addActionListener(this);
        mi.setActionCommand("csv");

        popup.add(exportMenu);

        if (allowAutoFilter) {
            mi = new JMenuItem("Auto Filter");
            popup.add(mi);
            mi.addActionListener(this);
            mi.setActionCommand("autofilter");
        }

        // Separators tagged "row_" or "col_" appear only for that selection kind; "col_" items
        // only when their text equals the selected column's label, "row_" items for row
        // selections, and untagged items always.
        if (menuItemAdded != null) {
            popup.addSeparator();

            //commands starting with "row_" / "col_" only show for row / column selections
            for (int i = 0; i < menuItemAdded.size(); i++) {
                String cmd = (String) menuCmdAdded.get(i);

                if (menuItemAdded.get(i).equals("separator")) {
                    if (cmd.startsWith("row_")) {
                        if (rowOpe) {
                            popup.addSeparator();
                        }
                    } else if (cmd.startsWith("col_")) {
                        if (columnOpe) {
                            popup.addSeparator();
                        }
                    } else {
                        popup.addSeparator();
                    }
                } else if (cmd.startsWith("col_")) {
                    if (columnOpe && menuItemAdded.get(i).equals(
                            ((JCTableDataModel) jTableView).getTableColumnLabel(c_start))) {
                        mi = new JMenuItem((String) menuItemAdded.get(i));
                        popup.add(mi);
                        mi.addActionListener(this);
                        mi.setActionCommand(cmd);
                    }
                } else if (cmd.startsWith("row_")) {
                    if (rowOpe) {
                        mi = new JMenuItem((String) menuItemAdded.get(i));
                        popup.add(mi);
                        mi.addActionListener(this);
                        mi.setActionCommand(cmd);
                    }
                } else {
                    mi = new JMenuItem((String) menuItemAdded.get(i));
                    popup.add(mi);
                    mi.addActionListener(this);
                    mi.setActionCommand(cmd);
                }
            }
        }
    }

    /**
     * Modal dialog with the available columns on the left and the chosen sort columns with
     * direction icons on the right. It edits the outer selectedList and selectedOrder directly,
     * and a single " " entry stands for an empty choice.
     */
    static class SortDialog extends JDialog implements ActionListener,
        MouseListener {
        JList oList, sList;
        ArrayList originalList;
        protected int opt;
        Object[] selList;
        ImageIcon[] direction;
        private ImageIcon ascImage, descImage;
        final JcTableAdapter outer;
        private int selected;

        /**
         * Ascending and Descending move the chosen available column to the end of the sort list,
         * replacing the " " placeholder; UnSelect moves one back; Up and Down swap neighbours in
         * both lists.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getActionCommand().compareTo("Ascending") == 0 && !oList.isSelectionEmpty()) { //when ascending is chosen
                if (outer.selectedList.get(0).equals(" ")) {
                    outer.selectedList.set(0, oList.getSelectedValue());
                    originalList.remove(originalList.indexOf(
                            oList.getSelectedValue()));
                } else {
                    outer.selectedList.add(oList.getSelectedValue());
                    originalList.remove(originalList.indexOf(
                            oList.getSelectedValue()));
                }
                outer.selectedOrder.add("Ascending");
            } else if (e.getActionCommand().compareTo("Descending") == 0 && !oList.isSelectionEmpty()) {
                if (outer.selectedList.get(0).equals(" ")) {
                    outer.selectedList.set(0, oList.getSelectedValue());
                    originalList.remove(originalList.indexOf(
                            oList.getSelectedValue()));
                } else {
                    outer.selectedList.add(oList.getSelectedValue());
                    originalList.remove(originalList.indexOf(
                            oList.getSelectedValue()));
                }
                outer.selectedOrder.add("Descending");
            } else if (e.getActionCommand().compareTo("UnSelect") == 0 && !sList.isSelectionEmpty()) {
                originalList.add(sList.getSelectedValue());
                outer.selectedOrder.remove(outer.selectedList.indexOf(
                        sList.getSelectedValue()));
                outer.selectedList.remove(outer.selectedList.indexOf(
                        sList.getSelectedValue()));

                if (outer.selectedList.isEmpty()) {
                    outer.selectedList.add(" ");
                }
            } else if (e.getActionCommand().compareTo("Up") == 0) {
                selected = outer.selectedList.indexOf(sList.getSelectedValue());

                if (selected > 0) {
                    // The inner set returns the old neighbour, which the outer set stores at
                    // selected; with [A, B] and B selected, the lists become [B, A].
                    outer.selectedOrder.set(selected,
                        outer.selectedOrder.set(selected - 1,
                            outer.selectedOrder.get(selected)));
                    outer.selectedList.set(selected,
                        outer.selectedList.set(selected - 1,
                            sList.getSelectedValue()));
                    selected--;
                }
            } else if (e.getActionCommand().compareTo("Down") == 0) {
                selected = outer.selectedList.indexOf(sList.getSelectedValue());

                if (selected >= 0 && selected < (outer.selectedList.size() - 1)) {
                    outer.selectedOrder.set(selected,
                        outer.selectedOrder.set(selected + 1,
                            outer.selectedOrder.get(selected)));
                    outer.selectedList.set(selected,
                        outer.selectedList.set(selected + 1,
                            sList.getSelectedValue()));
                    selected++;
                }
            }

            // Both lists are redrawn after any button and the moved entry stays selected.
            oList.setListData(originalList.toArray());

            showingList();
            sList.setListData(outer.selectedList.toArray());
            sList.addSelectionInterval(selected, selected);
            outer.sortDialog.repaint();
        }

        /**
         * Icons share indices with selectedList; the placeholder gets none, since selectedOrder
         * has no entry for it.
         */
        private void showingList() {
            //rebuild the displayed selection list and its direction icons
            selList = outer.selectedList.toArray();
            direction = new ImageIcon[outer.selectedList.size()];

            for (int a = 0; a < outer.selectedOrder.size(); a++) {
                if (outer.selectedOrder.get(a).equals("Descending")) {
                    direction[a] = descImage;
                } else {
                    direction[a] = ascImage;
                }
            }
        }

        /**
         * Lists every column not ending in "$hid". Earlier criteria are kept only if all their
         * labels are still available, in which case those columns leave the available list;
         * otherwise the criteria restart empty.
         */
        SortDialog(JcTableAdapter outer, JFrame parent) {
            super(parent, "Sort Order Selection", true);
            this.outer = outer;
            opt = -1;

            originalList = new ArrayList();

            if (ascImage == null) {
                try {
                    ascImage = new ImageIcon("UpMove.gif");
                    descImage = new ImageIcon("DownMove.gif");
                } catch (Exception e) {
                    System.err.println("Error in SortDialog:"); e.printStackTrace(); 
                }
            }

            for (int i = 0; i < outer.jTable.getNumColumns(); i++) {
                // do not add hidden columns to list
                if (!((JCTableDataModel) outer.jTableView).getTableColumnLabel(i)
                                                              .toString()
                                                              .endsWith("$hid")) {
                    originalList.add(((JCTableDataModel) outer.jTableView).getTableColumnLabel(i));
                }
            }

            boolean isAll = true;
            boolean noFound = false;

            // noFound is true when the current label was found; the first label not found stops
            // the check and discards the earlier criteria.
            if (outer.multiSortCriteria) {
                for (int j = 0; j < outer.selectedList.size(); j++) {
                    for (int k = 0; k < originalList.size(); k++) {
                        if (outer.selectedList.get(j).equals(originalList.get(k))) {
                            originalList.remove(k);
                            noFound = true;

                            break;
                        }
                    }

                    if (!noFound) {
                        isAll = false;

                        break;
                    } else {
                        isAll = true;
                        noFound = false;
                    }
                }
            }

            // Fresh lists are created and the flag set, so reopening the dialog later reuses this
            // choice.
            if (!isAll || !outer.multiSortCriteria) {
                outer.selectedList = new ArrayList();
                outer.selectedOrder = new ArrayList();
                outer.multiSortCriteria = true;
            }

            getContentPane().setLayout(new BorderLayout());

            JPanel mainPanel = new JPanel(new FlowLayout());

            JPanel SOpanel = new JPanel(new BorderLayout());
            SOpanel.setPreferredSize(new Dimension(120, 200));

            oList = new JList(originalList.toArray()); //original Sort list
            oList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            JScrollPane oListScrollPane = new JScrollPane(oList);
            SOpanel.add(new JLabel("Column List"), BorderLayout.NORTH);
            SOpanel.add(oListScrollPane, BorderLayout.CENTER);
            mainPanel.add(SOpanel);

            JPanel SOpanel2 = new JPanel(new GridLayout(7, 1));

            SOpanel2.add(new JLabel("Select Column"));

            javax.swing.AbstractButton b = new javax.swing.JButton("Ascending");
            b.addActionListener(this);
            b.setActionCommand("Ascending");
            SOpanel2.add(b);

            b = new javax.swing.JButton("Descending");
            b.addActionListener(this);
            b.setActionCommand("Descending");
            SOpanel2.add(b);

            ImageIcon i1 = new ImageIcon("LeftArrow.gif");
            b = new javax.swing.JButton("Left");
            b.addActionListener(this);
            b.setActionCommand("UnSelect");
            SOpanel2.add(b);

            SOpanel2.add(new JLabel("Select Order"));

            i1 = new ImageIcon("UpArrow.gif");
            b = new javax.swing.JButton("Up");
            b.addActionListener(this);
            b.setActionCommand("Up");
            SOpanel2.add(b);

            i1 = new ImageIcon("DownArrow.gif");
            b = new javax.swing.JButton("Down");
            b.addActionListener(this);
            b.setActionCommand("Down");
            SOpanel2.add(b);

            mainPanel.add(SOpanel2);

            JPanel SOpanel3 = new JPanel(new BorderLayout());
            SOpanel3.setPreferredSize(new Dimension(120, 200));
            SOpanel3.add(new JLabel("Selected List"), BorderLayout.NORTH);

            // An empty choice shows the " " placeholder with no icon.
            if (outer.selectedList.isEmpty() || !outer.multiSortCriteria) {
                if (outer.selectedList.isEmpty()) {
                    outer.selectedList.add(" ");
                }

                direction = new ImageIcon[1];
                selList = outer.selectedList.toArray();
            } else {
                showingList();
            }

            sList = new JList(selList); //selected Sort list
            sList.setCellRenderer(new IconCellRenderer(this));
            sList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            sList.addMouseListener(this);

            JScrollPane sListScrollPane = new JScrollPane(sList);
            SOpanel3.add(sListScrollPane, BorderLayout.CENTER);

            mainPanel.add(SOpanel3);

            JPanel buttonPanel = new JPanel(new FlowLayout());
            b = new javax.swing.JButton("OK");
            b.addActionListener(new SortDialogOkAction(this));
            buttonPanel.add(b);

            b = new javax.swing.JButton("Cancel");
            b.addActionListener(new SortDialogCancelAction(this));
            buttonPanel.add(b);

            b = new javax.swing.JButton("Clear");
            b.addActionListener(new SortDialogClearAction(this));

            buttonPanel.add(b);

            getContentPane().add(buttonPanel, BorderLayout.SOUTH);
            getContentPane().add(mainPanel, BorderLayout.CENTER);
            pack();
            setResizable(false);

            // Position uses the table's width and height: a 400x250 dialog over an 800x600 table
            // goes to (200, 175), clamped at 0.
            Dimension dialogSize = getSize();
            Dimension frmSize = outer.jTable.getSize();

            setBounds(Math.max((frmSize.width - dialogSize.width) / 2, 0),
                Math.max((frmSize.height - dialogSize.height) / 2, 0),
                dialogSize.width, dialogSize.height);
        }

        /**
         * A double click on a chosen column flips its direction and icon.
         */
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2) {
                int index = outer.selectedList.indexOf(((JList) e.getSource())
                                                           .getSelectedValue());
                if (index < 0 || index >= outer.selectedOrder.size())
                    return;

                if (outer.selectedOrder.get(index).equals("Ascending")) {
                    outer.selectedOrder.set(index, "Descending");
                    direction[index] = descImage;
                } else {
                    outer.selectedOrder.set(index, "Ascending");
                    direction[index] = ascImage;
                }

                sList.setListData(outer.selectedList.toArray());
                outer.sortDialog.repaint();
            }
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        /**
         * Draws each chosen column as its label after a space, with its direction icon; selected
         * rows are white on navy.
         */
        static class IconCellRenderer extends JLabel implements ListCellRenderer {
            Color highlightColor;
            private final SortDialog holder;

            IconCellRenderer(SortDialog holder) {
                super();
                this.holder = holder;
                highlightColor = new Color(0, 0, 128);
                setOpaque(true);
            }

            public Component getListCellRendererComponent(JList list,
                Object value, int modelIndex, boolean isSelected,
                boolean hasFocus) {
                // An index of -1 falls back to the list's selection, and with none the label is
                // returned unchanged.
                if (modelIndex == -1) {
                    modelIndex = list.getSelectedIndex();

                    if (modelIndex == -1) {
                        return this;
                    }
                }

                setText(" " + holder.selList[modelIndex]);
                setIcon(holder.direction[modelIndex]);

                if (isSelected) {
                    setBackground(highlightColor);
                    setForeground(Color.white);
                } else {
                    setBackground(Color.white);
                    setForeground(Color.black);
                }

                return this;
            }
        }
    }


    public void setDelegate(JcTableAdapterDelegate be)
    {
        delegate = be;
    }

    /**
     * Linear search by label, returning -100 when absent; with labels "A", "B", key "B" gives 1.
     */
    public static int getViewIndexViaColumnLabel(DataViewModel model, String key)
    {
        for (int i = 0; i < ((JCTableDataModel) model).getNumColumns(); i++) {
            if (((JCTableDataModel) model).getTableColumnLabel(i).equals(key))
                return i;
        }
        return -100;
    }

    public static int getViewIndexViaRowLabel(DataViewModel model, String key)
    {
        for (int i = 0; i < ((JCTableDataModel) model).getNumRows(); i++) {
            if (((JCTableDataModel) model).getTableRowLabel(i).equals(key))
                return i;
        }
        return -100;
    }

    public static int getDataIndexViaColumnLabel(TableDataModel data, String key)
    {
        for (int i = 0; i < ((JCTableDataModel) data).getNumColumns(); i++) {
            if (((JCTableDataModel) data).getTableColumnLabel(i).equals(key))
                return i;
        }
        return -100;
    }

    /**
     * Searches the data source's row labels rather than the view's.
     */
    public static int getDataIndexViaRowLabel(JCEditableVectorDataSource data, String key)
    {
        for (int i = 0; i < ((JCVectorDataSource) data).getNumRows(); i++) {
            if (((JCVectorDataSource) data).getTableRowLabel(i).equals(key))
                return i;
        }
        return -100;
    }

    /**
     * Row labels must be Strings, since the result is cast to String.
     */
    public static String getRowLabelViaViewIndex(DataViewModel model, int viewIndex)
    {
        return (String) ((JCTableDataModel) model).getTableRowLabel(viewIndex);
    }

    public static String getRowLabelViaDataIndex(TableDataModel data, int dataIndex)
    {
        return (String) ((JCTableDataModel) data).getTableRowLabel(dataIndex);
    }
}
