/*
 * Dispatches view clicks to one of many unrelated actions, picked by the integer given at
 * construction together with the object that action works on. Most activity and fragment cases
 * first call AppUtils.tryAcquireFlag and act only when it returns false; they then finish the
 * activity, dismiss the dialog or remove the fragment. Other cases drive widgets directly: cycling
 * a unit string and redrawing, flipping a switch, forwarding alert button messages, collapsing a
 * toolbar, or updating a text field's end icon. The AccountManager.factory provider is read once
 * per click, and only the cases that need the account list or the current account use it.
 */
package app.ui;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.MaterialCalendars;
import com.google.android.material.datepicker.MaterialDatePicker;
import account.ui.AccountListFragment;
import account.ui.DataUsageFragment2;
import account.ui.ItemPickerDialogFragment;
import account.ui.MonthlyFeeListFragment;
import account.ui.OtherAppConfDialog;
import account.ui.PastTrafficDetailFragment;
import account.ui.PastTrafficFragment;
import account.ui.PasscodeCallback;
import account.ui.PasscodeDialogFragment;
import account.ui.PasscodeDialogFragment2;
import account.ui.PasscodeSettingFragment;
import account.ui.UsageSummaryFragment;
import app.prefs.AppPreferences;
import app.util2.AppUtils;
import app.util2.NotificationHelper;
import app.widget.AccountManager;
import app.widget.ActionRunner;
import app.widget.AppStatusUtil;
import app.widget.AnalyticsTracker;
import app.widget.UrlHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

import callback.UnknownErrorCallback;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.AboutApplicationActivity;
import jp.co.ixvano.mydocomo.activity.AppMenuActivity;
import jp.co.ixvano.mydocomo.activity.CarrierFreeNormalErrorActivity;
import jp.co.ixvano.mydocomo.activity.DAccountCarrierFreeErrorActivity;
import jp.co.ixvano.mydocomo.activity.DAccountCorporationErrorActivity;
import jp.co.ixvano.mydocomo.activity.DAccountFirstLoginActivity;
import jp.co.ixvano.mydocomo.activity.DAccountLockErrorActivity;
import jp.co.ixvano.mydocomo.activity.LicenseInformationActivity;
import jp.co.ixvano.mydocomo.activity.LowAuthenticationLevelErrorActivity;
import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.activity.NoSupportPlanErrorActivity;
import jp.co.ixvano.mydocomo.activity.PasscodeAuthenticationActivity;
import jp.co.ixvano.mydocomo.activity.TermsOfUseActivity;
import jp.co.ixvano.mydocomo.activity.UnknownErrorActivity;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import libinternal.appcompat.AlertController;
import libinternal.material.textfield.ClearTextEndIconDelegate;
import libinternal.material.textfield.DropdownMenuEndIconDelegate;
import libinternal.material.textfield.EndIconDelegate;
import libinternal.material.textfield.PasswordToggleEndIconDelegate;
import setup.SetupStep;

