/*
 * Signals a URL by opening a connection and reading its content, and logs the elapsed
 * milliseconds. IO failures are logged as severe and are not rethrown.
 */
package app.icu;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

public class UrlSignaler {
  Logger logger = Logger.getLogger("vv.backupsw");

  public void signal(URL url) {
    long start = System.currentTimeMillis();
    try {
      url.openConnection().getContent();
      logger.info("Signalled " + url + ", msec " + (System.currentTimeMillis() - start));
    } catch (IOException e) {
      logger.severe("IO exception when signaling " + url + ", msec " + (System.currentTimeMillis() - start));
    }
  }

}
