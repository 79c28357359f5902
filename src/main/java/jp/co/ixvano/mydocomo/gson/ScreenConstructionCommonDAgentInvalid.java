/*
 * Abstract Parcelable base holding one text string, filled from the JSON key text or from a
 * Parcel. It declares no CREATOR, so a concrete subclass must supply one for Parcel reading.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
abstract public class ScreenConstructionCommonDAgentInvalid implements Parcelable {

    // `text`
    @SerializedName("text")
    public String mText;

    public ScreenConstructionCommonDAgentInvalid(Parcel in) {
        mText = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 表示文字列の取得
     *
     * @return 表示文字列
     */
    public String getText() {
        // 表示文字列
        return mText;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mText);
    }
}
