/*
 * A panel that keeps the AbstractButtons added to it in one ButtonGroup, so at most one is
 * selected, and passes their clicks on to its own listeners. Each add of an AbstractButton goes
 * through addImpl, which records the button in the buttons list and the group and subscribes the
 * panel to it; remove undoes all three steps. actionPerformed turns a button's event into a new
 * event whose source is the panel and whose command is the button's text. Selection queries map
 * the group's selected model back to its button.
 */
package com.qualemex.stkloan.common.GUITools;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JPanel;

public class JBeanButtonGroupPanel  extends JPanel
                       implements ActionListener {

  /**
   * buttons holds the group's members in the order added. listeners holds this panel's own
   * subscribers, without duplicates.
   */
  protected Vector buttons = new Vector();
  protected Vector listeners = new Vector();
  protected ButtonGroup group = new ButtonGroup();

  public JBeanButtonGroupPanel() {

    super.setLayout(new GridLayout());
  }

  /**
   * The parameter hides the field of the same name here. Each button of the given group goes
   * through add, and so through addImpl, joining this panel's own group and listener chain.
   */
  public JBeanButtonGroupPanel(ButtonGroup group) {
    Enumeration e = group.getElements();
    while (e.hasMoreElements())
      add((AbstractButton)e.nextElement());
  }

  public Enumeration getElements() {
    return group.getElements();
  }

  public void addActionListener(ActionListener l) {
    if (listeners.contains(l) == false)
      listeners.addElement(l);
  }

  public void removeActionListener(ActionListener l) {
    if (listeners.contains(l) == true)
      listeners.removeElement(l);
  }

  public void actionPerformed(ActionEvent event) {
    Vector cloneOfListeners;
    // The listeners are copied under their lock, so a listener may add or remove listeners during
    // dispatch without disturbing the loop.
    synchronized (listeners) {
      cloneOfListeners = (Vector)listeners.clone();
    }
    // The cast holds for events from buttons registered in addImpl, since only those have this
    // panel as their listener.
    ActionEvent newEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                           ((AbstractButton)event.getSource()).
                                           getText());
    Enumeration e = cloneOfListeners.elements();
    while (e.hasMoreElements()) {
      ActionListener currentListener = (ActionListener)e.nextElement();
      currentListener.actionPerformed(newEvent);
    }
  }

  protected void addImpl(Component comp, Object constraints, int index) {
    if (comp instanceof AbstractButton) {
      AbstractButton button = (AbstractButton)comp;
      // A button already held is ignored entirely and is not added to the container again.
      if (buttons.contains(button) == false) {
        buttons.addElement(button);
        group.add(button);
        button.addActionListener(this);
        super.addImpl(button, constraints, index);
      }
    }
    else {
      super.addImpl(comp, constraints, index);
    }
  }

  /**
   * Does nothing for a button this panel does not hold.
   */
  public void remove(AbstractButton item) {
    if (buttons.contains(item) == true) {
      buttons.removeElement(item);
      group.remove(item);
      item.removeActionListener(this);
      super.remove(item);
    }
  }

  public void setSelection(AbstractButton aButton, boolean selected) {
    aButton.getModel().setSelected(selected);
  }

  public void setSelection(String itemName, boolean selected) {
    Enumeration e = buttons.elements();
    while (e.hasMoreElements()) {
      AbstractButton button = (AbstractButton)e.nextElement();
      // Matches by exact text, and every button with that text is updated.
      if (button.getText().equals(itemName) == true)
        setSelection(button, selected);
    }
  }

  /**
   * Returns null when nothing is selected or when the selected model belongs to no button held
   * here.
   */
  public AbstractButton getSelection() {
    ButtonModel selection = group.getSelection();
    Enumeration e = buttons.elements();
    while (e.hasMoreElements()) {
      AbstractButton button = (AbstractButton)e.nextElement();
      if (button.getModel() == selection)
        return button;
    }
    return null;
  }

  public boolean isSelected(AbstractButton item) {
    return (item == getSelection());
  }

  public boolean isSelected(String aName) {
    AbstractButton selected = getSelection();
    // Gives false when nothing is selected; aName must not be null.
    return (selected != null && aName.equals(selected.getText()));
  }

}
