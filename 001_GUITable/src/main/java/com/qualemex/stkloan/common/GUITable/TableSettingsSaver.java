/*
 * Saves a GenericTable's current column configuration on a low-priority background thread. It
 * reads the table's String matrix through GetTableConfig, copies each row's nine fields into a
 * TableSetting, and serializes the whole array to the path settingsFile gives, replacing any
 * earlier file. Success and failure each end in a message dialog, and a failure is also logged.
 */
package com.qualemex.stkloan.common.GUITable;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.swing.JOptionPane;

class TableSettingsSaver extends Thread {
    private final GenericTable table ;
    /**
     * The loader builds its path from table.getUserName() instead, so a saved file is read back
     * only when the two names are equal.
     */
    private final String userName;

    TableSettingsSaver( GenericTable owner,String name, String user) {
        super(name);
        table = owner;
        userName = user;
    }

    public void run() {
        Thread.currentThread().setPriority(MIN_PRIORITY);
        table.errorLog("Start saving table setting "+table.tableName);
        // The snapshot is taken when this thread runs, not when it was started, so it reflects the
        // table's config at that moment.
        String tableData[][] = table.GetTableConfig();
        TableSetting settings[] = new TableSetting[tableData.length];
        for (int ii = 0; ii < tableData.length; ii++) {
            settings[ii] = new TableSetting();
            settings[ii].colName = tableData[ii][GenericTable.COLUMNNAME];
            settings[ii].hideShow = tableData[ii][GenericTable.HIDESHOW];
            settings[ii].sortOrder = tableData[ii][GenericTable.MULTISORT];
            settings[ii].sortDirection = tableData[ii][GenericTable.SORTDIRECTION];
            settings[ii].lockInd = tableData[ii][GenericTable.LOCK];
            settings[ii].width = tableData[ii][GenericTable.WIDTH];
            settings[ii].editable = tableData[ii][GenericTable.EDITABLE];
            settings[ii].format = tableData[ii][GenericTable.FORMAT];
            settings[ii].colOrder = tableData[ii][GenericTable.COLORDER];
        }
        try
        {
           try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(TableSettingsLoader.settingsFile(userName, table.tableName)))) {
               out.writeObject(settings);
           }
           JOptionPane.showMessageDialog(null,
		"Saved table configuration for "+table.tableName, "alert", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception e)
        {
            table.errorLog("Failed to save Table setting "+table.tableName);
            JOptionPane.showMessageDialog(null,
		"Failed to save table config for "+table.tableName, "alert", JOptionPane.ERROR_MESSAGE);
        }
    }

}
