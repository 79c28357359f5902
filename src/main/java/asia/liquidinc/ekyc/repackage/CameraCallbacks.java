package asia.liquidinc.ekyc.repackage;

/**
 * What the document verification screen is told when the capture is to start, or to start over
 * after a reset.
 */
public interface CameraCallbacks {
    void onCaptureStart();

    void onCaptureReset();
}
