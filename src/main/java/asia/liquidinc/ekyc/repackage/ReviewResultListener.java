package asia.liquidinc.ekyc.repackage;

/**
 * Receives the choice the review screen hands back through the fragment result.
 */
public interface ReviewResultListener {
    void onResult(ReviewResult result);
}
