package asia.liquidinc.ekyc.repackage;

/**
 * Tells whether the capture started on a screen has expired (ExpiryChecker).
 */
public interface TimestampStore {
    boolean isExpired(ViewType key) throws ProcessException;
}
