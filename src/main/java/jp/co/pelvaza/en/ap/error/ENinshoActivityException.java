/*
 * Unchecked exception carrying an error code, a MYNAPO sub code and a message. These are copied
 * from an ENinshoActivityExceptionType or supplied as three strings.
 */
package jp.co.pelvaza.en.ap.error;

public class ENinshoActivityException extends RuntimeException {

    private static final long serialVersionUID = 1L;
    // レスポンスのエラーコード
    private final String      errorCode;
    // MYNAPOサブコード
    private final String      mynapoSubCode;
    // エラーメッセージ
    private final String      message;

    /**
     * Only this constructor passes the message and cause to RuntimeException. The other two rely
     * on the getMessage override below to report their message.
     */
    public ENinshoActivityException(ENinshoActivityExceptionType type, Throwable e) {
        super(type.getMsg(), e);
        this.errorCode = type.getErrorCode();
        this.mynapoSubCode = type.getMynapoSubCode();
        this.message = type.getMsg();
    }

    public ENinshoActivityException(ENinshoActivityExceptionType type) {
        this.errorCode = type.getErrorCode();
        this.mynapoSubCode = type.getMynapoSubCode();
        this.message = type.getMsg();
    }

    public ENinshoActivityException(String errorCode, String mynapoSubCode, String message) {
        this.errorCode = errorCode;
        this.mynapoSubCode = mynapoSubCode;
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }
    /**
     * Returns the stored field rather than the superclass detail message, which is null for the
     * constructors that do not call super with it.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public String getMynapoSubCode() {
        return mynapoSubCode;
    }
}
