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
   * Like every method here, it can fail in transport with RemoteException or in the provider with
   * ProviderException.
   */
  void login(String user, String password) throws RemoteException, ProviderException;

  /**
   * Almost every method takes a connectionId that selects the open connection the call applies to.
   */
  char getSeperatorChar(String connectionId) throws RemoteException, ProviderException;

  void setFileSeperatorCharSubstitution(boolean swap, char originalChar, char substituteChar, String connectionId) throws RemoteException, ProviderException;

  /**
   * When ignoreRoots is set, the fileSystemRoots argument is passed but flagged to be ignored.
   */
  void openFSConnection(String[] fileSystemRoots, Host host, boolean ignoreRoots, String connectionId) throws RemoteException, ProviderException;

  void closeFSConnection(String connectionId) throws RemoteException, ProviderException;

  void openSocket(int port, String connectionId) throws RemoteException, ProviderException;

  void closeSocket(int port, String connectionId) throws RemoteException, ProviderException;

  /**
   * The only channel method that also throws IOException. It returns a channel name as a String
   * for later calls.
   */
  String plugReadChannel(String destinationWriteableChannel, TransferHandler handler, String connectionId)
    throws RemoteException, ProviderException, IOException;

  /** 
   * @param size denotes number of bytes to expect in the channel
   */
  void transferData(String chanName, long size, String connectionId) throws RemoteException, ProviderException;

  /**
   * Returns a channel name in the same way plugReadChannel does.
   */
  String plugWriteChannel(String sourceReadableChannel, TransferHandler handler, String connectionId) throws RemoteException, ProviderException;

  /**
   * Takes a channel name of the kind returned by the plug methods.
   */
  void unplugChannel(String chanName, String connectionId) throws RemoteException, ProviderException;

  void reload(String connectionId) throws RemoteException, ProviderException;

  void setSelectedPaths(String[] paths, String connectionId) throws RemoteException, ProviderException;

  String[] getSelectedPaths(String connectionId) throws RemoteException, ProviderException;

  PathNode getChild(String path, String name, String connectionId) throws RemoteException, ProviderException;

  PathNode[] getChildrenPathNode(String name, String connectionId) throws RemoteException, ProviderException;

  String[] getChildren(String name, String connectionId) throws RemoteException, ProviderException;

  int getChildCount(String name, String connectionId) throws RemoteException, ProviderException;

  PathNode getFileData(String path, String connectionId) throws RemoteException, ProviderException;

  /**
   * Overload of the method above with an extra arcHint argument. Check the argument count when
   * changing either one.
   */
  PathNode getFileData(String name, String arcHint, String connectionId) throws RemoteException, ProviderException;

  void interruptExecution(String connectionId) throws RemoteException, ProviderException;

  StatRecord getStat(String connectionId) throws RemoteException, ProviderException;

  StatRecord getSyncArchiveStat(StatRecord statSoFar, String connectionId) throws RemoteException, ProviderException;

  PathNode getNextFile(String connectionId) throws RemoteException, ProviderException;

  String getCurrRoot(String connectionId) throws RemoteException, ProviderException;

  boolean exists(String path, String connectionId) throws RemoteException, ProviderException;

  /**
   * The two-argument form takes the path and name separately.
   */
  boolean exists(String path, String name, String connectionId) throws RemoteException, ProviderException;

  boolean canWrite(String path, String connectionId) throws RemoteException, ProviderException;

  boolean canRead(String path, String connectionId) throws RemoteException, ProviderException;

  boolean isDirectory(String path, String connectionId) throws RemoteException, ProviderException;

  boolean mkdir(String name, String connectionId) throws RemoteException, ProviderException;

  PathNode getHomeDir(String connectionId) throws RemoteException, ProviderException;

  String getOSArch(String connectionId) throws RemoteException, ProviderException;

  String getOSVersion(String connectionId) throws RemoteException, ProviderException;

  PathNode createFileObject(String path, String type, String connectionId) throws RemoteException, ProviderException;

  PathNode createFileObject(String path, String connectionId) throws RemoteException, ProviderException;

  String getDefaultDirectory(String connId) throws RemoteException, ProviderException;

  String[] getFiles(String path, boolean includeSubdirectories, String connectionId) throws RemoteException, ProviderException;

  String getHomeDirectory(String connectionId) throws RemoteException, ProviderException;

  String getParentDirectory(String path2, String connectionId) throws RemoteException, ProviderException;

  String[] getRoots(String connectionId) throws RemoteException, ProviderException;

  /**
   * From here to isTraversable, connectionId comes first and fileInfo second, the reverse of most
   * methods in this interface. Two Strings swapped by mistake still compile.
   */
  String getSystemDisplayName(String connectionId, String fileInfo) throws RemoteException, ProviderException;

  Icon getSystemIcon(String connectionId, String fileInfo) throws RemoteException, ProviderException;

  String getSystemTypeDescription(String connectionId, String fileInfo) throws RemoteException, ProviderException;

  boolean isComputerNode(String connectionId, String fileInfo) throws RemoteException, ProviderException;

  boolean isDrive(String connectionId, String fileInfo) throws RemoteException, ProviderException;

  boolean isFileSystem(String connectionId, String fileInfo) throws RemoteException, ProviderException;

  boolean isFileSystemRoot(String connectionId, String fileInfo) throws RemoteException, ProviderException;

  boolean isFloppyDrive(String connectionId, String fileInfo) throws RemoteException, ProviderException;

  boolean isHiddenFile(String connectionId, String fileInfo) throws RemoteException, ProviderException;

  boolean isParent(String folder, String file, String connectionId) throws RemoteException, ProviderException;

  boolean isRoot(String connectionId, String fileInfo) throws RemoteException, ProviderException;

  /**
   * Returns a Boolean object rather than a primitive, so a null result is possible.
   */
  Boolean isTraversable(String connectionId, String fileInfo) throws RemoteException, ProviderException;

  boolean isAncestor(String ancestor, String descendant, String connectionId) throws RemoteException, ProviderException;

  /**
   * The only method without a connectionId; it works on the strings passed in alone.
   */
  String relativePathInclusive(String base, String path, String attributes) throws RemoteException, ProviderException;

  PathNode createArchive(StatRecord statRecord, String archiveName, TransferHandler handler, String connectionId)
    throws RemoteException, ProviderException;

  StatRecord getZipArchiveStat(StatRecord stat, String archiveName, String connectionId) throws
    RemoteException, ProviderException;

  void setSelectionPattern(FilterSet filter, String connectionId) throws
    RemoteException, ProviderException;

  void setModifiedTime(String path, long lastModified, String connId) throws
                           RemoteException, ProviderException;

  DataUser getArchiveMap(String connId, String archivePath, String pattern) throws RemoteException, ProviderException;

  void updateArchiveMap(String filePath, String archivePath, StatRecord newStat, String tmpFileName, boolean fileSizeOnly, String connectionId)
    throws
    RemoteException,
    ProviderException;

  String prepareArchiveEntry(String archiveName, String entryName, String connectionId)
    throws RemoteException, ProviderException;

  /**
   * connectionId comes first here, unlike most other methods.
   */
  void createDirectory(String connectionId, String path) throws RemoteException, ProviderException;
}
