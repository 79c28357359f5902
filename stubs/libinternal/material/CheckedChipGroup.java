/*
 * Stands in for Material's ChipGroup as its own checked-state listener sees it (the tracker and
 * its fields are private in the library): the group's checked id, the flag that guards against
 * re-entry while the group sets a chip's state itself, and the single-selection and
 * selection-required settings, read from the ChipGroup.
 */
package libinternal.material;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

public final class CheckedChipGroup {
    public final ChipGroup group;
    public boolean protectFromCheckedChange;
    public int checkedId = View.NO_ID;

    public CheckedChipGroup(ChipGroup group) {
        this.group = group;
    }

    public boolean isSingleSelection() {
        return group.isSingleSelection();
    }

    public boolean isSelectionRequired() {
        return group.isSelectionRequired();
    }

    public List<Integer> getCheckedChipIds() {
        return group.getCheckedChipIds();
    }

    /** Sets the chip's state without this group reacting to the change. */
    public void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = group.findViewById(viewId);
        if (checkedView instanceof Chip) {
            protectFromCheckedChange = true;
            ((Chip) checkedView).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }

    public static void setCheckedId(CheckedChipGroup chipGroup, int checkedId) {
        chipGroup.checkedId = checkedId;
    }
}
