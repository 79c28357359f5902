/*
 * Scheduler that runs tasks on a HandlerThread created only when needed. onFinish creates and
 * starts the thread and its Handler if they are absent, and onCancel quits the thread and clears
 * both fields. Every posting method is synchronized and calls onFinish first when no handler
 * exists, so a task posted after a cancel starts a fresh thread rather than failing. The thread
 * and the handler are shared state, guarded by the instance lock.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Handler;
import android.os.HandlerThread;

public class HandlerThreadExecutor2 implements SchedulerImpl {
    public final String threadName;
    public final EmptyGuard tracker;
    /**
     * Null until onFinish runs and null again after onCancel; handler follows the same lifecycle.
     */
    public HandlerThread handlerThread;
    public Handler handler;

    public HandlerThreadExecutor2(String threadName) {
        this.tracker = ScopeFactory.create();
        this.threadName = threadName;
    }

    /**
     * A second call while the thread exists creates nothing new and only logs the state.
     */
    @Override
    public final synchronized void onFinish() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread(threadName);
            // The thread must be started before getLooper, which waits until the looper exists, so
            // the Handler is bound to this thread's queue.
            handlerThread.start();
            // noinspection ConstantConditions
            handler = new Handler(handlerThread.getLooper());
        }
        logState("start");
    }

    @Override
    public final synchronized void onCancel() {
        if (handlerThread != null) {
            // quitSafely lets messages that are already due run before the looper stops; delayed
            // ones not yet due are dropped.
            handlerThread.quitSafely();
            // Logged before the fields are cleared, because logState dereferences handlerThread.
            logState("stop");
        }
        handlerThread = null;
        handler = null;
    }

    /**
     * Both callers here invoke it only while handlerThread is set; it reads that field without a
     * null check.
     */
    public final synchronized void logState(String state) {
        // The hash codes are computed but not reported anywhere
        Integer.toHexString(hashCode());
        Integer.toHexString(handlerThread.hashCode());
    }

    @Override
    public final synchronized void onEvent(Task task) {
        // Starts the thread on first use or after a cancel, so the post below always has a
        // handler.
        if (handler == null) onFinish();
        // noinspection ConstantConditions
        handler.post(new ActionRunnable(task));
    }

    @Override
    public final synchronized void onEventDelayed(Task task, long delayedMillis) {
        if (handler == null) onFinish();
        // noinspection ConstantConditions
        handler.postDelayed(new ActionRunnable(task), delayedMillis);
    }

    /**
     * Posts at uptime 0, which is earlier than any queued message, so this task is placed ahead of
     * work that is already pending.
     */
    @Override
    public final synchronized void onResult(TimedTask timedTask) {
        if (handler == null) {
            onFinish();
        }
        // noinspection ConstantConditions
        handler.postAtTime(new ActionRunnable3(timedTask), 0);
    }

    /** Posts the task to the thread, as onEvent does. */
    public final void submit(Task task) {
        onEvent(task);
    }
}
