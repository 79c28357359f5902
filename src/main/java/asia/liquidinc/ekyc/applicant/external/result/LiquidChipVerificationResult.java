package asia.liquidinc.ekyc.applicant.external.result;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipData;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentImage;

/**
 * Result of the IC chip verification, handed to the chip verification callback: the status, the
 * error code, the automatic check's result, the captured front image, the data read from the chip
 * and the ids of the request and the session.
 */
public class LiquidChipVerificationResult {
    private final ChipVerificationResultStatus resultStatus;
    private final String errorCode;
    private final AutoVerificationResult autoVerificationResult;
    private final DocumentImage frontImage;
    private final LiquidChipData liquidChipData;
    private final String requestId;
    private final String sessionId;

    public LiquidChipVerificationResult(ChipVerificationResultStatus resultStatus, String errorCode,
            AutoVerificationResult autoVerificationResult, DocumentImage frontImage, LiquidChipData liquidChipData,
            String requestId, String sessionId) {
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
        this.autoVerificationResult = autoVerificationResult;
        this.frontImage = frontImage;
        this.liquidChipData = liquidChipData;
        this.requestId = requestId;
        this.sessionId = sessionId;
    }

    public ChipVerificationResultStatus getResultStatus() {
        return resultStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public LiquidChipData getLiquidChipData() {
        return liquidChipData;
    }

    @Override
    public String toString() {
        return "LiquidChipVerificationResult{resultStatus=" + resultStatus + ", errorCode='" + errorCode
                + "', requestId='" + requestId + "', sessionId='" + sessionId + "'}";
    }
}
