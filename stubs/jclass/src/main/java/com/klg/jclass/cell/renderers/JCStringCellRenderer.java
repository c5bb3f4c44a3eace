/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import java.awt.FontMetrics;
import java.awt.Graphics;
import javax.swing.SwingConstants;

/** Paints a value's text in its cell with the cell's font, colour, alignment and margin. */
public class JCStringCellRenderer {
    public void draw(Graphics g, JCCellInfo info, Object value, boolean selected) {
        String text = value == null ? "" : value.toString();
        g.setFont(info.font);
        g.setColor(info.foreground);
        FontMetrics fm = g.getFontMetrics();
        int w = fm.stringWidth(text);
        int x = info.marginWidth;
        if (info.alignment == SwingConstants.RIGHT) x = info.width - info.marginWidth - w;
        else if (info.alignment == SwingConstants.CENTER) x = (info.width - w) / 2;
        g.drawString(text, x, (info.height - fm.getHeight()) / 2 + fm.getAscent());
    }
}
