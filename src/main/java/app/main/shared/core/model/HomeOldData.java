package app.main.shared.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The old home screen's home data, handed to its home tab in the arguments ("home_old_data").
 * Open point: what it carries is not in the tree (nothing sets or reads a member).
 */
public class HomeOldData implements Parcelable {

    public static final Creator<HomeOldData> CREATOR = new Creator<HomeOldData>() {
        @Override
        public HomeOldData createFromParcel(Parcel in) {
            return new HomeOldData();
        }

        @Override
        public HomeOldData[] newArray(int size) {
            return new HomeOldData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
