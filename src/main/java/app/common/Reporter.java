package app.common;

/**
 * Report progress and errors
 */
public interface Reporter {
    /**
     * Called with progress text; errors go to reportError.
     */
    public void reportInfo(String info);

    public void reportError(String error);
}
