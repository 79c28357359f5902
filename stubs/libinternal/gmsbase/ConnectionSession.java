/*
 * Stands in for Play services' sign-in coordinator (play-services-base internals) as
 * app.dispatch.TaskRunner kind 5 uses it: the sink that receives the sign-in connection result.
 */
package libinternal.gmsbase;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public final class ConnectionSession {
    public final StatusSink statusSink = new StatusSink();

    /** Receives the connection results posted by the coordinator, in order. */
    public static final class StatusSink {
        public final List<ConnectionResult> results = new ArrayList<>();

        public synchronized void post(ConnectionResult result) {
            results.add(result);
        }
    }
}
