/*
 * Read-only holder of twenty-one strings, among them the six sm... values, three jLis values,
 * genkyoConfirm code and time, several ...UpdateType flags and signCertificateType. No field is
 * assigned in the class, so a new instance returns null from every getter. Values are kept as raw
 * text with no parsing of dates or codes.
 */
package jp.co.pelvaza.en.ap.common.dto;

public class ENBW060101050WebOutDto {
    private String ctt;
    private String eub;
    private String genkyoConfirmCode;
    private String genkyoConfirmDateTime;
    private String jLisErrCode;
    private String jLisTsVerificationDateTime;
    private String jLisVerificationDateTime;
    private String kihonYonJohoUpdateType;
    private String shoriKeizokuKigenDate;
    private String shs;
    private String signCertificateSerialUpdateType;
    private String signCertificateType;
    /**
     * The six sm... fields match KihonYonJoho's fields by name. Filling one from this class takes
     * one setter per field, or its constructor in the order smShimei, smJusho, smSeibetsu,
     * smSeinenYmd, smKwShimei, smKwJusho.
     */
    private String smJusho;
    private String smKwJusho;
    private String smKwShimei;
    private String smSeibetsu;
    private String smSeinenYmd;
    private String smShimei;
    private String urd;
    private String userCertificateSerialUpdateType;
    private String yukoKigenGireType;

    public String getCtt() {
        return ctt;
    }

    public String getEub() {
        return eub;
    }

    public String getGenkyoConfirmCode() {
        return genkyoConfirmCode;
    }

    public String getGenkyoConfirmDateTime() {
        return genkyoConfirmDateTime;
    }

    public String getKihonYonJohoUpdateType() {
        return kihonYonJohoUpdateType;
    }

    public String getShoriKeizokuKigenDate() {
        return shoriKeizokuKigenDate;
    }

    public String getShs() {
        return shs;
    }

    public String getSignCertificateSerialUpdateType() {
        return signCertificateSerialUpdateType;
    }

    public String getSignCertificateType() {
        return signCertificateType;
    }

    public String getSmJusho() {
        return smJusho;
    }

    public String getSmKwJusho() {
        return smKwJusho;
    }

    public String getSmKwShimei() {
        return smKwShimei;
    }

    public String getSmSeibetsu() {
        return smSeibetsu;
    }

    public String getSmSeinenYmd() {
        return smSeinenYmd;
    }

    public String getSmShimei() {
        return smShimei;
    }

    public String getUrd() {
        return urd;
    }

    public String getUserCertificateSerialUpdateType() {
        return userCertificateSerialUpdateType;
    }

    public String getYukoKigenGireType() {
        return yukoKigenGireType;
    }

    /**
     * The lowercase j after get follows JavaBeans naming for a name whose second letter is
     * uppercase. getjLisErrCode maps to the property jLisErrCode, matching the field, while
     * getJLisErrCode would map to JLisErrCode.
     */
    public String getjLisErrCode() {
        return jLisErrCode;
    }

    public String getjLisTsVerificationDateTime() {
        return jLisTsVerificationDateTime;
    }

    public String getjLisVerificationDateTime() {
        return jLisVerificationDateTime;
    }
}
