package asia.liquidinc.ekyc.repackage;

/**
 * How a document capture ended. The code is what OverlayController records on the session, beside
 * its 1 (user cancel), 5 (other cancel) and 7 (window error); a failure may carry the title and
 * message of the error that ended it.
 */
public enum ResultStatus {
    DEFAULT(0),
    COMPLETED(2),
    FAILED(3);

    public final int code;
    public String title;
    public String message;

    ResultStatus(int code) {
        this.code = code;
    }

    /**
     * The status a pending error ends the capture with: FAILED while one is pending, else DEFAULT.
     */
    public static ResultStatus from(CallbackArgs applicant) {
        return applicant.pendingError != null ? FAILED : DEFAULT;
    }
}
