package com.qualemex.stkloan.common.GUITools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Presents a window so that the user can choose from a color menu
 * and a font menu.  When the user clicks Select, the
 * ColorFontCommunicationChannel object passed into the constructor is
 * refreshed with the new foreground, background, and font.
 */
public class ColorFontChooserDialog extends JDialog
{
	private JPanel panel1 = new JPanel();
	private JTabbedPane tabbedPane = new JTabbedPane();
	private JColorChooser bgColor = new JColorChooser();
	private ColorFontCommunicationChannel _theChannel = null;
	private ColorFontCommunicationChannel _theBackupChannel = null;
	private JFontChooser theFontChooser = new JFontChooser();
	private JLabel resourceLabel = new JLabel();
	private JLabel resourceName = new JLabel();
	private JColorChooser fgColor = new JColorChooser();
	/**
	 * Passing this dialog as the parent makes Select and Cancel hide it, which returns control to
	 * a caller blocked in setVisible(true).
	 */
	private MyButtonPanel buttonPanel1 = new MyButtonPanel(this, this);
	private boolean fontPanelVisible = false;

	// Constructors
	public ColorFontChooserDialog(ColorFontCommunicationChannel channel,
						          Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		_theChannel = channel;
		// The channel must be non-null, since clone() is called on it unconditionally. The null
		// check in jbInit therefore never sees a null.
		_theBackupChannel = (ColorFontCommunicationChannel)channel.clone();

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

	void jbInit() throws Exception
	{
		panel1.setLayout(new GridBagLayout());
		resourceLabel.setText("Resource");
		if(_theChannel != null && _theChannel.GetResource() != null)
			resourceName.setText(_theChannel.GetResource());
		else
			resourceName.setText("Nameless resource");
		tabbedPane.add(fgColor, "Foreground Color");
		tabbedPane.add(bgColor, "Background Color");
		buttonPanel1.setPreferredSize(new Dimension(4,20));

		// Create a new panel with the label and the name.
		JPanel tempPanel = new JPanel();
		tempPanel.add(resourceLabel);
		tempPanel.add(resourceName);

		getContentPane().add(panel1);
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.CENTER;
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weighty = 1;
		c.weightx = 1;
		panel1.add(tempPanel, c);
		panel1.add(tabbedPane, c);
		c.gridheight = GridBagConstraints.REMAINDER; //end row
		panel1.add(buttonPanel1, c);
	}

	// Methods to control the font panel
	public void ShowFonts()
	{
		// The flag tracks whether the font tab is in the tabbed pane, so repeated calls neither
		// add it twice nor remove it when absent.
		if(fontPanelVisible == false)
		{
			tabbedPane.add(theFontChooser, "Choose Font");
			fontPanelVisible = true;
		}
	}
	public void HideFonts()
	{
		if(fontPanelVisible == true)
		{
			tabbedPane.remove(theFontChooser);
			fontPanelVisible = false;
		}
	}

	/** Put the channel data in this class here.  Does NOT call setVisible(true).
	 *  This method should be called whenever the dialog is about to be shown.
	 *  I.e., the calling program calls this method, then AFTERwards calls
	 *  setVisible(true)
	 */
	public void InitializeData()
	{
		// Retrieve the channel data
		if(_theChannel != null)
		{
			if(_theChannel.GetResource() != null)
				resourceName.setText(_theChannel.GetResource());
			else
				resourceName.setText("Nameless resource");
			fgColor.setColor(_theChannel.GetForeground());
			bgColor.setColor(_theChannel.GetBackground());
			// Without this call the choosers keep whatever was shown last, not the channel's
			// values.
			theFontChooser.SetFont(_theChannel.GetFont());
		}
	}

	// Take care of behavior for the button panel (Select, Reset, and Cancel buttons)
	static class MyButtonPanel extends ButtonPanel
	{
		private final ColorFontChooserDialog owner;

		public MyButtonPanel(ColorFontChooserDialog owner, Component parent)
		{
			super(parent);
			this.owner = owner;
		}

		/**
		 * The font is copied even when the font tab is hidden. The chooser then still holds the
		 * font loaded by InitializeData, so the channel's font stays the same.
		 */
		public void SelectClicked()
		{
			// Copy the chosen font and colors into the channel.
			owner._theChannel.SetFont(owner.theFontChooser.GetFont());
			owner._theChannel.SetBackground(owner.bgColor.getColor());
			owner._theChannel.SetForeground(owner.fgColor.getColor());
		}

		public void CancelClicked()
		{
			//nothing to do
		}

		/**
		 * Reset changes only the choosers. The channel is written only on Select, so Cancel after
		 * Reset leaves the channel as it was.
		 */
		public void ResetClicked()
		{
			// Reset the colors and fonts back to the default.
			owner.fgColor.setColor(BaseDialog.defaultForeground);
			owner.bgColor.setColor(BaseDialog.defaultBackground);
			owner.theFontChooser.SetFont(BaseDialog.defaultFont);
		}
	}
}
