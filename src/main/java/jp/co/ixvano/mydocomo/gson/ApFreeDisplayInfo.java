/*
 * Holds three string settings that are saved to and restored from JSON through Gson, and passed
 * between components as a Parcelable. fromJson and toJson are static helpers that each build a
 * default Gson; the setters let callers change values before writing them back with toJson.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ApFreeDisplayInfo implements Parcelable {
    @SerializedName("display_date")
    private String mDisplayDate;

    @SerializedName("lp1_not_display")
    private String mLp1NotDisplay;

    @SerializedName("lp2_not_display")
    private String mLp2NotDisplay;

    public static final Creator<ApFreeDisplayInfo> CREATOR =
            new Creator<ApFreeDisplayInfo>() {
        @Override
        public ApFreeDisplayInfo createFromParcel(Parcel in) {
            return new ApFreeDisplayInfo(in);
        }

        @Override
        public ApFreeDisplayInfo[] newArray(int size) {
            return new ApFreeDisplayInfo[size];
        }
    };

    /**
     * Returns an empty instance with all fields null for null or empty input, or when Gson yields
     * null, so the result is never null; malformed JSON is not caught here and its exception
     * reaches the caller.
     */
    public static ApFreeDisplayInfo fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return new ApFreeDisplayInfo();
        }

        GsonBuilder builder = new GsonBuilder();

        Gson gson = builder.create();
        ApFreeDisplayInfo apFreeDisplayInfo = gson.fromJson(jsonString, ApFreeDisplayInfo.class);

        if (apFreeDisplayInfo == null) {
            return new ApFreeDisplayInfo();
        }
        return apFreeDisplayInfo;
    }

    /**
     * Returns null for a null argument; otherwise returns a JSON object keyed by the
     * SerializedName values, and with Gson's default settings the null fields are left out.
     */
    public static String toJson(ApFreeDisplayInfo apFreeDisplayInfo) {
        if (apFreeDisplayInfo == null) {
            return null;
        }

        GsonBuilder builder = new GsonBuilder();

        Gson gson = builder.create();
        return gson.toJson(apFreeDisplayInfo);
    }

    public ApFreeDisplayInfo() {
    }

    /**
     * Must read the three strings in the same order that writeToParcel writes them.
     */
    private ApFreeDisplayInfo(Parcel in) {
        mDisplayDate = in.readString();
        mLp1NotDisplay = in.readString();
        mLp2NotDisplay = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDisplayDate);
        dest.writeString(mLp1NotDisplay);
        dest.writeString(mLp2NotDisplay);
    }

    public String getDisplayDate() {
        return mDisplayDate;
    }

    public String getLp1NotDisplay() {
        return mLp1NotDisplay;
    }

    public String getLp2NotDisplay() {
        return mLp2NotDisplay;
    }

    public void setDisplayDate(String mDisplayDate) {
        this.mDisplayDate = mDisplayDate;
    }

    public void setLp1NotDisplay(String mLp1NotDisplay) {
        this.mLp1NotDisplay = mLp1NotDisplay;
    }

    public void setLp2NotDisplay(String mLp2NotDisplay) {
        this.mLp2NotDisplay = mLp2NotDisplay;
    }

}
