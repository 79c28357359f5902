/*
 * Parses a list of campaigns and their last-modified date from JSON through Gson, and carries both
 * the list and each CampaignData entry as Parcelables. writeTypedList writes each entry through
 * its own writeToParcel, and createTypedArrayList rebuilds the entries with CampaignData.CREATOR,
 * so each class must keep its own read order the same as its write order. There is no toJson
 * method and no public no-argument constructor, so instances come from fromJson or from a Parcel.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class CampaignInfo implements Parcelable {

    @SerializedName("lastModifiedDate")
    private String mLastModifiedDate;

    @SerializedName("campaignData")
    private ArrayList<CampaignData> mCampaignData;

    public static final Creator<CampaignInfo> CREATOR =
            new Creator<CampaignInfo>() {
        @Override
        public CampaignInfo createFromParcel(Parcel in) {
            return new CampaignInfo(in);
        }

        @Override
        public CampaignInfo[] newArray(int size) {
            return new CampaignInfo[size];
        }
    };

    /**
     * Returns null both for empty input and when conversion throws JsonSyntaxException, so callers must check for
     * null. Any other exception type is not caught and reaches the caller.
     */
    public static CampaignInfo fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");

        Gson gson = builder.create();

        CampaignInfo campainInfo;
        try {
            campainInfo = gson.fromJson(jsonString, CampaignInfo.class);
        } catch (JsonSyntaxException error) {
            campainInfo = null;
        }

        return campainInfo;
    }


    /**
     * Reads the date and then the list, in the order writeToParcel writes them; a null list
     * written there comes back as null.
     */
    public CampaignInfo(Parcel in) {
        mLastModifiedDate = in.readString();
        mCampaignData = in.createTypedArrayList(CampaignData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Returns the stored list itself, so changes the caller makes to it change this object; it is
     * null when the JSON had no campaignData key.
     */
    public ArrayList<CampaignData> getCampainData() {
        return mCampaignData;
    }

    public String getLastModifiedDate() {
        return mLastModifiedDate;
    }

    public void setCampainData(ArrayList<CampaignData> mCampaignData) {
        this.mCampaignData = mCampaignData;
    }

    public void setLastModifiedDate(String mLastModifiedDate) {
        this.mLastModifiedDate = mLastModifiedDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLastModifiedDate);
        dest.writeTypedList(mCampaignData);
    }

    /**
     * A single campaign entry with five strings and a target list; it has no setters, so its
     * values come only from Gson or from a Parcel.
     */
    public static class CampaignData implements Parcelable {
        @SerializedName("title")
        private String mTitle;

        @SerializedName("campaignId")
        private String mCampaignId;

        @SerializedName("contentsImageUrl")
        private String mContentsImageUrl;

        @SerializedName("contentsSmartphoneUrl")
        private String mContentsSmartphoneUrl;

        @SerializedName("closeDate")
        private String mCloseDate;

        /**
         * Although it is final, Gson fills it by reflection during parsing, and the Parcel
         * constructor assigns it once.
         */
        @SerializedName("target")
        private final ArrayList<String> mTargetList;

        public static final Creator<CampaignData> CREATOR =
                new Creator<CampaignData>() {
            @Override
            public CampaignData createFromParcel(Parcel in) {
                return new CampaignData(in);
            }

            @Override
            public CampaignData[] newArray(int size) {
                return new CampaignData[size];
            }
        };

        /**
         * Reads the five strings and then the list, in the order writeToParcel writes them;
         * changing only one side shifts every later field.
         */
        public CampaignData(Parcel in) {
            mTitle = in.readString();
            mCampaignId = in.readString();
            mContentsImageUrl = in.readString();
            mContentsSmartphoneUrl = in.readString();
            mCloseDate = in.readString();
            mTargetList = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getCampaignId() {
            return mCampaignId;
        }

        public String getCloseDate() {
            return mCloseDate;
        }

        public String getContentsImageUrl() {
            return mContentsImageUrl;
        }

        public String getContentsSmartphoneUrl() {
            return mContentsSmartphoneUrl;
        }

        public ArrayList<String> getTargetList() {
            // Never returns null: when the list is missing, each call returns a new empty list, so
            // items added to that list are not kept on this object.
            return mTargetList == null ? new ArrayList<String>() : mTargetList;
        }

        public String getTitle() {
            return mTitle;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mTitle);
            dest.writeString(mCampaignId);
            dest.writeString(mContentsImageUrl);
            dest.writeString(mContentsSmartphoneUrl);
            dest.writeString(mCloseDate);
            dest.writeStringList(mTargetList);
        }
    }
}
