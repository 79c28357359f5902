/*
 * Turns a handset check box change into a change of the screen's chosen list.
 */
package app.main.core.impl.ui;

import jp.co.ixvano.mydocomo.activity.ShortcutCustomSettingActivity;
import jp.co.ixvano.mydocomo.gson.Shortcut;

/**
 * A handset check box: checked, the shortcut joins the chosen list (ShortcutCustomSettingActivity
 * .addSelectedShortcut); cleared, it leaves it and the list is padded again.
 */
public final class ShortcutCheckListener {
    public final ShortcutCustomSettingActivity activity;

    public ShortcutCheckListener(ShortcutCustomSettingActivity activity) {
        this.activity = activity;
    }

    public void onShortcutChecked(int groupIndex, int index, boolean checked) {
        Shortcut shortcut = activity.mShortcutGroupList.get(groupIndex).getShortcuts().get(index);
        // A change that matches the stored state is ignored, so one shortcut is not added or
        // removed twice.
        if (shortcut.isChecked() == checked) {
            return;
        }
        // The group id and both indexes are kept on the shortcut so it can be found again in the
        // offered lists.
        shortcut.groupId = activity.mShortcutGroupList.get(groupIndex).getId();
        shortcut.groupIndex = groupIndex;
        shortcut.index = index;
        shortcut.setChecked(checked);
        if (checked) {
            ShortcutCustomSettingActivity.addSelectedShortcut(activity, shortcut);
        } else {
            // Removing shortens the list; fillEmptyShortcuts pads it again, and the whole adapter
            // is redrawn.
            activity.mSelectedShortcutList.remove(shortcut);
            activity.fillEmptyShortcuts();
            activity.mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }
}
