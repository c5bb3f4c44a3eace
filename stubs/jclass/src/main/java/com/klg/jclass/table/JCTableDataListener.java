/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

import java.util.EventListener;

/** Hears every change of a data source. */
public interface JCTableDataListener extends EventListener {
    void dataChanged(JCTableDataEvent e);
}
