package jp.co.ixvano.mydocomo.activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.cpiz.android.bubbleview.BubbleRelativeLayout;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import app.core.shared.base.fragment.BottomMenuFragment;
import app.core.shared.base.fragment.BottomServiceFragment;
import app.core.shared.base.fragment.BottomSettingsFragment;
import app.core.shared.base.fragment.BottomSupportFragment;
import app.core.shared.base.fragment.BottomTabHostFragment;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import app.core.shared.base.fragment.FeeGraphUpdateTask;
import app.core.shared.base.fragment.FidoSuccessDialog;
import app.core.shared.base.fragment.HomeTabHostFragment;
import app.core.shared.base.fragment.HomeTabTopFragment;
import app.core.shared.base.fragment.HomeTabUsageFragment;
import app.core.shared.base.fragment.OptionTabHomeFragment;
import app.core.shared.base.fragment.PasswordInputDialog;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.core.shared.base.model.FrcMappingUtils;
import app.core.base.shared.helper.Session;
import lib.app.core.common.session.AppSession;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import app.core.shared.base.util.CarrierUtils;
import network.NetworkUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.fragment.HomeTabFeeFragment;
import jp.co.ixvano.mydocomo.gson.AccountFlags;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.receiver.ApplicationUpdateReceiver;
import jp.co.ixvano.mydocomo.view.BottomTabViewPagerIndicator;
import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

/**
 * The main tab screen. onStart may hand over to setup or notice screens and finish; isStarted then
 * keeps onResume from doing its work.
 */
public class BottomTabHostActivity extends BaseMainActivity implements OptionSelectedListener, AppSession.SessionListener {
    public boolean hasPendingUpdate;
    public boolean isInitialized;
    public d.c.a.a.a_2 securityCodeDialog;
    public BubbleRelativeLayout bubbleLayout;
    public View contentView;
    public com.cpiz.android.bubbleview.BubblePopupWindow accountDropdownPopup;
    public TextView accountSpinnerText;
    public long accountId;
    public Recommend recommend;
    public View headerView;
    public DrawerLayout drawerLayout;
    public View hintAnchorView;
    public androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    public DrawerLayout.c_2 drawerListener;
    public com.cpiz.android.bubbleview.BubblePopupWindow analyticsTracker;
    public boolean isTabSelected;
    public AccountFlags accountFlags;
    public View emptyView;
    public TextView noticeText;
    public boolean isRefreshing2;
    public BubbleRelativeLayout noticeBubbleLayout;
    public boolean isRefreshing;
    public com.cpiz.android.bubbleview.BubblePopupWindow contextPopup;
    public UpperTabViewPagerIndicator upperTabIndicator;
    public BottomTabViewPagerIndicator bottomTabIndicator;
    public UpperTabViewPagerIndicator.OnTabChangeListener upperTabListener;
    public int unreadNoticeCount;
    public BottomTabViewPagerIndicator.OnTabChangeListener bottomTabListener;
    public AppSession.SessionCallback pagerAdapter;
    public boolean pendingFlag = false;
    public String lastScreenId = null;
    public ArrayList<MaintenanceInfo> maintenanceInfos = new ArrayList<>();
    public ArrayList<MaintenanceInfo> allMaintenanceInfos = new ArrayList<>();
    public ArrayList<AccountStorage> accountList2 = new ArrayList<>();
    public boolean allManualPending = false;
    public boolean hasUpdateFlag = false;
    public boolean isPendingRefresh = false;
    public int pendingCount = 0;
    public boolean needsRefresh = false;
    public ArrayList<AccountStorage> fidoAccounts = new ArrayList<>();
    public AppSession activeDialog = null;
    public BaseMainActivity.ConnectCallback connectCallback = null;
    public boolean isBalloonShown = false;
    public int retryCount2 = 0;
    public boolean dataLoaded = false;
    public boolean isStarted = false;
    public boolean isPaused = false;
    public Bitmap profileImage = null;
    public boolean dialogShown = false;
    public boolean dialogShownFlag = false;
    public Boolean defaultTrue = Boolean.TRUE;
    public boolean activityVisible = false;
    public boolean pendingFocusTransition = false;

    public interface RefreshListener {}

    public interface SelectListener {}

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (analyticsTracker != null) {
            analyticsTracker = null;
        }

        if (activeDialog != null) {
            activeDialog.removeListener(connectCallback);
            activeDialog.listener = null;
        }

        // Password fields of the held accounts are blanked on destroy. Null entries are skipped.
        if (accountList2 != null) {
            for (AccountStorage account : accountList2) {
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
                List<UpperTabViewPagerIndicator.OnTabChangeListener> listeners = upperTabIndicator.tabChangeListeners;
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
                Session.tabSelectionObservable.deleteObserver(upperTabIndicator);
            }
            if (Session.getInstance() == null) {
                throw new NullPointerException();
            }
            Session.checkedObservable.deleteObserver(upperTabIndicator);
            upperTabListener = null;
        }

