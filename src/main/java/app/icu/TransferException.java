/*
 * Checked exception that carries only a message string.
 */
package app.icu;

public class TransferException extends Exception {
  
  public TransferException(String message) {
    super(message);
  }
}
