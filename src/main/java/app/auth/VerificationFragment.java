/*
 * Hosts the verification step. On its first resume it requests a token, and from then on the
 * StepCallback instances it creates move the flow through the SDK ID check, the face check, the
 * OCR result and the submit. It keeps applicantId, token, the OCR name and birthday, and a started
 * flag across recreation through saved state, reads licenseType from its arguments, and turns the
 * choice made in each error dialog into either a repeated request or a result code.
 */
package app.auth;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import asia.liquidinc.ekyc.applicant.LiquidSdk;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.idverify.MultiCallback;
import app.parcel.Badge;
import app.ui.fragment.NavigableFragment;
import app.verification.LiquidVerifier;
import app.viewmodel2.ApplicantViewModel;

public class VerificationFragment extends NavigableFragment {
    public static final int DEFAULT_STATE = 0;
    /**
     * chipCallback receives chip results through a MultiCallback in handleActivityResult, and
     * ocrCallback, despite its name, is the listener handed face results. Types 0 and 1 are never
     * registered as observers, so these two instances act only through the listener methods.
     */
    public final StepCallback chipCallback = new StepCallback(this, 0);
    public final StepCallback ocrCallback = new StepCallback(this, 1);

    /**
     * Set from the token response, and cleared whenever a new token is requested.
     */
    public String applicantId;
    public String ocrBirthday;
    public String ocrName;
    /**
     * Set on the first onResume so the token is requested once per flow rather than on every
     * resume. It is saved and restored, so recreation does not restart the flow, and resetState
     * clears it so the next resume starts again.
     */
    public boolean started;
    public String token;
    public ApplicantViewModel viewModel;
    /**
     * Values 1 and 2 send a successful chip read to the detail screen, and other values go to the
     * face check. It is 0 when the fragment has no arguments.
     */
    public int licenseType;

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131558535;
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131821301;
    }

    @Override
    public final void onItemSelected(DialogDef dialog, int which) {
        AppUtils.getCallerMethodName();
        // Dispatch by the dialog's position in DialogDef
        switch (dialog.ordinal()) {
            // In the retry-capable cases, which == 1 repeats a request and any other choice ends
            // the flow with -2: case 46 requests a new token, 50 and 51 re-request the OCR result,
            // and 54 resubmits with 1000. The remaining cases end with a code from the failing
            // step's range, for example -11001 for the token. Adding or reordering DialogDef
            // constants shifts these ordinals and changes which branch a dialog takes.
            case 46:
                if (which == 1) {
                    AppUtils.getCallerMethodName();
                    this.applicantId = null;
                    this.token = null;
                    Badge badge = getPresenter().getBadge();
                    this.viewModel.requestToken(badge.getLabel());
                    AppUtils.getCallerMethodName();
                    break;
                }
                sendResult(-2);
                break;
            case 47:
                sendResult(-11001);
                break;
            case 48:
                sendResult(-11999);
                break;
            case 49:
                sendResult(-12001);
                break;
            case 50:
            case 51:
                if (which == 1) {
                    AppUtils.getCallerMethodName();
                    this.ocrName = null;
                    this.ocrBirthday = null;
                    this.viewModel.requestOcrResult();
                    AppUtils.getCallerMethodName();
                    break;
                }
                sendResult(-2);
                break;
            case 52:
                sendResult(-17001);
                break;
            case 53:
                sendResult(-17999);
                break;
            case 54:
                if (which == 1) {
                    AppUtils.getCallerMethodName();
                    this.viewModel.submitInfo(1000);
                    AppUtils.getCallerMethodName();
                    break;
                }
                sendResult(-2);
                break;
            case 55:
                sendResult(-19001);
                break;
            case 56:
                sendResult(-19999);
                break;
            default:
                SharedHelper.ensureInstance();
                break;
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        AppUtils.getCallerMethodName();
        // The view model is scoped to this fragment, so it and its pending results outlive
        // configuration changes of the fragment.
        this.viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(ApplicantViewModel.class);
        // With the fragment as lifecycle owner, values reach the observers only while it is at
        // least started, and the observers are removed when it is destroyed.
        this.viewModel.getSubmitResult().observe(this, new StepCallback(this, 2));
        this.viewModel.getOcrResult().observe(this, new StepCallback(this, 3));
        this.viewModel.getTokenResult().observe(this, new StepCallback(this, 4));
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.getCallerMethodName();
        // Every activity result goes first to the chip handler and then to the face handler, and
        // neither call is filtered by requestCode here.
        LiquidSdk.getInstance(LiquidVerifier.getInstance(getActivity()).context).handleChipVerificationResult(requestCode, resultCode, data, new MultiCallback(12, this.chipCallback));
        LiquidVerifier.getInstance(getActivity()).onFaceVerificationResult(requestCode, resultCode, data, this.ocrCallback);
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void resetState() {
        AppUtils.getCallerMethodName();
        // Clears every value restoreState would load, so with started false the next onResume
        // requests a fresh token.
        super.resetState();
        this.started = false;
        this.applicantId = null;
        this.token = null;
        this.ocrName = null;
        this.ocrBirthday = null;
        AppUtils.getCallerMethodName();
        // licenseType is never saved; resetState and restoreState both re-read it from the
        // arguments and fall back to 0.
        this.licenseType = 0;
        if (getArguments() != null) {
            this.licenseType = getArguments().getInt("KEY_LICENSE_TYPE");
        }
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    @Override
    public final boolean isBackVisible() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return false;
    }

    @Override
    public final boolean isProgressAllowed() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return false;
    }

    @Override
    public final boolean isNextEnabled() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return false;
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        super.restoreState(savedInstanceState);
        // These keys must match onSaveInstanceState exactly, because a mismatched key silently
        // yields false for the boolean or null for the strings.
        this.started = savedInstanceState.getBoolean("KEY_STARTED");
        this.applicantId = savedInstanceState.getString("KEY_APPLICANT_ID");
        this.token = savedInstanceState.getString("KEY_TOKEN");
        this.ocrName = savedInstanceState.getString("KEY_OCR_RESULT_NAME");
        this.ocrBirthday = savedInstanceState.getString("KEY_OCR_RESULT_BIRTHDAY");
        AppUtils.getCallerMethodName();
        this.licenseType = 0;
        if (getArguments() != null) {
            this.licenseType = getArguments().getInt("KEY_LICENSE_TYPE");
        }
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        // The screen view is tracked on every resume, while the token request below runs only once
        // per flow.
        app.util4.AppUtils.trackScreenView(getContext(), "SA014");
        if (!this.started) {
            this.started = true;
            AppUtils.getCallerMethodName();
            // applicantId and token are cleared before the request, so values from a previous
            // token are not saved while the new one is pending.
            this.applicantId = null;
            this.token = null;
            this.viewModel.requestToken(getPresenter().getBadge().getLabel());
            AppUtils.getCallerMethodName();
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        AppUtils.getCallerMethodName();
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_STARTED", this.started);
        outState.putString("KEY_APPLICANT_ID", this.applicantId);
        outState.putString("KEY_TOKEN", this.token);
        outState.putString("KEY_OCR_RESULT_NAME", this.ocrName);
        outState.putString("KEY_OCR_RESULT_BIRTHDAY", this.ocrBirthday);
        AppUtils.getCallerMethodName();
    }
}
