package app.main.core.impl.ui;

import jp.co.ixvano.mydocomo.activity.ShortcutCustomSettingActivity;
import jp.co.ixvano.mydocomo.gson.Shortcut;

/** A shortcut taken out of the chosen list: the screen clears its check in the offered lists. */
public final class SelectedShortcutRemoveListener {
    public final ShortcutCustomSettingActivity activity;

    public SelectedShortcutRemoveListener(ShortcutCustomSettingActivity activity) {
        this.activity = activity;
    }

    public void onRemoved(int position, Shortcut shortcut) {
        ShortcutCustomSettingActivity.onSelectedShortcutRemoved(activity, position, shortcut);
    }
}
