/*
 * Holds the fields shared by the online procedure list template items (title, image, app_link,
 * link, store_link and ga_label) and writes them to a Parcel in that order. Because it is abstract
 * and has no CREATOR, it is only built through concrete subclasses, which supply one and must read
 * and write this part before their own fields.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * お手続き各リストテンプレートモデルの抽象クラス。
 *
 */
public abstract class ScreenConstructionOnlineProceduresItemList implements Parcelable {
    @SerializedName("title")
    public String mTitle;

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

    /**
     * Reads the six strings in the same sequence writeToParcel writes them; swapping any two would
     * give each later field the wrong value, and a string written as null comes back as null.
     */
    public ScreenConstructionOnlineProceduresItemList(Parcel in) {
        this.mTitle = in.readString();
        this.mImage = in.readString();
        this.mAppLink = in.readString();
        this.mLink = in.readString();
        this.mStoreLink = in.readString();
        this.mGaLabel = in.readString();
    }

    /**
     * @return title（タイトル）
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @return image（画像）
     */
    public String getImage() {
        return mImage;
    }

    /**
     * @return app_link
     */
    public String getAppLink() {
        return mAppLink;
    }

    /**
     * @return link（リンク）
     */
    public String getLink() {
        return mLink;
    }

    /**
     * @return store_link
     */
    public String getStoreLink() {
        return mStoreLink;
    }

    /**
     * @return ga_label
     */
    public String getGaLabel() {
        return mGaLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mImage);
        dest.writeString(this.mAppLink);
        dest.writeString(this.mLink);
        dest.writeString(this.mStoreLink);
        dest.writeString(this.mGaLabel);
    }
}
