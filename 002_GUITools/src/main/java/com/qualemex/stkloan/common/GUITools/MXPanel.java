/*
 * A JPanel subtype that adds nothing; the factory test checks for this type.
 */
package com.qualemex.stkloan.common.GUITools;

import javax.swing.JPanel;

public class MXPanel extends JPanel {

    // constructors
    public MXPanel() {
	super();
    }
}
