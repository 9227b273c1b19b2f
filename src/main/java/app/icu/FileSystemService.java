/*
 * Declares the file system operations a caller uses: login and connection setup, path queries that
 * return PathNode objects or names, byte channels for transfers, statistics and archive handling.
 * Every method throws RemoteException, and all except cancel also throw ProviderException, so
 * callers must handle both on nearly every call. Many methods match RemoteFileSystem methods by
 * name and parameters, apart from that interface's trailing connection id, for example reload,
 * getChildCount and transferData.
 */
package app.icu;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.rmi.RemoteException;

import javax.swing.Icon;

import vv.map.DataUser;

public interface FileSystemService {
  
  /**
   * Interface fields are implicitly public, static and final, so hiddenRootName and rootName are
   * constants shared by every implementer and user of this type.
   */
  public static final String hiddenRootName = "__hidden_tree_root__";
  public static final String  rootName = "Root";
  
  void login(String accessCode) throws RemoteException, ProviderException;

  char getSeparatorChar () throws RemoteException, ProviderException;
  
  void setSeparatorSubstitution(boolean isSwap, char origChar, char substituteChar) throws RemoteException, ProviderException;
  
  /**
   * Takes the list of roots, the Host and a flag for showing hidden entries in a single call.
   */
  void openConnection(String[] roots, Host host, boolean showHidden) throws RemoteException, ProviderException;
  
  void disconnect() throws RemoteException, ProviderException;
  
  void reload() throws RemoteException, ProviderException;

  void setSelectedPaths(String[] selected) throws RemoteException, ProviderException;

  String[] getSelectedPaths() throws RemoteException, ProviderException;

  /**
   * Child lookups come in three forms: one named PathNode, an array of PathNode and an array of
   * names, while getChildCount returns only an int.
   */
  PathNode getChild(String parent, String name) throws RemoteException, ProviderException;
  
  PathNode[] getChildNodes(String name) throws RemoteException, ProviderException;

  String[] getChildNames(String name) throws RemoteException, ProviderException;
  
  int getChildCount(String parent) throws RemoteException, ProviderException;
  
  PathNode getFileNode(String name) throws RemoteException, ProviderException;

  PathNode createFileNode(String parent, String child) throws RemoteException, ProviderException;
  
  // transfer
  
  ReadableByteChannel openReadChannel(String filePath, TransferHandler handler) throws 
    RemoteException,
    java.io.FileNotFoundException, 
    SecurityException,
    ProviderException,
    IOException;
  
  /**
   * Unlike openReadChannel, which also declares IOException, the write side declares only
   * RemoteException, FileNotFoundException, SecurityException and ProviderException;
   * SecurityException is unchecked, so listing it documents it without forcing handling.
   */
  WritableByteChannel openWriteChannel(String filePath, TransferHandler handler) throws 
    RemoteException,
    FileNotFoundException, 
    SecurityException,
    ProviderException;    

  void closeChannel(String path) throws RemoteException, ProviderException;
  
  /**
   * size is a long, so byte counts past Integer.MAX_VALUE (2147483647) fit.
   */
  void transferData(String path, long size) throws RemoteException, ProviderException;

  /**
   * cancel is the one method here a caller can call without handling ProviderException.
   */
  void cancel() throws RemoteException;

  StatRecord getStat() throws RemoteException, ProviderException;

  StatRecord getArchiveStat(StatRecord statSoFar) throws RemoteException, ProviderException;

  PathNode getHomeNode() throws RemoteException, ProviderException;
  
  String getDefaultDirectory() throws RemoteException, ProviderException;

  boolean isHiddenFile(String name) throws RemoteException, ProviderException;

  boolean canWrite(String parent, String name) throws RemoteException, ProviderException;

  boolean exists(String name) throws RemoteException, ProviderException;

  boolean isDirectory(String name) throws RemoteException, ProviderException;

  boolean isRoot(String name) throws RemoteException, ProviderException;

  /**
   * mkdir reports a boolean, while createDirectory returns void and can report trouble only by
   * exception.
   */
  boolean mkdir(String name) throws RemoteException, ProviderException;

  String getOSArch() throws RemoteException, ProviderException;

  String getOSVersion() throws RemoteException, ProviderException;

  PathNode getFileData(String directory, String relative) throws RemoteException, ProviderException;

  PathNode createFileObject(String name) throws RemoteException, ProviderException;

  String getHomeDirectory() throws RemoteException, ProviderException;

  String[] getFiles(String directory, boolean useFileHiding) throws RemoteException, ProviderException;

  String getRootDirectory() throws RemoteException, ProviderException;

  String getParentDirectory(String name) throws RemoteException, ProviderException;

  String[] getRoots() throws RemoteException, ProviderException;

  String getDisplayName(String name) throws RemoteException, ProviderException;

  Icon getIcon(String name) throws RemoteException, ProviderException;

  String getTypeDescription(String name) throws RemoteException, ProviderException;

  boolean isComputerNode(String name) throws RemoteException, ProviderException;

  boolean isDrive(String name) throws RemoteException, ProviderException;

  boolean isFileSystem(String name) throws RemoteException, ProviderException;

  boolean isFileSystemRoot(String name) throws RemoteException, ProviderException;

  boolean isFloppyDrive(String name) throws RemoteException, ProviderException;

  boolean isParent(String parent, String child) throws RemoteException, ProviderException;

  boolean isFile(String name) throws RemoteException, ProviderException;

  /**
   * Boolean rather than boolean, so an implementation can return null, and unboxing that result in
   * a condition throws NullPointerException.
   */
  Boolean isTraversable(String name) throws RemoteException, ProviderException;

  boolean isAncestor(String ancestor, String descendant) throws RemoteException, ProviderException;

  String relativePath(String root, String pathName) throws RemoteException, ProviderException;

  PathNode createArchive(StatRecord stat, String archiveName, TransferHandler handler) throws RemoteException, ProviderException;

  StatRecord getZipArchiveStat(StatRecord stat, String prefix) throws RemoteException, ProviderException;

  void setSelectionPattern(FilterSet filter) throws RemoteException, ProviderException;

  void setModifiedTime(String path, long time) throws RemoteException, ProviderException;

  /**
   * getArchiveMap and updateArchiveMap both take a host name and a user name; the update also
   * takes a StatRecord, an archive name and the removeExisting flag.
   */
  DataUser getArchiveMap(String hostName, String userName) throws RemoteException, ProviderException;

  void updateArchiveMap(String hostName, String userName, StatRecord stat, String archiveName, boolean removeExisting) throws RemoteException, ProviderException;

  String prepareArchiveEntry(String archiveName, String entryPath) throws RemoteException, ProviderException;

  void createDirectory(String path) throws RemoteException, ProviderException;
}
