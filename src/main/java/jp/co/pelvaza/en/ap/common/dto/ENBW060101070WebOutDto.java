/*
 * Read-only holder of thirteen strings: ctt, shs, serviceId, digitalCertificateType, four
 * ...JohoTeikyoDoiStatusCode values, three riyoshaDoi values, saishuShinseiDateTime and
 * yukoKigenStatus. The class assigns nothing, so a new instance returns null from every getter.
 */
package jp.co.pelvaza.en.ap.common.dto;

public class ENBW060101070WebOutDto {
    private String ctt;
    private String digitalCertificateType;
    private String jushoJohoTeikyoDoiStatusCode;
    private String riyoshaDoiShokaiUketsukeDateTime;
    private String riyoshaDoiTorikeshiTypeCode;
    /**
     * This is kept as text, so any date comparison needs parsing outside this class.
     */
    private String riyoshaDoiYukoKigen;
    private String saishuShinseiDateTime;
    private String seibetsuJohoTeikyoDoiStatusCode;
    private String seinenYmdJohoTeikyoDoiStatusCode;
    private String serviceId;
    private String shimeiJohoTeikyoDoiStatusCode;
    private String shs;
    private String yukoKigenStatus;

    public String getCtt() {
        return ctt;
    }

    public String getDigitalCertificateType() {
        return digitalCertificateType;
    }

    public String getJushoJohoTeikyoDoiStatusCode() {
        return jushoJohoTeikyoDoiStatusCode;
    }

    public String getRiyoshaDoiShokaiUketsukeDateTime() {
        return riyoshaDoiShokaiUketsukeDateTime;
    }

    public String getRiyoshaDoiTorikeshiTypeCode() {
        return riyoshaDoiTorikeshiTypeCode;
    }

    public String getRiyoshaDoiYukoKigen() {
        return riyoshaDoiYukoKigen;
    }

    public String getSaishuShinseiDateTime() {
        return saishuShinseiDateTime;
    }

    public String getSeibetsuJohoTeikyoDoiStatusCode() {
        return seibetsuJohoTeikyoDoiStatusCode;
    }

    public String getSeinenYmdJohoTeikyoDoiStatusCode() {
        return seinenYmdJohoTeikyoDoiStatusCode;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getShimeiJohoTeikyoDoiStatusCode() {
        return shimeiJohoTeikyoDoiStatusCode;
    }

    public String getShs() {
        return shs;
    }

    /**
     * This is a raw String. DoiShokaiYukoKigenStatus.getType turns "0" into YUKO and "1" into
     * KIGEN_GIRE, and gives null for anything else, null included.
     */
    public String getYukoKigenStatus() {
        return yukoKigenStatus;
    }
}
