/*
 * Read-only Swing table model over the profile list fetched from the app model's user at
 * construction. It shows five columns, all as text: name, operation, active flag, source host and
 * destination host. addProfile and removeProfile change that list directly.
 */
package app.icu;

import java.util.List;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

import vv.data.Profile;

public class ProfileTableModel extends AbstractTableModel {
    List profiles = null;

    String[] columnNames =
    {"Name", "Type", "Active", "Source", "Destination"};

    Logger log = Logger.getLogger("vv.backupsw");


    public ProfileTableModel() {
        profiles = AppController.getAppModel().getUser().getProfile();
    }


    public void addProfile(Profile profile) {
        profiles.add(profile);
    }

    /**
     * Only the upper bound is checked: an index at or past the end is logged with a stack trace
     * and ignored.
     */
    public void removeProfile(int row) {
        if (row >= profiles.size()) {
            String errMsg = "Profile index out of bound, " + row;
            log.severe(errMsg);
            Exception e = new Exception(errMsg);
            e.printStackTrace();
            return;
        }
        profiles.remove(row);
    }



    public Profile getProfile(int row) {
        return (Profile)profiles.get(row);
    }


    /**
     * Every column reports String.
     */
    public Class getColumnClass (int c) {
        return String.class;
    }

    public int getColumnCount() {
       return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public int getRowCount() {
        if (profiles == null)
            return 0;
        return profiles.size();
    }

    /**
     * For example, an active profile gives "true" in column 2; columns 3 and 4 give the host alias
     * of the source and the destination, and any other column gives null.
     */
    public Object getValueAt(int row, int column) {
        if (profiles == null)
            return null;
        Profile profile = (Profile)profiles.get(row);

        if (column == 0)
            return profile.getName();
        if (column == 1)
            return profile.getOperation();
        if (column == 2) {
            String sActive = "false";
            if (profile.isActive())
                sActive = "true";
            return sActive;
        }

        if (column == 3)
            return profile.getSource().getHost();
        if (column == 4)
            return profile.getDestination().getHost();

        return null;
    }

    /**
     * No cell can be edited, so a JTable never calls setValueAt through editing.
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Mirrors getValueAt column by column. For the active column, any letter case of "true" sets
     * true, and any other text sets false.
     */
    public void setValueAt(Object value, int row, int column) {
        if (profiles == null)
            return;
        Profile profile = (Profile)profiles.get(row);

        if (column == 0)
            profile.setName( (String) value);
        if (column == 1)
           profile.setOperation( (String) value);
        if (column == 2) {
           String sActive = (String) value;
           sActive = sActive.toLowerCase();
           boolean bActive = sActive.equals("true");
           profile.setActive(bActive);
        }
        if (column == 3)
            profile.getSource().setHost( (String) value);
        if (column == 4)
            profile.getDestination().setHost( (String) value);
    }

}
