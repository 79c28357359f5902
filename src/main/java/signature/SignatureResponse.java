package signature;

import java.security.cert.X509Certificate;

/**
 * The certificate read from the card's signing-certificate file, parsed: status 0 with the
 * certificate, or a CardResultCodes status with none.
 */
public final class SignatureResponse {
    public final int status;
    public final X509Certificate certificate;
    /**
     * The holder's birth date from the certificate's alternative names, as yyyyMMdd ASCII
     * (ChipReadController.buildResult checks it strictly, as ResultParser checks the card's).
     */
    public byte[] date;

    public SignatureResponse(int status, X509Certificate certificate) {
        this.status = status;
        this.certificate = certificate;
    }
}
