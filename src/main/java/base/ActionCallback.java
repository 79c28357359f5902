package base;

import java.util.HashMap;
import java.util.List;

import app.ui.ResultCallback;
import app.widget.ScreenNavigator;
import jp.co.ixvano.mydocomo.activity.SplashActivity;

/**
 * Results of the requests the launch screen sends, by kind: 0 the app-key update, 1 the account
 * sign-in flow started from the add-account dialog, 2 the version check, 3 the push base
 * registration. When the sign-in flow ends, its progress dialog closes and startup goes on
 * without the dialog. A finished app-key update continues startup. A version
 * check that succeeded goes on to the app-key step, which continues startup itself once the key
 * is current; an optional update (9: CardData opened the prompt in update_mode 1) goes on the same
 * way once the prompt is closed; any other failure stops here, as the request has already shown its
 * error or opened the forced update prompt. The registration result changes nothing on this screen.
 */
public final class ActionCallback implements ScreenNavigator, ResultCallback {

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
                } else if (result == 9) {
                    activity.getApplication().registerActivityLifecycleCallbacks(new PromptCloseCallbacks(activity));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(int requestCode, String completionKey, HashMap extras, String message, List accounts) {
        if (kind != 1) {
            return;
        }
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.webAuthnInProgress = false;
        activity.routeToNextScreen(false, false);
    }
}
