/*
 * Runs the applicant-information step of identity verification. It shows the applicant's name,
 * kana name, address and birth date and wires three buttons. It reacts to dialog choices and
 * activity results by retrying a request, restarting with a new token, or ending the flow with an
 * error code. Input comes from the arguments bundle built by newInstance: resetState reads those
 * arguments back, restoreState reads what onSaveInstanceState wrote, and both rebuild
 * applicantInfo through readInputArguments. The last update result is kept in errorCode and
 * errorDetail, so a later dialog choice can still report it.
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

import analytics3.AppUtils;
import analytics3.ServerAddress;
import analytics3.ServerPrefix;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.ui.fragment.NavigableFragment;
import app.idverify.MultiCallback;
import app.parcel.Account;
import params.ApplicableLawParam;
import applicant.ApplicantInfo;
import app.config.RequestConfig;
import app.ekyc.task.GetUserInfoTask;
import app.verification.LiquidVerifier;
import app.viewmodel2.ApplicantViewModel;
import app.viewmodel2.EventLiveData;

import asia.liquidinc.ekyc.applicant.LiquidSdk;

import java.util.Collections;

public class ApplicantInfoFragment extends NavigableFragment {

	public static final int DEFAULT_VALUE = 0;

	/**
	 * Bundle keys shared by the arguments and the saved state; the KEY_VIEW_ entries hold the
	 * values on screen, which can differ from the original arguments.
	 */
	static private final String KEY_APPLICANT_ID = "KEY_APPLICANT_ID";
	static private final String KEY_TOKEN = "KEY_TOKEN";
	static private final String KEY_LICENSE_TYPE = "KEY_LICENSE_TYPE";
	static private final String KEY_NAME = "KEY_NAME";
	static private final String KEY_NAME_KANA = "KEY_NAME_KANA";
	static private final String KEY_ADDRESS = "KEY_ADDRESS";
	static private final String KEY_BIRTH_DATE = "KEY_BIRTH_DATE";
	static private final String KEY_VIEW_NAME = "KEY_VIEW_NAME";
	static private final String KEY_VIEW_NAME_KANA = "KEY_VIEW_NAME_KANA";
	static private final String KEY_VIEW_ADDRESS = "KEY_VIEW_ADDRESS";
	static private final String KEY_VIEW_BIRTH_DATE = "KEY_VIEW_BIRTH_DATE";
	static private final String KEY_UPDATE_EKYC_INFO_RESULT_ERROR_CODE = "KEY_UPDATE_EKYC_INFO_RESULT_ERROR_CODE";
    static private final String KEY_UPDATE_EKYC_INFO_DETAIL_RESULT_CODE = "KEY_UPDATE_EKYC_INFO_DETAIL_RESULT_CODE";

	/**
	 * Applicant id and token for the current session; resetApplicant clears both before it asks
	 * the view model for a new token.
	 */
	public String applicantId;
	public String token;

	public ApplicantInfo applicantInfo;
	/**
	 * Values on screen, kept separate from applicantInfo; they start as empty strings so setText
	 * never gets null before resetState or restoreState runs.
	 */
	public String name = "";
	public String nameKana = "";
	public String address = "";
	public String birthDate = "";

	/**
	 * Result code of the last eKYC update; -20999 is the default that resetState and
	 * submitEkycUpdate set, and onItemSelected reads it for dialog position 59.
	 */
	public int errorCode;
	public String errorDetail;

	public TextView nameView;
	public TextView nameKanaView;
	public TextView addressView;
	public TextView birthDateView;

	public ApplicantViewModel viewModel;

	/**
	 * Kept as fields so that every onActivityResult call reuses the same two callbacks, one for
	 * the chip result (index 5) and one for the face result (index 6).
	 */
	public final VerifyResultObserver chipResultCallback = new VerifyResultObserver(this, 5);
	public final VerifyResultObserver faceResultCallback = new VerifyResultObserver(this, 6);

	/**
	 * Creates a new instance.
	 *
	 * @param name name
	 * @param licenseType type of license
	 * @param nameKana name kana
	 * @param address address
	 * @param birthDate birth date
	 * @return initialized instance
	 */
	static public ApplicantInfoFragment newInstance(final String name, final int licenseType,
	                                                final String nameKana, final String address, final String birthDate) {
		// Only the arguments are set here; the fields are filled later when resetState reads this
		// bundle back.
		AppUtils.getCallerMethodName();
		ApplicantInfoFragment fragment = new ApplicantInfoFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_LICENSE_TYPE, licenseType);
		args.putString(KEY_NAME, name);
		args.putString(KEY_NAME_KANA, nameKana);
		args.putString(KEY_ADDRESS, address);
		args.putString(KEY_BIRTH_DATE, birthDate);
		fragment.setArguments(args);
		AppUtils.getCallerMethodName();
		return fragment;
	}

	/**
	 * Called to do initial creation of a fragment.
	 *
	 * @param savedInstanceState bundle
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.getCallerMethodName();
		// The view model is scoped to this fragment and built by the application-level
		// AndroidViewModelFactory, so it survives configuration changes together with the
		// fragment.
		viewModel = new androidx.lifecycle.ViewModelProvider(this,
				androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
			.get(ApplicantViewModel.class);
		AppUtils.getCallerMethodName();

		// the event data is created on first use
		if (viewModel.eventsOne == null) {
			viewModel.eventsOne = new EventLiveData();
		}
		AppUtils.getCallerMethodName();

		// Each result stream gets its own observer, told apart by index 0 to 4, with the fragment
		// as lifecycle owner.
		viewModel.eventsOne.observe(this, new VerifyResultObserver(this, 0));

		viewModel.getSubmitResult().observe(this, new VerifyResultObserver(this, 1));

		viewModel.getOcrResult().observe(this, new VerifyResultObserver(this, 2));

		viewModel.getTokenResult().observe(this, new VerifyResultObserver(this, 3));

		viewModel.getDetailResult().observe(this, new VerifyResultObserver(this, 4));

		AppUtils.getCallerMethodName();
	}

	/**
	 * Creates the view of the fragment.
	 *
	 * @param inflater inflater
	 * @param container if non-null, this is the parent view that the fragment's UI should be attached to
	 * @param savedInstanceState bundle
	 * @return  return the View for the fragment's UI, or null.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppUtils.getCallerMethodName();
		// The base class inflates the view; each lookup below is null-checked so that a layout
		// without a given button or field still works.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		final View verifyView = view.findViewById(R.id.button_verify);
		if (verifyView != null) {
			// The three buttons share one listener type and differ only by an action index: 0
			// verify, 1 confirm, 2 submit.
			verifyView.setOnClickListener(new ActionClickListener3(this, 0));
		}
		final View confirmView = view.findViewById(R.id.button_confirm);
		if (confirmView != null) {
			confirmView.setOnClickListener(new ActionClickListener3(this, 1));
		}
		final View submitView = view.findViewById(R.id.button_submit);
		if (submitView != null) {
			submitView.setOnClickListener(new ActionClickListener3(this, 2));
		}

		nameView = view.findViewById(R.id.value_name);
		if (nameView != null) {
			nameView.setText(name);
		}
		nameKanaView = view.findViewById(R.id.value_name_kana);
		if (nameKanaView != null) {
			nameKanaView.setText(nameKana);
		}
		addressView = view.findViewById(R.id.value_address);
		if (addressView != null) {
			addressView.setText(address);
		}
		birthDateView = view.findViewById(R.id.value_birth_date);
		if (birthDateView != null) {
			// Only the displayed text is formatted with date_format1; birthDate keeps its raw
			// value for saving and for later requests.
			final String dateFormat = getResources().getString(R.string.date_format1);
			final String displayDate = AppUtils.formatWithParts(birthDate, dateFormat);
			birthDateView.setText(displayDate);
		}

		installTouchListeners(view);
		AppUtils.getCallerMethodName();
		return view;
	}

	/**
	 * Called when the Fragment is visible to the user.
	 */
	@Override
	public final void onResume() {
		AppUtils.getCallerMethodName();
		super.onResume();
		// Records a screen view under this step's screen id each time the fragment becomes
		// visible.
		app.util4.AppUtils.trackScreenView(getContext(), "SA015");
		AppUtils.getCallerMethodName();
	}

	/**
	 * save state
	 *
	 * @param outState bundle
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		AppUtils.getCallerMethodName();
		super.onSaveInstanceState(outState);
		outState.putString(KEY_APPLICANT_ID, applicantId);
		outState.putString(KEY_TOKEN, token);
		// Original values are saved from applicantInfo under the argument keys, and the shown
		// values under the KEY_VIEW_ keys, so restoreState can rebuild both.
		outState.putInt(KEY_LICENSE_TYPE, applicantInfo.licenseType);
		outState.putString(KEY_NAME, applicantInfo.name);
		outState.putString(KEY_NAME_KANA, applicantInfo.nameKana);
		outState.putString(KEY_ADDRESS, applicantInfo.address);
		outState.putString(KEY_BIRTH_DATE, applicantInfo.birthDate);
		outState.putString(KEY_VIEW_NAME, name);
		outState.putString(KEY_VIEW_NAME_KANA, nameKana);
		outState.putString(KEY_VIEW_ADDRESS, address);
		outState.putString(KEY_VIEW_BIRTH_DATE, birthDate);
		outState.putInt(KEY_UPDATE_EKYC_INFO_RESULT_ERROR_CODE, errorCode);
		outState.putString(KEY_UPDATE_EKYC_INFO_DETAIL_RESULT_CODE, errorDetail);
		AppUtils.getCallerMethodName();
	}

	/**
	 * reset state
	 */
	@Override
	public final void resetState() {
		AppUtils.getCallerMethodName();
		super.resetState();
		applicantId = null;
		token = null;
		// Shown values restart from the arguments; a missing key gives null here, not the
		// empty-string defaults of the fields.
		name = getArguments().getString(KEY_NAME);
		nameKana = getArguments().getString(KEY_NAME_KANA);
		address = getArguments().getString(KEY_ADDRESS);
		birthDate = getArguments().getString(KEY_BIRTH_DATE);
		errorCode = -20999;
		errorDetail = null;

		// Rebuilds applicantInfo from the same arguments, so licenseType comes from
		// KEY_LICENSE_TYPE (0 if absent).
		readInputArguments(getArguments());

		AppUtils.getCallerMethodName();
	}

	/**
	 * restore state
	 *
	 * @param savedInstanceState bundle
	 */
	@Override
	public final void restoreState(Bundle savedInstanceState) {
		AppUtils.getCallerMethodName();
		super.restoreState(savedInstanceState);
		applicantId = savedInstanceState.getString(KEY_APPLICANT_ID);
		token = savedInstanceState.getString(KEY_TOKEN);
		name = savedInstanceState.getString(KEY_VIEW_NAME);
		nameKana = savedInstanceState.getString(KEY_VIEW_NAME_KANA);
		address = savedInstanceState.getString(KEY_VIEW_ADDRESS);
		birthDate = savedInstanceState.getString(KEY_VIEW_BIRTH_DATE);
		// getInt returns 0 when the key is missing.
		errorCode = savedInstanceState.getInt(KEY_UPDATE_EKYC_INFO_RESULT_ERROR_CODE);
		errorDetail = savedInstanceState.getString(KEY_UPDATE_EKYC_INFO_DETAIL_RESULT_CODE);

		// The saved state uses the argument key names for the original values, so
		// readInputArguments can rebuild applicantInfo from it as well.
		readInputArguments(savedInstanceState);

		AppUtils.getCallerMethodName();
	}

	/**
	 * Gets the title resource id.
	 *
	 * @return resource id
	 */
	@Override
	public final int getTitleResId() {
		AppUtils.getCallerMethodName();
		AppUtils.getCallerMethodName();
		return R.string.title_id_verification_step2;
	}

	/**
	 * Gets layout id.
	 *
	 * @return layout resource id
	 */
	@Override
	public final int getLayoutResId() {
		AppUtils.getCallerMethodName();
		AppUtils.getCallerMethodName();
		return R.layout.fragment_id_verification;
	}

	/**
	 * Selected an item.
	 *
	 * @param def   dialog id
	 * @param which selection
	 */
	@Override
	public final void onItemSelected(final DialogDef def, final int which) {
		AppUtils.getCallerMethodName();
		// dialogs are told apart by their position in DialogDef
		switch (def.ordinal()) {
			case 23:
				break;
			case 62:
			case 63:
			case 76:
				finishWithError(-20002, errorDetail);
				break;
			case 43:
				if (which == 1) {
					startRegistration();
				}
				break;
			case 44:
				finishWithError(-9001, null);
				break;
			case 45:
				finishWithError(-9999, null);
				break;
			case 46:
				if (which == 1) {
					resetApplicant();
				}
				break;
			case 47:
				finishWithError(-11001, null);
				break;
			case 48:
				finishWithError(-11999, null);
				break;
			case 49:
				finishWithError(-12001, null);
				break;
			case 50:
			case 51:
				if (which == 1) {
					AppUtils.getCallerMethodName();
					dismissLoading();
					viewModel.requestOcrResult();
					AppUtils.getCallerMethodName();
				}
				break;
			case 52:
				finishWithError(-17001, null);
				break;
			case 53:
				finishWithError(-17999, null);
				break;
			case 54:
				if (which == 1) {
					AppUtils.getCallerMethodName();
					dismissLoading();
					viewModel.submitInfo(1000);
					AppUtils.getCallerMethodName();
				}
				break;
			case 55:
				finishWithError(-19001, null);
				break;
			case 56:
				finishWithError(-19999, null);
				break;
			case 57:
				if (which == 1) {
					submitEkycUpdate(true);
				}
				break;
			case 58:
				finishWithError(-20001, null);
				break;
			case 59:
				// Uses the code stored by the last update. For example, after an update result of
				// -20002, this finishes with -20002 and the stored detail; any other stored value
				// finishes with -20999 and no detail.
				if (errorCode == -20002) {
					finishWithError(-20002, errorDetail);
				} else {
					finishWithError(-20999, null);
				}
				break;
			default:
				SharedHelper.ensureInstance();
				break;
		}
		AppUtils.getCallerMethodName();
	}

	/**
	 * Receives the results of the verification activities.
	 *
	 * @param requestCode request id
	 * @param resultCode  the result of the called activity
	 * @param data        the additional data of the result
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppUtils.getCallerMethodName();
		// The fragment does not filter by requestCode itself; every activity result goes to both
		// the chip-result handler and the face-result handler.
		MultiCallback callback = new MultiCallback(12, chipResultCallback);
		LiquidSdk.getInstance(LiquidVerifier.getInstance(getActivity()).context).handleChipVerificationResult(
				requestCode, resultCode, data, callback);
		LiquidVerifier.getInstance(getActivity()).onFaceVerificationResult(requestCode, resultCode, data,
				faceResultCallback);
		AppUtils.getCallerMethodName();
	}

	public final void finishWithError(final int error, String errorResultCode) {
		AppUtils.getCallerMethodName();
		// Without a profile email, the flow goes back to the AuthMethodFragment entry instead of
		// delivering a result. Otherwise the error code is delivered, with a bundle only when a
		// detail code is given.
		final String email = getPresenter().getProfile().getEmail();
		if (AppUtils.isEmptyString(email)) {
			popBackStackTo(AuthMethodFragment.class.getSimpleName());
		} else {
			Bundle bundle = null;
			if (errorResultCode != null) {
				bundle = new Bundle();
				bundle.putString("detail_result", errorResultCode);
			}
			deliverResult(error, bundle);
		}
		AppUtils.getCallerMethodName();
	}

	public final void startRegistration() {
		AppUtils.getCallerMethodName();
		// The request is built only when this cookie is present; without it, dialog SD051 is
		// shown.
		final String cookie = AppUtils.getCookie2("https://example.com/aif/pub/rpapl/v1.0/rpcookieset", ServerPrefix.getDefaultHost());
		if (!TextUtils.isEmpty(cookie)) {
			dismissLoading();
			final ApplicantViewModel model = viewModel;
			final RequestConfig params = new RequestConfig();
			params.context = getContext().getApplicationContext();
			params.reqPtn = "0";
			params.ircomGroupInfo = "1";
			params.codeMessages = 1;
			// The configured params are handed to a new RequestConfig through its copy
			// constructor, and the task posts its result to the view model's registrationResult.
			final RequestConfig request = new RequestConfig(params);
			AppUtils.getCallerMethodName();
			new GetUserInfoTask(request, model.registrationResult).execute(new Void[0]);
			AppUtils.getCallerMethodName();
		} else {
			showDialog(DialogDef.SD051);
		}
		AppUtils.getCallerMethodName();
	}

	public final void resetApplicant() {
		AppUtils.getCallerMethodName();
		dismissLoading();
		applicantId = null;
		token = null;
		final Account account = getPresenter().getProfile();
		// A new token is requested with the profile's account code; the id and token were cleared
		// first so stale values are not reused.
		viewModel.requestToken(account.getCode());
		AppUtils.getCallerMethodName();
	}

	public final void readInputArguments(Bundle arguments) {
		AppUtils.getCallerMethodName();
		// With a null bundle, applicantInfo keeps its previous value.
		if (arguments != null) {
			final int licenseType = arguments.getInt(KEY_LICENSE_TYPE);
			final String name = arguments.getString(KEY_NAME);
			final String nameKana = arguments.getString(KEY_NAME_KANA);
			final String address = arguments.getString(KEY_ADDRESS);
			final String birthDate = arguments.getString(KEY_BIRTH_DATE);
			applicantInfo = new ApplicantInfo(name, licenseType, nameKana, 0, address, birthDate);
		}
		AppUtils.getCallerMethodName();
	}

	public final void submitEkycUpdate(final boolean isRetry) {
		AppUtils.getCallerMethodName();
		// Resets the stored result before the request so that dialog 59 does not report an outcome
		// from an earlier attempt.
		errorCode = -20999;
		errorDetail = null;
		final String cookie = AppUtils.getCookie2("https://example.com/aif/pub/rpapl/v1.0/rpcookieset", ServerAddress.getHost());
		if (!TextUtils.isEmpty(cookie)) {
			int delay = 0;
			// A retry waits 1000 before the update and clears the loading indicator; a first
			// attempt sends with no delay.
			if (isRetry) {
				delay = 1000;
				dismissLoading();
			}
			final Account account = getPresenter().getProfile();
			final int age = account.getAge();
			AppUtils.getCallerMethodName();
			// The applicable-law code is "01" when AppUtils.areBitsSet accepts the account age
			// with the mask {0}, otherwise "00".
			final String leadCode = AppUtils.areBitsSet(new int[]{0}, age) ? "01" : "00";
			AppUtils.getCallerMethodName();
			viewModel.updateEkycInfo(account, cookie,
					"01", applicantId, Collections.singletonList(new ApplicableLawParam(leadCode)),
					AppUtils.describeType(applicantInfo.licenseType), delay);
		} else {
			// On a first attempt an open dialog is dismissed before SD066 is shown; on a retry it
			// is not.
			if (!isRetry) {
				dismissDialog();
			}
			showDialog(DialogDef.SD066);
		}
		AppUtils.getCallerMethodName();
	}
}
