/*
 * Tests reaching a second instance of the program, started in its own process, over remote calls
 * and a data socket. setUp starts that server on a free port, points this instance at the same
 * port, and records log messages. A Swing timer answers and records every option pane that shows,
 * and setUp waits for the window's first host check before it adds localhost typed Remote. Tests
 * then set the access code in column 3 of the host table, browse and copy through the sync view,
 * or drive RemoteFileSystemClient directly and poll its data channel to see when the server closes
 * it. The last host row is localhost throughout, since it is added last.
 */
package app.icu;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.common.AppProperties;
import vv.data.ObjectFactory;
import vv.data.PathType;
import vv.data.Profile;

/**
 * A remote host: another instance, in a process of its own, serves this machine's files in server
 * mode with the access code "secret"; this one reaches it, from its window, as the host localhost.
 */
public class RemoteHostTest {

    static Process server;
    static MainWindow window;
    static File remote;
    /** The messages of the dialogs answered, and the log. */
    static List<String> dialogs = new Vector<String>(), log = new Vector<String>();

    @BeforeClass
    public static void setUp() throws Exception {
        int port = AppFixture.freePort();
        File out = File.createTempFile("server", ".log");
        out.deleteOnExit();
        // The server process runs in server mode with access code secret and its registry on the
        // free port; awaitServer waits until it is ready.
        server = AppFixture.start(out, "secret", new String[] { "-server" }, "rmi.registry.port", String.valueOf(port));
        AppFixture.awaitServer(port, server);

        // This instance uses the same registry port, so it reaches that server.
        AppFixture.settings("rmi.registry.port", String.valueOf(port));
        AppFixture.model();
        // Every message logged under vv.backupsw is recorded, and the tests wait on these
        // messages.
        Logger.getLogger("vv.backupsw").addHandler(new Handler() {
            public void publish(LogRecord record) { log.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        });
        window = AppFixture.window();
        remote = new File(AppFixture.dir, "remote");
        new File(remote, "sub").mkdirs();
        // The files hold 5 bytes each, which the copy and size checks rely on.
        Files.write(new File(remote, "a.txt").toPath(), "alpha".getBytes());
        Files.write(new File(remote, "sub/b.txt").toPath(), "beta!".getBytes());
        // Every 100 ms the timer answers any option pane, so no dialog blocks a test.
        new Timer(100, e -> answerDialogs()).start();

        // The window checks its hosts once, 5 s after it opens; the host is added after that check,
        // which would type localhost Local here: its address is this machine's own
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end
             && !Arrays.stream(log.toArray()).anyMatch(m -> ((String)m).startsWith("Checking host")); )
            Thread.sleep(100);
        CountDownLatch checked = new CountDownLatch(1);
        // A task scheduled with no delay runs only after the timer's earlier tasks finish on its
        // one thread, so awaiting the latch waits out the running check.
        window.refreshTimer.schedule(new TimerTask() { public void run() { checked.countDown(); } }, 0);
        checked.await();

        // localhost typed Remote, as the user data holds it
        vv.data.Host host = new ObjectFactory().createHost();
        host.setName("localhost");
        host.setLabel("localhost");
        host.setAddress("");
        host.setType(Host.REMOTE);
        host.setNetworkStatus(Host.CONNECTED);
        host.setServiceStatus(Host.NOT_AVAILABLE);
        AppController.getAppModel().getUser().getHost().add(host);
        SwingUtilities.invokeAndWait(() -> {
            // The table and the sync view's host boxes are refreshed on the event thread so they
            // list the new host.
            window.hostModel.fireTableDataChanged();
            window.syncView.refreshHosts();
        });
    }

    @AfterClass
    public static void tearDown() {
        // Only the server process needs to be ended; the window belongs to this JVM.
        server.destroy();
    }

    @Test
    public void aRemoteLocalhostGetsItsPlatformAndStatusFromTheServer() throws Exception {
        HostTableModel hosts = window.hostModel;
        int row = hosts.getRowCount() - 1;
        assertEquals("localhost", hosts.getValueAt(row, 1));
        // Columns 4, 5 and 6 hold the type, service status and platform; the platform must equal
        // this JVM's os.name because the server runs on the same machine.
        connect();
        assertEquals(Host.REMOTE, hosts.getValueAt(row, 4));
        assertEquals(Host.AVAILABLE, hosts.getValueAt(row, 5));
        assertEquals(System.getProperty("os.name"), hosts.getValueAt(row, 6));
    }

