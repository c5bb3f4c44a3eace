/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.cell;

import java.awt.Color;
import java.awt.Font;

/** What a renderer or editor is told of its cell: size, margins and look. */
public class JCCellInfo {
    public final int width, height, marginWidth;
    public final Font font;
    public final Color foreground;
    public final int alignment;

    public JCCellInfo(int width, int height, int marginWidth, Font font, Color foreground, int alignment) {
        this.width = width;
        this.height = height;
        this.marginWidth = marginWidth;
        this.font = font;
        this.foreground = foreground;
        this.alignment = alignment;
    }
}
