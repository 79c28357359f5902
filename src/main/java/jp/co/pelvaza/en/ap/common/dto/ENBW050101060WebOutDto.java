/*
 * Mutable bean holding four strings: code, ctt, message and referNumberB. Each stays null until
 * its setter is called, and the getters and setters read and write the matching field with no
 * checks or conversion.
 */
package jp.co.pelvaza.en.ap.common.dto;

public class ENBW050101060WebOutDto {

    private String code;

    private String ctt;

    private String message;

    private String referNumberB;

    public String getCode() {
        return code;
    }

    public String getCtt() {
        return ctt;
    }

    public String getMessage() {
        return message;
    }

    public String getReferNumberB() {
        return referNumberB;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setCtt(final String ctt) {
        this.ctt = ctt;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setReferNumberB(final String referNumberB) {
        this.referNumberB = referNumberB;
    }
}
