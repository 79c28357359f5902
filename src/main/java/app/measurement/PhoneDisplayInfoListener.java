package app.measurement;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyDisplayInfo;

/**
 * PhoneStateListener counterpart of DisplayInfoCallback. It pushes the same two values, so
 * consumers see identical updates from either one.
 */
public final class PhoneDisplayInfoListener extends PhoneStateListener {
    public final C7.w_2 sink;

    public PhoneDisplayInfoListener(C7.w_2 sink) {
        this.sink = sink;
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        super.onDisplayInfoChanged(displayInfo);
        W5.g_2 v = new W5.g_2(displayInfo.getNetworkType(), displayInfo.getOverrideNetworkType());
        ((C7.v_2) this.sink).p(v);
    }
}
