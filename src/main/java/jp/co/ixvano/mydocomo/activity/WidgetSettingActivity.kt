/*
 * Drives the configuration screen that opens when a home-screen widget is placed, and saves or
 * cancels that placement through the activity result. onCreate reads the widget id and type, picks
 * the first grouped account, and builds the account block, the drag list of tags and the help
 * links. onStart then runs the gates in a fixed order: close request, app lock, no account, terms
 * re-agreement, then first-use authentication. saveAndFinish stores the tag order, the selected
 * account's rowId and the switch flag, refreshes the matching provider, reschedules auto-update
 * and starts a data fetch. The companion flags are static, so they are shared by every instance of
 * this activity and by other screens.
 */
package jp.co.ixvano.mydocomo.activity

import app.ui.BaseMainActivity
import app.ui.CheckChangeListener
import app.ui.LicenseListAdapter
import ui.OrderDropListener
import app.ui.SettingItemClickListener
import app.ui.WidgetSettingClickListener
import app.widget.AccountManager
import app.widget.DeepLinkHandler
import app.widget.PlanStatus
import app.widget.SettingClickListener
import app.widget.TrafficFormatter
import app.widget.WidgetUtils
import app.util2.AppUtils
import app.notice.ActivityProgressDialog
import app.autoupdate.WidgetAutoUpdateHelper
import app.dispatch2.TaggedCallback
import api.ConnectType
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import com.mobeta.android.dslv.DragSortListView
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.R
import jp.co.ixvano.mydocomo.gson.BasicData
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB
import jp.co.ixvano.mydocomo.gson.ScWidgetSettings
import jp.co.ixvano.mydocomo.gson.WidgetInfo
import jp.co.ixvano.mydocomo.model.AccountStorage
import jp.co.ixvano.mydocomo.model.MappingTableUtils
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader
import jp.co.ixvano.mydocomo.model.UserDataCache
import jp.co.ixvano.mydocomo.model.WidgetInfoHelper
import jp.co.ixvano.mydocomo.provider.MyDocomoWidgetProvider
import jp.co.ixvano.mydocomo.provider.WidgetProviderAmountData
import jp.co.ixvano.mydocomo.provider.WidgetProviderDpoint
import jp.co.ixvano.mydocomo.provider.WidgetProviderUsageFee

class WidgetSettingActivity : BaseMainActivity() {
    
    /**
     * Read from the launch extras in onCreate, and 0 when there are none. It is the key under
     * which WidgetInfo JSON is stored and the id sent back in both result intents.
     */
    var widgetId = 0
    /**
     * Comes from WidgetUtils.getWidgetType. It decides whether the order list is shown (types 0
     * and 4), which help list is used, which provider is refreshed on save, and the screenName.
     */
    var widgetType = 0
    var account: AccountStorage? = null
    /**
     * setupList replaces this with a copy of the plan's order. The same list object is handed to
     * the adapter, and saveAndFinish writes out whatever the list holds at that point.
     */
    var widgetTags: ArrayList<Int> = arrayListOf<Int>()
    /**
     * onCreate resets this to false before the switch is bound. saveAndFinish stores it as "1" or
     * "0".
     */
    var checked = false
    /**
     * Holds the grouped accounts. Entry 0 becomes the selected account, and mainWiEChange is shown
     * only when there is more than one entry.
     */
    var accountList: ArrayList<AccountStorage> = arrayListOf<AccountStorage>()

    /**
     * The literal key "appWidgetId" is the string value of AppWidgetManager.EXTRA_APPWIDGET_ID. A
     * RESULT_CANCELED from a widget configuration activity makes the host drop the widget being
     * placed.
     */
    fun cancelAndFinish() {
        val resultValue = Intent().apply {
            putExtra("appWidgetId", widgetId)
        }
        setResult(RESULT_CANCELED, resultValue)
        finish()
    }

