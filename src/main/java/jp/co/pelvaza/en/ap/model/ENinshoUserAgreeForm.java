/*
 * Immutable bundle of one application type and four consent answers, all enum values set once in
 * the constructor and read back through getters. The constructor stores its arguments as given,
 * nulls included, and does no cross-field checks. An ENINSHO_TORIKESHI_SHINSEI form can therefore
 * carry any mix of answers.
 */
package jp.co.pelvaza.en.ap.model;

/**
 * 利用者同意の申請内容(申請書の種類と、氏名・住所・生年月日・性別の提供同意の有無)
 */
public class ENinshoUserAgreeForm {
    private final ENinshoShinseishoType eNinshoShinseishoType;
    private final ENinshoSaishinRiyoshaJohoTeikyoDoiUmu shimeiJohoTeikyoDoiUmu;
    private final ENinshoSaishinRiyoshaJohoTeikyoDoiUmu jushoJohoTeikyoDoiUmu;
    private final ENinshoSaishinRiyoshaJohoTeikyoDoiUmu seinenYmdJohoTeikyoDoiUmu;
    private final ENinshoSaishinRiyoshaJohoTeikyoDoiUmu seibetsuJohoTeikyoDoiUmu;

    /**
     * The last four parameters share one type, so the compiler cannot catch a swap. Their order is
     * shimei, jusho, seinenYmd, seibetsu.
     */
    public ENinshoUserAgreeForm(ENinshoShinseishoType eNinshoShinseishoType,
                                ENinshoSaishinRiyoshaJohoTeikyoDoiUmu shimeiJohoTeikyoDoiUmu,
                                ENinshoSaishinRiyoshaJohoTeikyoDoiUmu jushoJohoTeikyoDoiUmu,
                                ENinshoSaishinRiyoshaJohoTeikyoDoiUmu seinenYmdJohoTeikyoDoiUmu,
                                ENinshoSaishinRiyoshaJohoTeikyoDoiUmu seibetsuJohoTeikyoDoiUmu) {
        this.eNinshoShinseishoType = eNinshoShinseishoType;
        this.shimeiJohoTeikyoDoiUmu = shimeiJohoTeikyoDoiUmu;
        this.jushoJohoTeikyoDoiUmu = jushoJohoTeikyoDoiUmu;
        this.seinenYmdJohoTeikyoDoiUmu = seinenYmdJohoTeikyoDoiUmu;
        this.seibetsuJohoTeikyoDoiUmu = seibetsuJohoTeikyoDoiUmu;
    }

    /**
     * Under JavaBeans naming, geteNinshoShinseishoType maps to the property eNinshoShinseishoType,
     * matching the field. getENinshoShinseishoType would map to ENinshoShinseishoType instead.
     */
    public ENinshoShinseishoType geteNinshoShinseishoType() {
        return eNinshoShinseishoType;
    }

    /**
     * Returns the enum itself; its getId gives the "0", "1" or "9" string code.
     */
    public ENinshoSaishinRiyoshaJohoTeikyoDoiUmu getShimeiJohoTeikyoDoiUmu() {
        return shimeiJohoTeikyoDoiUmu;
    }

    public ENinshoSaishinRiyoshaJohoTeikyoDoiUmu getJushoJohoTeikyoDoiUmu() {
        return jushoJohoTeikyoDoiUmu;
    }

    public ENinshoSaishinRiyoshaJohoTeikyoDoiUmu getSeinenYmdJohoTeikyoDoiUmu() {
        return seinenYmdJohoTeikyoDoiUmu;
    }

    public ENinshoSaishinRiyoshaJohoTeikyoDoiUmu getSeibetsuJohoTeikyoDoiUmu() {
        return seibetsuJohoTeikyoDoiUmu;
    }
}
