/*
 * Holds the per-account flag set that is kept as a JSON string: fromJson turns that string into an
 * instance with Gson, and the Parcel constructor and writeToParcel carry the same values between
 * Android components. Typed getters expose the status booleans, speed-down values, counters and
 * dates. getRecoomendAccountFlags and setRecommendAccountFlags reach the recommendation, badge and
 * in-app push strings through key constants that equal their JSON names. hasAutoUpdateNotice ties
 * these together: it reads an account's flags file, parses it and decides whether the notice is
 * shown. setRecommendAccountFlags changes only this object; nothing here writes the flags back.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;

import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * アカウント毎の状態Flags
 *
 */
public class AccountFlags implements Parcelable {
	/** flags情報（自動更新エラー） */
	@SerializedName("autoUpdateError")
	private boolean mAutoUpdateError;
	/** flags情報（法人契約/本人契約識別） */
	@SerializedName("corporationAccount")
	private boolean mCorporationAccount;
	/** flags情報（障害情報） */
	@SerializedName("dispMaintenance")
	private boolean mDispMaintenance;
	/** flags情報（同意エラー） */
	@SerializedName("noAgree")
	private boolean mNoAgree;
	/** flags情報（2段階認証） */
	@SerializedName("twoStepAuth")
	private boolean mTwoStepAuth;
	/** flags情報（自動更新OFF状態） */
	@SerializedName("autoUpdateOff")
	private boolean mAutoUpdateOff;
	/** flags情報（パスワード認証） */
	@SerializedName("passwordAuth")
	private boolean mPasswordAuthFailed;
	/** flags情報（パスワードロック） */
	@SerializedName("passwordLock")
	private boolean mPasswordLock;
	/** flags情報（その他） */
	@SerializedName("other")
	private boolean mOtherError;
	/** flags情報（自動更新の即時反映フラグ） */
	@SerializedName("autoUpdateImmediatelyAfter")
	private boolean mAutoUpdateImmediatelyAfter;
	/** flags情報（減速状態の利用者へのお知らせモード） */
	@SerializedName("speedDownNotificationMode")
	private int mSpeedDownNotificationMode;
	/** flags情報（減速状態の受信日時） */
	@SerializedName("speedDownNotificationRecievedDate")
	private Date mSpeedDownNotificationRecievedDate;
	/** flags情報（速度モード） */
	@SerializedName("speedDownMode")
	private int mSpeedDownMode;
	/** flags情報(自動更新エラーアカウント一覧に対する「次からこのお知らせを表示しない」を押したかどうかのフラグ) */
	@SerializedName("readAutoUpdateErrorAccountsNotice")
	private boolean mReadAutoUpdateErrorAccountsNotice;
	/** flags情報（自動更新エラー時の「次からこのお知らせを表示しない」を押したかのフラグ) */
	@SerializedName("readAutoUpdateErrorNotice")
	private boolean mReadAutoUpdateErrorNotice;
	/** Set when the last automatic update failed on FIDO authentication (key written by the home screen's putFlag). */
	@SerializedName("autoUpdateErrorByFidoAuth")
	private boolean mAutoUpdateErrorByFidoAuth;
	/** flags情報（減速通知に対する「次からこのお知らせを表示しない」を押した日時) */
	@SerializedName("speedDownNoticeWarningReadDate")
	private Date mSpeedDownNoticeWarningReadDate;
	/** flags情報（認証エラーの詳細を記憶する) */
	@SerializedName("autherror_detail_info")
	private int mAuthErrorDetailInfo;
	/** flags情報（不明なエラーを記憶する) */
	@SerializedName("unknown_detail_info")
	private int mUnknownDetailInfo;
	/** flags情報（おすすめの最終更新日時) */
	@SerializedName("recoLastModifiedDate")
	private String mRecoLastModifiedDate;
	/** flags情報（料金増加通知の送信回数) */
	@SerializedName("push_fee_increase_num")
	private int mPushFeeIncreaseNum;
	/** flags情報（料金増加通知の送信日時) */
	@SerializedName("push_fee_increase_date")
	private String mPusFeeIncreaseDate;
	/** flags情報（データ量増加通知の送信日時) */
	@SerializedName("push_data_increase_date")
	private String mPushDataIncreaseDate;
	/** flags情報（アンケートダイアログ表示日時) */
	@SerializedName("questionnaireLastDispDate")
	private String mQuestionnaireLastDispDate;
	/** flags情報（FEE Simulation 表示時のお客様ID) */
	@SerializedName("feeSimulationDisplayedCid")
	private String mFeeSimulationDisplayedCid;
	/** flags情報（FES ADV 表示時のお客様ID) */
	@SerializedName("fesAdvDisplayedCid")
	private String mFesAdvDisplayedCid;
	/** flags情報（ステージ変更通知の日時) */
	@SerializedName("push_stage_change_date")
	private String mPushStageChangeDate;
	/** flags情報（バージョンスイッチオーバー) */
	@SerializedName("isVersionSwitchOver")
	private boolean mIsVersionSwitchOver;
	/**
	 * The JSON key is recommend_hpme, the same string as FLAGS_RECOMMEND_HOME, so a lookup by that
	 * constant reaches this field. Changing one string without the other would leave the key
	 * switch and the JSON mapping out of step.
	 */
	@SerializedName("recommend_hpme")
	private String mRecommend_home;
	@SerializedName("recommend_data")
	private String mRecommend_data;
	@SerializedName("recommend_fee")
	private String mRecommend_fee;
	@SerializedName("recommend_point")
	private String mRecommend_point;
	@SerializedName("recommend_info")
	private String mRecommend_info;
	@SerializedName("recommend_setting")
	private String mRecommend_setting;
	@SerializedName("recommend_support")
	private String mRecommend_support;
	@SerializedName("recommend_shop")
	private String mRecommend_shop;
	@SerializedName("recommend_online_shop")
	private String mRecommend_online_shop;
	/**
	 * The indicator and in-app push values are kept as raw strings. This class neither parses nor
	 * checks their contents; callers read and write them through the key-based accessors.
	 */
	@SerializedName("indicator_data")
	private String mIndicator_data;
	@SerializedName("indicator_fee")
	private String mIndicator_fee;
	@SerializedName("indicator_point")
	private String mIndicator_point;
	/**
	 * Like recommend_hpme, the key indicator_hpme matches FLAGS_INDICATOR_HOME exactly, and that
	 * match is what lets the key switch and Gson refer to the same field.
	 */
	@SerializedName("indicator_hpme")
	private String mIndicator_home;
	@SerializedName("inapppush_data")
	private String mInapppush_data;
	@SerializedName("inapppush_fee")
	private String mInapppush_fee;
	@SerializedName("inapppush_point")
	private String mInapppush_point;
	@SerializedName("inapppush_limit_date")
	private String mInapppush_limit_date;
	/**
	 * These push fields have their own getters and are not cases in the key switches, so a lookup
	 * by FLAGS_PUSH_NORMAL_DATE and similar keys returns null from getRecoomendAccountFlags.
	 */
	@SerializedName("push_normal_date")
	private String mPushNormalDate;
	@SerializedName("push_normal_point")
	private String mPushNormalPoint;
	@SerializedName("push_limit_date")
	private String mPushLimitDate;
	@SerializedName("push_limit_point")
	private String mPushLimitPoint;
	@SerializedName("push_sum_date")
	private String mPushSumDate;
	@SerializedName("push_sum_point")
	private String mPushSumPoint;
	@SerializedName("push_normal_send_date")
	private String mPushNormalSendDate;
	/**
	 * The send counters are ints and default to 0 when the JSON omits them, because Gson leaves
	 * absent fields at their Java default values.
	 */
	@SerializedName("push_normal_send_num")
	private int mPushNormalSendNum;
	@SerializedName("push_limit_send_date")
	private String mPushLimitSendDate;
	@SerializedName("push_limit_send_num")
	private int mPushLimitSendNum;
	@SerializedName("push_next_month_upper_limit_step_date")
	private String mPushNextMonthUpperLimitStepDate;
	/**
	 * Unlike the other send counts, this one is a String, and it is parceled with writeString. A
	 * change to int would need the getter and both Parcel methods changed together.
	 */
	@SerializedName("push_next_month_upper_limit_step_send_step_num")
	private String mPushNextMonthUpperLimitStepSendStepNum;
	/** flags情報(おすすめ：通常ポイント) */
	public static final String FLAGS_RECOMMEND_POINT = "recommend_point";
	/** flags情報(おすすめ：通常データ量) */
	public static final String FLAGS_RECOMMEND_DATA = "recommend_data";
	/** flags情報(おすすめ：通常パケ料) */
	public static final String FLAGS_RECOMMEND_FEE = "recommend_fee";
	/** flags情報(おすすめ：お知らせ) */
	public static final String FLAGS_RECOMMEND_INFO = "recommend_info";
	/** flags情報(おすすめ：設定) */
	public static final String FLAGS_RECOMMEND_SETTING = "recommend_setting";
	/** flags情報(おすすめ：サポート) */
	public static final String FLAGS_RECOMMEND_SUPPORT = "recommend_support";
	/** flags情報(おすすめ：ホームタブ) */
	public static final String FLAGS_RECOMMEND_HOME = "recommend_hpme";
	/** flags情報(おすすめ：ショップタブ) */
	public static final String FLAGS_RECOMMEND_SHOP = "recommend_shop";
	/** flags情報(おすすめ：オンラインショップタブ) */
	public static final String FLAGS_RECOMMEND_ONLINE_SHOP = "recommend_online_shop";
	/** flags情報(バッジ表示用情報：通常ポイント) */
	public static final String FLAGS_INDICATOR_POINT = "indicator_point";
	/** flags情報(バッジ表示用情報：通常データ量) */
	public static final String FLAGS_INDICATOR_DATA = "indicator_data";
	/** flags情報(バッジ表示用情報：通常パケ料) */
	public static final String FLAGS_INDICATOR_FEE = "indicator_fee";
	/** flags情報(バッジ表示用情報：ホームタブ)*/
	public static final String FLAGS_INDICATOR_HOME = "indicator_hpme";
	/** flags情報(アプリ内プッシュ：通常ポイント最終送信日) */
	public static final String FLAGS_INAPPPUSH_POINT = "inapppush_point";
	/** flags情報(アプリ内プッシュ：通常データ最終送信日) */
	public static final String FLAGS_INAPPPUSH_DATA = "inapppush_data";
	/** flags情報(アプリ内プッシュ：通常パケ代最終送信日) */
	public static final String FLAGS_INAPPPUSH_FEE = "inapppush_fee";
	/** flags情報(アプリ内プッシュ：有効期限付きポイント最終送信日) */
	public static final String FLAGS_INAPPPUSH_LIMIT_DATE = "inapppush_limit_date";
	/** flags情報(プッシュ通知：通常ポイント最終送信日) */
	public static final String FLAGS_PUSH_NORMAL_DATE = "push_normal_date";
	/** flags情報(プッシュ通知：通常ポイント上限値) */
	public static final String FLAGS_PUSH_NORMAL_POINT = "push_normal_point";
	/** flags情報(プッシュ通知：有効期限付きポイント最終送信日) */
	public static final String FLAGS_PUSH_LIMIT_DATE = "push_limit_date";
	/** flags情報(プッシュ通知：有効期限付きポイント上限値) */
	public static final String FLAGS_PUSH_LIMIT_POINT = "push_limit_point";
	/** flags情報(プッシュ通知：回線単位の合計最終送信日) */
	public static final String FLAGS_PUSH_SUM_DATE = "push_sum_date";
	/** flags情報(プッシュ通知：回線単位の合計上限値) */
	public static final String FLAGS_PUSH_SUM_POINT = "push_sum_point";
	/** flags情報(プッシュ通知：１か月内の送信回数 通常ポイント)*/
	public static final String FLAGS_PUSH_NORMAL_SEND_NUM = "push_normal_send_num";
	/** flags情報(プッシュ通知：最終送信日時 通常ポイント)*/
	public static final String FLAGS_PUSH_NORMAL_SEND_DATE = "push_normal_send_date";
	/** flags情報(プッシュ通知：１か月内の送信回数 有効期限付ポイント)*/
	public static final String FLAGS_PUSH_LIMIT_SEND_NUM = "push_limit_send_num";
	/** flags情報(プッシュ通知：最終送信日時 有効期限付ポイント)*/
	public static final String FLAGS_PUSH_LIMIT_SEND_DATE = "push_limit_send_date";
	/** flags情報(プッシュ通知：翌月以降の上限段階到達日)*/
	public static final String FLAGS_PUSH_NEXT_MONTH_UPPER_LIMIT_STEP_DATE = "push_next_month_upper_limit_step_date";
	/** flags情報(プッシュ通知：翌月以降の上限段階到達時送信回数)*/
	public static final String FLAGS_PUSH_NEXT_MONTH_UPPER_LIMIT_STEP_SEND_STEP_NUM = "push_next_month_upper_limit_step_send_step_num";


