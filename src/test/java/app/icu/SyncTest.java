/*
 * Drives the sync view end to end on folders under the fixture directory. A first Start copies
 * both selected files with their source times, and after one file changes a second Start copies
 * only that file. Refresh restores the saved destination, and a run stopped during a large file's
 * copy leaves a short copy with no open files, which the next Start completes. All files are
 * created in start() before the model and window load, and both tests share the one view.
 */
package app.icu;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class SyncTest {
    static BackupView view;

    @BeforeClass
    public static void start() throws Exception {
        AppFixture.settings();
        // A fixed modification time, unlike the time of writing, can only reach the copy if the
        // copy step carries it over, which the later equality check relies on.
        AppFixture.write(new File(AppFixture.dir, "docs/a.txt"), "alpha").setLastModified(1000000000000L);
        AppFixture.write(new File(AppFixture.dir, "docs/sub/deeper/b.txt"), "beta");
        new File(AppFixture.dir, "mirror").mkdir();
        // A file of ten of the engine's buffers, so that a Stop lands in its copy
        AppFixture.write(new File(AppFixture.dir, "stopped/small.txt"), "small");
        // A million zero bytes; the later length checks compare the partial and the finished copy
        // against this size.
        Files.write(new File(AppFixture.dir, "stopped/large.bin").toPath(), new byte[1000000]);
        new File(AppFixture.dir, "stopped-mirror").mkdir();
        AppFixture.model();
        view = AppFixture.window().syncView;
    }

    @Test
    public void startCopiesTheSelectedFilesThenOnlyTheChangedOnesWithTheSourceTimes() throws Exception {
        File source = new File(AppFixture.dir, "docs"), destination = new File(AppFixture.dir, "mirror");
        File a = new File(source, "a.txt"), b = new File(source, "sub/deeper/b.txt");
        AppFixture.select(view.sourceTreeView.getTree(), source);
        AppFixture.select(view.destinationTreeView.getTree(), destination);

        // copied() keeps only "Copying" messages, so a count of 2 means both files and nothing
        // else were copied, each under the source folder's own name inside the destination.
        List<String> copied = copied(AppFixture.run(view, view, "startButton"));
        File copyA = new File(destination, "docs/a.txt"), copyB = new File(destination, "docs/sub/deeper/b.txt");
        assertEquals(2, copied.size());
        assertEquals("alpha", AppFixture.read(copyA));
        assertEquals("beta", AppFixture.read(copyB));
        assertEquals(a.lastModified(), copyA.lastModified());
        assertEquals(b.lastModified(), copyB.lastModified());

        // Refresh opens the profile's saved destination folder again
        AppFixture.press(view, "refreshButton");
        // The empty task flushes the events that Refresh queued before destinationSelection is
        // read.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        assertEquals(destination.getPath(), view.destinationSelection.getFilePath());

        AppFixture.write(b, "beta, changed");
        // b.txt now differs in content and is two seconds newer, while a.txt is untouched, so the
        // second run must log exactly one Copying line, the one for b's copy.
        b.setLastModified(b.lastModified() + 2000);
        copied = copied(AppFixture.run(view, view, "startButton"));
        assertEquals("[Copying " + copyB.getPath() + "]", copied.toString());
        assertEquals("beta, changed", AppFixture.read(copyB));
        assertEquals(b.lastModified(), copyB.lastModified());
        // Each run's watcher for Stop ends with its run
        AppFixture.waitFor("the runs' watchers to end", () -> !AppFixture.runs(SyncEngine.class));
    }

    @Test
    public void aFileStoppedInTheMiddleOfItsCopyIsCopiedWholeByTheNextStart() throws Exception {
        File source = new File(AppFixture.dir, "stopped"), destination = new File(AppFixture.dir, "stopped-mirror");
        File large = new File(source, "large.bin"), copy = new File(destination, "stopped/large.bin");
        AppFixture.select(view.sourceTreeView.getTree(), source);
        AppFixture.select(view.destinationTreeView.getTree(), destination);

        // Stop is pressed as the large file's copy begins
        AtomicBoolean stopped = AppFixture.stopAt(view, "Copying " + copy.getPath());
        AppFixture.press(view, "startButton");
        // stopAt's flag shows that Stop was pressed, and syncEngine going back to null shows the
        // run is over; the test needs both before it inspects the files.
        AppFixture.waitFor("the stopped run", () -> stopped.get() && view.syncEngine == null);
        // A copy shorter than the source proves that Stop landed while this file was being copied.
        assertTrue(copy.length() < large.length());
        // The stopped copy's files are closed
        assertEquals(new ArrayList<String>(), AppFixture.openFiles(source));
        assertEquals(new ArrayList<String>(), AppFixture.openFiles(destination));

        // After the next Start the copy must have the source's full length and small.txt must be
        // present, so the partial file is not taken as already done.
        AppFixture.run(view, view, "startButton");
        assertEquals(large.length(), copy.length());
        assertEquals("small", AppFixture.read(new File(destination, "stopped/small.txt")));
    }

    private List<String> copied(List<String> log) {
        List<String> copied = new ArrayList<String>();
        // Loops over a copy of the log, so any message added while the loop runs cannot disturb
        // the pass.
        for (String message : new ArrayList<String>(log))
            if (message.startsWith("Copying"))
                copied.add(message);
        return copied;
    }
}
