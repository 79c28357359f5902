package jp.co.ixvano.mydocomo.gson;

import jp.co.ixvano.mydocomo.model.EmptyHolder;
import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.ixvano.mydocomo.model.AccountStorage;

import app.util2.NotificationHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * メンテナンス情報.
 */
public class MaintenanceInfo implements Parcelable {

    /**
     * 日時フォーマット : {@value}.
     */
    private static final String FORMAT_YMD = "yyyy-MM-dd HH:mm";

    private static final String JSON_KEY_ABOLISH = "abolish";

    private static final String JSON_KEY_ABOLISH_TITLE = "title";

    private static final String JSON_KEY_ABOLISH_DATE = "abolishdate";

    private static final String JSON_KEY_ABOLISH_MESSAGE = "message";

    public static final Creator<MaintenanceInfo> CREATOR
            = new Creator<MaintenanceInfo>() {
        /**
         * Parcelからインスタンスを作成するメソッド.
         *
         * @param in 生成元の {@link Parcel} 型オブジェクト
         * @return 生成されたインスタンス
         */
        @Override
        public MaintenanceInfo createFromParcel(Parcel in) {
            return new MaintenanceInfo(in);
        }

        @Override
        public MaintenanceInfo[] newArray(int size) {
            return new MaintenanceInfo[size];
        }
    };

    /**
     * Kinds of notice in the notice list: from the app data (DIMS), a push, an in-app push, a
     * recommendation.
     */
    public enum NOTICE_TYPE {
        NOTICE_TYPE_DIMS,
        NOTICE_TYPE_PUSH,
        NOTICE_TYPE_INAPP_PUSH,
        NOTICE_TYPE_NOTICE_RECOMMEND
    }

    /**
     * Key : "notice".
     */
    @SerializedName("notice")
    private Notice mNotice;

    /**
     * コンストラクタ.
     *
     * @param in パラメータ
     */
    public MaintenanceInfo(Parcel in) {
        // The class loader lets the Parcel find Notice when it rebuilds it; a null notice written
        // by writeToParcel comes back as null.
        mNotice = in.readParcelable(Notice.class.getClassLoader());
    }

    /**
     * 日時文字列をDateに変換する.
     *
     * @param account 未使用
     * @param date    変換する日時文字列
     * @return 変換後の日時. 解析に失敗した場合は現在日時
     */
    public static Date convertFormat(final AccountStorage account, final String date) {
        // The pattern has no seconds and uses the device's default locale and time zone. Parsing
        // stops after the minutes, so trailing text such as ":ss" is ignored.
        final DateFormat inFormat = new SimpleDateFormat(FORMAT_YMD);
        NotificationHelper.getInstance();
        // This is the fallback value: if parsing fails for any reason, including a null date, the
        // current time is returned instead.
        Date convertDate = Calendar.getInstance().getTime();

        try {
            convertDate = inFormat.parse(date);
        } catch (Exception ex) {
            // DO NOTHING. (Set default date)
        }

        return convertDate;
    }

    /**
     * JSON文字列を読み込んで、MaintenanceInfoに変換する.
     *
     * @param json 変換元のJSON文字列
     * @return 変換したMaintenanceInfo. 空文字列の場合はnull
     */
    public static MaintenanceInfo fromJson(String json) {
        // This format includes seconds, unlike FORMAT_YMD used by convertFormat.
        String DAS_FORMAT_YMD = "yyyy-MM-dd HH:mm:ss";
        // A null or empty string returns null before any parsing starts.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat(DAS_FORMAT_YMD);
        // The same JSON string is parsed a second time by setAbolishData, so that step sees the
        // raw text as well as the built object.
        return setAbolishData(builder.create().fromJson(json, MaintenanceInfo.class), json);
    }

