package internal.app.shared.core.activity;

import internal.app.shared.core.adapter.IconColorAdapter;
import jp.co.ixvano.mydocomo.activity.IconSettingPreinstallActivity;

/**
 * A preset icon was chosen on one page: it becomes the screen's choice (page and index), the other
 * pages drop theirs, and the confirm button can be used.
 */
public final class ColorItemListener {
    public final IconSettingPreinstallActivity activity;

    public ColorItemListener(IconSettingPreinstallActivity activity) {
        this.activity = activity;
    }

    public void onColorItemSelected(IconColorAdapter adapter, int position) {
        activity.selectedPage = activity.adapters.indexOf(adapter);
        activity.lastIndex = position;
        activity.autoSelect = false;
        for (IconColorAdapter other : activity.adapters) {
            if (other != adapter && other.selectedPosition != -1) {
                other.setSelectedPosition(-1);
            }
        }
        activity.confirmButton.setEnabled(true);
    }
}
