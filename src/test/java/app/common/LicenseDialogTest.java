/*
 * Walks the licence wizard from its first tab to the code tab and checks how it refuses codes.
 * Each OK gives the same refusal until the fourth, which gives a different message and raises a
 * help event; Cancel then raises another.
 */
package app.common;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;

import javax.swing.*;

import org.junit.Test;

import app.common.events.HelpEvent;
import app.common.licenseui.LicenseEntryPanel;
import app.icu.AppFixture;

public class LicenseDialogTest {

    @Test
    public void wizardRefusesEveryCodeAndItsFourthRefusalAndCancelRaiseHelp() throws Exception {
        AppFixture.settings();
        // The program's secondary listener is AppController, whose onHelp ends the program; the
        // fixture's controller stops before registering it, so this listener alone gets the events.
        List<HelpEvent> help = new Vector<>();
        EventDispatcher.getInstance().addSecondaryListener(help::add);

        // Built on the event thread and shown later there, so this thread stays free to press the
        // wizard's buttons.
        LicenseDialog dialog = Gui.onEdt(() -> new LicenseDialog(new JFrame(), true));
        SwingUtilities.invokeLater(dialog::show);
        JTabbedPane tabs = (JTabbedPane)AppFixture.field(dialog, "tabs");
        Gui.waitUntil("the wizard", dialog::isShowing);
        Gui.click(Gui.find(dialog, JButton.class, "Continue"));
        Gui.waitUntil("the Agreement tab", () -> tabs.getSelectedIndex() == 1);
        Gui.click(Gui.find(dialog, JButton.class, "Accept"));
        Gui.waitUntil("the Code tab", () -> tabs.getSelectedIndex() == 2);
        // On the code tab, the tabs before it and the one after it are all disabled.
        assertFalse(tabs.isEnabledAt(0) || tabs.isEnabledAt(1) || tabs.isEnabledAt(3));

        LicenseEntryPanel entry = Gui.find(dialog, LicenseEntryPanel.class, null);
        JButton ok = Gui.find(entry, JButton.class, "OK");
        // First refusal, with both fields empty.
        Gui.click(ok);
        assertEquals("License key is not valid.", Gui.message());
        ((JTextField)AppFixture.field(entry, "referenceField")).setText("REF-20417");
        ((JTextField)AppFixture.field(entry, "codeField")).setText("K7QX-22MD-90PL");
        // i only counts the second and third refusals.
        for (int i = 2; i <= 3; i++) {
            Gui.click(ok);
            assertEquals("License key is not valid.", Gui.message());
        }
        assertTrue(help.isEmpty());
        Gui.click(ok);
        assertEquals("Please check your confirmation mail for the right license keys", Gui.message());
        Gui.waitUntil("help on the fourth refusal", () -> help.size() == 1);
        // The fourth refusal neither activates the licence nor enables the last tab.
        assertFalse(License.getInstance().isActivated() || tabs.isEnabledAt(3));

        Gui.click(Gui.find(entry, JButton.class, "Cancel"));
        Gui.waitUntil("help on Cancel", () -> help.size() == 2);
    }
}
