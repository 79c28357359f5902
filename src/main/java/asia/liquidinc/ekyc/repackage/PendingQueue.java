package asia.liquidinc.ekyc.repackage;

/**
 * The document verification screen's pending-work slot; DocumentVerificationFragment holds one per
 * screen.
 */
public final class PendingQueue {
}
