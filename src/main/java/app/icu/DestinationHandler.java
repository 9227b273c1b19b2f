/*
 * Builds and holds the file system provider for a profile's destination host, chosen from the
 * host's status and type: a placeholder when the host is unknown or unavailable, a local provider,
 * or a remote client that must also log in. The constructor sends the start signal URL at once and
 * keeps the end signal URL for sendEndSignal. It then opens the connection with the stored
 * destination path, makes sure that path is a directory, applies the stored pattern and sets the
 * selection. Afterwards setDirectory and setPattern write both to the Destination record and to
 * the provider, and closeSource disconnects.
 */
package app.icu;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

import app.common.AppProperties;
import vv.data.Destination;
import vv.data.DisplayPath;
import vv.data.ObjectFactory;
import vv.data.PathType;
import vv.data.Profile;

/**
 * Opens the file system service for a profile's destination and keeps the stored destination path
 * in step with it. After the constructor returns, provider is never null: every failure puts a
 * NullFileSource back.
 */
public class DestinationHandler {
    /**
     * Destination record taken from the profile; getFilePath, getDisplayPath, getPattern and
     * toString all read from it.
     */
    private Destination destination = null;
    private Host host;
    /**
     * Set only in the constructor; it stays null when the profile has no end URL, when the URL is
     * malformed, or when the host is unknown, and in each of these cases sendEndSignal does
     * nothing.
     */
    private URL endSignalUrl = null;
    private FileSystemService provider = null;

    Logger log = Logger.getLogger("vv.backupsw");


