/*
 * Swing tests of the host table in the main window, run against the shared fixture's store, test
 * server and window. Each test presses buttons or edits cells on the event thread, uses queued
 * answers to handle the dialogs this brings up, and then checks the store's host list and the sync
 * view's host boxes. The static fields are set once in start and shared by every test. Hosts one
 * test adds stay for the next test, so tests find hosts by object or by name; only row 0, the
 * local host, is used as a fixed row.
 */
package app.icu;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import app.common.AppProperties;
import vv.data.ObjectFactory;

public class HostsTest {

    /**
     * The window, store and host table that start sets up once for all tests of the class.
     */
    static MainWindow window;
    static ConfigStore store;
    static JTable table;

    @BeforeClass
    public static void start() throws Exception {
        AppFixture.settings();
        store = AppFixture.model();
        AppFixture.server();
        window = AppFixture.window();
        // Cancelling the window's refresh timer stops its scheduled tasks from running, so host
        // rows and statuses change only through what the tests do.
        window.refreshTimer.cancel();
        // The host table is a field of the window, read through AppFixture.field by its name.
        table = (JTable)AppFixture.field(window, "hostTable");
    }

    /** A host whose address is this machine's is typed Local, any other Remote. */
    @Test
    public void plusAddsAHostTypedByItsAddressAndTheViewsListIt() throws Throwable {
        // This is the machine's own address, so the first host entered should be typed Local and
        // be available at once.
        final String local = InetAddress.getLocalHost().getHostAddress();
        // Each queued answer handles the next dialog that shows, in order: the first plus press
        // gets the local address and the second gets far.invalid.
        AppFixture.Answers answers = AppFixture.answer(d -> type(d, local), d -> type(d, "far.invalid"));
        AppFixture.press(button("newHostButton"));
        AppFixture.press(button("newHostButton"));
        answers.done();

        // Both new hosts are added at the end of the list, so the local one is second from last;
        // it is found by position because the test does not assert the name it gets.
        vv.data.Host near = host(hosts().size() - 2);
        assertEquals(local, near.getAddress());
        assertEquals(Host.LOCAL, near.getType());
        assertEquals(Host.AVAILABLE, near.getServiceStatus());
        // Names under .invalid never resolve, so this host stays Remote and not connected.
        assertEquals(Host.REMOTE, store.getHost("far.invalid").getType());
        assertEquals(Host.NOT_CONNECTED, store.getHost("far.invalid").getNetworkStatus());
        assertTrue(store.getHostNames().contains(near.getName()));
        // viewProfiles lists the items of any combo box, here the sync view's source hosts.
        List listed = ProfilesTest.viewProfiles(window.syncView, "sourceHostBox");
        assertTrue(listed.contains(near.getName()));
        assertTrue(listed.contains("far.invalid"));
    }

    @Test
    public void deleteRemovesAHostButNotTheLocalOneNorOneInUseNorWhenTheConfirmationIsClosed() throws Throwable {
        vv.data.Host used = add("used.invalid");
        vv.data.Host spare = add("spare.invalid");
        // Profile 1's destination is pointed at used.invalid so that host is in use; the original
        // host is put back after the presses so later tests see the profile as it was.
        vv.data.Profile profile = (vv.data.Profile)store.getUser().getProfile().get(1);
        String destination = profile.getDestination().getHost();
        profile.getDestination().setHost("used.invalid");
        final String[] refusals = new String[2];
        // The four answers match the four presses in order: the local-host refusal, the in-use
        // refusal, closing the confirmation without answering, and Yes.
        AppFixture.Answers answers = AppFixture.answer(
            d -> { refusals[0] = message(d); press(d, "OK"); },
            d -> { refusals[1] = message(d); press(d, "OK"); },
            d -> close(d),
            d -> press(d, "Yes"));
        // Row 0 holds the local host.
        select(0);
        AppFixture.press(button("removeHostButton"));
        // Rows are looked up again before each press because the list can change between presses.
        select(hosts().indexOf(used));
        AppFixture.press(button("removeHostButton"));
        select(hosts().indexOf(spare));
        AppFixture.press(button("removeHostButton"));
        // Closing the confirmation with the window's close button must leave the host in place.
        assertTrue(hosts().contains(spare));
        select(hosts().indexOf(spare));
        AppFixture.press(button("removeHostButton"));
        answers.done();
        profile.getDestination().setHost(destination);

        assertEquals("Local host information cannot be removed", refusals[0]);
        assertEquals("Cannot delete host; Used in profile " + profile.getName(), refusals[1]);
        assertEquals(Host.LOCAL, host(0).getType());
        assertTrue(hosts().contains(used));
        assertFalse(hosts().contains(spare));
        assertFalse(ProfilesTest.viewProfiles(window.syncView, "destinationHostBox").contains("spare.invalid"));
    }

