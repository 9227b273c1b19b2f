/*
 * Answers every file system call with fixed placeholder results, so callers can keep using a
 * provider when no real connection exists. Its tree has one root, the interface constant
 * hiddenRootName returned by getRoots. That root reports one child, and getChildNodes returns a
 * single node typed " Not Available" for it. Connection, login, selection, pattern and write calls
 * do nothing, and most queries return false, null or empty values. No method changes any field
 * after construction, so the answers never depend on the order of calls.
 */
package app.icu;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.EmptyStackException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

import app.common.AppProperties;
import vv.map.DataUser;

/**
 * Placeholder file system used when a host is not available.
 */
public class NullFileSource implements FileSystemService {
    /**
     * Holds the placeholder file only; getSelectedPaths turns it into an absolute path, which
     * java.io.File resolves against the working directory.
     */
    File[] roots;
    File placeholderFile;
    boolean connected = false;
    Stack pathStack = new Stack();
    Hashtable nodeCache = new Hashtable();
    Hashtable statCache = new Hashtable();
    FileSystemView fileSystemView = null;
    File currentFile = null;
    Stack history = null;
    Host host;
    Logger log = Logger.getLogger("vv.backupsw");
    AppProperties config = AppProperties.getInstance();


    public NullFileSource() {
        super();
        roots = new File[1];
        placeholderFile = new File(" Not Available");
        roots[0]= placeholderFile;
    }

    /**
     * Reports the local platform separator, not one taken from any host.
     */
    public char    getSeparatorChar( ) throws ProviderException {
        return File.separatorChar;
    }
    public void      login(String accessCode) throws ProviderException {
    }
    /**
     * Joins the two names into a local path and answers through getFileNode, so the result is one
     * of that method's two fixed node shapes.
     */
    public PathNode    createFileNode( String parent, String child) throws ProviderException {
        File file = new File(parent);
        file = new File(file, child);
        String pathName = file.getAbsolutePath();
        return getFileNode(pathName);
    }

    public void      setSeparatorSubstitution(boolean replace, char origin, char replacement) throws ProviderException {
    }
    /**
     * Name and path are empty in both shapes. Only the exact hiddenRootName string gives the
     * hidden directory and drive node whose type is that name. Any other input, such as /tmp,
     * gives a plain non-directory node of type " Not Available". PathConverter reads type, so
     * these strings are what display paths record.
     */
    public PathNode     getFileNode(String pathName) throws ProviderException {
        PathNode node = new PathNode();
        node.name = "";

        if (pathName.equals(hiddenRootName)) {
            node.hidden = true;
            node.directory = true;
            node.size = 0l;
            node.type = hiddenRootName;
            node.drive = true;
            node.path = node.name;
        }
        else {
            node.hidden = false;
            node.directory = false;
            node.size = 0l;
            node.type = " Not Available";
            node.drive = false;
            node.path = node.name;
        }

        return node;
    }
    public void              openConnection(String[] startPaths, Host host, boolean showhidden) throws ProviderException {
    }
    /**
     * Stores nothing, so DestinationHandler can call it after a failure without error, and
     * getSelectedPaths is not affected.
     */
    public void      setSelectedPaths(String[] pathNames) {
    }

    /**
     * Builds one entry per root, which here is just the placeholder's absolute path.
     */
    public String[]   getSelectedPaths( ) {
        log.finest("");

        String[] pathNames = new String[roots.length];
        for (int i = 0; i < roots.length; i++) {
            pathNames[i] = roots[i].getAbsolutePath();
        }
        return pathNames;
    }
    /**
     * Returns a new one-element array on each call, holding hiddenRootName.
     */
    public String[]      getRoots( ) {
        String[] pathNames = new String[1];
        pathNames[0] = hiddenRootName;
        return pathNames;
    }

    private File resolveStackFile(Stack paths) {
        log.finest("");
        return null;
    }

    private Stack buildStack(String pathName) {
        log.finest("" + pathName);
        return new Stack();
    }

    public void      reload() {
    }


    public String          getDefaultDirectory() {
        return "";
    }


    public void      closeChannel(String pathName) {
    }

    /**
     * No channel exists, so the caller receives null and no data is read.
     */
    public ReadableByteChannel       openReadChannel(String pathName, TransferHandler remoteReporter) {
        return null;
    }

    /**
     * Returns null, and no data is written.
     */
    public WritableByteChannel       openWriteChannel(String pathName, TransferHandler remoteReporter) throws FileNotFoundException, SecurityException, ProviderException {
        log.finest(""+pathName);
        return null;
    }

    public void            transferData(String pathName, long size) throws ProviderException {
        log.finest(""+pathName);
    }

    public void      delete(String pathName) throws ProviderException {
    }

    private boolean isValid(String fileName) {
        return false;
    }

    public PathNode getHomeNode() throws ProviderException {

        return null;
    }


    private void reset() throws EmptyStackException {
    }


    private File toFile(String pathName) {
        return null;
    }

    private File defaultFile() {
        return null;
    }


    /**
     * Returns a new empty StatRecord on each call, since no host statistics exist.
     */
    public StatRecord getStat() throws ProviderException {
        StatRecord stat = new StatRecord();
        return stat;
    }


    public boolean	canRead(String pathName) throws ProviderException {
        return false;
    }

    public boolean   isDirectory(String pathName) throws ProviderException {
        return false;
    }
    public boolean   isHiddenFile(String pathName) throws ProviderException {
        return false;
    }

    public void      disconnect() throws ProviderException {
        log.finest("");
    }

