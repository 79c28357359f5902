package jp.co.ixvano.mydocomo

import fido.FidoAuthManager
import optimization.BatteryOptimizationHelper
import app.util2.UrlPattern
import app.security.TextCipher
import analytics.AnalyticsClient
import api.UpdateManager
import app.di.ProviderEntry
import app.di.ProviderRegistry
import app.prefs.ActivityLifecycleTracker
import app.prefs.AppPreferences
import app.prefs.StringPairCallback
import app.util2.AppUtils
import app.util2.NotificationHelper
import app.widget.AccountManager
import app.widget.SecretKeyManager
import app.widget.WidgetUtils
import lib.app.core.common.session.AppSession
import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.text.TextUtils
import android.util.Log
import android.util.Xml
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.multidex.MultiDex
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.ixvano.mydocomo.activity.SplashActivity
import jp.co.ixvano.mydocomo.dao.ColumnNames
import jp.co.ixvano.mydocomo.model.AccountStorage
import jp.co.ixvano.mydocomo.model.ExtWidgetInfo
import jp.co.ixvano.mydocomo.model.WidgetInfo2
import jp.co.ixvano.mydocomo.provider.MyDocomoWidgetProvider
import jp.co.ixvano.mydocomo.provider.WidgetProviderBig
import jp.co.ixvano.mydocomo.provider.WidgetProviderSmall
import jp.co.ixvano.mydocomo.service.UpdateService
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.File
import java.io.IOException
import java.io.StringReader
import java.net.CookieHandler
import java.nio.ByteBuffer
import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.regex.Pattern

class MyDocomoApplication : Application() {

    @JvmField var lastActiveTime = 0L
    @JvmField var dbHelper: TextCipher? = null
    @JvmField var keyManager: SecretKeyManager? = null
    @JvmField var preferences: AppPreferences? = null
    @JvmField var serviceManager: UpdateManager? = null
    @JvmField var analytics: FirebaseAnalytics? = null
    @JvmField var orientation: Int = 0
    @JvmField var densityDpi: Int = 0
    @JvmField var uiMode: Int = 0
    @JvmField var executor: ExecutorService? = null
    @JvmField var indexCache: ByteArray? = null
    @JvmField var secondaryIndexCache: ByteArray? = null
    @JvmField var pendingSync: Boolean = false
    @JvmField var dirty: Boolean = false
    @JvmField var updating: Boolean = false
    @JvmField var offline: Boolean = false
    // Set by the browser screen as it finishes; its onDestroy clears it again (WebViewActivity).
    @JvmField var browserFinished: Boolean = false
    @JvmField var loggedIn: Boolean = false
    @JvmField var accountId: String? = null
    @JvmField var sessionToken: String = ""
    @JvmField var deviceId: String = ""
    @JvmField var settingsCache: AnalyticsClient? = null
    @JvmField var cache: MutableMap<ArrayList<UrlPattern>, ArrayList<ArrayList<UrlPattern>>>? = null
    @JvmField var userName: String? = null
    @JvmField var widgetIds: List<*>? = null
    @JvmField var lastError: String? = null
    @JvmField var debugMode: Boolean = false
    @JvmField var termsXml: String? = null
    @JvmField var dataVersion: String = ""
    /** Newest screen XML update id known to the app; ScreenXmlUpdater fetches while the stored id is older. */
    @JvmField var xmlVersionUpdateId: String? = null
    // The version-up message from the last version check (UpdateService.checkAppVersion).
    @JvmField var versionUpWording: String = ""

    // The screen in front during startup, set by the screens that run it; null when none.
    var currentActivity: Activity? = null

    // While set, startup goes past a stored service end instead of showing its screen.
    @JvmField var ignoreServiceEnd: Boolean = false

    // Set by a widget's error tap and consumed by the one request that tap starts.
    @JvmField var widgetErrorTapFlag: Boolean = false

    // The small widget id WidgetTapActivity last opened with, reused when its intent has none.
    @JvmField var appWidgetId: Int = 0

    // True while the speed-down notice is on screen; NoticeSpeedDownActivity clears it on stop.
    @JvmField var speedDownNoticeShown: Boolean = false

    /** Makes FirstLoadActivity's first load fetch data only; its back key clears it. */
    @JvmField var getDataOnly: Boolean = false

