/*
 * Maps a JSON object whose top-level key is amount_data onto a tree of nested entity objects and
 * lets that tree travel through Android Parcels. fromJson turns a JSON string into the root
 * object, and the SerializedName annotations tie each JSON key to a public field. For parceling,
 * every class writes its fields in a fixed sequence in writeToParcel and reads them back in the
 * same sequence in its Parcel constructor. Each class's CREATOR lets readParcelable and
 * createTypedArrayList rebuild that class. The getters only return the parsed fields, and any of
 * them may be null when the matching key was absent.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.util.json.JsonUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 画面構成情報の「amount_data」項目のデータ構造を定義したEntityクラスです。
 */
public class ScreenConstructionAmountData implements Parcelable {

    /**
     * amount_data。
     */
    @SerializedName("amount_data")
    public AmountData mAmountData;

    /**
     * Constructor。
     *
     * @param in parcel。
     */
    public ScreenConstructionAmountData(Parcel in) {
        // Reads the one value the outer writeToParcel writes. readParcelable reads the recorded
        // class name, then hands the rest of the data to that class's CREATOR. When null was
        // written, it returns null, so mAmountData can come back null.
        mAmountData = in.readParcelable(AmountData.class.getClassLoader());
    }

    /**
     * 「amount_data」のそれぞれの大項目のデータ構造を定義したEntityクラスです。
     */
    public static class AmountData implements Parcelable {

        /**
         * 災害情報。
         */
        @SerializedName("disaster_info")
        public DisasterInfo mDisasterInfo;
        /**
         * テキスト広告のコンテンツID。
         */
        @SerializedName("text_recommend_content_id")
        public String mTextRecommendContentId;
        /**
         * テキスト広告のターゲットID。
         */
        @SerializedName("text_recommend_target_id")
        public String mTextRecommendTargetId;
        /**
         * アプリ内PUSH。
         */
        @SerializedName("inapp_push")
        public InappPush mInappPush;
        /**
         * 無制限キャンペーン。
         */
        @SerializedName("unlimited_campaign")
        public UnlimitedCampaign mUnlimitedCampaign;
        /**
         * 災害支援実施中。
         */
        @SerializedName("disaster_relief_act")
        public DisasterReliefAct mDisasterReliefAct;
        /**
         * 1GB増量。
         */
        @SerializedName("add_1gb")
        public Add1GB mAdd1GB;
        /**
         * スピードモード。
         */
        @SerializedName("speed_mode")
        public SpeedMode mSpeedMode;
        /**
         * スピードモード共用パック。
         */
        @SerializedName("speedmode_sharepack")
        public SpeedmodeSharepack mSpeedmodeSharepack;
        /**
         * スピードモード単独パック。
         */
        @SerializedName("speedmode_singlepack")
        public SpeedmodeSinglepack mSpeedmodeSinglepack;
        /**
         * 128kbps解除。
         */
        @SerializedName("release128kbps")
        public Release128kbps m128kbps;
        /**
         * グループ上限設定。
         */
        @SerializedName("group_upper_limit_setting")
        public GroupUpperLimitSetting mGroupUpperLimitSetting;
        /**
         * 災害支援実施中詳細。
         */
        @SerializedName("disaster_relief_act_detail")
        public DisasterReliefActDetail mDisasterReliefActDetail;
        /**
         * 上限設定備考。
         */
        @SerializedName("upper_limit_notes")
        public UpperLimitNotes mUpperLimitNotes;
        /**
         * データ使用量備考。
         */
        @SerializedName("usage_data_amount_notes")
        public UsageDataAmountNotes mUsageDataAmountNotes;
        /**
         * アニメーション用画像。
         */
        @SerializedName("animation_image")
        public AnimationDicModel mAnimationDicModel;
        /**
         * バナー広告のコンテンツID。
         */
        @SerializedName("banner_recommend_content_id")
        public String mBannerRecommendContentId;
        /**
         * バナー広告のターゲットID。
         */
        @SerializedName("banner_recommend_target_id")
        public String mBannerRecommendTargetId;
        /**
         * 画像のコンテンツID。
         */
        @SerializedName("image_cid")
        public String mImageCid;
        /**
         * よく使うサービス（その他）。
         */
        @SerializedName("commonly_used_services")
        public CommonlyUsedServices mCommonlyUsedServices;

