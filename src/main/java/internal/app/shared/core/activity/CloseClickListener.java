package internal.app.shared.core.activity;

import android.app.Activity;
import android.view.View;

/**
 * A screen's close button: closes the screen it belongs to.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
