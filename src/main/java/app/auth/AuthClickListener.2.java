package app.auth;

import android.view.View;

import analytics3.AppUtils;
import app.dialog.DialogDef;
import app.ekyc.task.AuthTask;
import tracking.TrackingUtils;
import app.viewmodel2.AuthViewModel3;

/**
 * One listener for three buttons on PasswordFragment3. Mode 0 is "次へ", mode 1 is "本人確認を終了する", and
 * any other mode is "パスワードがわからない場合". Each does nothing unless isHostReady returns true.
 */
public final class AuthClickListener implements View.OnClickListener {
    public final int mode;
    public final PasswordFragment3 fragment;

    public AuthClickListener(PasswordFragment3 passwordFragment, int i) {
        this.mode = i;
        this.fragment = passwordFragment;
    }

    @Override
    public final void onClick(View view) {
        PasswordFragment3 passwordFragment = this.fragment;
        switch (this.mode) {
            case 0:
                AppUtils.getCallerMethodName();
                if (passwordFragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    // Every tap is tracked under "SA008" with the button label before any action
                    // is taken.
                    TrackingUtils.trackButtonTap(passwordFragment.getContext(), "SA008", "次へ");
                    passwordFragment.dismissLoading();
                    AuthViewModel3 authViewModel = passwordFragment.viewModel;
                    authViewModel.getClass();
                    AppUtils.getCallerMethodName();
                    // AuthTask takes the view model's context and session key.
                    new AuthTask(authViewModel.context, authViewModel.sessionKey).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            case 1:
                AppUtils.getCallerMethodName();
                if (passwordFragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    TrackingUtils.trackButtonTap(passwordFragment.getContext(), "SA008", "本人確認を終了する");
                    passwordFragment.dismissLoading();
                    // Timer kind 2 starts after 1000 ms. The result handlers start their timers
                    // with zero delay.
                    passwordFragment.viewModel.startTimer(2, 1000);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            default:
                AppUtils.getCallerMethodName();
                if (passwordFragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    TrackingUtils.trackButtonTap(passwordFragment.getContext(), "SA008", "パスワードがわからない場合");
                    passwordFragment.showDialog(DialogDef.SD027);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
