/*
 * Holds one month's billing data, which is parsed from JSON by Gson and passed between Android
 * components as a Parcelable. fromJson maps the JSON keys named in @SerializedName onto MonthData
 * and its nested types. Data holds fee titles and amounts as strings, and Detail and FeeDetail
 * hold lists of Element key/value/extra rows. UseYearMonthInfo holds one division code, and
 * OthersData wraps a FeeDetail list. The target month mDate is transient, so Gson never fills it;
 * it stays 0 until setDate is called, and getDate and getMonthString read it. Each type writes its
 * fields to a Parcel in a fixed order, and its Parcel constructor reads them back in that same
 * order.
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月のデータ取得
 */
public class MonthData implements Parcelable {

    /**
     * Android uses this creator to rebuild a MonthData from a Parcel. Because the anonymous class
     * is nested in MonthData, it can call the private Parcel constructor.
     */
    public static final Parcelable.Creator<MonthData> CREATOR = new Parcelable.Creator<MonthData>() {
        @Override
        public MonthData createFromParcel(Parcel in) {
            return new MonthData(in);
        }

        @Override
        public MonthData[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new MonthData[size];
        }
    };

    /**
     * 料金確定区分の確定値.
     */
    private static final transient String USE_CONFIRM_DIV_CONFIRM = "1";
    /**
     * 料金確定区分の確定値.
     */
    private static final transient String USE_CONFIRM_DIV_CONFIRM_CARRY = "4";
    /**
     * 料金確定区分の確定値.
     */
    private static final transient String USE_CONFIRM_DIV_CONFIRM_CLAIM = "3";

    /**
     * 対象月.
     */
    private transient long mDate;

    /**
     * データ.
     */
    @SerializedName("data")
    private Data mData;

    /**
     * 詳細.
     */
    @SerializedName("detail")
    private Detail mDetail;

    /**
     * 対象月情報.
     */
    @SerializedName("use_year_month_info")
    private UseYearMonthInfo mUseYearMonthInfo;

    /**
     * その他のデータ.
     */
    @SerializedName("others_data")
    private OthersData mOthersData;

    /**
     * Reads fields in exactly the order writeToParcel writes them: first the long month, then the
     * four nested objects. If a field is added, removed or reordered here without the same change
     * in writeToParcel, every later read lands on the wrong bytes.
     */
    private MonthData(Parcel in) {
        // mDate travels through the Parcel even though Gson skips it, so a month set with setDate
        // survives a parcel round trip.
        mDate = in.readLong();
        // Each nested object is read with its own class's loader so that the Parcel can
        // instantiate it. A field that was written as null comes back as null.
        mData = in.readParcelable(Data.class.getClassLoader());
        mDetail = in.readParcelable(Detail.class.getClassLoader());
        mUseYearMonthInfo = in.readParcelable(UseYearMonthInfo.class.getClassLoader());
        mOthersData = in.readParcelable(OthersData.class.getClassLoader());
    }

