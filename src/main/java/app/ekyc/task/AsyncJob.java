package app.ekyc.task;

import app.runtime.ActionTask;
import app.runtime.EventHandler;
import app.runtime.ExecutorFuture;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background job of the eKYC tasks. doInBackground runs on a worker thread; the result reaches
 * onPostExecute on the main thread once it is ready and the timeout set by the task (the least
 * time the job is shown as running) has passed, whichever comes second (EventHandler mode 10).
 */
public abstract class AsyncJob {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static EventHandler mainHandler;

    public final Handler handler;
    public final ActionTask worker;
    public final ExecutorFuture future;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final AtomicBoolean started = new AtomicBoolean();
    public Object tag;
    public int timeout;
    public Object result;
    public volatile boolean hasResult;
    public volatile boolean canDeliver;
    private boolean queued;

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

    public abstract Object doInBackground(Object[] params);

    public void onPreExecute() {}

    public void onPostExecute(Object result) {}

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Runs onPreExecute on the caller's thread, opens delivery after the timeout and queues the
     * work. A job runs only once.
     */
    public final void execute(Void... params) {
        if (queued) {
            throw new IllegalStateException("Cannot execute job: the job has already been executed (a job can be executed only once)");
        }
        queued = true;
        onPreExecute();
        handler.sendMessageDelayed(handler.obtainMessage(3, new JobResult(this, (Object) null)), Math.max(timeout, 0));
        worker.payload = params;
        executor.execute(future);
    }

    /** Posts the result with what 1 to the main-looper handler. */
    public final void publishResult(Object obj) {
        handler.obtainMessage(1, new JobResult(this, obj)).sendToTarget();
    }

    /** Delivers the result once; a job whose background call threw gets no onPostExecute. */
    public final void deliverResult(Object obj) {
        if (!cancelled.get()) {
            onPostExecute(obj);
        }
    }
}
