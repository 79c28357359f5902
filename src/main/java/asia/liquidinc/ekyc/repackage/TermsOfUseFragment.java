/*
 * Builds the terms screen's presenter and wires it to the views. onCreate reuses the process-wide
 * reporter (ContentCache), session (TermsCache) and settings holder, or creates each of them once;
 * the presenter itself is new for every fragment instance. onViewCreated binds the views and
 * applies any colour settings. It routes the web view, the next and back buttons (through
 * BackgroundRunner with codes 0 and 1) and dialog results to this fragment and presenter. It
 * starts the API-info request only while the state's step is still 0.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridge.BackgroundRunner;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.TermsOfUseSettings;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseContentView;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseHeaderView;

/**
 * The terms-of-use screen: reads the terms from the verification server, shows them, and sends
 * the applicant's agreement once the page has been read to its end. The session outlives the
 * screen's recreation (TermsCache) until the activity finishes.
 */
public final class TermsOfUseFragment extends Fragment implements TermsOfUseView {
    public TermsOfUsePresenter presenter;
    public TermsOfUseHeaderView headerView;
    public TermsOfUseContentView contentView;
    public View progressOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewHolder sdk = AuthFragment.getInstance();
        // The reporter is made once per process and kept, so a recreated screen sees the same
        // state.
        if (ContentCache.content == null) {
            ContentCache.content = new ReviewStatusReporter(ChipSessionProvider.get());
        }
        ReviewStatusReporter reporter = ContentCache.content;
        // The session, its worker thread, main dispatcher and result holder are built only on the
        // first creation; LiquidSdk.termsOfUseResult is set at the same moment, so the SDK exposes
        // the holder the session finishes with.
        if (TermsCache.instance == null) {
            TermsApi api = new TermsApi(sdk);
            HandlerThreadExecutor worker = new HandlerThreadExecutor("termsOfUse");
            MainThreadDispatcher main = new MainThreadDispatcher();
            ResultStatusHolder result = new ResultStatusHolder();
            LiquidSdk.termsOfUseResult = result;
            TermsCache.instance = new TermsOfUseSession(reporter,
                    new ApiInfoFlow(reporter, sdk, api, worker, main),
                    new TermsFlowController(reporter, api, worker, main), result);
        }
        if (StateHolder3.settings == null) {
            StateHolder3.settings = new ConfigHolder5(new SettingsSource());
        }
        // A new presenter per fragment instance, working on the cached session so progress
        // survives recreation.
        presenter = new TermsOfUsePresenter(TermsCache.instance, reporter.logger, StateHolder3.settings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_terms_of_use, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = view.findViewById(R.id.header_view);
        contentView = view.findViewById(R.id.content_view);
        progressOverlay = view.findViewById(R.id.progress_overlay);
        // Settings are optional; without them the layout's own colours stay.
        TermsOfUseSettings settings = (TermsOfUseSettings) requireArguments().getSerializable("terms_of_use_settings");
        if (settings != null) {
            applySettings(view, settings);
        }
        contentView.setWebViewListener(new TermsFragmentHolder(this));
        contentView.setNextButtonListener(v -> new BackgroundRunner(this, 0).run());
        headerView.setBackButtonListener(v -> new BackgroundRunner(this, 1).run());
        // The result carries the closed dialog's name; the listener is tied to the view's
        // lifecycle and goes away with the view.
        getChildFragmentManager().setFragmentResultListener(ReadingDialogFragment.REQUEST_KEY, getViewLifecycleOwner(),
                (key, result) -> onDialogClosed(result.getString("name")));
        // View and activity are attached before any request starts so the presenter can report
        // back; the hosting activity must implement TermsOfUseCallback or this cast throws.
        presenter.view = this;
        presenter.activity = (TermsOfUseCallback) requireActivity();
        // Step 0 means nothing has been asked yet; after recreation a later step skips both the
        // overlay and the request and keeps what the session already holds.
        if (presenter.session.reporter.state.response.step == 0) {
            showLoadingOverlay();
            presenter.requestApiInfo();
        }
    }

    private void applySettings(View view, TermsOfUseSettings settings) {
        if (settings.getScreenBgColor() != null) {
            view.setBackgroundColor(settings.getScreenBgColor());
        }
        if (settings.getHeaderFontColor() != null) {
            headerView.setTitleTextColor(settings.getHeaderFontColor());
        }
        if (settings.getPrefaceFontColor() != null) {
            contentView.setPrefaceTextColor(settings.getPrefaceFontColor());
        }
        if (settings.getButtonFontColor() != null) {
            contentView.setNextButtonTextColor(settings.getButtonFontColor());
        }
        // The button's state colours are applied only when both of them are given.
        if (settings.getButtonInactiveBgColor() != null && settings.getButtonActiveBgColor() != null) {
            contentView.nextButton.setStateColors(settings.getButtonInactiveBgColor(), settings.getButtonActiveBgColor());
        }
    }

    /** A closed dialog: already agreed ends the screen successfully, every other one with its error. */
    private void onDialogClosed(String name) {
        // Marks the last error as shown before finishing, so it is not presented again.
        presenter.session.reporter.state.response.consumed = true;
        if (TermsFailureType.ALREADY_AGREED.name().equals(name)) {
            presenter.reportSuccess();
        } else {
            presenter.reportError();
        }
    }

    /** The next button: sends the agreement. */
    public final void runPrimaryTask() {
        showLoadingOverlay();
        presenter.submitAgreement();
    }

    /** The back button: leaves the screen with the last error, or as cancelled. */
    public final void runSecondaryTask() {
        presenter.reportError();
    }

    public final void showLoadingOverlay() {
        // progressOverlay is null until onViewCreated binds it, so calls made before then do
        // nothing.
        if (progressOverlay != null) {
            progressOverlay.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgress() {
        if (progressOverlay != null) {
            progressOverlay.setVisibility(View.GONE);
        }
    }

    public final void hideLoading() {
        hideProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view is paused and resumed together with the fragment.
        contentView.pauseWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        contentView.resumeWebView();
    }

    /** The window error dialog for type, as the other SDK screens show it (ActivityRouter kind 3). */
    public static void showTerms(WindowErrorType type, Activity activity, FragmentManager fragmentManager) {
        WindowErrorDialogFactory.create(type).show(fragmentManager);
    }
}