    /**
     * Requires account to be set, because it is dereferenced with !! once the early return is
     * passed. onCreate therefore calls this only after choosing the account.
     */
    fun setupList() {
        // 種別0と4のウィジェット以外は並べ替え欄を隠す
        if (widgetType != 0 && widgetType != 4) {
            findViewById<View>(R.id.layoutWidgetOrder).visibility = View.GONE
            return
        }

        val dragOminiList = findViewById<DragSortListView>(R.id.dragOminiList)
        val context = applicationContext

        val userDataCache = UserDataCache(context)
        // Loads the account's cached user data by dHash and re-parses it as BasicData. If parsing
        // yields null, both plan blocks below are skipped and the primary order and full label map
        // stay in use.
        userDataCache.loadFromFile(account!!.dHash)
        val basicData = BasicData.fromJson(userDataCache.toJsonString())

        // 契約プランに応じてタグの並びを選ぶ
        var tags = TrafficFormatter.primaryOrder
        if (context != null && basicData != null) {
            val application = context.applicationContext as MyDocomoApplication
            application.getSettings()
            // Both setters run before any plan check in this block, so PlanStatus and the is*
            // calls work on the updated object.
            basicData.setNewPlan(application.getSettings())
            basicData.setNewChargePlan(application.getSettings())
            if (!PlanStatus.isNewPlan(context, basicData) && basicData.isXi()) {
                tags = TrafficFormatter.secondaryOrder
            } else if (basicData.isFOMA()) {
                tags = TrafficFormatter.tertiaryOrder
            } else if (!basicData.isNewChargePlanUnlimited5gGigaho(context)
                    && !MappingTableUtils.isUnlimitedPlan(context, basicData, false)
                    && !MappingTableUtils.isOtherUnlimitedPlan(context, basicData)) {
                if (!basicData.isNewChargePlanGigaHo(context)
                        && !basicData.isNewChargePlanGigaLight(context)
                        && !basicData.isUltraShareParent(context) && !basicData.isUltraShareChild(context)
                        && !basicData.isBasicShareParent(context) && !basicData.isBasicShareChild(context)
                        && !basicData.isUltraLL(context) && !basicData.isBasicPack(context)
                        && !basicData.isSharePack(context)) {
                    tags = TrafficFormatter.quaternaryOrder
                }
            } else {
                tags = TrafficFormatter.fallbackOrder
            }
        }
        // ArrayList(tags) copies the elements, so later reordering never touches the shared
        // TrafficFormatter list.
        widgetTags = ArrayList<Int>(tags)

        // 契約プランに合わないタグの表示名を外す
        var tagLabels = TrafficFormatter.displayTextIds
        if (context != null && basicData != null) {
            val application = context.applicationContext as MyDocomoApplication
            application.getSettings()
            basicData.setNewPlan(application.getSettings())
            basicData.setNewChargePlan(application.getSettings())
            // The shared map is copied into a LinkedHashMap before any removal, so
            // TrafficFormatter.displayTextIds is left unchanged and insertion order is kept.
            val labels = LinkedHashMap(tagLabels)
            tagLabels = labels
            // Removes display names by branch. An old-plan Xi account loses keys 1 and 3. A
            // non-unlimited Xi account loses 2 and 3 when none of the plan checks hold, and loses
            // 1 and 2 when one does. Every other case, including FOMA, loses 2 and 3.
            if (!PlanStatus.isNewPlan(context, basicData) && basicData.isXi()) {
                labels.remove(1)
                labels.remove(3)
            } else if (basicData.isXi() && !basicData.isNewChargePlanUnlimited5gGigaho(context)
                    && !MappingTableUtils.isUnlimitedPlan(context, basicData, false)) {
                if (!basicData.isNewChargePlanGigaHo(context)
                        && !basicData.isNewChargePlanGigaLight(context)
                        && !basicData.isUltraShareParent(context) && !basicData.isUltraShareChild(context)
                        && !basicData.isBasicShareParent(context) && !basicData.isBasicShareChild(context)
                        && !basicData.isUltraLL(context) && !basicData.isBasicPack(context)
                        && !basicData.isSharePack(context)) {
                    labels.remove(2)
                    labels.remove(3)
                } else {
                    labels.remove(1)
                    labels.remove(2)
                }
            } else {
                labels.remove(2)
                labels.remove(3)
            }
            // Key 9 stays only for a non-new-plan account where getThisMonthFree1, or failing that
            // getThisMonthFreeConnection1, is non-empty. Otherwise key 9 is removed.
            if (!PlanStatus.isNewPlan(context, basicData)) {
                val thisMonthFree1: String? = if (!TextUtils.isEmpty(basicData.getThisMonthFree1())) {
                    basicData.getThisMonthFree1()
                } else if (!TextUtils.isEmpty(basicData.getThisMonthFreeConnection1())) {
                    basicData.getThisMonthFreeConnection1()
                } else {
                    null
                }
                if (!TextUtils.isEmpty(thisMonthFree1)) {
                    app.util4.AppUtils.formatAmountText(context, thisMonthFree1, "999,999", null, null)
                    context.getString(R.string.widget_free_call)
                } else {
                    labels.remove(9)
                }
            } else {
                labels.remove(9)
            }
            // Keys 15 and 16 are kept only for share-pack accounts.
            if (!basicData.isSharePack(context)) {
                labels.remove(15)
                labels.remove(16)
            }
        }

        // The adapter receives widgetTags itself, not a copy, and the drop listener is given that
        // adapter. The click listener gets the filtered tagLabels, so entries removed above are
        // absent from what it is handed.
        val adapter = LicenseListAdapter(context, R.layout.widget_order_item, widgetTags)
        adapter.layoutResId = R.layout.widget_order_item
        adapter.inflater = LayoutInflater.from(context)
        dragOminiList.setAdapter(adapter)
        dragOminiList.setDropListener(OrderDropListener(adapter))

        val listener = SettingItemClickListener(this, tagLabels, adapter, 0)
        dragOminiList.setOnItemClickListener(listener)
    }

