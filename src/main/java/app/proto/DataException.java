/*
 * An IOException that carries an integer code and a cause stored in its own field; the
 * one-argument constructor sets the code to 0 and leaves that cause null.
 */
package app.proto;

import java.io.IOException;

public final class DataException extends IOException {

    public DataException(String message) {
        super(message);
        this.code = 0;
    }

    public DataException(String message, Exception e, int code) {
        super(message);
        this.code = code;
        cause = e;
    }

    public Throwable getCause() {
        switch (code) {
            default:
                return cause;
            case 0:
                return cause;
        }
    }

    public final int code;
    public Throwable cause;
}
