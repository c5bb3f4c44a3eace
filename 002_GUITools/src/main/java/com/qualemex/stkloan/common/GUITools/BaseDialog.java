package com.qualemex.stkloan.common.GUITools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/** In the constructor, feed in an array of channels, where each channel has
 *  the necessary attributes.  Each channel will have its own button created.
 *  When a button is clicked, the dialog that corresponds to the button's
 *  channel will be shown, and the channel for that button will be modified
 *  appropriately.  (The buttons are created on the fly when the array of
 *  channels is passed in the constructor; each button has the channel's resource
 *  as the button's label.)
 */
public class BaseDialog extends JDialog implements ActionListener
{
	// Each of the channels must have a resource name.
	private ColorFontCommunicationChannel _channelArray[];

	/** The buttons in here create dialogs when clicked.  For each button
	 * there is a channel */
	private JButton theButtonArray[];
	private int maxRows;
	/**
	 * Passing this dialog as the parent makes Select and Cancel on the button panel hide it.
	 */
	private BaseButtonPanel buttonPanel1 = new BaseButtonPanel(this, this);
	private JScrollPane theScrollPane = new JScrollPane();
	private JPanel thePanel = new JPanel();
	private Border border1;
	private Border rowComponentBorder;
	private ColorFontChooserDialog theDialog;
	private ColorFontCommunicationChannel theChannel;
	private GridLayout theGridLayout = new GridLayout();
	private GridBagLayout theBaseLayout = new GridBagLayout();
	public final static Color defaultForeground = new Color(102,102,152);
	public final static Color defaultBackground = Color.lightGray;
	public final static Font defaultFont = new Font("Dialog", Font.PLAIN, 14);
	private boolean fontsPanelVisible = false;

