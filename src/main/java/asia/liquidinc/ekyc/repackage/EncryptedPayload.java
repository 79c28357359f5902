/*
 * Chip payload that carries four encryption-related strings alongside the document fields.
 */
package asia.liquidinc.ekyc.repackage;

public final class EncryptedPayload extends ChipPayload {
    public final String keyAlias;
    public final String certAlias;
    public final String nonce;
    public final String tag;

    public EncryptedPayload(String documentNumber, String expiryDate, String photo1, String agency,
                            byte[] sod, byte[] dg2, byte[] dg1, String encIv, String encKey,
                            String encData, String sinIv) {
        // The superclass gets null as its last argument. The four encryption parameters go, in
        // order, into keyAlias, certAlias, nonce and tag.
        super(documentNumber, expiryDate, photo1, agency, sod, dg2, dg1, null);
        this.keyAlias = encIv;
        this.certAlias = encKey;
        this.nonce = encData;
        this.tag = sinIv;
    }
}
