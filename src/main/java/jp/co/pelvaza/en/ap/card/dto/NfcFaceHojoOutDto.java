/*
 * Pairs a KenmenJikoKihonYonJoho object with two byte arrays, set once through the three-argument
 * constructor and read through getters; there are no setters.
 */
package jp.co.pelvaza.en.ap.card.dto;

import jp.co.pelvaza.en.ap.model.KenmenJikoKihonYonJoho;

/**
 * 券面事項入力補助APの基本4情報と、その署名対象データ・署名。
 */
public class NfcFaceHojoOutDto {

    private KenmenJikoKihonYonJoho kenmenJikoKihonYonJoho;

    private byte[] basicDataBinary;

    private byte[] mnBasicSignBinary;

    /**
     * Leaves all three fields null.
     */
    public NfcFaceHojoOutDto() {
    }

    /**
     * Stores the object and array references as given, without copying.
     */
    public NfcFaceHojoOutDto(KenmenJikoKihonYonJoho kenmenJikoKihonYonJoho, byte[] basicDataBinary, byte[] mnBasicSignBinary) {
        this.kenmenJikoKihonYonJoho = kenmenJikoKihonYonJoho;
        this.basicDataBinary = basicDataBinary;
        this.mnBasicSignBinary = mnBasicSignBinary;
    }

    public KenmenJikoKihonYonJoho getKenmenJikoKihonYonJoho() {
        return kenmenJikoKihonYonJoho;
    }

    public byte[] getBasicDataBinary() {
        return basicDataBinary;
    }

    public byte[] getMnBasicSignBinary() {
        return mnBasicSignBinary;
    }
}