    // True exactly while the app-abolished notice is on screen.
    @JvmField var abolishedShown: Boolean = false

    // The version-up dialog's link (LinkInfo2 label and url). Nothing sets them, so they stay
    // null.
    @JvmField var updateLinkTitle: String? = null
    @JvmField var updateLinkUrl: String? = null

    // Set once CheckMainAccountChangeActivity's main-line check has passed; until then the tab
    // host sends startup through that screen (the tab host's pieces also call it setupCompleted
    // and isSetupComplete()).
    @JvmField var mainAccountChangeChecked: Boolean = false

    // The service list's selected title tag and its accordions' open states (by index), kept here
    // so the screen restores them after it is destroyed.
    @JvmField var selectedTitleTag: String? = null
    @JvmField val accordionOpenStates: ArrayList<Boolean> = ArrayList()

    // The old tab host's app-wide state flags (BottomTabHostActivity reads and writes them across
    // its re-creations). Nothing sets sessionActive, resumedFromBackground, accountSwitching,
    // updateSuppressed or needsManualUpdate to true, so they stay false.
    @JvmField var sessionActive: Boolean = false
    @JvmField var resumedFromBackground: Boolean = false
    @JvmField var accountSwitching: Boolean = false
    @JvmField var updateSuppressed: Boolean = false
    @JvmField var animationPaused: Boolean = false
    @JvmField var needsManualUpdate: Boolean = false
    // A notice (NoticeActivity) / web-view notice has been shown this run; a notice dialog waits
    // for its result.
    @JvmField var isNoticeShown: Boolean = false
    @JvmField var isWebviewNoticeShown: Boolean = false
    @JvmField var noticeDialogPending: Boolean = false
    // The home header's APNG animation: times it was skipped / launched.
    @JvmField var apngSkipCount: Int = 0
    @JvmField var apngLaunchCount: Int = 0
    // The home header's APNG overlay: its state and where it is drawn (ScreenTracker).
    @JvmField val apngState: internal.app.common.core.data.ApngState = internal.app.common.core.data.ApngState()
    fun getApngState(): internal.app.common.core.data.ApngState = apngState
    private val screenTrackerInstance: internal.app.common.core.util.ScreenTracker by lazy {
        internal.app.common.core.util.ScreenTracker().also { it.application = this }
    }
    fun getScreenTracker(): internal.app.common.core.util.ScreenTracker = screenTrackerInstance

    /** The screens' connection session over the update manager. */
    fun getAppSession(): AppSession = AppSession.getInstance(this)

    // The old home (BottomTabHostActivity): its web requests in flight, and its state listener
    // (the listener interface has no members).
    private val requestQueueInstance = api.RequestQueue()
    fun getRequestQueue(): api.RequestQueue = requestQueueInstance
    interface StateListener
    @JvmField var stateListener: StateListener? = null

    /**
     * Expired when more than 600000 ms (10 minutes) have passed since lastActiveTime, or when the
     * clock has moved backwards and the difference is negative. For example, lastActiveTime 1000
     * with now 601000 gives 600000, which is not expired, while now 601001 is expired. Because
     * onCreate sets lastActiveTime to 0, this stays true until updateTimestamp runs.
     */
    fun isExpired(): Boolean {
        NotificationHelper.getInstance()
        val elapsed = Calendar.getInstance().timeInMillis - lastActiveTime
        return elapsed > 600000L || elapsed < 0L
    }

    /**
     * When the flag is set, nothing is installed. A missing ApplicationInfo skips installation
     * silently. Any other exception is rethrown as a RuntimeException and aborts startup.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        Log.i("MultiDex", "Installing application")
        if (MultiDex.IS_VM_MULTIDEX_CAPABLE) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else {
            try {
                var applicationInfo: ApplicationInfo?
                try {
                    applicationInfo = getApplicationInfo()
                } catch (e: RuntimeException) {
                    Log.w(
                        "MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e
                    )
                    applicationInfo = null
                }
                if (applicationInfo == null) {
                    Log.i(
                        "MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                    )
                    return
                }
                MultiDex.doInstallation(this, File(applicationInfo.sourceDir), File(applicationInfo.dataDir))
            } catch (e: Exception) {
                Log.e("MultiDex", "MultiDex installation failure", e)
                throw RuntimeException("MultiDex installation failed (" + e.message + ").")
            }
            Log.i("MultiDex", "install done")
        }
    }

    /**
     * The first successful read is cached and returned on every later call. After an IOException
     * the cache stays null, so the next call tries the file again.
     */
    fun readIndex(): ByteArray? {
        val inContext = indexCache
        if (inContext != null) {
            return inContext
        }
        indexCache = readFileBytes("index")
        return indexCache
    }

