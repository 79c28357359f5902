/*
 * Holds the fee-and-course screen-construction response as a tree of plain models. fromJson turns
 * a JSON string into the root, whose single Fee child carries one nested model per link, button,
 * notice, card or graph section, each filled from its @SerializedName key. Each model is also
 * Parcelable, so the whole tree can travel through a Parcel. Every writeToParcel writes its fields
 * in a fixed order, and the matching Parcel constructor, reached through that class's CREATOR,
 * reads them back in that same order. Subclasses of the shared base models call super first when
 * writing and when reading, so parent fields always come before their own.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.common.util.json.JsonUtils;

import java.util.ArrayList;

/**
 * スクリーン構成取得API(料金・コース画面、料金確認)のレスポンスJsonモデルクラスです.<br>
 *
 * 画面スクリーンの構成に必要なパラメーターを取得します.<br>
 */
public class ScreenConstructionFee implements Parcelable {
    /**
     * 各サービス連携リンクおよびボタン表示項目
     */
    @SerializedName("fee")
    public Fee mFee;

    /**
     * 料金・コース画面について
     */
    public static class Fee implements Parcelable {
        /**
         * インアプリプッシュに利用する画像
         */
        @SerializedName("image_cid")
        public String mImageCid;

        /**
         * テキストレコメンド対応用ID
         */
        @SerializedName("text_recommend_content_id")
        public String mTextRecommendContentId;

        /**
         * テキストレコメンド対応用ID
         */
        @SerializedName("text_recommend_target_id")
        public String mTextRecommendTargetId;

        /**
         * インアプリプッシュ
         */
        @SerializedName("inapp_push")
        public InappPush mInappPush;

        /**
         * グラフ色
         */
        @SerializedName("graph_color")
        public GraphColor mGraphColor;

        /**
         * dカード種別
         */
        @SerializedName("dcard_text_info")
        public DcardTextInfo mDcardTextInfo;

        /**
         * Read and written right after mDcardTextInfo. Like the regular and gold entries below, it
         * wraps a single image string taken from the JSON key image inside its own object.
         */
        @SerializedName("dcard_uncontracted")
        public DcardUncontracted mDcardUncontracted;

        /**
         * Same shape as the uncontracted entry: a DcardRegular holding one image string, placed
         * between the uncontracted and gold models in both parcel directions.
         */
        @SerializedName("dcard_regular")
        public DcardRegular mDcardRegular;

        /**
         * Same shape again: a DcardGold with one image string. It is the last of the three
         * card-tier models and is followed by mDCard in the parcel stream.
         */
        @SerializedName("dcard_gold")
        public DcardGold mDcardGold;

        /**
         * dカードパック連携
         */
        @SerializedName("dcard")
        public DCard mDCard;

        /**
         * dカードmini連携
         */
        @SerializedName("dcard_mini")
        public DCardMini mDCardMini;

        /**
         * オプション情報説明文
         */
        @SerializedName("fee_notes")
        public FeeNotes mFeeNotes;

        /**
         * よく使われるオプションサービス
         */
        @SerializedName("commonly_used_services")
        public CommonlyUsedServices mCommonlyUsedServices;

        /**
         * 料金プラン変更
         */
        @SerializedName("change_fee_plan")
        public ChangeFeePlan mChangeFeePlan;

        /**
         * ドコモ回線契約変更
         */
        @SerializedName("change_contract_plan")
        public ChangeContractPlan mChangeContractPlan;

        /**
         * パケット選択パック優遇適用チェックボックス
         */
        @SerializedName("change_packet_pack")
        public ChangePacketPack mChangePacketPack;

        /**
         * ボイスオプション変更
         */
        @SerializedName("change_voice_option")
        public ChangeVoiceOption mChangeVoiceOption;

        /**
         * ドコモ料金シミュレータ
         */
        @SerializedName("fee_simulation")
        public FeeSimulation mFeeSimulation;

        /**
         * ドコモ料金シミュレータ文言
         */
        @SerializedName("fee_simulation_upper_display")
        public String mFeeSimulationUpperDisplay;

        /**
         * ドコモ料金シミュレータ文言
         */
        @SerializedName("fee_simulation_lower_display")
        public String mFeeSimulationLowerDisplay;

        /**
         * 料金ガイダンス
         */
        @SerializedName("fee_guide_ebilling")
        public FeeGuide mFeeGuide;

        /**
         * 決済サービス・オプション申込の注意事項
         */
        @SerializedName("settlement_service_ebilling")
        public SettlementServiceEbilling mSettlementServiceEbilling;

        /**
         * バナーレコメンド対応用ID
         */
        @SerializedName("banner_recommend_content_id")
        public String mBannerRecommendContentId;

        /**
         * バナーレコメンド対応用ID
         */
        @SerializedName("banner_recommend_target_id")
        public String mBannerRecommendTargetId;

        /**
         * ずっとドコモ割プラスを割引にする連携
         */
        @SerializedName("zutto_docomo_discount_plus_discount")
        public ZuttoDocomoDiscountPlus mZuttoDocomoDiscountPlusDiscount;

        /**
         * ずっとドコモ割プラスをポイントにする連携
         */
        @SerializedName("zutto_docomo_discount_plus_point")
        public ZuttoDocomoDiscountPlus mZuttoDocomoDiscountPlusPoint;

        /**
         * みんなドコモ割をもっとお得にする専用ボタン
         */
        @SerializedName("everyone_docomo_discount")
        public ZuttoDocomoDiscountPlus mEveryoneDocomoDiscount;

        /**
         * ドコモ光セット割の説明ボタン
         */
        @SerializedName("hikari_set_discount")
        public ZuttoDocomoDiscountPlus mHikariSetDiscount;

        /**
         * The JSON key animation_image maps to AnimationDicModel, which adds nothing to
         * AnimationImageModel except its own CREATOR. It is the last value written to and read
         * from a Fee parcel.
         */
        @SerializedName("animation_image")
        public AnimationDicModel mAnimationDicModel;

