/*
 * Stands in for the measurement library's runtime (Firebase measurement internals; the library on
 * the build keeps them obfuscated and private) as app.dispatch.TaskRunner kind 28 uses it when
 * the app goes to the background: its log, its stored state (config), its settings, its session
 * and its event reporter. The ensure* checks fail on a part that was not set up.
 * app.interp.WorkTask kinds 2 to 5 use its context, its connection to the measurement service
 * (session()) and its utilities (bundleSender); require* fail on a part that was not set up.
 */
package libinternal.measurement;

import android.content.Context;

import measurement.MeasurementLogger;
import measurement.SessionManager;

public final class AppMeasurement2 {
    public final MeasurementLogger logger = new MeasurementLogger();
    public final ConfigManager config = new ConfigManager();
    public final Settings settings = new Settings();
    public final SessionManager session;
    public final EventReporter reporting = new EventReporter();
    public final BundleSender bundleSender = new BundleSender(this);
    public Context context;
    private final MeasurementSession serviceSession = new MeasurementSession(this);

    public AppMeasurement2() {
        this.session = new SessionManager(this);
    }

    /** The runtime's connection to the measurement service. */
    public MeasurementSession session() {
        return serviceSession;
    }

    public static void requireInitialized(Object component) {
        ensureNotNull(component);
    }

    public static void requireStarted(MeasurementLogger logger) {
        ensureNotNull(logger);
    }

    public static void ensureLoggerReady(MeasurementLogger logger) {
        ensureNotNull(logger);
    }

    public static void ensureConfigReady(ConfigManager config) {
        ensureNotNull(config);
    }

    public static void ensureNotNull(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** The library's settings: measurement may be turned off, and flags turn features on. */
    public static final class Settings {
        public boolean disabled;
        private final java.util.HashMap<String, Boolean> values = new java.util.HashMap<>();

        public boolean isDisabled() {
            return disabled;
        }

        /** The flag's value for the app (null: any app), else its default. */
        public boolean isEnabled(String appId, measurement.FeatureFlag flag) {
            Boolean value = values.get(flag.name);
            return value != null ? value : flag.defaultValue;
        }

        public void set(measurement.FeatureFlag flag, boolean value) {
            values.put(flag.name, value);
        }
    }
}
