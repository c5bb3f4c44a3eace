/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.cell;

import java.awt.AWTEvent;
import java.util.EventObject;

/** Editing stopped, because of the given key or focus event. */
public class JCCellEditorEvent extends EventObject {
    public JCCellEditorEvent(AWTEvent cause) {
        super(cause.getSource());
    }
}
