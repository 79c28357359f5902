/*
 * An immutable pair of a review status reporter and a review result.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResultPair2 {
    public final ReviewStatusReporter first;
    public final ReviewResult second;

    public ResultPair2(ReviewStatusReporter reviewStatusReporter, ReviewResult reviewResult) {
        this.first = reviewStatusReporter;
        this.second = reviewResult;
    }
}
