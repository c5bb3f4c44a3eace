package com.qualemex.stkloan.common.GUITable;

import com.klg.jclass.table.CellStyleModel;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.SortableDataViewModel;
import com.qualemex.stkloan.common.GUITools.GUIConstants;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;

public class LightTable extends JCTable {

	public LightTable()
	{
		//-- initialize this object
		try { this.init(); }
		catch(Exception e)
		{ System.out.println("Fatal exception in LightTable creation: " + e); }
	}

	/**
	 * Used to set up this JCTable.
	 */
	void init()
	{
		this.setRowLabelDisplay(false);
		this.setPixelHeight(-997, GenericTable.cellHeight);

		CellStyleModel def = this.getDefaultLabelStyle();
		def.setBackground(GUIConstants.tableLabelBackground);
		def.setForeground(GUIConstants.tableLabelForeground);
		def.setFont(GUIConstants.tableLabelFont);

		this.setCellBorderWidth(1);
		this.setMarginHeight(0);
		this.setMarginWidth(2);
		// Equal minimum, maximum and preferred sizes pin both scrollbars at 10 by 10.
		this.getHorizSB().setMinimumSize(new Dimension(10, 10));
		this.getHorizSB().setMaximumSize(new Dimension(10, 10));
		this.getHorizSB().setPreferredSize(new Dimension(10, 10));
		this.getVertSB().setMinimumSize(new Dimension(10, 10));
		this.getVertSB().setMaximumSize(new Dimension(10, 10));
		this.getVertSB().setPreferredSize(new Dimension(10, 10));

		// the popup menu is not used
		this.setPopupMenuEnabled(false);
	} /* end method init() */

	/**
	 * Sets the background colour of the given cell.
	 * @param color color of the cell.
	 */
	public void setCellBackground(int row, int col, Color color)
	{
		// The style is cloned so that changing this cell does not alter a style shared with other
		// cells.
		CellStyleModel cs = (CellStyleModel)(this.getCellStyle(row, col).clone());
		cs.setRepeatBackground(0);
		cs.setBackground(color);
		this.setCellStyle(row, col, cs);
	} /* end method setCellBackground() */

	/**
	 * Used to get the VIEW row number through the table's sortable data view.
	 * @param row row number.
	 * @return view row number, or -1 if there is no data view.
	 */
	public int getViewRow(int row)
	{
		// getDataView must be a SortableDataViewModel or the cast throws. A null view gives -1.
		SortableDataViewModel sdm = (SortableDataViewModel)(this.getDataView());
		if (sdm != null)
			return sdm.getViewRow(row);
		return -1;
	}

	/**
	 * Used to get the VIEW column number through the table's sortable data view.
	 * @param column column number.
	 * @return view column number, or -1 if there is no data view.
	 */
	public int getViewColumn(int column)
	{
		SortableDataViewModel sdm = (SortableDataViewModel)(this.getDataView());
		if (sdm != null)
			return sdm.getViewColumn(column);
		return -1;
	}

	/**
	 * Sets up a column to show and edit Double values with the given decimals.
	 * @param column column being modified.
	 * @param decimals number of decimals for the cell.
	 * @param unlockable true if the whole column should be unlocked.
	 */
	public void setDoubleColumn(int column, int decimals, boolean unlockable) {

		// Copies row 0's style of the column as the base, so existing settings carry over.
		CellStyleModel cs = (CellStyleModel)(this.getCellStyle(0, column).clone());

		// Integer columns align right and decimal columns align left.
		if (decimals == 0)
			cs.setHorizontalAlignment(JLabel.RIGHT);
		else
			cs.setHorizontalAlignment(JLabel.LEFT);

		//-- add the renderer/editor now.
		cs.setCellRenderer(new NumberCellRenderer(decimals));
		// Each call installs a new renderer and editor pair bound to these decimals.
		cs.setCellEditor(new NumberCellEditor(decimals));

		//-- see if we have to make this cell unlocked
		if (unlockable)
		{
			cs.setEditable(true);
			cs.setRepeatBackground(0);
			cs.setBackground(Color.white);
		}
		this.setCellStyle(-997, column, cs);

	} /* end method setDoubleColumn() */
}
