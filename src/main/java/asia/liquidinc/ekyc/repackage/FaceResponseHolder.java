package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's response object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceResponseHolder {
    public static Object instance;
}
