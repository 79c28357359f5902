package asia.liquidinc.ekyc.applicant.external;

import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;

/**
 * Receives the LiquidProcessingResult of an SDK call on the main thread.
 */
public interface LiquidProcessingResultCallback {
    void onComplete(LiquidProcessingResult result);
}