	public static final String FLAGS_AUTH_ERROR_DETAIL_INFO = "autherror_detail_info";
	public static final String FLAGS_UNKNOWN_DETAIL_INFO = "unknown_detail_info";
	public static final String FLAGS_FEE_SIMULATION_DISPLAYED_CID = "feeSimulationDisplayedCid";
	public static final String FLAGS_FES_ADV_DISPLAYED_CID = "fesAdvDisplayedCid";
	public static final String FLAGS_PUSH_DATA_INCREASE_DATE = "push_data_increase_date";
	public static final String FLAGS_PUSH_FEE_INCREASE_DATE = "push_fee_increase_date";
	public static final String FLAGS_PUSH_FEE_INCREASE_NUM = "push_fee_increase_num";
	public static final String FLAGS_PUSH_STAGE_CHANGE_DATE = "push_stage_change_date";
	public static final String FLAGS_QUESTIONNAIRE_LAST_DISP_DATE = "questionnaireLastDispDate";

		/**
		 * Android uses this creator to rebuild instances from a Parcel. It delegates to the Parcel
		 * constructor, which must read in writeToParcel's order.
		 */
		public static final Parcelable.Creator<AccountFlags> CREATOR =
			new Parcelable.Creator<AccountFlags>() {
		@Override
		public AccountFlags[] newArray(final int size) {
			return new AccountFlags[size];
		}
		@Override
		public AccountFlags createFromParcel(final Parcel source) {
			return new AccountFlags(source);
		}
	};

