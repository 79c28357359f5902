/*
 * Maps the JSON response for the online store home screen onto nested objects with Gson, and lets
 * several of those sections move through an Android Parcel. fromJson is the entry point: Gson
 * fills OnlineShop and its sections from the keys named in the SerializedName annotations, and
 * unannotated fields, as in NoDataModelInfo and CustomerNotice, match keys spelled like the Java
 * field names. Each Parcelable section reads in its constructor exactly what its writeToParcel
 * writes, superclass data first, so the two sides must change together. SearchProduct and
 * OnlineShopRanking keep their list as an untyped Object and turn it into typed items only when
 * getList is called.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

import app.util2.AppUtils;

import java.util.ArrayList;

/**
 * ショップネットストアホームのレスポンス
 */
public class ScreenConstructionShopOnline {

    /**
     * ネットストアホーム
     */
    @SerializedName("online_shop")
    public OnlineShop mOnlineShop;

    /**
     * ネットストアホームのレスポンス
     */
    public static class OnlineShop {

        /**
         * バナー推奨ID
         */
        @SerializedName("banner_recommend_content_id")
        public String mBannerRecommendContentId;
        /**
         * バナー推奨ターゲットID
         */
        @SerializedName("banner_recommend_target_id")
        public String mBannerRecommendTargetId;
        /**
         * テキスト推奨ID
         */
        @SerializedName("text_recommend_content_id")
        public String mTextRecommendContentId;
        /**
         * テキスト推奨ターゲットID
         */
        @SerializedName("text_recommend_target_id")
        public String mTextRecommendTargetId;
        /**
         * 機種情報なしの時のエリア
         */
        @SerializedName("no_data_model_info")
        public NoDataModelInfo mNoDataModelInfo;
        /**
         * 端末アニメーション
         */
        @SerializedName("animation_image")
        public AnimationDicModel mAnimationDicModel;
        /**
         * サポート関連コンテンツ
         */
        @SerializedName("products_support_info")
        public ProductsSupportInfo mProductsSupportInfo;
        /**
         * 画像CID
         */
        @SerializedName("image_cid")
        public String mImageCid;
        /**
         * 選択中の端末のテキスト
         */
        @SerializedName("select_device_annotation_text")
        public String mSelectDeviceAnnotationText;
        /**
         *端末のテキスト
         */
        @SerializedName("device_annotation_text")
        public String mDeviceAnnotationText;
        /**
         * 端末残債の表示
         */
        @SerializedName("remaining_installment_display")
        public String mRemainingInstallmentDisplay;
        /**
         * 新☆残債管理の表示
         */
        @SerializedName("remaining_time_device_installment_display")
        public String mRemainingTimeDeviceInstallmentDisplay;
        /**
         * 機種変更
         */
        @SerializedName("device_model_info_change")
        public DeviceModelInfoChange mDeviceModelInfoChange;
        /**
         * よく使うサービス
         */
        @SerializedName("commonly_used_services")
        public CommonlyUsedServices mCommonlyUsedServices;
        /**
         * ランキングもみる
         */
        @SerializedName("watch_online_shop_ranking")
        public ScreenConstructionPatternAButton mWatchOnlineShopRanking;
        /**
         * 他カテゴリの商品を探す
         */
        @SerializedName("search_other_category")
        public ScreenConstructionPatternAButton mSearchOtherCategory;
        /**
         * お客様へのお知らせ
         */
        @SerializedName("customer_notice")
        public CustomerNotice mCustomerNotice;

        /**
         *楽スマの遷移先URL
         */
        @SerializedName("raku_suma_ui_url")
        public String mRakuSumaUiUrl;

        /**
         * 商品検索
         */
        @SerializedName("search_product")
        public SearchProduct mSearchProduct;

        /**
         * ランキング
         */
        @SerializedName("online_shop_ranking")
        public OnlineShopRanking mOnlineShopRanking;

