package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's model object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceModelHolder {
    public static Object instance;
}
