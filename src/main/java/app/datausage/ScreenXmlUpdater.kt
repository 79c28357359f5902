/*
 * Refreshes downloaded screen definitions and their image archives in the app's private files
 * directory. fetchScreenXml decides from two numeric update ids whether a fetch is due, requests a
 * gzip archive and turns each entry into settings text. downloadScreenImages compares each
 * screen's image_cid with its stored screen file, re-extracts changed image archives, writes the
 * screen JSON under files/ScreenNew and, only when nothing failed, stores the current update id.
 * The shared payload field is read as JSON text by fillShopInfo and handed to both request
 * objects.
 */
package app.datausage

import dialog.DialogArgs
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import common.MetadataRepo
import api.ApiResult
import api.MapResult
import api.ZipExtractor
import api.ZipResponseParser
import app.screen.ScreenRequest
import app.screen.ScreenResource
import app.util2.AppUtils
import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.EnumMap
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.gson.ScAppCommon
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader
import org.json.JSONException
import org.json.JSONObject

class ScreenXmlUpdater : BaseRequest() {
    /**
     * Read as JSON text by fillShopInfo and cast to MetadataRepo for the request constructors, so
     * its content must match the method being called.
     */
    var payload: Any? = null

    /**
     * Writes myshopName and responseMyshopCode from payload's data object, using "" when data, a
     * key or its value is absent; for {"data":{"shop_name":"A","shop_code":null}} the results are
     * "A" and "". If payload is not valid JSON, the exception is swallowed and basicData is left
     * untouched.
     */
    fun fillShopInfo(basicData: HashMap<String, String>) {
        var shopName = ""
        var responseMyshopCode  = ""
        val data = payload
        if (TextUtils.isEmpty(data as String?)) {
            basicData["myshopName"] = ""
            basicData["responseMyshopCode"] = ""
        } else {
            try {
                val jsonObject = JSONObject(if (data != null) data else "")
                if (jsonObject.has("data")) {
                    val dataJsonObj = jsonObject.getJSONObject("data")
                    shopName = if ((!dataJsonObj.has("shop_name")) || dataJsonObj.isNull("shop_name")) "" else dataJsonObj.getString("shop_name")
                    responseMyshopCode = if ((!dataJsonObj.has("shop_code")) || dataJsonObj.isNull("shop_code")) "" else dataJsonObj.getString("shop_code")
                }
                basicData["myshopName"] = shopName
                basicData["responseMyshopCode"] = responseMyshopCode
            } catch (e: JSONException) {
            }
        }
    }

    /**
     * Unless updateType is "manual_update", fetches only when a stored id exists and is
     * numerically lower than the application's id: stored "5" with current "7" fetches, while "7"
     * with "7" returns status 3. A missing stored id always fetches, but a missing or non-numeric
     * current id counts as no update.
     */
    fun fetchScreenXml(updateType: String?, isAfterLogin: Boolean): MapResult {
        val result = MapResult()
        if (!TextUtils.equals(updateType, "manual_update")) {
            val application = context!!.applicationContext as MyDocomoApplication
            val xmlVersionUpdateId = application.getSettings().xmlVersionUpdateId
            if (xmlVersionUpdateId != null && !xmlVersionUpdateId.isEmpty()) {
                // Only fetch when the stored id is older than the application's current id
                var needsUpdate = false
                val latestUpdateId = application.xmlVersionUpdateId
                if (latestUpdateId != null && !latestUpdateId.isEmpty()) {
                    try {
                        needsUpdate = xmlVersionUpdateId.toInt() < latestUpdateId.toInt()
                    } catch (e: Exception) {
                    }
                }
                if (!needsUpdate) {
                    result.status = 3
                    return result
                }
            }
        }
        // The archive resource depends on whether the app's minor version is even or odd.
        val screenResource = if (AppUtils.isEvenMinorVersion()) ScreenResource.SCREEN_XML_EVEN else ScreenResource.SCREEN_XML_ODD
        val headers = LinkedHashMap<String, String>()
        val request  = ZipResponseParser(context, payload as MetadataRepo?, screenResource, null, "GET", 20000, 20000, true, headers)
        // The header goes into the map object already passed to the constructor, before execute is
        // called.
        headers["Accept-Encoding"] = "gzip"
        val mapResult = request.execute() as MapResult

        // A 503 before login falls through to the entries check instead.
        if (mapResult.responseCode == 503 && isAfterLogin) {
            result.status = 26
            return result
        }
        val entries = mapResult.entries
        if (entries == null) {
            result.status = 3
            return result
        }
        // Values are replaced in place under existing keys, so the map keeps its keys and size; a
        // key's paths, when present, are passed as extra arguments alongside its sources.
        for (entry in entries.entries) {
            val forceLists = entry.key.paths
            if (forceLists == null) {
                entries[entry.key] = AppUtils.parseSettings(entry.value, null).toString()
            } else {
                entries[entry.key] = AppUtils.parseSettings(entry.value, entry.key.sources, *forceLists).toString()
            }
        }
        result.entries = entries
        result.status = 0
        return result
    }

