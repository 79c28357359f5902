/*
 * Wraps each task the executor hands it in a new worker.WorkerThread.
 */
package app.holder;

import java.util.concurrent.ThreadFactory;

public final class DispatcherThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable r) {
        return new worker.WorkerThread(r);
    }
}
