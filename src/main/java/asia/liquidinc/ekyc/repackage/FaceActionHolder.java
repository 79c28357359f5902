package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's action object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceActionHolder {
    public static Object instance;
}
