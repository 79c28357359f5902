package asia.liquidinc.ekyc.repackage;

/**
 * The expiry settings ExpiryChecker is built with; the window it checks is 10 minutes.
 */
public final class ExpirySettings {
}
