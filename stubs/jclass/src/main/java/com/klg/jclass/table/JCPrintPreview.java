/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A window that shows one printed page of a JCPrintTable, with page buttons, Print and Close. */
public class JCPrintPreview extends JFrame {
    private final JCPrintTable printTable;
    private final PageFormat format = new PageFormat();
    private final JLabel pageLabel = new JLabel();
    private int page;

    private final JPanel paper = new JPanel() {
        protected void paintComponent(Graphics g) {
            g.setColor(Color.white);
            g.fillRect(0, 0, getWidth(), getHeight());
            printTable.print(g, format, page);
        }
    };

    public JCPrintPreview(String title, JCPrintTable printTable) {
        super(title);
        this.printTable = printTable;
        paper.setPreferredSize(new Dimension((int) format.getWidth(), (int) format.getHeight()));
        JPanel buttons = new JPanel();
        JButton previous = new JButton("Previous"), next = new JButton("Next"), print = new JButton("Print"), close = new JButton("Close");
        previous.addActionListener(e -> showPage(page - 1));
        next.addActionListener(e -> showPage(page + 1));
        print.addActionListener(e -> print());
        close.addActionListener(e -> dispose());
        buttons.add(previous);
        buttons.add(pageLabel);
        buttons.add(next);
        buttons.add(print);
        buttons.add(close);
        getContentPane().add(buttons, BorderLayout.NORTH);
        getContentPane().add(paper, BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    public void showPage(int page) {
        this.page = Math.max(0, Math.min(page, printTable.getNumPages(format) - 1));
        pageLabel.setText("Page " + (this.page + 1) + " of " + printTable.getNumPages(format));
        setVisible(true);
        repaint();
    }

    private void print() {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(printTable, format);
        try {
            if (job.printDialog()) job.print();
        } catch (PrinterException e) {
            System.err.println("JCPrintPreview: " + e);
        }
    }
}
