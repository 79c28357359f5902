/*
 * Parcelable model that adds two Gson-mapped strings, "image" and "text", to
 * ScControlLinkPatternD's fields. The parent's data goes into the parcel first, then image, then
 * text, and the private constructor reads them back in that same sequence.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * モデルクラス.
 */
public class MainButtonPattern extends ScControlLinkPatternD implements Parcelable {

    public static final Creator<MainButtonPattern> CREATOR = new Creator<MainButtonPattern>() {
        /**
         * Parcelからインスタンスを作成するメソッド.
         *
         * @param in 生成元の {@link Parcel} 型オブジェクト
         * @return 生成されたインスタンス
         */
        @Override
        public MainButtonPattern createFromParcel(Parcel in) {
            // Unparceling goes through the private constructor, so CREATOR is the only outside way
            // to rebuild an instance from a Parcel.
            return new MainButtonPattern(in);
        }

        @Override
        public MainButtonPattern[] newArray(int size) {
            return new MainButtonPattern[size];
        }
    };

    /**
     * Key : "image".
     */
    @SerializedName("image")
    private String mImage;

    /**
     * Key : "text".
     */
    @SerializedName("text")
    private String mText;

    /**
     * コンストラクタ.
     *
     * @param in パラメータ
     */
    private MainButtonPattern(Parcel in) {
        // The parent's fields must be read first because writeToParcel writes them first; any
        // other order would shift every value that follows.
        super(in);
        mImage = in.readString();
        mText = in.readString();
    }

    /*
     * (非 Javadoc)
     *
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 画像を返す。
     * @return 画像
     */
    public String getImage() {
        return mImage;
    }

    /**
     * テキストを返す。
     * @return テキスト
     */
    public String getText() {
        return mText;
    }

    /*
     * (非 Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the read order in the constructor: parent data, then image,
        // then text.
        super.writeToParcel(dest, flags);
        dest.writeString(mImage);
        dest.writeString(mText);
    }
}
