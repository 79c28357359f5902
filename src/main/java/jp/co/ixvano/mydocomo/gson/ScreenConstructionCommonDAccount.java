/*
 * Abstract item that adds text and linktext strings to the title, link and GA label inherited from
 * ScreenConstructionCommonField, in JSON and in the Parcel layout.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * Dアカウント内容アイテムクラス
 */
@SuppressWarnings("unused")
public abstract class ScreenConstructionCommonDAccount extends ScreenConstructionCommonField {

    // `text`
    @SerializedName("text")
    public String mText;

    // `linktext`
    @SerializedName("linktext")
    public String mLinkText;

    public ScreenConstructionCommonDAccount(Parcel in) {
        // The parent's three strings come first in the Parcel, so super(in) must run before mText
        // and mLinkText are read.
        super(in);
        mText = in.readString();
        mLinkText = in.readString();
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
     * リンクテキストの取得
     *
     * @return リンクテキスト
     */
    public String getLinkText() {
        // リンクテキスト
        return mLinkText;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writing the parent fields first keeps the layout title, link, ga_label, text, linktext
        // that the constructor expects.
        super.writeToParcel(parcel, flags);
        parcel.writeString(mText);
        parcel.writeString(mLinkText);
    }
}
