/*
 * Opens the program's standalone windows and dialogs beside an owner frame and checks what they
 * show or hand back. showsText makes a window visible and waits until a named text pane is on
 * screen with the expected text. open shows a modal dialog from a later event-thread task so the
 * test thread can go on, and set fills a combo box or text field by its field name. The choice
 * dialogs write their results into objects or arrays passed in, and the tests read these once the
 * dialog has closed or its state has changed.
 */
package app.common;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.logging.Logger;

import javax.swing.*;

import org.junit.BeforeClass;
import org.junit.Test;

import app.common.dialogs.DateIntervalDialog;
import app.common.dialogs.RecurrenceDialog;
import app.icu.AppFixture;

/**
 * The windows and dialogs the program offers as public calls: pages, the log, images, choices.
 */
public class WindowsTest {

    static JFrame owner = new JFrame();

    @BeforeClass
    public static void start() throws Exception {
        AppFixture.settings();
        // Shown once for the class; the dialogs below use it as their owner.
        owner.setVisible(true);
    }

    /** Shows the window on the event thread; its pane must be on screen with the text. */
    static void showsText(JFrame window, String pane, String text) throws Exception {
        JTextPane view = (JTextPane)AppFixture.field(window, pane);
        // invokeAndWait returns only once setVisible has run on the event thread.
        SwingUtilities.invokeAndWait(() -> window.setVisible(true));
        Gui.waitUntil(text, () -> view.isShowing() && Gui.text(view).contains(text));
    }

    @Test
    public void logViewerHelpFrameAndReleaseNotesShowTheirText() throws Exception {
        AppProperties.getInstance().setProperty("execution.log.file", new File(AppFixture.dir, "run.log").getPath());
        // The log file goes into this run's folder, and its handler is added before the record, so
        // the record goes to that file.
        LogSetup.getInstance().addFileHandler();
        Logger.getLogger("vv.backupsw").info("a record for the viewer");
        showsText(Gui.onEdt(LogViewer::new), "textPane", "a record for the viewer");
        showsText(Gui.onEdt(() -> new HelpFrame("Help", ClassLoader.getSystemResource("vv/doc/userGuide.html"), "text/html")),
                  "textPane", "BackupSW User Guide");
        showsText(Gui.onEdt(ReleaseNotesFrame::new), "releaseNotesPane", "Release Notes");
    }

    @Test
    public void browserOpensAPageAndGoesBack() throws Exception {
        File one = new File(AppFixture.dir, "one.html"), two = new File(AppFixture.dir, "two.html");
        Files.writeString(one.toPath(), "<html><body>Page one</body></html>");
        Files.writeString(two.toPath(), "<html><body>Page two</body></html>");
        BrowserWindow browser = Gui.onEdt(() -> new BrowserWindow(one.toURI().toString(), false));
        showsText(browser, "pageView", "Page one");
        JTextField address = (JTextField)AppFixture.field(browser, "urlField");
        SwingUtilities.invokeAndWait(() -> {
            address.setText(two.toURI().toString());
            // postActionEvent fires the field's action listeners, as pressing Enter in it would.
            address.postActionEvent();
        });
        showsText(browser, "pageView", "Page two");
        // press does not wait; showsText then waits for page one to come back.
        AppFixture.press(browser, "backButton");
        showsText(browser, "pageView", "Page one");
    }

    @Test
    public void splashWindowAndGlassPanelPaintTheirImage() throws Exception {
        // A new ARGB image, with every pixel 0 until painted, so unpainted pixels read back as 0.
        BufferedImage shot = new BufferedImage(504, 259, BufferedImage.TYPE_INT_ARGB);
        SplashWindow splash = new SplashWindow(owner);
        // The constructor already shows the splash window.
        assertTrue(splash.isShowing());
        splash.paint(shot.getGraphics());
        assertEquals(0xffffffff, shot.getRGB(250, 130));
        assertEquals(0, shot.getRGB(1, 1));                       // the 2-pixel edge

        GlassPanel glass = new GlassPanel();
        glass.setSize(400, 200);
        // Painted over the same image, on 400 by 200 of it.
        glass.paint(shot.getGraphics());
        assertEquals(0xffffffff, shot.getRGB(200, 190));          // the image, centred
        assertNotEquals(0xffffffff, shot.getRGB(10, 190));        // the gradient beside it
    }

    /** Shows the modal dialog; the test then chooses and presses OK. */
    static void open(JDialog dialog, Runnable show) throws Exception {
        SwingUtilities.invokeLater(show);
        Gui.waitUntil("the dialog", dialog::isShowing);
    }

