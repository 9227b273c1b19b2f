/*
 * Shows the application log in a window. The constructor builds the Swing layout, loads the log
 * into a read-only text pane and centers the frame on the screen. The log location comes from the
 * "execution.log.file" property, the same one LogSetup writes a single log file to, and it is
 * shown in the status line under the text. The OK button and the window close box both only hide
 * the frame, so the viewer keeps its content and can be shown again.
 */
package app.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

/**
 * Displays HTML and text log
 */
public class LogViewer extends JFrame 
{
    private JPanel contentPanel;
    private JPanel buttonPanel;
    private JButton okButton;
    private JPanel textPanel;
    private JScrollPane scrollPane;
    private JTextPane textPane;
    private JPanel viewPanel;
    private JPanel statusPanel;
    private JLabel statusLabel;

    /**
     * buildLayout must run before loadLogFile, because loadLogFile writes into textPane and
     * statusLabel, which are created there.
     */
    public LogViewer() 
    {
        super();
        buildLayout();
        loadLogFile();

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the frame using the size that pack() computed. For example, a 1920 by 1080
        // screen and a 680 by 480 frame give the location 620, 300.
        setLocation((d.width - getPreferredSize().width)/2, (d.height - getPreferredSize().height)/2);
        // Runs after loadLogFile, so this icon replaces the one set there.
        setIconImage(AppProperties.getInstance().iconImage);
    }
    
    void loadLogFile() 
    {
        // The log setting is looked up as a classpath resource, else as the file path LogSetup
        // writes to. A page that cannot be read is printed and leaves the pane empty.
        String relativePath = AppProperties.getInstance().getProperty("execution.log.file", "");
        URL url = ClassLoader.getSystemResource(relativePath);
        
        // Read-only, so the user cannot edit the loaded log text.
        textPane.setEditable(false);
        try {
            // setPage reads the document and picks how to render it from its content type, so HTML
            // is shown formatted and other text is shown plain.
            textPane.setPage(url != null ? url : new File(relativePath).toURI().toURL());
        }
        catch(IOException ex) {
            System.err.println(ex.getMessage());
        }
        // The status line shows the path as configured, whether it was found as a resource or as a
        // file.
        statusLabel.setText(relativePath);
        
        URL urlIcon = ClassLoader.getSystemResource("vv/images/icon.gif");
        setIconImage(new ImageIcon(urlIcon).getImage());
        
    }

    /**
     * Component initialization.
     */
    private void buildLayout() 
    {
        contentPanel = new JPanel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        textPanel = new JPanel();
        scrollPane = new JScrollPane();
        textPane = new JTextPane();
        viewPanel = new JPanel();
        statusPanel = new JPanel();
        statusLabel = new JLabel();
        
        // The frame and each inner panel use GridBagLayout; the weights set below decide how extra
        // space is shared when the window is resized.
        this.getContentPane().setLayout(new GridBagLayout());
        // Closing the window is routed through the static handler to closeOnWindow, which hides
        // the frame.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { handleWindowClosing(LogViewer.this, e); }
        });
        contentPanel.setLayout(new GridBagLayout());
        buttonPanel.setLayout(new GridBagLayout());
        okButton.setText("OK");
        okButton.setPreferredSize(new Dimension(70, 27));
        okButton.setMaximumSize(new Dimension(100, 50));
        okButton.setMargin(new Insets(2, 2, 2, 2));
        okButton.setMinimumSize(new Dimension(70, 27));
        // The OK button takes the same route through handleActionEvent to closeOnAction.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) { handleActionEvent(LogViewer.this, e); }
        });

        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(4, 4, 4, 4);
        gc.weightx = 1;
        gc.weighty = 1;
        buttonPanel.add(okButton, gc);

        gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 2;
        // The button row sits at gridy 2, below the text at gridy 1, and keeps to the lower right
        // corner.
        gc.anchor = GridBagConstraints.SOUTHEAST;
        gc.weightx = 1;
        // This small weighty leaves nearly all extra height to the text area, whose weight is 0.9.
        gc.weighty = 0.01;
        contentPanel.add(buttonPanel, gc);
        
        textPanel.setLayout(new GridBagLayout());
        scrollPane.setBackground(Color.white);
        // Sets the initial viewing area to 640 by 400, which drives the frame size that pack()
        // computes.
        scrollPane.setPreferredSize(new Dimension(640, 400));
        textPane.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        textPane.setPreferredSize(new Dimension(2, 2));
        textPane.setMargin(new Insets(10, 10, 10, 10));
        scrollPane.setViewportView(textPane);

        gc = new GridBagConstraints();
        // Fill BOTH lets the scroll pane grow with its panel in both directions.
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1;
        gc.weighty = 0.9;
        textPanel.add(scrollPane, gc);
        gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 1;
        gc.fill = GridBagConstraints.BOTH;
        gc.insets = new Insets(4, 4, 4, 4);
        gc.anchor = GridBagConstraints.NORTH;
        gc.weightx = 1;
        gc.weighty = 0.9;
        contentPanel.add(textPanel, gc);
        
        statusPanel.setLayout(new GridBagLayout());
        statusLabel.setText(" ");

        gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1;
        gc.weighty = 1;
        statusPanel.add(statusLabel, gc);
        gc = new GridBagConstraints();
        gc.insets = new Insets(4, 4, 4, 4);
        gc.anchor = GridBagConstraints.WEST;
        gc.weightx = 1;
        // The lowest weight of the three rows, so the status line gets the least extra height.
        gc.weighty = 0.005;
        contentPanel.add(statusPanel, gc);
        
        gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.fill = GridBagConstraints.BOTH;
        gc.anchor = GridBagConstraints.NORTH;
        gc.weightx = 1;
        gc.weighty = 1;
        getContentPane().add(contentPanel, gc);
        
        // pack() fixes the preferred size that the constructor later uses for centering.
        pack();

    }
    
    private void closeOnAction(ActionEvent evt) 
    {
    
        // Hides the frame without disposing it, so reopening shows the same frame with its loaded
        // content.
        hide();
    }
    
    private void closeOnWindow(WindowEvent e) 
    {
        hide();
    }

    /**
     * These static bridges are called from the anonymous listeners and pass each event on to the
     * viewer's instance methods.
     */
    static void handleWindowClosing(LogViewer viewer, WindowEvent evt) 
    {
        viewer.closeOnWindow(evt);
    }

    static void handleActionEvent(LogViewer viewer, ActionEvent evt) 
    {
        viewer.closeOnAction(evt);
    }

}
