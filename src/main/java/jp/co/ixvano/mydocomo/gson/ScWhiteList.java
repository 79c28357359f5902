/*
 * Holds the whitelist response as nested layers: ScWhiteList wraps one WhiteList, which holds a
 * list of List entries. Each entry has a URL, two flag strings and two optional exclusion lists:
 * ExcludeUrl with List2 items and SubAccountExcludeUrl with List3 items. Gson fills the annotated
 * fields from JSON keys. Each Parcelable level writes its own fields in a fixed order and reads
 * them back through its Parcel constructor and CREATOR. Each writeToParcel hands its children to
 * writeParcelable or writeTypedList, and the matching constructor rebuilds them with
 * readParcelable or createTypedArrayList, so the read order must mirror the write order at every
 * level.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 「ホワイトリスト情報一覧取得」
 */
public class ScWhiteList implements Parcelable {

    /**
     * Maps the JSON key "white_list" and is null when that key is absent. A null value survives
     * the parcel round trip, because writeParcelable records a null marker that readParcelable
     * turns back into null.
     */
    @SerializedName("white_list")
    private WhiteList mWhiteList;

    /**
     * コンストラクタ.
     * @param parcel Parcel
     */
    public ScWhiteList(Parcel parcel) {
        // The class loader of WhiteList is passed so that readParcelable can resolve the class
        // name stored by writeParcelable to WhiteList.CREATOR.
        mWhiteList = parcel.readParcelable(WhiteList.class.getClassLoader());
    }

    /**
     * mWhiteList を取得する.
     *
     * @return mWhiteList
     */
    public WhiteList getWhiteList() {
        return mWhiteList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the object's data, which is what lets the
        // constructor locate the right CREATOR.
        dest.writeParcelable(mWhiteList, flags);
    }

    /**
     * Parcel finds this field by name, so it must stay public, static and named CREATOR.
     */
    public static final Creator<ScWhiteList> CREATOR = new Creator<ScWhiteList>() {
        @Override
        public ScWhiteList createFromParcel(Parcel in) {
            return new ScWhiteList(in);
        }

        @Override
        public ScWhiteList[] newArray(int size) {
            return new ScWhiteList[size];
        }
    };

    /**
     * 部品の一覧
     */
    public static class WhiteList implements Parcelable {
        /**
         * Inside WhiteList, the name List means the nested WhiteList.List class, not
         * java.util.List. Both this element type and List.CREATOR resolve to the nested class.
         */
        @SerializedName("list")
        private ArrayList<List> mList;

        /**
         * コンストラクタ.
         * @param parcel Parcel
         */
        public WhiteList(Parcel parcel) {
            // createTypedArrayList reads the element count written by writeTypedList and builds
            // each element through List.CREATOR. A null list comes back as null, while an empty
            // list comes back as an empty ArrayList.
            mList = parcel.createTypedArrayList(List.CREATOR);
        }

