package asia.liquidinc.ekyc.repackage;

/**
 * Installed while the he chip reading screen reads: an uncaught exception ends the read as
 * cancelled through the router, then the handler saved before reading is the default again (as
 * CrashHandler3 does for the he capture screen).
 */
public final class FragmentExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final ChipReadingFragment2 owner;

    public FragmentExceptionHandler(ChipReadingFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        owner.logger.getClass();
        owner.presenter.router.onResult(ChipResult.CANCEL);
        Thread.setDefaultUncaughtExceptionHandler(owner.defaultExceptionHandler);
    }
}
