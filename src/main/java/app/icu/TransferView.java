/*
 * Swing panel that lets the user pick a transfer profile, browse the source and destination file
 * trees for it, and run the transfer on a background thread. The chosen profile name lives in the
 * application property selected.transfer.profile; reloadSelection reads it, closes and reopens a
 * source session and a destination handler, rebuilds both tree models and restores their saved
 * selections. The suppressEvents flag is raised around programmatic changes to the boxes and
 * trees, so the listeners act only on user input. Tree selections flow into the sessions, and a
 * running engine is stopped through an InterruptState that the stop button and Escape mark.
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

import app.common.InterruptState;
import app.common.AppProperties;
import app.common.Util;
import vv.data.Destination;
import vv.data.DisplayPath;
import vv.data.Profile;
import vv.data.Source;
import vv.data.User;

/**
 * The methods refreshProfiles, refreshHosts, reloadSelection, loadSourceData, loadDestinationData
 * and closeSessions are public; the remaining handlers are private and are reached only through
 * the listeners registered in initComponents and initViews.
 */
public class TransferView extends JPanel
{
    /**
     * Non-null only while a transfer runs. startTransfer sets it under the view's lock and clears
     * it when the run ends, and a start that finds it set is refused.
     */
    TransferEngine      transferEngine     = null;
    /**
     * Source side of the current profile. loadSourceData ends and closes the previous one before
     * replacing it, and the source tree listener feeds it the selected paths.
     */
    SourceSession       sourceSession      = null;
    /**
     * Destination side of the current profile. It is replaced in loadDestinationData after
     * sendEndSignal and closeSource, and it receives the chosen directory from the destination
     * tree listener and the host handler.
     */
    DestinationHandler  destinationSession = null;
    /**
     * Root nodes of the tree models last built by the load methods. They keep their previous
     * values if a provider call fails before the new node is assigned.
     */
    DirectoryTreeNode   sourceRoot         = null;
    DirectoryTreeNode   destinationRoot    = null;
    Logger              logger             = Logger.getLogger("vv.backupsw");
    FileTreePanel       sourceView;
    FileTreePanel       destinationView;
    /**
     * Created fresh for each transfer in startTransfer. The stop button and the Escape action only
     * call markInterrupted on it, and they do nothing while it is still null before the first run.
     */
    InterruptState      cancelToken        = null;
    /**
     * Starts true so that listeners firing during construction are ignored. The load methods and
     * reloadSelection raise it while they set boxes and tree selections, and they clear it when
     * done.
     */
    boolean             suppressEvents     = true;
    /**
     * Bar passed in by the caller. During a transfer it gets a second progress listener, and it is
     * reset to zero afterwards.
     */
    JProgressBar        progressBar;
    /**
     * Background of the filter fields' parent, captured in initViews. updateFieldStyle restores it
     * on an empty, unfocused filter.
     */
    Color               defaultBackground  = null;
    private JTextField     destinationFilter;
    private JPanel         destinationFilterPanel;
    private JPanel         toolbarButtonsPanel;
    private JLabel         sourceLabel;
    private JPanel         mainPanel;
    private JComboBox      sourceHostBox;
    private JPanel         sourceFilterRowPanel;
    private JComboBox      destinationHostBox;
    private JPanel         destinationTreePanel;
    private JPanel         destinationPanel;
    private JPanel         toolbarPanel;
    private JButton        refreshButton;
    private JPanel         sourceTreePanel;
    private JLabel         destinationLabel;
    private JPanel         treesPanel;
    private JButton        startButton;
    private JButton        stopButton;
    private JPanel         sourcePanel;
    private JSplitPane     splitPane;
    private JComboBox      profileBox;
    private JProgressBar   transferProgressBar;
    private JPanel         progressPanel;
    private JTextField     sourceFilter;

    /**
     * Order matters here. initComponents creates the widgets, initViews configures them and builds
     * sourceView and destinationView, and reloadSelection needs both views to load the trees.
     * progressBar is stored last because only startTransfer reads it. An exception from initViews,
     * such as no transfer profile, aborts construction.
     */
    public TransferView(JProgressBar progressBar) throws Exception
    {
        // Raised before any widget exists, so the listeners added in initComponents and initViews
        // stay silent while the initial selections are made.
        suppressEvents = true;
        initComponents();
        initViews();
        reloadSelection();
        // From here on, listener events are treated as user actions.
        suppressEvents = false;
        this.progressBar = progressBar;
    }

