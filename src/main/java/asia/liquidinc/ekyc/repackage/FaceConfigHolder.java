package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's config object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceConfigHolder {
    public static Object instance;
}
