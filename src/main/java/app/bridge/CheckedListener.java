/*
 * Forwards each check-state change, with the stored item list and anchor view, to a static
 * review-screen method that updates whether confirming is enabled; the list is held by reference,
 * so later changes by the caller are seen.
 */
package app.bridge;

import android.view.View;
import android.widget.CompoundButton;

import asia.liquidinc.ekyc.repackage.ReviewScreenFragment;

import java.util.ArrayList;
import java.util.List;

public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final List items;
    public final View anchor;

    public CheckedListener(View anchor, ArrayList items) {
        this.items = items;
        this.anchor = anchor;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        ReviewScreenFragment.updateConfirmEnabled(items, anchor, button, checked);
    }

}
