package com.qualemex.stkloan.common.GUITools;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * This is a button panel with Select, Reset, and Cancel buttons on it.
 * It is up to the user to implement the action that takes place when
 * a button is clicked.  To accomplish this the user must define
 * SelectClicked(), ResetClicked(), and CancelClicked().  Clicking Select
 * or Cancel also hides the parent component.
 *
 */
public abstract class ButtonPanel extends JPanel implements ActionListener
{
	Border border1;
	JButton buttonSelect = new JButton();
	JButton buttonReset = new JButton();
	JButton buttonCancel = new JButton();
	/**
	 * This component is hidden after Select or Cancel. It must be non-null, or those clicks throw
	 * after the subclass hook has already run.
	 */
	Component theParentComponent;
	GridLayout gridLayout1 = new GridLayout();

	// Constructor
	public ButtonPanel(Component parent)
	{
		theParentComponent = parent;

		// Initialize everything
		try
		{
			// A failure while building is only printed, which can leave the panel without some
			// buttons or listeners.
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{
		buttonSelect.setToolTipText("");
		buttonSelect.setText("Select");
		border1 = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black,1), BorderFactory.createEmptyBorder(0,4,0,4));
		this.setBorder(border1);
		this.setLayout(gridLayout1);
		buttonReset.setToolTipText("");
		buttonReset.setText("Reset");
		buttonCancel.setToolTipText("");
		buttonCancel.setText("Cancel");
		this.add(buttonSelect, null);
		this.add(buttonReset, null);
		this.add(buttonCancel, null);

		// Add the listener(s)
		buttonReset.addActionListener(this);
		buttonSelect.addActionListener(this);
		buttonCancel.addActionListener(this);
	}

	// Each of these should be defined in a derived class.
	public abstract void SelectClicked();
	public abstract void ResetClicked();
	public abstract void CancelClicked();

	// Called when the Select button is clicked.  The method calls SelectClicked,
	// which is user-defined.  It then hides the parent component.
	private void _SelectClicked()
	{
		// The hook runs before the parent is hidden, so a caller blocked in a modal
		// setVisible(true) resumes only after the hook's changes are in place.
		SelectClicked();
		theParentComponent.setVisible(false);
	}

	// Called when the Reset button is clicked.  The method calls ResetClicked,
	// which is user-defined.
	private void _ResetClicked()
	{
		ResetClicked();
	}

	// Called when the Cancel button is clicked.  The method calls CancelClicked,
	// which is user-defined.  It then hides the parent component.
	private void _CancelClicked()
	{
		CancelClicked();
		theParentComponent.setVisible(false);
	}

	// called when one of the buttons is clicked.
	public void actionPerformed(ActionEvent ev)
	{
		// Map the event to the button that was just clicked.
		if(ev.getSource() == buttonSelect)
		{
			_SelectClicked();
		}
		else if(ev.getSource() == buttonReset)
		{
			// Reset does not hide the parent, so the user can keep editing after a reset.
			_ResetClicked();
		}
		else if(ev.getSource() == buttonCancel)
		{
			_CancelClicked();
		}
	}
}
