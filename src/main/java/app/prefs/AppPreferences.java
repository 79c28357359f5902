/*
 * Loads the app's stored settings from SharedPreferences into public fields, writes changes back
 * through per-setting methods, and opens the account database. The constructor reads every key
 * with a default. It then maps the numeric launch status onto a named app-status string and writes
 * the whole set back in one commit while the app is still before its first run. After that it
 * makes sure an install id exists and opens a writable database through a helper that is given
 * that id. Setters change the field first and then persist it, mostly with a synchronous commit,
 * and a few getters turn stored strings back into typed values. Callers normally share one object
 * through getInstance, so all parts of the app see and edit the same fields.
 */
package app.prefs;

import json.GsonHolder;
import json.JsonConverter;

import app.security.TextCipher;

import prefs.PreferenceUtils;

import app.widget.AccountDbOpenHelper;
import app.widget.AppStatusUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import app.autoupdate.WidgetAutoUpdateHelper;
import app.util2.AppUtils;
import app.util2.NotificationHelper;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.ScAppCommon;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.service.UpdateService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and mutable. Assigning one directly changes only the in-memory copy, so a
 * value survives a restart only when a setter or the first-run write-back stores it under its key.
 */
public final class AppPreferences {
	
	/**
	 * The app-status values are stored in preferences under the key appStatus and compared through
	 * AppStatusUtil. Changing any of these strings would leave values saved by earlier runs
	 * unmatched.
	 */
	private static final String APP_STATUS_FIRST_RUN = "app_status_first_run";

	private static final String APP_STATUS_SETUP_FIRST_ACCOUNT = "app_status_setup_first_account";

	private static final String APP_STATUS_SERVICE_DESCRIPTION = "app_status_service_description";

	private static final String APP_STATUS_NORMAL = "APP_STATUS_NORMAL";

	private static final String APP_STATUS_BEFORE_FIRST_RUN = "app_status_before_first_run";
	
	/**
	 * Filled lazily by getInstance. Once set, it is returned to every later caller, whatever
	 * Context they pass.
	 */
	public static AppPreferences instance = null;
	/**
	 * Kept as given. The cipher-related methods cast its application context to the app's
	 * Application subclass to reach the cipher helper.
	 */
	public final Context appContext;
	// テーブル管理
	public final SQLiteDatabase database;
	// 設定保存用
	public final SharedPreferences prefs;
	
	public String maintenanceMessage; // お知らせメッセージ内容
	public int allMaintenanceInfoNum; // お知らせ件数
	/**
	 * Starts as an empty array so it is never null when the stored count is zero or the stored
	 * text fails to parse.
	 */
	public JSONArray maintenanceInfoList = new JSONArray(); // お知らせリスト
	public boolean updateOnlyWifi; // Wi-Fi接続時のみ自動更新
	/**
	 * 自動更新間隔を表します。<br />
	 * 単位は秒です。
	 */
	public int autoUpdateInterval;
	public boolean updateWhenDataRoaming; // データローミング時に自動更新
	public boolean startUpdate; // スタート時に更新する
	public boolean noticeComplete; // 完了を通知する
	public String noticeBySound; // 音による通知
	public boolean noticeByLight; // ライトによる通知
	public boolean noticeByVibration; // バイブによる通知
	
	/**
	 * ステータスバーによる通知を表します。
	 */
	//true : 有効
	//false : チェックなし
	public boolean noticeByStatusBar;

	public boolean useAppLock; // アプリのロック機能を使用するか
	public boolean useBioAuth; // 生体認証を使用するか
	
	/**
	 * Read inside a try because getInt throws ClassCastException when the key holds another type;
	 * that case falls back to 0.
	 */
	public int useWidget; // ウィジェットに表示するアカウント情報

	/**
	 * Holds the password as a hex string of encrypted bytes, not plain text. Read it through
	 * getAppLock and set it through setAppLock so the encoding stays consistent.
	 */
	public String appLock; // アプリのロック機能に使用するパスワード

	/**
	 * Empty until the constructor generates a random UUID on first use. It is then passed to the
	 * database helper, so it must stay stable once written.
	 */
	public String uuid; // データベースの管理に使用する

	/**
	 * Defaults to -1 when the key is absent. The constructor uses it only to choose the app-status
	 * string while the app is still before its first run.
	 */
	public int status; // 起動ステータス
	public int screen; // 画面セットアップ状態

	public int repair; // 復旧処理

	/**
	 * Defaults to -1. It is read before the widget-first-used flag because that flag's default is
	 * derived from it: true when widgetStatus is 4, false otherwise. An install with widgetStatus
	 * 4 and no stored flag therefore counts as having used the widget.
	 */
	public int widgetStatus;

	public int appLockErrorCount; // アプリのロックを解除失敗した回数

	public String acceptTermsDate;

	public long mydocomoTermsAgreeDate;

	public String mcc;

	/**
	 * ローミング課金案内を一度表示したか否かを表します。<br />
	 * 表示したらtrueになります。
	 */
	public boolean dispChangeRoaming;

	public String lastGetChangeTableDate;

	public int dispedNoticeId;

	public boolean readAutoUpdateErrorAccountsNotice;

	/**
	 * Stored under the key autoUptateCount on both the read and the first-run write. Both
	 * spellings must be changed together, or the saved count would be lost.
	 */
	public int autoUpdateCount;

	// PUSH通知
	/**
	 * PUSH通知の登録IDを表します。
	 */
	public String registrationId;
	
	/**
	 * PUSH通知登録時のアプリバージョンを表します
	 */
	public String registrationVersion;
	
	/**
	 * PUSH通知設定を表します
	 */
	public boolean pushEnabled = false;
	
	/**
	 * 通知許可確認画面を表示すするフラグを表す
	 */
	public boolean notificationPermissionCheckNeeded = false;
	
	/**
	 * プルダウンメニュー省略フラグ
	 */
	public boolean appMenuOmitted = false;
	
	/**
	 * Reads as 0 when no push account id has been saved.
	 */
	public long pushAccountId;

	// ダイアログ表示
	/**
	 * 利用規約ダイアログが表示済みか否かを表します。
	 */
	public boolean firstTermDone;
	
	/**
	 * アカウント設定ダイアログが表示済みか否かを表します。
	 */
	public boolean firstAccountDone;
	
	/**
	 * アカウント・パスワード設定ダイアログが表示済みか否かを表します。
	 */
	public boolean firstAccountPwDone;

	/**
	 * アカウント・認証署名用秘密鍵などの設定ダイアログが表示済みか否かを表します。
	 */
	public boolean firstAccount2StepsAuthDone;
	
	/**
	 * 認証番号入力待ちダイアログが表示済みか否かを表します。
	 */
	public boolean firstWait2StepsAuthDone;
	
	/**
	 * 認証番号入力タイムアウトダイアログが表示済みか否かを表します。
	 */
	public boolean firstTimeout2StepsAuthDone;
	
	/**
	 * 認証拒否ダイアログが表示済みか否かを表します。
	 */
	public boolean firstReject2StepsAuthDone;
	
	/**
	 * データ取得ダイアログが表示済みか否かを表します。
	 */
	public boolean firstLoadDone;

	/**
	 * 暗号鍵の乱数シード値を表します
	 */
	public String creptKeyRandomSeed;
	
	/**
	 * Kept as the raw stored string, empty when never set; nothing in this class parses it.
	 */
	public String nextRandomSeedGetDate;

	/**
	 * 暗号鍵が更新済みかどうかを表します
	 */
	public boolean cryptKeyUpdated;
	
	/**
	 * サーバーで暗号鍵を廃止した日時を表します
	 */
	public String abolishKeyServerDate;
	
	/**
	 * ウェルカムテキスト表示済みかを表します
	 */
	public boolean welcomeTextDisplayed;

	//	通知設定
	//	音による通知
	/**
	 * 音による通知を表します。<br />
	 * 設定画面にてON/OFFを設定します。
	 */
	public String newNoticeBySound;
	
	//	ライトによる通知
	/**
	 * ライトによる通知を表します。<br />
	 * 設定画面にてON/OFFを設定します。
	 */
	public boolean newNoticeByLight;
	
	//	バイブによる通知
	/**
	 * バイブによる通知を表します。<br />
	 * 設定画面にてON/OFFを設定します。
	 */
	public boolean newNoticeByVibration;

	/**
	 * データ通信量超過を表します。<br />
	 * 設定画面にてON/OFFを設定します。
	 */
	//true : 有効
	//false : チェックなし
	public boolean noticeDataTraffic;
	
