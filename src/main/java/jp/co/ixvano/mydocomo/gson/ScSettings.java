/*
 * Models the settings drawer-menu screen. fromJson decodes a JSON string whose settings key holds
 * an image CID, a search field flag, a list of menu categories, carrier-free state and a chat bot
 * block. Each menu category has a title, a subtitle and items, and each item is a ScMenuItemList
 * plus one more string, the commonly used items flag. The whole tree is Parcelable: every level
 * writes its fields in a fixed order that its Parcel constructor reads back. The item class chains
 * to its parent's parcel code and appends its flag after the parent's fields.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 画面構造　メニューページ
 */
public class ScSettings implements Parcelable {
    /** 対象の画面 */
    @SerializedName("settings")
    private Settings mSettings;

    /**
     * The class loader of Settings lets readParcelable resolve the app class named in the Parcel.
     * A null written by writeParcelable is returned as null.
     */
    public ScSettings(Parcel in) {
        mSettings = in.readParcelable(Settings.class.getClassLoader());
    }

    public static final Creator<ScSettings> CREATOR = new Creator<ScSettings>() {
        @Override
        public ScSettings createFromParcel(Parcel in) {
            return new ScSettings(in);
        }

        @Override
        public ScSettings[] newArray(int size) {
            return new ScSettings[size];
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
     * 対象の画面
     * @return 対象の画面
     */
    public Settings getSettings() {
        return mSettings;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mSettings, flags);
    }

    /**
     * 構造体の実装
     */
    public static class Settings implements Parcelable {
        /** 画像CID */
        @SerializedName("image_cid")
        private String mImageCid;
        /** 検索窓表示フラグ */
        @SerializedName("search_field_display_flag")
        private String mSearchFieldDisplayFlag;
        /**  ドロワーメニューリスト */
        @SerializedName("menu_list")
        private ArrayList<Menu> mMenuList;
        /** キャリアフリー向け状態 */
        @SerializedName("carrier_free")
        private CarrierFree mCarrierFree;
        /** チャットボット */
        @SerializedName("chat_bot")
        private ScChatBot mScChatBot;

        /**
         * The order is two strings, then the menu list, then the carrier-free and chat bot
         * objects. It must match writeToParcel exactly, or later fields are misread.
         */
        public Settings(Parcel in) {
            mImageCid = in.readString();
            mSearchFieldDisplayFlag = in.readString();
            // Menu.CREATOR rebuilds each category, and each category in turn rebuilds its items
            // with the subclass List.CREATOR.
            mMenuList = in.createTypedArrayList(Menu.CREATOR);
            mCarrierFree = in.readParcelable(CarrierFree.class.getClassLoader());
            mScChatBot = in.readParcelable(ScChatBot.class.getClassLoader());
        }

        public static final Creator<Settings> CREATOR = new Creator<Settings>() {
            @Override
            public Settings createFromParcel(Parcel in) {
                return new Settings(in);
            }

            @Override
            public Settings[] newArray(int size) {
                return new Settings[size];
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
         *  ドロワーメニューリスト
         * @return ドロワーメニューリスト
         */
        public ArrayList<Menu> getMenuList() {
            return mMenuList;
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
         * Any new field must take the same position here and in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mImageCid);
            dest.writeString(mSearchFieldDisplayFlag);
            dest.writeTypedList(mMenuList);
            dest.writeParcelable(mCarrierFree, flags);
            dest.writeParcelable(mScChatBot, flags);
        }

        /**
         * ドロワーメニュー
         */
        public static class Menu implements Parcelable {
            /** カテゴリータイトル */
            @SerializedName("category_title")
            private String mCategoryTitle;
            /** カテゴリーサブタイトル */
            @SerializedName("category_subtitle")
            private String mCategorySubTitle;
            /** リスト */
            @SerializedName("list")
            private ArrayList<List> mList;

            /**
             * Creates an empty category with only a title; the subtitle stays null. Gson decoding
             * and Parcel rebuilding do not run this constructor, so their list can be null.
             */
            public Menu(String categoryTitle) {
                mList = new ArrayList<>();
                mCategoryTitle = categoryTitle;
            }

            /**
             * Reads title, subtitle and then items, mirroring writeToParcel below. Inside this
             * class, List is the nested item subclass, not java.util.List.
             */
            public Menu(Parcel in) {
                mCategoryTitle = in.readString();
                mCategorySubTitle = in.readString();
                mList = in.createTypedArrayList(List.CREATOR);
            }

            public static final Creator<Menu> CREATOR = new Creator<Menu>() {
                @Override
                public Menu createFromParcel(Parcel in) {
                    return new Menu(in);
                }

                @Override
                public Menu[] newArray(int size) {
                    return new Menu[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * カテゴリーサブタイトル
             * @return カテゴリーサブタイトル
             */
            public String getCategorySubTitle() {
                return mCategorySubTitle;
            }

            /**
             * カテゴリータイトル
             * @return カテゴリータイトル
             */
            public String getCategoryTitle() {
                return mCategoryTitle;
            }

            /**
             * リスト
             * @return リスト
             */
            public ArrayList<List> getList() {
                return mList;
            }

            /**
             * Writes in the order the Parcel constructor reads: title, subtitle, items.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mCategoryTitle);
                dest.writeString(mCategorySubTitle);
                dest.writeTypedList(mList);
            }

            /**
             * リスト
             */
            public static class List extends ScMenuItemList implements Parcelable {
                /** よく使われる項目フラグ */
                @SerializedName("commonly_used_items_flag")
                private String mCommonlyUsedItemsFlag;

                /**
                 * super(in) must run first because writeToParcel writes the parent's fields before
                 * the flag; reading the flag earlier would shift every value. As in the parent,
                 * sort is not restored and starts at 0.
                 */
                public List(Parcel in) {
                    super(in);
                    mCommonlyUsedItemsFlag = in.readString();
                }

                /**
                 * This CREATOR hides ScMenuItemList.CREATOR. Menu reads its items through it, so
                 * each entry is rebuilt as this subclass with its flag. Reading them with the
                 * parent's CREATOR would leave each flag unread and misalign the next item.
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

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * よく使われる項目フラグ
                 * @return よく使われる項目フラグ
                 */
                public String getCommonlyUsedItemsFlag() {
                    return mCommonlyUsedItemsFlag;
                }

                /**
                 * Calls the parent first, then appends the flag, giving the layout the Parcel
                 * constructor expects.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                    dest.writeString(mCommonlyUsedItemsFlag);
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
    public static ScSettings fromJson(String jsonBuffer) {
        // Both null and "" return null without reaching Gson, so callers must check the result.
        // Non-empty malformed JSON makes Gson throw JsonSyntaxException, which is not caught. A
        // new Gson is created on every call.
        if (TextUtils.isEmpty(jsonBuffer)) {
            return null;
        }
        // Gson returns the parsed object, typed by ScSettings.class.
        return new GsonBuilder().create().fromJson(jsonBuffer, ScSettings.class);
    }
}
