package asia.liquidinc.ekyc.repackage;

/**
 * The capture screens whose start time is kept to check a session's expiry.
 */
public enum ViewType {
    FACE,
    DOCUMENT,
}
