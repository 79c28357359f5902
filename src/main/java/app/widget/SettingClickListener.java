/*
 * Click handler that keeps a context, the widget settings activity and a link pattern, and on
 * click hands the pattern to DeepLinkHandler.openLinkPattern.
 */
package app.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.activity.WidgetSettingActivity;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;

/** Opens the link pattern from the widget settings screen. */
public final class SettingClickListener implements View.OnClickListener {
    @NonNull
    public final Context context;
    @NonNull
    public final WidgetSettingActivity settingActivity;
    @NonNull
    public final ScControlLinkPatternB linkPattern;

    /**
     * Stores the three arguments as given; nothing is read until onClick runs.
     */
    public SettingClickListener(
            @NonNull final Context context,
            @NonNull final WidgetSettingActivity widgetSettingActivity,
            @NonNull final ScControlLinkPatternB linkInfo
    ) {
        this.context = context;
        this.settingActivity = widgetSettingActivity;
        this.linkPattern = linkInfo;
    }

    @Override
    public void onClick(final View v) {
        // The link opens only when tryAcquireFlag returns false for this context; when it returns
        // true the click does nothing.
        if (!AppUtils.tryAcquireFlag(context, true)) {
            DeepLinkHandler.openLinkPattern(settingActivity, linkPattern);
        }
    }
}