	/**
	 * パーセル作成用コンストラクタ
	 *
	 * @param source アカウントパーセル
	 */
	public AccountFlags(final Parcel source) {
		// The reads must follow writeToParcel exactly, value for value and type for type, because
		// a Parcel has no field names. The nine status booleans come first, each as one byte where
		// any non-zero value reads as true.
		mAutoUpdateError = source.readByte() != 0;
		mCorporationAccount = source.readByte() != 0;
		mDispMaintenance = source.readByte() != 0;
		mNoAgree = source.readByte() != 0;
		mTwoStepAuth = source.readByte() != 0;
		mAutoUpdateOff = source.readByte() != 0;
		mPasswordAuthFailed = source.readByte() != 0;
		mPasswordLock = source.readByte() != 0;
		mOtherError = source.readByte() != 0;

		// The strings start with recommend_data, not with the field declaration order. That is the
		// order writeToParcel writes them, and the two sequences must stay identical.
		mRecommend_data = source.readString();

		mRecommend_fee = source.readString();

		mRecommend_point = source.readString();
		mRecommend_home = source.readString();

		mRecommend_info = source.readString();

		mRecommend_setting = source.readString();
		mRecommend_support = source.readString();
		mRecommend_shop = source.readString();

		mRecommend_online_shop = source.readString();
		mIndicator_data = source.readString();
		mIndicator_fee = source.readString();
		mIndicator_point = source.readString();
		mIndicator_home = source.readString();

		mInapppush_data = source.readString();
		mInapppush_fee = source.readString();
		mInapppush_point = source.readString();
		mInapppush_limit_date = source.readString();
		mPushNormalDate = source.readString();
		mPushNormalPoint = source.readString();
		mPushLimitDate = source.readString();
		mPushLimitPoint = source.readString();
		mPushSumDate = source.readString();
		mPushSumPoint = source.readString();
		// The unknown-detail int is read before the auth-error int, which mirrors the write order.
		// Swapping either side would exchange the two values without raising any error.
		mUnknownDetailInfo = source.readInt();
		mAuthErrorDetailInfo = source.readInt();
		mRecoLastModifiedDate = source.readString();
		mPusFeeIncreaseDate = source.readString();
		mPushDataIncreaseDate = source.readString();
		mQuestionnaireLastDispDate = source.readString();
		mFeeSimulationDisplayedCid = source.readString();
		mFesAdvDisplayedCid = source.readString();
		mPushFeeIncreaseNum = source.readInt();
		mPushNormalSendDate = source.readString();
		mPushNormalSendNum = source.readInt();
		mPushLimitSendDate = source.readString();
		mPushLimitSendNum = source.readInt();
		mPushNextMonthUpperLimitStepDate = source.readString();
		mPushNextMonthUpperLimitStepSendStepNum = source.readString();
		mPushStageChangeDate = source.readString();
		// Flags that appear late in the declarations are also placed late in the stream. Adding a
		// field means appending the matching read and write at the same position in both methods.
		mAutoUpdateImmediatelyAfter = source.readByte() != 0;
		mSpeedDownNotificationMode = source.readInt();
		// A Date travels as a Java-serialized object, so the result must be cast back.
		// writeSerializable on the writing side produces the value that readSerializable returns
		// here.
		mSpeedDownNotificationRecievedDate = (Date) source.readSerializable();
		mSpeedDownMode = source.readInt();
		mReadAutoUpdateErrorAccountsNotice = source.readByte() != 0;
		mReadAutoUpdateErrorNotice = source.readByte() != 0;
		mAutoUpdateErrorByFidoAuth = source.readByte() != 0;
		mSpeedDownNoticeWarningReadDate = (Date) source.readSerializable();
		// The version switch-over byte is the final value in the stream, matching the last write
		// in writeToParcel.
		mIsVersionSwitchOver = source.readByte() != 0;
	}

