package measurementcore;

/**
 * A part of the measurement runtime. runtime is the MeasurementRuntime that owns the part.
 */
public class RuntimeComponent {
    public final Object runtime;
    public boolean initialized;

    public RuntimeComponent(Object runtime) {
        this.runtime = runtime;
    }

    public void markInitialized() {
        initialized = true;
    }

    public void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
