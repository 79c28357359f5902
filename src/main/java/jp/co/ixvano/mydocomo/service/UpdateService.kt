/*
 * Runs the app's account refresh as a foreground service. Each request becomes an UpdateTask
 * holding an ordered list of action intents, and tasks wait in taskQueue so only the head one
 * runs. dispatchAction runs one step, either by starting an async task or by finishing inline and
 * calling handleResultCode. handleResultCode moves to the next step on 20000, clears the chain on
 * any other code, and when no step is left refreshes widgets and broadcasts the final code. The
 * stores built by initModels, the cache and the current account carry data between steps, and
 * saveAccountInfo and saveUserData turn it into saved files, account fields and push notices.
 */
package jp.co.ixvano.mydocomo.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.ConnectType
import com.google.gson.annotations.SerializedName
import app.portal.core.common.util.NotificationUtil
import app.util2.AppUtils
import app.util2.NotificationHelper
import core.CryptoHelper
import common.MetadataRepo
import common.PhysicalServiceInfo
import app.datausage.DPointInfoParser
import app.datausage.DPointRequest
import app.datausage.DataUsageApi
import app.datausage.ScreenXmlUpdater
import app.datausage.UsageFeeLoader
import app.dispatch2.TaggedCallback
import format.DateParser
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.R
import jp.co.ixvano.mydocomo.activity.SplashActivity
import jp.co.ixvano.mydocomo.gson.AccountFlags
import jp.co.ixvano.mydocomo.gson.ApiGetDataSuccessTimeInfo
import jp.co.ixvano.mydocomo.gson.BasicData
import jp.co.ixvano.mydocomo.gson.MonthData
import jp.co.ixvano.mydocomo.gson.ScAgreementContent
import jp.co.ixvano.mydocomo.gson.ScInappPush
import jp.co.ixvano.mydocomo.model.AccountStorage
import jp.co.ixvano.mydocomo.model.ChildInfoCache
import jp.co.ixvano.mydocomo.model.FeeDetail
import jp.co.ixvano.mydocomo.model.UsageCache
import jp.co.ixvano.mydocomo.model.MappingTableUtils
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader
import jp.co.ixvano.mydocomo.model.UserDataCache
import jp.co.ixvano.mydocomo.model.DataLimitInfo
import jp.co.ixvano.mydocomo.model.ServiceInfo3
import jp.co.ixvano.mydocomo.model.StepInfoHolder
import jp.co.ixvano.mydocomo.model.StringPair
import jp.co.ixvano.mydocomo.model.ValuePair
import kotlin.jvm.internal.Ref
import app.widget.AccountManager
import manager.DataUsageChecker
import app.widget.AnalyticsTracker
import app.widget.PushNotices
import app.widget.WidgetUtils
import org.json.JSONArray
import prefs.PreferenceUtils
import org.json.JSONException
import org.json.JSONObject
import data.JsonFileStore
import api.UpdateManager
import app.util.UserProfile
import update.AplBaseRegistrationThread
import app.update.UpdateResult
import app.update.BackgroundTask
import app.update.BaseService
import app.update.ContractSyncTask
import app.update.MaintenanceCheckTask
import app.update.BaseAsyncTask
import app.update.UpdateStepTask
import app.update.ServiceLoginTask
import app.update.UpdateBinder
import app.update.CarrierFreeCheckTask
import app.update.UpdateTask
import util.ComparatorByIndex
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.Future
import java.util.regex.Pattern
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/** Service that fetches account data and keeps the app state updated. */
class UpdateService : BaseService() {

    /**
     * The account the current chain works on. Ready_Auth_Get_Service, Ready_Data_Get_Service and
     * Get_Key_And_Decrypt replace it with accountResult's data. initModels hands it to every
     * store, so the stores only see a change after initModels or reloadAccountModels runs again.
     */
    var account: AccountStorage? = null
    /**
     * Sent as the arg1 extra next to the what code in the callback broadcasts of this class.
     * Nothing here assigns it, so it stays 0 unless it is set from outside.
     */
    var callbackArg1 = 0
    /**
     * The async step started last. Action_Cancel_Connection and stopUpdate cancel its future while
     * its status is not 3. Inline steps do not replace it, so it can still hold an earlier,
     * finished task.
     */
    var currentTask: BaseAsyncTask<*, *, *>? = null
    /**
     * Result of the running update. handleResultCode writes its code (208 or 210) and the detail
     * flags of its account, and the final widget refresh gets that account. enqueueUpdate reuses
     * it when asked to, but only if it holds an account.
     */
    @JvmField var accountResult: UpdateResult? = null
    /**
     * Set by Action_Connect_FeeDataChildInfo from the IsPullToUpdateAfterFirstDisplay extra, and
     * keeps the value of the last such step.
     */
    var pullToUpdate = false
    /**
     * Per-chain holder of responses, session values and a result code. reloadAccountModels
     * replaces it, and each store keeps the instance that was current when initModels ran.
     * dispatchAction fails the step with 90011 while it is null.
     */
    var cache: MetadataRepo? = null
    /**
     * This and the following stores are rebuilt together by initModels and share one UserProfile
     * and the cache. Assigning one of them alone leaves it out of step with the others.
     */
    var homeDataStore: UsageFeeLoader? = null
    var soContractStore: DPointInfoParser? = null
    var feeDataStore: DataUsageApi? = null
    var pointStore: DPointRequest? = null
    var userInfoStore: ScreenXmlUpdater? = null
    var pointStoreSecondary: DPointRequest? = null
    /**
     * Key given to the account in saveAccountInfo. The same method uses it to encrypt the cookies
     * when the account has no encrypted cookies yet; this class never assigns it.
     */
    var secretKey: SecretKey? = null
    var fenveNixStore: DPointRequest? = null
    /**
     * Read by notifyDataLoaded: the listener receives 1 instead of 0 only when this is set and the
     * head task is CONNECT_GET_DATA_AMOUNT_DATA.
     */
    var amountDataPending = false
    var refreshPending = false
    var logoutPending = false
    /**
     * Receiver of the loaded-data callbacks in notifyDataLoaded, which always calls it on the main
     * thread. ensureListener fills it from the service manager's client when it is null.
     */
    @JvmField
    var listener: TaggedCallback? = null
    /**
     * Set by the traffic and parental steps. handleResultCode passes it, or a failure, to
     * refreshWidgets and then clears it together with feeUpdateRequested.
     */
    var widgetRequested = false
    /**
     * Set by the three fee steps and used like widgetRequested in the final widget refresh.
     */
    var feeUpdateRequested = false
    /**
     * Guards the building and queueing of a task in enqueueUpdate. The start check after the lock,
     * and the other users of the queues, do not take it.
     */
    val taskLock = Any()
    /**
     * Tasks waiting to run; the head is the active one. enqueueUpdate starts a task only when the
     * queue holds exactly one after the add, and removeCurrentTask drops the head and starts the
     * next.
     */
    val taskQueue = LinkedList<UpdateTask>()
    /**
     * Steps of the running chain; the head is the step now executing. processNextIntent dispatches
     * the head without removing it. handleResultCode removes it after a 20000 result and clears
     * the whole queue on any other code.
     */
    val intentQueue = LinkedList<Intent>()
    /**
     * Decided in addAuthIntents from the saved success times and read by handleResultCode, which
     * refreshes widgets at the end of a chain only when this is set or the chain failed. It starts
     * true and keeps its last value through chains that add no auth steps.
     */
    var needsRefresh = true
    /**
     * Binder returned by every onBind call.
     */
    val callbackHandler = UpdateBinder(this)

    /**
     * startAsForeground runs first. Then a fresh cache and fresh stores are built, both queues are
     * emptied, and any interval or retry alarm from an earlier run is cancelled.
     */
    override fun onCreate() {
        super.onCreate()

        startAsForeground(this)
        cache = MetadataRepo(applicationContext)
        initModels()

        taskQueue.clear()
        intentQueue.clear()
        // クリーニング目的で書いているため例外を投げない
        try {
            val alarm = this.getSystemService(ALARM_SERVICE) as AlarmManager
            // cancelAlarms matches the alarms by action, component and request code, so alarms set
            // by an earlier process are found as well.
            this.cancelAlarms(alarm)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Returning false means onRebind is never called for later clients.
     */
    override fun onUnbind(intent: Intent): Boolean {
        return false
    }

    /**
     * isForeground is cleared along with the notification, so the flag never claims a foreground
     * state the service no longer has.
     */
    override fun onDestroy() {
        super.onDestroy()
        isForeground = false
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    /**
     * Each bind registers again up to three one-shot notice alarms from the settings. A notice is
     * scheduled only when its time is still in the future and its push info is present. Each alarm
     * fires a foreground PendingIntent back into this service. onStartCommand sends the two fee
     * notices to the push display and answers the stage-change notice with a stop.
     */
    override fun onBind(intent: Intent): IBinder {
        val alarm = this.getSystemService(ALARM_SERVICE) as AlarmManager
        val app = application as MyDocomoApplication
        val prefs = app.getSettings()

        NotificationHelper.getInstance()
        val now = Calendar.getInstance()

        run {
            // 料金確定のお知らせアラームを登録する
            if (now.timeInMillis < prefs.feeFixedNoticeTime &&
                prefs.getFeeFixedNoticeInfo() != null
            ) {
                val pushInfo = prefs.getFeeFixedNoticeInfo()!!
                // The extras carry the push text that onStartCommand reads back. The explicit
                // component name aims the intent at this service.
                val notifyIntent = Intent().apply {
                    setClassName("com.ixvano.android.mydocomo", "jp.co.ixvano.mydocomo.service.UpdateService")
                    this.action = "Action_Time_To_Notice_Fee_Fixed"
                    putExtra("PushTitle", pushInfo.title)
                    putExtra("PushMessage", pushInfo.message)
                    putExtra("PushURL", pushInfo.url)
                    putExtra("imageName", pushInfo.imageName)
                }

                val pendingIntent = getForegroundPendingIntent(notifyIntent)
                // PendingIntent matching ignores extras, and every request code here is 0, so this
                // cancel removes an alarm set earlier with the same action. Example: binding twice
                // before the notice time leaves one alarm, not two.
                alarm.cancel(pendingIntent)
                // setAndAllowWhileIdle lets the RTC_WAKEUP alarm fire while the device is idling,
                // though the system may defer it a little.
                alarm.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    prefs.feeFixedNoticeTime,
                    pendingIntent
                )
            }

            // 料金増加のお知らせアラームを登録する
            if (now.timeInMillis < prefs.feeIncreaseNoticeTime &&
                prefs.getFeeIncreaseNoticeInfo() != null
            ) {
                val pushInfo = prefs.getFeeIncreaseNoticeInfo()!!
                val notifyIntent = Intent().apply {
                    setClassName("com.ixvano.android.mydocomo", "jp.co.ixvano.mydocomo.service.UpdateService")
                    this.action = "Action_Time_To_Notice_Fee_Increase"
                    putExtra("PushTitle", pushInfo.title)
                    putExtra("PushMessage", pushInfo.message)
                    putExtra("PushURL", pushInfo.url)
                    putExtra("imageName", pushInfo.imageName)
                }

                val pendingIntent = getForegroundPendingIntent(notifyIntent)
                alarm.cancel(pendingIntent)
                alarm.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    prefs.feeIncreaseNoticeTime,
                    pendingIntent
                )
            }

            // ステージ変化のお知らせアラームを登録する
            if (now.timeInMillis < prefs.stageChangeNoticeTime &&
                prefs.getStageChangeNoticeInfo() != null
            ) {
                val pushInfo = prefs.getStageChangeNoticeInfo()!!
                val notifyIntent = Intent().apply {
                    setClassName("com.ixvano.android.mydocomo", "jp.co.ixvano.mydocomo.service.UpdateService")
                    // The stage-change alarm has its own action. onStartCommand answers it only
                    // with a stop request and shows no notification for it.
                    this.action = "Action_Time_To_Notice_Stage_Change"
                    putExtra("PushTitle", pushInfo.title)
                    putExtra("PushMessage", pushInfo.message)
                    putExtra("PushURL", pushInfo.url)
                    putExtra("imageName", pushInfo.imageName)
                }

                val pendingIntent = getForegroundPendingIntent(notifyIntent)
                alarm.cancel(pendingIntent)
                alarm.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    prefs.stageChangeNoticeTime,
                    pendingIntent
                )
            }
        }

        return this.callbackHandler
    }

    /**
     * 定期更新・リトライ用のアラームを解除する
     */
    fun cancelAlarms(alarm: AlarmManager) {
        try {
            // The intent is built again with the same action, component and request code as when
            // the alarm was set; extras play no part in the match.
            val backupIntent = Intent().apply {
                setClassName("com.ixvano.android.mydocomo", "jp.co.ixvano.mydocomo.service.UpdateService")
                this.action = "interval"
            }
            alarm.cancel(getForegroundPendingIntent(backupIntent))
        } catch (e: Exception) {
        }

        // Each cancel has its own try, so a failure on the interval alarm does not skip the retry
        // alarm.
        try {
            val backupIntent = Intent().apply {
                setClassName("com.ixvano.android.mydocomo", "jp.co.ixvano.mydocomo.service.UpdateService")
                this.action = "retry"
            }
            alarm.cancel(getForegroundPendingIntent(backupIntent))
        } catch (e: Exception) {
        }
    }

    /**
     * Every path returns START_NOT_STICKY, so the system does not recreate the service after
     * killing it. The checks run in order: null intent, background data restriction on a metered
     * network, missing READ_PHONE_STATE permission, then the action switch. Any exception after
     * the null check is swallowed and also ends in START_NOT_STICKY.
     */
    override fun onStartCommand(intentIn: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intentIn, flags, startId)

        if (intentIn == null) return START_NOT_STICKY

        // This comes after the null check, so a null intent never puts the service in the
        // foreground. It comes before the checks below, which can end the start without doing any
        // work.
        startAsForeground(this)

