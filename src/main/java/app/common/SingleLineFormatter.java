package app.common;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * a log formatter which makes sure each entry
 * is on a single line.
 */

public class SingleLineFormatter extends Formatter {
// Operations
    /**
     * overrides JDK format output method.
     * @param record 
     * @return altered format record
     */
    public String format(LogRecord record) {
        String message = record.getMessage();
        if (message==null) {
            // A record with no message yields null instead of a line.
            return null;
        }
        while (message.indexOf("\n")!=-1) {
            // replace swaps every newline at once, so the loop body runs at most once; e.g. "a\nb"
            // becomes " a|b", with no trailing newline.
            message = message.replace('\n', '|');
        }

        message = " " + message;
        return message;
    }

}
