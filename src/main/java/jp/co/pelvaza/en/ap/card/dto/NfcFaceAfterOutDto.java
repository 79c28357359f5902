/*
 * Carries one read result as six values fixed at construction, a String and five byte arrays, with
 * getters only and no setters. The no-argument constructor leaves every field null.
 */
package jp.co.pelvaza.en.ap.card.dto;

/**
 * 券面事項の読み取り結果: 個人番号、個人番号と基本4情報のデータ、その暗号化データ。
 */
public class NfcFaceAfterOutDto {

    private String mnData;

    private byte[] mnDataByte;

    private byte[] kenmenJikoKihonYonJoho;

    private byte[] encryptedMn;

    private byte[] encryptedBasicData;

    private byte[] encryptedMnBasicCert;

    public NfcFaceAfterOutDto() {
    }

    /**
     * Stores each array reference as given, so later changes to a passed array show through the
     * getters.
     */
    public NfcFaceAfterOutDto(String mnData, byte[] mnDataByte, byte[] kenmenJikoKihonYonJoho, byte[] encryptedMn, byte[] encryptedBasicData, byte[] encryptedMnBasicCert) {
        this.mnData = mnData;
        this.mnDataByte = mnDataByte;
        this.kenmenJikoKihonYonJoho = kenmenJikoKihonYonJoho;
        this.encryptedMn = encryptedMn;
        this.encryptedBasicData = encryptedBasicData;
        this.encryptedMnBasicCert = encryptedMnBasicCert;
    }

    /**
     * Returns the String as passed in; getMnDataByte returns a separate array that this class does
     * not derive from it.
     */
    public String getMnData() {
        return mnData;
    }

    public byte[] getMnDataByte() {
        return mnDataByte;
    }

    public byte[] getKenmenJikoKihonYonJoho() {
        return kenmenJikoKihonYonJoho;
    }

    public byte[] getEncryptedMn() {
        return encryptedMn;
    }

    public byte[] getEncryptedBasicData() {
        return encryptedBasicData;
    }

    public byte[] getEncryptedMnBasicCert() {
        return encryptedMnBasicCert;
    }
}
