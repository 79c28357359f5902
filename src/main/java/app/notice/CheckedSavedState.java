/*
 * Saved view state that carries an array of checked flags next to the base view state.
 */
package app.notice;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.parcel.ParcelableCreator;

public final class CheckedSavedState extends View.BaseSavedState {
    // 共通Creatorの種別23で生成する
    public static final Parcelable.Creator<CheckedSavedState> CREATOR =
            new ParcelableCreator(23);

    public boolean[] checkedStates;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The array is written after the fields written by super, so it follows the base state in
        // the parcel.
        out.writeBooleanArray(checkedStates);
    }

    /**
     * @see View.BaseSavedState#BaseSavedState(android.os.Parcel)
     */
    public CheckedSavedState(Parcel in) {
        super(in);
    }

    /**
     * @see View.BaseSavedState#BaseSavedState(android.os.Parcelable)
     */
    public CheckedSavedState(Parcelable superState) {
        super(superState);
    }
}
