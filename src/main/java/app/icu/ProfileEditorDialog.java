/*
 * Shows a Profile as a seven-row, two-column table of property names and string values, with the
 * dialog itself serving as the table's model. The constructor fills tableData before building the
 * components and then installs itself as the model, because getColumnCount and getRowCount read
 * that array. Edits arrive through setValueAt, which stores the string in tableData and, when a
 * profile is present, writes it to the matching Profile field by row index. Closing by the button
 * or by the window stops the cell editor before the dialog is hidden and disposed.
 */
package app.icu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import vv.data.Profile;

public class ProfileEditorDialog extends JDialog implements TableModel {

  /**
   * Null when the dialog is opened without a profile; all value cells then start as empty strings.
   */
  Profile profile;

  /**
   * Row i holds {property name, value}, and the row order must match the case numbers in
   * setValueAt.
   */
  String[][] tableData;
 
  String[] columnNames = {"Property", "Value"};
  
  Logger logger = Logger.getLogger("vv.backupsw");
  
  SettingCellEditor cellEditor ;
  
  MainWindow owner;

  public ProfileEditorDialog(MainWindow owner, boolean modal, Profile prof) {
    super(owner, modal);
    this.owner = owner;
    profile = prof;

    setTitle("Profile Editor");
    
    // Seven rows, indices 0 to 6, one per property; getRowCount returns 7 and setValueAt's switch
    // has a case for each.
    tableData = new String[7][2];
    
    // populate property names
    tableData[0][0] = "Name";
    tableData[1][0] = "Type";    
    tableData[2][0] = "Active";
    tableData[3][0] = "Source Host";
    tableData[4][0] = "Destination Host";
    tableData[5][0] = "Start Signal URL";
    tableData[6][0] = "End Signal URL";
    
    // populate initial values
    if (prof != null) {
      tableData[0][1] = prof.getName();
      tableData[1][1] = prof.getOperation();
      // Active is shown as the text "true" or "false", and setValueAt turns it back into a boolean
      // by a case-insensitive comparison with "true".
      tableData[2][1] = prof.isActive() ? "true" : "false";
      tableData[3][1] = prof.getSource().getHost();
      tableData[4][1] = prof.getDestination().getHost();
      tableData[5][1] = prof.getStartSignalURL();
      tableData[6][1] = prof.getEndSignalURL();
    } else {
      tableData[0][1] = "";    
      tableData[1][1] = "";    
      tableData[2][1] = "";    
      tableData[3][1] = "";    
      tableData[4][1] = "";    
      tableData[5][1] = "";    
      tableData[6][1] = "";    
    }
    
    // initComponents creates the table, so it must run before setModel and the column setup below.
    initComponents();
    
    // populate table 
    table.setModel(this);
    
    // Column 0 holds the fixed property names: its width is held between 110 and 300 pixels, and
    // it gets its own renderer in a darker blue.
    TableColumn col = table.getColumnModel().getColumn(0);
    
    col.setMinWidth(110);
    col.setMaxWidth(300);
    
    DefaultTableCellRenderer rend = new DefaultTableCellRenderer();
    rend.setFont(new Font("Dialog", 12, 1));
    rend.setForeground(Color.blue.darker());
    col.setCellRenderer(rend);
    
    col = table.getColumnModel().getColumn(1);
    col.setCellRenderer(new DefaultTableCellRenderer());
    
    // Only column 1 gets the SettingCellEditor, which fits isCellEditable allowing edits there
    // alone; closeDialog later calls stopCellEditing on this same instance.
    cellEditor = new SettingCellEditor();
    col.setCellEditor(cellEditor);
    
    // Runs after setModel(this), so getRowCount is 7: with a row height of 18 the preferred height
    // becomes 126 pixels.
    fitTableHeight(table);
    
    validate();
  }

  /**
   * Keeps the preferred width and sets the height to row height times row count, so the table is
   * as tall as its rows.
   */
  private void fitTableHeight(JTable table) {
    Dimension d = table.getPreferredSize();
    d.height  = table.getRowHeight()*table.getRowCount();
    table.setPreferredSize(d);
  }

