/*
 * Abstract Parcelable base holding a title and text from the "title" and "text" keys, parceled in
 * that order. It declares no CREATOR, so each concrete subclass must supply one and call this
 * constructor first.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public abstract class ScreenConstructionVariousProcedures implements Parcelable {

    @SerializedName("title")
    public String mTitle;

    @SerializedName("text")
    public String mText;

    public ScreenConstructionVariousProcedures(Parcel in) {
        mTitle = in.readString();
        mText = in.readString();
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mText);
    }


}
