package app.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Logging log formatter which puts a time stamp
 * at the front of each line entry.
 * 
 */
public class TimestampFormatter extends Formatter {

    /**
     * Each formatter has its own instance; it prints the 24-hour time of day only, with no date.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Format the given LogRecord.
     * @param record the log record to be formatted.
     * @return a formatted log record
     */
    public String format(LogRecord record) {

        String message = record.getMessage();
        if (message==null) {
            message = "null";
        }
        // Uses the time of formatting, not the record's own time; e.g. "14:03:27 started" followed
        // by a newline.
        message = timeFormat.format(new Date()) + " " + message;
        message += "\n";
        return message;
    }

}
