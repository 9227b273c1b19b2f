/*
 * Wraps a vv.data.Host record for the UI and decides whether the host behind it can be used.
 * checkHost resolves the host name, stores the address and resolved name, marks the host LOCAL or
 * REMOTE, and then calls connect on the model's wrapper for that name. connect treats a LOCAL host
 * as available straight away; for a REMOTE host it looks up the RMI service, pings it, and records
 * the reported platform. The static resolve helpers and rename edit the record directly. Each of
 * these methods switches the main window to the wait cursor while it works and restores the
 * default cursor on its normal exits.
 */
package app.icu;

import java.awt.Cursor;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.logging.Logger;

import app.common.AppProperties;

public class Host implements Serializable {

    /**
     * Backing record that every getter and setter forwards to; being transient, it is not written
     * when a Host is serialized.
     */
    transient vv.data.Host dataHost;
    /**
     * Stub set by connect when the lookup succeeds; it stays null for LOCAL hosts and after failed
     * attempts.
     */
    transient RemoteHostService remoteHost = null;
    static transient Logger logger = Logger.getLogger("vv.backupsw");

    /**
     * Values stored as network status by checkHost.
     */
    public static final String CONNECTED = "Connected";
    public static final String NOT_CONNECTED = "Not-connected";
    /**
     * Values stored as service status by connect.
     */
    public static final String AVAILABLE = "Available";
    public static final String NOT_AVAILABLE = "Not-available";
    /**
     * Values stored as host type by checkHost and tested by connect.
     */
    public static final String REMOTE = "Remote";
    public static final String LOCAL = "Local";

    public Host(vv.data.Host host)
    {
        this.dataHost = host;
    }

    public java.lang.String getName()
    {
        return dataHost.getName();
    }

    public java.lang.String getAddress()
    {
        return dataHost.getAddress();
    }

    public java.lang.String getType()
    {
        return dataHost.getType();
    }

    public java.lang.String getNetworkStatus()
    {
        return dataHost.getNetworkStatus();
    }

    public java.lang.String getServiceStatus()
    {
        return dataHost.getServiceStatus();
    }

    public String getPlatform()
    {
        return dataHost.getPlatform();
    }

    public void setNetworkStatus(String status)
    {
        dataHost.setNetworkStatus(status);
    }

    public void setServiceStatus(String status)
    {
        dataHost.setServiceStatus(status);
    }

    public void setPlatform(String platform)
    {
        dataHost.setPlatform(platform);
    }

    public vv.data.Host getDataHost()
    {
        return dataHost;
    }

    public void connect() throws Exception
    {
        MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String hostName = dataHost.getName();

        if ((hostName == null) || (hostName.length() == 0))
        {
            throw new Exception("Host name is null or empty");
        }
        // A LOCAL host needs no RMI lookup, so it is marked available and connect returns at once.
        if (dataHost.getType().equals(Host.LOCAL))
        {
            dataHost.setServiceStatus(AVAILABLE);
            MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        // The status is set pessimistically before any attempt, so each failure path below leaves
        // the host NOT_AVAILABLE.
        this.dataHost.setServiceStatus(NOT_AVAILABLE);
        InetAddress hostAddress = null;
        try
        {
            // Only checks that the name resolves; on failure connect returns normally rather than
            // throwing, so callers must read the service status to see the outcome.
            hostAddress = InetAddress.getByName(hostName);
        }
        catch (UnknownHostException exc)
        {
            logger.severe("Unknown remote host name " + hostName);
            MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        String port = AppProperties.getInstance().getProperty("rmi.registry.port");
        // The registry port comes from the rmi.registry.port property, so a name "alpha" with port
        // "1099" gives "//alpha:1099/BackupSWHost".
        String remoteObject = "//" + hostName + ":" + port + "/BackupSWHost";
        try
        {
              remoteHost = (RemoteHostService)Naming.lookup(remoteObject);
              // The ping proves that the stub reaches a live service; the host becomes AVAILABLE
              // only after it returns.
              remoteHost.ping("");
              dataHost.setServiceStatus(AVAILABLE);
              dataHost.setPlatform(remoteHost.getPlatformName());
              logger.finest("Connected to " + hostName);
              logger.finest("Remote file system access permission is for user " + remoteHost.getUserName());
        }
        catch (NotBoundException exc)
        {
              logger.severe("Naming lookup did not find the binding for " + remoteObject);
              logger.severe("Connection attempt failed");
              MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
              throw new Exception(exc.getMessage());
        }
        catch (MalformedURLException exc)
        {
              logger.severe("Received malformed name exception, " + remoteObject);
              logger.severe("Connection attempt failed");
              MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
              throw new Exception(exc.getMessage());
        }
        catch (RemoteException exc)
        {
              // The remote failure detail is logged only at FINER; the caller gets just the
              // generic message below.
              logger.finer(exc.getMessage());
              MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
              throw new Exception("Connection attempt to host " + hostName + " failed");
        }
        MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public static void checkHost(vv.data.Host host)
    {
        InetAddress hostAddress = null;
        MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String name = host.getName();

        logger.info("Checking host \"" + name + "\"");
        // The status is reset first, so a resolve or connect failure caught below leaves the host
        // NOT_CONNECTED.
        host.setNetworkStatus(NOT_CONNECTED);

        try
        {
            hostAddress = InetAddress.getByName(name);
            // The wrapper is fetched under the name as entered, before rename on the next lines
            // replaces it with the resolved host name.
            Host hostWrapper = AppController.getAppModel().getHost(name);
            host.setAddress(hostAddress.getHostAddress());
            // The resolved name can differ from what was entered; for an IP literal, getHostName
            // does a reverse lookup and may return a DNS name.
            rename(host, hostAddress.getHostName());
            host.setNetworkStatus(CONNECTED);

            // Type
            if (InetAddress.getLocalHost().getHostAddress().equals(host.getAddress()))
            {
                host.setType(LOCAL);
            }
            else
            {
                host.setType(REMOTE);
            }
            // Any exception from connect is caught below and only logged, so checkHost never
            // throws a checked exception to its caller.
            hostWrapper.connect();
        }
        catch (UnknownHostException exc)
        {
            logger.severe(exc.getMessage());
        }
        catch (Exception exc)
        {
            logger.severe(exc.getMessage());
        }
        MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Renames the host. Access codes are kept by host name, so the code moves to the new name.
     */
    static void rename(vv.data.Host host, String newName)
    {
        // The code is read under the old name before setName on the last line changes it; a null
        // result means nothing is copied.
        String code = AppProperties.getInstance().getSelection(host.getName());
        if (code != null)
            AppProperties.getInstance().putSelection(newName, code);
        host.setName(newName);
    }

    static void resolveAddress(vv.data.Host host, String name)
    {
        InetAddress hostAddress = null;
        MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try
        {
            hostAddress = InetAddress.getByName(name);
            host.setAddress(hostAddress.getHostAddress());
        }
        catch (UnknownHostException exc)
        {
            // An empty address marks a failed resolution rather than leaving a stale value in
            // place.
            host.setAddress("");
        }
        MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    static void resolveName(vv.data.Host host, String name)
    {
        InetAddress hostAddress = null;
        MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try
        {
            hostAddress = InetAddress.getByName(name);
            // Stores the canonical (fully qualified, where the resolver gives one) name; a lookup
            // failure stores an empty name instead.
            host.setName(hostAddress.getCanonicalHostName());
        }
        catch (UnknownHostException exc)
        {
            host.setName("");
        }
        MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
