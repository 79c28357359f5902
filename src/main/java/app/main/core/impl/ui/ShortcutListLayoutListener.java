/*
 * Once the handset's offered list has been laid out, shows how many places in the chosen list hold
 * a shortcut.
 */
package app.main.core.impl.ui;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.ixvano.mydocomo.activity.ShortcutCustomSettingActivity;

/** Once the handset's offered list is laid out, shows how many shortcuts are chosen, then stops listening. */
public final class ShortcutListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ShortcutCustomSettingActivity activity;
    public final RecyclerView list;

    public ShortcutListLayoutListener(ShortcutCustomSettingActivity activity, RecyclerView list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires on every pass, so the listener removes itself first to run only
        // once.
        list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity.mTv_selected_countView != null && activity.mSelectedShortcutList != null) {
            // Example: eight places with three empty show 5.
            activity.mTv_selected_countView.setText(String.valueOf(
                    activity.mSelectedShortcutList.size() - activity.countEmptyShortcuts()));
        }
    }
}
