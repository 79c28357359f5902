/*
 * Client-side proxy that marshals each TagManagerService call into a request parcel and sends it
 * with a fixed transaction code: 3 for init, 2 for loadContainer, 101 for sendEvent and 102 for
 * refresh. Arguments are written in parameter order, so the receiving side must read them back in
 * exactly that order.
 */
package app.interp;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import ipc.TransactionProxy;

public final class TagManagerServiceProxy extends TransactionProxy implements TagManagerService {
    public TagManagerServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.tagmanager.internal.ITagManagerService", 2);
    }

    @Override
    public final void sendEvent(String eventType, Bundle eventDetail, String eventSource, long eventTime, boolean useOnlyFirstDetail) {
        Parcel parcel = this.newRequest();
        parcel.writeString(eventType);
        // The bundle goes through AccountDatabase.writeParcelable, between the event type and the
        // source string.
        AccountDatabase.writeParcelable(parcel, eventDetail);
        parcel.writeString(eventSource);
        parcel.writeLong(eventTime);
        // The boolean travels as an int, 1 for true and 0 for false.
        parcel.writeInt(useOnlyFirstDetail ? 1 : 0);
        this.sendRequest(parcel, 101);
    }

    @Override
    public final void refresh() {
        // refresh and init send an empty request, carrying only whatever newRequest writes.
        this.sendRequest(this.newRequest(), 102);
    }

    @Override
    public final void init() {
        this.sendRequest(this.newRequest(), 3);
    }

    @Override
    public final void loadContainer(String containerId, String defaultAssetFile, String containerDataFile, SequenceTracker callback) {
        Parcel parcel = this.newRequest();
        parcel.writeString(containerId);
        parcel.writeString(defaultAssetFile);
        parcel.writeString(containerDataFile);

        // The callback is written last, through AccountDatabase.writeInterface, after the three
        // strings.
        AccountDatabase.writeInterface(parcel, callback);
        this.sendRequest(parcel, 2);
    }
}
