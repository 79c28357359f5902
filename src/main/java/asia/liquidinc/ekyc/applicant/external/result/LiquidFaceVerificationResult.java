/*
 * Pairs the status of a face verification with its error code. Both are final, set once by the
 * constructor and returned unchanged.
 */
package asia.liquidinc.ekyc.applicant.external.result;

import asia.liquidinc.ekyc.applicant.external.result.face.FaceVerificationResultStatus;

/**
 * Result of verifyFace, handed to LiquidFaceVerificationCallback.
 */
public class LiquidFaceVerificationResult {
    private final FaceVerificationResultStatus resultStatus;
    private final String errorCode;

    public LiquidFaceVerificationResult(FaceVerificationResultStatus resultStatus, String errorCode) {
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
    }

    public FaceVerificationResultStatus getResultStatus() {
        return resultStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // A null status or errorCode appears as the word null, for example errorCode='null' when
        // no code was given.
        return "LiquidFaceVerificationResult{resultStatus=" + resultStatus + ", errorCode='" + errorCode + "'}";
    }
}
