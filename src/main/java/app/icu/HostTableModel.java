/*
 * Presents the current user's host list as a seven-column Swing table and writes edits back to the
 * host records. The hosts field holds the list object returned by the user record, so addHost and
 * removeHost change that list directly, while the data model gets matching calls to drop or
 * connect a host. Edits to the address or name resolve the value through DNS and then try to
 * connect the host record. An edit is rejected with a dialog when another row already holds the
 * same label, name or address.
 */
package app.icu;

import java.awt.Cursor;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.xml.bind.JAXBException;

import app.common.AppProperties;
import vv.data.ObjectFactory;

/**
* The class stores hosts for the default user
*
*/
public class HostTableModel extends AbstractTableModel {
    /**
     * The same list object the user record returned; getRowCount and getValueAt tolerate it being
     * null.
     */
    List hosts = null;
    String []columnNames = { "Label",
                             "Name",
                             "Address",
                             "Access Code",
                             "Type",
                             "Service Status",
                             "Platform",
    };
    /**
     * Indexes of the editable columns; the remaining three columns are matched by literal numbers
     * in getValueAt.
     */
    final int labelColumn = 0;
    final int nameColumn = 1;
    final int addressColumn = 2;
    final int accessCodeColumn = 3;

    Logger logger = Logger.getLogger("vv.backupsw");
    JTable table;

    public HostTableModel(JTable table) {
        this.table = table;
        hosts = AppController.getAppModel().getUser().getHost();
   }
    
