/*
 * Provides an editor for creating a new profile, in which the dialog serves as the table model for
 * its own name/value table. The constructor builds a `Profile` with default values through the
 * JAXB `ObjectFactory` and copies its fields into a 7x2 string grid, one row per property. The
 * value column is edited through `SettingCellEditor`, and the `TableModel` methods read and write
 * the grid directly. OK commits any open edit, rejects a name that already exists, copies the grid
 * back into the profile by row index and adds it to the shared `ProfileTableModel`. Cancel and
 * closing the window discard the profile.
 */
package app.icu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.xml.bind.JAXBException;

import app.common.Util;
import vv.data.Destination;
import vv.data.Profile;
import vv.data.Source;

/**
 * Registering a listener on this model does nothing, so no `TableModelEvent` is ever sent from it.
 */
public class ProfileDialog extends javax.swing.JDialog implements javax.swing.table.TableModel {

    /**
     * Null only when `createProfile` itself fails; a failure after that leaves a partly filled
     * profile.
     */
    Profile profile;
    /**
     * Column 0 holds the property label and column 1 its value. `saveProfile` relies on the row
     * order 0 Name, 1 Type, 2 Active, 3 Source Host, 4 Destination Host, 5 Start Signal URL, 6 End
     * Signal URL.
     */
    String[][] cells;
    String[] columnNames = {"Property", "Value"};
    /**
     * The list model that receives the saved profile and is told to refresh.
     */
    ProfileTableModel profileModel;

    Logger log = Logger.getLogger("vv.backupsw");

    /**
     * Replaced in the constructor by the editor installed on the value column, so `cancelEdit`,
     * `saveProfile` and `closeWindow` act on the editor actually in use.
     */
    SettingCellEditor cellEditor = new SettingCellEditor();
    
    /** Creates new form ProfileDialog */
    public ProfileDialog(java.awt.Frame parent, boolean modal, ProfileTableModel profileModel) throws Exception {
        super(parent, modal);
        this.profileModel = profileModel;
        vv.data.ObjectFactory factory = new vv.data.ObjectFactory();
        try {
            profile = factory.createProfile();
            profile.setActive(false);
            profile.setName("New Profile");
            // Both signal URLs start as null, so rows 5 and 6 show no value until edited.
            profile.setStartSignalURL(null);
            profile.setEndSignalURL(null);
            profile.setOperation(ConfigStore.DEFAULT_OPERATION);
            Source source = factory.createSource();
            // Source and destination hosts both default to the local host's name.
            source.setHost(Util.findLocalHost().getName());
            profile.setSource(source);
            Destination dest = factory.createDestination();
            dest.setHost(Util.findLocalHost().getName());
            profile.setDestination(dest);
        }
        catch (JAXBException ex) {
            log.severe("Could not create vv.data.Profle");
            ex.printStackTrace();
        }
        setTitle("Profile Editor");
        // Seven properties by two columns; `getColumnCount` reads the 2 from the first row.
        cells = new String[7][2];
        cells[0][0] = "Name";
        cells[1][0] = "Type";
        cells[2][0] = "Active";
        cells[3][0] = "Source Host";
        cells[4][0] = "Destination Host";
        cells[5][0] = "Start Signal URL";
        cells[6][0] = "End Signal URL";
        if (profile != null) {
        cells[0][1] = profile.getName();
        cells[1][1] = profile.getOperation();
        // The flag is shown as the text "true" or "false", and `saveProfile` parses it back
        // without regard to case.
        cells[2][1] = profile.isActive() ? "true" : "false";
        cells[3][1] = profile.getSource().getHost();
        cells[4][1] = profile.getDestination().getHost();
        cells[5][1] = profile.getStartSignalURL();
        cells[6][1] = profile.getEndSignalURL();
        } else {
          cells[0][1] = "";
          cells[1][1] = "";
          cells[2][1] = "";
          cells[3][1] = "";
          cells[4][1] = "";
          cells[5][1] = "";
          cells[6][1] = "";
        }
        initComponents();
        // Replaces the empty placeholder model installed by `initComponents` with this dialog's
        // own grid.
        table.setModel(this);
        TableColumn nameColumn = table.getColumnModel().getColumn(0);
        TableColumn valueColumn = table.getColumnModel().getColumn(1);
        nameColumn.setMinWidth(110);
        nameColumn.setMaxWidth(300);
        DefaultTableCellRenderer nameRenderer = new DefaultTableCellRenderer();
        DefaultTableCellRenderer valueRenderer = new DefaultTableCellRenderer();
        nameRenderer.setFont(new Font("Dialog", 12, 1));
        nameRenderer.setForeground(Color.BLUE.darker());
        nameColumn.setCellRenderer(nameRenderer);
        valueColumn.setCellRenderer(valueRenderer);
        cellEditor = new SettingCellEditor();
        valueColumn.setCellEditor(cellEditor);
        // Must run after `setModel`, since the height is computed from the row count of this
        // model.
        fitTableHeight(table);
        validate();
    }
    
