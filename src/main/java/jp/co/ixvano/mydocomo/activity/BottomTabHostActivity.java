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

import com.github.sahasbhop.apngview.ApngDrawable;
import app.dispatch3.AccountKeyUtils;
import app.prefs.AppPreferences;

import app.core.lib.common.AccountRepository;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.util2.AppUtils;
import app.widget.AccountManager;
import client.app.core.common.account.LineInfo;
import app.ui.BaseMainActivity;
import client.app.core.common.activity.NoticeRefreshTask;

import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import app.core.common.base.dialog.SecurityCodeWithPasswordDialog;
import network.NetworkUtils;
import lib.app.core.common.session.AppSession;
import app.widget.AnalyticsTracker;
import client.app.core.common.util.DisplayHelper;
import app.widget.DeepLinkHandler;
import app.widget.PageRouter;
import text.StringHasher;
import api.ConnectType;
import app.common.PreferenceUtils;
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
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import com.ixvano.android.mydocomo.R;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.CheckboxOption;
import jp.co.ixvano.mydocomo.model.ChildInfoCache;
import lib.app.core.common.model.MonthDataEntry;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.util.Calendar;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.fragment.app.FragmentManager;
import internal.app.base.core.account.RecommendLoader;
import app.core.common.base.dialog.SecurityCodeDialog;
import internal.app.base.core.notice.NoticeHelper;
import app.base.core.common.activity.SecurityCodeCallback;
import app.core.common.base.activity.SecurityCodeWithPasswordListener;
import internal.app.base.core.ui.UpdateProgressListener;
import java.util.HashMap;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionAmountData;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionCustomerInfo;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionCustomerSupport;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionDPoint;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionFee;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionHome;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionMailServiceSetting;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionShop;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionShopOnline;
import android.net.Uri;
import internal.app.core.main.fragment.BottomTabHostFragment;
import internal.app.core.main.fragment.BottomTabPageFragment;
import internal.app.core.main.fragment.DrawerMenuFragment;
import internal.app.core.main.fragment.HomeTabCardFragment;
import internal.app.core.main.fragment.HomeTabHostFragment;
import internal.app.core.main.fragment.HomeTabNoticeFragment;
import internal.app.core.main.fragment.HomeTabOverviewFragment;
import internal.app.core.main.fragment.MenuTabFragment;
import internal.app.core.main.fragment.OtherTabFragment;
import internal.app.core.main.fragment.ProcedureTabFragment;
import internal.app.core.main.fragment.SupportTabFragment;
import internal.app.core.main.model.DcardDialogStore;
import internal.app.core.main.screen.DefaultAuthStep;
import internal.app.shared.core.helper.StringUtils;
import internal.app.core.main.util.NoticeSettingStore;
import jp.co.ixvano.mydocomo.gson.DcardDialogDisplayInfo;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import app.client.core.common.activity.AllUpdateCallback;
import app.client.core.common.activity.CaptureScreenRunnable;
import app.client.core.common.fragment.AccountDropdownController;
import app.core.common.base.dialog.AccountIdDialog;
import app.client.core.common.fragment.AllUpdateDialog;
import app.core.common.base.dialog.MessageDialog;
import app.core.base.shared.helper.Session;
import app.client.core.common.model.AccountSelection;
import internal.app.core.common.util.CarrierUtils;
import app.client.core.common.util.ScreenHelper;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.SharedPreferences;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import app.shared.core.base.model.DisplayState;
import app.shared.core.base.model.SpeedDownChecker;
import account.ui.UrlInfo;
import app.core.common.base.dialog.PasswordInputDialog;
import app.shared.core.base.util.AutoUpdateErrorDialog;
import app.shared.core.base.util.AutoUpdateErrorMessageTask;
import app.shared.core.base.util.WebviewNoticeUtils;
import java.util.Arrays;
import javax.crypto.SecretKey;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.WindowManager;
import internal.app.common.core.data.ApngState;
import internal.app.common.core.model.HostModel;
import internal.app.common.core.util.ScreenTracker;
import jp.co.ixvano.mydocomo.view.TextRecommend;
import jp.co.ixvano.mydocomo.core.activity.BottomTabListener;
import jp.co.ixvano.mydocomo.core.activity.UpperTabListener;
import jp.co.ixvano.mydocomo.core.analytics.UpdateDialog;
import jp.co.ixvano.mydocomo.core.model.AccountAlert;
import jp.co.ixvano.mydocomo.service.CloudStorageService;
import android.content.IntentFilter;
import app.core.shared.base.fragment.BottomMenuFragment;
import app.core.shared.base.fragment.BottomServiceFragment;
import app.core.shared.base.fragment.BottomSettingsFragment;
import app.core.shared.base.fragment.BottomSupportFragment;
import app.core.shared.base.fragment.FeeGraphUpdateTask;
import app.core.common.base.dialog.FidoSuccessDialog;
import app.core.shared.base.fragment.HomeTabTopFragment;
import app.core.shared.base.fragment.HomeTabUsageFragment;
import app.core.shared.base.fragment.OptionTabHomeFragment;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;
import java.util.Observer;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable;
import jp.co.ixvano.mydocomo.receiver.ApplicationUpdateReceiver;
import account.ui.LinkInfo2;
import client.app.core.base.screen.TabPagerAdapter;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionSupplementaryMessage;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.main.shared.core.model.HomeOldData;
import app.main.shared.core.model.ProfileData;
import app.main.shared.core.ui.NoticeCloseClickListener;
import app.main.shared.core.ui.NoticeDismissListener;
import app.main.shared.core.ui.NoticeTouchInterceptor;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import client.app.core.base.screen.TabConnectCallback;
import client.app.core.base.screen.ScreenController;
import internal.app.shared.core.util.AccountIconLoader;
import java.util.Comparator;
import jp.co.ixvano.mydocomo.gson.NoticeDetail;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;
import androidx.appcompat.app.ActionBarDrawerToggle;

/**
 * Screen that hosts the bottom tabs, the notice popup and the account list. It also receives
 * confirm-dialog results and session callbacks.
 */
