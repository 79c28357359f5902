package app.main.core.impl.ui;

import jp.co.ixvano.mydocomo.activity.ShortcutCustomSettingActivity;
import jp.co.ixvano.mydocomo.gson.Shortcut;

/**
 * A tablet shortcut tap: a chosen one leaves the chosen list, another one joins it (the last chosen
 * one makes way when the list is full) and its group's count goes up.
 */
public final class ShortcutItemClickListener {
    public final ShortcutCustomSettingActivity activity;

    public ShortcutItemClickListener(ShortcutCustomSettingActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        int groupIndex = activity.mCurrentActiveGroupPosition;
        Shortcut shortcut = activity.mChildRecyclerViewList.get(position);
        if (shortcut.isChecked()) {
            activity.removeSelectedShortcut(shortcut);
            return;
        }
        shortcut.groupId = activity.mShortcutGroupList.get(groupIndex).getId();
        shortcut.groupIndex = groupIndex;
        shortcut.index = position;
        if (ShortcutCustomSettingActivity.getEmptyShortcutCount(activity) == 0) {
            activity.removeSelectedShortcut(activity.mSelectedShortcutList.get(activity.mSelectedShortcutList.size() - 1));
        }
        shortcut.setChecked(true);
        activity.mShortcutGroupList.get(groupIndex).selectedItemsCount++;
        activity.mParentRecyclerViewAdapter.refreshGroup(groupIndex);
        ShortcutCustomSettingActivity.addSelectedShortcut(activity, shortcut);
        activity.mChildRecyclerViewAdapter.refreshItem(position);
    }
}
