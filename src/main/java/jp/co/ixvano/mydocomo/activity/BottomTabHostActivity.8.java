package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cpiz.android.bubbleview.BubbleRelativeLayout;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.ixvano.android.mydocomo.R;

import d.d.a.b.d.p.n;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import jp.co.ixvano.mydocomo.core.activity.BottomTabListener;
import jp.co.ixvano.mydocomo.core.activity.UpperTabListener;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.core.analytics.UpdateDialog;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.core.model.AccountAlert;
import lib.app.core.common.session.AppSession;
import jp.co.ixvano.mydocomo.fragment.HomeTabFeeFragment;
import jp.co.ixvano.mydocomo.gson.AccountFlags;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.CampaignInfo;
import jp.co.ixvano.mydocomo.gson.DMarketInfo;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.gson.MonthDataChild;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.service.CloudStorageService;
import jp.co.ixvano.mydocomo.view.BottomTabViewPagerIndicator;
import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host for the home and bottom tab screens. onCreate first decides whether to send the user
 * elsewhere. Only when it stays does it build account state, the fragments and the tabs, and
 * record where the launch came from.
 */
public class BottomTabHostActivity extends BaseMainActivity implements OptionSelectedListener, AppSession.SessionListener
{
    public boolean drawerOpened;
    public boolean isInitialized;

    public AppCompatSpinner accountSpinner;
    public TextView accountNameView;
    public BubbleRelativeLayout bubbleLayout;
    public com.cpiz.android.bubbleview.BubblePopupWindow accountDropdownPopup;
    public ListView accountDropdownList;

    public long accountId;
    public BasicData basicData;
    public AccountAlert accountAdapter;
    public DismissCallback dismissCallback;
    public Recommend topRecommend;
    public AccountStorage currentAccount;
    public Recommend feeRecommend;
    public Recommend dataRecommend;
    public Recommend pointRecommend;

    public ArrayList<MonthData> monthDataList;
    public ArrayList<MonthData> lastMonthDataList;
    public ArrayList<MonthDataChild> monthDataChildList;
    public DMarketInfo dMarketInfo;
    public CampaignInfo campaignInfo;
    public DrawerLayout drawerLayout;

    public BubbleTextView bubbleTextView;
    public AccountFlags accountFlags;

    public UpperTabViewPagerIndicator upperTabIndicator;
    public BottomTabViewPagerIndicator bottomTabIndicator;
    public RadioGroup tabRadioGroup;

    public SparseArray<Fragment> fragmentsByPosition;
    public ListView accountListView;
    public UpperTabViewPagerIndicator.OnTabChangeListener upperTabListener;
    public BottomTabViewPagerIndicator.OnTabChangeListener bottomTabListener;

    public JSONArray maintenanceArray;
    public AppSession.SessionCallback pagerAdapter;

    public int pendingTab = 0;
    public StringBuffer currentScreenId = new StringBuffer();

    public ArrayList<MaintenanceInfo> maintenanceInfos = new ArrayList<>();
    public ArrayList<MaintenanceInfo> maintenanceNewList = new ArrayList<>();
    public ArrayList<MaintenanceInfo> allMaintenanceInfos = new ArrayList<>();

    public List<AccountStorage> accountList = new ArrayList<>();
    public boolean hasDataLoaded = false;
    public ArrayList<AccountStorage> dropdownAccounts = new ArrayList<>();

    public boolean allManualPending = false;
    public boolean hasUpdateFlag = false;
    public boolean isDataLoaded = false;
    public boolean isStarted = false;
    public boolean needsRefresh = false;
    public AppSession activeDialog = null;

    public boolean isBalloonShown = false;
    public boolean isRefreshing = false;
    public int retryCount = 0;

    public Handler uiHandler = null;
    public boolean dialogShown = false;
    public boolean isPaused = false;
    public boolean pushHandled = false;
    public Boolean defaultTrue = Boolean.TRUE;
    public boolean pendingFocusTransition = false;

