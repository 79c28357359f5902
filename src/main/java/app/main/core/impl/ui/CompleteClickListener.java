package app.main.core.impl.ui;

import android.view.View;

import jp.co.ixvano.mydocomo.activity.ShortcutCustomSettingActivity;

/** The toolbar's done button saves the choice and closes the screen. */
public final class CompleteClickListener implements View.OnClickListener {
    public final ShortcutCustomSettingActivity activity;

    public CompleteClickListener(ShortcutCustomSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