    /**
     * Returns one placeholder child name for any path, unlike getChildCount, which reports a child
     * only for the hidden root.
     */
    public String[]  getChildNames(String pathName) throws ProviderException {
        String[] pathNames = new String[1];
        pathNames[0] = " Not Available";
        return pathNames;
    }
    /**
     * For example, hiddenRootName gives 1 and any other name gives 0, which matches the single
     * node getChildNodes returns for that root.
     */
    public int getChildCount(String parent) throws ProviderException {
        if (parent.equals(hiddenRootName))
            return 1;
        else
            return 0;
    }

    /**
     * Compares only the last name segment of the path, so any path ending in hiddenRootName also
     * matches; other paths get null rather than an empty array.
     */
    public PathNode[]	getChildNodes(String pathName) throws ProviderException {
        File file = new File(pathName);
        if (file.getName().equals(hiddenRootName)) {
            PathNode[] nodes = new PathNode[1];
            nodes[0] = getFileNode(" Not Available");
            return nodes;
        }
        return null;
    }

    public PathNode     getChild(String parent, String child) throws ProviderException {
        return null;
    }

    public boolean   isRoot(String pathName) throws ProviderException {
        return false;
    }

    public boolean   mkdir(String pathName) throws ProviderException {
        return false;
    }

    public boolean   exists(String pathName) throws ProviderException {
        return false;
    }

    public boolean canWrite(String start, String childName) throws ProviderException {
        return false;
    }

    public String    normalize(String canonicalName) throws ProviderException {
        return canonicalName;
    }

    public void cancel() {
    }

    /**
     * Looks up the placeholder's relative path, so which getFileNode shape comes back depends on
     * how that name compares with hiddenRootName.
     */
    public PathNode    getRootNode() throws ProviderException {
        return getFileNode(placeholderFile.getPath());
    }
    private PathNode safeRootNode(String pathName) {
        try {
            return getFileNode(placeholderFile.getPath());
        }
        catch (ProviderException ex) {
            return null;
        }
    }

    public String    getOSArch( ) throws ProviderException {
        log.finest("");
        return "";
    }

    public String    getOSVersion( ) throws ProviderException {
        log.finest("");
        return "";
    }

    public PathNode  getFileData(String directory, String relative) throws ProviderException {
        log.finest("" + directory + " file " + relative);
        return null;
    }

    public PathNode  createFileObject(String pathName) throws ProviderException {
        log.finest("" + pathName);
        return null;
    }


    /**
     * The home directory is the placeholder's relative path, " Not Available", not a real
     * directory.
     */
    public String    getHomeDirectory( ) throws ProviderException {
        log.finest("");
        return placeholderFile.getPath();
    }

    public String[]  getFiles(String directory, boolean useFileHiding ) throws ProviderException {
        log.finest("" + directory);
        return null;
    }

    public String    getRootDirectory() throws ProviderException {
        log.finest("");
        return null;
    }


    public String    getParentDirectory(String pathName) throws ProviderException {
        log.finest("" + pathName);
        return null;
    }

    /**
     * Returns one empty string rather than an empty array.
     */
    public String[] getRecentPaths() throws ProviderException {
        log.finest("");
        String[] pathNames = new String[1];
        pathNames[0] = "";
        return pathNames;
    }

    public String getDisplayName(String pathName) throws ProviderException {
        return " Not Available";
    }

    public Icon      getIcon(String pathName) throws ProviderException {
        log.finest("" + pathName);
        return null;
    }
    public String    getTypeDescription(String pathName) throws ProviderException {
        log.finest("" + pathName);
        return null;
    }

    public boolean   isComputerNode(String pathName) throws ProviderException {
        log.finest("" + pathName);
        return false;
    }
    public boolean   isDrive(String pathName) throws ProviderException {
        log.finest("" + pathName);
        return false;
    }
    public boolean   isFileSystem(String pathName) throws ProviderException {
        log.finest("" + pathName);
        return false;
    }
    public boolean   isFileSystemRoot(String pathName) throws ProviderException {
        log.finest("" + pathName);
        return false;
    }
    public boolean   isFloppyDrive(String pathName) throws ProviderException {
        log.finest("" + pathName);
        return false;
    }

    public boolean   isParent(String parent, String child) throws ProviderException {
        log.finest("" + parent + " file " + child);
        return false;
    }

    public boolean   isFile(String pathName) throws ProviderException {
        log.finest("" + pathName);
        return false;
    }

    public Boolean isTraversable(String pathName) throws ProviderException {
        return new Boolean(false);
    }

    public boolean isAncestor(String ancestor, String descendant) throws ProviderException {
        return false;
    }
    public String  relativePath(String root, String pathName) throws ProviderException {
        return null;
    }
    public PathNode createArchive(StatRecord archiveStat, String archiveName, TransferHandler transferHandler) throws ProviderException {
        return null;
    }
    public StatRecord getZipArchiveStat(StatRecord stat, String prefix) throws ProviderException {
        return null;
    }
    /**
     * Accepts any filter without error, so DestinationHandler's pattern steps succeed on the
     * placeholder.
     */
    public void setSelectionPattern(FilterSet filter) throws ProviderException {
        return;
    }

    public void      setModifiedTime(String pathName, long timeStamp) throws ProviderException {
        return;
    }
    public void      updateArchiveMap(String hostName, String userName, StatRecord stat, String archiveName, boolean removeExisting) throws ProviderException {
        return;
    }
    public DataUser  getArchiveMap(String hostName, String userName) throws ProviderException {
        return null;
    }
    /**
     * Returns the given record unchanged, so callers get back exactly what they passed in.
     */
    public StatRecord getArchiveStat(StatRecord stat) throws ProviderException {
        return stat;
    }

    public String prepareArchiveEntry(String archiveName, String entryPath) throws ProviderException {
        return null;
    }

    public void createDirectory(String pathName) throws ProviderException {
        return;
    }

}
