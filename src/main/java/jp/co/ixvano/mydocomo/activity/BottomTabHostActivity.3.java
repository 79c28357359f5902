package jp.co.ixvano.mydocomo.activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cpiz.android.bubbleview.BubbleRelativeLayout;

import app.core.lib.common.AccountRepository;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import internal.app.base.core.account.AccountManager;
import internal.app.base.core.account.RecommendLoader;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import internal.app.base.core.dialog.SecurityCodeDialog;
import internal.app.base.core.dialog.SecurityCodeWithPasswordDialog;
import internal.app.base.core.notice.NoticeHelper;
import api.ConnectType;
import lib.app.core.common.session.AppSession;
import app.ui.BaseMainActivity;
import internal.app.base.core.ui.SecurityCodeInputListener;
import internal.app.base.core.ui.SecurityCodeWithPasswordListener;
import internal.app.base.core.ui.UpdateProgressListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.AccountFlags;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.CampaignInfo;
import jp.co.ixvano.mydocomo.gson.DMarketInfo;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.gson.MonthDataChild;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionAmountData;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionCommon;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionCustomerInfo;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionCustomerSupport;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionDPoint;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionFee;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionHome;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionMailServiceSetting;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionShop;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionShopOnline;
import jp.co.ixvano.mydocomo.view.BottomTabViewPagerIndicator;
import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

import org.json.JSONArray;

/**
 * メイン画面クラス
 *
 */
public class BottomTabHostActivity extends BaseMainActivity implements OptionSelectedListener, AppSession.ConnectionListener {
    public TextView noticeText;
    public BubbleRelativeLayout bubbleLayout;
    public com.cpiz.android.bubbleview.BubblePopupWindow accountDropdownPopup;
    public TextView accountSpinnerText;

    /**
     * ログインしたアカウントのID
     */
    public long accountId;
    public String updateType;

    /**
     * アカウントの契約に関する情報
     */
    public BasicData basicData;
    public UpdateListener updateListener;
    public Recommend homeRecommend;

    /**
     * 処理中のアカウント
     */
    public AccountStorage currentAccount;
    public Recommend feeRecommend;
    public Recommend dPointRecommend;
    public Recommend amountDataRecommend;
    public Recommend mailServiceSettingRecommend;
    public Recommend customerInfoRecommend;
    public Recommend onlineShopRecommend;
    public Recommend shopRecommend;
    public Recommend customerSupportRecommend;

    /**
     * 月別の利用情報
     */
    public ArrayList<MonthData> monthDataList;

    /**
     * 月別の合計利用情報
     */
    public ArrayList<MonthData> totalMonthDataList;
    public ArrayList<MonthDataChild> monthDataChildList;
    public int selectedPosition;

    /**
     * ドコモマーケット情報
     */
    public DMarketInfo dMarketInfo;

    /**
     * キャンペーン情報
     */
    public CampaignInfo campaignInfo;

    /**
     * ツールバー
     */
    public Toolbar toolbar;

    /**
     * メインレイアウトのドロワー
     */
    public DrawerLayout drawerLayout;
    public boolean initialized;
    public AccountFlags accountFlags;
    public TextView accountNameView;
    public boolean tutorialShown;
    public boolean tutorialPending;
    public com.cpiz.android.bubbleview.BubblePopupWindow contextPopup;

    /**
     * ActionBarのタブ
     */
    public UpperTabViewPagerIndicator upperTabIndicator;

    /**
     * 利用状況項目のタブグループ
     */
    public RadioGroup tabRadioGroup;

    /**
     * Fragmentを格納するバッグ
     */
    public SparseArray<Fragment> fragmentsByPosition;
    public ListView noticeListView;
    public BottomTabViewPagerIndicator.OnTabSelectedListener bottomTabListener;

    /**
     * 未実行メンテナンス情報JSONArray
     */
    public JSONArray maintenanceArray;
    public ArrayList<MaintenanceInfo> maintenanceInfos = new ArrayList<>();

