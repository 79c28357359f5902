/*
 * Stands in for a one-value holder of the library code app.dispatch.TaskRunner copies: OkHttp's
 * task-runner backend around its thread pool (kind 15) and the analytics library's weak holder of
 * its advertising-id poller (kind 19). value is the held object.
 */
package libinternal.common;

public final class OcspResponseHolder {
    public final Object value;

    public OcspResponseHolder(Object value) {
        this.value = value;
    }
}
