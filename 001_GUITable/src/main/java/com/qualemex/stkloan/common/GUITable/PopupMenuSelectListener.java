/*
 * On a table selection, stores the selected row and column range in the JcTableAdapter's fields
 * and then has the adapter show its popup menu.
 */
package com.qualemex.stkloan.common.GUITable;

import com.klg.jclass.table.JCSelectAdapter;
import com.klg.jclass.table.JCSelectEvent;

class PopupMenuSelectListener extends JCSelectAdapter {
    private final JcTableAdapter adapter;
    PopupMenuSelectListener(JcTableAdapter _adapter) {
        this.adapter = _adapter;
    }
    public void select(JCSelectEvent ev) {
        adapter.c_start = ev.getStartColumn();
        adapter.c_end = ev.getEndColumn();
        adapter.r_start = ev.getStartRow();
        adapter.r_end = ev.getEndRow();
                  
        // Runs after the range is stored, so the menu works on this selection.
        adapter.popMenu();   
    }
}
