package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's capture object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceCaptureHolder {
    public static Object instance;
}
