package app.common.events;

/**
 * Implementation of LicenseListener that does nothing
 */
public class NoOpDoneListener implements LicenseListener
{
   /**
    * Ignores every done event; use it where a listener is required but nothing should happen.
    */
   public void onDone(DoneEvent evt) {}
}