	/**
	 * 今月の請求金額超過を表します。<br />
	 * 設定画面にてON/OFFを設定します。
	 */
	//true : 有効
	//false : チェックなし
	public boolean noticeFeeData;
	
	/**
	 * dポイント通知を表します。<br />
	 * 設定画面にてON/OFFを設定します。
	 */
	//true : 有効
	//false : チェックなし
	public boolean noticeDpointData;
	
	/**
	 * 補足情報用の最新ID
	 */
	public String supplementaryMessageLastId;
	
	/**
	 * XMLのUpdateID<br/>
	 * 前回取得分まで更新されたXMLのUpdateIDを表します
	 */
	public int xmlUpdateId;
	
	/**
	 * MappingVersionJSONのUpdateID<br/>
	 * 前回取得分まで更新されたJSONのUpdateIDを表します
	 */
	public String mappingVersionUpdateId;
	
	/**
	 * XMLVersionJSONのUpdateID<br/>
	 * 前回取得分まで更新されたXMLVersionJSONのUpdateIDを表します
	 */
	public String xmlVersionUpdateId;
	
	/**
	 * SearchDataXMLのUpdateID<br/>
	 * 前回取得分まで更新されたXMLのUpdateIDを表します
	 */
	public int searchDataUpdateId;
	
	/**
	 * supggestのUpdateID<br/>
	 * 前回取得分まで更新されたSuggestのUpdateIDを表します
	 */
	public int suggestUpdateId;
	
	/**
	 * SuggestVersionJSONのUpdateID<br/>
	 * 前回取得分まで更新されたJSONのUpdateIDを表します
	 */
	public String suggestVersionUpdateId;
	
	/**
	 * MenuVersionJSONのUpdateID<br/>
	 * 前回取得分まで更新されたJSONのUpdateIDを表します
	 */
	public String menuVersionUpdateId;
	
	/**
	 * ホーム画面初回表示時アニメーション
	 */
	public boolean firstRunHomeTopAnimation;
	
	/**
	 * Downloaderからのアプリ更新を表します
	 */
	public boolean appUpdateFromDownloader;
	
	/**
	 * ウェルカムプッシュ回数を表します
	 */
	public int welcomPushCount;
	
	/**
	 * 次回ウェルカムプッシュ送信日時を表します
	 */
	public long nextWelcomPushDate;

	/**
	 * 初回アップデート完了を表します
	 */
	public boolean firstUpdateFromDownloader;
	
	/**
	 * 初回ウェルカムプッシュ送信を表します
	 */
	public boolean firstSendWelcomePush = false;
	
	/**
	 * 最後に規約同意した日時を表します。
	 */
	public String lastAgreeTermDate;
	
	/**
	 * 2020年フォーマットの画像ファイル有無を表します
	 */
	public boolean formatImageFiles2020;
	
	/**
	 * 最後にアプリ登録のログを実行した日時を表します。
	 */
	public long lastRegisterAplBaseDate;
	
	/**
	 * アプリアップデートダイアログの表示中のバージョン
	 */
	public boolean showAppUpdateDialogDispVersion;
	
	/**
	 * 料金内訳の開閉状態(タブレット時に使用)
	 */
	public boolean feeDetailOpenState;
	
	/**
	 * 暗号鍵の暗号化されたkeyを更新したのフラグを表します
	 */
	public boolean appKeyUpdated;
	
	/**
	 * マッピングバージョンファイルのFrequencyを表します
	 */
	public String mappingJsonFrc;
	
	/**
	 * お知らせのバージョンファイルのFrequencyを表します
	 */
	public String noticeJsonFrc;
	
	/**
	 * 他アプリのインストールおすすめダイアログを表示しないかを表します。
	 */
	public boolean otherAppConfDialogHide;
	
	/**
	 * 大きい文字の設定
	 */
	public boolean largeCharacterSetting;
	
	/**
	 * 前回ストアレビュー問い合わせ表示を行った月を保存します。
	 */
	public String storeReviewCountMonth;
	
	/**
	 * 手動更新の成功回数を管理します。
	 */
	public int successManualUpdateNum;
	
	/**
	 * 前回ストアレビュー問い合わせ表示を行ったバージョンを保存します。
	 */
	public int dispStoreReviewVersion;
	
	/**
	 * 使用状況プッシュ設定を表すフラグです。
	 */
	public boolean usageStatusPushSetting;
	
	/**
	 * アプリの状態を表す項目を設けます。
	 */
	public String appStatus;

	/**
	 * 停止EOLの日時を表します
	 */
	public String serviceAbolishDate;

	/**
	 * パスコード登録有無を表します
	 */
	public boolean passCodeInfoDispFlag;
	
	/**
	 * パスコードロックが発生した日時を表します
	 */
	public long passCodeLockedDate;
	
	/**
	 * ウィジェット設置の過去有無を表します
	 */
	public boolean widgetFirstUsedFlag;
	
	/**
	 * SupplementaryMessageLastIdを保存する場所
	 */
	public String supplementaryMessageUpdateId;
	
	/**
	 * 料金固定化通知の受信日時
	 */
	public long feeFixedNoticeTime;
	
	/**
	 * 料金固定化通知の情報
	 */
	public String feeFixedNoticeInfo;
	
	/**
	 * 料金値上げ通知の受信日時
	 */
	public long feeIncreaseNoticeTime;
	
	/**
	 * 料金値上げ通知の情報
	 */
	public String feeIncreaseNoticeInfo;
	
	/**
	 * ステージ変更通知の受信日時
	 */
	public long stageChangeNoticeTime;
	
	/**
	 * ステージ変更通知の情報
	 */
	public String stageChangeNoticeInfo;
	
	/**
	 * プリファレンスにて次回ウィジェット自動更新時間を管理します
	 */
	public long widgetNextAutoUpdateTime;
	
	/**
	 * ローミング時ウィジット自動更新可否を保存します。
	 */
	public boolean widgetRoamingAutoUpdate;

	/**
	 * マスタデータバージョン
	 */
	public String currentAppVersion;
	
	/**
	 * EOLを含むお知らせを表すフラグです。<br />
	 */
	public String useSoEol;

	/**
	 * 再認証を促す機種のバージョンを表します
	 */
	public int forceReAuthenticationVersion;
	
	/**
	 * チャットボット表示判定
	 */
	public boolean homeChatbotDispFlag;
	/**
	 * These chatbot flags, like the home one above, each default to true, so every screen shows
	 * its chatbot until a false value is stored.
	 */
	public boolean amountDataChatbotDispFlag;
	public boolean usageFeeChatbotDispFlag;
	public boolean agreementChatbotDispFlag;
	public boolean customInfoChatbotDispFlag;
	public boolean proceduresChatbotDispFlag;
	public boolean settingsChatbotDispFlag;
	public boolean couponChatbotDispFlag;
	public boolean campaignChatbotDispFlag;

	/**
	 * ニックネーム表示ON/OFFフラグ
	 */
	public boolean nickNameDisplayFlag;

	/**
	 * ホーム画面のバッテリー設定ダイアログを既に表示したかを表すフラグ
	 */
	public boolean homeIgnoreBatteryOptimizationsDialogDisplayedFlag;

	/**
	 * お知らせ Tips表示画面判定Flag
	 */
	public String noticeTipsDisplayScreenFlag;

	/**
	 * チュートリアル表示判定Flag
	 */
	public boolean tutorialDisplayFlag;

	/**
	 * ウィジェット自動更新間隔
	 */
	public String widgetAutoUpdateInterval;

	/**
	 * アプリ内プッシュ起動時自動更新分散情報
	 */
	public String inappPushAutoUpdateInterval;

	/**
	 * 負荷上昇時間帯情報
	 */
	public String autoUpdateTimeLoadRiseTimeZone;

	/**
	 * 自動更新時刻分散率
	 */
	public String autoUpdateTimeDispersionRate;

	/**
	 * 不正データ削除フラグ
	 */
	public boolean removeIllegalDataFlag;

	/**
	 * 通知許可設定画面表示日時
	 */
	public long notificationPermissionLastDispDate;

	/**
	 * The dHash of the account last shown; AccountManager.setCurrentAccount saves it.
	 */
	public String lastDispAccountHash;

	/**
	 * 通知許可リクエスト済みフラグ
	 */
	public boolean notificationsPermissionRequestedFlag;

	/**
	 * 通信品質測定 同意判定Flag
	 */
	public boolean measurementOptIn;

	/**
	 * 【通信品質測定】お願い画面 表示判定Flag
	 */
	public boolean qualityMeasurementDispFlag;

	/**
	 * JPKI m-連携の実行結果を表すフラグです
	 */
	public boolean jpkiExecuted;

