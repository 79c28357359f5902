/*
 * Turns the d-point screen configuration JSON into a tree of model objects, and lets that tree
 * pass between Android components through a Parcel. fromJson is the entry point. It returns null
 * for null or empty input; otherwise it hands the text to InterpolationUtils.fromJson, and the
 * @SerializedName keys name the JSON members that fill each field. The root object holds one
 * DPoint, which in turn holds nested section objects, display-flag strings and destination URLs.
 * The is...Display methods turn those flag strings into booleans by comparing them with DISPLAY.
 * For parceling, each Parcel constructor reads values in the same sequence its writeToParcel
 * writes them, and classes built on a shared base handle the base's part first, so changing the
 * sequence on one side only shifts every later value into the wrong field.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.util.misc.InterpolationUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * d ポイン ト 画 面 構 成 情報   メインクラス
 */
public class ScreenConstructionDPoint implements Parcelable {
    /**
     * d ポイント 情報
     */
    @SerializedName("dpoint")
    public DPoint mDPoint;
    // フラグ
    public static final String DISPLAY = "1";

    /**
     * Parcelable機構用
     */
    public static final Parcelable.Creator<ScreenConstructionDPoint> CREATOR =
            new Parcelable.Creator<ScreenConstructionDPoint>() {
                // The framework calls this when a parcel holds a ScreenConstructionDPoint, for
                // example through readParcelable. It passes the parcel straight to the
                // constructor, which reads back exactly what writeToParcel wrote.
                @Override
                public ScreenConstructionDPoint createFromParcel(Parcel parcel) {
                    return new ScreenConstructionDPoint(parcel);
                }

                @Override
                public ScreenConstructionDPoint[] newArray(int size) {
                    // Returns an array of the requested length whose slots all start as null,
                    // which is how Java creates object arrays; the framework fills the slots
                    // afterwards.
                    return new ScreenConstructionDPoint[size];
                }
            };

    /**
     * コンストラクタ
     */
    public ScreenConstructionDPoint(Parcel parcel) {
        // Reads the only value the root object writes, its DPoint. The DPoint class loader lets
        // the framework resolve the class name stored in the parcel. A DPoint written as null
        // comes back as null, so mDPoint can be null after unparceling as well as after parsing.
        mDPoint = parcel.readParcelable(DPoint.class.getClassLoader());
    }

