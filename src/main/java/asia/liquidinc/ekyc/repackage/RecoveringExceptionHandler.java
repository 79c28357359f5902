package asia.liquidinc.ekyc.repackage;

/**
 * Installed while the document verification screen is resumed: an uncaught exception goes on to
 * the handler that was the default before this one went in.
 */
public final class RecoveringExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final DocumentVerificationFragment fragment;

    public RecoveringExceptionHandler(DocumentVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Thread.UncaughtExceptionHandler previous = this.fragment.defaultExceptionHandler;
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
