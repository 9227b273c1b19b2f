/*
 * Checked exception carrying a message, used for provider and authentication failures.
 */
package app.icu;

public class ProviderException extends Exception {
  public ProviderException(String msg){
    super(msg);
  }
}
