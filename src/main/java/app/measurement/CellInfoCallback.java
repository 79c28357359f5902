/*
 * Converts each cell-info update, in order, through mapper's convertCellInfo and sends the
 * resulting list to a producer channel, one list per update.
 */
package app.measurement;

import android.telephony.CellInfo;
import android.telephony.TelephonyCallback;

import java.util.ArrayList;
import java.util.List;

public final class CellInfoCallback extends TelephonyCallback implements TelephonyCallback.CellInfoListener {
    public final kotlinx.coroutines.channels.ProducerScope sink;
    public final TelephonyCallbackSource mapper;

    public CellInfoCallback(kotlinx.coroutines.channels.ProducerScope sink, TelephonyCallbackSource mapper) {
        this.sink = sink;
        this.mapper = mapper;
    }

    public final void onCellInfoChanged(List cellInfoList) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("onCellInfoChanged: cellInfoList = " + cellInfoList, "msg");
        List list = cellInfoList;
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object e : list) {
            // mapper must really be a BaseTelephonyCollector: any other TelephonyCallbackSource
            // fails this cast with ClassCastException.
            arrayList.add(((BaseTelephonyCollector) mapper).convertCellInfo((CellInfo) e));
        }
        // trySendBlocking holds the callback thread until the channel takes the list or is closed.
        kotlinx.coroutines.channels.ChannelsKt.trySendBlocking(sink, arrayList);
    }
}
