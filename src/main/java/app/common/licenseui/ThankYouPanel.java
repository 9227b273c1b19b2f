/*
 * Swing welcome panel that shows a large title and a read-only paragraph of next steps, with a
 * Continue button at the bottom. The constructor builds the components and only then calls
 * setMessages, which fills the title label and info pane created there. Continue goes from the
 * anonymous listener through dispatchContinue to onContinueClicked. That method passes a
 * LicenseEvent with no reference or code to onContinue on the dispatcher returned by
 * EventDispatcher.getInstance().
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

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import app.common.EventDispatcher;
import app.common.events.LicenseEvent;

/**
 * Panel for the Thank You dialog
 */
public class ThankYouPanel
    extends JPanel {

    // instance variables
    private JLabel titleLabel;
    private JPanel buttonPanel;
    private JPanel cardPanel;
    private JButton continueButton;
    private JPanel textPanel;
    private JPanel mainPanel;
    private JEditorPane infoPane;

    /**
     * The order of these calls matters: setMessages calls setText on titleLabel and infoPane,
     * which are null until buildComponents creates them.
     */
    public ThankYouPanel() {
        buildComponents();
        setMessages();
    }

    // default methods

    void setMessages() {
        // Replaces the "not set" placeholders. The info text lists the steps in order: read the
        // agreement, enter the reference and key, then consult the release notes.
        titleLabel.setText("Thank you for using BackupSW");
        // JEditorPane defaults to plain text here, so each \n breaks a line and the trailing \n
        // leaves an empty last line.
        infoPane.setText(
            "First, please read the License Agreement.\n" +
            "Then, enter the License Reference and the License Key.\n" +
            "Release Notes are available under the Release Notes tab.\n" +
            "For more information please visit http://software-vendor.example/main.html\n");
    }

    // non default methods
    private void buildComponents() {
        // mainPanel stacks cardPanel (the title), textPanel (the info) and buttonPanel at rows 0,
        // 1 and 2 of one column, then fills this panel.
        mainPanel = new JPanel();
        buttonPanel = new JPanel();
        continueButton = new JButton();
        cardPanel = new JPanel();
        titleLabel = new JLabel();
        textPanel = new JPanel();
        infoPane = new JEditorPane();

        //======== this ========
        setLayout(new GridBagLayout());

        //======== mainPanel ========
        {
            mainPanel.setLayout(new GridBagLayout());
            // Only a minimum is set here, so the preferred size of mainPanel comes from its
            // children, mainly the 500-pixel-wide text box.
            mainPanel.setMinimumSize(new Dimension(200, 100));

            //======== buttonPanel ========
            {
                buttonPanel.setLayout(new GridBagLayout());
                buttonPanel.setMinimumSize(new Dimension(57, 27));
                buttonPanel.setPreferredSize(new Dimension(67, 38));

                //---- continueButton ----
                continueButton.setText("Continue");
                // The Continue button has 2-pixel margins, unlike the 4 used by other buttons,
                // which leaves a little more room for the longer caption inside the fixed 75 by 30
                // size.
                continueButton.setMargin(new Insets(2, 2, 2, 2));
                continueButton.setMaximumSize(new Dimension(75, 30));
                // Minimum and preferred sizes match, so GridBagLayout keeps the button at 75 by 30
                // even when space is tight.
                continueButton.setMinimumSize(new Dimension(75, 30));
                continueButton.setName("continueButton");
                continueButton.setPreferredSize(new Dimension(75, 30));
                continueButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Goes through dispatchContinue to onContinueClicked.
                        dispatchContinue(ThankYouPanel.this, e);
                    }

                });
                // Anchor EAST with a right inset of 8 keeps Continue at the right edge of its row.
                buttonPanel.add(continueButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                                       GridBagConstraints.EAST,
                                                                       GridBagConstraints.NONE,
                                                                       new Insets(4, 0, 4, 8), 0, 0));
            }
            // The button row takes the lowest weight, 0.1, so it gets the least extra height when
            // the panel grows.
            mainPanel.add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.1,
                                                              GridBagConstraints.SOUTH,
                                                              GridBagConstraints.BOTH,
                                                              new Insets(0, 0, 0, 0), 0, 0));

            //======== cardPanel ========
            {
                cardPanel.setLayout(new GridBagLayout());
                // The white background with an etched border matches the text box below it, so
                // both read as one card.
                cardPanel.setBackground(Color.white);
                cardPanel.setBorder(new EtchedBorder());

                //---- titleLabel ----
                titleLabel.setFont(new Font("Dialog", Font.BOLD, 18));
                titleLabel.setForeground(new Color(101, 102, 153));
                titleLabel.setText("not set");
                // The label has zero weights and fill NONE, so it keeps its natural size. Because
                // it is the card's only component, GridBagLayout centres it in the white area.
                cardPanel.add(titleLabel, new GridBagConstraints(GridBagConstraints.RELATIVE,
                                                                 GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                                                                 GridBagConstraints.SOUTH,
                                                                 GridBagConstraints.NONE,
                                                                 new Insets(0, 0, 0, 0), 0, 0));
            }
            // Rows 0, 1 and 2 have weighty 0.3, 0.9 and 0.1, so extra height is split 3:9:1. For
            // example, 130 spare pixels give 30 to the title card, 90 to the info box and 10 to
            // the button row.
            mainPanel.add(cardPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.3,
                                                            GridBagConstraints.NORTH,
                                                            GridBagConstraints.BOTH,
                                                            new Insets(4, 4, 4, 4), 0, 0));

            //======== textPanel ========
            {
                textPanel.setLayout(new GridBagLayout());
                textPanel.setBackground(Color.white);
                textPanel.setBorder(new EtchedBorder());
                textPanel.setPreferredSize(new Dimension(500, 50));

                //---- infoPane ----
                infoPane.setEditable(false);
                infoPane.setFont(new Font("Dialog", Font.BOLD, 12));
                infoPane.setForeground(new Color(102, 102, 153));
                infoPane.setText("not set");
                infoPane.setPreferredSize(new Dimension(500, 190));
                infoPane.setSelectedTextColor(new Color(102, 102, 153));
                // The pane is not opaque, so the white background of textPanel shows behind the
                // text.
                infoPane.setOpaque(false);
                // The insets of 10 at the top and 25 on the left indent the text inside the white
                // box.
                textPanel.add(infoPane, new GridBagConstraints(GridBagConstraints.RELATIVE,
                                                               GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
                                                               GridBagConstraints.CENTER,
                                                               GridBagConstraints.BOTH,
                                                               new Insets(10, 25, 0, 0), 0, 0));
            }
            // The info box gets most of the vertical growth, with a weight of 0.9.
            mainPanel.add(textPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.9,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.BOTH,
                                                            new Insets(2, 4, 4, 4), 0, 0));
        }
        // Weights of 1.0 with fill BOTH let mainPanel take all of the resizing of this panel.
        add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                              GridBagConstraints.SOUTH,
                                              GridBagConstraints.BOTH,
                                              new Insets(0, 0, 0, 0), 0, 0));
    }

    // helper methods
    private void onContinueClicked(ActionEvent evt) {
        // The event carries only its source, so the reference, code and note all stay null.
        EventDispatcher.getInstance().onContinue(new LicenseEvent(this));
    }

    // dispatch methods
    static void dispatchContinue(ThankYouPanel panel, ActionEvent event) {
        // Static bridge from the Continue listener to the private onContinueClicked.
        panel.onContinueClicked(event);
    }
}
