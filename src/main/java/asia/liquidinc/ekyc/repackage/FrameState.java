/*
 * Frame styles that pair a drawable with a view visibility. FRAME and FRAME_OK share one drawable
 * and differ only in GONE versus VISIBLE, and NO_FRAME has resource id 0 with GONE. The four edge
 * getters return the same fixed values for every constant.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.R;

public enum FrameState implements FrameStyle {
    FRAME(R.drawable.i_frame, View.GONE),
    FRAME_OK(R.drawable.i_frame, View.VISIBLE),
    NO_FRAME(0, View.GONE);

    public final int resId;
    public final int visibility;

    FrameState(int resId, int visibility) {
        this.resId = resId;
        this.visibility = visibility;
    }

    @Override
    public final int getVisibility() {
        return visibility;
    }

    @Override
    public final int getResId() {
        return resId;
    }

    /**
     * Same value for every constant, so the edge resources cannot vary with the frame state.
     */
    @Override
    public final int getTopRes() {
        return 2131166103;
    }

    @Override
    public final int getStartRes() {
        return 2131166102;
    }

    @Override
    public final int getEndRes() {
        return 2131166101;
    }

    @Override
    public final int getBottomRes() {
        return 2131166100;
    }
}
