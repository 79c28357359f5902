package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's review object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceReviewHolder {
    public static Object instance;
}
