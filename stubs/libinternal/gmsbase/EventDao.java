/*
 * Stands in for Play services' messenger RPC request (cloud-messaging internals) as
 * app.dispatch.TaskRunner kind 1 uses it: on a time-out the pending request fails; onTimeout tells
 * whether it was still pending.
 */
package libinternal.gmsbase;

import java.io.IOException;

public final class EventDao {
    public IOException failure;
    public Object response;

    public synchronized void onResponse(Object response) {
        if (failure == null && this.response == null) {
            this.response = response;
        }
    }

    public synchronized boolean onTimeout(IOException e) {
        if (failure != null || response != null) {
            return false;
        }
        failure = e;
        return true;
    }
}