        /**
         * Constructor。
         *
         * @param in parcel。
         */
        public AmountData(Parcel in) {
            // The read order here is not the order the fields are declared in. mImageCid comes
            // first and mAnimationDicModel comes last. It must match writeToParcel step for step,
            // because a Parcel holds no field names. If two reads are swapped, each value lands in
            // the wrong field, or a string read hits nested parcelable data and the result is
            // misread.
            mImageCid = in.readString();
            // The nested class's own class loader is passed, so readParcelable can resolve the
            // class name stored by writeParcelable and find its CREATOR. A null written for a
            // missing section comes back as null.
            mDisasterInfo = in.readParcelable(DisasterInfo.class.getClassLoader());
            mTextRecommendContentId = in.readString();
            mTextRecommendTargetId = in.readString();
            mInappPush = in.readParcelable(InappPush.class.getClassLoader());
            mUnlimitedCampaign = in.readParcelable(UnlimitedCampaign.class.getClassLoader());
            mDisasterReliefAct = in.readParcelable(DisasterReliefAct.class.getClassLoader());
            mAdd1GB = in.readParcelable(Add1GB.class.getClassLoader());
            mSpeedMode = in.readParcelable(SpeedMode.class.getClassLoader());
            mSpeedmodeSharepack = in.readParcelable(SpeedmodeSharepack.class.getClassLoader());
            mSpeedmodeSinglepack = in.readParcelable(SpeedmodeSinglepack.class.getClassLoader());
            m128kbps = in.readParcelable(Release128kbps.class.getClassLoader());
            mGroupUpperLimitSetting = in.readParcelable(GroupUpperLimitSetting.class.getClassLoader());
            mDisasterReliefActDetail = in.readParcelable(DisasterReliefActDetail.class.getClassLoader());
            mUpperLimitNotes = in.readParcelable(UpperLimitNotes.class.getClassLoader());
            mUsageDataAmountNotes = in.readParcelable(UsageDataAmountNotes.class.getClassLoader());
            mCommonlyUsedServices = in.readParcelable(CommonlyUsedServices.class.getClassLoader());
            // The two banner IDs are read after mCommonlyUsedServices and are not grouped with the
            // text advertisement IDs. This matches where writeToParcel puts them.
            mBannerRecommendContentId = in.readString();
            mBannerRecommendTargetId = in.readString();
            mAnimationDicModel = in.readParcelable(AnimationDicModel.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields written here is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all 20 fields, 5 strings and 15 nested parcelables, in the exact order the
            // Parcel constructor reads them. A field added to either method must be added at the
            // same position in the other.
            dest.writeString(mImageCid);
            // The caller's flags are passed through, so nested objects see the same write context
            // as this one.
            dest.writeParcelable(mDisasterInfo, flags);
            dest.writeString(mTextRecommendContentId);
            dest.writeString(mTextRecommendTargetId);
            dest.writeParcelable(mInappPush, flags);
            dest.writeParcelable(mUnlimitedCampaign, flags);
            dest.writeParcelable(mDisasterReliefAct, flags);
            dest.writeParcelable(mAdd1GB, flags);
            dest.writeParcelable(mSpeedMode, flags);
            dest.writeParcelable(mSpeedmodeSharepack, flags);
            dest.writeParcelable(mSpeedmodeSinglepack, flags);
            dest.writeParcelable(m128kbps, flags);
            dest.writeParcelable(mGroupUpperLimitSetting, flags);
            dest.writeParcelable(mDisasterReliefActDetail, flags);
            dest.writeParcelable(mUpperLimitNotes, flags);
            dest.writeParcelable(mUsageDataAmountNotes, flags);
            dest.writeParcelable(mCommonlyUsedServices, flags);
            dest.writeString(mBannerRecommendContentId);
            dest.writeString(mBannerRecommendTargetId);
            dest.writeParcelable(mAnimationDicModel, flags);
        }

        /**
         * 災害情報のデータ構造を定義したEntityクラスです。
         */
        public static class DisasterInfo implements Parcelable {

            /**
             * title。
             */
            @SerializedName("title")
            public String mTitle;
            /**
             * link。
             */
            @SerializedName("link")
            public String mLink;
            /**
             * linktext。
             */
            @SerializedName("linktext")
            public String mLinkText;
            /**
             * ga_label。
             */
            @SerializedName("ga_label")
            public String mGaLabel;

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public DisasterInfo(Parcel in) {
                // Reads the four strings in the order writeToParcel writes them. readString gives
                // back null for a value written as null, so a missing JSON key stays null after a
                // round trip.
                mTitle = in.readString();
                mLink = in.readString();
                mLinkText = in.readString();
                mGaLabel = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order is title, link, linktext, ga_label, and it must stay in step with the
                // constructor above.
                dest.writeString(mTitle);
                dest.writeString(mLink);
                dest.writeString(mLinkText);
                dest.writeString(mGaLabel);
            }

            /**
             * The Parcelable framework finds this public static field by name. readParcelable in
             * the AmountData constructor uses it to rebuild a DisasterInfo.
             */
            public static final Creator<DisasterInfo> CREATOR = new Creator<DisasterInfo>() {
                @Override
                public DisasterInfo createFromParcel(Parcel in) {
                    return new DisasterInfo(in);
                }

                @Override
                public DisasterInfo[] newArray(int size) {
                    // Returns an array of the given length with every slot null.
                    return new DisasterInfo[size];
                }
            };

            /**
             * The getters return the parsed fields as they are. Each may be null when its key was
             * missing from the JSON.
             */
            public String getGaLabel() {
                return mGaLabel;
            }

            public String getLink() {
                return mLink;
            }

            public String getLinkText() {
                return mLinkText;
            }

            public String getTitle() {
                return mTitle;
            }
        }

        /**
         * アプリ内PUSHのデータ構造を定義したEntityクラスです。
         */
        public static class InappPush implements Parcelable {

            /**
             * 旧制限1。
             */
            @SerializedName("oldrestrict1")
            public OldRestrict1 mOldRestrict1;
            /**
             * 旧制限2。
             */
            @SerializedName("oldrestrict2")
            public OldRestrict2 mOldRestrict2;
            /**
             * 新制限1。
             */
            @SerializedName("newrestrict1")
            public NewRestrict1 mNewRestrict1;
            /**
             * 新制限2。
             */
            @SerializedName("newrestrict2")
            public NewRestrict2 mNewRestrict2;

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public InappPush(Parcel in) {
                // Reads the two new restriction entries before the two old ones. This differs from
                // the field declaration order, but it matches writeToParcel.
                mNewRestrict1 = in.readParcelable(NewRestrict1.class.getClassLoader());
                mNewRestrict2 = in.readParcelable(NewRestrict2.class.getClassLoader());
                mOldRestrict1 = in.readParcelable(OldRestrict1.class.getClassLoader());
                mOldRestrict2 = in.readParcelable(OldRestrict2.class.getClassLoader());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order is new1, new2, old1, old2. Reordering these writes without changing
                // the constructor makes each entry come back as the wrong one of the four types.
                dest.writeParcelable(mNewRestrict1, flags);
                dest.writeParcelable(mNewRestrict2, flags);
                dest.writeParcelable(mOldRestrict1, flags);
                dest.writeParcelable(mOldRestrict2, flags);
            }

            public static final Creator<InappPush> CREATOR = new Creator<InappPush>() {
                @Override
                public InappPush createFromParcel(Parcel in) {
                    return new InappPush(in);
                }

                @Override
                public InappPush[] newArray(int size) {
                    return new InappPush[size];
                }
            };

            /**
             * 新制限1のデータ構造を定義したEntityクラスです。
             */
            public static class NewRestrict1 extends AmountDataCommonField {

                /**
                 * Constructor。
                 *
                 * @param in parcel。
                 */
                public NewRestrict1(Parcel in) {
                    // Adds no fields, so all parsing is done by AmountDataCommonField. That class
                    // reads the base class data first, then text, then linktext.
                    super(in);
                }

                /**
                 * This class has its own CREATOR, so when readParcelable sees NewRestrict1
                 * recorded as the class name, the object is rebuilt as NewRestrict1 and not as one
                 * of the other three subclasses that share the same layout.
                 */
                public static final Creator<NewRestrict1> CREATOR = new Creator<NewRestrict1>() {
                    @Override
                    public NewRestrict1 createFromParcel(Parcel in) {
                        return new NewRestrict1(in);
                    }

                    @Override
                    public NewRestrict1[] newArray(int size) {
                        return new NewRestrict1[size];
                    }
                };

            }

            /**
             * 新制限2のデータ構造を定義したEntityクラスです。
             */
            public static class NewRestrict2 extends AmountDataCommonField {

                /**
                 * Constructor。
                 *
                 * @param in parcel。
                 */
                public NewRestrict2(Parcel in) {
                    // The parcel layout is the same as NewRestrict1, inherited whole from
                    // AmountDataCommonField.
                    super(in);
                }

                /**
                 * Rebuilds NewRestrict2 when readParcelable sees this class name recorded in the
                 * parcel.
                 */
                public static final Creator<NewRestrict2> CREATOR = new Creator<NewRestrict2>() {
                    @Override
                    public NewRestrict2 createFromParcel(Parcel in) {
                        return new NewRestrict2(in);
                    }

                    @Override
                    public NewRestrict2[] newArray(int size) {
                        return new NewRestrict2[size];
                    }
                };

            }

            /**
             * 旧制限1のデータ構造を定義したEntityクラスです。
             */
            public static class OldRestrict1 extends AmountDataCommonField {

                /**
                 * Constructor。
                 *
                 * @param in parcel。
                 */
                public OldRestrict1(Parcel in) {
                    // The parcel layout is the same as NewRestrict1, inherited whole from
                    // AmountDataCommonField.
                    super(in);
                }

                /**
                 * Rebuilds OldRestrict1 when readParcelable sees this class name recorded in the
                 * parcel.
                 */
                public static final Creator<OldRestrict1> CREATOR = new Creator<OldRestrict1>() {
                    @Override
                    public OldRestrict1 createFromParcel(Parcel in) {
                        return new OldRestrict1(in);
                    }

                    @Override
                    public OldRestrict1[] newArray(int size) {
                        return new OldRestrict1[size];
                    }
                };

            }

            /**
             * 旧制限2のデータ構造を定義したEntityクラスです。
             */
            public static class OldRestrict2 extends AmountDataCommonField {

                /**
                 * Constructor。
                 *
                 * @param in parcel。
                 */
                public OldRestrict2(Parcel in) {
                    // The parcel layout is the same as NewRestrict1, inherited whole from
                    // AmountDataCommonField.
                    super(in);
                }

                /**
                 * Rebuilds OldRestrict2 when readParcelable sees this class name recorded in the
                 * parcel.
                 */
                public static final Creator<OldRestrict2> CREATOR = new Creator<OldRestrict2>() {
                    @Override
                    public OldRestrict2 createFromParcel(Parcel in) {
                        return new OldRestrict2(in);
                    }

                    @Override
                    public OldRestrict2[] newArray(int size) {
                        return new OldRestrict2[size];
                    }
                };

            }

            /**
             * Each getter returns the parsed restriction entry, or null when its key such as
             * newrestrict1 was missing from the JSON.
             */
            public NewRestrict1 getNewRestrict1() {
                return mNewRestrict1;
            }

            public NewRestrict2 getNewRestrict2() {
                return mNewRestrict2;
            }

            public OldRestrict1 getOldRestrict1() {
                return mOldRestrict1;
            }

            public OldRestrict2 getOldRestrict2() {
                return mOldRestrict2;
            }
        }

        /**
         * 無制限キャンペーンのデータ構造を定義したEntityクラスです。
         */
        public static class UnlimitedCampaign implements Parcelable {

            /**
             * テキスト。
             */
            @SerializedName("text")
            public String mText;

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public UnlimitedCampaign(Parcel in) {
                // Only one string is parceled, the value under the JSON key text.
                mText = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the single text string. A null is kept and reads back as null.
                dest.writeString(mText);
            }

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

            /**
             * 無制限キャンペーンのテキストを取得します。
             * @return 無制限キャンペーンテキスト
             */
            public String getText() {
                // Returns null when the unlimited_campaign object had no text key.
                return mText;
            }
        }

        /**
         * 災害支援実施中のデータ構造を定義したEntityクラスです。
         */
        public static class DisasterReliefAct implements Parcelable {

            /**
             * テキスト。
             */
            @SerializedName("text")
            public String mText;

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public DisasterReliefAct(Parcel in) {
                // Only one string is parceled, the value under the JSON key text.
                mText = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the single text string that the constructor reads back.
                dest.writeString(mText);
            }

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

            /**
             * 災害支援実施中のテキストを取得します。
             * @return 災害支援実施中テキスト
             */
            public String getText() {
                // Returns null when the disaster_relief_act object had no text key.
                return mText;
            }
        }

        /**
         * 1GB増量のデータ構造を定義したEntityクラスです。
         */
        public static class Add1GB extends ScreenConstructionCommonField {

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public Add1GB(Parcel in) {
                // Adds no fields, so everything read here is defined by
                // ScreenConstructionCommonField.
                super(in);
            }

            /**
             * Lets readParcelable rebuild an Add1GB from the class name that writeParcelable
             * recorded.
             */
            public static final Creator<Add1GB> CREATOR = new Creator<Add1GB>() {
                @Override
                public Add1GB createFromParcel(Parcel in) {
                    return new Add1GB(in);
                }

                @Override
                public Add1GB[] newArray(int size) {
                    return new Add1GB[size];
                }
            };
        }

        /**
         * スピードモード単独パックのデータ構造を定義したEntityクラスです。
         */
        public static class SpeedmodeSinglepack extends ScreenConstructionCommonField {

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public SpeedmodeSinglepack(Parcel in) {
                // Adds no fields, so the parcel layout is defined entirely by
                // ScreenConstructionCommonField.
                super(in);
            }

            /**
             * Gives this subclass its own CREATOR, so the parcel gives back a SpeedmodeSinglepack
             * and not another class with the same layout.
             */
            public static final Creator<SpeedmodeSinglepack> CREATOR = new Creator<SpeedmodeSinglepack>() {
                @Override
                public SpeedmodeSinglepack createFromParcel(Parcel in) {
                    return new SpeedmodeSinglepack(in);
                }

                @Override
                public SpeedmodeSinglepack[] newArray(int size) {
                    return new SpeedmodeSinglepack[size];
                }
            };
        }

        /**
         * スピードモード共用パックのデータ構造を定義したEntityクラスです。
         */
        public static class SpeedmodeSharepack extends ScreenConstructionCommonField {

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public SpeedmodeSharepack(Parcel in) {
                // Adds no fields, so the parcel layout is defined entirely by
                // ScreenConstructionCommonField.
                super(in);
            }

            /**
             * Gives this subclass its own CREATOR, so the parcel gives back a SpeedmodeSharepack.
             */
            public static final Creator<SpeedmodeSharepack> CREATOR = new Creator<SpeedmodeSharepack>() {
                @Override
                public SpeedmodeSharepack createFromParcel(Parcel in) {
                    return new SpeedmodeSharepack(in);
                }

                @Override
                public SpeedmodeSharepack[] newArray(int size) {
                    return new SpeedmodeSharepack[size];
                }
            };
        }

        /**
         * スピードモードのデータ構造を定義したEntityクラスです。
         */
        public static class SpeedMode extends ScreenConstructionCommonField {

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public SpeedMode(Parcel in) {
                // Adds no fields, so the parcel layout is defined entirely by
                // ScreenConstructionCommonField.
                super(in);
            }

            /**
             * Gives this subclass its own CREATOR, so the parcel gives back a SpeedMode.
             */
            public static final Creator<SpeedMode> CREATOR = new Creator<SpeedMode>() {
                @Override
                public SpeedMode createFromParcel(Parcel in) {
                    return new SpeedMode(in);
                }

                @Override
                public SpeedMode[] newArray(int size) {
                    return new SpeedMode[size];
                }
            };
        }

        /**
         * 128kbps解除のデータ構造を定義したEntityクラスです。
         */
        public static class Release128kbps extends ScreenConstructionCommonField {

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public Release128kbps(Parcel in) {
                // Adds no fields. The object is filled from the JSON key release128kbps and
                // parceled through ScreenConstructionCommonField.
                super(in);
            }

            /**
             * Gives this subclass its own CREATOR, so the parcel gives back a Release128kbps.
             */
            public static final Creator<Release128kbps> CREATOR = new Creator<Release128kbps>() {
                @Override
                public Release128kbps createFromParcel(Parcel in) {
                    return new Release128kbps(in);
                }

                @Override
                public Release128kbps[] newArray(int size) {
                    return new Release128kbps[size];
                }
            };
        }

        /**
         * グループ上限設定のデータ構造を定義したEntityクラスです。
         */
        public static class GroupUpperLimitSetting extends ScreenConstructionCommonField {

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public GroupUpperLimitSetting(Parcel in) {
                // Adds no fields, so the parcel layout is defined entirely by
                // ScreenConstructionCommonField.
                super(in);
            }

            /**
             * Gives this subclass its own CREATOR, so the parcel gives back a
             * GroupUpperLimitSetting.
             */
            public static final Creator<GroupUpperLimitSetting> CREATOR = new Creator<GroupUpperLimitSetting>() {
                @Override
                public GroupUpperLimitSetting createFromParcel(Parcel in) {
                    return new GroupUpperLimitSetting(in);
                }

                @Override
                public GroupUpperLimitSetting[] newArray(int size) {
                    return new GroupUpperLimitSetting[size];
                }
            };
        }

        /**
         * 災害支援実施中詳細のデータ構造を定義したEntityクラスです。
         */
        public static class DisasterReliefActDetail implements Parcelable {

            /**
             * テキスト。
             */
            @SerializedName("text")
            public String mText;

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public DisasterReliefActDetail(Parcel in) {
                // Only one string is parceled, the value under the JSON key text.
                mText = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the single text string that the constructor reads back.
                dest.writeString(mText);
            }

            public static final Creator<DisasterReliefActDetail> CREATOR = new Creator<DisasterReliefActDetail>() {
                @Override
                public DisasterReliefActDetail createFromParcel(Parcel in) {
                    return new DisasterReliefActDetail(in);
                }

                @Override
                public DisasterReliefActDetail[] newArray(int size) {
                    return new DisasterReliefActDetail[size];
                }
            };

            /**
             * 災害支援実施中詳細のテキストを取得します。
             * @return 災害支援実施中詳細テキスト
             */
            public String getText() {
                // Returns null when the disaster_relief_act_detail object had no text key.
                return mText;
            }
        }

        /**
         * 上限設定備考のデータ構造を定義したEntityクラスです。
         */
        public static class UpperLimitNotes extends ScreenConstructionCommonField {

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public UpperLimitNotes(Parcel in) {
                // Adds no fields, so the parcel layout is defined entirely by
                // ScreenConstructionCommonField.
                super(in);
            }

            /**
             * Gives this subclass its own CREATOR, so the parcel gives back an UpperLimitNotes.
             */
            public static final Creator<UpperLimitNotes> CREATOR = new Creator<UpperLimitNotes>() {
                @Override
                public UpperLimitNotes createFromParcel(Parcel in) {
                    return new UpperLimitNotes(in);
                }

                @Override
                public UpperLimitNotes[] newArray(int size) {
                    return new UpperLimitNotes[size];
                }
            };
        }

        /**
         * データ使用量備考のデータ構造を定義したEntityクラスです。
         */
        public static class UsageDataAmountNotes extends ScreenConstructionCommonField {

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public UsageDataAmountNotes(Parcel in) {
                // Adds no fields, so the parcel layout is defined entirely by
                // ScreenConstructionCommonField.
                super(in);
            }

            /**
             * Gives this subclass its own CREATOR, so the parcel gives back a
             * UsageDataAmountNotes.
             */
            public static final Creator<UsageDataAmountNotes> CREATOR = new Creator<UsageDataAmountNotes>() {
                @Override
                public UsageDataAmountNotes createFromParcel(Parcel in) {
                    return new UsageDataAmountNotes(in);
                }

                @Override
                public UsageDataAmountNotes[] newArray(int size) {
                    return new UsageDataAmountNotes[size];
                }
            };
        }

        /**
         * その他（よく使うサービス）データ構造を定義したEntityクラスです。
         */
        public static class CommonlyUsedServices implements Parcelable {

            /**
             * タイトル。
             */
            @SerializedName("title")
            public String mTitle;
            /**
             * リスト。
             */
            @SerializedName("list")
            public ArrayList<List> mList;

            /**
             * リストのデータ構造を定義したEntityクラスです。
             */
            public static class List extends ScreenConstructionCommonField {

                /**
                 * Image。
                 */
                @SerializedName("image")
                public String mImage;
                /**
                 * APP LINK。
                 */
                @SerializedName("app_link")
                public String mAppLink;
                /**
                 * STOREリンク。
                 */
                @SerializedName("store_link")
                public String mStoreLink;


                /**
                 * Constructor。
                 *
                 * @param in parcel。
                 */
                public List(Parcel in) {
                    // The superclass data must be read first because writeToParcel writes it
                    // first. The three strings this class adds follow: image, app_link,
                    // store_link.
                    super(in);
                    mImage = in.readString();
                    mAppLink = in.readString();
                    mStoreLink = in.readString();
                }

                @Override
                public int describeContents() {
                    // Returns 0 because none of the values written for a list item is a file
                    // descriptor.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Calling super first puts the base class data ahead of this class's three
                    // strings, in the same layout the constructor expects.
                    super.writeToParcel(dest, flags);
                    dest.writeString(mImage);
                    dest.writeString(mAppLink);
                    dest.writeString(mStoreLink);
                }

                /**
                 * CommonlyUsedServices passes this CREATOR to createTypedArrayList, so every
                 * element of mList is rebuilt as a List.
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

                /**
                 * These return the image, app_link and store_link values, each null when its key
                 * was missing from the item.
                 */
                public String getAppLink() {
                    return mAppLink;
                }

                public String getImage() {
                    return mImage;
                }

                public String getStoreLink() {
                    return mStoreLink;
                }
            }

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public CommonlyUsedServices(Parcel in) {
                // The title is read first and then the list, matching writeToParcel.
                mTitle = in.readString();
                // Reads an element count and then rebuilds each element with List.CREATOR. A
                // written null list comes back as null, an empty list comes back as an empty
                // ArrayList, and a list of 3 items comes back as an ArrayList of 3.
                mList = in.createTypedArrayList(List.CREATOR);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mTitle);
                // Writes the element count and then each element's own writeToParcel output. If
                // mList is null, only a marker is written, and createTypedArrayList turns it back
                // into null.
                dest.writeTypedList(mList);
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
             * Returns the field itself, not a copy, so callers that change the list change this
             * object.
             */
            public ArrayList<List> getList() {
                return mList;
            }

            /**
             * Returns the title, or null when the commonly_used_services object had no title key.
             */
            public String getTitle() {
                return mTitle;
            }
        }

        /**
         * アニメーション用画像のデータ構造を定義したEntityクラスです。
         */
        public static class AnimationDicModel extends AnimationImageModel {

            /**
             * Constructor。
             *
             * @param in parcel。
             */
            public AnimationDicModel(Parcel in) {
                // All reading is done by AnimationImageModel. This class adds no fields of its
                // own.
                super(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Only delegates to AnimationImageModel, so the write side stays in step with the
                // constructor, which also only delegates.
                super.writeToParcel(dest, flags);
            }

            /**
             * Lets readParcelable in the AmountData constructor rebuild this type from the class
             * name stored in the parcel.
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
         * The outer constructor's readParcelable uses this CREATOR when it finds AmountData
         * recorded in the parcel.
         */
        public static final Creator<AmountData> CREATOR = new Creator<AmountData>() {
            @Override
            public AmountData createFromParcel(Parcel in) {
                return new AmountData(in);
            }

            @Override
            public AmountData[] newArray(int size) {
                // Returns an array of the given length with every slot null.
                return new AmountData[size];
            }
        };

        /**
         * The getters from here down return the parsed fields unchanged. Any of them can be null
         * when the matching key was missing from the amount_data object.
         */
        public DisasterInfo getDisasterInfo() {
            return mDisasterInfo;
        }

        public String getTextRecommendContentId() {
            return mTextRecommendContentId;
        }

        public String getTextRecommendTargetId() {
            return mTextRecommendTargetId;
        }

        public InappPush getInappPush() {
            return mInappPush;
        }

        public UnlimitedCampaign getUnlimitedCampaign() {
            return mUnlimitedCampaign;
        }

        public DisasterReliefAct getDisasterReliefAct() {
            return mDisasterReliefAct;
        }

        public Add1GB getAdd1GB() {
            return mAdd1GB;
        }

        public SpeedMode getSpeedMode() {
            return mSpeedMode;
        }

        public SpeedmodeSharepack getSpeedmodeSharepack() {
            return mSpeedmodeSharepack;
        }

        public SpeedmodeSinglepack getSpeedmodeSinglepack() {
            return mSpeedmodeSinglepack;
        }

        /**
         * Returns m128kbps, the section parsed from the JSON key release128kbps.
         */
        public Release128kbps getAdd128kbps() {
            return m128kbps;
        }

        public GroupUpperLimitSetting getGroupUpperLimitSetting() {
            return mGroupUpperLimitSetting;
        }

        public DisasterReliefActDetail getDisasterReliefActDetail() {
            return mDisasterReliefActDetail;
        }

        public UpperLimitNotes getUpperLimitNotes() {
            return mUpperLimitNotes;
        }

        public UsageDataAmountNotes getUsageDataAmountNotes() {
            return mUsageDataAmountNotes;
        }

        public AnimationDicModel getAnimationDicModel() {
            return mAnimationDicModel;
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

        public CommonlyUsedServices getCommonlyUsedServices() {
            return mCommonlyUsedServices;
        }
    }

    /**
     * テキスト・リンクテキストのデータ構造を定義した抽象Entityクラスです。
     */
    public abstract static class AmountDataCommonField extends ScreenConstructionCommonField {

        /**
         * テキスト。
         */
        @SerializedName("text")
        public String mText;
        /**
         * リンクテキスト。
         */
        @SerializedName("linktext")
        public String mLinkText;

        /**
         * Constructor。
         *
         * @param in parcel。
         */
        public AmountDataCommonField(Parcel in) {
            // The base class data is read before text and linktext, which is the order
            // writeToParcel writes them. Every subclass that adds no fields depends on this
            // layout.
            super(in);
            mText = in.readString();
            mLinkText = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the base class data first, then text, then linktext. Changing this order
            // breaks all four restriction subclasses, which inherit this method without changes.
            super.writeToParcel(dest, flags);
            dest.writeString(mText);
            dest.writeString(mLinkText);
        }

        /**
         * Returns null when the JSON object had no linktext key.
         */
        public String getLinkText() {
            return mLinkText;
        }

        /**
         * Returns null when the JSON object had no text key.
         */
        public String getText() {
            return mText;
        }
    }

    /**
     * json文字列からオブジェクトに変換します。
     *
     * @param json json文字列
     * @return 画面構成情報のパラメータ「amount_data」をマッピングしたモデルクラスのオブジェクト
     */
    public static ScreenConstructionAmountData fromJson(final String json) {
        // TextUtils.isEmpty is true for both null and a zero-length string. For example,
        // fromJson(null) and fromJson("") both return null without any parsing, so callers must
        // handle a null result.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        // The JSON must hold the amount_data key at its top level. The object under that key is
        // what fills mAmountData, by way of the SerializedName mappings on the nested fields.
        return (ScreenConstructionAmountData) JsonUtils.fromJson(json, ScreenConstructionAmountData.class);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the only value written is a nested parcelable with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole tree as a single nested parcelable. A null mAmountData is written as a
        // null marker, and the constructor reads that back as null.
        dest.writeParcelable(mAmountData, flags);
    }

    /**
     * Used by the framework, for example when this object is read back from an Intent extra or a
     * Bundle, to call the Parcel constructor.
     */
    public static final Creator<ScreenConstructionAmountData> CREATOR = new Creator<ScreenConstructionAmountData>() {
        @Override
        public ScreenConstructionAmountData createFromParcel(Parcel in) {
            return new ScreenConstructionAmountData(in);
        }

        @Override
        public ScreenConstructionAmountData[] newArray(int size) {
            return new ScreenConstructionAmountData[size];
        }
    };

    /**
     * Returns null when the JSON had no amount_data key or the parcel held a null value for it.
     */
    public AmountData getAmountData() {
        return mAmountData;
    }
}