    public interface ActionCallback {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        boolean isLaunchMaintenance;
        // Finish when brought to front without a transition extra
        try {

            Intent intent = getIntent();
            // -1 means the "transition" extra is absent. Widget launches set 0, 1, 2 or -2, which
            // are read again near the end of onCreate.
            int intentFlags = intent.getIntExtra("transition", -1);

            if ((intentFlags == -1) && ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=0) ){
                finish();
                return;
            }
        } catch (Exception e) {
            finish();
            return;
        }

        // When n.E returns true, onCreate returns before setContentView and does not call finish.
        isLaunchMaintenance = n.E(BottomTabHostActivity.this);
        if(isLaunchMaintenance){
            return;
        }

        MyDocomoApplication application = (MyDocomoApplication)getApplication();
        AccountRepository accountRepository = application.getRepository();

        // Send the user to the screen the launch status requires
        Intent nextIntent = null;
        // Order matters here. Status 0 and status 10 are checked first. Statuses 1 and 6, or an
        // empty account list, go to the login flow in the else branch. Within the middle branch,
        // the empty-agreementId test for 2 or 5 comes first, so status 2 with no agreementId opens
        // the terms screen in mode 4, not the app lock.
        int launchStatus = accountRepository.appState;

        if (launchStatus == 0) {
            nextIntent = new Intent( getApplicationContext(), TutorialActivity.class);
        } else if (launchStatus == 10) {
            nextIntent = new Intent(getApplicationContext(), TermsOfUseActivity.class);
        } else if (launchStatus != 1 && launchStatus != 6 && accountRepository.accounts.size() != 0) {
            if( TextUtils.isEmpty(accountRepository.agreementId)
                    && ( accountRepository.appState == 2 || accountRepository.appState == 5 )){
                nextIntent = new Intent( getApplicationContext(), TermsOfUseActivity.class);
                nextIntent.putExtra("mode", 4 );
            } else if( accountRepository.appState == 2 ){
                nextIntent = new Intent( getApplicationContext(), AppLockActivity.class);
                nextIntent.putExtra("mode", 5 );
            } else if( accountRepository.appState == 5 ){
                nextIntent = new Intent(getApplicationContext(), ConvenientSettingsWidgetActivity.class);
            } else if( accountRepository.appState == 9 ){
                nextIntent = new Intent( getApplicationContext(), ConvenientSettingsPushActivity.class);
            } else if( TextUtils.isEmpty(accountRepository.agreementId) && accountRepository.appState == 3 ){
                nextIntent = new Intent( getApplicationContext(), TermsOfUseActivity.class);
                nextIntent.putExtra("mode", 5 );
            }
        } else {
            Intent intentLoginFirst = new Intent();

            // Before setup completes, all extras are passed on, so push data reaches the next
            // screen. After setup, only main_account_id is carried over, with mode 3 for status 1
            // and mode 4 otherwise.
            if( !application.setupCompleted ){
                intentLoginFirst = new Intent(getApplicationContext(), CheckMainAccountChangeActivity.class );
                if(getIntent().getExtras() != null) {
                    intentLoginFirst.putExtras(getIntent().getExtras());
                }
            }else {
                intentLoginFirst = new Intent(getApplicationContext(), FirstAccountLoginActivity.class);
                if( accountRepository.appState==1 ){
                    intentLoginFirst.putExtra("mode", 3 );
                }else {
                    intentLoginFirst.putExtra("mode", 4 );
                }
                if( getIntent() != null && getIntent().hasExtra("main_account_id")){
                    intentLoginFirst.putExtra("main_account_id", getIntent().getStringExtra("main_account_id"));
                }
            }
            nextIntent = intentLoginFirst;
        }

        // Every redirect finishes this activity, so Back cannot return to a host whose layout was
        // never set.
        if( nextIntent != null ){
            startActivity(nextIntent);
            finish();
            return;
        }

        setContentView(R.layout.bottomo_tab_host);

        accountRepository = ((MyDocomoApplication) getApplication()).getRepository();

