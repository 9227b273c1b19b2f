/*
 * Drives the main window, built as the program's start builds it, through its Help menu, the New
 * License dialog, the status line and the Log tab. start puts a handler on the vv.backupsw logger
 * before the fixture makes the controller, model and window, so every record from then on is kept
 * in logged. The log test checks each of those records against the Log tab.
 */
package app.common;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.*;

import org.junit.BeforeClass;
import org.junit.Test;

import app.common.events.DoneEvent;
import app.common.events.HelpEvent;
import app.common.licenseui.LicenseEntryPanel;
import app.icu.AppFixture;
import app.icu.MainWindow;

/**
 * The main window's Help menu, New License dialog, status line and Log tab.
 */
public class HelpMenuTest {

    static MainWindow window;
    /**
     * A Vector, since the handler may add to it from whichever thread logs.
     */
    static List<String> logged = new Vector<>();

    @BeforeClass
    public static void start() throws Exception {
        Logger.getLogger("vv.backupsw").addHandler(new Handler() {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
            public void flush() {}
            public void close() {}
        });
        // Order matters: the settings make the controller, the model needs those settings, and the
        // window takes the controller's log handler.
        AppFixture.settings();
        AppFixture.model();
        window = AppFixture.window();
    }

    @Test
    public void newLicenseDialogRefusesACodeAndClosesWithoutEndingTheProgram() throws Exception {
        List<HelpEvent> help = new Vector<>();
        List<DoneEvent> done = new Vector<>();
        // Gathers any help events the dialog raises; the test ends by asserting that none came.
        EventDispatcher.getInstance().addSecondaryListener(help::add);
        LicenseState state = new LicenseState();
        state.setLicensed(true);
        LicenseDialog2 dialog = Gui.onEdt(() -> new LicenseDialog2(window, done::add, true, state));
        // Shown by a later task on the event thread, so the test thread is not held while the
        // dialog's show runs.
        SwingUtilities.invokeLater(dialog::show);
        Gui.waitUntil("the New License dialog", dialog::isShowing);

        LicenseEntryPanel entry = Gui.find(dialog, LicenseEntryPanel.class, null);
        ((JTextField)AppFixture.field(entry, "referenceField")).setText("REF-20417");
        ((JTextField)AppFixture.field(entry, "codeField")).setText("K7QX-22MD-90PL");
        Gui.click(Gui.find(entry, JButton.class, "OK"));
        assertEquals("License key is not valid.", Gui.message());
        assertNull(License.getInstance().getReference());         // the former one, kept

        Gui.click(Gui.find(entry, JButton.class, "Cancel"));
        Gui.waitUntil("the dialog to close", () -> !dialog.isShowing());
        // Cancel must raise no help event and call no done callback, and it must leave the state
        // unlicensed although it was set licensed above.
        assertTrue(help.isEmpty() && done.isEmpty() && !state.isLicensed());
    }

    @Test
    public void aboutAndUserGuideOpenWithTheirContent() throws Exception {
        Gui.click((JMenuItem)AppFixture.field(window, "aboutMenuItem"));
        AboutDialog about = Gui.window(AboutDialog.class);
        assertEquals("Version: 3.4", ((JLabel)AppFixture.field(about, "versionLabel")).getText());
        assertEquals("BackupSW", ((JLabel)AppFixture.field(about, "appNameLabel")).getText());
        // Image.getWidth gives -1 until the image has loaded, so this waits for the full width.
        Gui.waitUntil("the splash image", () -> about.splashImage.getWidth(null) == 500);
        Gui.click(Gui.find(about, JButton.class, "OK"));
        Gui.waitUntil("About to close", () -> !about.isShowing());

        Gui.click((JMenuItem)AppFixture.field(window, "userGuideMenuItem"));
        JTextPane guide = (JTextPane)AppFixture.field(Gui.window(HelpWindow.class), "textPane");
        Gui.waitUntil("the user guide", () -> Gui.text(guide).contains("BackupSW User Guide"));
    }

    @Test
    public void statusLineShowsTheLastRecordAndLogTabEveryRecord() throws Exception {
        Logger.getLogger("vv.backupsw").info("first record");
        Logger.getLogger("vv.backupsw").info("second record");
        String status = ((JLabel)AppFixture.field(window, "statusLabel")).getText();
        // The label must carry the latest record only, so the earlier one must be gone from it.
        assertTrue(status, status.contains("second record") && !status.contains("first record"));
        String log = ((JTextArea)AppFixture.field(window, "logArea")).getText();
        // logged holds every record since start, the fixture's and other tests' included, and
        // every one of them must be in the Log tab.
        for (String message : logged)
            assertTrue(message, log.contains(message));
    }
}
