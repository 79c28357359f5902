/*
 * Builds a merged notice list for every stored account from notices saved in local file storage.
 * onCreate parses the screen JSON, loads full-screen and list recommends per account keyed by
 * account hash, then filters the saved notices: it rewrites links or attaches recommend access
 * info by type, removes expired push notices from storage, and drops notices that have not started
 * yet, lack an http(s) link, or are DIMS type. Dialog answers arrive in onOptionSelected, which
 * either starts the line-settings request or calls advanceNotices to show the next queued account
 * dialog.
 */
package jp.co.ixvano.mydocomo.activity

import account.ui.MessageDialogFragment
import common.ActivityExtras
import app.widget.AnalyticsTracker
import app.widget.ApiRequest
import internal.app.base.core.account.RecommendLoader
import app.widget.AccountManager
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader
import jp.co.ixvano.mydocomo.model.MaintenanceDataStore
import jp.co.ixvano.mydocomo.model.EmptyHolder
import app.util2.AppUtils
import jp.co.ixvano.mydocomo.view.NoticeListAdapter
import api.ConnectType
import app.notice.NoticeAuthNavigator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import toast.IntentRetryAction
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.R
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo
import jp.co.ixvano.mydocomo.gson.Recommend.RecommendData
import jp.co.ixvano.mydocomo.gson.ScNoticeList
import jp.co.ixvano.mydocomo.gson.ScTabCommon
import jp.co.ixvano.mydocomo.view.AutoSizeTextView
import core.FileKeys
import storage.FileStorage
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar
import app.ui.BaseMainActivity
import app.ui.FragmentCallback
import app.notice.NoticeListClickListener
import app.notice.NoticeListCallbacks
import app.util2.NotificationHelper

/**
 * お知らせ一覧表示画面
 *
 */
class NoticeListActivity : BaseMainActivity() {

    // プッシュお知らせからのパラメータ
    @JvmField
    var accountId: String? = null  // アカウントID(ハッシュ)
    /**
     * Read with !! in advanceNotices, so it must be set before that method reaches the branch
     * where a matching account was found.
     */
    @JvmField
    var pushScreen: String? = null // プッシュのスクリーン（画面名）

    // 処理が有効かどうか
    // 同じ画面に２回遷移しないようにするためのフラグ
    @JvmField
    var processingEnabled: Boolean = true

    // 順に表示するダイアログのタグを保持するリスト
    // リストはqueueとする
    @JvmField
    var pendingAccountHashes: MutableList<String> = ArrayList()

    /**
     * Set to false by hideLoading when the loading overlay is removed.
     */
    @JvmField
    var loadingShown: Boolean = false

    // お知らせ一覧のコンテンツ設定
    @JvmField
    var noticeListData: ScNoticeList? = null

    /**
     * 一覧に表示されるcell要素データのリスト
     */
    @JvmField
    val displayedNotices = ArrayList<MaintenanceInfo>()

    /**
     * DIMSお知らせ用のリスト
     */
    @JvmField
    val dimsNotices = ArrayList<MaintenanceInfo>()

    /**
     * お知らせの一覧表示adapter
     */
    @JvmField
    var noticeAdapter: NoticeListAdapter? = null

    // 回線の設定アプリとの連携用インスタンス
    @JvmField
    var authSettingsFlow: ApiRequest? = null

    /**
     * Hides the overlay in the given activity if it has one. The flag is cleared and
     * AppUtils.resetFlagDelayed runs on this activity's application context whichever activity is
     * passed. onDestroy calls it so the overlay state is reset when the screen goes away.
     */
    fun hideLoading(activity: Activity) {
        // ローディング解除
        val layoutLoading = activity.findViewById<RelativeLayout>(R.id.layout_loading)
        layoutLoading?.visibility = View.GONE

        loadingShown = false
        AppUtils.resetFlagDelayed(this.applicationContext)
    }

