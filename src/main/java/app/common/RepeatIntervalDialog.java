/*
 * Dialog for editing a repeat interval in hours and minutes, returned through the caller's arrays:
 * the constructor keeps their references, remembers the starting values and fills the two fields
 * from element 0. Only OK writes back: it parses both fields, carries whole hours out of the
 * minutes and announces when an interval of 0:0 becomes non-zero. Clear just sets both fields to
 * 0, and Cancel or closing the window disposes the dialog unchanged. Each button and the window
 * listener call a static handler that forwards to a private method on the dialog.
 */
package app.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import app.icu.AppController;

public class RepeatIntervalDialog extends JDialog {
	int initialHour;
	int initialMinute;
	int[] hours = null;
	int[] minutes = null;

	/**
	 * hours_ and minutes_ must be non-null with at least one element, or the element 0 access
	 * throws; they are kept, not copied, so onOk writes into the caller's arrays.
	 */
	public RepeatIntervalDialog(
		final Frame frame,
		final int[] hours_,
		final int[] minutes_,
		final boolean isModal) {

		super(frame, isModal);
		hours = hours_;
		minutes = minutes_;
		// The starting values let onOk restore the hour after a bad minute and detect activation
		// from 0:0.
		initialHour = hours[0];
		initialMinute = minutes[0];
		initComponents();
		hourField.setText(String.valueOf(hours[0]));
		minuteField.setText(String.valueOf(minutes[0]));
		// Runs after pack() in initComponents, so this 300x200 size is the one the dialog gets.
		setSize(300, 200);
		setLocationRelativeTo(frame);
	}

	/**
	 * Sets both fields to zero; the caller's arrays change only on OK, so a later Cancel keeps
	 * them.
	 */
	private void clearFields(final ActionEvent event) {
		hourField.setText("0");
		minuteField.setText("0");
	}

