package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's session object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceSessionHolder {
    public static Object instance;
}
