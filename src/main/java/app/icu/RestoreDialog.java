/*
 * Shows the current user's backup archives from a backup source, lets the user pick one, and
 * restores it to a target host on a background thread. The constructor builds the Swing components
 * in buildUi, then populate asks the backup source's provider for the archive map keyed by the
 * target host name and the user.name property, and fills the table and the read-only fields.
 * Selecting a row copies its column 1 into the restore path field. The Restore button reads
 * columns 0, 1 and 3 of the selected row and hands them, with both connections, to a
 * RestoreEngine. The restoreEngine field, tested under the dialog's lock, marks a restore in
 * progress, and the backup source's path list is saved before each run and written back after it.
 */
package app.icu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import app.common.AppProperties;
import app.common.InterruptState;
import vv.map.DataUser;

/**
 * Display available backup archives and handle detailed restore options
 * and restore process initiation.
 *
 */
public class RestoreDialog extends JDialog {
	
	/**
	 * Non-null from the moment a restore thread creates an engine until that run finishes; a
	 * second restore is refused while it is set.
	 */
	RestoreEngine restoreEngine = null;
	/**
	 * Source of the archives; its host name and first path fill the left-hand fields, and its path
	 * list is saved and restored around each run.
	 */
	BackupSource backupConnection = null;
	/**
	 * Restore target; its host name is the key for the archive lookup in populate and is shown in
	 * the target host field.
	 */
	BackupSource hostConnection = null;
	Logger logger = Logger.getLogger("vv.backupsw");
	/**
	 * Replaced with a new instance for every restore run and passed to the engine.
	 */
	InterruptState cancelToken = null;
	boolean initializing = true;
	JProgressBar progressBar;
	Color background = null;
	/**
	 * Model built from the archive map; startRestore reads column 0 as the title, 1 as the path
	 * and 3 as the source host.
	 */
	BackupTableModel tableModel;
	/**
	 * These three hold the values copied from the selected row when a restore starts, before the
	 * worker thread reads them.
	 */
	String sourceHost;
	String backupTitle;
	String restorePath;
	private JTable backupTable;
	private JLabel targetHostLabel;
	private JPanel rightPanel;
	private JScrollPane tableScrollPane;
	private JPanel mainPanel;
	private JTextField targetHostField;
	private JTextField sourceHostField;
	private JPanel buttonPanel;
	private JButton restoreButton;
	private JLabel restorePathLabel;
	private JPanel tablePanel;
	private JPanel restoreFormPanel;
	private JTextField backupPathField;
	private JPanel splitContainerPanel;
	private JPanel leftPanel;
	private JSplitPane splitPane;
	private JTextField restorePathField;
	private JButton doneButton;
	private JProgressBar progressIndicator;
	private JPanel infoPanel;
	private JPanel progressPanel;

