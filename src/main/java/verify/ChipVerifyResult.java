package verify;

import app.holder.ErrorMessageMap;
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResults;

/**
 * Outcome of the OCR-results request run by SdkResultTask mode 1. errorCode is 0 when the SDK
 * reports SUCCESS, -17000 for any other status (the screens tell OCR_IN_PROGRESS apart through
 * holder) and -17999 when no result came back.
 */
public final class ChipVerifyResult {
    /** The SDK's OCR results (null when none came back). */
    public final ErrorMessageMap holder;
    public final int errorCode;

    public ChipVerifyResult(ErrorMessageMap holder) {
        this.holder = holder;
        if (holder == null || holder.value == null) {
            this.errorCode = -17999;
        } else if (((LiquidOcrResults) holder.value).getResultStatus() == LiquidOcrResultStatus.SUCCESS) {
            this.errorCode = 0;
        } else {
            this.errorCode = -17000;
        }
    }

    /** The SDK's error code, which the screens put on their dialogs; null without a result. */
    public final String getErrorCode() {
        if (holder == null || holder.value == null) {
            return null;
        }
        return ((LiquidOcrResults) holder.value).getErrorCode();
    }
}
