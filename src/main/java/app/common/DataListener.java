/*
 * Event listener contract: handleEvent receives each MessageEvent delivered to it.
 */
package app.common;

import java.util.EventListener;

public interface DataListener extends EventListener {
  public void handleEvent(MessageEvent e);
}
