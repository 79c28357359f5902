/*
 * Review screen with a zoom-in overlay for the photo. The getters return fixed resource ids for
 * the base screen's layout, buttons, checkboxes and overlays, and onViewReady finds the overlay,
 * sets an image view to the photo and wires two click targets. showZoomIn and hideZoomIn toggle
 * the overlay with an animation, and its visibility survives recreation through the saved-state
 * bundle.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import app.bridge.ClickDispatcher;
import app.bridge.TouchRouter;

public class ZoomInFragment extends ReviewScreenFragment {
    public View zoomInView;

    @Override
    public final int getLayoutId() {
        return 2131558637;
    }

    @Override
    public final int getImageViewId() {
        return 2131363206;
    }

    @Override
    public final int getBackButtonId() {
        return 2131363832;
    }

    @Override
    public final int getNextButtonId() {
        return 2131363571;
    }

    @Override
    public final int getFollowSizeViewId() {
        return 2131362497;
    }

    @Override
    public final int getLiquidLayoutId() {
        return 2131363630;
    }

    @Override
    public final int getProgressOverlayId() {
        return 2131363349;
    }

    @Override
    public final int[] getCheckBoxIds() {
        return new int[]{2131362282, 2131362283};
    }

    @Override
    public final void onViewReady(View view) {
        this.zoomInView = view.findViewById(2131364403);
        this.zoomInView.setOnTouchListener(new TouchRouter(1));
        ImageView imageView = (ImageView) view.findViewById(2131364402);
        imageView.setImageBitmap(this.photo);
        view.findViewById(2131363946).setOnClickListener(new ClickDispatcher(this, 0));
        view.findViewById(2131362358).setOnClickListener(new ClickDispatcher(this, 1));
    }

    /**
     * Reports every touch as consumed, whatever the view or event.
     */
    public static boolean consumeTouch2(View view, MotionEvent motionEvent) {
        return true;
    }

    public final void showZoomIn(View view) {
        // Called before onViewReady has found the overlay, show and hide do nothing.
        if (this.zoomInView == null) {
            return;
        }
        // Visibility is set before the animation starts, so the overlay is on screen while it
        // plays.
        this.zoomInView.setVisibility(View.VISIBLE);
        this.zoomInView.startAnimation(AnimationUtils.loadAnimation(getContext(), 17432576));
    }

    public final void hideZoomIn(View view) {
        if (this.zoomInView == null) {
            return;
        }
        this.zoomInView.setVisibility(View.GONE);
        this.zoomInView.startAnimation(AnimationUtils.loadAnimation(getContext(), 17432577));
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        // No saved bundle means a first creation, so the layout's own visibility stays.
        if (bundle == null) {
            return;
        }
        if (this.zoomInView != null) {
            // The default 8 is View.GONE, which hides the overlay when no value was saved.
            this.zoomInView.setVisibility(bundle.getInt("zoom_in_view_visibility", 8));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved only once the overlay exists; onViewStateRestored reads the value back after the
        // view is rebuilt.
        if (this.zoomInView != null) {
            bundle.putInt("zoom_in_view_visibility", this.zoomInView.getVisibility());
        }
    }
}
