package asia.liquidinc.ekyc.applicant.external;

import asia.liquidinc.ekyc.applicant.external.result.LiquidChipVerificationResult;

/**
 * Receives the LiquidChipVerificationResult of an SDK call on the main thread.
 */
public interface LiquidChipVerificationCallback {
    void onComplete(LiquidChipVerificationResult result);
}
