package app.interp;

import app.runtime.ExecutorFuture;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The analytics tracker's worker ("MeasurementExecutor"): one thread, and every job runs as an
 * ExecutorFuture of type 3, which hands a failure to the tracker's (ContextProvider) handler.
 */
public final class ExecutorHolder extends ThreadPoolExecutor {
    public final Object tracker;

    public ExecutorHolder(Object tracker) {
        super(1, 1, 1L, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
        this.tracker = tracker;
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new ExecutorFuture(this, runnable, value);
    }
}