        /**
         * Rebuilds a Fee by reading 29 values in exactly the order writeToParcel wrote them:
         * strings with readString and nested models with readParcelable. If a field is added,
         * removed or moved here without the same change in writeToParcel, every later read lands
         * on the wrong bytes.
         */
        public Fee(Parcel in) {
            mImageCid = in.readString();
            mTextRecommendContentId = in.readString();
            mTextRecommendTargetId = in.readString();
            // Each readParcelable call gets a class loader so the class name stored by
            // writeParcelable can be resolved. A null written on the other side comes back as null
            // here.
            mInappPush = in.readParcelable(InappPush.class.getClassLoader());
            mGraphColor = in.readParcelable(GraphColor.class.getClassLoader());
            mDcardTextInfo = in.readParcelable(DcardTextInfo.class.getClassLoader());
            mDcardUncontracted = in.readParcelable(DcardUncontracted.class.getClassLoader());
            mDcardRegular = in.readParcelable(DcardRegular.class.getClassLoader());
            mDcardGold = in.readParcelable(DcardGold.class.getClassLoader());
            mDCard = in.readParcelable(DCard.class.getClassLoader());
            mDCardMini = in.readParcelable(DCardMini.class.getClassLoader());
            mFeeNotes = in.readParcelable(FeeNotes.class.getClassLoader());
            mCommonlyUsedServices = in.readParcelable(CommonlyUsedServices.class.getClassLoader());
            mChangeFeePlan = in.readParcelable(ChangeFeePlan.class.getClassLoader());
            mChangeContractPlan = in.readParcelable(ChangeContractPlan.class.getClassLoader());
            mChangePacketPack = in.readParcelable(ChangePacketPack.class.getClassLoader());
            mChangeVoiceOption = in.readParcelable(ChangeVoiceOption.class.getClassLoader());
            mFeeSimulation = in.readParcelable(FeeSimulation.class.getClassLoader());
            // These two display strings sit between FeeSimulation and FeeGuide in the stream,
            // matching the write side. They are plain strings, not models, so they use readString.
            mFeeSimulationUpperDisplay = in.readString();
            mFeeSimulationLowerDisplay = in.readString();
            mFeeGuide = in.readParcelable(FeeGuide.class.getClassLoader());
            mSettlementServiceEbilling = in.readParcelable(SettlementServiceEbilling.class.getClassLoader());
            mBannerRecommendContentId = in.readString();
            mBannerRecommendTargetId = in.readString();
            // Four fields share the ZuttoDocomoDiscountPlus type, so only their position tells
            // them apart. The discount, point, everyone-discount and hikari entries must keep this
            // order on both sides, or their values swap silently.
            mZuttoDocomoDiscountPlusDiscount = in.readParcelable(ZuttoDocomoDiscountPlus.class.getClassLoader());
            mZuttoDocomoDiscountPlusPoint = in.readParcelable(ZuttoDocomoDiscountPlus.class.getClassLoader());
            mEveryoneDocomoDiscount = in.readParcelable(ZuttoDocomoDiscountPlus.class.getClassLoader());
            mHikariSetDiscount = in.readParcelable(ZuttoDocomoDiscountPlus.class.getClassLoader());
            // Read last, to mirror the final writeParcelable in writeToParcel. A new Fee field is
            // safest appended after this line and after the matching write.
            mAnimationDicModel = in.readParcelable(AnimationDicModel.class.getClassLoader());
        }

        /**
         * アニメーション画像のモデルです.
         */
        public static class AnimationDicModel extends AnimationImageModel {

            /**
             * All parcel reading is delegated to AnimationImageModel. This class reads nothing of
             * its own, so its layout is exactly the parent's.
             */
            public AnimationDicModel(Parcel in) {
                super(in);
            }

            /**
             * Returns 0, declaring no file descriptors among the contents this class writes.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes only what the parent writes, so the byte layout stays identical to what the
             * constructor reads through super(in).
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
            }

            /**
             * Android reads this public static field named CREATOR when readParcelable meets an
             * AnimationDicModel. Renaming it or making it non-public stops the Fee parcel from
             * being read back.
             */
            public static final Parcelable.Creator<AnimationDicModel> CREATOR = new Parcelable.Creator<AnimationDicModel>() {
                @Override
                public AnimationDicModel createFromParcel(Parcel in) {
                    return new AnimationDicModel(in);
                }

                @Override
                public AnimationDicModel[] newArray(int size) {
                    // Only allocates the array. Every slot starts as null until filled by the
                    // caller.
                    return new AnimationDicModel[size];
                }
            };
        }

        /**
         * インアプリプッシュに利用する画像を返します.
         * @return インアプリプッシュに利用する画像
         */
        public String getImageCid() {
            return mImageCid;
        }

        /**
         * テキストレコメンド対応用IDを返します.
         * @return テキストレコメンド対応用ID
         */
        public String getTextRecommendContentId() {
            return mTextRecommendContentId;
        }

        /**
         * テキストレコメンド対応用IDを返します.
         * @return テキストレコメンド対応用ID
         */
        public String getTextRecommendTargetId() {
            return mTextRecommendTargetId;
        }

        /**
         * インアプリプッシュを返します.
         * @return インアプリプッシュ
         */
        public InappPush getInappPush() {
            return mInappPush;
        }

        /**
         * グラフ色を返します.
         * @return グラフ色
         */
        public GraphColor getGraphColor() {
            return mGraphColor;
        }

        /**
         * dカード種別
         * @return dカード種別
         */
        public DcardTextInfo getDcardTextInfo() {
            return mDcardTextInfo;
        }

        public DcardUncontracted getDcardUncontracted() {
            return mDcardUncontracted;
        }

        public DcardRegular getDcardRegular() {
            return mDcardRegular;
        }

