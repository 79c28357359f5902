package app.common;

import android.app.Activity;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

/**
 * Phone state listener of the lock/authentication screens. The screens create it with themselves,
 * register it for LISTEN_SERVICE_STATE while resumed and remove it with LISTEN_NONE on pause.
 * It keeps the last service state reported; what a screen does on a change is not known from its
 * callers (none reads the tracker), so nothing more happens here.
 */
public class PhoneStateTracker extends PhoneStateListener {
    public final Activity activity;
    public ServiceState serviceState;

    public PhoneStateTracker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        this.serviceState = serviceState;
    }
}
