package asia.liquidinc.ekyc.repackage;

/**
 * Forwards the uncaught exception to the presenter, then reinstalls the saved handler as the
 * default.
 */
public final class CrashHandler3
	implements Thread.UncaughtExceptionHandler{

	public final ChipCredentialHandler owner;

	public CrashHandler3 (ChipCredentialHandler initializeing)
	{
		owner = initializeing;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable throwable)
	{
		CrashGuard guard = owner.guard;
		thread.toString();
		throwable.toString();
		guard.getClass();
		owner.presenter.onUncaughtException(thread, throwable);
		Thread.setDefaultUncaughtExceptionHandler(owner.defaultExceptionHandler);
	}
}
