/*
 * Shows the applicant's name, address and birth date for confirmation, then runs face verification
 * and an eKYC info update. The flow ends with a result code for the host or a return to
 * AuthMethodFragment. applicantInfo comes from arguments or saved state. onCreate attaches
 * FlowResultCallback steps 1 and 2 to the view model, and onActivityResult hands face results to
 * the step 0 instance. That callback writes errorCode and detailResultCode here and calls back
 * into submitEkycInfo, finishWithError and the dialog helpers. onItemSelected turns dialog choices
 * into retries or finishWithError calls.
 */
package app.auth;

import app.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import analytics3.AppUtils;
import analytics3.ServerAddress;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.ui.fragment.NavigableFragment;
import app.verification.LiquidVerifier;
import app.viewmodel2.ApplicantViewModel;
import applicant.ApplicantInfo;
import app.parcel.Account;
import app.push.result.ErrorInfo;
import params.ApplicableLawParam;

import java.text.MessageFormat;
import java.util.Collections;

public class PersonalInfoConfirmFragment extends NavigableFragment {

    /**
     * Sole element of the flag array passed to AppUtils.areBitsSet together with the account age
     * in submitEkycInfo.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Step 0 instance, used here only as the face-result listener in onActivityResult.
     */
    public final FlowResultCallback resultCallback = new FlowResultCallback(this, 0);

    public ApplicantInfo applicantInfo;
    public ApplicantViewModel viewModel;

    @Override
    public final void onItemSelected(DialogDef definition, int selectedItem) {
        AppUtils.getCallerMethodName();

        // Dialogs are dispatched by their position in DialogDef
        switch (definition.ordinal()) {
            // The cases are DialogDef ordinals, so changing the constant order in DialogDef
            // changes which branch runs. Item 1 of ordinal 54 resubmits with 1000.
            case 54: {
                if (selectedItem == 1) {
                    AppUtils.getCallerMethodName();

                    dismissLoading();

                    viewModel.submitInfo(1000);

                    AppUtils.getCallerMethodName();
                }

                break;
            }
            // These dialogs end the flow with their fixed code and no detail.
            case 55: {
                finishWithError(-19001, null);
                break;
            }
            case 56: {
                finishWithError(-19999, null);
                break;
            }
            // Item 1 retries the update with useLoading true; any other item navigates back
            // instead of ending the flow.
            case 57: {
                if (selectedItem == 1) {
                    submitEkycInfo(true);
                } else {
                    navigateBack();
                }

                break;
            }
            case 58: {
                finishWithError(-20001, null);
                break;
            }
            // Only a stored -20002 carries the detail code. Any other stored value, including the
            // -20999 set before each attempt, ends with -20999 and no detail.
            case 59: {
                if (errorCode == -20002) {
                    finishWithError(-20002, detailResultCode);
                } else {
                    finishWithError(-20999, null);
                }
                break;
            }
            // Item 1 returns to AuthMethodFragment by its simple class name; other items do
            // nothing.
            case 71: {
                if (selectedItem == 1) {
                    popBackStackTo(AuthMethodFragment.class.getSimpleName());
                }
                break;
            }
            // Ordinals 76, 62 and 63 end with -20002 and the stored detail, whatever errorCode
            // holds.
            case 76: {
                finishWithError(-20002, detailResultCode);
                break;
            }
            case 62:
            case 63: {
                finishWithError(-20002, detailResultCode);
                break;
            }
            default: {
                SharedHelper.ensureInstance();
            }
        }

        AppUtils.getCallerMethodName();
    }

    /**
     * Fresh start: errorCode begins at -20999 with no detail, and applicantInfo is read from the
     * fragment arguments.
     */
    @Override
    public final void resetState() {
        AppUtils.getCallerMethodName();

        super.resetState();
        this.errorCode = -20999;
        this.detailResultCode = null;

        loadApplicantInfo(getArguments());

        AppUtils.getCallerMethodName();
    }

    /**
     * Restores the error state and rebuilds applicantInfo from the keys written by
     * onSaveInstanceState; getInt yields 0 when the error-code key is missing.
     */
    @Override
    public final void restoreState(Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();

        String parameterLog = "state=\"" + savedInstanceState + "\"";

        super.restoreState(savedInstanceState);
        this.errorCode = savedInstanceState.getInt("KEY_UPDATE_EKYC_INFO_RESULT_ERROR_CODE");

        this.detailResultCode = savedInstanceState.getString("KEY_UPDATE_EKYC_INFO_DETAIL_RESULT_CODE");

        loadApplicantInfo(savedInstanceState);

        AppUtils.getCallerMethodName();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();

        AppUtils.getCallerMethodName();

        return R.string.authentication_title;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();

        AppUtils.getCallerMethodName();

        return R.layout.fragment_confirm_personal_info;
    }

