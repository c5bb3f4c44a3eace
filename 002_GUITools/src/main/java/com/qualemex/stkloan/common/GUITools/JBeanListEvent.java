/*
 * Event whose source is the JBeanList that fired it.
 */
package com.qualemex.stkloan.common.GUITools;

import java.util.EventObject;

public class JBeanListEvent extends EventObject {

	public JBeanListEvent(JBeanList  list){
		super(list);
		}
}
