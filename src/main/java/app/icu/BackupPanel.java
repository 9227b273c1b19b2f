/*
 * A Swing panel for an archive-style backup: the user picks a profile, browses the source file
 * tree and the destination directory, and starts a zip backup or opens a restore dialog.
 * Construction runs initComponents, then initData, which fills the combos and creates the tree
 * views, then reload, which calls loadSource and loadDestination. The shared state is the
 * application property "selected.zip.profile": every loader and handler looks up its Profile from
 * that name through ProfileHelper. While the updating flag is true, listener handlers return
 * early, so programmatic changes to combos and trees don't trigger reloads. A backup runs on its
 * own thread with a ZipEngine, a fresh InterruptState cancel token and two progress bars, and the
 * controls stay locked until it ends.
 */
package app.icu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import app.common.AppProperties;
import app.common.InterruptState;
import app.common.Util;
import vv.data.DisplayPath;
import vv.data.Profile;
import vv.data.Source;
import vv.data.User;

/** Operation to copy data from a filesystem source to a file in destination filesystem. */

public class BackupPanel extends JPanel {
    /**
     * Non-null only while a backup thread holds an engine; startBackupThread tests it under the
     * panel's lock to refuse a second start, and sets it back to null when the run ends.
     */
    ZipEngine zipEngine = null;
    /**
     * Session for the selected profile's source, rebuilt by loadSource; the source tree listener
     * pushes every selection into it, and ZipEngine and restore read from it.
     */
    SourceSession sourceSession = null;
    /**
     * Destination counterpart of sourceSession, replaced by loadDestination and by
     * chooseDestination; the destination tree listener reports the chosen directory to it.
     */
    DestinationHandler destSession = null;
    /**
     * Root node of the tree model built from the current provider's first root; rebuilt on every
     * load.
     */
    DirectoryTreeNode sourceTreeRoot = null;
    DirectoryTreeNode destTreeRoot = null;
    Logger log = Logger.getLogger("vv.backupsw");
    /**
     * Both views are created in initData over a placeholder model, and the loaders later give each
     * view its own model; only sourceView is placed into sourceTreeHolder here.
     */
    FileTreePanel sourceView;
    FileTreePanel destView;
    /**
     * Replaced by a new InterruptState at each backup run, so it stays null until the first run
     * and Escape or Stop do nothing before then.
     */
    InterruptState cancelToken = null;
    /**
     * Guard read by the listener handlers: while true they return at once. Each loader sets it on
     * entry and clears it on exit, so their own combo, text and tree changes produce no reloads.
     */
    boolean updating = true;
    /**
     * External progress bar passed to the constructor; the backup thread drives it together with
     * archiveProgressBar and resets both to 0 when the run ends.
     */
    JProgressBar progressBar;
    /**
     * Background of the filter field's parent, captured in initData; refreshFieldStyle restores it
     * when the filter is empty and unfocused.
     */
    Color defaultBackground = null;
    /**
     * Handed to ZipEngine at engine creation. startBackup sets it true, and every finished or
     * refused run resets it to false, so a Start click passes false.
     */
    boolean overwrite = false;

    /**
     * The order matters: widgets must exist before initData fills them, and the profile property
     * must be set by initData before reload looks the profile up.
     */
    public BackupPanel(JProgressBar progressBar) throws Exception {
        updating = true; // Prevent control events from sending late events
        initComponents();
        initData();
        // May block for a while, because loadSource and loadDestination fetch the root nodes from
        // their providers.
        reload();
        // On start up events are ignored until handling Controller is set
        updating = false;
        // Assigned only after reload; in this class only the backup thread reads it, and that
        // thread starts later.
        this.progressBar = progressBar;
    }

