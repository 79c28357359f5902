/*
 * Stands in for WorkManager's synchronous executor (androidx.work.impl.utils.SynchronousExecutor,
 * restricted in the library): runs each command at once on the calling thread.
 */
package libinternal.work;

import java.util.concurrent.Executor;

public final class ImmediateExecutor implements Executor {
    public final int kind;

    public ImmediateExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
