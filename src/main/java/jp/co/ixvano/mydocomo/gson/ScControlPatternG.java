/*
 * Holds a message's title, text and status code, which Gson fills from the keys title, text and
 * status_code, and passes it between Android components as a Parcelable. The Parcel constructor
 * reads the three strings in the order writeToParcel writes them: title, text, status code.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class ScControlPatternG implements Parcelable {
    /** メッセージタイトル */
    @SerializedName("title")
    private String mTitle;
    /** メッセージテキスト */
    @SerializedName("text")
    private String mText;
    /** ステータスコード */
    @SerializedName("status_code")
    private String mStatusCode;


    /**
     * Parcelable.Creatorです
     */
    public static final Creator<ScControlPatternG> CREATOR = new Creator<ScControlPatternG>() {
        @Override
        public ScControlPatternG createFromParcel(Parcel source) {
            return new ScControlPatternG(source);
        }

        @Override
        public ScControlPatternG[] newArray(int size) {
            return new ScControlPatternG[size];
        }
    };

    /**
     * All three fields are strings, so reading them in a different order from writeToParcel would
     * move values between fields without raising an error. A null field is written and read back
     * as null.
     */
    public ScControlPatternG(Parcel source){
        mTitle = source.readString();
        mText = source.readString();
        mStatusCode = source.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getStatusCode() {
        return mStatusCode;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mText);
        dest.writeString(mStatusCode);

    }
}
