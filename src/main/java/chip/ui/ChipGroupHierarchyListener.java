/*
 * Tracks Chip children of a ChipGroup as they are added and removed, then forwards every event to
 * an optional delegate listener. An added chip gets a generated id if it has none. It reports a
 * checked state to the group and receives the group's internal checked-change listener, which is
 * cleared again on removal.
 */
package chip.ui;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final ChipGroup chipGroup;
    public ViewGroup.OnHierarchyChangeListener delegate;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View view, View view2) {
        // Events from other parents or for non-Chip children are only forwarded to the delegate.
        if (view == this.chipGroup && (view2 instanceof Chip)) {
            // View.NO_ID is replaced first because the id is passed to chipGroup.b and used for
            // the checked state.
            if (view2.getId() == -1) {
                view2.setId(View.generateViewId());
            }
            Chip chip = (Chip) view2;
            if (chip.isChecked()) {
                this.chipGroup.b(chip.getId());
            }
            chip.setOnCheckedChangeListenerInternal(this.chipGroup.i);
        }
        // The delegate runs after the group's own handling, so it sees the chip with its id
        // already set.
        if (this.delegate != null) {
            this.delegate.onChildViewAdded(view, view2);
        }
    }

    @Override
    public final void onChildViewRemoved(View view, View view2) {
        if (view == this.chipGroup && (view2 instanceof Chip)) {
            ((Chip) view2).setOnCheckedChangeListenerInternal(null);
        }
        if (this.delegate != null) {
            this.delegate.onChildViewRemoved(view, view2);
        }
    }
}
