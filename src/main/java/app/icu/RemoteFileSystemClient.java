package app.icu;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.channels.WritableByteChannel;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.Icon;

import app.common.AppProperties;
import vv.map.DataUser;

/**
 * Holds one connection at a time: the host, both services, the listening socket and the data
 * channel are overwritten by each openConnection, so an instance talks to one remote host at a
 * time.
 */
public class RemoteFileSystemClient implements FileSystemService {

    /**
     * Copied from the Host in openConnection; while it is null, lookupServices skips the lookup
     * entirely.
     */
    transient          String                   hostName = null;
    /**
     * Set only by lookupServices; read just for the user name logged after a successful connect.
     */
    transient          RemoteHostService        hostService = null;
    /**
     * Set only by lookupServices, and dereferenced by almost every method, so calling those before
     * a successful openConnection throws NullPointerException.
     */
    transient          RemoteFileSystem         providerService = null;
    transient          Logger                   logger = Logger.getLogger("vv.backupsw");
    transient          File[]                   localFiles;
            boolean                             enabled;
    transient          Host                     host = null;
    /**
     * The single socket channel accepted from the far end; every read and write channel handed out
     * is this same object.
     */
    transient          SocketChannel            dataChannel = null;
    /**
     * Listens on a system-assigned port; that port number is sent to the far end both to ask it to
     * connect and, in disconnect, to name the socket to close.
     */
    transient          ServerSocket             serverSocket = null;
    transient          File                     workDir;
    transient          Exception                lastError = null;
    /**
     * Maps each opened relative path to its channel; since only dataChannel is ever stored, all
     * values are the same object, and a null path makes Hashtable.put throw NullPointerException.
     */
    transient          Hashtable                channels = new Hashtable();
    transient          boolean                  cancelled = false;
    /**
     * Sent as the last argument of nearly every remote call so the provider can tell this client's
     * session apart.
     */
    transient          String                   clientId;
    