	/**
	 * Returns 0 because no file descriptors are written into the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Each boolean becomes one byte, 1 for true and 0 for false. The constructor turns it back
		// by testing for non-zero.
		dest.writeByte((byte)(mAutoUpdateError ? 1 : 0));
		dest.writeByte((byte)(mCorporationAccount ? 1 : 0));
		dest.writeByte((byte)(mDispMaintenance ? 1 : 0));
		dest.writeByte((byte)(mNoAgree ? 1 : 0));
		dest.writeByte((byte)(mTwoStepAuth ? 1 : 0));
		dest.writeByte((byte)(mAutoUpdateOff ? 1 : 0));
		dest.writeByte((byte)(mPasswordAuthFailed ? 1 : 0));
		dest.writeByte((byte)(mPasswordLock ? 1 : 0));
		dest.writeByte((byte)(mOtherError ? 1 : 0));
		dest.writeString(mRecommend_data);
		dest.writeString(mRecommend_fee);
		dest.writeString(mRecommend_point);
		dest.writeString(mRecommend_home);
		dest.writeString(mRecommend_info);
		dest.writeString(mRecommend_setting);
		dest.writeString(mRecommend_support);
		dest.writeString(mRecommend_shop);
		dest.writeString(mRecommend_online_shop);
		dest.writeString(mIndicator_data);
		dest.writeString(mIndicator_fee);
		dest.writeString(mIndicator_point);
		dest.writeString(mIndicator_home);
		dest.writeString(mInapppush_data);
		dest.writeString(mInapppush_fee);
		dest.writeString(mInapppush_point);
		dest.writeString(mInapppush_limit_date);
		dest.writeString(mPushNormalDate);
		dest.writeString(mPushNormalPoint);
		dest.writeString(mPushLimitDate);
		dest.writeString(mPushLimitPoint);
		dest.writeString(mPushSumDate);
		dest.writeString(mPushSumPoint);
		// The unknown-detail int is written before the auth-error int, the same order the
		// constructor reads them.
		dest.writeInt(mUnknownDetailInfo);
		dest.writeInt(mAuthErrorDetailInfo);
		dest.writeString(mRecoLastModifiedDate);
		dest.writeString(mPusFeeIncreaseDate);
		dest.writeString(mPushDataIncreaseDate);
		dest.writeString(mQuestionnaireLastDispDate);
		dest.writeString(mFeeSimulationDisplayedCid);
		dest.writeString(mFesAdvDisplayedCid);
		dest.writeInt(mPushFeeIncreaseNum);
		dest.writeString(mPushNormalSendDate);
		dest.writeInt(mPushNormalSendNum);
		dest.writeString(mPushLimitSendDate);
		dest.writeInt(mPushLimitSendNum);
		dest.writeString(mPushNextMonthUpperLimitStepDate);
		dest.writeString(mPushNextMonthUpperLimitStepSendStepNum);
		dest.writeString(mPushStageChangeDate);
		dest.writeByte((byte)(mAutoUpdateImmediatelyAfter ? 1 : 0));
		dest.writeInt(mSpeedDownNotificationMode);
		// The two Date fields are written with writeSerializable rather than as a timestamp, so
		// the constructor must use readSerializable and a cast at the same positions.
		dest.writeSerializable(mSpeedDownNotificationRecievedDate);
		dest.writeInt(mSpeedDownMode);
		dest.writeByte((byte)(mReadAutoUpdateErrorAccountsNotice ? 1 : 0));
		dest.writeByte((byte)(mReadAutoUpdateErrorNotice ? 1 : 0));
		dest.writeByte((byte)(mAutoUpdateErrorByFidoAuth ? 1 : 0));
		dest.writeSerializable(mSpeedDownNoticeWarningReadDate);
		dest.writeByte((byte)(mIsVersionSwitchOver ? 1 : 0));
	}

	@Override
	public String toString() {
		// Prints only the status booleans, the two read-notice flags and the warning read date.
		// The recommendation, push and counter values do not appear in the output.
		return "AccountFlags{" +
				"mAutoUpdateError=" + mAutoUpdateError +
				", mCorporationAccount=" + mCorporationAccount +
				", mDispMaintenance=" + mDispMaintenance +
				", mNoAgree=" + mNoAgree +
				", mTwoStepAuth=" + mTwoStepAuth +
				", mAutoUpdateOff=" + mAutoUpdateOff +
				", mPasswordAuthFailed=" + mPasswordAuthFailed +
				", mPasswordLock=" + mPasswordLock +
				", mOtherError=" + mOtherError +
				", mReadAutoUpdateErrorAccountsNotice=" + mReadAutoUpdateErrorAccountsNotice +
				", mReadAutoUpdateErrorNotice=" + mReadAutoUpdateErrorNotice +
				", mSpeedDownNoticeWarningReadDate="
				+ mSpeedDownNoticeWarningReadDate +
				'}';
	}

	/** 法人契約かどうか [true=法人契約 / false=本人契約] */
    public boolean isCorporationAccount() {
		return mCorporationAccount;
	}

