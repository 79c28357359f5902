package action;

import android.content.Intent;

import app.widget.ScreenNavigator;
import jp.co.ixvano.mydocomo.activity.SplashActivity;

/**
 * Result of the data request the launch screen sends after a widget's error tap: whatever the
 * request reports, the screen the launch was heading for opens next, as it does without a request.
 */
public final class IntentRetryAction implements ScreenNavigator {
    public final SplashActivity activity;
    public final Intent nextIntent;

    public IntentRetryAction(SplashActivity activity, Intent nextIntent) {
        this.activity = activity;
        this.nextIntent = nextIntent;
    }

    @Override
    public void navigate(int result) {
        SplashActivity activity = this.activity;
        activity.startActivity(nextIntent);
        activity.proceedAfterTerms();
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }
}
