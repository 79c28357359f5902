/*
 * Holds a title, auth level, prompt and FA event, which Gson fills from the keys title, authlevel,
 * prompt and fa_event, and lets the object cross Android component boundaries as a Parcelable. The
 * Parcel constructor and writeToParcel use the same fixed order of four strings.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class ScControlPatternH implements Parcelable {
    /**
     * メッセージタイトル
     */
    @SerializedName("title")
    private String mTitle;
    /**
     * 認証レベル
     */
    @SerializedName("authlevel")
    private String mAuthlevel;
    /**
     * プロンプト
     */
    @SerializedName("prompt")
    private String mPrompt;
    /**
     * FAイベント
     */
    @SerializedName("fa_event")
    private String mFaEvent;


    /**
     * Parcelable.Creatorです
     */
    public static final Creator<ScControlPatternH> CREATOR = new Creator<ScControlPatternH>() {
        @Override
        public ScControlPatternH createFromParcel(Parcel source) {
            return new ScControlPatternH(source);
        }

        @Override
        public ScControlPatternH[] newArray(int size) {
            return new ScControlPatternH[size];
        }
    };

    /**
     * Reads title, auth level, prompt, then FA event, in the order writeToParcel uses. All four
     * are strings, so a mismatched order would shift values between fields instead of failing.
     */
    public ScControlPatternH(Parcel source) {
        mTitle = source.readString();
        mAuthlevel = source.readString();
        mPrompt = source.readString();
        mFaEvent = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuthlevel() {
        return mAuthlevel;
    }

    public String getFaEvent() {
        return mFaEvent;
    }

    public String getPrompt() {
        return mPrompt;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mAuthlevel);
        dest.writeString(mPrompt);
        dest.writeString(mFaEvent);
    }
}
