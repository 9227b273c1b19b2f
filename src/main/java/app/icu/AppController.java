/*
 * Boots and tears down the application: the constructor parses command-line flags, restores
 * serialized license and settings, registers a shutdown hook that saves them again, logs
 * environment details and, once a license is active, calls startApplication. startApplication
 * builds the user data model and may start the RMI registry server. It then either opens the main
 * window or, in server or batch mode or with the GUI turned off, detaches the window log handler
 * and waits or runs a batch job before exiting. Mode flags, the main window and the data model are
 * static, so showMessage, showError and the static getters can reach them from anywhere.
 * restoreApp and saveApp share one stream layout: the properties file name, then the License, then
 * the AppProperties.
 */
package app.icu;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import app.common.AppProperties;
import app.common.EventDispatcher;
import app.common.FileSystemProvider;
import app.common.License;
import app.common.LicenseDialog;
import app.common.LogSetup;
import app.common.LookAndFeelSettings;
import app.common.SoundManager;
import app.common.SplashWindow;
import app.common.TextAreaLogHandler;
import app.common.TimestampFormatter;
import app.common.Util;
import app.common.events.HelpEvent;
import app.common.events.HelpListener;
import app.common.events.LicenseAdapter;
import app.common.events.LicenseEvent;

/**
* The class handles application-wide stuff 
* 
*/
public class AppController implements HelpListener {
    /**
     * Filled by restoreApp from the serialized stream or by initDefaults from the shared instance;
     * the constructor reads it right after restoreApp, so restoreApp must run first.
     */
    AppProperties settings = null;               // Application properties
    /**
     * Serialized as the second object of the application data file; restoreApp also installs it as
     * the shared License instance.
     */
    License appData = null;                 // Application data and settings that will presist between sessions
    static SoundManager soundManager = null;
    /**
     * Created only when run.rmi.server is true.
     */
    RegistryServer rmiServer = null;           // RMI server to answer client requests
    boolean started = false;
    SplashWindow splashWindow = null;
    /**
     * Stays null in server, batch or no-GUI runs, which is why the shutdown hook checks it before
     * releasing views.
     */
    static MainWindow mainWindow = null;       // The main application window
    FileSystemProvider fileSystemProvider;
    BackupRunner batchControl = null;        // Object that does the work in batch mode
    /**
     * Kept so the batch runner receives the same command-line arguments.
     */
    String []args;
    /**
     * Static and created lazily in startApplication; HostTableModel and SettingCellEditor reach it
     * through getAppModel, so it is null until start-up gets that far.
     */
    static ConfigStore appModel = null;          // The user data
    /**
     * Set by -propertiesFile; when it is null, restoreApp takes the name stored in the serialized
     * data instead.
     */
    String propertiesFile = null;
    /**
     * Assigned first in the constructor, so getInstance returns the controller even while
     * construction is still running or after it returned early.
     */
    static AppController instance = null;
    TextAreaLogHandler logHandler = null;
    /**
     * Both mode flags are static and are read by showMessage and showError to choose console
     * logging over dialogs.
     */
    static boolean serverMode = false;
    static boolean batchMode = false;
    /**
     * Set directly when the license is already activated, or by the license listener's done event;
     * it is read once, after the license dialog's show() returns.
     */
    boolean licensed = false;

    static Logger logger = Logger.getLogger("vv.backupsw");

