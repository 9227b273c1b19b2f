/*
 * Shows one synchronised-backup profile at a time as a pair of file trees, and runs the backup on
 * a worker thread, either once or on a repeating timer. The selected profile's name is kept in the
 * application properties under "selected.sync.profile". Each reload reads that name back, looks
 * the profile up, and builds a new SourceSession and DestinationHandler whose providers feed the
 * two trees. Tree selection listeners write the user's picks into those two objects, and a
 * SyncEngine built from them performs the run. The constructor must call buildComponents before
 * initializeViews, because the latter fills and wires widgets that the former creates.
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
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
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
import app.common.RepeatIntervalDialog;
import app.common.Util;
import vv.data.Destination;
import vv.data.DisplayPath;
import vv.data.Profile;
import vv.data.Source;
import vv.data.User;

/**
 * Panel showing the source and destination trees of the selected sync profile. It has start, stop
 * and refresh buttons, a repeat timer, and a progress bar. suppressEvents is true whenever this
 * code changes the combos or trees itself, so their listeners ignore those changes.
 */
public class BackupView extends JPanel
{
	/**
	 * Non-null only while a run is in progress: startBackup or runRepeatBackup sets it under this
	 * view's lock and sets it back to null once executeSyncBackup returns. Both starters test it
	 * under the lock, so a second run is refused while one is active.
	 */
	SyncEngine syncEngine = null;
	/**
	 * Source session for the current profile. Each loadSourceData call ends and closes the
	 * previous session and replaces it, and the source tree listener writes selections into
	 * whichever session is current.
	 */
	SourceSession sourceSelection = null;
	/**
	 * Destination handler for the current profile. It is replaced on every loadDestinationData
	 * call, and the destination tree listener sets its directory from the single selected node.
	 */
	DestinationHandler destinationSelection = null;
	/**
	 * Root of the source tree, built from the first root the source provider reports.
	 */
	DirectoryTreeNode sourceRootNode = null;
	DirectoryTreeNode destinationRootNode = null;
	Logger logger = Logger.getLogger("vv.backupsw");
	FileTreePanel sourceTreeView;
	FileTreePanel destinationTreeView;
	/**
	 * Created anew for each run. The Escape binding and the stop button mark it interrupted, and
	 * it is null until the first run starts.
	 */
	InterruptState cancelToken = null;
	/**
	 * Starts true so that widget setup inside the constructor cannot reach the combo and tree
	 * handlers.
	 */
	boolean suppressEvents = true;
	/**
	 * A progress bar supplied by the caller and held outside this panel. Each run drives it
	 * alongside backupProgressBar, and a manual run resets it to zero when it ends.
	 */
	JProgressBar overallProgress;
	/**
	 * Background of the filter fields' parent, captured in initializeViews. restoreFieldStyle
	 * returns empty filter fields to this colour.
	 */
	Color defaultBackground = null;
	/**
	 * Non-null while a repeat interval is active. Setting a new interval cancels the previous
	 * timer before creating its replacement.
	 */
	Timer repeatTimer = null;

	/**
	 * Builds the widgets, fills them from the model and shows the stored profile while handlers
	 * are muted. It throws if the model holds no sync profile.
	 */
	public BackupView(JProgressBar overallProgress_) throws Exception
	{
		super();
		suppressEvents = true;
		buildComponents();
		initializeViews();
		reloadSelectedProfile();
		suppressEvents = false;
		overallProgress = overallProgress_;
	}

