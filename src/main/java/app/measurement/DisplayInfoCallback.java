/*
 * Sends each display-info change to a producer channel as a Pair of network type and override
 * network type.
 */
package app.measurement;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final kotlinx.coroutines.channels.ProducerScope sink;

    public DisplayInfoCallback(kotlinx.coroutines.channels.ProducerScope sink) {
        this.sink = sink;
    }

    public final void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        kotlin.Pair v = new kotlin.Pair(displayInfo.getNetworkType(), displayInfo.getOverrideNetworkType());
        // offer does not wait, so a pair the channel cannot take at once is not delivered.
        sink.offer(v);
    }
}
