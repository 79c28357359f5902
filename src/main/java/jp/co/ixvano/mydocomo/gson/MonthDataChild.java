/*
 * Wraps a list of MonthData parsed from the child_info JSON array, together with a target month
 * that is set through setDate rather than read from JSON. It parses with the same
 * transient-excluding Gson setup as MonthData, and it parcels the month followed by the list,
 * reusing MonthData.CREATOR for each entry.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;

import app.util2.NotificationHelper;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 月のデータ.
 */
public class MonthDataChild implements Parcelable {
    public static final Parcelable.Creator<MonthDataChild> CREATOR = new Parcelable.Creator<MonthDataChild>() {
        @Override
        public MonthDataChild createFromParcel(Parcel in) {
            return new MonthDataChild(in);
        }

        @Override
        public MonthDataChild[] newArray(int size) {
            return new MonthDataChild[size];
        }
    };

    /**
     * 対象月.
     */
    private transient long mDate;

    /**
     * 利用月明細.
     */
    @SerializedName("child_info")
    private ArrayList<MonthData> mMonthDataChildList;

    /**
     * Reads the month and then the list, in the order writeToParcel uses. MonthData.CREATOR
     * rebuilds each entry, so the MonthData parcel layout is nested inside this one.
     */
    private MonthDataChild(Parcel in) {
        mDate = in.readLong();
        mMonthDataChildList = in.createTypedArrayList(MonthData.CREATOR);
    }

    public static MonthDataChild fromJson(String json) {
        // Null or empty JSON returns null without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        GsonBuilder builder = new GsonBuilder();
        // mDate is transient, so it is not read from JSON and stays 0 until setDate is called.
        // Each child MonthData also keeps its own mDate at 0.
        builder.excludeFieldsWithModifiers(Modifier.TRANSIENT);

        return builder.create().fromJson(json, MonthDataChild.class);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 対象月を取得.
     *
     * @return 対象月
     */
    public Date getDate() {
        // The value returned by getInstance is discarded; the Calendar comes from
        // calendarFromMillis on mDate.
        NotificationHelper.getInstance();
        Calendar calendar = NotificationHelper.calendarFromMillis(mDate);
        return calendar.getTime();
    }

    /**
     * 月のデータ.
     *
     * @return 月のデータ
     */
    public ArrayList<MonthData> getMonthDataChildList() {
        return mMonthDataChildList;
    }

    /**
     * 月の文字列を取得.
     *
     * @return 月の文字列
     */
    public String getMonthString() {
        NotificationHelper.getInstance();
        Calendar calendar = NotificationHelper.calendarFromMillis(mDate);

        // For example, a date in July gives "7", with no leading zero.
        return DateFormat.format("M", calendar).toString();
    }

    /**
     * 対象月を設定.
     *
     * @param date 対象月
     */
    public void setDate(Date date) {
        // A null date throws NullPointerException.
        mDate = date.getTime();
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * android.os.Parcelable#writeToParcel(android.os.Parcel,
     * int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mDate);
        // A null list is written with a null marker and read back as null.
        dest.writeTypedList(mMonthDataChildList);
    }
}