	/**
	 * JPKI m-連携の実行時のリクエスト用URL
	 */
	public String jpkiRequestUrl;

	public String pendingUrl;

	/**
	 * Runs the load, status mapping, first-run write-back, id creation and database opening in
	 * that order; each step relies on fields set by the step before it.
	 */
	public AppPreferences(Context context) {
		appContext = context;
		// Every read below sits inside the null check. With no preferences object, the fields keep
		// their Java defaults (false, 0, null) and the initial empty array.
		prefs = PreferenceUtils.getPreferences(appContext);
		if (prefs != null) {
			maintenanceMessage = prefs.getString("maintenanceMessage", "");
			allMaintenanceInfoNum = prefs.getInt("allMaintenanceInfoNum", 0);
			
			// The stored list is parsed only when the count says there are notices; with a count
			// of zero the field stays the empty array.
			if (allMaintenanceInfoNum != 0)
			{
				try
				{
					// If the count is non-zero but the list key is missing, the empty default is
					// not valid JSON. new JSONArray then throws JSONException, and the catch
					// leaves the empty array in place.
					maintenanceInfoList = new JSONArray(prefs.getString("allMaintenanceInfo", ""));
					// Converts old-format notices in memory only. The converted form reaches
					// storage only when the first-run block below writes the list back.
					moveNoticeDetailToArray(maintenanceInfoList);
				}
				catch(JSONException e)
				{
					//何もしない
				}
			}
			updateOnlyWifi = prefs.getBoolean("updateOnlyWifi", false);
			// The interval is kept as a string in storage and parsed here, so the stored value
			// must be a decimal integer for Integer.parseInt to accept it.
			autoUpdateInterval = Integer.parseInt(prefs.getString("autoUpdateInterval", "86400")); // 86400秒：1日
			updateWhenDataRoaming = prefs.getBoolean("updateWhenDataRoaming", false);
			// スタート時に更新する
			startUpdate =  prefs.getBoolean("startUpdate", false);
			// 完了を通知する
			noticeComplete =  prefs.getBoolean("noticeComplete", false);
			// 音による通知
			noticeBySound = prefs.getString("noticeBySound", "");
			// ライトによる通知
			noticeByLight = prefs.getBoolean("noticeByLight", false);
			// バイブによる通知
			noticeByVibration = prefs.getBoolean("noticeByVibration", false);
			// ステータスバーによる通知
			noticeByStatusBar = prefs.getBoolean("noticeByStatusBar", false);

			// Both lock flags default to false. setUseAppLock writes the first one back; the
			// second is written only by the first-run block.
			useAppLock = prefs.getBoolean("useAppLock", false);
			useBioAuth = prefs.getBoolean("useBioAuth", false);
			
			
			try {
				useWidget = prefs.getInt("useWidget", 0);
			} catch (Exception e) {
				useWidget = 0;
			}

			// Loaded still hex-encoded and encrypted; getAppLock decodes it on demand.
			appLock = prefs.getString("appLock", "");

			uuid = prefs.getString("uuid", "");

			// The -1 default marks an install where no status was ever saved; the switch below
			// keeps it in the before-first-run state.
			status = prefs.getInt("status", -1);
			screen = prefs.getInt("screen", 0);

			repair = prefs.getInt("repair", 0);

			widgetStatus = prefs.getInt("widgetStatus", -1);

			appLockErrorCount = prefs.getInt("appLockErrorCount", 0);

			acceptTermsDate = prefs.getString("acceptTermsDate", "");

			// Epoch milliseconds, 0 when no agreement date was saved; its Date-taking setter is
			// the writer.
			mydocomoTermsAgreeDate = prefs.getLong("mydocomoTermsAgreeDate", 0);

			dispChangeRoaming = prefs.getBoolean("dispChangeRoaming", false);

			// Defaults to the string 440 when no value has been stored; setMcc overwrites it.
			mcc = prefs.getString("mcc", "440");

			lastGetChangeTableDate = prefs.getString("lastGetChangeTableDate", "");

			dispedNoticeId = prefs.getInt("dispedNoticeId", 0);

			// Unlike most flags here, this one defaults to true.
			readAutoUpdateErrorAccountsNotice = prefs.getBoolean("readAutoUpdateErrorAccountsNotice", true);

			autoUpdateCount = prefs.getInt("autoUptateCount", 0);
			
			// PUSH通知
			registrationId = prefs.getString("registrationId", "");
			registrationVersion = prefs.getString("registrationVersion", "");
			// Stored under the key pushSetting rather than the field name; setPushSetting writes
			// the same key.
			pushEnabled = prefs.getBoolean("pushSetting", false);
			notificationPermissionCheckNeeded = prefs.getBoolean("isNeedNotificationPermissionCheck", false);
			appMenuOmitted = prefs.getBoolean("appMenuOmitFlag", false);
			pushAccountId = prefs.getLong("pushAccountId", 0);

			//	ダイアログ表示
			firstTermDone = prefs.getBoolean("da_first_term", true);
			// All the dialog flags in this group default to true when their keys are absent, and
			// the first-run block writes those defaults out.
			firstAccountDone = prefs.getBoolean("da_first_account", true);
			firstAccountPwDone = prefs.getBoolean("da_first_account_pw", true);
			firstAccount2StepsAuthDone = prefs.getBoolean("da_first_account_2stepsauth", true);
			firstWait2StepsAuthDone = prefs.getBoolean("da_first_wait_2stepsauth", true);
			firstTimeout2StepsAuthDone = prefs.getBoolean("da_first_timeout_2stepsauth", true);
			firstReject2StepsAuthDone = prefs.getBoolean("da_first_reject_2stepsauth", true);
			firstLoadDone = prefs.getBoolean("da_first_load", true);

			// ランダムシード値
			creptKeyRandomSeed = prefs.getString("creptKeyRandomSeed", "");
			// 対象日
			nextRandomSeedGetDate = prefs.getString("nextRandomSeedGetDate", "");
			// 暗号鍵が更新済みか
			cryptKeyUpdated = prefs.getBoolean("isUpdateCryptKey", false);
			// 暗号鍵が廃止になった日時
			abolishKeyServerDate = prefs.getString("abolishKeyServerDate", "");
			
			// Stored under isDisplayedWelcomeText. Several keys differ from their field names, so
			// check the key string before renaming anything.
			welcomeTextDisplayed = prefs.getBoolean("isDisplayedWelcomeText", false);

			//PUSH通知設定
			//バイブによる通知
			//初期値はOFF
			newNoticeByVibration = prefs.getBoolean("newNoticeByVibration", false);
			
			//ライトによる通知
			//初期値はOFF
			newNoticeByLight = prefs.getBoolean("newNoticeByLight", false);
			
			//音による通知
			newNoticeBySound = prefs.getString("newNoticeBySound", "");

			//データ通信量超過通知
			//チェックON(true), 通知する
			//チェックOFF(false), 通知しない
			noticeDataTraffic = prefs.getBoolean("noticeDataTraffic", true);
			
			//今月のご請求金額超過通知
			//チェックON(true), 通知する
			//チェックOFF(false), 通知しない
			noticeFeeData = prefs.getBoolean("noticeFeeData", true);
			
			//dポイント通知
			//チェックON(true), 通知する
			//チェックOFF(false), 通知しない
			noticeDpointData = prefs.getBoolean("noticeDpointData", true);

			// Defaults to empty. This key is separate from SupplementaryMessageUpdateId, which is
			// read further down into its own field.
			supplementaryMessageLastId = prefs.getString("supplementaryMessageLastId", "");
			
			// XMLUpdateId
			xmlUpdateId = prefs.getInt("xml_update_id", 0);
			// MappingVersionJSONUpdateId
			mappingVersionUpdateId = prefs.getString("mapping_version_update_id", "");
			// xmlVersionJSONUpdateId
			xmlVersionUpdateId = prefs.getString("xml_version_update_id", "");
			// searchDataXMLId
			searchDataUpdateId = prefs.getInt("search_data_update_id", 0);
			// suggestUpdateId
			suggestUpdateId = prefs.getInt("suggest_update_id", 0);
			// suggestVersionUpdateId
			suggestVersionUpdateId = prefs.getString("suggest_version_update_id", "");
			// MenuVersionJSONUpdateId
			menuVersionUpdateId = prefs.getString("menu_version_update_id", "");
			// ホーム画面隅アニメーションフラグ
			firstRunHomeTopAnimation = prefs.getBoolean("firstRunHomeTopAnimation", false);
			// Downloaderからのアプリ更新を表します
			appUpdateFromDownloader = prefs.getBoolean("app_update_from_downloader", false);
			// ウェルカムプッシュ回数を表します
			welcomPushCount = prefs.getInt("welcom_push_count", 0);
			// 次回ウェルカムプッシュ送信日時を表します
			nextWelcomPushDate = prefs.getLong("next_welcom_push_date", 0);
			// 初回アップデート完了を表します
			firstUpdateFromDownloader = prefs.getBoolean("first_update_from_downloader", false);
			// 初回ウェルカムプッシュ送信を表します
			firstSendWelcomePush = prefs.getBoolean("first_send_welcom_push", false);
			// 最後に規約同意した日時を表します
			lastAgreeTermDate = prefs.getString("last_agree_term_date", "");
			// 画像ファイルのformatが2020年仕様かどうかを表します
			formatImageFiles2020 = prefs.getBoolean("format_image_files_2020", false);
			// 最後にアプリ登録のログを実行した日時
			lastRegisterAplBaseDate = prefs.getLong("last_register_apl_base_date", 0);
			// アプリアップデートダイアログの表示中のバージョン
			showAppUpdateDialogDispVersion = prefs.getBoolean("showAppUpdateDialogDispVersion", false);
			
			// 料金内訳の開閉状態(タブレット時に使用)
			if (AppUtils.isTabletLayout(appContext)) {
				// On a tablet layout the fee breakdown starts open when nothing is stored; a
				// stored value always wins over either default.
				feeDetailOpenState = prefs.getBoolean("feeDetailOpenState", true);
			}
			else
			{
				// On other layouts the same key defaults to closed.
				feeDetailOpenState = prefs.getBoolean("feeDetailOpenState", false);
			}
			
			// 暗号鍵が更新済みか
			appKeyUpdated = prefs.getBoolean("isUpdateAppKey", false);
			
			// マッピングバージョンファイルのFrequencyを表します
			mappingJsonFrc = prefs.getString("mappingJsonFrc", "");
			
			// お知らせのバージョンファイルのFrequencyを表します
			noticeJsonFrc = prefs.getString("noticeJsonFrc", "");
			
			//  他アプリのインストールおすすめダイアログを表示しないかを表します。
			otherAppConfDialogHide = prefs.getBoolean("otherAppConfDialogHide", false);

			//表示サイズ
			//大きい文字にするか
			largeCharacterSetting = prefs.getBoolean("isLargeCharacterSetting", true);
			
			//前回ストアレビュー問い合わせ表示を行った月を保存します
			storeReviewCountMonth = prefs.getString("storeReviewCountMonth", "");
			
			//手動更新の成功回数を管理します。
			successManualUpdateNum = prefs.getInt("successManualUpdateNum", 0);
			 
			//前回ストアレビュー問い合わせ表示を行ったバージョンを保存します
			dispStoreReviewVersion = prefs.getInt("dispStoreReviewVersion", 0); 
			
			// 使用状況プッシュ設定を表すフラグです。
			usageStatusPushSetting = prefs.getBoolean("usageStatusPushSetting", true);
			
			// アプリのステータスを取得
			appStatus = prefs.getString("appStatus", APP_STATUS_BEFORE_FIRST_RUN);
			
			//		停止EOLの日時を取得
			serviceAbolishDate = prefs.getString("serviceAbolishDate","");

			//パスコード登録有無	
			passCodeInfoDispFlag = prefs.getBoolean("passCodeInfoDispFlag", false);

			//パスコードロックが発生した日時
			passCodeLockedDate = prefs.getLong("passCodeLockedDate", 0);

			//ウィジェット設置の過去有無
			widgetFirstUsedFlag = prefs.getBoolean("widgetFirstUsedFlag", widgetStatus == 4);
			
			//補足情報管理用id
			supplementaryMessageUpdateId = prefs.getString("SupplementaryMessageUpdateId", "");
			
			// 料金固定化通知の受信日時
			feeFixedNoticeTime = prefs.getLong("feeFixedNoticeTime", 0);
			
			// 料金固定化通知の情報
			feeFixedNoticeInfo = prefs.getString("feeFixedNoticeInfo", "");
			
			// 料金値上げ通知の受信日時
			feeIncreaseNoticeTime = prefs.getLong("feeIncreaseNoticeTime", 0);
			
			// 料金値上げ通知の情報
			feeIncreaseNoticeInfo = prefs.getString("feeIncreaseNoticeInfo", "");
			
			// ステージ変更通知の受信日時
			stageChangeNoticeTime = prefs.getLong("stageChangeNoticeTime", 0);
			
			// ステージ変更通知の情報
			stageChangeNoticeInfo = prefs.getString("stageChangeNoticeInfo", "");
			
			// プリファレンスにて次回ウィジェット自動更新時間を管理します
			widgetNextAutoUpdateTime = prefs.getLong("widgetNextAutoUpdateTime", 0);
			
			// ローミング時自動更新を許可するか否か
			widgetRoamingAutoUpdate = prefs.getBoolean("widget_roaming_auto_update", false);
			
			//マスタデータバージョン
			currentAppVersion = prefs.getString("current_app_version", "");
			
			//EOLを含むお知らせを表すフラグです。
			useSoEol = prefs.getString("useSoEol", "");
			
			//再認証を促す機種のバージョンを表します
			forceReAuthenticationVersion = prefs.getInt("forceReAuthenticationVersion", 0);
			
			// チャットボット表示フラグ
			homeChatbotDispFlag = prefs.getBoolean("home_chatbotDispFlag", true);
			// Each chatbot key is the screen name plus _chatbotDispFlag, and the first-run block
			// writes the same keys.
			amountDataChatbotDispFlag = prefs.getBoolean("amountData_chatbotDispFlag", true);
			usageFeeChatbotDispFlag = prefs.getBoolean("usageFee_chatbotDispFlag", true);
			agreementChatbotDispFlag = prefs.getBoolean("agreement_chatbotDispFlag", true);
			customInfoChatbotDispFlag = prefs.getBoolean("customInfo_chatbotDispFlag", true);
			proceduresChatbotDispFlag = prefs.getBoolean("procedures_chatbotDispFlag", true);
			settingsChatbotDispFlag = prefs.getBoolean("settings_chatbotDispFlag", true);
			couponChatbotDispFlag = prefs.getBoolean("coupon_chatbotDispFlag", true);
			campaignChatbotDispFlag = prefs.getBoolean("campaign_chatbotDispFlag", true);

			// ニックネーム表示 ON/OFF フラグ
			nickNameDisplayFlag = prefs.getBoolean("nickName_display_flag", false);

			// ホーム画面のバッテリー設定ダイアログを既に表示したかを表すフラグ
			homeIgnoreBatteryOptimizationsDialogDisplayedFlag =  prefs.getBoolean("home_ignore_battery_optimizations_dialog_displayed_flag", false);

			//お知らせ Tips表示画面判定Flag
			noticeTipsDisplayScreenFlag = prefs.getString("notice_tips_display_screen_flag", "");

			//チュートリアル表示判定Flag
			tutorialDisplayFlag = prefs.getBoolean("tutorialDisplayFlag", false);

			// ウィジェット自動更新間隔
			widgetAutoUpdateInterval = prefs.getString("widgetAutoUpdateInterval", "");

			// アプリ内プッシュ起動時自動更新分散情報
			inappPushAutoUpdateInterval = prefs.getString("inappPushAutoUpdateInterval", "");

			//負荷上昇時間帯情報
			autoUpdateTimeLoadRiseTimeZone = prefs.getString("autoUpdateTimeLoadRiseTimeZone", "");

			//自動更新時刻分散率
			autoUpdateTimeDispersionRate = prefs.getString("autoUpdateTimeDispersionRate", "");

			//不正データ削除フラグ
			removeIllegalDataFlag = prefs.getBoolean("remove_illegal_data_flag", false);

			//通知許可表示 最終表示日
			notificationPermissionLastDispDate = prefs.getLong( "notificationPermissionLastDispDate", 0 );

			// The only read here with a null default, so callers must handle null, not an empty
			// string, when no account has been shown yet.
			lastDispAccountHash = prefs.getString("lastDispAccountHash", null);

			//通知許可リクエスト済みフラグ
			notificationsPermissionRequestedFlag = prefs.getBoolean( "notifications_permission_requested_flag", false );

			//通信品質測定 同意判定Flag
			measurementOptIn = prefs.getBoolean("measurementOptIn", false);

			//【通信品質測定】お願い画面 表示判定Flag
			qualityMeasurementDispFlag = prefs.getBoolean("qualityMeasurementDispFlag", true);

			//JPKI m-連携の実行結果を表すフラグ
			jpkiExecuted = prefs.getBoolean("isJpkiExecuted", false);

			//JPKI m-連携の実行時のリクエスト用URL
			jpkiRequestUrl = prefs.getString("jpkiRequestUrl", "");
		}

		// Maps the older numeric status onto the named app status, but only while the stored state
		// still reads as before first run. For example, a stored status of 4 with no appStatus key
		// becomes APP_STATUS_NORMAL, and 0 becomes APP_STATUS_FIRST_RUN.
		if (AppStatusUtil.isAppStatus(this, APP_STATUS_BEFORE_FIRST_RUN)) {
			switch (status) {
			// -1 explicitly keeps the before-first-run state, so the block below still runs.
			case -1:
				AppStatusUtil.setAppStatus(this, APP_STATUS_BEFORE_FIRST_RUN);
				break;
			case 0:
				AppStatusUtil.setAppStatus(this, APP_STATUS_FIRST_RUN);
				break;
			// Statuses 1 to 3 and 5 to 9 all map to the first-account setup state.
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				AppStatusUtil.setAppStatus(this, APP_STATUS_SETUP_FIRST_ACCOUNT);
				break;
			case 4:
				AppStatusUtil.setAppStatus(this, APP_STATUS_NORMAL);
				break;
			// A status not listed here, such as 11, makes no call, so it too stays before first
			// run and falls into the next block.
			case 10:
				AppStatusUtil.setAppStatus(this, APP_STATUS_SERVICE_DESCRIPTION);
				break;
			}
		}

		// Still before first run means a fresh install or an unlisted status. The state moves to
		// first run, and every loaded value, defaults included, is written back so later reads
		// find stored keys.
		if (AppStatusUtil.isAppStatus(this, APP_STATUS_BEFORE_FIRST_RUN)) {
			AppStatusUtil.setAppStatus(this, APP_STATUS_FIRST_RUN);
			if (prefs != null) {
				// Keys not in this list, such as registrationId, pushSetting, lastDispAccountHash
				// or the notification-permission-requested flag, stay absent and keep yielding
				// their read defaults.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("maintenanceMessage", maintenanceMessage);
				editor.putInt("allMaintenanceInfoNum", allMaintenanceInfoNum);
				// Writes the list as it now stands in memory, including any notices just converted
				// by moveNoticeDetailToArray.
				editor.putString("allMaintenanceInfo", maintenanceInfoList.toString());
				editor.putBoolean("updateOnlyWifi", updateOnlyWifi);
				// Written back as a string because the constructor reads this key with getString
				// and parses it.
				editor.putString("autoUpdateInterval", Integer.toString(autoUpdateInterval));
				editor.putBoolean("updateWhenDataRoaming", updateWhenDataRoaming);

				// スタート時に更新する
				editor.putBoolean("startUpdate", startUpdate);
				// 完了を通知する
				editor.putBoolean("noticeComplete", noticeComplete);
				// 音による通知
				editor.putString("noticeBySound", noticeBySound);
				// ライトによる通知
				editor.putBoolean("noticeByLight", noticeByLight);
				// バイブによる通知
				editor.putBoolean("noticeByVibration", noticeByVibration);
					// ステータスバーによる通知
				editor.putBoolean("noticeByStatusBar", noticeByStatusBar);

				editor.putBoolean("useAppLock", useAppLock);
				editor.putBoolean("useBioAuth", useBioAuth);
				
				editor.putInt("useWidget", useWidget);

				editor.putString("appLock", appLock);

				editor.putString("uuid", uuid);
				editor.putInt("status", status);
				editor.putInt("screen", screen);

				editor.putInt("repair", repair);

				editor.putInt("widgetStatus", widgetStatus);

				editor.putInt("appLockErrorCount", appLockErrorCount);

				editor.putString("acceptTermsDate", acceptTermsDate);

				editor.putLong("mydocomoTermsAgreeDate", mydocomoTermsAgreeDate);

				editor.putBoolean("dispChangeRoaming", dispChangeRoaming);

				editor.putString("mcc", mcc);

				editor.putString("lastGetChangeTableDate", lastGetChangeTableDate);

				editor.putInt("dispedNoticeId", dispedNoticeId);

				editor.putBoolean("readAutoUpdateErrorAccountsNotice", readAutoUpdateErrorAccountsNotice);

				// Same misspelled key as the read above, so the count round-trips.
				editor.putInt("autoUptateCount", autoUpdateCount);

				// ダイアログ表示
				//利用規約未表示
				editor.putBoolean("da_first_term", firstTermDone);
				//アカウント・暗号鍵発行未表示
				editor.putBoolean("da_first_account", firstAccountDone);
				//アカウント未登録
				editor.putBoolean("da_first_account_pw", firstAccountPwDone);
				//アカウント・秘密鍵未登録
				editor.putBoolean("da_first_account_2stepsauth", firstAccount2StepsAuthDone);
				//認証番号入力待ち未表示
				editor.putBoolean("da_first_wait_2stepsauth", firstWait2StepsAuthDone);
				//認証番号入力タイムアウト未表示
				editor.putBoolean("da_first_timeout_2stepsauth", firstTimeout2StepsAuthDone);
				//認証番号入力認証拒否未表示
				editor.putBoolean("da_first_reject_2stepsauth", firstReject2StepsAuthDone);
				//更新処理未表示
				editor.putBoolean("da_first_load", firstLoadDone);

				//ランダムシード値
				editor.putString("creptKeyRandomSeed", creptKeyRandomSeed);
				//対象日
				editor.putString("nextRandomSeedGetDate", nextRandomSeedGetDate);
				// 暗号鍵が更新済みか
				editor.putBoolean("isUpdateCryptKey", cryptKeyUpdated);
				// 暗号鍵が廃止になった日時
				editor.putString("abolishKeyServerDate", abolishKeyServerDate);

				editor.putBoolean("isDisplayedWelcomeText", welcomeTextDisplayed);
				
				//PUSH通知設定
				editor.putBoolean("newNoticeByVibration", newNoticeByVibration);
				editor.putBoolean("newNoticeByLight", newNoticeByLight);
				editor.putString("newNoticeBySound", newNoticeBySound);

				editor.putBoolean("noticeDataTraffic", noticeDataTraffic);
				editor.putBoolean("noticeFeeData", noticeFeeData);
				editor.putBoolean("noticeDpointData", noticeDpointData);
				
				editor.putString("supplementaryMessageLastId", supplementaryMessageLastId);
				
				editor.putInt("xml_update_id", xmlUpdateId);
				editor.putString("mapping_version_update_id", mappingVersionUpdateId);
				editor.putString("xml_version_update_id", xmlVersionUpdateId);
				editor.putInt("search_data_update_id", searchDataUpdateId);
				editor.putInt("suggest_update_id", suggestUpdateId);
				editor.putString("suggest_version_update_id", suggestVersionUpdateId);
				
				editor.putString("menu_version_update_id", menuVersionUpdateId);
				// ホーム画面隅アニメーションフラグ
				editor.putBoolean("firstRunHomeTopAnimation", firstRunHomeTopAnimation);

				editor.putBoolean("app_update_from_downloader", appUpdateFromDownloader);
				editor.putInt("welcom_push_count", welcomPushCount);
				editor.putLong("next_welcom_push_date", nextWelcomPushDate);
				editor.putBoolean("first_update_from_downloader", firstUpdateFromDownloader);
				editor.putBoolean("first_send_welcom_push", firstSendWelcomePush);

				editor.putString("last_agree_term_date", lastAgreeTermDate);

				editor.putBoolean("format_image_files_2020", formatImageFiles2020);

				editor.putLong("last_register_apl_base_date", lastRegisterAplBaseDate);
					
				//アプリアップデートダイアログの表示中のバージョン
				editor.putBoolean("showAppUpdateDialogDispVersion", showAppUpdateDialogDispVersion);
				
				// 料金内訳の開閉状態(タブレット時に使用)
				editor.putBoolean("feeDetailOpenState", feeDetailOpenState);
				
				// 暗号鍵が更新済みか
				editor.putBoolean("isUpdateAppKey", appKeyUpdated);
				
				// マッピングバージョンファイルのFrequency
				editor.putString("mappingJsonFrc", mappingJsonFrc);
				
				// お知らせのバージョンファイルのFrequency
				editor.putString("noticeJsonFrc", noticeJsonFrc);
				
				// 他アプリインストールおすすめダイアログの表示有無
				editor.putBoolean("otherAppConfDialogHide", otherAppConfDialogHide);
				
				//表示サイズ
				//大きい文字にするか
				editor.putBoolean("isLargeCharacterSetting", largeCharacterSetting);
				
				//前回ストアレビュー問い合わせ表示を行った月を保存します
				editor.putString("storeReviewCountMonth", storeReviewCountMonth);
				
				//手動更新の成功回数を管理します。
				editor.putInt("successManualUpdateNum", successManualUpdateNum);
				
				// 前回ストアレビュー問い合わせ表示を行ったバージョンを保存します
				editor.putInt("dispStoreReviewVersion", dispStoreReviewVersion);
				
				// 使用状況プッシュ設定を表すフラグです。
				editor.putBoolean("usageStatusPushSetting", usageStatusPushSetting);
				
				// アプリのステータスを保存
				editor.putString("appStatus", appStatus);
				
				// 停止EOLの日時を保存
				editor.putString("serviceAbolishDate", serviceAbolishDate);

				//パスコード登録有無	
				editor.putBoolean("passCodeInfoDispFlag", passCodeInfoDispFlag);

				//パスコードロック発生日時	
				editor.putLong("passCodeLockedDate", passCodeLockedDate);
				
				//ウィジェット設置の過去有無
				editor.putBoolean("widgetFirstUsedFlag", widgetFirstUsedFlag);
				
				//補足情報管理用id
				editor.putString("SupplementaryMessageUpdateId", supplementaryMessageUpdateId);
				
				// 料金固定化通知の受信日時
				editor.putLong("feeFixedNoticeTime", feeFixedNoticeTime);
				
				// 料金固定化通知の情報
				editor.putString("feeFixedNoticeInfo", feeFixedNoticeInfo);
				
				// 料金値上げ通知の受信日時
				editor.putLong("feeIncreaseNoticeTime", feeIncreaseNoticeTime);
				
				// 料金値上げ通知の情報
				editor.putString("feeIncreaseNoticeInfo", feeIncreaseNoticeInfo);
				
				// ステージ変更通知の受信日時
				editor.putLong("stageChangeNoticeTime", stageChangeNoticeTime);
				
				// ステージ変更通知の情報
				editor.putString("stageChangeNoticeInfo", stageChangeNoticeInfo);
				
				// プリファレンスにて次回ウィジェット自動更新時間を管理します
				editor.putLong("widgetNextAutoUpdateTime", widgetNextAutoUpdateTime);
				
				// ローミング時自動更新を許可するか否か
				editor.putBoolean("widget_roaming_auto_update", widgetRoamingAutoUpdate);
				
				// マスタデータバージョン
				editor.putString("current_app_version", currentAppVersion);
				
				//EOLを含むお知らせを表すフラグです。
				editor.putString("useSoEol", useSoEol);
				
				//再認証を促す機種のバージョンを表します
				editor.putInt("forceReAuthenticationVersion", forceReAuthenticationVersion);
				
				// チャットボット表示フラグ
				editor.putBoolean("home_chatbotDispFlag", homeChatbotDispFlag);
				editor.putBoolean("amountData_chatbotDispFlag", amountDataChatbotDispFlag);
				editor.putBoolean("usageFee_chatbotDispFlag", usageFeeChatbotDispFlag);
				editor.putBoolean("agreement_chatbotDispFlag", agreementChatbotDispFlag);
				editor.putBoolean("customInfo_chatbotDispFlag", customInfoChatbotDispFlag);
				editor.putBoolean("procedures_chatbotDispFlag", proceduresChatbotDispFlag);
				editor.putBoolean("settings_chatbotDispFlag", settingsChatbotDispFlag);
				editor.putBoolean("coupon_chatbotDispFlag", couponChatbotDispFlag);
				editor.putBoolean("campaign_chatbotDispFlag", campaignChatbotDispFlag);

				//ニックネーム表示 ON/OFF フラグ
				editor.putBoolean("nickName_display_flag",nickNameDisplayFlag);

				// ホーム画面のバッテリー設定ダイアログを既に表示したかを表すフラグ
				editor.putBoolean("home_ignore_battery_optimizations_dialog_displayed_flag", homeIgnoreBatteryOptimizationsDialogDisplayedFlag);
				//お知らせ Tips表示画面判定Flag
				editor.putString("notice_tips_display_screen_flag", noticeTipsDisplayScreenFlag);

				//チュートリアル表示判定Flag
				editor.putBoolean("tutorialDisplayFlag", tutorialDisplayFlag);

				//ウィジェット自動更新間隔
				editor.putString("widgetAutoUpdateInterval", widgetAutoUpdateInterval);

				//アプリ内プッシュ起動時 自動更新分散情報
				editor.putString("inappPushAutoUpdateInterval", inappPushAutoUpdateInterval);

				//負荷上昇時間帯情報
				editor.putString("autoUpdateTimeLoadRiseTimeZone", autoUpdateTimeLoadRiseTimeZone);

				//自動更新時刻分散率
				editor.putString("autoUpdateTimeDispersionRate", autoUpdateTimeDispersionRate);

				//不正データ削除フラグ
				editor.putBoolean("remove_illegal_data_flag", removeIllegalDataFlag);

				//通知許可表示 最終表示日
				editor.putLong("notificationPermissionLastDispDate",notificationPermissionLastDispDate);

				//通信品質測定 同意判定Flag
				editor.putBoolean("measurementOptIn", measurementOptIn);

				//【通信品質測定】お願い画面 表示判定Flag
				editor.putBoolean("qualityMeasurementDispFlag", qualityMeasurementDispFlag);

				//JPKI m-連携の実行結果を表すフラグ
				editor.putBoolean("isJpkiExecuted", jpkiExecuted);

				//JPKI m-連携の実行時のリクエスト用URL
				editor.putString("jpkiRequestUrl", jpkiRequestUrl);

				// One commit covers the whole batch, so the values are written together and
				// synchronously before the constructor continues.
				editor.commit();
			}
		}

		// Runs after the status blocks so the install id exists before the database is opened. A
		// newly generated id is committed at once, so the same id is handed to the helper on the
		// next launch.
		if (uuid.equals("")) {
			uuid = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("uuid", uuid);
			editor.commit();
		}

		// データベースを開く
		database = new AccountDbOpenHelper(context, uuid, null,
				16).getWritableDatabase();
	}

