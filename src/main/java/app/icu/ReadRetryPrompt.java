/*
 * Asks the user whether to retry reading a file. When noRetry is set, it answers false without
 * showing any dialog.
 */
package app.icu;

import java.awt.Toolkit;
import java.io.Serializable;

import javax.swing.JOptionPane;

public class ReadRetryPrompt implements Serializable {
   boolean noRetry;

   public
   ReadRetryPrompt(boolean noRetry) {
      this.noRetry = noRetry;
   }


    public boolean
    confirmRetry(String fileName) {
        if (noRetry) {
            return false;
        }


        Toolkit.getDefaultToolkit().beep();
        int answer = JOptionPane.showConfirmDialog(AppController.getMainWindow(),
            "Cannot read " + fileName + ".\nClick \"Yes\" to retry or \"No\" to skip.",
            "File Read Failure", JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE);

        // Only Yes means retry; No, or closing the dialog, counts as skip.
        if (answer == JOptionPane.YES_OPTION)
            return true;
        return false;
    }

}
