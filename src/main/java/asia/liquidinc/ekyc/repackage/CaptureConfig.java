package asia.liquidinc.ekyc.repackage;

/**
 * Takes the camera controller's preview frames, one at a time, on the capture thread.
 */
public interface CaptureConfig {
    void onFrame(CameraFrame frame);
}