        /**
         * Like the other OnlineShop getters, this returns the field exactly as Gson set it: null
         * when the key was absent or JSON null, with no default applied and the same object
         * returned rather than a copy.
         */
        public String getBannerRecommendContentId() {
            return mBannerRecommendContentId;
        }

        public String getBannerRecommendTargetId() {
            return mBannerRecommendTargetId;
        }

        public String getTextRecommendContentId() {
            return mTextRecommendContentId;
        }

        public String getTextRecommendTargetId() {
            return mTextRecommendTargetId;
        }

        /**
         * Null unless the response carried no_data_model_info; callers must check before reading
         * its title, text or image.
         */
        public NoDataModelInfo getNoDataModelInfo() {
            return mNoDataModelInfo;
        }

        public AnimationDicModel getAnimationDicModel() {
            return mAnimationDicModel;
        }

        public ProductsSupportInfo getProductsSupportInfo() {
            return mProductsSupportInfo;
        }

        public String getImageCid() {
            return mImageCid;
        }

        public String getSelectDeviceAnnotationText() {
            return mSelectDeviceAnnotationText;
        }

        public String getDeviceAnnotationText() {
            return mDeviceAnnotationText;
        }

        /**
         * Kept as the raw string from remaining_installment_display; nothing here parses or
         * validates it, so the caller decides what each value means.
         */
        public String getRemainingInstallmentDisplay() {
            return mRemainingInstallmentDisplay;
        }

        /**
         * Same handling as getRemainingInstallmentDisplay, but read from
         * remaining_time_device_installment_display.
         */
        public String getRemainingTimeDeviceInstallmentDisplay() {
            return mRemainingTimeDeviceInstallmentDisplay;
        }

        public DeviceModelInfoChange getDeviceModelInfoChange() {
            return mDeviceModelInfoChange;
        }

        public CommonlyUsedServices getCommonlyUsedServices() {
            return mCommonlyUsedServices;
        }

        /**
         * getWatchOnlineShopRanking and getSearchOtherCategory share the type
         * ScreenConstructionPatternAButton and differ only in the key they come from,
         * watch_online_shop_ranking versus search_other_category.
         */
        public ScreenConstructionPatternAButton getWatchOnlineShopRanking() {
            return mWatchOnlineShopRanking;
        }

        public ScreenConstructionPatternAButton getSearchOtherCategory() {
            return mSearchOtherCategory;
        }

        public CustomerNotice getCustomerNotice() {
            return mCustomerNotice;
        }

        /**
         * Returns the wrapper object; the ranking items themselves come from its getList, which
         * converts the untyped list on each call.
         */
        public OnlineShopRanking getOnlineShopRanking() {
            return mOnlineShopRanking;
        }

        public String getRakuSumaUiUrl() {
            return mRakuSumaUiUrl;
        }

        /**
         * As with getOnlineShopRanking, the search items are reached through SearchProduct.getList
         * rather than a field.
         */
        public SearchProduct getSearchProduct() {
            return mSearchProduct;
        }

        /**
         * 機種情報なしの時のエリア
         */
        public class NoDataModelInfo {
            /**
             * These fields carry no SerializedName, so Gson reads the JSON keys title, text and
             * image by field name, and renaming a field changes the key it reads.
             */
            public String title;
            public String text;
            public String image;

            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }

            public String getImage() {
                return image;
            }
        }

        /**
         * 端末アニメーション
         */
        public static class AnimationDicModel extends AnimationImageModel {
            /**
             * All reading is done by AnimationImageModel; this subclass declares no fields of its
             * own, so nothing is read after super.
             */
            public AnimationDicModel(Parcel in) {
                super(in);
            }

