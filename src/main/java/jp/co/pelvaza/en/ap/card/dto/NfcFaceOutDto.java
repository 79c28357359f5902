/*
 * Holds three byte arrays fixed at construction and read back unchanged through getters.
 */
package jp.co.pelvaza.en.ap.card.dto;

/**
 * 券面事項入力補助APの読み取り結果(スイッチ鍵ID・内部認証鍵・証明書鍵)。
 */
public class NfcFaceOutDto {

    private byte[] swKeyId;

    private byte[] innerKey;

    private byte[] certKey;

    /**
     * Leaves all three arrays null, and there are no setters to fill them later.
     */
    public NfcFaceOutDto() {
    }

    public NfcFaceOutDto(byte[] swKeyId, byte[] innerKey, byte[] certKey) {
        this.swKeyId = swKeyId;
        this.innerKey = innerKey;
        this.certKey = certKey;
    }

    public byte[] getSwKeyId() {
        return swKeyId;
    }

    public byte[] getInnerKey() {
        return innerKey;
    }

    public byte[] getCertKey() {
        return certKey;
    }
}
