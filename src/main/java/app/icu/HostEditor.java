/*
 * A dialog that shows a host's name, type and network status as a two-column table, and serves as
 * that table's model over a 3×2 string array. The constructor fills the array, builds the widgets
 * in initComponents with a placeholder model, then installs itself as the model and sets the
 * column widths and renderers. Edits to the value column change only the array; the host object is
 * not updated. The Close button and the window's close control both hide and dispose the dialog.
 */
package app.icu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import vv.data.Host;

/**
 * This dialog can be used to edit specific data associated with a host
 */

public class HostEditor extends JDialog implements TableModel {
  Host host;
  String[][] data;
  /**
   * Headers returned by getColumnName for columns 0 and 1.
   */
  String[] columnNames = { "Property", "Value"};
  private JTable table;
  private JScrollPane scrollPane;
  private JPanel tablePanel;
  private JPanel buttonPanel;
  private JPanel tableBorderPanel;
  private JPanel mainPanel;
  private JToggleButton toggleButton;
  private JButton closeButton;

  /** Creates new form HostEditor */
  public HostEditor(Frame parent, boolean modal, Host host) {
    super(parent, modal);
    this.host = host;

    setTitle("Host Editor");

    // Three fixed rows: column 0 holds the labels, column 1 the host's values.
    data = new String[3][2];
    data[0][0] = "Name";
    data[1][0] = "Type";
    data[2][0] = "Network Status";

    // With no host, every value cell is an empty string, so getValueAt still returns text for all
    // six cells.
    if (host != null) {
      data[0][1] = host.getName();
      data[1][1] = host.getType();
      data[2][1] = host.getNetworkStatus();
    }
    else {
      data[0][1] = "";
      data[1][1] = "";
      data[2][1] = "";
    }

    initComponents();

    // This must come after initComponents, which creates the table. It replaces the placeholder
    // model, and the column lookups below depend on this model's two columns.
    table.setModel(this);

    TableColumn column1 = table.getColumnModel().getColumn(0);
    TableColumn column2 = table.getColumnModel().getColumn(1);

    // Only the label column gets width limits; the value column takes the remaining width.
    column1.setMinWidth(110);
    column1.setMaxWidth(300);

    DefaultTableCellRenderer nameRenderer = new DefaultTableCellRenderer();
    DefaultTableCellRenderer valueRenderer = new DefaultTableCellRenderer();

    nameRenderer.setFont(new Font("Dialog", 12, 1));
    nameRenderer.setForeground(Color.blue.darker());

    column1.setCellRenderer(nameRenderer);
    column2.setCellRenderer(valueRenderer);
    fitTableHeight(table);

    this.validate();
  }

  private void fitTableHeight(JTable table) {
    Dimension d = table.getPreferredSize();
    // The table's preferred height is set to exactly its rows: 18 pixels per row × 3 rows = 54,
    // replacing the 300 set in initComponents.
    d.height = table.getRowHeight() * table.getRowCount();
    table.setPreferredSize(d);
  }

