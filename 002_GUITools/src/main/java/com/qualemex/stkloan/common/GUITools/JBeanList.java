/*
 * Keeps a private copy of the items, shows it in a scrolled JList, and reports property changes
 * and settled selection changes. Both whole-array accessors copy, so callers never hold the stored
 * array. The indexed setter writes into that array in place and then refreshes the list.
 */
package com.qualemex.stkloan.common.GUITools;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The bean that JBeanListBeanInfo describes: a list of String items
 * (the bound property "_Items").  A change of the selected item calls
 * ChangeTextField on each JBeanListListener.
 */
public class JBeanList extends JPanel implements ListSelectionListener
{
	private String[] _Items = new String[0];
	private JList list = new JList();
	private Vector listeners = new Vector();

	public JBeanList()
	{
		setLayout(new BorderLayout());
		add(new JScrollPane(list), BorderLayout.CENTER);
		list.addListSelectionListener(this);
	}

	public String[] get_Items()
	{
		return (String[])_Items.clone();
	}

	public void set_Items(String[] items)
	{
		String[] old = _Items;
		// A null argument is stored as an empty array, so get_Items and the JList never see null.
		_Items = (items == null) ? new String[0] : (String[])items.clone();
		list.setListData(_Items);
		firePropertyChange("_Items", old, get_Items());
	}

	public String get_Items(int index)
	{
		// An index outside 0..length-1 throws ArrayIndexOutOfBoundsException.
		return _Items[index];
	}

	public void set_Items(int index, String item)
	{
		String old = _Items[index];
		_Items[index] = item;
		list.setListData(_Items);
		// The event carries only the changed element, for example old "LN" and new "TK", so a
		// listener gets a String here rather than a String[].
		firePropertyChange("_Items", old, item);
	}

	public synchronized void addJBeanListListener(JBeanListListener l)
	{
		// Duplicates are refused, so each listener hears a change once.
		if(!listeners.contains(l))
			listeners.addElement(l);
	}

	public synchronized void removeJBeanListListener(JBeanListListener l)
	{
		listeners.removeElement(l);
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// Skips the interim events fired while a selection is still being dragged or extended, so
		// listeners hear each settled change once.
		if(e.getValueIsAdjusting())
			return;
		Vector v;
		synchronized(this)
		{
			// Copies the listeners under the same lock as add and remove, so a callback that adds
			// or removes listeners does not disturb this loop.
			v = (Vector)listeners.clone();
		}
		JBeanListEvent event = new JBeanListEvent(this);
		for(int i = 0; i < v.size(); i++)
			((JBeanListListener)v.elementAt(i)).ChangeTextField(event);
	}
}
