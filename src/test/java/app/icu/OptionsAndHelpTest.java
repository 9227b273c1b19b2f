/*
 * Swing tests of the Options dialog, the Help menu and the log display in the main window, which
 * is built once in start and shared by all tests. Tests that open dialogs queue one answer per
 * dialog; each answer runs on the dialog, reads or sets fields the test reaches by name, and
 * closes it with Close or OK. The checks then read AppProperties, the logger's level or the
 * window's components.
 */
package app.icu;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

import app.common.AboutDialog;
import app.common.AppProperties;
import app.common.Gui;
import app.common.HelpWindow;

public class OptionsAndHelpTest {

    static MainWindow window;
    static AppProperties settings;

    /** The main window; an access code was set on an earlier visit to the options. */
    @BeforeClass
    public static void start() throws Exception {
        settings = AppFixture.settings();
        // The code is stored before the window opens, so the Options dialog finds one already set.
        settings.setSelectedSet("abc123");
        AppFixture.model();
        window = AppFixture.window();
    }

    @Test
    public void optionsAreSavedAndReadBackAndTheLookAndFeelIsApplied() throws Throwable {
        // A port that is free now, used only as the value typed into the port field.
        final String port = String.valueOf(AppFixture.freePort());
        // The look and feel chosen is always the one not in use, so applying it is a real change.
        final String lookAndFeel = UIManager.getLookAndFeel().getName().equals("Nimbus") ? "Metal" : "Nimbus";
        // Holds the hidden-files box, port text and look and feel that the second visit shows, in
        // that order.
        final Object[] shown = new Object[3];
        AppFixture.Answers answers = AppFixture.answer(
            d -> {
                ((JCheckBox)AppFixture.field(d, "showHiddenCheckBox")).doClick();
                enter((JTextField)AppFixture.field(d, "rmiPortField"), port);
                enter((JTextField)AppFixture.field(d, "accessCodeField"), "xyz789");
                ((JComboBox)AppFixture.field(d, "lookAndFeelCombo")).setSelectedItem(lookAndFeel);
                // All changes are made before Close, including the text fields committed with
                // Enter.
                ProfilesTest.press(d, "Close");
            },
            d -> {
                shown[0] = ((JCheckBox)AppFixture.field(d, "showHiddenCheckBox")).isSelected();
                shown[1] = ((JTextField)AppFixture.field(d, "rmiPortField")).getText();
                shown[2] = ((JComboBox)AppFixture.field(d, "lookAndFeelCombo")).getSelectedItem();
                // The second visit shows the code masked: Enter on it keeps the code
                ((JTextField)AppFixture.field(d, "accessCodeField")).postActionEvent();
                ProfilesTest.press(d, "Close");
            });
        AppFixture.press(menuItem("optionsMenuItem"));
        AppFixture.press(menuItem("optionsMenuItem"));
        answers.done();

        assertEquals("true", settings.getProperty("show.hidden.files"));
        assertEquals(port, settings.getProperty("rmi.registry.port"));
        assertEquals("xyz789", settings.getSelectedSet());
        // The second visit must show the values saved by the first.
        assertArrayEquals(new Object[] { true, port, lookAndFeel }, shown);
        assertEquals(lookAndFeel, UIManager.getLookAndFeel().getName());
        JTabbedPane tabs = (JTabbedPane)AppFixture.field(window, "tabs");
        // The tab pane's UI class must match the one the new look and feel gives, which shows the
        // change reached components already on screen.
        assertEquals(UIManager.getUI(tabs).getClass(), tabs.getUI().getClass());
    }

    @Test
    public void typingTheDebugWordShowsTheLogLevelsAndTheChosenLevelTakesEffect() throws Throwable {
        final String[] lastTab = new String[1];
        AppFixture.Answers answers = AppFixture.answer(d -> {
            // Each character is sent to the dialog as a KEY_TYPED event, as if typed while it has
            // focus.
            for (char c : "dingo".toCharArray())
                d.dispatchEvent(new KeyEvent(d, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
            JTabbedPane tabs = (JTabbedPane)AppFixture.field(d, "tabs");
            // The debug tab is expected to appear as the last tab.
            lastTab[0] = tabs.getTitleAt(tabs.getTabCount() - 1);
            AppFixture.find(d, JRadioButton.class, "Fine").doClick();
            ProfilesTest.press(d, "Close");
        });
        // FINE must not be loggable beforehand, or the level check below would show nothing.
        assertFalse(Logger.getLogger("vv.backupsw").isLoggable(Level.FINE));
        AppFixture.press(menuItem("optionsMenuItem"));
        answers.done();

        assertEquals("Debug", lastTab[0]);
        assertEquals(Level.FINE, Logger.getLogger("vv.backupsw").getLevel());
    }

    @Test
    public void helpShowsTheUserGuideAndAbout() throws Throwable {
        final Object[] about = new Object[2];
        AppFixture.Answers answers = AppFixture.answer(d -> {
            about[0] = d.getClass();
            // The About dialog is checked for a label whose text is BackupSW.
            about[1] = AppFixture.find(d, JLabel.class, "BackupSW") != null;
            ProfilesTest.press(d, "OK");
        });
        AppFixture.press(menuItem("aboutMenuItem"));
        answers.done();
        assertArrayEquals(new Object[] { AboutDialog.class, true }, about);

        AppFixture.press(menuItem("userGuideMenuItem"));
        final JTextPane[] page = new JTextPane[1];
        // The guide window and its page are polled until a showing HelpWindow's text pane holds
        // the guide's title.
        AppFixture.waitFor("the user guide", () -> {
            for (Window each : Window.getWindows())
                if (each instanceof HelpWindow && each.isShowing())
                    page[0] = AppFixture.find((HelpWindow)each, JTextPane.class, null);
            return page[0] != null && Gui.text(page[0]).contains("BackupSW User Guide");
        });
    }

    @Test
    public void theStatusLineAndTheLogTabShowTheLog() throws Exception {
        // One INFO record must reach both the status line and the log tab; both are polled, as
        // they may update after the call returns.
        Logger.getLogger("vv.backupsw").info("Copied 3 files");
        final JLabel status = window.getStatusLabel();
        final JTextArea log = (JTextArea)AppFixture.field(window, "logArea");
        AppFixture.waitFor("the log", () -> status.getText().contains("Copied 3 files")
                                            && log.getText().contains("Copied 3 files"));
    }

    static AbstractButton menuItem(String name) throws Exception {
        return (AbstractButton)AppFixture.field(window, name);
    }

    /** Types the value into the field and presses Enter. */
    static void enter(JTextField field, String value) {
        // postActionEvent fires the field's action listeners, as pressing Enter does.
        field.setText(value);
        field.postActionEvent();
    }
}
