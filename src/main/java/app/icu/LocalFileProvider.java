package app.icu;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channel;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;
import javax.xml.bind.JAXBException;

import app.common.AppProperties;
import app.common.Util;
import vv.map.Archive;
import vv.map.DataHost;
import vv.map.DataUser;
import vv.map.ObjectFactory;
import vv.map.Record;
import vv.map.RestoreMap;

/**
 * The files of this machine. The views and engines use it directly for the host typed "Local",
 * and RMIProviderImpl serves one per client to other instances.
 */
public class LocalFileProvider implements FileSystemService {
    /**
     * The restore map lives in the destination directory beside the archives it describes, so
     * the Restore dialog finds it through the same path as the archives.
     */
    static final String MAP_FILE_NAME = AppProperties.APP_NAME + "Map." + AppProperties.XML_EXT;

    Logger log = Logger.getLogger("vv.backupsw");
    FileSystemView fileSystemView = FileSystemView.getFileSystemView();
    String[] selectedPaths = new String[0];
    boolean showHidden = false;
    /** Set by cancel, cleared by reload; a running scan stops when it is set. */
    volatile boolean cancelled = false;
    boolean swapSeparator = false;
    char originalSeparator;
    char substituteSeparator;
    Pattern pattern = null;
    boolean invertPattern = false;
    long modifiedSince = -1;
    /** The channel and the TransferHandler of each path handed to openReadChannel or openWriteChannel. */
    Hashtable channels = new Hashtable();
    Hashtable handlers = new Hashtable();
    /** Temporary files made here (archives, extracted entries); each is deleted when its channel closes. */
    Vector stagedFiles = new Vector();

    /**
     * Logs in: the code must be this machine's server access code, as ClientAuthenticator asks
     * of remote clients.
     */
    public void login(String accessCode) throws ProviderException {
        String serverCode = AppProperties.getInstance().getSelectedSet();
        if (serverCode == null || serverCode.length() == 0 || !serverCode.equals(accessCode))
            throw new ProviderException("Wrong access code");
    }

    public char getSeparatorChar() throws ProviderException {
        return File.separatorChar;
    }

    /**
     * With isSwap, paths handed out carry substituteChar for origChar, and paths received are
     * turned back.
     */
    public void setSeparatorSubstitution(boolean isSwap, char origChar, char substituteChar) throws ProviderException {
        swapSeparator = isSwap;
        originalSeparator = origChar;
        substituteSeparator = substituteChar;
    }

    /**
     * host is not read: on the server side its data host is null.
     */
    public void openConnection(String[] startPaths, Host host, boolean showHidden) throws ProviderException {
        this.showHidden = showHidden;
        setSelectedPaths(startPaths);
    }

    /**
     * Closes every open channel and deletes the temporary files left.
     */
    public void disconnect() throws ProviderException {
        String[] paths = (String[]) channels.keySet().toArray(new String[0]);
        for (int i = 0; i < paths.length; i++)
            closeChannel(paths[i]);
        for (int i = 0; i < stagedFiles.size(); i++)
            file((String) stagedFiles.get(i)).delete();
        stagedFiles.clear();
    }

    /**
     * A scan stopped by cancel may run again. Nodes and listings are read fresh on
     * every call, so there is no other cache to drop.
     */
    public void reload() throws ProviderException {
        cancelled = false;
    }

    public void setSelectedPaths(String[] pathNames) {
        selectedPaths = (pathNames == null) ? new String[0] : pathNames;
    }

    public String[] getSelectedPaths() {
        return selectedPaths;
    }

    public PathNode getChild(String parent, String name) throws ProviderException {
        return toNode(new File(file(parent), name));
    }

    /**
     * The children of a directory, or the file system roots under the hidden root. Hidden files
     * are left out unless shown, files that fail the selection pattern too.
     */
    public PathNode[] getChildNodes(String pathName) throws ProviderException {
        File[] files = listFiles(pathName);
        PathNode[] nodes = new PathNode[files.length];
        for (int i = 0; i < files.length; i++)
            nodes[i] = toNode(files[i]);
        return nodes;
    }

    public String[] getChildNames(String pathName) throws ProviderException {
        PathNode[] nodes = getChildNodes(pathName);
        String[] names = new String[nodes.length];
        for (int i = 0; i < nodes.length; i++)
            names[i] = nodes[i].name;
        return names;
    }

