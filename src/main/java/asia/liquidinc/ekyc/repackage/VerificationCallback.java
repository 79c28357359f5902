package asia.liquidinc.ekyc.repackage;

/**
 * Held by MynaMyNumberCardView (its callback) and handed to AppController.onVerification on the UI
 * thread. No caller invokes a method on it yet.
 */
public interface VerificationCallback {
}
