/*
 * Holds one online shop item's title, image URL, app, browser and store link targets, and
 * analytics label, each filled from the JSON key in its @SerializedName. The item is passed
 * between components as a Parcel. The Parcel constructor reads the six strings in exactly the
 * order writeToParcel writes them, so the two must change together.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * オンラインショップのアイテムリストの Json から Obejct 変換のための class .
 * Json の変数ラベルとこのクラスのフィールドはリンクされているので注意.
 *
 */
@SuppressWarnings("JavadocReference")
public abstract class ScreenConstructionOnlineShopItemList implements Parcelable {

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
     * Parcel strings carry no names, only positions. A new field needs its read here and its write
     * in writeToParcel at the same index, or every later field shifts by one.
     */
    public ScreenConstructionOnlineShopItemList(Parcel in) {
        mTitle = in.readString();
        mImage = in.readString();
        mAppLink = in.readString();
        mLink = in.readString();
        mStoreLink = in.readString();
        mGaLabel = in.readString();
    }

    /**
     * オンラインショップのタイトルを取得.
     *
     * @return String オンラインショップのタイトル
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * オンラインショップの画像の URL を取得.
     *
     * @return String 画像
     */
    public String getImage() {
        return mImage;
    }

    /**
     * オンラインショップの‘このアプリを開く’のリンク先を取得.
     *
     * @return String アプリのリンク先
     */
    public String getAppLink() {
        return mAppLink;
    }

    /**
     * オンラインショップのブラウザで表示させるためのリンク先を取得.
     *
     * @return String ブラウザに表示させるためのリンク先
     */
    public String getLink() {
        return mLink;
    }

    /**
     * オンラインショップの（‘ストアで開く’の）リンク先を取得.
     *
     * @return String ストアのリンク先
     */
    public String getStoreLink() {
        return mStoreLink;
    }

    /**
     * オンラインショップの GoogleAnalytics Label を取得.
     *
     * @return String GoogleAnalytics Label
     */
    public String getGaLabel() {
        return mGaLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null field is written as a null string and read back as null, so a key missing from the
     * JSON stays null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mTitle);
        out.writeString(mImage);
        out.writeString(mAppLink);
        out.writeString(mLink);
        out.writeString(mStoreLink);
        out.writeString(mGaLabel);
    }

}
