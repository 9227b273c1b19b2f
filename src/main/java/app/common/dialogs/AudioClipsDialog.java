/*
 * Shows the application's audio clips as a single-select list and lets the user preview, add,
 * delete or restore them, with every change written straight to the shared SoundManager. The
 * constructor fetches the clip names, drops "Chime", sorts them and shows them. Selecting a row
 * passes the clip name to a VolumePanel preview. Add, Delete and Defaults each change the manager
 * first and then call setListData again on the clips Vector. The index of a row in that Vector is
 * the row's index in the list, and Delete depends on that. Done and closing the window only
 * dispose the dialog, since nothing is held back for a later save.
 */
package app.common.dialogs;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.common.SoundManager;
import app.icu.AppController;

/**
 * The AudioClipsDialog class allows viewing, adding and deleting
 * audio clips known to the application.
 *
 * @see app.common.SoundManager
 */

public class AudioClipsDialog extends JDialog {
    /**
     * Supplies the clip names and receives every add, remove and reload. The preview panel is
     * built on the same manager.
     */
    SoundManager   clipManager;
    Frame     		owner;
    /**
     * The Vector passed to setListData. It must stay in the same order as the rows shown, because
     * onDelete reads the clip name by list index.
     */
    Vector    		clips;
    /**
     * Created in the constructor after the list is filled, so it exists before any selection event
     * can reach onSelectionChanged.
     */
    VolumePanel		preview;


    private JButton deleteButton;
    private JPanel donePanel;
    private JPanel listPanel;
    private JPanel contentPanel;
    private JLabel titleLabel;
    private JButton addButton;
    private JButton doneButton;
    private JList clipList;
    private JPanel previewPanel;
    private JPanel buttonsPanel;
    private JButton defaultsButton;

