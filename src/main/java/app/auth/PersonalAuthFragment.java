/*
 * Runs a certificate-reading verification step and reports outcomes as numeric results through
 * sendResult. onCreate gets a VerifyViewModel scoped to this fragment and observes its five event
 * streams with ApiResultObservers numbered 0 to 4. sendAuthRequest starts CertReader with an
 * optional JSON payload. handleActivityResult hands the reader's answer to a CallbackHandler or,
 * on ApiException, to handleError, which maps codes through three static tables and either
 * restarts the model's timer or shows SD074. Dialog answers are routed by ordinal in
 * onItemSelected, and the result strings and error fields persist through save, restore and reset.
 */
package app.auth;

import app.R;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import androidx.lifecycle.ViewModelProvider;
import cert.CertReader;
import app.core3.CallbackHandler;
import app.dialog.DialogDef;
import errors.ApiException;
import app.ui.fragment.NavigableFragment;
import json.JsonConverter;
import com.google.gson.JsonObject;
import app.parcel.Badge;
import app.config.RequestConfig;
import app.ekyc.task.RecoveryAccountTask;
import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.viewmodel2.EventLiveData;
import app.viewmodel2.VerifyViewModel;

public class PersonalAuthFragment extends NavigableFragment {

    // codes
    public String certError = null;
    /**
     * certError, certSubError and certErrorCode record the last ApiException passed to
     * handleError. ninshoError and ninshoErrorCode are only saved, restored and reset in this
     * class.
     */
    public String certSubError = null;
    public String ninshoError = null;
    /**
     * The codes are boxed so that null can mean no error. They are saved as decimal strings and
     * parsed back in restoreState.
     */
    public Integer certErrorCode;
    public Integer ninshoErrorCode;

    /**
     * Values are Integer result codes or null. The two null entries, E0000002 and W0000002, are
     * resolved through the sub-code tables in handleError instead.
     */
    public static final HashMap errorCodeMap = new HashMap();

    /**
     * Sub-code table consulted only for E0000002; it is filled in the static block.
     */
    public static final HashMap errorSubCodeMap;

    /**
     * Sub-code table consulted only for W0000002.
     */
    public static final HashMap warningSubCodeMap;

    // members
    public VerifyViewModel viewModel;

