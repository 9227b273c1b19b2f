/*
 * Shows a modal or modeless options dialog that edits the application settings held in the shared
 * AppProperties instance. The constructor builds the components, copies the stored values into
 * them, and then fills the look-and-feel combo from LookAndFeelSettings. After that there is no
 * separate apply step: each checkbox writes its property when toggled, and each text field writes
 * when Enter fires its action. The look-and-feel combo also writes when its selection fires.
 * Closing by the button or the window runs the access-code check first, and characters typed while
 * the dialog itself has focus build a buffer that can unlock debug features.
 */
package app.icu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import app.common.AppProperties;
import app.common.LogSetup;
import app.common.LookAndFeelSettings;
import app.common.Util;
import vv.data.Profile;

public class OptionsDialog extends JDialog
{
	Profile profile;
	String[][] tableData;
	String[] columnNames = { "Property", "Value" };
	Logger logger = Logger.getLogger("vv.backupsw");
	/**
	 * Shared AppProperties singleton that every checkbox and port handler writes into directly;
	 * loadSettings reads the same keys back, so a renamed key must be changed in both the loader
	 * and the matching save handler.
	 */
	AppProperties settings;

	// for hidden developer mode
	String keyBuffer = "";

	/**
	 * Order matters: buildUi must create the components before loadSettings writes stored values
	 * into them, and the look-and-feel block runs last because it needs both the combo and the
	 * prefs node.
	 */
	public OptionsDialog(Frame parentFrame, boolean modal)
	{
		super(parentFrame, modal);
		settings = AppProperties.getInstance();
		this.setTitle("Options");
		buildUi();
		loadSettings();
		// Code for look and feel
		try {
			// prefs must be assigned before setSelectedItem below, because
			// JComboBox.setSelectedItem fires an ActionEvent that runs applyLookAndFeel, which
			// writes to prefs.
			prefs = Preferences.userNodeForPackage(AppProperties.class);
			String[] names = LookAndFeelSettings.getInstance().getNames();
			// The model lists the names LookAndFeelSettings knows, and the selection is set to the
			// name it currently reports, so opening the dialog re-stores and re-applies the
			// current look and feel through the listener.
			DefaultComboBoxModel model = new DefaultComboBoxModel(names);
			lookAndFeelCombo.setModel(model);
			lookAndFeelCombo.setSelectedItem(LookAndFeelSettings.getInstance().getLookAndFeel());
		}
		catch (Exception ex) {
			// Any failure in this block is only printed to standard error; the combo then keeps
			// its empty default model and the dialog still opens.
			System.err.println(ex.getCause() + ", " + ex.getMessage());
		}
		// End code for look and feel
		this.validate();
	}

	/**
	 * Copies each stored setting into its control; boolean keys go through
	 * Util.getBooleanProperty, while the port and user data file are shown as raw strings.
	 */
	private void loadSettings()
	{
		floppyCheckBox.setSelected(Util.getBooleanProperty(settings, "check.floppy.drives"));
		runRmiCheckBox.setSelected(Util.getBooleanProperty(settings, "run.rmi.server"));
		showHiddenCheckBox.setSelected(Util.getBooleanProperty(settings, "show.hidden.files"));
		rmiPortField.setText(settings.getProperty("rmi.registry.port"));
		readLockCheckBox.setSelected(Util.getBooleanProperty(settings, "read.lock"));
		continueOnErrorCheckBox.setSelected(Util.getBooleanProperty(settings, "continue.on.write.error"));

		String accessCode = settings.getSelectedSet();
		// The stored code is never displayed: any non-empty value becomes a fixed seven-asterisk
		// mask, which applyAccessCode treats as "keep the stored code", and a null or empty code
		// leaves the field blank.
		accessCodeField.setText(accessCode == null || accessCode.length() == 0 ? "" : "*******");

		String userFileName = AppProperties.getInstance().getProperty("user.data.file");
		userDataField.setText(userFileName);

		// Runs after the pack() at the end of buildUi, so the dialog opens at 400 by 400 whatever
		// size pack computed.
		setSize(400, 400);
	}

