/*
 * Read-only holder of thirteen strings: ctt, four ...JohoTeikyoDoiCode values, serviceId,
 * serviceJigyoshaId, shinseiDate, shinseiTime, three shinsheisho parts and shinseishoType. Nothing
 * in the class assigns a field, so a new instance returns null everywhere.
 */
package jp.co.pelvaza.en.ap.common.dto;

public class ENBW060101020WebOutDto {
    private String ctt;
    /**
     * This is a raw String like the other three ...DoiCode fields.
     * ENinshoSaishinRiyoshaJohoTeikyoDoiUmu.getType maps only "0", "1" and "9" and returns null
     * for anything else.
     */
    private String jushoJohoTeikyoDoiCode;
    private String seibetsuJohoTeikyoDoiCode;
    private String seinenYmdJohoTeikyoDoiCode;
    private String serviceId;
    private String serviceJigyoshaId;
    private String shimeiJohoTeikyoDoiCode;
    private String shinseiDate;
    private String shinseiTime;
    private String shinseishoPart1;
    private String shinseishoPart2;
    private String shinseishoPart2Md;
    /**
     * This is a raw String. ENinshoShinseishoType.getType gives a constant only for "1" or "2" and
     * null otherwise, so a lookup result needs a null check.
     */
    private String shinseishoType;

    public String getCtt() {
        return ctt;
    }

    public String getJushoJohoTeikyoDoiCode() {
        return jushoJohoTeikyoDoiCode;
    }

    public String getSeibetsuJohoTeikyoDoiCode() {
        return seibetsuJohoTeikyoDoiCode;
    }

    public String getSeinenYmdJohoTeikyoDoiCode() {
        return seinenYmdJohoTeikyoDoiCode;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceJigyoshaId() {
        return serviceJigyoshaId;
    }

    public String getShimeiJohoTeikyoDoiCode() {
        return shimeiJohoTeikyoDoiCode;
    }

    public String getShinseiDate() {
        return shinseiDate;
    }

    public String getShinseiTime() {
        return shinseiTime;
    }

    public String getShinseishoPart1() {
        return shinseishoPart1;
    }

    public String getShinseishoPart2() {
        return shinseishoPart2;
    }

    public String getShinseishoPart2Md() {
        return shinseishoPart2Md;
    }

    public String getShinseishoType() {
        return shinseishoType;
    }
}
