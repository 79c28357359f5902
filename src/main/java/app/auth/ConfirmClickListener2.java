/*
 * Handles taps on AuthFragment2's two buttons, and mode picks the action. Mode 0 clears
 * resultError and starts CheckSaitoTask with a type 11 request whose spm is the personalInfo key,
 * and the task reports to viewModel.tickHandler. Any other mode starts timer 1 with 1000. Neither
 * acts while isHostReady() is false.
 */
package app.auth;

import android.view.View;

import java.util.HashMap;

import analytics3.AppUtils;
import app.config.RequestConfig;
import app.ekyc.task.CheckSaitoTask;
import app.viewmodel2.TimerViewModel;

/**
 * Two buttons on AuthFragment2: mode 0 is "次へ" and any other mode is "本人確認を中止する". Both act
 * only when isHostReady is true, and both are tracked under "SA027".
 */
public final class ConfirmClickListener2 implements View.OnClickListener {
    public final int mode;
    public final AuthFragment2 fragment;

    public ConfirmClickListener2(AuthFragment2 infoResultFragment, int mode) {
        this.mode = mode;
        this.fragment = infoResultFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        AuthFragment2 infoResultFragment = this.fragment;
        switch (i) {
            case 0:
                HashMap hashMap = AuthFragment2.monthResIds;
                infoResultFragment.getClass();
                AppUtils.getCallerMethodName();
                if (infoResultFragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(infoResultFragment.getContext(), "SA027", "次へ");
                    infoResultFragment.dismissLoading();
                    // Cleared so that an error code from an earlier attempt does not tag the
                    // dialogs raised by this new check.
                    infoResultFragment.resultError = null;
                    RequestConfig apiRequest = new RequestConfig(11);
                    // The key is cast to String, so a key of another type throws
                    // ClassCastException here.
                    apiRequest.spm = (String) infoResultFragment.personalInfo.key;
                    RequestConfig apiRequest2 = new RequestConfig(apiRequest);
                    TimerViewModel timerViewModel = infoResultFragment.viewModel;
                    timerViewModel.getClass();
                    AppUtils.getCallerMethodName();
                    new CheckSaitoTask(apiRequest2, timerViewModel.tickHandler).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            default:
                HashMap hashMap2 = AuthFragment2.monthResIds;
                infoResultFragment.getClass();
                AppUtils.getCallerMethodName();
                if (infoResultFragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(infoResultFragment.getContext(), "SA027", "本人確認を中止する");
                    infoResultFragment.dismissLoading();
                    infoResultFragment.viewModel.startTimer(1, 1000);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
