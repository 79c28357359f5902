package asia.liquidinc.ekyc.applicant.external.result.chip;

/**
 * Outcome of the non-interactive IC chip verification (only the constant the code uses).
 */
public enum ChipVerificationNonInteractiveResultStatus {
    SUCCESS,
}
