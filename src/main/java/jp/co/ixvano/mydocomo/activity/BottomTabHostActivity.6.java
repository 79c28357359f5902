package jp.co.ixvano.mydocomo.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;

import com.cpiz.android.bubbleview.BubbleRelativeLayout;
import com.ixvano.android.mydocomo.R;

import com.cpiz.android.bubbleview.BubblePopupWindow;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import android.text.TextUtils;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.shared.core.base.model.DisplayState;
import app.shared.core.base.model.SpeedDownChecker;
import api.ConnectType;
import lib.app.core.common.session.AppSession;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.UrlInfo;
import account.ui.CheckboxOption;
import account.ui.OptionSelectedListener;
import app.shared.core.base.ui.HomeTabHostFragment;
import app.shared.core.base.ui.PasswordInputDialog;
import app.shared.core.base.ui.SecurityCodeWithPasswordDialog;
import app.widget.AnalyticsTracker;
import app.shared.core.base.util.AutoUpdateErrorDialog;
import app.shared.core.base.util.AutoUpdateErrorMessageTask;
import app.shared.core.base.util.WebViewLauncher;
import app.shared.core.base.util.WebviewNoticeUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.crypto.SecretKey;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.fragment.HomeTabFeeFragment;
import jp.co.ixvano.mydocomo.gson.AccountFlags;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionCommon;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionFee;
import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

/**
 * This activity hosts the bottom tabs, shows account notices, and relays update and authentication
 * dialog results.
 */
public class BottomTabHostActivity extends BaseMainActivity implements OptionSelectedListener, AppSession.SessionCallback {

    // DcardDialog
    public static CheckboxOption dcardCheckbox;

    public BubbleRelativeLayout balloonLayout;
    public TextView balloonText;
    public long currentAccountId;
    public String balloonTag;
    public BasicData basicData;
    public Recommend recommend;
    public AccountStorage currentAccount2;
    public Recommend subRecommend;
    public DrawerLayout drawerLayout;
    public AutoUpdateErrorDialog autoUpdateDialog;
    public BubblePopupWindow guideView;
    public DisplayState displayState;
    public boolean isTabSelected;
    public boolean isRefreshing2;
    public UpperTabViewPagerIndicator upperTabIndicator;
    public SparseArray<Fragment> fragmentsByPosition;
    public int pendingTab = 0;
    public String pendingEvent = null;
    public ArrayList<MaintenanceInfo> maintenanceNewList = new ArrayList<>();
    public ArrayList<MaintenanceInfo> allMaintenanceInfos = new ArrayList<>();
    public ArrayList<AccountStorage> accountList2 = new ArrayList<>();
    public boolean allManualPending = false;
    public boolean hasUpdateFlag = false;
    public boolean startUpdatePending = false;
    public boolean isStarted = false;
    public int pendingCount = 0;
    public ArrayList<AccountStorage> fidoAccounts = new ArrayList<>();
    public AppSession activeDialog = null;
    public BaseMainActivity.ConnectCallback connectCallback = null;
    public boolean isBalloonShown = false;
    public boolean isUpdating = false;
    public boolean isNoticeChecked = false;
    public Boolean isFirstLaunch = Boolean.TRUE;
    public boolean isPaused = false;
    public boolean isDrawerMoving = false;
    public int updateCount = 0;
    public ScreenConstructionCommon.Common.WebviewNotice.WebviewNoticeItem webviewNotice = null;
    public String webviewLinkUrl = null;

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
        if (tracker.gaTracker != null) {
            tracker.sendEvent("Application", "Fee", "dcarddialog");
        }
    }

    /**
     * This callback fires after an authentication dialog. It puts the returned account back in the
     * list and restarts the pending update.
     */
    @Override
    public void onExecuted(String event, AccountStorage account) {
        currentAccount2 = account;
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
        ArrayList<AccountStorage> tmp = new ArrayList<AccountStorage>();
        for (AccountStorage account2 : accountList2) {
            if (account2.timestamp != currentAccount2.timestamp) {
                tmp.add(account2);
            } else {
                tmp.add(currentAccount2);
            }
        }
        if (tmp.size() != 0) {
            accountList2 = tmp;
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
        tracker.sendScreen(tracker.getErrorScreenName(activity, dataDisplayErrorCode));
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
        AccountStorage account = resolveCurrentAccount();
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
                    refreshNotificationBadge();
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
                if (AccountFlags.hasAutoUpdateNotice(getApplicationContext(), acc) && !flagsItem.isReadAutoUpdateErrorAccountsNotice()) {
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
                if (AccountFlags.hasUpdateNotice(getApplicationContext(), account) && !flags.isReadAutoUpdateErrorNotice()) {
                    autoUpdateDialog = new AutoUpdateErrorDialog(activity, accounts, flags);
                } else {
                    autoUpdateDialog = new AutoUpdateErrorDialog(activity, accounts, null);
                }
                AutoUpdateErrorDialog dialog = autoUpdateDialog;
                SecretKey key = ((MyDocomoApplication) dialog.activity.getApplication()).keyManager.getSecretKey();
                // A locked key store defers the message to an unlock request. With no key and no
                // lock, nothing is shown, but the pass still counts as started.
                if (((MyDocomoApplication) dialog.activity.getApplication()).keyManager.isLocked()) {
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
            if (AccountFlags.hasUpdateNotice(getApplicationContext(), account) && !flags.isReadAutoUpdateErrorNotice()) {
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
                if (account.needsSpeedDownNotice(basicData.getLatestTargetMonthDate(), type, 0, basicData.isDisasterRecoveryFlag())) {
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
                    application.isSpeedDownNoticeShown = true;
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
                WebViewLauncher.open(
                    this, webviewNotice.getUrl(), "", true);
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
                    List<Fragment> homeFragment = fragment.p().d();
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
                isRefreshing2 = true;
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
                        onExecuted(null, account);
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
                showErrorDialogByKey(key);
                break;

            case 10000:
                // The password dialog takes the result first. The security code dialog gets it
                // only when no password dialog is open.
                if (passwordInputDialog != null) {
                    PasswordInputDialog dialog = passwordInputDialog;
                    dialog.N(requestCode, resultCode, data);
                } else if (securityCodeWithPasswordDialog != null) {
                    SecurityCodeWithPasswordDialog dialog = securityCodeWithPasswordDialog;
                    dialog.N(requestCode, resultCode, data);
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
            finishApp();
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
                finishApp();
                return;
            }
        }
        selectRadioButton(0);
        upperTabIndicator.setTabPositionByClick(0);
    }

}
