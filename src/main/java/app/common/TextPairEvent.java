package app.common;

import java.util.EventObject;

/**
 * Event containing a String pair value.
 * 
 */

public class TextPairEvent extends EventObject {
    // event data
    String	first;
    String	second;
// Construction
   /**
    * constructor: stores both strings
    */
    public TextPairEvent(Object source, String file1, String file2) {
        // file1 is returned by getFirst and file2 by getSecond; either may be null.
        super(source);
        this.first = file1;
        this.second = file2;
    }
    
// Operations
   /**
    * get second string.
    * @return String
    */
    public String getSecond() {
  	    return second; 
    }

   /**
    * get first string.
    * @return String
    */
    public String getFirst() {
        return first; 
    }
}
