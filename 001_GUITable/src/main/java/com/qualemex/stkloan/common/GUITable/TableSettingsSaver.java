package com.qualemex.stkloan.common.GUITable;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.swing.JOptionPane;

class TableSettingsSaver extends Thread {
    private final GenericTable table ;
    private final String userName;

    TableSettingsSaver( GenericTable owner,String name, String user) {
        super(name);
        table = owner;
        userName = user;
    }

    public void run() {
        Thread.currentThread().setPriority(MIN_PRIORITY);
        table.errorLog("Start saving table setting "+table.tableName);
        String tableData[][] = table.GetTableConfig();
        TableSetting oo[] = new TableSetting[tableData.length];
        for (int ii = 0; ii < tableData.length; ii++) {
            oo[ii] = new TableSetting();
            oo[ii].colName = tableData[ii][0];
            oo[ii].hideShow = tableData[ii][1];
            oo[ii].sortOrder = tableData[ii][2];
            oo[ii].sortDirection = tableData[ii][3];
            oo[ii].lockInd = tableData[ii][4];
            oo[ii].width = tableData[ii][5];
            oo[ii].editable = tableData[ii][6];
            oo[ii].format = tableData[ii][7];
            oo[ii].colOrder = tableData[ii][8];
        }
        try
        {
           try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(TableSettingsLoader.settingsFile(userName, table.tableName)))) {
               out.writeObject(oo);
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
