/*
 * First screen of the certificate flow. onCreate gets a fragment-scoped AuthViewModel, creates its
 * four event streams if missing, and observes them with ResultObserver variants 0 to 3.
 * readCardData starts CertReader with an optional JSON payload, and handleActivityResult passes
 * activity results to CertReader.handleResult with CallbackHandler variant 27. An ApiException
 * from either call goes to handleException, which maps the code and subcode to a result code
 * through the static maps, records the error fields, and then either shows SD074 or stops loading
 * and completes the view model with 1000. Dialog choices become result codes through
 * showErrorOrNext, which returns to AuthMethodFragment when the profile has an email and otherwise
 * sends the code as the result.
 */
package app.auth;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory;

import cert.CertReader;
import app.core3.CallbackHandler;
import app.dialog.DialogDef;
import errors.ApiException;
import app.ui.fragment.NavigableFragment;
import json.JsonConverter;
import com.google.gson.JsonObject;
import androidx.lifecycle.ViewModelProvider;
import app.parcel.Bundle2;
import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.viewmodel2.AuthViewModel;
import app.viewmodel2.EventLiveData;

import java.util.HashMap;

/**
 * First step of the flow. It routes taps to ActionClickListener2 and turns ApiException codes
 * into result codes.
 */
public class StartFragment extends NavigableFragment {
    /**
     * Code of the last ApiException. It is saved and restored as a string and cleared by
     * resetState.
     */
    public String error = null;
    /**
     * Maps primary codes to result codes. E0000002 and W0000002 map to null because their result
     * comes from the subcode maps. handleException checks containsKey, so these null entries still
     * count as known codes.
     */
    public static final HashMap errorCodeMap = new HashMap();
    /**
     * Subcodes used only when the primary code is E0000002. A missing subcode falls back to
     * -21999.
     */
    public static final HashMap subErrorCodeMap;
    /**
     * Subcodes used only when the primary code is W0000002. A missing subcode falls back to
     * -21999.
     */
    public static final HashMap secondaryErrorCodeMap;
    public AuthViewModel viewModel;
    public String spm;
    /**
     * Result code from the last exception, or null when none has been recorded. It is stored as a
     * decimal string.
     */
    public Integer errorCode;
    public String subError = null;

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
        HashMap hashMap = new HashMap();
        subErrorCodeMap = hashMap;
        hashMap.put("-1", -21999);
        hashMap.put("-2", -21999);
        hashMap.put("-3", -21000);
        hashMap.put("-5", -901);
        hashMap.put("-6", -21999);
        hashMap.put("-7", -21999);
        HashMap hashMap2 = new HashMap();
        secondaryErrorCodeMap = hashMap2;
        hashMap2.put("-8", -21000);
        hashMap2.put("-9", -21999);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.trace();
        // Scoped to this fragment, so the view model and its event streams survive recreation of
        // the fragment.
        AuthViewModel authViewModel = (new ViewModelProvider(this, AndroidViewModelFactory.getInstance(this.requireActivity().getApplication()))).get(AuthViewModel.class);
        this.viewModel = authViewModel;
        AppUtils.trace();
        // Each stream is created only when missing, so a recreated fragment keeps the view model's
        // existing streams.
        if (authViewModel.eventsOne == null) {
            authViewModel.eventsOne = new EventLiveData();
        }

        AppUtils.trace();
        authViewModel.eventsOne.observeEvent(this, new ResultObserver(this, 0));
        AppUtils.trace();
        if (authViewModel.eventsTwo == null) {
            authViewModel.eventsTwo = new EventLiveData();
        }

        AppUtils.trace();
        authViewModel.eventsTwo.observeEvent(this, new ResultObserver(this, 1));
        AppUtils.trace();
        if (authViewModel.eventsThree == null) {
            authViewModel.eventsThree = new EventLiveData();
        }

        AppUtils.trace();
        authViewModel.eventsThree.observeEvent(this, new ResultObserver(this, 2));
        AppUtils.trace();
        if (authViewModel.eventsFour == null) {
            authViewModel.eventsFour = new EventLiveData();
        }

