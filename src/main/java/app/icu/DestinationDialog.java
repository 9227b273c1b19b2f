/*
 * Presents a dialog for choosing the archive host and a destination directory on it, working
 * through the handler held in `destinations[0]`. `loadTree` lists the roots of that handler's
 * remote file service, builds the directory tree, selects any stored display path and fills the
 * host combo. After that, tree selections write the chosen directory back into the handler.
 * Picking another host runs `applyHost`, which rewrites the selected profile's destination host
 * and calls `reloadDestination` to replace the handler and the tree model. The `loading` flag is
 * raised around every programmatic combo change so that those action events are not taken as host
 * picks.
 */
package app.icu;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import app.common.AppProperties;
import app.common.Util;
import vv.data.Destination;
import vv.data.DisplayPath;
import vv.data.Profile;

/**
 * The Class DestinationDialog implements a dialog used to select the destination directory and
 * the archive host.
 */
public class DestinationDialog extends javax.swing.JDialog {

    /** The destination handler. */
    DestinationHandler[] destinations = null;

    /** The log. */
    Logger log = Logger.getLogger("vv.backupsw");

    /** The loading. */
    boolean loading = true;;

    /** The tree. */
    FileTreePanel tree = null;

    /** The root node. */
    DirectoryTreeNode rootNode = null;

    /**
     * Instantiates a new destination dialog.
     * 
     * @param parent the parent
     * @param dest the dest
     * @param modal the modal
     */
    public DestinationDialog(java.awt.Frame parent, DestinationHandler[] dest, boolean modal) {
        // `initComponents` must run before `loadTree`, because `loadTree` adds the tree to
        // `treePanel` and sets `hostCombo`'s model, and both are created there. `setSize` then
        // replaces the size chosen by `pack` with a fixed 400x400.
        super(parent, modal);
        this.destinations = dest;
        initComponents();
        loadTree();
        setSize(400, 400);
        setLocationRelativeTo(parent);
    }

