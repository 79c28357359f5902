/*
 * Fades out and hides the capture screen's title, then sends the presenter's executor a
 * StopDelegate event.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public final class FadeOutRunnable implements Runnable {
    public final DocumentCaptureFragment host;

    public FadeOutRunnable(DocumentCaptureFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        Context context = host.getContext();
        // If the fragment is no longer attached there is no context, and nothing runs, including
        // the stop event.
        if (context == null) {
            return;
        }
        host.titleView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
        // Visibility is set to GONE right after the animation starts, so the title takes no space
        // once the animation ends.
        host.titleView.setVisibility(View.GONE);
        CapturePresenter presenter = host.presenter;
        presenter.executor.onEvent(new StopDelegate(presenter));
    }
}
