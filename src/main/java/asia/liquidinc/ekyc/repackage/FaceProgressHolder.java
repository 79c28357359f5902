package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's progress object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceProgressHolder {
    public static Object instance;
}
