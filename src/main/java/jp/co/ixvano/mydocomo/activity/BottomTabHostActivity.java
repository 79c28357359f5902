package jp.co.ixvano.mydocomo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;

import com.cpiz.android.bubbleview.BubbleRelativeLayout;
import com.cpiz.android.bubbleview.BubbleTextView;

import d.d.a.b.d.p.n;

import client.app.core.common.AccountRepository;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.util2.AppUtils;
import client.app.core.common.account.AccountManager;
import client.app.core.common.account.LineInfo;
import app.ui.BaseMainActivity;
import client.app.core.common.activity.NoticeRefreshTask;
import client.app.core.common.activity.SecurityCodeDialogCallback;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import client.app.core.common.fragment.HomeTabFragment;
import client.app.core.common.fragment.MenuFragment;
import client.app.core.common.fragment.SecurityCodeWithPasswordDialog;
import network.NetworkUtils;
import client.app.core.common.session.AppSession;
import app.widget.AnalyticsTracker;
import client.app.core.common.util.DisplayHelper;
import app.widget.DeepLinkHandler;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.fragment.HomeTabFeeFragment;
import jp.co.ixvano.mydocomo.gson.AccountFlags;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.CampaignInfo;
import jp.co.ixvano.mydocomo.gson.DMarketInfo;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.gson.MonthDataChild;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionCommon;
import jp.co.ixvano.mydocomo.service.MyDocomoOpenNotificationIntentService;
import jp.co.ixvano.mydocomo.view.BottomTabViewPagerIndicator;
import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

import org.json.JSONArray;

/**
 * Screen that hosts the bottom tabs, the notice popup and the account list. It also receives
 * confirm-dialog results and session callbacks.
 */
