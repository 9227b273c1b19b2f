/*
 * Tests the program's start and exit by running LifecycleRun in a new JVM for each scenario. The
 * child uses the fixture's directory and a preferences root under it, so a later run reads what an
 * earlier run wrote there.
 */
package app.icu;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The program's own start and exit, in a child process each (File > Exit ends the process):
 * see LifecycleRun.
 */
public class LifecycleTest {

    @Test
    public void aFirstRunShowsTheLicenceWizard() throws Exception {
        String out = run("wizard", AppFixture.propertiesFile().getPath());
        // The four titles must appear in this order, each followed by "|".
        assertTrue(out, out.contains("WIZARD Thank You|License Agreement|License Code|Release Notes|"));
    }

    @Test
    public void exitWritesTheUserDataAndTheSettingsAndTheNextStartReadsThem() throws Exception {
        String properties = AppFixture.propertiesFile().getPath();
        String first = run("exit", properties, "change");
        // The first run reports the settings it found before it made any changes.
        assertTrue(first, first.contains(" hidden=false state=0 code=null"));
        assertTrue(new File(AppFixture.dir, "BackupSW.xml").isFile());

        // The second run makes no changes and only reports what the first run left behind.
        String next = run("exit", properties);
        assertTrue(next, next.contains("READ profiles=[SynchronizedBackup, ArchivedBackup, Transfer, Photos] hosts=["));
        assertTrue(next, next.contains(", far.invalid] hidden=true state=" + MainWindow.MODE_TRANSFER + " code=abc123"));
    }

    /** Runs LifecycleRun; returns what it printed, once it has ended by itself with status 0. */
    static String run(String... args) throws Exception {
        // The class path Surefire sets for tests is used when it is present; otherwise the JVM's
        // own class path is used.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        List<String> command = new ArrayList<String>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Djava.util.prefs.userRoot=" + new File(AppFixture.dir, "prefs"),
            "-cp", classPath, LifecycleRun.class.getName()));
        command.addAll(Arrays.asList(args));
        // The file name depends on the mode and the argument count, so out-exit3.txt and
        // out-exit2.txt from the two exit runs do not overwrite each other.
        File out = new File(AppFixture.dir, "out-" + args[0] + args.length + ".txt");
        Process process = new ProcessBuilder(command).redirectOutput(out)
            .redirectError(new File(AppFixture.dir, "err-" + args[0] + args.length + ".txt")).start();
        boolean ended = process.waitFor(60, TimeUnit.SECONDS);
        // The process is destroyed even when it has ended, so none is left behind; its output is
        // read before the asserts so any failure message shows it.
        process.destroyForcibly();
        String printed = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertTrue("the program did not end: " + printed, ended);
        assertEquals(printed, 0, process.exitValue());
        return printed;
    }
}
