/*
 * Runs a certificate read over NFC and maps its failures to numeric result codes. startNfcRead and
 * handleActivityResult both pass an ApiException from CertReader to handleError. handleError turns
 * the error code into a result through the static maps, using the sub-code for two special codes,
 * and stores it with the raw codes in a Note on the presenter and in saved state. It then either
 * shows a dialog or starts a countdown on the view model. onItemSelected reacts to dialog choices
 * by retrying the read, counting down, moving to another screen or delivering a result that
 * carries the stored code.
 */
package app.auth;

import app.R;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import app.core3.CallbackHandler;
import app.dialog.DialogDef;
import app.task.CountdownTask;
import app.parcel.Note;
import app.ui.fragment.NavigableFragment;
import app.viewmodel2.EventLiveData;
import app.viewmodel2.PinViewModel;
import cert.CertReader;
import errors.ApiException;
import text.StringHasher;

import java.util.HashMap;

public class ShomeishoFragment extends NavigableFragment {

    // Result codes per error code; the null entries are resolved through the sub-code maps below.
    public static final HashMap errorCodes = new HashMap();
    /**
     * Sub-code results used only when the error code is E0000002; a sub-code missing from this map
     * keeps the -21999 default.
     */
    public static final HashMap subErrorCodes;
    /**
     * Sub-code results used only when the error code is W0000002, with the same -21999 default for
     * unlisted sub-codes.
     */
    public static final HashMap unknownErrorCodes;

    static {
        errorCodes.put("AE030001", -21999);
        errorCodes.put("AW030029", -21999);
        errorCodes.put("AW030030", -21999);
        errorCodes.put("AE050002", -21999);
        errorCodes.put("AE030015", -21999);
        errorCodes.put("E0000001", -21999);
        errorCodes.put("E0000002", null);
        errorCodes.put("E0000003", -21999);
        errorCodes.put("E0000004", -21999);
        errorCodes.put("E0000005", -21999);
        errorCodes.put("W0000001", -901);
        errorCodes.put("W0000002", null);
        errorCodes.put("ILLEGAL_EXCEPTIN", -21999);

        subErrorCodes = new HashMap();
        subErrorCodes.put("-1", -21999);
        subErrorCodes.put("-2", -21999);
        subErrorCodes.put("-3", -21000);
        subErrorCodes.put("-5", -901);
        subErrorCodes.put("-6", -21999);
        subErrorCodes.put("-7", -21999);
        unknownErrorCodes = new HashMap();
        unknownErrorCodes.put("-8", -21000);
        unknownErrorCodes.put("-9", -21999);
    }

    public PinViewModel viewModel;
    public String spm;
    /**
     * Last mapped result code, written as a string to saved state and parsed back on restore; null
     * when no error has been handled.
     */
    public Integer errorCode;
    /**
     * As set in handleError, errorMessage holds the raw error code and subErrorMessage holds its
     * sub-code.
     */
    public String errorMessage = null;
    public String subErrorMessage = null;

    @Override
    public final void resetState() {
        AppUtils.trace();
        super.resetState();

        // Clears every stored error so a fresh start shows no earlier failure.
        spm = null;
        errorCode = null;
        errorMessage = null;
        subErrorMessage = null;

        AppUtils.trace();
    }