    /**
     * Builds the profile and host boxes, puts placeholder trees in place and wires the listeners.
     * Throws if no profile is a transfer operation, which makes construction fail.
     */
    public void initViews() 
    throws Exception
    {
        // Also set when the main window re-initialises the view, so the host handlers stay quiet.
        suppressEvents = true;
        // Places the divider at half of the pane's current width.
        splitPane.setDividerLocation(0.5d);
        // The boxes are not editable, so only names from their models can be chosen; the handlers
        // look the chosen name up as a profile or a host.
        profileBox.setEditable(false);
        sourceHostBox.setEditable(false);
        destinationHostBox.setEditable(false);
        // The list read here holds all of the user's profiles, including operations that are not
        // transfers.
        ConfigStore cs = AppController.getAppModel();
        List avProfile = cs.getUser().getProfile();
        // All profile names are loaded, and the ones that are not transfer operations are then
        // removed by name.
        DefaultComboBoxModel cbm = new DefaultComboBoxModel(ProfileHelper.getProfileNames(avProfile));
        profileBox.setModel(cbm);
        AppProperties appConf = AppProperties.getInstance();
        // Example: profiles Daily (a transfer) and Sync (not a transfer) start in the box as
        // Daily, Sync, and this loop leaves only Daily.
        for(int i=0;i<avProfile.size();i++)
        {
            Profile p = (Profile)avProfile.get(i);
            if(!ProfileHelper.isTransferOperation(p))
            cbm.removeElement(p.getName());
        }
        // An empty box leaves the view with nothing to load. The exception leaves initViews, and
        // the constructor, before any tree or listener is set up.
        if(cbm.getSize() == 0)
        {
            String errorMsg = "There are no Profiles of type Transfer";
            logger.severe(errorMsg);
            Exception e = new Exception(errorMsg);
            e.printStackTrace();
            throw e;
        }
        // The saved name is selected only if it is still in the box. If it is missing, the box
        // keeps its current entry: a DefaultComboBoxModel selects its first element when built and
        // moves to a remaining element when the selected one is removed.
        String profileName = appConf.getProperty("selected.transfer.profile");
        if(profileName != null)
        {
            for(int i=0;i<cbm.getSize();i++)
            {
                String element = (String)cbm.getElementAt(i);
                if(profileName.equals(element))
                {
                    profileBox.setSelectedItem(profileName);
                    break;
                }
            }
        }
        else if(cbm.getSize() > 0)
        {
            profileBox.setSelectedIndex(0);
        }
        // Writes back whatever the box now shows. A saved name that no longer exists is replaced,
        // so the findProfile calls later in this method and in reloadSelection see a transfer
        // profile.
        appConf.setProperty("selected.transfer.profile", (String)profileBox.getSelectedItem());
        profileBox.setToolTipText((String)profileBox.getSelectedItem());
        // Placeholder tree shown until the profile's file systems are loaded
        FileSystemService netSource;
        try
        {
            // Only the first root of the placeholder provider is used, as with the real providers
            // in the load methods.
            netSource = new NullFileSource();
            PathNode pn = netSource.getFileNode(netSource.getRoots()[0]);
            DirectoryTreeNode placeholderRoot = new DirectoryTreeNode(pn, netSource);
            DefaultTreeModel dtm = new DefaultTreeModel(placeholderRoot);
            // Both views start on the same placeholder model; loadSourceData and
            // loadDestinationData later give each view its own model through setModel.
            sourceView = new FileTreePanel(dtm, false);
            destinationView = new FileTreePanel(dtm, true);
        }
        catch(RemoteException e) {}
        catch(ProviderException e) {}
        // These constraints let the tree fill its panel in both directions. removeAll comes first
        // so that a second call of initViews does not stack another tree in the same panel.
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1.0D;
        gc.weighty = 1.0D;
        gc.insets = new Insets(2, 2, 2, 2);
        sourceTreePanel.removeAll();
        sourceTreePanel.add(sourceView, gc);
        // Same constraints for the destination side, held in a separate object.
        GridBagConstraints dgc = new GridBagConstraints();
        dgc.gridx = 0;
        dgc.gridy = 0;
        dgc.anchor = GridBagConstraints.CENTER;
        dgc.fill = GridBagConstraints.BOTH;
        dgc.weightx = 1.0D;
        dgc.weighty = 1.0D;
        dgc.insets = new Insets(2, 2, 2, 2);
        destinationTreePanel.removeAll();
        destinationTreePanel.add(destinationView, dgc);
        // Small minimum sizes let the divider move close to either edge without the layout
        // refusing to shrink a side.
        sourceView.setMinimumSize(new Dimension(10, 10));
        destinationView.setMinimumSize(new Dimension(10, 10));
        splitPane.setMinimumSize(new Dimension(10, 10));
        // Several sources can be picked. The destination allows a single selection, because
        // setDirectory takes one path.
        sourceView.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        sourceView.getTree().setExpandsSelectedPaths(true);
        destinationView.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        destinationView.getTree().setExpandsSelectedPaths(true);
        // The full current selection is read from the tree, not just the paths the event changed,
        // so the session receives every selected source each time. Example: selecting one folder
        // and then adding a second with a modifier click passes both folders.
        sourceView.getTree().addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent event)
            {
                if(suppressEvents)
                    return;
                JTree source = (JTree)event.getSource();
                logger.finest("Source property change: " + event.getPaths());
                TreePath selected[] = source.getSelectionPaths();
                String selectedPaths[] = PathConverter.toNames(selected, event);
                sourceSession.setSelection(selectedPaths, PathConverter.toDisplayPaths(selected));
            }

        }
);
        // A removal clears the session's directory with two nulls. An addition takes the node at
        // the end of the current selection path and passes its raw path together with a display
        // path. The log line runs even while events are suppressed.
        destinationView.getTree().addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent event)
            {
                logger.finest("Destination property change: " + event.getPath());
                if(suppressEvents)
                    return;
                if(!event.isAddedPath())
                {
                    destinationSession.setDirectory(null, null);
                } else
                {
                    JTree source = (JTree)event.getSource();
                    TreePath treePath = source.getSelectionPath();
                    DirectoryTreeNode dtn = (DirectoryTreeNode)treePath.getLastPathComponent();
                    PathNode pn = dtn.getPathNode();
                    destinationSession.setDirectory(pn.path, PathConverter.toDisplayPath(treePath));
                }
            }
       }
);
        // Each host box gets its own model, so picking a host on one side does not move the
        // selection on the other; both boxes list the same host names.
        Vector sources = cs.getHostNames();
        cbm = new DefaultComboBoxModel(sources);
        sourceHostBox.setModel(cbm);
        Vector destinations = cs.getHostNames();
        cbm = new DefaultComboBoxModel(destinations);
        destinationHostBox.setModel(cbm);
        // These selections run while suppressEvents is still true, so the host handlers do not
        // rewrite the profile here.
        Profile selected = ProfileHelper.findProfile(appConf.getProperty("selected.transfer.profile"));
        sourceHostBox.setSelectedItem(selected.getSource().getHost());
        destinationHostBox.setSelectedItem(selected.getDestination().getHost());
        sourceHostBox.setToolTipText(selected.getSource().getHost());
        destinationHostBox.setToolTipText(selected.getDestination().getHost());
        // The filters start flat against their parent; updateFieldStyle and setActiveStyle switch
        // between this look and a white field.
        defaultBackground = sourceFilter.getParent().getBackground();
        sourceFilter.setBackground(defaultBackground);
        destinationFilter.setBackground(defaultBackground);
        // Same effect as the stop button, but without the suppressEvents check, so Escape works
        // even while the panel is updating itself.
        AbstractAction stopExecution = new AbstractAction() {

            public void actionPerformed(ActionEvent event)
            {
                if(cancelToken != null)
                    cancelToken.markInterrupted();
            }

        }
