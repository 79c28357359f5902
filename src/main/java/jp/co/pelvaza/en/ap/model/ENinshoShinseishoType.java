/*
 * Two application kinds with ids "1" and "2"; getType maps an id string back to its constant.
 */
package jp.co.pelvaza.en.ap.model;

/**
 * 申請書の種類
 */
public enum ENinshoShinseishoType {
    /** 同意申請 */
    ENINSHO_DOI_SHINSEI("1"),
    /** 取消申請 */
    ENINSHO_TORIKESHI_SHINSEI("2");

    private final String id;

    ENinshoShinseishoType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * @return コードに当たる値(該当なしはnull)
     */
    public static ENinshoShinseishoType getType(String id) {
        for (ENinshoShinseishoType type : values()) {
            // For example, "2" gives ENINSHO_TORIKESHI_SHINSEI, and "3" or null gives null.
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
