package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

/**
 * Which document type and method a document capture's events are sent for, and whether they were
 * sent; the capture sets the pair and clears submitted when it starts.
 */
public final class CaptureProgress {
    public ChipCardKind documentType;
    public VerificationMethod verificationMethod;
    public boolean submitted;
}