        public DcardGold getDcardGold() {
            return mDcardGold;
        }

        /**
         * dカードパック連携を返します.
         * @return dカードパック連携
         */
        public DCard getDCard() {
            return mDCard;
        }

        /**
         * dカードmini連携を返します.
         * @return dカードmini連携
         */
        public DCardMini getDCardMini() {
            return mDCardMini;
        }

        /**
         * オプション情報説明文を返します.
         * @return オプション情報説明文
         */
        public FeeNotes getFeeNotes() {
            return mFeeNotes;
        }

        /**
         * よく使われるオプションサービスを返します.
         * @return よく使われるオプションサービス
         */
        public CommonlyUsedServices getCommonlyUsedServices() {
            return mCommonlyUsedServices;
        }

        /**
         * 料金プラン変更を返します.
         * @return 料金プラン変更
         */
        public ChangeFeePlan getChangeFeePlan() {
            return mChangeFeePlan;
        }

        /**
         * ドコモ回線契約変更を返します.
         * @return ドコモ回線契約変更
         */
        public ChangeContractPlan getChangeContractPlan() {
            return mChangeContractPlan;
        }

        /**
         * パケット選択パック優遇適用チェックボックスを返します.
         * @return パケット選択パック優遇適用チェックボックス
         */
        public ChangePacketPack getChangePacketPack() {
            return mChangePacketPack;
        }

        /**
         * ボイスオプション変更を返します.
         * @return ボイスオプション変更
         */
        public ChangeVoiceOption getChangeVoiceOption() {
            return mChangeVoiceOption;
        }

        /**
         * ドコモ料金シミュレータを返します.
         * @return ドコモ料金シミュレータ
         */
        public FeeSimulation getFeeSimulation() {
            return mFeeSimulation;
        }

        /**
         * ドコモ料金シミュレータ文言を返します.
         * @return ドコモ料金シミュレータ文言
         */
        public String getFeeSimulationUpperDisplay() {
            return mFeeSimulationUpperDisplay;
        }

        /**
         * ドコモ料金シミュレータ文言を返します.
         * @return ドコモ料金シミュレータ文言
         */
        public String getFeeSimulationLowerDisplay() {
            return mFeeSimulationLowerDisplay;
        }

        /**
         * 料金ガイダンスを返します.
         * @return 料金ガイダンス
         */
        public FeeGuide getFeeGuide() {
            return mFeeGuide;
        }

        /**
         * 決済サービス・オプション申込の注意事項を返します.
         * @return 決済サービス・オプション申込の注意事項
         */
        public SettlementServiceEbilling getSettlementServiceEbilling() {
            return mSettlementServiceEbilling;
        }

        /**
         * バナーレコメンド対応用IDを返します.
         * @return バナーレコメンド対応用ID
         */
        public String getBannerRecommendContentId() {
            return mBannerRecommendContentId;
        }

        /**
         * バナーレコメンド対応用IDを返します.
         * @return バナーレコメンド対応用ID
         */
        public String getBannerRecommendTargetId() {
            return mBannerRecommendTargetId;
        }

        /**
         * ずっとドコモ割プラスを割引にする連携を返します.
         * @return ずっとドコモ割プラスを割引にする連携
         */
        public ZuttoDocomoDiscountPlus getZuttoDocomoDiscountPlusDiscount() {
            return mZuttoDocomoDiscountPlusDiscount;
        }

        /**
         * ずっとドコモ割プラスをポイントにする連携を返します.
         * @return ずっとドコモ割プラスをポイントにする連携
         */
        public ZuttoDocomoDiscountPlus getZuttoDocomoDiscountPlusPoint() {
            return mZuttoDocomoDiscountPlusPoint;
        }

        /**
         * みんなドコモ割をもっとお得にする専用ボタンを返します.
         * @return みんなドコモ割をもっとお得にする専用ボタン
         */
        public ZuttoDocomoDiscountPlus getEveryoneDocomoDiscount() {
            return mEveryoneDocomoDiscount;
        }

        /**
         * ドコモ光セット割の説明ボタン
         * @return ドコモ光セット割の説明ボタン
         */
        public ZuttoDocomoDiscountPlus getHikariSetDiscount() {
            return mHikariSetDiscount;
        }

        /**
         * アニメーション情報
         */
        public AnimationDicModel getAnimationDicModel() {
            return mAnimationDicModel;
        }

        /**
         * Writes the 29 values in the order the Parcel constructor reads them, passing flags
         * unchanged to each nested model. A null string or a null model is written as a null
         * marker, so an absent section survives the round trip as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mImageCid);
            dest.writeString(mTextRecommendContentId);
            dest.writeString(mTextRecommendTargetId);
            dest.writeParcelable(mInappPush, flags);
            dest.writeParcelable(mGraphColor, flags);
            // The card-info model and the three card-tier image models are written in a block
            // here. The constructor reads them back in the same block, in the same order.
            dest.writeParcelable(mDcardTextInfo, flags);
            dest.writeParcelable(mDcardUncontracted, flags);
            dest.writeParcelable(mDcardRegular, flags);
            dest.writeParcelable(mDcardGold, flags);
            dest.writeParcelable(mDCard, flags);
            dest.writeParcelable(mDCardMini, flags);
            dest.writeParcelable(mFeeNotes, flags);
            dest.writeParcelable(mCommonlyUsedServices, flags);
            dest.writeParcelable(mChangeFeePlan, flags);
            dest.writeParcelable(mChangeContractPlan, flags);
            dest.writeParcelable(mChangePacketPack, flags);
            dest.writeParcelable(mChangeVoiceOption, flags);
            dest.writeParcelable(mFeeSimulation, flags);
            // The two display strings go between the FeeSimulation and FeeGuide writes, mirroring
            // the read order in the constructor.
            dest.writeString(mFeeSimulationUpperDisplay);
            dest.writeString(mFeeSimulationLowerDisplay);
            dest.writeParcelable(mFeeGuide, flags);
            dest.writeParcelable(mSettlementServiceEbilling, flags);
            dest.writeString(mBannerRecommendContentId);
            dest.writeString(mBannerRecommendTargetId);
            // Same-typed entries in fixed positions: discount, point, everyone-discount, hikari.
            // The constructor relies on this order alone to assign each one back to its field.
            dest.writeParcelable(mZuttoDocomoDiscountPlusDiscount, flags);
            dest.writeParcelable(mZuttoDocomoDiscountPlusPoint, flags);
            dest.writeParcelable(mEveryoneDocomoDiscount, flags);
            dest.writeParcelable(mHikariSetDiscount, flags);
            // Written last. Any field added to Fee has to be appended on both sides at the same
            // position.
            dest.writeParcelable(mAnimationDicModel, flags);
        }

        /**
         * Returns 0, declaring no file descriptors among the values Fee writes itself. Nested
         * models report their own value.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this CREATOR when ScreenConstructionFee's constructor reads its Fee
         * through readParcelable. newArray only sizes an array and leaves every slot null.
         */
        public static final Parcelable.Creator<Fee> CREATOR = new Parcelable.Creator<Fee>() {
            @Override
            public Fee createFromParcel(Parcel in) {
                return new Fee(in);
            }

            @Override
            public Fee[] newArray(int size) {
                return new Fee[size];
            }
        };

