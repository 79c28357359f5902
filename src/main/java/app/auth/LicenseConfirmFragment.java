/*
 * Screen SA014 checks for a cookie once per screen instance, then either asks its AuthViewModel2
 * for state 3 or shows dialog SD051. The started flag, confirm type, license type and selected
 * documents come from the arguments in resetState and from the saved bundle in restoreState.
 * onSaveInstanceState writes them back under the same keys. Dialog choices come back through
 * onItemSelected, which turns several of them into result codes via sendResult, and events on the
 * view model's eventsOne stream go to a MultiCallback of kind 6.
 */
package app.auth;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import analytics3.AppUtils;
import analytics3.ServerPrefix;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.idverify.MultiCallback;
import app.ui.fragment.NavigableFragment;
import app.viewmodel2.AuthViewModel2;
import app.viewmodel2.EventLiveData;
import androidx.lifecycle.ViewModelProvider;

public class LicenseConfirmFragment extends NavigableFragment {
    public static final int INITIAL_STATE = 0;
    public int confirmType;
    /**
     * Set true on the first onResume so the cookie check does not repeat on later resumes; it is
     * saved under KEY_STARTED, so a recreated screen does not check again either.
     */
    public boolean started;
    public int licenseType;
    public String selectedDocuments;
    public AuthViewModel2 viewModel;

    @Override
    public final void onItemSelected(DialogDef dialog, int which) {
        AppUtils.getCallerMethodName();
        // Branches on DialogDef ordinal positions, so reordering the enum's constants changes
        // which dialog maps to which result code.
        switch (dialog.ordinal()) {
            case 43:
                // For ordinal 43, choice 1 reruns the cookie check and any other choice sends -2.
                if (which == 1) {
                    checkCookieSettings();
                    break;
                } else {
                    sendResult(-2);
                    break;
                }
            case 44:
                sendResult(-9001);
                break;
            case 45:
                sendResult(-9999);
                break;
            case 70:
                sendResult(-9002);
                break;
            case 25:
                sendResult(-4);
                break;
            // Dialogs not listed only call SharedHelper.ensureInstance, and no result is sent.
            default:
                SharedHelper.ensureInstance();
                break;
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void resetState() {
        AppUtils.getCallerMethodName();
        super.resetState();
        started = false;
        // Requires arguments to have been set; missing keys give 0 for the ints and null for the
        // string, as the Bundle getters do.
        BaseBundle arguments = getArguments();
        AppUtils.getCallerMethodName();
        confirmType = arguments.getInt("KEY_CONFIRM_TYPE");
        licenseType = arguments.getInt("KEY_LICENSE_TYPE");
        selectedDocuments = arguments.getString("KEY_IS_SELECT_DOCUMENTS");
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        super.restoreState(savedInstanceState);
        started = savedInstanceState.getBoolean("KEY_STARTED");
        AppUtils.getCallerMethodName();
        confirmType = savedInstanceState.getInt("KEY_CONFIRM_TYPE");
        licenseType = savedInstanceState.getInt("KEY_LICENSE_TYPE");
        selectedDocuments = savedInstanceState.getString("KEY_IS_SELECT_DOCUMENTS");
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131821301;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131558535;
    }

    @Override
    public final boolean isProgressAllowed() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return false;
    }

    @Override
    public final boolean isBackVisible() {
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

    public final void checkCookieSettings() {
        // TextUtils.isEmpty is true for both null and "", so an absent or empty cookie leads to
        // SD051.
        AppUtils.getCallerMethodName();
        if (!TextUtils.isEmpty(AppUtils.getCookie2("https://example.com/aif/pub/rpapl/v1.0/rpcookieset", ServerPrefix.getDefaultHost()))) {
            viewModel.requestState(3);
        } else {
            showDialog(DialogDef.SD051);
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.getCallerMethodName();
        AuthViewModel2 viewModel = new ViewModelProvider(this, androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(AuthViewModel2.class);
        this.viewModel = viewModel;
        AppUtils.getCallerMethodName();
        // Created lazily so observe never receives null; ViewModelProvider returns the same view
        // model across configuration changes, so an existing stream is reused.
        if (viewModel.eventsOne == null) {
            viewModel.eventsOne = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel.eventsOne.observe(this, new MultiCallback(6, this));
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        // Logged on every resume, unlike the cookie check below it.
        app.util4.AppUtils.trackScreenView(getContext(), "SA014");
        if (!this.started) {
            this.started = true;
            checkCookieSettings();
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        AppUtils.getCallerMethodName();
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_STARTED", started);
        outState.putInt("KEY_CONFIRM_TYPE", confirmType);
        outState.putInt("KEY_LICENSE_TYPE", licenseType);
        outState.putString("KEY_IS_SELECT_DOCUMENTS", selectedDocuments);
        AppUtils.getCallerMethodName();
    }
}
