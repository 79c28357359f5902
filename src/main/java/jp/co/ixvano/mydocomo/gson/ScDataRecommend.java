/*
 * Holds a recommendation frame id that Gson fills from the "recommend_frame_id" key, and lets it
 * pass between Android components as a Parcelable. The Parcel constructor reads the single string
 * written by writeToParcel, and CREATOR rebuilds instances through that constructor.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ScDataRecommend:レコメンド設定.
 */
public class ScDataRecommend implements Parcelable {

    @SerializedName("recommend_frame_id")
    private String mRecommendFrameId;

    public ScDataRecommend(Parcel in) {
        // Must stay in step with writeToParcel, because a Parcel is read in the order it was
        // written.
        mRecommendFrameId = in.readString();
    }

    /**
     * getter of recommendFrameId.
     * @return getter of recommendFrameId
     */
    public String getRecommendFrameId() {
        return mRecommendFrameId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRecommendFrameId);
    }

    public static final Creator<ScDataRecommend> CREATOR = new Creator<ScDataRecommend>() {
        @Override
        public ScDataRecommend createFromParcel(Parcel in) {
            return new ScDataRecommend(in);
        }

        @Override
        public ScDataRecommend[] newArray(int size) {
            return new ScDataRecommend[size];
        }
    };
}