    /**
     * With an empty profile email, no code is delivered and the back stack pops to
     * AuthMethodFragment instead. Otherwise deliverResult receives the code plus a detail_result
     * bundle, or null when detailCode is null. Example: finishWithError(-20002, "E1") delivers
     * -20002 with "E1" when an email is set, and only pops the stack when the email is empty.
     */
    public final void finishWithError(int errorCode, String detailCode) {
        AppUtils.getCallerMethodName();

        Account account = getPresenter().getProfile();
        if (AppUtils.isEmptyString(account.getEmail())) {
            popBackStackTo(AuthMethodFragment.class.getSimpleName());
        } else {
            Bundle userInfo = null;

            if (detailCode != null) {

                userInfo = new Bundle();
                userInfo.putString("detail_result", detailCode);
            }

            deliverResult(errorCode, userInfo);
        }

        AppUtils.getCallerMethodName();
    }

    /**
     * Rebuilds applicantInfo from the applicant id, license type, full name, address, birth date
     * and previous name keys; a null bundle leaves applicantInfo as it was.
     */
    public final void loadApplicantInfo(Bundle arguments) {
        AppUtils.getCallerMethodName();

        if (arguments != null) {

            applicantInfo = new ApplicantInfo(arguments.getString("KEY_APPLICANT_ID"), arguments.getInt("KEY_LICENSE_TYPE"), arguments.getString("KEY_FULL_NAME"), arguments.getString("KEY_ADDRESS"), arguments.getString("KEY_BIRTH_DATE"), arguments.getString("KEY_PREVIOUS_NAME"), 2);
        }

        AppUtils.getCallerMethodName();
    }

    /**
     * Clears errorCode and detail first, then requires a cookie for ServerAddress.getHost().
     * Without one it shows SD066, dismissing the current dialog first only when useLoading is
     * false.
     */
    public final void submitEkycInfo(boolean useLoading) {
        AppUtils.getCallerMethodName();

        errorCode = -20999;
        detailResultCode = null;

        String cookie = AppUtils.getCookie2("https://example.com/aif/pub/rpapl/v1.0/rpcookieset", ServerAddress.getHost());
        if (!TextUtils.isEmpty(cookie)) {
            if (useLoading)
                dismissLoading();
            // FlowResultCallback calls this with false after a submit result of 0, which passes 0;
            // the ordinal 57 retry calls it with true, which passes 1000.
            int loadingDelay = useLoading ? 1000 : 0;

            Account account = getPresenter().getProfile();

            ApplicantViewModel viewModel = this.viewModel;

            AppUtils.getCallerMethodName();

            // The result is "01" when areBitsSet accepts the age against the one-element
            // DEFAULT_FLAG array, else "00".
            String ageFlag = AppUtils.areBitsSet(new int[]{DEFAULT_FLAG}, account.getAge()) ? "01" : "00";

            AppUtils.getCallerMethodName();

            // This screen sends "01" and the applicant id from applicantInfo, which must already
            // be loaded.
            viewModel.updateEkycInfo(account, cookie, "01",
                    applicantInfo.applicantId,
                    Collections.singletonList(new ApplicableLawParam(ageFlag)),
                    AppUtils.describeType(applicantInfo.licenseType),
                    loadingDelay);

        } else {
            if (!useLoading) {
                dismissDialog();
            }

            showDialog(DialogDef.SD066);
        }

        AppUtils.getCallerMethodName();
    }

