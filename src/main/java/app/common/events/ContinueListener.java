package app.common.events;

import java.util.EventListener;

/**
 * Listener interface for continue events
 */
public interface ContinueListener extends EventListener
{
   /**
    * Takes a ContinueEvent, which holds nothing but the object that raised it.
    */
   public void onContinue(ContinueEvent evt);
}
