/*
 * Swing tests of the profile table and its profile dialog. They check that adding, editing and
 * deleting profiles changes the store and the profile boxes of the sync, archive and transfer
 * views. start gives the three stored profiles a saved source and destination and builds all three
 * views before any test runs. The static fields and the user data are shared by every test, so a
 * profile one test adds stays for the next. The dialog helpers here (press, close, message,
 * viewProfiles) are also used by HostsTest and OptionsAndHelpTest.
 */
package app.icu;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import vv.data.ObjectFactory;
import vv.data.PathType;
import vv.data.Profile;

public class ProfilesTest {

    static MainWindow window;
    static ConfigStore store;
    static JTable table;
    static File folder;

    /** The main window with all three views built; each profile has a saved source and destination. */
    @BeforeClass
    public static void start() throws Exception {
        AppFixture.settings();
        store = AppFixture.model();
        // The documents folder becomes the source of each of the first three profiles, and the
        // fixture directory becomes their destination.
        folder = new File(AppFixture.dir, "documents");
        folder.mkdir();
        for (int i = 0; i < 3; i++) {
            Profile profile = profile(i);
            profile.getSource().getPath().add(AppFixture.path(folder));
            profile.getDestination().setPath(AppFixture.path(AppFixture.dir));
        }
        window = AppFixture.window();
        // The refresh timer is cancelled so its scheduled tasks do not run during the tests.
        window.refreshTimer.cancel();
        final JTabbedPane tabs = (JTabbedPane)AppFixture.field(window, "tabs");
        for (int i = 1; i <= 3; i++) {
            final int tab = i;
            // Tabs 1 to 3 are selected one by one on the event thread, and the code then waits
            // until the archive and transfer views exist, so tests can read their boxes.
            SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tab));
        }
        AppFixture.waitFor("the views", () -> window.archiveView != null && window.transferView != null);
        table = (JTable)AppFixture.field(window, "profileTable");
    }

    @Test
    public void plusMakesAProfileTheViewsOfItsTypeListAndANameInUseIsRefused() throws Throwable {
        final String[] refusal = new String[1];
        // The second dialog reuses the name: its OK brings up the refusal, which the third answer
        // reads and dismisses, and Cancel then leaves that dialog.
        AppFixture.Answers answers = AppFixture.answer(
            d -> { edit(d, 0, "Photos"); edit(d, 1, ConfigStore.OPERATION_BACKUP); press(d, "OK"); },
            d -> { edit(d, 0, "Photos"); press(d, "OK"); press(d, "Cancel"); },
            d -> { refusal[0] = message(d); press(d, "OK"); });
        AppFixture.press(button("newProfileButton"));
        AppFixture.press(button("newProfileButton"));
        answers.done();

        // Exactly one profile is named Photos, so the refused dialog added nothing.
        assertEquals(1, count(names(store.getUser().getProfile()), "Photos"));
        assertEquals("Profile name Photos already exists", refusal[0]);
        // A backup profile appears in the archive view only.
        assertTrue(viewProfiles(window.archiveView, "profileCombo").contains("Photos"));
        assertFalse(viewProfiles(window.syncView, "profileBox").contains("Photos"));
        assertFalse(viewProfiles(window.transferView, "profileBox").contains("Photos"));
    }

    @Test
    public void editAndADoubleClickEditTheProfileAndEveryViewFollows() throws Throwable {
        Profile profile = add("Music", ConfigStore.OPERATION_TRANSFER);
        AppFixture.Answers answers = AppFixture.answer(
            d -> { edit(d, 2, "true"); press(d, "Close"); },
            d -> { edit(d, 0, "Songs"); edit(d, 1, ConfigStore.OPERATION_SYNC); press(d, "Close"); });
        select("Music");
        AppFixture.press(button("editProfileButton"));
        assertTrue(profile.isActive());
        select("Music");
        // A MOUSE_CLICKED event with a click count of 2, sent on the event thread, acts as the
        // double click that opens the dialog.
        SwingUtilities.invokeAndWait(() -> table.dispatchEvent(
            new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false)));
        answers.done();

        assertEquals("Songs", profile.getName());
        assertEquals(ConfigStore.OPERATION_SYNC, profile.getOperation());
        assertTrue(viewProfiles(window.syncView, "profileBox").contains("Songs"));
        // After the type change the profile is listed only by the sync view, under its new name.
        assertFalse(viewProfiles(window.transferView, "profileBox").contains("Songs"));
        assertFalse(viewProfiles(window.transferView, "profileBox").contains("Music"));
    }

    @Test
    public void deleteRemovesAProfileButNotTheLastOfItsOperationNorWhenTheConfirmationIsClosed() throws Throwable {
        add("Spare", ConfigStore.OPERATION_TRANSFER);
        // The transfer view is refreshed by hand so it lists Spare before deletion; the checked
        // exception is wrapped because the lambda passed to invokeAndWait cannot throw it.
        SwingUtilities.invokeAndWait(() -> {
            try {
                window.transferView.refreshProfiles();
            }
            catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        assertTrue(viewProfiles(window.transferView, "profileBox").contains("Spare"));
        final String[] refusal = new String[1];
        // The answers match the presses in order: closing the first confirmation keeps Spare, Yes
        // deletes it, and the third press brings only the refusal.
        AppFixture.Answers answers = AppFixture.answer(
            d -> close(d),
            d -> press(d, "Yes"),
            d -> { refusal[0] = message(d); press(d, "OK"); });
        select("Spare");
        AppFixture.press(button("deleteProfileButton"));
        assertTrue(names(store.getUser().getProfile()).contains("Spare"));
        select("Spare");
        AppFixture.press(button("deleteProfileButton"));
        // The profile named like the transfer operation is the last one of that type once Spare is
        // gone.
        select(ConfigStore.OPERATION_TRANSFER);
        AppFixture.press(button("deleteProfileButton"));
        answers.done();

        List names = names(store.getUser().getProfile());
        assertFalse(names.contains("Spare"));
        assertFalse(viewProfiles(window.transferView, "profileBox").contains("Spare"));
        assertTrue(names.contains(ConfigStore.OPERATION_TRANSFER));
        assertEquals("Cannot delete the last Profile for the operation type " + ConfigStore.OPERATION_TRANSFER, refusal[0]);
    }

    /**
     * The views reloaded after an edit keep what each profile has selected; picking the type a
     * profile has, the last of its operation, is no change and meets no refusal.
     */
    @Test
    public void anEditThatChangesNothingKeepsEveryProfilesSelection() throws Throwable {
        AppFixture.Answers answers = AppFixture.answer(
            d -> { edit(d, 1, ConfigStore.OPERATION_TRANSFER); press(d, "Close"); });
        select(ConfigStore.OPERATION_TRANSFER);
        AppFixture.press(button("editProfileButton"));
        answers.done();

        for (int i = 0; i < 3; i++) {
            // Each profile's saved source and destination paths must survive the views being
            // reloaded.
            assertEquals(folder.getPath(), ((PathType)profile(i).getSource().getPath().get(0)).getFilePath());
            assertEquals(AppFixture.dir.getPath(), profile(i).getDestination().getPath().getFilePath());
        }
        assertEquals(ConfigStore.OPERATION_TRANSFER, profile(2).getOperation());
        // The sync view's source tree must still show its selection.
        assertEquals(1, window.syncView.sourceTreeView.getTree().getSelectionCount());
    }

    /** Cancelling an edit of the Type row gives back the type the edit began with. */
    @Test
    public void cancellingAnEditKeepsTheType() throws Exception {
        final SettingCellEditor editor = new SettingCellEditor();
        // A separate two-row table holds the editor, so nothing in the window is touched.
        final JTable cells = new JTable(new Object[][] { { "Name", "x" }, { "Type", ConfigStore.OPERATION_BACKUP } },
                                        new Object[] { "Property", "Value" });
        cells.getColumnModel().getColumn(1).setCellEditor(editor);
        SwingUtilities.invokeAndWait(() -> {
            cells.editCellAt(1, 1);
            ((JComboBox)cells.getEditorComponent()).setSelectedItem(ConfigStore.OPERATION_TRANSFER);
            // The combo box is moved to another type before the cancel, so the test can see the
            // old value come back.
            editor.cancelCellEditing();
        });
        assertEquals(ConfigStore.OPERATION_BACKUP, editor.getCellEditorValue());
    }

    // ---- what the user does

    static AbstractButton button(String name) throws Exception {
        return (AbstractButton)AppFixture.field(window, name);
    }

    static void select(String profileName) throws Exception {
        // The row is the profile's position in the store list, which assumes the table lists
        // profiles in store order.
        final int row = names(store.getUser().getProfile()).indexOf(profileName);
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
    }

    /** Types or picks the value of a row of a profile dialog's table, as a click on the cell starts it. */
    static void edit(JDialog dialog, int row, String value) {
        JTable cells = AppFixture.find(dialog, JTable.class, null);
        // Column 1 holds the value; its editor is either a text field or a combo box, and the
        // value is set in whichever one opens.
        cells.editCellAt(row, 1);
        Component editor = cells.getEditorComponent();
        if (editor instanceof JTextField)
            ((JTextField)editor).setText(value);
        else
            ((JComboBox)editor).setSelectedItem(value);
    }

    static void press(JDialog dialog, String label) {
        // The first button with this label is clicked.
        AppFixture.find(dialog, AbstractButton.class, label).doClick();
    }

    /** Closes the dialog with its window's close button, answering nothing. */
    static void close(JDialog dialog) {
        // A WINDOW_CLOSING event acts as the window's close button.
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
    }

    static String message(JDialog dialog) {
        // String.valueOf is used because the pane's message is an Object.
        return String.valueOf(AppFixture.find(dialog, JOptionPane.class, null).getMessage());
    }

    // ---- what there is

    static Profile profile(int index) {
        return (Profile)store.getUser().getProfile().get(index);
    }

    static Profile add(String name, String operation) throws Exception {
        ObjectFactory factory = new ObjectFactory();
        Profile profile = factory.createProfile();
        profile.setName(name);
        profile.setOperation(operation);
        profile.setSource(factory.createSource());
        // The new profile uses profile 0's source host for both ends, so it refers to a host that
        // exists.
        profile.getSource().setHost(profile(0).getSource().getHost());
        profile.setDestination(factory.createDestination());
        profile.getDestination().setHost(profile(0).getSource().getHost());
        store.getUser().getProfile().add(profile);
        // The table model is told its data changed, on the event thread, so select can find the
        // new row.
        SwingUtilities.invokeAndWait(() -> ((ProfileTableModel)table.getModel()).fireTableDataChanged());
        return profile;
    }

    static List names(List profiles) {
        return ProfileHelper.getProfileNames(profiles);
    }

    static List viewProfiles(Object view, String comboName) throws Exception {
        // Any combo box of any view can be read here by its field name; the items come back in box
        // order.
        JComboBox combo = (JComboBox)AppFixture.field(view, comboName);
        List names = new ArrayList();
        for (int i = 0; i < combo.getItemCount(); i++)
            names.add(combo.getItemAt(i));
        return names;
    }

    /**
     * Counts entries equal to the name; a null name would throw.
     */
    static int count(List names, String name) {
        int count = 0;
        for (Object each : names)
            if (name.equals(each))
                count++;
        return count;
    }
}
