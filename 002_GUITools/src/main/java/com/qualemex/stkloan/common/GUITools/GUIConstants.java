/*
 * Holds the shared look of the GUI as static fields: colours, fonts, button size and insets, gaps,
 * cursors and a set of include/exclude labels. Fields not marked final can be reassigned at run
 * time, and code that reads them afterwards sees the new value, while Color and Font objects
 * already handed to components keep the old one.
 */
package com.qualemex.stkloan.common.GUITools;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;

/**
 * Defines common colors, fonts, spacing, and cursors used in GUI.
 * 
 */
public class GUIConstants {

	/**
	 * buttonBackground and checkBoxBackground copy this value once when the class loads, so
	 * reassigning it later does not change them.
	 */
	public static Color windowBackground = Color.lightGray;
	public static Color contrastBackground = Color.lightGray.darker().darker();
	public static Color labelForeground = Color.black;
	public static Color valueForeground = Color.yellow;
	public static Color textForeground = Color.black;
	public static Color textBackground = new Color(255, 251, 240); 
	/**
	 * Copied from labelForeground at class load; later changes to labelForeground are not
	 * followed, and checkBoxForeground behaves the same.
	 */
	public static Color buttonForeground = GUIConstants.labelForeground;
	public static Color buttonBackground = GUIConstants.windowBackground;
	public static Color tableLabelBackground = new Color(0, 128, 128);
	public static Color tableLabelForeground = new Color(255, 255, 255);
	public static Color tableFirstColor = new Color(250, 255, 228);
	public static Color tableSecondColor = new Color(192, 220, 192);
	public static Color checkBoxForeground = GUIConstants.labelForeground;
	public static Color checkBoxBackground = GUIConstants.windowBackground;
	/**
	 * A darker red than Color.red, which is (255,0,0).
	 */
	public static Color red = new Color(189, 17,17);
	public static Color green = Color.green;
	public static Color blue = Color.blue; 
	public static Color yellow = Color.yellow;
	public static Color orange = Color.orange;
	public static Color white = Color.white;

	/**
	 * Final from here on, unlike the colours above, so these cannot be retargeted at run time.
	 */
	public final static Color titleColor = Color.blue;
	public final static Color fieldLabelColor = new Color(102,102,153);
	public final static Color listBackgroundColor = new Color(200,240,250);
	public final static Color editableColor = Color.white;
	public final static Color nonEditableColor = new Color(218,218,218);
	public final static Color exemptSecurityColor = new Color(245,187,10);
	public final static Color tableCellForegroundColor = Color.black;
	public final static Color tableCellBackgroundColor = new Color(250,250,220);
	public final static Color errorCellBackgroundColor = Color.pink;
	public final static Color statusMessageColor = Color.blue;
	public final static Color specialMessageColor = new Color(76,122,124);

	/**
	 * One declaration sets several reassignable fonts of 10 to 12 points; a family not installed
	 * on the machine falls back to a default font.
	 */
	public static Font
		labelFont =		new Font("Verdana",Font.BOLD,11),
		valueFont =		new Font("Verdana",Font.BOLD,11),
		textFont =		new Font("Helvetica",Font.PLAIN,11),
		buttonFont =	new Font("Helvetica",Font.BOLD,11),
		fixedFont =		new Font("Courier",Font.PLAIN,12),
		tableFont =		new Font("Tahoma",Font.BOLD,10),
		tableLabelFont =  new Font("Verdana",Font.BOLD,11);

	public final static Font titleFont = new Font("Courier",Font.BOLD,11);
	public final static Font fieldLabelFont = new Font("Dialog",Font.BOLD,11);
	public final static Font tableCellFont = new Font("SansSerif",Font.PLAIN,11);
	public final static Font tableCellFontDomestic = new Font("Tahoma",Font.BOLD,10);
	public final static Font statusMessageFont = new Font("Dialog",Font.BOLD,14);
	public final static Font iconFont = new Font("Dialog", Font.PLAIN, 9);
	public final static Font defaultPanelFont = new Font("Dialog",Font.PLAIN,12);

	/**
	 * Read from the default toolkit when the class first loads, so touching any field here queries
	 * the screen; in a headless environment that call throws.
	 */
	public final static float dpi = Toolkit.getDefaultToolkit().getScreenResolution();

	/**
	 * Width and height in pixels; reassignable, unlike the insets below.
	 */
	public static Dimension buttonSize = new Dimension(70,20);	
	// USE setFont(GUIConstants.buttonFont) for buttons
	public final static Insets buttonInsets= new Insets(2, 0, 2, 0);	// top, left, bottom, right

	// Seperator size
	public static final int DIVIDER_SIZE = 3;

	public final static int // VERTICAL, HORIZONTAL SEPARATION
		VGAP = 2,
		HGAP = 2;

	/**
	 * Predefined system cursors, fetched once at class load and shared by every user of this
	 * class.
	 */
	public final static Cursor
		handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR),
		waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR),
		defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR),
		moveCursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);



	/**
	 * Three labels in a fixed order; a caller that stores a choice by its index depends on this
	 * order.
	 */
	public final static String[] includeExcludeOnly = 
			{ "Include", "Exclude", "Only" };



}
