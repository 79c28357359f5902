/*
 * Holds the home section of the screen construction data: fromJson builds it from a JSON string,
 * and Android components pass it along as a Parcelable. The outer class wraps one Home. Home holds
 * annotation strings, display flags and one nested object per home card, and each of those is
 * Parcelable too. Every Parcel constructor here reads its values in the same order its
 * writeToParcel writes them. Nested objects go through writeParcelable and readParcelable, so the
 * concrete subclass is rebuilt through its own CREATOR. Three sections keep their JSON "list" as
 * an untyped Object and give typed elements only through getList().
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.common.util.misc.InterpolationUtils;

import app.util2.AppUtils;

import java.util.ArrayList;

/**
 * スクリーン構成情報 ホーム部分
 */
public class ScreenConstructionHome implements Parcelable {

    /**
     * This is the only value isNextStageDisplay treats as "show". The test is an exact string
     * match, so "1" counts but "01", " 1" and null do not.
     */
    public static final String DISPLAY = "1";

    /**
     * Android looks up this public static final CREATOR field by reflection when a
     * ScreenConstructionHome is read back from a Parcel or Bundle. Its name and modifiers are
     * required by the Parcelable contract.
     */
    public static final Creator<ScreenConstructionHome> CREATOR = new Creator<ScreenConstructionHome>() {
        @Override
        public ScreenConstructionHome createFromParcel(Parcel in) {
            // readParcelable first reads the class name that writeParcelable stored, then calls
            // this method with the parcel positioned at the object's own data.
            return new ScreenConstructionHome(in);
        }

        @Override
        public ScreenConstructionHome[] newArray(int size) {
            // Returns an array of nulls of the given length, used when an array of this type is
            // read from a parcel.
            return new ScreenConstructionHome[size];
        }
    };

    /**
     * Can be null. writeParcelable records a null marker that readParcelable turns back into null,
     * so a null Home survives parceling and getHome() callers must check it.
     */
    @SerializedName("home")
    public Home mHome;

