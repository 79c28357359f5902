/*
 * Exposes a Chip to accessibility services as up to two virtual views: id 0 for the chip and id 1
 * for its close icon. getVisibleVirtualViews decides which ids exist, and
 * onPopulateNodeForVirtualView fills a node for each id, giving only id 1 a description, bounds, a
 * click action and an enabled state.
 */
package chip.ui;

import accessibility.NodeAction;
import accessibility.NodeInfoWrapper;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import touch.VirtualViewHelper;

public final class ChipAccessibilityHelper extends VirtualViewHelper {
    public final Chip chip;

    @Override
    public final void getVisibleVirtualViews(ArrayList list) {
        // Id 0 is always listed; id 1 only when all four checks, closeIconVisible among them,
        // pass.
        list.add(0);
        if (this.chip.c() && this.chip.e != null && this.chip.e.closeIconVisible && this.chip.h != null) {
            list.add(1);
        }
    }

    @Override
    public final void onPopulateNodeForVirtualView(int i, NodeInfoWrapper nodeInfo) {
        if (i == 1) {
            // Uses the chip's close icon description when set, otherwise a formatted string
            // resource fed the chip text, or an empty string when there is no text, with the
            // result trimmed.
            CharSequence closeIconContentDescription = this.chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                nodeInfo.info.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = this.chip.getText();
                Context context = this.chip.getContext();
                int descriptionRes = 2131822620;
                Object[] formatArgs = new Object[1];
                formatArgs[0] = !TextUtils.isEmpty(text) ? text : "";
                nodeInfo.info.setContentDescription(context.getString(descriptionRes, formatArgs).trim());
            }
            nodeInfo.info.setBoundsInParent(Chip.a(this.chip));
            nodeInfo.addAction(NodeAction.CLICK);
            nodeInfo.info.setEnabled(this.chip.isEnabled());
            return;
        }
        // Any id other than 1 gets an empty description and the bounds held in Chip.u.
        nodeInfo.info.setContentDescription("");
        nodeInfo.info.setBoundsInParent(Chip.u);
    }

    /**
     * The first chip is the one read by the callbacks; the second is handed to the superclass.
     */
    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }
}
