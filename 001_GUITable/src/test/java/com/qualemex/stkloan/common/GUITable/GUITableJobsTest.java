/*
 * Drives GenericTable the way a caller does, through its public methods and its listener. Before
 * each test a four-column, three-row table is built, given a listener that records every callback
 * as text in `heard`, and shown. The tests then check data access, painting, colours, editability,
 * callbacks, view/data coordinates and cell rendering. TableDriver paints the table off screen to
 * read the painted strings and cell colours, so the checks see what a user would see. The locale
 * is fixed to US before any test, and every frame is disposed after each test.
 */
package com.qualemex.stkloan.common.GUITable;

import static com.qualemex.stkloan.common.GUITable.TableDriver.*;
import static com.qualemex.stkloan.common.GUITools.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.klg.jclass.util.JCTableDataModel;
import com.qualemex.stkloan.common.GUITools.GUIConstants;

/** One test a job of 001_GUITable, through GenericTable as a caller uses it. */
public class GUITableJobsTest {

    /**
     * Column headers, in order; G1 checks that they are painted as one run in this order.
     */
    static final String[] LABELS = { "Security", "Trade Date", "Quantity", "Collateral" };
    GenericTable table;
    /**
     * The listener appends "kind row col" strings here. Tests clear it between steps so each
     * assertion sees only the events of the step before it.
     */
    List<String> heard = new ArrayList<>();

    /**
     * Painted text such as "1,234.50" and month/day/year dates depends on the default locale, so
     * it is fixed before any table is built.
     */
    @BeforeClass public static void pinLocale() { Locale.setDefault(Locale.US); }

    @Before public void showTable() {
        table = new GenericTable("T");
        // The widths are relative: in G1, changing column 0 from 10 to 20 makes it exactly twice
        // as wide in pixels as column 1.
        table.setDisplay("T", LABELS, new int[] { GenericTable.STRING_COLUMN, GenericTable.DATE_COLUMN, 2, GenericTable.CHECKBOX_COLUMN },
                         new int[] { 10, 10, 12, 8 });
        // Rows are a Vector of row Vectors. Dates are given as year-month-day digit strings, which
        // G17 shows are painted as month/day/year.
        table.RefreshData(rows(new Object[] { "IBM", "20240105", 1234.5, true },
                               new Object[] { "MSFT", "20240212", 500.0, false },
                               new Object[] { "ORCL", "20231130", 75000.25, true }));
        // Each callback records its kind with the row and column; the table name argument is
        // ignored.
        table.addTableListener(new GenericTableListener() {
            public void tableMouseClicked(String t, int r, int c) { heard.add("clicked " + r + " " + c); }
            public void tableMouseDoubleClicked(String t, int r, int c) { heard.add("double clicked " + r + " " + c); }
            public void tableDataChanged(String t, int r, int c) { heard.add("changed " + r + " " + c); }
            public void tableMouseDoublePressed(String t, int r, int c) { heard.add("double pressed " + r + " " + c); }
        });
        // TableDriver locates cells by scanning the component's pixels, so the table must be shown
        // and sized before any click or colour check.
        show(table);
    }

    @After public void closeWindows() {
        // Leftover frames would be found by the next test's popup and dialog lookups, which search
        // all windows.
        onEdt(() -> { for (Frame f : Frame.getFrames()) f.dispose(); });
    }

    @Test public void G1_showTable() {
        // getData takes data coordinates, row first, and returns the stored object (a Double for
        // the quantity column).
        assertEquals("MSFT", table.getData(1, 0));
        assertEquals(75000.25, table.getData(2, 2));
        JCTableDataModel view = (JCTableDataModel) table.getDataView();
        assertEquals(3, view.getNumRows());
        assertEquals("Quantity", view.getTableColumnLabel(2));
        // The column labels are painted after the cell text, so the painted output from the first
        // label onward must be exactly the four labels.
        assertEquals("Security\nTrade Date\nQuantity\nCollateral\n", painted(table).substring(painted(table).indexOf("Security")));
        // Cells are painted row by row. The checkbox column paints no text, so the next row's
        // first cell follows directly after the quantity.
        assertTrue(painted(table).startsWith("IBM\n01/05/2024\n1,234.50\nMSFT\n"));
        table.SetRowLabels(new String[] { "a", "b", "c" });
        assertEquals("b", view.getTableRowLabel(1));
        // Once row labels are set, they are painted after the column labels and so end the output.
        assertTrue(painted(table).endsWith("a\nb\nc\n"));
        // A widths array shorter than the column count changes only the columns it covers; here 20
        // against column 1's 10 gives twice the pixel width.
        table.SetColWidths(new int[] { 20 });
        assertEquals(table.getColumnPixelWidth(1) * 2, table.getColumnPixelWidth(0));
        // clearAll leaves a single empty row rather than none, so row 0 still exists and holds
        // null.
        table.clearAll();
        assertEquals(1, view.getNumRows());
        assertNull(table.getData(0, 0));
    }

