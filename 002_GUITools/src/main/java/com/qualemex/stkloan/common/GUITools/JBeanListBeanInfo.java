/*
 * Describes JBeanList to bean tools. It merges in the descriptors of JBeanList's superclass
 * through getAdditionalBeanInfo, exposes a bound indexed "_Items" property and hides "Layout".
 * Introspection errors are rethrown as Error, so a wrong accessor name fails when the bean is
 * introspected.
 */
package com.qualemex.stkloan.common.GUITools;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JBeanListBeanInfo extends SimpleBeanInfo
{
	private final Class beanClass;
 
	public JBeanListBeanInfo()
	{
		beanClass = JBeanList.class;
	}
        
	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			BeanInfo proxy[] = new BeanInfo[1];
			Class beanParentClass = beanClass.getSuperclass();
			proxy[0] = Introspector.getBeanInfo(beanParentClass);
			return proxy;
		}
		catch(IntrospectionException e)
		{
			throw new Error(e.toString());
		}
	}
 
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(beanClass);
	}
 
	public Image getIcon(int iconKind)
	{
	    // No icon is offered for any icon kind.
	    return null;
	}
 
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// The indexed and plain accessors share names, so JBeanList must offer get_Items and
			// set_Items in both array and indexed forms.
			PropertyDescriptor itemsDescriptor = new IndexedPropertyDescriptor("_Items", beanClass, "get_Items", "set_Items", "get_Items", "set_Items");
			itemsDescriptor.setBound(true);
			PropertyDescriptor layoutDescriptor = new PropertyDescriptor("Layout", beanClass, "getLayout", "setLayout");
			layoutDescriptor.setHidden(true);
			return (new PropertyDescriptor[] {
				itemsDescriptor, layoutDescriptor
			});
		}
		catch(IntrospectionException e)
		{
			throw new Error(e.toString());
		}
	}
}
