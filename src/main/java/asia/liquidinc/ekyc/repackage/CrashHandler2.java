/*
 * Uncaught-exception handler for a document capture screen: it logs the crash through the
 * presenter, finishes the flow as failed, and then restores the earlier default handler.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public final class CrashHandler2 implements Thread.UncaughtExceptionHandler {
    public final DocumentCaptureFragment owner;

    public CrashHandler2(DocumentCaptureFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
        EmptyGuard guard = owner.guard;
        thread.toString();
        exception.toString();
        guard.getClass();
        CapturePresenter presenter = owner.presenter;
        EmptyGuard presenterGuard = presenter.logger;
        Objects.toString(thread);
        Objects.toString(exception);
        presenterGuard.getClass();
        ((LocalProcessingMarker) presenter.reporter).log("UncaughtException", exception);
        // Ends the capture with FAILED so the flow reports a result and does not just stop.
        presenter.finishWith(ResultStatus.FAILED);
        // Reinstalls the handler the owner saved, so any later uncaught exception goes to it and
        // not back here.
        Thread.setDefaultUncaughtExceptionHandler(owner.defaultExceptionHandler);
    }
}
