/*
 * Parses recommendation entries from a JSON string and lets them be passed between Android
 * components as Parcelables. fromJson turns text into a Recommend holding a list of RecommendData,
 * or null. Each RecommendData keeps only strings, which its Parcel constructor reads and
 * writeToParcel writes in one shared fixed order. Recommend parcels its list as a typed list of
 * those entries. getPicURL and getPageURL choose a URL: a direct field if it is set, otherwise a
 * tablet or phone variant chosen by the Context.
 */
package jp.co.ixvano.mydocomo.gson;

import json.JsonConverter;
import json.GsonHolder;

import app.annotations.NameAlias;

import app.util2.AppUtils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

import jp.co.ixvano.mydocomo.model.EmptyHolder;

public class Recommend implements Parcelable {

    /**
     * One recommendation entry; every field is a String, numeric-looking ones included, so any
     * parsing happens in callers or in getTargetRecommendData.
     */
    public static class RecommendData implements Parcelable {

        /**
         * When non-null, getPicURL returns this in place of both picture variants.
         */
        @NameAlias("recoData")
        private String mRecoData;

        @NameAlias("picURL1")
        private String mPicURL1;

        @NameAlias("picURL2")
        private String mPicURL2;

        @NameAlias("recoDetail")
        private String mRecoDetail;

        @NameAlias("recoId")
        private String mRecoId;

        /**
         * When non-null, getPageURL returns this in place of both page variants.
         */
        @NameAlias("recoURL")
        private String mRecoURL;

        @NameAlias("pageURL1")
        private String mPageURL1;

        @NameAlias("pageURL2")
        private String mPageURL2;

        @NameAlias("recoMediaId")
        private String mRecoMediaId;

        @NameAlias("recoServiceId")
        private String mRecoServiceId;

        @NameAlias("recoFrameId")
        private String mRecoFrameId;

        @NameAlias("recoOptOutUserFlg")
        private String mRecoOptOutUserFlg;

        @NameAlias("recoSegmentId")
        private String mRecoSegmentId;

        @NameAlias("recoGroupId")
        private String mRecoGroupId;

        @NameAlias("recoRecommendOrder")
        private String mRecoRecommendOrder;

        @NameAlias("recoAltFlg")
        private String mRecoAltFlg;

        @NameAlias("recoRecommendMethodId")
        private String mRecoRecommendMethodId;

        @NameAlias("recoMeasureId")
        private String mRecoMeasureId;

        @NameAlias("recoTimerId")
        private String mRecoTimerId;

        @NameAlias("recommendResponseId")
        private String mRecommendResponseId;

        @NameAlias("recoLinkName")
        private String mRecoLinkName;

        @NameAlias("recoTitle")
        private String mRecoTitle;

        @NameAlias("recoSubTitle")
        private String mRecoSubTitle;

        @NameAlias("recoGenre1")
        private String mRecoGenre1;

        /**
         * The read order must match writeToParcel exactly, because Parcel strings carry no names;
         * a field added, dropped or moved on one side only would shift every later value into the
         * wrong field.
         */
        public RecommendData(Parcel in) {
            mRecoData = in.readString();
            mPicURL1 = in.readString();
            mPicURL2 = in.readString();
            mRecoDetail = in.readString();
            mRecoId = in.readString();
            mRecoURL = in.readString();
            mPageURL1 = in.readString();
            mPageURL2 = in.readString();
            mRecoMediaId = in.readString();
            mRecoServiceId = in.readString();
            mRecoFrameId = in.readString();
            mRecoOptOutUserFlg = in.readString();
            mRecoSegmentId = in.readString();
            mRecoGroupId = in.readString();
            mRecoRecommendOrder = in.readString();
            mRecoAltFlg = in.readString();
            mRecoRecommendMethodId = in.readString();
            mRecoMeasureId = in.readString();
            mRecoTimerId = in.readString();
            mRecommendResponseId = in.readString();
            mRecoLinkName = in.readString();
            mRecoTitle = in.readString();
            mRecoSubTitle = in.readString();
            mRecoGenre1 = in.readString();
        }

        public EmptyHolder getTargetRecommendData() {
            // Only runs the field checks; the returned holder is always empty
            mRecoId.substring(12);
            AppUtils.validateInteger(mRecoOptOutUserFlg);
            AppUtils.validateInteger(mRecoGroupId);
            AppUtils.validateInteger(mRecoRecommendOrder);
            // Callers learn only that no exception was thrown; nothing read from the fields
            // reaches the returned object.
            return new EmptyHolder();
        }

        /**
         * A non-null mRecoData wins even if it is empty. Example: mRecoData null and a tablet
         * layout gives mPicURL2; the same on a phone gives mPicURL1. The result is null if the
         * chosen field is null.
         */
        public String getPicURL(Context aContext) {
            return mRecoData != null ? mRecoData : (AppUtils.isTabletLayout(aContext) ?
                    mPicURL2 : mPicURL1
            );
        }

        /**
         * Uses the same precedence as getPicURL: mRecoURL first, then mPageURL2 on a tablet layout
         * or mPageURL1 otherwise.
         */
        public String getPageURL(Context aContext) {
            return mRecoURL != null ? mRecoURL : (AppUtils.isTabletLayout(aContext) ?
                    mPageURL2 : mPageURL1
            );
        }

        public String getRecoLinkName() {
            return mRecoLinkName;
        }

