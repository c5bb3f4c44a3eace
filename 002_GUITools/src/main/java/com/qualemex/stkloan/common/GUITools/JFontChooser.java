/*
 * Keeps the current Font in _theFont, with three combo boxes for family, style and size and a
 * preview label. SetFont copies a font into the boxes while the updating flag is raised, so the
 * action events those selections fire are ignored. After that, each user change to one box derives
 * a new font from the previous one and repaints the preview.
 */
package com.qualemex.stkloan.common.GUITools;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The "Choose Font" panel of ColorFontChooserDialog: a font family,
 * style and size, with a preview.  GetFont() returns the font last
 * given to SetFont() with the user's changes applied.
 */
public class JFontChooser extends JPanel implements ActionListener
{
	/**
	 * Each name's index equals its Font style constant (Plain 0, Bold 1, Italic 2, Bold Italic 3),
	 * so style and index convert directly.
	 */
	private static final String[] styles = { "Plain", "Bold", "Italic", "Bold Italic" };
	private static final Integer[] sizes = { 8, 9, 10, 11, 12, 14, 16, 18, 20, 24, 28, 36 };

	private JComboBox familyBox = new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	private JComboBox styleBox = new JComboBox(styles);
	private JComboBox sizeBox = new JComboBox(sizes);
	private JLabel preview = new JLabel("AaBbYyZz 0123456789");
	private Font _theFont = BaseDialog.defaultFont;
	private boolean updating = false;

	public JFontChooser()
	{
		// Editable so that a size missing from the list can be typed.
		sizeBox.setEditable(true);
		add(familyBox);
		add(styleBox);
		add(sizeBox);
		add(preview);
		SetFont(_theFont);
		familyBox.addActionListener(this);
		styleBox.addActionListener(this);
		sizeBox.addActionListener(this);
	}

	public void SetFont(Font font)
	{
		if(font == null)
			return;
		_theFont = font;
		updating = true;
		// On the non-editable family box, a family missing from the list leaves the previous
		// selection shown.
		familyBox.setSelectedItem(font.getFamily());
		styleBox.setSelectedIndex(font.getStyle());
		sizeBox.setSelectedItem(Integer.valueOf(font.getSize()));
		updating = false;
		preview.setFont(font);
	}

	public Font GetFont()
	{
		return _theFont;
	}

	// The user changed the family, style or size: only that one changes.
	public void actionPerformed(ActionEvent e)
	{
		if(updating)
			return;
		if(e.getSource() == familyBox)
			_theFont = new Font((String)familyBox.getSelectedItem(), _theFont.getStyle(), _theFont.getSize());
		else if(e.getSource() == styleBox)
			_theFont = _theFont.deriveFont(styleBox.getSelectedIndex());
		else
		{
			try
			{
				// The float argument selects the size overload of deriveFont, while the int index
				// in the style branch selects the style overload.
				_theFont = _theFont.deriveFont(Float.parseFloat(sizeBox.getSelectedItem().toString()));
			}
			catch(NumberFormatException ex)
			{
				// Text that is not a number puts the current size back into the box and leaves the
				// font unchanged.
				sizeBox.setSelectedItem(Integer.valueOf(_theFont.getSize()));
			}
		}
		preview.setFont(_theFont);
	}
}
