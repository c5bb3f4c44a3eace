package com.qualemex.stkloan.common.GUITable;

import java.io.Serializable;

/**
 * A class of columns' setting
 */
public class TableSetting implements Serializable {
  /** column name */
  public String colName;

  /** column hide show status */
  public String hideShow;

  /** column sort order */
  public String sortOrder;

  /** sort direction */
  public String sortDirection;

  /** lock status */
  public String lockInd;

  /** column width */
  public String width;

  /** column editing status */
  public String editable;

  /** column format */
  public String format;

  /** colOrder column order */
  public String colOrder;

  /**
   * Prints every column setting to standard output
   */
  public void dumpData() {
    // A trailing "##" marks where each value ends, so trailing spaces or empty strings show up; a
    // field still null prints as the text "null" through string concatenation rather than
    // throwing.
    System.out.println("colName=" + colName + "##");
    System.out.println("hideShow=" + hideShow + "##");
    System.out.println("sortOrder=" + sortOrder + "##");
    System.out.println("sortDirection=" + sortDirection + "##");
    System.out.println("lockInd=" + lockInd + "##");
    System.out.println("width=" + width + "##");
    System.out.println("editable=" + editable + "##");
    System.out.println("format=" + format + "##");
    System.out.println("colOrder=" + colOrder + "##");
  }
}
