package app.common.events;

import java.util.EventListener;

/**
 * Listener interface for done events
 */
public interface LicenseListener extends EventListener {

    /**
     * Takes a DoneEvent rather than a LicenseEvent; NoOpDoneListener gives an empty
     * implementation.
     */
    public void onDone(DoneEvent evt);
}
