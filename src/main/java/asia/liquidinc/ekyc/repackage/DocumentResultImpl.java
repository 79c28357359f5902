package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.auto.IdDocumentAutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;

/**
 * The document result IdDocumentResultBuilder fills: status, result code, the session's three
 * values and the auto-verification result.
 */
public final class DocumentResultImpl implements DocumentResult {
    public DocumentVerificationResultStatus status;
    public String code;
    public String primaryValue;
    public String secondaryValue;
    public String tertiaryValue;
    public IdDocumentAutoVerificationResult autoVerificationResult;
}
