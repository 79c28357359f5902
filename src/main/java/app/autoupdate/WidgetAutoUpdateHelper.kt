/*
 * Keeps one repeating alarm that triggers automatic updates, plus a set of unrelated static
 * helpers. refreshAutoUpdateSchedule, scheduleAutoUpdate and cancelAutoUpdate share two pieces of
 * state: the single PendingIntent that getAutoUpdateIntent identifies by request code, component
 * and action, and the next-update time stored in the app settings. Scheduling happens only when
 * getAccountsToUpdate finds accounts to update, and its interval depends on whether hasWidgets
 * finds any placed widget. A second group of helpers supports the battery-optimization dialog. The
 * rest are standalone: mapping Kotlin types to JVM types, building synthetic descriptors, reading
 * files, running Room work on coroutines and building TLS handshakes.
 */
package app.autoupdate

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.future.future
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import androidx.room.RoomDatabase
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import android.app.Activity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.TaskCompletionSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.name.SpecialNames
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfiguration
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.KCallable
import kotlin.reflect.jvm.internal.impl.builtins.FunctionTypesKt
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.SuspendFunctionTypesKt
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfigurationImpl
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingMode
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import kotlin.reflect.jvm.internal.impl.types.ExpandedTypeUtilsKt
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlin.reflect.jvm.internal.impl.utils.FunctionsKt
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyGetterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertySetterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ReceiverParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.StandardClassIds
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ContextReceiver
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ExtensionReceiver
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.internal.resumeCancellableWith
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.TlsVersion
import okhttp3.internal.immutableListOf
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import prefs.PreferenceUtils
import com.google.android.gms.common.api.Status
import app.widget.AccountManager
import app.widget.AnalyticsTracker
import app.widget.UrlHelper
import app.widget.WidgetUtils
import app.dispatch3.AccountKeyUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.security.SecureRandom
import java.security.cert.Certificate
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import jp.co.ixvano.dappmodule.library.data.source.local.database.DAppModuleDatabase
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.R
import jp.co.ixvano.mydocomo.gson.WidgetInfo
import jp.co.ixvano.mydocomo.model.AccountStorage as Account
import jp.co.ixvano.mydocomo.model.WidgetInfoHelper
import jp.co.ixvano.mydocomo.receiver.AutoUpdateReceiver
import app.prefs.AppPreferences as AppSettings
import com.google.android.gms.common.util.DefaultClock as DateUtil
/**
 * All helpers are static members of the companion. b() and c() do nothing here.
 */
abstract class WidgetAutoUpdateHelper {

    fun b() {}

    fun c() {}

    companion object {
        /**
         * Every getBroadcast call in getAutoUpdateIntent passes this request code. A lookup and a
         * later creation therefore refer to the same PendingIntent, and changing it would orphan
         * an alarm that is already registered.
         */
        private const val REQUEST_CODE = 1
        /**
         * 自動更新のデフォルト間隔（時間）
         *
         * 設定値が数値として読み込めない、または負の場合はこちらの値を使う。
         */
        private const val AUTO_UPDATE_DEFAULT_HOURS = 24

        /**
         * 自動更新アラームの確認。
         *
         * 次回更新時刻を過ぎている場合は再設定し、
         * アラームが未設定の場合は設定する。
         */
        @JvmStatic
        fun refreshAutoUpdateSchedule(context: Context?) {
            // A null context is ignored, so callers may pass a possibly-null context without
            // checking it first.
            if (context == null) return
            // The cast assumes the application object is the app's own Application subclass. Any
            // other Application type throws ClassCastException here.
            val app: MyDocomoApplication = context.applicationContext as MyDocomoApplication
            val appSettings: AppSettings = app.getSettings()
            // This is the wall-clock time in milliseconds that scheduleAutoUpdate saves after
            // setting the alarm.
            val next: Long = appSettings.widgetNextAutoUpdateTime
            // In this file the stored time is written only at the end of scheduleAutoUpdate. Until
            // a schedule has been made once, this method does nothing.
            if (next == 0L) {
                return
            }
            DateUtil.getInstance()
            val now: Calendar = Calendar.getInstance()
            // The old alarm must be cancelled first because scheduleAutoUpdate returns early while
            // a PendingIntent still exists. Without the cancel, an overdue schedule would never be
            // replaced. For example, a stored time of 08:00 checked at 09:00 cancels, then
            // schedules a new time one interval after 09:00.
            if (now.timeInMillis > next) {
                // 既に更新すべき時刻。
                cancelAutoUpdate(context)
                // After the cancel, no PendingIntent exists, so this call creates a new one and
                // stores a new time.
                scheduleAutoUpdate(context)
            } else if (getAutoUpdateIntent(context, false) == null) {
                // アラームが未設定の場合は設定する
                scheduleAutoUpdate(context)
            }
        }

        /**
         * 自動更新アラームの設定。
         *
         * 自動更新対象回線がない場合はアラームを破棄する。
         * すでに作成済みの自動更新アラームがある場合は何もしない。
         */
        @JvmStatic
        fun scheduleAutoUpdate(context: Context?) {
            // A null context does nothing, including no cancel.
            if (context == null) return

            val myDocomoApplication: MyDocomoApplication = context.applicationContext as MyDocomoApplication

            val appSettings: AppSettings = myDocomoApplication.getSettings()

            // The account store must be loaded here because getAccountsToUpdate reads its account
            // list through the same factory.
            val accountFactory = AccountManager.factory
            // The account store is loaded before the account check below reads the account list.
            accountFactory.getInstance(myDocomoApplication)

            // 自動更新対象回線がある場合のみ、アラームセット。
            if (getAccountsToUpdate(context).isEmpty()) {
                // With no accounts to update, any existing alarm is removed, so a stale alarm does
                // not fire for accounts that no longer qualify.
                cancelAutoUpdate(context)
                return
            }

            // getAutoUpdateIntent with true returns null when an intent already exists. In that
            // case the existing alarm and its stored time stay as they are.
            val intent = getAutoUpdateIntent(context, true)
                ?: // すでに作成済み
                return

            DateUtil.getInstance()
            val now: Calendar = Calendar.getInstance()

            // アラームセット
            val app = context.applicationContext as MyDocomoApplication
            val appSettings2: AppSettings = app.getSettings()
            // The widget interval applies when at least one widget is placed. Otherwise the in-app
            // push interval applies. Both settings are strings, and any text that does not parse
            // as an Int becomes null.
            val autoUpdateHours: Int? =  if (hasWidgets(context)) {
                appSettings2.widgetAutoUpdateInterval.toIntOrNull()
            } else {
                appSettings2.inappPushAutoUpdateInterval.toIntOrNull()
            }

            // Examples: "abc" gives null and falls back to 24 hours, "-3" also gives 24, "0" stays
            // 0, and "6" stays 6.
            val updateHours: Int = if(autoUpdateHours == null || autoUpdateHours < 0) {
                AUTO_UPDATE_DEFAULT_HOURS
            }else{
                autoUpdateHours
            }
            // Example: 24 hours becomes 24 × 3600 = 86400 seconds. Hour values above 596523 exceed
            // the Int range in this product.
            val updateSeconds: Int = updateHours * 60 * 60

            // A zero interval returns before any alarm is set and before the stored time changes.
            if (updateSeconds == 0) {
                return
            }

            // next is the same Calendar object as now, so add changes both. Example: 10:00 plus
            // 86400 seconds gives 10:00 on the next day.
            var next: Calendar = now
            next.add(Calendar.SECOND, updateSeconds)
            // 前後15分(±900秒)の範囲でランダムにずらす
            val secondsDelay = SecureRandom().nextInt(1800) - 900

            val app2 = context.applicationContext as MyDocomoApplication
            val appSettings3 = app2.getSettings()

            // 自動更新抑制開始時間
            val suppressStartHour: Int? = appSettings3.autoUpdateTimeLoadRiseTimeZone.toIntOrNull()
            // 次回更新時刻が抑制開始時間と一致しているか？
            val atStartHour = next.get(Calendar.HOUR_OF_DAY) == suppressStartHour

            // dither stays 0 unless the suppression check below picks ±3600 seconds. secondsDelay
            // lies between -900 and 899, because nextInt(1800) yields 0 through 1799, so the total
            // shift lies between -4500 and 4499 seconds.
            var dither = 0
            // The hour is taken after the interval is added and before any jitter. A setting that
            // does not parse gives null, which never equals an hour, so no suppression happens.
            // Example: a next time of 03:40 with the setting "3" matches.
            if (atStartHour) {
                // 自動更新抑制確率
                val suppressRatio: Int? = appSettings3.autoUpdateTimeDispersionRate.toIntOrNull()
                // Ratios outside 0..100 are ignored. nextInt(100) yields 0 through 99, so a ratio
                // of 0 never shifts the time and 100 always does. A ratio of 30 shifts it in about
                // 30% of calls.
                if (suppressRatio != null && suppressRatio in 0..100) {
                    if (SecureRandom().nextInt(100) < suppressRatio) {
                        // The shifted time moves one hour later or one hour earlier with equal
                        // chance.
                        dither = if (SecureRandom().nextInt(2) == 0) {
                            3600
                        } else {
                            -3600
                        }
                    }
                }
            }
            // 自動更新開始時間と、前後一時間の自動更新抑制、ここまで

            next.add(Calendar.SECOND, secondsDelay + dither)

            val nextFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            if (hasWidgets(context)) nextFormat.format(next.time) else nextFormat.format(next.time)

            // RTC_WAKEUP takes a wall-clock time and wakes the device. setAndAllowWhileIdle lets
            // the alarm fire during idle or Doze, and the system may defer it.
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                next.timeInMillis,
                intent
            )
            // refreshAutoUpdateSchedule compares the current time against this value. It is set in
            // memory first and then committed synchronously, so the value on disk is current when
            // this method returns.
            appSettings.widgetNextAutoUpdateTime = next.timeInMillis
            val preferences = appSettings.prefs
            // When prefs is null, only the in-memory field changes and the time is not persisted.
            if (preferences != null) {
                val editor = preferences.edit()
                editor.putLong("widgetNextAutoUpdateTime", appSettings.widgetNextAutoUpdateTime)
                editor.commit()
            }
        }

