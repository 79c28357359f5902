/*
 * Holds three lists of past search strings (procedures, settings and all-search) that Gson reads
 * from JSON and Parcel carries between components. fromJson turns a stored JSON string into an
 * instance and returns null for empty input or any parse failure. The no-argument constructor
 * gives an object whose three lists are all null until something assigns them.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 検索履歴情報
 */
public class SearchHistory implements Parcelable {

    @SerializedName("procedures_search_history_list")
    private ArrayList<String> mProceduresSearchHistoryList;

    @SerializedName("settings_search_history_list")
    private ArrayList<String> mSettingsSearchHistoryList;

    @SerializedName("search_all_history_list")
    private ArrayList<String> mSearchAllHistoryList;

    /**
     * コンストラクタ.
     */
    public SearchHistory() {
        //DO NOTHING
    }

    /**
     * コンストラクタ.
     * @param parcel parcel
     */
    public SearchHistory(Parcel parcel) {
        // The three lists are read in the same order writeToParcel writes them. A list written as
        // null comes back as null, not empty.
        mProceduresSearchHistoryList = parcel.createStringArrayList();
        mSettingsSearchHistoryList = parcel.createStringArrayList();
        mSearchAllHistoryList = parcel.createStringArrayList();
    }

    /**
     * mProceduresSearchHistoryList を取得する.
     * @return mProceduresSearchHistoryList
     */
    public ArrayList<String> getProceduresSearchHistoryList() {
        return mProceduresSearchHistoryList;
    }

    /**
     * mSettingsSearchHistoryList を取得する.
     * @return mSettingsSearchHistoryList
     */
    public ArrayList<String> getSettingsSearchHistoryList() {
        return mSettingsSearchHistoryList;
    }

    /**
     * mSearchAllHistoryList を取得する.
     * @return mSearchAllHistoryList
     */
    public ArrayList<String> getSearchAllHistoryList() {
        return mSearchAllHistoryList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order procedures, settings, all-search must match the Parcel constructor. Swapping
        // two entries would exchange the lists without any error.
        dest.writeStringList(mProceduresSearchHistoryList);
        dest.writeStringList(mSettingsSearchHistoryList);
        dest.writeStringList(mSearchAllHistoryList);
    }

    public static final Creator<SearchHistory> CREATOR = new Creator<SearchHistory>() {
        @Override
        public SearchHistory createFromParcel(Parcel in) {
            return new SearchHistory(in);
        }

        @Override
        public SearchHistory[] newArray(int size) {
            return new SearchHistory[size];
        }
    };


    /**
     * 文字列からオブジェクトを生成する.
     * @param json 文字列
     * @return SearchHistory
     */
    public static SearchHistory fromJson(String json) {
        // Null or "" returns null before any Gson work.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson converter = builder.create();

        // Any exception from Gson, including malformed JSON, is swallowed and returned as null. A
        // null result therefore cannot tell empty input from bad input.
        try {
            return converter.fromJson(json, SearchHistory.class);
        } catch (Exception e) {
            return null;
        }
    }

}
