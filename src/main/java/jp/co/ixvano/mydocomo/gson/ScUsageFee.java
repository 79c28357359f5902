/*
 * Holds the usage_fee page structure that Gson fills from JSON using the keys in the
 * SerializedName annotations, and lets it be passed between Android components through a Parcel.
 * The root ScUsageFee wraps one UsageFee, which holds an image id string and three area objects:
 * GraphArea, ChargeBreakdownArea and LowerArea. GraphArea in turn holds a FeeSimulation along with
 * objects of types declared elsewhere. Each class writes its fields in a fixed order in
 * writeToParcel, and its Parcel constructor reads them back in exactly that order through its
 * static CREATOR. No setters exist, so values come only from Gson or from a parcel.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通信料金ページ構造データ（usage_fee）
 */
public class ScUsageFee implements Parcelable {
    /**
     * Filled by Gson from the top-level usage_fee key; stays null when the JSON has no such key,
     * and a null is carried through the parcel as null.
     */
    @SerializedName("usage_fee")
    private UsageFee mUsageFee;

    /**
     * Used by CREATOR when unparceling, and is the only constructor of this class.
     */
    public ScUsageFee(Parcel in) {
        // Passing UsageFee's class loader lets readParcelable resolve the class name that
        // writeParcelable stored ahead of the object's fields.
        mUsageFee = in.readParcelable(UsageFee.class.getClassLoader());
    }

    public UsageFee getUsageFee() {
        return mUsageFee;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name and then the object's own fields, or a null marker
        // when mUsageFee is null, which readParcelable turns back into null.
        dest.writeParcelable(mUsageFee, flags);
    }

    /**
     * Android looks up this public static field by name to rebuild instances, so it must keep this
     * name and type.
     */
    public static final Creator<ScUsageFee> CREATOR = new Creator<ScUsageFee>() {
        @Override
        public ScUsageFee createFromParcel(Parcel in) {
            return new ScUsageFee(in);
        }

        @Override
        public ScUsageFee[] newArray(int size) {
            return new ScUsageFee[size];
        }
    };

    /**
     * Body of the usage_fee object; its four fields are parceled in declaration order: image id,
     * graph area, charge breakdown area, lower area.
     */
    public static class UsageFee implements Parcelable {
        /**
         * Kept as a plain string and parceled with writeString, which also handles null.
         */
        @SerializedName("image_cid")
        private String mImageCid;
        @SerializedName("graph_area")
        private GraphArea mGraphArea;
        @SerializedName("charge_breakdown_area")
        private ChargeBreakdownArea mChargeBreakdownArea;
        @SerializedName("lower_area")
        private LowerArea mLowerArea;

        /**
         * Reads the fields in the same order that writeToParcel writes them. Swapping any two
         * lines here without the matching change there makes each later read start at the wrong
         * position in the parcel.
         */
        public UsageFee(Parcel in) {
            mImageCid = in.readString();
            // Each area has its own class loader argument so that readParcelable can load that
            // nested class from the stored name.
            mGraphArea = in.readParcelable(GraphArea.class.getClassLoader());
            mChargeBreakdownArea = in.readParcelable(ChargeBreakdownArea.class.getClassLoader());
            mLowerArea = in.readParcelable(LowerArea.class.getClassLoader());
        }

        public String getImageCid() {
            return mImageCid;
        }

        public ChargeBreakdownArea getChargeBreakdownArea() {
            return mChargeBreakdownArea;
        }

        public GraphArea getGraphArea() {
            return mGraphArea;
        }

        public LowerArea getLowerArea() {
            return mLowerArea;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here (string, graph, charge breakdown, lower) is the contract the Parcel
         * constructor relies on.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mImageCid);
            dest.writeParcelable(mGraphArea, flags);
            dest.writeParcelable(mChargeBreakdownArea, flags);
            dest.writeParcelable(mLowerArea, flags);
        }

        /**
         * Nested types need their own CREATOR as well, because readParcelable on the parent finds
         * it through the class named in the parcel.
         */
        public static final Creator<UsageFee> CREATOR = new Creator<UsageFee>() {
            @Override
            public UsageFee createFromParcel(Parcel in) {
                return new UsageFee(in);
            }

            @Override
            public UsageFee[] newArray(int size) {
                return new UsageFee[size];
            }
        };

