/*
 * Holds one item inside an online shop ranking: title, text, subtext, image URL, app, browser and
 * store links, and an analytics label, each mapped from the matching JSON key. The eight strings
 * travel through a Parcel by position, and the Parcel constructor reads them in the order
 * writeToParcel writes them. The getters return the fields as stored, so a key missing from the
 * JSON comes back as null.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * オンラインショップのランキングの各ランキングに含まれる
 * アイテムリストのJson から Object 変換のための class. Json の変数ラベルとこの
 * クラスのフィールドはリンクされているので注意.
 *
 */
@SuppressWarnings("JavadocReference")
public abstract class ScreenConstructionOnlineShopRankingItemList implements Parcelable {

    @SerializedName("title")
    public String mTitle;

    @SerializedName("text")
    public String mText;

    @SerializedName("subtext")
    public String mSubText;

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
     * The order is title, text, subtext, image, app_link, link, store_link, ga_label. Here link
     * comes before store_link even though getStoreLink is declared before getLink, so follow
     * writeToParcel and not the getter order.
     */
    public ScreenConstructionOnlineShopRankingItemList(Parcel in) {
        mTitle = in.readString();
        mText = in.readString();
        mSubText = in.readString();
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
     * オンラインショップのテキストを取得.
     *
     * @return String オンラインショップのテキスト
     */
    public String getText() {
        return mText;
    }


    /**
     * オンラインショップのサブテキストを取得.
     *
     * @return String オンラインショップのサブテキスト
     */
    public String getSubText() {
        return mSubText;
    }

    /**
     * オンラインショップの画像の URL を取得.
     *
     * @return String オンラインショップの画像のURL
     */
    public String getImage() {
        return mImage;
    }

    /**
     * オンラインショップの‘このアプリを開く’のリンク先を取得.
     *
     * @return String オンラインショップのアプリオープンリンク先
     */
    public String getAppLink() {
        return mAppLink;
    }

    /**
     * オンラインショップの（‘ストアで開く’の）リンク先を取得.
     *
     * @return String オンラインショップのストアオープンリンク先
     */
    public String getStoreLink() {
        return mStoreLink;
    }

    /**
     * オンラインショップのブラウザで表示させるためのリンク先を取得.
     *
     * @return String オンラインショップのブラウザで表示させるためのリンク先
     */
    public String getLink() {
        return mLink;
    }

    /**
     * オンラインショップの GoogleAnalytics Label を取得.
     *
     * @return String オンラインショップの GoogleAnalytics Label
     */
    public String getGaLabel() {
        return mGaLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change in the write order must be mirrored in the constructor. For example, writing
     * mSubText before mText would make a rebuilt item show its subtext as its text.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mTitle);
        out.writeString(mText);
        out.writeString(mSubText);
        out.writeString(mImage);
        out.writeString(mAppLink);
        out.writeString(mLink);
        out.writeString(mStoreLink);
        out.writeString(mGaLabel);
    }

}
