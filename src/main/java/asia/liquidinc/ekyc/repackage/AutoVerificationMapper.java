package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;

/**
 * Turns the verification answer's results (ResponseHolder.result) into the auto-verification
 * result handed out with a successful document or chip result (IdDocumentResultBuilder,
 * ChipSuccessResultTask). Open point: AutoVerificationResult has no members yet, so the answer's
 * face, motion and passive results are not carried over until it has them.
 */
public final class AutoVerificationMapper {
    /** The answer's results; null when no answer was stored. */
    public final ResponseData data;

    public AutoVerificationMapper(ResponseData data) {
        this.data = data;
    }

    public final AutoVerificationResult map() {
        return new AutoVerificationResult();
    }
}
