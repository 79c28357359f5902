/*
 * Stands in for WorkManager's worker wrapper as app.dispatch3.TaskRunner kind 0 uses it (its
 * future is private in androidx.work): the wrapper's result future, whose cancellation is passed
 * on to the worker's own future.
 */
package libinternal.work;

public final class WorkTask {
    public final FutureState resultFuture = new FutureState();
}