        /**
         * The graph area: access and busy data, fee simulation data, and a link object for
         * confirming usage charges.
         */
        public static class GraphArea implements Parcelable {
            @SerializedName("access_busy")
            private AccessBusy mAccessBusy;
            @SerializedName("fee_simulation")
            private FeeSimulation mFeeSimulation;
            /**
             * The link types ScControlLinkPatternB and ScControlLinkPatternD are parceled through
             * their own CREATOR like any other Parcelable field here.
             */
            @SerializedName("conf_usage_charges_link")
            private ScControlLinkPatternB mConfUsageChargesLink;

            /**
             * Parcel order here is link, access busy, fee simulation, not the order the fields are
             * declared in. Only the match with writeToParcel matters.
             */
            public GraphArea(Parcel in) {
                mConfUsageChargesLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
                mAccessBusy = in.readParcelable(AccessBusy.class.getClassLoader());
                mFeeSimulation = in.readParcelable(FeeSimulation.class.getClassLoader());
            }

            public AccessBusy getAccessBusy() {
                return mAccessBusy;
            }

            public FeeSimulation getFeeSimulation() {
                return mFeeSimulation;
            }

            public ScControlLinkPatternB getConfUsageChargesLink() {
                return mConfUsageChargesLink;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Must keep the same sequence as the GraphArea constructor. For example, writing
             * mAccessBusy first would make the constructor read the access busy data into
             * mConfUsageChargesLink.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(mConfUsageChargesLink, flags);
                dest.writeParcelable(mAccessBusy, flags);
                dest.writeParcelable(mFeeSimulation, flags);
            }

            public static final Creator<GraphArea> CREATOR = new Creator<GraphArea>() {
                @Override
                public GraphArea createFromParcel(Parcel in) {
                    return new GraphArea(in);
                }

                @Override
                public GraphArea[] newArray(int size) {
                    return new GraphArea[size];
                }
            };

        }

        /**
         * The charge breakdown area: two display texts and two link objects, parceled as two
         * strings followed by two Parcelables.
         */
        public static class ChargeBreakdownArea implements Parcelable {
            @SerializedName("dcard_gold_text")
            private String mDcardGoldText;
            @SerializedName("dcard_platinum_text")
            private String mDcardPlatinumText;
            @SerializedName("docomo_payment_link")
            private ScControlLinkPatternB mDocomoPaymentLink;
            @SerializedName("d_denki_link_site")
            private ScControlLinkPatternB mDDenkiLinkSite;

            /**
             * The two strings are read first and the two links after, mirroring writeToParcel.
             */
            public ChargeBreakdownArea(Parcel in) {
                mDcardGoldText = in.readString();
                mDcardPlatinumText = in.readString();
                mDocomoPaymentLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
                // Both links share the ScControlLinkPatternB class loader, since both fields have
                // that type.
                mDDenkiLinkSite = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            }

            public String getDcardGoldText() {
                return mDcardGoldText;
            }

            public String getDcardPlatinumText() {
                return mDcardPlatinumText;
            }

            public ScControlLinkPatternB getDocomoPaymentLink() {
                return mDocomoPaymentLink;
            }

            public ScControlLinkPatternB getDDenkiLinkSite() {
                return mDDenkiLinkSite;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Keep this order in step with the ChargeBreakdownArea constructor: gold text,
             * platinum text, payment link, then the d_denki link.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mDcardGoldText);
                dest.writeString(mDcardPlatinumText);
                dest.writeParcelable(mDocomoPaymentLink, flags);
                dest.writeParcelable(mDDenkiLinkSite, flags);
            }