    /**
     * ダイアログを表示する。
     * @param tag タグ名
     * @param errorCode 詳細結果コード
     */
    fun showDialog(tag: String, errorCode: String?) {
        // The tag is also the fragment tag, so a null or empty tag shows nothing.
        if (AppUtils.isNullOrEmpty(tag)) {
            return
        }
        val args: Bundle = buildDialogBundle(this, tag, accountId, errorCode, false)
        // If a fragment with this tag is already attached, nothing happens, so repeated calls for
        // the same tag do not stack duplicate dialogs.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val dialog = MessageDialogFragment.newInstance(FragmentCallback(1, this))
            // messageDialog is overwritten each time, so it holds the most recently created dialog
            // from this screen.
            messageDialog = dialog
            dialog.arguments = args
            dialog.showOrQueue(supportFragmentManager, tag, this)
        }
    }

    /**
     * 保留中のダイアログを順に表示し、なければプッシュの遷移先へ遷移する。
     */
    fun advanceNotices(updated: Boolean) {
        // processingEnabled is never set back to true in this class. So once it is called with
        // false, for example after a declined setting, the push jump stays off for the rest of
        // this screen, even after later dialogs are answered.
        if (!updated) {
            processingEnabled = false
        }
        // 回線設定ダイアログの連続表示
        if (pendingAccountHashes.isEmpty()) {
            // 処理が有効な場合のみ遷移
            if (processingEnabled) {
                // アカウント情報を取得
                val account = AccountManager.getInstance(applicationContext).findAccountByKey(accountId)
                // If no stored account matches accountId, no activity starts, but
                // processingEnabled is still cleared below, so the jump is tried only once.
                if (account != null) {
                    AccountManager.getInstance(applicationContext).setCurrentAccount(account)
                    val intent = Intent(applicationContext, MainActivity::class.java)

                    // The screen code picks the flags by substring match, checked in this order. A
                    // code containing "0100" or "7100" opens MainActivity without keeping it in
                    // history. One containing "0000" first sets the auth URL for WebViewActivity
                    // with an empty title and no auth, then clears the stack above MainActivity.
                    // Any other code only clears the stack.
                    if (pushScreen!!.contains("0100", false) || pushScreen!!.contains("7100", false)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    } else if (pushScreen!!.contains("0000", false)) {
                        val title = ""
                        val needsAuth = false
                        WebViewActivity.setAuthUrl(account, title, needsAuth)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }

                    // MainActivity receives the raw screen code, the matched account's accountId
                    // (not the hash), and a marker naming this screen as the caller.
                    intent.putExtra("PushScreen", pushScreen)
                    intent.putExtra("PushAccount", account.accountId)
                    intent.putExtra("PushCallFromNoticeList", "notice_list")
                    startActivity(intent)
                }
                // Cleared after the first pass, so later calls with an empty queue do nothing.
                processingEnabled = false
            }
        } else {
            // The queue is first in, first out. The head hash becomes the dialog tag with an empty
            // result code and is then removed, so each call shows at most one queued dialog.
            // Example: with queue [a, b], a is shown now and b after the next answered dialog.
            val accountHash = pendingAccountHashes[0]
            showDialog(accountHash, "")
            pendingAccountHashes.removeAt(0)
        }
    }

    /**
     * Dispatches dialog answers by tag. In the checks below, button 0 is the accept choice and
     * button 1 the decline choice.
     */
    override fun onOptionSelected(button: Int, tag: String) {
        // 「ストアレビュー」プロンプトからの選択処理
        if ("store_review_dialog" == tag) {
            // Only button 0 opens the store listing. Any exception from startActivity, such as no
            // app to handle it, is swallowed so the screen stays open.
            if (button == 0) {
                val storeUrl = "market://details?id=com.example.mobileportal"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    // Storeアプリがない場合等
                }
            }
        } else if ("error_authsdk" == tag) {
            // 認証SDKエラーの場合は何もしない
        } else if ("first_login_switch_main" == tag // 主回線切替
                || "main_account_refresh_error" == tag) { // 利用期限エラー
            // Both tags run the same flow and differ only in the analytics labels they log.
            if (button == 0) {
                // 「設定する」ボタン押下
                if ("first_login_switch_main" == tag) {
                    AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_mainaccount_setting")
                } else if ("main_account_refresh_error" == tag) {
                    AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_mainaccount_deadlineerror_setting")
                }

                // 回線設定の連携処理を開始
                val account = AccountManager.getInstance(this).findAccountByKey(accountId)
                // The account's position in a fresh copy of the account list is passed to
                // ApiRequest. It is -1 when accountId matches no account, and NoticeAuthNavigator
                // then gets a null account.
                val selectedAccountIndex = if (account != null) AccountManager.getInstance(this).getAccountsCopy().indexOf(account) else -1

                val listener = NoticeAuthNavigator(this, account)
                // Kept in authSettingsFlow so onDestroy can dismiss its dialog and detach its
                // listener.
                authSettingsFlow = ApiRequest(this, selectedAccountIndex,
                        ConnectType.CONNECT_AUTH_PUSH_SETTINGS)
                authSettingsFlow!!.setListener(listener)
                authSettingsFlow!!.connect()
            } else if (button == 1) {
                // 「設定しない」ボタン押下
                if ("first_login_switch_main" == tag) {
                    AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_mainaccount_cancel")
                } else if ("main_account_refresh_error" == tag) {
                    AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_mainaccount_deadlineerror_cancel")
                }

                // 「設定エラー」ダイアログ呼び出し
                showDialog("first_login_switch_error", "")

                // 次のアカウントのダイアログ（設定エラー）へ
                advanceNotices(false)
            }
        } else if (hasDialogBundle(this, tag)) {
            // Any other tag that hasDialogBundle recognises counts as an answered queued dialog,
            // and the next one is shown with navigation still allowed.
            advanceNotices(true)
        } else {
            // Tags not handled here fall through to the base activity.
            super.onOptionSelected(button, tag)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 7201 with result data is handled. The store-review prompt opens only
        // when the returned intent carries the hash flag as true; a missing extra counts as false.
        if (requestCode == 7201 && data != null) {
            val isUrlContainsHashExc = data.getBooleanExtra("is_url_contains_hash_exc", false)
            if (isUrlContainsHashExc) {
                // URLにハッシュが含まれていた場合はストアレビューダイアログを表示
                val args = Bundle()
                // ActivityExtras fills the arguments from this activity. The tag
                // store_review_dialog is what onOptionSelected later matches.
                ActivityExtras.putExtras(this, args)
                val dialog = MessageDialogFragment.newInstance(FragmentCallback(0, this))
                messageDialog = dialog
                dialog.arguments = args
                dialog.showOrQueue(supportFragmentManager,
                        "store_review_dialog", this)
            }
        }
    }

    /**
     * The order of steps matters. The screen JSON must be parsed before the per-account loop,
     * because the list recommend frame id is read from noticeListData. Both recommend maps must
     * also be filled before the saved notices are filtered, because the filter looks notices up in
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_notice_list)

        // 表示項目データの読み込み: sc_notice_list
        val jsContent = ScreenJsonLoader()
        // A missing or empty screen file leaves noticeListData null. Later reads use safe calls,
        // so the default frame id and a null web button title are used instead.
        jsContent.loadScreenFile(this, "sc_notice_list")
        val json = jsContent.json
        if (json != null && json.length != 0) {
            // コンテンツのJSONを変換
            noticeListData = ScreenJsonLoader.parseJson(ScNoticeList::class.java, json) as ScNoticeList?
        }

        // アカウント毎の全画面広告レコメンド
        val notificationRecommendIds = HashMap<String, RecommendData?>()

        // アカウント毎のお知らせ一覧用レコメンド（レコメンドID→アクセス情報）
        val bottomRecommendIds = HashMap<String, HashMap<String, EmptyHolder>>()

        // 全てのアカウントのお知らせ情報をマージして表示するため、アカウント毎にレコメンドを取得
        for (account in AccountManager.getInstance(applicationContext).getAccountsCopy()) {
            // 全画面広告レコメンドの取得
            val accountHash = account.dHash
            // The tab-common screen is loaded again for each account. Without it no full-screen
            // recommend is fetched, and the account maps to null.
            val common: ScTabCommon? = ScreenJsonLoader.loadScreen(this, ScTabCommon::class.java) as ScTabCommon?
            var data: RecommendData? = null
            if (common != null && common.getTabCommon() != null) {
                // Example: with no fesAdv entry the frame id is r0103; with one, its
                // targetRecommendFrameId is used as given.
                val frameId = if (common.getTabCommon().fesAdv == null) {
                    // 全画面広告のフレームIDの指定がなかったら、デフォルトの"r0103"を使う。
                    "r0103"
                } else {
                    common.getTabCommon().fesAdv.targetRecommendFrameId
                }
                val recommends = RecommendLoader.loadRecommend(this, account, frameId, "home_full_screen_adv")
                // Only the first returned recommend is kept per account.
                if (recommends != null && !recommends.isEmpty()) {
                    data = recommends[0]
                }
            }
            // Keyed by dHash, so two accounts with the same hash keep only the later account's
            // value.
            notificationRecommendIds[accountHash] = data

            // お知らせ一覧用レコメンド取得
            val bottomAccountHash = account.dHash
            val bottomRecommendHash = HashMap<String, EmptyHolder>()

            var frame = noticeListData?.getNoticeList()?.getDimsRecommend()?.getTargetRecommendFrameId()
            // A missing or empty list frame id falls back to r0102.
            if (frame == null || frame.isEmpty()) {
                frame = "r0102"
            } else {
                frame = noticeListData?.getNoticeList()?.getDimsRecommend()?.getTargetRecommendFrameId()
            }
            val datas = RecommendLoader.loadRecommend(this, account, frame, "notice_list_item")
            if (datas != null) {
                for (recommendData in datas.toList()) {
                    val recoId: String = recommendData.getRecoId()
                    // The key is the recoId without its first 12 characters. Recommend-type
                    // notices are matched against this key through getIdString below.
                    val id = recoId.substring(12)
                    val data3: EmptyHolder = recommendData.targetRecommendData
                    // Within one account, a later recommend with the same trimmed id replaces the
                    // earlier one.
                    bottomRecommendHash[id] = data3
                }
            }
            bottomRecommendIds[bottomAccountHash] = bottomRecommendHash
        }

        dimsNotices.clear()
        displayedNotices.clear()

        // SharedPreferencesに保存されたお知らせ情報を取得
        // 取得や変換に失敗した場合は空とする
        val dimsInfoList: ArrayList<MaintenanceInfo> = try {
            // A read or parse failure, or a file without a notice key, gives an empty list instead
            // of stopping the screen.
            val prop = FileStorage.readFile(this, FileKeys.fileKey(4)).content
            if (prop != null && prop.length != 0) {
                val jsonObj = JSONObject(prop)
                if (!jsonObj.has("notice")) {
                    ArrayList()
                } else {
                    val list = ArrayList<MaintenanceInfo>()
                    val notice = jsonObj.getString("notice")
                    val jsonArray = JSONArray(notice)
                    for (i in 0 until jsonArray.length()) {
                        // Each array element is wrapped back into an object under the notice key,
                        // so MaintenanceInfo.fromJson parses the same shape as a whole stored
                        // record.
                        val dimsInfo: MaintenanceInfo = MaintenanceInfo.fromJson(JSONObject()
                                .put("notice", jsonArray.get(i)).toString())
                        list.add(dimsInfo)
                    }
                    list
                }
            } else {
                ArrayList()
            }
        } catch (e: Exception) {
            ArrayList()
        }

        // 保存されたお知らせデータ項目
        for (dimsNoticeInfo in dimsInfoList) {
            // Entries without an inner notice are skipped.
            val innerNotice = dimsNoticeInfo.getNotice() ?: continue
            // notice_typeによりリンク先を切り替える
            val type = innerNotice.getNoticeType()
            val switchResult: Int
            // Types other than DIMS and recommend map to -1. They get no link change and go
            // straight to the date checks.
            switchResult = when (type) {
                MaintenanceInfo.NOTICE_TYPE.NOTICE_TYPE_DIMS -> 1
                MaintenanceInfo.NOTICE_TYPE.NOTICE_TYPE_NOTICE_RECOMMEND -> 2
                else -> -1
            }
            when (switchResult) {
                1// リンク先を全画面広告レコメンドのページURLに変更
                -> {
                    val accountHash = innerNotice.getAccountHash()
                    // A DIMS notice whose account hash has no full-screen recommend is dropped
                    // from the screen, not kept with its old link.
                    if (accountHash == null || notificationRecommendIds[accountHash] == null) {
                        continue
                    }
                    val recommend = notificationRecommendIds[accountHash]
                    innerNotice.setLink(recommend!!.getPageURL(this))
                }
                2// レコメンドIDが一致したアカウントのアクセス情報とハッシュを設定
                -> {
                    // レコメンドID一致なし
                    var hasRecommend = false
                    // レコメンドIDが一致した場合のアカウント情報を取得
                    for ((key, recommendsMap) in bottomRecommendIds) {
                        // Every account map is scanned without stopping. If several accounts hold
                        // the same id, the last one iterated sets both the access info and the
                        // hash, and HashMap iteration order is not defined.
                        if (recommendsMap.containsKey(innerNotice.getIdString())) {
                            dimsNoticeInfo.setTargetRecommendAPIAccessInfo(recommendsMap[innerNotice.getIdString()])
                            dimsNoticeInfo.notice.setAccountHash(key)
                            hasRecommend = true
                        }
                    }
                    // アカウントのレコメンド一覧とレコメンドIDが一致しない場合は表示しない
                    if (!hasRecommend) {
                        continue
                    }
                }
            }
            // The current account is passed to convertFormat whenever a notice date is parsed
            // below.
            val mainAccount = AccountManager.getInstance(this).getCurrentAccount()
            // 表示期限を判断
            if (innerNotice.getNoticeType() == MaintenanceInfo.NOTICE_TYPE.NOTICE_TYPE_PUSH
                    || innerNotice.getNoticeType() == MaintenanceInfo.NOTICE_TYPE.NOTICE_TYPE_INAPP_PUSH) {
                // プッシュの場合「送信日」から表示期限を過ぎていれば保存から削除する
                if (innerNotice.getSortDate() != null && innerNotice.getSortDate().isNotEmpty()) {
                    // 「送信日」から1か月
                    val targetDate = Calendar.getInstance()
                    // A push notice expires one month after its sort date, with seconds zeroed.
                    // Example: sent 10 March 09:30:45, it expires at 10 April 09:30:00. At 09:30
                    // that day it still shows; from 09:31 on, now (also with seconds zeroed) is
                    // later, so it is removed.
                    val effectiveFrom = MaintenanceInfo.convertFormat(mainAccount, innerNotice.getSortDate())
                    targetDate.time = effectiveFrom
                    targetDate.add(Calendar.MONTH, 1)
                    // 秒を切り捨て
                    targetDate.set(Calendar.SECOND, 0)

                    // サーバ時間の同期
                    NotificationHelper.getInstance()

                    // 現在の時間
                    val nowDate = Calendar.getInstance()
                    // 秒を切り捨て
                    nowDate.set(Calendar.SECOND, 0)
                    // 表示期限切れか判断
                    if (targetDate.before(nowDate)) {
                        val pushMessageId = innerNotice.getPushMessageId()
                        val sortDate = innerNotice.getSortDate()
                        if (!TextUtils.isEmpty(pushMessageId) && !TextUtils.isEmpty(sortDate)) {
                            // The file is read again, not taken from dimsInfoList, so the rewrite
                            // works on the stored JSON. If the file is now empty, the notice is
                            // simply skipped.
                            val prop = FileStorage.readFile(this, FileKeys.fileKey(4)).content
                            if (TextUtils.isEmpty(prop)) {
                                continue
                            }
                            try {
                                // 同じプッシュIDと送信日のお知らせを除いて保存し直す
                                val jsonObj = JSONObject(prop)
                                var jsonArray = JSONArray()
                                if (jsonObj.has("notice")) {
                                    val notice = jsonObj.getString("notice")
                                    jsonArray = JSONArray(notice)
                                }
                                val remaining = JSONArray()
                                for (i in 0 until jsonArray.length()) {
                                    val jsonInfo = jsonArray.get(i) as JSONObject
                                    val savedInfo = MaintenanceInfo.fromJson(JSONObject()
                                            .put("notice", jsonInfo).toString())
                                    val savedId = savedInfo?.getNotice()?.getPushMessageId()
                                    val savedDate = savedInfo?.getNotice()?.getSortDate()
                                    // Only an entry that matches both the push message id and the
                                    // sort date is dropped; an entry matching just one of them is
                                    // kept.
                                    if (!TextUtils.equals(savedId, pushMessageId) || !TextUtils.equals(savedDate, sortDate)) {
                                        remaining.put(jsonInfo)
                                    }
                                }
                                // The filtered array is saved under the notice key. On a JSON
                                // error the file is left as it was, but the notice is still
                                // skipped.
                                MaintenanceDataStore.saveMaintenanceData(this, JSONObject().put("notice", remaining), false)
                            } catch (e: JSONException) {
                            }
                        }
                        // An expired push notice is never shown, whether or not the rewrite
                        // succeeded.
                        continue
                    }
                }
            }
            // 表示開始日時前の場合は除外
            if (innerNotice.getDims_Date() != null) {
                NotificationHelper.getInstance()

                // 現在の時間
                val nowDate = Calendar.getInstance().time
                // A notice whose DIMS date is still in the future stays hidden until that time. A
                // null date shows it at once.
                if (nowDate.before(MaintenanceInfo.convertFormat(mainAccount, innerNotice.getDims_Date()))) {
                    continue
                }
            }
            // リンク先未設定または設定不正な場合はスキップ
            // アプリ内プッシュの場合はリンク先判定しない
            if (innerNotice.getNoticeType() != MaintenanceInfo.NOTICE_TYPE.NOTICE_TYPE_INAPP_PUSH) {
                if (innerNotice.getLink() == null || innerNotice.getLink().isEmpty()) {
                    continue
                }
                val link = innerNotice.getLink()
                if (!link.startsWith("https://",
                                false) && !link.startsWith("http://",
                                false)) {
                    continue
                }
            }
            // DIMSの場合は一覧に追加しない
            if (dimsNoticeInfo.getNotice().getNoticeType() == MaintenanceInfo.NOTICE_TYPE.NOTICE_TYPE_DIMS) {
                dimsNotices.size
                // DIMS notices pass the checks above but are never added to displayedNotices, and
                // dimsNotices is not filled here.
                continue
            }
            val sessionStore = AccountManager.getInstance(this)
            // Notices are listed only while at least one account is stored.
            if (!sessionStore.getAccountsCopy().isEmpty()) {
                displayedNotices.add(dimsNoticeInfo)
            }
        }

        // 表示するお知らせがない場合はダミーを設定
        var dummyNoticeEntity: JSONObject? = null
        try {
            // Putting a null value removes the key, so the placeholder record is parsed from an
            // empty object.
            dummyNoticeEntity = JSONObject()
            dummyNoticeEntity.put("notice", null)
        } catch (e: JSONException) {
            // Do nothing
        }

        val dummyNoticeInfo = MaintenanceInfo.fromJson(dummyNoticeEntity!!.toString())
        // The placeholder is added only when nothing passed the filters, so the adapter always
        // receives at least one item.
        if (displayedNotices.isEmpty()) {
            displayedNotices.add(dummyNoticeInfo)
        }

        // 下部タブの表示
        val layoutTabBottom = findViewById<View>(R.id.layout_tab_bottom)
        layoutTabBottom.visibility = View.VISIBLE

        // 更新ボタン設定
        val btnUpdate = findViewById<View>(R.id.btn_update)
        btnUpdate.visibility = View.VISIBLE
        btnUpdate.setOnClickListener(NoticeListClickListener(this, 1))

        // 「お知らせ一覧」設定
        val textTitle = findViewById<TextView>(R.id.text_title)
        textTitle.text = textTitle.resources.getString(R.string.category_notice_list)
        textTitle.visibility = View.VISIBLE

        // アカウント切替項目の非表示
        val selectMegaLayout = findViewById<LinearLayout>(R.id.layout_select_mega)
        selectMegaLayout.visibility = View.GONE

        // listView設定
        val callbacks = NoticeListCallbacks(this)
        val itemSelectList = findViewById<View>(R.id.notice_list_view)
        // The adapter is bound to the RecyclerView here. The filtered list is handed to it only
        // after the buttons are set up.
        noticeAdapter = NoticeListAdapter(callbacks, itemSelectList as RecyclerView)

        // Webお知らせ一覧ボタン設定
        val btnWeb = findViewById<AppCompatButton>(R.id.button_web)
        val btnWebKey: String? = noticeListData?.getNoticeList()?.getWebNoticeListInfo()?.getLink()?.getTitle()
        // The title comes from the screen JSON and is null when any step of that path is missing.
        // The button is hidden further down anyway.
        btnWeb.text = btnWebKey
        btnWeb.setOnClickListener(NoticeListClickListener(this, 0))

        // メニュー切替ボタンの設定
        val btnAchieve = findViewById<AutoSizeTextView>(R.id.text_menu_achievements)
        // The achievements button gets the b background and cannot be clicked. The menu button
        // gets the a background and stays clickable.
        btnAchieve.setBackgroundResource(R.drawable.bg_btn_b)
        btnAchieve.isClickable = false

        val btnMenuAchievements = findViewById<AutoSizeTextView>(R.id.text_menu)
        btnMenuAchievements.setBackgroundResource(R.drawable.bg_btn_a)
        btnMenuAchievements.isClickable = true
        findViewById<View>(R.id.layout_menu_button).visibility = View.VISIBLE

        // 画面表示反映
        noticeAdapter?.updateItem(displayedNotices)

        // おすすめな情報レイアウト
        val webLayout = findViewById<AppCompatButton>(R.id.button_web)
        // 常に非表示
        webLayout.visibility = View.GONE

        val intent = intent
        // Only an intent with notChangedAccount set to true shows the toast and logs the two
        // analytics events. Without the extra, nothing happens.
        val isAdd = intent.getBooleanExtra("notChangedAccount", false)
        if (isAdd) {
            // アカウントが変更されなかった場合のメッセージ表示
            val toast = IntentRetryAction(this.applicationContext)
            toast.message = this.applicationContext.getString(R.string.add_account_toast)
            toast.show(0)

            AnalyticsTracker.INSTANCE.logEvent("application", "fa_action", "view_toast")
            AnalyticsTracker.INSTANCE.logEvent("application", "fa_label", "view_toast_daccount_no_change")
        }
    }

    override fun onDestroy() {
        // The pending settings request's dialog is dismissed and its listener cleared before the
        // base teardown, so the request stops calling back into this activity. The loading overlay
        // is also hidden before super.onDestroy.
        val flow = authSettingsFlow
        if (flow != null) {
            flow.dismissDialog()
            authSettingsFlow!!.listener = null
        }
        hideLoading(this)

        super.onDestroy()

    }

    /**
     * ソフトキーのイベントを処理。
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back finishes the activity and still passes the key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish()
            return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStop() {
        super.onStop()
        val application = application as MyDocomoApplication
    }

    companion object {

        const val NO_ACTION = 0

    }
}
