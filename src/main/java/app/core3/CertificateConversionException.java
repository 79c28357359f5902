package app.core3;

import java.security.cert.CertificateException;

/**
 * A certificate that could not be converted, with the failure that stopped it.
 */
public final class CertificateConversionException extends CertificateException {
    public CertificateConversionException(Throwable cause, String message) {
        super(message, cause);
    }
}
