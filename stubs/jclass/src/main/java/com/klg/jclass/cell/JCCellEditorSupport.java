/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.cell;

import java.util.ArrayList;
import java.util.List;

/** The listener list of a cell editor. */
public class JCCellEditorSupport {
    private final List<JCCellEditorListener> listeners = new ArrayList<>();

    public void addCellEditorListener(JCCellEditorListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public void removeCellEditorListener(JCCellEditorListener l) {
        listeners.remove(l);
    }

    public void fireStopEditing(JCCellEditorEvent e) {
        for (JCCellEditorListener l : new ArrayList<>(listeners)) l.editingStopped(e);
    }
}
