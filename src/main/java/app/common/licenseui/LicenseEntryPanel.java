/*
 * Swing panel where the user types a license reference and a license code, then confirms or
 * cancels. Each button's anonymous ActionListener calls a static dispatch method, which forwards
 * to a private handler. OK copies the current text of both fields into a LicenseEvent and passes
 * it to onSubmit on the dispatcher returned by EventDispatcher.getInstance(). Cancel sends a
 * LicenseEvent with no reference or code to onCancel, and Paste copies clipboard text into the
 * code field only. The constructor must build the components before setMessages writes the
 * instructions into the two editor panes.
 */
package app.common.licenseui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import app.common.EventDispatcher;
import app.common.events.LicenseEvent;

/**
 * Declares ClipboardOwner, whose lostOwnership callback below has an empty body.
 */
public class LicenseEntryPanel
    extends JPanel
    implements ClipboardOwner {

    /**
     * Holds the license code; typing or onPaste fills it, and onSubmit reads it once per OK click.
     */
    private JTextField codeField;
    private JPanel footerPanel;
    /**
     * Read-only heading above the entry fields; setMessages replaces its "not set" placeholder.
     */
    private JEditorPane referenceHelpPane;
    private JPanel buttonRow;
    private JLabel codeLabel;
    private JPanel fieldsPanel;
    private JButton okButton;
    private JButton pasteButton;
    private JButton cancelButton;
    /**
     * Holds the license reference; only typing fills it, because onPaste writes to codeField.
     */
    private JTextField referenceField;
    private JLabel referenceLabel;
    private JPanel mainPanel;
    /**
     * Read-only text inside the white help box below the fields, filled by setMessages.
     */
    private JEditorPane helpPane;
    private JPanel helpPanel;

    /**
     * The order of these two calls matters: setMessages calls setText on helpPane and
     * referenceHelpPane, which stay null until buildComponents creates them. Swapping the calls
     * would throw a NullPointerException.
     */
    public LicenseEntryPanel() {
        buildComponents();
        setMessages();
    }

    /**
     * Overwrites both "not set" placeholders. The content type of the panes is never changed from
     * the JEditorPane default of plain text, so each \n starts a new line and the web addresses
     * appear as text, not as links.
     */
    void setMessages() {
        referenceHelpPane.setText("To activate the software, please enter the License Reference\n" +
                                  "and the License Code, then press the OK button below");
        helpPane.setText("You can obtain a trial license at:\n" +
                         "   http://software-vendor.example/backupsw/license/generate.html\n" +
                         "To purchase a license, please visit:\n" +
                         "   http://software-vendor.example/backupsw/howtoorder.html");
    }

    /**
     * Replaces the whole code field with the text on the system clipboard. Nothing is appended,
     * and the reference field is left as it is.
     */
    private void onPaste(ActionEvent evt) {

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        // The clipboard itself is passed as the requestor. A null result means the clipboard is
        // empty; the null check then skips everything, with no beep and no change.
        Transferable content =
            clipboard.getContents(clipboard);
        if (content != null) {
            try {
                // Only content offered as a String is accepted. Images, file lists and other
                // flavors go to the beep below and leave the field unchanged.
                if (content.isDataFlavorSupported(DataFlavor.stringFlavor))
                    // Get the string content that was on the clipboard.
                {
                    // The cast holds because the representation class of stringFlavor is String.
                    // For example, copying "ABCD-1234" followed by a newline puts exactly that
                    // text into codeField, newline included, because nothing trims it.
                    String data =
                        (String)content.getTransferData(DataFlavor.stringFlavor);
                    codeField.setText(data);
                }
                else {
                    toolkit.beep();
                }
            }
            catch (Exception e) {
                // UnsupportedFlavorException, an IOException when the data is no longer available,
                // and any runtime failure all end here. The message goes only to stderr, the field
                // keeps its previous text and the user sees no dialog.
                System.err.println("Problems pasting data from clipboard: " + e);
            }
        }
    }

    /**
     * Creates all fourteen components first, then nests them: fieldsPanel, helpPanel and
     * footerPanel stack at rows 0, 1 and 2 of mainPanel's single column, and mainPanel fills this
     * panel. Only labels and button captions get their final text here; setMessages supplies the
     * text of the panes afterwards.
     */
    private void buildComponents() {
        mainPanel = new JPanel();
        footerPanel = new JPanel();
        buttonRow = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpPanel = new JPanel();
        helpPane = new JEditorPane();
        fieldsPanel = new JPanel();
        referenceHelpPane = new JEditorPane();
        referenceLabel = new JLabel();
        referenceField = new JTextField();
        codeField = new JTextField();
        codeLabel = new JLabel();
        pasteButton = new JButton();

        //======== this ========
        setLayout(new GridBagLayout());

        //======== mainPanel ========
        {
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.setMinimumSize(new Dimension(200, 100));
            // This panel asks its container for 550 by 310. GridBagLayout switches to the 200 by
            // 100 minimum only when the container is too small for the preferred size.
            mainPanel.setPreferredSize(new Dimension(550, 310));

            //======== footerPanel ========
            {
                footerPanel.setLayout(new GridBagLayout());
                footerPanel.setMinimumSize(new Dimension(57, 27));
                footerPanel.setPreferredSize(new Dimension(67, 38));

                //======== buttonRow ========
                {
                    // The row uses only columns 0 and 2. An empty column takes no width, so OK and
                    // Cancel sit side by side.
                    buttonRow.setLayout(new GridBagLayout());

                    //---- okButton ----
                    okButton.setText("OK");
                    // Minimum and preferred sizes are equal, so GridBagLayout keeps the button at
                    // 75 by 30 even when it falls back to minimums, and fill NONE stops it from
                    // stretching.
                    okButton.setMargin(new Insets(4, 4, 4, 4));
                    okButton.setMaximumSize(new Dimension(75, 30));
                    okButton.setMinimumSize(new Dimension(75, 30));
                    okButton.setName("continueButton");
                    okButton.setPreferredSize(new Dimension(75, 30));
                    okButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            // Goes through dispatchSubmit to onSubmit, which reads both fields at
                            // the moment of the click.
                            dispatchSubmit(LicenseEntryPanel.this, e);
                        }

                    });
                    // Each button has weightx 1.0, so spare width is split evenly between the two
                    // cells and each button is anchored to the east side of its cell.
                    buttonRow.add(okButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                                   GridBagConstraints.EAST,
                                                                   GridBagConstraints.NONE,
                                                                   new Insets(4, 0, 4, 4), 0, 0));

                    //---- cancelButton ----
                    cancelButton.setText("Cancel");
                    cancelButton.setMargin(new Insets(4, 4, 4, 4));
                    cancelButton.setMaximumSize(new Dimension(75, 30));
                    cancelButton.setMinimumSize(new Dimension(75, 30));
                    cancelButton.setName("continueButton");
                    cancelButton.setPreferredSize(new Dimension(75, 30));
                    cancelButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            // Goes through dispatchCancel to onCancel, which ignores the field
                            // contents.
                            dispatchCancel(LicenseEntryPanel.this, e);
                        }

                    });
                    buttonRow.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
                                                                       GridBagConstraints.EAST,
                                                                       GridBagConstraints.NONE,
                                                                       new Insets(4, 0, 4, 8), 0, 0));
                }
                // Anchor EAST with fill NONE keeps the button row at its preferred width, pressed
                // against the right edge of the footer.
                footerPanel.add(buttonRow, new GridBagConstraints(GridBagConstraints.RELATIVE,
                                                                  GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
                                                                  GridBagConstraints.EAST,
                                                                  GridBagConstraints.NONE,
                                                                  new Insets(0, 0, 0, 0), 0, 0));
            }
            // Rows 0 and 1 have weighty 0.4 and this row has 0.1, so extra height is split 4:4:1.
            // For example, 90 spare pixels give 40 each to the fields and help boxes and 10 to the
            // footer.
            mainPanel.add(footerPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.1,
                                                              GridBagConstraints.SOUTH,
                                                              GridBagConstraints.BOTH,
                                                              new Insets(0, 0, 0, 0), 0, 0));

            //======== helpPanel ========
            {
                helpPanel.setLayout(new GridBagLayout());
                // The white background and etched border set the help box apart from the entry
                // grid above it.
                helpPanel.setBackground(Color.white);
                helpPanel.setBorder(new EtchedBorder());
                helpPanel.setPreferredSize(new Dimension(500, 50));

                //---- helpPane ----
                helpPane.setEditable(false);
                helpPane.setFont(new Font("Dialog", Font.BOLD, 12));
                helpPane.setForeground(new Color(102, 102, 153));
                helpPane.setText("not set");
                helpPane.setPreferredSize(new Dimension(500, 190));
                helpPane.setSelectedTextColor(new Color(102, 102, 153));
                // The pane is not opaque, so the white background of helpPanel shows through
                // behind the text.
                helpPane.setOpaque(false);
                // The insets of 10 at the top and 25 on the left indent the text inside the box.
                helpPanel.add(helpPane, new GridBagConstraints(GridBagConstraints.RELATIVE,
                                                               GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
                                                               GridBagConstraints.CENTER,
                                                               GridBagConstraints.BOTH,
                                                               new Insets(10, 25, 0, 0), 0, 0));
            }
            mainPanel.add(helpPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.4,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.BOTH,
                                                            new Insets(2, 4, 4, 4), 0, 0));

            //======== fieldsPanel ========
            {
                // The entry grid has three columns: labels, fields, and the Paste button.
                fieldsPanel.setLayout(new GridBagLayout());
                fieldsPanel.setBorder(new EtchedBorder());

                //---- referenceHelpPane ----
                referenceHelpPane.setEditable(false);
                referenceHelpPane.setFont(new Font("Dialog", Font.BOLD, 12));
                referenceHelpPane.setForeground(new Color(102, 102, 153));
                referenceHelpPane.setText("not set");
                referenceHelpPane.setPreferredSize(new Dimension(500, 50));
                referenceHelpPane.setSelectedTextColor(new Color(102, 102, 153));
                referenceHelpPane.setOpaque(false);
                // Spans all three columns as a full-width heading; fill HORIZONTAL stretches it to
                // the width of the grid.
                fieldsPanel.add(referenceHelpPane, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.3,
                                                                          GridBagConstraints.CENTER,
                                                                          GridBagConstraints.HORIZONTAL,
                                                                          new Insets(10, 25, 0, 10), 0, 0));

                //---- referenceLabel ----
                referenceLabel.setText("License Reference");
                // Anchored EAST so the label sits right up against its field in column 1.
                fieldsPanel.add(referenceLabel, new GridBagConstraints(0, 1, 1, 1, 0.3, 0.3,
                                                                       GridBagConstraints.EAST,
                                                                       GridBagConstraints.NONE,
                                                                       new Insets(4, 4, 4, 4), 0, 0));

                //---- referenceField ----
                referenceField.setMargin(new Insets(0, 2, 0, 2));
                // The 110-pixel minimum keeps the field usable when the dialog is narrower than
                // its 150-pixel preference.
                referenceField.setMinimumSize(new Dimension(110, 22));
                referenceField.setPreferredSize(new Dimension(150, 22));
                // The column weights are 0.3, 0.9 and 0.05, and they add up to more than the 1.0
                // of the spanning heading, so that heading adds no weight. Spare width is
                // therefore split 6:18:1; for example, 125 pixels give 30 to the labels, 90 to the
                // fields and 5 to the Paste column.
                fieldsPanel.add(referenceField, new GridBagConstraints(1, 1, 1, 1, 0.9, 0.3,
                                                                       GridBagConstraints.WEST,
                                                                       GridBagConstraints.HORIZONTAL,
                                                                       new Insets(2, 4, 4, 4), 0, 0));

                //---- codeField ----
                codeField.setMargin(new Insets(0, 2, 0, 2));
                codeField.setMinimumSize(new Dimension(110, 22));
                codeField.setPreferredSize(new Dimension(150, 22));
                // Shares row 2 with codeLabel and pasteButton, so Paste sits to the right of the
                // code field. The reference row has nothing in column 2.
                fieldsPanel.add(codeField, new GridBagConstraints(1, 2, 1, 1, 0.9, 0.3,
                                                                  GridBagConstraints.WEST,
                                                                  GridBagConstraints.HORIZONTAL,
                                                                  new Insets(2, 4, 4, 4), 0, 0));

                //---- codeLabel ----
                codeLabel.setText("License Code");
                // The 12-pixel bottom inset adds space below the code row, which is the last row
                // of the grid.
                fieldsPanel.add(codeLabel, new GridBagConstraints(0, 2, 1, 1, 0.3, 0.3,
                                                                  GridBagConstraints.EAST,
                                                                  GridBagConstraints.NONE,
                                                                  new Insets(2, 8, 12, 4), 0, 0));

                //---- pasteButton ----
                pasteButton.setForeground(new Color(102, 102, 153));
                pasteButton.setText("Paste");
                pasteButton.setToolTipText("Clipboard can be used to copy and paste the code");
                pasteButton.setMargin(new Insets(4, 4, 4, 4));
                pasteButton.setMaximumSize(new Dimension(75, 22));
                pasteButton.setMinimumSize(new Dimension(75, 22));
                pasteButton.setName("continueButton");
                pasteButton.setPreferredSize(new Dimension(75, 22));
                // Goes through dispatchPaste to onPaste. This path does not call EventDispatcher;
                // it changes only local field text.
                pasteButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        dispatchPaste(LicenseEntryPanel.this, e);
                    }

                });
                // A weightx of 0.05 gives this column only a sliver of spare width, so the button
                // stays near its fixed 75 pixels.
                fieldsPanel.add(pasteButton, new GridBagConstraints(2, 2, 1, 1, 0.05, 0.3,
                                                                    GridBagConstraints.EAST,
                                                                    GridBagConstraints.NONE,
                                                                    new Insets(2, 0, 4, 4), 0, 0));
            }
            // The entry grid takes row 0, above the help box and the footer.
            mainPanel.add(fieldsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.4,
                                                              GridBagConstraints.CENTER,
                                                              GridBagConstraints.BOTH,
                                                              new Insets(4, 4, 4, 4), 0, 0));
        }
        // Weights of 1.0 with fill BOTH let mainPanel take all of the resizing of this panel.
        add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                              GridBagConstraints.SOUTH,
                                              GridBagConstraints.BOTH,
                                              new Insets(0, 0, 0, 0), 0, 0));
    }

    private void onHelp(ActionEvent evt) {
        EventDispatcher.getInstance().onNotice(new LicenseEvent(this));
    }

    private void onCancel(ActionEvent evt) {
        EventDispatcher.getInstance().onCancel(new LicenseEvent(this));
    }

    /**
     * Copies both fields into a new LicenseEvent whose source is this panel. Nothing is trimmed or
     * checked here, so blank fields arrive as empty strings rather than null, and the note stays
     * null.
     */
    private void onSubmit(ActionEvent evt) {
        LicenseEvent event = new LicenseEvent(this);
        event.setReference(referenceField.getText());
        event.setCode(codeField.getText());
        EventDispatcher.getInstance().onSubmit(event);
    }

    private void onClose(ActionEvent evt) {
    }

    /**
     * Empty because the panel only reads the clipboard, in onPaste, and never sets any clipboard
     * content of its own that it could lose.
     */
    public void lostOwnership(Clipboard clipboard, Transferable content) {
    }

    /**
     * Static, package-visible bridge that the OK listener uses. Any code in the package can
     * trigger the same submit path by passing a panel.
     */
    static void dispatchSubmit(LicenseEntryPanel arg0, ActionEvent arg1) {
        arg0.onSubmit(arg1);
    }

    /**
     * Bridge from the Cancel listener to the private onCancel.
     */
    static void dispatchCancel(LicenseEntryPanel arg0, ActionEvent arg1) {
        arg0.onCancel(arg1);
    }

    /**
     * Bridge from the Paste listener to the private onPaste.
     */
    static void dispatchPaste(LicenseEntryPanel arg0, ActionEvent arg1) {
        arg0.onPaste(arg1);
    }

}
