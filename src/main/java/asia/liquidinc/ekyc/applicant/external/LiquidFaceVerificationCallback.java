package asia.liquidinc.ekyc.applicant.external;

import asia.liquidinc.ekyc.applicant.external.result.LiquidFaceVerificationResult;

/**
 * Receives the LiquidFaceVerificationResult of an SDK call on the main thread.
 */
public interface LiquidFaceVerificationCallback {
    void onComplete(LiquidFaceVerificationResult result);
}
