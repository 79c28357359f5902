package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face session's frame object; FaceVerificationActivity.releaseResources
 * empties it so a later session starts without it.
 */
public abstract class FaceFrameHolder {
    public static Object instance;
}
