/*
 * Holds a title and an FA event, which Gson parses from the keys title and fa_event, and parcels
 * them as two strings in that order.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class ScControlPatternI implements Parcelable {
    /**
     * メッセージタイトル
     */
    @SerializedName("title")
    private String mTitle;
    /**
     * FAイベント
     */
    @SerializedName("fa_event")
    private String mFaEvent;

    /**
     * Parcelable.Creatorです
     */
    public static final Creator<ScControlPatternI> CREATOR = new Creator<ScControlPatternI>() {
        @Override
        public ScControlPatternI createFromParcel(Parcel source) {
            return new ScControlPatternI(source);
        }

        @Override
        public ScControlPatternI[] newArray(int size) {
            return new ScControlPatternI[size];
        }
    };

    /**
     * Title must be read before FA event to match writeToParcel. Both are plain strings, so
     * swapped reads would exchange the values with no error, and a null that was written comes
     * back as null.
     */
    public ScControlPatternI(Parcel source) {
        mTitle = source.readString();
        mFaEvent = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFaEvent() {
        return mFaEvent;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mFaEvent);
    }
}
