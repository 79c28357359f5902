package signature;

import java.security.cert.X509Certificate;

/**
 * The certificate read from the card's signing-certificate file, parsed: status 0 with the
 * certificate, or a CardResultCodes status with none.
 */
public final class SignatureResponse {
    public final int status;
    public final X509Certificate certificate;

    public SignatureResponse(int status, X509Certificate certificate) {
        this.status = status;
        this.certificate = certificate;
    }
}
