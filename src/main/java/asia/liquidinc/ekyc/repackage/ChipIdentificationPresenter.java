package asia.liquidinc.ekyc.repackage;

/**
 * Presenter of the wa chip reading screen (ChipReadingFragment3, the identification chip read):
 * it works through the session, the scheduler and the host activity, and attaches the screen as
 * view once the host is known.
 */
public final class ChipIdentificationPresenter {
    public final EmptyGuard guard;

    /** State, events and status of the wa reading flow. */
    public final ChipReadingSession session;
    /** Runs the flow's reader work off the UI thread. */
    public final CaptureCallback scheduler;
    public ChipReadingContract view;
    public ChipReadCallbacks host;

    /** The input the user confirmed last; startReading() reads the card with it. */
    public NextInfo nextInfo;

    /**
     * What setStatus hands the reader: its card timeout in ms (ChipReadingFragment3.setStatus sets
     * NfcCardReader.timeout). Open point: the app's value is unknown; the reader's own default stands in.
     */
    public int readTimeout = 20000;

    /** The PINs the request carries (the transparent screen's arguments); the read takes them. */
    public CredentialSet credentials = CredentialSet.EMPTY;
    /** The request's Base64 target data (IdentifyRequest.targetData); the card signs it with the session token. */
    public String targetData;

    /** Where the screen's KPI events go. */
    public final ChipEventReporter reporter;

    public ChipIdentificationPresenter(ChipReadingSession session, CaptureCallback scheduler, EmptyGuard guard, ChipEventReporter reporter) {
        this.reporter = reporter;
        this.session = session;
        this.scheduler = scheduler;
        this.guard = guard;
    }

    /** The host cannot take a result, so no read is started: the worker is let go. */
    public final void releaseUnsupportedHost() {
        scheduler.onCancel();
    }

    /** Reading is not supported in multi-window mode; otherwise the reader's handlers go in. */
    public final void onSupportChecked(boolean multiWindow) {
        if (multiWindow) {
            view.onMultiWindowUnsupported();
        } else {
            view.installExceptionHandler();
        }
    }

    public final void accept(NextInfo info) {
        this.nextInfo = info;
    }

    /** Starts the reader again for the request (as the he presenter's commit(args)). */
    public final void reload(ChipReadRequest request) {
        view.setStatus(readTimeout);
    }

    /** A step of the card view: the screen shows it with the request (the credential kind is not used). */
    public final void forwardResult(ChipReadingStep step, CredentialType secondCredentialType) {
        view.showOnUiThread(step, session.request.holder.state);
    }

    /** Starts the reader. */
    public final void startReading() {
        view.setStatus(readTimeout);
    }

    /** A card was touched: it is read with the request's PINs (ResponseSink). */
    public final void readCard() {
        // What is signed, as the portal path builds it (MynaLauncher.launch): the target data when
        // non-empty and the session token.
        PinContext context = new PinContext();
        if (targetData != null && !targetData.isEmpty()) {
            context.values.put("data", targetData);
        }
        context.values.put("token", AuthFragment.getInstance().holder.token);
        view.dispatchEvent(CredentialPinRequest.of(context, credentials));
    }

    /** A failed read: the reader stops and the error screen for the request is shown. */
    public final void handleResultEvent(ResultEvent event) {
        view.onResumeRead();
        showError(session.request.holder.state);
    }

    /** The error screen for the request's error if it has one, else back to the host. */
    public final void showError(ChipReadRequest request) {
        ChipErrorType type = ChipErrorType.fromStatus(request);
        if (type != null) {
            view.openOverlay(type);
        } else {
            host.finishWith(ChipResult.CANCEL);
        }
    }

    public final void showSuccessUi() {
        view.showSuccessUi();
    }

    /** Back asks before leaving the read. */
    public final void handleBackRequest() {
        view.onQuitRequest();
    }
}
