/*
 * Unchecked exception that carries a status string, an integer error code, a detail text and a
 * message. These come either from an ENinshoCardExceptionType or from four values given directly.
 */
package jp.co.pelvaza.en.ap.card.exception;

public class ENinshoCardException extends RuntimeException {

    private static final long serialVersionUID = 1L;
    // レスポンスのステータス
    private final String      statusCode;
    // エラーコード
    private final int         errorCode;
    // エラー詳細
    private final String      detail;
    // メッセージ
    private final String      message;

    /**
     * Only this constructor hands the message and cause to RuntimeException. The other two leave
     * the superclass message and cause unset.
     */
    public ENinshoCardException(ENinshoCardExceptionType type, Throwable e) {
        super(type.getMsg(), e);
        this.statusCode = type.getStatusCode();
        this.errorCode = type.getErrorCode();
        this.detail = type.getDetail();
        this.message = type.getMsg();
    }

    public ENinshoCardException(ENinshoCardExceptionType type) {
        this.statusCode = type.getStatusCode();
        this.errorCode = type.getErrorCode();
        this.detail = type.getDetail();
        this.message = type.getMsg();
    }

    public ENinshoCardException(String statusCode, int errorCode, String detail, String message) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.detail = detail;
        this.message = message;
    }

    public String getDetail() {
        return detail;
    }

    public int getErrorCode() {
        return errorCode;
    }
    /**
     * Returns the stored field instead of the superclass detail message, so the message is
     * reported even when the constructor did not pass it to super.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