        if( getIntent() != null){

            boolean flg = false;
            Intent intent = getIntent();
            // The intent's account is taken first and then replaced by the main account when that
            // exists with a nonzero id. The intent's id is restored only for non-push launches.
            // For example, with main account 5 and intent account 7, a plain launch uses 7, while
            // one with PushURL set uses 5.
            long intentAccountId = intent.getLongExtra( "account", 0L);
            accountId = intentAccountId;
            if(0L != accountRepository.mainAccountId){

                AccountStorage accountCurrent = accountRepository.findAccount(accountRepository.mainAccountId);
                if( accountCurrent != null && 0L != accountCurrent.timestamp ){

                    accountId = accountCurrent.timestamp;
                }
            }
            // A push or message launch keeps the main account, other launches use the intent's account
            String pushScreen = getIntent().getStringExtra("PushScreen");
            String pushUrl = getIntent().getStringExtra("PushURL");
            String pushType = getIntent().getStringExtra("pushType");

            boolean screen_flg = currentScreenId != null && ( !TextUtils.isEmpty(pushScreen));

            boolean regular_flg = false;

            if(pushType != null && pushType.equals("regular_update_complete")){

                regular_flg = true;
            }
            // Any push screen, push URL, regular-update push or push message id counts as a push
            // launch.
            flg = screen_flg || isFragmentLink(pushUrl) || !TextUtils.isEmpty(pushUrl) || regular_flg || !TextUtils.isEmpty(intent.getStringExtra("PushMessageID"));

            if(!flg){
                accountId = intentAccountId;
            }
        }
        else {
            accountId = 0L;
        }
        // Fall back to the main account, then to the first one
        if (0L ==accountId ||null ==  accountRepository.findAccount(accountId))
        {
            AccountStorage account = accountRepository.getMainAccount();

            if (null == account )
            {
                AccountStorage accountSecond = accountRepository.getFirstAccount();
                if(null!=accountSecond)
                {
                    accountId = accountSecond.timestamp;

                }
            }
            else
            {
                accountId = account.timestamp;
            }
        }

        // The chosen id is saved as the main account in every case, including when it is still 0.
        accountRepository.saveMainAccountId(accountId);

        // get basic information
        basicData = loadBasicData();
        AccountAlert accountAdapter = new AccountAlert();
        // The alert is visible only for launch statuses 3 and 8. Otherwise every text is blanked
        // and count is 0. closed is reset to false either way.
        int loginStatus = ((MyDocomoApplication) getApplication()).getRepository().appState;
        if (loginStatus == 3 || loginStatus == 8) {
            accountAdapter.visible = Boolean.TRUE;
        } else {

            accountAdapter.visible = Boolean.FALSE;
            accountAdapter.title = "";
            accountAdapter.message = "";
            accountAdapter.detail = "";
            accountAdapter.linkLabel = "";
            accountAdapter.linkUrl = "";
            accountAdapter.startDate = "";
            accountAdapter.endDate = "";

            accountAdapter.count = 0;
        }

        accountAdapter.closed = Boolean.FALSE;

        this.accountAdapter = accountAdapter;

        loadBannerRecommends();

        monthDataList = loadMonthData();
        // Whether lastMonthDataList is null later chooses between screen ids "2000-2" and "2000-1"
        // for a fee push.
        lastMonthDataList = loadTotalMonthData();
        monthDataChildList =  loadMonthDataChildList();
        dMarketInfo = loadDMarketInfo();
        campaignInfo = loadCampaignInfo();
        accountFlags = getAccountFlags();

        initAccountState();

        // prepare the fragments: add home and bottom, show only home
        this.fragmentsByPosition = new SparseArray<>();

        {
            FragmentManager fragmentManager = (FragmentManager) getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction tr = fragmentManager.beginTransaction();

            this.fragmentsByPosition.put(0, createHomeFragment());
            tr.add(R.id.fragment_container, this.fragmentsByPosition.get(0), "home");

            this.fragmentsByPosition.put(1, createBottomFragment());
            tr.add(R.id.fragment_container, this.fragmentsByPosition.get(1),"bottom");

            tr.hide(this.fragmentsByPosition.get(1));

            Fragment tabFragment = this.fragmentsByPosition.get(0);
            tr.show(tabFragment);

            tr.commit();
        }
        setupTabs();

