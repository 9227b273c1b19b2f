package app.icu;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.rmi.RemoteException;

import javax.swing.Icon;

import vv.map.DataUser;

/**
 * No method takes a connection id, so each instance answers for a single connection.
 */
public interface FileSystemService {
  
  public static final String hiddenRootName = "__hidden_tree_root__";
  public static final String  rootName = "Root";
  
  void login(String accessCode) throws RemoteException, ProviderException;

  char getSeparatorChar () throws RemoteException, ProviderException;
  
  void setSeparatorSubstitution(boolean isSwap, char origChar, char substituteChar) throws RemoteException, ProviderException;
  
  void openConnection(String[] roots, Host host, boolean ignoreRoots) throws RemoteException, ProviderException;
  
  void disconnect() throws RemoteException, ProviderException;
  
  void reload() throws RemoteException, ProviderException;

  void setSelectedPaths(String[] selected) throws RemoteException, ProviderException;

  String[] getSelectedPaths() throws RemoteException, ProviderException;

  PathNode getChild(String parent, String name) throws RemoteException, ProviderException;
  
  PathNode[] getChildNodes(String name) throws RemoteException, ProviderException;

  String[] getChildNames(String name) throws RemoteException, ProviderException;
  
  int getChildCount(String parent) throws RemoteException, ProviderException;
  
  PathNode getFileNode(String name) throws RemoteException, ProviderException;

  PathNode createFileNode(String path, String hiddenDir) throws RemoteException, ProviderException;
  
  // transfer
  
  ReadableByteChannel openReadChannel(String filePath, TransferHandler handler) throws 
    RemoteException,
    java.io.FileNotFoundException, 
    SecurityException,
    ProviderException,
    IOException;
  
  /**
   * Like openReadChannel, it returns a java.nio channel, the type TransferCoupler.setChannels
   * accepts.
   */
  WritableByteChannel openWriteChannel(String filePath, TransferHandler handler) throws 
    RemoteException,
    FileNotFoundException, 
    SecurityException,
    ProviderException;    

  void closeChannel(String path) throws RemoteException, ProviderException;
  
  void transferData(String path, long size) throws RemoteException, ProviderException;

  /**
   * The only method that cannot throw ProviderException.
   */
  void cancel() throws RemoteException;

  StatRecord getStat() throws RemoteException, ProviderException;

  StatRecord getArchiveStat(StatRecord statSoFar) throws RemoteException, ProviderException;

  PathNode getHomeNode() throws RemoteException, ProviderException;
  
  String getDefaultDirectory() throws RemoteException, ProviderException;

  boolean isHiddenFile(String name) throws RemoteException, ProviderException;

  /**
   * Takes parent and name separately, while RemoteFileSystem.canWrite takes one path.
   */
  boolean canWrite(String parent, String name) throws RemoteException, ProviderException;

  boolean exists(String name) throws RemoteException, ProviderException;

  boolean isDirectory(String name) throws RemoteException, ProviderException;

  boolean isRoot(String name) throws RemoteException, ProviderException;

  boolean mkdir(String name) throws RemoteException, ProviderException;

  String getOSArch() throws RemoteException, ProviderException;

  String getOSVersion() throws RemoteException, ProviderException;

  /**
   * The two String arguments have no names to tell them apart, so check their order at each call.
   */
  PathNode getFileData(String name1, String name2) throws RemoteException, ProviderException;

  PathNode createFileObject(String name) throws RemoteException, ProviderException;

  String getHomeDirectory() throws RemoteException, ProviderException;

  String[] getFiles(String name1, boolean filter) throws RemoteException, ProviderException;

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

  /**
   * Argument order is the only difference between asking about name1 and asking about name2.
   */
  boolean isParent(String name1, String name2) throws RemoteException, ProviderException;

  boolean isFile(String name) throws RemoteException, ProviderException;

  /**
   * Returns a Boolean object rather than a primitive, so a null result is possible.
   */
  Boolean isTraversable(String name) throws RemoteException, ProviderException;

  boolean isAncestor(String name1, String name2) throws RemoteException, ProviderException;

  String relativePath(String baseName, String pathName) throws RemoteException, ProviderException;

  PathNode createArchive(StatRecord stat, String archiveName, TransferHandler handler) throws RemoteException, ProviderException;

  StatRecord getZipArchiveStat(StatRecord stat, String archiveName) throws RemoteException, ProviderException;

  void setSelectionPattern(FilterSet filter) throws RemoteException, ProviderException;

  /**
   * final on an interface parameter has no effect on implementations.
   */
  void setModifiedTime(String path, final long time) throws RemoteException, ProviderException;

  DataUser getArchiveMap(String name1, String regexPattern) throws RemoteException, ProviderException;

  /**
   * Five arguments, three of them Strings. A swapped order still compiles.
   */
  void updateArchiveMap(String filePath, String archivePath, StatRecord rec, String nameFromDelete, boolean allowIfEqual) throws RemoteException, ProviderException;

  String prepareArchiveEntry(String archivePath, String entryName) throws RemoteException, ProviderException;

  void createDirectory(String path) throws RemoteException, ProviderException;
}
