/*
 * Stands in for the tag manager's container load result (Play-services tag manager, not on the
 * build): the status, the source it came from (0 network, 1 saved resource, 2 default resource),
 * the container bytes and the time they were loaded (both null on failure).
 */
package libinternal.gmsanalytics;

import com.google.android.gms.common.api.Status;

public final class TaskResult {
    public final Status status;
    public final int source;
    public final byte[] data;
    public final Long loadedTime;

    public TaskResult(Status status, int source, byte[] data, Long loadedTime) {
        this.status = status;
        this.source = source;
        this.data = data;
        this.loadedTime = loadedTime;
    }
}
