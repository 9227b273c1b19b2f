package app.common;

/**
 * Constants for keeping track of state of operations in progress.
 */

public class ProgressState {
    /**
     * Plain int codes; a new instance starts at IDLE and unmodified.
     */
    public static final int IDLE = 0;
    public static final int RUNNING = 1;
    public static final int PAUSED = 2;
    public static final int DONE = 3;
    public static final int FAILED = 4;
    public static final int CANCELLED = 5;
// Instance data
    // the current state of the task
    private int  state = IDLE;
    // has the "anything changed"?
    boolean  modified = false;

// Operations
    /**
     * set state
     * @param state
     */
    public void setState (int state) {
        // Any int is accepted; nothing checks that it is one of the constants above.
        this.state = state;
    }
    
    public int getState () {
        return state;
    }
    
   /**
    * generic modified notice.
    */
    public void markModified () {
        // Only ever set to true; nothing here clears it.
        this.modified = true;
    }
    
   /**
    * did anything change?
    * @return true if modified
    */
    public boolean isModified () {
        return modified;
    }
    
}
