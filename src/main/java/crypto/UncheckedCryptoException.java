/*
 * Unchecked exception whose cause sits in a public field; getCause returns it, and it is null
 * until assigned.
 */
package crypto;

public final class UncheckedCryptoException extends RuntimeException {
    public Throwable cause;

    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    public UncheckedCryptoException(String a_message) {
        super(a_message);
    }
}
