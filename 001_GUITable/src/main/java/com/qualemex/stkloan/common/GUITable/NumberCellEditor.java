/*
 * Text cell editor for numeric values whose decimal count is fixed per instance. initialize
 * formats the incoming value with SLUtility for that many decimals and selects it, and
 * getCellEditorValue parses the text back into a Double. Focus loss or Enter reads the value and
 * then notifies the listeners in this editor's own support object. Typing m inside the integer
 * part expands it into three zeros.
 */
package com.qualemex.stkloan.common.GUITable;

import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.editors.BaseCellEditor;
import com.klg.jclass.cell.editors.JCStringCellEditor;
import com.qualemex.stkloan.common.UTILTools.SLUtility;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class NumberCellEditor extends JCStringCellEditor implements MouseListener, FocusListener
{

  /**
   * Null until setBuffer is called; while null, a mouse press leaves the text alone.
   */
  private String _buffer;

  private int decimal = 0;

  /**
   * Listeners registered through this editor are held here and are notified by focusLost and
   * keyPressed.
   */
  protected JCCellEditorSupport support = new JCCellEditorSupport();

  public NumberCellEditor()
  {
    super();
    this.addMouseListener(this);
    this.addFocusListener(this);
  }

  public NumberCellEditor(int decimal)
  {
    super();
    setDecimals(decimal);
    this.addMouseListener(this);
    this.addFocusListener(this);
  }

  /**
   * value must not be null, since toString is called on it.
   */
  public void initialize(AWTEvent event, JCCellInfo cellinfo, Object value)
  {
    this.setToolTipText("Enter with " + decimal + " decimals.");
    super.initialize(event, cellinfo, SLUtility.parseNumberString(value.toString(), this.decimal));
    this.selectAllText();
  }

  public Object getCellEditorValue()
  {
    String temp = (String) super.getCellEditorValue();
    temp = SLUtility.parseNumberString(temp, decimal);
    if (temp.equals(""))
      this.cancelCellEditing();
    Double dtemp = new Double(SLUtility.parseStringToNumber(temp, decimal));
    if (dtemp == null)
      this.cancelCellEditing();
    return dtemp;
  }

  public void addCellEditorListener(JCCellEditorListener l)
  {
    this.support.addCellEditorListener(l);
  }

  public void removeCellEditorListener(JCCellEditorListener l)
  {
    this.support.removeCellEditorListener(l);
  }

  /**
   * Always reports that editing can stop, whatever the text holds.
   */
  public boolean stopCellEditing()
  {
    return true;
  }

  /**
   * Sets the text that is restored when the field is pressed with the mouse.
   */
  public void setBuffer(String str)
  {
    this._buffer = str;
  }

  public void focusLost(FocusEvent e)
  {
    getCellEditorValue();
    this.support.fireStopEditing(new JCCellEditorEvent(e));
  }

  public void focusGained(FocusEvent e) {}

  public void mouseClicked(MouseEvent e) {}

  /**
   * Restores the buffered value when the field is pressed.
   */
  public void mousePressed(MouseEvent e)
  {
    if (this._buffer != null)
      this.setText(_buffer);
  }

  public void mouseReleased(MouseEvent e) {}

  /**
   * Compute 'm' by turning it into 000 Usage: move caret to the position in
   * front of which you want to add 000, then type 'm'. This operation cannot be
   * undone.
   */
  public void keyTyped(KeyEvent e)
  {
    int pos = this.getCaretPosition();
    int len = this.getText().length();
    int decPos = this.getText().indexOf('.');
    char temp = e.getKeyChar();
    String pre = "";
    String post = "";
    if (pos > 0)
      pre = this.getText().substring(0, pos);
    if (pos < len)
      post = this.getText().substring(pos, len);
    // Only an m or M typed with the caret after at least one character and not past the decimal
    // point is replaced; other keys pass through.
    if (((decPos < 0) || (pos <= decPos)) && (pos > 0) && (temp == 'M' || temp == 'm'))
    {
      temp = '0';
      post = pre + temp + temp + temp + post;
      int postLen = post.length();
      int decimals = 0;
      // For 12.50 with the caret at 2, post becomes 12000.50 of length 8, so decimals = 8 - 2 - 4
      // = 2; without a point it stays 0.
      if (decPos > 0)
        decimals = (postLen - decPos) - 4;
      this.setText(SLUtility.parseNumberString(post, decimals));
      this.setCaretPosition(pos + 4);
      e.consume();
    }
  }

  public void keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      getCellEditorValue();
      this.support.fireStopEditing(new JCCellEditorEvent(e));
    }
  }

  public void setDecimals(int decimals)
  {
    this.decimal = decimals;
  }
}
