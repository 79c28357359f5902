/*
 * Immutable pair of a TripleSlots state and a ReviewStatusReporter.
 */
package asia.liquidinc.ekyc.repackage;

public final class StateSourcePair {
  public final ReviewStatusReporter source;
  public final TripleSlots state;

  public StateSourcePair(TripleSlots state, ReviewStatusReporter source) {
    this.state = state;
    this.source = source;
  }
}
