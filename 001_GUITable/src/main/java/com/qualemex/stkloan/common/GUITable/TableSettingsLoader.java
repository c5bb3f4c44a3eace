package com.qualemex.stkloan.common.GUITable;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JOptionPane;

class TableSettingsLoader extends Thread {
    private final GenericTable table ;

    /**
     * Create a thread that loads the table settings
     * @param owner Owning Table
     */
    TableSettingsLoader( GenericTable owner,String name) {
        super(name);
        table = owner;
    }

    /** The file under the user's home folder that holds one user's settings of one table. */
    static File settingsFile(String userName, String tableName) {
        return new File(System.getProperty("user.home"), userName + "." + tableName + ".tablesettings");
    }

    public void run() {
        Thread.currentThread().setPriority(MIN_PRIORITY);
        table.errorLog("Loading table setting for table "+table.tableName);
        try
        {
            Object oo[]=null;
            File file = settingsFile(table.getUserName(), table.tableName);
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    oo = (Object[]) in.readObject();
                }
            }
            if (oo == null || oo.length != table.numColumns)
                return;
            String tableConfig[][] = new String[oo.length ][9];
            for (int ii = 0; ii < tableConfig.length; ii++) {
                tableConfig[ii][0] = ( (TableSetting) oo[ii]).colName;
                tableConfig[ii][1] = ( (TableSetting) oo[ii]).hideShow;
                tableConfig[ii][2] = ( (TableSetting) oo[ii]).sortOrder;
                tableConfig[ii][3] = ( (TableSetting) oo[ii]).sortDirection;
                tableConfig[ii][4] = ( (TableSetting) oo[ii]).lockInd;
                tableConfig[ii][5] = ( (TableSetting) oo[ii]).width;
                tableConfig[ii][6] = ( (TableSetting) oo[ii]).editable;
                tableConfig[ii][7] = ( (TableSetting) oo[ii]).format;
                tableConfig[ii][8] = ( (TableSetting) oo[ii]).colOrder;
            }
            table.SetTableConfig(tableConfig);
        }
        catch (Exception e)
        {
            table.errorLog("Failed to load Table setting "+table.tableName);
            JOptionPane.showMessageDialog(null,
		"Failed to load table config for "+table.tableName+" ... reset to default", "alert", JOptionPane.ERROR_MESSAGE);
        }
    }

}