        upperTabIndicator = (UpperTabViewPagerIndicator)findViewById(R.id.indicator);
        UpperTabListener upperListener = new UpperTabListener(this);
        upperTabListener = upperListener;
        // The listener list may not exist yet. It is created on demand, so this listener is
        // appended instead of replacing others.
        if (upperTabIndicator.tabListeners == null) {
            upperTabIndicator.tabListeners = new ArrayList<>();
        }
        upperTabIndicator.tabListeners.add(upperListener);

        bottomTabIndicator = (BottomTabViewPagerIndicator) findViewById(R.id.bottom_indicator);
        BottomTabListener bottomListener = new BottomTabListener(this);
        bottomTabListener = bottomListener;
        if (bottomTabIndicator.tabListeners == null) {
            bottomTabIndicator.tabListeners = new ArrayList<>();
        }
        bottomTabIndicator.tabListeners.add(bottomListener);

        refreshAccounts();

        showHintBubble();

        loadMaintenanceInfo();

        // Mark notices up to the stored displayed id as read, then clear that id
        ArrayList<MaintenanceInfo> maintenanceList = this.allMaintenanceInfos;
        if (maintenanceList != null && !maintenanceList.isEmpty()) {
            AccountRepository noticeRepository = ((MyDocomoApplication) getApplication()).getRepository();
            int displayedNoticeId = noticeRepository.displayedNoticeId;
            // A stored id of 0 or less means nothing to mark. Every notice whose id is at most the
            // stored id is marked read. For example, a stored 12 marks 3 and 12 but not 13.
            if (displayedNoticeId > 0) {
                for (MaintenanceInfo info : this.allMaintenanceInfos) {
                    if (info.getNotice().getId() <= displayedNoticeId) {
                        info.getNotice().setAlreadyRead();
                        noticeRepository.markNoticeRead(info.getNotice().getId());
                    }
                }
                // The id is reset and committed synchronously under "dispedNoticeId", so the
                // marking happens only once.
                noticeRepository.displayedNoticeId = 0;
                SharedPreferences.Editor editor = noticeRepository.preferences.edit();
                editor.putInt("dispedNoticeId", noticeRepository.displayedNoticeId);
                editor.commit();
            }
        }

        // The badge is refreshed after the read-marking, so the count includes it.
        refreshNotificationBadge();

        initAccountDropdown();

