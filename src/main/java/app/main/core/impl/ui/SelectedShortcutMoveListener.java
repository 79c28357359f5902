/*
 * Applies a drag reported by SelectedShortcutTouchCallback to the screen's chosen list and tells
 * its adapter.
 */
package app.main.core.impl.ui;

import jp.co.ixvano.mydocomo.activity.ShortcutCustomSettingActivity;

/** Moves a chosen shortcut to another place in the screen's list. */
public final class SelectedShortcutMoveListener {
    public final ShortcutCustomSettingActivity activity;

    public SelectedShortcutMoveListener(ShortcutCustomSettingActivity activity) {
        this.activity = activity;
    }

    public void onMoved(int from, int to) {
        // remove(int) takes by index: moving from 0 to 2 turns [A, B, C] into [B, C, A].
        activity.mSelectedShortcutList.add(to, activity.mSelectedShortcutList.remove(from));
        activity.mRecyclerViewAdapter.notifyItemMoved(from, to);
    }
}