  private void initComponents() {
    GridBagConstraints grid;

    toggleButton = new JToggleButton();
    mainPanel = new JPanel();
    tableBorderPanel = new JPanel();
    tablePanel = new JPanel();
    scrollPane = new JScrollPane();
    table = new JTable();
    buttonPanel = new JPanel();
    closeButton = new JButton();
    toggleButton.setText("jToggleButton1");
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        hideDialog(evt);
      }
    });

    mainPanel.setLayout(new GridBagLayout());
    mainPanel.setMinimumSize(new Dimension(394, 140));
    mainPanel.setPreferredSize(new Dimension(394, 180));
    tableBorderPanel.setLayout(new GridBagLayout());
    tableBorderPanel.setBorder(new EtchedBorder());
    tableBorderPanel.setMinimumSize(new Dimension(300, 300));
    tablePanel.setLayout(new GridBagLayout());
    tablePanel.setMinimumSize(new Dimension(320, 90));
    tablePanel.setPreferredSize(new Dimension(300, 300));
    scrollPane.setPreferredSize(new Dimension(300, 300));
    // Placeholder model with six empty rows and no columns; the constructor replaces it.
    table.setModel(new DefaultTableModel(
      new Object[][] {
      new Object[0],
      new Object[0],
      new Object[0],
      new Object[0],
      new Object[0],
      new Object[0]
    },
      new String[0]
        )
    );
    table.setMinimumSize(new Dimension(50, 50));
    table.setPreferredScrollableViewportSize(new Dimension(300, 300));
    table.setPreferredSize(new Dimension(300, 300));
   // fitTableHeight uses this row height.
   table.setRowHeight(18);
    scrollPane.setViewportView(table);

    grid = new GridBagConstraints();
    grid.fill = java.awt.GridBagConstraints.BOTH;
    grid.weightx = 1;
    grid.weighty = 1;
    tablePanel.add(scrollPane, grid);

    grid = new GridBagConstraints();
    grid.fill = java.awt.GridBagConstraints.BOTH;
    grid.anchor = java.awt.GridBagConstraints.NORTHWEST;
    grid.weightx = 1;
    grid.weighty = 1;
    tableBorderPanel.add(tablePanel, grid);

    grid = new GridBagConstraints();
    grid.gridx = 0;
    grid.gridy = 0;
    grid.fill = java.awt.GridBagConstraints.BOTH;
    grid.weightx = 1;
    // The weights 0.9 here and 0.01 for the button panel give almost all extra height to the table
    // area.
    grid.weighty = 0.9;
    grid.insets = new java.awt.Insets(8, 8, 0, 8);
    mainPanel.add(tableBorderPanel, grid);

    buttonPanel.setLayout(new GridBagLayout());

    closeButton.setText("Close");
    closeButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    closeButton.setMaximumSize(new Dimension(70, 26));
    closeButton.setMinimumSize(new Dimension(70, 26));
    closeButton.setPreferredSize(new Dimension(70, 26));
    // The button and the window listener go through the two hideDialog overloads, chosen by event
    // type; both do the same thing.
    closeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        hideDialog(evt);
      }
    });

    grid = new GridBagConstraints();
    grid.anchor = java.awt.GridBagConstraints.EAST;
    grid.weightx = 1;
    grid.weighty = 1;
    grid.insets = new java.awt.Insets(4, 4, 4, 4);
    buttonPanel.add(closeButton, grid);

    grid = new GridBagConstraints();
    grid.gridx = 0;
    grid.gridy = 1;
    grid.fill = java.awt.GridBagConstraints.BOTH;
    grid.anchor = java.awt.GridBagConstraints.SOUTH;
    grid.weightx = 1;
    grid.weighty = 0.01;
    grid.insets = new java.awt.Insets(4, 4, 4, 4);
    mainPanel.add(buttonPanel, grid);

    getContentPane().add(mainPanel, "Center");

    pack();
  }

  private void hideDialog(ActionEvent event) {
    setVisible(false);
    dispose();
  }

  /** Closes the dialog */
  private void hideDialog(WindowEvent event) {
    setVisible(false);
    dispose();
  }



  // TableModel implementatioin

  public void addTableModelListener(TableModelListener l) {
  }

  public Class getColumnClass(int columnIndex) {
    return String.class;
  }

  public int getColumnCount() {
    // The column count comes from the first row's length, which is 2.
    return data[0].length;
  }

  // return header column name
  public String getColumnName(int col) {
    return columnNames[col];
  }

  // return number of rows
  public int getRowCount() {
    return data.length;
  }

  // return value in the indicated cell
  public Object getValueAt(int row, int col) {
    return data[row][col];
  }

  // return true for value column
  public boolean isCellEditable(int row, int col) {
    // Only the value column (index 1) can be edited; the labels stay fixed.
    if (col == 0)
      return false;
    return true;
  }

  public void removeTableModelListener(TableModelListener l) {
  }

  // set value at the indicated cell
  public void setValueAt(Object value, int row, int col) {
    // Writes into the backing array only; the cast requires a String value.
    data[row][col] = (String)value;
  }

}
