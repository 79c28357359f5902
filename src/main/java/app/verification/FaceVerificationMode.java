/*
 * Pairs each app-side face mode with the SDK's FaceVerificationType, which
 * LiquidVerifier.verifyFace passes to the VerifyFaceParameters builder.
 */
package app.verification;

import asia.liquidinc.ekyc.applicant.external.FaceVerificationType;

public enum FaceVerificationMode {
    ACTIVE(FaceVerificationType.ACTIVE),
    PASSIVE(FaceVerificationType.PASSIVE);

    public final FaceVerificationType faceVerificationType;

    FaceVerificationMode(FaceVerificationType faceVerificationType) {
        this.faceVerificationType = faceVerificationType;
    }
}
