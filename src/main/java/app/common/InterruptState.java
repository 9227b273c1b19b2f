package app.common;

import java.io.Serializable;
import java.util.logging.Logger;

/**
 * Serializable interrupt flag. The logger is static, so a deserialized instance has it too.
 */
public class InterruptState implements Serializable {

    boolean interrupted = false;
    static Logger logger = Logger.getLogger("vv.backupsw");

    public void markInterrupted() {
        logger.info("Interrupted");
        interrupted = true;
    }

    public boolean isInterrupted() {
        return interrupted;
    }
}
