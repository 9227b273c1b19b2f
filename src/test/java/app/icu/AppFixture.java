package app.icu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import app.common.AppProperties;
import app.common.InterruptState;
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

    /** The messages logged to vv.backupsw from the first call on; each call clears them. */
    public static List<String> recordLog() {
        if (messages == null) {
            messages = Collections.synchronizedList(new ArrayList<String>());
            Logger.getLogger("vv.backupsw").addHandler(new Handler() {
                public void publish(LogRecord record) { messages.add(record.getMessage()); }
                public void flush() { }
                public void close() { }
            });
        }
        messages.clear();
        return messages;
    }

    private static List<String> messages;

    /** Waits up to 30 seconds for the condition; fails when it does not come true. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("Timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    /**
     * Presses the view's Stop once its run logs the message, and holds the run there until the
     * view has taken it; what is returned is set then.
     */
    public static AtomicBoolean stopAt(Object view, String message) {
        AtomicBoolean stopped = new AtomicBoolean();
        Logger logger = Logger.getLogger("vv.backupsw");
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                if (!message.equals(record.getMessage()))
                    return;
                logger.removeHandler(this);
                try {
                    press(view, "stopButton");
                    waitFor("the stop", () -> ((InterruptState)field(view, "cancelToken")).isInterrupted());
                }
                catch (Exception ex) {
                    throw new AssertionError(ex);
                }
                stopped.set(true);
            }
            public void flush() { }
            public void close() { }
        });
        return stopped;
    }

    /** Clicks the button held in the named field, on the event thread, without waiting. */
    public static void press(Object owner, String buttonField) throws Exception {
        AbstractButton button = (AbstractButton)field(owner, buttonField);
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    /** Clicks what starts a run (a view's Start button, a menu item); returns what the run logs. */
    public static List<String> start(Object owner, String buttonField) throws Exception {
        List<String> log = recordLog();
        press(owner, buttonField);
        return log;
    }

    /** Waits until the view's run has ended: its worker, code of the view, has given the controls back. */
    public static List<String> finish(Object view, List<String> log) throws Exception {
        waitFor("the end of the run", () -> (log.contains("Backup is done") || log.contains("Execution interrupted"))
                                            && !runs(view.getClass()));
        return log;
    }

    public static List<String> run(Object view, Object owner, String buttonField) throws Exception {
        return finish(view, start(owner, buttonField));
    }

    /** Whether a live thread runs code of an inner class of the type (a view's worker, an engine's watcher). */
    public static boolean runs(Class<?> type) {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getClassName().startsWith(type.getName() + "$"))
                    return true;
        return false;
    }

    /** The files under the folder that this process holds open. */
    public static List<String> openFiles(File folder) throws Exception {
        List<String> open = new ArrayList<String>();
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                String target = Files.readSymbolicLink(fd.toPath()).toString();
                if (target.startsWith(folder.getCanonicalPath() + File.separator))
                    open.add(target);
            }
            catch (IOException gone) {
            }
        }
        return open;
    }

    /** Selects files in a tree of this machine's files: a click on the first, ctrl-clicks on the others. */
    public static void select(JTree tree, File... files) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            tree.setSelectionPath(treePath(tree.getModel(), files[0].getAbsoluteFile()));
            for (int i = 1; i < files.length; i++)
                tree.addSelectionPath(treePath(tree.getModel(), files[i].getAbsoluteFile()));
        });
    }

    private static TreePath treePath(TreeModel model, File file) {
        LinkedList<File> chain = new LinkedList<File>();
        for (File f = file; f != null; f = f.getParentFile())
            chain.addFirst(f);
        TreePath path = new TreePath(model.getRoot());
        for (File f : chain) {
            Object child = null;
            for (int i = 0; child == null && i < model.getChildCount(path.getLastPathComponent()); i++) {
                Object node = model.getChild(path.getLastPathComponent(), i);
                if (((DirectoryTreeNode)node).getPathNode().path.equals(f.getPath()))
                    child = node;
            }
            if (child == null)
                throw new AssertionError("Not in the tree: " + f);
            path = path.pathByAddingChild(child);
        }
        return path;
    }

    /** The window of the type once it shows. */
    public static <T extends Window> T showing(Class<T> type) throws Exception {
        List<T> found = new ArrayList<T>();
        waitFor(type.getName(), () -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return found.add(type.cast(w));
            return false;
        });
        return found.get(0);
    }

    /**
     * The option pane of the message or confirm dialog that shows, once the thread that opened it
     * waits in the dialog's modal loop: a dialog hidden before that would leave the thread waiting.
     */
    public static JOptionPane optionPane() throws Exception {
        List<JOptionPane> found = new ArrayList<JOptionPane>();
        waitFor("an option pane", () -> {
            for (Window w : Window.getWindows()) {
                Container pane = (w instanceof JDialog && w.isShowing()) ? ((JDialog)w).getContentPane() : null;
                if (pane != null && pane.getComponentCount() > 0 && pane.getComponent(0) instanceof JOptionPane)
                    for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                        String trace = Arrays.toString(stack);
                        if (trace.contains("JOptionPane.show") && trace.contains("WaitDispatchSupport.enter"))
                            return found.add((JOptionPane)pane.getComponent(0));
                    }
            }
            return false;
        });
        return found.get(0);
    }

    /** Answers the option pane that shows, as a click on the option's button does; returns its message. */
    public static String answer(int option) throws Exception {
        JOptionPane pane = optionPane();
        SwingUtilities.invokeAndWait(() -> pane.setValue(Integer.valueOf(option)));
        return String.valueOf(pane.getMessage());
    }

    /** Writes the text into the file, making its folders. */
    public static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
