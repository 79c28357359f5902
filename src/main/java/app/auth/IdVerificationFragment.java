/*
 * Shows read-back identity details and drives the verification steps that follow, reporting
 * outcomes to the host through sendResult or deliverResult. Arguments or saved state fill the
 * display strings and identityInfo. onCreate attaches VerificationResultObserver steps 2 to 6 to
 * the view model's LiveData, and onActivityResult hands each result to both the ID-document and
 * face handlers. Dialog choices in onItemSelected restart the token request, re-request OCR, start
 * the user-info task or call submitEkycInfo. errorCode and detailResultCode survive re-creation
 * through the saved-state bundle.
 */
package app.auth;

import applicant.ApplicantInfo;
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
import analytics3.ServerPrefix;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.ekyc.task.GetUserInfoTask;
import app.idverify.MultiCallback;
import app.parcel.Account;
import app.config.RequestConfig;
import params.ApplicableLawParam;
import app.ui.fragment.NavigableFragment;
import app.verification.LiquidVerifier;
import app.viewmodel2.ApplicantViewModel;
import app.viewmodel2.EventLiveData;

import asia.liquidinc.ekyc.applicant.LiquidSdk;

import java.util.Collections;

public class IdVerificationFragment extends NavigableFragment {
    /**
     * Sole element of the flag array that submitEkycInfo passes to AppUtils.areBitsSet together
     * with the account age.
     */
    public static final int DEFAULT_FLAG = 0;

    public TextView nameView;
    public TextView nameKanaView;
    public TextView addressView;
    public TextView birthDateView;

    public ApplicantViewModel viewModel;

    public ApplicantInfo identityInfo;

    public String applicantId;
    public String token;

    /**
     * Start empty and are replaced from arguments in resetState or from saved state in
     * restoreState; onCreateView copies them into the TextViews.
     */
    public String viewName = "";
    public String viewNameKana = "";
    public String viewAddress = "";
    public String viewBirthDate = "";

    /**
     * Outcome of the last update attempt. submitEkycInfo and resetState set it to -20999, and case
     * 59 of onItemSelected reports -20002 only when it holds -20002.
     */
    public int errorCode;
    public String detailResultCode;

    /**
     * Created once with the fragment and reused for every activity result: step 0 goes to the
     * ID-document handler and step 1 to the face handler.
     */
    public final VerificationResultObserver idDocumentResultListener = new VerificationResultObserver(this, 0);
    public final VerificationResultObserver sdkResultListener = new VerificationResultObserver(this, 1);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.getCallerMethodName();

        // The ID-document handler and the face handler both receive every result, each with its
        // own listener; the document listener is wrapped in MultiCallback(15, ...).
        LiquidSdk.getInstance(LiquidVerifier.getInstance(getActivity()).context).handleIdDocumentVerificationResult(requestCode, resultCode, data, new MultiCallback(15, idDocumentResultListener));

