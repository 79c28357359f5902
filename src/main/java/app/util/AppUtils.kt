/*
 * Collects unrelated static helpers in the companion of an abstract class whose abstract members
 * let subclasses apply text settings: all caps, single line, a transformation method, input
 * filters and paint metrics. The helpers fall into groups: wrappers around Play services Tasks,
 * factories for Kotlin reflection internals, Firebase Messaging analytics logging, themed resource
 * lookups with an AppCompat-first fallback, and a JSON notice filter that stores its result
 * through MaintenanceDataStore. The companion holds no state, so calls need no order. A few
 * helpers rely on each other: the await helpers finish through getResultOrThrow, the list and
 * array joins start from completedTask, and saveNoticeInfo converts each date with
 * formatJapaneseDate.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.InputFilter
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.Log
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TintTypedArray
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl
import com.google.firebase.messaging.NotificationParams
import java.io.DataInputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import jp.co.ixvano.mydocomo.model.MaintenanceDataStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.load.java.JavaDescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsBinaryVersion
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeCheckerStateKt
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.flow.FlowCollector
import network.NetworkUtils

/**
 * Only the abstract members need a subclass; every helper in the companion can be called on the
 * class without an instance.
 */
abstract class AppUtils {
    abstract fun isAllCaps(): Boolean

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setSingleLine(singleLine: Boolean)

    abstract fun applyTransformationMethod(method: TransformationMethod): TransformationMethod

    abstract fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun applyTextMetrics(paint: TextPaint, scaleX: Float, letterSpacing: Float)

    companion object {
        // True only when the intent is non-null, its action differs from the direct-boot receive
        // action, and its extras hold the string "1" under "google.c.a.e". A null action still
        // passes the first test, because equals(null) gives false.
        fun isAnalyticsIntent(intent: Intent?): Boolean {
            return if (intent != null && !"com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.action)) {
                val extras = intent.extras
                extras != null && "1" == extras.getString("google.c.a.e")
            } else {
                false
            }
        }

        // The attribute is resolved against the fixed style android.R.style.Animation_Activity,
        // not the context's theme. When that style does not set the attribute, the result is -1.
        fun getStyleResourceId(context: Context, attrId: Int): Int {
            val styleId = android.R.style.Animation_Activity
            val attrs = context.obtainStyledAttributes(styleId, intArrayOf(attrId))
            val resId = attrs.getResourceId(0, -1)
            // The TypedArray is recycled only after its value has been read, because it cannot be
            // used once it is returned to the pool.
            attrs.recycle()
            return resId
        }

        // Flexibility is always INFLEXIBLE and the last argument is always null; a non-null
        // descriptor is wrapped in a one-element set, and a null one is passed on as null.
        @JvmStatic
        fun createRequestConfig(
            index: TypeUsage,
            startActivity: Boolean = false,
            reason: Boolean = false,
            context: TypeParameterDescriptor? = null
        ): JavaTypeAttributes {
            // The flags are passed to JavaTypeAttributes as reason then startActivity, the reverse
            // of this function's parameter order.
            return JavaTypeAttributes(
                index,
                JavaTypeFlexibility.INFLEXIBLE,
                reason,
                startActivity,
                context?.let { setOf(it) },
                null
            )
        }

        @JvmStatic
        fun resolveTypeDescriptor(type: Visibility): DescriptorVisibility {
            // A visibility with no Java-specific mapping falls back to DescriptorVisibilities.
            return JavaDescriptorVisibilities.toDescriptorVisibility(type)
        }

        // A null or empty list gives an already-completed task with a null result. The element
        // check runs before anything is joined, so one null element throws and none of the tasks
        // is passed to Tasks.whenAll. The joined task fails if any input task fails.
        fun whenAllList(tasks: List<Task<*>?>?): Task<*> {
            if (tasks == null || tasks.isEmpty()) {
                return completedTask(null)
            }
            for (task in tasks) {
                if (task == null) {
                    throw NullPointerException("null tasks are not accepted")
                }
            }
            return Tasks.whenAll(tasks)
        }

        // Tasks.whenAllComplete succeeds once every task has finished, even when some have failed,
        // so callers must inspect each task. With no arguments, the result is a completed task
        // holding an empty list.
        fun whenAllArray(vararg tasks: Task<*>?): Task<*> {
            if (tasks.isEmpty()) {
                return completedTask(Collections.emptyList<Any>())
            }
            val asList = Arrays.asList(*tasks)
            return if (asList.isEmpty()) {
                completedTask(Collections.emptyList<Any>())
            } else {
                Tasks.whenAllComplete(asList)
            }
        }

        fun getResultOrThrow(task: Task<*>): Any? {
            // isSuccessful is checked before isCanceled, and any other state is wrapped in an
            // ExecutionException carrying the task's exception.
            if (task.isSuccessful) {
                return task.result
            }
            if (task.isCanceled) {
                throw CancellationException("Task is already canceled")
            }
            throw ExecutionException(task.exception)
        }

        // Calls the action with the collector and the optional cause, and throws away whatever it
        // returns. On normal completion the result is Unit; when the action throws, the cause is
        // attached as suppressed before the throwable is rethrown.
        suspend fun runCoroutineWithCause(
            dispatchers: FlowCollector<Any?>,
            function: Function3<FlowCollector<Any?>, Throwable?, Continuation<Any?>, Any?>,
            context: Throwable?
        ): Any? {
            try {
                // The action is a compiled suspend function that takes the continuation as its last argument.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    function.invoke(dispatchers, context, continuation)
                }
            } catch (throwable: Throwable) {
                // The identity check keeps a throwable from being added as suppressed to itself.
                if (context != null && context !== throwable) {
                    throwable.addSuppressed(context)
                }
                throw throwable
            }
            return Unit
        }

