/*
 * Models a JSON fragment found under the key tab_common and lets the parsed tree move between
 * Android components as a Parcel. Gson maps JSON keys onto the private fields through
 * @SerializedName. Each Parcelable class copies the same fields through a constructor that reads a
 * Parcel and a writeToParcel method that writes one. ScTabCommon wraps a single TabCommon, which
 * holds a string and nested holders, so writing an ScTabCommon walks the whole tree depth first in
 * the order each writeToParcel lists. A Parcel carries no field names, so every reader must
 * consume values in exactly the order its writer produced them. Getters hand back the stored
 * objects unchanged and return null wherever a value was never set.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Top-level holder whose only state is mTabCommon. Its constructor is private, so code outside
 * this class gets instances through CREATOR or from the JSON mapper, never by calling new.
 */
public class ScTabCommon implements Parcelable {

    /**
     * Filled from the JSON object under tab_common. It stays null when that key is missing or
     * null, and getTabCommon then returns null, so callers must check before reading nested data.
     */
    @SerializedName("tab_common")
    private TabCommon mTabCommon;

    /**
     * Reads back what writeToParcel wrote. TabCommon's class loader lets readParcelable resolve
     * the class name recorded in the parcel, and a null written on the other side comes back as
     * null.
     */
    private ScTabCommon(Parcel in) {
        mTabCommon = in.readParcelable(TabCommon.class.getClassLoader());
    }

    /**
     * Android looks up this static field by reflection when it unparcels an ScTabCommon, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<ScTabCommon> CREATOR = new Creator<ScTabCommon>() {
        @Override
        public ScTabCommon createFromParcel(Parcel in) {
            return new ScTabCommon(in);
        }

        @Override
        public ScTabCommon[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; the platform uses it when
            // it unparcels arrays of this type.
            return new ScTabCommon[size];
        }
    };

    /**
     * Zero declares that the flattened data holds no file descriptors. Every nested class in this
     * file returns the same value.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are passed through unchanged, so the nested TabCommon is written under the same
     * flags the caller chose.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mTabCommon, flags);
    }

    public TabCommon getTabCommon() {
        return mTabCommon;
    }

    /**
     * Shared tab content: one image id string plus sixteen nested holders. Three of them use
     * ScControlLinkPatternA, four use ScControlLinkPatternB, and the rest are the nested classes
     * declared below. No field is validated here; any may be null.
     */
    public static class TabCommon implements Parcelable {
        @SerializedName("image_cid")
        private String mImageCid;
        /**
         * Three fields of type ScControlLinkPatternA, including the nickname link further down. In
         * the parcel they are told apart only by position, so their relative order in the
         * constructor and in writeToParcel must match.
         */
        @SerializedName("device_change_link")
        private ScControlLinkPatternA mDeviceChangeLink;
        @SerializedName("case_trouble_link")
        private ScControlLinkPatternA mCaseTroubleLink;
        @SerializedName("application_history_link_button")
        private ApplicationHistoryLinkButton mApplicationHistoryLinkButton;
        @SerializedName("nickname_change_link")
        private ScControlLinkPatternA mNicknameChangeLink;
        @SerializedName("fes_adv")
        private FesAdv mFesAdv;
        @SerializedName("supplementary_message")
        private SupplementaryMessage mSupplementaryMessage;
        /**
         * Declared with the FeeSimulation type, so the constructor reads it with FeeSimulation's
         * class loader and getRecommendPlan returns a FeeSimulation.
         */
        @SerializedName("recommend_plan")
        private FeeSimulation mRecommendPlan;
        @SerializedName("fee_simulation")
        private FeeSimulation mFeeSimulation;
        /**
         * Four ScControlLinkPatternB links in a row. Swapping any two in only one of the
         * constructor or writeToParcel would silently exchange their contents after a round trip.
         */
        @SerializedName("release_speed_limit_link")
        private ScControlLinkPatternB mReleaseSpeedLimitLink;
        @SerializedName("release_speed_limit_gigaplan_link")
        private ScControlLinkPatternB mReleaseSpeedLimitGigaplanLink;
        @SerializedName("release_speed_limit_add_2gb_link")
        private ScControlLinkPatternB mReleaseSpeedLimitAdd2gbLink;
        @SerializedName("giga_plan_upper_limit_setting_link")
        private ScControlLinkPatternB mGigaPlanUpperLimitSettingLink;
        @SerializedName("speedmode_info")
        private SpeedmodeInfo mSpeedmodeInfo;
        @SerializedName("questionnaire_info")
        private QuestionnaireInfo mQuestionnaireInfo;
        @SerializedName("chat_bot_layout")
        private ChatBotLayout mChatBotLayout;
        @SerializedName("ahamo_information")
        private AhamoInformation mAhamoInformation;

