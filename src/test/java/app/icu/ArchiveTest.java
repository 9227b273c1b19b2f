/*
 * Drives the Archive tab of the main window through its Swing controls and checks the zip files
 * and the restore map each run leaves behind. The setup builds one docs tree and one archives
 * folder per test under the fixture directory, so no test sees another's archives. It also adds an
 * unavailable remote host to the user's hosts and opens the archive tab once, and every test
 * shares that window and view. Each test picks its folders, presses buttons through AppFixture,
 * then reads results back through zips, entries, records and archiveMap. nextSecond must sit
 * between two runs into one folder so that their zips get distinct names.
 */
package app.icu;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import vv.data.ObjectFactory;
import vv.map.Archive;
import vv.map.DataUser;
import vv.map.Record;

/**
 * The Archive view: Start, Take Full Backup and Restore, each on folders of its own.
 */
public class ArchiveTest {
    /**
     * Shared by every test and set once in start, so each test must leave the view idle with its
     * controls enabled for the next.
     */
    static MainWindow window;
    static BackupPanel view;

    @BeforeClass
    public static void start() throws Exception {
        // An effective user name other than the system's: the map is written and read under it.
        AppFixture.settings("user.name", "archivist");
        // One name per test; each gets docs/a.txt, docs/sub/b.txt and an empty archives folder.
        for (String name : new String[] { "incremental", "full", "restore", "stopped", "unreadable",
                                          "busy", "nowhere" }) {
            AppFixture.write(new File(AppFixture.dir, name + "/docs/a.txt"), "alpha");
            AppFixture.write(new File(AppFixture.dir, name + "/docs/sub/b.txt"), "beta");
            new File(AppFixture.dir, name + "/archives").mkdir();
        }
        // Bytes that do not compress, so that the archive takes several of the engine's buffers
        byte[] large = new byte[300000];
        new Random().nextBytes(large);
        // Only the stopped folder gets this file, so only that test's archives hold large.bin.
        Files.write(new File(AppFixture.dir, "stopped/docs/large.bin").toPath(), large);
        // root reads any file whatever its mode, but not a write-only kernel setting
        Files.createSymbolicLink(new File(AppFixture.dir, "unreadable/docs/drop_caches").toPath(),
                                 new File("/proc/sys/vm/drop_caches").toPath());
        // A zero-length file, used by the restore test to check the path where no question is
        // asked.
        AppFixture.write(new File(AppFixture.dir, "restore/docs/empty.txt"), "");
        AppFixture.model();
        // A host whose name no lookup resolves: its file service is never available
        vv.data.Host nowhere = new ObjectFactory().createHost();
        nowhere.setName("[nowhere");
        nowhere.setType(Host.REMOTE);
        nowhere.setServiceStatus(Host.NOT_AVAILABLE);
        // Added to the model's host list so the destination dialog can offer it, where the
        // failing-host test selects it by its name.
        AppController.getAppModel().getUser().getHost().add(nowhere);
        window = AppFixture.window();
        JTabbedPane tabs = (JTabbedPane)AppFixture.field(window, "tabs");
        // The tab switch runs on the event thread; archiveView may only be set after the switch,
        // so it is polled rather than read at once.
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(MainWindow.MODE_ARCHIVE));
        AppFixture.waitFor("the archive view", () -> window.archiveView != null);
        view = window.archiveView;
    }

    /**
     * Three runs into one folder: the first holds both files, the second only b.txt, and the third
     * finds nothing changed and makes neither a zip nor a map archive.
     */
    @Test
    public void startZipsTheSelectedFilesIntoTheChosenFolderThenOnlyTheChangedOnes() throws Exception {
        File docs = choose("incremental");
        File archives = new File(AppFixture.dir, "incremental/archives");
        File b = new File(docs, "sub/b.txt");
        AppFixture.run(view, view, "startButton");
        assertEquals(1, zips(archives).size());
        assertEquals(paths(docs, "a.txt", "sub/b.txt"), entries(archives, 0));
        // The restore map's records for the first archive must list exactly the paths the zip
        // holds.
        assertEquals(entries(archives, 0), records(0));

        nextSecond(archives);
        AppFixture.write(b, "beta, changed");
        // Adds 2000 ms to the modification time the write left, so b.txt is newer by at least two
        // seconds than before.
        b.setLastModified(b.lastModified() + 2000);
        AppFixture.run(view, view, "startButton");
        assertEquals(2, zips(archives).size());
        assertEquals(paths(docs, "sub/b.txt"), entries(archives, 1));
        assertEquals(entries(archives, 1), records(1));

        nextSecond(archives);
        // The returned log reports the no-change case; the zip and map archive counts stay at 2.
        assertTrue(AppFixture.run(view, view, "startButton").contains("All files are up to date"));
        assertEquals(2, zips(archives).size());
        assertEquals(2, archiveMap().getArchive().size());
        // Each run's watcher for Stop ends with its run
        AppFixture.waitFor("the runs' watchers to end", () -> !AppFixture.runs(ZipEngine.class));
    }

    /**
     * After an incremental run that already holds both files, the full backup zips both again, and
     * the map keeps a single archive whose records match the new zip.
     */
    @Test
    public void takeFullBackupZipsEverySelectedFileChangedOrNot() throws Exception {
        File docs = choose("full");
        File archives = new File(AppFixture.dir, "full/archives");
        AppFixture.run(view, view, "startButton");
        nextSecond(archives);
        AppFixture.run(view, window, "fullBackupMenuItem");
        assertEquals(2, zips(archives).size());
        assertEquals(paths(docs, "a.txt", "sub/b.txt"), entries(archives, 1));
        assertEquals(1, archiveMap().getArchive().size());
        assertEquals(entries(archives, 1), records(0));
    }

    /**
     * Stops the first run during its transfer, then checks that nothing reached the map and that
     * no archive file is held open, before a second Start archives all three files.
     */
    @Test
    public void anArchiveStoppedInItsTransferLeavesTheNextStartToArchiveTheSelectedFiles() throws Exception {
        File docs = choose("stopped");
        File archives = new File(AppFixture.dir, "stopped/archives");
        AtomicBoolean stopped = AppFixture.stopAt(view, "Transferring archive file ...");
        AppFixture.press(view, "startButton");
        assertTrue(AppFixture.answer(JOptionPane.OK_OPTION).startsWith("Backup Error"));
        // zipEngine going back to null marks the view as idle again after the stop.
        AppFixture.waitFor("the stopped run", () -> stopped.get() && view.zipEngine == null);
        // No map exists yet: the stopped run recorded nothing.
        assertNull(archiveMap());
        // The stopped transfer's archive file is closed
        assertEquals(new ArrayList<String>(), AppFixture.openFiles(archives));

        nextSecond(archives);
        AppFixture.run(view, view, "startButton");
        // The last zip is read, since the stopped run may have left a zip ahead of it.
        assertEquals(paths(docs, "a.txt", "large.bin", "sub/b.txt"), entries(archives, zips(archives).size() - 1));
        assertEquals(1, archiveMap().getArchive().size());
    }

    @Test
    public void anUnreadableFileIsReportedAndLeftOutAndDoesNotCountAsAChange() throws Exception {
        File docs = choose("unreadable");
        File archives = new File(AppFixture.dir, "unreadable/archives"), unreadable = new File(docs, "drop_caches");
        // Skipped unless the link resolves to a regular file this process may not read, which
        // depends on the platform and the user running the tests.
        assumeTrue(unreadable.isFile() && !unreadable.canRead());
        List<String> log = AppFixture.run(view, view, "startButton");
        assertTrue(log.contains("Source file not readable, skipping: " + unreadable.getPath()));
        assertEquals(paths(docs, "a.txt", "sub/b.txt"), entries(archives, 0));

        nextSecond(archives);
        // The skipped file must not count as a change on the second run, or a second zip would
        // appear.
        assertTrue(AppFixture.run(view, view, "startButton").contains("All files are up to date"));
        assertEquals(1, zips(archives).size());
        assertEquals(1, archiveMap().getArchive().size());
    }

    @Test
    public void restoreListsTheArchivedFilesAndBringsOneBackWithItsArchivedContent() throws Exception {
        File docs = choose("restore");
        File a = new File(docs, "a.txt"), empty = new File(docs, "empty.txt");
        AppFixture.run(view, view, "startButton");
        AppFixture.write(a, "alpha, overwritten");
        AppFixture.write(empty, "not empty");

        // A plain thread presses Restore, so it stays inside the click while the dialog shows
        JButton restore = (JButton)AppFixture.field(view, "restoreButton");
        Thread click = new Thread(() -> restore.doClick());
        click.start();
        // Waits until the dialog shows, while click is still inside doClick.
        RestoreDialog dialog = AppFixture.showing(RestoreDialog.class);
        JTable table = (JTable)AppFixture.field(dialog, "backupTable");
        List<String> listed = new ArrayList<String>();
        for (int row = 0; row < table.getRowCount(); row++)
            listed.add((String)table.getValueAt(row, 1));
        // The row indices are taken before the sort below, so they still point at table rows.
        int row = listed.indexOf(a.getPath()), emptyRow = listed.indexOf(empty.getPath());
        Collections.sort(listed);
        assertEquals(paths(docs, "a.txt", "empty.txt", "sub/b.txt"), listed);

        // Closing the question restores nothing, as Cancel does
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
        List<String> log = AppFixture.recordLog();
        AppFixture.press(dialog, "restoreButton");
        AppFixture.answer(JOptionPane.CLOSED_OPTION);
        // The wait also requires the engine field to be cleared, so the next press starts from an
        // idle dialog.
        AppFixture.waitFor("the restore", () -> log.contains("Restore done") && AppFixture.field(dialog, "restoreEngine") == null);
        assertEquals("alpha, overwritten", AppFixture.read(a));

        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
        log.clear();
        AppFixture.press(dialog, "restoreButton");
        // The question names the target path; OK confirms the overwrite.
        assertEquals("Restoring to location " + a.getPath(), AppFixture.answer(JOptionPane.OK_OPTION));
        AppFixture.waitFor("the restore", () -> log.contains("Restore done") && AppFixture.field(dialog, "restoreEngine") == null);
        assertEquals("alpha", AppFixture.read(a));

        // An empty file is restored with no question, as no bytes are copied
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(emptyRow, emptyRow));
        log.clear();
        AppFixture.press(dialog, "restoreButton");
        // Only the log is awaited here, as no question is answered.
        AppFixture.waitFor("the restore", () -> log.contains("Restore done"));
        assertEquals("", AppFixture.read(empty));
        // Each restore's cancel watcher ends with its run
        AppFixture.waitFor("the watchers to end", () -> !AppFixture.runs(RestoreEngine.class));
        // With its archive gone the restore fails: shown to the user, not logged as done
        for (File zip : zips(new File(AppFixture.dir, "restore/archives")))
            zip.delete();
        // Every zip in the restore folder is now deleted.
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
        List<String> failed = AppFixture.recordLog();
        AppFixture.press(dialog, "restoreButton");
        assertTrue(AppFixture.answer(JOptionPane.OK_OPTION).startsWith("Restore Error"));
        AppFixture.waitFor("the end of the restore", () -> !AppFixture.runs(RestoreDialog.class));
        assertFalse(failed.contains("Restore done"));
        // click stays blocked in doClick as long as the dialog is open, even after a failed
        // restore.
        assertTrue("the sources stay open while the dialog shows", click.isAlive());
        // Done closes the dialog, which lets doClick return; the join is bounded at 10 s.
        AppFixture.press(dialog, "doneButton");
        click.join(10000);
        assertFalse(click.isAlive());
    }

    /**
     * A logging handler samples the Set button's state at the moment the run logs its start.
     */
    @Test
    public void theDestinationCannotBeSetWhileABackupRuns() throws Exception {
        choose("busy");
        JButton set = (JButton)AppFixture.field(view, "chooseDirButton");
        // Starts true, so a run that never logs the start message fails the assertion.
        AtomicBoolean setDuringRun = new AtomicBoolean(true);
        Handler probe = new Handler() {
            public void publish(LogRecord record) {
                if ("Backup starting".equals(record.getMessage()))
                    setDuringRun.set(set.isEnabled());
            }
            public void flush() { }
            public void close() { }
        };
        Logger.getLogger("vv.backupsw").addHandler(probe);
        AppFixture.run(view, view, "startButton");
        // Removed right after the run, so records of later tests are not sampled.
        Logger.getLogger("vv.backupsw").removeHandler(probe);
        assertFalse(setDuringRun.get());
        assertTrue(set.isEnabled());
    }

    /**
     * Picks the unreachable host as destination, so the run fails after it starts; afterwards
     * Start must be enabled and no engine left, and the earlier host is put back.
     */
    @Test
    public void aRunThatFailsOnAnUnavailableDestinationHostGivesTheControlsBack() throws Exception {
        JButton start = (JButton)AppFixture.field(view, "startButton");
        // Only the source is chosen here; the destination folder is left unset, which the log
        // reports as null.
        AppFixture.select(view.sourceView.getTree(), new File(AppFixture.dir, "nowhere/docs"));
        Object local = destinationHost("[nowhere");
        List<String> log = AppFixture.start(view, "startButton");
        AppFixture.waitFor("the run", () -> log.contains("Backup starting"));
        AppFixture.waitFor("the end of the run", () -> !AppFixture.runs(BackupPanel.class));
        assertTrue(view.zipEngine == null && start.isEnabled());
        assertTrue(log.contains("Destination directory null does not exist"));
        // Puts the earlier host back, so later tests do not run against the unreachable one.
        destinationHost(local);
    }

    /** Picks the host in the destination dialog; returns the one it had. */
    private Object destinationHost(Object host) throws Exception {
        AppFixture.press(view, "chooseDirButton");
        DestinationDialog dialog = AppFixture.showing(DestinationDialog.class);
        JComboBox hosts = (JComboBox)AppFixture.field(dialog, "hostCombo");
        // The old item is read before the change, so the caller can pass it back in to undo it.
        Object old = hosts.getSelectedItem();
        SwingUtilities.invokeAndWait(() -> hosts.setSelectedItem(host));
        AppFixture.press(dialog, "doneButton");
        AppFixture.waitFor("the dialog to close", () -> !dialog.isShowing());
        return old;
    }

    /** Selects the source folder and, in the destination dialog, the archive folder. */
    private File choose(String name) throws Exception {
        File docs = new File(AppFixture.dir, name + "/docs");
        AppFixture.select(view.sourceView.getTree(), docs);
        AppFixture.press(view, "chooseDirButton");
        DestinationDialog dialog = AppFixture.showing(DestinationDialog.class);
        // Selecting the archives folder in the dialog's tree makes it the destination once Done is
        // pressed.
        AppFixture.select(dialog.tree.getTree(), new File(AppFixture.dir, name + "/archives"));
        AppFixture.press(dialog, "doneButton");
        // Waiting for the dialog to hide keeps the next press from reaching it.
        AppFixture.waitFor("the dialog to close", () -> !dialog.isShowing());
        return docs;
    }

    /** The archive folder's zip files, oldest first. */
    private List<File> zips(File archives) {
        List<File> zips = new ArrayList<File>();
        for (File f : archives.listFiles())
            if (f.getName().endsWith(".zip"))
                zips.add(f);
        // Sorting by path gives oldest-first order only because the names differ by their creation
        // second.
        Collections.sort(zips);
        return zips;
    }

    /** The files the nth zip holds, as paths of this machine, sorted. */
    private List<String> entries(File archives, int n) throws Exception {
        List<String> paths = new ArrayList<String>();
        ZipFile zip = new ZipFile(zips(archives).get(n));
        for (ZipEntry entry : Collections.list(zip.entries()))
            paths.add("/" + entry.getName());
        zip.close();
        Collections.sort(paths);
        return paths;
    }

    /** This user's archives in the restore map of the chosen folder, read as the Restore dialog reads it. */
    private DataUser archiveMap() throws Exception {
        // Keyed by the source host's name and the user name set in start, not the system's.
        return view.destSession.getProvider().getArchiveMap(view.sourceSession.getHost().getName(),
                                                            "archivist");
    }

    /** The file paths the restore map records for its nth archive, sorted. */
    private List<String> records(int n) throws Exception {
        List<String> paths = new ArrayList<String>();
        // n indexes archives in the map's own order, which the tests expect to match the zips'
        // order.
        for (Iterator i = ((Archive)archiveMap().getArchive().get(n)).getRecord().iterator(); i.hasNext(); )
            paths.add(((Record)i.next()).getFilePath());
        Collections.sort(paths);
        return paths;
    }

    /**
     * Callers give names already in sorted order, since the result is compared with sorted lists.
     */
    private List<String> paths(File folder, String... names) {
        List<String> paths = new ArrayList<String>();
        for (String name : names)
            paths.add(new File(folder, name).getPath());
        return paths;
    }

    /** Archives are named by the second they are made in: waits until the last one's second has passed. */
    private void nextSecond(File archives) throws Exception {
        // Reads the newest zip's time and waits until the clock's whole second passes it: made =
        // 12345678999 ms is second 12345678, so the wait ends at 12345679000 ms.
        long made = zips(archives).get(zips(archives).size() - 1).lastModified();
        AppFixture.waitFor("the next second", () -> System.currentTimeMillis() / 1000 > made / 1000);
    }
}
