/*
 * Shows an HTML release-notes page from the class path in a read-only, scrollable text pane inside
 * a frame with an OK button. The constructor builds and packs the layout in initComponents, then
 * loads the page and an icon in loadContent. It then centers the frame on the screen using its
 * preferred size and sets the icon again from the shared application properties. OK and the close
 * box both reach closeFrame through static handlers; closeFrame only hides the frame, so the same
 * instance with its loaded page can be shown again.
 */
package app.common;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class ReleaseNotesFrame extends JFrame
{
	private JPanel        contentPanel           ;
	private JPanel        buttonPanel            ;
	private JButton       okButton               ;
	private JPanel        textPanel              ;
	private JScrollPane   scrollPane             ;
	private JTextPane     releaseNotesPane       ;

	/**
	 * Creates a new ReleaseNotesFrame object.
	 */
	public ReleaseNotesFrame()
	{
		initComponents();

		loadContent();

		// Centering uses integer division of the leftover screen space. For example, a 680 by 470
		// frame on a 1920 by 1080 screen is placed at (620, 305).
		java.awt.Dimension screenSize =
		  Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(
			(screenSize.width  - getPreferredSize().width)  / 2,
			(screenSize.height - getPreferredSize().height) / 2
		);

		// This replaces the icon that loadContent set from icon.gif, because the later call wins.
		setIconImage(AppProperties.getInstance().iconImage);
	}

	/**
	 * Loads the release notes page and the frame icon.
	 */
	void loadContent()
	{
		final URL url = ClassLoader.getSystemResource("vv/doc/releaseNotes.html");

		// The pane is made read-only and given the HTML content type before the page is loaded, so
		// the page is parsed as HTML into a pane the user cannot edit.
		releaseNotesPane.setEditable(false);
		releaseNotesPane.setContentType("text/html");

		try
		{
			releaseNotesPane.setPage(url);
		}
		catch (IOException ex)
		{
			// On failure only the message goes to standard error; the pane stays empty and the
			// frame is still built and placed.
			System.err.println(ex.getMessage());
		}

		final URL iconUrl = ClassLoader.getSystemResource("vv/images/icon.gif");

		setIconImage(new ImageIcon(iconUrl).getImage());
	}

    private void initComponents(){

        contentPanel=new javax.swing.JPanel();

        buttonPanel=new javax.swing.JPanel();

        okButton=new javax.swing.JButton();

        textPanel=new javax.swing.JPanel();

        scrollPane=new javax.swing.JScrollPane();

        releaseNotesPane=new javax.swing.JTextPane();
        getContentPane().setLayout(new java.awt.GridBagLayout());

        addWindowListener(new java.awt.event.WindowAdapter(){

                private final ReleaseNotesFrame frame=ReleaseNotesFrame.this;
            public void windowClosing(java.awt.event.WindowEvent event){
                ReleaseNotesFrame.handleWindowClosing(frame, event);
            }

        }
        )
        ;
        contentPanel.setLayout(new java.awt.GridBagLayout());

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        okButton.setText("OK");
        okButton.setPreferredSize(new java.awt.Dimension(70,27));
        okButton.setMaximumSize(new java.awt.Dimension(100,50));
        okButton.setMargin(new java.awt.Insets(2,2,2,2));
        okButton.setMinimumSize(new java.awt.Dimension(70,27));
        okButton.addActionListener(new java.awt.event.ActionListener(){
                
            private final ReleaseNotesFrame frame=ReleaseNotesFrame.this;
            public void actionPerformed(java.awt.event.ActionEvent event){
                ReleaseNotesFrame.handleOkAction(frame, event);
            }
        }
        )
        ;
        java.awt.GridBagConstraints gridBagConstraints3;

        gridBagConstraints3=new java.awt.GridBagConstraints();

        gridBagConstraints3.insets=new java.awt.Insets(0,10,10,10);
        gridBagConstraints3.weightx=1;
        gridBagConstraints3.weighty=1;

        buttonPanel.add(okButton,gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints1;

        gridBagConstraints1=new java.awt.GridBagConstraints();

        gridBagConstraints1.gridx=0;
        gridBagConstraints1.gridy=1;
        gridBagConstraints1.anchor=java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints1.weightx=1;
        // Row weights of 0.9 for the text and 0.01 for the button panel send almost all extra
        // height to the text. For example, of 91 extra pixels, about 90 go to the text and about 1
        // to the button row.
        gridBagConstraints1.weighty=0.01;

        contentPanel.add(buttonPanel,gridBagConstraints1);

        textPanel.setLayout(new java.awt.GridBagLayout());

        scrollPane.setBackground(java.awt.Color.white);
        // The scroll pane's 640 by 400 preferred size, plus the 10-pixel insets around it, sets
        // the frame's initial size when pack runs.
        scrollPane.setPreferredSize(new java.awt.Dimension(640,400));
        releaseNotesPane.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,1,1,1)));
        releaseNotesPane.setPreferredSize(new java.awt.Dimension(2,2));
        releaseNotesPane.setMargin(new java.awt.Insets(10,10,10,10));
        scrollPane.setViewportView(releaseNotesPane);

        java.awt.GridBagConstraints gridBagConstraints4;

        gridBagConstraints4=new java.awt.GridBagConstraints();

        gridBagConstraints4.fill=java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.insets=new java.awt.Insets(10,10,10,10);
        gridBagConstraints4.weightx=1;
        gridBagConstraints4.weighty=0.9;

        textPanel.add(scrollPane,gridBagConstraints4);

        java.awt.GridBagConstraints gridBagConstraints2;

        gridBagConstraints2=new java.awt.GridBagConstraints();

        gridBagConstraints2.gridx=0;
        gridBagConstraints2.gridy=0;
        gridBagConstraints2.fill=java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor=java.awt.GridBagConstraints.NORTH;
        gridBagConstraints2.weightx=1;
        gridBagConstraints2.weighty=0.9;

        contentPanel.add(textPanel,gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints;

        gridBagConstraints=new java.awt.GridBagConstraints();

        gridBagConstraints.fill=java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor=java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx=1;
        gridBagConstraints.weighty=1;
        getContentPane().add(contentPanel,gridBagConstraints);

        pack();

    }

	private void closeFrame(java.awt.event.ActionEvent evt)
	{
		// Hides the frame without disposing it, so the frame and its page are kept for the next
		// time it is shown.
		hide();
	}

	private void closeFrame(java.awt.event.WindowEvent evt)
	{
		hide();
	}
	/**
	 * The anonymous listeners pass the captured frame here. The static type of the event picks the
	 * matching closeFrame overload.
	 */
	static void handleWindowClosing(final ReleaseNotesFrame frame, final WindowEvent event) {
		frame.closeFrame(event);
	}
	static void handleOkAction(final ReleaseNotesFrame frame, final ActionEvent event) {
		frame.closeFrame(event);
	}
}
