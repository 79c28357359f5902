/*
 * Holds one result of the latest-user-information check as plain fields, each written through its
 * own setter. The class has no getters and no checks, so every value, dates included, is kept
 * exactly as passed. Fields never set stay null.
 */
package jp.co.pelvaza.en.ap.model;

public class SaishinRiyoshaJohoConfirmResult {
    private String eub;
    private String genkyoConfirmCode;
    /**
     * The date-time values (this one, the two jLis verification times and shoriKeizokuKigenDate)
     * are kept as unparsed strings, in whatever format the caller supplies.
     */
    private String genkyoConfirmDateTime;
    private String jLisErrCode;
    private String jLisTsVerificationDateTime;
    private String jLisVerificationDateTime;
    private String kihonYonJohoUpdateType;
    private String shoriKeizokuKigenDate;
    private String shs;
    private String signCertificateSerialUpdateType;
    private String signCertificateType;
    private String urd;
    private String userCertificateSerialUpdateType;
    private String yukoKigenGireType;

    /**
     * The setter stores this object's reference, so later changes the caller makes to it are seen
     * here too.
     */
    private KihonYonJoho kihonYonJoho;

    public void setKihonYonJoho(final KihonYonJoho kihonYonJoho) {
        this.kihonYonJoho = kihonYonJoho;
    }

    public void setEub(final String eub) {
        this.eub = eub;
    }

    public void setGenkyoConfirmCode(final String genkyoConfirmCode) {
        this.genkyoConfirmCode = genkyoConfirmCode;
    }

    public void setGenkyoConfirmDateTime(final String genkyoConfirmDateTime) {
        this.genkyoConfirmDateTime = genkyoConfirmDateTime;
    }

    public void setKihonYonJohoUpdateType(final String kihonYonJohoUpdateType) {
        this.kihonYonJohoUpdateType = kihonYonJohoUpdateType;
    }

    public void setShoriKeizokuKigenDate(final String shoriKeizokuKigenDate) {
        this.shoriKeizokuKigenDate = shoriKeizokuKigenDate;
    }

    public void setShs(final String shs) {
        this.shs = shs;
    }

    public void setSignCertificateSerialUpdateType(final String signCertificateSerialUpdateType) {
        this.signCertificateSerialUpdateType = signCertificateSerialUpdateType;
    }

    public void setSignCertificateType(final String signCertificateType) {
        this.signCertificateType = signCertificateType;
    }

    public void setUrd(final String urd) {
        this.urd = urd;
    }

    public void setUserCertificateSerialUpdateType(final String userCertificateSerialUpdateType) {
        this.userCertificateSerialUpdateType = userCertificateSerialUpdateType;
    }

    public void setYukoKigenGireType(final String yukoKigenGireType) {
        this.yukoKigenGireType = yukoKigenGireType;
    }

    /**
     * With a lowercase j after set, java.beans introspection derives the property name
     * jLisErrCode. setJLisErrCode would be read as JLisErrCode, because a name that starts with
     * two capitals is not decapitalized. The two setters below use the same form.
     */
    public void setjLisErrCode(final String jLisErrCode) {
        this.jLisErrCode = jLisErrCode;
    }

    public void setjLisTsVerificationDateTime(final String jLisTsVerificationDateTime) {
        this.jLisTsVerificationDateTime = jLisTsVerificationDateTime;
    }

    public void setjLisVerificationDateTime(final String jLisVerificationDateTime) {
        this.jLisVerificationDateTime = jLisVerificationDateTime;
    }
}
