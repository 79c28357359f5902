/*
 * Gson and Parcelable model for a notice payload: a list of NoticeInfo entries, each holding
 * Detail entries, plus maintenance-period, push-fee setting and abolition strings. fromJson builds
 * an instance from a JSON string with Gson and returns null for empty input or a syntax error.
 * parseJson separately rebuilds the JSON as an org.json JSONObject that keeps only the keys these
 * three classes map and drops all others. Each class writes its fields to a Parcel and reads them
 * back in one fixed order, with nested lists going through the nested CREATOR fields, so the three
 * classes must change together.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson: お知らせ系情報.
 */
public class FrcNotice implements Parcelable {

    /**
     * Gson fills this from the "notice_info_list" array. It stays null when the key is absent, and
     * the Parcel round trip keeps that null.
     */
    @SerializedName("notice_info_list")
    private List<NoticeInfo> mNoticeInfoList;

    /**
     * The remaining top-level fields are raw strings copied from JSON with no date or format
     * parsing; each is null when its key is missing.
     */
    @SerializedName("notice_maintenance_startdate")
    private String mNoticeMaintenanceStartdate;

    @SerializedName("notice_maintenance_enddate")
    private String mNoticeMaintenanceEnddate;

    @SerializedName("notice_pushforfee_setting")
    private String mNoticePushforfeeSetting;

    @SerializedName("notice_abolish_title")
    private String mNoticeAbolishTitle;

    @SerializedName("notice_abolish_date")
    private String mNoticeAbolishDate;

    @SerializedName("notice_abolish_message")
    private String mNoticeAbolishMessage;

