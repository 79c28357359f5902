/*
 * Wraps a verification status and keeps its error code when the status is ChipDataDetails or
 * ImageDataDetails. A status of any other type leaves errorCode null.
 */
package asia.liquidinc.ekyc.repackage;

public final class CodedError extends ItemHolder {
    public final String errorCode;

    public CodedError(VerificationStatus verificationStatus) {
        super(verificationStatus);
        if (verificationStatus instanceof ChipDataDetails) {
            this.errorCode = ((ChipDataDetails) verificationStatus).getErrorCode();
        } else {
            this.errorCode = verificationStatus instanceof ImageDataDetails ? ((ImageDataDetails) verificationStatus).getErrorCode() : null;
        }
    }
}
