package app.common.events;

import java.util.EventObject;

/**
 * Event delivered to a ContinueListener
 */
public class ContinueEvent extends EventObject{

   /**
    * Holds only its source; the EventObject constructor rejects a null source.
    */
   public ContinueEvent(Object source) {
      super(source);
   }

}
