package asia.liquidinc.ekyc.repackage;

/**
 * Sensor step of the face flow.
 */
public final class SensorFlow {
    public final FlowStatusReporter reporter;

    public SensorFlow(FlowStatusReporter reporter) {
        this.reporter = reporter;
    }
}
