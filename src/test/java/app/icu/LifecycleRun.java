/*
 * Runs in a JVM of its own: the program's main runs on a daemon thread, while this thread waits
 * for the program's windows and prints lines that LifecycleTest searches for. In wizard mode
 * System.exit(0) ends the process once the steps are printed. Otherwise the process ends when the
 * Exit menu item is pressed. The first argument is the mode, the second the properties file path,
 * and any third argument asks for the changes.
 */
package app.icu;

import java.awt.Window;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import app.common.AppProperties;
import app.common.LicenseDialog;
import vv.data.ObjectFactory;
import vv.data.Profile;

/**
 * The child process of LifecycleTest: starts the program's own main with the given properties
 * file. "wizard" prints the licence wizard's steps once it shows, then exits. "exit" waits at the
 * licence gate, creates what startApplication creates behind it, prints what it read, makes the
 * changes when asked ("change"), and leaves through File > Exit.
 */
public class LifecycleRun {

    public static void main(String[] args) throws Exception {
        // Only the properties file is passed on to the program.
        final String[] programArgs = { "-propertiesFile", args[1] };
        Thread program = new Thread(() -> vv.BackupSW.main(programArgs));
        // A daemon thread does not keep the JVM alive by itself.
        program.setDaemon(true);
        program.start();
        LicenseDialog wizard = wizard();
        if (args[0].equals("wizard")) {
            JTabbedPane steps = AppFixture.find(wizard, JTabbedPane.class, null);
            // Each tab title is followed by "|"; for tabs A and B the text is "A|B|".
            String titles = "";
            for (int i = 0; i < steps.getTabCount(); i++)
                titles += steps.getTitleAt(i) + "|";
            System.out.println("WIZARD " + titles);
            // Exiting with status 0 is what LifecycleTest expects of a run that ended as planned.
            System.exit(0);
        }

        ConfigStore store = AppFixture.model();
        AppFixture.server();
        final MainWindow window = AppFixture.window();
        List profiles = store.getUser().getProfile();
        AppProperties settings = AppProperties.getInstance();
        // LifecycleTest matches this READ line in the run's output, so its field order and spacing
        // count.
        System.out.println("READ profiles=" + ProfileHelper.getProfileNames(profiles) + " hosts=" + store.getHostNames()
                           + " hidden=" + settings.getProperty("show.hidden.files") + " state=" + settings.state
                           + " code=" + settings.getSelectedSet());
        // Only runs given a third argument make changes; any value works.
        if (args.length > 2) {
            ObjectFactory factory = new ObjectFactory();
            Profile profile = factory.createProfile();
            profile.setName("Photos");
            profile.setOperation(ConfigStore.OPERATION_BACKUP);
            profile.setSource(factory.createSource());
            // The new profile uses the first host name as both its source host and its destination
            // host.
            profile.getSource().setHost((String)store.getHostNames().get(0));
            profile.setDestination(factory.createDestination());
            profile.getDestination().setHost((String)store.getHostNames().get(0));
            profiles.add(profile);
            vv.data.Host host = factory.createHost();
            host.setName("far.invalid");
            host.setLabel("far.invalid");
            host.setType(Host.REMOTE);
            host.setAddress("");
            host.setNetworkStatus(Host.NOT_CONNECTED);
            host.setServiceStatus(Host.NOT_AVAILABLE);
            store.getUser().getHost().add(host);
            settings.setProperty("show.hidden.files", "true");
            settings.setSelectedSet("abc123");
            final JTabbedPane tabs = (JTabbedPane)AppFixture.field(window, "tabs");
            // The next start is expected to report this tab as its state, so the test waits until
            // the transfer view exists.
            SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(MainWindow.MODE_TRANSFER));
            AppFixture.waitFor("the transfer view", () -> window.transferView != null);
        }
        // Pressing Exit ends the process, so nothing after this line runs.
        AppFixture.press((JMenuItem)AppFixture.field(window, "exitMenuItem"));
    }

    /** The licence wizard, once it shows: the start waits there, its shutdown hook in place. */
    static LicenseDialog wizard() throws Exception {
        // A one-element array lets the polling lambda hand back the dialog it finds; if several
        // LicenseDialogs are showing, the last one found is kept.
        final LicenseDialog[] wizard = new LicenseDialog[1];
        AppFixture.waitFor("the licence wizard", () -> {
            for (Window each : Window.getWindows())
                if (each instanceof LicenseDialog && each.isShowing())
                    wizard[0] = (LicenseDialog)each;
            return wizard[0] != null;
        });
        return wizard[0];
    }
}
