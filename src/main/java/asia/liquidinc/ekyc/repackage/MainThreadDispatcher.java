/*
 * Runs capture tasks on the main thread through a lazily created main-looper Handler; onCancel
 * drops the handler and onFinish replaces it, and neither removes messages already posted.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadDispatcher implements CaptureCallback {
    public Handler handler;

    @Override
    public final void onCancel() {
        handler = null;
    }

    @Override
    public final void onEvent(Task task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new ActionRunnable(task));
    }

    @Override
    public final void onResult(TimedTask timedTask) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // An uptime of 0 is already past, so the task is queued ahead of any message scheduled for
        // a later time.
        long uptimeMillis = 0;
        handler.postAtTime(new RunnableTask(timedTask), uptimeMillis);
    }

    @Override
    public final void onEventDelayed(Task task, long delayMillis) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new ActionRunnable(task), delayMillis);
    }

    @Override
    public final void onFinish() {
        handler = new Handler(Looper.getMainLooper());
    }
}
