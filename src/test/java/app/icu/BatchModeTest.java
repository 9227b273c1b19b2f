/*
 * Runs the backup profiles of the user data without the GUI, both in this JVM through BackupRunner
 * and in a child JVM, and checks the files that reach each profile's destination and the exit
 * status. setUp fixes the -batch command line and builds the model and a small source tree once.
 * Each test then points chosen profiles at that tree and a fresh temporary destination through
 * profile, setting which are active. Tests that start a child process first call shutdown on the
 * model; the child is given the user data file as a property.
 */
package app.icu;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import org.junit.BeforeClass;
import org.junit.Test;

import vv.data.DisplayPath;
import vv.data.Profile;

/**
 * -batch [-fullBackup] [-profile NAME] and -?: the profiles of the user data run headless, the way
 * AppController runs them (new BackupRunner(args).run()).
 */
public class BatchModeTest {

    /**
     * The tree every profile backs up: a.txt and sub/b.txt.
     */
    static File source;

    @BeforeClass
    public static void setUp() throws Exception {
        AppFixture.commandLine(new String[] { "-batch" });
        AppFixture.model();
        source = new File(AppFixture.dir, "source");
        new File(source, "sub").mkdirs();
        Files.write(new File(source, "a.txt").toPath(), "alpha".getBytes());
        Files.write(new File(source, "sub/b.txt").toPath(), "beta!".getBytes());
    }

    @Test
    public void batchProfileRunsThatProfileHeadlessAndExits() throws Exception {
        // Profile 2 is active too, but its destination must stay empty, since -profile limits the
        // run to profile 0.
        File sync = profile(0, true), transfer = profile(2, true);
        AppController.getAppModel().shutdown();
        File out = File.createTempFile("batch", ".log");
        out.deleteOnExit();

        Process batch = AppFixture.start(out, null, new String[] { "-batch", "-profile", name(0) },
            "user.data.file", AppFixture.dir + "/BackupSW.xml", "rmi.registry.port", String.valueOf(AppFixture.freePort()));
        // A bounded wait, so a hung child fails the test; the printed output is the message of the
        // later asserts.
        assertTrue(batch.waitFor(120, TimeUnit.SECONDS));
        String printed = new String(Files.readAllBytes(out.toPath()));
        assertEquals(printed, 0, batch.exitValue());
        assertTrue(printed, new File(sync, "source/sub/b.txt").exists());
        assertEquals("beta!", new String(Files.readAllBytes(new File(sync, "source/sub/b.txt").toPath())));
        assertEquals(0, transfer.list().length);
    }

    /** A job that fails, on a profile of the user data that has no name, ends with a failure status. */
    @Test
    public void aFailedBatchJobExitsWithAFailureStatus() throws Exception {
        Profile profile = (Profile)AppController.getAppModel().getUser().getProfile().get(0);
        String name = profile.getName();
        // The name is cleared only around shutdown, so the user data written then holds a nameless
        // profile while the model in memory keeps its name.
        profile.setName(null);
        AppController.getAppModel().shutdown();
        profile.setName(name);
        File out = File.createTempFile("batch", ".log");
        out.deleteOnExit();

        Process batch = AppFixture.start(out, null, new String[] { "-batch", "-profile", name(1) },
            "user.data.file", AppFixture.dir + "/BackupSW.xml", "rmi.registry.port", String.valueOf(AppFixture.freePort()));
        assertTrue(batch.waitFor(120, TimeUnit.SECONDS));
        String printed = new String(Files.readAllBytes(out.toPath()));
        assertNotEquals(printed, 0, batch.exitValue());
    }

    @Test
    public void batchAloneRunsEveryActiveProfile() throws Exception {
        // Runs in this JVM with the -batch command line from setUp; only the active profile 0 is
        // copied.
        File sync = profile(0, true), transfer = profile(2, false);

        new BackupRunner(AppController.getInstance().args).run();
        assertEquals("alpha", new String(Files.readAllBytes(new File(sync, "source/a.txt").toPath())));
        assertEquals(0, transfer.list().length);
    }

    @Test
    public void fullBackupArchivesEveryFileWhereAnIncrementalWouldTakeTheNewOne() throws Exception {
        File archives = profile(1, false);
        // The first run archives a.txt and sub/b.txt; c.txt is then added, so a full run must hold
        // all three, where an incremental would take only c.txt.
        new BackupRunner(new String[] { "-batch", "-profile", name(1) }).run();
        Files.write(new File(source, "c.txt").toPath(), "gamma".getBytes());

        new BackupRunner(new String[] { "-batch", "-fullBackup", "-profile", name(1) }).run();
        new File(source, "c.txt").delete();
        List<Integer> entries = new ArrayList<Integer>();
        // One entry count per zip; a zip with 3 entries shows the full run.
        for (File zip : archives.listFiles((d, n) -> n.endsWith(".zip")))
            entries.add(new ZipFile(zip).size());
        assertTrue(entries.toString(), entries.contains(3));
    }

    @Test
    public void helpPrintsTheUsageAndStartsNothing() throws Exception {
        File out = File.createTempFile("help", ".log");
        out.deleteOnExit();
        // A separate JVM on the test class path, so -? is parsed by the real main class; output
        // and errors go to one file.
        Process help = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), "vv.BackupSW", "-?")
            .redirectErrorStream(true).redirectOutput(out).start();
        assertTrue(help.waitFor(60, TimeUnit.SECONDS));
        String printed = new String(Files.readAllBytes(out.toPath()));
        assertTrue(printed, printed.contains("Usage: ... [-profile <name>]"));
        // The absence of this line shows nothing was started.
        assertFalse(printed, printed.contains("RMI Server started"));
    }

    /** The profile at index, from the source folder to a new destination folder, returned. */
    private static File profile(int index, boolean active) throws Exception {
        Profile profile = (Profile)AppController.getAppModel().getUser().getProfile().get(index);
        File destination = Files.createTempDirectory(AppFixture.dir.toPath(), "dest").toFile();
        // The source becomes the profile's only selection and the fresh temporary folder its
        // destination.
        new SourceSession(profile).setSelection(new String[] { source.getPath() }, new DisplayPath[] { AppFixture.displayPath(source) });
        new DestinationHandler(profile).setDirectory(destination.getPath(), AppFixture.displayPath(destination));
        profile.setActive(active);
        return destination;
    }

    private static String name(int index) {
        return ((Profile)AppController.getAppModel().getUser().getProfile().get(index)).getName();
    }
}
