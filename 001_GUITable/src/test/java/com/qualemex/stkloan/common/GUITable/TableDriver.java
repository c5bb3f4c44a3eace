/*
 * Helpers shared by the table tests. Cells are found by scanning pixels with JCTable.XYToCell, so
 * every helper that clicks or samples a cell needs the table shown and sized. mouse, click and
 * popup send synthetic events on the event thread. background and painted render the table into an
 * off-screen image. onDialog and pressButton answer dialogs that would otherwise block the caller.
 */
package com.qualemex.stkloan.common.GUITable;

import static com.qualemex.stkloan.common.GUITools.SwingDriver.onEdt;

import java.awt.Color;
import java.awt.Point;
import java.awt.Window;
import java.util.function.Consumer;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DebugGraphics;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCTable;

/** Test helper: finds cells on a shown table, clicks them, and reads what the table paints. */
class TableDriver {

    /**
     * Wraps each array in its own Vector, giving the Vector of row Vectors that RefreshData and
     * setCells take; raw types match those APIs.
     */
    static Vector rows(Object[]... rows) {
        Vector v = new Vector();
        for (Object[] r : rows) v.add(new Vector(java.util.Arrays.asList(r)));
        return v;
    }

    /** Two rows of names and prices. */
    static com.klg.jclass.table.data.JCEditableVectorDataSource prices() {
        com.klg.jclass.table.data.JCEditableVectorDataSource ds = new com.klg.jclass.table.data.JCEditableVectorDataSource();
        ds.setNumColumns(2);
        ds.setColumnLabels(new String[] { "Name", "Price" });
        ds.setCells(rows(new Object[] { "A", 1.5 }, new Object[] { "B", 2.25 }));
        return ds;
    }

    /** A point inside the cell, near its right edge, away from the text; row -1 is the label row. */
    static Point cell(JCTable t, int row, int col) {
        // Scans every other pixel, top to bottom and right to left, so the first hit lies near the
        // cell's right edge. The second XYToCell check, 3 px to the right, keeps the point off the
        // column border. The point returned is moved 2 px inward. Column -1 stands for the row
        // labels. The AssertionError fires when no pixel maps to the cell, for example when it is
        // hidden or scrolled away.
        for (int y = 1; y < t.getHeight(); y += 2)
            for (int x = t.getWidth() - 1; x > 0; x -= 2) {
                JCCellPosition p = t.XYToCell(x, y);
                if (p.row == row && p.column == col && t.XYToCell(x + 3, y).column == col) return new Point(x - 2, y + 2);
            }
        throw new AssertionError("cell " + row + "," + col + " not shown");
    }

    static void mouse(JCTable t, int row, int col, int clicks, int button) {
        Point p = cell(t, row, col);
        // Only BUTTON3 gets its own modifier mask; any other button is sent with the button-1
        // mask.
        int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        onEdt(() -> {
            long now = System.currentTimeMillis();
            // Press, release and click share one timestamp and carry the same click count. Only
            // the press of button 3 is marked as a popup trigger.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, now, mask, p.x, p.y, clicks, button == MouseEvent.BUTTON3, button));
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, now, 0, p.x, p.y, clicks, false, button));
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, now, 0, p.x, p.y, clicks, false, button));
        });
    }

    static void click(JCTable t, int row, int col) { mouse(t, row, col, 1, MouseEvent.BUTTON1); }

    /**
     * Paints the whole table into an RGB image on the event thread, then reads the pixel that cell
     * picks. That point lies away from the text, so it shows the cell background.
     */
    static Color background(JCTable t, int row, int col) {
        BufferedImage img = new BufferedImage(t.getWidth(), t.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> t.paint(img.getGraphics()));
        Point p = cell(t, row, col);
        return new Color(img.getRGB(p.x, p.y));
    }

    /** The strings the table paints, one per line, in painting order. */
    static String painted(JCTable t) {
        // DebugGraphics with LOG_OPTION writes one log line per drawing call to its static log
        // stream. The stream is pointed at this buffer for one paint and then set back to
        // System.out.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        onEdt(() -> {
            DebugGraphics.setLogStream(new PrintStream(log, true));
            DebugGraphics g = new DebugGraphics(new BufferedImage(t.getWidth(), t.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
            g.setDebugOptions(DebugGraphics.LOG_OPTION);
            t.paint(g);
            DebugGraphics.setLogStream(System.out);
        });
        StringBuilder out = new StringBuilder();
        for (String line : log.toString().split("\n")) {
            // 17 is the length of the marker `Drawing string: "`. The text runs from there up to
            // the last `" at`, so quotes inside a painted string do not cut it short.
            int i = line.indexOf("Drawing string: \"");
            if (i >= 0) out.append(line, i + 17, line.lastIndexOf("\" at")).append('\n');
        }
        return out.toString();
    }

    /** Right-clicks the cell and clicks the popup item at the end of the path of menu texts. */
    static void popup(JCTable t, int row, int col, String... path) {
        // Right-clicks first, then takes the popup from the first showing window that contains
        // one.
        mouse(t, row, col, 1, MouseEvent.BUTTON3);
        onEdt(() -> {
            JPopupMenu menu = null;
            for (Window w : Window.getWindows())
                if (w.isShowing() && menu == null) menu = com.qualemex.stkloan.common.GUITools.SwingDriver.find(w, JPopupMenu.class);
            MenuElement at = menu;
            // Each name is looked up among the current element's items and among the items of a
            // nested popup; if two match, the last one wins. A matched JMenu is entered through
            // its popup menu. A missing name throws "no menu item <name>", the message G9 checks.
            for (String name : path) {
                MenuElement next = null;
                for (MenuElement e : at.getSubElements()) {
                    if (e instanceof JPopupMenu) for (MenuElement f : e.getSubElements()) if (text(f, name)) next = f;
                    if (text(e, name)) next = e;
                }
                if (next == null) throw new AssertionError("no menu item " + name);
                at = next instanceof JMenu ? ((JMenu) next).getPopupMenu() : next;
            }
            // The popup is closed, and then the item is fired with doClick(0), both in the same
            // event-thread task.
            menu.setVisible(false);
            ((JMenuItem) at).doClick(0);
        });
    }

    private static boolean text(MenuElement e, String name) {
        // JMenu extends JMenuItem, so submenus match by their text too.
        return e instanceof JMenuItem && name.equals(((JMenuItem) e).getText());
    }

    /** Answers the next modal dialog of the type, on the event thread, while the caller waits in it. */
    static void onDialog(Class<? extends JDialog> type, Consumer<JDialog> answer) {
        // Must be called before the action that opens the dialog. A daemon thread checks the
        // windows every 50 ms, up to 1200 times (60 s). It hands the first showing dialog of the
        // type to `answer` through invokeLater, which runs while the modal dialog is pumping
        // events. On timeout it gives up silently.
        Thread th = new Thread(() -> {
            for (int i = 0; i < 1200; i++) {
                for (Window w : Window.getWindows())
                    if (type.isInstance(w) && w.isShowing()) {
                        SwingUtilities.invokeLater(() -> answer.accept((JDialog) w));
                        return;
                    }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        th.setDaemon(true);
        th.start();
    }

    static void pressButton(java.awt.Container c, String label) {
        // The search is depth first. A match returns only from its own branch, so sibling branches
        // are still searched, and every button with that label is clicked.
        if (c instanceof AbstractButton && label.equals(((AbstractButton) c).getText())) { ((AbstractButton) c).doClick(0); return; }
        for (java.awt.Component child : c.getComponents())
            if (child instanceof java.awt.Container) pressButton((java.awt.Container) child, label);
    }
}