	/**
	 * Creates a RestoreDialog, builds its components and loads the
	 * archive data of the current user from the backup source.
	 * 
	 * @throws Exception if no backup data can be loaded
	 */
		public RestoreDialog(
		Frame frame,
		BackupSource backupSource,
		BackupSource restoreTarget,
		JProgressBar progressBar,
		boolean isModal)
		throws Exception {
		// Both connections must be assigned before populate, which dereferences them, and buildUi
		// must run first because populate configures the table and fields it creates. If populate
		// throws, the exception leaves the constructor and no dialog is returned.
		super(frame, isModal);
		this.backupConnection = backupSource;
		this.hostConnection = restoreTarget;
		initializing = true;
		buildUi();
		populate();
		initializing = false;
		this.progressBar = progressBar;
		// Runs after the pack in buildUi, so this fixed size replaces the packed size.
		setSize(750, 475);
		this.setLocationRelativeTo(frame);
	}
	/**
	 * Fills the dialog from the backup source; throws if no archive map exists. ProviderException
	 * and RemoteException are rethrown as plain Exceptions that carry only the message.
	 */
	public void populate() throws Exception {

		// Proportional location: 70% of the pane's current width goes to the left side, replacing
		// the 200 pixels set in buildUi; the pack in buildUi has already given the pane a size.
		splitPane.setDividerLocation(0.7d);

		AppProperties props = AppProperties.getInstance();
		try {

			String targetHostName = hostConnection.getHost().getName();
			String user = props.getProperty("user.name");
			DataUser dataUser =
				backupConnection.getProvider().getArchiveMap(targetHostName, user);
			// A null map means this user has no archives for the target host; the error is shown
			// to the user and also thrown to the caller.
			if (dataUser == null) {
				String msg =
					"No backup data found for user " + user + " on host " + targetHostName;
				AppController.showError(msg);
				throw new Exception(msg);
			}

			// Replaces the 4x4 placeholder model installed in buildUi.
			tableModel = new BackupTableModel(dataUser);
			backupTable.setModel(tableModel);
			tableModel.attachTable(backupTable);

			// With single selection, the minimum selected index in the listener is the one
			// selected row.
			backupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			backupTable
				.getSelectionModel()
				.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent event) {
					// Skips the intermediate events fired while a selection is still changing, so
					// the path field updates once per final choice.
					if (event.getValueIsAdjusting())
						return;
					ListSelectionModel lsm = (ListSelectionModel) event.getSource();
					if (!lsm.isSelectionEmpty()) {
						int rowIndex = lsm.getMinSelectionIndex();
						// Column 1 is the archive path, which becomes the proposed restore path.
						restorePath = (String) tableModel.getValueAt(rowIndex, 1);
						restorePathField.setText(restorePath);
					}
				}
			});

			sourceHostField.setText(backupConnection.getHost().getName());
			// Only the first of the source's paths (index 0) is shown.
			backupPathField.setText(backupConnection.getPath(0));
			targetHostField.setText(targetHostName);

			// The renderer is registered for Object, so it covers every column without a more
			// specific renderer.
			backupTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
				public Component getTableCellRendererComponent(
					JTable table,
					Object value,
					boolean isSelected,
					boolean hasFocus,
					int row,
					int column) {
					Component component =
						super.getTableCellRendererComponent(
							table,
							value,
							isSelected,
							hasFocus,
							row,
							column);
					// The cell value is cast to String for the tooltip, so every non-null value
					// reaching this renderer must be a String or a ClassCastException is thrown
					// during painting.
					if (value != null)
						((JComponent) component).setToolTipText((String) value);
					return component;
				}
			});

			// A JTable shows per-cell tooltips only once it is registered with the tooltip
			// manager.
			ToolTipManager.sharedInstance().registerComponent(backupTable);
		}
		
		catch (ProviderException ex) {
			logger.severe(ex.getMessage());
			throw new Exception(ex.getMessage());
		} catch (RemoteException ex) {
			logger.severe(ex.getMessage());
			throw new Exception(ex.getMessage());
		}
		
	}
	/**
	 * Creates every component and lays them out with GridBagLayout: the info fields above the
	 * archive table on the left, the restore form above the Done button on the right, the split
	 * pane inside an etched panel, and a thin progress strip below. Ends with pack, so populate
	 * sees components that already have sizes.
	 */
	private void buildUi() {
		mainPanel = new JPanel();
		splitContainerPanel = new JPanel();
		splitPane = new JSplitPane();
		leftPanel = new JPanel();
		infoPanel = new JPanel();
		backupPathField = new JTextField();
		sourceHostField = new JTextField();
		tablePanel = new JPanel();
		tableScrollPane = new JScrollPane();
		backupTable = new JTable();
		rightPanel = new JPanel();
		restoreFormPanel = new JPanel();
		restorePathField = new JTextField();
		restorePathLabel = new JLabel();
		targetHostField = new JTextField();
		targetHostLabel = new JLabel();
		restoreButton = new JButton();
		buttonPanel = new JPanel();
		doneButton = new JButton();
		progressPanel = new JPanel();
		progressIndicator = new JProgressBar();

		// Closing the window by its frame button goes through closeWindow, which hides and
		// disposes just as Done does.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeWindow(evt);
			}
		});

		mainPanel.setLayout(new GridBagLayout());

		splitContainerPanel.setLayout(new GridBagLayout());
		splitContainerPanel.setBorder(new EtchedBorder());

		// Initial 200-pixel divider, replaced in populate. A resize weight of 0.5 splits extra
		// width evenly between the two sides when the dialog is resized.
		splitPane.setDividerLocation(200);
		splitPane.setResizeWeight(0.5D);
		splitPane.setMinimumSize(new Dimension(10, 10));
		leftPanel.setLayout(new GridBagLayout());

		infoPanel.setLayout(new GridBagLayout());

		backupPathField.setEditable(false);
		backupPathField.setHorizontalAlignment(SwingConstants.LEFT);
		backupPathField.setToolTipText("Backup archive location");
		backupPathField.setPreferredSize(new Dimension(150, 20));
		GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
		gridBagConstraints_3.gridx = 0;
		gridBagConstraints_3.gridy = 1;
		gridBagConstraints_3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_3.anchor = GridBagConstraints.EAST;
		gridBagConstraints_3.weightx = 1.0;
		gridBagConstraints_3.insets = new Insets(8, 8, 4, 8);
		infoPanel.add(backupPathField, gridBagConstraints_3);

		sourceHostField.setEditable(false);
		sourceHostField.setHorizontalAlignment(SwingConstants.LEFT);
		sourceHostField.setToolTipText("Backup archive host");
		sourceHostField.setPreferredSize(new Dimension(150, 20));
		GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
		gridBagConstraints_2.gridx = 0;
		gridBagConstraints_2.gridy = 3;
		gridBagConstraints_2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_2.anchor = GridBagConstraints.EAST;
		gridBagConstraints_2.weightx = 1.0;
		gridBagConstraints_2.insets = new Insets(4, 8, 4, 8);
		infoPanel.add(sourceHostField, gridBagConstraints_2);

		GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
		gridBagConstraints_1.gridx = 0;
		gridBagConstraints_1.gridy = 0;
		gridBagConstraints_1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_1.anchor = GridBagConstraints.NORTH;
		gridBagConstraints_1.weightx = 1.0;
		// A weight of 0.01 here against 0.9 for the table panel gives nearly all extra height to
		// the table.
		gridBagConstraints_1.weighty = 0.01;
		leftPanel.add(infoPanel, gridBagConstraints_1);

		tablePanel.setLayout(new GridBagLayout());

		// Placeholder model with empty cells, shown only until populate installs the archive
		// model.
		backupTable.setModel(new DefaultTableModel(new Object [][] {
			{null, null, null, null},
			{null, null, null, null},
			{null, null, null, null},
			{null, null, null, null},
		}, new String [] {
			"Title 1", "Title 2", "Title 3", "Title 4"
		}));
		tableScrollPane.setViewportView(backupTable);

		GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
		gridBagConstraints_7.fill = GridBagConstraints.BOTH;
		gridBagConstraints_7.weightx = 1.0;
		gridBagConstraints_7.weighty = 1.0;
		gridBagConstraints_7.insets = new Insets(4, 8, 8, 8);
		tablePanel.add(tableScrollPane, gridBagConstraints_7);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.9;
		leftPanel.add(tablePanel, gridBagConstraints);

		splitPane.setLeftComponent(leftPanel);

		rightPanel.setLayout(new GridBagLayout());

		restoreFormPanel.setLayout(new GridBagLayout());

		restorePathField.setEditable(false);
		restorePathField.setHorizontalAlignment(SwingConstants.RIGHT);
		restorePathField.setToolTipText("");
		restorePathField.setPreferredSize(new Dimension(150, 20));
		// The right form stacks in column 0: row 0 path label, row 1 path field, row 2 target
		// label, row 3 target field, row 4 Restore button.
		GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
		gridBagConstraints_4.gridx = 0;
		gridBagConstraints_4.gridy = 1;
		gridBagConstraints_4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_4.anchor = GridBagConstraints.EAST;
		gridBagConstraints_4.weightx = 1.0;
		gridBagConstraints_4.insets = new Insets(2, 12, 2, 12);
		restoreFormPanel.add(restorePathField, gridBagConstraints_4);

		restorePathLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		restorePathLabel.setText("Restore Path");
		GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
		gridBagConstraints_5.gridx = 0;
		gridBagConstraints_5.gridy = 0;
		gridBagConstraints_5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_5.anchor = GridBagConstraints.EAST;
		gridBagConstraints_5.weightx = 1.0;
		gridBagConstraints_5.insets = new Insets(8, 12, 2, 12);
		restoreFormPanel.add(restorePathLabel, gridBagConstraints_5);

		targetHostField.setEditable(false);
		targetHostField.setHorizontalAlignment(SwingConstants.RIGHT);
		targetHostField.setToolTipText("");
		targetHostField.setPreferredSize(new Dimension(150, 20));
		GridBagConstraints gridBagConstraints_3_1 = new GridBagConstraints();
		gridBagConstraints_3_1.gridx = 0;
		gridBagConstraints_3_1.gridy = 3;
		gridBagConstraints_3_1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_3_1.anchor = GridBagConstraints.EAST;
		gridBagConstraints_3_1.weightx = 1.0;
		gridBagConstraints_3_1.insets = new Insets(2, 12, 2, 12);
		restoreFormPanel.add(targetHostField, gridBagConstraints_3_1);

		targetHostLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		targetHostLabel.setText("Restore Target Host");
		GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
		gridBagConstraints_6.gridx = 0;
		gridBagConstraints_6.gridy = 2;
		gridBagConstraints_6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_6.anchor = GridBagConstraints.EAST;
		gridBagConstraints_6.weightx = 1.0;
		gridBagConstraints_6.insets = new Insets(12, 12, 2, 12);
		restoreFormPanel.add(targetHostLabel, gridBagConstraints_6);

		restoreButton.setText("Restore");
		restoreButton.setToolTipText("Restore the selected file");
		restoreButton.setMargin(new Insets(2, 2, 2, 2));
		// The large maximum size lets the layout stretch the button.
		restoreButton.setMaximumSize(new Dimension(1000, 1000));
		restoreButton.setPreferredSize(new Dimension(70, 26));
		restoreButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				restoreSelected(evt);
			}
		});

		GridBagConstraints gridBagConstraints_6_1 = new GridBagConstraints();
		gridBagConstraints_6_1.gridx = 0;
		gridBagConstraints_6_1.gridy = 4;
		gridBagConstraints_6_1.anchor = GridBagConstraints.EAST;
		gridBagConstraints_6_1.insets = new Insets(14, 12, 2, 12);
		restoreFormPanel.add(restoreButton, gridBagConstraints_6_1);

		GridBagConstraints gridBagConstraints_8 = new GridBagConstraints();
		gridBagConstraints_8.gridx = 0;
		gridBagConstraints_8.gridy = 0;
		gridBagConstraints_8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_8.anchor = GridBagConstraints.NORTH;
		gridBagConstraints_8.weightx = 1.0;
		gridBagConstraints_8.weighty = 0.9;
		rightPanel.add(restoreFormPanel, gridBagConstraints_8);

		buttonPanel.setLayout(new GridBagLayout());

		doneButton.setText("Done");
		doneButton.setToolTipText("Close window");
		doneButton.setPreferredSize(new Dimension(70, 26));
		doneButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				closeDialog(evt);
			}
		});

		GridBagConstraints gridBagConstraints_7_1 = new GridBagConstraints();
		gridBagConstraints_7_1.gridx = 0;
		gridBagConstraints_7_1.gridy = 0;
		gridBagConstraints_7_1.anchor = GridBagConstraints.SOUTHEAST;
		gridBagConstraints_7_1.weightx = 1.0;
		gridBagConstraints_7_1.weighty = 1.0;
		gridBagConstraints_7_1.insets = new Insets(12, 12, 12, 12);
		buttonPanel.add(doneButton, gridBagConstraints_7_1);

		GridBagConstraints gridBagConstraints_9 = new GridBagConstraints();
		gridBagConstraints_9.gridx = 0;
		gridBagConstraints_9.gridy = 1;
		gridBagConstraints_9.fill = GridBagConstraints.BOTH;
		gridBagConstraints_9.weightx = 0.1;
		gridBagConstraints_9.weighty = 0.2;
		rightPanel.add(buttonPanel, gridBagConstraints_9);

		splitPane.setRightComponent(rightPanel);

		GridBagConstraints gridBagConstraints_2_1 = new GridBagConstraints();
		gridBagConstraints_2_1.gridx = 0;
		gridBagConstraints_2_1.gridy = 1;
		gridBagConstraints_2_1.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2_1.weightx = 1.0;
		// Weights of 0.98 for the split area and 0.01 for the progress row give almost all extra
		// height to the split area.
		gridBagConstraints_2_1.weighty = 0.98;
		splitContainerPanel.add(splitPane, gridBagConstraints_2_1);

		GridBagConstraints gridBagConstraints_2_3 = new GridBagConstraints();
		gridBagConstraints_2_3.gridx = 0;
		gridBagConstraints_2_3.gridy = 1;
		gridBagConstraints_2_3.gridwidth = 2;
		gridBagConstraints_2_3.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2_3.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints_2_3.weightx = 1.0;
		gridBagConstraints_2_3.weighty = 0.98;
		gridBagConstraints_2_3.insets = new Insets(0, 2, 2, 2);
		mainPanel.add(splitContainerPanel, gridBagConstraints_2_3);

		progressPanel.setLayout(new GridBagLayout());

		// Keeps the progress strip 6 pixels tall while letting its width stretch with the dialog.
		progressIndicator.setMaximumSize(new Dimension(32767, 6));
		progressIndicator.setMinimumSize(new Dimension(10, 6));
		progressIndicator.setPreferredSize(new Dimension(148, 6));
		GridBagConstraints gridBagConstraints_6_2 = new GridBagConstraints();
		gridBagConstraints_6_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_6_2.anchor = GridBagConstraints.WEST;
		gridBagConstraints_6_2.weightx = 1.0;
		gridBagConstraints_6_2.weighty = 1.0;
		gridBagConstraints_6_2.insets = new Insets(4, 4, 4, 4);
		progressPanel.add(progressIndicator, gridBagConstraints_6_2);

		GridBagConstraints gridBagConstraints_4_1 = new GridBagConstraints();
		gridBagConstraints_4_1.gridx = 0;
		gridBagConstraints_4_1.gridy = 2;
		gridBagConstraints_4_1.fill = GridBagConstraints.BOTH;
		gridBagConstraints_4_1.weightx = 1.0;
		gridBagConstraints_4_1.weighty = 0.01;
		mainPanel.add(progressPanel, gridBagConstraints_4_1);

		getContentPane().add(mainPanel, BorderLayout.CENTER);

		pack();
	}

	/**
	 * Hides the dialog, then releases its native resources.
	 */
	private void closeDialog(ActionEvent evt) {
		setVisible(false);
		dispose();
	}

	private void restoreSelected(ActionEvent evt) {
		startRestore();
	}

	/**
	 * Called with false when a run starts and with true when it ends or fails to start.
	 */
	private void setRestoring(boolean flag) {
		// Currently does nothing.
	}

	private void startRestore() {
		// Read on the calling thread, and the row values are copied into fields before the worker
		// starts, so later selection changes do not affect this run.
		int rowIndex = backupTable.getSelectedRow();
		// -1 means no row is selected; the user is warned and no thread is started.
		if (rowIndex == -1) {
			JOptionPane.showMessageDialog(
				AppController.getMainWindow(),
				"Please select an entry",
				"BackupSW",
				JOptionPane.WARNING_MESSAGE);
			return;
		}
		sourceHost = (String) tableModel.getValueAt(rowIndex, 3);
		backupTitle = (String) tableModel.getValueAt(rowIndex, 0);
		restorePath = (String) tableModel.getValueAt(rowIndex, 1);

		Thread t = new Thread(new Runnable() {
			public void run() {
				// A non-null engine means a restore is still running. The engine is cleared only
				// at the end of a run, so a second click during a restore is logged and ignored.
				// Check and assignment hold the dialog's lock, so a second click waits for the
				// engine and is then refused.
				String[] paths;
				synchronized (RestoreDialog.this) {
					if (restoreEngine != null) {
						logger.warning("Another restore session is active");
						return;
					}
					setRestoring(false);
					// The path list is saved here and written back after the run, so the source
					// ends with the list it had before the restore.
					paths = backupConnection.getPaths();
					try {
						restoreEngine =
							new RestoreEngine(
								backupConnection,
								hostConnection,
								sourceHost,
								backupTitle,
								restorePath);
					} catch (RemoteException e) {
						logger.severe(e.getMessage());
						e.printStackTrace();
						setRestoring(true);
						return;
					}
				}
				// Each run gets a fresh InterruptState, so an interruption from an earlier run does not carry over.
				cancelToken = new InterruptState();
				try {
					// Runs on the worker thread outside the lock; other clicks meanwhile take the
					// lock, see the non-null engine and are refused.
					restoreEngine.executeRestore(cancelToken);
					logger.info("Restore done");
				} catch (BackupException e) {
					JOptionPane.showMessageDialog(
						AppController.getMainWindow(),
						"Restore Error: the file was not restored",
						"BackupSW Error Notification",
						JOptionPane.ERROR_MESSAGE);
				} catch (TransferException ae) {
					JOptionPane.showMessageDialog(
						AppController.getMainWindow(),
						"Restore Error: " + ae.getMessage(),
						"BackupSW Error Notification",
						JOptionPane.ERROR_MESSAGE);
				}
				// Only BackupException and TransferException are caught, so these cleanup steps
				// run after success or after either of those errors.
				backupConnection.setPaths(paths);
				// Frees the slot so the next click can start a restore.
				restoreEngine = null;
				setRestoring(true);
				// Clears the selection, so each new restore needs a fresh pick.
				backupTable.clearSelection();
			}
		});
		t.start();
	}

	/**
	 * Window-close handler; hides and disposes the dialog.
	 */
	private void closeWindow(WindowEvent evt) {
		setVisible(false);
		dispose();
	}

}
