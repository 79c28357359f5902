/*
 * Holds the authentication parameters returned by a read step and reports dialog choices back as
 * result codes. onCreate gets a fragment-scoped ProcessViewModel and observes its read and auth
 * streams with ResultObserver4 types 0 and 1. Those observers fill the param fields, start the
 * auth task and navigate on success. The fields are cleared in resetState and carried through
 * onSaveInstanceState and restoreState under fixed keys. onItemSelected attaches the Note title
 * that ResultObserver4 recorded to each delivered result.
 */
package app.auth;

import app.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.ui.MainClickListener;
import app.ui.fragment.NavigableFragment;
import app.viewmodel2.EventLiveData;
import app.viewmodel2.ProcessViewModel;
import androidx.lifecycle.ViewModelProvider;

public class UrlParamFragment extends NavigableFragment {

    /**
     * These keys are used only for saved state; the fragment takes no creation arguments.
     */
    private static final String KEY_PARAM_URL = "KEY_PARAM_URL";
    private static final String KEY_PARAM_SFN = "KEY_PARAM_SFN";
    private static final String KEY_PARAM_RIC = "KEY_PARAM_RIC";
    private static final String KEY_PARAM_KED = "KEY_PARAM_KED";
    private static final String KEY_PARAM_EPR = "KEY_PARAM_EPR";
    private static final String KEY_PARAM_ITV = "KEY_PARAM_ITV";
    private static final String KEY_PARAM_HAV = "KEY_PARAM_HAV";
    private static final String KEY_PARAM_SPM = "KEY_PARAM_SPM";

    /**
     * ViewModel格納
     */
    public ProcessViewModel viewModel;

    /**
     * 認証用パラメーター
     */
    public String paramUrl = null;
    /**
     * The fields stay null until ResultObserver4 handles a successful read. paramSpm is generated
     * locally, while the other fields come from the response.
     */
    public String paramSfn = null;
    public String paramRic = null;
    public String paramKed = null;
    public String paramEpr = null;
    public String paramItv = null;
    public String paramHav = null;
    public String paramSpm = null;

    @Override
    public final void onItemSelected(DialogDef dialogDef, int position) {

        AppUtils.getCallerMethodName();

        // The switch runs on the enum's ordinal. Ordinals 0 and 3 close silently. Ordinals 1, 2, 4
        // and 5 deliver -1001, -1999, -2001 and -2999. These are the same failure codes that make
        // ResultObserver4 show dialogs.
        switch (dialogDef.ordinal()) {

            case 0:

                break;

            case 1:

                // The Note was set by ResultObserver4 before the dialog appeared, so the delivered
                // Bundle carries that failure's message text.
                deliverResult(-1001, AppUtils.createBundle(getPresenter().getNote().title));

                break;

            case 2:

                deliverResult(-1999, AppUtils.createBundle(getPresenter().getNote().title));

                break;

            case 3:

                break;

            case 4:

                deliverResult(-2001, AppUtils.createBundle(getPresenter().getNote().title));

                break;

            case 5:

                deliverResult(-2999, AppUtils.createBundle(getPresenter().getNote().title));

                break;

            default:

                // Any other dialog delivers nothing and only calls ensureInstance.
                SharedHelper.ensureInstance();

                break;
        }

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void resetState() {

        AppUtils.getCallerMethodName();

        // The base state is reset first, and then every parameter returns to null, the same state
        // as a fresh instance.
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
    public final void restoreState(Bundle savedInstanceState) {

        AppUtils.getCallerMethodName();

        super.restoreState(savedInstanceState);

        // getString returns null for a missing key, so restoring from a Bundle without these keys
        // matches a reset.
        paramUrl = savedInstanceState.getString(KEY_PARAM_URL);
        paramSfn = savedInstanceState.getString(KEY_PARAM_SFN);
        paramRic = savedInstanceState.getString(KEY_PARAM_RIC);
        paramKed = savedInstanceState.getString(KEY_PARAM_KED);
        paramEpr = savedInstanceState.getString(KEY_PARAM_EPR);
        paramItv = savedInstanceState.getString(KEY_PARAM_ITV);
        paramHav = savedInstanceState.getString(KEY_PARAM_HAV);
        paramSpm = savedInstanceState.getString(KEY_PARAM_SPM);

        AppUtils.getCallerMethodName();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return R.string.title_url_param;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return R.layout.fragment_url_param;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.getCallerMethodName();

        // The provider is scoped to this fragment, so after recreation the same ProcessViewModel,
        // along with its streams and authTaskHandler, is returned.
        viewModel = new ViewModelProvider(this,
                androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(ProcessViewModel.class);

        // ViewModelに通知を登録する
        AppUtils.getCallerMethodName();
        // The stream is created only when absent, so an observer registered after recreation
        // attaches to the existing stream.
        if (viewModel.readJpkiResultEvent == null) {
            viewModel.readJpkiResultEvent = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel.readJpkiResultEvent.observe(this, new ResultObserver4(this, 0));

        // ViewModelに通知を登録する
        AppUtils.getCallerMethodName();
        if (viewModel.authResultEvent == null) {
            viewModel.authResultEvent = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        // Type 1 routes auth results to the navigation and error-dialog branch of ResultObserver4.
        viewModel.authResultEvent.observe(this, new ResultObserver4(this, 1));

        AppUtils.getCallerMethodName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppUtils.getCallerMethodName();

        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (true) {
            View button = view.findViewById(R.id.button_next);
            if (null != button) {
                // The click is handled by MainClickListener with index 24. The listener is skipped
                // if the layout has no button_next.
                button.setOnClickListener(new MainClickListener(24, this));
            }
        }

        installTouchListeners(view);

        AppUtils.getCallerMethodName();

        return view;
    }

    @Override
    public final void onResume() {

        AppUtils.getCallerMethodName();
        super.onResume();

        // The screen view is reported with this fixed screen ID on every resume.
        app.util4.AppUtils.trackScreenView(this.getContext(), "SA025");

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        AppUtils.getCallerMethodName();

        super.onSaveInstanceState(outState);

        // All eight fields are written, including nulls, under the keys that restoreState reads.
        outState.putString(KEY_PARAM_URL, paramUrl);
        outState.putString(KEY_PARAM_SFN, paramSfn);
        outState.putString(KEY_PARAM_RIC, paramRic);
        outState.putString(KEY_PARAM_KED, paramKed);
        outState.putString(KEY_PARAM_EPR, paramEpr);
        outState.putString(KEY_PARAM_ITV, paramItv);
        outState.putString(KEY_PARAM_HAV, paramHav);
        outState.putString(KEY_PARAM_SPM, paramSpm);

        AppUtils.getCallerMethodName();
    }
}
