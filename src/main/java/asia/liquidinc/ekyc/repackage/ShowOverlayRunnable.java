/*
 * Makes the fragment's cropped overlay visible and gives it a region built from bounds: a
 * CircleRegion when visible is true, otherwise a RectRegion, so the overlay is shown in both
 * cases.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.RectF;
import android.view.View;

public final class ShowOverlayRunnable implements Runnable {
  public final ManualDocumentFragment view;
  public final boolean visible;
  public final RectF bounds;

  public ShowOverlayRunnable(
      ManualDocumentFragment view,
      boolean visible,
      RectF rect) {
    this.view = view;
    this.visible = visible;
    this.bounds = rect;
  }

  @Override
  public final void run() {
    view.croppedOverlay.setVisibility(View.VISIBLE);
    DetectionRegion overlay = visible ?
        new CircleRegion(bounds) :
        new RectRegion(bounds);
    view.croppedOverlay.setRegion(overlay);
  }
}
