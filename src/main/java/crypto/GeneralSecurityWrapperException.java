/*
 * Checked exception that carries a GeneralSecurityException; the cause is kept in its own field
 * and returned by the overridden getCause.
 */
package crypto;

import java.security.GeneralSecurityException;

public final class GeneralSecurityWrapperException extends Exception {
    public final Throwable cause;

    public GeneralSecurityWrapperException(String a_message, GeneralSecurityException exception) {
        super(a_message);
        this.cause = exception;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
