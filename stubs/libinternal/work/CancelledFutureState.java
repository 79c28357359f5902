/*
 * Stands in for the cancelled value of WorkManager's future (androidx.work's AbstractFuture
 * keeps it private): a future whose state is one of these was cancelled.
 */
package libinternal.work;

public final class CancelledFutureState {
    public final boolean interrupted;

    public CancelledFutureState(boolean interrupted) {
        this.interrupted = interrupted;
    }
}
