package asia.liquidinc.ekyc.applicant.external;

import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResults;

/**
 * Receives the result of getOcrResults on the main thread.
 */
public interface LiquidGetOcrResultsCallback {
    void onComplete(LiquidOcrResults result);
}