	/**
	 * Fills the profile combo, resolves the stored profile, installs placeholder trees, wires both
	 * tree listeners and both host combos, and binds Escape to interrupt a running backup. It
	 * returns with suppressEvents still true. In the constructor, reloadSelectedProfile and the
	 * final assignment lower it again.
	 */
	public void initializeViews() throws Exception
	{
		// Also set when the main window re-initialises the view: setting the host combos below
		// must not reach their handlers, which clear the profile's selection and destination.
		suppressEvents = true;
		splitPane.setDividerLocation(0.5);
		profileBox.setEditable(false);
		sourceHostBox.setEditable(false);
		destinationHostBox.setEditable(false);
		ConfigStore data = AppController.getAppModel();
		List pl = data.getUser().getProfile();
		// The combo model starts with every profile name and is then pruned in the loop below.
		DefaultComboBoxModel model = new DefaultComboBoxModel(ProfileHelper.getProfileNames(pl));
		profileBox.setModel(model);
		AppProperties props = AppProperties.getInstance();
		for(int i = 0; i < pl.size(); ++i)
		{
			Profile p = (Profile)pl.get(i);
			// The model starts with every profile name. Names of profiles that are not sync
			// operations are removed, so only those remain selectable.
			if(!ProfileHelper.isSyncOperation(p))
			{
				model.removeElement(((Profile)pl.get(i)).getName());
			}
		}
		// With no sync profile left, the view cannot be built, and the constructor fails with this
		// exception.
		if(model.getSize() == 0)
		{
			String msg = "There are no Profiles of type SynchronizedBackup";
			logger.severe(msg);
			Exception ex = new Exception(msg);
			ex.printStackTrace();
			throw ex;
		}
		String pn = props.getProperty("selected.sync.profile");
		// If the stored name matches no remaining entry, the combo keeps its current selection,
		// and the setProperty call below then stores that name instead.
		if(pn != null)
		{
			for(int i = 0; i < model.getSize(); ++i)
			{
				if(pn.equals((String)model.getElementAt(i)))
				{
					 profileBox.setSelectedItem(pn);
					 break;
				}
			}
		}
		else if(model.getSize() > 0)
		{
			profileBox.setSelectedIndex(0);
		}
		// Stores the resolved name, so the later findProfile calls that read this property look up
		// a profile the combo can show.
		props.setProperty("selected.sync.profile", (String)profileBox.getSelectedItem());
		profileBox.setToolTipText((String)profileBox.getSelectedItem());
		try
		{
			// Placeholder tree over an empty source, shared by both panels. loadSourceData and
			// loadDestinationData later give each panel its own provider-backed model.
			FileSystemService source = new NullFileSource();
			String [] roots = source.getRoots();
			PathNode node = source.getFileNode(roots[0]);
			DirectoryTreeNode srcRoot = new DirectoryTreeNode(node, source);
			DefaultTreeModel sourceTreeModel = new DefaultTreeModel(srcRoot);
			sourceTreeView = new FileTreePanel(sourceTreeModel, false);
			destinationTreeView = new FileTreePanel(sourceTreeModel, true);
		}
		catch (RemoteException e) {}
		catch (ProviderException e) {}
		// These constraints make the tree panel fill its cell. removeAll runs first so that a
		// repeat call replaces the earlier tree instead of adding a second one beside it.
		GridBagConstraints refGbc = new GridBagConstraints();
		refGbc.gridx = 0;
		refGbc.gridy = 0;
		refGbc.anchor = GridBagConstraints.CENTER;
		refGbc.fill = GridBagConstraints.BOTH;
		refGbc.weightx = 1.0;
		refGbc.weighty = 1.0;
		refGbc.insets = new Insets(2,2,2,2);
		sourceTreePanel.removeAll();
		sourceTreePanel.add(sourceTreeView, refGbc);
		GridBagConstraints refGbc2 = new GridBagConstraints();
		refGbc2.gridx = 0;
		refGbc2.gridy = 0;
		refGbc2.anchor = GridBagConstraints.CENTER;
		refGbc2.fill = GridBagConstraints.BOTH;
		refGbc2.weightx = 1.0;
		refGbc2.weighty = 1.0;
		refGbc2.insets = new Insets(2,2,2,2);
		destinationTreePanel.removeAll();
		destinationTreePanel.add(destinationTreeView, refGbc2);
		sourceTreeView.setMinimumSize(new Dimension(10,10));
		destinationTreeView.setMinimumSize(new Dimension(10,10));
		splitPane.setMinimumSize(new Dimension(10,10));
		// The source tree accepts several disjoint selections, matching the array that
		// setSelection takes. The destination tree accepts one path, matching the single directory
		// that setDirectory takes.
		sourceTreeView.getTree().getSelectionModel().setSelectionMode(
				TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		sourceTreeView.getTree().setExpandsSelectedPaths(true);
		destinationTreeView.getTree().getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		destinationTreeView.getTree().setExpandsSelectedPaths(true);
		sourceTreeView.getTree().addTreeSelectionListener(
			new TreeSelectionListener() {
				// The listener reads the tree's full current selection rather than only the change
				// in the event, so setSelection always receives the complete set. A deselection
				// that leaves nothing selected passes whatever getSelectionPaths returns for an
				// empty tree selection.
				public void valueChanged(TreeSelectionEvent event) {
					if(suppressEvents) return;
					JTree thisTree = (JTree)event.getSource();
					logger.finest("Source property change: " + event.getPaths());
					// Get the paths that are now selected, then convert them to String[]
					TreePath[] selectedPaths = thisTree.getSelectionPaths();
					String[] ss = PathConverter.toNames(selectedPaths, event);
					sourceSelection.setSelection(ss,PathConverter.toDisplayPaths(selectedPaths));
				}
			});

		destinationTreeView.getTree().addTreeSelectionListener(
			new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent event) {
					logger.finest(
							"Destination property change: " + event.getPath());
					if(suppressEvents) return;
					// isAddedPath() with no argument tests the event's first path. When that path
					// was removed, the destination directory is cleared and nothing else happens.
					if((!event.isAddedPath()))
					{
						destinationSelection.setDirectory(null,null);
						return;
					}

					JTree thisTree = (JTree)event.getSource();

					TreePath path = thisTree.getSelectionPath();

					// The node's path goes to the handler together with a display path built from
					// the tree path.
					PathNode node = ((DirectoryTreeNode)path.getLastPathComponent()).getPathNode();
					destinationSelection.setDirectory(node.path, PathConverter.toDisplayPath(path));
				}
			});