        /**
         * Reads seventeen values in the same order writeToParcel writes them: one string, then
         * sixteen nested parcelables. Adding, removing or moving a field means changing both
         * methods together. Otherwise every later field would be read from the wrong bytes or as
         * the wrong type. Each readParcelable restores null where null was written.
         */
        public TabCommon(Parcel in) {
            mImageCid = in.readString();
            mDeviceChangeLink = in.readParcelable(ScControlLinkPatternA.class.getClassLoader());
            mCaseTroubleLink = in.readParcelable(ScControlLinkPatternA.class.getClassLoader());
            mApplicationHistoryLinkButton = in.readParcelable(ApplicationHistoryLinkButton.class.getClassLoader());
            mNicknameChangeLink = in.readParcelable(ScControlLinkPatternA.class.getClassLoader());
            mFesAdv = in.readParcelable(FesAdv.class.getClassLoader());
            mSupplementaryMessage = in.readParcelable(SupplementaryMessage.class.getClassLoader());
            mRecommendPlan = in.readParcelable(FeeSimulation.class.getClassLoader());
            mFeeSimulation = in.readParcelable(FeeSimulation.class.getClassLoader());
            mReleaseSpeedLimitLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            mReleaseSpeedLimitGigaplanLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            mReleaseSpeedLimitAdd2gbLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            mGigaPlanUpperLimitSettingLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            mSpeedmodeInfo = in.readParcelable(SpeedmodeInfo.class.getClassLoader());
            mQuestionnaireInfo = in.readParcelable(QuestionnaireInfo.class.getClassLoader());
            mChatBotLayout = in.readParcelable(ChatBotLayout.class.getClassLoader());
            mAhamoInformation = in.readParcelable(AhamoInformation.class.getClassLoader());
        }

