/*
 * Supplies a different editor per table row: row 1 picks one of the three ConfigStore types, row 2
 * a false/true choice, row 3 a host name from the current user, and every other row gets a plain
 * text field. getTableCellEditorComponent records the row and the starting value;
 * getCellEditorValue, stopCellEditing and cancelCellEditing then act on the same editor, so the
 * shared row field ties these calls together.
 */
package app.icu;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import vv.data.User;

public class SettingCellEditor extends AbstractCellEditor implements TableCellEditor {
    JTextField textEditor = new JTextField();
    /**
     * The combos are built once and reused for every edit; only the host combo is refilled each
     * time.
     */
    JComboBox typeCombo = new JComboBox(), boolCombo = new JComboBox(), hostCombo = new JComboBox();
    String value = "";
    /**
     * Starts at -1, which falls to the text-field branch in every switch until an edit begins.
     */
    int row = -1;

    public SettingCellEditor() {
        boolCombo.addItem("false");
        boolCombo.addItem("true");
        typeCombo.addItem(ConfigStore.PRIMARY_TYPE);
        typeCombo.addItem(ConfigStore.SECONDARY_TYPE);
        typeCombo.addItem(ConfigStore.TERTIARY_TYPE);
    }
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The editor is chosen by the row being edited
        this.row = row;

        this.value = (String)value;
        User user = AppController.getAppModel().getUser();
        
        switch(row) {
            case 1:
                typeCombo.setSelectedItem(value);
                return typeCombo;
            case 2:
                // Any value other than exactly false selects true at index 1.
                if (((String)value).equals("false")) 
                    boolCombo.setSelectedIndex(0);
                else
                    boolCombo.setSelectedIndex(1);
                return boolCombo;
            case 3:
                List hosts = user.getHost();
                vv.data.Host host;
                String name;
                int index = -1;
                
                // The list is rebuilt on every edit so added or renamed hosts appear; if the
                // current value matches no name, the combo keeps the first added name selected.
                hostCombo.removeAllItems();
                for (int j=0; j<hosts.size(); j++) {
                    host = (vv.data.Host)hosts.get(j);
                    name = host.getName();
                    hostCombo.addItem(name);
                    if (name.equals(value)) {
                        index = j;
                    }
                }
                if (index != -1) {
                    hostCombo.setSelectedIndex(index);
                }
                return hostCombo;
                
            default :
                textEditor.setText((String)value);
                return textEditor;
        }
    }

    /**
     * Resets the editor to the value captured when editing began, then notifies listeners; on row
     * 3, a value no longer in the host list leaves the selection unchanged.
     */
    public void cancelCellEditing() {
        // abandon the changes and use the originally selected item
        switch(row) {
            case 1:
                typeCombo.setSelectedItem(value);
                break;
            case 2:
                if (value.equals("false"))
                    boolCombo.setSelectedIndex(0);
                else
                    boolCombo.setSelectedIndex(1);
                break;
            case 3:
                List hosts = AppController.getAppModel().getUser().getHost();
                int index = -1;
                vv.data.Host host;
                
                for (int j=0; j<hosts.size(); j++) {
                    host = (vv.data.Host)hosts.get(j);
                    if (host.getName().equals(value)) {
                        index = j;
                    }
                }
                if (index != -1) {
                    hostCombo.setSelectedIndex(index);
                }
                break;
            default :
                textEditor.setText(value);
        }
        fireEditingCanceled();
    }

    /**
     * Reads the live component rather than the value field, so it reflects the choice even before
     * stopCellEditing runs.
     */
    public Object getCellEditorValue() {
        // return the selected item of the appropriate editor
        switch(row) {
            case 1:
                return typeCombo.getSelectedItem();
            case 2:
                return boolCombo.getSelectedItem();
            case 3:
                return hostCombo.getSelectedItem();
            default :
                return textEditor.getText();
        }
    }

    /**
     * Copies the chosen item into the value field and always returns true, so no input is rejected
     * here.
     */
    public boolean stopCellEditing() {
        // grab the value from the appropriate editor
        switch(row) {
            case 1:
                value = (String)typeCombo.getSelectedItem();
                break;
            case 2:
                value = (String)boolCombo.getSelectedItem();
                break;
            case 3:
                value = (String)hostCombo.getSelectedItem();
                break;
            default :
                value = textEditor.getText();
        }
        fireEditingStopped();
        return true;
    }
}
