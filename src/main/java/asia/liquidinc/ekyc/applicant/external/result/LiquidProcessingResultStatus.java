package asia.liquidinc.ekyc.applicant.external.result;

/**
 * Outcome of an SDK call that shows no capture screen (activate, the terms of use).
 */
public enum LiquidProcessingResultStatus {
    SUCCESS,
    ERROR,
    USER_CANCEL,
    MAINTENANCE,
    SESSION_TIMEOUT,
    TERMS_DO_NOT_AGREE,
    COMMUNICATION_FAILURE,
}
