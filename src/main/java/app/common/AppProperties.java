/*
 * Holds the application's configuration as a single shared Properties object, created on the first
 * getInstance call. Construction runs loadProperties, which first finds the application folder
 * from where the icon resource was loaded. It then fills in defaults and lets a properties file
 * override them. The file is whichever one AppController names, else a classpath resource, else a
 * new file written from the defaults. The chosen path is handed back to AppController so that
 * saveProperties writes to the same place. Profiles and per-profile selections live in separate
 * fields, not as property entries, so store never writes them.
 */
package app.common;

import java.awt.Image;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import app.icu.AppController;

/**
 * This class stores the application configuration properties.
 */
public class AppProperties extends Properties
{
   /**
    * Assigned in the constructor before loading, so any getInstance call made while loadProperties
    * runs returns this object instead of starting a second construction.
    */
   static AppProperties instance = null;
   // --------------------------------------------
   public static final String VERSION = "3.4";
   public static final String APP_TITLE = "BackupSW";
   public static final String APP_NAME = "BackupSW";
   public static final String JAR_NAME = "backupsw.jar";
   public static final String ICON_PATH = "vv/images/icon.gif";
   public static final String ENCODING = "UTF-8";
   public static final String LOGGER_NAME = "vv.backupsw";
   public static final String XML_EXT = "xml";
   public static final String SER_EXT = "ser";
   public static final int MAX_RETRIES = 15;
   public static final int IDLE_TIMEOUT = 36000;
   public static final String CURSOR_ARROW = "Arrow";
   public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
   public static final String USAGE = "Usage: ... [-profile <name>] [-propertiesFile <name>] [-server]";
   /**
    * Default for max.log.size, stored as its decimal string "200000".
    */
   public static final int MAX_LOG_SIZE = 200000;
   // -----------------------------------
   public static final String SIGNAL_START_URL_KEY = "signal.exe.start.url";
   public static final String SIGNAL_END_URL_KEY = "signal.exe.end.url";
   public static final String RMI_SERVER_KEY = "run.rmi.server";
   public static final String RMI_PORT_KEY = "rmi.registry.port";
   public static final String USE_GUI_KEY = "use.gui";
   public static final String LOGGER_LEVEL_KEY = "application.logger.level";
   public static final String BACKUP_INTO_ZIP_KEY = "backup.into.zip";
   public static final String CHECK_FLOPPY_KEY = "check.floppy.drives";
   public static final String FIRST_TIME_KEY = "first.time";
   public static final String EXECUTION_LOG_KEY = "execution.log.file";
   public static final String APPLICATION_PATH_KEY = "application.path";
   public static final String SELECTED_SYNC_PROFILE_KEY = "selected.sync.profile";
   public static final String SELECTED_ZIP_PROFILE_KEY = "selected.zip.profile";
   public static final String SELECTED_TRANSFER_PROFILE_KEY = "selected.transfer.profile";
   public static final String SHOW_HIDDEN_FILES_KEY = "show.hidden.files";
   public static final String MAX_LOG_SIZE_KEY = "max.log.size";
   public static final String USER_NAME_KEY = "user.name";
   public static final String USER_DATA_FILE_KEY = "user.data.file" ;
   public static final String READ_LOCK_KEY = "read.lock";
   /**
    * Properties.store escapes the spaces in this key when writing, and load reads them back
    * unchanged.
    */
   public static final String LOOK_AND_FEEL_KEY = "Look & Feel";
   public static final String CONTINUE_ON_WRITE_ERROR_KEY = "continue.on.write.error";
   // --------------------------------------------

   public transient JFrame mainFrame = null;
   /**
    * Static, so it belongs to no instance; setInstance fetches it again by name.
    */
   static transient Logger log = Logger.getLogger(LOGGER_NAME);
   public transient java.awt.Image iconImage = null;

   public int state = 0;

   // Configured profiles
   private Hashtable profiles = new Hashtable();
   /**
    * Maps a profile name to the long array that Util.encodeString made from its selection string.
    */
   private Hashtable selectionsByName = new Hashtable();
   // The selected set
   private long[] selectedSet = new long[0];

   // Constructor:
   private AppProperties()
   {
      instance = this;
      loadProperties();
   }