    /**
     * spm and the six result strings are carried across recreation and cleared in resetState. The
     * six result values are copied into the recovery request for dialog ordinal 34.
     */
    public String spm;
    public String resultSfn;
    public String resultRic;
    public String resultKed;
    public String resultEpr;
    public String resultItv;
    public String resultHav;

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        int result = 2131558506;
        AppUtils.getCallerMethodName();
        return result;
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        int result = 2131821027;
        AppUtils.getCallerMethodName();
        return result;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.getCallerMethodName();
        // viewmodel
        final VerifyViewModel model = new ViewModelProvider(this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(VerifyViewModel.class);
        // The provider is scoped to this fragment and uses the application's AndroidViewModel
        // factory, so the same model instance comes back when this fragment is recreated for a
        // configuration change.
        this.viewModel = model;
        AppUtils.getCallerMethodName();
        // Each stream is created only if absent, so a stream already present on a reused model is
        // kept. The index 0 to 4 tells each ApiResultObserver which stream it serves.
        if (model.eventsOne == null) {
            model.eventsOne = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        model.eventsOne.observe(this, new ApiResultObserver(this, 0));
        AppUtils.getCallerMethodName();
        if (viewModel.eventsTwo == null) {
            viewModel.eventsTwo = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel.eventsTwo.observe(this, new ApiResultObserver(this, 1));
        AppUtils.getCallerMethodName();
        if (viewModel.eventsThree == null) {
            viewModel.eventsThree = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel.eventsThree.observe(this, new ApiResultObserver(this, 2));
        AppUtils.getCallerMethodName();
        if (viewModel.eventsFour == null) {
            viewModel.eventsFour = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel.eventsFour.observe(this, new ApiResultObserver(this, 3));
        AppUtils.getCallerMethodName();
        if (viewModel.eventsFive == null) {
            viewModel.eventsFive = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel.eventsFive.observe(this, new ApiResultObserver(this, 4));
        AppUtils.getCallerMethodName();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        final View result = super.onCreateView(inflater, container, savedInstanceState);
        // 次へボタン
        View button = result.findViewById(R.id.button_next);
        if (button != null) {
            // Index 0 is next and index 1 is back; both are handled by ProceedClickListener.
            button.setOnClickListener(new ProceedClickListener(this, 0));
        }
        // 戻るボタン
        button = result.findViewById(R.id.button_back);
        if (button != null) {
            button.setOnClickListener(new ProceedClickListener(this, 1));
        }
        installTouchListeners(result);
        AppUtils.getCallerMethodName();
        return result;
    }

    @Override
    public final void restoreState(final Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        super.restoreState(savedInstanceState);
        spm = savedInstanceState.getString("KEY_PARAM_SPM");
        resultSfn = savedInstanceState.getString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_SFN", null);
        resultRic = savedInstanceState.getString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_RIC", null);
        resultKed = savedInstanceState.getString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_KED", null);
        resultEpr = savedInstanceState.getString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_EPR", null);
        resultItv = savedInstanceState.getString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_ITV", null);
        resultHav = savedInstanceState.getString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_HAV", null);
        // Codes were saved as strings. A present string is parsed back to an Integer (for example
        // "-21999" becomes -21999), while an absent key leaves the field null.
        final String certCode = savedInstanceState.getString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERRORCODE", null);
        certErrorCode = certCode != null ? Integer.valueOf(Integer.parseInt(certCode)) : null;
        final String ninshoCode = savedInstanceState.getString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_ERRORCODE", null);
        ninshoErrorCode = ninshoCode != null ? Integer.valueOf(Integer.parseInt(ninshoCode)) : null;
        certError = savedInstanceState.getString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERROR", null);
        certSubError = savedInstanceState.getString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_SUBERROR", null);
        ninshoError = savedInstanceState.getString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_ERROR", null);
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        AppUtils.getCallerMethodName();
        super.onSaveInstanceState(outState);
        outState.putString("KEY_PARAM_SPM", spm);
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_SFN", resultSfn);
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_RIC", resultRic);
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_KED", resultKed);
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_EPR", resultEpr);
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_ITV", resultItv);
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_HAV", resultHav);
        // The Integer codes are stored as strings because a Bundle int cannot hold null, and a
        // missing code must round-trip as null.
        final String certCode = certErrorCode != null ? String.valueOf(certErrorCode) : null;
        outState.putString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERRORCODE", certCode);
        final String ninshoCode = ninshoErrorCode != null ? String.valueOf(ninshoErrorCode) : null;
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_ERRORCODE", ninshoCode);
        outState.putString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERROR", certError);
        outState.putString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_SUBERROR", certSubError);
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_ERROR", ninshoError);
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void resetState() {
        AppUtils.getCallerMethodName();
        super.resetState();
        // Clears every field that onSaveInstanceState writes, so a reset screen saves only nulls.
        spm = null;

        resultSfn = null;
        resultRic = null;
        resultKed = null;
        resultEpr = null;
        resultItv = null;
        resultHav = null;

        certErrorCode = null;
        ninshoErrorCode = null;
        certError = null;
        certSubError = null;
        ninshoError = null;
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        app.util4.AppUtils.trackScreenView(getContext(), "SA023");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onItemSelected(final DialogDef def, final int which) {
        AppUtils.getCallerMethodName();
        // dialogs are told apart by their declaration order
        final int ordinal = def.ordinal();
        // Most branches map one dialog to one fixed result code. Ordinals 0, 3, 16, 66 and 68 do
        // nothing, and unlisted ones fall to SharedHelper.ensureInstance().
        switch (ordinal) {
            case 0:
            case 3:
            case 16: {
                break;
            }
            case 1: {
                sendResult(-1001);
                break;
            }
            case 2: {
                sendResult(-1999);
                break;
            }
            case 4: {
                sendResult(-2001);
                break;
            }
            case 5: {
                sendResult(-2999);
                break;
            }
            case 17: {
                sendResult(-6001);
                break;
            }
            case 18: {
                sendResult(-6999);
                break;
            }
            case 25: {
                sendResult(-4);
                break;
            }
            case 30: {
                sendResult(-6002);
                break;
            }
            case 34: {
                // Button 1 retries by starting a RecoveryAccountTask whose outcome goes to the
                // view model's handlerFour. Button 2 ends with result -2, and any other button
                // does nothing.
                if (which == 1) {
                    dismissLoading();
                    final Badge badge = getPresenter().getBadge();
                    final VerifyViewModel model = viewModel;
                    final RequestConfig params = new RequestConfig();
                    // The badge label becomes the API key, and the request type and identification
                    // method are fixed at "01". The six saved result strings are passed exactly as
                    // stored, so they may be null.
                    params.apiKey = badge.getLabel();
                    params.requestType = "01";
                    params.identificationMethod = "01";
                    // Uses the application context so the request does not hold a reference to
                    // this fragment's activity.
                    params.context = getContext().getApplicationContext();
                    params.sfn = resultSfn;
                    params.ric = resultRic;
                    params.ked = resultKed;
                    params.epr = resultEpr;
                    params.itv = resultItv;
                    params.hav = resultHav;
                    // The task is given a copy built from params, not params itself.
                    final RequestConfig request = new RequestConfig(params);
                    AppUtils.getCallerMethodName();
                    new RecoveryAccountTask(request, model.handlerFour, 1000).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                } else if (which == 2) {
                    // 戻る
                    sendResult(-2);
                }
                break;
            }
            case 35: {
                sendResult(-10001);
                break;
            }
            case 36: {
                sendResult(-10999);
                break;
            }
            case 37: {
                sendResult(-6003);
                break;
            }
            case 38: {
                sendResult(-6004);
                break;
            }
            case 39: {
                sendResult(-6005);
                break;
            }
            case 40: {
                sendResult(-6006);
                break;
            }
            case 41: {
                sendResult(-6007);
                break;
            }
            case 64: {
                sendAuthRequest();
                break;
            }
            case 66:
            case 68: {
                break;
            }
            case 67: {
                // Button 1 sends a fresh reader request. Button 2 dismisses loading and restarts
                // the timer with 1000, the same reaction handleError gives for -901 and -21999.
                if (which == 1) {
                    sendAuthRequest();
                } else if (which == 2) {
                    dismissLoading();
                    viewModel.startTimer(1000);
                }
                break;
            }
            case 69: {
                // Button 1 continues only when the device has an NFC adapter that is switched on.
                // In that case it pops the back stack to the MyNumberPortalFragment entry and
                // pushes a new AuthBaseFragment; otherwise it shows SD028. Button 2 ends with
                // -21999.
                if (which == 1) {
                    final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(getActivity());
                    if (adapter != null && adapter.isEnabled()) {
                        popBackStackTo(MyNumberPortalFragment.class.getSimpleName());
                        AppUtils.getCallerMethodName();
                        final AuthBaseFragment popup = new AuthBaseFragment();
                        AppUtils.getCallerMethodName();
                        navigateTo(popup);
                    } else {
                        isHostReady();
                        showDialog(DialogDef.SD028);
                    }
                } else if (which == 2) {
                    sendResult(-21999);
                }
                break;
            }
            default: {
                SharedHelper.ensureInstance();
                break;
            }
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void handleActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        AppUtils.getCallerMethodName();
        try {
            // CallbackHandler kind 26 receives the reader's result with this fragment as target. A
            // failure arrives as ApiException and goes to handleError, the same as failures in
            // sendAuthRequest.
            CertReader.handleResult(requestCode, resultCode, data, new CallbackHandler(26, this));
        } catch (final ApiException e) {
            handleError(e);
        }
        AppUtils.getCallerMethodName();
    }

    static {
        errorCodeMap.put("AE030001", -21999);
        errorCodeMap.put("AW030029", -21999);
        errorCodeMap.put("AW030030", -21999);
        errorCodeMap.put("AE050002", -21999);
        errorCodeMap.put("AE030015", -21999);
        errorCodeMap.put("E0000001", -21999);
        errorCodeMap.put("E0000002", null);
        errorCodeMap.put("E0000003", -21999);
        errorCodeMap.put("E0000004", -21999);
        errorCodeMap.put("E0000005", -21999);
        errorCodeMap.put("W0000001", -901);
        errorCodeMap.put("W0000002", null);
        errorCodeMap.put("ILLEGAL_EXCEPTIN", -21999);
        errorSubCodeMap = new HashMap();
        errorSubCodeMap.put("-1", -21999);
        errorSubCodeMap.put("-2", -21999);
        errorSubCodeMap.put("-3", -21000);
        errorSubCodeMap.put("-5", -901);
        errorSubCodeMap.put("-6", -21999);
        errorSubCodeMap.put("-7", -21999);
        warningSubCodeMap = new HashMap();
        warningSubCodeMap.put("-8", -21000);
        warningSubCodeMap.put("-9", -21999);
    }

    /**
     * Turns an ApiException into a result code. Examples: "E0000002" with sub-code "-3" gives
     * -21000, which shows SD074 tagged "E0000002 -3". "W0000001" gives -901. An unknown code gives
     * -21999.
     */
    public final void handleError(final ApiException exception) {
        AppUtils.getCallerMethodName();
        int code;
        // A code missing from errorCodeMap gives -21999. E0000002 and W0000002 take their value
        // from their own sub-code table, with -21999 when the sub-code is absent. Every other
        // listed code uses its own entry, which is never null because only those two keys map to
        // null. For example, W0000002 with sub-code -8 gives -21000, but with -5 it gives -21999,
        // because -5 appears only in the error sub-code table.
        if (errorCodeMap.containsKey(exception.code)) {
            final String s = exception.code;
            switch (s) {
                case "E0000002": {
                    if (errorSubCodeMap.containsKey(exception.subCode)) {
                        code = (int) errorSubCodeMap.get(exception.subCode);
                    } else {
                        code = -21999;
                    }
                    break;
                }
                case "W0000002": {
                    if (warningSubCodeMap.containsKey(exception.subCode)) {
                        code = (int) warningSubCodeMap.get(exception.subCode);
                    } else {
                        code = -21999;
                    }
                    break;
                }
                default: {
                    code = (int) errorCodeMap.get(exception.code);
                    break;
                }
            }
        } else {
            code = -21999;
        }
        // The raw code and sub-code are kept alongside the mapped code so that onSaveInstanceState
        // persists all three.
        certErrorCode = code;
        certError = exception.code;
        certSubError = exception.subCode;
        // -901 and -21999 get the same reaction, and -21000 shows SD074 tagged with the code and
        // sub-code joined by a space. No table entry yields any other value, so the default branch
        // is not reached with the current tables.
        switch (code) {
            case -901: {
                dismissLoading();
                viewModel.startTimer(1000);
                break;
            }
            case -21000: {
                showDialogWithTag(DialogDef.SD074, AppUtils.joinWithSpace(exception.code, exception.subCode));
                break;
            }
            case -21999: {
                dismissLoading();
                viewModel.startTimer(1000);
                break;
            }
            default: {
                SharedHelper.ensureInstance();
                break;
            }
        }
        AppUtils.getCallerMethodName();
    }

    public final void sendAuthRequest() {
        AppUtils.getCallerMethodName();
        try {
            // When AppUtils.areBitsSet accepts index 0 for the value returned by getAge, the
            // profile's city and zip are sent as a JSON object; otherwise the reader gets an empty
            // payload.
            final int flags = getPresenter().getProfile().getAge();
            final byte[] bytes;
            if (AppUtils.areBitsSet(new int[]{
                0,
            }, flags)) {
                final JsonObject json = new JsonObject();
                json.addProperty("aptcp_first", getPresenter().getProfile().getCity());
                json.addProperty("aptcp_third", getPresenter().getProfile().getZip());
                // getBytes() with no argument encodes the JSON text in the platform default
                // charset.
                bytes = new JsonConverter().toJson(json).getBytes();
            } else {
                bytes = new byte[0];
            }
            // Any ApiException raised while reading the profile or starting the reader goes to
            // handleError, which records the error fields and reacts according to the mapped code.
            CertReader.start(getActivity(), bytes);
        } catch (final ApiException e) {
            handleError(e);
        }
        AppUtils.getCallerMethodName();
    }
}
