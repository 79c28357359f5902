package app.push.result;

/**
 * Result holder filled from responses; fields left unset stay null.
 */
public class ErrorInfo {
    public String result; // 処理結果
    public String responseErrorCode; // 業務エラーコード
    public String systemErrorCode; // システムエラーコード
    /**
     * @param result              処理結果
     * @param responseErrorCode   業務エラーコード
     * @param systemErrorCode     システムエラーコード
     */
    public ErrorInfo(String result, String responseErrorCode, String systemErrorCode) {
        this.result = result;
        this.responseErrorCode = responseErrorCode;
        this.systemErrorCode = systemErrorCode;
    }
    /**
     * Used by the parsers, which fill only the fields present in the response.
     */
    public ErrorInfo() {
    }
}
