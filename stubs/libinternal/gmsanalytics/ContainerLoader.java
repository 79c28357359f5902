/*
 * Stands in for the tag manager's delayed dispatch (Play-services tag manager, not on the build):
 * app.dispatch.TaskRunner kind 20 clears loading and dispatches once the delay ran out.
 */
package libinternal.gmsanalytics;

public final class ContainerLoader {
    public final TagBackend dispatcher;
    /** True while a dispatch is scheduled. */
    public boolean loading;

    public ContainerLoader(TagBackend dispatcher) {
        this.dispatcher = dispatcher;
    }
}