        public String getRecoTitle() {
            return mRecoTitle;
        }

        public String getRecoDetail() {
            return mRecoDetail;
        }

        /**
         * Android uses this to rebuild entries, including those inside Recommend's typed list, so
         * it must stay public static final and named CREATOR.
         */
        public static final Creator<RecommendData> CREATOR = new Creator<RecommendData>() {
            @Override
            public RecommendData createFromParcel(Parcel in) {
                return new RecommendData(in);
            }

            @Override
            public RecommendData[] newArray(int size) {
                return new RecommendData[size];
            }
        };

        public String getPageURL1() {
            return mPageURL1;
        }

        public String getPageURL2() {
            return mPageURL2;
        }

        public String getPicURL1() {
            return mPicURL1;
        }

        public String getPicURL2() {
            return mPicURL2;
        }

        public String getRecoData() {
            return mRecoData;
        }

        public String getRecoAltFlg() {
            return mRecoAltFlg;
        }

        public String getRecoFrameId() {
            return mRecoFrameId;
        }

        public String getRecoGenre1() {
            return mRecoGenre1;
        }

        public String getRecoGroupId() {
            return mRecoGroupId;
        }

        public String getRecoId() {
            return mRecoId;
        }

        public String getRecoMeasureId() {
            return mRecoMeasureId;
        }

        public String getRecoMediaId() {
            return mRecoMediaId;
        }

        public String getRecoOptOutUserFlg() {
            return mRecoOptOutUserFlg;
        }

        public String getRecoRecommendMethodId() {
            return mRecoRecommendMethodId;
        }

        public String getRecoRecommendOrder() {
            return mRecoRecommendOrder;
        }

        public String getRecoSegmentId() {
            return mRecoSegmentId;
        }

        public String getRecoServiceId() {
            return mRecoServiceId;
        }

        public String getRecoSubTitle() {
            return mRecoSubTitle;
        }

        public String getRecoTimerId() {
            return mRecoTimerId;
        }

        public String getRecoURL() {
            return mRecoURL;
        }

        public String getRecommendResponseId() {
            return mRecommendResponseId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the read order of the Parcel constructor above; keep both lists
            // in step.
            dest.writeString(mRecoData);
            dest.writeString(mPicURL1);
            dest.writeString(mPicURL2);
            dest.writeString(mRecoDetail);
            dest.writeString(mRecoId);
            dest.writeString(mRecoURL);
            dest.writeString(mPageURL1);
            dest.writeString(mPageURL2);
            dest.writeString(mRecoMediaId);
            dest.writeString(mRecoServiceId);
            dest.writeString(mRecoFrameId);
            dest.writeString(mRecoOptOutUserFlg);
            dest.writeString(mRecoSegmentId);
            dest.writeString(mRecoGroupId);
            dest.writeString(mRecoRecommendOrder);
            dest.writeString(mRecoAltFlg);
            dest.writeString(mRecoRecommendMethodId);
            dest.writeString(mRecoMeasureId);
            dest.writeString(mRecoTimerId);
            dest.writeString(mRecommendResponseId);
            dest.writeString(mRecoLinkName);
            dest.writeString(mRecoTitle);
            dest.writeString(mRecoSubTitle);
            dest.writeString(mRecoGenre1);
        }
    }

    /**
     * Private, so instances come only from fromJson or from CREATOR when a parcel is unpacked.
     */
    private Recommend(Parcel in) {
        // Pairs with writeTypedList in writeToParcel; each element is rebuilt through
        // RecommendData.CREATOR.
        mRecommendData = in.createTypedArrayList(RecommendData.CREATOR);
    }

    public static final Creator<Recommend> CREATOR = new Creator<Recommend>() {
        @Override
        public Recommend createFromParcel(Parcel in) {
            return new Recommend(in);
        }

        @Override
        public Recommend[] newArray(int size) {
            return new Recommend[size];
        }
    };

    /**
     * The list of entries, as filled by the converter; getRecommendData returns it directly and
     * not as a copy.
     */
    @NameAlias("recommendData")
    private ArrayList<RecommendData> mRecommendData;

    public static Recommend fromJson(String jsonRecommend) {
        // TextUtils.isEmpty is true for both null and "", so neither input reaches the converter.
        if (TextUtils.isEmpty(jsonRecommend)) {
            return null;
        }
        Recommend recommend;
        GsonHolder tGsonHolder;
        JsonConverter tJsonConverter;
        // A new holder and converter are built on every call, and neither is kept between calls.
        tGsonHolder = new GsonHolder();
        tGsonHolder.configure(Modifier.TRANSIENT);
        tJsonConverter = tGsonHolder.build();
        try {
            // The cast relies on the converter producing a Recommend when given Recommend.class.
            recommend = (Recommend) tJsonConverter.fromJson(Recommend.class, jsonRecommend);
        } catch (Exception e) {
            // Any failure during conversion also gives null, so a caller cannot tell malformed
            // JSON apart from empty input.
            return null;
        }
        return recommend;
    }

    /**
     * May be null if the JSON or the parcel had no list; callers should check before iterating.
     */
    public ArrayList<RecommendData> getRecommendData() {
        return mRecommendData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list length and then each entry through RecommendData.writeToParcel, in the
        // form the private constructor reads back.
        dest.writeTypedList(mRecommendData);
    }
}
