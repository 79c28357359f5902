/*
 * Holds the title and text shared by the online procedure title template models and writes them to
 * a Parcel as title, then text. The class is abstract and has no CREATOR, so concrete subclasses
 * supply one and call super(in) and super.writeToParcel before handling their own fields.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * お手続き各タイトルテンプレートモデルの抽象クラス。
 *
 */
public abstract class ScreenConstructionOnlineProcedures implements Parcelable {

    @SerializedName("title")
    public String mTitle;

    @SerializedName("text")
    public String mText;

    public ScreenConstructionOnlineProcedures(Parcel in) {
        this.mTitle = in.readString();
        this.mText = in.readString();
    }

    /**
     * @return title（タイトル）
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @return text（テキスト）
     */
    public String getText() {
        return mText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mText);
    }
}
