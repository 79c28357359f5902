package asia.liquidinc.ekyc.repackage;

/**
 * Kind of a failure reported on the eKYC session.
 */
public enum ErrorCategory {
    UNEXPECTED
}
