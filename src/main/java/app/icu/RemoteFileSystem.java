/*
 * Declares operations callable over Java RMI: the interface extends java.rmi.Remote, every method
 * throws RemoteException and ProviderException, and each ends with a connection id string.
 * Arguments and results such as Host, PathNode, StatRecord, FilterSet, TransferHandler and Icon
 * cross the RMI boundary, so they must be serializable or remote objects themselves. Transfers are
 * split into plugging a read or write channel, transferData with a byte count, and unplugChannel;
 * none of these returns the transferred bytes.
 */
package app.icu;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.swing.Icon;

import vv.map.DataUser;

/**
 * RemoteFileSystem should be used as a remote interface
 */
public interface RemoteFileSystem extends Remote {

  /**
   * Takes the access code alongside the connection id it is made for.
   */
  void login(String accessCode, String connectionId) throws RemoteException, ProviderException;

  /**
   * Every method takes a connectionId that selects the open connection the call applies to.
   */
  char getSeperatorChar(String connectionId) throws RemoteException, ProviderException;

  /**
   * Takes the swap flag and the pair of characters in one call, with the connection id last, as in
   * every method.
   */
  void setFileSeperatorCharSubstitution(boolean swap, char originalChar, char substituteChar, String connectionId) throws RemoteException, ProviderException;

  /**
   * Same parameters as FileSystemService.openConnection plus the connection id: the root list, the
   * Host and the show-hidden flag.
   */
  void openFSConnection(String[] fileSystemRoots, Host host, boolean showHidden, String connectionId) throws RemoteException, ProviderException;

  void closeFSConnection(String connectionId) throws RemoteException, ProviderException;

  /**
   * openSocket and closeSocket are keyed by an int port together with the connection id.
   */
  void openSocket(int port, String connectionId) throws RemoteException, ProviderException;

  void closeSocket(int port, String connectionId) throws RemoteException, ProviderException;

  /**
   * The only channel method that also throws IOException. It returns a description of the data
   * socket, which callers do not use.
   */
  String plugReadChannel(String path, TransferHandler handler, String connectionId)
    throws RemoteException, ProviderException, IOException;

  /** 
   * @param size denotes number of bytes to expect in the channel
   */
  void transferData(String path, long size, String connectionId) throws RemoteException, ProviderException;

  /**
   * Returns a description of the data socket in the same way plugReadChannel does.
   */
  String plugWriteChannel(String path, TransferHandler handler, String connectionId) throws RemoteException, ProviderException;

  /**
   * Takes the path given to the plug methods.
   */
  void unplugChannel(String path, String connectionId) throws RemoteException, ProviderException;

  void reload(String connectionId) throws RemoteException, ProviderException;

  void setSelectedPaths(String[] paths, String connectionId) throws RemoteException, ProviderException;

  String[] getSelectedPaths(String connectionId) throws RemoteException, ProviderException;

  /**
   * Child queries come in four forms: one child PathNode by name, all children as a PathNode array
   * or as names, and just their count.
   */
  PathNode getChild(String path, String name, String connectionId) throws RemoteException, ProviderException;

  PathNode[] getChildrenPathNode(String name, String connectionId) throws RemoteException, ProviderException;

  String[] getChildren(String name, String connectionId) throws RemoteException, ProviderException;

  int getChildCount(String name, String connectionId) throws RemoteException, ProviderException;

  /**
   * Single-path overload; the three-argument one below takes parent and child separately.
   */
  PathNode getFileData(String path, String connectionId) throws RemoteException, ProviderException;

  /**
   * Overload of the method above: the node of child under parent.
   */
  PathNode getFileData(String parent, String child, String connectionId) throws RemoteException, ProviderException;

  void interruptExecution(String connectionId) throws RemoteException, ProviderException;

  StatRecord getStat(String connectionId) throws RemoteException, ProviderException;

  /**
   * Takes a StatRecord and returns one, so a result can be passed back in on a later call.
   */
  StatRecord getSyncArchiveStat(StatRecord statSoFar, String connectionId) throws RemoteException, ProviderException;

  /**
   * getNextFile and getCurrRoot take no path, only the connection id.
   */
  PathNode getNextFile(String connectionId) throws RemoteException, ProviderException;

  String getCurrRoot(String connectionId) throws RemoteException, ProviderException;

  /**
   * exists is overloaded: a full path, or a path and a name given separately.
   */
  boolean exists(String path, String connectionId) throws RemoteException, ProviderException;

