/*
 * Handles an uncaught exception for a FaceVerificationFragment. It sets the presenter's error type
 * to ERROR and logs the throwable as "UncaughtException" through the presenter's session.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final FaceVerificationFragment owner;

    public CrashHandler(FaceVerificationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        t.toString();
        e.toString();
        owner.eventLogger.getClass();

        Objects.toString(t);
        Objects.toString(e);
        owner.presenter.logger.getClass();
        ErrorType errorType = ErrorType.MAINTENANCE;
        owner.presenter.setErrorType(ErrorType.ERROR);

        ((LocalProcessingMarker) owner.presenter.session).log("UncaughtException", e);
        // The previous handler is restored only after logging, so later exceptions no longer reach
        // this handler.
        Thread.setDefaultUncaughtExceptionHandler(owner.previousExceptionHandler);
    }
}
