/*
 * Builds the application's main window: a tabbed area with Backup, Clipboard, Pipe and Log pages,
 * sitting above a progress bar and a status line, with a File menu on top. The constructor creates
 * every component first, then nests them from the outside in using GridBagLayout panels and split
 * panes. It then wires button clicks and the window-closing event to private handlers, and finally
 * packs the frame and sets its icon from the shared AppProperties instance. The two open buttons
 * on the Backup page show file choosers and print how many entries were picked to standard output.
 * Closing the window ends the program.
 */
package app.icu;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import app.common.AppProperties;

/**
 * Extends JFrame, so the constructor's calls such as getContentPane, addWindowListener,
 * setJMenuBar, pack and setIconImage act on this window itself.
 */
public class BackupFrame extends JFrame {
    /**
     * Every component field below is assigned exactly once, at the top of the constructor, before
     * any layout code runs, so later lines can refer to any of them in any order.
     */
    private JList pipeSourceList;
    private JSplitPane pipeSplitPane;
    private JPanel topPanel;
    private JMenu fileMenu;
    private JPanel backupToolbar;
    private JPanel clipboardDetailPanel;
    private JLabel statusLabel;
    private JPanel pipeLeftPanel;
    private JMenuBar menuBar;
    private JLabel backupInfoLabel;
    private JPanel backupTargetToolbar;
    private JPanel backupListPanel;
    private JList backupList;
    private JList clipboardList;
    private JPanel clipboardLeftPanel;
    private JTabbedPane mainTabs;
    private JPanel pipeTargetPanel;
    private JButton logPrefsButton;
    private JList pipeTargetList;
    private JPanel contentPanel;
    private JButton clearBackupButton;
    private JPanel backupPanel;
    private JPanel pipePanel;
    private JPanel backupTabPanel;
    private JMenuItem saveAsItem;
    private JProgressBar progressBar;
    private JPanel statusPanel;
    private JPanel progressPanel;
    private JPanel pipeRightPanel;
    private JPanel backupSourcePanel;
    private JSplitPane clipboardSplitPane;
    private JLabel pipeStatusLabel;
    private JPanel logButtonPanel;
    private JScrollPane backupListScroll;
    private JPanel pipeStatusPanel;
    private JLabel clipboardStatusLabel;
    private JPanel topInnerPanel;
    private JButton chooseDestinationButton;
    private JScrollPane pipeSourceScroll;
    private JButton stopBackupButton;
    private JPanel clipboardListPanel;
    private JButton copyLogButton;
    private JSplitPane backupSplitPane;
    private JPanel pipeStatusHolder;
    private JPanel backupRightPanel;
    private JLabel pipeInfoLabel;
    private JMenuItem saveItem;
    private JLabel clipboardInfoLabel;
    private JPanel clipboardToolbar;
    private JScrollPane logScroll;
    private JButton selectSourcesButton;
    private JPanel pipeSourcePanel;
    private JScrollPane clipboardScroll;
    private JPanel clipboardTabPanel;
    private JScrollPane pipeTargetScroll;
    private JPanel clipboardSourcePanel;
    private JButton clearTargetButton;
    private JScrollPane backupTargetScroll;
    private JLabel backupTargetLabel;
    private JButton startBackupButton;
    private JPanel clipboardLabelPanel;
    private JPanel logControlPanel;
    private JPanel logTabPanel;
    private JList clipboardDetailList;
    private JTextArea logArea;
    private JList backupTargetList;
    private JScrollPane clipboardSourceScroll;
    private JPanel logScrollPanel;
    private JButton transferClipboardButton;

