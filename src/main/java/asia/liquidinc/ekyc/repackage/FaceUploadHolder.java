package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's upload object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceUploadHolder {
    public static Object instance;
}
