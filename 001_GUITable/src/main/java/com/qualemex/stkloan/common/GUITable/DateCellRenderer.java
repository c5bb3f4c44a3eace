/*
 * Cell renderer that reorders date strings before normal string drawing: a 10-character value
 * becomes characters 5-6, '/', 8-9, '/', 0-3; an 8-character value becomes 4-5, '/', 6-7, '/',
 * 0-3; anything else is drawn unchanged.
 */
package com.qualemex.stkloan.common.GUITable;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;

import java.awt.Graphics;

public class DateCellRenderer extends JCStringCellRenderer {

    public DateCellRenderer() {
    }

    public void draw (Graphics g, JCCellInfo ci, Object value, boolean focus) {

        if (value instanceof String) {
            if (((String)value).length()==10)
                value = ((String)value).substring(5,7)+"/"+((String)value).substring(8)+"/"+((String)value).substring(0,4);
            else if (((String)value).length()==8)
                value = ((String)value).substring(4,6)+"/"+((String)value).substring(6)+"/"+((String)value).substring(0,4);
        }
        super.draw(g,ci,value,focus);
    }


}