    /**
     * Sizes the table to exactly its rows while keeping the preferred width. For example, 18 px
     * times 7 rows gives 126 px, replacing the 300 px preferred height set in `initComponents`.
     */
    private void fitTableHeight(JTable table) {
      Dimension dim = table.getPreferredSize();
      dim.height = table.getRowHeight() * table.getRowCount(); 
      table.setPreferredSize(dim);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        toggleButton = new javax.swing.JToggleButton();
        contentPanel = new javax.swing.JPanel();
        tableBorderPanel = new javax.swing.JPanel();
        tableViewPanel = new javax.swing.JPanel();
        tableScroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        footerPanel = new javax.swing.JPanel();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        toggleButton.setText("jToggleButton1");

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeWindow(evt);
            }
        });

        contentPanel.setLayout(new java.awt.GridBagLayout());

        contentPanel.setMinimumSize(new java.awt.Dimension(394, 140));
        contentPanel.setPreferredSize(new java.awt.Dimension(394, 180));
        tableBorderPanel.setLayout(new java.awt.GridBagLayout());

        tableBorderPanel.setBorder(new javax.swing.border.EtchedBorder());
        tableBorderPanel.setMinimumSize(new java.awt.Dimension(300, 300));
        tableViewPanel.setLayout(new java.awt.GridBagLayout());

        tableViewPanel.setMinimumSize(new java.awt.Dimension(320, 90));
        tableViewPanel.setPreferredSize(new java.awt.Dimension(300, 300));
        tableScroll.setPreferredSize(new java.awt.Dimension(300, 300));
        table.setModel(new javax.swing.table.DefaultTableModel(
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
        table.setMinimumSize(new java.awt.Dimension(50, 50));
        table.setPreferredScrollableViewportSize(new java.awt.Dimension(300, 300));
        table.setPreferredSize(new java.awt.Dimension(300, 300));
        // This row height is the one multiplied by the row count in `fitTableHeight`.
        table.setRowHeight(18);
        tableScroll.setViewportView(table);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        tableViewPanel.add(tableScroll, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        tableBorderPanel.add(tableViewPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.9;
        gridBagConstraints.insets = new java.awt.Insets(8, 8, 0, 8);
        contentPanel.add(tableBorderPanel, gridBagConstraints);

        footerPanel.setLayout(new java.awt.GridBagLayout());

        okButton.setText("OK");
        okButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        okButton.setMaximumSize(new java.awt.Dimension(70, 26));
        okButton.setMinimumSize(new java.awt.Dimension(70, 26));
        okButton.setPreferredSize(new java.awt.Dimension(70, 26));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveProfile(evt);
            }
        });

        buttonPanel.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        cancelButton.setMaximumSize(new java.awt.Dimension(70, 26));
        cancelButton.setMinimumSize(new java.awt.Dimension(70, 26));
        cancelButton.setPreferredSize(new java.awt.Dimension(70, 26));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelEdit(evt);
            }
        });

        buttonPanel.add(cancelButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        footerPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.01;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        contentPanel.add(footerPanel, gridBagConstraints);

        getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

        pack();
    }

  
  private void cancelEdit(ActionEvent evt) {
          // Drops any value still being typed, and the profile is never added to `profileModel`.
          cellEditor.cancelCellEditing();
          setVisible(false);
          dispose();
  }                                          
    
  private void saveProfile(ActionEvent evt) {
          // Must come before the grid is read, because stopping the edit writes the typed value in
          // through `setValueAt`.
          cellEditor.stopCellEditing();    // save anything in the cell that's being edited.
          String name = (String)this.getValueAt(0, 1);
          try {
            // succeeds only when a profile with this name already exists
            Util.findProfile(name);
            JOptionPane.showMessageDialog(this, "Profile name " + name + " already exists", "Duplicate Name", JOptionPane.ERROR_MESSAGE);
            return;
          } catch (Exception ex) {
          profile.setName((String)this.getValueAt(0, 1));
          profile.setOperation((String)this.getValueAt(1, 1));
          // Only "true" in any letter case sets the flag; any other text, such as "yes", saves it
          // as false.
          profile.setActive(((String)this.getValueAt(2, 1)).toLowerCase().equals("true"));
          try {
            // New `Source` and `Destination` objects replace the ones built in the constructor,
            // carrying only the edited host names.
            vv.data.ObjectFactory factory = new vv.data.ObjectFactory();
            Source source = factory.createSource();
            source.setHost((String)this.getValueAt(3, 1));
            profile.setSource(source);
            Destination dest = factory.createDestination();
            dest.setHost((String)this.getValueAt(4, 1));
            profile.setDestination(dest);
          } catch (JAXBException ex1) {
            log.severe("Could not create Source or Destination");
            // On failure the dialog stays open and nothing is added.
            return;
          }              
          profile.setStartSignalURL((String)this.getValueAt(5, 1));
          profile.setEndSignalURL((String)this.getValueAt(6, 1));
          profileModel.addProfile(profile);
          // A structure change makes the tables built on `profileModel` rebuild their columns and
          // rows, so the new profile shows up.
          profileModel.fireTableStructureChanged();
          setVisible(false);
          dispose();
        }
        return;
    }
    
    /** Close the dialog. */
    private void closeWindow(java.awt.event.WindowEvent evt) {
        // Commits any open edit into the grid, but the profile is not saved or added, so closing
        // the window acts as a cancel.
        cellEditor.stopCellEditing();
        setVisible(false);
        dispose();
        
    }
    
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JPanel footerPanel;
    private javax.swing.JButton okButton;
    private javax.swing.JTable table;
    private javax.swing.JPanel tableBorderPanel;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JPanel tableViewPanel;
    private javax.swing.JToggleButton toggleButton;

 // Inherited Interface methods
    public void addTableModelListener(javax.swing.event.TableModelListener tableModelListener) {
    }
    
    /**
     * Every column is declared as `String`, matching the `String` grid.
     */
    public Class getColumnClass(int columnIndex) {
        return String.class;
        
    }
    
    public int getColumnCount() {
        return cells[0].length;
    }
    
    public String getColumnName(int column) {
        return columnNames[column];
    }
    
    /**
     * Always 7, the size set in the constructor.
     */
    public int getRowCount() {
        return cells.length;
    }
    
    public Object getValueAt(int row, int col) {
        return cells[row][col];
    }
    
    /**
     * Only the value column can be edited; the property labels are fixed.
     */
    public boolean isCellEditable(int row, int col) {
        if (col == 0) return false;
        else return true;
    }
    
    public void removeTableModelListener(javax.swing.event.TableModelListener tableModelListener) {
    }
    
    public void setValueAt(Object value, int row, int col) {
        // A value that is not a `String` fails this cast with a `ClassCastException`.
        cells[row][col] = (String)value;
    }
    
}
