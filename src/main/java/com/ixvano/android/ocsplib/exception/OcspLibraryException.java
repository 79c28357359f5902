package com.ixvano.android.ocsplib.exception;

/**
 * Base of the OCSP library's checked exceptions, so callers can catch them together.
 */
public class OcspLibraryException extends Exception {
    public OcspLibraryException(String message) {
        super(message);
    }

    public OcspLibraryException(String message, Throwable cause) {
        super(message, cause);
    }
}
