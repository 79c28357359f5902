/*
 * Two expiry states, each with a one-character string id; getType scans values() and returns the
 * constant whose id equals the argument.
 */
package jp.co.pelvaza.en.ap.model;

/**
 * 利用者同意の有効期限状態
 */
public enum DoiShokaiYukoKigenStatus {
    /** 有効期限内 */
    YUKO("0"),
    /** 有効期限切れ */
    KIGEN_GIRE("1");

    private final String id;

    DoiShokaiYukoKigenStatus(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * @return コードに当たる値(該当なしはnull)
     */
    public static DoiShokaiYukoKigenStatus getType(String id) {
        for (DoiShokaiYukoKigenStatus type : values()) {
            // equals is called on the constant's id, so a null argument yields null instead of
            // throwing.
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
