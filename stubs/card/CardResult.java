package card;

import cardfiles.CardFiles;
import cardinfo.CardAttributes;
import cert.CertificateInfo;

/**
 * Stand-in for the card-reading library's driver's licence read result (the library cannot be
 * had). Holds what ResultMapper reads: the status code (0 on success), the text entries, the
 * raw files, the three certificates, the signer's certificate data, the photo bytes and the card
 * attributes. A failed read carries only its code.
 */
public final class CardResult {
    public final int code;
    /** The text entries (an app.core2.CardData). */
    public final Object cardData;
    public final CardFiles files;
    public final byte[] signerCert;
    public final byte[] authCert;
    public final byte[] signCert;
    public final CertificateInfo certificates;
    public final byte[] bytes;
    public final CardAttributes attributes;

    public CardResult(int code, Object cardData, CardFiles files, byte[] signerCert, byte[] authCert,
                      byte[] signCert, CertificateInfo certificates, byte[] bytes, CardAttributes attributes) {
        this.code = code;
        this.cardData = cardData;
        this.files = files;
        this.signerCert = signerCert;
        this.authCert = authCert;
        this.signCert = signCert;
        this.certificates = certificates;
        this.bytes = bytes;
        this.attributes = attributes;
    }
}
