package asia.liquidinc.ekyc.applicant.external.result.auto;

/**
 * The automatic checks' result for an identity document capture, kept with the document
 * verification state (DocumentVerificationState.autoResult).
 */
public class IdDocumentAutoVerificationResult {
}
