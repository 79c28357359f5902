/*
 * Passes its four arrays straight to the NfcJpkiOutDto constructor and adds nothing else.
 */
package jp.co.pelvaza.en.ap.card.dto;

/**
 * 利用者証明用電子証明書の読み取り結果(証明書、発行者証明書、署名対象データ、署名)
 */
public class NfcJpkiUserOutDto extends NfcJpkiOutDto {

    public NfcJpkiUserOutDto(byte[] certificate, byte[] issuerCertificate, byte[] dataToSign, byte[] signature) {
        super(certificate, issuerCertificate, dataToSign, signature);
    }
}
