/*
 * Passes a tablet group tap from ShortcutGroupAdapter to the settings screen's static handler,
 * together with the screen it was made for.
 */
package app.main.core.impl.ui;

import jp.co.ixvano.mydocomo.activity.ShortcutCustomSettingActivity;

/** A tablet group tap opens that group's shortcuts. */
public final class GroupSelectListener {
    public final ShortcutCustomSettingActivity activity;

    public GroupSelectListener(ShortcutCustomSettingActivity activity) {
        this.activity = activity;
    }

    public void onGroupSelected(int position) {
        ShortcutCustomSettingActivity.onGroupSelected(activity, position);
    }
}
