/*
 * Every public notify method follows the same path: it reads the account's saved data and the
 * matching push setting from the screen JSON, checks the setting with sendable, then compares the
 * account's flags with today's day, month or date. If the notice is due, it either shows it at
 * once through show or showOncePer, or stores a PushInfo as JSON in the prefs and arms an alarm
 * through schedule. It writes the flags only after the notice is shown or scheduled. The checks
 * that return early write nothing, so a later update can still send the notice.
 */
package app.widget

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import app.datausage.DataUsageApi
import app.datausage.UsageFeeLoader
import app.prefs.AppPreferences
import app.util2.AppUtils
import common.MetadataRepo
import json.GsonHolder
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.gson.AccountFlags
import jp.co.ixvano.mydocomo.gson.BasicData
import jp.co.ixvano.mydocomo.gson.ScInappPush
import jp.co.ixvano.mydocomo.model.AccountStorage
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader
import jp.co.ixvano.mydocomo.model.UserDataCache
import jp.co.ixvano.mydocomo.service.UpdateService
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The in-app notices UpdateService sends after saving an account's data, each set up in the
 * in-app push screen settings (sc_inapp_push) and sent only for the push account while usage
 * status push is on. Fee fixed, fee increase and stage change notices are kept in the prefs and
 * shown by an alarm (Action_Time_To_Notice_*) at the next noon; the others are shown at once.
 * The account's flags remember what was sent, so each notice goes once per period.
 */
object PushNotices {

    /** Hour of the day the alarm notices are shown. */
    private const val NOTICE_HOUR = 12

    /** Remaining data (GB) below which the speed limit is near. */
    private const val SOON_SPEED_LIMIT_GB = 1.0f

    /**
     * Every notify method passes through this check, either directly (notifyFee) or through
     * accountData. Both conditions must hold: the usage status push setting is on and the account
     * is the one chosen for push.
     */
    @JvmStatic
    fun isInAppPushEnabled(prefs: AppPreferences, account: AccountStorage): Boolean {
        return prefs.usageStatusPushSetting && prefs.pushAccountId == account.id
    }

    /** Speed limit reached this month: shown once a month. */
    @JvmStatic
    fun notifyDataUsage(
        context: Context, account: AccountStorage?, cache: MetadataRepo?,
        homeStore: UsageFeeLoader?, feeStore: DataUsageApi?, service: UpdateService
    ) {
        val data = accountData(context, account) ?: return
        val push = settings(context)?.getAmountData()?.getItBecameSpeedLimitPush()
        // This proceeds only when the speed limit status is exactly "1". notifyOther returns on
        // that same value, so for one update only one of the two notices can apply.
        if (!sendable(push) || "1" != data.getSpeedLimitStat()) {
            return
        }
        // The !! calls cannot fail here: accountData returned non-null only for a non-null
        // account, and sendable passed only for a non-null push.
        showOncePer(service, account!!, push!!, "yyyyMM", AccountFlags.FLAGS_INAPPPUSH_LIMIT_DATE)
    }

    /** Remaining data near the speed limit: shown once a month. */
    @JvmStatic
    fun notifyOther(context: Context, account: AccountStorage?, service: UpdateService) {
        val data = accountData(context, account) ?: return
        val push = settings(context)?.getAmountData()?.getSoonSpeedLimitPush()
        // Thousands separators are stripped before parsing, so "1,024.5" becomes 1024.5. Text that
        // cannot be parsed gives null, and no notice is sent.
        val remaining = data.getXiTrafficRemainingGb()?.replace(",", "")?.toFloatOrNull()
        // The limit itself still sends: 1.0 is not above SOON_SPEED_LIMIT_GB, while 1.2 returns.
        if (!sendable(push) || "1" == data.getSpeedLimitStat() || remaining == null || remaining > SOON_SPEED_LIMIT_GB) {
            return
        }
        showOncePer(service, account!!, push!!, "yyyyMM", AccountFlags.FLAGS_INAPPPUSH_DATA)
    }

