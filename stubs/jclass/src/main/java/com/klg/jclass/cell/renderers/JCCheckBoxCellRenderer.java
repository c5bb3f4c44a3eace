/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import java.awt.Graphics;
import javax.swing.SwingConstants;

/** Paints a Boolean as a check box. */
public class JCCheckBoxCellRenderer extends JCStringCellRenderer {
    public void draw(Graphics g, JCCellInfo info, Object value, boolean selected) {
        int size = Math.min(12, info.height - 4);
        int x = info.alignment == SwingConstants.CENTER ? (info.width - size) / 2
              : info.alignment == SwingConstants.RIGHT ? info.width - info.marginWidth - size : info.marginWidth;
        int y = (info.height - size) / 2;
        g.setColor(java.awt.Color.white);
        g.fillRect(x, y, size, size);
        g.setColor(info.foreground);
        g.drawRect(x, y, size, size);
        if (Boolean.TRUE.equals(value) || "true".equals(value)) {
            g.drawLine(x + 2, y + size / 2, x + size / 2, y + size - 2);
            g.drawLine(x + size / 2, y + size - 2, x + size - 2, y + 2);
        }
    }
}
