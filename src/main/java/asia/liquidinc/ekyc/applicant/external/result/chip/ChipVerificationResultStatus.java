package asia.liquidinc.ekyc.applicant.external.result.chip;

/**
 * Outcome of the IC chip verification.
 */
public enum ChipVerificationResultStatus {
    SUCCESS,
    ERROR,
    USER_CANCEL,
    MAINTENANCE,
    SESSION_TIMEOUT,
    COMMUNICATION_FAILURE,
}