    /**
     * This constructor, reached through CREATOR, reads only the Home object. Home's class loader
     * is what readParcelable uses to load the class named in the parcel.
     */
    public ScreenConstructionHome(Parcel in) {
        this.mHome = in.readParcelable(Home.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor. The nested classes that override
        // describeContents here return 0 for the same reason.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The caller's flags are passed down unchanged, so Home and all its cards are written
        // under the same flags.
        dest.writeParcelable(this.mHome, flags);
    }

    /**
     * Returns null for null or empty input without calling the parser, so callers must check for
     * null. Any other input goes to InterpolationUtils.parseJson, which returns the parsed object
     * typed as this class.
     */
    public static ScreenConstructionHome fromJson(final String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return InterpolationUtils.parseJson(json, ScreenConstructionHome.class);
    }

    public Home getHome() {
        return mHome;
    }

    /**
     * Home's parcel layout does not follow the order its fields are declared in. The constructor
     * and writeToParcel share their own order, and that is the only order that matters for
     * parceling.
     */
    public static class Home implements Parcelable {

        public static final Creator<Home> CREATOR = new Creator<Home>() {
            @Override
            public Home createFromParcel(Parcel in) {
                return new Home(in);
            }

            @Override
            public Home[] newArray(int size) {
                return new Home[size];
            }
        };

        /**
         * mContractAnnotation has a setter, so callers may replace it after parsing. In the parcel
         * layout it comes near the end, after the four usage amount strings.
         */
        @SerializedName("contract_annotation")
        public String mContractAnnotation;

        /**
         * These three id strings are the first three values in Home's parcel layout and are passed
         * through with no checks.
         */
        @SerializedName("image_cid")
        public String mImageCid;

        @SerializedName("text_recommend_content_id")
        public String mTextRecommendContentId;

        @SerializedName("text_recommend_target_id")
        public String mTextRecommendTargetId;

        /**
         * The four usage amount strings below all have setters. The getter and setter for
         * mUsageAmountAnnotationReturnDPoint are named with ReturnPoint, without the D.
         */
        @SerializedName("usage_amount_annotation")
        public String mUsageAmountAnnotation;
        @SerializedName("usage_amount_annotation_return_dpoint")
        public String mUsageAmountAnnotationReturnDPoint;
        @SerializedName("usage_amount_card_annotation")
        public String mUsageAmountCardAnnotation;
        /**
         * In the parcel this string follows the other three usage amount strings, and the contract
         * annotation follows it.
         */
        @SerializedName("usage_amount_annotation_fee_option")
        public String mUsageAmountAnnotationFeeOption;

        /**
         * Each card section from here on is a nested Parcelable that may be null, and
         * writeParcelable and readParcelable carry a null through as null.
         */
        @SerializedName("add_1gb")
        public Add1Gb mAdd1gb;

        /**
         * The JSON key is "unlock128kbps", while the field is m128kbps and its getter is
         * get128kbps.
         */
        @SerializedName("unlock128kbps")
        public Unlock128kbps m128kbps;

        @SerializedName("unlimited_campaign")
        public UnlimitedCampaign mUnlimitedCampaign;

        @SerializedName("disaster_relief_act")
        public DisasterReliefAct mDisasterReliefAct;

        @SerializedName("docomo_onlineshop")
        public DocomoOnlineShop mDocomoOnlineShop;

        @SerializedName("commonly_used_services")
        public CommonlyUsedServices mCommonlyUsedServices;

        @SerializedName("online_procedures")
        public OnlineProcedures mOnlineProcedures;

        @SerializedName("online_other_procedures")
        public OnlineOtherProcedures mOnlineOtherProcedures;

        @SerializedName("online_shop")
        public OnlineShop mOnlineShop;

        @SerializedName("online_shop_ranking")
        public OnlineShopRanking mOnlineShopRanking;

        @SerializedName("no_data_model_info")
        public NoDataModelInfo mNoDataModelInfo;

        /**
         * The JSON key "animation_image" maps to AnimationDicModel, which adds no parceled fields
         * to AnimationImageModel.
         */
        @SerializedName("animation_image")
        public AnimationDicModel mAnimationDicModel;

        /**
         * The two banner id strings are parceled together, right after AnimationDicModel.
         */
        @SerializedName("banner_recommend_content_id")
        public String mBannerRecommendContentId;

        @SerializedName("banner_recommend_target_id")
        public String mBannerRecommendTargetId;

        // 「1」のとき表示
        @SerializedName("next_stage_display")
        public String mNextStageDisplay;

        /**
         * Unlike mNextStageDisplay, these two flags have no boolean helper. Their getters return
         * the raw string, so callers do their own comparison, for example against DISPLAY.
         */
        @SerializedName("online_shop_display")
        public String mOnlineShopDisplay;

        @SerializedName("online_shop_ranking_display")
        public String mOnlineShopRankingDisplay;

        /**
         * The field is declared ahead of its nested class. It is parceled after the three display
         * flags and before the usage amount strings.
         */
        @SerializedName("products_support_info")
        public ProductsSupportInfo mProductsSupportInfo;

        // app_link ・store_link を設ける
        public static class ProductsSupportInfo extends ScreenConstructionCommonField {
            /**
             * ProductsSupportInfo has its own CREATOR so that readParcelable rebuilds a
             * ProductsSupportInfo with its two link strings, not a bare base class object.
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

            @SerializedName("app_link")
            public String mAppLink;

            @SerializedName("store_link")
            public String mStoreLink;

            /**
             * super(in) runs first so the base class reads its fields before the two link strings.
             * writeToParcel calls super first for the same reason; swapping either order would
             * misread every later value.
             */
            public ProductsSupportInfo(Parcel in) {
                super(in);
                this.mAppLink = in.readString();
                this.mStoreLink = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                dest.writeString(this.mAppLink);
                dest.writeString(this.mStoreLink);
            }

            /**
             * Both link getters return the parsed string as is, which may be null if the key was
             * missing or the value was parceled as null.
             */
            public String getAppLink() {
                return mAppLink;
            }

            public String getStoreLink() {
                return mStoreLink;
            }
        }

        /**
         * These two cards are the only nested sections in Home with setters, so callers can swap
         * them after parsing. They are the last two values in the parcel.
         */
        @SerializedName("dpointclub_registration_card")
        public DPointClubRegistrationCard mDPointClubRegistrationCard;

        @SerializedName("save_phone_number_card")
        public SavePhoneNumberCard mSavePhoneNumberCard;

        /**
         * Reads three id strings, then twelve nested sections from Add1Gb through
         * AnimationDicModel, two banner ids, three display flags, ProductsSupportInfo, five
         * annotation strings and finally the two cards. A value added on one side must be added at
         * the same place on the other, or every later field is read from the wrong bytes.
         */
        public Home(Parcel in) {
            this.mImageCid = in.readString();
            this.mTextRecommendContentId = in.readString();
            this.mTextRecommendTargetId = in.readString();
            // Each nested read passes the class loader of the expected type. readParcelable uses
            // it to load the class whose name was written ahead of the object.
            this.mAdd1gb = in.readParcelable(Add1Gb.class.getClassLoader());
            this.m128kbps = in.readParcelable(Unlock128kbps.class.getClassLoader());
            this.mUnlimitedCampaign = in.readParcelable(UnlimitedCampaign.class.getClassLoader());
            this.mDisasterReliefAct = in.readParcelable(DisasterReliefAct.class.getClassLoader());
            this.mDocomoOnlineShop = in.readParcelable(DocomoOnlineShop.class.getClassLoader());
            this.mCommonlyUsedServices = in.readParcelable(CommonlyUsedServices.class.getClassLoader());
            this.mOnlineProcedures = in.readParcelable(OnlineProcedures.class.getClassLoader());
            this.mOnlineOtherProcedures = in.readParcelable(OnlineOtherProcedures.class.getClassLoader());
            this.mOnlineShop = in.readParcelable(OnlineShop.class.getClassLoader());
            this.mOnlineShopRanking = in.readParcelable(OnlineShop.class.getClassLoader());

            this.mNoDataModelInfo = in.readParcelable(NoDataModelInfo.class.getClassLoader());

            this.mAnimationDicModel = in.readParcelable(AnimationDicModel.class.getClassLoader());
            // The banner strings are read here, between the nested sections and the display flags,
            // matching writeToParcel.
            this.mBannerRecommendContentId = in.readString();
            this.mBannerRecommendTargetId = in.readString();

            this.mNextStageDisplay = in.readString();
            this.mOnlineShopDisplay = in.readString();
            this.mOnlineShopRankingDisplay = in.readString();
            this.mProductsSupportInfo = in.readParcelable(ProductsSupportInfo.class.getClassLoader());

            // The annotation strings come after ProductsSupportInfo, and they must stay in this
            // order to line up with writeToParcel.
            this.mUsageAmountAnnotation = in.readString();
            this.mUsageAmountAnnotationReturnDPoint = in.readString();
            this.mUsageAmountCardAnnotation = in.readString();

            this.mUsageAmountAnnotationFeeOption = in.readString();
            this.mContractAnnotation = in.readString();
            // The two cards are read last. A value added after them on the write side must also be
            // read after them here.
            this.mDPointClubRegistrationCard =
                    in.readParcelable(DPointClubRegistrationCard.class.getClassLoader());
            this.mSavePhoneNumberCard = in.readParcelable(SavePhoneNumberCard.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // Writes the same values in the same order as the constructor. Null strings and null
            // sections are written with markers that read back as null, so a partly filled Home
            // survives the round trip.
            dest.writeString(this.mImageCid);
            dest.writeString(this.mTextRecommendContentId);
            dest.writeString(this.mTextRecommendTargetId);
            dest.writeParcelable(this.mAdd1gb, flags);
            dest.writeParcelable(this.m128kbps, flags);
            dest.writeParcelable(this.mUnlimitedCampaign, flags);
            dest.writeParcelable(this.mDisasterReliefAct, flags);
            dest.writeParcelable(this.mDocomoOnlineShop, flags);
            dest.writeParcelable(this.mCommonlyUsedServices, flags);
            dest.writeParcelable(this.mOnlineProcedures, flags);
            dest.writeParcelable(this.mOnlineOtherProcedures, flags);
            dest.writeParcelable(this.mOnlineShop, flags);
            dest.writeParcelable(this.mOnlineShopRanking, flags);

            dest.writeParcelable(this.mNoDataModelInfo, flags);

            dest.writeParcelable(this.mAnimationDicModel, flags);
            dest.writeString(this.mBannerRecommendContentId);
            dest.writeString(this.mBannerRecommendTargetId);

            dest.writeString(this.mNextStageDisplay);
            dest.writeString(this.mOnlineShopDisplay);
            dest.writeString(this.mOnlineShopRankingDisplay);
            dest.writeParcelable(this.mProductsSupportInfo, flags);

            dest.writeString(this.mUsageAmountAnnotation);
            dest.writeString(this.mUsageAmountAnnotationReturnDPoint);
            dest.writeString(this.mUsageAmountCardAnnotation);

            dest.writeString(this.mUsageAmountAnnotationFeeOption);
            dest.writeString(this.mContractAnnotation);
            dest.writeParcelable(this.mDPointClubRegistrationCard, flags);
            dest.writeParcelable(this.mSavePhoneNumberCard, flags);
        }

        public SavePhoneNumberCard getSavePhoneNumberCard() {
            return mSavePhoneNumberCard;
        }

        /**
         * writeToParcel writes whatever the field holds at that moment, so a card set here is what
         * the receiving component sees after parceling.
         */
        public void setSavePhoneNumberCard(SavePhoneNumberCard in) {
            mSavePhoneNumberCard = in;
        }

        public DPointClubRegistrationCard getDPointClubRegistrationCard() {
            return mDPointClubRegistrationCard;
        }

        public void setDPointClubRegistrationCard(DPointClubRegistrationCard in) {
            mDPointClubRegistrationCard = in;
        }


        /**
         * These setters overwrite the parsed annotation text. Null is accepted, and the parcel
         * code writes and reads it back as null.
         */
        public void setUsageAmountAnnotation(final String usageAmountAnnotation) {
            mUsageAmountAnnotation = usageAmountAnnotation;
        }

        public void setUsageAmountCardAnnotation(final String usageAmountFeeAnnotation) {
            mUsageAmountCardAnnotation = usageAmountFeeAnnotation;
        }

        public void setUsageAmountAnnotationFeeOption(final String usageAmountAnnotationFeeOption) {
            mUsageAmountAnnotationFeeOption = usageAmountAnnotationFeeOption;
        }

        /**
         * This sets mUsageAmountAnnotationReturnDPoint, the same field that
         * getUsageAmountAnnotationReturnPoint returns.
         */
        public void setUsageAmountAnnotationReturnPoint(final String usageAmountAnnotationReturnPoint) {
            mUsageAmountAnnotationReturnDPoint = usageAmountAnnotationReturnPoint;
        }

        public void setContractAnnotation(final String contractAnnotation) {
            mContractAnnotation = contractAnnotation;
        }

        public String getContractAnnotation() {
            return mContractAnnotation;
        }

        /**
         * Calls equals on the constant, so a null flag needs no separate check. "1" gives true,
         * while "0", "true" and null give false.
         */
        public boolean isNextStageDisplay() {
            return DISPLAY.equals(mNextStageDisplay);
        }

        public OnlineShop getOnlineShop() {
            return mOnlineShop;
        }

        public OnlineShopRanking getOnlineShopRanking() {
            return mOnlineShopRanking;
        }

        public ProductsSupportInfo getProductsSupportInfo() {
            return mProductsSupportInfo;
        }


        public String getUsageAmountCardAnnotation() {
            return mUsageAmountCardAnnotation;
        }

        public String getUsageAmountAnnotationReturnPoint() {
            return mUsageAmountAnnotationReturnDPoint;
        }

        public String getUsageAmountAnnotation() {
            return mUsageAmountAnnotation;
        }

        public String getUsageAmountAnnotationFeeOption() {
            return mUsageAmountAnnotationFeeOption;
        }

        public Add1Gb getAdd1Gb() {
            return mAdd1gb;
        }

        public DisasterReliefAct getDisasterReliefAct() {
            return mDisasterReliefAct;
        }

        public DocomoOnlineShop getDocomoOnlineShop() {
            return mDocomoOnlineShop;
        }

        public OnlineProcedures getOnlineProcedures() {
            return mOnlineProcedures;
        }

        public AnimationDicModel getAnimationDicModel() {
            return mAnimationDicModel;
        }

        /**
         * Returns the raw flag string, with no comparison against DISPLAY.
         */
        public String getOnlineShopDisplay() {
            return mOnlineShopDisplay;
        }

        public String getBannerRecommendContentId() {
            return mBannerRecommendContentId;
        }

        public String getBannerRecommendTargetId() {
            return mBannerRecommendTargetId;
        }

        public String getOnlineShopRankingDisplay() {
            return mOnlineShopRankingDisplay;
        }

        public NoDataModelInfo getNoDataModelInfo() {
            return mNoDataModelInfo;
        }

        /**
         * Returns the section parsed from the "unlock128kbps" key.
         */
        public Unlock128kbps get128kbps() {
            return m128kbps;
        }

        public UnlimitedCampaign getUnlimitedCampaign() {
            return mUnlimitedCampaign;
        }

        public CommonlyUsedServices getCommonlyUsedServices() {
            return mCommonlyUsedServices;
        }

        public OnlineOtherProcedures getOnlineOtherProcedures() {
            return mOnlineOtherProcedures;
        }

        public String getImageCid() {
            return mImageCid;
        }

        public String getTextRecommendContentId() {
            return mTextRecommendContentId;
        }

        public String getTextRecommendTargetId() {
            return mTextRecommendTargetId;
        }

        /**
         * Adds no fields, so its data and parcel layout come entirely from
         * ScreenConstructionCommonField. It still declares its own CREATOR because readParcelable
         * looks up CREATOR on the class whose name was written, which is this subclass.
         */
        public static class DocomoOnlineShop extends ScreenConstructionCommonField {
            public static final Creator<DocomoOnlineShop> CREATOR = new Creator<DocomoOnlineShop>() {
                @Override
                public DocomoOnlineShop createFromParcel(Parcel in) {
                    return new DocomoOnlineShop(in);
                }

                @Override
                public DocomoOnlineShop[] newArray(int size) {
                    return new DocomoOnlineShop[size];
                }
            };

            public DocomoOnlineShop(Parcel in) {
                super(in);
            }
        }

        /**
         * The "list" value is an untyped Object, so its runtime type depends on where this object
         * came from. After a parcel round trip it is the ArrayList built by createTypedArrayList,
         * so read it through getList() rather than by casting.
         */
        public static class OnlineProcedures extends ScreenConstructionOnlineProcedures {

            public static final Creator<OnlineProcedures> CREATOR = new Creator<OnlineProcedures>() {
                @Override
                public OnlineProcedures createFromParcel(Parcel in) {
                    return new OnlineProcedures(in);
                }

                @Override
                public OnlineProcedures[] newArray(int size) {
                    return new OnlineProcedures[size];
                }
            };

            @SerializedName("list")
            public Object mList;

            /**
             * createTypedArrayList reads the count written by writeTypedList and builds each
             * element with List.CREATOR. It must come after super(in), matching the order in
             * writeToParcel.
             */
            public OnlineProcedures(Parcel in) {
                super(in);
                mList = in.createTypedArrayList(List.CREATOR);
            }

            /**
             * The base class part must be written first because the Parcel constructor calls
             * super(in) before it reads the list. getList() gives typed List elements, whatever
             * form mList holds. A null list is written as a -1 count, and createTypedArrayList
             * turns that back into null rather than an empty list.
             */
            @Override
            public void writeToParcel(final Parcel parcel, final int flags) {
                super.writeToParcel(parcel, flags);
                parcel.writeTypedList(getList());
            }

            /**
             * Converts on every call and stores nothing back into mList, so mList keeps its
             * original form.
             */
            public ArrayList<List> getList() {
                return AppUtils.toTypedList(mList, List.class);
            }

            /**
             * Inside OnlineProcedures the simple name List means this class; java.util.List is not
             * imported in this file. It adds no fields, and its CREATOR only makes sure elements
             * read back as this type.
             */
            public static class List extends ScreenConstructionOnlineProceduresItemList {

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
                    super(in);
                }
            }
        }

        /**
         * Like DocomoOnlineShop, it adds nothing to its base class and declares a CREATOR only so
         * the parcel rebuilds this subclass.
         */
        public static class Add1Gb extends ScreenConstructionCommonField {
            public static final Creator<Add1Gb> CREATOR = new Creator<Add1Gb>() {
                @Override
                public Add1Gb createFromParcel(Parcel in) {
                    return new Add1Gb(in);
                }

                @Override
                public Add1Gb[] newArray(int size) {
                    return new Add1Gb[size];
                }
            };

            public Add1Gb(Parcel in) {
                super(in);
            }

        }

        /**
         * Another field-less subclass of ScreenConstructionCommonField. Its CREATOR is what makes
         * get128kbps return an Unlock128kbps after parceling.
         */
        public static class Unlock128kbps extends ScreenConstructionCommonField {
            public static final Creator<Unlock128kbps> CREATOR = new Creator<Unlock128kbps>() {
                @Override
                public Unlock128kbps createFromParcel(Parcel in) {
                    return new Unlock128kbps(in);
                }

                @Override
                public Unlock128kbps[] newArray(int size) {
                    return new Unlock128kbps[size];
                }
            };

            public Unlock128kbps(Parcel in) {
                super(in);
            }
        }

        /**
         * A single text string, parceled on its own. DisasterReliefAct below has the same shape
         * and the same one-string layout.
         */
        public static class UnlimitedCampaign implements Parcelable {
            public static final Creator<UnlimitedCampaign> CREATOR = new Creator<UnlimitedCampaign>() {
                @Override
                public UnlimitedCampaign createFromParcel(Parcel in) {
                    return new UnlimitedCampaign(in);
                }

                @Override
                public UnlimitedCampaign[] newArray(int size) {
                    return new UnlimitedCampaign[size];
                }
            };

            @SerializedName("text")
            public String mText;

            public UnlimitedCampaign(Parcel in) {
                this.mText = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mText);
            }

            public String getText() {
                return mText;
            }
        }

        /**
         * Holds one text string, written and read with writeString and readString, so null stays
         * null.
         */
        public static class DisasterReliefAct implements Parcelable {
            public static final Creator<DisasterReliefAct> CREATOR = new Creator<DisasterReliefAct>() {
                @Override
                public DisasterReliefAct createFromParcel(Parcel in) {
                    return new DisasterReliefAct(in);
                }

                @Override
                public DisasterReliefAct[] newArray(int size) {
                    return new DisasterReliefAct[size];
                }
            };

            @SerializedName("text")
            public String mText;

            public DisasterReliefAct(Parcel in) {
                this.mText = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mText);
            }

            public String getText() {
                return mText;
            }
        }

