/*
 * Empty JBeanListListener, so subclasses override only the callbacks they need.
 */
package com.qualemex.stkloan.common.GUITools;

public class JBeanListAdapter implements JBeanListListener {

	@Override
	public void ChangeTextField(JBeanListEvent event) {
	}

}
