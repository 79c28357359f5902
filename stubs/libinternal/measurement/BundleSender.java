/*
 * Stands in for the measurement library's utilities component (Firebase measurement internals):
 * puts the session id into an event's parameters; sends bytes or a bundle list to a bundle
 * receiver (app.interp.WorkTask kinds 3 and 4, libinternal.measurement.SessionTask); owner is the
 * runtime.
 */
package libinternal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzcf;

import java.util.ArrayList;

public final class BundleSender {
    public final Object owner;

    public BundleSender(AppMeasurement2 owner) {
        this.owner = owner;
    }

    /** Sends the bytes (null allowed) under "r"; a dead receiver is logged. */
    public void sendBundle(zzcf receiver, byte[] bytes) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("r", bytes);
        send(receiver, bundle);
    }

    /** Sends the list of bundles under "r". */
    public void sendBundleList(zzcf receiver, ArrayList<Bundle> bundles) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("r", bundles);
        send(receiver, bundle);
    }

    private void send(zzcf receiver, Bundle bundle) {
        try {
            receiver.zzd(bundle);
        } catch (RemoteException e) {
            ((AppMeasurement2) owner).logger.warning.logWithArg("Error returning bundle value to wrapper", e);
        }
    }

    /** Adds "_sid" unless the bundle has one and overwrite is false. */
    public static void sendBundle(Long sessionId, Bundle bundle, boolean overwrite) {
        if (sessionId == null) {
            return;
        }
        if (overwrite || !bundle.containsKey("_sid")) {
            bundle.putLong("_sid", sessionId);
        }
    }
}
