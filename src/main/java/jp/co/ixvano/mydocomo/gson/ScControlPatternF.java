/*
 * Holds a title, text and image string from JSON and passes them through a Parcel in title, text,
 * image order.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * f pattern of control field
 *
 */
public class ScControlPatternF implements Parcelable {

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

    public static final Creator<ScControlPatternF> CREATOR = new Creator<ScControlPatternF>() {
        @Override
        public ScControlPatternF createFromParcel(Parcel source) {
            return new ScControlPatternF(source);
        }

        @Override
        public ScControlPatternF[] newArray(int size) {
            return new ScControlPatternF[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title, text, image. The constructor below reads in the same sequence, and reordering
        // only one side would put the image string into the title field or similar.
        dest.writeString(mTitle);
        dest.writeString(mText);
        dest.writeString(mImage);
    }

    /**
     * Each read takes the next string in the Parcel, so this sequence alone decides which value
     * lands in which field.
     */
    public ScControlPatternF(Parcel source) {
        mTitle = source.readString();
        mText = source.readString();
        mImage = source.readString();
    }
}
