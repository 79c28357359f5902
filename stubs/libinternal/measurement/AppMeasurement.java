/*
 * Stands in for the measurement library's upload service (Firebase measurement internals; the
 * library on the build keeps them obfuscated and private). app.dispatch.TaskRunner kinds 27 and 29
 * copy its start-up: each upload component is created, initialized and attached in order, a count
 * mismatch is logged, the binder starts and the first-open time is stored once.
 * app.runtime.ActionTask kinds 3 and 4 read app data through it, honouring the stored consent.
 */
package libinternal.measurement;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.HashMap;
import java.util.Map;

import measurement.MeasurementLogger;

public final class AppMeasurement {
    public final ServiceContext context;
    private final MeasurementLogger logger = new MeasurementLogger();
    private final Dispatcher dispatcher = new Dispatcher();
    private final Map<String, String> consents = new HashMap<>();
    private final Map<String, AppInfo> apps = new HashMap<>();

    public ReceiverRegistry receiverRegistry;
    public MeasurementBinder binder;
    public PushManager pushManager;
    public ReportingManager uploadManager;
    public ComponentInitializer componentInitializer;
    public EventManager eventManager;
    public TaskQueue taskQueue;
    /** Components created and components initialized; start-up logs when they differ. */
    public int expectedComponents;
    public int initializedComponents;
    public boolean initialized;
    public boolean started;

    public AppMeasurement(ServiceContext context) {
        this.context = context;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public MeasurementLogger getLogger() {
        return logger;
    }

    public Object getClock() {
        return DefaultClock.getInstance();
    }

    public MeasurementFactory createFactory() {
        return new MeasurementFactory();
    }

    /** Marks the service started; the copy calls it once start-up is done. */
    public void startUp() {
        dispatcher.begin();
        requireInitialized(binder);
        started = true;
    }

    public static void requireInitialized(Component component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
        if (!component.isInitialized()) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    public static void checkInitialized(Component component) {
        requireInitialized(component);
    }

    /** Stores the app's consent string ("G1" + ad storage + analytics storage, "1" granted). */
    public void setConsent(String appId, String consent) {
        consents.put(appId, consent);
    }

    public ConsentHelper getConsent(String appId) {
        return ConsentHelper.parse(consents.get(appId));
    }

    public void putAppInfo(AppInfo info) {
        apps.put(info.appId, info);
    }

    public AppInfo getAppInfo(AppInfoRequest request) {
        AppInfo info = apps.get(request.appId);
        return info != null ? info : new AppInfo(request.appId, null);
    }

    /** The service's worker-thread check. */
    public static final class Dispatcher {
        public volatile Thread workerThread;

        public void begin() {
            if (workerThread != null && Thread.currentThread() != workerThread) {
                throw new IllegalStateException("Call expected from worker thread");
            }
        }
    }

    /** An upload component: created by the service, initialized once. */
    public abstract static class Component {
        public final AppMeasurement service;
        private boolean componentInitialized;

        protected Component(AppMeasurement service) {
            this.service = service;
            service.expectedComponents++;
        }

        public void initialize() {
            if (componentInitialized) {
                throw new IllegalStateException("Can't initialize twice");
            }
            componentInitialized = true;
            service.initializedComponents++;
        }

        public boolean isInitialized() {
            return componentInitialized;
        }
    }

    /** What the service keeps of an app: its id and app instance id. */
    public static final class AppInfo {
        public final String appId;
        private final String appInstanceId;

        public AppInfo(String appId, String appInstanceId) {
            this.appId = appId;
            this.appInstanceId = appInstanceId;
        }

        public String getAppInstanceId() {
            return appInstanceId;
        }
    }
}