        /**
         * インアプリプッシュについて
         */
        public static class InappPush implements Parcelable {

            /**
             * 料金確定
             */
            @SerializedName("feedetermined")
            public FeeDetermined mFeeDetermined;

            /**
             * Reads the single fee-determined model. writeToParcel writes it as its only value, so
             * the two stay aligned.
             */
            public InappPush(Parcel in) {
                mFeeDetermined = in.readParcelable(FeeDetermined.class.getClassLoader());
            }

            /**
             * 料金確定
             */
            public static class FeeDetermined extends ScreenConstructionCommonField {
                /**
                 * テキストメッセージ
                 */
                @SerializedName("text")
                public String mText;

                /**
                 * 料金確定ラベル
                 */
                @SerializedName("linktext")
                public String mLinkText;

                /**
                 * super(in) must run first because ScreenConstructionCommonField's data precede
                 * mText and mLinkText in the stream. The two strings then follow in the same order
                 * that writeToParcel uses.
                 */
                public FeeDetermined(Parcel in) {
                    super(in);
                    mText = in.readString();
                    mLinkText = in.readString();
                }

                /**
                 * テキストメッセージを返します.
                 * @return テキストメッセージ
                 */
                public String getText() {
                    return mText;
                }

                /**
                 * 料金確定ラベルを返します.
                 * @return 料金確定ラベル
                 */
                public String getLinkText() {
                    return mLinkText;
                }

                /**
                 * The parent's fields go out first, then the text and the link label, matching the
                 * three-step read in the constructor.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                    dest.writeString(mText);
                    dest.writeString(mLinkText);
                }

                /**
                 * Lets readParcelable in InappPush rebuild a FeeDetermined rather than a bare
                 * parent object, so the subclass fields are restored.
                 */
                public static final Parcelable.Creator<FeeDetermined> CREATOR = new Parcelable.Creator<FeeDetermined>() {
                    @Override
                    public FeeDetermined createFromParcel(Parcel in) {
                        return new FeeDetermined(in);
                    }

                    @Override
                    public FeeDetermined[] newArray(int size) {
                        return new FeeDetermined[size];
                    }
                };
            }

            /**
             * 料金確定を返します.
             * @return 料金確定
             */
            public FeeDetermined getFeeDetermined() {
                return mFeeDetermined;
            }

            /**
             * Writes only the fee-determined model, with its class name, so the constructor's
             * readParcelable can resolve the concrete type.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(mFeeDetermined, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android finds this through reflection when Fee's constructor calls readParcelable
             * for mInappPush.
             */
            public static final Parcelable.Creator<InappPush> CREATOR = new Parcelable.Creator<InappPush>() {
                @Override
                public InappPush createFromParcel(Parcel in) {
                    return new InappPush(in);
                }

                @Override
                public InappPush[] newArray(int size) {
                    return new InappPush[size];
                }
            };
        }

        /**
         * グラフ色について
         */
        public static class GraphColor implements Parcelable {
            /**
             * タイトル
             */
            @SerializedName("title")
            public String mTitle;

            /**
             * グラフ色について
             */
            @SerializedName("help")
            public ScreenConstructionToolTipData mScreenConstructionToolTipData;

            /**
             * Reads the title, then the tooltip model that comes from the JSON key help. Both must
             * stay in the order writeToParcel uses.
             */
            public GraphColor(Parcel in) {
                mTitle = in.readString();
                mScreenConstructionToolTipData = in.readParcelable(ScreenConstructionToolTipData.class.getClassLoader());
            }

            /**
             * タイトルを返します.
             * @return タイトル
             */
            public String getTitle() {
                return mTitle;
            }

            /**
             * グラフ色についてを返します.
             * @return グラフ色について
             */
            public ScreenConstructionToolTipData getHelp() {
                // Returns the field filled from the JSON key help. The getter name follows the
                // key, not the field name.
                return mScreenConstructionToolTipData;
            }

            /**
             * Title first, then the tooltip model, mirroring the Parcel constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mTitle);
                dest.writeParcelable(mScreenConstructionToolTipData, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<GraphColor> CREATOR = new Parcelable.Creator<GraphColor>() {
                @Override
                public GraphColor createFromParcel(Parcel in) {
                    return new GraphColor(in);
                }

                @Override
                public GraphColor[] newArray(int size) {
                    return new GraphColor[size];
                }
            };
        }

        /**
         * dカードテキストデータについて
         */
        public static class DcardTextData implements Parcelable {

