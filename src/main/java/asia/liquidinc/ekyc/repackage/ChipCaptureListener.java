package asia.liquidinc.ekyc.repackage;

/**
 * Told when the capture guide shown from a chip screen is done.
 */
public interface ChipCaptureListener {
    void onCaptureDone();
}
