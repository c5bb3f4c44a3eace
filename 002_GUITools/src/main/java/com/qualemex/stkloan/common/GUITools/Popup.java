package com.qualemex.stkloan.common.GUITools;

import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Interface for explicit implementations of popups.
 */
interface Popup {
	/**Shows up the popup*/
	public void show(JComponent owner,int x,int y);
	/**Gets rid of popup*/
	public void hideMe();
	/**Gets bounds of popup*/
	public Rectangle getBounds();
}
