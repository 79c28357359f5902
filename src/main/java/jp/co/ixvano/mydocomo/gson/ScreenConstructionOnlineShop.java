/*
 * Holds an online shop block's title and text, filled from the JSON keys "title" and "text" and
 * passed between components as a Parcel. The Parcel constructor reads the two strings in the order
 * writeToParcel writes them, title then text. setText lets callers replace the text after parsing.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * オンラインショップの Json から Obejct 変換のための class .
 * Json の変数ラベルとこのクラスのフィールドはリンクされているので注意.
 *
 */
public abstract class ScreenConstructionOnlineShop implements Parcelable {

    @SerializedName("title")
    public String mTitle;
    @SerializedName("text")
    public String mText;

    public ScreenConstructionOnlineShop(Parcel in) {
        mTitle = in.readString();
        mText = in.readString();
    }

    /**
     * タイトルを取得.
     *
     * @return String オンラインショップのタイトル
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * テキストを取得.
     *
     * @return String オンラインショップのテキスト
     */
    public String getText() {
        return mText;
    }

    /**
     * テキストをセット.
     *
     * @param text テキスト.
     */
    public void setText(String text) {
        mText = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mTitle);
        out.writeString(mText);
    }

}
