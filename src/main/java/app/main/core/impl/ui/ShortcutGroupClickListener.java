package app.main.core.impl.ui;

import jp.co.ixvano.mydocomo.activity.ShortcutCustomSettingActivity;

/** A handset group title: scrolls the offered list to that group. */
public final class ShortcutGroupClickListener {
    public final ShortcutCustomSettingActivity activity;

    public ShortcutGroupClickListener(ShortcutCustomSettingActivity activity) {
        this.activity = activity;
    }

    public void onGroupClick(int position) {
        activity.mShortcutTopGroupLayoutManager.scrollToPositionWithOffset(position, 0);
    }
}
