/*
 * Stands in for the Play-services analytics library's local store of hits (not on the build):
 * app.dispatch.TaskRunner kind 17 starts it when analytics is disabled, so the store is opened to
 * be cleared.
 */
package libinternal.gmsanalytics;

public final class TrackerCore {
    private boolean started;

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
