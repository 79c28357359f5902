/*
 * Shows and edits the settings of one stored account, picked by the "accountIndex" intent extra,
 * and also hosts that account's password change or setting flow. The intent extra
 * "accountChangeMode" decides the screen. In "account_setting" the scroll view of rows is shown.
 * In "password_change" or "password_setting" an AccountChangeFragment appears: as a dialog on
 * tablets, or in a full-screen container on phones, where this same activity is started again for
 * the flow. Message dialogs are named by strings: showMessageDialog builds them and
 * onDialogButtonClick handles their buttons by name and button number. The login-skip row calls
 * AppSession.connect with a LoginOmitCallback whose result codes choose the next input dialog. The
 * fields pendingAccount, pendingResultCode and securityCodeMode carry the state between that
 * callback, the input dialogs and the retry logic.
 */
package jp.co.ixvano.mydocomo.activity;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import app.base.core.common.activity.SecurityCodeCallback;
import app.core.common.base.activity.SecurityCodeWithPasswordListener;
import app.client.main.core.database.WidgetDatabase;
import app.base.core.common.dialog.AccountChangeFragment;
import app.core.common.base.dialog.AccountIdDialog;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import app.base.core.common.dialog.LoginInputFragment;
import app.base.core.common.dialog.LoginOmitFragment;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import app.core.common.base.dialog.PasswordInputDialog;
import app.base.core.common.dialog.PasswordSettingFragment;
import app.core.common.base.dialog.MessageDialog;
import app.core.common.base.dialog.SecurityCodeDialog;
import app.core.common.base.dialog.SecurityCodeWithPasswordDialog;
import app.base.core.common.dialog.UpdateLogFragment;
import app.core.common.base.dialog.TwoStepDialog;
import internal.app.shared.core.util.AccountIconLoader;
import network.NetworkUtils;
import app.base.core.common.helper.UpdateHelper;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.model.ExtWidgetInfo;
import app.base.core.common.model.LoginOmitSetting;
import app.client.main.core.model.WidgetRecord;
import api.ConnectType;
import lib.app.core.common.session.AppSession;
import app.widget.AnalyticsTracker;
import app.widget.VersionUpHelper;
import app.autoupdate.WidgetAutoUpdateHelper;
import app.base.core.common.util.LinkUtil;
import app.widget.DeepLinkHandler;
import app.base.core.common.util.ViewUtil;
import jp.co.ixvano.mydocomo.provider.WidgetProviderSmall;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.provider.WidgetProviderBig;
import jp.co.ixvano.mydocomo.service.UpdateService;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;
import app.core.common.base.activity.WaitPollingListener;