	/** パスワード認証失敗[true=パスワード認証失敗] */
    public boolean isPasswordAuthFailed() {
		return mPasswordAuthFailed;
	}

	/** パスワード認証ロック[true=パスワード認証ロック] */
    public boolean isPasswordLock() {
		return mPasswordLock;
	}

	/** 同意エラー[true=同意エラー] */
    public boolean isNoAgree() {
		return mNoAgree;
	}

	/** 2段階認証[true=2段階認証] */
    public boolean isTwoStepAuth() {
		return mTwoStepAuth;
	}

	/** その他エラー[true=その他エラー] */
    public boolean isOtherError() {
		return mOtherError;
	}

	/** 自動更新OFF状態[true=自動更新OFF状態] */
    public boolean isAutoUpdateOff() {
		return mAutoUpdateOff;
	}

	/** 自動更新エラー[true=自動更新エラー] */
    public boolean hasAutoUpdateError() {
		return mAutoUpdateError;
	}

	/** 障害情報[true=障害情報あり] */
    public boolean isDispMaintenance() {
		return mDispMaintenance;
	}

	/** 自動更新エラーアカウント一覧に対する「次からこのお知らせを表示しない」を押したかどうかのフラグ[true=表示しない] */
    public boolean isReadAutoUpdateErrorAccountsNotice() {
		return mReadAutoUpdateErrorAccountsNotice;
	}