        LiquidVerifier.getInstance(getActivity()).onFaceVerificationResult(requestCode, resultCode, data, sdkResultListener);

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onItemSelected(DialogDef definition, int selectedItem) {
        AppUtils.getCallerMethodName();

        String detailResult;
        Bundle error;

        // Dialogs are dispatched by their position in DialogDef
        switch (definition.ordinal()) {
            // The cases are DialogDef ordinals, so inserting, removing or reordering DialogDef
            // constants changes which branch each dialog reaches. Ordinal 23 takes no action.
            case 23: {
                break;
            }
            case 44: {
                sendResult(-9001);
                break;
            }
            case 45: {
                sendResult(-9999);
                break;
            }
            // Here and in the other selectedItem checks below, only item 1 starts work; other
            // items do nothing.
            case 46: {
                if (selectedItem == 1) {
                    restartSession();
                }

                break;
            }
            // A retry hides the loading view first and then asks the view model for the OCR result
            // again.
            case 50:
            case 51: {
                if (selectedItem == 1) {
                    AppUtils.getCallerMethodName();

                    dismissLoading();

                    viewModel.requestOcrResult();

                    AppUtils.getCallerMethodName();
                }

                break;
            }
            case 47: {
                sendResult(-11001);
                break;
            }
            case 48: {
                sendResult(-11999);
                break;
            }
            // Item 1 starts the user-info task, which can only proceed when a cookie exists for
            // the default host.
            case 43: {
                if (selectedItem == 1) {
                    startSubmission();
                }

                break;
            }
            case 52: {
                sendResult(-17001);
                break;
            }
            case 53: {
                sendResult(-17999);
                break;
            }
            // Item 1 repeats submitInfo(1000), the same call FlowResultCallback makes after a
            // successful face result.
            case 54: {
                if (selectedItem == 1) {
                    AppUtils.getCallerMethodName();

                    dismissLoading();

                    viewModel.submitInfo(1000);

                    AppUtils.getCallerMethodName();
                }

                break;
            }
            case 55: {
                sendResult(-19001);
                break;
            }
            case 56: {
                sendResult(-19999);
                break;
            }
            // Item 1 retries with useLoading true, so 1000 is passed as the delay and the dialog
            // is not dismissed if the cookie is missing.
            case 57: {
                if (selectedItem == 1) {
                    submitEkycInfo(true);
                }

                break;
            }
            case 58: {
                sendResult(-20001);
                break;
            }
            // Reports -20002 with its detail only when the last update stored -20002. Any other
            // stored code, including the -20999 set before each attempt, reports -20999 without a
            // bundle. Example: errorCode -20002 with detail "E1" delivers -20002 with
            // detail_result "E1".
            case 59: {
                if (this.errorCode == -20002) {
                    detailResult = detailResultCode;

                    AppUtils.getCallerMethodName();

                    error = null;

                    // A null detail sends null rather than an empty bundle.
                    if (detailResult != null) {
                        error = new Bundle();
                        error.putString("detail_result", detailResult);
                    }

                    deliverResult(-20002, error);

                    AppUtils.getCallerMethodName();
                } else {
                    sendResult(-20999);
                }

                break;
            }
            // These dialogs report -20002 whatever errorCode holds, and attach detail_result only
            // when a detail code is stored.
            case 62:
            case 63:
            case 76: {
                detailResult = detailResultCode;

                AppUtils.getCallerMethodName();

                Bundle error1 = null;

                if (detailResult != null) {
                    error1 = new Bundle();
                    error1.putString("detail_result", detailResult);
                }

                deliverResult(-20002, error1);

                AppUtils.getCallerMethodName();
                break;
            }
            // Unhandled ordinals only call SharedHelper.ensureInstance().
            default: {
                SharedHelper.ensureInstance();
            }
        }

        AppUtils.getCallerMethodName();
    }

    /**
     * Fresh start: drops applicantId and token, takes the display strings and identityInfo from
     * the fragment arguments, and seeds errorCode with -20999. Case 59 therefore reports -20999
     * until an update result stores another code.
     */
    @Override
    public final void resetState() {
        AppUtils.getCallerMethodName();

        super.resetState();
        this.applicantId = null;
        this.token = null;
        this.viewName = getArguments().getString("KEY_NAME");
        this.viewNameKana = getArguments().getString("KEY_NAME_KANA");
        this.viewAddress = getArguments().getString("KEY_ADDRESS");
        this.viewBirthDate = getArguments().getString("KEY_BIRTH_DATE");
        this.errorCode = -20999;
        this.detailResultCode = null;
        loadIdentityInfo(getArguments());

        AppUtils.getCallerMethodName();
    }

    /**
     * Reads back the keys written by onSaveInstanceState; Bundle.getInt returns 0 when the
     * error-code key is absent. identityInfo can be rebuilt with loadIdentityInfo because the
     * saved identity keys reuse the argument key names.
     */
    @Override
    public final void restoreState(Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();

        super.restoreState(savedInstanceState);
        this.applicantId = savedInstanceState.getString("KEY_APPLICANT_ID");
        this.token = savedInstanceState.getString("KEY_TOKEN");
        this.viewName = savedInstanceState.getString("KEY_VIEW_NAME");
        this.viewNameKana = savedInstanceState.getString("KEY_VIEW_NAME_KANA");
        this.viewAddress = savedInstanceState.getString("KEY_VIEW_ADDRESS");

        this.viewBirthDate = savedInstanceState.getString("KEY_VIEW_BIRTH_DATE");
        this.errorCode = savedInstanceState.getInt("KEY_UPDATE_EKYC_INFO_RESULT_ERROR_CODE");
        this.detailResultCode = savedInstanceState.getString("KEY_UPDATE_EKYC_INFO_DETAIL_RESULT_CODE");
        loadIdentityInfo(savedInstanceState);

        AppUtils.getCallerMethodName();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();

        AppUtils.getCallerMethodName();

        return R.string.idv_title_json;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();

        AppUtils.getCallerMethodName();

        return R.layout.idv_verification_json;
    }

