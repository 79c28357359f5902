package asia.liquidinc.ekyc.applicant.external.result.auto;

/**
 * The automatic check's result that a verification result carries through to the app. Built by
 * the result mappers; no caller reads a member of it yet.
 */
public class AutoVerificationResult {
}
