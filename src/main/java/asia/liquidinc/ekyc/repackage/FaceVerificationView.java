package asia.liquidinc.ekyc.repackage;

/**
 * The activity hosting face capture, as its presenter sees it: the window's brightness setting,
 * and the release of the session's state when capture ends.
 */
public interface FaceVerificationView {
    float getScreenBrightness();

    void releaseResources();
}
