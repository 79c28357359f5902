/*
 * Click listener that sends a tap on the chip read position screen through the presenter's
 * onBackPressed, so the tap behaves like the back handling.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final ChipReadPositionFragment fragment;

    public ButtonClickListener(ChipReadPositionFragment chipReadPositionFragment) {
        this.fragment = chipReadPositionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.presenter.onBackPressed();
    }
}