public class BottomTabHostActivity extends BaseMainActivity
        implements OptionSelectedListener, AppSession.Listener {

    public interface NoticeListener {}

    public interface AccountSwitchListener {}

    /**
     * ログ用タグ
     */
    public static final String TAG = BottomTabHostActivity.class.getSimpleName();

    public static MessageDialogFragment.Request pendingRequest;
    public boolean accountListShown;
    public boolean webviewNoticeShown;
    /** アカウントスピナー。アカウントが２つ以上の場合のみ使う. */
    public AppCompatSpinner accountSpinner;
    public int selectedBottomTab;
    public TextView titleTextView;
    public ApngDrawable externalClient;
    public BubbleRelativeLayout noticeBubbleLayout;
    public View webviewNoticeView;
    public com.cpiz.android.bubbleview.BubblePopupWindow noticePopup;
    public ListView accountListView;
    public TextView accountNameTextView;
    public AccountStorage pendingAccount;
    /**
     * ログインしたアカウントのID
     */
    public long accountId;
    public String loginId;
    /**
     * アカウントの契約に関する情報
     */
    public BasicData basicData;
    public LineInfo lineInfo;

    /**
     * "dcard_dialog"用
     */
    public static CheckboxOption accountSwitchListener;
    public Recommend firstRecommend;
    public Recommend secondRecommend;
    public Recommend thirdRecommend;
    public Recommend fourthRecommend;
    public Recommend fifthRecommend;
    public Recommend sixthRecommend;
    public Recommend seventhRecommend;
    public Recommend eighthRecommend;
    public Recommend ninthRecommend;
    /**
     * 月別の利用情報
     */
    public ArrayList<MonthData> monthDataList;
    public ArrayList<MonthData> billMonthDataList;
    public ArrayList<MonthDataChild> monthDataChildren;
    // 下部タブの位置
    // バルーンを向けるタブのビューID
    public int pendingTabIndex;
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
    public View headerView;
    /**
     * メインレイアウトのドロワー
     */
    /**
     * ドロワー
     */
    public DrawerLayout drawerLayout;
    public View drawerHeaderView;
    /**
     * トグルボタン
     */
    public androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    public DrawerMenuFragment menuFragment;

    public DrawerLayout.DrawerListener drawerListener;
    public DisplayHelper displayHelper;
    public com.cpiz.android.bubbleview.BubblePopupWindow bubblePopupWindow;
    /** 吹き出し生成用 */
    public BubbleTextView bubbleTextView;
    // ホームタブの準備前に遷移要求があったか
    public boolean pendingHomeTabMove;
    public AccountFlags accountFlags;
    public AccountStorage noticeAccount;
    public View noticeButton;
    // 未読お知らせ件数の表示
    public TextView unreadCountTextView;
    public boolean noticeLoaded;
    public BubbleRelativeLayout accountBubbleLayout;
    public boolean campaignLoaded;
    public com.cpiz.android.bubbleview.BubblePopupWindow accountPopup;
    /**
     * ActionBarのタブ
     */
    public UpperTabViewPagerIndicator upperTabIndicator;
    // 下段タブ
    public BottomTabViewPagerIndicator bottomTabIndicator;
    /**
     * 利用状況項目のタブグループ
     */
    public RadioGroup tabRadioGroup;
    /**
     * 処理中のアカウント
     */
    public AccountStorage currentAccount;
    /**
     * Fragmentを格納するバッグ
     */
    public SparseArray<Fragment> fragmentsByPosition;
    public ListView noticeListView;
	public UpperTabViewPagerIndicator.TabSelectedListener upperTabListener;
    /**
     * Lowered when an unread notice is tapped; the badge is hidden when it reaches 0.
     */
    public int unreadNoticeCount;
    public BottomTabViewPagerIndicator.OnTabSelectedListener bottomTabListener;
    public JSONArray noticeIds;
    public AppSession.Status sessionStatus;
    public boolean balloonShown = false;
    /**
     * Target screen from the supplementary message, with 1 folded into 0. The balloon is used only
     * for 0, 2 and 3.
     */
    public int pendingTab = 0;
    public String pendingEvent = null;         // バルーン表示に使う文言
    // 画面遷移ID
    /**
     * Holds the current four-character screen id. It is always rewritten in place with delete and
     * append, so anything holding this same buffer sees the new id.
     */
    /**
     * Mutated in place by navigateTo and read back as the current screen id on a reload intent.
     */
    public StringBuffer currentScreenId = new StringBuffer();
    /**
     * Screen id the current one is compared against; null until set.
     */
    public String lastScreenId = null;

    /**
     * お知らせ情報
     */
    public ArrayList<MaintenanceInfo> maintenanceInfos = new ArrayList<>();

    /** 新メンテナンス情報 */
    public ArrayList<MaintenanceInfo> maintenanceNewList = new ArrayList<>();

    public ArrayList<MaintenanceInfo> allMaintenanceInfos = new ArrayList<>();

    /**
     * すべてのアカウントの一覧
     */
    // アカウント切り替えのリスト
    public List<AccountStorage> accountList = new ArrayList<>();
    /**
     * When set, closing the drawer captures the screen, resets the selection and reloads. The flag
     * is cleared there, so this runs once.
     */
    public boolean hasDataLoaded = false;
    public ArrayList<AccountStorage> updatingAccounts = new ArrayList<>();
    /**
     * Once true, startAllManualUpdate reuses the existing account list instead of rebuilding it.
     */
    /** 全タブの手動更新設定 */
    public boolean allManualPending = false;
    /**
     * Set after a manual update with a tag other than "start_update". Until then, manual tags take
     * the first-run path.
     */
    /** タブ更新設定 */
    public boolean hasUpdateFlag = false;
    /**
     * Set after a "start_update" connect. Until then, "start_update" takes the first-run path in
     * startUpdate.
     */
    /** 更新状態 */
    public boolean isDataLoaded = false;
    public boolean isRefreshing = false;
    public boolean isAccountChanged = false;
    public int errorCount = 0;
    public int pendingCount = 0;
    public int requestCount = 0;
    /** 表示更新待ち */
    public boolean needsRefresh = false;
    public ArrayList<AccountStorage> selectableAccounts = new ArrayList<>();
    public AppSession appSession = null;
    public AppSession.ConnectCallback connectCallback = null;
    public boolean isStarted = false;
    public boolean tutorialShown = false;
    public int retryCount = 0;
    /**
     * When true, the next showSupplementaryMessage call shows the balloon even if the update ID is
     * unchanged. It is cleared there.
     */
    public boolean dataLoaded = false;
    /**
     * While null, notice update broadcasts are ignored.
     */
    public Handler uiHandler = null;
    /**
     * Set after an account is picked from the dropdown or the drawer triggers a reload.
     * showPendingMessages clears it and posts the account-switched snackbar, so the snackbar
     * appears once per switch.
     */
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
                BottomTabHostActivity.this.updateNoticeList();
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
                    HomeTabHostFragment homeFragment = (HomeTabHostFragment) BottomTabHostActivity.this.getSupportFragmentManager().findFragmentByTag("home");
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
                        BottomTabHostActivity.this.setCurrentScreenId(screenId.toString());
                        if (homeFragment != null && homeFragment.isAdded()) {
                            homeFragment.showFeeTab();
                        } else {
                            // If the home tab cannot take the move yet, pendingHomeTabMove records
                            // it for later.
                            BottomTabHostActivity.this.pendingHomeTabMove = true;
                        }
                        new ArrayList<>();
                        BottomTabHostActivity host = BottomTabHostActivity.this;
                        ArrayList<MonthData> list = host.billMonthDataList;
                        // The bill month list is preferred and the plain month list is the
                        // fallback. If both are null the handler stops before fee fragments are
                        // flagged and before any analytics event is sent.
                        if (list == null) {
                            list = host.monthDataList;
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
                        if (homeTab instanceof HomeTabHostFragment) {
                            List<Fragment> children = homeTab.getChildFragmentManager().getFragments();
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
                        if (currentHomeTab != null && currentHomeTab instanceof HomeTabHostFragment) {
                            List<Fragment> children = currentHomeTab.getChildFragmentManager().getFragments();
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
                        if (tracker.firebaseAnalytics == null) {
                            return;
                        }
                        tracker.logEvent("Application", "ConfirmNotice", "montly_confirm");
                        return;
                    }
                    BottomTabHostActivity host;
                    String screenId;
                    if (linkType != 1) {
                        if (linkType != 2) {
                            // A notice from a push goes to its screen id when it has one,
                            // otherwise to its link. A link with no matching screen id is opened
                            // through UrlLauncher.openLink with the notice's transition flag. An
                            // empty link opens nothing.
                            if (!TextUtils.isEmpty(pushMessageId)) {
                                if (!TextUtils.isEmpty(BottomTabHostActivity.this.lastScreenId)) {
                                    BottomTabHostActivity activity = BottomTabHostActivity.this;
                                    DeepLinkHandler.openUrl(activity, PageRouter.toScreenLink(activity, activity.lastScreenId), null);
                                } else {
                                    if (TextUtils.isEmpty(target)) {
                                        return;
                                    }
                                    String pushScreenId = PageRouter.extractCode(BottomTabHostActivity.this, link);
                                    if (TextUtils.isEmpty(pushScreenId)) {
                                        DeepLinkHandler.openUrl(BottomTabHostActivity.this, target, transitionFlag);
                                        return;
                                    }
                                    BottomTabHostActivity activity = BottomTabHostActivity.this;
                                    activity.lastScreenId = pushScreenId;
                                    DeepLinkHandler.openUrl(activity, link, null);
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
                        if (homeFragment != null && homeFragment.isAdded()) {
                            ViewPager pager = homeFragment.viewPager;
                            if (pager != null) {
                                // Page index 3 of the home pager. A null pager leaves the page
                                // unchanged.
                                pager.setCurrentItem(3);
                            }
                        } else {
                            BottomTabHostActivity.this.pendingHomeTabMove = true;
                        }
                        host = BottomTabHostActivity.this;
                        screenId = "3000";
                    } else {
                        // データ量詳細
                        if (homeFragment != null && homeFragment.isAdded()) {
                            ViewPager pager = homeFragment.viewPager;
                            if (pager != null) {
                                // Page index 1 of the home pager. A null pager leaves the page
                                // unchanged.
                                pager.setCurrentItem(1);
                            }
                        } else {
                            BottomTabHostActivity.this.pendingHomeTabMove = true;
                        }
                        host = BottomTabHostActivity.this;
                        screenId = "1000";
                    }
                    host.setCurrentScreenId(screenId);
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
                    BottomTabHostActivity.this.loadMaintenanceInfo();
                    BottomTabHostActivity.this.updateNotificationBadge();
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
        AccountKeyUtils.dpToPx(120);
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
            if (activity.accountId == account.rowId) {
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
        (activity.currentDialog = SecurityCodeWithPasswordDialog.newInstance(dialogType, new SecurityCodeWithPasswordListener(activity)))
                .showOrQueue(activity.getSupportFragmentManager(), "input_security_code_with_password", activity);
    }

    /**
     * The popup is built once and kept in bubblePopupWindow. Later calls reuse it and only set
     * dataLoaded when it is already showing.
     */
    public final void showHintBubble() {
        View layout = LayoutInflater.from(this).inflate(com.ixvano.android.mydocomo.R.layout.bubble_hint, null);
        PopupWindow popup = bubblePopupWindow;

        if (popup == null) {

            bubbleTextView = (BubbleTextView) layout.findViewById(com.ixvano.android.mydocomo.R.id.popup_bubble);

            com.cpiz.android.bubbleview.BubblePopupWindow bubblePopup = new com.cpiz.android.bubbleview.BubblePopupWindow(layout, bubbleTextView);
            bubblePopupWindow = bubblePopup;
            // Outside touches are not delivered to the bubble, and it does not take key focus from
            // the activity.
            bubblePopup.setOutsideTouchable(false);
            bubblePopup.setFocusable(false);

            // click action
            bubblePopupWindow.getContentView().setOnClickListener(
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
                            if (tracker.firebaseAnalytics != null) {
                                // The label joins event and tab with an underscore: pendingEvent
                                // "x" with tab 2 gives "x_2", and a null event gives "_2".
                                tracker.logEvent("Application", "Balloon",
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
            bubblePopupWindow.setAnimationStyle(com.ixvano.android.mydocomo.R.style.style_popup_anim);

        } else if (popup.isShowing()) {
            dataLoaded = true;
        }
    }
    public boolean noticeOpenPending;
    public BubbleRelativeLayout bubbleLayout;
    public TextView accountSpinnerText;
    public long currentAccountId;
    public String pendingUrl;
    public AppSession.Listener listener;
    public int errorMessageResId;
    public View notificationButton;
    public TextView notificationCountText;
    public BubbleRelativeLayout tooltipBubble;
    public ArrayList<AccountStorage> accounts = new ArrayList<>();
    public boolean dialogShown = false;
    public Boolean isFirstDisplay = Boolean.TRUE;
    /**
     * WEBViewDialogの「もう表示しない」のチェックボックスフラグ
     */
    public CheckboxOption notShowAgainCheckbox = null;

    /**
     * Recounts unread notices from maintenanceInfos and refreshes the toolbar badge. With zero
     * unread the count view is hidden; otherwise it fades in and scales from 80% to full size over
     * 300 ms, starting after a 1000 ms delay.
     */
    public final void updateNotificationBadge() {
        ((MyDocomoApplication) getApplication()).getRepository();
        unreadNoticeCount = 0;
        for (MaintenanceInfo info : maintenanceInfos) {
            if (!info.getNotice().isAlreadyRead()) {
                unreadNoticeCount++;
            }
        }
        ((RelativeLayout) findViewById(R.id.cToolbar_Notification)).setVisibility(View.VISIBLE);
        TextView countView = findViewById(R.id.cToolbar_Notification_Count);
        this.notificationCountText = countView;
        if (unreadNoticeCount == 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
            this.notificationCountText.setText(String.valueOf(unreadNoticeCount));
            View badge = this.notificationCountText;
            // Alpha is set to 0 before the delayed start so the new count is not shown at full
            // opacity during the 1000 ms wait.
            badge.setAlpha(0.0F);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(badge, "alpha", new float[]{0.0F, 1.0F});
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(badge, "scaleX", new float[]{0.8F, 1.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(badge, "scaleY", new float[]{0.8F, 1.0F});
            AnimatorSet set = new AnimatorSet();
            set.playTogether(fadeIn, scaleX, scaleY);
            set.setDuration(300L);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.setStartDelay(1000L);
            set.start();
        }
        (notificationButton = findViewById(R.id.cToolbar_Notification))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Defer opening the notice list while it cannot be shown yet
                if (NetworkUtils.isOffline(BottomTabHostActivity.this.getApplicationContext(), true)) {
                    // The tap is only recorded here. The notice list is not opened now, and
                    // noticeOpenPending stays true for code elsewhere to act on.
                    BottomTabHostActivity.this.noticeOpenPending = true;
                    return;
                }
                BottomTabHostActivity.accessShowNoticeBubble(BottomTabHostActivity.this);
            }
        });
    }

    /**
     * Falls back to the first account when none is selected and persists that choice. With no
     * accounts at all it returns null and leaves currentAccountId unchanged.
     */
    public final AccountStorage loadCurrentAccount() {
        AccountRepository repository = ((MyDocomoApplication) getApplication()).getRepository();
        AccountStorage account = repository.getSelectedAccount();
        if (account == null) {
            account = repository.getFirstAccount();
        }
        if (account == null) {
            return null;
        }
        repository.setSelectedAccountId(currentAccountId = account.rowId);
        return account;
    }

    /**
     * Reads and decrypts the account's "<prefix>F" file. It returns null, and skips
     * applyBasicData, when the file can't be read, decryption yields null or the text is not valid
     * JSON.
     */
    public final BasicData loadBasicData() {
        long accountId = currentAccountId;
        if (accountId == 0L) {
            return null;
        }
        AccountStorage account = ((MyDocomoApplication) getApplication()).getRepository().findAccount(currentAccountId);
        if (account == null) {
            return null;
        }
        Context applicationContext = getApplicationContext();
        String filePrefix = account.getKey();
        boolean loaded = false;
        JSONObject object;
        // The basic data file is stored encrypted
        try (FileChannel channel = applicationContext.openFileInput(filePrefix + "F").getChannel()) {
            // The buffer is sized to the whole file, so one array holds the full encrypted
            // payload.
            ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
            channel.read(buffer);
            ((Buffer) buffer).clear();
            byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);
            // clear() resets the position to 0 (and the limit to capacity) so get() copies from
            // the start of the buffer.
            String json = ((MyDocomoApplication) applicationContext.getApplicationContext()).dbHelper.decrypt(bytes);
            if (json != null) {
                object = new JSONObject(json);
                loaded = true;
            } else {
                object = null;
            }
        } catch (JSONException | IOException e) {
            object = null;
        }
        if (!loaded) {
            return null;
        }
        // The parsed object is turned back into a string for BasicData.fromJson, so only text that
        // parsed as a JSON object gets this far.
        BasicData data = BasicData.fromJson(object != null ? object.toString() : null);
        formatBasicData(data);
        return data;
    }

    /**
     * Converts at most the first 12 entries. Later entries are still iterated but ignored. Each
     * result is inserted at index 0, so the list is in reverse order of entries. Returns null when
     * no valid account is selected.
     */
    public final ArrayList<MonthData> buildMonthDataList(ArrayList<MonthDataEntry> entries) {
        if (currentAccountId == 0L) {
            return null;
        }
        if (((MyDocomoApplication) getApplication()).getRepository().findAccount(currentAccountId) == null) {
            return null;
        }
        ArrayList<MonthData> result = new ArrayList<>();
        int count = 0;
        for (MonthDataEntry entry : entries) {
            // The count also rises for entries whose MonthData turns out null, so fewer than 12
            // items can be returned even when more entries exist.
            if (count < 12) {
                count++;
                MonthData data;
                // The account is looked up again for each entry. If it no longer resolves, that
                // entry is skipped rather than ending the loop.
                if (currentAccountId == 0L
                        || ((MyDocomoApplication) getApplication()).getRepository().findAccount(currentAccountId) == null) {
                    data = null;
                } else {
                    data = MonthData.fromJson(entry.json);
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
                    Date date = null;
                    try {
                        date = format.parse(entry.month);
                    } catch (ParseException e) {}
                    if (data != null) {
                        calendar.setTime(date);
                        // Each item is stamped with the month before its entry month. Entry
                        // "yyyyMM" for month M becomes the first day of month M-1.
                        calendar.add(Calendar.MONTH, -1);
                        data.setDate(calendar.getTime());
                    }
                }
                if (data != null) {
                    result.add(0, data);
                }
            }
        }
        return result;
    }

    /**
     * Reads "campaign.campaign" from app-private files in one read sized by available(). Returns
     * null only on IOException, and the bytes are decoded with the platform default charset.
     */
    public final CampaignInfo loadCampaignInfo() {
        boolean loaded = false;
        String json;
        try (FileInputStream stream = openFileInput("campaign.campaign")) {
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            json = new String(bytes);
            loaded = true;
        } catch (IOException e) {
            json = "";
        }
        return loaded ? CampaignInfo.fromJson(json) : null;
    }

    /**
     * Reads "<dataDir>/files/dmkt/<prefix>.dmarket" for the current account. Returns null on any
     * read error, and the stream is closed whether or not the read succeeds.
     */
    public final DMarketInfo loadDMarketInfo() {
        AccountStorage account = ((MyDocomoApplication) getApplication()).getRepository().findAccount(currentAccountId);
        if (account == null) {
            return null;
        }
        String filePrefix = account.getKey();
        File dir = new File(new StringBuffer(getApplicationInfo().dataDir).append("/files/dmkt/").toString());
        File file = new File(dir, StringHasher.concat(filePrefix, ".dmarket"));
        FileInputStream stream = null;
        String json;
        try {
            stream = new FileInputStream(file);
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            json = new String(bytes);
        } catch (IOException e) {
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {}
            }
        }
        return DMarketInfo.fromJson(json);
    }

    /**
     * Maps a tag to a dialog type, fills the ConfirmDialogFragment arguments and shows it under
     * the same tag. Empty or unknown tags show nothing, because -1 falls to the default branch,
     * which returns.
     */
    public final void showDialogByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        MyDocomoApplication applicationContext = (MyDocomoApplication) getApplicationContext();
        Bundle bundle = new Bundle();
        int dialogType = -1;
        // Tags must match exactly. The tag for type 10 includes a trailing space.
        switch (tag) {
            case "fail_get_data":
                dialogType = 0;
                break;
            case "input_account_error":
                dialogType = 2;
                break;
            case "input_password_error":
                dialogType = 3;
                break;
            case "not_match_account":
                dialogType = 4;
                break;
            case "app_update_notice":
                dialogType = 6;
                break;
            case "polling_unknown_error":
                dialogType = 7;
                break;
            case "fail_get_data_multi":
                dialogType = 1;
                break;
            case "fail_two_step_accept_erro":
                dialogType = 9;
                break;
            case "store_review_dialog":
                dialogType = 11;
                break;
            case "lock_account_error":
                dialogType = 8;
                break;
            case "webview_notice_not_show_again ":
                dialogType = 10;
                break;
            case "fail_login_error":
                dialogType = 5;
                break;
            default:
                break;
        }
        Resources resources;
        int positiveResId;
        Resources messageResources;
        int messageResId;
        Resources workaroundResources;
        int workaroundMessageResId;
        String positiveLabel;
        switch (dialogType) {
            case 0:
                bundle.putString("title",
                        getResources().getString(R.string.dialog_can_not_get_data_title));
                bundle.putString("message",
                        getResources().getString(R.string.dialog_can_not_get_data_message));
                resources = getResources();
                positiveResId = R.string.dialog_can_not_get_data_ok;
                positiveLabel = resources.getString(positiveResId);
                bundle.putString("label_positive", positiveLabel);
                bundle.putBoolean("cancelable", false);
                break;
            case 1:
                {
                    String message = getString(R.string.multi_update_error) + "\n";
                    try {
                        // List every account whose last update failed and clear its flag
                        for (AccountStorage account : applicationContext.getRepository().accounts) {
                            String settingsJson = account.getFlagsJson(getApplicationContext());
                            JSONObject object = new JSONObject(settingsJson);
                            if (object.has("multiUpdateError") && object.getBoolean("multiUpdateError")) {
                                message = message + "\n\u30fb" + account.getDAccountId();
                                account.putFlag(getApplicationContext(), "multiUpdateError", Boolean.FALSE);
                            }
                        }
                    } catch (JSONException e) {}
                    bundle.putString("title",
                            getResources().getString(R.string.error_dialog_title));
                    bundle.putString("message", message);
                    resources = getResources();
                    positiveResId = R.string.dialog_setting_ok;
                    positiveLabel = resources.getString(positiveResId);
                    bundle.putString("label_positive", positiveLabel);
                    bundle.putBoolean("cancelable", false);
                    break;
                }
            case 2:
                // A negative errorMessageResId means there is no message to show, so no dialog is
                // created for this tag.
                if (errorMessageResId < 0) {
                    return;
                }
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                messageResources = getResources();
                messageResId = errorMessageResId;
                bundle.putString("message", messageResources.getString(messageResId));
                positiveLabel = getResources().getString(R.string.error_dialog_ok);
                bundle.putString("label_positive", positiveLabel);
                bundle.putBoolean("cancelable", false);
                break;
            case 3:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                messageResources = getResources();
                messageResId = errorMessageResId;
                bundle.putString("message", messageResources.getString(messageResId));
                positiveLabel = getResources().getString(R.string.error_dialog_ok);
                bundle.putString("label_positive", positiveLabel);
                bundle.putBoolean("cancelable", false);
                break;
            case 4:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString("message",
                        getResources().getString(R.string.account_resetting_bad_hash));
                resources = getResources();
                positiveResId = R.string.dialog_two_step_authorization_data_update_ok;
                positiveLabel = resources.getString(positiveResId);
                bundle.putString("label_positive", positiveLabel);
                bundle.putBoolean("cancelable", false);
                break;
            case 5:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                workaroundResources = getResources();
                workaroundMessageResId = R.string.error_dialog_can_not_auth;
                bundle.putString("message", workaroundResources.getString(workaroundMessageResId));
                bundle.putString("label_positive",
                        getResources().getString(R.string.error_dialog_workaround));
                bundle.putString("label_negative",
                        getResources().getString(R.string.error_dialog_ok));
                bundle.putBoolean("cancelable", false);
                break;
            case 6:
                {
                    bundle.putString("title",
                            getResources().getString(R.string.dialog_app_versionup_notice_title));
                    // The middle part of the message is shown red and underlined
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(getString(R.string.dialog_app_versionup_notice_message2));
                    builder.setSpan(new ForegroundColorSpan(AppUtils.getColor(this,
                            R.color.common_docomo_red)), 0, builder.length(), 33);
                    builder.setSpan(new UnderlineSpan(), 0, builder.length(), 33);
                    builder.insert(0,
                            getString(R.string.dialog_app_versionup_notice_message1));
                    builder.insert(builder.length(),
                            getString(R.string.dialog_app_versionup_notice_message3));
                    bundle.putCharSequence("message_span", builder);
                    bundle.putString("label_positive",
                            getResources().getString(R.string.dialog_app_versionup_notice_positive));
                    bundle.putBoolean("cancelable", false);
                    AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                    // The analytics event is sent only when the tracker has a client. The dialog
                    // is shown either way.
                    if (tracker.firebaseAnalytics == null) {
                        break;
                    }
                    tracker.logEvent("Application", "PasswordInput", "info");
                    break;
                }
            case 7:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                workaroundResources = getResources();
                workaroundMessageResId = R.string.error_dialog_wait_a_long;
                bundle.putString("message", workaroundResources.getString(workaroundMessageResId));
                bundle.putString("label_positive",
                        getResources().getString(R.string.error_dialog_workaround));
                bundle.putString("label_negative",
                        getResources().getString(R.string.error_dialog_ok));
                bundle.putBoolean("cancelable", false);
                break;
            case 8:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString("label_negative",
                        StringHasher.putStringAndGet(bundle, "label_positive",
                        StringHasher.putStringAndGet(bundle, "message",
                        getResources().getString(R.string.error_dialog_locked_id_and_password), this,
                        R.string.error_dialog_workaround), this,
                        R.string.error_dialog_ok));
                break;
            case 9:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                messageResources = getResources();
                messageResId = R.string.two_step_authorization_data_input_security_code_error_dialog_message;
                bundle.putString("message", messageResources.getString(messageResId));
                positiveLabel = getResources().getString(R.string.error_dialog_ok);
                bundle.putString("label_positive", positiveLabel);
                bundle.putBoolean("cancelable", false);
                break;
            case 10:
                // The checkbox state is kept in a field as well as passed in the bundle. This case
                // puts no title.
                notShowAgainCheckbox = new CheckboxOption(getResources()
                        .getString(R.string.webview_notice_not_show_again_dialog_checkbox_text),
                        false);
                bundle.putString("message",
                        getResources().getString(R.string.webview_notice_not_show_again_dialog_message));
                bundle.putParcelable("checkbox", notShowAgainCheckbox);
                resources = getResources();
                positiveResId = R.string.webview_notice_not_show_again_dialog_ok;
                positiveLabel = resources.getString(positiveResId);
                bundle.putString("label_positive", positiveLabel);
                bundle.putBoolean("cancelable", false);
                break;
            case 11:
                bundle.putString("title",
                        getResources().getString(R.string.store_review_dialog_title));
                bundle.putString("label_positive",
                        StringHasher.putStringAndGet(bundle, "label_neutral",
                        StringHasher.putStringAndGet(bundle, "message",
                        getResources().getString(R.string.store_review_dialog_message),
                        this, R.string.store_review_dialog_neutral_btn), this,
                        R.string.store_review_dialog_positive_btn));
                // Positive and neutral buttons both use the dark blue color resource.
                bundle.putInt("color_positive", R.color.common_dark_blue);
                bundle.putInt("color_neutral", R.color.common_dark_blue);
                bundle.putBoolean("cancelable", false);
                break;
            default:
                return;
        }
        (currentDialog = MessageDialogFragment.newInstance(new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialog) {
                BaseMainActivity activity = BottomTabHostActivity.this;
                // Only clears currentDialog if it still points to this dialog, so a dialog shown
                // later is not dropped when an older one is dismissed.
                if (activity.currentDialog == dialog) {
                    activity.currentDialog = null;
                }
            }
        })).setArguments(bundle);
        currentDialog.showOrQueue(getSupportFragmentManager(), tag, this);
    }

    /**
     * Finds this account's "<prefix>yyyyMM_child" files and starts from the newest month. It then
     * loads up to 12 consecutive months going backwards and skips months that yield no child data.
     * Returns null when no such file exists.
     */
    public final ArrayList<MonthDataChild> loadMonthDataChildren() {
        if (currentAccountId == 0L) {
            return null;
        }
        AccountStorage account = ((MyDocomoApplication) getApplication()).getRepository().findAccount(currentAccountId);
        if (account == null) {
            return null;
        }
        // Files are named <prefix><yyyyMM>_child
        Pattern pattern = Pattern.compile("^" + account.getKey() + "([0-9]{6})_child$");
        String[] fileNames = getApplicationContext().fileList();
        ArrayList<String> matches = new ArrayList<>();
        for (String fileName : fileNames) {
            if (pattern.matcher(fileName).find()) {
                matches.add(fileName);
            }
        }
        if (matches.size() <= 0) {
            return null;
        }
        String latestMonth = matches.get(0).replace(account.getKey(), "").replace("_child", "");
        for (String fileName : matches) {
            String month = fileName.replace(account.getKey(), "").replace("_child", "");
            // Comparing yyyyMM as integers orders months correctly, since a later month always
            // gives a larger number.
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
            // If the month can't be parsed, the calendar keeps the current time as the starting
            // month.
            calendar.setTime(format.parse(latestMonth));
        } catch (ParseException e) {}
        ArrayList<MonthDataChild> result = new ArrayList<>();
        // The walk goes back exactly 12 months from the newest file, whether or not each month has
        // a file. Example: newest M loads M, M-1, … M-11.
        for (int i = 0; i < 12; i++) {
            Date time = calendar.getTime();
            AccountStorage monthAccount;
            MonthDataChild child;
            if (currentAccountId != 0L
                    && (monthAccount = ((MyDocomoApplication) getApplication()).getRepository().findAccount(currentAccountId)) != null) {
                String month = DateFormat.format("yyyyMM", time).toString();
                ChildInfoCache loader = new ChildInfoCache();
                loader.loadFile(getApplicationContext(), monthAccount.getKey(), month);
                child = MonthDataChild.fromJson(loader.json);
                if (child != null) {
                    Calendar childCalendar = Calendar.getInstance();
                    childCalendar.setTime(time);
                    childCalendar.add(Calendar.MONTH, -1);
                    // As with monthly data, each child is dated one month before its file's month.
                    child.setDate(childCalendar.getTime());
                }
            } else {
                child = null;
            }
            if (child != null) {
                // Inserting at index 0 while walking backwards leaves the list oldest first,
                // ending with the newest month's child.
                result.add(0, child);
            }
            calendar.add(Calendar.MONTH, -1);
        }
        return result;
    }
    public TextView noticeText;
    public com.cpiz.android.bubbleview.BubblePopupWindow accountDropdownPopup;
    public String updateType;
    public AppSession.SessionCallback updateListener;
    public Recommend homeRecommend;
    public Recommend feeRecommend;
    public Recommend dPointRecommend;
    public Recommend amountDataRecommend;
    public Recommend mailServiceSettingRecommend;
    public Recommend customerInfoRecommend;
    public Recommend onlineShopRecommend;
    public Recommend shopRecommend;
    public Recommend customerSupportRecommend;

    /**
     * 月別の合計利用情報
     */
    public ArrayList<MonthData> totalMonthDataList;
    public ArrayList<MonthDataChild> monthDataChildList;
    public int selectedPosition;
    public boolean initialized;
    public TextView accountNameView;
    public boolean tutorialPending;
    public com.cpiz.android.bubbleview.BubblePopupWindow contextPopup;

    /**
     * 未実行メンテナンス情報JSONArray
     */
    public JSONArray maintenanceArray;

    /**
     * データ取得対象のアカウント
     */
    public ArrayList<AccountStorage> pendingAccounts = new ArrayList<>();
    public boolean isUpdating = false;
    public boolean isManualUpdating = false;
    public boolean isAllManualUpdating = false;
    public boolean updateInterrupted = false;
    public int authRequestCode = 0;
    public ArrayList<AccountStorage> waitingAccounts = new ArrayList<>();
    public AppSession.ConnectCallback connectionHandler = null;
    public int activeRequestCount = 0;
    public boolean showNoticesOnReload = false;

    /**
     * プロフィール情報
     */
    /** プロファイル画像 */
    /** タブ画面のキャプチャ */
    public Bitmap profileImage = null;
    /**
     * When set, showPendingMessages clears it and posts one data-update-finished toast.
     */
    public boolean dialogShownFlag = false;
    public boolean pendingFocusTransition = false;
    public boolean isPendingRefresh = false;

    /**
     * 現在選択しているタブの番号
     */
    public int currentTab = 0;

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
                    try (FileChannel channel = applicationContext.openFileInput(key + month).getChannel()) {
                        // The buffer is sized to the whole file. clear() rewinds the position to 0
                        // so that get() copies from the start.
                        ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
                        channel.read(buffer);
                        buffer.clear();
                        byte[] bytes = new byte[buffer.capacity()];
                        buffer.get(bytes);
                        json = ((MyDocomoApplication) applicationContext.getApplicationContext()).dbHelper.decrypt(bytes);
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
                    try (FileChannel channel = applicationContext.openFileInput(new StringBuffer(key).append(month)
                                .append("_total").toString()).getChannel()) {
                        ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
                        channel.read(buffer);
                        buffer.clear();
                        byte[] bytes = new byte[buffer.capacity()];
                        buffer.get(bytes);
                        json = ((MyDocomoApplication) applicationContext.getApplicationContext()).dbHelper.decrypt(bytes);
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
        jp.co.ixvano.mydocomo.model.ScreenJsonLoader screenJsonLoader = new jp.co.ixvano.mydocomo.model.ScreenJsonLoader();
        // One loader is reused and its result is overwritten by every load, so each
        // fromJson must run directly after its own load.
        screenJsonLoader.loadScreenFile(getApplicationContext(), "screenconstruction.home");
        ScreenConstructionHome home = ScreenConstructionHome.fromJson(screenJsonLoader.json);
        if (home != null && home.getHome() != null) {
            // Each recommend field is assigned only when its screen data is present. Otherwise it
            // keeps the value from an earlier load.
            homeRecommend = loadRecommend(account, home.getHome().getBannerRecommendContentId(), home.getHome().getBannerRecommendTargetId());
        }
        screenJsonLoader.loadScreenFile(getApplicationContext(), "screenconstruction.amountdata");
        ScreenConstructionAmountData amountData = ScreenConstructionAmountData.fromJson(screenJsonLoader.json);
        if (amountData != null && amountData.getAmountData() != null) {
            amountDataRecommend = loadRecommend(account, amountData.getAmountData().getBannerRecommendContentId(),
                    amountData.getAmountData().getBannerRecommendTargetId());
        }
        screenJsonLoader.loadScreenFile(getApplicationContext(), "screenconstruction.fee");
        ScreenConstructionFee fee = ScreenConstructionFee.fromJson(screenJsonLoader.json);
        if (fee != null && fee.getFee() != null) {
            feeRecommend = loadRecommend(account, fee.getFee().getBannerRecommendContentId(), fee.getFee().getBannerRecommendTargetId());
        }
        screenJsonLoader.loadScreenFile(getApplicationContext(), "screenconstruction.dpoint");
        ScreenConstructionDPoint point = ScreenConstructionDPoint.fromJson(screenJsonLoader.json);
        if (point != null && point.getDPoint() != null) {
            dPointRecommend = loadRecommend(account, point.getDPoint().getBannerRecommendContentId(), point.getDPoint().getBannerRecommendTargetId());
        }
        screenJsonLoader.loadScreenFile(getApplicationContext(), "screenconstruction.shop");
        ScreenConstructionShop shop = ScreenConstructionShop.fromJson(screenJsonLoader.json);
        if (shop != null && shop.getShop() != null) {
            shopRecommend = loadRecommend(account, shop.getShop().getBannerRecommendContentId(), shop.getShop().getBannerRecommendTargetId());
        }
        screenJsonLoader.loadScreenFile(getApplicationContext(), "screenconstruction.customerinfo");
        ScreenConstructionCustomerInfo info = ScreenConstructionCustomerInfo.fromJson(screenJsonLoader.json);
        if (info != null && info.getCustomerInfo() != null) {
            customerInfoRecommend = loadRecommend(account, info.getCustomerInfo().getBannerRecommendContentId(),
                    info.getCustomerInfo().getBannerRecommendTargetId());
        }
        screenJsonLoader.loadScreenFile(getApplicationContext(), "screenconstruction.onlineshop");
        ScreenConstructionShopOnline online = ScreenConstructionShopOnline.fromJson(screenJsonLoader.json);
        if (online != null && online.getOnlineShop() != null) {
            onlineShopRecommend = loadRecommend(account, online.getOnlineShop().getBannerRecommendContentId(),
                    online.getOnlineShop().getBannerRecommendTargetId());
        }
        screenJsonLoader.loadScreenFile(getApplicationContext(), "screenconstruction.mailservicesetting");
        ScreenConstructionMailServiceSetting setting = ScreenConstructionMailServiceSetting.fromJson(screenJsonLoader.json);
        if (setting != null && setting.getMailServiceSetting() != null) {
            mailServiceSettingRecommend = loadRecommend(account, setting.getMailServiceSetting().getBannerRecommendContentId(),
                    setting.getMailServiceSetting().getBannerRecommendTargetId());
        }
        screenJsonLoader.loadScreenFile(getApplicationContext(), "screenconstruction.customersupport");
        ScreenConstructionCustomerSupport support = ScreenConstructionCustomerSupport.fromJson(screenJsonLoader.json);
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
            if (account.rowId != currentAccount.rowId) {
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
            bindCallback(remaining, updateType);
            attachSessionCallback(session);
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
            loadMaintenanceInfo();
            // Failures from all accounts are reported in one dialog. The completion message is
            // shown only when no account failed.
            if (errorCount > 0) {
                showDialogByTag("fail_get_data_multi");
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
                    showInputAccountDialog();
                    break;
                case 2:
                case 5:
                    {
                        AccountStorage target = currentAccount;
                        target.authCode = "";
                        showPasswordInput(target);
                        break;
                    }
                case 3:
                case 6:
                    currentAccount.authCode = "";
                    (securityCodeWithPasswordDialog = SecurityCodeWithPasswordDialog.newInstance(authRequestCode,
                            new SecurityCodeWithPasswordListener(this))).showOrQueue(getSupportFragmentManager(), "input_security_code_with_password", this);
                    break;
                // Unlike the other types, type 4 keeps the stored authCode.
                case 4:
                    (securityCodeDialog = SecurityCodeDialog.newInstance(authRequestCode,
                            new SecurityCodeCallback(this))).showOrQueue(getSupportFragmentManager(), "input_security_code", this);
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
            adapter.notices = maintenanceInfos;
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
        application.getApngState().reset();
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
                repository.setSelectedAccountId(accountId = account.rowId);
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
        monthDataChildList = loadMonthDataChildren();
        dMarketInfo = loadDMarketInfo();
        campaignInfo = loadCampaignInfo();
        accountFlags = loadAccountFlags();
        invalidateOptionsMenu();
        updateMenuState();
        if (loadWebviewNotice) {
            webviewNotice = webviewNoticeItem = NoticeHelper.findWebviewNotice(getApplicationContext(), accountId, pendingAccounts, basicData,
                    ((MyDocomoApplication) getApplication()).getRepository(), monthDataList);
        }
        if (!isFinishing() && loadCurrentAccount() != null) {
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
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.remove(this.fragmentsByPosition.valueAt(i));
                            transaction.commit();
                            fragmentManager.executePendingTransactions();
                            fragmentManager.executePendingTransactions();
                        }
                    }
                    this.fragmentsByPosition.clear();
                }
            }
            setupToolbar();
            showHintBubble();
            loadMaintenanceInfo();
            updateNoticeList();
            setupDrawer();
            setupTabRadioGroup();
            showDrawerMenu();
            if (showNoticesOnReload) {
                showNotices();
            }
            updateNotificationBadge();
            showPendingMessages();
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

    public String updateTargetKey;

    public DefaultAuthStep authStep = new DefaultAuthStep();

    public Recommend recommend;

    public AccountStorage loginAccount;

    public View footerView;

    public DrawerMenuFragment drawerMenu;
    public AutoUpdateErrorDialog autoUpdateDialog;

    public View emptyView;

    public String currentTag = null;

    public int productType = 0;

    /** 吹き出し表示中フラグ */
    public boolean isBalloonShown = false;

    public int widgetErrorId = 0;

    public String webviewLinkUrl = null;

    public boolean isConnecting;

    public boolean isForeground;

    public boolean isAppUpdated;

    public boolean updating;

    public boolean hasNewIntent;

    public final void hideHomeTabIndicators() {
        final Fragment homeFragment = getSupportFragmentManager().findFragmentByTag("home");
        if (homeFragment != null && homeFragment instanceof HomeTabHostFragment) {
            // ネストしたfragment
            HomeTabHostFragment host = (HomeTabHostFragment) homeFragment;
            List<Fragment> list = host.getChildFragmentManager().getFragments();
            if (list != null) {
                for (Fragment fragment : list) {
                    if (fragment == null) {
                        continue;
                    }
                    if (fragment instanceof HomeTabOverviewFragment) {
                        HomeTabOverviewFragment nest = (HomeTabOverviewFragment) fragment;
                        nest.tabIndicator.hide();
                    } else if (fragment instanceof HomeTabNoticeFragment) {
                        HomeTabNoticeFragment nest = (HomeTabNoticeFragment) fragment;
                        nest.tabIndicator.hide();
                    } else if (fragment instanceof HomeTabFeeFragment) {
                        // ホーム - ご利用料金タブ
                        HomeTabFeeFragment nest = (HomeTabFeeFragment) fragment;
                        nest.tabIndicator.hide();
                        View[] headerViews = nest.getIndicatorViews();
                        if (headerViews != null) {
                            // Index 0 is the view that gets hidden and index 1 must be an
                            // UpperTabViewPagerIndicator, so the array needs at least two entries.
                            // Index 0 is hidden only when both entries are non-null.
                            View indicators = headerViews[0];
                            UpperTabViewPagerIndicator mIndicator = (UpperTabViewPagerIndicator) headerViews[1];
                            if (indicators != null && mIndicator != null) {
                                indicators.setVisibility(View.GONE);
                            }
                        }
                    } else if (fragment instanceof HomeTabCardFragment) {
                        HomeTabCardFragment nest = (HomeTabCardFragment) fragment;
                        nest.tabIndicator.hide();
                    }
                }
            }
        }

        final Fragment bottomFragment = getSupportFragmentManager().findFragmentByTag("bottom");
        if (bottomFragment != null && bottomFragment instanceof BottomTabHostFragment) {
            // ネストしたfragment
            BottomTabHostFragment host = (BottomTabHostFragment) bottomFragment;
            List<Fragment> list = host.getChildFragmentManager().getFragments();
            if (list == null) {
                // Returning early is fine here only because the bottom host is the last block. Any
                // step added after this loop would be skipped when the child list is null.
                return;
            }
            for (Fragment fragment : list) {
                if (fragment == null) {
                    continue;
                }

                if (fragment instanceof MenuTabFragment) {
                    MenuTabFragment nest = (MenuTabFragment) fragment;
                    nest.tabIndicator.hide();
                } else if (fragment instanceof ProcedureTabFragment) {
                    ProcedureTabFragment nest = (ProcedureTabFragment) fragment;
                    nest.tabIndicator.hide();
                } else if (fragment instanceof OtherTabFragment) {
                    OtherTabFragment nest = (OtherTabFragment) fragment;
                    nest.tabIndicator.hide();
                } else if (fragment instanceof SupportTabFragment) {
                    SupportTabFragment nest = (SupportTabFragment) fragment;
                    nest.tabIndicator.hide();
                }
            }
        }
    }

    /**
     * ダイアログのボタン押下結果をタグごとに処理します。
     */
    @Override
    public void onOptionSelected(final int code, final String key) {
        MyDocomoApplication app = (MyDocomoApplication) getApplication();
        AccountRepository accountRepository = app.getRepository();
        // Looked up once, before dispatch. The branches that use it directly check it for null,
        // but the widget branches pass it to startUpdateIfNeeded as is.
        final AccountStorage mainAccount = accountRepository.findAccount(accountId);
        if ("fail_get_data".equals(key)) {
            return; // 何もしない
        } else if ("fail_get_data_multi".equals(key)) {
            // Only code 0 retries the data fetch. Every other code just closes the dialog.
            if (code != 0) {
                return;
            }
            retryGetData();
        } else if ("input_account".equals(key)) {
            // Code 1 retries the login. Codes 11 to 16 each show a follow-up dialog, and unlisted
            // codes do nothing.
            if (code != 1) {
                switch (code) {
                    case 11:
                        showDialogByTag("not_match_account");
                        app.getAppSession().updateAccount(11, loginAccount);
                        break;

                    case 12:
                        // errorMessageResId is set before the error dialog is shown.
                        // "input_account_error" and "input_password_error" share this one field,
                        // so the case that runs last decides the message.
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_input_id_and_password;
                        showDialogByTag("input_account_error");
                        break;

                    case 13:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_wrong_id;
                        showDialogByTag("input_account_error");
                        break;

                    case 14:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_wrong_format_input_account;
                        showDialogByTag("input_account_error");
                        break;

                    case 15:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_input_id_and_password;
                        showDialogByTag("input_password_error");
                        break;

                    case 16:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_wrong_password;
                        showDialogByTag("input_password_error");
                        break;
                }
                return; // 何もしない
            }
            // Reached only for code 1, because every other code returned above.
            proceedToNextAccount();
        } else if ("input_password".equals(key)) {
            if (code != 1) {
                switch (code) {
                    case 11:
                        showDialogByTag("not_match_account");
                        app.getAppSession().updateAccount(11, loginAccount);
                        break;

                    case 15:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_input_id_and_password;
                        showDialogByTag("input_password_error");
                        break;

                    case 16:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_wrong_password;
                        showDialogByTag("input_password_error");
                        break;
                }
                return; // 何もしない
            }
            proceedToNextAccount();
        } else if ("input_account_error".equals(key)) {
            if (code != 0) {
                return; // 何もしない
            }
            showInputAccountDialog();
        } else if ("input_password_error".equals(key)) {
            if (code != 0) {
                return; // 何もしない
            }
            // With no login account there is nothing to authenticate, so code 0 is ignored.
            if (loginAccount == null) {
                return; // 何もしない
            }

            requestAuthentication(loginAccount);
        } else if ("input_security_code".equals(key)) {
            if (code != 1) {
                return; // 何もしない
            }
            proceedToNextAccount();
        } else if ("input_security_code_with_password".equals(key)) {
            if (code != 1) {
                switch (code) {
                    case 11:
                        showDialogByTag("not_match_account");
                        app.getAppSession().updateAccount(11, loginAccount);
                        break;

                    case 15:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_input_id_and_password;
                        showDialogByTag("input_password_error");
                        break;

                    case 16:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_wrong_password;
                        showDialogByTag("input_password_error");
                        break;
                }
                return; // 何もしない
            }
            proceedToNextAccount();
        } else if ("not_match_account".equals(key)) {
            if (code != 0) {
                return; // 何もしない
            }
            showInputAccountDialog();
        } else if ("widget_two_auth_error".equals(key) || "widget_network_error".equals(key)) { // ウィジェット
            this.widgetErrorId = 0;
            startAutoUpdateIfNeeded(mainAccount, true);
        } else if ("widget_versionup".equals(key)) { // ウィジェット
            if (code == 0) {
                PageRouter.openMarket(this);
            }
            this.widgetErrorId = 0;
            startAutoUpdateIfNeeded(mainAccount, true);
        } else if ("widget_maintenance".equals(key) || "widget_fail_get_key".equals(key)) { // ウィジェット
            this.widgetErrorId = 0;
            startAutoUpdateIfNeeded(mainAccount, true);
        } else if ("widget_fail_login_error".equals(key)) { // ウィジェット
            if (code == 0) {
                // リンク
                DeepLinkHandler.openUrl(this,
                        "https://www.carrier-portal.example/app/r/update_dialog_auth_error.html",
                        getString(com.ixvano.android.mydocomo.R.string.da_link_dialog_auth_error));
            }
            this.widgetErrorId = 0;
            startAutoUpdateIfNeeded(mainAccount, true);
        } else if ("widget_lock_account_error".equals(key)) { // ウィジェット
            if (code == 0) {
                // リンク
                DeepLinkHandler.openUrl(this,
                        "https://www.carrier-portal.example/app/r/update_dialog_lock_error.html",
                        getString(com.ixvano.android.mydocomo.R.string.da_link_dialog_lock_error));
            }
            this.widgetErrorId = 0;
            startAutoUpdateIfNeeded(mainAccount, true);
        } else if ("widget_unknown_error".equals(key)) { // ウィジェット
            if (code == 0) {
                // リンク
                DeepLinkHandler.openUrl(this,
                        "https://www.carrier-portal.example/app/r/update_dialog_other_error.html",
                        getString(com.ixvano.android.mydocomo.R.string.da_link_dialog_other_error));
            }
            this.widgetErrorId = 0;
            startAutoUpdateIfNeeded(mainAccount, true);
        } else if ("widget_corporation_account".equals(key)) { // ウィジェット
            if (code == 0) {
                // リンク
                DeepLinkHandler.openUrl(this,
                        "https://www.carrier-portal.example/app/r/update_dialog_dpcaccount_error.html",
                        getString(com.ixvano.android.mydocomo.R.string.da_link_dialog_dpcaccount_error));
            }
            this.widgetErrorId = 0;
            startAutoUpdateIfNeeded(mainAccount, true);
        } else if ("widget_fail_get_data".equals(key)) { // ウィジェット
            this.widgetErrorId = 0;
            startAutoUpdateIfNeeded(mainAccount, true);
        } else if ("widget_fail_fido_auth".equals(key)) { // ウィジェット
            if (code == 0) {
                // リンク
                DeepLinkHandler.openUrl(this, "https://www.carrier-portal.example/app/r/fido_widget.html", "");
            }

            this.widgetErrorId = 0;
            startAutoUpdateIfNeeded(mainAccount, true);
        } else if ("auto_update_error".equals(key)) {
            if (autoUpdateDialog != null) {
                autoUpdateDialog.onDialogResult(key, code);
            }
        } else if ("fail_auto_update_by_fido_auth".equals(key)) {
            if (code != 0) {
                return; // 何もしない
            }
            // リンク
            DeepLinkHandler.openUrl(this, "https://www.carrier-portal.example/app/r/fido.html", "");
        } else if ("fail_login_error".equals(key)) {
            switch (code) {
                case 0: // リンク
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    DeepLinkHandler.openUrl(this,
                            "https://www.carrier-portal.example/app/r/update_dialog_auth_error.html",
                            getString(com.ixvano.android.mydocomo.R.string.da_link_dialog_auth_error));
                    authStep.reset();
                    resetUpdateFlags(updateTargetKey);
                    return;

                case 1:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    this.requestAuthentication(loginAccount);
                    return;

                default:
                    return; // 何もしない
            }
        } else if ("lock_account_error".equals(key)) {
            switch (code) {
                case 0: // リンク
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    DeepLinkHandler.openUrl(this,
                            "https://www.carrier-portal.example/app/r/update_dialog_lock_error.html",
                            getString(com.ixvano.android.mydocomo.R.string.da_link_dialog_lock_error));
                    return;

                case 1:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    // With one account or none there is no other login to retry, so the dialog
                    // simply closes. "unknown_error" and "corporation_account" fall back to
                    // retryGetData in that case instead.
                    if (updatingAccounts.size() <= 1) {
                        return;
                    }
                    proceedToNextAccount();
                    return;

                default:
                    return; // 何もしない
            }
        } else if ("unknown_error".equals(key)) {
            switch (code) {
                case 0: // リンク
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    DeepLinkHandler.openUrl(this,
                            "https://www.carrier-portal.example/app/r/update_dialog_other_error.html",
                            getString(com.ixvano.android.mydocomo.R.string.da_link_dialog_other_error));
                    return;

                case 1:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    if (updatingAccounts.size() <= 1) {
                        retryGetData();
                        return;
                    }
                    proceedToNextAccount();
                    return;

                default:
                    return; // 何もしない
            }
        } else if ("corporation_account".equals(key)) {
            switch (code) {
                case 0: // リンク
                    DeepLinkHandler.openUrl(this,
                            "https://www.carrier-portal.example/app/r/update_dialog_dpcaccount_error.html",
                            getString(com.ixvano.android.mydocomo.R.string.da_link_dialog_dpcaccount_error));
                    return;

                case 1:
                    if (updatingAccounts.size() <= 1) {
                        retryGetData();
                        return;
                    }
                    proceedToNextAccount();
                    return;

                default:
                    return; // 何もしない
            }
        } else if ("app_update_notice".equals(key)) {
            // A non-zero widgetErrorId means this notice closes an update cycle that already ran. In
            // that case the update is not started again.
            if (this.widgetErrorId != 0) {
                onUpdateNoticeClosed();
                return;
            }
            // Uses the repository's current account, not mainAccount found through accountId.
            AccountStorage account = accountRepository.getCurrentAccount();
            startAutoUpdateIfNeeded(account, true);
        } else if ("wait_polling".equals(key)) { // 二段階認証待機中
            switch (code) {
                // Code 3 retries the login. Codes 1000 and 1002 clear the update flags before
                // showing their error, but 1001 leaves them set, because "fail_login_error" code 0
                // clears them later.
                case 3:
                    proceedToNextAccount();
                    break;
                case 1000:
                    resetUpdateFlags(updateTargetKey);
                    showDialogByTag("polling_unknown_error");
                    break;
                case 1001:
                    showDialogByTag("fail_login_error");
                    break;
                case 1002:
                    resetUpdateFlags(updateTargetKey);
                    showDialogByTag("lock_account_error");
                    break;
                default:
                    break;
            }

        } else if ("polling_unknown_error".equals(key)) { // ポーリング部分のエラー
            switch (code) {
                case 0: // リンク
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    DeepLinkHandler.openUrl(this,
                            "https://www.carrier-portal.example/app/r/update_dialog_other_error.html",
                            getString(com.ixvano.android.mydocomo.R.string.da_link_dialog_other_error));
                    return;

                case 1:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    if (updatingAccounts.size() <= 1) {
                        return;
                    }
                    proceedToNextAccount();
                    return;

                default:
                    return; // 何もしない
            }
        } else if ("fail_two_step_accept_erro".equals(key)) {
            if (code != 0) {
                return; // 何もしない
            }
            proceedToNextAccount();
        } else if ("webview_notice_not_show_again ".equals(key)) {
            // 「もう表示しない」フラグを保存
            if (code == 0) {
                // The "do not show again" choice is saved only when the checkbox option, the link
                // URL and the account are all present. Otherwise the choice is dropped silently.
                if (notShowAgainCheckbox != null && !TextUtils.isEmpty(webviewLinkUrl) && mainAccount != null) {
                    NoticeSettingStore.saveNotShowAgain(getApplicationContext(), mainAccount,
                            notShowAgainCheckbox.checked, webviewLinkUrl);
                }

                // Cleared whether or not anything was saved, so the next queued notice can be
                // shown.
                app.noticeDialogPending = false;
                showNotices();
            }

        } else if ("save_password_agree".equals(key)) { // パスワードの保存・自動入力
            if (code == 0) {
                onAuthAccountChanged(key, accountRepository.getPasswordSaveAccount());

                // Only one dialog gets the result. The password dialog takes precedence over the
                // security-code dialog when both exist.
                if (passwordInputDialog != null) {
                    passwordInputDialog.setSavePasswordAgreed(true);
                } else if (this.securityCodeDialog != null) {
                    this.securityCodeDialog.setSavePasswordAgreed(true);
                }
            } else if (code == 1) {
                if (passwordInputDialog != null) {
                    passwordInputDialog.setSavePasswordAgreed(false);
                } else if (this.securityCodeDialog != null) {
                    this.securityCodeDialog.setSavePasswordAgreed(false);
                }
            }
        } else if ("fido_authentication_dialog".equals(key)) {
            // Code 3 always retries, and first empties updatingAccounts during a bulk manual update.
            // Code 100 retries only during a bulk manual update. Every other code returns without
            // retrying.
            if (code == 3) {
                if (allManualPending) { // 一括手動ならリストをクリア
                    updatingAccounts.clear();
                }
            } else if (code != 100 || !allManualPending) {
                return;
            }
            proceedToNextAccount();
        } else if ("fido_auth_unknown_error".equals(key)) {
            if (code == 0) {
                // リンク表示
                resetUpdateFlags(updateTargetKey);
                if (fidoDialog != null) {
                    fidoDialog.dismiss();
                }
                DeepLinkHandler.openUrl(this,
                        "https://www.carrier-portal.example/app/r/update_dialog_other_error.html",
                        getString(com.ixvano.android.mydocomo.R.string.da_link_dialog_other_error));
                return;
            } else if (code == 1) {
                resetUpdateFlags(updateTargetKey);
                if (fidoDialog != null) {
                    fidoDialog.dismiss();
                }
                // With one account or none there is nothing further to retry.
                if (updatingAccounts.size() <= 1) {
                    return;
                }
                proceedToNextAccount();
                return;
            } else {
                return;
            }
        } else if ("fido_polling_error".equals(key)) {
            if (code != 3) {
                return;
            }
            // The result is forwarded only when fidoDialog exists and D0() holds. The login retry
            // below runs either way.
            if (fidoDialog != null && fidoDialog.isShowingOrAttached()) {
                fidoDialog.onDialogResult(key, code);
            }
            proceedToNextAccount();
        } else if ("fido_success".equals(key)) {
            if (fidoDialog != null && fidoDialog.isShowingOrAttached()) {
                fidoDialog.onDialogResult(key, code);
            }
            return;
        } else if ("store_review_dialog".equals(key)) {
            // ストアのアプリ詳細ページを開く
            if (code != 0) {
                return; // 何もしない
            }
            Uri uri = Uri.parse(new StringBuffer("market://details?id=")
                    .append("com.example.app").toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // startActivity throws when no activity can handle the URI, for example when no store
            // app is installed. That case is ignored.
            try {
                startActivity(intent);
            } catch (Exception e) {
                // 起動できない場合は何もしない
            }

        } else if ("support_dagent_link_daccount_setting".equals(key)
                || "support_dagent_switch_daccount".equals(key)
                || "support_dagent_dagent_invalid".equals(key)) {
            // 表示中の下部タブのページへ渡す
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("bottom");
            if (fragment == null) {
                return; // 何もしない
            }
            if (fragment instanceof BottomTabHostFragment) {
                BottomTabHostFragment bottom = (BottomTabHostFragment) fragment;
                ViewPager pager = bottom.viewPager;
                BottomTabPageFragment page = null;
                if (pager != null) {
                    // Positions 0 to 3 map to the four page fields. Any other position, or a
                    // missing pager, leaves page null and the result is dropped.
                    int index = pager.getCurrentItem();
                    if (index == 0) {
                        page = bottom.firstPage;
                    } else if (index == 1) {
                        page = bottom.secondPage;
                    } else if (index == 2) {
                        page = bottom.thirdPage;
                    } else if (index == 3) {
                        page = bottom.fourthPage;
                    }
                }
                if (page == null) {
                    return; // 何もしない
                }
                // Only the support tab handles these keys. Any other page that is showing gets
                // nothing.
                if (page instanceof SupportTabFragment) {
                    SupportTabFragment supportTab = (SupportTabFragment) page;
                    supportTab.onDialogResult(key, code);
                }
            }
            return;
        } else if ("drawer_dagent_link_daccount_setting".equals(key)
                || "drawer_dagent_switch_daccount".equals(key)
                || "drawer_dagent_dagent_invalid".equals(key)) {
            // サイドメニュー
            this.drawerMenu.onDialogResult(key, code);
            return;
        } else if ("two_step_polling_error".equals(key)) {
            if (this.twoStepDialog == null) {
                return;
            }
            // The dialog receives every code. Only codes 3 and 2001 also retry the login.
            this.twoStepDialog.onDialogResult(key, code);
            if (3 != code && 2001 != code) {
                return;
            }
            proceedToNextAccount();
        } else if ("dcard_dialog".equals(key)) {
            if (code != 0) {
                return; // 何もしない
            }
            if (dcardCheckbox == null) {
                return;
            }

            if (mainAccount == null) {
                return; // 何もしない
            }
            // dカードダイアログの表示設定を保存
            DcardDialogStore dcard = new DcardDialogStore();
            // Load, change only the display flag, then save back under the same account key, so
            // the other stored fields are kept. A checked box stores "1" and an unchecked one
            // stores "0".
            dcard.load(app, mainAccount.getKey());
            DcardDialogDisplayInfo data = DcardDialogDisplayInfo.fromJson(dcard.json);
            data.setDcardDialogDisplayFlag(dcardCheckbox.checked ? "1" : "0");
            dcard.json = DcardDialogDisplayInfo.toJson(data);
            dcard.save(app, mainAccount.getKey());
        } else {
            // Keys not handled here go to BaseActivity.
            super.onOptionSelected(code, key);
        }
    }

    /**
     * プッシュ通知のお知らせを既読として扱います。
     */
    public final void openPushNotice(String pushMessageId, String noticeFlag) {
        AccountRepository accountRepository = ((MyDocomoApplication) getApplicationContext()).getRepository();
        AccountStorage account = accountRepository.findAccount(accountRepository.currentAccountId);
        if (account != null) {
            // With the flag off, the read report is sent without looking at the stored list.
            if (!StringUtils.isFlagOn(noticeFlag)) {
                sendPushOpenIntent(pushMessageId);
            } else {
                String noticeJson = account.getNoticeJson(getApplicationContext());
                try {
                    // getString returns the JSON text even when "notice" holds an array rather
                    // than a string, so the value can be parsed again as an array either way.
                    JSONArray notices = new JSONArray(new JSONObject(noticeJson).getString("notice"));
                    for (int index = 0; index < notices.length(); index++) {
                        // Entries without a pushMessageId are skipped. Only the first matching
                        // entry is handled, then the method returns.
                        if (!notices.getJSONObject(index).isNull("pushMessageId")
                                && pushMessageId.equals(notices.getJSONObject(index).getString("pushMessageId"))) {
                            // 未読の場合のみ既読を通知する
                            if (!notices.getJSONObject(index).has("alreadyRead")
                                    || !"1".equals(notices.getJSONObject(index).getString("alreadyRead"))) {
                                sendPushOpenIntent(pushMessageId);
                            }
                            // The entry is marked read locally even when it was already read. Only
                            // the read report to the server is limited to unread entries.
                            account.markNoticeRead(this, index);
                            return;
                        }
                    }
                    // No matching entry means nothing is reported or marked.
                    return;
                } catch (JSONException e) {
                    // 解析できない場合は何もしない
                }
            }
        }
    }

    /**
     * Request code passed with SettingActivity in navigateToScreen for screen id "7100".
     */
    private static final int REQUEST_SETTING_ACTIVITY = 3;
    public boolean accountListVisible = false;

    public boolean isTabSelected;
    public boolean hasPendingUpdate;
    public AccountSelection accountAdapter = new AccountSelection();
    public AccountAlert accountAlert;
    public Recommend recommendData;
    public Recommend recommendSecond;
    public Recommend recommendFifth;
    public Recommend recommendSixth;
    public Recommend recommendEighth;
    public ListView accountDropdownList;
    public com.cpiz.android.bubbleview.BubblePopupWindow secondaryPopup;
    public ActionCallback actionCallback = null;
    public AccountStorage authAccount;
    public ArrayList<AccountStorage> fidoAccounts = new ArrayList<>();
    public ScreenHelper screenHelper;
    public jp.co.ixvano.mydocomo.model.ScreenJsonLoader accountMenu;
    public Boolean defaultTrue = Boolean.TRUE;

    public interface ActionCallback {}

    public interface DismissCallback {}
    public AppSession.SessionCallback pagerAdapter;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any non-null actionCallback must be an AccountDropdownController.DropdownTouchAction,
        // because it is cast without a check.
        ActionCallback callback = actionCallback;
        if (callback != null) {
            // ドロップダウン入力欄の外をタッチしたらフォーカスを外す
            AccountDropdownController controller =
                    ((AccountDropdownController.DropdownTouchAction) callback).controller;
            // Only ACTION_DOWN is examined. Raw coordinates and the global visible rect are both
            // screen coordinates, so they can be compared directly.
            if (ev.getAction() == MotionEvent.ACTION_DOWN && controller.searchInput != null) {
                Rect rect = new Rect();
                controller.searchInput.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // Focus moves to the parent so the input does not keep focus after a touch
                    // outside it.
                    controller.searchInput.clearFocus();
                    ((View) controller.searchInput.getParent()).requestFocus();
                } else if (controller.searchInput.isFocused()) {
                    // A touch inside an input that is already focused opens its dropdown again.
                    controller.searchInput.showDropDown();
                }
            }
        }
        // The event is always passed on, so the focus handling above never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * アカウント選択を初期化する.
     */
    public final void resetAccountSelection(boolean clearEvent) {
        // selected always becomes false. All other fields change only when clearEvent is true.
        // With false, ids, position and screen id stay as they were.
        accountAdapter.selected = Boolean.FALSE;
        accountAdapter.cleared = clearEvent;
        if (accountAdapter.cleared) {
            accountAdapter.mainScreenId = "";
            accountAdapter.subScreenId = "";
            accountAdapter.tabId = "";
            accountAdapter.eventId = "";
            accountAdapter.itemId = "";
            accountAdapter.contentId = "";
            accountAdapter.linkId = "";
            accountAdapter.position = 0;

            // "0000" marks that no screen is selected. delete plus append keeps the same buffer
            // instance.
            currentScreenId.delete(0, currentScreenId.length()).append("0000");
            Session.getInstance().setSubPosition(0);
            upperTabIndicator.applyToolbarElevation();
        }
    }

    /**
     * アカウントスピナーを設定する.
     */
    public final void setupAccountSpinner() {
        final MyDocomoApplication app = (MyDocomoApplication) getApplication();
        accountList = app.getRepository().getAccounts();
        // Only exactly one account gets the fixed name label. Zero or several accounts take the
        // spinner branch. This branch returns before any adapter or listener is set.
        if (accountList.size() == 1) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            accountSpinner.setVisibility(View.GONE);
            accountNameView.setVisibility(View.VISIBLE);
            findViewById(R.id.cToolbar_NickNameTitle).setVisibility(View.VISIBLE);
            accountNameView.setText(AppUtils.getDisplayName(this, accountList.get(0)));

            return;
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        accountSpinner.setVisibility(View.VISIBLE);
        accountNameView.setVisibility(View.GONE);
        findViewById(R.id.cToolbar_NickNameTitle).setVisibility(View.GONE);

        // Acts on ACTION_UP only and always returns true, so the spinner's own popup is never
        // opened. The custom dropdown is shown instead.
        accountSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // When offline, the tap is consumed and nothing else happens.
                    if (NetworkUtils.isOffline(getApplicationContext(), true)) {
                        return true;
                    }
                    prepareAccountSwitch(BottomTabHostActivity.this);
                    if (contextPopup != null && contextPopup.isShowing()) {
                        dismissTabPopup();
                    }
                    final RelativeLayout drawerParent = findViewById(R.id.drawer_parent);
                    drawerLayout.closeDrawer(drawerParent, true);
                    // While the captured screen image is visible, the tap is consumed without
                    // opening or changing the dropdown.
                    if (findViewById(R.id.capture_screen_image) != null && findViewById(R.id.capture_screen_image).getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    if (accountDropdownPopup.isShowing()) {
                        accountDropdownPopup.setBackgroundAlpha(BottomTabHostActivity.this, 0.43F);
                    } else {
                        if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                            AnalyticsTracker.INSTANCE.logEvent("Application", "CommonHeader", "user_select");
                        }
                        dismissPopups();
                        // スピナーの位置に合わせてドロップダウンを表示する
                        BottomTabHostActivity activity = BottomTabHostActivity.this;
                        int[] location = new int[2];
                        activity.accountSpinner.getLocationOnScreen(location);
                        activity.accountSpinner.getWidth();
                        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                                R.drawable.icon_accordion_open);
                        bitmap.getWidth();
                        bitmap.recycle();
                        View anchor = activity.accountSpinner.findViewById(R.id.listItem_accountSpinner_anchor_imageView);
                        // Without the anchor view, no dropdown is shown.
                        if (anchor != null) {
                            com.cpiz.android.bubbleview.BubblePopupWindow popup = activity.accountDropdownPopup;
                            activity.getApplicationContext();
                            popup.setWidth(AppUtils.getDropdownWidth(activity, anchor, true));
                            activity.accountDropdownPopup.setSideMargin(activity.getApplicationContext(),
                                    AppUtils.getDropdownMargin(activity, anchor, true));
                            activity.accountDropdownPopup.showArrowTo(anchor, com.cpiz.android.bubbleview.BubbleStyle.ArrowDirection.Up, 10, true);
                            // The shown popup is remeasured against the display bounds and
                            // resized. Its height is the display height minus the spinner's top y
                            // minus v(40). For example, a height of 1920 with the spinner at y 150
                            // gives 1770 minus v(40).
                            if (activity.accountDropdownPopup.isShowing()) {
                                activity.accountDropdownPopup.setBackgroundAlpha(activity, 0.43F);
                                PopupWindow window = activity.accountDropdownPopup;
                                View spinnerView = activity.accountSpinner;
                                DisplayMetrics metrics = window.getContentView().getContext().getResources().getDisplayMetrics();
                                int widthPixels = metrics.widthPixels;
                                int heightPixels = metrics.heightPixels;
                                window.getContentView()
                                        .measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.AT_MOST),
                                                View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.AT_MOST));
                                int measuredWidth = window.getContentView().getMeasuredWidth();
                                int[] spinnerLocation = new int[2];
                                spinnerView.getLocationOnScreen(spinnerLocation);
                                window.update(spinnerView, measuredWidth,
                                        heightPixels - AccountKeyUtils.dpToPx(40) - spinnerLocation[1]);
                            }
                            // The list always opens scrolled to the top.
                            activity.accountDropdownList.setScrollY(0);
                        }
                    }
                }
                return true;
            }
        });

        final AccountSpinnerAdapter adapter = new AccountSpinnerAdapter(this);
        adapter.accounts = accountList;
        accountSpinner.setAdapter(adapter);

        accountDropdownList.setAdapter(adapter);

        accountDropdownList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Runs even when the current account is picked again.
                        finishAccountSwitch(BottomTabHostActivity.this);

                        final AccountStorage account = adapter.accounts.get(position);
                        // Picking the account that is already current changes nothing further.
                        if (account.rowId == accountId) {
                            return;
                        }
                        // Requests in flight are cancelled before the current account id changes.
                        app.getRequestQueue().cancelAll();
                        accountId = account.rowId;
                        app.getRepository().setCurrentAccountId(accountId);
                        // 選択されているアカウント名を表示する
                        accountNameTextView
                                .setText(getString(R.string.nickname, AppUtils.getDisplayName(BottomTabHostActivity.this, account)));
                        captureScreen();
                        // Resetting and reloading wait until the dropdown is dismissed. The
                        // listener removes itself first, so it fires once per selection.
                        accountDropdownPopup
                                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                                    @Override
                                    public void onDismiss() {
                                        accountDropdownPopup.setOnDismissListener(null);
                                        BottomTabHostActivity.this.resetAccountSelection(true);
                                        reloadData(false);
                                    }
                                });

                        // Makes showPendingMessages show the account-switched snackbar.
                        isPaused = true; // ここでフラグを上げる
                    }
                });

    }

    /**
     * Exit the application.
     */
    public final void exitApp() {
        MyDocomoApplication app = (MyDocomoApplication) getApplicationContext();
        // Login state is cleared before the task goes to the back and the activity finishes.
        app.loggedIn = false;
        app.accountId = null;
        //終了処理を行い、アプリケーションを終了する
        moveTaskToBack(true);
        finish();
    }

    public final void attachSessionCallback(AppSession session) {
        // Replaces any callback the session already had.
        session.callback = new AppSession.SessionCallback() {

            /** 進捗を受けっとたときの実処理. */
            @Override
            public void onProgress(int progress) {
                // With no message dialog, progress is ignored and no requests are cancelled.
                if (messageDialog == null) {
                    return;
                }
                ((MyDocomoApplication) getApplication()).getRequestQueue().cancelAll();
                // On the first progress, the current dialog is replaced by an AllUpdateDialog
                // carrying count and max. Later calls only rewrite its text.
                if (!"all_update_get_data".equals(messageDialog.getTag())) {
                    progress += retryCount;
                    int max = updatingAccounts.size() + retryCount;
                    prepareDialog();
                    AllUpdateCallback updateCallback = new AllUpdateCallback(BottomTabHostActivity.this);
                    AllUpdateDialog dialog = new AllUpdateDialog();
                    dialog.callback = updateCallback;

                    Bundle args = new Bundle();
                    args.putInt("dialog_count", progress);
                    args.putInt("dialog_max_count", max);
                    dialog.setArguments(args);
                    messageDialog = dialog;

                    dialog.showOrQueue(getSupportFragmentManager(), "all_update_get_data", BottomTabHostActivity.this);
                    return;
                }

                // porgress up
                AllUpdateDialog dialog = (AllUpdateDialog) messageDialog;
                // Both count and max are shifted by retryCount. For example, with retryCount 2,
                // five accounts and progress 1, the text shows "(3/7)".
                progress += retryCount;
                int max = updatingAccounts.size() + retryCount;
                // While dialog.e0 is null, the text is not updated.
                if (dialog.getDialog() == null) {
                    return;
                }

                StringBuffer msg = new StringBuffer(dialog.getDialog().getContext().getResources()
                        .getString(R.string.dialog_two_step_authorization_data_update_now_getting_data))
                        .append("\n(").append(String.valueOf(progress)).append("/").append(String.valueOf(max)).append(")");

                dialog.messageText.setText(msg.toString());
            }

            public void onComplete(int result) {
            }
        };
    }

    /**
     * Screen ids "0100", "7100", "0500", and "1500" (only when CarrierUtils.canLaunch passes) are
     * handled here and return early. currentScreenId is left unchanged for them. Every other id
     * becomes the current screen and selects a tab.
     */
    public final void navigateToScreen(final String screenId) {
        if (currentScreenId == null) {
            currentScreenId = new StringBuffer();
        }

        // 選択されたタブによる画面切り替え
        boolean toExit = false;

        if (TextUtils.equals("0100", screenId)) {
            isTabSelected = true;
            // If the click or focus call throws, the update is still left pending.
            try {
                if (contextPopup != null) {
                    emptyView.callOnClick();
                } else {
                    emptyView.requestFocus();
                    hasPendingUpdate = true;
                }
            } catch (Exception ex) {
                hasPendingUpdate = true;
            }
            toExit = true;
        } else if (TextUtils.equals("7100", screenId)) {
            startActivityForResult(
                    new Intent(getApplicationContext(),
                            SettingActivity.class),
                    REQUEST_SETTING_ACTIVITY);
            toExit = true;
        } else if (TextUtils.equals("0500", screenId)) {
            final Intent intent = new Intent(BottomTabHostActivity.this, ShopActivity.class);
            intent.putExtra("basic_data", basicData);
            intent.putExtra("recommend", recommendEighth);
            startActivity(intent);
            toExit = true;
        } else if (TextUtils.equals(screenId, "1500") && app.core.base.shared.util.CarrierUtils.isCarrierLine(getApplicationContext())) {
            app.core.base.shared.util.CarrierUtils.openOnlineShop(this);
            toExit = true;
        }

        if (toExit) {
            return;
        }

        // Fragmentの遷移
        currentScreenId.delete(0, currentScreenId.length()).append(screenId);
        // Index 0 goes to the main screen listener, if one is registered. Index 1 goes to the
        // session's sub screen. Any other index only selects the radio button.
        final int index = getTabIndex(screenId);
        selectRadioButton(index);

        if (index == 0) {
            Session.MainScreenListener listener = Session.mainScreenListener;
            if (listener != null) {
                listener.onScreenSelected(screenId);
            }
        } else if (index == 1) {
            Session.getInstance().selectSubScreen(screenId);
        }
    }

    /**
     * キーボードが表示されているか確認し、表示されていたら非表示にする.
     */
    public final void hideKeyboard() {
        // Acts only while tab index 1 is selected.
        if (this.tabRadioGroup != null) {
            int selectedTab = getSelectedTabIndex();

            if (1 == selectedTab) {
                boolean isKeyBoardShow = false;

                // 表示領域と可視領域の差
                int keyBoardHeight = getWindow().getDecorView().getHeight();
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // The keyboard height is the decor height minus the visible frame bottom, minus
                // the soft key bar. For example, a decor of 1920 with the visible bottom at 1200
                // and a real height of 2040 over 1920 usable gives 720 minus 120, which is 600.
                keyBoardHeight -= rect.bottom;

                // ソフトウエアキーの高さの取得
                DisplayMetrics dm = new DisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(dm);
                int ordinalHeight = dm.heightPixels;
                display.getRealMetrics(dm);
                int realHeight = dm.heightPixels;
                int softKeyHeight = (realHeight>ordinalHeight)
                        ? realHeight - ordinalHeight : 0;

                // ソフトウエアキーの高さを考慮
                keyBoardHeight -= softKeyHeight;

                // Any nonzero remainder counts as the keyboard being shown.
                if (keyBoardHeight != 0) {
                    isKeyBoardShow = true;
                }

                if (isKeyBoardShow) {
                    InputMethodManager imm =
                            (InputMethodManager) this.getSystemService(
                                    INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
            }
        }
    }

    public final void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawerLayout);
        if (this.drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }

        this.drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                findViewById(R.id.drawer_close_icon)
                        .setVisibility(View.VISIBLE);
                dismissPopups();
                if (drawerMenu != null) {
                    drawerMenu.refreshMenu();
                }

                // 分析用トラッキング
                if (drawerMenu != null) {
                    if (!drawerMenu.accountListDisplayed){
                        AnalyticsTracker.INSTANCE.sendScreen(null, BottomTabHostActivity.this);
                    } else if(AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                        AnalyticsTracker.INSTANCE.logEvent("Application", "DrawerScreen", "top_account_list");
                    }
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                findViewById(R.id.drawer_close_icon)
                        .setVisibility(View.GONE);

                // Handles the drawer closing. A reload is done only once, when data was flagged as
                // loaded while the drawer was open.
                if (hasDataLoaded) {
                    isPaused = true;
                    hasDataLoaded = false;
                    captureScreen();
                    resetAccountSelection(true);
                    reloadData(false);
                }
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(false);

        drawerLayout.addDrawerListener(drawerToggle);

        // Both edges are locked closed unless either edge is already locked closed. In that case
        // the lock modes are left as they are.
        if (drawerLayout.getDrawerLockMode(Gravity.RIGHT) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED &&
                drawerLayout.getDrawerLockMode(Gravity.LEFT) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowHomeEnabled(false);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The close icon and the close layout do the same thing: log, close the drawer, then call
        // afterDrawerClose.
        findViewById(R.id.drawer_close_icon)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                            AnalyticsTracker.INSTANCE.logEvent("Application",
                                    "DrawerSelect",
                                    "drawer_close_tap");
                        }
                        drawerLayout.closeDrawers();
                        BottomTabHostActivity.this
                                .afterDrawerClose();
                    }
                });

        findViewById(R.id.drawer_close_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                            AnalyticsTracker.INSTANCE.logEvent(
                                    "Application",
                                    "DrawerSelect", "drawer_close_tap");
                        }
                        drawerLayout.closeDrawers();
                        BottomTabHostActivity.this
                                .afterDrawerClose();
                    }
                });
    }

    /**
     * Each notice is posted to the current looper's handler, so it runs after the current message
     * has finished.
     */
    public void showPendingMessages() {
        ImageView imageView = findViewById(R.id.capture_screen_image);
        if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
            Handler handler = new Handler(Looper.myLooper());
            handler.post(new CaptureScreenRunnable(this, imageView));
        }
        // The flag is cleared before posting, so the snackbar is shown at most once per switch.
        // Nothing is shown if there is no current account.
        if (isPaused) {
            isPaused = false;
            final AccountStorage account = ((MyDocomoApplication) this.getApplicationContext()).getRepository().getCurrentAccount();
            if (account != null) {
                Handler handler = new Handler(Looper.myLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String message;
                        androidx.appcompat.app.AppCompatActivity parent = BottomTabHostActivity.this;
                        String accountName = account.getDAccountId();
                        String nickname = account.getNickname();
                        boolean autoDlete = false;
                        // Uses the nickname when the account name is empty. Only a message built
                        // from the account name gets autoDlete true.
                        if (TextUtils.isEmpty(accountName)) {
                            message = parent.getResources().getString(
                                    R.string.change_account_popup_finish_alert_line1, nickname);
                        } else {
                            message = parent.getResources().getString(
                                    R.string.change_account_popup_finish_alert_line1, accountName);
                            autoDlete = true;
                        }
                        AppUtils.showSnackbar(parent.findViewById(R.id.main_drawerLayout), message, true, autoDlete);
                    }
                });
            }
        }
        if (dialogShownFlag) {
            dialogShownFlag = false;
            Handler handler = new Handler(Looper.myLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    androidx.appcompat.app.AppCompatActivity parent = BottomTabHostActivity.this;
                    AppUtils.showToast(parent, parent.getResources().getString(R.string.toast_finish_data_update));
                }
            });
        }
    }

    /**
     * ドロワーメニューを作成して表示する.
     */
    public final void showDrawerMenu() {
        // The old fragment's account-list state is carried over before the fragment is replaced.
        // The first call uses the default false.
        if (drawerMenu != null) {
            accountListVisible = drawerMenu.accountListDisplayed;
        }

        final boolean state = accountListVisible;

        drawerMenu = new DrawerMenuFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_account_list_display", state);
        drawerMenu.setArguments(args);
        drawerMenu.callback = new DrawerMenuFragment.DrawerMenuCallback() {};

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.drawer, drawerMenu, null);
        transaction.commit();
    }

    /**
     * アカウント ID 入力ダイアログを表示する.
     */
    public final void showInputAccountDialog() {
        // Nothing is shown when there is no current account.
        if (this.authAccount == null) {
            return;
        }
        (currentDialog = AccountIdDialog.newInstance(this.authAccount.accountId, new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialog) {
                // currentDialog is cleared only if it still refers to this dialog, so a newer
                // dialog stored there is kept.
                if (currentDialog == dialog) {
                    currentDialog = null;
                }
            }
        })).showOrQueue(this.getSupportFragmentManager(), "input_account", this);
    }

    // DcardDialog
    public static CheckboxOption dcardCheckbox;

    public BubbleRelativeLayout balloonLayout;
    public TextView balloonText;
    // 現在の更新種別
    public String balloonTag;
    public Recommend subRecommend;
    public BubblePopupWindow guideView;
    public DisplayState displayState;
    public boolean keepTabPopup;
    public boolean startUpdatePending = false;
    public AppSession activeDialog = null;
    public boolean isNoticeChecked = false;
    public Boolean isFirstLaunch = Boolean.TRUE;
    public boolean isDrawerMoving = false;
    public int updateCount = 0;
    public ScreenConstructionCommon.Common.WebviewNotice.WebviewNoticeItem webviewNotice = null;

    /**
     * Shows the d card dialog for the "dcard_dialog" tag. An empty tag shows nothing.
     */
    public void showDcardDialog(final String dialogTag, String lastUpdateDate, ScreenConstructionFee.Fee.DcardTextData data) {
        if (TextUtils.isEmpty(dialogTag)) {
            return;
        }
        Bundle args = new Bundle();
        // The hash is a cheap pre-check, and equals decides. Any other non-empty tag leaves args
        // empty.
        int index = dialogTag.hashCode() == 304252531 && dialogTag.equals("dcard_dialog") ? 0 : -1;
        if (index == 0) {
            // The checkbox lives in a static field, so all instances share it, and it is replaced
            // each time the dialog is built.
            dcardCheckbox = new CheckboxOption(
                    getResources().getString(R.string.fee_detail_dcard_dialog_not_show_again_text), false);
            final UrlInfo dcardLink = new UrlInfo(
                    getResources().getString(R.string.fee_detail_dcard_dialog_link_text),
                    data.getAppLink(), data.getLink(), data.getStoreLink(), data.getGaLabel());
            args.putString("message", data.getText());
            args.putString(
                    "label_positive", getResources().getString(R.string.icon_delete_dialog_button_ok));
            args.putString("annotation", lastUpdateDate);
            args.putParcelable("url", dcardLink);
            args.putParcelable("checkbox", dcardCheckbox);
            args.putInt("color_positive", R.color.common_dark_blue);
        }

        currentDialog = MessageDialogFragment.newInstance(new ResultCallback() {

            @Override
            public void onResult(BaseDialogFragment dialog) {
                // The field is cleared only if it still points at this dialog, so a newer dialog
                // shown in the meantime is kept.
                if (currentDialog == dialog) {
                    currentDialog = null;
                }
            }
        });
        currentDialog.setArguments(args);
        currentDialog.showOrQueue(getSupportFragmentManager(), "dcard_dialog", this);
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        // The event is sent only once the tracker has been set up.
        if (tracker.firebaseAnalytics != null) {
            tracker.logEvent("Application", "Fee", "dcarddialog");
        }
    }

    /**
     * This callback fires after an authentication dialog. It puts the returned account back in the
     * list and restarts the pending update.
     */
    @Override
    public void onAuthAccountChanged(String event, AccountStorage account) {
        authAccount = account;
        // Each input event maps to its own code. Any other event leaves the previous pendingCount.
        if ("input_security_code".equals(event)) {
            pendingCount = 90013;
        } else if ("input_security_code_with_password".equals(event)) {
            pendingCount = 90020;
        } else if ("input_password".equals(event)) {
            pendingCount = 90022;
        }
        if ("fido_authentication_dialog".equals(event)) {
            // The same account can be added more than once.
            fidoAccounts.add(account);
        }
        // The list is rebuilt in the same order, with the entry that has the same id replaced by
        // the account passed in. If the list is empty, no update restarts.
        ArrayList<AccountStorage> rebuilt = new ArrayList<AccountStorage>();
        for (AccountStorage listed : updatingAccounts) {
            if (listed.rowId != authAccount.rowId) {
                rebuilt.add(listed);
            } else {
                rebuilt.add(authAccount);
            }
        }
        if (rebuilt.size() != 0) {
            updatingAccounts = rebuilt;
            // A pending all-manual update takes precedence over a single update tagged with the
            // current balloon tag.
            if (allManualPending) {
                startAllManualUpdate();
            } else {
                startUpdate(balloonTag, true);
            }
        }
    }

    /**
     * Shown when an automatic update failed FIDO authentication. The error screen is reported
     * before the dialog opens.
     */
    public void showAutoUpdateFailDialog() {
        Bundle args = new Bundle();
        args.putString("title", getResources().getString(R.string.dialog_can_not_get_data_title));
        args.putString("message", getResources().getString(R.string.dialog_fido_authorization_error_auto_update_message));
        args.putString("label_positive", getResources().getString(R.string.error_dialog_workaround));
        args.putString("label_negative", getResources().getString(R.string.error_dialog_ok));
        // The dialog can't be dismissed without pressing a button.
        args.putBoolean("cancelable", false);

        Activity activity = this;
        AccountStorage account = ((MyDocomoApplication) getApplicationContext()).getRepository().findAccount(currentAccountId);
        // A missing account reports error code 0 for the screen name.
        int dataDisplayErrorCode = account == null ? 0 : account.getDataDisplayErrorCode(activity.getApplicationContext());
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        tracker.sendScreen(tracker.getUnknownErrorMessage(activity, dataDisplayErrorCode), activity);
        currentDialog = MessageDialogFragment.newInstance(new ResultCallback() {

            @Override
            public void onResult(BaseDialogFragment dialog) {
                if (currentDialog == dialog) {
                    currentDialog = null;
                }
            }
        });
        currentDialog.setArguments(args);
        currentDialog.showOrQueue(getSupportFragmentManager(), "fail_auto_update_by_fido_auth", this);
    }


	/**
     * アカウントの状態に応じたお知らせを優先順に表示する
     */
    public final void showNotices() {
        AccountStorage account = loadCurrentAccount();
        if (account == null) {
            return;
        }
        AccountFlags flags = AccountFlags.fromJson(account.getFlagsJson(getApplicationContext()));
        if (flags == null) {
            return;
        }
        final MyDocomoApplication application = (MyDocomoApplication) getApplication();
        final Activity activity = this;
        final AccountRepository accountRepository = application.getRepository();

        // 解約済みのお知らせ
        final MaintenanceInfo latestMaintenanceInfo = MaintenanceInfo.fromJson(accountRepository.maintenanceJson);
        if (latestMaintenanceInfo != null && latestMaintenanceInfo.isAbolished()) {
            AbolishedActivity.launch(this, latestMaintenanceInfo.getNotice());
            isStarted = true;
        } else if (latestMaintenanceInfo != null
                && latestMaintenanceInfo.hasAvailableNotice()
                && accountRepository.isNoticeUnread(
                latestMaintenanceInfo.getNotice().getId())
                && latestMaintenanceInfo.getNotice().isDisplay()) {
            // Only the first entry with the same notice id is marked read, and the badge is
            // refreshed once.
            for (int i = 0; i < allMaintenanceInfos.size(); i++) {
                if (allMaintenanceInfos.get(i).getNotice().getId()
                        == latestMaintenanceInfo.getNotice().getId()) {
                    allMaintenanceInfos.get(i).getNotice().setAlreadyRead();
                    accountRepository.markNoticeRead(
                            allMaintenanceInfos.get(i).getNotice().getId());
                    updateNotificationBadge();
                    break;
                }
            }
            application.isNoticeShown = true;
            Intent intent = new Intent(activity, NoticeActivity.class);
            intent.putExtra("notice", latestMaintenanceInfo.getNotice());
            intent.putExtra(
                    "transition_type", 2);
            // Request code 2 comes back through onActivityResult, which sets the tab and refresh
            // flags.
            startActivityForResult(intent, 2);
            isStarted = true;
        } else {
            final AccountRepository repository = ((MyDocomoApplication) getApplication()).getRepository();
            ArrayList<AccountStorage> allAccounts = repository.accounts;
            ArrayList<AccountStorage> accounts = new ArrayList<>();
            for (AccountStorage acc : allAccounts) {
                AccountFlags flagsItem = AccountFlags.fromJson(acc.getFlagsJson(getApplicationContext()));
                if (AccountFlags.hasAutoUpdateNotice(acc) && !flagsItem.isReadAutoUpdateErrorAccountsNotice()) {
                    accounts.add(acc);
                }
            }
            // The repository-wide flag is set and committed before the dialog is built, so later
            // passes skip this branch. commit writes synchronously.
            if (accounts.size() > 0 && !accountRepository.readAutoUpdateErrorAccountsNotice) {
                accountRepository.readAutoUpdateErrorAccountsNotice = true;
                SharedPreferences.Editor editor = accountRepository.preferences.edit();
                editor.putBoolean("readAutoUpdateErrorAccountsNotice", accountRepository.readAutoUpdateErrorAccountsNotice);
                editor.commit();
                // Every account gets the read flag, not only the ones listed in the dialog.
                for (AccountStorage acc : accountRepository.accounts) {
                    acc.putFlag(getApplicationContext(), "readAutoUpdateErrorAccountsNotice", Boolean.TRUE);
                }
                // The current account's flags go to the dialog only while its own error notice is
                // still unread. Otherwise null is passed.
                if (AccountFlags.hasAutoUpdateNotice(account) && !flags.isReadAutoUpdateErrorNotice()) {
                    autoUpdateDialog = new AutoUpdateErrorDialog(activity, accounts, flags);
                } else {
                    autoUpdateDialog = new AutoUpdateErrorDialog(activity, accounts, null);
                }
                AutoUpdateErrorDialog dialog = autoUpdateDialog;
                SecretKey key = ((MyDocomoApplication) dialog.activity.getApplication()).keyManager.getCryptKey();
                // A locked key store defers the message to an unlock request. With no key and no
                // lock, nothing is shown, but the pass still counts as started.
                if (((MyDocomoApplication) dialog.activity.getApplication()).keyManager.getAppLock()) {
                    dialog.requestUnlock("auto_update_error");
                } else if (key != null) {
                    dialog.message = new StringBuilder();
                    String autoupdate_message = dialog.activity.getString(R.string.dialog_autoupdate_message);
                    dialog.message.append(autoupdate_message).append("\n\n");
                    for (AccountStorage acc : dialog.accounts) {
                        // Accounts are decrypted in place so that their display names can be read.
                        acc.loadCookies(key);
                        // Each account becomes one line, a middle-dot bullet followed by its
                        // decrypted display name.
                        dialog.message.append("\u30fb").append(acc.getDAccountId()).append("\n");
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The message is handed to the main thread to be shown.
                    handler.post(new AutoUpdateErrorMessageTask(dialog));
                    AccountStorage tmpAccount = ((MyDocomoApplication) dialog.activity.getApplication()).getRepository().getCurrentAccount();
                    if (tmpAccount != null) {
                        tmpAccount.putFlag(dialog.activity.getApplicationContext(), "readAutoUpdateErrorAccountsNotice", true);
                    }
                }
                isStarted = true;
                return;
            }
            if (AccountFlags.hasAutoUpdateNotice(account) && !flags.isReadAutoUpdateErrorNotice()) {
                // The notice is flagged read before it is shown, so leaving the screen does not
                // bring it back.
                account.putFlag(getApplicationContext(), "readAutoUpdateErrorNotice", true);
                if (flags.isAutoUpdateErrorByFidoAuth()) {
                    showAutoUpdateFailDialog();
                    // The FIDO flag is reset after its dialog, so the next error takes the normal
                    // notice screen.
                    account.putFlag(getApplicationContext(), "autoUpdateErrorByFidoAuth", false);
                } else {
                    Intent intent = new Intent(this, NoticeAutoUpdateErrorActivity.class);
                    intent.putExtra("flags", flags);
                    intent.putExtra("unknown_detail", flags.getUnknownDetailInfo());
                    intent.putExtra("autherror_detail", flags.getAuthErrorDetailInfo());
                    startActivityForResult(intent, 4);
                }
                isStarted = true;
                return;
            }

            if (basicData != null) {
                int type = basicData.getSpeedDownNoticeMode();
                if (account.needsSpeedDownNotice(new SimpleDateFormat("yyyyMM").format(basicData.getLatestTargetMonthDate(account)), type, 0, basicData.isDisasterRecoveryFlag())) {
                    flags = AccountFlags.fromJson(account.getFlagsJson(getApplicationContext()));
                    String date = DateFormat.format("yyyy-MM-dd kk:mm:ss",
                            new Date()).toString();
                    MyDocomoApplication mdApp = account.app;
                    account.putFlag(mdApp, "speedDownNoticeWarningReadDate", date);

                    // Types 0 and 2 store speed-down mode 1, types 1 and 3 store mode 2. Any other
                    // type leaves the mode as it was.
                    switch (type) {
                        case 0:
                            account.putFlag(account.app, "speedDownMode", 1);
                            break;

                        case 1:
                            account.putFlag(account.app, "speedDownMode", 2);
                            break;

                        case 2:
                            account.putFlag(account.app, "speedDownMode", 1);
                            break;

                        case 3:
                            account.putFlag(account.app, "speedDownMode", 2);
                            break;

                        default:
                            break;
                    }
                    application.speedDownNoticeShown = true;
                    // When the notice is suppressed, the read date and mode are still stored, and
                    // the pass still ends here.
                    if (!SpeedDownChecker.isNoticeSuppressed(
                            getApplicationContext(), basicData)) {
                        Intent intent = new Intent(this, NoticeSpeedDownActivity.class);
                        intent.putExtra("speed_down_type", type);
                        startActivityForResult(intent, 2);
                    }
                    isStarted = true;
                    return;
                }
            }

            if (CheaperApproachInfoActivity.showIfEligible(getApplicationContext(), this)) {
                isStarted = true;
                return;
            }

            if (webviewNotice != null) {
                application.isWebviewNoticeShown = true;
                DeepLinkHandler.openUrl(
                    this, webviewNotice.getUrl(), "");
                // The page id is kept before the notice is cleared. Clearing it makes the notice
                // show once per assignment.
                webviewLinkUrl = webviewNotice.getPageId();
                webviewNotice = null;
                WebviewNoticeUtils.markDisplayed(getApplicationContext(), account);
                isStarted = true;
                return;
            }

            // 料金照会のダイアログ/WebViewをスキップ
            if (isStarted) {
                // The flag is reset, so only the first pass after a started notice checks the fee
                // tab. The manual update then waits while a fee fragment shows its dialog.
                isStarted = false;
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("home");
                if (fragment != null && fragment instanceof HomeTabHostFragment) {
                    List<Fragment> homeFragment = fragment.getChildFragmentManager().getFragments();
                    if (homeFragment != null) {
                        for (Fragment frg : homeFragment) {
                            if (frg != null && frg instanceof HomeTabFeeFragment
                                    && ((HomeTabFeeFragment) frg).isShowingOrAttached()) {
                                return;
                            }
                        }
                    }
                }
            }
            if (application.needsManualUpdate) {
                balloonTag = "manual";
                startUpdate(balloonTag, true);
                // The flag is cleared after the update starts, so a manual update runs once per
                // request.
                application.needsManualUpdate = false;
            }
        }
    }

    /**
     * Results with codes 2 and 3 request a tab refresh. 3005 carries the update state. 10000 goes
     * to whichever input dialog is open.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AccountStorage account = null;
        int state = 0;
        AccountRepository repository = ((MyDocomoApplication) getApplicationContext()).getRepository();
        // The fragment library packs a fragment's index into the upper 16 bits of the request
        // code, so the mask also matches code 3 when a fragment started the activity. The switch
        // below compares the full value, so such a result skips case 3 but can still restart the
        // app.
        boolean isContinue = ((requestCode & 0xFFFF) == 3);
        switch (requestCode) {
            case 3:
            case 2:
                isTabSelected = true;
                keepTabPopup = true;
                break;

            case 3005:
                if (data != null) {
                    state = data.getIntExtra("update_state", 0);
                }
                // State 1 resumes the update for the target account. State 2 does nothing. Any
                // other value, including 0 when no data came back, cancels the session, logs the
                // account out, empties its token and clears the update target.
                if (state == 1) {
                    if (activeDialog != null && connectCallback != null) {
                        account = repository.getUpdateTargetAccount();
                        // The "start_update" balloon tag marks a deferred start. Every other tag
                        // marks an ordinary update flag.
                        if ("start_update".equals(balloonTag)) {
                            startUpdatePending = true;
                        } else {
                            hasUpdateFlag = true;
                        }
                        onAuthAccountChanged(null, account);
                    }
                } else if (state != 2) {
                    account = repository.getUpdateTargetAccount();
                    if (activeDialog != null) {
                        activeDialog.cancel();
                        activeDialog.setConnectCallback(connectCallback);
                        if (account != null) {
                            activeDialog.connect(false,
                                    new ArrayList<>(Arrays.asList(account)),
                                    ConnectType.CONNECT_ONLY_LOGOUT, false, false, null, "");
                        }
                    }
                    if (account != null) {
                        account.sessionKey = "";
                        account.save();
                    }
                    repository.updateTargetAccount = null;
                }
                break;

            case 7201:
                String key = "webview_notice_not_show_again ";
                showDialogByTag(key);
                break;

            case 10000:
                // The password dialog takes the result first. The security code dialog gets it
                // only when no password dialog is open.
                if (passwordInputDialog != null) {
                    PasswordInputDialog dialog = passwordInputDialog;
                    dialog.onActivityResult(requestCode, resultCode, data);
                } else if (securityCodeWithPasswordDialog != null) {
                    SecurityCodeWithPasswordDialog dialog = securityCodeWithPasswordDialog;
                    dialog.onActivityResult(requestCode, resultCode, data);
                }
                break;

            default:
        }

        // The restart schedules SplashActivity through AlarmManager at the current time and then
        // ends the app, so the splash screen opens in a fresh process. FLAG_ONE_SHOT lets the
        // pending intent fire once.
        if (isContinue && data != null && data.getBooleanExtra("app_restart", false)) {
            Intent mStartActivity = new Intent(getApplicationContext(), SplashActivity.class);
            int mPendingIntentId = 0;
            PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId,
                    mStartActivity, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), mPendingIntent);
            exitApp();
        }
    }


    @Override
    public void onBackPressed() {
        View drawerView = findViewById(R.id.drawer_parent);
        // An open drawer is closed with animation, and that press does nothing else.
        if (drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView, true);
            onDrawerClosed();
            return;
        }
        // Position 0 must hold a HomeTabHostFragment, or the cast fails.
        HomeTabHostFragment homeFragment = (HomeTabHostFragment) fragmentsByPosition.get(0);
        if (getSelectedTabIndex() == 0) {
            ViewPager pager = homeFragment.viewPager;
            // A missing pager counts as -1, so back goes to the first tab instead of ending the
            // app. The app ends only on the home tab's first page.
            if ((pager == null ? -1 : pager.getCurrentItem()) == 0) {
                exitApp();
                return;
            }
        }
        selectRadioButton(0);
        upperTabIndicator.setTabPositionByClick(0);
    }

    public View hintAnchorView;
    public long timestamp;
    public View contentRoot;

    public View overlayView;
    public HostModel hostModel;
    public ArrayList<MaintenanceInfo> maintenanceInfoList = new ArrayList<>();
    public int tabIndex = 0;
    public boolean tabChanging = false;

    public boolean isDeepLinkHandled = false;
    public Handler handler = null;
    public boolean pendingRefresh = false;
    public boolean resumedOnce = false;
    public boolean recommendShown = false;

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        if (this.drawerToggle != null) {
            androidx.appcompat.app.ActionBarDrawerToggle toggle = this.drawerToggle;
            toggle.onConfigurationChanged(configuration);
        }

        if (this.isUpdatePending()) {
            this.hideHomeTabIndicators();
        }

        // The three dialog blocks below are identical and must be kept in step. A null e0 means
        // the dialog has not been created yet, so it is skipped.
        if (this.securityCodeDialog != null) {
            Dialog dialog = this.securityCodeDialog.getDialog();
            if (dialog != null) {

                Dialog dialog2 = this.securityCodeDialog.getDialog();

                WindowManager.LayoutParams layoutParams = dialog2.getWindow().getAttributes();
                Display display = this.securityCodeDialog.requireActivity().getWindowManager().getDefaultDisplay();

                int dialogWidth = (int)this.securityCodeDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width);
                int widthLimit = (int)this.securityCodeDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width_limit);
                int smallWidth = (int)this.securityCodeDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width_small);
                int width = display.getWidth();
                // The small width is used when the display is narrower than the limit. For
                // example, with a display width of 1080 px and a limit of 1200 px, the dialog
                // takes the small width.
                if (width < widthLimit) {
                    dialogWidth = smallWidth;
                }

                // The height is the display height minus the 40dp margin, cast to int. For
                // example, 1920 px minus 40dp at density 3 (120 px) gives 1800 px.
                int height = display.getHeight()
                        - (int)this.securityCodeDialog.getResources().getDimension(R.dimen.margin_vertical_40dp);
                layoutParams.width = dialogWidth;
                layoutParams.height = height;
                this.securityCodeDialog.getDialog().getWindow().setAttributes(layoutParams);
            }
        }
        if (this.securityCodeWithPasswordDialog != null) {
            Dialog dialog = this.securityCodeWithPasswordDialog.getDialog();
            if (dialog != null) {

                Dialog dialog2 = this.securityCodeWithPasswordDialog.getDialog();

                WindowManager.LayoutParams layoutParams = dialog2.getWindow().getAttributes();
                Display display = this.securityCodeWithPasswordDialog.requireActivity().getWindowManager().getDefaultDisplay();

                int dialogWidth = (int)this.securityCodeWithPasswordDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width);
                int widthLimit = (int)this.securityCodeWithPasswordDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width_limit);
                int smallWidth = (int)this.securityCodeWithPasswordDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width_small);
                int width = display.getWidth();
                if (width < widthLimit) {
                    dialogWidth = smallWidth;
                }

                int height = display.getHeight()
                        - (int)this.securityCodeWithPasswordDialog.getResources().getDimension(R.dimen.margin_vertical_40dp);
                layoutParams.width = dialogWidth;
                layoutParams.height = height;
                this.securityCodeWithPasswordDialog.getDialog().getWindow().setAttributes(layoutParams);
            }
        }
        if (this.twoStepDialog != null) {
            Dialog dialog = this.twoStepDialog.getDialog();
            if (dialog != null) {

                Dialog dialog2 = this.twoStepDialog.getDialog();

                WindowManager.LayoutParams layoutParams = dialog2.getWindow().getAttributes();
                Display display = this.twoStepDialog.requireActivity().getWindowManager().getDefaultDisplay();

                int dialogWidth = (int)this.twoStepDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width);
                int widthLimit = (int)this.twoStepDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width_limit);
                int smallWidth = (int)this.twoStepDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width_small);
                int width = display.getWidth();
                if (width < widthLimit) {
                    dialogWidth = smallWidth;
                }

                int height = display.getHeight()
                        - (int)this.twoStepDialog.getResources().getDimension(R.dimen.margin_vertical_40dp);
                layoutParams.width = dialogWidth;
                layoutParams.height = height;
                this.twoStepDialog.getDialog().getWindow().setAttributes(layoutParams);
            }
        }

        if (this.bannerFragment != null) {
            this.bannerFragment.loadBannerRecommends();
        }

        // Popups still anchored to the old layout are closed rather than moved.
        if (this.contextPopup != null && this.contextPopup.isShowing()) {
            this.dismissTabPopup();
        }
        // ドロップダウンメニューを表示していたら閉じる
        if (this.accountDropdownPopup != null && this.accountDropdownPopup.isShowing()) {
            this.dismissAccountDropdown();
        }

        final RelativeLayout drawerParent = findViewById(R.id.drawer_parent);
        if (drawerParent != null && drawerLayout != null && drawerLayout.isDrawerOpen(drawerParent)) {
            // 現在の幅に固定してドロワーを閉じ、閉じ終わったら幅を画面いっぱいに戻す
            final ViewGroup.LayoutParams parentParams = drawerParent.getLayoutParams();
            // The parent is pinned to its current pixel width while the drawer closes into the new
            // orientation. The listener below puts MATCH_PARENT back once its callback runs.
            parentParams.width = drawerParent.getWidth();
            drawerParent.setLayoutParams(parentParams);

            // The listener is created once and kept, so repeated rotations do not register it
            // again. It keeps the drawer parent and layout params captured on the first creation.
            if(drawerListener == null) {
                drawerListener = new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerClosed(View view) {
                        parentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        drawerParent.setLayoutParams(parentParams);
                        // The flag is true only when the close was started by this method, so
                        // restoreDrawer runs only for those closes. The flag is then reset.
                        if (isDeepLinkHandled) {
                            restoreDrawer();
                            isDeepLinkHandled = false;
                        }
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) { }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) { }

                    @Override
                    public void onDrawerOpened(View drawerView) { }
                };
                drawerLayout.addDrawerListener(drawerListener);
            }

            drawerLayout.closeDrawer(drawerParent, true);
            // The flag is set after the close call. The listener reads it when its callback runs.
            this.isDeepLinkHandled = true;
        }

        if(this.bubblePopupWindow != null && this.bubblePopupWindow.isShowing()) {
            dismissBubblePopup();
        }

        // Only fragments tagged "home" or "bottom" are visited. In each child whose view exists,
        // the header text recommend is regenerated for the new size. Both branches do the same
        // work.
        List<Fragment> fragmentList = this.getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            // ホーム・ボトムタブ内の各フラグメントのヘッダーレコメンドを再生成

            for (Fragment fragment: fragmentList) {
                if (fragment != null) {
                    if (fragment.getTag() != null && fragment.getTag().equals("home")) {
                        List<Fragment> childFragmentList = fragment.getChildFragmentManager().getFragments();
                        if (childFragmentList != null) {
                            for (Fragment subFragment: childFragmentList) {
                                if (subFragment != null && subFragment.getView() != null) {
                                    TextRecommend textRecommend = (TextRecommend) subFragment.getView()
                                            .findViewById(R.id.header_text_recommend);
                                    if (textRecommend != null) {
                                        textRecommend.updateLayout();
                                    }
                                }
                            }
                        }
                    } else if (fragment.getTag() != null && fragment.getTag().equals("bottom")) {
                        List<Fragment> childFragmentList = fragment.getChildFragmentManager().getFragments();
                        if (childFragmentList != null) {
                            for (Fragment subFragment: childFragmentList) {
                                if (subFragment != null && subFragment.getView() != null) {
                                    TextRecommend textRecommend = (TextRecommend) subFragment.getView()
                                            .findViewById(R.id.header_text_recommend);
                                    if (textRecommend != null) {
                                        textRecommend.updateLayout();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("home");
        if (fragment instanceof HomeTabHostFragment) {
            HomeTabHostFragment tabbedFragment = (HomeTabHostFragment) fragment;

            final List<Fragment> subFragList = tabbedFragment.getChildFragmentManager().getFragments();
            if (subFragList != null) {
                for (final Fragment subFrag : subFragList) {
                    if (subFrag instanceof HomeTabFeeFragment) {
                        // The fee refresh is posted to the looper so it runs after this method
                        // returns. It runs only when the current screen id starts with "2000".
                        if (this.currentScreenId != null && this.currentScreenId.toString().startsWith("2000")) {
                            new Handler(Looper.myLooper()).post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ((HomeTabFeeFragment) subFrag).refreshFeeLayout();
                                    }
                                }
                            );
                        }
                        // The loop stops at the first HomeTabFeeFragment whether or not a refresh
                        // was posted.
                        break;
                    }
                }
            }
        }

        final MyDocomoApplication application;
        try {
            application = (MyDocomoApplication) getApplication();

            final RelativeLayout apngContainer = application.apngState.container;

            // APNGのグローバル変数を保存
            if (ApngDrawable.getFromView(apngContainer.findViewWithTag("IMG_APNG_TAG")) != null) {
                application.getScreenTracker().apngFrame =
                        ApngDrawable.getFromView(apngContainer.findViewWithTag("IMG_APNG_TAG")).currentFrame;
            }

            // The overlay is rebuilt 100 ms later, not inline, so the getTop, getLeft and measured
            // sizes read below come after the new layout has had a chance to run.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    final ApngState deepLinkData = application.apngState;
                    final String url = deepLinkData.fragmentKey;
                    final String start = deepLinkData.startType;

                    // The task does nothing if the container was detached during the delay.
                    if(apngContainer.getParent() == null || ((ViewGroup)apngContainer.getParent()).indexOfChild(apngContainer) < 0)
                        return;

                    final ScreenTracker screenTracker = application.getScreenTracker();

                    final RelativeLayout parentLayout = apngContainer;
                    final View view = hintAnchorView;
                    final BottomTabHostActivity context = BottomTabHostActivity.this;

                    MyDocomoApplication myDocomoApplication = screenTracker.application;
                    // The pair (skip 0, launch 1) becomes (2, 2) and nothing is drawn. Because the
                    // skip count is no longer 0, this early return fires at most once for that
                    // state.
                    if (myDocomoApplication.apngSkipCount == 0 && myDocomoApplication.apngLaunchCount == 1) {
                        myDocomoApplication.apngLaunchCount = myDocomoApplication.apngSkipCount
                                = myDocomoApplication.apngLaunchCount + 1;
                        return;
                    }

                    int topmargin = 0;
                    int leftmargin = 0;
                    ImageView rl = (ImageView) parentLayout.findViewWithTag(
                            "IMG_APNG_TAG");
                    // The old image is removed and a new one is added under the same tag. This
                    // keeps exactly one "IMG_APNG_TAG" view in the container, which is what the
                    // findViewWithTag lookups rely on.
                    parentLayout.removeView(rl);
                    rl = new ImageView(context);

                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            RelativeLayout.LayoutParams.FILL_PARENT);
                    para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rl.setLayoutParams(para);
                    rl.setTag("IMG_APNG_TAG");

                    View selectLayout = null;

                    // For start "0", only the image's own params change and the container keeps
                    // its layout. Every other start moves the container over a target view and
                    // applies its params at the end.
                    if (start.equals("0")) {
                        screenTracker.applyDeepLinkLayout(context, para);
                        rl.setLayoutParams(para);
                    } else {
                        final RelativeLayout.LayoutParams parent = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();

                        int top = screenTracker.baseView.getTop();
                        int paddingTop = screenTracker.baseView.getPaddingTop();
                        // This is the base offset from the tracker's base view, for example top 48
                        // + paddingTop 16 = 64. Each target below adds it or leaves it out on
                        // purpose, so the sums differ per branch.
                        topmargin = top + paddingTop;
                        int left = screenTracker.baseView.getLeft();
                        int paddingLeft = screenTracker.baseView.getPaddingLeft();
                        leftmargin = left + paddingLeft;

                        if (TextUtils.equals(url, ScreenTracker.FragmentType.TOP_FRAGMENT.key)) {

                            // Returning here leaves the container without an APNG image, because
                            // the old one was already removed above.
                            if (!screenTracker.applyTopLayout(parent, start)) {
                                return;
                            }
                        } else if (TextUtils.equals(url, ScreenTracker.FragmentType.DATA_TRAFFIC_FRAGMENT.key)) {

                            selectLayout = view.findViewById(R.id.home_tab_data_traffic_child_linear);
                            View selectLayoutPast = view.findViewById(R.id.home_tab_data_traffic_child_linear_past);

                            int selectTop = selectLayout.getTop();
                            parent.topMargin = selectTop + topmargin;

                            int selectLeft = selectLayout.getLeft();
                            parent.leftMargin = selectLeft + leftmargin;

                            // For the past-traffic target, the left offset stacks three values.
                            // For example, past view left 200 + child linear left 10 + base 16
                            // gives a leftMargin of 226.
                            if (ScreenTracker.ApngTarget.DATA_PAST_TRAFFIC.matches(url, start)) {
                                selectTop = selectLayout.getTop();
                                parent.topMargin = selectTop + topmargin;

                                selectLeft = selectLayout.getLeft();
                                int pastLeft = selectLayoutPast.getLeft();

                                parent.leftMargin = pastLeft + selectLeft + leftmargin;
                            }
                        } else if (TextUtils.equals(url, ScreenTracker.FragmentType.FEE_FRAGMENT.key)) {

                            if (ScreenTracker.ApngTarget.FEE_USAGE_AMOUNT.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.home_tab_fee_linear);
                            }

                            // For the fee target, the top margin is the base offset alone, not the
                            // fee view's own top.
                            parent.topMargin = topmargin;

                            int selectLeft = selectLayout.getLeft();
                            parent.leftMargin = selectLeft + leftmargin;
                        } else if (TextUtils.equals(url, ScreenTracker.FragmentType.DPOINT_FRAGMENT.key)) {

                            selectLayout = view.findViewById(R.id.home_tab_point_linear);
                            int selectTop = selectLayout.getTop();
                            parent.topMargin = selectTop + topmargin;

                            int selectLeft = selectLayout.getLeft();
                            parent.leftMargin = selectLeft + leftmargin;

                            if (ScreenTracker.ApngTarget.D_POINT_TOTAL_CHANGE.matches(url, start)) {
                                selectTop = selectLayout.getTop();
                                parent.topMargin = selectTop + topmargin;

                                selectLeft = selectLayout.getLeft();
                                parent.leftMargin = selectLeft + leftmargin;
                            }
                        } else if (TextUtils.equals(url, ScreenTracker.FragmentType.CUSTOMER_FRAGMENT.key)) {

                            // On tablets, the left margin starts from the customer card parent
                            // alone, without the base left offset.
                            screenTracker.applyCustomerLayout(parent);
                            if (context.getResources()
                                    .getBoolean(R.bool.is_tablet)) {

                                selectLayout = context.getWindow().getDecorView()
                                        .findViewById(R.id.customer_card_parent_ll);
                                int selectLeft = selectLayout.getLeft();
                                parent.leftMargin = selectLeft;

                                // 契約中カードがなければプランカードを基準にする
                                int cardId = R.id.customer_card_contracting_card;
                                // If there is no contracting card, the plan card is used as the
                                // reference.
                                if (screenTracker.baseView.findViewById(cardId) == null) {
                                    cardId = R.id.customer_card_plan_card;
                                }
                                selectLayout = screenTracker.baseView.findViewById(cardId);

                                if (selectLayout != null) {
                                    // The width shrinks by the card padding minus twice the base
                                    // padding. For example, with width 600, card paddingLeft 24
                                    // and base paddingLeft 8, the result is 600 - (24 - 16) = 592.
                                    parent.width = parent.width
                                            - (selectLayout.getPaddingLeft() - (screenTracker.baseView.getPaddingLeft()
                                            * 2));

                                    selectLeft = selectLayout.getLeft();
                                    selectLeft = parent.leftMargin + selectLeft + selectLayout.getPaddingLeft();
                                    parent.leftMargin = selectLeft;
                                }
                            }
                        } else if (TextUtils.equals(url, ScreenTracker.FragmentType.ONLINESHOP_FRAGMENT.key)) {

                            if (ScreenTracker.ApngTarget.SHOP_DEVICE_INFO.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.card_device_info);
                            } else if (ScreenTracker.ApngTarget.SHOP_FIND.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.linear_find_product);
                            } else if (ScreenTracker.ApngTarget.SHOP_RANKING.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.linear_ranking);
                            }

                            // Shop targets use the view's own top and left plus its padding, with
                            // no base offset.
                            int selectTop = selectLayout.getTop();
                            parent.topMargin = selectLayout.getPaddingTop() + selectTop;

                            int selectLeft = selectLayout.getLeft();
                            parent.leftMargin = selectLayout.getPaddingLeft() + selectLeft;

                            if (ScreenTracker.ApngTarget.SHOP_FIND.matches(url, start)) {
                                int rankingTop = view.findViewById(R.id.linear_ranking)
                                        .getMeasuredHeight();
                                int monoTop = view.findViewById(R.id.linear_commonly_item_base)
                                        .getMeasuredHeight();
                                // The find target's height covers three stacked sections. For
                                // example, ranking 300 + common items 200 + find 150 gives 650.
                                // These are the heights from the last measure pass.
                                parent.height = rankingTop + monoTop
                                        + selectLayout.getMeasuredHeight();
                            } else if (ScreenTracker.ApngTarget.SHOP_RANKING.matches(url, start)) {
                                int monoTop = view.findViewById(R.id.linear_commonly_item_base)
                                        .getMeasuredHeight();
                                parent.height = monoTop + selectLayout.getMeasuredHeight();
                            }
                        } else if (TextUtils.equals(url, ScreenTracker.FragmentType.SETTING_FRAGMENT.key)) {

                            // Only the settings menu target moves the container. For other starts,
                            // the unchanged params are still applied below.
                            if (ScreenTracker.ApngTarget.SETTING_MENU.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.mail_service_setting_content_base);
                                int mailTabParentTop = view.findViewById(R.id.mail_service_apng_card_view)
                                        .getTop();
                                parent.topMargin = mailTabParentTop;
                                int selectLeft = selectLayout.getLeft();
                                parent.leftMargin = selectLeft;
                            }
                        } else if (TextUtils.equals(url, ScreenTracker.FragmentType.SUPPORT_FRAGMENT.key)) {

                            if (ScreenTracker.ApngTarget.SUPPORT_PROCEDURES.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.fragment_procedures_card);
                            } else if (ScreenTracker.ApngTarget.SUPPORT_FAQ.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.fragment_support_faq_card);
                            } else if (ScreenTracker.ApngTarget.SUPPORT_SERVICE.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.fragment_support_service_card);
                            } else if (ScreenTracker.ApngTarget.SUPPORT_CONTACT_US.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.fragment_support_contact_us_card);
                            }

                            // Every support target takes its left margin from card_ll (its left
                            // plus padding, plus the base offset).
                            View cardParent = view.findViewById(R.id.card_ll);
                            int left2 = cardParent.getLeft();
                            int left3 = cardParent.getPaddingLeft();
                            parent.leftMargin = left2 + left3 + leftmargin;

                            if (ScreenTracker.ApngTarget.SUPPORT_PROCEDURES.matches(url, start)) {
                                int top2 = cardParent.getTop();
                                int top3 = selectLayout.getTop();
                                int paddingTop2 = selectLayout.getPaddingTop();
                                // The top margin is the card_ll top plus the selected card's top
                                // and top padding.
                                parent.topMargin = top2 + top3 + paddingTop2;

                                int left22 = cardParent.getLeft();
                                int paddingLeft2 = cardParent.getPaddingLeft();
                                parent.leftMargin = paddingLeft2 + left22 + leftmargin;
                            } else if (ScreenTracker.ApngTarget.SUPPORT_SERVICE.matches(url, start)
                                    || ScreenTracker.ApngTarget.SUPPORT_FAQ.matches(url, start)) {
                                int top3 = selectLayout.getTop();
                                int paddingTop2 = selectLayout.getPaddingTop();
                                int top2 = cardParent.getTop();
                                parent.topMargin = top2 + top3 + paddingTop2;
                            } else if (ScreenTracker.ApngTarget.SUPPORT_CONTACT_US.matches(url, start)) {
                                int top3 = selectLayout.getTop();
                                int paddingTop2 = selectLayout.getPaddingTop();
                                int top2 = cardParent.getTop();
                                parent.topMargin = top2 + top3 + paddingTop2;

                                int cardmonoTop = view.findViewById(R.id.fragment_support_shop_card)
                                        .getMeasuredHeight();
                                // For contact us, the height spans the shop card plus the contact
                                // card, both as last measured.
                                parent.height = cardmonoTop + selectLayout.getMeasuredHeight();
                            }
                        }

                        // The container params are applied only on the non-"0" path, after every
                        // branch has adjusted them.
                        parentLayout.setLayoutParams(parent);
                    }

                    // The image is added only after the container is placed, so the animation
                    // starts at the new position.
                    parentLayout.addView(rl);
                    screenTracker.startApng(rl, parentLayout);
                }
            }, 100);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    public boolean drawerOpened;
    public boolean isInitialized;
    public DismissCallback dismissCallback;
    public Recommend topRecommend;
    public Recommend dataRecommend;
    public Recommend pointRecommend;
    public ArrayList<MonthData> lastMonthDataList;
    public ArrayList<AccountStorage> dropdownAccounts = new ArrayList<>();
    public boolean pushHandled = false;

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
        isLaunchMaintenance = PreferenceUtils.shouldRedirect(BottomTabHostActivity.this);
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
            if( !application.mainAccountChangeChecked ){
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
                if( accountCurrent != null && 0L != accountCurrent.rowId ){

                    accountId = accountCurrent.rowId;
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
            flg = screen_flg || isDetailScreen(pushUrl) || !TextUtils.isEmpty(pushUrl) || regular_flg || !TextUtils.isEmpty(intent.getStringExtra("PushMessageID"));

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
                    accountId = accountSecond.rowId;

                }
            }
            else
            {
                accountId = account.rowId;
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

        this.accountAlert = accountAdapter;

        loadRecommends();

        monthDataList = loadMonthDataList();
        // Whether lastMonthDataList is null later chooses between screen ids "2000-2" and "2000-1"
        // for a fee push.
        lastMonthDataList = loadTotalMonthDataList();
        monthDataChildList =  loadMonthDataChildren();
        dMarketInfo = loadDMarketInfo();
        campaignInfo = loadCampaignInfo();
        accountFlags = loadAccountFlags();

        initAccountState();

        // prepare the fragments: add home and bottom, show only home
        this.fragmentsByPosition = new SparseArray<>();

        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction tr = fragmentManager.beginTransaction();

            this.fragmentsByPosition.put(0, createHomeFragment());
            tr.add(R.id.fragment_container, this.fragmentsByPosition.get(0), "home");

            this.fragmentsByPosition.put(1, createAccountFragment());
            tr.add(R.id.fragment_container, this.fragmentsByPosition.get(1),"bottom");

            tr.hide(this.fragmentsByPosition.get(1));

            Fragment tabFragment = this.fragmentsByPosition.get(0);
            tr.show(tabFragment);

            tr.commit();
        }
        setupTabRadioGroup();

        upperTabIndicator = (UpperTabViewPagerIndicator)findViewById(R.id.indicator);
        UpperTabListener upperListener = new UpperTabListener(this);
        upperTabListener = upperListener;
        // The listener list may not exist yet. It is created on demand, so this listener is
        // appended instead of replacing others.
        if (upperTabIndicator.tabSelectedListeners == null) {
            upperTabIndicator.tabSelectedListeners = new ArrayList<>();
        }
        upperTabIndicator.tabSelectedListeners.add(upperListener);

        bottomTabIndicator = (BottomTabViewPagerIndicator) findViewById(R.id.bottom_indicator);
        BottomTabListener bottomListener = new BottomTabListener(this);
        bottomTabListener = bottomListener;
        if (bottomTabIndicator.tabSelectionListeners == null) {
            bottomTabIndicator.tabSelectionListeners = new ArrayList<>();
        }
        bottomTabIndicator.tabSelectionListeners.add(bottomListener);

        loadAccounts();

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
        updateNotificationBadge();

        initAccountDropdown();

        if( getIntent() != null ){

            String screen_str = getIntent().getStringExtra("PushScreen");
            String pushUrl = getIntent().getStringExtra("PushURL");
            String pushType = getIntent().getStringExtra("pushType");
            boolean screen_flg = currentScreenId != null && !TextUtils.isEmpty(screen_str);

            // The screen string goes through n.G before it is opened. The launch source prefers
            // the notice id ("push_oshimrase_<id>") over "push_<screenId>".
            if(screen_flg){
                String screenId = PageRouter.toScreenId(screen_str);

                navigateToScreen(screenId);

                String pushNoticeId = getIntent().getStringExtra("PushNoticeId");
                if(!TextUtils.isEmpty(pushNoticeId)){
                    AnalyticsTracker.INSTANCE.logStartUp("push_oshimrase_"+pushNoticeId);
                }else {
                    AnalyticsTracker.INSTANCE.logStartUp(new StringBuffer("push_").append(screenId).toString());
                }
            }
            else if(isDetailScreen(pushUrl)){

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
                    AnalyticsTracker.INSTANCE.logStartUp(new StringBuffer("push_").append(stringBuffer.toString()).toString());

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
                    AnalyticsTracker.INSTANCE.logStartUp(new StringBuffer("push_").append("1000").toString());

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
                    AnalyticsTracker.INSTANCE.logStartUp(new StringBuffer("push_").append("3000").toString());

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
                    openPushNotice(messageId, noticeId);

                    if (!TextUtils.isEmpty(pushUrl)) {

                        String naviService = PageRouter.extractCode(this,pushUrl);

                        String naviRedirectReload = PageRouter.resolveCode(this,pushUrl);

                        // "reload" takes precedence. It only sets reloadRequested, skipping both
                        // screen opening and the "push" launch source.
                        if (!TextUtils.isEmpty(naviRedirectReload) && TextUtils.equals("reload",naviRedirectReload)) {
                            MyDocomoApplication.reloadRequired = true;
                        } else {

                            // A non-empty n.N0 result is opened as a screen with transition type
                            // 4. Otherwise n.u1 gets the URL and the push's transition flag.
                            if(!TextUtils.isEmpty(naviService)) {
                                navigateToScreen(naviService);
                                AnalyticsTracker.INSTANCE.logXml(pushUrl);
                            }
                            else {
                                DeepLinkHandler.openUrl(this, pushUrl, transitionFlag);
                            }

                            AnalyticsTracker.INSTANCE.logStartUp("push");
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
                    AnalyticsTracker.INSTANCE.logStartUp("push_0000");
                    AnalyticsTracker.INSTANCE.sendPushEvent("regular_update_complete");
                }
                else {
                    String messageId = getIntent().getStringExtra("PushMessageID");
                    String noticeId = getIntent().getStringExtra("PushNoticeId");

                    // The notice id sets the launch source before the message id is checked. When
                    // there is no message id, the widget and deep-link path below can set it
                    // again.
                    if (!TextUtils.isEmpty(noticeId)) {
                        AnalyticsTracker.INSTANCE.logStartUp(new StringBuffer("push_oshimrase_").append(noticeId).toString());
                    }

                    if (!TextUtils.isEmpty(messageId)) {
                        openPushNotice(messageId, noticeId);
                    } else {
                        // Launched from a widget or a deep link
                        if (getIntent().getStringExtra("WidgetProviderBig") != null) {
                            // This is only the source label. The target screen still comes from
                            // the "transition" extra below.
                            if (getIntent().getStringExtra("WidgetProviderBig").equals("WidgetProviderBig")) {
                                AnalyticsTracker.INSTANCE.logStartUp("widgetL_top");
                            }
                        }
                        // 0 selects "2000-1", 1 selects "1000", 2 selects "3000" and -2 selects
                        // "0000", each with a widget launch source. Any other value, including the
                        // -1 default, falls through to the deep link.
                        int intTrafficFlg = getIntent().getIntExtra("transition", -1);

                        if (intTrafficFlg == 0) {
                            setCurrentScreenId("2000-1");
                            AnalyticsTracker.INSTANCE.logStartUp("widgetL_detail");

                        } else if (1 == intTrafficFlg) {
                            setCurrentScreenId("1000");
                            AnalyticsTracker.INSTANCE.logStartUp("widgetL_amount");
                        } else if (2 == intTrafficFlg) {
                            setCurrentScreenId("3000");
                            AnalyticsTracker.INSTANCE.logStartUp("widgetL_point");
                        }
                        else if (-2 == intTrafficFlg) {
                            setCurrentScreenId("0000");
                            AnalyticsTracker.INSTANCE.logStartUp("widgetL_top");
                        } else {
                            String deepLinkScreen = getIntent().getStringExtra("DeepLinkScreen");

                            if (TextUtils.isEmpty(deepLinkScreen) == false) {

                                // The deep-link screen goes through n.G, and the result is used
                                // both as the screen id and in the launch source.
                                deepLinkScreen = PageRouter.toScreenId(deepLinkScreen);

                                setCurrentScreenId(deepLinkScreen);
                                AnalyticsTracker.INSTANCE.logStartUp("deeplink_" + deepLinkScreen);

                            } else {
                                AnalyticsTracker.INSTANCE.logStartUp("normal");
                            }
                        }
                    }
                }
            }
        }
        else {
            AnalyticsTracker.INSTANCE.logStartUp("normal");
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

            if (myDocomoApp.mainAccountChangeChecked) {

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
                                    BottomTabHostActivity.checkNoticeUpdate(BottomTabHostActivity.this);
                                    BottomTabHostActivity.this.setProgressVisible(false);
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
        this.isStarted = false;

        ((MyDocomoApplication) getApplicationContext()).stateListener = new MyDocomoApplication.StateListener() {};
    }
    public View contentView;
    public boolean pendingFlag = false;
    public boolean activityVisible = false;

    public interface RefreshListener {}

    public interface SelectListener {}

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bubblePopupWindow != null) {
            bubblePopupWindow = null;
        }

        if (activeDialog != null) {
            activeDialog.removeListener(connectCallback);
            activeDialog.listener = null;
        }

        // Password fields of the held accounts are blanked on destroy. Null entries are skipped.
        if (updatingAccounts != null) {
            for (AccountStorage account : updatingAccounts) {
                if (account == null) {
                    continue;
                }
                account.password = "";
            }
        }

        // drawerLayout is expected to be set whenever drawerToggle or drawerListener is set.
        if (drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
            drawerToggle = null;
        }

        if (drawerListener != null) {
            drawerLayout.removeDrawerListener(drawerListener);
            drawerListener = null;
        }

        // Removes the indicator from the tab listeners and from the Session observers, so the
        // shared Session no longer refers to views of this destroyed activity.
        if (upperTabIndicator != null) {
            if (upperTabListener != null) {
                List<UpperTabViewPagerIndicator.TabSelectedListener> listeners = upperTabIndicator.tabSelectedListeners;
                if (listeners != null) {
                    listeners.remove(upperTabListener);
                }
            }
            // A missing Session instance throws here instead of skipping the cleanup.
            if (Session.getInstance() == null) {
                throw new NullPointerException();
            }
            List<Observer> observers = Session.observers;
            if (observers != null) {
                observers.remove(upperTabIndicator);
                Session.checkedObservable.deleteObserver(upperTabIndicator);
            }
            if (Session.getInstance() == null) {
                throw new NullPointerException();
            }
            Session.tabSelectionObservable.deleteObserver(upperTabIndicator);
            upperTabListener = null;
        }

        if (bottomTabIndicator != null) {
            if (bottomTabListener != null) {
                List<BottomTabViewPagerIndicator.OnTabSelectedListener> listeners = bottomTabIndicator.tabSelectionListeners;
                if (listeners != null) {
                    listeners.remove(bottomTabListener);
                }
            }
            if (Session.getInstance() == null) {
                throw new NullPointerException();
            }
            List<Observer> observers = Session.observers;
            if (observers != null) {
                observers.remove(bottomTabIndicator);
                Session.checkedObservable.deleteObserver(bottomTabIndicator);
            }
            if (Session.getInstance() == null) {
                throw new NullPointerException();
            }
            Session.tabSelectionObservable.deleteObserver(bottomTabIndicator);
            bottomTabListener = null;
        }

        if (activeDialog != null) {
            activeDialog.callback = null;
            pagerAdapter = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (drawerLayout != null) {
            RelativeLayout drawerParent = findViewById(com.ixvano.android.mydocomo.R.id.drawer_parent);
            if (drawerParent != null) {
                drawerLayout.closeDrawer(drawerParent, false);
            }
        }
        this.isPaused = false;
        try {
            MyDocomoApplication application = (MyDocomoApplication) getApplication();
            // This mirrors onResume: the animation is stopped, and the application-wide state
            // marked stopped, only while it is running.
            externalClient = ApngDrawable.getFromView(getWindow().getDecorView().findViewWithTag("IMG_APNG_TAG"));
            if (externalClient != null) {

                if (externalClient.isRunning) {
                    application.getApngState().stopped = true;
                    externalClient.stop();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MyDocomoApplication application = (MyDocomoApplication) getApplication();
        // Coming back from the background with no refresh running only resets the balloon flag,
        // and not during an account switch. Otherwise a refresh is restarted and isRefreshing is
        // cleared.
        if (application.resumedFromBackground && !isRefreshing) {
            if (!application.accountSwitching) {
                isBalloonShown = false;
            }
        } else {
            restartRefresh();
            isRefreshing = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart sets isStarted when it has sent the user to another screen and finished. A
        // resume of this finishing instance then does nothing.
        if (true == isStarted) {
            return;
        }

        MyDocomoApplication application = (MyDocomoApplication) getApplication();
        AccountRepository repo = application.getRepository();

        int appState = repo.appState;
        if (appState == 3 || appState == 7) {
            // these states go back to the first-load screen
            startActivity(new Intent(getApplicationContext(), FirstLoadActivity.class));
            finish();
            return;
        }

        isPaused = true;
        // A refresh is requested only when entering state 4 from another state. Resuming while
        // already in state 4 does not request one.
        if (4 != appState) {
            repo.setRefreshRequired(true);
        }
        repo.setAppState(4);

        AppUtils.onResumeActivity(this);
        ApplicationUpdateReceiver.checkUpdate(this);

        AccountStorage account = repo.findAccount(accountId);
        // If accountId no longer matches a stored account, the current account is resolved again
        // and its data reloaded before the views refresh.
        if (account == null) {
            loadCurrentAccount();
            setupAccountSpinner();
            setProgressVisible(true);
            reloadData(false);
        }

        refreshAccountViews();
        refreshTabs();

        if (!isUpdatePending()) {
            refreshTabContents(false);
        }
        keepTabPopup = false;

        if (getIntent().hasExtra("WidgetErrorId")) {
            widgetErrorId = getIntent().getIntExtra("WidgetErrorId", 0);
        }

        // Each resume runs at most one of these: the update notice first, then the widget error,
        // then the automatic update.
        if (!repo.updateNoticeShown && isAppUpdated) {
            showDialogByTag("app_update_notice");
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            if (tracker.firebaseAnalytics != null) {
                tracker.logEvent("dapp", "app_update", "app_update");
            }
            repo.setRefreshRequired(true);
        } else if (widgetErrorId != 0) {
            // The extra is removed before the dialog, so the intent does not supply the same code
            // on a later resume.
            getIntent().removeExtra("WidgetErrorId");
            showWidgetErrorByCode();
        } else if (!application.updateSuppressed) {
            startAutoUpdateIfNeeded(repo.getCurrentAccount(), true);
        }

        if (isAppUpdated) {
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            tracker.appUpdated = true;
            tracker.firstLaunch = false;
        }
        try {
            contentView = getWindow().getDecorView();
            // The animated image tagged IMG_APNG_TAG is restarted only if it is not already
            // running. Any exception is swallowed, so a missing view never breaks onResume.
            externalClient = ApngDrawable.getFromView(contentView.findViewWithTag("IMG_APNG_TAG"));
            if (externalClient != null) {
                if (!externalClient.isRunning) {

                    application.getApngState().stopped = false;
                    application.animationPaused = false;
                    externalClient.start();
                }
            }
        } catch (Exception ignored) {
        }
        CarrierUtils.applyFontScale(getApplicationContext(), this, findViewById(com.ixvano.android.mydocomo.R.id.main_drawerLayout), false);
    }

    @Override
    public void onStart() {
        super.onStart();

        MyDocomoApplication application = (MyDocomoApplication) getApplication();
        AccountRepository repo = application.getRepository();
        // If the roaming notice has not been confirmed, this screen hands over to it and finishes.
        // isStarted makes the following onResume return early.
        if (NetworkUtils.isRoaming(getApplicationContext())) {
            if (!repo.roamingNoticeConfirmed) {
                Intent roamingIntent = new Intent(this.getApplicationContext(), RoamingNoticeActivity.class);
                startActivityForResult(roamingIntent, 9999);
                finish();
                isStarted = true;
                return;
            }
        } else {
            // Outside roaming, the roaming flags are cleared and the country code is set back to
            // "440".
            repo.setRoamingEnabled(false);
            repo.setRoamingNoticeConfirmed(false);
            repo.setMcc("440");
        }
        // The setup checks run in this order: terms of use, widget setting 0, widget setting 1
        // with auth state -1, then the main account check. Each starts its own screen, finishes
        // this one and sets isStarted.
        if (!repo.loggedIn || repo.getMainAccountId().equals("") || !application.mainAccountChangeChecked) {
            if (!TermsOfUseActivity.checkTermsUpdate(this, true)) {
                Intent intent = new Intent(getApplicationContext(), TermsOfUseActivity.class);
                // Launch extras are passed on so the next screen receives the data this activity
                // was started with.
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                intent.putExtra("mode", 1);
                startActivity(intent);
                finish();
                isStarted = true;
                return;
            } else if (repo.widgetSetting == 0) {
                Intent widgetAuthIntent = new Intent(getApplicationContext(), ConvenientSettingsWidgetActivity.class);
                widgetAuthIntent.putExtra("invoker", 2);
                startActivity(widgetAuthIntent);
                finish();
                isStarted = true;
                return;
            } else if (repo.widgetSetting == 1 && repo.widgetAuthState == -1) {
                Intent widgetAuthIntent = new Intent(getApplicationContext(), WidgetAuthenticationActivity.class);
                widgetAuthIntent.putExtra("invoker", 2);
                startActivity(widgetAuthIntent);
                finish();
                isStarted = true;
                return;
            } else if (!application.mainAccountChangeChecked) {
                Intent checkMainIntent = new Intent(getApplicationContext(), CheckMainAccountChangeActivity.class);
                if (getIntent().getExtras() != null) {
                    checkMainIntent.putExtras(getIntent().getExtras());
                }
                startActivity(checkMainIntent);
                finish();
                isStarted = true;
                return;
            }
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcastNotice");
        // Registered here and unregistered in onStop, so notices arrive only between start and
        // stop.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(noticeUpdateReceiver, intentFilter);


    }

    @Override
    public void onStop() {
        super.onStop();
        if (bubblePopupWindow != null && bubblePopupWindow.isShowing()) {
            bubblePopupWindow.dismiss();
        }

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(noticeUpdateReceiver);
        isPendingRefresh = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            loadMaintenanceInfo();
            updateNotificationBadge();
            // hasPendingUpdate is consumed on the first focus gain, so each request refreshes the
            // current tab once.
            if (hasPendingUpdate) {
                hasPendingUpdate = false;
                refreshTabContents(false);
            }
            MyDocomoApplication applicationContext = (MyDocomoApplication) getApplicationContext();
            // The deferred reload waits until updateCompleted is true and allManualPending is
            // false. Until then pendingFocusTransition stays set and is retried on the next focus
            // gain.
            if (!allManualPending && applicationContext.getRepository().updateCompleted) {
                if (pendingFocusTransition) {
                    setupAccountSpinner();
                    setProgressVisible(false);
                    reloadData(false);
                    pendingFocusTransition = false;
                } else if (!needsRefresh) {
                    checkNoticeUpdate(this);
                }
            }

            // isInitialized is cleared after use, so the supplementary message shows only once.
            if (isInitialized) {
                showSupplementaryMessage();
                isInitialized = false;
            }
        }
    }

    public final void showWidgetErrorByCode() {
        AccountRepository repo = ((MyDocomoApplication) getApplication()).getRepository();
        AccountStorage account = repo.findAccount(accountId);
        if (account == null) {
            return;
        }

        // No widget error is shown while the visible dialog has c0_2 set, or when accountId
        // matches no stored account.
        if (currentDialog != null && currentDialog.isShowingOrAttached()) {
            return;
        }

        String errorKey;
        // widgetErrorId holds the WidgetErrorId extra read in onResume. Codes without a case, such
        // as 0, 1, 12 and 15, show nothing.
        switch (widgetErrorId) {
            case 2:
                errorKey = "widget_network_error";
                break;
            case 3:
                errorKey = "widget_versionup";
                break;
            case 4:
                errorKey = "widget_maintenance";
                break;
            case 5:
                errorKey = "widget_fail_get_key";
                break;
            // Codes 8 to 11 also set up the account's error notice and store
            // readAutoUpdateErrorNotice as true before any dialog is shown.
            case 9:
                saveAccountOptions(account, false, false, true, false, false);
                account.putFlag(getApplicationContext(), "readAutoUpdateErrorNotice", Boolean.TRUE);
                // falls through to the login error
            case 6:
            case 7:
                showWidgetErrorDialog("widget_fail_login_error");
                return;
            case 8:
                saveAccountOptions(account, null, false, false, false, false);
                account.putFlag(getApplicationContext(), "readAutoUpdateErrorNotice", Boolean.TRUE);
                errorKey = "widget_two_auth_error";
                break;
            case 10:
                saveAccountOptions(account, false, false, false, true, false);
                account.putFlag(getApplicationContext(), "readAutoUpdateErrorNotice", Boolean.TRUE);
                errorKey = "widget_lock_account_error";
                break;
            case 11:
                saveAccountOptions(account, false, false, false, false, true);
                account.putFlag(getApplicationContext(), "readAutoUpdateErrorNotice", Boolean.TRUE);
                errorKey = "widget_unknown_error";
                break;
            case 13:
                errorKey = "widget_corporation_account";
                break;
            case 14:
                errorKey = "widget_fail_get_data";
                break;
            case 16:
                errorKey = "widget_fail_fido_auth";
                break;
            default:
                return;
        }

        showWidgetErrorDialog(errorKey);
    }

    public final void showPasswordInput(AccountStorage account) {
        // A null account shows nothing.
        if (account == null) {
            return;
        }

        passwordInputDialog = PasswordInputDialog.newInstance(account.accountId, new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialog) {
                // Only the dialog that was dismissed is forgotten, so a newer password dialog
                // opened in the meantime stays referenced.
                if (passwordInputDialog == dialog) {
                    passwordInputDialog = null;
                }
            }
        });
        passwordInputDialog.showOrQueue(getSupportFragmentManager(), "input_password", this);
    }

    public final void refreshTabContents(boolean refresh) {
        // The tab popup stays open while keepTabPopup is set. The account dropdown is always
        // closed.
        if (contextPopup != null && contextPopup.isShowing() && !keepTabPopup) {
            dismissTabPopup();
        }

        if (accountDropdownPopup != null && accountDropdownPopup.isShowing()) {
            dismissAccountDropdown();
        }

        // headerView must already be set, since it is re-enabled on every call.
        headerView.setEnabled(true);

        // With refresh set, every child fragment of the "home" and "bottom" host fragments has its
        // refresh helper reset. Null entries are skipped.
        if (true == refresh) {
            Fragment homeTabFragment = getSupportFragmentManager().findFragmentByTag("home");
            if (homeTabFragment != null && homeTabFragment instanceof HomeTabHostFragment) {
                List<Fragment> list = homeTabFragment.getChildFragmentManager().getFragments();
                if (list != null) {
                    for (Fragment fragment : list) {
                        if (fragment == null) {

                        } else if (fragment instanceof HomeTabTopFragment) {
                            HomeTabTopFragment homeTab = (HomeTabTopFragment) fragment;
                            homeTab.refreshHelper.reset();
                            if (((MyDocomoApplication) homeTab.getActivity().getApplication()).getRepository().bannerHidden) {
                                ((HomeTabTopFragment) fragment).bannerView.setVisibility(View.GONE);
                            } else {
                                ((HomeTabTopFragment) fragment).bannerView.setVisibility(View.VISIBLE);
                            }
                        } else if (fragment instanceof OptionTabHomeFragment) {
                            OptionTabHomeFragment optionTabHomeFragment = (OptionTabHomeFragment) fragment;
                            optionTabHomeFragment.refreshHelper.reset();

                        } else if (fragment instanceof HomeTabFeeFragment) {
                            HomeTabFeeFragment homeTab = (HomeTabFeeFragment) fragment;
                            homeTab.refreshHelper.reset();
                            List<MonthData> monthYearFees = homeTab.monthDataList;
                            // The graph is redrawn only when month data exists and the text of
                            // selectedMonth starts with "2000". The fee views are updated in every
                            // case.
                            if (monthYearFees == null || monthYearFees.isEmpty() || !homeTab.selectedMonth.toString().startsWith("2000")) {
                            } else {
                                // When J() is true, the redraw is posted to run after the current
                                // pass on this thread. Otherwise pendingGraphUpdate leaves it to
                                // the fragment.
                                if (homeTab.isResumed()) {
                                    new Handler(Looper.myLooper()).post(new FeeGraphUpdateTask(homeTab));
                                } else {
                                    homeTab.pendingGraphUpdate = true;
                                }
                            }
                            homeTab.updateFeeViews();
                        } else if (fragment instanceof HomeTabUsageFragment) {
                            HomeTabUsageFragment usageTab = (HomeTabUsageFragment) fragment;
                            usageTab.refreshHelper.reset();
                            usageTab.reloadContents();
                        }
                    }
                }
            }

            Fragment configCallFragment = getSupportFragmentManager().findFragmentByTag("bottom");
            if (configCallFragment != null && configCallFragment instanceof BottomTabHostFragment) {
                List<Fragment> list = configCallFragment.getChildFragmentManager().getFragments();
                if (list != null) {
                    for (Fragment fragment : list) {
                        if (fragment == null) {

                        } else if (fragment instanceof BottomMenuFragment) {
                            BottomMenuFragment menuFragment = (BottomMenuFragment) fragment;
                            menuFragment.refreshHelper.reset();
                            menuFragment.refreshMenu();
                        } else if (fragment instanceof BottomSupportFragment) {
                            ((BottomSupportFragment) fragment).refreshHelper.reset();
                        } else if (fragment instanceof BottomServiceFragment) {
                            ((BottomServiceFragment) fragment).refreshHelper.reset();
                        } else if (fragment instanceof BottomSettingsFragment) {
                            ((BottomSettingsFragment) fragment).refreshHelper.reset();
                        }
                    }
                }
            }
        }
    }


    public final BasicData formatBasicData(BasicData basicData) {
        MyDocomoApplication application = (MyDocomoApplication) getApplication();
        AppPreferences repo = application.getSettings();
        if (basicData != null) {
            basicData.setStageName(MappingTableUtils.getStageName(repo, basicData.getStage()));
            String stage = basicData.getStage();
            String stageGetPt = basicData.getStageGetPt();
            String stageDurationMonth = basicData.getStageDurationMonth();
            String stageMessage = "";
            if (repo != null && !TextUtils.isEmpty(stage)
                    && !TextUtils.isEmpty(stageGetPt)
                    && !TextUtils.isEmpty(stageDurationMonth)) {
                FrcMappingTable mappingTables = MappingTableUtils.parseMappingTable(repo);
                if (mappingTables != null) {
                    List<String> mappingStageMessageList = mappingTables.getMappingStageMessageList();
                    if (mappingStageMessageList != null && !mappingStageMessageList.isEmpty()) {
                        try {
                            // Thousands separators are removed before parsing, so "1,200" points
                            // becomes 1200. A non-numeric stage, point or month value is caught
                            // below and leaves the message empty.
                            int points = Integer.parseInt(stageGetPt.replace(",", ""));
                            int months = Integer.parseInt(stageDurationMonth.replace(",", ""));
                            int stageNumber = Integer.parseInt(stage);
                            // Stage numbers start at 1 and stageRanges starts at 0, so stage "3"
                            // gives index 2. A stage of 0 or below, or one past the end of
                            // stageRanges, leaves the message empty.
                            int index = stageNumber - 1;
                            if (index >= 0 && MappingTableUtils.stageRanges.size() > index) {
                                // two messages per stage: one for the month range, one for the point range
                                if (MappingTableUtils.stageRanges.get(index).minMonth.intValue() <= months
                                        && months <= MappingTableUtils.stageRanges.get(index).maxMonth.intValue()) {
                                    // The month range is checked first, so if both ranges match,
                                    // the month message wins. For index 2 the month message is
                                    // entry 4 and the point message is entry 5.
                                    stageMessage = mappingStageMessageList.get(index * 2);
                                } else if (MappingTableUtils.stageRanges.get(index).minPoint.intValue() <= points
                                        && points <= MappingTableUtils.stageRanges.get(index).maxPoint.intValue()) {
                                    stageMessage = mappingStageMessageList.get(index * 2 + 1);
                                }
                            }
                        } catch (NumberFormatException e) {
                            stageMessage = "";
                        }
                    }
                }
            }
            // The long-term message is always overwritten. It becomes an empty string whenever an
            // input is missing or no range matches.
            basicData.setLongTermMessage(stageMessage);
        }

        // Plan names are filled only for users with data. A null basicData is returned as null,
        // unchanged.
        if (basicData != null && !basicData.isNoDataUser()) {
            basicData.setChargePlanName(MappingTableUtils.getChargePlanName(repo, basicData.getPlan()));
            String plan = basicData.getPlan();
            String planPacket = basicData.getPlanPacket();
            String packetPlanName = "";
            if (repo != null && !TextUtils.isEmpty(plan) && !TextUtils.isEmpty(planPacket)) {
                FrcMappingTable mappingTables = MappingTableUtils.parseMappingTable(repo);
                if (mappingTables != null) {
                    // For plans that use packet codes, planPacket must exactly match a packet
                    // code. The first match wins, and no match leaves the name empty. Other plans
                    // look up planPacket as an ordinary plan name.
                    if (MappingTableUtils.isNewChargePlan(repo, plan)) {
                        List<FrcMappingTable.MappingPacketMobillsCode> mappingPacketMobillsCodeList = mappingTables.getMappingPacketMobillsCodeList();
                        if (mappingPacketMobillsCodeList != null && !mappingPacketMobillsCodeList.isEmpty()) {
                            for (FrcMappingTable.MappingPacketMobillsCode code : mappingPacketMobillsCodeList) {
                                if (TextUtils.equals(code.getPacketMobillsCode(), planPacket)) {
                                    packetPlanName = code.getPacketPlanName();
                                    break;
                                }
                            }
                        }
                    } else {
                        packetPlanName = MappingTableUtils.getChargePlanName(repo, planPacket);
                    }
                }
            }
            basicData.setPacketPlanName(packetPlanName);
            basicData.setNewPlan(application.getSettings());
            basicData.setNewChargePlan(application.getSettings());
        }
        return basicData;
    }


    public final void handleFidoAccounts() {
        AccountRepository repo = ((MyDocomoApplication) getApplicationContext()).getRepository();
        boolean isInitial = false;

        if (fidoAccounts != null) {
            for (AccountStorage account : fidoAccounts) {
                // Accounts in fidoState 2 are moved to state 1 and saved. The success dialog then
                // shows once, however many accounts changed.
                if (2 == account.fidoState) {
                    isInitial = true;
                    account.fidoState = 1;
                    repo.saveAccount(account);
                }
            }
            // The list is emptied after each pass, so the same accounts are never handled twice. A
            // null list is replaced by an empty one.
            fidoAccounts.clear();
        } else {
            fidoAccounts = new ArrayList<>();
        }

        if (isInitial) {
            fidoDialog = FidoSuccessDialog.newInstance(this, new ResultCallback() {
                @Override
                public void onResult(BaseDialogFragment dialog) {
                    // As with the password dialog, only the dismissed instance is cleared.
                    if (fidoDialog == dialog) {
                        fidoDialog = null;
                    }
                }
            });

            fidoDialog.showOrQueue(getSupportFragmentManager(), "fido_success", this);
        }
    }
    public Recommend recommendFirst;
    public Recommend recommendThird;
    public Recommend recommendFourth;

    public interface TabHostListener {}

    /**
     * Reads the stored supplementary message config and picks the balloon text and target tab. It
     * shows the balloon on a bottom tab at most once per update ID.
     */
    public final void showSupplementaryMessage() {
        // Reset first, so balloon text from an earlier call cannot survive when the stored message
        // is missing or empty.
        pendingEvent = null;
        accountMenu = new jp.co.ixvano.mydocomo.model.ScreenJsonLoader();
        accountMenu.loadScreenFile(getApplicationContext(), "screenconstruction.supplementarymessage");
        if (!TextUtils.isEmpty(accountMenu.json)) {
            ScreenConstructionSupplementaryMessage screenConstructionSupplementaryMessages = ScreenConstructionSupplementaryMessage.fromJson(accountMenu.json);
            if (screenConstructionSupplementaryMessages.getSupplementaryMessage() != null) {
                if (screenConstructionSupplementaryMessages.getSupplementaryMessage().getList() != null) {
                    ArrayList<ScreenConstructionSupplementaryMessage.SupplementaryMessage.List> supplementaryMessages = screenConstructionSupplementaryMessages.getSupplementaryMessage().getList();
                    // ガイドメッセージの更新ID
                    String updateId = screenConstructionSupplementaryMessages.getSupplementaryMessage().getUpdateId();
                    if (supplementaryMessages != null && supplementaryMessages.size() > 0) {
                        // 表示指定のメッセージがなければ先頭のメッセージを使う
                        ScreenConstructionSupplementaryMessage.SupplementaryMessage.List supplementaryMessage = screenConstructionSupplementaryMessages.getSupplementaryMessage().getList().get(0);
                        // Uses the first entry with display 1. If none has it, the first list
                        // entry stays chosen and its display value decides below.
                        for (ScreenConstructionSupplementaryMessage.SupplementaryMessage.List message : supplementaryMessages) {
                            if (message.getDisplay() == 1) {
                                supplementaryMessage = message;
                                break;
                            }
                        }

                        int supplementaryMessageType;
                        if (AppUtils.isNotNull(supplementaryMessage)) {
                            pendingTab = supplementaryMessage.getTargetScreen();
                            supplementaryMessageType = supplementaryMessage.getDisplay();
                            // バルーンに表示する文言
                            pendingEvent = supplementaryMessage.getText();
                        } else {
                            supplementaryMessageType = 0;
                        }
                        // Target screen 1 is folded into 0, so screens 0 and 1 both aim the
                        // balloon at the customer info tab. Only 0, 2 and 3 get a balloon further
                        // down.
                        if (pendingTab == 1) {
                            pendingTab = pendingTab - 1;
                        }

                        // An empty update ID ends here, with pendingTab and pendingEvent already
                        // set from the chosen message, but no balloon and nothing stored.
                        if (TextUtils.isEmpty(updateId)) {
                            return;
                        }

                        // 保持している最後の更新ID
                        AccountRepository repository = ((MyDocomoApplication) getApplication()).getRepository();
                        String preferenceUpdatedId = repository.supplementaryUpdateId;
                        RelativeLayout parent = findViewById(com.ixvano.android.mydocomo.R.id.drawer_parent);

                        if (!TextUtils.isEmpty(pendingEvent)) {
                            // With no stored update ID yet, any message of display type 1 shows a
                            // balloon. Once an ID is stored, the balloon needs a different ID or a
                            // set dataLoaded flag.
                            if (!TextUtils.isEmpty(preferenceUpdatedId)) {
                                // 更新IDが変わったか、再表示が求められている場合にバルーンを出す
                                boolean updateBalloon = !preferenceUpdatedId.equals(updateId) ||  dataLoaded;

                                // The re-show request is one-shot. It is cleared here whether or
                                // not a balloon ends up placed on this call.
                                dataLoaded = false;

                                if (updateBalloon && supplementaryMessageType == 1) {
                                    if (pendingTab == 0 || pendingTab == 2 || pendingTab == 3) {
                                        if (pendingTab == 0) {
                                            pendingTabIndex = com.ixvano.android.mydocomo.R.id.Bottom_tab_view_pager_indicator_tab_customerinfo;
                                        } else if (pendingTab == 2) {
                                            pendingTabIndex = com.ixvano.android.mydocomo.R.id.Bottom_tab_view_pager_indicator_tab_mail_setting;
                                        } else if (pendingTab == 3) {
                                            pendingTabIndex = com.ixvano.android.mydocomo.R.id.Bottom_tab_view_pager_indicator_tab_support;
                                        }
                                        bubbleTextView.setText(pendingEvent);

                                        isBalloonShown = true;
                                        // The update ID is stored when the balloon is set up, so
                                        // the same message is not shown again unless its ID
                                        // changes or dataLoaded is set.
                                        repository.saveSupplementaryUpdateId(updateId);
                                        if (null != parent) {
                                            // The balloon is placed only when parent and
                                            // drawerLayout exist and drawerLayout.isDrawerOpen(parent)
                                            // returns false. Otherwise the text and stored ID are
                                            // still updated.
                                            if (null != drawerLayout
                                                && !drawerLayout.isDrawerOpen(parent)) {
                                                if (null != bubblePopupWindow) {
                                                    bubblePopupWindow.showArrowTo(bottomTabIndicator.getRootView().findViewById(pendingTabIndex), com.cpiz.android.bubbleview.BubbleStyle.ArrowDirection.Down, 20, false);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (supplementaryMessageType == 1) {
                                if (pendingTab == 0 || pendingTab == 2 || pendingTab == 3) {
                                    if (pendingTab == 0) {
                                        pendingTabIndex = com.ixvano.android.mydocomo.R.id.Bottom_tab_view_pager_indicator_tab_customerinfo;
                                    } else if (pendingTab == 2) {
                                        pendingTabIndex = com.ixvano.android.mydocomo.R.id.Bottom_tab_view_pager_indicator_tab_mail_setting;
                                    } else if (pendingTab == 3) {
                                        pendingTabIndex = com.ixvano.android.mydocomo.R.id.Bottom_tab_view_pager_indicator_tab_support;
                                    }
                                    bubbleTextView.setText(pendingEvent);

                                    isBalloonShown = true;
                                    repository.saveSupplementaryUpdateId(updateId);
                                    if (null != parent) {
                                        if (null != drawerLayout
                                            && !drawerLayout.isDrawerOpen(parent)) {
                                            if (null != bubblePopupWindow) {
                                                bubblePopupWindow.showArrowTo(bottomTabIndicator.getRootView().findViewById(pendingTabIndex), com.cpiz.android.bubbleview.BubbleStyle.ArrowDirection.Down, 20, false);
                                            }
                                        }
                                    }
                                }
                            }
                            // The GA event depends only on bubblePopupWindow.isShowing(). It can
                            // fire on a call that placed no balloon if one is already showing.
                            if (null != bubblePopupWindow && bubblePopupWindow.isShowing()) {
                                // GAトラッキング バルーン表示
                                String label = supplementaryMessage.getGaLabel();
                                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                                // Without an underlying tracker the event is dropped. This is the
                                // method's last step, so the return skips nothing else.
                                if (tracker.firebaseAnalytics == null) {
                                    return;
                                }
                                tracker.logEvent("Application", "Balloon", label);
                            }
                        }
                    }
                }
            }
        }
    }

    // お知らせ一覧を読み込む
    public final void loadMaintenanceInfo() {
        MyDocomoApplication application = (MyDocomoApplication) getApplication();
        AccountRepository repository = application.getRepository();
        noticeAccount = repository.getCurrentAccount();
        // With no current account the three lists are left as they were, not cleared.
        if (noticeAccount != null) {
            // メンテナンス情報一覧の初期化
            maintenanceInfos.clear();
            maintenanceNewList.clear();
            allMaintenanceInfos.clear();
            try {
                // JSON を MaintenanceInfo (Gsonのクラス) にデシリアライズ
                JSONArray array = repository.maintenanceNotices;
                if (0 != array.length()) { // JSONがあれば
                    for (int i = 0; i < array.length(); i++) {
                        MaintenanceInfo infoList = MaintenanceInfo.fromJson(array.get(i).toString());
                        // Common notices are kept only if hasAvailableNotice() is true. They never
                        // go into maintenanceNewList.
                        if (infoList.hasAvailableNotice()) {
                            maintenanceInfos.add(infoList);
                            allMaintenanceInfos.add(infoList);
                        }
                    }
                }
                // 現在のアカウントに紐付くお知らせを取得
                String jsonText = noticeAccount.getNoticeJson(this);
                // An empty notice JSON for the account skips this part. Only the common notices
                // are then sorted and trimmed.
                if (!"".equals(jsonText)) { //　JSONが空でない場合
                    JSONObject tempObject = new JSONObject(jsonText);
                    // JSONよりJSONArrayを取り出す
                    JSONArray notices;
                    notices = new JSONArray(tempObject.getString("notice"));
                    for (int i = 0; i < notices.length(); i++) {
                        // Each array element is wrapped under a "notice" key before parsing. For
                        // example, element X becomes {"notice":X}.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("notice", notices.get(i));
                        MaintenanceInfo randomInfo = MaintenanceInfo.fromJson(jsonObject.toString());
                        // Account notices are added without the availability filter and are also
                        // recorded in maintenanceNewList.
                        maintenanceInfos.add(randomInfo);
                        // メンテナンス情報更新Listの追加
                        maintenanceNewList.add(randomInfo);
                        allMaintenanceInfos.add(randomInfo);
                    }
                }
                // お知らせListを並べ替える
                ArrayList<MaintenanceInfo> tempList;
                // The sort runs on a copy. maintenanceInfos is then refilled with the first 20
                // entries, indexes 0 to 19: for 35 sorted notices, 15 are dropped.
                // allMaintenanceInfos keeps every notice, unsorted and untrimmed.
                tempList = new ArrayList<>(maintenanceInfos);
                sortNotices(tempList);
                noticeIds = maintenanceArray;
                // 上位20件だけを残す
                maintenanceInfos.clear();
                for (int i = 0; i < tempList.size(); i++) {
                    if (i > 19) {
                        break;
                    }
                    maintenanceInfos.add(tempList.get(i));
                }
            } catch (JSONException e) {
                // JSON解析エラーは無視する
            }
        }
    }

    // ウィジェットから渡されたエラーのダイアログを表示する
    public void showWidgetErrorDialog(String actionErrorWidget) {
        // A null or empty action string returns before the string switch, so the switch never sees
        // null.
        if (TextUtils.isEmpty(actionErrorWidget)) {
            return;
        }
        MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
        AccountRepository repository = application.getRepository();
        Bundle fragmentTransactionBundle = new Bundle();
        AccountStorage anAccount = repository.findAccount(accountId);
        // Strings not listed below leave -1. The second switch then returns without building or
        // showing a dialog.
        int dialogFlag = -1;
        switch (actionErrorWidget) {
            // ロックされたID、又は、パスワード
            case "widget_lock_account_error":
                dialogFlag = 6;
                break;
            // 鍵取得失敗時
            case "widget_fail_get_key":
                dialogFlag = 3;
                break;
            // ウィジットネットワークエラー
            case "widget_network_error":
                dialogFlag = 0;
                break;
            // widget ver up
            case "widget_versionup":
                dialogFlag = 1;
                break;
            // FIDO認証失敗
            case "widget_fail_fido_auth":
                dialogFlag = 10;
                break;
            // widget メンテナンス
            case "widget_maintenance":
                dialogFlag = 2;
                break;
            // ドコモビジネスプレミアムクラブエラー
            case "widget_corporation_account":
                dialogFlag = 8;
                break;
            case "widget_two_auth_error":
                dialogFlag = 5;
                break;
            // 不明なエラー
            case "widget_unknown_error":
                dialogFlag = 7;
                break;
            // ログイン失敗
            case "widget_fail_login_error":
                dialogFlag = 4;
                break;
            // データ取得失敗
            case "widget_fail_get_data":
                dialogFlag = 9;
                break;
            default:
                break;
        }
        // エラーダイアログの内容を設定
        switch (dialogFlag) {
            // ネットワークエラー
            case 0:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_title));
                String message = getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_can_not_connect_network);
                fragmentTransactionBundle.putString("message", message);
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.error_dialog_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                break;
            // バージョンアップ
            case 1:
                String updateMessageText;
                String updateApkURL;
                updateApkURL = application.updateLinkUrl;
                updateMessageText = application.versionUpWording;
                LinkInfo2 link = new LinkInfo2(updateApkURL, application.updateLinkTitle);
                // ダイアログにタイトルを設定
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.dialog_update_confirmation_title));
                fragmentTransactionBundle.putString("message", updateMessageText);
                fragmentTransactionBundle.putParcelable("link", link);
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.dialog_update_confirmation_update_now));
                fragmentTransactionBundle.putString("label_negative", getString(com.ixvano.android.mydocomo.R.string.dialog_update_confirmation_update_later));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                break;
            // メンテナンス
            case 2:
                // ダイアログにタイトルを設定
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.dialog_maintenance_error_title));
                // ダイアログにメッセージを設定
                fragmentTransactionBundle.putString("message", getResources().getString(com.ixvano.android.mydocomo.R.string.dialog_maintenance_error_message));
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.dialog_maintenance_error_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                AnalyticsTracker.INSTANCE.logViewErrorType(getString(com.ixvano.android.mydocomo.R.string.da_error_5));
                break;
            // 鍵取得失敗
            case 3:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_title));
                fragmentTransactionBundle.putString("message", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_wait_a_long));
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.error_dialog_close));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                AnalyticsTracker.INSTANCE.logViewErrorType(getString(com.ixvano.android.mydocomo.R.string.da_error_7));
                break;
            // ログイン失敗
            case 4:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_title));
                fragmentTransactionBundle.putString("message", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_can_not_auth));
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.error_dialog_workaround));
                fragmentTransactionBundle.putString("label_negative", getString(com.ixvano.android.mydocomo.R.string.error_dialog_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                // When the account is not found, the login error label is built from 100 instead
                // of the stored failure count.
                int failCountDefault = 100;       // ログイン失敗数デフォルト
                if (anAccount != null) {
                    failCountDefault = anAccount.getLoginFailureCount(getApplicationContext());
                }
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                tracker.logViewErrorType(tracker.getAuthErrorMessage(this, failCountDefault));
                break;
            // 2段階認証エラー
            case 5:
                fragmentTransactionBundle.putString("message", getResources().getString(com.ixvano.android.mydocomo.R.string.notice_screen_message));
                fragmentTransactionBundle.putString("label_positive", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_close));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                AnalyticsTracker.INSTANCE.logViewErrorType(getString(com.ixvano.android.mydocomo.R.string.da_error_9));
                break;
            // ロックされたID、又は、パスワード
            case 6:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_title));
                fragmentTransactionBundle.putString("message", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_locked_id_and_password));
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.error_dialog_workaround));
                fragmentTransactionBundle.putString("label_negative", getString(com.ixvano.android.mydocomo.R.string.error_dialog_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                AnalyticsTracker.INSTANCE.logViewErrorType(getString(com.ixvano.android.mydocomo.R.string.da_error_3));
                break;
            // 不明なエラー
            case 7:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_title));
                fragmentTransactionBundle.putString("message", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_wait_a_long));
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.error_dialog_workaround));
                fragmentTransactionBundle.putString("label_negative", getString(com.ixvano.android.mydocomo.R.string.error_dialog_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                // When the account is not found, the error label is built from 0.
                int failCountDefault_2 = 0;
                if (anAccount != null) {
                    failCountDefault_2 = anAccount.getErrorCount(getApplicationContext());
                }
                AnalyticsTracker.INSTANCE.logViewErrorType(AnalyticsTracker.INSTANCE.getUnknownErrorMessage(this, failCountDefault_2));
                break;
            // ドコモビジネスプレミアムクラブID
            case 8:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_title));
                fragmentTransactionBundle.putString("message", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_about_docomo_business_premium_club));
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.error_dialog_workaround));
                fragmentTransactionBundle.putString("label_negative", getString(com.ixvano.android.mydocomo.R.string.error_dialog_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                AnalyticsTracker.INSTANCE.logViewErrorType(getString(com.ixvano.android.mydocomo.R.string.da_error_6));
                break;
            // データ取得エラー
            case 9:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.dialog_can_not_get_data_title));
                fragmentTransactionBundle.putString("message", getResources().getString(com.ixvano.android.mydocomo.R.string.dialog_can_not_get_data_message));
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.dialog_can_not_get_data_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                AnalyticsTracker.INSTANCE.logViewErrorType(getString(com.ixvano.android.mydocomo.R.string.da_error_7));
                break;
            // fido認証失敗
            case 10:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.dialog_can_not_get_data_title));
                fragmentTransactionBundle.putString("message", getResources().getString(com.ixvano.android.mydocomo.R.string.dialog_fido_authorization_error_widget_update_message));
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.error_dialog_workaround));
                fragmentTransactionBundle.putString("label_negative", getString(com.ixvano.android.mydocomo.R.string.error_dialog_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                int failCountDefault_3 = 0;
                if (anAccount != null) {
                    failCountDefault_3 = anAccount.getErrorCount(getApplicationContext());
                }
                AnalyticsTracker.INSTANCE.logViewErrorType(AnalyticsTracker.INSTANCE.getUnknownErrorMessage(this, failCountDefault_3));
                break;
            default:
                return;
        }
        // The listener clears shownDialog only if it still points at this dialog, so dismissing an
        // older dialog cannot drop a newer one.
        shownDialog = MessageDialogFragment.newInstance(new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialogFragment) {
                BaseMainActivity activity = BottomTabHostActivity.this;
                if (activity.shownDialog == dialogFragment) {
                    activity.shownDialog = null;
                }
            }
        });
        // ダイアログ表示処理
        shownDialog.setArguments(fragmentTransactionBundle);
        // The widget action string is passed as the tag for this dialog.
        shownDialog.showOrQueue(getSupportFragmentManager(), actionErrorWidget, this);
    }

    public void onUpdateResult(final String tag, final int result) {
        if (TextUtils.isEmpty(tag)) {
            // データ更新の出所が不明の場合は無視する
            return;
        }
        // Empty tags have already returned, so only "manual_widgetL" and "auto" reach the result
        // check.
        if (!"".equals(tag) && !"manual_widgetL".equals(tag) && !"auto".equals(tag)) {
            // タグが名無し、バックグランドのマニュアル、自動更新のいずれでもない場合は無視する
            return;
        }
        switch (result) {
            // Only 20000 refreshes the screen. Every other result code is ignored. The capture
            // runs before the retry state is cleared and the data reloaded.
            case 20000: // データ更新に成功した場合
                // 表示を更新
                captureScreen();
                clearRetry(false);
                reloadData(false);
                break;
            default:
                break;
        }
    }


    /**
     * アップデートを開始する.
     *
     * @param tagBalloon   更新種別を示すタグ
     * @param tabSelected true の場合は先に hideHomeTabIndicators() を呼ぶ
     */
    public void startUpdate(final String tagBalloon, boolean tabSelected) {
        // The tab indicators are hidden even when the method later returns for a missing account.
        if (tabSelected) {
            hideHomeTabIndicators();
        }

        ConnectType connectType = ConnectType.CONNECT_GET_DATA;
        MyDocomoApplication app = (MyDocomoApplication) getApplication();
        AccountRepository repository = app.getRepository();
        /* アカウント情報を取得する */
        currentAccount = repository.findAccount(accountId);

        // A missing account stops here, before its preference or next auto-update time is touched.
        if (currentAccount == null) {
            // アカウント情報が取得できなかったので中断する
            return;
        }

        currentAccount.putFlag(getApplicationContext(), "autoUpdateImmediatelyAfter", Boolean.FALSE);

        // 次回オートアップデート実行予定時刻を更新
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 30);
        repository.setNextAutoUpdateTime(currentAccount.getId(), calendar.getTimeInMillis());
        updating = false;
        activeDialog = app.getAppSession();

        // First-run path: "start_update" before isDataLoaded is set, or "manual"/"manual_update"
        // before hasUpdateFlag is set. It resets the counters, builds a list holding only the
        // current account and installs a new TabPagerAdapter as update listener. The fifth connect
        // argument is false here and true on the other path.
        if (("start_update".equals(tagBalloon)&& !isDataLoaded)
            || (("manual".equals(tagBalloon) || "manual_update".equals(tagBalloon)) && !hasUpdateFlag)) { // 初回
            retryCount = 0;
            errorCount = 0;
            updatingAccounts = new ArrayList<>();
            fidoAccounts = new ArrayList<>();
            updatingAccounts.add(currentAccount);

            bindCallback(updatingAccounts, tagBalloon);        // コールバック登録

            pagerAdapter = new TabPagerAdapter(this);
            activeDialog.updateListener = updateListener = pagerAdapter;
            balloonTag = tagBalloon;

            activeDialog.connect(false, updatingAccounts, connectType, false, false, connectCallback, tagBalloon);
            resetUpdateState();
            // "start_update" returns before hasUpdateFlag is set, so the next manual update still
            // takes the first-run path.
            if ("start_update".equals(tagBalloon)) {
                isDataLoaded = true;
                return;
            }
        } else { // 2回め以降
            // Later runs reuse updatingAccounts as the last start left it, including a list built by
            // startAllManualUpdate. They do not reset the counters or the update listener.
            bindCallback(updatingAccounts, tagBalloon);        // コールバック登録
            balloonTag = tagBalloon;

            activeDialog.connect(false, updatingAccounts, connectType, false, true, connectCallback, tagBalloon);
            resetUpdateState();
            if ("start_update".equals(tagBalloon)) {
                isDataLoaded = true;
                return;
            }
        }
        // Reached only for tags other than "start_update". Afterwards "manual" and "manual_update"
        // take the reuse path.
        hasUpdateFlag = true;
    }

    /**
     * Starts a data update for every stored account under the "all_manual" tag. Only the first
     * call builds the account list.
     */
    public final void startAllManualUpdate() {
        ConnectType connectType = ConnectType.CONNECT_GET_DATA;
        final String tagBalloon = "all_manual";
        MyDocomoApplication app = (MyDocomoApplication) getApplication();
        AccountRepository repository = app.getRepository();
        updating = false;
        activeDialog = app.getAppSession();

        // The first call rebuilds the list from every stored account. For each account it clears
        // both update flags and schedules its next auto update 30 minutes ahead.
        if (!allManualPending) {

            retryCount = 0;
            errorCount = 0;
            updatingAccounts = new ArrayList<>();
            ArrayList<AccountStorage> allAccounts = repository.accounts;
            for (int i = 0; i < allAccounts.size(); i++) {
                AccountStorage anAccount = allAccounts.get(i);
                anAccount.putFlag(getApplicationContext(), "autoUpdateImmediatelyAfter", Boolean.FALSE);
                anAccount.putFlag(getApplicationContext(), "multiUpdateError", Boolean.FALSE);
                updatingAccounts.add(anAccount);
                //次回オートアップデート実行予定時刻を更新
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MINUTE, 30);
                repository.setNextAutoUpdateTime(anAccount.getId(), calendar.getTimeInMillis());
            }

            bindCallback(updatingAccounts, tagBalloon);        // コールバック登録
            balloonTag = tagBalloon;
            attachSessionCallback(activeDialog);  // セッション登録
            // pendingCount and fidoAccounts are reset only on the first call. Later calls keep
            // their values.
            pendingCount = 0;
            fidoAccounts = new ArrayList<>();
            activeDialog.connect(false, updatingAccounts, connectType, false, false, connectCallback, balloonTag);
        } else {
            bindCallback(updatingAccounts, tagBalloon);        // コールバック登録
            balloonTag = tagBalloon;
            attachSessionCallback(activeDialog);  // セッション登録
            // Later calls reconnect with the existing list and true as the fifth argument, like
            // the reuse path in startUpdate.
            activeDialog.connect(false, updatingAccounts, connectType, false, true, connectCallback, balloonTag);
        }

        // This runs on both paths, after connect has been called.
        requestData("type_authentication");
        setProgressVisible(true);
        // This method only ever sets the flag to true. After the first call, every later call
        // takes the reuse path.
        allManualPending = true;
    }

	public boolean isReady;
	public int tabBalloonAnchorId;
	public HomeOldData homeOldData;
	public Recommend recommendPrimary;
	public Recommend recommendNinth;
	public View refreshButton;
	public com.cpiz.android.bubbleview.BubblePopupWindow tabBalloonPopup;
	public ProfileData profileData;
	public View noticeAnchor;
	/**
	 * Set before a tab change made from code. The tab listener reads it and then resets it.
	 */
	public boolean programmaticTabSelect;
	public RadioGroup mHomeRadioGroup;
	public AppSession.Task sessionTask;
	public String pendingScreen = null;
	/**
	 * Target screen ID. It is read when the tabs are set up and is passed to both tab fragments.
	 */
	public StringBuffer nextScreen = new StringBuffer();
	public String currentScreen = null;
	public ArrayList<AccountStorage> accountUpdatingList = new ArrayList<>();
	public int homeFlagPre = 0;
	public int homeFlagPost = 0;
	public boolean dialogShowing = false;
	public boolean isApply = false;
	public boolean isAlertDialogShowing = false;
	public int currentTabIndex = 0;

	public interface HostMarker {}

	public interface ScreenMarker {}

	public final void showNoticeBubble() {
		View popup;
		// The existing popup is reused only when the layout, the popup and its content view all
		// exist. Otherwise both are inflated again.
		if (noticeBubbleLayout == null || noticePopup == null || noticePopup.getContentView() == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			popup = inflater.inflate(com.ixvano.android.mydocomo.R.layout.notice_bubble_hint, null);
			noticeBubbleLayout = (BubbleRelativeLayout) popup.findViewById(com.ixvano.android.mydocomo.R.id.notice_bubble);
			noticePopup = new com.cpiz.android.bubbleview.BubblePopupWindow(popup, noticeBubbleLayout);
		} else {
			popup = noticePopup.getContentView();
		}
		noticePopup.setTouchable(true);
		noticePopup.setCancelOnTouch(false);
		noticePopup.setTouchInterceptor(new NoticeTouchInterceptor(this));
		((TextView) popup.findViewById(com.ixvano.android.mydocomo.R.id.notice_nicknameTextView))
			.setText(getString(com.ixvano.android.mydocomo.R.string.notice_list_notice_nickName, AppUtils.getDisplayName(this, currentAccount)));
		popup.findViewById(com.ixvano.android.mydocomo.R.id.notice_closeImageView).setOnClickListener(new NoticeCloseClickListener(this));
		noticePopup.setOnDismissListener(new NoticeDismissListener(this));
		noticeListView = popup.findViewById(com.ixvano.android.mydocomo.R.id.notice_list_view);
		// An empty notice list shows the no-data text instead of the list.
		if (maintenanceInfos.size() == 0) {
			noticeListView.setVisibility(View.GONE);
			TextView noDataText = popup.findViewById(com.ixvano.android.mydocomo.R.id.notice_nodataTextView);
			noDataText.setVisibility(View.VISIBLE);
		} else {
			noticeListView.setVisibility(View.VISIBLE);
			popup.findViewById(com.ixvano.android.mydocomo.R.id.notice_nodataTextView).setVisibility(View.GONE);
			updateNoticeList();
		}
		// Nothing is shown or dismissed while the capture image is visible.
		if (!(findViewById(com.ixvano.android.mydocomo.R.id.capture_screen_image) != null && findViewById(com.ixvano.android.mydocomo.R.id.capture_screen_image).getVisibility() == View.VISIBLE)) {
			// Analytics are sent only when the popup was not already open. The screen hit is sent
			// only if the show call actually left it showing.
			if (!noticePopup.isShowing()) {
				AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
				if (tracker.firebaseAnalytics != null) {
					tracker.logEvent("Application", "CommonHeader", "news");
				}
				if (!AppUtils.isTabletLayout(this.getApplicationContext())) {
					noticePopup.setWidth(AppUtils.getDropdownWidth(this, noticeAnchor, true));
					noticePopup.showArrowTo(noticeAnchor, com.cpiz.android.bubbleview.BubbleStyle.ArrowDirection.Up, 10, true);
					noticePopup.setSideMargin(this.getApplicationContext(), AppUtils.getDropdownMargin(this, noticeAnchor, true));
				} else {
					noticePopup.setWidth(AppUtils.getDropdownWidth(this, noticeAnchor, false));
					noticePopup.showArrowTo(noticeAnchor, com.cpiz.android.bubbleview.BubbleStyle.ArrowDirection.Up, 10, false);
					noticePopup.setSideMargin(this.getApplicationContext(), AppUtils.getDropdownMargin(this, noticeAnchor, false));
				}
				if (noticePopup.isShowing()) {
					AnalyticsTracker.INSTANCE.sendScreen("news_list", this);
					noticePopup.setBackgroundAlpha(this, (float) 0.43);

				}

			}
			// Closing another popup can undo the background dimming, so it is reapplied at the
			// same 0.43 level after each one is dismissed.
			if (accountDropdownPopup != null && accountDropdownPopup.isShowing()) {
				dismissAccountDropdown();
				noticePopup.setBackgroundAlpha(this, (float) 0.43);
			}
			RelativeLayout layout = findViewById(com.ixvano.android.mydocomo.R.id.drawer_parent);
			drawerLayout.closeDrawer(layout, true);
			if (tabBalloonPopup != null && tabBalloonPopup.isShowing()) {
				dismissBubblePopup();
				noticePopup.setBackgroundAlpha(this, (float) 0.43);

			}
			dismissBubblePopup();
		}
	}

	/**
	 * ドロワーメニューのアカウント表示を更新する。
	 * 表示名が揃っていない場合は、アカウントを読み直して復号する。
	 */
	public void loadAccounts() {
		DrawerMenuFragment leftMenu;
		leftMenu = drawerMenu;
		if (leftMenu == null) {
			return;
		}
		boolean isNameReady = false;
		// A null list forces a reload. An empty list counts as ready, because no account lacks a
		// name.
		List<AccountStorage> accountList = leftMenu.accounts;
		if (accountList != null) {
			isNameReady = true;
			for (AccountStorage account : accountList) {
				if (TextUtils.isEmpty(account.getDAccountId())) {
					isNameReady = false;
					break;
				}
			}
		}

		if (isNameReady) {
			leftMenu.updateAccountList();
			leftMenu.updateCurrentAccount();
			return;
		}
		if (leftMenu.getActivity() == null) {
			return;
		}

		MyDocomoApplication application = (MyDocomoApplication) leftMenu.getActivity().getApplication();
		SecretKey secret_key = application.keyManager.getCryptKey();
		// The key is stored on the menu before the menuView check, so it is set even when the
		// reload is skipped.
		leftMenu.secretKey = secret_key;
		if (leftMenu.menuView == null) {
			return;
		}
		AccountRepository accountRepository = ((MyDocomoApplication) leftMenu.getActivity().getApplication()).getRepository();

		// Repository accounts are encrypted and must be decrypted with the application key before
		// their names can be displayed.
		leftMenu.accounts = accountRepository.getAccounts();
		for (AccountStorage account : leftMenu.accounts) {
			account.loadCookies(secret_key);
		}


		leftMenu.currentAccount = accountRepository.getCurrentAccount();
		if (leftMenu.currentAccount != null) {
			leftMenu.currentAccount.loadCookies(secret_key);
		}
		leftMenu.updateAccountList();
		leftMenu.updateCurrentAccount();


	}

	public final void setupTabRadioGroup() {
		tabRadioGroup = mHomeRadioGroup = (RadioGroup) findViewById(com.ixvano.android.mydocomo.R.id.mHomeRadioGroup);
		mHomeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if (checkedId == -1) {
					return;
				}
				// The index comes from the checked button's position among the group's children,
				// so reordering the buttons in the layout changes which fragment each one shows.
				int index = mHomeRadioGroup.indexOfChild(mHomeRadioGroup.findViewById(checkedId));
				FragmentManager manager = getSupportFragmentManager();
				androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();

				Fragment currentFragment = fragmentsByPosition.get(currentTabIndex);
				if (currentFragment != null) {
					transaction.hide(currentFragment);
				}

				MyDocomoApplication application = (MyDocomoApplication) getApplication();
				Fragment fragmentToShow = null;
				Fragment fragmentToHide = null;
				// On the first visit both tab fragments are built and added together. The tab
				// being opened is added last, so it ends up on top.
				if (fragmentsByPosition.get(index) == null) {
					fragmentsByPosition.put(0, createHomeFragment());
					fragmentsByPosition.put(1, createAccountFragment());
					switch (index) {
						case 0:
							transaction.add(com.ixvano.android.mydocomo.R.id.fragment_container, fragmentsByPosition.get(1), "bottom");
							transaction.add(com.ixvano.android.mydocomo.R.id.fragment_container, fragmentsByPosition.get(0), "home");
							break;
						case 1:
							transaction.add(com.ixvano.android.mydocomo.R.id.fragment_container, fragmentsByPosition.get(0), "home");
							transaction.add(com.ixvano.android.mydocomo.R.id.fragment_container, fragmentsByPosition.get(1), "bottom");
							break;
						default:
							break;
					}
				}

				switch (index) {
					case 0:
						fragmentToShow = fragmentsByPosition.get(0);
						fragmentToHide = fragmentsByPosition.get(1);
						break;
					case 1:
						fragmentToShow = fragmentsByPosition.get(1);
						fragmentToHide = fragmentsByPosition.get(0);
						break;
					default:
						break;
				}

				if (fragmentToShow != null) {
					transaction.show(fragmentToShow);
				}
				if (fragmentToHide != null) {
					transaction.hide(fragmentToHide);
				}
				transaction.commit();
				currentTabIndex = index;

				application.getApngState().reset();
				application.getScreenTracker().currentFragment = fragmentToShow;

				// A tab change started from code sets this flag beforehand so the tab balloon
				// stays up. It is cleared on every change, so the next user tap dismisses the
				// balloon again.
				if (!programmaticTabSelect) {
					dismissBubblePopup();
				}
				programmaticTabSelect = false;
				// Homeが隠れたことをセッションに通知する
				Session.getInstance();
				Session.TabChangeListener tabChangeListener = Session.tabChangeListener;
				if (tabChangeListener != null) {
					// Receives true whenever the new tab is not Home (index 0).
					tabChangeListener.onTabChanged(index != 0);
				}

			}

		});

		// Maps the requested screen ID to a tab: 0 is Home, 1 is the account tab, and -1 means no
		// tab switch. For example, "2000-1-5" gives 0, "4000" gives 1, and an empty buffer or
		// "9999" gives -1.
		String mScreenID = nextScreen.toString();

		// スクリーンIDに応じてタブ内の位置を指定
		final int select = (TextUtils.equals("0000", mScreenID)
			|| TextUtils.equals("1000", mScreenID)
			|| TextUtils.equals("2000-1", mScreenID)
			|| TextUtils.equals("2000-2", mScreenID)
			|| mScreenID.startsWith("2000-3-")
			|| mScreenID.startsWith("2000-1-")
			|| mScreenID.startsWith("2000-2-")
			|| TextUtils.equals("3000", mScreenID)
			|| TextUtils.equals("0100", mScreenID)
			|| TextUtils.equals("7100", mScreenID)
			|| TextUtils.equals("0500", mScreenID)) ? 0 : (TextUtils.equals("4000", mScreenID)
			|| TextUtils.equals("1500", mScreenID)
			|| TextUtils.equals("5000", mScreenID)
			|| TextUtils.equals("6000", mScreenID)) ? 1 : -1;



		// Home is pre-selected in every case except an explicit request for tab 1, so a -1 result
		// still leaves a tab checked.
		if (select != 1) {
			selectRadioButton(0);
		}

		// 必要なScreen遷移の場合
		if (select > -1) {
			(mHomeRadioGroup).post(new Runnable() {

				@Override
				public void run() {
					if (select != 0) {
						programmaticTabSelect = true;
					}
					selectTab(BottomTabHostActivity.this, select);
				}
			});
		}

	}

	/**
	 * Static forwarders for listener classes that hold only a reference to this activity.
	 */
	public static void accessCaptureScreen(BottomTabHostActivity activity) {
		activity.captureScreen();
	}

	public static void accessHideBalloon(BottomTabHostActivity activity) {
		activity.dismissBubblePopup();
	}

	public static void accessDismissNoticePopup(BottomTabHostActivity activity) {
		activity.dismissNoticePopup();
	}

	public static void accessDismissAccountDropdown(BottomTabHostActivity activity) {
		activity.dismissAccountDropdown();
	}

	public static void accessShowNoticeBubble(BottomTabHostActivity activity) {
		activity.showNoticeBubble();
	}

	public static void accessNavigateTo(BottomTabHostActivity activity, String screenName) {
		activity.navigateTo(screenName);
	}

	public static void accessDismissDialog(BottomTabHostActivity activity) {
		activity.dismissDialog();
	}

	public static void accessHandlePendingAction(BottomTabHostActivity activity) {
		activity.handlePendingAction();
	}

	public final BottomTabHostFragment createAccountFragment() {
		Bundle b = new Bundle();
		b.putParcelable("account_flags", accountFlags);
		b.putParcelable("basic_data", basicData);
		b.putParcelable("recommend_customerinfo", recommendSixth);
		b.putParcelable("recommend_onlineshop", recommendData);
		b.putParcelable("recommend_mailsetting", recommendFifth);
		b.putParcelable("recommend_support", recommendNinth);
		b.putParcelable("recommend_shop", recommendEighth);
		// Both fragments are handed the same nextScreen buffer that the screen-to-tab mapping
		// reads.
		b.putSerializable("next_screen", nextScreen);
		BottomTabHostFragment fragment = new BottomTabHostFragment();
		fragment.setArguments(b);
		return fragment;
	}

	public final HomeTabHostFragment createHomeFragment() {
		Bundle b = new Bundle();
		b.putParcelable("basic_data", basicData);
		b.putParcelable("home_old_data", homeOldData);
		b.putParcelable("recommend_home", recommend);
		b.putParcelable("recommend_amount", recommendFourth);
		b.putParcelable("recommend_fee", recommendSecond);
		b.putParcelable("recommend_point", recommendPrimary);
		b.putParcelable("recommend_shop", recommendEighth);
		// These three keys end with a space. The reading side must use the identical strings or
		// the lists come back absent.
		b.putParcelableArrayList("month_data_list ", monthDataList);
		b.putParcelableArrayList("month_data_total_list ", lastMonthDataList);
		b.putParcelableArrayList("month_data_child_info_list ", monthDataChildList);
		b.putParcelable("d_market", dMarketInfo);
		b.putParcelable("campaign_info", campaignInfo);
		b.putParcelable("account_flags", accountFlags);
		b.putSerializable("next_screen", nextScreen);
		HomeTabHostFragment fragment = new HomeTabHostFragment();


		MyDocomoApplication application;
		application = ((MyDocomoApplication) getApplication());
		AccountRepository accountRepository = application.getRepository();

		fragment.setArguments(b);
		return fragment;
	}

	public final void setupToolbar() {
		/*
		  ツールバー
		 */
		toolbar = (Toolbar) findViewById(com.ixvano.android.mydocomo.R.id.main_toolbar);
		// Returning false lets the touch continue to the toolbar's children. Only ACTION_DOWN
		// hides the balloon.
		toolbar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
					case MotionEvent.ACTION_DOWN:
						dismissBubblePopup();
						break;
				}
				return false;
			}
		});

		setSupportActionBar(toolbar);

		View viewGroup = findViewById(com.ixvano.android.mydocomo.R.id.cToolbar_ViewGroup);
		viewGroup.setVisibility(View.VISIBLE);

		headerView = refreshButton = findViewById(com.ixvano.android.mydocomo.R.id.cToolbar_Refresh);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View refreshView) {
				AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
				if (tracker.firebaseAnalytics != null) {
					tracker.logEvent("Application", "CommonHeader", "manual_update");
				}
				startRefreshAnimation();
				// The click listener is detached for 500 ms so repeated taps cannot start
				// overlapping updates. The same listener instance is then restored.
				refreshView.setOnClickListener(null);
				final View.OnClickListener listener=this;
				new Handler(Looper.myLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshView.setOnClickListener(listener);

					}
				}, 500L);
				startUpdate("manual", true);
				dismissBubblePopup();
			}
		});
		accountSpinner = (AppCompatSpinner) findViewById(com.ixvano.android.mydocomo.R.id.cToolbar_Spinner_Nav);
		accountNameView = (TextView) findViewById(com.ixvano.android.mydocomo.R.id.cToolbar_CenterTitle);
		View stubToolbarMenuDrawer = toolbar.findViewById(com.ixvano.android.mydocomo.R.id.cToolbar_drawer);
		stubToolbarMenuDrawer.setVisibility(View.VISIBLE);
		stubToolbarMenuDrawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissBubblePopup();
				AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
				if (tracker.firebaseAnalytics != null) {
					tracker.logEvent("Application", "CommonHeader", "drawer");
				}
				if (noticePopup != null && noticePopup.isShowing()) {
					BottomTabHostActivity.this.dismissNoticePopup();
				}
				if (accountDropdownPopup != null && accountDropdownPopup.isShowing()) {
					BottomTabHostActivity.this.dismissAccountDropdown();
				}
				drawerLayout.openDrawer(Gravity.START);
				if (tabBalloonPopup != null && tabBalloonPopup.isShowing()) {
					BottomTabHostActivity.this.tabBalloonPopup.dismiss();
				}

			}
		});

		toolbar.setContentInsetsAbsolute(0, 0);
		RelativeLayout layoutToLeft = (RelativeLayout) toolbar.findViewById(com.ixvano.android.mydocomo.R.id.layout_to_left);
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutToLeft.getLayoutParams();
		// Only the right margin is replaced, with the 24dp dimension. The other three margins keep
		// their layout values.
		marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, getResources().getDimensionPixelSize(com.ixvano.android.mydocomo.R.dimen.margin_horizontal_24dp), marginLayoutParams.bottomMargin);
		layoutToLeft.setLayoutParams(marginLayoutParams);

		toolbar.setElevation(0);
	}

	public final boolean isDetailScreen(String screenName) {
		// Null or empty names give false. Matching is exact and case-sensitive.
		return !TextUtils.isEmpty(screenName)
			&& (screenName.equals("FeeDetailFragment") || screenName.equals("DaTaTrafficDetailFragment") || screenName.equals("DPoint"));
	}

	public final AccountFlags loadAccountFlags() {
		// An account ID of 0 means none is selected, and no flags are loaded.
		if (accountId == 0L) {
			return null;
		}
		AccountRepository accountRepository = ((MyDocomoApplication) getApplication()).getRepository();
		AccountStorage account = accountRepository.findAccount(accountId);
		// 該当アカウントがなければ既定のアカウントのフラグを使う
		return AccountFlags.fromJson((account == null ? accountRepository.getCurrentAccount() : account).getFlagsJson(getApplicationContext()));
	}

	public final void showTabBalloon() {
		// Shown only after the balloon has been enabled and its popup built. The anchor is
		// resolved by ID from the tab indicator's root view.
		if (!isBalloonShown) {
			return;
		}
		if (tabBalloonPopup == null) {
			return;
		}
		tabBalloonPopup.showArrowTo(bottomTabIndicator.getRootView().findViewById(tabBalloonAnchorId), com.cpiz.android.bubbleview.BubbleStyle.ArrowDirection.Down, 20, false);
	}

	public void reloadDataQuietly() {
		reloadData(false);
	}

	public final void dismissDialog() {
		// Dismissal clears the reference, so repeated calls do nothing.
		if (messageDialog != null) {
			messageDialog.dismissAllowingStateLoss();
			messageDialog = null;
		}
	}

	public void saveAccountOptions(AccountStorage account, Boolean autoUpdateOff, Boolean noAgree, Boolean passwordAuth, Boolean passwordLock, Boolean other) {
		// A null autoUpdateOff leaves that flag unchanged. The other four flags are always
		// written, even when null.
		if (autoUpdateOff != null) {
			account.putFlag(getApplicationContext(), "autoUpdateOff", autoUpdateOff);
		}
		account.putFlag(getApplicationContext(), "noAgree", noAgree);
		account.putFlag(getApplicationContext(), "passwordAuth", passwordAuth);
		account.putFlag(getApplicationContext(), "passwordLock", passwordLock);
		account.putFlag(getApplicationContext(), "other", other);
	}


	/**
	 * プッシュ通知の開封情報をサービスへ送る
	 */
	public final void sendPushOpenIntent(String messageId) {
		Intent intent = new Intent(BottomTabHostActivity.this, MyDocomoOpenNotificationIntentService.class);
		intent.putExtra("PushMessageID", messageId);
		// The received time is copied as-is from the launching intent and may be null. The open
		// time is epoch milliseconds written as a decimal string.
		intent.putExtra("PushReceivedTime", getIntent().getStringExtra("PushReceivedTime"));
		intent.putExtra("PushOpenTime", String.valueOf(System.currentTimeMillis()));
		MyDocomoOpenNotificationIntentService.enqueueWork(this, intent);
	}

	@Override
	public void onUpdateFinished() {
		// Runs only once per update. isUpdating is cleared last, after the base class has
		// finished.
		if (!isUpdating) {
			return;
		}

		// A full manual update owns the progress dialog. Any other update owns the toolbar refresh
		// animation instead.
		if ("all_manual".equals(balloonTag)) {
			dismissDialog();
		} else {
			stopRefresh(true);
		}
		// resetUpdateFlags is given the tag of the update that just ended.
		resetUpdateFlags(balloonTag);
		accountUpdatingList.clear();

		super.onUpdateFinished();
		isUpdating = false;
	}

	public final void handlePushIntent(String screenName) {
		String messageId = getIntent().getStringExtra("PushMessageID");
		String noticeId = getIntent().getStringExtra("PushNoticeId");
		// Navigation happens only for intents carrying a push message ID. The notice ID may be
		// null.
		if (!TextUtils.isEmpty(messageId)) {
			openPushNotice(messageId, noticeId);
			navigateTo(screenName);
		}
	}
    public TextView messageText;

    public UpperTabViewPagerIndicator tabIndicator;
    public UpperTabViewPagerIndicator.TabSelectedListener tabListener;

    public Recommend recommendSeventh;
    public ScreenController screenController;

    /** 表示する画面IDを記録する. */
    public final void setCurrentScreenId(final String screenId) {
        currentScreenId.delete(0, currentScreenId.length()).append(screenId);
    }

    public final void selectRadioButton(final int position) {
        // position must be a valid child index of tabRadioGroup; getChildAt returns null
        // otherwise.
        RadioButton radioButton = (RadioButton) tabRadioGroup.getChildAt(position);
        radioButton.setChecked(true);
    }

    public final void bindCallback(final ArrayList list, final String text) {
        connectCallback = new TabConnectCallback(this, text, list);
    }

    public final void navigateTo(final String target) {
        if (currentScreenId == null) { currentScreenId = new StringBuffer(); }
        // "7100" and "0500" start their own activities and leave currentScreenId and the selected
        // tab unchanged. Settings is started with request code 3.
        if (TextUtils.equals("7100", target)) {
            startActivityForResult(
                    new Intent(getApplicationContext(), SettingActivity.class),
                    3);
        } else if (TextUtils.equals("0500", target)) {
            Intent intent = new Intent(this, ShopActivity.class);
            intent.putExtra("basic_data", basicData);
            intent.putExtra("recommend", recommendEighth);
            startActivity(intent);
        } else {
            // delete returns the same buffer, so the id is replaced in place and holders of the
            // old reference see the new value.
            StringBuffer initial =
                    currentScreenId.delete(0, currentScreenId.length());
            currentScreenId = initial.append(target);
            // getTabIndex falls back to the current tab for an unknown id, so the selection only
            // moves for ids in its lists.
            int index = getTabIndex(target);
            selectRadioButton(index);
            Session.getInstance().setCurrentScreenId(target);
        }
    }

    /**
     * needsRefresh is cleared for every entry point. An unknown entry point clears nothing else.
     */
    public void resetUpdateFlags(String entryPoint) {
        if ("manual".equals(entryPoint) || "manual_update".equals(entryPoint)) {
            hasUpdateFlag = false;
        } else if ("all_manual".equals(entryPoint)) {
            allManualPending = false;
        } else if ("start_update".equals(entryPoint)) {
            isDataLoaded = false;
        }
        needsRefresh = false;
    }

    public final void captureScreen() {
        View rootLayout =
                findViewById(R.id.main_drawerLayout);
        View tabHost =
                rootLayout.findViewWithTag("tab_host");
        ImageView imageView = findViewById(R.id.capture_screen_image);
        // Both views must exist. If tabHost has zero width or height, createBitmap throws and the
        // catch below leaves profileImage null.
        if (tabHost == null || imageView == null) { return; }
        // The old bitmap is detached from the image view before recycle, so the view never draws a
        // recycled bitmap.
        if (profileImage != null) {
            imageView.setImageBitmap(null);
            profileImage.recycle();
            profileImage = null;
        }
        try {
            profileImage =
                    Bitmap.createBitmap(tabHost.getWidth(), tabHost.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(profileImage);
            tabHost.draw(canvas);
            if (null != profileImage) {
                imageView.setImageBitmap(profileImage);
                imageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) { /* no-op */ }
    }

    /* アカウント・ドロップダウンを閉じる */
    public final void dismissAccountDropdown() {
        accountDropdownPopup.dismiss();
        accountDropdownPopup.setBackgroundAlpha(this, 1.0f);
    }

    /* 吹き出し・ウィンドウを閉じる */
    public final void dismissTabPopup() {
        contextPopup.dismiss();
        contextPopup.setBackgroundAlpha(this, 1.0f);
        // Closing this popup also drops the pending update flag.
        hasPendingUpdate = false;
    }

    /**
     * The reference is dropped after dismissing, so repeated calls do nothing until a new popup is
     * assigned.
     */
    public void dismissBubblePopup() {
        if (bubblePopupWindow != null && bubblePopupWindow.isShowing()) {
            isBalloonShown = false;
            bubblePopupWindow.dismiss();
            bubblePopupWindow = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getData() != null) {
            String navigateToScreenId =
                    PageRouter.extractCode(this, intent.getData().toString());
            String action = PageRouter.resolveCode(this, intent.getData().toString());
            // "reload" reopens the current screen and starts a manual update. It takes precedence
            // over any screen id in the same URI.
            if (!TextUtils.isEmpty(action) && TextUtils.equals("reload", action)) {
                String screenIdToReload = currentScreenId.toString();
                navigateToScreen(screenIdToReload);
                startUpdate("manual", true);
            } else if (!TextUtils.isEmpty(navigateToScreenId)) {
                navigateToScreen(navigateToScreenId);
            }
        }
        // Set for every new intent, including ones with no data.
        hasNewIntent = true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) { drawerToggle.syncState(); }
    }

    /**
     * Not calling super means no view or fragment state is saved, so a recreated activity starts
     * from its fresh initial state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 状態は保存しない
    }

    public final void requestData(final String screenId) {
        if (TextUtils.isEmpty(screenId)) { return; }
        dismissDialog();
        currentDialog = MessageDialog.newInstance(screenId, new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dismissedDialog) {
                // Clears the field only if it still holds this dialog, so dismissing an older
                // dialog cannot drop a newer one shown since.
                if (currentDialog == dismissedDialog) { currentDialog = null; }
            }
        });
        currentDialog.showOrQueue(getSupportFragmentManager(), screenId, this);
    }

    /**
     *  タブ状態取得
     * @param screen_id 対象パラメータ
     */
    public final int getTabIndex(final String screen_id) {
        int result = getSelectedTabIndex();
        if (TextUtils.isEmpty(screen_id)) { return result; }
        if (TextUtils.equals("0000", screen_id)
                || TextUtils.equals("1000", screen_id)
                || TextUtils.equals("2000-1", screen_id)
                || TextUtils.equals("2000-2", screen_id)
                || screen_id.startsWith("2000-3-")
                || screen_id.startsWith("2000-1-")
                || screen_id.startsWith("2000-2-")
                || TextUtils.equals("3000", screen_id)
                || TextUtils.equals("0100", screen_id)
                || TextUtils.equals("7100", screen_id)
                || TextUtils.equals("0500", screen_id)) {
            result = 0;
        } else if (TextUtils.equals("4000", screen_id)
                || TextUtils.equals("1500", screen_id)
                || TextUtils.equals("5000", screen_id)
                || TextUtils.equals("6000", screen_id)) {
            result = 1;
        }
        return result;
    }

    /**
     *  タブ
     * @return 選ばれたタブ index
     */
    public final int getSelectedTabIndex() {
        if (tabRadioGroup == null) { return -1; }
        int currenId = tabRadioGroup.getCheckedRadioButtonId();
        View selectedView = tabRadioGroup.findViewById(currenId);
        return tabRadioGroup.indexOfChild(selectedView);
    }

    /*指定されたお知らせ情報をソート*/
    public final ArrayList<MaintenanceInfo> sortNotices(ArrayList<MaintenanceInfo> noticeList) {
        // Rebuilt on every call, so it always describes the order of the list most recently sorted
        // here.
        maintenanceArray = new JSONArray();
        // Sorts newest first by sort date; equal dates put the larger id first, and a pair with a
        // null entry compares as equal. Only the first notice goes through parseDate, the second
        // is parsed here directly.
        Collections.sort(noticeList, new Comparator<MaintenanceInfo>() {
            @Override
            public int compare(MaintenanceInfo info, MaintenanceInfo nextInfo) {
                int result = 0;
                if (info != null && nextInfo != null) {
                    final String NOTICE_DATE_FORMAT = "yyyy-MM-dd HH:mm";
                    MaintenanceInfo.Notice notice = info.getNotice();
                    MaintenanceInfo.Notice nextNotice = nextInfo.getNotice();
                    //比較
                    Date curr = BottomTabHostActivity.parseDate(BottomTabHostActivity.this, notice.getSortDate(),
                            NOTICE_DATE_FORMAT);
                    SimpleDateFormat dateFormat = new SimpleDateFormat(NOTICE_DATE_FORMAT);
                    Date note = new Date();
                    try { note = dateFormat.parse(nextNotice.getSortDate()); } catch (Exception ignored) { }
                    int compres = note.compareTo(curr);
                    if (compres == 0) {
                        int id1 = notice.getId();
                        int id2 = nextNotice.getId();
                        if (id2 < id1) { result = -1; } else if (id2 == id1) { result = 0; } else { result = 1; }
                    } else {
                        result = compres;
                    }
                }

                return result;
            }
        });

        // id が 0 のお知らせは maintenanceNewList 内の位置を、それ以外は -1 を記録する
        for (int i = 0; i < noticeList.size(); i++) {
            if (noticeList.get(i).getNotice().getId() == 0) {
                for (int j = 0; j < maintenanceNewList.size() ; j++) {
                    if (noticeList.get(i) == maintenanceNewList.get(j)) {
                        maintenanceArray.put(j);
                        break;
                    }
                }
            } else {
                maintenanceArray.put(-1);
            }
        }
        return noticeList;
    }

    /**
     * True only when balloonTag is set and a tab update or start update is still flagged.
     */
    public boolean isUpdatePending() {
        return !TextUtils.isEmpty(balloonTag) && (hasUpdateFlag || isDataLoaded);
    }
    public boolean mIsAccountChanged = false;

    // Members the joined pieces call under these names, written from their call sites.

    /** The home top page whose banners follow a size change (set while it is shown). */
    public HomeTabTopFragment bannerFragment;

    /** A fee screen opened from a notice is reported as a fee view. */
    public final void trackFeeScreen(String feeScreenId) {
        AnalyticsTracker.INSTANCE.logViewFee(feeScreenId);
    }

    /** The side menu follows the reloaded data (options menu invalidated just before). */
    public final void updateMenuState() {
        if (drawerMenu != null) {
            drawerMenu.refreshMenu();
        }
    }

    /** The version-up notice closed an update cycle that had already run: the cycle ends. */
    public final void onUpdateNoticeClosed() {
        this.widgetErrorId = 0;
    }

    /** Before the account dropdown opens: the other popups close. */
    public static void prepareAccountSwitch(BottomTabHostActivity activity) {
        activity.dismissPopups();
    }

    /** An account was picked: the dropdown closes. */
    public static void finishAccountSwitch(BottomTabHostActivity activity) {
        activity.dismissAccountDropdown();
    }

    /** The shown message dialog goes before the all-accounts progress dialog takes its place. */
    public final void prepareDialog() {
        if (messageDialog != null) {
            messageDialog.dismissAllowingStateLoss();
        }
    }

    /** The drawer was closed by its close button. */
    public final void afterDrawerClose() {
        onDrawerClosed();
    }

    /** The drawer was closed from code: popups it opened go with it. */
    public final void onDrawerClosed() {
        dismissPopups();
    }

    /** At creation no account selection is carried over. */
    public final void initAccountState() {
        resetAccountSelection(false);
    }

    /** After a recovery: the account list and the screen are built again from the stored data. */
    public final void applyPendingUpdate() {
        setupAccountSpinner();
        reloadData(false);
    }

    /** Back on the screen: the account views show the stored accounts. */
    public final void refreshAccountViews() {
        setupAccountSpinner();
    }

    /** Back on the screen: the tabs' unread marks follow the stored notices. */
    public final void refreshTabs() {
        updateNotificationBadge();
    }

    /** An update succeeded: the retry state is cleared (with keepErrors the error count stays). */
    public final void clearRetry(boolean keepErrors) {
        retryCount = 0;
        if (!keepErrors) {
            errorCount = 0;
        }
    }

    /** A run was started: its end is handled once (onUpdateFinished). */
    public final void resetUpdateState() {
        isUpdating = true;
    }

    /** A recovery deferred until the window had focus runs now. */
    public final void handlePendingAction() {
        if (pendingFocusTransition) {
            pendingFocusTransition = false;
            applyPendingUpdate();
        }
    }

    /** Runs the data fetch again under the tag of the last update run (one-account failure, "fail_get_data_multi"). */
    public final void retryGetData() {
        startUpdate(balloonTag, false);
    }

    /** The header's refresh action is enabled or disabled while accounts are fetched. */
    public final void setMenuEnabled(boolean enabled) {
        if (headerView != null) {
            headerView.setEnabled(enabled);
        }
    }

    /** Counterpart of startRefreshAnimation: stops the refresh button's rotation and sets the header's enabled state. */
    public final void stopRefresh(boolean enableHeader) {
        if (contentView != null) {
            contentView.clearAnimation();
        }
        if (headerView != null) {
            headerView.setEnabled(enableHeader);
        }
    }

    /** Restarts the refresh animation when an update is still running (back from another screen). */
    public final void restartRefresh() {
        if (isUpdating && headerView != null) {
            startRefreshAnimation();
        }
    }

    /** Shows or hides the toolbar refresh progress. */
    public final void setProgressVisible(boolean visible) {
        if (visible) {
            if (headerView != null) {
                startRefreshAnimation();
            }
        } else {
            stopRefresh(true);
        }
    }

    /** Ends the update progress: the progress dialog of a full manual update and the toolbar animation. */
    public final void hideProgress() {
        dismissDialog();
        stopRefresh(true);
    }

    /** Posts the data-update-finished message (showPendingMessages shows it once). */
    public final void showUpdateCompleted() {
        dialogShownFlag = true;
        showPendingMessages();
    }

    /* お知らせ一覧の吹き出しを閉じる (as dismissAccountDropdown / dismissTabPopup) */
    public final void dismissNoticePopup() {
        noticePopup.dismiss();
        noticePopup.setBackgroundAlpha(this, 1.0f);
    }

    /** Closes the open popups before another one (account dropdown) or the drawer shows: notice list, balloon window, hint bubble. */
    public final void dismissPopups() {
        if (noticePopup != null && noticePopup.isShowing()) {
            dismissNoticePopup();
        }
        if (contextPopup != null && contextPopup.isShowing()) {
            dismissTabPopup();
        }
        dismissBubblePopup();
    }

    /** After onConfigurationChanged closed an open drawer for the new orientation, opens it again (open point: with or without animation is not known). */
    public final void restoreDrawer() {
        View drawerParent = findViewById(R.id.drawer_parent);
        if (drawerParent != null) {
            drawerLayout.openDrawer(drawerParent, false);
        }
    }

    public class AccountSpinnerAdapter extends BaseAdapter {
        public List<AccountStorage> accounts;
        public LayoutInflater inflater;

        public AccountSpinnerAdapter(final Context context) {
            inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // accounts must be assigned before the adapter is used; it starts null.
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The closed spinner shows its own view whatever the position; the per-account rows
            // below are only for the dropdown.
            if (parent instanceof AppCompatSpinner) {
                return BottomTabHostActivity.createAccountSpinnerView(
                        BottomTabHostActivity.this, inflater, parent);
            } else {
                AccountStorage account = accounts.get(position);
                // convertView is ignored, so each dropdown row is inflated fresh.
                View dropdownView =
                        inflater.inflate(R.layout.list_item_spinner_dropdown,
                                parent, false);
                AutoSizeTextView nicknameField =
                        (AutoSizeTextView) dropdownView.findViewById(R.id.listItem_dropDownAccount_nickname);
                // Shows the nickname only on the first row of a group: the first row, a row
                // without a groupKey, or one whose groupKey differs from the row above.
                if (position == 0 || TextUtils.isEmpty(account.dPtClubNo)
                        || (accounts.get(position - 1) != null
                        && !TextUtils.equals(account.dPtClubNo,
                                             accounts.get(position - 1).dPtClubNo))) {
                    String formattedNickname =
                            getApplicationContext().getString(
                                    R.string.daccount_info_nickname_format,
                                    AppUtils.getDisplayName(getApplicationContext(), account));
                    nicknameField.setText(formattedNickname);
                } else {
                    nicknameField.setVisibility(View.GONE);
                }
                ImageView iconView =
                        (ImageView) dropdownView.findViewById(R.id.list_item_spinner_dropdown_icon);
                AccountIconLoader.loadIcon(getApplicationContext(), account, iconView);
                AutoSizeTextView phoneField =
                        (AutoSizeTextView) dropdownView.findViewById(R.id.listItem_dropDownAccount_phone_number);
                phoneField.setText(account.getPhoneNumber());
                AutoSizeTextView emailField =
                        (AutoSizeTextView) dropdownView.findViewById(R.id.listItem_dropDownAccount_daccount);
                emailField.setText(account.getDAccountId());
                ImageView checkIcon =
                        (ImageView) dropdownView.findViewById(R.id.listItem_dropDownAccount_selectImageView);
                if (accountId != account.rowId) {
                    checkIcon.setVisibility(View.INVISIBLE);
                    accountSpinner.setPrompt(getString(R.string.nickname,
                            AppUtils.getDisplayName(BottomTabHostActivity.this, account)));
                } else {
                    checkIcon.setVisibility(View.VISIBLE);
                }

                final View mainAccountView =
                        dropdownView.findViewById(R.id.listItem_dropDownAccount_mainaccount_icon);
                float bottomMargin;
                // The main account badge takes space, so those rows get an 8dp bottom margin
                // instead of 12dp.
                if (!account.dirty) {
                    mainAccountView.setVisibility(View.GONE);
                    bottomMargin = getResources(). getDimension(R.dimen.margin_vertical_12dp);
                } else {
                    mainAccountView.setVisibility(View.VISIBLE);
                    bottomMargin = getResources(). getDimension(R.dimen.margin_vertical_8dp);
                }
                ViewGroup parentView = (ViewGroup) mainAccountView.getParent();
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) parentView.getLayoutParams();
                layoutParams.setMargins(
                        layoutParams.leftMargin, layoutParams.topMargin,
                        layoutParams.rightMargin, (int) bottomMargin);
                parentView.setLayoutParams(layoutParams);
                View divider =
                        dropdownView.findViewById(R.id.listItem_dropDownAccount_divider);
                // A divider shows only between two rows of the same non-empty group, never after
                // the last row.
                if (position == accounts.size() - 1 || TextUtils.isEmpty(account.dPtClubNo)
                        || accounts.get(position + 1) == null
                        || !TextUtils.equals(account.dPtClubNo,
                                             accounts.get(position + 1).dPtClubNo)) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

                return dropdownView;
            }
        }
    }

    //ドロップダウンリスト初期化処理
    public final void initAccountDropdown() {
        View popupContent =
                LayoutInflater.from(this).inflate(
                        R.layout.account_dropdown_bubble_hint, null);
        bubbleLayout =
                popupContent.findViewById(R.id.account_dropdown_bubble);
        // The popup is built once here. dismissAccountDropdown expects this field to be set.
        this.accountDropdownPopup = new com.cpiz.android.bubbleview.BubblePopupWindow(popupContent, bubbleLayout);
        accountDropdownPopup.setTouchable(true);
        accountDropdownPopup.setCancelOnTouch(false);
        accountDropdownPopup.setTouchInterceptor(new View.OnTouchListener() {
            private final GestureDetector gestureDetector = new GestureDetector(
                    BottomTabHostActivity.this,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            if (accountDropdownPopup.isShowing()) { dismissAccountDropdown(); }
                            return super.onSingleTapUp(e);
                        }
                    });
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                View contentView = accountDropdownPopup.getContentView();
                // Filled by updateTouchBounds from the event and the popup content.
                boolean[] isTouchOnAnchor = { false, false };
                BottomTabHostActivity.updateTouchBounds(
                        BottomTabHostActivity.this, isTouchOnAnchor, contentView, event
                );
                if (!isTouchOnAnchor[0] || !isTouchOnAnchor[1]) {
                    gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });

        String accountPrompt = getString(R.string.title);
        TextView nicknameView =
                popupContent.findViewById(R.id.account_dropdown_nicknameTextView);
        nicknameView.setText(accountPrompt);

        View closeHintButton =
                popupContent.findViewById(R.id.account_dropdown_closeImageView);
        closeHintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomTabHostActivity.this.dismissAccountDropdown();
            }
        });

        accountDropdownList =
                (ListView) popupContent.findViewById(R.id.account_dropdown_list_view);
    }

    public void startRefreshAnimation() {
        contentView =
                headerView.findViewById(R.id.cToolbar_Refresh_Button);
        Animation rotateAnim = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.refresh_button_rotate
        );
        contentView.startAnimation(rotateAnim);
        // Nothing here re-enables the header, so it stays disabled after the animation starts.
        headerView.setEnabled(false);
    }

    public class NoticeListAdapter extends BaseAdapter {

        public LayoutInflater inflater = null;
        public ArrayList<MaintenanceInfo> notices = null;
        public Context context;

        public NoticeListAdapter(Context context) {
            this.inflater = null;
            this.notices = null;
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // notices must be assigned before use; it starts null.
            return this.notices.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the notice.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = this.inflater.inflate(R.layout.notice_list_item, parent, false);
            ImageView unreadView = (ImageView) itemView.findViewById(R.id.unread_icon);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.notice_item_iconImageView);
            TextView titleView = (TextView) itemView.findViewById(R.id.notice_titleTextView);
            TextView contentView = (TextView) itemView.findViewById(R.id.notice_ContentTextView);
            TextView timeView = (TextView) itemView.findViewById(R.id.notice_item_timeTextView);
            MaintenanceInfo.Notice notice = notices.get(position).getNotice();
            int readColor = R.color.common_black_Alpha_60;
            int iconResId = R.drawable.icon_drawer_information_on;
            // A notice with no push account id always uses the information icon; only pushed
            // notices pick an icon from their link.
            if (TextUtils.isEmpty(notice.getPushAccountId())) {
                titleView.setText(AppUtils.normalizeText(notice.getTitle()));
                iconView.setImageResource(iconResId);
            } else {
                titleView.setText(AppUtils.normalizeText(notice.getTitle()));
                Integer linkIconResId = null;
                String link = notice.getLink();
                if (link != null) {
                    int linkType = -1;
                    int hashCode = link.hashCode();
                    // A hash match alone never sets the type, since each branch still checks
                    // equals. Any other or null link keeps the default information icon.
                    if (hashCode != -523406649) {
                        if (hashCode != 988320596) {
                            if (hashCode == 2024075180 && link.equals("DPoint")) {
                                linkType = 2;
                            }
                        } else if (link.equals("DaTaTrafficDetailFragment")) {
                            linkType = 1;
                        }
                    } else if (link.equals("FeeDetailFragment")) {
                        linkType = 0;
                    }
                    if (linkType == 0) {
                        linkIconResId = R.drawable.icon_menu_bill_main;
                    } else if (linkType == 1) {
                        linkIconResId = R.drawable.icon_menu_data_main;
                    } else if (linkType == 2) {
                        linkIconResId = R.drawable.icon_menu_point_main;
                    }
                }
                if (linkIconResId != null) {
                    iconResId = linkIconResId;
                }
                iconView.setImageResource(iconResId);
            }

            // The time row is hidden when there is no display date.
            if (!TextUtils.isEmpty(notice.getNoticeDisplayDate())) {
                String displayTime = BottomTabHostActivity.formatElapsedTime(BottomTabHostActivity.this,
                        notice.getNoticeDisplayDate());
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(displayTime);
            } else {
                timeView.setVisibility(View.GONE);
            }

            List<NoticeDetail> details = notice.getNoticeDetailList();
            // The first detail message wins over the notice's own message. With neither, the
            // layout's default text stays.
            if (details != null && details.size() > 0) {
                contentView.setText(AppUtils.normalizeText(details.get(0).getmMessage()));
            } else if (!TextUtils.isEmpty(notice.getMessage())) {
                contentView.setText(notice.getMessage());
            }
            ((MyDocomoApplication) getApplication()).getRepository().reload();
            // Read notices get a light gray background, 60% alpha text and no unread mark. Unread
            // notices with neither link nor push screen id get a white background; others keep the
            // layout defaults.
            if (!BottomTabHostActivity.isNoticeUnread(BottomTabHostActivity.this, notice)) {
                itemView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.common_light_gray));
                titleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, readColor));
                contentView.setTextColor(androidx.core.content.ContextCompat.getColor(context, readColor));
                timeView.setTextColor(androidx.core.content.ContextCompat.getColor(context, readColor));
                unreadView.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(notice.getLink()) && TextUtils.isEmpty(notice.getPushScreenId())) {
                itemView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.common_white));
            }

            return itemView;
        }
    }

}
