/*
 * Drives the terms-of-use screen: it registers itself with the session, shows the localized terms
 * page, starts the API-info and agreement requests, turns errors into dialogs or error screens,
 * and writes the final status and result code before finishing the activity. view and activity are
 * assigned from outside and must be a TermsOfUseFragment and a TermsOfUseActivity, because the
 * methods cast them. showTerms, requestApiInfo and submitAgreement each first hide progress and
 * set the response step to 3, 2 and 4. The no-API-info and missing-content paths report an error
 * and pass the session response to handleResponse, which shows UI or, for a version mismatch,
 * calls reportError.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;
import asia.liquidinc.ekyc.applicant.termsofuse.TermsOfUseActivity;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseContentView;

import java.util.Map;

public final class TermsOfUsePresenter {

    public final TermsOfUseSession session;
    public TermsOfUseView view;
    public TermsOfUseCallback activity;
    public final ProcessingMarker repository;
    public final ConfigHolder5 tracker;

    public TermsOfUsePresenter(final TermsOfUseSession session, final ProcessingMarker repository, final ConfigHolder5 tracker) {
        this.session = session;
        // Registers this presenter in three roles before repository and tracker are assigned
        // below.
        this.session.setInitPresenter(this);
        this.session.setAgreementPresenter(this);
        this.session.setApiInfoPresenter(this);
        this.repository = repository;
        this.tracker = tracker;
    }

    public final void showTerms(final TermsResponse response) {
        final TermsOfUseFragment fragment = (TermsOfUseFragment) this.view;
        fragment.hideProgress();
        // The step is written on the response held in the session reporter's state.
        this.session.reporter.state.response.step = 3;
        final String languageCode = ContextWrapping.language();
        // Stays null when ContextWrapping.language() returns null or matches no Language
        // localeCode; getUrl then returns the English entry.
        Language language = null;
        if (languageCode != null) {
            for (final Language candidate : Language.values()) {
                if (candidate.localeCode.equals(languageCode)) {
                    language = candidate;
                    break;
                }
            }
        }
        String url = null;
        String preface = null;
        if (response.content != null) {
            // Worked case: with urls {English: e, X: x} and language X the url is x; with language
            // null it is e; with a null or empty map both lookups give null and url stays null.
            final String defaultUrl = getUrl(response.content.urls, Language.English);
            url = getUrl(response.content.urls, language);
            if (url == null) {
                url = defaultUrl;
            }
            final String defaultPreface = getUrl(response.content.prefaces, Language.English);
            preface = getUrl(response.content.prefaces, language);
            if (preface == null) {
                preface = defaultPreface;
            }
        }
        final TermsOfUseContentView contentView = fragment.contentView;
        // The resolved preface, possibly null, is formatted into string resource 2131822505 for
        // the preface view.
        final String text = contentView.getResources().getString(2131822505, preface);
        contentView.prefaceView.setText(text);
        // Resets the content view's load flags and disables the next button before loading the new
        // url, so flags from an earlier page do not carry over.
        contentView.loadResult = null;
        contentView.loadSucceeded = false;
        contentView.reachedEnd = false;
        contentView.nextButton.setEnabled(false);
        contentView.webView.setVisibility(View.INVISIBLE);
        contentView.webView.loadUrl(url);
        // The url goes into the agreement record even when null; the versions are written only
        // when content exists, so otherwise the earlier values stay.
        final AgreementRecord record = this.tracker.record;
        record.termsAndPolicyUrl = url;
        final TermsContent content = response.content;
        if (content != null) {
            record.termsOfServiceVersion = content.termsVersion;
            record.privacyPolicyVersion = content.privacyVersion;
        }
    }

    public final void requestApiInfo() {
        final TermsOfUseFragment fragment = (TermsOfUseFragment) this.view;
        fragment.hideProgress();
        final ApiInfoFlow apiInfoFlow = this.session.apiInfoFlow;
        final ReviewStatusReporter reporter = apiInfoFlow.reporter;
        reporter.state.response.step = 2;
        final NameKey nameKey = apiInfoFlow.config.holder;
        // With no API info key, NO_API_INFO is reported, the owning presenter handles the session
        // response at once and no request is sent.
        if (nameKey == null) {
            reporter.reportStatus(TermsErrorType.NO_API_INFO);
            final TermsOfUsePresenter repository = apiInfoFlow.owner.presenter;
            final TermsOfUseFragment fragment2 = (TermsOfUseFragment) repository.view;
            fragment2.showLoadingOverlay();
            repository.handleResponse(repository.session.reporter.state.response);
            return;
        }
        final TermsApi api = apiInfoFlow.api;
        final CaptureCallback workerExecutor = apiInfoFlow.workerExecutor;
        final CaptureCallback callbackExecutor = apiInfoFlow.callbackExecutor;
        // getClass() only makes a null api fail with NullPointerException before the request is
        // built.
        api.getClass();
        final ApiInfoRequest request = new ApiInfoRequest(api, nameKey);
        // The request runs on the worker executor, and its result is delivered on the callback
        // executor to an AgreementCallback for this flow.
        new RequestChain(request).runOn(workerExecutor).deliverOn(callbackExecutor).subscribe(new AgreementCallback(apiInfoFlow));
    }

    public final void handleResponse(final TermsResponse response) {
        // A consumed response, or one without an error, is ignored, so calling this with such a
        // response shows nothing.
        if (response.consumed) {
            return;
        }
        final DocumentState2 error = response.error;
        if (error == null) {
            return;
        }
        // A version mismatch skips all UI and ends the activity through reportError.
        if (error.source == TermsErrorType.VERSION_MISMATCH) {
            this.reportError();
            return;
        }
        // TermsErrorType ordinals 0, 1 and 2 map to a failure dialog; every other type falls
        // through to the full error screen below.
        final TermsFailureType errorType = toFailureType((TermsErrorType) error.source);
        if (errorType != null) {
            final TermsOfUseFragment fragment = (TermsOfUseFragment) this.view;
            fragment.getClass();
            FragmentHelper.showDialog(fragment, new ShowFragmentAction(errorType));
            return;
        }
        // response.error is the non-null error here, so toDisplay's null branch is not taken from this
        // path.
        final ErrorType toDisplay = toDisplay(response.error);
        final String code = error.primary;
        final String message = error.secondary;
        // The error's primary and secondary strings become the title and message on the ErrorType
        // value before the screen is shown.
        toDisplay.title = code;
        toDisplay.message = message;
        final TermsOfUseFragment termsofUseFragment = (TermsOfUseFragment) this.view;
        termsofUseFragment.getClass();
        FragmentHelper.showErrorScreen(termsofUseFragment, new ReadingDialogLauncher(toDisplay));
    }

    // Switches on TermsErrorType ordinals.
    private static ErrorType toDisplay(final DocumentState2 documentState2) {
        if (documentState2 == null) {
            return ErrorType.ERROR;
        }
        // Example: ordinal 4 gives MAINTENANCE, 5 gives TOKEN_EXPIRED and 7 gives ERROR.
        switch (((TermsErrorType) documentState2.source).ordinal()) {
            case 3:
            case 4:
            case 9:
                return ErrorType.MAINTENANCE;
            case 5:
                return ErrorType.TOKEN_EXPIRED;
            default:
                return ErrorType.ERROR;
        }
    }

    // Switches on TermsErrorType ordinals.
    private static TermsFailureType toFailureType(final TermsErrorType termsErrorType) {
        switch (termsErrorType.ordinal()) {
            case 0: {
                return TermsFailureType.NETWORK_ERROR_INIT;
            }
            case 1: {
                return TermsFailureType.WEBVIEW_ERROR;
            }
            case 2: {
                return TermsFailureType.ALREADY_AGREED;
            }
            default: {
                return null;
            }
        }
    }

    public final void submitAgreement() {
        final TermsOfUseFragment fragment = (TermsOfUseFragment) this.view;
        fragment.hideProgress();
        final TermsFlowController termsFlowController = this.session.flow;
        final ReviewStatusReporter reporter = termsFlowController.reporter;
        final TermsResponse response = reporter.state.response;
        response.step = 4;
        final TermsContent content = response.content;
        // Without content there are no versions to send, so UNEXPECTED is reported and the owning
        // presenter handles the session response instead of a request being sent.
        if (content == null) {
            reporter.reportStatus(TermsErrorType.UNEXPECTED);
            final TermsOfUsePresenter termsOfUsePresenter = termsFlowController.owner.presenter;
            final TermsOfUseFragment fragment2 = (TermsOfUseFragment) termsOfUsePresenter.view;
            fragment2.showLoadingOverlay();
            termsOfUsePresenter.handleResponse(termsOfUsePresenter.session.reporter.state.response);
            return;
        }
        final int termsVersion = content.termsVersion;
        final int privacyVersion = content.privacyVersion;
        final TermsApi api = termsFlowController.api;
        final CaptureCallback workerExecutor = termsFlowController.workerExecutor;
        final CaptureCallback callbackExecutor = termsFlowController.callbackExecutor;
        api.getClass();
        // The agreement request carries the terms and privacy versions from the content the
        // session already holds.
        final AgreementRequest request = new AgreementRequest(api, termsVersion, privacyVersion);
        new RequestChain(request).runOn(workerExecutor).deliverOn(callbackExecutor).subscribe(new ResultHandler(termsFlowController));
    }

    public final void reportError() {
        final ResultPair resultContext = this.session.finalResult;
        // The error is read from the first element of the session's final result pair; the holder
        // in the second element receives the status, code and details.
        final DocumentState2 error = resultContext.first.state.response.error;
        final LiquidProcessingResultStatus status = errorStatus(error);
        final String code = errorCode(error);
        final ResultStatusHolder holder = (ResultStatusHolder) resultContext.second;
        // Details are cleared first so values from an earlier result do not remain when error is null.
        holder.detailCode = null;
        holder.detailMessage = null;
        // Example: a null error gives USER_CANCEL and "SE80001" with no details; TermsErrorType
        // ordinal 4 gives MAINTENANCE and "SE10002", plus the error's primary and secondary
        // strings as details.
        holder.status = status;
        holder.resultCode = code;
        if (error != null) {
            holder.detailCode = error.primary;
            holder.detailMessage = error.secondary;
        }
        final TermsOfUseActivity activity = (TermsOfUseActivity)this.activity;
        activity.getClass();
        // Finishing is posted to the UI thread with argument 2; reportSuccess uses 1.
        activity.runOnUiThread(new ActivityFinisher(activity, 2));
    }

    public final void reportSuccess() {
        final ResultPair finalResult = this.session.finalResult;
        final ResultStatusHolder holder = (ResultStatusHolder) finalResult.second;
        // Success sets only the status and code, and leaves any detail code and message as they
        // were.
        holder.status = LiquidProcessingResultStatus.SUCCESS;
        holder.resultCode = "SE00000";
        final TermsOfUseActivity activity = (TermsOfUseActivity)this.activity;
        activity.getClass();
        activity.runOnUiThread(new ActivityFinisher(activity, 1));
    }

    // Switches on TermsErrorType ordinals.
    private static LiquidProcessingResultStatus errorStatus(final DocumentState2 documentState2) {
        if (documentState2 == null) {
            return LiquidProcessingResultStatus.USER_CANCEL;
        } else {
            // Ordinals 3, 4 and 9 all give MAINTENANCE, but errorCode splits them into "SE10001"
            // for 3 and "SE10002" for 4 and 9.
            switch (((TermsErrorType) documentState2.source).ordinal()) {
                case 3:
                case 4:
                case 9: {
                    return LiquidProcessingResultStatus.MAINTENANCE;
                }
                case 5: {
                    return LiquidProcessingResultStatus.SESSION_TIMEOUT;
                }
                default: {
                    return LiquidProcessingResultStatus.ERROR;
                }
            }
        }
    }

    // Switches on TermsErrorType ordinals.
    private static String errorCode(final DocumentState2 documentState2) {
        if (documentState2 == null) {
            return "SE80001";
        } else {
            // Ordinals without a case, such as 6, fall to "SE90000", matching ERROR in
            // errorStatus.
            switch (((TermsErrorType) documentState2.source).ordinal()) {
                case 3: {
                    return "SE10001";
                }
                case 4:
                case 9: {
                    return "SE10002";
                }
                case 5: {
                    return "SE10022";
                }
                case 7: {
                    return "SE90001";
                }
                case 8: {
                    return "SE94002";
                }
                case 10: {
                    return "SE91033";
                }
                case 11: {
                    return "SE90003";
                }
                case 12: {
                    return "SE90006";
                }
                default: {
                    return "SE90000";
                }
            }
        }
    }

    private static String getUrl(final Map<Language,String> map, final Language language) {
        // A null or empty map gives null; otherwise the entry for the language wins, and the
        // English entry, which may itself be null, is the fallback.
        if (map != null && !map.isEmpty()) {
            final String fallback = map.get(Language.English);
            String localized = null;
            if (language != null) {
                localized = map.get(language);
            }
            if (localized != null) {
                return localized;
            }
            return fallback;
        }
        return null;
    }
}