        if( getIntent() != null ){

            String screen_str = getIntent().getStringExtra("PushScreen");
            String pushUrl = getIntent().getStringExtra("PushURL");
            String pushType = getIntent().getStringExtra("pushType");
            boolean screen_flg = currentScreenId != null && !TextUtils.isEmpty(screen_str);

            // The screen string goes through n.G before it is opened. The launch source prefers
            // the notice id ("push_oshimrase_<id>") over "push_<screenId>".
            if(screen_flg){
                String screenId = n.G(screen_str);

                openPushScreen(screenId);

                String pushNoticeId = getIntent().getStringExtra("PushNoticeId");
                if(!TextUtils.isEmpty(pushNoticeId)){
                    AnalyticsTracker.INSTANCE.setLaunchSource("push_oshimrase_"+pushNoticeId);
                }else {
                    AnalyticsTracker.INSTANCE.setLaunchSource(new StringBuffer("push_").append(screenId).toString());
                }
            }
            else if(isFragmentLink(pushUrl)){

                MyDocomoApplication applicationSecond = (MyDocomoApplication) getApplicationContext();
                AccountRepository accountRepositoryThird = applicationSecond.getRepository();

                if (pushUrl.equals("FeeDetailFragment")) {
                    if(pushType != null && pushType.equals("feedetermined")){

                        AnalyticsTracker.INSTANCE.sendPushEvent("feedetermined");
                    }

                    // -1 means no month was pushed. Only 1..12 builds the screen id from
                    // last-month data. Anything else falls back to "2000-2", or to "2000-1" when
                    // lastMonthDataList is null.
                    int monthIndex = getIntent().getIntExtra("monthIndex", -1);
                    StringBuffer stringBuffer = new StringBuffer();

                    if (1 <= monthIndex && monthIndex <= 12) {
                        HomeTabFeeFragment.buildFeeScreenId(stringBuffer, lastMonthDataList, String.valueOf(monthIndex));
                    } else {
                        if (lastMonthDataList != null) {
                            stringBuffer = new StringBuffer("2000-2");
                        } else {
                            stringBuffer = new StringBuffer("2000-1");
                        }
                    }
                    setCurrentScreenId(stringBuffer.toString());
                    AnalyticsTracker.INSTANCE.setLaunchSource(new StringBuffer("push_").append(stringBuffer.toString()).toString());

                    // The notice is looked up on the account named in the intent, not on
                    // accountId. For a push launch, accountId holds the main account instead.
                    AccountStorage accountfourth = accountRepositoryThird.findAccount(Long.valueOf(getIntent().getLongExtra("account", 0L)));

                    if(accountfourth != null){
                        String feeJson = accountfourth.getNoticeJson(getApplicationContext());

                        // Open the notice that matches the pushed month
                        if(monthIndex != -1) {
                            try {
                                JSONObject jsonObject = new JSONObject(feeJson);
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("notice"));
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    String link = jsonArray.getJSONObject(i).getString("link");
                                    String titleIndex = jsonArray.getJSONObject(i).getString("noticeLinkText");

                                    if (link.equals("FeeDetailFragment")
                                            && String.valueOf(monthIndex).equals(titleIndex)) {

                                        accountfourth.markNoticeRead(this, i);
                                        break;
                                    }
                                }
                            } catch (JSONException ex) {
                            }
                        }
                    }
                } else if (pushUrl.equals("DaTaTrafficDetailFragment")) {
                    // A null pushType skips both switches. An unknown type maps to -1 and sends no
                    // event.
                    if(pushType != null){
                        int callPos = 0;

                        switch (pushType){
                            case "newrestrict1":
                                callPos = 0;

                                break;
                            case "newrestrict2":
                                callPos = 1;
                                break;
                            case "oldrestrict1":
                                callPos = 2;
                                break;

                            case "oldrestrict2":
                                callPos = 3;
                                break;

                            default:
                                callPos = -1;
                                break;
                        }

                        switch (callPos){
                            case 0:
                                AnalyticsTracker.INSTANCE.sendPushEvent("newrestrict1");
                                break;
                            case 1:
                                AnalyticsTracker.INSTANCE.sendPushEvent("newrestrict2");
                                break;
                            case 2:
                                AnalyticsTracker.INSTANCE.sendPushEvent("oldrestrict1");
                                break;
                            case 3:
                                AnalyticsTracker.INSTANCE.sendPushEvent("oldrestrict2");
                                break;
                        }
                    }

                    // The traffic screen id and launch source are set whether or not a matching
                    // notice is found.
                    setCurrentScreenId("1000");
                    AnalyticsTracker.INSTANCE.setLaunchSource(new StringBuffer("push_").append("1000").toString());

                    AccountStorage accountThird = accountRepositoryThird.findAccount(Long.valueOf(getIntent().getLongExtra("account", 0L)));

                    if(accountThird != null){
                        String dataJson = accountThird.getNoticeJson(getApplicationContext());

                        String receivedTime = getIntent().getStringExtra("PushReceivedTime");

                        // Open the notice whose sort date matches the push's received time
                        if(receivedTime != null && !"".equals(receivedTime)) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // A receivedTime that is not a number throws here, outside the
                            // JSONException catch below.
                            String sortDate = simpleDateFormat.format(Long.parseLong(receivedTime));

                            try {
                                JSONObject jsonObject = new JSONObject(dataJson);
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("notice"));
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    String link = jsonArray.getJSONObject(i).getString("link");
                                    String sort = jsonArray.getJSONObject(i).getString("sortDate");

                                    if (link.equals("DaTaTrafficDetailFragment")
                                            && sortDate.equals(sort)) {

                                        accountThird.markNoticeRead(this, i);
                                        break;
                                    }
                                }
                            } catch (JSONException ex) {
                            }
                        }
                    }
                }else if(pushUrl.equals("DPoint")) {

                    if(pushType != null && pushType.equals("dpoint_limit")){

                        AnalyticsTracker.INSTANCE.sendPushEvent("dpoint_limit");
                    }

                    setCurrentScreenId("3000");
                    AnalyticsTracker.INSTANCE.setLaunchSource(new StringBuffer("push_").append("3000").toString());

                    AccountStorage accountfourth = accountRepositoryThird.findAccount(Long.valueOf(getIntent().getLongExtra("account", 0L)));

                    if(accountfourth != null){
                        String noticeJson = accountfourth.getNoticeJson(getApplicationContext());

                        // Open the notice whose message matches the push message
                        String message = getIntent().getStringExtra("PushMessage");
                        if(!TextUtils.isEmpty(message)) {
                            try {
                                JSONObject jsonObject = new JSONObject(noticeJson);
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("notice"));
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    String link = jsonArray.getJSONObject(i).getString("link");
                                    String messageJson = jsonArray.getJSONObject(i).getString("message");

                                    if (link.equals("DPoint")
                                            && message.equals(messageJson)) {

                                        accountfourth.markNoticeRead(this, i);
                                        break;
                                    }
                                }
                            } catch (JSONException ex) {
                            }
                        }
                    }
                }
            }
            else if(!TextUtils.isEmpty(pushUrl) ){
                MyDocomoApplication applicationContext = (MyDocomoApplication)getApplicationContext();

                String messageId = getIntent().getStringExtra("PushMessageID");
                String noticeId = getIntent().getStringExtra("PushNoticeId");
                String transitionFlag = getIntent().getStringExtra("PushTransitionFlag");

                // Without a message id this branch does nothing, so no launch source is set here.
                if (messageId != null && !"".equals(messageId)) {
                    handlePushNotice(messageId, noticeId);

                    if (!TextUtils.isEmpty(pushUrl)) {

                        String naviService = n.N0(this,pushUrl);

                        String naviRedirectReload = n.I0(this,pushUrl);

                        // "reload" takes precedence. It only sets reloadRequested, skipping both
                        // screen opening and the "push" launch source.
                        if (!TextUtils.isEmpty(naviRedirectReload) && TextUtils.equals("reload",naviRedirectReload)) {
                            applicationContext.reloadRequested = true;
                        } else {

                            // A non-empty n.N0 result is opened as a screen with transition type
                            // 4. Otherwise n.u1 gets the URL and the push's transition flag.
                            if(!TextUtils.isEmpty(naviService)) {
                                openPushScreen(naviService);
                                AnalyticsTracker.INSTANCE.sendPushTransition(pushUrl, 4);
                            }
                            else {
                                n.u1(this,pushUrl,"-1","","",4,null,transitionFlag);
                            }

                            AnalyticsTracker.INSTANCE.setLaunchSource("push");
                        }
                    }
                }
            }
            else
            {
                boolean regular_flg = false;
                if(pushType != null && pushType.equals("regular_update_complete")){
                    regular_flg = true;
                }
                // A regular-update push without a screen or URL records source "push_0000" and its
                // event.
                if(regular_flg){
                    AnalyticsTracker.INSTANCE.setLaunchSource("push_0000");
                    AnalyticsTracker.INSTANCE.sendPushEvent("regular_update_complete");
                }
                else {
                    String messageId = getIntent().getStringExtra("PushMessageID");
                    String noticeId = getIntent().getStringExtra("PushNoticeId");

                    // The notice id sets the launch source before the message id is checked. When
                    // there is no message id, the widget and deep-link path below can set it
                    // again.
                    if (!TextUtils.isEmpty(noticeId)) {
                        AnalyticsTracker.INSTANCE.setLaunchSource(new StringBuffer("push_oshimrase_").append(noticeId).toString());
                    }

                    if (!TextUtils.isEmpty(messageId)) {
                        handlePushNotice(messageId, noticeId);
                    } else {
                        // Launched from a widget or a deep link
                        if (getIntent().getStringExtra("WidgetProviderBig") != null) {
                            // This is only the source label. The target screen still comes from
                            // the "transition" extra below.
                            if (getIntent().getStringExtra("WidgetProviderBig").equals("WidgetProviderBig")) {
                                AnalyticsTracker.INSTANCE.setLaunchSource("widgetL_top");
                            }
                        }
                        // 0 selects "2000-1", 1 selects "1000", 2 selects "3000" and -2 selects
                        // "0000", each with a widget launch source. Any other value, including the
                        // -1 default, falls through to the deep link.
                        int intTrafficFlg = getIntent().getIntExtra("transition", -1);

                        if (intTrafficFlg == 0) {
                            setCurrentScreenId("2000-1");
                            AnalyticsTracker.INSTANCE.setWidgetLaunchSource("widgetL_detail");

                        } else if (1 == intTrafficFlg) {
                            setCurrentScreenId("1000");
                            AnalyticsTracker.INSTANCE.setWidgetLaunchSource("widgetL_amount");
                        } else if (2 == intTrafficFlg) {
                            setCurrentScreenId("3000");
                            AnalyticsTracker.INSTANCE.setWidgetLaunchSource("widgetL_point");
                        }
                        else if (-2 == intTrafficFlg) {
                            setCurrentScreenId("0000");
                            AnalyticsTracker.INSTANCE.setWidgetLaunchSource("widgetL_top");
                        } else {
                            String deepLinkScreen = getIntent().getStringExtra("DeepLinkScreen");

                            if (TextUtils.isEmpty(deepLinkScreen) == false) {

                                // The deep-link screen goes through n.G, and the result is used
                                // both as the screen id and in the launch source.
                                deepLinkScreen = n.G(deepLinkScreen);

                                setCurrentScreenId(deepLinkScreen);
                                AnalyticsTracker.INSTANCE.setLaunchSource("deeplink_" + deepLinkScreen);

                            } else {
                                AnalyticsTracker.INSTANCE.setLaunchSource("normal");
                            }
                        }
                    }
                }
            }
        }
        else {
            AnalyticsTracker.INSTANCE.setLaunchSource("normal");
        }

        // mark as initialized
        isInitialized = true;
        AnalyticsTracker.INSTANCE.launchPending = false;

        // The update dialog is considered only on a fresh create, not when the activity is
        // recreated from saved state. It also requires completed setup, shouldShowUpdateScreen
        // returning true, and launch status 8 or 4.
        if( savedInstanceState == null ) {

            final MyDocomoApplication myDocomoApp = (MyDocomoApplication) getApplicationContext();
            AccountRepository accountRepo = myDocomoApp.getRepository();

            if (myDocomoApp.setupCompleted) {

                boolean isShow = TermsOfUseActivity.shouldShowUpdateScreen(this, true);

                if (isShow && (accountRepo.appState== 8 || accountRepo.appState== 4)) {

                    UpdateDialog.show(this, new UpdateDialog.Callback() {
                        @Override
                        public void onClosed() {
                            // Closing without an active session restarts at SplashActivity and
                            // finishes this activity. Otherwise it starts cloud sync.
                            if (!myDocomoApp.sessionActive){
                                Intent intent = new Intent( BottomTabHostActivity.this.getApplicationContext(), SplashActivity.class);
                                BottomTabHostActivity.this.startActivity(intent);
                                BottomTabHostActivity.this.finish();
                            }else {
                                CloudStorageService.startSync(BottomTabHostActivity.this);
                            }
                        }

                        @Override
                        public void onFinished(boolean isRecover) {
                            // When the window lacks focus, the recovery is deferred through
                            // pendingFocusTransition instead of running now. Sync starts whether
                            // or not recovery ran.
                            if (isRecover) {
                                if (!BottomTabHostActivity.this.hasWindowFocus())
                                    BottomTabHostActivity.this.pendingFocusTransition = true;
                                else {
                                    BottomTabHostActivity.checkMaintenanceUpdate(BottomTabHostActivity.this);
                                    BottomTabHostActivity.this.setActivityVisible(false);
                                    BottomTabHostActivity.this.applyPendingUpdate();
                                }
                            }

                            CloudStorageService.startSync(BottomTabHostActivity.this);
                        }

                    });
                    activeDialog = myDocomoApp.getAppSession();

                    // Session callbacks are routed to this activity while the dialog is up.
                    activeDialog.listener = this;
                }
            }
        }
        // In onCreate this binds the handler to the main thread's looper.
        uiHandler = new Handler(Looper.myLooper());

        dialogShown = false;
        this.isStarted = true;

        ((MyDocomoApplication) getApplicationContext()).stateListener = new MyDocomoApplication.StateListener() {};
    }

}