    /**
     * 月のデータを取得.
     * @param json 取得データ
     * @return 月のデータ
     */
    public static MonthData fromJson(String json) {

        // Null or empty input returns null without calling Gson, so callers must check the result
        // for null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        // A new builder and a new Gson instance are made on every call; nothing is cached between
        // calls.
        GsonBuilder builder = new GsonBuilder();
        // Excluding only transient fields replaces Gson's default exclusion of static and
        // transient fields. The USE_CONFIRM_DIV constants stay out of the mapping because they are
        // marked transient, and mDate is skipped for the same reason.
        builder.excludeFieldsWithModifiers(Modifier.TRANSIENT);

        // Gson fills fields by their @SerializedName keys. JSON keys with no matching field are
        // ignored, and keys missing from the JSON leave their fields null. Malformed JSON makes
        // Gson throw an exception rather than return null.
        return builder.create().fromJson(json, MonthData.class);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    /**
     * データ.
     *
     * @return データ
     */
    public Data getData() {
        // Returns the object Gson or the Parcel constructor created, not a copy. It is null when
        // the JSON had no data key.
        return mData;
    }

    /**
     * 対象月を取得.
     *
     * @return 対象月
     */
    public Date getDate() {
        // The value returned by getInstance is not kept; the Calendar comes from the static
        // calendarFromMillis call on mDate.
        NotificationHelper.getInstance();
        Calendar calendar = NotificationHelper.calendarFromMillis(mDate);
        // If setDate was never called, mDate is 0, and the Date is built from 0 milliseconds.
        return calendar.getTime();
    }

    /**
     * 詳細.
     *
     * @return 詳細
     */
    public Detail getDetail() {
        // Null when the JSON had no detail key; callers must check before reading its lists.
        return mDetail;
    }

    /**
     * 月の文字列を取得.
     *
     * @return 月の文字列
     */
    public String getMonthString() {
        // This follows the same two-step Calendar lookup as getDate, so both methods agree on
        // which month mDate means.
        NotificationHelper.getInstance();
        Calendar calendar = NotificationHelper.calendarFromMillis(mDate);

        // The pattern M gives the month number without a leading zero. For example, a March date
        // yields "3" and a December date yields "12".
        return DateFormat.format("M", calendar).toString();
    }

    /**
     * その他のデータ.
     *
     * @return その他のデータ
     */
    public OthersData getOthersData() {
        // Returns the shared instance, which is null when others_data was absent from the JSON.
        return mOthersData;
    }

    /**
     * 対象月情報.
     *
     * @return 対象月情報
     */
    public UseYearMonthInfo getUseYearMonthInfo() {
        // Null when use_year_month_info was absent. Its code is separate from Data's
        // fee_total_confirm_div, which isFeeConfirm checks.
        return mUseYearMonthInfo;
    }

    /**
     * 対象月を設定.
     *
     * @param date 対象月
     */
    public void setDate(Date date) {
        // Only the millisecond value is kept, so later changes to the caller's Date do not affect
        // this month. A null date throws NullPointerException.
        mDate = date.getTime();
    }

    /*
     * (非 Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor and must stay
        // identical.
        dest.writeLong(mDate);
        // writeParcelable records a null marker for a null field, so the matching readParcelable
        // returns null instead of failing.
        dest.writeParcelable(mData, flags);
        dest.writeParcelable(mDetail, flags);
        dest.writeParcelable(mUseYearMonthInfo, flags);
        dest.writeParcelable(mOthersData, flags);
    }

    /**
     * 月のデータ.
     */
    public static class Data implements Parcelable {
        /**
         * Rebuilds Data through its public Parcel constructor. The outer MonthData constructor
         * reaches this creator indirectly through readParcelable.
         */
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        /**
         * 年月.
         */
        @SerializedName("date_title")
        private String mDateTitle;

        /**
         * 合計料金.
         */
        @SerializedName("fee_total")
        private String mFeeTotal;

        /**
         * 基本使用料.
         */
        @SerializedName("fee_basic_title")
        private String mFeeBasicTitle;

        /**
         * 基本使用料.
         */
        @SerializedName("fee_basic")
        private String mFeeBasic;

        /**
         * 通話／通信.
         */
        @SerializedName("fee_call_title")
        private String mFeeCallTitle;

        /**
         * 通話／通信.
         */
        @SerializedName("fee_call")
        private String mFeeCall;

        /**
         * パケット.
         */
        @SerializedName("fee_packet_title")
        private String mFeePacketTitle;

        /**
         * パケット.
         */
        @SerializedName("fee_packet")
        private String mFeePacket;

        /**
         * その他.
         */
        @SerializedName("fee_etc_title")
        private String mFeeEtcTitle;

        /**
         * その他.
         */
        @SerializedName("fee_etc")
        private String mFeeEtc;

        /**
         * 消費税.
         */
        @SerializedName("fee_tax_title")
        private String mFeeTaxTitle;

        /**
         * 消費税.
         */
        @SerializedName("fee_tax")
        private String mFeeTax;

        /**
         * 端末代金.
         */
        @SerializedName("fee_terminal_title")
        private String mFeeTerminalTitle;

        /**
         * 端末代金.
         */
        @SerializedName("fee_terminal")
        private String mFeeTerminal;

        /**
         * お支払い.
         */
        @SerializedName("fee_payment_title")
        private String mFeePaymentTitle;

        /**
         * お支払い.
         */
        @SerializedName("fee_payment")
        private String mFeePayment;

        /**
         * 電気使用料金内訳（基本料金）.
         */
        @SerializedName("fee_denki_basic_title")
        private String mFeeDenkiBasicTitle;

        /**
         * 電気使用料金内訳（基本料金）.
         */
        @SerializedName("fee_denki_basic")
        private String mFeeDenkiBasic;

        /**
         * 電気使用料金内訳（電力量料金）.
         */
        @SerializedName("fee_denki_energy_title")
        private String mFeeDenkiEnergyTitle;

        /**
         * 電気使用料金内訳（電力量料金）.
         */
        @SerializedName("fee_denki_energy")
        private String mFeeDenkiEnergy;

        /**
         * 電気使用料金内訳（燃料調整額等）.
         */
        @SerializedName("fee_denki_surcharge_title")
        private String mFeeDenkiSurchargeTitle;

        /**
         * 電気使用料金内訳（燃料調整額等）.
         */
        @SerializedName("fee_denki_surcharge")
        private String mFeeDenkiSurcharge;

        /**
         * 課金について.
         */
        @SerializedName("fee_charge_title")
        private String mFeeChargeTitle;

        /**
         * 課金について.
         */
        @SerializedName("fee_charge")
        private String mFeeCharge;

        /**
         * パケット料金総額.
         */
        @SerializedName("packet")
        private String mPacket;

        /**
         * 料金確定状態.
         */
        @SerializedName("fee_total_confirm_div")
        private String mFeeTotalConfirm;

        /**
         * Holds the raw fee_total_line_number string behind getFeeTotalLineNumber. Like every
         * other Data field, it is kept as a string and not parsed.
         */
        @SerializedName("fee_total_line_number")
        private String mFeeTotalLineNumber;

        /**
         * 電話番号.
         */
        @SerializedName("telephonenumber")
        private String mTelephonenumber;

        /**
         * 回線ID.
         */
        @SerializedName("line_id")
        private String mLineId;

        /**
         * Reads all 29 strings in the order writeToParcel writes them, with the title and value
         * fields of each fee group alternating. Any field added to Data must be read and written
         * at the same position in both methods.
         */
        public Data(Parcel in) {
            mDateTitle = in.readString();
            mFeeTotal = in.readString();
            mFeeBasicTitle = in.readString();
            mFeeBasic = in.readString();
            mFeeCallTitle = in.readString();
            mFeeCall = in.readString();
            mFeePacketTitle = in.readString();
            mFeePacket = in.readString();
            mFeeEtcTitle = in.readString();
            mFeeEtc = in.readString();
            mFeeTaxTitle = in.readString();
            mFeeTax = in.readString();
            mFeeTerminalTitle = in.readString();
            mFeeTerminal = in.readString();
            mFeePaymentTitle = in.readString();
            mFeePayment = in.readString();
            mFeeDenkiBasicTitle = in.readString();
            mFeeDenkiBasic = in.readString();
            mFeeDenkiEnergyTitle = in.readString();
            mFeeDenkiEnergy = in.readString();
            mFeeDenkiSurchargeTitle = in.readString();
            mFeeDenkiSurcharge = in.readString();
            mFeeChargeTitle = in.readString();
            mFeeCharge = in.readString();
            // mPacket and the three fields after it come after the title/value pairs and have no
            // title partner.
            mPacket = in.readString();
            mFeeTotalConfirm = in.readString();
            mFeeTotalLineNumber = in.readString();
            mTelephonenumber = in.readString();
            mLineId = in.readString();
        }

        /*
         * (非 Javadoc)
         *
         * @see android.os.Parcelable#describeContents()
         */
        @Override
        public int describeContents() {
            // Only strings are stored, so there are no special contents to report.
            return 0;
        }

        /**
         * 年月.
         *
         * @return 年月
         */
        public String getDateTitle() {
            return mDateTitle;
        }

        /**
         * 基本使用料.
         *
         * @return 基本使用料
         */
        public String getFeeBasic() {
            // Amounts are returned as the raw strings from the JSON; nothing here parses or
            // formats them as numbers.
            return mFeeBasic;
        }

        /**
         * 基本使用料.
         *
         * @return 基本使用料
         */
        public String getFeeBasicTitle() {
            // Titles are display labels from the JSON and are paired with the value returned by
            // the matching getter without the Title suffix.
            return mFeeBasicTitle;
        }

        /**
         * 通話／通信.
         *
         * @return 通話／通信
         */
        public String getFeeCall() {
            return mFeeCall;
        }

        /**
         * 通話／通信.
         *
         * @return 通話／通信
         */
        public String getFeeCallTitle() {
            return mFeeCallTitle;
        }

        /**
         * 課金について.
         *
         * @return 課金について
         */
        public String getFeeCharge() {
            return mFeeCharge;
        }

        /**
         * 課金について.
         *
         * @return 課金について
         */
        public String getFeeChargeTitle() {
            return mFeeChargeTitle;
        }

        /**
         * 電気使用料金内訳（基本料金）.
         *
         * @return 電気使用料金内訳（基本料金）
         */
        public String getFeeDenkiBasic() {
            return mFeeDenkiBasic;
        }

        /**
         * 電気使用料金内訳（基本料金）.
         *
         * @return 電気使用料金内訳（基本料金）
         */
        public String getFeeDenkiBasicTitle() {
            return mFeeDenkiBasicTitle;
        }

        /**
         * 電気使用料金内訳（電力料金）.
         *
         * @return 電気使用料金内訳（電力料金）
         */
        public String getFeeDenkiEnergy() {
            return mFeeDenkiEnergy;
        }

        /**
         * 電気使用料金内訳（電力料金）.
         *
         * @return 電気使用料金内訳（電力料金）
         */
        public String getFeeDenkiEnergyTitle() {
            return mFeeDenkiEnergyTitle;
        }

        /**
         * 電気使用料金内訳（燃料調整費等）.
         *
         * @return 電気使用料金内訳（燃料調整費等）
         */
        public String getFeeDenkiSurcharge() {
            return mFeeDenkiSurcharge;
        }

        /**
         * 電気使用料金内訳（燃料調整費等）.
         *
         * @return 電気使用料金内訳（燃料調整費等）
         */
        public String getFeeDenkiSurchargeTitle() {
            return mFeeDenkiSurchargeTitle;
        }

        /**
         * その他.
         *
         * @return その他
         */
        public String getFeeEtc() {
            return mFeeEtc;
        }

        /**
         * その他.
         *
         * @return その他
         */
        public String getFeeEtcTitle() {
            return mFeeEtcTitle;
        }

        /**
         * パケット.
         *
         * @return パケット
         */
        public String getFeePacket() {
            return mFeePacket;
        }

        /**
         * パケット.
         *
         * @return パケット
         */
        public String getFeePacketTitle() {
            return mFeePacketTitle;
        }

        /**
         * お支払い.
         *
         * @return お支払い
         */
        public String getFeePayment() {
            return mFeePayment;
        }

        /**
         * お支払い.
         *
         * @return お支払い
         */
        public String getFeePaymentTitle() {
            return mFeePaymentTitle;
        }

        /**
         * 消費税.
         *
         * @return 消費税
         */
        public String getFeeTax() {
            return mFeeTax;
        }

        /**
         * 消費税.
         *
         * @return 消費税
         */
        public String getFeeTaxTitle() {
            return mFeeTaxTitle;
        }

        /**
         * 端末代金.
         *
         * @return 端末代金
         */
        public String getFeeTerminal() {
            return mFeeTerminal;
        }

        /**
         * 端末代金.
         *
         * @return 端末代金
         */
        public String getFeeTerminalTitle() {
            return mFeeTerminalTitle;
        }

        /**
         * 合計料金.
         *
         * @return 合計料金
         */
        public String getFeeTotal() {
            // The total is returned as the raw string; whether it is final is decided separately
            // by isFeeConfirm.
            return mFeeTotal;
        }

        /**
         * 料金確定状態.
         *
         * @return 状態識別
         */
        public String getFeeTotalConfirm() {
            // Returns the raw division code; isFeeConfirm turns it into a true or false answer.
            return mFeeTotalConfirm;
        }

        /**
         * 合計回線数.
         *
         * @return 回線数
         */
        public String getFeeTotalLineNumber() {
            // Returned as a raw string; a caller that needs a count must parse it.
            return mFeeTotalLineNumber;
        }

        /**
         * 回線ID.
         *
         * @return 回線ID
         */
        public String getLineId() {
            // Returned as the raw line_id string. It is null when the key was absent.
            return mLineId;
        }

        /**
         * パケット利用料金合計.
         *
         * @return 料金合計
         */
        public String getPacket() {
            return mPacket;
        }

        /**
         * 電話番号.
         *
         * @return 電話番号
         */
        public String getTelephonenumber() {
            return mTelephonenumber;
        }

        /**
         * 料金確定状態.
         *
         * @return <ul>
         * <li>true: 確定済</li>
         * <li>false: 未確定</li>
         * </ul>
         */
        public boolean isFeeConfirm() {

            // A null or empty code counts as not confirmed.
            if (TextUtils.isEmpty(mFeeTotalConfirm)) {
                return false;
            }

            // Returns true when the code exactly equals one of the outer class's constants "1",
            // "3" or "4". For example, "3" gives true, while "2" or "03" gives false, because the
            // comparison is plain string equality.
            return TextUtils.equals(mFeeTotalConfirm, USE_CONFIRM_DIV_CONFIRM)
                    || TextUtils.equals(mFeeTotalConfirm, USE_CONFIRM_DIV_CONFIRM_CLAIM)
                    || TextUtils.equals(mFeeTotalConfirm, USE_CONFIRM_DIV_CONFIRM_CARRY);
        }

        /*
         * (非 Javadoc)
         *
         * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must mirror the constructor's read order field for field. writeString accepts null,
            // and the matching readString returns null.
            dest.writeString(mDateTitle);
            dest.writeString(mFeeTotal);
            dest.writeString(mFeeBasicTitle);
            dest.writeString(mFeeBasic);
            dest.writeString(mFeeCallTitle);
            dest.writeString(mFeeCall);
            dest.writeString(mFeePacketTitle);
            dest.writeString(mFeePacket);
            dest.writeString(mFeeEtcTitle);
            dest.writeString(mFeeEtc);
            dest.writeString(mFeeTaxTitle);
            dest.writeString(mFeeTax);
            dest.writeString(mFeeTerminalTitle);
            dest.writeString(mFeeTerminal);
            dest.writeString(mFeePaymentTitle);
            dest.writeString(mFeePayment);
            dest.writeString(mFeeDenkiBasicTitle);
            dest.writeString(mFeeDenkiBasic);
            dest.writeString(mFeeDenkiEnergyTitle);
            dest.writeString(mFeeDenkiEnergy);
            dest.writeString(mFeeDenkiSurchargeTitle);
            dest.writeString(mFeeDenkiSurcharge);
            dest.writeString(mFeeChargeTitle);
            dest.writeString(mFeeCharge);
            dest.writeString(mPacket);
            dest.writeString(mFeeTotalConfirm);
            dest.writeString(mFeeTotalLineNumber);
            dest.writeString(mTelephonenumber);
            dest.writeString(mLineId);
        }
    }

    /**
     * 月のデータ.
     */
    public static class Detail implements Parcelable {
        /**
         * Rebuilds Detail from a Parcel through its public constructor.
         */
        public static final Parcelable.Creator<Detail> CREATOR = new Parcelable.Creator<Detail>() {
            @Override
            public Detail createFromParcel(Parcel in) {
                return new Detail(in);
            }

            @Override
            public Detail[] newArray(int size) {
                return new Detail[size];
            }
        };

        /**
         * 基本使用料.
         */
        @SerializedName("fee_basic")
        private List<Element> mFeeBasic;

        /**
         * 通話料・通信料.
         */
        @SerializedName("fee_call")
        private List<Element> mFeeCall;

        /**
         * パケット通信料.
         */
        @SerializedName("fee_packet")
        private List<Element> mFeePacket;

        /**
         * その他.
         */
        @SerializedName("fee_etc")
        private List<Element> mFeeEtc;

        /**
         * 消費税.
         */
        @SerializedName("fee_tax")
        private List<Element> mFeeTax;

        /**
         * 端末代金.
         */
        @SerializedName("fee_terminal")
        private List<Element> mFeeTerminal;

        /**
         * お支払い.
         */
        @SerializedName("fee_payment")
        private List<Element> mFeePayment;

        /**
         * 電気使用料金内訳（基本料金）.
         */
        @SerializedName("fee_denki_basic")
        private List<Element> mFeeDenkiBasic;

        /**
         * 電気使用料金内訳（電力料金）.
         */
        @SerializedName("fee_denki_energy")
        private List<Element> mFeeDenkiEnergy;

        /**
         * 電気使用料金内訳（燃調費等）.
         */
        @SerializedName("fee_denki_surcharge")
        private List<Element> mFeeDenkiSurcharge;

        /**
         * お知らせ.
         */
        @SerializedName("fee_notification")
        private List<Element> mFeeNotification;

        /**
         * 課金について.
         */
        @SerializedName("fee_charge")
        private List<Element> mFeeCharge;

        /**
         * Rebuilds the twelve Element lists in write order. A list written as null comes back
         * null; otherwise each comes back as a new ArrayList whose entries are made by
         * Element.CREATOR.
         */
        public Detail(Parcel in) {
            mFeeBasic = in.createTypedArrayList(Element.CREATOR);
            mFeeCall = in.createTypedArrayList(Element.CREATOR);
            mFeePacket = in.createTypedArrayList(Element.CREATOR);
            mFeeEtc = in.createTypedArrayList(Element.CREATOR);
            mFeeTax = in.createTypedArrayList(Element.CREATOR);
            mFeeTerminal = in.createTypedArrayList(Element.CREATOR);
            mFeePayment = in.createTypedArrayList(Element.CREATOR);
            mFeeDenkiBasic = in.createTypedArrayList(Element.CREATOR);
            mFeeDenkiEnergy = in.createTypedArrayList(Element.CREATOR);
            mFeeDenkiSurcharge = in.createTypedArrayList(Element.CREATOR);
            mFeeNotification = in.createTypedArrayList(Element.CREATOR);
            mFeeCharge = in.createTypedArrayList(Element.CREATOR);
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
         * 基本使用料.
         *
         * @return 基本使用料
         */
        public List<Element> getFeeBasic() {
            // Returns the list held by this object, not a copy, so changes made by the caller show
            // up in later reads and in what writeToParcel writes. It is null when the JSON had no
            // fee_basic key.
            return mFeeBasic;
        }

        /**
         * 通話料・通信料.
         *
         * @return 通話料・通信料
         */
        public List<Element> getFeeCall() {
            return mFeeCall;
        }

        /**
         * 課金について.
         *
         * @return 課金について
         */
        public List<Element> getFeeCharge() {
            return mFeeCharge;
        }

        /**
         * 電気使用料金内訳（基本料金）.
         *
         * @return 電気使用料金内訳（基本料金）
         */
        public List<Element> getFeeDenkiBasic() {
            return mFeeDenkiBasic;
        }

        /**
         * 電気使用料金内訳（電力料金）.
         *
         * @return 電気使用料金内訳（電力料金）
         */
        public List<Element> getFeeDenkiEnergy() {
            return mFeeDenkiEnergy;
        }

        /**
         * 電気使用料金内訳（燃調費等）.
         *
         * @return 電気使用料金内訳（燃調費等）
         */
        public List<Element> getFeeDenkiSurcharge() {
            return mFeeDenkiSurcharge;
        }

        /**
         * その他.
         *
         * @return その他
         */
        public List<Element> getFeeEtc() {
            return mFeeEtc;
        }

        /**
         * お知らせ.
         *
         * @return お知らせ
         */
        public List<Element> getFeeFeeNotification() {
            // Returns the fee_notification list, which is read and written in eleventh place in
            // the parcel order.
            return mFeeNotification;
        }

        /**
         * パケット通信料.
         *
         * @return パケット通信料
         */
        public List<Element> getFeePacket() {
            return mFeePacket;
        }

        /**
         * お支払い.
         *
         * @return お支払い
         */
        public List<Element> getFeePayment() {
            return mFeePayment;
        }

        /**
         * 消費税.
         *
         * @return 消費税
         */
        public List<Element> getFeeTax() {
            return mFeeTax;
        }

        /**
         * 端末代金.
         *
         * @return 端末代金
         */
        public List<Element> getFeeTerminal() {
            return mFeeTerminal;
        }

        /*
         * (非 Javadoc)
         *
         * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes a length and then each Element's fields, in list order. The
            // order of the twelve lists must match the constructor.
            dest.writeTypedList(mFeeBasic);
            dest.writeTypedList(mFeeCall);
            dest.writeTypedList(mFeePacket);
            dest.writeTypedList(mFeeEtc);
            dest.writeTypedList(mFeeTax);
            dest.writeTypedList(mFeeTerminal);
            dest.writeTypedList(mFeePayment);
            dest.writeTypedList(mFeeDenkiBasic);
            dest.writeTypedList(mFeeDenkiEnergy);
            dest.writeTypedList(mFeeDenkiSurcharge);
            dest.writeTypedList(mFeeNotification);
            // fee_charge is last in both write and read order; any new list must be added in the
            // same position in both methods.
            dest.writeTypedList(mFeeCharge);
        }
    }

    /**
     * 月のデータ.
     */
    public static class UseYearMonthInfo implements Parcelable {

        /**
         * Rebuilds UseYearMonthInfo from a Parcel through its public constructor.
         */
        public static final Parcelable.Creator<UseYearMonthInfo> CREATOR = new Parcelable.Creator<UseYearMonthInfo>() {
            @Override
            public UseYearMonthInfo createFromParcel(Parcel in) {
                return new UseYearMonthInfo(in);
            }

            @Override
            public UseYearMonthInfo[] newArray(int size) {
                return new UseYearMonthInfo[size];
            }
        };

        /**
         * 料金確定区分.
         */
        @SerializedName("use_confirm_div")
        private String mUseConfirmDiv;

        /**
         * In Parcel form this type carries only the division code string.
         */
        public UseYearMonthInfo(Parcel in) {
            mUseConfirmDiv = in.readString();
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
         * 料金確定区分.
         *
         * @return 料金確定区分.
         */
        public String getUseConfirmDiv() {
            // Returned raw; nothing in this type compares it with the confirm constants.
            return mUseConfirmDiv;
        }

        /*
         * (非 Javadoc)
         *
         * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This single write is the whole parcel layout, and it must match the one readString
            // in the constructor.
            dest.writeString(mUseConfirmDiv);
        }
    }

    /**
     * その他のデータ.
     */
    public static class OthersData implements Parcelable {
        /**
         * Rebuilds OthersData from a Parcel through its public constructor.
         */
        public static final Parcelable.Creator<OthersData> CREATOR = new Parcelable.Creator<OthersData>() {
            @Override
            public OthersData createFromParcel(Parcel in) {
                return new OthersData(in);
            }

            @Override
            public OthersData[] newArray(int size) {
                return new OthersData[size];
            }
        };

        /**
         * 項目詳細情報.
         */
        @SerializedName("fee_detail")
        private List<FeeDetail> mCategoryDetail;

        public OthersData(Parcel in) {
            // FeeDetail.CREATOR rebuilds each entry, and each entry rebuilds its own Element list,
            // so the nesting is restored one level at a time.
            mCategoryDetail = in.createTypedArrayList(FeeDetail.CREATOR);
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
         * 項目詳細情報.
         *
         * @return 項目詳細情報
         */
        public List<FeeDetail> getCategoryDetail() {
            // Returns the shared list, or null when fee_detail was absent from the JSON.
            return mCategoryDetail;
        }

        /*
         * (非 Javadoc)
         *
         * @see android.os.Parcelable#writeToParcel(android.os.Parcel,
         * int)
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writing through writeTypedList hands each FeeDetail to its own writeToParcel, which
            // in turn writes its Element list.
            dest.writeTypedList(mCategoryDetail);
        }
    }

    /**
     * 月のデータ.
     */
    public static class FeeDetail implements Parcelable {
        /**
         * Rebuilds FeeDetail from a Parcel through its public constructor.
         */
        public static final Parcelable.Creator<FeeDetail> CREATOR = new Parcelable.Creator<FeeDetail>() {
            @Override
            public FeeDetail createFromParcel(Parcel in) {
                return new FeeDetail(in);
            }

            @Override
            public FeeDetail[] newArray(int size) {
                return new FeeDetail[size];
            }
        };

        /**
         * カテゴリ識別.
         */
        @SerializedName("category_div")
        private String mCategoryDiv;

        /**
         * カテゴリ名.
         */
        @SerializedName("category_title")
        private String mCategoryTitle;

        /**
         * 合計料金.
         */
        @SerializedName("category_total")
        private String mCategoryTotal;

        /**
         * 詳細.
         */
        @SerializedName("category_detail")
        private List<Element> mCategoryDetail;

        /**
         * Reads the three strings before the Element list, matching the order in writeToParcel. A
         * null list stays null.
         */
        public FeeDetail(Parcel in) {
            mCategoryDiv = in.readString();
            mCategoryTitle = in.readString();
            mCategoryTotal = in.readString();
            mCategoryDetail = in.createTypedArrayList(Element.CREATOR);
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
         * 詳細.
         *
         * @return 詳細
         */
        public List<Element> getCategoryDetail() {
            // Returns the live list. Callers walking it must handle null when category_detail was
            // absent.
            return mCategoryDetail;
        }

        /**
         * カテゴリ識別.
         *
         * @return カテゴリ識別
         */
        public String getCategoryDiv() {
            return mCategoryDiv;
        }

        /**
         * カテゴリ名.
         *
         * @return カテゴリ名
         */
        public String getCategoryTitle() {
            return mCategoryTitle;
        }

        /**
         * 合計料金.
         *
         * @return 合計料金
         */
        public String getCategoryTotal() {
            // The category total is a raw string, and nothing here checks it against the sum of
            // the detail values.
            return mCategoryTotal;
        }

        /*
         * (非 Javadoc)
         *
         * @see android.os.Parcelable#writeToParcel(android.os.Parcel,
         * int)
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must keep the constructor's order: division, title, total, then the list.
            dest.writeString(mCategoryDiv);
            dest.writeString(mCategoryTitle);
            dest.writeString(mCategoryTotal);
            dest.writeTypedList(mCategoryDetail);
        }
    }

    /**
     * エレメント.
     */
    public static class Element implements Parcelable {
        /**
         * Rebuilds Element from a Parcel. Detail, FeeDetail and createTypedArrayList all use this
         * creator.
         */
        public static final Parcelable.Creator<Element> CREATOR = new Parcelable.Creator<Element>() {
            @Override
            public Element createFromParcel(Parcel in) {
                return new Element(in);
            }

            @Override
            public Element[] newArray(int size) {
                return new Element[size];
            }
        };

        /**
         * 料金項目.
         */
        @SerializedName("key")
        private String mKey;

        /**
         * 料金値.
         */
        @SerializedName("value")
        private String mValue;

        /**
         * 料金ラベル.
         */
        @SerializedName("extra")
        private String mExtra;

        /**
         * Reads three strings in the order key, value, extra. Every entry in a Detail or FeeDetail
         * list is stored in this form.
         */
        public Element(Parcel in) {
            mKey = in.readString();
            mValue = in.readString();
            mExtra = in.readString();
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
         * 料金ラベル.
         *
         * @return 料金ラベル
         */
        public String getExtra() {
            // Returns the raw extra string, which is null when the JSON row had no extra key.
            return mExtra;
        }

        /**
         * 項目名.
         *
         * @return 項目名
         */
        public String getKey() {
            return mKey;
        }

        /**
         * 料金値.
         *
         * @return 料金値
         */
        public String getValue() {
            return mValue;
        }

        /*
         * (非 Javadoc)
         *
         * @see android.os.Parcelable#writeToParcel(android.os.Parcel,
         * int)
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of key, value and extra must match the constructor's readString calls.
            dest.writeString(mKey);
            dest.writeString(mValue);
            dest.writeString(mExtra);
        }
    }
}
