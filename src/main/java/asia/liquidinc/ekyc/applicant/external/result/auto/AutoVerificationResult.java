package asia.liquidinc.ekyc.applicant.external.result.auto;

/**
 * The automatic check's result that a verification result carries through to the app. Built by
 * the result mappers from the verification answer: the selfie-to-ID-photo result, the face
 * (motion) result and the face passive result; each null when the answer had none.
 */
public class AutoVerificationResult {
    private final Integer autoVerificationFacePhoto;
    private final Integer autoVerificationFace;
    private final Boolean autoVerificationFacePassive;

    public AutoVerificationResult() {
        this(null, null, null);
    }

    public AutoVerificationResult(Integer autoVerificationFacePhoto, Integer autoVerificationFace, Boolean autoVerificationFacePassive) {
        this.autoVerificationFacePhoto = autoVerificationFacePhoto;
        this.autoVerificationFace = autoVerificationFace;
        this.autoVerificationFacePassive = autoVerificationFacePassive;
    }

    public Integer getAutoVerificationFacePhoto() {
        return autoVerificationFacePhoto;
    }

    public Integer getAutoVerificationFace() {
        return autoVerificationFace;
    }

    public Boolean getAutoVerificationFacePassive() {
        return autoVerificationFacePassive;
    }
}