            /**
             * Returning 0 declares that the parcelled data holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes only what AnimationImageModel writes, which matches the constructor
                // reading only through super.
                super.writeToParcel(dest, flags);
            }
        }

        /**
         * サポート関連コンテンツ
         */
        public static class ProductsSupportInfo extends ScreenConstructionCommonField {
            /**
             * アプリリンク
             */
            @SerializedName("app_link")
            public String mAppLink;
            /**
             * ストアリンク
             */
            @SerializedName("store_link")
            public String mStoreLink;

            /**
             * Android rebuilds a Parcelable through its static CREATOR: createFromParcel hands the
             * Parcel to the constructor below, and newArray only allocates an array of the
             * requested size.
             */
            public static final Creator<ProductsSupportInfo> CREATOR = new Creator<ProductsSupportInfo>() {
                @Override
                public ProductsSupportInfo createFromParcel(Parcel in) {
                    return new ProductsSupportInfo(in);
                }

                @Override
                public ProductsSupportInfo[] newArray(int size) {
                    return new ProductsSupportInfo[size];
                }
            };

            /**
             * Reads what ScreenConstructionCommonField reads, then mAppLink and mStoreLink in the
             * order writeToParcel writes them.
             */
            public ProductsSupportInfo(Parcel in) {
                super(in);
                mAppLink = in.readString();
                mStoreLink = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order, superclass data then mAppLink then mStoreLink, must stay identical to
                // the constructor because a Parcel is read back by position; swapping the two
                // writes would put each link into the other field without any error.
                super.writeToParcel(dest, flags);
                dest.writeString(mAppLink);
                dest.writeString(mStoreLink);
            }

            public String getAppLink() {
                return mAppLink;
            }

            public String getStoreLink() {
                return mStoreLink;
            }
        }

        /**
         * 機種変更
         */
        public static class DeviceModelInfoChange extends ScreenConstructionCommonField {
            /**
             * アプリリンク
             */
            @SerializedName("app_link")
            public String mAppLink;
            /**
             * ストアリンク
             */
            @SerializedName("store_link")
            public String mStoreLink;

            /**
             * Same CREATOR pattern as ProductsSupportInfo, building DeviceModelInfoChange through
             * its Parcel constructor.
             */
            public static final Creator<DeviceModelInfoChange> CREATOR = new Creator<DeviceModelInfoChange>() {
                @Override
                public DeviceModelInfoChange createFromParcel(Parcel in) {
                    return new DeviceModelInfoChange(in);
                }

                @Override
                public DeviceModelInfoChange[] newArray(int size) {
                    return new DeviceModelInfoChange[size];
                }
            };

            /**
             * As in ProductsSupportInfo, the superclass data is read first, then the two link
             * fields.
             */
            public DeviceModelInfoChange(Parcel in) {
                super(in);
                mAppLink = in.readString();
                mStoreLink = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Mirrors the constructor order; this class and ProductsSupportInfo use the same
                // layout but separate code, so a change to one is not carried to the other.
                super.writeToParcel(dest, flags);
                dest.writeString(mAppLink);
                dest.writeString(mStoreLink);
            }

            public String getAppLink() {
                return mAppLink;
            }

            public String getStoreLink() {
                return mStoreLink;
            }
        }

        /**
         * よく使うサービス
         */
        public static class CommonlyUsedServices implements Parcelable {
            /**
             * よく使うサービス
             */
            public static class List extends ScreenConstructionCommonField {
                /**
                 * アイコン
                 */
                @SerializedName("image")
                public String mImage;
                /**
                 * アプリリンク
                 */
                @SerializedName("app_link")
                public String mAppLink;
                /**
                 * ストアリンク
                 */
                @SerializedName("store_link")
                public String mStoreLink;

