package asia.liquidinc.ekyc.applicant.external.result.ocr;

/**
 * Outcome of getOcrResults: SUCCESS with the read fields, OCR_IN_PROGRESS while the server is
 * still reading the uploaded images, or a failure.
 */
public enum LiquidOcrResultStatus {
    SUCCESS,
    OCR_IN_PROGRESS,
    ERROR,
    SESSION_TIMEOUT,
    COMMUNICATION_FAILURE,
}
