package core.mobile.shared.common.logic

import android.content.Context
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.model.UserDataCache
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Checks and writes back the data of a cloud backup (see TrafficDataProvider for its lists).
 */
object BackupDataUtils {

    /** Whether the text is a date written exactly in the pattern (no lenient roll-over). */
    @JvmStatic
    fun isValidDate(pattern: String, text: String?): Boolean {
        if (text.isNullOrEmpty() || text.length != pattern.length) {
            return false
        }
        val format = SimpleDateFormat(pattern)
        format.isLenient = false
        return try {
            format.parse(text) != null
        } catch (e: ParseException) {
            false
        }
    }

    /**
     * Writes the monthly usage files of the backup back, encrypted as the app stores them, and
     * puts the past traffic details into the account's data cache.
     */
    @JvmStatic
    fun restoreData(context: Context, restored: JSONObject) {
        restoreFiles(context, restored.optJSONArray("MonthDataList"))
        restoreFiles(context, restored.optJSONArray("MonthDataTotalList"))
        restoreFiles(context, restored.optJSONArray("MonthDataChildLineList"))
        val pastTraffic = restored.optString("PastTrafficDetailList", "")
        if (pastTraffic.isEmpty()) {
            return
        }
        try {
            val byKey = JSONObject(pastTraffic)
            val keys = byKey.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val cache = UserDataCache(context)
                if (!cache.loadFromFile(key)) {
                    cache.cacheKey = key
                    cache.json = JSONObject()
                }
                cache.json.put("past_traffic_detail_list", byKey.getJSONArray(key))
                cache.saveToFile()
            }
        } catch (e: JSONException) {
        }
    }

    private fun restoreFiles(context: Context, entries: JSONArray?) {
        if (entries == null) {
            return
        }
        val cipher = (context.applicationContext as MyDocomoApplication).dbHelper ?: return
        for (i in 0 until entries.length()) {
            val entry = entries.optJSONObject(i) ?: continue
            val name = entry.optString("file", "")
            val data = entry.optString("data", "")
            // Only plain file names: an entry can't write outside the app's files.
            if (name.isEmpty() || data.isEmpty() || name.contains('/')) {
                continue
            }
            try {
                context.openFileOutput(name, Context.MODE_PRIVATE).use { it.write(cipher.encrypt(data)) }
            } catch (e: IOException) {
                context.deleteFile(name)
            }
        }
    }
}