    /**
     * Gets the fragment-scoped view model and observes submit results with step 1 and detail
     * results with step 2, tied to the fragment's lifecycle.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppUtils.getCallerMethodName();

        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(ApplicantViewModel.class);

        viewModel.getSubmitResult().observe(this, new FlowResultCallback(this, 1));
        viewModel.getDetailResult().observe(this, new FlowResultCallback(this, 2));

        AppUtils.getCallerMethodName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();


        View result;
        ViewGroup viewGroup = container;
        result = super.onCreateView(inflater, viewGroup, savedInstanceState);

        TextView titleText = (TextView) result.findViewById(R.id.title);
        if (titleText != null) {
            // License types 1 and 2 each pick their own title; any other type leaves the layout's
            // text unchanged. The subtitle below follows the same rule.
            switch (applicantInfo.licenseType) {
                case 1:
                    titleText.setText(R.string.auth_title_jpki);
                    break;
                case 2:
                    titleText.setText(R.string.auth_title_jpki_and_ocr);
                    break;
                default:
                    SharedHelper.ensureInstance();
            }
        }

        TextView sub = (TextView) result.findViewById(R.id.sub_title);
        if (sub != null) {
            switch (applicantInfo.licenseType) {
                case 1:
                    sub.setText(R.string.auth_sub_title_jpki);
                    break;
                case 2:
                    sub.setText(R.string.auth_sub_title_jpki_and_ocr);
                    break;
                default:
                    SharedHelper.ensureInstance();
            }
        }

        View continueButton = result.findViewById(R.id.continue_btn);
        if (continueButton != null) {
            continueButton.setOnClickListener(new ScreenClickHandler(this, 0));
        }

        View nextBtn = result.findViewById(R.id.next_btn);

        if (nextBtn != null) {
            nextBtn.setOnClickListener(new ScreenClickHandler(this, 1));
            // The next button is visible only when the profile email is empty, which is the same
            // case in which finishWithError pops back to AuthMethodFragment instead of delivering
            // a code.
            if (AppUtils.isEmptyString(getPresenter().getProfile().getEmail()))
                nextBtn.setVisibility(View.VISIBLE);
            else
                nextBtn.setVisibility(View.GONE);
        }

        View cancelBtn = result.findViewById(R.id.cancel_btn);

        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new ScreenClickHandler(this, 2));
        }

        String fullName;

        // With a previous name, the auth__msg_full_name pattern receives the full name as {0} and
        // the previous name as {1}. A null or empty previous name shows the full name alone.
        if (TextUtils.isEmpty(applicantInfo.previousName)) {
            fullName = applicantInfo.fullName;
        } else {
            fullName = MessageFormat.format(getString(R.string.auth__msg_full_name), applicantInfo.fullName, applicantInfo.previousName);
        }

        TextView fullNameView = (TextView) result.findViewById(R.id.confirm_full_name);

        if (fullNameView != null) {
            fullNameView.setText(fullName);
        }
        TextView addressView = (TextView) result.findViewById(R.id.confirm_address);

        if (addressView != null) {
            addressView.setText(applicantInfo.address);
        }

        TextView birthDateView = (TextView) result.findViewById(R.id.confirm_birth_date);

        if (birthDateView != null) {
            String formattedDate = "";
            // parseDateParts returns its pieces in ErrorInfo fields: result holds the year,
            // responseErrorCode the month and systemErrorCode the day. These fill
            // birth_date_format as {0}, {1} and {2}, and a null parse leaves the text empty.
            ErrorInfo dateParts = AppUtils.parseDateParts(applicantInfo.birthDate);

            if (dateParts != null) {
                String format = getResources().getString(R.string.birth_date_format);
                String year = dateParts.result;
                String month = dateParts.responseErrorCode;
                String day = dateParts.systemErrorCode;
                formattedDate = MessageFormat.format(format, year, month, day);
            }

            birthDateView.setText(formattedDate);
        }

        installTouchListeners(result);

        AppUtils.getCallerMethodName();

        return result;
    }

    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();

        // Records a screen view under SA016, the same screen id that ScreenClickHandler uses for
        // button taps.
        super.onResume();
        app.util4.AppUtils.trackScreenView(getContext(), "SA016");

        AppUtils.getCallerMethodName();
    }

    /**
     * Written by FlowResultCallback from update results and reset by submitEkycInfo before each
     * attempt; onItemSelected and onSaveInstanceState read them.
     */
    public int errorCode;
    public String detailResultCode;

    /**
     * applicantInfo must be non-null here. Its keys match those loadApplicantInfo reads, which
     * lets restoreState rebuild it from this bundle.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        AppUtils.getCallerMethodName();

        outState.putInt("KEY_UPDATE_EKYC_INFO_RESULT_ERROR_CODE", this.errorCode);
        outState.putString("KEY_UPDATE_EKYC_INFO_DETAIL_RESULT_CODE", this.detailResultCode);
        outState.putString("KEY_APPLICANT_ID", this.applicantInfo.applicantId);
        outState.putInt("KEY_LICENSE_TYPE", this.applicantInfo.licenseType);
        outState.putString("KEY_FULL_NAME", this.applicantInfo.fullName);
        outState.putString("KEY_ADDRESS", this.applicantInfo.address);
        outState.putString("KEY_BIRTH_DATE", this.applicantInfo.birthDate);
        outState.putString("KEY_PREVIOUS_NAME", this.applicantInfo.previousName);

        AppUtils.getCallerMethodName();
    }

    /**
     * Only face-verification results are forwarded, and they go to the step 0 FlowResultCallback.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.getCallerMethodName();

        LiquidVerifier.getInstance(getActivity()).onFaceVerificationResult(requestCode, resultCode, data, this.resultCallback);

        AppUtils.getCallerMethodName();
    }
}
