package app.common.events;

import java.util.EventListener;

/**
 * Listener interface for help events
 */
public interface HelpListener extends EventListener
{
   /**
    * Takes a HelpEvent, which holds nothing but its source object.
    */
   public void onHelp(HelpEvent evt);
}
