/*
 * Prepares an account for a server request, passes it with a CardData connector to the
 * application's update manager, and sends the numeric result back to one of two places: an
 * add-account flow in progress, or a ScreenNavigator listener. A caller sets context,
 * accountIndex, requestType and any optional fields, may set a listener, and then calls connect(),
 * which runs fetchAccount; the result later arrives in notifyResult. The static pendingDownloader
 * is shared by every instance and decides which path notifyResult takes, and setListener clears
 * it. The companion holds helpers used around a request: error dialogs, dialog button handling,
 * push settings, the unknown-error screen and a delayed flag reset.
 */
package app.widget

import account.ui.MessageDialogFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import api.ConnectType
import api.UpdateManager
import app.core.DispatchTask
import app.core2.CardData
import app.notice.ActivityProgressDialog
import prefs.PreferenceUtils
import app.ui.BaseAuthActivity
import app.ui.BaseMainActivity
import app.ui.FragmentCallback
import app.util2.AppUtils
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.activity.AppMenuActivity
import jp.co.ixvano.mydocomo.activity.AppSettingsActivity
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity
import jp.co.ixvano.mydocomo.activity.AuthenticateUseOfWidgetsActivity
import jp.co.ixvano.mydocomo.activity.DAccountFirstLoginActivity
import jp.co.ixvano.mydocomo.activity.DAccountSettingActivity
import jp.co.ixvano.mydocomo.activity.DetailOfAccountActivity
import jp.co.ixvano.mydocomo.activity.UnknownErrorActivity
import jp.co.ixvano.mydocomo.gson.AccountFlags
import jp.co.ixvano.mydocomo.model.AccountStorage

/**
 * 通信用のアカウントを用意してAPI通信を行い、結果をリスナーへ通知する。
 */
class ApiRequest {
    /**
     * Activity the request works on; connect and notifyResult dereference it with !!, so it must
     * be set before either runs, and the no-argument constructor leaves it null.
     */
    @JvmField
    var context: Activity? = null
    /**
     * Passed unchanged to startUpdate; the loading dialog shown by fetchAccount does not depend on
     * it, only on the activity type.
     */
    @JvmField
    var showProgress = false
    /**
     * Position in the AccountManager's account list copy, read only while account is still null; a
     * value outside 0..size-1 (such as -1) makes fetchAccount fall back to daccountId or
     * requestType.
     */
    @JvmField
    var accountIndex: Int = 0
    /**
     * connect passes this as connectType, and fetchAccount's last fallback also reads this field
     * directly.
     */
    @JvmField
    var requestType: ConnectType? = null
    // 更新後のレスポンスを受け取るListenerクラス
    @JvmField
    var listener: ScreenNavigator? = null

    /**
     * If this is already set before connect, fetchAccount keeps it and skips the whole lookup.
     */
    @JvmField
    var account: AccountStorage? = null
    /**
     * Filled from the application's service manager on every fetchAccount call, so it is null
     * until the first fetch.
     */
    @JvmField
    var apiClient: UpdateManager? = null
    /**
     * When true and no account can be resolved, fetchAccount reports result 8 instead of starting
     * the update, except for the two coupon-and-campaign connect types.
     */
    @JvmField
    var needsAccount: Boolean = false
    /**
     * Overwritten with the cookie text of the list account when accountIndex is in range;
     * otherwise a non-empty value is used to build a temporary AccountStorage. notifyResult uses
     * it as the key for account lookups in the add-account flow.
     */
    @JvmField
    var daccountId: String? = null
    // サービストークンを保持
    @JvmField
    var serviceToken: String? = null
    /**
     * Written to every account that fetchAccount prepares, through setAutoAddKey.
     */
    @JvmField
    var accountTag = "account_auto_add"
    /**
     * Read only by applyPushSettings: 2 returns at once, 1 and 3 also call finishWithReset, and
     * other values update push settings without the reset.
     */
    @JvmField
    var mode = 2
    /**
     * Passed to putCookies on the temporary accounts that fetchAccount builds.
     */
    @JvmField
    var params: Map<*, *>? = null
    /**
     * Written to prepared accounts through setSessionId; empty by default.
     */
    @JvmField
    var accountTagValue = ""
    /**
     * The "add_account_success" dialog includes its message line only when this is true.
     */
    @JvmField
    var showAddedMessage = false
    /**
     * Passed to startUpdate; false unless the five-argument constructor sets it.
     */
    @JvmField
    var forceRefresh = false
    /**
     * Only one dialog is tracked: showLoading replaces it and dismissDialog closes it.
     */
    private var loadingDialog: ActivityProgressDialog? = null
    /**
     * Passed to startUpdate as is; empty unless the five-argument constructor sets it.
     */
    @JvmField
    var source = ""
    // Passed to the phone number setting screen as its "isDisplayDescription" extra.
    @JvmField
    var isDisplayDescription = false