	private void fitTableHeight(JTable table)
	{
		Dimension dim = table.getPreferredSize();
		dim.height = table.getRowHeight() * table.getRowCount();
		table.setPreferredSize(dim);
	}

	/**
	 * Creates every component, wires each one's listener, and nests the panels as mainPanel, then
	 * borderPanel, then tabHolderPanel, then the tab pane with a General tab and a Network tab;
	 * buttonPanel sits under borderPanel.
	 */
	private void buildUi()
	{
		toggleButton = new JToggleButton();
		mainPanel = new JPanel();
		borderPanel = new JPanel();
		tabHolderPanel = new JPanel();
		tabs = new JTabbedPane();
		generalPanel = new JPanel();
		generalInnerPanel = new JPanel();
		showHiddenLabel = new JLabel();
		floppyCheckBox = new JCheckBox();
		floppyLabel = new JLabel();
		showHiddenCheckBox = new JCheckBox();
		userDataLabel = new JLabel();
		userDataField = new JTextField();
		fileChooserButton = new JButton();
		readLockLabel = new JLabel();
		readLockCheckBox = new JCheckBox();
		continueOnErrorLabel = new JLabel();
		continueOnErrorCheckBox = new JCheckBox();
		lookAndFeelLabel = new JLabel();
		lookAndFeelCombo = new JComboBox();
		networkPanel = new JPanel();
		networkInnerPanel = new JPanel();
		rmiPortLabel = new JLabel();
		rmiPortField = new JTextField();
		runRmiCheckBox = new JCheckBox();
		runRmiLabel = new JLabel();
		accessCodeField = new JTextField();
		accessCodeLabel = new JLabel();
		accessHintLabel = new JLabel();
		buttonPanel = new JPanel();
		closeButton = new JButton();

		toggleButton.setText("jToggleButton1");

		// When the dialog is shown it requests focus for itself, so typed characters reach the
		// dialog-level key listener instead of a child control.
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent evt) {
				onComponentShown(evt);
			}
		});
		// Registered on the dialog, not on a field, so it only sees keys typed while the dialog
		// itself owns focus.
		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				onKeyTyped(evt);
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				onWindowClosing(evt);
			}
		});

		mainPanel.setLayout(new GridBagLayout());
		mainPanel.setMinimumSize(new java.awt.Dimension(394, 140));
		mainPanel.setPreferredSize(new java.awt.Dimension(394, 150));

		borderPanel.setLayout(new GridBagLayout());
		borderPanel.setBorder(new EtchedBorder());
		borderPanel.setMinimumSize(new java.awt.Dimension(300, 300));

		tabHolderPanel.setLayout(new GridBagLayout());
		tabHolderPanel.setMinimumSize(new java.awt.Dimension(320, 90));
		tabHolderPanel.setPreferredSize(new java.awt.Dimension(300, 300));

		generalPanel.setLayout(new GridBagLayout());
		generalPanel.setPreferredSize(new java.awt.Dimension(357, 200));

		generalInnerPanel.setLayout(new GridBagLayout());
		generalInnerPanel.setPreferredSize(new java.awt.Dimension(400, 400));

		// General tab grid: labels sit in column 0 anchored EAST, controls in column 1 anchored
		// WEST; rows run floppy (0), hidden files (1), user data file (2, with the chooser button
		// in column 2), read lock (3), continue on error (4), look and feel (5).
		showHiddenLabel.setText("Show Hidden Files");
		GridBagConstraints constraints_7 = new GridBagConstraints();
		constraints_7.gridx = 0;
		constraints_7.gridy = 1;
		constraints_7.anchor = GridBagConstraints.EAST;
		constraints_7.insets = new Insets(10,10,0,10);
		generalInnerPanel.add(showHiddenLabel, constraints_7);

		

		floppyCheckBox.setToolTipText("Attempt access to floppy drives when loading filesystems");
		floppyCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveFloppyDrives(evt);
			}
		});
		GridBagConstraints constraints_8 = new GridBagConstraints();
		constraints_8.gridx = 1;
		constraints_8.gridy = 0;
		constraints_8.anchor = GridBagConstraints.WEST;
		constraints_8.weightx = 1;
		constraints_8.weighty = .2;
		constraints_8.insets = new Insets(10,10,0,10);
		generalInnerPanel.add(floppyCheckBox, constraints_8);

		floppyLabel.setText("Check Floppy Drives");
		floppyLabel.setToolTipText("Attempt access to floppy drives when loading filesystems");
		GridBagConstraints constraints_29 = new GridBagConstraints();
		constraints_29.gridx = 0;
		constraints_29.gridy = 0;
		constraints_29.anchor = GridBagConstraints.EAST;
		constraints_29.insets = new Insets(10,10,0,10);
		generalInnerPanel.add(floppyLabel, constraints_29);

		showHiddenCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveShowHidden(evt);
			}
		});
		GridBagConstraints constraints_9 = new GridBagConstraints();
		constraints_9.gridx = 1;
		constraints_9.gridy = 1;
		constraints_9.anchor = GridBagConstraints.WEST;
		constraints_9.weightx = 1;
		constraints_9.weighty = .2;
		constraints_9.insets = new Insets(10,10,0,10);
		generalInnerPanel.add(showHiddenCheckBox, constraints_9);

		userDataLabel.setText("User Data File");
		GridBagConstraints constraints_31 = new GridBagConstraints();
		constraints_31.gridx = 0;
		constraints_31.gridy = 2;
		constraints_31.anchor = GridBagConstraints.EAST;
		constraints_31.weightx = .3;
		constraints_31.weighty = .2;
		constraints_31.insets = new Insets(10,10,0,10);
		generalInnerPanel.add(userDataLabel, constraints_31);

		

		// The path is committed only when Enter fires the action; text typed and left without
		// Enter is not stored.
		userDataField.setToolTipText("Where the Profile selections are saved. Hit enter to submit new value.");
		userDataField.setMinimumSize(new java.awt.Dimension(120, 20));
		userDataField.setPreferredSize(new java.awt.Dimension(160, 20));
		userDataField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				applyUserDataFile(evt);
			}
		});
		GridBagConstraints constraints_32 = new GridBagConstraints();
		constraints_32.gridx = 1;
		constraints_32.gridy = 2;
		constraints_32.fill = GridBagConstraints.HORIZONTAL;
		constraints_32.anchor = GridBagConstraints.WEST;
		constraints_32.weightx = .4;
		constraints_32.weighty = .2;
		constraints_32.insets = new Insets(10,10,0,5);
		generalInnerPanel.add(userDataField, constraints_32);

		

		// Opens a file chooser as an alternative to typing the path; a chosen file is stored at
		// once without the directory check that Enter on the field applies.
		fileChooserButton.setText("...");
		fileChooserButton.setToolTipText("File Chooser");
		fileChooserButton.setMargin(new Insets(2,2,2,2));
		fileChooserButton.setMaximumSize(new java.awt.Dimension(2323423, 23424234));
		fileChooserButton.setMinimumSize(new java.awt.Dimension(30, 20));
		fileChooserButton.setPreferredSize(new java.awt.Dimension(30, 20));
		fileChooserButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				chooseUserDataFile(evt);
			}
		});
		GridBagConstraints constraints_33 = new GridBagConstraints();
		constraints_33.gridx = 2;
		constraints_33.gridy = 2;
		constraints_33.anchor = GridBagConstraints.WEST;
		constraints_33.weightx = .3;
		constraints_33.weighty = .2;
		constraints_33.insets = new Insets(10,5,0,10);
		generalInnerPanel.add(fileChooserButton, constraints_33);

		readLockLabel.setText("Read-Lock Files");
		readLockLabel.setToolTipText("Attempt to read-lock files during access");
		GridBagConstraints constraints_35 = new GridBagConstraints();
		constraints_35.gridx = 0;
		constraints_35.gridy = 3;
		constraints_35.anchor = GridBagConstraints.EAST;
		constraints_35.insets = new Insets(10,10,0,10);
		generalInnerPanel.add(readLockLabel, constraints_35);

		

		readLockCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveReadLock(evt);
			}
		});
		GridBagConstraints constraints_36 = new GridBagConstraints();
		constraints_36.gridx = 1;
		constraints_36.gridy = 3;
		constraints_36.anchor = GridBagConstraints.WEST;
		constraints_36.weightx = 1;
		constraints_36.weighty = .2;
		constraints_36.insets = new Insets(10,10,0,10);
		generalInnerPanel.add(readLockCheckBox, constraints_36);

		continueOnErrorLabel.setText("Continue on Write Error");
		continueOnErrorLabel.setToolTipText("If checked, a file error will not stop processing, file will be skipped");
		GridBagConstraints constraints_37 = new GridBagConstraints();
		constraints_37.gridx = 0;
		constraints_37.gridy = 4;
		constraints_37.anchor = GridBagConstraints.EAST;
		constraints_37.insets = new Insets(10,10,0,10);
		generalInnerPanel.add(continueOnErrorLabel, constraints_37);

		

		continueOnErrorCheckBox.setToolTipText("If checked, a file error will not stop processing, file will be skipped");
		continueOnErrorCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveContinueOnError(evt);
			}
		});
		GridBagConstraints constraints_38 = new GridBagConstraints();
		constraints_38.gridx = 1;
		constraints_38.gridy = 4;
		constraints_38.anchor = GridBagConstraints.WEST;
		constraints_38.weightx = 1;
		constraints_38.weighty = .2;
		constraints_38.insets = new Insets(10,10,0,10);
		generalInnerPanel.add(continueOnErrorCheckBox, constraints_38);

		lookAndFeelLabel.setText("Look & Feel");
		lookAndFeelLabel.setToolTipText("Change L&F. Must restart the application for changes in all windows.");
		GridBagConstraints constraints_39 = new GridBagConstraints();
		constraints_39.gridx = 0;
		constraints_39.gridy = 5;
		constraints_39.anchor = GridBagConstraints.EAST;
		constraints_39.insets = new Insets(10,10,0,10);
		generalInnerPanel.add(lookAndFeelLabel, constraints_39);

		lookAndFeelCombo.setToolTipText("Change L&F. Must restart the application for changes in all windows.");
		// Every action from the combo, including the one fired by setSelectedItem in the
		// constructor, stores and applies the selected look and feel immediately.
		lookAndFeelCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				applyLookAndFeel(evt);
			}
		});
		GridBagConstraints constraints_40 = new GridBagConstraints();
		constraints_40.gridx = 1;
		constraints_40.gridy = 5;
		constraints_40.fill = GridBagConstraints.HORIZONTAL;
		constraints_40.weightx = .4;
		constraints_40.weighty = .2;
		constraints_40.insets = new Insets(10,10,0,5);
		generalInnerPanel.add(lookAndFeelCombo, constraints_40);


		// The inner panel takes all spare weight and is anchored NORTHWEST, so the rows stay
		// packed in the top-left corner when the dialog grows.
		GridBagConstraints constraints_30 = new GridBagConstraints();
		constraints_30.gridx = 0;
		constraints_30.gridy = 1;
		constraints_30.anchor = GridBagConstraints.NORTHWEST;
		constraints_30.weightx = 1;
		constraints_30.weighty = 1;
		generalPanel.add(generalInnerPanel, constraints_30);

		tabs.addTab("General", generalPanel);

		networkPanel.setLayout(new GridBagLayout());
		networkInnerPanel.setLayout(new GridBagLayout());




		// Network tab grid: run server checkbox (row 0), registry port (row 1), access code (row
		// 2) and its hint underneath (row 3).
		rmiPortLabel.setText("RMI Registry Port");
		GridBagConstraints constraints_2 = new GridBagConstraints();
		constraints_2.gridx = 0;
		constraints_2.gridy = 1;
		constraints_2.anchor = GridBagConstraints.EAST;
		constraints_2.insets = new Insets(10,10,10,0);
		networkInnerPanel.add(rmiPortLabel, constraints_2);

		rmiPortField.setHorizontalAlignment(SwingConstants.LEFT);
		rmiPortField.setToolTipText("Hit \"Enter\" to submit value");
		rmiPortField.setMinimumSize(new java.awt.Dimension(20, 20));
		rmiPortField.setPreferredSize(new java.awt.Dimension(50, 20));
		// Enter in the port field submits it; applyRmiPort either stores it or restores the stored
		// value.
		rmiPortField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				applyRmiPort(evt);
			}
		});
		GridBagConstraints constraints_3 = new GridBagConstraints();
		constraints_3.gridx = 1;
		constraints_3.gridy = 1;
		constraints_3.anchor = GridBagConstraints.NORTHWEST;
		constraints_3.weightx = 1;
		constraints_3.weighty = .2;
		constraints_3.insets = new Insets(10,13,10,10);
		networkInnerPanel.add(rmiPortField, constraints_3);

		runRmiCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveRunRmi(evt);
			}
		});
		GridBagConstraints constraints_5 = new GridBagConstraints();
		constraints_5.gridx = 1;
		constraints_5.gridy = 0;
		constraints_5.anchor = GridBagConstraints.NORTHWEST;
		constraints_5.weightx = 1;
		constraints_5.weighty = .2;
		constraints_5.insets = new Insets(10,10,10,10);
		networkInnerPanel.add(runRmiCheckBox, constraints_5);

		runRmiLabel.setText("Run RMI Server");
		GridBagConstraints constraints_6 = new GridBagConstraints();
		constraints_6.gridx = 0;
		constraints_6.gridy = 0;
		constraints_6.anchor = GridBagConstraints.EAST;
		constraints_6.insets = new Insets(10,10,10,0);
		networkInnerPanel.add(runRmiLabel, constraints_6);


		accessCodeField.setHorizontalAlignment(SwingConstants.LEFT);
		accessCodeField.setToolTipText("Hit \"Enter\" to submit value");
		accessCodeField.setMinimumSize(new java.awt.Dimension(20, 20));
		accessCodeField.setPreferredSize(new java.awt.Dimension(100, 20));
		// Enter submits the code through validation; an invalid entry clears the field and stores
		// nothing.
		accessCodeField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				applyAccessCode(evt);
			}
		});
		GridBagConstraints constraints_10 = new GridBagConstraints();
		constraints_10.gridx = 1;
		constraints_10.gridy = 2;
		constraints_10.anchor = GridBagConstraints.NORTHWEST;
		constraints_10.weightx = 1;
		constraints_10.weighty = .2;
		constraints_10.insets = new Insets(10,13,5,10);
		networkInnerPanel.add(accessCodeField, constraints_10);

		accessCodeLabel.setText("Server Access Code");
		GridBagConstraints constraints_11 = new GridBagConstraints();
		constraints_11.gridx = 0;
		constraints_11.gridy = 2;
		constraints_11.anchor = GridBagConstraints.EAST;
		constraints_11.insets = new Insets(10,10,10,0);
		networkInnerPanel.add(accessCodeLabel, constraints_11);

		accessHintLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
		accessHintLabel.setForeground(new java.awt.Color(0, 0, 153));
		// The hint states the same six-character minimum that validateAccessCodeField enforces.
		accessHintLabel.setText("Six or more alphanumeric characters");
		GridBagConstraints constraints_13 = new GridBagConstraints();
		constraints_13.gridx = 1;
		constraints_13.gridy = 3;
		constraints_13.anchor = GridBagConstraints.WEST;
		constraints_13.insets = new Insets(2,13,10,10);
		networkInnerPanel.add(accessHintLabel, constraints_13);

		GridBagConstraints constraints_4 = new GridBagConstraints();
		constraints_4.gridx = 0;
		constraints_4.gridy = 1;
		constraints_4.anchor = GridBagConstraints.NORTHWEST;
		constraints_4.weightx = 1;
		constraints_4.weighty = .2;
		constraints_4.insets = new Insets(10,10,10,10);
		networkPanel.add(networkInnerPanel, constraints_4);

		tabs.addTab("Network", networkPanel);

		GridBagConstraints constraints_20 = new GridBagConstraints();
		// The tab pane fills its holder in both directions, so resizing the dialog resizes the
		// tabs.
		constraints_20.fill = GridBagConstraints.BOTH;
		constraints_20.weightx = 1;
		constraints_20.weighty = 1;
		tabHolderPanel.add(tabs, constraints_20);

		GridBagConstraints constraints_19 = new GridBagConstraints();
		constraints_19.fill = GridBagConstraints.BOTH;
		constraints_19.anchor = GridBagConstraints.NORTHWEST;
		constraints_19.weightx = 1;
		constraints_19.weighty = 1;
		borderPanel.add(tabHolderPanel, constraints_19);

		GridBagConstraints constraints_18 = new GridBagConstraints();
		constraints_18.gridx = 0;
		constraints_18.gridy = 0;
		constraints_18.fill = GridBagConstraints.BOTH;
		constraints_18.weightx = 1;
		// With the button row at weighty .01, extra height is split about .9 to .01 between the
		// two rows, so roughly 99% of any added height goes to the tab area.
		constraints_18.weighty = .9;
		constraints_18.insets = new Insets(8,8,0,8);
		mainPanel.add(borderPanel, constraints_18);

		buttonPanel.setLayout(new GridBagLayout());

		closeButton.setText("Close");
		closeButton.setMargin(new Insets(2,2,2,2));
		closeButton.setMaximumSize(new java.awt.Dimension(211212, 121212));
		closeButton.setMinimumSize(new java.awt.Dimension(70, 26));
		closeButton.setPreferredSize(new java.awt.Dimension(70, 26));
		// The Close button closes only after the access-code check passes.
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				closeOnApply(evt);
			}
		});
		GridBagConstraints constraints_23 = new GridBagConstraints();
		constraints_23.anchor = GridBagConstraints.EAST;
		constraints_23.weightx = 1;
		constraints_23.weighty = 1;
		constraints_23.insets = new Insets(4,4,4,4);
		buttonPanel.add(closeButton, constraints_23);

		GridBagConstraints constraints_15 = new GridBagConstraints();
		constraints_15.gridx = 0;
		constraints_15.gridy = 1;
		constraints_15.fill = GridBagConstraints.BOTH;
		constraints_15.anchor = GridBagConstraints.SOUTH;
		constraints_15.weightx = 1;
		constraints_15.weighty = .01;
		constraints_15.insets = new Insets(4,4,4,4);
		mainPanel.add(buttonPanel, constraints_15);

		getContentPane().add(mainPanel, BorderLayout.CENTER);
		// Packs to the preferred sizes set above; loadSettings later replaces this size with a
		// fixed one.
		pack();
	}




	//---- Look & Feel ----------------------------------------------------------


	private void applyLookAndFeel(ActionEvent evt)
	{
		// Writes the chosen name to two stores, the Preferences node under the key "Look & Feel"
		// and LookAndFeelSettings, then applies it and refreshes the main window; per the tooltip,
		// other windows need a restart to pick it up.
		prefs.put("Look & Feel",
						(String) lookAndFeelCombo.getSelectedItem());
		LookAndFeelSettings.getInstance().storeLookAndFeel((String) lookAndFeelCombo.getSelectedItem());
		LookAndFeelSettings.getInstance().applyLookAndFeel();
	 	MainWindow.getInstance().refreshUi();
	}


	//---- File handling options ----------------------------------------------------------


	private void saveContinueOnError(ActionEvent evt)
	{
		// Checkbox handlers like this one save the new state as the string "true" or "false" the
		// moment the box is toggled.
		boolean selection = continueOnErrorCheckBox.isSelected();
		settings.setProperty("continue.on.write.error", String.valueOf(selection));
	}

	private void saveReadLock(ActionEvent evt)
	{
		boolean selection = readLockCheckBox.isSelected();
		settings.setProperty("read.lock", String.valueOf(selection));
	}



	//---- User Data File----------------------------------------------------------


	private void applyUserDataFile(ActionEvent evt)
	{
		// Builds a File only to inspect its parent directory; the file itself need not exist.
		String fileName = userDataField.getText();
		File userDataFile = new File(fileName);

		// A bare name such as "data.xml" has no parent and is accepted; "/missing/dir/data.xml"
		// with no such directory shows the error and leaves the stored value unchanged.
		if (userDataFile.getParentFile() != null && !userDataFile.getParentFile().exists()) {
			JOptionPane.showMessageDialog(AppController.getMainWindow(),
							"Directory " + userDataFile.getParent() + " do not exist\n" + "Please create the directory first",
							"Input Error",
							JOptionPane.ERROR_MESSAGE
			);
			return;
		}

		AppProperties.getInstance().setProperty("user.data.file", fileName);
		// After a successful store, focus moves off the field to the Close button.
		userDataField.transferFocus();
		closeButton.requestFocus();
	}

	private void chooseUserDataFile(ActionEvent evt)
	{
		// The chooser opens at the currently stored path, and it is shown with no parent
		// component.
		String userFileName = AppProperties.getInstance().getProperty("user.data.file");
		JFileChooser chooser = new JFileChooser(userFileName);

		int returnVal = chooser.showDialog(null, "Select");
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			userFileName = chooser.getSelectedFile().getPath();
			AppProperties.getInstance().setProperty("user.data.file", userFileName);
			userDataField.setText(userFileName);
		} else {
			// On cancel the field is reset to the stored path, discarding any text typed but not
			// submitted.
			userDataField.setText(userFileName);
		}
	}



	//---- Hidden Developer Mode ----------------------------------------------------------


	private void onComponentShown(ComponentEvent evt)
	{
		this.requestFocus();
	}

	private void onKeyTyped(KeyEvent evt)
	{
		// Escape empties the buffer so a key sequence can be started over.
		if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
			keyBuffer = "";
			return;
		}

		// Every typed character is appended, and the buffer is reset only by Escape, so stray
		// characters typed first stop the exact comparisons below from matching.
		keyBuffer += evt.getKeyChar();

		// On an exact match with the first sequence, a Debug tab holding a LogLevelPanel is added
		// to the tab pane.
		if (keyBuffer.equals("dingo")) {
			LogLevelPanel panel = new LogLevelPanel();
			tabs.addTab("Debug", panel);
		}
		else if (keyBuffer.equals("debugger")) {
			// The second sequence writes a fixed level name into the logger-level property and has
			// LogSetup apply it at once.
			AppProperties.getInstance().setProperty("application.logger.level", "inest");
			LogSetup.getInstance().applyLevel();
		}
	}



	//---- Access Code ----------------------------------------------------------


	private void applyAccessCode(ActionEvent evt)
	{
		// Stops here when validation fails; validation has already shown an error and cleared the
		// field.
		if (!validateAccessCodeField()) return;
		String access = accessCodeField.getText();
		// The mask stands for the stored code, so Enter on it keeps that code.
		if (!access.equals("*******"))
			AppProperties.getInstance().setSelectedSet(access);
		// Re-masks the field after every accepted submit, so the real code never stays on screen;
		// an empty submit leaves the field blank.
		accessCodeField.setText(access == null || access.length() == 0 ? "" : "*******");
		closeButton.requestFocus();
	}

	private boolean validateAccessCodeField()
	{
		String code = accessCodeField.getText();

		// A non-empty code is rejected if it is shorter than 6 characters or fails
		// isValidAccessCode; "abc12" fails on length, and "abcdef" fails as all letters. The
		// seven-asterisk mask passes both tests, so closing with the mask shown is allowed.
		if (code.length() > 0 && (code.length() < 6 || !isValidAccessCode(code))) {
			JOptionPane.showMessageDialog(AppController.getMainWindow(),
							"Server Access Code must be 6 or more\nalphanumeric characters",
							"Input Error",
							JOptionPane.ERROR_MESSAGE
			);
			accessCodeField.setText("");
			return false;
		}
		// An empty code only triggers a warning and still returns true, so the dialog can close
		// with no code set.
		if (code.length() == 0) {
			JOptionPane.showMessageDialog(AppController.getMainWindow(),
							"Server Access Code is not set",
							"Input Error",
							JOptionPane.WARNING_MESSAGE
			);

		}

		return true;
	}

	// Accepts a code that is neither all digits nor all letters
	private boolean isValidAccessCode(String str)
	{
		// Counts digits, letters and every other character in a single pass over the string.
		if (str == null) return false;
		int count = 0;
		int numCount = 0;
		int letterCount = 0;
		int spaceCount = 0;

		for (int i = 0; i < str.length(); i++) {
			if (Character.isDigit(str.charAt(i))) {
				numCount++;
			} else if (Character.isLetter(str.charAt(i))) {
				letterCount++;
			} else {
				spaceCount++;
			}
		}

		// The flag is set only when the digit count and the letter count both differ from the
		// length; "abc123" gives 3 and 3 against 6 and passes, "123456" gives 6 digits and fails.
		// A code made only of other characters, such as the mask, also passes.
		if (numCount != str.length()) {
			if (letterCount != str.length()) {
				count = 1;
			}
		}

		return count > 0;
	}



	//---- Access RMI registry port ----------------------------------------------------------


	private void applyRmiPort(ActionEvent evt)
	{
		// Integer.parseInt serves only as a format check; the parsed number is discarded, and the
		// text is stored exactly as typed.
		String port = rmiPortField.getText();

		try {
			int p = Integer.parseInt(port);
			settings.setProperty("rmi.registry.port", port);
			closeButton.requestFocus();
		} catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(
							AppController.getMainWindow(),
							"Must enter an integer",
							"Input Error",
							JOptionPane.ERROR_MESSAGE
			);
			// On a parse failure the field is put back to the stored port, so "80a" reverts to
			// whatever value was saved before.
			String oldValue = settings.getProperty("rmi.registry.port");
			rmiPortField.setText(oldValue);
		}
	}

	private void saveRunRmi(ActionEvent evt)
	{
		// Saved immediately; loadSettings reads this same key back the next time the dialog opens.
		boolean selection = runRmiCheckBox.isSelected();
		settings.setProperty("run.rmi.server", String.valueOf(selection));
	}

	private void saveShowHidden(ActionEvent evt)
	{
		boolean selection = showHiddenCheckBox.isSelected();
		settings.setProperty("show.hidden.files", String.valueOf(selection));
	}

	private void saveFloppyDrives(ActionEvent evt)
	{
		boolean selection = floppyCheckBox.isSelected();
		settings.setProperty("check.floppy.drives", String.valueOf(selection));
	}




	//---- Dialog behavior ----------------------------------------------------------


	private void noOpAction(ActionEvent evt)
	{
	}

	/**
	 * Shared exit path for the Close button: the dialog is hidden and disposed only when
	 * validateAccessCodeField returns true.
	 */
	private void closeOnApply(ActionEvent evt)
	{
		if (!validateAccessCodeField()) return;

		setVisible(false);
		dispose();
	}

	private void onWindowClosing(WindowEvent evt)
	{
		// Closing the window uses the same access-code check as the Close button before hiding and
		// disposing.
		if (!validateAccessCodeField()) return;
		setVisible(false);
		dispose();
	}


	//---- Variable definitions ----------------------------------------------------------


	private JTextField accessCodeField;
	private JCheckBox floppyCheckBox;
	private JButton closeButton;
	private JCheckBox continueOnErrorCheckBox;
	private JPanel networkPanel;
	private JLabel rmiPortLabel;
	private JLabel accessCodeLabel;
	private JLabel readLockLabel;
	private JLabel showHiddenLabel;
	private JLabel continueOnErrorLabel;
	private JLabel lookAndFeelLabel;
	private JLabel floppyLabel;
	private JLabel userDataLabel;
	private JLabel accessHintLabel;
	private JPanel mainPanel;
	private JPanel borderPanel;
	private JPanel buttonPanel;
	private JPanel tabHolderPanel;
	private JPanel networkInnerPanel;
	private JPanel generalInnerPanel;
	private JTabbedPane tabs;
	private JToggleButton toggleButton;
	private JComboBox lookAndFeelCombo;
	private JPanel generalPanel;
	private JCheckBox readLockCheckBox;
	private JTextField rmiPortField;
	private JCheckBox runRmiCheckBox;
	private JLabel runRmiLabel;
	private JCheckBox showHiddenCheckBox;
	private JButton fileChooserButton;
	private JTextField userDataField;

	/**
	 * Stays null until the constructor's look-and-feel block assigns it, and applyLookAndFeel
	 * writes to it.
	 */
	Preferences prefs = null;
}
