package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.CheckedSavedState;

/**
 * Parcel creator chosen by kind. Kind 23 rebuilds a CheckedSavedState: the view's superclass
 * state first, then the checked-state array, in the order writeToParcel wrote them.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        CheckedSavedState state = new CheckedSavedState(in);
        state.checkedStates = in.createBooleanArray();
        return state;
    }

    @Override
    public Object[] newArray(int size) {
        return new CheckedSavedState[size];
    }
}