        /**
         * 自動更新アラームの破棄。
         */
        @JvmStatic
        fun cancelAutoUpdate(context: Context?) {
            if (context == null) return
            // The lookup with false never creates an intent, so cancelling when nothing is
            // scheduled has no effect.
            val intent = getAutoUpdateIntent(context, false)
            if (intent != null) {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // The AlarmManager entry is removed first, and then the PendingIntent itself is
                // cancelled.
                alarmManager.cancel(intent)
                // Cancelling the PendingIntent makes later FLAG_NO_CREATE lookups return null.
                // That lets the next scheduleAutoUpdate create a fresh intent and alarm.
                intent.cancel()
            }
        }

        /**
         * 自動更新用のPendingIntentを取得する。
         *
         * bNewがtrueの場合は新規作成し、既に存在する場合はnullを返す。
         */
        @JvmStatic
        fun getAutoUpdateIntent(context: Context,  bNew : Boolean): PendingIntent? {
            // The intent's identity is its explicit component plus action. Together with the
            // request code, this is what both getBroadcast calls match on, so the three must stay
            // the same everywhere.
            val packageName = context.packageName
            val className = AutoUpdateReceiver::class.java.name
            val autoUpdateClass = ComponentName(packageName, className)

            val intent = Intent()
            intent.component = autoUpdateClass
            intent.action = "jp.co.ixvano.mydocomo.AUTO_UPDATE"

            // FLAG_NO_CREATE makes getBroadcast return the existing matching PendingIntent, or
            // null when none exists, without creating one.
            val rc = PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                    PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
            // In lookup mode, the result is returned as is: the existing intent or null.
            if (!bNew) {
                return rc
            }
            // In create mode, null means an intent already existed. scheduleAutoUpdate relies on
            // this to avoid rescheduling.
            if (rc != null) {
                return null
            }
            // Reached only when no intent existed. FLAG_UPDATE_CURRENT creates the PendingIntent,
            // and FLAG_IMMUTABLE keeps its content fixed.
            return PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        /**
         * ウィジェットが追加されているか確認
         *
         * @param context
         * @return true; ウィジェットが一つ以上追加されている
         */
        @JvmStatic
        fun hasWidgets(context: Context): Boolean {
            // getAccountsToUpdate gathers IDs from the same five provider names. Adding a widget
            // provider means updating both lists.
            val appWidgetIds = ArrayList<Int>()
            appWidgetIds.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderBig"))
            appWidgetIds.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderSmall"))
            appWidgetIds.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderAmountData"))
            appWidgetIds.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderUsageFee"))
            appWidgetIds.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderDpoint"))
            // Returns true as soon as any provider has at least one placed widget ID.
            return appWidgetIds.isNotEmpty()
        }

        /**
         * 自動更新対象回線の取得
         * ・自動更新設定が有効で、自動更新対象の回線
         * ・ウィジェットに紐づく回線とCIDが一致する回線
         *
         * @param context
         * @return
         */
        @JvmStatic
        fun getAccountsToUpdate(context: Context): ArrayList<Account> {
            // The cast assumes the app's own Application subclass, as in the scheduling methods.
            val applicationContext = context.applicationContext as MyDocomoApplication
            val appSettings = applicationContext.getSettings()

            val accountsToUpdate = ArrayList<Account>()

            // ウィジェットの情報を取得
            val updatedWidgetIds: MutableList<Int> = ArrayList()
            // Widget IDs from all five providers are concatenated. Duplicates are not removed.
            updatedWidgetIds.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderBig"))
            updatedWidgetIds.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderSmall"))
            updatedWidgetIds.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderAmountData"))
            updatedWidgetIds.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderUsageFee"))
            updatedWidgetIds.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderDpoint"))

            val widgets = ArrayList<WidgetInfo>()
            // Widgets with no stored info are skipped. When none remain, the widget-based matching
            // below is skipped too.
            for (appWidgetId in updatedWidgetIds) {
                val widgetInfo = WidgetInfoHelper.loadWidgetInfo(context, appWidgetId)
                if (widgetInfo != null) {
                    widgets.add(widgetInfo)
                }
            }

            var relatedAccounts: MutableList<Account>? = null
            // relatedAccounts collects, in store order, the accounts whose rowId equals the
            // accountId of some widget.
            if (!widgets.isEmpty()) {
                val accountFactory: UrlHelper = AccountManager.factory
                val accounts: MutableList<Account> = accountFactory.getInstance(context).accounts as MutableList<Account>
                relatedAccounts = ArrayList<Account>()
                for (account in accounts) {
                    for (widget in widgets) {
                        // The break adds each account at most once, however many widgets point to
                        // it.
                        if (account.rowId == widget.accountId) {
                            relatedAccounts.add(account)
                            break
                        }
                    }
                }
                // An empty match becomes null, and null makes the second loop skip the widget
                // check for every account.
                if (relatedAccounts.isEmpty()) {
                    relatedAccounts = null
                }
            }

            // 以降、全体データでのループ
            val accountFactory: UrlHelper = AccountManager.factory
            // The second pass walks all stored accounts in store order. The result keeps that
            // order and lists each account at most once.
            val accountList5: MutableList<Account> = accountFactory.getInstance(context).accounts as MutableList<Account>
            for (account in accountList5) {
                // The global auto-update switch is re-read for each account. An account is
                // included outright when the switch is on and the account itself is enabled.
                if (applicationContext.getRepository().autoUpdateEnabled && account.isEnabled) {
                    accountsToUpdate.add(account)
                    continue
                }
                // ウィジェットに関連する回線は全て対象
                if (relatedAccounts == null) {
                    // With no widget-related accounts, an account that failed the check above is
                    // left out.
                    continue
                }
                // A widget-related account qualifies this account when its dHash matches this
                // account's dAccountId. The account qualifies even if it is not itself the
                // widget's account.
                for (account2 in relatedAccounts) {
                    val registeredCid = account.dAccountId
                    var isRegisteredCid = false
                    // A null dAccountId never matches, so such accounts can be included only
                    // through the check above.
                    if (registeredCid != null) {
                        // CID登録済み
                        isRegisteredCid = if (account2.dHash.length == 64) {
                            // The form of the comparison depends on dHash length. When dHash is 64
                            // characters long, it is compared with AccountKeyUtils.toHashKey of
                            // the ID; otherwise it is compared with toPlainKey.
                            account2.dHash.equals(AccountKeyUtils.toHashKey(registeredCid))
                        } else {
                            account2.dHash.equals(AccountKeyUtils.toPlainKey(registeredCid))
                        }
                    }

                    // The first matching related account adds this account and stops the inner
                    // loop, so no account is added twice.
                    if (isRegisteredCid) {
                        accountsToUpdate.add(account)
                        break
                    }
                }
            }

            return accountsToUpdate
        }

        /**
         * バッテリー最適化の警告ダイアログ用の設定をする。
         * @param context
         * @param arguments
         */
        @JvmStatic
        fun fillBatteryDialogBundle(context: Context?, arguments: Bundle) {
            // With a null context, the bundle is left untouched and no analytics event is logged.
            if (context == null) return
            val title = context.resources.getString(R.string.battery_optimize_dialog_title) //タイトル
            val message = context.resources.getString(R.string.battery_optimize_dialog_description) //説明文
            val labelPositive = context.resources.getString(R.string.battery_optimize_dialog_change_button) //ボタン文字列

            // The reader of this bundle depends on these key names. cancelable is always false.
            arguments.putString("title", title)
            arguments.putString("message", message)
            arguments.putString("label_positive", labelPositive)
            arguments.putBoolean("cancelable", false)

            // アナリティクストラッキング(ダイアログの表示)
            val analyticsTracking = AnalyticsTracker.INSTANCE
            // Every call logs both events, so each call counts as a dialog display even if the
            // dialog is never shown.
            analyticsTracking.logEvent(
                "application",
                "fa_action",
                "view_dialog"
            )
            analyticsTracking.logEvent(
                "application",
                "fa_label",
                "view_dialog_battery_optimize"
            )
        }

        /**
         * ホーム画面から判定の場合、既にダイアログ表示済みならfalseを返し、
         * 未表示ならフラグを立てて保存する。
         * それ以外から判定の場合はバッテリー状態を取得のみ。
         * @param context
         * @param identifierWhereDialogShown
         */
        @JvmStatic
        fun markHomeBatteryDialogShown(context: Context?, identifierWhereDialogShown: String?): Boolean {

            // A null context returns false, which callers see the same way as "do not show".
            if (context == null) return false

            val app = context.applicationContext as MyDocomoApplication
            val appSettings = app.getSettings()

            //ホーム画面から判定の場合
            if ("home" == identifierWhereDialogShown) {
                // For the home screen, once the flag is set, false is returned without checking
                // the battery state.
                if (appSettings.homeIgnoreBatteryOptimizationsDialogDisplayedFlag == true) {
                    return false
                } else {
                    //フラグを立てる。
                    appSettings.homeIgnoreBatteryOptimizationsDialogDisplayedFlag = true
                    // The flag is set in memory before it is persisted. If prefs is null, it lasts
                    // only for the life of the settings object.
                    val preferences = appSettings.prefs
                    if (preferences != null) {
                        val editor = preferences.edit()
                        editor.putBoolean(
                            "home_ignore_battery_optimizations_dialog_displayed_flag",
                            appSettings.homeIgnoreBatteryOptimizationsDialogDisplayedFlag
                        )
                        editor.commit()
                    }
                }
            }
            // Reached for the first home check and for every other identifier. Example: "settings"
            // never reads or writes the flag and returns only the optimization state. For "home",
            // the flag is set even when optimization is already off.
            return PreferenceUtils.isBatteryOptimizationEnabled(context)
        }

        @JvmStatic
        fun openBatteryOptimizationSettings(activity: Activity) {
            val analyticsTracking = AnalyticsTracker.INSTANCE
            // The tap is logged before anything else, even if the settings screen is not opened.
            analyticsTracking.logCtDialog("ct_dialog_battery_optimize_ok")

            // Without an application context, nothing is opened and only the tap event is logged.
            if (activity.applicationContext != null) {
                val pkg = activity.applicationContext.packageName
                val intent = Intent().apply {
                    action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    // This action targets a single app, identified by a "package:" URI carrying
                    // this app's package name.
                    data = Uri.parse("package:$pkg")
                }
                // The result is delivered to the activity's onActivityResult with request code
                // 10000, so any handler there must check that number.
                activity.startActivityForResult(intent, 10000)
                // 権限設定画面を開いた
                analyticsTracking.logViewPermission("view_permission_battery")
            }
        }

        @JvmStatic
        fun showToastIfNotBlank(context: Context, toastMessage: String) {
            // A message that is empty or only whitespace shows nothing. Otherwise a long toast is
            // shown.
            if (toastMessage.isBlank()) return
            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show()
        }

        /**
         * 最上位の宣言直下にあるクラシファイアを取得する。
         */
        @JvmStatic
        fun findTopLevelClassifier(declaration: DeclarationDescriptor): ClassifierDescriptor? {
            val container = declaration.containingDeclaration
            var classifier: ClassifierDescriptor? = null
            // Walks up the containers until the container's container is a PackageFragmentDescriptor, and returns that
            // container if it is a ClassifierDescriptor. A PackageFragmentDescriptor declaration, or one with no container, gives null.
            if (container != null && declaration !is PackageFragmentDescriptor) {
                // Example: for a function inside B, where B is nested in A and A sits in a
                // package, the call recurses on B. B's container is A, and A's container is the
                // package fragment, so A is returned.
                if (container.containingDeclaration !is PackageFragmentDescriptor) {
                    classifier = findTopLevelClassifier(container)
                } else if (container is ClassifierDescriptor) {
                    classifier = container
                }
            }
            return classifier
        }

        @JvmStatic
        fun isSpecialKindMember(descriptor: FunctionDescriptor): Boolean {
            // True only for synthesized functions owned by an enum class, such as the values and
            // valueOf descriptors that createEnumValuesMethod and createEnumValueOfMethod build
            // with Kind.SYNTHESIZED.
            return descriptor.kind == CallableMemberDescriptor.Kind.SYNTHESIZED && DescriptorUtils.isEnumClass(descriptor.containingDeclaration)
        }

        @JvmStatic
        fun isUpperCaseAsciiAt(index: Int, text: String): Boolean {
            // An index outside the string throws StringIndexOutOfBoundsException. Only ASCII A
            // through Z count, so 'Ä' gives false.
            val charAt = text[index]
            return charAt in 'A'..'Z'
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            // The returned list has exactly one element, may hold null and cannot be changed.
            val list = Collections.singletonList(element)
            return list
        }

        /**
         * Kotlinの型をJVM上の型表現に変換する。
         */
        @JvmStatic
        fun mapToJvmType(kotlinType: KotlinType, mode: TypeMappingMode, writeGenericType: Function3<KotlinType, Any, TypeMappingMode, Unit>): Any {
            // The configuration is used only when a class's internal name is computed below.
            val typeMappingConfiguration = TypeMappingConfigurationImpl.INSTANCE
            // Suspend function types are rebuilt as ordinary function types. The rebuilt type gets
            // one more parameter: a Continuation of the original return type, and returns Any?.
            // The result is then mapped again.
            if (FunctionTypesKt.isSuspendFunctionType(kotlinType)) {
                // suspend関数型は通常の関数型に置き換えて変換する
                return mapToJvmType(
                    SuspendFunctionTypesKt.transformSuspendFunctionToRuntimeFunctionType(kotlinType),
                    mode,
                    writeGenericType
                )
            }
            // Simple types are used directly. Any other unwrapped type is handled below.
            var simpleType: SimpleType? = kotlinType.unwrap() as? SimpleType
            if (simpleType == null) {
                // For a flexible type, such as a Java platform type, the lower bound is used.
                val flexibleType: FlexibleType? = kotlinType.unwrap() as? FlexibleType
                if (flexibleType != null) {
                    // The lower bound of a flexible type is used, so a platform String! maps like
                    // a non-null String.
                    simpleType = flexibleType.lowerBound
                    if (simpleType == null) {
                        simpleType = (kotlinType.unwrap() as? SimpleType)!!
                    }
                } else {
                    simpleType = (kotlinType.unwrap() as? SimpleType)!!
                }
            }
            val typeConstructor: TypeConstructor = simpleType.constructor
            // Only class-backed constructors can be primitives, primitive arrays or mapped Kotlin
            // built-ins.
            val isBuiltInCandidate = typeConstructor.declarationDescriptor is ClassDescriptor
            var jvmType: Any? = null
            if (isBuiltInCandidate) {
                val classDescriptor = typeConstructor.declarationDescriptor as ClassDescriptor
                // This is non-null only for the eight primitive built-ins, such as Int or Boolean.
                val primitiveType = KotlinBuiltIns.getPrimitiveType(classDescriptor)
                if (primitiveType != null) {
                    // Primitive ordinals 0..7 map in order to boolean, char, byte, short, int, float,
                    // long and double. Any other ordinal throws.
                    val jvmPrimitiveType: JvmType.Primitive = when (primitiveType.ordinal) {
                        0 -> JvmType.Primitive(JvmPrimitiveType.BOOLEAN)
                        1 -> JvmType.Primitive(JvmPrimitiveType.CHAR)
                        2 -> JvmType.Primitive(JvmPrimitiveType.BYTE)
                        3 -> JvmType.Primitive(JvmPrimitiveType.SHORT)
                        4 -> JvmType.Primitive(JvmPrimitiveType.INT)
                        5 -> JvmType.Primitive(JvmPrimitiveType.FLOAT)
                        6 -> JvmType.Primitive(JvmPrimitiveType.LONG)
                        7 -> JvmType.Primitive(JvmPrimitiveType.DOUBLE)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // nullable is true whenever kotlinType is nullable. Otherwise it depends on the
                    // enhanced-nullability annotation.
                    val nullable: Boolean = if (!SimpleClassicTypeSystemContext.INSTANCE.isNullableType(kotlinType)) {
                        // A non-null type still counts as nullable when it carries the
                        // enhanced-nullability annotation.
                        val enhancedNullability = JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION
                        SimpleClassicTypeSystemContext.INSTANCE.hasAnnotation(kotlinType, enhancedNullability)
                    } else {
                        true
                    }
                    // Example: Int? becomes the object type java/lang/Integer, while a plain Int
                    // stays the primitive int.
                    jvmType = if (nullable) JvmType.Object(JvmClassName.byFqNameWithoutInnerClasses(jvmPrimitiveType.jvmPrimitiveType!!.wrapperFqName).internalName) else jvmPrimitiveType
                } else {
                    // Reached for class types that are not primitives. Primitive array classes
                    // such as IntArray map to a JVM array of the primitive.
                    val arrayClassDescriptor = typeConstructor.declarationDescriptor as ClassDescriptor
                    val arrayElementType = KotlinBuiltIns.getPrimitiveArrayType(arrayClassDescriptor)
                    if (arrayElementType != null) {
                        val jvmPrimitive: JvmPrimitiveType? = JvmPrimitiveType.get(arrayElementType)
                        if (jvmPrimitive == null) {
                            // A primitive array element with no JVM primitive counterpart stops
                            // mapping with NullPointerException.
                            throw NullPointerException()
                        }
                        jvmType = JvmType.Array(JvmType.Primitive(jvmPrimitive))
                    } else {
                        val classifier = typeConstructor.declarationDescriptor
                        // Classes under the kotlin package may have a Java counterpart. For
                        // example, kotlin.Any maps to java/lang/Object and kotlin.String to
                        // java/lang/String.
                        if (classifier != null && KotlinBuiltIns.isUnderKotlinPackage(classifier)) {
                            val mappedClass = typeConstructor.declarationDescriptor as ClassDescriptor
                            val fqName = DescriptorUtils.getFqName(mappedClass)
                            // A null classId means the class has no Java counterpart, and it is
                            // handled by the general class path below.
                            val classId = JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(fqName)
                            if (classId != null) {
                                // Without kotlinCollectionsToJavaCollections, the Java sides of the
                                // mutability mappings are not mapped here. They fall through to the
                                // general handling below.
                                val excluded = !mode.kotlinCollectionsToJavaCollections && JavaToKotlinClassMap.INSTANCE.mutabilityMappings.any { it.javaClass == classId }
                                if (!excluded) {
                                    val internalName = JvmClassName.byClassId(classId).internalName
                                    jvmType = JvmType.Object(internalName)
                                }
                            }
                        }
                    }
                }
            }
            // Every direct mapping ends here. The type is boxed when the mode asks for it, and
            // writeGenericType receives the final type.
            if (jvmType != null) {
                // Example: with needPrimitiveBoxing, as for a generic argument, an Int maps to
                // java/lang/Integer instead of int.
                val boxedType = if (mode.needPrimitiveBoxing && jvmType is JvmType.Primitive && jvmType.jvmPrimitiveType != null) JvmType.Object(JvmClassName.byFqNameWithoutInnerClasses(jvmType.jvmPrimitiveType!!.wrapperFqName).internalName) else jvmType
                writeGenericType.invoke(kotlinType, boxedType, mode)
                return boxedType
            }
            val constructorOfType = kotlinType.constructor
            // An intersection type maps through its alternative type, with arguments replaced by
            // star projections.
            if (constructorOfType is IntersectionTypeConstructor) {
                val alternative = constructorOfType.alternativeType
                // An intersection with no alternative type fails with an AssertionError that lists
                // its supertypes.
                if (alternative == null) {
                    val types = constructorOfType.supertypes
                    throw AssertionError(
                        "There should be no intersection type in existing descriptors, but found: "
                            + types.joinToString()
                    )
                }
                // Star projections are used so the alternative type's own arguments do not affect
                // the mapped type.
                return mapToJvmType(TypeUtilsKt.replaceArgumentsWithStarProjections(alternative), mode, writeGenericType)
            }
            // A constructor with no declaration cannot be mapped and throws.
            val descriptor = constructorOfType.declarationDescriptor
                ?: throw UnsupportedOperationException("no descriptor for type constructor of $kotlinType")
            // Error types map to a fixed placeholder class so mapping can continue.
            // writeGenericType is not called for them.
            if (ErrorUtils.isError(descriptor)) {
                val errorType = JvmType.Object("error/NonExistentClass")
                descriptor as ClassDescriptor
                return errorType
            }
            val isClass = descriptor is ClassDescriptor
            val forAnnotation = mode.isForAnnotationParameter
            // Array<T> must have exactly one argument. The element is mapped first, then wrapped.
            if (isClass && KotlinBuiltIns.isArray(kotlinType)) {
                // An array type without exactly one type argument fails with
                // UnsupportedOperationException.
                if (kotlinType.arguments.size != 1) {
                    throw UnsupportedOperationException("arrays must have one type argument")
                }
                val memberProjection = kotlinType.arguments.get(0) as TypeProjection
                val memberType = memberProjection.type
                val elementType: Any
                // An in-projection makes the element java/lang/Object without mapping the member
                // type.
                if (memberProjection.projectionKind == Variance.IN_VARIANCE) {
                    // Example: Array<in String> becomes an array of java/lang/Object, while
                    // Array<String> becomes an array of java/lang/String.
                    elementType = JvmType.Object("java/lang/Object")
                } else {
                    val projectionKind = memberProjection.projectionKind
                    // Outside annotation mode, the projection kind picks the invariant,
                    // contravariant or generic argument mode for the element.
                    val argumentMode: TypeMappingMode = mode.toGenericArgumentMode(projectionKind, true)
                    // The element is mapped with the same writeGenericType. The array itself is
                    // not passed to it.
                    elementType = mapToJvmType(memberType, argumentMode, writeGenericType)
                }
                // The element result must be a JvmType, because every return path of this method
                // yields one.
                return JvmType.Array(elementType as JvmType)
            }
            if (isClass) {
                // The underlying type is mapped again with a copy of mode whose
                // needInlineClassWrapping is true. That is the flag this branch tests.
                if (InlineClassesUtilsKt.isInlineClass(descriptor) && !mode.needInlineClassWrapping) {
                    // If the expanded underlying type cannot be computed, the inline class falls
                    // through and maps as an ordinary class.
                    val underlyingType = ExpandedTypeUtilsKt.computeExpandedTypeForInlineClass(SimpleClassicTypeSystemContext.INSTANCE, kotlinType) as KotlinType?
                    if (underlyingType != null) {
                        return mapToJvmType(
                            underlyingType,
                            mode.wrapInlineClassesMode(),
                            writeGenericType
                        )
                    }
                }
                val classType: JvmType.Object
                // In annotation-parameter mode, KClass maps to java/lang/Class.
                if (forAnnotation && KotlinBuiltIns.isKClass(descriptor as ClassDescriptor)) {
                    classType = JvmType.Object("java/lang/Class")
                } else {
                    var classDescriptor = descriptor as ClassDescriptor
                    classDescriptor.original
                    // An enum entry that has its own class body is mapped as its enum class.
                    if (classDescriptor.kind == ClassKind.ENUM_ENTRY) {
                        // 列挙型の定数は列挙型クラスとして扱う
                        classDescriptor = classDescriptor.containingDeclaration as ClassDescriptor
                    }
                    val original = classDescriptor.original
                    // The original descriptor is used, so a substituted generic class maps to the
                    // same internal name as its declaration.
                    classType = JvmType.Object(computeInternalName(original, typeMappingConfiguration))
                }
                // writeGenericType is called for class types and for the direct mappings above.
                // Arrays, error types and types mapped by recursion do not get their own call
                // here.
                writeGenericType.invoke(kotlinType, classType, mode)
                return classType
            }
            if (descriptor is TypeParameterDescriptor) {
                // Example: T : CharSequence maps to java/lang/CharSequence, and a nullable T maps
                // through a nullable upper bound.
                val upperBound = TypeUtilsKt.getRepresentativeUpperBound(descriptor)
                // A type parameter is mapped through its upper bound, made nullable when
                // kotlinType is marked nullable. DO_NOTHING_3 is passed in place of writeGenericType.
                return mapToJvmType(if (kotlinType.isMarkedNullable) TypeUtils.makeNullableAsSpecified(upperBound, true) else upperBound, mode, FunctionsKt.getDO_NOTHING_3())
            }
            // Type aliases are expanded only when mode.mapTypeAliases is set. All other kinds are
            // unsupported.
            if (descriptor !is TypeAliasDescriptor || !mode.mapTypeAliases) {
                throw UnsupportedOperationException("Unknown type $kotlinType")
            }
            // The alias is expanded and the expanded type is mapped with the same mode and
            // callback.
            return mapToJvmType(descriptor.expandedType, mode, writeGenericType)
        }

        @JvmStatic
        fun mapProtoKind(kind: ProtoBuf.MemberKind?): Int {
            // A null kind or DECLARATION gives 1.
            return when (kind) {
                // FAKE_OVERRIDE gives 2, DELEGATION gives 3 and SYNTHESIZED gives 4.
                ProtoBuf.MemberKind.FAKE_OVERRIDE -> 2
                ProtoBuf.MemberKind.DELEGATION -> 3
                ProtoBuf.MemberKind.SYNTHESIZED -> 4
                else -> 1
            }
        }

        /**
         * ファイルの内容をすべて読み込む。
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readFileBytes(file: File): ByteArray {
            // use closes the stream on every exit, including thrown exceptions.
            return FileInputStream(file).use { stream ->
                val length = file.length()
                // A length above Int.MAX_VALUE cannot fit in one array, so OutOfMemoryError is
                // thrown before any allocation.
                if (length > Int.MAX_VALUE) {
                    throw OutOfMemoryError("File $file is too big ($length bytes) to fit in memory.")
                }
                val size = length.toInt()
                var bytes = ByteArray(size)
                var remaining = size
                var offset = 0
                // read may return fewer bytes than requested, so the loop continues until size
                // bytes arrive or the end of the stream is reached.
                while (remaining > 0) {
                    val read = stream.read(bytes, offset, remaining)
                    // A result of -1 marks the end of the stream. The file ended before its
                    // reported length.
                    if (read < 0) {
                        break
                    }
                    remaining -= read
                    offset += read
                }
                // If the file shrank, the array is cut to the bytes actually read. Example: a
                // reported length of 100 with 60 readable bytes gives a 60-byte array.
                if (remaining > 0) {
                    bytes = Arrays.copyOf(bytes, offset)
                } else {
                    // ファイルサイズより多く読める場合は残りを追加で読み込む
                    val extraByte = stream.read()
                    // A further byte means the file grew after length() was read. The remaining
                    // bytes are collected in chunks of 8192.
                    if (extraByte != -1) {
                        val extra = java.io.ByteArrayOutputStream(8193)
                        extra.write(extraByte)
                        val buffer = ByteArray(8192)
                        // A result of 0 still loops. The loop ends only when read returns -1.
                        var read = stream.read(buffer)
                        while (read >= 0) {
                            extra.write(buffer, 0, read)
                            read = stream.read(buffer)
                        }
                        // The sum is an Int, so a total above Int.MAX_VALUE wraps negative and is
                        // rejected here.
                        val newSize = extra.size() + size
                        if (newSize < 0) {
                            throw OutOfMemoryError("File $file is too big to fit in memory.")
                        }
                        val extraBytes = extra.toByteArray()
                        // Example: a reported length of 100 with 105 bytes actually present gives
                        // 100 bytes from the loop, 1 probe byte and 4 more bytes, for a total of
                        // 105.
                        bytes = Arrays.copyOf(bytes, newSize)
                        // The extra bytes are placed directly after the first size bytes, keeping
                        // file order.
                        extraBytes.copyInto(bytes, size, 0, extra.size())
                    }
                }
                bytes
            }
        }

        /**
         * パッケージ名からクラスを探し、見つからない場合は外側のクラスの中から探す。
         */
        @JvmStatic
        fun findClassByFqName(module: ModuleDescriptor, fqName: FqName): ClassDescriptor? {
            val location = NoLookupLocation.FROM_BUILTINS
            // The root name has no parent or short name, so it yields null. This also stops the
            // recursion below.
            if (fqName.isRoot) {
                return null
            }
            // First, the name is treated as a top-level class: the short name is looked up in the
            // parent package.
            val packageView = module.getPackage(fqName.parent())
            val found = packageView.memberScope.getContributedClassifier(fqName.shortName(), location)
            val classDescriptor = found as? ClassDescriptor
            if (classDescriptor != null) {
                return classDescriptor
            }
            // Otherwise the parent is treated as a class and searched recursively. Example: for
            // a.b.C.D, package a.b.C has no D, so a.b.C is found in package a.b and D is looked up
            // among its inner classes.
            val outerClass = findClassByFqName(module, fqName.parent())
            val memberScope = outerClass?.unsubstitutedInnerClassesScope
            val nested = if (outerClass != null && memberScope != null) {
                memberScope.getContributedClassifier(fqName.shortName(), location)
            } else {
                null
            }
            // Non-class classifiers, such as type aliases, give null.
            return nested as? ClassDescriptor
        }

        @JvmStatic
        fun completeTaskFromStatus(status: Status, result: Any?, taskSource: TaskCompletionSource<Any?>) {
            // A status code of 0 or below completes the task with result. Otherwise the task fails
            // with ResolvableApiException when the status has a resolution, or ApiException when it has not.
            if (status.statusCode <= 0) {
                taskSource.setResult(result)
                return
            }
            val exception: ApiException = if (status.resolution != null) ResolvableApiException(status) else ApiException(status)
            taskSource.setException(exception)
        }

        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun startCancellableCoroutine(block: Function2<Any?, Continuation<Any?>, Any?>, receiver: AbstractCoroutine<Any?>, completion: AbstractCoroutine<Any?>) {
            // The block is created with receiver as its receiver and completion as its completion.
            // It is intercepted by the dispatcher in completion's context and then resumed in a
            // cancellable way.
            try {
                (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion).intercepted()
                    .resumeCancellableWith(Result.success(Unit))
            } catch (e: Throwable) {
                // If creation or the first resume throws, completion is told of the failure first,
                // and then the exception is rethrown to the caller.
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        @JvmStatic
        fun toLowerCaseAscii(text: String): String {
            val builder = StringBuilder(text.length)
            val length = text.length
            for (i in 0 until length) {
                var charAt = text[i]
                // Only ASCII A through Z are lowered, and Character.toLowerCase(char) does not
                // depend on locale. Example: "ÄBc" becomes "Äbc".
                if (charAt in 'A'..'Z') {
                    charAt = Character.toLowerCase(charAt)
                }
                builder.append(charAt)
            }
            return builder.toString()
        }

        @JvmStatic
        fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?) {
            if (parcelable != null) {
                // The int 1 or 0 acts as a presence marker. The reader must read this int first
                // and read a parcelable only when it is 1.
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * 0始まりの順序に対応する1始まりの値を返す。該当がない場合は1。
         */
        @JvmStatic
        fun valueForOrdinal(ordinal: Int): Int {
            // Ordinals 0, 1 and 2 map to 1, 2 and 3. Any other ordinal, such as -1 or 5, gives 1.
            val values = intArrayOf(1, 2, 3)
            for (index in 0 until 3) {
                val value = values[index]
                if (value - 1 == ordinal) {
                    return value
                }
            }
            return 1
        }

        /**
         * 引数または戻り値がnullだった場合のエラーを投げる。
         */
        @JvmStatic
        fun throwNullArgumentError(index: Int) {
            // Indices 12, 23 and 25 report a method returning null and use a two-argument format.
            // Every other index reports a null argument and uses three arguments.
            val format = if (index != 12 && index != 23 && index != 25) {
                "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            } else {
                "@NotNull method %s.%s must not return null"
            }
            // The array size must match the number of %s in the chosen format, or String.format
            // would leave placeholders unfilled.
            val args = arrayOfNulls<Any>(if (index != 12 && index != 23 && index != 25) 3 else 2)
            when (index) {
                // For argument cases, the first argument is the parameter name. For return cases,
                // it is the class name. Unlisted indices, such as 0 or 7, name propertyDescriptor.
                1, 4, 8, 14, 16, 18, 31, 33, 35 -> args[0] = "annotations"
                2, 5, 9 -> args[0] = "parameterAnnotations"
                6, 11, 19 -> args[0] = "sourceElement"
                10 -> args[0] = "visibility"
                12, 23, 25 -> args[0] = "kotlin/reflect/jvm/internal/impl/resolve/DescriptorFactory"
                20 -> args[0] = "containingClass"
                21 -> args[0] = "source"
                22, 24, 26 -> args[0] = "enumClass"
                27, 28, 29 -> args[0] = "descriptor"
                30, 32, 34 -> args[0] = "owner"
                else -> args[0] = "propertyDescriptor"
            }
            // For return cases, the second argument is the method name. Otherwise it is the class
            // name.
            args[1] = when (index) {
                12 -> "createSetter"
                23 -> "createEnumValuesMethod"
                25 -> "createEnumValueOfMethod"
                else -> "kotlin/reflect/jvm/internal/impl/resolve/DescriptorFactory"
            }
            // The third argument is the method name for argument cases. Indices not listed, such
            // as 0, 1, 2 or 36, name createDefaultSetter. Example: 33 yields "Argument for
            // @NotNull parameter 'annotations' of
            // …DescriptorFactory.createContextReceiverParameterForCallable must not be null".
            when (index) {
                in 3..11 -> args[2] = "createSetter"
                12, 23, 25 -> {}
                13, 14 -> args[2] = "createDefaultGetter"
                in 15..19 -> args[2] = "createGetter"
                20, 21 -> args[2] = "createPrimaryConstructorForObject"
                22 -> args[2] = "createEnumValuesMethod"
                24 -> args[2] = "createEnumValueOfMethod"
                26 -> args[2] = "createEnumEntriesProperty"
                27 -> args[2] = "isEnumValuesMethod"
                28 -> args[2] = "isEnumValueOfMethod"
                29 -> args[2] = "isEnumSpecialMethod"
                30, 31 -> args[2] = "createExtensionReceiverParameterForCallable"
                32, 33 -> args[2] = "createContextReceiverParameterForCallable"
                34, 35 -> args[2] = "createContextReceiverParameterForClass"
                else -> args[2] = "createDefaultSetter"
            }
            val message = String.format(format, *args)
            // Every path throws, so this method never returns normally. Callers still add throw
            // NullPointerException() after it, because the Unit return type does not tell Kotlin
            // that the null branch ends.
            throw if (index != 12 && index != 23 && index != 25) {
                IllegalArgumentException(message)
            } else {
                IllegalStateException(message)
            }
        }

        @JvmStatic
        fun appendPlaceholders(count: Int, builder: StringBuilder) {
            // Example: a count of 3 appends "?,?,?". A count of 0 or less appends nothing.
            for (i in 0 until count) {
                builder.append("?")
                if (i < count - 1) {
                    builder.append(",")
                }
            }
        }

        @JvmStatic
        fun finishBuilding(builder: MutableList<Any?>): List<Any?> {
            // An empty builder is replaced by the shared empty list; otherwise it is handed out read-only.
            return if (builder.size <= 0) emptyList() else Collections.unmodifiableList(builder)
        }

        @JvmStatic
        fun capitalizeFirstAscii(text: String): String {
            // An empty string is returned unchanged, so text[0] below is never read out of range.
            if (text.length == 0) {
                return text
            }
            var result = text
            val charAt = text[0]
            // Only ASCII a through z are changed. "abc" becomes "Abc", while "über" and "Abc" stay
            // as they are.
            if (charAt in 'a'..'z') {
                val upperCase = Character.toUpperCase(charAt)
                val rest = text.substring(1)
                result = upperCase + rest
            }
            return result
        }

        @JvmStatic
        fun checkArgumentCount(callable: KCallable<*>, args: Array<Any?>) {
            // parameters includes any instance or extension receiver. Example: 2 parameters and 3
            // arguments give "Callable expects 2 arguments, but 3 were provided."
            if (callable.parameters.size != args.size) {
                throw IllegalArgumentException(
                    StringBuilder("Callable expects ").append(callable.parameters.size).append(" arguments, but ")
                        .append(args.size).append(" were provided.").toString()
                )
            }
        }

        /**
         * クラスのJVM内部名を求める。
         */
        @JvmStatic
        fun computeInternalName(klass: ClassDescriptor, typeMappingConfiguration: TypeMappingConfiguration<*>): String {
            val container = klass.containingDeclaration
            val klassName = klass.name
            // A missing or special name is replaced by SpecialNames.SAFE_IDENTIFIER_FOR_NO_NAME.
            val name: Name = if (klassName == null || klassName.isSpecial) SpecialNames.SAFE_IDENTIFIER_FOR_NO_NAME else klassName
            val simpleName = name.identifier
            // Example: class C in package p.q gives "p/q/C". A class in the root package gives
            // just "C".
            if (container is PackageFragmentDescriptor) {
                val fqName = container.fqName
                // Dots in the package name become slashes, the JVM internal-name form.
                return if (!fqName.isRoot) fqName.asString().replace('.', '/') + "/" + simpleName else simpleName
            }
            // Any container that is neither a package nor a class, such as a function for a local
            // class, throws IllegalArgumentException.
            val containingClass = container as? ClassDescriptor
                ?: throw IllegalArgumentException("Unexpected container: $container for $klass")
            // Nested classes recurse outward and join with '$'. Example: p.Outer.Inner gives
            // "p/Outer$Inner".
            return computeInternalName(containingClass, typeMappingConfiguration) + "\$" + simpleName
        }

        @JvmStatic
        fun convertTime(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // TimeUnit.convert truncates toward zero and clamps at the Long limits. Example: 1500
            // milliseconds to seconds gives 1.
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        /**
         * 非同期メッセージ用のHandlerを作成する。
         */
        @JvmStatic
        fun createAsyncHandler(looper: Looper): Handler {
            // API 28 and above offer a public factory for a Handler whose messages are
            // asynchronous.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Handler.createAsync(looper)
            }
            try {
                // Below API 28, the non-public Handler(Looper, Callback, boolean) constructor is
                // called by reflection with async set to true and no callback.
                val parameterTypes = arrayOf(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                return Handler::class.java.getDeclaredConstructor(*parameterTypes).newInstance(looper, null, true)
            } catch (e: IllegalAccessException) {
                // If the constructor cannot be reached or built, an ordinary synchronous Handler
                // is returned after a warning, so callers always get a Handler.
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                return Handler(looper)
            } catch (e: InstantiationException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                return Handler(looper)
            } catch (e: NoSuchMethodException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                return Handler(looper)
            } catch (e: InvocationTargetException) {
                // An exception thrown inside the constructor is unwrapped. Runtime exceptions and
                // errors are rethrown as they are; anything else is wrapped.
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                if (cause is Error) {
                    throw cause
                }
                throw RuntimeException(cause)
            }
        }

        @JvmStatic
        fun createContextReceiverParameterForCallable(
            owner: CallableDescriptor?,
            receiverType: KotlinType?,
            name: Name?,
            annotations: Annotations?,
            index: Int
        ): ReceiverParameterDescriptorImpl? {
            var parameter: ReceiverParameterDescriptorImpl? = null
            // Null annotations throw IllegalArgumentException with the message for index 33.
            if (annotations == null) {
                throwNullArgumentError(33)
                throw NullPointerException()
            }
            // A null receiver type returns null, and no parameter is created.
            if (receiverType != null) {
                // A null owner with a non-null receiver type throws NullPointerException here.
                val receiverValue = ContextReceiver(owner!!, receiverType, name, null)
                // The parameter is named from its position. Example: index 0 gives
                // "_context_receiver_0".
                val parameterName = Name.identifier("_context_receiver_$index")
                parameter = ReceiverParameterDescriptorImpl(owner, receiverValue, annotations, parameterName)
            }
            return parameter
        }

        @JvmStatic
        fun createDefaultGetter(property: PropertyDescriptor, annotations: Annotations?): PropertyGetterDescriptorImpl {
            // The getter is marked default and takes the property's source. A null source throws
            // through createGetter with index 19.
            return createGetter(property, annotations, true, property.source)
        }

        @JvmStatic
        fun createSetter(property: PropertyDescriptor, annotations: Annotations?): PropertySetterDescriptorImpl {
            // The setter parameter gets an empty annotation set. Visibility is copied from the
            // property, and the setter is marked default.
            val parameterAnnotations = AnnotationsImpl(emptyList())
            val source = property.source
            // A null property source throws IllegalArgumentException with the index 6 message.
            if (source == null) {
                throwNullArgumentError(6)
                throw NullPointerException()
            }
            return createSetter(property, annotations, parameterAnnotations, true, property.visibility, source)
        }

        @JvmStatic
        fun createEnumEntriesProperty(enumClass: ClassDescriptor?): PropertyDescriptorImpl? {
            if (enumClass == null) {
                throwNullArgumentError(26)
                throw NullPointerException()
            }
            // null is returned when no EnumEntries class is found across the module's dependencies.
            val entriesClass = FindClassInModuleKt.findClassAcrossModuleDependencies(DescriptorUtils.getContainingModule(enumClass), StandardClassIds.INSTANCE.enumEntries) ?: return null
            val annotations = AnnotationsImpl(emptyList())
            val visibility = DescriptorVisibilities.PUBLIC
            // Builds a public, final, synthesized member property owned by the enum class and
            // named StandardNames.ENUM_ENTRIES, with the enum's source.
            val property = PropertyDescriptorImpl.create(enumClass, annotations, Modality.FINAL, visibility, false, StandardNames.ENUM_ENTRIES, CallableMemberDescriptor.Kind.SYNTHESIZED, enumClass.source, false, false, false, false, false, false)
            // The getter is synthesized and has the same visibility and modality as the property.
            val getter = PropertyGetterDescriptorImpl(property, annotations, Modality.FINAL, visibility, false, false, false, CallableMemberDescriptor.Kind.SYNTHESIZED, null, enumClass.source)
            // The getter is attached before the type is set. There is no setter and no backing or
            // delegate field.
            property.initialize(getter, null, null, null)
            val attributes = TypeAttributesKt.toDefaultAttributes(AnnotationsImpl(emptyList()))
            val constructor = entriesClass.typeConstructor
            val arguments = Collections.singletonList(TypeProjectionImpl(enumClass.defaultType))
            // The type is the non-null EnumEntries class applied to the enum's own type, and there
            // are no type parameters or receivers.
            property.setType(
                KotlinTypeFactory.simpleType(attributes, constructor, arguments, false),
                Collections.emptyList(),
                null,
                null,
                Collections.emptyList()
            )
            // The getter's return type comes from property.type, so it must be initialized after
            // setType.
            getter.initialize(property.type)
            return property
        }

        @JvmStatic
        fun createEnumValueOfMethod(enumClass: ClassDescriptor?): SimpleFunctionDescriptorImpl {
            if (enumClass == null) {
                throwNullArgumentError(24)
                throw NullPointerException()
            }
            val annotations = AnnotationsImpl(emptyList())
            // Builds a synthesized valueOf member owned by the enum class, with the enum's source.
            val method = SimpleFunctionDescriptorImpl.create(enumClass, annotations, StandardNames.ENUM_VALUE_OF, CallableMemberDescriptor.Kind.SYNTHESIZED, enumClass.source)
            // There is one parameter at index 0, named value and of type String, with no default
            // and not vararg.
            val valueParameter = ValueParameterDescriptorImpl(
                method, null, 0, annotations, Name.identifier("value"), DescriptorUtilsKt.getBuiltIns(enumClass).stringType,
                false, false, false, null, enumClass.source
            )
            // It returns the enum's own type, with no receivers or type parameters, and is final
            // and public.
            return method.initialize(
                null, null, Collections.emptyList(), Collections.emptyList(),
                Collections.singletonList<ValueParameterDescriptor>(valueParameter), enumClass.defaultType, Modality.FINAL, DescriptorVisibilities.PUBLIC
            )
        }

        @JvmStatic
        fun createEnumValuesMethod(enumClass: ClassDescriptor?): SimpleFunctionDescriptorImpl {
            if (enumClass == null) {
                throwNullArgumentError(22)
                throw NullPointerException()
            }
            // values() takes no parameters and returns an invariant Array of the enum type. It is
            // final, public and synthesized.
            return SimpleFunctionDescriptorImpl.create(enumClass, AnnotationsImpl(emptyList()), StandardNames.ENUM_VALUES, CallableMemberDescriptor.Kind.SYNTHESIZED, enumClass.source)
                .initialize(
                    null, null, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                    DescriptorUtilsKt.getBuiltIns(enumClass).getArrayType(Variance.INVARIANT, enumClass.defaultType), Modality.FINAL, DescriptorVisibilities.PUBLIC
                )
        }

        @JvmStatic
        fun createExtensionReceiverParameterForCallable(
            owner: CallableDescriptor?,
            receiverType: KotlinType?,
            annotations: Annotations?
        ): ReceiverParameterDescriptorImpl? {
            val parameter: ReceiverParameterDescriptorImpl? = null
            // A null owner throws IllegalArgumentException with the index 30 message.
            if (owner == null) {
                throwNullArgumentError(30)
                throw NullPointerException()
            }
            // A null receiver type returns null. Null annotations with a non-null type throw
            // NullPointerException.
            return if (receiverType != null) ReceiverParameterDescriptorImpl(owner, ExtensionReceiver(owner, receiverType, null), annotations!!) else parameter
        }

        @JvmStatic
        fun createGetter(property: PropertyDescriptor, annotations: Annotations?, isDefault: Boolean, source: SourceElement?): PropertyGetterDescriptorImpl {
            // Null annotations use index 18, and a null source uses index 19.
            if (annotations == null) {
                throwNullArgumentError(18)
                throw NullPointerException()
            }
            if (source == null) {
                throwNullArgumentError(19)
                throw NullPointerException()
            }
            // Modality and visibility are copied from the property. Kind is DECLARATION, there is
            // no original descriptor, and the external and inline flags are false.
            return PropertyGetterDescriptorImpl(property, annotations, property.modality, property.visibility, isDefault, false, false, CallableMemberDescriptor.Kind.DECLARATION, null, source)
        }

        @JvmStatic
        fun createSetter(
            property: PropertyDescriptor,
            annotations: Annotations?,
            parameterAnnotations: Annotations?,
            isDefault: Boolean,
            visibility: DescriptorVisibility?,
            source: SourceElement?
        ): PropertySetterDescriptorImpl {
            if (annotations == null) {
                throwNullArgumentError(8)
                throw NullPointerException()
            }
            if (parameterAnnotations == null) {
                throwNullArgumentError(9)
                throw NullPointerException()
            }
            if (visibility == null) {
                throwNullArgumentError(10)
                throw NullPointerException()
            }
            if (source == null) {
                throwNullArgumentError(11)
                throw NullPointerException()
            }
            // Unlike the getter, the setter's visibility comes from the argument and not from the
            // property.
            val setter = PropertySetterDescriptorImpl(property, annotations, property.modality, visibility, isDefault, false, false, CallableMemberDescriptor.Kind.DECLARATION, null, source)
            // The parameter takes property.type, so the property's type must already be set before
            // this call.
            setter.initialize(PropertySetterDescriptorImpl.createSetterParameter(setter, property.type, parameterAnnotations))
            return setter
        }

        @JvmStatic
        fun toDescriptorVisibility(visibility: ProtoBuf.Visibility?): DescriptorVisibility {
            val result: DescriptorVisibility
            // Any unlisted value, including null, maps to PRIVATE.
            when (visibility) {
                ProtoBuf.Visibility.INTERNAL -> result = DescriptorVisibilities.INTERNAL
                ProtoBuf.Visibility.PRIVATE -> result = DescriptorVisibilities.PRIVATE
                ProtoBuf.Visibility.PRIVATE_TO_THIS -> result = DescriptorVisibilities.PRIVATE_TO_THIS
                ProtoBuf.Visibility.PROTECTED -> result = DescriptorVisibilities.PROTECTED
                ProtoBuf.Visibility.PUBLIC -> result = DescriptorVisibilities.PUBLIC
                ProtoBuf.Visibility.LOCAL -> result = DescriptorVisibilities.LOCAL
                else -> result = DescriptorVisibilities.PRIVATE
            }
            return result
        }

        /**
         * トランザクション中でなければクエリ用ディスパッチャ上でキャンセル可能に実行する。
         */
        @JvmStatic
        fun executeOnQueryDispatcher(
            database: DAppModuleDatabase,
            signal: CancellationSignal?,
            callable: Callable<Any?>,
            continuation: Continuation<Any?>
        ): Any? {
            // Inside an open transaction, the callable runs at once on the calling thread, within
            // that transaction.
            val result: Any?
            if (database.isOpen && database.openHelper.writableDatabase.inTransaction()) {
                // The result is returned directly, and the continuation is not used on this path.
                result = callable.call()
            } else {
                var dispatcher: CoroutineDispatcher? = null
                if (dispatcher == null) {
                    // Room keeps its dispatcher cache package-private; the executor is wrapped per call.
                    val backingFields = HashMap<String, Any?>()
                    var queryDispatcher = backingFields.get("QueryDispatcher")
                    if (queryDispatcher == null) {
                        val executor = database.queryExecutor
                        queryDispatcher = executor.asCoroutineDispatcher()
                        backingFields.put("QueryDispatcher", queryDispatcher)
                    }
                    dispatcher = queryDispatcher as CoroutineDispatcher
                }
                val queryDispatcher: CoroutineDispatcher = dispatcher
                // The result is either the value, if the block finishes without suspending, or
                // COROUTINE_SUSPENDED, after which the value arrives through continuation. The
                // callable's exception resumes the caller as a failure.
                result = (suspend {
                    suspendCancellableCoroutine<Any?> { cancellable ->
                        val job: Job = GlobalScope.launch(queryDispatcher) {
                            cancellable.resumeWith(runCatching { callable.call() })
                        }
                        // On cancellation, the signal and the job are cancelled.
                        cancellable.invokeOnCancellation {
                            signal?.cancel()
                            job.cancel()
                        }
                    }
                }).startCoroutineUninterceptedOrReturn(continuation)
            }
            return result
        }

        /**
         * トランザクション中でなければトランザクション用ディスパッチャ上で実行する。
         */
        @JvmStatic
        fun executeOnTransactionDispatcher(database: RoomDatabase, callable: Callable<Any?>, continuation: Continuation<Any?>): Any? {
            // As in the query variant, an open transaction runs the callable directly on the
            // calling thread.
            val result: Any?
            if (database.isOpen && database.openHelper.writableDatabase.inTransaction()) {
                result = callable.call()
            } else {
                var dispatcher: CoroutineDispatcher? = null
                if (dispatcher == null) {
                    // Room keeps its dispatcher cache package-private; the executor is wrapped per call.
                    val backingFields = HashMap<String, Any?>()
                    var transactionDispatcher = backingFields.get("TransactionDispatcher")
                    if (transactionDispatcher == null) {
                        val executor = database.transactionExecutor
                        transactionDispatcher = executor.asCoroutineDispatcher()
                        backingFields.put("TransactionDispatcher", transactionDispatcher)
                    }
                    dispatcher = transactionDispatcher as CoroutineDispatcher
                }
                val transactionDispatcher: CoroutineDispatcher = dispatcher
                // withContext switches to the transaction executor and returns the callable's
                // value. There is no CancellationSignal here, so cancelling does not interrupt a
                // call that is already running.
                result = (suspend { withContext(transactionDispatcher) { callable.call() } })
                    .startCoroutineUninterceptedOrReturn(continuation)
            }
            return result
        }

        /**
         * コルーチンを起動し、その結果をCompletableFutureで返す。
         */
        @JvmStatic
        fun launchFuture(block: Function2<CoroutineScope, Continuation<Any?>, Any?>): CompletableFuture<Any?> {
            // The empty context gets the default dispatcher added; the future completes with the
            // coroutine's result.
            return GlobalScope.future(EmptyCoroutineContext, CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Any?)
        }

        /**
         * SSLセッションからハンドシェイク情報を作成する。
         */
        @JvmStatic
        @Throws(IOException::class)
        fun handshakeFromSession(session: SSLSession): Handshake {
            val emptyList = emptyList<Certificate>()
            // A session without a cipher suite throws IllegalStateException.
            val cipherSuite = session.cipherSuite ?: throw IllegalStateException("cipherSuite == null")
            // Sessions reporting either of these two suite names are rejected with IOException,
            // before any lookup.
            if (cipherSuite == "TLS_NULL_WITH_NULL_NULL" || cipherSuite == "SSL_NULL_WITH_NULL_NULL") {
                throw IOException("cipherSuite == $cipherSuite")
            }
            val suite = CipherSuite.forJavaName(cipherSuite)
            // A missing protocol throws IllegalStateException, and "NONE" throws IOException.
            val protocol = session.protocol ?: throw IllegalStateException("tlsVersion == null")
            if ("NONE" == protocol) {
                throw IOException("tlsVersion == NONE")
            }
            val tlsVersion = TlsVersion.forJavaName(protocol)
            // An unverified peer yields an empty certificate list instead of an exception, as does
            // a null array.
            val peerCertificates = try {
                val certificates = session.peerCertificates
                if (certificates != null) {
                    immutableListOf(*certificates)
                } else {
                    emptyList
                }
            } catch (e: SSLPeerUnverifiedException) {
                emptyList
            }
            // Null local certificates also become the shared empty list.
            val localCertificates = session.localCertificates
            // The handshake is built from the TLS version, cipher suite, peer certificates and
            // local certificates, in that order.
            return Handshake.get(
                tlsVersion,
                suite,
                peerCertificates,
                if (localCertificates != null) immutableListOf(*localCertificates) else emptyList
            )
        }
    }
}
