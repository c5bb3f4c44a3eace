/*
 * Tests the grid rules that GenericTable relies on: sort order over mixed values, hidden rows
 * through a sort, and which style wins. Each test starts from a shown two-column table of five
 * rows. Its second column mixes null, Doubles, an empty string and text. The `column` helper reads
 * the view model, not the painted text, so it shows the sorted order and includes hidden rows.
 */
package com.qualemex.stkloan.common.GUITable;

import static com.qualemex.stkloan.common.GUITable.TableDriver.*;
import static com.qualemex.stkloan.common.GUITools.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.klg.jclass.util.JCTableDataModel;
import com.qualemex.stkloan.common.GUITools.GUIConstants;

/** The grid rules the table jobs rest on: sort order, hidden rows, style precedence. */
public class GridRulesTest {

    GenericTable table;

    @BeforeClass public static void pinLocale() { Locale.setDefault(Locale.US); }

    @Before public void showTable() {
        table = new GenericTable("R");
        // Both columns are declared as string columns but hold Doubles and nulls, so the sort is
        // tested on mixed values.
        table.setDisplay("R", new String[] { "Name", "Value" }, new int[] { GenericTable.STRING_COLUMN, GenericTable.STRING_COLUMN });
        table.RefreshData(rows(new Object[] { "b", "x" }, new Object[] { null, 2.5 }, new Object[] { "a", null },
                               new Object[] { "c", -1.0 }, new Object[] { "d", "" }));
        show(table);
    }

    @After public void closeWindows() {
        onEdt(() -> { for (Frame f : Frame.getFrames()) f.dispose(); });
    }

    /**
     * Values are joined with single spaces and then trimmed. A null shows as "null", and an empty
     * string leaves a double space, as in "2.5  x".
     */
    String column(int col) {
        JCTableDataModel view = (JCTableDataModel) table.getDataView();
        StringBuilder s = new StringBuilder();
        for (int r = 0; r < view.getNumRows(); r++) s.append(view.getTableDataItem(r, col)).append(' ');
        return s.toString().trim();
    }

    @Test public void sortingPutsEmptyValuesFirstThenNumbersThenTextAndReversesDescending() {
        // Ascending order (0) puts null first, then numbers by value (-1.0 before 2.5), then the
        // empty string, then text. Descending (1) is the exact reverse.
        table.sortByColumn(1, 0);
        assertEquals("null -1.0 2.5  x", column(1));
        table.sortByColumn(1, 1);
        assertEquals("x  2.5 -1.0 null", column(1));
        // Only rows 1 to 4 are sorted. Row 0 ("b") stays first, although a sort over all rows
        // would place it after "a".
        table.sortByColumn(new int[] { 0 }, new int[] { 0 }, 1, 4);
        assertEquals("b null a c d", column(0));
    }

    @Test public void hiddenRowsStayHiddenThroughASort() {
        // The hidden flag follows the data row. Data row 0 ("b") lands at view row 2 after the
        // descending sort, and isRowHidden takes view rows, so row 2 reads hidden and row 0 does
        // not. A row past the end reads not hidden. After a reset, "b" is back at row 0 and still
        // hidden.
        table.setRowHidden(0, true);
        table.sortByColumn(0, 1);
        assertEquals("d c b a null", column(0));
        assertTrue(table.isRowHidden(2));
        assertFalse(table.isRowHidden(0));
        assertFalse(painted(table).contains("b\n"));
        assertFalse(table.isRowHidden(5));
        table.resetSortedRows();
        assertTrue(table.isRowHidden(0));
    }

    @Test public void aColumnStyleSetAfterACellStyleWins() {
        // The column style set by setColumnEditable replaces the red cell style set earlier in
        // column 0, so that cell shows its zebra colour, while column 1 keeps red. After clearAll
        // and new data, no cell style remains.
        table.SetBackground(1, 0, Color.red);
        table.SetBackground(1, 1, Color.red);
        table.setColumnEditable(0, false);
        assertEquals(GUIConstants.tableSecondColor, background(table, 1, 0));
        assertEquals(Color.red, background(table, 1, 1));
        table.clearAll();
        table.RefreshData(rows(new Object[] { "b", "x" }, new Object[] { "a", "y" }));
        assertEquals(GUIConstants.tableSecondColor, background(table, 1, 1));
    }
}