                /**
                 * List here is this nested class, not java.util.List, so CREATOR rebuilds service
                 * entries of this type.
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

                public List(Parcel in) {
                    // Superclass data comes first, then mImage, mAppLink and mStoreLink: the same
                    // three strings in the same order that writeToParcel writes them.
                    super(in);
                    mImage = in.readString();
                    mAppLink = in.readString();
                    mStoreLink = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Keep this order in step with the constructor; adding a field means adding a
                    // write here and a read there at the same position.
                    super.writeToParcel(dest, flags);
                    dest.writeString(mImage);
                    dest.writeString(mAppLink);
                    dest.writeString(mStoreLink);
                }

                public String getImage() {
                    return mImage;
                }

                public String getAppLink() {
                    return mAppLink;
                }

                public String getStoreLink() {
                    return mStoreLink;
                }
            }

            /**
             * タイトル
             */
            @SerializedName("title")
            public String mTitle;
            /**
             * よく使うサービス
             */
            @SerializedName("list")
            public ArrayList<List> mList;

            /**
             * Lets a Parcel rebuild CommonlyUsedServices through its Parcel constructor, which
             * reads the title and then the entry list.
             */
            public static final Creator<CommonlyUsedServices> CREATOR = new Creator<CommonlyUsedServices>() {
                @Override
                public CommonlyUsedServices createFromParcel(Parcel in) {
                    return new CommonlyUsedServices(in);
                }

                @Override
                public CommonlyUsedServices[] newArray(int size) {
                    return new CommonlyUsedServices[size];
                }
            };

            public CommonlyUsedServices(Parcel in) {
                // The title is read first because writeToParcel writes it before the list.
                mTitle = in.readString();
                // createTypedArrayList builds each entry through List.CREATOR; when writeTypedList
                // was given null it returns null, so a missing list stays null across the Parcel
                // instead of becoming empty.
                mList = in.createTypedArrayList(List.CREATOR);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public String getTitle() {
                return mTitle;
            }

            /**
             * Returns the list Gson built from the list key, or null when the key was absent.
             */
            public ArrayList<List> getList() {
                return mList;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes title then typed list, the order the constructor reads; writeTypedList
                // also records the entry count so the reader knows how many entries to rebuild.
                dest.writeString(mTitle);
                dest.writeTypedList(mList);
            }
        }

        /**
         * お客様へのお知らせ(チラシ)
         */
        public static class CustomerNotice {

            /**
             * チラシのリスト
             */
            public static class ListItem extends ScreenConstructionCommonButton {
                /**
                 * チラシの画像
                 */
                public String image;
                /**
                 * チラシの残り時間
                 */
                @SerializedName("remain_time")
                public String remainTime;

                /**
                 * image has no SerializedName and is read from the key image, while remainTime
                 * comes from remain_time; both stay raw strings.
                 */
                public String getImage() {
                    return image;
                }

                public String getRemainTime() {
                    return remainTime;
                }
            }

            /**
             * チラシのタイトル
             */
            public String title;
            /**
             * チラシのリスト
             */
            public java.util.List<ListItem> list;

            /**
             * title and list match JSON keys by field name; because list is declared as
             * java.util.List, Gson supplies an ArrayList of ListItem when the key is present.
             */
            public String getTitle() {
                return title;
            }

            public java.util.List<ListItem> getList() {
                return list;
            }
        }

        /**
         * 商品検索
         */
        public static class SearchProduct extends ScreenConstructionOnlineShop {

            public SearchProduct(Parcel in) {
                // The ScreenConstructionOnlineShop part is read first, then the typed items are
                // stored in the Object field, matching writeToParcel, which writes getList() after
                // super.
                super(in);
                mList = in.createTypedArrayList(List.CREATOR);
            }

            /**
             * Rebuilds SearchProduct through the Parcel constructor, which reads the superclass
             * part and then the typed list.
             */
            public static final Creator<SearchProduct> CREATOR = new Creator<SearchProduct>() {
                @Override
                public SearchProduct createFromParcel(Parcel in) {
                    return new SearchProduct(in);
                }

                @Override
                public SearchProduct[] newArray(int size) {
                    return new SearchProduct[size];
                }
            };