    /**
     * 廃止メッセージ情報の設定.
     * @param pi MaintenanceInfoオブジェクト.
     * @param json JSON.
     * @return MaintenanceInfoオブジェクト
     */
    private static MaintenanceInfo setAbolishData(MaintenanceInfo pi, String json) {
        try {
            JSONObject jo = new JSONObject(json);

            // optJSONObject gives null both when "abolish" is missing and when it is not an
            // object; either way pi is returned as is.
            JSONObject jsAbolish = jo.optJSONObject(JSON_KEY_ABOLISH);
            if (jsAbolish == null) {
                return pi;
            }

            // Each missing key falls back to an empty string instead of throwing.
            String title = jsAbolish.optString(JSON_KEY_ABOLISH_TITLE, "");
            String abolishDate = jsAbolish.optString(JSON_KEY_ABOLISH_DATE, "");
            String message = jsAbolish.optString(JSON_KEY_ABOLISH_MESSAGE, "");
            // The abolish notice travels with the notice, which the abolished screen receives.
            if (pi != null && pi.mNotice != null) {
                pi.mNotice.mAbolishTitle = title;
                pi.mNotice.mAbolishDate = abolishDate;
                pi.mNotice.mAbolishMessage = message;
            }

        } catch (JSONException ex) {
            // 解析失敗時は何もしない
            return pi;
        }
        return pi;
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

    /*
     * (非 Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        // This also returns false for null.
        if (!(o instanceof MaintenanceInfo)) {
            return false;
        }
        // Objects without a Notice equal only each other. Equality depends only on idString, title
        // and link, and TextUtils.equals treats two null strings as equal.
        if (getNotice() == null || ((MaintenanceInfo) o).getNotice() == null) {
            return getNotice() == ((MaintenanceInfo) o).getNotice();
        }
        final String idString = getNotice().getIdString();
        return TextUtils.equals(idString, ((MaintenanceInfo) o).getNotice().getIdString())
                && TextUtils.equals(getNotice().getTitle(), ((MaintenanceInfo) o).getNotice().getTitle())
                && TextUtils.equals(getNotice().getLink(), ((MaintenanceInfo) o).getNotice().getLink());
    }

    @Override
    public int hashCode() {
        if (mNotice == null) {
            return 0;
        }
        return Arrays.hashCode(new Object[] {mNotice.getIdString(), mNotice.getTitle(), mNotice.getLink()});
    }

    /**
     * 廃止日時を過ぎているかを返す. 廃止日時のない情報は廃止ではない.
     */
    public boolean isAbolished() {
        if (mNotice == null || TextUtils.isEmpty(mNotice.mAbolishDate)) {
            return false;
        }
        return !Calendar.getInstance().getTime().before(convertFormat(null, mNotice.mAbolishDate));
    }

    /**
     * お知らせを返す.
     *
     * @return お知らせ
     */
    public Notice getNotice() {
        return mNotice;
    }

    /** Whether the data carries a notice. */
    public boolean hasAvailableNotice() {
        return mNotice != null;
    }

    /*
     * (非 Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field written, matching the single readParcelable in the Parcel
        // constructor.
        dest.writeParcelable(mNotice, flags);
    }

    /**
     * モデルクラス.
     */
    public static class Notice implements Parcelable {

        public static final Creator<Notice> CREATOR = new Creator<Notice>() {
            /**
             * Parcelからインスタンスを作成するメソッド.
             *
             * @param in 生成元の {@link Parcel} 型オブジェクト
             * @return 生成されたインスタンス
             */
            @Override
            public Notice createFromParcel(Parcel in) {
                return new Notice(in);
            }

            @Override
            public Notice[] newArray(int size) {
                return new Notice[size];
            }
        };

        /**
         * Key : "title".
         */
        @SerializedName("title")
        private String mTitle;

        /**
         * Key : "link".
         */
        @SerializedName("link")
        private String mLink;

        /**
         * Key : "idString".
         */
        @SerializedName("idString")
        private String mIdString;

        /**
         * Key : "dims_date".
         */
        @SerializedName("dims_date")
        private String mDims_Date;

        /**
         * Key : "dims_emg_disp_flag".
         */
        @SerializedName("dims_emg_disp_flag")
        private String mDims_Emg_disp_flag;

        /**
         * Key : "dims_disp_flag".
         */
        @SerializedName("dims_disp_flag")
        private String mDims_Disp_flag;

        /**
         * Key : "dims_update_date".
         */
        @SerializedName("dims_update_date")
        private String mDims_Update_date;

        /**
         * Key : "dims_end_date".
         */
        @SerializedName("dims_end_date")
        private String mDims_End_date;

        /**
         * Key : "ga_impression_label".
         */
        @SerializedName("ga_impression_label")
        private String mGaImpressionLabel;

        /**
         * Key : "ga_click_label_1".
         */
        @SerializedName("ga_click_label_1")
        private String mGaClickLabel1;

        /**
         * "abolish" の内容 (setAbolishData が設定する). JSON には書かない.
         */
        private transient String mAbolishTitle;

        private transient String mAbolishDate;

        private transient String mAbolishMessage;

        /**
         * Key : "noticeType". Entries saved from the app data carry none: they are DIMS notices.
         */
        @SerializedName("noticeType")
        private NOTICE_TYPE mNoticeType;

        /**
         * Key : "message" (push notices).
         */
        @SerializedName("message")
        private String mMessage;

        /**
         * Key : "accountHash": the account a push notice was sent to.
         */
        @SerializedName("accountHash")
        private String mAccountHash;

        /**
         * Key : "noticeDisplayDate".
         */
        @SerializedName("noticeDisplayDate")
        private String mNoticeDisplayDate;

        /**
         * Key : "sortDate".
         */
        @SerializedName("sortDate")
        private String mSortDate;

        /**
         * Key : "pushMessageId".
         */
        @SerializedName("pushMessageId")
        private String mPushMessageId;

        /**
         * コンストラクタ.
         *
         * @param in パラメータ
         */
        public Notice(Parcel in) {
            // These ten reads must keep the exact order of writeToParcel; Parcel strings carry no
            // keys, so any reordering shifts every later field.
            mTitle = in.readString();
            mLink = in.readString();
            mIdString = in.readString();
            mDims_Date = in.readString();
            mDims_Emg_disp_flag = in.readString();
            mDims_Disp_flag = in.readString();
            mDims_Update_date = in.readString();
            mDims_End_date = in.readString();
            mGaImpressionLabel = in.readString();
            mGaClickLabel1 = in.readString();
            mAbolishTitle = in.readString();
            mAbolishDate = in.readString();
            mAbolishMessage = in.readString();
            String noticeType = in.readString();
            mNoticeType = noticeType == null ? null : NOTICE_TYPE.valueOf(noticeType);
            mMessage = in.readString();
            mAccountHash = in.readString();
            mNoticeDisplayDate = in.readString();
            mSortDate = in.readString();
            mPushMessageId = in.readString();
            mNoticeDetailList = in.createTypedArrayList(NoticeDetail.CREATOR);
            mNoticeLinkText = in.readString();
            mPushScreenId = in.readString();
            mPushReceivedTime = in.readString();
            mTransitionFlag = in.readString();
            mPushAccountId = in.readString();
            mXmlUpdateId = in.readInt();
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
         * dims_dateを返す.
         *
         * @return dims_date
         */
        public String getDims_Date() {
            return mDims_Date;
        }

        /**
         * dims_disp_flagを返す.
         *
         * @return dims_disp_flag
         */
        public String getDims_Disp_flag() {
            return mDims_Disp_flag;
        }

        /**
         * dims_emg_disp_flagを返す.
         *
         * @return dims_emg_disp_flag
         */
        public String getDims_Emg_disp_flag() {
            return mDims_Emg_disp_flag;
        }

        /**
         * dims_end_dateを返す.
         *
         * @return dims_end_date
         */
        public String getDims_End_date() {
            return mDims_End_date;
        }

        /**
         * dims_update_dateを返す.
         *
         * @return dims_update_date
         */
        public String getDims_Update_date() {
            return mDims_Update_date;
        }


        /**
         * ga_click_label_1を返す.
         *
         * @return ga_click_label_1
         */
        public String getGaClickLabel1() {
            return mGaClickLabel1;
        }

        /**
         * ga_impression_labelを返す.
         *
         * @return ga_impression_label
         */
        public String getGaImpressionLabel() {
            return mGaImpressionLabel;
        }

        /**
         * idStringを返す.
         *
         * @return idString
         */
        public String getIdString() {
            return mIdString;
        }

        /**
         * リンクを返す.
         *
         * @return リンク
         */
        public String getLink() {
            return mLink;
        }

        /**
         * タイトルを返す.
         *
         * @return タイトル
         */
        public String getTitle() {
            return mTitle;
        }


        /**
         * 廃止案内タイトルを返す.
         */
        public String getAbolishForShaTitle() {
            return mAbolishTitle;
        }

        /**
         * 廃止案内本文を返す.
         */
        public String getAbolishForShaMessage() {
            return mAbolishMessage;
        }

        /**
         * The link can change after parsing or
         * unparceling. Because equals compares the link, changing it changes equality.
         */
        public void setLink(String link) {
            mLink = link;
        }

        /*
         * (非 Javadoc)
         *
         * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order mirrors the Parcel constructor; add any new field at the same
            // position on both sides.
            dest.writeString(mTitle);
            dest.writeString(mLink);
            dest.writeString(mIdString);
            dest.writeString(mDims_Date);
            dest.writeString(mDims_Emg_disp_flag);
            dest.writeString(mDims_Disp_flag);
            dest.writeString(mDims_Update_date);
            dest.writeString(mDims_End_date);
            dest.writeString(mGaImpressionLabel);
            dest.writeString(mGaClickLabel1);
            dest.writeString(mAbolishTitle);
            dest.writeString(mAbolishDate);
            dest.writeString(mAbolishMessage);
            dest.writeString(mNoticeType == null ? null : mNoticeType.name());
            dest.writeString(mMessage);
            dest.writeString(mAccountHash);
            dest.writeString(mNoticeDisplayDate);
            dest.writeString(mSortDate);
            dest.writeString(mPushMessageId);
            dest.writeTypedList(mNoticeDetailList);
            dest.writeString(mNoticeLinkText);
            dest.writeString(mPushScreenId);
            dest.writeString(mPushReceivedTime);
            dest.writeString(mTransitionFlag);
            dest.writeString(mPushAccountId);
            dest.writeInt(mXmlUpdateId);
        }

        /**
         * 種別を返す. Without a stored type the notice came from the app data (DIMS).
         */
        public NOTICE_TYPE getNoticeType() {
            return mNoticeType == null ? NOTICE_TYPE.NOTICE_TYPE_DIMS : mNoticeType;
        }

        /**
         * 緊急のお知らせか (dims_emg_disp_flag が "1").
         */
        public boolean isEmgNoticeType() {
            return "1".equals(mDims_Emg_disp_flag);
        }

        public String getMessage() {
            return mMessage;
        }

        public String getAccountHash() {
            return mAccountHash;
        }

        public void setAccountHash(String accountHash) {
            mAccountHash = accountHash;
        }

        public String getNoticeDisplayDate() {
            return mNoticeDisplayDate;
        }

        public String getSortDate() {
            return mSortDate;
        }

        public String getPushMessageId() {
            return mPushMessageId;
        }

        /** Read mark of the notice list (not written to JSON). */
        private transient boolean mAlreadyRead;

        /** The numeric value of "idString"; 0 when it holds no number. */
        public int getId() {
            try {
                return Integer.parseInt(mIdString);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public boolean isAlreadyRead() {
            return mAlreadyRead;
        }

        /**
         * Key : "detail". The notice's detail rows (message, link, link text); older notices get a
         * one-row list from AppPreferences.moveNoticeDetailToArray.
         */
        @SerializedName("detail")
        private List<NoticeDetail> mNoticeDetailList;

        public List<NoticeDetail> getNoticeDetailList() {
            return mNoticeDetailList;
        }

        /** Key : "noticeLinkText". Label of the notice's own link button. */
        @SerializedName("noticeLinkText")
        private String mNoticeLinkText;

        public String getNoticeLinkText() {
            return mNoticeLinkText;
        }

        // A push notice's screen, received time, transition flag and account (the old home opens
        // and reports it by these); the notice data's update id.
        @SerializedName("pushScreenId")
        private String mPushScreenId;
        @SerializedName("pushReceivedTime")
        private String mPushReceivedTime;
        @SerializedName("transitionFlag")
        private String mTransitionFlag;
        @SerializedName("pushAccountId")
        private String mPushAccountId;
        @SerializedName("xmlUpdateId")
        private int mXmlUpdateId;

        public String getPushScreenId() {
            return mPushScreenId;
        }

        public String getPushReceivedTime() {
            return mPushReceivedTime;
        }

        public String getTransitionFlag() {
            return mTransitionFlag;
        }

        public String getPushAccountId() {
            return mPushAccountId;
        }

        public int getXmlUpdateId() {
            return mXmlUpdateId;
        }

        /** Shown on the screen when its dims display flag is "1". */
        public boolean isDisplay() {
            return TextUtils.equals("1", mDims_Disp_flag);
        }

        public void setAlreadyRead() {
            mAlreadyRead = true;
        }
    }

    /**
     * Access information of the recommend a notice-recommend entry was matched with; the notice list
     * sets it from the account's recommend of the same id.
     */
    public EmptyHolder targetRecommendAPIAccessInfo;

    public void setTargetRecommendAPIAccessInfo(EmptyHolder targetRecommendAPIAccessInfo) {
        this.targetRecommendAPIAccessInfo = targetRecommendAPIAccessInfo;
    }
}
