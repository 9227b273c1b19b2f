/*
 * Serves remote file-system requests for clients. Each client is identified by the RMI caller's
 * host, with "_" and a tag appended when the tag is non-empty, so one host can hold several
 * independent sessions. Per-session state lives in three tables keyed by that tagged ID: the local
 * file provider, a socket dialled back to the client, and a TransferCoupler thread that moves
 * bytes between the socket and a file channel. Sessions are expected to run login,
 * openFSConnection, openSocket, a plug call and transferData, then unplugChannel, closeSocket and
 * closeFSConnection. Almost every file operation goes through getFileSystem, which performs the
 * authentication check and fails when no provider was opened for the tag. unreferenced closes
 * everything recorded in tagEntries once no client holds this object.
 */
package app.icu;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SocketChannel;
import java.nio.channels.WritableByteChannel;
import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.Unreferenced;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.Icon;

import vv.map.DataUser;

public class RMIProviderImpl extends java.rmi.server.UnicastRemoteObject
  implements RemoteFileSystem, Unreferenced
{
    static Logger logger = Logger.getLogger("vv.backupsw");
    /**
     * Open socket back to each client session, keyed by tagged ID; filled by openSocket and
     * emptied by closeSocket and unreferenced.
     */
    Hashtable socketChannels = new Hashtable();
    /**
     * LocalFileProvider for each tagged ID, created by openFSConnection.
     */
    Hashtable fileSystems = new Hashtable();
    /**
     * Transfer thread for each tagged ID, created lazily by the first plug call and reused for
     * later files in the same session.
     */
    Hashtable couplers = new Hashtable();
    /*
    * Index is normal client ID without tag; value is Vector of tag
    */
    Hashtable tagEntries = new  Hashtable();
    /**
     * Tagged IDs that getClient admits; the set is handed to the authenticator at login.
     */
    HashSet authenticatedClients = new HashSet();
    ClientAuthenticator authenticator = new ClientAuthenticator();

    public RMIProviderImpl() throws RemoteException
    {
        super();
    }

    public void login(String accessCode, String tag) throws RemoteException, ProviderException
    {
        // Passes this object and the set, so getClient later admits only the IDs the authenticator
        // has placed in it.
        authenticator.authenticateClient(this, authenticatedClients, accessCode, tag);
    }

    public char getSeperatorChar(String tag) throws RemoteException, ProviderException
    {   
       return getFileSystem(tag).getSeparatorChar();
    }

    public void setFileSeperatorCharSubstitution(boolean swap, char originalChar, char substituteChar, String tag) 
                                                                throws RemoteException, ProviderException
    {
       getFileSystem(tag).setSeparatorSubstitution(swap, originalChar, substituteChar);
    }

    public void openFSConnection(String resourceArray[], Host defaultDataHost, boolean showHidden,
                                 String tag) throws ProviderException, RemoteException
    {
        // A fresh provider is opened on each call and stored under the tagged ID, replacing any
        // earlier entry in the table.
        LocalFileProvider currFs = new LocalFileProvider();
        currFs.openConnection(resourceArray, defaultDataHost, showHidden);
        // Uses the unchecked ID, so a provider can be opened before login has admitted the
        // session.
        String clientID = this.getClientNoAuthentication(tag);
        fileSystems.put(clientID, currFs);

        // Keep a Vector of tags for current client; needed in order to
        // notice client's disconnection. The client's disconnection can be 
        // noticed only at root tag (tag="")
        clientID = this.getClientNoAuthentication("");
        // Tags are recorded under the untagged ID; opening the same tag twice lists it twice,
        // which unreferenced tolerates because the repeated removes then find nothing.
        Vector tagList = (Vector)tagEntries.get(clientID);
        if (tagList == null)
        {
            tagList = new Vector();
            this.tagEntries.put(clientID, tagList);
        }
        tagList.addElement(tag);
    }

    /**
    * Returns client ID - including tag if it's not empty - with authentication check
    */
    public String getClient(String tag) throws ProviderException
    {
        String clientHost = this.getClientNoAuthentication(tag);
        if (!this.authenticatedClients.contains(clientHost))
        {
          String msg = "Authentication failure: client " + clientHost;
          logger.severe(msg);
          throw new ProviderException(msg);
        }
        return clientHost;
    }

    /**
    * Returns client ID - including tag if it's not empty - without authentication check
    */
    public String getClientNoAuthentication(String tag) throws ProviderException
    {
        // The placeholder is either overwritten or the method throws, so it is never returned.
        String client = "server not found";
        try
        {
            client = this.getClientHost();
        }
        catch (ServerNotActiveException exc)
        {
            logger.severe("Server not active exception, " + exc.getMessage());
            throw new ProviderException(exc.getMessage());
        }

        if ((tag != null) && (tag.length() != 0))
            client += "_" + tag;

        return client;
    }

    public void closeFSConnection(String tag) throws ProviderException, RemoteException
    {
        // Authenticates first; the provider is disconnected before it is removed from the table.
        String clientID = this.getClient(tag);
        LocalFileProvider fileSys = (LocalFileProvider)fileSystems.get(clientID);
        if (fileSys == null)
        {
            throw new ProviderException("Provider is null for the client " + clientID);
        }
        fileSys.disconnect();
        fileSystems.remove(clientID);
    }

    public void openSocket(int port, String tag) throws RemoteException, ProviderException
    {
        logger.finer("Opening socket on port " + port);
        // The untagged ID is the caller's host as RMI reports it, and it is used below as the
        // address to dial.
        String noTagID = this.getClientNoAuthentication("");

        String clientID = this.getClientNoAuthentication(tag);

        // At most one socket is kept per tagged ID, so an existing one is closed before a new one
        // is opened.
        SocketChannel socket = (SocketChannel)this.socketChannels.get(clientID);
        if (socket != null)
        {
            String msg = "There is already a socketChannel entry for the client " + noTagID + ", at port " + port +
                        ". Closing the old socket";
            logger.finer(msg + port);
            // closeSocket admits only a logged-in client; one refused at login has no coupler, and its socket is closed here
            if (this.authenticatedClients.contains(clientID))
                closeSocket(port, tag);
            else
                try { socket.close(); } catch (IOException exc) { logger.severe("IO exception when closing socket for client " + clientID); }
        }
        try
        {
            // Connects outward from this server to the client's host on the port the client chose,
            // blocking until connected.
            InetAddress host = InetAddress.getByName(noTagID);
            socket = SocketChannel.open(new InetSocketAddress(host, port));
            // Any failure above leaves no new entry; each exception type is logged and rethrown as
            // a ProviderException.
            this.socketChannels.put(clientID, socket);
            logger.finer("Connected to socket at host " + noTagID + " port " + port);
        }
        catch (UnknownHostException exc)
        {
            String msg = "Unknown host exception for client " + noTagID;
            logger.severe(msg);
            throw new ProviderException(msg);
        }
        catch (SecurityException exc)
        {
            String msg = "Security exception when creating socket for " + noTagID;
            logger.severe(msg);
            throw new ProviderException(msg);
        }
        catch (IOException exc)
        {
            String msg = "IO exception when creating socket for " + noTagID;
            logger.severe(msg);
            throw new ProviderException(msg);
        }
    }

    public void closeSocket(int port, String tag) throws RemoteException, ProviderException
    {
        logger.finer("port " + port);
        // The authentication check runs before anything is closed, so an unadmitted caller leaves
        // the socket and coupler untouched.
        String clientID = this.getClient(tag);
        SocketChannel socket = (SocketChannel)this.socketChannels.get(clientID);
        if (socket == null)
        {
            String msg = "Could not find a socket connection for the client " + clientID + ", at port " + port;
            logger.severe(  msg);
            throw new ProviderException(msg);
        }
        try
        {
            // The coupler is removed and shut down before the socket it was given is closed.
            TransferCoupler coupler = (TransferCoupler)this.couplers.get(clientID);
            if (coupler != null)
            {
                this.couplers.remove(clientID);
                coupler.shutdown();
            }
            else
                logger.fine("No transport coupler was set for client " + clientID);

            this.socketChannels.remove(clientID);
            socket.close();
        }
        catch (IOException exc)
        {
            String msg = "IO exception when closing socket for client " + clientID + " on port " + port;
            logger.severe(msg);
            throw new ProviderException(msg);
        }
    }

    public String plugReadChannel(String path, TransferHandler handler, String tag) 
                                throws RemoteException, ProviderException, IOException
    {
        // Data flows from the file to the client here: the file is opened for reading and its
        // channel is paired with the session socket.
        logger.finer(path.toString());

        // Each getClient call repeats the authentication check; any one of them failing aborts the
        // plug.
        LocalFileProvider fileSys = (LocalFileProvider)fileSystems.get(this.getClient(tag));
        if (fileSys == null)
        {
            String msg = "Could not find local FS for client " + this.getClient(tag);
            logger.severe(msg);
            throw new ProviderException(msg);
        }

        // Requires an earlier openSocket for the same tag, otherwise a ProviderException is
        // raised.
        SocketChannel socket = getSocketChannel(tag);
        ReadableByteChannel inputChannel = null;
        try
        {
            // FileNotFoundException is turned into a ProviderException; other IOExceptions from
            // the provider propagate unchanged to the caller.
            inputChannel = fileSys.openReadChannel(path, handler);
        }
        catch (FileNotFoundException exc)
        {
            String msg = "File not found exception, " + path;
            logger.severe(msg);
            throw new ProviderException(msg);
        }

        String clientID = this.getClient(tag);

        // Only the first plug for a session starts a thread; later plugs reuse it with new
        // channels.
        TransferCoupler coupler = (TransferCoupler)this.couplers.get(clientID);
        if (coupler == null)
        {
            coupler = new TransferCoupler();
            couplers.put(clientID, coupler);
            coupler.start();
            // Give some time to the thread to reach its server state
            while (!coupler.isWaiting())
            {
                try
                {
                    Thread.sleep(30L);
                }
                catch (InterruptedException exc)
                {
                    break;
                }
            }
        }
        // The destination channel comes first and the source second, so the socket receives the
        // bytes read from the file.
        coupler.setChannels(socket, inputChannel, handler);
        // The socket description is returned to the client as the result.
        return socket.toString();
    }

    /**
     * The reverse of plugReadChannel: the socket is the source and the opened file is the
     * destination.
     */
    public String plugWriteChannel(String path, TransferHandler handler, String tag) 
                                throws RemoteException, ProviderException
    {
        logger.finer(path.toString());
        LocalFileProvider fileSys = (LocalFileProvider)fileSystems.get(this.getClient(tag));
        if (fileSys == null)
        {
            String msg = "Could not find local FS for client " + this.getClient(tag);
            logger.severe(msg);
            throw new ProviderException(msg);
        }
        SocketChannel inputChannel = this.getSocketChannel(tag);
        WritableByteChannel outputChannel = null;

        try
        {
            outputChannel = fileSys.openWriteChannel(path, handler);
        }
        catch (FileNotFoundException exc)
        {
            String msg = "File not found exception, " + path;
            logger.severe(msg);
            throw new ProviderException(msg);
        }

        String clientID = getClient(tag);

        TransferCoupler coupler = (TransferCoupler)this.couplers.get(clientID);
        if (coupler == null)
        {
            coupler = new TransferCoupler();
            this.couplers.put(clientID, coupler);
            coupler.start();
            // Give some time to the thread to reach its server state
            while (!coupler.isWaiting())
            {
                try
                {
                    Thread.sleep(30L);
                }
                catch (InterruptedException exc)
                {
                    break;
                }
            }
        }
        // Destination first again: the file channel receives the bytes that arrive on the socket.
        coupler.setChannels(outputChannel, inputChannel, handler);
        return inputChannel.toString();
    }

    public void transferData(String path, long byteCount, String tag) throws RemoteException, ProviderException
    {
        logger.finer("transferdata " + byteCount);
        String clientID = getClient(tag);
        // Requires a coupler left by an earlier plug call for the same tag.
        TransferCoupler coupler = (TransferCoupler)this.couplers.get(clientID);
        if (coupler == null)
        {
            String msg = "Could not find the Coupler for client " + clientID;
            logger.severe(msg);
            throw new ProviderException(msg);
        }
        // For example, after plugReadChannel("/a/f", …), transferData("/a/f", 4096, tag) asks the
        // coupler to move 4096 bytes between the channels set by that plug.
        coupler.requestTransfer(byteCount, path);
    }

    public void unplugChannel(String path, String tag) throws RemoteException, ProviderException
    {
        logger.finer(path.toString());
        // This standalone call performs the authentication check before the provider is looked up
        // on the next line.
        getClient(tag);
        ((LocalFileProvider)fileSystems.get(getClient(tag))).closeChannel(path);
    }

    //*** Help methods **/

    private SocketChannel getSocketChannel(String tag) throws RemoteException, ProviderException
    {
        // Authenticates, then requires a socket opened by openSocket for this tag.
        String clientID = this.getClient(tag);
        SocketChannel socket = (SocketChannel)this.socketChannels.get(clientID);
        if (socket == null)
        {
            String msg = "Could not find socket entry for the client " + clientID;
            logger.severe( msg);
            throw new ProviderException(msg);
        }
        return socket;
    }

    private LocalFileProvider getFileSystem(String tag) throws ProviderException
    {
        // Central lookup for the delegating methods below: authentication comes first, then the
        // provider; for example, tag "b1" works after openFSConnection with "b1", while an
        // unopened tag "b2" throws.
        LocalFileProvider fileSys = (LocalFileProvider)fileSystems.get(this.getClient(tag));
        if (fileSys == null)
        {
            String msg = "Could not find local FS for client " + this.getClient(tag);
            logger.severe(msg);
            throw new ProviderException(msg);
        }
        return fileSys;
    }

    public boolean canRead(String path, String tag) throws ProviderException, RemoteException
    {
        // Like the other delegating methods below, it answers from the caller's own provider, so
        // sessions with different tags never see each other's state.
        return getFileSystem(tag).canRead(path);
    }

    public boolean canWrite(String path, String tag) throws ProviderException, RemoteException
    {
        return getFileSystem(tag).isDirectory(path);
    }

    public boolean exists(String path, String tag) throws ProviderException, RemoteException
    {
        return getFileSystem(tag).exists(path);
    }

    public boolean exists(String pathName, String fileName, String tag) throws ProviderException, RemoteException
    {
        return getFileSystem(tag).canWrite(pathName, fileName);
    }

    public PathNode[] getChildrenPathNode(String path, String tag) throws ProviderException, RemoteException
    {
        // The PathNode results are Serializable, which lets them be returned by value across the
        // RMI call.
        return getFileSystem(tag).getChildNodes(path);
    }

    public String[] getChildren(String path, String tag) throws ProviderException, RemoteException
    {
        return getFileSystem(tag).getChildNames(path);
    }

    public PathNode getChild(String path, String name, String tag) throws ProviderException, RemoteException
    {
        return getFileSystem(tag).getChild(path, name);
    }

    public int getChildCount(String path, String tag) throws ProviderException, RemoteException
    {
        return getFileSystem(tag).getChildCount(path);
    }

    public String getCurrRoot(String tag) throws ProviderException, RemoteException
    {
        return getFileSystem(tag).getDefaultDirectory();
    }

    public PathNode getFileData(String path, String tag) throws ProviderException, RemoteException
    {
        return getFileSystem(tag).getFileNode(path);
    }

    public PathNode getFileData(String path, String fileName, String tag)
                                throws ProviderException, RemoteException
    {
        return getFileSystem(tag).createFileNode(path, fileName);
    }

    public PathNode getNextFile(String tag)
                                throws ProviderException
    {
        return getFileSystem(tag).getHomeNode();
    }

    public java.lang.String[] getSelectedPaths(String tag)
                                        throws ProviderException, RemoteException
    {
        return getFileSystem(tag).getSelectedPaths();
    }

    public java.lang.String[] getRoots(String tag) throws ProviderException, RemoteException
    {
        return getFileSystem(tag).getRoots();
    }

    public void interruptExecution(String tag)
                                throws ProviderException, RemoteException
    {
        getClient(tag);
    }

    public StatRecord getStat(String tag) throws ProviderException, RemoteException
    {
        return getFileSystem(tag).getStat();
    }

    public StatRecord getSyncArchiveStat(StatRecord origStat, String tag) throws RemoteException, ProviderException
    {
        // The caller's stat is passed through to the provider, which builds the archive statistics
        // from it.
        return getFileSystem(tag).getArchiveStat(origStat);
    }

    public boolean isDirectory(String path, String tag) throws ProviderException, RemoteException
    {
        return getFileSystem(tag).isDirectory(path);
    }

    public boolean mkdir(String dirName, String tag) throws ProviderException, RemoteException
    {
        return getFileSystem(tag).mkdir(dirName);
    }

    public void reload(String tag) throws ProviderException, RemoteException
    {
        getFileSystem(tag).reload();
    }

    /**
    * Runs outside any remote call, once no client holds this object: there is no client host to
    * ask, so each client's entries are closed under the ids they are stored under
    */
    public void unreferenced()
    {
        try
        {
            for (java.util.Enumeration clients = tagEntries.keys(); clients.hasMoreElements(); )
            {
                // Keys are untagged IDs, because openFSConnection records tags only under the ID
                // built with an empty tag.
                String noTagID = (String)clients.nextElement();
                String clientID = noTagID;
                logger.info("Client " + clientID + " disconnected");
                Vector tags = (Vector)tagEntries.get(clientID);
                if (tags == null)
                {
                    logger.severe("Tag entries could not be found for disconnected client");
                    return;
                }
                for (int i=0; i<tags.size(); i++)
                {
                    String tag = (String)tags.get(i);
                    clientID = (tag.length() == 0) ? noTagID : noTagID + "_" + tag;
                    // Each table entry is removed as it is closed, so a duplicate tag later in the
                    // list finds nothing.
                    LocalFileProvider fileSys = (LocalFileProvider)fileSystems.remove(clientID);
                    if (fileSys != null)
                        fileSys.disconnect();
                    SocketChannel socket = (SocketChannel)this.socketChannels.remove(clientID);
                    // A session without a socket has its coupler and socket steps skipped.
                    if (socket == null)
                        continue;
                    TransferCoupler coupler = (TransferCoupler)this.couplers.remove(clientID);
                    // As in closeSocket, the coupler is stopped before its socket is closed.
                    if (coupler != null)
                        coupler.shutdown();
                    socket.close();
                }
            }
        }
        catch (ProviderException exc) {}
        catch (IOException exc) {}
    }

    public void setSelectedPaths(String[] pathArray, String tag) throws java.rmi.RemoteException, ProviderException
    {
        // The paths array is handed unchanged to the caller's provider.
        getFileSystem(tag).setSelectedPaths(pathArray);
    }

    /**
    * Returns PathNode of the Home directory
    */
    public PathNode getHomeDir(String tag) throws ProviderException
    {
        return getFileSystem(tag).getHomeNode();
    }

    public String getOSArch(String tag) throws ProviderException
    {
        return getFileSystem(tag).getOSArch();
    }

    public String getOSVersion(String tag) throws ProviderException
    {
        return getFileSystem(tag).getOSVersion();
    }

    public PathNode createFileObject(String path, String fileName, String tag) throws ProviderException
    {
        return getFileSystem(tag).getFileData(path, fileName);
    }

    public PathNode createFileObject(String path, String tag) throws ProviderException
    {
        return getFileSystem(tag).createFileObject(path);
    }

    public String getDefaultDirectory(String tag) throws ProviderException
    {
        return getFileSystem(tag).getHomeDirectory();
    }

    public String[] getFiles(String path, boolean useFileHiding, String tag) throws ProviderException
    {
        return getFileSystem(tag).getFiles(path, useFileHiding);
    }

    public String getHomeDirectory(String tag) throws ProviderException
    {
        return getFileSystem(tag).getRootDirectory();
    }

    public String getParentDirectory(String path, String tag) throws ProviderException
    {
        return getFileSystem(tag).getParentDirectory(path);
    }

    public String getSystemDisplayName(String path, String tag) throws ProviderException
    {
        return getFileSystem(tag).getDisplayName(path);
    }

    public Icon getSystemIcon(String path, String tag) throws ProviderException
    {
        return getFileSystem(tag).getIcon(path);
    }

    public String getSystemTypeDescription(String path, String tag) throws ProviderException
    {
        return getFileSystem(tag).getTypeDescription(path);
    }

    public boolean isComputerNode(String path, String tag) throws ProviderException
    {
        return getFileSystem(tag).isComputerNode(path);
    }

    public boolean isDrive(String path, String tag) throws ProviderException
    {
        return getFileSystem(tag).isDrive(path);
    }

    public boolean isFileSystem(String path, String tag) throws ProviderException
    {
        return getFileSystem(tag).isFileSystem(path);
    }

    public boolean isFileSystemRoot(String path, String tag) throws ProviderException
    {
        return getFileSystem(tag).isFileSystemRoot(path);
    }

    public boolean isFloppyDrive(String path, String tag) throws ProviderException
    {
        return getFileSystem(tag).isFloppyDrive(path);
    }

    public boolean isHiddenFile(String path, String tag) throws ProviderException
    {
        return getFileSystem(tag).isHiddenFile(path);
    }

    public boolean isParent(String parentPath, String childPath, String tag) throws ProviderException
    {
        return getFileSystem(tag).isParent(parentPath, childPath);
    }

    public boolean isRoot(String path, String tag) throws ProviderException
    {
        return getFileSystem(tag).isFile(path);
    }

    public Boolean isTraversable(String path, String tag) throws ProviderException
    {
        return getFileSystem(tag).isTraversable(path);
    }

    public boolean isAncestor(String parentPath, String childPath, String tag) throws ProviderException
    {
        return getFileSystem(tag).isAncestor(parentPath, childPath);
    }

    public String relativePathInclusive(String root, String pathName, String tag) throws ProviderException
    {
        return getFileSystem(tag).relativePath(root, pathName);
    }

    public PathNode createArchive(StatRecord stat, String archiveName, TransferHandler handler,
                                  String tag) throws RemoteException, ProviderException
    {
        // The handler is passed through to the provider together with the stat and archive name.
        return getFileSystem(tag).createArchive(stat, archiveName, handler);
    }

    public StatRecord getZipArchiveStat(StatRecord stat, String prefix, String tag)
                                            throws RemoteException, ProviderException
    {
        // The stat and prefix are passed unchanged to the caller's provider.
        return getFileSystem(tag).getZipArchiveStat(stat, prefix);
    }

    public void setSelectionPattern(FilterSet newFilter, String tag) throws RemoteException, ProviderException
    {
        // The filter arrives as a serialized copy; because of FilterSet's constructor, an empty
        // pattern arrives as null.
        getFileSystem(tag).setSelectionPattern(newFilter);
    }

    public void setModifiedTime(String path, long modificationTime, String tag) 
                                throws RemoteException, ProviderException
    {
        // The path and time are handed unchanged to the provider.
        getFileSystem(tag).setModifiedTime(path, modificationTime);
    }

    public DataUser getArchiveMap(String hostName, String userName, String tag)
                                    throws RemoteException, ProviderException
    {
        // The host and user names select the map in the caller's provider, and the result is
        // returned to the client by value.
        return getFileSystem(tag).getArchiveMap(hostName, userName);
    }

    public void updateArchiveMap(String hostName, String userName, StatRecord stat, String archiveName, 
                                 boolean removeExisting, String tag)
                                    throws RemoteException, ProviderException
    {
        // The removeExisting flag and the stat are passed through unchanged to the provider.
        getFileSystem(tag).updateArchiveMap(hostName, userName, stat, archiveName, removeExisting);
    }

    public String prepareArchiveEntry(String archiveName, String entryPath, String tag) 
                                    throws RemoteException, ProviderException
    {
        // The archive name and entry path are handed to the provider, which builds the returned
        // string.
        return getFileSystem(tag).prepareArchiveEntry(archiveName, entryPath);
    }

    public void createDirectory(String path, String tag) throws java.rmi.RemoteException, ProviderException
    {
        // Delegated to the caller's provider after the usual authentication check.
        getFileSystem(tag).createDirectory(path);
    }
}
