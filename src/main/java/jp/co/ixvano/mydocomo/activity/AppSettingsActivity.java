/*
 * Hosts an app settings screen made of a main settings fragment and a detail pane, and fills the
 * pane from intent extras, menu selections and authentication results. onCreate reads the
 * show-passcode and show-account-list flags, attaches or reuses the settings fragment, and then
 * may call openMenuItem. openMenuItem adds an AccountListFragment or a PasscodeSettingFragment to
 * the detail pane, starts another activity, or finishes. When app lock is on, the passcode pane
 * appears only after PasscodeAuthenticationActivity returns a non-cancelled result for request
 * 1001. onStart uses the settings fragment reference set in onCreate, and the passcode pane gets
 * it as its listener.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.BaseMainActivity;

import account.ui.AppSettingsFragment;
import account.ui.AccountListCallback;
import account.ui.AccountListFragment;
import account.ui.BatteryOptimizationHelper;
import account.ui.PasscodeSettingFragment;

import toast.IntentRetryAction;

import app.widget.AnalyticsTracker;
import app.widget.HostKey;
import app.widget.UrlTable;
import app.widget.DeepLinkHandler;

import app.util2.AppUtils;

import prefs.PreferenceUtils;

import app.prefs.AppPreferences;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;

import enums.ErrorMapper;

public class AppSettingsActivity extends BaseMainActivity
        implements BatteryOptimizationHelper, AccountListCallback {
    public static final int MODE_NONE = 0;
    /**
     * Set in onCreate before the other callbacks here run. onStart dereferences it without a null
     * check, and showAccountFragment assigns it as the passcode pane's listener.
     */
    public AppSettingsFragment settingsFragment;
    /**
     * Starts from the intent extra, but saved state overrides it on recreation, so a restore
     * without the key resets it to false.
     */
    public boolean showPassCodeSetting = false;
    /**
     * Read only from the intent and never saved. It feeds the settings fragment's arguments and
     * the account list's is_direct_show_account_list flag.
     */
    public boolean showAccountList = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Edge-to-edge insets are applied only on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyEdgeToEdge(findViewById(R.id.root), getWindow());
        }
        Intent intent = getIntent();
        if (intent != null) {
            this.showPassCodeSetting = intent.getBooleanExtra("extra_key_show_pass_code_setting", false);
            this.showAccountList = intent.getBooleanExtra("extra_key_show_account_list", false);
        }
        // Saved state wins over the intent. A recreation after onSaveInstanceState stored true
        // reopens the passcode pane, and any other saved state yields false.
        if (savedInstanceState != null) {
            this.showPassCodeSetting = savedInstanceState.getBoolean("extra_key_show_pass_code_setting");
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        boolean showPassCodeSetting = this.showPassCodeSetting;
        boolean showAccountList = this.showAccountList;
        // After recreation the fragment manager has already restored the settings fragment into
        // this container, so it is reused rather than added a second time.
        Fragment restoredFragment = fragmentManager.findFragmentById(2131363006);
        AppSettingsFragment appSettingsFragment;
        if (restoredFragment instanceof AppSettingsFragment) {
            appSettingsFragment = (AppSettingsFragment) restoredFragment;
        } else {
            appSettingsFragment = new AppSettingsFragment();
            Bundle args = new Bundle();
            args.putBoolean("bundle_key_show_pass_code_setting", showPassCodeSetting);
            args.putBoolean("bundle_key_show_account_list", showAccountList);
            appSettingsFragment.setArguments(args);
            ft.add(2131363006, appSettingsFragment);
        }
        this.settingsFragment = appSettingsFragment;
        // commitNow attaches the settings fragment synchronously, so it is in place before
        // openMenuItem adds detail content.
        ft.commitNow();

        // The passcode flag takes precedence over the account list. On tablet layouts selection 1
        // is opened even without the extra, so the detail pane starts filled.
        if (this.showPassCodeSetting) {
            openMenuItem(6);
        } else if (this.showAccountList ||
                AppUtils.isTabletLayout(this)) {
            openMenuItem(1);
        }

        // Runs each time onCreate sees this extra, including recreation with the same intent. It
        // shows the toast and logs two analytics events.
        if (getIntent().getBooleanExtra("notChangedAccount", false)) {
            IntentRetryAction toast = new IntentRetryAction(getApplicationContext());
            toast.message = getApplicationContext().getString(2131823033);
            toast.show(0);
            AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
            logger.logEvent("application", "fa_action", "view_toast");
            logger.logEvent("application", "fa_label", "view_toast_daccount_no_change");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        FragmentManager fm = getSupportFragmentManager();
        // Pending transactions are flushed first so that findFragmentById sees the current detail
        // fragment.
        fm.executePendingTransactions();

        // Reopen the passcode setting screen after recreation while it is showing
        Fragment detailFragment = fm.findFragmentById(R.id.second_panel_container);
        if ((detailFragment instanceof PasscodeSettingFragment) && detailFragment.isVisible()) {
            outState.putBoolean("extra_key_show_pass_code_setting", true);
        }
        super.onSaveInstanceState(outState);
    }

    // Positions: 0 account list, 5 passcode setting, 7 about, 9 close
    public final void openMenuItem(int menuItem) {
        // The argument passes through ErrorMapper.ordinal, so the cases compare its result and not
        // the raw value. A result that matches no case does nothing.
        switch (ErrorMapper.ordinal(menuItem)) {
            case 5: {
                // With app lock on, the passcode pane is reached only through authentication. With
                // app lock off, it is added directly.
                if (((MyDocomoApplication) getApplicationContext()).getSettings().useAppLock) {
                    boolean noPasscodeScreen = true;
                    // The passcode activity is launched only when no PasscodeSettingFragment is attached
                    // yet, so a repeated selection does not stack a second authentication.
                    for (Object fragment : getSupportFragmentManager().getFragments()) {
                        if (((Fragment) fragment) instanceof PasscodeSettingFragment) {
                            noPasscodeScreen = false;
                        }
                    }
                    if (noPasscodeScreen) {
                        Intent authIntent = new Intent(getApplicationContext(), PasscodeAuthenticationActivity.class);
                        authIntent.putExtra("mode", 8);
                        // The request code evaluates to 1 + 1000 = 1001, the value
                        // onActivityResult matches to add the passcode pane.
                        startActivityForResult(authIntent, ((int) (((long) 1)) + 1000));
                    }
                }
                else {
                    showAccountFragment();
                }
                break;
            }
            case 7: {
                startActivity(new Intent(this, AboutApplicationActivity.class));
                break;
            }
            // Uses add, not replace, so the account list goes on top of whatever the detail pane
            // already holds. The activity's showAccountList flag is passed as
            // is_direct_show_account_list.
            case 0: {
                FragmentManager singlePaneTransaction = getSupportFragmentManager();
                FragmentTransaction transaction = singlePaneTransaction.beginTransaction();
                boolean isFromSettingWithFaceCheckbox = this.showAccountList;
                Fragment accountListFragment = new AccountListFragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean("is_direct_show_account_list",
                        isFromSettingWithFaceCheckbox);
                accountListFragment.setArguments(arguments);
                transaction.add(R.id.second_panel_container, accountListFragment);
                transaction.commitNow();
                break;
            }
            case 9: {
                finish();
                break;
            }

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled authentication leaves the detail pane
        // unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Only 1001, the passcode authentication request, is handled. Other request codes pass
        // through with no effect.
        switch (requestCode) {
            case 1001: {
                this.showAccountFragment();
                return;
            }
            default:
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppSettingsFragment fragment = this.settingsFragment;
        AppPreferences appSettingModel = fragment.appSettingsModel;
        // The check runs once: the flag is cleared before comparing, so later onStart calls skip
        // it until it is set again.
        if (appSettingModel.notificationPermissionCheckNeeded) {
            appSettingModel.setNeedNotificationPermissionCheck(false);
            fragment.notificationEnabled =
                    !fragment.appSettingsModel.pushEnabled;

            boolean notificationEnabled  =
                    PreferenceUtils.isPushNotificationEnabled(fragment.getContext());

            // The requested state (the opposite of pushEnabled) equals the system state only when the app push setting and the
            // system notification state disagree, e.g. pushEnabled false with notifications on, so
            // connect runs only on a mismatch.
            if (fragment.notificationEnabled == notificationEnabled) {
                fragment.connect();
            }
        }
    }

    public final void showAccountFragment() {
        FragmentManager fragmentManager =
                this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();

        // Adds a PasscodeSettingFragment with empty arguments to the detail pane, the same pane
        // the account list uses.
        Fragment bioAuthFragment = new PasscodeSettingFragment();
        Bundle arguments = new Bundle();
        bioAuthFragment.setArguments(arguments);
        ((PasscodeSettingFragment) bioAuthFragment).listener =
                this.settingsFragment;

        // The listener is assigned before the transaction, so it is already in place when the
        // fragment attaches.
        fragmentTransaction.add(R.id.second_panel_container,
                bioAuthFragment);
        fragmentTransaction.commitNow();
    }


    @Override
    public final void onOptionSelected(int selectedButtonKey, String dialogTag) {
        Fragment detailFragment =
                getSupportFragmentManager().findFragmentById(R.id.second_panel_container);
        // Dialog buttons are handled here only while an AccountListFragment is in the detail pane.
        // Otherwise the base class handles them.
        if (!(detailFragment instanceof AccountListFragment)) {
            super.onOptionSelected(selectedButtonKey, dialogTag);
        } else if (hasDialogBundle(this, dialogTag)) {
            ((AccountListFragment) detailFragment).proceedToNextStep(true);
        } else if (dialogTag.equals("error_authsdk")) {
            // For error_authsdk only button key 2 acts, opening the URL that UrlTable holds for
            // COOKIE_OPERATION_ERROR in a browser. Other keys fall through with no action and no
            // call to the base class.
            if (selectedButtonKey == 2) {
                DeepLinkHandler.openInBrowser(this, (String) UrlTable.webUrls
                        .get(HostKey.COOKIE_OPERATION_ERROR), "");
            }
        } else {
            super.onOptionSelected(selectedButtonKey, dialogTag);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // With an empty detail pane, back leaves the screen. Otherwise
        // the detail fragment is handed to a transaction instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment detailFragment
                    = this.getSupportFragmentManager().findFragmentById(R.id.second_panel_container);
            if (detailFragment == null) {
                // Sets AppMenuActivity's static exitToastPending flag before finishing.
                AppMenuActivity.exitToastPending = true;
                this.finish();
            }
            else {
                FragmentManager singlePaneTransaction = getSupportFragmentManager();
                singlePaneTransaction.getClass();
                FragmentTransaction transaction = singlePaneTransaction.beginTransaction();
                // Removing the detail fragment leaves only the settings fragment, and the activity
                // stays open.
                transaction.remove(detailFragment);
                transaction.commitNow();
            }
        }

        // The key event reaches the base class in every case, including after the finish or
        // removal above.
        return super.onKeyDown(keyCode, event);
    }
}
