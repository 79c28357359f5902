/*
 * Adds a checked flag to the state saved by X.b, stored as an int after the superclass data.
 */
package app.button;

import A0.j;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends X.b {
    public static final Parcelable.Creator<SavedState> CREATOR = new j(5);
    public boolean checked;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            classLoader = SavedState.class.getClassLoader();
        }
        // Reads the flag from the same position writeToParcel wrote it to; any value other than 1
        // restores false.
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