    fun saveAndFinish() {
        // Create a WidgetInfo object and save it
        val widgetList = WidgetInfo(account!!.rowId, widgetTags, if (checked) "1" else "0")
        val json = WidgetInfo.toJson(widgetList)
        WidgetInfoHelper.saveWidgetInfo(applicationContext, json, widgetId.toString())
        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        }
        // RESULT_OK with EXTRA_APPWIDGET_ID tells the widget host that configuration succeeded and
        // the widget should be kept.
        setResult(RESULT_OK, resultValue)

        // force update the widget
        when (widgetType) {
            1 -> {
                WidgetProviderAmountData().updateAppWidget(
                    applicationContext,
                    AppWidgetManager.getInstance(applicationContext),
                    widgetId
                )
            }
            2 -> {
                WidgetProviderUsageFee().updateAppWidget(
                    applicationContext,
                    AppWidgetManager.getInstance(applicationContext),
                    widgetId
                )
            }
            3 -> {
                WidgetProviderDpoint().updateAppWidget(
                    applicationContext,
                    AppWidgetManager.getInstance(applicationContext),
                    widgetId
                )
            }
            else -> {
                MyDocomoWidgetProvider().onUpdate(
                    applicationContext,
                    AppWidgetManager.getInstance(applicationContext),
                    intArrayOf(widgetId)
                )
            }
        }

        // 認証済みの場合はウィジェット初回利用フラグを保存する
        if (authenticated) {
            // The flag is set in memory and also written with commit, which writes synchronously.
            // onStart reads widgetFirstUsedFlag, so later launches skip the first-use
            // authentication. If prefs is null, only the in-memory flag changes.
            val appSettings = (applicationContext as MyDocomoApplication).getSettings()

            appSettings.widgetFirstUsedFlag = true
            val p = appSettings.prefs
            if (p != null) {
                val mPrefsWriter = p.edit()
                mPrefsWriter.putBoolean("widgetFirstUsedFlag",
                    appSettings.widgetFirstUsedFlag)
                mPrefsWriter.commit()
            }
        }

