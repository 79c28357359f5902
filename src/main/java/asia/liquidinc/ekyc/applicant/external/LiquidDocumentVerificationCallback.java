package asia.liquidinc.ekyc.applicant.external;

import asia.liquidinc.ekyc.applicant.external.result.LiquidDocumentVerificationResult;

/**
 * Receives the LiquidDocumentVerificationResult of an SDK call on the main thread.
 */
public interface LiquidDocumentVerificationCallback {
    void onComplete(LiquidDocumentVerificationResult result);
}
