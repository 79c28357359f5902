/*
 * Starts the app: it drops duplicate or wrongly flagged launches, deletes stored accounts whose
 * account id comes back empty when the encryption key is unavailable, asks for runtime
 * permissions, and then runs startAppCheck, which sends the version-data request. On a version
 * upgrade, onCreate also deletes or rewrites old files, clears stored update ids and saves the new
 * version code. routeToNextScreen maps appStatus to the next activity, copies push, deep-link and
 * widget extras onto it, and either starts that activity or hands the chosen account to the
 * inherited auth flow. Dialogs are matched to their button handling by label strings shared
 * between showDialog and onOptionSelected. The apiRequest field holds the running request, and
 * onDestroy detaches its listener.
 */
package jp.co.ixvano.mydocomo.activity;

import setup.SetupStep;
import core.FileKeys;

import app.autoupdate.WidgetAutoUpdateHelper;
import app.widget.WindowInsetsHandler;

import androidx.core.app.JobIntentService;

import data.JsonFileStore;

import app.prefs.AppPreferences;

import base.AuthFlowCallback;
import base.ActionCallback;
import app.ui.FragmentCallback;
import app.ui.BaseMainActivity;
import app.ui.BaseAuthActivity;
import app.ui.AuthResponse;

import storage.FileStorage;

import account.ui.BaseDialogFragment;
import account.ui.OptionSelectedListener;
import account.ui.MessageDialogFragment;
import account.ui.DetailActionListener;
import account.ui.ChoiceDialogFragment;

import action.IntentRetryAction;

import prefs.PreferenceUtils;

import callback.CallbackAdapter;

import app.widget.AccountManager;
import app.widget.AppStatusUtil;
import app.widget.WidgetUtils;
import app.widget.PageRouter;
import app.widget.ApiRequest;
import app.widget.AnalyticsTracker;
import app.widget.HostKey;
import app.widget.UrlTable;
import app.widget.DeepLinkHandler;
import app.widget.SecretKeyManager;

import network.NetworkUtils;

import androidx.core.content.PermissionChecker;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.notice.ActivityProgressDialog;

import app.util2.AppUtils;

import api.ConnectType;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.SecretKey;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.dao.AccountDao;
import jp.co.ixvano.mydocomo.gson.ApiGetDataSuccessTimeInfo;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.MaintenanceDataStore;
import jp.co.ixvano.mydocomo.receiver.WidgetAutoUpdateReceiver;
import jp.co.ixvano.mydocomo.service.MyDocomoOpenNotificationIntentService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog buttons come back through onOptionSelected, keyed by the label passed to showDialog. The
 * "add account confirm" choice dialog is given this activity as its callback, and its answers
 * arrive in onPositive and onNegative.
 */
