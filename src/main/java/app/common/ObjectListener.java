/*
 * Callback contract: accept receives one value of any type.
 */
package app.common;

public interface ObjectListener {

	public void accept(Object arg);
}
