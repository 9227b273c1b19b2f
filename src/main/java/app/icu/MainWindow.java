/*
 * Builds and runs the application's main Swing frame. Its tabs hold three lazily built operation
 * views (sync, archive and transfer), a profile table, a host table and a log tab that also holds
 * the progress bar shared by every view. Records on the "vv.backupsw" logger show up in the status
 * bar, and the selected mode in AppProperties decides which tab and view come up first. The
 * `loading` flag holds back the tab-shown handlers until loadActiveView has run, and profileModel
 * and hostModel stay null until initTables runs. After any host or profile is added, edited or
 * removed, each view that already exists is told to reload.
 */
package app.icu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import app.common.AboutDialog;
import app.common.HelpWindow;
import app.common.LabelLogHandler;
import app.common.License;
import app.common.LicenseDialog2;
import app.common.LicenseState;
import app.common.SingleLineFormatter;
import app.common.AppProperties;
import app.common.TextAreaLogHandler;
import app.common.events.DoneEvent;
import app.common.events.HelpEvent;
import app.common.events.LicenseListener;
import vv.data.Profile;

/**
 * Main frame. As a LicenseListener it receives the DoneEvent that switches the Help menu into
 * licensed mode.
 */
public class MainWindow
        extends JFrame implements LicenseListener {
  /**
   * Created only by addLicenseMenu when the license is expiring soon, so it stays null otherwise.
   */
  JMenuItem licenseMenuItem;

  /**
   * Stored in AppProperties.state and read back as a tab index by initTables. MODE_ARCHIVE and
   * MODE_TRANSFER equal TAB_ARCHIVE and TAB_TRANSFER, so those modes select their own tab.
   */
  public static final int MODE_ARCHIVE = 1;
  public static final int MODE_TRANSFER = 2;
  public static final int MODE_SYNC = 3;

  // tab indices
  static final int TAB_SYNC = 0;
  /**
   * Each index follows the order in which buildUi calls addTab: sync 0, archive 1, transfer 2,
   * profiles 3, hosts 4, log 5. Reordering the tabs means changing these constants too.
   */
  static final int TAB_ARCHIVE = 1;
  static final int TAB_TRANSFER = 2;
  private static final int TAB_PROFILES = 3;
  private static final int TAB_HOSTS = 4;
  private static final int TAB_LOG = 5;

  /**
   * Both models are null until initTables installs them, so the profile and host handlers need
   * initTables to have run first.
   */
  ProfileTableModel profileModel = null;
  HostTableModel hostModel = null;
  /**
   * Created with the frame but scheduled only once, from initTables.
   */
  Timer refreshTimer = new Timer();

  /**
   * Each view is built at most once by its show method and stays null until then. This null state
   * is why every refresh path and releaseViews check for it.
   */
  BackupPanel archiveView = null;
  BackupView syncView = null;
  TransferView transferView = null;
  /**
   * Set by the constructor. getInstance returns null until a MainWindow exists, and the most
   * recently constructed window after that.
   */
  static MainWindow instance;

  /**
   * configureWindow adds a status-bar handler to this logger. The info and severe calls below
   * reach both the status label and any other handlers on it.
   */
  Logger log = Logger.getLogger("vv.backupsw");

  /**
   * True from construction until loadActiveView finishes. While it is set, the three tab-shown
   * handlers return at once, so selecting the start tab in initTables neither builds a view nor
   * overwrites the stored mode.
   */
  boolean loading = true;

  public MainWindow(TextAreaLogHandler textAreaHandler) throws Exception {
    instance = this;
    // Must come before attachTo because buildUi creates logArea and logScroll.
    buildUi();
    // The text-area handler writes log output into the Log tab and uses the scroll bar to keep the
    // view scrolled.
    textAreaHandler.attachTo(logArea, logScroll.getVerticalScrollBar());

    // Runs after buildUi, because its size and centering replace the size that pack() chose.
    configureWindow();
    statusLabel.setText(" ");
    this.setIconImage(AppProperties.getInstance().iconImage);

  }

  public static MainWindow getInstance() {
    return instance;
  }

  private void configureWindow() {
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    // A fixed 700x480 size overrides pack(). On a 1920x1080 screen the centering below puts the
    // window at (610, 300).
    this.setSize(700, 480);
    this.validate();
    this.setLocation( (dim.width - getSize().width) / 2,
                     (dim.height - getSize().height) / 2);

    // redirect status messages to the status bar
    LabelLogHandler handler = new LabelLogHandler(statusLabel);
    handler.setFormatter(new SingleLineFormatter());
    // Every record logged to this logger also goes through SingleLineFormatter into statusLabel.
    log.addHandler(handler);

    // Title information
    this.setTitle(" BackupSW");

    // Needs helpMenu to exist already, because the license item is inserted into it.
    addLicenseMenu();
  }

  /**
   * Replaces the placeholder 4x4 models from buildUi with the real models, sets tooltip renderers,
   * schedules one host check and selects the starting tab from the stored mode.
   */
  public void initTables() throws Exception {
    // profile table
    profileModel = new ProfileTableModel();
    // Single selection matches the handlers, which act on one getSelectedRow index.
    profileTable.setModel(profileModel);
    profileTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The table's preferred height is recomputed from the real row count, since buildUi pinned it
    // to 187.
    resizeTableToRows(profileTable);

    // Tooltip renderers for batch and activate columns
    TableColumn batchColumn = profileTable.getColumnModel().getColumn(1);
    // Renderers are attached to columns 1 and 2 by position, so ProfileTableModel must have at
    // least three columns in that order.
    DefaultTableCellRenderer batchRenderer = new DefaultTableCellRenderer();
    batchRenderer.setToolTipText("Batch operation that will be executed for this profile");
    batchColumn.setCellRenderer(batchRenderer);

    TableColumn activeColumn = profileTable.getColumnModel().getColumn(2);
    DefaultTableCellRenderer activeRenderer = new DefaultTableCellRenderer();
    activeRenderer.setToolTipText("Activation of profile for batch operation");
    activeColumn.setCellRenderer(activeRenderer);

    // hosts table
    hostModel = new HostTableModel(hostTable);
    // The host model is given the table itself, unlike the profile model.
    hostTable.setModel(hostModel);
    hostTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    resizeTableToRows(hostTable);

    // Host refresh configuration
    long refreshDuration = 5000;
    // Runs refreshHosts once, 5000 ms after this call, on the Timer's own thread rather than the
    // Swing event thread. Nothing here repeats it.
    refreshTimer.schedule(
        new TimerTask() {
          public void run() {
            refreshHosts();
          }
        }, refreshDuration);


    int state = AppProperties.getInstance().state;
    // The stored mode is used directly as the tab index. Because `loading` is still true, the
    // resulting componentShown does nothing.
    tabs.setSelectedIndex(state);
    // buildUi creates the full-backup item disabled, so only archive mode turns it on here.
    if (state == MODE_ARCHIVE) fullBackupMenuItem.setEnabled(true);
  }

  public void refreshUi() {
    SwingUtilities.updateComponentTreeUI(this);
  }

  /**
   * Builds the view for the stored mode. Any state other than MODE_ARCHIVE or MODE_TRANSFER,
   * including TAB_SYNC (0), falls through to the sync view.
   */
  public void loadActiveView() throws Exception {
    int state = AppProperties.getInstance().state;
    if (state == MODE_ARCHIVE) {
      try {
        showArchiveView();
      }
      catch (Exception ex) {
        // A failed build leaves the view field null and swaps the tab's "Loading ..." text for
        // this message.
        archiveLabel.setText("Could not load a profile");
      }
    }
    else if (state == MODE_TRANSFER) {
      try {
        showTransferView();
      }
      catch (Exception ex) {
        transferLabel.setText("Could not load a profile");
      }
    }
    else {
      try {
        showSyncView();
      }
      catch (Exception ex) {
        syncLabel.setText("Could not load a profile");
      }
    }
    tabs.repaint();
    // Cleared even after a failure, so the next tab switch calls the show method again as a retry.
    loading = false;
  }

  /**
   * Swaps the archive tab's placeholder label for a BackupPanel that fills the panel with a
   * 2-pixel inset. Calls after the first return at once.
   */
  private void showArchiveView() throws Exception {
    if (archiveView != null) return;

    // The field is set only if the constructor returns, so a failure leaves it null and the next
    // call tries again. The progress bar passed in is the single one in the Log tab.
    archiveView = new BackupPanel(progressBar);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(2, 2, 2, 2);
    // Removes the "Loading ..." label so only the view remains in the panel's grid cell.
    archivePanel.removeAll();
    archivePanel.add(archiveView, gridBagConstraints);
    // The panel is already showing: lay it out again, or it keeps showing the label.
    archivePanel.validate();
  }

  /**
   * Same lazy, build-once pattern as showArchiveView, using a BackupView in the sync tab.
   */
  private void showSyncView() throws Exception {
    if (syncView != null) return;

    syncView = new BackupView(progressBar);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(2, 2, 2, 2);
    syncPanel.removeAll();
    syncPanel.add(syncView, gridBagConstraints);
    // The panel is already showing: lay it out again, or it keeps showing the label.
    syncPanel.validate();
  }

  /**
   * Same lazy, build-once pattern, using a TransferView in the transfer tab.
   */
  private void showTransferView() throws Exception {
    if (transferView != null) return;

    transferView = new TransferView(progressBar);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(2, 2, 2, 2);
    transferPanel.removeAll();
    transferPanel.add(transferView, gridBagConstraints);
    // The panel is already showing: lay it out again, or it keeps showing the label.
    transferPanel.validate();
  }


  /**
   * Runs each of the user's hosts through Host.checkHost and then makes the host table re-read
   * every cell. It is called by the timer from initTables and by the Check Hosts button.
   */
  private void refreshHosts() {
    List hostList = AppController.getAppModel().getUser().getHost();
    for (int i = 0; i < hostList.size(); i++) {
      vv.data.Host h = (vv.data.Host) hostList.get(i);
      Host.checkHost(h);
    }
    AbstractTableModel model = (AbstractTableModel) hostTable.getModel();
    // fireTableDataChanged keeps the columns and repaints the rows, unlike the structure change
    // used after adding or removing a host.
    model.fireTableDataChanged();
  }

  /**
   * Both tables have a fixed preferred size, so the scroll pane only scrolls correctly if the
   * height is recomputed after every row change.
   */
  private void resizeTableToRows(JTable table) {
    Dimension size = table.getPreferredSize();
    // For example, 4 rows at row height 20 give 80 pixels, and an empty table gives 0. The width
    // stays as it was.
    size.height = table.getRowHeight() * table.getRowCount();
    table.setPreferredSize(size);
  }

  // ====================================================
  // Busy Feedback
  // ====================================================
  public void setTabsEnabled(int activeTab, boolean busy) {
    // Disables or enables the Profiles and Hosts tabs, plus the two operation tabs other than
    // activeTab. The active tab and the Log tab are never touched. An activeTab outside 0 to 2
    // changes only the Profiles and Hosts tabs. The full-backup item follows the busy state only
    // for the archive tab.
    tabs.setEnabledAt(TAB_PROFILES, !busy);
    tabs.setEnabledAt(TAB_HOSTS, !busy);

    if (activeTab == TAB_SYNC) {
      tabs.setEnabledAt(TAB_ARCHIVE, !busy);
      tabs.setEnabledAt(TAB_TRANSFER, !busy);
    }
    else if (activeTab == TAB_ARCHIVE) {
      tabs.setEnabledAt(TAB_SYNC, !busy);
      tabs.setEnabledAt(TAB_TRANSFER, !busy);
      fullBackupMenuItem.setEnabled(!busy);
    }
    else if (activeTab == TAB_TRANSFER) {
      tabs.setEnabledAt(TAB_SYNC, !busy);
      tabs.setEnabledAt(TAB_ARCHIVE, !busy);
    }
  }

  public JLabel getStatusLabel() {
    return statusLabel;
  }

  // ============================================================
  // Form GUI Code
  // ============================================================

  private void buildUi() {
    GridBagConstraints gridBagConstraints;

    // Creates every component first and then wires layout, listeners and menus. optionCombo is
    // created here and not placed anywhere.
    optionCombo = new JComboBox();
    contentPanel = new JPanel();
    tabs = new JTabbedPane();
    syncPanel = new JPanel();
    syncLabel = new JLabel();
    archivePanel = new JPanel();
    archiveLabel = new JLabel();
    profilesPanel = new JPanel();
    profileToolbar = new JPanel();
    transferPanel = new JPanel();
    transferLabel = new JLabel();
    hostsPanel = new JPanel();
    profileToolbarWrap = new JPanel();
    newProfileButton = new JButton();
    editProfileButton = new JButton();
    deleteProfileButton = new JButton();
    profileScroll = new JScrollPane();
    profileTable = new JTable();
    hostToolbarWrap = new JPanel();
    hostToolbar = new JPanel();
    removeHostButton = new JButton();
    newHostButton = new JButton();
    checkHostsButton = new JButton();
    hostScroll = new JScrollPane();
    hostTable = new JTable();
    logTabPanel = new JPanel();
    logPanel = new JPanel();
    logScroll = new JScrollPane();
    logArea = new JTextArea();
    progressPanel = new JPanel();
    progressBar = new JProgressBar();
    statusBar = new JPanel();
    statusLabel = new JLabel();
    menuBar = new JMenuBar();
    fileMenu = new JMenu();
    exitMenuItem = new JMenuItem();
    toolsMenu = new JMenu();
    optionsMenuItem = new JMenuItem();
    fullBackupMenuItem = new JMenuItem();
    helpMenu = new JMenu();
    userGuideMenuItem = new JMenuItem();
    aboutMenuItem = new JMenuItem();

    // The content pane holds one contentPanel cell that contains the tabs and the status bar.
    getContentPane().setLayout(new GridBagLayout());

    // Closing the window is routed through the same HelpEvent path as File > Exit.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        onWindowClosing(evt);
      }
    });

    contentPanel.setLayout(new GridBagLayout());

    // Tabs are placed at the bottom. Each operation panel starts with a bold "Loading ..." label
    // that its show method later replaces.
    tabs.setTabPlacement(JTabbedPane.BOTTOM);
    syncPanel.setLayout(new GridBagLayout());

    // componentShown fires when this panel becomes the visible tab, which is how switching tabs
    // builds views and records the mode.
    syncPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentShown(ComponentEvent evt) {
        onSyncTabShown(evt);
      }
    });

    syncLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
    syncLabel.setText("Loading ...");
    syncPanel.add(syncLabel, new GridBagConstraints());

    tabs.addTab("Backup/Sync", syncPanel);

    archivePanel.setLayout(new GridBagLayout());

    archivePanel.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentShown(ComponentEvent evt) {
        onArchiveTabShown(evt);
      }
    });

    archiveLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
    archiveLabel.setText("Loading ...");
    archivePanel.add(archiveLabel, new GridBagConstraints());

    tabs.addTab("Backup/Arch", archivePanel);

    transferPanel.setLayout(new GridBagLayout());

    transferPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentShown(ComponentEvent evt) {
        onTransferTabShown(evt);
      }
    });

    transferLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
    transferLabel.setText("Loading ...");
    transferPanel.add(transferLabel, new GridBagConstraints());

    tabs.addTab("Transfer", null, transferPanel, "File Transfer");

    profilesPanel.setLayout(new GridBagLayout());

    profileToolbar.setLayout(new GridBagLayout());

    profileToolbarWrap.setLayout(new GridBagLayout());

    // Icons load from the classpath. A missing image gives getResource a null URL, and then the
    // ImageIcon constructor throws and the frame is not built.
    newProfileButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/New24.gif")));
    newProfileButton.setToolTipText("Add new profile");
    // An empty 1-pixel border, zero margin and a fixed 28x28 size fit each button tightly around
    // its 24-pixel icon.
    newProfileButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
    newProfileButton.setMargin(new Insets(0, 0, 0, 0));
    newProfileButton.setMaximumSize(new Dimension(28, 28));
    newProfileButton.setMinimumSize(new Dimension(28, 28));
    newProfileButton.setPreferredSize(new Dimension(28, 28));
    newProfileButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        openProfileDialog(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 0.01;
    gridBagConstraints.weighty = 0.1;
    gridBagConstraints.insets = new Insets(2, 2, 2, 2);
    profileToolbar.add(newProfileButton, gridBagConstraints);

    editProfileButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/Edit24.gif")));
    editProfileButton.setToolTipText("Edit profle");
    editProfileButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
    editProfileButton.setMargin(new Insets(0, 0, 0, 0));
    editProfileButton.setMaximumSize(new Dimension(28, 28));
    editProfileButton.setMinimumSize(new Dimension(28, 28));
    editProfileButton.setPreferredSize(new Dimension(28, 28));
    editProfileButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        editSelectedProfile(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 0.01;
    gridBagConstraints.weighty = 0.1;
    gridBagConstraints.insets = new Insets(2, 4, 2, 2);
    profileToolbar.add(editProfileButton, gridBagConstraints);

    deleteProfileButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/Delete24.gif")));
    deleteProfileButton.setToolTipText("Remove profile");
    deleteProfileButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
    deleteProfileButton.setMargin(new Insets(0, 0, 0, 0));
    deleteProfileButton.setMaximumSize(new Dimension(28, 28));
    deleteProfileButton.setMinimumSize(new Dimension(28, 28));
    deleteProfileButton.setPreferredSize(new Dimension(28, 28));
    deleteProfileButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        removeProfile(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 0.01;
    gridBagConstraints.weighty = 0.1;
    gridBagConstraints.insets = new Insets(2, 2, 2, 2);
    profileToolbar.add(deleteProfileButton, gridBagConstraints);

    // Weight 1 with a WEST anchor keeps the three toolbar buttons together at the left edge
    // instead of spreading them across the width.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    profileToolbarWrap.add(profileToolbar, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0.01;
    // The weighty values 0.01 for the toolbar and 0.9 for the table give almost all extra height
    // to the table.
    profilesPanel.add(profileToolbarWrap, gridBagConstraints);

    profileTable.setBorder(new EtchedBorder());
    // Placeholder model with four empty rows, replaced by ProfileTableModel in initTables.
    profileTable.setModel(new DefaultTableModel(new Object [][] {
      {null, null, null, null},
      {null, null, null, null},
      {null, null, null, null},
      {null, null, null, null}
    }, new String [] {
      "Title 1", "Title 2", "Title 3", "Title 4"
    }));
    // Pins the preferred size. resizeTableToRows then keeps the height in step with the row count.
    profileTable.setPreferredSize(new Dimension(300, 187));
    profileTable.setRowHeight(20);
    // Only double clicks act; onProfileClick ignores single clicks, which just select the row.
    profileTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        onProfileClick(evt);
      }
    });

    profileScroll.setViewportView(profileTable);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0.9;
    gridBagConstraints.insets = new Insets(0, 8, 8, 8);
    profilesPanel.add(profileScroll, gridBagConstraints);

    tabs.addTab("Profiles", profilesPanel);

    hostsPanel.setLayout(new GridBagLayout());

    hostToolbarWrap.setLayout(new GridBagLayout());

    hostToolbar.setLayout(new GridBagLayout());

    newHostButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/New24.gif")));
    newHostButton.setToolTipText("Add new host");
    newHostButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
    newHostButton.setMargin(new Insets(0, 0, 0, 0));
    newHostButton.setMaximumSize(new Dimension(28, 28));
    newHostButton.setMinimumSize(new Dimension(28, 28));
    newHostButton.setPreferredSize(new Dimension(28, 28));
    newHostButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        addHost(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 0.01;
    gridBagConstraints.weighty = 0.1;
    gridBagConstraints.insets = new Insets(2, 2, 2, 2);
    hostToolbar.add(newHostButton, gridBagConstraints);

    removeHostButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/Delete24.gif")));
    removeHostButton.setToolTipText("Remove host");
    removeHostButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
    removeHostButton.setMargin(new Insets(0, 0, 0, 0));
    removeHostButton.setMaximumSize(new Dimension(28, 28));
    removeHostButton.setMinimumSize(new Dimension(28, 28));
    removeHostButton.setPreferredSize(new Dimension(28, 28));
    removeHostButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        removeHost(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 0.01;
    gridBagConstraints.weighty = 0.1;
    gridBagConstraints.insets = new Insets(2, 2, 2, 2);
    hostToolbar.add(removeHostButton, gridBagConstraints);

    checkHostsButton.setIcon(new ImageIcon(getClass().getResource("/vv/images/Host24.gif")));
    checkHostsButton.setToolTipText("Check Hosts");
    checkHostsButton.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
    checkHostsButton.setMargin(new Insets(0, 0, 0, 0));
    checkHostsButton.setMaximumSize(new Dimension(28, 28));
    checkHostsButton.setMinimumSize(new Dimension(28, 28));
    checkHostsButton.setPreferredSize(new Dimension(28, 28));
    checkHostsButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        checkHosts(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 0.01;
    gridBagConstraints.weighty = 0.1;
    gridBagConstraints.insets = new Insets(2, 2, 2, 2);
    hostToolbar.add(checkHostsButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    hostToolbarWrap.add(hostToolbar, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0.01;
    hostsPanel.add(hostToolbarWrap, gridBagConstraints);

    hostTable.setBorder(new EtchedBorder());
    hostTable.setModel(new DefaultTableModel(new Object [][] {
      {null, null, null, null},
      {null, null, null, null},
      {null, null, null, null},
      {null, null, null, null}
    }, new String [] {
      "Title 1", "Title 2", "Title 3", "Title 4"
    }));
    // Host rows are 18 pixels high against 20 for profiles, and resizeTableToRows uses each
    // table's own row height.
    hostTable.setRowHeight(18);
    hostScroll.setViewportView(hostTable);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0.9;
    gridBagConstraints.insets = new Insets(0, 8, 8, 8);
    hostsPanel.add(hostScroll, gridBagConstraints);

    tabs.addTab("Hosts", null, hostsPanel, "Remote Hosts");

    logTabPanel.setLayout(new GridBagLayout());

    logPanel.setLayout(new GridBagLayout());

    logPanel.setBorder(new EtchedBorder());
    logPanel.setPreferredSize(new Dimension(300, 150));
    // A monospaced font keeps the columns of log text lined up.
    logArea.setFont(new java.awt.Font("Courier New", Font.PLAIN, 12));
    logArea.setBorder(null);
    logScroll.setViewportView(logArea);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    logPanel.add(logScroll, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0.9;
    gridBagConstraints.insets = new Insets(8, 8, 8, 8);
    logTabPanel.add(logPanel, gridBagConstraints);

    progressPanel.setLayout(new GridBagLayout());

    // A 6-pixel-high bar that stretches horizontally. It sits in the Log tab and is handed to
    // every view as their shared progress display.
    progressBar.setMaximumSize(new Dimension(32767, 6));
    progressBar.setMinimumSize(new Dimension(10, 6));
    progressBar.setPreferredSize(new Dimension(148, 6));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    progressPanel.add(progressBar, gridBagConstraints);

    // gridy 2 places the bar below the log panel at gridy 0. The 0.9 and 0.02 weights keep it
    // thin.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0.02;
    logTabPanel.add(progressPanel, gridBagConstraints);

    tabs.addTab("Log", logTabPanel);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    gridBagConstraints.insets = new Insets(0, 0, 6, 0);
    contentPanel.add(tabs, gridBagConstraints);

    statusBar.setLayout(new GridBagLayout());

    statusLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    statusLabel.setForeground(new Color(0, 0, 0));
    statusLabel.setText(" ");
    statusLabel.setToolTipText("Status field");
    statusLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
    statusLabel.setMaximumSize(new Dimension(2000, 20000));
    statusLabel.setMinimumSize(new Dimension(70, 17));
    statusLabel.setPreferredSize(new Dimension(200, 17));
    // gridx 3 is the only cell in the status bar, so the label takes the whole bar.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    statusBar.add(statusLabel, gridBagConstraints);

    // gridy 3 puts the status bar below the tabs in contentPanel.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0.01;
    contentPanel.add(statusBar, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    getContentPane().add(contentPanel, gridBagConstraints);

    fileMenu.setText("File");
    exitMenuItem.setText("Exit");
    exitMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        exitApplication(evt);
      }
    });

    fileMenu.add(exitMenuItem);

    menuBar.add(fileMenu);

    toolsMenu.setText("Tools");
    optionsMenuItem.setText("Options");
    optionsMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        showOptions(evt);
      }
    });

    toolsMenu.add(optionsMenuItem);

    fullBackupMenuItem.setText("Take Full Backup");
    fullBackupMenuItem.setToolTipText("Archive all selected files as the new base set");
    // Disabled at startup. initTables, onArchiveTabShown and setTabsEnabled turn it on for archive
    // mode.
    fullBackupMenuItem.setEnabled(false);
    fullBackupMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        takeFullBackup(evt);
      }
    });

    toolsMenu.add(fullBackupMenuItem);

    menuBar.add(toolsMenu);

    helpMenu.setText("Help");
    userGuideMenuItem.setText("User Guide");
    userGuideMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        showUserGuide(evt);
      }
    });

    helpMenu.add(userGuideMenuItem);

    aboutMenuItem.setText("About");
    aboutMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        showAboutDialog(evt);
      }
    });

    helpMenu.add(aboutMenuItem);

    menuBar.add(helpMenu);

    setJMenuBar(menuBar);

    // pack() computes a layout here, but configureWindow then sets the final size.
    pack();
  }

  /**
   * Starts a backup on the archive view. The menu item that triggers it is turned on by initTables
   * in archive mode, by onArchiveTabShown and by setTabsEnabled for the archive tab.
   */
  private void takeFullBackup(ActionEvent evt) {
    archiveView.startBackup();
  }

  private void showAboutDialog(ActionEvent evt) {
    // Parented to the frame that AppController returns rather than to this.
    AboutDialog dlg = new AboutDialog(AppController.getMainWindow(), true);
    dlg.show();
  }

  private void showUserGuide(ActionEvent evt) {
    HelpWindow helpWindow = new HelpWindow();
    helpWindow.show();
  }

  /**
   * Ignored while `loading` is set. Otherwise it disables the full-backup item, builds the
   * transfer view on its first showing and stores MODE_TRANSFER as the mode.
   */
  private void onTransferTabShown(ComponentEvent evt) {
    if (loading)
      return;

    fullBackupMenuItem.setEnabled(false);
    try {
      showTransferView();
    }
    catch (Exception ex) {
      transferLabel.setText("Could not load");
    }
    // The mode is stored even if building the view failed.
    AppProperties.getInstance().state = MODE_TRANSFER;
  }

  private void onSyncTabShown(ComponentEvent evt) {
    if (loading)
      return;

    fullBackupMenuItem.setEnabled(false);
    try {
      showSyncView();
    }
    catch (Exception ex) {
      syncLabel.setText("Could not load");
    }
    // Stores TAB_SYNC (0) rather than MODE_SYNC. loadActiveView's else branch and initTables' tab
    // selection both treat 0 as the sync tab.
    AppProperties.getInstance().state = TAB_SYNC;
  }

  private void onArchiveTabShown(ComponentEvent evt) {
    if (loading)
      return;

    // The only tab-shown handler that turns the full-backup item on.
    fullBackupMenuItem.setEnabled(true);
    try {
      showArchiveView();
    }
    catch (Exception ex) {
      archiveLabel.setText("Could not load");
    }
    AppProperties.getInstance().state = MODE_ARCHIVE;
  }

  private void checkHosts(ActionEvent evt) {
    refreshHosts();
  }

  /**
   * Any exception while building or showing the Options dialog is printed to standard error and
   * the window carries on.
   */
  private void showOptions(ActionEvent evt) {
    try {
      OptionsDialog dialog = new OptionsDialog(this, true);
      dialog.setLocationRelativeTo(this);
      dialog.show();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Removes the selected host after three guards: the local host is kept, any host used by a
   * profile is kept, and the user must confirm. Afterwards every existing view reloads.
   */
  private void removeHost(ActionEvent evt) {
    int row = hostTable.getSelectedRow();

    if (hostTable.getRowCount() == 0)
      return;

    // With exactly one row, that row is used even if nothing is selected. A -1 therefore only
    // arises with two or more rows.
    if (hostTable.getRowCount() == 1)
      row = 0;

    if (row == -1) {
      JOptionPane.showMessageDialog(this,
                                    "Please select the Host that will be removed",
                                    "Action Required", JOptionPane.WARNING_MESSAGE);
      return;
    }

    vv.data.Host host = hostModel.getHost(row);
    if (host == null)
      return;

    // The type is compared with Host.LOCAL using equals, so a null type throws here.
    if (host.getType().equals(Host.LOCAL)) {
      JOptionPane.showMessageDialog(this,
                                    "Local host information cannot be removed",
                                    "Local Host", JOptionPane.WARNING_MESSAGE);
      return;
    }

    String hostName = hostModel.getHost(row).getName();
    java.util.List profileList = AppController.getAppModel().getUser().getProfile();
    Iterator itr = profileList.iterator();
    while (itr.hasNext()) {
      Profile p = (Profile) itr.next();
      // A host counts as in use if its name matches the host of either the profile's source or its
      // destination.
      String source = p.getSource().getHost();
      String dest = p.getDestination().getHost();

      if (hostName.equals(source) || hostName.equals(dest)) {
        JOptionPane.showMessageDialog(MainWindow.this,
                                      "Cannot delete host; Used in profile " + p.getName(),
                                      "Cannot Delete", JOptionPane.ERROR_MESSAGE);
        return;
      }
    }

    // Only an explicit "Yes" answer removes the host; "No" or closing the dialog cancels.
    int ret = JOptionPane.showConfirmDialog(this, "Remove Host " + hostName + "?",
                                            "Confirm", JOptionPane.YES_NO_OPTION);
    if (ret != JOptionPane.YES_OPTION)
      return;

    hostModel.removeHost(row);
    // A structure change rather than a data change, so the table rebuilds its columns as well as
    // its rows.
    hostModel.fireTableStructureChanged();
    resizeTableToRows(hostTable);

    // Each existing view re-initializes and then reselects its profile, so none of them keeps
    // showing the removed host. A failure is logged as a severe record with its message only,
    // which also reaches the status bar.
    try {
      if (syncView != null) {
        log.info("Updating Synchronized View");
        syncView.initializeViews();
        syncView.reloadSelectedProfile();
      }
      if (archiveView != null) {
        log.info("Updating Archived View");
        archiveView.initData();
        archiveView.reload();
      }
      if (transferView != null) {
        log.info("Updating Transfer View");
        transferView.initViews();
        transferView.reloadSelection();
      }
    }
    catch (Exception e) {
      log.severe(e.getMessage());
    }
  }

  private void addHost(ActionEvent evt) {
    String hostName = JOptionPane.showInputDialog(this,
                                                  "Please enter the Host name",
                                                  "New Host");
    // showInputDialog returns null on cancel and an empty string on OK with no text; both add
    // nothing.
    if (hostName == null || hostName.length() == 0)
      return;

    // If adding throws, the exception is dropped and the views below are still refreshed.
    try {
      hostModel.addHost(hostName);
      hostModel.fireTableStructureChanged();
      resizeTableToRows(hostTable);
    }
    catch (Exception e) {
    }

    // Only refreshHosts or updateHosts is called here, not the full re-initialization used after a
    // removal.
    try {
      if (syncView != null) syncView.refreshHosts();
      if (archiveView != null) archiveView.updateHosts();
      if (transferView != null) transferView.refreshHosts();
    }
    catch (Exception ex) {
      log.severe(ex.getMessage());
    }
  }

  /**
   * Opens the new-profile dialog on profileModel. The steps after show() rely on it blocking until
   * the dialog closes.
   */
  private void openProfileDialog(ActionEvent evt) {
    try {
      ProfileDialog dialog = new ProfileDialog(this,
                                               true,
                                               profileModel);
      dialog.setLocationRelativeTo(this);
      dialog.show();

      // The table is resized after the dialog, on the expectation that the dialog added rows to
      // the shared model.
      resizeTableToRows(profileTable);

      if (syncView != null) syncView.refreshProfiles();
      if (archiveView != null) archiveView.updateProfiles();
      if (transferView != null) transferView.refreshProfiles();
    }
    catch (Exception e) {
      e.printStackTrace();
      log.severe(e.getMessage());
    }
  }

  /**
   * Removes the selected profile unless it is the only one left for its operation type, then
   * reloads every existing view.
   */
  private void removeProfile(ActionEvent evt) {
    int row = profileTable.getSelectedRow();

    // There is no single-row shortcut as in removeHost. A lone profile is always the last of its
    // operation, so it would be refused below anyway.
    if (profileTable.getRowCount() == 0)
      return;

    if (row == -1) {
      JOptionPane.showMessageDialog(this,
                                    "Please select the Profile that will be removed",
                                    "Action Required", JOptionPane.WARNING_MESSAGE);
      return;
    }

    String operation = profileModel.getProfile(row).getOperation();

    // Counts the profiles that share the selected one's operation, including itself. For
    // operations sync, sync, archive: removing archive gives a count of 1 and is refused, while
    // removing a sync gives 2 and is allowed.
    int rowCount = profileTable.getRowCount();
    int count = 0;
    for (int r = 0; r < rowCount; r++) {
      String op = profileModel.getProfile(r).getOperation();

      if (op.equals(operation))
        count++;
    }

    if (count <= 1) {
      JOptionPane.showMessageDialog(this,
                                    "Cannot delete the last Profile for the operation type " +
                                    operation,
                                    "Cannot Delete", JOptionPane.ERROR_MESSAGE);
      return;
    }

    String profileName = profileModel.getProfile(row).getName();
    int ret = JOptionPane.showConfirmDialog(this, "Remove Profile " + profileName + "?",
                                            "Confirm", JOptionPane.YES_NO_OPTION);
    if (ret != JOptionPane.YES_OPTION)
      return;

    // The structure change and resize keep the table's rows and preferred height in step with the
    // model.
    profileModel.removeProfile(row);
    profileModel.fireTableStructureChanged();
    resizeTableToRows(profileTable);

    try {
      if (syncView != null) {
        log.info("Updating Synchronized View");
        syncView.initializeViews();
        syncView.reloadSelectedProfile();
      }

      if (archiveView != null) {
        log.info("Updating Archived View");
        archiveView.initData();
        archiveView.reload();

      }
      if (transferView != null) {
        log.info("Updating Transfer View");
        transferView.initViews();
        transferView.reloadSelection();
      }
    }
    catch (Exception e) {
      log.severe(e.getMessage());
    }
  }

  private void onProfileClick(MouseEvent evt) {
    // The first click of a double click has already selected the row that editSelectedProfile
    // reads.
    if (evt.getClickCount() <= 1) return;

    // The same edit as the Edit button, so every view follows a changed name, type or host.
    editSelectedProfile(null);
  }

  /**
   * Edits the selected profile in a dialog, using the same row rules as removeHost. Every existing
   * view then reloads, whether or not the dialog changed anything.
   */
  private void editSelectedProfile(ActionEvent evt) {
    int row = profileTable.getSelectedRow();

    if (profileTable.getRowCount() == 0)
      return;

    // A single-row table is edited without needing a selection.
    if (profileTable.getRowCount() == 1)
      row = 0;

    if (row == -1) {
      JOptionPane.showMessageDialog(this,
                                    "Please select the Profile to edit",
                                    "Action Required", JOptionPane.WARNING_MESSAGE);
      return;
    }

    Profile p = profileModel.getProfile(row);
    if (p == null)
      return;

    // The dialog receives the Profile object itself, taken from the model.
    ProfileEditorDialog dialog = new ProfileEditorDialog(this, true, p);
    dialog.setLocationRelativeTo(this);
    dialog.show();

    try {
      if (syncView != null) {
        log.info("Updating Synchronized View");
        syncView.initializeViews();
        syncView.reloadSelectedProfile();
      }
      if (archiveView != null) {
        log.info("Updating Archived View");
        archiveView.initData();
        archiveView.reload();
      }
      if (transferView != null) {
        log.info("Updating Transfer View");
        transferView.initViews();
        transferView.reloadSelection();
      }
    }
    catch (Exception e) {
      log.severe(e.getMessage());
    }
  }

  private void exitApplication(ActionEvent evt) {
    // The Exit menu item and the window close button both send the same HelpEvent to the
    // AppController handler.
    HelpEvent e = new HelpEvent(this);
    AppController.getInstance().onHelp(e);
  }

  /**
   * Same HelpEvent path as exitApplication, started from the window's close button.
   */
  private void onWindowClosing(WindowEvent evt) {
    HelpEvent e = new HelpEvent(this);
    AppController.getInstance().onHelp(e);
  }

  // ====================================================
  // License Menu code
  // ====================================================

  void addLicenseMenu() {
    // The New License item appears only while the license is expiring soon. Otherwise the Help
    // menu keeps just User Guide and About.
    if (!License.getInstance().isExpiringSoon())
        return;

    licenseMenuItem = new JMenuItem();
    licenseMenuItem.setText("New License");
    licenseMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        showLicenseDialog(evt);
      }
    });
    // Index 1 puts it between User Guide and About. showLicensedMode removes the item by this same
    // index.
    helpMenu.insert(licenseMenuItem, 1);
  }

  /**
   * LicenseListener callback, which switches the frame into licensed mode.
   */
  public void onDone(DoneEvent de) {
    showLicensedMode();
  }

  void showLicensedMode() {
    JOptionPane.showMessageDialog(this,
                                  "Licensed Mode is activated",
                                  "BackupSW License", JOptionPane.INFORMATION_MESSAGE);
    // Removes by position, assuming the license item is still at index 1. Without it, index 1 is
    // About.
    helpMenu.remove(1);
  }

  void showLicenseDialog(ActionEvent evt) {
    // The state starts as licensed and the dialog may change it. A false value afterwards removes
    // the license item from the Help menu.
    LicenseState ps = new LicenseState();
    ps.setLicensed(true);

    LicenseDialog2 dialog = new LicenseDialog2(this, this, true, ps);
    dialog.show();

    if (!ps.isLicensed()) {
      helpMenu.remove(licenseMenuItem);
    }
  }

  /**
   * Lets each view that was actually built release what it holds. Views never shown stay null and
   * are skipped.
   */
  public void releaseViews() {
    if (archiveView != null)
       archiveView.releaseResources();
    if (syncView != null)
       syncView.releaseFileSystems();
    if (transferView != null)
       transferView.closeSessions();
  }

  // Variables declaration - do not modify
  private JPanel archivePanel;
  private JLabel archiveLabel;
  private JScrollPane profileScroll;
  private JPanel hostToolbarWrap;
  private JPanel hostsPanel;
  private JMenu fileMenu;
  private JPanel logPanel;
  private JPanel profileToolbarWrap;
  private JButton newProfileButton;
  private JPanel syncPanel;
  private JButton removeHostButton;
  /**
   * Its text comes from the LabelLogHandler added in configureWindow.
   */
  private JLabel statusLabel;
  private JMenuItem exitMenuItem;
  private JTable profileTable;
  private JPanel hostToolbar;
  private JScrollPane hostScroll;
  private JMenu toolsMenu;
  private JButton checkHostsButton;
  private JMenuItem userGuideMenuItem;
  private JMenuBar menuBar;
  private JButton newHostButton;
  private JPanel transferPanel;
  private JTextArea logArea;
  private JLabel transferLabel;
  private JTable hostTable;
  private JPanel profileToolbar;
  private JPanel contentPanel;
  private JPanel statusBar;
  private JButton editProfileButton;
  private JMenuItem optionsMenuItem;
  private JPanel profilesPanel;
  private JTabbedPane tabs;
  private JMenuItem fullBackupMenuItem;
  /**
   * The single progress bar in the Log tab, passed to every view when it is constructed.
   */
  private JProgressBar progressBar;
  private JScrollPane logScroll;
  private JLabel syncLabel;
  private JMenuItem aboutMenuItem;
  private JMenu helpMenu;
  private JComboBox optionCombo;
  private JPanel logTabPanel;
  private JPanel progressPanel;
  private JButton deleteProfileButton;
  // End of variables declaration
}
