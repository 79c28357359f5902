package app.main.core.impl.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import jp.co.ixvano.mydocomo.activity.ShortcutCustomSettingActivity;

/** A vertical list for the shortcut settings screen's selected group's shortcuts (tablet). */
public class ShortcutItemLayoutManager extends LinearLayoutManager {
    public final ShortcutCustomSettingActivity activity;

    public ShortcutItemLayoutManager(Context context, ShortcutCustomSettingActivity activity) {
        super(context);
        this.activity = activity;
    }
}
