/*
 * Runs one of three background jobs picked by port and hands the outcome back on completion. Modes
 * 0 and 1 drive an UpdateService: mode 0 stamps success times in the account's stored record and
 * moves idle tasks out of taskQueue by enqueueing replacements, and mode 1 checks the pending
 * flags, saves or parses user data, refreshes widgets and signals a data update. Both return an
 * Int result code, which onPostExecute passes to handleResultCode unless the task was cancelled.
 * Mode 2 serves a WebViewActivity: it pulls a mobile code out of a cookie string, then writes it
 * to a per-account file and sends a local broadcast. The type of wrapper has to match port,
 * because every branch casts it.
 */
package app.update

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.ConnectType
import data.JsonFileStore
import app.util2.AppUtils
import app.util2.NotificationHelper
import app.widget.AccountManager
import app.widget.WidgetUtils
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.activity.WebViewActivity
import jp.co.ixvano.mydocomo.gson.ApiGetDataSuccessTimeInfo
import jp.co.ixvano.mydocomo.gson.BasicData
import jp.co.ixvano.mydocomo.model.AccountStorage
import jp.co.ixvano.mydocomo.model.UserDataCache
import jp.co.ixvano.mydocomo.service.UpdateService
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale

/**
 * Each instance carries one mode, one context owner and one string input, and all three are fixed
 * at construction.
 */
class BackgroundTask : BaseAsyncTask<Void?, Void?, Any?> {
    /**
     * The first constructor expects 0 or 1, because any other value takes the else branches, which
     * cast wrapper to WebViewActivity.
     */
    val port: Int
    val wrapper: ContextWrapper
    /**
     * Mode 0 reads it as the key naming which timestamp to update. Mode 1 uses null or empty to
     * choose its lighter path and otherwise passes it to parseUsageData. Mode 2 reads it as a
     * cookie string.
     */
    val address: String?

    // Mode: 0 and 1 run for an UpdateService, 2 for a WebViewActivity

    constructor(port: Int, context: Context, address: String?, service: UpdateService) : super(context) {
        this.port = port
        wrapper = service
        this.address = address
    }

    /**
     * Always sets mode 2, so the else branches handle the result.
     */
    constructor(activity: WebViewActivity, context: Context, address: String?) : super(context) {
        port = 2
        wrapper = activity
        this.address = address
    }

