/*
 * Edits a caller-owned ProgressState in place, so the caller sees the chosen state as soon as a
 * radio button is clicked, with no result object to read back. The constructor takes a snapshot of
 * the starting state, builds the controls, then selects the button that matches that state before
 * joining the six buttons into one group. The switch in initRadioButtons and the six click
 * handlers must use the same number for each option. A state outside 0 to 5 leaves every button
 * unselected and prints an error, and the dialog still opens.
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import app.common.ProgressState;
import app.common.Util;

/**
 * Lets the user pick how a ProgressState repeats, stored as an int state from 0 to 5. Each radio
 * button writes settings at once. OK only adds markModified, and Cancel or closing the window put
 * back the state the dialog opened with.
 */
public class RecurrenceDialog extends JDialog {
    /**
     * The object passed in by the caller. It is written directly, not copied.
     */
    ProgressState       settings;
    /**
     * Restored by onCancel and onWindowClosing. It is read before any button exists, so no click
     * can have changed it yet.
     */
    int                 initialState;
    Frame       		owner;
	private ButtonGroup radioGroup;
	private JPanel optionsPanel;
	private JPanel buttonPanel;
	private JButton okButton;
	private JButton cancelButton;
	private JRadioButton onceButton;
	private JRadioButton dailyButton;
	private JRadioButton weeklyButton;
	private JRadioButton weekdayButton;
	private JRadioButton monthlyButton;
	private JRadioButton yearlyButton;

    public RecurrenceDialog(Frame parent, String text, boolean modal, ProgressState settings) {
        super(parent, text, modal);
        this.settings = settings;
        this.initialState = settings.getState();

        initComponents();
        // Runs after initComponents, because it selects and groups buttons that initComponents
        // creates.
        this.initRadioButtons();
        this.setSize(250, 250);
        this.setLocationRelativeTo(parent);
        // pack replaces the 250x250 set just above with a size worked out from the preferred
        // sizes, in which optionsPanel asks for 250x250 plus its 5-pixel insets.
        this.pack();
    }

    /**
     * Selects the button for the current state, then puts all six into radioGroup so that from
     * then on clicking one deselects the others.
     */
    void initRadioButtons() {
        if (settings.getState() == 0) {
            this.onceButton.setSelected(true);
        }

        // 0 once, 1 daily, 2 weekly, 3 work days, 4 monthly, 5 yearly
        switch (settings.getState()) {
        case 0:
            this.onceButton.setSelected(true);
            break;
        case 1:
            this.dailyButton.setSelected(true);
            break;
        case 2:
            this.weeklyButton.setSelected(true);
            break;
        case 3:
            this.weekdayButton.setSelected(true);
            break;
        case 4:
            this.monthlyButton.setSelected(true);
            break;
        case 5:
            this.yearlyButton.setSelected(true);
            break;
        // For a state such as 7, an error is printed and no button is selected. If OK is then
        // pressed without a click, the state stays 7.
        default:
            Util.printErr("RecurrenceDialog: Must add new case statement");
            break;
        }

        // The group is filled after the selection is set. At most one button has been selected by
        // then, so grouping keeps that choice.
        this.radioGroup.add(onceButton);
        this.radioGroup.add(dailyButton);
        this.radioGroup.add(weeklyButton);
        this.radioGroup.add(weekdayButton);
        this.radioGroup.add(monthlyButton);
        this.radioGroup.add(yearlyButton);
    }
    