    /* start of Parcelable */
    public static final Creator<FrcNotice> CREATOR = new Creator<FrcNotice>() {
        // Used by Parcel readers to rebuild a FrcNotice; the constructor below does the actual
        // reading.
        @Override
        public FrcNotice createFromParcel(final Parcel parcel) {
            return new FrcNotice(parcel);
        }

        @Override
        public FrcNotice[] newArray(final int size) {
            return new FrcNotice[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving or adding a field in one
     * place without the other shifts every later read.
     */
    public FrcNotice(final Parcel parcel) {
        // createTypedArrayList rebuilds each NoticeInfo through its CREATOR and returns null when
        // a null list was written.
        mNoticeInfoList = parcel.createTypedArrayList(NoticeInfo.CREATOR);
        mNoticeMaintenanceStartdate = parcel.readString();
        mNoticeMaintenanceEnddate = parcel.readString();
        mNoticePushforfeeSetting = parcel.readString();
        mNoticeAbolishTitle = parcel.readString();
        mNoticeAbolishDate = parcel.readString();
        mNoticeAbolishMessage = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // The list is written first, then the six strings. writeString accepts null and readString
        // gives it back as null.
        parcel.writeTypedList(mNoticeInfoList);
        parcel.writeString(mNoticeMaintenanceStartdate);
        parcel.writeString(mNoticeMaintenanceEnddate);
        parcel.writeString(mNoticePushforfeeSetting);
        parcel.writeString(mNoticeAbolishTitle);
        parcel.writeString(mNoticeAbolishDate);
        parcel.writeString(mNoticeAbolishMessage);
    }
    /* end of Parcelable */

    public List<NoticeInfo> getNoticeInfoList() {
        // Returns the live list rather than a copy, so a caller that modifies it changes this
        // object.
        return mNoticeInfoList;
    }

    public String getNoticeMaintenanceStartdate() {
        return mNoticeMaintenanceStartdate;
    }

    public String getNoticeMaintenanceEnddate() {
        return mNoticeMaintenanceEnddate;
    }

    public String getNoticePushforfeeSetting() {
        return mNoticePushforfeeSetting;
    }

    public String getNoticeAbolishTitle() {
        return mNoticeAbolishTitle;
    }

    public String getNoticeAbolishDate() {
        return mNoticeAbolishDate;
    }

    public String getNoticeAbolishMessage() {
        return mNoticeAbolishMessage;
    }

    public static class NoticeInfo implements Parcelable {
        @SerializedName("id")
        private String mId;

        @SerializedName("display")
        private String mDisplay;

        @SerializedName("title")
        private String mTitle;

        /**
         * Detail entries keep their JSON order; the list is null when "detail" is absent.
         */
        @SerializedName("detail")
        private List<Detail> mDetailList;

        @SerializedName("startdate")
        private String mStartdate;

        @SerializedName("enddate")
        private String mEnddate;

        @SerializedName("displaydate")
        private String mDisplaydate;

        /* start of Parcelable */
        public static final Creator<NoticeInfo> CREATOR = new Creator<NoticeInfo>() {
            @Override
            public NoticeInfo createFromParcel(final Parcel parcel) {
                return new NoticeInfo(parcel);
            }

            @Override
            public NoticeInfo[] newArray(final int size) {
                return new NoticeInfo[size];
            }
        };

        /**
         * The order must match writeToParcel below: three strings, then the typed Detail list,
         * then three more strings.
         */
        public NoticeInfo(final Parcel parcel) {
            mId = parcel.readString();
            mDisplay = parcel.readString();
            mTitle = parcel.readString();
            mDetailList = parcel.createTypedArrayList(Detail.CREATOR);
            mStartdate = parcel.readString();
            mEnddate = parcel.readString();
            mDisplaydate = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int flags) {
            parcel.writeString(mId);
            parcel.writeString(mDisplay);
            parcel.writeString(mTitle);
            parcel.writeTypedList(mDetailList);
            parcel.writeString(mStartdate);
            parcel.writeString(mEnddate);
            parcel.writeString(mDisplaydate);
        }
        /* end of Parcelable */

        public String getId() {
            return mId;
        }

        public String getDisplay() {
            return mDisplay;
        }

        public String getTitle() {
            return mTitle;
        }

        public List<Detail> getDetailList() {
            return mDetailList;
        }

        public String getStartdate() {
            return mStartdate;
        }

        public String getEnddate() {
            return mEnddate;
        }

        public String getDisplaydate() {
            return mDisplaydate;
        }

        /**
         * Innermost message entry with an optional link and link text. All three are plain strings
         * and are null when absent.
         */
        public static class Detail implements Parcelable {
            @SerializedName("message")
            private String mMessage;

            @SerializedName("link")
            private String mLink;

            @SerializedName("linktext")
            private String mLinktext;

            /* start of Parcelable */
            public static final Creator<Detail> CREATOR = new Creator<Detail>() {
                @Override
                public Detail createFromParcel(final Parcel parcel) {
                    return new Detail(parcel);
                }

                @Override
                public Detail[] newArray(final int size) {
                    return new Detail[size];
                }
            };

            /**
             * Reads message, link and linktext in the order writeToParcel writes them.
             */
            public Detail(final Parcel parcel) {
                mMessage = parcel.readString();
                mLink = parcel.readString();
                mLinktext = parcel.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(final Parcel parcel, final int flags) {
                parcel.writeString(mMessage);
                parcel.writeString(mLink);
                parcel.writeString(mLinktext);
            }
            /* end of Parcelable */

            public String getMessage() {
                return mMessage;
            }

            public String getLink() {
                return mLink;
            }

            public String getLinktext() {
                return mLinktext;
            }
        }
    }

    /**
     * JSON文字列から本クラスを生成する。
     *
     * @param json JSON文字列
     * @return 生成されたGsonクラス。失敗時はnull
     */
    public static FrcNotice fromJson(final String json) {
        // Null or "" returns null before any Gson work, the same result as a parse failure.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A default Gson instance is built on each call; it maps fields by their @SerializedName
        // keys.
        final Gson jsonMapper = new GsonBuilder().create();
        final FrcNotice response;
        // Only JsonSyntaxException is caught and turned into null, so callers see null both for empty input and
        // for a failed parse.
        try {
            // Absent keys leave fields null and unknown keys are ignored, so a partial payload
            // still yields an object.
            response = jsonMapper.fromJson(json, FrcNotice.class);
        } catch (JsonSyntaxException e) {
            // Parse失敗はサイレント無視
            return null;
        }
        return response;
    }

    /**
     * FrcNotice のJsonをパースする. 不要な情報はパースしない.
     *
     * @param json String
     * @return parsed-json
     */
    public static JSONObject parseJson(final String json) {
        // Output object that receives only the whitelisted keys, so an input with none of them
        // yields an empty object, not null.
        JSONObject limitedJson = new JSONObject();
        // Null or empty input returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject baseJson = new JSONObject(json);

            // If the key exists but its value is not an array, getJSONArray throws and the whole
            // method returns null.
            if (baseJson.has("notice_info_list")) {

                JSONArray noticeInfosLimted = new JSONArray();

                JSONArray noticeInfosRaw
                        = baseJson.getJSONArray("notice_info_list");

                // Each entry becomes a new object holding only id, display, title, detail,
                // startdate, enddate and displaydate. Values are copied as-is with get, so they
                // keep their JSON type. For example, [{"id":"7","color":"red"}] becomes
                // [{"id":"7"}]. An element that is not an object makes getJSONObject throw, which
                // fails the whole parse.
                for (int i = 0; i < noticeInfosRaw.length(); i++) {
                    JSONObject node = new JSONObject();
                    if (noticeInfosRaw.getJSONObject(i).has("id")) {
                        node.put("id",
                                noticeInfosRaw.getJSONObject(i).get("id"));
                    }

                    if (noticeInfosRaw.getJSONObject(i).has("display")) {
                        node.put("display",
                                noticeInfosRaw.getJSONObject(i).get("display"));
                    }

                    if (noticeInfosRaw.getJSONObject(i).has("title")) {
                        node.put("title",
                                noticeInfosRaw.getJSONObject(i).get("title"));
                    }

                    // Detail is rebuilt the same way, keeping only message, link and linktext; a
                    // present but empty array stays an empty array.
                    if (noticeInfosRaw.getJSONObject(i).has("detail")) {
                        JSONArray subArel = new JSONArray();

                        JSONArray subArelRaw
                                = noticeInfosRaw.getJSONObject(i).getJSONArray("detail");

                        for (int j = 0; j < subArelRaw.length(); j++) {
                            JSONObject subNode = new JSONObject();

                            if (subArelRaw.getJSONObject(j).has("message")) {
                                subNode.put("message", subArelRaw.getJSONObject(j).get("message"));
                            }
                            if (subArelRaw.getJSONObject(j).has("link")) {
                                subNode.put("link", subArelRaw.getJSONObject(j).get("link"));
                            }
                            if (subArelRaw.getJSONObject(j).has("linktext")) {
                                subNode.put("linktext", subArelRaw.getJSONObject(j).get("linktext"));
                            }

                            // Every source detail adds one node, even an empty one, so positions
                            // and counts match the input.
                            subArel.put(subNode);
                        }
                        node.put("detail", subArel);
                    }

                    if (noticeInfosRaw.getJSONObject(i).has("startdate")) {
                        node.put("startdate",
                                noticeInfosRaw.getJSONObject(i).get("startdate"));
                    }

                    if (noticeInfosRaw.getJSONObject(i).has("enddate")) {
                        node.put("enddate",
                                noticeInfosRaw.getJSONObject(i).get("enddate"));
                    }

                    if (noticeInfosRaw.getJSONObject(i).has("displaydate")) {
                        node.put("displaydate",
                                noticeInfosRaw.getJSONObject(i).get("displaydate"));
                    }

                    // Likewise, each source entry adds one node, even if none of its keys were
                    // kept.
                    noticeInfosLimted.put(node);
                }
                limitedJson.put("notice_info_list", noticeInfosLimted);
            }

            // Top-level scalar keys are copied only when present; a missing key stays missing
            // rather than being written as null.
            if (baseJson.has("notice_maintenance_startdate")) {
                limitedJson.put("notice_maintenance_startdate",
                        baseJson.get("notice_maintenance_startdate"));
            }

            if (baseJson.has("notice_maintenance_enddate")) {
                limitedJson.put("notice_maintenance_enddate",
                        baseJson.get("notice_maintenance_enddate"));
            }

            if (baseJson.has("notice_pushforfee_setting")) {
                limitedJson.put("notice_pushforfee_setting",
                        baseJson.get("notice_pushforfee_setting"));
            }

            if (baseJson.has("notice_abolish_title")) {
                limitedJson.put("notice_abolish_title",
                        baseJson.get("notice_abolish_title"));
            }

            if (baseJson.has("notice_abolish_date")) {
                limitedJson.put("notice_abolish_date",
                        baseJson.get("notice_abolish_date"));
            }

            if (baseJson.has("notice_abolish_message")) {
                limitedJson.put("notice_abolish_message",
                        baseJson.get("notice_abolish_message"));
            }

        } catch (JSONException e) {
            // Any structural mismatch discards the partly built result and returns null, the same
            // failure value fromJson uses.
            return null;
        }

        // The kept keys are exactly the @SerializedName keys of the three classes, so this
        // object's text has the shape fromJson reads.
        return limitedJson;
    }
}
