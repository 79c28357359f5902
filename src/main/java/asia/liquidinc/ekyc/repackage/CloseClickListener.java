/*
 * Hides the nearest enclosing ChipSupportView by walking up from the tapped view through its
 * parents.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;
import android.view.ViewParent;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipSupportView;

/** ChipSupportView's close link: hides the support panel the link sits in. */
public final class CloseClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ViewParent parent = view.getParent();
        // Stops at the first match; with no ChipSupportView above the link, parent ends null and
        // the tap does nothing.
        while (parent != null && !(parent instanceof ChipSupportView)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((ChipSupportView) parent).setVisibility(View.GONE);
        }
    }
}
