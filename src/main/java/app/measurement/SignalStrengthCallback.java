/*
 * Converts each signal-strength update into a list through mapper's convertSignalStrength and
 * passes that list to a producer channel.
 */
package app.measurement;

import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;

import java.util.List;

public final class SignalStrengthCallback extends TelephonyCallback implements TelephonyCallback.SignalStrengthsListener {
    public final kotlinx.coroutines.channels.ProducerScope sink;
    public final TelephonyCallbackSource mapper;

    public SignalStrengthCallback(kotlinx.coroutines.channels.ProducerScope sink, TelephonyCallbackSource mapper) {
        this.sink = sink;
        this.mapper = mapper;
    }

    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("onSignalStrengthsChanged: signalStrength = " + signalStrength, "msg");
        TelephonyCallbackSource telephonyCallbackSource = mapper;
        List list = telephonyCallbackSource.convertSignalStrength(signalStrength);
        // trySendBlocking holds the telephony callback thread until the channel accepts the list
        // or is closed, so a full channel holds up this callback.
        kotlinx.coroutines.channels.ChannelsKt.trySendBlocking(sink, list);
    }
}
