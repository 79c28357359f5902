/*
 * Holds a title, text and image string from JSON and passes them through a Parcel as three strings
 * in a fixed order.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * a pattern of control field
 *
 */
public class ScControlPatternA implements Parcelable {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("text")
    private String mText;
    @SerializedName("image")
    private String mImage;

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public String getImage() {
        return mImage;
    }

    // Parcelable

    public static final Creator<ScControlPatternA> CREATOR = new Creator<ScControlPatternA>() {
        @Override
        public ScControlPatternA createFromParcel(Parcel source) {
            return new ScControlPatternA(source);
        }

        @Override
        public ScControlPatternA[] newArray(int size) {
            return new ScControlPatternA[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is title, text, image, and the constructor reads in this order. Because all
        // three are strings, a mismatch would silently swap values rather than fail.
        dest.writeString(mTitle);
        dest.writeString(mText);
        dest.writeString(mImage);
    }

    /**
     * Public, so any code holding a Parcel positioned at this object's data can rebuild it
     * directly, not only through CREATOR.
     */
    public ScControlPatternA(Parcel source) {
        mTitle = source.readString();
        mText = source.readString();
        mImage = source.readString();
    }
}
