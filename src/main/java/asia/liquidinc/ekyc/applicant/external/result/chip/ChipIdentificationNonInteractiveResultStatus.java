package asia.liquidinc.ekyc.applicant.external.result.chip;

/**
 * Outcome of the non-interactive IC chip identification (only the constants the code uses).
 */
public enum ChipIdentificationNonInteractiveResultStatus {
    SUCCESS,
    ERROR,
    USER_CANCEL,
}
