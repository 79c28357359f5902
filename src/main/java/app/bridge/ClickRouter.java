package app.bridge;

import android.view.View;

import asia.liquidinc.ekyc.repackage.ReviewScreenFragment;

/** Forwards clicks to one of the {@link ReviewScreenFragment} handlers, selected by {@code mode}. */
public final class ClickRouter implements View.OnClickListener {
    public final int mode;
    public final ReviewScreenFragment target;

    public ClickRouter(ReviewScreenFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // 0 advances to the next step and every other mode shows the info dialog. The clicked view
        // passes through.
        switch (mode) {
            case 0: target.onNextClicked(view); return;
            default: target.showInfoDialog(view); return;
        }
    }

}
