/*
 * Lets the user pick a start date and time with combo boxes and reports it to a TimeWindow
 * listener. The constructor builds the layout, then populateComboBoxes supplies the year model and
 * replaces the minute and second models, so the placeholder entries set in initComponents are
 * never shown. showDialog turns the supplied Date into a Calendar, selects the matching entries
 * through setFieldsFromCalendar, places the dialog near its owner and shows it. On OK,
 * applySelection rebuilds a Date from the selections and hands it to the listener before closing;
 * Cancel and the window frame only close.
 */
package app.common.dialogs;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingConstants;

import app.common.TimeWindow;

public class DateIntervalDialog extends javax.swing.JDialog {
    /**
     * Receives the chosen date, through setStartDate followed by markClosed, only from
     * applySelection.
     */
    TimeWindow listener;
    /**
     * Used by showDialog to place the dialog 20 pixels up and left of the owner's screen position.
     */
    Frame owner;
    /**
     * Set by showDialog from the caller's Date; applySelection does not read this or date and
     * builds its own Calendar.
     */
    Calendar calendar;
    Date date;

    int yearOffset;
    int dayCount;
    
    /** Creates the date selection dialog. */
    public DateIntervalDialog(Frame owner, String title, boolean modal, TimeWindow listener) {
        super(owner, title, modal);
        this.listener = listener;
        this.owner = owner;
        initComponents();
        
	populateComboBoxes();
	
        // pack runs after setSize, so the dialog ends at its packed preferred size, driven mainly
        // by intervalPanel's 430x200 preferred size, rather than 550x290.
        setSize(550, 290);
        pack();
    }

    /**
     * Fills the year combo with nine entries, from three years before the current year to five
     * after, and selects the current year; minutes and seconds get 0 to 59 so each combo index
     * equals its value. For example, in year Y the list runs Y-3 to Y+5 and index 3 is selected.
     */
    void populateComboBoxes() {
        int year;
        
        year = Calendar.getInstance().get( Calendar.YEAR );
        int startYear = year - 3;
        int endYear = year + 5;

        Vector v = new Vector();
        for (int i = startYear; i <= endYear; i++) {
            v.addElement(String.valueOf(i));
        }
        DefaultComboBoxModel model = new DefaultComboBoxModel(v);
        yearCombo.setModel(model);
        
        // now set to year
        yearCombo.setSelectedIndex(year - startYear);
        
        // -----------------
        
        // minutes
        v = new Vector();
        // Index equals minute value, which setFieldsFromCalendar and applySelection both rely on
        // when they use the index directly.
        for (int i = 0; i < 60; i++) {
            v.addElement(String.valueOf(i));
        }
        model = new DefaultComboBoxModel(v);
        minuteCombo.setModel(model);
        
        // -----------------

        // seconds
        v = new Vector();
        for (int i = 0; i < 60; i++) {
            v.addElement(String.valueOf(i));
        }
        model = new DefaultComboBoxModel(v);
        secondCombo.setModel(model);
        
        // default to 0
        secondCombo.setSelectedIndex(0);

    }
    
    /** Show the dialog for user absolute date selection.  Uses given
     * date to initialize a date and time
     */
    public void showDialog(Date date) {
        // The caller's Date only seeds the fields; the date the user accepts goes to the listener,
        // not back to the caller.
        this.date = date;
        
        // caller passed a Date object, convert to Calendar, easier for use
        calendar = Calendar.getInstance();
        // date must not be null, since Calendar.setTime reads its time value.
        calendar.setTime(date);

        setFieldsFromCalendar(calendar);
        
        // set dialog position
        Point ownerPt = owner.getLocationOnScreen();
        // Math.max clamps each coordinate to 0, so an owner at (10, 50) puts the dialog at (0, 30)
        // instead of off the left edge.
        setLocation(Math.max(0,ownerPt.x - 20), Math.max(0,ownerPt.y - 20));
        
        // show is the older form of setVisible(true); when the dialog was built as modal it blocks
        // here until closeDialog hides it.
        show();
    }
    