        AppUtils.trace();
        authViewModel.eventsFour.observeEvent(this, new ResultObserver(this, 3));
        AppUtils.trace();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        AppUtils.trace();
        View view = super.onCreateView(inflater, container, bundle);
        // Each button gets the ActionClickListener2 action number that selects its branch there: 0
        // sends the request, 1 shows help, and 2 opens the outside link.
        View nextView = view.findViewById(2131362379);
        if (nextView != null) {
            nextView.setOnClickListener(new ActionClickListener2(this, 0));
        }
        View passwordHelpView = view.findViewById(2131362398);
        if (passwordHelpView != null) {
            passwordHelpView.setOnClickListener(new ActionClickListener2(this, 1));
        }
        View memberInfoView = view.findViewById(2131362397);
        if (memberInfoView != null) {
            memberInfoView.setOnClickListener(new ActionClickListener2(this, 2));
        }
        installTouchListeners(view);
        AppUtils.trace();
        return view;
    }

    @Override
    public final void onResume() {
        AppUtils.trace();
        super.onResume();
        app.util4.AppUtils.trackScreenView(getContext(), "SA022");
        AppUtils.trace();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        AppUtils.trace();
        super.onSaveInstanceState(bundle);
        bundle.putString("KEY_PARAM_SPM", this.spm);
        Integer code = this.errorCode;
        // A null errorCode is stored as a null string, so restoreState gives back null rather than
        // a number.
        bundle.putString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERRORCODE", code != null ? String.valueOf(code) : null);
        bundle.putString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERROR", this.error);
        bundle.putString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_SUBERROR", this.subError);
        AppUtils.trace();
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.trace();

        try {
            // An ApiException thrown while handling the result takes the same path as one thrown
            // when reading starts.
            CertReader.handleResult(requestCode, resultCode, data, new CallbackHandler(27, this));
        } catch (ApiException e) {
            this.handleException(e);
        }

        AppUtils.trace();
    }

    @Override
    public final void onItemSelected(DialogDef dialogDef, int which) {
        AppUtils.trace();
        // The cases are DialogDef ordinals, so changing the enum's order changes this mapping.
        // Most selections either do nothing or become a result code through showErrorCode. Ordinal
        // 25 sends -4 directly, ordinal 64 reads the card, and unlisted ordinals only call
        // SharedHelper.ensureInstance.
        switch (dialogDef.ordinal()) {
            case 0:
            case 3:
                break;
            case 1:
                this.showErrorCode(-1001);
                break;
            case 2:
                this.showErrorCode(-1999);
                break;
            case 4:
                this.showErrorCode(-2001);
                break;
            case 5:
                this.showErrorCode(-2999);
                break;
            case 12:
                this.showErrorCode(-4001);
                break;
            case 23:
                break;
            case 25:
                this.sendResult(-4);
                break;
            case 31:
                break;
            case 32:
                this.showErrorCode(-9001);
                break;
            case 33:
                this.showErrorCode(-9999);
                break;
            case 64:
                this.readCardData();
                break;
            case 66:
            case 68:
                break;
            case 67:
                // which 1 retries the card read. which 2 stops loading and completes with 1000.
                // Any other value does nothing.
                if (which == 1) {
                    this.readCardData();
                } else if (which == 2) {
                    this.dismissLoading();
                    this.viewModel.complete(1000);
                }
                break;
            case 69:
                // which 1 checks NFC. If it is on, the back stack is popped to JpkiSelectFragment
                // before ParamsWebFragment is pushed, so the new screen sits directly above it. If
                // NFC is off, SD028 is shown and the result of isHostReady is ignored.
                if (which == 1) {
                    AppUtils.trace();
                    NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(this.getActivity());
                    boolean nfcEnabled;
                    if (defaultAdapter != null) {
                        nfcEnabled = defaultAdapter.isEnabled();
                    } else {
                        nfcEnabled = false;
                    }

                    AppUtils.trace();
                    if (nfcEnabled) {
                        this.popBackStackTo(JpkiSelectFragment.class.getSimpleName());
                        AppUtils.trace();
                        ParamsWebFragment paramsWebFragment = new ParamsWebFragment();
                        AppUtils.trace();
                        this.navigateTo(paramsWebFragment);
                    } else {
                        this.isHostReady();
                        this.showDialog(DialogDef.SD028);
                    }
                } else if (which == 2) {
                    // Unlike showErrorCode, this path sets the session flag before returning to
                    // AuthMethodFragment.
                    this.showErrorOrNext(-21999, true);
                }
                break;
            default:
                SharedHelper.ensureInstance();
        }

        AppUtils.trace();
    }

    @Override
    public final void resetState() {
        AppUtils.trace();
        super.resetState();
        this.spm = null;
        this.errorCode = null;
        this.error = null;
        this.subError = null;
        AppUtils.trace();
    }

    @Override
    public final void restoreState(Bundle bundle) {
        AppUtils.trace();
        super.restoreState(bundle);
        this.spm = bundle.getString("KEY_PARAM_SPM");
        // Only onSaveInstanceState writes this key, using String.valueOf, so parseInt sees either
        // null or a valid number.
        String codeText = bundle.getString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERRORCODE", (String) null);
        Integer code;
        if (codeText != null) {
            code = Integer.parseInt(codeText);
        } else {
            code = null;
        }

        this.errorCode = code;
        this.error = bundle.getString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERROR", (String) null);
        this.subError = bundle.getString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_SUBERROR", (String) null);
        AppUtils.trace();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.trace();
        AppUtils.trace();
        return 2131820997;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.trace();
        AppUtils.trace();
        return 2131558513;
    }

    /**
     * When the profile email is non-empty, the user goes back to AuthMethodFragment and resultCode
     * is not used. The session flag is set first if markFlag is true. When the email is empty,
     * resultCode is sent as the result.
     */
    public final void showErrorOrNext(int resultCode, boolean markFlag) {
        AppUtils.trace();
        if (AppUtils.isNotEmpty(this.getPresenter().getProfile().getEmail())) {
            if (markFlag) {
                Bundle2 session = this.getPresenter();
                AppUtils.trace();
                AppUtils.trace();
                session.flag.enabled = true;
            }

            this.popBackStackTo(AuthMethodFragment.class.getSimpleName());
        } else {
            this.sendResult(resultCode);
        }

        AppUtils.trace();
    }

    /**
     * Always passes false, so dialog-driven errors never set the session flag.
     */
    public final void showErrorCode(int resultCode) {
        AppUtils.trace();
        this.showErrorOrNext(resultCode, false);
        AppUtils.trace();
    }

    public final void handleException(ApiException exception) {
        AppUtils.trace();
        HashMap map = errorCodeMap;
        String code = exception.code;
        boolean containsKey = map.containsKey(code);
        String subCode = exception.subCode;
        int resultCode;
        if (containsKey) {
            if (code.equals("W0000002")) {
                // Example: code W0000002 with subcode "-8" gives -21000, while subcode "-1" is not
                // in this map and gives -21999.
                resultCode = secondaryErrorCodeMap.containsKey(subCode) ? (Integer) secondaryErrorCodeMap.get(subCode) : -21999;
            } else if (code.equals("E0000002")) {
                // Example: code E0000002 with subcode "-3" gives -21000, and subcode "-5" gives
                // -901.
                resultCode = subErrorCodeMap.containsKey(subCode) ? (Integer) subErrorCodeMap.get(subCode) : -21999;
            } else {
                // The two null-valued keys are handled above, so the value unboxed here is always
                // a number. For example, W0000001 gives -901.
                resultCode = (Integer) map.get(code);
            }
        } else {
            // Any unmapped code, such as one the server adds later, is treated as the general
            // error -21999.
            resultCode = -21999;
        }

        // The fields are recorded before any dialog is shown, so onSaveInstanceState keeps them if
        // the fragment is recreated.
        this.errorCode = resultCode;
        this.error = code;
        this.subError = subCode;
        if (resultCode != -21999) {
            if (resultCode == -21000) {
                // -21000 shows SD074, tagged with the code and subcode joined by a space.
                this.showDialogWithTag(DialogDef.SD074, AppUtils.joinWithSpace(code, subCode));
            } else if (resultCode != -901) {
                SharedHelper.ensureInstance();
            } else {
                // -901 and -21999 both end the same way: loading is dismissed and the view model
                // completes with 1000.
                this.dismissLoading();
                this.viewModel.complete(1000);
            }
        } else {
            this.dismissLoading();
            this.viewModel.complete(1000);
        }

        AppUtils.trace();
    }

    public final void readCardData() {
        AppUtils.trace();

        try {
            byte[] bytes;
            // The bit check uses the profile's age value and bit 0. When it passes, the profile's
            // city and zip are sent as JSON under aptcp_first and aptcp_third. Otherwise
            // CertReader gets an empty payload.
            if (AppUtils.areBitsSet(new int[]{0}, this.getPresenter().getProfile().getAge())) {
                JsonObject json = new JsonObject();
                json.addProperty("aptcp_first", this.getPresenter().getProfile().getCity());
                json.addProperty("aptcp_third", this.getPresenter().getProfile().getZip());
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                bytes = (new JsonConverter()).toJson(json).getBytes();
            } else {
                bytes = new byte[0];
            }

            CertReader.start(this.getActivity(), bytes);
        } catch (ApiException e) {
            // The ApiException is caught here and mapped through handleException, so starting the
            // read never throws it out of this method.
            this.handleException(e);
        }

        AppUtils.trace();
    }
}
