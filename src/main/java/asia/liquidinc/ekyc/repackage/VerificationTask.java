/*
 * Starts a chip read. run builds fresh read args from the screen arguments, picks a VerifyMethod
 * from the function type and two flags, and resets the read log. When state.state.phase is 1 it
 * then validates the request and posts a ControllerRunner to the executor, with 0 on success or 1
 * on failure. notifyStart posts a ReadStartTask to the reading presenter's UI executor, and
 * notifyComplete finishes that presenter with its current args.
 */
package asia.liquidinc.ekyc.repackage;

import app.bridge.ControllerRunner;

public final class VerificationTask {

    public final ScreenArguments request;
    public final SessionRepository callbacks;
    public final CaptureCallback executor;
    public final AppContext state;
    public final Logger3 logger;

    public VerificationTask(final ScreenArguments request, final SessionRepository callbacks, final SchedulerImpl executor, final AppContext state, final Logger3 logger) {
        this.request = request;
        this.callbacks = callbacks;
        this.executor = executor;
        this.state = state;
        this.logger = logger;
    }

    public final void run() {
        final AppContext state = this.state;
        final ScreenArguments request = this.request;
        // A fresh CallbackArgs replaces state.state before any check, so state from an earlier
        // read is not reused.
        final CallbackArgs args = new CallbackArgs();
        state.state = args;
        args.arguments = request;
        final ChipCardKind cardKind = args.cardKind = request.documentType;
        args.verificationMethod = request.verificationMethod;
        args.options = request.extraneousChipData;
        final ChipVerifyMode mode = request.functionType;
        // pinRequired comes from showReviewScreen and secondPinRequired from isCaptureBack; the
        // mapper choice below uses these local names.
        final boolean pinRequired = request.showReviewScreen;
        final boolean secondPinRequired = request.isCaptureBack;
        VerifyMethod method = null;
        // Switches on ChipVerifyMode ordinals.
        switch (mode.ordinal()) {
            // Example: mode ordinal 0 with pinRequired true and secondPinRequired false gives
            // TypeCodeMapper2; with pinRequired false, card kind ITEM_20 gives RequestCodeMapper
            // and any other kind gives TypeCodeMapper3.
            case 0: {
                if (pinRequired) {
                    if (secondPinRequired) {
                        method = new TypeCodeMapper();
                    } else {
                        method = new TypeCodeMapper2();
                    }
                } else if (cardKind == ChipCardKind.ITEM_20) {
                    method = new RequestCodeMapper();
                } else {
                    method = new TypeCodeMapper3();
                }
                break;
            }
            case 1:
            // Ordinals 1 and 2 choose the same mappers and ignore the card kind.
            case 2: {
                if (pinRequired) {
                    if (secondPinRequired) {
                        method = new StatusCodeMapper2();
                    } else {
                        method = new ErrorCodeMapper2();
                    }
                } else {
                    method = new ErrorCodeMapper();
                }
                break;
            }
            case 3: {
                method = new CardStatusMapper();
                break;
            }
            default: {
                // Throws after state.state was already replaced, and before a mapper or
                // continuation is set.
                throw new UnsupportedOperationException("Unknown type = " + mode);
            }
        }
        args.mapper = method;
        final ReadLog history = args.history;
        // The read log is cleared and pointed at this request, so entries from an earlier read are
        // dropped.
        history.entries.clear();
        history.arguments = request;
        this.logger.begin();
        // Validation and dispatch run only when the new args report phase 1; otherwise run returns
        // after logger.begin with nothing posted.
        if (this.state.state.phase == 1) {
            try {
                // The checks run in order: method, general validation, then password. The first
                // failure stops the rest, and started is not set.
                if (ChipArgValidator.isInvalidMethod(this.request)) {
                    throw new CaptureException("invalid verification method : " + this.request.verificationMethod + ", document type : " + this.request.documentType);
                }
                ChipArgValidator.validate(this.request);
                if (ChipArgValidator.isUnacceptablePassword(this.request)) {
                    throw new ProcessException3();
                }
                this.state.state.started = true;
            }
            catch (final CaptureException | InvalidArgumentException e) {
                // Each caught failure records a ChipStatus through state.fail, and the finally
                // block sees it through getError.
                this.state.fail(ChipStatus.INVALID_FUNCTION_ARGUMENT);
            }
            catch (final VerificationException e) {
                this.state.fail(e.status);
            }
            catch (final ProcessException3 e) {
                this.state.fail(ChipStatus.UNACCEPTABLE_PASSWORD);
            }
            finally {
                // finally also runs when an exception not caught here escapes, so a
                // ControllerRunner is posted before that exception propagates.
                if (this.state.getError() == null) {
                    this.executor.onEvent(new ControllerRunner(this, 0));
                }
                else {
                    this.executor.onEvent(new ControllerRunner(this, 1));
                }
            }
        }
    }

    public final void notifyStart() {
        final ChipReadingPresenter session = this.callbacks.readSession;
        final CaptureCallback uiExecutor = session.uiExecutor;
        // The task is posted through uiExecutor, which must be a MainThreadDispatcher, since it is
        // cast.
        final ReadStartTask task = new ReadStartTask(session);
        ((MainThreadDispatcher) uiExecutor).onEvent(task);
    }

    public final void notifyComplete() {
        final ChipReadingPresenter session = this.callbacks.readSession;
        // Completes with the read args the flow holds at call time.
        session.finish(session.flow.session.holder.args);
    }
}
