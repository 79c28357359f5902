package com.ixvano.android.ocsplib.exception;

/**
 * The OCSP response has an error status, a bad signature or no entry for the certificate.
 */
public class OcspResponseException extends OcspLibraryException {
    public OcspResponseException(String message) {
        super(message);
    }

    public OcspResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
