package app.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the update steps (ServiceLoginTask, MaintenanceCheckTask, BackgroundTask,
 * ContractSyncTask, api.UpdateTask): doInBackground runs on one worker thread shared by every
 * task, so the steps run strictly in sequence, and its result is delivered on the main thread to
 * onPostExecute, or to onCancelled when the task's future was cancelled meanwhile.
 * status: 1 pending, 2 running, 3 finished.
 */
public abstract class OrientationHelper<Params, Progress, Result> {

    public static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();

    public final Context context;
    public final ExecutorService executor = SERIAL_EXECUTOR;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile int status = 1;
    public volatile Future<?> future;
    final AtomicBoolean posted = new AtomicBoolean();

    public OrientationHelper(Context context) {
        this.context = context;
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    public void onCancelled(Result result) {
    }

    public final boolean isCancelled() {
        Future<?> running = this.future;
        return running != null && running.isCancelled();
    }

    /**
     * A task runs once; a second execute throws, as AsyncTask does.
     */
    @SafeVarargs
    public final OrientationHelper<Params, Progress, Result> execute(final Params... params) {
        if (this.status != 1) {
            throw new IllegalStateException(this.status == 2
                    ? "Cannot execute task: the task is already running."
                    : "Cannot execute task: the task has already been executed (a task can be executed only once)");
        }
        this.status = 2;
        FutureTask<Result> task = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                Result result = null;
                try {
                    result = doInBackground(params);
                } finally {
                    post(result);
                }
                return result;
            }
        }) {
            @Override
            protected void done() {
                // Cancelled before it ran: the result handed on is null.
                if (!posted.get()) {
                    post(null);
                }
            }
        };
        this.future = task;
        this.executor.execute(task);
        return this;
    }

    void post(final Result result) {
        if (this.posted.getAndSet(true)) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                finish(result);
            }
        });
    }

    void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        this.status = 3;
    }
}
