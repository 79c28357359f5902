package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;

import d.d.a.b.d.p.n;

import app.core.lib.common.AccountRepository;
import internal.app.core.main.fragment.BottomTabHostFragment;
import internal.app.core.main.fragment.BottomTabPageFragment;
import account.ui.MessageDialogFragment;
import account.ui.CheckboxOption;
import account.ui.OptionSelectedListener;
import internal.app.core.main.fragment.DrawerMenuFragment;
import internal.app.core.main.fragment.HomeTabCardFragment;
import internal.app.core.main.fragment.HomeTabHostFragment;
import internal.app.core.main.fragment.HomeTabNoticeFragment;
import internal.app.core.main.fragment.HomeTabOverviewFragment;
import internal.app.core.main.fragment.MenuTabFragment;
import internal.app.core.main.fragment.OtherTabFragment;
import internal.app.core.main.fragment.ProcedureTabFragment;
import internal.app.core.main.fragment.SupportTabFragment;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import internal.app.core.main.model.DcardDialogStore;
import app.ui.BaseMainActivity;
import internal.app.core.main.screen.DefaultAuthStep;
import lib.app.core.common.session.AppSession;
import internal.app.core.main.text.StringUtils;
import internal.app.core.main.util.AutoUpdateErrorHandler;
import internal.app.core.main.util.NoticeSettingStore;
import app.widget.DeepLinkHandler;
import java.util.ArrayList;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.fragment.HomeTabFeeFragment;
import jp.co.ixvano.mydocomo.gson.DcardDialogDisplayInfo;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the home and bottom tab fragments, the drawer menu and the login-related dialogs. Every
 * dialog button result comes back through onDialogResult and is dispatched by the dialog's key.
 */
