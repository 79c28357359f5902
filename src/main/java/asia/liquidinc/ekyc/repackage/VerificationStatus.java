package asia.liquidinc.ekyc.repackage;

/**
 * What a chip read shows and reports about the document it read (ChipReadingFragment2.onCaptureReady,
 * ChipCaptureFragment.showVerificationStatus, ChipSuccessResultTask): its document type, a label
 * and the read's attempt counts. Subclasses carry the document kind's own fields (LicenseStatus,
 * IdCardStatus, PassportStatus, PhotoCardStatus). DEFAULT stands in when no status was kept.
 */
public abstract class VerificationStatus {
    public static final VerificationStatus DEFAULT = new EmptyVerificationStatus();

    public final int documentType;
    public final String label;
    /** Null when the read did not count them. */
    public final Integer attemptCount;
    public final Integer maxAttempts;

    public VerificationStatus(int documentType, String label, Integer attemptCount, Integer maxAttempts) {
        this.documentType = documentType;
        this.label = label;
        this.attemptCount = attemptCount;
        this.maxAttempts = maxAttempts;
    }

    public String label() {
        return label;
    }

    /** The attempts made; 0 when not counted. */
    public int attemptCount() {
        return attemptCount != null ? attemptCount : 0;
    }

    /** The attempts allowed; 0 when not counted. */
    public int maxAttempts() {
        return maxAttempts != null ? maxAttempts : 0;
    }
}