    @Override
    public final void restoreState(final Bundle savedInstanceState) {
        AppUtils.trace();
        super.restoreState(savedInstanceState);

        // Reads savedInstanceState directly, so this path expects a non-null bundle.
        spm = savedInstanceState.getString("KEY_PARAM_SPM");
        final String errorCodeString = savedInstanceState.getString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERRORCODE", null);
        // A null string means no error was stored, so errorCode is restored as null instead of
        // being parsed.
        errorCode = errorCodeString != null ? Integer.parseInt(errorCodeString) : null;
        errorMessage = savedInstanceState.getString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERROR", null);
        subErrorMessage = savedInstanceState.getString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_SUBERROR", null);

        AppUtils.trace();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        AppUtils.trace();
        super.onSaveInstanceState(outState);

        outState.putString("KEY_PARAM_SPM", spm);
        // errorCode is written as a string so that a null can be stored and told apart on restore.
        outState.putString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERRORCODE", errorCode != null ? String.valueOf(errorCode) : null);
        outState.putString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERROR", errorMessage);
        outState.putString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_SUBERROR", subErrorMessage);

        AppUtils.trace();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.trace();

        AppUtils.trace();
        return R.string.shomeisho_selector_title;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.trace();

        AppUtils.trace();
        return R.layout.authorization_shomeishoselector;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup vg, final Bundle bundle) {
        AppUtils.trace();
        final View v = super.onCreateView(inflater, vg, bundle);

        final View register = v.findViewById(R.id.ok);
        if (register != null) {
            // ConfirmClickListener handles the OK button with choice 0 and no_use with choice 1.
            register.setOnClickListener(new ConfirmClickListener(this, 0));
        }

        final View no_use = v.findViewById(R.id.no_use);
        if (no_use != null) {
            no_use.setOnClickListener(new ConfirmClickListener(this, 1));
        }

        installTouchListeners(v);

        AppUtils.trace();
        return v;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.trace();

        viewModel = new androidx.lifecycle.ViewModelProvider(this, androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(PinViewModel.class);

        AppUtils.trace();
        // The view model outlives the fragment, so each event stream is created only once and
        // every new fragment instance adds its own observer. The PinResultObserver index 0, 1 or 2
        // tells the three streams apart.
        if (viewModel.firstEvent == null) {
            viewModel.firstEvent = new EventLiveData<>();
        }
        AppUtils.trace();
        viewModel.firstEvent.observe(this, new PinResultObserver(this, 0));

        AppUtils.trace();
        if (viewModel.secondEvent == null) {
            viewModel.secondEvent = new EventLiveData<>();
        }
        AppUtils.trace();
        viewModel.secondEvent.observe(this, new PinResultObserver(this, 1));

        AppUtils.trace();
        if (viewModel.thirdEvent == null) {
            viewModel.thirdEvent = new EventLiveData<>();
        }
        AppUtils.trace();
        viewModel.thirdEvent.observe(this, new PinResultObserver(this, 2));

        AppUtils.trace();
    }

    @Override
    public final void onResume() {
        AppUtils.trace();
        super.onResume();

        app.util4.AppUtils.trackScreenView(getContext(), "SA031");
        AppUtils.trace();
    }

    public final void handleError(final ApiException e) {
        AppUtils.trace();

        // Starts from -21999, so an unlisted code, or a special code whose sub-code is not in its
        // map, ends with that result. Example: E0000002 with sub-code -3 gives -21000, W0000002
        // with -8 gives -21000, and W0000001 gives -901.
        Integer param = -21999;
        final String errorCode = e.code;
        final String errorMessage = e.subCode;

        if (errorCodes.containsKey(errorCode)) {
            switch (errorCode) {
                case "W0000002":
                    if (unknownErrorCodes.containsKey(errorMessage)) {
                        param = (Integer)unknownErrorCodes.get(errorMessage);
                    }
                    break;
                case "E0000002":
                    if (subErrorCodes.containsKey(errorMessage)) {
                        param = (Integer)subErrorCodes.get(errorMessage);
                    }
                    break;
                default:
                    param = (Integer)errorCodes.get(errorCode);
                    break;
            }
        }

        // The note keeps the result, code and sub-code on the presenter, and onItemSelected later
        // reads title and tag back from it.
        final Note note = new Note();
        note.priority = param;
        note.title = errorCode;
        note.tag = errorMessage;

        getPresenter().setNote(note);

        // Kept in fields so that onSaveInstanceState can write the last error into saved state.
        this.errorCode = param;
        this.errorMessage = errorCode;
        this.subErrorMessage = errorMessage;
        // -901 and -21999 fall through to close the loading indicator and run a CountdownTask of
        // 1000 on viewModel.taskResult. -21000 instead shows SD074 with code and sub-code joined
        // by a space and returns before the countdown. Any other value only calls the shared
        // helper.
        switch (param) {
            case -901:
                break;
            case -21999:
                break;

            case -21000:
                showDialogWithTag(DialogDef.SD074, AppUtils.joinWithSpace(errorCode, errorMessage));
                AppUtils.trace();
                return;

            default:
                SharedHelper.ensureInstance();
                AppUtils.trace();
                return;
        }

        dismissLoading();

        AppUtils.trace();
        new CountdownTask(viewModel.taskResult, 1000).execute(new Void[0]);
        AppUtils.trace();

        AppUtils.trace();
    }

    @Override
    public final void onItemSelected(final DialogDef def, final int action) {
        AppUtils.trace();

        // Dialogs are matched by their position in DialogDef.
        switch (def.ordinal()) {
            // Ordinals 1, 2, 4 and 5 deliver the stored error code as -1001, -1999, -2001 and
            // -2999, ordinal 25 sends -4, and ordinals 0, 3, 66 and 68 are ignored.
            case 0:
            case 3:
                break;
            case 1:
                deliverResult(-1001, AppUtils.createBundle(getPresenter().getNote().title));
                break;
            case 2:
                deliverResult(-1999, AppUtils.createBundle(getPresenter().getNote().title));
                break;
            case 4:
                deliverResult(-2001, AppUtils.createBundle(getPresenter().getNote().title));
                break;
            case 5: {
                deliverResult(-2999, AppUtils.createBundle(getPresenter().getNote().title));
                break;
            }
            case 25:
                sendResult(-4);
                break;
            case 64:
                // Ordinal 64 starts a new read at once, whatever the action.
                startNfcRead();
                break;
            case 66:
            case 68:
                break;
            case 67: {
                // Action 1 retries the read, action 2 takes the same countdown path as
                // handleError, and other actions do nothing.
                if (action == 1) {
                    startNfcRead();
                    break;
                }
                if (action == 2) {
                    dismissLoading();

                    AppUtils.trace();
                    new CountdownTask(viewModel.taskResult, 1000).execute(new Void[0]);
                    AppUtils.trace();
                    break;
                }
                break;
            }
            case 69: {
                if (action == 1) {
                    // With an NFC adapter present and enabled, the back stack is popped to
                    // RadioSelectFragment and UrlParamFragment is pushed; with no adapter or NFC
                    // off, SD028 is shown instead.
                    final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
                    if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                        popBackStackTo(RadioSelectFragment.class.getSimpleName());
                        AppUtils.trace();
                        final UrlParamFragment fragment = new UrlParamFragment();
                        AppUtils.trace();
                        navigateTo(fragment);
                        break;
                    }
                    isHostReady();
                    showDialog(DialogDef.SD028);
                    break;
                }
                if (action == 2) {
                    // Returns -21999 with the code alone, or with code and sub-code joined by a
                    // space when a sub-code exists; a null code gives null text.
                    String text = getPresenter().getNote().title;
                    final String dateOfChange = getPresenter().getNote().tag;

                    if (text != null) {
                        if (dateOfChange != null) {
                            text = StringHasher.join(text, " ", dateOfChange);
                        }
                    } else {
                        text = null;
                    }
                    deliverResult(-21999, AppUtils.createBundle(text));
                    break;
                }
                break;
            }
            default:
                SharedHelper.ensureInstance();
        }

        AppUtils.trace();
    }

    @Override
    public final void handleActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        AppUtils.trace();

        try {
            // Results go to a CallbackHandler with id 28 bound to this fragment; an ApiException
            // thrown here is mapped by handleError instead.
            CertReader.handleResult(requestCode, resultCode, intent, new CallbackHandler(28, this));
        } catch (final ApiException e) {
            handleError(e);
        }

        AppUtils.trace();
    }

    public final void startNfcRead() {
        AppUtils.trace();

        try {
            // Starts the read with an empty byte array; if it throws, the failure goes through the
            // same error mapping as a failed result.
            CertReader.start(getActivity(), new byte[0]);
        } catch (final ApiException e) {
            handleError(e);
        }

        AppUtils.trace();
    }
}
