/*
 * Holds a list of update records parsed from JSON, where the "update_data_information" array
 * becomes UpdateData entries, each with an update date as a long and an error code. Both classes
 * implement Parcelable, so the whole list can travel in a Parcel. The outer writeToParcel and the
 * Parcel constructor pass each entry through UpdateData's own Parcelable code. fromJson is the
 * JSON entry point, and the getters and setters read or replace the list afterwards.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class UpdateDataInformationInfo implements Parcelable {
    @SerializedName("update_data_information")
    private ArrayList<UpdateData> mUpdateData;

    /**
     * One record of the list, filled by Gson from "update_date" and "errorcode" or rebuilt from a
     * Parcel.
     */
    public static class UpdateData implements Parcelable {
        @SerializedName("update_date")
        private long mUpdateDate;
        @SerializedName("errorcode")
        private String mErrorCode;
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest,int flags) {
            // The write order, long then string, must match the read order in the Parcel
            // constructor, or the values come back misread.
            dest.writeLong(mUpdateDate);
            dest.writeString(mErrorCode);
        }
        
        public UpdateData(Parcel p) {
            mUpdateDate = p.readLong();
            mErrorCode = p.readString();
        }

        public static final Creator<UpdateData> CREATOR = new Creator<UpdateData>() {
            @Override
            public UpdateData createFromParcel(Parcel p) {
                return new UpdateData(p);
            }

            @Override
            public UpdateData[] newArray(int size) {
                return new UpdateData[size];
            }
        };

        public String getErrorCode() {
            return mErrorCode;
        }

        public long getUpdateDate() {
            return mUpdateDate;
        }

        public void setErrorCode(String errorCode) {
            mErrorCode = errorCode;
        }

        public void setUpdateDate(long updateDate) {
            mUpdateDate = updateDate;
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest,int flags) {
        // writeTypedList writes a count and then each entry through UpdateData.writeToParcel;
        // createTypedArrayList in the constructor reads them back in the same order.
        dest.writeTypedList(mUpdateData);
    }

    public UpdateDataInformationInfo(Parcel p) {
        mUpdateData = p.createTypedArrayList(UpdateData.CREATOR);
    }
    
    public static final Creator<UpdateDataInformationInfo> CREATOR = new Creator<UpdateDataInformationInfo>() {
        @Override
        public UpdateDataInformationInfo createFromParcel(Parcel p) {
            return new UpdateDataInformationInfo(p);
        }

        @Override
        public UpdateDataInformationInfo[] newArray(int size) {
            return new UpdateDataInformationInfo[size];
        }
    };

    public static UpdateDataInformationInfo fromJson(final String text) {
        if (TextUtils.isEmpty(text)) {
            // Null or empty text gives null rather than an object with an empty list.
            return null;
        }
        // Gson fills the fields by their @SerializedName keys, and malformed JSON throws out of
        // this method because nothing here catches it.
        return new GsonBuilder().create().fromJson(text, UpdateDataInformationInfo.class);
    }

    public void addUpdateData(UpdateData data) {
        // Needs a list to be present: if the parsed JSON had no "update_data_information" key, the
        // field stays null.
        mUpdateData.add(data);
    }

    public UpdateData getUpdateData(int position) {
        return mUpdateData.get(position);
    }

    public ArrayList<UpdateData> getUpdateDataList() {
        return mUpdateData;
    }

    public void setUpdateDataList(ArrayList<UpdateData> updateData) {
        mUpdateData = updateData;
    }
}