    /** The whole content of the app file name, or null after an IOException. */
    private fun readFileBytes(name: String): ByteArray? {
        try {
            openFileInput(name).use { fis ->
                val channel = fis.channel
                // The buffer is sized from the channel size truncated to Int. clear() resets the
                // position to 0 so that get copies from the start across the full capacity.
                val linkTypeUSBFreeBSD = ByteBuffer.allocate(channel.size().toInt())
                channel.read(linkTypeUSBFreeBSD)
                linkTypeUSBFreeBSD.clear()
                val bytes = ByteArray(linkTypeUSBFreeBSD.capacity())
                linkTypeUSBFreeBSD.get(bytes)
                return bytes
            }
        } catch (handler: IOException) {
            return null
        }
    }

    /**
     * The dbHelper null check gates the one-time setup. preferences and serviceManager are each
     * recreated independently, because resetApp nulls them. The returned value is never null.
     */
    fun getSettings(): AppPreferences {
        if (dbHelper == null) {
            dbHelper = TextCipher(applicationContext)
            keyManager = SecretKeyManager(this)
            val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
            analytics = firebaseAnalytics
            firebaseAnalytics.setUserProperty("da_sdk_ver_id", "2.0.0")
            FirebaseInstallations.getInstance(FirebaseApp.getInstance()).id
                .addOnCompleteListener(StringPairCallback(this, 1))
        }
        if (preferences == null) {
            preferences = AppPreferences.getInstance(applicationContext)
        }
        if (serviceManager == null) {
            serviceManager = UpdateManager.getInstance(applicationContext)
        }
        return preferences!!
    }

    /**
     * Rebuilt lazily after resetApp nulls serviceManager.
     */
    fun getServiceManager(): UpdateManager? {
        if (serviceManager == null) {
            serviceManager = UpdateManager.getInstance(applicationContext)
        }
        return serviceManager
    }

    /**
     * Same caching and retry rules as readIndex, applied to the file "index.2".
     */
    fun readSecondaryIndex(): ByteArray? {
        val inContext = secondaryIndexCache
        if (inContext != null) {
            return inContext
        }
        secondaryIndexCache = readFileBytes("index.2")
        return secondaryIndexCache
    }

    /**
     * Unlike getSettings, this always recreates the helpers. Callback registration and the default
     * CookieHandler reset happen only when an activity is passed.
     */
    fun initialize(activity: Activity?) {
        dbHelper = TextCipher(applicationContext)
        keyManager = SecretKeyManager(this)
        serviceManager = UpdateManager.getInstance(applicationContext)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        analytics = firebaseAnalytics
        firebaseAnalytics.setUserProperty("da_sdk_ver_id", "2.0.0")
        activity?.let {
            FirebaseInstallations.getInstance(FirebaseApp.getInstance()).id
                .addOnCompleteListener(StringPairCallback(this, 0))
            CookieHandler.setDefault(null)
        }
    }

    /**
     * super.onCreate is called here, so onCreate must not call it again. The Context entry is
     * registered before module(registry) runs. The Configuration lookup uses !!, so the module
     * must register that entry or this throws.
     */
    fun initDependencies() {
        super.onCreate()
        // Registers the application context, then initializes WorkManager from the registry.
        val registry = ProviderRegistry
        val appContext = applicationContext
        val module = BatteryOptimizationHelper(27, this)
        val providers = ProviderRegistry.providers
        providers[Context::class.java] = ProviderEntry({ appContext }, true)
        module(registry)
        val contextEntry = providers[Context::class.java]!!
        // Singleton entries are stored through getOrPut, so repeated calls reuse the first
        // instance.
        val contextValue = if (contextEntry.singleton) {
            ProviderRegistry.singletons.getOrPut(Context::class.java) { contextEntry.provider() }
        } else {
            contextEntry.provider()
        }
        val context = contextValue as Context
        val configurationEntry = providers[androidx.work.Configuration::class.java]!!
        val configurationValue = if (configurationEntry.singleton) {
            ProviderRegistry.singletons.getOrPut(androidx.work.Configuration::class.java) {
                configurationEntry.provider()
            }
        } else {
            configurationEntry.provider()
        }
        try {
            WorkManager.initialize(context, configurationValue as androidx.work.Configuration)
        } catch (e: IllegalStateException) {
            // resetApp runs onCreate again in the same process, where WorkManager is already set up.
        }
    }

