package app.icu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import app.common.AppProperties;
import vv.data.DisplayPath;
import vv.data.ObjectFactory;
import vv.data.PathType;

/**
 * Starts the program behind the licence gate, for a test. The controller is made as the command
 * line makes it, with -? so that it stops before the gate; its settings come from a properties
 * file in a fresh folder (user data file, application data file and a free RMI port there); then
 * the test creates what AppController.startApplication creates, in the same way.
 * Each test class runs in its own JVM (see the surefire settings), since these are singletons.
 */
public class AppFixture {

    /** The folder holding this run's settings and user data. */
    public static File dir;

    /**
     * The controller and its settings; the given key/value pairs override the fixture's.
     */
    public static AppProperties settings(String... keyValues) throws Exception {
        return commandLine(new String[0], keyValues);
    }

    /**
     * As settings, with the controller made from these command-line arguments (-? after them).
     */
    public static AppProperties commandLine(String[] args, String... keyValues) throws Exception {
        File propFile = propertiesFile(keyValues);
        String[] line = Arrays.copyOf(args, args.length + 1);
        line[args.length] = "-?";
        new AppController(line);
        AppController.getInstance().setPropertiesFile(propFile.getPath());
        return AppProperties.getInstance();
    }

    /**
     * A properties file in a fresh folder: user data file, application data file and log file
     * there, a free RMI port; the given key/value pairs override these.
     */
    public static File propertiesFile(String... keyValues) throws Exception {
        dir = Files.createTempDirectory("backupsw").toFile();
        // The look and feel choice is kept in the user preferences: keep this run's apart.
        System.setProperty("java.util.prefs.userRoot", new File(dir, "prefs").getPath());
        Properties props = new Properties();
        props.setProperty("user.data.file", new File(dir, "BackupSW.xml").getPath());
        props.setProperty("application.data.file", new File(dir, "BackupSW.ser").getPath());
        props.setProperty("execution.log.file", new File(dir, "BackupSW.log").getPath());
        props.setProperty("rmi.registry.port", String.valueOf(freePort()));
        for (int i = 0; i + 1 < keyValues.length; i += 2)
            props.setProperty(keyValues[i], keyValues[i + 1]);
        File propFile = new File(dir, "BackupSW.properties");
        FileOutputStream out = new FileOutputStream(propFile);
        props.store(out, null);
        out.close();
        return propFile;
    }

    /** The user data, as startApplication loads it. */
    public static ConfigStore model() throws Exception {
        AppController.appModel = new ConfigStore();
        AppController.appModel.initialize();
        return AppController.appModel;
    }

    /** The main window, as startApplication opens it. */
    public static MainWindow window() throws Exception {
        AppController.mainWindow = new MainWindow(AppController.getInstance().logHandler);
        AppController.mainWindow.initTables();
        AppController.mainWindow.show();
        AppController.mainWindow.loadActiveView();
        return AppController.mainWindow;
    }

    /** The RMI server, as startApplication starts it. */
    public static RegistryServer server() throws Exception {
        RegistryServer server = new RegistryServer();
        server.start();
        return server;
    }

