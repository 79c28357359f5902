/*
 * Checked exception whose constructor passes its detail text to Exception as the message.
 */
package analytics2;

public final class AuthException extends Exception {
    public String detail;

    public AuthException(String detail) {
        super(detail);
    }
}
