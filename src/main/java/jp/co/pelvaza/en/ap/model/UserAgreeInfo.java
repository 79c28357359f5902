/*
 * Records the state of a consent inquiry: four per-item consent statuses, the cancellation branch,
 * an expiry status, the certificate type, the service id and three date-time strings. Values go in
 * through setters only and are stored without checks, so any value never set stays null.
 */
package jp.co.pelvaza.en.ap.model;

public class UserAgreeInfo {
    private String digitalCertificateType;
    private ENinshoSaishinRiyoshaJohoTeikyoDoiUmu jushoJohoTeikyoDoiStatus;
    /**
     * RiyoshaDoiTorikeshiType.getType returns null for any code other than "0" or "1", so a value
     * taken from it can leave this field null, which is not the same as TORIKESHI_NASHI.
     */
    private RiyoshaDoiTorikeshiType riyoshaDoiTorikeshiType;
    private ENinshoSaishinRiyoshaJohoTeikyoDoiUmu seibetsuJohoTeikyoDoiStatus;
    private ENinshoSaishinRiyoshaJohoTeikyoDoiUmu seinenYmdJohoTeikyoDoiStatus;
    private String serviceId;
    private ENinshoSaishinRiyoshaJohoTeikyoDoiUmu shimeiJohoTeikyoDoiStatus;
    private String shs;
    /**
     * The expiry status is an enum kept apart from riyoshaDoiYukoKigen; setting one does not
     * update the other.
     */
    private DoiShokaiYukoKigenStatus yukoKigenStatus;

    /**
     * All three date-time values are kept as strings, in whatever format the caller passes.
     */
    private String riyoshaDoiShokaiUketsukeDateTime;
    private String riyoshaDoiYukoKigen;
    private String saishuShinseiDateTime;

    public void setRiyoshaDoiShokaiUketsukeDateTime(final String riyoshaDoiShokaiUketsukeDateTime) {
        this.riyoshaDoiShokaiUketsukeDateTime = riyoshaDoiShokaiUketsukeDateTime;
    }

    public void setRiyoshaDoiYukoKigen(final String riyoshaDoiYukoKigen) {
        this.riyoshaDoiYukoKigen = riyoshaDoiYukoKigen;
    }

    public void setSaishuShinseiDateTime(final String saishuShinseiDateTime) {
        this.saishuShinseiDateTime = saishuShinseiDateTime;
    }

    public void setDigitalCertificateType(final String digitalCertificateType) {
        this.digitalCertificateType = digitalCertificateType;
    }

    public void setJushoJohoTeikyoDoiStatus(final ENinshoSaishinRiyoshaJohoTeikyoDoiUmu jushoJohoTeikyoDoiStatus) {
        this.jushoJohoTeikyoDoiStatus = jushoJohoTeikyoDoiStatus;
    }

    public void setRiyoshaDoiTorikeshiType(final RiyoshaDoiTorikeshiType riyoshaDoiTorikeshiType) {
        this.riyoshaDoiTorikeshiType = riyoshaDoiTorikeshiType;
    }

    public void setSeibetsuJohoTeikyoDoiStatus(final ENinshoSaishinRiyoshaJohoTeikyoDoiUmu seibetsuJohoTeikyoDoiStatus) {
        this.seibetsuJohoTeikyoDoiStatus = seibetsuJohoTeikyoDoiStatus;
    }

    public void setSeinenYmdJohoTeikyoDoiStatus(final ENinshoSaishinRiyoshaJohoTeikyoDoiUmu seinenYmdJohoTeikyoDoiStatus) {
        this.seinenYmdJohoTeikyoDoiStatus = seinenYmdJohoTeikyoDoiStatus;
    }

    public void setServiceId(final String serviceId) {
        this.serviceId = serviceId;
    }

    public void setShimeiJohoTeikyoDoiStatus(final ENinshoSaishinRiyoshaJohoTeikyoDoiUmu shimeiJohoTeikyoDoiStatus) {
        this.shimeiJohoTeikyoDoiStatus = shimeiJohoTeikyoDoiStatus;
    }

    /**
     * shs is a plain string, unlike the enum-typed statuses, so any code value is accepted.
     */
    public void setShs(final String shs) {
        this.shs = shs;
    }

    public void setYukoKigenStatus(final DoiShokaiYukoKigenStatus yukoKigenStatus) {
        this.yukoKigenStatus = yukoKigenStatus;
    }
}
