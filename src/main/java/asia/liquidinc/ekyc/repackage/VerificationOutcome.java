package asia.liquidinc.ekyc.repackage;

/**
 * How the manual document screen ends when the applicant leaves it.
 */
public enum VerificationOutcome {
    CANCEL
}
