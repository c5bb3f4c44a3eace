/*
 * Clears the current sort. It rebuilds the dialog's list of available columns from the table's
 * column labels, skipping any label that ends in "$hid". It then empties the outer adapter's
 * chosen sort columns and orders, and resets the table's sorted rows.
 */
package com.qualemex.stkloan.common.GUITable;

import com.klg.jclass.util.JCTableDataModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;

class SortDialogClearAction implements ActionListener{
    private final JcTableAdapter.SortDialog dialog;
    SortDialogClearAction(JcTableAdapter.SortDialog _dialog) {
        this.dialog = _dialog;
    }
    
    public void actionPerformed(ActionEvent e){      // cancel the current Sort 
        dialog.originalList = new ArrayList<>();
        for(int i=0; i<dialog.outer.jTable.getNumColumns(); i++){
            if(!((JCTableDataModel)dialog.outer.jTableView).getTableColumnLabel(i).toString().endsWith("$hid"))
                dialog.originalList.add(((JCTableDataModel)dialog.outer.jTableView).getTableColumnLabel(i));
        }
        dialog.oList.setListData(dialog.originalList.toArray());
        dialog.outer.selectedList = new ArrayList<>();
        dialog.outer.selectedOrder = new ArrayList<>();
        // The selected list is left with one blank entry rather than empty, and direction is given
        // one matching slot.
        dialog.outer.selectedList.add(" ");
        dialog.direction = new ImageIcon[1];
        dialog.selList = dialog.outer.selectedList.toArray();
        dialog.sList.setListData(dialog.outer.selectedList.toArray());
        dialog.outer.sortDialog.repaint();
        // Sorting is reset last, after both lists are rebuilt and the dialog is repainted.
        dialog.outer.jTable.resetSortedRows();
    }
}
