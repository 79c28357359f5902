package app.face;

import asia.liquidinc.ekyc.applicant.external.result.face.FaceVerificationResultStatus;

/**
 * The face-verification outcomes the screens tell apart. a is the ordinal of the SDK status each
 * stands for; a status with no constant here maps to null, which the screens treat as a failure.
 */
public enum ChipResultCode {
    SUCCESS(FaceVerificationResultStatus.SUCCESS),
    USER_CANCEL(FaceVerificationResultStatus.USER_CANCEL),
    MAINTENANCE(FaceVerificationResultStatus.MAINTENANCE);

    public final int a;

    ChipResultCode(FaceVerificationResultStatus status) {
        this.a = status.ordinal();
    }
}
