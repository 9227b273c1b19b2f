/*
 * Event object that carries only its source and no other data.
 */
package app.common.events;

import java.util.EventObject;

public class DoneEvent extends EventObject{

   public DoneEvent(Object source) {
      super(source);
   }

}
