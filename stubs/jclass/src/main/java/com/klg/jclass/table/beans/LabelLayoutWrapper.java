/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table.beans;

/** A label layout setting; the stand-in keeps it and lays labels out one way. */
public class LabelLayoutWrapper {
    final boolean[] flags;
    final int[] values;

    public LabelLayoutWrapper(boolean a, boolean b, int c, int d, int e, int f) {
        flags = new boolean[] { a, b };
        values = new int[] { c, d, e, f };
    }
}
