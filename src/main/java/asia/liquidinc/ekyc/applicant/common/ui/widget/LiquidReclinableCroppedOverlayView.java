/*
 * A frame that inflates two crop overlays, one a rounded rectangle and one a vector drawable, and
 * hides both at first. Each updateOverlay call shows at most one of them, fitted to the given
 * detection region, and the ordinal that AuthStateStore maps the region's type to decides which
 * one.
 */
package asia.liquidinc.ekyc.applicant.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import asia.liquidinc.ekyc.repackage.AuthStateStore;
import asia.liquidinc.ekyc.repackage.DetectionRegion;

public class LiquidReclinableCroppedOverlayView extends FrameLayout {
    public final LiquidRoundRectCroppedOverlayView cropRectOverlay;
    public final LiquidVectorDrawableCroppedOverlayView cropVectorOverlay;

    public LiquidReclinableCroppedOverlayView(@NonNull Context context) {
        this(context, null);
    }

    public LiquidReclinableCroppedOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiquidReclinableCroppedOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(2131559134, this, true);

        cropRectOverlay = findViewById(2131363844);
        cropVectorOverlay = findViewById(2131364232);

        // Both overlays start GONE, so nothing is drawn until updateOverlay is called.
        cropRectOverlay.setVisibility(View.GONE);
        cropVectorOverlay.setVisibility(View.GONE);
    }

    public final void updateOverlay(@NonNull DetectionRegion region) {
        // Hiding both first means a type with no matching case leaves no overlay shown, and a
        // change of type never shows both at once.
        cropRectOverlay.setVisibility(View.GONE);
        cropVectorOverlay.setVisibility(View.GONE);

        switch (AuthStateStore.ordinal(region.type)) {
            case 0:
                cropRectOverlay.setVisibility(View.VISIBLE);
                // cropRect is updated in place from the bounds, and invalidate is needed because
                // changing the RectF does not trigger a redraw by itself.
                cropRectOverlay.cropRect.set(region.bounds);
                cropRectOverlay.invalidate();
                break;

            case 1:
            // Cases 1 and 2 share the vector overlay, and the frame drawable comes from the
            // region.
            case 2:
                cropVectorOverlay.setVisibility(View.VISIBLE);
                cropVectorOverlay.setCropArea(region.bounds, region.frameDrawable);
                break;
        }
    }
}
