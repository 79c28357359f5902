/*
 * Shows the account's current colour as chosen on the preset icon screen after a page's first
 * layout. The listener removes itself at once, and the screen's initialized flag stops any later
 * page from selecting again. It selects only while autoSelect is set, which ColorItemListener
 * clears on a user choice.
 */
package internal.app.shared.core.activity;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import internal.app.shared.core.util.AccountIconLoader;
import jp.co.ixvano.mydocomo.activity.IconSettingPreinstallActivity;

/**
 * First layout of the page that holds the account's current colour: that icon is shown chosen
 * (once, while the screen still selects by itself).
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final IconSettingPreinstallActivity activity;
    public final RecyclerView recyclerView;

    public GlobalLayoutListener(IconSettingPreinstallActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before the early returns, so it never runs on later layouts.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity.initialized) {
            return;
        }
        activity.initialized = true;
        if (!activity.autoSelect || activity.account == null) {
            return;
        }
        // A colour outside the current page's group gives -1, leaving nothing chosen.
        int index = AccountIconLoader.colorGroups.get(activity.selectedIndex).indexOf(activity.account.iconColor);
        if (index < 0) {
            return;
        }
        // ConfirmClickListener reads this page and index to look up the colour.
        activity.selectedPage = activity.selectedIndex;
        activity.lastIndex = index;
        activity.adapters.get(activity.selectedIndex).setSelectedPosition(index);
    }
}
