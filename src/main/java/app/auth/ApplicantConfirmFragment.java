/*
 * Shows an applicant's details for confirmation and starts the online identity update request.
 * onCreate gets a CodeViewModel scoped to this fragment and observes its two event streams.
 * onCreateView fills the title, description, name, address and birth date from applicant.
 * applicant is built from fragment arguments by loadApplicantArguments, which restoreState and
 * resetState call. It must be set before onCreateView runs, because that method reads it with no
 * null check. Dialog choices lead to submitApplication, cancelTransaction or a delivered error
 * code, while face verification activity results are passed to LiquidVerifier together with
 * resultCallback.
 */
package app.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.UUID;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.R;
import app.dialog.DialogDef;
import app.ekyc.task.UpdateOnlineIdenInfoTask;
import app.ekyc.task.SdkResultTask;
import app.parcel.Account;
import app.push.result.ErrorInfo;
import app.ui.fragment.NavigableFragment;
import app.verification.LiquidVerifier;
import app.viewmodel2.CodeViewModel;
import app.viewmodel2.ContextWrapperOne;
import app.viewmodel2.EventLiveData;
import app.viewmodel2.ViewModelBaseOne;
import app.viewmodel2.ViewModelBaseTwo;
import applicant.ApplicantInfo;
import app.face.ChipResultCode;
import androidx.lifecycle.ViewModelProvider;
import app.config.RequestConfig;

public class ApplicantConfirmFragment extends NavigableFragment {

    /**
     * USER_CANCEL and MAINTENANCE both map to the same -16000 value; any other ChipResultCode has
     * no entry, so get returns null for it.
     */
    public static final HashMap<ChipResultCode, Integer> errorCodes = new HashMap<>();

    static {
        Integer errorCode = -16000;
        errorCodes.put(ChipResultCode.USER_CANCEL, errorCode);
        errorCodes.put(ChipResultCode.MAINTENANCE, errorCode);
    }

    /**
     * Assigned in onCreate. cancelTransaction and submitApplication read its handlers, so they
     * fail with a NullPointerException if called before onCreate.
     */
    public CodeViewModel viewModel;
    /**
     * Stays null until loadApplicantArguments runs with non-null arguments; onCreateView and
     * submitApplication dereference it.
     */
    public ApplicantInfo applicant;

    /**
     * Observer built with mode 2 and handed to LiquidVerifier for face results; the mode 0 and 1
     * instances created in onCreate observe the view-model events instead.
     */
    public final VerificationResultObserver2 resultCallback = new VerificationResultObserver2(this, 2);

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        int layoutResId = R.layout.fragment_confirm_applicant;
        AppUtils.getCallerMethodName();
        return layoutResId;
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        int titleResId = R.string.sk012_confirm_title;
        AppUtils.getCallerMethodName();
        return titleResId;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.getCallerMethodName();
        // Using this fragment as the ViewModelProvider owner means repeated onCreate calls for the
        // same owner get back the same CodeViewModel instance.
        CodeViewModel model = new ViewModelProvider(this,
                androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(this.requireActivity().getApplication())).get(CodeViewModel.class);
        this.viewModel = model;
        AppUtils.getCallerMethodName();
        // Events are created on first access
        if (model.eventsOne == null) {
            model.eventsOne = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        // Mode 0 observes eventsOne and mode 1 observes eventsTwo, with the fragment passed as the
        // lifecycle owner.
        model.eventsOne.observe(this, new VerificationResultObserver2(this, 0));
        model = this.viewModel;
        AppUtils.getCallerMethodName();
        if (model.eventsTwo == null) {
            model.eventsTwo = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        model.eventsTwo.observe(this, new VerificationResultObserver2(this, 1));
        AppUtils.getCallerMethodName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        TextView titleView = (TextView) rootView.findViewById(R.id.sk012_confirm_title_text);
        if (titleView != null) {
            // licenseType 1 selects the "new" title and 2 selects the "renew" title; any other
            // value, including 0 from a missing argument, keeps the layout's text and only calls
            // SharedHelper.ensureInstance.
            int licenseType = this.applicant.licenseType;
            if (licenseType != 1) {
                if (licenseType != 2) {
                    SharedHelper.ensureInstance();
                } else {
                    titleView.setText(R.string.sk012_confirm_title_renew);
                }
            } else {
                titleView.setText(R.string.sk012_confirm_title_new);
            }
        }

        TextView descView = (TextView) rootView.findViewById(R.id.sk012_confirm_desc_text);
        if (descView != null) {
            // Uses the same 1/2 choice as the title, so title and description always describe the
            // same license type.
            int licenseType = this.applicant.licenseType;
            if (licenseType != 1) {
                if (licenseType != 2) {
                    SharedHelper.ensureInstance();
                } else {
                    descView.setText(R.string.sk012_confirm_desc_renew);
                }
            } else {
                descView.setText(R.string.sk012_confirm_desc_new);
            }
        }

        View retryButton = rootView.findViewById(R.id.primary_btn);
        if (retryButton != null) {
            retryButton.setOnClickListener(new VerificationButtonListener(this, 0));
        }

        View cancelButton = rootView.findViewById(R.id.sk012_confirm_cancel_btn);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new VerificationButtonListener(this, 1));
        }

