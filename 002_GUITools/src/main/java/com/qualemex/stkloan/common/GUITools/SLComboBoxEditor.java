package com.qualemex.stkloan.common.GUITools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The ComboBoxEditor provides an editor (text field) that works with a combo 
 * box to edit the current value.  Customized for combobox without ComboBoxEditor.
 */
public class SLComboBoxEditor implements ComboBoxEditor, FocusListener, Serializable {
/** Text field to edit data in combobox */
public JTextField teditor;
/** <code>JComboBox</code> that uses this editor */
public JComboBox jcombobox;
/** Stores string to match */
public StringBuffer editorSearchString;
/** Stores matching index */
public int selectionIndex;
/** true if combobox does not require a match */
public boolean bNoMatchAllowed = false;
/** set all characters in editor to capital if true */
public boolean bIsAllCaps = false;
/** false if editor's string <b>does not</b> match with combobox */
public boolean matched = true;
/** maximum string length of editor */
int maxStringLength = 999;


/**
 * Typed and pressed keys go to editorKeyTyped and editorKeyPressed, and focus changes go to
 * focusGained and focusLost.
 */
public SLComboBoxEditor(JComboBox comboBox) {
	jcombobox = comboBox;
	teditor = new JTextField("", jcombobox.getSize().width +2 );
	teditor.setBackground(Color.lightGray);
	teditor.addFocusListener(this);
	teditor.setSize (jcombobox.getSize().width +2,jcombobox.getSize().width +2);
	teditor.setCaretColor(Color.red);
	teditor.addKeyListener(new KeyAdapter() {
		public void keyTyped(KeyEvent keyEvent) {editorKeyTyped(keyEvent);}
		public void keyPressed(KeyEvent keyEvent) {editorKeyPressed(keyEvent);}
	});
}
/*
 *  Gets a reference to the editor component
 */
public Component getEditorComponent() {
	return teditor;
}
/**
 * Select the entire content in this combo box. 
 */
public void selectAll() {
	teditor.selectAll();
	teditor.requestFocus();
}
/**
 * Called when focus is gained.
 * Creates new editor search string object to proceed with new key search if <code>teditor.getText() == " "</code>,
 * otherwise creates object with current editor contents.
 *
 * @param	focusEvent <code>FocusEvent</code> in which the <code>component</code> is gaining focus
 * 	<code>JComboBox</code>.
 */
public void focusGained(FocusEvent focusEvent) {
	// A lone space counts as an empty editor, so the search starts afresh.
	if (teditor.getText().equals(" "))  {
		editorSearchString = new StringBuffer();
	}
	else {
		editorSearchString = new StringBuffer(teditor.getText());
	}
}
/**
 * When focus is lost, editor will
 * display the item that matches the editor string
 *
 * @param	focusEvent <code>FocusEvent</code> in which <code>component</code> is losing focus
 */
public void focusLost(FocusEvent focusEvent) {

	// When an item is selected, matched text is replaced by the trimmed item, but free text from
	// an unmatched entry is kept.
	if (jcombobox.getSelectedIndex() >= 0) {
		editorSearchString = new StringBuffer(jcombobox.getSelectedItem().toString().trim());
		teditor.setForeground(Color.black);
		if (matched) teditor.setText(editorSearchString.toString());
	}
	else {
		// if no match allowed and is lost on no match do not reset
		if (!isNoMatchAllowed()) {
			// When a match is required, unmatched text is dropped and the last found index is
			// selected again.
			teditor.setText("");
			if (selectionIndex < jcombobox.getItemCount()) jcombobox.setSelectedIndex(selectionIndex);
		}
	}
	if (bIsAllCaps) teditor.setText(teditor.getText().toUpperCase());
}
/**
 * Adds an ActionListener.
 *
 * @param	aListener listener to receive events
 */
public void addActionListener(ActionListener aListener) {
	teditor.addActionListener(aListener);
}
/**
 * Removes an ActionListener.
 *
 * @param	aListener listener to remove
 */
public void removeActionListener(ActionListener aListener) {
	teditor.removeActionListener(aListener);
}
/**
 * Sets the editor's text to the item's string, or clears it if the item is null.
 *
 * @param item item to display
 */

public void setItem(Object item) {
	
	if (item != null) {
		teditor.setText(item.toString());
	}
	else {
		teditor.setText("");
	}
}
/**
 * Returns the current text of <code>teditor</code>.
 *
 * @return	text of the editor
 */
public Object getItem() {
	return teditor.getText();
}
/**
 * Returns selected item from <code>teditor</code>, does not set item to null if 
 * <code>editorSearchString</code> does not match <code>jcombobox</code>
 * choice. Instead, editor string is taken as selection.
 *
 * @return	selected item in combobox
 */
public Object getData() {
	// Free text is returned upper-cased whether or not all-caps is on.
	if (!matched)
		return teditor.getText().toUpperCase();
	else
		return jcombobox.getSelectedItem();
}
/**
 * Passes the typed char to <code>editorSelectionForKey()</code>, then stores the resulting
 * index in <code>selectionIndex</code>. Beeps if the editor is at its maximum length. If
 * <code>ENTER</code>, hides popup, sets selection, and adjusts editor contents with selected item.
 *
 * @param	keyEvent <code>KeyEvent</code> argument contains keycode of key event
 */
public void editorKeyTyped(KeyEvent keyEvent) {
	jcombobox.showPopup();
	char input = keyEvent.getKeyChar();
	// Clearing the key char stops the text field from inserting it. The text is rebuilt from the
	// search string instead.
	keyEvent.setKeyChar((char)0);

	int index;
	index = editorSelectionForKey(input, jcombobox.getModel());

	// A failed search (-1) and a match on the first item both leave selectionIndex at 0.
	if (index > 0) selectionIndex = index;
	else selectionIndex = 0;
	// The text already holds the new search string, so reaching the limit beeps and cuts it back.
	// With a limit of 5, the fifth character is kept with a beep and a sixth is cut off.
	if (teditor.getText().length() >= maxStringLength) {
		Toolkit.getDefaultToolkit().beep();
		editorSearchString.setLength(maxStringLength);
		teditor.setText(editorSearchString.toString());
		if (bIsAllCaps) teditor.setText(teditor.getText().toUpperCase());
		return;
	}
	// ENTER is also handled in editorKeyPressed. Both paths hide the popup and show the trimmed
	// selected item.
	if (input == '\n' || input == '\r') {
		jcombobox.hidePopup();
		// Unmatched free text must not be replaced by a list item.
		if (matched && selectionIndex < jcombobox.getItemCount()) jcombobox.setSelectedIndex(selectionIndex);
		if (jcombobox.getSelectedIndex() >= 0) {
			teditor.setForeground(Color.black);
			if (matched) { String sTemp = jcombobox.getSelectedItem().toString().trim();
				editorSearchString = new StringBuffer(sTemp);
				teditor.setText(sTemp);
			}
			jcombobox.validate();
		}
		if (bIsAllCaps) teditor.setText(teditor.getText().toUpperCase());
	}
}
/**
 * Handles pressed keys: if ENTER, hides popup and puts the selected item into the editor; if
 * DELETE, clears editor's contents.
 *
 * @param	keyEvent <code>keyEvent</code> is the key event that triggered this method.
 * @see #editorKeyTyped(KeyEvent keyEvent)
 *
 */
public void editorKeyPressed(KeyEvent keyEvent) {
	if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
		jcombobox.hidePopup();
		if (jcombobox.getSelectedIndex() >= 0) {
			teditor.setForeground(Color.black);
			if (matched) { String sTemp = jcombobox.getSelectedItem().toString().trim();
				editorSearchString = new StringBuffer(sTemp);
				teditor.setText(sTemp);
			}
			jcombobox.validate();
		}
		if (bIsAllCaps) teditor.setText(teditor.getText().toUpperCase());
	}
	else if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE) {
		editorSearchString = new StringBuffer();
		teditor.setText("");
	}
}
/**
 * Custom lightweight method that determines, ignoring case, if two strings are equal.
 *
 * @param	box1 first string
 * @param	box2 second string
 */
