/*
 * Stands in for the measurement library's conditional-user-properties call on the service
 * connection (Firebase measurement internals), queued by app.interp.WorkTask: kind 2 puts the
 * answer into an AtomicReference and wakes its waiters, kind 3 sends it to a bundle receiver. An
 * unconnected session or a failed call gives an empty list.
 */
package libinternal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzcf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionTask implements Runnable {
    private final MeasurementSession session;
    private final AtomicReference result;
    private final String origin;
    private final String name;
    private final AppInfoRequest appInfo;
    private final zzcf receiver;
    private final int kind;

    public SessionTask(MeasurementSession session, AtomicReference result, String origin, String name, AppInfoRequest appInfo, int kind) {
        this(session, result, origin, name, appInfo, null, kind);
    }

    public SessionTask(MeasurementSession session, String origin, String name, AppInfoRequest appInfo, zzcf receiver, int kind) {
        this(session, null, origin, name, appInfo, receiver, kind);
    }

    private SessionTask(MeasurementSession session, AtomicReference result, String origin, String name, AppInfoRequest appInfo, zzcf receiver, int kind) {
        this.session = session;
        this.result = result;
        this.origin = origin;
        this.name = name;
        this.appInfo = appInfo;
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppMeasurement2 owner = (AppMeasurement2) session.owner;
        List<Bundle> properties = new ArrayList<>();
        try {
            if (session.service == null) {
                owner.logger.error.logWithTwoArgs(origin, name, "Failed to get conditional properties; not connected to service");
            } else {
                properties = session.service.getConditionalUserProperties(origin, name, appInfo);
                session.onServiceCallDone();
            }
        } catch (RemoteException e) {
            owner.logger.error.logWithThreeArgs("Failed to get conditional properties; remote exception", null, name, e);
        } finally {
            if (kind == 2) {
                synchronized (result) {
                    result.set(properties);
                    result.notify();
                }
            } else {
                owner.bundleSender.sendBundleList(receiver, new ArrayList<>(properties));
            }
        }
    }
}
