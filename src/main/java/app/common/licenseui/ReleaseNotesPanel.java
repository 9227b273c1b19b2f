/*
 * Swing panel that shows the releaseNotes.html page, read from the classpath, in a scrolling
 * read-only editor pane with a Done button below it. The constructor builds the components first
 * and then loads the page into notesPane, which must already exist. Clicking Done goes from the
 * anonymous listener through dispatchDone to onDoneClicked. That method passes a new LicenseEvent
 * to onDoneEvent on the dispatcher returned by EventDispatcher.getInstance().
 */
package app.common.licenseui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

import app.common.EventDispatcher;
import app.common.events.LicenseEvent;

/**
 * Panel for displaying the Release Notes dialog
 */
public class ReleaseNotesPanel
    extends JPanel {

    // instance variables
    private JScrollPane scrollPane;
    private JPanel buttonPanel;
    private JPanel footerPanel;
    private JPanel contentPanel;
    private JButton doneButton;
    private JEditorPane notesPane;

    /**
     * buildComponents must run first, because loadReleaseNotes calls setPage or setText on
     * notesPane, which would still be null otherwise.
     */
    public ReleaseNotesPanel() {
        buildComponents();
        loadReleaseNotes();
    }

    // default methods

    void loadReleaseNotes() {
        // Sets 550 by 310 directly; a layout manager of the enclosing container may later replace
        // this size.
        setSize(550, 310);
        try {
            // Looked up through the system class loader, so the path is relative to the root of
            // the classpath and not to this package.
            URL url = ClassLoader.getSystemResource("vv/doc/releaseNotes.html");
            // Replaces the placeholder with the page and picks the editor kit from the content
            // type of the URL.
            notesPane.setPage(url);
        }
        catch (IOException e) {
            // An IOException from setPage puts a fixed message into the pane instead of
            // propagating, so an unreadable page does not stop construction.
            notesPane.setText("could not load doc/releaseNotes.html from the jar file");
        }
    }

    // non default methods
    private void buildComponents() {
        // Here footerPanel is the outer container: contentPanel at row 0 and buttonPanel at row 1
        // both sit inside it, and footerPanel alone fills this panel.
        footerPanel = new JPanel();
        buttonPanel = new JPanel();
        doneButton = new JButton();
        contentPanel = new JPanel();
        scrollPane = new JScrollPane();
        notesPane = new JEditorPane();

        //======== this ========
        setLayout(new GridBagLayout());

        //======== footerPanel ========
        {
            footerPanel.setLayout(new GridBagLayout());
            footerPanel.setMinimumSize(new Dimension(57, 27));
            footerPanel.setPreferredSize(new Dimension(67, 38));

            //======== buttonPanel ========
            {
                buttonPanel.setLayout(new GridBagLayout());
                buttonPanel.setMinimumSize(new Dimension(57, 27));
                buttonPanel.setPreferredSize(new Dimension(67, 38));

                //---- doneButton ----
                doneButton.setText("Done");
                doneButton.setMargin(new Insets(4, 4, 4, 4));
                doneButton.setMaximumSize(new Dimension(75, 30));
                doneButton.setMinimumSize(new Dimension(75, 30));
                // The Done button is fixed at 75 by 30, because its minimum and preferred sizes
                // match and fill is NONE.
                doneButton.setName("continueButton");
                doneButton.setPreferredSize(new Dimension(75, 30));
                doneButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        dispatchDone(ReleaseNotesPanel.this, e);
                    }

                });
                // Anchor EAST with a right inset of 8 keeps Done in the lower right corner.
                buttonPanel.add(doneButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                                   GridBagConstraints.EAST,
                                                                   GridBagConstraints.NONE,
                                                                   new Insets(4, 0, 4, 8), 0, 0));
            }
            // This row has weighty 0.1 and the content row 0.9, so 100 spare pixels give 90 to the
            // notes and 10 to the button row.
            footerPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.1,
                                                                GridBagConstraints.SOUTHEAST,
                                                                GridBagConstraints.BOTH,
                                                                new Insets(0, 0, 0, 0), 0, 0));

            //======== contentPanel ========
            {
                contentPanel.setLayout(new GridBagLayout());
                contentPanel.setPreferredSize(new Dimension(550, 210));

                //======== scrollPane ========
                {

                    //---- notesPane ----
                    notesPane.setBorder(new EtchedBorder());
                    // Read-only, so the loaded notes can be scrolled and selected but not edited.
                    notesPane.setEditable(false);
                    notesPane.setFont(new Font("Dialog", Font.BOLD, 12));
                    notesPane.setForeground(new Color(102, 102, 153));
                    // This placeholder stays until loadReleaseNotes replaces it with the page or
                    // with the error text.
                    notesPane.setText("license agreement file not found");
                    notesPane.setMargin(new Insets(8, 8, 8, 8));
                    notesPane.setPreferredSize(new Dimension(500, 190));
                    notesPane.setSelectedTextColor(new Color(102, 102, 153));
                    // The pane is the viewport view of scrollPane, so the scrollbars belong to
                    // scrollPane and not to the pane.
                    scrollPane.setViewportView(notesPane);
                }
                // Fill BOTH with weights of 1.0 lets the scroll pane take all the space inside
                // contentPanel, less a 4-pixel margin.
                contentPanel.add(scrollPane, new GridBagConstraints(GridBagConstraints.RELATIVE,
                                                                    GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
                                                                    GridBagConstraints.CENTER,
                                                                    GridBagConstraints.BOTH,
                                                                    new Insets(4, 4, 4, 4), 0, 0));
            }
            footerPanel.add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.9,
                                                                 GridBagConstraints.CENTER,
                                                                 GridBagConstraints.BOTH,
                                                                 new Insets(0, 0, 0, 0), 0, 0));
        }
        add(footerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(0, 0, 0, 0), 0, 0));
    }

    // helper methods
    private void onDoneClicked(ActionEvent evt) {
        // Sends a LicenseEvent with only its source set; onDoneEvent on the dispatcher decides
        // what happens next.
        EventDispatcher.getInstance().onDoneEvent(new LicenseEvent(this));
    }

    // dispatch methods
    static void dispatchDone(ReleaseNotesPanel panel, ActionEvent event) {
        // Static bridge from the Done listener to the private onDoneClicked.
        panel.onDoneClicked(event);
    }
}
