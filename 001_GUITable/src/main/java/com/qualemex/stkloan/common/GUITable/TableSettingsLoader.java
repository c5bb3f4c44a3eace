/*
 * Loads one user's saved column configuration for a GenericTable on a low-priority background
 * thread. It deserializes an Object array of TableSetting from the file settingsFile names, then
 * copies each entry's nine fields into a String[columns][9] matrix indexed by GenericTable's
 * column constants and hands that to SetTableConfig. With no file, or a saved column count that
 * differs from the table's, the table is left as it is. Any exception is logged and reported in an
 * error dialog. TableSettingsSaver writes the same format.
 */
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
        // Example: user u and table Loans give u.Loans.tablesettings in the home folder; the
        // loader and the saver both call this, so they agree on the path.
        return new File(System.getProperty("user.home"), userName + "." + tableName + ".tablesettings");
    }

    public void run() {
        Thread.currentThread().setPriority(MIN_PRIORITY);
        table.errorLog("Loading table setting for table "+table.tableName);
        try
        {
            Object settings[]=null;
            File file = settingsFile(table.getUserName(), table.tableName);
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    settings = (Object[]) in.readObject();
                }
            }
            // Settings saved for a different column count are ignored without any message, and so
            // is a missing file, which leaves settings null.
            if (settings == null || settings.length != table.numColumns)
                return;
            // Nine slots per column, one for each GenericTable config constant filled below.
            String tableConfig[][] = new String[settings.length ][9];
            for (int ii = 0; ii < tableConfig.length; ii++) {
                tableConfig[ii][GenericTable.COLUMNNAME] = ( (TableSetting) settings[ii]).colName;
                tableConfig[ii][GenericTable.HIDESHOW] = ( (TableSetting) settings[ii]).hideShow;
                tableConfig[ii][GenericTable.MULTISORT] = ( (TableSetting) settings[ii]).sortOrder;
                tableConfig[ii][GenericTable.SORTDIRECTION] = ( (TableSetting) settings[ii]).sortDirection;
                tableConfig[ii][GenericTable.LOCK] = ( (TableSetting) settings[ii]).lockInd;
                tableConfig[ii][GenericTable.WIDTH] = ( (TableSetting) settings[ii]).width;
                tableConfig[ii][GenericTable.EDITABLE] = ( (TableSetting) settings[ii]).editable;
                tableConfig[ii][GenericTable.FORMAT] = ( (TableSetting) settings[ii]).format;
                tableConfig[ii][GenericTable.COLORDER] = ( (TableSetting) settings[ii]).colOrder;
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
