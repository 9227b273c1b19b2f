/*
 * Tests parts that need no window: where settings are found and saved, FileNode reading a jar
 * named in the settings, Util.copyFile on a long text, and an InterruptState that has gone through
 * serialisation. The settings test runs the program's own main in a second JVM whose class path
 * begins with a folder holding the settings file. It reads that file after the process has exited.
 */
package app.common;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import app.icu.AppFixture;

/**
 * Parts with no window of their own: the settings file, the jar reader and its file nodes, file
 * copies, the stop flag.
 */
public class ToolsTest {

    @BeforeClass
    public static void start() throws Exception {
        AppFixture.settings();
    }

    @Test
    public void settingsFoundInAClassPathFolderWithASpaceAreSavedThereAtExit() throws Exception {
        // propertiesFile makes a fresh folder and sets AppFixture.dir, so folder, declared after
        // it, lies in that new folder.
        File found = AppFixture.propertiesFile(), folder = new File(AppFixture.dir, "settings folder");
        File settings = new File(folder, found.getName());
        folder.mkdir();
        assertTrue(found.renameTo(settings));
        // The folder holding the settings comes first on the class path, where the program is to
        // find them.
        String classPath = folder + File.pathSeparator + System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // user.home, the preferences root and the working directory all point into the fresh
        // folder.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                                             "-Duser.home=" + AppFixture.dir, "-Djava.util.prefs.userRoot=" + new File(AppFixture.dir, "prefs"),
                                             "-cp", classPath, ToolsTest.class.getName())
            .directory(AppFixture.dir).redirectErrorStream(true).redirectOutput(new File(AppFixture.dir, "out.txt")).start();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        // Passes only when the program wrote first.time=false back into the file it found in the
        // folder.
        assertTrue(AppFixture.read(settings).contains("first.time=false"));
    }

    /** For the settings test: the program's own start, with no arguments, left at the licence wizard. */
    public static void main(String[] args) throws Exception {
        Thread program = new Thread(() -> vv.BackupSW.main(args));
        // A daemon thread, so it cannot keep the JVM alive.
        program.setDaemon(true);
        program.start();
        // Waits up to 30 seconds for the licence wizard to show, then exits while it is still
        // open.
        AppFixture.showing(LicenseDialog.class);
        System.exit(0);
    }

    @Test
    public void jarReaderAndItsNodesAnswerForAMissingEntry() throws Exception {
        File jar = new File(AppFixture.dir, "pages.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("doc/a.txt"));
            out.write("text".getBytes());
        }
        AppProperties.getInstance().setProperty("application.jar.file", jar.getPath());
        FileNode node = new FileNode("doc/a.txt"), missing = new FileNode("doc/b.txt");
        // A node must be found in a set that holds it, which needs equals and hashCode to agree.
        assertTrue(new HashSet<>(Collections.singleton(node)).contains(node));
        // An entry that is not in the jar reports 0 as its time, and setting a time on it must not
        // throw.
        assertEquals(0, missing.getLastModified());
        missing.setLastModified(1000);
        try {
            missing.openStream();
            fail("a stream for a missing entry");
        }
        catch (IOException expected) {
        }
    }

    @Test
    public void copyFileCopiesALongTextWhole() throws Exception {
        // Each repeat is 3 chars, 120000 in all; 99999 is 3 × 33333, so the high surrogate is at
        // index 99999 and the low one at 100000.
        String text = "\uD83D\uDE00\n".repeat(40000);    // a character of two chars across the reads' 100000-char mark
        File copy = new File(AppFixture.dir, "copy.txt");
        Util.copyFile(AppFixture.write(new File(AppFixture.dir, "long.txt"), text), copy);
        assertEquals(text, AppFixture.read(copy));
    }

    @Test
    public void aStopFlagReadBackFromItsBytesCanBeSet() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new InterruptState());
        }
        InterruptState state = (InterruptState)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        state.markInterrupted();
        assertTrue(state.isInterrupted());
    }
}
