/*
 * Holds an image, title and text string from JSON and moves them through a Parcel in a fixed
 * order, with the image written first.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * c pattern of control field
 *
 */
public class ScControlPatternC implements Parcelable {

    @SerializedName("image")
    private String mImage;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("text")
    private String mText;

    public String getImage() {
        return mImage;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    // Parcelable

    public static final Creator<ScControlPatternC> CREATOR = new Creator<ScControlPatternC>() {
        @Override
        public ScControlPatternC createFromParcel(Parcel source) {
            return new ScControlPatternC(source);
        }

        @Override
        public ScControlPatternC[] newArray(int size) {
            return new ScControlPatternC[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Image before title before text. The Parcel constructor must read in exactly this order,
        // which differs from ScControlPatternA's title-first order even though the three fields
        // are the same.
        dest.writeString(mImage);
        dest.writeString(mTitle);
        dest.writeString(mText);
    }

    /**
     * Reads three strings, and a null written for a field comes back as null.
     */
    public ScControlPatternC(Parcel source) {
        mImage = source.readString();
        mTitle = source.readString();
        mText = source.readString();
    }
}
