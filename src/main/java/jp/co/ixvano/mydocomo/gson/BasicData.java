/*
 * Holds one account's usage, fee, plan and point data parsed from a JSON response, and carries it
 * between Android components as a Parcelable. fromJson builds the object with Gson. The transient
 * plan flags and names stay null until setNewChargePlan, setNewPlan and the name setters run, and
 * several methods read those flags directly or through PlanStatus. Most derived answers choose
 * between the mXi* and mFoma* fields by packet count type, and classify the plan by matching plan
 * or plan-packet codes against MappingTableUtils mapping tables, with built-in code arrays as a
 * fallback. writeToParcel and the Parcel constructor must keep the same field order.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import app.prefs.AppPreferences;

import app.util2.AppUtils;

import app.util2.NotificationHelper;

import app.widget.PlanStatus;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;
import jp.co.ixvano.mydocomo.model.ServiceInfo2;

/**
 * Gson leaves each field at its Java default (null or false) when its JSON key is missing. Any
 * string or list getter here may therefore return null, and the derived methods below check for
 * null or empty before they use a value.
 */
public class BasicData implements Parcelable {

    /**
     * One id/value pair from generalresponseinfo_list. Lookups in this class scan the list for the
     * first entry whose mGeneralId equals a GENERAL_INFO_TYPE_* code and then read mGeneralValue.
     * Both stay strings, so "1" and "01" count as different values.
     */
    public static class GeneralResponseInfo implements Parcelable {
        @SerializedName("generalid")
        public String mGeneralId;
        @SerializedName("generalvalue")
        public String mGeneralValue;

        /**
         * Reads the two strings in the order writeToParcel writes them. Swapping either side would
         * swap id and value after a round trip.
         */
        public GeneralResponseInfo(Parcel in) {
            mGeneralId = in.readString();
            mGeneralValue = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mGeneralId);
            dest.writeString(mGeneralValue);
        }

