/*
 * Drives GenericTable and JcTableAdapter as a user reaches them: right-click popups, header double
 * clicks, Ctrl shortcuts and modal dialogs. It also covers LightTable, the numeric cell editor and
 * the colour scheme dialog. Each test starts from a shown four-column table with sorting and auto
 * filter turned on, and a listener that records only data changes. AdapterTable builds a second,
 * plain JCTable with a JcTableAdapter for the adapter-only jobs. Files written by export jobs go
 * to a temporary folder and are read after polling.
 */
package com.qualemex.stkloan.common.GUITable;

import static com.qualemex.stkloan.common.GUITable.TableDriver.*;
import static com.qualemex.stkloan.common.GUITools.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.klg.jclass.table.CellStyleModel;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.data.JCEditableVectorDataSource;
import com.klg.jclass.util.JCTableDataModel;
import com.qualemex.stkloan.common.GUITools.GUIConstants;

/** The table jobs as a user reaches them: the popup, the mouse, the keys, the dialogs. */
public class TableInteractionTest {

    /**
     * Export jobs write their csv files into this folder, which JUnit deletes after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    GenericTable table;
    List<String> heard = new ArrayList<>();

    @BeforeClass public static void pinLocale() { Locale.setDefault(Locale.US); }

    @Before public void showTable() {
        table = new GenericTable("T");
        table.setDisplay("T", new String[] { "Security", "Trade Date", "Quantity", "Collateral" },
                         new int[] { GenericTable.STRING_COLUMN, GenericTable.DATE_COLUMN, 2, GenericTable.CHECKBOX_COLUMN });
        table.RefreshData(rows(new Object[] { "MSFT", "20240212", 500.0, false },
                               new Object[] { "IBM", "20240105", 1234.5, true },
                               new Object[] { "ORCL", "20231130", 75000.25, true }));
        // These turn on header sorting and the "Auto Filter" popup item that the tests use.
        table.AllowSort(true);
        table.AllowAutoFilter(true);
        // Only data changes are recorded; G8 expects one callback per pasted cell.
        table.addTableListener(new GenericTableListener() {
            public void tableMouseClicked(String t, int r, int c) { }
            public void tableMouseDoubleClicked(String t, int r, int c) { }
            public void tableDataChanged(String t, int r, int c) { heard.add("changed " + r + " " + c); }
            public void tableMouseDoublePressed(String t, int r, int c) { }
        });
        show(table);
    }

    @After public void closeWindows() {
        onEdt(() -> { for (Frame f : Frame.getFrames()) f.dispose(); });
    }

    /**
     * Unlike GridRulesTest's helper, this one skips hidden rows, so filtered rows drop out. The
     * auto filter's selection row shows null in column 0, which is why several tests remove "null
     * ".
     */
    static String column(JCTable t, int col) {
        JCTableDataModel view = (JCTableDataModel) t.getDataView();
        StringBuilder s = new StringBuilder();
        for (int r = 0; r < view.getNumRows(); r++) if (!t.isRowHidden(r)) s.append(view.getTableDataItem(r, col)).append(' ');
        return s.toString().trim();
    }

