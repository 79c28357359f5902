package asia.liquidinc.ekyc.repackage;

/**
 * Sensor registry of the face flow.
 */
public final class SensorRegistry {
    public final FlowStatusReporter reporter;

    public SensorRegistry(FlowStatusReporter reporter) {
        this.reporter = reporter;
    }
}
