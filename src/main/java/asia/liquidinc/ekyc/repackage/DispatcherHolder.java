/*
 * Process-wide static slots for the main-thread dispatcher and executor; null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class DispatcherHolder {
    public static MainThreadDispatcher dispatcher;
    public static HandlerThreadExecutor logger;
}
