package asia.liquidinc.ekyc.applicant.external.result.face;

/**
 * Outcome of the face verification.
 */
public enum FaceVerificationResultStatus {
    SUCCESS,
    ERROR,
    USER_CANCEL,
    MAINTENANCE,
    SESSION_TIMEOUT,
    COMMUNICATION_FAILURE,
}
