package asia.liquidinc.ekyc.repackage;

/**
 * Immutable holder pairing a status reporter with the timestamp store.
 */
public final class ServicePair {
  public final FlowStatusReporter first;
  public final TimestampStore second;

  public ServicePair(FlowStatusReporter first, TimestampStore second) {
      this.first = first;
      this.second = second;
  }
}
