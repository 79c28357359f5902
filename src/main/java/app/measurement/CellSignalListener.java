/*
 * A PhoneStateListener that converts telephony callbacks and forwards them into a coroutine
 * channel as lists. listenerType decides which callback does the work. Cell-info changes are
 * mapped one by one through convertCellInfo. Signal-strength changes go through
 * convertSignalStrength. Each resulting list is sent with trySendBlocking, and the other callback
 * only calls the superclass. A null callback argument sends nothing.
 */
package app.measurement;

import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CellSignalListener extends PhoneStateListener {
    // 0 reports signal strength changes, 1 reports cell info changes.
    public final int listenerType;
    /**
     * trySendBlocking blocks the callback thread while this channel's buffer is full. Once the
     * channel is closed it returns a failure instead of sending.
     */
    public final kotlinx.coroutines.channels.ProducerScope channel;
    public final CellInfoReader source;

    public CellSignalListener(kotlinx.coroutines.channels.ProducerScope channel, CellInfoReader cellInfoReader, int listenerType) {
        this.listenerType = listenerType;
        this.channel = channel;
        this.source = cellInfoReader;
    }

    @Override
    public void onCellInfoChanged(List list) {
        switch (this.listenerType) {
            case 1:
                super.onCellInfoChanged(list);
                Intrinsics.checkNotNullParameter((Object) ("onCellInfoChanged: cellInfo = " + list), "msg");
                if (list != null) {
                    // collectionSizeOrDefault presizes the list to the input's size, or to 10 when
                    // the input is not a Collection.
                    ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterable<CellInfo> iterable = list;
                    CellInfoReader cellInfoReader = this.source;
                    for (CellInfo cellInfo : iterable) {
                        // Input order is kept, so the sent list matches the platform list item for
                        // item.
                        arrayList.add(((BaseTelephonyCollector) cellInfoReader).convertCellInfo(cellInfo));
                    }
                    // The send result is not checked, so a list offered to a closed channel is
                    // simply not delivered.
                    ChannelsKt.trySendBlocking(this.channel, arrayList);
                    return;
                }
                return;
            default:
                super.onCellInfoChanged(list);
                return;
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        switch (this.listenerType) {
            case 0:
                super.onSignalStrengthsChanged(signalStrength);
                Intrinsics.checkNotNullParameter((Object) ("onSignalStrengthsChanged: signalStrength = " + signalStrength), "msg");
                if (signalStrength != null) {
                    // convertSignalStrength returns a one-element list, so each callback sends
                    // exactly one LegacySignal.
                    List convertSignalStrength = this.source.convertSignalStrength(signalStrength);
                    ChannelsKt.trySendBlocking(this.channel, convertSignalStrength);
                    return;
                }
                return;
            default:
                super.onSignalStrengthsChanged(signalStrength);
                return;
        }
    }
}
