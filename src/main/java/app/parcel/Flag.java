/*
 * Wraps a single boolean that can be flattened into a Parcel or serialized; writeToParcel stores
 * it as an int, 1 for true and 0 for false, and CREATOR, a ParcelCreator built with 27, reads it
 * back. Only the no-argument constructor calls AppUtils.getCallerMethodName.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import analytics3.AppUtils;

public final class Flag implements Parcelable, Serializable {
    public boolean enabled;
    public int describeContents() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 0;
    }
    public void writeToParcel(
            Parcel dest,
            int flags) {
        AppUtils.getCallerMethodName();
        dest.writeInt(this.enabled ? 1:0);
        AppUtils.getCallerMethodName();
    }
    public Flag() {
        AppUtils.getCallerMethodName();
    }
    // Variant that skips the AppUtils call.
    public Flag(int ignored) {}
    public static final Creator<Flag> CREATOR =
            new ParcelCreator(27);
    static {
        String packageName =Flag.class.getPackage().getName();
    }
}