    /**
     * Leaves context null, so the caller must assign the fields before calling connect.
     */
    constructor() {}

    /**
     * Sets only these three fields, so source stays empty and forceRefresh stays false.
     */
    constructor(context: Activity, accountIndex: Int, requestType: ConnectType) {
        this.context = context
        this.accountIndex = accountIndex
        this.requestType = requestType
    }

    /**
     * notifyResult uses this form, with an empty source and false, to fetch data for a newly added
     * account.
     */
    constructor(context: Activity, accountIndex: Int, requestType: ConnectType, source: String, forceRefresh: Boolean) {
        this.context = context
        this.accountIndex = accountIndex
        this.requestType = requestType
        this.source = source
        this.forceRefresh = forceRefresh
    }

    /**
     * Does nothing if showLoading was never called or the dialog is already closed.
     */
    fun dismissDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Result 0 is treated as success on both paths. When pendingDownloader is set, the result goes
     * to its AuthSdkActivity, either through that activity's callback or by finishing it.
     * Otherwise it goes to the listener on the main thread.
     */
    fun notifyResult(result: Int) {
        val app = context!!.application as MyDocomoApplication

        // Only a result of 0 clears the application's settingsCache; other results leave it as it
        // is.
        if (result == 0) {
            app.settingsCache = null
        }
        // Both values are read once here; pendingDownloader is static, and setListener on any
        // request sets it to null.
        val anyId = daccountId
        val downloader = pendingDownloader

        if (downloader != null) {
            val wrongcode = "-1"
            val logout_wrongcode = "-15000"
            val center_delete = "-15001"
            val bl_locked = "-15002"
            // The cast requires the downloader's activity to be an AuthSdkActivity; any other type
            // throws ClassCastException.
            val action = downloader.activity as AuthSdkActivity
            // Stays 0 unless a failure below sets it to 9999; it goes as the first argument of
            // onResult, while the mapped result goes as a string.
            var code = 0
            if (result == 0) {
                // On success, "account_sso_caution" is added to failureStates before either branch
                // runs.
                action.failureStates.add("account_sso_caution")

                val accountFactory = AccountManager.factory
                val accountlist = accountFactory.getInstance(action.applicationContext).getAccountsCopy()
                // The account counts as newly added when its key is missing from
                // downloader.accounts but present in the current list; then its data is fetched
                // through a new request, and otherwise the result is dispatched directly.
                if (!AuthSdkActivity.containsAccount(action, downloader.accounts, anyId) &&
                    AuthSdkActivity.containsAccount(action, accountlist, anyId)
                ) {
                    val newId = accountFactory.getInstance(action.applicationContext).findAccountByKey(anyId)
                    // Gives -1 when the lookup fails. The new request then has no daccountId, and
                    // its connect type matches neither case in fetchAccount's last fallback, so it
                    // goes to startUpdate with a null account.
                    val newIndex = if (newId != null) accountFactory.getInstance(action.applicationContext).getAccountsCopy().indexOf(newId) else -1
                    val executeCallback = AddedAccountNavigator(action, anyId)
                    action.currentRequest = ApiRequest(action,
                        newIndex,
                        ConnectType.CONNECT_GET_DATA_AFTER_ACCOUNT_ADD,
                        "",
                        false)
                    // setListener also clears pendingDownloader, so the new request's result
                    // reaches AddedAccountNavigator instead of coming back into this branch.
                    action.currentRequest!!.setListener(executeCallback)
                    action.currentRequest!!.connect()
                } else {
                    val originalId = action.accountKey
                    // If the flow began with a different account key and its flow type is not
                    // "auth_flow_type_main", "specify_other_existing_account" is recorded.
                    if (originalId != null && originalId != anyId && action.authFlowType != "auth_flow_type_main") {
                        action.failureStates.add("specify_other_existing_account")
                    }
                    action.dispatchResult(anyId, action.dataStrings, action.callback)
                }

                // In both branches, the stored account's status code is reset to 0 and saved, if
                // an account with that key exists.
                val account = accountFactory.getInstance(action.applicationContext).findAccountByKey(anyId)
                if (account != null) {
                    account.setStatusCode(0)
                    accountFactory.getInstance(action.applicationContext).updateAccount(account)
                }

            } else {
                // Maps 21 to -1, 20 to -15000, 22 to -15001 and 19 to -15002; any other result
                // keeps its value. For example, 20 gives resultCode -15000 and code stays 0.
                var resultCode = result
                if (result == 21) {
                    resultCode = wrongcode.toInt()
                } else if (result == 20) {
                    resultCode = logout_wrongcode.toInt()
                } else if (result == 22) {
                    resultCode = center_delete.toInt()
                } else if (result == 19) {
                    resultCode = bl_locked.toInt()
                } else if (result == 1 ||
                    result == 8 ||
                    result == 6 ||
                    result == 14 ||
                    result == 15 ||
                    result == 23
                ) {
                    // For 1, 8, 6, 14, 15 and 23, resultCode keeps its value and code becomes
                    // 9999.
                    code = 9999
                } else if (result != 24) {
                    // Any other result except 24 gets 9999 if the activity was not started for a
                    // result or already has a messageDialog; 24 always keeps code 0.
                    if (action.callingActivity == null) {
                        code = 9999
                    }
                    if ((action as? BaseAuthActivity)?.messageDialog != null || (action as? BaseMainActivity)?.messageDialog != null) {
                        code = 9999
                    }
                }
                // With a callback, for example, result 8 gives onResult(9999, null, null, "8",
                // failureStates); without one, the activity finishes with the string resultCode.
                val callback = action.callback
                if (callback != null) {
                    callback.onResult(code, null, null, resultCode.toString(), action.failureStates)
                } else {
                    action.finishWithResult(resultCode.toString())
                }
            }
        } else {
            // The listener runs only on the main thread. A null listener drops the result, and a
            // call from another thread posts a DispatchTask carrying the result, 4 and this
            // request.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                val listener = listener ?: return
                listener.navigate(result)
            } else {
                Handler(Looper.getMainLooper()).post(DispatchTask(result, 4, this))
            }
        }
    }

    /**
     * Any dialog that is still showing is dismissed first, so at most one loading dialog is
     * tracked.
     */
    fun showLoading(activity: Activity) {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = ActivityProgressDialog(activity)
        loadingDialog!!.show()
    }

    /**
     * Clearing the static pendingDownloader changes how notifyResult behaves for every ApiRequest,
     * not only this one.
     */
    fun setListener(listener: ScreenNavigator) {
        this.listener = listener
        pendingDownloader = null
    }

    /**
     * Uses the stored fields; context must be non-null.
     */
    fun connect() {
        fetchAccount(context!!, requestType, showProgress, needsAccount)
    }

    fun fetchAccount(activity: Activity, connectType: ConnectType?, showProgress: Boolean, needsAccount: Boolean) {
        // Only these six activity types get the loading dialog; showErrorDialog and
        // showUnknownError close it later through dismissDialog.
        if (activity is DAccountSettingActivity ||
            activity is AppSettingsActivity ||
            activity is DetailOfAccountActivity ||
            activity is AuthenticateUseOfWidgetsActivity ||
            activity is DAccountFirstLoginActivity ||
            activity is AppMenuActivity
        ) {
            showLoading(activity)
        }

        val app = activity.applicationContext as MyDocomoApplication
        val settings = app.getSettings()

        // apiClient is replaced on every call, so a request that is reused picks up the current
        // service manager.
        apiClient = app.getServiceManager()

        // Resolution order: a valid accountIndex takes the list entry, a non-empty daccountId
        // builds a temporary account, and otherwise the choice follows requestType.
        if (account == null) {
            val accountManager = AccountManager.factory
            val accounts = accountManager.getInstance(activity).getAccountsCopy()
            val c = MyDocomoApplication.helper
            // With three accounts, index 2 picks the third, while 3 or -1 falls through to the
            // next case.
            if (accountIndex in 0..accounts.count() - 1) {
                // The account gets the tag and session id, and daccountId is replaced by its
                // cookie text.
                account = accounts[accountIndex] as AccountStorage
                account!!.setAutoAddKey(accountTag)
                account!!.setSessionId(accountTagValue)
                daccountId = account!!.getCookieText()
            } else if (!TextUtils.isEmpty(daccountId)) {
                // 自動追加ではないアカウントの場合は、通信用のAccountStorageを用意
                account = AccountStorage(activity.application as MyDocomoApplication)
                // daccountId is non-null here because TextUtils.isEmpty returned false.
                account!!.setCookieText(daccountId!!)
                account!!.putCookies(params)
                account!!.setAutoAddKey(accountTag)
                account!!.setSessionId(accountTagValue)
                account!!.setRetryCount(settings.forceReAuthenticationVersion)
            } else {
                // A null requestType, or any type not named below, leaves account null.
                requestType?.let {
                    if (it == ConnectType.CONNECT_ONLY_APL_BASE_NOTIFICATION) {
                        // For the notification type, the current account is used as it is, without
                        // the tag or session id.
                        account = accountManager.getInstance(activity.applicationContext).getCurrentAccount()
                    } else if (it == ConnectType.CONNECT_AUTH_APL_BASE ||
                        it == ConnectType.CONNECT_AUTH_ADD_ACCOUNT
                    ) {
                        // The authentication types build an account with no cookie text that
                        // carries serviceToken instead.
                        account = AccountStorage(activity.application as MyDocomoApplication)
                        account!!.setCookieText(null)
                        account!!.putCookies(params)
                        account!!.token = serviceToken
                        account!!.setRetryCount(settings.forceReAuthenticationVersion)
                        account!!.setAutoAddKey(accountTag)
                        account!!.setSessionId(accountTagValue)
                    }
                }
            }
        }

        // The connector is given this request along with the activity, settings, type and
        // application.
        val connector = CardData(this, activity, settings, connectType, app)
        // Result 8 is reported synchronously, inside this call, and startUpdate is never reached.
        if (needsAccount && account == null && ConnectType.CONNECT_GET_DATA_COUPON_AND_CAMPAIGN != connectType && ConnectType.CONNECT_GET_DATA_COUPON_AND_CAMPAIGN_NOT_AUTH != connectType) {
            notifyResult(8)
        } else {
            apiClient!!.startUpdate(account,
                connectType,
                showProgress,
                needsAccount,
                connector,
                source,
                forceRefresh)
        }
    }

    companion object {
        /**
         * Shared by all instances; while it is non-null, notifyResult reports to the add-account
         * activity instead of the listener.
         */
        @JvmField
        var pendingDownloader: AddAccountState? = null

        init {
            ArrayList(listOf("NO_ERROR", "NETWORK_ERROR", "UNAUTHENTICATED_ERROR", "AUTH_ERROR",
                "AUTH_CANCEL_ERROR", "UPDATE_CANCEL_ERROR", "CORPORATION_ERROR", "ACCOUNT_LOCK_ERROR", "UNKNOWN_ERROR",
                "VERSION_UP_ERROR", "NO_ACCOUNT_ERROR", "FAIL_GET_DATA_ERROR", "CONVERGENCE_ERROR",
                "FAIL_SEND_APL_BASE", "NO_SUPPORT_PLAN_ERROR", "CARRIER_FREE_ERROR", "MAIN_SERVICE_NOT_AVAILABLE_ERROR"))
        }

        /**
         * When a non-null account is passed in, calls setFlagSet(false) on the request's own
         * account.
         */
        @JvmStatic
        fun accountInfo(apiClient: ApiRequest, account: AccountStorage?) {
            if (account != null) {
                apiClient.account!!.setFlagSet(false)
            }
        }

        /**
         * Acts on a button index for the tags that showErrorDialog also uses; any other tag and
         * index pair does nothing. Index 0 on "fail_login_error" opens an error page titled from a
         * string resource, 0 on "app_reset" resets the app, and 2 on "error_authsdk" opens a URL
         * in the browser.
         */
        @JvmStatic
        fun handleDialogAction(context: Activity, source: String, action: Int) {
            when (source) {
                "fail_login_error" -> when (action) {
                    0 -> {
                        val url = UrlTable.dialogErrorUrls[WebUrlType.DIALOG_AUTH_ERROR_URL] as String?
                        val title = context.getString(2131821725)
                        DeepLinkHandler.openLink(context, url, title, title)
                    }
                }
                "app_reset" -> {
                    val appCompatActivity = context.applicationContext as MyDocomoApplication
                    when (action) {
                        0 -> {
                            appCompatActivity.resetApp(context)
                        }
                    }
                }
                "error_authsdk" -> when (action) {
                    2 -> {
                        val url = UrlTable.webUrls[HostKey.COOKIE_OPERATION_ERROR] as String?
                        DeepLinkHandler.openInBrowser(context, url, "")
                    }
                }
            }
        }

        /**
         * An empty tag returns at once; an unknown tag still shows a dialog, but with an empty
         * bundle.
         */
        @JvmStatic
        fun showErrorDialog(apiClient: ApiRequest, activity: Activity, tag: String) {

            if (AppUtils.isNullOrEmpty(tag)) return

            val app = activity.applicationContext as MyDocomoApplication
            // The loading dialog is closed before the error dialog appears.
            apiClient.dismissDialog()

            val fa = AnalyticsTracker.INSTANCE
            val bundle = Bundle()
            when (tag) {
                "password_reset" -> {
                    bundle.putString("title",
                        activity.resources.getString(2131821931))
                    bundle.putString("message",
                        activity.resources.getString(2131821929))
                    bundle.putString("label_positive",
                        activity.resources.getString(2131821930))
                    bundle.putBoolean("cancelable", false)
                }
                "not_regist_account_error" -> {
                    bundle.putBoolean("cancelable", false)
                    bundle.putString("title", activity.resources.getString(2131821918))
                    bundle.putString("message",
                        activity.resources.getString(2131821916))
                    bundle.putString("label_positive",
                        activity.resources.getString(2131821917))

                    // Only this tag and "error_can_not_change_nickname" log analytics events when
                    // the dialog is built.
                    fa.logEvent("application", "fa_action", "view_dialog")
                    fa.logEvent("application", "fa_label", "view_dialog_no_account")
                }
                "add_account_success" -> {
                    bundle.putBoolean("cancelable", false)
                    bundle.putString("title",
                        activity.resources.getString(2131822831))
                    if (apiClient.showAddedMessage) {
                        bundle.putString("message",
                            activity.resources.getString(2131822829))
                    }
                    bundle.putString("label_positive",
                        activity.resources.getString(2131822830))
                }
                "error_can_not_change_nickname" -> {
                    bundle.putBoolean("cancelable", false)
                    bundle.putString("title",
                        activity.resources.getString(2131820576))
                    bundle.putString("message",
                        activity.resources.getString(2131820574))
                    bundle.putString("label_positive", activity.resources.getString(2131820575))

                    fa.logEvent("application", "fa_action", "view_dialog")
                    fa.logEvent("application", "fa_label", "view_dialog_discordance_account")
                }
                "fail_get_key" -> {
                    bundle.putString("title",
                        activity.resources.getString(2131822069))
                    bundle.putString("message",
                        activity.resources.getString(2131822064))
                    bundle.putString("label_positive",
                        activity.resources.getString(2131822063))
                    bundle.putBoolean("cancelable", false)
                }
                "network_error" -> {
                    bundle.putString("title",
                        activity.resources.getString(2131822069))
                    bundle.putString("message",
                        activity.resources.getString(2131822062))
                    bundle.putString("label_positive",
                        activity.resources.getString(2131822068))
                    bundle.putBoolean("cancelable", false)
                }
                "maintenance" -> {
                    bundle.putString("title",
                        activity.resources.getString(2131821915))
                    bundle.putString("message",
                        activity.resources.getString(2131821913))
                    bundle.putString("label_positive",
                        activity.resources.getString(2131821914))
                    bundle.putBoolean("cancelable", false)
                }
                "fail_login_error" -> {
                    bundle.putString("title",
                        activity.resources.getString(2131822069))
                    bundle.putString("message",
                        activity.resources.getString(2131822061))
                    bundle.putString("label_positive",
                        activity.resources.getString(2131822071))
                    bundle.putString("label_negative",
                        activity.resources.getString(2131822068))
                    bundle.putBoolean("cancelable", false)
                }
                "app_reset" -> {
                    bundle.putString("title", activity.resources.getString(2131823291))
                    bundle.putString("message",
                        activity.resources.getString(2131823289))
                    bundle.putString("label_positive",
                        activity.resources.getString(2131823290))
                    bundle.putString("label_negative",
                        activity.resources.getString(2131823288))
                    // Only "app_reset" sets a colour for the negative button.
                    bundle.putInt("color_negative", 2131099840)
                    bundle.putBoolean("cancelable", false)
                }
            }
            // A non-AppCompatActivity gives a null manager here, and nothing is shown because the
            // when below matches only the two base activity types.
            val fragmentManager = (activity as? AppCompatActivity)?.supportFragmentManager

            // If a fragment with this tag already exists, nothing is shown, so the same dialog is
            // not stacked.
            val existFragment = fragmentManager?.findFragmentByTag(tag)
            if (existFragment == null) {
                try {
                    when (activity) {
                        is BaseMainActivity -> {
                            // The dialog is stored in the activity's messageDialog, which
                            // notifyResult checks when it decides to use code 9999.
                            activity.messageDialog =
                                    MessageDialogFragment.newInstance(FragmentCallback(13, activity))
                            activity.messageDialog.arguments = bundle
                            activity.messageDialog.showOrQueue((activity as AppCompatActivity).supportFragmentManager,
                                tag,
                                activity)
                        }
                        is BaseAuthActivity -> {
                            activity.messageDialog =
                                    MessageDialogFragment.newInstance(FragmentCallback(14, activity))
                            activity.messageDialog.arguments = bundle
                            activity.messageDialog.showOrQueue((activity as AppCompatActivity).supportFragmentManager,
                                tag,
                                activity)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }

        /**
         * When the saved push account id is 0 or no longer matches an account, applies the stored
         * "push_agreement" value (true when the key is absent) and makes this request's account
         * the push account; modes 1 and 3 then reset the flags.
         */
        @JvmStatic
        fun applyPushSettings(apiClient: ApiRequest, context: Activity) {
            val app = context.application as MyDocomoApplication
            val mode = apiClient.mode

            if (mode == 2) {
                return
            }
            val settings = app.getSettings()
            val accountFactory = AccountManager.factory
            if (mode == 3) {
                // The empty branch covers the case of an existing, registered push account, which
                // leaves the push settings unchanged.
                if (settings.pushAccountId != 0L &&
                    accountFactory.getInstance(context).findAccountById(app.getSettings().pushAccountId) != null
                ) {
                } else {
                    // プッシュ通知用アカウントが未登録なら同意設定を反映する
                    val sp = PreferenceUtils.getPreferences(context.applicationContext)
                    if (sp.contains("push_agreement")) {
                        settings.setPushSetting(sp.getBoolean("push_agreement",
                            false))
                    } else {
                        settings.setPushSetting(true)
                    }
                    if (apiClient.account != null) {
                        val account = apiClient.account
                        settings.setPushAccountId(account!!.getId())
                    }
                }
            } else {
                if (settings.pushAccountId != 0L &&
                    accountFactory.getInstance(context).findAccountById(app.getSettings().pushAccountId) != null
                ) {
                } else {
                    // プッシュ通知用アカウントが未登録なら同意設定を反映する
                    val sp = PreferenceUtils.getPreferences(context.applicationContext)
                    if (sp.contains("push_agreement")) {
                        settings.setPushSetting(sp.getBoolean("push_agreement",
                            false))
                    } else {
                        settings.setPushSetting(true)
                    }
                    if (apiClient.account != null) {
                        val account = apiClient.account
                        settings.setPushAccountId(account!!.getId())
                    }
                }
            }
            // The account flag is cleared for every mode except 2, which returned earlier.
            val account = apiClient.account
            account?.setFlagSet(false)
            // finishWithReset is called with finishActivity false, so the current activity stays
            // open.
            if (mode == 1 || mode == 3) {
                try {
                    finishWithReset(context, true, false)
                } catch (e: Exception) {

                }
            }
        }

        /**
         * Registers a back handler, sends the user to the unknown-error screen, and logs the error
         * type and, when the account flags supply one, a detail tag.
         */
        @JvmStatic
        fun showUnknownError(apiClient: ApiRequest,
                             activity: Activity,
                             e: ConnectType,
                             account: AccountStorage?) {
            // The handler is stored in UnknownErrorActivity's static backHandler before the screen
            // is launched.
            val unknownErrorCallback = UnknownErrorReturn(apiClient, activity, e, 1)
            UnknownErrorActivity.backHandler = unknownErrorCallback
            val CONNECT_GET_DATA_HOME = ConnectType.CONNECT_GET_DATA_HOME
            val CONNECT_GET_DATA_USAGE_FEE = ConnectType.CONNECT_GET_DATA_USAGE_FEE
            val CONNECT_GET_DATA_AMOUNT_DATA = ConnectType.CONNECT_GET_DATA_AMOUNT_DATA
            val CONNECT_GET_DATA_HOME_RELOAD = ConnectType.CONNECT_GET_DATA_HOME_RELOAD
            // For these four data types, result 17 is reported first, then AppMenuActivity is
            // opened with TargetDaccountId and the activities above it are cleared.
            if (e == CONNECT_GET_DATA_HOME ||
                e == CONNECT_GET_DATA_HOME_RELOAD ||
                e == CONNECT_GET_DATA_AMOUNT_DATA ||
                e == CONNECT_GET_DATA_USAGE_FEE
            ) {
                apiClient.notifyResult(17)
                val intent = Intent(activity.applicationContext, AppMenuActivity::class.java)
                intent.putExtra("TargetDaccountId", apiClient.daccountId)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(intent)
            }

            // UnknownErrorActivity is launched in every case; "OpenedFromAppMenu" is set for those
            // four types or when the caller is AppMenuActivity.
            val intent = Intent(activity.applicationContext, UnknownErrorActivity::class.java)
            if (e == CONNECT_GET_DATA_HOME ||
                e == CONNECT_GET_DATA_HOME_RELOAD ||
                e == CONNECT_GET_DATA_AMOUNT_DATA ||
                e == CONNECT_GET_DATA_USAGE_FEE ||
                activity is AppMenuActivity
            ) {
                intent.putExtra("OpenedFromAppMenu", true)
            }
            activity.startActivity(intent)
            apiClient.dismissDialog()

            val fa = AnalyticsTracker.INSTANCE
            fa.logViewErrorType("view_errortype_unknown")

            if (account != null) {
                val application = apiClient.context!!.applicationContext
                val context = apiClient.context!!.applicationContext
                val app = context as MyDocomoApplication
                val accountFlags = AccountFlags.fromJson(account.readFlagsFile())

                var errorTag = ""
                if (accountFlags != null) {
                    // Detail values 47, 48 and 49 map to fixed tags and 16 and 17 to string
                    // resources; any other value, or a missing flags file, logs no event.
                    when (accountFlags.getUnknownDetailInfo()) {
                        47 -> errorTag =
                                "auth_so_response_error"
                        48 -> errorTag =
                                "auth_point_response_error"
                        49 -> errorTag =
                                "auth_point_invalid_response"
                        16 -> errorTag =
                                application.getString(2131821724)
                        17 -> errorTag =
                                application.getString(2131821723)
                    }
                }

                // The tag goes through normalizeAndJoin before it is logged, followed by an
                // "unknown_error" action event.
                if (!TextUtils.isEmpty(errorTag)) {
                    fa.logEvent("application",
                        "fa_label",
                        AppUtils.normalizeAndJoin(errorTag))
                    fa.logEvent("application", "fa_action", "unknown_error")
                }
            }
        }

        /**
         * Schedules the flag reset through resetFlagDelayed, and finishes the activity only when
         * finishActivity is true.
         */
        @JvmStatic
        fun finishWithReset(activity: Activity,
                            isSaveSetting: Boolean,
                            finishActivity: Boolean) {
            val app = activity.applicationContext as MyDocomoApplication

            if (!isSaveSetting) {
                app.getSettings()
            }
            AppUtils.resetFlagDelayed(activity.applicationContext)

            if (finishActivity) {
                activity.finish()
            }
        }
    }
}
