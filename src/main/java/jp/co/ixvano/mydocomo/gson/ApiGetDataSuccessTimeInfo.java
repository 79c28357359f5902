/*
 * Records, as strings, when authentication and data fetching last succeeded, plus four flags that
 * mark a first successful fetch per connection group, and stores them as JSON or passes them as a
 * Parcelable. Within this class, only setIsFirstGetDataSuccessFlag turns a flag on and only
 * resetIsFirstGetDataSuccessFlags turns all four off; neither one touches the time strings.
 * fromJson never returns null, so a missing or unreadable stored value starts over with empty
 * times and all flags false.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import api.ConnectType;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ApiGetDataSuccessTimeInfo implements Parcelable {
    public static final Creator<ApiGetDataSuccessTimeInfo> CREATOR =
            new Creator<ApiGetDataSuccessTimeInfo>() {
        @Override
        public ApiGetDataSuccessTimeInfo createFromParcel(Parcel in) {
            return new ApiGetDataSuccessTimeInfo(in);
        }

        @Override
        public ApiGetDataSuccessTimeInfo[] newArray(int size) {
            return new ApiGetDataSuccessTimeInfo[size];
        }
    };

    @SerializedName("auth_success_time")
    private String mAuthSuccessTime;

    @SerializedName("get_data_success_time")
    private String mGetDataSuccessTime;

    /**
     * Each flag is false on a new instance and stays false when the JSON has no key for it.
     */
    @SerializedName("is_first_get_data_success_home")
    private boolean mIsFirstGetDataSuccessHome;
    @SerializedName("is_first_get_data_success_usage_fee")
    private boolean mIsFirstGetDataSuccessUsageFee;
    @SerializedName("is_first_get_data_success_agreement_content")
    private boolean mIsFirstGetDataSuccessAgreementContent;
    @SerializedName("is_first_get_data_success_advantageous")
    private boolean mIsFirstGetDataSuccessAdvantageous;

    public static boolean getIsFirstGetDataSuccessFlag(Context context,String connectType) {
        return false;
    }

    public boolean getIsFirstGetDataSuccessFlag(String connectType) {
        return false;
    }

    /**
     * Empty or null input, any Exception thrown while parsing, or a null result from Gson each
     * produce a new instance with null times and all four flags false.
     */
    public static ApiGetDataSuccessTimeInfo fromJson(String jsonString) {
        ApiGetDataSuccessTimeInfo apiGetDataSuccessTimeInfo = null;

        if (TextUtils.isEmpty(jsonString)) {
            return new ApiGetDataSuccessTimeInfo();
        }

        GsonBuilder builder = new GsonBuilder();
       Gson gson = builder.create();

        try {
            apiGetDataSuccessTimeInfo = gson.fromJson(jsonString, ApiGetDataSuccessTimeInfo.class);
        } catch (Exception e) {
            // Do nothing
        }

        if (apiGetDataSuccessTimeInfo == null) {
            apiGetDataSuccessTimeInfo = new ApiGetDataSuccessTimeInfo();
        }

        return apiGetDataSuccessTimeInfo;
    }

    /**
     * Returns null for a null argument; the flags are written as JSON booleans, and null time
     * strings are left out under Gson's default settings.
     */
    public static String toJson(ApiGetDataSuccessTimeInfo apiGetDataSuccessTimeInfo) {
        if (apiGetDataSuccessTimeInfo == null) {
            return null;
        }

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        return gson.toJson(apiGetDataSuccessTimeInfo);
    }

    public ApiGetDataSuccessTimeInfo() {
    }

    /**
     * Each flag is stored as one byte, and any nonzero value means true, which matches the 1 or 0
     * that writeToParcel writes; the six reads must stay in the write order.
     */
    private ApiGetDataSuccessTimeInfo(Parcel in) {
        mAuthSuccessTime = in.readString();
        mGetDataSuccessTime = in.readString();
        mIsFirstGetDataSuccessHome = (in.readByte() != 0);
        mIsFirstGetDataSuccessUsageFee = (in.readByte() != 0);
        mIsFirstGetDataSuccessAgreementContent = (in.readByte() != 0);
        mIsFirstGetDataSuccessAdvantageous = (in.readByte() != 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAuthSuccessTime);
        dest.writeString(mGetDataSuccessTime);
        dest.writeByte((byte) (mIsFirstGetDataSuccessHome ? 1 : 0));
        dest.writeByte((byte) (mIsFirstGetDataSuccessUsageFee ? 1 : 0));
        dest.writeByte((byte) (mIsFirstGetDataSuccessAgreementContent ? 1 : 0));
        dest.writeByte((byte) (mIsFirstGetDataSuccessAdvantageous ? 1 : 0));
    }

    public String getAuthSuccessTime() {
        return mAuthSuccessTime;
    }

    public String getGetDataSuccessTime() {
        return mGetDataSuccessTime;
    }

    /**
     *
     * Reset all data of  IsFirstGetDataSuccessFlag
     */
    public void resetIsFirstGetDataSuccessFlags() {

        // Only the flags are cleared; mAuthSuccessTime and mGetDataSuccessTime keep their values.
        mIsFirstGetDataSuccessHome = false;
        mIsFirstGetDataSuccessUsageFee = false;
        mIsFirstGetDataSuccessAgreementContent = false;
        mIsFirstGetDataSuccessAdvantageous = false;
    }

    public void setAuthSuccessTime(String mAuthSuccessTime) {
        this.mAuthSuccessTime = mAuthSuccessTime;
    }

    public void setGetDataSuccessTime(String mGetDataSuccessTime) {
        this.mGetDataSuccessTime = mGetDataSuccessTime;
    }

    /**
     * Set the variable to indicate whether this is the first API data acquisition success for the connecting API.
     * @param connectType API type
     */
    public void setIsFirstGetDataSuccessFlag(ConnectType connectType) {

        // A null connectType throws NullPointerException at this switch, and any type not listed
        // leaves every flag unchanged.
        switch(connectType) {
            case CONNECT_GET_DATA_HOME:
                mIsFirstGetDataSuccessHome = true;
                break;
            // Four connection types share one flag, so a successful CONNECT_GET_DATA_VIEW_BILL_FEE
            // fetch sets the same mIsFirstGetDataSuccessUsageFee flag as
            // CONNECT_GET_DATA_USAGE_FEE.
            case CONNECT_GET_DATA_USAGE_FEE:
            case CONNECT_GET_DATA_CANCEL_AGREEMENT_DEFAULT:
            case CONNECT_GET_DATA_VIEW_BILL_FEE:
            case CONNECT_GET_DATA_CANCEL_AGREEMENT:
                mIsFirstGetDataSuccessUsageFee = true;
                break;
            case CONNECT_GET_DATA_AGREEMENT_CONTENT:
                mIsFirstGetDataSuccessAgreementContent = true;
                break;
            case CONNECT_GET_DATA_ADVANTAGEOUS:
                mIsFirstGetDataSuccessAdvantageous = true;
                break;
        }
    }
}