    static String clipboard() throws Exception {
        // Throws if the clipboard holds no text.
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    /**
     * Only a KEY_PRESSED event with the Ctrl mask is sent, with no typed or released event, so the
     * shortcuts must act on the press.
     */
    static void ctrl(JCTable t, int key) {
        onEdt(() -> t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED)));
    }

    /**
     * Registers the answer for the next JDialog: it sets the file on that dialog's JFileChooser
     * and approves it. It must be called before the action that opens the chooser.
     */
    static void saveAs(File file) {
        onDialog(JDialog.class, d -> {
            JFileChooser chooser = find(d, JFileChooser.class);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    static String waitForFile(File f) throws Exception {
        // Waits up to 5 seconds for the file to exist and be non-empty, then 100 ms more for the
        // writer to finish. The bytes are decoded with the platform charset.
        for (int i = 0; i < 100 && !(f.exists() && f.length() > 0); i++) Thread.sleep(50);
        Thread.sleep(100);
        return new String(Files.readAllBytes(f.toPath()));
    }

    /** A JCTable with a JcTableAdapter, joined the way a caller of the adapter joins them. */
    static class AdapterTable implements JcTableAdapterDelegate {
        final JCEditableVectorDataSource ds = new JCEditableVectorDataSource();
        final JCTable grid = new JCTable();
        final JcTableAdapter adapter;
        final List<String> commands = new ArrayList<>();

        AdapterTable() {
            ds.setNumColumns(3);
            ds.setColumnLabels(new String[] { "Name", "Desk", "Qty" });
            ds.setCells(rows(new Object[] { "A", "NY", 3.0 }, new Object[] { "B", "LN", 1.0 }, new Object[] { "C", "NY", 2.0 }));
            ds.setRowLabels(new String[] { "1", "2", "3" });
            grid.setDataSource(ds);
            adapter = new JcTableAdapter(grid);
            adapter.clipping();
            adapter.standardpkg(ds);
            adapter.setDelegate(this);
            show(grid);
        }

        public void processUserActionCommand(JcTableAdapter a, String command) { commands.add(command); }
        public void processSelectCell(JcTableAdapter a, JCSelectEvent e) { commands.add("select " + e.getStartRow() + " " + e.getStartColumn()); }
        public void processBeforeSelectCell(JcTableAdapter a, JCSelectEvent e) { }
        public void processAfterSelectCell(JcTableAdapter a, JCSelectEvent e) { }
        public void processMouseClicked(JcTableAdapter a, MouseEvent e) { }
        public void processMouseMoved(JcTableAdapter a, MouseEvent e) { }
    }

    @Test public void G5_sort() {
        // Double-clicking the Quantity header sorts by it. The first time gives rising quantities,
        // which here match the data order; the second time reverses them.
        mouse(table, -1, 2, 2, MouseEvent.BUTTON1);
        assertEquals("MSFT IBM ORCL", column(table, 0));
        mouse(table, -1, 2, 2, MouseEvent.BUTTON1);
        assertEquals("ORCL IBM MSFT", column(table, 0));
        // Selecting the Security header first makes the popup's Sort items act on that column.
        // "Reset Sorted Rows" brings back the data order.
        click(table, -1, 0);
        popup(table, 1, 0, "Sort...", "Ascending");
        assertEquals("IBM MSFT ORCL", column(table, 0));
        popup(table, 1, 0, "Sort...", "Descending");
        assertEquals("ORCL MSFT IBM", column(table, 0));
        popup(table, 1, 0, "Sort...", "Reset Sorted Rows");
        assertEquals("MSFT IBM ORCL", column(table, 0));
        // The answer picks Quantity, Descending and OK in the sort dialog. A later Cancel leaves
        // the current sort as it is, but Clear followed by Cancel still brings back the data
        // order.
        onDialog(JcTableAdapter.SortDialog.class, d -> {
            ((JcTableAdapter.SortDialog) d).oList.setSelectedValue("Quantity", false);
            pressButton(d.getContentPane(), "Descending");
            pressButton(d.getContentPane(), "OK");
        });
        popup(table, 1, 0, "Sort...", "Multiple");
        assertEquals("ORCL IBM MSFT", column(table, 0));
        onDialog(JcTableAdapter.SortDialog.class, d -> pressButton(d.getContentPane(), "Cancel"));
        popup(table, 1, 0, "Sort...", "Multiple");
        assertEquals("ORCL IBM MSFT", column(table, 0));
        onDialog(JcTableAdapter.SortDialog.class, d -> { pressButton(d.getContentPane(), "Clear"); pressButton(d.getContentPane(), "Cancel"); });
        popup(table, 1, 0, "Sort...", "Multiple");
        assertEquals("MSFT IBM ORCL", column(table, 0));

        AdapterTable t = new AdapterTable();
        // With this link set, "Group Ascending" from column 0 orders the rows B, C, A, which is
        // their rising Qty order.
        t.adapter.setGroupSortAscendingLink(new int[] { 2, 1, 2 });
        click(t.grid, -1, 0);
        popup(t.grid, 0, 0, "Group Sort...", "Group Ascending");
        assertEquals("B C A", column(t.grid, 0));
    }

    @Test public void G6_autoFilter() {
        // Auto Filter adds a first row labelled SELECTION, so the view has one more row than the
        // data.
        popup(table, 1, 0, "Auto Filter");
        JCTableDataModel view = (JCTableDataModel) table.getDataView();
        assertEquals("SELECTION", view.getTableRowLabel(0));
        assertEquals(4, view.getNumRows());
        click(table, 0, 0);
        // Clicking the selection row opens a combo box, whose third item is "(Top 10...)".
        // Choosing a value leaves only matching rows, and "(All)" shows every row again.
        JComboBox combo = find(table, JComboBox.class);
        assertEquals("(Top 10...)", combo.getItemAt(2));
        onEdt(() -> combo.setSelectedItem("IBM"));
        assertEquals("IBM", column(table, 0).replace("null ", ""));
        onEdt(() -> combo.setSelectedItem("(All)"));
        assertEquals("MSFT IBM ORCL", column(table, 0).replace("null ", ""));
        onEdt(() -> combo.setSelectedItem("(Top 10...)"));
        // Choosing "(Top 10...)" leaves all three rows shown, since there are fewer than ten.
        assertEquals("MSFT IBM ORCL", column(table, 0).replace("null ", ""));
        // Choosing the item a second time removes the selection row again.
        popup(table, 1, 0, "Auto Filter");
        assertEquals(3, view.getNumRows());
        assertEquals("MSFT IBM ORCL", column(table, 0));
    }

    @Test public void G7_hideShowAndLock() {
        click(table, -1, 1);
        // A column is hidden through the popup after its header is selected. "UnHide..." lists
        // hidden columns by label.
        popup(table, 1, 1, "Hide");
        assertTrue(table.isColumnHidden(1));
        assertFalse(painted(table).contains("Trade Date"));
        click(table, -1, 0);
        popup(table, 1, 0, "UnHide...", "Trade Date");
        assertFalse(table.isColumnHidden(1));
        click(table, -1, 2);
        // Locking at view column 2 freezes 2 columns; "UnLock" brings the count back to 0.
        popup(table, 1, 2, "Lock");
        assertEquals(2, table.getFrozenColumns());
        click(table, -1, 2);
        popup(table, 1, 2, "UnLock");
        assertEquals(0, table.getFrozenColumns());

        AdapterTable t = new AdapterTable();
        // Clicking a row label selects that row. hideUnselectedRows later leaves only the selected
        // row B.
        click(t.grid, 1, -1);
        t.adapter.hideRow(2);
        assertEquals("A B", column(t.grid, 0));
        t.adapter.showRow(2);
        t.adapter.hideUnselectedRows();
        assertEquals("B", column(t.grid, 0));
        t.adapter.unHideAllRows();
        assertEquals("A B C", column(t.grid, 0));
        t.grid.setColumnHidden(1, true);
        t.adapter.unHideAllColumns();
        assertFalse(t.grid.isColumnHidden(1));
    }

    @Test public void G8_clipboard() throws Exception {
        click(table, -1, 0);
        // With column 0 selected, Ctrl+C copies its cells one per line, and Ctrl+D puts the label
        // and a tab first. Ctrl+R copies whole rows with tabs and raw values (500.0, not 500.00).
        // Ctrl+T adds the column labels.
        ctrl(table, KeyEvent.VK_C);
        assertEquals("MSFT\nIBM\nORCL\n", clipboard());
        ctrl(table, KeyEvent.VK_D);
        assertEquals("Security\t\nMSFT\nIBM\nORCL\n", clipboard());
        ctrl(table, KeyEvent.VK_R);
        assertTrue(clipboard().startsWith("MSFT\t20240212\t500.0\tfalse"));
        ctrl(table, KeyEvent.VK_T);
        assertTrue(clipboard().startsWith("Security\tTrade Date\tQuantity\tCollateral"));
        popup(table, 1, 0, "Copy ...", "Copy Contents");
        assertEquals("MSFT\nIBM\nORCL\n", clipboard());

        table.setColumnEditable(2, true);
        // Pasting two lines at row 0 fills rows 0 and 1 with the strings "7" and "8", not numbers,
        // and fires one change per cell.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("7\n8\n"), null);
        popup(table, 0, 2, "Paste");
        assertEquals("7", table.getData(0, 2));
        assertEquals("8", table.getData(1, 2));
        assertEquals(List.of("changed 0 2", "changed 1 2"), heard.subList(0, 2));
        popup(table, 0, 2, "Clear Contents");
        assertEquals("", table.getData(0, 2));
        // Cut empties row 1, and pasting its text at row 2 writes "8" there.
        popup(table, 1, 2, "Cut Contents");
        popup(table, 2, 2, "Paste");
        assertEquals("", table.getData(1, 2));
        assertEquals("8", table.getData(2, 2));
    }

    @Test public void G9_callerPopupCommands() {
        AdapterTable t = new AdapterTable();
        t.adapter.addPopMenuItem("Price It", "price");
        // Choosing a caller-added item passes its command string to the delegate. The right-click
        // also reports a cell selection at the clicked cell.
        popup(t.grid, 0, 0, "Price It");
        assertTrue(t.commands.contains("price"));
        assertTrue(t.commands.contains("select 0 0"));
        t.adapter.removePopMenuItem("Price It");
        try {
            popup(t.grid, 1, 1, "Price It");
            fail("removed item still shown");
        } catch (AssertionError expected) {
            assertEquals("no menu item Price It", expected.getMessage());
        }
    }

    @Test public void G10_columnsAtRunTime() {
        AdapterTable t = new AdapterTable();
        // The new column is appended at the end. Removing a column by label shifts later columns
        // left, so Qty moves to index 1 with its values.
        t.adapter.addColumnTo_ds("Rate");
        assertEquals(4, t.ds.getNumColumns());
        assertEquals("Rate", t.ds.getTableColumnLabel(3));
        t.adapter.removeColumnFrom_ds("Desk");
        assertEquals(3, t.ds.getNumColumns());
        assertEquals("Qty", t.ds.getTableColumnLabel(1));
        assertEquals(2.0, t.ds.getTableDataItem(2, 1));
        assertTrue(painted(t.grid).contains("Rate"));
    }

    @Test public void G12_csvOfOneTable() throws Exception {
        AdapterTable t = new AdapterTable();
        t.grid.setRowHidden(1, true);
        t.ds.setTableDataItem("N,Y", 2, 1);
        // The first call, on the shown grid with true, writes a title line and leaves out the
        // hidden row. The second, from an adapter built on the data source alone with false,
        // writes no title and every row. The header line ends with a comma, and a value with a
        // comma is quoted.
        t.adapter.createCsv(tmp.getRoot().getPath(), "desk", true);
        assertEquals("desk\nName,Desk,Qty,\nA,NY,3.0\nC,\"N,Y\",2.0\n", waitForFile(new File(tmp.getRoot(), "desk.csv")));
        new JcTableAdapter(t.ds).createCsv(tmp.getRoot().getPath(), "model", false);
        assertEquals("Name,Desk,Qty,\nA,NY,3.0\nB,LN,1.0\nC,\"N,Y\",2.0\n", waitForFile(new File(tmp.getRoot(), "model.csv")));

        File chosen = new File(tmp.getRoot(), "positions.csv");
        saveAs(chosen);
        popup(table, 1, 0, "Print/Export", "Create 'csv' file");
        // The popup export asks for a file through the chooser and writes the title "temp" first.
        assertTrue(waitForFile(chosen).startsWith("temp\nSecurity,Trade Date,Quantity,Collateral,\nMSFT,20240212,500.0,false\n"));

        File cancelled = new File("T.csv");
        onDialog(JDialog.class, d -> find(d, JFileChooser.class).cancelSelection());
        // Cancelling the chooser writes nothing, so no "T.csv" appears in the working directory.
        table.createCsv("T", false);
        Thread.sleep(300);
        assertFalse(cancelled.exists());
    }

    @Test public void G13_csvOfSeveralTables() throws Exception {
        AdapterTable t = new AdapterTable();
        t.ds.setTableDataItem("Say \"hi\"", 2, 1);
        File chosen = new File(tmp.getRoot(), "all.csv");
        saveAs(chosen);
        MultiTableExport export = new MultiTableExport("All", new JCTable[] { table, t.grid });
        // MultiTableExport is a Thread. Joining it waits for the file, which holds the title and
        // then each table's csv. Quotes inside a quoted field are doubled.
        export.start();
        export.join(10000);
        String csv = new String(Files.readAllBytes(chosen.toPath()));
        assertTrue(csv.startsWith("All\n"));
        assertTrue(csv.contains("MSFT"));
        assertTrue(csv.contains("Name,Desk,Qty"));
        assertTrue(csv.contains("\nC,\"Say \"\"hi\"\"\",2.0\n"));
    }

    @Test public void G15_lightTable() throws Exception {
        LightTable light = new LightTable();
        JCEditableVectorDataSource ds = prices();
        light.setDataSource(ds);
        // After this call, column 1 is painted with two decimals ("2.25") and is editable.
        light.setDoubleColumn(1, 2, true);
        LightTableAdapter adapter = new LightTableAdapter();
        adapter.setTable(light);
        show(light);
        assertEquals(GUIConstants.tableLabelBackground, background(light, -1, 0));
        light.setCellBackground(0, 0, Color.orange);
        assertEquals(Color.orange, background(light, 0, 0));
        assertTrue(painted(light).contains("\n2.25\n"));
        assertTrue(light.isEditable(0, 1));
        popup(light, 0, 0, "Copy ...", "Copy Contents");
        assertEquals("A", clipboard().trim());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("9.5"), null);
        popup(light, 1, 1, "Paste");
        assertEquals("9.5", ds.getTableDataItem(1, 1));
        popup(light, 1, 1, "Clear");
        assertEquals("", ds.getTableDataItem(1, 1));
        ds.setTableDataItem("B,C", 1, 0);
        File chosen = new File(tmp.getRoot(), "light.csv");
        saveAs(chosen);
        popup(light, 0, 0, "Print/Export", "Create 'csv' file");
        // The cell with a comma is quoted, and the cleared cell leaves an empty field after the
        // comma.
        assertTrue(waitForFile(chosen).contains("\nA,1.5\n\"B,C\",\n"));
        // an empty copied cell keeps its column; a cell beyond the selection that is locked keeps its value
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("\t5\n"), null);
        popup(light, 0, 0, "Paste");
        assertEquals("", ds.getTableDataItem(0, 0));
        assertEquals("5", ds.getTableDataItem(0, 1));
        // A copy of the cell's style is made read-only and set on that cell alone. The second
        // pasted line then leaves the cell with the empty value left by the earlier Clear.
        CellStyleModel locked = (CellStyleModel) light.getCellStyle(1, 1).clone();
        locked.setEditable(false);
        light.setCellStyle(1, 1, locked);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("7\n8\n"), null);
        popup(light, 0, 1, "Paste");
        assertEquals("7", ds.getTableDataItem(0, 1));
        assertEquals("", ds.getTableDataItem(1, 1));
    }

    @Test public void G16_numericCellEditing() {
        table.setColumnEditable(2, true);
        click(table, 0, 2);
        JTextField editor = find(table, JTextField.class);
        assertEquals("500.00", editor.getText());
        onEdt(() -> editor.setText(""));
        // A trailing "m" is shown as thousands ("12,000"), and the committed value is 12000.0.
        type(editor, "12m");
        assertEquals("12,000", editor.getText());
        press(editor, KeyEvent.VK_ENTER, '\n');
        assertEquals(12000.0, table.getData(0, 2));

        JcNumericCellEditor numeric = new JcNumericCellEditor(2);
        show(numeric);
        onEdt(() -> numeric.initialize(null, null, ""));
        // In this editor, letters are dropped and digits past the second decimal are ignored, so
        // "-1a2.345x" becomes "-12.34".
        type(numeric, "-1a2.345x");
        assertEquals("-12.34", numeric.getText());
        assertEquals(-12.34, ((Number) numeric.getCellEditorValue()).doubleValue(), 1e-9);
    }

    @Test public void G18_colourSchemes() {
        Color first = GUIConstants.tableFirstColor, second = GUIConstants.tableSecondColor,
              label = GUIConstants.tableLabelBackground, labelFg = GUIConstants.tableLabelForeground;
        ColorScheme scheme = new ColorScheme(null, "Colors", false);
        // Selecting scheme 3 and pressing Preview paints the dialog's own sample table in that
        // scheme.
        onEdt(() -> { scheme.pack(); scheme.setVisible(true); scheme.theList.setSelectedIndex(3); scheme.buttonPreview.doClick(); });
        assertEquals(ColorScheme.tableFirstColor[3], background(scheme.theTable, 0, 0));
        assertEquals(ColorScheme.tableLabelBackground[3], background(scheme.theTable, -1, 0));
        try {
            // Apply writes the scheme into the shared GUIConstants colours and hides the dialog.
            // An existing table takes the new colours only after ResetBackground.
            onEdt(() -> scheme.buttonApply.doClick());
            assertEquals(ColorScheme.tableSecondColor[3], GUIConstants.tableSecondColor);
            assertFalse(scheme.isVisible());
            table.ResetBackground();
            assertEquals(ColorScheme.tableSecondColor[3], background(table, 1, 0));
            assertEquals(ColorScheme.tableLabelBackground[3], background(table, -1, 0));
        } finally {
            // The colours are static and shared by every test, so they are put back even if an
            // assertion fails.
            GUIConstants.tableFirstColor = first;
            GUIConstants.tableSecondColor = second;
            GUIConstants.tableLabelBackground = label;
            GUIConstants.tableLabelForeground = labelFg;
            table.ResetBackground();
        }
    }

    @Test public void aSortAfterAFilterKeepsTheFilteredRowsHidden() {
        popup(table, 1, 0, "Auto Filter");
        click(table, 0, 3);
        JComboBox combo = find(table, JComboBox.class);
        // Filtering the checkbox column on TRUE leaves the two collateral rows.
        onEdt(() -> combo.setSelectedItem(Boolean.TRUE));
        assertEquals("IBM ORCL", column(table, 0).replace("null ", ""));
        // Two header double clicks sort by Quantity descending. The rows left out by the filter
        // stay hidden, and the selection row stays on top.
        mouse(table, -1, 2, 2, MouseEvent.BUTTON1);
        mouse(table, -1, 2, 2, MouseEvent.BUTTON1);
        assertEquals("ORCL IBM", column(table, 0).replace("null ", ""));
        assertEquals("SELECTION", ((JCTableDataModel) table.getDataView()).getTableRowLabel(0));
    }

    @Test public void aSortOverReorderedColumnsSortsTheNamedColumn() {
        // After Quantity is moved to view column 0, a double click on that header sorts by
        // Quantity, not by the column that was there before. Security is now read at view column
        // 1.
        table.dragColumn(2, 0);
        assertEquals("Quantity", ((JCTableDataModel) table.getDataView()).getTableColumnLabel(0));
        mouse(table, -1, 0, 2, MouseEvent.BUTTON1);
        assertEquals("MSFT IBM ORCL", column(table, 1));
        assertEquals("500.0 1234.5 75000.25", column(table, 0));
    }
}
