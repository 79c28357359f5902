package asia.liquidinc.ekyc.repackage;

/**
 * Sensor-collection step of the face flow (the fragment built it under the name of the sensor
 * collector, which is another class).
 */
public final class SensorCollectorFlow {
    public final FlowStatusReporter reporter;

    public SensorCollectorFlow(FlowStatusReporter reporter) {
        this.reporter = reporter;
    }
}
