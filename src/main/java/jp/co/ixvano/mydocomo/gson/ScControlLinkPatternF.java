/*
 * Holds a titled link with an app link, two URL fields keyed url_sp and url_pc, a store link and
 * an fa_event string. All six values are strings, and writeToParcel and the Parcel constructor
 * move them in the same fixed order.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * F pattern of control link field
 */
public class ScControlLinkPatternF implements Parcelable {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("app_link")
    private String mAppLink;
    /**
     * The two URL variants are kept side by side. Nothing here chooses between them, so the caller
     * picks which getter to use.
     */
    @SerializedName("url_sp")
    private String mUrlSp;
    @SerializedName("url_pc")
    private String mUrlPc;
    @SerializedName("store_link")
    private String mStoreLink;
    @SerializedName("fa_event")
    private String mFaEvent;

    public String getTitle() {
        return mTitle;
    }

    public String getAppLink() {
        return mAppLink;
    }

    public String getUrlSp() {
        return mUrlSp;
    }

    public String getUrlPc() {
        return mUrlPc;
    }

    public String getStoreLink() {
        return mStoreLink;
    }

    public String getFaEvent() {
        return mFaEvent;
    }

    // Parcelable

    public static final Parcelable.Creator<ScControlLinkPatternF>
            CREATOR = new Parcelable.Creator<ScControlLinkPatternF>() {
        @Override
        public ScControlLinkPatternF createFromParcel(Parcel source) {
            return new ScControlLinkPatternF(source);
        }

        @Override
        public ScControlLinkPatternF[] newArray(int size) {
            return new ScControlLinkPatternF[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is title, app link, url_sp, url_pc, store link, fa_event. The two URL
        // strings are adjacent, so swapping them on one side only would exchange the variants
        // without any error.
        dest.writeString(mTitle);
        dest.writeString(mAppLink);
        dest.writeString(mUrlSp);
        dest.writeString(mUrlPc);
        dest.writeString(mStoreLink);
        dest.writeString(mFaEvent);
    }

    public ScControlLinkPatternF(Parcel source) {
        mTitle = source.readString();
        mAppLink = source.readString();
        mUrlSp = source.readString();
        mUrlPc = source.readString();
        mStoreLink = source.readString();
        mFaEvent = source.readString();
    }
}
