package asia.liquidinc.ekyc.repackage;

/**
 * Told when the manual document screen is asked for its review (app.bridge.ServiceBridge turns it
 * into ManualDocumentFragment.onReviewRequested).
 */
public interface FrameListener {
    void onFrame();
}
