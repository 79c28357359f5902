/*
 * Parcelable button model with text, link, GA label, app link and store link strings, filled by
 * Gson from the annotated keys or rebuilt from a Parcel through CREATOR. Each getter returns the
 * stored string unchanged, so a key absent from the JSON comes back as null.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 直下ボタンクラス
 */
public class ScreenConstructionCommonTextButton implements Parcelable {

    // `text`
    @SerializedName("text")
    public String mText;

    // `link`
    @SerializedName("link")
    public String mLink;

    // `ga_label`
    @SerializedName("ga_label")
    public String mGaLabel;

    // `app_link`
    @SerializedName("app_link")
    public String mAppLink;

    // `store_link`
    @SerializedName("store_link")
    public String mStoreLink;

    public ScreenConstructionCommonTextButton(Parcel in) {
        // The five strings are read by position in the order text, link, ga_label, app_link,
        // store_link. This must match writeToParcel, or values would land in the wrong fields
        // without any error.
        mText = in.readString();
        mLink = in.readString();
        mGaLabel = in.readString();
        mAppLink = in.readString();
        mStoreLink = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when a Parcel holds this class.
     */
    public static final Creator<ScreenConstructionCommonTextButton> CREATOR = new Creator<ScreenConstructionCommonTextButton>() {
        @Override
        public ScreenConstructionCommonTextButton createFromParcel(Parcel in) {
            return new ScreenConstructionCommonTextButton(in);
        }

        @Override
        public ScreenConstructionCommonTextButton[] newArray(int size) {
            return new ScreenConstructionCommonTextButton[size];
        }
    };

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
     * Google Analytics 送信時代替ラベルの取得
     *
     * @return Google Analytics 送信ラベル
     */
    public String getGaLabel() {
        // Google Analytics 送信ラベル
        return mGaLabel;
    }

    /**
     * アプリリンクの取得
     *
     * @return アプリリンク
     */
    public String getAppLink() {
        return mAppLink;
    }

    /**
     * ストアリンクの取得
     *
     * @return ストアリンク
     */
    public String getStoreLink() {
        return mStoreLink;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new field must be written last here and read last in the constructor, so that earlier
        // positions stay aligned.
        parcel.writeString(mText);
        parcel.writeString(mLink);
        parcel.writeString(mGaLabel);
        parcel.writeString(mAppLink);
        parcel.writeString(mStoreLink);
    }
}
