/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

/** A JCSelectListener that does nothing. */
public class JCSelectAdapter implements JCSelectListener {
    public void beforeSelect(JCSelectEvent e) { }
    public void select(JCSelectEvent e) { }
    public void afterSelect(JCSelectEvent e) { }
}
