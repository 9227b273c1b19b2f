/*
 * Shows an HTML license in a read-only editor pane above Accept and Cancel buttons, and turns each
 * press into a LicenseEvent sent to the shared EventDispatcher. The constructor builds the nested
 * GridBagLayout panels in initComponents. Then loadLicenseDoc replaces the placeholder text with
 * the page found through the system class loader, or with an error message.
 */
package app.common.licenseui;

import java.net.URL;

import app.common.EventDispatcher;
import app.common.events.LicenseEvent;

/**
 *	Displays the license agreement with Accept and Cancel buttons.
 */
public class LicenseAgreementPanel  extends javax.swing.JPanel {

    private javax.swing.JButton acceptButton;
    private javax.swing.JPanel buttonContainer;
    private javax.swing.JPanel buttonRow;
    private javax.swing.JScrollPane scrollPane;
    /**
     * Starts with placeholder text, which loadLicenseDoc overwrites with the loaded page or a
     * failure message.
     */
    private javax.swing.JEditorPane licenseEditor;
    private javax.swing.JPanel editorPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel mainPanel;

    /**	Constructor */
	public LicenseAgreementPanel() {
        // Order matters: licenseEditor is created in initComponents, so loading first would meet a
        // null field.
        initComponents();
        loadLicenseDoc();
	}

    /**
     * Sets the panel to 550 by 310 pixels, then passes the resource URL to the editor; an
     * IOException while loading leaves a short error message instead.
     */
    void loadLicenseDoc() {
        setSize(550,310);
        try {
            // The page is found only through the system class loader, so it must be reachable from
            // the application class path.
            ClassLoader classLoader  = ClassLoader.getSystemClassLoader();
            URL url = classLoader.getResource("vv/doc/licenseAgreement.html");
            licenseEditor.setPage( url );
        } catch(java.io.IOException e) {
            licenseEditor.setText("could not load doc/licenseAgreement.html from the jar file");
        }
    }

	/**
	 * Nests editorPanel (row 1, the scrolled license) above buttonContainer (row 2, holding
	 * buttonRow) inside mainPanel, which fills this panel. Each add gets a freshly created
	 * constraints object, so no setting carries over to the next component.
	 */
	private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        mainPanel = new javax.swing.JPanel();
		buttonContainer = new javax.swing.JPanel();
		buttonRow = new javax.swing.JPanel();
		acceptButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		editorPanel = new javax.swing.JPanel();
		scrollPane = new javax.swing.JScrollPane();
		licenseEditor = new javax.swing.JEditorPane();
        setLayout( new java.awt.GridBagLayout() );

		mainPanel.setLayout( new java.awt.GridBagLayout() );
        mainPanel.setPreferredSize(new java.awt.Dimension(540,310));

		buttonContainer.setLayout( new java.awt.GridBagLayout() );
        buttonContainer.setMinimumSize(new java.awt.Dimension(57,27));
        buttonContainer.setPreferredSize(new java.awt.Dimension(67,38));

		buttonRow.setLayout( new java.awt.GridBagLayout() );

		acceptButton.setText("Accept");
		acceptButton.setMargin(new java.awt.Insets(4,4,4,4));
		acceptButton.setMaximumSize(new java.awt.Dimension(75,30));
		acceptButton.setName("continueButton");
		acceptButton.setPreferredSize(new java.awt.Dimension(75,30));
		acceptButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				accept(evt);
			}
		}
		);

		gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Each button sits at the right of its cell with an 8-pixel gap after it.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4,0,4,8);
        buttonRow.add(acceptButton, gridBagConstraints);

		cancelButton.setText("Cancel");
		cancelButton.setMargin(new java.awt.Insets(4,4,4,4));
		cancelButton.setMaximumSize(new java.awt.Dimension(75,30));
		cancelButton.setName("continueButton");
		cancelButton.setPreferredSize(new java.awt.Dimension(75,30));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancel(evt);
			}
		}
		);

		gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4,0,4,8);
        buttonRow.add(cancelButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
        // As buttonContainer's only child, buttonRow takes all spare width through its nonzero
        // weightx. Its fill is only VERTICAL, so it keeps its preferred width and the EAST anchor
        // pushes it right.
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.weighty = 1.0;
        buttonContainer.add(buttonRow, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.1;
        mainPanel.add(buttonContainer, gridBagConstraints);

		editorPanel.setLayout( new java.awt.GridBagLayout() );
        editorPanel.setPreferredSize( new java.awt.Dimension(550,210) );

		licenseEditor.setBorder( new javax.swing.border.EtchedBorder() );
		// Read-only, so the user can read the license but not change it.
		licenseEditor.setEditable( false );
		licenseEditor.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		licenseEditor.setForeground(new java.awt.Color(102,102,153));
		licenseEditor.setText("license agreement file not found");
		licenseEditor.setMargin(new java.awt.Insets(8,8,8,8));
		licenseEditor.setPreferredSize( new java.awt.Dimension(500,190 ) );
		licenseEditor.setSelectedTextColor(new java.awt.Color(102,102,153));
		scrollPane.setViewportView(licenseEditor);

		gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4,4,4,4);
        editorPanel.add(scrollPane, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // This vertical weight of 0.9 and the 0.1 for buttonContainer split extra height nine to
        // one: 100 spare pixels give the editor row 90 and the button row 10.
        gridBagConstraints.weighty = 0.9;
        mainPanel.add(editorPanel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(mainPanel, gridBagConstraints);

	}


	/**
	 * Cancel sends a new LicenseEvent, with this panel as source, to the dispatcher's onHelp.
	 */
	private void cancel(java.awt.event.ActionEvent evt) {
        EventDispatcher.getInstance().onHelp( new LicenseEvent(this) );
	}

	/**
	 * Accept sends a new LicenseEvent, with this panel as source, to the dispatcher's
	 * onReleaseNotes.
	 */
	private void accept(java.awt.event.ActionEvent evt) {
        EventDispatcher.getInstance().onReleaseNotes( new LicenseEvent(this) );
	}

    }