    /**
     * すべてのアカウントの一覧
     */
    public List<AccountStorage> accountList = new ArrayList<>();
    public boolean isRefreshing = false;

    /**
     * データ取得対象のアカウント
     */
    public ArrayList<AccountStorage> pendingAccounts = new ArrayList<>();
    public boolean isUpdating = false;
    public boolean isManualUpdating = false;
    public boolean isAllManualUpdating = false;
    public boolean hasUpdateFlag = false;
    public boolean updateInterrupted = false;
    public int errorCount = 0;
    public int authRequestCode = 0;
    public int retryCount = 0;
    public ArrayList<AccountStorage> waitingAccounts = new ArrayList<>();
    public AppSession appSession = null;
    public BaseMainActivity.ConnectionHandler connectionHandler = null;
    public int activeRequestCount = 0;
    public boolean isPaused = false;
    public Handler uiHandler = null;
    public boolean dataLoaded = false;
    public boolean showNoticesOnReload = false;

    /**
     * プロフィール情報
     */
    public Bitmap profileImage = null;
    public boolean dialogShownFlag = false;
    public boolean pendingFocusTransition = false;
    public boolean isPendingRefresh = false;

    /**
     * 現在選択しているタブの番号
     */
    public int currentTab = 0;
    public ScreenConstructionCommon.Common.WebviewNotice.WebviewNoticeItem webviewNoticeItem = null;

    public interface HostCallback {}

    /**
     * 保存済みの月別利用情報を、最新の月から12か月分読み込みます。
     */
    public final ArrayList<MonthData> loadMonthDataList() {
        MonthData data = null;
        // Returns null, not an empty list, when no account is set, the account is no longer
        // stored, or no month file exists, so callers must handle null.
        if (accountId == 0L) {
            return null;
        }
        AccountStorage account = ((MyDocomoApplication) getApplication()).getRepository().findAccount(accountId);
        if (account == null) {
            return null;
        }
        // File names are the account key followed by yyyyMM. The ^ and $ anchors make find() match
        // the whole name, so the "_total" files are not picked up here.
        Pattern pattern = Pattern.compile("^" + account.getKey() + "([0-9]{6})$");
        String[] fileNames = getApplicationContext().fileList();
        ArrayList<String> matchedFiles = new ArrayList<>();
        for (String fileName : fileNames) {
            if (pattern.matcher(fileName).find()) {
                matchedFiles.add(fileName);
            }
        }
        if (matchedFiles.size() <= 0) {
            return null;
        }
        // The newest month is chosen by numeric comparison. This matches calendar order because
        // yyyyMM is fixed width, for example 202312 < 202401. parseInt cannot fail because the
        // pattern allows only six digits.
        String latestMonth = matchedFiles.get(0).replace(account.getKey(), "");
        for (String fileName : matchedFiles) {
            String month = fileName.replace(account.getKey(), "");
            if (Integer.parseInt(latestMonth) < Integer.parseInt(month)) {
                latestMonth = month;
            }
        }
        if (TextUtils.isEmpty(latestMonth)) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        try {
            calendar.setTime(format.parse(latestMonth));
        } catch (ParseException e) {}
        ArrayList<MonthData> result = new ArrayList<>();
        int count = 0;
        // Walks back exactly 12 months from the newest file, even when some months have no file.
        // For example, a newest file of 202405 reads 202405 back to 202306.
        while (count < 12) {
            Date time = calendar.getTime();
            if (accountId != 0L) {
                AccountStorage target = ((MyDocomoApplication) getApplication()).getRepository().findAccount(accountId);
                if (target != null) {
                    String month = DateFormat.format("yyyyMM", time).toString();
                    new HashMap<>();
                    new HashMap<>();
                    new HashMap<>();
                    new HashMap<>();
                    Context applicationContext = getApplicationContext();
                    String key = target.getKey();
                    String json;
                    try {
                        FileChannel channel = applicationContext.openFileInput(key + month).getChannel();
                        // The buffer is sized to the whole file. clear() rewinds the position to 0
                        // so that get() copies from the start.
                        ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
                        channel.read(buffer);
                        buffer.clear();
                        byte[] bytes = new byte[buffer.capacity()];
                        buffer.get(bytes);
                        json = ((MyDocomoApplication) applicationContext.getApplicationContext()).crypto.decrypt(bytes);
                        if (json == null) {
                            json = "";
                        }
                    } catch (IOException e) {
                        // A missing or unreadable month file is treated as empty text. That month
                        // is added only if fromJson returns non-null.
                        json = "";
                    }
                    data = MonthData.fromJson(json);
                    if (data != null) {
                        // ファイルの月の前月を利用月とする
                        Calendar usageMonth = Calendar.getInstance();
                        usageMonth.setTime(time);
                        usageMonth.add(Calendar.MONTH, -1);
                        data.setDate(usageMonth.getTime());
                    }
                }
            }
            if (data != null) {
                // Inserting at the front makes the result run oldest first and newest last.
                result.add(0, data);
            }
            calendar.add(Calendar.MONTH, -1);
            count++;
            // Reset so that a month which yields no data can never reuse the previous month's
            // data.
            data = null;
        }
        return result;
    }