        // If isComplete already holds, this returns without blocking. Otherwise it blocks with no
        // time limit until the task completes.
        fun awaitTask(task: Task<*>): Any? {
            // Fails at once on the main thread, so the blocking wait below never runs there.
            Preconditions.checkNotMainThread("Must not be called on the main application thread")
            Preconditions.checkNotNull(task, "Task must not be null")
            // A task that has already finished gives the same outcome as after a wait: its result,
            // a CancellationException, or an ExecutionException carrying its failure.
            if (task.isComplete) {
                return AppUtils.getResultOrThrow(task)
            }
            return Tasks.await(task)
        }

        // Behaves like awaitTask, except that an unfinished task is waited on for at most the
        // given timeout in the given unit.
        fun awaitTaskTimeout(task: Task<*>, timeout: Long, unit: TimeUnit): Any? {
            Preconditions.checkNotMainThread("Must not be called on the main application thread")
            Preconditions.checkNotNull(task, "Task must not be null")
            Preconditions.checkNotNull(unit, "TimeUnit must not be null")
            if (task.isComplete) {
                return AppUtils.getResultOrThrow(task)
            }
            // An expired wait is reported as TimeoutException.
            return Tasks.await(task, timeout, unit)
        }

        // The returned task completes with the callable's return value, or fails with the
        // exception the callable throws on the executor.
        fun callOnExecutor(executor: Executor, callable: Callable<*>): Task<*> {
            Preconditions.checkNotNull(executor, "Executor must not be null")
            return Tasks.call(executor, callable)
        }

        fun combineContexts(context1: Annotations, context2: Annotations): Annotations {
            // An empty side returns the other unchanged, so CompositeAnnotations only ever wraps two non-empty
            // contexts.
            return when {
                context1.isEmpty() -> context2
                context2.isEmpty() -> context1
                else -> CompositeAnnotations(*arrayOf(context1, context2))
            }
        }

        // The ordinal 0 maps to 3, while 1 and 2 map to themselves.
        fun toTargetCode(type: Variance): Int {
            return when (type.ordinal) {
                0 -> 3
                1 -> 1
                2 -> 2
                else -> throw NoWhenBranchMatchedException()
            }
        }

        fun readClassMetadata(annotationClass: Class<*>): ReflectKotlinClass? {
            // null when the class carries no readable Kotlin metadata header.
            val factory: ReflectKotlinClass.Factory = ReflectKotlinClass.Factory
            return factory.create(annotationClass)
        }

