/*
 * Moves the face frame vertically by changing its top margin, one value per animation step.
 */
package asia.liquidinc.ekyc.repackage;

import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.applicant.face.ui.FaceFrameView;

/**
 * Applies an animated top margin to the face frame.
 */
public final class FrameLayoutUpdater {
    public final FaceFrameView view;

    public FrameLayoutUpdater(FaceFrameView view) {
        this.view = view;
    }

    /**
     * The cast throws unless the frame's parent is a RelativeLayout; requestLayout makes the new
     * margin take effect on the next pass.
     */
    public final void setTopMargin(int topMargin) {
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = topMargin;
        view.requestLayout();
    }
}