    /**
     * Continues only when a cookie exists for ServerPrefix.getDefaultHost(); otherwise it shows
     * SD051. submitEkycInfo checks ServerAddress.getHost() instead. The task posts its result into
     * viewModel.registrationResult.
     */
    public final void startSubmission() {
        AppUtils.getCallerMethodName();

        if (!TextUtils.isEmpty(AppUtils.getCookie2("https://example.com/aif/pub/rpapl/v1.0/rpcookieset", ServerPrefix.getDefaultHost()))) {
            dismissLoading();

            ApplicantViewModel viewModel = this.viewModel;
            // Sets reqPtn "0", ircomGroupInfo "1" and codeMessages 1 on a first instance;
            // GetUserInfoTask receives the second RequestConfig, which is built from it.
            RequestConfig requestParams = new RequestConfig();
            requestParams.context = getContext().getApplicationContext();

            requestParams.reqPtn = "0";
            requestParams.ircomGroupInfo = "1";
            requestParams.codeMessages = 1;

            RequestConfig request = new RequestConfig(requestParams);

            AppUtils.getCallerMethodName();

            new GetUserInfoTask(request, viewModel.registrationResult).execute(new Void[0]);

            AppUtils.getCallerMethodName();
        } else {
            showDialog(DialogDef.SD051);
        }

        AppUtils.getCallerMethodName();
    }

    /**
     * Hides the loading view and clears applicantId and token before asking the view model for a
     * new token, using the code from the presenter's profile account.
     */
    public final void restartSession() {
        AppUtils.getCallerMethodName();

        dismissLoading();

        this.applicantId = null;
        this.token = null;

        Account account = getPresenter().getProfile();

        this.viewModel.requestToken(account.getCode());

        AppUtils.getCallerMethodName();
    }

    /**
     * Builds identityInfo from the name, license type, name kana, address and birth date keys. A
     * null bundle leaves the previous identityInfo unchanged, and a missing license type reads as
     * 0.
     */
    public final void loadIdentityInfo(Bundle arguments) {
        AppUtils.getCallerMethodName();

        if (arguments != null) {
            this.identityInfo = new ApplicantInfo(arguments.getString("KEY_NAME"), arguments.getInt("KEY_LICENSE_TYPE"), arguments.getString("KEY_NAME_KANA"), 1, arguments.getString("KEY_ADDRESS"), arguments.getString("KEY_BIRTH_DATE"));
        }

        AppUtils.getCallerMethodName();
    }

    /**
     * useLoading true hides the loading view and passes 1000 as the last argument of
     * updateEkycInfo. false passes 0 and, when the cookie is missing, dismisses the current dialog
     * before showing SD066.
     */
    public final void submitEkycInfo(boolean useLoading) {
        AppUtils.getCallerMethodName();

        // Cleared first so that an earlier attempt's code and detail cannot drive the dialog
        // handling for this attempt.
        this.errorCode = -20999;
        this.detailResultCode = null;

        // Unlike startSubmission, the cookie is looked up for ServerAddress.getHost(). A null or
        // empty cookie shows SD066, and no request is sent.
        String cookie = AppUtils.getCookie2("https://example.com/aif/pub/rpapl/v1.0/rpcookieset", ServerAddress.getHost());

        if (!TextUtils.isEmpty(cookie)) {
            if (useLoading == true) {
                dismissLoading();
            }

            int delay = 1000;

            Account account = getPresenter().getProfile();

            ApplicantViewModel viewModel = this.viewModel;

            AppUtils.getCallerMethodName();

            // The result is "01" when areBitsSet accepts the age against the one-element
            // DEFAULT_FLAG array, otherwise "00"; it becomes the single ApplicableLawParam.
            String ageFlag = AppUtils.areBitsSet(new int[]{DEFAULT_FLAG}, account.getAge()) ? "01" : "00";

            AppUtils.getCallerMethodName();

            // identityInfo must already be set. This screen passes "02" where
            // PersonalInfoConfirmFragment passes "01", and applicantId may be null after
            // resetState or restartSession.
            String identityInfoType = AppUtils.describeType(identityInfo.licenseType);
            viewModel.updateEkycInfo(account, cookie, "02", applicantId, Collections.singletonList(new ApplicableLawParam(ageFlag)), identityInfoType, useLoading ? delay : 0);
        } else {
            if (useLoading == false) {
                dismissDialog();
            }

            showDialog(DialogDef.SD066);
        }

        AppUtils.getCallerMethodName();
    }