    override fun doInBackground(vararg params: Void?): Any? {
        return when (port) {
            0 -> {
                val updateService = wrapper as UpdateService
                if (updateService.account != null) {
                    val app = updateService.application as MyDocomoApplication
                    // The record is loaded by the account's dHash and saved back under the same
                    // hash, so every change below replaces the whole stored JSON.
                    val apiRequest = JsonFileStore(13)
                    apiRequest.load(app, updateService.account!!.dHash)
                    val success = ApiGetDataSuccessTimeInfo.fromJson(apiRequest.json)
                    // Gives a twelve-digit stamp at minute precision: four year digits, then two
                    // digits each for month, day, hour and minute.
                    val format: DateFormat = SimpleDateFormat("yyyyMMddHHmm", Locale.JAPAN)
                    NotificationHelper.getInstance()
                    val currentTime = format.format(Calendar.getInstance().time)
                    val key = address
                    if (key == "auth_success_time") {
                        success.authSuccessTime = currentTime
                        apiRequest.json = ApiGetDataSuccessTimeInfo.toJson(success)
                        apiRequest.save(app, updateService.account!!.dHash)
                    } else if (key == "get_data_success_time") {
                        val amountDataPending = updateService.amountDataPending
                        val taskQueue = updateService.taskQueue
                        // With a pending flag set, 90016 is returned only if the queue head has
                        // the matching type. Otherwise control falls through to 20000 and nothing
                        // is saved. For example, amountDataPending with a
                        // CONNECT_GET_DATA_USAGE_FEE head and refreshPending false returns 20000.
                        if (amountDataPending || updateService.refreshPending) {
                            if (amountDataPending && ConnectType.CONNECT_GET_DATA_AMOUNT_DATA === taskQueue.peek()?.connectType) {
                                return 90016
                            }
                            if (updateService.refreshPending && ConnectType.CONNECT_GET_DATA_USAGE_FEE === taskQueue.peek()?.connectType) {
                                return 90016
                            }
                        } else {
                            val getDataSuccessTime = success.getDataSuccessTime
                            // The stamp is written only when it is missing, empty or expired by
                            // AppUtils.isExpired, so a fresh stamp is kept as it is.
                            if (getDataSuccessTime == null || getDataSuccessTime.length == 0 || AppUtils.isExpired(getDataSuccessTime)) {
                                success.getDataSuccessTime = currentTime
                                success.setIsFirstGetDataSuccessFlag(ConnectType.CONNECT_GET_DATA_HOME)
                                apiRequest.json = ApiGetDataSuccessTimeInfo.toJson(success)
                                apiRequest.save(app, updateService.account!!.dHash)
                            }
                            // This check runs after the possible save, so a new stamp is kept even
                            // when 90016 is returned.
                            if (updateService.logoutPending) {
                                return 90016
                            }
                            // Every running task of a listed type saves the record again, one
                            // write per matching task.
                            for (item in taskQueue) {
                                if (item != null && item.isRunning) {
                                    val type = item.connectType
                                    // Records the first successful fetch for these connect types
                                    when (type?.ordinal) {
                                        4, 5, 6, 3, 7, 2 -> {
                                            success.setIsFirstGetDataSuccessFlag(type)
                                            apiRequest.json = ApiGetDataSuccessTimeInfo.toJson(success)
                                            apiRequest.save(app, updateService.account!!.dHash)
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            // With zero or one task queued, nothing is moved.
                            if (taskQueue.size > 1) {
                                val size = taskQueue.size
                                // The loop walks a copy, so changes to taskQueue from
                                // enqueueUpdate or from the removals below cannot disturb its
                                // iterator.
                                val queue = LinkedList<UpdateTask?>()
                                val iterator2 = taskQueue.iterator()
                                while (iterator2.hasNext()) {
                                    queue.offer(iterator2.next())
                                }
                                val failed = LinkedList<UpdateTask?>()
                                val iterator3 = queue.iterator()
                                // count starts at 1 and stops the loop once it reaches size, so at
                                // most size-1 tasks are handled. For example, with size 3 and
                                // queue A, B, running: A brings count to 2, and B brings it to 3
                                // and breaks.
                                var count = 1
                                while (iterator3.hasNext()) {
                                    val task = iterator3.next()
                                    // The running task and null tasks stay in taskQueue, because only
                                    // offered tasks are removed.
                                    if (task == null || task.isRunning) {
                                        continue
                                    }
                                    val type = task.connectType
                                    // A task with no connect type is removed without a
                                    // replacement.
                                    if (type == null) {
                                        failed.offer(task)
                                        count++
                                        continue
                                    }
                                    val clearAltTap = type === ConnectType.CONNECT_AUTH_ADD_ACCOUNT
                                    val listener = task.result
                                    // The account comes from the task's result data, cast to
                                    // AccountStorage, and is null when the task has no result.
                                    val account = if (listener != null) listener.data as AccountStorage? else null
                                    val updateType = task.updateType
                                    (wrapper as UpdateService).enqueueUpdate(
                                        account,
                                        type,
                                        clearAltTap,
                                        false,
                                        updateType,
                                        task.session,
                                        task.pullToUpdate,
                                    )
                                    // The old entry is marked for removal once a replacement has
                                    // been enqueued with the same session, update type and pull
                                    // flag.
                                    failed.offer(task)
                                    if (++count == size) {
                                        break
                                    }
                                }
                                // Removal runs after the walk ends, so the copy and taskQueue
                                // never change together.
                                if (failed.size > 0) {
                                    val iterator4 = failed.iterator()
                                    while (iterator4.hasNext()) {
                                        taskQueue.remove(iterator4.next())
                                    }
                                }
                            }
                        }
                    }
                }
                // Returned by every path through mode 0 that does not return 90016, including when
                // the account is null.
                20000
            }
            1 -> {
                val updateService = wrapper as UpdateService
                val typeObj = updateService.taskQueue.peek()
                val tzType = typeObj?.connectType
                // Logout has priority, so it returns 90016 whatever task sits at the head.
                if (updateService.logoutPending) {
                    return 90016
                }
                if (updateService.amountDataPending && tzType === ConnectType.CONNECT_GET_DATA_AMOUNT_DATA) {
                    return 90016
                }
                if (updateService.refreshPending && tzType === ConnectType.CONNECT_GET_DATA_USAGE_FEE) {
                    return 90016
                }
                // Together with the two checks above, this still lets one case through:
                // amountDataPending with a CONNECT_GET_DATA_USAGE_FEE head while refreshPending is
                // false.
                if ((updateService.amountDataPending || updateService.refreshPending) && !(tzType === ConnectType.CONNECT_GET_DATA_USAGE_FEE || tzType === ConnectType.CONNECT_GET_DATA_AMOUNT_DATA)) {
                    return 90016
                }
                // Only the first running task in the queue decides retryingType.
                val iterator5 = updateService.taskQueue.iterator()
                var retryingType: ConnectType? = null
                while (iterator5.hasNext()) {
                    val task = iterator5.next()
                    if (task != null && task.isRunning) {
                        retryingType = task.connectType
                        break
                    }
                }
                // A null success record counts as expired for both the data stamp and the auth
                // stamp.
                val successTime = updateService.getAccountDataSuccess(updateService.account)
                val dataTime = successTime?.getDataSuccessTime
                val dataTimeExpired = successTime == null || dataTime == null || dataTime.length == 0 || AppUtils.isExpired(dataTime)
                val authTime = successTime?.authSuccessTime
                val authTimeExpired = successTime == null || authTime == null || authTime.length == 0 || AppUtils.isExpired(authTime)
                // Since && binds tighter than ||, a usage-fee or amount-data retry updates
                // lastUpdated only when a stamp has expired. The four other types listed update it
                // regardless, and every case needs a non-null account.
                if (updateService.account != null && ((retryingType === ConnectType.CONNECT_GET_DATA_USAGE_FEE || retryingType === ConnectType.CONNECT_GET_DATA_AMOUNT_DATA) && (dataTimeExpired || authTimeExpired) || retryingType === ConnectType.CONNECT_GET_DATA_AFTER_ACCOUNT_ADD || retryingType === ConnectType.CONNECT_GET_DATA_WIDGET_ERROR_TAP || retryingType === ConnectType.CONNECT_GET_DATA_AGREEMENT_CONTENT || retryingType === ConnectType.CONNECT_GET_DATA_COUPON_AND_CAMPAIGN)) {
                    NotificationHelper.getInstance()
                    val calendar = Calendar.getInstance()
                    updateService.account!!.lastUpdated = calendar.time
                }
                val key = address
                // A fresh data stamp with no key takes this lighter path. An expired stamp or any
                // non-empty key goes to the parse path below.
                if (!dataTimeExpired && (key == null || key.length == 0)) {
                    // When no task is running, this path does nothing at all, not even
                    // notifyDataUpdated.
                    if (retryingType != null) {
                        when (retryingType.ordinal) {
                            // This refresh passes the account even when it is null, while the
                            // parse path below refreshes only for a non-null account.
                            13 -> WidgetUtils.refreshWidgets(updateService.applicationContext, updateService.account, 20000, false, false, false, false, 120)
                            8, 18, 20, 21 -> {
                                var data: BasicData? = null
                                if (updateService.account != null) {
                                    val cache = UserDataCache(updateService.applicationContext)
                                    cache.loadFromFile(updateService.account!!.dHash)
                                    data = BasicData.fromJson(cache.toJsonString())
                                }
                                try {
                                    val usageApi = updateService.feeDataStore
                                    // Items are shown again and the data saved when the fee
                                    // store's state is 0 or the user is not a no-data user.
                                    // Otherwise monthly files are also deleted, which includes the
                                    // case of no account with a nonzero state.
                                    if (usageApi != null && (usageApi.getState() == 0 || data != null && !data.isNoDataUser)) {
                                        val homeStore = updateService.homeDataStore
                                        if (homeStore != null) {
                                            homeStore.showItems(homeStore.adapter.items)
                                        }
                                        UpdateService.saveUserData(updateService, updateService.account, updateService.cache)
                                    } else {
                                        UpdateService.saveUserData(updateService, updateService.account, updateService.cache)
                                        UpdateService.deleteMonthlyFiles(updateService, updateService.account)
                                    }
                                    val account = updateService.account
                                    if (account != null) {
                                        // Both flags are cleared in memory, then persisted through
                                        // AccountManager.updateAccount.
                                        account.putFlag("other", false)
                                        val application = updateService.applicationContext as MyDocomoApplication
                                        updateService.account!!.putFlag("readAutoUpdateErrorNotice", false)
                                        AccountManager.getInstance(updateService).updateAccount(updateService.account)
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                        AppUtils.notifyDataUpdated(updateService.applicationContext)
                    }
                } else {
                    val userData: BasicData? = if (updateService.account != null) {
                        val cache = UserDataCache(updateService.applicationContext)
                        cache.loadFromFile(updateService.account!!.dHash)
                        BasicData.fromJson(cache.toJsonString())
                    } else {
                        null
                    }
                    try {
                        val holder = updateService.cache
                        if (holder?.responses != null) {
                            val updater = updateService.userInfoStore
                            if (updater != null) {
                                // The responses are cast unchecked to a String-to-String map
                                // before the shop info is filled in.
                                updater.fillShopInfo(holder.responses as HashMap<String, String>)
                            }
                        }
                        val usageApi = updateService.feeDataStore
                        // Parsing needs the fee store, the home store and a running task. If any
                        // of them is missing, the data is saved and monthly files are deleted.
                        if (usageApi != null && updateService.feeDataStore != null && updateService.homeDataStore != null && retryingType != null) {
                            if (updateService.cache?.responses != null && (usageApi.getState() == 0 || userData != null && !userData.isNoDataUser)) {
                                val homeStore = updateService.homeDataStore!!
                                // A null key reaches parseUsageData as an empty string.
                                homeStore.parseUsageData(key ?: "", retryingType, updateService.cache!!.responses as HashMap<*, *>)
                                val parser = updateService.feeDataStore!!
                                parser.parseDataLimits(updateService.account, updateService.cache!!.responses!! as HashMap<*, *>)
                                UpdateService.saveUserData(updateService, updateService.account, updateService.cache)
                            } else {
                                UpdateService.saveUserData(updateService, updateService.account, updateService.cache)
                                UpdateService.deleteMonthlyFiles(updateService, updateService.account)
                            }
                        } else {
                            UpdateService.saveUserData(updateService, updateService.account, updateService.cache)
                            UpdateService.deleteMonthlyFiles(updateService, updateService.account)
                        }
                        val account = updateService.account
                        if (account != null) {
                            account.putFlag("other", false)
                            val application = updateService.applicationContext as MyDocomoApplication
                            updateService.account!!.putFlag("readAutoUpdateErrorNotice", false)
                            AccountManager.getInstance(updateService).updateAccount(updateService.account)
                            // This uses the same ordinal as the widget refresh on the lighter
                            // path.
                            if (retryingType != null && retryingType.ordinal == 13) {
                                WidgetUtils.refreshWidgets(updateService.applicationContext, updateService.account, 20000, false, false, false, false, 120)
                            }
                        }
                        // Here the call is inside the try, so an earlier exception skips the
                        // notification.
                        AppUtils.notifyDataUpdated(updateService.applicationContext)
                    } catch (e: Exception) {
                    }
                }
                // Mode 1 returns this whenever none of the 90016 checks fired, including after an
                // exception was ignored.
                20000
            }
            else -> {
                val map = HashMap<String, String>()
                val cookie = address
                if (!TextUtils.isEmpty(cookie)) {
                    // For example, "a=1; mydproduct_mobile_code=X9" yields "X9". The 23 skips the
                    // marker's 23 characters. The last matching part wins, and because contains is
                    // used, a part with text before the marker also matches.
                    val parts = cookie!!.split(";")
                    var code = ""
                    for (part in parts) {
                        if (!TextUtils.isEmpty(part) && part.contains("mydproduct_mobile_code=")) {
                            code = part.substring(part.indexOf("mydproduct_mobile_code=") + 23)
                        }
                    }
                    if (!TextUtils.isEmpty(code)) {
                        // The account hash is added only when a current account exists, while the
                        // code is added either way.
                        val account = AccountManager.getInstance(wrapper as WebViewActivity).getCurrentAccount()
                        if (account != null) {
                            map["account_hash"] = account.dHash
                        }
                        map["select_model_code_key"] = code
                        return map
                    }
                }
                // A null result means the cookie was empty or held no code, and onPostExecute then
                // does nothing.
                null
            }
        }
    }

    /**
     * A cancelled mode 0 reports 90000. A cancelled mode 1 reports nothing.
     */
    override fun onCancelled(result: Any?) {
        when (port) {
            0 -> {
                val intName = UpdateService.updateType
                (wrapper as UpdateService).handleResultCode(90000)
            }
            1 -> {
            }
            else -> {}
        }
    }

    override fun onPostExecute(result: Any?) {
        val context = wrapper
        when (port) {
            0 -> {
                // Modes 0 and 1 always return an Int, so this cast always finds a number.
                val resultCode = (result as Number).toInt()
                // A cancelled task reports only through onCancelled, never through here as well.
                if (!isCancelled) {
                    val intName = UpdateService.updateType
                    (context as UpdateService).handleResultCode(resultCode)
                }
            }
            1 -> {
                val resultCode = (result as Number).toInt()
                if (!isCancelled) {
                    val intName = UpdateService.updateType
                    (context as UpdateService).handleResultCode(resultCode)
                }
            }
            else -> {
                val map = result as HashMap<*, *>?
                if (map != null) {
                    val activity = context as WebViewActivity
                    // The lookup may receive null when no current account was found in
                    // doInBackground.
                    val account = AccountManager.getInstance(activity).findAccountByHash(map["account_hash"] as String?)
                    if (account != null) {
                        val selectModelCode = map["select_model_code_key"] as String
                        // An empty hash skips the write, so no file is named by the suffix alone.
                        if (account.dHash.length != 0) {
                            val json = JSONObject()
                            json.put("selectModelCode", selectModelCode)
                            try {
                                // Mode 0 is Context.MODE_PRIVATE, so the file is replaced on each
                                // write and holds JSON with the single key selectModelCode.
                                val fileOutputStream = account.app.openFileOutput(account.dHash + ".select_mobile_info", 0)
                                val bytes = json.toString().toByteArray(StandardCharsets.UTF_8)
                                // use closes the stream even when write throws, and any failure is
                                // ignored.
                                fileOutputStream.use { it.write(bytes) }
                            } catch (o: Exception) {
                            }
                        }
                    }
                    // The broadcast goes out for every non-null map, even when no account matched
                    // or the write failed.
                    val intent = Intent()
                    intent.action = "Action_Get_Select_Mobile_Code"
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                }
            }
        }
    }
}
