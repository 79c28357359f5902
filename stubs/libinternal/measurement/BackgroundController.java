/*
 * Stands in for the measurement library's engagement tracker (Firebase measurement internals):
 * its runtime (measurement) and its engagement timer; begin checks it runs on the runtime's
 * worker thread once one was set.
 */
package libinternal.measurement;

public final class BackgroundController {
    public final Object measurement;
    public final ActivityTimer timer = new ActivityTimer();
    public volatile Thread workerThread;

    public BackgroundController(AppMeasurement2 measurement) {
        this.measurement = measurement;
    }

    public void begin() {
        if (workerThread != null && Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
