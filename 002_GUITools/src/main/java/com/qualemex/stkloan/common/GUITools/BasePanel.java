package com.qualemex.stkloan.common.GUITools;

import javax.swing.JPanel;

/**
 * Base class for sub-panels.
 * If your panels contain items that reference database entries,
 * be sure to override RefreshData().
 *
 */

public class BasePanel extends JPanel
{
	/**
	 * Every hook below is an empty default, so calling one on a subclass that does not override it
	 * does nothing instead of failing.
	 */
	public BasePanel()
	{
	}

	// All panels should override this.  The method should be called whenever
	// a refresh action is requested, and it should contact the database to
	// retrieve new data.
	public void RefreshData()
	{ }

	// All panels should override this.  The method should clear out everything
	// that might be on the screen 
	public void ClearAll()
	{ }

	// All panels should override this.  The method should print whatever data 
	// is currently on the screen.
	public void PrintData()
	{ }

	// All panels that use resources should override this.  The method should
	// save any changes made to the resources that the panel may have used.
	public void SaveConfig()
	{ }
}