    public int getChildCount(String parent) throws ProviderException {
        return listFiles(parent).length;
    }

    /**
     * The hidden root yields a directory node named rootName whose path is the marker itself.
     */
    public PathNode getFileNode(String pathName) throws ProviderException {
        if (pathName.equals(hiddenRootName)) {
            PathNode node = new PathNode();
            node.name = rootName;
            node.type = rootName;
            node.displayName = rootName;
            node.path = hiddenRootName;
            node.directory = true;
            return node;
        }
        return toNode(file(pathName));
    }

    public PathNode createFileNode(String parent, String child) throws ProviderException {
        return toNode(new File(file(parent), child));
    }

    public ReadableByteChannel openReadChannel(String pathName, TransferHandler handler) throws IOException {
        FileChannel channel = new FileInputStream(file(pathName)).getChannel();
        closeLeftOpen(channels.put(pathName, channel));
        handlers.put(pathName, handler);
        return channel;
    }

    /**
     * Missing parent directories are made first.
     */
    public WritableByteChannel openWriteChannel(String pathName, TransferHandler handler) throws FileNotFoundException {
        File target = file(pathName);
        if (target.getParentFile() != null)
            target.getParentFile().mkdirs();
        FileChannel channel = new FileOutputStream(target).getChannel();
        closeLeftOpen(channels.put(pathName, channel));
        handlers.put(pathName, handler);
        return channel;
    }

    /**
     * Closes the channel of the path; the file stays, unless it is a temporary file made here.
     */
    public void closeChannel(String pathName) throws ProviderException {
        handlers.remove(pathName);
        Channel channel = (Channel) channels.remove(pathName);
        try {
            if (channel != null)
                channel.close();
        }
        catch (IOException ex) {
            throw new ProviderException("Could not close " + pathName + ", " + ex.getMessage());
        }
        finally {
            if (stagedFiles.removeElement(pathName))
                file(pathName).delete();
        }
    }

    /**
     * The engine moves the bytes of a local channel itself, so nothing is left to wait for here:
     * the handler given with the channel is told at once that this side is done, once per opened
     * channel.
     */
    public void transferData(String pathName, long size) throws RemoteException, ProviderException {
        TransferHandler handler = (TransferHandler) handlers.remove(pathName);
        if (handler == null)
            throw new ProviderException("No open channel for " + pathName);
        handler.transferDone();
    }

    /**
     * A channel that a stopped run left open on a path is closed when the path is opened again,
     * and the lock taken on it with it, so that it does not stand in the way of the next run.
     */
    private void closeLeftOpen(Object channel) {
        try {
            if (channel != null)
                ((Channel) channel).close();
        }
        catch (IOException ex) {
            log.warning("Could not close a channel left open, " + ex.getMessage());
        }
    }

    /**
     * Cancels a running scan.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * The files under the selected paths that pass the selection pattern. Each node's
     * displayName is its path relative to the parent of its selected root.
     */
    public StatRecord getStat() throws ProviderException {
        Vector nodes = new Vector();
        for (int i = 0; i < selectedPaths.length; i++)
            scan(file(selectedPaths[i]).getAbsoluteFile(), selectedPaths[i], nodes);
        if (cancelled)
            log.info("File scan cancelled");
        StatRecord stat = new StatRecord();
        stat.nodes = new PathNode[nodes.size()];
        nodes.copyInto(stat.nodes);
        stat.fileCount = stat.nodes.length;
        for (int i = 0; i < stat.nodes.length; i++)
            stat.byteCount += stat.nodes[i].size;
        return stat;
    }