        String nameText;
        TextView nameView = (TextView) rootView.findViewById(R.id.sk012_name_input);
        // A non-empty previousName is merged in through sk012_name_format as {1} after fullName as
        // {0}; for example, a pattern "{0} ({1})" with "A" and "B" gives "A (B)". An empty or null
        // previousName shows fullName alone.
        if (!TextUtils.isEmpty(this.applicant.previousName)) {
            nameText = this.getString(R.string.sk012_name_format);
            Object[] nameArgs = new Object[]{this.applicant.fullName, this.applicant.previousName};
            nameText = MessageFormat.format(nameText, nameArgs);
        } else {
            nameText = this.applicant.fullName;
        }

        if (nameView != null) {
            nameView.setText(nameText);
        }

        TextView addressView = (TextView) rootView.findViewById(R.id.sk012_address_input);
        if (addressView != null) {
            addressView.setText(this.applicant.address);
        }

        TextView birthDateView = (TextView) rootView.findViewById(R.id.sk012_birth_date_input);
        if (birthDateView != null) {
            // The result, responseErrorCode and systemErrorCode fields of the returned object fill
            // {0}, {1} and {2} of the date format; when it returns null, the field is set to an
            // empty string.
            ErrorInfo dateParts = AppUtils.parseDateParts(this.applicant.birthDate);
            String birthDateText;
            if (dateParts != null) {
                String birthDateFormat = this.getResources().getString(R.string.sk012_birth_date_format);
                Object[] dateArgs = new Object[]{dateParts.result, dateParts.responseErrorCode, dateParts.systemErrorCode};
                birthDateText = MessageFormat.format(birthDateFormat, dateArgs);
            } else {
                birthDateText = "";
            }

            birthDateView.setText(birthDateText);
        }

