package app.main.core.impl.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.notice.ScrollListener;
import jp.co.ixvano.mydocomo.activity.ShortcutCustomSettingActivity;
import jp.co.ixvano.mydocomo.view.ListenableScrollView;

/**
 * The handset's pinned group header: once the offered list's title has scrolled above the top of the
 * scroll view, the fixed header is shown; above it, hidden. The arrays hold the views' screen
 * positions, reused on each scroll.
 */
public final class ShortcutListScrollListener implements ScrollListener {
    public final ShortcutCustomSettingActivity activity;
    public final TextView groupName;
    public final int[] level1Location;
    public final LinearLayout level1;
    public final int[] level1LayoutLocation;
    public final int[] groupNameLocation;
    public final ImageView arrow;
    public final TextView fixedTitle;
    public final ImageView fixedIcon;
    public final ListenableScrollView scrollView;

    public ShortcutListScrollListener(ShortcutCustomSettingActivity activity, TextView groupName, int[] level1Location,
            LinearLayout level1, int[] level1LayoutLocation, int[] groupNameLocation, ImageView arrow,
            TextView fixedTitle, ImageView fixedIcon, ListenableScrollView scrollView) {
        this.activity = activity;
        this.groupName = groupName;
        this.level1Location = level1Location;
        this.level1 = level1;
        this.level1LayoutLocation = level1LayoutLocation;
        this.groupNameLocation = groupNameLocation;
        this.arrow = arrow;
        this.fixedTitle = fixedTitle;
        this.fixedIcon = fixedIcon;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged() {
        scrollView.getLocationOnScreen(level1Location);
        groupName.getLocationOnScreen(groupNameLocation);
        activity.fixedGroup.setVisibility(groupNameLocation[1] < level1Location[1] ? View.VISIBLE : View.GONE);
        fixedTitle.setText(groupName.getText());
    }
}