    /** The access code is kept by host name: a rename takes it along; entering the mask shown keeps it. */
    @Test
    public void inlineEditSetsTheAccessCodeAndARenameKeepsIt() throws Exception {
        vv.data.Host host = add("old.invalid");
        int row = hosts().indexOf(host);
        // Column 3 holds the access code and column 1 the host name.
        edit(row, 3, "abc123");
        edit(row, 1, "new.invalid");
        // Entering the mask the cell shows must not replace the stored code.
        edit(row, 3, "*******");

        assertEquals("new.invalid", host.getName());
        // The code is stored in AppProperties under the host name, so finding it under the new
        // name shows that the rename moved it.
        assertEquals("abc123", AppProperties.getInstance().getSelection("new.invalid"));
        assertEquals("*******", table.getValueAt(row, 3));
    }

    /** A host named by its address is renamed by the check, keeps its access code and is reached. */
    @Test
    public void checkHostsRefreshesTheirStatus() throws Exception {
        // The loopback name resolves to an address of this machine; the host is named by that
        // address and typed Remote, and its code is stored under the address.
        String address = InetAddress.getByName("localhost").getHostAddress();
        vv.data.Host host = add(address);
        host.setType(Host.REMOTE);
        AppProperties.getInstance().putSelection(address, "abc123");
        AppFixture.press(button("checkHostsButton"));

        assertEquals(Host.CONNECTED, host.getNetworkStatus());
        assertEquals(Host.AVAILABLE, host.getServiceStatus());
        // The code must now be found under whatever name the check gave the host.
        assertEquals("abc123", AppProperties.getInstance().getSelection(host.getName()));
    }

    // ---- what the user does

    static AbstractButton button(String name) throws Exception {
        return (AbstractButton)AppFixture.field(window, name);
    }

    static void select(final int row) throws Exception {
        // invokeAndWait finishes the selection on the event thread before the next button press
        // reads it.
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
    }

    /** Types into a cell of the host table and leaves it, as the user does. */
    static void edit(final int row, final int column, final String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            table.editCellAt(row, column);
            ((JTextField)table.getEditorComponent()).setText(text);
            table.getCellEditor().stopCellEditing();
        });
    }

    static void type(JDialog dialog, String text) {
        // The first text field in the dialog gets the text, and OK then submits it.
        AppFixture.find(dialog, JTextField.class, null).setText(text);
        press(dialog, "OK");
    }

    /**
     * This and the two helpers below reuse ProfilesTest's dialog helpers so both classes answer
     * dialogs in the same way.
     */
    static void press(JDialog dialog, String label) {
        ProfilesTest.press(dialog, label);
    }

    static void close(JDialog dialog) {
        ProfilesTest.close(dialog);
    }

    static String message(JDialog dialog) {
        return ProfilesTest.message(dialog);
    }

    // ---- what there is

    static List hosts() {
        // This is the store's live list, so changes to it are seen by the table model and by the
        // store.
        return store.getUser().getHost();
    }

    static vv.data.Host host(int index) {
        return (vv.data.Host)hosts().get(index);
    }

    /** A remote host that cannot be reached, as the host list keeps one. */
    static vv.data.Host add(String name) throws Exception {
        // It is added with an empty address, Remote, not connected and not available.
        vv.data.Host host = new ObjectFactory().createHost();
        host.setName(name);
        host.setLabel(name);
        host.setAddress("");
        host.setType(Host.REMOTE);
        host.setNetworkStatus(Host.NOT_CONNECTED);
        host.setServiceStatus(Host.NOT_AVAILABLE);
        hosts().add(host);
        // The table is told its data changed, on the event thread, so its rows include the new
        // host before any row lookup.
        SwingUtilities.invokeAndWait(() -> ((HostTableModel)table.getModel()).fireTableDataChanged());
        return host;
    }
}
