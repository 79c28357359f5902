/*
 * Models the "amount_data" JSON section as a tree of nested holder types. Gson fills their private
 * fields through @SerializedName, and Android can then pass the tree between components as
 * Parcelable. ScAmountData wraps one AmountData, which holds an image id string and six area
 * objects; each area holds ScControlLinkPatternB links, small text holders or, in LowerArea,
 * recommendation and chat-bot objects. Every type writes its fields in one fixed order in
 * writeToParcel and reads them back in that same order in its Parcel constructor, handing each
 * nested object to that object's own writeToParcel and CREATOR. Getters only return what was
 * parsed or unparcelled, so any of them returns null when the JSON lacked that key.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ScAmountData implements Parcelable {
    /**
     * Stays null if the JSON has no "amount_data" key; writeParcelable then writes a null marker,
     * and readParcelable turns it back into null.
     */
    @SerializedName("amount_data")
    private AmountData mAmountData;

    public AmountData getAmountData() {
        return mAmountData;
    }

    /**
     * Rebuilds the wrapper from a parcel made by writeToParcel. The AmountData class loader is
     * passed so readParcelable can resolve the class name stored in the parcel and find its
     * CREATOR.
     */
    public ScAmountData(Parcel in) {
        mAmountData = in.readParcelable(ScAmountData.AmountData.class.getClassLoader());
    }

    /**
     * Returns 0 because no field anywhere in this tree holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable stores the class name of mAmountData ahead of its contents, which is what
     * lets the constructor above find AmountData.CREATOR again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mAmountData, flags);

    }

    /**
     * The platform locates this public static CREATOR by reflection to rebuild instances; newArray
     * supplies typed arrays when arrays of this class are parcelled.
     */
    public static final Creator<ScAmountData> CREATOR = new Creator<ScAmountData>() {
        @Override
        public ScAmountData createFromParcel(Parcel source) {
            return new ScAmountData(source);
        }

        @Override
        public ScAmountData[] newArray(int size) {
            return new ScAmountData[size];
        }
    };

    /**
     * Root of the section: one image id plus six area objects, any of which may be null on its
     * own.
     */
    public static class AmountData  implements Parcelable {
        /**
         * Plain string, moved with writeString and readString, which keep null as null.
         */
        @SerializedName("image_cid")
        private String mImageCid;
        @SerializedName("speed_condition_area")
        private SpeedConditionArea mSpeedConditionArea;
        @SerializedName("share_pack_area")
        private SharePackArea mSharePackArea;
        @SerializedName("daily_area")
        private DailyArea mDailyArea;
        @SerializedName("monthly_area")
        private MonthlyArea mMonthlyArea;
        @SerializedName("current_area")
        private CurrentArea mCurrentArea;
        @SerializedName("lower_area")
        private LowerArea mLowerArea;


        /**
         * Getters are listed alphabetically, not in parcel order; only the constructor and
         * writeToParcel fix the parcel order.
         */
        public CurrentArea getCurrentArea() {
            return mCurrentArea;
        }

        public DailyArea getDailyArea() {
            return mDailyArea;
        }

        public String getImageCid() {
            return mImageCid;
        }

        public LowerArea getLowerArea() {
            return mLowerArea;
        }

        public MonthlyArea getMonthlyArea() {
            return mMonthlyArea;
        }

        public SharePackArea getSharePackArea() {
            return mSharePackArea;
        }

        public SpeedConditionArea getSpeedConditionArea() {
            return mSpeedConditionArea;
        }

        /**
         * Reads in exactly the order writeToParcel writes: the string first, then the
         * speed-condition, share-pack, daily, monthly, current and lower areas. Adding or moving a
         * field on one side only would shift every later read onto the wrong bytes, so a new field
         * must go at the same position in both methods.
         */
        public AmountData(Parcel in) {
            mImageCid = in.readString();
            mSpeedConditionArea = in.readParcelable(SpeedConditionArea.class.getClassLoader());
            mSharePackArea = in.readParcelable(SharePackArea.class.getClassLoader());
            mDailyArea = in.readParcelable(DailyArea.class.getClassLoader());
            mMonthlyArea = in.readParcelable(MonthlyArea.class.getClassLoader());
            mCurrentArea = in.readParcelable(CurrentArea.class.getClassLoader());
            mLowerArea = in.readParcelable(LowerArea.class.getClassLoader());

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This sequence is the contract that the Parcel constructor above depends on; keep the two
         * lists in step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mImageCid);
            dest.writeParcelable(mSpeedConditionArea, flags);
            dest.writeParcelable(mSharePackArea, flags);
            dest.writeParcelable(mDailyArea, flags);
            dest.writeParcelable(mMonthlyArea, flags);
            dest.writeParcelable(mCurrentArea, flags);
            dest.writeParcelable(mLowerArea,flags);

        }

        /**
         * Lets readParcelable rebuild an AmountData when it meets this class name in a parcel,
         * which ScAmountData's constructor relies on.
         */
        public final static Creator<AmountData> CREATOR = new Creator<AmountData>() {
            @Override
            public AmountData createFromParcel(Parcel source) {
                return new AmountData(source);
            }

            @Override
            public AmountData[] newArray(int size) {
                return new AmountData[size];
            }
        };

        /**
         * Both members may be null independently; nothing here requires at least one of them to be
         * present.
         */
        public static class SpeedConditionArea implements Parcelable {

            @SerializedName("disaster_mode")
            private DisasterMode mDisasterMode;
            @SerializedName("access_busy")
            private AccessBusy mAccessBusy;

            public AccessBusy getAccessBusy() {
                return mAccessBusy;
            }

            public DisasterMode getDisasterMode() {
                return mDisasterMode;
            }

            /**
             * Reads the disaster-mode object first and the access-busy object second, matching
             * writeToParcel. Each call passes its own type's loader so that type's CREATOR can be
             * found.
             */
            public SpeedConditionArea(Parcel in) {
                mDisasterMode = in.readParcelable(DisasterMode.class.getClassLoader());
                mAccessBusy = in.readParcelable(AccessBusy.class.getClassLoader());

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(mDisasterMode, flags);
                dest.writeParcelable(mAccessBusy, flags);

            }

            public static final Creator<SpeedConditionArea> CREATOR = new Creator<SpeedConditionArea>() {
                @Override
                public SpeedConditionArea createFromParcel(Parcel source) {
                    return new SpeedConditionArea(source);
                }

                @Override
                public SpeedConditionArea[] newArray(int size) {
                    return new SpeedConditionArea[size];
                }
            };

            /**
             * Holds two links of the same ScControlLinkPatternB type, told apart only by position:
             * mDetailsLink is always written and read first. Swapping the two lines in only one
             * method would not throw; it would silently exchange the links.
             */
            public static class DisasterMode implements Parcelable{
                @SerializedName("details_link")
                private ScControlLinkPatternB mDetailsLink;
                @SerializedName("conf_usage_data_link")
                private ScControlLinkPatternB mConfUsageDataLink;

                public ScControlLinkPatternB getConfUsageDataLink() {
                    return mConfUsageDataLink;
                }

                public ScControlLinkPatternB getDetailsLink() {
                    return mDetailsLink;
                }

                public DisasterMode(Parcel in) {
                    mDetailsLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
                    mConfUsageDataLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeParcelable(mDetailsLink, flags);
                    dest.writeParcelable(mConfUsageDataLink, flags);

                }

                public static final Creator<DisasterMode> CREATOR = new Creator<DisasterMode>() {
                    @Override
                    public DisasterMode createFromParcel(Parcel source) {
                        return new DisasterMode(source);
                    }

                    @Override
                    public DisasterMode[] newArray(int size) {
                        return new DisasterMode[size];
                    }
                };

            }
        }

        /**
         * Wraps a single link from "limit_setting_each_line". With one field there is no ordering
         * risk, and a null link still round-trips as null.
         */
        public static class SharePackArea implements Parcelable {

            @SerializedName("limit_setting_each_line")
            private ScControlLinkPatternB mLimitSettingEachLine;

            public ScControlLinkPatternB getLimitSettingEachLine() {
                return mLimitSettingEachLine;
            }

            public SharePackArea(Parcel in) {
                mLimitSettingEachLine = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(mLimitSettingEachLine, flags);

            }

            public static final Creator<SharePackArea> CREATOR = new Creator<SharePackArea>() {
                @Override
                public SharePackArea createFromParcel(Parcel source) {
                    return new SharePackArea(source);
                }

                @Override
                public SharePackArea[] newArray(int size) {
                    return new SharePackArea[size];
                }
            };

        }

        /**
         * DailyArea and MonthlyArea have identical shapes and the same "check_site_link" key. Gson
         * tells them apart only by the parent key they sit under, "daily_area" or "monthly_area".
         */
        public static class DailyArea implements Parcelable {

            @SerializedName("check_site_link")
            private ScControlLinkPatternB mCheckSiteLink;

            public ScControlLinkPatternB getCheckSiteLink() {
                return mCheckSiteLink;
            }

            public DailyArea(Parcel in) {
                mCheckSiteLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(mCheckSiteLink, flags);

            }

            public static final Creator<DailyArea> CREATOR = new Creator<DailyArea>() {
                @Override
                public DailyArea createFromParcel(Parcel source) {
                    return new DailyArea(source);
                }

                @Override
                public DailyArea[] newArray(int size) {
                    return new DailyArea[size];
                }
            };
        }

        /**
         * Same layout as DailyArea but a separate type, so an edit to one does not carry over to
         * the other and shared changes must be made in both.
         */
        public static class MonthlyArea implements Parcelable {

            @SerializedName("check_site_link")
            private ScControlLinkPatternB mCheckSiteLink;

            public ScControlLinkPatternB getCheckSiteLink() {
                return mCheckSiteLink;
            }

            public MonthlyArea(Parcel in) {
                mCheckSiteLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(mCheckSiteLink, flags);

            }

            public final static Creator<MonthlyArea> CREATOR = new Creator<MonthlyArea>() {
                @Override
                public MonthlyArea createFromParcel(Parcel source) {
                    return new MonthlyArea(source);
                }

                @Override
                public MonthlyArea[] newArray(int size) {
                    return new MonthlyArea[size];
                }
            };
        }

        /**
         * Holds six values: four links, three typed as ScControlLinkPatternB and one as its
         * subclass ApplicationHistoryLink, plus two text-note holders.
         */
        public static class CurrentArea implements Parcelable {

            /**
             * Declared as the subclass so that Gson, which binds by declared type, also fills
             * "hide_unlimited_plan" inside the "application_history_link" object alongside the
             * base link fields.
             */
            @SerializedName("application_history_link")
            private ApplicationHistoryLink mApplicationHistoryLink;
            @SerializedName("fee_simulation_link")
            private ScControlLinkPatternB mFeeSimulationLink;
            @SerializedName("plan_discounts_link")
            private ScControlLinkPatternB mPlanDiscountsLink;
            @SerializedName("ppko_amount_data_notes")
            private PpkoAmountDataNotes mPpkoAmountDataNotes;
            @SerializedName("ppko_button_notes")
            private PpkoButtonNotes mPpkoButtonNotes;
            @SerializedName("home_router_address_change_link")
            private ScControlLinkPatternB mHomeRouterAddressChangeLink;


            public ApplicationHistoryLink getApplicationHistoryLink() {
                return mApplicationHistoryLink;
            }

            public ScControlLinkPatternB getFeeSimulationLink() {
                return mFeeSimulationLink;
            }

            public ScControlLinkPatternB getHomeRouterAddressChangeLink() {
                return mHomeRouterAddressChangeLink;
            }

            public ScControlLinkPatternB getPlanDiscountsLink() {
                return mPlanDiscountsLink;
            }

            public PpkoAmountDataNotes getPpkoAmountDataNotes() {
                return mPpkoAmountDataNotes;
            }

            public PpkoButtonNotes getPpkoButtonNotes() {
                return mPpkoButtonNotes;
            }


            /**
             * Reads six nested objects in the order writeToParcel writes them. The fee-simulation,
             * plan-discounts and home-router reads share the ScControlLinkPatternB loader and
             * type, so misordering among them would not throw; it would hand links to the wrong
             * getters.
             */
            public CurrentArea(Parcel in) {
                mApplicationHistoryLink = in.readParcelable(ApplicationHistoryLink.class.getClassLoader());
                mFeeSimulationLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
                mPlanDiscountsLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
                mPpkoAmountDataNotes = in.readParcelable(PpkoAmountDataNotes.class.getClassLoader());
                mPpkoButtonNotes = in.readParcelable(PpkoButtonNotes.class.getClassLoader());
                mHomeRouterAddressChangeLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeParcelable records the runtime class name, so the reader rebuilds an
                // ApplicationHistoryLink with its extra flag rather than a bare base link.
                dest.writeParcelable(mApplicationHistoryLink, flags);
                dest.writeParcelable(mFeeSimulationLink, flags);
                dest.writeParcelable(mPlanDiscountsLink, flags);
                dest.writeParcelable(mPpkoAmountDataNotes, flags);
                dest.writeParcelable(mPpkoButtonNotes, flags);
                dest.writeParcelable(mHomeRouterAddressChangeLink, flags);


            }

            public final static Creator<CurrentArea> CREATOR = new Creator<CurrentArea>() {
                @Override
                public CurrentArea createFromParcel(Parcel source) {
                    return new CurrentArea(source);
                }

                @Override
                public CurrentArea[] newArray(int size) {
                    return new CurrentArea[size];
                }
            };

            /**
             * Adds one string flag to the base link, stored after the base fields in the parcel.
             * The constructor lets super(in) consume the base fields first, and writeToParcel
             * calls super before writing the flag, so both sides agree.
             */
            public static class ApplicationHistoryLink extends ScControlLinkPatternB {

                @SerializedName("hide_unlimited_plan")
                private String mHideUnlimitedPlan;

                /**
                 * super(in) must stay first; reading the flag before it would take a base-class
                 * value as the flag.
                 */
                public ApplicationHistoryLink(Parcel in) {
                    super(in);
                    mHideUnlimitedPlan = in.readString();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * True only when the raw value is exactly "1". TextUtils.equals treats null as
                 * unequal to "1", so a missing key gives false, and so do "0", "true" and " 1".
                 */
                public boolean isHideUnlimitedPlan() {
                    return TextUtils.equals(mHideUnlimitedPlan, "1");
                }


                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                    dest.writeString(mHideUnlimitedPlan);
                }

                /**
                 * readParcelable rebuilds an object from the CREATOR of the class name stored in
                 * the parcel. This CREATOR calls the subclass constructor, so the trailing flag
                 * string is consumed as well.
                 */
                public final static Creator<ApplicationHistoryLink> CREATOR = new Creator<ApplicationHistoryLink>() {
                    @Override
                    public ApplicationHistoryLink createFromParcel(Parcel source) {
                        return new ApplicationHistoryLink(source);
                    }

                    @Override
                    public ApplicationHistoryLink[] newArray(int size) {
                        return new ApplicationHistoryLink[size];
                    }
                };
            }

            /**
             * Holds one note string from the "text" key. PpkoButtonNotes has the same shape under
             * a different parent key, and each keeps its own CREATOR.
             */
            public static class PpkoAmountDataNotes implements Parcelable {
                @SerializedName("text")
                private String mText;

                public String getText() {
                    return mText;
                }

                public PpkoAmountDataNotes(Parcel in) {
                    mText = in.readString();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(mText);
                }

                public final static Creator<PpkoAmountDataNotes> CREATOR = new Creator<PpkoAmountDataNotes>() {
                    @Override
                    public PpkoAmountDataNotes createFromParcel(Parcel source) {
                        return new PpkoAmountDataNotes(source);
                    }

                    @Override
                    public PpkoAmountDataNotes[] newArray(int size) {
                        return new PpkoAmountDataNotes[size];
                    }
                };
            }

            /**
             * Mirrors PpkoAmountDataNotes field for field; Gson fills it from the
             * "ppko_button_notes" object.
             */
            public static class PpkoButtonNotes implements Parcelable {
                @SerializedName("text")
                private String mText;

                public String getText() {
                    return mText;
                }

                public PpkoButtonNotes(Parcel in) {
                    mText = in.readString();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(mText);
                }

                public final static Creator<PpkoButtonNotes> CREATOR = new Creator<PpkoButtonNotes>() {
                    @Override
                    public PpkoButtonNotes createFromParcel(Parcel source) {
                        return new PpkoButtonNotes(source);
                    }

                    @Override
                    public PpkoButtonNotes[] newArray(int size) {
                        return new PpkoButtonNotes[size];
                    }
                };
            }
        }

        /**
         * Holds a notes link, a recommendation object and a chat-bot object, which are written and
         * read in that order.
         */
        public static class LowerArea implements Parcelable {
            @SerializedName("notes_contents_link")
            private ScControlLinkPatternB mNotesContentsLink;
            @SerializedName("recommend")
            private ScDataRecommend mRecommend;
            /**
             * The JSON key is "chat_bot" while the field and getter carry the Sc prefix. Renaming
             * the field leaves parsing unchanged as long as this annotation stays.
             */
            @SerializedName("chat_bot")
            private ScChatBot mScChatBot;

            public ScControlLinkPatternB getNotesContentsLink() {
                return mNotesContentsLink;
            }

            public ScDataRecommend getRecommend() {
                return mRecommend;
            }

            public ScChatBot getScChatBot() {
                return mScChatBot;
            }

            /**
             * Each readParcelable gets the loader of the declared type so that type's CREATOR can
             * be located; the sequence must match writeToParcel below.
             */
            public LowerArea(Parcel in) {
                mNotesContentsLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
                mRecommend = in.readParcelable(ScDataRecommend.class.getClassLoader());
                mScChatBot = in.readParcelable(ScChatBot.class.getClassLoader());

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(mNotesContentsLink, flags);
                dest.writeParcelable(mRecommend, flags);
                dest.writeParcelable(mScChatBot, flags);

            }

            public final static Creator<LowerArea> CREATOR = new Creator<LowerArea>() {
                @Override
                public LowerArea createFromParcel(Parcel source) {
                    return new LowerArea(source);
                }

                @Override
                public LowerArea[] newArray(int size) {
                    return new LowerArea[size];
                }
            };

        }
    }

}
