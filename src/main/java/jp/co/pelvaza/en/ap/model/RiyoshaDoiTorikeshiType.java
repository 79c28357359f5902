/*
 * Maps the consent-cancellation codes "0" and "1" to enum constants and back.
 */
package jp.co.pelvaza.en.ap.model;

/**
 * 利用者同意の取消分岐
 */
public enum RiyoshaDoiTorikeshiType {
    /** 取消なし */
    TORIKESHI_NASHI("0"),
    /** 取消あり */
    TORIKESHI_ARI("1");

    private final String id;

    RiyoshaDoiTorikeshiType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * @return コードに当たる値(該当なしはnull)
     */
    public static RiyoshaDoiTorikeshiType getType(String id) {
        for (RiyoshaDoiTorikeshiType type : values()) {
            // type.id is never null, so a null argument fails every match and getType returns
            // null, just as for an unknown code.
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
