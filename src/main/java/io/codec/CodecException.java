/*
 * An unchecked exception carrying a message and an optional cause, so callers need not declare it.
 */
package io.codec;

public final class CodecException extends RuntimeException {
    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
