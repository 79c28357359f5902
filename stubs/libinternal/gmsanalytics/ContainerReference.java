/*
 * Stands in for the analytics library's delayed runnable (not on the build), copied in
 * app.dispatch.TaskRunner kind 18: armed with a delay (pendingDelay), it fires once on the
 * library's executor.
 */
package libinternal.gmsanalytics;

public final class ContainerReference {
    public final ContainerWrapper wrapper;
    public final Runnable action;
    /** When it was armed (ms), 0 when not armed. */
    public long pendingDelay;

    public ContainerReference(ContainerWrapper wrapper, Runnable action) {
        this.wrapper = wrapper;
        this.action = action;
    }

    public void arm() {
        pendingDelay = System.currentTimeMillis();
    }

    public void fire() {
        action.run();
    }
}
