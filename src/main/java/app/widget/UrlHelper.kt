/*
 * Joins a host entry and a path entry from UrlTable into an API URL, and lazily creates one shared
 * AccountManager from the application's settings under a lock.
 */
package app.widget

import android.content.Context
import jp.co.ixvano.mydocomo.MyDocomoApplication

object UrlHelper {

    fun buildUrl(context: Context, api: String, pathKey: ApiEndpoint = ApiEndpoint.REQUEST_FEE_DETAIL_API): String {
        val urlKey = ApiEndpoint.API_NEW_HOST
        // The pathKey entry is appended directly after the host entry, with nothing inserted
        // between them.
        return UrlTable.getApiUrl(context, urlKey) + UrlTable.getApiUrl(context, pathKey)
    }

    @Synchronized
    fun getInstance(context: Context): AccountManager {
        if (AccountManager.instance == null) {
            // The cast throws ClassCastException unless the application context is a
            // MyDocomoApplication.
            context.applicationContext.let { it as MyDocomoApplication }.getSettings().let { pref ->
                AccountManager(context, pref.database, pref).let { newInstance ->
                    // Another caller may have created the instance while this one was being built.
                    if (AccountManager.instance == null) {
                        AccountManager.instance = newInstance
                    }
                }
            }
        }
        return AccountManager.instance!!
    }
}
