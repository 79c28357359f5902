/*
 * Gathers helpers shared by the app's screens, plus a little shared state: the pendingImageFiles
 * list, which migrateImageFiles fills through collectImageFiles before deleting, and flags on
 * MyDocomoApplication (locked, updating, lastActiveTime) that several methods read and write.
 * Keyword text goes through a fixed chain in normalizeAndJoin: whitespace removal, normalizeWidth,
 * toHalfWidthKana and toHalfWidthPunctuation, then masking and joining. Amount formatters turn
 * server strings into grouped display text and fall back to string resources on bad input.
 * Validators decide from required fields whether screen-construction entries and control patterns
 * can be shown. The rest wraps platform services: fragment transactions, notification channels,
 * biometric prompts, package signatures, screen metrics and clickable link spans.
 */
package app.util2

import toast.IntentRetryAction
import api.ConnectType
import app.prefs.StringList
import app.widget.AccountManager
import app.widget.AnalyticsTracker
import android.app.Activity
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.graphics.Paint
import android.os.Bundle
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import app.core.lib.common.AccountRepository
import jp.co.ixvano.mydocomo.gson.ScreenConstructionShortcut
import jp.co.ixvano.mydocomo.gson.Shortcut
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import android.view.WindowManager
import android.webkit.MimeTypeMap
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.R
import jp.co.ixvano.mydocomo.activity.MainActivity
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternA
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternC
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternD
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternE
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternF
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternG
import jp.co.ixvano.mydocomo.gson.ScControlPatternA
import jp.co.ixvano.mydocomo.gson.ScControlPatternC
import jp.co.ixvano.mydocomo.gson.ScControlPatternD
import jp.co.ixvano.mydocomo.gson.ScControlPatternE
import jp.co.ixvano.mydocomo.gson.ScControlPatternF
import jp.co.ixvano.mydocomo.gson.ScControlPatternG
import jp.co.ixvano.mydocomo.gson.ScControlPatternH
import jp.co.ixvano.mydocomo.gson.ScreenConstructionCommonField
import jp.co.ixvano.mydocomo.gson.ScreenConstructionProcedures
import jp.co.ixvano.mydocomo.gson.ScreenConstructionService
import jp.co.ixvano.mydocomo.gson.ScreenConstructionToolTipData
import jp.co.ixvano.mydocomo.model.AccountStorage
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import java.io.File
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter
import java.net.URLEncoder
import java.text.Normalizer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.Executor
import java.util.function.Consumer
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Application全体の共通ロジック
 */
object AppUtils {

    /** 半角カナ変換用文字列テーブル */
    val halfWidthKanaTable = arrayOf(
        "\uFF67", "\uFF71", "\uFF68", "\uFF72", "\uFF69", //ｧ、ｱ、ｨ、ｲ、ｩ
        "\uFF73", "\uFF6A", "\uFF74", "\uFF6B", "\uFF75", //ｳ、ｪ、ｴ、ｫ、ｵ
        "\uFF76", "\uFF76\uFF9E", "\uFF77", "\uFF77\uFF9E", //ｶ、ｶﾞ、ｷ、ｷﾞ、
        "\uFF78", "\uFF78\uFF9E", "\uFF79", "\uFF79\uFF9E", //ｸ、ｸﾞ、ｹ、ｹﾞ、
        "\uFF7A", "\uFF7A\uFF9E", "\uFF7B", "\uFF7B\uFF9E", //ｺ、ｺﾞ、ｻ、ｻﾞ、
        "\uFF7C", "\uFF7C\uFF9E", "\uFF7D", "\uFF7D\uFF9E", //ｼ、ｼﾞ、ｽ、ｽﾞ、
        "\uFF7E", "\uFF7E\uFF9E", "\uFF7F", "\uFF7F\uFF9E", //ｾ、ｾﾞ、ｿ、ｿﾞ、
        "\uFF80", "\uFF80\uFF9E", "\uFF81", "\uFF81\uFF9E", //ﾀ、ﾀﾞ、ﾁ、ﾁﾞ、
        "\uFF6F", "\uFF82", "\uFF82\uFF9E", "\uFF83", "\uFF83\uFF9E", //ｯ、ﾂ、ﾂﾞ、ﾃ、ﾃﾞ、
        "\uFF84", "\uFF84\uFF9E", "\uFF85", "\uFF86", "\uFF87", //ﾄ、ﾄﾞ、ﾅ、ﾆ、ﾇ、
        "\uFF88", "\uFF89", "\uFF8A", "\uFF8A\uFF9E", "\uFF8A\uFF9F", //ﾈ、ﾉ、ﾊ、ﾊﾞ、ﾊﾟ
        "\uFF8B", "\uFF8B\uFF9E", "\uFF8B\uFF9F", "\uFF8C", //ﾋ、ﾋﾞ、ﾋﾟ、ﾌ、
        "\uFF8C\uFF9E", "\uFF8C\uFF9F", "\uFF8D", "\uFF8D\uFF9E", //ﾌﾞ、ﾌﾟ、ﾍ、ﾍﾞ、
        "\uFF8D\uFF9F", "\uFF8E", "\uFF8E\uFF9E", "\uFF8E\uFF9F", //ﾍﾟ、ﾎ、ﾎﾞ、ﾎﾟ、
        "\uFF8F", "\uFF90", "\uFF91", "\uFF92", "\uFF93", //ﾏ、ﾐ、ﾑ、ﾒ、ﾓ、
        "\uFF6C", "\uFF94", "\uFF6D", "\uFF95", "\uFF6E", //ｬ、ﾔ、ｭ、ﾕ、ｮ、
        "\uFF96", "\uFF97", "\uFF98", "\uFF99", "\uFF9A", //ﾖ、ﾗ、ﾘ、ﾙ、ﾚ、
        "\uFF9B", "\u30EE", "\uFF9C", "\u30F0", "\u30F1", //ﾛ、ヮ、ﾜ、ヰ、ヱ、
        "\uFF66", "\uFF9D", "\uFF73\uFF9E", "\u30F5", "\u30F6", //ｦ、ﾝ、ｳﾞ、ヵ、ヶ、
        "\uFF9C\uFF9E", "\u30F8", "\u30F9", "\uFF66\uFF9E"//ﾜﾞ、ヸ、ヹ、ｦﾞ
    )

    /** 削除対象の画像ファイル */
    var pendingImageFiles: ArrayList<File>? = null

    /** 画面録画状態に応じてトースト表示フラグを更新する（1: 録画中ならトーストを1回だけ表示、0: フラグ解除） */
    @JvmStatic
    fun onScreenRecordingStateChanged(state: Int, activity: Activity) {
        // A finishing activity is ignored entirely, so for it neither the toast is shown nor the
        // flag is cleared.
        if (activity.isFinishing)
            return

        // Only state 0 clears the flag; a non-zero state other than 1 falls through without
        // touching it.
        if (state != 0) {
            // MyDocomoApplication.locked makes the toast one-shot: the first state-1 call logs,
            // shows and sets it, and later state-1 calls do nothing until a state-0 call clears
            // it.
            if (state == 1 && !MyDocomoApplication.locked) {
                // Two analytics events are logged for each toast shown, the action value first and
                // then the label value.
                AnalyticsTracker.INSTANCE.logEvent(
                    "application",
                    "fa_action",
                    "view_toast"
                )
                AnalyticsTracker.INSTANCE.logEvent(
                    "application",
                    "fa_label",
                    "view_toast_recording_app"
                )
                val toast = IntentRetryAction(activity.applicationContext)
                toast.message = activity.getString(R.string.screen_recording_exist)
                toast.show(0)
                MyDocomoApplication.locked = true
            }
        } else {
            MyDocomoApplication.locked = false
        }
    }

    /** フラグメントのremove処理 */
    @JvmStatic
    fun removeFragment(fragment: Fragment?) {
        // A null fragment makes the call a no-op.
        if (fragment == null)
            return

        // Only a nested fragment is removed, through its parent's child manager; a fragment with
        // no parent fragment is left in place and no listeners are notified.
        if (fragment.parentFragment != null) {
            val fragmentManager = fragment.parentFragment?.childFragmentManager

            if (fragmentManager != null) {
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.remove(fragment)
                // commit() schedules the removal asynchronously, so the fragment can still be
                // attached when the listeners below run.
                fragmentTransaction.commit()
            }

            val activity = fragment.activity

            // Listeners are notified only when the host is MainActivity; any other host gets
            // nothing.
            if (activity != null && activity is MainActivity)
                activity.notifyActivityListeners()
        }
    }

    /**
     * ConnectTypeがget系別スレッドのものかを判定する
     *
     * @param connectType 判定するConnectType
     * @return true: get系別スレッド false: get系別スレッドでない
     */
    @JvmStatic
    fun isConnectGetDataRequest(connectType: ConnectType): Boolean {
        // True for exactly the six CONNECT_GET_DATA_ values listed here; every other ConnectType
        // yields false.
        return connectType == ConnectType.CONNECT_GET_DATA_HOME
                || connectType == ConnectType.CONNECT_GET_DATA_USAGE_FEE
                || connectType == ConnectType.CONNECT_GET_DATA_AMOUNT_DATA
                || connectType == ConnectType.CONNECT_GET_DATA_AFTER_ACCOUNT_ADD
                || connectType == ConnectType.CONNECT_GET_DATA_HOME_RELOAD
                || connectType == ConnectType.CONNECT_GET_DATA_WIDGET_ERROR_TAP
    }

