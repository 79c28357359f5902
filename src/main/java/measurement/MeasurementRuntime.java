/*
 * Builds one process-wide set of measurement components, created lazily by getInstance. The
 * constructor creates prefs, event logger and session manager in that order, each given this
 * runtime. Work runs on a single-thread executor whose thread factory records its thread, and
 * checkOnWorkerThread compares against that thread. The static checks reject components that are
 * null or, for RuntimeComponent subclasses, not yet initialized.
 */
package measurement;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import measurementcore.RuntimeComponent;

/**
 * The measurement runtime: its clock, stored values, log, event log and flags, and the single
 * worker thread its components run on.
 */
public final class MeasurementRuntime {
    public final Context context;
    public final Clock clock = DefaultClock.getInstance();
    public final MeasurementLogger logger = new MeasurementLogger();
    public final MeasurementConfig config = new MeasurementConfig();
    public final MeasurementPrefs preferences;
    public final EventLogger eventLogger;
    public final SessionManager sessionManager;
    /**
     * Stays null until the executor starts its first task, so checkOnWorkerThread throws on every
     * thread before then.
     */
    public volatile Thread workerThread;
    /**
     * The executor makes a new thread only when its previous one dies, so this field always names
     * the current worker. It is volatile so that other threads see each update.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Measurement Worker");
        workerThread = thread;
        return thread;
    });
    public boolean enabled = true;
    private static volatile MeasurementRuntime instance;

    public MeasurementRuntime(Context context) {
        this.context = context;
        this.preferences = new MeasurementPrefs(this, context);
        this.eventLogger = new EventLogger(this);
        this.sessionManager = new SessionManager(this);
    }

    /**
     * The app's one runtime, built on the application context by the first call. The options and
     * start time are not read; callers pass null for both.
     */
    public static MeasurementRuntime getInstance(Context context, Object options, Long startTime) {
        // Double-checked locking; the volatile instance field ensures other threads see a fully
        // built runtime.
        if (instance == null) {
            synchronized (MeasurementRuntime.class) {
                if (instance == null) {
                    // The application context is used so that the runtime does not keep an
                    // activity alive.
                    instance = new MeasurementRuntime(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public static void checkComponent(RuntimeComponent component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        // The message names the concrete class, e.g. "Component not initialized: class
        // measurement.EventLogger".
        if (!component.initialized) {
            throw new IllegalStateException("Component not initialized: ".concat(String.valueOf(component.getClass())));
        }
    }

    public static void checkPreferences(MeasurementPrefs preferences) {
        checkComponent(preferences);
    }

    public static void checkEventLogger(EventLogger eventLogger) {
        checkComponent(eventLogger);
    }

    /**
     * MeasurementLogger is not a RuntimeComponent, so only null is rejected.
     */
    public static void checkLogger(MeasurementLogger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
