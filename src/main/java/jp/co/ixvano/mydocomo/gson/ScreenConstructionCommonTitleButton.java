/*
 * Carries the five strings of one title button, filled by Gson from the JSON keys named in the
 * annotations, and lets instances travel inside an Android Parcel. writeToParcel and the Parcel
 * constructor handle the same five fields in the same order. CREATOR is the hook the framework
 * uses to rebuild an instance from that data.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScreenConstructionCommonTitleButton implements Parcelable {
    @SerializedName("title")
    public String mTitle;
    @SerializedName("link")
    public String mLink;
    @SerializedName("ga_label")
    public String mGaLabel;
    @SerializedName("app_link")
    public String mAppLink;
    @SerializedName("store_link")
    public String mStoreLink;

    /**
     * Get title string.
     *
     * @return Title string.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Get link URL.
     *
     * @return Link URL.
     */
    public String getLink() {
        return mLink;
    }

    /**
     * Get GA label.
     *
     * @return GA Label.
     */
    public String getGaLabel() {
        return mGaLabel;
    }

    /**
     * Get app link URI string.
     *
     * @return App link URI string.
     */
    public String getAppLink() {
        return mAppLink;
    }

    /**
     * Get store link URL.
     *
     * @return Store link URL.
     */
    public String getStoreLink() {
        return mStoreLink;
    }

    /**
     * Returns 0 because the flattened form holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor. Swapping two
        // lines would put, say, the link into the title on the receiving side. Null fields are
        // written as null and come back as null.
        dest.writeString(mTitle);
        dest.writeString(mLink);
        dest.writeString(mGaLabel);
        dest.writeString(mAppLink);
        dest.writeString(mStoreLink);
    }

    public ScreenConstructionCommonTitleButton(Parcel in) {
        mTitle = in.readString();
        mLink = in.readString();
        mGaLabel = in.readString();
        mAppLink = in.readString();
        mStoreLink = in.readString();
    }

    public static final Creator<ScreenConstructionCommonTitleButton> CREATOR = new Creator<ScreenConstructionCommonTitleButton>() {

        @Override
        public ScreenConstructionCommonTitleButton createFromParcel(Parcel source) {
            return new ScreenConstructionCommonTitleButton(source);
        }

        @Override
        public ScreenConstructionCommonTitleButton[] newArray(int size) {
            return new ScreenConstructionCommonTitleButton[size];
        }
    };
}
