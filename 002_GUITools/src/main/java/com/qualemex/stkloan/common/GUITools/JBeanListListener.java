/*
 * Callback contract for JBeanList events, delivered through ChangeTextField.
 */
package com.qualemex.stkloan.common.GUITools;

import java.util.EventListener;

public interface JBeanListListener extends EventListener {
	void ChangeTextField(JBeanListEvent e);
            
}
