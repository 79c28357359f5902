/*
 * Builds a widget-authorization screen from the accounts that AccountManager groups. With no
 * accounts it shows a sign-in layout. With one account it shows that account's name, and with
 * several it shows a spinner to pick one. The result goes to the widget setting receiver as an int
 * extra on a broadcast PendingIntent, and onDestroy sends 0 when no send has succeeded yet. Dialog
 * tags in pendingTags are shown one at a time: each option callback for a recognized dialog calls
 * processNextTag, which shows the next tag or, once the queue is empty, sends -1 and finishes, at
 * most once.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.AccountSpinnerListener;
import app.ui.AuthWidgetClickListener;
import app.ui.BaseMainActivity;
import app.ui.FragmentCallback;
import app.ui.ItemAdapter;
import app.ui.LayoutListener;
import app.ui.MainClickListener;

import account.ui.MessageDialogFragment;

import app.notice.ActivityProgressDialog;

import app.widget.AccountManager;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;
import app.widget.HostKey;
import app.widget.UrlTable;

import app.util2.AppUtils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

public class AuthenticateUseOfWidgetsActivity extends BaseMainActivity
{
    /**
     * Cleared after the first finishing pass in processNextTag, so a later callback with an empty
     * queue neither broadcasts nor finishes again.
     */
    public boolean shouldFinish = true;
    /**
     * Set only after pendingIntent.send() returns without an exception; onDestroy reads it to
     * decide whether a fallback result of 0 must still be sent.
     */
    public boolean resultSent = false;
    public ArrayList<AccountStorage> accountList;
    public AccountStorage selectedAccount;
    /**
     * First-in-first-out queue of dialog tags: index 0 is shown and then removed.
     */
    public List<String> pendingTags = new ArrayList();
    public boolean dialogPending = false;
    public static final int NO_RESULT_CODE = 0;
    public ActivityProgressDialog progressDialog;

    /**
     * Hides the progress dialog only when it exists and is showing, but always clears
     * dialogPending and calls resetFlagDelayed, so it can run when no dialog was ever opened, as
     * it does from onDestroy.
     */
    public final void dismissDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

        dialogPending = false;
        AppUtils.resetFlagDelayed(getApplicationContext());
    }

    /**
     * Sends the result to the receiver named by an explicit component in this package, with a
     * fixed action. The code is -1 after the dialog queue is drained, or NO_RESULT_CODE from
     * onDestroy.
     */
    public final void sendResultBroadcast(int resultCode) {
        String.valueOf(resultCode);

        var packageName = getApplicationContext().getPackageName();
        var componentName = new ComponentName(packageName, 
            "jp.co.ixvano.mydocomo.receiver.WidgetSettingReceiver");

        var intent = new Intent();
        intent.setComponent(componentName);
        intent.setAction("jp.co.ixvano.mydocomo.WIDGET_SETTING");
        intent.putExtra((String)"WidgetAuthResult", resultCode);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getApplicationContext(),
                941,
                intent,
                201326592);

        // If the PendingIntent was canceled, the stack trace is printed and resultSent stays
        // false.
        try {
            pendingIntent.send();
            resultSent = true;
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: with ["a","b"] the first call shows "a" and leaves ["b"], the second shows "b", and
     * the third finds the list empty and, with shouldFinish true, sends -1 and finishes; a fourth
     * call does nothing.
     */
    public final void processNextTag() {
        if (pendingTags.size() > 0) {
            var tag = pendingTags.get(0);
            showFragment(this, (String)tag, "");
            pendingTags.remove(0);
        } else if (shouldFinish) {
            sendResultBroadcast(-1);

            // Without a calling activity (not started for a result) the whole task is removed and
            // moved back; otherwise finish() returns control to the caller.
            if (getCallingActivity() == null) {
                finishAndRemoveTask();
                moveTaskToBack(true);
            } else {
                finish();
            }
            shouldFinish = false;
        }
    }

    /**
     * Null or empty tags are ignored. The dialog arguments come from the tag with an empty message
     * and retry turned off, and a new MessageDialogFragment is created only when no fragment with
     * that tag is already in the fragment manager, so repeated calls with one tag don't stack
     * dialogs.
     */
    public final void showFragment(Activity activity, String tag, String arg) {
        if (AppUtils.isNullOrEmpty(tag)) {
            return;
        }

        final boolean SHOW_RETRY = false;
        String fragmentTag = tag;
        String message = "";

        var bundle = buildDialogBundle(activity, fragmentTag, message, arg, SHOW_RETRY);

        var existingFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (existingFragment == null) {
            messageDialog = MessageDialogFragment.newInstance(
                new FragmentCallback(2, this));
            messageDialog.setArguments(bundle);

            messageDialog.showOrQueue(getSupportFragmentManager(), fragmentTag, this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so every new instance reports its own result.
        resultSent = false;
        setContentView(R.layout.activity_authenticate_use_of_widgets);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyEdgeToEdge(findViewById(2131361944), getWindow());
        }

        var loader = new ScreenJsonLoader();
        // Parsing runs only when the screen file loads and its text is non-empty.
        if (loader.loadScreenFile(this, "sc_daccount_login") && !AppUtils.isNullOrEmpty(loader.json)) {
            ScreenJsonLoader.parseJson(ScDaccountLogin.class, loader.json);
        }

        accountList = AccountManager.factory.getInstance(this).getGroupedAccounts();
        // hasAccounts decides both whether the close button appears and which of the two layouts
        // is visible.
        boolean hasAccounts = accountList.size() != 0;

        var toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getColor(R.color.color_ffffff));

        toolbar.findViewById(2131363567).setVisibility(View.VISIBLE);
        AppCompatButton closeBtn;
        if (hasAccounts) {
            closeBtn = (AppCompatButton)findViewById(2131363538);
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(new MainClickListener(1, this));
        }

        var titleTextView = (TextView) toolbar.findViewById(2131363561);
        titleTextView.setText(R.string.widgets_function);
        titleTextView.setVisibility(View.VISIBLE);

        // No accounts: only the sign-in layout is shown, its button gets listener 0, and the
        // no-account view event is logged.
        if (!hasAccounts) {
            (findViewById(R.id.logged_in_layout)).setVisibility(View.GONE);
            (findViewById(R.id.not_logged_in_layout)).setVisibility(View.VISIBLE);
            (findViewById(R.id.widget_updatetime)).setOnClickListener(new AuthWidgetClickListener(this, 0));
            
            AnalyticsTracker.INSTANCE.logViewWidgetSetting("view_widget_setting_noaccount");
        } else {
            (findViewById(R.id.logged_in_layout)).setVisibility(View.VISIBLE);
            (findViewById(R.id.not_logged_in_layout)).setVisibility(View.GONE);
            
            var tvAccountName = (TextView)findViewById(R.id.account_name);
            var divider = findViewById(R.id.divider1);
            var spinner = (Spinner)findViewById(R.id.nickname_spinner);
            var tvAccountProvider = (TextView)findViewById(R.id.account_provider_name);
            
            // One account: the spinner's divider is hidden and the provider line shows the
            // formatted nickname in parentheses, e.g. "(" + nickname + ")".
            if (accountList.size() == 1) {
                selectedAccount = accountList.get(0);
                tvAccountName.setVisibility(View.VISIBLE);
                tvAccountName.setText((CharSequence)selectedAccount.getCookieText());
                divider.setVisibility(View.GONE);
                var account = selectedAccount;
                tvAccountProvider.setText((String)("(" + AppUtils.formatNickname(getApplicationContext(), account.accountName) + ")"));
            } else {
                tvAccountName.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                
                // On tablets the dropdown gets a fixed width from resources; on other layouts
                // LayoutListener is registered to run after the spinner is laid out.
                if (AppUtils.isTabletLayout(this)) {
                    spinner.setDropDownWidth(getResources().getDimensionPixelSize(R.dimen.spinner_dropdown_view));
                } else {
                    var viewTreeObserver = spinner.getViewTreeObserver();
                    viewTreeObserver.addOnGlobalLayoutListener(new LayoutListener(0, spinner));
                }
                
                Context applicationContext = getApplicationContext();
                // The adapter gets its own list copy, so later changes to accountList don't change
                // the spinner's items.
                ArrayList<AccountStorage> accountsCopy = new ArrayList<>(accountList);
                var adapter = new ItemAdapter();
                adapter.inflater = LayoutInflater.from(applicationContext);
                adapter.layoutResId = 2131559031;
                adapter.items = accountsCopy;
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new AccountSpinnerListener(this, tvAccountProvider));
            }
            (findViewById(R.id.logged_in_btn)).setOnClickListener(new AuthWidgetClickListener(this, 1));
            (findViewById(R.id.logged_out_btn)).setOnClickListener(new AuthWidgetClickListener(this, 2));
        }
    }

    /**
     * Leaving without a result (back key, system finish) reports NO_RESULT_CODE and sets
     * WidgetSettingActivity.closeRequested; the dialog is dismissed before super.onDestroy().
     */
    @Override
    public final void onDestroy ()
    {
        if (!resultSent) {
            sendResultBroadcast(NO_RESULT_CODE);
            WidgetSettingActivity.closeRequested = true;
        }

        dismissDialog();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen the same way processNextTag does, but sends no result itself;
        // onDestroy does that. The event still passes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WidgetSettingActivity.closeRequested = true;

            if (getCallingActivity() == null) {
                finishAndRemoveTask();
                moveTaskToBack(true);
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onOptionSelected(int which, String tag)
    {
        // The "error_authsdk" dialog never advances the queue; only option 2 opens the cookie
        // operation error URL in a browser.
        if ("error_authsdk".equals(tag))
        {
            if (which == 2)
            {
                String url = (String)UrlTable.webUrls.get(HostKey.COOKIE_OPERATION_ERROR);
                DeepLinkHandler.openInBrowser(this, url, "");
            }

        } else if (hasDialogBundle(this, tag))
        {
            processNextTag();
        }
    }
}