    /**
     * A name that an existing row already uses is refused with an error dialog and an exception
     * before any record is created.
     */
    public void addHost(String name) throws Exception {
		// Don't add a record if another record with the same value exists
		if (hasName(name)) {
		    JOptionPane.showMessageDialog(AppController.getMainWindow(),
		        "Host \""+name+"\" already exists", "Duplicate Name", JOptionPane.ERROR_MESSAGE);
		    throw new Exception("Host already exists");		        
		}
        vv.data.Host host = null;
        
        try {
            // The new record starts with the typed name as both name and label, and is marked not
            // connected until resolution succeeds.
            host = (new ObjectFactory()).createHost();
            host.setName(name);
            host.setLabel(name);
            host.setNetworkStatus(Host.NOT_CONNECTED);
            host.setServiceStatus(Host.NOT_AVAILABLE);
        }
        catch (JAXBException ex) {
            logger.throwing("HostModel", "addHost", ex);
            throw new Exception(ex.getMessage());
        }
        // The wait cursor covers the DNS lookups below, which can block.
        AppController.getMainWindow().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        host.setServiceStatus(Host.NOT_AVAILABLE);
        host.setType(Host.REMOTE);
        try {
            // On success the name becomes the canonical host name, so the stored name can differ
            // from the typed one the duplicate check used; a host whose address equals the local
            // host address is typed LOCAL.
            InetAddress addr = InetAddress.getByName(name);

            host.setAddress(addr.getHostAddress());
            host.setName(addr.getCanonicalHostName());
            host.setNetworkStatus(Host.CONNECTED);
            if (InetAddress.getLocalHost().getHostAddress().equals(host.getAddress())) {
                host.setType(Host.LOCAL);
            }
        }
        catch (UnknownHostException ex) {
            // An unresolvable name is still added, with an empty address and not-connected status.
            host.setAddress("");
            host.setNetworkStatus(Host.NOT_CONNECTED);
        }
        hosts.add(host);
	    try {
        	// The data-model record is looked up by the final name; any connect failure is ignored
        	// so the host stays in the table.
        	AppController.getAppModel().getHost(host.getName()).connect();
	    }
	    catch (Exception ex) {
	    }
        AppController.getMainWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    public void removeHost(int index) {
        // Indexes past the end are logged with a stack trace and ignored.
        if (index >= hosts.size()) {
            String message = "Host index out of bound, "+index;

            logger.severe(message);
            (new Exception(message)).printStackTrace();
            return;
        }
        // The data model drops the record before the row leaves the list.
        AppController.getAppModel().removeHost((vv.data.Host)hosts.get(index));
        hosts.remove(index);
    }
    /**
    * Return the column class
    */
    public Class getColumnClass(int column) {        
        // Every column is String.
        return String.class;
    }
    /**
    * Return the total number of columns
    */
    public int getColumnCount() {
        return columnNames.length;
    }
    /**
    * Get the column name
    */
    public String getColumnName(int column) {
        return columnNames[column];
    }
    /**
    * Return the total number of rows
    */
    public int getRowCount() {
        if (hosts == null)
            return 0;
        return hosts.size();
    }
    /**
    * Return the object representing the specified location
    */
    public Object getValueAt(int row, int column) {
        // Out-of-range columns or rows return null rather than throwing.
        if (column >= columnNames.length)
            return null;
        if (hosts == null || row >= hosts.size())
		    return null;

        vv.data.Host host = (vv.data.Host)hosts.get(row);
        AppController.getAppModel().getHost(host.getName());
        if (column == labelColumn) {
		    return host.getLabel();
        }
        else if (column == nameColumn) {
		    return host.getName();
        }
        else if (column == addressColumn) {
		    return host.getAddress();
        }
        else if (column == accessCodeColumn) {
		    // The stored code is never shown: a non-empty code displays as the seven-star mask and
		    // a missing one as empty text.
		    String code = AppProperties.getInstance().getSelection(host.getName());
		    
		    if (code == null || code.length() == 0)
		        return "";
		    return "*******";
        }
        else if (column == 4) {
		    return host.getType();
        }
        else if (column == 5) {
		    return host.getServiceStatus();
        }
        else if (column == 6) {
		    return host.getPlatform();
        }
        return null;
    }
    /**
    * Return a host record
    */
    public vv.data.Host getHost(int index) {
        if (hosts != null && index < hosts.size())
            return (vv.data.Host)hosts.get(index);
        return null;        
    }
    /**
    * Make the label, name, address and access code cells editable
    */
    public boolean isCellEditable(int row, int column) {
        // Type, service status and platform are display-only.
        if (column == labelColumn | column == nameColumn | column == addressColumn
            | column == accessCodeColumn) {
            return true;
        }
        return false;
    }
    private boolean hasAddress(String address) {
        for (Iterator it=hosts.iterator(); it.hasNext(); ) {
            vv.data.Host host = (vv.data.Host)it.next();
		    
		    if (host.getAddress().equals(address)) {
		        return true;
		    }
		}
		return false;
	}
    private boolean hasName(String name) {
        for (Iterator it=hosts.iterator(); it.hasNext(); ) {
            vv.data.Host host = (vv.data.Host)it.next();
            
            // Matching uses exact, case-sensitive equals, so names that differ only in case count
            // as distinct.
            if (host.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
    private boolean hasLabel(String label) {
        for (Iterator it=hosts.iterator(); it.hasNext(); ) {
            vv.data.Host host = (vv.data.Host)it.next();
            
            if (host.getLabel().equals(label)) {
                return true;
            }
        }
        return false;
    }
    /**
    * Set a object using one of the screen controls
    */
    public void setValueAt(Object value, int row, int column) {       
        // Null or empty input is ignored, so editing can never clear a cell to empty.
        if (value == null || ((String)value).equals(""))
		    return;
        String str = (String)value;
        vv.data.Host host = (vv.data.Host)hosts.get(row);
        // The data-model record is fetched under the name held before this edit, so it is the one
        // reconnected even after a rename below.
        Host hostRecord = AppController.getAppModel().getHost(host.getName());
		
		if (column == addressColumn) {
		    // Don't allow duplicate addresses
		    if (hasAddress(str)) {
		        JOptionPane.showMessageDialog(AppController.getMainWindow(),
			          "Host address \"" + str + "\" exists", "Host Address", JOptionPane.WARNING_MESSAGE);
		        return;
		    }

            // The address is stored before the lookup; the name is then replaced by the address's
            // canonical name, or emptied when the address cannot be resolved.
            host.setAddress(str);

            MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                InetAddress addr = InetAddress.getByName(str);
                
                Host.rename(host, addr.getCanonicalHostName());
            }
            catch (UnknownHostException ex) {
                host.setName("");
            }
            // Connect failures are ignored; the edit stands either way.
            try {
                hostRecord.connect();
            }
            catch (Exception ex) {
            }
            MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        else if (column == labelColumn) {
		    // Don't allow duplicate labels
		    if (hasLabel(str)) {
		        JOptionPane.showMessageDialog(AppController.getMainWindow(),
			          "Host label \"" + str + "\" exists", "Host Label", JOptionPane.WARNING_MESSAGE);
		        return;
		    }
		    host.setLabel(str);
		}
        else if (column == accessCodeColumn) {
        	// Access codes are keyed by host name; a rename carries the code to the new name. The
        	// mask the cell shows stands for the stored code, so entering it keeps that code.
        	if (!str.equals("*******"))
        	    AppProperties.getInstance().putSelection(host.getName(), str);
        }
        else if (column == nameColumn) {
		    // Don't allow duplicate names
		    if (hasName(str)) {
                JOptionPane.showMessageDialog(AppController.getMainWindow(),
                    "Host name \"" + str + "\" exists", "Host Name", JOptionPane.WARNING_MESSAGE);
                return;
		    }
	        // The rename comes first, then the address is refreshed from the new name, becoming
	        // empty if that name does not resolve.
	        Host.rename(host, str);

            MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                InetAddress addr = InetAddress.getByName(str);
                
                host.setAddress(addr.getHostAddress());
            }
            catch (UnknownHostException ex) {
                host.setAddress("");
            }
            try {
                hostRecord.connect();
            }
            catch (Exception ex) {
            }
            MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
        else {
            // Other columns return without firing an event.
            return;
        }   
		// Reached only by an accepted edit; rejected duplicates return early and fire nothing.
		fireTableDataChanged();
    }

}
