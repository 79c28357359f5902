package app.bridge;

import android.view.View;

import asia.liquidinc.ekyc.repackage.ZoomInFragment;

/** Forwards clicks to one of the {@link ZoomInFragment} handlers, selected by {@code mode}. */
public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final ZoomInFragment clickTarget;

    public ClickDispatcher(ZoomInFragment clickTarget, int mode) {
        this.mode = mode;
        this.clickTarget = clickTarget;
    }

    @Override
    public final void onClick(View view) {
        // 0 shows the zoom-in view and any other mode hides it. The clicked view is passed on
        // unchanged.
        switch (mode) {
            case 0: clickTarget.showZoomIn(view); return;
            default: clickTarget.hideZoomIn(view); return;
        }
    }

}