public class SplashActivity extends BaseAuthActivity implements OptionSelectedListener,
		DetailActionListener {

	/**
	 * Used in two ways: as the appStatus code for "app_status_before_first_run" in
	 * routeToNextScreen, and as index 0 when the first element of a list is read.
	 */
	public static final int DEFAULT_FLAG = 0;

	// Job id under which the notification-open work is queued.
	public static final int OPEN_NOTIFICATION_JOB_ID = 1;

	/**
	 * Only onPositive creates this dialog; before a new one is shown, a previous dialog that is
	 * still showing is dismissed, so at most one is visible.
	 */
	public ActivityProgressDialog progressDialog;

	/**
	 * Holds the most recently started request. startAppCheck, handleWidgetTap and the push-setting
	 * branch of onCreate each replace it, and onDestroy dismisses its dialog and clears its
	 * listener.
	 */
	public ApiRequest apiRequest = null;

	// Version-check request that was running when another request took its place in apiRequest.
	private ApiRequest pendingVersionRequest = null;

	/**
	 * Set by onCreate when the stored version is at least 0 and lower than the installed one.
	 * onStop logs one app_update event and then clears the flag.
	 */
	public boolean appUpdated = false;

	/**
	 * Filled from the "account" extra only when routeToNextScreen runs with
	 * currentAccountDisplayed true. It is forwarded to the next activity only when greater than 0.
	 */
	public long accountId = 0;

	public boolean pendingStart = true;

	public List pendingItems = new ArrayList();

	/**
	 * Passed to buildDialogBundle for the "account_sso_caution" and "error_authsdk" dialogs.
	 */
	public String pushScreen = null;

	/**
	 * onPositive sets this on its first run. After that, a later tap starts another flow only if
	 * AppUtils.tryAcquireFlag returns false.
	 */
	public boolean webAuthnInProgress = false;

	/**
	 * Resolves the screen requested by the launch intent, in priority order: the PushScreen extra,
	 * then a PushURL that has a message id, then the intent data URI. Each candidate passes
	 * through PageRouter.resolvePageName, and only a non-empty result is returned. A non-empty
	 * PushScreen that resolves to empty skips the PushURL branch and falls straight to the data
	 * URI. With no intent, or when nothing resolves, the result is null.
	 */
	public final String resolvePushScreen() {
		if (getIntent() == null) {
			return null;
        }

		String pushScreenTmp = getIntent().getStringExtra("PushScreen");

		if (!TextUtils.isEmpty(pushScreenTmp)) {
			pushScreenTmp = PageRouter.resolvePageName(this.getApplicationContext(), null, pushScreenTmp);

			if (!TextUtils.isEmpty(pushScreenTmp)) {
				return pushScreenTmp;
            }
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("PushURL"))) {
			String pushScreenUrl = getIntent().getStringExtra("PushURL");
			String messageId = getIntent().getStringExtra("PushMessageID");

			String tmpScreenName = null;

			// A PushURL without a non-empty PushMessageID is not parsed, so such a push falls
			// through to the data URI check.
			if (messageId != null && !"".equals(messageId) && !AppUtils.isNullOrEmpty(pushScreenUrl)) {

				tmpScreenName = PageRouter.extractCode(this, pushScreenUrl);

				if (!AppUtils.isNullOrEmpty(tmpScreenName)) {
					tmpScreenName = PageRouter.resolvePageName(this.getApplicationContext(),
							null, tmpScreenName);
                } else {
					tmpScreenName = null;
				}
			}

			if (!TextUtils.isEmpty(tmpScreenName)) {
				return tmpScreenName;
            }
		}

		// Without intent data, an empty code is still passed to resolvePageName below; the method
		// returns a value only when that call gives a non-empty name.
		String deepLinkScreen = "";
		if (getIntent().getData() != null) {
			deepLinkScreen = PageRouter.resolveCode(this, getIntent().getData().toString());
			if (AppUtils.isNullOrEmpty(deepLinkScreen)) {
				deepLinkScreen = "";
            }
		}

		pushScreenTmp = PageRouter.resolvePageName(this.getApplicationContext(), null, deepLinkScreen);

		if (!TextUtils.isEmpty(pushScreenTmp)) {
			return pushScreenTmp;
        }

		return null;
	}

	/**
	 * Picks the account for this launch. Starting from requestedAccountId, later sources override
	 * earlier ones: the widget account extra, then the push account (only if any push extra is
	 * present), then DeepLinkAccountId. Example: requested 5, widget extra 8, PushScreen set, and
	 * pref.pushAccountId finds row 12, with DeepLinkAccountId 0: the result is the row 12 account.
	 * An id of 0, or one not stored, falls back to the current account and then to the first
	 * account.
	 */
	public final AccountStorage resolveAccount(long requestedAccountId) {

		AppPreferences pref = ((MyDocomoApplication) getApplication()).getSettings();

		AccountStorage account = null;

		long accountId = requestedAccountId;


		if (null != getIntent()) {
			// ウィジェットのアカウント情報
			long widgetAccountId = -1;

			// For screen "7300" all intent overrides are skipped and only the requestedAccountId argument, or the
			// fallbacks below, pick the account.
			if (!TextUtils.equals(resolvePushScreen(), "7300")) {

				// -1 is the "no widget" default, so only a real widget launch overrides the
				// requested id.
				widgetAccountId = getIntent().getLongExtra("key_widget_account_id", -1);
				if (widgetAccountId != -1) {
					accountId = widgetAccountId;
				}

				// Starts from the id chosen so far, so if pref.pushAccountId is 0 or names no
				// stored account, a push launch keeps the widget or requested id.
				long pushAccountId = accountId;
				if (0 != pref.pushAccountId) {

					AccountStorage pushAccount = AccountManager.factory.getInstance(this).findAccountById(pref.pushAccountId);
					if (pushAccount != null) {
						if (0 != pushAccount.rowId) {
							pushAccountId = pushAccount.rowId;
						}
					}
				}

				String pushScreen = getIntent().getStringExtra("PushScreen");
				String pushUrl = getIntent().getStringExtra("PushURL");
				String pushMessageId =  getIntent().getStringExtra("PushMessageID");

				// PushScreen ,PushURL, PushMessageIDがNullでない場合は、プッシュなのでAccountIDを取得
				if (!AppUtils.isNullOrEmpty(pushScreen) || !AppUtils.isNullOrEmpty(pushUrl) || !AppUtils.isNullOrEmpty(pushMessageId)) {
					accountId = pushAccountId;
				}

				// The deep-link account is checked last, so when its value is not 0 it wins over
				// both the widget id and the push id.
				long deepLinkAccountId = getIntent().getLongExtra("DeepLinkAccountId", 0);
				if (deepLinkAccountId != 0) {
					accountId = deepLinkAccountId;
				}
			}

		} else {
			accountId = 0;
		}

		// Falls back to the current account, then the default account, when the id is 0 or not
		// stored. If neither exists, account may still be null.
		if (0L == accountId || null == AccountManager.factory.getInstance(this).findAccountById(accountId)) {

			account = AccountManager.factory.getInstance(this).getCurrentAccount();

			if (account != null) {
				accountId = account.rowId;
			} else {

				account = AccountManager.factory.getInstance(this).getFirstAccount();

				if (account != null) {
					accountId = account.rowId;
				}
			}
		}

		// The id is looked up again even after a fallback. Null is returned when no account is
		// stored at all.
		account = AccountManager.factory.getInstance(this).findAccountById(accountId);
		return account;
	}

	/**
	 * Handles a tap coming from a widget. A launch without a widget account id, or without
	 * immediate-exec flag 1, just opens nextIntent, runs the terms follow-up and closes this
	 * activity with no animation. Otherwise an error-tap data request is sent for that account,
	 * with an IntentRetryAction listener that holds nextIntent.
	 */
	public final void handleWidgetTap(Intent nextIntent) {

		long widgetAccountId = getIntent().getLongExtra("key_widget_account_id", -1);
		int immediateFlag = getIntent().getIntExtra("key_widget_immediate_exec", -1);

		if (widgetAccountId == -1 || immediateFlag != 1) {
			startActivity(nextIntent);
			proceedAfterTerms();
			overridePendingTransition(0, 0);
			finish();
			return;
		}

		MyDocomoApplication application = (MyDocomoApplication) getApplication();
		AccountStorage account = AccountManager.factory.getInstance(this).findAccountById(widgetAccountId);
		// indexOf returns -1 when the widget account is no longer in the list, for example after
		// it was deleted. That -1 is passed to ApiRequest as the account index.
		int accountIndex = AccountManager.factory.getInstance(this).getAccountsCopy().indexOf(account);
		IntentRetryAction intentRetryAction = new IntentRetryAction(this, nextIntent);
		this.apiRequest = new ApiRequest(this, accountIndex,
				ConnectType.CONNECT_GET_DATA_WIDGET_ERROR_TAP, "",
				application.widgetErrorTapFlag);
		// The application-wide flag is read into this one request and then cleared, so a later
		// widget tap starts from false.
		application.widgetErrorTapFlag = false;
		this.apiRequest.setListener(intentRetryAction);
		apiRequest.connect();
	}

	/**
	 * Called from onCreate when no permission has to be requested, or from
	 * onRequestPermissionsResult once phone-state access is granted. It checks roaming, reloads
	 * the terms from scratch and then sends the version-data request, whose result goes to an
	 * ActionCallback built with mode 2.
	 */
	public final void startAppCheck() {
		MyDocomoApplication application = (MyDocomoApplication) getApplication();

		application.setCurrentActivity(this);
		AppPreferences pref = application.getSettings();

		// The first roaming launch where dispChangeRoaming is false shows the roaming notice and
		// ends the splash here, so no version request is sent.
		if (NetworkUtils.isRoaming(getApplicationContext()) && !pref.dispChangeRoaming) {
			Intent intent = new Intent(this.getApplicationContext(),
					RoamingNoticeActivity.class);
			startActivityForResult(intent, 9999);
			finish();
			return;
		}

		// Leaving roaming resets dispChangeRoaming, so the next roaming launch shows the notice
		// again.
		if (!NetworkUtils.isRoaming(getApplicationContext())) {
			pref.setDispChangeRoaming(false);

			pref.setMcc("440");
		}

		// pref.appStatus is dereferenced here, so it must never be null.
		if (!pref.appStatus.equals("app_status_first_run")) {
			new SetupStep(2).apply(
					2, pref);
		}

		application = (MyDocomoApplication) getApplication();
		// Cleared so loadTermsXml does not reuse terms cached from an earlier run.
		application.termsXml = null;
		application.dataVersion = "";
		TermsOfUseActivity.loadTermsXml(this.getApplicationContext(), application);

		ActionCallback finalizationCallback = new ActionCallback(this, 2);

		AnalyticsTracker.INSTANCE.logUpdateType("start_update");

		// -1 is passed in place of an account index, as the other app-wide requests in this class
		// do.
		this.apiRequest = new ApiRequest(this, -1, ConnectType.CONNECT_GET_VERSION_DATA);
		this.apiRequest.setListener(finalizationCallback);
		apiRequest.connect();
	}

	/**
	 * Shared follow-up after starting or choosing the next screen: if checkTermsUpdate returns
	 * true it starts the communication-quality usage step; otherwise it opens the re-agree terms
	 * screen.
	 */
	public final void proceedAfterTerms() {

		if (TermsOfUseActivity.checkTermsUpdate(this, true)) {
			BaseMainActivity.startCommunicationQualityUsage(this);
		} else {
			Intent intent = new Intent(this, ReAgreeTermsOfUseActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Shows one of a fixed set of message dialogs, chosen by label. A null, empty or unknown label
	 * returns without showing anything. The label is also the fragment tag and comes back
	 * unchanged to onOptionSelected, which decides what each button does. The msg argument is used
	 * only for the SSO-caution and auth-SDK error dialogs.
	 */
	public final void showDialog(String label, String msg) {

		String title;
		String positiveLabel;
		String negativeLabel;

		if (AppUtils.isNullOrEmpty(label)) {
			return;
		}

		Bundle args = new Bundle();
		switch (label) {
            case "permission_denied":

                // Not cancelable, so the user has to pick a button and onOptionSelected always
                // receives an answer.
                args.putBoolean("cancelable", false);

                title = getResources().getString(
                        R.string.permission_denied_title_msg);
                positiveLabel = getResources()
                        .getString(R.string.permission_denied_ok_msg);
                negativeLabel = getResources().getString(2131821932);
                args.putString("title", title);
                args.putString("message", getResources().getString(R.string.permission_denied_msg));
                args.putString("label_positive", positiveLabel);
                args.putString("label_negative", negativeLabel);
                break;
            case "app_reset":

                title = getResources().getString(R.string.app_reset_dialog_title);
                positiveLabel = getResources().getString(
                        2131823290);
                negativeLabel = getResources().getString(
                        2131823288);

                args.putString("title", title);
                args.putString("message", getResources().getString(2131823289));
                args.putString("label_positive", positiveLabel);
                args.putString("label_negative", negativeLabel);
                args.putInt("color_negative", R.color.go_to_maintenance_dialog_cancel);
                // Not cancelable and given a separate negative-button color; the answer goes to
                // resetApp or continues the normal routing.
                args.putBoolean("cancelable", false);

                break;
            case "account_sso_caution":
            case "error_authsdk":

                args = buildDialogBundle(this,
                        label, pushScreen,
                        msg, false);
                break;
            case "ignore_battery_optimizations":
                WidgetAutoUpdateHelper.fillBatteryDialogBundle(getApplicationContext(),
                        args);
                break;
            default:
                return;
        }

		// FragmentCallback mode 6 links the fragment back to this activity; showOrQueue either
		// shows the dialog now or queues it under this label.
		FragmentCallback callback = new FragmentCallback(6, this);

		messageDialog = MessageDialogFragment.newInstance(callback);
		messageDialog.setArguments(args);

		messageDialog.showOrQueue(getSupportFragmentManager(), label, this);
	}

	/**
	 * Runs the startup steps in this order: launch filtering, saving a matching deep link and
	 * relaunching for the scheme, the service-end check, key-loss cleanup, permission requests or
	 * startAppCheck, and upgrade migration. The upgrade part always runs in this call, even while
	 * a permission request is still pending.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean updownDataCompatibility = false;

		Intent intent = this.getIntent();

		// A launcher tap while the app task already has another root closes this extra splash, so
		// the running task comes forward instead of starting again.
		if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
				&& !this.isTaskRoot()) {
			finish();
			return;
		}

		MyDocomoApplication application = (MyDocomoApplication) this.getApplication();
		AppPreferences pref = application.getSettings();

		// Links whose scheme is https and whose host matches the literal are remembered. The URL
		// goes into the preference field and is committed straight away to SharedPreferences under
		// "jpkiRequestUrl".
		try {
			String jpkiUri = null;
			Uri tmpUri;

			if (getIntent().getData() != null) {
				jpkiUri = getIntent().getData().toString();
				if (!AppUtils.isNullOrEmpty(jpkiUri)) {
					tmpUri = Uri.parse(jpkiUri);
					if (tmpUri != null) {
						if ("https".equals(tmpUri.getScheme())
								&& "onlineshop.example".equals(tmpUri.getHost())) {
							pref.setJpkiExecuted(true);
							pref.jpkiRequestUrl = getIntent().getData().toString();

							SharedPreferences spf = pref.prefs;
							SharedPreferences.Editor editor = spf.edit();
							editor.putString("jpkiRequestUrl", pref.jpkiRequestUrl);
							editor.commit();
						}
					}
				}
			}
			// スキームで起動され、必要なフラグが付いていない場合はフラグを付け直して起動し直す
			if (getResources().getString(R.string.mdsscheme)
					.equals(getIntent().getScheme())) {
				// Relaunches when either NEW_TASK or CLEAR_TASK is missing. setFlags replaces
				// every flag with exactly those two, so the relaunched intent passes this check
				// and does not loop.
				boolean flagTmp = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0 || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0;
				if (flagTmp) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
					return;
				}
			}

		} catch (Exception e) {
		}

		// Any exception from the link and scheme checks above was ignored, so layout and startup
		// carry on.
		setContentView(R.layout.wdgt010);

		// On API 35 and later, the layout root gets an insets listener and dark status-bar icons.
		// If that view is missing, the window is left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			View view = findViewById(2131363986);
			Window window = getWindow();
			if (view != null) {
				WindowInsetsHandler insetsHandler = new WindowInsetsHandler();
				ViewCompat.setOnApplyWindowInsetsListener(view, insetsHandler);
				new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(true);
			}
		}

		pref.setStartupFlag(false);

		application.setCurrentActivity(this);

		// サービス終了
		if (pref.isServiceAbolished()
				&& !application.ignoreServiceEnd) {
			// The service-end screen replaces the whole startup: key cleanup, permissions,
			// startAppCheck and migration are all skipped.
			ServiceEndActivity.startServiceEnd(this);
			return;
		}

		// 暗号鍵が使えない場合は、復号できないアカウントを削除する
		SecretKeyManager keyManager = application.keyManager;
		MyDocomoApplication keyOwner = (MyDocomoApplication) keyManager.application;
		AppPreferences keyPrefs = keyOwner.getSettings();
		// Runs at most once, because removeIllegalDataFlag is set to true and committed after the
		// pass whether or not any account was removed. The key counts as available if it was never
		// updated or if the key store still holds the "CryptKey" alias. An exception while
		// checking leaves it counted as unavailable, which starts the cleanup.
		if (!keyPrefs.removeIllegalDataFlag) {
			boolean keyAvailable = false;
			try {
				keyAvailable = !keyPrefs.cryptKeyUpdated
						|| ((KeyStore) keyManager.keyStore).containsAlias("CryptKey");
			} catch (Exception e) {
			}
			if (!keyAvailable) {
				SQLiteDatabase database = keyPrefs.database;
				AccountDao accountDao = new AccountDao(keyOwner, database);
				ArrayList storedAccounts = new ArrayList();
				// Only the id and d_id columns are read, in id order. Each row becomes an
				// AccountStorage using the current crypt key, and every account whose
				// getDAccountId comes back empty is collected and deleted in one call.
				Cursor cursor = database.query("accounts", new String[]{"id", "d_id"}, null, null, null, null, "id");
				MyDocomoApplication daoApplication = accountDao.getApp();
				SecretKey cryptKey = daoApplication.keyManager.getCryptKey();
				while (cursor.moveToNext()) {
					ContentValues values = new ContentValues();
					AccountStorage storedAccount = new AccountStorage(daoApplication);
					DatabaseUtils.cursorRowToContentValues(cursor, values);
					storedAccount.rowId = values.getAsLong("id").longValue();
					storedAccount.encryptedCookies = values.getAsByteArray("d_id");
					storedAccount.setSecretKey(cryptKey);
					storedAccounts.add(storedAccount);
				}
				cursor.close();
				ArrayList illegalAccounts = new ArrayList();
				for (AccountStorage storedAccount : (ArrayList<AccountStorage>) storedAccounts) {
					if (TextUtils.isEmpty(storedAccount.getDAccountId())) {
						illegalAccounts.add(storedAccount);
					}
				}
				accountDao.deleteAccounts(illegalAccounts);
			}
			keyPrefs.removeIllegalDataFlag = true;
			SharedPreferences spf = keyPrefs.prefs;
			if (spf != null) {
				SharedPreferences.Editor editor = spf.edit();
				editor.putBoolean("remove_illegal_data_flag", keyPrefs.removeIllegalDataFlag);
				editor.commit();
			}
		}

		// Runs after the cleanup, which reads the key through getCryptKey before this call.
		application.keyManager.createKeyIfMissing();


		AccountManager accountManager = AccountManager.factory.getInstance(this);
		accountManager.instance = null;

		List requestPermissionsList = new ArrayList();

		AppPreferences appPref = ((MyDocomoApplication) this.getApplicationContext()).getSettings();

		String appStatus = appPref.appStatus;

		// A stored version lower than the installed one marks the app as updated. For example, a
		// stored 41700 with an installed 41800 sets the flag.
		int currentVersionCode = appPref.getCurrentAppVersion();
		int fetchVersionCode = AppUtils.getVersionCode(this.getApplicationContext(), this
				.getApplicationContext().getPackageName());
		if (currentVersionCode < fetchVersionCode) {
			appPref.setVersionUpdated(true);
		}

		// True only for users who are past the first-run and communication-quality stages and have
		// not yet been asked for phone state. Example: "APP_STATUS_NORMAL" with
		// phoneStatePermissionRequested false gives true.
		boolean isAppUpdate = !appStatus.equals("app_status_first_run")
						&& !appStatus.equals("app_status_before_first_run")
				&& !appStatus.equals("app_status_communication_quality_usage")
				&& !appPref.phoneStatePermissionRequested;


		// Below API 28 phone state is requested whenever it is not granted; from API 28 it is
		// requested only in the isAppUpdate case above.
		if (
			((Build.VERSION.SDK_INT < Build.VERSION_CODES.P) || isAppUpdate) &&
			(PermissionChecker.checkSelfPermission(this.getApplicationContext(),
			Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) ) {
			requestPermissionsList.add(Manifest.permission.READ_PHONE_STATE);
			AnalyticsTracker.INSTANCE.logViewPermission("view_permission_phonemng");
		}

		// Location is requested only below API 28, and only when it is not held and no rationale
		// is pending for it.
		if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
				&& !PreferenceUtils.hasLocationPermission(this) && !this.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
			requestPermissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
			AnalyticsTracker.INSTANCE.logViewPermission("view_permission_location");
		}


		// Request code 1 is the one onRequestPermissionsResult handles, and startAppCheck waits
		// for that result. With nothing to request, it runs at once.
		if (!requestPermissionsList.isEmpty()) {
			String requestPermissions[] = new String[requestPermissionsList
					.size()];
			requestPermissionsList.toArray(requestPermissions);
			requestPermissions(requestPermissions, 1);
		} else {
			this.startAppCheck();
		}

		// When getCurrentAppVersion returns -1, formatImageFiles2020 is set to true and committed.
		// That value also counts as lower than any installed version, so the upgrade block below
		// runs as well.
		pref = ((MyDocomoApplication) this.getApplication()).getSettings();
		if (pref.getCurrentAppVersion() == -1) {
			updownDataCompatibility = true;
			pref.formatImageFiles2020 = updownDataCompatibility;

			SharedPreferences spf = pref.prefs;

			SharedPreferences.Editor medit = null;
			if (spf != null) {
				medit = spf.edit();
				medit.putBoolean("format_image_files_2020", pref.formatImageFiles2020);
				medit.commit();
			}
		}

		pref = ((MyDocomoApplication) this.getApplication()).getSettings();

		int preVerInt = pref.getCurrentAppVersion();
		int curVerInt = AppUtils.getVersionCode(this.getApplicationContext(),
				this.getApplicationContext().getPackageName());

		// Everything below runs once per upgrade. Saving curVerInt further down makes the next
		// launch see equal versions and skip this block.
		if (preVerInt < curVerInt) {
			SharedPreferences spf;

			// With push enabled, the version request from startAppCheck (if it already started)
			// moves to pendingVersionRequest, so onDestroy can still detach it after apiRequest is
			// replaced. If permissions are still pending, null is moved instead.
			if (pref.pushEnabled) {
				ActionCallback callback = new ActionCallback(this, 3);

				pendingVersionRequest = this.apiRequest;
				this.apiRequest = new ApiRequest(
						this,
						-1,
						ConnectType.CONNECT_ONLY_APL_BASE_NOTIFICATION);
				this.apiRequest.setListener(callback);
				apiRequest.connect();
			}

			application = (MyDocomoApplication) this.getApplication();

			// Any exception ends the rest of this cleanup block, including the later threshold
			// step. The search-history, maintenance and version-saving steps below still run.
			try {
				// アプリ更新した場合
				if (preVerInt <= 31501) {
					// 取得した情報を格納するFileクラス
					File moveInto = null;

					// Screenフォルダ削除
					moveInto = new File(
							new StringBuffer(getApplicationInfo().dataDir).append("/files/Screen").toString());

					MyDocomoApplication.deleteRecursive(moveInto);

					// recommendフォルダ削除
					moveInto = new File(
							new StringBuffer(getApplicationInfo().dataDir).append("/files/recommend").toString());
					MyDocomoApplication.deleteRecursive(moveInto);

					// textrecommendフォルダ削除
					moveInto = new File(
							new StringBuffer(getApplicationInfo().dataDir).append("/files/textrecommend").toString());
					MyDocomoApplication.deleteRecursive(moveInto);

					// commonDB削除
					getApplicationContext().deleteDatabase("common.db");

					// SelectMobileImageフォルダ削除
					moveInto = new File(
							new StringBuffer(getApplicationInfo().dataDir).append("/files/SelectMobileImage").toString());
					MyDocomoApplication.deleteRecursive(moveInto);

					// MobileImageフォルダ削除
					moveInto = new File(
							new StringBuffer(getApplicationInfo().dataDir).append("/files/MobileImage").toString());
					MyDocomoApplication.deleteRecursive(moveInto);

					// maintenanceフォルダ削除
					List<AccountStorage> accountList = AccountManager.factory.getInstance(
							this).getAccountsCopy();
					// Each stored account has its own "<key>.maintenance" entry under files,
					// removed through the same recursive delete.
					for (AccountStorage account : accountList) {
						moveInto = new File(new StringBuffer(
								getApplicationInfo().dataDir).append("/files/")
								.append(account.getKey())
								.append(".maintenance").toString());
						MyDocomoApplication.deleteRecursive(moveInto);
					}
				}

				// アプリ更新した場合
				if (preVerInt <= 40800) {
					// ファイルディレクトリ
					File moveInto = new File(new StringBuffer(
							application.getApplicationInfo().dataDir).append(
							"/files/").toString());
					// The two thresholds add up: a stored version of 30000 runs both the previous
					// block and this one. Only top-level files whose names end in one of the four
					// cookie suffixes are deleted; subdirectories are left alone.
					if (moveInto.exists()) {
						File[] fs = moveInto.listFiles();
						if (fs != null) {
							for (File f : fs) {
								if (f.isFile()) {
									String fileName = f.getName();

									// Cookie関連ファイルである場合
									if (!TextUtils.isEmpty(fileName)
											&& (fileName
														.endsWith(".cookie")
													|| fileName
															.endsWith(".cookie_fido")
													|| fileName
															.endsWith(".cookie_auth_status")
													|| fileName
															.endsWith(".cookie_webview"))) {
										// 削除する
										MyDocomoApplication.deleteRecursive(f);
									}
								}
							}
						}
					}

					// アカウントのパスワード列空更新
					AccountManager updateManager = AccountManager.factory.getInstance(
							this);
					try {
						// Clears the password column of every account row; an SQLiteException here
						// is ignored so that the migration continues.
						updateManager.accountDao.getDb().execSQL("UPDATE accounts SET password = ''");
					} catch (SQLiteException e) {
					}
				}
			} catch (Exception e1) {
			}

			// 検索履歴のJSONファイルを暗号化して保存し直す
			if (preVerInt == 40400) {
				// サーバキャッシュファイル(json)を取得
				String json = FileStorage.readFile(this, FileKeys.fileKey(7)).content;

				if (!TextUtils.isEmpty(json)) {
					boolean jsonError = true;
					try {
						new JSONObject(json);
						jsonError = false;
					} catch (JSONException e) {
						try {
							new JSONArray(json);
							jsonError = false;
						} catch (JSONException e1) {
						}
					}

					if (!jsonError) {
						byte[] sFile = null;
						// The encrypted bytes replace the contents of
						// "searchhistory.searchhistory" in private mode. Write errors are ignored,
						// and the stream is closed in finally.
						sFile = ((MyDocomoApplication) getApplicationContext()).dbHelper.encrypt(json);

						if (sFile != null) {
							FileOutputStream fos = null;
							try {
								fos = openFileOutput(
										"searchhistory.searchhistory",
										Context.MODE_PRIVATE);
								fos.write(sFile);
							} catch (FileNotFoundException e) {
							} catch (IOException e) {
							} finally {
								if (fos != null) {
									try {
										fos.close();
									} catch (IOException e) {
									}
								}
							}
						}
					}
				}
			}

			// メンテナンス情報を初期化
			if (preVerInt < 41700) {
				JSONObject maintenanceDataJson = new JSONObject();
				// Saves an empty JSON object as the maintenance data, so older stored maintenance
				// entries are replaced.
				MaintenanceDataStore.saveMaintenanceData(this, maintenanceDataJson, false);
			}

			// 更新前のバージョンが0以上の場合はアプリが更新されたフラグを立てる
			if (0 <= preVerInt) {
				// A stored version of -1 leaves appUpdated false, so onStop logs no update event
				// on that launch.
				this.appUpdated = true;
			}

			// 現在のバージョンを更新
			pref.currentAppVersion = String.valueOf(curVerInt);

			// Each preference below is committed on its own, so one that was written is kept even
			// if a later step throws.
			spf = pref.prefs;

			SharedPreferences.Editor medit = null;
			if (spf != null) {
				medit = spf.edit();
				medit.putString( "current_app_version",
						pref.currentAppVersion);
				medit.commit();
			}

			WidgetAutoUpdateReceiver.reset(getApplicationContext());

			// マッピング更新IDを初期化
			pref.mappingVersionUpdateId = null;

			// In SharedPreferences, putString with a null value removes the key, so the update id
			// is absent after this commit.
			spf = pref.prefs;

			medit = null;
			if (spf != null) {
				medit = spf.edit();
				medit.putString( "mapping_version_update_id",
						pref.mappingVersionUpdateId);
				medit.commit();
			}

			// XML更新IDを初期化
			pref.xmlVersionUpdateId = null;

			spf = pref.prefs;
			medit = null;
			if (spf != null) {
				medit = spf.edit();
				medit.putString( "xml_version_update_id",
						pref.xmlVersionUpdateId);
				medit.commit();
			}
		}
	}

	@Override
	public final void onDestroy() {
		// Both requests have their dialog dismissed and their listener cleared, so a response that
		// arrives after destruction finds no listener on this activity.
		if (apiRequest != null) {
			this.apiRequest.dismissDialog();
			this.apiRequest.listener = null;
		}
		if (pendingVersionRequest != null) {
			pendingVersionRequest.dismissDialog();
			pendingVersionRequest.listener = null;
		}
		super.onDestroy();
	}

	@Override
	public final void onOptionSelected(int id, String label) {
		// Id 0 asks again while the system still allows a rationale; otherwise it opens the app
		// details settings and closes. A new denial comes back through onRequestPermissionsResult
		// and shows this dialog again, so startup cannot continue until phone state is granted. Id
		// 1 closes the app.
		if ("permission_denied".equals(label)) {
			if (id == 0) {

				if (shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE")) {
					requestPermissions(new String[]{
							Manifest.permission.READ_PHONE_STATE}, 1);
					AnalyticsTracker.INSTANCE.logViewPermission("view_permission_phonemng");
				} else {
					Intent intent = new Intent();
					intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					intent.setData(Uri
							.parse("package:com.ixvano.android.mydocomo"));
					startActivity(intent);
					finish();
				}
			} else if (id == 1) {
				finish();
			}
		} else if ("app_reset".equals(label)) {
			// Id 1 continues startup with currentAccountDisplayed true, so start-up analytics and
			// the "7300" check still run.
			MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
			if (id == 0) {
				application.resetApp(this);
			} else if (id == 1) {

				routeToNextScreen(true, false);

			}
		} else if ("account_sso_caution".equals(label)) {
			// Passing false skips the analytics and "7300" branch and goes straight to choosing
			// the next activity.
			if (id == 0) {
				routeToNextScreen(false, false);
			}
		} else if ("error_authsdk".equals(label)) {
			if (id == 0) {
				routeToNextScreen(false, false);
			} else if (id == 2) {
				// Id 2 opens the page stored for the cookie-operation error key in UrlTable.
				HostKey urlKey = HostKey.COOKIE_OPERATION_ERROR;
				String url = (String) UrlTable.webUrls.get(urlKey);
				DeepLinkHandler.openUrl(this, url, "");
			}
		} else if ("ignore_battery_optimizations".equals(label)) {

			if (id == 0) {
				WidgetAutoUpdateHelper.openBatteryOptimizationSettings(this);
			}
		} else {
			// Labels not handled here belong to dialogs raised by ApiRequest, which handles them.
			ApiRequest.handleDialogAction(this, label, id);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
	                             android.content.Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// skipAutoUpdateCheck is true, so routing does not show the battery dialog again. The
		// battery state is logged after routing: "allowed" when isBatteryOptimizationEnabled
		// returns false.
		if (requestCode == 10000) {
			WidgetUtils.updateAllWidgets(this);

			// 設定画面からの復帰時は起動処理を続け、電池最適化の設定有無を送信する
			routeToNextScreen(false, true);

			boolean noOptimizationSetting = PreferenceUtils.isBatteryOptimizationEnabled(this);

			String label = !noOptimizationSetting ? "ct_permission_battery_allowed"
					:"ct_permission_battery_not_allowed";

			AnalyticsTracker.INSTANCE.logCtPermission(label);
		}
	}

	// アプリキーの更新が必要な場合は更新してから起動処理を続ける
	public final void updateAppKey() {
		// Three cases: the key is already updated; there is no "index" file, in which case it is
		// marked updated without a request; or a key-update request is sent. The first two
		// continue into routeToNextScreen straight away; the third passes the ActionCallback built
		// here, wrapped in a CallbackAdapter with mode 4, to the service manager.
		ActionCallback callback = new ActionCallback(this, 0);

		MyDocomoApplication application = (MyDocomoApplication) this.getApplicationContext();
		AppPreferences prefs = application.getSettings();

		// Because routeToNextScreen calls this method only when appKeyUpdated is false, the first
		// branch is reached only through other callers.
		if (prefs.appKeyUpdated) {
			SplashActivity.continueStartup(this);
		} else if (!prefs.appKeyUpdated && !application.getFileStreamPath("index").exists()) {
			prefs.setAppKeyUpdated();
			SplashActivity.continueStartup(this);
		} else {
			// A new AccountStorage, not linked to any stored account, is passed to startUpdate
			// along with the update-app-key connect type.
			AccountStorage rollback = new AccountStorage(application);
			application.getServiceManager().startUpdate(rollback,
					ConnectType.CONNECT_ONLY_UPDATE_APP_KEY, false,
					false, new CallbackAdapter(4, callback), "",
					false);
		}
	}

	/**
	 * アプリ起動後指定画面、Intent準備
	 */
	public final void routeToNextScreen(boolean currentAccountDisplayed,
			boolean skipAutoUpdateCheck) {

		// Flow: with currentAccountDisplayed, log the start-up source and maybe stop at the "7300"
		// choice dialog; then, unless skipAutoUpdateCheck, maybe stop at the battery dialog. After
		// that, appStatus picks the next activity. Non-main targets are started directly;
		// MainActivity goes through the account auth flow. successGetData ends up holding the last
		// account's result from the loop below.
		boolean successGetData = false;

		MyDocomoApplication application = (MyDocomoApplication) this.getApplicationContext();
		application.setCurrentActivity(this);

		AppPreferences prefs = application.getSettings();

		// The launch source is logged in this order: widget label, PushScreen, PushURL, intent
		// data, then "normal". Example: PushScreen "a-b" becomes "push_a_b" before
		// normalizeAndJoin.
		if (currentAccountDisplayed) {
            Intent intent = getIntent();

			AnalyticsTracker.INSTANCE.logEvent("application", "fa_action", "view_dialog");
			AnalyticsTracker.INSTANCE.logEvent("application", "fa_label","view_dialog_webauthn");

			if (intent != null) {

				MyDocomoApplication app = (MyDocomoApplication) this.getApplicationContext();
				app.setCurrentActivity(this);

				if (intent.getStringExtra("key_widget_da_label") != null) {
					AnalyticsTracker.INSTANCE.logStartUp(intent.getStringExtra("key_widget_da_label"));
				} else if (intent.getStringExtra("PushScreen") != null) {

					AnalyticsTracker.INSTANCE.logStartUp("push");

					String pushPath = "";
					pushPath += "push_"
							+ intent.getStringExtra("PushScreen").replace("-", "_");
					pushPath = AppUtils.normalizeAndJoin(pushPath);

					AnalyticsTracker.INSTANCE.logEvent("application", "fa_label",pushPath);
					AnalyticsTracker.INSTANCE.logEvent("application", "fa_action","push_boot");

					// 「インアプリ展開」が設定されている場合はさらにFA追跡する
					String faEventOpen = intent.getStringExtra("FAEventOpen");
					if (!TextUtils.isEmpty(faEventOpen)) {
						AnalyticsTracker.INSTANCE.logEvent("application", "fa_label",AppUtils.normalizeAndJoin(faEventOpen));
						AnalyticsTracker.INSTANCE.logEvent("application", "fa_action","inapp_push_open");
					}
				} else if (intent.getStringExtra("PushURL") != null) {

					AnalyticsTracker.INSTANCE.logStartUp("push");

					String pushUrl = intent.getStringExtra("PushURL");

					AnalyticsTracker.INSTANCE.logEvent("application", "fa_label", AppUtils.normalizeAndJoin(pushUrl));
					AnalyticsTracker.INSTANCE.logEvent("application", "fa_action", "push_detail");

					// 「インアプリ展開」が設定されている場合はさらにFA追跡する
					String faEventOpen = intent.getStringExtra("FAEventOpen");
					if (!TextUtils.isEmpty(faEventOpen)) {
						AnalyticsTracker.INSTANCE.logEvent("application", "fa_label",AppUtils.normalizeAndJoin(faEventOpen));
						AnalyticsTracker.INSTANCE.logEvent("application", "fa_action","inapp_push_open");
					}
				} else if (intent.getData() != null) {

					String deepLinkScreen = PageRouter.resolveCode(this, this.getIntent()
							.getData().toString());

					if (!TextUtils.isEmpty(deepLinkScreen)) {
						String deepLinkPath = "";
						deepLinkPath += "deeplink_"
								+ deepLinkScreen.replace("-", "_");
						deepLinkPath = AppUtils.normalizeAndJoin(deepLinkPath);

						AnalyticsTracker.INSTANCE.logEvent("application", "fa_label", deepLinkPath);
						AnalyticsTracker.INSTANCE.logEvent("application", "fa_action","deeplink_boot");
					}
					AnalyticsTracker.INSTANCE.logStartUp("url");
				} else {
					AnalyticsTracker.INSTANCE.logStartUp("normal");
				}
			}

			// A missing "account" extra gives 0, which resolveAccount treats as "use the current
			// or first account".
			if (this.getIntent() != null) {
				this.accountId = this.getIntent().getLongExtra("account", 0);
			} else {
				this.accountId = 0;
			}

			// resolveAccount ignores the intent overrides for "7300", so only this id or the
			// fallbacks decide whether the branch runs.
			if (TextUtils.equals(resolvePushScreen(), "7300")
					&& this.resolveAccount(this.accountId) != null) {

				proceedAfterTerms();

				// No choice dialog is added while a message dialog is showing or attached.
				// commitAllowingStateLoss lets the add go through even after the activity state
				// has been saved.
				BaseDialogFragment dialog = this.messageDialog;
				if (dialog == null || !dialog.isShowingOrAttached()) {

					ChoiceDialogFragment dialogFragment = new ChoiceDialogFragment();
					dialogFragment.callback = this;

					FragmentManager fragmentManager = this.getSupportFragmentManager();

					androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.add(dialogFragment, "add account confirm");
					fragmentTransaction.commitAllowingStateLoss();
				}

				// Routing stops here; onPositive starts the auth flow, and onNegative calls this
				// method again with false so that this branch is not entered again.
				return;
			}
		}

		// A widget launch showing the auto-update-disabled icon stops at the battery dialog while
		// optimization is on. If optimization is already off, all widgets are refreshed and
		// routing continues.
		boolean disableAutoUpdateFlag = getIntent().getBooleanExtra(
				"key_widget_is_visible_auto_update_disable_icon",
				false);
		if (!skipAutoUpdateCheck) {
			if (disableAutoUpdateFlag) {
				if (PreferenceUtils.isBatteryOptimizationEnabled(this)) {
					this.showDialog("ignore_battery_optimizations", "");
					return;
				}
				WidgetUtils.updateAllWidgets(this);
			}
		}

		// With no "index" file, the key is simply marked updated. Otherwise updateAppKey starts
		// its work, and this method carries on choosing the next screen in the same call.
		if (!prefs.appKeyUpdated) {
			if (!application.getFileStreamPath("index").exists()) {
				prefs.setAppKeyUpdated();
			} else {
				updateAppKey();
			}
		}

		Intent deviceAuthenticationIntent = new Intent();
		int appStatusInt = -1;
		// Unknown status strings keep -1 and, like "APP_STATUS_NORMAL" (6), end up in the final
		// else that opens MainActivity. No status maps to 5. A null appStatus would throw here.
		switch (prefs.appStatus) {
            case "app_status_before_first_run":
                appStatusInt = 0;
                break;
            case "app_status_first_run":
                appStatusInt = 1;
                break;
            case "app_status_communication_quality_usage":
                appStatusInt = 2;
                break;
            case "app_status_service_description":
                appStatusInt = 3;
                break;
            case "app_status_setup_first_account":
                appStatusInt = 4;
                break;
            case "APP_STATUS_NORMAL":
                appStatusInt = 6;
                break;
        }
		// For statuses 0 and 1: when checkTermsUpdate returns true, the first-login screen (mode
		// 3) opens and the status moves to setup_first_account. Otherwise API 28 and later go to
		// the communication-quality purpose screen, and older versions go to the service
		// description.
		if (appStatusInt == SplashActivity.DEFAULT_FLAG || appStatusInt == 1) {
			if(TermsOfUseActivity.checkTermsUpdate(this, true)) {
				deviceAuthenticationIntent.setClass(this.getApplicationContext(),
						DAccountFirstLoginActivity.class);
				deviceAuthenticationIntent.putExtra("mode", 3);
				deviceAuthenticationIntent.putExtra("isFirstStart", true);
				AppStatusUtil.setAppStatus(prefs,
						"app_status_setup_first_account");
			} else {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					deviceAuthenticationIntent.setClass(this.getApplicationContext(),
							CommunicationQualityUsagePurposeActivity.class);
					AppStatusUtil.setAppStatus(prefs,
							"app_status_communication_quality_usage");
				} else {
					deviceAuthenticationIntent.setClass(this.getApplicationContext(),
							ServiceDescriptionActivity.class);
					AppStatusUtil.setAppStatus(prefs,
							"app_status_service_description");
				}
			}
		} else if (appStatusInt == 2) {
			// If the communication-quality step is not usable, status 2 moves on to the service
			// description and the stored status is advanced to match.
			if (BaseMainActivity.canUseCommunicationQuality(
					(MyDocomoApplication) this.getApplication())) {
				deviceAuthenticationIntent.setClass(this.getApplicationContext(),
						CommunicationQualityUsagePurposeActivity.class);
			} else {
				deviceAuthenticationIntent.setClass(this.getApplicationContext(),
						ServiceDescriptionActivity.class);
				AppStatusUtil.setAppStatus(prefs,
						"app_status_service_description");
			}
		} else if (appStatusInt == 3) {
			deviceAuthenticationIntent.setClass(this.getApplicationContext(),
					ServiceDescriptionActivity.class);
		} else if (appStatusInt == 4) {

			deviceAuthenticationIntent.setClass(this.getApplicationContext(),
					DAccountFirstLoginActivity.class);
			deviceAuthenticationIntent.putExtra("mode", 3);
			deviceAuthenticationIntent.putExtra("isFirstStart", true);
		} else {

			// Every launch that reaches the main screen sets tutorialDisplayFlag and commits it
			// before the intent is built.
			prefs.tutorialDisplayFlag = true;
			SharedPreferences spf = prefs.prefs;

			SharedPreferences.Editor medit = null;
			if (spf != null) {
				medit = spf.edit();
				medit.putBoolean("tutorialDisplayFlag", prefs.tutorialDisplayFlag);
				medit.commit();
			}

			deviceAuthenticationIntent.setClass(this.getApplicationContext(),
					MainActivity.class);
		}

		// 0 means no account was requested, so no "account" extra is sent and the next screen
		// makes its own choice.
		if (this.accountId > 0) {
			deviceAuthenticationIntent.putExtra("account", this.accountId);
		}

		String PushTitle = "";
		String PushMessage = "";
		String PushReceivedTime = "";
		String PushURL = "";
		String PushTransitionFlag = "";
		String PushScreen = "";
		String deepLinkScreen = "";
		long deepLinkAccountId = 0;
		int deviceAuthenticationTransitionFlag = -1;

		// All push, deep-link and widget extras are forwarded only when an intent exists. The push
		// extras go on as received (possibly null); the PushURL and PushScreen locals are turned
		// into empty strings for AuthFlowCallback.
		if (this.getIntent() != null) {

			PushTitle = this.getIntent().getStringExtra("PushTitle");
			PushMessage = this.getIntent().getStringExtra("PushMessage");
			PushReceivedTime = this.getIntent().getStringExtra("PushReceivedTime");
			String PushOpenTime = this.getIntent().getStringExtra("PushOpenTime");
			String pushUrlExtra = this.getIntent().getStringExtra("PushURL");
			PushTransitionFlag = this.getIntent().getStringExtra("PushTransitionFlag");
			String pushScreenExtra = this.getIntent().getStringExtra("PushScreen");
			String PushMessageID = this.getIntent().getStringExtra("PushMessageID");
			deviceAuthenticationTransitionFlag = this.getIntent().getIntExtra("transition", -1);

			PushURL = pushUrlExtra;
			if (PushURL == null) {
				PushURL = "";
			}

			PushScreen = pushScreenExtra;
			if (PushScreen == null) {
				PushScreen = "";
			}

			if (this.getIntent().getData() != null) {

				deepLinkScreen = PageRouter.resolveCode(this, this.getIntent().getData().toString());

				if (AppUtils.isNullOrEmpty(deepLinkScreen)) {
					deepLinkScreen = "";
				}

				String cmnKindSp = this.getIntent().getData().toString();
				String cmnAct = "";

				if (!AppUtils.isNullOrEmpty(cmnKindSp)) {

					Uri cmnKindUri = Uri
							.parse(cmnKindSp);

					if (cmnKindUri != null) {

						// Only a link with the app's scheme, the app's host and a query holding
						// the configured parameter can set cmnAct. Any mismatch leaves the empty
						// then-branch and cmnAct stays "".
						if (!getResources().getString(R.string.mdsscheme)
								.equals(cmnKindUri.getScheme())
								|| !getResources().getString(R.string.mdshost)
										.equals(cmnKindUri.getHost())
								|| TextUtils.isEmpty(cmnKindUri.getQuery())
								|| !cmnKindUri
										.getQuery()
										.contains(
												getResources()
														.getString(
																R.string.mdsquery))) {
						} else {
							try {

								cmnAct = cmnKindUri
										.getQueryParameter(
												getResources()
														.getString(
																R.string.mdsquery));
								if (!TextUtils.equals("reload", cmnAct)) {
									cmnAct = "";
								}
							} catch (Exception e) {
								cmnAct = "";
							}
						}
					}
				}

				// A "reload" action clears the deep-link target, so the next screen gets an empty
				// DeepLinkScreen and the app simply reloads.
				if (!AppUtils.isNullOrEmpty(cmnAct)
						&& TextUtils.equals("reload", cmnAct)) {
					deepLinkScreen = "";
				}

				// DeepLinkAccountId is read only when data is present; otherwise 0 is forwarded.
				deepLinkAccountId = this.getIntent().getLongExtra("DeepLinkAccountId", 0);
			}

			deviceAuthenticationIntent.putExtra("PushTitle", PushTitle);
            deviceAuthenticationIntent.putExtra("PushMessage", PushMessage);
            deviceAuthenticationIntent.putExtra("PushReceivedTime", PushReceivedTime);
            deviceAuthenticationIntent.putExtra("PushOpenTime", PushOpenTime);
            deviceAuthenticationIntent.putExtra("PushMessageID", PushMessageID);
            deviceAuthenticationIntent.putExtra("PushURL", pushUrlExtra);
            deviceAuthenticationIntent.putExtra("PushTransitionFlag", PushTransitionFlag);
            deviceAuthenticationIntent.putExtra("PushScreen", pushScreenExtra);
            deviceAuthenticationIntent.putExtra("DeepLinkScreen", deepLinkScreen);
            deviceAuthenticationIntent.putExtra("DeepLinkAccountId", deepLinkAccountId);

            // Widget extras go on with the same defaults used when reading them, -1 for the id and
            // the item, so the receiver can tell that no widget was involved.
            deviceAuthenticationIntent.putExtra("key_widget_account_id",
                    this.getIntent().getLongExtra("key_widget_account_id", -1));
            deviceAuthenticationIntent.putExtra("key_widget_item_click_screen_id",
                    this.getIntent().getStringExtra("key_widget_item_click_screen_id"));
            deviceAuthenticationIntent.putExtra("key_widget_item_click_item",
                    this.getIntent().getIntExtra("key_widget_item_click_item", -1));

			// The transition extra is set only for values of 0 or more, so a missing value stays
			// missing on the next intent.
			if (deviceAuthenticationTransitionFlag >= 0) {
				deviceAuthenticationIntent.putExtra("transition",
						deviceAuthenticationTransitionFlag);
			}

			// A notification that has a message id queues the open-notification work under the
			// fixed job id. The open time is the current time in milliseconds, written as a
			// string.
			if (!AppUtils.isNullOrEmpty(PushMessageID)) {
                Intent intent = new Intent(this,
                        MyDocomoOpenNotificationIntentService.class);
                intent.putExtra("PushMessageID", PushMessageID);
                intent.putExtra("PushReceivedTime", PushReceivedTime);
                intent.putExtra("PushOpenTime",
                        String.valueOf(System.currentTimeMillis()));

                // 通知開封の処理をジョブとして登録
                ComponentName componentName = new ComponentName(this,
                        MyDocomoOpenNotificationIntentService.class);
                JobIntentService.enqueueWork(this, componentName, OPEN_NOTIFICATION_JOB_ID, intent);
            }
		}

		// For each account, the stored success times are loaded. When both times are present and
		// either one isExpired, the first-get-data flags are reset and the record is saved back
		// under that account's key.
		List accountList = AccountManager.factory.getInstance(this).getAccountsCopy();

		for (AccountStorage temp : (List<AccountStorage>) accountList) {
			JsonFileStore apiData = new JsonFileStore(0x0000000d);

			apiData.load(application, temp.getKey());
			ApiGetDataSuccessTimeInfo successTimeInfo = ApiGetDataSuccessTimeInfo
					.fromJson(apiData.json);
			if (!AppUtils.isNullOrEmpty(successTimeInfo
					.getAuthSuccessTime()) && !AppUtils.isNullOrEmpty(successTimeInfo
							.getGetDataSuccessTime())) {
				boolean successAuth = AppUtils.isExpired(successTimeInfo.getAuthSuccessTime());
				successGetData = AppUtils.isExpired(successTimeInfo
						.getGetDataSuccessTime());
				if (successAuth || successGetData) {
					successTimeInfo.resetIsFirstGetDataSuccessFlags();
					apiData.json = ApiGetDataSuccessTimeInfo
							.toJson(successTimeInfo);
					apiData.save(application, temp.getKey());
				}
			}
		}

		deviceAuthenticationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// getComponent is never null here, because every status branch above calls setClass.
		String currentSplashClass = deviceAuthenticationIntent.getComponent()
				.getClassName();

		// A screen other than the main one is started directly, followed by the status-specific
		// step: usage for service_description, the terms follow-up for setup_first_account.
		if (!currentSplashClass.equals(MainActivity.class.getName())) {

			this.startActivity(deviceAuthenticationIntent);

			if (prefs.appStatus.equals("app_status_service_description")) {

				BaseMainActivity.startCommunicationQualityUsage(this);

			} else if (prefs.appStatus.equals("app_status_setup_first_account")) {
				proceedAfterTerms();
			}

			this.overridePendingTransition(0, 0);
			this.finish();
		} else {
			// For MainActivity, a found account gets the auth flow that later starts the prepared
			// intent through AuthFlowCallback. When no account exists at all, the first-login
			// screen opens instead.
			AccountStorage firstLoginInfo = resolveAccount(this.accountId);

			if (firstLoginInfo != null) {
				String nextNqToken = firstLoginInfo.getDAccountId();
				AuthFlowCallback onComplete = new AuthFlowCallback(
						this,
						prefs, deviceAuthenticationIntent, nextNqToken,
						firstLoginInfo, deepLinkScreen,
						PushURL, PushScreen);

				// Handover設定
				super.configureUrls("2-");

				// 遷移後画面用パラメータ
				int[] outHandoverFlag = {0};
				String[] outHandoverScreenId = {""};
				int[] outHandoverFinalFlag = {0};
				String[] outHandoverConnectData = {""};

				// A new failure list is made for each routing pass, so failures from an earlier
				// flow do not carry over.
				this.failureStates = new ArrayList();

				// LP分岐結果保存用 リスト機能対応
				ArrayList inLuanchType = this.getAccountKeys();

				// 他に新しいアカウントがあるかを判断
				String[] outMoreNewToken = new String[1];
				outMoreNewToken[0] = null;
				// outMoreNewToken keeps null when no grouped account exists; otherwise it holds
				// the first grouped account's id.
				ArrayList resultList = AccountManager.factory.getInstance(
						this.getApplicationContext()).getGroupedAccounts();
				if (resultList.size() > 0) {
					outMoreNewToken[0] = ((AccountStorage) resultList
							.get(SplashActivity.DEFAULT_FLAG)).getDAccountId();
				}

				// Packs the one-element output arrays and the completion callback into the
				// inherited callback, together with the auth flow type and the account key, before
				// any flow starts.
				AuthResponse authResponse = new AuthResponse();

				authResponse.userInfo      = this;
				authResponse.state   = nextNqToken;
				authResponse.arch   = outHandoverFlag;
				authResponse.code   = outHandoverScreenId;
				authResponse.accessToken  = outMoreNewToken;
				authResponse.tokenType          = outHandoverFinalFlag;
				authResponse.expiresAt = outHandoverConnectData;
				authResponse.idToken            = inLuanchType;
				authResponse.scope    = onComplete;

				super.callback = authResponse;
				super.authFlowType = "auth_flow_type_sel";
				super.accountKey = nextNqToken;

				// Handover
				if (!inLuanchType.isEmpty()) {
					String response = (String) inLuanchType.get(SplashActivity.DEFAULT_FLAG);
					startAccountFlow(response);
				}
				else {
					// With no account keys there is no flow to run, so completion is called
					// directly with outHandoverFlag[0], which is still 0 because nothing here
					// writes it.
					onComplete.onCompleted(outHandoverFlag[0]);
				}
			} else {

				Intent firstLoginIntent = new Intent();
				firstLoginIntent.setClass(this.getApplicationContext(),
						DAccountFirstLoginActivity.class);
				firstLoginIntent.putExtra("mode", 3);
				firstLoginIntent.putExtra("isFirstStart", true);
				this.startActivity(firstLoginIntent);
				this.overridePendingTransition(0, 0);
				this.finish();
			}
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		// The update event is logged only when analytics is ready, but the flag is cleared either
		// way, so one stop logs at most once.
		if (this.appUpdated) {

			AnalyticsTracker instance = AnalyticsTracker.INSTANCE;
			if(instance.firebaseAnalytics != null) {
				instance.logRawEvent("dapp", "app_update", "app_update");
			}

			this.appUpdated = false;
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		AnalyticsTracker.INSTANCE.onPermissionResult(this, requestCode, grantResults, permissions);

		// Only a phone-state denial stops startup with the permission dialog; a location denial is
		// ignored. An empty result array, as when the request is interrupted, goes straight to
		// startAppCheck.
		if (requestCode == 1) {
			for (int i = 0; i < permissions.length; i++) {
				if (Manifest.permission.READ_PHONE_STATE
						.equals(permissions[i])) {
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						this.showDialog("permission_denied", null);
						return;
					}
				}
			}
			startAppCheck();
		}
	}

	/**
	 * Lets callbacks continue routing with currentAccountDisplayed true, the same path that
	 * onCreate's follow-up uses.
	 */
	public static void continueStartup(SplashActivity splashActivity) {
		splashActivity.routeToNextScreen(true, false);
	}

	@Override
	public final void onPositive() {
		AnalyticsTracker.INSTANCE.logDialogTap("ct_dialog_webauthn_ok");

		// Replaces any progress dialog still showing, then runs the auth-type selector in
		// "account_auto_add" mode. The result goes to an ActionCallback built with mode 1.
		if (!AppUtils.tryAcquireFlag(getApplicationContext(), false) || !webAuthnInProgress) {
			webAuthnInProgress = true;
			if ( progressDialog != null )
			{
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			progressDialog = new ActivityProgressDialog( this );
			progressDialog.show();

			// 認証タイプセレクタ実行
			ActionCallback callback = new ActionCallback(this, 1);

			addMode = "account_auto_add";
			startFlowWithDefaults("auth_flow_type_sel", null, callback, 2);
		}
	}

	@Override
	public final void onNegative() {
		AnalyticsTracker.INSTANCE.logDialogTap("ct_dialog_webauthn_cancel");

		// Passing false skips the "7300" branch, so the choice dialog is not shown again and
		// routing continues to the next activity.
		routeToNextScreen(false, false);
	}

}
