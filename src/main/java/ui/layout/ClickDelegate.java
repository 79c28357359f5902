/*
 * Fires the layout's own click handling from a child view, but only when the layout is enabled and
 * has a click listener; otherwise the click is dropped.
 */
package ui.layout;

import android.view.View;

// Forwards a click on an inner view to the enclosing layout.
public final class ClickDelegate implements android.view.View.OnClickListener {
    public final int mode;
    public final ClickTrackingLayout view;

    public ClickDelegate(ClickTrackingLayout view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Both modes do the same thing; ClickTrackingLayout uses 1 for direct children and 0 for
        // deeper descendants.
        switch (mode) {
            case 0:
                if (view.hasOnClickListeners() && view.isEnabled()) ((View) view).callOnClick();
                break;
            default:
                if (view.hasOnClickListeners() && view.isEnabled()) view.callOnClick();
                break;
        }
    }
}