    private void initComponents() {
        // Lays out intervalPanel with startDatePanel in row 0, three empty spacer panels in rows 1
        // and 2 and the button panel in row 4; startDatePanel holds the date row (label, day,
        // month, year in columns 0 to 3) and the time row (label, hour, minute, second, AM/PM in
        // columns 0 to 4).
        intervalPanel = new javax.swing.JPanel();
        startDatePanel = new javax.swing.JPanel();
        startDateLabel = new javax.swing.JLabel();
        dayCombo = new javax.swing.JComboBox();
        monthCombo = new javax.swing.JComboBox();
        yearCombo = new javax.swing.JComboBox();
        startTimeLabel = new javax.swing.JLabel();
        hourCombo = new javax.swing.JComboBox();
        minuteCombo = new javax.swing.JComboBox();
        secondCombo = new javax.swing.JComboBox();
        ampmCombo = new javax.swing.JComboBox();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        spacerPanel = new javax.swing.JPanel();
        spacerPanel2 = new javax.swing.JPanel();
        spacerPanel3 = new javax.swing.JPanel();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        intervalPanel.setLayout(new java.awt.GridBagLayout());

        intervalPanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(), "Date Interval"));
        intervalPanel.setPreferredSize(new java.awt.Dimension(430, 200));
        intervalPanel.setMinimumSize(new java.awt.Dimension(430, 200));
        startDatePanel.setLayout(new java.awt.GridBagLayout());

        startDateLabel.setText("Start Date:");
        startDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        startDateLabel.setPreferredSize(new java.awt.Dimension(62, 17));
        startDateLabel.setMaximumSize(new java.awt.Dimension(62, 17));
        startDateLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.weighty = 1.0;
        startDatePanel.add(startDateLabel, gridBagConstraints1);

        // Day entries 1 to 31 sit at indices 0 to 30; setFieldsFromCalendar and applySelection
        // convert with minus and plus one.
        dayCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
        dayCombo.setToolTipText("Day of month");
        dayCombo.setBackground(Color.white);
        dayCombo.setPreferredSize(new java.awt.Dimension(50, 26));
        dayCombo.setMinimumSize(new java.awt.Dimension(50, 26));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints2.weightx = 0.1;
        gridBagConstraints2.weighty = 1.0;
        startDatePanel.add(dayCombo, gridBagConstraints2);

        // Month index 0 to 11 matches Calendar.MONTH directly, so Jan is index 0 and Dec is index
        // 11.
        monthCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" }));
        monthCombo.setToolTipText("Month");
        monthCombo.setBackground(Color.white);
        monthCombo.setPreferredSize(new java.awt.Dimension(65, 26));
        monthCombo.setMinimumSize(new java.awt.Dimension(65, 26));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints3.weightx = 0.1;
        gridBagConstraints3.weighty = 1.0;
        startDatePanel.add(monthCombo, gridBagConstraints3);

        // No model is set here; populateComboBoxes supplies the year entries after initComponents
        // returns.
        yearCombo.setToolTipText("Year");
        yearCombo.setBackground(Color.white);
        yearCombo.setPreferredSize(new java.awt.Dimension(70, 26));
        yearCombo.setMinimumSize(new java.awt.Dimension(70, 26));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 3;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints4.weightx = 0.1;
        gridBagConstraints4.weighty = 1.0;
        startDatePanel.add(yearCombo, gridBagConstraints4);

        startTimeLabel.setText("Start Time:");
        startTimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        startTimeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints5.weightx = 0.1;
        gridBagConstraints5.weighty = 1.0;
        startDatePanel.add(startTimeLabel, gridBagConstraints5);

        // 12 comes first so the index equals Calendar.HOUR, which counts 0 to 11 with 0 meaning
        // twelve: 12:30 PM has HOUR 0, selects index 0 and shows 12.
        hourCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" }));
        hourCombo.setToolTipText("Hour");
        hourCombo.setBackground(Color.white);
        hourCombo.setPreferredSize(new java.awt.Dimension(50, 26));
        hourCombo.setMinimumSize(new java.awt.Dimension(50, 26));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints6.weightx = 0.1;
        gridBagConstraints6.weighty = 1.0;
        startDatePanel.add(hourCombo, gridBagConstraints6);

        // Placeholder entries; populateComboBoxes replaces this model, and the second combo's
        // below, with 0 to 59.
        minuteCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1", "2" }));
        minuteCombo.setToolTipText("Minute");
        minuteCombo.setBackground(Color.white);
        minuteCombo.setPreferredSize(new java.awt.Dimension(65, 26));
        minuteCombo.setMinimumSize(new java.awt.Dimension(65, 26));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 2;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints7.weightx = 0.1;
        gridBagConstraints7.weighty = 1.0;
        startDatePanel.add(minuteCombo, gridBagConstraints7);

        secondCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1", "2" }));
        secondCombo.setToolTipText("Second");
        secondCombo.setBackground(Color.white);
        secondCombo.setPreferredSize(new java.awt.Dimension(70, 26));
        secondCombo.setMinimumSize(new java.awt.Dimension(65, 26));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 3;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints8.weightx = 0.1;
        gridBagConstraints8.weighty = 1.0;
        startDatePanel.add(secondCombo, gridBagConstraints8);

        // The selection code compares item text, not index, so the strings AM and PM must stay
        // exactly as written here.
        ampmCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "AM", "PM" }));
        ampmCombo.setBackground(Color.white);
        ampmCombo.setPreferredSize(new java.awt.Dimension(70, 26));
        ampmCombo.setMinimumSize(new java.awt.Dimension(70, 26));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 4;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints9.weightx = 0.1;
        gridBagConstraints9.weighty = 1.0;
        startDatePanel.add(ampmCombo, gridBagConstraints9);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.insets = new Insets(4, 4, 4, 4);
        gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        intervalPanel.add(startDatePanel, gridBagConstraints10);

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        okButton.setText("OK");
        okButton.setPreferredSize(new java.awt.Dimension(70, 27));
        okButton.setMaximumSize(new java.awt.Dimension(70, 27));
        okButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        okButton.setMinimumSize(new java.awt.Dimension(70, 27));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applySelection(evt);
            }
        });

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.insets = new Insets(4, 4, 0, 4);
        gridBagConstraints11.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        buttonPanel.add(okButton, gridBagConstraints11);

        cancelButton.setText("Cancel");
        cancelButton.setPreferredSize(new java.awt.Dimension(70, 27));
        cancelButton.setMaximumSize(new java.awt.Dimension(70, 27));
        cancelButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        cancelButton.setMinimumSize(new java.awt.Dimension(70, 27));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCancel(evt);
            }
        });

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.insets = new Insets(4, 0, 0, 4);
        gridBagConstraints12.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.weighty = 1.0;
        buttonPanel.add(cancelButton, gridBagConstraints12);

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 4;
        gridBagConstraints13.gridwidth = 2;
        // A top inset of 20 separates the OK and Cancel buttons from the fields above.
        gridBagConstraints13.insets = new Insets(20, 4, 4, 4);
        gridBagConstraints13.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        intervalPanel.add(buttonPanel, gridBagConstraints13);

        spacerPanel.setLayout(new java.awt.GridBagLayout());

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 2;
        intervalPanel.add(spacerPanel, gridBagConstraints14);

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.insets = new Insets(0, 4, 4, 4);
        gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.weighty = 1.0;
        intervalPanel.add(spacerPanel2, gridBagConstraints15);

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.insets = new Insets(0, 4, 4, 4);
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.weighty = 1.0;
        intervalPanel.add(spacerPanel3, gridBagConstraints16);

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.fill = GridBagConstraints.BOTH;
        gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.weighty = 1.0;
        getContentPane().add(intervalPanel, gridBagConstraints17);

    }

    /** Given a calendar object, set the values of the date and time fields
     */
    void setFieldsFromCalendar(Calendar calendar) {
        // Each combo is selected by an index derived from its calendar field, except year, which
        // is selected by its text because the year list starts at a moving offset.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        
        // HOUR, not HOUR_OF_DAY, gives 0 to 11 and AM_PM separates morning from afternoon,
        // matching the hour and AM/PM combos; 15:07:09 gives hour 3, minute 7, second 9 and period
        // PM.
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int period = calendar.get(Calendar.AM_PM);

        // Day uses 1-31 caledar day, UI is 0-30 combo
        dayCombo.setSelectedIndex(day-1);

        // month is zero-based, matching the combo index
        monthCombo.setSelectedIndex(month);

        // Matching is by String equality against the entries from populateComboBoxes, so a year
        // outside that nine-year range matches nothing and the combo keeps its previous selection.
        yearCombo.setSelectedItem(String.valueOf(year));

        hourCombo.setSelectedIndex(hour);
        minuteCombo.setSelectedIndex(minute);
        secondCombo.setSelectedIndex(second);
        
        if (period == Calendar.AM)  {
            ampmCombo.setSelectedItem("AM");
        } else { 
            ampmCombo.setSelectedItem("PM");
        }
    }
    
