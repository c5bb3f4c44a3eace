/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

/** A cell border style code; the table draws a thin grid line for any style. */
public class JCCellBorder {
    final int style;

    public JCCellBorder(int style) {
        this.style = style;
    }
}
