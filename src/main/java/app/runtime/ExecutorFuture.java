/*
 * A FutureTask whose type, set at construction, decides what happens when it finishes or fails.
 * Type 0 passes the ErrorParser result to TaskRequest.onResult. Types 1 and 2 publish a TaskRunner
 * or AsyncJob result only if its body never started, and type 3, set by the Runnable constructor,
 * reports a failure to an uncaught exception handler. done() runs after normal completion, failure
 * or cancellation, so get() inside it never blocks.
 */
package app.runtime;

import app.interp.ExecutorHolder;

import app.push.result.ErrorParser;

import task.TaskRequest;

import app.task2.TaskRunner;

import app.ekyc.task.AsyncJob;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

import app.tracking.ContextProvider;

public final class ExecutorFuture extends FutureTask {
    public final Object owner;
    public final int type;

    /**
     * Type values other than 0, 1 and 2 get no special done() handling.
     */
    public ExecutorFuture(Object owner, Callable callable, int type) {
        super(callable);
        this.type = type;
        this.owner = owner;
    }

    /**
     * Fixes type 3, so done() keeps the FutureTask default and only setException is customized.
     */
    public ExecutorFuture(ExecutorHolder executorHolder, Runnable runnable, Object result) {
        super(runnable, result);
        this.type = 3;
        this.owner = executorHolder;
    }

    @Override
    public final void done() {
        TaskRunner taskRunner;
        AsyncJob asyncJob;
        Object owner = this.owner;
        switch (this.type) {
            case 0:
                // Failures and interrupts are swallowed: the toString results are discarded and
                // onResult is not called.
                try {
                    TaskRequest.onResult((TaskRequest) owner, (ErrorParser) get());
                    return;
                } catch (ExecutionException e) {
                    e.toString();
                    return;
                } catch (InterruptedException e2) {
                    e2.toString();
                    return;
                }
            case 1:
                taskRunner = (TaskRunner) owner;
                try {
                    Object result = get();
                    // When ActionTask.call ran, it already set started and published in its
                    // finally block. This publish therefore covers only a runner whose body never
                    // started.
                    if (!taskRunner.started.get()) {
                        taskRunner.publishResult(result);
                    }
                    return;
                } catch (InterruptedException e3) {
                    ExecutorService executorService = TaskRunner.executor;
                    Log.w("c", e3);
                    return;
                } catch (ExecutionException e4) {
                    // A body failure is rethrown unchecked with its original cause, from done() on
                    // the thread that completed the future.
                    throw new RuntimeException("An error occurred while executing doInBackground()", e4.getCause());
                } catch (CancellationException unused) {
                    // A cancelled runner that never started still gets a null result published.
                    if (!taskRunner.started.get()) {
                        taskRunner.publishResult(null);
                        return;
                    }
                    return;
                }
            case 2:
                // Type 2 handles an AsyncJob exactly as type 1 handles a TaskRunner.
                asyncJob = (AsyncJob) owner;
                try {
                    Object result = get();
                    if (!asyncJob.started.get()) {
                        asyncJob.publishResult(result);
                        return;
                    }
                    return;
                } catch (InterruptedException e5) {
                    ExecutorService executorService2 = AsyncJob.executor;
                    Log.w("d", e5);
                    return;
                } catch (ExecutionException e6) {
                    throw new RuntimeException("An error occurred while executing doInBackground()", e6.getCause());
                } catch (CancellationException unused2) {
                    if (!asyncJob.started.get()) {
                        asyncJob.publishResult(null);
                        return;
                    }
                    return;
                }
            default:
                super.done();
                return;
        }
    }

    @Override
    public final void setException(Throwable th) {
        switch (this.type) {
            case 3:
                ExecutorHolder executorHolder = (ExecutorHolder) this.owner;
                ContextProvider contextProvider = (ContextProvider) executorHolder.tracker;
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = contextProvider.uncaughtExceptionHandler;
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
                } else if (Log.isLoggable("GAv4", Log.ERROR)) {
                    Log.e("GAv4", "MeasurementExecutor: job failed with ".concat(String.valueOf(th)));
                }
                super.setException(th);
                return;
            default:
                super.setException(th);
                return;
        }
    }
}
