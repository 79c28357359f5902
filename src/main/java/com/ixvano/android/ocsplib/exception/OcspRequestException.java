package com.ixvano.android.ocsplib.exception;

/**
 * Building or sending the OCSP request, or reaching the server, failed.
 */
public class OcspRequestException extends OcspLibraryException {
    public OcspRequestException(String message) {
        super(message);
    }

    public OcspRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
