package app.icu;

import java.util.EventListener;

/**
 * A callback interface to allow to anybody to register 
 * when the index was changed
 */
public interface IndexListener extends EventListener {
  /**
   * Called with the new index each time the index changes.
   */
  void indexChanged(int index);
}
