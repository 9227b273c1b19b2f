package app.common;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import app.common.events.DoneEvent;
import app.common.events.LicenseAdapter;
import app.common.events.LicenseEvent;
import app.common.events.LicenseListener;
import app.common.licenseui.LicenseEntryPanel;

/**
 * Dialog for entering a new license while the application runs. A valid code replaces the
 * license in use and the listener gets a done event. Unlike LicenseDialog, Cancel only closes the
 * dialog, and a refused code leaves the license in use as it was.
 */
public class LicenseDialog2 extends JDialog {

    // Event dispatcher for the entry panel's events
    EventDispatcher controller = EventDispatcher.getInstance();
    LicenseListener listener;
    LicenseState state;
    LicenseAdapter handler;

    /** Creates the license dialog; state tells the caller whether a license is active after it */
    public LicenseDialog2(Frame parent, LicenseListener listener, boolean modal, LicenseState state) {
        super(parent, modal);
        this.listener = listener;
        this.state = state;

        GridBagConstraints cons = new GridBagConstraints();
        cons.fill = GridBagConstraints.BOTH;
        cons.weightx = 1;
        cons.weighty = 1;

        getContentPane().setLayout(new java.awt.GridBagLayout());
        LicenseEntryPanel entryPanel = new LicenseEntryPanel();
        entryPanel.setPreferredSize(new Dimension(550, 320));
        getContentPane().add(entryPanel, cons);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                close();
            }
        });
        setTitle(" BackupSW - New License");
        pack();
        Util.centerOnScreen(this);
        registerListeners();
    }

    void registerListeners() {
        controller.addDataListener(listener);
        handler = new LicenseAdapter() {

            // The code is tried on the license in use, which gets its former reference and code
            // back when the new ones are refused.
            public void onSubmit(LicenseEvent event) {
                License license = License.getInstance();
                String reference = license.getReference();
                String code = license.getLicenseCode();
                license.setReference(event.getReference());
                license.setLicenseCode(event.getCode());

                if (license.isActivated()) {
                    controller.postData(new DoneEvent(LicenseDialog2.this));
                    close();
                    return;
                }
                String message = "License key is not valid.";
                if (license.isExpired()) {
                    message = "This license expired on " + license.getExpiryDate().toString();
                }
                license.setReference(reference);
                license.setLicenseCode(code);
                JOptionPane.showMessageDialog(LicenseDialog2.this, message, "BackupSW",
                                              JOptionPane.ERROR_MESSAGE);
            }

            public void onCancel(LicenseEvent event) {
                close();
            }
        };
        controller.addPrimaryListener(handler);
    }

    /** Closes the dialog and reports whether a license is active */
    void close() {
        controller.removePrimaryListener(handler);
        controller.removeDataListener(listener);
        state.setLicensed(License.getInstance().isActivated());
        setVisible(false);
        dispose();
    }
}
