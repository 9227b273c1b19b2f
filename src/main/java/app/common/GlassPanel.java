/*
 * Full-panel cover that paints a vertical white-to-grey gradient with a class-path image scaled to
 * fit and centred over it. Any key or mouse press hides it and sets dismissed, after which paint
 * draws nothing. run() also starts a Swing timer that hides it. The image is loaded completely in
 * the constructor so that paint can read its size.
 */
package app.common;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.Timer;

public class GlassPanel extends JPanel implements Runnable {

    Image image;
    float opacity = 1.0f;
    Timer hideTimer = null;
    /**
     * Once true, paint returns at once, even if the panel is made visible again.
     */
    boolean dismissed = false;
    Image secondaryImage = null;

    public GlassPanel() {
        addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				handleKey(ke);
			}
        });
        addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent me) {
				handleMouse(me);
			}
		});

        //load image
        URL url = ClassLoader.getSystemResource("vv/images/glass.jpg");
        MediaTracker mediaTracker = new MediaTracker(this);
        image = Toolkit.getDefaultToolkit().getImage(url);
        mediaTracker.addImage(image, 0);
        // waitForID blocks until the image finishes loading or fails; an interrupt is swallowed
        // and construction continues.
        try {
            mediaTracker.waitForID(0);
        } catch (InterruptedException x) {
        }
    }

    /**
     * Runs a timer and set itself invisible after 10 minutes.
     */
    public void run() {
        // The delay is 10*60*1000 = 600000 ms; a Swing timer repeats by default, so the hide
        // action fires again every ten minutes.
        hideTimer = new Timer(10*60*1000, new ActionListener () {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        hideTimer.setCoalesce(true);
        hideTimer.start();
    }

    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        if (dismissed || image == null) return;

        int w = getWidth();
        int h = getHeight();
        int imgW = image.getWidth(this);
        int imgH = image.getHeight(this);
        GradientPaint verticalGradient = new GradientPaint(w/2,0, Color.white, w/2, h, new Color(212, 208, 200));
        g2.setPaint(verticalGradient);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
        g2.fill(new Rectangle(0, 0, w, h));

        int x = -imgW/2;
        int y = -imgH/2;

        //scale image to fit panel
        double sx = Math.min((double)w/(double)imgW, (double)h/(double)imgH);
        double sy = sx;
        g2.translate(w/2, h/2);
        g2.scale(sx, sy);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
        g2.drawImage(image, x, y, this);
        g2.translate(-w/2, -h/2);

    }

    void handleMouse(MouseEvent me) {
        setVisible(false);
        dismissed = true;
    }

    void handleKey(KeyEvent ke) {
        setVisible(false);
        dismissed = true;
    }

}
