/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

import java.util.EventListener;

/** Hears each selection: before, the selection itself, after. */
public interface JCSelectListener extends EventListener {
    void beforeSelect(JCSelectEvent e);
    void select(JCSelectEvent e);
    void afterSelect(JCSelectEvent e);
}
