package asia.liquidinc.ekyc.repackage;

/**
 * Immutable holder pairing a status reporter with a flow service.
 */
public final class ServicePair {
  public final FlowStatusReporter first;
  public final FlowService second;

  public ServicePair(FlowStatusReporter first, FlowService second) {
      this.first = first;
      this.second = second;
  }
}
