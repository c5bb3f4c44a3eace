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
	static Class beanClassCache;
 
	public JBeanListBeanInfo()
	{
		beanClass = beanClassCache != null ? beanClassCache : (beanClassCache = loadClass("com.qualemex.stkloan.common.GUITools.JBeanList"));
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
	    return null;
	}
 
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			PropertyDescriptor rv1 = new IndexedPropertyDescriptor("_Items", beanClass, "get_Items", "set_Items", "get_Items", "set_Items");
			rv1.setBound(true);
			PropertyDescriptor rv2 = new PropertyDescriptor("Layout", beanClass, "getLayout", "setLayout");
			rv2.setHidden(true);
			return (new PropertyDescriptor[] {
				rv1, rv2
			});
		}
		catch(IntrospectionException e)
		{
			throw new Error(e.toString());
		}
	}
 
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
