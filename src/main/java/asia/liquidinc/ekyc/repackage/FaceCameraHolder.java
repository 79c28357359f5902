package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's camera object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceCameraHolder {
    public static Object instance;
}