	/**
	 * Most setters in this class share one shape: update the field, return early if there is no
	 * preferences object, otherwise commit the single key. After an early return, the new value
	 * lasts only for this process.
	 */
	public final void setUseAppLock(boolean useAppLock) {
		
		this.useAppLock = useAppLock;
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("useAppLock", this.useAppLock);
		editor.commit();
	}
	
	/**
	 * Returns the decrypted password, or an empty string when none is stored or decryption yields
	 * null, so callers never receive null.
	 */
	public final String getAppLock() {
		
		if (appLock == null || appLock.equals("")) {
			return "";
		}
		// The cipher is held by the application object, so this cast requires the app's own
		// Application subclass as the application context.
		MyDocomoApplication application = (MyDocomoApplication) appContext.getApplicationContext();
		TextCipher dbHelper = application.dbHelper;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// 16進文字列をバイト列に戻す
		for (int i = 0; i < appLock.length(); i += 2) {
			// Rebuilds each byte from a pair of hex digits; for example, "0aff" gives 0x0a and
			// then 0xff, which casts to -1. The stored string must therefore have an even length
			// and contain only hex digits.
			buffer.write((byte) Integer.parseInt(appLock.substring(i, i + 2),16));
		}
		String password = dbHelper.decrypt(buffer.toByteArray());
		if (password == null)
			return "";
		return password;
	}
	/**
	 * Encrypts the plain password with the application's cipher helper and keeps only its hex
	 * form, both in memory and under the appLock key.
	 */
	public final void setAppLock(String appLock) {
		MyDocomoApplication application = (MyDocomoApplication) appContext.getApplicationContext();
		this.appLock = AppUtils.toHexString(application.dbHelper.encrypt(appLock));
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("appLock", this.appLock);
		editor.commit();
	}

