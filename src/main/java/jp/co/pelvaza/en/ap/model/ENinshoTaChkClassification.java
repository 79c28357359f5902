/*
 * Two on/off values carrying the ints 0 and 1, read through getInt. There is no lookup from an int
 * back to a constant.
 */
package jp.co.pelvaza.en.ap.model;

/**
 * 電子証明書の有効性確認可否
 */
public enum ENinshoTaChkClassification {
    /** 確認しない */
    ENINSHO_CHECK_OFF(0),
    /** 確認する */
    ENINSHO_CHECK_ON(1);

    private final int value;

    ENinshoTaChkClassification(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
