package app.icu;

import java.rmi.RemoteException;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

import app.common.AppProperties;
import vv.data.DisplayPath;
import vv.data.ObjectFactory;
import vv.data.PathType;
import vv.data.Profile;
import vv.data.Source;

/**
 * Opens the file system service for a profile's source and keeps the stored source paths in step
 * with the selection. The source-side sibling of DestinationHandler. After the constructor
 * returns, the provider is never null: every failure puts a NullFileSource back.
 */
public class SourceSession {
    private Profile profile;
    private Source source = null;
    private Host host;
    private FileSystemService provider = null;

    Logger log = Logger.getLogger("vv.backupsw");


    public SourceSession(Profile profile) {
        log.fine("Profile name " + profile.getName());
        this.profile = profile;

        // Set first so an unknown host or an early return still leaves a usable placeholder.
        provider = new NullFileSource();

        source = profile.getSource();
        host = AppController.getAppModel().getHost(source.getHost());

        if (host == null) {
            log.severe("Unknown host " + source.getHost());
            return;
        }

        String[] selectedPaths = getPaths();

        try {
            if (host.getServiceStatus().equals(Host.NOT_AVAILABLE)) {
                provider = new NullFileSource();
            }
            else {
                AppProperties config = AppProperties.getInstance();
                boolean showhidden = config.getProperty("show.hidden.files", "false").toLowerCase().equals("true");
                if (host.getType().equals(Host.LOCAL)) {
                    provider = new LocalFileProvider();
                    provider.openConnection(selectedPaths, host, showhidden);
                }
                else {
                    provider = new RemoteFileSystemClient();
                    provider.openConnection(selectedPaths, host, showhidden);

                    // If the access code for this host is refused, an error is shown and the
                    // placeholder takes over.
                    try {
                        log.info("Logging into host " + host.getName());
                        provider.login(config.getSelection(host.getName()));
                    }
                    catch (ProviderException ex1) {
                        AppController.showError(ex1.getMessage() + ", to host " + host.getName());
                        provider = new NullFileSource();
                        return;
                    }
                }
            }

            // A rejected pattern is shown to the user and cleared; the selection is still applied
            // afterwards.
            FilterSet filter = new FilterSet(source.getPattern());
            try {
                provider.setSelectionPattern(filter);
            }
            catch (ProviderException ex2) {
                AppController.showError(ex2.getMessage());
                source.setPattern("");
            }

            provider.setSelectedPaths(selectedPaths);
        }
        catch (Exception e) {
            // Remote, provider and any other failure fall back to the placeholder; the stored
            // selection is kept.
            log.severe(e.getMessage());
            provider = new NullFileSource();
            return;
        }

        for (int i = 0; i < selectedPaths.length; i++)
            log.finest("Source path: " + selectedPaths[i]);
    }

    public FileSystemService getProvider() {
        return provider;
    }

    public Host getHost() {
        return host;
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * The file paths stored in the profile's source, an empty array when none is.
     */
    public String[] getPaths() {
        List paths = source.getPath();
        String[] filePaths = new String[paths.size()];
        for (int i = 0; i < filePaths.length; i++)
            filePaths[i] = ((PathType)paths.get(i)).getFilePath();
        return filePaths;
    }

    /**
     * The display paths stored in the profile's source, in the order of getPaths, for showing the
     * selection in a tree.
     */
    public DisplayPath[] getSelectedPaths() {
        List paths = source.getPath();
        DisplayPath[] displayPaths = new DisplayPath[paths.size()];
        for (int i = 0; i < displayPaths.length; i++)
            displayPaths[i] = ((PathType)paths.get(i)).getDisplayPath();
        return displayPaths;
    }

    /**
     * Replaces the stored source paths and the provider's selection with the given ones; null
     * file paths clear both. Failures are only logged, so the stored paths can change even when
     * the provider rejects the selection.
     */
    public void setSelection(String[] filePaths, DisplayPath[] displayPaths) {
        try {
            if (filePaths == null)
                filePaths = new String[0];
            List paths = source.getPath();
            paths.clear();
            ObjectFactory factory = new ObjectFactory();
            for (int i = 0; i < filePaths.length; i++) {
                PathType path = factory.createPathType();
                path.setFilePath(filePaths[i]);
                path.setDisplayPath(displayPaths[i]);
                paths.add(path);
            }
            provider.setSelectedPaths(filePaths);
        }
        catch (JAXBException e) {
            log.throwing("Source", "setSelection", e);
            e.printStackTrace();
        }
        catch (RemoteException e) {
            log.severe("RemoteException for setSelectedPaths, " + e.getMessage());
            log.throwing("Source", "setSelection", e);
        }
        catch (ProviderException ex) {
            log.severe("ExceptionFSProvider for setSelectedPaths, " + ex.getMessage());
            log.throwing("Source", "setSelection", ex);
        }
    }

    /**
     * An empty pattern is stored as null. On rejection the error is shown and the stored pattern
     * becomes "".
     */
    public void setPattern(String pattern) {
        try {
            if (pattern != null && pattern.length() == 0)
                pattern = null;
            source.setPattern(pattern);
            provider.setSelectionPattern(new FilterSet(pattern));
        }
        catch (ProviderException ex1) {
            AppController.showError(ex1.getMessage());
            source.setPattern("");
        }
        catch (RemoteException e) {
            log.severe("Received exception when setting pattern, " + e.getMessage());
        }
    }

    public String getPattern() {
        return source.getPattern();
    }

    /**
     * Ends the session's work on the provider: it drops what it has cached for this session.
     * The connection stays open until closeSource.
     */
    public void endSession() {
        try {
            provider.reload();
        }
        catch (ProviderException ex) {
            log.severe("Received exception when ending Source session, " + ex.getMessage());
        }
        catch (RemoteException e) {
            log.severe("Received exception when ending Source session, " + e.getMessage());
        }
    }

    public void closeSource() {
        try {
            provider.disconnect();
        }
        catch (ProviderException ex) {
            log.severe("Received exception when closing Source connection, " + ex.getMessage());
        }
        catch (RemoteException e) {
            log.severe("Received exception when closing Source connection, " + e.getMessage());
        }
    }
}