    /**
     * 保存済みの月別合計利用情報を、最新の月から12か月分読み込みます。
     */
    public final ArrayList<MonthData> loadTotalMonthDataList() {
        MonthData data = null;
        if (accountId == 0L) {
            return null;
        }
        AccountStorage account = ((MyDocomoApplication) getApplication()).getRepository().findAccount(accountId);
        if (account == null) {
            return null;
        }
        // Same walk as the monthly list, but over files named key + yyyyMM + "_total".
        Pattern pattern = Pattern.compile("^" + account.getKey() + "([0-9]{6})_total$");
        String[] fileNames = getApplicationContext().fileList();
        ArrayList<String> matchedFiles = new ArrayList<>();
        for (String fileName : fileNames) {
            if (pattern.matcher(fileName).find()) {
                matchedFiles.add(fileName);
            }
        }
        if (matchedFiles.size() <= 0) {
            return null;
        }
        // The "_total" suffix is removed before the numeric comparison, so only the six digits are
        // parsed.
        String latestMonth = matchedFiles.get(0).replace(account.getKey(), "").replace("_total", "");
        for (String fileName : matchedFiles) {
            String month = fileName.replace(account.getKey(), "").replace("_total", "");
            if (Integer.parseInt(latestMonth) < Integer.parseInt(month)) {
                latestMonth = month;
            }
        }
        if (TextUtils.isEmpty(latestMonth)) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        try {
            calendar.setTime(format.parse(latestMonth));
        } catch (ParseException e) {}
        ArrayList<MonthData> result = new ArrayList<>();
        int count = 0;
        while (count < 12) {
            Date time = calendar.getTime();
            if (accountId != 0L) {
                AccountStorage target = ((MyDocomoApplication) getApplication()).getRepository().findAccount(accountId);
                if (target != null) {
                    String month = DateFormat.format("yyyyMM", time).toString();
                    new HashMap<>();
                    new HashMap<>();
                    new HashMap<>();
                    new HashMap<>();
                    Context applicationContext = getApplicationContext();
                    String key = target.getKey();
                    String json;
                    try {
                        FileChannel channel = applicationContext.openFileInput(new StringBuffer(key).append(month)
                                .append("_total").toString()).getChannel();
                        ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
                        channel.read(buffer);
                        buffer.clear();
                        byte[] bytes = new byte[buffer.capacity()];
                        buffer.get(bytes);
                        json = ((MyDocomoApplication) applicationContext.getApplicationContext()).crypto.decrypt(bytes);
                        if (json == null) {
                            json = "";
                        }
                    } catch (IOException e) {
                        json = "";
                    }
                    data = MonthData.fromJson(json);
                    if (data != null) {
                        // ファイルの月の前月を利用月とする
                        Calendar usageMonth = Calendar.getInstance();
                        usageMonth.setTime(time);
                        usageMonth.add(Calendar.MONTH, -1);
                        data.setDate(usageMonth.getTime());
                    }
                }
            }
            if (data != null) {
                result.add(0, data);
            }
            calendar.add(Calendar.MONTH, -1);
            count++;
            data = null;
        }
        return result;
    }

