/*
 * Three consent answers, each tied to a one-character id, with getType mapping an id string back
 * to its constant.
 */
package jp.co.pelvaza.en.ap.model;

/**
 * 最新利用者情報の提供同意の有無
 */
public enum ENinshoSaishinRiyoshaJohoTeikyoDoiUmu {
    /** 同意しない */
    ENINSHO_NOT_DOI("0"),
    /** 同意する */
    ENINSHO_DOI("1"),
    /** 同意の対象外 */
    ENINSHO_DOI_NOT_EXIST("9");

    private final String id;

    ENinshoSaishinRiyoshaJohoTeikyoDoiUmu(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * @return コードに当たる値(該当なしはnull)
     */
    public static ENinshoSaishinRiyoshaJohoTeikyoDoiUmu getType(String id) {
        for (ENinshoSaishinRiyoshaJohoTeikyoDoiUmu type : values()) {
            // For example, "9" returns ENINSHO_DOI_NOT_EXIST, while "2", "" and null all return
            // null, since equals is called on the constant's id.
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
