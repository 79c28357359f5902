/*
 * Screen with a primary action and a sign-out button that turns dialog outcomes into result codes.
 * onCreate gets an AuthViewModel2 scoped to this fragment and observes its three event streams
 * with FlowStepObserver modes 0 to 2. Eight string parameters, url among them, are written to the
 * saved state in onSaveInstanceState, read back under the same keys in restoreState and cleared in
 * resetState. Every dialog error ends in showErrorOrRedirect. It returns to AuthMethodFragment
 * when the profile email is empty and otherwise sends the given code.
 */
package app.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.R;
import app.dialog.DialogDef;
import app.ui.fragment.NavigableFragment;
import app.viewmodel2.AuthViewModel2;
import app.viewmodel2.EventLiveData;
import androidx.lifecycle.ViewModelProvider;

public class ParamsWebFragment extends NavigableFragment {

    public static final int DEFAULT_ERROR_CODE = 0;

    public AuthViewModel2 viewModel;

    /**
     * These eight fields are kept in step by onSaveInstanceState, restoreState and resetState, so
     * a new field must be added to all three.
     */
    public String url;
    public String sfn;
    public String ric;
    public String ked;
    public String epr;
    public String itv;
    public String hav;
    public String spm;

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        int layoutResId = R.layout.fragment_auth_params_web;
        AppUtils.getCallerMethodName();
        return layoutResId;
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        int titleResId = R.string.sa001_title;
        AppUtils.getCallerMethodName();
        return titleResId;
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        AppUtils.getCallerMethodName();
        // Scoped to this fragment, so each onCreate for the same owner gets back the same view
        // model.
        AuthViewModel2 viewModel = new ViewModelProvider(this, androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(AuthViewModel2.class);
        this.viewModel = viewModel;
        AppUtils.getCallerMethodName();
        // Events are created on first access
        if (viewModel.eventsOne == null) {
            viewModel.eventsOne = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        // Each event stream gets its own observer mode: 0 for eventsOne, 1 for eventsTwo and 2 for
        // eventsThree.
        viewModel.eventsOne.observe(this, new FlowStepObserver(this, 0));
        viewModel = this.viewModel;
        AppUtils.getCallerMethodName();
        if (viewModel.eventsTwo == null) {
            viewModel.eventsTwo = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel.eventsTwo.observe(this, new FlowStepObserver(this, 1));
        viewModel = this.viewModel;
        AppUtils.getCallerMethodName();
        if (viewModel.eventsThree == null) {
            viewModel.eventsThree = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel.eventsThree.observe(this, new FlowStepObserver(this, 2));
        AppUtils.getCallerMethodName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View button = rootView.findViewById(R.id.primary_btn);
        if (button != null) {
            // primary_btn uses listener mode 0 and the sign-out button uses mode 1; a view missing
            // from the layout is skipped.
            button.setOnClickListener(new ButtonActionListener(this, 0));
        }

        button = rootView.findViewById(R.id.sa001_sign_out_btn);
        if (button != null) {
            button.setOnClickListener(new ButtonActionListener(this, 1));
        }

        installTouchListeners(rootView);
        AppUtils.getCallerMethodName();
        return rootView;
    }

    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        // Reports screen "SA001" on every resume.
        app.util4.AppUtils.trackScreenView(this.getContext(), "SA001");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onItemSelected(DialogDef defn, int button) {
        AppUtils.getCallerMethodName();
        // Dispatch by the dialog's position in DialogDef
        switch (defn.ordinal()) {
            case 0:
            case 3:
            case 23:
            case 31:
                break;
            case 1:
                this.showErrorOrRedirect(-1001);
                break;
            case 2:
                this.showErrorOrRedirect(-1999);
                break;
            case 4:
                this.showErrorOrRedirect(-2001);
                break;
            case 5:
                this.showErrorOrRedirect(-2999);
                break;
            case 32:
                this.showErrorOrRedirect(-9001);
                break;
            case 33:
                this.showErrorOrRedirect(-9999);
                break;
            default:
                SharedHelper.ensureInstance();
        }

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void restoreState(Bundle state) {
        AppUtils.getCallerMethodName();
        super.restoreState(state);
        // state must be non-null. A key that was never saved reads as null.
        this.url = state.getString("KEY_PARAM_URL");
        this.sfn = state.getString("KEY_PARAM_SFN");
        this.ric = state.getString("KEY_PARAM_RIC");
        this.ked = state.getString("KEY_PARAM_KED");
        this.epr = state.getString("KEY_PARAM_EPR");
        this.itv = state.getString("KEY_PARAM_ITV");
        this.hav = state.getString("KEY_PARAM_HAV");
        this.spm = state.getString("KEY_PARAM_SPM");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void resetState() {
        AppUtils.getCallerMethodName();
        super.resetState();
        // Clears the fields so a reset screen cannot reuse parameters left over from a previous
        // flow.
        this.url = null;
        this.sfn = null;
        this.ric = null;
        this.ked = null;
        this.epr = null;
        this.itv = null;
        this.hav = null;
        this.spm = null;
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        AppUtils.getCallerMethodName();
        super.onSaveInstanceState(state);
        // Each key must match the one read in restoreState exactly, or that value comes back as
        // null.
        state.putString("KEY_PARAM_URL", this.url);
        state.putString("KEY_PARAM_SFN", this.sfn);
        state.putString("KEY_PARAM_RIC", this.ric);
        state.putString("KEY_PARAM_KED", this.ked);
        state.putString("KEY_PARAM_EPR", this.epr);
        state.putString("KEY_PARAM_ITV", this.itv);
        state.putString("KEY_PARAM_HAV", this.hav);
        state.putString("KEY_PARAM_SPM", this.spm);
        AppUtils.getCallerMethodName();
    }

    public final void showErrorOrRedirect(int errorCode) {
        AppUtils.getCallerMethodName();
        // For example, an empty profile email pops back to AuthMethodFragment and the code is
        // dropped; otherwise the code (such as -1001) is sent with sendResult.
        if (AppUtils.isEmptyString(this.getPresenter().getProfile().getEmail())) {
            popBackStackTo(AuthMethodFragment.class.getSimpleName());
        } else {
            sendResult(errorCode);
        }

        AppUtils.getCallerMethodName();
    }
}
