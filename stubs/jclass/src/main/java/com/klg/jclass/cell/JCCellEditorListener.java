/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.cell;

import java.util.EventListener;

/** Hears that an editor's value is ready to be committed. */
public interface JCCellEditorListener extends EventListener {
    void editingStopped(JCCellEditorEvent e);
}
