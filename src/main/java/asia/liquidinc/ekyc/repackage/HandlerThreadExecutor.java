/*
 * Runs tasks on a single, lazily created HandlerThread named by threadName. onFinish starts a new
 * thread and binds a Handler to its looper, and onCancel quits that thread safely and clears both
 * fields. The posting methods first restart the thread when it is missing, interrupted or dead,
 * then post the task wrapped in a runnable.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Handler;
import android.os.HandlerThread;

public final class HandlerThreadExecutor implements CaptureCallback {
    public Handler handler;
    public HandlerThread thread;
    public final String threadName;

    public HandlerThreadExecutor(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public final void onCancel() {
        HandlerThread handlerThread = this.thread;
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        // Clearing both fields makes the next post start a fresh thread instead of posting to a
        // quitting looper.
        this.thread = null;
        this.handler = null;
    }

    @Override
    public final void onEvent(Task runnable) {
        Thread thread = this.thread;
        // The old thread is quit before a new one starts, so after a restart only the new thread
        // is referenced here.
        if (thread == null || this.handler == null || thread.isInterrupted() || !this.thread.isAlive()) {
            onCancel();
            onFinish();
        }
        this.handler.post(new ActionRunnable(runnable));
    }

    @Override
    public final void onEventDelayed(Task runnable, long delayMillis) {
        Thread thread = this.thread;
        if (thread == null || this.handler == null || thread.isInterrupted() || !this.thread.isAlive()) {
            onCancel();
            onFinish();
        }
        this.handler.postDelayed(new ActionRunnable(runnable), delayMillis);
    }

    @Override
    public final void onFinish() {
        HandlerThread handlerThread = new HandlerThread(this.threadName);
        this.thread = handlerThread;
        handlerThread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    @Override
    public final void onResult(TimedTask task) {
        // Only a missing handler triggers a start here. Unlike the other posting methods, this one
        // does not check for a dead or interrupted thread.
        if (this.handler == null) {
            onFinish();
        }
        // Uptime 0 is already in the past, so the task is queued ahead of messages with later
        // times and runs as soon as the looper reaches it.
        this.handler.postAtTime(new StartRunnable(task), 0L);
    }
}