        /**
         * Unlike the sections that keep "list" as an Object, this one declares its list with the
         * element type. getListData() returns the field itself, so changes to the returned list
         * change this object.
         */
        public static class CommonlyUsedServices implements Parcelable {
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

            @SerializedName("title")
            public String mTitle;

            @SerializedName("list")
            public ArrayList<List> mListData;

            /**
             * Base class fields come first, then image, app link and store link. The constructor
             * and writeToParcel keep that order.
             */
            public static class List extends ScreenConstructionCommonField {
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

                @SerializedName("image")
                public String mImage;

                @SerializedName("app_link")
                public String mAppLink;

                @SerializedName("store_link")
                public String mStoreLink;


                /**
                 * super(in) has to run before the three string reads because the base class fields
                 * sit first in the parcel.
                 */
                public List(Parcel in) {
                    super(in);
                    this.mImage = in.readString();
                    this.mAppLink = in.readString();
                    this.mStoreLink = in.readString();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                    dest.writeString(this.mImage);
                    dest.writeString(this.mAppLink);
                    dest.writeString(this.mStoreLink);
                }

                public String getImage() {
                    return mImage;
                }

                public String getAppLink() { return mAppLink; }

                public String getStoreLink() { return mStoreLink; }
            }

            /**
             * Reads the title, then the list. createTypedArrayList returns null when
             * writeTypedList was given null, so mListData can be null after a round trip.
             */
            public CommonlyUsedServices(Parcel in) {
                mTitle = in.readString();
                mListData = in.createTypedArrayList(List.CREATOR);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mTitle);
                // writeTypedList writes the size and each element's own writeToParcel output with
                // no class names, so every element is read back through List.CREATOR as this List
                // type.
                dest.writeTypedList(mListData);
            }

