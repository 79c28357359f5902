/*
 * Carries a notice's message, link and link text, which Gson fills from the keys "message", "link"
 * and "noticeLinkText", and passes them between components as a Parcelable. Only the link text has
 * a setter; the other two are set through JSON, the Parcel or their public fields.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * お知らせ詳細のエンティティ
 */
public class NoticeDetail implements Parcelable {

    @SerializedName("message")
    public String mMessage;
    @SerializedName("link")
    public String mLink;
    @SerializedName("noticeLinkText")
    public String mNoticeLinkText;

    public static final Creator<NoticeDetail> CREATOR = new Creator<NoticeDetail>() {
        @Override
        public NoticeDetail createFromParcel(Parcel parcel) {
            return new NoticeDetail(parcel);
        }

        @Override
        public NoticeDetail[] newArray(int size) {
            return new NoticeDetail[size];
        }
    };

    /**
     * The read order must stay message, link, link text, matching writeToParcel; any mismatch
     * swaps the values.
     */
    public NoticeDetail(Parcel in) {
        mMessage = in.readString();
        mLink = in.readString();
        mNoticeLinkText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMessage);
        dest.writeString(mLink);
        dest.writeString(mNoticeLinkText);
    }

    @Override
    public int describeContents() {

        return 0;
    }

    public String getmMessage() {

        return mMessage;
    }

    public String getmLink() {
        return mLink;
    }

    public String getmNoticeLinkText() {
        return mNoticeLinkText;
    }

    public void setNoticeLinkText(String noticeLinkText) {
        mNoticeLinkText = noticeLinkText;
    }
}
