/*
 * Runs one refresh step for an UpdateService, chosen by requestType, and turns its outcome into an
 * integer result code. doInBackground first scans the service's files directory for the current
 * account's cached monthly, total and child-line files and builds month-to-"1"/"0"
 * fee-confirmation maps. It then asks one of the service's stores to make the network request, and
 * reads the stores' state and the StringApiResult status to pick the code. Along the way it may
 * swap or update service.account and set the service's pending flags. onPostExecute notifies the
 * listener for types 12 and 6 and passes the code to handleResultCode, while onCancelled clears
 * caches and reports 90000.
 */
package app.update

import app.datausage.ApiRequest
import app.util2.AppUtils
import app.widget.AccountManager
import app.widget.ApiEndpoint
import app.widget.ErrorEventLogger
import app.widget.UrlTable
import api.ConnectType
import api.StringApiResult
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.gson.BasicData
import jp.co.ixvano.mydocomo.gson.MonthData
import jp.co.ixvano.mydocomo.gson.MonthDataChild
import jp.co.ixvano.mydocomo.model.AccountStorage
import jp.co.ixvano.mydocomo.model.ChildInfoCache
import jp.co.ixvano.mydocomo.model.MappingTableUtils
import jp.co.ixvano.mydocomo.model.UsageCache
import jp.co.ixvano.mydocomo.model.UserDataCache
import jp.co.ixvano.mydocomo.service.UpdateService
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * requestType selects both the request branch and the result-code mapping. accountKey is forwarded
 * to notifyDataLoaded and must be non-null for type 6, because that branch unwraps it with !!.
 */