            public ArrayList<List> getListData() {
                return mListData;
            }

            public String getTitle() {
                return mTitle;
            }
        }

        /**
         * Title, text and subtext strings wrap one nested DPointClubRegistration. In the parcel
         * the nested object sits between text and subtext, in both the constructor and
         * writeToParcel.
         */
        public static class DPointClubRegistrationCard implements Parcelable {

            public static final Creator<DPointClubRegistrationCard> CREATOR = new Creator<DPointClubRegistrationCard>() {
                @Override
                public DPointClubRegistrationCard createFromParcel(Parcel in) {
                    return new DPointClubRegistrationCard(in);
                }

                @Override
                public DPointClubRegistrationCard[] newArray(int size) {
                    return new DPointClubRegistrationCard[size];
                }
            };

            @SerializedName("title")
            public String mTitle;

            @SerializedName("text")
            public String mText;

            @SerializedName("dpointclub_registration")
            public DPointClubRegistration mDPointclubRegistration;

            @SerializedName("subtext")
            public String mSubText;

            public DPointClubRegistrationCard(Parcel in) {
                this.mTitle = in.readString();
                this.mText = in.readString();
                // The nested registration may be null, and readParcelable then returns null, so
                // getDPointclubRegistration() callers must check it.
                this.mDPointclubRegistration =
                        in.readParcelable(DPointClubRegistration.class.getClassLoader());
                this.mSubText = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mTitle);
                dest.writeString(this.mText);
                dest.writeParcelable(this.mDPointclubRegistration, flags);
                dest.writeString(this.mSubText);
            }

            public String getTitle() {
                return mTitle;
            }


            public String getText() {
                return mText;
            }

            public DPointClubRegistration getDPointclubRegistration() {
                return mDPointclubRegistration;
            }


            public String getSubText() {
                return mSubText;
            }


            /**
             * Three strings, title, link and ga_label, read and written in that order.
             */
            public static class DPointClubRegistration implements Parcelable {

                public static final Creator<DPointClubRegistration> CREATOR =
                        new Creator<DPointClubRegistration>() {
                            @Override
                            public DPointClubRegistration createFromParcel(Parcel in) {
                                return new DPointClubRegistration(in);
                            }

                            @Override
                            public DPointClubRegistration[] newArray(int size) {
                                return new DPointClubRegistration[size];
                            }
                        };

                @SerializedName("title")
                public String mTitle;

                @SerializedName("link")
                public String mLink;

                @SerializedName("ga_label")
                public String mGaLabel;

                public DPointClubRegistration(Parcel in) {
                    this.mTitle = in.readString();
                    this.mLink = in.readString();
                    this.mGaLabel = in.readString();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.mTitle);
                    dest.writeString(this.mLink);
                    dest.writeString(this.mGaLabel);
                }

                public String getTitle() {
                    return mTitle;
                }


                public String getLink() {
                    return mLink;
                }


                public String getGaLabel() {
                    return mGaLabel;
                }

            }
        }

        /**
         * Groups a title with three nested parts, always parceled in the order title,
         * HavePhoneCustomerInfo, SavePhoneNumber, NoHavePhoneCustomerInfo. Any of the three parts
         * may be null and reads back as null.
         */
        public static class SavePhoneNumberCard implements Parcelable {
            public static final Creator<SavePhoneNumberCard> CREATOR = new Creator<SavePhoneNumberCard>() {
                @Override
                public SavePhoneNumberCard createFromParcel(Parcel in) {
                    return new SavePhoneNumberCard(in);
                }

                @Override
                public SavePhoneNumberCard[] newArray(int size) {
                    return new SavePhoneNumberCard[size];
                }
            };

            @SerializedName("title")
            public String mTitle;

            @SerializedName("have_phone_customer_info")
            public HavePhoneCustomerInfo mHavePhoneCustomerInfo;

            @SerializedName("save_phone_number")
            public SavePhoneNumber mSavePhoneNumber;

            @SerializedName("nohave_phone_customer_info")
            public NoHavePhoneCustomerInfo mNoHavePhoneCustomerInfo;

            public SavePhoneNumberCard(Parcel in) {
                this.mTitle = in.readString();
                this.mHavePhoneCustomerInfo =
                        in.readParcelable(HavePhoneCustomerInfo.class.getClassLoader());
                this.mSavePhoneNumber =
                        in.readParcelable(SavePhoneNumber.class.getClassLoader());
                this.mNoHavePhoneCustomerInfo =
                        in.readParcelable(NoHavePhoneCustomerInfo.class.getClassLoader());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mTitle);
                dest.writeParcelable(this.mHavePhoneCustomerInfo, flags);
                dest.writeParcelable(this.mSavePhoneNumber, flags);
                dest.writeParcelable(this.mNoHavePhoneCustomerInfo, flags);
            }

            public String getTitle() {
                return mTitle;
            }


            public HavePhoneCustomerInfo getHavePhoneCustomerInfo() {
                return mHavePhoneCustomerInfo;
            }


            public SavePhoneNumber getSavePhoneNumber() {
                return mSavePhoneNumber;
            }


            public NoHavePhoneCustomerInfo getNoHavePhoneCustomerInfo() {
                return mNoHavePhoneCustomerInfo;
            }


            /**
             * Two strings, title then text, in both the constructor and writeToParcel.
             */
            public static class HavePhoneCustomerInfo implements Parcelable {

                public static final Creator<HavePhoneCustomerInfo> CREATOR =
                        new Creator<HavePhoneCustomerInfo>() {
                            @Override
                            public HavePhoneCustomerInfo createFromParcel(Parcel in) {
                                return new HavePhoneCustomerInfo(in);
                            }

                            @Override
                            public HavePhoneCustomerInfo[] newArray(int size) {
                                return new HavePhoneCustomerInfo[size];
                            }
                        };


                @SerializedName("title")
                public String mTitle;

                @SerializedName("text")
                public String mText;

                public HavePhoneCustomerInfo(Parcel in) {
                    this.mTitle = in.readString();
                    this.mText = in.readString();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.mTitle);
                    dest.writeString(this.mText);
                }

                public String getTitle() {
                    return mTitle;
                }


                public String getText() {
                    return mText;
                }

            }

            /**
             * It has the same three strings and layout as DPointClubRegistration: title, link,
             * then ga_label.
             */
            public static class SavePhoneNumber implements Parcelable {

                public static final Creator<SavePhoneNumber> CREATOR =
                        new Creator<SavePhoneNumber>() {
                            @Override
                            public SavePhoneNumber createFromParcel(Parcel in) {
                                return new SavePhoneNumber(in);
                            }

                            @Override
                            public SavePhoneNumber[] newArray(int size) {
                                return new SavePhoneNumber[size];
                            }
                        };


                @SerializedName("title")
                public String mTitle;

                @SerializedName("link")
                public String mLink;

                @SerializedName("ga_label")
                public String mGaLabel;

                public SavePhoneNumber(Parcel in) {
                    this.mTitle = in.readString();
                    this.mLink = in.readString();
                    this.mGaLabel = in.readString();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.mTitle);
                    dest.writeString(this.mLink);
                    dest.writeString(this.mGaLabel);
                }

                public String getTitle() {
                    return mTitle;
                }

                public String getLink()   {
                    return mLink;
                }
                public String getGaLabel()   {
                    return mGaLabel;
                }
            }

            /**
             * Five strings in a fixed order: title, text, link, linktext, ga_label. A new field
             * must go at the same position in both the constructor and writeToParcel.
             */
            public static class NoHavePhoneCustomerInfo implements Parcelable {

                public static final Creator<NoHavePhoneCustomerInfo> CREATOR =
                        new Creator<NoHavePhoneCustomerInfo>() {
                            @Override
                            public NoHavePhoneCustomerInfo createFromParcel(Parcel in) {
                                return new NoHavePhoneCustomerInfo(in);
                            }

                            @Override
                            public NoHavePhoneCustomerInfo[] newArray(int size) {
                                return new NoHavePhoneCustomerInfo[size];
                            }
                        };


                @SerializedName("title")
                public String mTitle;

                @SerializedName("text")
                public String mText;

                @SerializedName("link")
                public String mLink;

                @SerializedName("linktext")
                public String mLinkText;

                @SerializedName("ga_label")
                public String mGaLabel;

                public NoHavePhoneCustomerInfo(Parcel in) {
                    this.mTitle = in.readString();
                    this.mText = in.readString();
                    this.mLink = in.readString();
                    this.mLinkText = in.readString();
                    this.mGaLabel = in.readString();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.mTitle);
                    dest.writeString(this.mText);
                    dest.writeString(this.mLink);
                    dest.writeString(this.mLinkText);
                    dest.writeString(this.mGaLabel);
                }

                public String getTitle() {
                    return mTitle;
                }

                public String getText() {
                    return mText;
                }

                public String getLink()   {
                    return mLink;
                }
                public String getLinkText() {
                    return mLinkText;
                }
                public String getGaLabel() {
                    return mGaLabel;
                }
            }
        }

        /**
         * Adds no fields to AnimationImageModel, and writeToParcel only calls super, so the parcel
         * layout is the base class's. The CREATOR is declared after the methods, which Java allows
         * for a static field.
         */
        public static class AnimationDicModel extends AnimationImageModel {

            public AnimationDicModel(Parcel in) {
                super(in);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<AnimationDicModel> CREATOR = new Creator<AnimationDicModel>() {
                @Override
                public AnimationDicModel createFromParcel(Parcel in) {
                    return new AnimationDicModel(in);
                }

                @Override
                public AnimationDicModel[] newArray(int size) {
                    return new AnimationDicModel[size];
                }
            };
        }

        /**
         * Follows the same pattern as OnlineProcedures: the untyped "list" is turned into
         * OnlineShopRanking.List elements by getList().
         */
        public static class OnlineShopRanking extends ScreenConstructionOnlineShopRanking {

            public static final Creator<OnlineShopRanking> CREATOR = new Creator<OnlineShopRanking>() {
                @Override
                public OnlineShopRanking createFromParcel(final Parcel in) {
                    return new OnlineShopRanking(in);
                }

                @Override
                public OnlineShopRanking[] newArray(final int size) {
                    return new OnlineShopRanking[size];
                }
            };

            @SerializedName("list")
            public Object mList;

            public OnlineShopRanking(final Parcel in) {
                super(in);
                // Reads the list after the base class fields. List.CREATOR here is
                // OnlineShopRanking.List's, so elements come back as that type.
                mList = in.createTypedArrayList(List.CREATOR);
            }

            /**
             * Same layout as its Parcel constructor: base class fields first, then the list, typed
             * through getList(). A null list comes back as null.
             */
            @Override
            public void writeToParcel(final Parcel parcel, final int flags) {
                super.writeToParcel(parcel, flags);
                parcel.writeTypedList(getList());
            }

            /**
             * Converts mList on each call, as OnlineProcedures.getList does, and leaves the field
             * unchanged.
             */
            public ArrayList<List> getList() {
                return AppUtils.toTypedList(mList, List.class);
            }

            /**
             * It adds no fields to its base item class. Its CREATOR lets createTypedArrayList
             * build elements of this type.
             */
            public static class List extends ScreenConstructionOnlineShopRankingItemList {

                public static final Creator<List> CREATOR = new Creator<List>() {
                    @Override
                    public List createFromParcel(final Parcel in) {
                        return new List(in);
                    }

                    @Override
                    public List[] newArray(final int size) {
                        return new List[size];
                    }
                };

                public List(final Parcel in) {
                    super(in);
                }
            }
        }

        /**
         * Follows the same list pattern as OnlineShopRanking, with its own List type and CREATOR.
         */
        public static class OnlineShop extends ScreenConstructionOnlineShop {

            public static final Creator<OnlineShop> CREATOR = new Creator<OnlineShop>() {
                @Override
                public OnlineShop createFromParcel(final Parcel in) {
                    return new OnlineShop(in);
                }

                @Override
                public OnlineShop[] newArray(final int size) {
                    return new OnlineShop[size];
                }
            };

            @SerializedName("list")
            public Object mList;

            public OnlineShop(final Parcel in) {
                super(in);
                // Reads the list after super(in), mirroring writeToParcel, and uses
                // OnlineShop.List.CREATOR for each element.
                mList = in.createTypedArrayList(List.CREATOR);
            }

            /**
             * Same layout as its Parcel constructor: base class fields first, then the list, typed
             * through getList(). A null list comes back as null.
             */
            @Override
            public void writeToParcel(final Parcel parcel, final int flags) {
                super.writeToParcel(parcel, flags);
                parcel.writeTypedList(getList());
            }

            public ArrayList<List> getList() {
                return AppUtils.toTypedList(mList, List.class);
            }

            public static class List extends ScreenConstructionOnlineShopItemList {

                public static final Creator<List> CREATOR = new Creator<List>() {
                    @Override
                    public List createFromParcel(final Parcel in) {
                        return new List(in);
                    }

                    @Override
                    public List[] newArray(final int size) {
                        return new List[size];
                    }
                };

                public List(final Parcel in) {
                    super(in);
                }
            }
        }

        /**
         * It adds no fields to ScreenConstructionCommonField. Its CREATOR lets
         * getOnlineOtherProcedures return this type after parceling.
         */
        public static class OnlineOtherProcedures extends ScreenConstructionCommonField {

            public static final Creator<OnlineOtherProcedures> CREATOR = new Creator<OnlineOtherProcedures>() {
                @Override
                public OnlineOtherProcedures createFromParcel(final Parcel in) {
                    return new OnlineOtherProcedures(in);
                }

                @Override
                public OnlineOtherProcedures[] newArray(final int size) {
                    return new OnlineOtherProcedures[size];
                }
            };

            public OnlineOtherProcedures(final Parcel in) {
                super(in);
            }
        }

        /**
         * Two strings, text then image, in both the constructor and writeToParcel. Either can be
         * null and reads back as null.
         */
        public static class NoDataModelInfo implements Parcelable {
            public static final Creator<NoDataModelInfo> CREATOR = new Creator<NoDataModelInfo>() {
                @Override
                public NoDataModelInfo createFromParcel(final Parcel in) {
                    return new NoDataModelInfo(in);
                }

                @Override
                public NoDataModelInfo[] newArray(final int size) {
                    return new NoDataModelInfo[size];
                }
            };

            @SerializedName("text")
            public String mText;

            @SerializedName("image")
            public String mImage;

            public NoDataModelInfo(final Parcel in) {
                this.mText = in.readString();
                this.mImage = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(final Parcel parcel, final int flags) {
                parcel.writeString(this.mText);
                parcel.writeString(this.mImage);
            }

            public String getText() {
                return mText;
            }

            public String getImage() {
                return mImage;
            }
        }
    }
}
