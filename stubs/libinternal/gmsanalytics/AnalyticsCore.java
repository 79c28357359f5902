/*
 * Stands in for the Play-services analytics library's backend (its hit dispatcher and service
 * checks; the library, com.google.android.gms.analytics, is not on the build). app.dispatch.TaskRunner
 * kinds 16 and 17 copy its start-up check and its flush: the manifest and permission checks, the
 * scheduler start and a dispatch when a dispatch interval is set.
 */
package libinternal.gmsanalytics;

import android.util.Log;

public final class AnalyticsCore {
    private static final String TAG = "GAv4";

    /** The analytics context: the app's context and the library's extra state. */
    public final AuthRequestBuilder requestBuilder;
    public final TrackerCore trackerCore = new TrackerCore();
    public final DispatchConfig dispatchConfig;
    private final Scheduler scheduler = new Scheduler();
    /** Set when a required permission is missing: hits are no longer sent. */
    public boolean disabled;
    private boolean prepared;
    private int pendingHits;
    private int sentHits;

    public AnalyticsCore(AuthRequestBuilder requestBuilder, long dispatchIntervalMillis) {
        this.requestBuilder = requestBuilder;
        this.dispatchConfig = new DispatchConfig(dispatchIntervalMillis);
    }

    /** Marks the backend as set up; the start-up check calls it before it reads the context. */
    public void prepare() {
        prepared = true;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    /** Queues a hit for the next dispatch. */
    public synchronized void addHit() {
        pendingHits++;
    }

    /** Sends the queued hits now, unless analytics is disabled. */
    public synchronized void dispatchNow() {
        if (!prepared || disabled) {
            return;
        }
        sentHits += pendingHits;
        pendingHits = 0;
    }

    /** Drops hits that can no longer be sent (when disabled) and stops an idle scheduler. */
    public synchronized void flush() {
        if (disabled) {
            pendingHits = 0;
        }
        if (pendingHits == 0) {
            scheduler.stop();
        }
    }

    public synchronized int getSentHits() {
        return sentHits;
    }

    /** The library's dispatch settings: the local dispatch interval, 0 for manual dispatch. */
    public static final class DispatchConfig {
        private final long dispatchInterval;

        public DispatchConfig(long dispatchInterval) {
            this.dispatchInterval = dispatchInterval;
        }

        public long getDispatchInterval() {
            return dispatchInterval;
        }
    }

    /** The library's dispatch alarm: started at start-up, stopped when nothing is left to send. */
    public static final class Scheduler {
        private boolean started;

        public void start() {
            started = true;
        }

        public void stop() {
            started = false;
        }

        public boolean isStarted() {
            return started;
        }
    }
}
