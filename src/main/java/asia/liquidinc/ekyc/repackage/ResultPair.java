/*
 * Immutable pair holding a ReviewStatusReporter and its StatusPayload.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResultPair {
   public final ReviewStatusReporter first;
   public final StatusPayload second;

   public ResultPair(ReviewStatusReporter first, StatusPayload second) {
      this.first = first;
      this.second = second;
   }
}