    @Test
    public void withTheRightCodeTheRemoteFoldersAreBrowsedAndASyncCopiesTheirFiles() throws Exception {
        File dest = Files.createTempDirectory(AppFixture.dir.toPath(), "dest").toFile();
        connect();
        // Column 3 is the access code, and secret is the server's code.
        window.hostModel.setValueAt("secret", window.hostModel.getRowCount() - 1, 3);
        selectSourceHost("localhost");

        BackupView view = window.syncView;
        JTree tree = view.sourceTreeView.getTree();
        // The source tree's root must be served by a RemoteFileSystemClient.
        assertTrue(((DirectoryTreeNode)tree.getModel().getRoot()).provider instanceof RemoteFileSystemClient);
        TreePath[] folder = new TreePath[1];
        SwingUtilities.invokeAndWait(() -> {
            // The remote folder and the destination are chosen in the trees on the event thread,
            // as the user would pick them.
            folder[0] = PathConverter.toTreePath(tree, displayPath(remote));
            tree.setSelectionPath(folder[0]);
            JTree destTree = view.destinationTreeView.getTree();
            destTree.setSelectionPath(PathConverter.toTreePath(destTree, displayPath(dest)));
        });
        // The selected node must refer to the remote folder's file path.
        assertEquals(remote.getPath(), ((DirectoryTreeNode)folder[0].getLastPathComponent()).getPathNode().path);

        // The log is cleared so that only this run's "Backup is done" counts; the wait lasts up to
        // 60 s.
        log.clear();
        click(view, "startButton");
        File copied = new File(dest, "remote/sub/b.txt");
        for (long end = System.currentTimeMillis() + 60000; !log.contains("Backup is done") && System.currentTimeMillis() < end; )
            Thread.sleep(100);
        // Both files must arrive with their contents under a folder named remote in the
        // destination.
        assertEquals("beta!", new String(Files.readAllBytes(copied.toPath())));
        assertEquals("alpha", new String(Files.readAllBytes(new File(dest, "remote/a.txt").toPath())));
    }

    @Test
    public void withAMissingOrWrongCodeTheServerRefusesAndNothingIsCopied() throws Exception {
        File dest = Files.createTempDirectory(AppFixture.dir.toPath(), "dest").toFile();
        // The selected sync profile's source is replaced by the remote folder and its destination
        // by a new empty directory.
        Profile profile = ProfileHelper.findProfile(AppProperties.getInstance().getProperty("selected.sync.profile"));
        PathType path = new ObjectFactory().createPathType();
        path.setFilePath(remote.getPath());
        path.setDisplayPath(AppFixture.displayPath(remote));
        profile.getSource().getPath().clear();
        profile.getSource().getPath().add(path);
        new DestinationHandler(profile).setDirectory(dest.getPath(), AppFixture.displayPath(dest));
        ((Hashtable)AppFixture.field(AppProperties.getInstance(), "selectionsByName")).remove("localhost");
        connect();

        // Each case gives the code to set, or null for none, and the start of the one message the
        // server's refusal must bring.
        String[][] cases = { { null, "\"Access Code\" must be set on the host entry" }, { "wrong", "Wrong access code" } };
        for (String[] each : cases) {
            if (each[0] != null)
                window.hostModel.setValueAt(each[0], window.hostModel.getRowCount() - 1, 3);
            dialogs.clear();
            selectSourceHost("localhost");
            // Exactly one dialog must have been answered, and its message must start with the
            // expected text.
            assertTrue(dialogs.toString(), dialogs.size() == 1 && dialogs.get(0).startsWith(each[1]));

            log.clear();
            click(window.syncView, "startButton");
            // With the source refused, the run ends with no source files and the destination stays
            // empty.
            for (long end = System.currentTimeMillis() + 60000; !log.contains("Backup execution completed, no source files")
                 && System.currentTimeMillis() < end; )
                Thread.sleep(100);
            assertTrue(log.contains("Backup execution completed, no source files"));
            assertEquals(0, dest.list().length);
        }
    }

    @Test
    public void aClientConnectingAgainHasItsOldDataSocketClosedByTheServer() throws Exception {
        window.hostModel.setValueAt("secret", window.hostModel.getRowCount() - 1, 3);
        Host host = AppController.getAppModel().getHost("localhost");
        // A client logged in, and one of an id of its own that never logged in
        for (String id : new String[] { null, "_other" }) {
            RemoteFileSystemClient first = new RemoteFileSystemClient(), second = new RemoteFileSystemClient();
            if (id != null)
                first.clientId = second.clientId = id;
            first.openConnection(new String[0], host, false);
            if (id == null)
                first.login("secret");
            second.openConnection(new String[0], host, false);

            // In non-blocking mode read returns 0 while nothing has arrived and -1 once the server
            // has closed the socket; the loop polls every 50 ms for up to 30 s.
            first.dataChannel.configureBlocking(false);
            int read = 0;
            for (long end = System.currentTimeMillis() + 30000; read == 0 && System.currentTimeMillis() < end; Thread.sleep(50))
                read = first.dataChannel.read(java.nio.ByteBuffer.allocate(1));
            assertEquals(-1, read);
        }
    }

