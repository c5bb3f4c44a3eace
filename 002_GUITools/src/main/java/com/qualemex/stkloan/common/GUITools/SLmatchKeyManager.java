package com.qualemex.stkloan.common.GUITools;

import java.awt.event.KeyEvent;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/*
*   Key selection manager for a JComboBox: typed keys build a search string
*   that is matched, case-insensitively, against the beginning of the items.
*/

public class SLmatchKeyManager implements JComboBox.KeySelectionManager
{
	public StringBuffer searchString = new StringBuffer();
	public int selectedIdx;
	JComboBox jcombobox;

	public SLmatchKeyManager(JComboBox jcombobox)
	{
		this.jcombobox = jcombobox;
	}

	/**
	 * Returns the index to select, or -1 for no match; JComboBox leaves its selection unchanged on
	 * -1. selectedIdx remembers the last result for the Enter/space case.
	 */
	public int selectionForKey(char aKey,ComboBoxModel aModel)
	{
		int selectionIdx = 0;

		// if enter or spacebar found, close the popup, move focus on and return current selection
		if(aKey == KeyEvent.VK_ENTER || aKey == '\r' || aKey == KeyEvent.VK_SPACE)
		{
			jcombobox.hidePopup();
			jcombobox.transferFocus();
			return selectedIdx;
		}

		if(aKey == KeyEvent.VK_ESCAPE)
		{
			// if escape found, set search string to blank and reset selectedIdx to 0
			searchString = new StringBuffer();
			selectedIdx = 0;

		}
		else
		{
			// else add to search string
			updateSearchString(aModel,aKey);

			// search for a match starting at the selected item's index
			selectionIdx = search(aModel,findIndex(aModel,getSelectedString(aModel)));

			// no match: drop the last key from the search string
			if (selectionIdx == -1 && searchString.length() > 0)
			{
				char [] tempKey = new char[searchString.length()-1];
				searchString.getChars(0,searchString.length()-1,tempKey,0);
				searchString = new StringBuffer();
				searchString.append(tempKey);
			}
		}

		selectedIdx = selectionIdx;

		return selectionIdx;
	}

	public StringBuffer getSearchString() {return searchString;}

	/**
	 * Returns the first index at or after startIndx whose trimmed text starts with searchString,
	 * ignoring case. Items shorter than the search string are skipped. If nothing matches from a
	 * non-zero start, the whole list is searched again from 0.
	 */
	private int search(ComboBoxModel aModel,int startIndx)
	{
		int next = startIndx;

		while (next< aModel.getSize())
		{
			if (next < startIndx)
				return aModel.getSize()-1;	
			char[] key = new char[searchString.length()];
			StringBuffer str = new StringBuffer();
			StringBuffer elemStr = getString(aModel,next);

			int len = searchString.length();
			if (len <= elemStr.length())
			{
				elemStr.getChars(0,len,key,0);
				str.append(key);
				if (compare(str,searchString)) {return next;}
			}
			next++;
		}       

		// wrap round to the items before the start
		if (startIndx > 0)
			return search(aModel, 0);
	    return -1;

	}

// _______________________________________________________________
//	findIndex function finds index of selected string
// _______________________________________________________________

	private int findIndex(ComboBoxModel aModel,StringBuffer selectedString)
	{
		int index = 0;
		int maxIndx = aModel.getSize();

		if (selectedString!=null)
		{
			for ( int i=0;  i<maxIndx; i++ )
			{

				StringBuffer string = getString(aModel, i);
				if (compare(string,selectedString))
				{
					// A selected last item maps to 0 so the search restarts at the top. For
					// example, with 5 items and index 4 selected, the search starts at 0. A null
					// or unmatched selection also gives 0.
					index = (i==maxIndx-1)? 0 : i;
					return index;
				}
			}

		return 0;

		}
		return 0;      

	}

	/**
	 * Case-insensitive equality that compares the upper-case form of each character. Two
	 * references to the same object, or two nulls, count as equal.
	 */
	private static boolean compare(StringBuffer str1, StringBuffer str2)
	{
		if (str1 == str2) {
			return true;
		}

		if ((str1 == null) || (str2 == null)) {
			return false;
		}

		int len = str1.length();
		if (len != str2.length()) {
			return false;
		}

		for (int idx = 0; idx != len; idx++) {
			if (Character.toUpperCase(str1.charAt(idx))
				!= Character.toUpperCase(str2.charAt(idx))) {
				return false;
			}
		}
		return true;
	}

	private StringBuffer getString( ComboBoxModel aModel,int next )
	{
		return new StringBuffer( aModel.getElementAt( next ).
				  toString().trim() );
	}


	private StringBuffer getSelectedString( ComboBoxModel aModel )
	{
		if (aModel.getSelectedItem() == null) return null;
		return new StringBuffer(aModel.getSelectedItem().
						  toString().trim());
	}
	
	private void updateSearchString( ComboBoxModel aModel, char aKey )
   {
      if (searchString == null)
      {
         searchString = new StringBuffer(); 
      }

      // The range runs from '0' (48) to 'z' (122), so it covers digits, both cases of letters and
      // the punctuation between them.
      if((aKey >= KeyEvent.VK_0) && (aKey <= 'z'))
 	  {
		 // if nothing in the search string, display the popup
         if(searchString.length() == 0)
		 {
		   jcombobox.showPopup();
		 }

		 searchString.append(aKey);
      }
	  else if (aKey == KeyEvent.VK_SPACE)
	  {
	   	 // if space is hit, add it to the keys
		 searchString.append(aKey);
	  }
	  else if (aKey == KeyEvent.VK_BACK_SPACE)
	   {
		 // if back space, erase last char and keep search string
		 if(searchString.length() == 0)
		 {
			return;
		 }

		 char [] tempKey = new char[searchString.length()-1];
		 searchString.getChars(0,searchString.length()-1,tempKey,0);
		 searchString = new StringBuffer();
		 searchString.append(tempKey);
	  }
	  else if (aKey == KeyEvent.VK_ESCAPE)
	  {
		// if escape, clear search string
		searchString = new StringBuffer();
		selectedIdx = 0;
	  }
	  else if (aKey == KeyEvent.VK_ENTER || aKey == '\r')
	  {
		// if enter, hide popup and transferFocus
		jcombobox.hidePopup();
		jcombobox.transferFocus();
	  }

      System.out.println("SEARCH STRING IS " + "**" + searchString + "**");
	}

}
