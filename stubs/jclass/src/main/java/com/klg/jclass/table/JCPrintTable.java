/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The table's visible rows, page by page, with the column labels on each page. */
public class JCPrintTable implements Printable {
    final JCTable table;

    public JCPrintTable(JCTable table) {
        this.table = table;
    }

    private List<Integer> rows() {
        List<Integer> rows = new ArrayList<>();
        for (int r = 0; r < table.getNumRows(); r++) if (!table.isRowHidden(r)) rows.add(r);
        return rows;
    }

    private int rowsPerPage(PageFormat pf) {
        return Math.max(1, (int) pf.getImageableHeight() / table.labelHeight() - 1);
    }

    int getNumPages(PageFormat pf) {
        return Math.max(1, (rows().size() + rowsPerPage(pf) - 1) / rowsPerPage(pf));
    }

    public int print(Graphics g, PageFormat pf, int page) {
        List<Integer> rows = rows();
        int per = rowsPerPage(pf), h = table.labelHeight();
        if (page > 0 && page * per >= rows.size()) return NO_SUCH_PAGE;
        int[] xs = table.unscrolledColumnXs(), ys = new int[table.getNumRows()];
        Arrays.fill(ys, Integer.MIN_VALUE);
        for (int i = page * per, y = h; i < Math.min(rows.size(), (page + 1) * per); i++, y += h) ys[rows.get(i)] = y;
        int width = 0;
        for (int c = 0; c < xs.length; c++) if (xs[c] != Integer.MIN_VALUE) width = xs[c] + table.getColumnPixelWidth(c);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(pf.getImageableX(), pf.getImageableY());
        double scale = Math.min(1.0, pf.getImageableWidth() / Math.max(1, width));
        g2.scale(scale, scale);
        table.paintGrid(g2, xs, ys, 0, 0, false);
        g2.dispose();
        return PAGE_EXISTS;
    }
}
