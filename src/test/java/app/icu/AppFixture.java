package app.icu;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import app.common.AppProperties;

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
        dir = Files.createTempDirectory("backupsw").toFile();
        Properties props = new Properties();
        props.setProperty("user.data.file", new File(dir, "BackupSW.xml").getPath());
        props.setProperty("application.data.file", new File(dir, "BackupSW.ser").getPath());
        props.setProperty("rmi.registry.port", String.valueOf(freePort()));
        for (int i = 0; i + 1 < keyValues.length; i += 2)
            props.setProperty(keyValues[i], keyValues[i + 1]);
        File propFile = new File(dir, "BackupSW.properties");
        FileOutputStream out = new FileOutputStream(propFile);
        props.store(out, null);
        out.close();

        new AppController(new String[] { "-?" });
        AppController.getInstance().setPropertiesFile(propFile.getPath());
        return AppProperties.getInstance();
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

    public static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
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

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("Timed out waiting for " + what);
            Thread.sleep(50);
        }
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
        String worker = view.getClass().getName() + "$";
        waitFor("the end of the run", () -> {
            if (!log.contains("Backup is done") && !log.contains("Execution interrupted"))
                return false;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
                for (StackTraceElement frame : stack)
                    if (frame.getClassName().startsWith(worker))
                        return false;
            return true;
        });
        return log;
    }

    public static List<String> run(Object view, Object owner, String buttonField) throws Exception {
        return finish(view, start(owner, buttonField));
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
