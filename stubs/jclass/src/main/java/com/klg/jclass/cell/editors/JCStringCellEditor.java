/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import java.awt.AWTEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.JTextField;

/** A text field put over the cell; Enter or focus loss stops the edit, Escape cancels it. */
public class JCStringCellEditor extends JTextField implements MouseListener, KeyListener {
    private final JCCellEditorSupport editorSupport = new JCCellEditorSupport();
    private Object original;

    public JCStringCellEditor() {
        addKeyListener(this);
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary()) editorSupport.fireStopEditing(new JCCellEditorEvent(e));
            }
        });
    }

    public void initialize(AWTEvent event, JCCellInfo info, Object value) {
        original = value;
        setText(value == null ? "" : String.valueOf(value));
        if (info != null) {
            setFont(info.font);
            setHorizontalAlignment(info.alignment);
        }
    }

    public Object getCellEditorValue() {
        return getText();
    }

    public void cancelCellEditing() {
        setText(original == null ? "" : String.valueOf(original));
    }

    public void selectAllText() {
        selectAll();
    }

    public boolean stopCellEditing() {
        return true;
    }

    public void addCellEditorListener(JCCellEditorListener l) {
        editorSupport.addCellEditorListener(l);
    }

    public void removeCellEditorListener(JCCellEditorListener l) {
        editorSupport.removeCellEditorListener(l);
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) editorSupport.fireStopEditing(new JCCellEditorEvent(e));
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            cancelCellEditing();
            editorSupport.fireStopEditing(new JCCellEditorEvent(e));
        }
    }

    public void keyTyped(KeyEvent e) { }
    public void keyReleased(KeyEvent e) { }
    public void mouseClicked(MouseEvent e) { }
    public void mousePressed(MouseEvent e) { }
    public void mouseReleased(MouseEvent e) { }
    public void mouseEntered(MouseEvent e) { }
    public void mouseExited(MouseEvent e) { }
}