    /**
     * The order matters here. Pending connection work is cancelled and the service stopped before
     * the receiver, queue and UpdateManager singleton are dropped. Widgets are refreshed from
     * their rows before those tables are cleared. Files and preferences are removed before
     * onCreate rebuilds state.
     */
    fun resetApp(activity: Activity) {
        activity.finish()
        val updateManager = getServiceManager()!!
        if (!updateManager.queue.isEmpty() && !updateManager.queue.isEmpty()) {
            val service = updateManager.service
            if (service != null) {
                val pendingIntents = service.intentQueue
                pendingIntents.clear()
                val cancelIntent = Intent(service.applicationContext, UpdateService::class.java)
                cancelIntent.action = "Action_Cancel_Connection"
                pendingIntents.offer(cancelIntent)
                service.processNextIntent()
            }
        }
        val stopIntent = Intent(updateManager.context, UpdateService::class.java)
        stopIntent.action = "stop"
        AppUtils.startForegroundServiceSafely(updateManager.context, stopIntent)
        if (updateManager.lifetime != null) {
            // Every record of the receiver, under itself and under each of its filter's actions,
            // is dropped.
            LocalBroadcastManager.getInstance(updateManager.context.applicationContext)
                .unregisterReceiver(updateManager.lifetime!!)
            updateManager.lifetime = null
        }
        updateManager.queue.clear()
        updateManager.callback = null
        val currentManager = serviceManager!!
        val pendingTask = currentManager.task
        if (pendingTask != null) {
            // cancel(true) may interrupt a task that is already running.
            val future = pendingTask.future as Future<*>?
            future?.cancel(true)
        }
        currentManager.task = null
        serviceManager = null
        // The singleton is cleared under both locks, so the next getInstance builds a fresh
        // UpdateManager.
        synchronized(UpdateManager::class.java) {
            synchronized(UpdateManager.lock) {
                UpdateManager.instance = null
            }
        }

        // serviceManager is null at this point, so getSettings creates a new UpdateManager. Line
        // 385 clears it again.
        val widgetDatabase = (applicationContext.applicationContext as MyDocomoApplication)
            .getSettings().database
        val smallProvider: MyDocomoWidgetProvider = WidgetProviderSmall()
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val smallWidgets = ArrayList<WidgetInfo2>()
        val cursor = widgetDatabase.query(
            "widgets",
            ColumnNames.widgetColumns,
            "size = ?",
            arrayOf(0.toString()),
            null,
            null,
            null
        )
        while (cursor.moveToNext()) {
            cursor.getLong(0)
            val widgetId = cursor.getInt(1)
            val widgetAccountId = cursor.getLong(2)
            cursor.getInt(3)
            val fourthColumn = cursor.getInt(4)
            val fifthColumn = cursor.getInt(5)
            cursor.getInt(6)
            cursor.getInt(7)
            cursor.getInt(8)
            cursor.getInt(9)
            cursor.getInt(10)
            cursor.getInt(11)
            cursor.getInt(12)
            cursor.getInt(13)
            cursor.getInt(14)
            smallWidgets.add(WidgetInfo2(widgetId, widgetAccountId, fourthColumn, fifthColumn))
        }
        cursor.close()
        val smallWidgetIds = IntArray(smallWidgets.size)
        for (index in 0 until smallWidgets.size) {
            smallWidgetIds[index] = smallWidgets[index].widgetId
        }
        smallProvider.onUpdate(this, appWidgetManager, smallWidgetIds)
        // Widget ids are collected and pushed to the provider before the rows that hold them are
        // deleted.
        widgetDatabase.delete("widgets", null, null)

        val extAppWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val extWidgetDatabase = (applicationContext.applicationContext as MyDocomoApplication)
            .getSettings().database
        val extAccountDatabase = (applicationContext as MyDocomoApplication).getSettings().database
        val bigProvider: MyDocomoWidgetProvider = WidgetProviderBig()
        val extWidgets = ArrayList<ExtWidgetInfo>()
        val extCursor = extWidgetDatabase.query("ExtWidgets", null, null, null, null, null, null)
        while (extCursor.moveToNext()) {
            val id = extCursor.getLong(0)
            val widgetId = extCursor.getInt(1)
            val color = extCursor.getInt(2)
            val size = extCursor.getInt(3)
            val transparent = extCursor.getInt(4)
            val state = extCursor.getInt(5)
            extWidgets.add(ExtWidgetInfo(id, widgetId, color, size, transparent, state))
        }
        extCursor.close()
        val bigWidgetIds = IntArray(extWidgets.size)
        for (index in 0 until extWidgets.size) {
            bigWidgetIds[index] = extWidgets[index].widgetId
        }
        bigProvider.onUpdate(this, extAppWidgetManager, bigWidgetIds)
        extWidgetDatabase.delete("ExtWidgets", null, null)
        extAccountDatabase.delete("ExtWidgetAccounts", null, null)

        val accountManager = AccountManager.getInstance(this)
        // Each account's files and data are removed only when at least one account row was deleted.
        if (accountManager.accountDao.db.delete("accounts", null, null) > 0) {
            synchronized(accountManager.accounts) {
                val iterator = accountManager.accounts.iterator()
                while (iterator.hasNext()) {
                    accountManager.deleteAccountData(iterator.next() as AccountStorage)
                }
                accountManager.accounts.clear()
            }
        }

        val dataDir = applicationInfo.dataDir
        // This deletes everything under the app's data directory, including databases and shared
        // preference files. listFiles returns null when the directory cannot be listed, and the !!
        // then throws.
        val files = File(dataDir).listFiles()!!
        for (file in files) {
            deleteRecursive(file)
        }
        val set = getSettings()
        val appContext = applicationContext
        // commit writes synchronously, so the cleared preferences are persisted before the
        // singleton is replaced.
        set.prefs.edit().clear().commit()
        AppPreferences.instance = AppPreferences(appContext)
        indexCache = null
        secondaryIndexCache = null
        dbHelper = null
        keyManager = null
        preferences = null
        serviceManager = null
        pendingSync = false
        dirty = false
        AccountManager.getInstance(this).currentAccountHash = null
        analytics = null
        orientation = 0
        densityDpi = 0
        uiMode = 0
        updating = false
        accountId = null
        offline = false
        initialized = false
        locked = false
        // onCreate runs again through initDependencies, which also calls super.onCreate a second
        // time.
        onTerminate()
        onCreate()
        val splashIntent = Intent(this, SplashActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
        // context.
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(splashIntent)
    }

    /**
     * The cache is updated even when the write fails. In that case the in-memory copy can differ
     * from the file until the cache is cleared.
     */
    fun writeIndex(data: ByteArray) {
        try {
            openFileOutput("index", MODE_PRIVATE).use { fos -> fos.write(data) }
        } catch (handler: IOException) {
        }
        indexCache = data
    }

    /**
     * Keeps the text of the last TEXT event seen inside a version element. A null body, a parse
     * error or a non-matching value leaves dataVersion unchanged.
     */
    fun parseVersionXml(responseBody: String?) {
        var version = ""
        try {
            val parser = Xml.newPullParser()
            if (responseBody != null) {
                parser.setInput(StringReader(responseBody))
                var eventType = parser.eventType
                var currentTag: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    val current = parser.getName()
                    if (eventType == XmlPullParser.START_TAG) {
                        if ("version" == current) {
                            currentTag = current
                        }
                    } else if (eventType == XmlPullParser.TEXT) {
                        val text = parser.getText()
                        if ("version" == currentTag) {
                            version = text
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if ("version" == current) {
                            // Resetting currentTag stops text that follows the closing tag from
                            // being taken as the version.
                            currentTag = ""
                        }
                    }
                    eventType = parser.next()
                }
            }
        } catch (unused: XmlPullParserException) {
        } catch (unused: IOException) {
        }
        if (TextUtils.isEmpty(version)) {
            return
        }
        // Accepts exactly eight digits, for example "12345678". Surrounding whitespace fails the
        // match.
        val regex = "^\\d{4}\\d{2}\\d{2}$"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(version)
        if (!matcher.matches()) {
            return
        }
        dataVersion = version
    }

    /** Ends the session: isExpired holds again, as at process start (WidgetAuthenticationActivity's back). */
    fun clearSession() {
        lastActiveTime = 0L
    }

    fun updateTimestamp() {
        NotificationHelper.getInstance()
        val calendar = Calendar.getInstance()
        lastActiveTime = calendar.timeInMillis
    }

    /**
     * Widgets are refreshed only when orientation, density or uiMode differ from the values last
     * stored. Those values are seeded in onCreate.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val screenRatio = orientation != newConfig.orientation ||
                densityDpi != newConfig.densityDpi ||
                uiMode != newConfig.uiMode
        if (screenRatio) {
            orientation = newConfig.orientation
            densityDpi = newConfig.densityDpi
            uiMode = newConfig.uiMode
            WidgetUtils.refreshWidgets(
                applicationContext, null, 20000,
                true, false, false, false, 112
            )
        }
    }

    /**
     * initDependencies must run first because it performs super.onCreate.
     */
    override fun onCreate() {
        initDependencies()
        FirebaseApp.initializeApp(this)
        // With zero here, isExpired returns true until updateTimestamp is called.
        lastActiveTime = 0L
        orientation = getResources().configuration.orientation
        densityDpi = getResources().configuration.densityDpi
        uiMode = getResources().configuration.uiMode
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(this))
        api.ApiRequest.userAgent = ""
        helper = NotificationHelper()
    }

