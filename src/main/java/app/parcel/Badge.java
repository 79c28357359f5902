/*
 * Holds a label with two int values and flattens them into a Parcel or through Java serialization;
 * writeToParcel fills the Parcel and CREATOR, a ParcelCreator built with 24, reads it back. The
 * getters and the no-argument constructor call AppUtils.getCallerMethodName, while the int
 * constructor skips it.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import analytics3.AppUtils;

public final class Badge implements Parcelable, Serializable {
    public String label;
    public int count;
    public int kind;
    // Constructors
    public Badge() {
        AppUtils.getCallerMethodName();
    }
    // Variant that skips the AppUtils call.
    public Badge(int ignored) {}
    // Getters
    public String getLabel() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return label;
    }
    public int getCount() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return count;
    }
    public int getKind() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return kind;
    }
    // Public methods implementing Parcelable
    public int describeContents() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 0;
    }
    /**
     * Writes count, kind and then label, which is not the declaration order, so a reader must take
     * the two ints before the string.
     */
    public void writeToParcel(
            Parcel dest,
            int flags) {
        AppUtils.getCallerMethodName();
        dest.writeInt(this.count);
        dest.writeInt(this.kind);
        dest.writeString(this.label);;
        AppUtils.getCallerMethodName();
    }
    public static final Creator<Badge> CREATOR =
            new ParcelCreator(24);
    static {
        String packageName = Badge.class.getPackage().getName();
    }
}
