package app.icu;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import vv.map.Archive;
import vv.map.DataUser;
import vv.map.Record;

/**
 * Read-only table of a user's archive map, one row per Record of each Archive, every cell a
 * String. Column 1 is the file path restored as the entry, column 3 the archive file name that
 * holds it.
 */
public class BackupTableModel extends AbstractTableModel {
    String[] columnNames = {"Date", "File Path", "File Name", "Archive"};
    int[] columnWidths = {120, 250, 120, 150};
    Vector rows = new Vector();

    Logger log = Logger.getLogger("vv.backupsw");

    public BackupTableModel(DataUser dataUser) {
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        Iterator archives = dataUser.getArchive().iterator();
        while (archives.hasNext()) {
            Archive archive = (Archive)archives.next();
            Iterator records = archive.getRecord().iterator();
            while (records.hasNext()) {
                Record record = (Record)records.next();
                String[] row = new String[columnNames.length];
                row[0] = dateFormat.format(new Date(record.getDate()));
                row[1] = record.getFilePath();
                row[2] = record.getFileName();
                row[3] = archive.getArchiveFileName();
                rows.addElement(row);
            }
        }
        log.fine("Archive records of user " + dataUser.getName() + ": " + rows.size());
    }

    /**
     * Sizes the columns of the table showing this model. It must follow setModel, which rebuilds
     * the table's columns.
     */
    public void attachTable(JTable table) {
        TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++)
            columns.getColumn(i).setPreferredWidth(columnWidths[i]);
    }

    public Class getColumnClass(int column) {
        return String.class;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValueAt(int row, int column) {
        return ((String[])rows.elementAt(row))[column];
    }
}
