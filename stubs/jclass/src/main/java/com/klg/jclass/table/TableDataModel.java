/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

import com.klg.jclass.util.JCTableDataModel;

/** A data source that tells its listeners of every change. */
public interface TableDataModel extends JCTableDataModel {
    void addTableDataListener(JCTableDataListener l);
    void removeTableDataListener(JCTableDataListener l);
}
