/*
 * Holds the link targets and analytics label for the packet usage and remaining-data area, mapped
 * from the JSON keys app_link, link, store_link and ga_label. The class is concrete and provides
 * its own CREATOR, so Android can rebuild it from a Parcel, for example one carried in an Intent
 * or Bundle. The constructor and writeToParcel keep the four strings in one shared order.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * パケット利用量残量部分の JSON から Object 変換を行う Class.
 */
@SuppressWarnings("JavadocReference")
public class ScreenConstructionPacketField implements Parcelable {

    @SerializedName("app_link")
    public String mAppLink;

    @SerializedName("link")
    public String mLink;

    @SerializedName("store_link")
    public String mStoreLink;

    @SerializedName("ga_label")
    public String mGaLabel;

    /**
     * Reads app link, link, store link and label in that order, matching writeToParcel. A mismatch
     * would silently put each URL into the wrong field.
     */
    public ScreenConstructionPacketField(Parcel in) {
        mAppLink = in.readString();
        mLink = in.readString();
        mStoreLink = in.readString();
        mGaLabel = in.readString();
    }

    /**
     * アプリのオープンリンク先 URL を取得する.
     *
     * @return String アプリのオープンリンク先 URL
     */
    public String getAppLink() {
        return mAppLink;
    }

    /**
     * ブラウザで表示させるためのリンク先 URL を取得する.
     *
     * @return String ブラウザで表示させるためのリンク先 URL
     */
    public String getLink() {
        return mLink;
    }

    /**
     * ストアのオープンリンク先 URL を取得する.
     *
     * @return String ストアのオープンリンク先 URL
     */
    public String getStoreLink() {
        return mStoreLink;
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
        out.writeString(mAppLink);
        out.writeString(mLink);
        out.writeString(mStoreLink);
        out.writeString(mGaLabel);
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray only allocates an array of
     * the given size whose slots are all null.
     */
    public static final Parcelable.Creator<ScreenConstructionPacketField> CREATOR =
            new Parcelable.Creator<ScreenConstructionPacketField>() {
                @Override
                public ScreenConstructionPacketField createFromParcel(Parcel in) {
                    return new ScreenConstructionPacketField(in);
                }

                @Override
                public ScreenConstructionPacketField[] newArray(int size) {
                    return new ScreenConstructionPacketField[size];
                }
            };

}
