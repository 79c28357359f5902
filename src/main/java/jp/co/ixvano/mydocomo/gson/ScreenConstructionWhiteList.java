/*
 * Models a JSON screen whitelist as a tree of Parcelable objects. The root holds one WhiteList,
 * which holds URL entries; each entry has an optional no-authentication flag and an ExcludeUrl
 * holding further URLs. fromJson hands non-empty text to InterpolationUtils, and the
 * SerializedName keys give the expected shape
 * {"white_list":{"list":[{"url","no_authentication","exclude_url":{"list":[{"url"}]}}]}}. Each
 * level writes its fields in a fixed order and reads them back in that same order in its Parcel
 * constructor, so the two must be kept matched.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.util.misc.InterpolationUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root of the whitelist tree; its only state is the nested WhiteList, which may be null when the
 * JSON lacks a "white_list" key.
 */
public class ScreenConstructionWhiteList implements Parcelable {

    @SerializedName("white_list")
    public WhiteList mWhiteList;

    /**
     * Returns null for null or empty input without calling the parser; otherwise the result is
     * whatever InterpolationUtils.fromJson produces for this class.
     */
    public static ScreenConstructionWhiteList fromJson(String json) {
        ScreenConstructionWhiteList whiteList = null;
        if (!TextUtils.isEmpty(json)) {
            whiteList = InterpolationUtils.fromJson(json, ScreenConstructionWhiteList.class);
        }
        return whiteList;
    }

    public WhiteList getWhiteList() {
        return mWhiteList;
    }

    /**
     * Restores the nested WhiteList written by writeToParcel, using that class's loader so the
     * Parcelable can be located.
     */
    public ScreenConstructionWhiteList(Parcel in) {
        mWhiteList = in.readParcelable(WhiteList.class.getClassLoader());
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested object with its class name so the constructor above can rebuild it; a
        // null mWhiteList is written as null and read back as null.
        dest.writeParcelable(mWhiteList, flags);
    }

    public static final Creator<ScreenConstructionWhiteList> CREATOR =
            new Creator<ScreenConstructionWhiteList>() {
        @Override
        public ScreenConstructionWhiteList createFromParcel(Parcel in) {
            return new ScreenConstructionWhiteList(in);
        }
        @Override
        public ScreenConstructionWhiteList[] newArray(int size) {
            return new ScreenConstructionWhiteList[size];
        }
    };

    /**
     * Holds the whitelist entries under the JSON key "list".
     */
    public static class WhiteList implements Parcelable {

        @SerializedName("list")
        public ArrayList<List> mList;

        public ArrayList<List> getList() {
            return mList;
        }

        /**
         * Reads the list written by writeTypedList; a null list is stored by Android as a negative
         * count and comes back as null rather than as an empty list.
         */
        public WhiteList(Parcel in) {
            mList = in.createTypedArrayList(List.CREATOR);
        }
        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(mList);
        }

        public static final Creator<WhiteList> CREATOR = new Creator<WhiteList>() {
            @Override
            public WhiteList createFromParcel(Parcel in) {
                return new WhiteList(in);
            }
            @Override
            public WhiteList[] newArray(int size) {
                return new WhiteList[size];
            }
        };

        /**
         * One whitelisted URL, with its exclusions and its authentication flag.
         */
        public static class List implements Parcelable {

            @SerializedName("url")
            public String mUrl;
            @SerializedName("exclude_url")
            public ExcludeUrl mExcludeUrl;
            @SerializedName("no_authentication")
            public String mNoAuthentication;

            /**
             * Only this exact string in "no_authentication" switches authentication off for the
             * entry.
             */
            public final static String NO_AUTHENTICATION = "1";

            public ExcludeUrl getExcludeUrl() {
                return mExcludeUrl;
            }

            public String getUrl() {
                return mUrl;
            }

            /**
             * Returns false only when mNoAuthentication equals "1"; null, "0" or any other value
             * give true, so a missing key means authentication is required.
             */
            public boolean checkNoAuthentication() {
                boolean check = true;
                if (NO_AUTHENTICATION.equals(mNoAuthentication)) {
                    check = false;
                }

                return check;
            }

            /**
             * Fields are read as url, no_authentication, then exclude_url, matching writeToParcel;
             * changing one order without the other misaligns every later field.
             */
            public List(Parcel in) {
                mUrl = in.readString();
                mNoAuthentication = in.readString();
                mExcludeUrl = in.readParcelable(ExcludeUrl.class.getClassLoader());
            }
            @Override
            public int describeContents() {
                return 0;
            }
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mUrl);
                dest.writeString(mNoAuthentication);
                dest.writeParcelable(mExcludeUrl, flags);
            }

            public static final Creator<List> CREATOR = new Creator<List>() {
                @Override
                public List createFromParcel(Parcel in) {
                    return new List(in);
                }
                @Override
                public List[] newArray(int size) {
                    return new List[size];
                }
            };
            /**
             * URLs excluded from the owning entry, stored under the JSON key "list".
             */
            public static class ExcludeUrl implements Parcelable {


                @SerializedName("list")
                public ArrayList<List2> mListData;

                public ArrayList<List2> getListData() {
                    return mListData;
                }

                public ExcludeUrl(Parcel in) {
                    mListData = in.createTypedArrayList(List2.CREATOR);
                }
                @Override
                public int describeContents() {
                    return 0;
                }
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeTypedList(mListData);
                }

                public static final Creator<ExcludeUrl> CREATOR = new Creator<ExcludeUrl>() {
                    @Override
                    public ExcludeUrl createFromParcel(Parcel in) {
                        return new ExcludeUrl(in);
                    }
                    @Override
                    public ExcludeUrl[] newArray(int size) {
                        return new ExcludeUrl[size];
                    }
                };

                /**
                 * One excluded URL; its only field is the "url" string.
                 */
                public static class List2 implements Parcelable {

                    @SerializedName("url")
                    public String mUrl;

                    public String getUrl() {
                        return mUrl;
                    }

                    public List2(Parcel in) {
                        mUrl = in.readString();
                    }
                    @Override
                    public int describeContents() {
                        return 0;
                    }
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(mUrl);
                    }

                    public static final Creator<List2> CREATOR = new Creator<List2>() {
                        @Override
                        public List2 createFromParcel(Parcel in) {
                            return new List2(in);
                        }
                        @Override
                        public List2[] newArray(int size) {
                            return new List2[size];
                        }
                    };
                }
            }
        }
    }
}