	public final void setAppLockErrorCount(int appLockErrorCount) {
		
		// The counter is stored exactly as given, with no bound or reset applied here, so callers
		// own the increments and resets.
		this.appLockErrorCount = appLockErrorCount;
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("appLockErrorCount", this.appLockErrorCount);
		editor.commit();
	}

	/**
	 * The field always changes, but it is written to preferences only when the application's
	 * dataVersion is non-empty; otherwise the value lasts only until restart.
	 */
	public final void setAcceptTermsDate(String acceptTermsDate) {
		
		this.acceptTermsDate = acceptTermsDate;
		MyDocomoApplication application = (MyDocomoApplication) appContext.getApplicationContext();
		if (prefs == null || AppUtils.isNullOrEmpty(application.dataVersion))
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("acceptTermsDate", this.acceptTermsDate);
		editor.commit();
	}
	/**
	 * Persists with a synchronous commit, so the flag is on disk before the call returns.
	 */
	public final void setDispChangeRoaming(boolean dispChangeRoaming) {
		
		this.dispChangeRoaming = dispChangeRoaming;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("dispChangeRoaming", this.dispChangeRoaming);
		editor.commit();
	}
	/**
	 * Overwrites the 440 default read in the constructor.
	 */
	public final void setMcc(String mcc) {
		
		this.mcc = mcc;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("mcc", this.mcc);
		editor.commit();
	}
	/**
	 * A null date leaves both field and storage unchanged; otherwise the moment is kept as epoch
	 * milliseconds from Date.getTime.
	 */
	public final void setMydocomoTermsAgreeDate(Date mydocomoTermsAgreeDate) {
		
		if (mydocomoTermsAgreeDate == null)
			return;

		this.mydocomoTermsAgreeDate = mydocomoTermsAgreeDate.getTime();

		if (prefs == null)
			return;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("mydocomoTermsAgreeDate", this.mydocomoTermsAgreeDate);
		editor.commit();
	}

