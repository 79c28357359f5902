/*
 * Holds a titled link with a URL, a webto_flg value and an fa_event string from JSON, and
 * round-trips these four strings through a Parcel in a fixed order.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * G pattern of control link field
 */
public class ScControlLinkPatternG implements Parcelable {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("url")
    private String mUrl;
    /**
     * The flag is stored as the raw JSON string with no conversion to a boolean. getWebtoFlg
     * returns exactly what the response held, or null when the key is absent.
     */
    @SerializedName("webto_flg")
    private String mWebtoFlg;
    @SerializedName("fa_event")
    private String mFaEvent;

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getWebtoFlg() {
        return mWebtoFlg;
    }

    public String getFaEvent() {
        return mFaEvent;
    }

    // Parcelable

    public static final Parcelable.Creator<ScControlLinkPatternG>
            CREATOR = new Parcelable.Creator<ScControlLinkPatternG>() {
        @Override
        public ScControlLinkPatternG createFromParcel(Parcel source) {
            return new ScControlLinkPatternG(source);
        }

        @Override
        public ScControlLinkPatternG[] newArray(int size) {
            return new ScControlLinkPatternG[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor below.
        dest.writeString(mTitle);
        dest.writeString(mUrl);
        dest.writeString(mWebtoFlg);
        dest.writeString(mFaEvent);
    }

    public ScControlLinkPatternG(Parcel source) {
        mTitle = source.readString();
        mUrl = source.readString();
        mWebtoFlg = source.readString();
        mFaEvent = source.readString();
    }
}
