/*
 * Timer task that logs its fixed message at INFO level to the vv.backupsw logger on each run.
 */
package app.common;

import java.util.TimerTask;
import java.util.logging.Logger;

public class LoggingTask extends TimerTask {

    Logger logger = Logger.getLogger("vv.backupsw");
    String message;

    public LoggingTask(String message) {
        this.message = message;
    }

    public void run() {
        logger.info(message);
    }
}