        try {
            val action = intentIn.action ?: ""
            val connectivity = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // Data saver on a metered network stops regular actions only: widgets get 90000 and
            // listeners get a failure broadcast. Service control and notice actions pass on, so a
            // scheduled notice can still be shown.
            if (connectivity.restrictBackgroundStatus ==
                ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED &&
                connectivity.isActiveNetworkMetered &&
                isRegularAction(action)
            ) {
                WidgetUtils.refreshWidgets(applicationContext, this.account, 90000, false, false, false, false, 120)
                broadcastFailure()
                return START_NOT_STICKY
            }

            // Without READ_PHONE_STATE every action stops here, notices included. Only regular
            // actions also refresh the widgets.
            if (androidx.core.content.PermissionChecker.checkSelfPermission(applicationContext, "android.permission.READ_PHONE_STATE") !=
                PackageManager.PERMISSION_GRANTED
            ) {
                if (isRegularAction(action)) {
                    WidgetUtils.refreshWidgets(applicationContext, this.account, 90000, false, false, false, false, 120)
                }
                broadcastFailure()
                return START_NOT_STICKY
            }

            val app = application as MyDocomoApplication
            // The current activity reference is dropped on every start that passes the checks.
            app.currentActivity = null
            val prefs = app.getSettings()
            when (action) {
                "Action_Time_To_Notice_Stage_Change" -> {
                    val stopIntent = Intent(applicationContext, UpdateService::class.java)
                    stopIntent.action = "stop"
                    AppUtils.startForegroundServiceSafely(this, stopIntent)
                    return START_NOT_STICKY
                }
                "Action_Time_To_Notice_Fee_Increase",
                "Action_Time_To_Notice_Fee_Fixed" -> {
                }
                "stop" -> {
                    // stop takes effect only while no listener is registered with the service
                    // manager. Otherwise the request is ignored and the service stays in the
                    // foreground.
                    if (app.getServiceManager()!!.listeners.isEmpty()) {
                        isForeground = false
                        stopSelf()
                        isForeground = false
                        stopForeground(STOP_FOREGROUND_REMOVE)
                    }
                    return START_NOT_STICKY
                }
                "retry" -> {
                    // The retry and interval alarms run no update here; they only report failure,
                    // and only while no task is running.
                    broadcastFailure()
                    return START_NOT_STICKY
                }
                "start" -> {
                    // Only device models whose name starts with "SC-" refresh widgets with 20000
                    // before the stop request is sent.
                    val strModel: String = Build.MODEL
                    if (strModel.startsWith("SC-")) {
                        WidgetUtils.refreshWidgets(applicationContext, this.account, 20000, false, false, false, false, 120)
                    }

                    val stopIntent = Intent(applicationContext, UpdateService::class.java)
                    stopIntent.action = "stop"
                    AppUtils.startForegroundServiceSafely(this, stopIntent)
                    return START_NOT_STICKY
                }
                "interval" -> {
                    broadcastFailure()
                    return START_NOT_STICKY
                }
                else -> {
                    // All other actions are update steps and are handled with the intent as it
                    // came. No stop request follows them here.
                    dispatchAction(intentIn)
                    return START_NOT_STICKY
                }
            }

            // The notification is shown only when the account saved as the push account still
            // exists. In both cases a stop request follows.
            val pushAccount = AccountManager.getInstance(this).findAccountById(prefs.pushAccountId)
            if (null != pushAccount) {
                // プッシュ通知情報を取り出す.
                val title = intentIn.getStringExtra("PushTitle")
                val alert = intentIn.getStringExtra("PushMessage")
                val url = intentIn.getStringExtra("PushURL")
                val imageName = intentIn.getStringExtra("imageName")
                val module = intentIn.getStringExtra("PushScreen")

                val faEventSend = intentIn.getStringExtra("FAEventSend")
                val faEventOpen = intentIn.getStringExtra("FAEventOpen")

                // プッシュ通知を表示する.
                NotificationHelper.getInstance()
                // The received time is the current time in milliseconds. showInAppPush stores it
                // as a string in the opening intent and in the URL-specific account flags.
                showInAppPush(
                    pushAccount,
                    title,
                    alert,
                    url,
                    Calendar.getInstance().time.time,
                    imageName,
                    module,
                    faEventSend,
                    faEventOpen
                )
            }

            val stopIntent = Intent(applicationContext, UpdateService::class.java)
            stopIntent.action = "stop"
            AppUtils.startForegroundServiceSafely(this, stopIntent)
            return START_NOT_STICKY
        } catch (e: Exception) {
        }

