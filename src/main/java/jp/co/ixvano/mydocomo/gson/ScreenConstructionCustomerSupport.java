/*
 * Models a customer-support screen definition that arrives as JSON and is passed between Android
 * components as a Parcel. fromJson turns a JSON string into the root object. Its single
 * customer_support member holds seventeen values, each a string or a nested section object whose
 * JSON key comes from a Gson @SerializedName annotation. In each shown pair, the Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and subclasses hand the
 * parent's fields to super first, so any change on one side must be mirrored on the other. Three
 * sections keep their list in an Object-typed field and expose it through AppUtils.toTypedList.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.util.misc.InterpolationUtils;
import com.google.gson.annotations.SerializedName;

import app.util2.AppUtils;

import java.util.ArrayList;

/**
 * サポート＆ご相談 from JSON
 */
public class ScreenConstructionCustomerSupport implements Parcelable {

    /**
     * This is the root's only member. A null here survives a Parcel round trip because
     * writeParcelable and readParcelable encode and decode null, so callers of getCustomerSupport
     * must be ready for null.
     */
    @SerializedName(value = "customer_support")
    public CustomerSupport mCustomerSupport;

    /**
     * This is the only constructor, and it reads from a Parcel; it mirrors writeToParcel, which
     * writes just this one nested object. The CustomerSupport class loader lets readParcelable
     * resolve the class name that writeParcelable stored and find that class's CREATOR.
     */
    public ScreenConstructionCustomerSupport(Parcel in) {
        mCustomerSupport = in.readParcelable(
                CustomerSupport.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the exact name CREATOR when rebuilding an instance
     * from a Parcel, for example from an Intent extra or a Bundle. newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<ScreenConstructionCustomerSupport> CREATOR =
            new Creator<ScreenConstructionCustomerSupport>() {
                @Override
                public ScreenConstructionCustomerSupport createFromParcel(Parcel in) {
                    return new ScreenConstructionCustomerSupport(in);
                }

                @Override
                public ScreenConstructionCustomerSupport[] newArray(int size) {
                    return new ScreenConstructionCustomerSupport[size];
                }
            };

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty, so fromJson(null) and
     * fromJson("") return null without any parsing. A whitespace-only string such as " " is not
     * empty by that test and is passed on to the parser.
     */
    public static ScreenConstructionCustomerSupport fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Parsing is delegated to InterpolationUtils.json2t with this class as the target, and its
        // result is returned unchanged, so any null or exception from that call reaches the caller
        // as is.
        return InterpolationUtils.json2t(json, ScreenConstructionCustomerSupport.class);
    }

    /**
     * Zero means no field holds a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is never
     * reported for the root.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * GET customer_support
     */
    public CustomerSupport getCustomerSupport() {
        return mCustomerSupport;
    }

    /**
     * flags are passed down unchanged, so the nested CustomerSupport is written with the same
     * PARCELABLE_WRITE_RETURN_VALUE setting as its parent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the concrete class name before the object's own data; the
        // constructor's readParcelable depends on that name to pick the CREATOR.
        dest.writeParcelable(mCustomerSupport, flags);
    }

    /**
     * classification of JSON field of customer_support
     */
    public static class CustomerSupport implements Parcelable {

        /**
         * The seventeen fields are declared in an order unrelated to their Parcel order, which is
         * fixed only by the constructor and writeToParcel below; reordering these declarations has
         * no effect on parceling.
         */
        @SerializedName(value = "banner_recommend_target_id")
        public String mBannerRecommendTargetId;
        /**
         * animation_image is bound to AnimationDicModel, which adds no data, so the bytes written
         * for it are whatever AnimationImageModel writes.
         */
        @SerializedName(value = "animation_image")
        public AnimationDicModel mAnimationDicModel;
        @SerializedName(value = "banner_recommend_content_id")
        public String mBannerRecommendContentId;
        @SerializedName(value = "various_other_procedures")
        public VariousOtherProcedures mVariousOtherProcedures;
        @SerializedName(value = "various_procedures")
        public VariousProcedures mVariousProcedures;
        @SerializedName(value = "docomo_onlineshop")
        public DocomoOnlineshop mDocomoOnlineshop;
        @SerializedName(value = "reservation_to_visit")
        public ReservationToVisit mReservationToVisit;
        @SerializedName(value = "contact_us")
        public ContactUs mContactUs;
        @SerializedName(value = "support_service")
        public SupportService mSupportService;
        @SerializedName(value = "attention_faq")
        public AttentionFaq mAttentionFaq;
        @SerializedName(value = "recently_many_faq")
        public RecentlyManyFaq mRecentlyManyFaq;
        @SerializedName(value = "dagent")
        public Dagent mDagent;
        @SerializedName(value = "view_customer_support")
        public ViewCustomerSupport mViewCustomerSupport;
        @SerializedName(value = "have_any_problems")
        public HaveAnyProblems mHaveAnyProblems;
        @SerializedName(value = "image_cid")
        public String mImageCid;
        @SerializedName(value = "text_recommend_content_id")
        public String mTextRecommendContentId;
        @SerializedName(value = "text_recommend_target_id")
        public String mTextRecommendTargetId;

        /**
         * Reads follow writeToParcel exactly: three strings (image_cid and the text recommend
         * content and target ids), then eleven sections from HaveAnyProblems through
         * VariousOtherProcedures, then the two banner ids, and finally the animation model.
         * Dropping or moving one read without the matching write shifts every later read onto data
         * written for another field.
         */
        public CustomerSupport(Parcel in) {
            mImageCid = in.readString();
            mTextRecommendContentId = in.readString();
            mTextRecommendTargetId = in.readString();
            // Each section was written by writeParcelable together with its class name; the loader
            // given here is used to resolve that name and locate the matching CREATOR.
            mHaveAnyProblems = in.readParcelable(
                    HaveAnyProblems.class.getClassLoader());
            mViewCustomerSupport = in.readParcelable(
                    ViewCustomerSupport.class.getClassLoader());
            mDagent = in.readParcelable(Dagent.class.getClassLoader());
            mRecentlyManyFaq = in.readParcelable(RecentlyManyFaq.class.getClassLoader());
            mAttentionFaq = in.readParcelable(AttentionFaq.class.getClassLoader());
            mSupportService = in.readParcelable(SupportService.class.getClassLoader());
            mContactUs = in.readParcelable(ContactUs.class.getClassLoader());
            mReservationToVisit = in.readParcelable(
                    ReservationToVisit.class.getClassLoader());
            mDocomoOnlineshop = in.readParcelable(DocomoOnlineshop.class.getClassLoader());
            mVariousProcedures = in.readParcelable(VariousProcedures.class.getClassLoader());
            mVariousOtherProcedures = in.readParcelable(VariousOtherProcedures.class.getClassLoader());
            // The two banner ids sit between the sections and the animation model because that is
            // where writeToParcel puts them, not where they are declared.
            mBannerRecommendContentId = in.readString();
            mBannerRecommendTargetId = in.readString();
            // This is read last because it is written last. A new field is safest appended at the
            // end of both methods, so that existing positions stay put.
            mAnimationDicModel =
                    in.readParcelable(AnimationDicModel.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the contract for the constructor above. Null strings and null sections are
         * accepted, because writeString and writeParcelable both encode null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mImageCid);
            dest.writeString(mTextRecommendContentId);
            dest.writeString(mTextRecommendTargetId);
            dest.writeParcelable(mHaveAnyProblems, flags);
            dest.writeParcelable(mViewCustomerSupport, flags);
            dest.writeParcelable(mDagent, flags);
            dest.writeParcelable(mRecentlyManyFaq, flags);
            dest.writeParcelable(mAttentionFaq, flags);
            dest.writeParcelable(mSupportService, flags);
            dest.writeParcelable(mContactUs, flags);
            dest.writeParcelable(mReservationToVisit, flags);
            dest.writeParcelable(mDocomoOnlineshop, flags);
            dest.writeParcelable(mVariousProcedures, flags);
            dest.writeParcelable(mVariousOtherProcedures, flags);
            dest.writeString(mBannerRecommendContentId);
            dest.writeString(mBannerRecommendTargetId);
            dest.writeParcelable(mAnimationDicModel, flags);
        }

        /**
         * The root constructor's readParcelable reaches this CREATOR once it has resolved the
         * CustomerSupport class name.
         */
        public static final Creator<CustomerSupport> CREATOR = new Creator<CustomerSupport>() {

            @Override
            public CustomerSupport createFromParcel(Parcel in) {
                return new CustomerSupport(in);
            }

            @Override
            public CustomerSupport[] newArray(int size) {
                return new CustomerSupport[size];
            }
        };

        /**
         * These getters return the stored field directly. For the string ids, a null stored in the
         * field comes back as null with no default substituted.
         */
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

        public String getImageCid() {
            return mImageCid;
        }

        public AnimationDicModel getAnimationDicModel() {
            return mAnimationDicModel;
        }

        /**
         * The section getters hand back the live nested objects, not copies, so edits a caller
         * makes are seen by the next writeToParcel.
         */
        public HaveAnyProblems getHaveAnyProblems() {
            return mHaveAnyProblems;
        }

        public ViewCustomerSupport getViewCustomerSupport() {
            return mViewCustomerSupport;
        }

        public Dagent getDagent() {
            return mDagent;
        }

        public RecentlyManyFaq getRecentlyManyFaq() {
            return mRecentlyManyFaq;
        }

        public AttentionFaq getAttentionFaq() {
            return mAttentionFaq;
        }

        public SupportService getSupportService() {
            return mSupportService;
        }

        public ContactUs getContactUs() {
            return mContactUs;
        }

        public ReservationToVisit getReservationToVisit() {
            return mReservationToVisit;
        }

        public DocomoOnlineshop getDocomoOnlineshop() {
            return mDocomoOnlineshop;
        }

        public VariousProcedures getVariousProcedures() {
            return mVariousProcedures;
        }

        public VariousOtherProcedures getVariousOtherProcedures() {
            return mVariousOtherProcedures;
        }

        /**
         * AnimationDicModel adds no fields; its constructor and writeToParcel defer wholly to
         * AnimationImageModel. What it adds is a CREATOR that rebuilds instances as
         * AnimationDicModel.
         */
        public static class AnimationDicModel extends AnimationImageModel {
            public AnimationDicModel(Parcel in) {
                super(in);
            }

            /**
             * This returns 0 explicitly here, whatever the parent class reports.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
            }

            /**
             * readParcelable in the CustomerSupport constructor finds this CREATOR after resolving
             * the stored AnimationDicModel class name.
             */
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
         * HaveAnyProblems is a title followed by a list of entries, written and read in that
         * order. The list goes through writeTypedList, which stores a count and then each element
         * without class names, so reading needs List.CREATOR supplied explicitly.
         */
        public static class HaveAnyProblems implements Parcelable {

            @SerializedName("title")
            public String mTitle;
            /**
             * Inside these section classes the simple name List means the nested class declared in
             * that section, not java.util.List, so ArrayList<List> holds those entry objects.
             */
            @SerializedName("list")
            public ArrayList<List> mList;

            public HaveAnyProblems(Parcel in) {
                mTitle = in.readString();
                // createTypedArrayList returns null when writeTypedList recorded a null list
                // (count -1), so mList may be null after unparceling; an empty list comes back as
                // an empty ArrayList.
                mList = in.createTypedArrayList(List.CREATOR);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mTitle);
                // The matching read is createTypedArrayList(List.CREATOR), so every element must
                // be a HaveAnyProblems.List for the layout to line up.
                dest.writeTypedList(mList);
            }

            public static final Creator<HaveAnyProblems> CREATOR =
                    new Creator<HaveAnyProblems>() {

                @Override
                public HaveAnyProblems createFromParcel(Parcel in) {
                    return new HaveAnyProblems(in);
                }

                @Override
                public HaveAnyProblems[] newArray(int size) {
                    return new HaveAnyProblems[size];
                }
            };

            public String getTitle() {
                return mTitle;
            }

            /**
             * This returns the field itself, not a copy; changes a caller makes to the list show
             * up in later writeToParcel output.
             */
            public ArrayList<List> getList() {
                return mList;
            }

            /**
             * This entry adds nothing to CustomerSupportCommonField. Its parcel layout is the
             * ScreenConstructionCommonField data followed by app_link, store_link and image.
             */
            public static class List extends CustomerSupportCommonField {

                public List(Parcel in) {
                    super(in);
                }

                /**
                 * createTypedArrayList in HaveAnyProblems uses this CREATOR for every element, so
                 * each entry comes back as HaveAnyProblems.List.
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
        }

        /**
         * ViewCustomerSupport extends the shared field base with a single text value. The base
         * data goes first on both paths, so text always sits right after it.
         */
        public static class ViewCustomerSupport extends ScreenConstructionCommonField {
            @SerializedName("text")
            public String mText;

            public ViewCustomerSupport(Parcel in) {
                super(in);
                // text is read only after super(in) has consumed the base fields, matching
                // writeToParcel, where super.writeToParcel runs before writeString.
                mText = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                dest.writeString(mText);
            }

            public static final Creator<ViewCustomerSupport> CREATOR
                    = new Creator<ViewCustomerSupport>() {

                @Override
                public ViewCustomerSupport createFromParcel(Parcel in) {
                    return new ViewCustomerSupport(in);
                }

                @Override
                public ViewCustomerSupport[] newArray(int size) {
                    return new ViewCustomerSupport[size];
                }
            };

            public String getText() {
                return mText;
            }
        }

        /**
         * Dagent groups four subsections, each written with writeParcelable so its class name
         * travels with it; any of them can be null on its own.
         */
        public static class Dagent implements Parcelable {
            @SerializedName("about_dagent")
            public About_dagent mAbout_Dagent;
            @SerializedName("link_daccountsetting")
            public Link_daccountsetting mLink_Daccountsetting;
            @SerializedName("switch_daccount")
            public Switch_daccount mSwitch_Daccount;
            @SerializedName("dagent_invalid")
            public Dagent_invalid mDagent_Invalid;

            /**
             * Reads run in the write order About_dagent, Link_daccountsetting, Switch_daccount,
             * Dagent_invalid, and that order must stay the same as in writeToParcel below.
             */
            public Dagent(Parcel in) {
                mAbout_Dagent = in.readParcelable(
                        About_dagent.class.getClassLoader());
                mLink_Daccountsetting = in.readParcelable(
                        ScreenConstructionCommonDAccount.class.getClassLoader());
                mSwitch_Daccount = in.readParcelable(
                        ScreenConstructionCommonDAccount.class.getClassLoader());
                mDagent_Invalid = in.readParcelable(
                        Dagent_invalid.class.getClassLoader());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Each writeParcelable call records a class name and then the object, or a null
                // marker when the field is null.
                dest.writeParcelable(mAbout_Dagent, flags);
                dest.writeParcelable(mLink_Daccountsetting, flags);
                dest.writeParcelable(mSwitch_Daccount, flags);
                dest.writeParcelable(mDagent_Invalid, flags);
            }

            public static final Creator<Dagent> CREATOR = new Creator<Dagent>() {

                @Override
                public Dagent createFromParcel(Parcel in) {
                    return new Dagent(in);
                }

                @Override
                public Dagent[] newArray(int size) {
                    return new Dagent[size];
                }
            };

            public About_dagent getAbout_Dagent() {
                return mAbout_Dagent;
            }

            public Link_daccountsetting getLink_Daccountsetting() {
                return mLink_Daccountsetting;
            }

            public Switch_daccount getSwitch_Daccount() {
                return mSwitch_Daccount;
            }

            public Dagent_invalid getDagent_Invalid() {
                return mDagent_Invalid;
            }

            /**
             * About_dagent writes the base field data, then text, image, the button list and
             * linktext, in that order on both paths. The button field is typed Object, and the
             * Parcel constructor stores an ArrayList of Button in it, so code should read buttons
             * through getButton rather than casting mButton.
             */
            public static class About_dagent extends ScreenConstructionCommonField {
                @SerializedName("text")
                public String mText;
                @SerializedName("image")
                public String mImage;
                @SerializedName("button")
                public Object mButton;
                @SerializedName("linktext")
                public String mLinkText;

                public About_dagent(Parcel in) {
                    super(in);

                    // These three reads follow super(in), and the button list between image and
                    // linktext must stay in that slot to match writeToParcel.
                    mText = in.readString();
                    mImage = in.readString();
                    // createTypedArrayList is given Button.CREATOR because writeTypedList stores
                    // no class names; a list written as null comes back as null here.
                    mButton = in.createTypedArrayList(Button.CREATOR);
                    mLinkText = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                    dest.writeString(mText);
                    dest.writeString(mImage);
                    // getButton() supplies typed Button elements, whatever form the field holds.
                    dest.writeTypedList(getButton());
                    // linktext comes after the button list on both paths, so the list's count and
                    // elements must be fully written before it.
                    dest.writeString(mLinkText);
                }

                public static final Creator<About_dagent> CREATOR
                        = new Creator<About_dagent>() {

                    @Override
                    public About_dagent createFromParcel(Parcel in) {
                        return new About_dagent(in);
                    }

                    @Override
                    public About_dagent[] newArray(int size) {
                        return new About_dagent[size];
                    }
                };

                public String getText() {
                    return mText;
                }

                public String getImage() {
                    return mImage;
                }

                /**
                 * This passes mButton and Button.class to AppUtils.toTypedList on every call; the
                 * result is not stored back into mButton.
                 */
                public ArrayList<Button> getButton() {
                    return AppUtils.toTypedList(mButton, Button.class);
                }

                public String getLinkText() {
                    return mLinkText;
                }

                /**
                 * Button holds five strings, written and read in the order text, app_link, link,
                 * store_link, ga_label. A button can carry app_link, store_link and link together,
                 * and this class does not pick among them.
                 */
                public static class Button implements Parcelable {

                    @SerializedName("text")
                    public String mText;
                    @SerializedName("app_link")
                    public String mAppLink;
                    @SerializedName("link")
                    public String mLink;
                    @SerializedName("store_link")
                    public String mStoreLink;
                    @SerializedName("ga_label")
                    public String mGaLabel;

                    /**
                     * Reads match writeToParcel one for one; inserting a field in only one of the
                     * two shifts every later string.
                     */
                    public Button(Parcel in) {
                        mText = in.readString();
                        mAppLink = in.readString();
                        mLink = in.readString();
                        mStoreLink = in.readString();
                        mGaLabel = in.readString();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(mText);
                        dest.writeString(mAppLink);
                        dest.writeString(mLink);
                        dest.writeString(mStoreLink);
                        dest.writeString(mGaLabel);
                    }

                    public static final Creator<Button> CREATOR = new Creator<Button>() {

                        @Override
                        public Button createFromParcel(Parcel in) {
                            return new Button(in);
                        }

                        @Override
                        public Button[] newArray(int size) {
                            return new Button[size];
                        }
                    };

                    public String getText() {
                        return mText;
                    }

                    public String getAppLink() {
                        return mAppLink;
                    }

                    public String getLink() {
                        return mLink;
                    }

                    public String getStoreLink() {
                        return mStoreLink;
                    }

                    public String getGaLabel() {
                        return mGaLabel;
                    }
                }
            }

            /**
             * Link_daccountsetting adds no fields to ScreenConstructionCommonDAccount. It supplies
             * a CREATOR that returns its own type, so a parceled instance comes back as
             * Link_daccountsetting.
             */
            public static class Link_daccountsetting extends ScreenConstructionCommonDAccount {

                public Link_daccountsetting(Parcel in) {
                    super(in);
                }

                public static final Creator<Link_daccountsetting> CREATOR =
                        new Creator<Link_daccountsetting>() {

                    @Override
                    public Link_daccountsetting createFromParcel(Parcel in) {
                        return new Link_daccountsetting(in);
                    }

                    @Override
                    public Link_daccountsetting[] newArray(int size) {
                        return new Link_daccountsetting[size];
                    }
                };
            }

            /**
             * Switch_daccount has the same shape as Link_daccountsetting and shares the
             * ScreenConstructionCommonDAccount parcel layout. Its separate CREATOR keeps the two
             * distinct across a Parcel.
             */
            public static class Switch_daccount extends ScreenConstructionCommonDAccount {

                public Switch_daccount(Parcel in) {
                    super(in);
                }

                public static final Creator<Switch_daccount> CREATOR
                        = new Creator<Switch_daccount>() {

                    @Override
                    public Switch_daccount createFromParcel(Parcel in) {
                        return new Switch_daccount(in);
                    }

                    @Override
                    public Switch_daccount[] newArray(int size) {
                        return new Switch_daccount[size];
                    }
                };
            }

            /**
             * Dagent_invalid appends an item list after the ScreenConstructionCommonDAgentInvalid
             * data. The list lives in an Object-typed field, like the button list in About_dagent.
             */
            public static class Dagent_invalid extends ScreenConstructionCommonDAgentInvalid {
                /**
                 * After unparceling, this holds the ArrayList built by createTypedArrayList;
                 * callers use getList to get typed elements.
                 */
                @SerializedName("list")
                public Object mList;

                public Dagent_invalid(Parcel in) {
                    super(in);
                    // List.CREATOR here is Dagent_invalid.List's own CREATOR, so unparceled
                    // entries are instances of that nested class.
                    mList = in.createTypedArrayList(List.CREATOR);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                    // getList() supplies typed Dagent_invalid.List elements, whatever form the
                    // field holds.
                    dest.writeTypedList(getList());
                }

                public static final Creator<Dagent_invalid> CREATOR
                        = new Creator<Dagent_invalid>() {

                    @Override
                    public Dagent_invalid createFromParcel(Parcel in) {
                        return new Dagent_invalid(in);
                    }

                    @Override
                    public Dagent_invalid[] newArray(int size) {
                        return new Dagent_invalid[size];
                    }
                };

                /**
                 * Each call passes mList through AppUtils.toTypedList with List.class; nothing is
                 * cached in the field.
                 */
                public ArrayList<List> getList() {
                    return AppUtils.toTypedList(mList, List.class);
                }

                /**
                 * This entry adds nothing to ScreenConstructionCommonDAgentInvalidItemList beyond
                 * a CREATOR for its own type.
                 */
                public static class List extends ScreenConstructionCommonDAgentInvalidItemList {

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
            }

        }

        /**
         * RecentlyManyFaq's whole parcel payload is one writeTypedList call. A null list and an
         * empty list therefore stay distinct after a round trip, recorded as count -1 versus 0.
         */
        public static class RecentlyManyFaq implements Parcelable {

            @SerializedName("faq")
            public ArrayList<Faq> mFaqList;

            public RecentlyManyFaq(Parcel in) {
                // Faq.CREATOR here is RecentlyManyFaq.Faq's CREATOR, not AttentionFaq.Faq's, since
                // each section resolves Faq to its own nested class.
                mFaqList = in.createTypedArrayList(Faq.CREATOR);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(mFaqList);
            }

            public static final Creator<RecentlyManyFaq> CREATOR
                    = new Creator<RecentlyManyFaq>() {

                @Override
                public RecentlyManyFaq createFromParcel(Parcel in) {
                    return new RecentlyManyFaq(in);
                }

                @Override
                public RecentlyManyFaq[] newArray(int size) {
                    return new RecentlyManyFaq[size];
                }
            };

            public ArrayList<Faq> getFaqList() {
                return mFaqList;
            }

            /**
             * This is a separate class from AttentionFaq.Faq despite the identical content. Each
             * has its own CREATOR, so createTypedArrayList builds the concrete type that belongs
             * to its section.
             */
            public static class Faq extends CustomerSupportCommonFaq {
                public Faq(Parcel in) {
                    super(in);
                }

                public static final Creator<Faq> CREATOR = new Creator<Faq>() {

                    @Override
                    public Faq createFromParcel(Parcel in) {
                        return new Faq(in);
                    }

                    @Override
                    public Faq[] newArray(int size) {
                        return new Faq[size];
                    }
                };
            }
        }

        /**
         * AttentionFaq is three strings (link, linktext, ga_label) followed by the faq list,
         * mirrored in the constructor. Each Faq in the list carries its own text, link and
         * ga_label from CustomerSupportCommonFaq.
         */
        public static class AttentionFaq implements Parcelable {

            @SerializedName(value = "link")
            public String mLink;
            @SerializedName(value = "linktext")
            public String mLinkText;
            @SerializedName(value = "ga_label")
            public String mGaLabel;
            @SerializedName(value = "faq")
            public ArrayList<Faq> mFaqList;

            public AttentionFaq(Parcel in) {
                mLink = in.readString();
                mLinkText = in.readString();
                mGaLabel = in.readString();
                // The list is read last, after the three strings, matching its position in
                // writeToParcel.
                mFaqList = in.createTypedArrayList(Faq.CREATOR);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mLink);
                dest.writeString(mLinkText);
                dest.writeString(mGaLabel);
                dest.writeTypedList(mFaqList);
            }

            public static final Creator<AttentionFaq> CREATOR =
                    new Creator<AttentionFaq>() {

                @Override
                public AttentionFaq createFromParcel(Parcel in) {
                    return new AttentionFaq(in);
                }

                @Override
                public AttentionFaq[] newArray(int size) {
                    return new AttentionFaq[size];
                }
            };

            public String getLink() {
                return mLink;
            }

            public String getLinkText() {
                return mLinkText;
            }

            public String getGaLabel() {
                return mGaLabel;
            }

            public ArrayList<Faq> getFaqList() {
                return mFaqList;
            }

            /**
             * This has the same shape as RecentlyManyFaq.Faq but is kept separate so this
             * section's CREATOR returns AttentionFaq.Faq instances.
             */
            public static class Faq extends CustomerSupportCommonFaq {
                public Faq(Parcel in) {
                    super(in);
                }

                public static final Creator<Faq> CREATOR = new Creator<Faq>() {

                    @Override
                    public Faq createFromParcel(Parcel in) {
                        return new Faq(in);
                    }

                    @Override
                    public Faq[] newArray(int size) {
                        return new Faq[size];
                    }
                };
            }
        }


        /**
         * SupportService writes the base field data, then text, then its entries. Each entry
         * (SupportService.List) writes CustomerSupportCommonField data plus a text of its own, so
         * a text value exists at both levels.
         */
        public static class SupportService extends ScreenConstructionCommonField {

            @SerializedName("text")
            public String mText;
            @SerializedName("list")
            public ArrayList<List> mList;

            public SupportService(Parcel in) {
                super(in);
                mText = in.readString();
                // Entries are rebuilt with SupportService.List.CREATOR, which in turn reads the
                // base data, app_link, store_link, image and text for each element.
                mList = in.createTypedArrayList(List.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                dest.writeString(mText);
                dest.writeTypedList(mList);
            }

            public static final Creator<SupportService> CREATOR
                    = new Creator<SupportService>() {

                @Override
                public SupportService createFromParcel(Parcel in) {
                    return new SupportService(in);
                }

                @Override
                public SupportService[] newArray(int size) {
                    return new SupportService[size];
                }
            };

            public String getText() {
                return mText;
            }

            public ArrayList<List> getList() {
                return mList;
            }

            /**
             * This entry extends CustomerSupportCommonField and appends text after image, so its
             * full layout is base data, app_link, store_link, image, text.
             */
            public static class List extends CustomerSupportCommonField {

                @SerializedName("text")
                public String mText;

                /**
                 * super(in) consumes the base data and the three link and image strings before
                 * text is read, matching writeToParcel below.
                 */
                public List(Parcel in) {
                    super(in);
                    mText = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                    dest.writeString(mText);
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

                public String getText() {
                    return mText;
                }
            }
        }

        /**
         * ContactUs does not extend ScreenConstructionCommonField; its title and text are plain
         * strings written before the entry list.
         */
        public static class ContactUs implements Parcelable {

            @SerializedName("title")
            public String mTitle;
            @SerializedName("text")
            public String mText;
            @SerializedName("list")
            public ArrayList<List> mList;

            public ContactUs(Parcel in) {
                mTitle = in.readString();
                mText = in.readString();
                // The list is read with ContactUs.List.CREATOR, whose layout differs from the
                // other sections' entry types.
                mList = in.createTypedArrayList(List.CREATOR);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mTitle);
                dest.writeString(mText);
                dest.writeTypedList(mList);
            }

            public static final Creator<ContactUs> CREATOR = new Creator<ContactUs>() {

                @Override
                public ContactUs createFromParcel(Parcel in) {
                    return new ContactUs(in);
                }

                @Override
                public ContactUs[] newArray(int size) {
                    return new ContactUs[size];
                }
            };

            public String getTitle() {
                return mTitle;
            }

            public String getText() {
                return mText;
            }

            public ArrayList<List> getList() {
                return mList;
            }

            /**
             * This entry carries image, app_link and store_link like CustomerSupportCommonField,
             * but it extends ScreenConstructionCommonField directly and writes them in the order
             * image, app_link, store_link. Its parcel layout therefore differs from entries built
             * on CustomerSupportCommonField, and neither can be read with the other's CREATOR.
             */
            public static class List extends ScreenConstructionCommonField {

                @SerializedName("image")
                public String mImage;
                @SerializedName("app_link")
                public String mAppLink;
                @SerializedName("store_link")
                public String mStoreLink;

                public List(Parcel in) {
                    super(in);
                    mImage = in.readString();
                    mAppLink = in.readString();
                    mStoreLink = in.readString();
                }

                /**
                 * This returns 0 explicitly, so no file-descriptor flag is reported for contact
                 * entries whatever the base class returns.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                    dest.writeString(mImage);
                    dest.writeString(mAppLink);
                    dest.writeString(mStoreLink);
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
        }

        /**
         * ReservationToVisit adds nothing to ScreenConstructionCommonField. Its own CREATOR keeps
         * the concrete class across a Parcel, which readParcelable resolves from the stored class
         * name.
         */
        public static class ReservationToVisit extends ScreenConstructionCommonField {

            public ReservationToVisit(Parcel in) {
                super(in);
            }

            public static final Creator<ReservationToVisit> CREATOR
                    = new Creator<ReservationToVisit>() {

                @Override
                public ReservationToVisit createFromParcel(Parcel in) {
                    return new ReservationToVisit(in);
                }

                @Override
                public ReservationToVisit[] newArray(int size) {
                    return new ReservationToVisit[size];
                }
            };
        }

        /**
         * This is the same field-only pattern as ReservationToVisit: base data only, plus a
         * CREATOR for this type.
         */
        public static class DocomoOnlineshop extends ScreenConstructionCommonField {

            public DocomoOnlineshop(Parcel in) {
                super(in);
            }

            public static final Creator<DocomoOnlineshop> CREATOR
                    = new Creator<DocomoOnlineshop>() {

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
         * VariousProcedures writes the ScreenConstructionVariousProcedures data, then the list.
         * The list is Object-typed like Dagent_invalid's, and getList must be used for typed
         * access.
         */
        public static class VariousProcedures extends ScreenConstructionVariousProcedures {

            @SerializedName("list")
            public Object mList;

            public VariousProcedures(Parcel in) {
                super(in);
                // This stores the ArrayList built with VariousProcedures.List.CREATOR into the
                // Object field.
                mList = in.createTypedArrayList(List.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                // As in Dagent_invalid, getList() supplies typed VariousProcedures.List elements.
                dest.writeTypedList(getList());
            }

            public static final Creator<VariousProcedures> CREATOR
                    = new Creator<VariousProcedures>() {

                @Override
                public VariousProcedures createFromParcel(Parcel in) {
                    return new VariousProcedures(in);
                }

                @Override
                public VariousProcedures[] newArray(int size) {
                    return new VariousProcedures[size];
                }
            };

            /**
             * Each call passes mList through AppUtils.toTypedList with List.class, and the field
             * is left as it was.
             */
            public ArrayList<List> getList() {
                return AppUtils.toTypedList(mList, List.class);
            }

            /**
             * This entry adds nothing to ScreenConstructionVariousProceduresItemList except a
             * CREATOR returning this nested type.
             */
            public static class List extends ScreenConstructionVariousProceduresItemList {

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
        }

        /**
         * VariousOtherProcedures is a field-only section like ReservationToVisit, and it is read
         * last among CustomerSupport's eleven nested sections.
         */
        public static class VariousOtherProcedures extends ScreenConstructionCommonField {

            public VariousOtherProcedures(Parcel in) {
                super(in);
            }

            public static final Creator<VariousOtherProcedures> CREATOR
                    = new Creator<VariousOtherProcedures>() {

                @Override
                public VariousOtherProcedures createFromParcel(Parcel in) {
                    return new VariousOtherProcedures(in);
                }

                @Override
                public VariousOtherProcedures[] newArray(int size) {
                    return new VariousOtherProcedures[size];
                }
            };
        }
    }

    /**
     * CustomerSupportCommonFaq is the abstract base for both Faq types, writing and reading text,
     * link and ga_label in that order. It declares no CREATOR, so each concrete subclass supplies
     * one, and lists of these are always read through a subclass's CREATOR.
     */
    public static abstract class CustomerSupportCommonFaq implements Parcelable {

        @SerializedName(value = "text")
        public String mText;
        @SerializedName(value = "link")
        public String mLink;
        @SerializedName(value = "ga_label")
        public String mGaLabel;

        /**
         * Both subclasses call this through super(in) and read nothing more, so these three
         * strings are the whole entry.
         */
        public CustomerSupportCommonFaq(Parcel in) {
            mText = in.readString();
            mLink = in.readString();
            mGaLabel = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must stay text, link, ga_label to match the constructor above.
            dest.writeString(mText);
            dest.writeString(mLink);
            dest.writeString(mGaLabel);
        }

        public String getText() {
            return mText;
        }

        public String getLink() {
            return mLink;
        }

        public String getGaLabel() {
            return mGaLabel;
        }
    }

    /**
     * CustomerSupportCommonField adds app_link, store_link and image after the
     * ScreenConstructionCommonField data. A subclass that adds fields, such as
     * SupportService.List, must call super first in both its constructor and writeToParcel, so its
     * own values follow image.
     */
    public static abstract class CustomerSupportCommonField extends ScreenConstructionCommonField {

        @SerializedName("app_link")
        public String mAppLink;
        @SerializedName("store_link")
        public String mStoreLink;
        @SerializedName("image")
        public String mImage;

        /**
         * super(in) runs first so the base fields take the front of each record, matching
         * writeToParcel, where super.writeToParcel also runs first.
         */
        public CustomerSupportCommonField(Parcel in) {
            super(in);
            mAppLink = in.readString();
            mStoreLink = in.readString();
            mImage = in.readString();
        }

        /**
         * These three strings go after the base data and in the same app_link, store_link, image
         * order the constructor reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(mAppLink);
            dest.writeString(mStoreLink);
            dest.writeString(mImage);
        }

        public String getAppLink() {
            return mAppLink;
        }

        public String getStoreLink() {
            return mStoreLink;
        }

        public String getImage() {
            return mImage;
        }
    }
}