        // Every parameter except isError has a default, so a call with one argument builds a state
        // from the simple classic context and the default preparator and refiner.
        fun createTypeCheckerState(
            isError: Boolean,
            context: Boolean = true,
            result: ClassicTypeSystemContext = SimpleClassicTypeSystemContext.INSTANCE,
            transformer: KotlinTypePreparator = KotlinTypePreparator.Default.INSTANCE,
            exchange: KotlinTypeRefiner = KotlinTypeRefiner.Default.INSTANCE
        ): TypeCheckerState {
            return ClassicTypeCheckerStateKt.createClassicTypeCheckerState(
                isError,
                context,
                result,
                transformer,
                exchange
            )
        }

        // The task is already failed when it is returned, so listeners added later run at once
        // with the given exception.
        fun failedTask(exception: Exception): Task<*> {
            return Tasks.forException<Any?>(exception)
        }

        // The task is already successful, so awaiting it returns the result without blocking.
        @JvmStatic
        fun completedTask(result: Any?): Task<*> {
            return Tasks.forResult(result)
        }

        // Converts a date written with a marker for morning ("午前"), afternoon ("午後") or noon
        // ("正午") into "yyyy-MM-dd HH:mm" form. An empty input, and any input without one of these
        // markers after its first character, gives an empty string.
        fun formatJapaneseDate(rawDate: String): String {
            if (TextUtils.isEmpty(rawDate)) {
                return ""
            }

            analytics3.AppUtils.trace()
            // The current time is the fallback. If parsing throws, the exception is swallowed and
            // this value is formatted instead, so bad input still yields a timestamp.
            var parsedDate = Calendar.getInstance().time
            val jpLocale = Locale.JAPANESE
            // The noon pattern is the default, and only the noon branch uses it; the morning and
            // afternoon branches each swap in their own pattern.
            var dateFormatter = SimpleDateFormat("yyyy年M月d日 正午H時m分", jpLocale)
            try {
                // indexOf must be greater than 0, so a marker at the very start of the text is
                // treated as missing.
                if (rawDate.indexOf("午前") > 0) {
                    dateFormatter = SimpleDateFormat("yyyy年M月d日 午前H時m分", jpLocale)
                    val normalizedDate =
                        if (rawDate.indexOf("分") < 0) "$rawDate" + "0分" else rawDate
                    parsedDate = dateFormatter.parse(normalizedDate)
                } else if (rawDate.indexOf("午後") > 0) {
                    dateFormatter = SimpleDateFormat("yyyy年M月d日 午後H時m分", jpLocale)
                    val normalizedDate =
                        if (rawDate.indexOf("分") < 0) "$rawDate" + "0分" else rawDate
                    // Worked example: an afternoon input whose hour is 3 and has no minutes
                    // becomes "…3時0分" and parses as 03:00; adding 43200000 ms makes it 15:00.
                    parsedDate = dateFormatter.parse(normalizedDate)
                    // Afternoon hours are parsed as 0-11, so shift them by twelve hours.
                    parsedDate.time += 43200000L
                } else {
                    // With no marker found after position 0, the function gives up instead of
                    // guessing the time.
                    if (rawDate.indexOf("正午") <= 0) {
                        return ""
                    }

                    // A noon input is expected to end right after the marker; appending "12時0分"
                    // completes it, so it parses as 12:00 with the noon pattern.
                    val noonDate = "$rawDate" + "12時0分"
                    parsedDate = dateFormatter.parse(noonDate)
                }
            } catch (ignored: Exception) {
            }

            // The same formatter is reused with a new pattern and keeps its Japanese locale; the
            // output hour is always in 00–23 form.
            dateFormatter.applyPattern("yyyy-MM-dd HH:mm")
            return dateFormatter.format(parsedDate)
        }

        fun getColorStateList(
            context: Context,
            typedArray: TypedArray,
            index: Int
        ): ColorStateList? {
            // The resource lookup through AppCompatResources.getColorStateList is preferred. The plain TypedArray value is
            // used when there is no resource id or the lookup gives null.
            if (typedArray.hasValue(index)) {
                val resId = typedArray.getResourceId(index, 0)
                if (resId != 0) {
                    val colors = AppCompatResources.getColorStateList(context, resId)
                    if (colors != null) {
                        return colors
                    }
                }
            }
            return typedArray.getColorStateList(index)
        }