;
        // Escape interrupts a running transfer
        String stopKey = "stop execution";
        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever child has focus.
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), stopKey);
        getActionMap().put(stopKey, stopExecution);
    }

    /**
     * Brings the whole panel back in line with the saved profile: it selects the profile in the
     * box, reopens both sides and restyles both filters. It is called by the constructor, by the
     * refresh button, and after a profile or host change.
     */
    public void reloadSelection()
    {
        // Suppression keeps setSelectedItem from firing onProfileChanged, which would reload again
        // through this same method.
        suppressEvents = true;
        Profile selected = ProfileHelper.findProfile(AppProperties.getInstance().getProperty("selected.transfer.profile"));
        profileBox.setSelectedItem(selected.getName());
        // Cleared before the loads, which raise and clear the flag themselves.
        suppressEvents = false;
        loadSourceData();
        loadDestinationData();
        // Runs after the loads because they replace the filter text with the profile's patterns,
        // and the style depends on whether that text is empty.
        updateFieldStyle(sourceFilter);
        updateFieldStyle(destinationFilter);
    }

    /**
     * Shows a wait cursor, closes the previous source session, opens a new one from the saved
     * profile and replaces the source tree model. A failing provider call is logged and leaves the
     * old model in the tree. Any other exception is logged by the outer catch. In every case the
     * host box, the cursor and suppressEvents are still restored at the end.
     */
    public void loadSourceData()
    {
        suppressEvents = true;
        MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String profileName = AppProperties.getInstance().getProperty("selected.transfer.profile");
        try
        {
            Profile profile = ProfileHelper.findProfile(profileName);
            logger.fine("Loading Source for Profile \"" + profile.getName() + "\"");
            Source source = profile.getSource();
            FileSystemService sourceFiles = null;
            // The old session is ended and closed before the new one is created, so the view never
            // holds two open source sessions at once.
            if(sourceSession != null)
            {
                sourceSession.endSession();
                sourceSession.closeSource();
                sourceSession = null;
            }
            // The filter shows the pattern stored in the profile's Source, which overwrites any
            // text typed but not confirmed with Enter.
            sourceFilter.setText(source.getPattern());
            sourceSession = new SourceSession(profile);
            try
            {
                sourceFiles = sourceSession.getProvider();
                String roots[] = sourceFiles.getRoots();
                logger.finest("Source root count " + roots.length);
                // Only the first root becomes the tree root; with two roots, the second is not
                // shown.
                PathNode pn = sourceFiles.getFileNode(roots[0]);
                sourceRoot = new DirectoryTreeNode(pn, sourceFiles);
                DefaultTreeModel dtm = new DefaultTreeModel(sourceRoot);
                sourceView.setModel(dtm);
            }
            catch(RemoteException e)
            {
                logger.throwing("BackupView", "loadSourceData", e);
                logger.severe(e.getMessage());
                e.printStackTrace();
            }
            catch(ProviderException e)
            {
                logger.throwing("BackupView", "loadSourceData", e);
                logger.severe(e.getMessage());
                e.printStackTrace();
            }
            // Selections saved in the new session are turned back into tree paths on the new
            // model. The length check protects treePaths[0], which is used for scrolling.
            DisplayPath savedPaths[] = sourceSession.getSelectedPaths();
            if(savedPaths != null)
            {
                for(int i = 0; i < savedPaths.length; i++)
                    logger.fine("Source file " + savedPaths[i]);

            }
            if(savedPaths != null && savedPaths.length > 0)
            {
                TreePath treePaths[] = PathConverter.toTreePaths(sourceView.getTree(), savedPaths);
                JTree tree = sourceView.getTree();
                tree.setSelectionPaths(treePaths);
                tree.scrollPathToVisible(treePaths[0]);
            }
        }
        catch(Exception e)
        {
            logger.severe(e.getMessage());
        }
        // Selecting the host while suppressEvents is true keeps onSourceHostChanged from running
        // and reloading again.
        Profile selected = ProfileHelper.findProfile(AppProperties.getInstance().getProperty("selected.transfer.profile"));
        sourceHostBox.setSelectedItem(selected.getSource().getHost());
        logger.fine("Loaded filesystem");
        MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        suppressEvents = false;
    }

    /**
     * Mirror of loadSourceData for the destination. It uses sendEndSignal instead of endSession,
     * and it restores one directory instead of a list of selected paths.
     */
    public void loadDestinationData()
    {
        suppressEvents = true;
        MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String profileName = AppProperties.getInstance().getProperty("selected.transfer.profile");
        try
        {
            Profile profile = ProfileHelper.findProfile(profileName);
            logger.fine("Loading Destination for Profile \"" + profile.getName() + "\"");
            Destination destination = profile.getDestination();
            FileSystemService destinationFiles = null;
            if(destinationSession != null)
            {
                destinationSession.sendEndSignal();
                destinationSession.closeSource();
                destinationSession = null;
            }
            destinationFilter.setText(destination.getPattern());
            destinationSession = new DestinationHandler(profile);
            try
            {
                destinationFiles = destinationSession.getProvider();
                String roots[] = destinationFiles.getRoots();
                logger.finest("Destination root count " + roots.length);
                PathNode pn = destinationFiles.getFileNode(roots[0]);
                destinationRoot = new DirectoryTreeNode(pn, destinationFiles);
                DefaultTreeModel dtm = new DefaultTreeModel(destinationRoot);
                destinationView.setModel(dtm);
            }
            catch(RemoteException e)
            {
                logger.throwing("BackupView", "loadDestinationData", e);
                logger.severe(e.getMessage());
                e.printStackTrace();
            }
            catch(ProviderException e)
            {
                logger.throwing("BackupView", "loadDestinationData", e);
                logger.severe(e.getMessage());
                e.printStackTrace();
            }
            // Null when no directory is chosen, for example right after a host change cleared it;
            // the tree then keeps no selection.
            DisplayPath dp = destinationSession.getDisplayPath();
            if(dp != null)
            {
                TreePath tp = PathConverter.toTreePath(destinationView.getTree(), dp);
                JTree tree = destinationView.getTree();
                tree.setSelectionPath(tp);
                tree.scrollPathToVisible(tp);
            }
            if(dp != null)
                logger.fine("Destination directory is " + Util.describePath(dp));
        }
        catch(Exception e)
        {
            logger.severe(e.getMessage());
        }
        Profile selected = ProfileHelper.findProfile(AppProperties.getInstance().getProperty("selected.transfer.profile"));
        destinationHostBox.setSelectedItem(selected.getDestination().getHost());
        MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        suppressEvents = false;
    }

    /**
     * Depth-first search that returns the first JTextField among the container's descendants, or
     * null when there is none. Each child is searched fully before the next sibling, so a field
     * nested inside the first child is found ahead of a field that is the second child itself.
     */
    private JTextField findTextField(Container container, int depth)
    {
        depth++;
        String prefix = "";
        for(int i = 0; i < depth; i++)
            prefix += " ";

        for(int i = 0; i < container.getComponentCount(); i++)
        {
            Component c = container.getComponent(i);
            if(c instanceof JTextField)
                return (JTextField)c;
            JTextField tf = findTextField((Container)c, depth);
            if(tf instanceof JTextField)
                return tf;
        }

        return null;
    }
    
    /**
     * Brings the profile box in line with the user's transfer profiles by comparing counts only, so
     * equal counts return without comparing names. If the box holds more, the names not among the
     * profiles are removed: box A,B,C against profiles A,C removes B. If it holds fewer, the
     * missing names are appended: box A against A,B,C adds B and then C at the end.
     */
    public void refreshProfiles()
    throws Exception
    {
        ConfigStore cs = AppController.getAppModel();
        User user = cs.getUser();
        List avProfile = user.getProfile();
        // Names of the user's transfer profiles, in list order.
        Vector transferProfiles = new Vector();
        Iterator iterator = avProfile.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Profile profileObj = (Profile)iterator.next();
            if(ProfileHelper.isTransferOperation(profileObj))
                transferProfiles.addElement(profileObj.getName());
        } while(true);
        // Snapshot of the names the box currently holds.
        Vector boxProfiles = new Vector();
        for(int i = 0; i < profileBox.getItemCount(); i++)
            boxProfiles.addElement(profileBox.getItemAt(i));

        if(boxProfiles.size() == transferProfiles.size())
            return;
        if(boxProfiles.size() > transferProfiles.size())
        {
            boxProfiles.removeAll(transferProfiles);
            // Removing the selected name makes the box select another entry and fire its action
            // event, which reaches onProfileChanged unless suppressEvents is set.
            for(int i = 0; i < boxProfiles.size(); i++)
                profileBox.removeItem(boxProfiles.get(i));

        } else
        {
            transferProfiles.removeAll(boxProfiles);
            // Appending does not change the selected profile while the box already has one.
            for(int i = 0; i < transferProfiles.size(); i++)
                profileBox.addItem(transferProfiles.get(i));

        }
    }

    /**
     * Same count-only reconciliation as refreshProfiles, but for host names. It is measured
     * against the source box and applied to both boxes, so they keep the same entries. Example: a
     * box holding a, b, c against hosts a, c removes b from each box, and a box holding a against
     * hosts a, b adds b to each box. Removing a selected host makes that box select another and
     * fire its action event, which reaches the host handler unless suppressEvents is set.
     */
    public void refreshHosts()
    {
        ConfigStore cs = AppController.getAppModel();
        User user = cs.getUser();
        Vector boxHosts = new Vector();
        List hostList = user.getHost();
        Vector userHosts = new Vector();
        for(int i = 0; i < hostList.size(); i++)
            userHosts.addElement(((vv.data.Host)hostList.get(i)).getName());

        for(int i = 0; i < sourceHostBox.getItemCount(); i++)
            boxHosts.addElement(sourceHostBox.getItemAt(i));

        if(boxHosts.size() == userHosts.size())
            return;
        if(boxHosts.size() > userHosts.size())
        {
            boxHosts.removeAll(userHosts);
            for(int i = 0; i < boxHosts.size(); i++)
            {
                sourceHostBox.removeItem(boxHosts.get(i));
                destinationHostBox.removeItem(boxHosts.get(i));
            }

        } else
        {
            userHosts.removeAll(boxHosts);
            for(int i = 0; i < userHosts.size(); i++)
            {
                sourceHostBox.addItem(userHosts.get(i));
                destinationHostBox.addItem(userHosts.get(i));
            }

        }
    }

    /**
     * Reads the box, not the saved property. onProfileChanged writes the property whenever the
     * user picks a name, so the two normally agree.
     */
    public String getSelectedProfileName()
    {
        return (String)profileBox.getSelectedItem();
    }

    /**
     * Compares the host name with the source host and the destination host of the profile shown in
     * the box. Example: a profile reading from alpha and writing to beta gives true for alpha and
     * for beta, and false for gamma.
     */
    public boolean isHostInvolved(String host)
    {
        String currentProfileName = (String)profileBox.getSelectedItem();
        Profile chosen = ProfileHelper.findProfile(currentProfileName);
        Source s = chosen.getSource();
        if(s.getHost().equals(host))
            return true;
        if(chosen.getDestination().getHost().equals(host))
            return true;
        return false;
    }

    /**
     * Creates every widget and lays them out in three rows of mainPanel: the toolbar, the split
     * trees and the progress bar. The listeners only forward events to private handlers, which
     * decide for themselves whether to act.
     */
    private void initComponents()
    {
        mainPanel = new JPanel();
        toolbarPanel = new JPanel();
        toolbarButtonsPanel = new JPanel();
        profileBox = new JComboBox();
        startButton = new JButton();
        stopButton = new JButton();
        refreshButton = new JButton();
        treesPanel = new JPanel();
        splitPane = new JSplitPane();
        sourcePanel = new JPanel();
        sourceLabel = new JLabel();
        sourceFilterRowPanel = new JPanel();
        sourceHostBox = new JComboBox();
        sourceFilter = new JTextField();
        sourceTreePanel = new JPanel();
        destinationPanel = new JPanel();
        destinationFilterPanel = new JPanel();
        destinationLabel = new JLabel();
        destinationHostBox = new JComboBox();
        destinationFilter = new JTextField();
        destinationTreePanel = new JPanel();
        progressPanel = new JPanel();
        transferProgressBar = new JProgressBar();
        setLayout(new GridBagLayout());
        mainPanel.setLayout(new GridBagLayout());
        toolbarPanel.setLayout(new GridBagLayout());
        // The toolbar keeps a 34 pixel height; the buttons inside are 28 pixels square.
        toolbarPanel.setMinimumSize(new Dimension(135, 34));
        toolbarPanel.setPreferredSize(new Dimension(218, 34));
        toolbarButtonsPanel.setLayout(new GridBagLayout());
        toolbarButtonsPanel.setMinimumSize(new Dimension(135, 34));
        toolbarButtonsPanel.setPreferredSize(new Dimension(234, 34));
        profileBox.setMinimumSize(new Dimension(130, 25));
        profileBox.setPreferredSize(new Dimension(130, 25));
        // The box also fires an action on programmatic selections, which is why onProfileChanged
        // checks suppressEvents.
        profileBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt)
            {
                onProfileChanged(evt);
            }
        }
);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // The profile box and the three buttons share equal small weights in one row.
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.05D;
        gridBagConstraints1.weighty = 1.0D;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        toolbarButtonsPanel.add(profileBox, gridBagConstraints1);
        // Icons come from absolute classpath resources under /vv/images.
        startButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/start_backup.gif")));
        startButton.setToolTipText("Start Backup");
        startButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        startButton.setMargin(new Insets(0, 0, 0, 0));
        startButton.setMaximumSize(new Dimension(28, 28));
        startButton.setMinimumSize(new Dimension(28, 28));
        startButton.setPreferredSize(new Dimension(28, 28));
        startButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt)
            {
                onStartBackup(evt);
            }
        }
);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.05D;
        gridBagConstraints2.weighty = 0.1D;
        gridBagConstraints2.insets = new Insets(2, 2, 2, 2);
        toolbarButtonsPanel.add(startButton, gridBagConstraints2);
        stopButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/tb_stop.gif")));
        stopButton.setToolTipText("Stop Backup");
        stopButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        stopButton.setMargin(new Insets(0, 0, 0, 0));
        stopButton.setMaximumSize(new Dimension(28, 28));
        stopButton.setMinimumSize(new Dimension(28, 28));
        stopButton.setPreferredSize(new Dimension(28, 28));
        stopButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt)
            {
                onStopBackup(evt);
            }
        }
);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 0.05D;
        gridBagConstraints3.weighty = 0.1D;
        gridBagConstraints3.insets = new Insets(2, 4, 2, 2);
        toolbarButtonsPanel.add(stopButton, gridBagConstraints3);
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/Refresh24.gif")));
        refreshButton.setToolTipText("Refresh");
        refreshButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        refreshButton.setMargin(new Insets(0, 0, 0, 0));
        refreshButton.setMaximumSize(new Dimension(28, 28));
        refreshButton.setMinimumSize(new Dimension(28, 28));
        refreshButton.setPreferredSize(new Dimension(28, 28));
        refreshButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt)
            {
                onRefreshClicked(evt);
            }
        }
);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 3;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 0.05D;
        gridBagConstraints4.weighty = 0.1D;
        gridBagConstraints4.insets = new Insets(2, 4, 2, 2);
        toolbarButtonsPanel.add(refreshButton, gridBagConstraints4);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0D;
        gridBagConstraints5.weighty = 0.01D;
        // With no gridx or gridy, the button row takes the next free cell; weightx 1.0 with a west
        // anchor keeps it at the left as the toolbar widens.
        toolbarPanel.add(toolbarButtonsPanel, gridBagConstraints5);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 1.0D;
        gridBagConstraints6.weighty = 0.001D;
        // The rows of mainPanel weigh 0.001, 0.98 and 0.01. Out of a total of 0.991, the tree row
        // takes about 98.9 percent of any extra height.
        mainPanel.add(toolbarPanel, gridBagConstraints6);
        treesPanel.setLayout(new GridBagLayout());
        treesPanel.setBorder(new EtchedBorder());
        // 200 pixels is only the first divider position; initViews resets it to half the width. A
        // resize weight of 0.5 splits later growth evenly between the two trees.
        splitPane.setDividerLocation(200);
        splitPane.setResizeWeight(0.5D);
        splitPane.setMinimumSize(new Dimension(10, 10));
        sourcePanel.setLayout(new GridBagLayout());
        sourceFilterRowPanel.setLayout(new GridBagLayout());
        sourceFilterRowPanel.setMinimumSize(new Dimension(14, 28));
        sourceFilterRowPanel.setPreferredSize(new Dimension(68, 28));
        sourceLabel.setText("Source");
        sourceLabel.setMaximumSize(new Dimension(3333, 3333));
        sourceLabel.setMinimumSize(new Dimension(40, 22));
        sourceLabel.setPreferredSize(new Dimension(80, 22));
        sourceLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        // The source row runs label, filter, host box from the left. The destination row mirrors
        // it with host box, filter and a right-aligned label.
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 0.4D;
        gridBagConstraints7.weighty = 1.0D;
        gridBagConstraints7.insets = new Insets(2, 4, 2, 2);
        sourceFilterRowPanel.add(sourceLabel, gridBagConstraints7);
        sourceHostBox.setMinimumSize(new Dimension(40, 25));
        sourceHostBox.setPreferredSize(new Dimension(80, 25));
        sourceHostBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt)
            {
                onSourceHostChanged(evt);
            }
        }
);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.EAST;
        gridBagConstraints8.weightx = 0.3D;
        gridBagConstraints8.weighty = 1.0D;
        gridBagConstraints8.insets = new Insets(4, 4, 4, 4);
        sourceFilterRowPanel.add(sourceHostBox, gridBagConstraints8);
        sourceFilter.setFont(new Font("Dialog", Font.BOLD, 12));
        // Bold red text, aligned right, marks the pattern. The grey line border is the empty-field
        // look that updateFieldStyle also uses.
        sourceFilter.setForeground(new Color(255, 51, 51));
        sourceFilter.setHorizontalAlignment(SwingConstants.RIGHT);
        sourceFilter.setToolTipText("File name filter pattern. Use \"Regular Exression\". Leading ! inverts pattern.");
        sourceFilter.setBorder(new LineBorder(new Color(153, 153, 153)));
        sourceFilter.setMinimumSize(new Dimension(40, 25));
        sourceFilter.setPreferredSize(new Dimension(80, 25));
        // Pressing Enter in the filter fires this action and applies the pattern.
        sourceFilter.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt)
            {
                onSourcePatternEntered(evt);
            }
        }
);
        // Focus and mouse hover both switch the field to the active look. Leaving either one
        // restores the plain look only if the field is empty and unfocused.
        sourceFilter.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt)
            {
                onSourceFocusGained(evt);
            }

            public void focusLost(FocusEvent evt)
            {
                onSourceFocusLost(evt);
            }
        }
);
        sourceFilter.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt)
            {
                onSourceMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt)
            {
                onSourceMouseExited(evt);
            }
        }
);
        // Label 0.4, filter 0.3 and host box 0.3 share the row's extra width in that ratio; for
        // example, 100 spare pixels give 40, 30 and 30.
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.weightx = 0.3D;
        gridBagConstraints9.weighty = 1.0D;
        gridBagConstraints9.insets = new Insets(4, 4, 4, 4);
        sourceFilterRowPanel.add(sourceFilter, gridBagConstraints9);
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        // The filter row stays at the top of its side.
        gridBagConstraints10.anchor = GridBagConstraints.NORTH;
        gridBagConstraints10.weightx = 1.0D;
        gridBagConstraints10.weighty = 0.001D;
        sourcePanel.add(sourceFilterRowPanel, gridBagConstraints10);
        sourceTreePanel.setLayout(new GridBagLayout());
        sourceTreePanel.setBorder(new EtchedBorder());
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = GridBagConstraints.BOTH;
        // A weight of 0.98 against 0.001 gives the tree nearly all the height.
        gridBagConstraints11.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints11.weightx = 1.0D;
        gridBagConstraints11.weighty = 0.98D;
        sourcePanel.add(sourceTreePanel, gridBagConstraints11);
        splitPane.setLeftComponent(sourcePanel);
        destinationPanel.setLayout(new GridBagLayout());
        destinationFilterPanel.setLayout(new GridBagLayout());
        destinationFilterPanel.setMinimumSize(new Dimension(14, 28));
        destinationFilterPanel.setPreferredSize(new Dimension(68, 28));
        destinationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        destinationLabel.setText("Destination");
        destinationLabel.setMaximumSize(new Dimension(100, 22));
        destinationLabel.setMinimumSize(new Dimension(10, 22));
        destinationLabel.setPreferredSize(new Dimension(100, 22));
        destinationLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        // gridx 2 with an east anchor puts the destination label at the right end of its row.
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        gridBagConstraints12.weightx = 0.4D;
        gridBagConstraints12.weighty = 1.0D;
        gridBagConstraints12.insets = new Insets(2, 4, 2, 4);
        destinationFilterPanel.add(destinationLabel, gridBagConstraints12);
        destinationHostBox.setMinimumSize(new Dimension(40, 25));
        destinationHostBox.setPreferredSize(new Dimension(80, 25));
        destinationHostBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt)
            {
                onDestHostChanged(evt);
            }
        }
);
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 0.3D;
        gridBagConstraints13.weighty = 1.0D;
        gridBagConstraints13.insets = new Insets(4, 4, 4, 4);
        destinationFilterPanel.add(destinationHostBox, gridBagConstraints13);
        destinationFilter.setFont(new Font("Dialog", Font.BOLD, 12));
        destinationFilter.setForeground(new Color(255, 51, 51));
        destinationFilter.setHorizontalAlignment(SwingConstants.RIGHT);
        destinationFilter.setToolTipText("File name filter pattern. Use \"Regular Exression\". Leading ! inverts pattern.");
        destinationFilter.setBorder(new LineBorder(new Color(153, 153, 153)));
        destinationFilter.setMinimumSize(new Dimension(40, 25));
        destinationFilter.setPreferredSize(new Dimension(80, 25));
        destinationFilter.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt)
            {
                onDestPatternEntered(evt);
            }
        }
);
        destinationFilter.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt)
            {
                onDestFocusGained(evt);
            }

            public void focusLost(FocusEvent evt)
            {
                onDestFocusLost(evt);
            }
        }
);
        destinationFilter.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt)
            {
                onDestMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt)
            {
                onDestMouseExited(evt);
            }
        }
);
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.weightx = 0.3D;
        gridBagConstraints14.weighty = 1.0D;
        gridBagConstraints14.insets = new Insets(4, 4, 4, 4);
        destinationFilterPanel.add(destinationFilter, gridBagConstraints14);
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = GridBagConstraints.NORTH;
        gridBagConstraints15.weightx = 1.0D;
        gridBagConstraints15.weighty = 0.001D;
        destinationPanel.add(destinationFilterPanel, gridBagConstraints15);
        destinationTreePanel.setLayout(new GridBagLayout());
        destinationTreePanel.setBorder(new EtchedBorder());
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.fill = GridBagConstraints.BOTH;
        gridBagConstraints16.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints16.weightx = 1.0D;
        gridBagConstraints16.weighty = 0.98D;
        destinationPanel.add(destinationTreePanel, gridBagConstraints16);
        splitPane.setRightComponent(destinationPanel);
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.fill = GridBagConstraints.BOTH;
        gridBagConstraints17.weightx = 1.0D;
        gridBagConstraints17.weighty = 0.98D;
        treesPanel.add(splitPane, gridBagConstraints17);
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.gridwidth = 2;
        gridBagConstraints18.fill = GridBagConstraints.BOTH;
        gridBagConstraints18.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints18.weightx = 1.0D;
        gridBagConstraints18.weighty = 0.98D;
        gridBagConstraints18.insets = new Insets(0, 2, 2, 2);
        mainPanel.add(treesPanel, gridBagConstraints18);
        progressPanel.setLayout(new GridBagLayout());
        // Six pixels high, with a maximum width large enough for the bar to stretch across the
        // panel.
        transferProgressBar.setMaximumSize(new Dimension(32767, 6));
        transferProgressBar.setMinimumSize(new Dimension(10, 6));
        transferProgressBar.setPreferredSize(new Dimension(148, 6));
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.fill = GridBagConstraints.BOTH;
        gridBagConstraints19.anchor = GridBagConstraints.WEST;
        gridBagConstraints19.weightx = 1.0D;
        gridBagConstraints19.weighty = 1.0D;
        gridBagConstraints19.insets = new Insets(4, 4, 4, 4);
        progressPanel.add(transferProgressBar, gridBagConstraints19);
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 2;
        gridBagConstraints20.fill = GridBagConstraints.BOTH;
        gridBagConstraints20.weightx = 1.0D;
        gridBagConstraints20.weighty = 0.01D;
        mainPanel.add(progressPanel, gridBagConstraints20);
        // mainPanel fills the whole view, with weight 1.0 in both directions.
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.fill = GridBagConstraints.BOTH;
        gridBagConstraints22.weightx = 1.0D;
        gridBagConstraints22.weighty = 1.0D;
        add(mainPanel, gridBagConstraints22);
    }

    /**
     * A focused field keeps its current look, so a mouse exit while typing does not flatten it.
     * Otherwise, empty text gives the parent's background and a grey line border, and any text
     * gives the white etched look. For example, a filter that holds a pattern stays white after
     * the pointer leaves.
     */
    private void updateFieldStyle(JTextField jtf)
    {
        String content = jtf.getText();
        if(jtf.hasFocus())
            return;
        if(content == null || content.length() == 0)
        {
            jtf.setBackground(defaultBackground);
            jtf.setBorder(new LineBorder(new Color(153, 153, 153)));
        } else
        {
            setActiveStyle(jtf);
        }
    }

    /**
     * A white background and an etched border mark a field that is in use or holds a pattern. A
     * new border is created on each call.
     */
    private void setActiveStyle(JTextField jtf)
    {
        jtf.setBackground(Color.WHITE);
        jtf.setBorder(new EtchedBorder());
    }

    /**
     * The source and destination handlers below are identical: gaining focus or hover switches to
     * the active look, and losing it runs updateFieldStyle. Each one casts the event source, which
     * is the filter the listener was added to.
     */
    private void onSourceFocusLost(FocusEvent focusEvent)
    {
        JTextField field = (JTextField)focusEvent.getSource();
        updateFieldStyle(field);
    }

    private void onSourceFocusGained(FocusEvent focusEvent)
    {
        JTextField field = (JTextField)focusEvent.getSource();
        setActiveStyle(field);
    }

    private void onDestFocusLost(FocusEvent focusEvent)
    {
        JTextField field = (JTextField)focusEvent.getSource();
        updateFieldStyle(field);
    }

    private void onDestFocusGained(FocusEvent focusEvent)
    {
        JTextField field = (JTextField)focusEvent.getSource();
        setActiveStyle(field);
    }

    private void onDestMouseEntered(MouseEvent evt)
    {
        JTextField field = (JTextField)evt.getSource();
        setActiveStyle(field);
    }

    private void onSourceMouseEntered(MouseEvent evt)
    {
        JTextField field = (JTextField)evt.getSource();
        setActiveStyle(field);
    }

    private void onDestMouseExited(MouseEvent evt)
    {
        JTextField field = (JTextField)evt.getSource();
        updateFieldStyle(field);
    }

    private void onSourceMouseExited(MouseEvent evt)
    {
        JTextField field = (JTextField)evt.getSource();
        updateFieldStyle(field);
    }

    /**
     * Hands the typed pattern to the current session, then loadDestinationData replaces that
     * session with a new one from the profile and refills the filter from the profile's pattern.
     * transferFocus moves focus on, so the focus-lost handler restyles the field.
     */
    private void onDestPatternEntered(ActionEvent evt)
    {
        destinationSession.setPattern(destinationFilter.getText());
        loadDestinationData();
        destinationFilter.transferFocus();
    }

    /**
     * Source counterpart of the handler above; the destination side is not reloaded.
     */
    private void onSourcePatternEntered(ActionEvent evt)
    {
        sourceSession.setPattern(sourceFilter.getText());
        loadSourceData();
        sourceFilter.transferFocus();
    }

    /**
     * Stores the chosen host in the profile's Destination, asks for a host check when the host's
     * status is NOT_AVAILABLE, clears the destination selection and reloads both sides. Clearing
     * an existing tree selection fires the destination listener with a removal while
     * suppressEvents is false. The explicit setDirectory call also covers the case where nothing
     * was selected.
     */
    private void onDestHostChanged(ActionEvent evt)
    {
        if(suppressEvents)
            return;
        String selectedName = (String)destinationHostBox.getSelectedItem();
        String profileName = AppProperties.getInstance().getProperty("selected.transfer.profile");
        Profile profile = ProfileHelper.findProfile(profileName);
        profile.getDestination().setHost(selectedName);
        Host h = AppController.getAppModel().getHost(selectedName);
        if(h.getServiceStatus().equals(Host.NOT_AVAILABLE))
            Host.checkHost(h.getDataHost());
        destinationHostBox.setToolTipText("Host name \"" + selectedName + "\"");
        destinationView.getTree().setSelectionPath(null);
        destinationSession.setDirectory(null, null);
        // Reloads both sides, not just the destination, and reselects the host from the profile
        // updated above.
        reloadSelection();
    }

    /**
     * Source counterpart: the source host is written into the profile, and the source selection is
     * emptied before the reload.
     */
    private void onSourceHostChanged(ActionEvent evt)
    {
        if(suppressEvents)
            return;
        String selectedName = (String)sourceHostBox.getSelectedItem();
        String profileName = AppProperties.getInstance().getProperty("selected.transfer.profile");
        Profile profile = ProfileHelper.findProfile(profileName);
        profile.getSource().setHost(selectedName);
        Host h = AppController.getAppModel().getHost(selectedName);
        if(h.getServiceStatus().equals(Host.NOT_AVAILABLE))
            Host.checkHost(h.getDataHost());
        sourceHostBox.setToolTipText("Host name \"" + selectedName + "\"");
        sourceView.getTree().setSelectionPath(null);
        sourceSession.setSelection(null, null);
        reloadSelection();
    }

    /**
     * Reloads both trees from the saved profile; the click is ignored while the panel is updating
     * itself.
     */
    private void onRefreshClicked(ActionEvent evt)
    {
        if(suppressEvents)
        {
            return;
        } else
        {
            reloadSelection();
            return;
        }
    }

    /**
     * The selected item is null only when the box has no selection. The property is written only
     * after findProfile returns without throwing, so a failure is logged and the previous profile
     * stays saved. On success, reloadSelection opens the new profile's sessions.
     */
    private void onProfileChanged(ActionEvent evt)
    {
        if(suppressEvents)
            return;
        String profileName = (String)profileBox.getSelectedItem();
        if(profileName == null)
        {
            return;
        } else
        {
            profileBox.setToolTipText("Profile name \"" + profileName + "\"");
            try
            {
                ProfileHelper.findProfile(profileName);
                AppProperties.getInstance().setProperty("selected.transfer.profile", profileName);
                reloadSelection();
            }
            catch(Exception e)
            {
                logger.severe(e.getMessage());
            }
            return;
        }
    }

    /**
     * Only marks the token; the running engine has to notice it. A token left from a finished run
     * is replaced when the next transfer starts, so a late stop does not cancel that next run.
     */
    private void onStopBackup(ActionEvent evt)
    {
        if(suppressEvents)
            return;
        if(cancelToken != null)
            cancelToken.markInterrupted();
    }

    /**
     * The stop button is not in this list, so it stays usable during a transfer. The main window's
     * tabs get the inverse flag: disabling these controls passes true for the transfer tab.
     */
    private void setControlsEnabled(boolean enabled)
    {
        startButton.setEnabled(enabled);
        refreshButton.setEnabled(enabled);
        profileBox.setEnabled(enabled);
        sourceView.setTreeEnabled(enabled);
        destinationView.setTreeEnabled(enabled);
        sourceFilter.setEnabled(enabled);
        destinationFilter.setEnabled(enabled);
        sourceHostBox.setEnabled(enabled);
        destinationHostBox.setEnabled(enabled);
        AppController.getMainWindow().setTabsEnabled(MainWindow.TAB_TRANSFER, !enabled);
    }

    /**
     * Runs the transfer on a new thread so the caller returns at once. The worker disables the
     * controls, builds the engine from the current source session and destination handler,
     * attaches both progress bars, and runs it with a fresh token and a ReadRetryPrompt. It then
     * resets the engine, the controls and the bars.
     */
    private void startTransfer()
    {
        final Runnable r = new Runnable() {

            public void run()
            {
                // Check and assignment hold the view's lock, so a second start waits for the
                // engine and is then refused.
                synchronized(TransferView.this)
                {
                    if(transferEngine != null)
                    {
                        logger.warning("Another backup session is active");
                        return;
                    }
                    // The controls are disabled before the engine is built. A RemoteException
                    // turns them back on and ends the run without an engine.
                    setControlsEnabled(false);
                    try
                    {
                        transferEngine = new TransferEngine(sourceSession, destinationSession);
                    }
                    catch(RemoteException e)
                    {
                        logger.severe(e.getMessage());
                        e.printStackTrace();
                        setControlsEnabled(true);
                        return;
                    }
                }
                // The lock is released from here on. transferEngine is now non-null, so further
                // starts are refused until it is cleared below.
                transferEngine.addProgressEventListener(new ProgressBarListener(false, transferProgressBar));
                transferEngine.addProgressEventListener(new ProgressBarListener(false, progressBar));
                ReadRetryPrompt rrp = new ReadRetryPrompt(false);
                // A fresh token per run means a stop aimed at an earlier run cannot cancel this
                // one.
                cancelToken = new InterruptState();
                // A BackupException is treated as an interruption and only logged, a
                // TransferException is shown to the user in an error dialog, and anything else is
                // printed.
                try
                {
                    transferEngine.executeTransfer(cancelToken, rrp);
                }
                catch(BackupException be)
                {
                    logger.warning("Execution interrupted");
                }
                catch(TransferException te)
                {
                    JOptionPane.showMessageDialog(MainWindow.getInstance(), "Backup Error: " + te.getMessage(), "BackupSW Error Notification", JOptionPane.ERROR_MESSAGE);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                // Reached after each caught outcome, so a later start is accepted again and both
                // bars return to zero.
                transferEngine = null;
                setControlsEnabled(true);
                transferProgressBar.setValue(0);
                progressBar.setValue(0);
            }

        };
        // The thread only forwards to the runnable built above.
        Thread th = new Thread(new Runnable() {

            public void run()
            {
                r.run();
            }
        }
);
        th.start();
    }

    /**
     * A missing profile is logged and nothing starts. Any exception from the lookup or from
     * starting the worker thread is logged.
     */
    private void onStartBackup(ActionEvent evt)
    {
        if(suppressEvents)
            return;
        try
        {
            String profileName = AppProperties.getInstance().getProperty("selected.transfer.profile");
            Profile profile = ProfileHelper.findProfile(profileName);
            if(profile == null)
            {
                logger.severe("Current Profile is not set");
                return;
            }
            startTransfer();
        }
        catch(Exception e)
        {
            logger.severe(e.getMessage());
        }
    }

    /**
     * Disconnects the providers of both sessions. Both calls share one try, so if the source side
     * throws, the message is printed and the destination disconnect is not attempted.
     */
    public void closeSessions()
    {
        try
        {
            if(sourceSession != null)
                sourceSession.getProvider().disconnect();
            if(destinationSession != null)
                destinationSession.getProvider().disconnect();
        }
        catch(Exception e)
        {
            System.out.println(e.getClass() + ", " + e.getMessage());
        }
    }
}
