/*
 * A JLabel that takes the shared label font and foreground from GUIConstants.
 */
package com.qualemex.stkloan.common.GUITools;

import javax.swing.JLabel;

public class MXLabel extends JLabel {

    // constructors
    public MXLabel(String text) {
	super(text);
	setFont(GUIConstants.labelFont);
	setForeground(GUIConstants.labelForeground);
    }
}
