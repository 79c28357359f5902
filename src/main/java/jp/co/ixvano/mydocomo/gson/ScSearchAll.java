/*
 * Models the search screen under the JSON key search_all. It holds a list of commonly used link
 * items and three screen links: the FAQ list that receives the typed keyword, the site-wide search
 * and the trouble help screen. Each level is a Parcelable. writeToParcel stores its parts in a
 * fixed order and the Parcel constructor reads them back in that order, with objects parceled by
 * class name and the item list by its element CREATOR.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 画面構造 検索
 */
public class ScSearchAll implements Parcelable {
    /** 検索 */
    @SerializedName("search_all")
    private SearchAll mSearchAll;

    /**
     * readParcelable loads the class named in the Parcel through SearchAll's loader so the app
     * class resolves. A null written by writeParcelable is returned as null.
     */
    public ScSearchAll(Parcel in) {
        mSearchAll = in.readParcelable(SearchAll.class.getClassLoader());
    }

    public static final Creator<ScSearchAll> CREATOR = new Creator<ScSearchAll>() {
        @Override
        public ScSearchAll createFromParcel(Parcel in) {
            return new ScSearchAll(in);
        }

        @Override
        public ScSearchAll[] newArray(int size) {
            return new ScSearchAll[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 検索
     * @return 検索
     */
    public SearchAll getSearchAll() {
        return mSearchAll;
    }

    /**
     * writeParcelable stores the class name first, so a null search object is allowed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mSearchAll, flags);
    }

    /**
     * 検索
     */
    public static class SearchAll implements Parcelable {
        /** よく使われる項目 */
        @SerializedName("commonly_used_items")
        private CommonlyUsedItems mCommonlyUsedItems;
        /** 検索窓に入力キーワードを連携したFAQ一覧画面リンク */
        @SerializedName("search_faq_link")
        private ScControlLinkPatternB mSearchFaqLink;
        /** 全体検索画面リンク */
        @SerializedName("search_entire_docomo_link")
        private ScControlLinkPatternB mSearchEntireDocomoLink;
        /** 困ったときの画面リンク */
        @SerializedName("case_trouble_link")
        private ScControlLinkPatternB mCaseTroubleLink;

        /**
         * The four reads follow writeToParcel's order. The three links share one type, so swapping
         * two reads would raise no error but would silently exchange the links, for example the
         * FAQ link showing as the trouble link.
         */
        public SearchAll(Parcel in) {
            mCommonlyUsedItems = in.readParcelable(CommonlyUsedItems.class.getClassLoader());
            mSearchFaqLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            mSearchEntireDocomoLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            mCaseTroubleLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
        }

        public static final Creator<SearchAll> CREATOR = new Creator<SearchAll>() {
            @Override
            public SearchAll createFromParcel(Parcel in) {
                return new SearchAll(in);
            }

            @Override
            public SearchAll[] newArray(int size) {
                return new SearchAll[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 困ったときの画面リンク
         * @return 困ったときの画面リンク
         */
        public ScControlLinkPatternB getCaseTroubleLink() {
            return mCaseTroubleLink;
        }

        /**
         * よく使われる項目
         * @return よく使われる項目
         */
        public CommonlyUsedItems getCommonlyUsedItems() {
            return mCommonlyUsedItems;
        }

        /**
         * 全体検索画面リンク
         * @return 全体検索画面リンク
         */
        public ScControlLinkPatternB getSearchEntireDocomoLink() {
            return mSearchEntireDocomoLink;
        }

        /**
         * 検索窓に入力キーワードを連携したFAQ一覧画面リンク
         * @return 検索窓に入力キーワードを連携したFAQ一覧画面リンク
         */
        public ScControlLinkPatternB getSearchFaqLink() {
            return mSearchFaqLink;
        }

        /**
         * Keep this order in step with the Parcel constructor; a new field goes at the same
         * position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mCommonlyUsedItems, flags);
            dest.writeParcelable(mSearchFaqLink, flags);
            dest.writeParcelable(mSearchEntireDocomoLink, flags);
            dest.writeParcelable(mCaseTroubleLink, flags);
        }

        /**
         * よく使われる項目
         */
        public static class CommonlyUsedItems implements Parcelable {
            /** リスト */
            @SerializedName("list")
            private ArrayList<ScControlLinkPatternD> mList;

            /**
             * Items are rebuilt with ScControlLinkPatternD.CREATOR, matching writeTypedList below.
             * A null list comes back as null.
             */
            public CommonlyUsedItems(Parcel in) {
                mList = in.createTypedArrayList(ScControlLinkPatternD.CREATOR);
            }

            public static final Creator<CommonlyUsedItems> CREATOR = new Creator<CommonlyUsedItems>() {
                @Override
                public CommonlyUsedItems createFromParcel(Parcel in) {
                    return new CommonlyUsedItems(in);
                }

                @Override
                public CommonlyUsedItems[] newArray(int size) {
                    return new CommonlyUsedItems[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * リスト取得
             * @return リスト
             */
            public ArrayList<ScControlLinkPatternD> getList() {
                return mList;
            }

            /**
             * Writes the count and then each element without class names, which is why the reader
             * names the element CREATOR.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(mList);
            }
        }
    }
}