	/**
	 * PUSH通知の登録IDを設定します。
	 * @param registrationId PUSH通知の登録IDを表します。
	 */
	public final void setRegistrationId(String registrationId) {
		
		// The constructor reads this key with an empty default, but the first-run write-back skips
		// it, so it exists in storage only after this call.
		this.registrationId = registrationId;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registrationId", this.registrationId);
		editor.commit();
	}
	/**
	 * PUSH通知登録時のアプリバージョンを設定します。
	 * @param registrationVersion PUSH通知登録時のアプリバージョンを表します。
	 */
	public final void setRegistrationVersion(String registrationVersion) {
		
		// Also outside the first-run write-back, so it is saved only by this call.
		this.registrationVersion = registrationVersion;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registrationVersion", this.registrationVersion);
		editor.commit();
	}
	/**
	 * PUSH通知設定を設定します
	 * @param pushEnabled PUSH通知設定を表します
	 */
	public final void setPushSetting(boolean pushEnabled) {
		
		// Stored under the key pushSetting. disableUsageStatusPush reads this field and leaves the
		// usage setting alone while it is true.
		this.pushEnabled = pushEnabled;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("pushSetting", this.pushEnabled);
		editor.commit();
	}
	/**
	 * 通知許可確認画面を表示すするフラグを設定する
	 * @param needed 通知許可確認画面を表示すする
	 */
	public final void setNeedNotificationPermissionCheck(boolean needed) {
		// Stored under isNeedNotificationPermissionCheck, the key the constructor reads into this
		// field.
		notificationPermissionCheckNeeded = needed;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isNeedNotificationPermissionCheck", notificationPermissionCheckNeeded);
		editor.commit();
	}

