/*
 * Stands in for the analytics library's connection to the analytics service (not on the build):
 * the bound service, when connected, which sends pending hits on request.
 */
package libinternal.gmsanalytics;

import android.os.RemoteException;

public final class ServiceConnection2 {
    /** The bound analytics service; null while not connected. */
    public AnalyticsService service;

    public boolean isConnected() {
        return service != null;
    }

    /** The calls of the analytics service the app makes. */
    public interface AnalyticsService {
        void dispatchPendingEvents() throws RemoteException;
    }
}
