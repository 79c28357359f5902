/*
 * Runs an identity-verification screen backed by a ProfileViewModel scoped to this fragment.
 * onCreate gets the view model, creates any of its four EventLiveData streams that are still null,
 * and observes each with a VerificationResultHandler of kind 2 to 5. The start and request methods
 * launch background tasks, passing each one a handler object held by the view model. Activity
 * results go both to the LiquidSdk chip-verification handler and to LiquidVerifier's face-result
 * handler, through two long-lived handlers of kinds 0 and 1. Dialog choices in onItemSelected
 * either re-run a step or end the flow with a negative code and the presenter note's title.
 * applicantId and token are saved in onSaveInstanceState and read back in restoreState.
 */
package app.auth;

import app.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import analytics3.AppUtils;
import analytics3.SharedHelper;

import app.chip.ChipStatus;
import app.dialog.DialogDef;
import app.ekyc.task.ReadEkycParameterTask;
import app.ekyc.task.SdkResultTask;
import app.ekyc.task.UpdateOnlineIdenInfoTask;
import app.face.ChipResultCode;
import app.idverify.MultiCallback;
import app.state.DragState;
import androidx.lifecycle.ViewModelProvider;
import app.parcel.Account;
import app.config.RequestConfig;
import app.ui.MainClickListener;
import app.ui.fragment.NavigableFragment;
import app.verification.LiquidVerifier;
import app.viewmodel2.ContextWrapperOne;
import app.viewmodel2.ContextWrapperTwo;
import app.viewmodel2.EventLiveData;
import app.viewmodel2.ProfileViewModel;
import app.viewmodel2.ViewModelBaseOne;
import app.viewmodel2.ViewModelBaseSeven;
import app.viewmodel2.ViewModelBaseSix;
import app.viewmodel2.ViewModelBaseTwo;

import asia.liquidinc.ekyc.applicant.LiquidSdk;

import java.util.HashMap;
import java.util.UUID;

public class IdentityVerificationFragment extends NavigableFragment {

    /**
     * Maps a ChipStatus to an error value. Both entries share -15000, so the value alone cannot
     * tell a cancel from maintenance.
     */
    public static final HashMap errorCodes = new HashMap();
    static {
        errorCodes.put(ChipStatus.USER_CANCEL, -15000);
        errorCodes.put(ChipStatus.MAINTENANCE, -15000);
    }

    /**
     * The same pattern keyed by ChipResultCode: USER_CANCEL and MAINTENANCE both map to -16000.
     */
    public static final HashMap resultErrorCodes = new HashMap();
    static {
        resultErrorCodes.put(ChipResultCode.USER_CANCEL, -16000);
        resultErrorCodes.put(ChipResultCode.MAINTENANCE, -16000);
    }

    /**
     * Each handler is created once per fragment and reused for every activity result. Chip results
     * go to kind 0 and face results to kind 1.
     */
    public final VerificationResultHandler chipVerificationCallback = new VerificationResultHandler(this, 0);
    public final VerificationResultHandler portalResultCallback = new VerificationResultHandler(this, 1);

    /**
     * Rebuilt from the KEY_LICENSE_TYPE argument in both resetState and restoreState.
     */
    public DragState licenseType;

    /**
     * startApplicantUpdate sends applicantId. Both fields are cleared by resetState and
     * startApplicantRegistration and are saved under KEY_APPLICANT_ID and KEY_TOKEN.
     */
    public String applicantId;
    public String token;

    public ProfileViewModel viewModel;

