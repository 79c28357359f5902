/*
 * Parses the suggest-data part of a bulk data-delivery response into procedures and settings lists
 * of SuggestItem, and carries them through a Parcel. Each SuggestItem has six JSON-mapped strings
 * plus three fields without @SerializedName that have setters: mKeyHiragana, mYuragiList and
 * mIndex. Only the six strings pass through writeToParcel and the Parcel constructor. A parceled
 * copy therefore has null for the two extra fields and 0 for the index, whatever the original
 * held.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 「データ配信情報一括取得」のサジェストデータ配信情報
 */
public class SuggestDataInfo implements Parcelable {
    @SerializedName("procedures_suggest_list")
    private ArrayList<SuggestItem> mProceduresSuggestList;

    @SerializedName("settings_suggest_list")
    private ArrayList<SuggestItem> mSettingsSuggestList;

    /**
     * 文字列からオブジェクトを生成する.
     * @param json 文字列
     * @return SuggestDataInfo
     */
    public static SuggestDataInfo fromJson(String json) {
        // Null or "" returns null. A Gson exception on malformed input is not caught and reaches
        // the caller.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        return builder.create().fromJson(json, SuggestDataInfo.class);
    }

    /**
     * コンストラクタ.
     * @param parcel Parcel
     */
    public SuggestDataInfo(Parcel parcel) {
        // Procedures are read before settings, matching writeToParcel, and both lists use
        // SuggestItem.CREATOR.
        mProceduresSuggestList = parcel.createTypedArrayList(SuggestItem.CREATOR);
        mSettingsSuggestList = parcel.createTypedArrayList(SuggestItem.CREATOR);
    }

    /**
     * mProceduresSuggestList を取得する.
     * @return mProceduresSuggestList
     */
    public ArrayList<SuggestItem> getProceduresSuggestList() {
        return mProceduresSuggestList;
    }

    /**
     * mSettingsSuggestList を取得する.
     * @return mSettingsSuggestList
     */
    public ArrayList<SuggestItem> getSettingsSuggestList() {
        return mSettingsSuggestList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mProceduresSuggestList);
        dest.writeTypedList(mSettingsSuggestList);
    }

    public static final Creator<SuggestDataInfo> CREATOR = new Creator<SuggestDataInfo>() {
        @Override
        public SuggestDataInfo createFromParcel(Parcel in) {
            return new SuggestDataInfo(in);
        }

        @Override
        public SuggestDataInfo[] newArray(int size) {
            return new SuggestDataInfo[size];
        }
    };

    /**
     * サジェストデータ配信情報
     */
    public static class SuggestItem implements Parcelable{
        @SerializedName("key")
        private String mKey;

        private String mKeyHiragana;

        @SerializedName("sort")
        private String mSort;

        @SerializedName("yuragi")
        private String mYuragi;

        /**
         * Filled through setYuragiList and stored as the same list reference. It is not parceled.
         */
        private ArrayList<String> mYuragiList;

        @SerializedName("yobi1")
        private String mYobi1;

        @SerializedName("yobi2")
        private String mYobi2;

        @SerializedName("yobi3")
        private String mYobi3;

        /**
         * Stays 0 until setIndex is called, and reads back as 0 after a parcel round trip.
         */
        private int mIndex;

        /**
         * コンストラクタ.
         * @param parcel parcel
         */
        public SuggestItem(Parcel parcel) {
            // Reads only key, sort, yuragi and yobi1 to yobi3, in the same order writeToParcel
            // writes them.
            mKey = parcel.readString();
            mSort = parcel.readString();
            mYuragi = parcel.readString();
            mYobi1 = parcel.readString();
            mYobi2 = parcel.readString();
            mYobi3 = parcel.readString();
        }

        /**
         * mKey を取得する.
         * @return mKey
         */
        public String getKey() {
            return mKey;
        }

        /**
         * mKeyHiragana を取得する.
         * @return mKeyHiragana
         */
        public String getKeyHiragana() {
            return mKeyHiragana;
        }

        /**
         * mSort を取得する.
         * @return mSort
         */
        public String getSort() {
            return mSort;
        }

        /**
         * mYuragi を取得する.
         * @return mYuragi
         */
        public String getYuragi() {
            return mYuragi;
        }

        /**
         * mYuragiList を取得する.
         * @return mYuragiList
         */
        public ArrayList<String> getYuragiList() {
            // Null unless setYuragiList has been called on this instance.
            return mYuragiList;
        }

        /**
         * mYobi1 を取得する.
         * @return mYobi1
         */
        public String getYobi1() {
            return mYobi1;
        }

        /**
         * mYobi2 を取得する.
         * @return mYobi2
         */
        public String getYobi2() {
            return mYobi2;
        }

        /**
         * mYobi3 を取得する.
         * @return mYobi3
         */
        public String getYobi3() {
            return mYobi3;
        }

        /**
         * mIndex を取得する.
         * @return mIndex
         */
        public int getIndex() {
            return mIndex;
        }

        /**
         * mKeyHiragana を設定する.
         * @param keyHiragana keyHiragana
         */
        public void setKeyHiragana(String keyHiragana) {
            this.mKeyHiragana = keyHiragana;
        }

        /**
         * mYuragiList を設定する.
         * @param yuragiList yuragiList
         */
        public void setYuragiList(ArrayList<String> yuragiList) {
            // Keeps the caller's list object, so later changes to it show through getYuragiList.
            this.mYuragiList = yuragiList;
        }

        /**
         * mIndex を設定する.
         * @param index index
         */
        public void setIndex(int index) {
            this.mIndex = index;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These six strings are everything that is parceled. Adding mKeyHiragana, mYuragiList
            // or mIndex would require a matching read in the constructor at the same position.
            dest.writeString(mKey);
            dest.writeString(mSort);
            dest.writeString(mYuragi);
            dest.writeString(mYobi1);
            dest.writeString(mYobi2);
            dest.writeString(mYobi3);
        }

        public static final Creator<SuggestItem> CREATOR = new Creator<SuggestItem>() {
            @Override
            public SuggestItem createFromParcel(Parcel in) {
                return new SuggestItem(in);
            }

            @Override
            public SuggestItem[] newArray(int size) {
                return new SuggestItem[size];
            }
        };
    }
}
