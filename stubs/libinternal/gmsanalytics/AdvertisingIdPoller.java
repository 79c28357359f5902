/*
 * Stands in for the tag manager's advertising-id poller (Play-services tag manager, not on the
 * build), whose thread loop app.dispatch.TaskRunner kind 19 copies: while running, it asks Play
 * services for the advertising-id info every 15 minutes and keeps the last answer.
 */
package libinternal.gmsanalytics;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import libinternal.common.OcspResponseHolder;

public final class AdvertisingIdPoller {
    public final Context context;
    /** Weak-style holder of this poller, as the loop reads it. */
    public final OcspResponseHolder holder;
    /** The wait object the loop sleeps on between polls; notify it to poll at once. */
    public final Object lock = new Object();
    public volatile boolean running = true;
    public volatile AdvertisingIdClient.Info info;
    public volatile long lastUpdate;

    public AdvertisingIdPoller(Context context) {
        this.context = context;
        this.holder = new OcspResponseHolder(this);
    }

    /** Ends the loop after its current wait. */
    public void stop() {
        running = false;
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
