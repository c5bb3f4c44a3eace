package com.qualemex.stkloan.common.GUITable;

import com.klg.jclass.cell.editors.JCCheckBoxCellEditor;
import com.klg.jclass.cell.editors.JCStringCellEditor;
import com.klg.jclass.table.DataViewModel;
import com.klg.jclass.table.JCPrintPreview;
import com.klg.jclass.table.JCPrintTable;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCSelectListener;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.TableDataModel;
import com.klg.jclass.util.JCTableDataModel;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Adds a popup menu with copy, paste, clear, print preview and csv export to a
 * LightTable.
 */
public class LightTableAdapter implements ActionListener, MouseListener, MouseMotionListener, JCSelectListener
{
  private LightTable theTable;

  private JPopupMenu popup;

  private ArrayList menuItems = new ArrayList();

  /**
   * Last selected range, inclusive at both ends, set by afterSelect. All four are 0 until the
   * first selection, so copy, paste and clear before any selection act on cell (0, 0) only.
   */
  int c_start, c_end, r_start, r_end;

  public LightTableAdapter() {}

  public LightTableAdapter(LightTable theTable)
  {
    this.theTable = theTable;
    // The select listener keeps the range current, and the mouse listener opens the popup.
    this.theTable.addMouseListener(this);
    this.theTable.addSelectListener(this);
  }

  /**
   * Remove this adapter from the LightTable.
   */
  public void dispose()
  {
    // An adapter made with the no-arg constructor and never given a table has nothing to detach.
    // After dispose, the popup items no longer call this adapter.
    if (null == theTable)
      return;
    this.theTable.removeMouseListener(this);
    this.theTable.removeSelectListener(this);
    for (int i = 0; i < menuItems.size(); i++)
      ((JMenuItem) menuItems.get(i)).removeActionListener(this);
    menuItems.clear();
  }

  /**
   * Main PopupMenu construction.
   */
  private void createPopup()
  {
    // Built only on the first popup trigger (see checkPopup).
    popup = new JPopupMenu();
    JMenu sub = new JMenu("Copy ...");
    sub.add(getPopupItem("Copy Contents", "Copy"));
    sub.add(getPopupItem("Copy Contents with Header", "CopyH"));
    sub.add(getPopupItem("Copy Whole Table", "CopyW"));
    sub.add(getPopupItem("Copy Whole with Header", "CopyWH"));
    popup.add(sub);
    popup.add(getPopupItem("Paste", "paste"));
    popup.add(getPopupItem("Clear", "clear"));
    sub = new JMenu("Print/Export");
    sub.add(getPopupItem("Print Preview", "preview"));
    sub.add(getPopupItem("Create 'csv' file", "csv"));
    popup.add(sub);
  }

  private JMenuItem getPopupItem(String s, String actionCommand)
  {
    JMenuItem temp = new JMenuItem(s);
    temp.addActionListener(this);
    temp.setActionCommand(actionCommand);
    // Every item is recorded so dispose can remove this listener from it.
    menuItems.add(temp);
    return temp;
  }