	// Constructors
	public BaseDialog(ColorFontCommunicationChannel channelArray[], Frame frame,
						String title, boolean modal)
	{
		super(frame, title, modal);

		_channelArray = channelArray;

		// A failure in jbInit is only printed, and the dialog is still built, possibly with no
		// buttons. pack() follows jbInit so that it sizes against the finished layout.
		try
		{
			jbInit();
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	public BaseDialog(ColorFontCommunicationChannel channelArray[])
	{
		this(channelArray, null, "Choose Colors and Font", true);
	}

	// Called by all constructors
	void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(25,25,25,25);
		rowComponentBorder = BorderFactory.createEmptyBorder(0,25,0,25);

		this.getRootPane().setPreferredSize(new Dimension(250,300));
		this.getContentPane().setLayout(theBaseLayout);
		thePanel.setBackground(Color.white);
		// The width of 4 is nominal. Fill BOTH and weightx 1 stretch the scroll pane to the
		// 250-pixel root pane width.
		theScrollPane.setPreferredSize(new Dimension(4,250));
		buttonPanel1.setPreferredSize(new Dimension(4,20));

		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		// RELATIVE makes the scroll pane next-to-last in its column, so the button panel, added
		// with REMAINDER, lands below it. The weights carry over to the panel, and HORIZONTAL fill
		// keeps it at its 20-pixel height.
		c.gridheight = GridBagConstraints.RELATIVE;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		getContentPane().add(theScrollPane, c);
		c.gridheight = GridBagConstraints.REMAINDER; //end row
		c.fill = GridBagConstraints.HORIZONTAL;
		getContentPane().add(buttonPanel1, c);

		theGridLayout.setVgap(2);
		theGridLayout.setHgap(2);
		theGridLayout.setColumns(1);
		// Columns are set to 1 first because GridLayout rejects rows and columns both zero. With
		// an empty channel array the rows become 0, and the grid still works as one column.
		theGridLayout.setRows(_channelArray.length);
		thePanel.setLayout(theGridLayout);

		theScrollPane.getViewport().add(thePanel, null);

		// Create the buttons
		maxRows = _channelArray.length;
		// Button i always belongs to channel i. actionPerformed and the button panel rely on this
		// shared index.
		theButtonArray = new JButton[maxRows];
		for(int i=0; i<maxRows; i++)
		{
			// Create the button
			theButtonArray[i] = new JButton(_channelArray[i].GetResource());
			// Add yourself as the action listener
			theButtonArray[i].addActionListener(this);
			// Set the color and font to the current value
			if(_channelArray[i].GetFont() != null)
				theButtonArray[i].setFont(_channelArray[i].GetFont());
			else
				theButtonArray[i].setFont(defaultFont);

			if(_channelArray[i].GetBackground() != null)
				theButtonArray[i].setBackground(_channelArray[i].GetBackground());
			else
				theButtonArray[i].setBackground(defaultBackground);

			if(_channelArray[i].GetForeground() != null)
				theButtonArray[i].setForeground(_channelArray[i].GetForeground());
			else
				theButtonArray[i].setForeground(defaultForeground);

			// Add them to the panel
			theButtonArray[i].setPreferredSize(new Dimension(200,25));
			thePanel.add(theButtonArray[i]);
			theButtonArray[i].invalidate();
			theButtonArray[i].repaint();
		}

		// Create the dialog that we will show to get the colors
		theChannel = new ColorFontCommunicationChannel(Color.red, Color.yellow);
		// One chooser and one scratch channel serve every button. The red and yellow start values
		// never show, because each click first reloads the channel from the clicked button.
		theDialog = new ColorFontChooserDialog(theChannel, null, "Choose Color and Font", true);
		theDialog.setSize(500,500);
	}

	// Makes the font chooser appear in the dialog the next time it is shown
	public void ShowFonts()
	{
		fontsPanelVisible = true;
	}

	// Same as ShowFonts(), but rather than set to true, set to false
	public void HideFonts()
	{
		fontsPanelVisible = false;
	}

	/** Code to handle button clicks */
	public void actionPerformed(ActionEvent ev)
	{
		// Find out which button was clicked
		for(int i=0; i<maxRows; i++)
		{
			if(ev.getSource() == theButtonArray[i])
			{
				// Initialize the dialog and buttons
				theChannel.SetBackground(theButtonArray[i].getBackground());
				theChannel.SetForeground(theButtonArray[i].getForeground());
				theChannel.SetFont(theButtonArray[i].getFont());
				// SetResource copies with new String, so every channel here needs a non-null
				// resource name.
				theChannel.SetResource(_channelArray[i].GetResource());
				theDialog.InitializeData();

				// Show or don't show the font chooser
				if(fontsPanelVisible)
					theDialog.ShowFonts();
				else
					theDialog.HideFonts();

				// Show the dialog
				theDialog.setVisible(true);

				// After the dialog is closed, adjust the button's colors to be the new ones
				theButtonArray[i].setForeground(theChannel.GetForeground());
				// The chooser is modal, so these lines run only after it closes. After Cancel the
				// scratch channel still holds this button's own values, so the button stays as it
				// was.
				theButtonArray[i].setBackground(theChannel.GetBackground());
				theButtonArray[i].setFont(theChannel.GetFont());
				theButtonArray[i].invalidate();
				theButtonArray[i].repaint();

				// Break out of the loop
				return;
			}
		}
		// Should never get here
		JOptionPane.showMessageDialog(null, "Unknown event trapped");
	}

	// Take care of behavior for the button panel (Select, Reset, and Cancel buttons)
	static class BaseButtonPanel extends ButtonPanel
	{
		private final BaseDialog owner;

		public BaseButtonPanel(BaseDialog owner, Component parent)
		{
			super(parent);
			this.owner = owner;
		}

		/**
		 * Only Select writes back to the caller's channels. Their setters skip nulls and raise a
		 * changed flag only for a value that differs.
		 */
		public void SelectClicked()
		{
			// Assign the new font back to the actual resources
			for(int i=0; i<owner.maxRows; i++)
			{
				owner._channelArray[i].SetFont( owner.theButtonArray[i].getFont() );
				owner._channelArray[i].SetForeground( owner.theButtonArray[i].getForeground() );
				owner._channelArray[i].SetBackground( owner.theButtonArray[i].getBackground() );
			}
		}

		/**
		 * Edits made since opening stay on the buttons after Cancel, and a later Select still
		 * writes them back.
		 */
		public void CancelClicked()
		{
		}

		/**
		 * Reset changes only the buttons. The channels keep their values until Select.
		 */
		public void ResetClicked()
		{
			for(int i=0; i<owner.maxRows; i++)
			{
				owner.theButtonArray[i].setForeground(BaseDialog.defaultForeground);
				owner.theButtonArray[i].setBackground(BaseDialog.defaultBackground);
				owner.theButtonArray[i].setFont(BaseDialog.defaultFont);
				owner.theButtonArray[i].invalidate();
				owner.theButtonArray[i].repaint();
			}
		}
	}
}
