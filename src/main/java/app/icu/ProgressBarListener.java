/*
 * Shows index updates on a Swing progress bar. Nothing happens when the listener is silent or has
 * no bar. The constructor sets the bar to zero under the same condition.
 */
package app.icu;

import java.util.logging.Logger;

import javax.swing.JProgressBar;

public class ProgressBarListener implements IndexListener {
  Logger logger = Logger.getLogger("vv.backupsw");
  boolean silent;
  JProgressBar progressBar = null;

  public ProgressBarListener(boolean silent, JProgressBar progressBar) {
    this.silent = silent;
    this.progressBar = progressBar;
    reset();
  }

  private void reset() {
     if (!silent && progressBar != null)
       progressBar.setValue(0);
  }

  public void indexChanged(int index) {
    // The index becomes the bar's value unchanged, so the caller's indexes must fit the bar's
    // range.
    if (!silent && progressBar != null)
      progressBar.setValue(index);
  }

}
