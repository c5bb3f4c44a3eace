/*
 * Handles the sort dialog's OK action: sets opt to 0, hides the dialog, and stores the chosen sort
 * columns and their orders on the outer adapter as multiSortOrder.
 */
package com.qualemex.stkloan.common.GUITable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortDialogOkAction implements ActionListener {
    private final JcTableAdapter.SortDialog dialog;
    SortDialogOkAction(JcTableAdapter.SortDialog _dialog) {
        this.dialog = _dialog;
    }
    
    public void actionPerformed(ActionEvent e){
        dialog.opt = 0;
        dialog.setVisible(false);
        // define multiSortOrder 
        dialog.outer.multiSortOrder = new Object[2][dialog.outer.selectedList.size()];
        dialog.outer.multiSortOrder[0] = dialog.outer.selectedList.toArray();
        dialog.outer.multiSortOrder[1] = dialog.outer.selectedOrder.toArray();
    }
}
