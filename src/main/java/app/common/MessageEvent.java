package app.common;

import java.util.EventObject;

/**
 * Event carrying an optional message.
 * 
 */
public class MessageEvent extends EventObject {
    // event data
    String	message;
    boolean	empty;
// Construction
   /**
    * constuctor: setup for no message
    */
    public MessageEvent(Object source) {
        super(source);
        this.message = null;
        this.empty = true;
    }
    
   /**
    * constuctor: setup for a message
    */
    public MessageEvent(Object source, String message) {
        // Emptiness comes from the constructor used, not from the message: a null message here
        // still gives isEmpty() false and getMessage() null.
        super(source);
        this.message = message;
        this.empty = false;
    }

// Operations
   /**
    * get message.
    * @return message or null
    */
    public String getMessage() {
        return message; 
    }

   /**
    * is this event empty?
    * @return boolean indication
    */
    public boolean isEmpty () { 
        return empty; 
    }

}