    /**
     * Last month's fee fixed (once a month), and a fee that rose by the set percentage over the
     * month before (up to send_month_max_num times a month).
     */
    @JvmStatic
    fun notifyFee(
        context: Context, account: AccountStorage?, lastMonth: String, feeTotal: String,
        previousFeeTotal: String, service: UpdateService
    ) {
        if (account == null) return
        val prefs = (context.applicationContext as MyDocomoApplication).getSettings()
        if (!isInAppPushEnabled(prefs, account)) return
        val usage = settings(context)?.getUsageStatus() ?: return
        // A lastMonth that is not a number ends both the fee fixed and the fee increase checks.
        // The number becomes the PushInfo's month.
        val month = lastMonth.toIntOrNull() ?: return
        val now = Calendar.getInstance()

        val fixedPush = usage.getLastMonthUsagePush()
        // The stored time is the scheduled noon, not the sending time. A notice already armed for
        // a noon in this calendar month blocks a second one.
        if (sendable(fixedPush) && feeTotal.isNotEmpty() && !inMonthOf(prefs.feeFixedNoticeTime, now)) {
            val info = UpdateService.PushInfo(fixedPush!!.getTitle(), month, fixedPush.getText(), null, fixedPush.getImage())
            val time = noticeTime()
            // The values are set on the preferences object and also written through its editor.
            // apply writes them in the background.
            prefs.feeFixedNoticeInfo = GsonHolder().create().toJson(info)
            prefs.feeFixedNoticeTime = time
            prefs.prefs?.edit()?.putString("feeFixedNoticeInfo", prefs.feeFixedNoticeInfo)
                ?.putLong("feeFixedNoticeTime", time)?.apply()
            schedule(service, "Action_Time_To_Notice_Fee_Fixed", info, time)
        }

        val increasePush = usage.getIncreaseUsageChargesPush()
        // Only digits are kept, so "¥12,345" becomes 12345 and "1.5" becomes 15.
        val total = amount(feeTotal)
        val previous = amount(previousFeeTotal)
        // A previous total of zero or less is skipped, because any ratio of it would be met by
        // every fee.
        if (!sendable(increasePush) || total == null || previous == null || previous <= 0) return
        // As for data usage, the percentage is divided by 100 and 2.0 is used if it cannot be read.
        val ratio = increasePush!!.getIncreasePercentage()?.toFloatOrNull()?.div(100) ?: 2.0f
        // The ratio multiplies the previous total. With a percentage of "150" the ratio is 1.5, so
        // a previous total of 4000 needs at least 6000; 5999 returns.
        if (total < previous * ratio) return
        val thisMonth = SimpleDateFormat("yyyyMM", Locale.JAPANESE).format(now.time)
        val flags = AccountFlags.fromJson(account.getFlagsJson(context))
        // The count carries over only within the month stored in the flags. A new month starts
        // again at 0.
        val sent = if (flags != null && thisMonth == flags.getPushFlagsFeeIncreaseDate()) flags.getPushFeeIncreaseNum() else 0
        // A missing or unreadable maximum allows one notice a month.
        val max = increasePush.getSendMonthMaxNum()?.toIntOrNull() ?: 1
        if (sent >= max) return
        val info = UpdateService.PushInfo(increasePush.getTitle(), month, increasePush.getText(), null, increasePush.getImage())
        val time = noticeTime()
        prefs.feeIncreaseNoticeInfo = GsonHolder().create().toJson(info)
        prefs.feeIncreaseNoticeTime = time
        prefs.prefs?.edit()?.putString("feeIncreaseNoticeInfo", prefs.feeIncreaseNoticeInfo)
            ?.putLong("feeIncreaseNoticeTime", time)?.apply()
        schedule(service, "Action_Time_To_Notice_Fee_Increase", info, time)
        // The fee fixed block above does not return, so a single call can arm both the fee fixed
        // alarm and the fee increase alarm.
        account.putFlag(AccountFlags.FLAGS_PUSH_FEE_INCREASE_DATE, thisMonth)
        account.putFlag("push_fee_increase_num", sent + 1)
    }

    /** The d POINT stage changes next month: the rank star notice of the new stage, once a change. */
    @JvmStatic
    fun notifyPoint(context: Context, account: AccountStorage?, service: UpdateService) {
        val data = accountData(context, account) ?: return
        val rank = settings(context)?.getUsageStatus()?.getNextMonthRankStarChangePush() ?: return
        val next = data.getNextStage()
        if (next.isNullOrEmpty() || next == data.getStage()) return
        // Only the digits of the stage are read, so a value such as "Rank 3" picks rank star 03. A
        // stage of 1, a stage with no digits, or one such as "12" gives null, and sendable stops
        // it.
        val push = when (next.filter { it.isDigit() }.toIntOrNull()) {
            2 -> rank.getRankStar02()
            3 -> rank.getRankStar03()
            4 -> rank.getRankStar04()
            5 -> rank.getRankStar05()
            else -> null
        }
        if (!sendable(push)) return
        // The start date identifies the change. A missing date becomes "", so after one send,
        // later changes without a date all match the flag and are skipped.
        val start = data.getNextStageStgStartDate() ?: ""
        val flags = AccountFlags.fromJson(account!!.getFlagsJson(context))
        if (flags != null && start == flags.getPushStageChangeDate()) return
        val prefs = (context.applicationContext as MyDocomoApplication).getSettings()
        // The month shown is the next stage's start month, not a month passed in by the caller.
        val info = UpdateService.PushInfo(push!!.getTitle(), data.getNextStageStgStartMonth(), push.getText(), null, push.getImage())
        val time = noticeTime()
        prefs.stageChangeNoticeInfo = GsonHolder().create().toJson(info)
        prefs.stageChangeNoticeTime = time
        prefs.prefs?.edit()?.putString("stageChangeNoticeInfo", prefs.stageChangeNoticeInfo)
            ?.putLong("stageChangeNoticeTime", time)?.apply()
        schedule(service, "Action_Time_To_Notice_Stage_Change", info, time)
        account.putFlag("push_stage_change_date", start)
    }