            /**
             * ID
             */
            @SerializedName("id")
            public String mId;
            /**
             * テキスト
             */
            @SerializedName("text")
            public String mText;

            /**
             * アプリリンク
             */
            @SerializedName("app_link")
            public String mAppLink;

            /**
             * リンク
             */
            @SerializedName("link")
            public String mLink;

            /**
             * ストアリンク
             */
            @SerializedName("store_link")
            public String mStoreLink;

            /**
             * ga_label
             */
            @SerializedName("ga_label")
            public String mGaLabel;

            /**
             * Reads six strings in a fixed order: id, text, app link, link, store link, GA label.
             * writeToParcel uses this same order.
             */
            public DcardTextData(Parcel in) {
                mId = in.readString();
                mText = in.readString();
                mAppLink = in.readString();
                mLink = in.readString();
                mStoreLink = in.readString();
                mGaLabel = in.readString();
            }

            public String getId() {
                return mId;
            }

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

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the same six strings in the constructor's order. Swapping two lines would
             * silently exchange their values after a round trip.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mId);
                dest.writeString(mText);
                dest.writeString(mAppLink);
                dest.writeString(mLink);
                dest.writeString(mStoreLink);
                dest.writeString(mGaLabel);
            }

            /**
             * Passed to createTypedArrayList in DcardTextInfo, so each list item is rebuilt
             * through it from fields written without a per-item class name.
             */
            public static final Creator<DcardTextData> CREATOR = new Creator<DcardTextData>() {
                @Override
                public DcardTextData createFromParcel(Parcel in) {
                    return new DcardTextData(in);
                }

                @Override
                public DcardTextData[] newArray(int size) {
                    return new DcardTextData[size];
                }
            };
        }

        /**
         * dカード情報について
         */
        public static class DcardTextInfo implements Parcelable {

            /**
             * ダイアログ表示フラグ
             */
            @SerializedName("dcard_dialog_display_flag")
            public String mDcardDialogDisplayFlag;

            /**
             * ダイアログ再表示期間
             */
            @SerializedName("dcard_dialog_redisplay_period")
            public String mDcardDialogRedisplayPeriod;

            /**
             * dカードの註釈
             */
            @SerializedName("dcard_dialog_annotation")
            public String mDcardDialogAnnotation;

            /**
             * dカードテキストデータ
             */
            @SerializedName("list")
            public ArrayList<DcardTextData> mDcardTextData;

            /**
             * Reads three strings, then the typed list. The display flag and the redisplay period
             * stay strings here; nothing in this class parses them into a boolean or a number.
             */
            public DcardTextInfo(Parcel in) {
                mDcardDialogDisplayFlag = in.readString();
                mDcardDialogRedisplayPeriod = in.readString();
                mDcardDialogAnnotation = in.readString();
                // createTypedArrayList returns null when writeTypedList was given null, and an
                // empty list when it was given an empty one. So a missing list and an empty list
                // stay distinct.
                mDcardTextData = in.createTypedArrayList(DcardTextData.CREATOR);

            }

            public String getDcardDialogDisplayFlag() {
                return mDcardDialogDisplayFlag;
            }

            public String getDcardDialogRedisplayPeriod() {
                return mDcardDialogRedisplayPeriod;
            }

            public String getDcardDialogAnnotation() {
                return mDcardDialogAnnotation;
            }

            /**
             * Returns the stored list itself, so callers that modify it change this model
             * directly.
             */
            public ArrayList<DcardTextData> getDcardTextInfoList() {
                return mDcardTextData;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(mDcardDialogDisplayFlag);
                parcel.writeString(mDcardDialogRedisplayPeriod);
                parcel.writeString(mDcardDialogAnnotation);
                // writeTypedList writes the size, or -1 for a null list, then each item's own
                // fields with no class name. That is why the reader needs DcardTextData.CREATOR up
                // front.
                parcel.writeTypedList(mDcardTextData);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by Fee's readParcelable for mDcardTextInfo.
             */
            public static final Creator<DcardTextInfo> CREATOR = new Creator<DcardTextInfo>() {
                @Override
                public DcardTextInfo createFromParcel(Parcel in) {
                    return new DcardTextInfo(in);
                }

                @Override
                public DcardTextInfo[] newArray(int size) {
                    return new DcardTextInfo[size];
                }
            };
        }

        /**
         * dカード未契約について
         */
        public static class DcardUncontracted implements Parcelable {

            /**
             * 画像
             */
            @SerializedName("image")
            public String mImage;

            /**
             * Reads the single image string. writeToParcel writes only that string, so the layout
             * is one value.
             */
            public DcardUncontracted(Parcel in) {
                mImage = in.readString();
            }

            /**
             * 画像を返します.
             * @return 画像
             */
            public String getImage() {
                return mImage;
            }

            /**
             * One string out, matching the one-string read.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mImage);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Lets Fee's constructor rebuild this exact type when it reads mDcardUncontracted.
             */
            public static final Parcelable.Creator<DcardUncontracted> CREATOR = new Parcelable.Creator<DcardUncontracted>() {
                @Override
                public DcardUncontracted createFromParcel(Parcel in) {
                    return new DcardUncontracted(in);
                }

                @Override
                public DcardUncontracted[] newArray(int size) {
                    return new DcardUncontracted[size];
                }
            };
        }

        /**
         * dカードレギュラーについて
         */
        public static class DcardRegular implements Parcelable {

            /**
             * 画像
             */
            @SerializedName("image")
            public String mImage;

            /**
             * Same single-string layout as DcardUncontracted, with its own class so Gson and the
             * parcel reader keep the tiers apart.
             */
            public DcardRegular(Parcel in) {
                mImage = in.readString();
            }

            /**
             * 画像を返します.
             * @return 画像
             */
            public String getImage() {
                return mImage;
            }

