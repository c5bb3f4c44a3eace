/*
 * Tests per-user table settings, printing through the print server, and LightTable's print
 * preview. Before each test, user.home points at a temporary folder, where settings files named
 * "<user>.<table>.tablesettings" are written; afterwards it is restored and all frames are
 * disposed. Saving, loading and printing finish on other threads, so the helpers poll. waitForFile
 * waits for a file, waitForLoaders joins threads named "Load: ...", and waitForConfig repeats
 * GetTableConfig until it matches.
 */
package com.qualemex.stkloan.common.GUITable;

import static com.qualemex.stkloan.common.GUITable.TableDriver.*;
import static com.qualemex.stkloan.common.GUITools.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.klg.jclass.table.JCPrintPreview;
import com.klg.jclass.table.data.JCEditableVectorDataSource;
import com.qualemex.stkloan.common.GUITools.GUIConstants;
import com.qualemex.stkloan.printserver.PrintUtilityServer;
import com.sun.net.httpserver.HttpServer;

/** Per-user table settings (G11), printing through the print server (G14) and LightTable's print preview (G15). */
public class SettingsAndPrintTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    String home;

    @BeforeClass public static void pinLocale() { Locale.setDefault(Locale.US); }

    @Before public void homeInTmp() {
        // The old value is kept so that restore can put it back, because system properties are
        // shared by every test in the JVM.
        home = System.getProperty("user.home");
        System.setProperty("user.home", tmp.getRoot().getPath());
    }

    @After public void restore() {
        System.setProperty("user.home", home);
        onEdt(() -> { for (Frame f : Frame.getFrames()) f.dispose(); });
    }

    /**
     * Each call builds and shows a new table named "T" for the given user. Two calls with the same
     * user name stand for that user opening the table again.
     */
    static GenericTable positions(String user) {
        GenericTable table = new GenericTable("T");
        table.setUserName(user);
        table.setDisplay("T", new String[] { "Security", "Trade Date", "Quantity", "Collateral" },
                         new int[] { GenericTable.STRING_COLUMN, GenericTable.DATE_COLUMN, 2, GenericTable.CHECKBOX_COLUMN });
        table.RefreshData(rows(new Object[] { "MSFT", "20240212", 500.0, false },
                               new Object[] { "IBM", "20240105", 1234.5, true },
                               new Object[] { "ORCL", "20231130", 75000.25, true }));
        show(table);
        return table;
    }

    /**
     * Waits up to 100 × 50 ms for the file to appear, then 200 ms more so the writer can finish.
     * If the file never appears, readAllBytes throws.
     */
    static byte[] waitForFile(File f) throws Exception {
        for (int i = 0; i < 100 && !f.exists(); i++) Thread.sleep(50);
        Thread.sleep(200);
        return Files.readAllBytes(f.toPath());
    }

    /** Waits for the threads that load table settings ("Load: <table>") to finish. */
    static void waitForLoaders() throws InterruptedException {
        // Only threads that exist when the thread snapshot is taken are joined, each for at most
        // 10 seconds.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().startsWith("Load: ")) t.join(10000);
    }

    /**
     * Polls for up to 5 seconds. The final assertion compares string forms, so a failure shows
     * both configs in full.
     */
    static void waitForConfig(GenericTable t, String[][] expected) throws Exception {
        for (int i = 0; i < 100 && !Arrays.deepEquals(expected, t.GetTableConfig()); i++) Thread.sleep(50);
        assertEquals(Arrays.deepToString(expected), Arrays.deepToString(t.GetTableConfig()));
    }

    @Test public void G11_perUserTableSettings() throws Exception {
        GenericTable table = positions("alice");
        // The config is captured before anything is changed. The dialog answer is registered first
        // because the save shows a dialog that would otherwise block the call.
        String[][] plain = table.GetTableConfig();
        onDialog(JDialog.class, JDialog::dispose);
        table.saveUserConfig("bob");
        // Saving under a second user's name writes that user's file with the default layout, which
        // serves as the reference for the last checks.
        byte[] bob = waitForFile(new File(tmp.getRoot(), "bob.T.tablesettings"));

        // Each step below changes one setting: a column is moved to the front, a column is hidden
        // after selecting its header, a pixel width is set, a column is locked, and a descending
        // sort on Quantity is set through the sort dialog.
        table.dragColumn(3, 0);
        click(table, -1, 2);
        popup(table, 1, 2, "Hide");
        table.setPixelWidth(0, 123);
        click(table, -1, 1);
        popup(table, 1, 1, "Lock");
        onDialog(JcTableAdapter.SortDialog.class, d -> {
            ((JcTableAdapter.SortDialog) d).oList.setSelectedValue("Quantity", false);
            pressButton(d.getContentPane(), "Descending");
            pressButton(d.getContentPane(), "OK");
        });
        popup(table, 1, 0, "Sort...", "Multiple");
        String[][] changed = table.GetTableConfig();
        // The config has one row per column. The first row now begins with the moved label and
        // holds the pixel width set above; the 37-character prefix covers those fields.
        assertEquals("[Collateral, S, null, null, null, 123", Arrays.toString(changed[0]).substring(0, 37));
        // Rows follow the new column order. The hidden column's row carries "H" in its second
        // field, and the sorted column's row carries "Descending".
        assertEquals("H", changed[2][1]);
        assertEquals("Descending", changed[3][3]);
        onDialog(JDialog.class, JDialog::dispose);
        popup(table, 1, 0, "Save Config");
        waitForFile(new File(tmp.getRoot(), "alice.T.tablesettings"));
        // Saving the current user's settings leaves the other user's file byte for byte unchanged.
        assertArrayEquals(bob, Files.readAllBytes(new File(tmp.getRoot(), "bob.T.tablesettings").toPath()));

        GenericTable again = positions("alice");
        // Building the table may start "Load: " threads; joining them first keeps their result
        // from landing after the explicit load below.
        waitForLoaders();
        again.loadUserConfig("alice"); // once the rows are in, so that the saved sort orders them
        waitForLoaders();
        waitForConfig(again, changed);
        assertTrue(again.isColumnHidden(2));
        assertEquals(1, again.getFrozenColumns());
        // The saved descending Quantity sort puts the row with the largest quantity at view row 0.
        assertEquals("ORCL", again.getData(again.getSourceRow(0), 0));
        // Loading the other user's file brings back the default layout.
        again.loadUserConfig("bob");
        waitForConfig(again, plain);
        // A user with no settings file gets the defaults, so the column is not hidden.
        assertFalse(positions("carol").isColumnHidden(2));
    }

    static String pdfText(File file) throws Exception {
        // PDFBox extracts the text; try-with-resources closes the document.
        try (PDDocument pdf = Loader.loadPDF(file)) {
            return new PDFTextStripper().getText(pdf);
        }
    }

    @Test public void G14_printThroughThePrintServer() throws Exception {
        // Port 0 binds any free port; the actual port is read back from the server address.
        HttpServer server = PrintUtilityServer.start(0);
        String tmpdir = System.getProperty("java.io.tmpdir");
        // The test reads "<name>.pdf" from the temporary folder after pointing java.io.tmpdir
        // there. The finally block restores the property and stops the server.
        System.setProperty("java.io.tmpdir", tmp.getRoot().getPath());
        try {
            GenericTable table = positions("alice");
            String base = "http://localhost:" + server.getAddress().getPort() + "/";
            table.postUrl("positions", base);
            String text = pdfText(new File(tmp.getRoot(), "positions.pdf"));
            // The PDF shows the title, then the labels, then rows with the dates as raw digits,
            // the quantities formatted, and the checkbox values as true/false text.
            assertTrue(text, text.startsWith("T\nSecurity Trade Date Quantity Collateral\n"));
            assertTrue(text, text.contains("MSFT 20240212 500.00 false"));
            assertTrue(text, text.contains("ORCL 20231130 75,000.25 true"));
            // The whole output is compared: the hidden column is left out of the printed labels
            // and of every row.
            onEdt(() -> table.setColumnHidden(3, true));
            table.postUrl("hidden", base);
            assertEquals("T\nSecurity Trade Date Quantity\nMSFT 20240212 500.00\nIBM 20240105 1,234.50\nORCL 20231130 75,000.25\n",
                         pdfText(new File(tmp.getRoot(), "hidden.pdf")));
        } finally {
            System.setProperty("java.io.tmpdir", tmpdir);
            server.stop(0);
        }
    }

    @Test public void G15_lightTablePrintPreview() {
        LightTable light = new LightTable();
        // The same two-row price data as TableDriver.prices is given to a LightTable; the adapter
        // is built on the table before it is shown.
        JCEditableVectorDataSource ds = prices();
        light.setDataSource(ds);
        new LightTableAdapter(light);
        show(light);
        popup(light, 0, 0, "Print/Export", "Print Preview");
        JCPrintPreview preview = null;
        // The preview is the visible JCPrintPreview frame that the popup item opened.
        for (Frame f : Frame.getFrames()) if (f instanceof JCPrintPreview && f.isVisible()) preview = (JCPrintPreview) f;
        assertEquals("Table Print Preview", preview.getTitle());
        // Component 1 of the preview's content pane is taken as the page panel and painted off
        // screen. The test expects the label background colour at one pixel and white at another.
        JPanel paper = (JPanel) preview.getContentPane().getComponent(1);
        BufferedImage page = new BufferedImage(paper.getWidth(), paper.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> paper.paint(page.getGraphics()));
        assertEquals(GUIConstants.tableLabelBackground.getRGB(), page.getRGB(75, 75));
        assertEquals(0xffffffff, page.getRGB(75, 200));
    }
}
