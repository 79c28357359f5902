/*
 * Abstract Parcelable base for a list item with link, text and GA label strings, filled by Gson
 * from the matching keys or rebuilt from a Parcel. It declares no CREATOR, so each concrete
 * subclass supplies its own. Because there is no other constructor, a subclass must pass the
 * Parcel to this one.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public abstract class ScreenConstructionCommonDAgentInvalidItemList implements Parcelable {

    // `link`
    @SerializedName("link")
    public String mLink;

    // `text`
    @SerializedName("text")
    public String mText;

    // `ga_label`
    @SerializedName("ga_label")
    public String mGaLabel;

    public ScreenConstructionCommonDAgentInvalidItemList(Parcel in) {
        // The read order link, text, ga_label must match writeToParcel exactly, because Parcel
        // strings carry no field names.
        mLink = in.readString();
        mText = in.readString();
        mGaLabel = in.readString();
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
     * テキストの取得
     *
     * @return テキスト
     */
    public String getText() {
        // テキスト
        return mText;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mLink);
        parcel.writeString(mText);
        parcel.writeString(mGaLabel);
    }
}