            /**
             * Writes only the image string.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mImage);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<DcardRegular> CREATOR = new Parcelable.Creator<DcardRegular>() {
                @Override
                public DcardRegular createFromParcel(Parcel in) {
                    return new DcardRegular(in);
                }

                @Override
                public DcardRegular[] newArray(int size) {
                    return new DcardRegular[size];
                }
            };
        }

        /**
         * dカードゴールドについて
         */
        public static class DcardGold implements Parcelable {

            /**
             * 画像
             */
            @SerializedName("image")
            public String mImage;

            /**
             * Same single-string layout as the other two card tiers.
             */
            public DcardGold(Parcel in) {
                mImage = in.readString();
            }

            /**
             * 画像を返します.
             * @return 画像
             */
            public String getImage() {
                return mImage;
            }

            /**
             * Writes only the image string.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mImage);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<DcardGold> CREATOR = new Parcelable.Creator<DcardGold>() {
                @Override
                public DcardGold createFromParcel(Parcel in) {
                    return new DcardGold(in);
                }

                @Override
                public DcardGold[] newArray(int size) {
                    return new DcardGold[size];
                }
            };
        }

        /**
         * dカードパック連携について
         */
        public static class DCard extends FeeCommonField {

            /**
             * All fields come from FeeCommonField: the common fields read by
             * ScreenConstructionCommonField, then the app link and the store link. DCard inherits
             * writeToParcel, so both directions match without code here.
             */
            public DCard(Parcel in) {
                super(in);
            }

            /**
             * Creates a DCard rather than a bare base-class object, so the restored object keeps
             * its concrete type when Fee reads mDCard.
             */
            public static final Parcelable.Creator<DCard> CREATOR = new Parcelable.Creator<DCard>() {
                @Override
                public DCard createFromParcel(Parcel in) {
                    return new DCard(in);
                }

                @Override
                public DCard[] newArray(int size) {
                    return new DCard[size];
                }
            };
        }

        /**
         * dカードmini連携について
         */
        public static class DCardMini extends FeeCommonField {

            /**
             * Same layout as DCard, fully handled by FeeCommonField, because this class adds no
             * fields.
             */
            public DCardMini(Parcel in) {
                super(in);
            }

            public static final Parcelable.Creator<DCardMini> CREATOR = new Parcelable.Creator<DCardMini>() {
                @Override
                public DCardMini createFromParcel(Parcel in) {
                    return new DCardMini(in);
                }

                @Override
                public DCardMini[] newArray(int size) {
                    return new DCardMini[size];
                }
            };
        }

        /**
         * オプション情報説明文について
         */
        public static class FeeNotes extends ScreenConstructionCommonField {

            /**
             * No fields of its own. The whole layout belongs to ScreenConstructionCommonField,
             * which both reads and writes it.
             */
            public FeeNotes(Parcel in) {
                super(in);
            }

            /**
             * Used by Fee's readParcelable for mFeeNotes, so the object comes back as a FeeNotes.
             */
            public static final Parcelable.Creator<FeeNotes> CREATOR = new Parcelable.Creator<FeeNotes>() {
                @Override
                public FeeNotes createFromParcel(Parcel in) {
                    return new FeeNotes(in);
                }

                @Override
                public FeeNotes[] newArray(int size) {
                    return new FeeNotes[size];
                }
            };
        }

        /**
         * よく使われるオプションサービスについて
         */
        public static class CommonlyUsedServices implements Parcelable {

            /**
             * タイトル
             */
            @SerializedName("title")
            public String mTitle;

            /**
             * よく使われるオプションサービス
             */
            @SerializedName("list")
            public ArrayList<List> mList;

            /**
             * Reads the title, then a typed list of the nested List class. Here List means that
             * nested class, not java.util.List, which this file does not import.
             */
            public CommonlyUsedServices(Parcel in) {
                mTitle = in.readString();
                // Items were written by writeTypedList without class names, so List.CREATOR must
                // be passed here. A null list written on the other side comes back null.
                mList = in.createTypedArrayList(List.CREATOR);
            }

            /**
             * よく使われるオプションサービスについて
             * (リスト形式)
             */
            public static class List extends FeeCommonField {
                /**
                 * 画像
                 */
                @SerializedName("image")
                public String mImage;

                /**
                 * The parent fields come first, followed by the image. So one list item's layout
                 * is the common fields, then app link, store link, and finally the image.
                 */
                public List(Parcel in) {
                    super(in);
                    mImage = in.readString();
                }

                /**
                 * 画像を返します.
                 * @return 画像
                 */
                public String getImage() {
                    return mImage;
                }