        // Runs after every child listener has been set, on the fully built root view.
        this.installTouchListeners(rootView);
        AppUtils.getCallerMethodName();
        return rootView;
    }

    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        // Reports screen "SA034" on every resume, not only the first one.
        app.util4.AppUtils.trackScreenView(this.getContext(), "SA034");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.getCallerMethodName();
        LiquidVerifier verifier = LiquidVerifier.getInstance(this.getActivity());
        // There is no requestCode check here: every activity result is passed on, and
        // LiquidVerifier reports back through resultCallback.
        verifier.onFaceVerificationResult(requestCode, resultCode, data, this.resultCallback);
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onItemSelected(DialogDef defn, int button) {
        AppUtils.getCallerMethodName();
        // Dispatch by the dialog's position in DialogDef
        switch (defn.ordinal()) {
            // Only button 1 cancels; any other button closes the dialog with no action.
            case 54:
                if (button == 1) {
                    this.cancelTransaction();
                }
                break;
            case 55:
                // Ordinals 55 and 56 deliver -19001 and -19999; both pass a bundle built from the
                // presenter's note title.
                this.deliverResult(-19001, AppUtils.createBundle(this.getPresenter().getNote().title));
                break;
            case 56:
                this.deliverResult(-19999, AppUtils.createBundle(this.getPresenter().getNote().title));
                break;
            // Button 1 resubmits as a retry, with a 1000 delay and a fresh request id; button 2
            // sends result -2; any other button does nothing.
            case 72:
                if (button == 1) {
                    this.submitApplication(true);
                } else if (button == 2) {
                    this.sendResult(-2);
                }
                break;
            case 73:
                this.deliverResult(-22001, AppUtils.createBundle(this.getPresenter().getNote().title));
                break;
            case 74:
                this.deliverResult(-22999, AppUtils.createBundle(this.getPresenter().getNote().title));
                break;
            // An ordinal not listed above only triggers SharedHelper.ensureInstance.
            default:
                SharedHelper.ensureInstance();
        }

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void restoreState(Bundle saved) {
        AppUtils.getCallerMethodName();
        new StringBuilder("state=\"").append(saved).append("\"");
        super.restoreState(saved);
        // applicant is rebuilt from the fragment arguments rather than from the saved bundle.
        this.loadApplicantArguments();
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void resetState() {
        AppUtils.getCallerMethodName();
        super.resetState();
        // Runs after the base reset so that a reset screen still has an applicant to display.
        this.loadApplicantArguments();
        AppUtils.getCallerMethodName();
    }

    public final void loadApplicantArguments() {
        AppUtils.getCallerMethodName();
        if (this.getArguments() != null) {
            // A missing string key gives null and a missing KEY_LICENSE_TYPE gives 0. Null
            // arguments leave any earlier applicant in place.
            this.applicant = new ApplicantInfo(this.getArguments().getString("KEY_APPLICANT_ID"), this.getArguments().getInt("KEY_LICENSE_TYPE"), this.getArguments().getString("KEY_FULL_NAME"), this.getArguments().getString("KEY_ADDRESS"), this.getArguments().getString("KEY_BIRTH_DATE"), this.getArguments().getString("KEY_PREVIOUS_NAME"), 3);
        }

        AppUtils.getCallerMethodName();
    }

    public final void cancelTransaction() {
        AppUtils.getCallerMethodName();
        // Hides the loading indicator before the cancel task starts.
        this.dismissLoading();
        CodeViewModel model = this.viewModel;
        // Uses the application context, which outlives the fragment's activity; the task reports
        // back through model.handlerOne.
        ContextWrapperOne request = new ContextWrapperOne(this.getContext().getApplicationContext(), 14);
        AppUtils.getCallerMethodName();
        (new SdkResultTask(request, model.handlerOne, 1000)).execute(new Void[0]);
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    /**
     * A retry first hides the loading indicator and passes delay 1000 to UpdateOnlineIdenInfoTask; a first attempt
     * passes 0. Every call generates a new UUID requestId, so a retry goes out as a separate
     * request. Requires a session account; the result arrives through model.handlerTwo.
     */
    public final void submitApplication(boolean isRetry) {
        AppUtils.getCallerMethodName();
        int delay;
        if (isRetry) {
            this.dismissLoading();
            delay = 1000;
        } else {
            delay = 0;
        }

        // getProfile() must return an account, because getCode() and getCountry() are called on it
        // with no check.
        Account account = this.getPresenter().getProfile();
        CodeViewModel model = this.viewModel;
        // The request fields are filled on the config object before it is wrapped in
        // ViewModelBaseTwo.
        RequestConfig params = new ViewModelBaseOne();
        params.context = this.getContext().getApplicationContext();
        params.apiKey = account.getCode();
        params.requestId = UUID.randomUUID().toString();
        // The request type is fixed at "02" for every submission.
        params.requestType = "02";
        params.country = account.getCountry();
        // Needs applicant to be loaded; a null applicant throws here, before the task is started.
        params.applicantId = this.applicant.applicantId;
        ViewModelBaseTwo request = new ViewModelBaseTwo(params);

        AppUtils.getCallerMethodName();
        (new UpdateOnlineIdenInfoTask(request, model.handlerTwo, delay)).execute(new Void[0]);
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }
}
