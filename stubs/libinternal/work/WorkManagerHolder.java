/*
 * Stands in for WorkManager 2.9's WorkManagerImpl as the copied ConstraintTrackingWorker reads it
 * (the build has WorkManager 2.7, whose fields differ): the work database, the constraint
 * trackers and the task executor's coroutine dispatcher, taken from the app's WorkManager.
 */
package libinternal.work;

import android.content.Context;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public final class WorkManagerHolder {
    public final WorkDatabase database;
    public final Trackers trackers;
    public final TaskExecutor workTask;

    private WorkManagerHolder(WorkManagerImpl impl, Context context) {
        this.database = impl.getWorkDatabase();
        this.trackers = Trackers.getInstance(context, impl.getWorkTaskExecutor());
        this.workTask = new TaskExecutor(ExecutorsKt.from(impl.getWorkTaskExecutor().getBackgroundExecutor()));
    }

    /** The app's WorkManager (it must be initialized). */
    public static WorkManagerHolder of(Context context) {
        return new WorkManagerHolder(WorkManagerImpl.getInstance(context), context.getApplicationContext());
    }

    /** The task executor: the dispatcher constraint tracking runs on. */
    public static final class TaskExecutor {
        public final CoroutineDispatcher taskCoroutineDispatcher;

        TaskExecutor(CoroutineDispatcher dispatcher) {
            this.taskCoroutineDispatcher = dispatcher;
        }
    }
}
