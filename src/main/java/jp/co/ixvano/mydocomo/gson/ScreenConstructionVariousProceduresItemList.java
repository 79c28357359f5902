/*
 * Abstract Parcelable base for list items holding seven strings, each filled by Gson from its
 * annotated key. The Parcel constructor reads them in exactly the order writeToParcel writes them,
 * so a subclass that adds fields must call super first on both sides. No CREATOR is declared here,
 * so each concrete subclass needs its own.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public abstract class ScreenConstructionVariousProceduresItemList implements Parcelable {

    @SerializedName("title")
    public String mTitle;

    @SerializedName("text")
    public String mText;

    @SerializedName("image")
    public String mImage;

    @SerializedName("app_link")
    public String mAppLink;

    @SerializedName("link")
    public String mLink;

    @SerializedName("store_link")
    public String mStoreLink;

    @SerializedName("ga_label")
    public String mGaLabel;

    public ScreenConstructionVariousProceduresItemList(Parcel in) {
        // Any of these may be null: readString returns null wherever writeString wrote null.
        mTitle = in.readString();
        mText = in.readString();
        mImage = in.readString();
        mAppLink = in.readString();
        mLink = in.readString();
        mStoreLink = in.readString();
        mGaLabel = in.readString();
    }

    public String getAppLink() {
        return mAppLink;
    }

    public String getGaLabel() {
        return mGaLabel;
    }

    public String getImage() {
        return mImage;
    }

    public String getLink() {
        return mLink;
    }

    public String getStoreLink() {
        return mStoreLink;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mText);
        dest.writeString(mImage);
        dest.writeString(mAppLink);
        dest.writeString(mLink);
        dest.writeString(mStoreLink);
        dest.writeString(mGaLabel);
    }
}
