/*
 * Holds a d POINT total as two strings, an amount and its reference date, created directly, by
 * Gson or from a Parcel. Equality and hashing use only the date. Two instances with the same date
 * but amounts "100" and "200" are equal and share a hash code.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * dポイント合計額クラス
 */
public class TotalDpoint implements Parcelable {
    @SerializedName("total_dpoint_value")
    private String mTotalDpointValue;

    @SerializedName("total_dpoint_date")
    private String mTotalDpointDate;

    /**
     * コンストラクタ.
     * @param totalDpointDate   dポイント残高基準日
     * @param totalDpointValue  dポイント残高
     */
    public TotalDpoint(String totalDpointDate, String totalDpointValue) {
        // Takes the date first and the value second, the reverse of the parcel order. Callers must
        // pass the arguments in this order.
        this.mTotalDpointDate = totalDpointDate;
        this.mTotalDpointValue = totalDpointValue;
    }

    /**
     * コンストラクタ.
     * @param parcel parcel
     */
    public TotalDpoint(Parcel parcel) {
        // The value is read before the date, matching writeToParcel.
        mTotalDpointValue = parcel.readString();
        mTotalDpointDate = parcel.readString();
    }

    /**
     * mTotalDpointValue を取得する.
     * @return mTotalDpointValue
     */
    public String getTotalDpointValue() {
        return mTotalDpointValue;
    }

    /**
     * mTotalDpointDate を取得する.
     * @return mTotalDpointDate
     */
    public String getTotalDpointDate() {
        return mTotalDpointDate;
    }

    /**
     * mTotalDpointValue を設定する.
     * @param totalDpointValue totalDpointValue
     */
    public void setTotalDpointValue(String totalDpointValue) {
        this.mTotalDpointValue = totalDpointValue;
    }

    /**
     * mTotalDpointDate を設定する.
     * @param totalDpointDate totalDpointDate
     */
    public void setTotalDpointDate(String totalDpointDate) {
        this.mTotalDpointDate = totalDpointDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTotalDpointValue);
        dest.writeString(mTotalDpointDate);
    }

    public static final Creator<TotalDpoint> CREATOR = new Creator<TotalDpoint>() {
        @Override
        public TotalDpoint createFromParcel(Parcel in) {
            return new TotalDpoint(in);
        }

        @Override
        public TotalDpoint[] newArray(int size) {
            return new TotalDpoint[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TotalDpoint that = (TotalDpoint) obj;

        // Compares dates only and ignores the amount. equals is called on this object's
        // mTotalDpointDate, so a null date throws NullPointerException.
        return mTotalDpointDate.equals(that.mTotalDpointDate);
    }

    @Override
    public int hashCode() {
        // Hashes the date only, consistent with equals. A null date makes this throw
        // NullPointerException.
        return mTotalDpointDate.hashCode();
    }
}
