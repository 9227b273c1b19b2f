package app.common;

import java.io.Serializable;
import java.util.logging.Logger;

/**
 * Serializable interrupt flag. The logger is transient and set only in the constructor, so a
 * deserialized instance has no logger.
 */
public class InterruptState implements Serializable {

    boolean interrupted = false;
    transient Logger logger;

    public InterruptState() {
        logger = Logger.getLogger("vv.backupsw");
    }


    public void markInterrupted() {
        logger.info("Interrupted");
        interrupted = true;
    }

    public boolean isInterrupted() {
        return interrupted;
    }
}