    companion object {

        /**
         * These companion flags are static and outlive a reset unless cleared explicitly, as
         * resetApp does.
         */
        @JvmField
        var initialized = false

        @JvmField
        var locked = false

        // Set for the staging (verification) build: screens then use the staging servers' pages.
        @JvmField
        var isStaging = false

        // Set when the account shown now was deleted, so that it is chosen anew.
        @JvmField
        var reCreateCurrentAccount = false

        @JvmField
        var helper: NotificationHelper? = null

        /** Cleared by ActivityLifecycleTracker once no activity is started. */
        @JvmField
        var inForeground = false

        /** Forces WebViewActivity's home page to reset its tabs once; it clears the flag then. */
        @JvmField
        var reloadRequired = false

        /**
         * Verification build switches: off in the release build. maintenanceMode picks the
         * maintenance settings and update intervals, isMaintenance and isStaging (declared above;
         * it also picks the staging change-ID page) mark the version text.
         */
        @JvmField
        var maintenanceMode = false

        @JvmField
        var isMaintenance = false

        /**
         * Children are deleted first because File.delete fails on a directory that is not empty.
         * Failed deletions are ignored.
         */
        @JvmStatic
        fun deleteRecursive(fileOrDirectory: File) {
            if (fileOrDirectory.isDirectory()) {
                for (child in fileOrDirectory.listFiles()!!) {
                    deleteRecursive(child)
                }
            }
            fileOrDirectory.delete()
        }
    }

    /** The process-wide account and settings state the screens share. */
    fun getRepository(): app.core.lib.common.AccountRepository =
        app.core.lib.common.AccountRepository.getInstance(this)

    /** The key files of the app-key migration, read once. */
    val crypto: core.AppKeyStore by lazy { core.AppKeyStore(this) }

    /** The device id bytes SecretKeyManager derives its key from. */
    fun getDeviceKey(): ByteArray? = keyManager?.deviceIdBytes as ByteArray?

    // One FIDO sign-in for the app's screens and fragments (the sign-in service is a stand-in).
    private val fidoAuthManager = FidoAuthManager()

    fun getFidoAuthManager(): FidoAuthManager = fidoAuthManager

    /**
     * Stores the wrapped data key as "index.2" (Base64 text, like the file it replaces); the key
     * manager's seed is then this text.
     */
    fun setDataKey(wrapped: ByteArray) {
        val text = android.util.Base64.encode(wrapped, android.util.Base64.NO_WRAP)
        openFileOutput("index.2", MODE_PRIVATE).use { fos -> fos.write(text) }
        secondaryIndexCache = text
        keyManager?.keyBytes = text
    }
}
