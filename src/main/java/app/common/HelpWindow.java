/*
 * Builds a Swing frame that shows an HTML user guide, loaded from the class path, in a read-only
 * text pane above an OK button. The constructor lays out the components, loads the page, centres
 * the frame on the screen and sets its icon and title. OK and the window's close box both hide the
 * frame rather than dispose of it, so the same instance can be shown again.
 */
package app.common;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

/**
 * window which shows the user guide.
 */

public class HelpWindow  extends javax.swing.JFrame {

    private JScrollPane scrollPane;
    private JTextPane textPane;
    private JPanel buttonPanel;
    private JPanel textPanel;
    private JButton okButton;
    private JPanel mainPanel;

   /**
    * constructor: load the user guide html file.
    */
    public HelpWindow() { 
        // Must run before loadHelpPage, because it creates textPane, and before the centring,
        // because its pack() sets the preferred size used there.
        initComponents();
        
        // load the docs
        loadHelpPage();
        
        // center on screen
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres using the packed size: on a 1920-pixel-wide screen with a 700-pixel-wide frame,
        // x is (1920 - 700) / 2 = 610.
        setLocation((screenDim.width - getPreferredSize().width)/2, 
                (screenDim.height - getPreferredSize().height)/2);
        // Runs after loadHelpPage, so this icon replaces the one set from icon.gif.
        setIconImage(AppProperties.getInstance().iconImage);
        setTitle(" BackupSW");
        
    }
    
   /**
    * loads the user guide into the text pane and sets the window icon.
    */
    void loadHelpPage() {
        // The path is resolved against the class path roots through the system class loader.
        URL url = ClassLoader.getSystemResource("vv/doc/userGuide.html");
        textPane.setEditable(false);
        textPane.setContentType("text/html");
        // A failed load is only printed to standard error, and the frame still opens with an empty
        // pane.
        try {
            textPane.setPage(url);
        }
        catch(IOException e) {
            System.err.println(e.getMessage());
        }
        url = ClassLoader.getSystemResource("vv/images/icon.gif");
        setIconImage(new ImageIcon(url).getImage());
    } 
    
    

    private void initComponents() {
        mainPanel = new JPanel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        textPanel = new JPanel();
        scrollPane = new JScrollPane();
        textPane = new JTextPane();
        
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Closing takes the same path as OK, so the frame is hidden and kept for reuse.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        mainPanel.setLayout(new java.awt.GridBagLayout());

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        okButton.setText("OK");
        okButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        okButton.setMaximumSize(new java.awt.Dimension(100, 50));
        okButton.setMinimumSize(new java.awt.Dimension(70, 27));
        okButton.setPreferredSize(new java.awt.Dimension(70, 27));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOkAction(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(0, 10, 10, 10);
        buttonPanel.add(okButton, gridBagConstraints7);

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints6.weightx = 1.0;
        // With weighty 0.01 against 0.9 for the text panel, nearly all extra height goes to the
        // text when the frame is resized.
        gridBagConstraints6.weighty = 0.01;
        mainPanel.add(buttonPanel, gridBagConstraints6);

        textPanel.setLayout(new java.awt.GridBagLayout());

        scrollPane.setBackground(java.awt.Color.white);
        // Most of the packed window size comes from this preferred size plus the surrounding
        // insets and the button row.
        scrollPane.setPreferredSize(new java.awt.Dimension(640, 400));
        textPane.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        textPane.setMargin(new java.awt.Insets(10, 10, 10, 10));
        textPane.setPreferredSize(new java.awt.Dimension(2, 2));
        scrollPane.setViewportView(textPane);

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 0.9;
        gridBagConstraints8.insets = new java.awt.Insets(10, 10, 10, 10);
        textPanel.add(scrollPane, gridBagConstraints8);

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 0.9;
        mainPanel.add(textPanel, gridBagConstraints5);

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        getContentPane().add(mainPanel, gridBagConstraints4);
        
        // Sizes the frame to its components' preferred sizes; the constructor reads that size back
        // to centre the window.
        pack();
    } 

    /**
     * event handler for OK
     * @param evt the action event
     */
    private void onOkAction(java.awt.event.ActionEvent evt) { 
        // Hides the frame without disposing of it, so its components and the loaded page are kept.
        hide();
    } 
    
    /**
     * event handler for closing window
     * @param evt the window event
     */
    private void onWindowClosing(java.awt.event.WindowEvent evt) { 
        hide();
    } 
}
