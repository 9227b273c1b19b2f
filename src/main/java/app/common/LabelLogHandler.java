package app.common;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.swing.JLabel;

/**
 * Handler used to show each logging message in a status label.
 */
public class LabelLogHandler extends Handler {

    JLabel label = null;

    public LabelLogHandler(JLabel label) {
        this.label = label;
    }

   /**
    * replace the label text with the formatted record.
    */
    public void publish(LogRecord record) {
        label.setText(getFormatter().format(record));
    }

   /**
    * nothing to close.
    * @throws SecurityException
    */
    public void close() throws SecurityException {
    }

    /**
     * nothing to flush.
     */
    public void flush() {
    }
}
