/*
 * Keeps the eight string parameters of one auth exchange across the fragment lifecycle and wires
 * this screen's buttons and view-model streams. onCreate gets AuthViewModel2, creates its two
 * EventLiveData streams if absent, and observes eventsTwo with AuthResultObserver index 0 and
 * eventsThree with index 1. onCreateView attaches AuthClickListener 0 and 1 to the two buttons.
 * The parameters are filled by the index-0 observer, saved under KEY_PARAM_* keys, read back in
 * restoreState and cleared in resetState.
 */
package app.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.DialogDef;
import androidx.lifecycle.ViewModelProvider;
import app.ui.fragment.NavigableFragment;
import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.viewmodel2.AuthViewModel2;
import app.viewmodel2.EventLiveData;

public class AuthBaseFragment extends NavigableFragment {

    /**
     * Set in onCreate and read by AuthClickListener and AuthResultObserver through this fragment,
     * so it is null for anything that runs before onCreate.
     */
    public AuthViewModel2 viewModel;
    /**
     * Each param field is null until the index-0 observer copies a successful read response into
     * it, and null again after resetState.
     */
    public String paramKed;
    public String paramItv;
    public String paramSfn;
    public String paramHav;
    public String paramRic;
    /**
     * Not taken from the response: a new random UUID string per successful read, sent as the
     * request's spm and later passed to PasswordFragment3 as KEY_STATE_PARAM.
     */
    public String paramSpm;
    public String paramUrl;
    public String paramEpr;
    public static final int DEFAULT_STEP = 0;

    @Override
    public final void onItemSelected(DialogDef dialogDef, int which) {
        AppUtils.getCallerMethodName();
        // Switches on the DialogDef ordinal, so reordering the enum changes the mapping. Ordinals
        // 1, 2, 4 and 5 send -1001, -1999, -2001 and -2999, the same codes the observer treats as
        // read or auth errors. Ordinals 0, 3 and 24 do nothing.
        switch (dialogDef.ordinal()) {
            case 0:
                break;
            case 1:
                sendResult(-1001);
                break;
            case 2:
                sendResult(-1999);
                break;
            case 3:
                break;
            case 4:
                sendResult(-2001);
                break;
            case 5:
                sendResult(-2999);
                break;
            case 24:
                break;
            default:
                SharedHelper.ensureInstance();
                break;
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void resetState() {
        AppUtils.getCallerMethodName();
        // Clears every parameter after the base reset so no value from an earlier exchange is
        // saved or reused.
        super.resetState();
        paramUrl = null;
        paramSfn = null;
        paramRic = null;
        paramKed = null;
        paramEpr = null;
        paramItv = null;
        paramHav = null;
        paramSpm = null;
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void restoreState(Bundle bundle) {
        AppUtils.getCallerMethodName();
        super.restoreState(bundle);
        // Keys must match those in onSaveInstanceState; an absent key gives null, the same as a
        // cleared field.
        paramUrl = bundle.getString("KEY_PARAM_URL");
        paramSfn = bundle.getString("KEY_PARAM_SFN");
        paramRic = bundle.getString("KEY_PARAM_RIC");
        paramKed = bundle.getString("KEY_PARAM_KED");
        paramEpr = bundle.getString("KEY_PARAM_EPR");
        paramItv = bundle.getString("KEY_PARAM_ITV");
        paramHav = bundle.getString("KEY_PARAM_HAV");
        paramSpm = bundle.getString("KEY_PARAM_SPM");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131821030;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131558505;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.getCallerMethodName();
        // Scoped to this fragment, so its observers and listeners share one view model;
        // requireActivity throws if the fragment is not attached.
        AuthViewModel2 concreteViewModel = new ViewModelProvider(this, androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(AuthViewModel2.class);
        viewModel = concreteViewModel;
        AppUtils.getCallerMethodName();
        // Streams are created only when absent, so a view model that already has one keeps it and
        // this fragment observes the existing stream.
        if (viewModel.eventsTwo == null) {
            viewModel.eventsTwo = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        // Both observers use this fragment as lifecycle owner, so delivery stops once it is
        // destroyed.
        viewModel.eventsTwo.observe(this, new AuthResultObserver(this, 0));
        AppUtils.getCallerMethodName();
        if (viewModel.eventsThree == null) {
            viewModel.eventsThree = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel.eventsThree.observe(this, new AuthResultObserver(this, 1));
        AppUtils.getCallerMethodName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Either button may be missing from the layout; then its action is simply not wired.
        View nextButton = v.findViewById(2131362379);
        if (nextButton != null) {
            nextButton.setOnClickListener(new AuthClickListener(this, 0));
        }
        View backButton = v.findViewById(2131362398);
        if (backButton != null) {
            backButton.setOnClickListener(new AuthClickListener(this, 1));
        }
        installTouchListeners(v);
        AppUtils.getCallerMethodName();
        return v;
    }

    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        app.util4.AppUtils.trackScreenView(getContext(), "SA007");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        AppUtils.getCallerMethodName();
        super.onSaveInstanceState(outState);
        outState.putString("KEY_PARAM_URL", paramUrl);
        outState.putString("KEY_PARAM_SFN", paramSfn);
        outState.putString("KEY_PARAM_RIC", paramRic);
        outState.putString("KEY_PARAM_KED", paramKed);
        outState.putString("KEY_PARAM_EPR", paramEpr);
        outState.putString("KEY_PARAM_ITV", paramItv);
        outState.putString("KEY_PARAM_HAV", paramHav);
        outState.putString("KEY_PARAM_SPM", paramSpm);
        AppUtils.getCallerMethodName();
    }
}