    /**
     * JsonデータからScreenConstructionDPointオブジェクトを生成する
     * 空文字列またはnullの場合はnullを返す
     */
    public static ScreenConstructionDPoint fromJson(String json) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so both return null
        // without any parsing, and callers must check for null. A string of only spaces is not
        // empty and still goes to the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Delegates parsing to the shared utility with this class as the target type. The JSON
        // member "dpoint" fills mDPoint, and the members inside it fill DPoint's fields by their
        // @SerializedName keys, for example "total_change" into mTotalChange.
        return InterpolationUtils.fromJson(json, ScreenConstructionDPoint.class);
    }

    /**
     * 合計変動クラス
     * ScreenConstructionDPointクラスのネスト
     * 共通鍵（合計変動）
     */
    public static class TotalChange implements Parcelable {
        /**
         * 合計変動  タイトル
         */
        @SerializedName("title")
        public String mTitle;
        /**
         * 合計変動  ヘルプ
         */
        @SerializedName("help")
        public ScreenConstructionToolTipData mScreenConstructionToolTipData;

        /**
         * Parcelable機構用
         */
        public static final Parcelable.Creator<TotalChange> CREATOR =
                new Parcelable.Creator<TotalChange>() {
                    @Override
                    public TotalChange createFromParcel(Parcel parcel) {
                        // Rebuilds a TotalChange from a parcel by calling the Parcel constructor,
                        // which reads the same two values writeToParcel writes.
                        return new TotalChange(parcel);
                    }

                    @Override
                    public TotalChange[] newArray(int size) {
                        return new TotalChange[size];
                    }
                };

        /**
         * コンストラクタ
         */
        public TotalChange(Parcel parcel) {
            // The title string comes first because writeToParcel writes it first; swapping these
            // two reads would make readString consume the marker of the nested object.
            mTitle = parcel.readString();
            // Help data is read as a nested Parcelable with its own CREATOR, resolved through its
            // class loader. A help object written as null is read back as null.
            mScreenConstructionToolTipData = parcel.readParcelable(ScreenConstructionToolTipData.class.getClassLoader());
        }

        /**
         * ref : {@link String}
         */
        public String getTitle() {
            // Returns the field as it stands, with no default substituted, so a title missing
            // after parsing or unparceling reaches the caller as null.
            return mTitle;
        }

        /**
         * ref : {@link ScreenConstructionToolTipData}
         */
        public ScreenConstructionToolTipData getHelp() {
            return mScreenConstructionToolTipData;
        }

        @Override
        public int describeContents() {
            // Zero means the flattened form holds no file descriptors, which is true here because
            // only strings and nested Parcelables are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is title, then help, and the Parcel constructor depends on exactly this
            // order.
            dest.writeString(mTitle);
            // Passing flags on gives the nested help object the same write flags this object
            // received.
            dest.writeParcelable(mScreenConstructionToolTipData, flags);
        }
    }

    /**
     * Adds no fields or parcel code of its own, so its parcel form is entirely whatever
     * ScreenConstructionCommonTitleButton writes and reads. It exists so that DPoint's
     * "point_history" member and its own CREATOR produce this specific type.
     */
    public static class PointHistory extends ScreenConstructionCommonTitleButton {
        /**
         * コンストラクタ
         *
         * @param parcel
         */
        public PointHistory(Parcel parcel) {
            // Everything is read by the parent constructor; any field added here would also need a
            // matching writeToParcel override that calls super first.
            super(parcel);
        }

        /**
         * Parcelable機構用
         */
        public static final Parcelable.Creator<PointHistory> CREATOR =
                new Parcelable.Creator<PointHistory>() {
                    @Override
                    public PointHistory createFromParcel(Parcel parcel) {
                        // This CREATOR, rather than the parent's, must exist so that
                        // readParcelable rebuilds a PointHistory and not a bare parent instance.
                        return new PointHistory(parcel);
                    }

                    @Override
                    public PointHistory[] newArray(int size) {
                        return new PointHistory[size];
                    }
                };
    }

    /**
     * dポイント 情報  d ポイン ト 画 面 構 成 情報 クラス
     * ScreenConstructionDPointクラスのネスト
     */
    public static class DPoint implements Parcelable {
        /**
         * 共通テキストリンク（dPointクラブ）  共通鍵（dPointクラブ）
         */
        @SerializedName("dpointclub")
        public DPointClub mDPointClub;
        /**
         * dポイントくじ  共通鍵（最後のチャンスで凄い得コール）
         */
        @SerializedName("enq")
        public Enq mEnq;
        /**
         * わくわくDクーポン  共通鍵（すべての d クーポン）
         */
        @SerializedName("coupon")
        public Coupon mCoupon;
        /**
         * dポイントの使い方  共通鍵（dポイントの使い方）
         */
        @SerializedName("use")
        public Use mUse;
        /**
         * dポイントの貯め方  共通鍵（dポイントの貯め方）
         */
        @SerializedName("accumulate")
        public Accumulate mAccumulate;

        /**
         * ポイント詳細情報  共通鍵（ポイント詳細情報）
         */
        @SerializedName("point_details")
        public PointDetails mPointDetails;

        /**
         * ステージ詳細情報  共通鍵（ステージ詳細情報）
         */
        @SerializedName("stage_details")
        public StageDetails mStageDetails;

        /**
         * d マーケット一覧  共通鍵（d マーケット一覧）
         */
        @SerializedName("more_dmarket")
        public MoreDmarket mMoreDmarket;
        /**
         * dポイントクーポン一覧  共通鍵 （もっと見るモーダルクーポンコード一覧）
         */
        @SerializedName("more_coupons")
        public MoreCoupons mMoreCoupons;
        /**
         * キャンペーン一覧  共通鍵 （＋モーダルキャンペーン一覧）
         */
        @SerializedName("more_campaign")
        public MoreCampaign mMoreCampaign;
        /**
         * インアップラッシュグループ  共通鍵（インアップラッシュグループ）
         */
        @SerializedName("inapp_push")
        public InappPush mInappPush;
        /**
         * 合計変動  共通鍵（合計変動）
         */
        @SerializedName("total_change")
        public TotalChange mTotalChange;
        /**
         * アニメーション辞書画像  アニメーション辞書画像 共通鍵
         */
        @SerializedName("animation_image")
        public AnimationDicModel mAnimationDicModel;
        /**
         * ステージ特典クーポン Fix表示フラグ
         */
        @SerializedName("stage_coupon_display")
        public String mStageCouponDisplay;

        /**
         * ステージ期間情報メッセージFix表示フラグ
         */
        @SerializedName("stage_message_display")
        public String mStageMessageDisplay;

        /**
         * 次回ステージ情報Fix表示フラグ
         */
        @SerializedName("next_stage_display")
        public String mNextStageDisplay;

        /**
         * れたステージに関するレコメンドリンクFix表示フラグ
         */
        @SerializedName("stage_recommend_display")
        public String mStageRecommendDisplay;

        /**
         * 確定済ステージ時のdポイントクーポンFix表示フラグ
         */
        @SerializedName("point_coupon_display")
        public String mPointCouponDisplay;

        /**
         * 紹介バナーレコメント バナーレコメント画像CID（ステージ獲得時、保有ポイント表示時）
         */
        @SerializedName("image_cid")
        public String mImageCid;

        /**
         * 紹介バナーレコメント コンテンツID（ステージ獲得時、保有ポイント表示時）
         */
        @SerializedName("banner_recommend_content_id")
        public String mBannerRecommendContentId;

        /**
         * 紹介バナーレコメント conversion_name（ステージ獲得時、保有ポイント表示時）
         */
        @SerializedName("banner_recommend_target_id")
        public String mBannerRecommendTargetId;

        /**
         * 紹介バナーレコメント コンテンツID（保有ポイント表示時）
         */
        @SerializedName("text_recommend_content_id")
        public String mTextRecommendContentId;

        /**
         * 紹介バナーレコメント conversion_name（保有ポイント表示時）
         */
        @SerializedName("text_recommend_target_id")
        public String mTextRecommendTargetId;

        /**
         * ステージクーポン一覧画面  画面遷移先URL Last-Modifiedがくれたステージクーポン一覧
         */
        @SerializedName("last_modified_url")
        public String mLastModifiedUrl;

        /**
         * ステージクーポン一覧画面 キャンペーン情報一覧画面遷移先URL
         */
        @SerializedName("campaign_url")
        public String mCampaignUrl;

        /**
         * ステージクーポン一覧画面 スペシャルカテゴリー特別クーポン一覧画面遷移 先URL
         */
        @SerializedName("pickup_specialcoupon_url")
        public String mPickupSpecialcouponUrl;

        /**
         * ステージクーポン一覧画面 プレミアムクーポン一覧画面遷移先URL
         */
        @SerializedName("pickup_premiumcoupon_url")
        public String mPickupPremiumcouponUrl;

        /**
         * ステージクーポン一覧画面 dマーケットチケット一覧画面遷移先URL
         */
        @SerializedName("mydcm_coupon_store_url")
        public String mMydcmCouponStoreUrl;

        /**
         * ステージクーポン一覧画面 サブタップ※ステージ特典クーポンStore
         */
        @SerializedName("platinum_coupon_tap_url")
        public String mPlatinumCouponTapUrl;

        /**
         * ステージクーポン一覧画面 サブタップ※限定クーポンStore
         */
        @SerializedName("special_coupon_tap_url")
        public String mSpecialCouponTapUrl;

        /**
         * キャンペーン情報一覧画面遷移先URL 表示フラグ
         */
        @SerializedName("campaign_display")
        public String mCampaignDisplay;

        /**
         * ステージクーポン一覧画面 限定クーポンなし表示部
         */
        @SerializedName("no_data_specialcoupon")
        public NoDataSpecialCoupon mNoDataSpecialCoupon;

        /**
         * ステージクーポン一覧画面 ステージ特典クーポンなし表示部
         */
        @SerializedName("no_data_platinumcoupon")
        public NoDataPlatinumCoupon mNoDataPlatinumCoupon;

        /**
         * ポイント履歴一覧ボタン
         */
        @SerializedName("point_history")
        public PointHistory mHistoryButton;

        /**
         * Parcelable機構用
         */
        public static final Parcelable.Creator<DPoint> CREATOR =
                new Parcelable.Creator<DPoint>() {
                    @Override
                    public DPoint createFromParcel(Parcel parcel) {
                        // Called when a DPoint is read back, for instance from the root object's
                        // constructor through readParcelable.
                        return new DPoint(parcel);
                    }

                    @Override
                    public DPoint[] newArray(int size) {
                        return new DPoint[size];
                    }
                };

        /**
         * ref : {@link AnimationDicModel}
         */
        public AnimationDicModel getAnimationDicModel() {
            // This and the getters below return their fields directly, with no copy and no
            // default, so every value may be null if the JSON or parcel did not supply it.
            return mAnimationDicModel;
        }

        /**
         * ref : {@link TotalChange}
         */
        public TotalChange getTotalChange() {
            return mTotalChange;
        }

        /**
         * ref : {@link InappPush}
         */
        public InappPush getInappPush() {
            return mInappPush;
        }

        /**
         * ref : {@link MoreCampaign}
         */
        public MoreCampaign getMoreCampaign() {
            return mMoreCampaign;
        }

        /**
         * ref : {@link MoreCoupons}
         */
        public MoreCoupons getMoreCoupons() {
            return mMoreCoupons;
        }

        /**
         * ref : {@link MoreDmarket}
         */
        public MoreDmarket getMoreDmarket() {
            return mMoreDmarket;
        }

        /**
         * ref : {@link PointDetails}
         */
        public PointDetails getPointDetails() {
            return mPointDetails;
        }

        /**
         * ref : {@link StageDetails}
         */
        public StageDetails getStageDetails() {
            return mStageDetails;
        }

        /**
         * ref : {@link Accumulate}
         */
        public Accumulate getAccumulate() {
            return mAccumulate;
        }

        /**
         * ref : {@link Use}
         */
        public Use getUse() {
            return mUse;
        }

        /**
         * ref : {@link Coupon}
         */
        public Coupon getCoupon() {
            return mCoupon;
        }

        /**
         * ref : {@link Enq}
         */
        public Enq getEnq() {
            return mEnq;
        }

        /**
         * ref : {@link DPointClub}
         */
        public DPointClub getDPointClub() {
            return mDPointClub;
        }

        /**
         * ref : {@link CommonlyUsedServices}
         */
        public CommonlyUsedServices getCommonlyUsedServices() {
            // The field behind this getter is declared further down, after the flag methods. Where
            // a field is declared has no effect on parceling; only the sequence inside the
            // constructor and writeToParcel matters.
            return mCommonlyUsedServices;
        }

        /**
         * ref : {@link MoreStageCoupons}
         */
        public MoreStageCoupons getMoreStageCoupons() {
            return mMoreStageCoupons;
        }

        /**
         * ref : {@link ZuttoDocomoDiscountPlus}
         */
        public ZuttoDocomoDiscountPlus getZuttoDocomoDiscountPlus() {
            return mZuttoDocomoDiscountPlus;
        }

        /**
         * ref : {@link String}
         */
        public String getImageCid() {
            return mImageCid;
        }

        /**
         * ref : {@link String}
         */
        public String getBannerRecommendContentId() {
            return mBannerRecommendContentId;
        }

        /**
         * ref : {@link String}
         */
        public String getBannerRecommendTargetId() {
            return mBannerRecommendTargetId;
        }

        /**
         * ref : {@link String}
         */
        public String getTextRecommendContentId() {
            return mTextRecommendContentId;
        }

        /**
         * ref : {@link String}
         */
        public String getTextRecommendTargetId() {
            return mTextRecommendTargetId;
        }

        /**
         * ref : {@link String}
         */
        public String getLastModifiedUrl() {
            return mLastModifiedUrl;
        }

        /**
         * ref : {@link String}
         */
        public String getCampaignUrl() {
            return mCampaignUrl;
        }

        /**
         * ref : {@link String}
         */
        public String getPickupSpecialcouponUrl() {
            return mPickupSpecialcouponUrl;
        }

        /**
         * ref : {@link String}
         */
        public String getPickupPremiumcouponUrl() {
            return mPickupPremiumcouponUrl;
        }

        /**
         * ref : {@link String}
         */
        public String getMydcmCouponStoreUrl() {
            return mMydcmCouponStoreUrl;
        }

        /**
         * ref : {@link String}
         */
        public String getPlatinumCouponTapUrl() {
            return mPlatinumCouponTapUrl;
        }

        /**
         * ref : {@link String}
         */
        public String getSpecialCouponTapUrl() {
            return mSpecialCouponTapUrl;
        }

        /**
         * ref : {@link NoDataSpecialCoupon}
         */
        public NoDataSpecialCoupon getNoDataSpecialCoupon() {
            return mNoDataSpecialCoupon;
        }

        /**
         * ref : {@link NoDataPlatinumCoupon}
         */
        public NoDataPlatinumCoupon getNoDataPlatinumCoupon() {
            return mNoDataPlatinumCoupon;
        }

        /**
         * ref : {@link PointHistory}
         */
        public PointHistory getHistoryButton() {
            return mHistoryButton;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * レコメンドを表示するかどうか
         * true  :　表示
         * false : 非表示
         */
        public boolean isStageRecommendDisplay() {
            // Comparing from the constant side makes this null-safe: a null mStageRecommendDisplay
            // gives false instead of throwing. Only the exact string "1" gives true, so "0",
            // "true" or " 1" all give false.
            if (DISPLAY.equals(mStageRecommendDisplay)) {
                return true;
            }
            return false;
        }

        /**
         * ポイントクーポンを表示するかどうか
         * true  :　表示
         * false : 非表示
         */
        public boolean isPointCouponDisplay() {
            // Same rule for the point-coupon flag: "1" from "point_coupon_display" gives true,
            // while a missing key, null or any other text gives false.
            if (DISPLAY.equals(mPointCouponDisplay)) {
                return true;
            }
            return false;
        }


        /**
         * キャンペーンを表示するかどうか
         * true  :　表示
         * false : 非表示
         */
        public boolean isCampainDisplay() {
            // Reads the "campaign_display" flag. Only a value of exactly "1" shows the campaign
            // link; for example "01" gives false.
            if (DISPLAY.equals(mCampaignDisplay)) {
                return true;
            }
            return false;
        }

        /**
         * ステージ情報メッセージを表示するかどうか
         * true  :　表示
         * false : 非表示
         */
        public boolean isStageMessageDisplay() {
            // The stage message is shown only when "stage_message_display" is exactly "1", and
            // null falls through to false.
            if (DISPLAY.equals(mStageMessageDisplay)) {
                return true;
            }
            return false;
        }

        /**
         * ステージクーポンをを表示するかどうか
         * true  :　表示
         * false : 非表示
         */
        public boolean isStageCouponDisplay() {
            // The stage coupon area is shown only when "stage_coupon_display" is exactly "1". The
            // flag stays a String, so numeric-looking values like "2" still give false.
            if (DISPLAY.equals(mStageCouponDisplay)) {
                return true;
            }
            return false;
        }

        /**
         * 次回ステージを表示するかどうか
         * true  :　表示
         * false : 非表示
         */
        public boolean isNextStageDisplay() {
            // The next-stage area uses the same exact match against DISPLAY on
            // "next_stage_display"; null gives false.
            if (DISPLAY.equals(mNextStageDisplay)) {
                return true;
            }
            return false;
        }

        /**
         * 共通テキストリンク（もっと見るモーダル）   共通鍵（もっと見るモーダル）
         */
        @SerializedName("more_stage_coupons")
        public MoreStageCoupons mMoreStageCoupons;
        /**
         * 共通テキストリンク（日常利用  お得なサービス一覧）   共通鍵（日常利用お得なサービス一覧）
         */
        @SerializedName("commonly_used_services")
        public CommonlyUsedServices mCommonlyUsedServices;
        /**
         * ずっとドコモ割プラス   共通鍵（ずっとドコモ割プラス）
         */
        @SerializedName("zutto_docomo_discount_plus")
        public ZuttoDocomoDiscountPlus mZuttoDocomoDiscountPlus;

        /**
         * Reads every field in the sequence writeToParcel writes them, which differs from the
         * order the fields are declared in. If a value is added to or removed from only one of the
         * two methods, each later read picks up a neighbour's data; an extra string written after
         * mImageCid, for example, would land in mTextRecommendContentId.
         */
        public DPoint(Parcel parcel) {
            // The first three reads are plain strings; readString returns null where null was
            // written, so absent IDs survive the round trip as null.
            mImageCid = parcel.readString();
            mTextRecommendContentId = parcel.readString();
            mTextRecommendTargetId = parcel.readString();
            // From here the nested sections are read with readParcelable. Each call uses the
            // declared type's class loader, and the class name stored by writeParcelable chooses
            // which CREATOR runs.
            mTotalChange = parcel.readParcelable(TotalChange.class.getClassLoader());
            mInappPush = parcel.readParcelable(InappPush.class.getClassLoader());
            mPointDetails = parcel.readParcelable(PointDetails.class.getClassLoader());
            mStageDetails = parcel.readParcelable(StageDetails.class.getClassLoader());
            mAccumulate = parcel.readParcelable(Accumulate.class.getClassLoader());
            mUse = parcel.readParcelable(Use.class.getClassLoader());
            mCoupon = parcel.readParcelable(Coupon.class.getClassLoader());
            mEnq = parcel.readParcelable(Enq.class.getClassLoader());
            mDPointClub = parcel.readParcelable(DPointClub.class.getClassLoader());
            mMoreCoupons = parcel.readParcelable(MoreCoupons.class.getClassLoader());
            mMoreDmarket = parcel.readParcelable(MoreDmarket.class.getClassLoader());
            mCommonlyUsedServices = parcel.readParcelable(CommonlyUsedServices.class.getClassLoader());
            mMoreCampaign = parcel.readParcelable(MoreCampaign.class.getClassLoader());

            // The discount-plus section and the stage-coupon link follow the campaign section,
            // matching their position in writeToParcel.
            mZuttoDocomoDiscountPlus = parcel.readParcelable(ZuttoDocomoDiscountPlus.class.getClassLoader());
            mMoreStageCoupons = parcel.readParcelable(MoreStageCoupons.class.getClassLoader());
            // The five display-flag strings come next, in the same sequence as the writes, so the
            // is...Display methods see the values they had before parceling.
            mStageCouponDisplay = parcel.readString();
            mStageMessageDisplay = parcel.readString();
            mNextStageDisplay = parcel.readString();
            mStageRecommendDisplay = parcel.readString();
            mPointCouponDisplay = parcel.readString();
            mBannerRecommendContentId = parcel.readString();
            mBannerRecommendTargetId = parcel.readString();
            mLastModifiedUrl = parcel.readString();
            mCampaignUrl = parcel.readString();
            mPickupSpecialcouponUrl = parcel.readString();
            mPickupPremiumcouponUrl = parcel.readString();
            mMydcmCouponStoreUrl = parcel.readString();
            mPlatinumCouponTapUrl = parcel.readString();
            mSpecialCouponTapUrl = parcel.readString();
            mCampaignDisplay = parcel.readString();
            // The two empty-state sections, the history button and the animation images close the
            // sequence; they are the last four values writeToParcel writes.
            mNoDataSpecialCoupon = parcel.readParcelable(NoDataSpecialCoupon.class.getClassLoader());
            mNoDataPlatinumCoupon = parcel.readParcelable(NoDataPlatinumCoupon.class.getClassLoader());
            mHistoryButton = parcel.readParcelable(PointHistory.class.getClassLoader());
            // The last read must match the last write; reading anything after it would run past
            // what this object wrote and into whatever follows in the parcel.
            mAnimationDicModel = parcel.readParcelable(AnimationDicModel.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write sequence mirrors the constructor step by step: three recommendation
            // strings, the nested sections, the flags and URLs, then the remaining nested objects.
            dest.writeString(mImageCid);
            dest.writeString(mTextRecommendContentId);
            dest.writeString(mTextRecommendTargetId);
            // writeParcelable records the concrete class name before the object's own data, which
            // is how readParcelable later picks the matching CREATOR. A null field is written as a
            // null marker.
            dest.writeParcelable(mTotalChange, flags);
            dest.writeParcelable(mInappPush, flags);
            dest.writeParcelable(mPointDetails, flags);
            dest.writeParcelable(mStageDetails, flags);
            dest.writeParcelable(mAccumulate, flags);
            dest.writeParcelable(mUse, flags);
            dest.writeParcelable(mCoupon, flags);
            dest.writeParcelable(mEnq, flags);
            dest.writeParcelable(mDPointClub, flags);
            dest.writeParcelable(mMoreCoupons, flags);
            dest.writeParcelable(mMoreDmarket, flags);
            dest.writeParcelable(mCommonlyUsedServices, flags);
            dest.writeParcelable(mMoreCampaign, flags);
            dest.writeParcelable(mZuttoDocomoDiscountPlus, flags);
            dest.writeParcelable(mMoreStageCoupons, flags);
            // The flag strings are written as raw text, not as booleans, so values other than "1"
            // are kept exactly as they were.
            dest.writeString(mStageCouponDisplay);
            dest.writeString(mStageMessageDisplay);
            dest.writeString(mNextStageDisplay);
            dest.writeString(mStageRecommendDisplay);
            dest.writeString(mPointCouponDisplay);
            dest.writeString(mBannerRecommendContentId);
            dest.writeString(mBannerRecommendTargetId);
            dest.writeString(mLastModifiedUrl);
            dest.writeString(mCampaignUrl);
            dest.writeString(mPickupSpecialcouponUrl);
            dest.writeString(mPickupPremiumcouponUrl);
            dest.writeString(mMydcmCouponStoreUrl);
            dest.writeString(mPlatinumCouponTapUrl);
            dest.writeString(mSpecialCouponTapUrl);
            dest.writeString(mCampaignDisplay);
            // The empty-state objects are written in the order special, then platinum, which the
            // constructor must follow.
            dest.writeParcelable(mNoDataSpecialCoupon, flags);
            dest.writeParcelable(mNoDataPlatinumCoupon, flags);
            dest.writeParcelable(mHistoryButton, flags);
            // The animation images are the final value written, mirroring the final read in the
            // constructor.
            dest.writeParcelable(mAnimationDicModel, flags);
        }

        /**
         * アニメーション辞書画像
         * ScreenConstructionDPoint.DPointクラスのネスト
         * 共通鍵（アニメーション辞書画像）
         */
        public static class AnimationDicModel extends AnimationImageModel {
            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public AnimationDicModel(Parcel parcel) {
                // All data comes from the parent constructor; this class only gives the parcel its
                // own concrete type.
                super(parcel);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Delegates entirely to the parent, so the written form matches what the
                // constructor reads through super.
                super.writeToParcel(dest, flags);
            }

            /**
             * Parcelable機構用
             */
            public static final Parcelable.Creator<AnimationDicModel> CREATOR =
                    new Parcelable.Creator<AnimationDicModel>() {
                        @Override
                        public AnimationDicModel createFromParcel(Parcel parcel) {
                            // This CREATOR makes readParcelable return an AnimationDicModel, the
                            // type DPoint declares for its "animation_image" member.
                            return new AnimationDicModel(parcel);
                        }

                        @Override
                        public AnimationDicModel[] newArray(int size) {
                            return new AnimationDicModel[size];
                        }
                    };
        }

        /**
         * +モーダルキャンペーン一覧クラス
         * ScreenConstructionDPoint.DPointクラスのネスト
         * 共通鍵 （+モーダルキャンペーン一覧）
         */
        public static class MoreCampaign extends DPointCommonField {
            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public MoreCampaign(Parcel parcel) {
                // Reads only what DPointCommonField reads; with no own fields it relies on the
                // inherited writeToParcel, which writes the same values.
                super(parcel);
            }
            /**
             * Parcelable機構用
             */
            public static final Creator<MoreCampaign> CREATOR = new Creator<MoreCampaign>() {
                @Override
                public MoreCampaign createFromParcel(Parcel parcel) {
                    return new MoreCampaign(parcel);
                }

                @Override
                public MoreCampaign[] newArray(int size) {
                    return new MoreCampaign[size];
                }
            };
        }

        /**
         * dマーケット一覧クラス
         * ScreenConstructionDPoint.DPointクラスのネスト
         * 共通鍵（dマーケット一覧）
         */
        public static class MoreDmarket extends DPointCommonField {
            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public MoreDmarket(Parcel parcel) {
                // Same shape as MoreCampaign: the base part only, read and written by
                // DPointCommonField.
                super(parcel);
            }
            /**
             * Parcelable機構用
             */
            public static final Creator<MoreDmarket> CREATOR = new Creator<MoreDmarket>() {
                @Override
                public MoreDmarket createFromParcel(Parcel parcel) {
                    return new MoreDmarket(parcel);
                }

                @Override
                public MoreDmarket[] newArray(int size) {
                    return new MoreDmarket[size];
                }
            };
        }

        /**
         * dポイントクーポン一覧クラス
         * ScreenConstructionDPoint.DPointクラスのネスト
         * 共通鍵 （もっと見るモーダルクーポンコード一覧）
         */
        public static class MoreCoupons extends DPointCommonField {
            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public MoreCoupons(Parcel parcel) {
                // Holds only the common base fields; its own CREATOR lets "more_coupons" come back
                // as this type after parceling.
                super(parcel);
            }
            /**
             * Parcelable機構用
             */
            public static final Creator<MoreCoupons> CREATOR = new Creator<MoreCoupons>() {
                @Override
                public MoreCoupons createFromParcel(Parcel parcel) {
                    return new MoreCoupons(parcel);
                }

                @Override
                public MoreCoupons[] newArray(int size) {
                    return new MoreCoupons[size];
                }
            };
        }

        /**
         * dポイントクラブクラス
         * ScreenConstructionDPoint.DPointクラスのネスト
         * 共通鍵（dポイントクラブ）
         */
        public static class DPointClub extends DPointCommonField {
            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public DPointClub(Parcel parcel) {
                // Parceled entirely through DPointCommonField, first the parent's fields, then the
                // app and store links.
                super(parcel);
            }
            /**
             * Parcelable機構用
             */
            public static final Creator<DPointClub> CREATOR = new Creator<DPointClub>() {
                @Override
                public DPointClub createFromParcel(Parcel parcel) {
                    return new DPointClub(parcel);
                }

                @Override
                public DPointClub[] newArray(int size) {
                    return new DPointClub[size];
                }
            };
        }

        /**
         * Text, link and image for the stage-coupon list area shown when there is no platinum
         * coupon. It shares its shape with NoDataSpecialCoupon but is a separate type with its own
         * CREATOR and parcel code.
         */
        public static class NoDataPlatinumCoupon implements Parcelable {
            /**
             * ステージクーポン一覧画面 ステージ特典クーポンなし表示部  テキスト
             */
            @SerializedName("text")
            public String mText;
            /**
             * ステージクーポン一覧画面 ステージ特典クーポンなし表示部  リンクURL
             */
            @SerializedName("link")
            public String mLink;
            /**
             * ステージクーポン一覧画面 ステージ特典クーポンなし表示部  画像
             */
            @SerializedName("image")
            public String mImage;

            /**
             * @param parcel 受け渡しオブジェクト
             */
            public NoDataPlatinumCoupon(Parcel parcel) {
                // The reads follow the write order: text, then link, then image.
                mText = parcel.readString();
                mLink = parcel.readString();
                mImage = parcel.readString();
            }

            /**
             * Parcelable機構用
             */
            public static final Parcelable.Creator<NoDataPlatinumCoupon> CREATOR =
                    new Parcelable.Creator<NoDataPlatinumCoupon>() {
                        @Override
                        public NoDataPlatinumCoupon createFromParcel(Parcel parcel) {
                            return new NoDataPlatinumCoupon(parcel);
                        }

                        @Override
                        public NoDataPlatinumCoupon[] newArray(int size) {
                            return new NoDataPlatinumCoupon[size];
                        }
                    };

            /**
             * ゲッター
             */
            public String getText() {
                return mText;
            }

            /**
             * ゲッター
             */
            public String getLink() {
                return mLink;
            }

            /**
             * ゲッター
             */
            public String getImage() {
                return mImage;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // Written in the order the constructor reads, with null strings kept as null.
                parcel.writeString(mText);
                parcel.writeString(mLink);
                parcel.writeString(mImage);
            }
        }

        /**
         * Text, link and image for the stage-coupon list area shown when there is no special
         * coupon, parceled the same way as NoDataPlatinumCoupon.
         */
        public static class NoDataSpecialCoupon implements Parcelable {
            /**
             * ステージクーポン一覧画面 限定クーポンなし表示部  テキスト
             */
            @SerializedName("text")
            public String mText;
            /**
             * ステージクーポン一覧画面 限定クーポンなし表示部  リンクURL
             */
            @SerializedName("link")
            public String mLink;
            /**
             * ステージクーポン一覧画面 限定クーポンなし表示部  画像
             */
            @SerializedName("image")
            public String mImage;

            /**
             * @param parcel 受け渡しオブジェクト
             */
            public NoDataSpecialCoupon(Parcel parcel) {
                // The read order is text, link, image, matching writeToParcel.
                mText = parcel.readString();
                mLink = parcel.readString();
                mImage = parcel.readString();
            }

            /**
             * Parcelable機構用
             */
            public static final Parcelable.Creator<NoDataSpecialCoupon> CREATOR =
                    new Parcelable.Creator<NoDataSpecialCoupon>() {
                        @Override
                        public NoDataSpecialCoupon createFromParcel(Parcel parcel) {
                            return new NoDataSpecialCoupon(parcel);
                        }

                        @Override
                        public NoDataSpecialCoupon[] newArray(int size) {
                            return new NoDataSpecialCoupon[size];
                        }
                    };

            /**
             * ゲッター
             */
            public String getText() {
                return mText;
            }

            /**
             * ゲッター
             */
            public String getLink() {
                return mLink;
            }

            /**
             * ゲッター
             */
            public String getImage() {
                return mImage;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // The order must stay text, link, image, or the constructor assigns the values to
                // the wrong fields.
                parcel.writeString(mText);
                parcel.writeString(mLink);
                parcel.writeString(mImage);
            }
        }

        /**
         * インアップラッシュグループ
         * ScreenConstructionDPoint.DPointクラスのネスト
         * 共通鍵（インアップラッシュグループ）
         */
        public static class InappPush implements Parcelable {
            /**
             * d キャ リデペ トポイ ン Ｔ  共通鍵（d キャ リデペ トポイ ン Ｔ）
             */
            @SerializedName("normal_points")
            public CommonInappPushPoints mNormalPoints;
            /**
             * d キャ リデペ トポイ ン Ｔ（期 間限定） 共通鍵（d キャ リデペ トポイ ン Ｔ）
             */
            @SerializedName("time_limited_points")
            public CommonInappPushPoints mTimeLimitedPoints;
            /**
             * d キャ リデペ トポイ ン Ｔ（合計） 共通鍵（d キャ リデペ トポイ ン Ｔ）
             */
            @SerializedName("sum_points")
            public CommonInappPushPoints mSumPoints;

            /**
             * Parcelable機構用
             */
            public static final Creator<InappPush> CREATOR = new Creator<InappPush>() {
                @Override
                public InappPush createFromParcel(Parcel source) {
                    // Builds an InappPush from its three nested point entries.
                    return new InappPush(source);
                }

                @Override
                public InappPush[] newArray(int size) {
                    return new InappPush[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public InappPush(Parcel parcel) {
                // All three entries share one type, so the order alone decides which value becomes
                // normal, time-limited or sum. Swapping two reads would silently exchange those
                // values.
                mNormalPoints = parcel.readParcelable(CommonInappPushPoints.class.getClassLoader());
                mTimeLimitedPoints = parcel.readParcelable(CommonInappPushPoints.class.getClassLoader());
                mSumPoints = parcel.readParcelable(CommonInappPushPoints.class.getClassLoader());
            }

            /**
             * ref : {@link CommonInappPushPoints}
             */
            public CommonInappPushPoints getNormalPoints() {
                return mNormalPoints;
            }

            /**
             * ref : {@link CommonInappPushPoints}
             */
            public CommonInappPushPoints getTimeLimitedPoints() {
                return mTimeLimitedPoints;
            }

            /**
             * ref : {@link CommonInappPushPoints}
             */
            public CommonInappPushPoints getSumPoints() {
                return mSumPoints;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes normal, time-limited, then sum, the order the constructor reads them in.
                dest.writeParcelable(mNormalPoints, flags);
                dest.writeParcelable(mTimeLimitedPoints, flags);
                dest.writeParcelable(mSumPoints, flags);
            }

            /**
             * d キャ リデペ トポイ ン Ｔ  共通鍵（d キャ リデペ トポイ ン Ｔ）
             * ScreenConstructionDPoint.DPoint.InappPushクラスのネスト
             */
            public static class CommonInappPushPoints extends ScreenConstructionCommonField {
                /**
                 * d キャ リデペ トポイ ン Ｔ  テキスト
                 */
                @SerializedName("text")
                public String mText;
                /**
                 * d キャ リデペ トポイ ン Ｔ 　 問 合せ文字  リンクテキスト
                 */
                @SerializedName("linktext")
                public String mLinkText;

                /**
                 * Parcelable機構用
                 */
                public static final Creator<CommonInappPushPoints> CREATOR = new Creator<CommonInappPushPoints>() {
                    @Override
                    public CommonInappPushPoints createFromParcel(Parcel source) {
                        return new CommonInappPushPoints(source);
                    }

                    @Override
                    public CommonInappPushPoints[] newArray(int size) {
                        return new CommonInappPushPoints[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * コンストラクタ
                 *
                 * @param source
                 */
                public CommonInappPushPoints(Parcel source) {
                    // The parent's values are read first because the parent's writeToParcel is
                    // called first on the write side; the two strings of this class follow.
                    super(source);
                    mText = source.readString();
                    mLinkText = source.readString();
                }

                /**
                 * ref : {@link String}
                 */
                public String getText() {
                    return mText;
                }

                /**
                 * ref : {@link String}
                 */
                public String getLinkText() {
                    return mLinkText;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                    // Text and link text are written after the parent's data, mirroring the
                    // constructor.
                    dest.writeString(mText);
                    dest.writeString(mLinkText);
                }
            }
        }

        /**
         * 共通テキストリンク（ポイント詳細情報）クラス
         * ScreenConstructionDPoint.DPointクラスのネスト
         * 共通鍵（ポイント詳細情報）
         */
        public static class PointDetails extends DPointCommonField {
            /**
             * Parcelable機構用
             */
            public static final Creator<PointDetails> CREATOR = new Creator<PointDetails>() {
                @Override
                public PointDetails createFromParcel(Parcel source) {
                    // Returns a PointDetails so the "point_details" section keeps its concrete
                    // type after parceling.
                    return new PointDetails(source);
                }

                @Override
                public PointDetails[] newArray(int size) {
                    return new PointDetails[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public PointDetails(Parcel parcel) {
                // Only the base part is read; writing falls to the inherited DPointCommonField
                // method.
                super(parcel);
            }
        }

        /**
         * 共通テキストリンク（ステージ詳細情報）クラス
         * ScreenConstructionDPoint.DPointクラスのネスト
         * 共通鍵（ステージ詳細情報）
         */
        public static class StageDetails extends DPointCommonField {
            /**
             * Parcelable機構用
             */
            public static final Creator<StageDetails> CREATOR = new Creator<StageDetails>() {
                @Override
                public StageDetails createFromParcel(Parcel source) {
                    return new StageDetails(source);
                }

                @Override
                public StageDetails[] newArray(int size) {
                    return new StageDetails[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public StageDetails(Parcel parcel) {
                // Like PointDetails, this holds only the base fields and has no parcel code of its
                // own beyond its CREATOR.
                super(parcel);
            }
        }

        /**
         * 共通テキストリンク（貯め方）クラス
         * ScreenConstructionDPoint.DPointクラスのネスト
         * 共通鍵（貯め方）
         */
        public static class Accumulate extends DPointCommonField {
            /**
             * 貯め方  共通鍵（貯め方）  画像アドレス
             */
            @SerializedName("image")
            public String mImage;

            /**
             * ゲッター
             */
            public String getImage() {
                // Returns the image value as parsed or unparceled, null included.
                return mImage;
            }

            /**
             * Parcelable機構用
             */
            public static final Creator<Accumulate> CREATOR = new Creator<Accumulate>() {
                @Override
                public Accumulate createFromParcel(Parcel parcel) {
                    return new Accumulate(parcel);
                }

                @Override
                public Accumulate[] newArray(int size) {
                    return new Accumulate[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public Accumulate(Parcel parcel) {
                // The base part (common fields, then app and store links) must be read before this
                // class's image string, because writeToParcel calls super before writing the
                // image.
                super(parcel);
                // The image string is the last value this object reads.
                mImage = parcel.readString();
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // Writes the base part first so the byte layout matches the constructor.
                super.writeToParcel(parcel, flags);
                // The image is written last, mirroring the read.
                parcel.writeString(mImage);
            }
        }

        /**
         * 共通テキストリンク（使い方）クラス
         * ScreenConstructionDPoint.DPointクラスのネスト
         * 共通鍵（dポイントの使い方）
         */
        public static class Use extends DPointCommonField {
            /**
             * 使い方  共通鍵（使い方）  画像アドレス
             */
            @SerializedName("image")
            public String mImage;

            /**
             * Parcelable機構用
             */
            public static final Creator<Use> CREATOR = new Creator<Use>() {
                @Override
                public Use createFromParcel(Parcel parcel) {
                    return new Use(parcel);
                }

                @Override
                public Use[] newArray(int size) {
                    return new Use[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public Use(Parcel parcel) {
                // Same layout as Accumulate: the base part through super, then one image string.
                super(parcel);
                mImage = parcel.readString();
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                super.writeToParcel(parcel, flags);
                parcel.writeString(mImage);
            }

            /**
             * Returns the image address, which may be null when the "image" member was absent.
             */
            public String getImage() {
                return mImage;
            }
        }

        /**
         * わくわくDクーポンクラス
         * ScreenConstructionDPoint.DPointクラスのネスト
         * 共通鍵（すべての d クーポン）
         */
        public static class Coupon extends DPointCommonField {
            /**
             * わくわく Ｄクーポン  共通鍵（わくわく Ｄクーポン）  画像アドレス
             */
            @SerializedName("image")
            public String mImage;

            /**
             * Parcelable機構用
             */
            public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
                @Override
                public Coupon createFromParcel(Parcel parcel) {
                    return new Coupon(parcel);
                }

                @Override
                public Coupon[] newArray(int size) {
                    return new Coupon[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public Coupon(Parcel parcel) {
                // Reads the base part first, then the image, in the order writeToParcel writes
                // them.
                super(parcel);
                mImage = parcel.readString();
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                super.writeToParcel(parcel, flags);
                parcel.writeString(mImage);
            }

            /**
             * Returns the coupon image address without a default value.
             */
            public String getImage() {
                return mImage;
            }
        }

        /**
         * dポイントくじクラス
         * ScreenConstructionDPoint.DPointクラスのネスト
         * 共通鍵（最後のチャンスで凄い得コール）
         */
        public static class Enq extends DPointCommonField {
            /**
             * 最後のチャンスで凄い得コール  共通鍵（最後のチャンスで凄い得コール）  画像アドレス
             */
            @SerializedName("image")
            public String mImage;

            /**
             * Parcelable機構用
             */
            public static final Creator<Enq> CREATOR = new Creator<Enq>() {
                @Override
                public Enq createFromParcel(Parcel parcel) {
                    return new Enq(parcel);
                }

                @Override
                public Enq[] newArray(int size) {
                    return new Enq[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public Enq(Parcel parcel) {
                // Like the other image-bearing sections, the parent's data precedes the image
                // string.
                super(parcel);
                mImage = parcel.readString();
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                super.writeToParcel(parcel, flags);
                parcel.writeString(mImage);
            }

            /**
             * Returns the image for this section; null if none was supplied.
             */
            public String getImage() {
                return mImage;
            }
        }

        /**
         * Groups a title with a list of service entries. The element type List is the nested class
         * declared below; java.util.List is not imported, so inside this class the name always
         * means the nested type.
         */
        public static class CommonlyUsedServices implements Parcelable {
            /**
             * タイトル
             */
            @SerializedName("title")
            public String mTitle;
            /**
             * リスト
             */
            @SerializedName("list")
            public ArrayList<List> mList;

            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public CommonlyUsedServices(Parcel parcel) {
                mTitle = parcel.readString();
                // createTypedArrayList builds each element with List.CREATOR and is the read
                // counterpart of writeTypedList. A list written as null reads back as null, and an
                // empty list reads back as an empty ArrayList.
                mList = parcel.createTypedArrayList(List.CREATOR);
            }

            /**
             * ref : {@link String}
             */
            public String getTitle() {
                return mTitle;
            }

            /**
             * ref : {@link List}
             */
            public ArrayList<List> getList() {
                // Hands out the stored list itself, so changes made by a caller are visible
                // through this object.
                return mList;
            }

            /**
             * Parcelable機構用
             */
            public static final Creator<CommonlyUsedServices> CREATOR = new Creator<CommonlyUsedServices>() {
                @Override
                public CommonlyUsedServices createFromParcel(Parcel source) {
                    return new CommonlyUsedServices(source);
                }

                @Override
                public CommonlyUsedServices[] newArray(int size) {
                    return new CommonlyUsedServices[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

                dest.writeString(mTitle);
                // writeTypedList writes the element count followed by each element's own
                // writeToParcel output, which is what createTypedArrayList expects after the
                // title.
                dest.writeTypedList(mList);
            }

            /**
             * 日 常利用お得なサービス詳細情報クラス
             * CommonlyUsedServicesクラスのネスト
             * 共通鍵（日常利用お得なサービス一覧）
             */
            public static class List extends DPointCommonField {
                /**
                 * 日 常利用お得なサービス詳細情報  画像
                 */
                @SerializedName("image")
                public String mImage;

                /**
                 * ゲッター
                 */
                public String getImage() {
                    return mImage;
                }

                /**
                 * コンストラクタ
                 *
                 * @param parcel
                 */
                public List(Parcel parcel) {
                    // The base part comes first, then the image, matching writeToParcel below.
                    super(parcel);
                    // The image string is read after the DPointCommonField data.
                    mImage = parcel.readString();
                }

                /**
                 * Parcelable機構用
                 */
                public static final Creator<List> CREATOR = new Creator<List>() {
                    @Override
                    public List createFromParcel(Parcel parcel) {
                        return new List(parcel);
                    }

                    @Override
                    public List[] newArray(int size) {
                        return new List[size];
                    }
                };

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                    // Writes the base part, then the image, keeping the layout that the element
                    // CREATOR reads.
                    super.writeToParcel(parcel, flags);
                    parcel.writeString(mImage);
                }
            }
        }

        /**
         * Holds the link, link text and analytics label for the discount-plus entry. It has no
         * base class, so all three values are parceled here.
         */
        public static class ZuttoDocomoDiscountPlus implements Parcelable {
            /**
             * リンクアドレス
             */
            @SerializedName("link")
            public String Link;

            /**
             * リンクテキスト
             */
            @SerializedName("linktext")
            public String mLinkText;

            /**
             * GA用ラベル
             */
            @SerializedName("ga_label")
            public String mGaLabel;

            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public ZuttoDocomoDiscountPlus(Parcel parcel) {
                // The field is named Link and is filled from the JSON key "link". The read order
                // is link, link text, label.
                Link = parcel.readString();
                mLinkText = parcel.readString();
                mGaLabel = parcel.readString();
            }

            /**
             * ref : {@link String}
             */
            public String getLink() {
                return Link;
            }

            /**
             * ref : {@link String}
             */
            public String getLinkText() {
                return mLinkText;
            }

            /**
             * ref : {@link String}
             */
            public String getGaLabel() {
                return mGaLabel;
            }

            /**
             * Parcelable機構用
             */
            public static final Creator<ZuttoDocomoDiscountPlus> CREATOR = new Creator<ZuttoDocomoDiscountPlus>() {
                @Override
                public ZuttoDocomoDiscountPlus createFromParcel(Parcel source) {
                    return new ZuttoDocomoDiscountPlus(source);
                }

                @Override
                public ZuttoDocomoDiscountPlus[] newArray(int size) {
                    return new ZuttoDocomoDiscountPlus[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order is link, link text, label, matching the constructor.
                dest.writeString(Link);
                dest.writeString(mLinkText);
                dest.writeString(mGaLabel);
            }
        }

        /**
         * ステージ特典クーポン リンク部
         * ScreenConstructionDPoint.DPointクラスのネスト
         * 共通鍵（もっと見るモーダル）
         */
        public static class MoreStageCoupons implements Parcelable {
            /**
             * リンクアドレス
             */
            @SerializedName("link")
            public String mLink;

            /**
             * リンクテキスト
             */
            @SerializedName("linktext")
            public String mLinkText;

            /**
             * GA用ラベル
             */
            @SerializedName("ga_label")
            public String mGaLabel;

            /**
             * コンストラクタ
             *
             * @param parcel
             */
            public MoreStageCoupons(Parcel parcel) {
                // Reads link, link text and label in the order writeToParcel writes them.
                mLink = parcel.readString();
                mLinkText = parcel.readString();
                mGaLabel = parcel.readString();
            }

            /**
             * ref : {@link String}
             */
            public String getLink() {
                return mLink;
            }

            /**
             * ref : {@link String}
             */
            public String getLinkText() {
                return mLinkText;
            }

            /**
             * ref : {@link String}
             */
            public String getGaLabel() {
                return mGaLabel;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The same three strings, in the same order the constructor reads.
                dest.writeString(mLink);
                dest.writeString(mLinkText);
                dest.writeString(mGaLabel);
            }

            /**
             * Parcelable機構用
             */
            public static final Creator<MoreStageCoupons> CREATOR = new Creator<MoreStageCoupons>() {
                @Override
                public MoreStageCoupons createFromParcel(Parcel source) {
                    return new MoreStageCoupons(source);
                }

                @Override
                public MoreStageCoupons[] newArray(int size) {
                    return new MoreStageCoupons[size];
                }
            };
        }
    }

    /**
     * 共通テキストリンククラス
     */
    public static abstract class DPointCommonField extends ScreenConstructionCommonField {
        /**
         * アプリへのアドレス
         */
        @SerializedName("app_link")
        public String mAppLink;

        /**
         * ストアへのアドレス
         */
        @SerializedName("store_link")
        public String mStoreLink;

        /**
         * コンストラクタ
         *
         * @param parcel
         */
        public DPointCommonField(Parcel parcel) {
            // The parent's fields come first in the parcel. Subclasses then read their own extra
            // values after this constructor returns, so the layout is parent, links, then subclass
            // data.
            super(parcel);
            // The app link is read before the store link, mirroring writeToParcel.
            mAppLink = parcel.readString();
            mStoreLink = parcel.readString();
        }

        /**
         * ゲッター
         */
        public String getAppLink() {
            return mAppLink;
        }

        /**
         * ゲッター
         */
        public String getStoreLink() {
            return mStoreLink;
        }

        /**
         * The parameter flags is the flags value passed down to the parent.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Calling super first keeps the parent's data at the front, which both this class's
            // constructor and subclass constructors rely on.
            super.writeToParcel(parcel, flags);
            // The app link is written before the store link; subclasses append their own values
            // after these two.
            parcel.writeString(mAppLink);
            parcel.writeString(mStoreLink);
        }
    }

    /**
     * dポイント情報の取得
     *
     * @return dポイント情報
     */
    public DPoint getDPoint() {
        // Returns the parsed or unparceled section. It is null when the JSON had no "dpoint"
        // member or a null DPoint was parceled.
        return mDPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The root object writes only its DPoint, which the constructor reads back as its only
        // value.
        dest.writeParcelable(mDPoint, flags);
    }
}
