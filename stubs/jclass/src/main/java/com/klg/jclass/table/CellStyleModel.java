/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

import java.awt.Color;
import java.awt.Font;

/** How a cell looks and whether it may be edited. */
public interface CellStyleModel {
    Object clone();
    void setBackground(Color c);
    void setForeground(Color c);
    void setFont(Font f);
    void setHorizontalAlignment(int alignment);
    void setCellRenderer(Object renderer);
    void setCellEditor(Object editor);
    void setEditable(boolean editable);
    boolean isEditable();
    void setRepeatBackground(int repeat);
    void setRepeatBackgroundColors(Color[] colors);
    void setCellBorder(JCCellBorder border);
}
