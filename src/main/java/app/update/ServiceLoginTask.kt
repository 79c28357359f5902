/*
 * Prepares UpdateService state on a background thread in one of two modes, chosen by the order of
 * the constructor arguments. Mode 0 rebuilds the metadata cache, makes sure a crypt key exists,
 * and restores the saved account cookies into the cache. It can also require a cookie for every
 * auth domain, and it returns 20000 or an error code. Mode 1 can rebuild the cache, models and
 * account, then clears the caches and returns 20000 on every path. Results reach
 * service.handleResultCode from onPostExecute, and only mode 0 reports cancellation.
 */
package app.update

import android.content.Context
import app.autoupdate.WidgetAutoUpdateHelper
import common.MetadataRepo
import app.widget.AccountManager
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity
import jp.co.ixvano.mydocomo.model.AccountStorage
import jp.co.ixvano.mydocomo.service.UpdateService

class ServiceLoginTask : BaseAsyncTask<Void?, Void?, Int> {

    // 0: restore the saved cookies (flag: every auth domain must have a cookie)
    // 1: reload the account (flag: rebuild the cache and the account first)
    val mode: Int
    val checkDomains: Boolean
    val service: UpdateService

    /**
     * The service-first argument order selects mode 0.
     */
    constructor(service: UpdateService, checkDomains: Boolean, context: Context) : super(context) {
        this.mode = 0
        this.service = service
        this.checkDomains = checkDomains
    }

    /**
     * The flag-first argument order selects mode 1; both constructors take the same types, so the
     * order alone decides the mode.
     */
    constructor(checkDomains: Boolean, service: UpdateService, context: Context) : super(context) {
        this.mode = 1
        this.checkDomains = checkDomains
        this.service = service
    }

    override fun doInBackground(vararg params: Void?): Int {
        val service = this.service
        val checkDomains = this.checkDomains
        // Mode 1 never returns an error code: an exception from clearCaches is swallowed and 20000
        // is still returned.
        if (mode != 0) {
            if (checkDomains) {
                service.cache = MetadataRepo(service.applicationContext)
                service.initModels()
                // A null account skips refreshModels and leaves the contract and point data
                // untouched.
                val loaded = service.accountResult?.data as AccountStorage?
                service.account = loaded
                if (loaded != null) {
                    service.refreshModels()
                    val contractHolder = service.soContractStore
                    if (contractHolder != null) {
                        // service.account was just set to loaded, which is non-null inside this
                        // branch, so these !! reads hold.
                        contractHolder.profile.subscriptionInfo = service.account!!.soContractData
                    }
                    val pointHolder = service.pointStore
                    if (pointHolder != null) {
                        pointHolder.profile.dPointJson = service.account!!.pointData
                    }
                }
            }
            try {
                service.clearCaches()
            } catch (exception: Exception) {
                // ignored
            }
            return 20000
        }
        service.cache = MetadataRepo(service.applicationContext)
        val context = service.applicationContext
        val app = context as MyDocomoApplication
        // With no stored accounts, a fresh key is prepared and the settings record the key update
        // before the key is read below.
        if (AccountManager.factory.getInstance(service).getAccountsCopy().isEmpty()) {
            app.keyManager!!.prepareAndStore(null)
            app.getSettings().setCryptKeyUpdated()
        }
        service.secretKey = app.keyManager!!.getCryptKey()
        // A missing key ends the task: 90006 when the key manager reports the key disabled, 90005
        // otherwise.
        if (service.secretKey == null) {
            if (!app.keyManager!!.isKeyDisabled()) {
                return 90005
            }
            return 90006
        }
        val account = service.account
        var hasCookie = false
        // A cookie counts only if the account has a non-empty dHash, a file named dHash plus
        // .cookie_rp is among the app files, and that file is non-empty; a read error counts as no
        // cookie.
        if (account != null && account.dHash.isNotEmpty()) {
            val files = account.app.fileList()
            hasCookie = files.contains(StringBuilder().append(account.dHash).append(".cookie_rp").toString())
            if (hasCookie) {
                try {
                    val file = account.app.getFileStreamPath("${account.dHash}.cookie_rp")
                    hasCookie = WidgetAutoUpdateHelper.readFileBytes(file).isNotEmpty()
                } catch (exception: Exception) {
                    hasCookie = false
                }
            }
        }
        if (hasCookie && service.secretKey != null) {
            // The saved cookie store is loaded with the crypt key, and its cookies are copied into
            // the freshly built cache.
            service.account!!.loadCookieStore(service.secretKey!!)
            val cookies = service.account!!.cookieStore.cookies
            val cache = service.cache
            if (cache != null) {
                cache.cookiesByHost = cookies
            }
            // With checkDomains set, the first auth domain missing from the cookie store returns
            // 90039, and initModels is skipped.
            if (checkDomains) {
                for (domain in AuthSdkActivity.getDomains(service.applicationContext)) {
                    if (!service.account!!.cookieStore.hasDomain(domain)) {
                        return 90039
                    }
                }
            }
        } else {
            // Without a usable cookie, 90038 is returned only when checkDomains is set; otherwise
            // the models are initialised anyway.
            if (checkDomains) {
                return 90038
            }
        }
        service.initModels()
        return 20000
    }

    override fun onCancelled(result: Int?) {
        val service = this.service
        // Mode 1 neither clears caches nor reports anything on cancellation.
        if (mode == 0) {
            service.clearCaches()
            service.handleResultCode(90000)
        }
    }

    override fun onPostExecute(result: Int) {
        val service = this.service
        // Mode 1 reports 20000, the only value its doInBackground returns.
        if (mode == 0) {
            if (!isCancelled) {
                service.handleResultCode(result)
            }
        } else {
            if (!isCancelled) {
                service.handleResultCode(20000)
            }
        }
    }
}
