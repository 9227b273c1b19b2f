package app.common.events;

import java.util.EventObject;

/**
 * Event delivered to a HelpListener
 */

public class HelpEvent extends EventObject {

   /**
    * Holds only its source; the EventObject constructor rejects a null source.
    */
   public HelpEvent(Object source) {
         super(source);
   }

}
