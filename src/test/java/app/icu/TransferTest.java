/*
 * Tests the Transfer view with one window shared by three tests. The first copies a folder tree,
 * and the second uses sources that include two unreadable files. Each unreadable file raises a
 * prompt that the fixture answers, and Stop pressed during a prompt interrupts the run. The third
 * aims at a destination host that is never available, and the run must log the failure and hand
 * the controls back. Setup builds the folders, adds that host to the user model before the window
 * is made, and opens the Transfer tab so the view exists.
 */
package app.icu;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import vv.data.ObjectFactory;

/**
 * The Transfer view: a copy of the selected tree, a file that cannot be read, and Stop.
 */
public class TransferTest {
    static MainWindow window;
    static TransferView view;
    static File good, bad, bad2;

    @BeforeClass
    public static void start() throws Exception {
        AppFixture.settings();
        good = new File(AppFixture.dir, "good");
        AppFixture.write(new File(good, "a.txt"), "alpha");
        AppFixture.write(new File(good, "sub/deeper/b.txt"), "beta");
        // root reads any file whatever its mode, but not a write-only kernel setting
        bad = new File(AppFixture.dir, "bad");
        bad2 = new File(AppFixture.dir, "bad2");
        // Two separate folders give two unreadable files, so the prompt answers can be checked for
        // the last file as well as for an earlier one.
        for (File folder : new File[] { bad, bad2 }) {
            folder.mkdir();
            Files.createSymbolicLink(new File(folder, "drop_caches").toPath(),
                                     new File("/proc/sys/vm/drop_caches").toPath());
        }
        new File(AppFixture.dir, "copy").mkdir();
        new File(AppFixture.dir, "copy2").mkdir();
        new File(AppFixture.dir, "copy3").mkdir();
        AppFixture.model();
        // A host whose name no lookup resolves: its file service is never available
        vv.data.Host nowhere = new ObjectFactory().createHost();
        nowhere.setName("[nowhere");
        nowhere.setType(Host.REMOTE);
        nowhere.setServiceStatus(Host.NOT_AVAILABLE);
        AppController.getAppModel().getUser().getHost().add(nowhere);
        window = AppFixture.window();
        JTabbedPane tabs = (JTabbedPane)AppFixture.field(window, "tabs");
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(MainWindow.MODE_TRANSFER));
        // The view only appears after its tab is selected, so the test waits for the field before
        // using it.
        AppFixture.waitFor("the transfer view", () -> window.transferView != null);
        view = window.transferView;
    }

    @Test
    public void startCopiesTheSelectedTreeUnderTheDestinationFolder() throws Exception {
        File copy = new File(AppFixture.dir, "copy");
        AppFixture.select(view.sourceView.getTree(), good);
        AppFixture.select(view.destinationView.getTree(), copy);
        // The selected folder itself, not only its contents, ends up inside copy, which is why the
        // expected paths start with good/.
        AppFixture.run(view, view, "startButton");
        assertEquals("alpha", AppFixture.read(new File(copy, "good/a.txt")));
        assertEquals("beta", AppFixture.read(new File(copy, "good/sub/deeper/b.txt")));
        // The run's watcher for Stop ends with it
        AppFixture.waitFor("the run's watcher to end", () -> !AppFixture.runs(TransferEngine.class));
    }

    @Test
    public void anUnreadableFileIsReportedAndSkippedAndStopCancelsTheRun() throws Exception {
        File unreadable = new File(bad, "drop_caches"), unreadable2 = new File(bad2, "drop_caches");
        // Skips the test wherever the link does not yield an existing file that cannot be read,
        // for example when the kernel setting is absent.
        assumeTrue(unreadable.isFile() && !unreadable.canRead());
        File copy = new File(AppFixture.dir, "copy2");
        // Sources go in the order bad, good, bad2, so the prompts arrive in that order; each
        // answer() returns the prompt's text, which must name the file it is about.
        AppFixture.select(view.sourceView.getTree(), bad, good, bad2);
        AppFixture.select(view.destinationView.getTree(), copy);

        // No skips the file and the run goes on; Yes asks again, for the last file too
        List<String> log = AppFixture.start(view, "startButton");
        assertTrue(AppFixture.answer(JOptionPane.NO_OPTION).contains(unreadable.getPath()));
        // YES on bad2's prompt does not skip the file but brings the same prompt back, and the NO
        // that follows skips it.
        assertTrue(AppFixture.answer(JOptionPane.YES_OPTION).contains(unreadable2.getPath()));
        assertTrue(AppFixture.answer(JOptionPane.NO_OPTION).contains(unreadable2.getPath()));
        AppFixture.finish(view, log);
        assertTrue(log.contains("Source file not readable, skipping: " + unreadable.getPath()));
        assertTrue(log.contains("Source file not readable, skipping: " + unreadable2.getPath()));
        assertEquals("alpha", AppFixture.read(new File(copy, "good/a.txt")));
        assertEquals("beta", AppFixture.read(new File(copy, "good/sub/deeper/b.txt")));
        // Only good/ lands in copy2, so nothing at all is created for either unreadable source.
        assertEquals(1, copy.list().length);

        // Stop, pressed while the run waits on the prompt, ends it before the next file
        File copy3 = new File(AppFixture.dir, "copy3");
        AppFixture.select(view.sourceView.getTree(), bad, good);
        AppFixture.select(view.destinationView.getTree(), copy3);
        log = AppFixture.start(view, "startButton");
        // Waiting for the prompt first makes sure that Stop is pressed while the run is held by
        // it.
        AppFixture.optionPane();
        AppFixture.press(view, "stopButton");
        AppFixture.answer(JOptionPane.NO_OPTION);
        AppFixture.finish(view, log);
        assertTrue(log.contains("Execution interrupted"));
        // copy3 stays empty because the run ends before good, the next source, is reached.
        assertEquals(0, copy3.list().length);
    }

    @Test
    public void aRunThatFailsOnAnUnavailableDestinationHostGivesTheControlsBack() throws Exception {
        JComboBox hosts = (JComboBox)AppFixture.field(view, "destinationHostBox");
        JButton start = (JButton)AppFixture.field(view, "startButton");
        Object local = hosts.getSelectedItem();
        AppFixture.select(view.sourceView.getTree(), good);
        // The host box items are host names as strings, so the name selects the unavailable host.
        SwingUtilities.invokeAndWait(() -> hosts.setSelectedItem("[nowhere"));
        List<String> log = AppFixture.start(view, "startButton");
        AppFixture.waitFor("the run", () -> log.contains("Backup starting"));
        // Waits until no run started from the view is still active, then checks that the view
        // returned to its idle state.
        AppFixture.waitFor("the end of the run", () -> !AppFixture.runs(TransferView.class));
        // With transferEngine cleared and Start enabled again, the view can take a new run despite
        // the failed one.
        assertTrue(view.transferEngine == null && start.isEnabled());
        assertTrue(log.contains("Destination directory null does not exist"));
        // Puts the original host back, because the other tests share this view and expect the
        // local destination.
        SwingUtilities.invokeAndWait(() -> hosts.setSelectedItem(local));
    }
}
