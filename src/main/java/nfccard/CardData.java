/*
 * Holds a card operation's status, the bytes returned by the card, the signature bytes read from
 * it, and, when a hash OID is given, a digest computed from the input bytes.
 */
package nfccard;

import app.nfc.apdu.MyNumberCardUtil;

/**
 * NFCカードデータ
 * CardData
 *
 */
public final class CardData {
    public final int statusCode;
    public final String hashOid;
    public final byte[] signatureBytes;
    public final byte[] cardDataBytes;
    public byte[] digest;

    /**
     * コンストラクタ
     *
     * @param statusCode ステータスコード
     * @param cardDataBytes カードから返されたデータ
     * @param signatureBytes カードから読み取ったデータ
     * @param digest ハッシュ対象のデータ(hashOidがnullでない場合にハッシュ化されます)
     * @param hashOid ハッシュ関数OID
     */
    public CardData(int statusCode, byte[] cardDataBytes, byte[] signatureBytes, byte[] digest, String hashOid) {
        super();
        this.cardDataBytes = cardDataBytes;
        this.signatureBytes = signatureBytes;
        // Without an OID the digest field stays null and the input bytes are not kept. The four
        // known OIDs select SHA-256, SHA-1, SHA-384 or SHA-512; any other OID falls back to
        // SHA-256.
        if (hashOid != null) {
            String algorithm = "SHA-256";
            if ("2.16.840.1.101.3.4.2.1".equals(hashOid)) algorithm = "SHA-256";
            else if ("1.3.14.3.2.26".equals(hashOid)) algorithm = "SHA-1";
            else if ("2.16.840.1.101.3.4.2.2".equals(hashOid)) algorithm = "SHA-384";
            else if ("2.16.840.1.101.3.4.2.3".equals(hashOid)) algorithm = "SHA-512";
            this.digest = MyNumberCardUtil.hash(digest, algorithm);
        }
        this.hashOid = hashOid;
        this.statusCode = statusCode;
    }
}