    /**
     * Points expiring within before_expire_day days: type 0 the normal points, 1 the limited
     * ones; up to send_day_max_num times a day.
     */
    @JvmStatic
    fun notifyByType(context: Context, account: AccountStorage?, type: Int, service: UpdateService) {
        val data = accountData(context, account) ?: return
        val dpoint = settings(context)?.getDpoint() ?: return
        // Any type other than 0 takes the limited points' setting and data.
        val push = if (type == 0) dpoint.getSoonNormalDpointExpirePush() else dpoint.getSoonLimitedDpointExpirePush()
        if (!sendable(push)) return
        val date = if (type == 0) data.getExpireDPointAvailableDate() else data.getExpireDPointLimitedDate()
        val value = if (type == 0) data.getExpireDPointAvailableValue() else data.getExpireDPointLimitedValue()
        if (!expiresSoon(date, value, push!!)) return
        val today = SimpleDateFormat("yyyyMMdd", Locale.JAPANESE).format(Date())
        val flags = AccountFlags.fromJson(account!!.getFlagsJson(context))
        val sentDate = if (type == 0) flags?.getPushNormalSendDate() else flags?.getPushLimitSendDate()
        val sentNum = if (type == 0) flags?.getPushNormalSendNum() else flags?.getPushLimitSendNum()
        // The count is used only when it was stored today; on a new day sending starts again at 0.
        val sent = if (today == sentDate) sentNum ?: 0 else 0
        if (sent >= (push.getSendDayMaxNum()?.toIntOrNull() ?: 1)) return
        show(service, account, push)
        account.putFlag(if (type == 0) AccountFlags.FLAGS_PUSH_NORMAL_SEND_DATE else AccountFlags.FLAGS_PUSH_LIMIT_SEND_DATE, today)
        account.putFlag(if (type == 0) AccountFlags.FLAGS_PUSH_NORMAL_SEND_NUM else AccountFlags.FLAGS_PUSH_LIMIT_SEND_NUM, sent + 1)
    }

    /** All points of the line expiring soon (the normal points' notice), once for each expiry date and amount. */
    @JvmStatic
    fun notifyCampaign(context: Context, account: AccountStorage?, service: UpdateService) {
        val data = accountData(context, account) ?: return
        val push = settings(context)?.getDpoint()?.getSoonNormalDpointExpirePush()
        if (!sendable(push)) return
        val date = data.getExpireDPointSumDate()
        val value = data.getExpireDPointSumValue()
        if (!expiresSoon(date, value, push!!)) return
        val flags = AccountFlags.fromJson(account!!.getFlagsJson(context))
        // Both the expiry date and the amount must match to skip. A change in either sends the
        // notice again.
        if (flags != null && date == flags.getFlagsSumDate() && value == flags.getFlagsSumPoint()) return
        show(service, account, push)
        account.putFlag(AccountFlags.FLAGS_PUSH_SUM_DATE, date)
        account.putFlag(AccountFlags.FLAGS_PUSH_SUM_POINT, value)
    }

    private fun settings(context: Context): ScInappPush.InappPush? {
        // This is null when the screen JSON is not loaded or has no in-app push section, and
        // callers then send nothing.
        return (ScreenJsonLoader.loadScreen(context, ScInappPush::class.java) as ScInappPush?)?.getInappPush()
    }

    private fun sendable(push: ScInappPush.CommonPushData?): Boolean {
        return push != null && AppUtils.isInPeriod(push) && !push.isNotSend()
    }

    /** The account's saved data, when in-app push is on for it. */
    private fun accountData(context: Context, account: AccountStorage?): BasicData? {
        if (account == null) return null
        val prefs = (context.applicationContext as MyDocomoApplication).getSettings()
        if (!isInAppPushEnabled(prefs, account)) return null
        val userData = UserDataCache(context)
        // The cached user data is loaded from the account's dHash file and read back as JSON into
        // BasicData.
        userData.loadFromFile(account.dHash)
        return BasicData.fromJson(userData.toJsonString())
    }

