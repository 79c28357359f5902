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
     * The read's date as yyyyMMdd ASCII (ChipReadController.buildResult checks it strictly). Open
     * point: which card element carries it is not known; the reader that has it sets it.
     */
    public byte[] date;

    public SignatureResponse(int status, X509Certificate certificate) {
        this.status = status;
        this.certificate = certificate;
    }
}