    /**
     * Builds clientId once per instance; it does not depend on the host being connected to, so the
     * same machine and user give the same id for every host.
     */
    public RemoteFileSystemClient() {
        String userName = AppProperties.getInstance().getProperty("user.name");
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            String id = userName + "_" + localHost.getHostAddress();
            clientId = "_" + String.valueOf(id.hashCode());
        } catch (UnknownHostException e) {
            logger.severe(e.getMessage());
            clientId = "_" + String.valueOf(userName);
        }
    }
    
    /**
     * Asks the far end for its separator character within this client's session; a RemoteException
     * becomes a ProviderException.
     */
    public char getSeparatorChar() throws ProviderException {
        try {
            return providerService.getSeperatorChar(clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getSeperatorChar remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }
    
    /**
     * Sends the access code together with clientId; nothing comes back, so a rejected login can
     * only surface as an exception thrown by the far end.
     */
    public void login(String accessCode) throws ProviderException {
        try {
            providerService.login(accessCode, this.clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote authenticate remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }
    
    /**
     * Forwards the flag and both characters unchanged; the characters are sent even when doReplace
     * is false.
     */
    public void setSeparatorSubstitution(boolean doReplace, char sourceChar, char targetChar) throws ProviderException {
        try {
            providerService.setFileSeperatorCharSubstitution(doReplace, sourceChar, targetChar, clientId);
        } catch (RemoteException remEx) {
            logger.severe("FSRemote setFileSeperatorCharSubstitution remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }
    
    /**
     * Order matters: services are looked up before anything uses providerService, the listening
     * port exists before the far end is asked to dial it, and the remote session is opened before
     * the dial-back is awaited.
     */
    public void openConnection(String[] paths, Host host, boolean showHidden) throws ProviderException {
        try {
            // Stored before the lookup because lookupServices writes the host's service status
            // through this field.
            this.host = host;
            hostName = host.getName();
            lookupServices();

            openServerSocket();
            
            // Once the remote session is open, acceptSocket blocks this thread for up to 60
            // seconds waiting for the far end's connection.
            providerService.openFSConnection(paths, host, showHidden, clientId);
            acceptSocket();
        } catch (FileNotFoundException fnfEx) {
            logger.severe("File not found exception, host " + host.getName() + ", " + fnfEx.getMessage());
            throw new ProviderException(fnfEx.getMessage());
        } catch (ProviderException pEx) {
            logger.severe("Failure during openConnection to " + host.getName() + ", " + pEx.getMessage());
            throw pEx;
        } catch (RemoteException remEx) {
            logger.severe("FSRemote openConnection remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }
    
    /**
     * Returns quietly, without throwing, if there is no host name; a name that doesn't resolve
     * fails the connection.
     */
    private void lookupServices() throws ProviderException, RemoteException {
        if (hostName == null)
            return;

        try {
            // Resolving first gives a clear unknown-host error before any RMI naming call is
            // tried.
            InetAddress.getByName(hostName);
        } catch (UnknownHostException uhEx) {
            logger.severe("Unknown remote host name " + hostName);
            throw new ProviderException("Unknown remote host name " + hostName);
        }
        // A missing property is concatenated as the text null, producing a name such as
        // "//host:null/BackupSWHost".
        String registryPort = AppProperties.getInstance().getProperty("rmi.registry.port");
        
        // Example: host "backup1" and port "1099" give "//backup1:1099/BackupSWHost", and then
        // "//backup1:1099/BackupSWProvider" for the second binding.
        String name = "//" + hostName + ":" + registryPort + "/BackupSWHost";
        
        // Marked unavailable up front, so any failure in either lookup leaves the host flagged
        // NOT_AVAILABLE; AVAILABLE is set only after both bindings are found.
        host.getDataHost().setServiceStatus(Host.NOT_AVAILABLE);
        try {
            hostService = (RemoteHostService) Naming.lookup(name);
            // name is reused so that the catch blocks log whichever binding actually failed.
            name = "//" + hostName + ":" + registryPort + "/BackupSWProvider";
            providerService = (RemoteFileSystem) Naming.lookup(name);
            host.getDataHost().setServiceStatus(Host.AVAILABLE);
            logger.info("Connected to " + hostName);
            // getUserName is itself a remote call; if it fails, the last catch rethrows even
            // though the status has already been set to AVAILABLE.
            logger.info("Remote file system access permission is for user " + hostService.getUserName());
        } catch (NotBoundException nbex) {
            logger.severe("Naming lookup did not find the binding for " + name);
            logger.severe("Connection attempt failed");
            throw new ProviderException(nbex.getMessage());
        } catch (MalformedURLException muex) {
            logger.severe("Received malformed name exception, " + name);
            logger.severe("Connection attempt failed");
            throw new ProviderException(muex.getMessage());
        } catch (RemoteException re) {
            logger.severe("Received exception from the remote server, " + re.getMessage());
            logger.severe("Connection attempt failed");
            // Rethrown unwrapped; openConnection logs it again and converts it to a
            // ProviderException.
            throw re;
        }
    }

    /**
     * Failures are only logged, never thrown; a channel that could not be opened leaves
     * serverSocket null, and acceptSocket reports that.
     */
    private void openServerSocket() throws ProviderException {
        try {
            // Taking the socket from a ServerSocketChannel means accepted sockets carry a
            // SocketChannel, which acceptSocket needs from getChannel.
            this.serverSocket = ServerSocketChannel.open().socket();
            InetSocketAddress isa = new InetSocketAddress(0);  // If port == 0 on a server, let the system assign one
            this.serverSocket.bind(isa);
            logger.info("Created ServerSocket on port " + this.serverSocket.getLocalPort());
        } catch (java.net.UnknownHostException uhEx) {
            logger.severe("Could not open server socket channel, " + uhEx.getMessage());
        } catch (java.io.IOException ioEx) {
            logger.severe("Could not open server socket channel, " + ioEx.getMessage());
        } catch (java.lang.SecurityException secEx) {
            logger.severe("Could not create server socket port, " + secEx.getMessage());
        }
    }
    
    /**
     * Sets up the data path: a helper thread asks the far end to connect to the local listening
     * port while this thread blocks in accept, then keeps the accepted socket's channel as
     * dataChannel.
     */
    public void acceptSocket() throws FileNotFoundException, ProviderException, SecurityException {
        logger.finer("");
        //
        // Open socket channel for reading and writing
        //
        if (this.serverSocket == null) {
            logger.severe("serverSocketChannel is null");
            throw new ProviderException("severSocketChannel is null");
        }
        
        // The remote openSocket call runs on its own thread so that this thread can sit in accept
        // at the same time.
        Thread t = new Thread(new Runnable() {
            public void run() {
                logger.finer("Calling far end to make a socket connection");
                try {
                    // Only the local port number and clientId are sent; which address the far end
                    // dials is decided on its side.
                    RemoteFileSystemClient.this.providerService.openSocket(RemoteFileSystemClient.this.serverSocket.getLocalPort(), RemoteFileSystemClient.this.clientId);
                } catch (ProviderException pex) {
                    logger.severe("Provider exception when calling openSocket, " + pex.getMessage());
                    // Errors on this thread are only logged, so a failed dial-back shows up to the
                    // caller as the accept timeout below.
                    return;        // Don't throw a runtime exception
                } catch (RemoteException rex) {
                    logger.severe("Remote exception when calling openSocket, " + rex.getMessage());
                    return;
                }
                logger.finer("openSocket returned");
            }
        });
        t.start();

        try {
            // 60000 ms, so accept gives up after 60 seconds and throws SocketTimeoutException.
            this.serverSocket.setSoTimeout(60000);
            Socket socket = this.serverSocket.accept();
            // Non-null because the listening socket was created from a ServerSocketChannel.
            this.dataChannel = socket.getChannel();
            // Also gives reads on the accepted socket a 60-second timeout.
            socket.setSoTimeout(60000);
        } catch (SocketTimeoutException ex) {
            String msg = "Could not receive socket connection from far end";
            logger.severe(msg);
            throw new ProviderException(msg);
        } catch (SocketException ex) {
            String msg = "Socket exception when setting socket timeout";
            logger.severe(msg);
            throw new ProviderException(msg);
        } catch (java.io.IOException ex) {
            String msg = "IO exception when waiting to accept socket connection";
            logger.severe(msg);
            throw new ProviderException(msg);
        }
    }

    /**
     * Requires acceptSocket to have succeeded; the far end is told which path to serve and which
     * handler to use, and then the shared data channel is returned for reading.
     */
    public ReadableByteChannel openReadChannel(String relativePath, TransferHandler handler) throws RemoteException, FileNotFoundException, SecurityException, ProviderException, IOException {
        logger.finer(relativePath);
        // A null dataChannel means no dial-back was accepted, so no remote call is made.
        if (this.dataChannel == null) {
            String msg = "socketChannel is null";
                logger.severe(msg);
            throw new ProviderException(msg);
        }

        // Attaches the remote side to the path before the caller starts reading; a failure here
        // stops the method before the path is recorded.
        providerService.plugReadChannel(relativePath, handler, clientId);

        //
        // Save the open channel reference.
        //
        channels.put(relativePath, dataChannel);
        // Returns the same channel for every path, so only one transfer can use it at a time.
        return dataChannel;
    }
    
    /**
     * Mirror of openReadChannel for the upload direction: the far end is told to attach the path
     * for writing, and the caller then writes through the shared data channel.
     */
    public WritableByteChannel openWriteChannel(String relativePath, TransferHandler handler) throws RemoteException, FileNotFoundException, SecurityException, ProviderException {
        logger.finer(relativePath);
        // Same precondition as openReadChannel: no channel is handed out before acceptSocket has
        // set dataChannel.
        if (this.dataChannel == null) {
            String msg = "socketChannel is null";
                logger.severe(msg);
            throw new ProviderException(msg);
        }
            
        // Make call to far end to attach the channel
        providerService.plugWriteChannel(relativePath, handler, clientId);

        //
        // Save the open channel reference
        //
        channels.put(relativePath, dataChannel);
        // The returned object is dataChannel itself, the one already returned by any earlier open.
        return dataChannel;
    }

    public void cancel() {
        this.cancelled = true;
    }
        
    /**
     * Forwards the path and byte count; unlike most methods, RemoteException and ProviderException
     * reach the caller directly, unwrapped.
     */
    public void transferData(String relPath, long size) throws RemoteException, ProviderException {
        providerService.transferData(relPath, size, clientId);
    }

    /**
     * Detaches the path at the far end only; the local data channel stays open for later
     * transfers, and every error is logged and swallowed, so callers get no failure signal.
     */
    public void closeChannel(String relPath) {
        try {
            providerService.unplugChannel(relPath, clientId);
        } catch (ProviderException pEx) {
            logger.severe("Remote exception when unplugging channel, " + pEx.getMessage());
        } catch (RemoteException remEx) {
            logger.severe("Remote exception when unplugging channel, " + remEx.getMessage());
        } catch (IOException ioEx) {
            logger.severe("IO exception when closing channel, " + ioEx.getMessage());
        }
    }
    
    /**
     * Closes the remote session first, then the remote socket named by the local port, and only
     * then the local data channel.
     */
    public void disconnect() throws ProviderException {
        try {
            // Invoke the connection close at the far end of the connection
            providerService.closeFSConnection(clientId);
            // The listening port identifies which dial-back socket the far end should close for
            // this client.
            providerService.closeSocket(serverSocket.getLocalPort(), clientId);
            // Close the data socket
            if (dataChannel != null)
                dataChannel.close();
        } catch (RemoteException re) {
            logger.severe("FSRemote closeConnection remote exception, " + re.getMessage());
            throw new ProviderException(re.getMessage());
        } catch (java.io.IOException ex) {
            String msg = "IOException when closing socket channel";
            logger.severe(msg);
            throw new ProviderException(msg);
        }
    }

    /**
     * Asks the far end whether the relative path can be read within this client's session.
     */
    public boolean canRead(String relativePath) throws ProviderException {
        try {
            return providerService.canRead(relativePath, this.clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote canRead remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }
    
    /**
     * Answered by the far end's canWrite for the same path and clientId.
     */
    public boolean isDirectory(String relativePath) throws ProviderException {
        try {
            return providerService.canWrite(relativePath, this.clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote canWrite remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }
    
    /**
     * Asks the far end whether the relative path exists.
     */
    public boolean exists(String relativePath) throws ProviderException {
        try {
            return providerService.exists(relativePath, this.clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote exists remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }
    
    /**
     * Answered by the far end's two-path exists call with rootPath and relativePath.
     */
    public boolean canWrite(String rootPath, String relativePath) throws ProviderException {
        try {
            return providerService.exists(rootPath, relativePath, this.clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote exists remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }
    
    /**
     * Returns the far end's child nodes for the path; the PathNode array travels back by RMI
     * serialization.
     */
    public PathNode[] getChildNodes(String relativePath) throws ProviderException {
            try {
                return providerService.getChildrenPathNode(relativePath, this.clientId);
            } catch (java.rmi.RemoteException remEx) {
                logger.severe("FSRemote getChildrenPathNode remote exception, " + remEx.getMessage());
                throw new ProviderException(remEx.getMessage());
            }
        
    }

    /**
     * Returns the names of the children as the far end lists them.
     */
    public String[] getChildNames(String relativePath) throws ProviderException {
            try {
                return providerService.getChildren(relativePath, this.clientId);
            } catch (java.rmi.RemoteException remEx) {
                logger.severe("FSRemote getChildren remote exception, " + remEx.getMessage());
                throw new ProviderException(remEx.getMessage());
            }
    }

    /**
     * Asks the far end for the number of children under the path.
     */
    public int getChildCount(String relativePath) throws ProviderException {
            try {
                return providerService.getChildCount(relativePath, this.clientId);
            } catch (java.rmi.RemoteException remEx) {
                logger.severe("FSRemote getChildCount remote exception, " + remEx.getMessage());
                throw new ProviderException(remEx.getMessage());
            }
    }

    /**
     * Built by the far end's getFileData from a root path and a file name.
     */
    public PathNode createFileNode(String rootPath, String fileName) throws ProviderException {
        try {
            return providerService.getFileData(rootPath, fileName, this.clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getFileData remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }
    
    /**
     * Uses the one-argument form of the far end's getFileData with a relative path.
     */
    public PathNode getFileNode(String relPath) throws ProviderException {
        try {
            return providerService.getFileData(relPath, this.clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getFileData remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }

    /**
     * Answered by the far end's getNextFile for this client; no path is sent.
     */
    public PathNode getHomeNode() throws ProviderException {
        try {
            return providerService.getNextFile(this.clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getNextFile remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }
    
    /**
     * Returns the far end's StatRecord for this client's session as received.
     */
    public StatRecord getStat() throws ProviderException {
        StatRecord statRecord = null;
        try {
            statRecord = providerService.getStat(clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getStat remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
        return statRecord;
    }
    
    /**
     * Sends the given record to the far end's getSyncArchiveStat and returns the record it
     * produces.
     */
    public StatRecord getArchiveStat(StatRecord archiveStat) throws ProviderException {
        StatRecord statRecord = null;
        try {
            statRecord = providerService.getSyncArchiveStat(archiveStat, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getSyncArchiveStat remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
        return statRecord;
    }
    
    public boolean isHiddenFile(String relPath) throws ProviderException {
        try {
            return providerService.isHiddenFile(relPath, this.clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote isHiddenFile remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }
    
    public boolean isRoot(String relPath) throws ProviderException {
        try {
            // The far end's isRoot answers isFile (see isFile below), so a root is asked for this way
            return providerService.isFileSystemRoot(relPath, this.clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote isRoot remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }

    /**
     * Returns the far end's boolean result for creating the directory.
     */
    public boolean mkdir(String relPath) throws ProviderException {
        try {
            return providerService.mkdir(relPath, this.clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote mkdir remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }

    /**
     * Asks the far end to reload this client's view; failures are only logged, so callers cannot
     * tell whether it worked.
     */
    public void reload() {
        try {
            providerService.reload(clientId);
        } catch (ProviderException pEx) {
            logger.severe("FSRemote reload provider exception, " + pEx.getMessage());
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote reload remote exception, " + remEx.getMessage());
        }
    }
  
    /**
     * Answered by the far end's getCurrRoot.
     */
    public String getDefaultDirectory() throws ProviderException {
        try {
            return providerService.getCurrRoot(clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getCurrRoot remote exception, " + remEx.getMessage());
            throw new ProviderException(remEx.getMessage());
        }
    }

    /**
     * Unlike the earlier methods, the wrapped message is prefixed with the operation name.
     */
    public String[] getRoots() throws ProviderException {
        try {
            return providerService.getRoots(clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getRoots remote exception, " + remEx.getMessage());
            throw new ProviderException("getRoots remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Returns the paths the far end currently holds as selected for this client.
     */
    public String[] getSelectedPaths() throws ProviderException {
        try {
            return providerService.getSelectedPaths(clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getSelectedPaths remote exception, " + remEx.getMessage());
            throw new ProviderException("getSelectedPaths remote exception, " + remEx.getMessage());
        }
    }
    
    /**
     * Any failure is logged and swallowed, so the far end may keep its previous selection without
     * the caller knowing.
     */
    public void setSelectedPaths(String[] roots) {
        try {
            providerService.setSelectedPaths(roots, this.clientId);
        } catch (ProviderException pEx) {
            logger.severe("setSelectedPaths provider exception, " + pEx.getMessage());
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote setSelectedPaths remote exception, " + remEx.getMessage());
        }
    }
    
    /**
     * Returns the far end's home directory node for this client.
     */
    public PathNode getHomeDir() throws ProviderException {
        try {
            return providerService.getHomeDir(this.clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getHomeDir remote exception, " + remEx.getMessage());
            throw new ProviderException("getHomeDir remote exception, " + remEx.getMessage());
        }
    }

    /**
     * RemoteException is declared, but one thrown by the call is caught and wrapped in
     * ProviderException.
     */
    public PathNode getChild(String parentRelPath, String childName) throws RemoteException, ProviderException {
        try {
            return providerService.getChild(parentRelPath, childName, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getChild remote exception, " + remEx.getMessage());
            throw new ProviderException("getChild remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Reports the operating system architecture of the remote host.
     */
    public String getOSArch() throws ProviderException {
        try {
            return providerService.getOSArch(clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getOSArch remote exception, " + remEx.getMessage());
            throw new ProviderException("getOSArch remote exception, " + remEx.getMessage());
        }
    }
    
    /**
     * Reports the operating system version of the remote host.
     */
    public String getOSVersion() throws ProviderException {
        try {
            return providerService.getOSVersion(clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getOSVersion remote exception, " + remEx.getMessage());
            throw new ProviderException("getOSVersion remote exception, " + remEx.getMessage());
        }
    }
    
    /**
     * Built by the far end's two-argument createFileObject with root and relative path.
     */
    public PathNode getFileData(String rootPath, String relPath) throws ProviderException {
        try {
            return providerService.createFileObject(rootPath, relPath, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote createFileObject remote exception, " + remEx.getMessage());
            throw new ProviderException("createFileObject remote exception, " + remEx.getMessage());
        }
    }
    
    /**
     * Uses the far end's one-argument createFileObject.
     */
    public PathNode createFileObject(String relativePath) throws ProviderException {
        try {
            return providerService.createFileObject(relativePath, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote createFileObject remote exception, " + remEx.getMessage());
            throw new ProviderException("createFileObject remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Answered by the far end's getDefaultDirectory.
     */
    public String getHomeDirectory() throws ProviderException {
        try {
            return providerService.getDefaultDirectory(clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getDefaultDirectory remote exception, " + remEx.getMessage());
            throw new ProviderException("getDefaultDirectory remote exception, " + remEx.getMessage());
        }
    }
    
    /**
     * Lists files under currRoot on the far end, with the hiding flag passed through unchanged.
     */
    public String[] getFiles(String currRoot, boolean useFileHiding) throws ProviderException {
        try {
            return providerService.getFiles(currRoot, useFileHiding, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getFiles remote exception, " + remEx.getMessage());
            throw new ProviderException("getFiles remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Answered by the far end's getHomeDirectory.
     */
    public String getRootDirectory() throws ProviderException {
        try {
            return providerService.getHomeDirectory(clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getHomeDirectory remote exception, " + remEx.getMessage());
            throw new ProviderException("getHomeDirectory remote exception, " + remEx.getMessage());
        }
    }
    
    /**
     * Returns the far end's parent path for relPath.
     */
    public String getParentDirectory(String relPath) throws ProviderException {
        try {
            return providerService.getParentDirectory(relPath, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getParentDirectory remote exception, " + remEx.getMessage());
            throw new ProviderException("getParentDirectory remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Answered by the far end's getSystemDisplayName.
     */
    public String getDisplayName(String relativePath) throws ProviderException {
       try {
            return providerService.getSystemDisplayName(relativePath, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getSystemDisplayName remote exception, " + remEx.getMessage());
            throw new ProviderException("getSystemDisplayName remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Answered by the far end's getSystemIcon; the Icon comes back by RMI serialization.
     */
    public Icon getIcon(String relPath) throws ProviderException {
        try {
             return providerService.getSystemIcon(relPath, clientId);
         } catch (java.rmi.RemoteException remEx) {
             logger.severe("FSRemote getSystemIcon remote exception, " + remEx.getMessage());
             throw new ProviderException("getSystemIcon remote exception, " + remEx.getMessage());
         }
    }

    /**
     * Answered by the far end's getSystemTypeDescription.
     */
    public String getTypeDescription(String relPath) throws ProviderException {
        try {
             return providerService.getSystemTypeDescription(relPath, clientId);
         } catch (java.rmi.RemoteException remEx) {
             logger.severe("FSRemote getSystemTypeDescription remote exception, " + remEx.getMessage());
             throw new ProviderException("getSystemTypeDescription remote exception, " + remEx.getMessage());
         }
    }

    /**
     * Asks the far end whether the path is a computer node.
     */
    public boolean isComputerNode(String relPath) throws ProviderException {
        try {
            return providerService.isComputerNode(relPath, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote isComputerNode remote exception, " + remEx.getMessage());
            throw new ProviderException("isComputerNode remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Asks the far end whether the path is a drive.
     */
    public boolean isDrive(String relPath) throws ProviderException {
        try {
            return providerService.isDrive(relPath, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote isDrive remote exception, " + remEx.getMessage());
            throw new ProviderException("isDrive remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Asks the far end whether the path belongs to the file system.
     */
    public boolean isFileSystem(String relPath) throws ProviderException  {
        try {
            return providerService.isFileSystem(relPath, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote isFileSystem remote exception, " + remEx.getMessage());
            throw new ProviderException("isFileSystem remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Same remote call that isRoot makes, with an error message naming isFileSystemRoot.
     */
    public boolean isFileSystemRoot(String relPath) throws ProviderException  {
        try {
            return providerService.isFileSystemRoot(relPath, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote isFileSystemRoot remote exception, " + remEx.getMessage());
            throw new ProviderException("isFileSystemRoot remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Asks the far end whether the path is a floppy drive.
     */
    public boolean isFloppyDrive(String relPath) throws ProviderException  {
        try {
            return providerService.isFloppyDrive(relPath, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote isFloppyDrive remote exception, " + remEx.getMessage());
            throw new ProviderException("isFloppyDrive remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Asks the far end whether parent is the direct parent of child.
     */
    public boolean isParent(String parent, String child) throws ProviderException  {
        try {
            return providerService.isParent(parent, child, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote isParent remote exception, " + remEx.getMessage());
            throw new ProviderException("isParent remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Answered by the far end's isRoot for the path.
     */
    public boolean isFile(String relPath) throws ProviderException  {
        try {
            return providerService.isRoot(relPath, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote isRoot remote exception, " + remEx.getMessage());
            throw new ProviderException("isRoot remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Returns a boxed Boolean exactly as the far end sends it.
     */
    public Boolean isTraversable(String relPath) throws ProviderException  {
        try {
            return providerService.isTraversable(relPath, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote isTraversable remote exception, " + remEx.getMessage());
            throw new ProviderException("isTraversable remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Asks the far end whether ancestor lies above descendant.
     */
    public boolean isAncestor(String ancestor, String descendant) throws ProviderException  {
        try {
            return providerService.isAncestor(ancestor, descendant, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote isAncestor remote exception, " + remEx.getMessage());
            throw new ProviderException("isAncestor remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Answered by the far end's relativePathInclusive for root and pathName.
     */
    public String relativePath(String root, String pathName) throws ProviderException  {
        try {
            return providerService.relativePathInclusive(root, pathName, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote relativePathInclusive remote exception, " + remEx.getMessage());
            throw new ProviderException("relativePathInclusive remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Passes the stat record, archive name and transfer handler to the far end and returns the
     * node it creates for the archive.
     */
    public PathNode createArchive(StatRecord statRecord, String archiveName, TransferHandler handler) throws RemoteException, ProviderException {
         try {
            return providerService.createArchive(statRecord, archiveName, handler, clientId);
         } catch (java.rmi.RemoteException remEx) {
             logger.severe("FSRemote createArchive remote exception, " + remEx.getMessage());
             throw new ProviderException("createArchive remote exception, " + remEx.getMessage());
         }
    }
    
    /**
     * Sends the record and prefix to the far end's getZipArchiveStat and returns its result.
     */
    public StatRecord getZipArchiveStat(StatRecord archiveStat, String prefix) throws RemoteException, ProviderException {
        try {
            return providerService.getZipArchiveStat(archiveStat, prefix, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getArchiveStat remote exception, " + remEx.getMessage());
            throw new ProviderException("getArchiveStat remote exception, " + remEx.getMessage());
        }
        
    }
    
    /**
     * The filter set is sent to the far end, which keeps it for this client's later listings.
     */
    public void setSelectionPattern(FilterSet selectionPattern) throws RemoteException, ProviderException {
        try {
            providerService.setSelectionPattern(selectionPattern, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote setSelectionPattern remote exception, " + remEx.getMessage());
            throw new ProviderException("setSelectionPattern remote exception, " + remEx.getMessage());
        }
    }
    
    /**
     * Forwards the time value unchanged to the far end for relPath.
     */
    public void setModifiedTime(String relPath, long modifiedTime) throws RemoteException, ProviderException {
        try {
            providerService.setModifiedTime(relPath, modifiedTime, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote setModifiedTime remote exception, " + remEx.getMessage());
            throw new ProviderException("setModifiedTime remote exception, " + remEx.getMessage());
        }
    }
    
    /**
     * Fetches the far end's archive map for the given host and user names; the hostName parameter
     * hides the field of the same name.
     */
    public DataUser getArchiveMap(String hostName, String userName) throws RemoteException, ProviderException {
        try {
            return providerService.getArchiveMap(hostName, userName, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote getArchiveMap remote exception, " + remEx.getMessage());
            throw new ProviderException("setModifiedTime remote exception, " + remEx.getMessage());
        }
    }
    
    /**
     * Forwards the stat, archive name and removeExisting flag so the far end can update its
     * archive map.
     */
    public void updateArchiveMap(String hostName, String userName, StatRecord stat, String archiveName, boolean removeExisting) throws RemoteException, ProviderException {
        try {
            providerService.updateArchiveMap(hostName, userName, stat, archiveName, removeExisting, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote updateArchiveMap remote exception, " + remEx.getMessage());
            throw new ProviderException("setModifiedTime remote exception, " + remEx.getMessage());
        }
    }
    
    /**
     * Returns the string the far end prepares for the given entry in the archive.
     */
    public String prepareArchiveEntry(String archiveName, String entryPath) throws RemoteException, ProviderException {
        try {
            return providerService.prepareArchiveEntry(archiveName, entryPath, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote prepareArchiveEntry remote exception, " + remEx.getMessage());
            throw new ProviderException("prepareArchiveEntry remote exception, " + remEx.getMessage());
        }
    }

    /**
     * Asks the far end to create a directory for the entry.
     */
    public void createDirectory(String entry) throws RemoteException, ProviderException {
        try {
            providerService.createDirectory(entry, clientId);
        } catch (java.rmi.RemoteException remEx) {
            logger.severe("FSRemote createDirectory remote exception, " + remEx.getMessage());
            throw new ProviderException("createDirectory remote exception, " + remEx.getMessage());
        }
    }

}
