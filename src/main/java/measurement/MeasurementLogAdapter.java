package measurement;

import measurementcore.RuntimeComponent;

/**
 * Lets code outside the runtime write to the runtime's log.
 */
public final class MeasurementLogAdapter extends RuntimeComponent {
    public MeasurementLogAdapter(Object runtime) {
        super(runtime);
    }
}