        // Same lookup order as getColorStateList. The resource id is read from the wrapped
        // TypedArray, but the fallback goes through TintTypedArray.getColorStateList.
        fun getColorStateListFromWrapper(
            context: Context,
            wrapper: TintTypedArray,
            index: Int
        ): ColorStateList? {
            val typedArray = wrapper.wrappedTypeArray
            if (typedArray.hasValue(index)) {
                val resId = typedArray.getResourceId(index, 0)
                if (resId != 0) {
                    val colors = AppCompatResources.getColorStateList(context, resId)
                    if (colors != null) {
                        return colors
                    }
                }
            }
            return wrapper.getColorStateList(index)
        }

        // Filters a notice feed and stores the result with
        // MaintenanceDataStore.saveMaintenanceData. A null context saves nothing. A missing, empty
        // or unparseable text, or a null "app_data", stores an empty object with false. Otherwise
        // the filtered object is stored with true, even when no notice passes the filters.
        fun saveNoticeInfo(context: Context?, jsonText: String?) {
            if (context == null) {
                return
            }

            if (jsonText == null || jsonText.length == 0) {
                MaintenanceDataStore.saveMaintenanceData(context, JSONObject(), false)
                return
            }

            val sourceArray: JSONArray
            try {
                val root = JSONObject(jsonText)
                if (root.isNull("app_data")) {
                    MaintenanceDataStore.saveMaintenanceData(context, JSONObject(), false)
                    return
                }

                // getJSONArray throws when "app_data" exists but is not an array; the catch then
                // stores the same empty object with false.
                sourceArray = root.getJSONArray("app_data")
            } catch (ignored: Exception) {
                MaintenanceDataStore.saveMaintenanceData(context, JSONObject(), false)
                return
            }

            var filteredRoot = JSONObject()
            val notices = JSONArray()
            try {
                // Each element is an object whose first key maps to the notice fields. An element
                // that is not an object or has no keys is skipped.
                for (i in 0 until sourceArray.length()) {
                    val outer = sourceArray.optJSONObject(i) ?: continue
                    val outerKeys = outer.keys()
                    if (!outerKeys.hasNext()) {
                        continue
                    }
                    // Only the first key of each element is read; any further keys in the same
                    // element are ignored.
                    val firstKey = outerKeys.next() as String
                    // getJSONObject throws when the first key's value is not an object. That
                    // exception reaches the outer catch, which drops every notice collected so
                    // far, not just this element.
                    val innerObject = outer.getJSONObject(firstKey)
                    // optString returns "" for a missing key, so an element without a date,
                    // information text or url is skipped instead of failing.
                    if (TextUtils.isEmpty(innerObject.optString("date"))
                        || TextUtils.isEmpty(innerObject.optString("information"))
                        || TextUtils.isEmpty(innerObject.optString("url"))
                    ) {
                        continue
                    }

                    val url = innerObject.getString("url")
                    if (url == null || url.length == 0) {
                        continue
                    }

                    if (!url.startsWith("http://")) {
                        if (!url.startsWith("https://")) {
                            continue
                        }
                    }

                    // disp_flag must be a JSON string exactly 8 characters long; a numeric value
                    // fails the String check and the element is skipped.
                    val dispatchFlag = innerObject.opt("disp_flag")
                    if (!(dispatchFlag is String && dispatchFlag.length == 8)) {
                        continue
                    }

                    // Only the string values "0" and "2" are accepted for display_target; the same
                    // value as a number is rejected.
                    val targetFlag = innerObject.opt("display_target")
                    if (!(targetFlag is String && ("0" == targetFlag || "2" == targetFlag))) {
                        continue
                    }

                    val emergencyFlag = innerObject.opt("emg_disp_flag")
                    if (!(emergencyFlag is String && ("0" == emergencyFlag || "1" == emergencyFlag || "2" == emergencyFlag))) {
                        continue
                    }

                    // Each notice is written under new key names. All three dates go through
                    // formatJapaneseDate, so a missing update_date or end_date is stored as "". A
                    // missing news_id or label is also stored as "".
                    val noticeEntry = JSONObject()
                    noticeEntry.put("idString", innerObject.optString("news_id"))
                    noticeEntry.put("title", innerObject.getString("information"))
                    noticeEntry.put("link", innerObject.getString("url"))
                    noticeEntry.put(
                        "dims_date",
                        formatJapaneseDate(innerObject.getString("date"))
                    )
                    noticeEntry.put(
                        "dims_update_date",
                        formatJapaneseDate(innerObject.optString("update_date"))
                    )
                    noticeEntry.put(
                        "dims_end_date",
                        formatJapaneseDate(innerObject.optString("end_date"))
                    )
                    noticeEntry.put(
                        "dims_emg_disp_flag",
                        innerObject.optString("emg_disp_flag")
                    )
                    noticeEntry.put("dims_disp_flag", innerObject.getString("disp_flag"))
                    noticeEntry.put(
                        "ga_impression_label",
                        innerObject.optString("ga_impression_label")
                    )
                    noticeEntry.put(
                        "ga_click_label_1",
                        innerObject.optString("ga_click_label_1")
                    )
                    notices.put(noticeEntry)
                }

                // The "notice" key is added only when at least one entry survives, so a feed with
                // none stores an object without it.
                if (notices.length() > 0) {
                    filteredRoot.put("notice", notices)
                }
            } catch (ignored: Exception) {
                // Any exception while filtering replaces the result with an empty object, which is
                // still saved with true below.
                filteredRoot = JSONObject()
            }

            MaintenanceDataStore.saveMaintenanceData(context, filteredRoot, true)
            filteredRoot.toString()
        }

