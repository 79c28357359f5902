package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

/**
 * What a document verification runs with: the document type, the verification method and whether
 * the ID document's passive check is on. All three are given by the creator.
 */
public final class VerificationConfig {
    public final DocumentType document;
    public final VerificationMethod captureMode;
    public final boolean passiveEnabled;

    public VerificationConfig(DocumentType document, VerificationMethod captureMode, boolean passiveEnabled) {
        this.document = document;
        this.captureMode = captureMode;
        this.passiveEnabled = passiveEnabled;
    }

    public final DocumentType getDocument() {
        return document;
    }

    public final VerificationMethod getCaptureMode() {
        return captureMode;
    }
}
