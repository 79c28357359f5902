package base;

import app.widget.ScreenNavigator;
import jp.co.ixvano.mydocomo.activity.SplashActivity;

/**
 * Results of the requests the launch screen sends, by kind: 0 the app-key update, 2 the version
 * check, 3 the push base registration. A finished app-key update continues startup. A version
 * check that succeeded goes on to the app-key step, which continues startup itself once the key
 * is current; a failed one stops here, as the request has already shown its error or opened the
 * update prompt. The registration result changes nothing on this screen.
 */
public final class ActionCallback implements ScreenNavigator {

    public final SplashActivity activity;

    public final int kind;

    public ActionCallback(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void navigate(int result) {
        switch (kind) {
            case 0:
                SplashActivity.continueStartup(activity);
                break;
            case 2:
                if (result == 0) {
                    activity.updateAppKey();
                }
                break;
            default:
                break;
        }
    }
}
