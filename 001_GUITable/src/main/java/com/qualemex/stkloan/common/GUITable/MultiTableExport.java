/*
 * Exports several JClass tables into one comma separated file as a thread, so the work happens
 * once start() runs run. run asks for a save location through a file chooser seeded with the title
 * plus .csv, builds all the text in memory, then writes it at once; write failures are only
 * printed to standard error.
 */
package com.qualemex.stkloan.common.GUITable;

import com.klg.jclass.table.DataViewModel;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.util.JCTableDataModel;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStreamWriter;

import javax.swing.JFileChooser;

public class MultiTableExport extends Thread
{
  private JCTable[] jTable;

  private DataViewModel jTableView;

  private File fname;

  private String title;

  public MultiTableExport(String title, JCTable[] jTable)
  {
    this.jTable = jTable;
    this.title = title;
  }

  public void run()
  {

    this.fname = new File(title + ".csv");
    JFileChooser fc = new JFileChooser();
    fc.setSelectedFile(fname);
    // Cancelling or closing the dialog ends the thread without writing anything.
    if (fc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
      return;
    this.fname = fc.getSelectedFile();

    StringBuffer str = new StringBuffer();
    str.append(this.title);
    str.append("\n");

    for (int tbl = 0; tbl < this.jTable.length; tbl++)
    {
      // get a DataViewModel of the table
      jTableView = this.jTable[tbl].getDataView();

      // Column labels form a header row; each label, including the last, is followed by a comma.
      for (int j = 0; j < ((JCTableDataModel) this.jTableView).getNumColumns(); j++)
      {
        str.append(JcTableAdapter.csvValue(((JCTableDataModel) this.jTableView).getTableColumnLabel(j)));
        str.append(",");
      }
      str.append("\n");
      // now append the contents
      for (int i = 0; i < ((JCTableDataModel) this.jTableView).getNumRows(); i++)
      {
        for (int j = 0; j < ((JCTableDataModel) this.jTableView).getNumColumns(); j++)
        {
          str.append(JcTableAdapter.csvValue(((JCTableDataModel) this.jTableView).getTableDataItem(i, j)));
          if (j < ((JCTableDataModel) this.jTableView).getNumColumns() - 1)
            str.append(",");
        }
        str.append("\n");
      }
      // Two extra line breaks leave blank lines between one table's block and the next.
      str.append("\n\n");
    }
    try (OutputStreamWriter os = new FileWriter(this.fname))
    { // write to file.
      os.write(str.toString(), 0, str.length());
    }
    catch (Exception e)
    {
      System.err.println(e);
    }

  }

}
