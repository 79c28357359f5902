/*
 * Pairs the status of an ID-document verification with its error code. Both are final, set by the
 * constructor and returned as given.
 */
package asia.liquidinc.ekyc.applicant.external.result;

import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;

/**
 * Result of verifyIdDocument, handed to LiquidDocumentVerificationCallback.
 */
public class LiquidDocumentVerificationResult {
    private final DocumentVerificationResultStatus resultStatus;
    private final String errorCode;

    public LiquidDocumentVerificationResult(DocumentVerificationResultStatus resultStatus, String errorCode) {
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
    }

    public DocumentVerificationResultStatus getResultStatus() {
        return resultStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // String concatenation prints a null errorCode as the word null inside the quotes, so a
        // missing code shows as errorCode='null'.
        return "LiquidDocumentVerificationResult{resultStatus=" + resultStatus + ", errorCode='" + errorCode + "'}";
    }
}
