package app.icu;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;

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
}