        /**
         * Needed so readParcelable in ScTabCommon can rebuild this nested type from the class name
         * stored in the parcel.
         */
        public static final Creator<TabCommon> CREATOR = new Creator<TabCommon>() {
            @Override
            public TabCommon createFromParcel(Parcel in) {
                return new TabCommon(in);
            }

            @Override
            public TabCommon[] newArray(int size) {
                return new TabCommon[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes mImageCid first with writeString, then each holder with writeParcelable.
         * writeParcelable records the concrete class name before the object's own data, so the
         * reader can pick the matching CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mImageCid);
            dest.writeParcelable(this.mDeviceChangeLink, flags);
            dest.writeParcelable(this.mCaseTroubleLink, flags);
            dest.writeParcelable(this.mApplicationHistoryLinkButton, flags);
            dest.writeParcelable(this.mNicknameChangeLink, flags);
            dest.writeParcelable(this.mFesAdv, flags);
            dest.writeParcelable(this.mSupplementaryMessage, flags);
            dest.writeParcelable(this.mRecommendPlan, flags);
            dest.writeParcelable(this.mFeeSimulation, flags);
            dest.writeParcelable(this.mReleaseSpeedLimitLink, flags);
            dest.writeParcelable(this.mReleaseSpeedLimitGigaplanLink, flags);
            dest.writeParcelable(this.mReleaseSpeedLimitAdd2gbLink, flags);
            dest.writeParcelable(this.mGigaPlanUpperLimitSettingLink, flags);
            dest.writeParcelable(this.mSpeedmodeInfo, flags);
            dest.writeParcelable(this.mQuestionnaireInfo, flags);
            dest.writeParcelable(this.mChatBotLayout, flags);
            dest.writeParcelable(this.mAhamoInformation, flags);
        }

        /**
         * These getters return the stored references themselves, with no copying or defaulting. A
         * null result means the value was absent in the JSON or null was unparcelled.
         */
        public String getImageCid() {
            return mImageCid;
        }

        public ScControlLinkPatternA getDeviceChangeLink() {
            return mDeviceChangeLink;
        }

        public ScControlLinkPatternA getCaseTroubleLink() {
            return mCaseTroubleLink;
        }

        public ScControlLinkPatternA getNicknameChangeLink() {
            return mNicknameChangeLink;
        }

        public SupplementaryMessage getSupplementaryMessage() {
            return mSupplementaryMessage;
        }

        public FeeSimulation getFeeSimulation() {
            return mFeeSimulation;
        }

        public ScControlLinkPatternB getReleaseSpeedLimitLink() {
            return mReleaseSpeedLimitLink;
        }

        public FesAdv getFesAdv() {
            return mFesAdv;
        }

        public FeeSimulation getRecommendPlan() {
            return mRecommendPlan;
        }

        public ScControlLinkPatternB getReleaseSpeedLimitGigaplanLink() {
            return mReleaseSpeedLimitGigaplanLink;
        }

        public ScControlLinkPatternB getReleaseSpeedLimitAdd2gbLink() {
            return mReleaseSpeedLimitAdd2gbLink;
        }

        public ScControlLinkPatternB getGigaPlanUpperLimitSettingLink() {
            return mGigaPlanUpperLimitSettingLink;
        }

        public SpeedmodeInfo getSpeedmodeInfo() {
            return mSpeedmodeInfo;
        }

        public QuestionnaireInfo getQuestionnaireInfo() {
            return mQuestionnaireInfo;
        }

        public ChatBotLayout getChatBotLayout() {
            return mChatBotLayout;
        }

        public AhamoInformation getAhamoInformation() {
            return mAhamoInformation;
        }

        public ApplicationHistoryLinkButton getApplicationHistoryLinkButton() {
            return mApplicationHistoryLinkButton;
        }

        /**
         * Holds a title and a text string plus two popup holders. Each popup carries only
         * ScControlLinkPatternB links.
         */
        public static class SpeedmodeInfo implements Parcelable {
            @SerializedName("title")
            private String mTitle;
            @SerializedName("text")
            private String mText;
            @SerializedName("popup_speedmode_agreement")
            private PopupSpeedmodeAgreement mPopupSpeedmodeAgreement;
            @SerializedName("popup_speedmode_no_agreement")
            private PopupSpeedmodeNoAgreement mPopupSpeedmodeNoAgreement;

            /**
             * Order is title, text, then the two popups, mirroring writeToParcel. Strings written
             * as null come back as null.
             */
            public SpeedmodeInfo(Parcel in) {
                mTitle = in.readString();
                mText = in.readString();
                mPopupSpeedmodeAgreement = in.readParcelable(PopupSpeedmodeAgreement.class.getClassLoader());
                mPopupSpeedmodeNoAgreement = in.readParcelable(PopupSpeedmodeNoAgreement.class.getClassLoader());
            }

            public static final Creator<SpeedmodeInfo> CREATOR = new Creator<SpeedmodeInfo>() {
                @Override
                public SpeedmodeInfo createFromParcel(Parcel in) {
                    return new SpeedmodeInfo(in);
                }

                @Override
                public SpeedmodeInfo[] newArray(int size) {
                    return new SpeedmodeInfo[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mTitle);
                dest.writeString(this.mText);
                dest.writeParcelable(this.mPopupSpeedmodeAgreement, flags);
                dest.writeParcelable(this.mPopupSpeedmodeNoAgreement, flags);
            }

            public String getTitle() {
                return mTitle;
            }

            public String getText() {
                return mText;
            }

            public PopupSpeedmodeAgreement getPopupSpeedmodeAgreement() {
                return mPopupSpeedmodeAgreement;
            }

            public PopupSpeedmodeNoAgreement getPopupSpeedmodeNoAgreement() {
                return mPopupSpeedmodeNoAgreement;
            }
        }

        /**
         * Carries two links of the same type, read with the same class loader. Only their position
         * in the parcel tells them apart, so the cancellation link must stay first in both the
         * constructor and writeToParcel.
         */
        public static class PopupSpeedmodeAgreement implements Parcelable {
            @SerializedName("cancellation_link")
            private ScControlLinkPatternB mCancellationLink;
            @SerializedName("change_link")
            private ScControlLinkPatternB mChangeLink;

            public PopupSpeedmodeAgreement(Parcel in) {
                mCancellationLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
                mChangeLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            }

            public static final Creator<PopupSpeedmodeAgreement> CREATOR = new Creator<PopupSpeedmodeAgreement>() {
                @Override
                public PopupSpeedmodeAgreement createFromParcel(Parcel in) {
                    return new PopupSpeedmodeAgreement(in);
                }

                @Override
                public PopupSpeedmodeAgreement[] newArray(int size) {
                    return new PopupSpeedmodeAgreement[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(this.mCancellationLink, flags);
                dest.writeParcelable(this.mChangeLink, flags);
            }

            public ScControlLinkPatternB getCancellationLink() {
                return mCancellationLink;
            }

            public ScControlLinkPatternB getChangeLink() {
                return mChangeLink;
            }
        }

        /**
         * Wraps a single contract link. The parcel layout is just that one nested parcelable.
         */
        public static class PopupSpeedmodeNoAgreement implements Parcelable {
            @SerializedName("contract_link")
            private ScControlLinkPatternB mContractLink;

            public PopupSpeedmodeNoAgreement(Parcel in) {
                mContractLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            }

            public static final Creator<PopupSpeedmodeNoAgreement> CREATOR = new Creator<PopupSpeedmodeNoAgreement>() {
                @Override
                public PopupSpeedmodeNoAgreement createFromParcel(Parcel in) {
                    return new PopupSpeedmodeNoAgreement(in);
                }

                @Override
                public PopupSpeedmodeNoAgreement[] newArray(int size) {
                    return new PopupSpeedmodeNoAgreement[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(mContractLink, flags);
            }

            public ScControlLinkPatternB getContractLink() {
                return mContractLink;
            }
        }

        /**
         * Carries a single string, target_recommend_frame_id, kept unparsed. TabCommon uses this
         * type for both mRecommendPlan and mFeeSimulation.
         */
        public static class FeeSimulation implements Parcelable {
            @SerializedName("target_recommend_frame_id")
            private String mTargetRecommendFrameId;

            public FeeSimulation(Parcel in) {
                mTargetRecommendFrameId = in.readString();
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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mTargetRecommendFrameId);
            }

            public String getTargetRecommendFrameId() {
                return mTargetRecommendFrameId;
            }
        }

        /**
         * Same JSON shape and parcel layout as FeeSimulation: one string under
         * target_recommend_frame_id. The bytes after the class name are the same, but
         * readParcelable dispatches on the class name written, so one type is never read back as
         * the other.
         */
        public static class RecommendPlan implements Parcelable {
            @SerializedName("target_recommend_frame_id")
            private String mTargetRecommendFrameId;

            public RecommendPlan(Parcel in) {
                mTargetRecommendFrameId = in.readString();
            }

            public static final Creator<RecommendPlan> CREATOR = new Creator<RecommendPlan>() {
                @Override
                public RecommendPlan createFromParcel(Parcel in) {
                    return new RecommendPlan(in);
                }

                @Override
                public RecommendPlan[] newArray(int size) {
                    return new RecommendPlan[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mTargetRecommendFrameId);
            }

            public String getTargetRecommendFrameId() {
                return mTargetRecommendFrameId;
            }
        }

        /**
         * Another single-string holder for target_recommend_frame_id, parcelled as just that
         * string.
         */
        public static class FesAdv implements Parcelable {
            @SerializedName("target_recommend_frame_id")
            private String mTargetRecommendFrameId;

            public FesAdv(Parcel in) {
                mTargetRecommendFrameId = in.readString();
            }

            public static final Creator<FesAdv> CREATOR = new Creator<FesAdv>() {
                @Override
                public FesAdv createFromParcel(Parcel in) {
                    return new FesAdv(in);
                }

                @Override
                public FesAdv[] newArray(int size) {
                    return new FesAdv[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mTargetRecommendFrameId);
            }

            public String getTargetRecommendFrameId() {
                return mTargetRecommendFrameId;
            }
        }

        /**
         * Extends ScControlPatternF, so its parcel holds whatever the parent writes first,
         * followed by its own link.
         */
        public static class ApplicationHistoryLinkButton extends ScControlPatternF {
            @SerializedName("application_history_link")
            private ScControlLinkPatternA mApplicationHistoryLink;

            /**
             * super(in) runs first and must consume exactly what the parent's writeToParcel
             * produces. Only then is the link read, matching the order in writeToParcel below.
             */
            public ApplicationHistoryLinkButton(Parcel in) {
                super(in);
                mApplicationHistoryLink = in.readParcelable(ScControlLinkPatternA.class.getClassLoader());
            }

            /**
             * Declared on this subclass so that readParcelable, which looks up the static CREATOR
             * on the class named in the parcel, builds an ApplicationHistoryLinkButton and runs
             * the constructor above.
             */
            public static final Creator<ApplicationHistoryLinkButton> CREATOR = new Creator<ApplicationHistoryLinkButton>() {
                @Override
                public ApplicationHistoryLinkButton createFromParcel(Parcel in) {
                    return new ApplicationHistoryLinkButton(in);
                }

                @Override
                public ApplicationHistoryLinkButton[] newArray(int size) {
                    return new ApplicationHistoryLinkButton[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The parent's data goes first through super.writeToParcel, then the link. These two
             * lines may only be reordered together with the constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                dest.writeParcelable(mApplicationHistoryLink, flags);
            }

            public ScControlLinkPatternA getApplicationHistoryLink() {
                return mApplicationHistoryLink;
            }
        }

        /**
         * Holds an update id string and an ordered list of message entries of the nested List
         * type.
         */
        public static class SupplementaryMessage implements Parcelable {
            @SerializedName("update_id")
            private String mUpdateId;
            /**
             * Here List means the nested class below, which shadows java.util.List inside this
             * class. A JSON array under list becomes entries of that type.
             */
            @SerializedName("list")
            private ArrayList<List> mList;

            /**
             * createTypedArrayList reads the count and then each entry through List.CREATOR,
             * pairing with writeTypedList. A null list is written as a count of -1 and reads back
             * as null, not as an empty list.
             */
            public SupplementaryMessage(Parcel in) {
                mUpdateId = in.readString();
                mList = in.createTypedArrayList(List.CREATOR);
            }

            public static final Creator<SupplementaryMessage> CREATOR = new Creator<SupplementaryMessage>() {
                @Override
                public SupplementaryMessage createFromParcel(Parcel in) {
                    return new SupplementaryMessage(in);
                }

                @Override
                public SupplementaryMessage[] newArray(int size) {
                    return new SupplementaryMessage[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mUpdateId);
                // Writes the size, then each entry through List.writeToParcel, with no class
                // names. Null elements are written as a marker and read back as null.
                dest.writeTypedList(mList);
            }

            /**
             * Returns the live ArrayList, not a copy. Adding or removing through it changes this
             * object and what a later writeToParcel sends.
             */
            public ArrayList<List> getList() {
                return mList;
            }

            public String getUpdateId() {
                return mUpdateId;
            }

            /**
             * One message entry with four fields, all kept as raw strings. Nothing is converted or
             * checked on parse or unparcel.
             */
            public static class List implements Parcelable {
                @SerializedName("target_screen")
                private String mTargetScreen;
                @SerializedName("text")
                private String mText;
                @SerializedName("display")
                private String mDisplay;
                @SerializedName("fa_event")
                private String mFaEvent;

                /**
                 * String codes for the display and target_screen fields. Because the fields are
                 * Strings, compare with equals, for example
                 * DISPLAY_FLAG_SHOW.equals(getDisplay()), which also returns false when display is
                 * null. TARGET_SCREEN_DATA_FEE shares the text "1" with DISPLAY_FLAG_SHOW, so
                 * constants from one group must not be tested against the other field.
                 */
                public static final java.lang.String DISPLAY_FLAG_HIDE = "0";
                public static final java.lang.String DISPLAY_FLAG_SHOW = "1";
                public static final java.lang.String TARGET_SCREEN_DATA_FEE = "1";
                public static final java.lang.String TARGET_SCREEN_AGREEMENT_CONTENT = "2";
                public static final java.lang.String TARGET_SCREEN_PROCEDURES = "3";
                public static final java.lang.String TARGET_SCREEN_SETTINGS = "4";
                public static final java.lang.String TARGET_SCREEN_ADVANTAGEOUS = "5";

                /**
                 * Reads target screen, text, display and event in the same order writeToParcel
                 * writes them. Any of them may be null.
                 */
                public List(Parcel in) {
                    mTargetScreen = in.readString();
                    mText = in.readString();
                    mDisplay = in.readString();
                    mFaEvent = in.readString();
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

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.mTargetScreen);
                    dest.writeString(this.mText);
                    dest.writeString(this.mDisplay);
                    dest.writeString(this.mFaEvent);
                }

                public String getTargetScreen() {
                    return mTargetScreen;
                }

                public String getText() {
                    return mText;
                }

                public String getDisplay() {
                    return mDisplay;
                }

                public String getFaEvent() {
                    return mFaEvent;
                }
            }
        }

        /**
         * Three strings kept unparsed: url, display_interval and url_contains_hash. Unlike
         * ChatBotLayout, no getter here converts the interval to a number, so callers must handle
         * empty or non-numeric text themselves.
         */
        public static class QuestionnaireInfo implements Parcelable {
            @SerializedName("url")
            private String mUrl;
            @SerializedName("display_interval")
            private String mDisplayInterval;
            @SerializedName("url_contains_hash")
            private String mUrlContainsHash;

            /**
             * Order is url, interval, then hash, matching writeToParcel.
             */
            public QuestionnaireInfo(Parcel in) {
                mUrl = in.readString();
                mDisplayInterval = in.readString();
                mUrlContainsHash = in.readString();
            }

            public static final Creator<QuestionnaireInfo> CREATOR = new Creator<QuestionnaireInfo>() {
                @Override
                public QuestionnaireInfo createFromParcel(Parcel in) {
                    return new QuestionnaireInfo(in);
                }

                @Override
                public QuestionnaireInfo[] newArray(int size) {
                    return new QuestionnaireInfo[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mUrl);
                dest.writeString(this.mDisplayInterval);
                dest.writeString(this.mUrlContainsHash);
            }

            public String getUrl() {
                return mUrl;
            }

            public String getDisplayInterval() {
                return mDisplayInterval;
            }

            public String getUrlContainsHash() {
                return mUrlContainsHash;
            }
        }

        /**
         * An image string plus width and height kept as the raw strings from the JSON. The size
         * getters turn them into Integer on each call.
         */
        public static class ChatBotLayout implements Parcelable {
            @SerializedName("image")
            private String mImage;
            /**
             * Stored as text, with parsing left to getLayoutWidth and getLayoutHeight. A
             * non-numeric size therefore does not break JSON parsing or parcelling; it only yields
             * null from the getter.
             */
            @SerializedName("layout_width")
            private String mLayoutWidth;
            @SerializedName("layout_height")
            private String mLayoutHeight;

            /**
             * Image, width, height in that order, mirroring writeToParcel. The unparsed strings
             * are carried, so a round trip keeps even invalid sizes unchanged.
             */
            public ChatBotLayout(Parcel in) {
                mImage = in.readString();
                mLayoutWidth = in.readString();
                mLayoutHeight = in.readString();
            }

            public static final Creator<ChatBotLayout> CREATOR = new Creator<ChatBotLayout>() {
                @Override
                public ChatBotLayout createFromParcel(Parcel in) {
                    return new ChatBotLayout(in);
                }

                @Override
                public ChatBotLayout[] newArray(int size) {
                    return new ChatBotLayout[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mImage);
                dest.writeString(this.mLayoutWidth);
                dest.writeString(this.mLayoutHeight);
            }

            public String getImage() {
                return mImage;
            }

            /**
             * Returns null for null or empty text and for anything Integer.parseInt rejects;
             * otherwise returns the parsed value. For example "320" gives 320, "-5" gives -5, and
             * "+5" gives 5. "320px" or " 320" gives null, and "3000000000" gives null because it
             * overflows int. Parsing runs on every call and nothing is cached.
             */
            public Integer getLayoutWidth() {
                if (TextUtils.isEmpty(mLayoutWidth)) {
                    return null;
                } else {
                    try {
                        return Integer.parseInt(mLayoutWidth);
                    } catch (Exception ex) {
                        return null;
                    }
                }
            }

            /**
             * Same rules as getLayoutWidth, applied to mLayoutHeight. "" gives null, "48" gives
             * 48, and "4.8" gives null because parseInt accepts no decimal point.
             */
            public Integer getLayoutHeight() {
                if (TextUtils.isEmpty(mLayoutHeight)) {
                    return null;
                } else {
                    try {
                        return Integer.parseInt(mLayoutHeight);
                    } catch (Exception ex) {
                        return null;
                    }
                }
            }
        }

        /**
         * Two strings, text and fa_event, carried unchanged through JSON and parcel.
         */
        public static class AhamoInformation implements Parcelable {
            @SerializedName("text")
            private String mText;
            @SerializedName("fa_event")
            private String mFaEvent;

            /**
             * Reads text first, then the event string, matching writeToParcel. Either may be null.
             */
            public AhamoInformation(Parcel in) {
                mText = in.readString();
                mFaEvent = in.readString();
            }

            public static final Creator<AhamoInformation> CREATOR = new Creator<AhamoInformation>() {
                @Override
                public AhamoInformation createFromParcel(Parcel in) {
                    return new AhamoInformation(in);
                }

                @Override
                public AhamoInformation[] newArray(int size) {
                    return new AhamoInformation[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mText);
                dest.writeString(this.mFaEvent);
            }

            public String getText() {
                return mText;
            }

            public String getFaEvent() {
                return mFaEvent;
            }
        }
    }

}
