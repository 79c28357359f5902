/*
 * Holds a link with a title, subtitle, URL and fa_event string mapped from JSON keys, and
 * round-trips all four through a Parcel as strings in a fixed order. It also exposes setUrl, so
 * the URL can be replaced after parsing, and the replaced value is the one that gets parcelled.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * B pattern of control link field
 *
 */
public class ScControlLinkPatternB implements Parcelable {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("subtitle")
    private String mSubtitle;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("fa_event")
    private String mFaEvent;

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Overwrites the parsed URL in place. writeToParcel writes the current value, and
     * ScControlLinkPatternD's copy constructor picks up whatever URL is set at the moment it runs.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    public String getFaEvent() {
        return mFaEvent;
    }

    // Parcelable

    public static final Parcelable.Creator<ScControlLinkPatternB> CREATOR = new Parcelable.Creator<ScControlLinkPatternB>() {
        @Override
        public ScControlLinkPatternB createFromParcel(Parcel source) {
            return new ScControlLinkPatternB(source);
        }

        @Override
        public ScControlLinkPatternB[] newArray(int size) {
            return new ScControlLinkPatternB[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, subtitle, URL, fa_event must match the constructor's reads.
        dest.writeString(mTitle);
        dest.writeString(mSubtitle);
        dest.writeString(mUrl);
        dest.writeString(mFaEvent);
    }

    public ScControlLinkPatternB(Parcel source) {
        mTitle = source.readString();
        mSubtitle = source.readString();
        mUrl = source.readString();
        mFaEvent = source.readString();
    }
}
