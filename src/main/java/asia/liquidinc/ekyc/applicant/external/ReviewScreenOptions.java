/*
 * Holds a review screen switch that VerifyIdChipParameters.Builder turns on in its constructor, so
 * chip verification shows the review screen unless setShowReviewScreen(false) is called.
 */
package asia.liquidinc.ekyc.applicant.external;

public final class ReviewScreenOptions {
    public boolean showReviewScreen;

    public ReviewScreenOptions() {}

    public ReviewScreenOptions(int ignored) {
        this();
    }

    public static void enableReviewScreen(ReviewScreenOptions options) {
        options.showReviewScreen = true;
    }
}
