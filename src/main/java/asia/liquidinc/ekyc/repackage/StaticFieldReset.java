/*
 * Sets the static instance field of twelve scope classes to null, so those fields no longer refer
 * to earlier instances. Calling it repeatedly has the same effect as calling it once.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class StaticFieldReset {
    public static void clearStatics() {
        DocumentCaptureScope.instance = null;
        DetectionScope.instance = null;
        DocumentConfirmScope.instance = null;
        FaceVerificationScope.instance = null;
        ChipGuideScope.instance = null;
        TermsScope.instance = null;
        ChipReadScope.instance = null;
        WorkerScope.instance = null;
        ApplicantScope.instance = null;
        ChipPinScope.instance = null;
        DocumentGuideScope.instance = null;
        SdkSessionScope.instance = null;
    }
}
