package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's result object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceResultHolder {
    public static Object instance;
}
