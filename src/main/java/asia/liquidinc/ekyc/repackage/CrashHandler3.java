/*
 * Uncaught-exception handler that forwards the failing thread and throwable to the owning
 * fragment's presenter, then reinstalls the default handler saved on that fragment.
 */
package asia.liquidinc.ekyc.repackage;

public final class CrashHandler3
	implements Thread.UncaughtExceptionHandler{

	public final ChipCaptureFragment owner;

	public CrashHandler3 (ChipCaptureFragment initializeing)
	{
		owner = initializeing;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable throwable)
	{
		EmptyGuard guard = owner.guard;
		thread.toString();
		throwable.toString();
		guard.getClass();
		owner.presenter.onUncaughtException(thread, throwable);
		Thread.setDefaultUncaughtExceptionHandler(owner.defaultExceptionHandler);
	}
}