        if (bottomTabIndicator != null) {
            if (bottomTabListener != null) {
                List<BottomTabViewPagerIndicator.OnTabChangeListener> listeners = bottomTabIndicator.tabChangeListeners;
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
            RelativeLayout drawerParent = (RelativeLayout) findViewById(com.ixvano.android.mydocomo.R.id.drawer_parent);
            if (drawerParent != null) {
                drawerLayout.c(drawerParent, false);
            }
        }
        this.isPaused = false;
        try {
            MyDocomoApplication application = (MyDocomoApplication) getApplication();
            // This mirrors onResume: the animation is stopped, and the application-wide state
            // marked stopped, only while it is running.
            securityCodeDialog = d.c.a.a.a_2.d(getWindow().getDecorView().findViewWithTag("IMG_APNG_TAG"));
            if (securityCodeDialog != null) {

                if (securityCodeDialog.j) {
                    application.getApngState().stopped = true;
                    securityCodeDialog.stop();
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
            resolveCurrentAccount();
            initAccountSelection();
            setProgressVisible(true);
            reloadData(false);
        }

        refreshAccountViews();
        refreshTabs();

        if (!isUpdatePending()) {
            refreshTabContents(false);
        }
        isRefreshing2 = false;

        if (getIntent().hasExtra("WidgetErrorId")) {
            retryCount2 = getIntent().getIntExtra("WidgetErrorId", 0);
        }

        // Each resume runs at most one of these: the update notice first, then the widget error,
        // then the automatic update.
        if (!repo.updateNoticeShown && isAppUpdated) {
            showErrorDialogByKey("app_update_notice");
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            if (tracker.gaTracker != null) {
                tracker.gaTracker.l0(tracker.buildEvent("dapp", "app_update", "app_update"));
            }
            repo.setRefreshRequired(true);
        } else if (retryCount2 != 0) {
            // The extra is removed before the dialog, so the intent does not supply the same code
            // on a later resume.
            getIntent().removeExtra("WidgetErrorId");
            showWidgetErrorByCode();
        } else if (!application.updateSuppressed) {
            startUpdateIfNeeded(repo.getCurrentAccount(), true);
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
            securityCodeDialog = d.c.a.a.a_2.d(contentView.findViewWithTag("IMG_APNG_TAG"));
            if (securityCodeDialog != null) {
                if (!securityCodeDialog.j) {

                    application.getApngState().stopped = false;
                    application.animationPaused = false;
                    securityCodeDialog.start();
                }
            }
        } catch (Exception ignored) {
        }
        CarrierUtils.showStatusIfNeeded(getApplicationContext(), this, findViewById(com.ixvano.android.mydocomo.R.id.main_drawerLayout), false);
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
        if (!repo.loggedIn || repo.getMainAccountId().equals("") || !application.isSetupComplete()) {
            if (!TermsOfUseActivity.isAgreed(this, true)) {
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
            } else if (!application.mainAccountChecked) {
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
        b.q.a.a_2.b(this).c(noticeReceiver, intentFilter);


    }

    @Override
    public void onStop() {
        super.onStop();
        if (analyticsTracker != null && analyticsTracker.isShowing()) {
            analyticsTracker.dismiss();
        }

        b.q.a.a_2.b(this).e(noticeReceiver);
        isPendingRefresh = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            loadMaintenanceInfo();
            refreshNotificationBadge();
            // hasPendingUpdate is consumed on the first focus gain, so each request refreshes the
            // current tab once.
            if (hasPendingUpdate) {
                hasPendingUpdate = false;
                refreshCurrentTab();
            }
            MyDocomoApplication applicationContext = (MyDocomoApplication) getApplicationContext();
            // The deferred reload waits until updateCompleted is true and allManualPending is
            // false. Until then pendingFocusTransition stays set and is retried on the next focus
            // gain.
            if (!allManualPending && applicationContext.getRepository().updateCompleted) {
                if (pendingFocusTransition) {
                    initAccountSelection();
                    setProgressVisible(false);
                    reloadData(false);
                    pendingFocusTransition = false;
                } else if (!needsRefresh) {
                    checkNotices();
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
        if (visibleDialog != null && visibleDialog.c0_2) {
            return;
        }

        String errorKey;
        // retryCount2 holds the WidgetErrorId extra read in onResume. Codes without a case, such
        // as 0, 1, 12 and 15, show nothing.
        switch (retryCount2) {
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
                configureErrorNotice(account, false, false, true, false, false);
                account.putFlag(getApplicationContext(), "readAutoUpdateErrorNotice", Boolean.TRUE);
                // falls through to the login error
            case 6:
            case 7:
                showWidgetErrorDialog("widget_fail_login_error");
                return;
            case 8:
                configureErrorNotice(account, null, false, false, false, false);
                account.putFlag(getApplicationContext(), "readAutoUpdateErrorNotice", Boolean.TRUE);
                errorKey = "widget_two_auth_error";
                break;
            case 10:
                configureErrorNotice(account, false, false, false, true, false);
                account.putFlag(getApplicationContext(), "readAutoUpdateErrorNotice", Boolean.TRUE);
                errorKey = "widget_lock_account_error";
                break;
            case 11:
                configureErrorNotice(account, false, false, false, false, true);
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

        passwordDialog = PasswordInputDialog.newInstance(account.userId, new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialog) {
                // Only the dialog that was dismissed is forgotten, so a newer password dialog
                // opened in the meantime stays referenced.
                if (passwordDialog == dialog) {
                    passwordDialog = null;
                }
            }
        });
        passwordDialog.showOrQueue(getSupportFragmentManager(), "input_password", this);
    }

    public final void refreshTabContents(boolean refresh) {
        // The tab popup stays open while isRefreshing2 is set. The account dropdown is always
        // closed.
        if (contextPopup != null && contextPopup.isShowing() && !isRefreshing2) {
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
                List<Fragment> list = homeTabFragment.p().d();
                if (list != null) {
                    for (Fragment fragment : list) {
                        if (fragment == null) {

                        } else if (fragment instanceof HomeTabTopFragment) {
                            HomeTabTopFragment homeTab = (HomeTabTopFragment) fragment;
                            homeTab.refreshHelper.reset();
                            if (((MyDocomoApplication) homeTab.k().getApplication()).getRepository().bannerHidden) {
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
                                if (homeTab.J()) {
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
                List<Fragment> list = configCallFragment.p().d();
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
        AccountRepository repo = application.getRepository();
        if (basicData != null) {
            basicData.setStageName(FrcMappingUtils.getStageName(repo, basicData.getStage()));
            String stage = basicData.getStage();
            String stageGetPt = basicData.getStageGetPt();
            String stageDurationMonth = basicData.getStageDurationMonth();
            String stageMessage = "";
            if (repo != null && !TextUtils.isEmpty(stage)
                    && !TextUtils.isEmpty(stageGetPt)
                    && !TextUtils.isEmpty(stageDurationMonth)) {
                FrcMappingTable mappingTables = FrcMappingUtils.getMappingTable(repo);
                if (mappingTables != null) {
                    List<String> mappingStageMessageList = mappingTables.getMappingStageMessageList();
                    if (mappingStageMessageList != null && !mappingStageMessageList.isEmpty()) {
                        try {
                            // Thousands separators are removed before parsing, so "1,200" points
                            // becomes 1200. A non-numeric stage, point or month value is caught
                            // below and leaves the message empty.
                            int parseInt = Integer.parseInt(stageGetPt.replace(",", ""));
                            int parseInt2 = Integer.parseInt(stageDurationMonth.replace(",", ""));
                            int parseInt3 = Integer.parseInt(stage);
                            // Stage numbers start at 1 and stageRanges starts at 0, so stage "3"
                            // gives index 2. A stage of 0 or below, or one past the end of
                            // stageRanges, leaves the message empty.
                            int index = parseInt3 - 1;
                            if (index >= 0 && FrcMappingUtils.stageRanges.size() > index) {
                                // two messages per stage: one for the month range, one for the point range
                                if (FrcMappingUtils.stageRanges.get(index).minMonth.intValue() <= parseInt2
                                        && parseInt2 <= FrcMappingUtils.stageRanges.get(index).maxMonth.intValue()) {
                                    // The month range is checked first, so if both ranges match,
                                    // the month message wins. For index 2 the month message is
                                    // entry 4 and the point message is entry 5.
                                    stageMessage = mappingStageMessageList.get(index * 2);
                                } else if (FrcMappingUtils.stageRanges.get(index).minPoint.intValue() <= parseInt
                                        && parseInt <= FrcMappingUtils.stageRanges.get(index).maxPoint.intValue()) {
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
            basicData.setChargePlanName(FrcMappingUtils.getPlanName(repo, basicData.getPlan()));
            String plan = basicData.getPlan();
            String planPacket = basicData.getPlanPacket();
            String packetPlanName = "";
            if (repo != null && !TextUtils.isEmpty(plan) && !TextUtils.isEmpty(planPacket)) {
                FrcMappingTable mappingTables = FrcMappingUtils.getMappingTable(repo);
                if (mappingTables != null) {
                    // For plans that use packet codes, planPacket must exactly match a packet
                    // code. The first match wins, and no match leaves the name empty. Other plans
                    // look up planPacket as an ordinary plan name.
                    if (FrcMappingUtils.usesPacketCode(repo, plan)) {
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
                        packetPlanName = FrcMappingUtils.getPlanName(repo, planPacket);
                    }
                }
            }
            basicData.setPacketPlanName(packetPlanName);
            basicData.setNewPlan(application.getRepository());
            basicData.setNewChargePlan(application.getRepository());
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
}
