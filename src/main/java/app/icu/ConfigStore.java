package app.icu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import app.common.AppProperties;
import vv.data.BackupSW;
import vv.data.Destination;
import vv.data.ObjectFactory;
import vv.data.Profile;
import vv.data.Source;
import vv.data.User;

/**
 * The user data: the BackupSW XML file named by the property user.data.file, read by initialize
 * and written back to the same file by shutdown. The application works on one User, the one named
 * by the property user.name; its Host and Profile lists are the live lists the views and table
 * models change in place.
 */
public class ConfigStore {

    /** The Sync view and SyncEngine. */
    public static final String OPERATION_SYNC = "SynchronizedBackup";
    /** The Archive view and ZipEngine. */
    public static final String OPERATION_BACKUP = "ArchivedBackup";
    /** The Transfer view and TransferEngine. */
    public static final String OPERATION_TRANSFER = "Transfer";

    /** The choices of the profile editor's Type combo, in their order there. */
    public static final String PRIMARY_TYPE = OPERATION_SYNC;
    public static final String SECONDARY_TYPE = OPERATION_BACKUP;
    public static final String TERTIARY_TYPE = OPERATION_TRANSFER;

    public static final String DEFAULT_OPERATION = PRIMARY_TYPE;

    BackupSW root = null;
    User user = null;
    File dataFile = null;
    /**
     * One app.icu.Host wrapper per vv.data.Host, keyed by the data object itself, so a wrapper
     * and the remote connection it holds outlive a change of the host's name.
     */
    Hashtable hostWrappers = new Hashtable();

    Logger log = Logger.getLogger("vv.backupsw");

    public ConfigStore() {
    }

    /**
     * Reads the user data file and takes the user named by user.name. A missing or unreadable
     * file starts a new one; a missing user is created with the local host and one profile of
     * each operation, since the views need a profile of their own type and a host typed "Local".
     */
    public void initialize() throws JAXBException {
        AppProperties props = AppProperties.getInstance();
        dataFile = new File(props.getProperty("user.data.file"));
        String userName = props.getProperty("user.name");
        ObjectFactory factory = new ObjectFactory();

        if (dataFile.exists()) {
            try {
                root = (BackupSW)factory.createUnmarshaller().unmarshal(dataFile);
                log.info("Loaded user data file " + dataFile);
            }
            catch (JAXBException ex) {
                AppController.showError("Could not read the user data file " + dataFile + ", " + ex.getMessage());
            }
        }
        if (root == null) {
            log.info("Creating user data file " + dataFile);
            root = factory.createBackupSW();
        }

        List users = root.getUser();
        for (int i = 0; i < users.size() && user == null; i++) {
            User each = (User)users.get(i);
            if (userName.equals(each.getName()))
                user = each;
        }
        if (user == null) {
            log.info("Creating user data for user " + userName);
            user = createUser(factory, userName);
            users.add(user);
        }
    }

    /**
     * A user with this machine as its "Local" host and an inactive profile of each operation,
     * source and destination on the local host, filled in as the new-profile dialog does.
     */
    private User createUser(ObjectFactory factory, String name) throws JAXBException {
        User newUser = factory.createUser();
        newUser.setName(name);

        InetAddress addr;
        try {
            addr = InetAddress.getLocalHost();
        }
        catch (UnknownHostException ex) {
            log.severe(ex.getMessage());
            addr = InetAddress.getLoopbackAddress();
        }
        vv.data.Host local = factory.createHost();
        local.setName(addr.getHostName());
        local.setLabel(addr.getHostName());
        local.setAddress(addr.getHostAddress());
        local.setType(Host.LOCAL);
        local.setNetworkStatus(Host.CONNECTED);
        local.setServiceStatus(Host.AVAILABLE);
        local.setPlatform(System.getProperty("os.name"));
        newUser.getHost().add(local);

        String[] operations = { PRIMARY_TYPE, SECONDARY_TYPE, TERTIARY_TYPE };
        for (int i = 0; i < operations.length; i++) {
            Profile profile = factory.createProfile();
            profile.setActive(false);
            profile.setName(operations[i]);
            profile.setOperation(operations[i]);
            Source source = factory.createSource();
            source.setHost(local.getName());
            profile.setSource(source);
            Destination dest = factory.createDestination();
            dest.setHost(local.getName());
            profile.setDestination(dest);
            newUser.getProfile().add(profile);
        }
        return newUser;
    }

    /**
     * Writes the user data back to the file it was read from. Runs in the shutdown hook, so
     * failures are only logged.
     */
    public void shutdown() {
        OutputStream out = null;
        try {
            Marshaller marshaller = new ObjectFactory().createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            out = new FileOutputStream(dataFile);
            marshaller.marshal(root, out);
            log.info("Stored user data file " + dataFile);
        }
        catch (JAXBException ex) {
            log.severe("Could not write the user data file " + dataFile + ", " + ex.getMessage());
        }
        catch (IOException ex) {
            log.severe("Could not write the user data file " + dataFile + ", " + ex.getMessage());
        }
        finally {
            try {
                if (out != null) out.close();
            }
            catch (IOException ex) {
                log.severe(ex.getMessage());
            }
        }
    }

    public User getUser() {
        return user;
    }

    /**
     * The names of the user's hosts, in list order.
     */
    public Vector getHostNames() {
        Vector names = new Vector();
        List hosts = user.getHost();
        for (int i = 0; i < hosts.size(); i++) {
            names.addElement(((vv.data.Host)hosts.get(i)).getName());
        }
        return names;
    }

    /**
     * The wrapper of the first host with this name, made on first use; null for an unknown name.
     */
    public Host getHost(String name) {
        List hosts = user.getHost();
        for (int i = 0; i < hosts.size(); i++) {
            vv.data.Host dataHost = (vv.data.Host)hosts.get(i);
            if (dataHost.getName().equals(name)) {
                Host host = (Host)hostWrappers.get(dataHost);
                if (host == null) {
                    host = new Host(dataHost);
                    hostWrappers.put(dataHost, host);
                }
                return host;
            }
        }
        return null;
    }

    /**
     * Drops the host's wrapper; the caller removes the host from the user's list.
     */
    public void removeHost(vv.data.Host host) {
        hostWrappers.remove(host);
    }
}
