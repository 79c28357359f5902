/*
 * Holds a link with an app link, a web URL, a store link and an fa_event string mapped from JSON
 * keys. It has no title, and it round-trips its four strings through a Parcel in a fixed order.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * E pattern of control link field
 *
 */
public class ScControlLinkPatternE implements Parcelable {

    @SerializedName("app_link")
    private String mAppLink;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("store_link")
    private String mStoreLink;
    @SerializedName("fa_event")
    private String mFaEvent;

    public String getAppLink() {
        return mAppLink;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getStoreLink() {
        return mStoreLink;
    }

    public String getFaEvent() {
        return mFaEvent;
    }

    // Parcelable

    public static final Creator<ScControlLinkPatternE> CREATOR = new Creator<ScControlLinkPatternE>() {
        @Override
        public ScControlLinkPatternE createFromParcel(Parcel source) {
            return new ScControlLinkPatternE(source);
        }

        @Override
        public ScControlLinkPatternE[] newArray(int size) {
            return new ScControlLinkPatternE[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order app link, URL, store link, fa_event must match the private constructor's
        // reads. Since all four are strings, a mismatch would not fail; it would put values into
        // the wrong fields.
        dest.writeString(mAppLink);
        dest.writeString(mUrl);
        dest.writeString(mStoreLink);
        dest.writeString(mFaEvent);
    }

    /**
     * Private, so outside code rebuilds an instance only via CREATOR.
     */
    private ScControlLinkPatternE(Parcel source) {
        mAppLink = source.readString();
        mUrl = source.readString();
        mStoreLink = source.readString();
        mFaEvent = source.readString();
    }
}