	/** 自動更新エラー時の「次からこのお知らせを表示しない」を押したかどうかのフラグ[true=表示しない] */
    public boolean isReadAutoUpdateErrorNotice() {
		return mReadAutoUpdateErrorNotice;
	}

	/**
	 * No Javadoc is attached here; the field comment documents this value.
	 */
	public boolean isAutoUpdateErrorByFidoAuth() {
		return mAutoUpdateErrorByFidoAuth;
	}

	/** 自動更新の即時反映フラグ */
	public boolean isAutoUpdateImmediatelyAfter() {
		return mAutoUpdateImmediatelyAfter;
	}

	/** 減速状態の受信日時 */
	public Date getSpeedDownNotificationRecievedDate() {
		return mSpeedDownNotificationRecievedDate;
	}

	/** 速度モード */
	public int getSpeedDownMode() {
		return mSpeedDownMode;
	}

	/** 減速状態の利用者へのお知らせモード */
	public int getSpeedDownNotificationMode() {
		return mSpeedDownNotificationMode;
	}

	/** 減速状態のお知らせに対する「次からこのお知らせを表示しない」を押した日時 */
	public Date getSpeedDownNoticeWarningReadDate() {
		return mSpeedDownNoticeWarningReadDate;
	}

	/** おすすめアカウント項目の取得 */
	public String getRecoomendAccountFlags(final String key) {
		// Starts as null so that a key outside the cases below returns null. A stored field that
		// is itself null looks the same to the caller.
		String result = null;
		// A Java switch on a String throws NullPointerException when key is null, so callers must
		// pass a non-null key. The 17 cases are nine recommend keys, four indicator keys and four
		// in-app push keys.
		switch (key) {
			case FLAGS_RECOMMEND_DATA:
				result = mRecommend_data;
				break;
			case FLAGS_RECOMMEND_FEE:
				result = mRecommend_fee;
				break;
			case FLAGS_RECOMMEND_POINT:
				result = mRecommend_point;
				break;
			case FLAGS_RECOMMEND_INFO:
				result = mRecommend_info;
				break;
			case FLAGS_RECOMMEND_SETTING:
				result = mRecommend_setting;
				break;
			case FLAGS_RECOMMEND_SUPPORT:
				result = mRecommend_support;
				break;
			case FLAGS_RECOMMEND_HOME:
				result =  mRecommend_home;
				break;
			case FLAGS_RECOMMEND_SHOP:
				result =  mRecommend_shop;
				break;
			case FLAGS_RECOMMEND_ONLINE_SHOP:
				result =  mRecommend_online_shop;
				break;
			case FLAGS_INDICATOR_DATA:
				result =  mIndicator_data;
				break;
			case FLAGS_INDICATOR_FEE:
				result =  mIndicator_fee;
				break;
			case FLAGS_INDICATOR_POINT:
				result =  mIndicator_point;
				break;
			case FLAGS_INDICATOR_HOME:
				result =  mIndicator_home;
				break;
			case FLAGS_INAPPPUSH_DATA:
				result =  mInapppush_data;
				break;
			case FLAGS_INAPPPUSH_FEE:
				result =  mInapppush_fee;
				break;
			case FLAGS_INAPPPUSH_POINT:
				result =  mInapppush_point;
				break;
			case FLAGS_INAPPPUSH_LIMIT_DATE:
				result =  mInapppush_limit_date;
				break;
			// Any other key, such as FLAGS_PUSH_NORMAL_DATE, reaches this branch and leaves the
			// result null.
			default:
				break;
		}
		return result;
	}