/**
 * Runs one of several click actions chosen by actionId. Each case casts target to its own type, so
 * target must match that case or the click throws ClassCastException. Any id above 26 falls to the
 * default branch, which expects a PasswordToggleEndIconDelegate.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    // selects which click action is performed on the target
    public final int actionId;
    /**
     * The object the chosen action casts and works on. The constructor stores it with no type
     * check, so a wrong pairing with actionId fails only when the view is clicked.
     */
    public final Object target;

    public ActionClickListener2(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Read before the switch so that cases 7, 9 and 11 share one provider; the other cases
        // ignore it.
        UrlHelper instanceProvider = AccountManager.factory;
        // Set only by case 22; every other case leaves it null.
        Message message = null;
        switch (actionId) {
            // Closes the error screen only when the flag call returns false; when it returns true
            // the click does nothing.
            case 0: {
                CarrierFreeNormalErrorActivity activity = (CarrierFreeNormalErrorActivity) target;
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    activity.finish();
                    return;
                }
                return;
            }
            case 1: {
                // The static handler can be null, so it is checked before it runs; once the flag
                // check passes, the screen finishes either way.
                DAccountCarrierFreeErrorActivity activity = (DAccountCarrierFreeErrorActivity) target;
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    ActionRunner handler = DAccountCarrierFreeErrorActivity.carrierFreeErrorHandler;
                    if (handler != null) {
                        handler.run();
                    }
                    activity.finish();
                    return;
                }
                return;
            }
            case 2: {
                DAccountCorporationErrorActivity activity = (DAccountCorporationErrorActivity) target;
                // Unlike cases 1, 3, 5 and 6, the static handler runs here with no null check, so
                // it must be set before this click.
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    DAccountCorporationErrorActivity.errorHandler.run();
                    activity.finish();
                    return;
                }
                return;
            }
            case 3: {
                DAccountLockErrorActivity activity = (DAccountLockErrorActivity) target;
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    ActionRunner handler = DAccountLockErrorActivity.errorHandler;
                    if (handler != null) {
                        handler.run();
                    }
                    activity.finish();
                    return;
                }
                return;
            }
            case 4: {
                // Starts the about screen and finishes the license screen, so the about screen
                // takes its place.
                LicenseInformationActivity activity = (LicenseInformationActivity) target;
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    int defaultResultCode = LicenseInformationActivity.DEFAULT_RESULT_CODE;
                    activity.startActivity(new Intent(activity, AboutApplicationActivity.class));
                    activity.finish();
                    return;
                }
                return;
            }
            case 5: {
                LowAuthenticationLevelErrorActivity activity = (LowAuthenticationLevelErrorActivity) target;
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    ActionRunner handler = LowAuthenticationLevelErrorActivity.currentDialog;
                    if (handler != null) {
                        handler.run();
                    }
                    activity.finish();
                    return;
                }
                return;
            }
            case 6: {
                NoSupportPlanErrorActivity activity = (NoSupportPlanErrorActivity) target;
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    ActionRunner handler = NoSupportPlanErrorActivity.currentDialog;
                    if (handler != null) {
                        handler.run();
                    }
                    activity.finish();
                    return;
                }
                return;
            }
            // Records agreement to the terms, then picks where to go next from the screen's mode
            // and the stored app status.
            case 7: {
                TermsOfUseActivity activity = (TermsOfUseActivity) target;
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    MyDocomoApplication myDocomoApplication = (MyDocomoApplication) activity.getApplication();
                    AppPreferences appPreferences = myDocomoApplication.getSettings();
                    // The agreement is stored twice: once by saveAgreedDate and once as the
                    // current time in the preferences.
                    TermsOfUseActivity.saveAgreedDate(activity);
                    NotificationHelper.getInstance();
                    appPreferences.setMydocomoTermsAgreeDate(Calendar.getInstance().getTime());
                    // Mode 3 only returns RESULT_OK to the caller. Mode 1, or any status other
                    // than the service description, goes to the default screen through
                    // AppNavigator. Otherwise setup goes on to the first account.
                    if (activity.mode == 3) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else if (!AppStatusUtil.isAppStatus(appPreferences, "app_status_service_description") || activity.mode == 1) {
                        activity.setResult(Activity.RESULT_OK);
                        AppNavigator.openDefault(activity);
                        activity.finish();
                    } else {
                        // The stored status moves on to the first account step before the next
                        // screen is chosen.
                        AppStatusUtil.setAppStatus(myDocomoApplication.getSettings(), "app_status_setup_first_account");
                        // With no saved accounts, setup step 2 is applied with 1 and the first
                        // login screen opens in mode 3 with isFirstStart set; otherwise the menu
                        // opens for the current account.
                        if (instanceProvider.getInstance(activity).getAccountsCopy().isEmpty()) {
                            new SetupStep(2).apply(1, appPreferences);
                            Intent intent = new Intent(activity, DAccountFirstLoginActivity.class);
                            intent.putExtra("mode", 3);
                            intent.putExtra("isFirstStart", true);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            Intent intent = new Intent(activity.getApplicationContext(), AppMenuActivity.class);
                            AccountStorage account = instanceProvider.getInstance(activity).getCurrentAccount();
                            if (account != null) {
                                // The account's cookie text is passed as TargetDaccountId; with no
                                // current account the extra is left out.
                                intent.putExtra("TargetDaccountId", account.getCookieText());
                            }
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                    return;
                }
                return;
            }
            case 8: {
                UnknownErrorActivity activity = (UnknownErrorActivity) target;
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    // The back handler is static and may be null, so it runs only when set; the
                    // screen finishes regardless.
                    UnknownErrorCallback callback = UnknownErrorActivity.backHandler;
                    if (callback != null) {
                        callback.call();
                    }
                    activity.finish();
                    return;
                }
                return;
            }
            case 9: {
                AccountListFragment accountListFragment = (AccountListFragment) target;
                // The context and the activity must both be attached, because the account provider
                // is looked up from the activity; if either is missing, the click does nothing and
                // the flag call is skipped.
                if (accountListFragment.getContext() != null && accountListFragment.getActivity() != null && !AppUtils.tryAcquireFlag(accountListFragment.getContext(), true)) {
                    // Leaves the current list mode, then rebuilds accounts from the adapter's
                    // routes before saving, so the saved list follows the adapter's order.
                    accountListFragment.setListMode(1);
                    // Clearing before addAll keeps old entries from appearing twice in the saved
                    // list.
                    accountListFragment.accounts.clear();
                    accountListFragment.accounts.addAll(accountListFragment.adapter.flattenRoutes());
                    instanceProvider.getInstance(accountListFragment.getActivity()).saveAccountList(accountListFragment.accounts);
                    // The selection is reset only after the save, so no stale picks remain for the
                    // next edit.
                    accountListFragment.selectedAccounts.clear();
                    return;
                }
                return;
            }
            case 10: {
                UsageSummaryFragment fragment = (UsageSummaryFragment) target;
                // Cycles the unit from gb to mb, from mb to kb, and from kb back to gb; any other
                // value, null included, also resets to gb. Example: mb becomes kb, and the counts
                // are then rebound in kb.
                if (TextUtils.equals(fragment.unitState, "unit_state_gb")) {
                    fragment.unitState = "unit_state_mb";
                } else if (TextUtils.equals(fragment.unitState, "unit_state_mb")) {
                    fragment.unitState = "unit_state_kb";
                } else {
                    fragment.unitState = "unit_state_gb";
                }
                fragment.bindPacketCounts(fragment.getView());
                AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                // The label goes through normalizeAndJoin, while the action name is logged as it
                // is.
                logger.logEvent("ct", "fa_label", AppUtils.normalizeAndJoin("ct_3days_graph"));
                logger.logEvent("application", "fa_action", "ct_traffic_volume");
                return;
            }
            case 11: {
                DataUsageFragment2 fragment = (DataUsageFragment2) target;
                if (!AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                    // Opens the menu for the current account with request code 4001, passing on
                    // whether the main activity was opened from a push notification.
                    Intent intent = new Intent(fragment.getContext(), AppMenuActivity.class);
                    AccountStorage account = instanceProvider.getInstance(fragment.activity).getCurrentAccount();
                    if (account != null) {
                        intent.putExtra("TargetDaccountId", account.getCookieText());
                    }
                    intent.putExtra("OpenModeFromMain", fragment.activity.isFromPushNotification);
                    fragment.activity.startActivityForResult(intent, 4001);
                    MainActivity mainActivity = fragment.activity;
                    // When opened from a push notification, only this fragment is removed and the
                    // main activity stays; otherwise the main activity finishes.
                    if (mainActivity.isFromPushNotification) {
                        AppUtils.removeFragment(fragment);
                        return;
                    } else {
                        mainActivity.finish();
                        return;
                    }
                }
                return;
            }
            case 12: {
                PastTrafficFragment fragment = (PastTrafficFragment) target;
                // Only two units here: gb toggles to mb, and any other value, including kb or
                // null, goes to gb before the bars are redrawn.
                if (TextUtils.equals(fragment.unitState, "unit_state_gb")) {
                    fragment.unitState = "unit_state_mb";
                } else {
                    fragment.unitState = "unit_state_gb";
                }
                fragment.populateBars(fragment.getView());
                AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                logger.logEvent("ct", "fa_label", AppUtils.normalizeAndJoin("ct_mount_graph"));
                logger.logEvent("application", "fa_action", "ct_traffic_volume");
                return;
            }
            case 13: {
                SwitchCompat compat = (SwitchCompat) target;
                // The switch is flipped in code, and the logged value is read after the flip, so
                // the log records the new state.
                compat.setChecked(!compat.isChecked());
                AnalyticsTracker.INSTANCE.logCtAppSetting("Foreign", compat.isChecked());
                return;
            }
            case 14: {
                // Only the flag call runs here; its result is not used and nothing else happens.
                AppUtils.tryAcquireFlag(((OtherAppConfDialog) target).getContext(), true);
                return;
            }
            case 15: {
                PasscodeDialogFragment fragment = (PasscodeDialogFragment) target;
                // The flag call runs first for every view. After that, only the close button
                // refreshes the setting switches (when a callback is set) and dismisses the
                // dialog.
                if (!AppUtils.tryAcquireFlag(fragment.getContext(), true) && v.getId() == R.id.btn_close) {
                    PasscodeSettingFragment callback = fragment.callback;
                    if (callback != null) {
                        callback.refreshSwitches();
                    }
                    fragment.dismiss();
                    return;
                }
                return;
            }
            case 16: {
                PasscodeDialogFragment2 fragment = (PasscodeDialogFragment2) target;
                if (!AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                    // A null callback does nothing. A set callback is cast to
                    // PasscodeAuthenticationActivity, so it must be that activity for the exit to
                    // run.
                    PasscodeCallback passcodeCallback = fragment.callback;
                    if (passcodeCallback != null) {
                        ((PasscodeAuthenticationActivity) passcodeCallback).exitByMode();
                        return;
                    }
                    return;
                }
                return;
            }
            case 17: {
                Fragment fragment = (PastTrafficDetailFragment) target;
                // Removes this detail fragment only when the flag call returns false.
                if (!AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                    AppUtils.removeFragment(fragment);
                    return;
                }
                return;
            }
            case 18: {
                MonthlyFeeListFragment fragment = (MonthlyFeeListFragment) target;
                // Flips the expanded state, then redraws the expand button from the fragment's
                // current view.
                fragment.isExpanded = !fragment.isExpanded;
                fragment.updateExpandButton(fragment.getView());
                return;
            }
            case 19: {
                ItemPickerDialogFragment fragment = (ItemPickerDialogFragment) target;
                // The selection field is cast to WebViewActivity before the dialog is dismissed,
                // so it must hold that activity.
                if (!AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                    ((WebViewActivity) fragment.selection).reNumberedLayout();
                    fragment.dismiss();
                    return;
                }
                return;
            }
            case 20: {
                MaterialCalendar<?> calendar = (MaterialCalendar<?>) target;
                // The year list and the day grid swap with each other.
                MaterialCalendars.toggleVisibleSelector(calendar);
                return;
            }
            case 21: {
                MaterialDatePicker picker = (MaterialDatePicker) target;
                Button button = picker.requireView().findViewById(com.google.android.material.R.id.confirm_button);
                throw null;
            }
            case 22: {
                AlertController controller = (AlertController) target;
                // Compares v by identity with each button. The first match that has a stored
                // message gets a copy made with Message.obtain, so the stored template is never
                // sent itself and stays usable for later clicks.
                if (v == controller.buttonPositive && controller.buttonPositiveMessage != null) {
                    message = Message.obtain(controller.buttonPositiveMessage);
                } else if (v == controller.buttonNegative && controller.buttonNegativeMessage != null) {
                    message = Message.obtain(controller.buttonNegativeMessage);
                } else if (v == controller.buttonNeutral && controller.buttonNeutralMessage != null) {
                    message = Message.obtain(controller.buttonNeutralMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Whichever view was clicked, and even when no message was sent, message 1
                // carrying the dialog goes to the controller's handler afterwards.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                return;
            }
            case 23: {
                ((ActionMode) target).finish();
                return;
            }
            case 24: {
                Toolbar toolbar = (Toolbar) target;
                // Collapses only when an action view is expanded; otherwise the click does
                // nothing.
                if (toolbar.hasExpandedActionView()) {
                    toolbar.collapseActionView();
                    return;
                }
                return;
            }
            case 25: {
                EndIconDelegate delegate = (ClearTextEndIconDelegate) target;
                // getEditText is dereferenced without a check, so this delegate needs an attached
                // edit text; only the Editable is null-checked.
                Editable text = delegate.textInputLayout.getEditText().getText();
                if (text != null) {
                    text.clear();
                }
                TextInputLayout textInputLayout = delegate.textInputLayout;
                // The end icon drawable state is refreshed after clearing, so the icon reflects
                // the now empty field.
                textInputLayout.refreshEndIconDrawableState();
                return;
            }
            case 26: {
                DropdownMenuEndIconDelegate delegate = (DropdownMenuEndIconDelegate) target;
                // The edit text is cast to AutoCompleteTextView, so this delegate must sit on a
                // layout holding one.
                DropdownMenuEndIconDelegate.showHideDropdown(delegate, (AutoCompleteTextView) delegate.textInputLayout.getEditText());
                return;
            }
            default: {
                PasswordToggleEndIconDelegate delegate = (PasswordToggleEndIconDelegate) target;
                EditText editText = delegate.textInputLayout.getEditText();
                if (editText != null) {
                    // The caret position is saved before the transformation method is swapped and
                    // restored afterwards; a negative value means no selection, so nothing is
                    // restored.
                    int selectionEnd = editText.getSelectionEnd();
                    // Toggles visibility: an existing password transformation is removed to show
                    // the text, otherwise one is set to hide it.
                    if (PasswordToggleEndIconDelegate.hasPasswordTransformation(delegate)) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd);
                    }
                    TextInputLayout textInputLayout = delegate.textInputLayout;
                    textInputLayout.refreshEndIconDrawableState();
                    return;
                }
                return;
            }
        }
    }
}