   /**
    * Defaults are set before the file is read because Properties.load replaces only the keys it
    * finds. For example, a file holding just use.gui=false leaves rmi.registry.port at 1099.
    */
   public void loadProperties()
   {
      // Also sets application.path and application.jar.file, so a loaded file can override those
      // as well.
      String applicationPath = detectApplicationPath();
      log.info("  ");
      log.info(new java.util.Date().toString());
      log.info("  ");
      log.info("Version:                " +VERSION);
      log.info("Application Path:       " +applicationPath);
      // With an application path of /opt/app, this gives /opt/app/BackupSW.xml, and the next line
      // gives /opt/app/BackupSW.ser.
      setProperty(USER_DATA_FILE_KEY, applicationPath +"/" +APP_NAME +"."
                                                + XML_EXT);
      setProperty("application.data.file", applicationPath +"/" +APP_NAME +"."
                                                + SER_EXT);
      // Default properties
      setProperty(CHECK_FLOPPY_KEY, "false");
      setProperty(LOGGER_LEVEL_KEY, "service");
      setProperty(RMI_SERVER_KEY, "true");
      setProperty(RMI_PORT_KEY, "1099");
      setProperty(USE_GUI_KEY, "true");
      setProperty(LOGGER_LEVEL_KEY, "service");
      setProperty(FIRST_TIME_KEY, "true");
      setProperty(BACKUP_INTO_ZIP_KEY, "false");
      setProperty(SHOW_HIDDEN_FILES_KEY, "false");
      setProperty(READ_LOCK_KEY, "true");
      setProperty(CONTINUE_ON_WRITE_ERROR_KEY, "false");
      setProperty(MAX_LOG_SIZE_KEY, String.valueOf(MAX_LOG_SIZE));

      // Default user name from the system
      setProperty(USER_NAME_KEY, System.getProperty("user.name"));

      // A null properties file here means none was chosen, which leads to the classpath search
      // below.
      AppController ctrl = AppController.getInstance();
      // Get properties from properties file and  override the default properties
      String propFile = ctrl.getPropertiesFile();
      try
      {
         if (propFile != null)
         {
            log.info("Using properties file:  " + propFile);
            load(new FileInputStream(propFile));
            log.info("Loaded properties file: " + propFile);
         }
         else
         {
            // Try the resource file
            URL propUrl = ClassLoader.getSystemResource(APP_NAME +".properties");
            // No resource was found, so the defaults are written to a new file next to the
            // application. That path is recorded so later saves go there.
            if (propUrl == null)
            {
               // Create the file with the default properties
               propFile = applicationPath +"/" + APP_NAME +".properties";
               log.info("Creating properties file " + propFile);
               store(new FileOutputStream(propFile), "Fibasynta Properties");
               ctrl.setPropertiesFile(propFile);
            }
            else
            {
               // Entries from the resource override the defaults set above.
               load(propUrl.openStream());
               log.info("Loaded properties file: " + propUrl.getFile());
               // A file is saved back in place, decoded; one inside a jar is saved next to the
               // application instead.
               ctrl.setPropertiesFile(propUrl.getProtocol().equals("file") ? Paths.get(URI.create(propUrl.toString())).toString()
                                      : applicationPath +"/" + APP_NAME +".properties");
            }
         }
      }
      catch (IOException ex)
      {
         // Whatever was set or loaded before the failure stays in effect. The fallback name is
         // relative, so a later save resolves it against the working directory.
         log.severe("IOException when loading properties file, " + ex);
         ctrl.setPropertiesFile (APP_NAME +".properties");
      }

      // Load the app icon image
      java.net.URL iconUrl = ClassLoader.getSystemResource (ICON_PATH);
      // iconImage stays null when the icon resource is missing.
      if (iconUrl != null)
         iconImage = new ImageIcon( iconUrl ).getImage();
   }

   // The saved profiles by name
   public Hashtable getProfiles()
   {
      // Returns the live table, so callers' changes affect this object directly.
      return profiles;
   }

   // The selections of the last used profile by name
   public String getSelection(String profileName)
   {
      // A profile name with no stored selection passes null to Util.decodeString.
      return Util.decodeString((long[])selectionsByName.get(profileName));
   }

   // The selections of the last used profile by name
   public void putSelection(String profileName, String selections)
   {
      long[] value = Util.encodeString(selections);
      selectionsByName.put(profileName, value);
   }

   // The set of previously selected items
   public String getSelectedSet()
   {
      return Util.decodeString(selectedSet);
   }

   // Sets the set of previously selected items
   public void setSelectedSet(String selections)
   {
      selectedSet = Util.encodeString(selections);
   }

   /**
    * Classifies the icon's URL text. A "jar:file:/opt/app/backupsw.jar!/vv/images/icon.gif" URL
    * counts as both jar and file. A jar reached some other way counts as jar only, and a plain
    * directory URL as file only.
    */
   private String detectApplicationPath()
   {
      // Use the reference file to locate the application path
      java.net.URL refUrl = ClassLoader.getSystemResource(ICON_PATH);
      String url = refUrl.toExternalForm();

      log.fine("Reference URL: " +refUrl.toExternalForm());
      boolean isJar = url.indexOf(".jar!") != -1;
      boolean isFile = url.indexOf("file:") != -1;

      // jarFile stays empty unless the icon came from a jar, so application.jar.file is then "".
      String result = "";
      String jarFile = "";
      if (isJar && isFile)
      {
          // Passes Util.urlToPath the suffix "/backupsw.jar!/vv/images/icon.gif", the jar name
          // plus the icon path.
          result = Util.urlToPath(refUrl, "/" +JAR_NAME +"!/" +ICON_PATH);
          // Decoded like result, so that a folder name with a space names the jar file.
          jarFile = JarReader.jarFilePath(URI.create(url).getSchemeSpecificPart());
      }
      else if (isJar)
      {
          // With no local file to anchor on, the user's home folder serves as the application
          // path.
          result = System.getProperty("user.home");
          jarFile = JarReader.jarFilePath(refUrl.toString());
      }
      else
      {
          // Loaded from a folder, so only "/vv/images/icon.gif" is passed as the suffix.
          result = Util.urlToPath(refUrl, "/" +ICON_PATH);
      }
      log.fine ("Application Jar File:   " +jarFile);
      setProperty(APPLICATION_PATH_KEY, result);
      setProperty("application.jar.file", jarFile);
      return result;
   }

   /**
    * Creates and loads the object on the first call; every later call returns that same object.
    */
   public static AppProperties getInstance()
   {
      if (instance == null)
         instance = new AppProperties();
      return instance;
   }

   /**
    * Replaces the shared object without loading it, and re-fetches the named logger.
    */
   public static void setInstance(AppProperties i)
   {
      instance = i;
      log = Logger.getLogger(LOGGER_NAME);
   }

   /**
    * Writes every property entry, with no header text, to the path AppController currently holds.
    * Logger.throwing records a failure only at FINER level.
    */
   public void saveProperties()
   {
      try
      {
         String propFile = AppController.getInstance().getPropertiesFile();
         store(new FileOutputStream(propFile), null);
         log.info ("Stored properties file " + propFile);
      }
      catch (IOException ex)
      {
         log.throwing("AppProperties", "saveProperties", ex);
      }
   }
}
