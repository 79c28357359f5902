package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Handler;

/**
 * The automatic shutter: posted on the UI thread with the delay CapturePresenter picked; once the
 * delay is over the session's detection starts capturing (CapturePresenter crops and scores frames
 * only while it is). Dropped when the fragment has left its activity.
 */
public final class ShutterCountdown implements Runnable {
    public final DocumentCaptureFragment fragment;
    public final int delayMs;

    public ShutterCountdown(DocumentCaptureFragment fragment, int delayMs) {
        this.fragment = fragment;
        this.delayMs = delayMs;
    }

    @Override
    public final void run() {
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        new Handler(activity.getMainLooper()).postDelayed(() -> {
            CallbackArgs state = this.fragment.presenter.controller.chipRecorder.appContext.state;
            state.detection.capturing = true;
        }, this.delayMs);
    }
}