    /**
     * Downloads image archives for screens whose image_cid grew, then writes each valid screen
     * JSON under files/ScreenNew. Returns 26 for a 26 status after login, otherwise 0. The stored
     * update id advances only if every download and every screen file write succeeded.
     */
    fun downloadScreenImages(isAfterLogin: Boolean, updateType: String?, screenJsons: MutableMap<ScreenRequest, String>): Int {
        // Cleared by any failed archive download or screen file write, and it alone gates storing
        // the new update id.
        var allDownloaded = true
        val screenJsonLoader = ScreenJsonLoader()
        // Holds the image_cid to restore if a download fails; -1 means there is nothing to
        // restore.
        val imageCidsToUpdate = EnumMap<ScreenRequest, Int >(ScreenRequest::class.java)
        // Collect the screens whose images have to be downloaded
        try {
            // An exception here ends collection early, but screens already queued are still
            // downloaded.
            for ((screenRequest, newJson) in screenJsons.entries) {
                if (screenRequest.image != null && !TextUtils.isEmpty(newJson)) {
                    val gsonClass = screenRequest.gsonClass
                    try {
                        // JSON that fails to parse as the screen's own gson class is blanked and
                        // gets no image download.
                        ScreenJsonLoader.parseJson(gsonClass, newJson)
                    } catch (e: Exception) {
                        screenJsons[screenRequest] = ""
                        continue
                    }
                    val fileName = screenRequest.fileName
                    // The stored screen file name is the request file name up to its last
                    // underscore, e.g. "x_top_2" gives "x_top".
                    val substring = fileName!!.substring(0, fileName.lastIndexOf("_"))
                    screenJsonLoader.loadScreenFile(context, substring)
                    val currentCheck = parseImageCid(screenJsonLoader.json)
                    val newCheck = parseImageCid(newJson)
                    val currentImageCid = currentCheck.imageCid
                    val newImageCid = newCheck.imageCid
                    // If either cid is missing, the screen is queued with -1 only when the new
                    // JSON has at least one top-level entry.
                    if (currentImageCid < 0 || newImageCid < 0) {
                        if (newCheck.hasFirstLevelData) {
                            imageCidsToUpdate[screenRequest] = -1
                        }
                    } else if (TextUtils.equals(updateType, "manual_update") || currentImageCid < newImageCid) {
                        imageCidsToUpdate[screenRequest] = currentImageCid
                    }
                }
            }
        } catch (e: Exception) {
        }
        for (entry in imageCidsToUpdate.entries) {
            val screenRequest = entry.key
            val oldImageCid = entry.value
            val fileName = screenRequest.fileName
            // Drops the first two characters and the last underscore's suffix: "x_top_2" gives
            // "top".
            val imageName = fileName!!.substring(2, fileName.lastIndexOf("_"))
            val sb = StringBuilder("sc_image")
            val imageDirName = DialogArgs.appendSegment(sb, imageName, '/')
            val dataDir = context!!.getApplicationInfo().dataDir
            // Each mkdir creates one level, so ScreenNew must exist before image, and image before
            // the per-screen directory.
            val screenDirPath = StringBuffer(dataDir).append("/files/ScreenNew/").toString()
            val screenDir = File(screenDirPath)
            if (!screenDir.exists()) {
                screenDir.mkdir()
            }
            val imageRootPath = StringBuffer(dataDir).append("/files/ScreenNew/image/").toString()
            val imageRootDir = File(imageRootPath)
            if (!imageRootDir.exists()) {
                imageRootDir.mkdir()
            }
            val imageDirPath = StringBuffer(dataDir).append("/files/ScreenNew/image/").append(imageDirName).toString()
            val imageDir = File(imageDirPath)
            // Children are deleted first because File.delete removes a directory only when it is
            // empty.
            if (imageDir.exists()) {
                val children = imageDir.listFiles()
                if (children != null) {
                    val length = children.size
                    for (i in 0 until length) {
                        val child = children[i]
                        val deleted = child.delete()
                        if (!deleted) {
                            child.name
                        }
                    }
                }
                imageDir.delete()
            }
            imageDir.mkdir()
            val headers = LinkedHashMap<String, String>()
            val zipExtractor = ZipExtractor(context, payload as MetadataRepo?, screenRequest.image, null, "GET", 20000, 20000, true, headers)
            zipExtractor.downloadDir = imageDir
            headers["Accept-Encoding"] = "gzip"
            val resultStatus = (zipExtractor.execute() as ApiResult).status
            // Returning here skips the remaining screens, the screen file writes and the update-id
            // commit.
            if (resultStatus == 26 && isAfterLogin) {
                return 26
            }
            if (resultStatus != 0) {
                // Write the previous image_cid back into the screen JSON
                if (oldImageCid >= 0) {
                    val storedJson = screenJsons[screenRequest]
                    if (!TextUtils.isEmpty(storedJson)) {
                        try {
                            val jsonElement = JsonParser.parseString(storedJson)
                            for (jsonEntry in jsonElement.asJsonObject.entrySet()) {
                                jsonEntry.value.asJsonObject.asJsonObject.add("image_cid", JsonPrimitive(oldImageCid))
                                screenJsons[screenRequest] = jsonElement.toString()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                allDownloaded = false
            }
        }
        val savedJsonLoader = ScreenJsonLoader()
        // Runs over every entry, not only those with images; JSON that does not parse as
        // ScAppCommon is blanked and no file is written for it.
        for ((screenRequest, json) in screenJsons.entries) {
            val gsonClass = ScAppCommon::class.java
            if (ScreenJsonLoader.parseJson(gsonClass, json) == null) {
                screenJsons[screenRequest] = ""
                continue
            }
            savedJsonLoader.json = json
            val fileName = screenRequest.fileName
            val screenFileName = fileName!!.substring(0, fileName.lastIndexOf("_"))
            var fileOutputStream: FileOutputStream? = null
            try {
                val dataDir = context!!.getApplicationInfo().dataDir
                val screenDirPath = StringBuffer(dataDir).append("/files/ScreenNew/").toString()
                val screenDir = File(screenDirPath)
                if (!screenDir.exists()) {
                    screenDir.mkdir()
                }
                // Uses the same underscore-trimmed name as the comparison step, so the next run
                // compares against this file.
                val screenFile = File(screenDir, screenFileName)
                if (screenFile.exists()) {
                    screenFile.delete()
                }
                fileOutputStream = FileOutputStream(screenFile)
                fileOutputStream.write(json.toByteArray(StandardCharsets.UTF_8))
                fileOutputStream.close()
            } catch (e: IOException) {
                // A write failure keeps the loop going but prevents the update id from advancing.
                allDownloaded = false
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close()
                    } catch (e: IOException) {
                    }
                }
            }
        }
        val application = context!!.getApplicationContext() as MyDocomoApplication
        // Copying the application's id into the settings makes the next non-manual fetchScreenXml
        // see equal ids and return status 3; the id is persisted under xml_version_update_id with
        // a synchronous commit, and the cache and widgetIds are cleared.
        if (allDownloaded) {
            val settings = application.getSettings()
            settings!!.xmlVersionUpdateId = application.xmlVersionUpdateId
            val sharedPreferences = settings.prefs
            if (sharedPreferences != null) {
                val editor = sharedPreferences.edit()
                editor.putString("xml_version_update_id", settings.xmlVersionUpdateId)
                editor.commit()
            }
            application.cache = null
            application.widgetIds = null
        }
        // Returns 0 even when some download or write failed; that outcome shows only in the
        // unchanged update id.
        return 0
    }

    companion object {
        /**
         * Lets Java callers invoke this as a static method on the class.
         */
        @JvmStatic
        fun parseImageCid(json: String?): JsonCheckResult {
            val checkResult = JsonCheckResult()
            checkResult.imageCid = -1
            checkResult.hasFirstLevelData = false
            if (TextUtils.isEmpty(json)) {
                return checkResult
            }
            try {
                for (entry in JsonParser.parseString(json).asJsonObject.entrySet()) {
                    checkResult.hasFirstLevelData = true
                    val imageCid = entry.value.asJsonObject.get("image_cid")
                    if (imageCid != null) {
                        checkResult.imageCid = imageCid.asInt
                        break
                    }
                }
            } catch (e: Exception) {
            }
            return checkResult
        }
    }
}