    /** Fill-in user interface with configuration data. Uses member variables,
     * must be good after application start.
     */
    public void initData() throws Exception {
        // Also set when the main window re-initialises the panel: setting the host combo below
        // must not reach onHostChanged, which clears the profile's source selection.
        updating = true;
        // Puts the divider at half the pane's size; initComponents set it to 200 pixels and a
        // resize weight of 0.5.
        splitPane.setDividerLocation(0.5);

        // Without editing, the selected item can only be one of the model's names, which
        // findProfile later resolves.
        profileCombo.setEditable(false);
        hostCombo.setEditable(false);
        ConfigStore configStore = AppController.getAppModel();
        // Raw list of Profile objects from the stored user; each element is cast to Profile below.
        List profileArray = configStore.getUser().getProfile();

        // Display combo box data
        DefaultComboBoxModel pModel = new
                DefaultComboBoxModel(ProfileHelper.getProfileNames( profileArray));
        // The model starts with every profile name, and the loop below removes the names of
        // profiles that are not archive operations. For example, profiles "Daily" (archive) and
        // "Mirror" (not archive) leave only "Daily".
        profileCombo.setModel( pModel);
        AppProperties props = AppProperties.getInstance();

        // Get profile data
        for( int ii=0; ii < profileArray.size(); ii++) {
            Profile profile = ( Profile)profileArray.get(ii);
            // Only profiles accepted by isArchiveOperation stay in the combo.
            if( ! ProfileHelper.isArchiveOperation( profile)) {
                pModel.removeElement(profile.getName());
            }
        }
        // With no archive profiles the method logs, prints and throws, so the constructor fails
        // and the panel is never built.
        if( pModel.getSize() == 0 ) {
            String msg = "There are no Profiles of type ArchivedBackup";
            log.severe( msg);
            Exception ex = new Exception( msg);
            ex.printStackTrace();
            throw( ex);
        }

        // Set previous or starting Profile selection
        String lastSelectedProfile = props.getProperty("selected.zip.profile");
        // The saved name is selected only if it is still in the model; otherwise the combo keeps
        // its current selection. Index 0 is chosen only when nothing was saved.
        if( lastSelectedProfile != null) {
            for( int ii=0; ii < pModel.getSize(); ii++) {
                String optName = ( String)pModel.getElementAt( ii);
                if( lastSelectedProfile.equals( optName)) {
                    profileCombo.setSelectedItem( lastSelectedProfile);
                    break;
                }
            }
        }
        else {
            if( pModel.getSize() > 0) {
                profileCombo.setSelectedIndex( 0);
            }
        }

        // Save dependency to selected profile
        props.setProperty( "selected.zip.profile", ( String)profileCombo.getSelectedItem());
        // From here on the property names the combo's selection, which reload, both loaders and
        // every handler look up.
        profileCombo.setToolTipText( ( String)profileCombo.getSelectedItem());

        // Initialize source file tree view. Local or remote
        try {
            // The placeholder NullFileSource gives both views a root to show before the real
            // providers are contacted; loadSource and loadDestination replace the shared
            // initModel.
            FileSystemService nullSrc = new NullFileSource();
            // Create default file list on interface creation. Do this to show
            // up pretty window before source is loaded
            PathNode rootNode = nullSrc.getFileNode( nullSrc.getRoots()[0]);
            DirectoryTreeNode rootObj = new DirectoryTreeNode( rootNode, nullSrc);
            DefaultTreeModel initModel = new DefaultTreeModel( rootObj);
            // The boolean differs between the two views: false for the source tree, true for the
            // destination tree.
            sourceView = new FileTreePanel( initModel, false);
            destView = new FileTreePanel( initModel, true);
        }
        catch( RemoteException rex) {}
        catch( ProviderException pex) {}

        // Will enter stretch-able container
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.;
        constraints.weighty = 1.;
        constraints.insets = new Insets(2,2,2,2);
        // Clearing the holder first means a repeated initData replaces the source view rather than
        // adding a second one.
        sourceTreeHolder.removeAll();
        sourceTreeHolder.add( sourceView, constraints);

        // Small minimum sizes let the split divider move almost to either edge; GridBagLayout
        // would otherwise hold the views at their preferred sizes.
        sourceView.setMinimumSize( new Dimension( 10, 10));
        destView.setMinimumSize( new Dimension( 10, 10));
        splitPane.setMinimumSize( new Dimension( 10, 10));

        // Ensure we can select nodes across files and directories in source
        sourceView.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // Expanding selected paths makes the selections restored by loadSource reveal their nodes.
        sourceView.getTree().setExpandsSelectedPaths( true);
        // The destination never has multiple selections
        destView.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // The destination view takes one directory at a time; expansion shows the node restored
        // from the session.
        destView.getTree().setExpandsSelectedPaths( true);

        // Source tree, click can be a) an extension, b) a selection
        sourceView.getTree().addTreeSelectionListener(new TreeSelectionListener() {
            // Ignored while updating, so the setSelectionPaths call in loadSource does not write
            // the restored selection back into the session.
            public void valueChanged(TreeSelectionEvent event) {
                if( updating) return;

                JTree sourceTree = ( JTree)event.getSource();
                log.finest("Source property change: " + event.getPaths());
                // Reads the tree's full current selection rather than only the changed paths in
                // the event, so the session receives the complete discontiguous set; the event is
                // passed on to PathConverter.toNames with it.
                TreePath[] paths = sourceTree.getSelectionPaths();

                // Get path of implement rules for selection changes
                String[] rawPaths = PathConverter.toNames( paths, event);

                // Set source selection and signal subscribers
                sourceSession.setSelection( rawPaths,
                        PathConverter.toDisplayPaths( paths));
            }
        });

        // Keeps the destination session's directory in step with the single selected node, or
        // clears it with nulls on deselection.
        destView.getTree().addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent event) {
                log.finest("Destination property change: " + event.getPath());
                if( updating) return;
                // Check for unselect, no handling, and return;
                if( ! event.isAddedPath()) {
                    destSession.setDirectory( null, null);
                    return;
                }
                JTree destTree = ( JTree)event.getSource();
                TreePath selected = destTree.getSelectionPath();
                // The cast relies on the destination model being built from DirectoryTreeNode
                // objects, as loadDestination does.
                DirectoryTreeNode node = ( DirectoryTreeNode)selected.getLastPathComponent();
                PathNode file = node.getPathNode();
                DisplayPath displayPath = PathConverter.toDisplayPath( selected);
                // Report up
                destSession.setDirectory( file.path, displayPath);
            }
        });


        // Source host class is maintained in user application store
        Vector hostList = configStore.getHostNames();
        // Host names come from the config store; the profile's own source host is selected below.
        hostCombo.setModel( new DefaultComboBoxModel( hostList));

        // updating is still true, so this setSelectedItem does not reach onHostChanged.
        Profile selectedProfile = ProfileHelper.findProfile( props.getProperty("selected.zip.profile"));
        String hostName = selectedProfile.getSource().getHost();
        hostCombo.setSelectedItem( hostName);
        hostCombo.setToolTipText( hostName);

        // Set default background same as panel, react to the exit and enter by setBackground
        defaultBackground = filterField.getParent().getBackground();;
        // The field starts with its parent's background; refreshFieldStyle and highlightField
        // switch it between that colour and white.
        filterField.setBackground( defaultBackground);
        // Add key binding to cancel running task.

        AbstractAction cancelAction = new AbstractAction(){
            public void actionPerformed( ActionEvent ev) {
                // No-operation if cancelToken is null
                if( cancelToken != null)
                    cancelToken.markInterrupted();
            }
        };
        String actionKey = "stop execution";
        // WHEN_IN_FOCUSED_WINDOW makes Escape work while focus is anywhere in the window, not only
        // on this panel.
        getInputMap( WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0), actionKey);
        getActionMap().put( actionKey, cancelAction);
    }

    // Initialize data if configuration has changed
    public void reload() {

        // Set so that realigning the profile combo does not fire onProfileChanged, which would
        // call reload again.
        updating = true;

        String lastSelectedProfile = AppProperties.getInstance().getProperty("selected.zip.profile");
        // Reselecting by name keeps the combo on the saved profile after updateProfiles has added
        // or removed items. The flag is cleared before the loaders run because each loader sets
        // and clears it on its own.
        Profile profile = ProfileHelper.findProfile( lastSelectedProfile);
        // Ensures selection in case profile list is reordered or updated
        profileCombo.setSelectedItem( profile.getName());

        // Done initializing, react to change of hosts or profiles
        updating = false;

        // Get source data related to current profile. May be time consuming
        loadSource();
        // Get destination related to current profile.
        loadDestination();
        // Update filter color
        refreshFieldStyle( filterField);
    }

    // Fill source field and change in-panel data. To be called explicitly
    public void loadSource() {
        // The wait cursor on the main window lasts until the end of the method; the reset below
        // runs after any Exception, since the catch sits before it.
        updating = true;
        MainWindow.getInstance().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

        // Load data properties if exists
        AppProperties props = AppProperties.getInstance();
        // Load previous profile selection, should already exists
        String lastSelectedProfile = props.getProperty("selected.zip.profile");
        try {
            // Everything from the profile lookup to the selection restore is inside one try;
            // failures are only logged and the method goes on to set the host combo.
            Profile selectedProfile = ProfileHelper.findProfile( lastSelectedProfile);

            log.fine("Loading Source for Profile \"" + selectedProfile.getName() + "\"");

            Source src = selectedProfile.getSource();

            // Initialize source UI data from source data
            if( sourceSession != null) {
                // The old session is ended and then closed before it is replaced, so two sessions
                // never stay open for the same view.
                sourceSession.endSession();
                sourceSession.closeSource();
                sourceSession = null;
            }
            // The field shows the pattern stored on the profile's source, which also undoes any
            // text typed but not confirmed with Enter.
            filterField.setText( src.getPattern());
            sourceSession = new SourceSession( selectedProfile);
            try {
                // Get existing tree view of configuration host
                FileSystemService sourceFile = sourceSession.getProvider();
                // Only the first root is shown. An empty roots array throws at the index below,
                // and the outer catch logs it.
                String[] fileRoots = sourceFile.getRoots();
                log.finest( "Source root count " + fileRoots.length);
                PathNode rootNode = sourceFile.getFileNode( fileRoots[0]);
                sourceTreeRoot = new DirectoryTreeNode( rootNode, sourceFile);
                DefaultTreeModel sourceModel = new DefaultTreeModel( sourceTreeRoot);
                sourceView.setModel( sourceModel);
            } catch( RemoteException xcpt) {
                log.throwing("BackupView", "loadSourceData", xcpt);
                log.severe( xcpt.getMessage());
                xcpt.printStackTrace();
            } catch( ProviderException xcpt) {
                log.throwing("BackupView", "loadSourceData", xcpt);
                log.severe( xcpt.getMessage());
                xcpt.printStackTrace();
            }

            // Set selected paths to current list
            DisplayPath[] selected = sourceSession.getSelectedPaths();
            if( selected != null)
                for( int ii=0; ii < selected.length; ii++) {
                    log.fine( "Source file " + selected[ii]);
                }
            if( selected != null && selected.length > 0) {
                // Selection is restored while updating is true, so the listener does not echo it
                // back, and the view scrolls to the first path.
                TreePath[] paths = PathConverter.toTreePaths( sourceView.getTree(), selected);
                JTree sourceTree = sourceView.getTree();
                sourceTree.setSelectionPaths( paths);
                sourceTree.scrollPathToVisible( paths[0]);
            }
        }
        catch( Exception xcpt) {
            log.severe( xcpt.getMessage());
        }
        // Set host from profile
        Profile profile = ProfileHelper.findProfile( AppProperties.getInstance().getProperty("selected.zip.profile"));
        String host = profile.getSource().getHost();
        hostCombo.setSelectedItem( host);

        log.fine( "Loaded filesystem");
        MainWindow.getInstance().setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));

        updating = false;
    }

    // Fill destination field and change in-panel data. To be called explicitly
    public void loadDestination() {
        // Mirrors loadSource for the destination: wait cursor, guard flag, session replacement,
        // tree model, selection restore, and then the two read-only fields.
        updating = true;
        MainWindow.getInstance().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

        // Load data properties if exists
        AppProperties props = AppProperties.getInstance();
        // Load previous profile selection, should already exists
        String lastSelectedProfile = props.getProperty("selected.zip.profile");
        try {
            Profile selectedProfile = ProfileHelper.findProfile( lastSelectedProfile);

            log.fine("Loading Destination for Profile \"" + selectedProfile.getName() + "\"");

            selectedProfile.getDestination();

            // Initialize destination UI data from destination data
            if( destSession != null) {
                // The previous destination session receives its end signal and is then closed
                // before a new handler is created from the profile.
                destSession.sendEndSignal();
                destSession.closeSource();
                destSession = null;
            }
            // The handler restores its directory from the profile; getDisplayPath below returns
            // what will be reselected.
            destSession = new DestinationHandler( selectedProfile);
            try {
                // Get existing tree view of host
                FileSystemService destFiles = destSession.getProvider();
                // As with the source, only the first root is used, and an empty array is caught by
                // the outer catch.
                String[] fileRoots = destFiles.getRoots();

                log.finest( "Destination root count " + fileRoots.length);
                PathNode rootNode = destFiles.getFileNode( fileRoots[0]);
                destTreeRoot = new DirectoryTreeNode( rootNode, destFiles);
                DefaultTreeModel destModel = new DefaultTreeModel( destTreeRoot);
                destView.setModel( destModel);
            } catch( RemoteException xcpt) {
                log.throwing("BackupView", "loadDestinationData", xcpt);
                log.severe( xcpt.getMessage());
                xcpt.printStackTrace();
            } catch( ProviderException xcpt) {
                log.throwing("BackupView", "loadDestinationData", xcpt);
                log.severe( xcpt.getMessage());
                xcpt.printStackTrace();
            }

            // Set selected paths to current list
            DisplayPath selected = destSession.getDisplayPath();
            if( selected != null) {
                TreePath treePath = PathConverter.toTreePath( destView.getTree(), selected);
                JTree destTree = destView.getTree();
                destTree.setSelectionPath( treePath);
                destTree.scrollPathToVisible( treePath);
            }

            // Set component fields from destination configuration
            destDirField.setText( destSession.getFilePath());
            String host = destSession.getHost().getName();
            destHostField.setText( host);

            if( selected != null)
                log.fine( "Destination directory is " + Util.describePath( selected));
        }
        catch( Exception xcpt) {
            log.severe( xcpt.getMessage());
        }

        ProfileHelper.findProfile( AppProperties.getInstance().getProperty("selected.zip.profile"));

        MainWindow.getInstance().setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));

        updating = false;
    }

    // Not used yet
    private JTextField findTextField( Container parent, int level) {
        level++;
        String indent = "";
        for( int ii=0; ii < level; ii++)
            indent += " ";
        for( int ii=0; ii < parent.getComponentCount(); ii++) {
            Component child = parent.getComponent( ii);
            if( child instanceof JTextField) {
                return ( JTextField)child;
            }
            JTextField ret = findTextField( ( Container)child, level);
            if( ret instanceof JTextField) {
                return ret;
            }
        }
        return null;
    }

    // Load new profiles if any
    public void updateProfiles() throws Exception {
        // Only profiles accepted by isArchiveOperation count, as in initData. Nothing here sets
        // updating, so selection changes caused by adding or removing items reach
        // onProfileChanged.
        ConfigStore store = AppController.getAppModel();
        // Builds the archive-profile names in config order, then the combo's current items, and
        // reconciles the two by count.
        List profileArray = store.getUser().getProfile();
        // Restrict it profileCombo corresponds to Profiles operation
        Vector profileNames = new Vector();
        for( Iterator it=profileArray.iterator(); it.hasNext(); ) {
            Profile profile = ( Profile)it.next();
            if( ProfileHelper.isArchiveOperation( profile))
                profileNames.addElement( profile.getName());
        };

        Vector combo = new Vector();
        for( int ii=0; ii < profileCombo.getItemCount(); ii++) {
            combo.addElement( profileCombo.getItemAt( ii));
        };

        // Only the counts decide: equal counts return with the combo unchanged, even if names were
        // renamed.
        if( combo.size() == profileNames.size()) return;
        // A surplus means removal: combo [A,B,C] against names [A,C] leaves [B] after removeAll,
        // and B is removed from the combo.
        if( combo.size() > profileNames.size()) {
            // Remove changes and re-apply to combo box
            combo.removeAll( profileNames);
            for( int ii=0; ii < combo.size(); ii++)
                profileCombo.removeItem( combo.get(ii));
        }
        else {
            // Otherwise the new names are appended at the end: combo [A] against names [A,D]
            // leaves [D], which addItem adds.
            profileNames.removeAll( combo);
            for( int ii=0; ii < profileNames.size(); ii++)
                profileCombo.addItem( profileNames.get(ii));
        }
    }

    // Load new hosts if any
    public void updateHosts() {
        // Same count-based reconciliation as updateProfiles, over every host of the user with no
        // filtering. Nothing here sets updating, so any selection change it causes reaches
        // onHostChanged.
        User user = AppController.getAppModel().getUser();

        Vector hostNames = new Vector();
        List hostArray = user.getHost();
        Vector names = new Vector();
        for( int ii=0; ii < hostArray.size(); ii++) {
            names.addElement( ((vv.data.Host)hostArray.get( ii)).getName());
        }

        for( int ii=0; ii < hostCombo.getItemCount(); ii++) {
            hostNames.addElement( hostCombo.getItemAt( ii));
        };

        // Equal counts return with no change; a larger combo loses the names no longer configured,
        // and a smaller one gains the new names at the end.
        if( hostNames.size() == names.size()) return;
        if( hostNames.size() > names.size()) {
            // Remove changes and re-apply to combo box
            hostNames.removeAll( names);
            for( int ii=0; ii < hostNames.size(); ii++)
                hostCombo.removeItem( hostNames.get( ii));
        }
        else {
            names.removeAll( hostNames);
            for( int ii=0; ii < names.size(); ii++)
                hostCombo.addItem( names.get(ii));
        }
    }

    /**
     * Returns the combo's current item, not the saved property; it is null when the combo is
     * empty.
     */
    public String selectedProfileName() {
        return ( String)profileCombo.getSelectedItem();
    }

    // Return true if the profile uses named host
    public boolean usesHost( String hostName) {
        // Uses the combo's selected profile. The source host is tested first, then the destination
        // host, and any other name gives false.
        Profile profile = ProfileHelper.findProfile( ( String)profileCombo.getSelectedItem());
        Source profileSrc = profile.getSource();
        profileSrc.getHost();
        if( profileSrc.getHost().equals( hostName))
            return true;
        if( profile.getDestination().getHost().equals( hostName))
            return true;
        return false;
    }

    /**
     * Builds the fixed widget tree. mainPanel stacks the toolbar (row 0), the split container (row
     * 1) and the progress panel (row 2) with weighty 0.001, 0.98 and 0.01. Of 100 extra pixels of
     * height, the split gets about 99 (0.98/0.991) and the progress row about 1.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        toolbarPanel = new JPanel();
        toolbarInner = new JPanel();
        profileCombo = new JComboBox();
        startButton = new JButton();
        stopButton = new JButton();
        refreshButton = new JButton();
        restoreButton = new JButton();
        splitContainer = new JPanel();
        splitPane = new JSplitPane();
        leftPanel = new JPanel();
        filterPanel = new JPanel();
        sourceLabel = new JLabel();
        hostCombo = new JComboBox();
        filterField = new JTextField();
        sourceTreeHolder = new JPanel();
        rightPanel = new JPanel();
        destInfoPanel = new JPanel();
        destDirField = new JTextField();
        backupDirLabel = new JLabel();
        destHostField = new JTextField();
        backupHostLabel = new JLabel();
        chooseDirButton = new JButton();
        progressPanel = new JPanel();
        archiveProgressBar = new JProgressBar();
        // The panel holds mainPanel in a single cell that fills all of its space.
        setLayout(new GridBagLayout());

        mainPanel.setLayout(new GridBagLayout());

        toolbarPanel.setLayout(new GridBagLayout());
        toolbarPanel.setMinimumSize(new Dimension(135, 34));
        toolbarPanel.setPreferredSize(new Dimension(218, 34));
        toolbarInner.setLayout(new GridBagLayout());
        toolbarInner.setMinimumSize(new Dimension(135, 34));
        toolbarInner.setPreferredSize(new Dimension(268, 34));
        profileCombo.setMinimumSize(new Dimension(130, 25));
        profileCombo.setPreferredSize(new Dimension(130, 25));
        // Every selection change fires onProfileChanged, which does nothing while updating is
        // true.
        profileCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onProfileChanged(evt);
            }
        });
        // Toolbar columns 0 to 4 hold the profile combo, Start, Stop, Refresh and Restore; equal
        // weightx values of 0.05 share any extra width evenly.
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 0;
        gridBagConstraints31.anchor = GridBagConstraints.WEST;
        gridBagConstraints31.weightx = 0.05;
        gridBagConstraints31.weighty = 1.0;
        gridBagConstraints31.insets = new Insets(2, 2, 2, 2);
        toolbarInner.add(profileCombo, gridBagConstraints31);

        startButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/start_backup.gif")));
        startButton.setToolTipText("Start Backup");
        startButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        startButton.setMargin(new Insets(0, 0, 0, 0));
        // Minimum, preferred and maximum are all 28x28, so the icon buttons keep a fixed square
        // size.
        startButton.setMaximumSize(new Dimension(28, 28));
        startButton.setMinimumSize(new Dimension(28, 28));
        startButton.setPreferredSize(new Dimension(28, 28));
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onBackupClicked(evt);
            }
        });
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.anchor = GridBagConstraints.WEST;
        gridBagConstraints21.weightx = 0.05;
        gridBagConstraints21.weighty = 0.1;
        gridBagConstraints21.insets = new Insets(2, 2, 2, 2);
        toolbarInner.add(startButton, gridBagConstraints21);

        stopButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/tb_stop.gif")));
        stopButton.setToolTipText("Stop Backup");
        stopButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        stopButton.setMargin(new Insets(0, 0, 0, 0));
        stopButton.setMaximumSize(new Dimension(28, 28));
        stopButton.setMinimumSize(new Dimension(28, 28));
        stopButton.setPreferredSize(new Dimension(28, 28));
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onStopClicked(evt);
            }
        });
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 2;
        gridBagConstraints22.gridy = 0;
        gridBagConstraints22.anchor = GridBagConstraints.WEST;
        gridBagConstraints22.weightx = 0.05;
        gridBagConstraints22.weighty = 0.1;
        // A larger left inset of 4 spaces the Stop, Refresh and Restore buttons slightly more than
        // the first two cells.
        gridBagConstraints22.insets = new Insets(2, 4, 2, 2);
        toolbarInner.add(stopButton, gridBagConstraints22);

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/Refresh24.gif")));
        refreshButton.setToolTipText("Refresh");
        refreshButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        refreshButton.setMargin(new Insets(0, 0, 0, 0));
        refreshButton.setMaximumSize(new Dimension(28, 28));
        refreshButton.setMinimumSize(new Dimension(28, 28));
        refreshButton.setPreferredSize(new Dimension(28, 28));
        // Refresh reloads both views through onRefreshClicked.
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onRefreshClicked(evt);
            }
        });
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 3;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.anchor = GridBagConstraints.WEST;
        gridBagConstraints23.weightx = 0.05;
        gridBagConstraints23.weighty = 0.1;
        gridBagConstraints23.insets = new Insets(2, 4, 2, 2);
        toolbarInner.add(refreshButton, gridBagConstraints23);

        restoreButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/restore.gif")));
        restoreButton.setToolTipText("Restore");
        restoreButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        restoreButton.setMargin(new Insets(0, 0, 0, 0));
        restoreButton.setMaximumSize(new Dimension(28, 28));
        restoreButton.setMinimumSize(new Dimension(28, 28));
        restoreButton.setPreferredSize(new Dimension(28, 28));
        restoreButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               restore( evt);
            }
        });
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 4;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 0.05;
        gridBagConstraints4.weighty = 0.1;
        gridBagConstraints4.insets = new Insets(2, 4, 2, 2);
        toolbarInner.add(restoreButton, gridBagConstraints4);

        // With weightx 1.0, anchor WEST and no horizontal fill, toolbarInner stays at its own
        // width at the left edge of the toolbar.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.01;
        toolbarPanel.add(toolbarInner, gridBagConstraints);

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.fill = GridBagConstraints.BOTH;
        gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 0.001;
        mainPanel.add(toolbarPanel, gridBagConstraints11);

        splitContainer.setLayout(new GridBagLayout());
        splitContainer.setBorder(new EtchedBorder());
        // The divider starts at 200 pixels, and a resize weight of 0.5 gives each side half of any
        // later change in width.
        splitPane.setDividerLocation(200);
        splitPane.setResizeWeight(0.5);
        splitPane.setMinimumSize(new Dimension(10, 10));
        leftPanel.setLayout(new GridBagLayout());
        filterPanel.setLayout(new GridBagLayout());
        filterPanel.setMinimumSize(new Dimension(14, 28));
        filterPanel.setPreferredSize(new Dimension(68, 28));
        sourceLabel.setText("Source");
        sourceLabel.setMaximumSize(new Dimension(3333, 3333));
        sourceLabel.setMinimumSize(new Dimension(40, 22));
        sourceLabel.setPreferredSize(new Dimension(80, 22));
        sourceLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        // filterPanel columns are the label (0.4), filter field (0.3) and host combo (0.5). Of 120
        // extra pixels, they get 40, 30 and 50.
        GridBagConstraints gridBagConstraints261 = new GridBagConstraints();
        gridBagConstraints261.gridx = 0;
        gridBagConstraints261.gridy = 0;
        gridBagConstraints261.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints261.anchor = GridBagConstraints.WEST;
        gridBagConstraints261.weightx = 0.4;
        gridBagConstraints261.weighty = 1.0;
        gridBagConstraints261.insets = new Insets(2, 4, 2, 2);
        filterPanel.add(sourceLabel, gridBagConstraints261);

        hostCombo.setMinimumSize(new Dimension(40, 25));
        hostCombo.setPreferredSize(new Dimension(80, 25));
        // Host changes go to onHostChanged, which returns while updating is true.
        hostCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onHostChanged(evt);
            }
        });
        GridBagConstraints gridBagConstraints281 = new GridBagConstraints();
        gridBagConstraints281.gridx = 2;
        gridBagConstraints281.gridy = 0;
        gridBagConstraints281.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints281.anchor = GridBagConstraints.EAST;
        gridBagConstraints281.weightx = 0.5;
        gridBagConstraints281.weighty = 1.0;
        gridBagConstraints281.insets = new Insets(4, 4, 4, 4);
        filterPanel.add(hostCombo, gridBagConstraints281);

        // The filter text is bold, red and right-aligned; per the tooltip, a leading ! inverts the
        // pattern.
        filterField.setFont(new Font("Dialog", Font.BOLD, 12));
        filterField.setForeground(new Color(255, 51, 51));
        filterField.setHorizontalAlignment(SwingConstants.RIGHT);
        filterField.setToolTipText("File name filter pattern. Use \"Regular Exression\". Leading ! inverts pattern.");
        filterField.setBorder(new LineBorder(new Color(153, 153, 153)));
        filterField.setMinimumSize(new Dimension(40, 25));
        filterField.setPreferredSize(new Dimension(80, 25));
        // Enter confirms the pattern and reloads the source tree; focus and mouse listeners only
        // change the field's style.
        filterField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onFilterEntered(evt);
            }
        });
        filterField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                onFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                onFocusLost(evt);
            }
        });
        filterField.addMouseListener(new MouseAdapter() {
            public void mouseExited(MouseEvent evt) {
                onMouseExited(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                onMouseEntered(evt);
            }
        });
        GridBagConstraints gridBagConstraints241 = new GridBagConstraints();
        gridBagConstraints241.gridx = 1;
        gridBagConstraints241.gridy = 0;
        gridBagConstraints241.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints241.weightx = 0.3;
        gridBagConstraints241.weighty = 1.0;
        gridBagConstraints241.insets = new Insets(4, 4, 4, 4);
        filterPanel.add(filterField, gridBagConstraints241);

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = GridBagConstraints.NORTH;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.weighty = 0.001;
        leftPanel.add(filterPanel, gridBagConstraints15);

        // Starts empty; initData puts the source FileTreePanel into it.
        sourceTreeHolder.setLayout(new GridBagLayout());
        sourceTreeHolder.setBorder(new EtchedBorder());
        // The holder sits in row 1 with weighty 0.98, while the filter panel above has 0.001, so
        // almost all extra height goes to the tree.
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.fill = GridBagConstraints.BOTH;
        gridBagConstraints16.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.weighty = 0.98;
        leftPanel.add(sourceTreeHolder, gridBagConstraints16);

        splitPane.setLeftComponent(leftPanel);

        rightPanel.setLayout(new GridBagLayout());
        // Rows 0 to 4: directory label, directory field, host label, host field, and the Set
        // button.
        destInfoPanel.setLayout(new GridBagLayout());
        // Read-only; loadDestination and chooseDestination fill it from the destination session.
        destDirField.setEditable(false);
        destDirField.setHorizontalAlignment(SwingConstants.RIGHT);
        destDirField.setToolTipText("Backup destination directory");
        destDirField.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
        gridBagConstraints81.gridx = 0;
        gridBagConstraints81.gridy = 1;
        gridBagConstraints81.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints81.insets = new Insets(2, 12, 2, 12);
        gridBagConstraints81.anchor = GridBagConstraints.EAST;
        gridBagConstraints81.weightx = 1.0;
        gridBagConstraints81.weighty = 0.1;
        destInfoPanel.add(destDirField, gridBagConstraints81);

        backupDirLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        backupDirLabel.setLabelFor(getTopLevelAncestor());
        backupDirLabel.setText("Backup Directory");
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.insets = new Insets(8, 12, 2, 12);
        gridBagConstraints10.anchor = GridBagConstraints.EAST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 0.1;
        destInfoPanel.add(backupDirLabel, gridBagConstraints10);

        destHostField.setEditable(false);
        destHostField.setHorizontalAlignment(SwingConstants.RIGHT);
        destHostField.setToolTipText("Backup destination host");
        destHostField.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.insets = new Insets(2, 12, 2, 12);
        gridBagConstraints9.anchor = GridBagConstraints.EAST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 0.1;
        destInfoPanel.add(destHostField, gridBagConstraints9);

        backupHostLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        backupHostLabel.setLabelFor(getTopLevelAncestor());
        backupHostLabel.setText("Backup Host");
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 2;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.insets = new Insets(12, 12, 2, 12);
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.weighty = 0.1;
        destInfoPanel.add(backupHostLabel, gridBagConstraints12);

        chooseDirButton.setText("Set ...");
        chooseDirButton.setToolTipText("Change backup destination");
        chooseDirButton.setMargin(new Insets(2, 2, 2, 2));
        // An unbounded maximum size allows the button to be stretched.
        chooseDirButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        chooseDirButton.setMinimumSize(new Dimension(30, 26));
        chooseDirButton.setPreferredSize(new Dimension(60, 26));
        chooseDirButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chooseDestination(evt);
            }
        });
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 4;
        gridBagConstraints13.insets = new Insets(12, 8, 2, 12);
        gridBagConstraints13.anchor = GridBagConstraints.EAST;
        gridBagConstraints13.weightx = 0.2;
        gridBagConstraints13.weighty = 0.1;
        destInfoPanel.add(chooseDirButton, gridBagConstraints13);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.NORTH;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.weighty = 0.9;
        rightPanel.add(destInfoPanel, gridBagConstraints14);

        splitPane.setRightComponent(rightPanel);

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.fill = GridBagConstraints.BOTH;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.weighty = 0.98;
        splitContainer.add(splitPane, gridBagConstraints17);

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 1;
        // Spans two columns, although row 1 holds only this child.
        gridBagConstraints20.gridwidth = 2;
        gridBagConstraints20.fill = GridBagConstraints.BOTH;
        gridBagConstraints20.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.weighty = 0.98;
        gridBagConstraints20.insets = new Insets(0, 2, 2, 2);
        mainPanel.add(splitContainer, gridBagConstraints20);

        progressPanel.setLayout(new GridBagLayout());
        // A 6-pixel high bar that fills the progress panel's width.
        archiveProgressBar.setMaximumSize(new Dimension(32767, 6));
        archiveProgressBar.setMinimumSize(new Dimension(10, 6));
        archiveProgressBar.setPreferredSize(new Dimension(148, 6));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.fill = GridBagConstraints.BOTH;
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.weighty = 1.0;
        gridBagConstraints18.insets = new Insets(4, 4, 4, 4);
        progressPanel.add(archiveProgressBar, gridBagConstraints18);

        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 2;
        gridBagConstraints19.fill = GridBagConstraints.BOTH;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.weighty = 0.01;
        mainPanel.add(progressPanel, gridBagConstraints19);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(mainPanel, gridBagConstraints1);

    }

    /** Launch restore. Get Source and Destination serializable wrappers.
     */
    private void restore( ActionEvent evt) {
        // Three checks run in order, each showing an error and returning: the source host must be
        // of type LOCAL, the source host must be available, and the destination host must be
        // available.
        if( ! sourceSession.getHost().getType().equals( Host.LOCAL)) {
            AppController.showError( "Restores can only be done on Local hosts\n" +
                "Host " + sourceSession.getHost().getName() + " is a Remote host");
            return;
        }
        if( sourceSession.getHost().getServiceStatus().equals(Host.NOT_AVAILABLE)) {
            AppController.showError( "Backup server is not available");
            return;
        }
        if( destSession.getHost().getServiceStatus().equals(Host.NOT_AVAILABLE)) {
            AppController.showError( "Restore target host is not available");
            return;
        }
        // The wrappers are declared outside the try so each one that was built is closed after the
        // dialog, even if a later step threw.
        BackupSource src = null;
        BackupSource dest = null;
        try {
            // The destination wrapper is built first; if the source wrapper then fails, only the
            // destination one exists and is closed below.
            dest = new BackupSource( destSession);
            src = new BackupSource( sourceSession);
            RestoreDialog dlg = new RestoreDialog(
                AppController.getMainWindow(), dest, src, archiveProgressBar, true);
            // Modal: show returns when the dialog is closed, and only then are both sources closed.
            dlg.show();
        } catch( Exception ex) {
            log.severe( ex.getMessage());
        }
        // Closed only after the modal dialog has returned or an exception was logged.
        if( dest != null) dest.close();
        if( src != null) src.close();
    }

    /**
     * Restyles the field unless it has focus: empty text gives the parent's background and a grey
     * line border, and any text keeps the white, etched highlight so an active filter stays
     * visible.
     */
    private void refreshFieldStyle( JTextField field) {
        String val = field.getText();
        // While focused the highlight from onFocusGained stays, so a mouse exit does not undo it.
        if( field.hasFocus())
            return;
        if( val == null || val.length() == 0) {
            field.setBackground( defaultBackground);
            field.setBorder( new LineBorder( new Color( 153, 153, 153)));
        }
        else
            highlightField( field);
    }

    /**
     * White background and an etched border mark the field as active, on focus, on hover, or when
     * it holds a pattern.
     */
    private void highlightField( JTextField field) {
        field.setBackground(Color.WHITE);
        field.setBorder(new EtchedBorder());
    }

    /**
     * On focus loss and on mouse exit the style is recomputed from the text and focus state.
     */
    private void onFocusLost( FocusEvent evt) {
        JTextField field = ( JTextField)evt.getSource();
        refreshFieldStyle( field);
    }

    private void onFocusGained( FocusEvent evt) {
        JTextField field = ( JTextField)evt.getSource();
        highlightField( field);
    }

    private void onMouseExited( MouseEvent evt) {
        JTextField field = ( JTextField)evt.getSource();
        refreshFieldStyle( field);
    }

    private void onMouseEntered(MouseEvent event) {
        JTextField field = ( JTextField)event.getSource();
        highlightField(field);
    }

    /**
     * The pattern is handed to the current session before loadSource ends that session and
     * rebuilds the source tree.
     */
    private void onFilterEntered(ActionEvent event) {
        String val = filterField.getText();
        // Apply value to config
        sourceSession.setPattern( val);
        // Reload view
        loadSource();
        // Moving focus away triggers focusLost, so the field is restyled for its new text.
        filterField.transferFocus();
    }

    private void chooseDestination(ActionEvent evt) {
        try {
            Profile profile = ProfileHelper.findProfile( AppProperties.getInstance().getProperty("selected.zip.profile"));
            profile.getDestination();

            // Close existing connection, if any
            if( destSession != null) {
                // The current destination session is ended and closed before the dialog starts
                // with a fresh handler from the profile.
                destSession.sendEndSignal();
                destSession.closeSource();
            }
            destSession = new DestinationHandler( profile);
            // A one-element array lets the modal dialog hand back a replacement handler; element 0
            // is read again after show returns.
            DestinationHandler[] destArray = new DestinationHandler[1];
            destArray[0] = destSession;
            // This is modal, shows itself
            DestinationDialog dlg = new DestinationDialog(
                AppController.getMainWindow(), destArray,true);
            dlg.show();
            // show blocks until the dialog closes, so the fields below show the dialog's final
            // choice.
            destSession = destArray[0];
            destDirField.setText( destSession.getFilePath());
            String host = destSession.getHost().getName();
            destHostField.setText( host);

        } catch( Exception xcpt) {
            log.throwing( "BackupView", "setDirectoryButtonActionPerformed", xcpt);
            log.severe( xcpt.getMessage());
            xcpt.printStackTrace();
        }
    }

    /**
     * Writes the chosen host into the profile's source, checks the host when it is marked
     * unavailable, clears both selections, and reloads so the trees come from the new host.
     */
    private void onHostChanged(ActionEvent event) {
        // Ignore if combo is updating state
        if( updating) return;
        String hostName = (String)hostCombo.getSelectedItem();
        Profile profile = ProfileHelper.findProfile( AppProperties.getInstance().getProperty("selected.zip.profile"));
        profile.getSource().setHost( hostName);
        // Check host on change
        Host hostObj = AppController.getAppModel().getHost( hostName);
        // checkHost receives the host's data object only when its status is NOT_AVAILABLE;
        // available hosts are used as they are.
        if( hostObj.getServiceStatus().equals(Host.NOT_AVAILABLE))
            Host.checkHost( hostObj.getDataHost());
        hostCombo.setToolTipText("Host name \"" + hostName + "\"");
        // Remove selections
        sourceView.getTree().setSelectionPath( null);
        sourceSession.setSelection( null, null);

        // Reload tree, data will be fetched from new host because source.host has changed
        reload();
    }

    /**
     * Refresh reruns reload, which rebuilds both sessions and trees from the saved profile.
     */
    private void onRefreshClicked(ActionEvent event) {
        // Ignore if combo is updating state
        if( updating) return;
        reload();
    }

    /**
     * Saves the newly selected profile name and reloads; a null selection, which occurs when items
     * are removed until the combo is empty, is ignored.
     */
    private void onProfileChanged(ActionEvent event) {
        // Ignore if combo is updating state
        if( updating) return;
        String profileName = ( String)profileCombo.getSelectedItem();
        if( profileName == null)
            return;
        profileCombo.setToolTipText( "Profile name \"" + profileName + "\"");
        try {
            ProfileHelper.findProfile( profileName);
            // The name is stored before reload because reload and both loaders read the profile
            // from this property.
            AppProperties.getInstance().setProperty("selected.zip.profile", profileName);
            // Cleaning will be done in reload() method;
            reload();
        } catch( Exception xcpt) {
            log.severe( xcpt.getMessage());
        }
    }

    /**
     * Unlike the Escape binding, a click is ignored while updating is true.
     */
    private void onStopClicked( ActionEvent evt) {
        // Ignore if combo is updating state
        if( updating) return;
        // No-operation if cancelToken is null
        if( cancelToken != null)
            cancelToken.markInterrupted();
    }

    /**
     * false locks every input except Stop, which stays enabled during a run so it can be
     * cancelled.
     */
    private void setControlsEnabled( boolean flag) {
        // Lock main UI during start or stop state
        startButton.setEnabled( flag);
        refreshButton.setEnabled( flag);
        profileCombo.setEnabled( flag);
        sourceView.setTreeEnabled( flag);
        destView.setTreeEnabled( flag);
        filterField.setEnabled( flag);
        hostCombo.setEnabled( flag);
        restoreButton.setEnabled( flag);
        chooseDirButton.setEnabled( flag);
        // The main window's tab switch receives the opposite value: true while the panel's
        // controls are locked.
        AppController.getMainWindow().setTabsEnabled( MainWindow.TAB_ARCHIVE, ! flag);
    }

    /**
     * Runs the whole backup on a new thread: engine creation under the panel's lock, progress
     * listeners, a fresh cancel token, execution, then cleanup.
     */
    private void startBackupThread() {
        Thread zipThread = new Thread( new Runnable () {
            public void run() {
                // Check and assignment hold the panel's lock, so a second start waits for the
                // engine and is then refused.
                synchronized( BackupPanel.this) {
                    // Ignore duplicate start
                    if( zipEngine != null) {
                        log.warning("Another backup session is active");
                        overwrite = false;
                        return;
                    }

                    // Controls are locked before the engine is created; a RemoteException undoes
                    // this, clears the engine and overwrite, and zeroes both bars.
                    setControlsEnabled( false);
                    try {
                        zipEngine = new ZipEngine( sourceSession, destSession, overwrite);
                    } catch( RemoteException rex) {
                        log.severe( rex.getMessage());
                        rex.printStackTrace();
                        setControlsEnabled( true);
                        zipEngine = null;
                        overwrite = false;
                        archiveProgressBar.setValue( 0);
                        progressBar.setValue( 0);
                        return;
                    }
                }

                // Each listener drives one bar, so the panel's bar and the external one show the
                // same progress.
                zipEngine.addProgressEventListener( new ProgressBarListener( false, archiveProgressBar));
                zipEngine.addProgressEventListener( new ProgressBarListener( false, progressBar));

                ReadRetryPrompt interact = new ReadRetryPrompt( false);
                // Created before execution of each backup request
                cancelToken = new InterruptState();

                // A new token per run means a cancel left over from an earlier run cannot stop
                // this one. A cancel (BackupException) only logs a warning; a TransferException
                // is shown to the user in a dialog.
                try {
                    zipEngine.executeZipBackup( cancelToken, interact);
                } catch( BackupException cex) {
                    log.warning( "Execution interrupted");
                } catch( TransferException ex) {
                    JOptionPane.showMessageDialog(
                        MainWindow.getInstance(),
                        "Backup Error: " + ex.getMessage(),
                        "BackupSW Error Notification",
                        JOptionPane.ERROR_MESSAGE);
                } catch( Exception ex) {
                    ex.printStackTrace();
                }
                // Runs after success and after every caught outcome, so the next start is
                // accepted, and it resets overwrite to false.
                zipEngine = null;
                overwrite = false;

                // Controls are unlocked and both bars zeroed only after the engine has been
                // cleared.
                setControlsEnabled( true);
                archiveProgressBar.setValue( 0);
                progressBar.setValue( 0);
            }
        });
        zipThread.start();
    }

    /**
     * The start path for automatic backups: overwrite is set to true before the thread starts, and
     * the thread reads it when creating the engine. There is no updating check here.
     */
    public void startBackup() {
        // Called on automatic backups
        overwrite = true;
        try {
            // A null profile for the saved name logs an error and starts nothing.
            Profile profile = ProfileHelper.findProfile( AppProperties.getInstance().getProperty("selected.zip.profile"));
            if( profile == null) {
                log.severe( "Current Profile is not set");
                return;
            }
            startBackupThread();
        } catch( Exception xcpt) {
            log.severe( xcpt.getMessage());
        }
    }

    /**
     * The same as startBackup, but ignored while updating and without setting overwrite, so the
     * run uses false.
     */
    private void onBackupClicked(ActionEvent event) {
        if( updating) return;
        try {
            Profile profile = ProfileHelper.findProfile( AppProperties.getInstance().getProperty("selected.zip.profile"));
            if( profile == null) {
                log.severe( "Current Profile is not set");
                return;
            }
            startBackupThread();
        } catch( Exception xcpt) {
            log.severe( xcpt.getMessage());
        }
    }

    /** Free resources on application shutdown. */
    public void releaseResources() {
        // Both disconnects share one try, so an exception from the source disconnect skips the
        // destination one; the exception is printed to standard output.
        try {
            if( sourceSession != null) {
                sourceSession.getProvider().disconnect();
            }
            if( destSession != null) {
                destSession.getProvider().disconnect();
            }
        } catch( Exception ex) {
            System.out.println("" + ex.getClass() + ", " + ex.getMessage());
        }
    }

    /**
     * Widgets created in initComponents, which the constructor calls first, so they are non-null
     * by the time initData and any handler run.
     */
    private javax.swing.JTextField destDirField;
    private javax.swing.JTextField destHostField;
    private javax.swing.JPanel splitContainer;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel rightPanel;
    private javax.swing.JLabel sourceLabel;
    private javax.swing.JLabel backupDirLabel;
    private javax.swing.JLabel backupHostLabel;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JPanel filterPanel;
    private javax.swing.JPanel destInfoPanel;
    private javax.swing.JComboBox profileCombo;
    private javax.swing.JProgressBar archiveProgressBar;
    private javax.swing.JPanel progressPanel;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton restoreButton;
    private javax.swing.JButton chooseDirButton;
    private javax.swing.JPanel sourceTreeHolder;
    private javax.swing.JTextField filterField;
    private javax.swing.JSplitPane splitPane;
    private javax.swing.JComboBox hostCombo;
    private javax.swing.JButton startButton;
    private javax.swing.JButton stopButton;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.JPanel toolbarInner;

}
