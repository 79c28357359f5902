package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;

/**
 * Turns the verification answer's results (ResponseHolder.result) into the auto-verification
 * result handed out with a successful document or chip result (IdDocumentResultBuilder,
 * ChipSuccessResultTask). The answer's selfie-to-ID-photo, motion and face passive results are
 * carried over.
 */
public final class AutoVerificationMapper {
    /** The answer's results; null when no answer was stored. */
    public final ResponseData data;

    public AutoVerificationMapper(ResponseData data) {
        this.data = data;
    }

    public final AutoVerificationResult map() {
        if (data == null) {
            return new AutoVerificationResult();
        }
        return new AutoVerificationResult(data.selfieIDDocResult, data.selfieMotionResult, data.selfiePassiveResult);
    }
}
