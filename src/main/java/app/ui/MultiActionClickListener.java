/*
 * Handles clicks for several screens: mode picks the branch, and target, data and extra are cast
 * to the types that branch needs. The branches open a browser link, switch the current account
 * from a list row, apply an account chosen for a widget, open a dialog's link, or toggle whether a
 * password field shows its text. Modes 0 and 1 act only when AppUtils.tryAcquireFlag returns
 * false, while the others act at once; the password toggle acts only while the clicked view is
 * visible.
 */
package app.ui;

import account.ui.AccountSwitchDialog;
import account.ui.FragmentHolder;
import account.ui.LinkInfo2;
import account.ui.MessageDialogFragment;

import android.text.InputType;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;

import app.widget.DeepLinkHandler;
import app.util2.AppUtils;
import androidx.core.content.ContextCompat;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.AppMenuActivity;
import jp.co.ixvano.mydocomo.activity.LowAuthenticationLevelErrorActivity;
import jp.co.ixvano.mydocomo.activity.WidgetSettingActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.view.PasswordMaskAppCompatButton;
import app.recycler.ItemHolder;

/**
 * If target, data or extra has a type other than the one its mode expects, a ClassCastException is
 * thrown at click time.
 */
public final class MultiActionClickListener implements View.OnClickListener {

    public final int mode;

    public final Object target;

    public final Object data;

    public final Object extra;

    /**
     * The arguments come in the order target, data, extra, then mode.
     */
    public MultiActionClickListener(Object target, Object data, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        Object data = this.data;
        Object extra = this.extra;
        Object target = this.target;
        switch (mode) {
            case 0:
                // Mode 0 passes the two Strings, data and then extra, on to openInBrowser.
                var loweError = (LowAuthenticationLevelErrorActivity) target;
                var s = (String) data;
                var u = (String) extra;
                var context = loweError.getApplicationContext();
                if (AppUtils.tryAcquireFlag(context, true)) {
                    break;
                } else {
                    DeepLinkHandler.openInBrowser(loweError, s, u);
                    break;
                }

            case 1:
                var parent = (ViewGroup) data;
                // Mode 1 runs its check against the context of the ViewGroup held in data.
                if (AppUtils.tryAcquireFlag(parent.getContext(), true)) {
                    break;
                }
                var appMenuFragment = (ItemListAdapter) target;
                var loginFragment = (FragmentHolder) appMenuFragment.callback;
                // The account is picked by the position the row holder reports, so the items must
                // be an ArrayList and the position must be in range, or get throws
                // IndexOutOfBoundsException.
                var accountStorage = (AccountStorage) ((ArrayList) appMenuFragment.items)
                        .get(((ItemHolder) extra).getPosition());
                AccountSwitchDialog switchDialog = loginFragment.fragment;
                // The switch dialog is dismissed whether or not the row holds an account.
                switchDialog.dismiss();
                var appMenuActivity = (AppMenuActivity) switchDialog.tabFragment.target;
                if (accountStorage == null) {
                    var isActive = AppMenuActivity.isActive;
                } else {
                    // currentAccount is set before refreshAccountMenu runs, so the menu is rebuilt
                    // for the chosen account.
                    appMenuActivity.currentAccount = accountStorage;
                    appMenuActivity.refreshAccountMenu();
                }
                break;

            case 2:
                // Mode 2 expects a WidgetSettingClickListener target, the chosen AccountStorage in
                // data and the open AlertDialog in extra.
                var widgetClickListener =
                    (WidgetSettingClickListener)
                            target;
                var widgetActivity =
                    
                            widgetClickListener.activity;
                var stAccount = (AccountStorage) data;
                // The account is stored before binding, so setupList sees the new selection. The
                // picker dialog is closed last.
                widgetActivity.setAccount(stAccount);
                var viewC = widgetActivity.findViewById(R.id.wigemnt_account_block);
                widgetActivity.bindAccountView(stAccount, viewC);
                (
                        widgetClickListener).activity.setupList();
                ((AlertDialog) extra).dismiss();
                break;

            case 3:
                // Mode 3 takes the link from data and its analytics event from the LinkInfo2 in
                // extra. It opens the link from the dialog's activity without the flag check.
                var dialogActivity =
                    ((MessageDialogFragment) target).getActivity();
                var linkS = (LinkInfo2) extra;
                var faEvent = linkS.faEvent;
                var link = (String) data;
                DeepLinkHandler.openInBrowser(dialogActivity, link, faEvent);
                break;

            default:
                // The toggle acts only while the clicked view is visible.
                if (view.getVisibility() != View.VISIBLE) {
                    break;
                }
                // target is the button holding the toggled state and the value used for the
                // cursor, extra is the button whose look changes, and data is the field.
                var maskButton = (PasswordMaskAppCompatButton) target;
                var passBtn1 = maskButton.toggled;
                var toggleButton = (PasswordMaskAppCompatButton) extra;
                var editText = (EditText) data;
                // Setting a password input type switches the field to a monospace typeface, so
                // both branches set DEFAULT again right after it.
                var typeface = Typeface.DEFAULT;
                // Each click flips toggled and swaps input type, background, label and text colour
                // together; keep the two branches symmetric.
                if (passBtn1) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editText.setTypeface(typeface);
                    var passBtn2 = R.drawable.button9;
                    toggleButton.setBackgroundResource(passBtn2);
                    var passBtn3 = maskButton.getResources().getString(R.string.legal_hide_password);
                    toggleButton.setText(passBtn3);
                    var passBtn4 = R.color.purple_d3;
                    toggleButton.setTextColor(
                        ContextCompat.getColor(maskButton.getContext(), passBtn4));
                    maskButton.toggled = false;
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    editText.setTypeface(typeface);
                    var passButton1 = R.drawable.button8;
                    toggleButton.setBackgroundResource(passButton1);
                    var passButton2 = maskButton.getResources().getString(R.string.legal_show_password);
                    toggleButton.setText(passButton2);
                    var passButton3 =
                        ContextCompat.getColor(maskButton.getContext(), R.color.purple_62);
                    toggleButton.setTextColor(passButton3);
                    maskButton.toggled = true;
                }
                // setInputType can reset the cursor, so it is restored from mode (the text length).
                editText.setSelection(maskButton.mode);
        }
    }
}
