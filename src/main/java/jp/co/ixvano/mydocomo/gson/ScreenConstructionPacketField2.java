/*
 * Holds a single link and its analytics label, mapped from the JSON keys "link" and "ga_label".
 * The Parcel constructor reads the link and then the label, the same order writeToParcel writes
 * them. CREATOR builds instances from a Parcel through that constructor.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * リンク先と Google アナリティクス用識別ラベルを Json から Object 変換の為の class .
 * Json の変数ラベルとこのクラスの変数はリンクされているので注意.
 *
 */
@SuppressWarnings("JavadocReference")
public class ScreenConstructionPacketField2 implements Parcelable {
    /**
     * The key must match the JSON name exactly. If the name differs, Gson leaves the field null
     * instead of reporting an error.
     */
    @SerializedName("link")
    public String mLink;

    /**
     * @doc_tag json ga_label : "Google アナリティクス用識別ラベル"
     */
    @SerializedName("ga_label")
    public String mGaLabel;

    public ScreenConstructionPacketField2(Parcel in) {
        mLink = in.readString();
        mGaLabel = in.readString();
    }

    /**
     * リンク先を取得する.
     *
     * @return String リンク先
     */
    public String getLink() {
        return mLink;
    }

    /**
     * Google アナリティクス用の識別ラベルを取得する.
     *
     * @return String Google アナリティクス用の識別ラベル
     */
    public String getGaLabel() {
        return mGaLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mLink);
        out.writeString(mGaLabel);
    }

    /**
     * newArray returns an array whose slots stay null until filled.
     */
    public static final Parcelable.Creator<ScreenConstructionPacketField2> CREATOR = new Parcelable.Creator<ScreenConstructionPacketField2>() {
        @Override
        public ScreenConstructionPacketField2 createFromParcel(Parcel in) {
            return new ScreenConstructionPacketField2(in);
        }

        @Override
        public ScreenConstructionPacketField2[] newArray(int size) {
            return new ScreenConstructionPacketField2[size];
        }
    };

}
