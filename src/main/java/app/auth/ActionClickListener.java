/*
 * Handles clicks for three PasswordFragment buttons with one listener, choosing the behavior by
 * the action code given at construction. Every branch acts only if the fragment reports its host
 * ready, and first logs a tap under screen id SA026 with a button label. Action 0 dismisses
 * loading and starts the card reading position task. Action 1 dismisses loading and starts the
 * view model timer with 2. Any other code opens dialog SD027.
 */
package app.auth;

import android.view.View;

import analytics3.AppUtils;
import app.dialog.DialogDef;
import app.ekyc.task.CardReadingPositionTask;
import app.push.result.AppContext;
import app.viewmodel2.ApiSessionKey;
import app.viewmodel2.CountdownViewModel;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final PasswordFragment owner;

    public ActionClickListener(PasswordFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Codes other than 0 and 1 fall to default, so an unexpected code behaves like the third
        // button.
        switch (action) {
            case 0:
                AppUtils.getCallerMethodName();
                // When the host is not ready, the click does nothing else.
                if (owner.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(owner.getContext(), "SA026", "\u6b21\u3078");
                    owner.dismissLoading();
                    CountdownViewModel viewModel = owner.viewModel;
                    AppUtils.getCallerMethodName();
                    // The session key and app context are read at click time, so the task gets
                    // whatever the view model holds then.
                    ApiSessionKey sessionKey = viewModel.handlerOne;
                    AppContext appContext = viewModel.appContext;
                    // Starts a CardReadingPositionTask with the view model's current session key and app
                    // context.
                    new CardReadingPositionTask(appContext, sessionKey).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                break;
            case 1:
                AppUtils.getCallerMethodName();
                if (owner.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(owner.getContext(), "SA026", "\u672c\u4eba\u78ba\u8a8d\u3092\u4e2d\u6b62\u3059\u308b");
                    owner.dismissLoading();
                    owner.viewModel.startTimer(2);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                break;
            default:
                AppUtils.getCallerMethodName();
                if (owner.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(owner.getContext(), "SA026",
                            "\u30d1\u30b9\u30ef\u30fc\u30c9\u304c\u308f\u304b\u3089\u306a\u3044\u5834\u5408");
                    owner.showDialog(DialogDef.SD027);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                break;
        }
    }
}