        /**
         * mList を取得する.
         * @return mList
         */
        public ArrayList<List> getList() {
            return mList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes a count followed by each element's own writeToParcel output, with no class
            // name per element, so the reader must supply List.CREATOR itself.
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
         * ホワイトリスト情報リスト
         */
        public static class List implements Parcelable {

            /** 非CF用連携IDログイン処理表示 「表示」 **/
            private static final String CF_PART_LIMIT_ACCESS_PERMISSION = "1";

            /** 認証処理有無 「認証処理不要」 **/
            private static final String NO_AUTHENTICATION = "1";

            @SerializedName("url")
            private String mUrl;

            /**
             * Raw flag string from JSON; isNoAuthentication compares it with NO_AUTHENTICATION.
             */
            @SerializedName("no_authentication")
            private String mNoAuthentication;

            /**
             * Raw flag string from JSON; isCfPartLimitAccessPermission compares it with
             * CF_PART_LIMIT_ACCESS_PERMISSION.
             */
            @SerializedName("cf_part_limit_access_permission")
            private String mCfPartLimitAccessPermission;
            /**
             * Stays null when the JSON has no "exclude_url" object, so callers of getExcludeUrl
             * must handle null.
             */
            @SerializedName("exclude_url")
            private ExcludeUrl mExcludeUrl;

            @SerializedName("sub_account_exclude_url")
            private SubAccountExcludeUrl mSubAccountExcludeUrl;

            /**
             * コンストラクタ.
             * @param parcel Parcel
             */
            public List(Parcel parcel) {
                // The read order is url, no_authentication, cf_part_limit_access_permission,
                // exclude_url and then sub_account_exclude_url. It must match writeToParcel step
                // for step, since the strings cannot be told apart if swapped.
                mUrl = parcel.readString();
                mNoAuthentication = parcel.readString();
                mCfPartLimitAccessPermission = parcel.readString();
                // Each nested object is read with its own class loader so that the stored class
                // name resolves. A null written by writeToParcel reads back as null.
                mExcludeUrl = parcel.readParcelable(ExcludeUrl.class.getClassLoader());
                mSubAccountExcludeUrl = parcel.readParcelable(SubAccountExcludeUrl.class
                        .getClassLoader());
            }

            /**
             * mUrl を取得する.
             * @return mUrl
             */
            public String getUrl() {
                return mUrl;
            }

            /**
             * mNoAuthentication を取得する.
             * @return mNoAuthentication
             */
            public boolean isNoAuthentication() {
                // Returns false only when the stored string is exactly "1". A null value, "" or
                // "0" all give true. equals is called on the constant, so a null field does not
                // throw.
                return !NO_AUTHENTICATION.equals(mNoAuthentication);
            }

            /**
             * mExcludeUrl を取得する.
             * @return mExcludeUrl
             */
            public ExcludeUrl getExcludeUrl() {
                return mExcludeUrl;
            }

            /**
             * mSubAccountExcludeUrl を取得する.
             * @return mSubAccountExcludeUrl
             */
            public SubAccountExcludeUrl getSubAccountExcludeUrl() {
                return mSubAccountExcludeUrl;
            }

            /**
             * mCfPartLimitAccessPermission を取得する.
             * @return mCfPartLimitAccessPermission
             */
            public boolean isCfPartLimitAccessPermission() {
                // Uses the same rule as isNoAuthentication: false only for exactly "1", and true
                // for null or any other string. The constant-first equals keeps a null field from
                // throwing.
                return !CF_PART_LIMIT_ACCESS_PERMISSION.equals(mCfPartLimitAccessPermission);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write sequence is the contract the Parcel constructor reads back. Adding or
                // moving a field must be done in both places in the same position.
                dest.writeString(mUrl);
                dest.writeString(mNoAuthentication);
                dest.writeString(mCfPartLimitAccessPermission);
                dest.writeParcelable(mExcludeUrl, flags);
                dest.writeParcelable(mSubAccountExcludeUrl, flags);
            }

            /**
             * WhiteList's constructor uses this CREATOR through createTypedArrayList to rebuild
             * each entry.
             */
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
             * 連携制限範囲外 URL情報リスト
             */
            public static class ExcludeUrl implements Parcelable {

                /**
                 * The items are List2, a one-field type holding only a URL. Inside ExcludeUrl, the
                 * plain name List still refers to the enclosing entry class.
                 */
                @SerializedName("list")
                private ArrayList<List2> mList;

                /**
                 * コンストラクタ.
                 * @param parcel Parcel
                 */
                public ExcludeUrl(Parcel parcel) {
                    // Must pair with writeTypedList in writeToParcel. A null list reads back as
                    // null, and an empty list reads back as an empty ArrayList.
                    mList = parcel.createTypedArrayList(List2.CREATOR);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * mList を取得する.
                 * @return mList
                 */
                public ArrayList<List2> getList() {
                    // Returns the stored list itself, so changes made by the caller alter this
                    // object.
                    return mList;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeTypedList(mList);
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
                 * 連携制限範囲 URL情報詳細リスト
                 */
                public static class List2 implements Parcelable {

                    @SerializedName("url")
                    private String mUrl;

                    /**
                     * コンストラクタ.
                     * @param parcel Parcel
                     */
                    public List2(Parcel parcel) {
                        // Reads the single string written by writeToParcel; a null URL round-trips
                        // as null.
                        mUrl = parcel.readString();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * mUrl を取得する.
                     * @return mUrl
                     */
                    public String getUrl() {
                        return mUrl;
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
            }  // End of ExcludeUrl

            /**
             * 副回線の連携範囲外 URL情報リスト
             */
            public static class SubAccountExcludeUrl implements Parcelable {

                /**
                 * Has the same shape as ExcludeUrl but uses its own item type List3, which also
                 * holds only "url".
                 */
                @SerializedName("list")
                private ArrayList<List3> mList;

                /**
                 * コンストラクタ.
                 * @param parcel Parcel
                 */
                public SubAccountExcludeUrl(Parcel parcel) {
                    // Rebuilt through List3.CREATOR. A null list written by writeTypedList comes
                    // back as null.
                    mList = parcel.createTypedArrayList(List3.CREATOR);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * mList を取得する.
                 * @return mList
                 */
                public ArrayList<List3> getList() {
                    return mList;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeTypedList(mList);

                }

                /**
                 * Found by Parcel by name when List's constructor calls readParcelable with this
                 * class's loader.
                 */
                public static final Creator<SubAccountExcludeUrl> CREATOR = new Creator<SubAccountExcludeUrl>() {
                    @Override
                    public SubAccountExcludeUrl createFromParcel(Parcel in) {
                        return new SubAccountExcludeUrl(in);
                    }

                    @Override
                    public SubAccountExcludeUrl[] newArray(int size) {
                        return new SubAccountExcludeUrl[size];
                    }
                };

                /**
                 * 連携制限範囲 URL情報詳細リスト
                 */
                public static class List3 implements Parcelable {
                    @SerializedName("url")
                    private String mUrl;

                    /**
                     * コンストラクタ.
                     * @param parcel Parcel
                     */
                    public List3(Parcel parcel) {
                        // Reads the one string written by writeToParcel.
                        mUrl = parcel.readString();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * mUrl を取得する.
                     * @return mUrl
                     */
                    public String getUrl() {
                        return mUrl;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(mUrl);
                    }

                    public static final Creator<List3> CREATOR = new Creator<List3>() {
                        @Override
                        public List3 createFromParcel(Parcel in) {
                            return new List3(in);
                        }

                        @Override
                        public List3[] newArray(int size) {
                            return new List3[size];
                        }
                    };
                }
            }
        }
    }

}
