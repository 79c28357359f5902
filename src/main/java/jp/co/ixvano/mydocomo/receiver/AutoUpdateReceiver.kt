/*
 * Re-arms the widget auto-update schedule whenever the auto-update action arrives, then refreshes
 * the widget data unless the domestic-carrier-SIM and roaming setting check says to skip. For the
 * refresh, onReceive blocks while refreshAccountData reloads every stored account into
 * AccountManager's shared in-memory list. It then reads getAccountsToUpdate and hands the first
 * account, with the whole list, to the service manager.
 */
package jp.co.ixvano.mydocomo.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import api.ConnectType
import app.autoupdate.WidgetAutoUpdateHelper
import app.call.CallContext
import app.prefs.AppPreferences
import app.util.AppUtils
import app.widget.AccountManager
import jp.co.ixvano.mydocomo.MyDocomoApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * 自動更新(Broadcast Intent)を受け取る.
 */
class AutoUpdateReceiver : BroadcastReceiver() {

    /**
     * A null context or intent, or any action other than the auto-update one, ends the call with
     * nothing done.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        /*
         * 引数チェック
         */
        if (context == null || intent == null) {
            return
        }

        // Intentからアクション文字列を取得
        val action = intent.action

        //自動更新のアクションを受け取ったとき
        if (TextUtils.equals(action, "jp.co.ixvano.mydocomo.AUTO_UPDATE")) {
            // The application context must be a MyDocomoApplication or this cast throws. The
            // schedule is cancelled and set again before the roaming check, so the next run stays
            // armed even when this one is skipped.
            val appPreferences =
                (context.applicationContext as MyDocomoApplication).getSettings()
            //自動更新処理を停止
            WidgetAutoUpdateHelper.cancelAutoUpdate(context)
            //自動更新処理を開始
            WidgetAutoUpdateHelper.scheduleAutoUpdate(context)

            //isDomesticCarrierSimがtrue&&ローミング自動更新OFFの場合は更新しない
            if (AppUtils.isDomesticCarrierSim(context) && !appPreferences.widgetRoamingAutoUpdate) {
                // Returning here skips only this refresh; the schedule set above is kept.
                return
            }

            // The refresh runs on IO and is awaited, so the widget update below reads the reloaded
            // accounts.
            runBlocking(Dispatchers.IO) {
                refreshAccountData(appPreferences)
            }

            //更新対象のアカウント一覧を取得する
            val list = WidgetAutoUpdateHelper.getAccountsToUpdate(context)
            // An empty list starts nothing. The !! throws if the application has no service
            // manager.
            if (!list.isEmpty()) {
                (context.applicationContext as MyDocomoApplication).getServiceManager()!!
                    .startUpdate(
                        list[0], ConnectType.CONNECT_GET_DATA_WIDGET, false, false,
                        CallContext(context, 7, list), "manual_widgetL", false
                    )
            }

        }

    }

    /**
     * Reloads the stored accounts into the list that getAccountsToUpdate reads.
     */
    private suspend fun refreshAccountData(appPreferences: AppPreferences) {
        val manager = AccountManager.getInstance(appPreferences.appContext)
        // The DAO read happens before the lock, so the list is locked only for the swap.
        val accounts = manager.accountDao.getAllAccounts()
        // The clear and the refill share one lock on the list, so code that locks the same list
        // never sees it empty between the two steps.
        synchronized(manager.accounts) {
            manager.accounts.clear()
            manager.accounts.addAll(accounts)
        }
    }
}