public class BottomTabHostActivity extends BaseMainActivity
        implements OptionSelectedListener, AppSession.Callback {

    public interface NoticeListener {}

    public interface AccountSwitchListener {}

    /**
     * ログ用タグ
     */
    public static final String TAG = BottomTabHostActivity.class.getSimpleName();

    public static MessageDialogFragment.Request pendingRequest;
    public boolean accountListShown;
    public boolean webviewNoticeShown;
    public AppCompatSpinner accountSpinner;
    public int selectedBottomTab;
    public TextView titleTextView;
    public d.c.a.a.a_2 externalClient;
    public BubbleRelativeLayout noticeBubbleLayout;
    public View webviewNoticeView;
    public com.cpiz.android.bubbleview.BubblePopupWindow noticePopup;
    public ListView accountListView;
    public TextView accountNameTextView;
    public AccountStorage pendingAccount;
    public long accountId;
    public String loginId;
    public BasicData basicData;
    public LineInfo lineInfo;
    public AccountSwitchListener accountSwitchListener;
    public Recommend firstRecommend;
    public Recommend secondRecommend;
    public Recommend thirdRecommend;
    public Recommend fourthRecommend;
    public Recommend fifthRecommend;
    public Recommend sixthRecommend;
    public Recommend seventhRecommend;
    public Recommend eighthRecommend;
    public Recommend ninthRecommend;
    public ArrayList<MonthData> monthDataList;
    public ArrayList<MonthData> billMonthDataList;
    public ArrayList<MonthDataChild> monthDataChildren;
    // 下部タブの位置
    public int pendingTabIndex;
    public DMarketInfo dMarketInfo;
    public CampaignInfo campaignInfo;
    public Toolbar toolbar;
    public View headerView;
    public DrawerLayout drawerLayout;
    public View drawerHeaderView;
    public androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    public MenuFragment menuFragment;
    public DrawerLayout.c_2 drawerListener;
    public DisplayHelper displayHelper;
    public com.cpiz.android.bubbleview.BubblePopupWindow analyticsTracker;
    public BubbleTextView bubbleTextView;
    // ホームタブの準備前に遷移要求があったか
    public boolean pendingHomeTabMove;
    public AccountFlags accountFlags;
    public AccountManager accountManager;
    public View noticeButton;
    // 未読お知らせ件数の表示
    public TextView unreadCountTextView;
    public boolean noticeLoaded;
    public BubbleRelativeLayout accountBubbleLayout;
    public boolean campaignLoaded;
    public com.cpiz.android.bubbleview.BubblePopupWindow accountPopup;
    public UpperTabViewPagerIndicator upperTabIndicator;
    // 下段タブ
    public BottomTabViewPagerIndicator bottomTabIndicator;
    public RadioGroup tabRadioGroup;
    public AccountStorage currentAccount;
    public SparseArray<Fragment> fragmentsByPosition;
    public ListView noticeListView;
    public UpperTabViewPagerIndicator.TabListener upperTabListener;
    /**
     * Lowered when an unread notice is tapped; the badge is hidden when it reaches 0.
     */
    public int unreadNoticeCount;
    public BottomTabViewPagerIndicator.TabListener bottomTabListener;
    public JSONArray noticeIds;
    public AppSession.Status sessionStatus;
    public boolean balloonShown = false;
    public int pendingTab = 0;
    public String pendingEvent = null;
    // 画面遷移ID
    public StringBuffer currentScreenId = new StringBuffer();
    public String lastScreenId = null;

    /**
     * お知らせ情報
     */
    public ArrayList<MaintenanceInfo> maintenanceInfos = new ArrayList<>();

    public ArrayList<MaintenanceInfo> maintenanceNewList = new ArrayList<>();

    public ArrayList<MaintenanceInfo> allMaintenanceInfos = new ArrayList<>();

    public List<AccountStorage> accountList = new ArrayList<>();
    public boolean hasDataLoaded = false;
    public ArrayList<AccountStorage> accountList2 = new ArrayList<>();
    public boolean allManualPending = false;
    public boolean hasUpdateFlag = false;
    public boolean isDataLoaded = false;
    public boolean isRefreshing = false;
    public boolean isAccountChanged = false;
    public int errorCount = 0;
    public int pendingCount = 0;
    public int requestCount = 0;
    public boolean needsRefresh = false;
    public ArrayList<AccountStorage> selectableAccounts = new ArrayList<>();
    public AppSession appSession = null;
    public BaseMainActivity.ConnectCallback connectCallback = null;
    public boolean isStarted = false;
    public boolean tutorialShown = false;
    public int retryCount = 0;
    public boolean dataLoaded = false;
    /**
     * While null, notice update broadcasts are ignored.
     */
    public Handler uiHandler = null;
    public boolean isPaused = false;
    public boolean isInBackground = false;
    public Bitmap headerBitmap = null;
    public boolean bannerShown = false;
    public boolean campaignShown = false;
    public Boolean canShowDialog = Boolean.TRUE;
    public boolean isTransitioning = false;
    public boolean launchedFromPush = false;
    public int currentTabPosition = 0;
    public ScreenConstructionCommon.Common.WebviewNotice.WebviewNoticeItem webviewNoticeItem = null;
    public String webviewNoticeUrl = null;
    public MessageDialogFragment.Request currentDialogRequest = null;
    public NoticeListener noticeListener = null;
    public String screenCode = "0000";

    // お知らせ一覧の項目タップ
    public AdapterView.OnItemClickListener noticeItemClickListener = new AdapterView.OnItemClickListener() {
        // Handles a tap in the notice list. It updates the unread badge, marks the notice read and
        // then navigates by the notice's link.
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            // When the network is unavailable the tap does nothing, and the notice is not marked
            // read.
            if (NetworkUtils.isOffline(BottomTabHostActivity.this.getApplicationContext(), true)) {
                return;
            }
            MaintenanceInfo.Notice notice = BottomTabHostActivity.this.maintenanceInfos.get(position).getNotice();
            // 遷移先のないお知らせは処理なし
            if (notice.getId() == 0 && TextUtils.isEmpty(notice.getLink())
                    && TextUtils.isEmpty(notice.getPushScreenId())) {
                return;
            }
            // The badge is lowered before the notice is marked read, so it follows the state
            // before the tap. At zero the badge is hidden rather than showing 0.
            if (!BottomTabHostActivity.this.maintenanceInfos.get(position).getNotice().isAlreadyRead()) {
                BottomTabHostActivity activity = BottomTabHostActivity.this;
                int count = activity.unreadNoticeCount - 1;
                activity.unreadNoticeCount = count;
                if (count != 0) {
                    activity.unreadCountTextView.setText(String.valueOf(count));
                } else {
                    activity.unreadCountTextView.setVisibility(View.GONE);
                }
            }
            BottomTabHostActivity.this.dismissNoticePopup();
            try {
                // Entries in noticeIds line up with maintenanceInfos by list position. A value
                // other than -1 is a push notice id and is marked read through the current
                // account. For -1, or when there is no array, the notice is marked read in the
                // repository by its own id.
                if (BottomTabHostActivity.this.noticeIds != null && BottomTabHostActivity.this.noticeIds.getInt(position) != -1) {
                    BottomTabHostActivity.this.currentAccount.markPushNoticeRead(
                            BottomTabHostActivity.this.getApplicationContext(),
                            BottomTabHostActivity.this.noticeIds.getInt(position));
                    // The open-notification service is enqueued only for a push notice that was
                    // still unread. setAlreadyRead runs after this check, so a second tap on the
                    // same notice sends nothing.
                    if (!TextUtils.isEmpty(BottomTabHostActivity.this.maintenanceInfos.get(position).getNotice().getPushMessageId())
                            && !BottomTabHostActivity.this.maintenanceInfos.get(position).getNotice().isAlreadyRead()) {
                        Intent intent = new Intent(BottomTabHostActivity.this.getApplicationContext(),
                                MyDocomoOpenNotificationIntentService.class);
                        intent.putExtra("PushMessageID",
                                BottomTabHostActivity.this.maintenanceInfos.get(position).getNotice().getPushMessageId());
                        intent.putExtra("PushReceivedTime",
                                BottomTabHostActivity.this.maintenanceInfos.get(position).getNotice().getPushReceivedTime());
                        intent.putExtra("PushOpenTime", String.valueOf(System.currentTimeMillis()));
                        MyDocomoOpenNotificationIntentService.enqueueWork(
                                BottomTabHostActivity.this.getApplicationContext(), intent);
                    }
                } else {
                    ((MyDocomoApplication) BottomTabHostActivity.this.getApplicationContext()).getRepository()
                            .markNoticeRead(BottomTabHostActivity.this.maintenanceInfos.get(position).getNotice().getId());
                }
                BottomTabHostActivity.this.maintenanceInfos.get(position).getNotice().setAlreadyRead();
                BottomTabHostActivity.this.refreshNoticeList();
            } catch (Exception e) {}
            // These values are read before posting, so the Runnable works with the tapped notice
            // even if maintenanceInfos is replaced before it runs.
            MaintenanceInfo info = BottomTabHostActivity.this.maintenanceInfos.get(position);
            String link = info.getNotice().getLink();
            String linkText = info.getNotice().getNoticeLinkText();
            String pushMessageId = info.getNotice().getPushMessageId();
            BottomTabHostActivity.this.lastScreenId = info.getNotice().getPushScreenId();
            String transitionFlag = info.getNotice().getTransitionFlag();
            // Posting to the drawer layout runs navigation on the UI thread after this click has
            // returned and the popup has been dismissed.
            BottomTabHostActivity.this.findViewById(com.ixvano.android.mydocomo.R.id.main_drawerLayout)
                    .post(new Runnable() {
                @Override
                public void run() {
                    // The home fragment is looked up by the tag "home" and may be null. In that
                    // case each tab move below is deferred instead of lost.
                    HomeTabFragment homeFragment = (HomeTabFragment) BottomTabHostActivity.this.getSupportFragmentManager().findFragmentByTag("home");
                    // A switch on a null String throws NullPointerException, so a notice without a
                    // link is mapped to "" and falls to the default case.
                    String target = link;
                    if (target == null) {
                        target = "";
                    }
                    int linkType = -1;
                    int index = 0;
                    switch (target) {
                        case "FeeDetailFragment":
                            linkType = 0;
                            break;
                        case "DaTaTrafficDetailFragment":
                            linkType = 1;
                            break;
                        case "DPoint":
                            linkType = 2;
                            break;
                        default:
                            break;
                    }
                    if (linkType == 0) {
                        // 料金詳細
                        StringBuffer screenId = new StringBuffer("2000-1");
                        if (!TextUtils.isEmpty(linkText)) {
                            screenId.append("-");
                            screenId.append(linkText);
                        }
                        BottomTabHostActivity.trackScreen(BottomTabHostActivity.this, screenId.toString());
                        if (homeFragment != null && homeFragment.L()) {
                            homeFragment.showFeeTab();
                        } else {
                            // If the home tab cannot take the move yet, pendingHomeTabMove records
                            // it for later.
                            BottomTabHostActivity.this.pendingHomeTabMove = true;
                        }
                        new ArrayList<>();
                        BottomTabHostActivity activity1 = BottomTabHostActivity.this;
                        ArrayList<MonthData> list = activity1.billMonthDataList;
                        // The bill month list is preferred and the plain month list is the
                        // fallback. If both are null the handler stops before fee fragments are
                        // flagged and before any analytics event is sent.
                        if (list == null) {
                            list = activity1.monthDataList;
                            if (list == null) {
                                return;
                            }
                        }
                        for (; index < list.size(); index++) {
                            String monthString = list.get(index).getMonthString();
                            if (TextUtils.equals(linkText, monthString)) {
                                break;
                            }
                        }
                        if (index != 0 && index == list.size()) {
                            list.size();
                        }
                        StringBuffer feeScreenId = new StringBuffer();
                        HomeTabFeeFragment.appendFeeScreenId(feeScreenId, BottomTabHostActivity.this.billMonthDataList, linkText);
                        Fragment homeTab = BottomTabHostActivity.this.getSupportFragmentManager().findFragmentByTag("home");
                        if (homeTab instanceof HomeTabFragment) {
                            List<Fragment> children = homeTab.p().d();
                            if (children != null) {
                                // Fee children are flagged fromNotice before the fee screen is
                                // tracked and refreshed.
                                for (Fragment child : children) {
                                    if (child instanceof HomeTabFeeFragment) {
                                        ((HomeTabFeeFragment) child).fromNotice = true;
                                    }
                                }
                            }
                        }
                        BottomTabHostActivity.this.trackFeeScreen(feeScreenId.toString());
                        Fragment currentHomeTab = BottomTabHostActivity.this.getSupportFragmentManager().findFragmentByTag("home");
                        if (currentHomeTab != null && currentHomeTab instanceof HomeTabFragment) {
                            List<Fragment> children = currentHomeTab.p().d();
                            if (children == null) {
                                return;
                            }
                            for (Fragment child : children) {
                                if (child != null && child instanceof HomeTabFeeFragment) {
                                    ((HomeTabFeeFragment) child).refreshSelectedMonth();
                                }
                            }
                        }
                        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                        // The event is sent only once analytics has been set up; otherwise the tap
                        // is not recorded.
                        if (tracker.analytics == null) {
                            return;
                        }
                        tracker.sendEvent("Application", "ConfirmNotice", "montly_confirm");
                        return;
                    }
                    BottomTabHostActivity activity1;
                    String screenId;
                    if (linkType != 1) {
                        if (linkType != 2) {
                            // A notice from a push goes to its screen id when it has one,
                            // otherwise to its link. A link with no matching screen id is opened
                            // through UrlLauncher.openLink with the notice's transition flag. An
                            // empty link opens nothing.
                            if (!TextUtils.isEmpty(pushMessageId)) {
                                if (!TextUtils.isEmpty(BottomTabHostActivity.this.lastScreenId)) {
                                    BottomTabHostActivity activity2 = BottomTabHostActivity.this;
                                    DeepLinkHandler.openScreen(activity2, n.O0(activity2.lastScreenId), null);
                                } else {
                                    if (TextUtils.isEmpty(target)) {
                                        return;
                                    }
                                    String pushScreenId = n.N0(BottomTabHostActivity.this, link);
                                    if (TextUtils.isEmpty(pushScreenId)) {
                                        DeepLinkHandler.openUrl(BottomTabHostActivity.this, target, transitionFlag);
                                        return;
                                    }
                                    BottomTabHostActivity activity2 = BottomTabHostActivity.this;
                                    activity2.lastScreenId = pushScreenId;
                                    DeepLinkHandler.openScreen(activity2, link, null);
                                }
                                // lastScreenId is cleared after a screen has been opened so a
                                // later tap does not reuse it.
                                BottomTabHostActivity.this.lastScreenId = "";
                                return;
                            }
                            // A notice that is not from a push and whose link is not one of the
                            // three named targets opens in NoticeActivity with transition type 1.
                            Intent noticeIntent = new Intent(BottomTabHostActivity.this, NoticeActivity.class);
                            noticeIntent.putExtra("notice", info.getNotice());
                            noticeIntent.putExtra("transition_type", 1);
                            BottomTabHostActivity.this.startActivity(noticeIntent);
                            return;
                        }
                        // dポイント
                        if (homeFragment != null && homeFragment.L()) {
                            ViewPager pager = homeFragment.viewPager;
                            if (pager != null) {
                                // Page index 3 of the home pager. A null pager leaves the page
                                // unchanged.
                                pager.setCurrentItem(3);
                            }
                        } else {
                            BottomTabHostActivity.this.pendingHomeTabMove = true;
                        }
                        activity1 = BottomTabHostActivity.this;
                        screenId = "3000";
                    } else {
                        // データ量詳細
                        if (homeFragment != null && homeFragment.L()) {
                            ViewPager pager = homeFragment.viewPager;
                            if (pager != null) {
                                // Page index 1 of the home pager. A null pager leaves the page
                                // unchanged.
                                pager.setCurrentItem(1);
                            }
                        } else {
                            BottomTabHostActivity.this.pendingHomeTabMove = true;
                        }
                        activity1 = BottomTabHostActivity.this;
                        screenId = "1000";
                    }
                    BottomTabHostActivity.trackScreen(activity1, screenId);
                }
            });
        }
    };

    public BroadcastReceiver noticeUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without uiHandler the broadcast is dropped. Otherwise the notices are applied and
            // the view refreshed on the handler's thread, in that order.
            Handler handler = BottomTabHostActivity.this.uiHandler;
            if (handler == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BottomTabHostActivity.applyReceivedNotices(BottomTabHostActivity.this);
                    BottomTabHostActivity.this.refreshNoticeView();
                }
            });
        }
    };

    static {
        Collections.unmodifiableList(new ArrayList<String>(2) {
            {
                add("home");
                add("bottom");
            }
        });
        a.b.a.a.a_2.v(120);
        // pendingRequest is static, so every instance shares it. Loading the class sets it to
        // null.
        pendingRequest = null;
    }

    /**
     * tc must have at least two elements. tc[0] becomes true when the raw touch X lies within the
     * on-screen width of v. tc[1] becomes true when the raw Y lies between the top of v and its
     * bottom less the popup margin dimension. Raw coordinates are screen-relative, matching
     * getLocationOnScreen.
     */
    public static void updateTouchBounds(BottomTabHostActivity activity, boolean[] tc, View v, MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        int topMargin = activity.getResources()
                .getDimensionPixelSize(com.ixvano.android.mydocomo.R.dimen.margin_vertical_notice_popup_40dp);
        int[] viewCoords
                = new int[2];
        v.getLocationOnScreen(viewCoords);
        tc[0] = rawX >= viewCoords[0]
                && rawX <= viewCoords[0] + v.getWidth();
        tc[1] = rawY >= viewCoords[1]
                && rawY <= viewCoords[1] + v.getHeight() - topMargin;
    }

    /**
     * Turns a notice timestamp into a relative label. Under an hour it gives minutes, under a day
     * it gives whole hours, and from a day on it gives the date.
     */
    public static String formatElapsedTime(BottomTabHostActivity activity, String dateStr) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("M/d H:mm");

        // Dashes become slashes so that dash-separated and slash-separated timestamps both parse
        // with the one pattern.
        final String timestamp = dateStr.replaceAll("-", "/");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = new Date();

        try {
            // If parsing fails, date keeps the current time, so the elapsed time is 0 and the
            // label is "0分前".
            date = sdf.parse(timestamp);
        } catch (Exception ex) {
        }

        long now = System.currentTimeMillis();
        long time = date.getTime();
        long elapsedTime = TimeUnit.MILLISECONDS.toMinutes(now - time);

        String result = null;

        if (elapsedTime == 0) {
            result = "0分前";
        } else if (0 < elapsedTime && elapsedTime < 60) {
            // %2d pads to two characters: 5 minutes gives " 5分前" and 45 gives "45分前".
            result = String.format("%2d分前", elapsedTime);

        } else if (0 < elapsedTime && elapsedTime < 1440) {

            // Hours are truncated: 90 minutes gives " 1時間前" and 1439 gives "23時間前".
            result = String.format("%2d時間前", elapsedTime / 60);

        } else if (0 <= elapsedTime && elapsedTime < 1440) {
            result = "";

        } else {
            // From 1440 minutes on, and for timestamps in the future, the absolute time is shown
            // in M/d H:mm form.
            result = sdfDate.format(date);
        }

        return result;
    }

    public static boolean isNoticeUnread(BottomTabHostActivity activity, MaintenanceInfo.Notice notice) {
        return !notice.isAlreadyRead();
    }

    /**
     * Never returns null: a string that does not parse yields the current time.
     */
    public static Date parseDate(BottomTabHostActivity activity, String dateStr, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date();

        try {
            date = sdf.parse(dateStr);
            return date;
        } catch (Exception ex) {
        }

        return date;
    }

    /**
     * Also stores the name view in accountNameTextView. Only the first account whose id equals
     * accountId is used; if none matches, the text stays as the layout sets it.
     */
    public static View createAccountSpinnerView(BottomTabHostActivity activity, LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(com.ixvano.android.mydocomo.R.layout.list_item_account_spinner, parent, false);
        activity.accountNameTextView = (TextView) view.findViewById(
                com.ixvano.android.mydocomo.R.id.listItem_accountSpinner_textView);
        for (AccountStorage account : activity.accountList) {
            if (activity.accountId == account.id) {
                activity.accountNameTextView.setText(AppUtils.getDisplayName(activity, account));
                break;
            }
        }
        return view;
    }

    // 保存済みのお知らせ更新IDと異なる場合、遅延して再取得する
    public static void checkNoticeUpdate(BottomTabHostActivity activity) {
        AccountRepository repository = ((MyDocomoApplication) activity.getApplicationContext()).getRepository();
        MaintenanceInfo info = MaintenanceInfo.fromJson(repository.maintenanceJson);
        // With no cached maintenance JSON, or no notice in it, the stored update id is compared
        // with 0.
        if (repository.noticeXmlUpdateId != (info != null && info.getNotice() != null ? info.getNotice().getXmlUpdateId() : 0)) {
            // Looper.myLooper() needs a Looper on the calling thread. The refresh runs on that
            // thread 4000 ms later.
            new Handler(Looper.myLooper()).postDelayed(new NoticeRefreshTask(activity), 4000L);
        }
    }

    /**
     * index must name an existing child of tabRadioGroup, and that child must be a RadioButton.
     * Checking it makes the RadioGroup uncheck the other buttons.
     */
    public static void selectTab(BottomTabHostActivity activity, int index) {
        ((RadioButton) activity.tabRadioGroup.getChildAt(index)).setChecked(true);
    }

    /**
     * The dialog is kept in currentDialog before it is shown.
     */
    public static void showSecurityCodeDialog(BottomTabHostActivity activity, int dialogType) {
        (activity.currentDialog = SecurityCodeWithPasswordDialog.newInstance(dialogType, new SecurityCodeDialogCallback(activity)))
                .showDialog(activity.getSupportFragmentManager(), "input_security_code_with_password", activity);
    }

    /**
     * The popup is built once and kept in analyticsTracker. Later calls reuse it and only set
     * dataLoaded when it is already showing.
     */
    public final void showHintBubble() {
        View layout = LayoutInflater.from(this).inflate(com.ixvano.android.mydocomo.R.layout.bubble_hint, null);
        PopupWindow popup = analyticsTracker;

        if (popup == null) {

            bubbleTextView = (BubbleTextView) layout.findViewById(com.ixvano.android.mydocomo.R.id.popup_bubble);

            com.cpiz.android.bubbleview.BubblePopupWindow bubblePopup = new com.cpiz.android.bubbleview.BubblePopupWindow(layout, bubbleTextView);
            analyticsTracker = bubblePopup;
            // Outside touches are not delivered to the bubble, and it does not take key focus from
            // the activity.
            bubblePopup.setOutsideTouchable(false);
            bubblePopup.setFocusable(false);

            // click action
            analyticsTracker.getContentView().setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                            BottomTabHostActivity activity = BottomTabHostActivity.this;
                            String event = activity.pendingEvent;
                            int tab = activity.pendingTab;
                            if (event == null) {
                                event = "";
                            }
                            if (tracker.analytics != null) {
                                // The label joins event and tab with an underscore: pendingEvent
                                // "x" with tab 2 gives "x_2", and a null event gives "_2".
                                tracker.sendEvent("Application", "Balloon",
                                        new StringBuffer(event).append("_").append(tab).toString());
                            }

                            dismissBubblePopup();

                            navigateTo("4000");

                            switch (pendingTab) {
                                case 0:
                                    navigateTo("4000");
                                    break;

                                case 2:
                                    navigateTo("5000");
                                    break;

                                case 3:
                                    navigateTo("6000");
                                    break;

                                default:
                                    break;
                            }

                        }
                    });

            // set anim
            analyticsTracker.setAnimationStyle(com.ixvano.android.mydocomo.R.style.style_popup_anim);

        } else if (popup.isShowing()) {
            dataLoaded = true;
        }
    }

}