                /**
                 * super first, then the image, matching the constructor. Putting the image before
                 * super would shift every parent field on read.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                    dest.writeString(mImage);
                }

                /**
                 * Used by createTypedArrayList in CommonlyUsedServices to rebuild each item.
                 */
                public static final Parcelable.Creator<List> CREATOR = new Parcelable.Creator<List>() {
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

            /**
             * タイトルを返します.
             * @return タイトル
             */
            public String getTitle() {
                return mTitle;
            }

            /**
             * よく使われるオプションサービスを返します.
             * @return  よく使われるオプションサービス
             */
            public ArrayList<List> getList() {
                // Returns the stored list itself, not a copy, so edits by callers reach this
                // model.
                return mList;
            }

            /**
             * Title, then the typed list with its size prefix. This mirrors the two reads in the
             * constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mTitle);
                dest.writeTypedList(mList);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<CommonlyUsedServices> CREATOR = new Parcelable.Creator<CommonlyUsedServices>() {
                @Override
                public CommonlyUsedServices createFromParcel(Parcel in) {
                    return new CommonlyUsedServices(in);
                }

                @Override
                public CommonlyUsedServices[] newArray(int size) {
                    return new CommonlyUsedServices[size];
                }
            };
        }

        /**
         * 料金プラン変更について
         */
        public static class ChangeFeePlan extends FeeCommonField {

            /**
             * Layout fully inherited from FeeCommonField: common fields, then app link and store
             * link.
             */
            public ChangeFeePlan(Parcel in) {
                super(in);
            }

            public static final Parcelable.Creator<ChangeFeePlan> CREATOR = new Parcelable.Creator<ChangeFeePlan>() {
                @Override
                public ChangeFeePlan createFromParcel(Parcel in) {
                    return new ChangeFeePlan(in);
                }

                @Override
                public ChangeFeePlan[] newArray(int size) {
                    return new ChangeFeePlan[size];
                }
            };

        }

        /**
         * ドコモ回線契約変更について
         */
        public static class ChangeContractPlan extends FeeCommonField {

            /**
             * Layout fully inherited from FeeCommonField, like ChangeFeePlan.
             */
            public ChangeContractPlan(Parcel in) {
                super(in);
            }

            public static final Parcelable.Creator<ChangeContractPlan> CREATOR = new Parcelable.Creator<ChangeContractPlan>() {
                @Override
                public ChangeContractPlan createFromParcel(Parcel in) {
                    return new ChangeContractPlan(in);
                }

                @Override
                public ChangeContractPlan[] newArray(int size) {
                    return new ChangeContractPlan[size];
                }
            };
        }

        /**
         * パケット選択パック優遇適用チェックボックスについて
         */
        public static class ChangePacketPack implements Parcelable {

            /**
             * タイトル
             */
            @SerializedName("title")
            public String mTitle;

            /**
             * シェアパック
             */
            @SerializedName("share_pack")
            public ScreenConstructionPacketField mSharePack;

            /**
             * データパック
             */
            @SerializedName("data_pack")
            public ScreenConstructionPacketField mDataPack;

            /**
             * Reads the title, then two ScreenConstructionPacketField models: share pack, then
             * data pack. Because both have the same type, only their order tells them apart, so it
             * must match writeToParcel.
             */
            public ChangePacketPack(Parcel in) {
                mTitle = in.readString();
                mSharePack = in.readParcelable(Fee.class.getClassLoader());
                mDataPack = in.readParcelable(Fee.class.getClassLoader());
            }

            /**
             * タイトルを返します.
             * @return タイトル
             */
            public String getTitle() {
                return mTitle;
            }

            /**
             * シェアパックを返します.
             * @return シェアパック
             */
            public ScreenConstructionPacketField getSharePack() {
                return mSharePack;
            }

            /**
             * データパックを返します.
             * @return データパック
             */
            public ScreenConstructionPacketField getDataPack() {
                return mDataPack;
            }

            /**
             * Title, share pack, data pack, in the order the constructor reads them.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mTitle);
                dest.writeParcelable(mSharePack, flags);
                dest.writeParcelable(mDataPack, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<ChangePacketPack> CREATOR = new Parcelable.Creator<ChangePacketPack>() {
                @Override
                public ChangePacketPack createFromParcel(Parcel in) {
                    return new ChangePacketPack(in);
                }

                @Override
                public ChangePacketPack[] newArray(int size) {
                    return new ChangePacketPack[size];
                }
            };
        }

        /**
         * ボイスオプション変更について
         */
        public static class ChangeVoiceOption extends FeeCommonField {

            /**
             * Layout fully inherited from FeeCommonField.
             */
            public ChangeVoiceOption(Parcel in) {
                super(in);
            }

            public static final Parcelable.Creator<ChangeVoiceOption> CREATOR = new Parcelable.Creator<ChangeVoiceOption>() {
                @Override
                public ChangeVoiceOption createFromParcel(Parcel in) {
                    return new ChangeVoiceOption(in);
                }

                @Override
                public ChangeVoiceOption[] newArray(int size) {
                    return new ChangeVoiceOption[size];
                }
            };
        }

        /**
         * ドコモ料金シミュレータについて
         */
        public static class FeeSimulation implements Parcelable {

            /**
             * テキスト
             */
            @SerializedName("text")
            public String mText;

            /**
             * リンクテキスト
             */
            @SerializedName("linktext")
            public String mLinktext;

            /**
             * アプリリンク
             */
            @SerializedName("app_link")
            public String mAppLink;

            /**
             * リンク
             */
            @SerializedName("link")
            public String mLink;

            /**
             * ストアリンク
             */
            @SerializedName("store_link")
            public String mStoreLink;

            /**
             * ga_label
             */
            @SerializedName("ga_label")
            public String mGaLabel;

            /**
             * Reads six strings: text, link text, app link, link, store link, GA label. It has the
             * same count as DcardTextData, but the first two JSON keys differ, so the two models
             * are not interchangeable.
             */
            public FeeSimulation(Parcel in) {
                mText = in.readString();
                mLinktext = in.readString();
                mAppLink = in.readString();
                mLink = in.readString();
                mStoreLink = in.readString();
                mGaLabel = in.readString();
            }

            /**
             * テキストを返します.
             * @return テキスト
             */
            public String getText() {
                return mText;
            }

            /**
             * リンクテキストを返します.
             * @return リンクテキスト
             */
            public String getLinktext() {
                return mLinktext;
            }

            /**
             * アプリリンクを返します.
             * @return アプリリンク
             */
            public String getAppLink() {
                return mAppLink;
            }

            /**
             * リンクを返します.
             * @return リンク
             */
            public String getLink() {
                return mLink;
            }

            /**
             * ストアリンクを返します.
             * @return ストアリンク
             */
            public String getStoreLink() {
                return mStoreLink;
            }

            /**
             * ga_label
             */
            public String getGaLabel() {
                return mGaLabel;
            }

            /**
             * Writes the six strings in the constructor's order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mText);
                dest.writeString(mLinktext);
                dest.writeString(mAppLink);
                dest.writeString(mLink);
                dest.writeString(mStoreLink);
                dest.writeString(mGaLabel);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<FeeSimulation> CREATOR = new Parcelable.Creator<FeeSimulation>() {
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

        /**
         * 料金ガイダンスについて
         */
        public static class FeeGuide extends ScreenConstructionCommonField {

            /**
             * Layout belongs entirely to ScreenConstructionCommonField, with no fields added.
             */
            public FeeGuide(Parcel in) {
                super(in);
            }

            public static final Parcelable.Creator<FeeGuide> CREATOR = new Parcelable.Creator<FeeGuide>() {
                @Override
                public FeeGuide createFromParcel(Parcel in) {
                    return new FeeGuide(in);
                }

                @Override
                public FeeGuide[] newArray(int size) {
                    return new FeeGuide[size];
                }
            };
        }

        /**
         * 決済サービス・オプション申込の注意事項について
         */
        public static class SettlementServiceEbilling extends ScreenConstructionCommonField {

            /**
             * Layout belongs entirely to ScreenConstructionCommonField, with no fields added.
             */
            public SettlementServiceEbilling(Parcel in) {
                super(in);
            }

            public static final Parcelable.Creator<SettlementServiceEbilling> CREATOR = new Parcelable.Creator<SettlementServiceEbilling>() {
                @Override
                public SettlementServiceEbilling createFromParcel(Parcel in) {
                    return new SettlementServiceEbilling(in);
                }

                @Override
                public SettlementServiceEbilling[] newArray(int size) {
                    return new SettlementServiceEbilling[size];
                }
            };
        }

        /**
         * 割引関連の連携ボタンについて
         */
        public static class ZuttoDocomoDiscountPlus implements Parcelable {

            /**
             * リンク
             */
            @SerializedName("link")
            public String Link;
            /**
             * リンクテキスト
             */
            @SerializedName("linktext")
            public String mLinkText;

            /**
             * ga_label
             */
            @SerializedName("ga_label")
            public String mGaLabel;

            /**
             * Reads the three strings Link, link text and GA label. This one model backs four Fee
             * fields with different JSON keys, so each instance's meaning comes from the field
             * that holds it.
             */
            public ZuttoDocomoDiscountPlus(Parcel in) {
                Link = in.readString();
                mLinkText = in.readString();
                mGaLabel = in.readString();
            }

            /**
             * リンクを返します.
             * @return リンク
             */
            public String getLink() {
                // Returns the field Link, filled from the JSON key link.
                return Link;
            }

            /**
             * リンクテキストを返します.
             * @return リンクテキスト
             */
            public String getLinkText() {
                return mLinkText;
            }

            /**
             * ga_label
             */
            public String getGaLabel() {
                return mGaLabel;
            }

            /**
             * Writes the same three strings in the constructor's order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(Link);
                dest.writeString(mLinkText);
                dest.writeString(mGaLabel);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used four times in Fee's constructor, once for each field of this type.
             */
            public static final Parcelable.Creator<ZuttoDocomoDiscountPlus> CREATOR = new Parcelable.Creator<ZuttoDocomoDiscountPlus>() {
                @Override
                public ZuttoDocomoDiscountPlus createFromParcel(Parcel in) {
                    return new ZuttoDocomoDiscountPlus(in);
                }

                @Override
                public ZuttoDocomoDiscountPlus[] newArray(int size) {
                    return new ZuttoDocomoDiscountPlus[size];
                }
            };
        }
    }

    /**
     * アプリリンクとストアリンクを持つ連携項目の共通フィールド
     */
    public abstract static class FeeCommonField extends ScreenConstructionCommonField {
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
         * Shared reader for the link-carrying models: parent fields first, then app link and store
         * link. A subclass that adds fields has to call super(in) first and read its own
         * afterwards, as CommonlyUsedServices.List does.
         */
        public FeeCommonField(Parcel in) {
            super(in);
            mAppLink = in.readString();
            mStoreLink = in.readString();
        }

        /**
         * アプリリンクを返します.
         * @return アプリリンク
         */
        public String getAppLink() {
            return mAppLink;
        }

        /**
         * ストアリンクを返します.
         * @return ストアリンク
         */
        public String getStoreLink() {
            return mStoreLink;
        }

        /**
         * Subclasses without their own writeToParcel use this directly. Those that override it
         * must call it first, so the bytes line up with this constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(mAppLink);
            dest.writeString(mStoreLink);
        }
    }

    /**
     * Reads the single Fee model that writeToParcel writes. A null Fee comes back as null.
     */
    public ScreenConstructionFee(Parcel in) {
        mFee = in.readParcelable(Fee.class.getClassLoader());
    }

    /**
     * Jsonからオブジェクト化
     * @param fee 文字列
     * @return オブジェクト
     */
    public static ScreenConstructionFee fromJson(String fee) {
        // TextUtils.isEmpty is true for both null and "", so either returns null without calling
        // the parser. Any other string, even " ", goes on to JsonUtils.parse.
        if (TextUtils.isEmpty(fee)) {
            return null;
        }
        // JsonUtils.parse is given the target class, and its result is cast back to
        // ScreenConstructionFee before being returned.
        return (ScreenConstructionFee)JsonUtils.parse(fee, ScreenConstructionFee.class);
    }

    /**
     * 各サービス連携リンクおよびボタン表示項目を返します.
     * @return 各サービス連携リンクおよびボタン表示項目
     */
    public Fee getFee() {
        return mFee;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the Fee subtree, with its class name, for the readParcelable call in the
        // constructor.
        dest.writeParcelable(mFee, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets any Parcel reader rebuild the root, which in turn rebuilds the whole Fee tree through
     * the nested CREATORs.
     */
    public static final Parcelable.Creator<ScreenConstructionFee> CREATOR = new Parcelable.Creator<ScreenConstructionFee>() {
        @Override
        public ScreenConstructionFee createFromParcel(Parcel in) {
            return new ScreenConstructionFee(in);
        }

        @Override
        public ScreenConstructionFee[] newArray(int size) {
            return new ScreenConstructionFee[size];
        }
    };
}