	/**
	 * @param pushAccountId the pushAccountId to set
	 */
	public final void setPushAccountId(long pushAccountId) {
		
		// Stored as a long; 0 is what the constructor yields when nothing was stored.
		this.pushAccountId = pushAccountId;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("pushAccountId", this.pushAccountId);
		editor.commit();
	}

	/**
	 * 複数回線ニックネーム表示設定を保存する
	 * @param nickNameDisplayFlag ニックネームを表示する
	 */
	public final void setNickNameDisplayFlag(boolean nickNameDisplayFlag) {
		// Uses the key nickName_display_flag, matching the constructor and the first-run
		// write-back.
		this.nickNameDisplayFlag = nickNameDisplayFlag;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("nickName_display_flag", this.nickNameDisplayFlag);
		editor.commit();
	}

	/**
	 * 通知許可確認画面を最後に表示した日時を保存する
	 * @param date 表示日時
	 */
	public final void setNotificationPermissionLastDispDate(Date date) {
		// The date must be non-null; its epoch milliseconds are stored as a long.
		this.notificationPermissionLastDispDate = date.getTime();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("notificationPermissionLastDispDate", this.notificationPermissionLastDispDate);
		editor.commit();
	}

	/**
	 * JPKI m-連携の実行結果を設定します
	 */
	public final void setJpkiExecuted(boolean jpkiExecuted) {
		// Commits under isJpkiExecuted, the key the constructor reads with a false default.
		this.jpkiExecuted = jpkiExecuted;
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isJpkiExecuted", this.jpkiExecuted);
		editor.commit();
	}

	/**
	 * 暗号鍵を更新済みにします
	 */
	public final void setCryptKeyUpdated() {
		// Takes no argument, so this method can only turn the flag on.
		cryptKeyUpdated = true;
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isUpdateCryptKey", cryptKeyUpdated);
		editor.commit();
	}

	/**
	 * 通信品質測定の同意を設定します
	 */
	public final void setMeasurementOptIn(boolean measurementOptIn) {
		// Stored under measurementOptIn, read back with a false default.
		this.measurementOptIn = measurementOptIn;
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("measurementOptIn", this.measurementOptIn);
		editor.commit();
	}

	/**
	 * 【通信品質測定】お願い画面の表示判定を設定します
	 */
	public final void setQualityMeasurementDispFlag(boolean qualityMeasurementDispFlag) {
		// Stored under qualityMeasurementDispFlag, which the constructor reads with a true
		// default.
		this.qualityMeasurementDispFlag = qualityMeasurementDispFlag;
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("qualityMeasurementDispFlag", this.qualityMeasurementDispFlag);
		editor.commit();
	}

	/**
	 * Returns the stored version as an int, or -1 when it is empty or not a whole number. For
	 * example, "12" gives 12, while "1.2" or "abc" gives -1.
	 */
	public final int getCurrentAppVersion()
	{
		if(TextUtils.isEmpty(currentAppVersion) )
		{
			return -1;
		}
		else
		{
			try
			{
				return Integer.parseInt(currentAppVersion);
			}
			catch (Exception e)
			{
				return -1;
			}
		}
	}
	
	/**
	 * Rebuilds the push payload saved as JSON text. An empty value or any parse failure gives
	 * null, so callers must null-check.
	 */
	public final UpdateService.PushInfo getFeeFixedNoticeInfo()
	{
		if(TextUtils.isEmpty(feeFixedNoticeInfo) )
		{
			return null;
		}
		else
		{
			// A fresh converter is created on each call; nothing is cached between calls.
			GsonHolder holder = new GsonHolder();
			JsonConverter converter = holder.create();
			try
			{
				UpdateService.PushInfo item = (UpdateService.PushInfo) converter.fromJson(UpdateService.PushInfo.class, feeFixedNoticeInfo);
				return item;
			}
			catch (Exception e)
			{
				return null;
			}
		}
	}
	
	/**
	 * Same decoding as getFeeFixedNoticeInfo, applied to the fee-increase notice text.
	 */
	public final UpdateService.PushInfo getFeeIncreaseNoticeInfo()
	{
		if(TextUtils.isEmpty(feeIncreaseNoticeInfo) )
		{
			return null;
		}
		else
		{
			GsonHolder holder = new GsonHolder();
			JsonConverter converter = holder.create();
			try
			{
				UpdateService.PushInfo item = (UpdateService.PushInfo) converter.fromJson(UpdateService.PushInfo.class, feeIncreaseNoticeInfo);
				return item;
			}
			catch (Exception e)
			{
				return null;
			}
		}
	}
	
	/**
	 * Same decoding again, applied to the stage-change notice text.
	 */
	public final UpdateService.PushInfo getStageChangeNoticeInfo()
	{
		if(TextUtils.isEmpty(stageChangeNoticeInfo) )
		{
			return null;
		}
		else
		{
			GsonHolder holder = new GsonHolder();
			JsonConverter converter = holder.create();
			try
			{
				UpdateService.PushInfo item = (UpdateService.PushInfo) converter.fromJson(UpdateService.PushInfo.class, stageChangeNoticeInfo);
				return item;
			}
			catch (Exception e)
			{
				return null;
			}
		}
	}
	