        return START_NOT_STICKY
    }

    /**
     * Sends what=90000 synchronously to local receivers, without an arg1 extra. It does so only
     * when the head task is not running, so an alarm or a blocked start does not report a running
     * update as failed.
     */
    fun broadcastFailure() {
        if (!this.isTaskRunning) {
            val broadcastIntent = Intent("com.ixvano.android.mydocomo.updateservice.callback").apply {
                putExtra("what", 90000)
            }
            LocalBroadcastManager.getInstance(this).sendBroadcastSync(broadcastIntent)
        }
    }

    /**
     * Runs one step of a chain, chosen by the intent action. Async steps are stored in currentTask
     * and the method returns at once. Inline steps (Get_Screen_Url, both Ready steps,
     * Save_User_Info, Check_Update_App_Key) call handleResultCode before returning. A null cache
     * fails the step with 90011 before the action is read. Unknown actions return without
     * reporting.
     */
    fun dispatchAction(intentIn: Intent) {
        var busy = false
        startAsForeground(this)

        val action = intentIn.action ?: ""
        val app = application as MyDocomoApplication
        if (cache == null) {
            handleResultCode(90011)
            return
        }

        when (action) {
            "Action_Get_Mapping_Info" -> {
                // The step tasks take a number that selects their work; the number is passed on as
                // given.
                currentTask = UpdateStepTask(this, this.applicationContext, 7).also { it.execute() }
                return
            }
            "Action_Close_Session" -> {
                // IsOnlyLogout defaults to false. enqueueUpdate sets it to true only for
                // CONNECT_FORCE_INIT_SESSION.
                val logoutFlag = intentIn.getBooleanExtra("IsOnlyLogout", false)
                currentTask = ServiceLoginTask(logoutFlag, this, this.applicationContext).also { it.execute() }
                return
            }
            "Action_Check_Corporration" -> {
                currentTask = UpdateStepTask(this, this.applicationContext, 0).also { it.execute() }
                return
            }
            "Action_Save_Server_Date" -> {
                currentTask = UpdateStepTask(this, this.applicationContext, 2).also { it.execute() }
                return
            }
            "Action_Get_Screen_Url" -> {
                handleResultCode(20000)
                return
            }
            "Action_Connect_SoContractInfo" -> {
                // The account's cookies are copied into the cache's session values before the task
                // starts. With no account or no cache the copy is skipped.
                val current = this.account
                if (null != current) {
                    val fields = current.cookieStore.toPlainMap()
                    val repo = cache
                    if (repo != null) {
                        repo.sessionValues = fields
                    }
                }
                val requestedType = intentIn.getStringExtra("UpdateType")
                // updateType is a companion field shared by all instances. The same value is also
                // passed to the task directly.
                updateType = requestedType
                startTask(14, requestedType)
                return
            }
            "Action_Get_Key_And_Decrypt" -> {
                // The account is taken from accountResult. A null accountResult, or one without
                // data, leaves account null.
                this.account = accountResult?.data as AccountStorage?
                currentTask = UpdateStepTask(this, this.applicationContext, 6).also { it.execute() }
                return
            }
            "Action_Check_Network" -> {
                currentTask = UpdateStepTask(this, this.applicationContext, 8).also { it.execute() }
                return
            }
            "Action_Update_Rp_Cookie" -> {
                currentTask = UpdateStepTask(this, this.applicationContext, 10).also { it.execute() }
                return
            }
            "Action_Check_No_Support_Plan" -> {
                currentTask = UpdateStepTask(this, this.applicationContext, 1).also { it.execute() }
                return
            }
            "Action_Save_User_Data" -> {
                val type = intentIn.getStringExtra("UpdateType")
                this.currentTask = BackgroundTask(1, this.applicationContext, type, this).also { it.execute() }
                return
            }
            "Action_Save_User_Info" -> {
                val addUserInfo = intentIn.getBooleanExtra("AddUserInfo", false)
                // Runs inline; saveAccountInfo reports 20000 itself at its end.
                saveAccountInfo(intentIn.getStringExtra("UpdateType"), addUserInfo)
                return
            }
            "Action_Cancel_Connection" -> {
                // Removes temporary .tmp files from the files directory and from files/dmkt/image.
                // A missing directory gives null from listFiles and is skipped. A file that cannot
                // be deleted stays.
                val arrayOfStrings = arrayOfNulls<String>(2)
                val appContext: Context = this.applicationContext as MyDocomoApplication
                arrayOfStrings[0] = StringBuffer(appContext.applicationInfo.dataDir).append("/files/").toString()
                arrayOfStrings[1] = StringBuffer(appContext.applicationInfo.dataDir).append("/files/dmkt/image/").toString()
                for (i in 0 until 2) {
                    val dir = arrayOfStrings[i]
                    val files = File(dir!!).listFiles()
                    if (files != null) {
                        for (file in files) {
                            val fileName = file.name
                            if (fileName != null && fileName.length != 0 && (fileName.endsWith(".tmp") && file.delete())) {
                                file.name
                            }
                        }
                    }
                }

                clearCaches()

                // While a step is still in progress (status other than 3), its future is cancelled
                // and nothing is reported here. Otherwise the chain ends with 90000, which clears
                // the steps and broadcasts the failure. A task without a future returns silently.
                val task = this.currentTask
                if (task != null && task.status != 3) {
                    val future = task.future as Future<*>? ?: return
                    future.cancel(true)
                    return
                }
                handleResultCode(90000)
                return
            }
            "Action_Connect_FeeDataChildInfo" -> {
                this.feeUpdateRequested = true
                updateType = intentIn.getStringExtra("UpdateType")
                this.pullToUpdate = intentIn.getBooleanExtra("IsPullToUpdateAfterFirstDisplay", false)
                startTask(17, updateType)
                return
            }
            "Action_Check_Version_Json" -> {
                currentTask = UpdateStepTask(this, this.applicationContext, 4).also { it.execute() }
                return
            }
            "Action_Update_WidgetL" -> {
                // A widget update is queued only if no queued task blocks it. A task blocks when
                // it is null, has a non-empty updateType, or has an empty updateType and one of
                // the six listed types. Example: a queued CONNECT_GET_DATA_HOME task with an empty
                // updateType does not block, so the widget task waits behind it. A queued
                // CONNECT_GET_DATA_WIDGET task does block.
                if (TextUtils.equals("manual_widgetL", "manual_widgetL")) {
                    val tasks: Collection<UpdateTask?> = taskQueue
                    if (!tasks.isEmpty()) {
                        for (task in tasks) {
                            if (task != null && task.updateType.length <= 0) {
                                val type = task.connectType
                                if (type != ConnectType.CONNECT_AUTH_WEB_VIEW &&
                                    type != ConnectType.CONNECT_AUTH_PUSH_SETTINGS &&
                                    type != ConnectType.CONNECT_AUTH_PUSH_SETTINGS_ONESELF_CHANGE &&
                                    type != ConnectType.CONNECT_GET_DATA_WIDGET &&
                                    type != ConnectType.CONNECT_ONLY_AUTH &&
                                    type != ConnectType.CONNECT_AUTH_ADD_ACCOUNT
                                ) {
                                    continue
                                }
                            }
                            busy = true
                            break
                        }
                    }
                }
                if (!busy) {
                    // The account id defaults to 0. When no account matches, enqueueUpdate gets
                    // null and queues a task holding only the network step.
                    val accountId = intentIn.getLongExtra("put_account_id", 0L)
                    enqueueUpdate(
                        AccountManager.getInstance(this).findAccountById(accountId),
                        ConnectType.CONNECT_GET_DATA_WIDGET,
                        false,
                        false,
                        "manual_widgetL",
                        app.getServiceManager(),
                        false
                    )
                }
                return
            }
            "Action_Connect_ParentalInfo" -> {
                this.widgetRequested = true
                val requestedType = intentIn.getStringExtra("UpdateType")
                updateType = requestedType
                startTask(12, requestedType)
                return
            }
            "Action_Load_Rp_Cookie" -> {
                // CheckFenveNixValid is true only in CONNECT_GET_DATA_WIDGET chains, as
                // addAuthIntents sets it.
                val checkFenveNixValid = intentIn.getBooleanExtra("CheckFenveNixValid", false)
                currentTask = ServiceLoginTask(this, checkFenveNixValid, this.applicationContext).also { it.execute() }
                return
            }
            "Action_Registration_Apl_Base_Retryable" -> {
            }
            "Action_Connect_FeeMonthInfo" -> {
                this.feeUpdateRequested = true
                val requestedType = intentIn.getStringExtra("UpdateType")
                updateType = requestedType
                startTask(5, requestedType)
                return
            }
            "Action_Save_Success_Time" -> {
                val successType = intentIn.getStringExtra("SaveSuccessTimeType")
                currentTask = BackgroundTask(0, this.applicationContext, successType, this).also { it.execute() }
                return
            }
            "Action_Auth_Sdk_Set_Daccount_Id" -> {
                currentTask = UpdateStepTask(this, this.applicationContext, 9).also { it.execute() }
                return
            }
            "Action_Connect_PointInfo" -> {
                val requestedType = intentIn.getStringExtra("UpdateType")
                updateType = requestedType
                startTask(3, requestedType)
                return
            }
            "Action_Ready_Auth_Get_Service" -> {
                // reloadAccountModels builds a new cache, so responses from an earlier chain are
                // not carried into this one.
                this.account = accountResult?.data as AccountStorage?
                reloadAccountModels()
                handleResultCode(20000)
                return
            }
            "Action_Get_Screen_Info" -> {
                currentTask = MaintenanceCheckTask(this, this.applicationContext).also { it.execute() }
                return
            }
            "Action_Ready_Data_Get_Service" -> {
                this.account = accountResult?.data as AccountStorage?
                reloadAccountModels()
                // what=209 is sent synchronously, so its receivers run before the 20000 below
                // dispatches the next step.
                val broadcastIntent = Intent("com.ixvano.android.mydocomo.updateservice.callback").apply {
                    putExtra("what", 209)
                    putExtra("arg1", callbackArg1)
                }
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcastSync(broadcastIntent)
                handleResultCode(20000)
                return
            }
            "Action_Connect_TrafficInfo" -> {
                this.widgetRequested = true
                val requestedType = intentIn.getStringExtra("UpdateType")
                updateType = requestedType
                startTask(7, requestedType)
                return
            }
            "Action_Connect_FeeDataInfo" -> {
                this.feeUpdateRequested = true
                val requestedType = intentIn.getStringExtra("UpdateType")
                updateType = requestedType
                startTask(6, requestedType)
                return
            }
            "Action_Registration_Apl_Base" -> {
            }
            "Action_Check_VersionUp" -> {
                MyDocomoApplication.helper
                currentTask = UpdateStepTask(this, this.applicationContext, 3).also { it.execute() }
                return
            }
            "Action_Connect_DimsInformation" -> {
                currentTask = UpdateStepTask(this, this.applicationContext, 5).also { it.execute() }
                return
            }
            "Action_Connect_Fetch_User_Info" -> {
                val current = this.account
                if (null != current) {
                    val fields = current.cookieStore.toPlainMap()
                    val repo = cache
                    if (repo != null) {
                        repo.sessionValues = fields
                    }
                }
                val requestedType = intentIn.getStringExtra("UpdateType")
                updateType = requestedType
                startTask(15, requestedType)
                return
            }
            "Action_Check_Update_App_Key" -> {
                // Runs its conversion once per install: after appKeyUpdated is set, the step only
                // reports 20000. Without a file named index nothing is converted, but the flag is
                // still set.
                val application = this.applicationContext as MyDocomoApplication
                val prefsInstance = application.getSettings()
                if (!prefsInstance.appKeyUpdated) {
                    if (application.getFileStreamPath("index").exists()) {
                        val crypto = application.crypto
                        // An index that decodes to an empty string stops the step with 90005 and
                        // leaves appKeyUpdated unset, so the check runs again next time.
                        if (TextUtils.isEmpty(String(crypto.encryptedIndex as ByteArray, StandardCharsets.UTF_8))) {
                            handleResultCode(90005)
                            return
                        }
                        val keyManager = application.keyManager!!
                        var keyMissing = true
                        // A keystore error counts as a missing key.
                        try {
                            keyMissing = !(keyManager.keyStore as KeyStore).containsAlias("CryptKey")
                        } catch (e: Exception) {
                        }
                        if (keyMissing) {
                            var keyCreated = false
                            // キーストアにキーが無い場合は保存済みの値からキーを作り直す
                            synchronized(keyManager) {
                                // useFallbackKey is on only while deriveKey runs, and is turned
                                // off again inside the lock. A null key from deriveKey means no
                                // key was made.
                                if ((keyManager.application as MyDocomoApplication).getSettings().cryptKeyUpdated) {
                                    keyManager.useFallbackKey = true
                                    var passphrase: String? = null
                                    try {
                                        passphrase = String(keyManager.keyBytes as ByteArray, charset("UTF-8"))
                                    } catch (e: UnsupportedEncodingException) {
                                    }
                                    val key = keyManager.deriveKey(passphrase, true, true)
                                    keyManager.useFallbackKey = false
                                    if (key != null) {
                                        keyCreated = true
                                    }
                                }
                            }
                            // A missing key that could not be rebuilt fails with 90005 only if
                            // accounts exist. With no accounts the conversion goes on.
                            if (!keyCreated && !AccountManager.getInstance(this).getAccountsCopy().isEmpty()) {
                                handleResultCode(90005)
                                return
                            }
                        }

                        // Both blobs come from the same helper. The decoded key bytes are derived
                        // with a null first argument. The result becomes the helper's AES key and,
                        // wrapped with a key made from the raw bytes, the application's data key.
                        // Failures in either setter are ignored.
                        val keyHelper = application.crypto
                        val owner = keyHelper.application as MyDocomoApplication
                        CryptoHelper.derive(owner.getDeviceKey(), CryptoHelper.decode(keyHelper.encryptedIndex as ByteArray))
                        val keyBytes = CryptoHelper.decode(keyHelper.encryptedKey as ByteArray)
                        val origin = CryptoHelper.derive(null, keyBytes)

                        try {
                            keyHelper.setKey(SecretKeySpec(origin, "AES"))
                        } catch (e2: IllegalArgumentException) {
                        }

                        try {
                            owner.setDataKey(CryptoHelper.wrap(origin, SecretKeySpec(keyBytes, "AES")))
                        } catch (e3: Exception) {
                        }
                    }
                    // The flag is set even when the setters above failed.
                    prefsInstance.setAppKeyUpdated()
                }
                handleResultCode(20000)
                return
            }
            "Action_Check_Carrier_Free" -> {
                currentTask = CarrierFreeCheckTask(this, this.applicationContext).also { it.execute() }
                return
            }
            else -> return
        }

        action == "Action_Registration_Apl_Base"
        // Only the two Apl_Base actions reach this point: their when branches are empty, so
        // execution falls out of the when. IsSendAPLBase and IsCheckPushSetting default to false.
        val sendAPLBase = intentIn.getBooleanExtra("IsSendAPLBase", false)
        val checkPush = intentIn.getBooleanExtra("IsCheckPushSetting", false)
        // account must be set here; otherwise the !! throws NullPointerException before anything
        // is reported.
        val map = this.account!!.cookieStore.toPlainMap()
        val prefs = (this.applicationContext as MyDocomoApplication).getSettings()
        // With the push check on, registration is skipped with 20000 in three cases: push is off,
        // this account is not the push account, or the last registration was on the same day. Days
        // are compared as yyyyMMdd strings in the default time zone.
        if (checkPush) {
            if (!prefs.pushEnabled) {
                handleResultCode(20000)
                return
            }
            val current = this.account
            if (current == null || current.id != prefs.pushAccountId) {
                handleResultCode(20000)
                return
            }
            val sdf = SimpleDateFormat("yyyyMMdd")
            val saveTime = sdf.format(prefs.lastRegisterAplBaseDate)
            NotificationHelper.getInstance()
            if (saveTime == sdf.format(Calendar.getInstance().time)) {
                handleResultCode(20000)
                return
            }
        }
        NotificationHelper.getInstance()
        // The attempt time is saved before registering, in the settings object and under
        // last_register_apl_base_date. A failed attempt therefore still counts for the same-day
        // check.
        prefs.lastRegisterAplBaseDate = Calendar.getInstance().timeInMillis
        val preferences = prefs.prefs
        if (null != preferences) {
            val editor = preferences.edit()
            editor.putLong("last_register_apl_base_date", prefs.lastRegisterAplBaseDate)
            editor.apply()
        }

        // savePushAgree starts as the current push setting. It is inverted for a non-retryable
        // send of the push account's APL base. Example: push on, IsSendAPLBase true, the push
        // account and the plain action give false to the thread.
        val savePushAgree = Ref.BooleanRef()
        savePushAgree.element = prefs.pushEnabled
        val current = this.account
        if (current != null && sendAPLBase && prefs.pushAccountId == current.id &&
            action != "Action_Registration_Apl_Base_Retryable"
        ) {
            savePushAgree.element = !prefs.pushEnabled
        }

        MyDocomoApplication.helper
        // Registration runs on a new thread, where each attempt runs AplBaseRegistrationThread
        // synchronously. Only the retryable action repeats, and only after a failure, for at most
        // four attempts (retry 0 to 3). The plain action makes one attempt.
        val retry = Ref.IntRef()
        Thread {
            while (retry.element < 4) {
                val failed = Ref.BooleanRef()
                AplBaseRegistrationThread(this, failed, savePushAgree, map, retry, action, sendAPLBase).run()
                if (!failed.element || action != "Action_Registration_Apl_Base_Retryable") {
                    break
                }
                retry.element++
            }
        }.start()
    }

    /**
     * Builds the full step list for one update and queues it as an UpdateTask. The order is
     * network and version steps (unless reuseResult), then auth steps, then data steps, chosen by
     * connect type. A null account gets only the network part. The task starts at once only when
     * it is alone in the queue; otherwise removeCurrentTask starts it after the earlier tasks.
     */
    fun enqueueUpdate(
        account: AccountStorage?,
        type: ConnectType?,
        addUserInfo: Boolean,
        reuseResult: Boolean,
        updateTypeParam: String,
        session: UpdateManager?,
        pullToUpdate: Boolean
    ) {
        startAsForeground(this)

        synchronized(taskLock) {
            val intents = LinkedList<Intent>()

            val result: UpdateResult?
            if (!reuseResult) {
                result = UpdateResult()
                result.data = account
                result.code = 200
            } else {
                val current = accountResult
                result = if ((current?.data as AccountStorage?) != null && account != null) {
                    current
                } else {
                    null
                }
            }

            addNetworkIntents(reuseResult, type, intents, updateTypeParam)

            if (account != null) {
                when (type) {
                    ConnectType.CONNECT_AUTH_WEB_VIEW,
                    ConnectType.CONNECT_ONLY_AUTH,
                    ConnectType.CONNECT_AUTH_PUSH_SETTINGS,
                    ConnectType.CONNECT_AUTH_PUSH_SETTINGS_ONESELF_CHANGE,
                    ConnectType.CONNECT_AUTH_ADD_ACCOUNT,
                    ConnectType.CONNECT_AUTH_APL_BASE -> {
                        if (null != result) {
                            addAuthIntents(result, type, updateTypeParam, intents, addUserInfo)
                        }
                    }
                    // A widget error tap goes straight to the data steps, without auth steps.
                    ConnectType.CONNECT_GET_DATA_WIDGET_ERROR_TAP -> addDataIntents(
                        result,
                        type,
                        updateTypeParam,
                        intents,
                        pullToUpdate
                    )
                    // These types get auth steps first and data steps after them in the same list,
                    // so the account is refreshed before data is fetched.
                    ConnectType.CONNECT_GET_DATA_HOME_RELOAD,
                    ConnectType.CONNECT_GET_DATA_WIDGET,
                    ConnectType.CONNECT_GET_DATA_HOME,
                    ConnectType.CONNECT_GET_DATA_AMOUNT_DATA,
                    ConnectType.CONNECT_ONLY_GET_DATA,
                    ConnectType.CONNECT_AUTH_APL_BASE_PUSH_SETTINGS,
                    ConnectType.CONNECT_ONLY_GET_DATA_WIDGET,
                    ConnectType.CONNECT_GET_DATA_USAGE_FEE -> {
                        if (null != result) {
                            addAuthIntents(result, type, updateTypeParam, intents, addUserInfo)
                        }
                        addDataIntents(result, type, updateTypeParam, intents, pullToUpdate)
                    }
                    ConnectType.CONNECT_APL_USAGE_WIDGET -> addDataIntents(
                        result,
                        type,
                        updateTypeParam,
                        intents,
                        pullToUpdate
                    )
                    ConnectType.CONNECT_UPD_RP_COOKIE,
                    ConnectType.CONNECT_ONLY_APL_BASE_NOTIFICATION,
                    ConnectType.CONNECT_APL_USAGE,
                    ConnectType.CONNECT_AUTH_APL,
                    ConnectType.CONNECT_APL_BASE_WIDGET -> {
                        if (null != result) {
                            addAuthIntents(result, type, updateTypeParam, intents, addUserInfo)
                        }
                    }
                    // The two forced types queue one step after the network check and get no auth
                    // or data steps.
                    ConnectType.CONNECT_FORCE_INIT_SESSION -> {
                        val sessionCloseIntent = Intent(applicationContext, UpdateService::class.java)
                        sessionCloseIntent.action = "Action_Close_Session"
                        sessionCloseIntent.putExtra("IsOnlyLogout", true)
                        intents.offer(sessionCloseIntent)
                    }
                    ConnectType.CONNECT_FORCE_SCREEN_UPDATE -> {
                        val updateAppKeyIntent = Intent(applicationContext, UpdateService::class.java)
                        updateAppKeyIntent.action = "Action_Check_Update_App_Key"
                        intents.offer(updateAppKeyIntent)
                    }
                    else -> {
                    }
                }
            }

            taskQueue.offer(
                UpdateTask(
                    this, result, intents,
                    updateTypeParam, session, type, pullToUpdate
                )
            )
            taskQueue.size
        }

        // The lock is released before this check. A size of one means this task is alone and
        // nothing else will start it.
        if (taskQueue.size == 1) {
            val nextTask = taskQueue.peek()
            nextTask?.start()
        }
    }

    /**
     * Every non-reused list starts with Action_Check_Network. The type then adds some of six
     * version and screen steps, always in this order: version JSON, version-up check, Dims
     * information, mapping, screen URL, screen info. Example: CONNECT_APL_USAGE gets the network
     * step plus the first three, CONNECT_AUTH_APL_BASE_PUSH_SETTINGS the first four, and
     * CONNECT_ONLY_APL_BASE_NOTIFICATION only the network step.
     */
    fun addNetworkIntents(reuseResult: Boolean, type: ConnectType?, intents: LinkedList<Intent>, updateTypeParam: String) {

        if (reuseResult) return

        val checkNetworkIntent = Intent(applicationContext, UpdateService::class.java)
        checkNetworkIntent.action = "Action_Check_Network"
        intents.offer(checkNetworkIntent)

        when (type) {
            // These types add nothing after the network step; no version or screen data is fetched
            // for them here.
            ConnectType.CONNECT_AUTH_WEB_VIEW,
            ConnectType.CONNECT_ONLY_AUTH,
            ConnectType.CONNECT_AUTH_PUSH_SETTINGS,
            ConnectType.CONNECT_AUTH_PUSH_SETTINGS_ONESELF_CHANGE,
            ConnectType.CONNECT_AUTH_APL_BASE,
            ConnectType.CONNECT_GET_DATA_WIDGET_ERROR_TAP,
            ConnectType.CONNECT_GET_DATA_HOME_RELOAD,
            ConnectType.CONNECT_GET_DATA_WIDGET,
            ConnectType.CONNECT_GET_DATA_HOME,
            ConnectType.CONNECT_GET_DATA_USAGE_FEE -> Unit
            // Add-account and APL info chains get all six steps.
            ConnectType.CONNECT_AUTH_ADD_ACCOUNT,
            ConnectType.CONNECT_APL_INFO -> {
                val versionIntent = Intent(applicationContext, UpdateService::class.java)
                versionIntent.action = "Action_Check_Version_Json"
                intents.offer(versionIntent)

                val versionUpIntent = Intent(applicationContext, UpdateService::class.java)
                versionUpIntent.action = "Action_Check_VersionUp"
                intents.offer(versionUpIntent)

                val dimsIntent = Intent(applicationContext, UpdateService::class.java)
                dimsIntent.action = "Action_Connect_DimsInformation"
                intents.offer(dimsIntent)

                val mappingIntent = Intent(applicationContext, UpdateService::class.java)
                mappingIntent.action = "Action_Get_Mapping_Info"
                intents.offer(mappingIntent)

                val screenUrlIntent = Intent(applicationContext, UpdateService::class.java)
                screenUrlIntent.action = "Action_Get_Screen_Url"
                intents.offer(screenUrlIntent)

                val screenInfoIntent = Intent(applicationContext, UpdateService::class.java)
                screenInfoIntent.action = "Action_Get_Screen_Info"
                intents.offer(screenInfoIntent)
            }
            ConnectType.CONNECT_AUTH_APL_BASE_PUSH_SETTINGS -> {
                val versionIntent = Intent(applicationContext, UpdateService::class.java)
                versionIntent.action = "Action_Check_Version_Json"
                intents.offer(versionIntent)

                val versionUpIntent = Intent(applicationContext, UpdateService::class.java)
                versionUpIntent.action = "Action_Check_VersionUp"
                intents.offer(versionUpIntent)

                val dimsIntent = Intent(applicationContext, UpdateService::class.java)
                dimsIntent.action = "Action_Connect_DimsInformation"
                intents.offer(dimsIntent)

                val mappingIntent = Intent(applicationContext, UpdateService::class.java)
                mappingIntent.action = "Action_Get_Mapping_Info"
                intents.offer(mappingIntent)
                return
            }
            ConnectType.CONNECT_UPD_RP_COOKIE,
            ConnectType.CONNECT_AUTH_APL,
            ConnectType.CONNECT_APL_BASE_WIDGET -> {
                val versionIntent = Intent(applicationContext, UpdateService::class.java)
                versionIntent.action = "Action_Check_Version_Json"
                intents.offer(versionIntent)

                val versionUpIntent = Intent(applicationContext, UpdateService::class.java)
                versionUpIntent.action = "Action_Check_VersionUp"
                intents.offer(versionUpIntent)

                val dimsIntent = Intent(applicationContext, UpdateService::class.java)
                dimsIntent.action = "Action_Connect_DimsInformation"
                intents.offer(dimsIntent)

                val mappingIntent = Intent(applicationContext, UpdateService::class.java)
                mappingIntent.action = "Action_Get_Mapping_Info"
                intents.offer(mappingIntent)

                val screenUrlIntent = Intent(applicationContext, UpdateService::class.java)
                screenUrlIntent.action = "Action_Get_Screen_Url"
                intents.offer(screenUrlIntent)

                val screenInfoIntent = Intent(applicationContext, UpdateService::class.java)
                screenInfoIntent.action = "Action_Get_Screen_Info"
                intents.offer(screenInfoIntent)
                return
            }
            ConnectType.CONNECT_APL_USAGE -> {
                val versionIntent = Intent(applicationContext, UpdateService::class.java)
                versionIntent.action = "Action_Check_Version_Json"
                intents.offer(versionIntent)

                val versionUpIntent = Intent(applicationContext, UpdateService::class.java)
                versionUpIntent.action = "Action_Check_VersionUp"
                intents.offer(versionUpIntent)

                val dimsIntent = Intent(applicationContext, UpdateService::class.java)
                dimsIntent.action = "Action_Connect_DimsInformation"
                intents.offer(dimsIntent)
                return
            }
            ConnectType.CONNECT_ONLY_APL_BASE_NOTIFICATION -> return
            else -> {
                val versionIntent = Intent(applicationContext, UpdateService::class.java)
                versionIntent.action = "Action_Check_Version_Json"
                intents.offer(versionIntent)

                val versionUpIntent = Intent(applicationContext, UpdateService::class.java)
                versionUpIntent.action = "Action_Check_VersionUp"
                intents.offer(versionUpIntent)

                val dimsIntent = Intent(applicationContext, UpdateService::class.java)
                dimsIntent.action = "Action_Connect_DimsInformation"
                intents.offer(dimsIntent)

                val mappingIntent = Intent(applicationContext, UpdateService::class.java)
                mappingIntent.action = "Action_Get_Mapping_Info"
                intents.offer(mappingIntent)

                val screenUrlIntent = Intent(applicationContext, UpdateService::class.java)
                screenUrlIntent.action = "Action_Get_Screen_Url"
                intents.offer(screenUrlIntent)

                val screenInfoIntent = Intent(applicationContext, UpdateService::class.java)
                screenInfoIntent.action = "Action_Get_Screen_Info"
                intents.offer(screenInfoIntent)

                val selected = AccountManager.getInstance(this).getCurrentAccount()
                if (updateTypeParam.length == 0 && !AccountManager.getInstance(this).getAccountsCopy().isEmpty() && selected != null) {
                    val times = this.getAccountDataSuccess(selected)
                    val getDataSuccessTime = if (times != null) {
                        times.getGetDataSuccessTime()
                    } else {
                        null
                    }
                    if (getDataSuccessTime != null && getDataSuccessTime.length != 0) {
                        AppUtils.isExpired(times!!.getGetDataSuccessTime())
                    }
                }
                return
            }
        }
    }

    /**
     * 認証完了後アクション処理
     */
    fun addAuthIntents(
        result: UpdateResult,
        type: ConnectType,
        updateTypeParam: String,
        intents: LinkedList<Intent>,
        addUserInfo: Boolean
    ) {
        val state = result.code
        val tmpAccount = result.data as AccountStorage?

        val authFlag: Boolean
        val getFlag: Boolean

        // Each flag is true when its saved success time is missing, empty or expired per
        // AppUtils.isExpired. Without an account both are true, so every step is queued.
        if (null != tmpAccount) {
            val successTimes = getAccountDataSuccess(tmpAccount)
            val authTime = successTimes?.getAuthSuccessTime()
            if (authTime != null && authTime.length != 0) {
                authFlag = AppUtils.isExpired(successTimes.getAuthSuccessTime())
            } else {
                authFlag = true
            }

            val getTime = successTimes?.getGetDataSuccessTime()
            if (getTime != null && getTime.length != 0) {
                getFlag = AppUtils.isExpired(successTimes.getGetDataSuccessTime())
            } else {
                getFlag = true
            }
        } else {
            getFlag = true
            authFlag = true
        }

        // A cookie update chain gets only the Rp cookie step; no registration or session close
        // follows it.
        if (ConnectType.CONNECT_UPD_RP_COOKIE == type) {
            MyDocomoApplication.helper

            val updateFenveNixIntent = Intent(applicationContext, UpdateService::class.java)
            updateFenveNixIntent.action = "Action_Update_Rp_Cookie"
            intents.offer(updateFenveNixIntent)
            return
        }
        // A reused result whose code is 208, the code handleResultCode sets after Save_User_Info,
        // adds no auth steps at all.
        if (208 == state) {
            return
        }

        // The account and its stores are set up first, as Action_Ready_Data_Get_Service does for
        // the data steps (nothing else queued this handled step; the auth steps read this.account).
        intents.offer(Intent(applicationContext, UpdateService::class.java).setAction("Action_Ready_Auth_Get_Service"))
        // The branch depends on the enum ordinal. Ordinals 1 and 15 get the full sequence after
        // the inner block, ordinal 2 gets only the retryable APL base registration, and every
        // other ordinal gets the expiry-based sequence.
        val ordinal = type.ordinal
        run auth@{
            if (ordinal != 1) {
                if (ordinal == 2) {
                    val registerAplBaseIntent = Intent(applicationContext, UpdateService::class.java)
                    registerAplBaseIntent.action = "Action_Registration_Apl_Base_Retryable"
                    // IsSendAPLBase is true here only when type is
                    // CONNECT_ONLY_APL_BASE_NOTIFICATION.
                    registerAplBaseIntent.putExtra("IsSendAPLBase", ConnectType.CONNECT_ONLY_APL_BASE_NOTIFICATION == type)
                    intents.offer(registerAplBaseIntent)
                    return@auth
                }
                if (ordinal != 15) {
                    // 前回成功時刻から認証・取得が必要か判定する
                    needsRefresh = true
                    // CONNECT_GET_DATA_HOME skips the auth steps while its auth time is fresh.
                    // CONNECT_GET_DATA_USAGE_FEE and CONNECT_GET_DATA_AMOUNT_DATA skip them only
                    // when both times are fresh. All other types always queue them. Example: usage
                    // fee with a fresh auth time but an expired data time gives true.
                    if (type == ConnectType.CONNECT_GET_DATA_HOME) {
                        if (!authFlag) {
                            needsRefresh = false
                        }
                    } else if (type != ConnectType.CONNECT_GET_DATA_USAGE_FEE && type != ConnectType.CONNECT_GET_DATA_AMOUNT_DATA) {
                        needsRefresh = true
                    } else if (!authFlag && !getFlag) {
                        needsRefresh = false
                    }
                    if (needsRefresh) {
                        val loadFenveNixIntent = Intent(applicationContext, UpdateService::class.java)
                        loadFenveNixIntent.action = "Action_Load_Rp_Cookie"
                        // Only widget chains ask the cookie load to check validity.
                        if (ConnectType.CONNECT_GET_DATA_WIDGET == type) {
                            loadFenveNixIntent.putExtra("CheckFenveNixValid", true)
                        } else {
                            loadFenveNixIntent.putExtra("CheckFenveNixValid", false)
                        }
                        intents.offer(loadFenveNixIntent)

                        val soContractIntent = Intent(applicationContext, UpdateService::class.java)
                        soContractIntent.action = "Action_Connect_SoContractInfo"
                        soContractIntent.putExtra("UpdateType", updateTypeParam)
                        soContractIntent.putExtra("AuthGetUserInfo", true)
                        intents.offer(soContractIntent)

                        val checkCorporationIntent = Intent(applicationContext, UpdateService::class.java)
                        checkCorporationIntent.action = "Action_Check_Corporration"
                        intents.offer(checkCorporationIntent)

                        val checkNoSupportIntent = Intent(applicationContext, UpdateService::class.java)
                        checkNoSupportIntent.action = "Action_Check_No_Support_Plan"
                        intents.offer(checkNoSupportIntent)

                        val checkCarrierFreeIntent = Intent(applicationContext, UpdateService::class.java)
                        checkCarrierFreeIntent.action = "Action_Check_Carrier_Free"
                        intents.offer(checkCarrierFreeIntent)

                        val pointInfoIntent = Intent(applicationContext, UpdateService::class.java)
                        pointInfoIntent.action = "Action_Connect_PointInfo"
                        pointInfoIntent.putExtra("UpdateType", updateTypeParam)
                        pointInfoIntent.putExtra("AuthGetUserInfo", true)
                        intents.offer(pointInfoIntent)

                        MyDocomoApplication.helper
                        val saveUserInfoIntent = Intent(applicationContext, UpdateService::class.java)
                        saveUserInfoIntent.action = "Action_Save_User_Info"
                        saveUserInfoIntent.putExtra("AddUserInfo", addUserInfo)
                        saveUserInfoIntent.putExtra("UpdateType", updateTypeParam)
                        intents.offer(saveUserInfoIntent)

                        // Widget and push-settings chains do not save the auth success time, so
                        // the next chain still sees the old one.
                        if (ConnectType.CONNECT_GET_DATA_WIDGET != type &&
                            (ConnectType.CONNECT_AUTH_PUSH_SETTINGS != type && ConnectType.CONNECT_AUTH_PUSH_SETTINGS_ONESELF_CHANGE != type)
                        ) {
                            val saveAuthSuccessTimeIntent = Intent(applicationContext, UpdateService::class.java)
                            saveAuthSuccessTimeIntent.action = "Action_Save_Success_Time"
                            saveAuthSuccessTimeIntent.putExtra("SaveSuccessTimeType", "auth_success_time")
                            intents.offer(saveAuthSuccessTimeIntent)
                        }
                    }
                    return@auth
                }
            }

            // The crypt key (made on a fresh install) for the account's cookies (nothing else queued this handled step).
            intents.offer(Intent(applicationContext, UpdateService::class.java).setAction("Action_Get_Key_And_Decrypt"))
            // The full sequence for ordinals 1 and 15 runs whatever the success times are, and
            // always saves the auth success time at its end.
            val fetchUserInfoIntent = Intent(applicationContext, UpdateService::class.java)
            fetchUserInfoIntent.action = "Action_Connect_Fetch_User_Info"
            fetchUserInfoIntent.putExtra("UpdateType", updateTypeParam)
            fetchUserInfoIntent.putExtra("AuthGetUserInfo", true)
            intents.offer(fetchUserInfoIntent)

            val soContractIntent = Intent(applicationContext, UpdateService::class.java)
            soContractIntent.action = "Action_Connect_SoContractInfo"
            soContractIntent.putExtra("UpdateType", updateTypeParam)
            soContractIntent.putExtra("AuthGetUserInfo", true)
            intents.offer(soContractIntent)

            val checkCorporationIntent = Intent(applicationContext, UpdateService::class.java)
            checkCorporationIntent.action = "Action_Check_Corporration"
            intents.offer(checkCorporationIntent)

            val checkNoSupportIntent = Intent(applicationContext, UpdateService::class.java)
            checkNoSupportIntent.action = "Action_Check_No_Support_Plan"
            intents.offer(checkNoSupportIntent)

            val checkCarrierFreeIntent = Intent(applicationContext, UpdateService::class.java)
            checkCarrierFreeIntent.action = "Action_Check_Carrier_Free"
            intents.offer(checkCarrierFreeIntent)

            val pointInfoIntent = Intent(applicationContext, UpdateService::class.java)
            pointInfoIntent.action = "Action_Connect_PointInfo"
            pointInfoIntent.putExtra("UpdateType", updateTypeParam)
            pointInfoIntent.putExtra("AuthGetUserInfo", true)
            intents.offer(pointInfoIntent)

            val authSdkSetDaccountIdIntent = Intent(applicationContext, UpdateService::class.java)
            authSdkSetDaccountIdIntent.action = "Action_Auth_Sdk_Set_Daccount_Id"
            intents.offer(authSdkSetDaccountIdIntent)

            MyDocomoApplication.helper
            val updateFenveNixIntent = Intent(applicationContext, UpdateService::class.java)
            updateFenveNixIntent.action = "Action_Update_Rp_Cookie"
            intents.offer(updateFenveNixIntent)

            val saveUserInfoIntent = Intent(applicationContext, UpdateService::class.java)
            saveUserInfoIntent.action = "Action_Save_User_Info"
            saveUserInfoIntent.putExtra("AddUserInfo", addUserInfo)
            saveUserInfoIntent.putExtra("UpdateType", updateTypeParam)
            intents.offer(saveUserInfoIntent)

            val saveAuthSuccessTimeIntent = Intent(applicationContext, UpdateService::class.java)
            saveAuthSuccessTimeIntent.action = "Action_Save_Success_Time"
            saveAuthSuccessTimeIntent.putExtra("SaveSuccessTimeType", "auth_success_time")
            intents.offer(saveAuthSuccessTimeIntent)
        }

        // Every path except the cookie update and the 208 return ends with the plain APL base
        // registration. IsSendAPLBase is true for the two push-settings types. IsCheckPushSetting
        // is false for those two and for CONNECT_AUTH_APL_BASE, so only these three register even
        // when a registration already happened today.
        val registerAplBaseIntent = Intent(applicationContext, UpdateService::class.java)
        registerAplBaseIntent.action = "Action_Registration_Apl_Base"
        registerAplBaseIntent.putExtra(
            "IsSendAPLBase",
            ConnectType.CONNECT_AUTH_PUSH_SETTINGS == type || ConnectType.CONNECT_AUTH_PUSH_SETTINGS_ONESELF_CHANGE == type
        )
        registerAplBaseIntent.putExtra(
            "IsCheckPushSetting",
            ConnectType.CONNECT_AUTH_APL_BASE != type &&
                ConnectType.CONNECT_AUTH_PUSH_SETTINGS != type &&
                ConnectType.CONNECT_AUTH_PUSH_SETTINGS_ONESELF_CHANGE != type
        )
        intents.offer(registerAplBaseIntent)

        // These six types close the session at the end of the auth steps. For the two home types,
        // the data steps follow the close in the same list.
        if (ConnectType.CONNECT_AUTH_ADD_ACCOUNT == type ||
            ConnectType.CONNECT_AUTH_APL_BASE == type ||
            ConnectType.CONNECT_AUTH_PUSH_SETTINGS == type ||
            ConnectType.CONNECT_AUTH_PUSH_SETTINGS_ONESELF_CHANGE == type ||
            ConnectType.CONNECT_GET_DATA_HOME == type ||
            ConnectType.CONNECT_GET_DATA_HOME_RELOAD == type
        ) {
            val closeIntent = Intent(applicationContext, UpdateService::class.java)
            closeIntent.action = "Action_Close_Session"
            intents.offer(closeIntent)
        }
    }

    /**
     * 画面データ取得アクション処理
     */
    fun addDataIntents(
        result: UpdateResult?,
        type: ConnectType,
        updateTypeParam: String,
        intents: LinkedList<Intent>,
        pullToUpdate: Boolean
    ) {
        // Success times come from the result's account. A null result or a null account makes both
        // flags true.
        val successTimes: ApiGetDataSuccessTimeInfo? = if (null != result) {
            getAccountDataSuccess(result.data as AccountStorage?)
        } else {
            null
        }

        val authTime = successTimes?.getAuthSuccessTime()
        val authExpired: Boolean = if (authTime != null && authTime.length != 0) {
            AppUtils.isExpired(successTimes.getAuthSuccessTime())
        } else {
            true
        }

        val getTime = successTimes?.getGetDataSuccessTime()
        val getFlag: Boolean = if (getTime != null && getTime.length != 0) {
            AppUtils.isExpired(successTimes.getGetDataSuccessTime())
        } else {
            true
        }

        // A widget error tap always counts auth as expired, so the four fetch steps are always
        // queued for it.
        val authFlag = if (type != ConnectType.CONNECT_GET_DATA_WIDGET_ERROR_TAP) authExpired else true

        // Every data chain starts with Ready_Data_Get_Service, so the account and stores are reset
        // before any fetch.
        val initSaveDataIntent = Intent(applicationContext, UpdateService::class.java)
        initSaveDataIntent.action = "Action_Ready_Data_Get_Service"
        intents.offer(initSaveDataIntent)

        // The four fetch steps run when either time is expired or an update type was given.
        // Example: both times fresh and an empty updateType give only Ready, the user data save,
        // the close and (outside widgets) the success-time save, so saved data is shown again
        // without fetching.
        if (authFlag || getFlag || updateTypeParam.length > 0) {
            val trafficIntent = Intent(applicationContext, UpdateService::class.java)
            trafficIntent.action = "Action_Connect_TrafficInfo"
            trafficIntent.putExtra("UpdateType", updateTypeParam)
            intents.offer(trafficIntent)

            val parentalIntent = Intent(applicationContext, UpdateService::class.java)
            parentalIntent.action = "Action_Connect_ParentalInfo"
            parentalIntent.putExtra("UpdateType", updateTypeParam)
            intents.offer(parentalIntent)

            val feeMonthIntent = Intent(applicationContext, UpdateService::class.java)
            feeMonthIntent.action = "Action_Connect_FeeMonthInfo"
            feeMonthIntent.putExtra("UpdateType", updateTypeParam)
            intents.offer(feeMonthIntent)

            val feeDataIntent = Intent(applicationContext, UpdateService::class.java)
            feeDataIntent.action = "Action_Connect_FeeDataInfo"
            feeDataIntent.putExtra("UpdateType", updateTypeParam)
            intents.offer(feeDataIntent)
        }

        when (type) {
            // A home reload always fetches the child line fees. It adds a month fee fetch when the
            // account has no month data, even if the block above already queued one.
            ConnectType.CONNECT_GET_DATA_HOME_RELOAD -> {
                if ((result?.data as AccountStorage?) != null) {
                    val account = result!!.data as AccountStorage
                    if (account.feeMonthData.length == 0) {
                        val feeMonthIntent = Intent(applicationContext, UpdateService::class.java)
                        feeMonthIntent.action = "Action_Connect_FeeMonthInfo"
                        feeMonthIntent.putExtra("UpdateType", updateTypeParam)
                        intents.offer(feeMonthIntent)
                    }
                }

                val feeDataChildIntent = Intent(applicationContext, UpdateService::class.java)
                feeDataChildIntent.action = "Action_Connect_FeeDataChildInfo"
                feeDataChildIntent.putExtra("UpdateType", updateTypeParam)
                feeDataChildIntent.putExtra("IsPullToUpdateAfterFirstDisplay", pullToUpdate)
                intents.offer(feeDataChildIntent)
            }
            else -> {
            }
        }

        val saveUserDataIntent = Intent(applicationContext, UpdateService::class.java)
        saveUserDataIntent.action = "Action_Save_User_Data"
        saveUserDataIntent.putExtra("UpdateType", updateTypeParam)
        intents.offer(saveUserDataIntent)

        val closeIntent = Intent(applicationContext, UpdateService::class.java)
        closeIntent.action = "Action_Close_Session"
        intents.offer(closeIntent)

        // Widget chains do not save the data success time, so the next non-widget chain still sees
        // the earlier time.
        if (ConnectType.CONNECT_GET_DATA_WIDGET == type) {
            return
        }

        val saveSuccessTimeIntent = Intent(applicationContext, UpdateService::class.java)
        saveSuccessTimeIntent.action = "Action_Save_Success_Time"
        saveSuccessTimeIntent.putExtra("SaveSuccessTimeType", "get_data_success_time")
        intents.offer(saveSuccessTimeIntent)
    }

    /**
     * Reads the account's saved success times from a JSON store keyed by dHash. A null account
     * gives null.
     */
    fun getAccountDataSuccess(account: AccountStorage?): ApiGetDataSuccessTimeInfo? {
        val application = applicationContext as MyDocomoApplication
        if (null != account) {
            val request = JsonFileStore(13)
            request.load(application, account.dHash)
            return ApiGetDataSuccessTimeInfo.fromJson(request.json)
        }
        return null
    }

    /**
     * Starts a ContractSyncTask for the given API number and keeps it as currentTask. The update
     * type reaches the task as passed.
     */
    fun startTask(apiId: Int, updateType: String?) {
        currentTask = ContractSyncTask(apiId, this.applicationContext, updateType, this).also { it.execute() }
    }

    /**
     * Drops the finished head task and starts the next one. With nothing left to run,
     * isForeground is cleared and the foreground notification removed.
     */
    /** Stops the running update: its future is cancelled, as Action_Cancel_Connection does; nothing is reported. */
    fun stopUpdate() {
        val task = this.currentTask
        if (task != null && task.status != 3) {
            (task.future as Future<*>?)?.cancel(true)
        }
    }

    /**
     * Called from processNextIntent once the chain has no steps left; the head is taken to be the
     * finished task. A new head that is already marked running is handled like an empty queue.
     */
    fun removeCurrentTask() {
        if (!taskQueue.isEmpty()) {
            taskQueue.remove()
            taskQueue.size
        }

        val task = taskQueue.peek()
        if (task != null && !task.isRunning) {
            task.start()
        } else {
            isForeground = false
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
    }

    /**
     * Dispatches the head step without removing it; handleResultCode removes it once the step
     * reports 20000. With no step left, the finished task is dropped and the next queued one
     * starts.
     */
    fun processNextIntent() {
        val next = intentQueue.peek()
        if (null != next) {
            dispatchAction(next)
        } else {
            removeCurrentTask()
        }
    }

    /**
     * True only when a head task exists and is marked running. handleResultCode clears the mark on
     * failure or abort, after which broadcastFailure reports again.
     */
    val isTaskRunning: Boolean
        get() {
            val task = taskQueue.peek()
            return task != null && task.isRunning
        }

    /**
     * Every intent gets request code 0 and FLAG_IMMUTABLE, so two intents that differ only in
     * extras map to the same PendingIntent. The cancel calls in onBind and cancelAlarms match
     * their alarms this way.
     */
    fun getForegroundPendingIntent(intent: Intent): PendingIntent {
        return PendingIntent.getForegroundService(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * All stores share one UserProfile and the current cache, so they must be rebuilt whenever
     * cache is replaced. The lists start empty, not null, because saveUserData tests them with
     * isEmpty.
     */
    fun initModels() {
        val requestState = UserProfile()

        // Session values are set from the account's cookies before the stores are built.
        val current = this.account
        if (current != null) {
            val repo = cache
            if (repo != null) {
                repo.sessionValues = current.cookieStore.toPlainMap()
            }
        }

        homeDataStore = UsageFeeLoader(this.applicationContext, requestState, cache)

        val feeStore = DataUsageApi(this.applicationContext, requestState, cache)
        feeStore.shareDetails = ArrayList<Any?>()
        feeStore.groupDetails = ArrayList<Any?>()
        feeStore.dataLimits = ArrayList<Any?>()
        feeStore.monthlyPackets = ArrayList<Any?>()
        feeStore.generalResponses = ArrayList<Any?>()
        feeDataStore = feeStore

        pointStore = DPointRequest(this.applicationContext, requestState, cache)
        soContractStore = DPointInfoParser(this.applicationContext, requestState, cache)
        pointStoreSecondary = DPointRequest(this.applicationContext, requestState, cache)
        // The screen updater gets neither the cache nor the account, and starts with an empty
        // payload.
        val screenUpdater = ScreenXmlUpdater()
        screenUpdater.context = this.applicationContext
        screenUpdater.payload = ""
        userInfoStore = screenUpdater
        fenveNixStore = DPointRequest(this.applicationContext, requestState, cache)

        // Each store gets the account as it is at this moment; a later change to account needs
        // another initModels.
        homeDataStore!!.account = this.account
        feeDataStore!!.account = this.account
        pointStore!!.account = this.account
        soContractStore!!.account = this.account
        pointStoreSecondary!!.account = this.account
        fenveNixStore!!.account = this.account
    }

    /**
     * Empties the cached responses and the home store's per-month and per-line data. The responses
     * map is cleared before it is dropped, so anything still holding that map sees it empty.
     * Called on cancellation and when a chain ends with a code other than 20000.
     */
    fun clearCaches() {
        val repo = cache
        if (repo != null) {
            val responses = repo.responses as HashMap<*, *>?
            if (responses != null) {
                responses.clear()
                repo.responses = null
            }
        }

        val store = homeDataStore
        if (store != null) {
            store.monthDataByClaimMonth.clear()
            store.singleLineMonthData.clear()

            val children = store.lineDataById
            // Each line's child collection is cleared first, then the line map itself.
            for (entry in (children as Map<*, *>).entries) {
                if ((entry.value as ChildInfoCache).collection != null) {
                    (entry.value as ChildInfoCache).collection?.clear()
                }
            }

            children.clear()
        }
    }

    /**
     * Copies the account's saved contract data and point JSON into the shared profile, and its
     * cookies into the cache, without rebuilding anything. With no account nothing changes.
     */
    fun refreshModels() {
        val current = this.account
        if (current != null) {
            val contractStore = this.soContractStore
            if (contractStore != null) {
                contractStore.profile.subscriptionInfo = current.soContractData
            }
            val points = this.pointStore
            if (points != null) {
                points.profile.dPointJson = this.account!!.pointData
            }
            val map = this.account!!.cookieStore.toPlainMap()
            val repo = cache
            if (repo != null) {
                repo.sessionValues = map
            }
        }
    }

    /**
     * Used at the start of auth and data chains. A new cache replaces the old one, so the previous
     * chain's responses are dropped; the stores are then rebuilt and filled from the account.
     */
    fun reloadAccountModels() {
        cache = MetadataRepo(this)
        initModels()
        refreshModels()
        val current = this.account
        if (current != null) {
            val contractStore = this.soContractStore
            if (contractStore != null) {
                contractStore.profile.subscriptionInfo = current.soContractData
            }
            val points = this.pointStore
            if (points != null) {
                points.profile.dPointJson = this.account!!.pointData
            }
        }
    }

    /**
     * Compares server version codes with the installed one and stores the matching wording in the
     * application. A required version newer than the installed one gives 90002. Only if there is
     * none, a newer optional version gives 90030; otherwise the result is 20000. Example:
     * versionup "120" with 118 installed gives 90002 with versionup_wording; versionup "100" moves
     * on to the optional check.
     */
    fun checkAppVersion(keyData: LinkedHashMap<String, String>): Int {
        var wording: String? = null
        var result = 20000

        val versionUp = keyData["versionup"]
        if (!versionUp.isNullOrEmpty()) {
            try {
                val version = Integer.parseInt(versionUp)
                // The wording is taken once the number parses, even when the version is not newer,
                // so an optional value that parses later replaces it. A value that does not parse
                // leaves the wording unchanged.
                wording = keyData["versionup_wording"]
                if (version > AppUtils.getVersionCode(this, this.application.packageName)) {
                    result = 90002
                }
            } catch (ignore: Exception) {
            }
        }

        if (result == 20000) {
            val optionalVersionUp = keyData["optional_versionup"]
            if (!optionalVersionUp.isNullOrEmpty()) {
                try {
                    val version = Integer.parseInt(optionalVersionUp)
                    wording = keyData["optional_versionup_wording"]
                    if (version > AppUtils.getVersionCode(this.applicationContext, this.application.packageName)) {
                        result = 90030
                    }
                } catch (ignore: Exception) {
                }
            }
        }

        val application = getApplication() as MyDocomoApplication
        // A null wording is stored as an empty string, so the earlier wording is always
        // overwritten.
        application.versionUpWording = if (null != wording) wording else ""
        return result
    }

    /**
     * Final step of the auth chain. It merges contract and point data into the user data file and
     * the account, and adds a new account to storage when asked. If no push account is set, it
     * picks this one. It then starts a backup and reports 20000.
     */
    fun saveAccountInfo(type: String?, addUserInfo: Boolean) {
        val application = this.applicationContext as MyDocomoApplication
        val prefs = application.getSettings()

        val key = this.secretKey
        if (null != key) {
            this.account?.setSecretKey(key)
        }
        val target = this.account
        // Cookies are encrypted once: when encryptedCookies is already set, nothing is encrypted
        // again, even with a new key.
        if (null != target && null == target.encryptedCookies && null != this.secretKey) {
            target.encryptCookies(this.secretKey!!)
        }

        this.account?.isUpdating = false

        if (addUserInfo) {
            // An account is added only if no stored account has the same dAccountId. Under the
            // accounts lock, the first account ever added is marked dirty and failureCount gets
            // the count before the add (two accounts give 2). The list grows only when the insert
            // returns a row id of 0 or more.
            if (AccountManager.getInstance(this).findAccountByKey(this.account?.dAccountId) == null) {
                val manager = AccountManager.getInstance(this)
                val newAccount = this.account
                if (newAccount != null) {
                    synchronized(manager.accounts) {
                        if (manager.accounts.isEmpty()) {
                            newAccount.isDirty = true
                        }
                        newAccount.failureCount = manager.accounts.size
                        NotificationHelper.getInstance()
                        newAccount.lastUpdated = Calendar.getInstance().time
                        MyDocomoApplication.helper
                        val dao = manager.accountDao
                        val values = dao.buildUpdateValues(newAccount, ContentValues())
                        val rowId = dao.db.insert("accounts", null, values)
                        if (rowId >= 0L) {
                            newAccount.rowId = rowId
                            manager.accounts.add(newAccount)
                        }
                    }
                }
                val addedAccount = this.account
                if (null != addedAccount) {
                    this.applicationContext as MyDocomoApplication
                    // The flag is set on the in-memory account whether or not the insert
                    // succeeded.
                    addedAccount.putFlag("isVersionSwitchOver", java.lang.Boolean.TRUE)
                }

                CloudStorageService.startBackup(this.applicationContext)
            }
        }

        // When no push account is saved (id 0), the push setting is copied from push_agreement in
        // the default preferences, or set to false if the key is absent. This account then becomes
        // the push account. An existing push account is left alone.
        val defaultAccountId = prefs.pushAccountId
        if (defaultAccountId == 0L || defaultAccountId == this.account?.id) {
            if (defaultAccountId == 0L) {
                val mdPrefs = PreferenceUtils.getPreferences(this.applicationContext)
                if (mdPrefs.contains("push_agreement")) {
                    prefs.setPushSetting(mdPrefs.getBoolean("push_agreement", false))
                } else {
                    prefs.setPushSetting(false)
                }

                val current = this.account
                if (null != current) {
                    prefs.setPushAccountId(current.id)
                }
            }
        }

        val serviceContractData: String = this.soContractStore?.getBillPlan(this.account) ?: ""

        // When the cache has responses, this is that very map, so the fields written below land in
        // the cache too; otherwise it is a new map.
        val screenXmlContent: HashMap<String, Any?> = cache?.responses as HashMap<String, Any?>? ?: HashMap()

        val contractStore = this.soContractStore
        if (contractStore != null) {
            // On plans for which isNewChargePlan20190601 holds, plan_packet is never written.
            val packetPlanHidden = MappingTableUtils.isNewChargePlan20190601(prefs, serviceContractData)
            val requestState = contractStore.profile

            val soContractData = requestState.subscriptionInfo as String?
            var voiceServiceOption = "serviceContractExistence_275"
            var shopName = ""
            val mappingContext = contractStore.context
            run parse@{
                if (mappingContext != null && soContractData != null) {
                    val contractFields = LinkedHashMap<String, String>()
                    run fill@{
                        try {
                            // Nickname, name and post code are blanked first, so they stay empty
                            // unless the contract data supplies them. myshopCode is blanked only
                            // when the contract data is empty.
                            screenXmlContent["nickname"] = ""
                            screenXmlContent["name"] = ""
                            screenXmlContent["post_code"] = ""
                            if (TextUtils.isEmpty(soContractData)) {
                                screenXmlContent["myshopCode"] = ""
                            }
                        } catch (ignore: Exception) {
                            return@fill
                        }
                        try {
                            val rootJsonObj = JSONObject(soContractData)
                            // With a null data object nothing from this parse is merged, because
                            // the return also skips putAll.
                            if (rootJsonObj.isNull("data")) {
                                return@parse
                            }

                            val jsonData = rootJsonObj.getJSONObject("data")
                            val minimumPeriod = jsonData.optString("continuation_kikan")
                            contractFields["minimum_period"] = minimumPeriod
                            val dcmx = jsonData.optString("dcmx")
                            if (dcmx.length > 0) {
                                contractFields["dcmx_div"] = dcmx
                            }
                            val dcmxMini = jsonData.optString("dcmx_mini")
                            if (dcmxMini.length > 0) {
                                contractFields["dcmx_mini"] = dcmxMini
                            }
                            val nickname = jsonData.optString("dprofile_NICKNAME")
                            if (nickname.length > 0) {
                                contractFields["nickname"] = AppUtils.convertItem(nickname)
                            }
                            val name = jsonData.optString("name")
                            if (name.length > 0) {
                                contractFields["name"] = AppUtils.convertItem(name)
                            }
                            val postCode = jsonData.optString("post_code")
                            if (postCode.length > 0) {
                                contractFields["post_code"] = AppUtils.convertItem(postCode)
                            }
                            val statusId = jsonData.optString("sbscrbsts_ID")
                            val statusLine = jsonData.optString("sbscrbsts_LINE")
                            var noDataUser = false
                            // no_data_user_flg is TRUE only when neither sbscrbsts_ID nor
                            // sbscrbsts_LINE is "1"; such users also get an empty msn.
                            if (statusId != "1" && statusLine != "1") {
                                contractFields["no_data_user_flg"] = "TRUE"
                                noDataUser = true
                            } else {
                                contractFields["no_data_user_flg"] = "FALSE"
                            }
                            val billPlan = jsonData.optString("bill_plan")
                            contractFields["plan"] = billPlan
                            val contract274 = jsonData.optString("serviceContractExistence_274")
                            val contract275 = jsonData.optString("serviceContractExistence_275")
                            // 274 at "1" with 275 not "1" gives serviceContractExistence_274. 275
                            // at "1" with 274 not "1" keeps the 275 default. Every other case
                            // gives NO_CONTRACT when either value is "0", else an empty string.
                            // Example: both "1" give ""; both "0" give NO_CONTRACT.
                            if (contract274 == "1" && contract275 != "1") {
                                voiceServiceOption = "serviceContractExistence_274"
                            } else if (contract275 != "1" || contract274 == "1") {
                                voiceServiceOption = if (contract274 != "0" && contract275 != "0") "" else "NO_CONTRACT"
                            }
                            contractFields["voice_option"] = voiceServiceOption
                            val packetDiscountService = jsonData.optString("packet_discount_service")
                            if (!packetPlanHidden && packetDiscountService != "") {
                                contractFields["plan_packet"] = packetDiscountService
                            } else if (!packetPlanHidden) {
                                contractFields["plan_packet"] = ""
                            }
                            val msn = if (!noDataUser && !jsonData.isNull("msn")) {
                                jsonData.optString("msn")
                            } else {
                                ""
                            }
                            contractFields["msn"] = msn

                            // The agreement screen names two physical services by field name and
                            // expected status. Each one whose field in data has exactly that
                            // status is stored on contractStore for putServiceInfo below. A status
                            // that does not match leaves those fields as they were.
                            val scAgreementContent = ScreenJsonLoader.loadScreen(mappingContext, ScAgreementContent::class.java) as ScAgreementContent?
                            if (scAgreementContent != null) {
                                val agreementContent = scAgreementContent.getAgreementContent()
                                if (agreementContent != null) {
                                    val otherArea = agreementContent.getOtherArea()
                                    if (otherArea != null) {
                                        val docomoHikari = otherArea.getDocomoHikari()
                                        if (docomoHikari != null && !TextUtils.isEmpty(docomoHikari.physicalName) &&
                                            !TextUtils.isEmpty(docomoHikari.physicalStatus)
                                        ) {
                                            val status = jsonData.optString(docomoHikari.physicalName)
                                            if (docomoHikari.physicalStatus == status) {
                                                val physicalServiceInfo = PhysicalServiceInfo(16)
                                                physicalServiceInfo.name = docomoHikari.physicalName
                                                physicalServiceInfo.status = docomoHikari.physicalStatus
                                                contractStore.callbackPrimary = physicalServiceInfo
                                            }
                                        }
                                    }
                                }
                            }

                            if (scAgreementContent != null) {
                                val agreementContent = scAgreementContent.getAgreementContent()
                                if (agreementContent != null) {
                                    val otherArea = agreementContent.getOtherArea()
                                    if (otherArea != null) {
                                        val docomoDenki = otherArea.getDocomoDenki()
                                        if (docomoDenki != null && !TextUtils.isEmpty(docomoDenki.physicalName) &&
                                            !TextUtils.isEmpty(docomoDenki.physicalStatus)
                                        ) {
                                            val status = jsonData.optString(docomoDenki.physicalName)
                                            if (docomoDenki.physicalStatus == status) {
                                                val physicalServiceInfo2 = PhysicalServiceInfo(16)
                                                physicalServiceInfo2.name = docomoDenki.physicalName
                                                physicalServiceInfo2.status = docomoDenki.physicalStatus
                                                contractStore.callbackSecondary = physicalServiceInfo2
                                            }
                                        }
                                    }
                                }
                            }
                            val idoukiCode = jsonData.optString("idouki_code")
                            contractFields["idouki_code"] = idoukiCode

                            // The shop name is used only for result codes 1000 or 10GK in common;
                            // otherwise myshopCode is empty.
                            if (rootJsonObj.has("common")) {
                                val commonObj = rootJsonObj.getJSONObject("common")
                                if (commonObj.has("result_code")) {
                                    val resultCode = commonObj.getString("result_code")
                                    if (resultCode == "1000" || resultCode == "10GK") {
                                        shopName = jsonData.optString("dprofile_DCM_MYS_STORE_NAME")
                                    }
                                }
                            }
                            contractFields["myshopCode"] = shopName
                            val profileAvailable = jsonData.optString("dprofile_DCM_PROFILE_AVAILABLE")
                            contractFields["dprofileAvailable"] = profileAvailable

                            // The profile birth date wins; birth_dt is used only when it is empty.
                            var birthDt = jsonData.optString("dprofile_BIRTH_DT")
                            if (birthDt.length == 0) {
                                birthDt = jsonData.optString("birth_dt")
                            }
                            contractFields["birth_dt"] = birthDt
                            val generalMail = jsonData.optString("dprofile_GENERALMLADDR")
                            contractFields["dprofile_GENERALMLADDR"] = generalMail
                            val speedLimitStat = jsonData.optString("speed_limit_stat")
                            contractFields["speed_limit_stat"] = speedLimitStat
                        } catch (ignore: Exception) {
                        }
                    }

                    // Fields parsed before an exception are still merged, because the catch ends
                    // the parse but not the merge.
                    screenXmlContent.putAll(contractFields)
                }
            }
            // Point data goes into the same map whether or not the contract data was parsed.
            DPointInfoParser.parseDPointInfo(requestState.dPointJson as String?, screenXmlContent)
        }
        val current = this.account
        val userKey = current?.dHash ?: ""

        val parser = this.soContractStore
        val hikariInfo: PhysicalServiceInfo? = parser?.callbackPrimary
        val denkiInfo: PhysicalServiceInfo? = parser?.callbackSecondary

        val userData = UserDataCache(this)
        userData.cacheKey = userKey
        // With no saved file, the map becomes the whole user data. Otherwise the stage point keys
        // and the listed contract keys are removed first, then every map entry is written. A
        // contract key missing from this fetch therefore loses its old value, while other saved
        // keys stay.
        if (!userData.loadFromFile(userKey)) {
            userData.json = JSONObject(screenXmlContent)
            if (current != null) {
                UserDataCache.updateDpointList(userData.json, screenXmlContent as HashMap<String, String>)
            }
            UserDataCache.putServiceInfo(hikariInfo, denkiInfo, userData)
        } else {
            if (current != null) {
                UserDataCache.updateDpointList(userData.json, screenXmlContent as HashMap<String, String>)

                if (userData.json.has("total_stage_point_period")) {
                    userData.json.remove("total_stage_point_period")
                }

                if (userData.json.has("total_stage_point")) {
                    userData.json.remove("total_stage_point")
                }
            }

            try {
                val list = ArrayList(
                    Arrays.asList(
                        *arrayOf(
                            "plan",
                            "model_period",
                            "no_data_user_flg",
                            "mobile_image_path",
                            "dcmx_div",
                            "simple_model_name",
                            "dcmx_mini",
                            "agreement_service_info_list",
                            "idouki_code",
                            "voice_option",
                            "ap_free_entry",
                            "ap_free_entry_act_dt",
                            "ap_free_entry_end_dt",
                            "can_show_widget_free",
                            "measure_name",
                            "thismonth_subtitle",
                            "hikariServiceInfo",
                            "denkiServiceInfo"
                        )
                    )
                )
                for (keyName in list) {
                    if (userData.json.has(keyName)) {
                        userData.json.remove(keyName)
                    }
                }
                for ((keyName, value) in screenXmlContent) {
                    userData.json.put(keyName, value)
                }
                UserDataCache.putServiceInfo(hikariInfo, denkiInfo, userData)
            } catch (ignore: Exception) {
            }
        }
        userData.saveToFile()

        if (this.account != null) {
            // Account fields change only for keys with non-null values. Nickname, name and post
            // code were blanked above, so they become empty when the contract data lacks them.
            if (screenXmlContent["nickname"] != null) {
                this.account!!.nickname = screenXmlContent["nickname"] as String?
            }
            if (screenXmlContent["msn"] != null) {
                this.account!!.msn = screenXmlContent["msn"] as String?
            }
            if (screenXmlContent["name"] != null) {
                this.account!!.name = screenXmlContent["name"]!! as String
            }
            if (screenXmlContent["post_code"] != null) {
                this.account!!.postCode = screenXmlContent["post_code"] as String?
            }
            if (screenXmlContent["d_pt_club_no"] != null) {
                this.account!!.dPointClubNo = screenXmlContent["d_pt_club_no"] as String?
            }

            // Only a manual large-widget update stamps lastUpdated here.
            if (TextUtils.equals(type, "manual_widgetL")) {
                NotificationHelper.getInstance()
                val currentDate = Calendar.getInstance()
                this.account!!.lastUpdated = currentDate.time
            }
            // These four flags are cleared on every successful save.
            val flagOff = java.lang.Boolean.FALSE
            this.account!!.putFlag("noAgree", flagOff)
            this.account!!.putFlag("passwordAuth", flagOff)
            this.account!!.putFlag("passwordLock", flagOff)
            this.account!!.putFlag("corporationAccount", flagOff)
            if (screenXmlContent["birth_dt"] != null) {
                this.account!!.birthDate = screenXmlContent["birth_dt"] as String?
            }
            if (screenXmlContent["dprofile_GENERALMLADDR"] != null) {
                this.account!!.mailAddress = screenXmlContent["dprofile_GENERALMLADDR"] as String?
            }
        }

        AccountManager.getInstance(this).updateAccount(this.account)

        // The changed account is backed up. An IllegalStateException from starting the backup is
        // ignored, and the step still reports success.
        try {
            CloudStorageService.startBackup(application)
        } catch (ignore: IllegalStateException) {
        }

        handleResultCode(20000)
    }

    /**
     * Shows one push as a system notification that opens the splash screen with the push data. It
     * records the receipt time for fee, traffic and point pushes and logs the send event. The
     * notification is posted only if its channel exists after the creation attempt.
     */
    fun showInAppPush(
        account: AccountStorage,
        titleParam: String?,
        alert: String?,
        url: String?,
        receivedDate: Long,
        imageNameParam: String?,
        module: String?,
        faEventSend: String?,
        faEventOpen: String?
    ) {
        // A null title or message becomes empty. Both are parsed as HTML, so markup is rendered
        // and entities are decoded.
        val title = HtmlCompat.fromHtml(titleParam ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        val msg = HtmlCompat.fromHtml(alert ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

        val dateStr = receivedDate.toString()
        val pushIntent = Intent(applicationContext, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("PushMessage", msg)
            putExtra("PushReceivedTime", dateStr)
            putExtra("PushURL", url)
            putExtra("transition", -3)
            putExtra("account", account.id)
            putExtra("PushScreen", module)
            putExtra("FAEventOpen", faEventOpen)
        }
        // A random number from 0 to 99999 serves as both request code and notification id, so a
        // new push rarely replaces an earlier one; two equal draws do replace it.
        val requestCode = (Math.random() * 100000).toInt()

        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            requestCode,
            pushIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Only these three URLs record the receipt time in an account flag.
        when (url) {
            // 利用料金詳細
            "FeeDetailFragment" -> account.putFlag("inapppush_fee", dateStr)

            // 通信量詳細
            "DaTaTrafficDetailFragment" -> account.putFlag("inapppush_data", dateStr)

            "DPoint" -> account.putFlag("inapppush_point", dateStr)
        }

        var imageFile: File? = null
        // The large icon is taken from the in-app push image directory only when the named file
        // exists; otherwise the notification has none.
        if (!imageNameParam.isNullOrEmpty()) {
            val imagePath =
                StringBuffer(applicationInfo.dataDir).append("/files/ScreenNew/image/sc_image_inapp_push/")
                    .append(imageNameParam)
            val file = File(imagePath.toString())
            if (file.exists()) {
                imageFile = file
            }
        }

        val manager =
            this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val context: Context? = applicationContext
        if (context != null) {
            try {
                // Errors while creating the channel are ignored; the lookup below then decides
                // whether anything is shown.
                if (NotificationHelper.isChannelAbsent(context, "q_usage_notification_options_channel_id")) {
                    NotificationHelper.createNotificationChannel2(
                        context.applicationContext, "q_usage_notification_options_channel_id",
                        context.resources.getString(R.string.app_notification_channel_title),
                        context.resources.getString(R.string.app_notification_channel_description),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                }
            } catch (ignore: Exception) {
            }
        }
        if (null != NotificationHelper.findNotificationChannel(applicationContext, "q_usage_notification_options_channel_id")) {
            val notification: Notification
            val style = Notification.BigTextStyle()
            style.setBigContentTitle(title)
            style.bigText(msg)

            notification = Notification.Builder(this, "q_usage_notification_options_channel_id")
                .setSmallIcon(R.drawable.icon_notificationbar)
                .setContentTitle(title)
                .setContentText(msg)
                .setLargeIcon(if (imageFile != null) BitmapFactory.decodeFile(imageFile.path) else null)
                .setStyle(style)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setTicker(title)
                .setAutoCancel(true)
                .build()

            manager.notify(requestCode, notification)
        }

        // AppUtils normalises and joins faEventSend before it is logged, and a fixed
        // inapp_push_send action event follows.
        if (!TextUtils.isEmpty(faEventSend)) {
            AnalyticsTracker.INSTANCE.logEvent("application", "fa_label", AppUtils.normalizeAndJoin(faEventSend!!))
            AnalyticsTracker.INSTANCE.logEvent("application", "fa_action", "inapp_push_send")
        }
    }

    /**
     * Moves the running chain on or ends it. On 20000 the finished head step is removed; a
     * finished Save_User_Info first marks the result 208 and broadcasts it, and Save_User_Data
     * marks it 210. When this task is alone, the next step is dispatched. Any other code clears
     * the steps, removes the task's running mark and sets the account's detail flags. When no step
     * is left, the result is broadcast with arg1.
     */
    fun handleResultCode(resultCode: Int) {
        var result = resultCode
        val tasks = taskQueue
        val autherrorDefault = 100
        val intents = intentQueue
        val unknownDefault = 0

        run handled@{
            if (result == 20000) {
                if (!intents.isEmpty()) {
                    val next = intents.peek()
                    val action = next?.action
                    run save@{
                        // The peeked intent is the step that just finished, because
                        // processNextIntent dispatches without removing.
                        if ("Action_Save_User_Info" == action) {
                            val current = accountResult
                            if ((current?.data as AccountStorage?) != null) {
                                current!!.code = 208
                                val acc = current.data as AccountStorage
                                acc.putFlag("unknown_detail_info", unknownDefault)
                                acc.putFlag("autherror_detail_info", autherrorDefault)

                                val broadcastIntent =
                                    Intent("com.ixvano.android.mydocomo.updateservice.callback").apply {
                                        putExtra("what", 208)
                                        putExtra("arg1", callbackArg1)
                                    }
                                LocalBroadcastManager.getInstance(applicationContext).sendBroadcastSync(broadcastIntent)
                                return@save
                            }
                        }
                        if ("Action_Save_User_Data" == action) {
                            val current = accountResult
                            if ((current?.data as AccountStorage?) != null) {
                                current!!.code = 210
                                val acc = current.data as AccountStorage
                                acc.putFlag("unknown_detail_info", unknownDefault)
                                acc.putFlag("autherror_detail_info", autherrorDefault)
                            }
                        }
                    }

                    if (!intents.isEmpty()) {
                        intents.remove()
                    }
                }

                // With one task, the next step runs, or the task is dropped when none is left.
                // Example: steps [network, version]. The network step's 20000 removes it,
                // dispatches version and returns. The version step's 20000 empties the list, the
                // task is dropped and the end block broadcasts 20000.
                if (tasks.size == 1) {
                    val chainGoesOn = !intents.isEmpty()
                    processNextIntent()
                    if (chainGoesOn) return
                } else {
                    // With zero or several tasks, the chain goes on only if no waiting task has a
                    // non-empty updateType or one of the six listed types. Otherwise, and also
                    // when no step is left, the chain is cut: steps cleared, running mark removed,
                    // and 20000 becomes 90000. Example: a waiting CONNECT_ONLY_AUTH task ends the
                    // current chain after its present step.
                    run busy@{
                        if (!tasks.isEmpty() && !intents.isEmpty()) {
                            if (tasks.size != 1) {
                                for (task in tasks) {
                                    if (task != null && !task.isRunning) {
                                        if (task.updateType.length > 0) {
                                            return@busy
                                        }
                                        val type = task.connectType
                                        if (type != ConnectType.CONNECT_AUTH_WEB_VIEW &&
                                            type != ConnectType.CONNECT_AUTH_PUSH_SETTINGS &&
                                            type != ConnectType.CONNECT_AUTH_PUSH_SETTINGS_ONESELF_CHANGE &&
                                            type != ConnectType.CONNECT_GET_DATA_WIDGET &&
                                            type != ConnectType.CONNECT_ONLY_AUTH &&
                                            type != ConnectType.CONNECT_AUTH_ADD_ACCOUNT
                                        ) {
                                            continue
                                        }
                                        return@busy
                                    }
                                }
                            }
                            processNextIntent()
                            return
                        }
                    }

                    intents.clear()
                    val currentTask = tasks.peek()
                    if (null != currentTask) {
                        currentTask.isRunning = false
                    }
                    result = 90000
                }
            } else {
                // On failure the remaining steps are dropped, whatever they were.
                val intent = intents.peek()
                if (null != intent) {
                    intent.action
                    intents.clear()
                }

                val currentTask = tasks.peek()
                if (null != currentTask) {
                    currentTask.isRunning = false
                }

                val current = accountResult
                if ((current?.data as AccountStorage?) != null) {
                    val acc = current!!.data as AccountStorage
                    acc.isUpdating = false

                    // 90011 sets autherror_detail_info to 100 and moves the cache's result code
                    // into unknown_detail_info, then resets it to 0. 90038 and 90039 set only
                    // unknown_detail_info, to 0. Every other failure sets both defaults, 0 and
                    // 100.
                    if (90011 == result) {
                        acc.putFlag("autherror_detail_info", autherrorDefault)

                        if ((cache?.resultCode as Int?) != null) {
                            acc.putFlag("unknown_detail_info", cache!!.resultCode as Int)
                            cache!!.resultCode = unknownDefault
                        }
                    } else if (90038 != result && 90039 != result) {
                        acc.putFlag("unknown_detail_info", unknownDefault)
                        acc.putFlag("autherror_detail_info", autherrorDefault)
                    } else {
                        acc.putFlag("unknown_detail_info", unknownDefault)
                    }
                    if (213 == current.code) {
                        (this.applicationContext as MyDocomoApplication).getSettings()
                    }
                }
            }
        }

        // This end block runs only when no step is left, that is after a failure or after the last
        // step.
        if (intents.isEmpty()) {
            if (result != 20000) {
                clearCaches()
            }
            val failed = result != 20000
            // Widgets are refreshed when the auth steps were needed or the chain failed, and a
            // failure also forces the widget and fee flags. Both request flags are reset only when
            // the refresh happens.
            if (needsRefresh || failed) {
                WidgetUtils.refreshWidgets(
                    applicationContext,
                    accountResult?.data as AccountStorage?,
                    result,
                    false,
                    widgetRequested || failed,
                    feeUpdateRequested || failed,
                    false,
                    64
                )
                widgetRequested = false
                feeUpdateRequested = false
            }

            // Every ended chain sends its final code to local receivers synchronously; the code
            // stays 20000 only when the chain ran to its end.
            val broadcastIntent = Intent("com.ixvano.android.mydocomo.updateservice.callback").apply {
                putExtra("what", result)
                putExtra("arg1", callbackArg1)
            }
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcastSync(broadcastIntent)
        }
    }

    /**
     * Parcelable push text for the fee and stage notices, which Gson fills by the SerializedName
     * keys. The parcel constructor must read in the order writeToParcel writes (title, message,
     * url, month, imageName); changing one without the other shifts every field.
     */
    class PushInfo : Parcelable {

        @SerializedName("title")
        val title: String?

        @SerializedName("message")
        val message: String?

        @SerializedName("url")
        val url: String?

        @SerializedName("month")
        private val month: Int

        @SerializedName("imageName")
        val imageName: String?

        constructor(parcel: Parcel) {
            title = parcel.readString()
            message = parcel.readString()
            url = parcel.readString()
            month = parcel.readInt()
            imageName = parcel.readString()
        }

        constructor(titleParam: String?, month: Int, alert: String?, url: String?, imageName: String?) {
            title = titleParam
            message = alert
            this.url = url
            this.month = month
            this.imageName = imageName
        }

        /**
         * No file descriptors are written, so the content flags are 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(message)
            out.writeString(url)
            out.writeInt(month)
            out.writeString(imageName)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<PushInfo> = UpdateServiceParcelCreator()
        }
    }

    companion object {
        /**
         * Puts a service of the app (UpdateService, CloudStorageService, the big widget's
         * CheckUpdateService) in the foreground with the ongoing service notification, once:
         * isForeground stays set until the service leaves the foreground.
         */
        @JvmStatic
        fun startAsForeground(service: BaseService) {
            if (service.isForeground) {
                return
            }
            // Channels are created before the builder, so the service channel exists when the
            // notification is posted.
            NotificationUtil.createChannels(service)
            val notification = NotificationCompat.Builder(service, "service_notification_channel_id")
                .setContentTitle(service.getString(R.string.update_service_notification_title))
                .setSmallIcon(R.drawable.push_icon)
                .setOngoing(true)
                .build()
            service.startForeground(11001, notification)
            service.isForeground = true
        }

        /**
         * Shared by all instances and set by the contract fetch steps before each task starts. It
         * is not reset when a chain ends.
         */
        @JvmField
        var updateType: String? = ""

        /**
         * アカウントの月別ファイル(ユーザーキー + yyyyMM)を削除する
         */
        @JvmStatic
        fun deleteMonthlyFiles(service: UpdateService, account: AccountStorage?) {
            val userKey = account?.dHash
            if (userKey != null && userKey.length != 0) {
                // The $ anchor limits deletion to names ending right after six digits, so the
                // _total and _child files of the same month are kept. An empty or null dHash
                // deletes nothing.
                val pattern = Pattern.compile("^" + account!!.dHash + "([0-9]{6})\$")
                val filesDir = service.filesDir
                if (filesDir != null) {
                    val files = filesDir.listFiles()
                    if (files != null) {
                        for (file in files) {
                            if (pattern.matcher(file.name).find()) {
                                try {
                                    service.applicationContext.deleteFile(file.name)
                                } catch (ignore: Exception) {
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Parses a fetched response into the stores and hands the result to the listener on the
         * main thread. Home loads produce traffic data. Other loads collect the month fee caches
         * and derive the previous month and the latest fee total.
         */
        @JvmStatic
        fun notifyDataLoaded(
            service: UpdateService,
            account: AccountStorage?,
            cache: MetadataRepo?,
            response: String?,
            isHome: Boolean
        ) {
            // Without cached responses a new map is used that is not stored in the cache, so the
            // parsed values then reach only this call.
            val responses: HashMap<String, String> = cache?.responses as HashMap<String, String>? ?: HashMap()
            if (response != null) {
                service.homeDataStore?.parseUsageData(response, ConnectType.CONNECT_GET_DATA_HOME, responses)
            }
            service.feeDataStore?.parseDataLimits(service.account, responses)

            if (isHome) {
                val task = service.taskQueue.peek()
                val type = task?.connectType
                var isAmountData = false
                if (service.amountDataPending && type == ConnectType.CONNECT_GET_DATA_AMOUNT_DATA) {
                    isAmountData = true
                }
                val userKey = account?.dHash ?: ""
                val feeStore = service.feeDataStore
                val data = UserDataCache.createWithTraffic(
                    service, userKey, responses,
                    feeStore?.shareDetails as ArrayList<ValuePair>?, feeStore?.groupDetails as ArrayList<StepInfoHolder>?,
                    feeStore?.dataLimits as ArrayList<DataLimitInfo>?, feeStore?.generalResponses as ArrayList<StringPair>?,
                    feeStore?.monthlyPackets as ArrayList<ServiceInfo3>?
                )
                // The listener is called directly when already on the main thread and is otherwise
                // posted there.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    service.listener?.onBasicDataLoaded(if (isAmountData) 1 else 0, data)
                } else {
                    Handler(Looper.getMainLooper()).post { service.listener?.onBasicDataLoaded(if (isAmountData) 1 else 0, data) }
                }
            } else {
                val monthList = ArrayList<UsageCache>()
                val homeStore = service.homeDataStore
                if (homeStore != null) {
                    // Entries need a non-empty dHash and a non-empty suffix; their JSON is built
                    // only when it is still empty.
                    for (entry in (homeStore.monthDataByClaimMonth as Map<*, *>).entries) {
                        val value = entry.value as UsageCache
                        val userKey = account?.dHash ?: ""
                        value.prefix = userKey
                        if (userKey.length == 0) {
                            continue
                        }
                        val date = value.suffix
                        if (date != null && date.length != 0) {
                            if (value.json == "") {
                                value.buildJson()
                            }
                            monthList.add(value)
                        }
                    }
                }
                // After sorting with comparator 6, the last entry becomes latest. With no entries,
                // latest is an empty cache.
                monthList.sortWith(ComparatorByIndex(6))
                var latest = UsageCache()
                if (monthList.size > 0) {
                    latest = monthList.last()
                }

                val totalList = ArrayList<UsageCache>()
                val totalStore = service.homeDataStore
                if (totalStore != null) {
                    for (entry in (totalStore.singleLineMonthData as Map<*, *>).entries) {
                        val value = entry.value as UsageCache
                        val userKey = account?.dHash ?: ""
                        value.prefix = userKey
                        if (userKey.length == 0) {
                            continue
                        }
                        val date = value.suffix
                        if (date != null && date.length != 0) {
                            if (value.json == "") {
                                value.buildJson()
                            }
                            totalList.add(value)
                        }
                    }
                }
                totalList.sortWith(ComparatorByIndex(7))

                val latestDate = latest.suffix
                // lastMonth is the month before the last two digits of latest's suffix, with 1
                // wrapping to 12: a suffix ending in 01 gives "12", one ending in 07 gives "6".
                // With no suffix the value is -1, the substring throws, and lastMonth and feeTotal
                // both stay empty. If only the JSON parse fails, lastMonth is kept and feeTotal is
                // empty.
                val dateValue = if (latestDate != null && latestDate.length != 0) {
                    Integer.parseInt(latestDate)
                } else {
                    -1
                }
                var lastMonth = ""
                val feeTotal: String = try {
                    val month = Integer.parseInt(dateValue.toString().substring(4, 6))
                    lastMonth = (if (month == 1) 12 else month - 1).toString()
                    val monthData = MonthData.fromJson(latest.json)
                    if (monthData != null) {
                        val total: String = monthData.getData().getFeeTotal()
                        total
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    ""
                }
                val userKey = account?.dHash ?: ""
                // Fee data is built from the cache's responses, not the local map, so with no
                // cache it gets null responses.
                val data = UserDataCache.createWithFee(service, userKey, cache?.responses as HashMap<String, String>?, feeTotal, lastMonth)
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    service.listener?.onDataLoaded(0, data, monthList, totalList)
                } else {
                    Handler(Looper.getMainLooper()).post { service.listener?.onDataLoaded(0, data, monthList, totalList) }
                }
            }
        }

        /**
         * 取得したデータを保存し、各種お知らせ判定を行う
         */
        @JvmStatic
        fun saveUserData(service: UpdateService, account: AccountStorage?, cache: MetadataRepo?) {
            // Month caches are written as encrypted files named dHash plus suffix, with _total for
            // single-line data and _child for line data. Entries with an empty key or suffix are
            // skipped, and write errors are ignored.
            val homeStore = service.homeDataStore
            if (homeStore != null) {
                for (entry in (homeStore.monthDataByClaimMonth as Map<*, *>).entries) {
                    val value = entry.value as UsageCache
                    val userKey = account?.dHash ?: ""
                    value.prefix = userKey
                    if (userKey != "" && value.suffix != "") {
                        if (value.json == "") {
                            value.buildJson()
                        }
                        try {
                            service.openFileOutput(value.prefix + value.suffix, Context.MODE_PRIVATE).use { stream ->
                                stream.write((service.applicationContext as MyDocomoApplication).dbHelper!!.encrypt(value.json))
                            }
                        } catch (ignore: IOException) {
                        }
                    }
                }
                for (entry in (service.homeDataStore!!.singleLineMonthData as Map<*, *>).entries) {
                    val value = entry.value as UsageCache
                    val userKey = account?.dHash ?: ""
                    value.prefix = userKey
                    if (userKey != "" && value.suffix != "") {
                        if (value.json == "") {
                            value.buildJson()
                        }
                        try {
                            service.openFileOutput(
                                StringBuffer(value.prefix).append(value.suffix).append("_total").toString(), 0
                            ).use { stream ->
                                stream.write((service.applicationContext as MyDocomoApplication).dbHelper!!.encrypt(value.json))
                            }
                        } catch (ignore: IOException) {
                        }
                    }
                }
                // For each line, a saved child file with the same prefix and suffix is merged in.
                for (entry in (service.homeDataStore!!.lineDataById as Map<*, *>).entries) {
                    val key = entry.key as String
                    val value = entry.value as ChildInfoCache
                    value.prefix = account?.dHash ?: ""
                    val saved = ChildInfoCache()
                    saved.loadFile(service.applicationContext, account?.dHash ?: "", key)
                    if (!TextUtils.isEmpty(saved.json) && !TextUtils.isEmpty(saved.prefix) &&
                        TextUtils.equals(value.prefix, saved.prefix) &&
                        !TextUtils.isEmpty(saved.suffix) && TextUtils.equals(value.suffix, saved.suffix)
                    ) {
                        // With an empty current collection no merge happens, and the write below
                        // replaces the saved file.
                        val current = value.collection
                        if (current != null && !current.isEmpty()) {
                            val savedJson = saved.json
                            // 保存済みの子回線情報を読み込み、未取得の回線を追加する
                            saved.collection = if (TextUtils.isEmpty(savedJson)) {
                                null
                            } else {
                                val parsed = ArrayList<UsageCache>()
                                try {
                                    // Each saved child gets back its data strings, its detail
                                    // lists of key, value and extra, and its fee_detail objects. A
                                    // JSONException stops parsing but keeps the children read
                                    // before it.
                                    val childArray = JSONObject(savedJson).getJSONArray("child_info")
                                    for (index in 0 until childArray.length()) {
                                        val child = UsageCache()
                                        val dataObject = childArray.getJSONObject(index).getJSONObject("data")
                                        val dataKeys = dataObject.keys()
                                        while (dataKeys.hasNext()) {
                                            val dataKey = dataKeys.next()
                                            child.data[dataKey] = dataObject.get(dataKey) as String
                                        }
                                        val detailObject = childArray.getJSONObject(index).getJSONObject("detail")
                                        val detailKeys = detailObject.keys()
                                        while (detailKeys.hasNext()) {
                                            val items = ArrayList<FeeDetail>()
                                            val detailKey = detailKeys.next()
                                            val itemArray = detailObject.getJSONArray(detailKey)
                                            for (i in 0 until itemArray.length()) {
                                                val item = FeeDetail()
                                                item.key = itemArray.getJSONObject(i).getString("key")
                                                item.value = itemArray.getJSONObject(i).getString("value")
                                                item.extra = itemArray.getJSONObject(i).getString("extra")
                                                items.add(item)
                                            }
                                            child.usageDataListItem[detailKey] = items
                                        }
                                        val feeDetails = childArray.getJSONObject(index)
                                            .getJSONObject("others_data").getJSONArray("fee_detail")
                                        val othersArray = JSONArray()
                                        for (i in 0 until feeDetails.length()) {
                                            val feeObject = feeDetails.getJSONObject(i)
                                            val feeKeys = feeObject.keys()
                                            val converted = JSONObject()
                                            while (feeKeys.hasNext()) {
                                                val feeKey = feeKeys.next()
                                                var categories: ArrayList<*> = ArrayList<Any>()
                                                // Values held as lists become a category_detail
                                                // array of key, value and extra objects; all other
                                                // values are copied as they are.
                                                if (feeObject.get(feeKey) is ArrayList<*>) {
                                                    categories = feeObject.get(feeKey) as ArrayList<*>
                                                } else {
                                                    converted.put(feeKey, feeObject.get(feeKey))
                                                }
                                                val categoryArray = JSONArray()
                                                if (categories.size > 0) {
                                                    for (category in categories) {
                                                        val categoryObject = JSONObject()
                                                        val item = category as FeeDetail
                                                        categoryObject.put("key", item.key)
                                                        categoryObject.put("value", item.value)
                                                        categoryObject.put("extra", item.extra)
                                                        categoryArray.put(categoryObject)
                                                    }
                                                    converted.put("category_detail", categoryArray)
                                                }
                                            }
                                            othersArray.put(i, converted)
                                        }
                                        child.othersData["others_data"] = othersArray
                                        parsed.add(child)
                                    }
                                } catch (ignore: JSONException) {
                                }
                                parsed
                            }
                            val children = value.collection
                            if (children != null && !children.isEmpty()) {
                                val existing = ArrayList(children)
                                // saved.json is non-empty here, so saved.collection is the parsed
                                // list. Saved lines whose line_id is missing from this fetch are
                                // appended, so a line absent from one response keeps its earlier
                                // data.
                                outer@ for (child in saved.collection!!) {
                                    for (other in existing) {
                                        if (TextUtils.equals((other as UsageCache).data["line_id"] as String?, (child as UsageCache).data["line_id"] as String?)) {
                                            continue@outer
                                        }
                                    }
                                    children.add(child)
                                }
                            }
                        }
                    }
                    // The file is written whether or not a merge happened, as long as prefix and
                    // suffix are non-empty.
                    if (value.prefix != "" && value.suffix != "") {
                        if (value.json == "") {
                            value.buildJson()
                        }
                        try {
                            service.openFileOutput(
                                StringBuffer(value.prefix).append(value.suffix).append("_child").toString(), 0
                            ).use { stream ->
                                stream.write((service.applicationContext as MyDocomoApplication).dbHelper!!.encrypt(value.json))
                            }
                        } catch (ignore: IOException) {
                        }
                    }
                }
            }

            // Scans for files named dHash followed by exactly six digits and keeps the largest
            // number as latestMonth; without such files it stays -1.
            val pattern = Pattern.compile(StringBuilder("^").append(account?.dHash).append("([0-9]{6})\$").toString())
            val months = HashMap<String, String>()
            val filesDir = service.filesDir
            var latestMonth = -1
            val files = filesDir?.listFiles()
            if (files != null) {
                for (file in files) {
                    val matcher = pattern.matcher(file.name)
                    if (matcher.find()) {
                        try {
                            if (matcher.group(1) != null) {
                                months[matcher.group(1)!!] = file.name
                                val group = matcher.group(1)
                                val monthValue = if (group != null) Integer.parseInt(group) else 0
                                if (monthValue > latestMonth) {
                                    latestMonth = monthValue
                                }
                            }
                        } catch (ignore: NumberFormatException) {
                        }
                    }
                }
            }
            val latest = UsageCache()
            latest.loadFile(service.applicationContext, account?.dHash ?: "", latestMonth.toString())
            var feeTotal = ""
            var lastMonth = ""
            var previousFeeTotal = ""
            // lastMonth is derived from latestMonth as in notifyDataLoaded, and -1 makes the
            // substring throw, leaving all three values empty. The previous total comes from the
            // file one calendar month before latestMonth, parsed as yyyyMM, and stays empty if
            // that file is missing or unreadable.
            run total@{
                try {
                    val month = Integer.parseInt(latestMonth.toString().substring(4, 6))
                    lastMonth = (if (month == 1) 12 else month - 1).toString()
                } catch (e: Exception) {
                    return@total
                }
                try {
                    val monthData = MonthData.fromJson(latest.json)
                    feeTotal = if (monthData != null) {
                        val total: String = monthData.getData().getFeeTotal()
                        total
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    feeTotal = ""
                    return@total
                }
                try {
                    val format: DateFormat = SimpleDateFormat("yyyyMM", Locale.JAPAN)
                    val calendar = Calendar.getInstance()
                    val date = format.parse(latestMonth.toString())
                    if (date != null) {
                        calendar.time = date
                    }
                    calendar.add(Calendar.MONTH, -1)
                    val previousMonth = format.format(calendar.time)
                    val previous = UsageCache()
                    previous.loadFile(service.applicationContext, account?.dHash ?: "", previousMonth)
                    val monthData = MonthData.fromJson(previous.json)
                    if (monthData != null) {
                        val total: String = monthData.getData().getFeeTotal()
                        previousFeeTotal = total
                    }
                } catch (ignore: Exception) {
                }
            }

            if (cache != null) {
                val feeStore = service.feeDataStore
                if (feeStore != null) {
                    // Traffic data is saved only when at least one of the five lists holds
                    // something. initModels starts them empty, so a store that was never filled
                    // saves nothing.
                    if (!(feeStore.shareDetails.isEmpty() && feeStore.groupDetails.isEmpty() && feeStore.dataLimits.isEmpty() &&
                            feeStore.generalResponses.isEmpty() && feeStore.monthlyPackets.isEmpty())
                    ) {
                        UserDataCache.createWithTraffic(
                            service, account?.dHash ?: "", cache.responses as HashMap<String, String>?,
                            feeStore.shareDetails as ArrayList<ValuePair>, feeStore.groupDetails as ArrayList<StepInfoHolder>,
                            feeStore.dataLimits as ArrayList<DataLimitInfo>, feeStore.generalResponses as ArrayList<StringPair>,
                            feeStore.monthlyPackets as ArrayList<ServiceInfo3>
                        ).saveToFile()
                    }
                }
            }
            if (cache != null) {
                val monthData = service.homeDataStore?.monthDataByClaimMonth
                // Fee data is saved only when month caches exist.
                if (monthData != null && !monthData.isEmpty()) {
                    UserDataCache.createWithFee(
                        service, account?.dHash ?: "", cache.responses as HashMap<String, String>?,
                        feeTotal, lastMonth
                    ).saveToFile()
                }
            }
            // 保存する月別ファイルは新しい順に12か月分までとする
            if (months.size > 12) {
                // When more than 12 monthly files exist, every entry after the twelfth in
                // comparator 8 order loses its month, _total and _child files. Example: 15 files
                // delete 3 months.
                val entries = ArrayList(months.entries).toMutableList()
                entries.sortWith(ComparatorByIndex(8))
                var count = 0
                for (entry in entries) {
                    val monthKey = entry.key
                    if (++count > 12) {
                        service.applicationContext.deleteFile((account?.dHash ?: "") + monthKey)
                        service.applicationContext.deleteFile(
                            StringBuffer(account?.dHash ?: "").append(monthKey).append("_total").toString()
                        )
                        service.applicationContext.deleteFile(
                            StringBuffer(account?.dHash ?: "").append(monthKey).append("_child").toString()
                        )
                    }
                }
            }
            // The notice checks run only after all the saving above.
            PushNotices.notifyDataUsage(
                service.applicationContext, account, cache,
                service.homeDataStore, service.feeDataStore, service
            )
            PushNotices.notifyFee(service.applicationContext, account, lastMonth, feeTotal, previousFeeTotal, service)
            val context: Context? = service.applicationContext
            run increase@{
                if (context != null && account != null) {
                    val prefs = (context.applicationContext as MyDocomoApplication).getSettings()
                    if (PushNotices.isInAppPushEnabled(prefs, account)) {
                        val push = ScreenJsonLoader.loadScreen(context, ScInappPush::class.java) as ScInappPush?
                        val increasePush = push?.getInappPush()?.getUsageStatus()?.getIncreaseDataUsageChargesPush()
                        // The increase push needs in-app push enabled for the account, and a
                        // configured push that is inside its period and not marked not-to-send.
                        if (increasePush != null && AppUtils.isInPeriod(increasePush) && !increasePush.isNotSend()) {
                            NotificationHelper.getInstance()
                            val now = Calendar.getInstance().time
                            val userData = UserDataCache(context)
                            userData.loadFromFile(account.dHash)
                            val data = BasicData.fromJson(userData.toJsonString())
                            if (data != null) {
                                val packetIndexToday = data.getPacketIndexToday()
                                // An exception while formatting the packet date or now also ends
                                // the check, with no notice.
                                val date = DateParser().parse(packetIndexToday)
                                // 当日分のデータでなければ通知しない
                                try {
                                    val format: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.JAPANESE)
                                    if (format.format(now) != format.format(date)) {
                                        return@increase
                                    }
                                } catch (e: Exception) {
                                    return@increase
                                }
                                // The percentage becomes a ratio by dividing by 100 ("150" gives
                                // 1.5); a value that cannot be parsed keeps 2.0.
                                val increasePercentage = increasePush.getIncreasePercentage()
                                var ratio = 2.0f
                                try {
                                    ratio = increasePercentage.toFloat() / 100
                                } catch (ignore: Exception) {
                                }
                                if (DataUsageChecker.isIncreased(data, ratio)) {
                                    val packetDate = SimpleDateFormat("yyyyMMdd", Locale.JAPANESE).format(date)
                                    // Sent at most once per packet date: the date is compared with
                                    // push_data_increase_date and saved after sending.
                                    val flags = AccountFlags.fromJson(account.getFlagsJson(context))
                                    val savedDate = flags?.getPushFlagsDataIncreaseDate()
                                    if (savedDate == null || savedDate.length == 0 ||
                                        packetDate != flags.getPushFlagsDataIncreaseDate()
                                    ) {
                                        service.showInAppPush(
                                            account,
                                            increasePush.getTitle(),
                                            increasePush.getText(),
                                            "DaTaTrafficDetailFragment",
                                            now.time,
                                            increasePush.getImage(),
                                            "1000",
                                            increasePush.getFaEventSend(),
                                            increasePush.getFaEventOpen()
                                        )
                                        account.putFlag("push_data_increase_date", packetDate)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            PushNotices.notifyPoint(service.applicationContext, account, service)
            PushNotices.notifyByType(service.applicationContext, account, 0, service)
            PushNotices.notifyByType(service.applicationContext, account, 1, service)
            PushNotices.notifyCampaign(service.applicationContext, account, service)
            PushNotices.notifyOther(service.applicationContext, account, service)
            // Every save logs the number of stored accounts as an analytics event.
            val size = AccountManager.getInstance(service).getAccountsCopy().size
            AnalyticsTracker.INSTANCE.logEvent("account", "account", size.toString())
        }

        @JvmStatic
        fun ensureListener(service: UpdateService) {
            // Only a missing listener is filled; the !! throws if the application has no service
            // manager.
            if (service.listener == null) {
                service.listener = (service.applicationContext as MyDocomoApplication).getServiceManager()!!.client
            }
        }

        // サービス制御・お知らせ以外のアクション
        @JvmStatic
        fun isRegularAction(action: String?): Boolean {
            // A null action counts as regular. onStartCommand uses this to let service control and
            // notice actions past the data-saver check, and to skip the widget refresh for them.
            return "start" != action &&
                "stop" != action &&
                "Action_Time_To_Notice_Fee_Fixed" != action &&
                "Action_Time_To_Notice_Fee_Increase" != action &&
                "Action_Time_To_Notice_Stage_Change" != action
        }
    }
}