    public DestinationHandler(Profile profile) {
        log.fine("Profile name " + profile.getName());

        // Assigned first so that the unknown-host return below still leaves a provider in place.
        provider = new NullFileSource();

        destination = profile.getDestination();
        String sAlias = destination.getHost();
        host = AppController.getAppModel().getHost(sAlias);

        // On an unknown alias, host stays null, so getHost returns null, and no start signal is
        // sent because the signal code comes after this return.
        if (host == null) {
            log.severe("Unknown host " + destination.getHost());
            return;
        }


        URL url = null;

        int iPercentage = 1;
        UrlSignaler signaler = new UrlSignaler();

        // The start signal is sent during construction, before any connection is opened; a
        // malformed URL is only logged, and construction goes on.
        try {
            String urlStr = profile.getStartSignalURL();
            if (urlStr != null && urlStr.length() != 0) {
                url = new URL(urlStr);
                signaler.signal(url);
            }
        }
        catch (MalformedURLException e1) {
            log.severe("StartSignalURL, bad string " + profile.getStartSignalURL());
        }

        // The end URL is only parsed here and kept; it is not sent until sendEndSignal is called.
        try {
            String urlStr = profile.getEndSignalURL();
            if (urlStr != null && urlStr.length() != 0) {
                endSignalUrl = new URL(urlStr);
            }
        }
        catch (MalformedURLException e1) {
            log.severe("EndSignalURL, bad string " + profile.getEndSignalURL());
        }

        PathType path = destination.getPath();

        // The selection holds zero or one path: it is empty when the destination has no stored
        // path, and otherwise holds that path alone.
        String[] selectedPaths;
        if (path == null)
            selectedPaths = new String[0];
        else {
            selectedPaths = new String[1];
            selectedPaths[0] = path.getFilePath();
        }


        try {
            // A host marked NOT_AVAILABLE gets the placeholder but still goes through the pattern
            // and selection steps below, which the placeholder accepts without doing anything.
            if (host.getServiceStatus().equals(Host.NOT_AVAILABLE)) {
                provider = new NullFileSource();
            }
            else {
                if (host.getType().equals(Host.LOCAL)) {
                    provider = new LocalFileProvider();
                    // for local only
                    AppProperties config = AppProperties.getInstance();
                    // Hidden files are shown only when show.hidden.files reads true in any letter
                    // case. For example, TRUE gives true, while yes or a missing key gives false.
                    String localProperty = config.getProperty("show.hidden.files", "false");
                    localProperty = localProperty.toLowerCase();
                    boolean showhidden = false;
                    if (localProperty.equals("true")) showhidden = true;
                    provider.openConnection(selectedPaths, host, showhidden);

                    // A stored path that names a file is replaced by its parent as the provider
                    // reports it. The error is shown, and the provider selection, the stored file
                    // path and the display path all move up one level. The return then skips the
                    // pattern step below.
                    if (selectedPaths != null && selectedPaths.length > 0 && selectedPaths[0] != null) {
                        PathNode srcNode = provider.getFileNode(selectedPaths[0]);
                        if (! srcNode.directory) {
                            String errMsg = "The destination path must be a directory, " + selectedPaths[0] + "\n";
                            errMsg += "Selecting the parent directory";
                            AppController.showError(errMsg);
                            selectedPaths[0] = provider.getParentDirectory(srcNode.path);
                            provider.setSelectedPaths(selectedPaths);
                            path.setFilePath(selectedPaths[0]);
                            List displayNodes = path.getDisplayPath().getNode();
                            // The last display node stands for the file, so it is dropped to make
                            // the display list match the parent directory.
                            displayNodes.remove(displayNodes.size() - 1);
                            destination.setPath(path);
                            return;
                        }
                    }
                }
                else {
                    provider = new RemoteFileSystemClient();

                    // for network client only
                    try {
                        AppProperties config = AppProperties.getInstance();
                        String localProperty = config.getProperty("show.hidden.files", "false");
                        localProperty = localProperty.toLowerCase();
                        boolean showhidden = false;
                        if (localProperty.equals("true")) showhidden = true;
                        provider.openConnection(selectedPaths, host, showhidden);

                        // If the access code for this host is refused, an error is shown and the
                        // placeholder takes over.
                        try {
                            // The access code is read from the app properties under the host's
                            // name.
                            String accessCode = config.getSelection(host.getName());
                            log.info("Logging into host " + host.getName());
                            provider.login(accessCode);
                        }
                        catch (ProviderException ex1) {
                            String errMsg = ex1.getMessage();
                            errMsg += ", to host " + host.getName();
                            AppController.showError(errMsg);
                            provider = new NullFileSource();
                            return;
                        }

                        // This check uses the selection as the remote provider reports it after
                        // connecting, not the local array; the fix-up that follows does the same
                        // as in the local branch.
                        if (selectedPaths != null && selectedPaths.length > 0) {
                            String[] realDirectory = provider.getSelectedPaths();
                            if (realDirectory != null && realDirectory[0] != null) {
                                PathNode fileNode = provider.getFileNode(realDirectory[0]);
                                if (! fileNode.directory) {
                                    String errMsg = "The destination path must be a directory, " + realDirectory[0] + "\n";
                                    errMsg += "Selecting the parent directory";
                                    AppController.showError(errMsg);
                                    selectedPaths[0] = provider.getParentDirectory(fileNode.path);
                                    provider.setSelectedPaths(selectedPaths);
                                    path.setFilePath(selectedPaths[0]);
                                    List displayNodes = path.getDisplayPath().getNode();
                                    displayNodes.remove(displayNodes.size() - 1);
                                    destination.setPath(path);
                                    return;
                                }
                            }
                        }
                    }
                    catch (ProviderException ex) {
                        // An inner failure clears the stored path and the selection but keeps the
                        // remote client as the provider.
                        destination.setPath(null);
                        selectedPaths = new String[0];
                        provider.setSelectedPaths(selectedPaths);
                        log.severe(ex.getMessage());
                        return;
                    }
                }
            }

            // If the provider rejects the pattern, the error is shown and the stored pattern is
            // blanked, but construction goes on to set the selection.
            FilterSet filter = new FilterSet(destination.getPattern());
            try {
                provider.setSelectionPattern(filter);
            }
            catch (ProviderException ex2) {
                AppController.showError(ex2.getMessage());
                destination.setPattern("");
            }

            // The selection is applied after the pattern, on whichever provider is current at this
            // point.
            provider.setSelectedPaths(selectedPaths);
        }
        catch (RemoteException e) {
            log.severe(e.getMessage());
            provider = new NullFileSource();
            return;
        }
        catch (ProviderException ex1) {
            log.severe(ex1.getMessage());
            provider = new NullFileSource();
            return;
        }
        catch (Exception e) {
            log.severe(e.getMessage());
            provider = new NullFileSource();
            return;
        }

        log.finest("Destination path: " + selectedPaths);
    }