private static boolean compare(StringBuffer box1, StringBuffer box2) {
	// Both strings must have the same length, and each character is compared after toUpperCase, so
	// "abc" equals "ABC".
	if (box1==box2) return true;
	if (box1==null || box2==null) return false;
	int length = box1.length();
	if (length!=box2.length()) return false;
	for (int i=0; i!=length; i++)
		if (Character.toUpperCase(box1.charAt(i)) !=
			Character.toUpperCase(box2.charAt(i))) return false;
	return true;
}
/**
 *  Returns choice string of combobox sought.
 *  @param	model, combobox model
 *  @param	index, position of selected object
 *  @return	choice string as <code>StringBuffer</code> of combobox
 */
private StringBuffer editorGetString(ComboBoxModel model, int index) {
	return new StringBuffer( model.getElementAt(index).toString() );
}
/**
 * This method is called by <code>editorSelectionForKey()</code> to update the user
 * search string. Alphanumerics (keycodes '0' to 'z'), spaces and other characters are
 * appended; ESCAPE clears the search string, BACK_SPACE removes its last character,
 * and ENTER is ignored.
 *
 * @param	model combobox object
 * @param	input data from <code>editorKeyTyped()<code>, which hands data from keystroke.
 * @see	editorKeyTyped(KeyEvent keyEvent)
 */
