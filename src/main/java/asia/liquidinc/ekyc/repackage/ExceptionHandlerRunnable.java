package asia.liquidinc.ekyc.repackage;

/**
 * Installed while the wa chip reading screen reads: an uncaught exception ends the read as
 * cancelled through the host, then the handler saved before reading is the default again (as
 * CrashHandler3 does for the he capture screen).
 */
public final class ExceptionHandlerRunnable implements Thread.UncaughtExceptionHandler {
    public final ChipReadingFragment3 owner;

    public ExceptionHandlerRunnable(ChipReadingFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        owner.guard.getClass();
        owner.presenter.host.finishWith(ChipResult.CANCEL);
        Thread.setDefaultUncaughtExceptionHandler(owner.defaultExceptionHandler);
    }
}
