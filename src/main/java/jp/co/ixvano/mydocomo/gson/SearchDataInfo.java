/*
 * Parses the search-data part of a bulk data-delivery JSON response into two lists of SearchData,
 * one for procedures and one for settings, and carries the result as a Parcelable. fromJson is the
 * JSON entry point, and the Parcel constructor and writeToParcel mirror each other to pass the
 * parsed object between components. Each SearchData holds strings plus a list of Keyword items.
 * Every level writes and reads its fields in one fixed order, so the two sides must change
 * together.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 「データ配信情報一括取得」の検索データ配信情報
 */
public class SearchDataInfo implements Parcelable {

    /**
     * Filled from "procedures_search_data" and null when that key is missing. writeTypedList and
     * createTypedArrayList carry that null through a parcel unchanged.
     */
    @SerializedName("procedures_search_data")
    private ArrayList<SearchData> mProceduresSearchData;

    @SerializedName("settings_search_data")
    private ArrayList<SearchData> mSettingsSearchData;

    /**
     * 文字列からオブジェクトを生成する.
     * @param json 文字列
     * @return SearchDataInfo
     */
    public static SearchDataInfo fromJson(String json) {
        // Null and "" both return null without calling Gson, so callers must handle a null result.
        // TextUtils.isEmpty does not treat whitespace as empty, so a blank string still reaches
        // the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A new Gson instance is built on every call. The date pattern applies only to fields of
        // Date type.
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // Nothing is caught here, so malformed JSON raises Gson's JsonSyntaxException to the
        // caller instead of returning null.
        return builder.create().fromJson(json, SearchDataInfo.class);
    }

    /**
     * コンストラクタ.
     * @param parcel parcel
     */
    public SearchDataInfo(Parcel parcel) {
        // The procedures list is read first and the settings list second, matching writeToParcel.
        // Both use SearchData.CREATOR, so swapping the order would silently exchange the two lists
        // instead of failing.
        mProceduresSearchData = parcel.createTypedArrayList(SearchData.CREATOR);
        mSettingsSearchData = parcel.createTypedArrayList(SearchData.CREATOR);

    }

    /**
     * mProceduresSearchData を取得する.
     * @return mProceduresSearchData
     */
    public ArrayList<SearchData> getProceduresSearchData() {
        return mProceduresSearchData;
    }

    /**
     * mSettingsSearchData を取得する.
     * @return mSettingsSearchData
     */
    public ArrayList<SearchData> getSettingsSearchData() {
        return mSettingsSearchData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay procedures then settings, to match the Parcel constructor.
        dest.writeTypedList(mProceduresSearchData);
        dest.writeTypedList(mSettingsSearchData);
    }

    public static final Creator<SearchDataInfo> CREATOR = new Creator<SearchDataInfo>() {
        @Override
        public SearchDataInfo createFromParcel(Parcel in) {
            return new SearchDataInfo(in);
        }

        @Override
        public SearchDataInfo[] newArray(int size) {
            return new SearchDataInfo[size];
        }
    };

    /**
     * 検索データ配信情報
     */
    public static class SearchData implements Parcelable {
        @SerializedName("id")
        private String mId;

        @SerializedName("category_id")
        private String mCategoryId;

        @SerializedName("title")
        private String mTitle;

        @SerializedName("ua")
        private String mUa;

        @SerializedName("keyword")
        private ArrayList<Keyword> mKeyword;

        @SerializedName("sort_order")
        private String mSortOrder;

        @SerializedName("preparation_1")
        private String mPreparation1;

        @SerializedName("preparation_2")
        private String mPreparation2;

        /**
         * コンストラクタ.
         * @param parcel parcel
         */
        public SearchData(Parcel parcel) {
            // Reads eight fields. The keyword list sits between ua and sort_order, so the three
            // string reads after it are correct only if createTypedArrayList consumes exactly what
            // writeTypedList wrote.
            mId = parcel.readString();
            mCategoryId = parcel.readString();
            mTitle = parcel.readString();
            mUa = parcel.readString();
            mKeyword = parcel.createTypedArrayList(Keyword.CREATOR);
            mSortOrder = parcel.readString();
            mPreparation1 = parcel.readString();
            mPreparation2 = parcel.readString();
        }

        /**
         * mId を取得する.
         * @return mId
         */
        public String getId() {
            return mId;
        }

        /**
         * mCategoryId を取得する.
         * @return mCategoryId
         */
        public String getCategoryId() {
            return mCategoryId;
        }

        /**
         * mTitle を取得する.
         * @return mTitle
         */
        public String getTitle() {
            return mTitle;
        }

        /**
         * mUa を取得する.
         * @return mUa
         */
        public String getUa() {
            return mUa;
        }

        /**
         * mKeyword を取得する.
         * @return mKeyword
         */
        public ArrayList<Keyword> getKeyword() {
            // May be null when the JSON had no "keyword" array; an empty array gives an empty
            // list.
            return mKeyword;
        }

        /**
         * mSortOrder を取得する.
         * @return mSortOrder
         */
        public String getSortOrder() {
            // The sort order stays as the raw string. No numeric parsing or ordering happens in
            // this class.
            return mSortOrder;
        }

        /**
         * mPreparation1 を取得する.
         * @return mPreparation1
         */
        public String getPreparation1() {
            return mPreparation1;
        }

        /**
         * mPreparation2 を取得する.
         * @return mPreparation2
         */
        public String getPreparation2() {
            return mPreparation2;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Keep this sequence identical to the constructor's reads. Any insertion shifts every
            // later field.
            dest.writeString(mId);
            dest.writeString(mCategoryId);
            dest.writeString(mTitle);
            dest.writeString(mUa);
            dest.writeTypedList(mKeyword);
            dest.writeString(mSortOrder);
            dest.writeString(mPreparation1);
            dest.writeString(mPreparation2);
        }

        public static final Creator<SearchData> CREATOR = new Creator<SearchData>() {
            @Override
            public SearchData createFromParcel(Parcel in) {
                return new SearchData(in);
            }

            @Override
            public SearchData[] newArray(int size) {
                return new SearchData[size];
            }
        };

        /**
         * 検索用キーワードリスト
         */
        public static class Keyword implements Parcelable {

            /**
             * Maps "keyword_element", the single string that each keyword entry carries.
             */
            @SerializedName("keyword_element")
            private String mKeywordElement;

            /**
             * コンストラクタ.
             * @param parcel Parcel
             */
            public Keyword(Parcel parcel) {
                // Reads back the one string written by writeToParcel; null round-trips as null.
                mKeywordElement = parcel.readString();
            }

            /**
             * mKeywordElement を取得する.
             * @return mKeywordElement
             */
            public String getKeywordElement() {
                return mKeywordElement;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mKeywordElement);
            }

            public static final Creator<Keyword> CREATOR = new Creator<Keyword>() {
                @Override
                public Keyword createFromParcel(Parcel in) {
                    return new Keyword(in);
                }

                @Override
                public Keyword[] newArray(int size) {
                    return new Keyword[size];
                }
            };
        }
    }
}
