/*
 * Read-only holder of six strings: cik, ctt, cvv, ms2, shs and sky. The class never assigns a
 * field, so a new instance returns null from each getter.
 */
package jp.co.pelvaza.en.ap.common.dto;

public class ENBW010101030WebOutDto {
    private String cik;
    private String ctt;
    private String cvv;
    private String ms2;
    private String shs;
    private String sky;

    public String getCik() {
        return cik;
    }

    public String getCtt() {
        return ctt;
    }

    public String getCvv() {
        return cvv;
    }

    public String getMs2() {
        return ms2;
    }

    public String getShs() {
        return shs;
    }

    public String getSky() {
        return sky;
    }
}
