package app.proto;

import java.io.IOException;

public final class DataException extends IOException {

    public DataException(String s) {
        super(s);
        this.code = 0;
    }

    public DataException(String s, Exception e, int code) {
        super(s);
        this.code = code;
        cause = e;
    }

    /**
     * Returns the exception given to the three-argument constructor whatever the code; the
     * one-argument constructor leaves it null.
     */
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
