/*
 * Holds a link that carries an app link, a web URL and a store link alongside a title, subtitle
 * and fa_event string. Instances come from JSON keys, from a Parcel, or from copying the shared
 * fields out of a ScControlLinkPatternB. All six fields are strings and are parcelled in
 * declaration order.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * D pattern of control link
 *
 */
public class ScControlLinkPatternD implements Parcelable {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("subtitle")
    private String mSubtitle;
    @SerializedName("app_link")
    private String mAppLink;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("store_link")
    private String mStoreLink;
    @SerializedName("fa_event")
    private String mFaEvent;

    /**
     * Copies title, subtitle, URL and fa_event from a B pattern. B has no app or store link, so
     * those two stay null here. patternB must not be null, because its getters are called
     * directly.
     */
    public ScControlLinkPatternD(ScControlLinkPatternB patternB) {
        mTitle = patternB.getTitle();
        mSubtitle = patternB.getSubtitle();
        mUrl = patternB.getUrl();
        mFaEvent = patternB.getFaEvent();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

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

    public static final Creator<ScControlLinkPatternD> CREATOR = new Creator<ScControlLinkPatternD>() {
        @Override
        public ScControlLinkPatternD createFromParcel(Parcel source) {
            return new ScControlLinkPatternD(source);
        }

        @Override
        public ScControlLinkPatternD[] newArray(int size) {
            return new ScControlLinkPatternD[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings are written in declaration order, and the Parcel constructor reads them in
        // the same order.
        dest.writeString(mTitle);
        dest.writeString(mSubtitle);
        dest.writeString(mAppLink);
        dest.writeString(mUrl);
        dest.writeString(mStoreLink);
        dest.writeString(mFaEvent);
    }

    public ScControlLinkPatternD(Parcel source) {
        mTitle = source.readString();
        mSubtitle = source.readString();
        mAppLink = source.readString();
        mUrl = source.readString();
        mStoreLink = source.readString();
        mFaEvent = source.readString();
    }

}