    /**
     * Gets the fragment-scoped ApplicantViewModel and attaches observers with steps 2 to 6, using
     * the fragment as lifecycle owner. They stay registered across view re-creation and stop when
     * the fragment is destroyed.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.getCallerMethodName();

        this.viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(ApplicantViewModel.class);

        AppUtils.getCallerMethodName();

        // eventsOne is created on demand because observe needs a non-null LiveData; a view model
        // kept across re-creation keeps its existing instance.
        if (viewModel.eventsOne == null) {
            viewModel.eventsOne = new EventLiveData();
        }

        AppUtils.getCallerMethodName();

        this.viewModel.eventsOne.observe(this, new VerificationResultObserver(this, 2));

        this.viewModel.getSubmitResult().observe(this, new VerificationResultObserver(this, 3));
        this.viewModel.getOcrResult().observe(this, new VerificationResultObserver(this, 4));
        this.viewModel.getTokenResult().observe(this, new VerificationResultObserver(this, 5));

        this.viewModel.getDetailResult().observe(this, new VerificationResultObserver(this, 6));

        AppUtils.getCallerMethodName();
    }

    /**
     * Wires the three buttons to InfoClickListener actions 0, 1 and 2 and fills the four TextViews
     * from the view strings. Each lookup is null-checked, so a layout missing a view skips that
     * view and leaves its field null.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();

        View result;
        ViewGroup viewGroup = container;

        result = super.onCreateView(inflater, viewGroup, savedInstanceState);

        View continueBtn = result.findViewById(R.id.continue_btn);

        if (continueBtn != null) {
            continueBtn.setOnClickListener(new InfoClickListener(this, 0));
        }

        View rereadBtn = result.findViewById(R.id.reread_btn);
        if (rereadBtn != null) {
            rereadBtn.setOnClickListener(new InfoClickListener(this, 1));
        }

        View cancelBtn = result.findViewById(R.id.btn_cancel);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new InfoClickListener(this, 2));
        }

        TextView name = (TextView) result.findViewById(R.id.tv_name);
        nameView = name;
        if (name != null) {
            name.setText(this.viewName);
        }

        TextView furigana = (TextView) result.findViewById(R.id.tv_furigana);
        nameKanaView = furigana;
        if (furigana != null) {
            furigana.setText(this.viewNameKana);
        }

        TextView address = (TextView) result.findViewById(R.id.tv_address);
        addressView = address;
        if (address != null) {
            address.setText(this.viewAddress);
        }

        TextView dob = (TextView) result.findViewById(R.id.tv_dob);
        birthDateView = dob;
        if (dob != null) {
            // The raw birth date is passed through AppUtils.formatWithParts with the
            // idv_date_format resource before display.
            dob.setText(AppUtils.formatWithParts(this.viewBirthDate, getResources().getString(R.string.idv_date_format)));
        }

        installTouchListeners(result);

        AppUtils.getCallerMethodName();

        return result;
    }

    /**
     * Records a screen view under SA015 on each resume.
     */
    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();

        super.onResume();
        app.util4.AppUtils.trackScreenView(getContext(), "SA015");

        AppUtils.getCallerMethodName();
    }

    /**
     * identityInfo must be non-null here. Its fields are written under the argument key names so
     * that restoreState can rebuild it through loadIdentityInfo; the view strings use separate
     * KEY_VIEW_ keys.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        AppUtils.getCallerMethodName();

        super.onSaveInstanceState(outState);
        outState.putString("KEY_APPLICANT_ID", this.applicantId);
        outState.putString("KEY_TOKEN", this.token);
        outState.putInt("KEY_LICENSE_TYPE", this.identityInfo.licenseType);
        outState.putString("KEY_NAME", this.identityInfo.name);
        outState.putString("KEY_NAME_KANA", this.identityInfo.nameKana);
        outState.putString("KEY_ADDRESS", this.identityInfo.address);
        outState.putString("KEY_BIRTH_DATE", this.identityInfo.birthDate);
        outState.putString("KEY_VIEW_NAME", this.viewName);
        outState.putString("KEY_VIEW_NAME_KANA", this.viewNameKana);
        outState.putString("KEY_VIEW_ADDRESS", this.viewAddress);
        outState.putString("KEY_VIEW_BIRTH_DATE", this.viewBirthDate);
        outState.putInt("KEY_UPDATE_EKYC_INFO_RESULT_ERROR_CODE", this.errorCode);
        outState.putString("KEY_UPDATE_EKYC_INFO_DETAIL_RESULT_CODE", this.detailResultCode);

        AppUtils.getCallerMethodName();
    }
}
