package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's image object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceImageHolder {
    public static Object instance;
}
