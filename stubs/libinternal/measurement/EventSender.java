/*
 * Stands in for the measurement library's remote measurement service interface (Firebase
 * measurement internals): bundles an event for an app, and answers an app's conditional user
 * properties (app.interp.WorkTask kind 4, libinternal.measurement.SessionTask).
 */
package libinternal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

public interface EventSender {
    byte[] bundleEvent(MeasurementEvent event, String appId) throws RemoteException;

    List<Bundle> getConditionalUserProperties(String origin, String name, AppInfoRequest appInfo) throws RemoteException;
}