	/**
	 * 停止EOLの日付を判定します
	 * @return boolean 
	 */
	public final boolean isServiceAbolished()
	{
		NotificationHelper.getInstance();
		// Taken before the date is parsed, so it is slightly earlier than the fallback time
		// captured below.
		Date now = Calendar.getInstance().getTime();
		
		// No stored date means the service is treated as not abolished.
		if(serviceAbolishDate == null || serviceAbolishDate.equals("")){
			return false;
		}
		// The stored text must match this pattern exactly, for example 2030-04-01 09:00:00, and is
		// read in the device's default time zone.
		DateFormat sFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		NotificationHelper.getInstance();
		// Fallback used when parsing fails. Because it is taken after now, now.after returns
		// false, so an unreadable date also counts as not abolished.
		Date compareDate = Calendar.getInstance().getTime();
		try
        {
			compareDate = sFmt.parse(serviceAbolishDate);
        }
        catch (Exception ignore)
        {
        }
		
		// The comparison is strictly after: at the exact stored second the result is still false,
		// and only later moments return true.
		if(now.after(compareDate))
		{
			return true;
		}else
		{
			return false;
		}
	}
	/**
	 * 使用状況通知を無効にし、ウィジェットの自動更新をOFFにします.
	 * @return boolean 
	 */
	public final boolean disableUsageStatusPush()
    {
		// Without preferences the setting is returned unchanged and nothing is cancelled.
		if ( prefs == null ) {
			return usageStatusPushSetting;
		}

		// PUSH通知設定がONの場合は何もしない
		if (pushEnabled)
        {
			// While push notification is enabled, the usage-status setting is left alone and its
			// current value is returned.
			return usageStatusPushSetting;
        }
		
		// 使用状況プッシュ設定がONの場合、使用状況プッシュをoffにする
		if (usageStatusPushSetting)
		{
			//ウィジット自動更新のstop
			WidgetAutoUpdateHelper.cancelAutoUpdate(appContext);
		}
		
		// Reached only when push is off. The widget auto update is cancelled only if the setting
		// was on; then the setting is forced to false and committed. If the setting was true, it
		// cancels and returns false; if it was already false, it skips the cancel and still
		// returns false.
		usageStatusPushSetting = false;
		
		// プリファレンス保存
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("usageStatusPushSetting", usageStatusPushSetting);
		editor.commit();

		return usageStatusPushSetting;
    }
	
	/**
	 * Turns the app-key flag on. Unlike most setters it stores with apply, so the write happens in
	 * the background and the call can return before it reaches disk.
	 */
	public final void setAppKeyUpdated() {
		appKeyUpdated = true;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isUpdateAppKey", appKeyUpdated);
		editor.apply();
	}
	
	/**
	 * 停止EOLの日時を保存します
	 * @param serviceAbolishDateJson ServerJson
	 */
	public final void setServiceAbolishDate(String serviceAbolishDateJson)
	{
		// Null or empty input leaves the stored date untouched.
		if (AppUtils.isNullOrEmpty(serviceAbolishDateJson)) {
			return;
		}
		
		// Each null check below, from the parsed object down to the date itself, keeps the
		// previous value, so only JSON that actually carries a date replaces it.
		ScAppCommon scAppCommon = (ScAppCommon) ScreenJsonLoader.parseJson(ScAppCommon.class,
				serviceAbolishDateJson);

		//JSONが取得できなければ何もしない
		if(scAppCommon == null)
		{
			return;
		}
		if(scAppCommon.getAppCommon() == null)
		{
			return;
		}
		if(scAppCommon.getAppCommon().getServiceAbolishDate() == null)
		{
			return;
		}
		// The string is stored as received. isServiceAbolished later parses it with the yyyy-MM-dd
		// HH:mm:ss pattern, so a date in another form counts as not abolished.
		serviceAbolishDate = scAppCommon.getAppCommon().getServiceAbolishDate();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("serviceAbolishDate", serviceAbolishDate);
		editor.commit();
	}

	/**
	 * Synchronized so concurrent first calls through here create one object; the Context passed on
	 * the first call is the one kept.
	 */
	public static synchronized AppPreferences getInstance(Context context) {
		if (instance == null)
			instance = new AppPreferences(context);
		return instance;
	}
	
	/**
	 * Rewrites the array in place, so the caller's array itself changes. For each notice without
	 * detail, its message, link and linktext move into one object inside a new detail array, with
	 * linktext renamed to noticeLinkText. For example, {"notice":{"message":"m","link":"l"}}
	 * becomes {"notice":{"detail":[{"message":"m","link":"l"}]}}.
	 */
	public static void moveNoticeDetailToArray(JSONArray allMaintenanceInfo)
	{
		//おしらせ部分に詳細項目が含まれていない場合に詳細項目に移動する
		try{
			for (int i = 0; i < allMaintenanceInfo.length(); i++) {
				// If an element is not a JSON object, getJSONObject throws and the catch ends the
				// whole loop: earlier entries stay converted, and later ones are left as they
				// were.
				JSONObject one = allMaintenanceInfo.getJSONObject(i);
				// Entries without a notice, and notices that already have detail, are skipped, so
				// a second run over the same array changes nothing.
				if(one.has("notice")){
					JSONObject notice = one.getJSONObject("notice");
					// A notice with none of the three keys still gains a detail array holding one
					// empty object.
					if(!notice.has("detail")){
						JSONArray detailArray = new JSONArray();
						JSONObject detailObject = new JSONObject();
						//messageを詳細のmessageへ
						if(notice.has("message")){
							detailObject.put("message", notice.getString("message"));
							notice.remove("message");
						}
						//linkを詳細のlinkへ
						if(notice.has("link")){
							detailObject.put("link", notice.getString("link"));
							notice.remove("link");
						}
						//linktextを詳細のnoticeLinkTextへ
						if(notice.has("linktext")){
							detailObject.put("noticeLinkText", notice.getString("linktext"));
							notice.remove("linktext");
						}
						//detailを詳細へ
						detailArray.put(detailObject);
						// The array is never null here, so putOpt always adds the detail key.
						notice.putOpt("detail",detailArray);
					}
				}
			}
		}
		catch(JSONException e)
		{
			//なにもしない
		}
	}

	// Launch-screen flags (SplashActivity). The constructor does not read them back yet.
	public boolean startupFlag;
	public boolean versionUpdated;
	public boolean phoneStatePermissionRequested;

	/**
	 * 起動処理中フラグを設定します
	 */
	public final void setStartupFlag(boolean startupFlag) {
		this.startupFlag = startupFlag;
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("startupFlag", this.startupFlag);
		editor.commit();
	}

	/**
	 * アプリが更新されたことを設定します
	 */
	public final void setVersionUpdated(boolean versionUpdated) {
		// Stored under versionUpdated, the same name as the field.
		this.versionUpdated = versionUpdated;
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("versionUpdated", this.versionUpdated);
		editor.commit();
	}
	/**
	 * Saves the id the cloud backup signed in with.
	 */
	public final void saveCloudId(String cloudId) {
		// Overwrites any earlier id; saveRestoredDataWithId reads this key back to build its own
		// key.
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("cloudId", cloudId);
		editor.commit();
	}

	/**
	 * Saves a copy of the data restored from the cloud backup, kept with the saved cloud id.
	 */
	public final void saveRestoredDataWithId(String restoredJson) {
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		// The key suffix is whatever cloud id is stored at call time, so saveCloudId must run
		// first for the copy to sit under that id. Copies for different ids land under different
		// keys, and none is removed here.
		editor.putString("restoredData_" + prefs.getString("cloudId", ""), restoredJson);
		editor.commit();
	}

	/**
	 * ライトによる通知を設定します
	 */
	public final void setNewNoticeByLight(boolean newNoticeByLight) {
		// Stored under newNoticeByLight, the key the constructor reads with a false default.
		this.newNoticeByLight = newNoticeByLight;
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("newNoticeByLight", this.newNoticeByLight);
		editor.commit();
	}

	/**
	 * バイブによる通知を設定します
	 */
	public final void setNewNoticeByVibration(boolean newNoticeByVibration) {
		// Stored under newNoticeByVibration, also read back with a false default.
		this.newNoticeByVibration = newNoticeByVibration;
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("newNoticeByVibration", this.newNoticeByVibration);
		editor.commit();
	}

	/**
	 * Saves when the last cloud restore succeeded, as epoch milliseconds; a null date is ignored.
	 */
	public final void updateRestoreSucceededDate(Date restoreSucceededDate) {
		if (prefs == null || restoreSucceededDate == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("restoreSucceededDate", restoreSucceededDate.getTime());
		editor.commit();
	}

	/**
	 * Saves the data restored from the cloud backup, as received.
	 */
	public final void saveRestoredData(String restoredJson) {
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		// Each call replaces the single restoredData value; the per-id copies made by
		// saveRestoredDataWithId are separate keys.
		editor.putString("restoredData", restoredJson);
		editor.commit();
	}
}
