package com.qualemex.stkloan.common.GUITools;

import java.awt.Color;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Lightweight JComboBox
 */
public class SLComboBox extends JComboBox {
public SLComboBox () {
	super();
	setEditor(SLeditor);
	setKeySelectionManager(SLmkm);
	
}
public SLComboBox (Object[] items) {
	super(items);
	setEditor(SLeditor);
	setKeySelectionManager(SLmkm);
}
public SLComboBox (final ComboBoxModel aModel) {
	super(aModel);
	setEditor(SLeditor);
	setKeySelectionManager(SLmkm);
	
}
public SLComboBox (final Vector items) {
	super(items);
	setEditor(SLeditor);
	setKeySelectionManager(SLmkm);
	
}
/**
 * Constructor that sets whether the editor accepts text not matching the list.
 * Calls <code>SLComboBox()</code>.
 *
 * @param	bNoMatchAllowed <code>true</code> if the editor's text need not match an item
 */
public SLComboBox (boolean bNoMatchAllowed) {
	this();
	// Set this before setMaxStringLength or setAllCapsString, because the editor ignores both
	// unless no-match is allowed.
	SLeditor.setNoMatchAllowed(bNoMatchAllowed);
}
/**
 * Constructor that sets whether the editor accepts text not matching the list.
 * Calls <code>SLComboBox((Object[])</code>.
 *
 * @param	items an array of <code>Object</code>s to insert into the combo box
 * @param	bNoMatchAllowed <code>true</code> if the editor's text need not match an item
 */
public SLComboBox (Object[] items, boolean bNoMatchAllowed) {
	this(items);
	SLeditor.setNoMatchAllowed(bNoMatchAllowed);
}
protected SLmatchKeyManager SLmkm;
protected SLComboBoxEditor SLeditor;
{
	// This instance initializer runs after the JComboBox constructor returns and before each
	// constructor body, so the editor and key manager already exist when setEditor is called.
	SLmkm = new SLmatchKeyManager(this);
	SLeditor = new SLComboBoxEditor(this);
}
/**
 * Sets background color of editor.
 *
 * @param	aColor background color to set editor to
 * @see		JTextField
 */
public void setEditorBackground(Color aColor) {
	SLeditor.setEditorBackground(aColor);
}
/**
 * Sets maximum string length of editor.
 *
 * @param	nMaxStringLength maximum string length of editor
 */
public void setMaxStringLength (int nMaxStringLength) {
	SLeditor.setMaxStringLength(nMaxStringLength);
}
/**
 * Set all characters of string in editor to capital/non-capital.
 *
 * @param	bIsAllCaps <code>true</code> to set all characters of string in editor to capital
 */
public void setAllCapsString(boolean bIsAllCaps) {
	SLeditor.setAllCapsString(bIsAllCaps);
}
/**
 * Returns selected item from this editor if there is a match with list, otherwise will
 * take editor's string as the item selected.
 *
 * @return the selected item from list or editor's string
 */
public Object getData() {
	// Unmatched text comes back upper-cased as a String rather than as a list item.
	return SLeditor.getData();
}
}