/**
 * Routes through closeDialog with a synthetic WindowEvent that closeDialog ignores; the listener
 * is not called, so the previously set start date stays as it was.
 */
private void onCancel(java.awt.event.ActionEvent evt) {
    closeDialog( new WindowEvent(this, 0 ));
}

    /** Take fields from combo boxes and pass the selected start date
     * to the listener.
     */
private void applySelection(java.awt.event.ActionEvent evt) {
    // use a calendar object, easiest way to update date and time values
    Calendar gregorianCalendar = Calendar.getInstance();
    
    // Index plus one gives the day of month, e.g. index 14 gives the 15th.
    gregorianCalendar.set(Calendar.DAY_OF_MONTH, dayCombo.getSelectedIndex() + 1);
    gregorianCalendar.set(Calendar.MONTH, monthCombo.getSelectedIndex()); 
    // Year is parsed from the selected text because its index is relative to the populated range,
    // not to year zero.
    gregorianCalendar.set(Calendar.YEAR, Integer.parseInt((String)(yearCombo.getSelectedItem())));
    
    // The index goes into HOUR, which combined with AM_PM below fixes the time of day: index 0
    // (shown 12) with PM is 12:00 noon, with AM is 00:00, and index 3 with PM is 15:00.
    gregorianCalendar.set(Calendar.HOUR, hourCombo.getSelectedIndex());

    gregorianCalendar.set(Calendar.MINUTE, minuteCombo.getSelectedIndex());
    gregorianCalendar.set(Calendar.SECOND, secondCombo.getSelectedIndex());
    
    String period = (String)ampmCombo.getSelectedItem();
    // Compares item text, so this depends on the exact AM and PM strings in the model.
    if (period.equals("AM")) {
        gregorianCalendar.set(Calendar.AM_PM, Calendar.AM);
    } else {
        gregorianCalendar.set(Calendar.AM_PM, Calendar.PM);
    }
    
    // The listener receives the new date before markClosed is called, and both happen before the
    // dialog is hidden.
    listener.setStartDate(gregorianCalendar.getTime());
    
    listener.markClosed();
    
    closeDialog( new WindowEvent(this, 0 ));
}

    // Close the dialog
    private void closeDialog(java.awt.event.WindowEvent evt) {
        // The event argument is ignored, which is why onCancel and applySelection can pass a
        // WindowEvent with id 0; hiding and then disposing releases the window's native resources.
        setVisible(false);
        dispose();
    }
    
    private javax.swing.JPanel intervalPanel;
    private javax.swing.JPanel startDatePanel;
    private javax.swing.JLabel startDateLabel;
    private javax.swing.JComboBox dayCombo;
    private javax.swing.JComboBox monthCombo;
    private javax.swing.JComboBox yearCombo;
    private javax.swing.JLabel startTimeLabel;
    private javax.swing.JComboBox hourCombo;
    private javax.swing.JComboBox minuteCombo;
    private javax.swing.JComboBox secondCombo;
    private javax.swing.JComboBox ampmCombo;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel spacerPanel;
    private javax.swing.JPanel spacerPanel2;
    private javax.swing.JPanel spacerPanel3;
}
