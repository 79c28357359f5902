/*
 * Layout listener that hands the view's current size to the host fragment's presenter. It posts a
 * ViewSizeTask to the presenter's executor and does nothing while the host has no context.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewLayoutListener3 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentCaptureFragment host;
    public final View view;

    public ViewLayoutListener3(DocumentCaptureFragment host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Context context = host.getContext();
        // A fragment that is not attached returns a null context; measuring then would be
        // pointless, so the pass is skipped.
        if (context == null) {
            return;
        }

        CapturePresenter presenter = host.presenter;
        // The size is read on the layout pass and copied into the task, so the executor thread
        // never touches the view itself.
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        ((HandlerThreadExecutor2) presenter.executor).onEvent(new ViewSizeTask(presenter, viewWidth, viewHeight));
    }
}
