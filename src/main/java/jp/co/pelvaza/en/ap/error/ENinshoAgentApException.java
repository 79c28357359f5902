/*
 * Unchecked exception carrying an agent status, an error code, a status and a message, all copied
 * from an ENinshoAgentApExceptionType. The status field is filled from the type's status code.
 */
package jp.co.pelvaza.en.ap.error;

public class ENinshoAgentApException extends RuntimeException {

    private static final long serialVersionUID = 1L;
    // 操作結果コード
    private final String      agentStatus;
    // エラーコード
    private final String      errorCode;
    // ステータス
    private final String      status;
    // メッセージ
    private final String      message;

    /**
     * Both constructors pass the type's error message to RuntimeException as well as storing it,
     * and this one also records the cause. As a result, the superclass message and the getMessage
     * override report the same text.
     */
    public ENinshoAgentApException(ENinshoAgentApExceptionType type, Throwable e) {
        super(type.getErrorMessage(), e);
        this.agentStatus = type.getAgentStatus();
        this.errorCode = type.getErrorCode();
        this.status = type.getStatusCode();
        this.message = type.getErrorMessage();
    }

    public ENinshoAgentApException(ENinshoAgentApExceptionType type) {
        super(type.getErrorMessage());
        this.agentStatus = type.getAgentStatus();
        this.errorCode = type.getErrorCode();
        this.status = type.getStatusCode();
        this.message = type.getErrorMessage();
    }

    public String getAgentStatus() {
        return agentStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