    /**
     * フラグが立っているかチェックし、立っていなければ立てる
     *
     * @param activity Context
     * @param isClear フラグリセットするか
     * @return true: フラグが立っていた
     */
    @JvmStatic
    fun tryAcquireFlag(activity: Context?, isClear: Boolean): Boolean {
        // A null context returns false, the same answer as a free flag, but nothing is set.
        if (activity == null)
            return false

        // The cast requires the application object to be MyDocomoApplication; any other type
        // throws ClassCastException.
        val application = activity.applicationContext as MyDocomoApplication

        // updating is shared app-wide: when it is already true the caller is told the flag was
        // taken and nothing changes, so the first caller proceeds and later callers back off.
        if (true == application.updating)
            return true

        // Both branches set updating. With isClear a ClickHandler with mode 0 is also posted 500
        // ms later on the calling thread's looper; without it, this method schedules nothing more
        // for the flag.
        if (isClear) {
            application.updating = true
            // Looper.myLooper()!! throws when called on a thread without a looper, such as a plain
            // worker thread.
            val handler = Handler(Looper.myLooper()!!)
            handler.postDelayed(ClickHandler(application, 0), 500)
        } else {
            application.updating = true
        }
        return false
    }

    /**
     * 文字列として与えられた日付が有効期限切れかを判定する
     *
     * @param date yyyyMMddHHmm形式の文字列で与える
     * @return true: 有効期限切れ（30分超）, false: 有効期限切れでない
     */
    @JvmStatic
    fun isExpired(date: String): Boolean {

        // Input that cannot be parsed keeps false, so a malformed stamp counts as not expired.
        var result = false

        try {
            //現在時刻-30分
            val sdf = SimpleDateFormat("yyyyMMddHHmm")
            val refreshDate = sdf.parse(date)

            NotificationHelper.getInstance()
            val nowTime = NotificationHelper.calendarFromDate(refreshDate)

            // Adding 30 minutes to the parsed stamp and comparing the sum with now means a stamp
            // 31 minutes old gives true and one 29 minutes old gives false.
            nowTime.add(Calendar.MINUTE, 30)

            val time = nowTime.time

            NotificationHelper.getInstance()
            // The comparison uses <=, so the boundary is inclusive: a stamp exactly 30 minutes old
            // already counts as expired.
            if (time <= Calendar.getInstance().time)
                result = true
        } catch (e: ParseException) {

        }

        return result
    }

    /**
     * 金額文字列のゼロ判定を行う。
     */
    @JvmStatic
    fun isZeroAmount(context: Context, amount: String): Boolean {
        // Empty input gives false without formatting.
        var isZeroAmount = false
        try {
            if (!TextUtils.isEmpty(amount)) {
                // formatDecimal strips commas and reformats to two decimals, so "1,000" becomes
                // "1000.00" and is not zero, while "0" and "0.00" both give true.
                val decimalAmount = formatDecimal(context, amount)

                if (decimalAmount.toFloat() == 0f) {
                    isZeroAmount = true
                }
            }
        } catch (ex: NumberFormatException) {
            // NumberFormatExceptionが出た場合はfalseと判定します。
        }

        return isZeroAmount
    }

    /**
     * Takes the second dot-separated part of the fixed string "4.20.3", here "20", and reports
     * whether it is even, so with this string the result is true. A part containing any non-digit,
     * or one too large for Int, also yields true.
     */
    @JvmStatic
    fun isEvenMinorVersion(): Boolean {
        val versionPart = "4.20.3".split("\\.".toRegex())[1].toString()

        for (i in versionPart.indices) {
            val chr = versionPart.get(i)
            if (!chr.isDigit()) {
                return true
            }
        }
        try {
            val versionNumber = Integer.parseInt(versionPart)
            return (versionNumber % 2) == 0
        } catch (e: NumberFormatException) {
            return true
        }
    }

    /**
     * 通信可能かどうかチェックする
     *
     * @param context
     * @return 通信可能ならtrue
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // A missing ConnectivityManager is treated as online.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return true

        // Up to Android 9 the active network's connected state decides. From Android 10 every
        // network is scanned instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            val networkInfo = cm.activeNetworkInfo ?: return false

            return networkInfo.isConnected
        } else {
            val allNetworks = cm.allNetworks
            for (network in allNetworks) {
                val networkCapabilities = cm.getNetworkCapabilities(network)
                // A network counts only when it has the internet capability and has also been
                // validated by the system; a connected Wi-Fi whose internet access was not
                // validated, such as one behind a captive portal, gives false.
                if (null != networkCapabilities && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                ) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * 文字列の空判定を行う
     *
     * @param string 判定する文字列
     * @return true 空の時
     * @return false 空でないとき
     */
    @JvmStatic
    fun isNullOrEmpty(string: String?): Boolean {
        // Only null and the zero-length string count as empty; a string of spaces returns false.
        return string == null || "" == string
    }

    /**
     * タブレットかどうかを返します。
     *
     * @return 判定できなければfalse
     */
    @JvmStatic
    fun isTabletLayout(context: Context?): Boolean {
        if (context == null)
            return false

        // The answer comes from the R.bool.tablet_layout resource, so the resource system resolves
        // it for the current configuration.
        return context.resources.getBoolean(R.bool.tablet_layout)
    }

    /**
     * String中の"-"を除去します。
     */
    @JvmStatic
    fun removeHyphens(param: String): String {
        var result = ""
        // Empty input returns "" without further work.
        if (TextUtils.isEmpty(param)) {
            return result
        }
        if (param.contains("-")) {
            // Every ASCII "-" is removed, so "12-34-5" becomes "12345"; the other dash characters
            // that normalizeAndJoin matches are left in place.
            result = param.replace("-".toRegex(), "")
        } else {
            result = param
        }
        return result
    }


    /**
     * Posts a ClickHandler with mode 1 for the application 500 ms later on the calling thread's
     * looper. A null context does nothing, and a thread without a looper makes Looper.myLooper()!!
     * throw.
     */
    @JvmStatic
    fun resetFlagDelayed(activity: Context?) {
        if (activity == null)
            return

        val application = activity.applicationContext as MyDocomoApplication
        val handler = Handler(Looper.myLooper()!!)
        handler.postDelayed(ClickHandler(application, 1), 500)
    }

    @JvmStatic
    fun normalizeAndJoin(vararg s: String): String {
        var s = s
        Arrays.toString(s)

        val sb = StringBuffer("")

        try {

            // Mode 3 has bit 0b0001 set, which is the only bit normalizeWidth tests, so any odd
            // positive mode would behave the same here.
            val encoding = 3

            var pt: Pattern

            // \s matches a single whitespace character and replaceAll removes every one, so inner
            // spaces vanish as well as outer ones.
            pt = Pattern.compile("\\s")
            var mtr: Matcher
            var res: String
            for (key in s) {
                //全角・半角、記号などの正規化
                mtr = pt.matcher(key)
                if (mtr.find()) res = mtr.replaceAll("")
                else res = key

                // Order matters: normalizeWidth turns half-width kana into full-width (merging a
                // kana with its sound mark) and full-width ASCII into ASCII. toHalfWidthKana then
                // maps the full-width kana back through its table, so the output holds half-width
                // kana and plain ASCII whatever widths the input used.
                res = normalizeWidth(encoding, res)
                res = toHalfWidthKana(res)
                res = toHalfWidthPunctuation(res)

                // The number-group branch needs 2 to 5 digits, a separator, 1 to 4 digits, a
                // separator and 4 digits. The separators may be ASCII "-" or one of several
                // Unicode dashes, with "(" also allowed first and ")" second. For example
                // "12-3-4567" and "12(3)4567" both match.
                val pattern = Pattern
                    .compile("\\d{7}|@|\u69D8|\\d{2,5}[-(\uFF70\u2010\u30FC\u2011\u2013\u2014\u2015\u2212]\\d{1,4}[-)\uFF70\u2010\u30FC\u2011\u2013\u2014\u2015\u2212]\\d{4}")
                val pat = pattern.matcher(res)
                if (pat.find()) {
                    res = "replace"
                }

                //キーワードを "_" で繋げる
                if (!TextUtils.isEmpty(sb)) res = "_$res"

                sb.append(res)
            }
        } catch (e: Exception) {
            // Any exception during normalization makes the whole call return this fixed string
            // instead of a partial join.
            return "\uFF1A-\uFF1A-"
        }
        return sb.toString()
    }

    @JvmStatic
    fun migrateImageFiles(activity: Context) {
        // The migration runs once: when the formatImageFiles2020 setting is already true, nothing
        // is scanned or deleted.
        val application = activity.applicationContext as MyDocomoApplication
        val settings = application.getSettings()
        if (settings.formatImageFiles2020) {
            return
        }

        // 削除対象の画像ファイル検出
        pendingImageFiles = ArrayList<File>()

        // collectImageFiles appends to the shared pendingImageFiles list with !!, so the list
        // assigned just above must exist before each of these calls. Three of the four folders are
        // scanned only when at least one account is registered; the coupon folder is always
        // scanned.
        if (!AccountManager.factory.getInstance(activity).getAccountsCopy().isEmpty()) {
            // Paths are built from the app's data directory, for example dataDir +
            // "/files/recommendNew/"; a folder that does not exist yields no files.
            collectImageFiles(File(StringBuffer(activity.applicationInfo.dataDir).append("/files/recommendNew/").toString()))
        }
        // クーポン画像
        collectImageFiles(File(StringBuffer(activity.applicationInfo.dataDir).append("/files/Coupon/image/").toString()))

        if (!AccountManager.factory.getInstance(activity).getAccountsCopy().isEmpty()) {
            collectImageFiles(File(StringBuffer(activity.applicationInfo.dataDir).append("/files/dmkt/image/").toString()))
        }

        if (!AccountManager.factory.getInstance(activity).getAccountsCopy().isEmpty()) {
            // The top-level files folder is listed without descending into subfolders, so images
            // found in the deeper folders are not listed a second time.
            collectImageFiles(File(StringBuffer(activity.applicationInfo.dataDir).append("/files/").toString()))
        }

        // 画像ファイル削除
        val imageFiles = pendingImageFiles
        if (imageFiles != null && imageFiles.size != 0) {
            for (file in imageFiles) {
                val path = StringBuffer(file.path)
                // The flag below is set whether or not every delete succeeded.
                val ret = file.delete()
            }
        }

        // フラグ更新
        settings.formatImageFiles2020 = true
        // commit() writes synchronously on the calling thread; when prefs is null the flag changes
        // only in memory.
        val pref = settings.prefs
        if (pref != null) {
            val editor = pref.edit()
            editor.putBoolean("format_image_files_2020", settings.formatImageFiles2020)
            editor.commit()
        }
    }