            public static final Creator<ChargeBreakdownArea> CREATOR = new Creator<ChargeBreakdownArea>() {
                @Override
                public ChargeBreakdownArea createFromParcel(Parcel in) {
                    return new ChargeBreakdownArea(in);
                }

                @Override
                public ChargeBreakdownArea[] newArray(int size) {
                    return new ChargeBreakdownArea[size];
                }
            };
        }

        /**
         * The lower area: fifteen ScControlLinkPatternD links, one ScControlLinkPatternB link, a
         * recommend block and a chat bot block, each bound to the JSON key in its annotation.
         */
        public static class LowerArea implements Parcelable {
            @SerializedName("conf_docomo_d_payment_link")
            private ScControlLinkPatternD mConfDocomoDPaymentLink;
            @SerializedName("call_communication_details_link")
            private ScControlLinkPatternD mCallCommunicationDetailsLink;
            @SerializedName("conf_summary_request_link")
            private ScControlLinkPatternD mConfSummaryRequestLink;
            @SerializedName("fee_conf_site_link")
            private ScControlLinkPatternD mFeeConfSiteLink;
            @SerializedName("all_contract_info_link")
            private ScControlLinkPatternD mAllContractInfoLink;
            @SerializedName("fee_simulation_link")
            private ScControlLinkPatternD mFeeSimulationLink;
            @SerializedName("plan_discounts_link")
            private ScControlLinkPatternD mPlanDiscountsLink;
            @SerializedName("conf_usage_charges_dcard_link")
            private ScControlLinkPatternD mConfUsageChargesDcardLink;
            @SerializedName("explanation_charge_breakdown_link")
            private ScControlLinkPatternD mExplanationChargeBreakdownLink;
            @SerializedName("price_related_menus_link")
            private ScControlLinkPatternD mPriceRelatedMenusLink;
            @SerializedName("upper_other_link_1")
            private ScControlLinkPatternD mUpperOtherLink1;
            @SerializedName("middle_other_link_1")
            private ScControlLinkPatternD mMiddleOtherLink1;
            @SerializedName("lower_other_link_1")
            private ScControlLinkPatternD mLowerOtherLink1;
            @SerializedName("lower_other_link_2")
            private ScControlLinkPatternD mLowerOtherLink2;
            @SerializedName("lower_other_link_3")
            private ScControlLinkPatternD mLowerOtherLink3;
            /**
             * Unlike the other links in this class this one is ScControlLinkPatternB, so its read
             * must use that class loader.
             */
            @SerializedName("notes_contents_link")
            private ScControlLinkPatternB mNotesContentsLink;
            /**
             * Parceled after all the links, as the second-to-last field written.
             */
            @SerializedName("recommend")
            private ScDataRecommend mRecommend;
            /**
             * Field and getter use the ScChatBot name while the JSON key is chat_bot. This field
             * is the last one in the parcel.
             */
            @SerializedName("chat_bot")
            private ScChatBot mScChatBot;

            /**
             * Eighteen reads whose order differs from the field declarations but matches
             * writeToParcel one for one. Any field added to the class needs a read here and a
             * write there at the same position.
             */
            public LowerArea(Parcel in) {
                // The first fifteen reads are all ScControlLinkPatternD, so a mismatch between two
                // of them would not fail. It would silently swap which link lands in which field.
                mAllContractInfoLink = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                mCallCommunicationDetailsLink = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                mExplanationChargeBreakdownLink = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                mFeeSimulationLink = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                mUpperOtherLink1 = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                mConfUsageChargesDcardLink = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                mConfDocomoDPaymentLink = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                mFeeConfSiteLink = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                mConfSummaryRequestLink = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                mMiddleOtherLink1 = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                mPlanDiscountsLink = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                mPriceRelatedMenusLink = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                mLowerOtherLink1 = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                mLowerOtherLink2 = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                mLowerOtherLink3 = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
                // The last three reads switch to other types. A write order off by one here would
                // make readParcelable meet an unexpected class name rather than quietly swapping
                // values.
                mNotesContentsLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
                mRecommend = in.readParcelable(ScDataRecommend.class.getClassLoader());
                mScChatBot = in.readParcelable(ScChatBot.class.getClassLoader());
            }

            public ScControlLinkPatternD getConfDocomoDPaymentLink() {
                return mConfDocomoDPaymentLink;
            }

            public ScControlLinkPatternD getCallCommunicationDetailsLink() {
                return mCallCommunicationDetailsLink;
            }

            public ScControlLinkPatternD getConfSummaryRequestLink() {
                return mConfSummaryRequestLink;
            }

            public ScControlLinkPatternD getFeeConfSiteLink() {
                return mFeeConfSiteLink;
            }

            public ScControlLinkPatternD getAllContractInfoLink() {
                return mAllContractInfoLink;
            }

            public ScControlLinkPatternD getFeeSimulationLink() {
                return mFeeSimulationLink;
            }

            public ScControlLinkPatternD getPlanDiscountsLink() {
                return mPlanDiscountsLink;
            }

            public ScControlLinkPatternD getConfUsageChargesDcardLink() {
                return mConfUsageChargesDcardLink;
            }

            public ScControlLinkPatternD getExplanationChargeBreakdownLink() {
                return mExplanationChargeBreakdownLink;
            }

            public ScControlLinkPatternD getPriceRelatedMenusLink() {
                return mPriceRelatedMenusLink;
            }

            public ScControlLinkPatternD getUpperOtherLink1() {
                return mUpperOtherLink1;
            }

            public ScControlLinkPatternD getMiddleOtherLink1() {
                return mMiddleOtherLink1;
            }

            public ScControlLinkPatternD getLowerOtherLink1() {
                return mLowerOtherLink1;
            }

            public ScControlLinkPatternD getLowerOtherLink2() {
                return mLowerOtherLink2;
            }

            public ScControlLinkPatternD getLowerOtherLink3() {
                return mLowerOtherLink3;
            }

            public ScControlLinkPatternB getNotesContentsLink() {
                return mNotesContentsLink;
            }

            public ScDataRecommend getRecommend() {
                return mRecommend;
            }

            public ScChatBot getScChatBot() {
                return mScChatBot;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the same eighteen fields in the order the LowerArea constructor reads them. A
             * null field is written as a null marker and comes back as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(mAllContractInfoLink, flags);
                dest.writeParcelable(mCallCommunicationDetailsLink, flags);
                dest.writeParcelable(mExplanationChargeBreakdownLink, flags);
                dest.writeParcelable(mFeeSimulationLink, flags);
                dest.writeParcelable(mUpperOtherLink1, flags);
                dest.writeParcelable(mConfUsageChargesDcardLink, flags);
                dest.writeParcelable(mConfDocomoDPaymentLink, flags);
                dest.writeParcelable(mFeeConfSiteLink, flags);
                dest.writeParcelable(mConfSummaryRequestLink, flags);
                dest.writeParcelable(mMiddleOtherLink1, flags);
                dest.writeParcelable(mPlanDiscountsLink, flags);
                dest.writeParcelable(mPriceRelatedMenusLink, flags);
                dest.writeParcelable(mLowerOtherLink1, flags);
                dest.writeParcelable(mLowerOtherLink2, flags);
                dest.writeParcelable(mLowerOtherLink3, flags);
                dest.writeParcelable(mNotesContentsLink, flags);
                dest.writeParcelable(mRecommend, flags);
                dest.writeParcelable(mScChatBot, flags);
            }

            /**
             * Used when a LowerArea is read back through the parent UsageFee's readParcelable.
             */
            public static final Creator<LowerArea> CREATOR = new Creator<LowerArea>() {
                @Override
                public LowerArea createFromParcel(Parcel in) {
                    return new LowerArea(in);
                }

                @Override
                public LowerArea[] newArray(int size) {
                    return new LowerArea[size];
                }
            };
        }

        /**
         * Holds only the target recommend frame id under the graph area's fee_simulation key.
         */
        public static class FeeSimulation implements Parcelable {
            @SerializedName("target_recommend_frame_id")
            private String mTargetRecommendFrameId;

            /**
             * A single readString matches the single writeString in writeToParcel.
             */
            public FeeSimulation(Parcel in) {
                mTargetRecommendFrameId = in.readString();
            }

            public String getTargetRecommendFrameId() {
                return mTargetRecommendFrameId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null, so an id missing from the JSON stays null after the
                // round trip.
                dest.writeString(mTargetRecommendFrameId);
            }

            public static final Creator<FeeSimulation> CREATOR = new Creator<FeeSimulation>() {
                @Override
                public FeeSimulation createFromParcel(Parcel in) {
                    return new FeeSimulation(in);
                }

                @Override
                public FeeSimulation[] newArray(int size) {
                    return new FeeSimulation[size];
                }
            };
        }
    }
}
