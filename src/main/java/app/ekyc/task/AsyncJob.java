package app.ekyc.task;

import app.runtime.ActionTask;
import app.runtime.EventHandler;
import app.runtime.ExecutorFuture;
import app.task2.QueueExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background job of the identity-verification steps: doInBackground runs on a worker thread (ActionTask
 * kind 6, ExecutorFuture type 2), and onPostExecute gets its result on the main thread once the
 * result is in and timeout ms have passed since execute (EventHandler mode 10, what 1 and 3).
 */
public abstract class AsyncJob {

    /** One thread is shared by every job queued through a mode-1 QueueExecutor. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static EventHandler mainHandler;

    public static volatile QueueExecutor defaultExecutor = new QueueExecutor(1);
    public final Handler handler;
    public final ActionTask worker;
    public final ExecutorFuture future;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final AtomicBoolean started = new AtomicBoolean();
    public Object tag;
    public int timeout;
    public Object result;
    public boolean hasResult;
    public boolean canDeliver;

    public abstract Object doInBackground(Object... params);

    public void onPreExecute() {}

    public void onPostExecute(Object result) {}

    public AsyncJob() {
        synchronized (AsyncJob.class) {
            if (mainHandler == null) {
                mainHandler = new EventHandler(Looper.getMainLooper(), 10, false);
            }
            handler = mainHandler;
        }
        worker = new ActionTask(6, this);
        future = new ExecutorFuture(this, worker, 2);
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final void execute(Object... params) {
        onPreExecute();
        this.worker.payload = params;
        defaultExecutor.execute(this.future);
        handler.sendMessageDelayed(handler.obtainMessage(3, new JobResult(this)), timeout);
    }

    /** Posts the result with what 1 to the main-looper handler. */
    public final void publishResult(Object result) {
        handler.obtainMessage(1, new JobResult(this, result)).sendToTarget();
    }

    /** A cancelled job drops its result. */
    public final void deliverResult(Object result) {
        if (!cancelled.get()) {
            onPostExecute(result);
        }
    }
}
