package account.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A check box shown in a message dialog. checked follows the user's taps while the dialog is
 * open, so the caller reads the choice back from the same object.
 */
public final class CheckboxOption implements Parcelable {
    public static final Creator<CheckboxOption> CREATOR = new Creator<CheckboxOption>() {
        @Override
        public CheckboxOption createFromParcel(Parcel in) {
            return new CheckboxOption(in.readString(), in.readInt() != 0);
        }

        @Override
        public CheckboxOption[] newArray(int size) {
            return new CheckboxOption[size];
        }
    };

    public final String text;
    public boolean checked;

    public CheckboxOption(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(checked ? 1 : 0);
    }
}
