/*
 * Collects a display name and an audio file path for a clip and hands them back through a
 * caller-supplied AudioClipResult. The constructor builds the form. Browse runs chooseFile and OK
 * runs onOk, and both pass the path through validateAudioFile, which asks AudioSystem for the
 * file's format and shows an error box before rethrowing when that fails. onOk writes the accepted
 * name and path into the result and onCancel sets both to null. Closing by the window frame leaves
 * the result untouched, so its fields reflect the last OK or Cancel, if any.
 */
package app.common.dialogs;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import app.icu.AppController;

public class AudioClipDialog extends javax.swing.JDialog {
    /**
     * Shared with the caller: onOk fills name and path, onCancel nulls both, and no other method
     * here touches it.
     */
    AudioClipResult result;
    /**
     * Kept to parent the file chooser opened by chooseFile; the error boxes use the application's
     * main window instead.
     */
    Frame parentFrame;
    
    public AudioClipDialog(Frame parent, boolean modal, AudioClipResult result) {
        super(parent, modal);
        
        parentFrame = parent;
        this.result = result;
        initComponents();
        
        setLocationRelativeTo(parent);
        // Runs after initComponents has already packed the dialog, so this fixed 350x200 size
        // replaces the packed size; setLocationRelativeTo just above placed the dialog using the
        // packed size.
        setSize(350, 200);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds two nested GridBag panels: inputPanel stacks label, name field, label and path
        // field in column 0, rows 0 to 3, with Browse beside the path field in column 1, and
        // buttonPanel holds OK and Cancel side by side; both sit in contentPanel, which is placed
        // in the center of the content pane.
        contentPanel = new javax.swing.JPanel();
        inputPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        fileLabel = new javax.swing.JLabel();
        filePathField = new javax.swing.JTextField();
        browseButton = new javax.swing.JButton();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing by the window frame only hides and disposes, so the result object keeps whatever
        // values it already had.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        contentPanel.setLayout(new java.awt.GridBagLayout());

        contentPanel.setBorder(new javax.swing.border.EtchedBorder());
        contentPanel.setMinimumSize(new java.awt.Dimension(330, 200));
        contentPanel.setPreferredSize(new java.awt.Dimension(330, 200));
        inputPanel.setLayout(new java.awt.GridBagLayout());

        nameLabel.setText("Audio Clips Name");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
        inputPanel.add(nameLabel, gridBagConstraints1);

        nameField.setToolTipText("Clip title, any string");
        nameField.setMinimumSize(new java.awt.Dimension(100, 21));
        nameField.setPreferredSize(new java.awt.Dimension(100, 21));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        // HORIZONTAL fill lets the field grow wider than its 100-pixel preferred width when the
        // column has spare room.
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(0, 4, 4, 4);
        inputPanel.add(nameField, gridBagConstraints2);

        fileLabel.setText("File Name");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
        inputPanel.add(fileLabel, gridBagConstraints3);

        filePathField.setToolTipText("Audio clip file location");
        filePathField.setMinimumSize(new java.awt.Dimension(100, 21));
        filePathField.setPreferredSize(new java.awt.Dimension(100, 21));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new Insets(0, 4, 4, 4);
        inputPanel.add(filePathField, gridBagConstraints4);

        browseButton.setText("Browse");
        browseButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        browseButton.setMaximumSize(new java.awt.Dimension(70, 27));
        browseButton.setMinimumSize(new java.awt.Dimension(70, 27));
        browseButton.setPreferredSize(new java.awt.Dimension(70, 27));
        browseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBrowse(evt);
            }
        });

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 3;
        gridBagConstraints5.insets = new Insets(0, 4, 4, 4);
        inputPanel.add(browseButton, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
        contentPanel.add(inputPanel, gridBagConstraints6);

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        okButton.setText("OK");
        okButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        okButton.setMaximumSize(new java.awt.Dimension(70, 27));
        okButton.setMinimumSize(new java.awt.Dimension(70, 27));
        okButton.setPreferredSize(new java.awt.Dimension(70, 27));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOk(evt);
            }
        });

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(4, 4, 4, 4);
        buttonPanel.add(okButton, gridBagConstraints7);

        cancelButton.setText("Cancel");
        cancelButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        cancelButton.setMaximumSize(new java.awt.Dimension(70, 27));
        cancelButton.setMinimumSize(new java.awt.Dimension(70, 27));
        cancelButton.setPreferredSize(new java.awt.Dimension(70, 27));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCancel(evt);
            }
        });

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 1.0;
        gridBagConstraints8.insets = new Insets(4, 4, 4, 4);
        buttonPanel.add(cancelButton, gridBagConstraints8);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 4;
        gridBagConstraints9.gridwidth = 2;
        gridBagConstraints9.weightx = 1.0;
        // weighty 0.3 against inputPanel's 1.0 splits spare height about 77 to 23 in inputPanel's
        // favour; for example 130 spare pixels give roughly 100 to the inputs and 30 to the
        // buttons.
        gridBagConstraints9.weighty = 0.3;
        gridBagConstraints9.insets = new Insets(4, 4, 4, 4);
        contentPanel.add(buttonPanel, gridBagConstraints9);

        getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

        pack();

    }