		// DefaultComboBoxModel keeps the vector it is given as its backing store, so each combo
		// gets the result of a separate call.
		Vector hostList = data.getHostNames();
		sourceHostBox.setModel(new DefaultComboBoxModel(hostList));
		hostList = data.getHostNames();
		destinationHostBox.setModel(new DefaultComboBoxModel(hostList));
		// Both host combos show the hosts that the resolved profile names. Their handlers stay
		// silent here because suppressEvents is still true.
		Profile p = ProfileHelper.findProfile(props.getProperty("selected.sync.profile"));
		sourceHostBox.setSelectedItem(p.getSource().getHost());
		destinationHostBox.setSelectedItem(p.getDestination().getHost());
		sourceHostBox.setToolTipText(p.getSource().getHost());
		destinationHostBox.setToolTipText(p.getDestination().getHost());
		// The colour is taken from the parent so that an empty filter field blends into its header
		// panel.
		this.defaultBackground = sourceFilterField.getParent().getBackground();
		sourceFilterField.setBackground(defaultBackground);
		destinationFilterField.setBackground(defaultBackground);
		AbstractAction escape = new AbstractAction() {
			// Escape only marks the current run interrupted. Unlike the stop button, it neither
			// unlocks the controls nor cancels a repeat timer.
			public void actionPerformed(ActionEvent event)
			{
				if(cancelToken != null)
				{
					cancelToken.markInterrupted();
				}
			}
		};
		String actionName = "stop execution";
		// WHEN_IN_FOCUSED_WINDOW makes Escape work from any component in the window, not only when
		// this panel has focus.
		getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), actionName);
		getActionMap().put(actionName, escape);
	}


	/**
	 * Shows the stored profile. The combo is set with events muted so that onProfileChanged is not
	 * re-entered. Both trees are then rebuilt, and the filter fields are restyled because loading
	 * has just replaced their text with the profile's patterns.
	 */
	public void reloadSelectedProfile()
	{
		suppressEvents = true;
		Profile p = ProfileHelper.findProfile(AppProperties.getInstance().getProperty("selected.sync.profile"));
		profileBox.setSelectedItem(p.getName());
		suppressEvents = false;
		loadSourceData();
		loadDestinationData();
		restoreFieldStyle(sourceFilterField);
		restoreFieldStyle(destinationFilterField);
	}


	/**
	 * Rebuilds the source side from the stored profile. It closes the old session, shows the
	 * profile's pattern, opens a new session, builds the tree from the provider's first root, and
	 * reselects the paths the session reports. Failures inside are logged. After the try block the
	 * host combo is set and the wait cursor is cleared.
	 */
	public void loadSourceData()
	{
		suppressEvents = true;
		MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String currentProfile = AppProperties.getInstance().getProperty("selected.sync.profile");
		try
		{
			Profile profile = ProfileHelper.findProfile(currentProfile);
			DisplayPath[] sel = null;
			logger.fine("Loading Source for Profile \"" + profile.getName() + "\"");
			Source source = profile.getSource();
			if(sourceSelection != null)
			{
				// The old session is ended and closed before the reference is replaced, so the
				// previous provider is closed before a new one is opened.
				sourceSelection.endSession();
				sourceSelection.closeSource();
				sourceSelection = null;
			}
			sourceFilterField.setText(source.getPattern());
			sourceSelection = new SourceSession(profile);
			try
			{
				FileSystemService sourceFiles = sourceSelection.getProvider();
				String[] roots = sourceFiles.getRoots();
				logger.finest("Source root count " + roots.length);
				// Only the first root is shown, so a provider with several roots exposes just one
				// of them here.
				PathNode node = sourceFiles.getFileNode(roots[0]);

				sourceRootNode = new DirectoryTreeNode(node, sourceFiles);
				DefaultTreeModel model = new DefaultTreeModel(sourceRootNode);

				sourceTreeView.setModel(model);
			}
			catch(java.rmi.RemoteException e)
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
			// Now that we have a new tree, we have to show the user what has been selected
			sel = sourceSelection.getSelectedPaths();
			if(sel != null)
			{
				for(int i = 0; i < sel.length; ++i)
				{
					logger.fine("Source file " + sel[i]);
				}
			}
			// Paths are mapped back onto the new tree and all of them are selected. Only the first
			// one is scrolled into view.
			if(sel != null && sel.length > 0)
			{
				TreePath[] paths = PathConverter.toTreePaths(sourceTreeView.getTree(), sel);
				JTree tree = sourceTreeView.getTree();
				tree.setSelectionPaths(paths);
				tree.scrollPathToVisible(paths[0]);
			}
		}
		catch(Exception e)
		{
			logger.severe(e.getMessage());
		}
		// The host combo is set while suppressEvents is still true, so onSourceHostChanged does
		// not run and trigger another reload.
		Profile profile = ProfileHelper.findProfile(AppProperties.getInstance().getProperty("selected.sync.profile"));
		sourceHostBox.setSelectedItem(profile.getSource().getHost());

		logger.fine("Loaded filesystem");
		MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		suppressEvents = false;
	}

	/**
	 * Mirrors loadSourceData for the destination, where the selection is a single directory path
	 * instead of an array.
	 */
	public void loadDestinationData()
	{
		suppressEvents = true;
		MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String currentProfile = AppProperties.getInstance().getProperty("selected.sync.profile");
		try
		{
			Profile profile = ProfileHelper.findProfile(currentProfile);
			DisplayPath sel = null;
			logger.fine("Loading Destination for Profile \"" + profile.getName() + "\"");
			Destination destination = profile.getDestination();
			if(destinationSelection != null)
			{
				// The old handler is signalled to end and closed before a new one is built from
				// the profile.
				destinationSelection.sendEndSignal();
				destinationSelection.closeSource();
				destinationSelection = null;
			}
			destinationFilterField.setText(destination.getPattern());
			destinationSelection = new DestinationHandler(profile);
			try
			{
				FileSystemService destinationFiles = destinationSelection.getProvider();
				String[] roots = destinationFiles.getRoots();
				logger.finest("Destination root count " + roots.length);
				PathNode node = destinationFiles.getFileNode(roots[0]);

				destinationRootNode = new DirectoryTreeNode(node, destinationFiles);
				DefaultTreeModel model = new DefaultTreeModel(destinationRootNode);

				destinationTreeView.setModel(model);
			}
			catch(java.rmi.RemoteException e)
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
			// Now that we have a new tree, we have to show the user what has been selected
			sel = destinationSelection.getDisplayPath();
			if(sel != null)
			{
				// The stored display path is mapped onto the freshly built tree, then selected and
				// scrolled into view.
				TreePath path = PathConverter.toTreePath(destinationTreeView.getTree(), sel);
				JTree tree = destinationTreeView.getTree();
				tree.setSelectionPath(path);
				tree.scrollPathToVisible(path);
			}
			if(sel != null)
			{
				logger.fine("Destination directory is " + Util.describePath(sel));
			}
		}
		catch(Exception e)
		{
			logger.severe(e.getMessage());
		}
		Profile profile = ProfileHelper.findProfile(AppProperties.getInstance().getProperty("selected.sync.profile"));
		destinationHostBox.setSelectedItem(profile.getDestination().getHost());
		MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		suppressEvents = false;
	}

	/**
	 * Searches the component tree depth first and returns the first JTextField it meets, or null
	 * when there is none. Each child is cast to Container before recursing.
	 */
	private JTextField findTextField(Container comp, int level)
	{
		++level;
		String prefix = "";
		for(int i = 0; i < level; ++i) prefix += " ";
		JTextField tf;
		Component c;
		for(int i = 0; i < comp.getComponentCount(); ++i)
		{
			c = comp.getComponent(i);
			if(c instanceof JTextField) return (JTextField) c;
			tf = findTextField((Container)c, level);
			if(tf instanceof JTextField) return tf;
		}
		return null;
	}


	/**
	 * Syncs the profile combo with the sync-operation profiles in the model.
	 */
	public void refreshProfiles() throws Exception
	{
		ConfigStore data = AppController.getAppModel();
		List plist = data.getUser().getProfile();
		Vector currentProfiles = new Vector();
		Vector knownProfiles = new Vector();
		Iterator iter = plist.iterator();
		// First, get what is there
		while(iter.hasNext())
		{
			Profile profile = (Profile)iter.next();
			if(ProfileHelper.isSyncOperation(profile))
			{
				currentProfiles.addElement(profile.getName());
		    }
		}

		// Then what we know
		int itemCount = profileBox.getItemCount();
		// The combo's current entries are collected so they can be compared with the sync profiles
		// in the model.
		for(int i = 0; i < itemCount; ++i)
		{
			knownProfiles.addElement(profileBox.getItemAt(i));
		}

		// Only the two counts decide what happens. When they are equal, the combo is left as it
		// is. Otherwise, names present only on the larger side are removed or added. For example,
		// combo {A,B,C} against model {A,C} leaves {B} after removeAll, and B is removed from the
		// combo.
		if(knownProfiles.size() == currentProfiles.size())
		{
			return;
		}
		if(knownProfiles.size() > currentProfiles.size())
		{
			knownProfiles.removeAll(currentProfiles);
			for(int i = 0; i < knownProfiles.size(); ++i)
			{
				profileBox.removeItem(knownProfiles.get(i));
			}
		}
		else
		{
			currentProfiles.removeAll(knownProfiles);
			for(int i = 0; i < currentProfiles.size(); ++i)
			{
				profileBox.addItem(currentProfiles.get(i));
			}
		}
	}

	/**
	 * Brings both host combos in line with the model's host list, using the source combo as the
	 * record of what is shown. Here knownHosts holds the model's names and currentHosts holds the
	 * combo's names. With equal counts, nothing changes.
	 */
	public void refreshHosts()
	{
		User user = AppController.getAppModel().getUser();
		Vector currentHosts = new Vector();
		Vector knownHosts = new Vector();
		List hosts = user.getHost();
		Iterator iter = hosts.iterator();
		while(iter.hasNext())
		{
			vv.data.Host host = (vv.data.Host) iter.next();
			knownHosts.addElement(host.getName());
		}

		for(int i = 0; i < sourceHostBox.getItemCount(); ++i)
		{
			currentHosts.addElement(sourceHostBox.getItemAt(i));
		}
		if(currentHosts.size() == knownHosts.size())
		{
			return;
		}
		// The combo has more entries than the model: names missing from the model are removed from
		// both combos. Otherwise, model names missing from the combo are appended to both combos.
		if(currentHosts.size() > knownHosts.size())
		{
			currentHosts.removeAll(knownHosts);
			for(int i = 0; i < currentHosts.size(); ++i)
			{
				sourceHostBox.removeItem(currentHosts.get(i));
				destinationHostBox.removeItem(currentHosts.get(i));
			}
		}
		else
		{
			knownHosts.removeAll(currentHosts);
			for(int i = 0; i < knownHosts.size(); ++i)
			{
				sourceHostBox.addItem(knownHosts.get(i));
				destinationHostBox.addItem(knownHosts.get(i));
			}
		}
	}


	public String getSelectedProfileName()
	{
		return (String) this.profileBox.getSelectedItem();
	}



	/**
	 * Tells whether the profile selected in the combo names this host as its source or its
	 * destination.
	 */
	public boolean usesHost(String name)
	{
		Profile p = ProfileHelper.findProfile( (String) profileBox.getSelectedItem());
		Source src = p.getSource();
		if(src.getHost().equals(name))
		{
			return true;
		}
		if(p.getDestination().getHost().equals(name))
		{
			return true;
		}
		return false;
	}



