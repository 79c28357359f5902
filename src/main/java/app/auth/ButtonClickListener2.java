/*
 * Handles taps on a JpkiConfirmFragment button, with the int given at construction choosing the
 * branch. Both branches act only when isHostReady returns true: they record a tap under screen id
 * SA032 with their own label and then dismiss the loading indicator. Mode 0 wraps the form's code
 * in a ViewModelBaseEleven inside a ViewModelBaseTwelve and runs a CheckSaitoTask. Every other
 * mode sets the close state and starts the view model's timer. The getCallerMethodName calls
 * bracket the steps, and their return values are discarded.
 */
package app.auth;

import android.view.View;

import analytics3.AppUtils;
import app.ekyc.task.CheckSaitoTask;
import app.viewmodel2.SmsViewModel;
import app.viewmodel2.ViewModelBaseEleven;
import app.viewmodel2.ViewModelBaseTwelve;

/** Lambda-backed OnClickListener */
public final class ButtonClickListener2 implements View.OnClickListener {
    public final JpkiConfirmFragment owner;
    /**
     * Fixed at construction. 0 selects the task branch, and any other value, negative ones
     * included, selects the close-and-timer branch.
     */
    public final int mode;

    public ButtonClickListener2(JpkiConfirmFragment fragment, int type) {
        mode = type;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        JpkiConfirmFragment fragment = owner;
        switch (mode) {
            case 0 -> {
                AppUtils.getCallerMethodName();          // start of onClick

                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();      // host ready
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA032", "\u6b21\u3078");

                    fragment.dismissLoading();
                    SmsViewModel viewModel = fragment.viewModel;
                    String code = fragment.formState.code;
                    ViewModelBaseEleven model = new ViewModelBaseEleven(11);
                    model.spm = code;
                    ViewModelBaseTwelve twelve = new ViewModelBaseTwelve(model);

                    AppUtils.getCallerMethodName();
                    // The task is given viewModel.handlerTwo, so its outcome goes to the view
                    // model rather than back to this listener, and onClick does nothing further
                    // with it.
                    new CheckSaitoTask(twelve, viewModel.handlerTwo).execute(new Void[0]);
                    AppUtils.getCallerMethodName();

                    AppUtils.getCallerMethodName();
                }

                AppUtils.getCallerMethodName();          // end of onClick
            }
            default -> {
                AppUtils.getCallerMethodName();          // start of onClick

                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();      // host ready
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA032", "\u672c\u4eba\u78ba\u8a8d\u3092\u7d42\u4e86\u3059\u308b");

                    fragment.dismissLoading();
                    // The close state is set before the timer starts because AuthResultObserver mode
                    // 0 maps it. TYPE_ON_FIN marks this close button, and 1000 is the delay passed.
                    fragment.mOnPressCloseApAgentState = JpkiConfirmFragment.CLOSE_AP_AGENT_TYPE.TYPE_ON_FIN;
                    fragment.viewModel.startTimer(1000);

                    AppUtils.getCallerMethodName();
                }

                AppUtils.getCallerMethodName();          // end of onClick
            }
        }
    }
}
