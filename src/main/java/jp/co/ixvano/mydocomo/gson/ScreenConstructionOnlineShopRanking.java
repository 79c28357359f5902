/*
 * Holds only the title of an online shop ranking, mapped from the JSON key "title" and written to
 * and read from a Parcel as a single string. Being abstract, it declares no Parcelable.Creator of
 * its own.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * オンラインショップランキングの Json から Object 変換のための class .
 * Json の変数ラベルとこのクラスのフィールドはリンクされているので注意.
 *
 */
public abstract class ScreenConstructionOnlineShopRanking implements Parcelable {

    @SerializedName("title")
    public String mTitle;

    public ScreenConstructionOnlineShopRanking(Parcel in) {
        mTitle = in.readString();
    }

    /**
     * タイトルを取得.
     *
     * @return String オンラインショップランキングのタイトル
     */
    public String getTitle() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mTitle);
    }

}