  private void initComponents() {
    toggleButton = new JToggleButton();
    mainPanel = new JPanel();
    borderPanel = new JPanel();
    tablePanel = new JPanel();
    scrollPane = new JScrollPane();
    table = new JTable();
    buttonPanel = new JPanel();
    closeButton = new JButton();

    toggleButton.setText("jToggleButton1");
    // Closing through the window frame goes to the WindowEvent overload of closeDialog, which does
    // the same as the Close button.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        closeDialog(evt);
      }
    });

    mainPanel.setLayout(new GridBagLayout());

    mainPanel.setMinimumSize(new Dimension(394, 140));
    mainPanel.setPreferredSize(new Dimension(394, 180));
    borderPanel.setLayout(new GridBagLayout());

    borderPanel.setBorder(new EtchedBorder());
    borderPanel.setMinimumSize(new Dimension(300, 300));
    tablePanel.setLayout(new GridBagLayout());

    tablePanel.setMinimumSize(new Dimension(320, 90));
    tablePanel.setPreferredSize(new Dimension(300, 300));
    scrollPane.setPreferredSize(new Dimension(300, 300));
    // This empty DefaultTableModel is replaced when the constructor calls table.setModel(this).
    table.setModel(new DefaultTableModel(
      new Object [][] {
        {},
        {},
        {},
        {},
        {},
        {}
      },
      new String [] {

      }
    ));
    table.setMinimumSize(new Dimension(50, 50));
    table.setPreferredScrollableViewportSize(new Dimension(300, 300));
    table.setPreferredSize(new Dimension(300, 300));
    // This 18-pixel row height is what fitTableHeight multiplies by the row count.
    table.setRowHeight(18);
    scrollPane.setViewportView(table);

    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    tablePanel.add(scrollPane, gridBagConstraints1);

    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.fill = GridBagConstraints.BOTH;
    gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints11.weightx = 1.0;
    gridBagConstraints11.weighty = 1.0;
    borderPanel.add(tablePanel, gridBagConstraints11);

    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.fill = GridBagConstraints.BOTH;
    gridBagConstraints3.weightx = 1.0;
    gridBagConstraints3.weighty = 0.9;
    gridBagConstraints3.insets = new Insets(8, 8, 0, 8);
    mainPanel.add(borderPanel, gridBagConstraints3);

    buttonPanel.setLayout(new GridBagLayout());

    closeButton.setText("Close");
    closeButton.setMargin(new Insets(2, 2, 2, 2));
    closeButton.setMaximumSize(new Dimension(70, 26));
    closeButton.setMinimumSize(new Dimension(70, 26));
    closeButton.setPreferredSize(new Dimension(70, 26));
    closeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        closeDialog(evt);
      }
    });

    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.anchor = GridBagConstraints.EAST;
    gridBagConstraints4.weightx = 1.0;
    gridBagConstraints4.weighty = 1.0;
    gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
    buttonPanel.add(closeButton, gridBagConstraints4);

    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 1;
    gridBagConstraints5.fill = GridBagConstraints.BOTH;
    gridBagConstraints5.anchor = GridBagConstraints.SOUTH;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.weighty = 0.01;
    gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
    mainPanel.add(buttonPanel, gridBagConstraints5);

    getContentPane().add(mainPanel, BorderLayout.CENTER);

    pack();
  }
  
  /**
   * Stops the cell editor first, so an active edit is ended before the dialog is hidden and its
   * resources are released by dispose.
   */
  private void closeDialog(ActionEvent evt) {
    cellEditor.stopCellEditing();
    setVisible(false);
    dispose();
  }
  
  /** Closes the dialog */
  private void closeDialog(WindowEvent evt) {
    cellEditor.stopCellEditing();
    setVisible(false);
    dispose();
  }
 


  private JScrollPane scrollPane;
  private JPanel tablePanel;
  private JButton closeButton;
  private JPanel buttonPanel;
  private JPanel borderPanel;
  private JTable table;
  private JPanel mainPanel;
  private JToggleButton toggleButton;

  /** TableModel methods **/

  public void addTableModelListener(javax.swing.event.TableModelListener l) {
  }

  /**
   * Every cell is a String.
   */
  public Class getColumnClass(int columnIndex) {
    return String.class;
  }
    
  /**
   * Taken from the length of row 0, which is 2, so this needs tableData built, as the constructor
   * does before setModel.
   */
  public int getColumnCount() {
    return tableData[0].length;
  }

  public String getColumnName(int columnIndex) {
    return columnNames[columnIndex];
  }

  public int getRowCount() { 
    return tableData.length; 
  }
    
  /**
   * No range check: an index outside the 7×2 array throws ArrayIndexOutOfBoundsException.
   */
  public Object getValueAt(int rowIndex, int columnIndex) {
    return tableData[rowIndex][columnIndex];
   }

  /**
   * Column 0, the names, is read-only; every value cell is editable.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    if (columnIndex == 0) return false;
    return true;
  }

  public void removeTableModelListener(javax.swing.event.TableModelListener l) {
  }

  /**
   * Casts to String, so an editor that supplies another type fails with ClassCastException. The
   * cell is updated before the profile check, so the table shows the new text even when the
   * Profile is not changed.
   */
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    tableData[rowIndex][columnIndex] = (String)aValue;
    // With no profile the edit stays in the table alone.
    if (profile == null) return;
    
    switch (rowIndex) {
    case 0:
      profile.setName((String)aValue);
      break;
    case 1:
      // The operation changes only if at least one other profile in the app model shares the
      // profile's current operation; the same operation again is no change.
      if (!profile.getOperation().equals(aValue) && canChangeOperation(profile.getOperation()))
        profile.setOperation((String)aValue);
      break;
    case 2:
      // Any text other than "true" in any letter case, such as "yes", sets active to false.
      profile.setActive(((String)aValue).toLowerCase().equals("true"));
      break;
    case 3:
      profile.getSource().setHost((String)aValue);
      break;
    case 4:
      profile.getDestination().setHost((String)aValue);
      break;
    case 5:
      profile.setStartSignalURL((String)aValue);
      break;
    case 6:
      profile.setEndSignalURL((String)aValue);
      break;
    // Not reached with the seven rows built in the constructor.
    default:
      logger.severe("Row " + rowIndex + " not known");
    }

  }
  
  /**
   * Counts how many of the current user's profiles have operation val. With profiles "backup",
   * "backup" and "restore", val "backup" gives 2 and returns true, while "restore" gives 1, shows
   * an error dialog and returns false.
   */
  private boolean canChangeOperation(String val) {
    List profiles = AppController.getAppModel().getUser().getProfile();
    int count=0;
    int pC = profiles.size();
    for (int i=0; i<pC; i++) {
      if (((Profile)profiles.get(i)).getOperation().equals(val))
        count++;
    }
    
    if (count <= 1) {
      JOptionPane.showMessageDialog(this, "Cannot change the only operation of this type - " + val, "Cannot Change", JOptionPane.ERROR_MESSAGE);
      return false;
    } else {
      return true;
    }
  }

}
