/*
 * Stands in for the measurement library's connection to the measurement service (Firebase
 * measurement internals) as app.interp.WorkTask kinds 2 to 5 use it: work runs on the runtime's
 * worker thread once the connection is initialized; tasks wait in a queue until a service is
 * connected; buildAppInfo describes the app for a service call.
 */
package libinternal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementSession {
    public final Object owner;
    public EventSender service;
    public volatile Thread workerThread;
    public boolean initialized;
    public String appId;
    public String consentSettings;
    public long lastCallMillis;
    private final List<Runnable> pending = new ArrayList<>();

    public MeasurementSession(AppMeasurement2 owner) {
        this.owner = owner;
    }

    public void assertOnWorkerThread() {
        if (workerThread != null && Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void assertInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** The app's metadata for a call to the service; withConsent false leaves the consent out. */
    public AppInfoRequest buildAppInfo(boolean withConsent) {
        return new AppInfoRequest(appId, withConsent ? consentSettings : null);
    }

    /** Runs the task now when a service is connected, else keeps it for connect. */
    public void enqueue(Runnable task) {
        assertOnWorkerThread();
        if (service != null) {
            task.run();
            return;
        }
        pending.add(task);
    }

    /** Sets the connected service and runs the tasks that waited for it, oldest first. */
    public void connect(EventSender service) {
        this.service = service;
        while (service != null && !pending.isEmpty()) {
            pending.remove(0).run();
        }
    }

    /** Marks the time of the last finished service call. */
    public void onServiceCallDone() {
        lastCallMillis = System.currentTimeMillis();
    }
}