    public FileSystemService getProvider() {
        return provider;
    }

    public Host getHost() {
        return host;
    }

    /**
     * Returns null when the destination holds no path, as after setDirectory(null) or a failed
     * remote connection.
     */
    public String getFilePath() {
        PathType path = destination.getPath();
        if (path == null) return null;
        return path.getFilePath();
    }

    /**
     * Returns null under the same condition as getFilePath: when the destination holds no path.
     */
    public DisplayPath getDisplayPath() {
        PathType path = destination.getPath();
        if (path == null) return null;
        return path.getDisplayPath();
    }

    /**
     * A null filePath clears the stored path and the selection. Otherwise both are replaced by the
     * one path. Failures are only logged, so the stored path can change even when the provider
     * rejects the selection.
     */
    public void setDirectory(String filePath, DisplayPath displayPath) {
        try {
            if (filePath == null) {
                destination.setPath(null);
                String[] filePaths = new String[0];
                provider.setSelectedPaths(filePaths);
            }
            else {
                // The JAXBException caught below comes from these factory calls that build the
                // path record.
                ObjectFactory factory = new ObjectFactory();
                PathType path = factory.createPathType();
                path.setFilePath(filePath);
                path.setDisplayPath(displayPath);
                destination.setPath(path);
                String[] filePaths = new String[1];
                filePaths[0] = filePath;
                provider.setSelectedPaths(filePaths);
            }
        }
        catch (JAXBException e) {
            log.throwing("Destination", "setDirectory", e);
            e.printStackTrace();
        }

        catch (RemoteException e) {
            String errMsg = "RemoteException for setSelectedPaths, " + e.getMessage();
            log.severe(errMsg);
            log.throwing("Destination", "setDirectory", e);
        }
        catch (ProviderException ex) {
            String errMsg = "ExceptionFSProvider for setSelectedPaths, " + ex.getMessage();
            log.severe(errMsg);
            log.throwing("Destination", "setDirectory", ex);
        }
    }

    /**
     * For example, a stored path of /backup gives [/backup], and no stored path gives [].
     */
    public String toString() {
        PathType path = destination.getPath();
        String filePath = "";
        if (path != null)
            filePath = path.getFilePath();
        filePath = "[" + filePath + "]";
        return filePath;
    }


    /**
     * Uses a new signaler on each call, so repeated calls send the signal again each time.
     */
    public void sendEndSignal() {
        if (endSignalUrl != null) {
            UrlSignaler signaler = new UrlSignaler();
            signaler.signal(endSignalUrl);
        }
    }


    /**
     * Disconnect failures are only logged, so callers see no exception, and the provider field is
     * left unchanged.
     */
    public void closeSource() {
        try {
            if (provider != null) {
                provider.disconnect();
            }
        }
        catch (ProviderException ex) {
            String errMsg = "Received exception when closing Source connection, ";
            errMsg += ex.getMessage();
            log.severe(errMsg);
        }
        catch (RemoteException e) {
            String errMsg = "Received exception when closing Source connection, ";
            errMsg += e.getMessage();
            log.severe(errMsg);
        }
    }

    /**
     * For example, an empty pattern is stored as null and passed on as FilterSet(null). The
     * destination is updated before the provider is asked, so on rejection the stored value is
     * overwritten with an empty string after the error is shown; a RemoteException leaves the new
     * pattern stored.
     */
    public void setPattern(String pattern) {
        try {
            if (pattern != null && pattern.length() == 0)
                pattern = null;
            destination.setPattern(pattern);
            FilterSet filter = new FilterSet(pattern);
            provider.setSelectionPattern(filter);
        }
        catch (ProviderException ex1) {
            AppController.showError(ex1.getMessage());
            destination.setPattern("");
        }
        catch (RemoteException e) {
            String errMsg = "Received exception when setting pattern, ";
            errMsg += e.getMessage();
            log.severe(errMsg);
        }

    }

    public String getPattern() {
        return destination.getPattern();
    }
}
