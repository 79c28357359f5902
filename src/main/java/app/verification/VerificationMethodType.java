/*
 * Mirrors the SDK's two VerificationMethod constants by integer value, which
 * LiquidVerifier.verifyIdDocument turns back into a VerificationMethod.
 */
package app.verification;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

public enum VerificationMethodType {
    COMPLY_HE(VerificationMethod.COMPLY_HE.getValue()),
    COMPLY_HO(VerificationMethod.COMPLY_HO.getValue());

    public final int code;

    VerificationMethodType(int code) {
        this.code = code;
    }
}
