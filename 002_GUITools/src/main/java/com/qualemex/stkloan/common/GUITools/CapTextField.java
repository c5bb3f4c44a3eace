package com.qualemex.stkloan.common.GUITools;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * This is a JTextField that always shows characters as uppercase
 * and may only have a maximum of 100 chars long (unless specified otherwise
 * in the constructor).
 *
 */
public class CapTextField extends JTextField
{
	/**
	 * The limit is enforced only in setText. Characters inserted by keyTyped go through setText as
	 * well.
	 */
	int precision = 100; // default

	/**
	 * The default constructor.
	 * The maximum length of the text field is 100 chars.
	 */
	public CapTextField()
	{
		addKeyListener(new SymKey(this));
		addFocusListener(new SymFocus(this));
	}

	/**
	 * Constructs a CapTextField with the default precision and the same content
	 * as <strong>value.</strong>
	 *
	 * @param value The text for the CapTextField.  If this string is longer
	 *              than the length of this JTextField, the value will be
	 *              truncated to fit.
	 */
	public CapTextField(String value)
	{
		this();
		setText(value);
	}
	
	/**
	 * Constructs an upper case JTextField of length <strong>length.</strong>
	 *
	 * @param length The maximum length of the text field.
	 */
	public CapTextField(int length)
	{
		this();
		// The precision is set after this(). The String constructor therefore truncates to the
		// default of 100.
		setPrecision(length);
	}

	/**
	 * Sets the text of this component to the specified text.
	 * A null text is ignored.
	 *
	 * @param text The text of the new text field.  If the length of text is
	 *                 longer than the precision of this text component,
	 *                 the value will be truncated to fit.  The text will
	 *                 automatically be capitalized.
	 */
	public void setText(String text)
	{
		if(text != null)
		{
            // Truncation comes before uppercasing: with precision 3, "abcd" becomes "ABC". A null
            // leaves the current text unchanged.
            if(text.length() > precision)
            	text = text.substring(0,precision);
            super.setText(text.toUpperCase());
		}
	}
	
	/**
	 * Sets the precision of the JTextField.
	 *
	 * @param length The new precision (maximum number of chars) for the text field.
	 *                  The current text is not changed.
	 */
	public void setPrecision(int length)
	{
		precision = length;
	}

	/**
	 * Returns the precision (maximum number of chars) of this text field.
	 *
	 * @return   The maximum number of chars.
	 */
	public int getPrecision()
	{
		return precision;
	}

	static class SymFocus extends FocusAdapter
	{
		private final CapTextField owner;

		SymFocus(CapTextField target)
		{
			owner = target;
		}

		public void focusGained(FocusEvent event)
		{
			if (event.getSource() == owner)
			{
				// Selecting everything on focus lets the first typed key replace the whole text,
				// through the selection removal in keyPressed.
				owner.CapTextField_focusGained(event);
			}
		}

		public void focusLost(FocusEvent event)
		{}
	}

	void CapTextField_focusGained(FocusEvent event)
	{
		selectAll();
	}

	void CapTextField_focusLost(FocusEvent event)
	{
	}

	static class SymKey extends KeyAdapter
	{
		private final CapTextField owner;

		SymKey(CapTextField target)
		{
			owner = target;
		}

		public void keyPressed(KeyEvent event)
		{
			if (event.getSource() == owner)
			{
				owner.CapTextField_keyPressed(event);
			}
		}

		public void keyTyped(KeyEvent event)
		{
			if (event.getSource() == owner)
			{
				owner.CapTextField_keyTyped(event);
			}
		}
	}

	void CapTextField_keyPressed(KeyEvent event)
	{
		// Don't allow any editing if the text field is not editable.
		if(! isEditable())
		{
			event.setKeyCode(0);
			event.setKeyChar((char)0x0);
			return;
		}

		// Check to see if the ESC key was pressed
		if(event.getKeyChar() == KeyEvent.VK_ESCAPE)
		{
			// Clear out all the text.
			super.setText("");
			return;
		}

		// Check to see that the key code is either a number, letter, or
		// special character.
		if(    (event.getKeyChar() <= 0x20)
			|| (event.getKeyChar() >= 0x7f)
			|| (event.isControlDown())
			|| (event.isAltDown())
			|| (event.isMetaDown()))
			return;

		// Find out if any contiguous text is currently selected.
		int selectStart = this.getSelectionStart();
		// Only characters 0x21 to 0x7e with no Control, Alt or Meta modifier get this far, which
		// is the same range keyTyped accepts.
		int selectEnd = this.getSelectionEnd();
		if(selectStart < 0 || selectEnd < 0)
			return;

		// If they are the same, then there is nothing selected, so no action is needed.
		if(selectStart == selectEnd)
			return;

		// Make sure that the ranges are in ascending order.
		if(selectStart > selectEnd)
		{
			int temp = selectStart;
			selectStart = selectEnd;
			selectEnd = temp;
		}

		// We've got contiguous text selected.  Remove it.
		String textValue = this.getText();

		// The following code gives us the ability to be sloppy in protecting against
		// exceptions from substring().
		String text1 = "", text2 = "";
		try
		{
			text1 = textValue.substring(0, selectStart);
		}
		catch(Exception ex) { }
		try
		{
			text2 = textValue.substring(selectEnd);
		}
		catch(Exception ex) { }

		// keyPressed runs before keyTyped for the same key, so the selection is gone by the time
		// keyTyped inserts the character at the caret.
		this.setText(text1 + text2);
		this.setCaretPosition(selectStart);
	}

	void CapTextField_keyTyped(KeyEvent event)
	{
		// If no edits are allowed, then do not allow edits.  Also, this
		// may help keep out unintentional text added to this text field.
		if(! isEditable())
			return;

		// Clear out all the text if the key typed is ESCape.
		if(isEditable() && (event.getKeyChar() == KeyEvent.VK_ESCAPE))
		{
			// Clear out all the text.
			super.setText("");
			return;
		}

		// Check to see that the key code is a printable, non-space character
		if((event.getKeyChar() < 0x21) || (event.getKeyChar() > 0x7e))
			return;

		// If we get here, the user pressed a printable character.
		// The following block of code will be applied as well if
		// text is selected (which was taken care of in keyPressed())

		char character;
		character = event.getKeyChar();
		int caretPos = this.getCaretPosition();
		if(caretPos == 0)
		{
			// Each insertion passes through setText, which uppercases and truncates. At precision
			// 5, typing 'f' after "ABCDE" leaves "ABCDE".
			this.setText(""+ character + this.getText());
		}
		else if(caretPos == this.getText().length())
		{
			this.setText(this.getText() + character);
		}
		else
		{
			String part1 = this.getText().substring(0, caretPos);
			String part2 = this.getText().substring(caretPos);
			this.setText(part1 + character + part2);
		}
		// This keeps the caret within the text. With precision 5 and caret 5, it is clamped to 4
		// and then set to 5, the end.
		if(caretPos > precision-1)
			caretPos = precision-1;
		this.setCaretPosition(caretPos+1);
		// The character is already in the text. The key code and char are zeroed so the event
		// carries nothing more to insert.
		event.setKeyCode(0);
		event.setKeyChar((char)0x0);
	}
}