private void onBrowse(java.awt.event.ActionEvent event) {
    chooseFile();
}

    void chooseFile() {
        // A new chooser is built on every call, so it opens in the default directory rather than
        // the last one used.
        JFileChooser fileChooser = new javax.swing.JFileChooser();
        int returnVal = fileChooser.showOpenDialog(parentFrame);
        // Cancel or an error in the chooser leaves the path field as it was.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            try {
                // On failure validateAudioFile has already shown its error box, so the catch only
                // needs to skip setting the field.
                validateAudioFile(file.getAbsolutePath());

                // must have been okay,
                filePathField.setText(file.getAbsolutePath());
            } catch (Exception e) {
                // in error case don't set filePathField
            }
        }
    }
    
    /**
     * Probes the path by asking AudioSystem.getAudioFileFormat to identify the file; success means
     * an installed reader recognised it, and nothing is returned. Each caught failure shows a
     * modal error box over the main window and then rethrows the same exception so the caller can
     * stop.
     */
    void validateAudioFile(String path) throws Exception {
        File file = new File(path);
        
	try {
            AudioSystem.getAudioFileFormat(file);
	}
        catch (UnsupportedAudioFileException e) { 
                JOptionPane.showMessageDialog( AppController.getMainWindow(), "Unsupported audio file format.",
                    "File Error", JOptionPane.ERROR_MESSAGE );

            throw e;
        }
        catch (FileNotFoundException e) { 
                JOptionPane.showMessageDialog( AppController.getMainWindow(),
                    "Audio file not found: " + file.getName() + ", checkFile()",
                    "File Error", JOptionPane.ERROR_MESSAGE );
            throw e;
        }
        catch (IOException e) { 
                JOptionPane.showMessageDialog( AppController.getMainWindow(), "Audio file IO exception.",
                    "File Error", JOptionPane.ERROR_MESSAGE );
            throw e;
        }
    }

private void onCancel(java.awt.event.ActionEvent event) {
    // Nulls, not empty strings, mark a cancelled dialog in the shared result.
    result.name = null;
    result.path = null;
    setVisible(false);
    dispose();
}

private void onOk(java.awt.event.ActionEvent event) {
    // have given name
    if (nameField.getText() == null || nameField.getText().trim().length() == 0) {
        JOptionPane.showMessageDialog( AppController.getMainWindow(), "Audio clip name not set.",
            "Name Error", JOptionPane.ERROR_MESSAGE );
        return;
    }
    
    // have given file path
    if (filePathField.getText() == null || filePathField.getText().trim().length() == 0) {
        JOptionPane.showMessageDialog( AppController.getMainWindow(), "Audio clip file name not set.",
            "File Name Error", JOptionPane.ERROR_MESSAGE );
        return;
    }

    try {
        // The path is checked again because the user can type or edit it directly instead of using
        // Browse; validateAudioFile shows its own error box, so the catch just keeps the dialog
        // open.
        validateAudioFile(filePathField.getText());
    } catch (Exception e) {
        return;
    }
 
    // The untrimmed text is stored, so any leading or trailing spaces the user typed stay in the
    // name and path.
    result.name = nameField.getText();
    result.path = filePathField.getText();
            
    setVisible(false);
    dispose();
    
}

/** Closes the dialog */
private void closeDialog(java.awt.event.WindowEvent evt) {
    setVisible(false);
    dispose();
}

    private javax.swing.JTextField filePathField;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel fileLabel;
    private javax.swing.JPanel inputPanel;
    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton browseButton;
    private javax.swing.JPanel contentPanel;
    
}
