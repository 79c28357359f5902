package asia.liquidinc.ekyc.applicant.external.result.document;

/**
 * Outcome of the ID-document photo verification.
 */
public enum DocumentVerificationResultStatus {
    SUCCESS,
    ERROR,
    USER_CANCEL,
    MAINTENANCE,
    SESSION_TIMEOUT,
    COMMUNICATION_FAILURE,
}
