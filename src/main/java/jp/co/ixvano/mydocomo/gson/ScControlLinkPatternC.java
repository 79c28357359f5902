/*
 * Holds an image link from JSON as an image string, a URL and an fa_event string, and writes and
 * reads these three strings to and from a Parcel in the same fixed order.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * c pattern of control link field
 *
 */
public class ScControlLinkPatternC implements Parcelable {

    @SerializedName("image")
    private String mImage;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("fa_event")
    private String mFaEvent;

    public String getImage() {
        return mImage;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFaEvent() {
        return mFaEvent;
    }

    // Parcelable

    public static final Creator<ScControlLinkPatternC> CREATOR = new Creator<ScControlLinkPatternC>() {
        @Override
        public ScControlLinkPatternC createFromParcel(Parcel source) {
            return new ScControlLinkPatternC(source);
        }

        @Override
        public ScControlLinkPatternC[] newArray(int size) {
            return new ScControlLinkPatternC[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Image first, then URL, then fa_event. The private constructor reads them back in this
        // order, so changing one side alone swaps values between fields.
        dest.writeString(mImage);
        dest.writeString(mUrl);
        dest.writeString(mFaEvent);
    }

    /**
     * Private, so rebuilding from a Parcel goes only through CREATOR.
     */
    private ScControlLinkPatternC(Parcel source) {
        mImage = source.readString();
        mUrl = source.readString();
        mFaEvent = source.readString();
    }
}
