package com.ixvano.android.ocsplib.exception;

/**
 * A missing initialization, argument or malformed URL.
 */
public class OcspParameterException extends OcspLibraryException {
    public OcspParameterException(String message) {
        super(message);
    }

    public OcspParameterException(String message, Throwable cause) {
        super(message, cause);
    }
}