    /**
     * 各画面のバナー用レコメンドを画面構成情報から読み込みます。
     */
    public final void loadRecommends() {
        AccountRepository repository = ((MyDocomoApplication) getApplication()).getRepository();
        AccountStorage account = repository.findAccount(accountId);
        // Falls back to the first account. loadRecommend calls getKey() on the account, so at
        // least one account must exist when this runs.
        if (account == null) {
            account = repository.getFirstAccount();
        }
        AccountManager accountManager = new AccountManager();
        // One AccountManager is reused and its result is overwritten by every load, so each
        // fromJson must run directly after its own load.
        accountManager.load(getApplicationContext(), "screenconstruction.home");
        ScreenConstructionHome home = ScreenConstructionHome.fromJson(accountManager.result);
        if (home != null && home.getHome() != null) {
            // Each recommend field is assigned only when its screen data is present. Otherwise it
            // keeps the value from an earlier load.
            homeRecommend = loadRecommend(account, home.getHome().getBannerRecommendContentId(), home.getHome().getBannerRecommendTargetId());
        }
        accountManager.load(getApplicationContext(), "screenconstruction.amountdata");
        ScreenConstructionAmountData amountData = ScreenConstructionAmountData.fromJson(accountManager.result);
        if (amountData != null && amountData.getAmountData() != null) {
            amountDataRecommend = loadRecommend(account, amountData.getAmountData().getBannerRecommendContentId(),
                    amountData.getAmountData().getBannerRecommendTargetId());
        }
        accountManager.load(getApplicationContext(), "screenconstruction.fee");
        ScreenConstructionFee fee = ScreenConstructionFee.fromJson(accountManager.result);
        if (fee != null && fee.getFee() != null) {
            feeRecommend = loadRecommend(account, fee.getFee().getBannerRecommendContentId(), fee.getFee().getBannerRecommendTargetId());
        }
        accountManager.load(getApplicationContext(), "screenconstruction.dpoint");
        ScreenConstructionDPoint point = ScreenConstructionDPoint.fromJson(accountManager.result);
        if (point != null && point.getDPoint() != null) {
            dPointRecommend = loadRecommend(account, point.getDPoint().getBannerRecommendContentId(), point.getDPoint().getBannerRecommendTargetId());
        }
        accountManager.load(getApplicationContext(), "screenconstruction.shop");
        ScreenConstructionShop shop = ScreenConstructionShop.fromJson(accountManager.result);
        if (shop != null && shop.getShop() != null) {
            shopRecommend = loadRecommend(account, shop.getShop().getBannerRecommendContentId(), shop.getShop().getBannerRecommendTargetId());
        }
        accountManager.load(getApplicationContext(), "screenconstruction.customerinfo");
        ScreenConstructionCustomerInfo info = ScreenConstructionCustomerInfo.fromJson(accountManager.result);
        if (info != null && info.getCustomerInfo() != null) {
            customerInfoRecommend = loadRecommend(account, info.getCustomerInfo().getBannerRecommendContentId(),
                    info.getCustomerInfo().getBannerRecommendTargetId());
        }
        accountManager.load(getApplicationContext(), "screenconstruction.onlineshop");
        ScreenConstructionShopOnline online = ScreenConstructionShopOnline.fromJson(accountManager.result);
        if (online != null && online.getOnlineShop() != null) {
            onlineShopRecommend = loadRecommend(account, online.getOnlineShop().getBannerRecommendContentId(),
                    online.getOnlineShop().getBannerRecommendTargetId());
        }
        accountManager.load(getApplicationContext(), "screenconstruction.mailservicesetting");
        ScreenConstructionMailServiceSetting setting = ScreenConstructionMailServiceSetting.fromJson(accountManager.result);
        if (setting != null && setting.getMailServiceSetting() != null) {
            mailServiceSettingRecommend = loadRecommend(account, setting.getMailServiceSetting().getBannerRecommendContentId(),
                    setting.getMailServiceSetting().getBannerRecommendTargetId());
        }
        accountManager.load(getApplicationContext(), "screenconstruction.customersupport");
        ScreenConstructionCustomerSupport support = ScreenConstructionCustomerSupport.fromJson(accountManager.result);
        if (support != null && support.getCustomerSupport() != null) {
            customerSupportRecommend = loadRecommend(account, support.getCustomerSupport().getBannerRecommendContentId(),
                    support.getCustomerSupport().getBannerRecommendTargetId());
        }
    }