        /**
         * Outer BasicData(Parcel) passes this creator to Parcel.createTypedArrayList to rebuild
         * the list entries.
         */
        public static final Creator<GeneralResponseInfo> CREATOR = new Creator<GeneralResponseInfo>() {
            @Override
            public GeneralResponseInfo createFromParcel(Parcel in) {
                return new GeneralResponseInfo(in);
            }

            @Override
            public GeneralResponseInfo[] newArray(int size) {
                return new GeneralResponseInfo[size];
            }
        };
    }

    /**
     * Per-line limits from datalimitinfo_list. getUpperLimitedValue(Context, String) picks the
     * entry whose mUseTelNo equals the formatted phone number and returns its mCurrentMonthLimit.
     * isParentalControlData only checks whether the list has entries. This class never reads
     * mContractNo or mNextMonthLimit.
     */
    public static class DataLimitInfo implements Parcelable {
        @SerializedName("contractno")
        public String mContractNo;
        @SerializedName("usetelno")
        public String mUseTelNo;
        @SerializedName("currentmonthlimit")
        public String mCurrentMonthLimit;
        @SerializedName("nextmonthlimit")
        public String mNextMonthLimit;

        /**
         * Four reads, in the same order as writeToParcel below.
         */
        public DataLimitInfo(Parcel in) {
            mContractNo = in.readString();
            mUseTelNo = in.readString();
            mCurrentMonthLimit = in.readString();
            mNextMonthLimit = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mContractNo);
            dest.writeString(mUseTelNo);
            dest.writeString(mCurrentMonthLimit);
            dest.writeString(mNextMonthLimit);
        }

        /**
         * Outer BasicData(Parcel) uses this creator for mDataLimitInfoList.
         */
        public static final Creator<DataLimitInfo> CREATOR = new Creator<DataLimitInfo>() {
            @Override
            public DataLimitInfo createFromParcel(Parcel in) {
                return new DataLimitInfo(in);
            }

            @Override
            public DataLimitInfo[] newArray(int size) {
                return new DataLimitInfo[size];
            }
        };
    }

    @SerializedName("nickname")
    private String mNickname;

    /**
     * Gson parses this primitive boolean through the BooleanTypeAdapter registered in fromJson. A
     * missing key leaves false.
     */
    @SerializedName("no_data_user_flg")
    private boolean mNoDataUser;

    /**
     * isV2Data accepts this title only when it parses as an integer from 1 to 12.
     */
    @SerializedName("thismonth_title")
    private String mThisMonthTitle;

    @SerializedName("thismonth_subtitle")
    private String mThisMonthSubTitle;

    @SerializedName("thismonth_fee")
    private String mThisMonthFee;

    /**
     * isXi, is5GAndAhamo, isAhamo and isFOMA compare this value exactly, case included, with the
     * PACKET_COUNT_TYPE_* constants. Any other value, null included, makes all four false and
     * sends the usage getters to the mFoma* fields.
     */
    @SerializedName("packet_count_type")
    private String mPacketCountType;

    @SerializedName("foma_traffic_total")
    private String mFomaTrafficTotal;

    @SerializedName("foma_traffic_total_gb")
    private String mFomaTrafficTotalGb;

    @SerializedName("foma_traffic_before_gb")
    private String mFomaTrafficBeforeGb;

    @SerializedName("foma_traffic_before")
    private String mFomaTrafficBefore;

    @SerializedName("xi_traffic_total_gb")
    private String mXiTrafficTotalGb;

    @SerializedName("xi_traffic_before_gb")
    private String mXiTrafficBeforeGb;

    /**
     * getTrafficSumDataGb returns this as-is for new plans. hasShareDatabyGB requires it to be
     * non-empty and not "-". setNewPlan treats any non-null value here, "-" included, as enough to
     * mark a new plan when the plan value is not a five-character code.
     */
    @SerializedName("traffic_sum_gb")
    private String mTrafficSumGb;

    @SerializedName("foma_traffic_remaining_gb")
    private String mFomaTrafficRemainingGb;

    @SerializedName("foma_traffic_remaining")
    private String mFomaTrafficRemaining;

    @SerializedName("xi_traffic_remaining_gb")
    private String mXiTrafficRemainingGb;

    @SerializedName("xi_traffic_remaining")
    private String mXiTrafficRemaining;

    @SerializedName("packet_count_total_gb")
    private String mPacketCountTotalGb;

    @SerializedName("packet_count_total")
    private String mPacketCountTotal;

    @SerializedName("packet_index_today")
    private String mPacketIndexToday;

    @SerializedName("packet_count_today_gb")
    private String mPacketCountTodayGb;

    @SerializedName("packet_count_today")
    private String mPacketCountToday;

    @SerializedName("packet_index_yesterday")
    private String mPacketIndexYesterday;

    @SerializedName("packet_count_yesterday_gb")
    private String mPacketCountYesterdayGb;

    @SerializedName("packet_count_yesterday")
    private String mPacketCountYesterday;

    @SerializedName("packet_index_twodaysago")
    private String mPacketIndexTwoDaysAgo;

    @SerializedName("packet_count_twodaysago_gb")
    private String mPacketCountTwoDaysAgoGb;

    @SerializedName("packet_count_twodaysago")
    private String mPacketCountTwoDaysAgo;

    /**
     * The *Gb packet-pack values are read through getters that may replace them with the first
     * past-traffic GB value. See isGetCurrentMonthDataByGb.
     */
    @SerializedName("foma_traffic_packet_pack")
    private String mFomaTrafficPacketPack;

    @SerializedName("foma_traffic_packet_pack_gb")
    private String mFomaTrafficPacketPackGb;

    @SerializedName("xi_traffic_packet_pack")
    private String mXiTrafficPacketPack;

    @SerializedName("xi_traffic_packet_pack_gb")
    private String mXiTrafficPacketPackGb;

    /**
     * Plan code or plan name. setNewChargePlan and setNewPlan branch on whether it is exactly five
     * ASCII letters or digits, and getAccountPlanStepDataList compares it with step-list charge
     * plan codes.
     */
    @SerializedName("plan")
    private String mPlan;

    /**
     * The is* plan checks match this against group code lists, and it is the key for
     * MappingTableUtils.getPacketStepList and for basic-pack step lists.
     */
    @SerializedName("plan_packet")
    private String mPlanPacket;

    @SerializedName("voice_option")
    private String mVoiceOption;

    @SerializedName("dpoint")
    private String mDPoint;

    /**
     * isNotPointClubMember compares this with three fixed codes.
     */
    @SerializedName("pointResultCode")
    private String mPointResultCode;

    @SerializedName("available_dpoint")
    private String mDPointAvailable;

    @SerializedName("expire_available_dpoint_date")
    private String mExpireDPointAvailableDate;

    @SerializedName("expire_available_dpoint_value")
    private String mExpireDPointAvailableValue;

    @SerializedName("limited_dpoint")
    private String mDPointLimited;

    @SerializedName("expire_limited_dpoin_date")
    private String mExpireDPointLimitedDate;

    @SerializedName("expire_limited_dpoin_value")
    private String mExpireDPointLimitedValue;

    @SerializedName("expire_sum_dpoin_date")
    private String mExpireDPointSumDate;

    @SerializedName("expire_sum_dpoin_value")
    private String mExpireDPointSumValue;

    /**
     * May contain thousands separators. hasDocomoPoint removes commas before it parses.
     */
    @SerializedName("point")
    private String mDocomoPoint;

    @SerializedName("expire_point")
    private String mExpireDocomoPoint;

    @SerializedName("expire_point_date")
    private String mExpireDocomoPointDate;

    @SerializedName("stage")
    private String mStage;

    @SerializedName("base_stage")
    private String mBaseStage;

    @SerializedName("minimum_period")
    private String mMinimumPeriod;

    @SerializedName("myshopName")
    private String mMyShopName;

    @SerializedName("myshopCode")
    private String mMyShopCode;

    @SerializedName("responseMyshopCode")
    private String mResponseMyShopCode;

    @SerializedName("dprofileAvailable")
    private String mProfileAvailable;

    @SerializedName("thismonth_free_1")
    private String mThisMonthFree1;

    @SerializedName("thismonth_free_caption_1")
    private String mThisMonthFreeCaption1;

    @SerializedName("thismonth_free_connection_1")
    private String mThisMonthFreeConnection1;

    @SerializedName("thismonth_free_connection_caption_1")
    private String mThisMonthFreeConnectionCaption1;

    @SerializedName("fee_call")
    private String mFeeCall;

    /**
     * getClaimMonth expects this as "yyyy-MM".
     */
    @SerializedName("claim_year_month")
    private String mClaimYearMonth;

    @SerializedName("measure_name")
    private String mMeasureName;

    /**
     * getDiscountAmount returns null for an empty value as well as for a missing one.
     */
    @SerializedName("discount_amount")
    private String mDiscountAmount;

    /**
     * One share-data entry. mShareDataCode is compared with the SHARE_DATA_CODE_* constants, and
     * mShareDataByGB holds a GB figure or "-". getAddStepInfoLimitValue sums codes "02" and "05",
     * getShareDataAddChargesGb sums "03" and "04", and hasShareDatabyGB looks for any entry that
     * has a figure.
     */
    public static class ShareDataCodeDetail implements Parcelable {
        @SerializedName("share_data_code")
        public String mShareDataCode;
        @SerializedName("share_data_bygb")
        public String mShareDataByGB;

        /**
         * Reads back in writeToParcel order: code first, then GB.
         */
        public ShareDataCodeDetail(Parcel in) {
            mShareDataCode = in.readString();
            mShareDataByGB = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mShareDataCode);
            dest.writeString(mShareDataByGB);
        }

        public static final Creator<ShareDataCodeDetail> CREATOR = new Creator<ShareDataCodeDetail>() {
            @Override
            public ShareDataCodeDetail createFromParcel(Parcel in) {
                return new ShareDataCodeDetail(in);
            }

            @Override
            public ShareDataCodeDetail[] newArray(int size) {
                return new ShareDataCodeDetail[size];
            }
        };
    }

    /**
     * Package-private and may be null. Every reader here checks for null before it iterates.
     */
    @SerializedName("share_data_code_detail_code_list")
    ArrayList<ShareDataCodeDetail> mShareDataCodeDetailList;

    /**
     * Per-number traffic for a share group. getOwnData finds the entry whose mGroupDetailNumber
     * equals the given number and formats its mGroupTotalGB. This class never reads mGroupTotalKB.
     */
    public static class GroupTrafficDetail implements Parcelable {
        @SerializedName("group_detail_number")
        public String mGroupDetailNumber;
        @SerializedName("group_detail_total_gb")
        public String mGroupTotalGB;
        @SerializedName("group_detail_total_kb")
        public String mGroupTotalKB;

        /**
         * Three reads, in the order of writeToParcel below.
         */
        public GroupTrafficDetail(Parcel in) {
            mGroupDetailNumber = in.readString();
            mGroupTotalGB = in.readString();
            mGroupTotalKB = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mGroupDetailNumber);
            dest.writeString(mGroupTotalGB);
            dest.writeString(mGroupTotalKB);
        }

        public static final Creator<GroupTrafficDetail> CREATOR = new Creator<GroupTrafficDetail>() {
            @Override
            public GroupTrafficDetail createFromParcel(Parcel in) {
                return new GroupTrafficDetail(in);
            }

            @Override
            public GroupTrafficDetail[] newArray(int size) {
                return new GroupTrafficDetail[size];
            }
        };
    }

    @SerializedName("group_traffic_detail_list")
    ArrayList<GroupTrafficDetail> mGroupTrafficDetailList;

    /**
     * Past usage by month. Code in this class only ever reads index 0 of the list, so the first
     * entry must be the one meant for the current month. getLatestTargetMonthDate parses its
     * mPastDetailMonth as "yyyyMM", and its mPastDetailGB may stand in for the current-month
     * packet-pack GB.
     */
    public static class PastTrafficDetail implements Parcelable {
        @SerializedName("past_detail_month")
        public String mPastDetailMonth;
        @SerializedName("past_detail_gb")
        public String mPastDetailGB;
        @SerializedName("past_detail_kb_packet")
        public String mPastDetailKBPacket;

        /**
         * Three reads, in the order of writeToParcel below.
         */
        public PastTrafficDetail(Parcel in) {
            mPastDetailMonth = in.readString();
            mPastDetailGB = in.readString();
            mPastDetailKBPacket = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPastDetailMonth);
            dest.writeString(mPastDetailGB);
            dest.writeString(mPastDetailKBPacket);
        }

        public static final Creator<PastTrafficDetail> CREATOR = new Creator<PastTrafficDetail>() {
            @Override
            public PastTrafficDetail createFromParcel(Parcel in) {
                return new PastTrafficDetail(in);
            }

            @Override
            public PastTrafficDetail[] newArray(int size) {
                return new PastTrafficDetail[size];
            }
        };
    }

    /**
     * Order matters: only the first element is consulted, by getLatestTargetMonthDate and
     * isGetCurrentMonthDataByGb.
     */
    @SerializedName("past_traffic_detail_list")
    ArrayList<PastTrafficDetail> mPastTrafficDetailList;

    @SerializedName("xi_traffic_total")
    private String mXiTrafficTotal;

    @SerializedName("xi_traffic_before")
    private String mXiTrafficBefore;

    @SerializedName("dcmx_div")
    String mDcmxDiv;

    @SerializedName("dcmx_mini")
    String mDcmxMini;

    /**
     * Read only through getShareContractCode, which can override it with "0". The values "1" and
     * "2" choose between the two branches of getOwnData, the limit lookups, isParentalControlData
     * and the share parent/child checks.
     */
    @SerializedName("share_contract_code")
    String mShareContractCode;

    @SerializedName("datalimitinfo_list")
    ArrayList<DataLimitInfo> mDataLimitInfoList;

    /**
     * Searched by mGeneralId. The first entry with a given id wins, so a later duplicate id is
     * never seen.
     */
    @SerializedName("generalresponseinfo_list")
    ArrayList<GeneralResponseInfo> mGeneralResponseInfoList;

    /**
     * A name/status pair used both as list entries and as the single mHikariServiceInfo and
     * mDenkiServiceInfo objects.
     */
    public static class AgreementServiceInfo implements Parcelable {
        @SerializedName("physicalname")
        public String mPhysicalname;

        @SerializedName("physicalstatus")
        public String mPhysicalstatus;

        /**
         * Two reads, in the order of writeToParcel below.
         */
        public AgreementServiceInfo(Parcel in) {
            mPhysicalname = in.readString();
            mPhysicalstatus = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPhysicalname);
            dest.writeString(mPhysicalstatus);
        }

        public static final Creator<AgreementServiceInfo> CREATOR = new Creator<AgreementServiceInfo>() {
            @Override
            public AgreementServiceInfo createFromParcel(Parcel in) {
                return new AgreementServiceInfo(in);
            }

            @Override
            public AgreementServiceInfo[] newArray(int size) {
                return new AgreementServiceInfo[size];
            }
        };
    }

    @SerializedName("agreement_service_info_list")
    ArrayList<AgreementServiceInfo> mAgreementServiceInfoList;

    /**
     * Parceled through TotalDpoint.CREATOR, so TotalDpoint has to stay Parcelable.
     */
    @SerializedName("daily_total_dpoint_list")
    private ArrayList<TotalDpoint> mDailyTotalDpointList;

    @SerializedName("stage_get_pt")
    private String mStageGetPt;

    @SerializedName("stage_duration_month")
    private String mStageDurationMonth;

    @SerializedName("next_stage")
    private String mNextStage;

    @SerializedName("next_stage_get_pt")
    private String mNextStageGetPt;

    @SerializedName("next_stage_duration_month")
    private String mNextStageDurationMonth;

    @SerializedName("discount_point")
    private String mDiscountPoint;

    /**
     * getNextStageStgStartMonth reads the characters at indexes 5 and 6 of this value as the
     * month.
     */
    @SerializedName("next_stage_stg_start_date")
    private String mNextStageStgStartDate;

    @SerializedName("everyone_discount_amount")
    private String mEveryoneDiscountAmount;

    /**
     * A primitive boolean handled by the registered BooleanTypeAdapter. A missing key leaves
     * false.
     */
    @SerializedName("everyone_discount_multiple_defined")
    private boolean mEveryoneDiscountMultipleDefined;

    @SerializedName("hikari_set_discount_amount")
    private String mHikariSetDiscountAmount;

    @SerializedName("installment_amount")
    private String mInstallmentAmount;

    @SerializedName("installment_left_times")
    private String mInstallmentLeftTimes;

    @SerializedName("select_model_code")
    private String mSelectModelCode;

    @SerializedName("dcard_payment_discount_amount")
    private String mDcardPaymentDiscountAmount;

    @SerializedName("use_parent_div")
    private String mUseParentDiv;

    /**
     * Null until a setNewChargePlan overload runs. writeToParcel does not write it, so a copy
     * rebuilt from a parcel has it null again.
     */
    private transient Boolean mNewChargePlan;
    /**
     * Set by either setNewPlan overload. It is parceled as one byte, so a null value comes back as
     * false after a round trip.
     */
    @SerializedName("new_plan")
    private transient Boolean mNewPlan;

    @SerializedName("packet_plan_name")
    private String mPacketPlanName;

    /**
     * Filled only by setStageName. Unlike the other transient names, it is written to the parcel.
     */
    @SerializedName("stage_name")
    private transient String mStageName;
    /**
     * mChargePlanName and mLongTermMessage are filled only by their setters and are not parceled,
     * so a copy from a parcel has both null.
     */
    private transient String mChargePlanName;
    private transient String mLongTermMessage;

    /**
     * isUsagefeeDaycloseflag is true only for exactly "1".
     */
    @SerializedName("usagefee_daycloseflag")
    private String mUsagefeeDaycloseflag;

    @SerializedName("usagefee_dayclosedate")
    private String mUsagefeeDayclosedate;

    @SerializedName("docomo_pay")
    private String mDocomoPay;

    /**
     * isOptOut is true only for exactly "1".
     */
    @SerializedName("optOutStatus")
    private String mOptOutStatus;

    /**
     * Written with writeParcelable, so this value may be null on both sides of a parcel.
     */
    @SerializedName("hikariServiceInfo")
    private AgreementServiceInfo mHikariServiceInfo;

    @SerializedName("denkiServiceInfo")
    private AgreementServiceInfo mDenkiServiceInfo;

    /**
     * getSpeedDownNoticeMode reacts only to exactly "1".
     */
    @SerializedName("speed_limit_stat")
    private String mSpeedLimitStat;

    /**
     * Values for getOwnData's type argument. 1 returns the limit, and any other value, not only 2,
     * returns the traffic figure.
     */
    public static final int GET_OWNDATA_TYPE_UPPER_LIMIT = 1;// 上限値
    public static final int GET_OWNDATA_TYPE_TRAFFIC_DATA = 2;

    /**
     * Compared with GeneralResponseInfo.mGeneralId. In this class getUpperLimitedValue(Context)
     * and isParentalControlData read 002 as the own-line limit, and isDisasterRecoveryFlag looks
     * for 008 with value "1".
     */
    public static final String GENERAL_INFO_TYPE_001 = "001";
    public static final String GENERAL_INFO_TYPE_002 = "002";// 設定上限値
    public static final String GENERAL_INFO_TYPE_003 = "003";
    public static final String GENERAL_INFO_TYPE_004 = "004";
    public static final String GENERAL_INFO_TYPE_008 = "008";
    public static final String GENERAL_INFO_TYPE_014 = "014";
    public static final String GENERAL_INFO_TYPE_017 = "017";
    public static final String GENERAL_INFO_TYPE_018 = "018";

    /**
     * Kept as strings, so "00" and "0" never match each other.
     */
    public static final String GENERAL_INFO_VALUE_1 = "1";
    public static final String GENERAL_INFO_VALUE_GIGAPLAN_UPPER_LIMIT_STEP_00 = "00";
    public static final String GENERAL_INFO_VALUE_GIGAPLAN_UPPER_LIMIT_STEP_01 = "01";
    public static final String GENERAL_INFO_VALUE_GIGAPLAN_UPPER_LIMIT_STEP_02 = "02";
    public static final String GENERAL_INFO_VALUE_GIGAPLAN_UPPER_LIMIT_STEP_03 = "03";

    /**
     * Compared with ShareDataCodeDetail.mShareDataCode by exact string equality.
     */
    public static final String SHARE_DATA_CODE_PACKET_PACK = "01";
    public static final String SHARE_DATA_CODE_BONUS_PACKET = "02";
    public static final String SHARE_DATA_CODE_ADD_1GB_OPTION = "03";
    public static final String SHARE_DATA_CODE_SPEED_MODE = "04";
    public static final String SHARE_DATA_CODE_REMAINING_DATA_LAST_MONTH = "05";

    /**
     * Exact, case-sensitive values of packet_count_type. Both 5G constants route to the mXi*
     * fields in the usage getters.
     */
    public static final String PACKET_COUNT_TYPE_5G = "5G";
    public static final String PACKET_COUNT_TYPE_5G_AHAMO = "5G_AHAMO";
    public static final String PACKET_COUNT_TYPE_XI = "Xi";
    public static final String PACKET_COUNT_TYPE_FOMA = "FOMA";

    /**
     * Source-retention marker with no elements. It is dropped at compile time and adds no runtime
     * check on the FEE_PLAN_MODE_* strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FEE_PLAN_MODE {
    }

    public static final String FEE_PLAN_MODE_UNLIMITED_USE_1_OLD_XI = "use_1_old_xi";
    public static final String FEE_PLAN_MODE_UNLIMITED_USE_2_OLD_FOMA = "use_2_old_foma";
    public static final String FEE_PLAN_MODE_UNLIMITED_USE_3_UNLIMITED_CAMPAIGN = "use_3_unlimited_campaign";
    public static final String FEE_PLAN_MODE_IKKATSU = "ikkatsu";
    public static final String FEE_PLAN_MODE_STEP = "step";

    /**
     * Built-in fallback for isNewChargePlanGigaLight. It is used only when there is no context, no
     * mapping table, or the table returns null for that list. A table list that exists but is
     * empty makes the check false instead.
     */
    private static final String[] NEW_CHARGE_PLAN_GROUP_CODE_GIGALIGHT = {
            "N1001", "N4003"
    };

    /**
     * Built-in fallback for isNewChargePlanGigaHo, under the same conditions as the array above.
     */
    private static final String[] NEW_CHARGE_PLAN_GROUP_CODE_GIGAHO = {
            "N2001", "N2A01", "N5001"
    };

    /**
     * Built-in fallback for isUltraShare and, through it, for the share parent/child checks.
     */
    private static final String[] GROUP_CODE_ULTRA_SHARE = {
            "G2012", "G2013", "G2014"
    };

    private static final String[] GROUP_CODE_BASIC_SHARE = {
            "G2018"
    };

    /**
     * Built-in fallback for isUltraLL. The entries are matched against the plan packet as whole
     * strings.
     */
    private static final String[] GROUP_CODE_ULTRA_LL = {
            "G2010", "G2011",
            "S5001", "S6001",
    };

    /**
     * Built-in fallback for isBasicPack.
     */
    private static final String[] GROUP_CODE_BASIC_PACK = {
            "S1006", "G2017"
    };

    /**
     * Built-in fallback for isSharePack.
     */
    private static final String[] GROUP_CODE_SHARE_PACK = {
            "G2001", "G2002", "G2003", "G2004", "G2005",
            "G2006", "G2008", "G2009", "S1001", "S1002", "S1004"
    };

    /**
     * Holds only "-". isNewChargePlanUnlimited5gGigaho reads that entry as also matching an empty
     * or null plan packet.
     */
    public static final String[] GROUP_CODE_UNLIMITED_5G_GIGAHO = {
            "-"
    };

    /**
     * Returns null for null or empty input without building a parser. Gson also yields null for
     * the JSON literal null. Malformed JSON is not caught here, so Gson's JsonSyntaxException
     * reaches the caller.
     */
    public static BasicData fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        BooleanTypeAdapter booleanTypeAdapter = new BooleanTypeAdapter();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Transient fields are skipped while parsing. As a result mNewPlan and mStageName are never
        // filled from JSON despite their @SerializedName, and mNewChargePlan, mChargePlanName and
        // mLongTermMessage start as null until a setter runs.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.TRANSIENT);
        // Registered for both the wrapper and the primitive type because Gson looks adapters up by
        // exact type. Without the second registration, mNoDataUser and
        // mEveryoneDiscountMultipleDefined would bypass this adapter.
        gsonBuilder.registerTypeAdapter(Boolean.class, booleanTypeAdapter);
        gsonBuilder.registerTypeAdapter(boolean.class, booleanTypeAdapter);
        // Affects only Date-typed values reached during parsing. The fields declared in this class
        // are strings, booleans, lists and nested objects.
        gsonBuilder.setDateFormat("yyyyMMdd");
        // A new Gson is built on each call, so parses share no state.
        return gsonBuilder.create().fromJson(json, BasicData.class);
    }

    /**
     * Autoboxes the argument, so the flag is non-null after any call.
     */
    public void setNewChargePlan(boolean newChargePlan) {
        mNewChargePlan = newChargePlan;
    }

    public void setNewPlan(boolean isNewPlan) {
        this.mNewPlan = isNewPlan;
    }

    /**
     * Acts only when mPlan is non-empty. An empty or null plan leaves mNewChargePlan as it was,
     * which is null right after fromJson. Example: "AB12C" goes to
     * MappingTableUtils.isNewChargePlan20190601, while "AB-12" or a six-character value sets false
     * without consulting the table.
     */
    public void setNewChargePlan(AppPreferences settings) {
        if (!TextUtils.isEmpty(getPlan())) {
            // With ^ and $ around the class, find() succeeds only when the whole plan is exactly
            // five ASCII letters or digits. The pattern is compiled on every call.
            Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{5}$");
            Matcher matcher = pattern.matcher(getPlan());
            if (matcher.find()) {
                setNewChargePlan(MappingTableUtils.isNewChargePlan20190601(settings, getPlan()));
            } else {
                setNewChargePlan(false);
            }
        }
    }

    /**
     * Decides mNewPlan in three steps when mPlan is non-empty. A five-character code goes to
     * MappingTableUtils.isNewChargePlan. Otherwise a non-null traffic_sum_gb alone, even "-",
     * means true. Otherwise mPlan is treated as a plan name and looked up in the mapping table. An
     * empty plan leaves the flag unchanged.
     */
    public void setNewPlan(AppPreferences settings) {
        if (!TextUtils.isEmpty(getPlan())) {
            Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{5}$");
            Matcher matcher = pattern.matcher(getPlan());
            if (matcher.find()) {
                setNewPlan(MappingTableUtils.isNewChargePlan(settings, getPlan()));
            } else if (getTrafficSumGb() != null) {
                setNewPlan(true);
            } else {
                int CONNECTION_FAILED = MappingTableUtils.NO_VALUE;
                List<String> planNameList = new ArrayList<>();

                // Collects the names of charge plans whose code also appears in the
                // new-charge-plan list. Example: table rows (C1, "Plan A") and (C2, "Plan B") with
                // new list [C2] give ["Plan B"]. No settings, no table, or an empty list on either
                // side leaves the collection empty, so the result is false.
                if (settings != null) {
                    FrcMappingTable mappingTable = MappingTableUtils.parseMappingTable(settings);
                    if (mappingTable != null) {
                        List<FrcMappingTable.MappingChargePlan> mappingChargePlanList = mappingTable.getMappingChargePlanList();
                        List<String> mappingNewChargePlanList = mappingTable.getMappingNewChargePlanList();
                        if (mappingChargePlanList == null || mappingChargePlanList.isEmpty() || mappingNewChargePlanList == null || mappingNewChargePlanList.isEmpty()) {
                        } else {
                            for (FrcMappingTable.MappingChargePlan plan : mappingChargePlanList) {
                                for (String newCharge : mappingNewChargePlanList) {
                                    if (TextUtils.equals(plan.getChargePlanCode(), newCharge)) {
                                        planNameList.add(plan.getChargePlanName());
                                        // This break ends only the inner loop, so each charge plan
                                        // adds its name at most once. The same name from two plans
                                        // can still appear twice, which does not change
                                        // contains().
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // Exact, case-sensitive comparison of the whole plan value with the collected
                // names.
                if (planNameList.contains(getPlan())) {
                    setNewPlan(true);
                } else {
                    setNewPlan(false);
                }
            }
        }
    }

    /**
     * Returns the step data of the first step list whose key matches this account, or null when
     * there is no context, no list or no match. New-charge-plan accounts take lists from
     * MappingTableUtils.getPacketStepList keyed by plan packet and match on the plan code. Other
     * accounts use the table's basic-pack lists and match on the plan packet.
     */
    public List<FrcMappingTable.StepListInfo.MappingStepData> getAccountPlanStepDataList(Context context) {
        if (context == null) {
            return null;
        }
        List<FrcMappingTable.StepListInfo> mappingStepList = null;
        if (PlanStatus.isNewChargePlan(context, this)) {
            mappingStepList = MappingTableUtils.getPacketStepList(context, getPlanPacket());
        } else {
            FrcMappingTable frcMappingTable = MappingTableUtils.getMappingTable(context);
            if (frcMappingTable != null) {
                mappingStepList = frcMappingTable.getMappingBasicPackStepInfoList();
            }
        }

        if (mappingStepList != null && !mappingStepList.isEmpty()) {
            for (FrcMappingTable.StepListInfo stepList : mappingStepList) {
                // PlanStatus.isNewChargePlan is asked again for every entry. It must give the same
                // answer as the call above, or the wrong key would be compared.
                if (PlanStatus.isNewChargePlan(context, this)) {
                    if (TextUtils.equals(stepList.getChargePlanCode(), getPlan())) {
                        return stepList.getMappingStepDataList();
                    }
                } else {
                    if (TextUtils.equals(stepList.getPacketCode(), getPlanPacket())) {
                        return stepList.getMappingStepDataList();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sums, as a float, the GB figures of share entries with codes "02" and "05". Example:
     * "02"→"1.5", "05"→"0.5" and "03"→"2" give 2.0, and the "03" entry is ignored. A missing or
     * empty list gives 0.0.
     */
    public float getAddStepInfoLimitValue() {
        float retValue = 0.0f;
        ArrayList<ShareDataCodeDetail> shareList = getShareDataCodeDetail();
        if (shareList == null || shareList.isEmpty()) {
        } else {
            for (ShareDataCodeDetail shareData : shareList) {
                if (SHARE_DATA_CODE_BONUS_PACKET.equals(shareData.mShareDataCode)
                        || SHARE_DATA_CODE_REMAINING_DATA_LAST_MONTH.equals(shareData.mShareDataCode)) {
                    // "-" is skipped outright. An unparsable figure adds 0 because the broad catch
                    // absorbs both NumberFormatException, as for "1,000", and NullPointerException
                    // for a null figure.
                    if (!"-".equals(shareData.mShareDataByGB)) {
                        float bonusPacket = 0.0f;
                        try {
                            bonusPacket = Float.parseFloat(shareData.mShareDataByGB);
                        } catch (Exception e) {
                        }
                        retValue += bonusPacket;
                    }
                }
            }
        }
        return retValue;
    }

    public ArrayList<AgreementServiceInfo> getAgreementServiceInfoList() {
        return mAgreementServiceInfoList;
    }

    /**
     * A null context gives null before PlanStatus is asked. New plans read the packet-pack GB
     * getters, which may return the first past-traffic GB instead. Other plans read the running
     * totals. The mXi* side serves PACKET_COUNT_TYPE_XI and both 5G types, and the mFoma* side
     * serves anything else, null included.
     */
    public String getAmountUsedDataGb(Context context) {
        if (context == null) {
            return null;
        }
        if (PlanStatus.isNewPlan(context, this)) {
            String amount = null;
            if (isXi() || is5GAndAhamo()) {
                amount = getXiTrafficPacketPackGb(context);
            } else {
                amount = getFomaTrafficPacketPackGb(context);
            }
            return amount;

        } else {
            String amount = null;
            if (isXi() || is5GAndAhamo()) {
                amount = getXiTrafficTotalGb();
            } else {
                amount = getFomaTrafficTotalGb();
            }
            return amount;

        }
    }

    /**
     * Makes the same choice as getAmountUsedDataGb but returns the non-GB fields and never
     * substitutes past-traffic values. The context is not checked for null here and goes straight
     * to PlanStatus.isNewPlan.
     */
    public String getAmountUsedDataKb(Context context) {
        if (PlanStatus.isNewPlan(context, this)) {
            if (isXi() || is5GAndAhamo()) {
                return getXiTrafficPacketPack();
            } else {
                return getFomaTrafficPacketPack();
            }

        } else {
            if (isXi() || is5GAndAhamo()) {
                return getXiTrafficTotal();
            } else {
                return getFomaTrafficTotal();
            }

        }
    }

    public String getBaseStage() {
        return mBaseStage;
    }

    public String getChargePlanName() {
        return mChargePlanName;
    }

    /**
     * Parses mClaimYearMonth as "yyyy-MM". When offset is non-zero it shifts the date through
     * AppUtils.addToDate with Calendar.MONTH, then returns AppUtils.getMonthNumber of the result
     * as a string. An empty value, or one that does not begin with that pattern, gives null.
     */
    public String getClaimMonth(int offset) {
        if (!TextUtils.isEmpty(getClaimYearMonth())) {
            // A new formatter per call, using the default locale and time zone. SimpleDateFormat
            // is lenient by default, so a month such as 13 rolls into the next year instead of
            // failing.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

            try {
                Date date = sdf.parse(getClaimYearMonth());
                if (offset != 0) {
                    date = AppUtils.addToDate(date, Calendar.MONTH, offset);
                }
                return String.valueOf(AppUtils.getMonthNumber(date));
            } catch (ParseException e) {
            }
        }

        return null;
    }

    public String getClaimYearMonth() {
        return mClaimYearMonth;
    }

    /**
     * Finds this account's step through MappingTableUtils.findStepInfo. New-charge-plan accounts
     * pass the getAddStepInfoLimitValue figure, false as the first flag and the caller's
     * currentDate as the second. Other accounts use the table's basic-pack lists with 0.0 and both
     * flags false. A null context, missing table or empty step list gives null.
     */
    public ServiceInfo2 getCurrentStepInfo(Context context, boolean currentDate) {
        if (context == null) {
            return null;
        }
        ServiceInfo2 stepInfoData = null;
        if (PlanStatus.isNewChargePlan(context, this)) {
            float limitValue = getAddStepInfoLimitValue();
            // The table is not read below. It only gates the lookup, so a missing table yields
            // null even when getPacketStepList could answer.
            FrcMappingTable tempMappingTable = MappingTableUtils.getMappingTable(context);

            if (tempMappingTable != null) {
                List<FrcMappingTable.StepListInfo> stepList = MappingTableUtils.getPacketStepList(context, getPlanPacket());
                if (stepList == null || stepList.isEmpty()) {

                } else {
                    stepInfoData = MappingTableUtils.findStepInfo(context, stepList, this, limitValue, false, currentDate);
                }
            }

        } else {
            List<FrcMappingTable.StepListInfo> stepList = null;

            FrcMappingTable frcMappingTable = MappingTableUtils.getMappingTable(context);
            if (frcMappingTable != null) {
                stepList = frcMappingTable.getMappingBasicPackStepInfoList();
            }

            if (stepList == null || stepList.isEmpty()) {

            } else {
                // currentDate is ignored on this path, and the second flag is always false.
                stepInfoData = MappingTableUtils.findStepInfo(context, stepList, this, 0.0f, false, false);
            }
        }
        return stepInfoData;
    }

    public String getDPoint() {
        return mDPoint;
    }

    public String getDPointAvailable() {
        return mDPointAvailable;
    }

    public String getDPointLimited() {
        return mDPointLimited;
    }

    public ArrayList<TotalDpoint> getDailyTotalDpointList() {
        return mDailyTotalDpointList;
    }

    public ArrayList<DataLimitInfo> getDataLimitInfoList() {
        return mDataLimitInfoList;
    }

    public String getDcardPaymentDiscount() {
        return mDcardPaymentDiscountAmount;
    }

    public String getDcmxDiv() {
        return mDcmxDiv;
    }

    public String getDcmxMini() {
        return mDcmxMini;
    }

    public AgreementServiceInfo getDenkiServiceInfo() {
        return mDenkiServiceInfo;
    }

    /**
     * Turns "" into null, so callers need only a null check.
     */
    public String getDiscountAmount() {
        if (TextUtils.isEmpty(mDiscountAmount)) {
            return null;
        } else {
            return mDiscountAmount;
        }
    }

    public String getDiscountPoint() {
        return mDiscountPoint;
    }

    public String getDocomoPay() {
        return mDocomoPay;
    }

    public String getDocomoPoint() {
        return mDocomoPoint;
    }

    public String getEveryoneDiscountAmount() {
        return mEveryoneDiscountAmount;
    }

    public String getExpireDPointAvailableDate() {
        return mExpireDPointAvailableDate;
    }

    public String getExpireDPointAvailableValue() {
        return mExpireDPointAvailableValue;
    }

    public String getExpireDPointLimitedDate() {
        return mExpireDPointLimitedDate;
    }

    public String getExpireDPointLimitedValue() {
        return mExpireDPointLimitedValue;
    }

    public String getExpireDPointSumDate() {
        return mExpireDPointSumDate;
    }

    public String getExpireDPointSumValue() {
        return mExpireDPointSumValue;
    }

    public String getExpireDocomoPoint() {
        return mExpireDocomoPoint;
    }

    public String getExpireDocomoPointDate() {
        return mExpireDocomoPointDate;
    }

    public String getFeeCall() {
        return mFeeCall;
    }

    public String getFomaTrafficBefore() {
        return mFomaTrafficBefore;
    }

    public String getFomaTrafficBeforeGb() {
        return mFomaTrafficBeforeGb;
    }

    public String getFomaTrafficPacketPack() {
        return mFomaTrafficPacketPack;
    }

    /**
     * Prefers the substitute from isGetCurrentMonthDataByGb. When that returns null, including for
     * a null context, it falls back to the parsed field.
     */
    public String getFomaTrafficPacketPackGb(Context context) {
        String currentMonthData = isGetCurrentMonthDataByGb(context);
        if (currentMonthData != null) {
            return currentMonthData;
        } else {
            return mFomaTrafficPacketPackGb;
        }
    }

    public String getFomaTrafficRemaining() {
        return mFomaTrafficRemaining;
    }

    public String getFomaTrafficRemainingGb() {
        return mFomaTrafficRemainingGb;
    }

    public String getFomaTrafficTotal() {
        return mFomaTrafficTotal;
    }

    public String getFomaTrafficTotalGb() {
        return mFomaTrafficTotalGb;
    }

    public ArrayList<GeneralResponseInfo> getGeneralResponseInfoList() {
        return mGeneralResponseInfoList;
    }

    public ArrayList<GroupTrafficDetail> getGroupTrafficDetailList() {
        return mGroupTrafficDetailList;
    }

    public AgreementServiceInfo getHikariServiceInfo() {
        return mHikariServiceInfo;
    }

    public String getHikariSetDiscountAmount() {
        return mHikariSetDiscountAmount;
    }

    public String getInstallmentAmount() {
        return mInstallmentAmount;
    }

    public String getInstallmentLeftTimes() {
        return mInstallmentLeftTimes;
    }

    /**
     * Returns the month of the first past-traffic entry, parsed as "yyyyMM". It returns the
     * current time when the list is empty, the month is null, or the month does not parse.
     */
    public Date getLatestTargetMonthDate(AccountStorage account) {
        ArrayList<BasicData.PastTrafficDetail> pastTrafficList = getPastTrafficDetailList();
        String pastTraffic = "";
        if (pastTrafficList != null && !pastTrafficList.isEmpty()) {
            pastTraffic = pastTrafficList.get(0).mPastDetailMonth;
        }
        NotificationHelper.getInstance();
        Date currentDate = Calendar.getInstance().getTime();
        Date date = currentDate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        try {
            // An empty string throws ParseException and a null throws NullPointerException. The
            // broad catch takes both, leaving date as the current time.
            date = sdf.parse(pastTraffic);
        } catch (Exception e) {
        }
        return date;
    }

    public String getLongTermMessage() {
        return mLongTermMessage;
    }

    public String getMeasureName() {
        return mMeasureName;
    }

    public String getMinimumPeriod() {
        return mMinimumPeriod;
    }

    public String getMyShopCode() {
        return mMyShopCode;
    }

    public String getMyShopName() {
        return mMyShopName;
    }

    public Boolean getNewChargePlan() {
        return mNewChargePlan;
    }

    public Boolean getNewPlan() {
        return mNewPlan;
    }

    public String getNextStage() {
        return mNextStage;
    }

    public String getNextStageDurationMonth() {
        return mNextStageDurationMonth;
    }

    public String getNextStageGetPt() {
        return mNextStageGetPt;
    }

    public String getNextStageStgStartDate() {
        return mNextStageStgStartDate;
    }

    /**
     * Takes the characters at indexes 5 and 6, which are the month digits of a "yyyy-MM-dd" style
     * value; a value with "09" there gives 9. A value that is empty or shorter than seven
     * characters gives 0. Non-digits at those positions make Integer.parseInt throw, and nothing
     * here catches it.
     */
    public int getNextStageStgStartMonth() {
        if (!TextUtils.isEmpty(mNextStageStgStartDate) && mNextStageStgStartDate.length() >= 7) {
            return Integer.parseInt(mNextStageStgStartDate.substring(5, 7));
        } else {
            return 0;
        }
    }

    /**
     * Mirrors getCurrentStepInfo but passes true as the first boolean to findStepInfo and always
     * false as the second, so callers cannot choose the date mode here.
     */
    public ServiceInfo2 getNextStepInfo(Context context) {
        if (context == null) {
            return null;
        }
        ServiceInfo2 stepInfoData = null;
        if (PlanStatus.isNewChargePlan(context, this)) {
            float limitValue = getAddStepInfoLimitValue();
            FrcMappingTable tempMappingTable = MappingTableUtils.getMappingTable(context);

            if (tempMappingTable != null) {
                List<FrcMappingTable.StepListInfo> stepList = MappingTableUtils.getPacketStepList(context, getPlanPacket());
                if (stepList == null || stepList.isEmpty()) {

                } else {
                    // The added limit comes from the same share codes "02" and "05" as in
                    // getCurrentStepInfo.
                    stepInfoData = MappingTableUtils.findStepInfo(context, stepList, this, limitValue, true, false);
                }
            }
        } else {
            List<FrcMappingTable.StepListInfo> stepList = null;

            FrcMappingTable frcMappingTable = MappingTableUtils.getMappingTable(context);
            if (frcMappingTable != null) {
                stepList = frcMappingTable.getMappingBasicPackStepInfoList();
            }

            if (stepList == null || stepList.isEmpty()) {

            } else {
                stepInfoData = MappingTableUtils.findStepInfo(context, stepList, this, 0.0f, true, false);
            }
        }

        return stepInfoData;
    }

    /**
     * 上限値/通信量を取得する
     *
     * @param context Context
     * @param number  電話番号
     * @param type    データ種類
     * @return 上限値/通信量
     */
    public String getOwnData(Context context, String number, int type) {
        // For share code "1", finds the group-traffic entry whose number equals number and keeps
        // that line's limit and formatted GB total. For "2", uses this account's own limit and its
        // mXi* or mFoma* total. Any other code, including the "0" override, leaves both values
        // null. Example: code "1" with a matching number and type 1 returns
        // getUpperLimitedValue(context, number); type 2 returns AppUtils.formatAmount of
        // mGroupTotalGB.
        String upperLimitedValue = null;
        String trafficSumDataGb = null;
        // getShareContractCode may run twice, once per branch test. Each call can consult
        // MappingTableUtils.isSpeedLimitWithSoinfo.
        if ("1".equals(getShareContractCode(context))) {
            if (TextUtils.isEmpty(number)) {
                return null;
            }

            ArrayList<BasicData.GroupTrafficDetail> list = getGroupTrafficDetailList();
            if (list == null || list.size() == 0 || TextUtils.isEmpty(number)) {
            } else {
                for (BasicData.GroupTrafficDetail data : list) {
                    // equals is called on the entry's own number, so each entry needs a non-null
                    // mGroupDetailNumber. The first match wins.
                    if (data.mGroupDetailNumber.equals(number)) {
                        upperLimitedValue = getUpperLimitedValue(context, data.mGroupDetailNumber);
                        trafficSumDataGb = AppUtils.formatAmount(context, data.mGroupTotalGB);
                        break;
                    }
                }
            }
        } else if ("2".equals(getShareContractCode(context))) {
            upperLimitedValue = getUpperLimitedValue(context);
            if (isXi() || is5GAndAhamo()) {
                trafficSumDataGb = getXiTrafficTotalGb();
                trafficSumDataGb = AppUtils.formatAmount(context, trafficSumDataGb);
            } else {
                trafficSumDataGb = getFomaTrafficTotalGb();
                trafficSumDataGb = AppUtils.formatAmount(context, trafficSumDataGb);
            }
        }

        // Both values are computed before type is checked, so the limit lookup runs even when only
        // traffic is asked for.
        if (GET_OWNDATA_TYPE_UPPER_LIMIT == type) {
            return upperLimitedValue;
        } else {
            return trafficSumDataGb;
        }
    }

    public String getPacketCountToday() {
        return mPacketCountToday;
    }

    public String getPacketCountTodayGb() {
        return mPacketCountTodayGb;
    }

    public String getPacketCountTotal() {
        return mPacketCountTotal;
    }

    public String getPacketCountTotalGb() {
        return mPacketCountTotalGb;
    }

    public String getPacketCountTwoDaysAgo() {
        return mPacketCountTwoDaysAgo;
    }

    public String getPacketCountTwoDaysAgoGb() {
        return mPacketCountTwoDaysAgoGb;
    }

    public String getPacketCountType() {
        return mPacketCountType;
    }

    public String getPacketCountYesterday() {
        return mPacketCountYesterday;
    }

    public String getPacketCountYesterdayGb() {
        return mPacketCountYesterdayGb;
    }

    public String getPacketIndexToday() {
        return mPacketIndexToday;
    }

    public String getPacketIndexTwoDaysAgo() {
        return mPacketIndexTwoDaysAgo;
    }

    public String getPacketIndexYesterday() {
        return mPacketIndexYesterday;
    }

    public String getPacketPlanName() {
        return mPacketPlanName;
    }

    public ArrayList<BasicData.PastTrafficDetail> getPastTrafficDetailList() {
        return this.mPastTrafficDetailList;
    }

    public String getPlan() {
        return mPlan;
    }

    public String getPlanPacket() {
        return mPlanPacket;
    }

    public String getPointResultCode() {
        return mPointResultCode;
    }

    /**
     * Returns the discount point. A ten-character value is replaced by a presentation point looked
     * up by this month's packet-pack GB. An empty value gives null, a null context returns the raw
     * value, and any other length returns it unchanged. For ten characters the lookup must
     * succeed, or the result is null.
     */
    public String getPresentationPoint(Context context) {
        String presentationQuery = getDiscountPoint();
        if (TextUtils.isEmpty(presentationQuery)) {
            return null;
        }
        if (context == null) {
            return presentationQuery;
        }
        // Only new plans get a GB figure. For other plans packetPackGb stays null, the guard below
        // fails, and the method returns null.
        if (10 == presentationQuery.length()) {
            String packetPackGb = null;
            if (PlanStatus.isNewPlan(context, this)) {
                if (isXi() || is5GAndAhamo()) {
                    packetPackGb = getXiTrafficPacketPackGb(context);
                } else {
                    packetPackGb = getFomaTrafficPacketPackGb(context);
                }
            }
            // The application context is cast without a check, so it must be the application class
            // named in the cast or a ClassCastException is thrown.
            AppPreferences settings = ((MyDocomoApplication) context.getApplicationContext()).getSettings();
            int CONNECTION_FAILED = MappingTableUtils.NO_VALUE;
            String presentationPoint = null;
            if (settings != null
                    && !TextUtils.isEmpty(presentationQuery) && presentationQuery.length() == 10
                    && !TextUtils.isEmpty(packetPackGb)) {
                FrcMappingTable mappingTable = MappingTableUtils.parseMappingTable(settings);
                if (mappingTable != null) {
                    List<FrcMappingTable.MappingDiscountGuidancePoint> data = mappingTable.getMappingDiscountGuidancePointList();
                    // The label lets both inner loops stop at once. Only the first guidance entry
                    // whose discount point equals the query is examined. If none of its rows
                    // match, the search ends without trying later entries.
                    main:
                    if (data != null && !data.isEmpty()) {
                        // Removes thousands separators, so "1,024.5" parses as 1024.5.
                        packetPackGb = packetPackGb.replace(",", "");
                        for (FrcMappingTable.MappingDiscountGuidancePoint point : data) {
                            if (TextUtils.equals(point.getDiscountPoint(), presentationQuery)) {
                                FrcMappingTable.MappingDiscountGuidancePoint.DiscountGuidancePointData dataInfo = null;
                                List<FrcMappingTable.MappingDiscountGuidancePoint.DiscountGuidancePointData> dataList = point.getDiscountGuidancePointDataList();
                                boolean isDataCheck = false;
                                for (FrcMappingTable.MappingDiscountGuidancePoint.DiscountGuidancePointData tmpDataInfo : dataList) {
                                    float lowerLimit = 0.0f;
                                    float upperLimit = 0.0f;
                                    float result = 0.0f;
                                    float usage = 0.0f;
                                    // A row is skipped when any bound or its point is empty, and
                                    // also when any value, the usage included, fails to parse. An
                                    // unparsable usage therefore skips every row.
                                    if (TextUtils.isEmpty(tmpDataInfo.getDataLowerLimit())
                                            || TextUtils.isEmpty(tmpDataInfo.getDataLowerUpper())
                                            || TextUtils.isEmpty(tmpDataInfo.getPresentationPoint())) {
                                        continue;
                                    } else {
                                        try {
                                            lowerLimit = Float.parseFloat(tmpDataInfo.getDataLowerLimit());
                                            upperLimit = Float.parseFloat(tmpDataInfo.getDataLowerUpper());
                                            result = Float.parseFloat(tmpDataInfo.getPresentationPoint());
                                            usage = Float.parseFloat(packetPackGb);
                                        } catch (NumberFormatException e) {
                                            continue;
                                        }

                                        // Each range excludes its lower bound and includes its
                                        // upper one, except that a lower bound of 0 also includes
                                        // 0. With rows 0–1 → "100" and 1–3 → "200", usage 1.0
                                        // picks "100", usage 1.5 or 3.0 picks "200", and 3.5
                                        // matches nothing, giving null.
                                        if (lowerLimit == 0.0f) {
                                            if (0.0f <= usage
                                                    && usage <= upperLimit) {
                                                isDataCheck = true;
                                                dataInfo = tmpDataInfo;
                                                break;
                                            }
                                        } else {
                                            if (lowerLimit < usage
                                                    && usage <= upperLimit) {
                                                isDataCheck = true;
                                                dataInfo = tmpDataInfo;
                                                break;
                                            }
                                        }
                                    }
                                }
                                // With no match dataInfo is still null, so leaving here keeps the
                                // dereference below from running.
                                if (!isDataCheck) {
                                    break main;
                                }

                                presentationPoint = dataInfo.getPresentationPoint();
                                break main;
                            }
                        }
                    }
                }
            }

            // An empty point from a matched row also becomes null.
            if (TextUtils.isEmpty(presentationPoint)) {
                return null;
            }

            presentationQuery = presentationPoint;
        }
        return presentationQuery;
    }

    public String getProfileAvailable() {
        return mProfileAvailable;
    }

    public String getResponseMyShopCode() {
        return mResponseMyShopCode;
    }

    public String getSelectModelCode() {
        return mSelectModelCode;
    }

    /**
     * Returns "0" whenever MappingTableUtils.isSpeedLimitWithSoinfo says so. That sends every
     * "1"/"2" test in this class down its fallthrough path: getOwnData and both limit lookups give
     * null, and the share parent/child checks give false.
     */
    public String getShareContractCode(Context context) {
        if (MappingTableUtils.isSpeedLimitWithSoinfo(context, this)) {
            return "0";
        }
        return mShareContractCode;
    }

    /**
     * Sums the GB figures of entries with codes "03" and "04". Unlike getAddStepInfoLimitValue, it
     * returns null rather than 0 when nothing usable is found, so callers can tell absence from
     * zero. Example: "03"→"1" and "04"→"2" give 3.0, while only "-" or unparsable figures give
     * null.
     */
    public Float getShareDataAddChargesGb() {
        Float addCharges = null;

        ArrayList<ShareDataCodeDetail> shareDataCodeCodeList = getShareDataCodeDetail();
        if (shareDataCodeCodeList == null || shareDataCodeCodeList.isEmpty()) {
            return addCharges;
        }

        for (ShareDataCodeDetail detailData : shareDataCodeCodeList) {
            if (SHARE_DATA_CODE_ADD_1GB_OPTION.equals(detailData.mShareDataCode)
                    || SHARE_DATA_CODE_SPEED_MODE.equals(detailData.mShareDataCode)) {
                if (detailData.mShareDataByGB != null && !"-".equals(detailData.mShareDataByGB)) {
                    try {
                        float data = Float.parseFloat(detailData.mShareDataByGB);
                        if (addCharges == null) {
                            addCharges = data;
                        } else {
                            addCharges += data;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        return addCharges;
    }

    public ArrayList<ShareDataCodeDetail> getShareDataCodeDetail() {
        return mShareDataCodeDetailList;
    }

    /**
     * The speed-down notice mode the old home and the widget show: -1 for none; 1 (current plans)
     * or 3 (older plans) once the speed limit is reached (speed_limit_stat "1"). Modes 0 and 2
     * (little data left before the limit) are never returned.
     */
    public int getSpeedDownNoticeMode() {
        if (!TextUtils.equals(mSpeedLimitStat, "1")) {
            return -1;
        }
        // A null mNewPlan counts as not new and gives 3.
        return Boolean.TRUE.equals(getNewPlan()) ? 1 : 3;
    }

    public String getSpeedLimitStat() {
        return this.mSpeedLimitStat;
    }

    public String getStage() {
        return mStage;
    }

    public String getStageDurationMonth() {
        return mStageDurationMonth;
    }

    public String getStageGetPt() {
        return mStageGetPt;
    }

    public String getStageName() {
        return mStageName;
    }

    public String getThisMonthFee() {
        return mThisMonthFee;
    }

    public String getThisMonthFree1() {
        return mThisMonthFree1;
    }

    public String getThisMonthFreeCaption1() {
        return mThisMonthFreeCaption1;
    }

    public String getThisMonthFreeConnection1() {
        return mThisMonthFreeConnection1;
    }

    public String getThisMonthFreeConnectionCaption1() {
        return mThisMonthFreeConnectionCaption1;
    }

    public String getThisMonthSubTitle() {
        return mThisMonthSubTitle;
    }

    public String getThisMonthTitle() {
        return mThisMonthTitle;
    }

    /**
     * 通信料残量を取得する
     *
     * @param context Context
     * @return 通信料残量
     */
    public String getTrafficRemainingGb(Context context) {
        String traffic = null;
        // Both branches of the plan check pick the remaining-GB field by packet type: mXi* for
        // PACKET_COUNT_TYPE_XI and the 5G types, mFoma* for anything else.
        if (PlanStatus.isNewPlan(context, this)) {
            if (isXi() || is5GAndAhamo()) {
                traffic = getXiTrafficRemainingGb();
            } else {
                traffic = getFomaTrafficRemainingGb();
            }

        } else {
            if (isXi() || is5GAndAhamo()) {
                traffic = getXiTrafficRemainingGb();
            } else {
                traffic = getFomaTrafficRemainingGb();
            }
        }

        return traffic;
    }

    /**
     * For new plans, returns traffic_sum_gb as given. Otherwise it adds the mXi* total and
     * remaining GB after removing commas and formats the float sum: "1,200.5" and "300" give
     * "1500.5". An empty value on either side, or a parse failure, gives null. The mFoma* fields
     * are never used here.
     */
    public String getTrafficSumDataGb(Context context) {
        String sumValue;
        if (PlanStatus.isNewPlan(context, this)) {
            try {
                sumValue = getTrafficSumGb();
            } catch (Exception e) {
                return null;
            }
        } else {
            String xiTotal = getXiTrafficTotalGb();
            String xiRemaining = getXiTrafficRemainingGb();
            if (TextUtils.isEmpty(xiTotal) || TextUtils.isEmpty(xiRemaining)) {
                return null;
            }
            try {
                sumValue = String.valueOf(Float.parseFloat(xiTotal.replaceAll(",", ""))
                        + Float.parseFloat(xiRemaining.replaceAll(",", "")));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return sumValue;
    }

    public String getTrafficSumGb() {
        return mTrafficSumGb;
    }

    public String getUsagefeeDayclosedate() {
        return mUsagefeeDayclosedate;
    }

    public String getUseParentDiv() {
        return mUseParentDiv;
    }

    /**
     * 通信制限の最大値を取得
     *
     * @param context
     * @return String 上限値
     */
    public String getUpperLimitedValue(Context context) {
        // New-charge-plan accounts get no limit here. For share code "2", the first general entry
        // with id "002" supplies the value. "-", an empty value or no such entry gives null, as
        // does any other share code.
        if (PlanStatus.isNewChargePlan(context, this)) {
            return null;
        }
        String value = null;
        if ("2".equals(getShareContractCode(context))) {
            ArrayList<BasicData.GeneralResponseInfo> list = getGeneralResponseInfoList();
            if (list != null) {
                for (BasicData.GeneralResponseInfo info : list) {
                    if (BasicData.GENERAL_INFO_TYPE_002.equals(info.mGeneralId)) {
                        value = info.mGeneralValue;
                        break;
                    }
                }
                if (TextUtils.isEmpty(value) || "-".equals(value)) {
                    value = null;
                }
            }
        }
        return value;
    }

    /**
     * 通信制限の最大値を取得
     *
     * @param context  Context
     * @param shareNum 所属回線の電話番号
     * @return String 上限値
     */
    public String getUpperLimitedValue(Context context, String shareNum) {
        // An empty number is rejected before PlanStatus is asked.
        if (TextUtils.isEmpty(shareNum)) {
            return null;
        }

        if (PlanStatus.isNewChargePlan(context, this)) {
            return null;
        }

        String value = null;
        // Only share code "1" consults the per-line list. Code "2" accounts get null from this
        // overload and use the one-argument form instead.
        if ("1".equals(getShareContractCode(context))) {
            ArrayList<BasicData.DataLimitInfo> list = getDataLimitInfoList();
            if (list != null) {
                for (BasicData.DataLimitInfo info : list) {
                    // shareNum is passed through AppUtils.formatPhoneNumber before comparison,
                    // so mUseTelNo must be in that formatted form to match. Only the first
                    // matching line's current-month limit is used.
                    if (AppUtils.formatPhoneNumber(null, shareNum).equals(info.mUseTelNo)) {
                        value = info.mCurrentMonthLimit;
                        break;
                    }
                }
                if (TextUtils.isEmpty(value) || "-".equals(value)) {
                    value = null;
                }
            }
        }

        return value;
    }

    public String getVoiceOption() {
        return mVoiceOption;
    }

    public String getXiTrafficBefore() {
        return mXiTrafficBefore;
    }

    public String getXiTrafficBeforeGb() {
        return mXiTrafficBeforeGb;
    }

    public String getXiTrafficPacketPack() {
        return mXiTrafficPacketPack;
    }

    /**
     * Same substitution rule as getFomaTrafficPacketPackGb, applied to the mXi* field.
     */
    public String getXiTrafficPacketPackGb(Context context) {
        String currentMonthData = isGetCurrentMonthDataByGb(context);
        if (currentMonthData != null) {
            return currentMonthData;
        } else {
            return mXiTrafficPacketPackGb;
        }
    }

    public String getXiTrafficRemaining() {
        return mXiTrafficRemaining;
    }

    public String getXiTrafficRemainingGb() {
        return mXiTrafficRemainingGb;
    }

    public String getXiTrafficTotal() {
        return mXiTrafficTotal;
    }

    public String getXiTrafficTotalGb() {
        return mXiTrafficTotalGb;
    }

    /**
     * Removes commas and parses a whole number. "1,234" gives true, "0" or "-5" gives false, and
     * "abc" or a decimal such as "1.5" fails to parse, leaving 0, so it gives false.
     */
    public boolean hasDocomoPoint() {
        if (TextUtils.isEmpty(mDocomoPoint)) {
            return false;
        }
        String point = mDocomoPoint.replace(",", "");
        long value = 0;
        try {
            value = Long.parseLong(point);
        } catch (NumberFormatException e) {
        }

        if (value >= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when traffic_sum_gb holds a real figure and at least one share entry has a GB
     * value that is neither empty nor "-". isGetCurrentMonthDataByGb relies on it to decide
     * whether past traffic stands in for the current month.
     */
    public boolean hasShareDatabyGB() {
        if (TextUtils.isEmpty(getTrafficSumGb()) || TextUtils.equals(getTrafficSumGb(), "-")) {
            return false;
        }
        ArrayList<BasicData.ShareDataCodeDetail> shareList = getShareDataCodeDetail();
        if (shareList != null) {
            for (BasicData.ShareDataCodeDetail data : shareList) {
                if (!TextUtils.isEmpty(data.mShareDataByGB)) {
                    if (!TextUtils.equals(data.mShareDataByGB, "-")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True for either 5G packet type. isAhamo below tests only the second one.
     */
    public boolean is5GAndAhamo() {
        String type = getPacketCountType();
        return !TextUtils.isEmpty(type) && (type.equals(PACKET_COUNT_TYPE_5G) || type.equals(PACKET_COUNT_TYPE_5G_AHAMO));
    }

    public boolean isAhamo() {
        String type = getPacketCountType();
        return !TextUtils.isEmpty(type) && (type.equals(PACKET_COUNT_TYPE_5G_AHAMO));
    }

    /**
     * Uses the mapping table's basic-pack list when the table provides one, otherwise the built-in
     * array. An empty plan packet gives false before either is consulted.
     */
    public boolean isBasicPack(Context context) {
        if (TextUtils.isEmpty(getPlanPacket())) {
            return false;
        }

        int CONNECTION_FAILED = MappingTableUtils.NO_VALUE;
        // No context, no table, or a null list selects the built-in array. A list that exists but
        // is empty gives false rather than falling back.
        FrcMappingTable mappingTable = context == null ? null : MappingTableUtils.getMappingTable(context);
        if (mappingTable == null || mappingTable.getMappingBasicPackGroupCodeList() == null) {
            return Arrays.asList(GROUP_CODE_BASIC_PACK).contains(getPlanPacket());
        } else {
            if (context != null) {
                List<String> packCodeList = null;

                // The table is fetched a second time. If that fetch returns null, the answer is
                // false.
                FrcMappingTable frcMappingTable = MappingTableUtils.getMappingTable(context);
                if (frcMappingTable != null) {
                    packCodeList = frcMappingTable.getMappingBasicPackGroupCodeList();
                }

                if (packCodeList == null || packCodeList.isEmpty()) {
                    return false;
                } else {
                    return packCodeList.contains(getPlanPacket());
                }
            }
            return false;
        }
    }

    /**
     * Same selection rule as isBasicPack, using the basic-share list or GROUP_CODE_BASIC_SHARE.
     */
    public boolean isBasicShare(Context context) {
        if (TextUtils.isEmpty(getPlanPacket())) {
            return false;
        }
        int CONNECTION_FAILED = MappingTableUtils.NO_VALUE;
        FrcMappingTable mappingTable = context == null ? null : MappingTableUtils.getMappingTable(context);
        if (mappingTable == null || mappingTable.getMappingBasicShareGroupCodeList() == null) {
            return Arrays.asList(GROUP_CODE_BASIC_SHARE).contains(getPlanPacket());
        } else {
            if (context != null) {
                List<String> packCodeList = null;

                FrcMappingTable frcMappingTable = MappingTableUtils.getMappingTable(context);
                if (frcMappingTable != null) {
                    packCodeList = frcMappingTable.getMappingBasicShareGroupCodeList();
                }

                if (packCodeList == null || packCodeList.isEmpty()) {
                    return false;
                } else {
                    return packCodeList.contains(getPlanPacket());
                }
            }
            return false;
        }
    }

    /**
     * Basic share with share code "2". The "0" override from getShareContractCode makes this
     * false.
     */
    public boolean isBasicShareChild(Context context) {
        return isBasicShare(context) && TextUtils.equals(getShareContractCode(context), "2");
    }

    /**
     * Basic share with share code "1". The "0" override makes this false as well.
     */
    public boolean isBasicShareParent(Context context) {
        return isBasicShare(context) && TextUtils.equals(getShareContractCode(context), "1");
    }

    /**
     * True when any general entry with id "008" has exactly the value "1". Later entries are still
     * checked when an earlier "008" entry has another value.
     */
    public boolean isDisasterRecoveryFlag() {
        ArrayList<BasicData.GeneralResponseInfo> list = getGeneralResponseInfoList();
        if (list != null && list.size() > 0) {
            for (BasicData.GeneralResponseInfo info : list) {
                if (BasicData.GENERAL_INFO_TYPE_008.equals(info.mGeneralId)) {
                    String value = info.mGeneralValue;
                    if (BasicData.GENERAL_INFO_VALUE_1.equals(value)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isEveryoneDiscountMultipleDefined() {
        return mEveryoneDiscountMultipleDefined;
    }

    public boolean isFOMA() {
        String type = getPacketCountType();
        return !TextUtils.isEmpty(type) && type.equals(PACKET_COUNT_TYPE_FOMA);
    }

    /**
     * PlanStatus must report both a new plan and a new charge plan before the plan packet is
     * compared. Then the same table-or-fallback rule applies, with
     * NEW_CHARGE_PLAN_GROUP_CODE_GIGAHO as the fallback.
     */
    public boolean isNewChargePlanGigaHo(Context context) {
        if (!PlanStatus.isNewPlan(context, this)) {
            return false;
        }

        if (!PlanStatus.isNewChargePlan(context, this)) {
            return false;
        }

        if (TextUtils.isEmpty(getPlanPacket())) {
            return false;
        }

        int CONNECTION_FAILED = MappingTableUtils.NO_VALUE;
        FrcMappingTable mappingTable = context == null ? null : MappingTableUtils.getMappingTable(context);
        if (mappingTable == null || mappingTable.getMappingChargePlanGigahoGroupCodeList() == null) {
            return Arrays.asList(NEW_CHARGE_PLAN_GROUP_CODE_GIGAHO)
                    .contains(getPlanPacket());
        } else {
            if (context != null) {
                List<String> gigahoMappingList = null;

                FrcMappingTable frcMappingTable = MappingTableUtils.getMappingTable(context);
                if (frcMappingTable == null) {
                    return false;
                } else {
                    gigahoMappingList = frcMappingTable.getMappingChargePlanGigahoGroupCodeList();
                }

                if (gigahoMappingList == null || gigahoMappingList.isEmpty()) {
                    return false;
                } else {
                    return gigahoMappingList.contains(getPlanPacket());
                }
            }
            return false;
        }
    }

    /**
     * Same gates and selection as isNewChargePlanGigaHo, using the gigalight list or
     * NEW_CHARGE_PLAN_GROUP_CODE_GIGALIGHT.
     */
    public boolean isNewChargePlanGigaLight(Context context) {
        if (!PlanStatus.isNewPlan(context, this)) {
            return false;
        }

        if (!PlanStatus.isNewChargePlan(context, this)) {
            return false;
        }

        if (TextUtils.isEmpty(getPlanPacket())) {
            return false;
        }

        int CONNECTION_FAILED = MappingTableUtils.NO_VALUE;
        FrcMappingTable mappingTable = context == null ? null : MappingTableUtils.getMappingTable(context);
        if (mappingTable == null || mappingTable.getMappingNewChargePlanGigalightGroupCodeList() == null) {
            return Arrays.asList(NEW_CHARGE_PLAN_GROUP_CODE_GIGALIGHT)
                    .contains(getPlanPacket());
        } else {
            if (context != null) {
                List<String> gigalightMappingList = null;

                FrcMappingTable frcMappingTable = MappingTableUtils.getMappingTable(context);
                if (frcMappingTable == null) {
                    return false;
                } else {
                    gigalightMappingList = frcMappingTable.getMappingNewChargePlanGigalightGroupCodeList();
                }

                if (gigalightMappingList == null || gigalightMappingList.isEmpty()) {
                    return false;
                } else {
                    return gigalightMappingList.contains(getPlanPacket());
                }
            }
            return false;
        }
    }

    /**
     * Unlike the other plan checks, there is no early return for an empty plan packet, because the
     * fallback list counts emptiness as a match.
     */
    public boolean isNewChargePlanUnlimited5gGigaho(Context context) {
        if (!PlanStatus.isNewPlan(context, this)) {
            return false;
        }

        if (!PlanStatus.isNewChargePlan(context, this)) {
            return false;
        }

        int CONNECTION_FAILED = MappingTableUtils.NO_VALUE;
        FrcMappingTable mappingTable = context == null ? null : MappingTableUtils.getMappingTable(context);
        if (mappingTable == null || mappingTable.getMappingUnlimited5gGigahoGroupCodeList() == null) {

            // With the built-in list this returns true only when the plan packet is exactly "-" or
            // empty or null.
            for (String code : Arrays.asList(GROUP_CODE_UNLIMITED_5G_GIGAHO)) {
                if (TextUtils.equals(code, getPlanPacket())) {
                    return true;
                } else if (TextUtils.equals(code, "-")) {
                    // "-" matches a missing plan packet
                    if (TextUtils.isEmpty(getPlanPacket())) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            // When the table has this list, MappingTableUtils.isUnlimited5gGigahoPlan makes the
            // whole decision.
            return MappingTableUtils.isUnlimited5gGigahoPlan(context, this);
        }
    }

    public boolean isNoDataUser() {
        return mNoDataUser;
    }

    /**
     * Compares the code with three fixed result codes. A null code gives false.
     */
    public boolean isNotPointClubMember() {
        String code = getPointResultCode();

        return "10EP".equals(code)
                || "10EZ".equals(code)
                || "10JA".equals(code);
    }

    public boolean isOptOut() {
        return TextUtils.equals(mOptOutStatus, "1");
    }

    /**
     * New-charge-plan accounts give false. Share code "1" gives true when there is any data-limit
     * entry. Share code "2" depends on the "002" general value. Every other code, and code "2"
     * with no general list, gives false.
     */
    public boolean isParentalControlData(Context context) {
        if (PlanStatus.isNewChargePlan(context, this)) {
            return false;
        }

        if ("1".equals(getShareContractCode(context))) {
            ArrayList<BasicData.DataLimitInfo> list = getDataLimitInfoList();
            return (list != null && list.size() > 0);
        } else if ("2".equals(getShareContractCode(context))) {
            ArrayList<BasicData.GeneralResponseInfo> list = getGeneralResponseInfoList();
            if (list != null && list.size() > 0) {
                String value = null;
                for (BasicData.GeneralResponseInfo info : list) {
                    if (BasicData.GENERAL_INFO_TYPE_002.equals(info.mGeneralId)) {
                        value = info.mGeneralValue;
                        break;
                    }
                }
                if (!TextUtils.isEmpty(value)) {
                    // The value is formatted with AppUtils.formatDecimal and compared as text with
                    // the setting_max_N string resource. Equal text gives false, and any other
                    // non-empty value gives true.
                    String formatDecimal_N = AppUtils.formatDecimal(context, value);
                    String setting_max_N = context.getString(R.string.setting_max_N);
                    if (TextUtils.equals(setting_max_N, formatDecimal_N)) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Same selection as isBasicPack. The table path loops with TextUtils.equals instead of calling
     * contains, which gives the same answer for a non-empty plan packet.
     */
    public boolean isSharePack(Context context) {
        if (TextUtils.isEmpty(getPlanPacket())) {
            return false;
        }
        int CONNECTION_FAILED = MappingTableUtils.NO_VALUE;
        FrcMappingTable mappingTable = context == null ? null : MappingTableUtils.getMappingTable(context);
        if (mappingTable == null || mappingTable.getMappingSharePackGroupCodeList() == null) {
            return Arrays.asList(GROUP_CODE_SHARE_PACK).contains(getPlanPacket());
        } else {
            if (context != null) {
                List<String> packCodeList = null;

                FrcMappingTable frcMappingTable = MappingTableUtils.getMappingTable(context);
                if (frcMappingTable != null) {
                    packCodeList = frcMappingTable.getMappingSharePackGroupCodeList();
                }

                if (packCodeList == null || packCodeList.isEmpty()) {
                    return false;
                } else {
                    for (String code : packCodeList) {
                        if (TextUtils.equals(code, getPlanPacket())) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Same table-or-fallback rule, using the ultra LL list or GROUP_CODE_ULTRA_LL.
     */
    public boolean isUltraLL(Context context) {
        if (TextUtils.isEmpty(getPlanPacket())) {
            return false;
        }

        int CONNECTION_FAILED = MappingTableUtils.NO_VALUE;
        FrcMappingTable mappingTable = context == null ? null : MappingTableUtils.getMappingTable(context);
        if (mappingTable == null || mappingTable.getMappingUltraLLGroupCodeList() == null) {
            return Arrays.asList(GROUP_CODE_ULTRA_LL).contains(getPlanPacket());
        } else {
            if (context != null) {
                List<String> ultraLLMappingList = null;

                FrcMappingTable frcMappingTable = MappingTableUtils.getMappingTable(context);
                if (frcMappingTable != null) {
                    ultraLLMappingList = frcMappingTable.getMappingUltraLLGroupCodeList();
                }

                if (ultraLLMappingList == null || ultraLLMappingList.isEmpty()) {
                    return false;
                } else {
                    return ultraLLMappingList.contains(getPlanPacket());
                }
            }
            return false;
        }
    }

    /**
     * Same table-or-fallback rule, using the ultra share list or GROUP_CODE_ULTRA_SHARE.
     */
    public boolean isUltraShare(Context context) {
        if (TextUtils.isEmpty(getPlanPacket())) {
            return false;
        }

        int CONNECTION_FAILED = MappingTableUtils.NO_VALUE;
        FrcMappingTable mappingTable = context == null ? null : MappingTableUtils.getMappingTable(context);
        if (mappingTable == null || mappingTable.getMappingUltraShareGroupCodeList() == null) {
            return Arrays.asList(GROUP_CODE_ULTRA_SHARE).contains(getPlanPacket());
        } else {
            if (context != null) {
                List<String> ultraShareMappingList = null;

                FrcMappingTable frcMappingTable = MappingTableUtils.getMappingTable(context);
                if (frcMappingTable != null) {
                    ultraShareMappingList = frcMappingTable.getMappingUltraShareGroupCodeList();
                }

                if (ultraShareMappingList == null || ultraShareMappingList.isEmpty()) {
                    return false;
                } else {
                    return ultraShareMappingList.contains(getPlanPacket());
                }
            }
            return false;
        }
    }

    /**
     * Ultra share with share code "2". It shares the "0" override behaviour of
     * getShareContractCode.
     */
    public boolean isUltraShareChild(Context context) {
        return isUltraShare(context) && TextUtils.equals(getShareContractCode(context), "2");
    }

    /**
     * Ultra share with share code "1".
     */
    public boolean isUltraShareParent(Context context) {
        return isUltraShare(context) && TextUtils.equals(getShareContractCode(context), "1");
    }

    public boolean isUsagefeeDaycloseflag() {
        return TextUtils.equals(mUsagefeeDaycloseflag, "1");
    }

    /**
     * Treats the data as the newer layout only when thismonth_title is a month number.
     */
    public boolean isV2Data() {
        if (TextUtils.isEmpty(mThisMonthTitle)) {
            return false;
        }
        try {
            int month = Integer.parseInt(mThisMonthTitle);
            // Calendar.JANUARY is 0 and DECEMBER is 11, so the accepted range is 1 to 12. "4" and
            // "04" pass; "0", "13" and "April" do not.
            return month >= Calendar.JANUARY + 1 && month <= Calendar.DECEMBER + 1;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    public boolean isXi() {
        String type = getPacketCountType();
        return !TextUtils.isEmpty(type) && type.equals(PACKET_COUNT_TYPE_XI);
    }

    /**
     * 過去の当月データに関するByGBの値を取得
     *
     * @param context
     * @return null : 当月データ情報 ByGBの情報がない/その他 過去のを利用
     */
    private String isGetCurrentMonthDataByGb(Context context) {
        // Returns a substitute only for new-charge-plan accounts whose share data carries no GB
        // figures. The substitute is the first past-traffic entry's GB value, which may itself be
        // null. In every other case null tells the caller to use its own field.
        if (context == null) {
            return null;
        }
        if (PlanStatus.isNewChargePlan(context, this)) {
            if (hasShareDatabyGB()) {
                return null;
            } else {
                ArrayList<BasicData.PastTrafficDetail> trafficList = getPastTrafficDetailList();
                if (trafficList != null && !trafficList.isEmpty()) {
                    return trafficList.get(0).mPastDetailGB;
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * The name setters fill transient fields that fromJson never sets. Of these, only mStageName
     * survives a parcel round trip.
     */
    public void setChargePlanName(String chargePlanName) {
        mChargePlanName = chargePlanName;
    }

    public void setLongTermMessage(String longTermMessage) {
        mLongTermMessage = longTermMessage;
    }

    /**
     * mNickname is also read from JSON and parceled. This call overwrites it.
     */
    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    /**
     * Overwrites the value parsed from packet_plan_name. Unlike the transient names, it is
     * parceled.
     */
    public void setPacketPlanName(String planName) {
        this.mPacketPlanName = planName;
    }

    public void setSelectModelCode(String packetPlanName) {
        this.mSelectModelCode = packetPlanName;
    }

    public void setStageName(String planName) {
        this.mStageName = planName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    /**
     * Writes every non-transient field plus mNewPlan and mStageName, in an order the Parcel
     * constructor must mirror exactly. mNewChargePlan, mChargePlanName and mLongTermMessage are
     * not written. A new field must go in at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mNickname);
        // Booleans travel as single bytes, 1 for true and 0 for false.
        parcel.writeByte((byte) (mNoDataUser ? 0x01 : 0x00));
        parcel.writeString(mThisMonthTitle);
        parcel.writeString(mThisMonthSubTitle);
        parcel.writeString(mThisMonthFee);
        parcel.writeString(mPacketCountType);
        parcel.writeString(mFomaTrafficTotal);
        parcel.writeString(mFomaTrafficTotalGb);
        parcel.writeString(mFomaTrafficBeforeGb);
        parcel.writeString(mFomaTrafficBefore);
        parcel.writeString(mXiTrafficTotalGb);
        parcel.writeString(mXiTrafficBeforeGb);
        parcel.writeString(mTrafficSumGb);
        parcel.writeString(mFomaTrafficRemainingGb);
        parcel.writeString(mFomaTrafficRemaining);
        parcel.writeString(mXiTrafficRemainingGb);
        parcel.writeString(mXiTrafficRemaining);
        parcel.writeString(mPacketCountTotalGb);
        parcel.writeString(mPacketCountTotal);
        parcel.writeString(mPacketIndexToday);
        parcel.writeString(mPacketCountTodayGb);
        parcel.writeString(mPacketCountToday);
        parcel.writeString(mPacketIndexYesterday);
        parcel.writeString(mPacketCountYesterdayGb);
        parcel.writeString(mPacketCountYesterday);
        parcel.writeString(mPacketIndexTwoDaysAgo);
        parcel.writeString(mPacketCountTwoDaysAgoGb);
        parcel.writeString(mPacketCountTwoDaysAgo);
        parcel.writeString(mFomaTrafficPacketPack);
        parcel.writeString(mFomaTrafficPacketPackGb);
        parcel.writeString(mXiTrafficPacketPack);
        parcel.writeString(mXiTrafficPacketPackGb);
        parcel.writeString(mPlan);
        parcel.writeString(mPlanPacket);
        parcel.writeString(mVoiceOption);
        parcel.writeString(mDPoint);
        parcel.writeString(mPointResultCode);
        parcel.writeString(mDPointAvailable);
        parcel.writeString(mExpireDPointAvailableDate);
        parcel.writeString(mExpireDPointAvailableValue);
        parcel.writeString(mDPointLimited);
        parcel.writeString(mExpireDPointLimitedDate);
        parcel.writeString(mExpireDPointLimitedValue);
        parcel.writeString(mExpireDPointSumDate);
        parcel.writeString(mExpireDPointSumValue);
        parcel.writeString(mDocomoPoint);
        parcel.writeString(mExpireDocomoPoint);
        parcel.writeString(mExpireDocomoPointDate);
        parcel.writeString(mStage);
        parcel.writeString(mBaseStage);
        parcel.writeString(mMinimumPeriod);
        parcel.writeString(mMyShopName);
        parcel.writeString(mMyShopCode);
        parcel.writeString(mResponseMyShopCode);
        parcel.writeString(mProfileAvailable);
        parcel.writeString(mThisMonthFree1);
        parcel.writeString(mThisMonthFreeCaption1);
        parcel.writeString(mThisMonthFreeConnection1);
        parcel.writeString(mThisMonthFreeConnectionCaption1);
        parcel.writeString(mFeeCall);
        parcel.writeString(mClaimYearMonth);
        parcel.writeString(mMeasureName);
        parcel.writeString(mDiscountAmount);
        // writeTypedList writes -1 for a null list and createTypedArrayList turns that back into
        // null, so a missing list stays null instead of becoming empty.
        parcel.writeTypedList(mShareDataCodeDetailList);
        parcel.writeTypedList(mGroupTrafficDetailList);
        parcel.writeTypedList(mPastTrafficDetailList);
        parcel.writeString(mXiTrafficTotal);
        parcel.writeString(mXiTrafficBefore);
        parcel.writeString(mDcmxDiv);
        parcel.writeString(mDcmxMini);
        parcel.writeString(mShareContractCode);
        parcel.writeTypedList(mDataLimitInfoList);
        parcel.writeTypedList(mGeneralResponseInfoList);
        parcel.writeTypedList(mAgreementServiceInfoList);
        parcel.writeTypedList(mDailyTotalDpointList);
        parcel.writeString(mStageGetPt);
        parcel.writeString(mStageDurationMonth);
        parcel.writeString(mNextStage);
        parcel.writeString(mNextStageGetPt);
        parcel.writeString(mNextStageDurationMonth);
        parcel.writeString(mDiscountPoint);
        parcel.writeString(mNextStageStgStartDate);
        parcel.writeString(mEveryoneDiscountAmount);
        parcel.writeByte((byte) (mEveryoneDiscountMultipleDefined ? 0x01 : 0x00));
        parcel.writeString(mHikariSetDiscountAmount);
        parcel.writeString(mInstallmentAmount);
        parcel.writeString(mInstallmentLeftTimes);
        parcel.writeString(mSelectModelCode);
        parcel.writeString(mDcardPaymentDiscountAmount);
        parcel.writeString(mUseParentDiv);
        // A null mNewPlan is written as 0 and comes back as false.
        parcel.writeByte((byte) (mNewPlan != null && mNewPlan ? 0x01 : 0x00));
        parcel.writeString(mPacketPlanName);
        parcel.writeString(mStageName);
        parcel.writeString(mUsagefeeDaycloseflag);
        parcel.writeString(mUsagefeeDayclosedate);
        parcel.writeString(mDocomoPay);
        parcel.writeString(mOptOutStatus);
        // writeParcelable writes the class name before the data, or a null marker, so a null
        // service info round-trips as null.
        parcel.writeParcelable(mHikariServiceInfo, flags);
        parcel.writeParcelable(mDenkiServiceInfo, flags);
        parcel.writeString(mSpeedLimitStat);
    }

    /**
     * Rebuilds BasicData objects from parcels, for example when they are passed between
     * components.
     */
    public static final Creator<BasicData> CREATOR = new Creator<BasicData>() {
        @Override
        public BasicData createFromParcel(Parcel in) {
            return new BasicData(in);
        }

        @Override
        public BasicData[] newArray(int size) {
            return new BasicData[size];
        }
    };

    /**
     * Reads the fields in exactly the order of writeToParcel. One read out of step shifts every
     * later field, and the typed lists would then misread their lengths.
     */
    public BasicData(Parcel in) {
        mNickname = in.readString();
        // Any non-zero byte reads as true.
        mNoDataUser = in.readByte() != 0x00;
        mThisMonthTitle = in.readString();
        mThisMonthSubTitle = in.readString();
        mThisMonthFee = in.readString();
        mPacketCountType = in.readString();
        mFomaTrafficTotal = in.readString();
        mFomaTrafficTotalGb = in.readString();
        mFomaTrafficBeforeGb = in.readString();
        mFomaTrafficBefore = in.readString();
        mXiTrafficTotalGb = in.readString();
        mXiTrafficBeforeGb = in.readString();
        mTrafficSumGb = in.readString();
        mFomaTrafficRemainingGb = in.readString();
        mFomaTrafficRemaining = in.readString();
        mXiTrafficRemainingGb = in.readString();
        mXiTrafficRemaining = in.readString();
        mPacketCountTotalGb = in.readString();
        mPacketCountTotal = in.readString();
        mPacketIndexToday = in.readString();
        mPacketCountTodayGb = in.readString();
        mPacketCountToday = in.readString();
        mPacketIndexYesterday = in.readString();
        mPacketCountYesterdayGb = in.readString();
        mPacketCountYesterday = in.readString();
        mPacketIndexTwoDaysAgo = in.readString();
        mPacketCountTwoDaysAgoGb = in.readString();
        mPacketCountTwoDaysAgo = in.readString();
        mFomaTrafficPacketPack = in.readString();
        mFomaTrafficPacketPackGb = in.readString();
        mXiTrafficPacketPack = in.readString();
        mXiTrafficPacketPackGb = in.readString();
        mPlan = in.readString();
        mPlanPacket = in.readString();
        mVoiceOption = in.readString();
        mDPoint = in.readString();
        mPointResultCode = in.readString();
        mDPointAvailable = in.readString();
        mExpireDPointAvailableDate = in.readString();
        mExpireDPointAvailableValue = in.readString();
        mDPointLimited = in.readString();
        mExpireDPointLimitedDate = in.readString();
        mExpireDPointLimitedValue = in.readString();
        mExpireDPointSumDate = in.readString();
        mExpireDPointSumValue = in.readString();
        mDocomoPoint = in.readString();
        mExpireDocomoPoint = in.readString();
        mExpireDocomoPointDate = in.readString();
        mStage = in.readString();
        mBaseStage = in.readString();
        mMinimumPeriod = in.readString();
        mMyShopName = in.readString();
        mMyShopCode = in.readString();
        mResponseMyShopCode = in.readString();
        mProfileAvailable = in.readString();
        mThisMonthFree1 = in.readString();
        mThisMonthFreeCaption1 = in.readString();
        mThisMonthFreeConnection1 = in.readString();
        mThisMonthFreeConnectionCaption1 = in.readString();
        mFeeCall = in.readString();
        mClaimYearMonth = in.readString();
        mMeasureName = in.readString();
        mDiscountAmount = in.readString();
        // Each typed list is rebuilt through its entry class's CREATOR, which reads the entry's
        // fields in that class's own writeToParcel order.
        mShareDataCodeDetailList = in.createTypedArrayList(ShareDataCodeDetail.CREATOR);
        mGroupTrafficDetailList = in.createTypedArrayList(GroupTrafficDetail.CREATOR);
        mPastTrafficDetailList = in.createTypedArrayList(PastTrafficDetail.CREATOR);
        mXiTrafficTotal = in.readString();
        mXiTrafficBefore = in.readString();
        mDcmxDiv = in.readString();
        mDcmxMini = in.readString();
        mShareContractCode = in.readString();
        mDataLimitInfoList = in.createTypedArrayList(DataLimitInfo.CREATOR);
        mGeneralResponseInfoList = in.createTypedArrayList(GeneralResponseInfo.CREATOR);
        mAgreementServiceInfoList = in.createTypedArrayList(AgreementServiceInfo.CREATOR);
        mDailyTotalDpointList = in.createTypedArrayList(TotalDpoint.CREATOR);
        mStageGetPt = in.readString();
        mStageDurationMonth = in.readString();
        mNextStage = in.readString();
        mNextStageGetPt = in.readString();
        mNextStageDurationMonth = in.readString();
        mDiscountPoint = in.readString();
        mNextStageStgStartDate = in.readString();
        mEveryoneDiscountAmount = in.readString();
        mEveryoneDiscountMultipleDefined = in.readByte() != 0;
        mHikariSetDiscountAmount = in.readString();
        mInstallmentAmount = in.readString();
        mInstallmentLeftTimes = in.readString();
        mSelectModelCode = in.readString();
        mDcardPaymentDiscountAmount = in.readString();
        mUseParentDiv = in.readString();
        // After this read mNewPlan is never null, so getSpeedDownNoticeMode on a parceled copy
        // sees true or false.
        mNewPlan = in.readByte() != 0;
        mPacketPlanName = in.readString();
        mStageName = in.readString();
        mUsagefeeDaycloseflag = in.readString();
        mUsagefeeDayclosedate = in.readString();
        mDocomoPay = in.readString();
        mOptOutStatus = in.readString();
        // written with writeParcelable, so read back the same way
        mHikariServiceInfo = in.readParcelable(AgreementServiceInfo.class.getClassLoader());
        mDenkiServiceInfo = in.readParcelable(AgreementServiceInfo.class.getClassLoader());
        // The last field read, matching the last field written.
        mSpeedLimitStat = in.readString();
    }
}
