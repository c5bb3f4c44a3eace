/*
 * Draws number cells as text, formatting Double values with a fixed number of decimals set through
 * the constructor or setDecimals.
 */
package com.qualemex.stkloan.common.GUITable;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;
import com.qualemex.stkloan.common.UTILTools.StringManipulator;

import java.awt.Graphics;

public class NumberCellRenderer extends JCStringCellRenderer
{
  private int decimal = 0;

  public NumberCellRenderer()
  {
    super();
  }

  public NumberCellRenderer(int decimal)
  {
    super();
    setDecimals(decimal);
  }

  public void draw(Graphics g, JCCellInfo cellinfo, Object value, boolean selected)
  {
    // Values of other types, including null, are drawn by the string renderer unchanged.
    if (value instanceof Double)
      value = StringManipulator.NumToCommaSeparatedString((Double) value, this.decimal);
    super.draw(g, cellinfo, value, selected);
  }

  public void setDecimals(int decimals)
  {
    this.decimal = decimals;
  }

  public int getDecimals()
  {
    return this.decimal;
  }

}
