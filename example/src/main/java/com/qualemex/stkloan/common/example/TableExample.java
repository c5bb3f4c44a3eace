/*
 * Starts a standalone window holding one table of five sample rows. Sorting, auto-filter and an
 * editable quantity column are on, and this class is registered as the listener that prints each
 * table event it receives.
 */
package com.qualemex.stkloan.common.example;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;

import com.qualemex.stkloan.common.GUITable.GenericTable;
import com.qualemex.stkloan.common.GUITable.GenericTableListener;

/**
 * A window with one GenericTable, where the table's jobs are tried by hand:
 * a string, a date, an editable 2-decimal and a check-box column.
 */
public class TableExample implements GenericTableListener {

    public static void main(String[] args) {
	GenericTable table = new GenericTable("Positions");
	table.setUserName(System.getProperty("user.name"));
	// Headers, column types and widths are parallel arrays with one entry per column, in the same
	// order as each row's values.
	table.setDisplay("Positions", new String[] { "Security", "Trade Date", "Quantity", "Collateral" },
			 new int[] { GenericTable.STRING_COLUMN, GenericTable.DATE_COLUMN, 2, GenericTable.CHECKBOX_COLUMN },
			 new int[] { 10, 10, 12, 8 });
	// Each row is a Vector of column values, with dates as yyyymmdd strings.
	Vector rows = new Vector();
	rows.add(row("IBM", "20240105", 1234.5, true));
	rows.add(row("MSFT", "20240212", 500.0, false));
	rows.add(row("ORCL", "20231130", 75000.25, true));
	rows.add(row("SAP", "20240301", 12.0, false));
	rows.add(row("AAPL", "20240115", 2500.75, true));
	table.RefreshData(rows);
	table.AllowSort(true);
	table.AllowAutoFilter(true);
	// The column index is 0-based, so 2 is Quantity.
	table.setColumnEditable(2, true);
	table.addTableListener(new TableExample());

	JFrame frame = new JFrame("GenericTable example");
	// EXIT_ON_CLOSE ends the program when the window closes.
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.getContentPane().add(table);
	frame.setSize(520, 260);
	frame.setVisible(true);
    }

    /**
     * Wraps the values in a Vector, the row type passed to RefreshData.
     */
    static Vector row(Object... values) {
	return new Vector(Arrays.asList(values));
    }

    /**
     * Each callback prints only the table name and the row and column indexes it receives.
     */
    public void tableMouseClicked(String tName, int rowIndex, int colIndex) {
	System.out.println("tableMouseClicked " + tName + " " + rowIndex + " " + colIndex);
    }

    public void tableMouseDoubleClicked(String tName, int rowIndex, int colIndex) {
	System.out.println("tableMouseDoubleClicked " + tName + " " + rowIndex + " " + colIndex);
    }

    public void tableDataChanged(String tName, int rowIndex, int colIndex) {
	System.out.println("tableDataChanged " + tName + " " + rowIndex + " " + colIndex);
    }

    public void tableMouseDoublePressed(String tName, int rowIndex, int colIndex) {
	System.out.println("tableMouseDoublePressed " + tName + " " + rowIndex + " " + colIndex);
    }
}
