package com.qualemex.stkloan.common.GUITable;

import com.klg.jclass.table.JCSelectEvent;

import java.awt.event.MouseEvent;

/**
 * The Interface JcTableAdapterDelegate.
 * 
 */
public interface JcTableAdapterDelegate {

  /**
   * Process user action command.
   * 
   * @param jcTableAdapter the jc table adapter
   * @param actionCommand the action command
   */
  public void processUserActionCommand(JcTableAdapter jcTableAdapter,
      String actionCommand);

  /**
   * Process select cell.
   * 
   * @param jcTableAdapter the jc table adapter
   * @param e the select event
   */
  public void processSelectCell(JcTableAdapter jcTableAdapter,
      JCSelectEvent e);
  
  /**
   * Process before select cell.
   * 
   * @param jcTableAdapter the jc table adapter
   * @param e the select event
   */
  public void processBeforeSelectCell(JcTableAdapter jcTableAdapter,
      JCSelectEvent e);
  
  /**
   * Process after select cell.
   * 
   * @param jcTableAdapter the jc table adapter
   * @param e the select event
   */
  public void processAfterSelectCell(JcTableAdapter jcTableAdapter,
      JCSelectEvent e);

  /**
   * Process mouse clicked.
   * 
   * @param jcTableAdapter the jc table adapter
   * @param e the mouse event
   */
  public void processMouseClicked(JcTableAdapter jcTableAdapter,
      MouseEvent e);
  
  
  /**
   * Process mouse moved.
   * 
   * @param jcTableAdapter
   *          the jc table adapter
   * @param e
   *          the mouse event
   */
  public void processMouseMoved(JcTableAdapter jcTableAdapter,
                                          MouseEvent e);
}
