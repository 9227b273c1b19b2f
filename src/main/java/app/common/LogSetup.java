/*
 * Configures java.util.logging for the application logger named "vv.backupsw". One shared instance
 * maps the level property to a Level and applies it to that logger and to every handler of its
 * parent. It also gives console handlers a timestamp format and attaches a file handler. The level
 * table is filled once in the private constructor, so applyLevel recognizes only the keys placed
 * there. addFileHandler keeps its handler in a field so that closeFileHandler can close it later;
 * before a handler is added, closing does nothing.
 */
package app.common;

import java.io.IOException;
import java.util.Hashtable;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.icu.AppController;

/**
 * Sets up the console formatter, the logging level and the log file handler.
 */
public class LogSetup 
{

    Logger logger = Logger.getLogger("vv.backupsw");
    private static LogSetup instance = null;

    Handler fileHandler = null;
    /**
     * Maps each accepted value of the level property to the name of a Level, which applyLevel then
     * parses with Level.parse.
     */
    Hashtable levelNames = new Hashtable();
    
    private LogSetup() 
    {    
        levelNames.put(new String("evere"),  Level.SEVERE.toString());
        levelNames.put(new String("service"), Level.INFO.toString());
        levelNames.put(new String("ll"),    Level.ALL.toString());
        levelNames.put(new String("ff"),    Level.OFF.toString());
        levelNames.put(new String("ine"),   Level.FINE.toString());
        levelNames.put(new String("iner"),  Level.FINER.toString());
        levelNames.put(new String("inest"), Level.FINEST.toString());
    }
    
    /**
     * Created on the first call and reused after that, so all callers share the same logger, table
     * and file handler.
     */
    public static LogSetup getInstance()
    {
        if (instance == null) 
            instance = new LogSetup();
        
        return instance;
    }
    
    /**
     * Loop through the handlers in the parent's logger and set the level for each handler.
     * <BR>
     * On invalid value, displays warning and sets the default of INFO.
     */
    public void applyLevel()
    {
        String level = AppProperties.getInstance().getProperty("application.logger.level");

        Handler[] handlers = logger.getParent().getHandlers();
        // A property value that is not in the table, including a missing property, gives null
        // here.
        String levelText = (String) levelNames.get(level);
        
        if (levelText == null) {
            AppController.showError("application.logger.level " + level + " is not valid");
            levelText = Level.INFO.toString();
            // Stores "service", the key that maps to INFO, so the property now holds a value the
            // table accepts.
            AppProperties.getInstance().setProperty("application.logger.level", "service");
        }
    
        // The level is set on the handlers as well as on the logger, because a handler with a
        // stricter level would still drop records that the logger lets through.
        for (int i=0; i<handlers.length; i++) {
            handlers[i].setLevel(Level.parse(levelText));
        }
        
        logger.setLevel(Level.parse(levelText));

    }

    /**
     * Sets the formatter of the parent logger's console handlers to this app's format.
     */
    public void setConsoleFormatter() 
    {
        Handler[] handlers = logger.getParent().getHandlers();
        
        for (int i=0; i<handlers.length; i++) {
            // Only console handlers are changed; any other handler of the parent keeps its
            // formatter.
            if (handlers[i] instanceof ConsoleHandler) {
                handlers[i].setFormatter(new TimestampFormatter());
            }
        }
    }
    
    public void closeFileHandler() 
    {
        if (fileHandler != null) {
            fileHandler.close();
        }
    }
    
    public void addFileHandler() 
    {
        try {
            String logFileName = AppProperties.getInstance().getProperty("execution.log.file"); // optional
            if (logFileName != null) {
                // When "execution.log.file" is set, a single file is opened in append mode with no
                // size limit or rotation.
                fileHandler = new FileHandler(logFileName, true);
                fileHandler.setFormatter(new TimestampFormatter());
                logger.info("Log file:               " + logFileName);
            }
            else {
                String appPath = AppProperties.getInstance().getProperty("application.path");
                String fileNamePrefix = appPath + "/" + "BackupSW";
                // In a FileHandler pattern, %u is a number added to keep the name unique and %g is
                // the generation number within the rotation.
                String pattern        = "%u%g.log";
                
                int defaultSize = AppProperties.MAX_LOG_SIZE;
                String maxLogText = AppProperties.getInstance().getProperty("max.log.size", String.valueOf(defaultSize));  // optional
                int maxSize = Integer.parseInt(maxLogText);
                
                int count = 5;

                // Rotates through 5 files of at most maxSize bytes each and appends to an existing
                // file. When the newest file fills, the older generations shift along and the
                // oldest is dropped.
                fileHandler = new FileHandler(fileNamePrefix + pattern, maxSize, count, true);
                logger.info("Log file:               " + fileNamePrefix + "[0-" + (count-1) + "].log");   
            }
                                   
            fileHandler.setFormatter(new TimestampFormatter());
            // The handler is added to the application logger, not to its parent, so only records
            // from this logger and its child loggers reach the file.
            logger.addHandler(fileHandler);
        }
        catch(IOException e) {
            // An IOException while opening the file is logged and the application carries on; no
            // handler is added on this call.
            logger.severe("Recieved Exception while setting the log file, " + e.getMessage());
        }
    }
    
}