public class AccountSettingChangeActivity extends
        BaseMainActivity
        implements OptionSelectedListener, AccountChangeFragment.Listener, LoginInputFragment.Listener,
        PasswordSettingFragment.Listener, LoginOmitFragment.Listener {
    /**
     * Set when the activity is recreated from a saved state bundle. The next onResume consumes it
     * once: it clears the stored password field, removes every fragment and closes password-mode
     * instances.
     */
    public boolean restored = false;
    /**
     * Index into AccountRepository.getAccounts(). Nothing checks its range, so an index past the end
     * throws when the account is read.
     */
    public int accountIndex = 0;
    /**
     * One of "account_setting", "password_change" or "password_setting". onCreate and
     * showAccountSettingsView use it to choose between the row list and the change fragment.
     * onChangeClosed resets it to "account_setting".
     */
    public String accountChangeMode;
    /**
     * The account shown on screen. showAccountSettingsView reloads it from the repository by
     * accountIndex, so it can be a different object after returning from a child screen.
     */
    public AccountStorage account;
    /**
     * The account from the latest login-skip result or input dialog. The retry and re-input paths
     * read it, and tapping the login-skip row resets it to null.
     */
    public AccountStorage pendingAccount;
    public AppSession.ConnectCallback loginOmitHandler;
    /**
     * String resource chosen in onDialogButtonClick just before "input_account_error" or
     * "input_password_error" is shown. showMessageDialog reads it as the dialog message, so it
     * must be set before either of those names is requested.
     */
    public int errorMessageId;
    /**
     * Records which input started the current retry: 90013 for a security code, 90020 for a
     * security code with password, and 90022 for a password. Results 90014 and 90015 branch on it.
     * At 0, reset by the login-skip tap, those results do nothing.
     */
    public int securityCodeMode = 0;
    /**
     * The latest result code from LoginOmitCallback. retryPasswordInput does nothing while it is
     * 0, and the security code dialogs receive it as their argument.
     */
    public int pendingResultCode = 0;
    /**
     * The switches and their listeners are kept as fields so that setAutoUpdateSwitch and
     * setCookieSwitch can detach a listener, change the checked state and reattach the same
     * listener.
     */
    public SwitchCompat autoUpdateSwitch;
    public CompoundButton.OnCheckedChangeListener autoUpdateListener;
    public SwitchCompat cookieSwitch;
    public CompoundButton.OnCheckedChangeListener cookieListener;
    /**
     * Each dialog reference is cleared by its dismiss callback only when the dismissed fragment is
     * the same instance. A late dismissal of an old dialog therefore never clears the reference to
     * a newer one.
     */
    public LoginOmitFragment loginOmitDialog;
    public UpdateLogFragment updateLogDialog;
    public AccountChangeFragment accountChangeFragment;
    public AccountIdDialog accountInputDialog;
    /** The wait dialog of showCommonDialog. */
    public MessageDialog progressDialog;
    /** Set when a login-skip update reported an error other than 90003. */
    public boolean authErrorOccurred;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only records that this is a recreation. The cleanup it triggers runs in onResume, after
        // the fragment manager has restored its fragments.
        if (bundle != null) {
            this.restored = true;
        }

        setContentView(R.layout.account_setting_change);

        findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);

        final TextView textView = findViewById(R.id.cToolbar_CenterTitle);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.account_setting_setting_change);

        final ImageView imageView = findViewById(R.id.cToolbar_Prev);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        MyDocomoApplication app = (MyDocomoApplication) getApplication();
        final ArrayList<AccountStorage> accounts =
              app.getRepository()
                .getAccounts();

        if(null != getIntent()) {
            final Intent intent = getIntent();
            // Missing extras give index 0 and a null mode. A null mode becomes "account_setting"
            // below, and openChangeDialog ignores that mode, so a plain launch shows only the row
            // list.
            this.accountIndex = intent.getIntExtra("accountIndex", 0);
            this.accountChangeMode = intent.getStringExtra("accountChangeMode");
        } else {
            this.accountIndex = 0;
        }
        if(TextUtils.isEmpty(accountChangeMode)) {
            accountChangeMode = "account_setting";
        }
        this.account = accounts.get(this.accountIndex);

        final ImageView image =
                findViewById(R.id.account_setting_daccount_icon);
        AccountIconLoader.loadIcon(
                getApplicationContext(),
                this.account,
                image);

        // The header line is the nickname format string filled with AppUtils.getDisplayName for
        // this account.
        final AutoSizeTextView creationTime = findViewById(R.id.account_setting_nickname);

        final String
              custom = getApplicationContext()
              .getString(
                    R.string.daccount_info_nickname_format,
                    AppUtils.getDisplayName(
                          getApplicationContext(),
                          this.account
                    )
              );
        creationTime.setText(custom);

        final AutoSizeTextView phoneNumberView
              = findViewById(R.id.account_setting_phone_number);
        phoneNumberView.setText(this.account.getPhoneNumber());

        final AutoSizeTextView dAccountView
              = findViewById(R.id.account_setting_daccount);
        dAccountView.setText(this.account.getDAccountId());

        findViewById(R.id.account_nickname_change)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the member settings page through LinkUtil with an empty second
                        // string and this account's rowId, so the link is opened for this account.
                        LinkUtil.openAccountLink(
                                AccountSettingChangeActivity.this,
                                "https://www.portal-site.example/app/r/mamber_setting.html",
                                "",
                                AccountSettingChangeActivity.this.account.rowId);
                    }
                });

        findViewById(R.id.account_setting_password_change)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The password row does nothing while offline. While AppSession reports an
                        // active connection it shows "updateing_no_delete" instead, so a password
                        // cannot change during an update.
                        if(NetworkUtils.isOffline(getApplicationContext(), true)) {
                            return;
                        }

                        MyDocomoApplication app =
                                (MyDocomoApplication) getApplication();
                        boolean isUpdateing = app.getAppSession().isConnected();
                        if(isUpdateing) {
                            showMessageDialog("updateing_no_delete");
                            return;
                        }

                        // On tablets the change fragment opens as a dialog in this activity. On
                        // phones a second instance of this activity is started in the password
                        // mode. "password_change" uses request 600, so onActivityResult can close
                        // a leftover message dialog, while "password_setting" is started without a
                        // result. The mode depends on passwordSaved, as in openChangeDialog.
                        if (AppUtils.isTabletLayout(
                                AccountSettingChangeActivity.this)) {
                            final String account_change_mode;
                            if (AccountSettingChangeActivity.this.account.passwordSaved) {
                                account_change_mode = "password_change";
                            } else {
                                account_change_mode = "password_setting";
                            }
                            openChangeDialog(account_change_mode);
                        } else {
                            // The row list is hidden while the child screen is on top. onResume
                            // calls showAccountSettingsView, which makes it visible again in the
                            // settings mode.
                            findViewById(R.id
                                    .account_setting_change_scrollview)
                                    .setVisibility(View.GONE);
                            Intent intent;
                            intent =
                                    new Intent(
                                            AccountSettingChangeActivity.this,
                                            AccountSettingChangeActivity
                                                    .class);
                            if (AccountSettingChangeActivity.this.account.passwordSaved) {
                                intent.putExtra("accountChangeMode",
                                        "password_change");
                                intent.putExtra("accountIndex",
                                        AccountSettingChangeActivity.this.accountIndex);
                                startActivityForResult(intent, 600);
                            } else {
                                intent.putExtra("accountChangeMode",
                                        "password_setting");
                                intent.putExtra("accountIndex",
                                        AccountSettingChangeActivity.this.accountIndex);
                                startActivity(intent);
                            }
                        }

                        // Tablet only: a message dialog that is already showing is closed so that
                        // the change dialog stays in front. If the message dialog has no Dialog
                        // yet, a listener on the change fragment performs the same check once the
                        // change dialog is created. openChangeDialog has just assigned
                        // accountChangeFragment in both password modes.
                        final boolean tabletLayout =
                                AppUtils.isTabletLayout(
                                        AccountSettingChangeActivity.this);
                        if (tabletLayout) {
                            if (null != AccountSettingChangeActivity.this.messageDialog) {
                                if (null != AccountSettingChangeActivity.this.messageDialog.getDialog()) {
                                    if (AccountSettingChangeActivity.this.messageDialog.getDialog().isShowing()) {
                                        onBatteryDialogDismiss();
                                    }
                                } else {
                                    // Close the message dialog once the change dialog has been created
                                    accountChangeFragment.dialogCreatedListener = new AccountChangeFragment.DialogCreatedListener() {
                                        @Override
                                        public void onDialogCreated(final Dialog dialog) {
                                            Dialog shownDialog = AccountSettingChangeActivity.this.messageDialog.getDialog();
                                            if (shownDialog != null && shownDialog.isShowing()) {
                                                onBatteryDialogDismiss();
                                            }
                                        }
                                    };
                                }
                            }
                        }
                    }
                });

        autoUpdateSwitch = findViewById(R.id.account_setting_auto_update_switch);
        // The view is refreshed before autoUpdateListener exists. The listener that
        // setAutoUpdateSwitch reattaches is therefore still null, and setting the first checked
        // state calls nothing.
        refreshSettingsView();
        // A switch toggle and a row tap both go to onAutoUpdateClick, which sets the switch back
        // from the model. The switch never keeps a state that the model did not accept.
        autoUpdateListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onAutoUpdateClick(AccountSettingChangeActivity.this);
            }
        };
        autoUpdateSwitch.setOnCheckedChangeListener(autoUpdateListener);
        findViewById(R.id.account_setting_auto_update)
                .setVisibility(View.VISIBLE);
        findViewById(R.id.account_setting_auto_update_divider).setVisibility(View.VISIBLE);
        findViewById(R.id.account_setting_auto_update)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAutoUpdateClick(AccountSettingChangeActivity.this);
                    }
                });

        // The delete row is hidden when only one account is stored or when accountKind is 1. The
        // last remaining account can never be deleted from this screen.
        if (accounts.size() < 2 ||
                1 == this.account.accountKind) {
            findViewById(R.id.account_setting_account_delete)
                    .setVisibility(View.GONE);
            findViewById(R.id.account_setting_account_delete_divider)
                    .setVisibility(View.GONE);
        } else {
            findViewById(R.id.account_setting_account_delete)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDeleteAccountClick(AccountSettingChangeActivity.this);
                        }
                    });
        }

        cookieSwitch = findViewById(R.id.account_setting_two_step_auth_cookie_switch);
        // The first checked state is set before cookieListener is attached, so it does not call
        // onCookieAuthClick.
        cookieSwitch.setChecked(this.account.keepCookie);
        cookieListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onCookieAuthClick(AccountSettingChangeActivity.this);
            }
        };
        cookieSwitch.setOnCheckedChangeListener(cookieListener);
        findViewById(R.id.account_setting_two_step_auth_cookie)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCookieAuthClick(AccountSettingChangeActivity.this);
                    }
                });

        findViewById(R.id.account_setting_login_omit)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Debounce: the listener is removed at once and the same anonymous
                        // listener, captured as thisClickListener, is reattached 500 ms later on
                        // the current looper. Taps within that window do nothing.
                        final View.OnClickListener thisClickListener = this;
                        // Ignore further taps for 500 ms
                        view.setOnClickListener(null);
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setOnClickListener(thisClickListener);
                            }
                        }, 500);
                        // A wait dialog opens and the pending state is reset so that no earlier
                        // retry leaks in. The connection then runs for this one account. Every
                        // LoginOmitCallback result first dismisses that wait dialog.
                        showCommonDialog("type_none_message");
                        pendingAccount = null;
                        pendingResultCode = 0;
                        securityCodeMode = 0;

                        ArrayList<AccountStorage> targetAccounts = new ArrayList<AccountStorage>();
                        targetAccounts.add(AccountSettingChangeActivity.this.account);

                        // A new LoginOmitCallback is made on each tap, holding the account list as
                        // it is now. The fifth connect argument is false here; the re-send in
                        // onAccountInput passes true.
                        createLoginOmitHandler();
                        ((MyDocomoApplication) getApplicationContext()).getAppSession().connect(
                                false,
                                targetAccounts,
                                ConnectType.CONNECT_LOGIN_SKIP_REFERENCE_AUTH,
                                false,
                                false,
                                AccountSettingChangeActivity.this.loginOmitHandler,
                                "");
                    }
                });

        findViewById(R.id.account_setting_update_log)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The update log needs the network, so it returns early when offline, like
                        // the password row.
                        if(NetworkUtils.isOffline(getApplicationContext(), true)) {
                            return;
                        }

                        ResultCallback dismissListener = new
                                ResultCallback() {
                                    @Override
                                    public void onResult(BaseDialogFragment fragment) {
                                        if (AccountSettingChangeActivity.this.updateLogDialog == fragment) {
                                            AccountSettingChangeActivity.this.updateLogDialog = null;
                                        }
                                    }
                                };

                        // Both branches pass the same three values: the account id, the display
                        // name and account.getKey() under "account_hash". On tablets they go to a
                        // fragment dialog; on phones they are intent extras for
                        // UserUpdateLogActivity, and the row list is hidden until onResume.
                        if (AppUtils.isTabletLayout(AccountSettingChangeActivity.this)) {
                            updateLogDialog = new UpdateLogFragment();
                            updateLogDialog.dismissListener = dismissListener;
                            Bundle bundle = new Bundle();
                            bundle.putString("id", account.getDAccountId());
                            bundle.putString("nickname",
                                    AppUtils.getDisplayName(getApplication(), account));
                            bundle.putString("account_hash", account.getKey());
                            updateLogDialog.setArguments(bundle);
                            updateLogDialog.showOrQueue(getSupportFragmentManager(), "update_log", AccountSettingChangeActivity.this);
                        } else {
                            findViewById(R.id.account_setting_change_scrollview)
                                    .setVisibility(View.GONE);
                            Intent intent = new Intent(
                                    AccountSettingChangeActivity.this,
                                    UserUpdateLogActivity.class);
                            intent.putExtra("id",
                                    account.getDAccountId());
                            intent.putExtra("nickname",
                                    AppUtils.getDisplayName(getApplication(), account));
                            intent.putExtra("account_hash",
                                    account.getKey());
                            startActivity(intent);
                        }

                        // The same message-dialog cleanup as the password row. Here
                        // accountChangeFragment is null-checked, since this handler does not
                        // create it.
                        final boolean tabletLayout =
                                AppUtils.isTabletLayout(
                                        AccountSettingChangeActivity.this);
                        if (tabletLayout) {
                            if (null != AccountSettingChangeActivity.this.messageDialog) {
                                if (null != AccountSettingChangeActivity.this.messageDialog.getDialog()) {
                                    if (AccountSettingChangeActivity.this.messageDialog.getDialog().isShowing()) {
                                        onBatteryDialogDismiss();
                                    }
                                } else if (null != accountChangeFragment) {
                                    accountChangeFragment.dialogCreatedListener = new AccountChangeFragment.DialogCreatedListener() {
                                        @Override
                                        public void onDialogCreated(final Dialog dialog) {
                                            Dialog shownDialog = AccountSettingChangeActivity.this.messageDialog.getDialog();
                                            if (shownDialog != null && shownDialog.isShowing()) {
                                                onBatteryDialogDismiss();
                                            }
                                        }
                                    };
                                }
                            }
                        }
                    }
                });

        // After a recreation the fragment manager restores the change fragment itself, so only the
        // reference is looked up by the tag "user_additiona". A fresh start opens it instead, and
        // that does nothing in the "account_setting" mode.
        if (bundle != null) {
            accountChangeFragment = (AccountChangeFragment) getSupportFragmentManager()
                  .findFragmentByTag("user_additiona");
        } else {
            openChangeDialog(accountChangeMode);
        }

        // Firebase gets a drawer-screen event and the screen name "DrawerScreen/account_setting".
        // Both are skipped when Firebase analytics is absent.
        AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
        // The event and the screen name go only to Firebase.
        if (analytics.firebaseAnalytics != null) {
            analytics.logEvent("Application", "DrawerScreen", "account_setting");
            FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setCurrentScreen(this,
                    "DrawerScreen/account_setting", null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume. In the settings mode this reloads the account from the repository
        // and redraws the rows. The icon is then reloaded, so changes made on child screens show
        // here.
        showAccountSettingsView();
        final ImageView image = findViewById(R.id.account_setting_daccount_icon);
        AccountIconLoader.loadIcon(
                getApplicationContext(),
                this.account,
                image);

        // First resume after a recreation only. The account at accountIndex gets an empty password
        // field, after a check only that the list is not empty.
        if (restored) {
            restored = false;
            MyDocomoApplication app = (MyDocomoApplication) getApplication();
            final ArrayList<AccountStorage> accounts = app
                  .getRepository()
                  .getAccounts();
            if (!accounts.isEmpty()) {
                AccountStorage restoredAccount = accounts.get(accountIndex);
                if (restoredAccount != null) {
                    restoredAccount.password = "";
                }
            }
            // Each restored fragment is removed in its own transaction with
            // commitAllowingStateLoss, and any exception is ignored. One failing removal does not
            // stop the others.
            final List<Fragment> fragments =
                    getSupportFragmentManager().getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                for (final Fragment fr : fragments) {
                    try {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(fr);
                        transaction.commitAllowingStateLoss();
                    } catch (final Exception e) {
                    }
                }
            }

            // A recreated password-mode instance closes instead of showing an empty container,
            // because its fragment was just removed.
            if (TextUtils.equals(accountChangeMode, "password_change")
                    || TextUtils.equals(accountChangeMode, "password_setting")) {
                finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets a showing login-skip dialog adjust its layout to the new configuration.
        if (null != loginOmitDialog) {
            loginOmitDialog.updateLayout();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 500 comes from the push account list opened for "push_account_no_delete". On
            // RESULT_OK, if pushAccountId is non-zero and now differs from this account's rowId,
            // deletion is offered again. Example: push id 7, this rowId 3 gives the confirm
            // dialog; push id 0 shows nothing.
            case 500: {
                if (resultCode == RESULT_OK) {
                    long id = ((MyDocomoApplication) getApplicationContext()).getRepository().pushAccountId;
                    if (0 != id &&
                            id != this.account.rowId) {
                        showMessageDialog("delete_account_confirm");
                    }
                }
                break;
            }
            // Request 501 comes from UserLoginOmitActivity, started in
            // LoginOmitCallback.onSuccess. On RESULT_OK a toast reports the account's current
            // login-skip state.
            case 501:
                if (resultCode == RESULT_OK) {
                    showOmitToast();
                }
                break;
            // Request 600 comes from the phone "password_change" screen. Any result closes a
            // message dialog still showing on return.
            case 600:
                if (messageDialog != null && messageDialog.getDialog() != null && messageDialog.getDialog().isShowing()) {
                    onBatteryDialogDismiss();
                }
                break;
            // Request 10000 with RESULT_OK goes through the roaming check before enabling. Any
            // other result turns updates off in the repository and sets the switch off.
            case 10000: {
                final AccountRepository dataStore = ((MyDocomoApplication) getApplicationContext()).getRepository();
                if (resultCode == RESULT_OK) {
                    checkRoamingAndEnable();
                } else {
                    dataStore.setUpdateEnabled(false);
                    setAutoUpdateSwitch(false);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onLoginOmitChanged(boolean loginState) {
        refreshSettingsView();
        if (loginState) {
            showOmitToast();
        }
    }

    @Override
    public void onAccountInput(final String name,
                  final AccountStorage account) {
        // pendingAccount is replaced even when the name is not in the list below and nothing else
        // happens.
        pendingAccount = account;

        if ("input_account".equals(name) ||
                "input_password".equals(name) ||
                "input_security_code".equals(name) ||
                "input_security_code_with_password".equals(name) ||
                "wait_polling".equals(name) ||
                "polling_unknown_error".equals(name) ||
                "fido_authentication_dialog".equals(name) ||
                "save_password_agree".equals(name)) {
            // Input dialog names other than the three named here leave securityCodeMode unchanged.
            // A later 90014 or 90015 result then branches on the previous mode.
            if ("input_security_code".equals(name)) {
                securityCodeMode = 90013;
            } else if ("input_security_code_with_password".equals(name)) {
                securityCodeMode = 90020;
            } else if ("input_password".equals(name)) {
                securityCodeMode = 90022;
            }

            // The input is re-sent as a new connect for only pendingAccount, with the fifth
            // argument true. The existing handler is reused, so its account list is the one
            // captured at the first tap. A handler is created only when none exists.
            showCommonDialog("type_none_message");

            if (loginOmitHandler == null) {
                createLoginOmitHandler();
            }
            MyDocomoApplication app = (MyDocomoApplication) getApplicationContext();
            ArrayList<AccountStorage> targetAccounts = new ArrayList<AccountStorage>();
            targetAccounts.add(pendingAccount);
            app.getAppSession()
                    .connect(
                            false,
                            targetAccounts,
                            ConnectType.CONNECT_LOGIN_SKIP_REFERENCE_AUTH,
                            false,
                            true,
                            loginOmitHandler,
                            "");
        }
    }

    /** The message dialogs report their buttons here; this screen handles them by dialog name. */
    @Override
    public void onOptionSelected(int which, String tag) {
        onDialogButtonClick(tag, which);
    }

    @Override
    public void onDialogButtonClick(final String name,
                  final int button) {

        // While the change fragment is showing or attached, it receives every button and none of
        // the names below are handled here.
        if (this.accountChangeFragment != null && this.accountChangeFragment.isShowingOrAttached()) {
            this.accountChangeFragment.onDialogButtonClick(name, button);
            return;
        }

        if ("delete_password_confirm".equals(name)) {
            // Button 0 confirms deletion; any other button closes the dialog with no change.
            if (button != 0) {
                return;
            }

            if (null == this.account) {
                return;
            }

            final MyDocomoApplication app =
                    (MyDocomoApplication) getApplication();
            final AccountRepository dataStore =
                    app.getRepository();

            // Deleting the password also turns auto update off, removes the cookie files if
            // present and clears the token. The account is then saved, the password state reported
            // to analytics, and the rows redrawn with the "setting" wording, no delete row and the
            // switch off.
            this.account.passwordSaved = false;
            this.account.passwordVerified = false;
            this.account.clearPassword();
            this.account.password = "";
            this.account.enabled = false;
            if (this.account.hasFile(app,
                    ".cookie")) {
                this.account.deleteFile(app,
                        ".cookie");
            }
            if (this.account.hasFile(app,
                    ".cookie_auth_status")) {
                this.account.deleteFile(app,
                        ".cookie_auth_status");
            }
            this.account.token = "";
            dataStore.saveAccount(this.account);
            AnalyticsTracker.INSTANCE.updatePasswordState(false);
            refreshSettingsView();
            // An update is then requested through UpdateHelper for just this account.
            UpdateHelper.requestUpdate(
                    AccountSettingChangeActivity.this,
                    0,
                    new ArrayList<>(Arrays.asList(
                            new UpdateHelper.UpdateTarget[]{new UpdateHelper.UpdateTarget(this.account)})));
        } else if ("no_password_by".equals(name)) {
            // "no_password_by" and "updateing_no_delete" are notices: for every button the branch
            // ends with no action.
            if (button != 0) {
                return;
            }

        } else if ("updateing_no_delete".equals(name)) {
            if (button != 0) {
                return;
            }

        } else if ("delete_account_confirm".equals(name)) {
            if (button != 0) {
                return;
            }
            // Deletes the account from the repository, passing true, then refreshes the widgets:
            // first the big provider's display for this rowId, then the small widgets from
            // WidgetDatabase.getWidgets(0).
            MyDocomoApplication app = (MyDocomoApplication) getApplication();
            app.getRepository().deleteAccount(account, true);
            new WidgetProviderBig().widgetDispAccountUpdate(this, account.rowId);
            // AppWidgetManagerを取得
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // アクセスするアプリウィジェットIDを取得
            ArrayList<WidgetRecord> widgetList = new WidgetDatabase(this).getWidgets(0);
            // 対象の AppWidgetProvider クラスをインスタンス化
            WidgetProviderSmall target = new WidgetProviderSmall();
            int[] appWidgetIds = new int[widgetList.size()];
            for (int i = 0; i < widgetList.size(); i++) {
                appWidgetIds[i] = widgetList.get(i).widgetId;
            }
            // A failing widget refresh is ignored, so the deletion still reaches finish().
            try {
                target.onUpdate(this, appWidgetManager, appWidgetIds);
            } catch (Exception err) {
            }

            SQLiteDatabase database = ((MyDocomoApplication) getApplicationContext()).getSettings().database;
            ArrayList<ExtWidgetInfo> extWidgetList = new ArrayList<>();
            // Every row of "ExtWidgets" is read by column position: column 0 as a long and columns
            // 1 to 5 as ints, in ExtWidgetInfo constructor order. Changing the table's column
            // order would shift these values. Only widgetId is used afterwards.
            Cursor cursor = database.query("ExtWidgets", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                extWidgetList.add(new ExtWidgetInfo(cursor.getLong(0), cursor.getInt(1), cursor.getInt(2),
                        cursor.getInt(3), cursor.getInt(4), cursor.getInt(5)));
            }
            cursor.close();
            int extCount = extWidgetList.size();
            int[] extAppWidgetIds = new int[extCount];
            for (int i = 0; i < extWidgetList.size(); i++) {
                extAppWidgetIds[i] = extWidgetList.get(i).widgetId;
            }
            // The big provider is refreshed only when at least one extended widget exists. Its
            // failures are ignored, like the small provider's.
            if (extCount > 0) {
                // 対象の AppWidgetProvider クラスをインスタンス化
                WidgetProviderBig targetBig = new WidgetProviderBig();
                try {
                    targetBig.onUpdate(this, appWidgetManager, extAppWidgetIds);
                } catch (Exception err) {
                }
            }
            this.finish();
        } else if ("push_account_no_delete".equals(name)) {
            if (button != 0) {
                return;
            }
            // Button 0 opens the push account list with request 500. Its result can lead back to
            // "delete_account_confirm".
            Intent intent = new Intent(
                    this,
                    PushAccountListActivity.class);

            startActivityForResult(intent, 500);
        } else if ("roaming_attention".equals(name)) {
            ((MyDocomoApplication) getApplication()).getRepository();
            // Button 0 accepts auto update while roaming. Any other button leaves the switch off,
            // as onAutoUpdateClick set it from the still-disabled model. Example: roaming, OK
            // gives enabled true and switch on; cancel keeps both off.
            if (button != 0) {
                return;
            }
            enableAutoUpdate();
            setAutoUpdateSwitch(true);
        } else if ("ignore_battery_optimizations".equals(name)) {
            if (button != 0) {
                return;
            }
            // Only opens the system battery settings. Auto update is not enabled here, so the user
            // must tap the switch again afterwards.
            WidgetAutoUpdateHelper.openBatteryOptimizationSettings(this);
        } else if ("input_account_error".equals(name)) {
            if (button != 0) {
                return;
            }
            showAccountInputDialog();
        } else if ("input_password_error".equals(name)) {
            if (button != 0) {
                return;
            }
            // Retries with the account from the last failed result. Nothing happens if no result
            // has arrived yet.
            if (pendingAccount == null) {
                return;
            }
            retryPasswordInput(pendingAccount);
        } else if ("input_security_code".equals(name)) {
            //do nothing
        } else if ("input_security_code_with_password".equals(name)) {
            // Buttons from the security-code-with-password dialog: 11 shows "not_match_account",
            // while 15 and 16 pick an error message and show "input_password_error", whose OK
            // retries by login type. Other buttons do nothing.
            if (button == 11) {
                showMessageDialog("not_match_account");
                return;
            } else if (button == 15) {
                errorMessageId = R.string.error_dialog_input_id_and_password;
            } else if (button == 16) {
                errorMessageId = R.string.error_dialog_wrong_password;
            } else {
                return;
            }
            showMessageDialog("input_password_error");
        } else if ("not_match_account".equals(name)) {
            if (button != 0) {
                return;
            }
            showAccountInputDialog();
        } else if ("input_account".equals(name)) {
            // Buttons 12 to 14 reopen the account input through "input_account_error"; 15 and 16
            // go to the password retry instead. Example: button 13 sets the wrong-id message, the
            // error dialog opens, and OK calls showAccountInputDialog with the pending account id.
            if (button == 11) {
                showMessageDialog("not_match_account");
                return;
            } else if (button == 12) {
                errorMessageId = R.string.error_dialog_input_id_and_password;
            } else if (button == 13) {
                errorMessageId = R.string.error_dialog_wrong_id;
            } else if (button == 14) {
                errorMessageId = R.string.error_dialog_wrong_format_input_account;
            } else if (button == 15) {
                errorMessageId = R.string.error_dialog_input_id_and_password;
                showMessageDialog("input_password_error");
                return;
            } else if (button == 16) {
                errorMessageId = R.string.error_dialog_wrong_password;
                showMessageDialog("input_password_error");
                return;
            } else {
                return;
            }
            showMessageDialog("input_account_error");
        } else if ("input_password".equals(name)) {
            if (button == 11) {
                showMessageDialog("not_match_account");
                return;
            } else if (button == 15) {
                errorMessageId = R.string.error_dialog_input_id_and_password;
            } else if (button == 16) {
                errorMessageId = R.string.error_dialog_wrong_password;
            } else {
                return;
            }
            showMessageDialog("input_password_error");
        } else if ("fail_login_error".equals(name)) {
            // Button 0 closes the two-step wait dialog and opens the workaround page through
            // DeepLinkHandler with a resource string. Button 1 closes it and starts a retry for
            // pendingAccount. The lock and unknown error branches below follow the same pattern.
            if (button == 0) {
                TwoStepDialog alert = this.twoStepDialog;
                if (alert != null) {
                    alert.dismiss();
                }

                // Dアカ認証エラー
                String dAcountLink = getString(R.string.da_link_dialog_auth_error);
                DeepLinkHandler.openUrl(
                        AccountSettingChangeActivity.this,
                        "https://www.portal-site.example/app/r/update_dialog_auth_error.html",
                        dAcountLink);
            } else if (button == 1) {
                TwoStepDialog alert = this.twoStepDialog;
                if (alert != null) {
                    alert.dismiss();
                }
                retryPasswordInput(pendingAccount);
            } else {
                return;
            }

        } else if ("lock_account_error".equals(name)) {

            if (button == 0) {
                TwoStepDialog alert = this.twoStepDialog;
                if (alert != null) {
                    alert.dismiss();
                }

                // Dアカ認証エラー
                String dAcountLink = getString(R.string.da_link_dialog_lock_error);
                DeepLinkHandler.openUrl(
                        AccountSettingChangeActivity.this,
                        "https://www.portal-site.example/app/r/update_dialog_lock_error.html",
                        dAcountLink);
            } else if (button == 1) {
                // For the lock error, button 1 only closes the two-step wait dialog and starts no
                // retry.
                TwoStepDialog alert = twoStepDialog;
                if (alert == null) {
                    return;
                }
                twoStepDialog.dismiss();
            } else {
                return;
            }

        } else if ("unknown_error".equals(name)) {

            if (button == 0) {
                TwoStepDialog alert = this.twoStepDialog;
                if (alert != null) {
                    alert.dismiss();
                }

                String dAcountLink = getString(R.string.da_link_dialog_other_error);
                DeepLinkHandler.openUrl(
                        AccountSettingChangeActivity.this,
                        "https://www.portal-site.example/app/r/update_dialog_other_error.html",
                        dAcountLink);
            } else if (button == 1) {
                // When no two-step dialog exists, button 1 is passed on to the login-skip dialog,
                // but only while it is showing or attached.
                TwoStepDialog alert = this.twoStepDialog;
                if (alert != null) {
                    alert.dismiss();
                } else {
                    if (loginOmitDialog != null && loginOmitDialog.isShowingOrAttached()) {
                        loginOmitDialog.onDialogButtonClick(name, button);
                    }
                }
            } else {
                return;
            }

        } else if ("corporation_account".equals(name)) {

            if (button != 0) {
                return;
            }

            String dAcountLink = getString(R.string.da_link_dialog_dpcaccount_error);
            DeepLinkHandler.openUrl(
                    AccountSettingChangeActivity.this,
                    "https://www.portal-site.example/app/r/update_dialog_dpcaccount_error.html",
                    dAcountLink);
        } else if ("wait_polling".equals(name)) {
            // The wait-polling dialog reports outcomes as button numbers: 1000, 1001 and 1002 open
            // the unknown, login-failure and lock error dialogs. Any other value is ignored.
            switch (button) {
                case 1000:
                    showMessageDialog("polling_unknown_error");
                    break;
                case 1001:
                    showMessageDialog("fail_login_error");
                    break;
                case 1002:
                    showMessageDialog("lock_account_error");
                    break;
                default:
                    return;
            }

        } else if ("polling_unknown_error".equals(name)) {
            if (button == 0) {
                TwoStepDialog alert = this.twoStepDialog;
                if (alert != null) {
                    alert.dismiss();
                }
                // 不明エラー
                String dAcountLink = getString(R.string.da_link_dialog_other_error);
                DeepLinkHandler.openUrl(
                        AccountSettingChangeActivity.this,
                        "https://www.portal-site.example/app/r/update_dialog_other_error.html",
                        dAcountLink);
            } else if (button == 1) {
                TwoStepDialog alert = this.twoStepDialog;
                if (alert != null) {
                    alert.dismiss();
                } else {
                    return;
                }
            } else {
                return;
            }
        } else if ("versionup".equals(name)) {
            if (button != 0) {
                return;
            }
            VersionUpHelper.startVersionUp(this);

        } else if ("fail_two_step_accept_erro".equals(name)) {
            // do nothing
        } else if ("update_timeout_error".equals(name)) {
            // The timeout result belongs to the login-skip dialog. It is dropped when that dialog
            // is neither showing nor attached.
            if (loginOmitDialog == null || !loginOmitDialog.isShowingOrAttached()) {
                return;
            }
            loginOmitDialog.onDialogButtonClick(name, button);
        } else if ("fido_authentication_dialog".equals(name)) {
            return;
        } else if ("fido_auth_unknown_error".equals(name)) {
            if (button == 0) {
                if (fidoDialog != null) {
                    fidoDialog.dismiss();
                }

                String dAcountLink = getString(R.string.da_link_dialog_other_error);
                DeepLinkHandler.openUrl(
                        AccountSettingChangeActivity.this,
                        "https://www.portal-site.example/app/r/update_dialog_other_error.html",
                        dAcountLink);
            } else if (button == 1) {
                if (fidoDialog != null) {
                    fidoDialog.dismiss();
                } else {
                    return;
                }
            } else {
                return;
            }
        } else if ("fido_polling_error".equals(name)) {
            // Only button 3 is passed on to the FIDO dialog, and only while it is showing or
            // attached.
            if (button != 3) {
                return;
            }
            if (fidoDialog != null && fidoDialog.isShowingOrAttached()) {
                fidoDialog.onDialogResult(name, button);
            }
        } else if ("save_password_agree".equals(name)) {
            // Button 0 re-sends through onAccountInput with the repository's current account, and
            // this name is in its list, so a new connect starts. The agreement is then recorded on
            // the password dialog, or else on the security-code-with-password dialog. Button 1
            // records refusal in the same order.
            if (button == 0) {
                MyDocomoApplication app = (MyDocomoApplication) getApplicationContext();
                AccountRepository dataStore = app.getRepository();
                onAccountInput(name, dataStore.getCurrentAccount());
                if (passwordInputDialog != null) {
                    passwordInputDialog.setSavePasswordAgreed(true);
                } else if (securityCodeWithPasswordDialog != null) {
                    securityCodeWithPasswordDialog.setSavePasswordAgreed(true);
                }
            } else if (button == 1) {
                if (passwordInputDialog != null) {
                    passwordInputDialog.setSavePasswordAgreed(false);
                } else if (securityCodeWithPasswordDialog != null) {
                    securityCodeWithPasswordDialog.setSavePasswordAgreed(false);
                }
            } else {
                return;
            }
        } else if ("two_step_polling_error".equals(name)) {
            if (twoStepDialog != null) {
                twoStepDialog.onDialogResult(name, button);
            }
        } else {
            // Names not handled here go to the base activity.
            super.onDialogButtonClick(name, button);
        }
    }

    /**
     * Account types 1 and 2 get no password or auto update rows. For the others, the wording is
     * "change" and a delete row is shown only when passwordSaved is true and savedPassword is
     * non-null. Otherwise the wording is "setting" and there is no delete row. The switch always
     * ends in step with account.enabled.
     */
    public void refreshSettingsView() {
        if (1 == this.account.type ||
                2 == this.account.type) {
            findViewById(R.id.account_setting_password_change).setVisibility(View.GONE);
            findViewById(R.id.account_setting_password_change_divider).setVisibility(View.GONE);
            findViewById(R.id.account_setting_password_delete).setVisibility(View.GONE);
            findViewById(R.id.account_setting_password_delete_divider).setVisibility(View.GONE);
            findViewById(R.id.account_setting_auto_update).setVisibility(View.GONE);
            findViewById(R.id.account_setting_auto_update_divider).setVisibility(View.GONE);
        } else {
            if (this.account.passwordSaved &&
                    this.account.password != null) {
                ((AppCompatTextView) findViewById(R.id.account_setting_password_change_title))
                        .setText(R.string.account_setting_change_password);
                ((AppCompatTextView) findViewById(R.id.account_setting_password_change_message))
                        .setText(R.string.account_setting_change_password_description);

                findViewById(R.id.account_setting_password_delete)
                        .setVisibility(View.VISIBLE);
                findViewById(R.id.account_setting_password_delete_divider).setVisibility(View.VISIBLE);
                // The click listener is replaced on each refresh, so repeated refreshes leave one
                // listener on the delete row.
                findViewById(R.id.account_setting_password_delete)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onDeletePasswordClick(AccountSettingChangeActivity.this);
                            }
                        });
                findViewById(R.id.account_setting_password_change).setVisibility(View.VISIBLE);
                findViewById(R.id.account_setting_password_change_divider).setVisibility(View.VISIBLE);
                findViewById(R.id.account_setting_password_delete)
                        .setVisibility(View.VISIBLE);
                findViewById(R.id.account_setting_password_delete_divider)
                        .setVisibility(View.VISIBLE);
            } else {
                ((AppCompatTextView) findViewById(R.id.account_setting_password_change_title))
                        .setText(R.string.account_setting_password_settings);
                ((AppCompatTextView) findViewById(R.id.account_setting_password_change_message))
                        .setText(R.string.account_setting_password_setting_description);
                findViewById(R.id.account_setting_password_change).setVisibility(View.VISIBLE);
                findViewById(R.id.account_setting_password_change_divider).setVisibility(View.VISIBLE);
                findViewById(R.id.account_setting_password_delete).setVisibility(View.GONE);
                findViewById(R.id.account_setting_password_delete_divider).setVisibility(View.GONE);
            }

            findViewById(R.id.account_setting_auto_update).setVisibility(View.VISIBLE);
            findViewById(R.id.account_setting_auto_update_divider).setVisibility(View.VISIBLE);
        }
        // The switch is set from account.enabled without calling onAutoUpdateClick, so a redraw
        // never toggles the model.
        setAutoUpdateSwitch(this.account.enabled);
    }

    /**
     * The listener is detached during setChecked. Otherwise a programmatic change would call
     * onAutoUpdateClick and flip the model again. Before onCreate finds the switch, the call does
     * nothing.
     */
    public final void setAutoUpdateSwitch(boolean value) {
        if (autoUpdateSwitch == null) {
            return;
        }
        autoUpdateSwitch.setOnCheckedChangeListener(null);
        autoUpdateSwitch.setChecked(value);
        autoUpdateSwitch.setOnCheckedChangeListener(autoUpdateListener);
    }

    /**
     * The same detach and reattach as setAutoUpdateSwitch, for the cookie switch and
     * cookieListener.
     */
    public final void setCookieSwitch(boolean value) {
        if (cookieSwitch == null) {
            return;
        }
        cookieSwitch.setOnCheckedChangeListener(null);
        cookieSwitch.setChecked(value);
        cookieSwitch.setOnCheckedChangeListener(cookieListener);
    }

    /**
     * Blocked while AppSession is connected, and does nothing without a saved password. The
     * "autoUpdateOff" flag is written as false before the confirmation, so it stays written even
     * if the user cancels. The deletion itself runs in onDialogButtonClick.
     */
    public static void onDeletePasswordClick(AccountSettingChangeActivity activity) {
        MyDocomoApplication app = (MyDocomoApplication) activity.getApplication();
        boolean isUpdateing = app.getAppSession().isConnected();
        if(isUpdateing) {
            activity.showMessageDialog("updateing_no_delete");
            return;
        }
        if (!activity.account.passwordSaved) {
            return;
        }
        activity.account.putFlag(
                activity,
                "autoUpdateOff",
                Boolean.FALSE);
        activity.showMessageDialog("delete_password_confirm");
    }

    /**
     * The switch is always set from the model afterwards, never left at the tapped state. On goes
     * off at once. Off turns on only with a saved password. When PreferenceUtils.isBatteryOptimizationEnabled(activity) is true, the
     * battery optimization dialog is shown instead and nothing is enabled here.
     */
    public static void onAutoUpdateClick(AccountSettingChangeActivity activity) {
        MyDocomoApplication app = (MyDocomoApplication) activity.getApplication();
        AccountRepository dataStore = app.getRepository();
        AccountStorage account = activity.account;

        if (account.passwordSaved) {
            if (account.enabled) {
                // enabled is true here, so this sets it to false. The account is saved and the
                // switch follows.
                account.enabled = !account.enabled;
                dataStore.saveAccount(account);
                activity.setAutoUpdateSwitch(activity.account.enabled);
            } else {
                // Enabling goes through the roaming check. The switch is then set from enabled,
                // which is still false while the roaming dialog waits for an answer.
                if (!PreferenceUtils.isBatteryOptimizationEnabled(activity)) {
                    activity.checkRoamingAndEnable();
                    activity.setAutoUpdateSwitch(activity.account.enabled);
                } else {
                    activity.showMessageDialog("ignore_battery_optimizations");
                }
            }
        } else {
            activity.setAutoUpdateSwitch(false);
            activity.showMessageDialog("no_password_by");
        }
    }

    /**
     * Flips keepCookie and saves it. The switch is changed first without firing its listener.
     * Turning it off also deletes ".cookie_webview". Events are sent only if Firebase is
     * present.
     */
    public static void onCookieAuthClick(AccountSettingChangeActivity activity) {
        MyDocomoApplication app = (MyDocomoApplication) activity.getApplication();
        AccountRepository dataStore = app.getRepository();

        if (activity.account.keepCookie) {
            activity.setCookieSwitch(false);
            activity.account.keepCookie = false;
            // Only ".cookie_webview" is deleted here. The ".cookie" and ".cookie_auth_status"
            // files are removed by the password deletion instead.
            activity.account.deleteFile(activity, ".cookie_webview");
            dataStore.saveAccount(activity.account);
            if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                AnalyticsTracker.INSTANCE.logEvent(
                    "Application",
                    "Cookie",
                    "2stepsauth_off");
            }
        } else {
            activity.setCookieSwitch(true);
            activity.account.keepCookie = true;
            dataStore.saveAccount(activity.account);
            if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                AnalyticsTracker.INSTANCE.logEvent(
                    "Application",
                    "Cookie",
                    "2stepsauth_on");
            }
        }
    }

    public static void onDeleteAccountClick(AccountSettingChangeActivity activity) {
        MyDocomoApplication app = (MyDocomoApplication) activity.getApplication();
        // Blocked while AppSession is connected. The push account gets "push_account_no_delete",
        // which leads to the push account list; any other account gets the delete confirmation.
        boolean isUpdate = app.getAppSession().isConnected();
        if (isUpdate) {
            activity.showMessageDialog("updateing_no_delete");
        } else {
            AccountRepository dataStore = app.getRepository();
            if (activity.account == dataStore.findAccount(dataStore.pushAccountId)) {
                activity.showMessageDialog("push_account_no_delete");
            } else {
                activity.showMessageDialog("delete_account_confirm");
            }
        }
    }

    /**
     * Closes the wait dialog opened by showCommonDialog and clears the reference. Each
     * LoginOmitCallback result calls this first, so the wait dialog never stays under the next
     * input dialog.
     */
    public static void onBatteryDialogDismissFor(AccountSettingChangeActivity activity) {
        BaseDialogFragment dialog = activity.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            activity.progressDialog = null;
        }
    }

    public static void showSecurityCodeDialog(AccountSettingChangeActivity activity, int resultCode) {
        // Shown with the tag "input_security_code_with_password", so its buttons return to
        // onDialogButtonClick under that name. resultCode is passed to the dialog as its first
        // argument.
        activity.securityCodeWithPasswordDialog = SecurityCodeWithPasswordDialog.newInstance(
                resultCode,
                new SecurityCodeWithPasswordListener(activity));
        activity.securityCodeWithPasswordDialog.showOrQueue(activity.getSupportFragmentManager(), "input_security_code_with_password", activity);
    }

    @Override
    public void onChangeFinished(final boolean success,
                  final boolean error) {
        // Only a successful change closes the fragment and the flow.
        if (success) {
            if (null != accountChangeFragment) {
                accountChangeFragment.dismiss();
            }
            onChangeClosed();
        }
    }

    @Override
    public void onChangeClosed() {
        // The mode goes back to settings. Tablets redraw the row list in this activity; phones
        // finish, since there the password flow runs in its own instance of this activity.
        accountChangeMode = "account_setting";
        if (getResources().getBoolean(R.bool.is_tablet)) {
            showAccountSettingsView();
        } else {
            this.finish();
        }
    }

    @Override
    public void onAuthResult(boolean success,
                  boolean editMode,
                  boolean dialog) {
        // The authentication outcome is passed to the change fragment as activity result 3004 with
        // RESULT_OK and three extras. Nothing happens when no change fragment exists.
        if (null != accountChangeFragment) {
            final Intent result = new Intent();
            result.putExtra("result", success);
            result.putExtra("addAuth", editMode);
            result.putExtra("clearPassword", dialog);
            accountChangeFragment
                .onActivityResult(3004, RESULT_OK, result);
        }
    }

    /**
     * In password modes, non-tablet devices show only the fragment container. The settings mode
     * re-reads the account from the AccountRepository by index before refreshing, so changes made
     * elsewhere appear.
     */
    public final void showAccountSettingsView() {
        if ("password_change".equals(accountChangeMode)
                || "password_setting".equals(accountChangeMode)) {
            if (!getResources().getBoolean(R.bool.is_tablet)) {
                findViewById(R.id.account_setting_change_scrollview).setVisibility(View.GONE);
                findViewById(R.id.AccountSettingChange_FragmentLayout)
                        .setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.account_setting_change_scrollview).setVisibility(View.VISIBLE);
            findViewById(R.id.AccountSettingChange_FragmentLayout)
                    .setVisibility(View.GONE);
            MyDocomoApplication app = (MyDocomoApplication) getApplication();
            AccountRepository dataStore = app.getRepository();
            this.account = dataStore.getAccounts().get(accountIndex);
            refreshSettingsView();
        }
    }

    /**
     * An update for this screen's account failed with resultCode: the unknown-error dialog is shown.
     * Open point: the screen's own code-to-dialog table is not in the tree.
     */
    public final void showUpdateError(int resultCode) {
        showMessageDialog("unknown_error");
    }

    public final void showOmitToast() {
        String message = getString(R.string.account_setting_login_omit_setting_toast_off);

        // The "off" message is the default. It switches to "on" only when omitFlag is exactly "1";
        // a null setting or any other flag keeps "off".
        LoginOmitSetting s = account.loginOmitSetting;
        if (s != null &&
                "1".equals(s.omitFlag)) {
            message = getString(R.string.account_setting_login_omit_setting_toast_on);
        }
        ViewUtil.showToast(findViewById(android.R.id.content), message, false, false);
    }

    public final void showAccountInputDialog() {
        // Needs pendingAccount, whose accountId pre-fills the dialog. The tag "input_account"
        // routes its buttons to the matching branch of onDialogButtonClick.
        if (null == pendingAccount) {
            return;
        }
        accountInputDialog = AccountIdDialog.newInstance(
                pendingAccount.accountId,
                new ResultCallback() {
                    @Override
                    public void onResult(BaseDialogFragment fragment) {
                        if (accountInputDialog == fragment) {
                            accountInputDialog = null;
                        }
                    }
                });
        accountInputDialog.showOrQueue(getSupportFragmentManager(), "input_account", AccountSettingChangeActivity.this);
    }

    public final void showPasswordInputDialog(AccountStorage account) {
        // The password dialog is pre-filled with the account's accountId and tagged
        // "input_password" for onDialogButtonClick.
        if (null == account) {
            return;
        }
        passwordInputDialog = PasswordInputDialog.newInstance(
                account.accountId,
                new ResultCallback() {
                    @Override
                    public void onResult(BaseDialogFragment fragment) {
                        if (passwordInputDialog == fragment) {
                            passwordInputDialog = null;
                        }
                    }
                });
        passwordInputDialog.showOrQueue(getSupportFragmentManager(), "input_password", AccountSettingChangeActivity.this);
    }

    public final void showMessageDialog(String name) {

        // Each known name fills the argument bundle: title, message and button labels, cancelable
        // false, and for some a negative color. A name with no case here returns without showing
        // anything.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        final Bundle bundle = new Bundle();

        switch (name) {
            case "delete_password_confirm":
                bundle.putBoolean("cancelable", false);
                bundle.putString(
                        "title",
                        getResources().getString(R.string.dialog_account_setting_delete_account_settings_title));
                bundle.putString(
                        "message",
                        getResources().getString(R.string.dialog_account_setting_delete_password_message));
                bundle.putString(
                        "label_positive",
                        getResources().getString(R.string.dialog_account_setting_ok));
                bundle.putString(
                        "label_negative",
                        getResources().getString(R.string.dialog_account_setting_cancel));
                bundle.putInt("color_negative", R.color.common_dark_blue);
                break;
            case "updateing_no_delete":
                bundle.putBoolean("cancelable", false);
                bundle.putString(
                        "title",
                        getResources().getString(R.string.dialog_two_step_authorization_data_update_error_title));
                bundle.putString(
                        "message",
                        getResources().getString(R.string.dialog_two_step_authorization_data_update_error_message));
                bundle.putString(
                        "label_positive",
                        getResources().getString(R.string.dialog_two_step_authorization_data_update_input_password_message_ok));
                break;
            case "delete_account_confirm":
                bundle.putBoolean("cancelable", false);
                bundle.putString(
                        "title",
                        getResources().getString(R.string.dialog_account_setting_delete_account_settings_title));
                bundle.putString(
                        "message",
                        getResources().getString(R.string.dialog_account_setting_delete_account_settings_message));
                bundle.putString(
                        "label_positive",
                        getResources().getString(R.string.dialog_account_setting_add_account_ok));
                bundle.putString(
                        "label_negative",
                        getResources().getString(R.string.dialog_account_setting_add_account_cancel));
                bundle.putInt("color_negative", R.color.common_dark_blue);
                break;
            case "push_account_no_delete":
                bundle.putBoolean("cancelable", false);
                bundle.putString(
                        "title",
                        getResources().getString(R.string.dialog_setting_title));
                bundle.putString(
                        "message",
                        getResources().getString(R.string.dialog_account_setting_message));
                bundle.putString(
                        "label_positive",
                        getResources().getString(R.string.dialog_setting_ok));
                break;
            case "no_password_by":
                bundle.putBoolean("cancelable", false);
                bundle.putString(
                        "title",
                        getResources().getString(R.string.dialog_account_setting_error_title));
                bundle.putString(
                        "message",
                        getResources().getString(R.string.dialog_account_setting_error_message));
                bundle.putString(
                        "label_positive",
                        getResources().getString(R.string.dialog_account_setting_ok));

                break;
            case "ignore_battery_optimizations":
                bundle.putString(
                        "title",
                        getResources().getString(R.string.dialog_ignore_battery_optimizations_title));
                bundle.putString(
                        "message",
                        getResources().getString(R.string.dialog_ignore_battery_optimizations_message));
                bundle.putString(
                        "label_positive",
                        getResources().getString(R.string.dialog_ignore_battery_optimizations_positive));
                bundle.putBoolean("cancelable", false);
                break;
            case "input_account_error":
                // The account error dialog is skipped for a negative message id. At the initial 0
                // it is still built.
                if (errorMessageId < 0) {
                    return;
                }
                bundle.putString(
                        "title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString(
                        "message",
                        getResources().getString(errorMessageId));
                bundle.putString(
                        "label_positive",
                        getResources().getString(R.string.error_dialog_ok));
                bundle.putBoolean("cancelable", false);
                break;
            case "input_password_error":
                bundle.putString(
                        "title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString(
                        "message",
                        getResources().getString(errorMessageId));
                bundle.putString(
                        "label_positive",
                        getResources().getString(R.string.error_dialog_ok));
                bundle.putBoolean("cancelable", false);
                break;
            case "not_match_account":
                bundle.putString(
                        "title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString(
                        "message",
                        getResources().getString(R.string.account_resetting_bad_hash));
                bundle.putString(
                        "label_positive",
                        getResources().getString(R.string.dialog_two_step_authorization_data_update_ok));
                bundle.putBoolean("cancelable", false);
                break;
            case "fail_login_error":
                bundle.putString(
                        "title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString(
                        "message",
                        getResources().getString(R.string.error_dialog_can_not_auth));
                bundle.putString(
                        "label_positive",
                        getResources().getString(R.string.error_dialog_workaround));
                bundle.putString(
                        "label_negative",
                        getResources().getString(R.string.error_dialog_ok));
                bundle.putBoolean("cancelable", false);
                break;
            case "polling_unknown_error":
                bundle.putString(
                        "title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString(
                        "message",
                        getResources().getString(R.string.error_dialog_wait_a_long));
                bundle.putString(
                        "label_positive",
                        getResources().getString(R.string.error_dialog_workaround));
                bundle.putString(
                        "label_negative",
                        getResources().getString(R.string.error_dialog_ok));
                bundle.putBoolean("cancelable", false);
                break;
            case "lock_account_error":
                bundle.putString(
                        "title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString(
                        "message",
                        getResources().getString(R.string.error_dialog_locked_id_and_password));
                bundle.putString(
                        "label_positive",
                        getResources().getString(R.string.error_dialog_workaround));
                bundle.putString(
                        "label_negative",
                        getResources().getString(R.string.error_dialog_ok));
                break;
            case "fail_two_step_accept_erro":
                bundle.putString(
                        "title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString(
                        "message",
                        getResources().getString(
                                R.string.two_step_authorization_data_input_security_code_error_dialog_message));
                bundle.putString(
                        "label_positive",
                        getResources().getString(R.string.error_dialog_ok));
                bundle.putBoolean("cancelable", false);
                break;
            case "roaming_attention":
                bundle.putString(
                        "title",
                        getResources().getString(R.string.dialog_account_setting_caution_title));
                bundle.putString(
                        "message",
                        getResources().getString(R.string.dialog_account_setting_caution_message_by_change_auto_update_setting));
                bundle.putBoolean("cancelable", false);
                bundle.putString(
                        "label_positive",
                        getResources().getString(R.string.dialog_account_setting_caution_setting));
                bundle.putString(
                        "label_negative",
                        getResources().getString(R.string.dialog_account_setting_caution_cancel));
                bundle.putInt("color_negative", R.color.common_dark_blue);
                break;
            default:
                return;
        }

        // A locked message dialog blocks every new one.
        if (messageDialog != null && true == messageDialog.locked) {
            return;
        }

        // If any of these six confirmation dialogs is already in the fragment manager under its
        // tag, the request is dropped. Error dialogs outside this list can still be added on top.
        if (getSupportFragmentManager().findFragmentByTag("delete_password_confirm") == null
                && getSupportFragmentManager().findFragmentByTag("no_password_by") == null
                && getSupportFragmentManager().findFragmentByTag("updateing_no_delete") == null
                && getSupportFragmentManager().findFragmentByTag("delete_account_confirm") == null
                && getSupportFragmentManager().findFragmentByTag("push_account_no_delete") == null
                && getSupportFragmentManager().findFragmentByTag("roaming_attention") == null) {
            messageDialog =
                    MessageDialogFragment.newInstance(
                            new ResultCallback() {
                                @Override
                                public void onResult(BaseDialogFragment fragment) {
                                    if (messageDialog == fragment) {
                                        messageDialog = null;
                                    }
                                }
                            });
            messageDialog.setArguments(bundle);
            // On tablets a showing change dialog is dismissed first, so the message dialog is not
            // hidden behind it.
            if (getResources().getBoolean(R.bool.is_tablet) &&
                    null != accountChangeFragment) {
                if (null != accountChangeFragment.getDialog()) {
                    if (accountChangeFragment.getDialog().isShowing()) {
                        accountChangeFragment.dismiss();
                    }
                } else {
                    messageDialog.showListener = new MessageDialogFragment.ShowListener() {
                    };
                }
            }
            // The name becomes the fragment tag; onOptionSelected hands it back to
            // onDialogButtonClick with the button number.
            messageDialog.showOrQueue(getSupportFragmentManager(), name, AccountSettingChangeActivity.this);
        }
    }

    public final void showCommonDialog(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // Only one wait dialog exists at a time; a new one dismisses the previous one first. The
        // type also serves as its tag.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = MessageDialog.newInstance(
                type,
                new ResultCallback() {
                    @Override
                    public void onResult(BaseDialogFragment fragment) {
                        if (progressDialog == fragment) {
                            progressDialog = null;
                        }
                    }
                });
        progressDialog.showOrQueue(getSupportFragmentManager(), type, AccountSettingChangeActivity.this);
    }

    public final void retryPasswordInput(AccountStorage account) {
        // Nothing happens without an account or before any result code has arrived. The login type
        // picks the dialog: 1 account input, 2 or 5 password input, 3 or 6 security code with
        // password, 4 security code only. Every caller here passes pendingAccount, whose password
        // is cleared in all cases except 4.
        if (null != account &&
                0 != pendingResultCode) {
            switch (account.getLoginType(AccountSettingChangeActivity.this)) {
                case 1:
                    pendingAccount.password = "";
                    showAccountInputDialog();
                    break;
                case 2:
                case 5:
                    pendingAccount.password = "";
                    showPasswordInputDialog(pendingAccount);
                    break;
                case 3:
                case 6:
                    pendingAccount.password = "";
                    securityCodeWithPasswordDialog = SecurityCodeWithPasswordDialog.newInstance(
                            pendingResultCode,
                            new SecurityCodeWithPasswordListener(AccountSettingChangeActivity.this));
                    securityCodeWithPasswordDialog.showOrQueue(getSupportFragmentManager(), "input_security_code_with_password", AccountSettingChangeActivity.this);
                    break;
                case 4:
                    securityCodeDialog = SecurityCodeDialog.newInstance(
                            pendingResultCode,
                            new SecurityCodeCallback(AccountSettingChangeActivity.this));
                    securityCodeDialog.showOrQueue(getSupportFragmentManager(), "input_security_code", AccountSettingChangeActivity.this);
                    break;
                default:
                    break;
            }
        }
    }

    public final void openChangeDialog(String changeMode) {
        String title;
        Bundle bundle;
        final AccountChangeFragment dialog;
        // Modes 5 and 6 tell the fragment whether it changes or sets the password. Both receive
        // the index, the inverse of passwordSaved as "isChangeToSavePassword" and the auto update
        // state. Any other mode returns without creating a fragment, and accountChangeFragment
        // keeps its value.
        if ("password_change".equals(changeMode)) {
            ResultCallback dismissListener = new
                    ResultCallback() {
                        @Override
                        public void onResult(final BaseDialogFragment fragment) {
                            if (accountChangeFragment == fragment) {
                                accountChangeFragment = null;
                            }
                        }
                    };
            dialog = new AccountChangeFragment();
            dialog.dismissListener = dismissListener;
            accountChangeFragment = dialog;
            bundle = new Bundle();

            bundle.putInt(
                    "mode",
                    5);
            bundle.putInt("accountIndex", accountIndex);
            bundle.putBoolean("isChangeToSavePassword", !account.passwordSaved);
            bundle.putBoolean("auto_update", account.enabled);
            accountChangeFragment.setArguments(bundle);
            title = getString(R.string.account_setting_change_password);
        } else if ("password_setting".equals(changeMode)) {
            // パスワード設定
            ResultCallback dismissListener = new
                    ResultCallback() {
                        @Override
                        public void onResult(final BaseDialogFragment fragment) {
                            if (accountChangeFragment == fragment) {
                                accountChangeFragment = null;
                            }
                        }
                    };
            dialog = new AccountChangeFragment();
            dialog.dismissListener = dismissListener;
            accountChangeFragment = dialog;
            bundle = new Bundle();
            bundle.putInt("mode",
                    6);
            bundle.putInt("accountIndex", accountIndex);
            bundle.putBoolean("isChangeToSavePassword", !account.passwordSaved);
            bundle.putBoolean("auto_update", account.enabled);
            accountChangeFragment.setArguments(bundle);
            title = getString(R.string.account_setting_password_settings);
        } else {
            return;
        }

        // Tablets show the fragment as a dialog tagged "user_additiona", and a failure to show it
        // is ignored. Phones swap the row list for the container, set the toolbar title and place
        // the fragment under the same tag, which onCreate uses to find it after a restore.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            try {
                accountChangeFragment.showOrQueue(getSupportFragmentManager(), "user_additiona", AccountSettingChangeActivity.this);
            } catch (final Exception e) {
                // Do Nothing.
            }
        } else {
            // パスワード設定・変更
            findViewById(R.id.account_setting_change_scrollview).setVisibility(View.GONE);
            findViewById(R.id.AccountSettingChange_FragmentLayout)
                    .setVisibility(View.VISIBLE);

            final TextView titleTextView =
                    findViewById(R.id.cToolbar_CenterTitle);
            titleTextView.setText(title);
            FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction
                    .replace(R.id.AccountSettingChange_FragmentLayout,
                            accountChangeFragment, "user_additiona");
            fragmentTransaction.commit();
        }
    }

    public final void checkRoamingAndEnable() {
        final
        MyDocomoApplication app = (MyDocomoApplication) getApplication();
        final AccountRepository dataStore = app.getRepository();

        // Example: while roaming, "roaming_attention" opens and its button 0 calls
        // enableAutoUpdate and turns the switch on. Otherwise updates are enabled at once.
        if (NetworkUtils.isRoaming(this)) {
            showMessageDialog("roaming_attention");
        } else {
            enableAutoUpdate();
        }
    }

    public final void enableAutoUpdate() {
        MyDocomoApplication app = (MyDocomoApplication) getApplication();
        AccountRepository dataStore = app.getRepository();
        // Clears the "autoUpdateOff" flag, enables updates and saves the account. The switch is
        // not touched, so each caller sets it afterwards.
        account.putFlag(this, "autoUpdateOff", Boolean.FALSE);
        account.enabled = true;
        dataStore.saveAccount(account);
    }

    public final void onBatteryDialogDismiss() {
        // When the open message dialog is the battery one, the switch is set off before
        // dismissing, because auto update was not enabled. Any other message dialog is only
        // dismissed.
        if (messageDialog != null && messageDialog.isShowingOrAttached()) {
            if ("ignore_battery_optimizations".equals(messageDialog.getDialogTag())) {
                setAutoUpdateSwitch(false);
            }
            messageDialog.dismiss();
        }
    }

    /**
     * A new callback each call, holding the account list as it is now. Results 90021 and 90026
     * hand that list to AccountRepository.updateAccounts.
     */
    public final void createLoginOmitHandler() {

        // The application context is cast and its account list captured when the handler is made,
        // not when a result arrives.
        final MyDocomoApplication app =
                (MyDocomoApplication) getApplicationContext();

        final ArrayList<AccountStorage> accounts = app
              .getRepository()
              .getAccounts();
        loginOmitHandler = new LoginOmitCallback(
              this, app, accounts);
    }

    /**
     * Receives the results of the login-skip connect started by this activity. Every result
     * dismisses the wait dialog and stores the account and result code in the activity. Any code
     * other than 90003 sets authErrorOccurred. Some codes return right after opening a dialog; the
     * others end with break.
     */
    public static class LoginOmitCallback extends BaseMainActivity.UpdateCallback {

            public final AccountSettingChangeActivity activity;
            public final MyDocomoApplication application;
            public final ArrayList<AccountStorage> accounts;

            @Override
            public void onResult(int resultCode, final AccountStorage account)
            {
                AccountSettingChangeActivity.onBatteryDialogDismissFor(activity);
                activity.pendingAccount = account;
                activity.pendingResultCode = resultCode;
                if(90003 != resultCode)
                {
                    activity.authErrorOccurred = true;
                }
                switch(resultCode)
                {
                // Each input dialog opened here reports back through onAccountInput, which
                // reconnects, and through onDialogButtonClick, which handles its error buttons.
                case 90007:
                    activity.showAccountInputDialog();
                    break;

                case 90008:
                case 90022:
                    activity.showPasswordInputDialog(account);
                    return;

                case 90009:
                    activity.showMessageDialog("fail_login_error");
                    break;

                // The security code dialog gets 0 as its first argument, not the result code.
                // Recording mode 90013 lets a later 90014 or 90015 take the matching branch.
                case 90013:
                    activity.securityCodeMode = resultCode;
                    activity.securityCodeDialog = SecurityCodeDialog.newInstance(0, new SecurityCodeCallback(activity));
                    activity.securityCodeDialog.showOrQueue(activity.getSupportFragmentManager(), "input_security_code", activity);
                    return;

                case 90014:
                case 90015:
                    // Example: after "input_security_code" set the mode to 90013, result 90014
                    // clears the password and shows the code-with-password dialog with 90014,
                    // while 90015 shows "fail_two_step_accept_erro". With the mode at 0, neither
                    // result does anything.
                    switch(activity.securityCodeMode)
                    {
                    case 90013:
                        activity.pendingAccount.password = "";
                        if(90014 == resultCode)
                        {
                            AccountSettingChangeActivity.showSecurityCodeDialog(activity, activity.pendingResultCode);
                        } else
                        {
                            activity.showMessageDialog("fail_two_step_accept_erro");
                        }
                        break;

                    case 90020:
                        activity.pendingAccount.password = "";
                        activity.retryPasswordInput(activity.pendingAccount);
                        break;

                    case 90022:
                        activity.pendingAccount.password = "";
                        activity.showMessageDialog("fail_login_error");
                        break;
                    }
                    return;

                // Result 90016 opens no dialog; only the shared state above changes.
                case 90016:
                    break;

                case 90020:
                    activity.securityCodeMode = resultCode;
                    AccountSettingChangeActivity.showSecurityCodeDialog(activity, activity.pendingResultCode);
                    break;

                case 90021:
                    // The captured account list goes to the AccountRepository before polling starts.
                    application.getRepository().pollingAccounts = accounts;
                    activity.twoStepDialog = TwoStepDialog.newInstance(
                            account.getDAccountId(), new WaitPollingListener(activity));
                    // The wait-polling dialog shows the account's id. Its polling outcomes come
                    // back as buttons 1000 to 1002 under "wait_polling".
                    activity.twoStepDialog.showOrQueue(activity.getSupportFragmentManager(), "wait_polling", activity);
                    break;

                // Falls through into default, so 90024 is shown as update error 90011.
                case 90024:
                    // Reported as 90011
                    resultCode = 90011;
                // Every code without its own case ends here and opens the update error dialog. The
                // position of default before 90026 does not affect which case is matched.
                default:
                    activity.showUpdateError(resultCode);
                    break;

                case 90026:
                    // Like 90021 it hands over the captured account list, then ends the update as
                    // unsuccessful with an empty message.
                    application.getRepository().pollingAccounts = accounts;
                    activity.onUpdateFinished(false, "");
                    break;
                }
            }

            @Override
            public void onSuccess()
            {
                AccountSettingChangeActivity.onBatteryDialogDismissFor(activity);
                LoginOmitSetting s = activity.account.loginOmitSetting;
                boolean isLoginOmit = false;
                if(s != null)
                {
                    if(TextUtils.isEmpty(s.omitFlag))
                    {
                        activity.showUpdateError(90011);
                        return;
                    }
                    isLoginOmit = "1".equals(s.omitFlag);
                }
                // Tablets open a LoginOmitFragment dialog and keep its reference until its dismiss
                // listener clears it. Phones hide the row list and start UserLoginOmitActivity
                // with request 501. Both receive window mode 2, the current flag and the index.
                if(AppUtils.isTabletLayout(activity))
                {
                    LoginOmitFragment dialog = new LoginOmitFragment();
                    dialog.dismissListener = new LoginOmitDismissListener(this);
                    activity.loginOmitDialog = dialog;
                    Bundle bundle = new Bundle();
                    bundle.putInt("windowMode", 2);
                    bundle.putBoolean("omit_setting", isLoginOmit);
                    bundle.putInt("accountIndex", activity.accountIndex);
                    activity.loginOmitDialog.setArguments(bundle);
                    activity.loginOmitDialog.showDialog(activity.getSupportFragmentManager(), "login_omit", activity);
                } else
                {
                    activity.findViewById(R.id.account_setting_change_scrollview).setVisibility(View.GONE);
                    Intent intent = new Intent(activity, UserLoginOmitActivity.class);
                    intent.putExtra("windowMode", 2);
                    intent.putExtra("omit_setting", isLoginOmit);
                    intent.putExtra("accountIndex", activity.accountIndex);
                    activity.startActivityForResult(intent, 501);
                }
            }

            public LoginOmitCallback(AccountSettingChangeActivity activity,
                    MyDocomoApplication application, ArrayList<AccountStorage> accounts)
            {
                // UpdateCallback is an inner class of BaseMainActivity, so this static nested
                // class must name its enclosing instance explicitly with this qualified super
                // call.
                activity.super();
                this.activity = activity;
                this.application = application;
                this.accounts = accounts;
            }
        }

    /**
     * Clears the activity's loginOmitDialog when that very fragment is dismissed, reaching the
     * activity through the callback that created the dialog.
     */
    public static class LoginOmitDismissListener
        implements ResultCallback
    {
        public final LoginOmitCallback callback;

        @Override
        public void onResult(final BaseDialogFragment fragment)
        {
            AccountSettingChangeActivity activity = callback.activity;
            if(activity.loginOmitDialog == fragment)
            {
                activity.loginOmitDialog = null;
            }
        }

        public LoginOmitDismissListener(final LoginOmitCallback callback)
        {
            this.callback = callback;
        }

    }
}
