/*
 * Maps the "shop" JSON payload into a Shop object. The Shop holds content and target id strings,
 * an image id, and six nested sections. fromJson builds the tree from a JSON string, and every
 * level implements Parcelable for passing between Android components. Shop's writeToParcel and its
 * Parcel constructor follow the same fixed field order, so adding or moving a field means changing
 * both in step. Five of the sections add no fields of their own over
 * ScreenConstructionCommonField. CommonlyUsedServices carries a title and a list of image and link
 * entries.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.common.util.misc.InterpolationUtils;

import java.util.ArrayList;

/**
 * Root of the parsed tree; mShop stays null when the JSON has no "shop" key.
 */
public class ScreenConstructionShop implements Parcelable {

    public Shop getShop() {
        return mShop;
    }

    @SerializedName("shop")
    public Shop mShop;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(mShop, flags);
    }

    public static ScreenConstructionShop fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return InterpolationUtils.fromJson(json, ScreenConstructionShop.class);
    }

    public static final Creator<ScreenConstructionShop> CREATOR = new Creator<ScreenConstructionShop>() {
        @Override
        public ScreenConstructionShop createFromParcel(Parcel in) {
            return new ScreenConstructionShop(in);
        }

        @Override
        public ScreenConstructionShop[] newArray(int size) {
            return new ScreenConstructionShop[size];
        }
    };

    /**
     * Reads back the single Shop value; a null mShop written by writeParcelable is read back as
     * null.
     */
    public ScreenConstructionShop(Parcel parcel) {
        mShop = parcel.readParcelable(Shop.class.getClassLoader());
    }

    /**
     * Holds the "shop" object's strings and nested sections; each may be null when its key is
     * absent.
     */
    public static class Shop implements Parcelable {

        public static final Creator<Shop> CREATOR = new Creator<Shop>() {
            @Override
            public Shop createFromParcel(Parcel in) {
                return new Shop(in);
            }

            @Override
            public Shop[] newArray(int size) {
                return new Shop[size];
            }
        };

        public String getImageCid() {
            return mImageCid;
        }

        public String getTextRecommendContentId() {
            return mTextRecommendContentId;
        }

        public String getTextRecommendTargetId() {
            return mTextRecommendTargetId;
        }

        public String getBannerRecommendContentId() {
            return mBannerRecommendContentId;
        }

        public String getBannerRecommendTargetId() {
            return mBannerRecommendTargetId;
        }

        @SerializedName("image_cid")
        public String mImageCid;

        @SerializedName("text_recommend_content_id")
        public String mTextRecommendContentId;

        @SerializedName("text_recommend_target_id")
        public String mTextRecommendTargetId;

        /**
         * The next six fields are written with writeParcelable, so each may be null and each is
         * restored through its own class loader.
         */
        @SerializedName("change_myshop")
        public ChangeMyshop mChangeMyshop;

        @SerializedName("myshop_site")
        public MyshopSite mMyshopSite;

        @SerializedName("search_near_docomoshop")
        public SearchNearDocomoshop mSearchNearDocomoshop;

        @SerializedName("docomo_onlineshop")
        public DocomoOnlineshop mDocomoOnlineshop;

        @SerializedName("docomo_onlineprocedure")
        public DocomoOnlineprocedure mDocomoOnlineprocedure;

        @SerializedName("commonly_used_services")
        public CommonlyUsedServices mCommonlyUsedServices;

        @SerializedName("banner_recommend_content_id")
        public String mBannerRecommendContentId;

        @SerializedName("banner_recommend_target_id")
        public String mBannerRecommendTargetId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The write order is three strings, six nested sections, then two strings. The
            // Shop(Parcel) constructor reads in exactly this order, and any change must be made in
            // both places.
            parcel.writeString(mImageCid);
            parcel.writeString(mTextRecommendContentId);
            parcel.writeString(mTextRecommendTargetId);
            parcel.writeParcelable(mChangeMyshop, flags);
            parcel.writeParcelable(mMyshopSite, flags);
            parcel.writeParcelable(mSearchNearDocomoshop, flags);
            parcel.writeParcelable(mDocomoOnlineshop, flags);
            parcel.writeParcelable(mDocomoOnlineprocedure, flags);
            parcel.writeParcelable(mCommonlyUsedServices, flags);
            parcel.writeString(mBannerRecommendContentId);
            parcel.writeString(mBannerRecommendTargetId);
        }

        /**
         * Mirrors writeToParcel field for field. Reading a section with the wrong class loader or
         * out of order would break unparceling of every field after it.
         */
        public Shop(Parcel in) {
            mImageCid = in.readString();
            mTextRecommendContentId = in.readString();
            mTextRecommendTargetId = in.readString();
            mChangeMyshop = in.readParcelable(ChangeMyshop.class.getClassLoader());
            mMyshopSite = in.readParcelable(MyshopSite.class.getClassLoader());
            mSearchNearDocomoshop = in.readParcelable(SearchNearDocomoshop.class.getClassLoader());
            mDocomoOnlineshop = in.readParcelable(DocomoOnlineshop.class.getClassLoader());
            mDocomoOnlineprocedure = in.readParcelable(DocomoOnlineprocedure.class.getClassLoader());
            mCommonlyUsedServices = in.readParcelable(CommonlyUsedServices.class.getClassLoader());
            mBannerRecommendContentId = in.readString();
            mBannerRecommendTargetId = in.readString();
        }

        public ChangeMyshop getChangeMyshop() {
            return mChangeMyshop;
        }

        public MyshopSite getMyshopSite() {
            return mMyshopSite;
        }

        public SearchNearDocomoshop getSearchNearDocomoshop() {
            return mSearchNearDocomoshop;
        }

        public DocomoOnlineshop getDocomoOnlineshop() {
            return mDocomoOnlineshop;
        }

        public DocomoOnlineprocedure getDocomoOnlineprocedure() {
            return mDocomoOnlineprocedure;
        }

        public CommonlyUsedServices getCommonlyUsedServices() {
            return mCommonlyUsedServices;
        }

        /**
         * Carries only the fields of ScreenConstructionCommonField; its distinct type gives the
         * "change_myshop" key its own CREATOR for readParcelable.
         */
        public static class ChangeMyshop extends ScreenConstructionCommonField {

            public ChangeMyshop(Parcel in) {
                super(in);
            }

            public static final Creator<ChangeMyshop> CREATOR = new Creator<ChangeMyshop>() {
                @Override
                public ChangeMyshop createFromParcel(Parcel in) {
                    return new ChangeMyshop(in);
                }

                @Override
                public ChangeMyshop[] newArray(int size) {
                    return new ChangeMyshop[size];
                }
            };
        }

        /**
         * Like ChangeMyshop, this has no fields of its own and exists so "myshop_site" maps to its
         * own Parcelable type.
         */
        public static class MyshopSite extends ScreenConstructionCommonField {

            public MyshopSite(Parcel in) {
                super(in);
            }

            public static final Creator<MyshopSite> CREATOR = new Creator<MyshopSite>() {
                @Override
                public MyshopSite createFromParcel(Parcel in) {
                    return new MyshopSite(in);
                }

                @Override
                public MyshopSite[] newArray(int size) {
                    return new MyshopSite[size];
                }
            };
        }

        /**
         * No extra fields; gives "search_near_docomoshop" its own type and creator.
         */
        public static class SearchNearDocomoshop extends ScreenConstructionCommonField {

            public SearchNearDocomoshop(Parcel in) {
                super(in);
            }

            public static final Creator<SearchNearDocomoshop> CREATOR = new Creator<SearchNearDocomoshop>() {
                @Override
                public SearchNearDocomoshop createFromParcel(Parcel in) {
                    return new SearchNearDocomoshop(in);
                }

                @Override
                public SearchNearDocomoshop[] newArray(int size) {
                    return new SearchNearDocomoshop[size];
                }
            };
        }

        /**
         * No extra fields; gives "docomo_onlineshop" its own type and creator.
         */
        public static class DocomoOnlineshop extends ScreenConstructionCommonField {

            public DocomoOnlineshop(Parcel in) {
                super(in);
            }

            public static final Creator<DocomoOnlineshop> CREATOR = new Creator<DocomoOnlineshop>() {
                @Override
                public DocomoOnlineshop createFromParcel(Parcel in) {
                    return new DocomoOnlineshop(in);
                }

                @Override
                public DocomoOnlineshop[] newArray(int size) {
                    return new DocomoOnlineshop[size];
                }
            };
        }

        /**
         * No extra fields; gives "docomo_onlineprocedure" its own type and creator.
         */
        public static class DocomoOnlineprocedure extends ScreenConstructionCommonField {

            public DocomoOnlineprocedure(Parcel in) {
                super(in);
            }

            public static final Creator<DocomoOnlineprocedure> CREATOR = new Creator<DocomoOnlineprocedure>() {
                @Override
                public DocomoOnlineprocedure createFromParcel(Parcel in) {
                    return new DocomoOnlineprocedure(in);
                }

                @Override
                public DocomoOnlineprocedure[] newArray(int size) {
                    return new DocomoOnlineprocedure[size];
                }
            };
        }

        /**
         * Section with a title and a list of service entries, parceled in the order title then
         * list.
         */
        public static class CommonlyUsedServices implements Parcelable {
            public String getTitle() {
                return mTitle;
            }

            @SerializedName("title")
            public String mTitle;

            /**
             * Inside this class, List names the nested entry type declared below, not
             * java.util.List.
             */
            public ArrayList<List> getList() {
                return mList;
            }

            @SerializedName("list")
            public ArrayList<List> mList;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(mTitle);
                // writeTypedList writes each entry through List.writeToParcel, and the constructor
                // reads them back with List.CREATOR.
                parcel.writeTypedList(mList);
            }

            /**
             * Read order must match writeToParcel above: title first, then the typed list, which
             * is null if it was written as null.
             */
            public CommonlyUsedServices(Parcel in) {
                mTitle = in.readString();
                mList = in.createTypedArrayList(List.CREATOR);
            }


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

            /**
             * One service entry: the base-class fields, then image, app link and store link
             * strings.
             */
            public static class List extends ScreenConstructionCommonField {

                public List(Parcel in) {
                    // Base fields first, because List.writeToParcel calls super.writeToParcel
                    // before writing its own three strings.
                    super(in);
                    mImage = in.readString();
                    mAppLink = in.readString();
                    mStoreLink = in.readString();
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

                public String getAppLink() {
                    return mAppLink;
                }

                public String getImage() {
                    return mImage;
                }

                public String getStoreLink() {
                    return mStoreLink;
                }

                @SerializedName("image")
                public String mImage;

                @SerializedName("app_link")
                public String mAppLink;

                @SerializedName("store_link")
                public String mStoreLink;

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                    // Writes the base fields, then image, app link and store link, matching the
                    // read order in the List(Parcel) constructor.
                    super.writeToParcel(parcel, flags);
                    parcel.writeString(mImage);
                    parcel.writeString(mAppLink);
                    parcel.writeString(mStoreLink);
                }
            }
        }
    }
}
