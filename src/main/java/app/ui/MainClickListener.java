/*
 * Acts as one click listener for many unrelated screens. The kind chosen at construction picks a
 * branch, and that branch casts target to the type it expects, so a kind paired with the wrong
 * target throws ClassCastException on the first tap. Kinds 0 to 5 close or adjust app screens, 6
 * to 18 pass the click on to the target, 19 to 27 end identity-verification steps by giving a
 * result to their host, and any other kind clears a DIM input field. Only kinds 0, 1, 3, 4 and 5
 * are skipped when AppUtils.tryAcquireFlag returns true. Kinds 20 to 27 check isHostReady()
 * instead.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.auth.ApplicantFragment;
import app.auth.AutoResultFragment;
import app.auth.AutoResultFragment2;
import app.auth.IdentityVerificationFragment;
import app.auth.ReceiptFragment;
import app.auth.ReceiptFragment2;
import app.auth.ResultNoticeFragment;
import app.auth.UrlParamFragment;
import app.ekyc.task.ReadJpkiTask;
import viewsupport.DimInputState;
import app.notice.AccountItemViewHolder;
import app.config.RequestConfig;
import app.parcel.Account;
import app.prefs.AppPreferences;
import app.ui2.SingleFragmentActivity;
import app.util2.AppUtils;
import app.viewmodel2.ProcessViewModel;
import app.widget.AnalyticsTracker;
import account.ui.AppSettingsFragment;
import account.ui.AccountListFragment;
import account.ui.ChoiceDialogFragment;
import account.ui.PermissionCallback;
import account.ui.PermissionResultListener;

import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidInputPinView;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipReadingBottomSheetView;
import asia.liquidinc.ekyc.applicant.document.chip.wa.ui.ChipMyNumberInputDataView;
import asia.liquidinc.ekyc.repackage.ChipNfcErrorDialogFragment;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment2;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment3;
import asia.liquidinc.ekyc.repackage.ChipCaptureFragment;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiTextInputLayout;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.AboutApplicationActivity;
import jp.co.ixvano.mydocomo.activity.AppMenuActivity;
import jp.co.ixvano.mydocomo.activity.AuthenticateUseOfWidgetsActivity;
import jp.co.ixvano.mydocomo.activity.DummyApiWebViewActivity;
import jp.co.ixvano.mydocomo.activity.ServiceDescriptionActivity;
import jp.co.ixvano.mydocomo.activity.ServiceEndActivity;
import jp.co.ixvano.mydocomo.activity.TermsOfUseActivity;
import jp.co.ixvano.mydocomo.activity.WidgetSettingActivity;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Values 0 to 27 each have their own branch; any other value, negative ones included, goes to
     * the default DimInputState branch.
     */
    public final int kind;
    /**
     * Typed as Object because each kind expects a different class; every branch casts it at its
     * start.
     */
    public final Object target;

    public MainClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Object target = this.target;

        switch (kind) {
            case 0: {
                AboutApplicationActivity aboutActivity = (AboutApplicationActivity) target;
                if (!AppUtils.tryAcquireFlag(aboutActivity.getApplicationContext(), true)) {
                    // AppMenuActivity.isActive is static, so any code that reads it after the
                    // about screen closes sees it cleared.
                    AppMenuActivity.isActive = false;
                    aboutActivity.finish();
                }
                return;
            }
            case 1: {
                AuthenticateUseOfWidgetsActivity authenticateActivity = (AuthenticateUseOfWidgetsActivity) target;
                if (!AppUtils.tryAcquireFlag(authenticateActivity.getApplicationContext(), true)) {
                    // The static closeRequested flag is set in both of the exit paths below.
                    WidgetSettingActivity.closeRequested = true;
                    // getCallingActivity() is null unless the screen was started for a result. A
                    // standalone launch removes the whole task and moves it to the back, while a
                    // launch for a result only finishes and returns to its caller.
                    if (authenticateActivity.getCallingActivity() == null) {
                        authenticateActivity.finishAndRemoveTask();
                        authenticateActivity.moveTaskToBack(true);
                    } else {
                        authenticateActivity.finish();
                    }
                }
                return;
            }
            case 2: {
                DummyApiWebViewActivity dummyWebActivity = (DummyApiWebViewActivity) target;
                // This branch has no tryAcquireFlag check, so every tap finishes the screen at
                // once.
                dummyWebActivity.finish();
                return;
            }
            case 3: {
                ServiceEndActivity serviceEndActivity = (ServiceEndActivity) target;
                if (!AppUtils.tryAcquireFlag(serviceEndActivity.getApplicationContext(), true)) {
                    // Both flags live on the application object, so they outlive this activity:
                    // pendingSync is set before the task is removed, and dirty is cleared after
                    // it.
                    MyDocomoApplication app = (MyDocomoApplication) serviceEndActivity.getApplication();
                    app.pendingSync = true;
                    serviceEndActivity.finishAndRemoveTask();
                    app.dirty = false;
                }
                return;
            }
            case 4: {
                TermsOfUseActivity termsActivity = (TermsOfUseActivity) target;
                if (!AppUtils.tryAcquireFlag(termsActivity.getApplicationContext(), true)) {
                    // The mode decides what follows the close. Mode 2, as sent by
                    // AboutActivityClickListener, reopens the about screen; 3 reports
                    // RESULT_CANCELED to the caller; 5 opens the service description. Any other
                    // mode just finishes.
                    int mode = termsActivity.mode;
                    if (mode == 2) {
                        termsActivity.startActivity(new Intent(termsActivity, AboutApplicationActivity.class));
                    } else if (mode == 3) {
                        termsActivity.setResult(Activity.RESULT_CANCELED);
                    } else if (mode == 5) {
                        termsActivity.startActivity(new Intent(termsActivity, ServiceDescriptionActivity.class));
                    }
                    termsActivity.finish();
                }
                return;
            }
            case 5: {
                AppSettingsFragment settingsFragment = (AppSettingsFragment) target;
                if (!AppUtils.tryAcquireFlag(settingsFragment.getContext(), true)) {
                    AppPreferences prefs = settingsFragment.appSettingsModel;
                    // Each tap flips the measurement opt-in, and the preference, the switch and
                    // the analytics event all take the new value. Location permission is checked
                    // only when the option is turned on.
                    if (prefs.measurementOptIn) {
                        prefs.setMeasurementOptIn(false);
                        settingsFragment.notificationSwitch.setChecked(false);
                        AnalyticsTracker.INSTANCE.logCtAppSetting("Communication_Quality", false);
                    } else {
                        prefs.setMeasurementOptIn(true);
                        settingsFragment.notificationSwitch.setChecked(true);
                        AnalyticsTracker.INSTANCE.logCtAppSetting("Communication_Quality", true);
                        boolean shouldShowFineLocation = settingsFragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION");
                        boolean shouldShowBackgroundLocation = settingsFragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_BACKGROUND_LOCATION");
                        boolean shouldShowRationale = false;
                        // On API 29 (Android 10), either the fine-location or the
                        // background-location flag can call for a rationale. Every other version
                        // uses the fine-location flag alone.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            shouldShowRationale = shouldShowFineLocation || shouldShowBackgroundLocation;
                        } else {
                            shouldShowRationale = shouldShowFineLocation;
                        }
                        // The background-location flag is passed separately on every version. The
                        // callbacks are a PermissionCallback of kind 0 and two
                        // PermissionResultListener instances of kinds 0 and 1, bound to this
                        // fragment.
                        settingsFragment.settingsActivity.checkLocationPermissions(shouldShowRationale, shouldShowBackgroundLocation, 
                            new PermissionCallback(0), 
                            new PermissionResultListener(settingsFragment, 0), 
                            new PermissionResultListener(settingsFragment, 1));
                    }
                }
                return;
            }
            // Cases 6 to 18 only forward the clicked view to the target's click handler.
            case 6: {
                ((LiquidInputPinView) target).onMaskToggleClicked(v);
                return;
            }
            case 7: {
                ((ChipReadingBottomSheetView) target).onCloseClicked(v);
                return;
            }
            case 8: {
                // A ChipDriverLicenseInputPinEditView's click handler; nothing constructs this kind.
                ((View.OnClickListener) target).onClick(v);
                return;
            }
            case 9: {
                AccountItemViewHolder viewHolder = (AccountItemViewHolder) target;
                // The owner's listener fragment is both the dialog's callback and the source of
                // its child fragment manager, so the dialog tagged add account confirm lives
                // inside that fragment. This branch has no tryAcquireFlag check.
                AccountListFragment listFragment = viewHolder.owner.listener;
                ChoiceDialogFragment dialog = new ChoiceDialogFragment();
                dialog.callback = listFragment;
                dialog.show(listFragment.getChildFragmentManager(), "add account confirm");
                return;
            }
            case 10: {
                // The first-credential input view's click handler; nothing constructs this kind.
                ((View.OnClickListener) target).onClick(v);
                return;
            }
            case 11: {
                // A ChipMyNumberInput2ndCredentialPin4View's click handler; nothing constructs this kind.
                ((View.OnClickListener) target).onClick(v);
                return;
            }
            case 12: {
                ((ChipMyNumberInputDataView) target).onSwitchClicked(v);
                return;
            }
            case 13: {
                ((View.OnClickListener) target).onClick(v);
                return;
            }
            case 14: {
                ((ChipNfcErrorDialogFragment) target).onOkButtonClick(v);
                return;
            }
            case 15: {
                ((ChipReadingFragment2) target).onBackPressedButton(v);
                return;
            }
            case 16: {
                ((View.OnClickListener) target).onClick(v);
                return;
            }
            case 17: {
                ((ChipReadingFragment3) target).onNextClick(v);
                return;
            }
            case 18: {
                ((ChipCaptureFragment) target).onBackClicked(v);
                return;
            }
            case 19: {
                SingleFragmentActivity activity = (SingleFragmentActivity) target;
                // Cases 19 to 27 bracket their work with analytics3.AppUtils.getCallerMethodName() calls
                // whose return values are discarded.
                analytics3.AppUtils.getCallerMethodName();
                // When tryBeginTransit() refuses, the activity stays open and the tap is not tried
                // again.
                if (activity.tryBeginTransit()) {
                    activity.finishIfPossible();
                }
                analytics3.AppUtils.getCallerMethodName();
                return;
            }
            case 20: {
                AutoResultFragment2 fragment = (AutoResultFragment2) target;
                analytics3.AppUtils.getCallerMethodName();
                // In kinds 20 to 27, a false isHostReady() means the tap does nothing beyond the
                // caller-name calls.
                if (fragment.isHostReady()) {
                    analytics3.AppUtils.getCallerMethodName();
                    // data is already a Bundle; the cast is kept.
                    fragment.deliverResult(0, fragment.resultData.data);
                    analytics3.AppUtils.getCallerMethodName();
                }
                analytics3.AppUtils.getCallerMethodName();
                return;
            }
            case 21: {
                ApplicantFragment fragment = (ApplicantFragment) target;
                analytics3.AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    analytics3.AppUtils.getCallerMethodName();
                    Bundle bundle = new Bundle();
                    // applicant_id is always put, even when empty. The other four keys are added
                    // only for non-empty, non-null values, so the receiver must treat them as
                    // optional. Example: an applicant with a name but no birth date, previous last
                    // name or kana gives a bundle holding only applicant_id and name.
                    bundle.putString("applicant_id", fragment.applicant.applicantId);
                    if (!TextUtils.isEmpty(fragment.applicant.name)) {
                        bundle.putString("name", fragment.applicant.name);
                    }
                    if (!TextUtils.isEmpty(fragment.applicant.birthDate)) {
                        bundle.putString("birthday", fragment.applicant.birthDate);
                    }
                    if (!TextUtils.isEmpty(fragment.applicant.previousLastName)) {
                        bundle.putString("previous_last_name", fragment.applicant.previousLastName);
                    }
                    if (!TextUtils.isEmpty(fragment.applicant.nameKana)) {
                        bundle.putString("name_kana", fragment.applicant.nameKana);
                    }
                    fragment.deliverResult(0, bundle);
                    analytics3.AppUtils.getCallerMethodName();
                }
                analytics3.AppUtils.getCallerMethodName();
                return;
            }
            case 22: {
                AutoResultFragment fragment = (AutoResultFragment) target;
                analytics3.AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    analytics3.AppUtils.getCallerMethodName();
                    // Results 0 and 2 are sent as plain codes. Any other value, such as 1, is
                    // delivered as code -7002 with the detail result code under detail_result.
                    int resultCode = fragment.result.result;
                    if (resultCode == 0) {
                        fragment.sendResult(0);
                    } else if (resultCode == 2) {
                        fragment.sendResult(2);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("detail_result", fragment.result.detailResultCode);
                        fragment.deliverResult(-7002, bundle);
                    }
                    analytics3.AppUtils.getCallerMethodName();
                }
                analytics3.AppUtils.getCallerMethodName();
                return;
            }
            case 23: {
                ResultNoticeFragment fragment = (ResultNoticeFragment) target;
                analytics3.AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    analytics3.AppUtils.getCallerMethodName();
                    // Only result 2 is sent as a plain code. Every other result, 0 included,
                    // becomes -20002 with detail_result, unlike kind 22 where 0 is also sent
                    // straight through.
                    if (fragment.result.result == 2) {
                        fragment.sendResult(2);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("detail_result", fragment.result.detailResultCode);
                        fragment.deliverResult(-20002, bundle);
                    }
                    analytics3.AppUtils.getCallerMethodName();
                }
                analytics3.AppUtils.getCallerMethodName();
                return;
            }
            case 24: {
                UrlParamFragment fragment = (UrlParamFragment) target;
                analytics3.AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    analytics3.AppUtils.getCallerMethodName();
                    // The tap is tracked under screen id SA025, and dismissLoading() runs before
                    // the profile is read.
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA025", "\u6b21\u3078");
                    fragment.dismissLoading();
                    Account account = fragment.getPresenter().getProfile();
                    ProcessViewModel viewModel = fragment.viewModel;
                    String code = account.getCode();
                    String firstName = account.getFirstName();
                    analytics3.AppUtils.getCallerMethodName();
                    // The view model's shared requestParams is changed in place: apiKey gets the
                    // account code and cookie gets the first name. It is then passed to a new
                    // RequestConfig for the task, so requestParams keeps these values after the
                    // tap.
                    RequestConfig params = viewModel.requestParams;
                    params.apiKey = code;
                    params.cookie = firstName;
                    RequestConfig request = new RequestConfig(params);
                    // ReadJpkiTask gets the view model's task listener and 1000 as its third
                    // argument, and is started with an empty argument array.
                    new ReadJpkiTask(request, viewModel.taskListener, 1000).execute(new Void[0]);
                    analytics3.AppUtils.getCallerMethodName();
                    analytics3.AppUtils.getCallerMethodName();
                }
                analytics3.AppUtils.getCallerMethodName();
                return;
            }
            case 25: {
                ReceiptFragment fragment = (ReceiptFragment) target;
                analytics3.AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    analytics3.AppUtils.getCallerMethodName();
                    Bundle bundle = new Bundle();
                    // Kinds 25 and 26 both send the receipt value under receipt_no with result
                    // code 0. They differ only in the fragment type and the name of its receipt
                    // field.
                    bundle.putString("receipt_no", fragment.receipt.value);
                    fragment.deliverResult(0, bundle);
                    analytics3.AppUtils.getCallerMethodName();
                }
                analytics3.AppUtils.getCallerMethodName();
                return;
            }
            case 26: {
                ReceiptFragment2 fragment = (ReceiptFragment2) target;
                analytics3.AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    analytics3.AppUtils.getCallerMethodName();
                    Bundle bundle = new Bundle();
                    bundle.putString("receipt_no", fragment.receiptInfo.value);
                    fragment.deliverResult(0, bundle);
                    analytics3.AppUtils.getCallerMethodName();
                }
                analytics3.AppUtils.getCallerMethodName();
                return;
            }
            case 27: {
                IdentityVerificationFragment fragment = (IdentityVerificationFragment) target;
                analytics3.AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    analytics3.AppUtils.getCallerMethodName();
                    // This kind delivers no result itself; registration is handed to the fragment.
                    fragment.startApplicantRegistration();
                    analytics3.AppUtils.getCallerMethodName();
                }
                analytics3.AppUtils.getCallerMethodName();
                return;
            }
            default: {
                DimInputState state = (DimInputState) target;
                // The text is cleared first, so updateClearButton runs against an empty field. The
                // field is then made focusable again and takes focus, so typing can resume.
                state.editText.setText("");
                DimJpkiTextInputLayout.updateClearButton(state);
                state.editText.setFocusable(true);
                state.editText.setFocusableInTouchMode(true);
                state.editText.requestFocus();
                return;
            }
        }
    }
}