  public void actionPerformed(java.awt.event.ActionEvent e)
  {
    System.out.println("<<< LightTableAdapter event >>> : " + e.getActionCommand());
    System.out.flush();
    String command = e.getActionCommand();
    // These strings must match the action commands set in createPopup. Any other command shows the
    // "not implemented" dialog.
    if (command.equals("csv"))
      createCsv(null, "temp", true);
    else if (command.equals("preview"))
    {
      printPreview();
    }
    else if (command.equals("paste"))
      paste();
    else if (command.equals("Copy"))
      copy();
    else if (command.equals("CopyH"))
      copyHeader();
    else if (command.equals("CopyW"))
      copyWhole();
    else if (command.equals("CopyWH"))
      copyWholeHeader();
    else if (command.equals("clear"))
      clear();
    else
      JOptionPane.showMessageDialog(null, "Sorry - [" + command + "] not implemented yet!", "LightTable", JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Pops up a Table Print Preview.
   */
  void printPreview()
  {
    JCPrintTable printer = new JCPrintTable(theTable);
    JCPrintPreview preview = new JCPrintPreview("Table Print Preview", printer);
    preview.showPage(0);
  }

  /**
   * Appends the selected cells to the given buffer and copies it to the
   * clipboard as text.
   */
  public void copy(StringBuffer str)
  {
    // Text already in str stays in front of the cells; copyHeader relies on this. Rows and columns
    // run inclusively over the selection.
    JCTableDataModel data = theTable.getDataView();
    for (int i = r_start; i <= r_end; i++)
    {
      if (theTable.isRowHidden(i)) // skip hidden rows
        continue;
      for (int j = c_start; j <= c_end; j++)
      {
        if (theTable.isColumnHidden(j)) // skip hidden columns
          continue;
        str.append(data.getTableDataItem(i, j));
        str.append("\t");
      }
      // Drops the tab after the last cell of the line, so a row reads "a\tb\n".
      str.deleteCharAt(str.length() - 1);
      str.append("\n");
    }
    StringSelection contents = new StringSelection(str.toString());
    // The StringSelection is passed as its own clipboard owner.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, contents);
  }

  /**
   * Copies selected text to the clipboard as text without headers.
   */
  public void copy()
  {
    copy(new StringBuffer());
  }

  /**
   * Copies selected text to the clipboard, preceded by the column labels.
   */
  public void copyHeader()
  {
    StringBuffer str = new StringBuffer();
    JCTableDataModel data = theTable.getDataView();
    ArrayList temp = new ArrayList();
    for (int i = r_start; i <= r_end; i++)
    {
      if (theTable.isRowHidden(i)) // skip hidden rows
        continue;
      for (int j = c_start; j <= c_end; j++)
      {
        if (theTable.isColumnHidden(j)) // skip hidden columns
          continue;
        // The label loop runs once per visible row, so this check keeps each column label to a
        // single entry in the header line.
        if (!temp.contains(data.getTableColumnLabel(j))) // skip repeated
                                                            // column labels
        {
          System.out.println("appending column: " + data.getTableColumnLabel(j));
          str.append(data.getTableColumnLabel(j)); // first append the header
          temp.add(data.getTableColumnLabel(j));
          str.append("\t");
        }
        else
          System.out.println("list contains: " + data.getTableColumnLabel(j));
      }
    }
    // The header is empty when no cell in the range is visible; then only the newline is added.
    if (str.length() > 0)
      str.deleteCharAt(str.length() - 1);
    str.append("\n");
    copy(str); // append the contents
    temp.clear();
  }

  /**
   * Copies the whole table to the clipboard.
   */
  public void copyWhole()
  {
    StringBuffer str = new StringBuffer();
    JCTableDataModel data = theTable.getDataView();
    for (int i = 0; i < data.getNumRows(); i++)
    {
      if (theTable.isRowHidden(i)) // skip hidden rows
        continue;
      for (int j = 0; j < data.getNumColumns(); j++)
      {
        if (theTable.isColumnHidden(j)) // skip hidden columns
          continue;
        str.append(data.getTableDataItem(i, j));
        str.append("\t");
      }
      str.deleteCharAt(str.length() - 1);
      str.append("\n");
    }
    StringSelection contents = new StringSelection(str.toString());
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, contents);
  }

  /**
   * Copies the whole table with its column labels to the clipboard.
   */
  public void copyWholeHeader()
  {
    StringBuffer str = new StringBuffer();
    JCTableDataModel data = theTable.getDataView();
    // first append the header
    for (int i = 0; i < data.getNumColumns(); i++)
    {
      if (theTable.isColumnHidden(i)) // skip hidden columns
        continue;
      str.append(data.getTableColumnLabel(i));
      str.append("\t");
    }
    str.append("\n");
    // now append the contents
    for (int i = 0; i < data.getNumRows(); i++)
    {
      if (theTable.isRowHidden(i)) // skip hidden rows
        continue;
      for (int j = 0; j < data.getNumColumns(); j++)
      {
        if (theTable.isColumnHidden(j)) // skip hidden columns
          continue;
        str.append(data.getTableDataItem(i, j));
        str.append("\t");
      }
      str.deleteCharAt(str.length() - 1);
      str.append("\n");
    }
    StringSelection contents = new StringSelection(str.toString());
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, contents);
  }