  boolean exists(String path, String name, String connectionId) throws RemoteException, ProviderException;

  /**
   * canWrite takes one path here, while FileSystemService.canWrite takes a parent and a name;
   * canRead has no counterpart in that interface.
   */
  boolean canWrite(String path, String connectionId) throws RemoteException, ProviderException;

  boolean canRead(String path, String connectionId) throws RemoteException, ProviderException;

  boolean isDirectory(String path, String connectionId) throws RemoteException, ProviderException;

  /**
   * mkdir returns a boolean, while createDirectory at the end returns void and so reports trouble
   * only by exception.
   */
  boolean mkdir(String name, String connectionId) throws RemoteException, ProviderException;

  PathNode getHomeDir(String connectionId) throws RemoteException, ProviderException;

  String getOSArch(String connectionId) throws RemoteException, ProviderException;

  String getOSVersion(String connectionId) throws RemoteException, ProviderException;

  /**
   * createFileObject is overloaded: a directory plus a relative name, or a single path.
   */
  PathNode createFileObject(String directory, String relative, String connectionId) throws RemoteException, ProviderException;

  PathNode createFileObject(String path, String connectionId) throws RemoteException, ProviderException;

  String getDefaultDirectory(String connId) throws RemoteException, ProviderException;

  String[] getFiles(String path, boolean useFileHiding, String connectionId) throws RemoteException, ProviderException;

  String getHomeDirectory(String connectionId) throws RemoteException, ProviderException;

  String getParentDirectory(String path, String connectionId) throws RemoteException, ProviderException;

  String[] getRoots(String connectionId) throws RemoteException, ProviderException;

  String getSystemDisplayName(String path, String connectionId) throws RemoteException, ProviderException;

  Icon getSystemIcon(String path, String connectionId) throws RemoteException, ProviderException;

  String getSystemTypeDescription(String path, String connectionId) throws RemoteException, ProviderException;

  boolean isComputerNode(String path, String connectionId) throws RemoteException, ProviderException;

  boolean isDrive(String path, String connectionId) throws RemoteException, ProviderException;

  boolean isFileSystem(String path, String connectionId) throws RemoteException, ProviderException;

  boolean isFileSystemRoot(String path, String connectionId) throws RemoteException, ProviderException;

  boolean isFloppyDrive(String path, String connectionId) throws RemoteException, ProviderException;

  boolean isHiddenFile(String path, String connectionId) throws RemoteException, ProviderException;

  boolean isParent(String folder, String file, String connectionId) throws RemoteException, ProviderException;

  boolean isRoot(String path, String connectionId) throws RemoteException, ProviderException;

  /**
   * Boolean rather than boolean, so null can be returned, and callers unboxing the result without
   * a check would throw NullPointerException.
   */
  Boolean isTraversable(String path, String connectionId) throws RemoteException, ProviderException;

  boolean isAncestor(String ancestor, String descendant, String connectionId) throws RemoteException, ProviderException;

  /**
   * Takes a root and a path, the same inputs as FileSystemService.relativePath.
   */
  String relativePathInclusive(String root, String path, String connectionId) throws RemoteException, ProviderException;

  /**
   * Takes a StatRecord, an archive name and a TransferHandler, and returns a PathNode.
   */
  PathNode createArchive(StatRecord statRecord, String archiveName, TransferHandler handler, String connectionId)
    throws RemoteException, ProviderException;

  StatRecord getZipArchiveStat(StatRecord stat, String prefix, String connectionId) throws
    RemoteException, ProviderException;

  void setSelectionPattern(FilterSet filter, String connectionId) throws
    RemoteException, ProviderException;

  /**
   * The modification time is a long; this interface does not fix its unit.
   */
  void setModifiedTime(String path, long lastModified, String connId) throws
                           RemoteException, ProviderException;

  /**
   * The archive map is addressed by host name and user name; updateArchiveMap also takes a
   * StatRecord, an archive name and the removeExisting flag.
   */
  DataUser getArchiveMap(String hostName, String userName, String connectionId) throws RemoteException, ProviderException;

  void updateArchiveMap(String hostName, String userName, StatRecord stat, String archiveName, boolean removeExisting, String connectionId)
    throws
    RemoteException,
    ProviderException;

  String prepareArchiveEntry(String archiveName, String entryName, String connectionId)
    throws RemoteException, ProviderException;

  void createDirectory(String path, String connectionId) throws RemoteException, ProviderException;
}
