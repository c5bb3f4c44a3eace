package com.qualemex.stkloan.common.GUITable;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;

import java.awt.Graphics;
import java.text.NumberFormat;

/**
 * <p>
 * JcNumericCellRenderer extends the cell renderer for string columns to allow a
 * number of decimal places.
 * </p>
 */
public class JcNumericCellRenderer extends JCStringCellRenderer {
    private int decimal = 0;

    public JcNumericCellRenderer() {
        super();
    }

    /**
     * Constructor with decimal places.
     * @param dec number of decimal places.
     */
    public JcNumericCellRenderer(int dec) {
        super();
        setDecimals(dec);
    }

    /**
     * Draws the value; Doubles are formatted with the set number of decimals.
     */
    public void draw(Graphics g, JCCellInfo ci, Object value, boolean selected) {
        Object shown = value;

        // Only Double values are formatted. Any other value is drawn unchanged by the string
        // renderer.
        if (shown instanceof java.lang.Double) {
            shown = formatNumberToString(((Double) value).doubleValue(), decimal);
        }
        super.draw(g, ci, shown, selected);
    } /* end method draw() */

    /**
     * Sets the number of decimal points in each cell.
     *
     * @param dec Number of decimal places to be allowed.
     */
    public void setDecimals(int dec) {
        this.decimal = dec;
    }

    /**
     * This method gets the number of decimals required for this cell.
     *
     * @return numDecimals This cell's decimals.
     * @see JcNumericCellEditor#setDecimals(int)
     */
    public int getDecimals() {
        return decimal;
    }

    /**
     * Uses the default locale with exactly the given decimals. With 2, 5.0 shows "5.00" and
     * 3.14159 shows "3.14".
     */
    private final String formatNumberToString(double value, int decimals) {
        String text = new String();
        NumberFormat nmf = NumberFormat.getNumberInstance();
        nmf.setMinimumFractionDigits(decimals);
        nmf.setMaximumFractionDigits(decimals);
        text = nmf.format(value);
        return text;
    }
}