            /**
             * 商品検索のリスト
             */
            @SerializedName("list")
            public Object mList;

            /**
             * 商品検索のリスト
             */
            public static class List extends ScreenConstructionOnlineShopItemList {

                /**
                 * All fields come from ScreenConstructionOnlineShopItemList; this class gives the
                 * element type that CREATOR and getList work with.
                 */
                public List(Parcel in) {
                    super(in);
                }

                /**
                 * Used by the outer constructor's createTypedArrayList to rebuild each search
                 * item.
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
            }

            public ArrayList<List> getList() {
                // mList is declared Object, so Gson fills it with its generic lists and maps
                // rather than List instances; AppUtils.toTypedList turns that value into the typed
                // list, and the conversion runs on every call.
                return AppUtils.toTypedList(mList, List.class);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Superclass data must come first to match the constructor.
                super.writeToParcel(dest, flags);
                // Writes the converted list rather than mList itself, so the Parcel holds typed
                // items that the constructor reads back with List.CREATOR.
                dest.writeTypedList(getList());
            }
        }

        /**
         * ランキング
         */
        public static class OnlineShopRanking extends ScreenConstructionOnlineShopRanking {

            public OnlineShopRanking(Parcel in) {
                // Same layout as SearchProduct: the ScreenConstructionOnlineShopRanking part
                // first, then the typed ranking items into the Object field.
                super(in);
                mList = in.createTypedArrayList(List.CREATOR);
            }

            /**
             * Rebuilds OnlineShopRanking through its Parcel constructor.
             */
            public static final Creator<OnlineShopRanking> CREATOR = new Creator<OnlineShopRanking>() {
                @Override
                public OnlineShopRanking createFromParcel(Parcel in) {
                    return new OnlineShopRanking(in);
                }

                @Override
                public OnlineShopRanking[] newArray(int size) {
                    return new OnlineShopRanking[size];
                }
            };


            /**
             * ランキングリスト
             */
            @SerializedName("list")
            public Object mList;

            /**
             * ランキングリストのリスト
             */
            public static class List extends ScreenConstructionOnlineShopRankingItemList {

                /**
                 * Fields come from ScreenConstructionOnlineShopRankingItemList; this class only
                 * fixes the element type for CREATOR and getList.
                 */
                public List(Parcel in) {
                    super(in);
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
            }

            public ArrayList<List> getList() {
                // Converts the Gson-filled Object into typed ranking items each time it is called,
                // as SearchProduct.getList does.
                return AppUtils.toTypedList(mList, List.class);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                // The typed list goes after the superclass data, the position the constructor
                // reads it from.
                dest.writeTypedList(getList());
            }
        }
    }

    /**
     * ネットストアホームGsonクラスのjsonからオブジェクトを作成
     */
    public static ScreenConstructionShopOnline fromJson(String json) {

        // Stays null when parsing is skipped, so callers must handle a null result.
        ScreenConstructionShopOnline screenConstructionShopOnline = null;


        // TextUtils.isEmpty is true for both null and "", so either input returns null without
        // calling Gson; malformed JSON is not caught here, and Gson's exception reaches the
        // caller.
        if (!TextUtils.isEmpty(json)) {
            // A Gson with default settings ignores JSON keys that have no matching field and
            // leaves fields null when their keys are missing.
            screenConstructionShopOnline =  new Gson().fromJson(json, ScreenConstructionShopOnline.class);
        }

        return screenConstructionShopOnline;
    }

    public ScreenConstructionShopOnline(Parcel in) {
        // readParcelable expects the class name stored by writeParcelable, and OnlineShop's class
        // loader is passed so that name can be resolved; a null written there reads back as null.
        mOnlineShop = in.readParcelable(OnlineShop.class.getClassLoader());
    }

    /**
     * Null when the parsed JSON had no online_shop key.
     */
    public OnlineShop getOnlineShop() {
        return mOnlineShop;
    }
}