class ContractSyncTask(
    val requestType: Int,
    context: Context,
    val accountKey: String?,
    val service: UpdateService
) : BaseAsyncTask<Any?, Void?, Any?>(context) {

    /**
     * Always returns an Int code boxed as Any, which onPostExecute casts back. The three cache
     * scans run before any request so that types 6 and 17 can send the maps they build.
     */
    override fun doInBackground(vararg params: Any?): Any {
        val service = this.service
        val account = service.account

        // Build confirm data map from cached monthly usage files
        val usageConfirmMap = TreeMap<String, String>()
        // Scans only when the account has a non-empty dHash. Otherwise all three maps stay empty
        // but are still passed to the type 6 and 17 requests.
        if (account?.dHash != null && account.dHash!!.isNotEmpty()) {
            // The anchored pattern needs the whole file name to be dHash followed by exactly six
            // digits. With dHash "ab" it matches "ab123456" and captures "123456", but rejects
            // "ab123456_total" and "ab123456_child", which the later scans handle.
            val usageFilePattern = Pattern.compile("^${account.dHash}([0-9]{6})$")
            // listFiles can return null, and the safe call then skips the scan without an error.
            service.filesDir?.listFiles()?.forEach { file ->
                val matcher = usageFilePattern.matcher(file.name)
                if (matcher.find()) {
                    // A failure while loading or parsing one file is swallowed, so only that month
                    // is missing from the map and the rest of the scan continues.
                    try {
                        val cache = UsageCache()
                        cache.loadFile(service.applicationContext, account.dHash, matcher.group(1))
                        val monthData = MonthData.fromJson(cache.json)
                        val feeTotalConfirm = monthData?.data?.feeTotalConfirm
                        // A month gets an entry only when its feeTotalConfirm is a non-empty
                        // string: "1" when isFeeConfirm is true, else "0". TreeMap keeps six-digit
                        // keys in ascending order whatever order listFiles returns.
                        if (feeTotalConfirm != null
                            && feeTotalConfirm != ""
                            && matcher.group(1) != null
                        ) {
                            usageConfirmMap[matcher.group(1)] =
                                if (monthData.data.isFeeConfirm) "1" else "0"
                            matcher.group(1)
                        }
                    } catch (_: Exception) { /* skip */ }
                }
            }
        }

        // Build confirm data map from cached total files
        val totalConfirmMap = TreeMap<String, String>()
        if (account?.dHash != null && account.dHash!!.isNotEmpty()) {
            // Same scan for the "_total" files, read through loadTotalFile, giving a second map
            // with the same key and value rules.
            val totalFilePattern = Pattern.compile("^${account.dHash}([0-9]{6})_total$")
            service.filesDir.listFiles()?.forEach { file ->
                val matcher = totalFilePattern.matcher(file.name)
                if (matcher.find()) {
                    try {
                        val cache = UsageCache()
                        cache.loadTotalFile(service.applicationContext, account.dHash, matcher.group(1))
                        val monthData = MonthData.fromJson(cache.json)
                        val feeTotalConfirm = monthData?.data?.feeTotalConfirm
                        if (feeTotalConfirm != null
                            && feeTotalConfirm != ""
                            && matcher.group(1) != null
                        ) {
                            totalConfirmMap[matcher.group(1)] =
                                if (monthData.data.isFeeConfirm) "1" else "0"
                            matcher.group(1)
                        }
                    } catch (_: Exception) { /* skip */ }
                }
            }
        }

        // Build child info map from cached children files
        val childInfoMap = TreeMap<String, TreeMap<String, String>>()
        if (account?.dHash != null && account.dHash!!.isNotEmpty()) {
            // Child files hold one entry per sub-line, so this map is keyed first by lineId and
            // then by the six-digit month.
            val childFilePattern = Pattern.compile("^${account.dHash}([0-9]{6})_child$")
            service.filesDir?.listFiles()?.forEach { file ->
                val matcher = childFilePattern.matcher(file.name)
                if (matcher.find()) {
                    try {
                        val cache = ChildInfoCache()
                        cache.loadFile(service.applicationContext, account.dHash, matcher.group(1))
                        val childData = MonthDataChild.fromJson(cache.json)
                        if (childData != null && childData.monthDataChildList != null
                            && !childData.monthDataChildList.isEmpty()
                        ) {
                            // Children with no telephone number are skipped and add nothing for
                            // this month.
                            for (child in childData.monthDataChildList) {
                                if (child != null && child.data != null
                                    && child.data.telephonenumber != null
                                    && child.data.telephonenumber.isNotEmpty()
                                ) {
                                    val lineId = child.data.lineId
                                    // If this lineId already has a month map from an earlier file,
                                    // the month is added to it and the loop moves to the next
                                    // child. For example, files "ab123456_child" and
                                    // "ab123457_child" both listing line L give L -> {123456,
                                    // 123457}.
                                    if (lineId != null && lineId.isNotEmpty()
                                        && childInfoMap.containsKey(lineId)
                                    ) {
                                        val childMonthMap = childInfoMap[lineId]
                                        if (childMonthMap != null && matcher.group(1) != null) {
                                            val month = matcher.group(1)
                                            childMonthMap[month] =
                                                if (child.data.isFeeConfirm) "1" else "0"
                                            matcher.group(1)
                                            continue
                                        }
                                    }
                                    // Otherwise start a fresh month map for this line
                                    val newMap = TreeMap<String, String>()
                                    if (matcher.group(1) != null) {
                                        val month = matcher.group(1)
                                        newMap[month] =
                                            if (child.data.isFeeConfirm) "1" else "0"
                                    }
                                    childInfoMap[lineId] = newMap
                                    matcher.group(1)
                                }
                            }
                        }
                    } catch (_: Exception) { /* skip */ }
                }
            }
        }

        // --- API calls ---
        var apiResult = StringApiResult()
        // Only peeks at the head task to borrow its connectType and leaves the queue unchanged.
        // When peek yields null, CONNECT_ONLY_AUTH is used.
        val peekData = service.taskQueue.peek() as UpdateTask?
        val connectType = peekData?.connectType ?: ConnectType.CONNECT_ONLY_AUTH
        val helper = AccountManager.factory

        // Each branch replaces apiResult only when its store is non-null. Otherwise the freshly
        // constructed StringApiResult decides the mapping below.
        when (this.requestType) {
            3 -> {
                val pointStore = service.pointStore
                if (pointStore != null) {
                    apiResult = pointStore.requestDPoint(connectType)
                }
            }

            12 -> {
                // Parental info, only for share contracts
                val pointStore = service.pointStoreSecondary
                if (pointStore != null) {
                    val response = pointStore.profile
                    val params = LinkedHashMap<String, String>()
                    apiResult = StringApiResult()
                    var shareContractCode = ""

                    try {
                        // The share contract code is read from contractInfoBody at
                        // data.contractinfo.sharecontractcode. When that body is empty, it comes
                        // from the current account's cached user data through BasicData. A missing
                        // path gives "", and so does any exception.
                        shareContractCode = if (!AppUtils.isNullOrEmpty(response.contractInfoBody as String?)) {
                            val json = JSONObject(response.contractInfoBody as String? ?: "")
                            if (json.has("data")
                                && json.getJSONObject("data").has("contractinfo")
                                && json.getJSONObject("data").getJSONObject("contractinfo").has("sharecontractcode")
                            ) {
                                json.getJSONObject("data")
                                    .getJSONObject("contractinfo")
                                    .getString("sharecontractcode")
                            } else {
                                ""
                            }
                        } else {
                            val loginContext = pointStore.context
                            val cache = UserDataCache(
                                (loginContext.applicationContext as MyDocomoApplication)
                            )
                            val acct = helper.getInstance(loginContext).currentAccount
                            if (acct != null) {
                                cache.loadFromFile(acct.dHash)
                                BasicData.fromJson(cache.toJsonString())
                                    .getShareContractCode(loginContext)
                            } else ""
                        }
                    } catch (e: Exception) {
                        shareContractCode = ""
                    }

                    // The parental request is sent only when the code is exactly "1" and
                    // MappingTableUtils' plan check returns false for the bill plan. In every
                    // other case apiResult stays the fresh instance created above.
                    if ("1" == shareContractCode) {
                        val settings = ((pointStore.context.applicationContext) as MyDocomoApplication).getSettings()
                        val billPlan = pointStore.getBillPlan(pointStore.account)
                        if (!MappingTableUtils.isNewChargePlan20190601(settings, billPlan)) {
                            params.clear()
                            params["req_ptn"] = "0"
                            params.toString()
                            val account4 = pointStore.account
                            account4?.cookieText
                            val apiHost = UrlTable.getApiUrl(pointStore.context, ApiEndpoint.API_HOST)
                            apiResult = ApiRequest.executeRequest(
                                pointStore,
                                apiHost + UrlTable.getApiUrl(
                                    pointStore.context,
                                    ApiEndpoint.REQUEST_PARENTAL_INFO_API
                                ),
                                params,
                                connectType,
                                0,
                                null,
                                true,
                                null as String?,
                                true,
                                false,
                                344
                            )
                            // The body is kept on the profile even when it is null.
                            response.parentalInfoBody = apiResult.body
                        }
                    }
                }
            }

            14 -> {
                // Contract info
                val infoParser = service.soContractStore
                if (infoParser != null) {
                    val params = LinkedHashMap<String, String>()
                    params.clear()
                    params["requestpatterncode"] = "0001"
                    params.toString()
                    infoParser.account?.cookieText
                    val loginContext = infoParser.context
                    val apiHost = UrlTable.getApiUrl(loginContext, ApiEndpoint.API_NEW_HOST)
                    val endpoint = UrlTable.getApiUrl(loginContext, ApiEndpoint.REQUEST_SO_CONTRACT_API)
                    val url = apiHost + endpoint
                    val headers = LinkedHashMap<String, String>()
                    val referer = UrlTable.getApiUrl(loginContext, ApiEndpoint.REFERER_UNIVERSAL_API)
                    // A missing Referer URL is sent as an empty header value rather than omitted.
                    headers["Referer"] = referer ?: ""
                    apiResult = ApiRequest.executeRequest(
                        infoParser, url, params, connectType, 25,
                        headers as LinkedHashMap<String, String>?, false, null as String?, false, false, 480
                    )
                    val status = apiResult.status
                    val errorCodeHolder = infoParser.cookies
                    // Status 9 sets the store's resultCode to 16. A non-9 status with an empty
                    // body is turned into status 9 and resultCode 47. In both cases an existing
                    // resultCode of 25 is left unchanged.
                    if (9 == status) {
                        if ((errorCodeHolder?.resultCode as Int?) != 25 && errorCodeHolder != null) {
                            errorCodeHolder.resultCode = 16
                        }
                    } else if (TextUtils.isEmpty(apiResult.body)) {
                        apiResult.status = 9
                        if ((errorCodeHolder?.resultCode as Int?) != 25 && errorCodeHolder != null) {
                            errorCodeHolder.resultCode = 47
                        }
                    }
                    // subscriptionInfo is set even after a failure, so later code can see a null
                    // or empty body here.
                    val response = apiResult.body
                    infoParser.profile.subscriptionInfo = response
                }
            }

            15 -> {
                // User info
                val infoParser = service.fenveNixStore
                if (infoParser != null) {
                    val params = LinkedHashMap<String, String>()
                    params["requestMode"] = "2"
                    params["docomoAccountInfo"] = "1"
                    params.toString()
                    // The request is a GET with the parameters appended to the endpoint after '?',
                    // and no body parameters are passed.
                    val query = AppUtils.buildQueryString(params)
                    infoParser.account?.cookieText
                    val loginContext = infoParser.context
                    val endpoint = UrlTable.getApiUrl(loginContext, ApiEndpoint.REQUEST_FETCH_USER_INFO_API)
                    val url = StringBuilder().append(endpoint ?: "").append('?').append(query).toString()
                    apiResult = ApiRequest.executeRequest(
                        infoParser, url, null, connectType,
                        0, null, false, "GET", false, true, 176
                    )
                    val result = apiResult.body
                    // The raw body is stored before validation. The success path later checks only
                    // that infoJson is non-null.
                    infoParser.profile.infoJson = result
                    // A body that is not valid JSON gives a null jsonBody. Every derived value is
                    // then null, and the checks below fail at the first body check unless the
                    // response code is not 200.
                    val jsonBody = if (result != null) {
                        try { JSONObject(result) } catch (e: Exception) { null }
                    } else null
                    // "result" is read both as a string, to test that it is present, and as an
                    // object, for its "code". code is kept only when that value is a String.
                    val result2 = jsonBody?.optString("result")
                    val resultJson = jsonBody?.optJSONObject("result")
                    val code = resultJson?.opt("code") as? String
                    var docomoAccountInfo = jsonBody?.optString("docomoAccountInfo")
                    val accountInfo = jsonBody?.optJSONObject("docomoAccountInfo")
                    val docomoId = accountInfo?.optString("docomoId")
                    val reason = jsonBody?.opt("errorReason") as? String
                    // The checks run in order, and the first failure sets status 3 and logs one
                    // event. Status is 0 only when all pass. For example, response 200 with code
                    // "1001" passes the first four checks and is logged by the code != "1000"
                    // branch. A 500 with no code or reason logs error_fetchuserInfo_"500"_""_"".
                    if (apiResult.responseCode != 200) {
                        apiResult.status = 3
                        val sb = StringBuilder("error_fetchuserInfo_\"")
                            .append(apiResult.responseCode).append("\"_\"")
                            .append(code ?: "").append("\"_\"")
                            .append(reason ?: "")
                            .append('"')
                        ErrorEventLogger.instance.logError("error_fetchuserInfo", sb.toString())
                    } else if (result2 == null || result2.length == 0) {
                        apiResult.status = 3
                        ErrorEventLogger.instance.logError("error_fetchuserInfo_body", "error_fetchuserInfo_body_result")
                    } else if (code == null || code.length == 0) {
                        apiResult.status = 3
                        ErrorEventLogger.instance.logError("error_fetchuserInfo_body", "error_fetchuserInfo_body_code")
                    } else if (docomoAccountInfo == null || docomoAccountInfo.length == 0) {
                        apiResult.status = 3
                        ErrorEventLogger.instance.logError(
                            "error_fetchuserInfo_body",
                            "error_fetchuserInfo_body_docomoAccountInfo"
                        )
                    } else if (code != "1000") {
                        apiResult.status = 3
                        val sb = StringBuilder("error_fetchuserInfo_\"")
                            .append(apiResult.responseCode).append("\"_\"")
                            .append(code).append("\"_\"")
                            .append(reason ?: "")
                            .append('"')
                        ErrorEventLogger.instance.logError("error_fetchuserInfo", sb.toString())
                    } else if (docomoId == null || docomoId.length == 0) {
                        apiResult.status = 3
                        ErrorEventLogger.instance.logError("error_fetchuserInfo_body", "error_fetchuserInfo_body_docomoId")
                    } else {
                        apiResult.status = 0
                    }
                }
            }

            17 -> {
                val dataUsageApi = service.homeDataStore
                if (dataUsageApi != null) {
                    // The child-line map built above is sent along with the pull-to-update flag.
                    apiResult = dataUsageApi.requestLineMonths(connectType, childInfoMap, service.pullToUpdate)
                }
            }

            5 -> {
                val dataUsageApi = service.homeDataStore
                if (dataUsageApi != null) {
                    apiResult = dataUsageApi.requestUsageFee(connectType)
                }
            }

            6 -> {
                val dataUsageApi = service.homeDataStore
                if (dataUsageApi != null) {
                    // Both monthly maps go with this request. A null accountKey throws here.
                    apiResult = dataUsageApi.requestUsageMonths(connectType, usageConfirmMap, totalConfirmMap, accountKey!!)
                }
            }

            7 -> {
                // Data reference
                val dataUsageApi = service.feeDataStore
                // Runs only when both stores exist. The contract store's end() is called before
                // the fee request is made.
                if (dataUsageApi != null && service.soContractStore != null) {
                    service.soContractStore!!.end()
                    apiResult = dataUsageApi.requestDataReference(connectType)
                }
            }
        }

        // --- Map results to error codes ---
        val status = apiResult.status
        // Default used when no branch below returns early or sets another value. Types 3 and 14
        // keep it on any non-zero status.
        var rc = 90011

        if (status != 0) {
            when (this.requestType) {
                3, 14 -> { /* result code stays 90011 */ }
                5, 6 -> {
                    // Status 26 short-circuits to 90032 for types 5, 6, 7, 12 and 17, before any
                    // listener call or flag change.
                    if (26 == status) return 90032
                    // Only under CONNECT_GET_DATA_USAGE_FEE is the listener sent onDataLoaded with
                    // code 1, an empty cache and empty lists. The call is made directly when
                    // already on the main looper, or posted to it otherwise.
                    if (connectType == ConnectType.CONNECT_GET_DATA_USAGE_FEE) {
                        UpdateService.ensureListener(service)
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            service.listener?.onDataLoaded(
                                1,
                                UserDataCache(service.applicationContext),
                                ArrayList<Any?>(),
                                ArrayList<Any?>()
                            )
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                service.listener?.onDataLoaded(1, UserDataCache(service.applicationContext), ArrayList<Any?>(), ArrayList<Any?>())
                            }
                        }
                    }
                    // The flag is only ever raised here, never cleared, so a value that is already
                    // true stays true.
                    if (!service.refreshPending) {
                        service.refreshPending = true
                    }
                    rc = 20000
                }
                7 -> {
                    if (26 == status) return 90032
                    if (!service.amountDataPending) {
                        service.amountDataPending = true
                    }
                    rc = 20000
                }
                12 -> {
                    if (26 == status) return 90032
                    // Same main-thread handoff as the usage branch, but it calls onBasicDataLoaded
                    // and only under CONNECT_GET_DATA_AMOUNT_DATA.
                    if (connectType == ConnectType.CONNECT_GET_DATA_AMOUNT_DATA) {
                        UpdateService.ensureListener(service)
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            service.listener?.onBasicDataLoaded(
                                1,
                                UserDataCache(service.applicationContext)
                            )
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                service.listener?.onBasicDataLoaded(1, UserDataCache(service.applicationContext))
                            }
                        }
                    }
                    if (!service.amountDataPending) {
                        service.amountDataPending = true
                    }
                    rc = 20000
                }
                15 -> {
                    // Status 3, set by the user-info validation, maps to 90011. Any other non-zero
                    // status still counts as 20000.
                    if (3 == status) return 90011
                    rc = 20000
                }
                17 -> {
                    if (26 == status) return 90032
                    if (!service.refreshPending) {
                        service.refreshPending = true
                    }
                    rc = 20000
                }
                else -> {
                    if (!service.logoutPending) {
                        service.logoutPending = true
                    }
                    rc = 20000
                }
            }
        } else {
            when (this.requestType) {
                15 -> {
                    // On user-info success, if an account already exists for the returned id, the
                    // current cookies and token are read first and then copied onto that account,
                    // which replaces service.account. Reading them after the swap would copy the
                    // found account's own values.
                    val dPointRequest = service.fenveNixStore
                    if ((dPointRequest?.profile?.infoJson as String?) != null) {
                        val docomoId = dPointRequest!!.docomoId
                        if (helper.getInstance(service).findAccountByKey(docomoId) != null) {
                            val cookies = service.account!!.cookieStore.toPlainMap()
                            val token = service.account!!.token
                            val foundAccount = helper.getInstance(service).findAccountByKey(docomoId)
                            service.account = foundAccount
                            foundAccount!!.putCookies(cookies)
                            service.account!!.token = token
                        } else {
                            // With no stored account for the id, an account whose autoAddKey is
                            // "account_not_auto_add" stops with 90037. Otherwise the id is written
                            // as the current account's cookie text.
                            if (service.account!!.autoAddKey == "account_not_auto_add") {
                                return 90037
                            }
                            service.account!!.cookiesLoaded = true
                            service.account!!.setCookieText(docomoId)
                        }
                        // The AccountStorage behind accountResult gets the id as its cookie text
                        // only when it has none yet. accountResult and its data must be non-null
                        // here.
                        val job = (service.accountResult!!.data as AccountStorage?)!!
                        if (job.getCookieText() == null) {
                            (service.accountResult!!.data as AccountStorage?)!!.setCookieText(docomoId)
                        }
                    }
                }
                3 -> {
                    val infoParser = service.pointStore
                    // The point JSON is copied onto the current account. The fenveNixStore!! on
                    // the next step then needs that store to be present, or it throws.
                    if ((infoParser?.profile?.dPointJson as String?) != null) {
                        val currentAccount = service.account
                        if (currentAccount != null) {
                            currentAccount.pointData = (infoParser!!.profile.dPointJson as String?)!!
                        }
                        val docomoId = service.fenveNixStore!!.docomoId
                        if (helper.getInstance(service).findAccountByKey(docomoId) == null) {
                            // This check applies only when no stored account matches the id and
                            // the account is flagged "account_auto_add_same_group". A club number
                            // different from the point store's returns 90040.
                            if (service.account!!.autoAddKey == "account_auto_add_same_group") {
                                val groupId = service.account!!.dPtClubNo
                                if (groupId != service.pointStore!!.getDPointClubNo()) {
                                    return 90040
                                }
                            }
                        }
                    }
                    val infoParser2 = service.pointStore
                    // When the store reports a failed result, cookies are saved with secretKey if
                    // one exists, and 90011 is returned even though the request status was 0.
                    if (infoParser2 != null && !infoParser2.isResultOk()) {
                        val secretKey = service.secretKey
                        if (secretKey != null) {
                            service.account?.saveCookies(secretKey)
                        }
                        return 90011
                    }
                }
                14 -> {
                    val infoParser = service.soContractStore
                    // The contract body stored by the type 14 branch is copied onto the current
                    // account before the result check.
                    if ((infoParser?.profile?.subscriptionInfo as String?) != null) {
                        val currentAccount = service.account
                        if (currentAccount != null) {
                            currentAccount.soContractData = (infoParser!!.profile.subscriptionInfo as String?)!!
                        }
                    }
                    val infoParser2 = service.soContractStore
                    // As in type 3, but a failed result returns 90046.
                    if (infoParser2 != null && !infoParser2.isResultOk()) {
                        val secretKey = service.secretKey
                        if (secretKey != null) {
                            service.account?.saveCookies(secretKey)
                        }
                        return 90046
                    }
                }
            }
            // Every success path that does not return early ends with 20000.
            rc = 20000
        }

        return rc
    }

    /**
     * Caches are cleared before 90000 is reported, and no listener is notified.
     */
    override fun onCancelled(result: Any?) {
        val service = this.service
        service.clearCaches()
        service.handleResultCode(90000)
    }

    override fun onPostExecute(result: Any?) {
        // The cast relies on doInBackground always returning an Int.
        val resultCode = result as Int
        // When the task was cancelled, neither the listener nor handleResultCode is called here.
        if (!isCancelled) {
            if (12 == this.requestType) {
                UpdateService.ensureListener(this.service)
                if (this.service.listener != null) {
                    // Type 12 notifies with true and type 6 with false, and only while a listener
                    // is set after ensureListener.
                    UpdateService.notifyDataLoaded(
                        this.service,
                        this.service.account,
                        this.service.cache,
                        this.accountKey,
                        true
                    )
                }
            } else if (6 == this.requestType) {
                UpdateService.ensureListener(this.service)
                if (this.service.listener != null) {
                    UpdateService.notifyDataLoaded(
                        this.service,
                        this.service.account,
                        this.service.cache,
                        this.accountKey,
                        false
                    )
                }
            }
            // The code reaches the service for every type, whether or not a listener was notified.
            this.service.handleResultCode(resultCode)
        }
    }
}