    /**
     * ターゲットIDを優先し、なければコンテンツIDでレコメンドを読み込みます。
     */
    public final Recommend loadRecommend(AccountStorage account, String contentId, String targetId) {
        RecommendLoader loader = new RecommendLoader();
        // getKey() runs before any check, so the account must be non-null even when both IDs are
        // empty.
        String key = account.getKey();
        boolean contentIdEmpty = TextUtils.isEmpty(contentId);
        boolean loaded = false;
        if (!contentIdEmpty || !TextUtils.isEmpty(targetId)) {
            String name;
            // The target ID takes precedence. With target "12" and content "34", only "target_12"
            // is loaded and "kensaku_34" is never tried.
            if (!TextUtils.isEmpty(targetId)) {
                name = new StringBuffer("target_").append(targetId).toString();
                loaded = loader.load(this, key, name);
            } else if (!TextUtils.isEmpty(contentId)) {
                name = new StringBuffer("kensaku_").append(contentId).toString();
                loaded = loader.load(this, key, name);
            }
        }
        // Null when both IDs are empty or the load fails.
        return loaded ? Recommend.fromJson(loader.result) : null;
    }

    /**
     * 処理中のアカウントを取得対象から外し、残りがあれば取得を続け、なければ更新を終了します。
     */
    public final void proceedToNextAccount() {
        ArrayList<AccountStorage> remaining = new ArrayList<>();
        for (AccountStorage account : pendingAccounts) {
            // Removes the current account by id, so currentAccount must be set whenever
            // pendingAccounts is not empty.
            if (account.timestamp != currentAccount.timestamp) {
                remaining.add(account);
                // These resets sit inside the loop, so they happen only when at least one other
                // account remains. When the last account finishes, the values stay as they were.
                authRequestCode = 0;
                retryCount = 0;
            }
        }
        if (remaining.size() != 0) {
            isConnecting = false;
            pendingAccounts = remaining;
            AppSession session = ((MyDocomoApplication) getApplicationContext()).getAppSession();
            // The remaining accounts are registered and a new data connection is started for them.
            registerUpdateAccounts(remaining, updateType);
            attachSession(session);
            session.connect(false, pendingAccounts, ConnectType.CONNECT_GET_DATA, false, true, connectionHandler, updateType);
            // Authentication data is requested only while no account in this pass has failed.
            if (errorCount <= 0) {
                requestData("type_authentication");
            }
            setMenuEnabled(true);
            isUpdating = true;
        } else {
            ((UpdateProgressListener) updateListener).onFinished();
            invalidateOptionsMenu();
            hideProgress();
            pendingAccounts.clear();
            isUpdating = false;
            checkMaintenance();
            // Failures from all accounts are reported in one dialog. The completion message is
            // shown only when no account failed.
            if (errorCount > 0) {
                showErrorDialogByKey("fail_get_data_multi");
            } else {
                showUpdateCompleted();
            }
            // Cleared so that the next update pass counts failures from zero.
            errorCount = 0;
            setMenuEnabled(true);
            resetUpdateFlags(updateType);
            // An empty updateType marks that no update is running.
            updateType = "";
            isConnecting = false;
        }
    }

