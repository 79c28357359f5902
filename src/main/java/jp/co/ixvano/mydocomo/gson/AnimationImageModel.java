/*
 * Holds one animation image entry as four strings that Gson fills from the JSON keys named on each
 * field, or that are unpacked from a Parcel, and exposes them only through getters.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class AnimationImageModel implements Parcelable {
    @SerializedName("image")
    private String mImage;

    @SerializedName("second")
    private String mSecond;

    @SerializedName("target_screen")
    private String mTargetScreen;

    @SerializedName("update_id")
    private String mUpdateId;

    public static final Creator<AnimationImageModel> CREATOR = new Creator<AnimationImageModel>() {
        @Override
        public AnimationImageModel createFromParcel(Parcel in) {
            return new AnimationImageModel(in);
        }

        @Override
        public AnimationImageModel[] newArray(int size) {
            return new AnimationImageModel[size];
        }
    };

    /**
     * Reads image, second, target screen and update id in that order, which must match the order
     * writeToParcel writes them; a null string written there comes back as null.
     */
    public AnimationImageModel(Parcel in) {
        mImage = in.readString();
        mSecond = in.readString();
        mTargetScreen = in.readString();
        mUpdateId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImage() {
        return mImage;
    }

    public String getSecond() {
        return mSecond;
    }

    public String getTargetScreen() {
        return mTargetScreen;
    }

    public String getUpdateId() {
        return mUpdateId;
    }

    /**
     * Changing the order here without changing the Parcel constructor the same way would shift
     * every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImage);
        dest.writeString(mSecond);
        dest.writeString(mTargetScreen);
        dest.writeString(mUpdateId);
    }
}
