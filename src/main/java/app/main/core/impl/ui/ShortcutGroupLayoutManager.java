/*
 * Lays out the tablet group list vertically, as LinearLayoutManager does by default, and keeps the
 * settings screen it serves.
 */
package app.main.core.impl.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import jp.co.ixvano.mydocomo.activity.ShortcutCustomSettingActivity;

/** A vertical list for the shortcut settings screen's groups (tablet). */
public class ShortcutGroupLayoutManager extends LinearLayoutManager {
    public final ShortcutCustomSettingActivity activity;

    public ShortcutGroupLayoutManager(Context context, ShortcutCustomSettingActivity activity) {
        // super(context) gives vertical, unreversed order.
        super(context);
        this.activity = activity;
    }
}
