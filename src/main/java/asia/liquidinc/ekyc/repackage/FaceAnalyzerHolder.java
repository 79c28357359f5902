package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot of the face analyzer; FaceVerificationActivity.releaseResources releases the
 * analyzer but keeps the slot.
 */
public abstract class FaceAnalyzerHolder {
    public static FaceAnalyzer analyzer;
}