    /**
     * アカウントの認証方式に応じた認証画面を表示します。
     */
    public final void requestAuthentication(AccountStorage account) {
        // Nothing is shown unless authRequestCode is nonzero. The auth type comes from the
        // argument, but the code that gets cleared is currentAccount's.
        if (account != null && authRequestCode != 0) {
            switch (account.getLoginType(this)) {
                case 1:
                    currentAccount.authCode = "";
                    startLogin();
                    break;
                case 2:
                case 5:
                    {
                        AccountStorage target = currentAccount;
                        target.authCode = "";
                        requestPassword(target);
                        break;
                    }
                case 3:
                case 6:
                    currentAccount.authCode = "";
                    (securityCodeWithPasswordDialog = SecurityCodeWithPasswordDialog.newInstance(authRequestCode,
                            new SecurityCodeWithPasswordListener(this))).showDialog(getSupportFragmentManager(), "input_security_code_with_password", this);
                    break;
                // Unlike the other types, type 4 keeps the stored authCode.
                case 4:
                    (securityCodeDialog = SecurityCodeDialog.newInstance(authRequestCode,
                            new SecurityCodeInputListener(this))).showDialog(getSupportFragmentManager(), "input_security_code", this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * お知らせ一覧を更新します。
     */
    public final void updateNoticeList() {
        ListView listView = this.noticeListView;
        // Does nothing before the notice list view exists.
        if (listView == null) {
            return;
        }
        if (listView.getAdapter() == null) {
            NoticeListAdapter adapter = new NoticeListAdapter(getApplicationContext());
            // The adapter holds the same list object as maintenanceInfos. Update that list in
            // place: assigning a new list to the field leaves the adapter showing the old one.
            adapter.items = maintenanceInfos;
            this.noticeListView.setAdapter(adapter);
            this.noticeListView.setOnItemClickListener(noticeItemClickListener);
        } else {
            ((NoticeListAdapter) this.noticeListView.getAdapter()).notifyDataSetChanged();
            this.noticeListView.requestLayout();
            // Scrolls to the top after a 100 ms delay so that it runs after the relayout requested
            // above.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    BottomTabHostActivity.this.noticeListView.setSelection(0);
                }
            }, 100L);
        }
    }

    /**
     * 保存済みデータを読み直して画面を再構築します。
     *
     * @param loadWebviewNotice WebViewのお知らせも取得し直すかどうか
     */
    public void reloadData(boolean loadWebviewNotice) {
        MyDocomoApplication application = (MyDocomoApplication) getApplication();
        AccountRepository repository = application.getRepository();
        PopupWindow popup = this.contextPopup;
        if (popup != null && popup.isShowing()) {
            dismissTabPopup();
        }
        // Open popups are dismissed around the state reset, before the early returns below.
        application.resetState();
        PopupWindow dropdown = accountDropdownPopup;
        if (dropdown != null && dropdown.isShowing()) {
            dismissAccountDropdown();
        }
        // Reloads only when the repository state is 4. Otherwise the screen keeps its current
        // data.
        if (repository.appState != 4) {
            return;
        }
        if (accountId == 0L) {
            return;
        }
        AccountStorage account = repository.findAccount(accountId);
        // Falls back to the selected account, then to the first one. The chosen id is stored both
        // in accountId and as the repository's selected account.
        if (account == null) {
            account = repository.getSelectedAccount();
            if (account == null) {
                account = repository.getFirstAccount();
            }
            if (account != null) {
                repository.setSelectedAccountId(accountId = account.timestamp);
            }
        }
        if (account == null) {
            return;
        }
        // basicData and monthDataList must be loaded before findWebviewNotice, which reads them.
        basicData = loadBasicData();
        loadRecommends();
        monthDataList = loadMonthDataList();
        totalMonthDataList = loadTotalMonthDataList();
        monthDataChildList = loadMonthDataChildList();
        dMarketInfo = loadDMarketInfo();
        campaignInfo = loadCampaignInfo();
        accountFlags = loadAccountFlags();
        invalidateOptionsMenu();
        updateMenuState();
        if (loadWebviewNotice) {
            webviewNoticeItem = NoticeHelper.findWebviewNotice(getApplicationContext(), accountId, pendingAccounts, basicData,
                    ((MyDocomoApplication) getApplication()).getRepository(), monthDataList);
        }
        if (!isFinishing() && getCurrentAccount() != null) {
            UpperTabViewPagerIndicator indicator = this.upperTabIndicator;
            if (indicator != null) {
                indicator.layoutDone = false;
            }
            RadioGroup group = this.tabRadioGroup;
            if (group != null) {
                // The listener is detached and currentTab set to -1 before clearCheck().
                // RadioGroup reports clearCheck() as a change, and with -1 any tab restored later
                // counts as new.
                currentTab = -1;
                group.setOnCheckedChangeListener(null);
                this.tabRadioGroup.clearCheck();
                SparseArray<Fragment> fragments = this.fragmentsByPosition;
                if (fragments != null && fragments.size() > 0) {
                    // 保持しているタブのFragmentをすべて取り除く
                    for (int i = 0; i < this.fragmentsByPosition.size(); i++) {
                        // Each held Fragment is removed in its own committed transaction. The map
                        // is emptied afterwards so that no stale Fragment stays in it.
                        if (this.fragmentsByPosition.valueAt(i) != null) {
                            FragmentManager fragmentManager = (FragmentManager) getSupportFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.remove(this.fragmentsByPosition.valueAt(i));
                            transaction.commit();
                            fragmentManager.executePendingTransactions();
                            fragmentManager.Y();
                        }
                    }
                    this.fragmentsByPosition.clear();
                }
            }
            initHeaderView();
            initBubbleView();
            showMaintenance();
            initNoticeView();
            initDrawer();
            initUpperTabs();
            initMenuView();
            if (showNoticesOnReload) {
                showPendingNotices();
            }
            refreshBadges();
            finishReload();
        }
        // Runs even when the activity is finishing or has no current account. Only the account
        // null check inside applies.
        startAutoUpdateIfNeeded(repository.getSelectedAccount(), false);
    }

    /**
     * 次回更新時刻を過ぎていれば自動アップデートを開始します。
     */
    public final void startAutoUpdateIfNeeded(AccountStorage account, boolean showProgress) {
        AccountRepository repository = ((MyDocomoApplication) getApplication()).getRepository();
        if (account == null) {
            return;
        }
        // Skipped while any request is still active.
        if (activeRequestCount != 0) {
            return;
        }
        if (!repository.autoUpdateEnabled) {
            return;
        }
        Calendar now = Calendar.getInstance();
        Calendar.getInstance().setTimeInMillis(repository.getNextUpdateTime(account.getKey()));
        // The next update time is stored per account key. An update starts once the current time
        // reaches it.
        if (now.getTimeInMillis() < repository.getNextUpdateTime(account.getKey())) {
            return;
        }
        if (!isForeground) {
            return;
        }
        // An automatic update takes over a running manual update: its flags are reset and
        // updateInterrupted is set.
        if (isManualUpdating || isAllManualUpdating) {
            updateInterrupted = true;
            resetUpdateFlags(updateType);
        }
        // updateType must be set before startUpdate so that the finish handling resets the
        // matching flags.
        updateType = "start_update";
        startUpdate("start_update", showProgress);
    }
}
