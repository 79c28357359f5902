package jp.co.pelvaza.en.ap.model;

/**
 * カードから読む情報の種類(readCardVersion)
 */
public enum ENinshoCardInfoType {
    /** 券面事項入力補助用暗証番号の残り回数 */
    KENMEN_PIN_REMAIN,
    /** 署名用電子証明書の暗証番号の残り回数 */
    JPKI_SIGN_PIN_REMAIN,
    /** 利用者証明用電子証明書の暗証番号の残り回数 */
    JPKI_USER_PIN_REMAIN
}
