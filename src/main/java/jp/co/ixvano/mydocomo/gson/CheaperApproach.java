/*
 * Holds a saved month string and a nested pair of amount strings, which are read and written as
 * JSON through Gson and passed between components as a Parcelable. Values stay as raw strings, and
 * the getters convert them on demand, returning null for empty or unparsable text instead of
 * throwing. fromJson returns an empty instance rather than null, while toJson returns null for a
 * null argument.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CheaperApproach implements Parcelable{

    /**
     * A four-digit year followed by a two-digit month. Parsing it gives the first day of that
     * month at midnight in the default time zone.
     */
    public static final String CHEAPER_APPROACH_SAVE_DATE_PATTERN = "yyyyMM";

    /**
     * Two amounts kept as the JSON strings found under "n_amount" and "n_1_amount".
     */
    public static class CheaperApproachTotalAmountInfo implements Parcelable {

        @SerializedName("n_amount")
        public String mNAmount;
        @SerializedName("n_1_amount")
        public String mN1Amount;

        public static final Parcelable.Creator<CheaperApproachTotalAmountInfo> CREATOR = new Creator<CheaperApproachTotalAmountInfo>() {
            @Override
            public CheaperApproachTotalAmountInfo createFromParcel(Parcel parcel) {
                return new CheaperApproachTotalAmountInfo(parcel);
            }

            @Override
            public CheaperApproachTotalAmountInfo[] newArray(int size) {
                return new CheaperApproachTotalAmountInfo[size];
            }
        };

        /**
         * The read order must match writeToParcel: the n amount first, then the n-1 amount.
         */
        private CheaperApproachTotalAmountInfo(Parcel in) {
            mNAmount = in.readString();
            mN1Amount = in.readString();
        }

        public CheaperApproachTotalAmountInfo(String nAmount, String n1Amount) {
            mNAmount = nAmount;
            mN1Amount = n1Amount;
        }

        // Retrieve
        @Nullable
        public Integer getNAmount() {
            // Example: "1500" gives 1500. Null, "", "1,500" or a number beyond int range give
            // null.
            if (TextUtils.isEmpty(mNAmount)) return null;
            try {
                return Integer.parseInt(mNAmount);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Nullable
        public Integer getN1Amount() {
            if (TextUtils.isEmpty(mN1Amount)) return null;
            try {
                return Integer.parseInt(mN1Amount);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(mNAmount);
            parcel.writeString(mN1Amount);
        }

    }

    public static final Parcelable.Creator<CheaperApproach> CREATOR = new Creator<CheaperApproach>() {
        @Override
        public CheaperApproach createFromParcel(Parcel parcel) {
            return new CheaperApproach(parcel);
        }

        @Override
        public CheaperApproach[] newArray(int size) {
            return new CheaperApproach[size];
        }
    };

    @SerializedName("cheaper_approach_save_date")
    public String mCheaperApproachSaveDate;
    @SerializedName("cheaper_approach_total_amount_info")
    public CheaperApproachTotalAmountInfo mCheaperApproachTotalAmountInfo;

    public CheaperApproach() {
        // for gson
    }

    /**
     * The nested object is read with its own class loader. It comes back null if it was written as
     * null.
     */
    private CheaperApproach(Parcel in) {
        mCheaperApproachSaveDate = in.readString();
        mCheaperApproachTotalAmountInfo = in.readParcelable(CheaperApproachTotalAmountInfo.class.getClassLoader());
    }

    /**
     * Builds a new Gson for each call. With default settings, null fields are left out of the
     * output.
     */
    public static String toJson(CheaperApproach approach) {
        if(null == approach){
            return null;
        } else {
            return new GsonBuilder().create().toJson(approach);
        }
    }

    @NonNull
    public static CheaperApproach fromJson(String jsonValue) {
        if(TextUtils.isEmpty(jsonValue)){
            return new CheaperApproach();
        } else {
            CheaperApproach cheaperApproachData;
            // Gson can return null, for example for the JSON literal null, and that case becomes
            // an empty instance. Malformed JSON is not caught here, so Gson's exception reaches
            // the caller.
            cheaperApproachData = new Gson().fromJson(jsonValue, CheaperApproach.class);
            if (null == cheaperApproachData) {
                cheaperApproachData = new CheaperApproach();
            }
            return cheaperApproachData;
        }
    }

    public void setCheaperApproachSaveDate(String cheaperApproachSaveDate) { mCheaperApproachSaveDate = cheaperApproachSaveDate; }

    public void setCheaperApproachTotalAmountInfo(CheaperApproachTotalAmountInfo cheaperApproachTotalAmountInfo) {
        mCheaperApproachTotalAmountInfo = cheaperApproachTotalAmountInfo;
    }

    // Retrieve
    @Nullable
    public Date getCheaperApproachSaveDate() {
        if (TextUtils.isEmpty(mCheaperApproachSaveDate)) return null;
        // SimpleDateFormat is lenient by default and uses the default locale and time zone. A
        // month of 13 therefore rolls into January of the following year, and text after the six
        // digits is ignored.
        DateFormat format = new SimpleDateFormat(CHEAPER_APPROACH_SAVE_DATE_PATTERN);
        Date parse;
        try {
            parse = format.parse(mCheaperApproachSaveDate);
        } catch (ParseException e) {
            return null;
        }
        return parse;
    }

    @Nullable
    public CheaperApproachTotalAmountInfo getCheaperApproachTotalAmountInfo() { return mCheaperApproachTotalAmountInfo; }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the save date, then the nested object, in the order the Parcel constructor reads
     * them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mCheaperApproachSaveDate);
        parcel.writeParcelable(mCheaperApproachTotalAmountInfo, flags);
    }
}