    @Override
    public final void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        analytics3.AppUtils.getCallerMethodName();
        // Every activity result reaches both handlers in turn, chip verification first. The chip
        // callback is wrapped in a MultiCallback with code 12.
        LiquidSdk.getInstance(LiquidVerifier.getInstance(getActivity()).context)
                .handleChipVerificationResult(requestCode,
                        resultCode,
                        data,
                        new MultiCallback(12, this.chipVerificationCallback));
        LiquidVerifier.getInstance(getActivity()).onFaceVerificationResult(requestCode,
                resultCode,
                data,
                this.portalResultCallback);
        analytics3.AppUtils.getCallerMethodName();
    }

    @Override
    public final void resetState() {
        analytics3.AppUtils.getCallerMethodName();
        super.resetState();
        this.applicantId = null;
        this.token = null;
        analytics3.AppUtils.getCallerMethodName();
        // getInt returns 0 when KEY_LICENSE_TYPE is missing from non-null arguments, which gives
        // DragState(0). When the arguments are null, licenseType keeps its previous value.
        if (getArguments() != null) {
            this.licenseType = new DragState(getArguments().getInt("KEY_LICENSE_TYPE"));
        }
        analytics3.AppUtils.getCallerMethodName();
        analytics3.AppUtils.getCallerMethodName();
    }

    @Override
    public final void restoreState(final Bundle args) {
        analytics3.AppUtils.getCallerMethodName();
        super.restoreState(args);
        // args must be non-null here. A missing key gives null for that field.
        this.applicantId = args.getString("KEY_APPLICANT_ID");
        this.token = args.getString("KEY_TOKEN");
        analytics3.AppUtils.getCallerMethodName();
        if (getArguments() != null) {
            this.licenseType = new DragState(getArguments().getInt("KEY_LICENSE_TYPE"));
        }
        analytics3.AppUtils.getCallerMethodName();
        analytics3.AppUtils.getCallerMethodName();
    }

    @Override
    public final int getTitleResId() {
        analytics3.AppUtils.getCallerMethodName();
        analytics3.AppUtils.getCallerMethodName();
        return R.string.title_identity_verification;
    }

    @Override
    public final int getLayoutResId() {
        analytics3.AppUtils.getCallerMethodName();
        analytics3.AppUtils.getCallerMethodName();
        return R.layout.fragment_identity_verification;
    }

    /**
     * When showWaitMessage is true, the loading indicator is dismissed and SdkResultTask gets a delay of
     * 1000 instead of 0. viewModel must already have been set by onCreate.
     */
    public final void startSession(final boolean showWaitMessage) {
        analytics3.AppUtils.getCallerMethodName();
        int delay = 0;
        if (showWaitMessage) {
            dismissLoading();
            delay = 1000;
        }
        final ProfileViewModel viewModel = this.viewModel;
        // The task gets a ContextWrapperOne built from the application context with code 14, and
        // reports to viewModel.handlerTwo.
        final ContextWrapperOne request = new ContextWrapperOne(getContext().getApplicationContext(), 14);
        analytics3.AppUtils.getCallerMethodName();
        new SdkResultTask(request, viewModel.handlerTwo, delay).execute(new Void[0]);
        analytics3.AppUtils.getCallerMethodName();
        analytics3.AppUtils.getCallerMethodName();
    }

    /**
     * Runs SdkResultTask at once, without a delay argument. It passes a ContextWrapperTwo with
     * code 15 and reports to viewModel.handlerThree. The retry choice of dialogs at ordinals 50
     * and 51 calls it.
     */
    public final void requestVerification() {
        analytics3.AppUtils.getCallerMethodName();
        dismissLoading();
        final ProfileViewModel viewModel = this.viewModel;
        final ContextWrapperTwo request = new ContextWrapperTwo(getContext().getApplicationContext(), 15);
        analytics3.AppUtils.getCallerMethodName();
        new SdkResultTask(request, viewModel.handlerThree).execute(new Void[0]);
        analytics3.AppUtils.getCallerMethodName();
        analytics3.AppUtils.getCallerMethodName();
    }

    /**
     * Starts a fresh registration. applicantId and token are cleared first, then a type "01"
     * request is built with the profile code as apiKey and run by ReadEkycParameterTask, reporting
     * to handlerOne. The dialog at ordinal 46 re-runs it.
     */
    public final void startApplicantRegistration() {
        analytics3.AppUtils.getCallerMethodName();
        dismissLoading();
        this.applicantId = null;
        this.token = null;
        final Account account = getPresenter().getProfile();
        final ProfileViewModel viewModel = this.viewModel;
        final RequestConfig request = new ViewModelBaseSix();
        request.context = getContext().getApplicationContext();
        request.apiKey = account.getCode();
        request.requestType = "01";
        final ViewModelBaseSeven registration = new ViewModelBaseSeven(request);
        analytics3.AppUtils.getCallerMethodName();
        new ReadEkycParameterTask(registration, viewModel.handlerOne).execute(new Void[0]);
        analytics3.AppUtils.getCallerMethodName();
        analytics3.AppUtils.getCallerMethodName();
    }

    /**
     * Follows the same delay rule as startSession: true dismisses loading and waits 1000, false
     * runs with 0. Each call makes a new random requestId. The type "02" request carries the
     * profile's code and country and the current applicantId, which is null after resetState or
     * startApplicantRegistration until it is set again.
     */
    public final void startApplicantUpdate(final boolean showWaitMessage) {
        analytics3.AppUtils.getCallerMethodName();
        int delay = 0;
        if (showWaitMessage) {
            dismissLoading();
            delay = 1000;
        }
        Account account = getPresenter().getProfile();
        ProfileViewModel viewModel = this.viewModel;
        RequestConfig request = new ViewModelBaseOne();
        request.context = getContext().getApplicationContext();
        request.apiKey = account.getCode();
        request.requestId = UUID.randomUUID().toString();
        request.requestType = "02";
        request.country = account.getCountry();
        request.applicantId = this.applicantId;
        ViewModelBaseTwo update = new ViewModelBaseTwo(request);
        analytics3.AppUtils.getCallerMethodName();
        new UpdateOnlineIdenInfoTask(update, viewModel.handlerFour, delay).execute(new Void[0]);
        analytics3.AppUtils.getCallerMethodName();
        analytics3.AppUtils.getCallerMethodName();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics3.AppUtils.getCallerMethodName();
        // The ViewModelProvider owner is this fragment, so the instance and its streams are shared
        // with any later call for this fragment.
        final ProfileViewModel viewModel = new ViewModelProvider(this,
                androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity()
                        .getApplication()))
                .get(ProfileViewModel.class);
        this.viewModel = viewModel;
        analytics3.AppUtils.getCallerMethodName();
        // A stream is created only when it is null. An existing stream is kept, and this fragment
        // adds its own observer with itself as lifecycle owner.
        if (viewModel.eventsOne == null) {
            viewModel.eventsOne = new EventLiveData();
        }
        analytics3.AppUtils.getCallerMethodName();
        // Streams pair with handler kinds as eventsOne to 2, eventsThree to 3, eventsTwo to 4 and
        // eventsFour to 5.
        viewModel.eventsOne.observeEvent(
                        this,
                new VerificationResultHandler(this, 2));
        analytics3.AppUtils.getCallerMethodName();
        if (this.viewModel.eventsThree == null) {
            this.viewModel.eventsThree = new EventLiveData();
        }
        analytics3.AppUtils.getCallerMethodName();
        this.viewModel.eventsThree.observeEvent(this,
                        new VerificationResultHandler(this, 3));
        analytics3.AppUtils.getCallerMethodName();
        if (this.viewModel.eventsTwo == null) {
            this.viewModel.eventsTwo = new EventLiveData();
        }
        analytics3.AppUtils.getCallerMethodName();
        this.viewModel.eventsTwo.observeEvent(this,
                        new VerificationResultHandler(this, 4));
        analytics3.AppUtils.getCallerMethodName();
        if (this.viewModel.eventsFour == null) {
            this.viewModel.eventsFour = new EventLiveData();
        }
        analytics3.AppUtils.getCallerMethodName();
        this.viewModel.eventsFour.observeEvent(this,
                new VerificationResultHandler(this, 5));
        analytics3.AppUtils.getCallerMethodName();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        analytics3.AppUtils.getCallerMethodName();
        final View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The next button is optional in the layout. Without it, no click listener is set.
        final View next = view.findViewById(R.id.btn_next);
        if (next != null) {
            next.setOnClickListener(new MainClickListener(27, this));
        }
        installTouchListeners(view);
        analytics3.AppUtils.getCallerMethodName();
        return view;
    }

    @Override
    public final void onItemSelected(final DialogDef id, final int which) {
        analytics3.AppUtils.getCallerMethodName();
        // Dispatch uses the DialogDef ordinal, so reordering the DialogDef constants changes which
        // branch runs.
        final int ordinal = id.ordinal();
        switch (ordinal) {
            // Ordinals 48/47, 53/52, 56/55 and 74/73 end the flow with -11999/-11001,
            // -17999/-17001, -19999/-19001 and -22999/-22001. Each passes the presenter note's
            // title in a bundle.
            case 48: {
                deliverResult(-11999, AppUtils.createBundle(
                        getPresenter().getNote().title));
                break;
            }
            case 47: {
                deliverResult(-11001, AppUtils.createBundle(
                        getPresenter().getNote().title));
                break;
            }
            case 46: {
                // Only which == 1 re-runs the step, and any other value does nothing here.
                if (which == 1) {
                    startApplicantRegistration();
                    break;
                }
                break;
            }
            case 51:
            case 50: {
                if (which == 1) {
                    requestVerification();
                    break;
                }
                break;
            }
            case 53: {
                deliverResult(-17999, AppUtils.createBundle(
                        getPresenter().getNote().title));
                break;
            }
            case 52: {
                deliverResult(-17001, AppUtils.createBundle(
                        getPresenter().getNote().title));
                break;
            }
            case 54: {
                if (which == 1) {
                    startSession(true);
                    break;
                }
                break;
            }
            case 56: {
                deliverResult(-19999, AppUtils.createBundle(
                        getPresenter().getNote().title));
                break;
            }
            case 55: {
                deliverResult(-19001, AppUtils.createBundle(
                        getPresenter().getNote().title));
                break;
            }
            // which 1 retries the update with the wait delay, which 2 ends with result -2, and any
            // other value does nothing.
            case 72: {
                if (which == 1) {
                    startApplicantUpdate(true);
                    break;
                }
                if (which == 2) {
                    sendResult(-2);
                    break;
                }
                break;
            }
            case 73: {
                deliverResult(-22001, AppUtils.createBundle(
                        getPresenter().getNote().title));
                break;
            }
            case 74: {
                deliverResult(-22999, AppUtils.createBundle(
                        getPresenter().getNote().title));
                break;
            }
            default: {
                // An unlisted ordinal only calls SharedHelper.ensureInstance.
                SharedHelper.ensureInstance();
                break;
            }
        }
        analytics3.AppUtils.getCallerMethodName();
    }

    @Override
    public final void onResume() {
        analytics3.AppUtils.getCallerMethodName();
        super.onResume();
        app.util4.AppUtils.trackScreenView(
                getContext(), "SA033");
        analytics3.AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        analytics3.AppUtils.getCallerMethodName();
        super.onSaveInstanceState(outState);
        // The keys match the ones restoreState reads.
        outState.putString("KEY_APPLICANT_ID", this.applicantId);
        outState.putString("KEY_TOKEN", this.token);
        analytics3.AppUtils.getCallerMethodName();
    }
}
