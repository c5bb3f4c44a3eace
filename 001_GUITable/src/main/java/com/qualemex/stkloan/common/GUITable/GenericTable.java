/*
 * Wraps a JClass LiveTable as a reusable grid that is configured with column labels and per-column
 * format codes, filled from Vectors, and restyled cell by cell. setDisplay runs setNumColumns,
 * then setColumnLabels, then loadUserConfig, and setColumnLabels builds the JcTableAdapter that
 * owns the popup menu, sorting, filtering, CSV export and column config. The adapter calls back
 * into this class as its delegate, and the class forwards in-range cell edits and mouse clicks to
 * one GenericTableListener. StartUpdate and EndUpdate detach and reattach the table as a data
 * listener around changes made in code, so edits made by the program do not echo back. For
 * printing, the visible rows and columns are flattened into a pipe-delimited query string and
 * posted to a PrintUtility service, whose PDF reply is saved to the temp directory and opened.
 */
package com.qualemex.stkloan.common.GUITable;

import com.klg.jclass.cell.editors.JCCheckBoxCellEditor;
import com.klg.jclass.cell.renderers.JCCheckBoxCellRenderer;
import com.klg.jclass.table.CellStyleModel;
import com.klg.jclass.table.DataViewModel;
import com.klg.jclass.table.JCCellBorder;
import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;
import com.klg.jclass.table.SortableDataViewModel;
import com.klg.jclass.table.beans.LabelLayoutWrapper;
import com.klg.jclass.table.beans.LiveTable;
import com.klg.jclass.table.data.JCEditableVectorDataSource;
import com.klg.jclass.table.data.JCVectorDataSource;
import com.klg.jclass.util.JCTableDataModel;
import com.qualemex.stkloan.common.GUITools.GUIConstants;
import com.qualemex.stkloan.common.UTILTools.StringManipulator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;

public class GenericTable extends LiveTable implements JCTableDataListener, MouseListener, JcTableAdapterDelegate {
    /**
     * Same as the two-argument constructor with zebra coloring switched on.
     */
    public GenericTable(String tableName) {
        this(tableName, true);
    }

