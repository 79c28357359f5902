/*
 * Holds the customer_info part of a screen-construction JSON payload as a tree of Parcelable model
 * classes, so it can be parsed from text and then handed between Android components. fromJson
 * turns a JSON string into the outer wrapper, whose one field holds a CustomerInfo, and
 * CustomerInfo in turn holds many section objects, most of which take their fields and parcel
 * layout from shared base types. Parceling is positional: each writeToParcel writes values in a
 * fixed order, and the matching Parcel constructor reads them back in that same order, with each
 * CREATOR letting the framework rebuild the exact class. A field added on one side must be added
 * at the same position on the other, or every later value is read from the wrong place.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.common.core.base.model.AccountInfoHelp;
import app.util2.AppUtils;
import app.common.util.misc.InterpolationUtils;

import java.util.ArrayList;

/**
 * Jsonのcustomer_info
 */
public class ScreenConstructionCustomerInfo implements Parcelable {

    /** 生成用 */
    public static final Creator<ScreenConstructionCustomerInfo> CREATOR = new Creator<ScreenConstructionCustomerInfo>() {
        // The framework finds this public static CREATOR by reflection on the class named in the
        // parcel, so readParcelable can rebuild the wrapper; without it a parcelled instance could
        // not be read back.
        @Override
        public ScreenConstructionCustomerInfo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads exactly the single value that
            // writeToParcel wrote.
            return new ScreenConstructionCustomerInfo(in);
        }