    /**
     * Load tree view.
     */
    public void loadTree()
    {
        try {
            // The wait cursor is set on the main window, not on this dialog, while the remote
            // roots are fetched.
            MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Stays true until the combo has been filled and selected below, so `applyHost`
            // ignores the action events that this setup fires.
            loading = true;
            // Only slot 0 of the array is used. `reloadDestination` later swaps a new handler into
            // that same slot, so every holder of the array sees the current handler.
            FileSystemService remote = destinations[0].getProvider();
            // A host whose roots cannot be listed gets an empty tree, as in reloadDestination, and
            // the rest of the dialog is still set up, so another host can be picked.
            DefaultTreeModel rootModel = new DefaultTreeModel(null);
            try {
                String[] root = remote.getRoots();
                log.finest("Destination root count " + root.length);
                // Only the first listed root becomes the tree root; any other roots are not shown.
                PathNode rootNode = remote.getFileNode(root[0]);
                this.rootNode = new DirectoryTreeNode(rootNode, remote);
                rootModel = new DefaultTreeModel(this.rootNode);
            }
            catch (RemoteException ex) {
                log.throwing("BackupView", "initCustom", ex);
                log.severe(ex.getMessage());
                ex.printStackTrace();
            }
            catch (ProviderException ex) {
                log.throwing("BackupView", "initCustom", ex);
                log.severe(ex.getMessage());
                ex.printStackTrace();
            }
            tree = new FileTreePanel(rootModel, true);
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.insets = new Insets(2, 2, 2, 2);
            treePanel.add(tree, gbc);
            // `GridBagLayout` falls back to minimum sizes when the panel is smaller than the
            // preferred sizes, and a 10x10 minimum lets the tree shrink with the dialog.
            tree.setMinimumSize(new Dimension(10, 10));
            // Single selection makes the one selection path read by the listener below the whole
            // chosen directory.
            tree.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            tree.getTree().setExpandsSelectedPaths(true);
            DisplayPath dp = destinations[0].getDisplayPath();
            // The stored display path is only converted into a tree path when a root exists, since
            // an empty model has nothing to select.
            if (dp != null && rootModel.getRoot() != null) {
                TreePath tp = PathConverter.toTreePath(tree.getTree(), dp);
                JTree jtree = tree.getTree();
                jtree.setSelectionPath(tp);
                jtree.scrollPathToVisible(tp);
            }
            if (dp != null) log.fine("Destination directory is " + Util.describePath(dp));

            MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // The listener is registered after the initial selection above, so restoring the
            // stored path does not write it back into the handler.
            tree.getTree().addTreeSelectionListener(new TreeSelectionListener() {

                public void valueChanged(TreeSelectionEvent tse) {
                    log.finest("Destination property change: " + tse.getPath());
                    // A removal event clears the handler's directory. For example, `applyHost`
                    // clearing the selection arrives here with `isAddedPath()` false.
                    if (!tse.isAddedPath()) {
                        destinations[0].setDirectory(null, null);
                        return;
                    }
                    // Reads the tree's current selection rather than the event path; with single
                    // selection the two are the same node.
                    JTree tree = ((JTree)tse.getSource());
                    javax.swing.tree.TreePath lastPath = tree.getSelectionPath();
                    Object o = lastPath.getLastPathComponent();
                    DirectoryTreeNode node = (DirectoryTreeNode)o;
                    PathNode pathNode = node.getPathNode();
                    // Both the raw path and its display form are stored, and `getDisplayPath`
                    // later gives the display form back so the selection can be restored.
                    destinations[0].setDirectory(pathNode.path, PathConverter.toDisplayPath(lastPath));
                }
            });
            Vector hosts = AppController.getAppModel().getHostNames();
            hostCombo.setModel(new DefaultComboBoxModel<String>(hosts));
            // The host shown is taken from the profile named by the `selected.zip.profile`
            // property, not from the handler.
            String profName = AppProperties.getInstance().getProperty("selected.zip.profile");
            Profile prof = ProfileHelper.findProfile(profName);
            // `setSelectedItem` fires an action event, and `applyHost` returns early because
            // `loading` is still true here.
            hostCombo.setSelectedItem(prof.getDestination().getHost());
            hostCombo.setToolTipText(prof.getDestination().getHost());
            loading = false;
            this.setTitle("Archive Destination");
        }
        catch (Exception ex) {
            log.throwing("BackupView", "initCustom", ex);
            log.severe(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Re-initialize the directory model and tree structure when the host selection changes.
     */
    public void reloadDestination()
    {
      // Blocks `applyHost` while `hostCombo` is re-selected at the end of this method.
      loading = true;
      MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      AppProperties appProps = AppProperties.getInstance();
      String profName = appProps.getProperty("selected.zip.profile");
      try {
        Profile profile = ProfileHelper.findProfile(profName);
        log.fine("Loading Destination for Profile \"" + profile.getName() + "\"");
        profile.getDestination();
        // The previous handler receives its end signal and has its source closed before a new
        // handler built from the profile takes its slot.
        if (destinations[0] != null) {
          destinations[0].sendEndSignal();
          destinations[0].closeSource();
        }
        // The profile already carries the new host, because `applyHost` wrote it before calling
        // here.
        destinations[0] = new DestinationHandler(profile);
      // connect to the remote file service provider on this host
      try {
        FileSystemService remote = destinations[0].getProvider();
        String[] root = remote.getRoots();
        log.finest("Destination root count " + root.length);
        PathNode rootNode = remote.getFileNode(root[0]);
        this.rootNode = new DirectoryTreeNode(rootNode, remote);
        DefaultTreeModel rootModel = new DefaultTreeModel(this.rootNode);
        // The existing `FileTreePanel` keeps its listener and only its model is swapped, unlike
        // `loadTree`, which creates the panel.
        tree.setModel(rootModel);
      }
      // On a failure the old host's tree is emptied, so no directory of it is stored for the new
      // host.
      catch (RemoteException ex) {
        log.throwing("BackupDialog", "loadDestinationData", ex);
        log.severe(ex.getMessage());
        ex.printStackTrace();
        // The empty model leaves nothing of the previous host's tree to select.
        tree.setModel(new DefaultTreeModel(null));
      }
      catch (ProviderException ex) {
        log.throwing("BackupDialog", "loadDestinationData", ex);
        log.severe(ex.getMessage());
        ex.printStackTrace();
        tree.setModel(new DefaultTreeModel(null));
      }
      
      // Selecting a path here fires the still-attached tree listener, which stores the directory
      // into the new handler in slot 0.
      DisplayPath dp = destinations[0].getDisplayPath();
      if (dp != null) {
        TreePath tp = PathConverter.toTreePath(tree.getTree(), dp);
        JTree jtree = tree.getTree();
        jtree.setSelectionPath(tp);
        jtree.scrollPathToVisible(tp);
      }
      if (dp != null) log.fine("Destination directory is " + Util.describePath(dp));

      } catch (Exception ex) {
        // Any other failure is only logged, and the method still goes on to restore the combo, the
        // cursor and the flag.
        log.severe(ex.getMessage());
      } 
      // The profile is looked up again so the combo shows its destination host. The action event
      // this fires is ignored while `loading` is true.
      Profile profile = ProfileHelper.findProfile(AppProperties.getInstance().getProperty("selected.zip.profile")); 
      hostCombo.setSelectedItem(profile.getDestination().getHost());
      MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      loading = false;
      return;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        contentPanel = new javax.swing.JPanel();
        treePanel = new javax.swing.JPanel();
        buttonPanel = new javax.swing.JPanel();
        doneButton = new javax.swing.JButton();
        hostPanel = new javax.swing.JPanel();
        destinationLabel = new javax.swing.JLabel();
        hostCombo = new javax.swing.JComboBox();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Closing the window hides and disposes the dialog, exactly as the Done button does.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeWindow(evt);
            }
        });

        contentPanel.setLayout(new java.awt.GridBagLayout());

        treePanel.setLayout(new java.awt.GridBagLayout());

        treePanel.setBorder(new javax.swing.border.EtchedBorder());
        treePanel.setMinimumSize(new java.awt.Dimension(230, 250));
        treePanel.setPreferredSize(new java.awt.Dimension(250, 300));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The host row sits at `gridy` 0, the tree at 1 and the buttons at 2. The tree's `weighty`
        // of 0.9 against 0.1 for each of the others gives it most of the extra height.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.9;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        contentPanel.add(treePanel, gridBagConstraints);

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        buttonPanel.setMinimumSize(new java.awt.Dimension(39, 26));
        buttonPanel.setPreferredSize(new java.awt.Dimension(70, 30));
        doneButton.setText("Done");
        doneButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        doneButton.setMaximumSize(new java.awt.Dimension(1000, 1000));
        doneButton.setMinimumSize(new java.awt.Dimension(70, 28));
        doneButton.setPreferredSize(new java.awt.Dimension(70, 28));
        doneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                close(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        buttonPanel.add(doneButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 4);
        contentPanel.add(buttonPanel, gridBagConstraints);

        hostPanel.setLayout(new java.awt.GridBagLayout());

        hostPanel.setMinimumSize(new java.awt.Dimension(14, 30));
        hostPanel.setPreferredSize(new java.awt.Dimension(200, 30));
        destinationLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        destinationLabel.setText("Destination");
        destinationLabel.setMaximumSize(new java.awt.Dimension(100, 22));
        destinationLabel.setMinimumSize(new java.awt.Dimension(10, 22));
        destinationLabel.setPreferredSize(new java.awt.Dimension(100, 22));
        destinationLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        // The label is placed in column 1 and the combo in column 0, so the "Destination" label
        // appears to the right of the combo.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 16);
        hostPanel.add(destinationLabel, gridBagConstraints);

        hostCombo.setMinimumSize(new java.awt.Dimension(100, 25));
        hostCombo.setPreferredSize(new java.awt.Dimension(150, 25));
        // Every action event on the combo reaches `applyHost`, including those from
        // `setSelectedItem`, which is why `applyHost` checks `loading`.
        hostCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyHost(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 4);
        hostPanel.add(hostCombo, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.1;
        contentPanel.add(hostPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints);

        pack();
    }

    /**
     * Apply host.
     * 
     * @param evt the evt
     */
    private void applyHost(ActionEvent evt) {
        // Ignores combo events fired while the dialog itself is filling or re-selecting the combo.
        if (loading) return;
        String hostName = (String)hostCombo.getSelectedItem();
        AppProperties appProps = AppProperties.getInstance();
        String profName = appProps.getProperty("selected.zip.profile");
        Profile profile = ProfileHelper.findProfile(profName);
        Destination dest = profile.getDestination();
        // Changes the host on the profile object returned by `ProfileHelper`, which
        // `reloadDestination` then uses to build the new handler.
        dest.setHost(hostName);
        Host host = AppController.getAppModel().getHost(hostName);
        // A host whose status is `NOT_AVAILABLE` is checked again through its data host before its
        // tree is loaded.
        if (host.getServiceStatus().equals(Host.NOT_AVAILABLE)) Host.checkHost(host.getDataHost());
        hostCombo.setToolTipText("Host name \"" + hostName + "\"");
        // If a node was selected, this fires the listener's removal branch. If nothing was
        // selected, no event fires, so the next line clears the old handler's directory in either
        // case.
        tree.getTree().setSelectionPath(null);  // clean up remains of old tree for old Profile
        destinations[0].setDirectory(null, null);  // clean up remains of old directory name from old host
        reloadDestination();
    }

    /**
     * Close.
     * 
     * @param evt the evt
     */
    private void close(ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * Close window.
     * 
     * @param evt the evt
     */
    private void closeWindow(java.awt.event.WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    /** The button panel. */
    private javax.swing.JPanel buttonPanel;

    /** The content panel. */
    private javax.swing.JPanel contentPanel;

    /** The destination label. */
    private javax.swing.JLabel destinationLabel;

    /** The done button. */
    private javax.swing.JButton doneButton;

    /** The host combo. */
    private javax.swing.JComboBox hostCombo;

    /** The host panel. */
    private javax.swing.JPanel hostPanel;

    /** The tree panel. */
    private javax.swing.JPanel treePanel;
}
