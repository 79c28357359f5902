/*
 * Holds a notice parsed from JSON, made of a nested CheckRegularlyInfoData with its texts, button
 * labels and link, together with a displayed id and a redisplay date, and passes it as a
 * Parcelable. fromJson and toJson catch every exception and return null instead, so callers must
 * handle null in both directions. The nested data has only getters, while setDisplayedCid and
 * setRedisplayDate let callers update the two outer fields before saving through toJson.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CheckRegularlyInfo implements Parcelable {

    @SerializedName("check_regularly_info")
    private CheckRegularlyInfoData mCheckRegularlyInfoData;

    @SerializedName("displayed_cid")
    private String mDisplayedCid;

    @SerializedName("redisplay_date")
    private String mRedisplayDate;

    /**
     * Holds the nested notice content; it is null when the JSON has no check_regularly_info key.
     */
    public static class CheckRegularlyInfoData implements Parcelable {

        @SerializedName("news_id")
        private String mNewsId;

        @SerializedName("item_id")
        private String mItemId;

        /**
         * The JSON key "information" fills this field, which getTitle reads, and
         * "attention_detail" fills mAnnotation, which getAnnotation reads. The SerializedName
         * values, not the field names, must match the JSON.
         */
        @SerializedName("information")
        private String mTitle;

        @SerializedName("attention_detail")
        private String mAnnotation;

        @SerializedName("change_button_name")
        private String mChangeButtonName;

        @SerializedName("change_button_url")
        private String mChangeButtonUrl;

        @SerializedName("consent_button_name")
        private String mConsentButtonName;

        @SerializedName("display_flag")
        private String mDisplayFlag;

        public static final Creator<CheckRegularlyInfoData> CREATOR =
                new Creator<CheckRegularlyInfoData>() {
            @Override
            public CheckRegularlyInfoData createFromParcel(Parcel in) {
                return new CheckRegularlyInfoData(in);
            }

            @Override
            public CheckRegularlyInfoData[] newArray(int size) {
                return new CheckRegularlyInfoData[size];
            }
        };

        /**
         * Reads the eight strings in the same order that writeToParcel writes them.
         */
        public CheckRegularlyInfoData(Parcel in) {
            mNewsId = in.readString();
            mItemId = in.readString();
            mTitle = in.readString();
            mAnnotation = in.readString();
            mChangeButtonName = in.readString();
            mChangeButtonUrl = in.readString();
            mConsentButtonName = in.readString();
            mDisplayFlag = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getAnnotation() {
            return mAnnotation;
        }

        public String getChangeButtonName() {
            return mChangeButtonName;
        }

        public String getChangeButtonUrl() {
            return mChangeButtonUrl;
        }

        public String getConsentButtonName() {
            return mConsentButtonName;
        }

        public String getDisplayFlag() {
            return mDisplayFlag;
        }

        public String getItemId() {
            return mItemId;
        }

        public String getNewsId() {
            return mNewsId;
        }

        public String getTitle() {
            return mTitle;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mNewsId);
            dest.writeString(mItemId);
            dest.writeString(mTitle);
            dest.writeString(mAnnotation);
            dest.writeString(mChangeButtonName);
            dest.writeString(mChangeButtonUrl);
            dest.writeString(mConsentButtonName);
            dest.writeString(mDisplayFlag);
        }
    }

    public static final Creator<CheckRegularlyInfo> CREATOR =
            new Creator<CheckRegularlyInfo>() {
        @Override
        public CheckRegularlyInfo createFromParcel(Parcel in) {
            return new CheckRegularlyInfo(in);
        }

        @Override
        public CheckRegularlyInfo[] newArray(int size) {
            return new CheckRegularlyInfo[size];
        }
    };

    /**
     * Returns null for null or empty input and for any exception thrown while parsing, so to the
     * caller a corrupt value looks the same as a missing one.
     */
    public static CheckRegularlyInfo fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        CheckRegularlyInfo checkRegularlyInfo;

        try {
            checkRegularlyInfo = gson.fromJson(jsonString, CheckRegularlyInfo.class);
        } catch (Exception e) {
            checkRegularlyInfo = null;
        }

        return checkRegularlyInfo;
    }

    /**
     * Returns null for a null argument or if Gson throws; otherwise returns JSON keyed by the
     * SerializedName values, which fromJson can read back.
     */
    public static String toJson(CheckRegularlyInfo notificationsInfo) {
        if (notificationsInfo == null) {
            return null;
        }

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        String result;

        try {
            result = gson.toJson(notificationsInfo);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Passes the nested class's loader so that readParcelable can find CheckRegularlyInfoData's
     * CREATOR. The nested object is read first because writeToParcel writes it first, and a null
     * nested object written there reads back as null.
     */
    public CheckRegularlyInfo(Parcel in) {
        mCheckRegularlyInfoData = in.readParcelable(CheckRegularlyInfoData.class.getClassLoader());
        mDisplayedCid = in.readString();
        mRedisplayDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CheckRegularlyInfoData getCheckRegularlyInfoData()  {
        return mCheckRegularlyInfoData;
    }

    public String getDisplayedCid() {
        return mDisplayedCid;
    }

    public String getRedisplayDate() {
        return mRedisplayDate;
    }

    public void setDisplayedCid(String mDisplayedCid) {
        this.mDisplayedCid = mDisplayedCid;
    }

    public void setRedisplayDate(String mRedisplayDate) {
        this.mRedisplayDate = mRedisplayDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the nested fields, which lets the Parcel
        // constructor rebuild it; this write order must match the read order there.
        dest.writeParcelable(mCheckRegularlyInfoData, flags);
        dest.writeString(mDisplayedCid);
        dest.writeString(mRedisplayDate);
    }

}
