package app.update

import android.content.Context
import android.net.ConnectivityManager
import api.StringApiResult
import api.TextRequest
import app.screen.ScreenResource
import app.util.AppUtils
import app.util3.*
import app.widget.AccountManager
import app.widget.ApiEndpoint
import app.widget.ServerBase
import app.widget.UrlTable
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.service.UpdateService
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

/**
 * One of the update service's plain steps, chosen by mode (the service's action for it):
 * 0 Check_Corporration, 1 Check_No_Support_Plan, 2 Save_Server_Date, 3 Check_VersionUp,
 * 4 Check_Version_Json, 5 Connect_DimsInformation, 6 Get_Key_And_Decrypt, 7 Get_Mapping_Info,
 * 8 Check_Network, 9 Auth_Sdk_Set_Daccount_Id, 10 Update_Rp_Cookie. Its result code goes to
 * handleResultCode; a cancelled step reports 90000.
 */
class UpdateStepTask(val service: UpdateService, context: Context, val mode: Int) :
    BaseAsyncTask<Void?, Void?, Int>(context) {

    override fun doInBackground(vararg params: Void?): Int {
        return when (mode) {
            // Open point: the tree gives no rule for a corporation contract (90012) or an
            // unsupported plan (90034); callers may supply it (accountCheck), else the step passes.
            0, 1 -> accountCheck?.invoke(mode, service.account) ?: 20000
            3 -> service.checkAppVersion(appControl ?: LinkedHashMap())
            4 -> fetchAppControl()
            5 -> fetchDimsInformation()
            6 -> decryptAccount()
            7 -> fetchMappingTable()
            8 -> checkNetwork()
            // Update_Rp_Cookie: keeps the signed-in account's cookies in its <dHash>.cookie_rp, the file
            // Load_Rp_Cookie and the web screens read them back from.
            10 -> { service.secretKey?.let { service.account?.saveCookieStore(it) }; 20000 }
            // Open point: the tree shows no reader of Save_Server_Date (2) or Auth_Sdk_Set_Daccount_Id (9);
            // callers may supply the step (stepRule), else it passes.
            else -> stepRule?.invoke(mode, service) ?: 20000
        }
    }

    /** GET of a text file (by ScreenResource path on the API host, or by URL) as StringApiResult. */
    private fun fetchText(resource: ScreenResource?, url: String?): StringApiResult =
        TextRequest(service.applicationContext, service.cache, resource, url, "GET", 20000, 20000,
            LinkedHashMap(), null, "UTF-8", false, 0, 0).execute() as StringApiResult

    /**
     * Stores the notice information file (ScreenResource.DIMS1) through AppUtils.saveNoticeInfo.
     * A failed request hands it no text, which stores an empty notice set; the chain moves on.
     */
    fun fetchDimsInformation(): Int {
        val result = fetchText(ScreenResource.DIMS1, null)
        AppUtils.saveNoticeInfo(service.applicationContext, if (result.status == 0) result.body else null)
        return 20000
    }

    /**
     * Reads the mapping table JSON, turns its list entries into the stored form with the convert*
     * functions and stores it as AppPreferences.mappingJsonFrc. Its location appears nowhere in the
     * tree, so it is a caller-supplied setting (mappingUrl); unset, the stored table stays.
     * A failed request is a network error, 90001.
     */
    fun fetchMappingTable(): Int {
        val url = mappingUrl ?: return 20000
        val result = fetchText(null, url)
        if (result.status != 0) {
            return 90001
        }
        val source = try { JSONObject(result.body) } catch (e: Exception) { return 90001 }
        val table = JSONObject(source.toString())
        for (convert in CONVERTERS) {
            convert(source, table)
        }
        val settings = (service.applicationContext as MyDocomoApplication).getSettings()
        settings.mappingJsonFrc = table.toString()
        settings.prefs?.edit()?.putString("mappingJsonFrc", settings.mappingJsonFrc)?.commit()
        return 20000
    }

    /** 90001 without a connected network, as the screens show a network error for it. */
    fun checkNetwork(): Int {
        val connectivity = service.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivity.activeNetworkInfo
        return if (info != null && info.isConnected) 20000 else 90001
    }

    /**
     * Reads the app-control values (versionup, optional_versionup and their wordings) that
     * Check_VersionUp compares. A failed request is a network error, 90001.
     */
    fun fetchAppControl(): Int {
        val url = ServerBase.point(UrlTable.getApiUrl(service.applicationContext, ApiEndpoint.API_DIMS_MYD_APP_CONTROL_DUMMY))
            ?: return 90001
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    return 90001
                }
                val body = String(connection.inputStream.readBytes(), StandardCharsets.UTF_8)
                val json = JSONObject(body)
                val values = LinkedHashMap<String, String>()
                for (key in json.keys()) {
                    values[key] = json.optString(key)
                }
                appControl = values
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            return 90001
        }
        return 20000
    }

    /**
     * Reads the crypt key and decrypts the account's stored ID with it. As in the cookie step,
     * 90005 means a crypt key exists but gave no secret key, 90006 means there is no crypt key.
     */
    fun decryptAccount(): Int {
        val app = service.applicationContext as MyDocomoApplication
        val keyManager = app.keyManager!!
        if (AccountManager.getInstance(service).getAccountsCopy().isEmpty()) {
            keyManager.prepareAndStore(null)
            app.getSettings().setCryptKeyUpdated()
        }
        val key = keyManager.getCryptKey()
        service.secretKey = key
        if (key == null) {
            return if (!keyManager.isKeyDisabled()) 90005 else 90006
        }
        service.account?.setSecretKey(key)
        return 20000
    }

    override fun onCancelled(result: Int?) {
        service.handleResultCode(90000)
    }

    override fun onPostExecute(result: Int) {
        service.handleResultCode(result)
    }

    companion object {
        /** The last app-control values read by Check_Version_Json. */
        @Volatile
        @JvmStatic
        var appControl: LinkedHashMap<String, String>? = null

        /** Caller-supplied rule of Check_Corporration (mode 0) and Check_No_Support_Plan (mode 1): a result code. */
        @Volatile
        @JvmStatic
        var accountCheck: ((Int, jp.co.ixvano.mydocomo.model.AccountStorage?) -> Int)? = null

        /** Caller-supplied Save_Server_Date (2), Auth_Sdk_Set_Daccount_Id (9): a result code. */
        @Volatile
        @JvmStatic
        var stepRule: ((Int, UpdateService) -> Int)? = null

        /** Caller-supplied location of the mapping table JSON read by Get_Mapping_Info (7). */
        @Volatile
        @JvmStatic
        var mappingUrl: String? = null

        private val CONVERTERS: List<(JSONObject, JSONObject) -> Unit> = listOf(
            ::convertBasicPackStepInfoList, ::convertCarryOverTotalNameDivList, ::convertChargePlan,
            ::convertChargePlanNameList, ::convertCheckSpeedLimitWithSoInfo, ::convertDiscountGuidancePoint,
            ::convertDocomoUsePeriodMessageList, ::convertGigaplanUpperLimitSetting21d3,
            ::convertGigaplanUpperLimitSettingButton, ::convertHideFeeSimulationPlanList,
            ::convertHideShareAreaPlanList, ::convertNewChargePlanStepInfoList, ::convertPacketMobillsCode,
            ::convertSoonSpeedLimitBy10PerPlanList, ::convertSpeedOfLimitOver, ::convertStageName,
            ::convertStagePointMagnification, ::convertVoiceOptionCode)
    }
}
