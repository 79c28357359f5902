package app.main.core.impl.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import jp.co.ixvano.mydocomo.activity.ShortcutCustomSettingActivity;

/** A vertical list for the shortcut settings screen's offered groups (handset). */
public class ShortcutListLayoutManager extends LinearLayoutManager {
    public final ShortcutCustomSettingActivity activity;

    public ShortcutListLayoutManager(Context context, ShortcutCustomSettingActivity activity) {
        super(context);
        this.activity = activity;
    }
}