    /** A field of the program's object, private ones included, for a test to look at. */
    public static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * The program in a process of its own, behind the gate as above (see main), its output in out.
     * accessCode, when not null, is its server access code.
     */
    public static Process start(File out, String accessCode, String[] args, String... keyValues) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(
            Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path")));
        if (accessCode != null)
            command.add("-Daccess.code=" + accessCode);
        command.add(AppFixture.class.getName());
        command.addAll(Arrays.asList(keyValues));
        command.add("--");
        command.addAll(Arrays.asList(args));
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out).start();
    }

    /**
     * For start: settings key/value pairs, --, the command line; then what startApplication does.
     */
    public static void main(String[] a) throws Exception {
        int dash = Arrays.asList(a).indexOf("--");
        commandLine(Arrays.copyOfRange(a, dash + 1, a.length), Arrays.copyOfRange(a, 0, dash));
        AppController controller = AppController.getInstance();
        controller.restoreApp();
        if (System.getProperty("access.code") != null)
            AppProperties.getInstance().setSelectedSet(System.getProperty("access.code"));
        Method startApplication = AppController.class.getDeclaredMethod("startApplication");
        startApplication.setAccessible(true);
        startApplication.invoke(controller);
    }

    /**
     * Waits until the registry on port has both services bound, while the process runs.
     */
    public static Registry awaitServer(int port, Process server) throws Exception {
        Registry registry = LocateRegistry.getRegistry("localhost", port);
        for (long end = System.currentTimeMillis() + 60000; server.isAlive() && System.currentTimeMillis() < end; Thread.sleep(100)) {
            try {
                if (Arrays.asList(registry.list()).contains("BackupSWProvider"))
                    break;
            }
            catch (RemoteException ex) {
            }
        }
        return registry;
    }

    /** The tree labels down to the folder, as a tree selection stores them. */
    public static DisplayPath displayPath(File folder) throws Exception {
        DisplayPath displayPath = new ObjectFactory().createDisplayPath();
        for (File f = folder; f != null; f = f.getParentFile())
            displayPath.getNode().add(0, f.getParentFile() == null ? f.getPath() : f.getName());
        displayPath.getNode().add(0, FileSystemService.rootName);
        return displayPath;
    }

    public static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /**
     * A saved path for a profile's source or destination: the file, and the labels of the tree
     * nodes from the hidden root down to it, as a selection in a view's tree records them.
     */
    public static PathType path(File file) throws Exception {
        ObjectFactory factory = new ObjectFactory();
        LinkedList names = new LinkedList();
        for (File f = file; f != null; f = f.getParentFile())
            names.addFirst(f.getParentFile() == null ? f.getPath() : f.getName());
        names.addFirst(FileSystemService.rootName);
        DisplayPath display = factory.createDisplayPath();
        display.getNode().addAll(names);
        PathType path = factory.createPathType();
        path.setFilePath(file.getPath());
        path.setDisplayPath(display);
        return path;
    }

    /** Waits up to 20 seconds for the condition; fails when it does not come true. */
    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(50))
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Presses the button or menu item on the event thread, as a click does; returns when its action
     * has, and fails when it does not within the wait (a dialog nobody answers).
     */
    public static void press(final AbstractButton button) throws Exception {
        final Throwable[] failure = new Throwable[1];
        final AtomicBoolean done = new AtomicBoolean();
        SwingUtilities.invokeLater(() -> {
            try {
                button.doClick();
            }
            catch (Throwable t) {
                failure[0] = t;
            }
            done.set(true);
        });
        waitFor("the action of " + button.getText() + button.getToolTipText(), done::get);
        if (failure[0] != null)
            throw new AssertionError(failure[0]);
    }

    /**
     * The first component of the type under the container, depth first, whose text (of a button or
     * label) is the given one; any text if null.
     */
    public static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component each : container.getComponents()) {
            String eachText = each instanceof AbstractButton ? ((AbstractButton)each).getText()
                : each instanceof JLabel ? ((JLabel)each).getText() : null;
            if (type.isInstance(each) && (text == null || text.equals(eachText)))
                return type.cast(each);
            T found = each instanceof Container ? find((Container)each, type, text) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Answers the modal dialogs the program shows next, in order: each answer gets the next dialog
     * that shows and runs on the event thread (one that fails closes its dialog). Start it before
     * the action; done() waits for all.
     */
    public static Answers answer(Answer... answers) {
        Answers thread = new Answers(Arrays.asList(answers));
        thread.start();
        return thread;
    }

    /** What the user does in a dialog. */
    public interface Answer {
        void accept(JDialog dialog) throws Exception;
    }

    public static class Answers extends Thread {
        final List<Answer> answers;
        final List<Window> answered = new LinkedList<Window>();
        volatile Throwable failure;

        Answers(List<Answer> answers) {
            this.answers = answers;
            setDaemon(true);
        }

        public void run() {
            try {
                for (final Answer answer : answers) {
                    final JDialog[] dialog = new JDialog[1];
                    waitFor("a dialog", () -> (dialog[0] = showing()) != null);
                    answered.add(dialog[0]);
                    SwingUtilities.invokeLater(() -> {
                        try {
                            answer.accept(dialog[0]);
                        }
                        catch (Throwable t) {
                            failure = t;
                            dialog[0].dispose();
                        }
                    });
                }
            }
            catch (Throwable t) {
                failure = t;
            }
        }

        private JDialog showing() {
            for (Window each : Window.getWindows())
                if (each instanceof JDialog && each.isShowing() && !answered.contains(each))
                    return (JDialog)each;
            return null;
        }

        /** Waits until every answer was given; fails with what went wrong. */
        public void done() throws Throwable {
            join(30000);
            if (failure != null)
                throw failure;
            if (isAlive())
                throw new AssertionError("dialogs left unanswered");
        }
    }
}
