package asia.liquidinc.ekyc.applicant.external.result;

/**
 * Result of activate and of the terms of use: status, the SE error code ("SE00000" on success),
 * and, during maintenance, the title and message the server gave.
 */
public class LiquidProcessingResult {
    private final LiquidProcessingResultStatus result;
    private final String errorCode;
    private final String additionalDataTitle;
    private final String additionalDataMessage;

    public LiquidProcessingResult(LiquidProcessingResultStatus result, String errorCode, String additionalDataTitle, String additionalDataMessage) {
        this.result = result;
        this.errorCode = errorCode;
        this.additionalDataTitle = additionalDataTitle;
        this.additionalDataMessage = additionalDataMessage;
    }

    public LiquidProcessingResultStatus getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getAdditionalDataTitle() {
        return additionalDataTitle;
    }

    public String getAdditionalDataMessage() {
        return additionalDataMessage;
    }

    @Override
    public String toString() {
        return "LiquidProcessingResult{" +
                "result=" + result +
                ", errorCode='" + errorCode + '\'' +
                ", additionalDataTitle='" + additionalDataTitle + '\'' +
                ", additionalDataMessage='" + additionalDataMessage + '\'' +
                '}';
    }
}
