/*
 * Builds a fixed-size About dialog whose text sits on a transparent panel stacked over a second
 * panel that paints a splash image. The constructor first calls initComponents to create the
 * components, lay them out and pack the dialog. It then calls loadContent to request the image and
 * overwrite placeholder texts with the version, application name and license details, and finally
 * centers the dialog on the parent. The OK button and the window's close box both reach
 * closeDialog through static handler methods, and closeDialog hides and disposes the dialog.
 */
package app.common;

import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends JDialog {

	/**
	 * Set by loadContent and read by paintSplash; it stays null until loadContent runs, and
	 * paintSplash draws nothing while it is null.
	 */
	Image                 splashImage         ;
    private JLabel        appNameLabel        ;
    private JPanel        contentPanel        ;
    private JLabel        urlLabel            ;
    private JPanel        paintPanel          ;
    private JLabel        copyrightLabel      ;
    private JLabel        rightsLabel         ;
    private JPanel        brandPanel          ;
    private JPanel        registrationPanel   ;
    private JLabel        registeredToValueLabel;
    private JLabel        registeredToLabel   ;
    private JButton       okButton            ;
    private JLabel        versionValueLabel   ;
    private JLabel        versionLabel        ;

	/**
	 * Creates a new AboutDialog object.
	 */
	public AboutDialog(Frame parent, boolean modal) {
		super(parent, "BackupSW - About", modal);
		// The order matters: loadContent writes into labels that initComponents creates, and
		// setLocationRelativeTo needs the size that pack gave the dialog at the end of
		// initComponents.
		initComponents();
		loadContent();
		setLocationRelativeTo(parent);
	}

	/**
	 * Loads the splash image and fills in the version and license labels.
	 */
	void loadContent() {
		// The image is looked up on the system class path. getImage returns at once while the
		// pixels load in the background, so paintSplash may first draw part of the image, and the
		// dialog, passed as observer, repaints as more pixels arrive.
		URL url = ClassLoader.getSystemResource("vv/images/splash.jpg");
		MediaTracker mt = new MediaTracker(this);

		splashImage = Toolkit.getDefaultToolkit().getImage(url);
		mt.addImage(splashImage, 0);

		// The whole version text replaces the "Version: " caption in versionLabel, while
		// versionValueLabel keeps the single space given to it in initComponents.
		versionLabel.setText("Version: 3.4");

		License license = License.getInstance();

		// When the license reports it is expiring soon, the value label is cleared and the caption
		// becomes "Trial License". Otherwise the caption stays "Registered to " and the license
		// reference is shown beside it.
		if (!license.isExpiringSoon()) {
			registeredToValueLabel.setText(license.getReference());
		} else {
			registeredToValueLabel.setText("");
			registeredToLabel.setText("Trial License");
		}

		// Replaces the "App Name" placeholder that initComponents puts in the large bold label.
		appNameLabel.setText("BackupSW");
	}

    private void initComponents(){

        contentPanel=new javax.swing.JPanel();

        okButton=new javax.swing.JButton();

        registrationPanel=new javax.swing.JPanel();

        registeredToLabel=new javax.swing.JLabel();

        registeredToValueLabel=new javax.swing.JLabel();

        versionLabel=new javax.swing.JLabel();

        versionValueLabel=new javax.swing.JLabel();

        brandPanel=new javax.swing.JPanel();

        appNameLabel=new javax.swing.JLabel();

        urlLabel=new javax.swing.JLabel();

        copyrightLabel=new javax.swing.JLabel();

        rightsLabel=new javax.swing.JLabel();
        // Transparent panel that draws the splash image as the background
        paintPanel=new javax.swing.JPanel(){
                
            private final AboutDialog dialog=AboutDialog.this;
            // Overrides paint itself rather than paintComponent, so the panel draws only the
            // splash image at its own origin, with no background, border or children.
            public void paint(java.awt.Graphics g){
                dialog.paintSplash(g);
            }
        }
        ;
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Both stacked panels ask for 500 by 255, so with resizing turned off the dialog keeps the
        // size that pack gives it and the labels stay lined up over the image.
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter(){

                private final AboutDialog dialog=AboutDialog.this;
            public void windowClosing(java.awt.event.WindowEvent event){
                AboutDialog.handleWindowClosing(dialog, event);
            }

        }
        )
        ;
        contentPanel.setLayout(new java.awt.GridBagLayout());

        // Uses the same preferred size as paintPanel so the labels are laid out across the full
        // area of the image. Being non-opaque lets the image show through.
        contentPanel.setPreferredSize(new java.awt.Dimension(500,255));
        contentPanel.setOpaque(false);
        okButton.setText("OK");
        okButton.setMargin(new java.awt.Insets(2,2,2,2));
        okButton.setPreferredSize(new java.awt.Dimension(70,27));
        okButton.addActionListener(new java.awt.event.ActionListener(){
                
            private final AboutDialog dialog=AboutDialog.this;
            public void actionPerformed(java.awt.event.ActionEvent event){
                AboutDialog.handleOkAction(dialog, event);
            }
        }
        )
        ;
        java.awt.GridBagConstraints gridBagConstraints1;

        gridBagConstraints1=new java.awt.GridBagConstraints();

        // Column 1, row 1 puts OK in the bottom-right corner beside registrationPanel. The weights
        // give the cell the spare space, and SOUTHEAST with 12-pixel insets pins the button to
        // that corner.
        gridBagConstraints1.gridx=1;
        gridBagConstraints1.gridy=1;
        gridBagConstraints1.anchor=java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints1.weightx=1;
        gridBagConstraints1.weighty=1;
        gridBagConstraints1.insets=new java.awt.Insets(12,12,12,12);

        contentPanel.add(okButton,gridBagConstraints1);

        registrationPanel.setLayout(new java.awt.GridBagLayout());

        registrationPanel.setOpaque(false);
        registeredToLabel.setText("Registered to ");
        java.awt.GridBagConstraints gridBagConstraints2;

        gridBagConstraints2=new java.awt.GridBagConstraints();

        // Inside registrationPanel, row 0 holds the version caption and value and row 1 the
        // registration caption and value. Captions are in column 0 and values in column 1, all
        // anchored WEST so the pairs read left to right.
        gridBagConstraints2.gridx=0;
        gridBagConstraints2.gridy=1;
        gridBagConstraints2.anchor=java.awt.GridBagConstraints.WEST;
        registrationPanel.add(registeredToLabel,gridBagConstraints2);

        registeredToValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        registeredToValueLabel.setText(" ");
        java.awt.GridBagConstraints gridBagConstraints3;

        gridBagConstraints3=new java.awt.GridBagConstraints();

        gridBagConstraints3.gridx=1;
        gridBagConstraints3.gridy=1;
        gridBagConstraints3.anchor=java.awt.GridBagConstraints.WEST;
        registrationPanel.add(registeredToValueLabel,gridBagConstraints3);

        versionLabel.setText("Version: ");
        java.awt.GridBagConstraints gridBagConstraints4;

        gridBagConstraints4=new java.awt.GridBagConstraints();

        gridBagConstraints4.gridx=0;
        gridBagConstraints4.gridy=0;
        gridBagConstraints4.anchor=java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets=new java.awt.Insets(0,0,4,0);
        registrationPanel.add(versionLabel,gridBagConstraints4);

        versionValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        versionValueLabel.setText(" ");
        java.awt.GridBagConstraints gridBagConstraints5;

        gridBagConstraints5=new java.awt.GridBagConstraints();

        gridBagConstraints5.gridx=1;
        gridBagConstraints5.gridy=0;
        gridBagConstraints5.anchor=java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets=new java.awt.Insets(0,0,4,0);
        registrationPanel.add(versionValueLabel,gridBagConstraints5);

        java.awt.GridBagConstraints gridBagConstraints6;

        gridBagConstraints6=new java.awt.GridBagConstraints();

        gridBagConstraints6.gridx=0;
        gridBagConstraints6.gridy=1;
        // Row 1, column 0 places the version and registration block in the bottom-left corner,
        // opposite the OK button.
        gridBagConstraints6.anchor=java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints6.weightx=1;
        gridBagConstraints6.weighty=1;
        gridBagConstraints6.insets=new java.awt.Insets(12,12,12,12);

        contentPanel.add(registrationPanel,gridBagConstraints6);

        brandPanel.setLayout(new java.awt.GridBagLayout());

        brandPanel.setOpaque(false);
        appNameLabel.setFont(new java.awt.Font("Dialog",java.awt.Font.BOLD,32));
        appNameLabel.setForeground(new java.awt.Color(0,51,153));
        appNameLabel.setText("App Name");
        brandPanel.add(appNameLabel,new java.awt.GridBagConstraints());

        urlLabel.setForeground(new java.awt.Color(0,51,153));
        urlLabel.setText("http://example-vendor.example/");
        java.awt.GridBagConstraints gridBagConstraints8;

        gridBagConstraints8=new java.awt.GridBagConstraints();

        gridBagConstraints8.gridx=0;
        gridBagConstraints8.gridy=1;
        gridBagConstraints8.insets=new java.awt.Insets(4,4,4,4);
        brandPanel.add(urlLabel,gridBagConstraints8);

        copyrightLabel.setForeground(new java.awt.Color(0,51,153));
        copyrightLabel.setText("Copyright 2004 Example Vendor LLC");
        java.awt.GridBagConstraints gridBagConstraints9;

        gridBagConstraints9=new java.awt.GridBagConstraints();

        gridBagConstraints9.gridx=0;
        gridBagConstraints9.gridy=2;
        gridBagConstraints9.insets=new java.awt.Insets(0,4,4,4);
        brandPanel.add(copyrightLabel,gridBagConstraints9);

        rightsLabel.setForeground(new java.awt.Color(0,51,153));
        rightsLabel.setText("All Rights Reserved");
        java.awt.GridBagConstraints gridBagConstraints10;

        gridBagConstraints10=new java.awt.GridBagConstraints();

        gridBagConstraints10.gridx=0;
        gridBagConstraints10.gridy=3;
        gridBagConstraints10.insets=new java.awt.Insets(0,4,4,4);
        brandPanel.add(rightsLabel,gridBagConstraints10);

        java.awt.GridBagConstraints gridBagConstraints7;

        gridBagConstraints7=new java.awt.GridBagConstraints();

        gridBagConstraints7.gridx=0;
        gridBagConstraints7.gridy=0;
        gridBagConstraints7.gridwidth=2;
        gridBagConstraints7.anchor=java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints7.weightx=1;
        gridBagConstraints7.weighty=1;
        gridBagConstraints7.insets=new java.awt.Insets(55,0,0,0);
        contentPanel.add(brandPanel,gridBagConstraints7);

        java.awt.GridBagConstraints gridBagConstraints;

        gridBagConstraints=new java.awt.GridBagConstraints();

        gridBagConstraints.gridx=0;
        gridBagConstraints.gridy=0;
        gridBagConstraints.fill=java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx=1;
        gridBagConstraints.weighty=1;
        getContentPane().add(contentPanel,gridBagConstraints);

        paintPanel.setPreferredSize(new java.awt.Dimension(500,255));
        paintPanel.setOpaque(false);
        java.awt.GridBagConstraints gridBagConstraints11;

        gridBagConstraints11=new java.awt.GridBagConstraints();

        gridBagConstraints11.gridx=0;
        gridBagConstraints11.gridy=0;
        gridBagConstraints11.fill=java.awt.GridBagConstraints.BOTH;
        gridBagConstraints11.weightx=1;
        gridBagConstraints11.weighty=1;
        // paintPanel shares cell (0,0) with contentPanel. Swing paints a container's children from
        // the highest index down, so contentPanel, which is added earlier, is drawn on top of the
        // splash.
        getContentPane().add(paintPanel,gridBagConstraints11);

        // pack sizes the dialog from the preferred sizes above; the constructor centers it only
        // after this.
        pack();

    }

	/**
	 * Hides the dialog and then disposes it, releasing its native window resources. The two
	 * overloads differ only in event type, so each listener's handler can call one directly.
	 */
	private void closeDialog(java.awt.event.ActionEvent evt) {
		setVisible(false);
		dispose();
	}

	void paintSplash(java.awt.Graphics context) {
		// Skips drawing when loadContent has not yet run.
		if (splashImage != null) {
			context.drawImage(splashImage, 0, 0, this);
		}
	}

	private void closeDialog(java.awt.event.WindowEvent evt) {
		setVisible(false);
		dispose();
	}
	/**
	 * The anonymous listeners pass the captured dialog here. The static type of the event picks
	 * closeDialog(WindowEvent) or closeDialog(ActionEvent).
	 */
	static void handleWindowClosing(final AboutDialog dialog, final WindowEvent event) {
		dialog.closeDialog(event);
	}
	static void handleOkAction(final AboutDialog dialog, final ActionEvent event) {
		dialog.closeDialog(event);
	}
}
