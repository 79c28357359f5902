/*
 * Does what DisplayInfoCallback does through the PhoneStateListener API: each display-info change
 * goes to the channel as a Pair of network type and override type.
 */
package app.measurement;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyDisplayInfo;

public final class PhoneDisplayInfoListener extends PhoneStateListener {
    public final kotlinx.coroutines.channels.ProducerScope sink;

    public PhoneDisplayInfoListener(kotlinx.coroutines.channels.ProducerScope sink) {
        this.sink = sink;
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        super.onDisplayInfoChanged(displayInfo);
        kotlin.Pair v = new kotlin.Pair(displayInfo.getNetworkType(), displayInfo.getOverrideNetworkType());
        // offer does not wait; a pair the channel cannot take at once is dropped.
        this.sink.offer(v);
    }
}