    public AudioClipsDialog(Frame parent, boolean modal, SoundManager soundManager) {
        super(parent, modal);
        clipManager = soundManager;
        
        // initComponents must run first, because the steps below use clipList and previewPanel,
        // which it creates.
        initComponents();
        setLocationRelativeTo(parent);
        setSize(360, 300);

        // get clip names, sorted
        clips = clipManager.getClipNames();
        clips.remove("Chime");                // the Chime clip is not listed

        // Vector has no sort of its own here, so the names are copied to an array and sorted
        // there. Strings sort by compareTo, so ["Ring", "Alarm", "Beep"] becomes ["Alarm", "Beep",
        // "Ring"], and uppercase initials come before lowercase ones.
        Object[] items = clips.toArray();
        Arrays.sort(items);

        // The sorted names refill the same Vector object instead of replacing it, so the clips
        // field keeps referring to the Vector that came from getClipNames.
        clips.removeAllElements();
        clips.addAll(Arrays.asList(items));

        clipList.setListData(clips);

        preview = new VolumePanel(clipManager);

		// Makes the preview fill the whole previewPanel cell and grow with it, with a 4-pixel
		// margin on each side.
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = new Insets(4, 4, 4, 4);
		gc.anchor = GridBagConstraints.CENTER;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		
        previewPanel.add(preview, gc);
    }

    
    /**
     * Builds a three-column row inside listPanel: the list in column 0, the Add/Delete/Defaults
     * column in 1 and the preview in 2, with the title label above the list. The Done button sits
     * in its own panel below. The weights give most spare width to the list (0.6) and the preview
     * (0.3).
     */
    private void initComponents() {
    	contentPanel = new JPanel();
    	listPanel = new JPanel();
    	clipList = new JList();
    	titleLabel = new JLabel();
    	buttonsPanel = new JPanel();
    	addButton = new JButton();
    	deleteButton = new JButton();
    	defaultsButton = new JButton();
    	previewPanel = new JPanel();
    	donePanel = new JPanel();
    	doneButton = new JButton();
    	
    	getContentPane().setLayout(new GridBagLayout());
    	
    	//======== this ========
    	setTitle("Audio Clips Edit Dialog");
    	// Closing from the title bar goes through onWindowClosing, so it behaves the same as
    	// pressing Done.
    	addWindowListener(new WindowAdapter() {
    		public void windowClosing(WindowEvent e) {
    			onWindowClosing(e);
    		}
    	});
    	
    	//======== contentPanel ========
    	{
    		contentPanel.setLayout(new GridBagLayout());
    		contentPanel.setBorder(new EtchedBorder());
    		contentPanel.setMinimumSize(new Dimension(370, 200));
    		contentPanel.setPreferredSize(new Dimension(450, 200));
    		
    		//======== listPanel ========
    		{
    			listPanel.setLayout(new GridBagLayout());
    			listPanel.setMinimumSize(new Dimension(350, 183));
    			listPanel.setPreferredSize(new Dimension(350, 233));
    			
    			//---- clipList ----
    			clipList.setBorder(new EtchedBorder());
    			clipList.setToolTipText("Known audio clips");
    			clipList.setMaximumSize(new Dimension(1000, 1000));
    			clipList.setMinimumSize(new Dimension(50, 150));
    			clipList.setPreferredSize(new Dimension(100, 200));
    			// Single selection makes getSelectedIndex and getSelectedValue refer to one clip,
    			// which onDelete and the preview both rely on.
    			clipList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    			clipList.addListSelectionListener(new ListSelectionListener() {
    				public void valueChanged(ListSelectionEvent e) {
    					onSelectionChanged(e);
    				}
    			});
    			{
    				GridBagConstraints gc = new GridBagConstraints();
    				gc.gridx = 0;
    				gc.gridy = 1;
    				gc.gridwidth = 1;
    				gc.gridheight = 1;
    				gc.fill = GridBagConstraints.BOTH;
    				gc.weightx = 0.6;
    				gc.weighty = 0.8;
    				gc.insets = new Insets(4, 4, 4, 4);
    				listPanel.add(clipList, gc);
    			}
    			
    			//---- titleLabel ----
    			titleLabel.setText("Audio Clips");
    			{
    				GridBagConstraints gc = new GridBagConstraints();
    				gc.gridx = 0;
    				gc.gridy = 0;
    				gc.gridwidth = 1;
    				gc.gridheight = 1;
    				gc.anchor = GridBagConstraints.WEST;
    				gc.insets = new Insets(4, 4, 4, 4);
    				listPanel.add(titleLabel, gc);
    			}
    			
    			//======== buttonsPanel ========
    			{
    				buttonsPanel.setLayout(new GridBagLayout());
    				
    				//---- addButton ----
    				addButton.setText("Add");
    				addButton.setToolTipText("Add a clip to the list");
    				addButton.setMargin(new Insets(2, 2, 2, 2));
    				addButton.setMaximumSize(new Dimension(70, 27));
    				addButton.setMinimumSize(new Dimension(70, 27));
    				addButton.setPreferredSize(new Dimension(70, 27));
    				addButton.addActionListener(new ActionListener() {
    					public void actionPerformed(ActionEvent e) {
    						onAdd(e);
    					}
    				});
    				{
    					GridBagConstraints gc = new GridBagConstraints();
    					gc.gridx = 0;
    					gc.gridy = 0;
    					gc.gridwidth = 1;
    					gc.gridheight = 1;
    					gc.anchor = GridBagConstraints.NORTHWEST;
    					gc.insets = new Insets(4, 4, 4, 4);
    					buttonsPanel.add(addButton, gc);
    				}
    				
    				//---- deleteButton ----
    				deleteButton.setText("Delete");
    				deleteButton.setToolTipText("Remove the clip from the list");
    				deleteButton.setMargin(new Insets(2, 2, 2, 2));
    				deleteButton.setMaximumSize(new Dimension(70, 27));
    				deleteButton.setMinimumSize(new Dimension(70, 27));
    				deleteButton.setPreferredSize(new Dimension(70, 27));
    				deleteButton.addActionListener(new ActionListener() {
    					public void actionPerformed(ActionEvent e) {
    						onDelete(e);
    					}
    				});
    				{
    					GridBagConstraints gc = new GridBagConstraints();
    					gc.gridx = 0;
    					gc.gridy = 1;
    					gc.gridwidth = 1;
    					gc.gridheight = 1;
    					gc.anchor = GridBagConstraints.NORTHWEST;
    					gc.insets = new Insets(4, 4, 4, 4);
    					buttonsPanel.add(deleteButton, gc);
    				}
    				
    				//---- defaultsButton ----
    				defaultsButton.setText("Defaults");
    				defaultsButton.setToolTipText("Restore default clips");
    				defaultsButton.setMargin(new Insets(2, 2, 2, 2));
    				defaultsButton.setMaximumSize(new Dimension(70, 27));
    				defaultsButton.setMinimumSize(new Dimension(70, 27));
    				defaultsButton.setPreferredSize(new Dimension(70, 27));
    				defaultsButton.addActionListener(new ActionListener() {
    					public void actionPerformed(ActionEvent e) {
    						onDefaults(e);
    					}
    				});
    				{
    					GridBagConstraints gc = new GridBagConstraints();
    					gc.gridx = 0;
    					// Row 3 puts Defaults below Delete with an empty row 2 between them, which
    					// separates it a little from Add and Delete.
    					gc.gridy = 3;
    					gc.gridwidth = 1;
    					gc.gridheight = 1;
    					gc.anchor = GridBagConstraints.NORTHWEST;
    					gc.insets = new Insets(4, 4, 4, 4);
    					buttonsPanel.add(defaultsButton, gc);
    				}
    			}
    			{
    				GridBagConstraints gc = new GridBagConstraints();
    				gc.gridx = 1;
    				gc.gridy = 1;
    				gc.gridwidth = 1;
    				gc.gridheight = 1;
    				gc.anchor = GridBagConstraints.NORTHWEST;
    				gc.weightx = 0.1;
    				gc.weighty = 1.0;
    				listPanel.add(buttonsPanel, gc);
    			}
    			
    			//======== previewPanel ========
    			{
    				previewPanel.setLayout(new GridBagLayout());
    				previewPanel.setBorder(new EtchedBorder());
    				previewPanel.setPreferredSize(new Dimension(80, 200));
    			}
    			{
    				GridBagConstraints gc = new GridBagConstraints();
    				gc.gridx = 2;
    				gc.gridy = 1;
    				gc.gridwidth = 1;
    				gc.gridheight = 1;
    				gc.fill = GridBagConstraints.BOTH;
    				gc.anchor = GridBagConstraints.NORTH;
    				gc.weightx = 0.3;
    				gc.weighty = 0.8;
    				gc.insets = new Insets(4, 4, 8, 4);
    				listPanel.add(previewPanel, gc);
    			}
    		}
    		{
    			GridBagConstraints gc = new GridBagConstraints();
    			gc.gridx = 0;
    			gc.gridy = 0;
    			gc.gridwidth = 1;
    			gc.gridheight = 1;
    			gc.fill = GridBagConstraints.BOTH;
    			gc.anchor = GridBagConstraints.NORTHWEST;
    			gc.weightx = 1.0;
    			gc.weighty = 0.8;
    			gc.insets = new Insets(4, 4, 4, 4);
    			contentPanel.add(listPanel, gc);
    		}
    		
    		//======== donePanel ========
    		{
    			donePanel.setLayout(new GridBagLayout());
    			
    			//---- doneButton ----
    			doneButton.setText("Done");
    			doneButton.setMargin(new Insets(2, 2, 2, 2));
    			doneButton.setMaximumSize(new Dimension(70, 27));
    			doneButton.setMinimumSize(new Dimension(70, 27));
    			doneButton.setPreferredSize(new Dimension(70, 27));
    			doneButton.addActionListener(new ActionListener() {
    				public void actionPerformed(ActionEvent e) {
    					onDone(e);
    				}
    			});
    			{
    				GridBagConstraints gc = new GridBagConstraints();
    				gc.gridx = 0;
    				// donePanel holds only this button. The SOUTHEAST anchor with full weights
    				// pins it to the bottom-right of that panel.
    				gc.gridy = 5;
    				gc.gridwidth = 1;
    				gc.gridheight = 1;
    				gc.anchor = GridBagConstraints.SOUTHEAST;
    				gc.weightx = 1.0;
    				gc.weighty = 1.0;
    				gc.insets = new Insets(4, 4, 4, 4);
    				donePanel.add(doneButton, gc);
    			}
    		}
    		{
    			GridBagConstraints gc = new GridBagConstraints();
    			gc.gridx = 0;
    			gc.gridy = 4;
    			gc.gridwidth = 2;
    			gc.gridheight = 1;
    			gc.weightx = 1.0;
    			gc.weighty = 0.3;
    			contentPanel.add(donePanel, gc);
    		}
    	}
    	{
    		GridBagConstraints gc = new GridBagConstraints();
    		gc.gridx = 0;
    		gc.gridy = 0;
    		gc.gridwidth = 1;
    		gc.gridheight = 1;
    		gc.fill = GridBagConstraints.BOTH;
    		gc.weightx = 1.0;
    		gc.weighty = 1.0;
    		gc.insets = new Insets(5, 5, 5, 5);
    		getContentPane().add(contentPanel, gc);
    	}
    	// pack sizes the dialog from the preferred sizes above. The constructor then calls
    	// setSize(360, 300), which replaces the packed size.
    	pack();
    }

