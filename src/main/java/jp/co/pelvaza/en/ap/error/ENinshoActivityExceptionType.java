/*
 * Seven error kinds, each pairing a fixed code from AM0001 to AM0007 with a message key. getByCode
 * walks values() in declaration order and returns the first exact match. Besides the final code
 * and msg, each constant carries a mutable mynapoSubCode.
 */
package jp.co.pelvaza.en.ap.error;

/**
 * 公的個人認証アプリ連携のエラー種別。エラーコードは結果インテントの "ErrorCode" で受け渡し、
 * getByCode で種別へ戻す。結果インテントのエラー(RESULTINTENTERROR)は連携先のサブコードを持つ。
 */
public enum ENinshoActivityExceptionType {
    MYNAPO_RECEIVEINTENTERROR("AM0001", "mynapo_receiveintenterror"),
    MYNAPO_INTENTERROR("AM0002", "mynapo_intenterror"),
    MYNAPO_ACCESSDENYERROR("AM0003", "mynapo_accessdenyerror"),
    MYNAPOAPP_STARTERROR("AM0004", "mynapoapp_starterror"),
    MYNAPOAPP_NOTINSTALLERROR("AM0005", "mynapoapp_notinstallerror"),
    MYNAPO_RESULTINTENTERROR("AM0006", "mynapo_resultintenterror"),
    MYNAPO_RESULTINTENTERROR_W("AM0007", "mynapo_resultintenterror_w");

    // エラーコード
    private final String errorCode;
    // メッセージ
    private final String msg;
    // MYNAPOサブコード
    private String mynapoSubCode;

    ENinshoActivityExceptionType(String errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    /** エラーコードに当たる種別。該当がなければ null。 */
    public static ENinshoActivityExceptionType getByCode(String code) {
        for (ENinshoActivityExceptionType type : values()) {
            // equals is called on the constant's code, so a null argument matches nothing and
            // falls through to return null. The match is case-sensitive, so "am0001" finds
            // nothing.
            if (type.errorCode.equals(code)) {
                return type;
            }
        }
        return null;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getMynapoSubCode() {
        return mynapoSubCode;
    }

    /**
     * Enum constants are single shared instances, so a sub code set here stays on that constant
     * for every later reader until the next call replaces it.
     */
    public void setMynapoSubCode(String mynapoSubCode) {
        this.mynapoSubCode = mynapoSubCode;
    }
}
