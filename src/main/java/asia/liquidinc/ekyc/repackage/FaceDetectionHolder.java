package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's detection object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceDetectionHolder {
    public static Object instance;
}
