package app.measurement;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/**
 * TelephonyCallback counterpart of PhoneDisplayInfoListener. Both push the network type and
 * override network type to sink.
 */
public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final C7.w_2 sink;

    public DisplayInfoCallback(C7.w_2 sink) {
        this.sink = sink;
    }

    public final void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        W5.g_2 v = new W5.g_2(displayInfo.getNetworkType(), displayInfo.getOverrideNetworkType());
        ((C7.v_2) sink).p(v);
    }
}
