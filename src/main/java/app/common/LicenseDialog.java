/*
 * Shows a modal four-tab license wizard (thank you, agreement, license code, release notes) in
 * which only one tab is enabled at a time. The constructor builds empty tab panels, packs, fills
 * them with the license UI panels and then registers a primary listener with the shared
 * EventDispatcher. That listener reacts to license events by disabling the current tab and
 * enabling and selecting the next, checks submitted codes against the License singleton, and at
 * the end unregisters itself and disposes the dialog. Closing, cancelling and failed submits raise
 * help events.
 */
package app.common;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import app.common.events.HelpEvent;
import app.common.events.LicenseAdapter;
import app.common.events.LicenseEvent;
import app.common.licenseui.LicenseAgreementPanel;
import app.common.licenseui.LicenseEntryPanel;
import app.common.licenseui.ReleaseNotesPanel;
import app.common.licenseui.ThankYouPanel;

public class LicenseDialog extends JDialog {

    // Event dispatcher for the license steps
    EventDispatcher controller = EventDispatcher.getInstance();
    // Failed attempts to get the license right
    int failedAttempts = 0;

    /** Creates the license dialog */
    public LicenseDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Order matters: initComponents creates the tabs and holder panels that setupTabs fills,
        // and pack gives the dialog the size that centerOnScreen in setupTabs reads; centering
        // before pack would use a width and height of zero.
        initComponents();
        pack();
        setupTabs();
        registerListeners();
    }

    void setupTabs() {
        // Indices follow the addTab order in initComponents: 0 thank you, 1 agreement, 2 code, 3
        // release notes; the listeners address tabs by these same numbers.
        tabs.setTitleAt( 0, "Thank You" );
        tabs.setTitleAt( 1, "License Agreement" );
        tabs.setTitleAt( 2, "License Code" );
        tabs.setTitleAt( 3, "Release Notes" );

        int totalWidth = 550;
        int totalHeight = 320;

        // One constraint object is reused for all four panels; each goes into its own holder at
        // cell 0,0 and stretches both ways.
        GridBagConstraints cons = new GridBagConstraints();
        cons.gridx = 0;
        cons.gridy = 0;
        cons.fill = GridBagConstraints.BOTH;
        cons.weightx = 1;
        cons.weighty = 1;

        // The local agreementPanel shadows the field of the same name, hence this.agreementPanel
        // for the holder tab on the next lines.
        LicenseAgreementPanel agreementPanel = new LicenseAgreementPanel();
        agreementPanel.setPreferredSize( new Dimension( totalWidth, totalHeight ) );
        this.agreementPanel.add( agreementPanel, cons );

        LicenseEntryPanel entryPanel = new LicenseEntryPanel();
        entryPanel.setPreferredSize( new Dimension( totalWidth, totalHeight ) );
        codePanel.add( entryPanel, cons );

        ThankYouPanel thankYou = new ThankYouPanel();
        thankYou.setPreferredSize( new Dimension( totalWidth, totalHeight ) );
        thankYouPanel.add( thankYou, cons );

        ReleaseNotesPanel relNotes = new ReleaseNotesPanel();
        relNotes.setPreferredSize( new Dimension( totalWidth, totalHeight ) );
        releaseNotesPanel.add( relNotes, cons );

        Util.centerOnScreen( this );

        // Only the thank-you tab starts enabled, so later steps can be reached only through the
        // events handled in registerListeners.
        tabs.setEnabledAt( 1, false );
        tabs.setEnabledAt( 2, false );
        tabs.setEnabledAt( 3, false );

        setTitle(String.format( " BackupSW"));
    }

    /**
     * Registers the listener that enables and selects
     * the tabs one after another as the user goes
     * through the license steps
     */
    void registerListeners() {
        // Register the primary event listener
        controller.addPrimaryListener(new LicenseAdapter() {

            // Moves from the agreement tab to the license-code tab and disables the agreement so
            // it cannot be revisited.
            public void onReleaseNotes(LicenseEvent event) {
                tabs.setEnabledAt( 1, false );
                tabs.setEnabledAt( 2, true );
                tabs.setSelectedIndex( 2 );
            }

            // The HelpEvent source here is this anonymous adapter, not the dialog.
            public void onHelp(LicenseEvent event) {
                controller.onHelp(new HelpEvent(this));
            }

            // First step: leaves the thank-you tab for the agreement tab.
            public void onContinue(LicenseEvent event) {
                tabs.setEnabledAt( 0, false );
                tabs.setEnabledAt( 1, true );
                tabs.setSelectedIndex( 1 );
            }

            public void onSubmit(LicenseEvent event) {

                License license = License.getInstance();
                license.setReference( event.getReference() );
                license.setLicenseCode( event.getCode() );

                // On success the code tab is locked and the release-notes tab opened; on failure
                // the selected tab stays on the code entry so the user can retry.
                if(license.isActivated())
                {
                    tabs.setEnabledAt( 2, false );
                    tabs.setEnabledAt( 3, true );
                    tabs.setSelectedIndex( 3 );
                } else
                {
                    // An expired trial shows its own message and help event, then still falls
                    // through to the failure count and a second message below.
                    if(license.isExpired())
                    {
                        JOptionPane.showMessageDialog(null,
                                "Unfortunately your trial license expired on " +
                                license.getExpiryDate().toString() + "\n"
                                + "If you would like to get a license, please visit http://licensing.example/main.html\n",
                                "BackupSW", JOptionPane.ERROR_MESSAGE);
                        controller.onHelp(new HelpEvent(this));
                    }
                    failedAttempts += 1;

                    // Example: the first three failures each show the invalid-key message; the
                    // fourth and every later one shows the mail hint and raises a help event
                    // instead.
                    if(failedAttempts >= 4)
                    {
                        JOptionPane.showMessageDialog(null,
                                "Please check your confirmation mail for the right license keys", "BackupSW", JOptionPane.ERROR_MESSAGE);
                        controller.onHelp(new HelpEvent(this));
                    }
                    else
                            JOptionPane.showMessageDialog(null,
                            "License key is not valid.", "BackupSW", JOptionPane.ERROR_MESSAGE);
                }
                
            }

            public void onNotice(LicenseEvent event) {
                // This event is not part of the wizard flow; it is only reported with a stack
                // trace on stderr.
                new Exception( "Not expected" ).printStackTrace();
            }

            // Cancelling does not close the dialog here; it only raises a help event.
            public void onCancel(LicenseEvent event) {
                controller.onHelp(new HelpEvent(this));
            }

            public void onDoneEvent(LicenseEvent event) {
                // Done with the license steps: a later LicenseDialog2 must not reach this listener.
                controller.removePrimaryListener(this);
                dispose();
            }



        });
    }


    /** Builds the dialog's components. */
    private void initComponents() {
        // Creates the holder and four empty GridBag panels; their addTab order fixes the tab
        // indices used elsewhere, and the placeholder titles are replaced in setupTabs.
        tabHolder = new javax.swing.JPanel();
        tabs = new javax.swing.JTabbedPane();
        thankYouPanel = new javax.swing.JPanel();
        agreementPanel = new javax.swing.JPanel();
        codePanel = new javax.swing.JPanel();
        releaseNotesPanel = new javax.swing.JPanel();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setModal(true);
        // Closing the window goes through closeDialog, so it also raises a help event.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        tabHolder.setLayout(new java.awt.GridBagLayout());

        tabHolder.setPreferredSize(new java.awt.Dimension(570, 370));
        thankYouPanel.setLayout(new java.awt.GridBagLayout());

        tabs.addTab("jPanel3", null, thankYouPanel, "");

        agreementPanel.setLayout(new java.awt.GridBagLayout());

        tabs.addTab("jPanel4", null, agreementPanel, "");

        codePanel.setLayout(new java.awt.GridBagLayout());

        tabs.addTab("jPanel5", null, codePanel, "");

        releaseNotesPanel.setLayout(new java.awt.GridBagLayout());

        tabs.addTab("jPanel6", null, releaseNotesPanel, "");

        // The tabbed pane fills the holder and the holder fills the content pane, each with a
        // 2-pixel inset on every side.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        tabHolder.add(tabs, gridBagConstraints1);

        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(tabHolder, gridBagConstraints);
    }

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        // Hides and disposes first, then raises a help event with the dialog itself as the source.
        setVisible(false);
        dispose();
        controller.onHelp(new HelpEvent(this));
    }

    private javax.swing.JPanel agreementPanel;
    private javax.swing.JPanel codePanel;
    private javax.swing.JPanel releaseNotesPanel;
    private javax.swing.JPanel tabHolder;
    /**
     * Shared by setupTabs and the listener; indices 0 to 3 must stay in the addTab order of
     * initComponents.
     */
    private javax.swing.JTabbedPane tabs;
    private javax.swing.JPanel thankYouPanel;

}