	/** おすすめアカウント項目の設定 */
	public void setRecommendAccountFlags(final String key, final String value) {
		// Accepts the same 17 keys as getRecoomendAccountFlags, and a null key throws
		// NullPointerException here as well. A stored value may be null, which the Parcel and JSON
		// paths carry as a null string.
		switch (key) {
			case FLAGS_RECOMMEND_DATA:
				mRecommend_data = value;
				break;
			case FLAGS_RECOMMEND_FEE:
				mRecommend_fee = value;
				break;
			case FLAGS_RECOMMEND_POINT:
				mRecommend_point = value;
				break;
			case FLAGS_RECOMMEND_INFO:
				mRecommend_info = value;
				break;
			case FLAGS_RECOMMEND_SETTING:
				mRecommend_setting = value;
				break;
			case FLAGS_RECOMMEND_SUPPORT:
				mRecommend_support = value;
				break;
			case FLAGS_RECOMMEND_HOME:
				mRecommend_home = value;
				break;
			case FLAGS_RECOMMEND_SHOP:
				mRecommend_shop = value;
				break;
			case FLAGS_RECOMMEND_ONLINE_SHOP:
				mRecommend_online_shop = value;
				break;
			case FLAGS_INDICATOR_DATA:
				mIndicator_data = value;
				break;
			case FLAGS_INDICATOR_FEE:
				mIndicator_fee = value;
				break;
			case FLAGS_INDICATOR_POINT:
				mIndicator_point =  value;
				break;
			case FLAGS_INDICATOR_HOME:
				mIndicator_home =  value;
				break;
			case FLAGS_INAPPPUSH_DATA:
				mInapppush_data =  value;
				break;
			case FLAGS_INAPPPUSH_FEE:
				mInapppush_fee =  value;
				break;
			case FLAGS_INAPPPUSH_POINT:
				mInapppush_point =  value;
				break;
			case FLAGS_INAPPPUSH_LIMIT_DATE:
				mInapppush_limit_date =  value;
				break;
			// An unrecognised key changes nothing and raises no error, so a misspelled key is
			// silently ignored.
			default:
				break;
		}
	}

	/** autherror_detail_infoの取得 */
	public int getAuthErrorDetailInfo() {
		return mAuthErrorDetailInfo;
	}

	/** unknown_detail_infoの取得 */
	public int getUnknownDetailInfo() {
		return mUnknownDetailInfo;
	}
	public String getRecoLastModifiedDate() {
		return mRecoLastModifiedDate;
	}

	/** 料金増加通知の送信日時 */
	public String getPushFlagsFeeIncreaseDate() {
		return mPusFeeIncreaseDate;
	}

	/** データ量増加通知の送信日時 */
	public String getPushFlagsDataIncreaseDate() {
		return mPushDataIncreaseDate;
	}

	/** 料金増加通知の送信回数 */
	public int getPushFeeIncreaseNum() {
		return mPushFeeIncreaseNum;
	}

	public String getQuestionnaireLastDispDate() {
		return mQuestionnaireLastDispDate;
	}

	public String getPushNormalSendDate() {
		return mPushNormalSendDate;
	}

	public int getPushNormalSendNum() {
		return mPushNormalSendNum;
	}

	public String getPushLimitSendDate() {
		return mPushLimitSendDate;
	}

	public int getPushLimitSendNum() {
		return mPushLimitSendNum;
	}

	public String getPushNextMonthUpperLimitStepDate() {
		return mPushNextMonthUpperLimitStepDate;
	}

	public String getPushNextMonthUpperLimitStepSendStepNum() {
		return mPushNextMonthUpperLimitStepSendStepNum;
	}

	/** ステージ変更通知の日時 */
	public String getPushStageChangeDate() {
		return mPushStageChangeDate;
	}

