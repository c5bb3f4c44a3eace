/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

import com.klg.jclass.cell.editors.JCStringCellEditor;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;
import java.awt.Color;
import java.awt.Font;
import javax.swing.SwingConstants;

/** A complete cell style: a new one has a string renderer and editor. */
public class JCCellStyle implements CellStyleModel, Cloneable {
    Color background = Color.white, foreground = Color.black;
    Color[] repeatColors = { Color.white, new Color(230, 230, 230) };
    int repeatBackground = 0;
    Font font = new Font("Dialog", Font.PLAIN, 12);
    int alignment = SwingConstants.LEFT;
    JCCellBorder border = new JCCellBorder(5);
    boolean editable = true;
    Object renderer = new JCStringCellRenderer();
    Object editor = new JCStringCellEditor();

    public Object clone() {
        try {
            JCCellStyle copy = (JCCellStyle) super.clone();
            copy.repeatColors = repeatColors.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public void setBackground(Color c) { background = c; }
    public void setForeground(Color c) { foreground = c; }
    public void setFont(Font f) { font = f; }
    public void setHorizontalAlignment(int a) { alignment = a; }
    public void setCellRenderer(Object r) { renderer = r; }
    public void setCellEditor(Object e) { editor = e; }
    public void setEditable(boolean e) { editable = e; }
    public boolean isEditable() { return editable; }
    public void setRepeatBackground(int r) { repeatBackground = r; }
    public void setRepeatBackgroundColors(Color[] colors) { repeatColors = colors.clone(); }
    public void setCellBorder(JCCellBorder b) { border = b; }
}
