/*
 * Holds a link read from JSON as a URL plus an fa_event string, and flattens both to a Parcel as
 * two strings in a fixed order.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * a pattern of control link field
 *
 */
public class ScControlLinkPatternA implements Parcelable {

    @SerializedName("url")
    private String mUrl;
    @SerializedName("fa_event")
    private String mFaEvent;

    public String getUrl() {
        return mUrl;
    }

    public String getFaEvent() {
        return mFaEvent;
    }

    // Parcelable

    public static final Creator<ScControlLinkPatternA> CREATOR = new Creator<ScControlLinkPatternA>() {
        @Override
        public ScControlLinkPatternA createFromParcel(Parcel source) {
            return new ScControlLinkPatternA(source);
        }

        @Override
        public ScControlLinkPatternA[] newArray(int size) {
            return new ScControlLinkPatternA[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The URL is written before fa_event, and the private Parcel constructor reads them in the
        // same order.
        dest.writeString(mUrl);
        dest.writeString(mFaEvent);
    }

    /**
     * Private, so code outside the class can rebuild an instance from a Parcel only through
     * CREATOR.
     */
    private ScControlLinkPatternA(Parcel source) {
        mUrl = source.readString();
        mFaEvent = source.readString();
    }
}