    private void scan(File file, String root, Vector nodes) {
        if (cancelled || !accept(file))
            return;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++)
                scan(files[i], root, nodes);
        }
        else if (file.isFile()) {
            PathNode node = createNode(file);
            node.displayName = relativePath(root, node.path);
            nodes.addElement(node);
        }
    }

    /**
     * Destination side of a Sync: each node's displayName, its path relative to its source root,
     * becomes its path in the selected destination directory, and computer tells whether it is
     * to be copied: the destination file is missing, of another size or older.
     */
    public StatRecord getArchiveStat(StatRecord stat) throws ProviderException {
        File directory = archiveDirectory();
        for (int i = 0; i < stat.nodes.length; i++) {
            PathNode node = stat.nodes[i];
            File target = new File(directory, local(node.displayName));
            node.displayName = external(target.getPath());
            node.computer = !target.exists() || target.length() != node.size
                || target.lastModified() < node.modified;
        }
        return stat;
    }

    public PathNode getHomeNode() throws ProviderException {
        return toNode(fileSystemView.getHomeDirectory());
    }

    public String getDefaultDirectory() throws ProviderException {
        return external(fileSystemView.getDefaultDirectory().getPath());
    }

    public boolean isHiddenFile(String pathName) throws ProviderException {
        return fileSystemView.isHiddenFile(file(pathName));
    }

    public boolean canWrite(String parent, String name) throws ProviderException {
        return new File(file(parent), name).canWrite();
    }

    public boolean canRead(String pathName) throws ProviderException {
        return file(pathName).canRead();
    }

    public boolean exists(String pathName) throws ProviderException {
        return file(pathName).exists();
    }

    /**
     * A directory this program may write into; the engines check the destination with it.
     */
    public boolean isDirectory(String pathName) throws ProviderException {
        File directory = file(pathName);
        return directory.isDirectory() && directory.canWrite();
    }

    public boolean isRoot(String pathName) throws ProviderException {
        return fileSystemView.isRoot(file(pathName));
    }

    public boolean mkdir(String pathName) throws ProviderException {
        return file(pathName).mkdir();
    }

    public String getOSArch() throws ProviderException {
        return System.getProperty("os.arch");
    }

    public String getOSVersion() throws ProviderException {
        return System.getProperty("os.version");
    }

    /**
     * The node of relative under directory, whether it exists or not.
     */
    public PathNode getFileData(String directory, String relative) throws ProviderException {
        return createNode(new File(file(directory), local(relative)));
    }

    public PathNode createFileObject(String pathName) throws ProviderException {
        return getFileNode(pathName);
    }

    public String getHomeDirectory() throws ProviderException {
        return external(fileSystemView.getHomeDirectory().getPath());
    }

    public String[] getFiles(String directory, boolean useFileHiding) throws ProviderException {
        File[] files = fileSystemView.getFiles(file(directory), useFileHiding);
        String[] pathNames = new String[files.length];
        for (int i = 0; i < files.length; i++)
            pathNames[i] = external(files[i].getPath());
        return pathNames;
    }

    public String getRootDirectory() throws ProviderException {
        return external(File.listRoots()[0].getPath());
    }

    /**
     * A file system root has the hidden root as its parent, and the hidden root has none.
     */
    public String getParentDirectory(String pathName) {
        if (pathName.equals(hiddenRootName))
            return null;
        File parent = file(pathName).getAbsoluteFile().getParentFile();
        return (parent == null) ? hiddenRootName : external(parent.getPath());
    }

    public String[] getRoots() {
        String[] pathNames = new String[1];
        pathNames[0] = hiddenRootName;
        return pathNames;
    }

    public String getDisplayName(String pathName) throws ProviderException {
        return fileSystemView.getSystemDisplayName(file(pathName));
    }

    public Icon getIcon(String pathName) throws ProviderException {
        return fileSystemView.getSystemIcon(file(pathName));
    }

    public String getTypeDescription(String pathName) throws ProviderException {
        return fileSystemView.getSystemTypeDescription(file(pathName));
    }

    public boolean isComputerNode(String pathName) throws ProviderException {
        return fileSystemView.isComputerNode(file(pathName));
    }

    public boolean isDrive(String pathName) throws ProviderException {
        return fileSystemView.isDrive(file(pathName));
    }

    public boolean isFileSystem(String pathName) throws ProviderException {
        return fileSystemView.isFileSystem(file(pathName));
    }

    public boolean isFileSystemRoot(String pathName) throws ProviderException {
        return fileSystemView.isFileSystemRoot(file(pathName));
    }

    public boolean isFloppyDrive(String pathName) throws ProviderException {
        return fileSystemView.isFloppyDrive(file(pathName));
    }

    public boolean isParent(String parent, String child) throws ProviderException {
        return fileSystemView.isParent(file(parent), file(child));
    }

    public boolean isFile(String pathName) throws ProviderException {
        return file(pathName).isFile();
    }

    public Boolean isTraversable(String pathName) throws ProviderException {
        return fileSystemView.isTraversable(file(pathName));
    }

    /**
     * True when descendant is ancestor itself or lies below it.
     */
    public boolean isAncestor(String ancestor, String descendant) {
        String ancestorPath = file(ancestor).getAbsolutePath();
        for (File f = file(descendant).getAbsoluteFile(); f != null; f = f.getParentFile()) {
            if (f.getPath().equals(ancestorPath))
                return true;
        }
        return false;
    }

    /**
     * The path relative to the parent of root, so it begins with root's own name: root
     * /home/ann/docs and /home/ann/docs/a.txt give docs/a.txt. Null when pathName is not root or
     * below it.
     */
    public String relativePath(String root, String pathName) {
        if (!isAncestor(root, pathName))
            return null;
        File parent = file(root).getAbsoluteFile().getParentFile();
        String base = (parent == null) ? file(root).getAbsolutePath() : parent.getPath();
        String relative = file(pathName).getAbsolutePath().substring(base.length());
        while (relative.startsWith(File.separator))
            relative = relative.substring(1);
        return external(relative);
    }

    /**
     * Zips the nodes' files into archiveName in the temporary directory, reporting the number of
     * files done to handler.progress. A file that cannot be opened is logged and left out.
     */
    public PathNode createArchive(StatRecord stat, String archiveName, TransferHandler handler) throws RemoteException, ProviderException {
        File archive = new File(System.getProperty("java.io.tmpdir"), archiveName);
        stagedFiles.addElement(external(archive.getAbsolutePath()));
        try {
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
            for (int i = 0; i < stat.nodes.length && !cancelled; i++) {
                PathNode node = stat.nodes[i];
                InputStream in;
                try {
                    in = new FileInputStream(file(node.path));
                }
                catch (FileNotFoundException ex) {
                    log.severe("Source file not readable, skipping: " + node.path);
                    continue;
                }
                ZipEntry entry = new ZipEntry(entryName(node.path));
                entry.setTime(node.modified);
                zip.putNextEntry(entry);
                copy(in, zip);
                zip.closeEntry();
                handler.progress(i + 1);
            }
            zip.close();
        }
        catch (IOException ex) {
            throw new ProviderException("Could not create archive " + archive + ", " + ex.getMessage());
        }
        return createNode(archive);
    }

    /**
     * Keeps the nodes changed since the archives named with the prefix that the restore map lists
     * and the destination directory still holds.
     */
    public StatRecord getZipArchiveStat(StatRecord stat, String prefix) throws ProviderException {
        File directory = archiveDirectory();
        Hashtable saved = new Hashtable();
        Iterator hosts = loadMap(new ObjectFactory()).getDataHost().iterator();
        while (hosts.hasNext()) {
            Iterator users = ((DataHost) hosts.next()).getDataUser().iterator();
            while (users.hasNext()) {
                Iterator archives = ((DataUser) users.next()).getArchive().iterator();
                while (archives.hasNext()) {
                    Archive archive = (Archive) archives.next();
                    String name = archive.getArchiveFileName();
                    if (!name.startsWith(prefix) || !new File(directory, name).exists())
                        continue;
                    for (Iterator records = archive.getRecord().iterator(); records.hasNext(); ) {
                        Record record = (Record) records.next();
                        Long date = (Long) saved.get(record.getFilePath());
                        if (date == null || date.longValue() < record.getDate())
                            saved.put(record.getFilePath(), Long.valueOf(record.getDate()));
                    }
                }
            }
        }
        Vector changed = new Vector(), unreadable = new Vector();
        StatRecord result = new StatRecord();
        for (int i = 0; i < stat.nodes.length; i++) {
            Long date = (Long) saved.get(stat.nodes[i].path);
            if (!stat.nodes[i].readable)
                unreadable.addElement(stat.nodes[i]);
            else if (date == null || stat.nodes[i].modified > date.longValue()) {
                changed.addElement(stat.nodes[i]);
                result.byteCount += stat.nodes[i].size;
            }
        }
        // A file that cannot be read is never recorded, so it is no change: it goes along with
        // the changed files, to be reported and left out of their archive.
        if (!changed.isEmpty())
            changed.addAll(unreadable);
        result.nodes = new PathNode[changed.size()];
        changed.copyInto(result.nodes);
        result.fileCount = result.nodes.length;
        return result;
    }

    /**
     * The pattern is a regular expression on file names; a leading ! inverts it. Directories
     * always pass.
     */
    public void setSelectionPattern(FilterSet filter) throws ProviderException {
        String text = filter.pattern;
        invertPattern = text != null && text.startsWith("!");
        if (invertPattern)
            text = text.substring(1);
        try {
            pattern = (text == null) ? null : Pattern.compile(text);
        }
        catch (PatternSyntaxException ex) {
            pattern = null;
            throw new ProviderException("Invalid file name pattern, " + ex.getMessage());
        }
        modifiedSince = filter.modifiedSince;
    }

    public void setModifiedTime(String pathName, long time) throws ProviderException {
        if (!file(pathName).setLastModified(time))
            log.warning("Could not set the modification time of " + pathName);
    }

    /**
     * The archives that the restore map of the selected directory holds for the user of the
     * host, or null.
     */
    public DataUser getArchiveMap(String hostName, String userName) throws ProviderException {
        try {
            return findUser(loadMap(new ObjectFactory()), hostName, userName, null);
        }
        catch (JAXBException ex) {
            throw new ProviderException("Could not read the archive map, " + ex.getMessage());
        }
    }

    /**
     * Adds the archive and a record of each readable node to the restore map of the selected
     * directory, under the host and the user. removeExisting first drops the user's earlier
     * archives.
     */
    public void updateArchiveMap(String hostName, String userName, StatRecord stat, String archiveName, boolean removeExisting) throws ProviderException {
        ObjectFactory factory = new ObjectFactory();
        RestoreMap map = loadMap(factory);
        try {
            DataUser dataUser = findUser(map, hostName, userName, factory);
            if (removeExisting)
                dataUser.getArchive().clear();
            if (stat.nodes.length > 0) {
                Archive archive = factory.createArchive();
                archive.setArchiveFileName(archiveName);
                for (int i = 0; i < stat.nodes.length; i++) {
                    if (!stat.nodes[i].readable)
                        continue;
                    Record record = factory.createRecord();
                    record.setDate(stat.nodes[i].modified);
                    record.setFileName(stat.nodes[i].name);
                    record.setFilePath(stat.nodes[i].path);
                    archive.getRecord().add(record);
                }
                dataUser.getArchive().add(archive);
            }
            File mapFile = new File(archiveDirectory(), MAP_FILE_NAME);
            OutputStream out = new FileOutputStream(mapFile);
            factory.createMarshaller().marshal(map, out);
            out.close();
        }
        catch (JAXBException ex) {
            throw new ProviderException("Could not write the archive map, " + ex.getMessage());
        }
        catch (IOException ex) {
            throw new ProviderException("Could not write the archive map, " + ex.getMessage());
        }
    }

    /**
     * Extracts the entry of the file entryPath from the archive in the selected directory into a
     * temporary file, and returns that file's path.
     */
    public String prepareArchiveEntry(String archiveName, String entryPath) throws ProviderException {
        File archive = new File(archiveDirectory(), archiveName);
        try {
            ZipFile zip = new ZipFile(archive);
            ZipEntry entry = zip.getEntry(entryName(entryPath));
            if (entry == null) {
                zip.close();
                throw new ProviderException("No entry " + entryPath + " in archive " + archive);
            }
            File temp = File.createTempFile("BSW", ".tmp");
            String pathName = external(temp.getAbsolutePath());
            stagedFiles.addElement(pathName);
            OutputStream out = new FileOutputStream(temp);
            copy(zip.getInputStream(entry), out);
            out.close();
            zip.close();
            return pathName;
        }
        catch (IOException ex) {
            throw new ProviderException("Could not extract " + entryPath + " from " + archive + ", " + ex.getMessage());
        }
    }

    public void createDirectory(String pathName) throws ProviderException {
        if (!file(pathName).mkdirs())
            throw new ProviderException("Could not create directory " + pathName);
    }

    /**
     * A path as this machine writes it.
     */
    private String local(String pathName) {
        return swapSeparator ? pathName.replace(substituteSeparator, originalSeparator) : pathName;
    }

    /**
     * A path as the other side reads it.
     */
    private String external(String pathName) {
        return swapSeparator ? pathName.replace(originalSeparator, substituteSeparator) : pathName;
    }

    private File file(String pathName) {
        return new File(local(pathName));
    }

    /**
     * The fields a scan or a transfer reads.
     */
    private PathNode createNode(File file) {
        PathNode node = new PathNode();
        node.path = external(file.getAbsolutePath());
        node.name = (file.getName().length() == 0) ? node.path : file.getName();
        node.parentPath = getParentDirectory(node.path);
        node.directory = file.isDirectory();
        node.hidden = file.isHidden();
        node.readable = file.canRead();
        node.modified = file.lastModified();
        if (!node.directory)
            node.size = file.length();
        int dot = node.name.lastIndexOf('.');
        if (dot > 0)
            node.extension = node.name.substring(dot + 1);
        return node;
    }

    /**
     * A node for the tree as well: type is the label it shows and matches paths by.
     */
    private PathNode toNode(File file) {
        PathNode node = createNode(file);
        node.type = fileSystemView.getSystemDisplayName(file);
        node.displayName = node.type;
        node.root = fileSystemView.isFileSystemRoot(file);
        node.drive = fileSystemView.isDrive(file);
        node.computer = fileSystemView.isComputerNode(file);
        Icon icon = fileSystemView.getSystemIcon(file);
        if (icon instanceof ImageIcon)
            node.icon = (ImageIcon) icon;
        return node;
    }

    /**
     * Floppy drives are listed among the roots only when check.floppy.drives is set.
     */
    private File[] listFiles(String pathName) {
        boolean roots = pathName.equals(hiddenRootName);
        File[] files = roots ? File.listRoots() : file(pathName).listFiles();
        boolean skipFloppy = roots && !Util.getBooleanProperty(AppProperties.getInstance(), "check.floppy.drives");
        Vector listed = new Vector();
        for (int i = 0; files != null && i < files.length; i++) {
            if ((showHidden || !files[i].isHidden()) && accept(files[i])
                && !(skipFloppy && fileSystemView.isFloppyDrive(files[i])))
                listed.addElement(files[i]);
        }
        files = new File[listed.size()];
        listed.copyInto(files);
        return files;
    }

    private boolean accept(File file) {
        if (file.isDirectory())
            return true;
        if (file.lastModified() <= modifiedSince)
            return false;
        return pattern == null || pattern.matcher(file.getName()).matches() != invertPattern;
    }

    /**
     * The archive entry of a file is named by its path, with / separators and no leading one.
     */
    private String entryName(String pathName) {
        String name = pathName.replace('\\', '/');
        while (name.startsWith("/"))
            name = name.substring(1);
        return name;
    }

    private void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[100000];
        for (int n; (n = in.read(buffer)) != -1; )
            out.write(buffer, 0, n);
        in.close();
    }

    private File archiveDirectory() throws ProviderException {
        if (selectedPaths.length == 0 || selectedPaths[0] == null)
            throw new ProviderException("No destination directory is selected");
        return file(selectedPaths[0]);
    }

    private RestoreMap loadMap(ObjectFactory factory) throws ProviderException {
        File mapFile = new File(archiveDirectory(), MAP_FILE_NAME);
        try {
            if (mapFile.exists())
                return (RestoreMap) factory.createUnmarshaller().unmarshal(mapFile);
            return factory.createRestoreMap();
        }
        catch (JAXBException ex) {
            throw new ProviderException("Could not read the archive map " + mapFile + ", " + ex.getMessage());
        }
    }

    /**
     * With a factory, a missing host or user is added; without one, null is returned for it.
     */
    private DataUser findUser(RestoreMap map, String hostName, String userName, ObjectFactory factory) throws JAXBException {
        DataHost dataHost = null;
        for (Iterator i = map.getDataHost().iterator(); i.hasNext() && dataHost == null; ) {
            DataHost next = (DataHost) i.next();
            if (hostName.equals(next.getName()))
                dataHost = next;
        }
        if (dataHost == null) {
            if (factory == null)
                return null;
            dataHost = factory.createDataHost();
            dataHost.setName(hostName);
            map.getDataHost().add(dataHost);
        }
        for (Iterator i = dataHost.getDataUser().iterator(); i.hasNext(); ) {
            DataUser next = (DataUser) i.next();
            if (userName.equals(next.getName()))
                return next;
        }
        if (factory == null)
            return null;
        DataUser dataUser = factory.createDataUser();
        dataUser.setName(userName);
        dataHost.getDataUser().add(dataUser);
        return dataUser;
    }
}