	private void initComponents() {
		radioGroup = new ButtonGroup();
		optionsPanel = new JPanel();
		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		onceButton = new JRadioButton();
		dailyButton = new JRadioButton();
		weeklyButton = new JRadioButton();
		weekdayButton = new JRadioButton();
		monthlyButton = new JRadioButton();
		yearlyButton = new JRadioButton();

		getContentPane().setLayout(new GridBagLayout());

		// ---- dialog ----
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				onWindowClosing(e);
			}
		});

		// ======== optionsPanel ========
		optionsPanel.setLayout(new GridBagLayout());
		optionsPanel.setBorder(new TitledBorder(new EtchedBorder(), " Repeat "));
		optionsPanel.setPreferredSize(new Dimension(250, 250));
		optionsPanel.setMinimumSize(new Dimension(250, 250));

		// ======== buttonPanel ========
		buttonPanel.setLayout(new GridBagLayout());

		// ---- okButton ----
		okButton.setText("OK");
		okButton.setPreferredSize(new Dimension(70, 27));
		okButton.setMaximumSize(new Dimension(70, 27));
		okButton.setMargin(new Insets(2, 2, 2, 2));
		okButton.setMinimumSize(new Dimension(70, 27));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOk(e);
			}
		});
		{
			// OK takes column 1 and Cancel column 2 of buttonPanel, and nothing is placed in
			// column 0.
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 1;
			gc.gridy = 0;
			gc.gridwidth = 1;
			gc.gridheight = 1;
			gc.insets = new Insets(4, 4, 0, 4);
			gc.anchor = GridBagConstraints.SOUTH;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			buttonPanel.add(okButton, gc);
		}

		// ---- cancelButton ----
		cancelButton.setText("Cancel");
		cancelButton.setPreferredSize(new Dimension(70, 27));
		cancelButton.setMaximumSize(new Dimension(70, 27));
		cancelButton.setMargin(new Insets(2, 2, 2, 2));
		cancelButton.setMinimumSize(new Dimension(70, 27));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel(e);
			}
		});
		{
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 2;
			gc.gridy = 0;
			gc.gridwidth = 1;
			gc.gridheight = 1;
			gc.insets = new Insets(4, 0, 0, 4);
			gc.anchor = GridBagConstraints.SOUTH;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			buttonPanel.add(cancelButton, gc);
		}
		{
			// Row 6 places the OK/Cancel pair below the six radio buttons in rows 0 to 5.
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 6;
			gc.gridwidth = 2;
			gc.gridheight = 1;
			gc.insets = new Insets(20, 4, 4, 4);
			gc.anchor = GridBagConstraints.SOUTH;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			optionsPanel.add(buttonPanel, gc);
		}

		// ---- onceButton ----
		onceButton.setToolTipText("");
		onceButton.setText("Once");
		onceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOnce(e);
			}
		});
		{
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 0;
			gc.gridwidth = 1;
			gc.gridheight = 1;
			gc.insets = new Insets(4, 24, 4, 24);
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			optionsPanel.add(onceButton, gc);
		}

		// ---- dailyButton ----
		dailyButton.setText("Daily");
		dailyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onDaily(e);
			}
		});
		{
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 1;
			gc.gridwidth = 1;
			gc.gridheight = 1;
			gc.insets = new Insets(0, 24, 4, 24);
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			optionsPanel.add(dailyButton, gc);
		}

		// ---- weeklyButton ----
		weeklyButton.setText("Weekly");
		weeklyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onWeekly(e);
			}
		});
		{
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 2;
			gc.gridwidth = 1;
			gc.gridheight = 1;
			gc.insets = new Insets(0, 24, 4, 24);
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			optionsPanel.add(weeklyButton, gc);
		}

		// ---- weekdayButton ----
		weekdayButton.setText("Every Work Day");
		weekdayButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onWeekday(e);
			}
		});
		{
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 3;
			gc.gridwidth = 1;
			gc.gridheight = 1;
			gc.insets = new Insets(0, 24, 4, 24);
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			optionsPanel.add(weekdayButton, gc);
		}

		// ---- monthlyButton ----
		monthlyButton.setText("Montly");
		monthlyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onMonthly(e);
			}
		});
		{
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 4;
			gc.gridwidth = 1;
			gc.gridheight = 1;
			gc.insets = new Insets(0, 24, 4, 24);
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			optionsPanel.add(monthlyButton, gc);
		}

		// ---- yearlyButton ----
		yearlyButton.setText("Yearly");
		yearlyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onYearly(e);
			}
		});
		{
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 5;
			gc.gridwidth = 1;
			gc.gridheight = 1;
			gc.insets = new Insets(0, 24, 4, 24);
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			optionsPanel.add(yearlyButton, gc);
		}
		{
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 0;
			gc.gridwidth = 1;
			gc.gridheight = 1;
			gc.fill = GridBagConstraints.BOTH;
			gc.insets = new Insets(5, 5, 5, 5);
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			getContentPane().add(optionsPanel, gc);
		}
	}

    /**
     * Each handler writes its number straight away, using the same numbers as the switch in
     * initRadioButtons. For example, clicking Weekly sets 2, and a following Cancel puts back
     * initialState.
     */
    private void onYearly(ActionEvent event) {
        settings.setState(5);
    }

    private void onMonthly(ActionEvent event) {
        settings.setState(4);
    }

    private void onWeekly(ActionEvent event) {
        settings.setState(2);
    }

    private void onDaily(ActionEvent event) {
        settings.setState(1);
    }

    private void onOnce(ActionEvent event) {
        settings.setState(0);
    }

    private void onWeekday(ActionEvent event) {
        settings.setState(3);
    }

    // null event handler 
    private void doNothing(ActionEvent event) {
    }

    /**
     * Cancel restores the state the radio buttons changed and does not call markModified.
     */
    private void onCancel(ActionEvent event) {
        // Only the state number is restored, so any other effect that setState had on settings is
        // not reversed here.
        this.settings.setState(initialState);
        this.setVisible(false);
        this.dispose();
    }

    private void onOk(ActionEvent event) {
        // The state has already been written by the radio handlers, so OK only flags the change.
        // It does this even when the user clicked nothing.
        this.settings.markModified();
        this.setVisible(false);
        this.dispose();
    }

    private void onWindowClosing(WindowEvent event) {
        // Treated the same as Cancel: the opening state is put back and the dialog is disposed
        // without calling markModified.
        this.settings.setState(initialState);
        this.setVisible(false);
        this.dispose();
    }
}

/* vi: set ts=4: */
