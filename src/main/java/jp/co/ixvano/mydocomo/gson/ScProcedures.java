/*
 * Models the procedures screen. fromJson turns a JSON string into a tree rooted at the procedures
 * key, which holds an image CID, a search field flag, categorized item lists, carrier-free state
 * and a chat bot block. The same tree can be passed between Android components as a Parcelable.
 * Each level writes its fields in a fixed order and its Parcel constructor reads them back in that
 * same order. Nested objects go through writeParcelable and readParcelable with their own class
 * loader, while lists go through writeTypedList and createTypedArrayList with the element type's
 * CREATOR.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 画面構造 手続きページ
 */
public class ScProcedures implements Parcelable {
    /** 対象の画面 */
    @SerializedName("procedures")
    private Procedures mProcedures;

    /**
     * readParcelable reads the class name that writeParcelable stored and loads that class through
     * the given loader; passing the model's own loader lets the app class resolve. A null written
     * by writeParcelable is returned here as null.
     */
    public ScProcedures(Parcel in) {
        mProcedures = in.readParcelable(ScProcedures.Procedures.class.getClassLoader());
    }

    public static final Creator<ScProcedures> CREATOR = new Creator<ScProcedures>() {
        @Override
        public ScProcedures createFromParcel(Parcel in) {
            return new ScProcedures(in);
        }

        @Override
        public ScProcedures[] newArray(int size) {
            return new ScProcedures[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 対象の画面
     * @return 対象の画面
     */
    public Procedures getProcedures() {
        return mProcedures;
    }

    /**
     * writeParcelable stores the class name before the contents, so a null procedures object is
     * allowed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mProcedures, flags);
    }

    /**
     * 構造体の実装
     */
    public static class Procedures implements Parcelable {
        /** 画像CID */
        @SerializedName("image_cid")
        private String mImageCid;
        /** 検索窓表示フラグ */
        @SerializedName("search_field_display_flag")
        private String mSearchFieldDisplayFlag;
        /** 項目 */
        @SerializedName("procedures_items")
        private ProceduresItems mProceduresItems;
        /** キャリアフリー向け状態 */
        @SerializedName("carrier_free")
        private CarrierFree mCarrierFree;
        /** チャットボット */
        @SerializedName("chat_bot")
        private ScChatBot mScChatBot;

        /**
         * The order is fixed: two strings, then the items, carrier-free and chat bot objects. It
         * must match writeToParcel below exactly, or later fields receive the wrong data.
         */
        public Procedures(Parcel in) {
            mImageCid = in.readString();
            mSearchFieldDisplayFlag = in.readString();
            mProceduresItems = in.readParcelable(ProceduresItems.class.getClassLoader());
            mCarrierFree = in.readParcelable(CarrierFree.class.getClassLoader());
            mScChatBot = in.readParcelable(ScChatBot.class.getClassLoader());
        }

        public static final Creator<Procedures> CREATOR = new Creator<Procedures>() {
            @Override
            public Procedures createFromParcel(Parcel in) {
                return new Procedures(in);
            }

            @Override
            public Procedures[] newArray(int size) {
                return new Procedures[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * キャリアフリー向け状態
         * @return キャリアフリー向け状態
         */
        public CarrierFree getCarrierFree() {
            return mCarrierFree;
        }

        /**
         * 画像CID
         * @return 画像CID
         */
        public String getImageCid() {
            return mImageCid;
        }

        /**
         * 項目
         * @return 項目
         */
        public ProceduresItems getProceduresItems() {
            return mProceduresItems;
        }

        /**
         * チャットボット
         * @return チャットボット
         */
        public ScChatBot getScChatBot() {
            return mScChatBot;
        }

        /**
         * 検索窓表示フラグ
         * @return 検索窓表示フラグ
         */
        public String getSearchFieldDisplayFlag() {
            return mSearchFieldDisplayFlag;
        }

        /**
         * A new field must be added at the same position here and in the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mImageCid);
            dest.writeString(mSearchFieldDisplayFlag);
            dest.writeParcelable(mProceduresItems, flags);
            dest.writeParcelable(mCarrierFree, flags);
            dest.writeParcelable(mScChatBot, flags);
        }

        /**
         * 項目
         */
        public static class ProceduresItems implements Parcelable {
            /** リスト */
            @SerializedName("list")
            ArrayList<List> mList;

            /**
             * Each category is rebuilt through List.CREATOR. Inside this class the nested List
             * shadows java.util.List, so ArrayList<List> holds categories, not generic lists.
             */
            public ProceduresItems(Parcel in) {
                mList = in.createTypedArrayList(List.CREATOR);
            }

            public static final Creator<ProceduresItems> CREATOR = new Creator<ProceduresItems>() {
                @Override
                public ProceduresItems createFromParcel(Parcel in) {
                    return new ProceduresItems(in);
                }
                @Override
                public ProceduresItems[] newArray(int size) {
                    return new ProceduresItems[size];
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
            public ArrayList<List> getList() {
                return mList;
            }

            /**
             * writeTypedList writes the count and then each element without a class name. That is
             * why the constructor must name the element CREATOR itself.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(mList);
            }

            /**
             * リスト
             */
            public static class List implements Parcelable {
                /** カテゴリータイトル */
                @SerializedName("category_title")
                private String mCategoryTitle;
                /** リスト */
                @SerializedName("list")
                private ArrayList<ScMenuItemList> mList;

                /**
                 * コンストラクタ
                 * @param categoryTitle category_title
                 */
                public List(String categoryTitle) {
                    // Starts with an empty item list so items can be added to a category built in
                    // code. Objects made by Gson or from a Parcel do not run this constructor, so
                    // their list can be null.
                    mList = new ArrayList<>();
                    mCategoryTitle = categoryTitle;
                }

                /**
                 * Items are rebuilt through ScMenuItemList.CREATOR, so only the base item fields
                 * survive a round trip, and each item's sort resets to 0.
                 */
                public List(Parcel in) {
                    mCategoryTitle = in.readString();
                    mList = in.createTypedArrayList(ScMenuItemList.CREATOR);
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

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * カテゴリータイトル
                 * @return カテゴリータイトル
                 */
                public String getCategoryTitle() {
                    return mCategoryTitle;
                }

                /**
                 * リスト取得
                 * @return リスト
                 */
                public ArrayList<ScMenuItemList> getList() {
                    return mList;
                }

                /**
                 * Writes the title first and the items second, matching the Parcel constructor.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(mCategoryTitle);
                    dest.writeTypedList(mList);
                }
            }
        }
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

    /**
     * JSONバッファーからオブジェクトにデコードする
     * @param jsonBuffer JSONバッファー
     * @return decode されたデータ
     */
    public static ScProcedures fromJson(String jsonBuffer) {
        // TextUtils.isEmpty is true for both null and "", so either input returns null without
        // reaching Gson, and callers must check for null. Non-empty malformed JSON makes Gson
        // throw JsonSyntaxException, which is not caught here. A new Gson is built on every call,
        // so no parser state is shared between calls.
        if (TextUtils.isEmpty(jsonBuffer)) {
            return null;
        }
        // Gson returns the parsed object, typed by ScProcedures.class.
        return new GsonBuilder().create().fromJson(jsonBuffer, ScProcedures.class);
    }
}
