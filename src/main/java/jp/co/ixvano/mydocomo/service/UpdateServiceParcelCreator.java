/*
 * Rebuilds UpdateService.PushInfo objects from a Parcel by handing the parcel straight to the
 * PushInfo constructor, and allocates PushInfo arrays of a requested size for the Parcelable
 * framework.
 */
package jp.co.ixvano.mydocomo.service;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class UpdateServiceParcelCreator implements Parcelable.Creator<UpdateService.PushInfo> {
    @Override
    @NonNull
    public final UpdateService.PushInfo createFromParcel(@NonNull Parcel parcel) {
        return new UpdateService.PushInfo(parcel);
    }

    @Override
    @NonNull
    public final UpdateService.PushInfo[] newArray(int size) {
        return new UpdateService.PushInfo[size];
    }
}
