/*
 * Extends ScControlLinkPatternD with one extra "text" string. The superclass writes and reads its
 * own fields first, and this class appends mText after them, so the parent's part of the parcel
 * must be fully consumed before mText is read.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * つなぎサービス詳細 サブボタンパターン情報
 */
public class SubButtonPattern extends ScControlLinkPatternD implements Parcelable {
    @SerializedName("text")
    private String mText;

    /**
     * Private, so outside code gets instances only through CREATOR or reflection-based creation
     * such as Gson. super(parcel) must run first so the readString picks up mText.
     */
    private SubButtonPattern(Parcel parcel) {
        super(parcel);
        this.mText = parcel.readString();
    }

    public String getText() {
        return mText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel must come before writeString to keep the layout the constructor
        // expects: parent fields, then text.
        super.writeToParcel(dest, flags);
        dest.writeString(mText);
    }

    public static final Creator<SubButtonPattern> CREATOR = new Creator<SubButtonPattern>() {
        @Override
        public SubButtonPattern createFromParcel(Parcel in) {
            return new SubButtonPattern(in);
        }

        @Override
        public SubButtonPattern[] newArray(int size) {
            return new SubButtonPattern[size];
        }
    };
}
