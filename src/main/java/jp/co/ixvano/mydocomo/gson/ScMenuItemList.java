/*
 * Holds one menu entry that Gson decodes from JSON keys such as id, title, text, the two tag flags
 * and the main and sub button lists, and carries it between Android components as a Parcelable.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them: five
 * strings, then the main button list, then the sub button list. The two methods must change
 * together, and subclasses append their own fields after these. The sort number is set by callers
 * after decoding and is never parceled.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 画面構造 項目リスト詳細
 */
public class ScMenuItemList implements Parcelable {
    /** ID */
    @SerializedName("id")
    private String mId;
    /** サービス名 */
    @SerializedName("title")
    private String mTitle;
    /** 補足説明 */
    @SerializedName("text")
    private String mText;
    /** ショップ限定向け表示フラグ */
    @SerializedName("tag_docomo_shop_only_flag")
    private String mTagDocomoShopOnlyFlag;
    /** オンライン申込げ対象外フラグ */
    @SerializedName("tag_not_online_produce_flag")
    private String mTagNotOnlineProduceFlag;
    /** 主ボタンパターンリスト */
    @SerializedName("main_button_list")
    private ArrayList<MainButtonPattern> mMainButtonList;
    /** 副ボタンパターンリスト */
    @SerializedName("sub_button_list")
    private ArrayList<SubButtonPattern> mSubButtonList;

    /**
     * 番号
     */
    private int mSort;

    /**
     * Each read mirrors a write in writeToParcel, so adding, dropping or reordering a read shifts
     * every later value. mSort is not read, so a copy rebuilt from a Parcel has sort 0 until
     * setSort is called again. A null list written by writeTypedList comes back as null here.
     */
    public ScMenuItemList(Parcel in) {
        mId = in.readString();
        mTitle = in.readString();
        mText = in.readString();
        mTagDocomoShopOnlyFlag = in.readString();
        mTagNotOnlineProduceFlag = in.readString();
        mMainButtonList = in.createTypedArrayList(MainButtonPattern.CREATOR);
        mSubButtonList = in.createTypedArrayList(SubButtonPattern.CREATOR);
    }

    /**
     * Parcel uses this to rebuild items, and so do typed-list helpers such as createTypedArrayList
     * in the screen classes; newArray only allocates an array of nulls.
     */
    public static final Creator<ScMenuItemList> CREATOR = new Creator<ScMenuItemList>() {
        @Override
        public ScMenuItemList createFromParcel(Parcel in) {
            return new ScMenuItemList(in);
        }

        @Override
        public ScMenuItemList[] newArray(int size) {
            return new ScMenuItemList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings and null lists may be written and are read back as null; mSort is left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mText);
        dest.writeString(mTagDocomoShopOnlyFlag);
        dest.writeString(mTagNotOnlineProduceFlag);
        dest.writeTypedList(mMainButtonList);
        dest.writeTypedList(mSubButtonList);
    }

    /**
     * ID
     * @return ID
     */
    public String getId() {
        return mId;
    }

    /**
     * 主ボタンパターンリスト
     * @return 主ボタンパターンリスト
     */
    public ArrayList<MainButtonPattern> getMainButtonList() {
        return mMainButtonList;
    }

    /**
     * 番号
     * @param sort 番号
     */
    public void setSort(int sort) {
        // The sort number exists only in memory: it has no annotated JSON key and is not parceled,
        // so it holds 0 until it is set here.
        mSort = sort;
    }

    /**
     * 番号
     * @return 番号
     */
    public int getSort() {
        return mSort;
    }

    /**
     * 副ボタンパターンリスト
     * @return 副ボタンパターンリスト
     */
    public ArrayList<SubButtonPattern> getSubButtonList() {
        return mSubButtonList;
    }

    /**
     * ショップ限定向け表示フラグ
     * @return ショップ限定向け表示フラグ
     */
    public String getTagDocomoShopOnlyFlag() {
        return mTagDocomoShopOnlyFlag;
    }

    /**
     * オンライン申込げ対象外フラグ
     * @return オンライン申込げ対象外フラグ
     */
    public String getTagNotOnlineProduceFlag() {
        return mTagNotOnlineProduceFlag;
    }

    /**
     * 補足説明
     * @return 補足説明
     */
    public String getText() {
        return mText;
    }

    /**
     * サービス名
     * @return サービス名
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Wraps one string under the JSON key text and parcels only that string.
     */
    public static class TextData implements Parcelable {
        /** テキスト */
        @SerializedName("text")
        private String mText;

        public TextData(Parcel in) {
            mText = in.readString();
        }

        public static final Creator<TextData> CREATOR = new Creator<TextData>() {
            @Override
            public TextData createFromParcel(Parcel in) {
                return new TextData(in);
            }

            @Override
            public TextData[] newArray(int size) {
                return new TextData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mText);
        }

        /**
         * テキスト
         * @return テキスト
         */
        public String getmText() {
            return mText;
        }

    }
}