    /**
     * The list holds clip names. getSelectedValue returns null when
     * nothing is selected, which also happens each time setListData replaces the model.
     */
    private void onSelectionChanged(ListSelectionEvent e) {
        String      clipName;

        clipName = (String) clipList.getSelectedValue();
        // The preview receives every selection change, including the null that comes when the
        // selection is cleared.
        preview.setClipName(clipName);
    }

    
    /**
     * Restores the manager's clip set, then shows its names again. Unlike the constructor, this
     * path does not sort the names, so they appear in whatever order getClipNames returns.
     */
    private void onDefaults(ActionEvent event) {
        clipManager.reload();

        // The clips field now points at the newly returned Vector, so later Add and Delete calls
        // work on it.
        clips = clipManager.getClipNames();
        clips.remove("Chime");                // the Chime clip is not listed
        clipList.setListData(clips);
    }


    /**
     * Only closes the window, because each Add, Delete or Defaults has already been applied to the
     * clip manager.
     */
    private void onDone(ActionEvent event) {
    	
        this.setVisible(false);
        this.dispose();
    }


    private void onDelete(ActionEvent event) {
        int         selected;

        // With an empty list there is nothing to delete, so the method returns without showing the
        // selection error.
        if (clips.size() == 0) {
            return;                        // no items
        }

        selected = clipList.getSelectedIndex();
        // getSelectedIndex returns -1 when no row is selected. The user is told, and nothing is
        // removed.
        if (selected == -1) {
            JOptionPane.showMessageDialog(owner, "Please select an audio clip.",
                                          "Selection Error",
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The name is read at the selected index before that entry is removed. For example, with
        // clips [Alarm, Beep, Ring] and row 1 selected, removeClip("Beep") runs first and clips
        // then becomes [Alarm, Ring].
        clipManager.removeClip((String) clips.elementAt(selected));
        clips.removeElementAt(selected);
        clipList.setListData(clips);
    }


    /**
     * Asks for a name and a file through a modal AudioClipDialog, loads the file into the manager,
     * and only then adds the name to the list.
     */
    private void onAdd(ActionEvent event) {
        // filled in by the clip dialog; name stays null when cancelled
        AudioClipResult    clip = new AudioClipResult();
        AudioClipDialog    dialog;

        dialog = new AudioClipDialog(AppController.getMainWindow(), true, clip);
        // The dialog is modal, so show blocks until the user closes it and clip has been filled in
        // or left unchanged.
        dialog.show();

        if (clip.name == null)
            return;

        try {
            // If loading fails, the exception handlers below return before the name reaches the
            // list, so the list and the manager stay in step.
            clipManager.addClipFromFile(clip.name, new File(clip.path), false);
        } catch (UnsupportedAudioFileException ex1) {
            JOptionPane.showMessageDialog(AppController.getMainWindow(),
                                          "Audio format not supported",
                                          "File Format Error",
                                          JOptionPane.ERROR_MESSAGE);
            return;
        } catch (IOException ex2) {
            JOptionPane.showMessageDialog(AppController.getMainWindow(),
                                          "Audio file read error",
                                          "File Read Error",
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The new name is appended at the end, not placed in sorted order.
        clips.add(clip.name);
        clipList.setListData(clips);
    }

    /**
     * Behaves the same as Done: the window is hidden and released, and nothing is undone.
     */
    private void onWindowClosing(WindowEvent event) {
        this.setVisible(false);
        this.dispose();
    }
}

/* vi: set ts=4: */