public class BottomTabHostActivity extends BaseMainActivity implements OptionSelectedListener,
        AppSession.Listener {

    /**
     * "dcard_dialog"用
     */
    public static CheckboxOption accountSwitchListener;

    public long accountId;

    public String updateTargetKey;

    public AuthStep authStep;

    public Recommend recommend;

    public AccountStorage loginAccount;

    public int errorMessageResId;

    public Toolbar toolbar;

    public View headerView;

    public DrawerLayout drawerLayout;

    public View footerView;

    public DrawerMenuFragment drawerMenu;

    public DrawerLayout.c_2 drawerToggle;

    public AutoUpdateErrorHandler autoUpdateDialog;

    public View emptyView;

    public boolean isRefreshing;

    public String currentTag = null;

    public ArrayList<AccountStorage> accountList2 = new ArrayList<>();

    public boolean allManualPending = false;

    public boolean dialogShown = false;

    public int retryCount = 0;

    public int productType = 0;

    public AppSession appSession = null;

    public boolean isBalloonShown = false;

    public int retryCount2 = 0;

    public boolean isPaused = false;

    /** プロファイル画像 */
    public Bitmap profileImage = null;

    public boolean tutorialShown = false;

    public String webviewLinkUrl = null;

    /**
     * WEBViewDialogの「もう表示しない」のチェックボックスフラグ
     */
    public CheckboxOption notShowAgainCheckbox = null;

    public final void hideHomeTabIndicators() {
        final Fragment homeFragment = getSupportFragmentManager().findFragmentByTag("home");
        if (homeFragment != null && homeFragment instanceof HomeTabHostFragment) {
            // ネストしたfragment
            HomeTabHostFragment host = (HomeTabHostFragment) homeFragment;
            List<Fragment> list = host.p().d();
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
            List<Fragment> list = host.p().d();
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
                        showErrorDialogByKey("not_match_account");
                        app.getAccountEventHandler().handle(11, loginAccount);
                        break;

                    case 12:
                        // errorMessageResId is set before the error dialog is shown.
                        // "input_account_error" and "input_password_error" share this one field,
                        // so the case that runs last decides the message.
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_input_id_and_password;
                        showErrorDialogByKey("input_account_error");
                        break;

                    case 13:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_wrong_id;
                        showErrorDialogByKey("input_account_error");
                        break;

                    case 14:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_wrong_format_input_account;
                        showErrorDialogByKey("input_account_error");
                        break;

                    case 15:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_input_id_and_password;
                        showErrorDialogByKey("input_password_error");
                        break;

                    case 16:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_wrong_password;
                        showErrorDialogByKey("input_password_error");
                        break;
                }
                return; // 何もしない
            }
            // Reached only for code 1, because every other code returned above.
            retryLogin();
        } else if ("input_password".equals(key)) {
            if (code != 1) {
                switch (code) {
                    case 11:
                        showErrorDialogByKey("not_match_account");
                        app.getAccountEventHandler().handle(11, loginAccount);
                        break;

                    case 15:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_input_id_and_password;
                        showErrorDialogByKey("input_password_error");
                        break;

                    case 16:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_wrong_password;
                        showErrorDialogByKey("input_password_error");
                        break;
                }
                return; // 何もしない
            }
            retryLogin();
        } else if ("input_account_error".equals(key)) {
            if (code != 0) {
                return; // 何もしない
            }
            showAccountInput();
        } else if ("input_password_error".equals(key)) {
            if (code != 0) {
                return; // 何もしない
            }
            // With no login account there is nothing to authenticate, so code 0 is ignored.
            if (loginAccount == null) {
                return; // 何もしない
            }

            handleAuthentication(loginAccount);
        } else if ("input_security_code".equals(key)) {
            if (code != 1) {
                return; // 何もしない
            }
            retryLogin();
        } else if ("input_security_code_with_password".equals(key)) {
            if (code != 1) {
                switch (code) {
                    case 11:
                        showErrorDialogByKey("not_match_account");
                        app.getAccountEventHandler().handle(11, loginAccount);
                        break;

                    case 15:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_input_id_and_password;
                        showErrorDialogByKey("input_password_error");
                        break;

                    case 16:
                        errorMessageResId = com.ixvano.android.mydocomo.R.string.error_dialog_wrong_password;
                        showErrorDialogByKey("input_password_error");
                        break;
                }
                return; // 何もしない
            }
            retryLogin();
        } else if ("not_match_account".equals(key)) {
            if (code != 0) {
                return; // 何もしない
            }
            showAccountInput();
        } else if ("widget_two_auth_error".equals(key) || "widget_network_error".equals(key)) { // ウィジェット
            this.retryCount2 = 0;
            startUpdateIfNeeded(mainAccount, true);
        } else if ("widget_versionup".equals(key)) { // ウィジェット
            if (code == 0) {
                n.x1(this);
            }
            this.retryCount2 = 0;
            startUpdateIfNeeded(mainAccount, true);
        } else if ("widget_maintenance".equals(key) || "widget_fail_get_key".equals(key)) { // ウィジェット
            this.retryCount2 = 0;
            startUpdateIfNeeded(mainAccount, true);
        } else if ("widget_fail_login_error".equals(key)) { // ウィジェット
            if (code == 0) {
                // リンク
                DeepLinkHandler.openUrl(this,
                        "https://www.carrier-portal.example/app/r/update_dialog_auth_error.html",
                        getString(com.ixvano.android.mydocomo.R.string.da_link_dialog_auth_error));
            }
            this.retryCount2 = 0;
            startUpdateIfNeeded(mainAccount, true);
        } else if ("widget_lock_account_error".equals(key)) { // ウィジェット
            if (code == 0) {
                // リンク
                DeepLinkHandler.openUrl(this,
                        "https://www.carrier-portal.example/app/r/update_dialog_lock_error.html",
                        getString(com.ixvano.android.mydocomo.R.string.da_link_dialog_lock_error));
            }
            this.retryCount2 = 0;
            startUpdateIfNeeded(mainAccount, true);
        } else if ("widget_unknown_error".equals(key)) { // ウィジェット
            if (code == 0) {
                // リンク
                DeepLinkHandler.openUrl(this,
                        "https://www.carrier-portal.example/app/r/update_dialog_other_error.html",
                        getString(com.ixvano.android.mydocomo.R.string.da_link_dialog_other_error));
            }
            this.retryCount2 = 0;
            startUpdateIfNeeded(mainAccount, true);
        } else if ("widget_corporation_account".equals(key)) { // ウィジェット
            if (code == 0) {
                // リンク
                DeepLinkHandler.openUrl(this,
                        "https://www.carrier-portal.example/app/r/update_dialog_dpcaccount_error.html",
                        getString(com.ixvano.android.mydocomo.R.string.da_link_dialog_dpcaccount_error));
            }
            this.retryCount2 = 0;
            startUpdateIfNeeded(mainAccount, true);
        } else if ("widget_fail_get_data".equals(key)) { // ウィジェット
            this.retryCount2 = 0;
            startUpdateIfNeeded(mainAccount, true);
        } else if ("widget_fail_fido_auth".equals(key)) { // ウィジェット
            if (code == 0) {
                // リンク
                DeepLinkHandler.openUrl(this, "https://www.carrier-portal.example/app/r/fido_widget.html", "");
            }

            this.retryCount2 = 0;
            startUpdateIfNeeded(mainAccount, true);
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
                    ((DefaultAuthStep) authStep).reset();
                    resetUpdateFlags(updateTargetKey);
                    return;

                case 1:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    this.handleAuthentication(loginAccount);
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
                    if (accountList2.size() <= 1) {
                        return;
                    }
                    retryLogin();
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
                    if (accountList2.size() <= 1) {
                        retryGetData();
                        return;
                    }
                    retryLogin();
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
                    if (accountList2.size() <= 1) {
                        retryGetData();
                        return;
                    }
                    retryLogin();
                    return;

                default:
                    return; // 何もしない
            }
        } else if ("app_update_notice".equals(key)) {
            // A non-zero retryCount2 means this notice closes an update cycle that already ran. In
            // that case the update is not started again.
            if (this.retryCount2 != 0) {
                onUpdateNoticeClosed();
                return;
            }
            // Uses the repository's current account, not mainAccount found through accountId.
            AccountStorage account = accountRepository.getCurrentAccount();
            startUpdateIfNeeded(account, true);
        } else if ("wait_polling".equals(key)) { // 二段階認証待機中
            switch (code) {
                // Code 3 retries the login. Codes 1000 and 1002 clear the update flags before
                // showing their error, but 1001 leaves them set, because "fail_login_error" code 0
                // clears them later.
                case 3:
                    retryLogin();
                    break;
                case 1000:
                    resetUpdateFlags(updateTargetKey);
                    showErrorDialogByKey("polling_unknown_error");
                    break;
                case 1001:
                    showErrorDialogByKey("fail_login_error");
                    break;
                case 1002:
                    resetUpdateFlags(updateTargetKey);
                    showErrorDialogByKey("lock_account_error");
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
                    if (accountList2.size() <= 1) {
                        return;
                    }
                    retryLogin();
                    return;

                default:
                    return; // 何もしない
            }
        } else if ("fail_two_step_accept_erro".equals(key)) {
            if (code != 0) {
                return; // 何もしない
            }
            retryLogin();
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
                showNextNotice();
            }

        } else if ("save_password_agree".equals(key)) { // パスワードの保存・自動入力
            if (code == 0) {
                savePassword(key, accountRepository.getPasswordSaveAccount());

                // Only one dialog gets the result. The password dialog takes precedence over the
                // security-code dialog when both exist.
                if (passwordDialog != null) {
                    passwordDialog.setSavePasswordAgreed(true);
                } else if (this.securityCodeDialog != null) {
                    this.securityCodeDialog.setSavePasswordAgreed(true);
                }
            } else if (code == 1) {
                if (passwordDialog != null) {
                    passwordDialog.setSavePasswordAgreed(false);
                } else if (this.securityCodeDialog != null) {
                    this.securityCodeDialog.setSavePasswordAgreed(false);
                }
            }
        } else if ("fido_authentication_dialog".equals(key)) {
            // Code 3 always retries, and first empties accountList2 during a bulk manual update.
            // Code 100 retries only during a bulk manual update. Every other code returns without
            // retrying.
            if (code == 3) {
                if (allManualPending) { // 一括手動ならリストをクリア
                    accountList2.clear();
                }
            } else if (code != 100 || !allManualPending) {
                return;
            }
            retryLogin();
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
                if (accountList2.size() <= 1) {
                    return;
                }
                retryLogin();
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
            if (fidoDialog != null && fidoDialog.D0()) {
                fidoDialog.onDialogResult(key, code);
            }
            retryLogin();
        } else if ("fido_success".equals(key)) {
            if (fidoDialog != null && fidoDialog.D0()) {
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
            retryLogin();
        } else if ("dcard_dialog".equals(key)) {
            if (code != 0) {
                return; // 何もしない
            }
            if (accountSwitchListener == null) {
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
            data.setDcardDialogDisplayFlag(accountSwitchListener.checked ? "1" : "0");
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
                reportNoticeRead(pushMessageId);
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
                                reportNoticeRead(pushMessageId);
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
}
