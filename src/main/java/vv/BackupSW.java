/*
 * Program entry point: sets system properties for the macOS menu bar and look and for the RMI
 * handshake timeout, selects the system look and feel, then hands the arguments to AppController.
 */
package vv;

import javax.swing.UIManager;

import app.icu.AppController;

public class BackupSW 
{

    public BackupSW(String[] args) throws Exception 
    {
        	System.setProperty("apple.laf.useScreenMenuBar", "true");
			System.setProperty("apple.mrj.application.apple.menu.about.name", "BackupSW");
			System.setProperty("apple.awt.showGrowBox", "true");
			System.setProperty("apple.awt.brushMetalLook", "true");
	
			// 30000 milliseconds, that is, 30 seconds.
			System.setProperty("sun.rmi.transport.tcp.handshakeTimeout", "30000");

            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            new AppController(args);
    }

	public static void main(String[] args) 
	{
		try {
			new BackupSW(args);
		}
		catch(Exception ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
	}

}
