/*
 * Handles the sort dialog's cancel action by setting the dialog's opt field to 2 and then hiding
 * the dialog.
 */
package com.qualemex.stkloan.common.GUITable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortDialogCancelAction implements ActionListener {
    private final JcTableAdapter.SortDialog dialog;
    SortDialogCancelAction(JcTableAdapter.SortDialog _dialog) {
        this.dialog = _dialog;
    }
    
    public void actionPerformed(ActionEvent e){
        dialog.opt = 2;
        dialog.setVisible(false);
    }
}