    /**
     * Works in three phases: instantiate all components, assemble containers from the outermost
     * panel inward while attaching listeners, then pack. Keep pack() as the last layout step,
     * because it measures the finished component tree.
     */
    public BackupFrame() {
        contentPanel = new JPanel();
        topPanel = new JPanel();
        topInnerPanel = new JPanel();
        mainTabs = new JTabbedPane();
        backupTabPanel = new JPanel();
        backupSplitPane = new JSplitPane();
        backupPanel = new JPanel();
        backupToolbar = new JPanel();
        selectSourcesButton = new JButton();
        backupInfoLabel = new JLabel();
        clearBackupButton = new JButton();
        startBackupButton = new JButton();
        stopBackupButton = new JButton();
        backupSourcePanel = new JPanel();
        backupTargetScroll = new JScrollPane();
        backupTargetList = new JList<>();
        backupRightPanel = new JPanel();
        backupTargetToolbar = new JPanel();
        chooseDestinationButton = new JButton();
        clearTargetButton = new JButton();
        backupTargetLabel = new JLabel();
        backupListPanel = new JPanel();
        backupListScroll = new JScrollPane();
        backupList = new JList<>();
        clipboardTabPanel = new JPanel();
        clipboardSplitPane = new JSplitPane();
        clipboardLeftPanel = new JPanel();
        clipboardToolbar = new JPanel();
        clipboardInfoLabel = new JLabel();
        transferClipboardButton = new JButton();
        clipboardSourcePanel = new JPanel();
        clipboardSourceScroll = new JScrollPane();
        clipboardList = new JList<>();
        clipboardDetailPanel = new JPanel();
        clipboardLabelPanel = new JPanel();
        clipboardStatusLabel = new JLabel();
        clipboardListPanel = new JPanel();
        clipboardScroll = new JScrollPane();
        clipboardDetailList = new JList<>();
        pipePanel = new JPanel();
        pipeSplitPane = new JSplitPane();
        pipeLeftPanel = new JPanel();
        pipeStatusPanel = new JPanel();
        pipeStatusLabel = new JLabel();
        pipeSourcePanel = new JPanel();
        pipeSourceScroll = new JScrollPane();
        pipeSourceList = new JList<>();
        pipeRightPanel = new JPanel();
        pipeStatusHolder = new JPanel();
        pipeInfoLabel = new JLabel();
        pipeTargetPanel = new JPanel();
        pipeTargetScroll = new JScrollPane();
        pipeTargetList = new JList<>();
        logTabPanel = new JPanel();
        logScrollPanel = new JPanel();
        logScroll = new JScrollPane();
        logArea = new JTextArea();
        logControlPanel = new JPanel();
        logButtonPanel = new JPanel();
        logPrefsButton = new JButton();
        copyLogButton = new JButton();
        progressPanel = new JPanel();
        progressBar = new JProgressBar();
        statusPanel = new JPanel();
        statusLabel = new JLabel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        saveItem = new JMenuItem();
        saveAsItem = new JMenuItem();
        // The content pane holds only contentPanel; a GridBagLayout here lets that single child
        // stretch in both directions as the window is resized.
        getContentPane().setLayout(new GridBagLayout());
        // A close request is routed to onClose rather than left to the frame's default close
        // operation, which for a JFrame only hides the window.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onClose(e);
            }
        });
        contentPanel.setLayout(new GridBagLayout());
        // RELATIVE for both grid coordinates puts this sole child at cell (0,0). Weights of 1.0
        // with BOTH fill give it all spare space, and the 4-pixel insets leave a margin on every
        // side.
        getContentPane().add(contentPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        // The preferred size drives pack(): the content pane asks for 640 by 400 plus the 4-pixel
        // insets, that is 648 by 408, before the menu bar and window decorations are added.
        contentPanel.setPreferredSize(new Dimension(640,400));
        topPanel.setLayout(new GridBagLayout());
        // contentPanel stacks four rows in column 0: top panel, tabs, progress bar and status
        // line. Extra height is shared by the rows' weighty values 0.05, 0.9, 0.01 and 0.01, so of
        // 97 spare pixels the tabs take 90, the top panel 5, and the two bottom rows 1 each.
        contentPanel.add(topPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.05, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        topInnerPanel.setLayout(new GridBagLayout());
        topPanel.add(topInnerPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Tabs are drawn beneath their pages instead of above them.
        mainTabs.setTabPlacement(JTabbedPane.BOTTOM);
        contentPanel.add(mainTabs, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        backupTabPanel.setLayout(new GridBagLayout());
        // Tabs are added in the order Backup, Clipboard, Pipe, Log, so those pages have indexes 0
        // to 3 for any code that selects a tab by index.
        mainTabs.addTab("Backup", new ImageIcon(""), backupTabPanel, "Backup Operation");
        // Each split pane starts with its divider 300 pixels from the left. Of the 640-pixel
        // preferred width, the left side gets 300 and the right side gets the rest minus the
        // divider.
        backupSplitPane.setDividerLocation(300);
        backupTabPanel.add(backupSplitPane, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        backupPanel.setLayout(new GridBagLayout());
        // As a constraint, JSplitPane.LEFT or RIGHT fills that slot of the split pane; adding a
        // second component for the same slot replaces the first.
        backupSplitPane.add(backupPanel, JSplitPane.LEFT);
        backupToolbar.setLayout(new GridBagLayout());
        // Each side of a split pane is a two-row column: a thin toolbar row with weighty 0.01 over
        // a content row with 0.9, so nearly all extra height goes to the list below.
        backupPanel.add(backupToolbar, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.01, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Icons load from the classpath root. If a resource is absent, getResource returns null
        // and the ImageIcon constructor throws, so the frame cannot be built unless every image
        // named here is packaged.
        selectSourcesButton.setIcon(new ImageIcon(getClass().getResource("/images/Open24.gif")));
        selectSourcesButton.setToolTipText("Start");
        selectSourcesButton.setMargin(new Insets(0, 0, 0, 0));
        // Minimum, maximum and preferred sizes are all 28 by 28 so the button stays a fixed
        // square. GridBagLayout reads only preferred and minimum sizes; it ignores the maximum.
        selectSourcesButton.setMaximumSize(new Dimension(28, 28));
        selectSourcesButton.setMinimumSize(new Dimension(28, 28));
        selectSourcesButton.setPreferredSize(new Dimension(28, 28));
        // Clicks open the multi-select source chooser in chooseSources.
        selectSourcesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chooseSources(e);
            }
        });
        // The four buttons sit in columns 0 to 3 with weightx 0.01 and no fill, and the info label
        // in column 4 takes weightx 0.9 with horizontal fill. Spare width is split by weight: of
        // 94 extra pixels, each button column gains 1 and the label 90. Only the first button has
        // a left inset, so neighbours are spaced by each one's 2-pixel right inset.
        backupToolbar.add(selectSourcesButton, new GridBagConstraints(0, 0, 1, 1, 0.01, 0.1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        clearBackupButton.setIcon(new ImageIcon(getClass().getResource("/images/Redo24.gif")));
        clearBackupButton.setToolTipText("Clear selections");
        clearBackupButton.setMargin(new Insets(0, 0, 0, 0));
        clearBackupButton.setMaximumSize(new Dimension(28, 28));
        clearBackupButton.setMinimumSize(new Dimension(28, 28));
        clearBackupButton.setPreferredSize(new Dimension(28, 28));
        backupToolbar.add(clearBackupButton, new GridBagConstraints(1, 0, 1, 1, 0.01, 0.1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 2), 0, 0));
        startBackupButton.setIcon(new ImageIcon(getClass().getResource("/images/tb_backup.gif")));
        startBackupButton.setToolTipText("Start backup");
        startBackupButton.setMargin(new Insets(0, 0, 0, 0));
        startBackupButton.setMaximumSize(new Dimension(28, 28));
        startBackupButton.setMinimumSize(new Dimension(28, 28));
        startBackupButton.setPreferredSize(new Dimension(28, 28));
        startBackupButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handleStart(e);
            }
        });
        backupToolbar.add(startBackupButton, new GridBagConstraints(2, 0, 1, 1, 0.01, 0.1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 2), 0, 0));
        stopBackupButton.setIcon(new ImageIcon(getClass().getResource("/images/tb_stop.gif")));
        stopBackupButton.setToolTipText("Stop backup execution");
        stopBackupButton.setHorizontalAlignment(SwingConstants.LEFT);
        stopBackupButton.setMargin(new Insets(0, 0, 0, 0));
        stopBackupButton.setMaximumSize(new Dimension(28, 28));
        stopBackupButton.setMinimumSize(new Dimension(28, 28));
        stopBackupButton.setPreferredSize(new Dimension(28, 28));
        // The stop button alone is anchored CENTER, so as its column widens it sits centred in the
        // cell while the other buttons hug the west edge.
        backupToolbar.add(stopBackupButton, new GridBagConstraints(3, 0, 1, 1, 0.01, 0.1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 2, 2), 0, 0));
        // The single space gives the label text to lay out, and the lowered bevel draws it as a
        // sunken display field.
        backupInfoLabel.setText(" ");
        backupInfoLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        backupInfoLabel.setMaximumSize(new Dimension(1000, 1000));
        // The preferred height of 28 matches the buttons. When the toolbar is narrower than its
        // preferred width, GridBagLayout switches to minimum sizes, and the 7-pixel minimum lets
        // the label give up nearly all its width while the buttons keep their 28 pixels.
        backupInfoLabel.setMinimumSize(new Dimension(7, 28));
        backupInfoLabel.setPreferredSize(new Dimension(150, 28));
        backupToolbar.add(backupInfoLabel, new GridBagConstraints(4, 0, 1, 1, 0.9, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 2), 0, 0));
        backupSourcePanel.setLayout(new GridBagLayout());
        backupPanel.add(backupSourcePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The list is shown through the scroll pane's viewport, so only the scroll pane is added
        // to the panel; adding the list directly would take it out of the viewport.
        backupTargetScroll.setViewportView(backupTargetList);
        backupSourcePanel.add(backupTargetScroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        backupRightPanel.setLayout(new GridBagLayout());
        backupSplitPane.add(backupRightPanel, JSplitPane.RIGHT);
        backupTargetToolbar.setLayout(new GridBagLayout());
        backupRightPanel.add(backupTargetToolbar, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.01, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Clicks open the single-select chooser in chooseDestination.
        chooseDestinationButton.setIcon(new ImageIcon(getClass().getResource("/images/Open24.gif")));
        chooseDestinationButton.setToolTipText("Start");
        chooseDestinationButton.setMargin(new Insets(0, 0, 0, 0));
        chooseDestinationButton.setMaximumSize(new Dimension(28, 28));
        chooseDestinationButton.setMinimumSize(new Dimension(28, 28));
        chooseDestinationButton.setPreferredSize(new Dimension(28, 28));
        chooseDestinationButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chooseDestination(e);
            }
        });
        // This toolbar has two buttons in columns 0 and 1 and its label in column 2, with the same
        // weight split as the left toolbar. The label therefore absorbs almost all extra width.
        backupTargetToolbar.add(chooseDestinationButton, new GridBagConstraints(0, 0, 1, 1, 0.01, 0.1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        clearTargetButton.setIcon(new ImageIcon(getClass().getResource("/images/Redo24.gif")));
        clearTargetButton.setToolTipText("Clear selections");
        clearTargetButton.setMargin(new Insets(0, 0, 0, 0));
        clearTargetButton.setMaximumSize(new Dimension(28, 28));
        clearTargetButton.setMinimumSize(new Dimension(28, 28));
        clearTargetButton.setPreferredSize(new Dimension(28, 28));
        backupTargetToolbar.add(clearTargetButton, new GridBagConstraints(1, 0, 1, 1, 0.01, 0.1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 2), 0, 0));
        backupTargetLabel.setText(" ");
        backupTargetLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        backupTargetLabel.setMaximumSize(new Dimension(1000, 1000));
        backupTargetLabel.setMinimumSize(new Dimension(7, 28));
        backupTargetLabel.setPreferredSize(new Dimension(150, 28));
        backupTargetToolbar.add(backupTargetLabel, new GridBagConstraints(2, 0, 1, 1, 0.9, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 2), 0, 0));
        backupListPanel.setLayout(new GridBagLayout());
        backupRightPanel.add(backupListPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        backupListScroll.setViewportView(backupList);
        // RELATIVE placement is enough here because the scroll pane is the panel's only child.
        backupListPanel.add(backupListScroll, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        clipboardTabPanel.setLayout(new GridBagLayout());
        // The Clipboard page repeats the Backup structure: a split pane with a toolbar-over-list
        // column on each side, each list wrapped in its own scroll pane.
        mainTabs.addTab("Clipboard", new ImageIcon(""), clipboardTabPanel, "Distributed Clipboard");
        clipboardSplitPane.setDividerLocation(300);
        clipboardTabPanel.add(clipboardSplitPane, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        clipboardLeftPanel.setLayout(new GridBagLayout());
        clipboardSplitPane.add(clipboardLeftPanel, JSplitPane.LEFT);
        clipboardToolbar.setLayout(new GridBagLayout());
        clipboardLeftPanel.add(clipboardToolbar, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.01, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        clipboardInfoLabel.setText(" ");
        clipboardInfoLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        clipboardInfoLabel.setMaximumSize(new Dimension(1000, 1000));
        clipboardInfoLabel.setMinimumSize(new Dimension(7, 28));
        clipboardInfoLabel.setPreferredSize(new Dimension(150, 28));
        // The label is placed in column 4 while the button is in column 0. Columns 1 to 3 hold
        // nothing, and GridBagLayout gives empty columns no width, so the two end up side by side.
        // The order of the add calls does not matter, since gridx is explicit.
        clipboardToolbar.add(clipboardInfoLabel, new GridBagConstraints(4, 0, 1, 1, 0.9, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 2), 0, 0));
        transferClipboardButton.setIcon(new ImageIcon(getClass().getResource("/images/start_clipboard.gif")));
        transferClipboardButton.setToolTipText("Transfer clipboard");
        transferClipboardButton.setMargin(new Insets(0, 0, 0, 0));
        // This button is 34 pixels wide instead of 28. Its height still matches the 28-pixel row
        // used by the other toolbars, so all the toolbar rows line up.
        transferClipboardButton.setMaximumSize(new Dimension(34, 28));
        transferClipboardButton.setMinimumSize(new Dimension(34, 28));
        transferClipboardButton.setPreferredSize(new Dimension(34, 28));
        clipboardToolbar.add(transferClipboardButton, new GridBagConstraints(0, 0, 1, 1, 0.01, 0.1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        clipboardSourcePanel.setLayout(new GridBagLayout());
        clipboardLeftPanel.add(clipboardSourcePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        clipboardSourceScroll.setViewportView(clipboardList);
        clipboardSourcePanel.add(clipboardSourceScroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        clipboardDetailPanel.setLayout(new GridBagLayout());
        clipboardSplitPane.add(clipboardDetailPanel, JSplitPane.RIGHT);
        clipboardLabelPanel.setLayout(new GridBagLayout());
        clipboardDetailPanel.add(clipboardLabelPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.01, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        clipboardStatusLabel.setText(" ");
        clipboardStatusLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        clipboardStatusLabel.setMaximumSize(new Dimension(1000, 1000));
        clipboardStatusLabel.setMinimumSize(new Dimension(7, 28));
        clipboardStatusLabel.setPreferredSize(new Dimension(150, 28));
        // This status label sits alone and has a 2-pixel inset on every side. Toolbar labels have
        // no left inset because a button's right inset already separates them.
        clipboardLabelPanel.add(clipboardStatusLabel, new GridBagConstraints(2, 0, 1, 1, 0.9, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        clipboardListPanel.setLayout(new GridBagLayout());
        clipboardDetailPanel.add(clipboardListPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        clipboardScroll.setViewportView(clipboardDetailList);
        clipboardListPanel.add(clipboardScroll, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        pipePanel.setLayout(new GridBagLayout());
        // The Pipe page uses the same two-column split, but each side has only a label row over a
        // scrolling list, with no buttons.
        mainTabs.addTab("Pipe", new ImageIcon(""), pipePanel, "Drag & Drap Pipe");
        pipeSplitPane.setDividerLocation(300);
        pipePanel.add(pipeSplitPane, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        pipeLeftPanel.setLayout(new GridBagLayout());
        pipeSplitPane.add(pipeLeftPanel, JSplitPane.LEFT);
        pipeStatusPanel.setLayout(new GridBagLayout());
        pipeLeftPanel.add(pipeStatusPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.01, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        pipeStatusLabel.setText(" ");
        pipeStatusLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        pipeStatusLabel.setMaximumSize(new Dimension(1000, 1000));
        pipeStatusLabel.setMinimumSize(new Dimension(7, 28));
        pipeStatusLabel.setPreferredSize(new Dimension(150, 28));
        // Placed in column 4 with nothing in columns 0 to 3, so in practice it starts at the
        // panel's left edge.
        pipeStatusPanel.add(pipeStatusLabel, new GridBagConstraints(4, 0, 1, 1, 0.9, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        pipeSourcePanel.setLayout(new GridBagLayout());
        pipeLeftPanel.add(pipeSourcePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        pipeSourceScroll.setViewportView(pipeSourceList);
        pipeSourcePanel.add(pipeSourceScroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        pipeRightPanel.setLayout(new GridBagLayout());
        pipeSplitPane.add(pipeRightPanel, JSplitPane.RIGHT);
        pipeStatusHolder.setLayout(new GridBagLayout());
        pipeRightPanel.add(pipeStatusHolder, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.01, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        pipeInfoLabel.setText(" ");
        pipeInfoLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        pipeInfoLabel.setMaximumSize(new Dimension(1000, 1000));
        pipeInfoLabel.setMinimumSize(new Dimension(7, 28));
        pipeInfoLabel.setPreferredSize(new Dimension(150, 28));
        pipeStatusHolder.add(pipeInfoLabel, new GridBagConstraints(2, 0, 1, 1, 0.9, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        pipeTargetPanel.setLayout(new GridBagLayout());
        pipeRightPanel.add(pipeTargetPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        pipeTargetScroll.setViewportView(pipeTargetList);
        pipeTargetPanel.add(pipeTargetScroll, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The Log page is a single row: the text area's panel in column 0 with weightx 0.9 beside
        // a control column with 0.01. Of 91 spare pixels, the log text gets 90 and the control
        // column 1.
        logTabPanel.setLayout(new GridBagLayout());
        mainTabs.addTab("Log", new ImageIcon(""), logTabPanel, "Log");
        logScrollPanel.setLayout(new GridBagLayout());
        logTabPanel.add(logScrollPanel, new GridBagConstraints(0, 0, 1, 1, 0.9, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        logScroll.setViewportView(logArea);
        // The 2-pixel insets keep the scrolling log off the panel edges, matching the gap around
        // the control column beside it.
        logScrollPanel.add(logScroll, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
        logControlPanel.setLayout(new GridBagLayout());
        logControlPanel.setBorder(new EtchedBorder());
        logTabPanel.add(logControlPanel, new GridBagConstraints(1, 0, 1, 1, 0.01, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
        logButtonPanel.setLayout(new GridBagLayout());
        // A NORTH anchor with no fill keeps the button group at the top of the control column at
        // its preferred size, however tall the page becomes.
        logControlPanel.add(logButtonPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        logPrefsButton.setIcon(new ImageIcon(getClass().getResource("/images/Preferences24.gif")));
        logPrefsButton.setToolTipText("Log preferences");
        logPrefsButton.setHorizontalAlignment(SwingConstants.LEFT);
        logPrefsButton.setMargin(new Insets(0, 0, 0, 0));
        logPrefsButton.setMaximumSize(new Dimension(28, 28));
        logPrefsButton.setMinimumSize(new Dimension(28, 28));
        logPrefsButton.setPreferredSize(new Dimension(28, 28));
        // The two log buttons stack vertically in rows 0 and 1 of one column, each at a fixed 28
        // by 28.
        logButtonPanel.add(logPrefsButton, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        copyLogButton.setIcon(new ImageIcon(getClass().getResource("/images/Copy24.gif")));
        copyLogButton.setToolTipText("Copy log contents");
        copyLogButton.setHorizontalAlignment(SwingConstants.LEFT);
        copyLogButton.setMargin(new Insets(0, 0, 0, 0));
        copyLogButton.setMaximumSize(new Dimension(28, 28));
        copyLogButton.setMinimumSize(new Dimension(28, 28));
        copyLogButton.setPreferredSize(new Dimension(28, 28));
        logButtonPanel.add(copyLogButton, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        progressPanel.setLayout(new GridBagLayout());
        // The progress row is row 2 of contentPanel with a weighty of only 0.01, so it stays close
        // to its preferred height while the tabs grow.
        contentPanel.add(progressPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.01, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        progressPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        progressPanel.add(progressBar, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        statusPanel.setLayout(new GridBagLayout());
        contentPanel.add(statusPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.01, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The status label has no preferred size of its own, so the space gives it one line of
        // text height and keeps the status row from collapsing to just its border.
        statusLabel.setText(" ");
        statusLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        statusPanel.add(statusLabel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // setJMenuBar places the menu bar above the content pane, outside the GridBagLayout tree.
        // Items can be added to the menu before or after the menu joins the bar.
        menuBar.add(fileMenu);
        fileMenu.setText("File");
        saveItem.setText("Save");
        saveItem.setToolTipText("Save profile");
        fileMenu.add(saveItem);
        saveAsItem.setText("Save As ...");
        saveAsItem.setToolTipText("Save profile as ...");
        fileMenu.add(saveAsItem);
        setJMenuBar(menuBar);
        // pack() sizes the frame from the preferred sizes of the finished tree, including the 640
        // by 400 content panel. Calling it before all components are added would size an
        // incomplete layout.
        pack();

        // The window icon is read once from the shared AppProperties instance's iconImage field.
        // Assigning a new image to that field later does not change this frame's icon.
        setIconImage(AppProperties.getInstance().iconImage);
    }

    private void handleStart(ActionEvent e) {
    }

    /**
     * Opens a chooser that allows one selection at a time and accepts both files and folders. When
     * the user approves, it prints how many were picked, the one selected file, to standard output.
     */
    private void chooseDestination(ActionEvent e) {
        // A fresh chooser on each call, so no directory or selection carries over between clicks.
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        // showOpenDialog is modal. It blocks this event handler until the dialog closes and
        // parents the dialog to whatever AppController.getMainWindow returns.
        int ret = chooser.showOpenDialog(AppController.getMainWindow());
        // Any other result, such as cancel or an error, returns without output.
        if (ret == JFileChooser.APPROVE_OPTION) {
            // In single-selection mode the chooser keeps its pick as the selected file alone.
            File [] files = { chooser.getSelectedFile() };
            System.out.println("dst count " + files.length);
        }

    }

    /**
     * Lets the user pick any mix of files and folders as sources and, on approval, prints how many
     * were chosen to standard output.
     */
    private void chooseSources(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        // With multi-selection on, getSelectedFiles holds every pick; for example, three
        // highlighted folders print "src count 3".
        chooser.setMultiSelectionEnabled(true);
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        // Blocks until the modal dialog closes, just as in chooseDestination.
        int ret = chooser.showOpenDialog(AppController.getMainWindow());
        if (ret == JFileChooser.APPROVE_OPTION) {
            File [] files = chooser.getSelectedFiles();
            System.out.println("src count " + files.length);
        }

    }

    /**
     * Terminates the JVM immediately with status 0, so closing this window ends the whole program,
     * including any other open windows and running threads.
     */
    private void onClose(WindowEvent e) {
        System.exit(0);
    }

}