        @Override
        public ScreenConstructionCustomerInfo[] newArray(int size) {
            // Only allocates the array; every slot starts as null, for example size 3 gives three
            // nulls, and the caller fills them.
            return new ScreenConstructionCustomerInfo[size];
        }
    };

    /**
     * The whole payload under the customer_info key; it may be null, and a null here is parcelled
     * and read back as null.
     */
    @SerializedName("customer_info")
    public CustomerInfo mCustomerInfo;

    /**
     * コンストラクタ
     *
     * @param parcel 親データ
     */
    public ScreenConstructionCustomerInfo(Parcel parcel) {
        // The class loader passed here resolves the class name that writeParcelable stored with
        // the value; the concrete type read back is the one that was written, and a written null
        // comes back as null.
        mCustomerInfo = parcel.readParcelable(CustomerInfo.class.getClassLoader());
    }

    /**
     * collectionをmapする
     *
     * @param json mapする対象の文字列
     * @return Jsonを分解したクラス(空文字列の場合はnull)
     */
    public static ScreenConstructionCustomerInfo fromJson(final String json) {
        // TextUtils.isEmpty is true for both null and the empty string, so either one returns null
        // without parsing and callers must check the result; a string of only spaces is not empty
        // and goes on to the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }


        // InterpolationUtils returns the parsed object, typed as the class passed in. The
        // top-level JSON key customer_info fills mCustomerInfo.
        return InterpolationUtils.fromJson(json, ScreenConstructionCustomerInfo.class);
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {
        // Zero flags: none of the parcelled contents are file descriptors, and the value does not
        // depend on which fields are set.
        return 0;
    }

    /**
     * カスタマーインフォメーションを取得する
     *
     * @return カスタマーインフォメーション
     */
    public CustomerInfo getCustomerInfo() {
        // Returns the field itself, not a copy, so changes made through it are seen by this
        // wrapper too; it is null whenever customer_info was not set.
        return mCustomerInfo;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written, mirroring the one readParcelable call in the constructor; the
        // flags are handed down so CustomerInfo.writeToParcel receives the same ones.
        dest.writeParcelable(mCustomerInfo, flags);
    }

    /**
     * Jsonのcustomer_infoの中身
     */
    public static class CustomerInfo implements Parcelable {

        /** 生成用 */
        public static final Creator<CustomerInfo> CREATOR = new Creator<CustomerInfo>() {
            @Override
            public CustomerInfo createFromParcel(Parcel in) {
                // Used by readParcelable in the wrapper's constructor; it calls the Parcel
                // constructor below, which reads the fields in writeToParcel order.
                return new CustomerInfo(in);
            }

            @Override
            public CustomerInfo[] newArray(int size) {
                return new CustomerInfo[size];
            }
        };
        /**
         * Each SerializedName names the JSON key for its field: plain string values map to String
         * fields, and nested objects map to the static classes declared below. Declaration order
         * here does not set the parcel layout; the constructor and writeToParcel do, and for
         * example mAnimationDicModel is declared before the five AccountInfoHelp fields but is
         * parcelled after them.
         */
        @SerializedName("image_cid")
        public String mImageCid;
        @SerializedName("text_recommend_content_id")
        public String mTextRecommendContentId;
        @SerializedName("text_recommend_target_id")
        public String mTextRecommendTargetId;
        /**
         * A String, not a boolean; this class does not interpret it, so reading it as a show or
         * hide switch is left to the callers.
         */
        @SerializedName("search_products_display")
        public String mSearchProductsDisplay;
        @SerializedName("search_annotation")
        public String mSearchAnnotation;
        /**
         * The only section here whose class holds its own typed list of items,
         * ApNoticeBandListItem, besides a display flag and two period strings.
         */
        @SerializedName("ap_notice_band")
        public ApNoticeBand mApNoticeBand;
        @SerializedName("change_contract_plan")
        public ChangeContractPlan mChangeContractPlan;
        @SerializedName("change_voice_option")
        public ChangeVoiceOption mChangeVoiceOption;
        @SerializedName("docomo_regist_info_confirm_change")
        public DocomoRegistInfoConfirmChange mDocomoRegistInfoConfirmChange;
        @SerializedName("daccount_menu")
        public DAccountMenu mDAccountMenu;
        @SerializedName("change_fee_plan")
        public ChangeFeePlan mChangeFeePlan;
        /**
         * The packetpack_confirm_change and speedmode_confirm_change keys have the same three-key
         * shape, title plus share_pack and data_pack, but use separate classes, so each is
         * parcelled under its own class name.
         */
        @SerializedName("packetpack_confirm_change")
        public PacketpackConfirmChange mPacketpackConfirmChange;
        @SerializedName("sharepack_change")
        public SharepackChange mSharepackChange;
        @SerializedName("singlepack_change")
        public SinglepackChange mSinglepackChange;
        @SerializedName("speedmode_confirm_change")
        public SpeedmodeConfirmChange mSpeedmodeConfirmChange;
        @SerializedName("speedmode_sharepack")
        public SpeedmodeSharepack mSpeedmodeSharepack;
        @SerializedName("speedmode_singlepack")
        public SpeedmodeSinglepack mSpeedmodeSinglepack;
        @SerializedName("change_customer_name")
        public ChangeCustomerName mChangeCustomerName;
        @SerializedName("change_address")
        public ChangeAddress mChangeAddress;
        @SerializedName("all_contract_contents_confirm")
        public AllContractContentsConfirm mAllContractContentsConfirm;
        @SerializedName("no_data_model_info")
        public NoDataModelInfo mNoDataModelInfo;
        @SerializedName("products_support_info")
        public ProductsSupportInfo mProductsSupportInfo;
        /**
         * This and model_info_error extend ScreenConstructionGaLabelField rather than
         * ScreenConstructionCommonField, so in this file each carries only a ga_label.
         */
        @SerializedName("model_code_error")
        public ModelCodeError mModelCodeError;
        @SerializedName("model_info_error")
        public ModelInfoError mModelInfoError;
        @SerializedName("use_model_info_change")
        public UseModelInfoChange mUseModelInfoChange;
        /**
         * Two plain strings placed among the parcelable sections; in the parcel they sit right
         * after mUseModelInfoChange and before mDeviceModelInfoChange, on both the read and write
         * side.
         */
        @SerializedName("so_device_annotation_text")
        public String mSoDeviceAnnotationText;
        @SerializedName("select_device_annotation_text")
        public String mSelectDeviceAnnotationText;
        @SerializedName("device_model_info_change")
        public DeviceModelInfoChange mDeviceModelInfoChange;
        @SerializedName("product_update_info")
        public ProductUpdateInfo mProductUpdateInfo;
        @SerializedName("use_model_faq")
        public UseModelFaq mUseModelFaq;
        @SerializedName("option_parts_info")
        public OptionPartsInfo mOptionPartsInfo;
        @SerializedName("select_device_option_parts_info")
        public SelectDeviceOptionPartsInfo mSelectDeviceOptionPartsInfo;
        @SerializedName("users_manual_info")
        public UsersManualInfo mUsersManualInfo;
        /**
         * Its class adds a typed list on top of ScreenConstructionAgreementServiceInfo, parcelled
         * after the inherited values.
         */
        @SerializedName("agreement_service_info")
        public AgreementServiceInfo mAgreementServiceInfo;
        /**
         * [店頭窓口] 注記文言情報
         */
        @SerializedName("annotation_text_info")
        public AnnotationTextInfo mAnnotationTextInfo;
        @SerializedName("reservation_to_visit")
        public ReservationToVisit mReservationToVisit;
        /**
         * Its class declares nothing beyond a CREATOR and a constructor, so its JSON and parcel
         * shape is that of ScreenConstructionCommonField.
         */
        @SerializedName("docomo_onlineshop")
        public DocomoOnlineshop mDocomoOnlineshop;
        @SerializedName("commonly_used_services")
        public CommonlyUsedServices mCommonlyUsedServices;
        /**
         * [常用サービス] もっと見る情報
         */
        @SerializedName("more_services")
        public MoreServices mMoreServices;
        /**
         * The banner pair of recommend IDs, separate from the text pair near the top; in the
         * parcel both come right after mMoreServices.
         */
        @SerializedName("banner_recommend_content_id")
        public String mBannerRecommendContentId;
        @SerializedName("banner_recommend_target_id")
        public String mBannerRecommendTargetId;
        /**
         * OnlineProcedures, OnlineShop and OnlineShopRanking each declare their list as Object and
         * hand out a typed ArrayList through getList.
         */
        @SerializedName("online_procedures")
        public OnlineProcedures mOnlineProcedures;
        @SerializedName("online_other_procedures")
        public OnlineOtherProcedures mOnlineOtherProcedures;
        @SerializedName("products_search_info")
        public ProductsSearchInfo mProductsSearchInfo;
        @SerializedName("online_shop")
        public OnlineShop mOnlineShop;
        @SerializedName("online_shop_ranking")
        public OnlineShopRanking mOnlineShopRanking;
        /**
         * アニメーション画像情報
         */
        @SerializedName("animation_image")
        public AnimationDicModel mAnimationDicModel;

        /**
         * Five keys share the AccountInfoHelp type and differ only by JSON key; in the parcel they
         * are told apart only by position, in the order name, post number, phone number, d
         * account, nick name.
         */
        @SerializedName("name")
        public AccountInfoHelp nameAccountInfoHelp;

        @SerializedName("post_number")
        public AccountInfoHelp postNumberAccountInfoHelp;

        @SerializedName("phone_number")
        public AccountInfoHelp phoneNumberAccountInfoHelp;

        @SerializedName("d_account")
        public AccountInfoHelp dAccountAccountInfoHelp;
        /**
         * Last of the five AccountInfoHelp fields, and the one whose getter has no Javadoc.
         */
        @SerializedName("nick_name")
        public AccountInfoHelp nickNameAccountInfoHelp;
        /**
         * コンストラクタ
         *
         * @param parcel 親データ
         */
        public CustomerInfo(Parcel parcel) {
            // Reads all 52 fields as 5 strings, 20 parcelables, 2 strings, 12 parcelables, 2
            // strings and 11 parcelables, the exact layout writeToParcel produces. Swapping two
            // readString calls would silently swap two values; putting a readString where a
            // parcelable was written would throw off every later read.
            mImageCid = parcel.readString();
            mTextRecommendContentId = parcel.readString();
            mTextRecommendTargetId = parcel.readString();
            mSearchProductsDisplay = parcel.readString();
            mSearchAnnotation = parcel.readString();
            // Each readParcelable reads the class name stored by writeParcelable and builds that
            // class through its CREATOR; the loader passed only resolves that name, and a written
            // null yields null.
            mApNoticeBand = parcel.readParcelable(ApNoticeBand.class.getClassLoader());
            mChangeContractPlan = parcel.readParcelable(ChangeContractPlan.class.getClassLoader());
            mChangeVoiceOption = parcel.readParcelable(ChangeVoiceOption.class.getClassLoader());
            mDocomoRegistInfoConfirmChange = parcel.readParcelable(DocomoRegistInfoConfirmChange.class.getClassLoader());
            mDAccountMenu = parcel.readParcelable(DAccountMenu.class.getClassLoader());
            mChangeFeePlan = parcel.readParcelable(ChangeFeePlan.class.getClassLoader());
            mPacketpackConfirmChange = parcel.readParcelable(PacketpackConfirmChange.class.getClassLoader());
            mSharepackChange = parcel.readParcelable(SharepackChange.class.getClassLoader());
            mSinglepackChange = parcel.readParcelable(SinglepackChange.class.getClassLoader());
            mSpeedmodeConfirmChange = parcel.readParcelable(SpeedmodeConfirmChange.class.getClassLoader());
            mSpeedmodeSharepack = parcel.readParcelable(SpeedmodeSharepack.class.getClassLoader());
            mSpeedmodeSinglepack = parcel.readParcelable(SpeedmodeSinglepack.class.getClassLoader());
            // The run of single-purpose sections from here on holds no data of its own beyond the
            // base classes, so their order here is all that keeps them apart in the parcel.
            mChangeCustomerName = parcel.readParcelable(ChangeCustomerName.class.getClassLoader());
            mChangeAddress = parcel.readParcelable(ChangeAddress.class.getClassLoader());
            mAllContractContentsConfirm = parcel.readParcelable(AllContractContentsConfirm.class.getClassLoader());
            mNoDataModelInfo = parcel.readParcelable(NoDataModelInfo.class.getClassLoader());
            mProductsSupportInfo = parcel.readParcelable(ProductsSupportInfo.class.getClassLoader());
            mModelCodeError = parcel.readParcelable(ModelCodeError.class.getClassLoader());
            mModelInfoError = parcel.readParcelable(ModelInfoError.class.getClassLoader());
            mUseModelInfoChange = parcel.readParcelable(UseModelInfoChange.class.getClassLoader());
            // These two strings must stay right after mUseModelInfoChange; writeToParcel writes
            // them at that same point.
            mSoDeviceAnnotationText = parcel.readString();
            mSelectDeviceAnnotationText = parcel.readString();
            mDeviceModelInfoChange = parcel.readParcelable(DeviceModelInfoChange.class.getClassLoader());
            mProductUpdateInfo = parcel.readParcelable(ProductUpdateInfo.class.getClassLoader());
            mUseModelFaq = parcel.readParcelable(UseModelFaq.class.getClassLoader());
            mOptionPartsInfo = parcel.readParcelable(OptionPartsInfo.class.getClassLoader());
            mSelectDeviceOptionPartsInfo = parcel.readParcelable(SelectDeviceOptionPartsInfo.class.getClassLoader());
            mUsersManualInfo = parcel.readParcelable(UsersManualInfo.class.getClassLoader());
            mAgreementServiceInfo = parcel.readParcelable(AgreementServiceInfo.class.getClassLoader());
            mAnnotationTextInfo = parcel.readParcelable(AnnotationTextInfo.class.getClassLoader());
            mReservationToVisit = parcel.readParcelable(ReservationToVisit.class.getClassLoader());
            mDocomoOnlineshop = parcel.readParcelable(DocomoOnlineshop.class.getClassLoader());
            mCommonlyUsedServices = parcel.readParcelable(CommonlyUsedServices.class.getClassLoader());
            mMoreServices = parcel.readParcelable(MoreServices.class.getClassLoader());
            // The banner ID pair is read between mMoreServices and mOnlineProcedures, matching the
            // write side.
            mBannerRecommendContentId = parcel.readString();
            mBannerRecommendTargetId = parcel.readString();
            mOnlineProcedures = parcel.readParcelable(OnlineProcedures.class.getClassLoader());
            mOnlineOtherProcedures = parcel.readParcelable(OnlineOtherProcedures.class.getClassLoader());
            mProductsSearchInfo = parcel.readParcelable(ProductsSearchInfo.class.getClassLoader());
            mOnlineShop = parcel.readParcelable(OnlineShop.class.getClassLoader());
            mOnlineShopRanking = parcel.readParcelable(OnlineShopRanking.class.getClassLoader());
            // All five AccountInfoHelp reads use the same loader and type, so only this name, post
            // number, phone number, d account, nick name order decides which value lands in which
            // field.
            nameAccountInfoHelp = parcel.readParcelable(AccountInfoHelp.class.getClassLoader());
            postNumberAccountInfoHelp = parcel.readParcelable(AccountInfoHelp.class.getClassLoader());
            phoneNumberAccountInfoHelp = parcel.readParcelable(AccountInfoHelp.class.getClassLoader());
            dAccountAccountInfoHelp = parcel.readParcelable(AccountInfoHelp.class.getClassLoader());
            nickNameAccountInfoHelp = parcel.readParcelable(AccountInfoHelp.class.getClassLoader());
            // Read last even though the field is declared earlier, because writeToParcel writes it
            // after the five AccountInfoHelp values.
            mAnimationDicModel = parcel.readParcelable(AnimationDicModel.class.getClassLoader());
        }

        /**
         * {@inheritDoc}
         *
         * @return 0
         */
        @Override
        public int describeContents() {
            // No file descriptors among the contents, whatever sections are set.
            return 0;
        }

        /**
         * 画像imageのCIDを取得する
         *
         * @return image_cid
         */
        public String getImageCid() {
            // Like every getter in this class, it returns the stored reference directly, with no
            // copy and no default, so the result is null whenever the field was never set.
            return mImageCid;
        }

        /**
         * お知らせ通知のrecommend_content_idを取得する
         *
         * @return お知らせのrecommend_content_id
         */
        public String getTextRecommendContentId() {
            // Pairs with getTextRecommendTargetId; the two are separate strings and nothing here
            // checks that both are present.
            return mTextRecommendContentId;
        }

        /**
         * お知らせ通知のrecommend_target_idを取得する
         *
         * @return お知らせのrecommend_target_id
         */
        public String getTextRecommendTargetId() {
            return mTextRecommendTargetId;
        }

        /**
         * 商品検索TPLに進む検索バー表示有無
         *
         * @return 商品検索TPLに進む検索バー表示有無
         */
        public String getSearchProductsDisplay() {
            // The raw string value; any test of it is done by the caller.
            return mSearchProductsDisplay;
        }

        /**
         * 商品検索TPLに進む注記文言
         *
         * @return 商品検索TPLに進む注記文言
         */
        public String getSearchAnnotation() {
            return mSearchAnnotation;
        }

        /**
         * apNoticeBandデータを取得する
         *
         * @return apNoticeBandデータ
         */
        public ApNoticeBand getApNoticeBand() {
            // Returns the section that also holds the typed ApNoticeBandListItem list; null if
            // ap_notice_band was not set.
            return mApNoticeBand;
        }

        /**
         * カスタマインフォメーションの契約プラン変更データを取得する
         *
         * @return 契約プラン変更データ
         */
        public ChangeContractPlan getChangeContractPlan() {
            return mChangeContractPlan;
        }

        /**
         * カスタマインフォメーションの通話オプション変更データを取得する
         *
         * @return 通話オプション変更データ
         */
        public ChangeVoiceOption getChangeVoiceOption() {
            return mChangeVoiceOption;
        }

        /**
         * カスタマインフォメーションのID登録情報確認・変更用の確認データを取得する
         *
         * @return ID登録情報確認・変更用の確認データ
         */
        public DocomoRegistInfoConfirmChange getDocomoRegistInfoConfirmChange() {
            return mDocomoRegistInfoConfirmChange;
        }

        /**
         * カスタマインフォメーションのd会員メニューつながる検と音声通話パック電子化時のメッセージデータを取得する
         *
         * @return d会員メニューつながる検
         */
        public DAccountMenu getDAccountMenu() {
            return mDAccountMenu;
        }

        /**
         * カスタマインフォメーションのデータ定額変更月内通話時メッセージデータを取得する
         *
         * @return データ定額変更月内通話時メッセージデータ
         */
        public ChangeFeePlan getChangeFeePlan() {
            return mChangeFeePlan;
        }

        /**
         * カスタマインフォメーションの本人及び同一ファミリーシェア参加しているがパケ・ホーダイ専用と同一ファミリーシェア参加している確認データを取得する
         *
         * @return パケ・ホーダイ専用の確認データ
         */
        public PacketpackConfirmChange getPacketpackConfirmChange() {
            // The object returned holds a title and two ScreenConstructionPacketField2 pieces,
            // read through its own getters.
            return mPacketpackConfirmChange;
        }

        /**
         * カスタマインフォメーションのパケあえる 同一ファミリーシェアグループメニューつながる検データを取得する
         *
         * @return 同一ファミリーシェアグループメニューつながる検用
         */
        public SharepackChange getSharepackChange() {
            return mSharepackChange;
        }

        /**
         * カスタマインフォメーションのパケあえる ファミリーシェアナシメニューつながる検データを取得する
         *
         * @return ファミリーシェアなしメニューつながる検用
         */
        public SinglepackChange getSinglepackChange() {
            return mSinglepackChange;
        }

        /**
         * カスタマインフォメーションのスピードモード（高速・低速）変更時確認メッセージデータを取得する
         *
         * @return スピードモード（高速・低速）変更時確認メッセージ
         */
        public SpeedmodeConfirmChange getSpeedmodeConfirmChange() {
            // Same shape as getPacketpackConfirmChange's result, but a distinct type.
            return mSpeedmodeConfirmChange;
        }

        /**
         * カスタマインフォメーションのスピードモード（高速・低速）変更時シェアパック参加確認メッセージデータを取得する
         *
         * @return スピードモード（高速・低速）変更時シェアパック参加確認メッセージ
         */
        public SpeedmodeSharepack getSpeedmodeSharepack() {
            return mSpeedmodeSharepack;
        }

        /**
         * カスタマインフォメーションのスピードモード（高速・低速）変更時シェアパック非参加確認メッセージデータを取得する
         *
         * @return スピードモード（高速・低速）変更時シェアパック非参加確認メッセージ
         */
        public SpeedmodeSinglepack getSpeedmodeSinglepack() {
            return mSpeedmodeSinglepack;
        }

        /**
         * カスタマインフォメーションの利用者情報確認情報データを取得する。
         *
         * @return 利用者情報確認情報
         */
        public ChangeCustomerName getChangeCustomerName() {
            return mChangeCustomerName;
        }

        /**
         * カスタマインフォメーションのご契約先住所確認ダイアログ（利用者＝契約者）用確認情報データを取得する。
         *
         * @return ご契約先住所確認ダイアログ（利用者＝契約者）用確認情報
         */
        public ChangeAddress getChangeAddress() {
            return mChangeAddress;
        }

        /**
         * カスタマインフォメーションの全回線契約内容ダイアログ（利用者＝契約者）用確認情報データを取得する。
         *
         * @return 全回線契約内容ダイアログ（利用者＝契約者）用確認情報
         */
        public AllContractContentsConfirm getAllContractContentsConfirm() {
            return mAllContractContentsConfirm;
        }

        /**
         * 端末画像リストがデータなし時のメッセージデータを取得する。
         *
         * @return 端末画像リスト
         */
        public NoDataModelInfo getNoDataModelInfo() {
            // The result exposes just a text and an image string.
            return mNoDataModelInfo;
        }

        /**
         * アクセサリーリストの注記文言データを取得する。
         *
         * @return アクセサリーリスト
         */
        public ProductsSupportInfo getProductsSupportInfo() {
            // The result adds app_link and store_link to the base fields.
            return mProductsSupportInfo;
        }

        /**
         * モデルコードエラー時の通知文言データを取得する。
         *
         * @return モデルコードエラー時の通知文言
         */
        public ModelCodeError getModelCodeError() {
            // The result carries only a ga_label in this file.
            return mModelCodeError;
        }

        /**
         * モデル情報エラー時の通知文言データを取得する。
         *
         * @return モデル情報エラー時の通知文言
         */
        public ModelInfoError getModelInfoError() {
            return mModelInfoError;
        }

        /**
         * 所有端末選択ダイアログ変更確認用ダイアログ情報を取得する。
         *
         * @return 所有端末選択ダイアログ変更確認用ダイアログ情報
         */
        public UseModelInfoChange getUseModelInfoChange() {
            // A section of ScreenConstructionCommonField shape, with no fields of its own.
            return mUseModelInfoChange;
        }

        /**
         * so_device_annotation_textを取得する
         *
         * @return so_device_annotation_text
         */
        public String getSoDeviceAnnotationText() {
            // A plain string read straight from the so_device_annotation_text key.
            return mSoDeviceAnnotationText;
        }

        /**
         * select_device_annotation_textを取得する
         *
         * @return select_device_annotation_text
         */
        public String getSelectDeviceAnnotationText() {
            return mSelectDeviceAnnotationText;
        }

        /**
         * device_model_info_changeを取得する
         *
         * @return device_model_info_change
         */
        public DeviceModelInfoChange getDeviceModelInfoChange() {
            // The result adds app_link and store_link to the base fields, like
            // getProductsSupportInfo's result.
            return mDeviceModelInfoChange;
        }

        /**
         * product_update_infoを取得する
         *
         * @return product_update_info
         */
        public ProductUpdateInfo getProductUpdateInfo() {
            return mProductUpdateInfo;
        }

        /**
         * use_model_faqを取得する
         *
         * @return use_model_faq
         */
        public UseModelFaq getUseModelFaq() {
            return mUseModelFaq;
        }

        /**
         * option_parts_infoを取得する
         *
         * @return option_parts_info
         */
        public OptionPartsInfo getOptionPartsInfo() {
            return mOptionPartsInfo;
        }

        /**
         * select_device_option_parts_infoを取得する
         *
         * @return select_device_option_parts_info
         */
        public SelectDeviceOptionPartsInfo getSelectDeviceOptionPartsInfo() {
            return mSelectDeviceOptionPartsInfo;
        }

        /**
         * users_manual_infoを取得する
         *
         * @return users_manual_info
         */
        public UsersManualInfo getUsersManualInfo() {
            return mUsersManualInfo;
        }

        /**
         * agreement_service_infoを取得する
         *
         * @return agreement_service_info
         */
        public AgreementServiceInfo getAgreementServiceInfo() {
            // The result's own getList goes through AppUtils.toTypedList.
            return mAgreementServiceInfo;
        }

        /**
         * annotation_text_infoを取得する
         *
         * @return annotation_text_info
         */
        public AnnotationTextInfo getAnnotationTextInfo() {
            return mAnnotationTextInfo;
        }

        /**
         * reservation_to_visitを取得する
         *
         * @return reservation_to_visit
         */
        public ReservationToVisit getReservationToVisit() {
            return mReservationToVisit;
        }

        /**
         * docomo_onlineshopを取得する
         *
         * @return docomo_onlineshop
         */
        public DocomoOnlineshop getDocomoOnlineshop() {
            return mDocomoOnlineshop;
        }

        /**
         * commonly_used_servicesを取得する
         *
         * @return commonly_used_services
         */
        public CommonlyUsedServices getCommonlyUsedServices() {
            // The result holds a title and an ArrayList of its nested List items.
            return mCommonlyUsedServices;
        }

        /**
         * more_servicesを取得する
         *
         * @return more_services
         */
        public MoreServices getMoreServices() {
            return mMoreServices;
        }

        /**
         * banner_recommend_content_idを取得する
         *
         * @return banner_recommend_content_id
         */
        public String getBannerRecommendContentId() {
            // One of the banner ID pair, parcelled as a plain string.
            return mBannerRecommendContentId;
        }

        /**
         * banner_recommend_target_idを取得する
         *
         * @return banner_recommend_target_id
         */
        public String getBannerRecommendTargetId() {
            return mBannerRecommendTargetId;
        }

        /**
         * online_proceduresを取得する
         *
         * @return online_procedures
         */
        public OnlineProcedures getOnlineProcedures() {
            // Returns the section whose list is held as Object; use its getList for typed items.
            return mOnlineProcedures;
        }

        /**
         * online_other_proceduresを取得する
         *
         * @return online_other_procedures
         */
        public OnlineOtherProcedures getOnlineOtherProcedures() {
            return mOnlineOtherProcedures;
        }

        /**
         * products_search_infoを取得する
         *
         * @return products_search_info
         */
        public ProductsSearchInfo getProductsSearchInfo() {
            return mProductsSearchInfo;
        }

        /**
         * online_shopを取得する
         *
         * @return online_shop
         */
        public OnlineShop getOnlineShop() {
            return mOnlineShop;
        }

        /**
         * online_shop_rankingを取得する
         *
         * @return online_shop_ranking
         */
        public OnlineShopRanking getOnlineShopRanking() {
            // The result's list is likewise held as Object and typed through its getList.
            return mOnlineShopRanking;
        }

        /**
         * 取得　名前のヘルプ表示
         *
         * @return 名前
         */
        public AccountInfoHelp getNameAccountInfoHelp() {
            // One of five AccountInfoHelp getters; each returns its own field and nothing ties
            // them together.
            return nameAccountInfoHelp;
        }

        /**
         * 取得　郵便番号のヘルプ表示
         *
         * @return 郵便番号
         */
        public AccountInfoHelp getPostNumberAccountInfoHelp() {
            return postNumberAccountInfoHelp;
        }

        /**
         * 取得　電話番号のヘルプ表示
         *
         * @return 電話番号
         */
        public AccountInfoHelp getPhoneNumberAccountInfoHelp() {
            return phoneNumberAccountInfoHelp;
        }

        /**
         * 取得　d_accountのヘルプ表示
         *
         * @return d_account
         */
        public AccountInfoHelp getDAccountHelp() {
            // The method name differs from the field it returns, dAccountAccountInfoHelp, which is
            // filled from the d_account key.
            return dAccountAccountInfoHelp;
        }

        public AccountInfoHelp getNickNameAccountInfoHelp() {
            // Returns the value from the nick_name key, which is also the last AccountInfoHelp
            // value in the parcel.
            return nickNameAccountInfoHelp;
        }


        public AnimationImageModel getAnimationDicModel(){
            // Returns the AnimationDicModel field widened to its superclass AnimationImageModel;
            // AnimationDicModel adds only a CREATOR and overrides, so the wider type loses no
            // members.
            return mAnimationDicModel;
        }

        /** {@inheritDoc} */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order defines the parcel format, and the Parcel constructor reads in the same
            // order: 5 strings, then 20 parcelables, 2 strings, 12 parcelables, 2 strings and 11
            // parcelables, for 52 values in all. writeString and writeParcelable both accept null,
            // and the reads give null back, so unset sections need no special case.
            dest.writeString(mImageCid);
            dest.writeString(mTextRecommendContentId);
            dest.writeString(mTextRecommendTargetId);
            dest.writeString(mSearchProductsDisplay);
            dest.writeString(mSearchAnnotation);
            // writeParcelable stores the concrete class name before the value, which is why each
            // section class needs its own CREATOR for readParcelable to rebuild it.
            dest.writeParcelable(mApNoticeBand, flags);
            dest.writeParcelable(mChangeContractPlan, flags);
            dest.writeParcelable(mChangeVoiceOption, flags);
            dest.writeParcelable(mDocomoRegistInfoConfirmChange, flags);
            dest.writeParcelable(mDAccountMenu, flags);
            dest.writeParcelable(mChangeFeePlan, flags);
            dest.writeParcelable(mPacketpackConfirmChange, flags);
            // Sharepack is written before singlepack here and read in that same order; the order
            // in which the two classes are declared further down has no effect.
            dest.writeParcelable(mSharepackChange, flags);
            dest.writeParcelable(mSinglepackChange, flags);
            dest.writeParcelable(mSpeedmodeConfirmChange, flags);
            dest.writeParcelable(mSpeedmodeSharepack, flags);
            dest.writeParcelable(mSpeedmodeSinglepack, flags);
            dest.writeParcelable(mChangeCustomerName, flags);
            dest.writeParcelable(mChangeAddress, flags);
            dest.writeParcelable(mAllContractContentsConfirm, flags);
            dest.writeParcelable(mNoDataModelInfo, flags);
            dest.writeParcelable(mProductsSupportInfo, flags);
            dest.writeParcelable(mModelCodeError, flags);
            dest.writeParcelable(mModelInfoError, flags);
            dest.writeParcelable(mUseModelInfoChange, flags);
            // The two device annotation strings go here, right after mUseModelInfoChange, to match
            // the constructor.
            dest.writeString(mSoDeviceAnnotationText);
            dest.writeString(mSelectDeviceAnnotationText);
            dest.writeParcelable(mDeviceModelInfoChange, flags);
            dest.writeParcelable(mProductUpdateInfo, flags);
            dest.writeParcelable(mUseModelFaq, flags);
            dest.writeParcelable(mOptionPartsInfo, flags);
            dest.writeParcelable(mSelectDeviceOptionPartsInfo, flags);
            dest.writeParcelable(mUsersManualInfo, flags);
            dest.writeParcelable(mAgreementServiceInfo, flags);
            dest.writeParcelable(mAnnotationTextInfo, flags);
            dest.writeParcelable(mReservationToVisit, flags);
            dest.writeParcelable(mDocomoOnlineshop, flags);
            dest.writeParcelable(mCommonlyUsedServices, flags);
            dest.writeParcelable(mMoreServices, flags);
            // The banner ID pair is written between mMoreServices and mOnlineProcedures, as the
            // constructor expects.
            dest.writeString(mBannerRecommendContentId);
            dest.writeString(mBannerRecommendTargetId);
            dest.writeParcelable(mOnlineProcedures, flags);
            dest.writeParcelable(mOnlineOtherProcedures, flags);
            dest.writeParcelable(mProductsSearchInfo, flags);
            dest.writeParcelable(mOnlineShop, flags);
            dest.writeParcelable(mOnlineShopRanking, flags);
            // The five AccountInfoHelp values go in the fixed order name, post number, phone
            // number, d account, nick name, the only thing that separates them when read back.
            dest.writeParcelable(nameAccountInfoHelp, flags);
            dest.writeParcelable(postNumberAccountInfoHelp, flags);
            dest.writeParcelable(phoneNumberAccountInfoHelp, flags);
            dest.writeParcelable(dAccountAccountInfoHelp, flags);
            dest.writeParcelable(nickNameAccountInfoHelp, flags);
            // Written last, after the AccountInfoHelp values, which is why the constructor reads
            // it last.
            dest.writeParcelable(mAnimationDicModel, flags);
        }

        /**
         * apNoticeBandデータのクラス
         */
        public static class ApNoticeBand implements Parcelable {

            /**
             * 生成用
             */
            public static final Creator<ApNoticeBand> CREATOR = new Creator<ApNoticeBand>() {
                @Override
                public ApNoticeBand createFromParcel(Parcel in) {
                    // Calls the private Parcel constructor, which code outside this file can reach
                    // only through this CREATOR.
                    return new ApNoticeBand(in);
                }

                @Override
                public ApNoticeBand[] newArray(int size) {
                    return new ApNoticeBand[size];
                }
            };
            /**
             * The display flag is kept as a String, and the class does not interpret it.
             */
            @SerializedName("ap_notice_band_display_flag")
            public String mApNoticeBandDisplayFlag;
            @SerializedName("ap_applicable_period")
            public String mApApplicablePeriod;
            @SerializedName("ap_display_period")
            public String mApDisplayPeriod;
            /**
             * Written as java.util.List because only ArrayList is imported and several classes in
             * this file declare their own nested class named List.
             */
            @SerializedName("list")
            public java.util.List<ApNoticeBandListItem> mList;

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            private ApNoticeBand(Parcel parcel) {
                // Reads three strings, then the item list, the same order writeToParcel uses.
                mApNoticeBandDisplayFlag = parcel.readString();
                mApApplicablePeriod = parcel.readString();
                mApDisplayPeriod = parcel.readString();
                // createTypedArrayList builds each element with ApNoticeBandListItem.CREATOR: a
                // list written as null comes back null, and an empty list as an empty ArrayList.
                // With two items, the parcel holds the count 2 followed by each item's eight
                // strings.
                mList = parcel.createTypedArrayList(ApNoticeBandListItem.CREATOR);
            }

            /**
             * {@inheritDoc}
             *
             * @return 0
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * apNoticeBandのフラグを取得する
             *
             * @return apNoticeBandのフラグ
             */
            public String getApNoticeBandDisplayFlag() {
                // The raw flag string; callers decide how to read it.
                return mApNoticeBandDisplayFlag;
            }

            /**
             * apNoticeBandの掲載対象期間を取得する
             *
             * @return apNoticeBandの掲載対象期間
             */
            public String getApApplicablePeriod() {
                return mApApplicablePeriod;
            }

            /**
             * apNoticeBandの掲載期間を取得する
             *
             * @return 掲載期間
             */
            public String getApDisplayPeriod() {
                return mApDisplayPeriod;
            }

            /**
             * ApNoticeBandの各リストを取得する
             *
             * @return ApNoticeBandの各リスト
             */
            public java.util.List<ApNoticeBandListItem> getList() {
                // Returns the stored list itself, so changing it changes this object; it may be
                // null.
                return mList;
            }

            /** {@inheritDoc} */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Three strings, then the typed list, mirroring the constructor's reads.
                dest.writeString(mApNoticeBandDisplayFlag);
                dest.writeString(mApApplicablePeriod);
                dest.writeString(mApDisplayPeriod);
                // writeTypedList writes the count and then each element through its own
                // writeToParcel, and it handles a null list, which the constructor reads back as
                // null.
                dest.writeTypedList(mList);
            }

            /**
             * ApNoticeBandのリストの内容
             */
            public static class ApNoticeBandListItem implements Parcelable {

                /**
                 * 生成用
                 */
                public static final Creator<ApNoticeBandListItem> CREATOR = new Creator<ApNoticeBandListItem>() {
                    @Override
                    public ApNoticeBandListItem createFromParcel(Parcel in) {
                        // Used by createTypedArrayList in ApNoticeBand to rebuild each list
                        // element.
                        return new ApNoticeBandListItem(in);
                    }

                    @Override
                    public ApNoticeBandListItem[] newArray(int size) {
                        return new ApNoticeBandListItem[size];
                    }
                };
                /**
                 * Eight string fields, all parcelled with writeString in declaration order.
                 */
                @SerializedName("id")
                public String mId;
                @SerializedName("text")
                public String mText;
                @SerializedName("bold_text")
                public String mBoldText;
                @SerializedName("linktext")
                public String mLinkText;
                @SerializedName("app_link")
                public String mAppLink;
                @SerializedName("link")
                public String mLink;
                @SerializedName("store_link")
                public String mStoreLink;
                @SerializedName("ga_label")
                public String mGaLabel;

                /**
                 * コンストラクタ
                 *
                 * @param parcel 親データ
                 */
                private ApNoticeBandListItem(Parcel parcel) {
                    // Eight reads in the same order as the eight writes in writeToParcel; swapping
                    // any two would silently swap their values.
                    mId = parcel.readString();
                    mText = parcel.readString();
                    mBoldText = parcel.readString();
                    mLinkText = parcel.readString();
                    mAppLink = parcel.readString();
                    mLink = parcel.readString();
                    mStoreLink = parcel.readString();
                    mGaLabel = parcel.readString();
                }

                /**
                 * {@inheritDoc}
                 *
                 * @return 0
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * ApNoticeBandリストの内容を取得する
                 *
                 * @return ApNoticeBandリストの内容
                 */
                public String getId() {
                    // All eight getters share the same Javadoc, but each returns its own field
                    // unchanged, possibly null.
                    return mId;
                }

                /**
                 * ApNoticeBandリストの内容を取得する
                 *
                 * @return ApNoticeBandリストの内容
                 */
                public String getText() {
                    return mText;
                }

                /**
                 * ApNoticeBandリストの内容を取得する
                 *
                 * @return ApNoticeBandリストの内容
                 */
                public String getBoldText() {
                    return mBoldText;
                }

                /**
                 * ApNoticeBandリストの内容を取得する
                 *
                 * @return ApNoticeBandリストの内容
                 */
                public String getLinkText() {
                    return mLinkText;
                }

                /**
                 * ApNoticeBandリストの内容を取得する
                 *
                 * @return ApNoticeBandリストの内容
                 */
                public String getAppLink() {
                    // app_link, link and store_link are three independent strings; this class does
                    // not choose between them or check them.
                    return mAppLink;
                }

                /**
                 * ApNoticeBandリストの内容を取得する
                 *
                 * @return ApNoticeBandリストの内容
                 */
                public String getLink() {
                    return mLink;
                }

                /**
                 * ApNoticeBandリストの内容を取得する
                 *
                 * @return ApNoticeBandリストの内容
                 */
                public String getStoreLink() {
                    return mStoreLink;
                }

                /**
                 * ApNoticeBandリストの内容を取得する
                 *
                 * @return ApNoticeBandリストの内容
                 */
                public String getGaLabel() {
                    // The ga_label value of one notice item, separate from any ga_label in other
                    // sections.
                    return mGaLabel;
                }

                /** {@inheritDoc} */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Each item is written as exactly eight strings, the layout the private
                    // constructor expects.
                    dest.writeString(mId);
                    dest.writeString(mText);
                    dest.writeString(mBoldText);
                    dest.writeString(mLinkText);
                    dest.writeString(mAppLink);
                    dest.writeString(mLink);
                    dest.writeString(mStoreLink);
                    dest.writeString(mGaLabel);
                }
            }
        }

        /**
         * 契約プラン変更データのクラス
         */
        public static class ChangeContractPlan extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<ChangeContractPlan> CREATOR = new Creator<ChangeContractPlan>() {
                @Override
                public ChangeContractPlan createFromParcel(Parcel in) {
                    // readParcelable in CustomerInfo reaches this through the class name stored by
                    // writeParcelable, so the subclass gets rebuilt as itself, not as its base.
                    return new ChangeContractPlan(in);
                }

                @Override
                public ChangeContractPlan[] newArray(int size) {
                    return new ChangeContractPlan[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public ChangeContractPlan(Parcel parcel) {
                // All fields and the parcel layout come from ScreenConstructionCommonField; this
                // class adds only its own class name and CREATOR.
                super(parcel);
            }
        }

        /**
         * 通話オプション変更データのクラス
         */
        public static class ChangeVoiceOption extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<ChangeVoiceOption> CREATOR = new Creator<ChangeVoiceOption>() {
                @Override
                public ChangeVoiceOption createFromParcel(Parcel in) {
                    return new ChangeVoiceOption(in);
                }

                @Override
                public ChangeVoiceOption[] newArray(int size) {
                    return new ChangeVoiceOption[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public ChangeVoiceOption(Parcel parcel) {
                // Adds nothing to ScreenConstructionCommonField; the base constructor reads
                // everything.
                super(parcel);
            }
        }

        /**
         * ID登録情報確認・変更用確認ダイアログ表示確認データのクラス
         */
        public static class DocomoRegistInfoConfirmChange extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<DocomoRegistInfoConfirmChange> CREATOR = new Creator<DocomoRegistInfoConfirmChange>() {
                @Override
                public DocomoRegistInfoConfirmChange createFromParcel(Parcel in) {
                    return new DocomoRegistInfoConfirmChange(in);
                }

                @Override
                public DocomoRegistInfoConfirmChange[] newArray(int size) {
                    return new DocomoRegistInfoConfirmChange[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public DocomoRegistInfoConfirmChange(Parcel parcel) {
                // The base reads the whole layout; the subclass only fixes the class name in the
                // parcel.
                super(parcel);
            }
        }

        /**
         * d会員メニューつながる検と音声通話パック電子化時メッセージデータのクラス
         */
        public static class DAccountMenu extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<DAccountMenu> CREATOR = new Creator<DAccountMenu>() {
                @Override
                public DAccountMenu createFromParcel(Parcel in) {
                    return new DAccountMenu(in);
                }

                @Override
                public DAccountMenu[] newArray(int size) {
                    return new DAccountMenu[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public DAccountMenu(Parcel parcel) {
                // Same shape as the other sections built on ScreenConstructionCommonField, under
                // its own class name.
                super(parcel);
            }
        }

        /**
         * データ定額変更月内通話時に戻す契約変更文言一覧　データのクラス
         */
        public static class ChangeFeePlan extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<ChangeFeePlan> CREATOR = new Creator<ChangeFeePlan>() {
                @Override
                public ChangeFeePlan createFromParcel(Parcel in) {
                    return new ChangeFeePlan(in);
                }

                @Override
                public ChangeFeePlan[] newArray(int size) {
                    return new ChangeFeePlan[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public ChangeFeePlan(Parcel parcel) {
                // No fields of its own; writing uses the inherited writeToParcel.
                super(parcel);
            }
        }

        /**
         * 本人及び同一ファミリーシェア参加しているがパケ・ホーダイ専用と同一ファミリーシェア参加している時の表示データのクラス
         */
        public static class PacketpackConfirmChange implements Parcelable {

            /** 生成用 */
            public static final Creator<PacketpackConfirmChange> CREATOR = new Creator<PacketpackConfirmChange>() {
                @Override
                public PacketpackConfirmChange createFromParcel(Parcel in) {
                    return new PacketpackConfirmChange(in);
                }

                @Override
                public PacketpackConfirmChange[] newArray(int size) {
                    return new PacketpackConfirmChange[size];
                }
            };
            /**
             * A title string plus two nested ScreenConstructionPacketField2 objects from the
             * share_pack and data_pack keys.
             */
            @SerializedName("title")
            public String mTitle;
            @SerializedName("share_pack")
            public ScreenConstructionPacketField2 mSharePack;
            @SerializedName("data_pack")
            public ScreenConstructionPacketField2 mDataPack;

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public PacketpackConfirmChange(Parcel parcel) {
                // Reads title, then share pack, then data pack, the order writeToParcel writes
                // them in.
                mTitle = parcel.readString();
                // The loader given resolves the class name stored with the value; the class read
                // back is whatever was written, and a written null comes back null.
                mSharePack = parcel.readParcelable(CustomerInfo.class.getClassLoader());
                mDataPack = parcel.readParcelable(CustomerInfo.class.getClassLoader());
            }

            /**
             * {@inheritDoc}
             *
             * @return 0
             */
            @Override
            public int describeContents() {
                // No file descriptors among the title and the two nested objects.
                return 0;
            }

            /**
             * packetpackConfirmChangeのtitleを取得する
             *
             * @return packetpackConfirmChangeのtitle
             */
            public String getTitle() {
                return mTitle;
            }

            /**
             * packetpackConfirmChangeのsharePackを取得する
             *
             * @return sharePack
             */
            public ScreenConstructionPacketField2 getSharePack() {
                // Returns the nested object itself, or null.
                return mSharePack;
            }

            /**
             * packetpackConfirmChangeのdataPackを取得する
             *
             * @return dataPack
             */
            public ScreenConstructionPacketField2 getDataPack() {
                return mDataPack;
            }

            /** {@inheritDoc} */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Title first, then the two nested values, each as a class name followed by its
                // contents, matching the constructor.
                dest.writeString(mTitle);
                dest.writeParcelable(mSharePack, flags);
                dest.writeParcelable(mDataPack, flags);
            }
        }

        /**
         * ファミリーシェアなしメニューつながる検用データのクラス
         */
        public static class SinglepackChange extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<SinglepackChange> CREATOR = new Creator<SinglepackChange>() {
                @Override
                public SinglepackChange createFromParcel(Parcel in) {
                    // Rebuilds the no-family-share variant; it and SharepackChange share a base
                    // but keep separate class names in the parcel.
                    return new SinglepackChange(in);
                }

                @Override
                public SinglepackChange[] newArray(int size) {
                    return new SinglepackChange[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public SinglepackChange(Parcel parcel) {
                // Delegates fully to ScreenConstructionCommonField.
                super(parcel);
            }
        }

        /**
         * 同一ファミリーシェアグループメニューつながる検データのクラス
         */
        public static class SharepackChange extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<SharepackChange> CREATOR = new Creator<SharepackChange>() {
                @Override
                public SharepackChange createFromParcel(Parcel in) {
                    return new SharepackChange(in);
                }

                @Override
                public SharepackChange[] newArray(int size) {
                    return new SharepackChange[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public SharepackChange(Parcel parcel) {
                // Delegates fully to ScreenConstructionCommonField, like SinglepackChange.
                super(parcel);
            }
        }

        /**
         * スピードモード（高速・低速）変更時確認メッセージデータのクラス
         */
        public static class SpeedmodeConfirmChange implements Parcelable {

            /**
             * 生成用
             */
            public static final Creator<SpeedmodeConfirmChange> CREATOR = new Creator<SpeedmodeConfirmChange>() {
                @Override
                public SpeedmodeConfirmChange createFromParcel(Parcel in) {
                    // Builds a SpeedmodeConfirmChange, not a PacketpackConfirmChange, even though
                    // the two have the same fields.
                    return new SpeedmodeConfirmChange(in);
                }

                @Override
                public SpeedmodeConfirmChange[] newArray(int size) {
                    return new SpeedmodeConfirmChange[size];
                }
            };
            /**
             * The same three keys as PacketpackConfirmChange, held in a separate class.
             */
            @SerializedName("title")
            public String mTitle;
            @SerializedName("share_pack")
            public ScreenConstructionPacketField2 mSharePack;
            @SerializedName("data_pack")
            public ScreenConstructionPacketField2 mDataPack;

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public SpeedmodeConfirmChange(Parcel parcel) {
                // Reads title, share pack and data pack in write order; the getters below are
                // declared in a different order, which does not matter.
                mTitle = parcel.readString();
                // The loader resolves the class name stored with the share pack; the type comes
                // from the parcel, not from this field's declaration.
                mSharePack = parcel.readParcelable(CustomerInfo.class.getClassLoader());
                mDataPack = parcel.readParcelable(CustomerInfo.class.getClassLoader());
            }

            /**
             * {@inheritDoc}
             *
             * @return 0
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * sharePackを取得する
             *
             * @return sharePack
             */
            public ScreenConstructionPacketField2 getSharePack() {
                // Returns the nested object itself, or null.
                return mSharePack;
            }

            /**
             * dataPackを取得する
             *
             * @return dataPack
             */
            public ScreenConstructionPacketField2 getDataPack() {
                return mDataPack;
            }

            /**
             * titleを取得する
             *
             * @return title
             */
            public String getTitle() {
                return mTitle;
            }

            /**{@inheritDoc}*/
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Title, then share pack, then data pack, as the constructor reads them.
                dest.writeString(mTitle);
                dest.writeParcelable(mSharePack, flags);
                dest.writeParcelable(mDataPack, flags);
            }
        }

        /**
         * スピードモード（高速・低速）変更時シェアパック非参加確認メッセージのクラス
         */
        public static class SpeedmodeSinglepack extends ScreenConstructionCommonField {

            /**
             * 生成用
             */
            public static final Creator<SpeedmodeSinglepack> CREATOR = new Creator<SpeedmodeSinglepack>() {
                @Override
                public SpeedmodeSinglepack createFromParcel(Parcel in) {
                    // Lets CustomerInfo rebuild this exact subclass from its parcelled class name.
                    return new SpeedmodeSinglepack(in);
                }

                @Override
                public SpeedmodeSinglepack[] newArray(int size) {
                    return new SpeedmodeSinglepack[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public SpeedmodeSinglepack(Parcel parcel) {
                // Delegates fully to ScreenConstructionCommonField.
                super(parcel);
            }
        }

        /**
         * スピードモード（高速・低速）変更時シェアパック参加確認メッセージのクラス
         */
        public static class SpeedmodeSharepack extends ScreenConstructionCommonField {

            /**
             * 生成用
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

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public SpeedmodeSharepack(Parcel parcel) {
                // Delegates fully to ScreenConstructionCommonField.
                super(parcel);
            }
        }

        /**
         * 利用者情報確認情報データのクラス
         */
        public static class ChangeCustomerName extends ScreenConstructionCommonField {

            /**
             * 生成用
             */
            public static final Creator<ChangeCustomerName> CREATOR = new Creator<ChangeCustomerName>() {
                @Override
                public ChangeCustomerName createFromParcel(Parcel in) {
                    return new ChangeCustomerName(in);
                }

                @Override
                public ChangeCustomerName[] newArray(int size) {
                    return new ChangeCustomerName[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public ChangeCustomerName(Parcel parcel) {
                // The base reads the whole layout for this section.
                super(parcel);
            }
        }

        /**
         * ご契約先住所(利用者＝契約者の場合)確認ダイアログ用表示文言一覧のクラス
         */
        public static class ChangeAddress extends ScreenConstructionCommonField {

            /**
             * 生成用
             */
            public static final Creator<ChangeAddress> CREATOR = new Creator<ChangeAddress>() {
                @Override
                public ChangeAddress createFromParcel(Parcel in) {
                    return new ChangeAddress(in);
                }

                @Override
                public ChangeAddress[] newArray(int size) {
                    return new ChangeAddress[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public ChangeAddress(Parcel parcel) {
                // The base reads the whole layout for this section.
                super(parcel);
            }
        }

        /**
         * 全回線契約内容ダイアログ用表示文言のクラス
         */
        public static class AllContractContentsConfirm extends ScreenConstructionCommonField {

            /**
             * 生成用
             */
            public static final Creator<AllContractContentsConfirm> CREATOR = new Creator<AllContractContentsConfirm>() {
                @Override
                public AllContractContentsConfirm createFromParcel(Parcel in) {
                    return new AllContractContentsConfirm(in);
                }

                @Override
                public AllContractContentsConfirm[] newArray(int size) {
                    return new AllContractContentsConfirm[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public AllContractContentsConfirm(Parcel parcel) {
                // The base reads the whole layout for this section.
                super(parcel);
            }
        }

        /**
         * 端末画像リストがデータなし時のメッセージのクラス
         */
        public static class NoDataModelInfo implements Parcelable {

            /** 生成用 */
            public static final Creator<NoDataModelInfo> CREATOR = new Creator<NoDataModelInfo>() {
                @Override
                public NoDataModelInfo createFromParcel(Parcel in) {
                    // Builds one NoDataModelInfo from its two parcelled strings.
                    return new NoDataModelInfo(in);
                }

                @Override
                public NoDataModelInfo[] newArray(int size) {
                    return new NoDataModelInfo[size];
                }
            };

            /**
             * Jsonのtext。
             */
            @SerializedName("text")
            public String mText;
            /**
             * imageのCID。
             */
            @SerializedName("image")
            public String mImage;

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public NoDataModelInfo(Parcel parcel) {
                // text first, then image, matching writeToParcel.
                mText = parcel.readString();
                mImage = parcel.readString();
            }

            /**
             * {@inheritDoc}
             *
             * @return 0
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * textを取得する
             *
             * @return text
             */
            public String getText() {
                // Returns the text string as stored, or null.
                return mText;
            }

            /**
             * imageのCIDを取得する
             *
             * @return image
             */
            public String getImage() {
                return mImage;
            }

            /**{@inheritDoc}*/
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Two strings in the order the constructor reads them.
                dest.writeString(mText);
                dest.writeString(mImage);
            }
        }

        /**
         * アクセサリーリストの注記文言のクラス
         */
        public static class ProductsSupportInfo extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<ProductsSupportInfo> CREATOR = new Creator<ProductsSupportInfo>() {
                @Override
                public ProductsSupportInfo createFromParcel(Parcel in) {
                    // Rebuilds the subclass, including the two link strings it adds.
                    return new ProductsSupportInfo(in);
                }

                @Override
                public ProductsSupportInfo[] newArray(int size) {
                    return new ProductsSupportInfo[size];
                }
            };

            /**
             * Fields added beside those inherited from ScreenConstructionCommonField, parcelled
             * after them.
             */
            @SerializedName("app_link")
            public String mAppLink;
            /**
             * Parcelled after mAppLink, so both sides must keep app_link first and store_link
             * second.
             */
            @SerializedName("store_link")
            public String mStoreLink;

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public ProductsSupportInfo(Parcel parcel) {
                // super(parcel) has to run first because the base wrote its values first; the two
                // link strings follow. Whatever the base writes, mAppLink is the next value after
                // it and mStoreLink the one after that.
                super(parcel);
                mAppLink = parcel.readString();
                mStoreLink = parcel.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Base values first, then the two links, in the exact order the constructor reads
                // them.
                super.writeToParcel(dest, flags);
                dest.writeString(mAppLink);
                dest.writeString(mStoreLink);
            }

            /**
             * app_linkを取得する
             *
             * @return appLink
             */
            public String getAppLink() {
                // Returns the raw app_link string, which is not checked here.
                return mAppLink;
            }

            /**
             * storeLinkを取得する
             *
             * @return storeLink
             */
            public String getStoreLink() {
                return mStoreLink;
            }
        }

        /**
         * モデルコードエラー時の通知文言データのクラス
         */
        public static class ModelCodeError extends ScreenConstructionGaLabelField {

            /** 生成用 */
            public static final Creator<ModelCodeError> CREATOR = new Creator<ModelCodeError>() {
                @Override
                public ModelCodeError createFromParcel(Parcel in) {
                    // Rebuilds the subclass; its base ScreenConstructionGaLabelField declares no
                    // CREATOR of its own.
                    return new ModelCodeError(in);
                }

                @Override
                public ModelCodeError[] newArray(int size) {
                    return new ModelCodeError[size];
                }
            };

            /** コンストラクタ */
            public ModelCodeError(Parcel parcel) {
                // Reads the single ga_label string through the base.
                super(parcel);
            }
        }

        /**
         * モデル情報エラー時の通知文言データのクラス
         */
        public static class ModelInfoError extends ScreenConstructionGaLabelField {

            /** 生成用 */
            public static final Creator<ModelInfoError> CREATOR = new Creator<ModelInfoError>() {
                @Override
                public ModelInfoError createFromParcel(Parcel in) {
                    // Rebuilds the subclass from its parcelled class name.
                    return new ModelInfoError(in);
                }

                @Override
                public ModelInfoError[] newArray(int size) {
                    return new ModelInfoError[size];
                }
            };

            /** コンストラクタ */
            public ModelInfoError(Parcel parcel) {
                // Reads the single ga_label string through the base.
                super(parcel);
            }
        }

        /**
         * 所有端末選択ダイアログ変更確認用ダイアログ表示情報のクラス
         */
        public static class UseModelInfoChange extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<UseModelInfoChange> CREATOR = new Creator<UseModelInfoChange>() {
                @Override
                public UseModelInfoChange createFromParcel(Parcel in) {
                    return new UseModelInfoChange(in);
                }

                @Override
                public UseModelInfoChange[] newArray(int size) {
                    return new UseModelInfoChange[size];
                }
            };

            /** コンストラクタ */
            public UseModelInfoChange(Parcel parcel) {
                // Delegates fully to ScreenConstructionCommonField.
                super(parcel);
            }
        }

        /**
         * 端末機種情報変更データのクラス
         */
        public static class DeviceModelInfoChange extends ScreenConstructionCommonField {

            /** 生成用 */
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
             * Declared and parcelled the same way as in ProductsSupportInfo.
             */
            @SerializedName("app_link")
            public String mAppLink;
            /**
             * store_link is parcelled second, after app_link.
             */
            @SerializedName("store_link")
            public String mStoreLink;

            /** コンストラクタ */
            public DeviceModelInfoChange(Parcel parcel) {
                // Base first, then app_link, then store_link, matching writeToParcel.
                super(parcel);
                mAppLink = parcel.readString();
                mStoreLink = parcel.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Base values first, then the two links, as the constructor expects.
                super.writeToParcel(dest, flags);
                dest.writeString(mAppLink);
                dest.writeString(mStoreLink);
            }

            /**
             * app_linkを取得する
             *
             * @return appLink
             */
            public String getAppLink() {
                // Returns the raw app_link string, or null.
                return mAppLink;
            }

            /**
             * storeLinkを取得する
             *
             * @return storeLink
             */
            public String getStoreLink() {
                return mStoreLink;
            }
        }

        /**
         * GA計測用文言を付与するクラス
         */
        public static class ScreenConstructionGaLabelField implements Parcelable {

            /**
             * The only field of this base, so a subclass that adds nothing has a parcel of exactly
             * one string.
             */
            @SerializedName("ga_label")
            public String mGaLabel;

            /** コンストラクタ */
            public ScreenConstructionGaLabelField(Parcel parcel) {
                // Reads the one string writeToParcel writes.
                mGaLabel = parcel.readString();
            }

            /** {@inheritDoc}
             *@return 0  */
            @Override
            public int describeContents() {
                // No file descriptors among the contents.
                return 0;
            }

            /**
             * gaLabelを取得する
             *
             * @return gaLabel
             */
            public String getGaLabel() {
                // Returns the stored label, or null.
                return mGaLabel;
            }

            /**{@inheritDoc}*/
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The single write; subclasses that add fields must call this first and then write
                // their own values, matching a constructor that calls super(parcel) first.
                dest.writeString(mGaLabel);
            }
        }

        /**
         * 所有端末FAQデータのクラス
         */
        public static class UseModelFaq extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<UseModelFaq> CREATOR = new Creator<UseModelFaq>() {
                @Override
                public UseModelFaq createFromParcel(Parcel in) {
                    return new UseModelFaq(in);
                }

                @Override
                public UseModelFaq[] newArray(int size) {
                    return new UseModelFaq[size];
                }
            };

            /** コンストラクタ */
            public UseModelFaq(Parcel parcel) {
                // Delegates fully to ScreenConstructionCommonField.
                super(parcel);
            }
        }

        /**
         * 製品アップデート情報のクラス
         */
        public static class ProductUpdateInfo extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<ProductUpdateInfo> CREATOR = new Creator<ProductUpdateInfo>() {
                @Override
                public ProductUpdateInfo createFromParcel(Parcel in) {
                    return new ProductUpdateInfo(in);
                }

                @Override
                public ProductUpdateInfo[] newArray(int size) {
                    return new ProductUpdateInfo[size];
                }
            };

            /** コンストラクタ */
            public ProductUpdateInfo(Parcel parcel) {
                // Delegates fully to ScreenConstructionCommonField.
                super(parcel);
            }
        }

        /**
         * オプション品情報のクラス
         */
        public static class OptionPartsInfo extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<OptionPartsInfo> CREATOR = new Creator<OptionPartsInfo>() {
                @Override
                public OptionPartsInfo createFromParcel(Parcel in) {
                    return new OptionPartsInfo(in);
                }

                @Override
                public OptionPartsInfo[] newArray(int size) {
                    return new OptionPartsInfo[size];
                }
            };

            /** コンストラクタ */
            public OptionPartsInfo(Parcel parcel) {
                // Delegates fully to ScreenConstructionCommonField.
                super(parcel);
            }
        }

        /**
         * 選択端末のオプション品情報のクラス
         */
        public static class SelectDeviceOptionPartsInfo extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<SelectDeviceOptionPartsInfo> CREATOR = new Creator<SelectDeviceOptionPartsInfo>() {
                @Override
                public SelectDeviceOptionPartsInfo createFromParcel(Parcel in) {
                    return new SelectDeviceOptionPartsInfo(in);
                }

                @Override
                public SelectDeviceOptionPartsInfo[] newArray(int size) {
                    return new SelectDeviceOptionPartsInfo[size];
                }
            };

            /** コンストラクタ */
            public SelectDeviceOptionPartsInfo(Parcel parcel) {
                // Delegates fully to ScreenConstructionCommonField.
                super(parcel);
            }
        }

        /**
         * 取扱説明書情報のクラス
         */
        public static class UsersManualInfo extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<UsersManualInfo> CREATOR = new Creator<UsersManualInfo>() {
                @Override
                public UsersManualInfo createFromParcel(Parcel in) {
                    return new UsersManualInfo(in);
                }

                @Override
                public UsersManualInfo[] newArray(int size) {
                    return new UsersManualInfo[size];
                }
            };

            /** コンストラクタ */
            public UsersManualInfo(Parcel parcel) {
                // Delegates fully to ScreenConstructionCommonField.
                super(parcel);
            }
        }

        /**
         * ご利用同意事項のクラス
         */
        public static class AgreementServiceInfo extends ScreenConstructionAgreementServiceInfo {

            /** 生成用 */
            public static final Creator<AgreementServiceInfo> CREATOR = new Creator<AgreementServiceInfo>() {
                @Override
                public AgreementServiceInfo createFromParcel(Parcel in) {
                    // Rebuilds the subclass, including the list it adds after the inherited
                    // values.
                    return new AgreementServiceInfo(in);
                }

                @Override
                public AgreementServiceInfo[] newArray(int size) {
                    return new AgreementServiceInfo[size];
                }
            };

            /**
             * Typed with the base item class ScreenConstructionAgreementServiceInfoItemList, not
             * with the nested List class declared below.
             */
            @SerializedName("list")
            public ArrayList<ScreenConstructionAgreementServiceInfoItemList> mList;

            /** コンストラクタ */
            public AgreementServiceInfo(Parcel parcel) {
                // The base reads its values first; the list is read after them, the same order
                // writeToParcel uses.
                super(parcel);
                // Each element is built with the base item class's CREATOR, so elements come back
                // as that type; a list written as null comes back null.
                mList = parcel.createTypedArrayList(ScreenConstructionAgreementServiceInfoItemList.CREATOR);
            }

            /**
             * listを取得する
             *
             * @return list
             */
            public ArrayList<ScreenConstructionAgreementServiceInfoItemList> getList() {
                // Returns the result of AppUtils.toTypedList for the stored list and the item
                // class, not the field itself.
                return AppUtils.toTypedList(mList, ScreenConstructionAgreementServiceInfoItemList.class);
            }

            /**{@inheritDoc}*/
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Base values first, then the list, mirroring the constructor.
                super.writeToParcel(dest, flags);
                dest.writeTypedList(mList);
            }

            /**
             * ご利用のリストのクラス
             */
            public static class List extends ScreenConstructionAgreementServiceInfoItemList {

                /** 生成用 */
                public static final Creator<List> CREATOR = new Creator<List>() {
                    @Override
                    public List createFromParcel(Parcel in) {
                        // A subclass of the item type with its own CREATOR; the list field above
                        // is read with the base item CREATOR instead.
                        return new List(in);
                    }

                    @Override
                    public List[] newArray(int size) {
                        return new List[size];
                    }
                };

                /** コンストラクタ */
                public List(Parcel parcel) {
                    // Adds nothing to the item base class; the base reads everything.
                    super(parcel);
                }
            }
        }

        /**
         * [店頭窓口] 注記文言情報データクラス
         */
        public static class AnnotationTextInfo implements Parcelable {

            /** 生成用 */
            public static final Creator<AnnotationTextInfo> CREATOR = new Creator<AnnotationTextInfo>() {
                @Override
                public AnnotationTextInfo createFromParcel(Parcel in) {
                    // Rebuilds the single-string section.
                    return new AnnotationTextInfo(in);
                }

                @Override
                public AnnotationTextInfo[] newArray(int size) {
                    return new AnnotationTextInfo[size];
                }
            };

            /**
             * The only field; the whole parcel of this class is this one string.
             */
            @SerializedName("text")
            public String mText;

            /** コンストラクタ */
            public AnnotationTextInfo(Parcel parcel) {
                // Reads the one string writeToParcel writes.
                mText = parcel.readString();
            }

            /** {@inheritDoc}
             * @return 0  */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * テキスト情報を取得する
             *
             * @return 文字列
             */
            public String getText() {
                // Returns the stored text, or null.
                return mText;
            }

            /**{@inheritDoc}*/
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The single write, matching the single read.
                dest.writeString(mText);
            }
        }

        /**
         * [店頭窓口]来店予約データクラス
         */
        public static class ReservationToVisit extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<ReservationToVisit> CREATOR = new Creator<ReservationToVisit>() {
                @Override
                public ReservationToVisit createFromParcel(Parcel in) {
                    return new ReservationToVisit(in);
                }

                @Override
                public ReservationToVisit[] newArray(int size) {
                    return new ReservationToVisit[size];
                }
            };

            /** コンストラクタ */
            public ReservationToVisit(Parcel parcel) {
                // Delegates fully to ScreenConstructionCommonField.
                super(parcel);
            }
        }

        /**
         * [オンラインショップ]データクラス
         */
        public static class DocomoOnlineshop extends ScreenConstructionCommonField {

            /** 生成用 */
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

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public DocomoOnlineshop(Parcel parcel) {
                // Delegates fully to ScreenConstructionCommonField.
                super(parcel);
            }
        }

        /**
         * [常用サービス]データのクラス
         */
        public static class CommonlyUsedServices implements Parcelable {

            /** 生成用 */
            public static final Creator<CommonlyUsedServices> CREATOR = new Creator<CommonlyUsedServices>() {
                @Override
                public CommonlyUsedServices createFromParcel(Parcel in) {
                    // Rebuilds the section from its title and typed list.
                    return new CommonlyUsedServices(in);
                }

                @Override
                public CommonlyUsedServices[] newArray(int size) {
                    return new CommonlyUsedServices[size];
                }
            };
            @SerializedName("title")
            public String mTitle;
            /**
             * Inside this class List means the nested class below, not java.util.List, so the
             * element type is that nested class.
             */
            @SerializedName("list")
            public ArrayList<List> mList;

            /** コンストラクタ */
            public CommonlyUsedServices(Parcel parcel) {
                // Title first, then the list, the order writeToParcel uses.
                mTitle = parcel.readString();
                // Uses the nested List class's CREATOR, so each element comes back with its base
                // fields and its three extra strings.
                mList = parcel.createTypedArrayList(List.CREATOR);
            }

            /** {@inheritDoc}
             * @return 0  */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * titleを取得する
             *
             * @return title
             */
            public String getTitle() {
                // Returns the stored title, or null.
                return mTitle;
            }

            /**
             * listを取得する
             *
             * @return list
             */
            public ArrayList<List> getList() {
                // Returns the list field itself, so changing it changes this section; it may be
                // null.
                return mList;
            }

            /**{@inheritDoc}*/
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Title, then the typed list, each element through the nested List's
                // writeToParcel.
                dest.writeString(mTitle);
                dest.writeTypedList(mList);
            }

            /**
             * [常用サービス]のリスト
             */
            public static class List extends ScreenConstructionCommonField {

                /** 生成用 */
                public static final Creator<List> CREATOR = new Creator<List>() {
                    @Override
                    public List createFromParcel(Parcel in) {
                        // Used by createTypedArrayList in the enclosing class to rebuild each
                        // item.
                        return new List(in);
                    }

                    @Override
                    public List[] newArray(int size) {
                        return new List[size];
                    }
                };

                /**
                 * Three strings added to ScreenConstructionCommonField, parcelled after the base
                 * values in the order image, app_link, store_link.
                 */
                @SerializedName("image")
                public String mImage;
                @SerializedName("app_link")
                public String mAppLink;
                @SerializedName("store_link")
                public String mStoreLink;

                /** コンストラクタ */
                public List(Parcel parcel) {
                    // super(parcel) runs first because the base values come first in the parcel;
                    // the three extra strings follow.
                    super(parcel);
                    mImage = parcel.readString();
                    mAppLink = parcel.readString();
                    mStoreLink = parcel.readString();
                }

                /**
                 * imageのCIDを取得する
                 *
                 * @return imageCID
                 */
                public String getImage() {
                    // Returns the stored image string, or null.
                    return mImage;
                }

                /**
                 * app_linkを取得する
                 *
                 * @return appLink
                 */
                public String getAppLink() {
                    return mAppLink;
                }

                /**
                 * storeLinkを取得する
                 *
                 * @return storeLink
                 */
                public String getStoreLink() {
                    return mStoreLink;
                }

                /**{@inheritDoc}*/
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Base values, then image, app_link and store_link, the exact order the
                    // constructor reads.
                    super.writeToParcel(dest, flags);
                    dest.writeString(mImage);
                    dest.writeString(mAppLink);
                    dest.writeString(mStoreLink);
                }
            }
        }

        /**
         * [もっと見る]データのクラス
         */
        public static class MoreServices implements Parcelable {

            /** 生成用 */
            public static final Creator<MoreServices> CREATOR = new Creator<MoreServices>() {
                @Override
                public MoreServices createFromParcel(Parcel in) {
                    // Rebuilds the two-string section.
                    return new MoreServices(in);
                }

                @Override
                public MoreServices[] newArray(int size) {
                    return new MoreServices[size];
                }
            };
            /**
             * title and ga_label, parcelled in that order.
             */
            @SerializedName("title")
            public String mTitle;
            @SerializedName("ga_label")
            public String mGaLabel;

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public MoreServices(Parcel parcel) {
                // Title, then label, as writeToParcel writes them.
                mTitle = parcel.readString();
                mGaLabel = parcel.readString();
            }

            /**
             * {@inheritDoc}
             *
             * @return 0
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * titleを取得する
             *
             * @return title
             */
            public String getTitle() {
                // Returns the stored title, or null.
                return mTitle;
            }

            /**
             * gaLabelを取得する
             *
             * @return gaLabel
             */
            public String getGaLabel() {
                return mGaLabel;
            }

            /** {@inheritDoc} */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Two strings, in the order the constructor reads them.
                dest.writeString(mTitle);
                dest.writeString(mGaLabel);
            }
        }

        /**
         * [オンライン手続き]データのクラス
         */
        public static class OnlineProcedures extends ScreenConstructionOnlineProcedures {

            /** 生成用 */
            public static final Creator<OnlineProcedures> CREATOR = new Creator<OnlineProcedures>() {
                @Override
                public OnlineProcedures createFromParcel(Parcel in) {
                    // Rebuilds the section with its inherited values and its list.
                    return new OnlineProcedures(in);
                }

                @Override
                public OnlineProcedures[] newArray(int size) {
                    return new OnlineProcedures[size];
                }
            };

            /**
             * Declared as Object; after JSON parsing, what it holds depends on the parser, while a
             * parcel read always stores an ArrayList of the nested List, or null.
             */
            @SerializedName("list")
            public Object mList;

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public OnlineProcedures(Parcel parcel) {
                // The base reads first, then the list, matching writeToParcel.
                super(parcel);
                // Elements are built by the nested List's CREATOR; a null list written by
                // writeTypedList comes back null.
                mList = parcel.createTypedArrayList(List.CREATOR);
            }

            /**
             * listを取得する
             *
             * @return list
             */
            public ArrayList<List> getList() {
                // Returns AppUtils.toTypedList of mList with List.class; writeToParcel uses this
                // same method for the list it writes.
                return AppUtils.toTypedList(mList, List.class);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                // getList() gives typed List elements, whatever form mList holds. The base fields
                // are written first, matching the super-then-list order of the constructor.
                dest.writeTypedList(getList());
            }

            /**
             * [オンライン手続き]のリスト
             */
            public static class List extends ScreenConstructionOnlineProceduresItemList {

                /** 生成用 */
                public static final Creator<List> CREATOR = new Creator<List>() {
                    @Override
                    public List createFromParcel(Parcel in) {
                        // Used by createTypedArrayList to rebuild each procedure item.
                        return new List(in);
                    }

                    @Override
                    public List[] newArray(int size) {
                        return new List[size];
                    }
                };

                /**
                 * コンストラクタ
                 *
                 * @param parcel 親データ
                 */
                public List(Parcel parcel) {
                    // Adds nothing to ScreenConstructionOnlineProceduresItemList; the base reads
                    // the item.
                    super(parcel);
                }
            }
        }


        /**
         * [その他のオンライン手続き]データのクラス
         */
        public static class OnlineOtherProcedures extends ScreenConstructionCommonField {

            /** 生成用 */
            public static final Creator<OnlineOtherProcedures> CREATOR = new Creator<OnlineOtherProcedures>() {
                @Override
                public OnlineOtherProcedures createFromParcel(Parcel in) {
                    // Rebuilds the subclass from its parcelled class name.
                    return new OnlineOtherProcedures(in);
                }

                @Override
                public OnlineOtherProcedures[] newArray(int size) {
                    return new OnlineOtherProcedures[size];
                }
            };

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public OnlineOtherProcedures(Parcel parcel) {
                // Delegates fully to ScreenConstructionCommonField.
                super(parcel);
            }
        }

        /**
         * [商品検索]データのクラス
         */
        public static class ProductsSearchInfo implements Parcelable {

            /** 生成用 */
            public static final Creator<ProductsSearchInfo> CREATOR = new Creator<ProductsSearchInfo>() {
                @Override
                public ProductsSearchInfo createFromParcel(Parcel in) {
                    // Rebuilds the two-string section.
                    return new ProductsSearchInfo(in);
                }

                @Override
                public ProductsSearchInfo[] newArray(int size) {
                    return new ProductsSearchInfo[size];
                }
            };
            /**
             * title and ga_label, parcelled in that order.
             */
            @SerializedName("title")
            public String mTitle;
            @SerializedName("ga_label")
            public String mGaLabel;

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public ProductsSearchInfo(Parcel parcel) {
                // Title, then label, as writeToParcel writes them.
                mTitle = parcel.readString();
                mGaLabel = parcel.readString();
            }

            /**
             * {@inheritDoc}
             *
             * @return 0
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * titleを取得する
             *
             * @return title
             */
            public String getTitle() {
                // Returns the stored title, or null.
                return mTitle;
            }

            /**
             * gaLabelを取得する
             *
             * @return gaLabel
             */
            public String getGaLabel() {
                return mGaLabel;
            }

            /** {@inheritDoc} */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Two strings, in the order the constructor reads them.
                dest.writeString(mTitle);
                dest.writeString(mGaLabel);
            }
        }

        /**
         * [オンラインショップ]買い物するデータのクラス
         */
        public static class OnlineShop extends ScreenConstructionOnlineShop {

            /** 生成用 */
            public static final Creator<OnlineShop> CREATOR = new Creator<OnlineShop>() {
                @Override
                public OnlineShop createFromParcel(Parcel in) {
                    // Rebuilds the section with its inherited values and its list.
                    return new OnlineShop(in);
                }

                @Override
                public OnlineShop[] newArray(int size) {
                    return new OnlineShop[size];
                }
            };
            /**
             * Held as Object, like the list in OnlineProcedures; a parcel read stores an ArrayList
             * of the nested List, or null.
             */
            @SerializedName("list")
            public Object mList;

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public OnlineShop(Parcel parcel) {
                // The base values are read before the list, as they are written before it.
                super(parcel);
                // Elements come from the nested List's CREATOR; a list written as null comes back
                // null.
                mList = parcel.createTypedArrayList(List.CREATOR);
            }

            /**
             * listを取得する
             *
             * @return list
             */
            public ArrayList<List> getList() {
                // Returns AppUtils.toTypedList of the stored list with the nested List class.
                return AppUtils.toTypedList(mList, List.class);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                // Typed through getList(). The super-then-list order must match the parcel
                // constructor.
                dest.writeTypedList(getList());
            }

            /**
             * オンラインショップ買い物するのリスト
             */
            public static class List extends ScreenConstructionOnlineShopItemList {

                /** 生成用 */
                public static final Creator<List> CREATOR = new Creator<List>() {
                    @Override
                    public List createFromParcel(Parcel in) {
                        // Used by createTypedArrayList to rebuild each shop item.
                        return new List(in);
                    }

                    @Override
                    public List[] newArray(int size) {
                        return new List[size];
                    }
                };

                /**
                 * コンストラクタ
                 *
                 * @param parcel 親データ
                 */
                public List(Parcel parcel) {
                    // Adds nothing to ScreenConstructionOnlineShopItemList; the base reads the
                    // item.
                    super(parcel);
                }
            }
        }

        /**
         * [オンラインショップ]ランキングデータのクラス
         */
        public static class OnlineShopRanking extends ScreenConstructionOnlineShopRanking {

            /** 生成用 */
            public static final Creator<OnlineShopRanking> CREATOR = new Creator<OnlineShopRanking>() {
                @Override
                public OnlineShopRanking createFromParcel(Parcel in) {
                    // Rebuilds the ranking section with its inherited values and its list.
                    return new OnlineShopRanking(in);
                }

                @Override
                public OnlineShopRanking[] newArray(int size) {
                    return new OnlineShopRanking[size];
                }
            };
            /**
             * Held as Object; a parcel read stores an ArrayList of the nested List, or null.
             */
            @SerializedName("list")
            public Object mList;

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public OnlineShopRanking(Parcel parcel) {
                // Base values first, then the list, matching writeToParcel.
                super(parcel);
                // Each element is built with the nested List's CREATOR.
                mList = parcel.createTypedArrayList(List.CREATOR);
            }

            /**
             * listを取得する
             *
             * @return list
             */
            public ArrayList<List> getList() {
                // Returns AppUtils.toTypedList of the stored list with the nested List class.
                return AppUtils.toTypedList(mList, List.class);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                // Written after the base fields, matching the read order; getList() gives typed
                // List elements, whatever form mList holds.
                dest.writeTypedList(getList());
            }

            /**
             * オンラインショップランキングのリスト
             */
            public static class List extends ScreenConstructionOnlineShopRankingItemList {

                /** 生成用 */
                public static final Creator<List> CREATOR = new Creator<List>() {
                    @Override
                    public List createFromParcel(Parcel in) {
                        // Used by createTypedArrayList to rebuild each ranking item.
                        return new List(in);
                    }

                    @Override
                    public List[] newArray(int size) {
                        return new List[size];
                    }
                };

                /**
                 * コンストラクタ
                 *
                 * @param parcel 親データ
                 */
                public List(Parcel parcel) {
                    // Adds nothing to ScreenConstructionOnlineShopRankingItemList; the base reads
                    // the item.
                    super(parcel);
                }
            }
        }

        /**
         * アニメーション画像情報のクラス
         */
        public static class AnimationDicModel extends AnimationImageModel {

            /**
             * コンストラクタ
             *
             * @param parcel 親データ
             */
            public AnimationDicModel(Parcel parcel) {
                // Reads exactly what AnimationImageModel writes, since this subclass adds no
                // fields.
                super(parcel);
            }

            /**
             * {@inheritDoc}
             *
             * @return 0
             */
            @Override
            public int describeContents() {
                // No file descriptors among the contents.
                return 0;
            }

            /** {@inheritDoc} */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes only what the superclass writes, so the parcel layout is that of
                // AnimationImageModel, under this class's name.
                super.writeToParcel(dest, flags);
            }

            /**
             * Where a CREATOR sits in the class body makes no difference; it must exist so
             * readParcelable in CustomerInfo can rebuild an AnimationDicModel from the stored
             * class name.
             */
            public static final Creator<AnimationDicModel> CREATOR = new Creator<AnimationDicModel>() {
                @Override
                public AnimationDicModel createFromParcel(Parcel parcel) {
                    // Delegates to the constructor, which hands the whole parcel to
                    // AnimationImageModel.
                    return new AnimationDicModel(parcel);
                }

                @Override
                public AnimationDicModel[] newArray(int size) {
                    // Only allocates; every slot starts as null.
                    return new AnimationDicModel[size];
                }
            };
        }
    }
}
