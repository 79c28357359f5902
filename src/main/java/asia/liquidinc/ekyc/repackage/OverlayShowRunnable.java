/*
 * A Runnable that makes the capture fragment's crop overlay visible and copies the given rectangle
 * into its crop rect. It then invalidates the overlay so it redraws. Because set copies the
 * values, later changes to the passed RectF do not reach the overlay.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.RectF;
import android.view.View;

import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidRoundRectCroppedOverlayView;

public final class OverlayShowRunnable implements Runnable {
    public final RectF rect;
    public final DocumentCaptureFragment owner;

    public OverlayShowRunnable(DocumentCaptureFragment owner, RectF params) {
        this.owner = owner;
        this.rect = params;
    }

    @Override
    public final void run() {
        owner.cropOverlay.setVisibility(View.VISIBLE);
        final LiquidRoundRectCroppedOverlayView overlay = owner.cropOverlay;
        overlay.cropRect.set(rect);
        overlay.invalidate();
    }
}