    @JvmStatic
    fun collectImageFiles(directory: File) {
        // listFiles() returns null for a folder that is missing or cannot be read, and the loop is
        // then skipped.
        val files = directory.listFiles()
        if (files != null && files.size != 0) {
            var name: String
            for (file in files) {
                name = file.name
                // .tmp は除去する
                if (name.endsWith(".tmp")) {
                    name = name.substring(0, name.length - 4)
                }
                // Subfolders are skipped, so the scan never recurses.
                if (file.isFile) {
                    // 拡張子からファイルの形式を判定する
                    val ext = MimeTypeMap.getFileExtensionFromUrl(name)
                    val extLower = ext.lowercase(Locale.getDefault())
                    val mimeType = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(extLower)

                    if (mimeType != null && mimeType.startsWith("image/")) {
                        // pendingImageFiles must be assigned before this runs; otherwise !! throws
                        // NullPointerException.
                        pendingImageFiles!!.add(file)
                    }
                }
            }
        }
    }

    /**
     * コントロールパターン用Parcelableの必須項目が揃っていればtrueを返す
     *
     * @param parcelable 判定対象
     * @return true: 正常形式, false: 異常形式
     */
    @JvmStatic
    fun isValidControlPattern(parcelable: Parcelable?): Boolean {

        // null is invalid. Each listed pattern type is checked for its required fields, and any
        // other Parcelable throws IllegalArgumentException instead of returning false.
        if (parcelable == null) {
            return false
        }

        when (parcelable) {
            is ScControlLinkPatternA -> {
                val url: String? = parcelable.url
                val faEvent = parcelable.faEvent

                // url は必須
                return !TextUtils.isEmpty(url)
            }
            is ScControlLinkPatternB -> {
                val title: String? = parcelable.title
                val subTitle = parcelable.subtitle
                val url: String? = parcelable.url
                val faEvent = parcelable.faEvent

                // title, url が必須
                return !(TextUtils.isEmpty(title) || TextUtils.isEmpty(url))
            }
            is ScControlLinkPatternC -> {
                val image: String? = parcelable.image
                val url: String? = parcelable.url
                val faEvent = parcelable.faEvent

                // このパターンは常にfalse
                return false
            }
            is ScControlLinkPatternD -> {
                // Because && binds tighter than ||, the check below reads: title present and at
                // least one of appLink, url and storeLink present. A title with only storeLink is
                // valid; a title with none of the three is not.
                val title: String? = parcelable.title
                val appLink: String? = parcelable.appLink
                val url: String? = parcelable.url
                val storeLink: String? = parcelable.storeLink
                val faEvent = parcelable.faEvent

                // title, (applink, url, storelink) が必須
                return !(TextUtils.isEmpty(title) || TextUtils.isEmpty(appLink) && TextUtils.isEmpty(url)
                        && TextUtils.isEmpty(storeLink))
            }
            is ScControlLinkPatternE -> {
                // Any one of the three destinations is enough; only all three empty is invalid.
                val appLink: String? = parcelable.appLink
                val url: String? = parcelable.url
                val storeLink: String? = parcelable.storeLink
                val faEvent = parcelable.faEvent

                // (applink, url, storelink) が必須
                return !(TextUtils.isEmpty(appLink) && TextUtils.isEmpty(url) && TextUtils.isEmpty(storeLink))
            }
            is ScControlLinkPatternF -> {
                // The return below requires a title and then either appLink, or both urlSp and
                // urlPc, or storeLink. A title with urlSp but no urlPc and no other link is
                // invalid.
                val title: String? = parcelable.title
                val appLink: String? = parcelable.appLink
                val urlSp: String? = parcelable.urlSp
                val urlPc: String? = parcelable.urlPc
                val storeLink: String? = parcelable.storeLink
                val faEvent = parcelable.faEvent

                // title, (applink, (url_sp, url_pc)) が必須
                return !(TextUtils.isEmpty(title)
                        || TextUtils.isEmpty(appLink) && (TextUtils.isEmpty(urlSp) || TextUtils.isEmpty(urlPc))
                        && TextUtils.isEmpty(storeLink))
            }
            is ScControlLinkPatternG -> {
                val title: String? = parcelable.title
                val url: String? = parcelable.url
                val weboFlg = parcelable.webtoFlg
                val faEvent = parcelable.faEvent

                // title, url が必須
                return !(TextUtils.isEmpty(title) || TextUtils.isEmpty(url))
            }

            is ScControlPatternA -> {
                val title: String? = parcelable.title
                val text = parcelable.text
                val image: String? = parcelable.image

                // title が必須
                return !TextUtils.isEmpty(title)
            }
            is ScControlPatternC -> {
                val image: String? = parcelable.image
                val title = parcelable.title
                val text: String? = parcelable.text

                // text が必須
                return !TextUtils.isEmpty(text)
            }
            is ScControlPatternD -> {
                val physicalName: String? = parcelable.physicalName
                val physicalStatus: String? = parcelable.physicalStatus
                val name: String? = parcelable.name

                // name, physicalName, physicalStatus は必須
                return !(TextUtils.isEmpty(physicalName) || TextUtils.isEmpty(physicalStatus)
                        || TextUtils.isEmpty(name))
            }
            is ScControlPatternE -> {
                val description: String? = parcelable.description

                // description が必須
                return !TextUtils.isEmpty(description)
            }
            is ScControlPatternF -> {
                val image: String? = parcelable.image
                val title: String? = parcelable.title
                val text = parcelable.text

                // このパターンは常にfalse
                return false
            }
            is ScControlPatternG -> {
                val title: String? = parcelable.title
                val text: String? = parcelable.text
                val statusCode: String? = parcelable.statusCode

                // title, text, status_code が必須
                return !(TextUtils.isEmpty(title) || TextUtils.isEmpty(text)
                        || TextUtils.isEmpty(statusCode))
            }
            is ScControlPatternH -> {
                // authlevel must be exactly "0" or "1", so "2", " 1" or "01" make the pattern
                // invalid. The !! is only reached after the emptiness check has ruled out null.
                val title: String? = parcelable.title
                val authlevel: String? = parcelable.authlevel
                val faEvent = parcelable.faEvent

                // authlevel を0or1で固定、title が必須
                return !(TextUtils.isEmpty(title) || TextUtils.isEmpty(authlevel)
                        || !authlevel!!.equals("0") && !authlevel.equals("1"))
            }
            else -> throw IllegalArgumentException("argument must add.")
        }
    }

    @JvmStatic
    fun addChildFragment(rootFragment: Fragment?, containerViewId: Int, child: Fragment?, tag: String?) {
        // A null root, a null child or an empty tag makes the call do nothing.
        if (rootFragment == null || child == null || TextUtils.isEmpty(tag))
            return

        val fm = rootFragment.childFragmentManager

        if (fm != null) {
            val ft = fm.beginTransaction()

            // An existing fragment with the same tag is reused and shown, and the child passed in
            // is then ignored. Only when the tag is unknown is child added under containerViewId.
            var show = fm.findFragmentByTag(tag!!)

            if (show == null) {
                show = child
                ft.add(containerViewId, child, tag)
            }
            ft.show(show)
            // commit() is asynchronous: a newly added child can be found by its tag only after the
            // transaction has run.
            ft.commit()

            val activity = rootFragment.activity

            // As in removeFragment, only a MainActivity host is notified.
            if (activity != null && activity is MainActivity)
                activity.notifyActivityListeners()
        }
    }

    /**
     * 全角句読点を半角句読点に変換します。
     *
     * @param original
     * @return 変換後の文字列
     */
    @JvmStatic
    fun toHalfWidthPunctuation(original: String): String {
        // Five full-width marks are swapped one-for-one for their half-width forms, and every
        // other character, full-width ASCII included, passes through. The length never changes;
        // for example "「a」、" becomes "｢a｣､".
        val sb = StringBuffer()
        val len = original!!.length
        for (i in 0..len - 1) {
            var c = original.get(i)

            when (c) {
                '\u3001' -> c = '\uFF64' // 、 - ､
                '\u3002' -> c = '\uFF61' // 。 - ｡
                '\u300C' -> c = '\uFF62' // 「- ｢
                '\u300D' -> c = '\uFF63' // 」- ｣
                '\u30FB' -> c = '\uFF65' // ・- ･
            }

            sb.append(c)
        }
        return sb.toString()
    }