// Init

	private void buildComponents()
	{
		// Every widget is created before any layout begins. The listeners attached below call
		// handlers that return early while suppressEvents is true.
		mainPanel = new JPanel();
		toolbarPanel = new JPanel();
		profileButtonPanel = new JPanel();
		profileBox = new JComboBox();
		startButton = new JButton();
		stopButton = new JButton();
		refreshButton = new JButton();
		repeatPanel = new JPanel();
		repeatButton = new JButton();
		repeatLabel = new JLabel();
		splitPanel = new JPanel();
		splitPane = new JSplitPane();
		sourceContainer = new JPanel();
		sourceHeaderPanel = new JPanel();
		sourceLabel = new JLabel();
		sourceHostBox = new JComboBox();
		sourceFilterField = new JTextField();
		sourceTreePanel = new JPanel();
		destinationContainer = new JPanel();
		destinationHeaderPanel = new JPanel();
		destinationLabel = new JLabel();
		destinationHostBox = new JComboBox();
		destinationFilterField = new JTextField();
		destinationTreePanel = new JPanel();
		progressPanel = new JPanel();
		backupProgressBar = new JProgressBar();

		//======== this ========
		setLayout(new GridBagLayout());

		//======== mainPanel ========
		{
			mainPanel.setLayout(new GridBagLayout());

			//======== toolbarPanel ========
			{
				toolbarPanel.setLayout(new GridBagLayout());
				toolbarPanel.setPreferredSize(new Dimension(218, 34));

				//======== profileButtonPanel ========
				{
					profileButtonPanel.setLayout(new GridBagLayout());
					profileButtonPanel.setMinimumSize(new Dimension(135, 34));
					profileButtonPanel.setPreferredSize(new Dimension(234, 34));

					//---- profileBox ----
					profileBox.setMinimumSize(new Dimension(130, 25));
					profileBox.setPreferredSize(new Dimension(130, 25));
					profileBox.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onProfileChanged(e);
						}
					});
					// This row's weights give the profile combo most of the spare width, 0.9
					// against 0.05 for each button.
					profileButtonPanel.add(profileBox, new GridBagConstraints(0, 0, 1, 1, 0.9, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 2, 2, 2), 0, 0));

					//---- startButton ----
					startButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/start_backup.gif")));
					startButton.setToolTipText("Start Backup");
					startButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
					startButton.setMargin(new Insets(0, 0, 0, 0));
					startButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
					startButton.setMinimumSize(new Dimension(28, 28));
					startButton.setPreferredSize(new Dimension(28, 28));
					startButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onStartClicked(e);
						}
					});
					profileButtonPanel.add(startButton, new GridBagConstraints(1, 0, 1, 1, 0.05, 0.1,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 2, 2, 2), 0, 0));

					//---- stopButton ----
					stopButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/tb_stop.gif")));
					stopButton.setToolTipText("Stop Backup");
					stopButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
					stopButton.setMargin(new Insets(0, 0, 0, 0));
					stopButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
					stopButton.setMinimumSize(new Dimension(28, 28));
					stopButton.setPreferredSize(new Dimension(28, 28));
					stopButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onStopClicked(e);
						}
					});
					profileButtonPanel.add(stopButton, new GridBagConstraints(2, 0, 1, 1, 0.05, 0.1,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 4, 2, 2), 0, 0));

					//---- refreshButton ----
					refreshButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/Refresh24.gif")));
					refreshButton.setToolTipText("Refresh");
					refreshButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
					refreshButton.setMargin(new Insets(0, 0, 0, 0));
					refreshButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
					refreshButton.setMinimumSize(new Dimension(28, 28));
					refreshButton.setPreferredSize(new Dimension(28, 28));
					refreshButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onRefresh(e);
						}
					});
					profileButtonPanel.add(refreshButton, new GridBagConstraints(3, 0, 1, 1, 0.05, 0.1,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 4, 2, 2), 0, 0));
				}
				toolbarPanel.add(profileButtonPanel, new GridBagConstraints(0, 0, 1, 1, 0.9, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
					new Insets(0, 0, 0, 0), 0, 0));

				//======== repeatPanel ========
				{
					repeatPanel.setLayout(new GridBagLayout());
					repeatPanel.setMinimumSize(new Dimension(107, 34));
					repeatPanel.setPreferredSize(new Dimension(150, 34));

					//---- repeatButton ----
					repeatButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/smallclock.gif")));
					repeatButton.setToolTipText("Set repeat interval ...");
					repeatButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
					repeatButton.setMargin(new Insets(0, 0, 0, 0));
					repeatButton.setMaximumSize(new Dimension(1000, 1000));
					repeatButton.setMinimumSize(new Dimension(32, 32));
					repeatButton.setPreferredSize(new Dimension(32, 32));
					repeatButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							setRepeatInterval(e);
						}
					});
					repeatPanel.add(repeatButton, new GridBagConstraints(1, 0, 1, 1, 0.1, 1.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(2, 2, 2, 2), 0, 0));

					//---- repeatLabel ----
					repeatLabel.setForeground(new Color(255, 0, 51));
					repeatLabel.setHorizontalAlignment(SwingConstants.RIGHT);
					repeatLabel.setToolTipText("Repeat interval, Hours:Minutes");
					repeatLabel.setAlignmentX(0.5F);
					repeatLabel.setBorder(new LineBorder(new Color(153, 153, 153)));
					repeatLabel.setMaximumSize(new Dimension(1000, 10000));
					repeatLabel.setMinimumSize(new Dimension(60, 20));
					repeatLabel.setPreferredSize(new Dimension(80, 20));
					repeatPanel.add(repeatLabel, new GridBagConstraints(0, 0, 1, 1, 0.9, 1.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(2, 2, 2, 2), 0, 0));
				}
				toolbarPanel.add(repeatPanel, new GridBagConstraints(1, 0, 1, 1, 0.01, 1.0,
					GridBagConstraints.EAST, GridBagConstraints.BOTH,
					new Insets(0, 4, 0, 2), 0, 0));
			}
			// A vertical weight of 0.001 leaves the toolbar almost none of the spare height. The
			// split area below, at 0.98, takes nearly all of it.
			mainPanel.add(toolbarPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.001,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== splitPanel ========
			{
				splitPanel.setLayout(new GridBagLayout());
				splitPanel.setBorder(new EtchedBorder());

				//======== splitPane ========
				{
					// A 200-pixel start for the divider. A resize weight of 0.5 shares any extra
					// width evenly between the two trees.
					splitPane.setDividerLocation(200);
					splitPane.setResizeWeight(0.5);
					splitPane.setMinimumSize(new Dimension(10, 10));

					//======== sourceContainer ========
					{
						sourceContainer.setLayout(new GridBagLayout());

						//======== sourceHeaderPanel ========
						{
							sourceHeaderPanel.setLayout(new GridBagLayout());
							sourceHeaderPanel.setMinimumSize(new Dimension(14, 28));
							sourceHeaderPanel.setPreferredSize(new Dimension(68, 28));

							//---- sourceLabel ----
							sourceLabel.setText("Source");
							sourceLabel.setToolTipText("Source file system");
							sourceLabel.setMaximumSize(new Dimension(3333, 3333));
							sourceLabel.setMinimumSize(new Dimension(40, 22));
							sourceLabel.setPreferredSize(new Dimension(80, 22));
							sourceLabel.setHorizontalTextPosition(SwingConstants.CENTER);
							sourceHeaderPanel.add(sourceLabel, new GridBagConstraints(0, 0, 1, 1, 0.4, 1.0,
								GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
								new Insets(2, 4, 2, 2), 0, 0));

							//---- sourceHostBox ----
							sourceHostBox.setMinimumSize(new Dimension(40, 25));
							sourceHostBox.setPreferredSize(new Dimension(80, 25));
							sourceHostBox.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									onSourceHostChanged(e);
								}
							});
							sourceHeaderPanel.add(sourceHostBox, new GridBagConstraints(2, 0, 1, 1, 0.3, 1.0,
								GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
								new Insets(4, 4, 4, 4), 0, 0));

							//---- sourceFilterField ----
							sourceFilterField.setFont(new Font("Dialog", Font.BOLD, 12));
							sourceFilterField.setForeground(new Color(255, 51, 51));
							sourceFilterField.setHorizontalAlignment(SwingConstants.RIGHT);
							sourceFilterField.setToolTipText("File name filter pattern. Use \"Regular Exression\". Leading ! inverts pattern.");
							sourceFilterField.setBorder(new LineBorder(new Color(153, 153, 153)));
							sourceFilterField.setMinimumSize(new Dimension(40, 25));
							sourceFilterField.setPreferredSize(new Dimension(80, 25));
							sourceFilterField.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									applySourceFilter(e);
								}
							});
							sourceFilterField.addFocusListener(new FocusAdapter() {
								@Override
								public void focusGained(FocusEvent e) {
									onSourceFocusGained(e);
								}
								@Override
								public void focusLost(FocusEvent e) {
									onSourceFocusLost(e);
								}
							});
							sourceFilterField.addMouseListener(new MouseAdapter() {
								@Override
								public void mouseExited(MouseEvent e) {
									onSourceMouseExited(e);
								}
								@Override
								public void mouseEntered(MouseEvent e) {
									onSourceMouseEntered(e);
								}
							});
							sourceHeaderPanel.add(sourceFilterField, new GridBagConstraints(1, 0, 1, 1, 0.3, 1.0,
								GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
								new Insets(4, 4, 4, 4), 0, 0));
						}
						sourceContainer.add(sourceHeaderPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.001,
							GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
							new Insets(0, 0, 0, 0), 0, 0));

						//======== sourceTreePanel ========
						{
							sourceTreePanel.setLayout(new GridBagLayout());
							sourceTreePanel.setBorder(new EtchedBorder());
						}
						sourceContainer.add(sourceTreePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.98,
							GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0), 0, 0));
					}
					splitPane.setLeftComponent(sourceContainer);

					//======== destinationContainer ========
					{
						destinationContainer.setLayout(new GridBagLayout());

						//======== destinationHeaderPanel ========
						{
							destinationHeaderPanel.setLayout(new GridBagLayout());
							destinationHeaderPanel.setMinimumSize(new Dimension(14, 28));
							destinationHeaderPanel.setPreferredSize(new Dimension(68, 28));

							//---- destinationLabel ----
							destinationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
							destinationLabel.setText("Destination");
							destinationLabel.setToolTipText("Destination file system");
							destinationLabel.setMaximumSize(new Dimension(33333, 3333));
							destinationLabel.setMinimumSize(new Dimension(40, 22));
							destinationLabel.setPreferredSize(new Dimension(80, 22));
							destinationLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
							destinationHeaderPanel.add(destinationLabel, new GridBagConstraints(2, 0, 1, 1, 0.4, 1.0,
								GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
								new Insets(2, 4, 2, 4), 0, 0));

							//---- destinationHostBox ----
							destinationHostBox.setMinimumSize(new Dimension(40, 25));
							destinationHostBox.setPreferredSize(new Dimension(80, 25));
							destinationHostBox.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									onDestinationHostChanged(e);
								}
							});
							destinationHeaderPanel.add(destinationHostBox, new GridBagConstraints(0, 0, 1, 1, 0.3, 1.0,
								GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
								new Insets(4, 4, 4, 4), 0, 0));

							//---- destinationFilterField ----
							destinationFilterField.setFont(new Font("Dialog", Font.BOLD, 12));
							destinationFilterField.setForeground(new Color(255, 51, 51));
							destinationFilterField.setHorizontalAlignment(SwingConstants.RIGHT);
							destinationFilterField.setToolTipText("File name filter pattern. Use \"Regular Exression\". Leading ! inverts pattern.");
							destinationFilterField.setBorder(new LineBorder(new Color(153, 153, 153)));
							destinationFilterField.setMinimumSize(new Dimension(40, 25));
							destinationFilterField.setPreferredSize(new Dimension(80, 25));
							destinationFilterField.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									applyDestinationFilter(e);
								}
							});
							destinationFilterField.addFocusListener(new FocusAdapter() {
								@Override
								public void focusGained(FocusEvent e) {
									onDestinationFocusGained(e);
								}
								@Override
								public void focusLost(FocusEvent e) {
									onDestinationFocusLost(e);
								}
							});
							destinationFilterField.addMouseListener(new MouseAdapter() {
								@Override
								public void mouseExited(MouseEvent e) {
									onDestinationMouseExited(e);
								}
								@Override
								public void mouseEntered(MouseEvent e) {
									onDestinationMouseEntered(e);
								}
							});
							destinationHeaderPanel.add(destinationFilterField, new GridBagConstraints(1, 0, 1, 1, 0.3, 1.0,
								GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
								new Insets(4, 4, 4, 4), 0, 0));
						}
						destinationContainer.add(destinationHeaderPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.001,
							GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
							new Insets(0, 0, 0, 0), 0, 0));

						//======== destinationTreePanel ========
						{
							destinationTreePanel.setLayout(new GridBagLayout());
							destinationTreePanel.setBorder(new EtchedBorder());
						}
						destinationContainer.add(destinationTreePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.98,
							GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0), 0, 0));
					}
					splitPane.setRightComponent(destinationContainer);
				}
				splitPanel.add(splitPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.98,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
			}
			// The split area sits in row 1, between the toolbar in row 0 and the progress bar in
			// row 2.
			mainPanel.add(splitPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.98,
				GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
				new Insets(0, 2, 2, 2), 0, 0));

			//======== progressPanel ========
			{
				progressPanel.setLayout(new GridBagLayout());

				//---- backupProgressBar ----
				backupProgressBar.setMaximumSize(new Dimension(32767, 6));
				backupProgressBar.setMinimumSize(new Dimension(10, 6));
				backupProgressBar.setPreferredSize(new Dimension(148, 6));
				progressPanel.add(backupProgressBar, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(4, 4, 4, 4), 0, 0));
			}
			mainPanel.add(progressPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.01,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		}
		add(mainPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Asks for a repeat interval, starting from what the label shows, and then starts, replaces or
	 * stops the timer. The one-element arrays are read back after the dialog closes.
	 */
	private void setRepeatInterval(ActionEvent e)
	{
		int[] hour = new int[1];
		int[] minute = new int[1];
		String text = repeatLabel.getText();
		StringTokenizer tok = new StringTokenizer(text, " :");
		hour[0] = 0;
		minute[0] = 0;
		// A label of "1:05 " yields the tokens "1" and "05", giving hour 1 and minute 5. A label
		// of "45 " has one token, which is read as minutes. An empty label leaves both values at
		// 0.
		int count = tok.countTokens();
		if(count > 1)
		{
			hour[0] = Integer.parseInt(tok.nextToken());
		}
		if(tok.countTokens() > 0)
		{
			minute[0] = Integer.parseInt(tok.nextToken());
		}
		RepeatIntervalDialog rid = new RepeatIntervalDialog(AppController.getMainWindow(), hour, minute, true);
		rid.show();
		String hourText = "";
		if(hour[0] > 0)
		{
			hourText = String.valueOf(hour[0]) + ":";
		}
		NumberFormat fmt = NumberFormat.getNumberInstance();
		// Minutes get two digits only when an hour part is shown. For example, 1 h 5 min becomes
		// "1:05", while 0 h 5 min becomes "5".
		if(hour[0] > 0)
		{
			fmt.setMinimumIntegerDigits(2);
		}
		else
		{
			fmt.setMinimumIntegerDigits(1);
		}
		if(hour[0] > 0 || minute[0] > 0)
		{
			hourText += fmt.format(minute[0]);
			this.setControlsEnabled(false);
			// The first run comes one full interval after this call, not at once. For 1 h 5 min
			// the interval is (60 + 5) * 60 * 1000 = 3,900,000 ms, and runs repeat at that fixed
			// rate on the timer's own thread.
			long interval = ((hour[0] * 60) + minute[0]) * 60 * 1000;
			if(repeatTimer != null)
			{
				repeatTimer.cancel();
			}
			repeatTimer = new Timer();
			repeatTimer.scheduleAtFixedRate(new TimerTask(){
				public void run()
				{
					logger.finer("RepeatTask timeout");
					runRepeatBackup();
				}
			}, interval, interval);
		}
		else
		{
			// A zero interval unlocks the controls and drops the timer, and the label is cleared
			// apart from its trailing space.
			this.setControlsEnabled(true);
			if(repeatTimer != null)
			{
				repeatTimer.cancel();
				repeatTimer = null;
			}
		}
		repeatLabel.setText(hourText + " ");
	}



	/**
	 * Leaves a focused field untouched. An empty field goes back to the default look. A field
	 * holding a pattern stays highlighted, so an active filter stands out.
	 */
	private void restoreFieldStyle(JTextField field)
	{
		String text = field.getText();
		if(field.hasFocus()) return;
		if(text == null || text.length() == 0)
		{
			field.setBackground(defaultBackground);
			field.setBorder(new LineBorder(new Color(153, 153, 153)));
		}
		else
		{
			highlightField(field);
		}
	}

	private void highlightField(JTextField field)
	{
		field.setBackground(Color.WHITE);
		field.setBorder(new EtchedBorder());
	}

	/**
	 * Because restoreFieldStyle returns early for a focused field, leaving the field with the
	 * mouse does not remove the highlight while the user is typing.
	 */
	private void onDestinationFocusLost(FocusEvent e)
	{
		restoreFieldStyle( (JTextField) e.getSource());
	}

	private void onDestinationFocusGained(FocusEvent e)
	{
		highlightField( (JTextField) e.getSource());
	}

	private void onSourceFocusLost(FocusEvent e)
	{
		restoreFieldStyle( (JTextField) e.getSource());
	}

	private void onSourceFocusGained(FocusEvent e)
	{
		highlightField( (JTextField) e.getSource());
	}

	private void onSourceMouseExited(MouseEvent e)
	{
		restoreFieldStyle( (JTextField)e.getSource());
	}

	private void onSourceMouseEntered(MouseEvent e)
	{
		highlightField( (JTextField) e.getSource());
	}

	private void onDestinationMouseExited(MouseEvent e)
	{
		restoreFieldStyle( (JTextField)e.getSource());
	}

	private void onDestinationMouseEntered(MouseEvent e)
	{
		highlightField( (JTextField) e.getSource());
	}

	/**
	 * The typed pattern reaches the current handler before loadDestinationData replaces that
	 * handler. Moving focus away afterwards fires focusLost, which restyles the field.
	 */
	private void applyDestinationFilter(ActionEvent e)
	{
		destinationSelection.setPattern(destinationFilterField.getText());
		this.loadDestinationData();
		this.destinationFilterField.transferFocus();
	}

	/**
	 * Same order as the destination filter: the pattern is applied to the current session first,
	 * then the side is reloaded, then focus moves away.
	 */
	private void applySourceFilter(ActionEvent e)
	{
		sourceSelection.setPattern(sourceFilterField.getText());
		this.loadSourceData();
		this.sourceFilterField.transferFocus();
	}

	/**
	 * Writes the chosen host into the stored profile and checks the host's service if it is marked
	 * unavailable. It then clears the destination selection and reloads both sides. Clearing the
	 * tree with events unmuted also runs the destination listener, which clears the directory too.
	 */
	private void onDestinationHostChanged(ActionEvent e)
	{
		if(suppressEvents) return;
		String newHost = (String)destinationHostBox.getSelectedItem();

		Profile profile = ProfileHelper.findProfile(AppProperties.getInstance().getProperty("selected.sync.profile"));
		profile.getDestination().setHost(newHost);
		Host theHost = AppController.getAppModel().getHost(newHost);
		if(theHost.getServiceStatus().equals(Host.NOT_AVAILABLE))
		{
			Host.checkHost(theHost.getDataHost());
		}

		this.destinationHostBox.setToolTipText("Host name \"" + newHost + "\"");
		// unselect
		destinationTreeView.getTree().setSelectionPath(null);
		destinationSelection.setDirectory(null,null);
		reloadSelectedProfile();
	}

	/**
	 * Source counterpart of onDestinationHostChanged: it updates the profile's source host, clears
	 * the source selection and reloads.
	 */
	private void onSourceHostChanged(ActionEvent e)
	{
		if(suppressEvents) return;
		String newHost = (String)sourceHostBox.getSelectedItem();

		Profile profile = ProfileHelper.findProfile(AppProperties.getInstance().getProperty("selected.sync.profile"));
		profile.getSource().setHost(newHost);
		Host theHost = AppController.getAppModel().getHost(newHost);
		if(theHost.getServiceStatus().equals(Host.NOT_AVAILABLE))
		{
			Host.checkHost(theHost.getDataHost());
		}

		this.sourceHostBox.setToolTipText("Host name \"" + newHost + "\"");
		// unselect
		sourceTreeView.getTree().setSelectionPath(null);
		sourceSelection.setSelection(null,null);
		reloadSelectedProfile();
	}



	private void onRefresh(ActionEvent e)
	{
		if(suppressEvents) return;
		reloadSelectedProfile();
	}

	/**
	 * The findProfile result is not used. If the call throws, the property keeps the old name, the
	 * reload is skipped and the message is logged.
	 */
	private void onProfileChanged(ActionEvent e)
	{
		if(suppressEvents) return;
		String name = (String)profileBox.getSelectedItem();
		if(name == null) return;
		this. profileBox.setToolTipText("Profile name \"" + name + "\"");
		try
		{
			ProfileHelper.findProfile(name);
			AppProperties.getInstance().setProperty("selected.sync.profile", name);
			reloadSelectedProfile();
		}
		catch (Exception ex)
		{
			logger.severe(ex.getMessage());
		}
	}


	/**
	 * Interrupts the current run, unlocks the controls and cancels any repeat timer. The engine
	 * finishes on its own thread, and syncEngine stays set until then, so a start pressed in the
	 * meantime is refused with a warning.
	 */
	private void onStopClicked(ActionEvent e)
	{
		if(suppressEvents) return;
		if(cancelToken != null)
		{
			cancelToken.markInterrupted();
		}
		setControlsEnabled(true);
		repeatButton.setEnabled(true);
		if(repeatTimer != null)
		{
			repeatTimer.cancel();
			repeatTimer = null;
			repeatLabel.setText("");
		}
	}

	/**
	 * Locks or unlocks everything that could change the profile, hosts, filters or tree selections
	 * during a backup. The main window's other tabs (Archive, Transfer, Profiles and Hosts) always
	 * take the opposite state.
	 */
	private void setControlsEnabled(boolean value)
	{
		startButton.setEnabled(value);
		refreshButton.setEnabled(value);
		profileBox.setEnabled(value);
		sourceTreeView.setTreeEnabled(value);
		destinationTreeView.setTreeEnabled(value);
		sourceFilterField.setEnabled(value);
		destinationFilterField.setEnabled(value);
		sourceHostBox.setEnabled(value);
		destinationHostBox.setEnabled(value);
		// lock controls
		AppController.getMainWindow().setTabsEnabled(MainWindow.TAB_SYNC, !value);
	}


	/**
	 * Runs a single backup on a new thread so that the event thread is not blocked while the
	 * engine works.
	 */
	private void startBackup()
	{
		Thread worker = new Thread(new Runnable()
		{
			public void run()
			{
				// The check runs on the worker thread, and the controls are locked only after it
				// passes. Check and assignment hold the view's lock, as in runRepeatBackup, so a
				// second start or a repeat tick waits for the engine and is then refused.
				synchronized(BackupView.this)
				{
					if(syncEngine != null)
					{
						logger.warning("Another backup session is active");
						return;
					}

					setControlsEnabled(false);
					repeatButton.setEnabled(false);
					try
					{
						syncEngine = new SyncEngine(sourceSelection, destinationSelection);
					}
					catch (RemoteException e)
					{
						logger.severe(e.getMessage());
						e.printStackTrace();
						setControlsEnabled(true);
						repeatButton.setEnabled(true);
						return;
					}
				}

				// Both bars receive the engine's progress events: this panel's bar and the overall
				// bar supplied to the constructor.
				syncEngine.addProgressEventListener(new ProgressBarListener(false, BackupView.this.backupProgressBar));
				syncEngine.addProgressEventListener(new ProgressBarListener(false, BackupView.this.overallProgress));
				ReadRetryPrompt prompt = new ReadRetryPrompt(false);
				cancelToken = new InterruptState();
				// BackupException is treated as an interruption and only logged. TransferException
				// is shown to the user, and any other exception is printed. In every one of these
				// cases the cleanup below still runs.
				try
				{
					syncEngine.executeSyncBackup(cancelToken, prompt);
				}
				catch (BackupException ibe)
				{
					logger.warning("Execution interrupted");
				}
				catch (TransferException therror)
				{
					JOptionPane.showMessageDialog(MainWindow.getInstance(), "Backup Error: " + therror.getMessage(), "BackupSW Error Notification", JOptionPane.ERROR_MESSAGE);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				// Clearing the engine lets the next start or repeat tick proceed. The bars are
				// reset to zero and the controls are unlocked.
				syncEngine = null;
				setControlsEnabled(true);
				repeatButton.setEnabled(true);
				BackupView.this.backupProgressBar.setValue(0);
				overallProgress.setValue(0);
			}
		});
		worker.start();
	}

	/**
	 * Runs on the repeat timer's thread. A tick that arrives while a run is active is skipped
	 * silently. The controls are not touched, because setRepeatInterval already locked them, and
	 * the bars are not reset when the run ends.
	 */
	private void runRepeatBackup()
	{
		synchronized(this)
		{
			if(syncEngine != null)
			{
				return;
			}
			logger.info("Starting repeat backup");

			try
			{
				syncEngine = new SyncEngine(sourceSelection, destinationSelection);
			}
			catch (RemoteException e)
			{
				logger.severe(e.getMessage());
				e.printStackTrace();
				return;
			}
		}

		syncEngine.addProgressEventListener(new ProgressBarListener(false, BackupView.this.backupProgressBar));
		syncEngine.addProgressEventListener(new ProgressBarListener(false, BackupView.this.overallProgress));
		ReadRetryPrompt prompt = new ReadRetryPrompt(false);
		cancelToken = new InterruptState();
		// Here an interruption is ignored without logging. Transfer errors are still shown to the
		// user.
		try
		{
			syncEngine.executeSyncBackup(cancelToken, prompt);
		}
		catch (BackupException ibe)
		{
		}
		catch (TransferException therror)
		{
			JOptionPane.showMessageDialog(MainWindow.getInstance(), "Backup Error: " + therror.getMessage(), "BackupSW Error Notification", JOptionPane.ERROR_MESSAGE);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		syncEngine = null;
	}


	/**
	 * The stored profile must resolve to a non-null profile before the worker starts. Otherwise
	 * the click is logged and ignored.
	 */
	private void onStartClicked(ActionEvent e)
	{
		if(suppressEvents) return;
		try
		{
			Profile currentProfile = ProfileHelper.findProfile(AppProperties.getInstance().getProperty("selected.sync.profile"));
			if(currentProfile == null)
			{
				logger.severe("Current Profile is not set");
				return;
			}
			startBackup();
		}
		catch (Exception ex)
		{
			logger.severe(ex.getMessage());
		}
	}



	/**
	 * Disconnects the providers of the current source session and destination handler. An
	 * exception from the first disconnect skips the second and is printed to standard output.
	 */
	public void releaseFileSystems()
	{
		try
		{
			if(sourceSelection != null)
			{
				sourceSelection.getProvider().disconnect();
			}
			if(destinationSelection != null)
			{
				destinationSelection.getProvider().disconnect();
			}
		}
		catch(Exception e)
		{
			System.out.println(e.getClass() + ", " + e.getMessage());
		}
	}





	/**
	 * Widget fields, all created in buildComponents. They are null before the constructor calls
	 * it.
	 */
	private JPanel splitPanel;
	private JPanel mainPanel;
	private JPanel destinationTreePanel;
	private JTextField destinationFilterField;
	private JComboBox destinationHostBox;
	private JLabel sourceLabel;
	private JLabel destinationLabel;
	private JPanel sourceContainer;
	private JPanel destinationContainer;
	private JPanel sourceHeaderPanel;
	private JPanel destinationHeaderPanel;
	private JPanel profileButtonPanel;
	private JPanel repeatPanel;
	private JComboBox profileBox;
	private JProgressBar backupProgressBar;
	private JPanel progressPanel;
	private JButton refreshButton;
	private JButton repeatButton;
	private JLabel repeatLabel;
	private JPanel sourceTreePanel;
	private JTextField sourceFilterField;
	private JSplitPane splitPane;
	private JComboBox sourceHostBox;
	private JButton startButton;
	private JButton stopButton;
	private JPanel toolbarPanel;
}