    static void set(JDialog dialog, String field, String value) throws Exception {
        Object c = AppFixture.field(dialog, field);
        // A combo box is set by selecting the item; any other field is taken to be a text field.
        if (c instanceof JComboBox) ((JComboBox)c).setSelectedItem(value);
        else ((JTextField)c).setText(value);
    }

    @Test
    public void choiceDialogsHandBackWhatWasChosen() throws Exception {
        ProgressState state = new ProgressState();
        RecurrenceDialog recurrence = new RecurrenceDialog(owner, "Repeat", true, state);
        open(recurrence, recurrence::show);
        Gui.find(recurrence, JRadioButton.class, "Weekly").doClick();
        Gui.click(Gui.find(recurrence, JButton.class, "OK"));
        Gui.waitUntil("the recurrence", state::isModified);
        // Weekly is stored as 2.
        assertEquals(2, state.getState());

        Calendar start = Calendar.getInstance();
        // March 15 of this year at 10:20:30; the milliseconds stay those of now, hence the
        // comparison in whole seconds below.
        start.set(start.get(Calendar.YEAR), Calendar.MARCH, 15, 10, 20, 30);
        TimeWindow window = new TimeWindow();
        DateIntervalDialog date = new DateIntervalDialog(owner, "Start", true, window);
        open(date, () -> date.showDialog(start.getTime()));
        set(date, "hourCombo", "4");
        set(date, "ampmCombo", "PM");
        Gui.click(Gui.find(date, JButton.class, "OK"));
        Gui.waitUntil("the date", window::isClosed);
        // 4 PM is hour 16 on the 24-hour clock; the date, minute and second stay as given.
        start.set(Calendar.HOUR_OF_DAY, 16);
        assertEquals(start.getTimeInMillis() / 1000, window.getStartDate().getTime() / 1000);

        // One-element arrays let the dialog hand back the hours and minutes.
        int[] hours = { 0 }, minutes = { 0 };
        RepeatIntervalDialog repeat = new RepeatIntervalDialog(owner, hours, minutes, true);
        open(repeat, repeat::show);
        set(repeat, "hourField", "1");
        set(repeat, "minuteField", "75");
        Gui.click(Gui.find(repeat, JButton.class, "OK"));
        assertEquals("Repeat execution is activated", Gui.message());
        // 1 hour and 75 minutes come back as 2 hours and 15 minutes, since 75 = 60 + 15.
        assertArrayEquals(new int[] { 2, 15 }, new int[] { hours[0], minutes[0] });
    }

    @Test
    public void cancelOrABadMinuteLeavesWhatTheDialogWasGiven() throws Exception {
        ProgressState state = new ProgressState();
        RecurrenceDialog recurrence = new RecurrenceDialog(owner, "Repeat", true, state);
        open(recurrence, recurrence::show);
        Gui.find(recurrence, JRadioButton.class, "Weekly").doClick();
        Gui.click(Gui.find(recurrence, JButton.class, "Cancel"));
        Gui.waitUntil("the recurrence to close", () -> !recurrence.isShowing());
        // Cancel keeps the state at 0, although Weekly was clicked.
        assertEquals(0, state.getState());

        int[] hours = { 1 }, minutes = { 30 };
        RepeatIntervalDialog repeat = new RepeatIntervalDialog(owner, hours, minutes, true);
        open(repeat, repeat::show);
        Gui.find(repeat, JButton.class, "Clear").doClick();
        Gui.click(Gui.find(repeat, JButton.class, "Cancel"));
        Gui.waitUntil("the interval to close", () -> !repeat.isShowing());
        // Clear followed by Cancel leaves the arrays at 1 and 30.
        assertArrayEquals(new int[] { 1, 30 }, new int[] { hours[0], minutes[0] });

        RepeatIntervalDialog badMinute = new RepeatIntervalDialog(owner, hours, minutes, true);
        open(badMinute, badMinute::show);
        set(badMinute, "hourField", "3");
        set(badMinute, "minuteField", "ten");
        Gui.click(Gui.find(badMinute, JButton.class, "OK"));
        assertEquals("Must enter an integer for Minute", Gui.message());
        // After the message, the dialog closes without writing the entered hour either.
        Gui.waitUntil("the interval to close", () -> !badMinute.isShowing());
        assertArrayEquals(new int[] { 1, 30 }, new int[] { hours[0], minutes[0] });
    }
}