    /**
     * From Android 12, a start refused because the app is in the background is caught and dropped,
     * so the service does not start and the caller is not told. Below Android 12, any exception
     * from startForegroundService reaches the caller.
     */
    @JvmStatic
    fun startForegroundServiceSafely(context: Context, intent: Intent) {
        // SDK 31以上ではバックグラウンドからの起動不可の例外を無視する
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                context.startForegroundService(intent)
            } catch (e: ForegroundServiceStartNotAllowedException) {
            }
        } else {
            // SDK 31未満では例外処理なし
            context.startForegroundService(intent)
        }
    }

    /**
     * バイト配列を２桁ずつの16進数文字列に変換
     *
     * @param bytes 変換対象バイト配列
     * @return 16進数文字列
     */
    @JvmStatic
    fun toHexString(bytes: ByteArray): String {
        // Each byte becomes two uppercase hex digits, and %02X treats a negative Byte as unsigned:
        // -1 gives "FF" and 10 gives "0A". The result is always twice the input length;
        // bytesToHex, by contrast, emits lowercase.
        val sb = StringBuffer(bytes.size)

        for (i in bytes.indices) {
            sb.append(String.format("%02X", bytes[i]))
        }
        return sb.toString()
    }

    /**
     * JSON文字列のアンエスケープ処理<br>
     * 変換対象：\"\'\\\b\f\n\r\t\u1234<br>
     * それ以外のエスケープ文字は全て取り除く
     *
     * @param out 出力用ライター
     * @param str 対象文字列
     * @exception IOException 文字出力に失敗
     */
    @Throws(IOException::class)
    @JvmStatic
    fun unescapeJsonString(out: StringWriter, str: String) {
        val len = str.length
        var escape = false
        var unicode = false
        val sb = StringBuilder(4)

        for (i in 0..len - 1) {
            val c = str[i]

            // In unicode mode the characters are buffered, and at four they are parsed as hex and
            // written as one UTF-16 unit. Bad hex such as "zz12" is dropped, so those six input
            // characters, backslash and u included, write nothing.
            if (unicode) {
                sb.append(c)
                if (sb.length == 4) {
                    try {
                        val value = Integer.parseInt(sb.toString(), 16)
                        out.write(value)
                        sb.setLength(0)
                        unicode = false
                        escape = false
                    } catch (e: NumberFormatException) {
                        // ignore
                        sb.setLength(0)
                        unicode = false
                        escape = false
                    }
                }
            } else if (escape) {
                // A known escape letter writes its control character. Any other character after a
                // backslash is written as itself, so \x yields x and the backslash is lost.
                when (c) {
                    '\\' -> out.write('\\'.toInt())
                    '\"' -> out.write('\"'.toInt())
                    '\'' -> out.write('\''.toInt())
                    't' -> out.write('\t'.toInt())
                    'n' -> out.write('\n'.toInt())
                    'r' -> out.write('\r'.toInt())
                    'b' -> out.write('\b'.toInt())
                    'f' -> out.write('\u000c'.toInt())
                    'u' -> {
                        unicode = true
                        escape = false
                        // continue skips the escape=false below, which was already cleared; the
                        // next four characters go to the hex buffer.
                        continue
                    }
                    else -> out.write(c.toInt())
                }
                escape = false
            } else {
                // A lone backslash writes nothing yet, because its meaning depends on the
                // character that follows.
                if (c == '\\') {
                    escape = true
                    continue
                }
                out.write(c.toInt())
            }
        }

        if (escape) {
            // 最後の文字がエスケープで終わる場合、この状態になり得る
            // 未定義のエスケープ文字
            out.write('\\'.toInt())
        }
    }

    /**
     * Code points 12449 to 12538 index halfWidthKanaTable at c - 12449, so 12449 maps to the first
     * entry and 12538 to the last; the table's 90 entries cover that range exactly. Some entries
     * are two characters, so the output can be longer than the input. Characters outside the range
     * are copied unchanged.
     */
    @JvmStatic
    fun toHalfWidthKana(original: String): String {
        val len = original.length
        val converted = StringBuffer()
        var i = 0
        while (i < len) {
            var c = original[i].toInt()
            if (c >= 12449 && c <= 12538) {
                converted.append(this.halfWidthKanaTable[c - 12449])
            } else {
                converted.append(c.toChar())
            }
            ++i
        }
        return converted.toString()
    }

    /**
     * Registers callback with the window manager, then calls it once directly with the state
     * returned at registration. That first call runs on the calling thread rather than through
     * executor, so the caller sees the current state at once; later changes arrive through
     * executor.
     */
    @JvmStatic
    fun registerScreenRecordingCallback(windowManager: WindowManager, executor: Executor, callback: Consumer<Int>) {
        val initialState = windowManager.addScreenRecordingCallback(executor, callback)
        callback.accept(initialState)
    }

    /**
     * Parses a yyyyMM string and steps one month back. Calendar carries the year, so month 01 of a
     * year gives month 12 of the year before. A parse failure or any other exception returns null.
     */
    @JvmStatic
    fun getPreviousMonth(date: String): String? {
        val sdf = SimpleDateFormat("yyyyMM")
        var result: String? = null
        try {
            NotificationHelper.getInstance()
            val calender = NotificationHelper.calendarFromDate(sdf.parse(date))
            calender.add(Calendar.MONTH, -1)
            result = sdf.format(calender.time)
        } catch (e: Exception) {
        }

        return result
    }

    @JvmStatic
    fun authenticateWithBiometric(
        fragmentActivity: FragmentActivity?,
        executor: Executor?,
        authenticationCallback: BiometricPrompt.AuthenticationCallback?
    ) {
        // Arguments are checked from the outside in: a null activity throws first, then a null
        // executor, then a null callback, each with IllegalArgumentException.
        if (fragmentActivity != null) {
            if (executor != null) {
                if (authenticationCallback != null) {
                    val title = fragmentActivity.getString(R.string.login_passcode_bio_dialog_title)
                    val subtitle = fragmentActivity.getString(R.string.login_passcode_bio_dialog_negative)
                    // build() throws when the title is empty or the negative-button text is missing.
                    val promptinfo = BiometricPrompt.PromptInfo.Builder().setTitle(title).setNegativeButtonText(subtitle).build()
                    // authenticate only shows the prompt; the outcome arrives later on
                    // authenticationCallback through executor, not as a return value.
                    BiometricPrompt(fragmentActivity, executor, authenticationCallback).authenticate(promptinfo)

                    // Logged even when the prompt could not be started.
                    AnalyticsTracker.INSTANCE.logViewPasscodeInput("view_passcode_Input_Bio_Auth")
                } else {
                    throw IllegalArgumentException("AuthenticationCallback must not be null.")
                }
            } else {
                throw IllegalArgumentException("Executor must not be null.")
            }
        } else {
            throw IllegalArgumentException("FragmentActivity must not be null.")
        }
    }

    @JvmStatic
    fun formatAmount(context: Context, amount: String?): String {
        // Empty input gives format_failed, and the limitless resource text passes through
        // unchanged. Otherwise commas are removed, values above 99999.99 are capped at
        // "99,999.99", and the integer part is regrouped while any fractional part is appended as
        // written. For example "12345.6" gives "12,345.6" and "100000" gives "99,999.99".
        var ret: String? = ""
        try {
            if (!TextUtils.isEmpty(amount)) {
                if (TextUtils.equals(
                        amount,
                        context.getString(R.string.limitless_value)
                    )
                ) {
                    ret = amount
                    return ret!!
                }
                // value is the comma-free text and cannot be null here, because amount was
                // non-empty above; that is why the !! below does not fail.
                val value = amount?.replace(",", "")
                try {
                    if (value!!.toFloat() > 99999.99f) {
                        ret = "99,999.99"
                        return ret!!
                    }
                } catch (e: NumberFormatException) {
                    // Non-numeric text such as "abc" returns the format_failed text at once.
                    ret = context.getString(R.string.format_failed)
                    return ret!!
                }
                val point = value?.indexOf(".")
                // Without a point the whole value goes through toInt(). With one, only the digits
                // before it are grouped and the rest, point included, is appended as is; ".5" has
                // an empty integer part, fails to parse and ends in format_failed through the
                // outer catch.
                if (point!! < 0) {
                    ret = String.format("%1\$,d", value.toInt())
                } else {
                    var sb: StringBuffer = StringBuffer()
                    sb.append(String.format("%1\$,d", value.substring(0, point).toInt()))
                    sb.append(value.substring(point))
                    ret = sb.toString()
                }
            } else {
                ret = context.getString(R.string.format_failed)
            }
        } catch (e: NumberFormatException) {
            ret = context.getString(R.string.format_failed)
        }

        return ret!!
    }

    @JvmStatic
    fun formatNickname(context: Context, nickName: String?): String {
        // Both numbers are passed to getString as string resource ids: the one held in resourceId
        // takes the nickname as a format argument, and the other is returned for a null or empty
        // nickname.
        val resourceId = 2131821731
        var ret: String? = null
        if (nickName == null || nickName.length == 0 as Int) {
            ret = context.getString(2131821733)
        } else {
            ret = context.getString(resourceId, nickName)
            // A nickname longer than 10 characters is cut to its first 10 and formatted again,
            // replacing the result built just above.
            if (nickName.length > 10) {
                ret = context.getString(
                    resourceId,
                    nickName.substring(0, 10)
                )
            }
        }
        return ret
    }

    @JvmStatic
    fun formatPhoneNumber(view: View?, phone: String?): String? {
        var phone = phone
        var view = view
        // contentDescription receives the raw phone, null included, before any hyphens are added,
        // so a screen reader gets the text exactly as passed in.
        if (view != null) {
            view.contentDescription = phone
        }
        if (phone == null) {
            phone = ""
        } else {
            // Only lengths 11 and 14 are reformatted, as 3-4-4 and 3-6-5; for example
            // "abcdefghijk" becomes "abc-defg-hijk". Other lengths come back unchanged, and null
            // comes back as "".
            when (phone.length) {
                11 -> {
                    phone = String.format(
                        "%s-%s-%s",
                        phone.substring(0, 3),
                        phone.substring(3, 7),
                        phone.substring(7, 11)
                    )
                }

                14 -> {
                    phone = String.format(
                        "%s-%s-%s",
                        phone.substring(0, 3),
                        phone.substring(3, 9),
                        phone.substring(9, 14)
                    )
                }

                else -> if (phone.length == 0) {
                    phone = ""
                }
            }
        }
        return phone
    }

    @JvmStatic
    fun isDagentUrl(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        // The whole url must match: it must start with one or more repeats of the fixed prefix and
        // contain "://" somewhere after it. The dots in the prefix are unescaped, so they match
        // any character. Null and empty urls are rejected before matching.
        val pattern = "^(com.nttdocomo.dagent)+.*(://)+.*"
        val pat = Regex(pattern)
        if (!pat.matches(url!!)) {
            return false
        } else {
            return true
        }
    }

    @JvmStatic
    fun isTrustedSignature(context: Context, packageName: String): Boolean {

        val SIG_DEBUG =
            "3082039d30820285a00302010202020af4300d06092a864886f70d01010b0500304c310b3009060355040613024a5031193017060355040a13104e545420444f434f4d4f2c20496e632e31223020060355040313194e545420444f434f4d4f20436f64655369676e696e67204341301e170d3135303131343036323631345a170d3335303431393031323532315a306e310b3009060355040613024a5031193017060355040a13104e545420444f434f4d4f2c20496e632e31273025060355040b131e4e545420444f434f4d4f20416e64726f696420436f64655369676e696e67311b301906035504031312554344434d3030303030303030303031303030820122300d06092a864886f70d01010105000382010f003082010a0282010100a95c1f744639f9dc83dca79289749a09deb6ffa5661c1604621b3a7dc608db1d0571950d431c578d763393c9f10dbefa54f148743130d49142974c2fa106cfbe075c39c52ff9c63c1d485b5f0d559b9b1d40118ed70521bacf8ac98f0ae4b3a46ad2f6baae15e1e7660e88d861270caf9da3bedd1e8ba584c881f8e3c9687f8e53d627a07f407e3d804de116eba44cf1540b77d995cba01b623946672c3f5aa3dcac0b7f3408372282c502a2ce91abbeda0db5c17ed841f2bb5a2aa7f026cf2fb35185bb10aa6e565f1770d7cae88c096c10fe9468e68ab640a823ddbaa9d178e1a19b6286275bc6b4edc42309181887d3bdc037b2b69df23bd4e4844e41d4450203010001a3673065300e0603551d0f0101ff04040302078030130603551d25040c300a06082b06010505070303301f0603551d230418301680148b5036b12212c32d20757b90a8e34e12fddb6470301d0603551d0e041604147cd24da8cfa2cf5fa808761c9fdb3eb610dc84f7300d06092a864886f70d01010b05000382010100840588444382babb569498745cc49f517a26a1aa042bb385bdf17555ef53f607f230612cc9f90f45d61c5489e0ef50f6544903da540b97eb2ed56f435ef76d7e43bebb9aefe08669f67b92178d592a19979c988ba71c19468b71b9558ba91e2f647f9cdd8daf0d8603767cdf82460ef67989acc30ce2d55be1098bfbeeb78541d659218c67285ea42c2ec64a141e38ca393b851bd872d040e6c6d073e0f51a9de785c5d5168eb46ec29710822bab2ae9e717521a438e1e0dd5d26fb044172232a997b88b1d7eeac5a196418c2e80d029d1e6e99b3960b54b1b1947a3de8889c5d30316eb6123cfa4bfd53a77b3b1cd0857ad47867a44b75613fab7f9300e48e3"
        val SIG_RELEASE =
            "308203963082027ea00302010202020af3300d06092a864886f70d01010b0500304c310b3009060355040613024a5031193017060355040a13104e545420444f434f4d4f2c20496e632e31223020060355040313194e545420444f434f4d4f20436f64655369676e696e67204341301e170d3135303131343036313734385a170d3335303431393031323532315a3067310b3009060355040613024a5031193017060355040a13104e545420444f434f4d4f2c20496e632e31273025060355040b131e4e545420444f434f4d4f20416e64726f696420436f64655369676e696e67311430120603550403130b64636d6576616c3230343830820122300d06092a864886f70d01010105000382010f003082010a0282010100973b1588cce56049d9627d7c1f1339b3657a5b04d99347796dbc925e0f4b21c18ba0c82b7c8b82bd2bdfafa10105f5c40134a9165137384db72c550cbbb8aa21bb32c19361eafcb1f967e555754719e0b1288abca5cee5ba2d3c66c0cd021d92f2c90823ace92ceaee4f5e1b5db3ce29b551cdc009e68bd862cc4bae22a65ee6e873c82ba4210d4f0a4ca7e3b3d64d3389bf4cbc6670721b87c19501912dd870f1f8005e5413429cf37ee142e578e88384b68469622785b0d53458b9f16ddf5b7ae16dd7ac242bfb0cba377df9ddff5f15961356b6f493cf73d5c388ab40e38a82ec527be4f64176c825496707bb145260ab804e964ae360ff2b54c1b45f12af0203010001a3673065300e0603551d0f0101ff04040302078030130603551d25040c300a06082b06010505070303301f0603551d230418301680148b5036b12212c32d20757b90a8e34e12fddb6470301d0603551d0e04160414cd2d71ec650c6021670809e73156eb20c7818a52300d06092a864886f70d01010b05000382010100bd0b1de3a84c5f7151f9792d0f1206cf0383ab4af47011e3da5a093d03bd472aea8961978cf321d5bfa09d18befe0ec8b0355cf3ad0af0fd97eb0f4fb092903bdfe6ef3ff97f0915f10eef6e0449cc353b3d412a004e40a4d1d30c19271a59fc62b61c9612a7ae0c9159ee8737f841fa9d66d16a8daf2557ed09891641c812cb38b5ff8ba8940b9bbfa4a97bbb296faccb4df81c2d70ec4cf3e1515957c3056755601075a6bb2de441722cea7dab7d68bd5886bf52027d3b96be1bdbdd0b3e02590c1e576acf8f2ca505bfb18afb425a62076fd8ca7db6339a5bea8cad50cb0bc1e9352dada967b8ccef2ac028db2c4ab72bebab2281c574343f21b48231f94e"

        // ret starts at -1 and becomes 0 or 1 only when the signer string exactly equals SIG_DEBUG
        // or SIG_RELEASE; the method returns true only in those two cases.
        var ret = -1

        try {
            val packageManager = context.getPackageManager()
            var sig: String = ""
            // From Android 9 the first entry of apkContentsSigners is compared, and on earlier
            // versions the first entry of the legacy signatures array. toCharsString renders the
            // certificate as lowercase hex, the same form as the two constants.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                sig = packageManager.getPackageInfo(
                    packageName, PackageManager.GET_SIGNING_CERTIFICATES
                ).signingInfo!!.apkContentsSigners[0].toCharsString()
            } else {
                sig = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures!![0]
                    .toCharsString()
            }

            // 既知の署名と比較
            when (sig) {
                SIG_DEBUG -> ret = 0
                SIG_RELEASE -> ret = 1
                else -> ret = -1
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // A package that is not installed returns false. Other exceptions, such as a null
            // signingInfo, are not caught here and reach the caller.
            return false
        }

        // 既知の署名以外はfalse
        return ret == 0 || ret == 1
    }


    @JvmStatic
    fun normalizeWidth(mode: Int, arg: String): String {
        // Empty input returns "", and a mode of zero or below returns arg untouched.
        if (arg == "") return ""

        if (mode <= 0)
            return arg

        val ret = StringBuilder()
        var group = StringBuilder()
        val organArg = arg.toCharArray()
        // While bit 0b0001 of mode is set, characters in U+FF66–U+FF9F or U+FF01–U+FF5E are
        // collected into group. Any other character first flushes the group through NFKC and is
        // then appended as is. Normalizing a run together lets a half-width kana merge with the
        // sound mark after it, so ｶﾞ becomes ガ, and full-width Ａ becomes A.
        for (chr in organArg) {
            if (mode and 0b0001 == 0b0001 && Pattern.matches("^[\uFF66-\uFF9F]*$", chr.toString()) //半角->全角カナ
                || mode and 0b0001 == 0b0001 && chr >= '\uFF01' && chr <= '\uFF5E' //全角->半角英数記号
            )
                group.append(chr)
            else {
                if (group.isNotEmpty()) {
                    ret.append(Normalizer.normalize(group.toString(), Normalizer.Form.NFKC))
                    group = StringBuilder()
                }
                ret.append(chr)
            }
        }
        // The last group is flushed after the loop; without this, a string ending in such
        // characters would lose them.
        if (group.isNotEmpty())
            ret.append(Normalizer.normalize(group.toString(), Normalizer.Form.NFKC))
        return ret.toString()
    }

    @JvmStatic
    fun toHalfWidthAscii(argStr: String): String {
        val result = StringBuilder(argStr)

        //全角文字を判定しつつ半角に変換
        for (index in 0 until result.length) {
            //変換対象の文字があれば変換し、なければ次の文字
            val char = result[index]
            //半角文字は変換しない
            if (char < '\uFF01' || char > '\uFF5E') continue
            //全角文字が入っていた場合、半角(char(int)-65248)に変換
            val halfChar = (char.code - 65248)
            // Each full-width character maps to exactly one character, so the builder is edited in
            // place at the same index; for example full-width １２ becomes 12.
            result.setCharAt(index, halfChar.toChar())
        }

        return result.toString()
    }

    @JvmStatic
    fun normalizeText(text: String): String {
        // Full-width ASCII is converted first, so a full-width "&nbsp;" is removed as well. U+3000
        // lies outside the converted range and is replaced separately.
        return toHalfWidthAscii(text).replace("&nbsp;", "").replace("\u3000", " ")
    }

    /**
     * Each byte yields its high nibble and then its low nibble as lowercase hex. Values 0–9 are
     * offset from '0', and 10–15 from 'W' (code 87), so 10 lands on 'a' and 15 on 'f'. For example
     * byte -1 gives "ff".
     */
    @JvmStatic
    fun bytesToHex(data: ByteArray): String {
        val sb = StringBuffer()

        for (bite in data.indices) {
            // ushr and and are infix calls evaluated left to right, so this is (byte ushr 4) and
            // 15, which keeps only the high nibble even for a sign-extended negative byte.
            var value = data[bite].toInt() ushr 4 and 15
            var cnt = 0
            while (true) {
                var word: Char
                if (0 <= value && value <= 9) {
                    word = '0'
                    word = word + (value + 0)
                } else {
                    word = 'W'
                    word = word + (value + 0)
                }

                sb.append(word)
                value = data[bite].toInt() and 15
                ++cnt
                // cnt ends the loop after exactly two characters per byte, so the output is always
                // twice data.size long.
                if (cnt >= 2) {
                    break
                }
            }
        }
        return sb.toString()
    }

    @JvmStatic
    fun validateInteger(value: String) {
        if (TextUtils.isEmpty(value)) return

        if (!TextUtils.isEmpty(value) && Regex("-?\\d+").matches(value)) {
            try {
                Integer.valueOf(value).javaClass
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun formatJapaneseDate(target: String): String? {
        // Parses yyyyMMdd and renders it again with the literal marks quoted in afterFormat and
        // without leading zeros, so month 01 and day 05 come out as 1 and 5. Any parse failure
        // returns null.
        var ret: String? = null
        val beforeFormat = "yyyyMMdd"
        val afterFormat = "yyyy'年'M'月'd'日'"

        val sdf = SimpleDateFormat(afterFormat)

        try {
            val inputSimpleDate = SimpleDateFormat(beforeFormat).parse(target)
            ret = sdf.format(inputSimpleDate)
        } catch (e: Exception) {
        }

        return ret
    }

    /**
     * Creates the push channel "push_setting_channel_id" only when
     * NotificationHelper.findNotificationChannel finds none, taking sound, vibration and light
     * from the current settings. An existing channel is never rebuilt by this method, so later
     * changes to these settings do not reach it from here. Every exception is swallowed and leaves
     * the channel uncreated.
     */
    @JvmStatic
    fun createPushNotificationChannel(context: Context) {
        (context.applicationContext as MyDocomoApplication).getSettings()
        val applicationctx = context.applicationContext as MyDocomoApplication
        val config = applicationctx.getSettings()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        try {
            // プッシュ通知受信のチャネルIDを作成するかどうか
            var isPushSettingChannelId = false
            // すでにチャネルが作成されていないかチェック
            if ("push_setting_channel_id".isNotEmpty()) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The lookup happens only when the manager returns a channel list; otherwise
                // isPushSettingChannelId stays false and nothing is created.
                if (notificationManager != null && notificationManager.getNotificationChannels() != null) {
                    if (NotificationHelper.findNotificationChannel(
                            context,
                            "push_setting_channel_id"
                        ) == null
                    ) {
                        isPushSettingChannelId = true
                    }
                }
            }
            // プッシュ通知受信のチャネルIDを作成
            if (isPushSettingChannelId) {
                // チャネルIDと表示名を指定して通知チャネルを作成
                val channelName = context.resources.getString(R.string.push_setting_channel_title)
                val channel = NotificationChannel(
                    "push_setting_channel_id",
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                // 通知チャネルの説明を設定
                val channelDescription = context.resources.getString(R.string.push_setting_channel_desc)
                channel.description = channelDescription

                // プッシュ受信設定から音を取得
                val PushNotificationSound = config.newNoticeBySound
                // An empty sound setting makes the channel silent by passing a null sound; any
                // other text is parsed as a Uri.
                if (PushNotificationSound != "") {
                    channel.setSound(Uri.parse(PushNotificationSound), Notification.AUDIO_ATTRIBUTES_DEFAULT)
                } else {
                    channel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                }
                // プッシュ受信設定からバイブ設定を取得
                val PushVibSetting = config.newNoticeByVibration
                if (PushVibSetting) {
                    channel.enableVibration(true)
                } else {
                    channel.enableVibration(false)
                }


                // プッシュ受信設定から光る設定を取得
                val PushLightSetting = config.newNoticeByLight
                if (PushLightSetting) {
                    channel.enableLights(true)
                } else {
                    channel.enableLights(false)
                }

                //通知チャネルをNotificationManagerに登録
                notificationManager.createNotificationChannel(channel)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Cleans an amount string, rejects values above limit, groups the rest and adds back the sign
     * and brackets from the raw input. For example "(-1234.567)" with limit 10000000 is cleaned to
     * "1234.567", cut to "1,234.56" and returned as "(-1,234.56)".
     */
    @JvmStatic
    fun formatLimitedAmount(context: Context, amount: String?, limit: Double): String? {
        val ERROR_VALUE: String = context.getString(R.string.double_hyphen)
        val LIMITLESS: String = context.getString(R.string.limitless_value)

        var resultAmount: String = ERROR_VALUE

        // null, empty, or the double_hyphen text itself all come back as that error text.
        if (amount == null || amount.length == 0 || TextUtils.equals(ERROR_VALUE, amount)) {
            return resultAmount
        }

        if (TextUtils.equals(LIMITLESS, amount)) {
            resultAmount = LIMITLESS
            return resultAmount
        }

        // The class keeps digits, '.' and, because the second ^ inside the brackets is literal,
        // '^'. Commas, signs, brackets and currency marks are stripped here, and text left with
        // nothing, such as "abc", returns the error value.
        val pattern = Pattern.compile("[^0-9^\\.]")
        var devideAmount = pattern.matcher(amount).replaceAll("")

        if (TextUtils.isEmpty(devideAmount)) {
            return resultAmount
        }

        var checkAmount: Double = 0.0
        var doubleRegex: String = ""
        try {
            checkAmount = devideAmount.toDouble()

            // A value above limit returns the number_digits_exceeded text instead of a number; a
            // value equal to limit is still formatted.
            if (checkAmount > limit) {
                resultAmount = context.getString(R.string.number_digits_exceeded)
                return resultAmount
            } else if (checkAmount == Math.floor(checkAmount)) {
                doubleRegex = checkAmount.toLong().toString()
            } else {
                doubleRegex = checkAmount.toString()
            }

        } catch (e: Exception) {
            return resultAmount
        }

        val point = doubleRegex.indexOf(".")
        var invalidAmount = false

        try {
            if (point < 0) {
                resultAmount = String.format(Locale.JAPAN, "%,d", doubleRegex.toLong())
            } else {
                // At most two fractional digits are kept, by cutting rather than rounding: ".567"
                // becomes ".56", while ".5" stays ".5" because digitRemainder is 2.
                val digitRemainder = doubleRegex.length - point
                val maxDigit = if (digitRemainder > 3) {
                    point + 3
                } else {
                    doubleRegex.length
                }

                resultAmount = String.format(
                    "%1\$,d",
                    doubleRegex.substring(0, point).toLong()
                ) + doubleRegex.substring(point, maxDigit)
            }
        } catch (e: Exception) {
            resultAmount = ERROR_VALUE
            invalidAmount = true
        }

        if (!invalidAmount) {
            // The sign is restored only when the raw input starts with "-" or "(-"; a minus
            // elsewhere, as in "12-", is dropped.
            val minusRegex = Pattern.compile("^\\(?-+")
            val matcher = minusRegex.matcher(amount)
            if (matcher.find()) {
                resultAmount = "-$resultAmount"
            }
            // Any "(" or ")" anywhere in the raw input wraps the result, so a bracket on one side
            // is enough.
            if (amount.contains("(") || amount.contains(")")) {
                resultAmount = StringBuffer("(").append(resultAmount).append(")").toString()
            }
        }
        return resultAmount
    }

    /**
     * 表示名（cookie_text）を取得する。ニックネームの表示設定がONの時は、ニックネームを表示する。
     *
     * @return 表示名（cookie_text）
     */
    @JvmStatic
    fun getDisplayName(activity: Context?, accountStorage: AccountStorage): String {
        // A null context gives "" without reading any settings.
        if (activity == null)
            return ""
        var isNickNameDisplaySetting = false
        val applicationctx = activity.applicationContext as MyDocomoApplication
        val config = applicationctx.getSettings()
        val accountManager = AccountManager.factory.getInstance(activity)
        // hasMultipleAccountsInGroup() is the account-add condition tested below; when it is true,
        // the cookie text wins even with nickname display on.
        val isAccountAddAvailable = accountManager.hasMultipleAccountsInGroup()
        isNickNameDisplaySetting = config.nickNameDisplayFlag

        // アカウント追加可能な時、またはニックネーム表示設定がOFFの時は表示名（cookie_text）を表示
        // それ以外はニックネームを表示（最大10文字）
        return if (isAccountAddAvailable || !isNickNameDisplaySetting) {
            accountStorage.getCookieText()
        } else {
            val accountName = accountStorage.accountName
            if (null == accountName || accountName.length == 0) {
                activity.getString(R.string.home_item_drawer_nickname_defalt_text)
            } else {
                // For example a 12-character account name shows its first 10 characters, while a
                // null or empty name shows home_item_drawer_nickname_defalt_text.
                if (accountName.length > 10) {
                    accountName.substring(
                        0,
                        10
                    )
                } else {
                    accountName
                }
            }
        }
    }

    /**
     * Returns an installed package's version code; an empty name or a package that is not
     * installed gives -1. From Android 9, longVersionCode is narrowed with toInt(), which keeps
     * only its low 32 bits.
     */
    @JvmStatic
    fun getVersionCode(context: Context, name: String): Int {
        if (TextUtils.isEmpty(name)) {
            return -1
        }
        val pm = context.packageManager
        var ret: Int = -1
        try {
            val info = pm.getPackageInfo(name, 0)
            ret = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return ret
    }

    /**
     * dateType is a Calendar field constant such as Calendar.MONTH, and Calendar.add carries
     * overflow into the larger fields and clamps the day, so adding one month to January 31 gives
     * the last day of February.
     */
    @JvmStatic
    fun addToDate(date: Date, dateType: Int, amount: Int): Date {
        NotificationHelper.getInstance()
        val calendar = NotificationHelper.calendarFromDate(date)
        calendar.add(dateType, amount)
        return calendar.getTime()
    }

    /**
     * 与えられた日付の月の数値を返す。 1月は1~12月は12である。
     *
     * @param date
     * @return 月
     */
    @JvmStatic
    fun getMonthNumber(date: Date): Int {
        // 1を加算しなければ0始まりなので注意
        NotificationHelper.getInstance()
        val c = NotificationHelper.calendarFromDate(date)
        // Any value above 12 is folded back to 1.
        val month = c.get(Calendar.MONTH) + 1
        if (12 < month) {
            return 1
        }
        return month
    }

    /**
     * Joins the entries as key=value with "&" between them, both sides URL-encoded as UTF-8 form
     * data, so a space becomes "+" and "&" becomes "%26". HashMap iteration order is unspecified,
     * so pairs may not come out in insertion order; an empty map gives "".
     */
    @JvmStatic
    fun buildQueryString(params: HashMap<String, String>): String {
        val sbResult = StringBuilder()

        var isFirst = true

        val iterator = params.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (isFirst) {
                isFirst = false
            } else {
                sbResult.append("&")
            }

            sbResult.append(URLEncoder.encode(entry.key, "UTF-8"))
            sbResult.append("=")
            sbResult.append(URLEncoder.encode(entry.value, "UTF-8"))
        }

        return sbResult.toString()
    }

    /**
     * Width in pixels of the activity's window, or 0 for a null activity. From Android 11 it is
     * the window's bounds; earlier it is the default display's size, and the two sources are not
     * measured the same way, so results can differ across versions.
     */
    @JvmStatic
    fun getScreenWidth(activity: Activity?): Int {

        if (activity == null) return 0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            return windowMetrics.bounds.width()
        } else {
            val display = activity.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            return size.x
        }
    }

    /**
     * Converts the window width to dp by dividing by the display density and truncating: 1080 px
     * at density 2.625 gives 411.4, returned as 411. A null activity, or a zero width before
     * Android 11, gives 0.
     */
    @JvmStatic
    fun getScreenWidthDp(activity: FragmentActivity?): Int {

        if (activity == null) return 0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            var metrics = DisplayMetrics()
            activity.getDisplay()!!.getRealMetrics(metrics)

            return (windowMetrics.bounds.width() / metrics.density).toInt()
        } else {
            val display = activity.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val widthPixel = size.x

            if (widthPixel > 0) {
                val density = activity.getResources().displayMetrics.density
                return (widthPixel / density).toInt()
            } else {
                return 0
            }
        }
    }

    /**
     * 数値を小数点2桁のフォーマットにする
     *
     * @param decimalStr 数値文字列
     * @return フォーマット後文字列
     */
    @JvmStatic
    fun formatDecimal(context: Context, decimalStr: String): String {
        // Returns the format_failed text for empty or non-numeric input. Otherwise commas are
        // removed and the value is printed with two decimals in the default locale, rounded rather
        // than cut, so "1,234.567" gives "1234.57" with no grouping. Parsing goes through Float,
        // so only about seven significant digits survive.
        var ret = context.getString(R.string.format_failed)
        try {
            if (!TextUtils.isEmpty(decimalStr)) {
                if (!TextUtils.isEmpty(decimalStr)) {
                    ret = String.format(
                        "%1\$.2f",
                        decimalStr.replace(",".toRegex(), "").toFloat()
                    )
                }
            }
        } catch (e: NumberFormatException) {
            // NumberFormatExceptionが出た場合は初期値を返す
        }
        return ret
    }

    /**
     * 同タグの子フラグメントを見つける
     *
     * @param parentFragment 親Fragment
     * @param tag 子Fragmentに付与されたタグ
     * @return 表示中の子Fragment、見つからない時または非表示の時はnull
     */
    @JvmStatic
    fun findVisibleChildFragment(parentFragment: Fragment?, tag: String): Fragment? {

        // Returns the tagged child only while isVisible() is true, which needs it added, not
        // hidden and with an attached view. A hidden or detached child gives null, as does a null
        // parent.
        if (parentFragment == null) return null
        var show: Fragment? = null

        val fm = parentFragment?.childFragmentManager
        if (fm == null)
            return null

        if (null != fm.findFragmentByTag(tag)) {
            show = fm.findFragmentByTag(tag)

            if (show != null && show!!.isVisible()) {
                return show
            }
        }
        return null
    }

    /**
     * Configures an XmlToJsonConverter with the requested fields as its tags and the filter's
     * entries as required tags. It then parses xml with a pull parser and stores the built JSON in
     * result. Parser and I/O errors are swallowed: the converter is still returned, with result
     * left null.
     */
    @JvmStatic
    fun parseSettings(xml: String, filter: StringList?, vararg fields: String): XmlToJsonConverter {
        val extractedTags = HashSet<String>()
        val fieldAttributes = HashMap<String, String>()
        val tagAliases = HashMap<String, String>()
        val requiredTags = HashSet<String>()
        val excludedTags = HashSet<String>()
        val skipTags = HashSet<String>()
        val reader = StringReader(xml)
        if (filter != null) {
            // Each filter entry becomes a required tag; a null filter leaves that set empty.
            for (field in filter!!) {
                if (filter.contains(field)) {
                    requiredTags.add(field as String)
                }
            }
        }

        for (element in fields) {
            extractedTags.add(element)
        }

        // The alias, attribute, excluded and skip collections are all handed over empty, so only
        // tags and requiredTags carry input from the caller.
        val profile = XmlToJsonConverter(2)
        profile.indent = "   "
        profile.excludedTags = HashSet<String>()
        val excludedTagPatterns = HashSet<Pattern>()
        profile.tags = extractedTags
        profile.attributes = fieldAttributes
        profile.aliases = tagAliases
        profile.requiredTags = requiredTags
        profile.excludedTags = excludedTags
        profile.skipTags = skipTags

        var firstLevel: JSONObject? = null
        try {
            val node = XmlNode("", "xml")
            val parserFactory = XmlPullParserFactory.newInstance()
            // Namespace processing is off, so prefixed element names reach the converter exactly
            // as written.
            parserFactory.isNamespaceAware = false
            val parser = parserFactory.newPullParser()
            try {
                parser.setInput(reader)
            } catch (e: XmlPullParserException) {
            }

            var i = parser.eventType
            while (i != XmlPullParser.START_DOCUMENT) {
                i = parser.next()
            }

            // parseDocument must fill node from the parser before buildJson turns that node into a
            // JSONObject.
            profile.parseDocument(node, parser)
            reader.close()

            firstLevel = profile.buildJson(node)
        } catch (e: XmlPullParserException) {
        } catch (e: IOException) {
        }

        profile.result = firstLevel
        return profile
    }

    /**
     * Typed list of a field Gson leaves as Object: a list keeps its elements of clazz and has
     * the others (maps from the JSON tree) converted; a single value gives a list of one.
     */
    @JvmStatic
    fun <T> toTypedList(value: Any?, clazz: Class<T>): ArrayList<T>? {
        // null input gives null, not an empty list; null elements inside a list are kept as null.
        if (value == null) return null
        val gson = Gson()
        val items: List<*> = if (value is List<*>) value else listOf(value)
        val result = ArrayList<T>(items.size)
        for (item in items) {
            if (item == null || clazz.isInstance(item)) {
                result.add(clazz.cast(item))
            } else {
                // Items of another type are converted by a Gson round trip through a JSON tree,
                // which throws if the item's shape cannot be read as clazz.
                result.add(gson.fromJson(gson.toJsonTree(item), clazz))
            }
        }
        return result
    }

    @JvmStatic
    fun getColor(context: Context, colorResId: Int): Int {
        return ContextCompat.getColor(context, colorResId)
    }

    @JvmStatic
    fun isNumeric(value: String?): Boolean {
        // Null and "" are false. Every character must pass Char.isDigit, which accepts any Unicode
        // decimal digit, full-width ones included, while signs, points and spaces fail, so "-1"
        // and "1.5" are false.
        return !value.isNullOrEmpty() && value.all { it.isDigit() }
    }

    @JvmStatic
    fun hasText(value: String?): Boolean {
        // Whitespace-only text counts as text here.
        return !value.isNullOrEmpty()
    }

    @JvmStatic
    fun isNotNull(value: Any?): Boolean {
        return value != null
    }

    @JvmStatic
    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * amount formatted within the limit written as limitPattern (for example "9,999,999.99") and
     * shown in textView, with unitView shown or hidden as util4's formatAmountText decides.
     */
    @JvmStatic
    fun formatCurrency(context: Context, amount: String?, limitPattern: String, textView: AppCompatTextView?, unitView: View?): String? {
        return app.util4.AppUtils.formatAmountText(context, amount, limitPattern, textView, unitView)
    }

    /**
     * Whether a screen-construction entry can be shown: a field or tool tip needs its title, an
     * H1 heading (procedures, services) its title, a button its text and one of its links, a link in a list its text
     * and link; control patterns follow isValidControlPattern.
     */
    @JvmStatic
    fun isValid(item: Any?): Boolean {
        // The specific screen-construction types are tested before the Parcelable branch, so a
        // type that is also Parcelable is judged by its own rule. Any other Parcelable goes to
        // isValidControlPattern, which throws IllegalArgumentException for unknown types instead
        // of returning false.
        return when (item) {
            null -> false
            is ScreenConstructionCommonField -> !TextUtils.isEmpty(item.title)
            is ScreenConstructionToolTipData -> !TextUtils.isEmpty(item.title)
            is ScreenConstructionProcedures.Procedures.MydocomoProceduresH1 -> !TextUtils.isEmpty(item.title)
            is ScreenConstructionService.Service.MydocomoServiceH1 -> !TextUtils.isEmpty(item.title)
            is ScreenConstructionProcedures.Procedures.MydocomoProceduresH1.List.Button ->
                !TextUtils.isEmpty(item.text) && !(TextUtils.isEmpty(item.link) && TextUtils.isEmpty(item.appLink))
            is ScreenConstructionProcedures.Procedures.MydocomoProceduresH1.List.ListInList ->
                !TextUtils.isEmpty(item.linktext) && !TextUtils.isEmpty(item.link)
            is ScreenConstructionService.Service.MydocomoServiceH1.List.Button ->
                !TextUtils.isEmpty(item.text) && !(TextUtils.isEmpty(item.link) && TextUtils.isEmpty(item.appLink)
                        && TextUtils.isEmpty(item.storeLink))
            is Parcelable -> isValidControlPattern(item)
            else -> false
        }
    }

    /** A text as a screen reader should read it: line breaks and surrounding spaces dropped. */
    @JvmStatic
    fun toContentDescription(text: String?): String {
        if (text == null) return ""
        // Breaks are removed without putting a space in their place, so "a\r\nb" becomes "ab";
        // trim then drops the outer whitespace and keeps inner spaces.
        return text.replace("\r", "").replace("\n", "").trim()
    }

    /** Result of checkShortcutGroup: whether the group can be offered. */
    class ShortcutGroupCheck(@JvmField val available: Boolean, @JvmField val enabledCount: Int)

    /** A shortcut can be offered when it has a text and somewhere to go. */
    @JvmStatic
    fun isShortcutEnabled(shortcut: Shortcut?): Boolean {
        /**
         * A null shortcut, or one without text, is never enabled; any one of link, appLink or
         * storeLink is enough as a destination.
         */
        if (shortcut == null || TextUtils.isEmpty(shortcut.text)) return false
        return !(TextUtils.isEmpty(shortcut.link) && TextUtils.isEmpty(shortcut.appLink)
                && TextUtils.isEmpty(shortcut.storeLink))
    }

    /** A group can be offered when it has a title and at least one shortcut that can. */
    @JvmStatic
    fun checkShortcutGroup(context: Context, group: ScreenConstructionShortcut.ShortcutGroup?): ShortcutGroupCheck {
        // A missing or empty title rejects the group with a count of 0 before its shortcuts are
        // looked at, and a null shortcut list counts as none. A group of three shortcuts, one of
        // which has no text, yields available true and a count of 2.
        if (group == null || TextUtils.isEmpty(group.title)) return ShortcutGroupCheck(false, 0)
        var count = 0
        for (shortcut in group.shortcuts ?: emptyList<Shortcut>()) {
            if (isShortcutEnabled(shortcut)) count++
        }
        return ShortcutGroupCheck(count > 0, count)
    }

    /**
     * Text with its <a href> links made clickable: a tap opens the link in the browser. With
     * underline false the links are drawn without an underline.
     */
    @JvmStatic
    fun buildLinkText(text: String?, context: Context, underline: Boolean): CharSequence {
        // Passing null as gaLabels means no tap on these links is logged.
        return buildLinkTextWithList(text, context, null, underline)
    }

    /**
     * As buildLinkText; a tap on a link listed in gaLabels also logs that link's label.
     */
    @JvmStatic
    fun buildLinkTextWithList(
        text: String?, context: Context,
        gaLabels: List<ScreenConstructionProcedures.Procedures.SearchResultInfoForZeroLinkGaLabel>?, underline: Boolean
    ): CharSequence {
        if (text == null) return ""
        // FROM_HTML_MODE_LEGACY parses the markup into spans. Each URLSpan is then swapped for a
        // LinkSpan over the same range, so LinkSpan.onClick replaces the platform's default link
        // handling.
        val spanned = SpannableString(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
        for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
            val url = span.url
            var label: String? = null
            // When several entries share a link, the last one wins, because the loop keeps
            // overwriting label.
            for (item in gaLabels ?: emptyList()) {
                if (TextUtils.equals(item.link, url)) label = item.gaLabel
            }
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            spanned.removeSpan(span)
            // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted at either
            // edge.
            spanned.setSpan(LinkSpan(url, label, underline), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spanned
    }

    /**
     * Clickable span that carries the target url, an optional analytics label and the underline
     * choice; both buildLinkTextWithList and createLinkifiedText install it.
     */
    private class LinkSpan(val url: String, val label: String?, val underline: Boolean) : ClickableSpan() {
        override fun onClick(widget: View) {
            // The label event is logged before the browser intent is sent, and only when a label
            // is present.
            if (!TextUtils.isEmpty(label)) {
                AnalyticsTracker.INSTANCE.logEvent("application", "fa_label", label!!)
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the widget's context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            widget.context.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // super applies the link color and underline first; the underline is then overridden
            // with the caller's choice.
            ds.isUnderlineText = underline
        }
    }

    /** Plain text with its web addresses made clickable. */
    @JvmStatic
    fun createLinkifiedText(text: String?, context: Context, underline: Boolean): CharSequence {
        if (text == null) return ""
        val spannable = SpannableString(text)
        Linkify.addLinks(spannable, Linkify.WEB_URLS)
        for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            spannable.setSpan(LinkSpan(span.url, null, underline), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /** Screens that are a full page on a phone open as a dialog on a tablet. */
    @JvmStatic
    fun shouldShowAsDialog(context: Context?): Boolean {
        // Same as isTabletLayout, so a null context means no dialog.
        return isTabletLayout(context)
    }

    /** Lists are a single column on a phone; a tablet lays them out as a grid. */
    @JvmStatic
    fun useListLayout(context: Context?): Boolean {
        // The inverse of isTabletLayout: a null context counts as a phone and gets the list
        // layout.
        return !isTabletLayout(context)
    }

    /** Profile values are kept only as their SHA-256 (hex), never as received. */
    @JvmStatic
    fun convertItem(value: String?): String {
        if (value == null) return ""
        // The digest is 32 bytes, so bytesToHex returns 64 lowercase hex characters. A null value
        // returns "" rather than a hash, while the empty string is still hashed.
        val digest = java.security.MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        return bytesToHex(digest)
    }

    /** The store review is asked for once per app version. */
    @JvmStatic
    fun shouldShowStoreReview(repository: AccountRepository, versionCode: Int): Boolean {
        // True whenever the stored dispStoreReviewVersion differs from versionCode, including when
        // the stored version is the higher one.
        return repository.settings.dispStoreReviewVersion != versionCode
    }

    /** Push needs Google Play services on the device and the push setting on. */
    @JvmStatic
    fun isPushAvailable(application: MyDocomoApplication): Boolean {
        // Both conditions are required: a device without usable Google Play services reports false
        // even when pushEnabled is on.
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application)
        return code == ConnectionResult.SUCCESS && application.getSettings().pushEnabled
    }

    @JvmStatic
    fun hasNotificationChannel(context: Context, channelId: String): Boolean {
        // Asks the system NotificationManager directly, whereas createPushNotificationChannel goes
        // through NotificationHelper.findNotificationChannel.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return manager.getNotificationChannel(channelId) != null
    }

    /** Makes sure the app's settings and helpers are set up (once). */
    @JvmStatic
    fun initialize(context: Context) {
        (context.applicationContext as MyDocomoApplication).getSettings()
    }

    /** Records that the app is in use now; the passcode lock measures idle time from here. */
    @JvmStatic
    fun onResumeActivity(activity: Activity) {
        (activity.applicationContext as MyDocomoApplication).lastActiveTime = Calendar.getInstance().timeInMillis
    }

    /** Closes the loading dialog the activity shows, if it shows one. */
    @JvmStatic
    fun dismissLoading(context: Context?) {
        // Only a FragmentActivity can host the dialog; any other context, or null, makes this a
        // no-op.
        if (context !is FragmentActivity) return
        val dialog = context.supportFragmentManager.findFragmentByTag("loading")
        if (dialog is DialogFragment) {
            // dismissAllowingStateLoss also works after the activity's state has been saved, where
            // a plain dismiss would throw.
            dialog.dismissAllowingStateLoss()
        }
    }

    /** Message at the bottom of the view; long shows it longer, autoDismiss false keeps it up. */
    @JvmStatic
    fun showSnackbar(view: View?, message: String, long: Boolean, autoDismiss: Boolean) {
        if (view == null) return
        // autoDismiss false wins over long: the bar then stays up until it is dismissed or
        // replaced.
        val duration = if (!autoDismiss) Snackbar.LENGTH_INDEFINITE
        else if (long) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT
        Snackbar.make(view, message, duration).show()
    }

    /** Header label of an account group. */
    @JvmStatic
    fun getGroupLabel(context: Context, groupKey: String?): String {
        // A null groupKey is formatted as "".
        return context.getString(R.string.account_switch_group_label, groupKey ?: "")
    }

    /** Width of the account dropdown: the screen less both margins, or the anchor's on a tablet. */
    @JvmStatic
    fun getDropdownWidth(activity: Activity, anchor: View, fitScreen: Boolean): Int {
        // When fitScreen is false, or on a tablet, the dropdown simply matches the anchor's width.
        // Otherwise the anchor's left offset is used as the margin on both sides: a 1080 px screen
        // with the anchor at x = 48 gives 1080 - 2 × 48 = 984.
        if (!fitScreen || isTabletLayout(activity)) return anchor.width
        return getScreenWidth(activity) - 2 * getDropdownMargin(activity, anchor, fitScreen)
    }

    /** Side margin of the account dropdown: the anchor's distance from the screen's left edge. */
    @JvmStatic
    fun getDropdownMargin(activity: Activity, anchor: View, fitScreen: Boolean): Int {
        if (!fitScreen) return 0
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // A negative x, from an anchor partly past the left edge, is clamped to 0.
        return Math.max(0, location[0])
    }

    /** Horizontal scale that fits text of the given size into maxWidth (1 when it fits). */
    @JvmStatic
    fun getTextScale(context: Context, paint: Paint, text: String?, textSizeResId: Int, maxWidth: Float): Float {
        if (text == null) return 1.0f
        // This changes the text size of the caller's paint as a side effect; the size is read from
        // the dimension resource in pixels.
        paint.textSize = context.resources.getDimension(textSizeResId)
        val width = paint.measureText(text)
        // A text measuring 200 px with maxWidth 150 gives 0.75. A width of 0 also gives 1, so
        // there is never a division by zero.
        return if (width <= maxWidth || width == 0f) 1.0f else maxWidth / width
    }

    /** Title and buttons of the dialog that asks for the location permission again. */
    @JvmStatic
    fun createLocationPermissionDialogArgs(context: Context): Bundle {
        val args = Bundle()
        args.putString("title", context.getString(R.string.location_permission_dialog_title))
        args.putString("label_positive", context.getString(R.string.location_permission_dialog_setting))
        args.putString("label_negative", context.getString(R.string.location_permission_dialog_cancel))
        args.putBoolean("cancelable", false)
        return args
    }

    /**
     * An in-app push setting carries no dates of its own: it is in force while it has a title or
     * text to show.
     */
    @JvmStatic
    fun isInPeriod(push: jp.co.ixvano.mydocomo.gson.ScInappPush.CommonPushData): Boolean {
        return !push.getTitle().isNullOrEmpty() || !push.getText().isNullOrEmpty()
    }

    /** Tells the app's screens (local broadcast "com.ixvano.android.mydocomo.updateservice.dataupdated") that account data was saved. */
    @JvmStatic
    fun notifyDataUpdated(context: Context) {
        // LocalBroadcastManager delivers only inside this process; receivers registered with the
        // system for the same action do not get it.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context)
            .sendBroadcast(android.content.Intent("com.ixvano.android.mydocomo.updateservice.dataupdated"))
    }
}