	private void onOk(final ActionEvent event) {
		try {
			// parseInt rejects blanks and surrounding spaces; if it throws, hours[0] is never
			// assigned, so the early return closes the dialog with both arrays untouched.
			hours[0] = Integer.parseInt(hourField.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(AppController.getMainWindow(), "Must enter an integer for Hour", "BackupSW", JOptionPane.ERROR_MESSAGE);
			setVisible(false);
			dispose();
			return;
		}
		try {
			// If the minute text is not an integer, the error is shown and the hour goes back to its
			// starting value, so the dialog closes with neither array changed.
			minutes[0] = Integer.parseInt(minuteField.getText());
			// Carries whole hours out of the minutes: hour 1 with minute 135 gives h = 2, hours 3
			// and minutes 15. Java division truncates toward zero, so minute -30 leaves the hour
			// as is and stays -30.
			int h = minutes[0]/60;
			hours[0] += h;
			minutes[0] = minutes[0]%60;
		} catch (NumberFormatException e) {
			hours[0] = initialHour;
			JOptionPane.showMessageDialog(AppController.getMainWindow(), "Must enter an integer for Minute", "BackupSW", JOptionPane.ERROR_MESSAGE);
		}
		// Activation notice: starting at 0:0 and entering 0 and 90 gives 1:30, so it is shown; it
		// is not shown when the start was already non-zero or the result is still 0:0.
		if (initialHour == 0 && initialMinute == 0 && (hours[0] > 0 || minutes[0] > 0)) {
			JOptionPane.showMessageDialog(AppController.getMainWindow(), "Repeat execution is activated", "BackupSW", JOptionPane.INFORMATION_MESSAGE);
		}
		// Closes whether or not a minute error occurred; for a modal dialog, the caller's
		// setVisible(true) returns after this.
		setVisible(false);
		dispose();
	}

	/**
	 * Cancel leaves the arrays as they are.
	 */
	private void onCancel(final ActionEvent event) {
		setVisible(false);
		dispose();
	}

	/**
	 * Closing from the title bar behaves like Cancel and discards edits.
	 */
	private void onWindowClosing(final WindowEvent event) {
		setVisible(false);
		dispose();
	}

	private JPanel contentPanel;
	private JPanel intervalPanel;
	private JPanel inputPanel;
	private JLabel hourLabel;
	private JTextField hourField;
	private JTextField minuteField;
	private JLabel minuteLabel;
	private JPanel buttonContainer;
	private JPanel buttonPanel;
	private JButton okButton;

	private JButton clearButton;
	private JButton cancelButton;

	private void initComponents() {
		contentPanel = new JPanel();
		intervalPanel = new JPanel();
		inputPanel = new JPanel();
		hourLabel = new JLabel();
		hourField = new JTextField();
		minuteField = new JTextField();
		minuteLabel = new JLabel();
		buttonContainer = new JPanel();
		buttonPanel = new JPanel();
		okButton = new JButton();
		clearButton = new JButton();
		cancelButton = new JButton();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent e) {
				handleWindowClosing(RepeatIntervalDialog.this, e);
			}
		});
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.setMinimumSize(new Dimension(200, 140));
		// A 0x0 preferred size gives pack() nothing to size the dialog from; the explicit setSize
		// in the constructor decides its size.
		contentPanel.setPreferredSize(new Dimension(0, 0));
		intervalPanel.setLayout(new GridBagLayout());
		// Titled, etched frame around the input grid: labels in row 0, the Hour field under its
		// label in column 0, the Minute field in column 1.
		intervalPanel.setBorder(new TitledBorder(new EtchedBorder(), " Repeat Interval ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12)));
		intervalPanel.setMinimumSize(new Dimension(300, 300));
		intervalPanel.setPreferredSize(new Dimension(0, 0));
		inputPanel.setLayout(new GridBagLayout());
		hourLabel.setText("Hour");
		GridBagConstraints gbc00 = new GridBagConstraints();
		gbc00.gridx = 0;
		gbc00.gridy = 0;
		gbc00.anchor = GridBagConstraints.NORTHEAST;
		gbc00.insets = new Insets(4, 4, 0, 4);
		inputPanel.add(hourLabel, gbc00);
		hourField.setHorizontalAlignment(JTextField.RIGHT);
		// When the panel cannot give the 70x22 preferred size, GridBagLayout falls back to this
		// small minimum size.
		hourField.setMinimumSize(new Dimension(4, 10));
		hourField.setPreferredSize(new Dimension(70, 22));
		GridBagConstraints gbc01 = new GridBagConstraints();
		gbc01.gridx = 0;
		gbc01.gridy = 1;
		gbc01.anchor = GridBagConstraints.SOUTHEAST;
		gbc01.weightx = 1;
		gbc01.weighty = 1;
		gbc01.insets = new Insets(4, 4, 4, 4);
		inputPanel.add(hourField, gbc01);
		minuteField.setHorizontalAlignment(JTextField.RIGHT);
		minuteField.setMinimumSize(new Dimension(4, 10));
		minuteField.setPreferredSize(new Dimension(70, 22));
		GridBagConstraints gbc11 = new GridBagConstraints();
		gbc11.gridx = 1;
		gbc11.gridy = 1;
		gbc11.anchor = GridBagConstraints.SOUTHWEST;
		gbc11.weightx = 1;
		gbc11.weighty = 1;
		gbc11.insets = new Insets(4, 4, 4, 4);
		inputPanel.add(minuteField, gbc11);
		minuteLabel.setText("Minute");
		GridBagConstraints gbc10 = new GridBagConstraints();
		gbc10.gridx = 1;
		gbc10.gridy = 0;
		gbc10.anchor = GridBagConstraints.NORTHEAST;
		gbc10.weightx = 1;
		gbc10.weighty = 1;
		gbc10.insets = new Insets(4, 4, 0, 4);
		inputPanel.add(minuteLabel, gbc10);
		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.insets = new Insets(8, 8, 8, 8);
		gbc1.anchor = GridBagConstraints.NORTH;
		gbc1.weightx = 1;
		gbc1.weighty = 1;
		intervalPanel.add(inputPanel, gbc1);
		GridBagConstraints gbc0 = new GridBagConstraints();
		gbc0.gridx = 0;
		gbc0.gridy = 0;
		// The interval area takes row 0 and, with weighty 0.9 against the buttons' 0.01, almost
		// all extra height.
		gbc0.fill = GridBagConstraints.BOTH;
		gbc0.weightx = 1;
		gbc0.weighty = 0.9;
		gbc0.insets = new Insets(8, 8, 0, 8);
		contentPanel.add(intervalPanel, gbc0);
		buttonContainer.setLayout(new GridBagLayout());
		okButton.setText("OK");
		okButton.setMargin(new Insets(2, 2, 2, 2));
		okButton.setMaximumSize(new Dimension(70, 26));
		okButton.setMinimumSize(new Dimension(70, 26));
		okButton.setPreferredSize(new Dimension(70, 26));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				handleOkButton(RepeatIntervalDialog.this, e);
			}
		});
		// buttonPanel keeps JPanel's default FlowLayout, so OK, Clear and Cancel sit in a row in
		// that order.
		buttonPanel.add(okButton);
		clearButton.setText("Clear");
		clearButton.setMargin(new Insets(2, 2, 2, 2));
		clearButton.setMaximumSize(new Dimension(70, 26));
		clearButton.setMinimumSize(new Dimension(70, 26));
		clearButton.setPreferredSize(new Dimension(70, 26));
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				handleClearButton(RepeatIntervalDialog.this, e);
			}
		});
		buttonPanel.add(clearButton);
		cancelButton.setText("Cancel");
		cancelButton.setMargin(new Insets(2, 2, 2, 2));
		cancelButton.setMaximumSize(new Dimension(70, 26));
		cancelButton.setMinimumSize(new Dimension(70, 26));
		cancelButton.setPreferredSize(new Dimension(70, 26));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				handleCancelButton(RepeatIntervalDialog.this, e);
			}
		});
		buttonPanel.add(cancelButton);
		GridBagConstraints gbc2 = new GridBagConstraints();
		// An EAST anchor with no fill keeps the button row at the right edge of its cell.
		gbc2.anchor = GridBagConstraints.EAST;
		gbc2.weightx = 1;
		gbc2.weighty = 1;
		buttonContainer.add(buttonPanel, gbc2);
		GridBagConstraints gbc3 = new GridBagConstraints();
		gbc3.gridx = 0;
		gbc3.gridy = 1;
		gbc3.fill = GridBagConstraints.BOTH;
		gbc3.anchor = GridBagConstraints.SOUTH;
		gbc3.weightx = 1;
		gbc3.weighty = 0.01;
		gbc3.insets = new Insets(4, 4, 4, 4);
		contentPanel.add(buttonContainer, gbc3);
		// A JDialog content pane uses BorderLayout by default, so the content panel fills the
		// whole dialog.
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		pack();
	}

	static void handleWindowClosing(RepeatIntervalDialog dialog, WindowEvent e) {
		dialog.onWindowClosing(e);
	}

	static void handleOkButton(RepeatIntervalDialog dialog, ActionEvent e) {
		dialog.onOk(e);
	}

	static void handleClearButton(RepeatIntervalDialog dialog, ActionEvent e) {
		dialog.clearFields(e);
	}

	static void handleCancelButton(RepeatIntervalDialog dialog, ActionEvent e) {
		dialog.onCancel(e);
	}


}
