package verify;

import app.holder.ErrorMessageMap;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;

/**
 * Outcome of the SDK activation run by SdkResultTask mode 0. errorCode is 0 when the SDK reports
 * SUCCESS, -19000 for any other status and -19999 when no result came back.
 */
public final class OcrVerifyResult {
    /** The SDK's processing result (null when none came back). */
    public final ErrorMessageMap holder;
    public final int errorCode;

    public OcrVerifyResult(ErrorMessageMap holder) {
        this.holder = holder;
        if (holder == null || holder.value == null) {
            this.errorCode = -19999;
        } else if (((LiquidProcessingResult) holder.value).getResult() == LiquidProcessingResultStatus.SUCCESS) {
            this.errorCode = 0;
        } else {
            this.errorCode = -19000;
        }
    }

    /** The SDK's error code, which the screens put on their dialogs; null without a result. */
    public final String getErrorCode() {
        if (holder == null || holder.value == null) {
            return null;
        }
        return ((LiquidProcessingResult) holder.value).getErrorCode();
    }
}