    /**
    * Create the controller. The method processes the command line options,
    * reads application settings and proceeds to the start-up screens
    * @param args Command line options:
    *   /? or -? => display usage instructions
    *   -propertiesFile name of property file
    *   -server turn on server-mode
    *   -batch turn on batch-mode
    */
    public AppController(String []args) throws Exception {
        instance = this;
        this.args = args;
        LogSetup.getInstance().setConsoleFormatter();
        // The text-area handler is attached before anything else logs, so start-up messages can
        // later appear in the main window; startApplication removes it again in non-GUI runs.
        logHandler = new TextAreaLogHandler();
        logHandler.setFormatter(new TimestampFormatter());
        logger.addHandler(logHandler);
        if (args != null) { 
            for (int i=0; i<args.length; i++) {
                // A usage request returns at once, leaving the object constructed but nothing
                // restored or started.
                if (args[i].equals("-?") || args[i].equals("/?")) {
                    logger.info("Usage: ... [-profile <name>] [-propertiesFile <name>] [-server]");
                    return;
                }
                else if (args[i].equals("-propertiesFile")) {
                    // The pre-increment consumes the next argument as the file name; if none
                    // follows, usage is logged and construction stops. Example: args
                    // {"-propertiesFile"} gives i=1, which is not less than length 1, so it
                    // returns.
                    if (++i >= args.length) {
                        logger.severe("Usage: ... [-profile <name>] [-propertiesFile <name>] [-server]");
                        return;
                    }
                    propertiesFile = args[i];
                }
                // These checks are not else-branches, so after -propertiesFile they also look at
                // the consumed file name; a file named -server would switch on server mode as
                // well.
                if (args[i].equals("-server")) {
                    serverMode = true;
                    logger.info("Running in server mode");
                }
                if (args[i].equals("-batch")) {
                    batchMode = true;
                    logger.info("Running in batch mode");
                }
            }
        }

        logger.fine("Restoring saved application data");
        // Runs before the logging setup and before settings is read in the user-name lines; until
        // it returns, settings is null.
        restoreApp();
        
        LogSetup.getInstance().applyLevel();
        LogSetup.getInstance().addFileHandler();
        logHandler.readMaxLogSize();
        
        // Log shutdown info and call the method that handles it
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
                System.out.println();
                System.out.println("Shutting down - "+(new Date()).toString());
                AppProperties settings = AppProperties.getInstance();
                
                // A first run is marked as done, so later starts see first.time=false.
                if (settings.getProperty("first.time", "false").toLowerCase().equals("true")) // No longer first time
                    settings.setProperty("first.time", "false");
    
                // The data model shuts down first, then properties and the serialized application
                // data are written; the file handler is closed last so every earlier shutdown
                // message still reaches the log file.
                shutdown();
    
                settings.saveProperties();
                saveApp();
                if (mainWindow != null) {
                    mainWindow.releaseViews();
                }
    
                LogSetup.getInstance().closeFileHandler();
            }
        }));
        
        // Login information
        String userName = System.getProperties().getProperty("user.name", "");
        String effectiveUserName = settings.getProperty("user.name");
        logger.info(" ");
        logger.info("User data file:         "+settings.getProperty("user.data.file"));
        logger.fine("Application data file:  "+settings.getProperty("application.data.file"));
        // When the effective user name from settings matches the system account, only one line is
        // logged; otherwise both names are shown.
        if (userName.equals(effectiveUserName)) {
            logger.info("User name:              "+userName);
        }
        else {
            logger.info("System user name:       "+userName);
            logger.info("Effective user name:    "+effectiveUserName);
        }
        logger.info("");
        logger.info("java.home:              "+System.getProperty("java.home", ""));
        logger.info("java.version:           "+System.getProperty("java.version", ""));

        // A failed local host lookup only omits the host lines.
        try {
            InetAddress addr = InetAddress.getLocalHost();
            logger.info("local host name:        "+addr.getCanonicalHostName());
            logger.info("local host address:     "+addr.getHostAddress());
            logger.info("");            
        }
        catch (UnknownHostException ex) {
        }  
        
        // Start the rest of the application after valid license has been obtained
        if (!License.getInstance().isActivated()) {
            // Wait until the license is activated
            EventDispatcher.getInstance().addPrimaryListener(new LicenseAdapter() {
                // The done event only flips the licensed flag; start-up itself continues in the
                // constructor after the dialog's show() returns.
                public void onDoneEvent(LicenseEvent e) {
                    try {
                        licensed = true;
                    }
                    catch (Exception ex) {
                    }
                }

                public void onHelpEvent(HelpEvent h) {
                    onHelpEvent(h);
                }
            });
            
            EventDispatcher.getInstance().addSecondaryListener(this);
            JFrame frame = new JFrame();
            // The frame only parents the license dialog and supplies its icon and title.
            URL url = ClassLoader.getSystemResource("vv/images/icon.gif");
            frame.setIconImage(new ImageIcon(url).getImage());
            frame.setTitle("BackupSW");
            new LicenseDialog(frame, true).show();
        }
        else {
            licensed = true;
        }
        // If no done event has set the flag by the time the dialog returns, the constructor ends
        // here and nothing else is started.
        if (licensed) {
            startApplication();
        }
    }
    /**
    * Start the GUI if needed, then do the server or batch mode work
    * If an RMI server is requested, the server is started
    */
    private synchronized void startApplication() throws Exception {
        // The method is synchronized because server mode calls wait() below, which requires
        // holding this object's monitor.
        logger.fine("Valid license");
        fileSystemProvider = new FileSystemProvider();
        String runRMIServer = settings.getProperty("run.rmi.server", "true");
        // appModel is static, so a model created earlier is reused and only re-initialized.
        if (appModel == null) {
            appModel = new ConfigStore();
        }
        logger.fine("Initializing AppModel");
        appModel.initialize();

        // run.rmi.server defaults to true; a start failure is reported as a probable second
        // instance and start-up continues without the server.
        if (runRMIServer.toLowerCase().equals("true")) {
            rmiServer = new RegistryServer();
            try {
                logger.fine("Starting RMI Server");
                rmiServer.start();
            }
            catch (Exception ex) {
                showMessage("Another instance of the application may be running");
            }
        }
        else if (serverMode) {
            logger.severe("Server-mode requires execution of RMI server");
            logger.severe("Please run the application without -server option and,");
            logger.severe("turn on the RMI server from the Tools/Options window");
            logger.severe("Exiting");
            this.onHelp(null);
        }
            
        // use.gui is lower-cased here, so TRUE and False count; any other value neither opens the
        // window nor takes the non-GUI branch below.
        String useGUI = AppProperties.getInstance().getProperty("use.gui", "true").toLowerCase();

        if (useGUI.equals("false")) {
            logger.info("GUI-mode is turned off in the properties file");
        }
        if ((!serverMode && !batchMode) && useGUI.equals("true")) {
            // The base look from the properties is set before LookAndFeelSettings applies its own
            // settings, and both run before any window is created.
            applyLookAndFeel();
            LookAndFeelSettings.getInstance().applyLookAndFeel();
            mainWindow = new MainWindow(logHandler);
            mainWindow.initTables();
            mainWindow.show();
            mainWindow.loadActiveView();
        }
        // These instructions are printed only in non-GUI runs, since the access code is set from
        // the GUI's options window.
        if (AppProperties.getInstance().getSelectedSet() == null && 
            (useGUI.equals("false") || serverMode || batchMode)) {

            logger.info(" ");
            logger.info("Please set the server access code before using the application");
            logger.info("To set the access code, run the application in GUI-mode,");
            logger.info("pull down the Tools menu, select the Options menu item,");
            logger.info("then select the Network tab");
            logger.info(" ");
        }

        // Days left are rounded to the nearest whole day. For example, 10.4 days of remaining
        // milliseconds gives 10 and a message, while 14.6 rounds to 15 and shows nothing.
        if (appData.isExpiringSoon()) {
            long diff = appData.getExpiryDate().getTime()-System.currentTimeMillis();
            int days = (int)Math.round((double)diff/((double)(1000*60*60*24)));

            // Suppress the warning at exactly 15 days
            if (days != 15) {
                showMessage("The trial license will expire in "+days+" days");
            }
        }
        // In server mode alone, the thread waits on this object until it is notified or
        // interrupted; every other case here, including no-GUI start-up without flags and -server
        // combined with -batch, runs the batch job.
        if (serverMode || batchMode || useGUI.equals("false")) {        
            // Log messages no longer go to the window's log handler in server or batch modes
            logger.removeHandler(logHandler);
        
            if (serverMode && !batchMode) {
                // Wait until the application is terminated
                try {
                    wait();
                }
                catch (InterruptedException ex) {
                }
            }
            else {
                // Do the batch job then exit
                batchControl = new BackupRunner(args);
                try {
                    batchControl.run();
                }
                catch (Exception ex) {
                    logger.throwing("AppControl", "continueInitialization", ex);
                    // A failed job ends the process with a failure status.
                    logger.severe("The batch job failed, " + ex);
                    System.exit(1);
                }
            }
            // Reached after the wait ends or the batch job succeeds, and exits with status 0; a
            // failed job has already exited with status 1.
            onHelp(null);
        }
    }
    
    public static AppController getInstance() {
        return instance;
    }
    public String getPropertiesFile() {
        return propertiesFile;
    }
    public void setPropertiesFile(String propertiesFile) {
        this.propertiesFile = propertiesFile;
    }
    public static SoundManager getSoundManager() {
        return soundManager;
    }
    public static MainWindow getMainWindow() {
        return mainWindow;
    }
    public static ConfigStore getAppModel() {
        return appModel;
    }
    public void writeState(ObjectOutput out) throws IOException, ClassNotFoundException {
    }
    public void readState(ObjectInput in) throws IOException, ClassNotFoundException {
    }
    /**
    * Cleanup before application exits
    */
    public void shutdown() {
        // appModel can still be null if the process exits before startApplication ran, for example
        // when the license was never activated.
        if (appModel != null) {
            appModel.shutdown();
        }
        logger.info("");
        logger.info("Shutting down");
    }
    /**
    * Apply the user-specified look-and-feel
    */
    public void applyLookAndFeel() {
        // Values other than java, default, native and system keep the current look and feel, and
        // errors from UIManager are ignored.
        try {
            String lookAndFeel = AppProperties.getInstance().getProperty("look.and.feel", "");
                        
            if (lookAndFeel.equals("java") || lookAndFeel.equals("default")) {
                UIManager.setLookAndFeel(new MetalLookAndFeel());
            }
            else if (lookAndFeel.equals("native") || lookAndFeel.equals("system")) {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
        }
        catch (Exception ex) {
        }
    }
    /**
    * Restore saved application data (properties file name, license and settings)
    */
    void restoreApp() {
        Object obj = null;

        // Any failure in this block skips the early return and falls through to initDefaults,
        // which fills appData and settings from the shared instances instead.
        try {
            Properties props = new Properties();

            // Without -propertiesFile nothing is loaded, so application.data.file is empty and the
            // default serialized resource is located instead.
            if (propertiesFile != null) {
                try {
                    props.load(new FileInputStream(propertiesFile));
                }
                catch (Exception ex) {
                    // If the named file cannot be read, properties come from the located default
                    // file; if that is missing too, props stays empty.
                    String fileSpec = Util.locateResource("BackupSW.properties");

                    if (fileSpec == null)
                        logger.severe("Could not find BackupSW.properties file anywhere");
                    else 
                        props.load(new FileInputStream(fileSpec));
                }
            }
            String applFileName = props.getProperty("application.data.file", "");
            if (applFileName == null || applFileName.equals("")) {
                applFileName = Util.locateResource("BackupSW.ser");
            }
            logger.fine("Restoring appl data     "+applFileName);
            // The read order must match saveApp exactly: file name, then License, then
            // AppProperties.
            ObjectInput in = new ObjectInputStream(new FileInputStream(applFileName));
            // A name given on the command line wins; the stored name is read only to advance the
            // stream.
            if (propertiesFile == null)
                propertiesFile = (String)in.readObject(); 
            else
                in.readObject(); 
            appData = (License)in.readObject();
            // Installing the restored objects as shared instances makes License.getInstance and
            // AppProperties.getInstance return them elsewhere.
            License.setInstance(appData);
            appData.resetValidator();
            settings = (AppProperties)in.readObject();
            AppProperties.setInstance(this.settings);
            settings.loadProperties();
            in.close();
            return;
        }
        catch (FileNotFoundException ex) {
        }
        catch (InvalidClassException ex) {
        }
        catch (ClassNotFoundException ex) {
            logger.throwing("AppControl", "restoreApp", ex);
            logger.warning("this may happen after sw upgrades");
        }
        catch (IOException ex) {
            logger.throwing("AppControl", "restoreApp", ex);
        }
        catch (Exception ex) {
        }
        initDefaults();
    }
    /**
    * Initialize the appData, settings fields in case the serialized version could not be read
    */
    void initDefaults() {
        // Takes whatever shared instances the License and AppProperties classes hold, not values
        // from the file.
        appData = License.getInstance();
        appData.resetValidator();
        settings = AppProperties.getInstance();
    }
    /**
    * Save application data when the application quits
    */
    void saveApp() {
        // The target is whatever application.data.file holds in the current settings, which can
        // differ from the path restoreApp read; write failures are only logged.
        String applFileName = settings.getProperty("application.data.file");
        logger.fine("Storing application data to "+applFileName);

        try {
            ObjectOutput out = new ObjectOutputStream(new FileOutputStream(applFileName));

            out.writeObject(propertiesFile);
            out.writeObject(appData);
            out.writeObject(settings);
            out.close();
        }
        catch (FileNotFoundException ex) {
            logger.throwing("PlatformControl", "serializeApp", ex);
            logger.severe("Could not find "+applFileName+"file");
        }
        catch (IOException ex) {
            logger.throwing("PlatformControl", "serializeApp", ex);
            logger.severe("Could not write "+applFileName+"file");
        }
    }
    /**
     * Ignores the event and ends the process with status 0, which also runs the shutdown hook.
     */
    public void onHelp(HelpEvent h) {
        System.exit(0);
    }
    /**
    * If running in server or batch mode, the method prints the message
    * on the console, otherwise it displays a popup message to the user
    * @param message Message to be shown
    */
    public static void showMessage(String message) {
        // use.gui is compared case-sensitively here, unlike in startApplication; console modes log
        // at info level, otherwise a modal dialog appears over the main window.
        String useGUI = AppProperties.getInstance().getProperty("use.gui", "true");

        if (serverMode || batchMode || useGUI.equals("false")) {
            logger.info(message);
        }
        else {
            JOptionPane.showMessageDialog(MainWindow.getInstance(), message, "BackupSW Message", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    /**
    * If running in server or batch mode, the method prints the error message
    * on the console, otherwise it displays a popup error message to the user
    * @param message Error message to be shown
    */
    public static void showError(String message) {
        // Uses the same mode test as showMessage, but logs at severe level or shows an error
        // dialog.
        String useGUI = AppProperties.getInstance().getProperty("use.gui", "true");

        if (serverMode || batchMode || useGUI.equals("false")) {
            logger.severe(message);
        }
        else {
            JOptionPane.showMessageDialog(MainWindow.getInstance(), message, "BackupSW Message", JOptionPane.ERROR_MESSAGE);
        }
    }
}
