/*
 * Routes taps from three buttons of PasswordInputFragment, with the action code fixed at
 * construction picking the branch. Every branch acts only when fragment.isHostReady() is true, and
 * then first logs a tap for screen SA002 with that button's label. Action 0 shows loading and
 * starts a CardReadingPositionTask built from the view model's app context and session key. Action
 * 1 shows loading and requests view model state 2, and any other action opens dialog SD027.
 */
package app.auth;

import android.view.View;

import analytics3.AppUtils;
import app.dialog.DialogDef;
import app.ekyc.task.CardReadingPositionTask;
import app.push.result.AppContext;
import app.viewmodel2.ApiSessionKey;
import app.viewmodel2.AuthViewModel3;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * PasswordInputFragment.onCreateView passes 0, 1 and 2 for its three buttons; any value other
     * than 0 or 1 takes the default branch.
     */
    public final int action;
    public final PasswordInputFragment fragment;

    public ActionClickListener4(PasswordInputFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PasswordInputFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                AppUtils.getCallerMethodName();
                // When the host is not ready the tap does nothing beyond the trace calls, so no
                // event is logged either.
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA002", "次へ");
                    fragment.showLoading();
                    AuthViewModel3 viewModel = fragment.viewModel;
                    viewModel.getClass();
                    AppUtils.getCallerMethodName();
                    ApiSessionKey sessionKey = viewModel.sessionKey;
                    AppContext appContext = viewModel.appContext;
                    // The task is started and not awaited here, and this listener does not dismiss
                    // the loading indicator shown above.
                    new CardReadingPositionTask(appContext, sessionKey).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            }
            case 1: {
                AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA002", "本人確認を終了する");
                    fragment.showLoading();
                    fragment.viewModel.requestState(2, 1000);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            }
            default: {
                AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA002", "パスワードがわからない場合");
                    fragment.showDialog(DialogDef.SD027);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            }
        }
    }
}
