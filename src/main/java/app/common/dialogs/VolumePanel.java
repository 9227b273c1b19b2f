/*
 * Presents a vertical volume slider and a Test button for one sound clip. Each slider change
 * stores the value in the shared application properties under "volume". Test hands the clip name
 * set through setClipName to the SoundManager given to the constructor, or shows an error dialog
 * when no name is set. The anonymous listeners created in initComponents forward to static
 * handlers, which call the private event methods on the captured panel.
 */
package app.common.dialogs;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

import app.common.AppProperties;
import app.common.SoundManager;
import app.icu.AppController;

public class VolumePanel extends JPanel {
	/**
	 * Stays null until setClipName is called; passing null later makes Test report that no clip is
	 * selected again.
	 */
	String   clipName  = null;
	SoundManager player         ;
    private JSlider volumeSlider;
    private JButton testButton;
    private JLabel volumeLabel;

	/**
	 * Creates a new VolumePanel object.
	 */
	public VolumePanel(SoundManager player) {
		// The player is kept for onTestClicked, which calls it only when a clip name is set.
		this.player = player;

		initComponents();
	}

	/**
	 * No checking is done here; the name is passed to the player unchanged when Test is clicked.
	 */
	public void setClipName(String clipName) {
		this.clipName = clipName;
	}

    private void  initComponents(){
        volumeSlider=new javax.swing.JSlider();

        testButton=new javax.swing.JButton();

        volumeLabel=new javax.swing.JLabel();
        setLayout(new java.awt.GridBagLayout());

        setMinimumSize(new java.awt.Dimension(20,100));
        // The slider runs from 10 to 1000. The starting value of 550 is set before the change
        // listener is added, so it is not written to the properties; only later changes are.
        volumeSlider.setMaximum(1000);
        volumeSlider.setMinimum(10);
        volumeSlider.setOrientation(javax.swing.SwingConstants.VERTICAL);
        volumeSlider.setPaintTicks(true);
        volumeSlider.setToolTipText("Volume control");
        volumeSlider.setValue(550);
        volumeSlider.setMaximumSize(new java.awt.Dimension(20,32767));
        volumeSlider.setMinimumSize(new java.awt.Dimension(50,36));
        volumeSlider.setPreferredSize(new java.awt.Dimension(50,50));
        volumeSlider.addChangeListener(new javax.swing.event.ChangeListener(){
                
            private final VolumePanel panel=VolumePanel.this;
            // The slider fires on every value change, including each step of a drag, so one drag
            // can write the property many times.
            public void stateChanged(javax.swing.event.ChangeEvent event){
                VolumePanel.handleVolumeChanged(panel, event);
            }

        }
        )
        ;
        java.awt.GridBagConstraints gridBagConstraints1;

        gridBagConstraints1=new java.awt.GridBagConstraints();

        gridBagConstraints1.gridx=0;
        gridBagConstraints1.gridy=1;
        gridBagConstraints1.fill=java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints1.insets=new java.awt.Insets(0,4,0,0);
        gridBagConstraints1.weightx=1;
        // Row weights are 0.05 for the label, 0.8 for the slider and 0.05 for the button. Spare
        // height is shared in that ratio, so 90 extra pixels give the slider 80 and the label and
        // button 5 each.
        gridBagConstraints1.weighty=0.8;

        add(volumeSlider,gridBagConstraints1);

        testButton.setText("Test");
        testButton.setToolTipText("Hear the sound clip");
        testButton.setMargin(new java.awt.Insets(2,2,2,2));
        testButton.setMaximumSize(new java.awt.Dimension(70,27));
        testButton.setMinimumSize(new java.awt.Dimension(70,27));
        testButton.setPreferredSize(new java.awt.Dimension(70,27));
        testButton.addActionListener(new java.awt.event.ActionListener(){
                
            private final VolumePanel panel=VolumePanel.this;
            public void actionPerformed(java.awt.event.ActionEvent event){
                VolumePanel.handleTestClicked(panel, event);
            }
        }
        )
        ;
        java.awt.GridBagConstraints gridBagConstraints2;

        gridBagConstraints2=new java.awt.GridBagConstraints();

        gridBagConstraints2.gridx=0;
        gridBagConstraints2.gridy=2;
        gridBagConstraints2.anchor=java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints2.weightx=0.4;
        gridBagConstraints2.weighty=0.05;

        add(testButton,gridBagConstraints2);

        volumeLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        volumeLabel.setText("Volume");
        volumeLabel.setMaximumSize(new java.awt.Dimension(1000,1000));
        volumeLabel.setMinimumSize(new java.awt.Dimension(50,21));
        volumeLabel.setPreferredSize(new java.awt.Dimension(50,21));
        java.awt.GridBagConstraints gridBagConstraints;

        gridBagConstraints=new java.awt.GridBagConstraints();

        gridBagConstraints.gridx=0;
        gridBagConstraints.gridy=0;
        gridBagConstraints.fill=java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor=java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx=1;
        gridBagConstraints.weighty=0.05;

        add(volumeLabel,gridBagConstraints);

    }
	/**
	 * Stores the slider value as the "volume" property.
	 */
	private void onVolumeChanged(ChangeEvent e) {
		int volume = volumeSlider.getValue();
		// The value is stored as a decimal string; for example, a slider at 550 is written as
		// "550".
		AppProperties.getInstance().setProperty("volume", String.valueOf(volume));
	}

	/**
	 * Plays the selected sound clip, or reports that none is selected.
	 */
	private void onTestClicked(ActionEvent e) {
		// clipName is null until setClipName gives it a value. The error dialog is
		// parented on the main window.
		if (clipName == null) {
			JOptionPane.showMessageDialog(
			  AppController.getMainWindow(), 
			  "No sound clip selected.",
			  "Selection Error", 
			  JOptionPane.ERROR_MESSAGE
			);
			return;
		}

		// Reached only when a clip name is set; the name is handed to the player supplied to the
		// constructor.
		player.playAsync(clipName);
	}
	/**
	 * Called by the slider's anonymous listener with the captured panel, since onVolumeChanged is
	 * private to the panel.
	 */
	static void handleVolumeChanged(final VolumePanel panel, final ChangeEvent event) {
		panel.onVolumeChanged(event);
	}
	static void handleTestClicked(final VolumePanel panel, final ActionEvent event) {
		panel.onTestClicked(event);
	}
}
