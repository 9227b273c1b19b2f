/*
 * Checks that the sound manager finds its clips and plays them, counting the bytes written to
 * SoundDevice and reading back its gain. Where clips come from depends on the class path, so
 * clipsFrom starts a second JVM with a chosen folder or jar first and reads back what main prints
 * there. The dialog test adds a clip through AudioClipsDialog, plays it with Test and deletes it,
 * checking the list and the manager after each step.
 */
package app.common;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.sound.sampled.*;
import javax.swing.*;

import org.junit.BeforeClass;
import org.junit.Test;

import app.common.dialogs.AudioClipDialog;
import app.common.dialogs.AudioClipsDialog;
import app.icu.AppFixture;
import device.SoundDevice;

/**
 * Sounds play through the stand-in sound device (stubs/test), which keeps the bytes written to it.
 */
public class SoundsTest {

    @BeforeClass
    public static void start() throws Exception {
        AppFixture.settings();
    }

    @Test
    public void managerLoadsItsClipsAndPlaysOne() throws Exception {
        AppProperties.getInstance().setProperty("volume", "50");
        SoundManager sounds = new SoundManager();
        // Cleared after the manager is made, so the size below counts only what playClip writes.
        SoundDevice.written.reset();
        assertEquals(new TreeSet<>(Arrays.asList("Airhorn", "Beep - frog", "Bell", "Bell - gameshow",
                     "Bell - xray", "Bongos", "Chime", "Chime - high", "Clock", "Tick")),
                     new TreeSet<>(sounds.getClipNames()));
        sounds.playClip("Bell");
        assertEquals(800, SoundDevice.written.size());           // bell.wav's samples, all of them
        // With volume 50, the expected gain is -80 + 86 × 0.699 / 2, which is about -49.94, within
        // 0.1.
        assertEquals(-80 + 86 * Math.log10(5) / 2, SoundDevice.gain.getValue(), 0.1);
    }

    @Test
    public void managerLoadsItsClipsFromAFolderOrAJarWhosePathHasASpace() throws Exception {
        File folder = new File(AppFixture.dir, "sound folder"), jar = new File(folder, "backupsw.jar");
        new File(folder, "vv/sound").mkdirs();
        // Only chime.wav goes into the folder, so the folder case must report Chime alone,
        // although the test class path holds all the clips.
        Files.copy(ClassLoader.getSystemResourceAsStream("vv/sound/chime.wav"), new File(folder, "vv/sound/chime.wav").toPath());
        assertEquals("[Chime]", clipsFrom(folder));
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // The icon is not a clip, so the jar case must yield just Bell and Chime.
            for (String name : new String[] { "vv/images/icon.gif", "vv/sound/bell.wav", "vv/sound/chime.wav" }) {
                out.putNextEntry(new JarEntry(name));
                ClassLoader.getSystemResourceAsStream(name).transferTo(out);
            }
        }
        assertEquals("[Bell, Chime]", clipsFrom(jar));
    }

    /** What main prints in a process whose class path has this folder or jar first. */
    static String clipsFrom(File first) throws Exception {
        File out = new File(AppFixture.dir, "clips.txt");
        // The folder or jar comes first; the rest is surefire's test class path when that property
        // is set, and this JVM's class path otherwise.
        String classPath = first + File.pathSeparator + System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath,
                                             SoundsTest.class.getName()).redirectError(new File(AppFixture.dir, "clips-err.txt")).redirectOutput(out).start();
        // False when the child has not ended within 60 seconds.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        // main prints a TreeSet, so the text reads like [Bell, Chime].
        return AppFixture.read(out).trim();
    }

    /** For clipsFrom: the names of the clips a new manager loads. */
    public static void main(String[] args) throws Exception {
        AppFixture.settings();
        System.out.println(new TreeSet<>(new SoundManager().getClipNames()));
        // Ends the JVM at once, so no thread that is still running keeps clipsFrom waiting until
        // its timeout.
        System.exit(0);
    }

    @Test
    public void clipsDialogAddsAndDeletesAClipAndItsPreviewPlays() throws Exception {
        File wav = new File(AppFixture.dir, "own.wav");
        // The 1600 zero bytes are 800 frames of one 16-bit channel, two bytes each: a tenth of a
        // second at 8000 Hz.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[1600]),
                          new AudioFormat(8000, 16, 1, true, false), 800), AudioFileFormat.Type.WAVE, wav);
        SoundManager sounds = new SoundManager();
        SoundDevice.written.reset();
        AudioClipsDialog dialog = new AudioClipsDialog(null, true, sounds);
        SwingUtilities.invokeLater(dialog::show);
        Gui.waitUntil("the clips dialog", dialog::isShowing);
        JList list = (JList)AppFixture.field(dialog, "clipList");
        assertEquals(9, list.getModel().getSize());

        // Cancel must leave both the list and the manager as they were.
        addClip(dialog, "Own clip", wav, "Cancel");
        assertEquals(9, list.getModel().getSize());
        assertFalse(sounds.getClipNames().contains("Own clip"));
        addClip(dialog, "Own clip", wav, "OK");
        assertEquals("Own clip", list.getModel().getElementAt(9));
        // The manager keeps the file by its absolute path.
        assertEquals(wav.getAbsolutePath(), sounds.clips.get("Own clip").getPath());

        list.setSelectedIndex(9);
        Gui.click(Gui.find(dialog, JButton.class, "Test"));
        // The preview must write all 1600 bytes of the new clip's data.
        Gui.waitUntil("the preview", () -> SoundDevice.written.size() == 1600);

        Gui.click(Gui.find(dialog, JButton.class, "Delete"));
        Gui.waitUntil("the clip to go", () -> list.getModel().getSize() == 9);
        assertFalse(sounds.getClipNames().contains("Own clip"));
    }

    /** Presses Add, fills in the clip dialog and closes it with the button named. */
    static void addClip(AudioClipsDialog dialog, String name, File file, String button) throws Exception {
        Gui.click(Gui.find(dialog, JButton.class, "Add"));
        AudioClipDialog clip = Gui.window(AudioClipDialog.class);
        ((JTextField)AppFixture.field(clip, "nameField")).setText(name);
        ((JTextField)AppFixture.field(clip, "filePathField")).setText(file.getPath());
        Gui.click(Gui.find(clip, JButton.class, button));
        Gui.waitUntil("the clip dialog to close", () -> !clip.isShowing());
        SwingUtilities.invokeAndWait(() -> {});                  // Add's handler has finished
    }
}