        // Same resolution order as getColorStateList: an AppCompat resource lookup when a resource
        // id is present, otherwise the TypedArray's own drawable.
        fun getDrawableCompat(
            context: Context,
            typedArray: TypedArray,
            index: Int
        ): Drawable? {
            if (typedArray.hasValue(index)) {
                val resId = typedArray.getResourceId(index, 0)
                if (resId != 0) {
                    val drawable = AppCompatResources.getDrawable(context, resId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return typedArray.getDrawable(index)
        }

        fun isLargeFontScale(context: Context): Boolean {
            // For example, a font scale of 1.3 returns true and 1.15 returns false.
            return context.resources.configuration.fontScale >= 1.3f
        }

        fun isDomesticCarrierSim(context: Context): Boolean {
            val manager = context.getSystemService("phone") as TelephonyManager
            // The result is true only for a present
            // SIM that is roaming on a network whose code is neither 440 nor 001.
            if (manager.simState == TelephonyManager.SIM_STATE_ABSENT || !NetworkUtils.isRoaming(context)) {
                return false
            }

            // The first three digits of the operator code are the country code; 440 and 001 are excluded.
            val operator = manager.networkOperator
            if (operator == null || operator == "" || operator == "null" || operator.substring(
                    0,
                    3
                ) == "440"
            ) {
                return false
            }

            // Worked example: an operator code "31026" passes the checks above and returns true,
            // while "00101" returns false.
            return operator.substring(0, 3) != "001"
        }

        // Returns a standard Kotlin lazy value; the block runs on the first access to value, and
        // the mode controls how concurrent first accesses are synchronized.
        fun createCoroutineByStart(mode: LazyThreadSafetyMode, block: Function0<Any?>): Lazy<Any?> {
            return lazy(mode, block)
        }

        // Copies known keys from the message extras into an analytics bundle and logs it under the
        // origin "fcm". Campaign id and label are copied when non-null, label and channel when
        // non-empty, and "from" only when it starts with "/topics/". Both timestamps must parse as
        // Int or are skipped with a warning.
        fun logNotificationEvent(eventName: String, extras: Bundle?) {
            // Null extras are treated as an empty bundle, so every lookup below gives null and
            // only the message type can be added.
            var extras = extras ?: Bundle()
            val params = Bundle()
            val campaignId = extras.getString("google.c.a.c_id")
            if (campaignId != null) {
                params.putString("_nmid", campaignId)
            }
            val campaignLabel = extras.getString("google.c.a.c_l")
            if (campaignLabel != null) {
                params.putString("_nmn", campaignLabel)
            }
            val messageLabel = extras.getString("google.c.a.m_l")
            if (!TextUtils.isEmpty(messageLabel)) {
                params.putString("label", messageLabel)
            }
            val messageChannel = extras.getString("google.c.a.m_c")
            if (!TextUtils.isEmpty(messageChannel)) {
                params.putString("message_channel", messageChannel)
            }
            var topic = extras.getString("from")
            if (topic == null || !topic.startsWith("/topics/")) {
                topic = null
            }
            if (topic != null) {
                params.putString("_nt", topic)
            }
            val timestamp = extras.getString("google.c.a.ts")
            if (timestamp != null) {
                try {
                    params.putInt("_nmt", timestamp.toInt())
                } catch (ignored: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", ignored)
                }
            }
            // "google.c.a.udt" is read only when the key is present; an existing key whose value
            // is not a string still gives null and is skipped.
            val deliveredAt = if (extras.containsKey("google.c.a.udt")) extras.getString("google.c.a.udt") else null
            if (deliveredAt != null) {
                try {
                    params.putInt("_ndt", deliveredAt.toInt())
                } catch (ignored: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", ignored)
                }
            }
            // The message type is computed for every event but added only for the "_nr" and "_nf"
            // events.
            val messageType = if (!NotificationParams.isNotification(extras)) "data" else "display"
            if ("_nr" == eventName || "_nf" == eventName) {
                params.putString("_nmc", messageType)
            }
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                val paramString = params.toString()
                // The capacity 37 is the length of the two fixed pieces: "Logging to scion event="
                // has 23 characters and " scionPayload=" has 14.
                val builder = StringBuilder(eventName.length + 37 + paramString.length)
                builder.append("Logging to scion event=")
                builder.append(eventName)
                builder.append(" scionPayload=")
                builder.append(paramString)
                Log.d("FirebaseMessaging", builder.toString())
            }
            // FirebaseApp.getInstance returns the default app and throws when that app has not
            // been initialized, so this logging needs Firebase to be set up first.
            val firebaseApp = FirebaseApp.getInstance()
            val analytics = firebaseApp.get(
                AnalyticsConnector::class.java
            ) as AnalyticsConnector?
            if (analytics != null) {
                (analytics as AnalyticsConnectorImpl).logEvent("fcm", eventName, params)
                return
            }
            // With no AnalyticsConnector registered, the event is dropped and only this warning is
            // written.
            Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing")
        }

        @JvmStatic
        fun wrapAnnotations(iter: LazyJavaResolverContext, annotations: JavaAnnotationOwner): LazyJavaAnnotations {
            // The third argument is always false; the owner's annotations are wrapped lazily in
            // the given resolver context.
            return LazyJavaAnnotations(iter, annotations, false)
        }

        // size works as an exclusive end index, not a count. For example, from = 2 and size = 5
        // clears indices 2, 3 and 4, and size ≤ from clears nothing.
        fun clearArrayRange(array: Array<Any?>, from: Int, size: Int) {
            for (i in from until size) {
                array[i] = null
            }
        }

        fun hasRequestBody(method: String): Boolean {
            // The comparison is exact and case-sensitive, so "get" or "Head" returns true.
            return !(method == "GET" || method == "HEAD")
        }

        // Reads a count and then that many big-endian ints from the stream, and builds a
        // BuiltInsBinaryVersion from them. A count of 0 or less yields no numbers, and a stream
        // that ends early throws EOFException. The stream is neither closed nor rewound here.
        fun readIntArrayFromStream(stream: InputStream): BuiltInsBinaryVersion {
            val dataStream = DataInputStream(stream)
            // The first int is the number of values that follow.
            val range = 1..dataStream.readInt()
            val values = ArrayList<Int>(10)
            val iterator = range.iterator()
            while (iterator.hasNext()) {
                // The counter's value is not used; each step of the loop only reads the next int
                // from the stream.
                iterator.nextInt()
                values.add(dataStream.readInt())
            }
            val list = values.toIntArray()
            val copy = Arrays.copyOf(list, list.size)
            return BuiltInsBinaryVersion(*copy)
        }
    }
}
