package asia.liquidinc.ekyc.applicant.external.result.auto;

/**
 * The automatic checks' result for an identity document capture, kept with the document
 * verification state (DocumentVerificationState.autoResult): the face results of the
 * AutoVerificationResult and the ID document's passive check (null when there was none).
 */
public class IdDocumentAutoVerificationResult {
    private final Integer autoVerificationFacePhoto;
    private final Integer autoVerificationFace;
    private final Boolean autoVerificationFacePassive;
    private final AutoVerificationIdDocument autoVerificationIdDocument;

    public IdDocumentAutoVerificationResult(Integer autoVerificationFacePhoto, Integer autoVerificationFace,
                                            Boolean autoVerificationFacePassive, AutoVerificationIdDocument autoVerificationIdDocument) {
        this.autoVerificationFacePhoto = autoVerificationFacePhoto;
        this.autoVerificationFace = autoVerificationFace;
        this.autoVerificationFacePassive = autoVerificationFacePassive;
        this.autoVerificationIdDocument = autoVerificationIdDocument;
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

    public AutoVerificationIdDocument getAutoVerificationIdDocument() {
        return autoVerificationIdDocument;
    }
}
