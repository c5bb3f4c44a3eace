/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table.beans;

import com.klg.jclass.table.JCTable;

/** The bean form of JCTable. */
public class LiveTable extends JCTable {
    private LabelLayoutWrapper labelLayout;

    public void setLabelLayout(LabelLayoutWrapper layout) {
        labelLayout = layout;
    }

    public void dispose() {
        releaseSource();
    }
}
