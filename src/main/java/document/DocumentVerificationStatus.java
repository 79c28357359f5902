package document;

import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;

/**
 * The document-verification outcomes the screens tell apart. a is the ordinal of the SDK status
 * each stands for; a status with no constant here maps to null.
 */
public enum DocumentVerificationStatus {
    SUCCESS(DocumentVerificationResultStatus.SUCCESS),
    USER_CANCEL(DocumentVerificationResultStatus.USER_CANCEL),
    MAINTENANCE(DocumentVerificationResultStatus.MAINTENANCE);

    public final int a;

    DocumentVerificationStatus(DocumentVerificationResultStatus status) {
        this.a = status.ordinal();
    }
}