    /**
     * The zebra flag is stored before jbInit, but jbInit does not read it; setNumColumns uses it
     * later. Any exception from jbInit is only printed, so construction still returns a table that
     * may be half set up.
     */
    public GenericTable(String tableName, boolean zebraColoring) {
        this.tableName = tableName;
        this.zebraColoring = zebraColoring;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only stores the flag. It takes effect the next time a style is built, for example in
     * setNumColumns, setColumnEditable or ResetBackground, and existing cell styles are not
     * changed.
     */
    public final void setZebraColoring(boolean value) {
        this.zebraColoring = value;
    }

    public final void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * This is the name used by setDisplay and by the Load and Save popup commands. loadUserConfig
     * overwrites it with whatever name it is given.
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * A null array leaves everything unchanged. Columns are sized before labels are set, and the
     * user config loader starts last, in its own thread, once the columns exist.
     */
    public void setDisplay(String tableName, String[] columns) {
        if (columns == null) {
            return;
        }
        setNumColumns(columns.length);
        setTableName(tableName);
        this.setColumnLabels(columns);
        loadUserConfig(userName);
    }

    /**
     * format holds one code per column and must have at least as many entries as columns.
     * DATE_COLUMN, CHECKBOX_COLUMN and STRING_COLUMN pick those kinds, and any other value is read
     * as a decimal count. For example, {-1, 2, -2} gives a text column, a number column with 2
     * decimals and a date column.
     */
    public void setDisplay(String tableName, String[] columns, int[] format) {
        this.setDisplay(tableName, columns);
        // The first call returns early on null without changing numColumns, so this check stops an
        // old column count from being used to index format.
        if (columns == null) {
            return;
        }
        for (int i = 0; i < numColumns; i++) {
            switch (format[i]) {
                case DATE_COLUMN:
                    SetDateColumn(i);
                    break;
                case CHECKBOX_COLUMN: 
                    setCheckBoxColumn(i, false);
                    break;
                case STRING_COLUMN:
                    // plain text, nothing to set
                    break;
                default: {
                    // For example, a code of 0 gives a right-aligned whole-number column and a
                    // code of 3 a left-aligned column with 3 decimals, both read-only.
                    SetDoubleColumn(i, format[i], false);
                    break;
                }
            }
        }
    }

    public void setDisplay(String tableName, String[] columns, int[] format, int[] widths) {
        this.setDisplay(tableName, columns, format);
        // Widths are applied after the styles, and each one is a character count that
        // ApplyColWidth scales to pixels.
        this.SetColWidths(widths);
    }

    public final void errorLog(String str) {
        System.out.println("GenericTable output:: " + str);
    }

    /**
     * Removes the mouse hook and drops the adapter, the source and the label map. Calls that use
     * columnLabelHash after this, such as setColumnLabels or setData by column name, hit a null
     * field.
     */
    public void dispose() {
        this.removeMouseListener(this);
        
        theColumnSource = null;
        theDataView = null;
        theTableAdapter = null;
        columnLabelHash.clear();
        columnLabelHash = null;

        super.dispose();
    }

    /**
     * The command strings must match those passed to addPopMenuItem in setColumnLabels. "Print"
     * only writes a message. "Reset to default" goes through loadUserConfig, so it also sets
     * userName to "default", and later Load or Save clicks then use that name. Unknown commands
     * are logged and ignored.
     */
    public void processUserActionCommand(JcTableAdapter adapter, String actionCommand) {
        errorLog("processUserActionCommand: command = " + actionCommand);
        if (actionCommand.equals("Load Config")) {
            loadUserConfig(userName);
        } else if (actionCommand.equals("Save Config")) {
            saveUserConfig(userName);
        } else if (actionCommand.equals("Print")) {
            System.out.println("No Controller: implement PDF print here");
        } else if (actionCommand.equals("Reset to default")) {
            loadUserConfig("default");
        } else if (actionCommand.equals("Save as default")) {
            saveUserConfig("default");
        }

    }

    /**
     * This and the following adapter callbacks do nothing here. They are not final, so a subclass
     * can override them to react to selection or mouse moves.
     */
    public void processSelectCell(JcTableAdapter adapter, JCSelectEvent event) {

    }

    public void processBeforeSelectCell(JcTableAdapter adapter, JCSelectEvent event) {

    }

    public void processAfterSelectCell(JcTableAdapter adapter, JCSelectEvent event) {

    }

    public void processMouseClicked(JcTableAdapter adapter, MouseEvent e) {

    }

    public void processMouseMoved(JcTableAdapter adapter, MouseEvent e) {

    }

    private final void jbInit() throws Exception {
        // rowCount starts at 0, so dataChanged drops every edit until data has been loaded.
        rowCount = 0;
        setDataSource(theColumnSource);
        this.setRowLabelDisplay(false);
        this.setLabelLayout(theLabelLayout);
        this.getDataSource().addTableDataListener(this);

        // The table stays off its own mouse events until addTableListener registers it, so clicks
        // cost nothing while there is no listener.
        this.removeMouseListener(this);
        // cellHeight is derived from the screen dpi and font size. At 96 dpi with a 12 pt font it
        // is 96*12/72 + 4 = 20 pixels.
        this.setPixelHeight(-997, cellHeight);

        CellStyleModel labelstyle = getDefaultLabelStyle();
        labelstyle.setBackground(GUIConstants.tableLabelBackground);
        labelstyle.setForeground(GUIConstants.tableLabelForeground);
        labelstyle.setFont(GUIConstants.tableLabelFont);

        setCellBorderWidth(1);
        setMarginHeight(0);
        setMarginWidth(2);

        getHorizSB().setMinimumSize(new Dimension(10, 10));
        getHorizSB().setMaximumSize(new Dimension(10, 10));
        getHorizSB().setPreferredSize(new Dimension(10, 10));

        getVertSB().setMinimumSize(new Dimension(10, 10));
        getVertSB().setMaximumSize(new Dimension(10, 10));
        getVertSB().setPreferredSize(new Dimension(10, 10));

        this.setPopupMenuEnabled(false);
        theDataView = getDataView();
        EndUpdate();
    }

    /**
     * Label colors are reapplied on every repaint so the header follows the GUIConstants values.
     * Any exception from the style lookup is swallowed so that super.repaint() is always reached.
     */
    public void repaint() {
        try {
            CellStyleModel labelstyle = getDefaultLabelStyle();
            labelstyle.setBackground(GUIConstants.tableLabelBackground);
            labelstyle.setForeground(GUIConstants.tableLabelForeground);
        } catch (Exception ex) {
        }
        super.repaint();
    }

    /**
     * Only one listener is kept, and a later call replaces it. Mouse events start reaching
     * mouseClicked and mousePressed from this point.
     */
    public void addTableListener(GenericTableListener tableListener) {
        this.addMouseListener(this);
        this.tableListener = tableListener;
    }

    /**
     * Each call builds a new JcTableAdapter. Earlier AllowSort or AllowAutoFilter settings are
     * lost, and auto filtering is off again. The three config menu items are added only if
     * setShowTableConfigOptions(true) was in effect before this call.
     */
    public final void setColumnLabels(String[] labels) {
        StartUpdate();
        columnLabelHash.clear();

        for (int i = 0; i < labels.length; i++) {
            // Maps each label to its source column index for setData(row, name, data). With
            // duplicate labels, the later index replaces the earlier one.
            columnLabelHash.put(labels[i], new Integer(i));
        }
        columnLabels = labels;
        theColumnSource.setColumnLabels(labels);
        theTableAdapter = new JcTableAdapter(this);
        theTableAdapter.clipping();
        theTableAdapter.standardpkg(theColumnSource);
        theTableAdapter.setAllowAutoFilter(false);
        if (showTableConfigOptions) {
            theTableAdapter.addPopMenuItem("Load Config", "Load Config");
            theTableAdapter.addPopMenuItem("Save Config", "Save Config");
            theTableAdapter.addPopMenuItem("Reset to default", "Reset to default");
        }
        theTableAdapter.addPopMenuItem("Print data", "Print");
        theTableAdapter.setDelegate(this);

        this.setRowLabelDisplay(false);
        EndUpdate();
    }

    /**
     * Needs setColumnLabels to have run first, because before that theTableAdapter is null.
     */
    public final void AllowAutoFilter(boolean value) {
        theTableAdapter.setAllowAutoFilter(value);
    }

    public final void AllowSort(boolean value) {
        theTableAdapter.setAllowSort(value);
    }

    public final void setNumColumns(int num) {
        StartUpdate();
        // The source column count and numColumns are kept equal. The loops in SetBackground,
        // ResetBackground and ApplyColWidth are bounded by numColumns.
        theColumnSource.setNumColumns(num);
        this.numColumns = num;
        JCCellStyle dCellStyle = new JCCellStyle();
        if (zebraColoring) {
            // The shared static repeating array is handed over by reference, so resetting its
            // entries later recolors every table that uses it.
            dCellStyle.setRepeatBackgroundColors(repeating);
            dCellStyle.setRepeatBackground(1);
        } else {
            dCellStyle.setBackground(GUIConstants.tableFirstColor);
        }
        // Every cell starts read-only. setColumnEditable, setCellEditable or the editable flags of
        // the column setters turn editing back on.
        dCellStyle.setEditable(false);
        dCellStyle.setFont(GUIConstants.tableFont);
        dCellStyle.setCellBorder(new JCCellBorder(5));
        this.setCellStyle(-997, -997, dCellStyle);

        EndUpdate();
    }

    public final void SetDoubleColumn(int col, int decimals, boolean isDataEditable) {
        // The style of row 0 is cloned and then applied to the whole column, so any per-cell
        // setting on row 0 spreads down the column. With decimals 0 the text is right-aligned,
        // otherwise left-aligned.
        CellStyleModel model1 = (CellStyleModel) this.getCellStyle(0, col).clone();

        if (decimals == 0) {
            model1.setHorizontalAlignment(JLabel.RIGHT);
        } else {
            model1.setHorizontalAlignment(JLabel.LEFT);
        }
        model1.setCellRenderer(new NumberCellRenderer(decimals));
        model1.setCellEditor(new NumberCellEditor(decimals));
        // Editable number columns drop the zebra pattern and show a white background. Otherwise
        // the cloned editable flag is kept.
        if (isDataEditable) {
            model1.setEditable(true);
            model1.setRepeatBackground(0);
            model1.setBackground(Color.white);
        }
        this.setCellStyle(-997, col, model1);
    }

    public final void setDoubleColumn(int col, int decimals) {
        // Same as SetDoubleColumn without the editable switch, so the column keeps whatever
        // editability row 0 had.
        CellStyleModel model1 = (CellStyleModel) this.getCellStyle(0, col).clone();
        if (decimals == 0) {
            model1.setHorizontalAlignment(JLabel.RIGHT);
        } else {
            model1.setHorizontalAlignment(JLabel.LEFT);
        }
        model1.setCellRenderer(new NumberCellRenderer(decimals));
        model1.setCellEditor(new NumberCellEditor(decimals));
        this.setCellStyle(-997, col, model1);
    }

    public final void SetDateColumn(int col) {
        // Only the renderer and alignment change here. The editor stays whatever the cloned row 0
        // style had.
        CellStyleModel model1 = (CellStyleModel) this.getCellStyle(0, col).clone();
        model1.setHorizontalAlignment(JLabel.RIGHT);
        model1.setCellRenderer(new DateCellRenderer());
        this.setCellStyle(-997, col, model1);
    }

    public final void setCheckBoxColumn(int col, boolean isDataEditable) {
        // Checkbox columns are centered and get a matching renderer and editor. Editable ones lose
        // the zebra pattern, the same as editable number columns.
        CellStyleModel model1 = (CellStyleModel) this.getCellStyle(0, col).clone();
        model1.setHorizontalAlignment(JLabel.CENTER);
        model1.setCellRenderer(new JCCheckBoxCellRenderer());
        model1.setCellEditor(new JCCheckBoxCellEditor());
        if(isDataEditable) {
            model1.setEditable(true);
            model1.setBackground(Color.white);
        }
        this.setCellStyle(-997, col, model1);
    }

    public final void createCsv(String fileName, boolean addHeader) {
        // Does nothing before setColumnLabels has created the adapter.
        if (theTableAdapter != null) {
            theTableAdapter.createCsv(fileName, addHeader);
        }
    }

    public final void SetColWidths(int[] widthArray) {
        // The array is kept in widthArray, and widthArray must not be null.
        this.widthArray = widthArray;
        ApplyColWidth();
    }

    private final void ApplyColWidth() {
        int colWidth;
        int length, j;
        // A shorter array leaves the remaining columns at their width, and extra entries beyond
        // numColumns are ignored.
        length = (widthArray.length < numColumns) ? widthArray.length : numColumns;
        for (j = 0; j < length; j++) {
            // Character count times font points times 0.85. For example, 10 characters at 12 pt
            // gives (int)(10*12*0.85) = 102 pixels.
            colWidth = (int) (widthArray[j] * fontPoints * 0.85);
            this.setPixelWidth(j, colWidth);
        }
    }

    // config manager

    public void SetTableConfig(String[][] config) {
        // config has one row per column, indexed by the COLUMNNAME to COLORDER constants. Any
        // failure, including a call before the adapter exists, is logged and not thrown.
        try {
            theTableAdapter.setCustomOrder(config);
        } catch (Exception ex) {
            errorLog("GenericTable::" + tableName + " Failed to load custom config");
        }
    }

    /**
     * Editable columns go white with repeating off. Read-only columns go back to the zebra colors
     * or to the single first color, depending on zebraColoring.
     */
    public final void setColumnEditable(int col, boolean value) {
        StartUpdate();
        CellStyleModel model = (CellStyleModel) this.getCellStyle(0, col).clone();
        if (value) {
            model.setRepeatBackground(0);
            model.setBackground(Color.white);
        } else if (zebraColoring) {
            model.setRepeatBackground(1);
            model.setRepeatBackgroundColors(repeating);
        } else {
            model.setBackground(GUIConstants.tableFirstColor);
        }
        model.setEditable(value);
        this.setCellStyle(-997, col, model);
        EndUpdate();
    }

    /**
     * Same rule as setColumnEditable but for one cell, cloned from that cell's own style rather
     * than from row 0.
     */
    public final void setCellEditable(int row, int col, boolean value) {
        StartUpdate();
        CellStyleModel model = (CellStyleModel) this.getCellStyle(row, col).clone();
        if (value) {
            model.setRepeatBackground(0);
            model.setBackground(Color.white);
        } else if (zebraColoring) {
            model.setRepeatBackground(1);
            model.setRepeatBackgroundColors(repeating);
        } else {
            model.setBackground(GUIConstants.tableFirstColor);
        }
        model.setEditable(value);
        this.setCellStyle(row, col, model);
        EndUpdate();
    }

    /**
     * Fixed per-cell backgrounds replace the zebra pattern for the whole row, one cell style per
     * column up to numColumns.
     */
    public final void SetBackground(int row, Color color) { // row wide.
        CellStyleModel model;
        for (int i = 0; i < numColumns; i++) {
            model = (CellStyleModel) getCellStyle(row, i).clone();
            model.setRepeatBackground(0);
            model.setBackground(color);
            setCellStyle(row, i, model);
        }
    }

    public final void SetBackground(int row, int col, Color color) { // cell.
        CellStyleModel model = (CellStyleModel) this.getCellStyle(row, col).clone();
        model.setRepeatBackground(0);

        model.setBackground(color);
        this.setCellStyle(row, col, model);
    }

    /**
     * Combines the color change with an editable switch in one style replacement.
     */
    public final void SetBackground(int row, int col, Color color, boolean editable) { // cell.
        CellStyleModel model = (CellStyleModel) this.getCellStyle(row, col).clone();
        model.setRepeatBackground(0);

        model.setBackground(color);
        model.setEditable(editable);
        this.setCellStyle(row, col, model);
    }

    /**
     * Only the text color changes, and background and editability are kept.
     */
    public final void SetForeground(int row, Color color) { // row wide.
        CellStyleModel model;
        for (int i = 0; i < numColumns; i++) {
            model = (CellStyleModel) this.getCellStyle(row, i).clone();
            model.setForeground(color);
            setCellStyle(row, i, model);
        }
    }

    public final void SetForeground(int row, int col, Color color) { // cell.
        CellStyleModel model = (CellStyleModel) this.getCellStyle(row, col).clone();
        model.setForeground(color);
        this.setCellStyle(row, col, model);
    }

    /**
     * Restores GUIConstants.textForeground, which may differ from whatever foreground the default
     * table style carries.
     */
    public final void resetForeground(int row, int col) {
        CellStyleModel model = (CellStyleModel) this.getCellStyle(row, col).clone();
        model.setForeground(GUIConstants.textForeground);
        this.setCellStyle(row, col, model);
    }

    /**
     * With zebra on, this only re-enables repeating and leaves the cloned style's repeat colors as
     * they are. With zebra off, the single first color is set.
     */
    public final void ResetBackground(int row, int col) {
        CellStyleModel model = (CellStyleModel) this.getCellStyle(row, col).clone();
        if (zebraColoring) {
            model.setRepeatBackground(1);
        } else {
            model.setBackground(GUIConstants.tableFirstColor);
        }
        this.setCellStyle(row, col, model);
    }

    /**
     * Resets the shared repeating array for every table, then applies a style cloned from cell
     * (0,0) to all cells. The editable flag of (0,0) therefore spreads to the whole table.
     */
    public final void resetDefaultBackground() {
        CellStyleModel labelstyle = getDefaultLabelStyle();
        labelstyle.setBackground(GUIConstants.tableLabelBackground);
        labelstyle.setForeground(GUIConstants.tableLabelForeground);
        labelstyle.setFont(GUIConstants.tableLabelFont);
        repeating[0] = GUIConstants.tableFirstColor;
        repeating[1] = GUIConstants.tableSecondColor;
        CellStyleModel model = (CellStyleModel) this.getCellStyle(0, 0).clone();
        if (zebraColoring) {
            model.setRepeatBackgroundColors(repeating);
            model.setRepeatBackground(1);
        } else {
            model.setBackground(GUIConstants.tableFirstColor);
        }
        model.setFont(GUIConstants.tableFont);
        model.setCellBorder(new JCCellBorder(5));
        this.setCellStyle(-997, -997, model);
    }

    /**
     * Works column by column from the style of row 0, so editable columns keep white and the rest
     * get the zebra or plain color. clearAll calls this after emptying the data.
     */
    public final void ResetBackground() {
        CellStyleModel labelstyle = getDefaultLabelStyle();
        labelstyle.setBackground(GUIConstants.tableLabelBackground);
        labelstyle.setForeground(GUIConstants.tableLabelForeground);
        labelstyle.setFont(GUIConstants.tableLabelFont);
        repeating[0] = GUIConstants.tableFirstColor;
        repeating[1] = GUIConstants.tableSecondColor;
        for (int i = 0; i < numColumns; i++) {
            CellStyleModel model = (CellStyleModel) this.getCellStyle(0, i).clone();

            // editable columns keep a plain white background
            if (model.isEditable()) {
                model.setRepeatBackground(0);
                model.setBackground(Color.white);
            } else if (zebraColoring) {
                model.setRepeatBackgroundColors(repeating);
                model.setRepeatBackground(1);
            } else {
                model.setBackground(GUIConstants.tableFirstColor);
            }
            model.setFont(GUIConstants.tableFont);
            model.setCellBorder(new JCCellBorder(5));
            this.setCellStyle(-997, i, model);
        }

    }

    public final void RefreshData(Vector data) {
        // Row count is taken from data.size(), so data must not be null.
        RefreshData(data, data.size());
    }

    /**
     * rows may differ from data.size(). The source is sized to rows before the cells are set.
     */
    public final void RefreshData(Vector data, int rows) {
        StartUpdate();
        // An empty refresh goes through clearAll, whose own EndUpdate reattaches the listener, so
        // the early return does not leave it detached.
        if (rows == 0) {
            this.clearAll();
            return;
        } else {
            theColumnSource.setNumRows(rows);
            theColumnSource.setCells(data);
            // The view is fetched again after new data so that sorting and index conversions see
            // the current model.
            theDataView = getDataView();
            // rowCount is the bound that dataChanged checks and the number of labels
            // setAutoRowLabels generates.
            rowCount = rows;
        }
        if (autoRowLabelsEnabled) {
            setAutoRowLabels();
        }
        EndUpdate();
    }

    public String[][] GetTableConfig() {
        // Returns one row per column, read with the COLUMNNAME to COLORDER constants.
        return theTableAdapter.getCustomOrder();
    }

    /**
     * Always returns true at once. The settings are applied later by the loader thread, so a
     * caller cannot rely on them being in place when this returns.
     */
    public boolean loadUserConfig(final String userName) {
        this.userName = userName;
        new TableSettingsLoader(this, "Load: " + this.tableName).start();
        return true;
    }

    public boolean saveUserConfig(String userName) {
        // A blank name is skipped but still reported as true. A null name throws when trim() is
        // called.
        if (userName.trim().length() == 0) {
            return true;
        }
        new TableSettingsSaver(this, "Save: " + this.tableName, userName).start();
        return true;
    }

    public final void dataChanged(JCTableDataEvent event) {
        int row = event.getRow();
        int col = event.getColumn();

        // Events with negative indices or outside the loaded rowCount by numColumns area are
        // dropped.
        if (row < 0 || col < 0 || row >= rowCount || col >= numColumns) {
            return;
        }
        if (tableListener != null) {
            // The listener is detached during the callback, so any setData the callback makes does
            // not trigger another dataChanged.
            StartUpdate();
            if (tableListener != null) {
                tableListener.tableDataChanged(tableName, row, col);
            }
            EndUpdate();
        }
    }

    public void _dataChanged(JCTableDataEvent event) {

    }

    public final Object getData(int row, int col) {
        // Indices are source coordinates. After sorting or reordering, convert view positions with
        // getSourceRow and getSourceCol first.
        return theColumnSource.getTableDataItem(row, col);
    }

    /**
     * Unlike RefreshData, this runs without StartUpdate, so the data listener stays attached
     * during the load. An empty or null Vector still leaves one blank row.
     */
    public void setData(Vector vData) {
        try {
            theColumnSource.setCells(vData);
            if (vData == null || vData.size() == 0) {
                rowCount = 1;
            } else {
                rowCount = vData.size();
            }
            theColumnSource.setNumRows(rowCount);
            if (autoRowLabelsEnabled) {
                setAutoRowLabels();
            }
        } catch (Exception ex) {
            errorLog("Exception in setData(Vector):");
            ex.printStackTrace();
        }
    }

    public final void setData(int row, int col, Object data) {
        // Programmatic single-cell writes are wrapped so that they never reach tableListener.
        StartUpdate();
        theColumnSource.setTableDataItem(data, row, col);
        EndUpdate();
    }

    public final void setData(int row, String columnName, Object data) {
        // Unknown column names are ignored without any message.
        if (!columnLabelHash.containsKey(columnName)) {
            return;
        }
        setData(row, ((Integer) columnLabelHash.get(columnName)).intValue(), data);
    }

    /**
     * Leaves one empty row and repaints every column with its default background.
     */
    public void clearAll() { // called when you wanna clear all data.
        StartUpdate();
        theColumnSource.clearCells();
        theColumnSource.setNumRows(1);
        ResetBackground();
        EndUpdate();
    }

    /**
     * Same as clearAll but keeps any per-cell background colors.
     */
    public final void ClearAll() { // called when you wanna clear all data.
        StartUpdate();
        theColumnSource.clearCells();
        theColumnSource.setNumRows(1);
        EndUpdate();
    }

    /**
     * Each StartUpdate must be paired with an EndUpdate, or the table stops reporting user edits.
     */
    private final void StartUpdate() { // disable the listener.
        listenerEnabled = false;
        getDataSource().removeTableDataListener(this);
    }

    private final void EndUpdate() { // enable the listener.
        getDataSource().addTableDataListener(this);
        listenerEnabled = true;
    }

    public int getViewIndexViaColumnLabel(String columnName) {
        // Compares against the view's labels, so the index returned is the column's current
        // display position, not its source index.
        for (int i = 0; i < ((JCTableDataModel) theDataView).getNumColumns(); i++) // consider make a map for this
        {
            if (((JCTableDataModel) theDataView).getTableColumnLabel(i).equals(columnName)) {
                return i;
            }
        }
        return -100; // not found
    }

    public int getViewIndexViaRowLabel(String name) {
        for (int i = 0; i < ((JCTableDataModel) theDataView).getNumRows(); i++) // consider make a map for this
        {
            // A null name never matches, so -100 is returned.
            if (name != null && name.equals(((JCTableDataModel) theDataView).getTableRowLabel(i))) {
                return i;
            }
        }
        return -100; // not found
    }

    public void SetRowLabels(String[] labels) {
        // Setting labels also turns row label display on, even if auto labels are off.
        theColumnSource.setRowLabels(labels);
        this.setRowLabelDisplay(true);
    }

    public void SetRowLabel(int row, String label) {
        theColumnSource.setRowLabel(row, label);
        this.setRowLabelDisplay(true);
    }

    public void setShowTableConfigOptions(boolean value) {
        showTableConfigOptions = value;
    }

    /**
     * While enabled, every RefreshData or setData call regenerates the labels. rowLabelWidth is
     * static, so every table shares it.
     */
    public void setAutoRowLabelDisplay(boolean value) {
        autoRowLabelsEnabled = value;
        this.setRowLabelDisplay(value);
        this.setPixelWidth(-1, rowLabelWidth);
    }

    private void setAutoRowLabels() {
        this.setPixelWidth(-1, rowLabelWidth);
        // Labels count from 0. For example, rowCount 3 gives "0", "1", "2".
        String labels[] = new String[rowCount];
        for (int i = 0; i < rowCount; i++) {
            labels[i] = new String("" + i);
        }
        this.SetRowLabels(labels);
    }

    // mouse click support

    public void mouseClicked(MouseEvent e) {
        // Every click is reported with the cell under the pointer, including a double-click's
        // second click. A double-click is then also reported for that clicked cell, not for the
        // current cell. Clicks beyond the second are consumed without any callback.
        JCCellPosition pos = this.XYToCell(e.getX(), e.getY());
        int row = pos.row;
        int col = pos.column;
        errorLog("Mouse clicked on table " + tableName + ": row " + row + ", col " + col);
        if (tableListener != null) {
            tableListener.tableMouseClicked(tableName, row, col);
        }
        if (e.getClickCount() == 2) {
            int currentRow = this.getCurrentRow();
            int currentCol = this.getCurrentColumn();
            if (currentRow >= -1 && currentCol >= -1 && tableListener != null) {
                tableListener.tableMouseDoubleClicked(tableName, row, col);
            }
        } else if (e.getClickCount() > 2) {
            e.consume();
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        // Only presses with a click count above one are forwarded, as double presses on the cell
        // under the pointer.
        JCCellPosition pos = this.XYToCell(e.getX(), e.getY());
        int row = pos.row;
        int col = pos.column;
        errorLog("Mouse Pressed on table " + tableName + ": row " + row + ", col " + col);
        if (tableListener != null) {
            if (e.getClickCount() > 1) {
                tableListener.tableMouseDoublePressed(tableName, row, col);
            }
        }
    }

    public void mouseReleased(MouseEvent e) {
    }


    /**************************Print java started here*****************************/
    private String FormatForPrint(String type) throws Exception {
        // Builds the print request in two passes over the visible cells. The first pass measures
        // each column from its label and, for number columns, from the formatted values; a String
        // found in a number column switches that column to plain text. The second pass pads number
        // cells on the left to the measured width, so they line up on the right. For example, a
        // label of 3 characters and formatted values of 5 and 8 characters give width 8, and the
        // 5-character value gets 3 leading spaces.
        errorLog("Enter FormatForPrint for table " + tableName);
        DataViewModel dataView = this.getDataView();
        if (dataView == null) {
            errorLog("Print called on null table data");
            return null;
        }

        StringBuffer columnBuffer = new StringBuffer();
        StringBuffer widthBuffer = new StringBuffer();
        StringBuffer toTableBuffer = new StringBuffer();

        StringBuffer temp;
        int len;
        int numDec[];
        int columnTally = 0;
        int rowTally = 0;
        int firstRow = 0;

        // A first row labelled "SELECTION" is left out of the printout.
        if (((JCTableDataModel) dataView).getTableRowLabel(0) != null
                && ((JCTableDataModel) dataView).getTableRowLabel(0).equals("SELECTION")) {
            firstRow = 1;
        }
        try {
            int[] maxLengths = new int[((JCTableDataModel) dataView).getNumColumns()];
            numDec = new int[((JCTableDataModel) dataView).getNumColumns()];
            for (int i = 0; i < ((JCTableDataModel) dataView).getNumColumns(); i++) {
                if (!isColumnHidden(i)) {
                    String label = (String) ((JCTableDataModel) dataView).getTableColumnLabel(i);
                    maxLengths[i] = label.length();
                    columnBuffer.append(label);
                    columnBuffer.append("|");
                    // A column counts as numeric when the renderer of the last row is a
                    // NumberCellRenderer. Its decimal count then drives the formatting, and -1
                    // marks text.
                    if (dataView.getCellRenderer(((JCTableDataModel) dataView).getNumRows() - 1, i).toString().startsWith("com.qualemex.stkloan.common.GUITable.NumberCellRenderer")) {
                        numDec[i] = ((NumberCellRenderer) dataView.getCellRenderer(((JCTableDataModel) dataView).getNumRows() - 1, i)).getDecimals();
                    } else {
                        numDec[i] = -1;
                    }
                    columnTally++;
                    if (numDec[i] != -1) {
                        for (int j = firstRow; j < ((JCTableDataModel) dataView).getNumRows(); j++) {
                            if (isRowHidden(j)) {
                                continue;
                            }
                            Object obj = ((JCTableDataModel) dataView).getTableDataItem(j, i);
                            if ((obj != null) && (!obj.equals(""))) {
                                if (obj.getClass().getName().endsWith("Double")) {
                                    len = StringManipulator.NumToCommaSeparatedString(((Double) obj).doubleValue(), numDec[i]).length();
                                    maxLengths[i] = (len > maxLengths[i]) ? len : maxLengths[i];
                                } else if (obj.getClass().getName().endsWith("String")) {
                                    maxLengths[i] = Math.max(maxLengths[i], obj.toString().length());
                                    numDec[i] = -1;
                                }
                            }
                        }
                    }
                }
            }
            // Rows are written one after another into one flat list ending in "|". rowsNum and
            // colsNum tell the receiver how to split it back into rows.
            for (int i = firstRow; i < ((JCTableDataModel) dataView).getNumRows(); i++) {
                if (isRowHidden(i)) {
                    continue;
                }
                rowTally++;
                for (int j = 0; j < ((JCTableDataModel) dataView).getNumColumns(); j++) {
                    if (isColumnHidden(j)) {
                        continue;
                    }
                    Object obj = ((JCTableDataModel) dataView).getTableDataItem(i, j);
                    if ((obj != null) && (!obj.equals(""))) {
                        if (numDec[j] != -1) {
                            double objectAsDouble = ((Double) obj).doubleValue();
                            temp = new StringBuffer(StringManipulator.NumToCommaSeparatedString(objectAsDouble, numDec[j]));
                            while (temp.length() < maxLengths[j]) {
                                temp.insert(0, ' ');
                            }
                        } else {
                            temp = new StringBuffer(obj.toString());
                            maxLengths[j] = (temp.length() > maxLengths[j]) ? temp.length() : maxLengths[j];
                        }
                    } else {
                        temp = new StringBuffer(" ");
                    }
                    toTableBuffer.append(temp);
                    toTableBuffer.append("|");
                }
            }
            for (int i = 0; i < ((JCTableDataModel) dataView).getNumColumns(); i++) {
                if (isColumnHidden(i)) {
                    continue;
                }
                widthBuffer.append(maxLengths[i]);
                widthBuffer.append("|");
            }
            // Every part is URL-encoded. Column names, widths and cells are each separated by "|".
            return "&header=" + java.net.URLEncoder.encode(this.tableName)
                    + "&headerFont=" + "courierbold"
                    + "&headerFontSize=" + "12"
                    + "&tableFont=" + "timesroman"
                    + "&tableFontSize=" + "12"
                    + "&rowsNum=" + rowTally
                    + "&colsNum=" + columnTally
                    + "&columnNames=" + java.net.URLEncoder.encode(columnBuffer.toString())
                    + "&columnWidths=" + java.net.URLEncoder.encode(widthBuffer.toString())
                    + "&toTable=" + java.net.URLEncoder.encode(toTableBuffer.toString());
        } catch (Exception ex) {
            errorLog("formatForPrint(): " + "Table " + this.tableName + ":::" + ex.toString() + "ERROR");
            // The exception is logged and rethrown, so postUrl's catch sees it.
            throw ex;
        }
    }

    public synchronized void postUrl(String fileName, String theBase) {
        // The PDF goes to fileName.pdf in the system temp directory, or under ".\" when that
        // property is blank.
        String tempDir = System.getProperty("java.io.tmpdir");
        if (tempDir == null || tempDir.trim().equals("")) {
            tempDir = ".\\";
        }
        String fullPath = new File(tempDir, fileName + ".pdf").getPath();
        String exec = "rundll32 url.dll,FileProtocolHandler " + fullPath;
        String[][] tableConfig = new String[numColumns][2];
        String[][] config = GetTableConfig();
        double pdfFontFactor = 0.65;
        int newWidth;
        for (int i = 0; i < numColumns; i++) {
            tableConfig[i] = new String[2];
            tableConfig[i][0] = config[i][COLUMNNAME];
            newWidth = (int) ((new Double(config[i][WIDTH])).floatValue() / (pdfFontFactor * fontPoints));
            tableConfig[i][1] = new String("" + newWidth);
        }

        try {
            // The fields built by FormatForPrint follow "&output=pdf", and "&nextDocument=false"
            // is added at the end.
            String params = FormatForPrint("pdf");
            params += "&nextDocument=false";
            params = "&output=pdf" + params;
            byte[] buffer = new byte[100000];

            URL url = new URL(theBase + "PrintUtility");
            URLConnection urlConnection;
            urlConnection = url.openConnection();

            urlConnection.setUseCaches(false);
            urlConnection.setDefaultUseCaches(false);

            // Send POST output.
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setAllowUserInteraction(false);

            int read;

            // The parameters must be written before getInputStream(), which is the call that
            // completes the request.
            DataOutputStream printout = new DataOutputStream(urlConnection.getOutputStream());
            printout.writeBytes(params);

            DataInputStream input = new DataInputStream(urlConnection.getInputStream());

            FileOutputStream output = new FileOutputStream(new File(fullPath));
            // Copies the reply to the file in chunks of up to 100000 bytes until the end of the
            // stream.
            for (; ;) {
                read = input.read(buffer);
                if (read == -1) {
                    break;
                }

                output.write(buffer, 0, read);
            }

            input.close();
            output.close();
            printout.close();
            // Opens the saved file through the Windows shell's file protocol handler. Any failure
            // on the way is only logged.
            Runtime.getRuntime().exec(exec);
        } catch (Exception ex) {
            errorLog("GenericTable - postURL Exception :" + ex);
        }

    }

    /**
     * Builds a similar query string from the cached view. It takes only the text after the last
     * space of each cell, reads the row count from theData, takes widths from tableConfig column 1
     * and takes names from column 0.
     */
    private String createPdfDocument(JCVectorDataSource theData, String[][] tableConfig, String dataName) {
        Object tblCell;
        int rowLen = theData.getNumRows();
        Format formatter = new DecimalFormat("#,##0.##");
        String formatStr = null;
        String confHeader = "";
        String formatNumberType = "";
        String toTable = "";
        String widths = "";
        for (int i = 0; i < rowLen; i++) {
            for (int j = 0; j < this.numColumns; j++) {
                String temp = ((JCTableDataModel) theDataView).getTableDataItem(i, j).toString();
                if (temp != null && temp.length() != 0) {
                    tblCell = temp.substring(temp.lastIndexOf(' ') + 1);
                } else {
                    tblCell = "";
                }
                if (tblCell instanceof Double) {
                    formatNumberType = formatter.format(((Double) tblCell));
                    try {
                        formatNumberType = StringManipulator.padSpaces(tableConfig[j][1], formatNumberType.length(), 0) + formatNumberType;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    toTable += "|" + java.net.URLEncoder.encode(formatNumberType);
                } else if (tblCell instanceof Integer) {
                    formatNumberType = ((Integer) tblCell).toString();
                    try {
                        formatNumberType = StringManipulator.padSpaces(tableConfig[j][1], formatNumberType.length(), 0) + formatNumberType;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    toTable += "|" + java.net.URLEncoder.encode(formatNumberType);
                } else if (tblCell instanceof String) {
                    formatStr = ((String) tblCell).toString();
                    if (formatStr.length() == 0) {
                        formatStr = " ";
                    }
                    toTable += "|" + java.net.URLEncoder.encode(formatStr);
                } else if (tblCell == null) {
                    toTable += "|" + java.net.URLEncoder.encode(" ");
                }
            }
        }
        // Drops the leading "|" that the loop adds before the first cell.
        toTable = toTable.substring(1);

        for (int i = 0; i < tableConfig.length; i++) {
            widths = widths + "|" + tableConfig[i][1];
        }
        for (int i = 0; i < tableConfig.length; i++) {
            confHeader = confHeader + "|" + java.net.URLEncoder.encode(tableConfig[i][0]);
        }
        confHeader = confHeader.substring(1);

        dataName = java.net.URLEncoder.encode(dataName);

        String pdfDoc =
                "output=pdf"
                + '&'
                + "rowsNum=" + rowLen
                + '&'
                + "colsNum=" + numColumns
                + '&'
                + "header=" + dataName
                + '&'
                + "columnNames=" + confHeader
                + '&'
                + "columnWidths=" + widths
                + '&'
                + "toTable=" + toTable;

        errorLog("GenericTable - createPdfDocument : pdfDocument is: " + pdfDoc);
        return pdfDoc;
    }

    public int getSourceRow(int row) {
        // View-to-source and source-to-view index conversions all go through the cached
        // theDataView.
        return ((SortableDataViewModel) theDataView).getDataRow(row);
    }

    public int getSourceCol(int col) {
        return ((SortableDataViewModel) theDataView).getDataColumn(col);
    }

    public int getViewRow(int row) {
        return ((SortableDataViewModel) theDataView).getViewRow(row);
    }

    public int getViewCol(int col) {
        return ((SortableDataViewModel) theDataView).getViewColumn(col);
    }
    /**
     * The empty default makes saveUserConfig skip saving until a name is set.
     */
    private String userName = "";
    public static int rowLabelWidth = 8;
    private GenericTableListener tableListener;
    /**
     * Initialized with the field, so it already exists when the constructor's jbInit attaches it.
     */
    private JCEditableVectorDataSource theColumnSource = new JCEditableVectorDataSource();
    private DataViewModel theDataView;
    private JcTableAdapter theTableAdapter;
    String tableName;
    private boolean autoRowLabelsEnabled = false;
    private boolean showTableConfigOptions = true;
    private int[] widthArray;
    /**
     * Number of loaded rows, kept for the dataChanged bounds check and for auto row labels.
     */
    private int rowCount;
    int numColumns;
    private boolean listenerEnabled; // disable all changes since it is done by program not user
    private String[] columnLabels;
    /**
     * Column label to source index, rebuilt on each setColumnLabels call.
     */
    private Hashtable columnLabelHash = new Hashtable();
    private boolean retValue = false;
    private boolean zebraColoring;
    private static final JCCellBorder theBorder = new JCCellBorder(8);
    private static final LabelLayoutWrapper theLabelLayout = new LabelLayoutWrapper(false, true, 0, 0, 2, 1);
    /**
     * Indices into each per-column row of the adapter config; postUrl reads COLUMNNAME and WIDTH
     * from it.
     */
    public static final int COLUMNNAME = 0;
    public static final int HIDESHOW = 1;
    public static final int MULTISORT = 2;
    public static final int SORTDIRECTION = 3;
    public static final int LOCK = 4;
    public static final int WIDTH = 5;
    public static final int EDITABLE = 6;
    public static final int FORMAT = 7;
    public static final int COLORDER = 8;
    public static float dpi = Toolkit.getDefaultToolkit().getScreenResolution();
    public static float fontPoints = GUIConstants.tableFont.getSize2D();
    /**
     * Worked example: at 96 dpi and 12 pt, (96*12)/72 + 4 = 20 pixels per row.
     */
    public static int cellHeight = (int) ((dpi * fontPoints) / 72) + 4;
    public static final String NUMERIC = "1", STRING = "A";
    // The column diplay type
    public static final int STRING_COLUMN = -1;
    /**
     * These codes are negative so that setDisplay can read every other value as a decimal count.
     */
    public static final int DATE_COLUMN = -2;
    public static final int CHECKBOX_COLUMN = -3;
    /**
     * Shared by every GenericTable. Styles hold this array by reference, and the reset methods
     * overwrite its two entries.
     */
    public static Color[] repeating = new Color[]{GUIConstants.tableFirstColor, GUIConstants.tableSecondColor};
}