    @Test public void G2_coloursAndEditability() {
        // Rows alternate colours: row 0 has the first colour and row 1 the second.
        Color zebra = background(table, 1, 0);
        assertEquals(GUIConstants.tableSecondColor, zebra);
        assertEquals(GUIConstants.tableFirstColor, background(table, 0, 0));
        // A cell colour affects only that cell; row 2 keeps its zebra colour. ResetBackground(row,
        // col) returns the cell to its zebra colour, not to white.
        table.SetBackground(1, 0, Color.red);
        assertEquals(Color.red, background(table, 1, 0));
        assertEquals(GUIConstants.tableFirstColor, background(table, 2, 0));
        table.ResetBackground(1, 0);
        assertEquals(zebra, background(table, 1, 0));
        // The two-argument form colours a whole row; here it is checked at the last column.
        table.SetBackground(2, Color.yellow);
        assertEquals(Color.yellow, background(table, 2, 3));
        assertEquals(GUIConstants.tableSecondColor, background(table, 1, 3));
        // Columns start read-only. Making one editable paints it white, overriding the zebra
        // colour that row 1 would otherwise have.
        assertFalse(table.isEditable(0, 2));
        table.setColumnEditable(2, true);
        assertTrue(table.isEditable(1, 2));
        assertEquals(Color.white, background(table, 1, 2));
        // setCellEditable affects one cell only; the cell below stays read-only.
        table.setCellEditable(0, 0, true);
        assertTrue(table.isEditable(0, 0));
        assertFalse(table.isEditable(1, 0));
    }

    @Test public void G3_callbacksToTheCaller() {
        click(table, 1, 2);
        assertEquals(List.of("clicked 1 2"), heard);
        heard.clear();
        // One press with a click count of 2 gives three callbacks in a fixed order: double pressed
        // first, then clicked, then double clicked.
        mouse(table, 2, 0, 2, MouseEvent.BUTTON1);
        assertEquals(List.of("double pressed 2 0", "clicked 2 0", "double clicked 2 0"), heard);
        heard.clear();
        // Setting data from code does not fire tableDataChanged; only an edit made through the
        // editor does.
        table.setData(0, 2, 3.0);
        assertEquals(List.of(), heard);
        table.setColumnEditable(2, true);
        click(table, 1, 2);
        // On an editable column, one click opens a text field editor that holds the formatted
        // value, not the raw 500.0.
        JTextField editor = find(table, JTextField.class);
        assertEquals("500.00", editor.getText());
        // The editor starts with the formatted text, so it is emptied before the new value is
        // typed.
        onEdt(() -> editor.setText(""));
        type(editor, "12.5");
        // Enter commits the edit. This fires one change callback, stores a Double, repaints the
        // value with two decimals and removes the editor.
        press(editor, KeyEvent.VK_ENTER, '\n');
        assertEquals(List.of("clicked 1 2", "changed 1 2"), heard);
        assertEquals(12.5, table.getData(1, 2));
        assertTrue(painted(table).contains("\n12.50\n"));
        assertNull(find(table, JTextField.class));
    }

    @Test public void G4_viewAndDataCoordinates() {
        // Sorting with direction 1 on the quantity column puts the largest quantity (data row 2)
        // at view row 0, and data row 0 (1234.5) at view row 1.
        table.sortByColumn(2, 1);
        assertEquals(2, table.getSourceRow(0));
        assertEquals(0, table.getViewRow(2));
        assertEquals(1, table.getViewRow(0));
        // Column mapping from view back to source is the identity when no column has been moved.
        assertEquals(2, table.getSourceCol(table.getViewCol(2)));
        assertEquals(2, table.getViewIndexViaColumnLabel("Quantity"));
        assertTrue(painted(table).startsWith("ORCL\n"));
        // getData still uses data rows after a sort; only the view order changes.
        assertEquals("ORCL", table.getData(2, 0));
        table.resetSortedRows();
        assertEquals(0, table.getSourceRow(0));
    }

    @Test public void G17_cellRendering() {
        String shown = painted(table);
        assertTrue(shown.contains("\n1,234.50\n"));
        assertTrue(shown.contains("\n75,000.25\n"));
        assertTrue(shown.contains("\n01/05/2024\n"));
        assertTrue(shown.contains("\n11/30/2023\n"));
        // The checkbox column draws a box, not the text of its Boolean value.
        assertFalse(shown.contains("true"));
    }
}