    @Test
    public void theFarEndAnswersForAFileByFolderAndNameAndForAHiddenFile() throws Exception {
        window.hostModel.setValueAt("secret", window.hostModel.getRowCount() - 1, 3);
        RemoteFileSystemClient client = new RemoteFileSystemClient();
        client.openConnection(new String[0], AppController.getAppModel().getHost("localhost"), false);
        client.login("secret");
        assertTrue(client.canWrite(remote.getPath(), "a.txt"));
        // The size 5 is the length of alpha, written to a.txt in setUp.
        assertEquals(5, client.createFileNode(remote.getPath(), "a.txt").size);
        assertFalse(client.isHiddenFile(remote.getPath()));
    }

    @Test
    public void whenNoClientHoldsTheServerAnyMoreItClosesTheirDataSockets() throws Exception {
        // A separate server is used so that dropping its only client does not touch the shared
        // one; the port setting is restored in finally.
        int port = AppFixture.freePort();
        File out = File.createTempFile("server", ".log");
        out.deleteOnExit();
        Process other = AppFixture.start(out, "secret", new String[] { "-server" }, "rmi.registry.port", String.valueOf(port));
        String shared = AppProperties.getInstance().getProperty("rmi.registry.port");
        try {
            AppFixture.awaitServer(port, other);
            AppProperties.getInstance().setProperty("rmi.registry.port", String.valueOf(port));
            RemoteFileSystemClient client = new RemoteFileSystemClient();
            client.openConnection(new String[0], AppController.getAppModel().getHost("localhost"), false);
            client.login("secret");
            // The only client lets go of the server
            client.providerService = null;
            client.dataChannel.configureBlocking(false);
            int read = 0;
            for (long end = System.currentTimeMillis() + 30000; read == 0 && System.currentTimeMillis() < end; Thread.sleep(50)) {
                // System.gc runs on each pass so the dropped reference can be collected while the
                // loop polls.
                System.gc();
                read = client.dataChannel.read(java.nio.ByteBuffer.allocate(1));
            }
            assertEquals(-1, read);
        }
        finally {
            AppProperties.getInstance().setProperty("rmi.registry.port", shared);
            other.destroy();
        }
    }

    @Test
    public void anUnknownRemoteHostFailsTheConnection() throws Exception {
        vv.data.Host data = new ObjectFactory().createHost();
        // This name cannot be resolved, so openConnection must fail before any connection is made.
        data.setName("[unknown");
        data.setType(Host.REMOTE);
        try {
            new RemoteFileSystemClient().openConnection(new String[0], new Host(data), false);
            fail();
        }
        catch (ProviderException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().startsWith("Unknown remote host name"));
        }
    }

    /** Checks the host localhost, as Host.checkHost does for a host typed Remote. */
    private static void connect() throws Exception {
        AppController.getAppModel().getHost("localhost").connect();
    }

    /** The source host of the Sync view, chosen in its box (by way of the local host, so it changes). */
    private static void selectSourceHost(String name) throws Exception {
        JComboBox box = (JComboBox)AppFixture.field(window.syncView, "sourceHostBox");
        SwingUtilities.invokeAndWait(() -> {
            // Index 0 is selected first so that choosing the name is always a change, even when
            // the name was already selected.
            box.setSelectedIndex(0);
            box.setSelectedItem(name);
        });
    }

    private static void click(Object owner, String button) throws Exception {
        AbstractButton b = (AbstractButton)AppFixture.field(owner, button);
        // The click runs on the event thread, and invokeAndWait returns only after its listeners
        // have run.
        SwingUtilities.invokeAndWait(() -> b.doClick());
    }

    private static vv.data.DisplayPath displayPath(File folder) {
        // The checked exception is wrapped so the helper can be called inside an event-thread
        // lambda.
        try {
            return AppFixture.displayPath(folder);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /** Answers each option pane showing with OK. */
    private static void answerDialogs() {
        for (Window w : Window.getWindows()) {
            // Only showing dialogs are searched; other windows and dialogs with no option pane are
            // skipped.
            JOptionPane pane = w instanceof JDialog && w.isShowing() ? pane((Container)w) : null;
            if (pane == null)
                continue;
            dialogs.add(String.valueOf(pane.getMessage()));
            // Setting the pane's value ends a dialog built by JOptionPane, as pressing OK does.
            pane.setValue(JOptionPane.OK_OPTION);
        }
    }

    private static JOptionPane pane(Container c) {
        // The search is depth-first and returns the first option pane it finds.
        for (Component child : c.getComponents()) {
            if (child instanceof JOptionPane)
                return (JOptionPane)child;
            JOptionPane found = child instanceof Container ? pane((Container)child) : null;
            if (found != null)
                return found;
        }
        return null;
    }
}
