/*
 * Runs backup profiles from the command line: it picks either the one profile named after -profile
 * or every active profile of the user model, and runs each through runProfile. runProfile opens a
 * source session and a destination handler, then dispatches on the profile's operation to a sync,
 * zip backup or transfer engine. Each engine gets a progress listener, a retry prompt and the
 * runner's shared interrupt state. The -fullBackup flag sits in a field and is cleared after the
 * first zip backup. A failing profile is logged and does not stop the others.
 */
package app.icu;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import app.common.AppProperties;
import app.common.InterruptState;
import vv.data.Profile;

public class BackupRunner {

  Logger logger = Logger.getLogger("vv.backupsw");
  String [] args = new String[0];
  /**
   * Passed to every engine so they can poll for cancellation; nothing in this class sets it.
   */
  InterruptState cancelMonitor = new InterruptState();
  /**
   * Read when each ZipEngine is built and reset after the first zip backup, so only the first
   * backup profile in a run is taken in full.
   */
  boolean fullBackup = false;

  public BackupRunner(String [] args){
    this.args = args;
    fullBackup = false;
  }

  /**
   * Logs the usage line and returns on null args or a -profile with no value; otherwise runs the
   * named profile or all active ones.
   */
  public void run() throws Exception{
    List profiles = 
      AppController.getAppModel().getUser().getProfile();
    boolean anyActiveProfile = false;
    String profileName = null;
  
    if(args == null){
      logger.severe("Usage: ... [-profile <name>] [-propertiesFile <name>] [-server]");
      return;
    }
    // Scanning stops once -profile and its name are read, so a -fullBackup placed after them is
    // not seen; unknown arguments are ignored.
    for(int i = 0; i < args.length; i++){
      if(args[i].equals("-profile")){
        i++;
        if(i < args.length){
          profileName = args[i];
          break;
        }else{
          logger.severe("Usage: ... [-profile <name>] [-propertiesFile <name>] " + 
                        "[-server]");
          return;
        }
      }else if(args[i].equals("-fullBackup")){
          fullBackup = true;
      }
    }
    // run selected profile
    if(profileName != null){
      // Only the first profile whose name matches exactly is run, after which run returns.
      for(Iterator it = profiles.iterator(); it.hasNext(); ){
        Profile profile = (Profile) it.next();
        if(profile.getName().equals(profileName)){
          // run the profile
          runProfile(profile);
          return;
        }
      }
      logger.severe("The selected profile " + profileName + 
                    " not found in the data file " + 
                    AppProperties.getInstance().getProperty("user.data.file"));
      return;
    }
    // run all profiles for standalone mode
    for(Iterator it = profiles.iterator(); it.hasNext(); ){
      Profile profile = (Profile) it.next();
      // Inactive profiles are skipped and do not count toward anyActiveProfile.
      if(profile.isActive()){}
      else
        continue;
      anyActiveProfile = true;
      // run the profile
      runProfile(profile);
    }
    // Reached with no profile run when the list is empty or every profile is inactive.
    if(! anyActiveProfile){
      logger.severe("No active profile found in the data file " + 
                    AppProperties.getInstance().getProperty("user.data.file"));
    }
  }

  /**
   * Any exception from building the session, handler or engine is logged by message and swallowed,
   * so run moves on to the next profile.
   */
  private void runProfile(Profile profile){
    logger.info("");
    logger.info("Running profile \"" + profile.getName() + "\"");
    try{  
      SourceSession ss = new SourceSession(profile);
      DestinationHandler ts = new DestinationHandler(profile);
      // An operation matching none of the three constants runs no engine, but the session and
      // handler are still ended.
      if(profile.getOperation().equals(ConfigStore.OPERATION_SYNC)){
        SyncEngine engine = new SyncEngine(ss, ts);
        ProgressBarListener progress = new ProgressBarListener(true, null);
        engine.addProgressEventListener(progress);
        ReadRetryPrompt handler = new ReadRetryPrompt(true);
        engine.executeSyncBackup(cancelMonitor, handler);
      }else if(profile.getOperation().equals(ConfigStore.OPERATION_BACKUP)){
        ZipEngine engine = new ZipEngine(ss, ts, fullBackup);
        ProgressBarListener progress = new ProgressBarListener(true, null);
        engine.addProgressEventListener(progress);
        ReadRetryPrompt handler = new ReadRetryPrompt(true);
        engine.executeZipBackup(cancelMonitor, handler);
        // Cleared so a later backup profile in the same run is not full.
        fullBackup = false;
      }else if(profile.getOperation().equals(ConfigStore.OPERATION_TRANSFER)){
        TransferEngine engine = new TransferEngine(ss, ts);
        ProgressBarListener progress = new ProgressBarListener(true, null);
        engine.addProgressEventListener(progress);
        ReadRetryPrompt handler = new ReadRetryPrompt(true);
        engine.executeTransfer(cancelMonitor, handler);
      }
      // Skipped when an engine throws, since the catch below is reached first.
      ss.endSession();
      ts.sendEndSignal();
    }catch(Exception e){
        logger.severe(e.getMessage());
    }
  }
}