    private fun amount(text: String): Long? = text.filter { it.isDigit() }.toLongOrNull()

    private fun expiresSoon(date: String?, value: String?, push: ScInappPush.InappPush.Dpoint.CommonDpointPushData): Boolean {
        // Zero points, or a value with no digits, never count as expiring.
        val points = amount(value ?: "") ?: return false
        val days = push.getBeforeExpireDay()?.toIntOrNull() ?: return false
        val expire = try {
            // A null date returns false from inside the try; a date in another format throws and
            // also returns false.
            SimpleDateFormat("yyyy-MM-dd", Locale.JAPANESE).parse(date ?: return false)
        } catch (e: Exception) {
            return false
        } ?: return false
        // toDays truncates toward zero. An expiry date parses to its midnight, so today's date,
        // already a few hours past, gives 0 and still counts; a date 3 days and some hours away
        // gives 3.
        val left = TimeUnit.MILLISECONDS.toDays(expire.time - Calendar.getInstance().timeInMillis)
        // With before_expire_day "7", expiries 0 to 7 whole days ahead are sent, and day 8 is not.
        return points > 0 && left in 0..days.toLong()
    }

    private fun showOncePer(service: UpdateService, account: AccountStorage, push: ScInappPush.CommonPushData, pattern: String, flag: String) {
        val period = SimpleDateFormat(pattern, Locale.JAPANESE).format(Date())
        val sent = try {
            // A missing flag gives "", and flags that cannot be parsed also give "". In both cases
            // the notice is shown and the flag is written.
            org.json.JSONObject(account.getFlagsJson(service)).optString(flag)
        } catch (e: Exception) {
            ""
        }
        // The period is the current text for the pattern, such as year and month for "yyyyMM". A
        // match means the notice was already shown this period.
        if (period == sent) return
        show(service, account, push)
        account.putFlag(flag, period)
    }

    private fun show(service: UpdateService, account: AccountStorage, push: ScInappPush.CommonPushData) {
        // Immediate notices carry no URL and use the current time as their time.
        service.showInAppPush(
            account, push.getTitle(), push.getText(), null, Calendar.getInstance().timeInMillis,
            push.getImage(), null, push.getFaEventSend(), push.getFaEventOpen()
        )
    }

    private fun inMonthOf(time: Long, now: Calendar): Boolean {
        // Zero or a negative time means no notice was stored, so nothing blocks sending.
        if (time <= 0) return false
        val then = Calendar.getInstance()
        then.timeInMillis = time
        // Both the year and the month are compared, so the same month of an earlier year does not
        // block.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.MONTH) == now.get(Calendar.MONTH)
    }

    /** The next NOTICE_HOUR o'clock. */
    private fun noticeTime(): Long {
        val time = Calendar.getInstance()
        // At 11:59 the time is today's noon; at 12:00 or later it moves to tomorrow's noon.
        if (time.get(Calendar.HOUR_OF_DAY) >= NOTICE_HOUR) {
            time.add(Calendar.DAY_OF_MONTH, 1)
        }
        time.set(Calendar.HOUR_OF_DAY, NOTICE_HOUR)
        time.set(Calendar.MINUTE, 0)
        time.set(Calendar.SECOND, 0)
        time.set(Calendar.MILLISECOND, 0)
        return time.timeInMillis
    }

    /** The alarm onBind re-arms from the same prefs: one per notice kind. */
    private fun schedule(service: UpdateService, action: String, info: UpdateService.PushInfo, time: Long) {
        val notifyIntent = Intent().apply {
            // The action tells UpdateService which of the three stored notices the alarm is for.
            // The extras repeat the notice for when it fires.
            setClassName("com.ixvano.android.mydocomo", "jp.co.ixvano.mydocomo.service.UpdateService")
            this.action = action
            putExtra("PushTitle", info.title)
            putExtra("PushMessage", info.message)
            putExtra("PushURL", info.url)
            putExtra("imageName", info.imageName)
        }
        val pendingIntent = service.getForegroundPendingIntent(notifyIntent)
        val alarm = service.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Cancelling first replaces any alarm armed earlier with this PendingIntent instead of
        // adding a second one.
        alarm.cancel(pendingIntent)
        // With RTC_WAKEUP the alarm wakes the device at the wall-clock time, and
        // setAndAllowWhileIdle lets it fire while the device is idle.
        alarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
    }
}