  /**
   * Pastes tab separated clipboard text into the table, starting at the top
   * left selected cell.
   */
  void paste()
  {
    try
    {
      boolean safeToPaste = true;
      // The break leaves only the inner loop, but one non-editable cell in the selection still
      // cancels the whole paste.
      for (int i = r_start; i <= r_end; i++)
        for (int j = c_start; j <= c_end; j++)
          if (!theTable.isEditable(i, j))
          {
            safeToPaste = false;
            break;
          }
      if (!safeToPaste)
      {
        JOptionPane.showMessageDialog(null, "Unable to paste", "Table Event", JOptionPane.ERROR_MESSAGE);
        return;
      }
      // Clipboard contents that are not text throw, and the catch below only prints the trace.
      String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this).getTransferData(DataFlavor.stringFlavor);
      // split keeps the empty cells in their places
      String[] rows = text.split("\n");
      int rowCount = 0;
      DataViewModel data = theTable.getDataView();
      while (rowCount < rows.length)
      {
        String row = rows[rowCount];
        // The -1 limit keeps trailing empty cells, so "a\t\t" gives three cells and overwrites two
        // with "". split("\n") above drops trailing empty lines, so the final newline of copied
        // text adds no row.
        String[] columns = row.split("\t", -1);
        int columnCount = 0;
        while (columnCount < columns.length)
        {
          String value = columns[columnCount];
          // The pasted block may run past the selection. Cells beyond the table or not editable
          // are skipped, e.g. a 3x3 block at (5, 5) in a 6x6 table writes only cell (5, 5).
          if ((r_start + rowCount < ((JCTableDataModel) data).getNumRows()) && (c_start + columnCount < ((JCTableDataModel) data).getNumColumns())
              && theTable.isEditable(r_start + rowCount, c_start + columnCount))
            data.setTableDataItem(value, r_start + rowCount, c_start + columnCount);
          columnCount++;
        }
        rowCount++;
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Clears (or sets the values to null) of the selected cells.
   */
  private void clear()
  {
    DataViewModel data = theTable.getDataView();
    for (int i = r_start; i <= r_end; i++)
      for (int j = c_start; j <= c_end; j++)
      {
        if (!theTable.isEditable(i, j))
          continue;
        // The cleared value depends on the editor: "" for string editors, false for check boxes,
        // null otherwise.
        if (data.getCellEditor(i, j) instanceof JCStringCellEditor)
          data.setTableDataItem("", i, j);
        else if (data.getCellEditor(i, j) instanceof JCCheckBoxCellEditor)
          data.setTableDataItem(new Boolean(false), i, j);
        else
          data.setTableDataItem(null, i, j);
      }
  }

  /**
   * Creates a Comma Seperated Variable file from the DataView of this table, at
   * the specified location.
   * 
   * @param dir
   *          The path where the <code>File</code> is saved.
   * @param name
   *          is appended as the <code>File</code> header.
   * @param header
   *          true to include the top Label (name).
   */
  public void createCsv(final String dir, final String name, final boolean header)
  {
    File tempFile;
    if (dir == null)
      tempFile = new File(name + ".csv");
    else
      tempFile = new File(dir, name + ".csv");

    // The chooser runs on the calling thread. Building and writing the file run on a new thread,
    // so this method returns before the file exists.
    final JFileChooser fc = new JFileChooser();
    fc.setSelectedFile(tempFile);
    if (fc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
      return;
    final File fname = fc.getSelectedFile();
    final JCTableDataModel dataView = this.theTable.getDataView();
    final TableDataModel dataSource = this.theTable.getDataSource();
    // The local copy shadows the field, so the thread uses the table current at the call even if
    // setTable swaps it later.
    final LightTable theTable = this.theTable;
    Thread tempThread = new Thread()
    {
      public void run()
      {
        StringBuffer str = new StringBuffer();
        if (header)
        {
          str.append(name);
          str.append("\n");
        }
        // Without a data view the export reads the data source instead.
        if (dataView == null)
        {
          for (int j = 0; j < dataSource.getNumColumns(); j++)
          {
            if (theTable.isColumnHidden(j)) // skip hidden columns
              continue;
            str.append(JcTableAdapter.csvValue(dataSource.getTableColumnLabel(j)));
            // Every header label is followed by a comma, including the last.
            str.append(",");
          }
          str.append("\n");
          // now append the contents
          for (int i = 0; i < dataSource.getNumRows(); i++)
          {
            if (theTable.isRowHidden(i)) // skip hidden rows
              continue;
            for (int j = 0; j < dataSource.getNumColumns(); j++)
            {
              if (theTable.isColumnHidden(j)) // skip hidden columns
                continue;
              str.append(JcTableAdapter.csvValue(dataSource.getTableDataItem(i, j)));
              if (j < dataSource.getNumColumns() - 1)
                str.append(",");
            }
            str.append("\n");
          }
        }
        else
        {
          for (int j = 0; j < dataView.getNumColumns(); j++)
          {
            if (theTable.isColumnHidden(j)) // skip hidden columns
              continue;
            str.append(JcTableAdapter.csvValue(dataView.getTableColumnLabel(j)));
            str.append(",");
          }
          str.append("\n");
          // now append the contents
          for (int i = 0; i < dataView.getNumRows(); i++)
          {
            if (theTable.isRowHidden(i)) // skip hidden rows
              continue;
            for (int j = 0; j < dataView.getNumColumns(); j++)
            {
              if (theTable.isColumnHidden(j)) // skip hidden columns
                continue;
              str.append(JcTableAdapter.csvValue(dataView.getTableDataItem(i, j)));
              if (j < dataView.getNumColumns() - 1)
                str.append(",");
            }
            str.append("\n");
          }
        } // end else
        // FileWriter uses the platform default encoding. Write errors go only to stderr.
        try (OutputStreamWriter os = new FileWriter(fname))
        { // write to file.
          os.write(str.toString(), 0, str.length());
        }
        catch (Exception e)
        {
          System.err.println(e);
        }
      }
    };
    tempThread.start();
  }

  /**
   * Platforms differ on which of press, release or click is the popup trigger, so all three are
   * checked.
   */
  public void mouseClicked(MouseEvent e)
  {
    checkPopup(e);
  }

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mousePressed(MouseEvent e)
  {
    checkPopup(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    checkPopup(e);
  }

  public void mouseDragged(MouseEvent e) {}

  public void mouseMoved(MouseEvent e) {}

  public LightTable getTable()
  {
    return theTable;
  }

  public void setTable(LightTable theTable)
  {
    // The old table is detached first, so events from it stop reaching this adapter. A null
    // argument fails when the listeners are added.
    if (this.theTable != null)
    {
      this.theTable.removeMouseListener(this);
      this.theTable.removeSelectListener(this);
    }
    this.theTable = theTable;
    this.theTable.addMouseListener(this);
    this.theTable.addSelectListener(this);
  }

  private void checkPopup(MouseEvent e)
  {
    if (e.isPopupTrigger())
    {
      if (popup == null)
        createPopup(); // only create popup if needed
      popup.show(theTable, e.getX(), e.getY());
    }
  }

  /**
   * Stores the selected range. Start or end values of -1 mean whole rows or
   * columns were selected, so they are corrected to the full range first.
   * 
   * @param event
   *          a <code>JCSelectEvent</code> generated by the LightTable after the
   *          selection.
   */
  public void afterSelect(JCSelectEvent event)
  {
    // The full-range correction uses the data source's sizes, not the data view's. For example,
    // clicking a column header gives rows of -1, which become 0 to numRows - 1.
    JCTableDataModel data = this.theTable.getDataSource();
    c_start = event.getStartColumn();
    c_end = event.getEndColumn();
    r_start = event.getStartRow();
    r_end = event.getEndRow();
    if (c_start == -1 || c_end == -1)
    {
      c_start = 0;
      c_end = data.getNumColumns() - 1;
    }
    if (r_start == -1 || r_end == -1)
    {
      r_start = 0;
      r_end = data.getNumRows() - 1;
    }
    System.out.println("(corrected) selection: [" + r_start + ", " + c_start + "] to [" + r_end + ", " + c_end + "]");
  }

  /**
   * Only the final range from afterSelect is used.
   */
  public void beforeSelect(JCSelectEvent event) {}

  public void select(JCSelectEvent event) {}
}
