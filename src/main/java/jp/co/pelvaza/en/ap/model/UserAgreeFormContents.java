/*
 * Collects one consent-form submission through setters only. It holds four per-item consent
 * answers of one enum type, the service and operator ids, the form type, and the application date
 * and time. Fields never set stay null.
 */
package jp.co.pelvaza.en.ap.model;

public class UserAgreeFormContents {
    private ENinshoSaishinRiyoshaJohoTeikyoDoiUmu jushoJohoTeikyoDoiUmu;
    private ENinshoSaishinRiyoshaJohoTeikyoDoiUmu seibetsuJohoTeikyoDoiUmu;
    private ENinshoSaishinRiyoshaJohoTeikyoDoiUmu seinenYmdJohoTeikyoDoiUmu;
    private String serviceId;
    private String serviceJigyoshaId;
    private ENinshoSaishinRiyoshaJohoTeikyoDoiUmu shimeiJohoTeikyoDoiUmu;
    private String shinseiTime;

    private ENinshoShinseishoType eNinshoShinseishoType;
    /**
     * The application date and time are separate strings, with no check of their format or that
     * they belong together.
     */
    private String shinseiDate;

    public void setShinseiDate(final String shinseiDate) {
        this.shinseiDate = shinseiDate;
    }

    /**
     * With a lowercase e after set, java.beans reads the property name as eNinshoShinseishoType,
     * since the field's second letter is a capital; capitalizing the e would change that name.
     */
    public void seteNinshoShinseishoType(final ENinshoShinseishoType eNinshoShinseishoType) {
        this.eNinshoShinseishoType = eNinshoShinseishoType;
    }

    public void setJushoJohoTeikyoDoiUmu(final ENinshoSaishinRiyoshaJohoTeikyoDoiUmu jushoJohoTeikyoDoiUmu) {
        this.jushoJohoTeikyoDoiUmu = jushoJohoTeikyoDoiUmu;
    }

    public void setSeibetsuJohoTeikyoDoiUmu(final ENinshoSaishinRiyoshaJohoTeikyoDoiUmu seibetsuJohoTeikyoDoiUmu) {
        this.seibetsuJohoTeikyoDoiUmu = seibetsuJohoTeikyoDoiUmu;
    }

    public void setSeinenYmdJohoTeikyoDoiUmu(final ENinshoSaishinRiyoshaJohoTeikyoDoiUmu seinenYmdJohoTeikyoDoiUmu) {
        this.seinenYmdJohoTeikyoDoiUmu = seinenYmdJohoTeikyoDoiUmu;
    }

    public void setServiceId(final String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceJigyoshaId(final String serviceJigyoshaId) {
        this.serviceJigyoshaId = serviceJigyoshaId;
    }

    public void setShimeiJohoTeikyoDoiUmu(final ENinshoSaishinRiyoshaJohoTeikyoDoiUmu shimeiJohoTeikyoDoiUmu) {
        this.shimeiJohoTeikyoDoiUmu = shimeiJohoTeikyoDoiUmu;
    }

    public void setShinseiTime(final String shinseiTime) {
        this.shinseiTime = shinseiTime;
    }
}