public void editorUpdateSearchString (ComboBoxModel model, char input) {
	if (editorSearchString == null) {
		editorSearchString = new StringBuffer();
	}
	// This range also accepts the punctuation between '9' and 'a' and after 'Z', such as ':', '@',
	// '[' and '_'.
	if (input >= '0' && input <= 'z' ) {
		editorSearchString.append(input);
	}
	else if (input == KeyEvent.VK_SPACE) {
		editorSearchString.append(input);
	}
	else if (input == KeyEvent.VK_ESCAPE) {
		editorSearchString = new StringBuffer();
		teditor.setText("");
	}
	else if (input == KeyEvent.VK_BACK_SPACE) {
		// An empty string stays empty, which avoids a negative array size.
		if (editorSearchString.length() == 0) return;
		char[] tempString = new char[editorSearchString.length()-1];
		editorSearchString.getChars(0,editorSearchString.length()-1,tempString,0);
		editorSearchString = new StringBuffer();
		editorSearchString.append(tempString);
	}
	else if	(input == '\n' || input == '\r'); // Put this before default
	else {
		editorSearchString.append(input);
	}
}
/**
 * Returns index position of combobox to match user search string. Method
 * calls <code>editorUpdateSearchString()<code> to update user string from each keyevent.
 *
 * @param	input data from KeyEvent
 * @param	model combo box object
 */
public int editorSelectionForKey(char input, ComboBoxModel model) {
	// Handle editor search string
	editorUpdateSearchString(model, input);

	// Find index to display
	int index = editorSearch(model, 0);

	// This flag is reset on every key. Only a failed search with no-match allowed clears it.
	matched = true;

	if (index == -1) {
		// When a match is required, the failing character is dropped with a beep, so the text
		// stays at the longest matching prefix.
		if (!isNoMatchAllowed()) {
			Toolkit.getDefaultToolkit().beep();
			if (editorSearchString.length() > 0) {
			char[] tempString = new char[editorSearchString.length()-1];
			editorSearchString.getChars(0,editorSearchString.length()-1,tempString,0);
			editorSearchString = new StringBuffer();
			editorSearchString.append(tempString);
			}
		}
		else {
			// Red text marks free text that matches no item.
			teditor.setForeground(Color.red);
			matched = false;
		}
		teditor.setText(editorSearchString.toString());
	}
	else {
		teditor.setForeground(Color.black);
		jcombobox.setSelectedIndex(index);
		teditor.setText(editorSearchString.toString());
	}
	return index;
}
/**
 * Returns current editor search string.
 *
 * @return 	editor search string as <code>StringBuffer</code>
 */
public StringBuffer editorGetSearchString () {
	return editorSearchString;
}
/**
 * Search combo box model for a match to user input editor string.
 *
 * @return	index position if match found, otherwise returns -1
 */
private int editorSearch (ComboBoxModel model, int startIndex) {
	// This is a case-insensitive prefix match in model order, and the first hit wins. Items
	// shorter than the search string are skipped, and an empty search string matches index 0 of a
	// non-empty model. For example, "ab" matches "Abc" but not "A".
	for (int index = startIndex; index < model.getSize(); index++) {
		char[] tempString = new char[editorSearchString.length()];
		StringBuffer sb = new StringBuffer();
		StringBuffer choice = editorGetString (model, index);
		int length = editorSearchString.length();
		if ((length > choice.length())) continue;
		choice.getChars(0,length,tempString,0);
		sb.append(tempString);
		if (compare(sb,editorSearchString))
			return index;
	}
	return -1;
}
/**
 * Restricts maximum string length of editor.
 *
 * @param	nMaxStringLength maximum number of characters
 */
public void setMaxStringLength(int nMaxStringLength) {
	// This is ignored unless setNoMatchAllowed(true) was called first; otherwise the limit stays
	// at 999.
	if (isNoMatchAllowed()) maxStringLength = nMaxStringLength;
}
/**
 * Sets editor to all capital characters if true.
 *
 * @param bIsAllCaps <code>true</code> to set editors string make all characters capital
 */
public void setAllCapsString(boolean bIsAllCaps) {
	// This is likewise ignored unless no-match is already allowed.
	if (isNoMatchAllowed()) this.bIsAllCaps = bIsAllCaps;
}
public void setNoMatchAllowed(boolean bNoMatchAllowed) {
	this.bNoMatchAllowed = bNoMatchAllowed;
}
/**
 * Returns <code>true</code> if <code>bNoMatchAllowed</code> is <code>true</code>.
 *	@return	<code>true</code> if <code>bNoMatchAllowed</code> is <code>true</code>.
 */
public boolean isNoMatchAllowed() {
	return bNoMatchAllowed;
}
/**
 * Sets editor background color to argument color; 
 * @param	aColor background color
 */
public void setEditorBackground(Color aColor) {
	teditor.setBackground(aColor);
}
}
