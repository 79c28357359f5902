package core.mobile.shared.common.logic

import android.content.Context
import app.core.lib.common.AccountRepository
import app.dispatch3.AccountKeyUtils
import jp.co.ixvano.mydocomo.model.ChildInfoCache
import jp.co.ixvano.mydocomo.model.UsageCache
import jp.co.ixvano.mydocomo.model.UserDataCache
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * The usage data the app keeps per account, read for the cloud backup: the monthly files
 * ("<key>yyyyMM", "_total", "_child") and the past traffic details of the account's data cache.
 * Each monthly entry is {"file": the file name, "data": its decrypted JSON text}, so that
 * BackupDataUtils.restoreData can write it back under the same name.
 */
object TrafficDataProvider {

    /** The key naming the files of the account with this d-account ID. */
    @JvmStatic
    fun accountKey(context: Context, userId: String): String {
        for (account in AccountRepository.getInstance(context).getAccounts()) {
            if (account != null && userId == account.getDAccountId() && !account.dHash.isNullOrEmpty()) {
                return account.dHash
            }
        }
        return AccountKeyUtils.hash(userId)
    }

    @JvmStatic
    fun getMonthDataList(context: Context, userId: String): JSONArray? =
        collect(context, accountKey(context, userId), "") { key, month ->
            val cache = UsageCache()
            if (cache.loadFile(context, key, month)) cache.json else null
        }

    @JvmStatic
    fun getMonthDataTotalList(context: Context, userId: String): JSONArray? =
        collect(context, accountKey(context, userId), "_total") { key, month ->
            val cache = UsageCache()
            if (cache.loadTotalFile(context, key, month)) cache.json else null
        }

    @JvmStatic
    fun getMonthDataChildLineList(context: Context, userId: String): JSONArray? =
        collect(context, accountKey(context, userId), "_child") { key, month ->
            val cache = ChildInfoCache()
            if (cache.loadFile(context, key, month)) cache.json else null
        }

    /** {"<key>": past_traffic_detail_list} as text; null when the cache holds no such list. */
    @JvmStatic
    fun getPastTrafficDetailList(context: Context, userId: String): String? {
        val key = accountKey(context, userId)
        val cache = UserDataCache(context)
        if (key.isEmpty() || !cache.loadFromFile(key)) {
            return null
        }
        val list = cache.json?.optJSONArray("past_traffic_detail_list") ?: return null
        return try {
            JSONObject().put(key, list).toString()
        } catch (e: JSONException) {
            null
        }
    }

    /** Null when the account has no such file. */
    private fun collect(context: Context, key: String, suffix: String, load: (String, String) -> String?): JSONArray? {
        if (key.isEmpty()) {
            return null
        }
        val pattern = Pattern.compile("^" + Pattern.quote(key) + "([0-9]{6})" + suffix + "$")
        val result = JSONArray()
        context.filesDir?.listFiles()?.sortedBy { it.name }?.forEach { file ->
            val matcher = pattern.matcher(file.name)
            if (matcher.find()) {
                val json = load(key, matcher.group(1)!!)
                if (!json.isNullOrEmpty()) {
                    result.put(JSONObject().put("file", file.name).put("data", json))
                }
            }
        }
        return if (result.length() == 0) null else result
    }
}
