/*
 * Shows HTML pages in a small browser window: a URL field and a Go button on the top row, and a
 * non-editable JEditorPane below that follows clicked links. The constructor lays out the three
 * components with GridBagLayout, then loads the field's initial text, so building a frame tries to
 * load a page at once. Pressing Enter in the field, pressing Go and clicking a link all end in
 * setUrl, which loads the page and writes its URL back into the field. Closing the window only
 * hides it.
 */
package com.qualemex.stkloan.common.GUITools;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HtmlFrame extends JFrame
{
	public HtmlFrame()
	{
		getContentPane().setLayout(new GridBagLayout());
		// This 600x700 becomes the content size, because addNotify later grows the frame by its
		// insets.
		setSize(600, 700);
		setVisible(false);
		UrlTextField.setText("StartHelp.html");
		UrlTextField.setColumns(20);
		UrlTextField.setAlignmentY(0.0F);
		UrlTextField.setAlignmentX(0.0F);
		getContentPane().add(UrlTextField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		// GridBagLayout assigns bounds on each layout pass, so these setBounds values are replaced
		// on the first layout.
		UrlTextField.setBounds(2, 2, 543, 25);
		GoButton.setText("Go");
		GoButton.setActionCommand("Go");
		getContentPane().add(GoButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		GoButton.setBounds(549, 2, 49, 25);
		HtmlPanel.setAlignmentY(0.0F);
		HtmlPanel.setAlignmentX(0.0F);
		HtmlPanel.setEditable(false);
		getContentPane().add(HtmlPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		HtmlPanel.setBounds(2, 31, 596, 667);
		addWindowListener(new SymWindow(this));
		SymAction lSymAction = new SymAction();
		UrlTextField.addActionListener(lSymAction);
		SymHyperlink lSymHyperlink = new SymHyperlink();
		HtmlPanel.addHyperlinkListener(lSymHyperlink);
		GoButton.addActionListener(lSymAction);
		// The starting text "StartHelp.html" holds no "://", so it is resolved against the working
		// directory.
		GoNewUrl();
	}

	public HtmlFrame(String sTitle)
	{
		this();
		setTitle(sTitle);
	}

	public static void main(String args[])
	{
		try
		{
			HtmlFrame lHtmlFrame = new HtmlFrame();
			// When run on its own, closing the window ends the JVM instead of only hiding the
			// frame.
			lHtmlFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			lHtmlFrame.setVisible(true);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Runs when the native peer is created and the insets become known. It enlarges the frame by
	 * the border insets and any menu bar height, so the content area keeps the size set before.
	 * For example, 700 high with a 30 top inset, an 8 bottom inset and no menu becomes 738.
	 * frameSizeAdjusted limits this to the first call, so the frame does not grow again.
	 */
	public void addNotify()
	{
		Dimension size = getSize();
		super.addNotify();
		if(frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		JComponent menuBar = getRootPane().getJMenuBar();
		int menuHeight = 0;
		if(menuBar != null)
			menuHeight = menuBar.getPreferredSize().height;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height + menuHeight);
	}

	boolean frameSizeAdjusted = false;
	JTextField UrlTextField = new JTextField();
	JButton GoButton = new JButton();
	JEditorPane HtmlPanel = new JEditorPane();

	/**
	 * Hides rather than disposes, so the frame can be shown again with its current page.
	 */
	void exitApplication()
	{
		setVisible(false);
	}


	static class SymWindow extends WindowAdapter
	{
		SymWindow(HtmlFrame	aHtmlFrame)
		{
			htmlFrame = aHtmlFrame;
		}

		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			// The source check means only this frame's closing triggers the hide.
			if(object == htmlFrame)
				htmlFrame.HtmlFrame_windowClosing(event);
		}

		private final HtmlFrame htmlFrame;
	}

	void HtmlFrame_windowClosing(WindowEvent event)
	{
		HtmlFrame_windowClosing_Interaction1(event);
	}

	void HtmlFrame_windowClosing_Interaction1(WindowEvent	 event)
	{
		try
		{
			exitApplication();
		}
		catch(Exception		 e) { }
	}


	/**
	 * Routes both Enter in the URL field and the Go button to the same page load.
	 */
	class SymAction implements ActionListener
	{

		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if(object == UrlTextField)
				UrlTextField_actionPerformed(event);
			else
			if(object == GoButton)
				GoButton_actionPerformed(event);
		}
	}

	void UrlTextField_actionPerformed(ActionEvent event)
	{
		GoNewUrl();
	}

	void GoButton_actionPerformed(ActionEvent event)
	{
		GoNewUrl();
	}

	void GoNewUrl()
	{
		GoNewUrl(UrlTextField.getText());
	}

	/**
	 * Text with "://" after its first character is treated as a full URL. Any other text becomes a
	 * file URL on localhost whose path is user.dir, the file separator and the text. If building
	 * or loading the URL fails, nothing changes.
	 */
	void GoNewUrl(String sUrl)
	{
		String sPath = System.getProperty("user.dir");
		String sSeparator = System.getProperty("file.separator");
		try
		{
			URL lUrl = sUrl.indexOf("://") > 0 ? new URL(sUrl) : new URL("file", "localhost", sPath + sSeparator + sUrl);
			setUrl(lUrl);
		}
		catch(Exception e) { }
	}

	/**
	 * The field is updated only after setPage returns without an exception, so it shows the URL
	 * that was loaded.
	 */
	public void setUrl(URL aUrl)
	{
		try
		{
			HtmlPanel.setPage(aUrl);
			UrlTextField.setText(aUrl.toExternalForm());
		}
		catch(Exception e) { }
	}


	class SymHyperlink implements HyperlinkListener
	{

		public void hyperlinkUpdate(HyperlinkEvent event)
		{
			Object object = event.getSource();
			if(object == HtmlPanel)
				HtmlPanel_hyperlinkUpdate(event);
		}
	}

	void HtmlPanel_hyperlinkUpdate(HyperlinkEvent lHyperlinkEvent)
	{
		// Only ACTIVATED (click) events navigate; ENTERED and EXITED hover events are ignored.
		if(lHyperlinkEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			setUrl(lHyperlinkEvent.getURL());
	}
}
