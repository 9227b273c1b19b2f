/*
 * Borderless window owned by the given frame that loads a splash image, waits for it, and shows
 * itself centred on screen from within the constructor.
 */
package app.common;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JWindow;

public class SplashWindow extends JWindow {

    Image splashImage;

    public SplashWindow(JFrame parent) {
        super(parent);
        URL url = ClassLoader.getSystemResource("vv/images/splash.jpg");
        MediaTracker mediaTracker = new MediaTracker(this);
        splashImage = Toolkit.getDefaultToolkit().getImage(url);
        mediaTracker.addImage(splashImage, 0);
        try {
            mediaTracker.waitForID(0);
        } catch (InterruptedException e) {
        }
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        //Center window on screen
        Dimension size = new Dimension(504, 259);
        // The fixed 504x259 size is cut down to the screen: on an 800x200 screen the window
        // becomes 504x200 at (148, 0).
        if (size.height > screenSize.height) {
            size.height = screenSize.height;
        }
        if (size.width > screenSize.width) {
            size.width = screenSize.width;
        }
        setSize(size);
        setLocation((screenSize.width-size.width)/2, (screenSize.height-size.height)/2);
        setVisible(true);
    }

    public void paint(Graphics g) {
        //Draw image
        if (splashImage != null) {
            // Only the image is painted, 2 pixels in from the top-left corner; nothing is drawn if
            // the image is null.
            g.drawImage(splashImage, 2, 2, this);
        }
    }
}