	/** FEE Simulation 表示時のお客様ID */
	public String getFeeSimulationDisplayedCid() {
		return mFeeSimulationDisplayedCid;
	}

	/** FES ADV 表示時のお客様ID */
	public String getFesAdvDisplayedCid() {
		return mFesAdvDisplayedCid;
	}

	/** プッシュ通知：通常ポイント最終送信日 */
	public String getFlagsNormalDate() {
		return mPushNormalDate;
	}

	/** プッシュ通知：通常ポイント上限値 */
	public String getFlagsNormalPoint() {
		return mPushNormalPoint;
	}

	public String getFlagsLimitDate() {
		return mPushLimitDate;
	}

	public String getFlagsLimitPoint() {
		return mPushLimitPoint;
	}

	public String getFlagsSumDate() {
		return mPushSumDate;
	}

	/** プッシュ通知：回線単位の合計上限値 */
	public String getFlagsSumPoint() {
		return mPushSumPoint;
	}

	/**
	 * JSON文字列からオブジェクトへの復元
	 *
	 * @param parcel flags情報のJSON文字列
	 * @return アカウントフラグ、文字列が空の場合はnull
	 */
	public static AccountFlags fromJson(final String parcel) {
		// Both null and "" return null without touching Gson. A string of only whitespace is not
		// empty and goes on to the parser.
		if (TextUtils.isEmpty(parcel)) {
			return null;
		}

		// One adapter instance is registered for both Boolean and boolean, so every boolean flag
		// field, primitive or boxed, is read through BooleanTypeAdapter.
		final BooleanTypeAdapter jsonDeserializer = new BooleanTypeAdapter();
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(Boolean.class, jsonDeserializer);
		gsonBuilder.registerTypeAdapter(boolean.class, jsonDeserializer);
		// This pattern applies to the two Date fields, so their JSON values must look like
		// yyyy-MM-dd HH:mm:ss. The date strings such as push_normal_date are plain Strings and are
		// not parsed.
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		// Keys missing from the JSON leave their fields at Java defaults: false, 0 or null.
		// Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
		return gsonBuilder.create().fromJson(parcel, AccountFlags.class);
	}

	/**
	 * 自動更新のお知らせ表示制御判定を行う
	 * @param account アカウント
	 * @return お知らせ表示有無　true=表示有り false=表示なし
	 */
	public static boolean hasAutoUpdateNotice(final AccountStorage account) {
		// A null account, an empty flags string and a null parse result all give false, so a
		// missing flags file never shows the notice.
		if (account == null) {
			return false;
		}
		final String flags = account.readFlagsFile();
		if (TextUtils.isEmpty(flags)) {
			return false;
		}
		// Gson returns null for the JSON literal null, so this check still matters after the
		// empty-string test. A parse exception from fromJson, however, reaches the caller.
		final AccountFlags accountFlags = AccountFlags.fromJson(flags);
		if (accountFlags == null) {
			return false;
		}
		// 自動更新の即時反映フラグが立っている場合
		if (accountFlags.isAutoUpdateImmediatelyAfter()) {
			// 自動更新エラーの場合
			if (accountFlags.hasAutoUpdateError()) {
				// Within the immediate-reflection branch, only auto-update error, corporation
				// account and maintenance are checked. The agreement, password and other-error
				// flags are ignored in this branch.
				return true;
			}
			// 法人契約の場合
			if (accountFlags.isCorporationAccount()) {
				return true;
			}
			// 障害情報ありの場合
			if (accountFlags.isDispMaintenance()) {
				return true;
			}
		} else {
			// 同意エラーの場合
			if (accountFlags.isNoAgree()) {
				// This branch runs only when the immediate-reflection flag is false, and here the
				// auto-update error, corporation and maintenance flags are not consulted.
				return true;
			}
			// その他エラーの場合
			if (accountFlags.isOtherError()) {
				return true;
			}
			// パスワード認証失敗の場合
			if (accountFlags.isPasswordAuthFailed()) {
				return true;
			}
			// パスワードロックの場合
			if (accountFlags.isPasswordLock()) {
				return true;
			}
		}
		// Worked case: with autoUpdateImmediatelyAfter true, noAgree true and all else false, the
		// first branch finds nothing and the result is false. With autoUpdateImmediatelyAfter
		// false and passwordLock true, the result is true.
		return false;
	}

	/**
	 * バージョンスイッチオーバー判定
	 * @return スイッチオーバーフラグ true=スイッチオーバー中
	 */
	public boolean isVersionSwitchOver() {
		// Reads the isVersionSwitchOver JSON key, which is parceled as the last byte.
		return mIsVersionSwitchOver;
	}
}
