/*
 * Bundles a signing certificate, a signature and optional basic four information in final fields
 * that the constructor sets once. The byte arrays are not copied on the way in or out, so the
 * caller and this object share them.
 */
package jp.co.pelvaza.en.ap.model;

/**
 * 署名用電子証明書と署名(基本四情報があれば添えて)
 */
public class SignCertInfo {
    /** 署名用電子証明書 */
    private final byte[] msJsDensiSms;
    /** 電子署名データ */
    private final byte[] jsDensiSmDataDssm;
    /** 基本四情報 */
    private final KihonYonJoho kihonYonJoho;

    public SignCertInfo(byte[] msJsDensiSms, byte[] jsDensiSmDataDssm, KihonYonJoho kihonYonJoho) {
        this.msJsDensiSms = msJsDensiSms;
        this.jsDensiSmDataDssm = jsDensiSmDataDssm;
        this.kihonYonJoho = kihonYonJoho;
    }

    public byte[] getMsJsDensiSms() {
        return msJsDensiSms;
    }

    public byte[] getJsDensiSmDataDssm() {
        return jsDensiSmDataDssm;
    }

    /**
     * Null when no basic four information was attached.
     */
    public KihonYonJoho getKihonYonJoho() {
        return kihonYonJoho;
    }
}
