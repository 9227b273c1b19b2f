/*
 * Checked exception with no message or cause; its only constructor takes no arguments.
 */
package app.icu;

public class BackupException extends Exception {

    public BackupException( ) {
        super();
    }

}