        // Counts placed widgets across the five provider names. Any exception is swallowed, which
        // leaves ids holding whatever was added before the failing call.
        val ids: ArrayList<Int> = arrayListOf<Int>()
        try {
            ids.addAll(WidgetUtils.getWidgetIds(applicationContext, "WidgetProviderBig"))
            ids.addAll(WidgetUtils.getWidgetIds(applicationContext, "WidgetProviderSmall"))
            ids.addAll(WidgetUtils.getWidgetIds(applicationContext, "WidgetProviderAmountData"))
            ids.addAll(WidgetUtils.getWidgetIds(applicationContext, "WidgetProviderUsageFee"))
            ids.addAll(WidgetUtils.getWidgetIds(applicationContext, "WidgetProviderDpoint"))
        } catch (e: Exception) {
            // do nothing
        }
        //ウィジェットの数が１になった時に自動更新をクリアする
        if (ids.size == 1) {
            WidgetAutoUpdateHelper.cancelAutoUpdate(applicationContext)
        }
        WidgetAutoUpdateHelper.scheduleAutoUpdate(applicationContext)
        // Starts a widget-update data fetch for the selected account, with a callback tagged 16
        // that is bound to this activity. finish() runs right after, without waiting for the
        // fetch.
        val service = (applicationContext as MyDocomoApplication).serviceManager
        val callback = TaggedCallback(16, this@WidgetSettingActivity)
        service!!.startUpdate(account, ConnectType.CONNECT_GET_DATA_WIDGET_UPDATE, false, false, callback, "", false)
        finish()
    }

    /**
     * When the account is null, the name is made INVISIBLE, which keeps its space, while the
     * separator and phone are GONE. For a real account the phone row appears only when
     * formatPhoneNumber returns non-empty text.
     */
    fun bindAccountView(accountItem: AccountStorage?, v: View) {
        val acName = v.findViewById<AppCompatTextView>(R.id.accountName)
        val separator = v.findViewById<AppCompatTextView>(R.id.separator)
        val acPhone = v.findViewById<AppCompatTextView>(R.id.accountPhone)
        if (accountItem == null) {
            acName.visibility = View.INVISIBLE
            separator.visibility = View.GONE
            acPhone.visibility = View.GONE
        } else {
            acName.visibility = View.VISIBLE
            separator.visibility = View.VISIBLE
            val context = applicationContext
            val displayName = AppUtils.getDisplayName(context, accountItem)
            acName.text = displayName
            val phone = AppUtils.formatPhoneNumber(acName, accountItem.phoneNumber)
            if (!TextUtils.isEmpty(phone)) {
                acPhone.visibility = View.VISIBLE
                acPhone.text = getString(R.string.setting_wiment_number, phone)
            } else {
                acPhone.visibility = View.GONE
            }
        }
    }

    /**
     * Request 941 matches the code used when this screen launches
     * AuthenticateUseOfWidgetsActivity. Any result other than OK cancels the placement, while OK
     * sets the static authenticated flag that onStart checks. Request 10000 saves and finishes
     * whatever its resultCode is.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 941) {
            if (resultCode != RESULT_OK) {
                cancelAndFinish()
            }
            else {
                authenticated = true
            }
        }
        else if (requestCode == 10000) {
            saveAndFinish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both static flags are reset at each creation, so a close request or authentication left
        // by an earlier instance is not carried over. A dialog left showing from an earlier
        // instance is dismissed.
        authenticated = false
        closeRequested = false
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        setContentView(R.layout.activity_setting_widget)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyEdgeToEdge(findViewById(R.id.ssv_contents), window)
        }

        // 把保存好的widget信息拿出来，初始化对应变量,
        //　例如顺序，タグ　等等

        val accountStorage = AccountManager.getInstance(this)
        val accounts = accountStorage.getAccountsCopy()
        // With no accounts, onCreate stops after setting the layout and binds nothing. onStart
        // then sends the user to authentication and cancels.
        if (accounts.isEmpty()) {
            return
        }

        val intent = getIntent()
        var bundle: Bundle? = null
        if (intent != null) {
            bundle = getIntent().extras
        }
        // finish() only schedules closing, so the setup below still runs with widget id 0.
        if (bundle == null) {
            finish()
            widgetId = 0
        } else {
            widgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        }
        val json: String? = null
        val context = applicationContext
        widgetType = WidgetUtils.getWidgetType(context, json, widgetId)
        // The first grouped account is preselected. If the list is empty, account stays null and
        // the account block shows its empty state.
        accountList = accountStorage.getGroupedAccounts()
        if (accountList.isNotEmpty()) {
            account = accountList[0]
        }
        checked = false

        val accountView = findViewById<View>(R.id.wigemnt_account_block)
        bindAccountView(account, accountView)
        val mainWiEChange = findViewById<AppCompatTextView>(R.id.mainWiEChange)
        mainWiEChange.setOnClickListener(
                WidgetSettingClickListener(this, 0))
        if (accountList.size > 1) {
            mainWiEChange.visibility = View.VISIBLE
        }
        else {
            mainWiEChange.visibility = View.GONE
        }
        setupList()
        val checkBox = findViewById<SwitchCompat>(R.id.checkBox)
        // The switch shows the reset value before its listener is attached, so setting it here
        // does not notify the listener.
        checkBox.isChecked = checked
        checkBox.setOnCheckedChangeListener(CheckChangeListener(0, this))

        // ヘルプリンクを種別に応じて並べる
        if (context != null) {
            val inflater = context.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val loadScreen = ScreenJsonLoader.loadScreen(context, ScWidgetSettings::class.java) as ScWidgetSettings?
            if (loadScreen != null) {
                val widgetSettings = loadScreen.widgetSettings
                if (widgetSettings != null) {
                    var patternB: MutableList<ScControlLinkPatternB?>? = null
                    when(widgetType) {
                        0, 4 -> {
                            val oldWidgetHelp = widgetSettings.oldWidgetHelp
                            if (oldWidgetHelp != null) {
                                patternB = oldWidgetHelp.list
                            }
                        }
                        1, 2, 3 ->  {
                            val newWidgetHelp = widgetSettings.newWidgetHelp
                            if (newWidgetHelp != null) {
                                patternB = newWidgetHelp.list
                            }
                        }
                    }
                    if (patternB != null) {
                        val linearLayoutCompat = findViewById<LinearLayoutCompat>(R.id.widgetCtlsLayout)
                        for (b in patternB) {
                            if (b != null && AppUtils.isValidControlPattern(b)) {
                                val getPattern = inflater.inflate(R.layout.widget_ctl_layout,
                                        linearLayoutCompat, false)
                                val textView = getPattern.findViewById<View>(
                                        R.id.innerText) as AppCompatTextView
                                textView.text = b.getTitle()
                                val imageView = getPattern.findViewById<AppCompatImageView>(
                                        R.id.ctrlImg)
                                // The icon is icon_open when DeepLinkHandler can open the entry's
                                // URL, and arrow otherwise.
                                if (DeepLinkHandler.canOpenLink(context, "", b.getUrl())) {
                                    imageView.setImageResource(R.drawable.icon_open)
                                }
                                else {
                                    imageView.setImageResource(R.drawable.arrow)
                                }
                                getPattern.setOnClickListener(SettingClickListener(context, this, b))
                                val line = getPattern.findViewById<View>(R.id.bgLineImg)
                                // The separator line is hidden on the row that equals the last
                                // list element, so that row has no line under it.
                                if (patternB[patternB.size - 1] == b) {
                                    line.visibility = View.GONE
                                }
                                linearLayoutCompat.addView(getPattern)
                            }
                        }
                        // The container becomes visible only when at least one row was added.
                        if (linearLayoutCompat.childCount >= 1) {
                            linearLayoutCompat.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        val buttonLayout = findViewById<View>(R.id.button_layout)
        // Both buttons use WidgetSettingClickListener with this activity, and differ only by mode
        // 1 or 2.
        buttonLayout.setOnClickListener(
                WidgetSettingClickListener(this, 1))
        val cancelLayout = findViewById<View>(R.id.cancel_layout)
        cancelLayout.setOnClickListener(
                WidgetSettingClickListener(this, 2))
        // Types 1, 2 and 3 get their own screen names, and every other type shares
        // "WidgetLSetting".
        screenName = when(widgetType) {
            1 -> "WidgetSetting_data"
            2 -> "WidgetSetting_fee"
            3 -> "WidgetSetting_dpoint"
            else -> "WidgetLSetting"
        }
    }


    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back cancels the placement first, and the key is then still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelAndFinish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The checks run in order and each can stop the rest. A pending close request cancels. An app
     * lock that is set and expired returns without action. No accounts starts authentication and
     * cancels. A shown terms re-agreement screen returns. Finally, first use without
     * authentication opens the authentication screen.
     */
    public override fun onStart() {
        super.onStart()
        if (closeRequested) {
            cancelAndFinish()
            return
        }
        val application = applicationContext as MyDocomoApplication
        val appSettings = application.getSettings()
        if (appSettings.useAppLock) {
            if (appSettings.appLock != "" && application.isExpired()) {
                return
            }
        }

        val accountManager = AccountManager.getInstance(this)
        val accountList = accountManager.getAccountsCopy()
        if (accountList.isEmpty()) {
            // アカウントが存在しない場合は設定パスワード入力画面に遷移
            val intent = Intent(this,
                    AuthenticateUseOfWidgetsActivity::class.java)
            startActivityForResult(intent, 941)
            cancelAndFinish()
            return
        }
        if (ReAgreeTermsOfUseActivity.launchIfRequired(this)) {
            // 约款同意の通知画面を表示した場合
            return
        }

        // 初回利用で未認証の場合はウィジェット利用認証画面を開く
        if (!appSettings.widgetFirstUsedFlag) {
            // Because onStart runs again whenever the screen returns, a dialog that is already
            // showing, or a true result from tryAcquireFlag, stops the authentication screen from
            // being launched a second time.
            if (!authenticated) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    return
                }
                if (AppUtils.tryAcquireFlag(applicationContext, true)) {
                    return
                }
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                progressDialog = ActivityProgressDialog(this)
                progressDialog!!.show()
                val intent = Intent(
                        this, AuthenticateUseOfWidgetsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Uses request code 941. FLAG_UPDATE_CURRENT replaces the extras of a matching
                // PendingIntent, and FLAG_IMMUTABLE satisfies the mutability flag that newer
                // Android versions require. If the intent was cancelled, the exception is only
                // printed, and the progress dialog stays shown.
                val pintent = PendingIntent.getActivity(
                        this, 941,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                try {
                    pintent.send()
                } catch (e: PendingIntent.CanceledException) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        @JvmField
        var closeRequested = false
        @JvmField
        var authenticated = false
        @JvmField
        var progressDialog: ActivityProgressDialog? = null

        /**
         * Drops the big widget's account rows whose account is no longer signed in (one removed
         * while the settings screens were away); true when the rows changed. Open point: nothing
         * else the widget id selects is in the tree.
         */
        @JvmStatic
        fun applyAccountChanges(context: android.content.Context, widgetId: Int,
                accounts: MutableList<app.core.common.base.model.ItemList>): Boolean {
            // Collects the repository's account ids and removes every row whose accountId is
            // missing from them. removeAll returns true only if at least one row went. Example:
            // ids [a, b] with rows for a and c removes c and returns true.
            val ids = (context.applicationContext as MyDocomoApplication).getRepository().accounts.map { it.getId() }
            return accounts.removeAll { it.accountId !in ids }
        }
    }
}
