/*
 * Abstract Parcelable base for a screen item with a title, a link and a GA label. Its subclasses,
 * including ScreenConstructionCommonDAccount and the Login sections, start their Parcel layout
 * with these three strings.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 項目クラス
 */
@SuppressWarnings("unused")
public abstract class ScreenConstructionCommonField implements Parcelable  {

    // `title`
    @SerializedName("title")
    public String mTitle;

    // `link`
    @SerializedName("link")
    public String mLink;

    // `ga_label`
    @SerializedName("ga_label")
    public String mGaLabel;

    public ScreenConstructionCommonField(Parcel in) {
        // Subclasses read their own fields after this constructor returns, so this order fixes the
        // start of every subclass's Parcel layout.
        mTitle = in.readString();
        mLink = in.readString();
        mGaLabel = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * タイトル文字列の取得
     *
     * @return タイトル
     */
    public String getTitle() {
        // タイトル
        return mTitle;
    }

    /**
     * リンクURLの取得
     *
     * @return URL
     */
    public String getLink() {
        // リンクURL
        return mLink;
    }

    /**
     * リンクURLの上書き設定
     *
     * @param link リンクURL
     */
    public void resetLink(String link) {
        // リンクURL
        mLink = link;
    }

    /**
     * Google Analytics 送信時代替ラベルの取得
     *
     * @return Google Analytics 送信ラベル
     */
    public String getGaLabel() {
        // Google Analytics 送信ラベル
        return mGaLabel;
    }

    /**
     * A subclass that overrides this must call it first, as ScreenConstructionCommonDAccount does.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mTitle);
        // A link replaced through resetLink is the value written here.
        parcel.writeString(mLink);
        parcel.writeString(mGaLabel);
    }
}
