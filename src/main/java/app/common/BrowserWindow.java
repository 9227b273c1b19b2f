/*
 * Provides a small HTML viewer window with a back button, a URL field, a scrolling read-only text
 * pane and a Close button. The constructor builds the components, loads the initial URL and
 * centres the frame on screen. Typing a URL and pressing Enter pushes the current URL onto a
 * history stack before loading. Back pops that stack, while setUrl loads without recording
 * history. Every load shows the window first and hides it again when the URL is empty, malformed
 * or unreadable. Hiding also disposes the frame unless it was created to be retained, as the
 * shared instance from getInstance is.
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
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

import app.icu.AppController;

public class BrowserWindow extends JFrame 
{
	/**
	 * The page currently requested; may be empty or null, which makes loadPage hide the window.
	 */
	String url;
	/**
	 * Holds earlier URLs as Strings. Only navigate pushes onto it and only goBack pops from it.
	 */
	Stack history = new Stack();
	/**
	 * When true, closing only hides the frame so it can be shown again; otherwise the frame is
	 * disposed.
	 */
	boolean retainOnClose;
	static BrowserWindow instance = null;
	
	/**
	 * buildUi must run before init, because init writes to urlField and loadPage uses pageView.
	 * pack in buildUi fixes the preferred size used for centring. For example, a 1920-pixel-wide
	 * screen and a 660-pixel-wide frame give x = (1920 - 660) / 2 = 630.
	 */
	public BrowserWindow( String url, boolean retainOnClose )
	{
		this.url = url;
		this.retainOnClose = retainOnClose;
		buildUi();
		init();
    	Dimension dims = Toolkit.getDefaultToolkit().getScreenSize();
    	setLocation( (dims.width -this.getPreferredSize().width)/2, 
    							(dims.height - this.getPreferredSize().height)/2 );
    	// Replaces the icon init just set with the image AppProperties loaded.
    	setIconImage( app.common.AppProperties.getInstance().iconImage );
	}

	/**
	 * Created with an empty URL, so init's loadPage shows the frame and hides it at once. Because
	 * it is retained, later setUrl calls reuse it.
	 */
	public static BrowserWindow getInstance() {
		if ( instance == null )
			instance = new BrowserWindow("", true);
		return instance;
	}

	void init() 
	{
		// Loaded from the same classpath path as AppProperties.ICON_PATH.
		URL imgUrl = ClassLoader.getSystemResource( "vv/images/icon.gif" );
		ImageIcon imgIcon = new ImageIcon( imgUrl );
		setIconImage( imgIcon.getImage() );
		urlField.setText( url );
    	loadPage( );
	}    

    /**
     * Loads directly without pushing the old URL, so Back cannot return to the page shown before
     * this call.
     */
    public void setUrl( String url )
    {
    	this.url = url;
   		loadPage();    	    	
    }
    
    /**
     * Shows the window first, so each failure path below must hide it again. With retainOnClose
     * false, that also disposes it.
     */
    private void loadPage() 
    {
    	show();
    	if ( url == null || url.length() == 0 )
    	{
    		hideWindow();
    		return;
    	}
   		URL pageUrl = null;
   		try 
   		{
    		pageUrl = new URL( url );
    	}
    	catch ( MalformedURLException ex ) 
    	{
    		Util.printErr( ex.getMessage() );
    		// The dialog is centred on the application's main window rather than on this browser.
    		JOptionPane.showMessageDialog( AppController.getMainWindow(), "Marlformed URL " +url, "URL Error", JOptionPane.ERROR_MESSAGE );
    		hideWindow();
    		return;
    	}    	    	
		// Read-only HTML display, so loaded links and text cannot be edited in the pane.
		pageView.setEditable(false);
		pageView.setContentType("text/html");
   		try {
    		pageView.setPage( pageUrl );
    	}
    	catch ( IOException ex ) 
    	{
    		Util.printErr( "URL access error: " +ex.getMessage() );
    		hideWindow();
    		return;
    	}
    }
    
    /**
     * Lays out two grid rows in mainPanel. The browser area takes weight 0.9 and the button row
     * 0.01, so almost all extra height goes to the page. Inside the browser area, the back button
     * and URL field share row 0, and the scroll pane spans both columns of row 1.
     */
    private void buildUi()
    {
        mainPanel = new JPanel();
        buttonPanel = new JPanel();
        closeButton = new JButton();
        browserPanel = new JPanel();
        scrollPane = new JScrollPane();
        pageView = new JTextPane();
        urlField = new JTextField();
        backButton = new JButton();

        getContentPane().setLayout( new GridBagLayout() );

        // Routes the title-bar close through hideWindow, so it follows the same hide-or-dispose
        // rule as the Close button.
        addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent evt )
            {
                onWindowClosing( evt );
            }
        }
        );

        mainPanel.setLayout( new GridBagLayout() );

        // pack uses this explicit 500x400 size for the main panel, not the larger preferred size
        // of the scroll pane inside it.
        mainPanel.setPreferredSize( new Dimension( 500, 400 ) );

        buttonPanel.setLayout( new GridBagLayout() );

            closeButton.setText( "Close" );
            closeButton.setMargin( new Insets( 2, 2, 2, 2 ) );

            closeButton.setMaximumSize( new Dimension( 100, 50 ) );
            closeButton.setMinimumSize( new Dimension( 70, 27 ) );
            closeButton.setPreferredSize( new Dimension( 70, 27 ) );

            closeButton.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent evt )
                {
                    onCloseClicked( evt );
                }
            }
            );

            GridBagConstraints gridBagConstraints13;

            gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.weighty = 1.0;
            gridBagConstraints13.insets = new Insets( 0, 10, 10, 10 );
            buttonPanel.add( closeButton, gridBagConstraints13 );

        GridBagConstraints gridBagConstraints4;

        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 0.01;
        mainPanel.add( buttonPanel, gridBagConstraints4 );

        browserPanel.setLayout( new GridBagLayout() );

            scrollPane.setBackground( Color.white );
            scrollPane.setPreferredSize( new Dimension( 640, 400 ) );

                pageView.setBorder( new EmptyBorder( new Insets( 1, 1, 1, 1 ) ) );
                pageView.setMargin( new Insets( 10, 10, 10, 10 ) );

                pageView.setPreferredSize( new Dimension( 2, 2 ) );

                scrollPane.setViewportView( pageView );

            GridBagConstraints gridBagConstraints5;

            gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.insets = new Insets( 10, 8, 10, 10 );
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.weighty = 0.9;
            browserPanel.add( scrollPane, gridBagConstraints5 );

            urlField.setText( "URL" );
            urlField.setToolTipText( "URL" );

            urlField.setMinimumSize( new Dimension( 4, 26 ) );
            urlField.setPreferredSize( new Dimension( 300, 26 ) );

            // Pressing Enter in the field fires this listener and loads the typed text as a new
            // page.
            urlField.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent evt )
                {
                    navigate( evt );
                }
            }
            );

            GridBagConstraints gridBagConstraints11;

            gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.insets = new Insets( 10, 0, 0, 10 );
            gridBagConstraints11.anchor = GridBagConstraints.EAST;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.weighty = 0.1;
            browserPanel.add( urlField, gridBagConstraints11 );

            // The leading slash makes this an absolute classpath path, independent of this class's
            // package.
            backButton.setIcon( new ImageIcon( getClass().getResource( "/vv/images/Back24.gif" ) ) );
            backButton.setToolTipText( "Back" );
            backButton.setMargin( new Insets( 2, 2, 2, 2 ) );

            backButton.setMaximumSize( new Dimension( 1000, 1000 ) );
            backButton.setMinimumSize( new Dimension( 26, 26 ) );
            backButton.setPreferredSize( new Dimension( 26, 26 ) );

            backButton.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent evt )
                {
                    goBack( evt );
                }
            }
            );

            GridBagConstraints gridBagConstraints10;

            gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.insets = new Insets( 10, 10, 0, 10 );
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.weightx = 0.1;
            gridBagConstraints10.weighty = 0.1;
            browserPanel.add( backButton, gridBagConstraints10 );

        GridBagConstraints gridBagConstraints6;

        gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.anchor = GridBagConstraints.NORTH;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 0.9;
        mainPanel.add( browserPanel, gridBagConstraints6 );

        GridBagConstraints gridBagConstraints14;

        gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.fill = GridBagConstraints.BOTH;
        gridBagConstraints14.anchor = GridBagConstraints.NORTH;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.weighty = 1.0;
        getContentPane().add( mainPanel, gridBagConstraints14 );

        pack();
    }

    /**
     * An empty history makes Back do nothing. A popped URL is not kept anywhere, so there is no
     * forward step.
     */
    private void goBack( ActionEvent _e )
    {
    	if ( history.size() == 0 )
    		return;
    	url = (String) history.pop();
    	loadPage();    	    	
    }
    
    /**
     * For example, at page A typing B gives history [A] and url B; Back then loads A and leaves
     * the history empty. The current URL is pushed even when it failed to load.
     */
    private void navigate( ActionEvent _e )
    {
    	history.push( url );
    	url = urlField.getText();
    	loadPage();    	    	
    }
    
    private void onCloseClicked( ActionEvent _e )
    {
    	hideWindow();
    }

    private void onWindowClosing( WindowEvent evt )
    {
    	hideWindow();
    }
    
    /**
     * dispose releases the frame's native resources, while a retained frame is only made
     * invisible.
     */
    private void hideWindow()
    {
    	setVisible( false );
    	if ( !retainOnClose )
    	{
    		dispose();
    	}
    }

    /**
     * Created in buildUi, so all of these are null until the constructor has called it.
     */
    private JButton backButton;

    private JPanel buttonPanel;
    private JPanel browserPanel;
    private JPanel mainPanel;
    private JScrollPane scrollPane;
    private JButton closeButton;
    private JTextField urlField;
    private JTextPane pageView;
    
}
