package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's request object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceRequestHolder {
    public static Object instance;
}
