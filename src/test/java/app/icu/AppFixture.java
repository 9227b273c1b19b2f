package app.icu;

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
import java.util.List;
import java.util.Properties;

import app.common.AppProperties;
import vv.data.DisplayPath;
import vv.data.ObjectFactory;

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

        String[] line = Arrays.copyOf(args, args.length + 1);
        line[args.length] = "-?";
        new AppController(line);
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
}
