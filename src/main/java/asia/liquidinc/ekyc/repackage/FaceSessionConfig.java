package asia.liquidinc.ekyc.repackage;

/**
 * A face session's settings: whether the review screen shows, the capture mode and the customer
 * type.
 */
public final class FaceSessionConfig {
    public final boolean isShowReviewScreen;
    public final SessionMode sessionMode;
    public final CustomerType customerType;

    public FaceSessionConfig(boolean isShowReviewScreen, SessionMode sessionMode, CustomerType customerType) {
        this.isShowReviewScreen = isShowReviewScreen;
        this.sessionMode = sessionMode;
        this.customerType = customerType;
    }
}
