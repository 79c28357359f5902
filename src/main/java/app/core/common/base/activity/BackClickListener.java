package app.core.common.base.activity;

import android.app.Activity;
import android.view.View;

/**
 * A toolbar's back button: acts as the system back key, so a screen's own back handling applies.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
