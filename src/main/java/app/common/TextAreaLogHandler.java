package app.common;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.swing.JScrollBar;
import javax.swing.JTextArea;

import app.icu.AppController;

/**
 * Handler used to place a logging message into a text area.
 */
public class TextAreaLogHandler extends Handler {

    // GUI components    
    JTextArea     textArea = null;
    String        pendingText = null; // logger text waiting to be posted
    JScrollBar    scrollBar = null;
    
    // high volume control
    long   currentSize = 0;
    /**
     * Until readMaxLogSize runs, maxSize and trimLength stay 0.
     */
    long   maxSize;
    int    trimLength;

   /**
    * read the maximum log size from the properties.
    */
    public void readMaxLogSize () {
        String maxLine = AppProperties.getInstance().
            getProperty("max.log.size");
        try {
            // The size counts characters in the text area; e.g. 200000 gives a trimLength of 2000.
            maxSize = Long.parseLong(maxLine);
        }
        catch (NumberFormatException e) {
            String errMsg = "Max log size must be between 1000 and 500000";
            AppController.showError(errMsg);
            // A missing or non-numeric max.log.size falls back to 200000 characters.
            maxSize = AppProperties.MAX_LOG_SIZE;
        }
        // trim off 1% of the log whenever it grows past the maximum
        trimLength = (int) (maxSize * .01);
    }

// Operations
   /**
    * attach text area, events go here 
    * @param logTextArea text area receiving the log
    * @param scrollBar scroll bar kept at the end of the log
    */
    public void attachTo (JTextArea logTextArea, JScrollBar scrollBar) {
        this.textArea = logTextArea;
        this.scrollBar = scrollBar;
        // The log area is read-only for the user; text arrives only through publish.
        textArea.setEditable(false);
    }
    
   /**
    * consume a logging record and post it to the text area.
    */
    public void publish(LogRecord record) {
        String entry = this.getFormatter().format(record);
        // Records published before attachTo are buffered in pendingText, and the first publish
        // after attach moves that buffer into the text area ahead of its own entry.
        if (textArea==null) {
            if (pendingText==null) {
                pendingText = entry;
            }
            else {
                pendingText += entry;
            }
        }
        // have a text window to post to
        else {
            if (pendingText!=null) {
                textArea.append(pendingText);  // text before attach
                currentSize += pendingText.length() ;
                pendingText = null;
            }
            // get rid of 1st 1%
            if (currentSize > maxSize) {
                // At most trimLength characters are removed per record, always from the start of
                // the text.
                textArea.replaceRange("", 0, trimLength);
                currentSize -= trimLength ;                
            }
            textArea.append(entry);
            // Keeps the view scrolled to the newest entry.
            scrollBar.setValue(scrollBar.getMaximum());
            currentSize += entry.length();
        }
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
    public void flush(){    
    }
}
