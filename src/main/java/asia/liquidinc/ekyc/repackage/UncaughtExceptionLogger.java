/*
 * An uncaught exception handler for the manual document screen. It logs the exception as
 * "UncaughtException" through the presenter's event logger and has the presenter handle
 * ErrorKind.ERROR. Last, it restores the fragment's saved default handler.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    public final ManualDocumentFragment host;

    public UncaughtExceptionLogger(ManualDocumentFragment manualDocumentFragment) {
        this.host = manualDocumentFragment;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        EmptyGuard hostLogger = this.host.logger;
        thread.toString();
        th.toString();
        hostLogger.getClass();
        ManualDocumentPresenter presenter = this.host.presenter;
        EmptyGuard presenterLogger = presenter.logger;
        Objects.toString(thread);
        Objects.toString(th);
        presenterLogger.getClass();
        ((LocalProcessingMarker) presenter.eventLogger).log("UncaughtException", th);
        presenter.handleError(ErrorKind.ERROR);
        // Restoring runs last, so if logging or handleError throws, this handler stays installed.
        Thread.setDefaultUncaughtExceptionHandler(this.host.defaultExceptionHandler);
    }
}
