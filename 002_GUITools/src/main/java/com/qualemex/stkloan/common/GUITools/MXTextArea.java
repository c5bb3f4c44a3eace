/*
 * Multi-line Swing text area that filters typed characters against an optional set of allowed
 * characters and an optional length limit, beeping and consuming any keystroke it rejects. Every
 * constructor chains to the no-argument one, which applies the shared font and colours and
 * registers the instance as its own focus and key listener. As a result, gaining focus selects all
 * text and Escape clears it. The numeric getters return 0 for blank text and otherwise parse it,
 * throwing NumberFormatException on non-numeric content.
 */
package com.qualemex.stkloan.common.GUITools;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;

public class MXTextArea extends JTextArea implements FocusListener, java.awt.event.KeyListener{

    // instance variables
    private final static Toolkit toolkit = Toolkit.getDefaultToolkit();

    /**
     * Any negative value means no length limit, and isKeyValid then skips the length check.
     */
    private int maxSize = -1;
    /**
     * Null means every character is accepted; setMask ignores null, so once a mask is set it can
     * be replaced but not removed.
     */
    private String mask;

    // constants for mask values
    public static final String
	ALPHA =			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz _",
	NUMERIC =		"1234567890+-.",
	POSITIVENUMBER =	"1234567890.",
	WHOLENUMBER =		"1234567890",
	ALPHANUMERIC =		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890. ";

    // constructors
    public MXTextArea() {
	super();
	setFont(GUIConstants.textFont);
	setBackground(GUIConstants.textBackground);
        setForeground(GUIConstants.textForeground);
        setDisabledTextColor(GUIConstants.textForeground);
	addFocusListener(this);
	addKeyListener(this);
    }

    public MXTextArea(int maxSize) {
	this();
	this.maxSize = maxSize;
    }

    /**
     * The same size is set as the current, minimum, maximum and preferred size, so layout managers
     * cannot resize the area.
     */
    public MXTextArea(int x, int y) {
	this();
        Dimension d = new Dimension(x, y);
	setSize(d);
	setMinimumSize(d);
	setMaximumSize(d);
	setPreferredSize(d);
    }

    public MXTextArea(String mask) {
	this();
	setMask(mask);
    }

    public MXTextArea(int maxSize, String mask) {
	this(maxSize);
	setMask(mask);
    }

    public MXTextArea(int x, int y, String mask) {
        this(x, y);
	setMask(mask);
    }

    // instance methods
    public void setMaxSize(int maxSize) {
	this.maxSize = maxSize;
    }

    public void focusGained(FocusEvent fe) {
	selectAll();
    }

    public void focusLost(FocusEvent fe) {
    }

    public void setMask(String mask) {
	if (mask == null)
		return;
	this.mask = mask;
    }

    private boolean checkMask(char c) {
	if (mask != null) {
		if (mask.indexOf(c) < 0)
			return false;
	}
	return true;
    }

    public boolean isKeyValid(KeyEvent ke) {
	if (!checkMask(ke.getKeyChar()))
		return false;
	if (maxSize < 0)
	    return true;
	// Measures the length the text would have once the typed character replaces the selection.
	// With maxSize 5 and text "abcde", selecting two characters gives 3 and the key is allowed;
	// with no selection, 5 >= 5 rejects it.
	if (getText().length() - (getSelectionEnd() - getSelectionStart()) >= maxSize)
	    return false;
	return true;
    }

    // keyListener methods
    public void keyTyped(KeyEvent ke) {
	// Action keys, undefined characters and Backspace pass unfiltered, so text can still be edited
	// at the limit or under a strict mask.
	if (ke.isActionKey() || ke.getKeyChar() == KeyEvent.CHAR_UNDEFINED
		|| ke.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
	    return;
	} else if (isKeyValid(ke)) {
	    return;
	}
	ke.consume();
	toolkit.beep();
    }

    public void keyReleased(KeyEvent ke) {
    }

    public void keyPressed(KeyEvent ke) {
	if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
	    setText("");
	    return;
	}
    }

    public int getInt() throws java.lang.NumberFormatException {
	if (getText().trim().length() == 0) {
		return 0;
	}
	return Integer.parseInt(getText().trim());
    }

    public double getDouble() throws java.lang.NumberFormatException {
	if (getText().trim().length() == 0)
		return 0;
	return Double.parseDouble(getText());
    }

    public long getLong() throws java.lang.NumberFormatException {
	if (getText().trim().length() == 0)
		return 0;
	return Long.parseLong(getText().trim());
    }
}
