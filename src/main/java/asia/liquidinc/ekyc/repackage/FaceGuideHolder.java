package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's guide object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceGuideHolder {
    public static Object instance;
}
